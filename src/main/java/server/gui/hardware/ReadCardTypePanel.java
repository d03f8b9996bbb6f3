/*
 * Builds a closable panel whose centre shows the panel GuiCenter.CallResultCommandPanel returns
 * for a given command, with one button to request it again. The body is built once in the
 * constructor: a title strip, a shadowed result area and a right-aligned command button. A press
 * checks the connection and either calls SendCommand at once or opens a confirm dialog. Accepting
 * that dialog attempts an automatic connection and sends only on success. Each send replaces the
 * current result panel with a new one from GuiCenter, with no other state kept between sends.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class ReadCardTypePanel extends JPanel{
	//	 dialogbox form mdiForm
	private JFrame frame = null;
	
	// Manager Object
	private GuiCenter 			guiCenter		= null;
	private FileIOManager 		fileIO			= null;
	/**
	 * Handed unchanged to CallResultCommandPanel on the first build and on every send.
	 */
	private String 				command			= null;
	
	// Dialogbox
	private JDialog		  		dlgConfirm		= null;

	// Detail and result panels
	private JPanel 				detailPanel		= null;
	/**
	 * The fixed, shadow-bordered container whose single child, detailPanel, is swapped on each
	 * send.
	 */
	private JPanel 				resultPanel		= null;

	/**
	 * Constructor
	 */
    public ReadCardTypePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
     	super();
     	this.guiCenter	= guiCenter;
     	this.fileIO		= fileIO;
     	this.command 	= command;
    	// Owner window for the connection-confirm dialog.
    	this.frame		= guiCenter.getFrame();
  		this.setLayout(new BorderLayout());
    	// Called after the fields are assigned, since CreateBody uses guiCenter, fileIO and
    	// command.
    	this.add(CreateBody(), BorderLayout.CENTER);     	
    }

    /**
     * initial data
     * 
     * @return JComponent
     */
    @SuppressWarnings("serial")
	private JComponent CreateBody(){
		String menuTitle 		= LabelUtil.menuCardReadType;
		// Subtitle text is the selection-prompt label joined directly to the menu title.
		String menuDetail 		= LabelUtil.lb_select_taff+menuTitle;
	    
	    //Create Main 
    	JPanel introPanel = new JPanel(new BorderLayout());
    	introPanel.add(
    			new PanelTitleInner(
    					"read-card-type.png", menuTitle, FontUtil.fontBOLD14,
    					menuDetail,FontUtil.fontNormal14), BorderLayout.CENTER);
    	
        JPanel panelDetail = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1,4,2,2));
        panelDetail.add(introPanel,BorderLayout.PAGE_START);
        // Result area goes in the centre and the button row below it.
        panelDetail.add(CreateDetails(),BorderLayout.CENTER);
        panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
        
        Border emptyBorder = new EmptyBorder(0,0,0,0);
        JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder,
				null, 10, "close-box-red.png", null, null,
				null, guiCenter);
        
        panelBody.add(panelDetail,BorderLayout.CENTER);
    	return panelBody;
    }
    
    /**
     * get CreateDetails
     * 
     * @return JComponent
     */
    private JComponent CreateDetails(){
		// Edit Information
		detailPanel 	= new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The white panel built just above is discarded in favour of the one GuiCenter returns.
		detailPanel		= guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);
		
		resultPanel 	= new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());		
		resultPanel		.setBackground(Color.WHITE);		 
		resultPanel		.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;		
    }
    
    /**
     * get 	CreateButton
     * 
     * @return JComponent
     */
    private JComponent CreateButton(){
		//  == Button ==		
		//Create public command button 
        ButtonCenter 	btCommand 		= new ButtonCenter(LabelUtil.menuCardReadType,FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuCardReadType);
        btCommand.addActionListener(CommandAction);   
		Component[] compArray = new Component[]{btCommand};
		// Registers the button with GuiCenter's mouse listener handling.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel 	buttonPanel 	= new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        // One cell in one row, placed at the east edge of the button row.
        SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,165);
	    JPanel 	panelButton 		= new JPanel(new BorderLayout());
	    panelButton.add(buttonPanel,BorderLayout.EAST);
	    return panelButton;
    }
    
    /**
     * Send Command Data
     */
	private void SendCommand(){
		// Without a selected device, only a warning dialog is shown.
		if (guiCenter.CheckSelectTAFF()){
			// Removing the old child first keeps exactly one result panel in resultPanel.
			resultPanel.remove(detailPanel);
			detailPanel			= guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);			
			resultPanel			.add(detailPanel,BorderLayout.CENTER);					
			// Forces an immediate re-layout so the new child is shown.
			resultPanel.invalidate();
			resultPanel.validate();
		}
		else
			guiCenter.ShowDialogWarningSelectTAFF();		
	}

    /**
     * action CommandAction
     */
	ActionListener 	CommandAction = new ActionListener () {
		public void actionPerformed(ActionEvent e){				
			if (guiCenter.checkConnectionTAFF()){
				SendCommand();
			}
			else{
				// A fresh dialog is made on each unconnected press and stored so AutoConnection
				// can close it.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}
		}
	};

    /**
     * action AutoConnection
     */
	ActionListener AutoConnection =new ActionListener (){
		public void actionPerformed(ActionEvent e){			
			// Closes the dialog first; SendCommand runs only if the automatic connection reports
			// success.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
		    if (guiCenter.GenerateAutoConnect())
		        SendCommand();
		}
	};	
}
