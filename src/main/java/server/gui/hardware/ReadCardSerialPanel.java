/*
 * Shows a result view for the serial read command, inside the same closable frame and
 * single-button layout as the header panel. The view itself comes from
 * GuiCenter.CallResultCommandPanel. Each button press, once a TAFF is connected or auto-connected,
 * swaps in a freshly built view for the same command. All of this runs on the event thread, and
 * this class does not wait for any reply.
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

public class ReadCardSerialPanel extends JPanel {
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	
	/**
	 * detailPanel is the current result view and resultPanel is its bordered holder. SendCommand
	 * swaps the first inside the second, so both are kept as fields.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
	/** Constructor */
	public ReadCardSerialPanel(
			GuiCenter guiCenter, 
			FileIOManager fileIO, 
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		
		frame = guiCenter.getFrame();

		// Create Panel
		this.setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	private JComponent CreateBody() {
		
		String menuTitle = LabelUtil.menuCardReadSerial;
		String menuDetail = LabelUtil.lb_select_taff+menuTitle;
		
		// Panel Text Details
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner( "read-card-type.png" , menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0,0,0,0);

		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE, FontUtil.fontBOLD14,
			emptyBorder, null, 10, "close-box-red.png", null, null,null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		
		return panelBody;
	}

	private JComponent CreateDetails() {
		
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The view that is shown is the one CallResultCommandPanel returns, which replaces the
		// panel created just before.
		detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
		
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	private JComponent CreateButton() {
		
		ButtonCenter btCommand = new ButtonCenter(
				LabelUtil.menuCardReadSerial, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuCardReadSerial);
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		
		// spring layout
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}
	
	/**
	 * Acts only when a TAFF is selected. It removes the old view, builds a new one for the same
	 * command and adds it in the same place. The invalidate and validate calls then make the
	 * holder lay out its new child.
	 */
	private void SendCommand() {
		
		if(guiCenter.CheckSelectTAFF())
		{
			resultPanel.remove(detailPanel);
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			resultPanel.add(detailPanel, BorderLayout.CENTER);

			resultPanel.invalidate();
			resultPanel.validate();
			
		}else
		{
			// Please select ip-address
			guiCenter.ShowDialogWarningSelectTAFF();
		}
		
	}
	
	//************************* Action listener Of Component ******************************
	ActionListener CommandAction = new ActionListener() {
		
		// If connected, the view is rebuilt directly on the event thread; otherwise a confirm
		// dialog kept in dlgConfirm offers auto-connect.
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()){
				SendCommand();
			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect, 
						LabelUtil.msg_confirm_program_connect, 
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	ActionListener AutoConnection = new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			
			// Closes the dialog first, then rebuilds the view only if the auto-connect succeeds.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			if(guiCenter.GenerateAutoConnect()){
				SendCommand();
			}
			
		}
	};
	
}
