/*
 * Builds a closable Swing panel that shows the panel GuiCenter.CallResultCommandPanel returns for
 * a given command, plus a read-only card ID field. The constructor assembles the body once: a
 * title strip, a shadowed result area and a bottom row with the ID field and a command button.
 * Pressing the button checks the connection. If connected it runs SendCommand; if not, it shows a
 * confirm dialog whose accept action tries an automatic connection and runs SendCommand only if
 * that succeeds. SendCommand clears the ID field and swaps a freshly built result panel into the
 * result area.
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
import server.utility.util.ColorUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class ReadCardTransactionPanel extends JPanel{
	//	 dialogbox form mdiForm
	private JFrame frame = null;
	
	// Manager Object
	private GuiCenter 			guiCenter		= null;
	private FileIOManager 		fileIO			= null;
	/**
	 * Passed unchanged to every CallResultCommandPanel call, both when the body is first built and
	 * on each send.
	 */
	private String 				command			= null;
	
	// Dialogbox
	private JDialog		  		dlgConfirm		= null;

	// Detail and result panels
	private JPanel 				detailPanel		= null;
	/**
	 * resultPanel is the fixed container; detailPanel is its current child, which SendCommand
	 * removes and replaces.
	 */
	private JPanel 				resultPanel		= null;
	/**
	 * Created in CreateDetails and then placed in the bottom row by CreateButton, so the same
	 * field instance is also handed to each CallResultCommandPanel call.
	 */
	private JTextFieldBorder	txtID			= null;

	/**
	 * Constructor
	 */
    public ReadCardTransactionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
     	super();
     	this.guiCenter	= guiCenter;
     	this.fileIO		= fileIO;
     	this.command 	= command;
    	// The frame is kept as the owner window for the connection-confirm dialog.
    	this.frame		= guiCenter.getFrame();
  		this.setLayout(new BorderLayout());
    	// CreateBody runs last because it reads guiCenter, fileIO and command, which must already
    	// be set.
    	this.add(CreateBody(), BorderLayout.CENTER);     	
    }
    /**
     * initial data
     * 
     * @return JComponent
     */
    @SuppressWarnings("serial")
	private JComponent CreateBody(){
		String menuTitle 		= LabelUtil.menuCardReadTrans;
		// The subtitle is the selection-prompt label followed by the menu title.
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
        // CreateDetails must run before CreateButton, because CreateDetails creates txtID and
        // CreateButton adds it to the bottom row; in reverse order a null field would be added.
        panelDetail.add(CreateDetails(),BorderLayout.CENTER);
        panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
        
        Border emptyBorder = new EmptyBorder(0,0,0,0);
        // The whole detail layout sits inside a close-capable frame panel that also receives
        // guiCenter.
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
    	// ID text field
		txtID = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtID.setBackground(Color.WHITE);
		// Users cannot type here; SendCommand clears it before each new request.
		txtID.setEditable(false);
		// Edit Information
		detailPanel 	= new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The panel built just above is replaced by the one GuiCenter returns, so its white
		// background does not carry over.
		detailPanel		= guiCenter.CallResultCommandPanel(guiCenter,fileIO,command,txtID);
		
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
 		//Create card ID line
		JPanel 		textPanel 		= new JPanel(new SpringLayout());
 		textPanel.add(new MyLabelUI(LabelUtil.lb_id_card,FontUtil.fontNormal14));
 		textPanel.add(txtID);
 		// Lays the label and the ID field out as one row of two columns.
 		SpringUtilities.makeGridColRow(textPanel,1,2, 10,5,5,0,0,0,23,180);

		//  == Button ==		
		//Create public command button 
        ButtonCenter 	btCommand 		= new ButtonCenter(LabelUtil.menuCardReadTrans,FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuCardReadTrans);
        btCommand.addActionListener(CommandAction);   
		Component[] compArray = new Component[]{btCommand};
		// The button is registered with GuiCenter's mouse listener handling.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel 	buttonPanel 	= new JPanel(new SpringLayout());
        buttonPanel.add(btCommand); 
        SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,190);

	    JPanel 	panelButton 		= new JPanel(new BorderLayout());
	    panelButton.add(textPanel,BorderLayout.WEST);
	    panelButton.add(buttonPanel,BorderLayout.EAST);
	    return panelButton;
    }
    
    /**
     * Send Command Data
     */
	private void SendCommand(){
		// A device must be selected first; otherwise only a warning dialog is shown and the result
		// area is left as it was.
		if (guiCenter.CheckSelectTAFF()){
			txtID.setText("");
			// The old result panel must be removed before the new one is added, or both would be
			// children of resultPanel.
			resultPanel.remove(detailPanel);
			detailPanel			= guiCenter.CallResultCommandPanel(guiCenter, fileIO, command,txtID);			
			resultPanel			.add(detailPanel,BorderLayout.CENTER);					
			// invalidate then validate makes Swing lay out the new child immediately.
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
			// Sending is attempted directly only when the connection check passes.
			if (guiCenter.checkConnectionTAFF()){
				SendCommand();
			}
			else{
				// A new confirm dialog is built on each unconnected press, with AutoConnection as
				// its accept action.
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
			// The dialog is hidden and disposed before connecting; if GenerateAutoConnect returns
			// false, nothing more happens.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
		    if (guiCenter.GenerateAutoConnect())
		        SendCommand();
		}
	};	
}
