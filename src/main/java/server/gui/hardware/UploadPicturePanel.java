/*
 * Builds a Swing panel where the user picks a picture file, previews it and sends its bytes as a
 * command through GuiCenter. The form sits inside resultPanel. The Browse action loads the picture
 * and fills txtPic and labelPic. The command button first checks the connection and then that a
 * path is set. If there is no connection, it opens a confirm dialog whose AutoConnection listener
 * connects and runs the same checks. SendCommand swaps the form for the result panel from
 * GuiCenter and shows the renew button. The renew action builds a fresh form and hides that button
 * again, so detailPanel, resultPanel and btReNew are shared across these steps.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.file.Picture;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class UploadPicturePanel extends JPanel 
{
	/**
	 * Supplies the frame, the connection checks, mouse-listener registration and the result panel
	 * used after a send.
	 */
	private GuiCenter guiCenter=null;
	private FileIOManager fileIO=null;
	/**
	 * Passed unchanged to CallResultCommandPanel, which decides what result panel comes back.
	 */
	private String command = null;
	
	private JFrame frame = null;
	/**
	 * Set only by CommandAction when there is no connection; AutoConnection hides and disposes it,
	 * so it runs only after that dialog was created.
	 */
	private JDialog dlgConfirm = null;
	
	/**
	 * Whatever component is currently in the center of resultPanel, either the form or a result;
	 * SendCommand and NewMenuAction remove it by this reference, so it must always be the one that
	 * was added.
	 */
	private JPanel detailPanel = null;
	/**
	 * Keeps the shadow border and white background while its single center child is swapped.
	 */
	private JPanel resultPanel = null;
	/**
	 * Hidden until a command has been sent, then hidden again by the renew action.
	 */
	private JButton btReNew = null;
	/**
	 * Read-only; only the Browse action writes it, and its trimmed text is the path whose bytes
	 * are sent.
	 */
	private JTextFieldBorder txtPic = null;
	private JLabel labelPic=null;

	public UploadPicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) 
	{
		this.guiCenter  	= guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		
		// Must be set before CreateBody, because CreatePicturePanel hands this frame to
		// OpenFileAction, which keeps it for the chooser and the warning dialogs.
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	    
	}
	//#################################################################################
	private JComponent CreateBody()
	{	
		String menuTitle = LabelUtil.menuSetPicture;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("image-upload.png",menuTitle,FontUtil.fontBOLD14,menuDetail,FontUtil.fontNormal14), BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
	    panelDetail.add(introPanel ,BorderLayout.PAGE_START);
	    panelDetail.add(CreateDetails(),BorderLayout.CENTER);
	    panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		Border emptyBorder = new EmptyBorder(0, 0, 0,0);
		
		JPanel panelBody =  new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,emptyBorder,null,10,"close-box-red.png",null,null,null,guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
	    
	    return panelBody;
	}
	//#################################################################################
	private JComponent CreateDetails() 
	{	
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = (JPanel)CreatePicturePanel();
	    
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel,BorderLayout.CENTER);
        
		return resultPanel;
	}
	//#################################################################################
	private JComponent CreateButton()
    {		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetPicture,FontUtil.fontNormal14);	btCommand.setName(LabelUtil.menuSetPicture);
		btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		// Registers the button with GuiCenter's shared mouse listener, as is also done for the
		// renew button.
		guiCenter.RegisterMouseListener(compArray);
		//.......................................
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 190);
		//.......................................
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}
	//#################################################################################
	private JComponent CreateButtonReNew()
    {
    	Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    	Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    	Accessory accessor = new Accessory();
    	btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null,true, URLUtil.createImageIcon(this.getClass(), "app-windows-new.png",true),URLUtil.createImageIcon(this.getClass(), "app-windows-new-rollver.png",true), "",FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder,empOutlineBorder,-3, false);
    	btReNew.setName("Upload Picture Renew");
    	btReNew.setVisible(false);
    	Component[] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
    	
		return btReNew;
    }
	//#################################################################################
	private JComponent CreatePicturePanel()
	{
		//##################################
		txtPic= new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
        txtPic.setEditable(false);
        txtPic.setBackground(Color.WHITE);
        //###################################
        CreateFileChooser chooser = new CreateFileChooser();
        // A new chooser is made on each form build; it opens at fileIO's current path with the
        // filter from FilterFile.getFilterBMP, and every Browse click on this form reuses it.
        JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterBMP());
        ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser,null);
        btOpenFile.addActionListener(new OpenFileAction(frame,chooserFile));
        //#############################
        JPanel panelPic = new JPanel(new SpringLayout());
        panelPic.add(txtPic);
        panelPic.add(btOpenFile);
        // One row of two cells: the path field, then the Browse button.
        SpringUtilities.makeCompactGridSouthDifXcolLast(panelPic, 
                 1, 2,   // rows, cols
                 0, 0,   // initX, initY
                 1, 3,   // xPad, yPad
            	 0, 20, 20, 300);
        //#####################################################
        JLabel lbRemark= new JLabel();
        lbRemark.setFont(FontUtil.fontNormal14);
        lbRemark.setForeground(Color.BLUE);
        lbRemark.setText("*** Automatic resize by software ***");
        //......................................................
        JLabel lbRemark1= new JLabel();
        lbRemark1.setFont(FontUtil.fontNormal14);
        lbRemark1.setText("# Dimensions 480 x 182 Pixels for CRU-67 ( width x height )");
        //......................................................
        JLabel lbRemark2 = new JLabel();
        lbRemark2.setFont(FontUtil.fontNormal14);
        lbRemark2.setText("# Dimensions 800 x 480 Pixels for CRU-71 ( width x height )");
        //#########################################
        JPanel selectPanel = new JPanel(new SpringLayout());
        selectPanel.setBackground(Color.WHITE);
        selectPanel.add(new MyLabelUI("Select Picture: ",FontUtil.fontNormal14));
        selectPanel.add(panelPic);
        //.................................
        selectPanel.add(new MyLabelUI(""));
        selectPanel.add(lbRemark);
        //.................................
        selectPanel.add(new MyLabelUI(""));
        selectPanel.add(lbRemark1);
        //.................................
        selectPanel.add(new MyLabelUI(""));
        selectPanel.add(lbRemark2);
        //.................................
        SpringUtilities.makeCompactGrid(selectPanel, 4, 2, 35, 10, 10, 2);
        //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
        labelPic = new JLabel();
        labelPic.setBackground(Color.WHITE);
        // Fixed preferred size, the same figures as the first dimension line shown to the user, so
        // the preview area keeps its size before any image is chosen.
        labelPic.setPreferredSize(new Dimension(480, 182));
        //#######################################################################################
        JPanel descPanel = new JPanel(new SpringLayout());
        descPanel.setBackground(Color.WHITE);
        descPanel.setBorder(new ComponentTitledBorder(new JLabel(), descPanel, FontUtil.fontNormal14, descPanel.getBackground(),3));
  	  
  	  	descPanel.add(selectPanel);
  	  	SpringUtilities.makeGridColRow(descPanel,1,1,10,10,0,0,0,10, 100, 10);    	
  	  	//############################################################################
  	  	JPanel panelBody = new JPanel(new SpringLayout());
  	  	panelBody.setBackground(Color.WHITE);
  	  	panelBody.add(descPanel);
  	  	panelBody.add(labelPic);
  	  	// Two rows in one column: the selection form above the preview label.
  	  	SpringUtilities.makeCompactGrid(panelBody, 2, 1, 10, 0, 10, 2);
  	  	
        return panelBody;
	}
    //######################################################################################
	private void SendCommand()
	{
		// A further check beyond CommandAction's connection test. If it fails, only a warning is
		// shown and the form stays as it is.
		if(guiCenter.CheckSelectTAFF())
	    {
			resultPanel.remove(detailPanel);
			// The file bytes are read here, at send time, from the path in txtPic, not when the
			// file was browsed.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
	    	resultPanel.add(detailPanel,BorderLayout.CENTER);
	    	// The child set changed, so resultPanel is invalidated and revalidated to lay out the
	    	// new component in place of the old.
	    	resultPanel.invalidate();
	    	resultPanel.validate();
	    	//@@@@@@@@@@@@@@@@@@@@@@
	    	btReNew.setVisible(true);
	    	//-+-+-+-+-+-+-+-+-+-+-+
	    }
	    else
	    {
	    	guiCenter.ShowDialogWarningSelectTAFF();
	    }
	}
	//#########################################################################################
	private byte[] GenerateDataRequest()
	{
		// Callers reach this only after checking that the trimmed text is non-empty.
		String pathPic = txtPic.getText().trim();
		
		return  FileUtility.readFileToByte(pathPic);
	}

	
