/*
 * Shows a closable panel for the network-properties menu that displays whatever panel
 * guiCenter.CallResultCommandPanel builds for the given command string, with a button to fetch it
 * again. The constructor builds everything once: a title header, a shadow-bordered result area and
 * a button row. A button press first asks guiCenter.checkConnectionTAFF(). If that returns true,
 * SendCommand swaps a freshly fetched result panel into the result area. Otherwise a confirm
 * dialog is built with AutoConnection passed in, which retries through GenerateAutoConnect;
 * detailPanel, resultPanel and dlgConfirm carry state between these steps.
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

public class GetNetworkProperties extends JPanel{
	
	private GuiCenter guiCenter                   = null;
    private FileIOManager fileIO                  = null;
    
    /**
     * Passed unchanged to CallResultCommandPanel both at construction and on each SendCommand.
     */
    private String command                        = null;
    private JFrame frame                          = null;
    /**
     * Assigned only by CommandAction when no connection is reported; AutoConnection hides and
     * disposes whatever it holds, so that listener depends on this being set first.
     */
    private JDialog dlgConfirm                    = null;
    /**
     * Current output panel inside resultPanel; SendCommand removes it by this reference, so it
     * must always be the panel actually added.
     */
    private JPanel detailPanel                    = null;
    /**
     * Assigned once in CreateDetails and reused by every SendCommand, which would fail on null;
     * building it in the constructor guarantees it exists before any button press.
     */
    private JPanel resultPanel                    = null;
    
	/**
	 * guiCenter must be non-null, since getFrame and CallResultCommandPanel are called on it
	 * during construction. CommandAction and AutoConnection are field initializers, so they
	 * already exist when CreateButton attaches CommandAction inside this constructor.
	 */
	public GetNetworkProperties(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter    = guiCenter;
        this.fileIO       = fileIO;
        
        this.command      = command;
        
        frame             = guiCenter.getFrame();
        
        setLayout(new BorderLayout());
        
        add(CreateBody(),BorderLayout.CENTER);
		
	}
	
	/**
	 * Stacks header, result area and button row top to bottom in a BorderLayout, then wraps the
	 * stack in a PanelBasicClose titled with the menu label.
	 */
	private JComponent CreateBody() {
		
		String menuTitle            = LabelUtil.menuGetNetwork;
 	    String menuDetail           = LabelUtil.lb_select_taff + menuTitle;
 	    
 	    JPanel introPanel           = new JPanel(new BorderLayout());
 	        introPanel.add(new PanelTitleInner(
 	        		"network.png", menuTitle,
 	        		FontUtil.fontBOLD14, menuDetail, 
 	        		FontUtil.fontNormal14),BorderLayout.CENTER);
 	    JPanel panelDetail          = new JPanel(new BorderLayout());
 	        // EmptyBorder insets run top, left, bottom, right, so this pads 1, 4, 2 and 2 pixels.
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
		
		// The first result panel is fetched here, during construction, so the area has content
		// before the button is pressed.
		detailPanel          = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command); 
		
        // This wrapper and its shadow border stay in place; only the output panel inside it is
        // swapped later.
        resultPanel          = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
		
	}
	private JComponent CreateButton() {
		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetNetwork,FontUtil.fontNormal14);
	    	    	  btCommand.setName(LabelUtil.menuGetNetwork);
	    	    	  btCommand.addActionListener(CommandAction);
	    
	    Component[] compArray  = {btCommand};
	    				// The button is handed to GuiCenter in an array, the form
	    				// RegisterMouseListener takes.
	    				guiCenter.RegisterMouseListener(compArray);
	    
	    JPanel buttonPanel     = new JPanel(new SpringLayout());
	   	    	    buttonPanel.add(btCommand);
	   	    	    
	   	    SpringUtilities.makeGridButton(
	    				buttonPanel, 1, 1, // rows, cols
	    				100, 5,            // initX, initY
	    				5, 0,              // xPad, yPad
	    				10,15,25,190);
	   	   	
	    JPanel panelButton     = new JPanel(new BorderLayout());
        // EAST gives the button row its preferred width at the right side instead of stretching it
        // across the panel.
        panelButton.add(buttonPanel, BorderLayout.EAST);
        
        return panelButton;
		
	}
	
	// Send command
	private void SendCommand(){
		 
		  // The result is refreshed only when CheckSelectTAFF returns true; otherwise
		  // ShowDialogWarningSelectTAFF is called and the shown panel stays as it was.
		  if(guiCenter.CheckSelectTAFF()){
			  
			  // Remove before add: BorderLayout holds one component per region, and detailPanel
			  // must still point at the old panel here for the removal to find it.
			  resultPanel.remove(detailPanel);
		      detailPanel = guiCenter.CallResultCommandPanel(
		                       guiCenter, fileIO, command);		  
	          resultPanel.add(detailPanel, BorderLayout.CENTER);
	          // Adding to a container already on screen marks it invalid but does not lay it out,
	          // so validate is needed for the new child to be sized and placed.
	          resultPanel.invalidate();
	          resultPanel.validate(); 
			  
		  }else{
			  
			  guiCenter.ShowDialogWarningSelectTAFF();
			  
		  }
		  
	}
	// Action
	ActionListener CommandAction = new ActionListener(){
		// The connection is checked on each press, so a dropped link leads to the confirm dialog
		// rather than SendCommand.
		public void actionPerformed(ActionEvent e){
		
			if(guiCenter.checkConnectionTAFF()){
				
				// Connected
				SendCommand();
				
			}else{
				
				// Not connect
				dlgConfirm    = Dialogbox.createDialogWarningConfirm(frame, 
                                LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, 
                                AutoConnection, null, null);
	            // A new dialog is built on each press without a connection, and it is stored in
	            // dlgConfirm for AutoConnection to close.
	            dlgConfirm.setVisible(true);
				
			}
		}	
	};
	
	/**
	 * Handed to the confirm dialog; it closes that dialog before trying to connect, then sends
	 * only if GenerateAutoConnect returns true, and does nothing further on false.
	 */
	ActionListener AutoConnection = new ActionListener() {		
		public void actionPerformed(ActionEvent e) {
			
			// Hiding and then disposing releases the dialog's native resources, so the next press
			// builds a fresh one.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			if(guiCenter.GenerateAutoConnect()){
				
				// Connected
				SendCommand();
				
			}
			
		}
	};

}
