/*
 * Shows a transaction dump panel for a command sent without extra request data. On construction it
 * already fills the result area with GuiCenter's result panel for the command, and the command
 * button refreshes that panel. A click first checks the connection and offers auto-connect through
 * a confirm dialog. SendCommand then checks CheckSelectTAFF and swaps in a new result panel.
 * resultPanel is the fixed container, and detailPanel tracks its current centre child.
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

 public class DumpTransactionPanel extends JPanel{

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	/**
	 * Kept in a field so AutoConnection can hide and dispose the dialog that CommandAction opened.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * Current centre child of resultPanel; SendCommand removes exactly this reference before
	 * adding the new result.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
	public DumpTransactionPanel(GuiCenter guiCenter,FileIOManager fileIO,String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){		 
		String menuTitle = LabelUtil.menuDumpTrans;
		String menuDetail = LabelUtil.lb_select_taff +menuTitle;	   
		JPanel introPanel = new JPanel(new BorderLayout());
	    introPanel.add(new PanelTitleInner("download-transaction.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
	    
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);		 
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		 
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,emptyBorder,null ,10,"close-box-red.png",null,null,null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		
		 return panelBody;
	}
	
	/**
	 * The result is requested while the panel is built, before any button press, and unlike the
	 * date/time variant no request bytes are passed.
	 */
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);;
		
		resultPanel = new JPanel(new BorderLayout());
	    resultPanel.setBorder(new ShadowBorder());	    
	    resultPanel.setBackground(Color.WHITE);
	    resultPanel.add(detailPanel,BorderLayout.CENTER);
			    
		return resultPanel;
	}
		
	private JComponent CreateButton(){
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDumpTrans,FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDumpTrans);
		
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
	}
	
	 /**
	  * Warns when CheckSelectTAFF fails; otherwise replaces the shown result with a freshly
	  * requested one and lays the container out again so the new panel appears.
	  */
	 private void SendCommand(){
		 if(guiCenter.CheckSelectTAFF()){			 
			//remove result display																						
			resultPanel.remove(detailPanel);			 
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);			 
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			
			resultPanel.invalidate();
			resultPanel.validate();
		 }else{
			 guiCenter.ShowDialogWarningSelectTAFF();
		 }
	 }		
	 
	 /**
	  * Sends right away when connected; otherwise opens a confirm dialog whose action is
	  * AutoConnection.
	  */
	 ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()){
				
				SendCommand();				
				
			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect
						, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}		
		}
	};
	
	/**
	 * Closes the dialog before trying GenerateAutoConnect, and sends only when the connection
	 * attempt reports success.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()){
				
				SendCommand();
				
			}
		}
	};
	 
}