//#############################################################################################
 	//@@@@@@@@@@@@@@@@@@
    //  Action Listener
    //@@@@@@@@@@@@@@@@@@
//  Event from click Command 
  	ActionListener CommandAction = new ActionListener() 
  	{
  		  public void actionPerformed(ActionEvent e)
  		  {
  			if(guiCenter.checkConnectionTAFF())
  			{
  				if(txtPic.getText().trim().length() == 0)
  				{
  					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_file, LabelUtil.msg_err_not_found_file_pic);
  				}
  				else
  				{
  					SendCommand();
  				}
  				
  			
  			}
  			else // Auto connect Taff
  			{
  				// AutoConnection is the listener for the confirm choice; it repeats the path check
  				// after connecting.
  				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null,null);
  				dlgConfirm.setVisible(true);
  			}
  		  }
  	} ;
  	//----------------------------------------------------------------------------------
  	class NewMenuAction extends AbstractAction 
	{
	    protected NewMenuAction() 
	    {  
	      super("NewMenu Control");
	    }
	    public void actionPerformed(ActionEvent e)
	    {
	       	//Click Button ReNew 
  			resultPanel.remove(detailPanel);
			detailPanel = (JPanel)CreatePicturePanel();
	    	resultPanel.add(detailPanel,BorderLayout.CENTER);
	    	resultPanel.invalidate();
	    	resultPanel.validate();
	    	//@@@@@@@@@@@@@@@@@@@@@@
	    	btReNew.setVisible(false);
	    	//-+-+-+-+-+-+-+-+-+-+-+
	    }
	}
	//------------------------------------------------
	class OpenFileAction extends AbstractAction 
    {
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;
      
		OpenFileAction(JFrame frame, JFileChooser chooser) 
		{  
			super("Open...");
	        this.chooser = chooser;
	        this.frame   = frame;
	    }
      //----------------------------------------------------
	    public void actionPerformed(ActionEvent e) 
	    {
	        
	        // The dialog is modal, so the code below runs after the user closes it.
	        int returnVal = chooser.showOpenDialog(frame);

	        if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION)
	        {
	        	// The reformatted path is used only to load the picture; txtPic stores the
	        	// chooser's raw path, and that raw path is what GenerateDataRequest reads.
	        	String pathPic = StringUtil.changeFormatPath(chooser.getSelectedFile().getPath());
	        	Picture pic = new Picture(pathPic);
	        	ImageIcon icon= pic.getImageIcon();
	        	// A null icon counts as a rejected file. The warning names the size and dimension
	        	// limits, and the field and preview are cleared, so a following command click
	        	// reports a missing file.
	        	if(icon != null)
	        	{
	        		txtPic.setText(chooser.getSelectedFile().getPath());  
	        		labelPic.setIcon(icon);
	        	}
	        	else
	        	{
	        		Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file, "File size 255 KB (262,134 bytes) \n" +
	        																			 "And Dimensions 480 x 182 Only \n" +
	        																			 "Please check size picture again");		
	        		txtPic.setText("");  
	        		labelPic.setIcon(null);
	        	}
	      	}
	       
	    }
    }
//#####################################################################
//------------------------------------------------------------------
//         Create My EVENT
//------------------------------------------------------------------
ActionListener AutoConnection = new ActionListener() 
{
	  public void actionPerformed(ActionEvent e)
	  {
		  dlgConfirm.setVisible(false);
		  dlgConfirm.dispose();
		  if(guiCenter.GenerateAutoConnect())
		  {
				if(txtPic.getText().trim().length() == 0)
				{
					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_file, LabelUtil.msg_err_not_found_file_pic);
				}
				else
				{
					SendCommand();
				}
		  }

		
	  }
} ;
}//end class
