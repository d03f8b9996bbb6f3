/*
 * Swing panel where the user types a card ID and a name, then sends them as a "write master card"
 * request. The request includes a customer code read from the configuration at the current path.
 * One constructor builds the form at once; the other shows a login dialog first and builds the
 * form only after the password check passes. After a send, the form inside resultPanel is replaced
 * by the panel that guiCenter returns, and btReNew is shown so the user can swap a fresh form back
 * in. When the customer code is missing or blank, a chain of confirm and customer-code dialogs
 * writes MURD67.CFG and then retries the send. dlgConfirm is reused for every confirm dialog, so
 * each handler hides and disposes whichever one is current.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogCustomerCode;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.obj.FormatFileCRU;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;
import utility.plain.JTextFieldLimitReserve;

public class WriteCardMasterPanel extends JPanel {

	/**
	 * Kept only to pass to dialogs and panels; it also supplies the frame used as the owner of
	 * every dialog.
	 */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to CallResultCommandPanel and setLoginCommand.
	 */
	private String command = null;

	private JFrame frame = null;
	/**
	 * Holds the connection prompt or the configuration prompt, whichever was opened most recently.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * The child of resultPanel that is currently shown: either the input form or the result panel
	 * from guiCenter.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Hidden while the form is shown and made visible once a command has been sent.
	 */
	private JButton btReNew = null;
	private PwdManager pwd = null;
	private DialogLogIn dlgLogin = null;
	/**
	 * Started alongside the login dialog; LoginAction calls setDone(false) on it once the login
	 * succeeds.
	 */
	private DestroyDialogbox dlgThread = null;
	private DialogCustomerCode dlgCustomer = null;

	/**
	 * Replaced each time CreateMasterCardPanel runs, so rebuilding the form discards anything
	 * typed before.
	 */
	private JTextFieldBorder txtID = null;
	private JTextFieldBorder txtName = null;

	/* Constructor, Create Body Panel */
	public WriteCardMasterPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		// Path without a login: the body is built straight away, and pwd, dlgLogin and dlgThread
		// stay null.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;

		this.command = command;

		frame = guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/* Constructor Call Login, body is created after successful login */
	public WriteCardMasterPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, PwdManager pwd) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;

		this.command = command;
		this.pwd = pwd;

		frame = guiCenter.getFrame();

		// The panel stays empty here; LoginAction adds the body only after a successful login.
		setLayout(new BorderLayout());

		// Field initializers run before a constructor body, so LoginAction and CloseAction are
		// already assigned when passed in.
		dlgLogin = new DialogLogIn(frame, LabelUtil.dlg_login_write_master_card, "group-key.png",
				LabelUtil.lb_log_in, LoginAction, CloseAction, false);
		dlgThread = new DestroyDialogbox(dlgLogin);
		dlgThread.start();
		dlgLogin.getUserField().grabFocus();
	}

	private JComponent CreateBody() {

		// The same menu label serves as the panel title, the prefix of the detail text and the
		// command button text.
		String menuTitle = LabelUtil.menuCardWriteMaster;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("write-card.png", menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);
		// The renew button sits at the right of the title row but starts hidden.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));

		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null,
				10, "close-box-red.png", null, null, null, this.guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {

		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);

		detailPanel = (JPanel) CreateMasterCardPanel();

		// resultPanel is the fixed container with the shadow border; later swaps replace only its
		// centre child, detailPanel.
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuCardWriteMaster, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuCardWriteMaster);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		// Registered with guiCenter just like the renew button, so mouse handling for both buttons
		// goes through it.
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null, true, URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Write Master Card Renew");
		btReNew.setVisible(false);

		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	private JComponent CreateMasterCardPanel() {

		/* ID No. */
		txtID = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The ID field document is built with a limit argument of 16, which matches the
		// 16-character padding in GenerateDataRequest.
		txtID.setDocument(new JTextFieldLimitReserve(16, true));

		JPanel idPanel = new JPanel(new SpringLayout());
		idPanel.setBackground(Color.WHITE);
		idPanel.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
		idPanel.add(txtID);
		SpringUtilities.makeGridColRow(idPanel, 1, 2, 30, 10, 10, 3, 10, 0, 30, 180);

		/* ID Name */
		txtName = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The name field also gets a limit argument of 16, for the name's 16-character slot in the
		// request.
		txtName.setDocument(new JTextFieldLimit(16, true, false));

		JPanel namePanel = new JPanel(new SpringLayout());
		namePanel.setBackground(Color.WHITE);
		namePanel.add(new MyLabelUI(LabelUtil.lb_type_name, FontUtil.fontNormal14));
		namePanel.add(txtName);
		SpringUtilities.makeGridColRow(namePanel, 1, 2, 30, 10, 10, 3, 10, 0, 30, 180);

		/* Display */
		JPanel idcardPanel = new JPanel(new BorderLayout());
		idcardPanel.add(idPanel, BorderLayout.WEST);
		idcardPanel.add(namePanel, BorderLayout.CENTER);

		// Shown as the titled border of descPanel rather than as a row in the grid.
		JLabel labelIDCard = new JLabel(" Data for write master card ");
		labelIDCard.setForeground(Color.BLUE);

		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.setBorder(new ComponentTitledBorder(labelIDCard, descPanel, FontUtil.fontBOLD14, descPanel
				.getBackground(), 5));
		descPanel.add(idcardPanel);
		SpringUtilities.makeGridColRow(descPanel, 1, 1, 10, 15, 0, 0, 0, 10, 60, 10);

		/* Layout */
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 10, 0, 10, 2);

		return panelBody;
	}

	/* Send Command Id & Name For Write Master Card */
	private void SendCommand() {
		// Nothing is sent unless a TAFF is selected; otherwise only the selection warning is
		// shown.
		if (guiCenter.CheckSelectTAFF()) {

			// A null result and a blank or "***" result lead to different dialog paths, told apart
			// by the haveFile flag.
			String customerCode = fileIO.getMasterCard(fileIO.getCurPath());

			// Null code: the confirm dialog's second action opens the customer-code dialog with
			// haveFile false, which always writes a new file.
			if (customerCode == null) {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm File",
						"Now !, Configuration file not found.\nAre you want to set configuration file?", ChangePanel,
						new DisplayCustomerCode(false), null);
				dlgConfirm.setVisible(true);
			} else {
				// "***" or blank code: haveFile true makes SaveConfigFile patch the existing file
				// if it can be read.
				if ((customerCode.equals("***")) || (customerCode.trim().length() == 0)) {
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm File",
							"Now !, Configuration file not found.\nAre you want to set configuration file?", ChangePanel,
							new DisplayCustomerCode(true), null);
					dlgConfirm.setVisible(true);

				} else {
					// Swaps the form for the result panel, then invalidate and validate so the new
					// child is laid out.
					resultPanel.remove(detailPanel);
					detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command,
							GenerateDataRequest(customerCode));
					resultPanel.add(detailPanel, BorderLayout.CENTER);
					resultPanel.invalidate();
					resultPanel.validate();

					btReNew.setVisible(true);
				}
			}
		} else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}

	/* Generate Data For send */
	private byte[] GenerateDataRequest(String customerCode) {
		// For example, ID "A1" and name "Bob" become two 16-character space-padded fields, then a
		// 3-character code such as "XYZ" and "01": 37 characters, encoded with
		// LabelUtil.fontThaiByte.
		byte[] arr_data = null;
		try {
			arr_data = ( StringUtil.padStr(txtID.getText().trim(), 16, ' ', false)
					+ StringUtil.padStr(txtName.getText().trim(), 16, ' ', false) + customerCode
					+ "01" ).getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The 2 application and sector bytes for 2 follow the text part, and a single "1" byte comes
		// last. Each arraycopy offset is the total length of the parts before it.
		byte[] arr_app = TAFFCommand.getAppcodeAndSector(2);
		byte[] arr_clsTrans = "1".getBytes();

		// Total size is the encoded text plus the application/sector bytes plus the trailing byte.
		byte[] result = new byte[arr_data.length + arr_app.length + arr_clsTrans.length];
		System.arraycopy(arr_data, 0, result, 0, arr_data.length);
		System.arraycopy(arr_app, 0, result, arr_data.length, arr_app.length);
		System.arraycopy(arr_clsTrans, 0, result, arr_data.length + arr_app.length, arr_clsTrans.length);

		return result;
	}

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			// Checks the ID first, then the name; each failure shows a warning and puts focus on
			// the empty field without sending.
			if (txtID.getText().trim().length() == 0) {
				Dialogbox.createDialogWarning(frame, "Warning Insert Data",
						"Please Insert ID for write master card!");
				txtID.grabFocus();
			} else if (txtName.getText().trim().length() == 0) {
				Dialogbox.createDialogWarning(frame, "Warning Insert Data",
						"Please Insert Name for write master card!");
				txtName.grabFocus();
			} else {
				// With a live connection the send goes ahead at once; otherwise the user is asked
				// whether to connect automatically.
				if (guiCenter.checkConnectionTAFF()) {
					SendCommand();
				} else {
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
							LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
					dlgConfirm.setVisible(true);
				}
			}
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The prompt is closed before connecting; the send is retried only when
			// GenerateAutoConnect returns true.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			if (guiCenter.GenerateAutoConnect())
				SendCommand();
		}
	};

	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();

				// A failed check leaves the dialog open and only adds an error label to it.
				if (pwd.checkPasswordLogIn(userLogin, passLogin, true)) {
					// The body is created only here in the login path, so the form never exists
					// before a successful login.
					add(CreateBody(), BorderLayout.CENTER);

					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();
					invalidate();
					validate();

					// Records the command as logged in; CloseAction resets this to an empty
					// string.
					guiCenter.setLoginCommand(command);
				} else {
					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
				}
			}
		}
	};

	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			// Cleared even when no login dialog exists.
			guiCenter.setLoginCommand("");
		}
	};

	ActionListener ChangePanel = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgConfirm != null) {
				dlgConfirm.setVisible(false);
				dlgConfirm.dispose();
			}
			// Accepting the configuration prompt leaves this panel and opens the TAFF selection
			// panel with the "TAFFConfig" argument.
			guiCenter.CallSelectTAFFPanel("TAFFConfig");
		}
	};

	/**
	 * Renew: rebuilds an empty form in place of the result panel and hides the renew button again.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {

			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateMasterCardPanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			btReNew.setVisible(false);
		}
	}

	class DisplayCustomerCode extends AbstractAction {

		/**
		 * Set by SendCommand and passed on to SaveConfigFile to choose between patching and
		 * rewriting MURD67.CFG.
		 */
		boolean haveFile = false;

		protected DisplayCustomerCode(boolean haveFile) {
			super("Display" + "dlg Customer Code Control");
			this.haveFile = haveFile;
		}

		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			dlgCustomer = new DialogCustomerCode(frame, "Insert Customer Code", new SaveConfigFile(haveFile));
			dlgCustomer.setVisible(true);
		}
	}

	class SaveConfigFile extends AbstractAction {

		boolean haveFile = false;

		protected SaveConfigFile(boolean haveFile) {
			super("Save config Control");
			this.haveFile = haveFile;
		}

		public void actionPerformed(ActionEvent e) {

			if (dlgCustomer != null) {
				String customerCode = dlgCustomer.getTxtCustomer();

				// The code must be exactly 3 characters, the width that GenerateDataRequest places
				// after the name; the dialog stays open until it is.
				if (customerCode.length() == 0) {
					dlgCustomer.ChangeIntro("Please insert customer code !", Color.RED);
				} else if (customerCode.length() != 3) {
					dlgCustomer.ChangeIntro("Please insert customer code 3 character!", Color.RED);
				} else {
					dlgCustomer.ChangeIntro("Please insert customer code 3 character!", Color.BLACK);

					dlgCustomer.setVisible(false);
					dlgCustomer.dispose();

					if (haveFile) {

						// Read only when a configuration was found but its code was blank or
						// "***".
						byte[] b = FileUtility.readFileToByte(fileIO.getCurPath() + "MURD67.CFG");

						// An unreadable file is replaced by a new default configuration that holds
						// the entered code.
						if (b == null) {
							FormatFileCRU CRUconfig = new FormatFileCRU();
							CRUconfig.setCustomerCode(customerCode);

							FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", CRUconfig
									.getDataCFG());

						} else {
							byte[] b_customer_code = customerCode.getBytes();
							// Overwrites the existing bytes starting at offset 135 with the code's
							// default-charset bytes; a 3-letter ASCII code fills offsets 135 to
							// 137.
							System.arraycopy(b_customer_code, 0, b, 135, (b_customer_code.length));
							FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", b);
						}
					} else {

						// No configuration was found, so a new one is always written.
						FormatFileCRU CRUconfig = new FormatFileCRU();
						CRUconfig.setCustomerCode(customerCode);

						FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", CRUconfig
								.getDataCFG());
					}
					// Retries the whole send, which reads the code back through getMasterCard
					// rather than using the entered value directly.
					SendCommand();
				}
			}

		}
	}

}
