/*
 * Shows the ID card header read from a selected TAFF. A button press, after a connection check or
 * an offered auto-connect, starts a worker thread that sends the MU65 command to one client and
 * polls for the reply. The reply arrives through CommandResponseEvent, which stores it in
 * eventResult, and the waiting thread notices that change. ShowReadCardEmp then cuts the decoded
 * text at fixed positions into ID, name and issue fields and finger flags for the template
 * display. Every failure ends in a warning dialog that names the reason.
 */
package server.gui.hardware;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CreateTemplateDisplay;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.ColorUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Implements CommandResponseListener so it can pass itself to sendCommand and receive the reply.
 */
public class ReadCardHeaderPanel extends JPanel implements
		CommandResponseListener {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Command code that SendCommand sends; it also keys the timeout lookup and the log prefix used
	 * when a send fails.
	 */
	private String command = null;

	private JFrame frame = null;
	private Logger log = null;
	private JDialog dlgConfirm = null;

	/**
	 * Latest reply stored by CommandResponseEvent, where null means no reply yet. SendCommand sets
	 * it to null before sending and after using a reply, so an old reply cannot end the next wait
	 * early.
	 */
	private CommandResponseEvent eventResult = null;
	/**
	 * 35 * 1000 = 35000, passed as the last argument of sendCommand. The length of the polling
	 * loop comes separately from TAFFCommand.setTimeoutCommand.
	 */
	private int times = 35*1000;

	/**
	 * Read-only fields that ShowReadCardEmp fills and ClearDisplay empties. CreateCardHeaderPanel
	 * creates them, so both of those methods rely on the constructor having finished.
	 */
	private JTextFieldBorder txtID = null;
	private JTextFieldBorder txtName = null;
	private JTextFieldBorder txtIssue = null;

	/**
	 * Finger template view. ShowReadCardEmp sets its flags, finger numbers and selected box, then
	 * redraws it.
	 */
	private CreateTemplateDisplay templatePanel = null;

	/** Constructor */
	public ReadCardHeaderPanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();
		log = LogManager.getLogger(this.getClass().getName());

		// Create Panel
		this.setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * Stacks the title, the card detail area and the command button inside a closable frame titled
	 * with the menu label.
	 */
	private JComponent CreateBody() {

		String menuTitle = LabelUtil.menuCardReadHead;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		// Panel Text Details
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("read-card-type.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {

		JPanel detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The panel that is shown is the one CreateCardHeaderPanel returns, which replaces the
		// white panel made on the line before. Building it also creates the text fields and
		// templatePanel.
		detailPanel = (JPanel) CreateCardHeaderPanel();

		JPanel resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);

		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	/**
	 * The button's listener is CommandAction, so every click goes through the connection check
	 * before any read.
	 */
	private JComponent CreateButton() {

		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuCardReadHead,
				FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuCardReadHead);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		// spring layout
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5,
				0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	/**
	 * Lays out two titled boxes in one column. The first holds the card data as a 2 by 2 grid of
	 * ID, name, issue and a blank label; the second holds the finger template display.
	 */
	private JComponent CreateCardHeaderPanel() {

		// id panel //
		// +-----------------------+
		// | id | ___________ |
		// +-----------------------+
		txtID = new JTextFieldBorder(ColorUtil.colorBorderTxt,
				FontUtil.fontNormal14);
		txtID.setBackground(Color.WHITE);
		txtID.setEditable(false);

		JPanel idPanel = new JPanel(new SpringLayout());
		idPanel.setBackground(Color.WHITE);

		idPanel.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
		idPanel.add(txtID);

		SpringUtilities.makeGridColRow(idPanel, 1, 2, 25, 0, 10, 3, 10,
				0, 25, 180);

		// name panel //
		// +-----------------------+
		// | name | ___________ |
		// +-----------------------+
		txtName = new JTextFieldBorder(ColorUtil.colorBorderTxt,
				FontUtil.fontNormal14);
		txtName.setBackground(Color.WHITE);
		txtName.setEditable(false);

		JPanel namePanel = new JPanel(new SpringLayout());
		namePanel.setBackground(Color.WHITE);

		namePanel.add(new MyLabelUI(LabelUtil.lb_type_name,
				FontUtil.fontNormal14));
		namePanel.add(txtName);

		SpringUtilities.makeGridColRow(namePanel, 1, 2, 25, 0, 10, 3, 10,
				0, 25, 180);

		// issue panel //
		// +-----------------------+
		// | issue | _____ |
		// +-----------------------+
		txtIssue = new JTextFieldBorder(ColorUtil.colorBorderTxt,
				FontUtil.fontNormal14);
		txtIssue.setBackground(Color.WHITE);
		txtIssue.setEditable(false);

		JPanel issuePanel = new JPanel(new SpringLayout());
		issuePanel.setBackground(Color.WHITE);

		issuePanel.add(new MyLabelUI(LabelUtil.lb_issue, FontUtil.fontNormal14));
		issuePanel.add(txtIssue);

		SpringUtilities.makeGridColRow(issuePanel, 1, 2, 40, 0, 10, 3, 10,
				0, 25, 80);

		JPanel dataPanel = new JPanel(new SpringLayout());
		dataPanel.setBackground(Color.WHITE);

		dataPanel.add(idPanel);
		dataPanel.add(namePanel);
		dataPanel.add(issuePanel);
		// Blank label that fills the fourth cell of the 2 by 2 grid laid out below.
		dataPanel.add(new MyLabelUI("", FontUtil.fontNormal14));

		SpringUtilities.makeGridColRow(dataPanel, 2, 2, 0, 10, 10, 10,

		0, 0, 25, 260);

		JLabel labelIDCard = new JLabel(" IDCard Information ");
		labelIDCard.setForeground(Color.BLUE);

		JPanel idcardPanel = new JPanel(new SpringLayout());
		idcardPanel.setBackground(Color.WHITE);

		idcardPanel.setBorder(new ComponentTitledBorder(labelIDCard,
				idcardPanel, FontUtil.fontBOLD14, idcardPanel.getBackground(),
				5));

		idcardPanel.add(dataPanel);

		SpringUtilities.makeGridColRow(idcardPanel, 1, 1, 0, 20, 10, 10,

		0, 0, 70, 260);

		templatePanel = new CreateTemplateDisplay(Color.WHITE);

		JLabel labelFinger = new JLabel(" Finger Information ");
		labelFinger.setForeground(Color.BLUE);

		JPanel fingerPanel = new JPanel(new SpringLayout());
		fingerPanel.setBackground(Color.WHITE);

		fingerPanel.setBorder(new ComponentTitledBorder(labelFinger, fingerPanel,
				FontUtil.fontBOLD14, fingerPanel.getBackground(), 5));
		fingerPanel.add(templatePanel);

		SpringUtilities.makeGridColRow(fingerPanel, 1 , 1, 0, 20, 10, 10,
				0, 0, 135, 260);

		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);

		panelBody.add(idcardPanel);
		panelBody.add(fingerPanel);

		SpringUtilities.makeCompactGrid(panelBody, 2, 1, 10, 0, 10, 2);
		
		return panelBody;
	}

	/**
	 * Runs on its own thread (ReadCardHeader) and waits there in a sleep loop until a reply arrives
	 * or the timer ends. Fields are cleared first so old values never sit beside a failed read.
	 */
	private void SendCommand() {

		ClearDisplay();

		// Nothing is sent unless a TAFF is selected; otherwise the select warning is shown.
		if (guiCenter.CheckSelectTAFF()) 
		{
			ArrayList<String> array = null;
			array = guiCenter.GetOnlyIPTAFF();

			// A null address list ends the method with no dialog at all.
			if (array != null) 
			{
				String client = "";
				// Local network mode uses the second entry of the list, and any other mode uses
				// the first.
				if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) 
				{
					client = array.get(1);

				} 
				else 
				{
					client = array.get(0);
				}

				// Send command
				boolean checkResult = false;
				try 
				{
					// If the client is not in the socket manager's client list, checkResult stays
					// false and the user sees "Fail connection".
					if(guiCenter.getServM().getSsMU().isInClientThreadList(client))
					{
						String outCmd = MU65Protocol.getCommandMessage(command,"");	
						// Cleared just before sending so a reply left from an earlier read cannot
						// end this wait at once.
						eventResult = null;
						checkResult = guiCenter.getServM().getSsMU().sendCommand(client, outCmd, this, times);
					}
				} 
				catch (Exception e) 
				{
					checkResult = false;
					log.info(fileIO.getLogUser(command)+e.getMessage());
				}

				// check connection
				String result = "";
				if (checkResult)
				{
					/** Set Timeout */
					int timeout = TAFFCommand.setTimeoutCommand(command, "");
					Timer timer = new Timer( timeout, client);
					timer.start();
					// The loop runs while timer.isTimeout() is true and checks eventResult every
					// 500 ms. Once a reply is stored, the timer is set false and the loop ends on
					// its next check; with no reply, the loop lasts until the Timer clears the
					// flag itself.
					while (timer.isTimeout()) 
					{	
						// check read card header response
						if (eventResult != null) 
						{
							timer.setTimeout(false);
						}

						try 
						{
							// Slow down for waiting timeout
							Thread.sleep(500);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}

					try 
					{
						// The result text records the failure reason: no reply, a reply with null
						// data, or "?" as data. An empty result means the reply was shown, and no
						// dialog follows.
						if (eventResult == null) 
						{
							result = "Not Response";
						} 
						else 
						{
							if (eventResult.getMessageData() == null) 
							{
								result = "Time Out";

							} 
							else 
							{
								if (eventResult.getMessageData().equals("?"))
								{
									result = "No Command";
									eventResult = null;
								}
								else 
								{
									// Change event result to String
									String tmpEventResult = "";
									try {
										// Reply bytes are decoded with the charset named by
										// LabelUtil.fontThaiByte. If that charset is unsupported,
										// ShowReadCardEmp receives an empty string and the fields
										// stay blank.
										tmpEventResult = new String(eventResult.getMessageDataAsByteArray(), LabelUtil.fontThaiByte);
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									
									ShowReadCardEmp(tmpEventResult);
									eventResult = null;
								}
							}
						}
					} 
					catch (Exception e) 
					{
						// Any exception while reading or showing the reply becomes "Error
						// Exception".
						result = "Error Exception";
					}
				}
				else
				{
					result = "Fail connection";
				}

				if(!result.equals(""))
				{
					Dialogbox.createDialogWarning(frame,
							"Warning Read Card Header",
							"Can't Read Card Header : " + result
									+ ".\n Please try again.");
				}
			}
		} 
		else 
		{
			// Please select ip-address
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}
	
	private void ClearDisplay() {
		
		txtID.setText("");
		txtName.setText("");
		txtIssue.setText("");
	}

	/**
	 * Decodes a reply by fixed positions: characters 0 to 15 give the ID, 16 to 31 the name and 35
	 * to 36 the issue, each trimmed. Each cut sits in its own try, so a reply too short for it
	 * leaves that field blank instead of stopping the rest. The total length then picks how the
	 * finger data is handled.
	 */
	private void ShowReadCardEmp(String dataResult) {

		// A one-character reply counts as a failed read: template box 2 is selected and a warning
		// is shown.
		if(dataResult.length() == 1){
			
			templatePanel.setTemplateBox(2);
			
			Dialogbox.createDialogWarning(frame,
					"Warning Read Card Header",
					"Can't Read Card Header : Fail.\n Please try again.");
			
		}else{

			// Display result id
			try{
				txtID.setText(dataResult.substring(0, 16).trim());
			}catch(Exception ex){

			}
			// Display result name
			try{
				txtName.setText(dataResult.substring(16, 32).trim());
			}catch(Exception ex){

			}
			
			// Display result issue
			try{
				txtIssue.setText(dataResult.substring(35, 37).trim());
			}catch(Exception ex){

			}
			
			// Check length option of finger
			if(dataResult.length() == 80)
			{	
				// An 80-character reply selects template box 2, the same box used for a failed
				// read.
				templatePanel.setTemplateBox(2);
				
			}else if(dataResult.length() == 415)
			{
				// Check have of finger
				String haveFinger = "";
				String finger1 = "";
				String finger2 = "";
				
				try{
					// In a 415-character reply, characters 40, 41 and 42 are flags for any finger,
					// finger 1 and finger 2; only "1" counts as set.
					haveFinger = dataResult.substring(40,41);
				}catch(Exception e){
					
				}
				
				if (haveFinger.equals("1")) {
					templatePanel.setHaveFinger(true);
				} else {
					templatePanel.setHaveFinger(false);
				}
				
				// Check have of finger, if yes would set finger no
				
				try{
					finger1 = dataResult.substring(41,42);
				}catch(Exception e){
					
				}
				
				// Example: flags "1","1","1" at 40 to 42 select box 0 and take finger 1's number
				// from the digit at 44. Flags "1","0","1" select box 1, because finger 1 is not
				// set.
				if(finger1.equals("1")){
					templatePanel.setHaveFinger1(true);
					templatePanel.setTemplateBox(0);
					
					try{
						// Parses a single character; a non-digit throws, is caught, and leaves
						// finger 1's number as it was.
						templatePanel.setFingerNo1(Integer.parseInt(dataResult.substring(44,45)));
					}catch(Exception e){
						
					}
				}
				
				try{
					finger2 = dataResult.substring(42,43);
				}catch(Exception e){
					
				}
				
				if(finger2.equals("1")){
					templatePanel.setHaveFinger2(true);
					
					try{
						templatePanel.setFingerNo2(Integer.parseInt(dataResult.substring(430,431)));
					}catch(Exception e){
						
					}
					
					if(!finger1.equals("1")){
						templatePanel.setTemplateBox(1);
					}
				}
			}
		}
		
		// Redraws with whichever box is selected. For lengths other than 1, 80 and 415, no box is
		// set here, so the earlier selection is shown again.
		templatePanel.DisplayTemplate(templatePanel.getTemplateBox().getSelectedIndex());
		
	}

	/**
	 * Runs on the event thread. With a connected TAFF, the read starts on a new thread; otherwise
	 * a confirm dialog offers AutoConnection, and the dialog is kept in dlgConfirm so that
	 * listener can close it.
	 */
	ActionListener CommandAction = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF()) {
				new Thread(ReadCardHeader).start();
			} else {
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

			// The dialog is closed before connecting, so it does not stay open during the connect.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			// The read starts only if the auto-connect reports success; otherwise nothing more
			// happens.
			if (guiCenter.GenerateAutoConnect()) {
				new Thread(ReadCardHeader).start();
			}

		}
	};

	/**
	 * Sends the command and waits for the reply off the event thread, so the window is not frozen
	 * for up to the timeout.
	 */
	Runnable ReadCardHeader = new Runnable() {

		public void run() {
			SendCommand();
		}
	};

	/**
	 * Stores the event before logging so the polling loop in SendCommand can see it. The switch
	 * has only a default branch, so every event type is stored and printed.
	 */
	@Override
	public void CommandResponseEvent(CommandResponseEvent event) 
	{
		this.eventResult = event;
		switch (event.getEventType()) {

		default:

			System.out.println("< -- Start Response -- > ");
			System.out.println("Client --> "+ event.getClientIdentifier());
			System.out.println("Command --> "+ event.getCommandCode());
			System.out.println("Result --> "+ event.getEventType());

			try {
				// Uses the same charset as SendCommand for the console copy of the data.
				System.out.println("Data --> "+ new String(eventResult.getMessageDataAsByteArray(),LabelUtil.fontThaiByte));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			System.out.println("< --  End Response  -- > ");
			break;
		}
	}
}
