/*
 * A Swing panel that shows GuiCenter's result panel for a fixed command, with one menuGetInfo
 * button to send it again. The button first checks the connection; when it is down, a confirm
 * dialog offers an auto-connect, which sends on success. Each send replaces detailPanel inside
 * resultPanel and revalidates it, so the two fields must keep pointing at the current content and
 * its container.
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

@SuppressWarnings("serial")
public class GetInformationPanel extends JPanel{

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
		
	private JFrame frame = null;
	/**
	 * Held so AutoConnection can hide and dispose the dialog that invoked it.
	 */
	private JDialog dlgConfirm = null;
	
	private JPanel detailPanel = null, resultPanel = null;
	
	public GetInformationPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		
		this.frame = guiCenter.getFrame();
	    setLayout(new BorderLayout());
	    add(CreateBody(), BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuGetInfo;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
				
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("info.png", menuTitle, FontUtil.fontBOLD14, 
				menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);		
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);		
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, 
				emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);	
		
		return panelBody;
	}
	
	/**
	 * The empty white panel made first is replaced at once by GuiCenter's result for the same
	 * command, so the initial view already holds a result. resultPanel is kept so SendCommand can
	 * swap its content later.
	 */
	private JComponent CreateDetails(){
		
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
				
		detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	/**
	 * The button is registered with GuiCenter.RegisterMouseListener under its label name. It is
	 * laid out alone in a one-by-one grid aligned to the east.
	 */
	private JComponent CreateButton(){
		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetInfo, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuGetInfo);
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}

	/**
	 * Sends only when GuiCenter.CheckSelectTAFF passes, and warns otherwise. The old detail is
	 * removed before the new one is added, so resultPanel's centre holds a single component.
	 */
	private void SendCommand(){
		if(guiCenter.CheckSelectTAFF()){
			
			resultPanel.remove(detailPanel);			
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
	        resultPanel.validate();
		}
		else	guiCenter.ShowDialogWarningSelectTAFF();
	}

	ActionListener CommandAction = new ActionListener() {
	
	     public void actionPerformed(ActionEvent e) {
	         
	         if(guiCenter.checkConnectionTAFF()){ 	        	 
	        	 SendCommand();
	         }
	         else{
	        	 dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
	        		LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
	        	 dlgConfirm.setVisible(true);
	         }
	     }
	};
	
	/**
	 * Runs from the connect dialog; it disposes that dialog and sends only if
	 * GuiCenter.GenerateAutoConnect reports success.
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
