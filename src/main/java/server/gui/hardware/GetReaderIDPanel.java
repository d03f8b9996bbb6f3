/*
 * Shows a closable panel for the reader-ID menu that displays the panel
 * guiCenter.CallResultCommandPanel returns for the given command string, with a button that
 * fetches a fresh one. The constructor assembles a title header, a shadow-bordered result area and
 * a button row. A click calls checkConnectionTAFF. On true, SendCommand swaps in a new output
 * panel. On false, a confirm dialog is built with AutoConnection passed in, and AutoConnection
 * calls SendCommand only after GenerateAutoConnect returns true; detailPanel, resultPanel and
 * dlgConfirm hold the shared state.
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

public class GetReaderIDPanel extends JPanel{
	
	private GuiCenter guiCenter                   = null;
    private FileIOManager fileIO                  = null;
    
    /**
     * Sent unchanged to CallResultCommandPanel in CreateDetails and in each SendCommand.
     */
    private String command                        = null;
    private JFrame frame                          = null;
    /**
     * Filled only when CommandAction finds no connection; AutoConnection closes the dialog held
     * here, so that step must come first.
     */
    private JDialog dlgConfirm                    = null;
    /**
     * The output panel now inside resultPanel; SendCommand removes by this reference, so it must
     * always match what was added.
     */
    private JPanel detailPanel                    = null;
    /**
     * Built once in CreateDetails and reused by every SendCommand, so it is non-null before any
     * click.
     */
    private JPanel resultPanel                    = null;
    
	/**
	 * guiCenter is used here for getFrame and CallResultCommandPanel, so a null value would fail
	 * at once. The listener fields are set before this body, so CreateButton can attach
	 * CommandAction.
	 */
	public GetReaderIDPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		
		this.guiCenter    = guiCenter;
		this.fileIO       = fileIO;
		
		this.command      = command;
		
		frame             = guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		
		add(CreateBody(),BorderLayout.CENTER);
		
	}
		
	/**
	 * Arranges header, result area and button row in BorderLayout's top, center and bottom slots
	 * inside a PanelBasicClose titled with the menu label.
	 */
	private JComponent CreateBody() {
			
        String menuTitle            = LabelUtil.menuGetReaderID;
		String menuDetail           = LabelUtil.lb_select_taff + menuTitle;
			
		JPanel introPanel           = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(
				"get-reader-id.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, 
				FontUtil.fontNormal14),BorderLayout.CENTER);
		JPanel panelDetail          = new JPanel(new BorderLayout());
		// Pads 1 top, 4 left, 2 bottom and 2 right pixels.
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2)); 
			
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
			
		Border emptyBorder          = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody            = new PanelBasicClose(
				menuTitle, Color.WHITE, FontUtil.fontBOLD14,
				emptyBorder, null, 10, "close-box-red.png",
				null, null, null, guiCenter);
				panelBody.add(panelDetail, BorderLayout.CENTER);
			
		return panelBody;
	}
	private JComponent CreateDetails() {
			
		detailPanel          = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
			
		// The first result panel is fetched during construction, so the view is filled on open.
		detailPanel          = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command); 
			
		// This bordered wrapper stays fixed while its CENTER child is replaced on refresh.
		resultPanel          = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
			
		return resultPanel;
			
	}
	private JComponent CreateButton() {
			
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetReaderID,FontUtil.fontNormal14);
	    	    	  btCommand.setName(LabelUtil.menuGetReaderID);
	    	    	  btCommand.addActionListener(CommandAction);
		    
		Component[] compArray  = {btCommand};
		    				// RegisterMouseListener receives the button inside a one-element
		    				// array.
		    				guiCenter.RegisterMouseListener(compArray);
		    
		JPanel buttonPanel     = new JPanel(new SpringLayout());
	   	    	    buttonPanel.add(btCommand);
		   	    	    
		SpringUtilities.makeGridButton(
		    				buttonPanel, 1, 1, // rows, cols
		    				100, 5,            // initX, initY
		    				5, 0,              // xPad, yPad
		    				10,15,25,165);
		   	   	
		JPanel panelButton     = new JPanel(new BorderLayout());
        // EAST aligns the button row right at its preferred width.
        panelButton.add(buttonPanel, BorderLayout.EAST);
	        
	    return panelButton;
			
	}
		
	// Send command
	private void SendCommand(){
		 
		// A refresh needs CheckSelectTAFF to return true; on false a warning is shown via
		// ShowDialogWarningSelectTAFF and the display is unchanged.
		if(guiCenter.CheckSelectTAFF()){
				  
			// The old panel is removed while detailPanel still refers to it; CENTER holds one
			// component at a time.
			resultPanel.remove(detailPanel);
		    detailPanel = guiCenter.CallResultCommandPanel(
		    					guiCenter, fileIO, command);		  
	        resultPanel.add(detailPanel, BorderLayout.CENTER);
	        // validate runs layout for the new child, since adding to a showing container only
	        // invalidates it.
	        resultPanel.invalidate();
	        resultPanel.validate(); 
				  
		}else{
				  
			guiCenter.ShowDialogWarningSelectTAFF();
				  
		}
		
	}

	// Action
	ActionListener CommandAction = new ActionListener(){
		// The connection is tested on each click, so a lost connection leads to the confirm
		// dialog.
		public void actionPerformed(ActionEvent e){
			
			if(guiCenter.checkConnectionTAFF()){
						
				// Connected
				SendCommand();
						
			}else{
						
				// Not connect
				dlgConfirm    = Dialogbox.createDialogWarningConfirm(frame, 
			                        LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, 
			                        AutoConnection, null, null);
			    // A new dialog is made for each such click and kept in dlgConfirm so
			    // AutoConnection can dispose it.
			    dlgConfirm.setVisible(true);
						
			}
		}	
	};
			
	/**
	 * Given to the confirm dialog; it closes that dialog, then calls SendCommand only when
	 * GenerateAutoConnect returns true, leaving the old output otherwise.
	 */
	ActionListener AutoConnection = new ActionListener() {		
		public void actionPerformed(ActionEvent e) {
					
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
					
			if(guiCenter.GenerateAutoConnect()){
						
				// Connected
				SendCommand();
						
			}
					
		}
    };

}
