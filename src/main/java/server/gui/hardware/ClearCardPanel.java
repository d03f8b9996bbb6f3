/*
 * Builds a Swing panel with a single button that sends the card-clear command and shows the reply
 * in a shadow-bordered result area. The constructor assembles the title, result area and button
 * through CreateBody. A click first checks the connection, offering an auto-connect confirmation
 * when it is down. SendCommand then swaps in a new result view that guiCenter builds from the
 * command and the bytes of GenerateDataRequest. detailPanel and resultPanel are shared between the
 * build methods and SendCommand, so CreateDetails must have run before any send.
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
import server.gui.ResultCommand;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class ClearCardPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	/**
	 * Parent window for the connection-confirmation dialog, taken from guiCenter once in the
	 * constructor.
	 */
	private JFrame frame = null;
	/**
	 * Kept as a field because CommandAction creates the dialog but AutoConnection hides and
	 * disposes it, which assumes CommandAction has already assigned it.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * Always the view currently inside resultPanel; SendCommand removes it by this reference, so
	 * it must be reassigned whenever a new view is added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	//--------------------------------------
	public ClearCardPanel (GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		//-----------------------------------
		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		// CreateBody runs inside the constructor, so resultPanel exists before the button can
		// fire; the listener fields passed in CreateButton are already non-null because Java runs
		// field initializers before the constructor body.
		add(CreateBody(),BorderLayout.CENTER);
	}
	//--------------------------------------
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuCardClear;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		//--------------------------------------
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("clear-card.png",menuTitle
				,FontUtil.fontBOLD14,menuDetail, FontUtil.fontNormal14)
				,BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		//-------------------------------------------------------------------------		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14
				,emptyBorder, null, 10,"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		//-------------------------------------------------------------------------	
		return panelBody;
	}
	//--------------------------------------	
	//Layout command panel
	private JComponent CreateDetails(){
		//body panel
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The blank panel built just above is replaced here, so its white background never shows.
		// It is an empty result view; the command is sent only by the button.
		detailPanel = new ResultCommand(guiCenter,fileIO,command);
		//result panel
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}	
	//--------------------------------------
	//Layout command button
	private JComponent CreateButton(){
	    ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuCardClear,FontUtil.fontNormal14);
	    btCommand.setName(LabelUtil.menuCardClear);
	    btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		// The button is passed to guiCenter in an array so guiCenter can attach its mouse handling
		// to it.
		guiCenter.RegisterMouseListener(compArray);
	    //-----------------------------------
		JPanel buttonPanel = new JPanel(new SpringLayout());                
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		//-----------------------------------
		JPanel panelButton = new JPanel(new BorderLayout());
		// EAST places the single button at the right end of the bottom strip.
		panelButton.add(buttonPanel,BorderLayout.EAST);
		return panelButton;
	}
	//--------------------------------------
	private void SendCommand(){
		// Unless guiCenter reports a TAFF selected, only a warning dialog appears and the result
		// view is left unchanged.
		if(guiCenter.CheckSelectTAFF()){
			// Removing the old view first keeps resultPanel to one child; BorderLayout would lay
			// out only the newest CENTER component, but the old one would stay in the container.
			resultPanel.remove(detailPanel);
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command,GenerateDataRequest());
			resultPanel.add(detailPanel,BorderLayout.CENTER);			
			// invalidate then validate lays out the swapped child at once; without it the new view
			// may not be sized or shown until a later layout pass.
			resultPanel.invalidate();
			resultPanel.validate();				
		}else guiCenter.ShowDialogWarningSelectTAFF();	
	}		
	
	//--------------------------------------
	//build data request
	private byte[] GenerateDataRequest(){	
		// Request layout is 37 spaces, then the 2 bytes from getAppcodeAndSector(3), then the single
		// character "1", 40 bytes in all. getBytes
		// uses the platform charset, which gives one byte per space and per "1" in common
		// single-byte and UTF-8 charsets.
		byte[] arr_data = StringUtil.padStr("",37,' ',true).getBytes();        
        byte[] arr_app  = TAFFCommand.getAppcodeAndSector(3);
        byte[] arr_clsTrans  = "1".getBytes();
        
        //combine data each element to construct the full request_data command
        byte[] result = new byte[arr_data.length + arr_app.length + arr_clsTrans.length];
        System.arraycopy(arr_data,0,result,0,arr_data.length);       
        // Each part is copied at a running offset: with a 2-byte app part, spaces fill indexes 0
        // to 36, the app bytes 37 and 38, and "1" index 39.
        System.arraycopy(arr_app,0,result,arr_data.length,arr_app.length);
        System.arraycopy(arr_clsTrans,0,result,arr_data.length + arr_app.length,arr_clsTrans.length);
        return result;
	}
	//--------------------------------------
	ActionListener CommandAction = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// When connected the request is sent at once; otherwise a confirmation dialog opens
			// whose confirm action is AutoConnection.
			if (guiCenter.checkConnectionTAFF())SendCommand();
			else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect
						,LabelUtil.msg_confirm_program_connect,AutoConnection,null,null);
				dlgConfirm.setVisible(true);					
			}
		}
	};	
	//--------------------------------------
	ActionListener AutoConnection = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is closed before connecting, and SendCommand runs only if
			// GenerateAutoConnect returns true; on false nothing more happens.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();	
			if(guiCenter.GenerateAutoConnect())SendCommand();
		}
	};	
}
