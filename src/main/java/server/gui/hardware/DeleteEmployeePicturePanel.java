/*
 * Builds a Swing panel where the user picks employee IDs from a table and sends the stored command
 * with those IDs through GuiCenter. The table can start empty, be loaded from a chosen text or CSV
 * file, or be reset. One constructor builds the body at once; the other, given a PwdManager, first
 * shows a login dialog and adds the body only after LoginAction accepts the credentials. Before
 * sending, the command and delete-all handlers check the connection; if there is none they show a
 * confirm dialog whose AutoConnection handler connects and then sends. After a send the result
 * panel replaces the table, the renew button shows and the import tools hide, and renew reverses
 * this; the handlers share and replace the detailPanel, resultPanel, idTablePanel and dlgConfirm
 * fields.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class DeleteEmployeePicturePanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;

	private JFrame frame = null;
	private JDialog dlgConfirm = null;

	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;

	private PwdManager pwd = null;
	private DialogLogIn dlgLogin = null;
	private DestroyDialogbox dlgThread = null;

	private SelectIDCardTable idTablePanel = null;
	private JPanel toolsPanel = null;

	/**
	 * Builds the body immediately with no login, so pwd stays null and neither LoginAction nor
	 * CloseAction is wired to anything.
	 */
	public DeleteEmployeePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, final String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * Login-gated form: no body is added here, so the panel stays empty until LoginAction
	 * succeeds. The DestroyDialogbox thread is started with the login dialog, and LoginAction
	 * later calls setDone(false) on it.
	 */
	public DeleteEmployeePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, final String command, PwdManager pwd) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		this.frame = guiCenter.getFrame();

		setLayout(new BorderLayout());
		dlgLogin = new DialogLogIn(frame, LabelUtil.dlg_login_delete_employee_pic, "group-key.png",
				LabelUtil.lb_log_in, LoginAction, CloseAction, false);
		this.dlgThread = new DestroyDialogbox(dlgLogin);
		this.dlgThread.start();

		dlgLogin.getUserField().grabFocus();
	}

	/**
	 * Assembles the title row with the hidden renew button, the table area and the button row
	 * inside a PanelBasicClose. Along the way it sets the detailPanel, resultPanel, idTablePanel,
	 * toolsPanel and btReNew fields that every handler relies on, so it must run before any of
	 * them.
	 */
	private JComponent CreateBody() {

		// **************** Create Top **************************
		String menuTitle = LabelUtil.menuDeleteEmpPic;
		String menuDetail = LabelUtil.lb_select_taff_emp + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(
				new PanelTitleInner("user-remove.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);

		// **************** Create Panel Body ***************************
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		// **************** Create Panel Result ***************************
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	/**
	 * detailPanel is nested in resultPanel so that SendCommand can clear resultPanel and put a
	 * result in its place, while renew rebuilds the table inside a fresh detailPanel.
	 */
	private JComponent CreateDetails() {
		// **************** Create Table List ***************************
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);

		// ********************* Result Panel ********************************
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {
		// *************** Create Button Help File ***************************
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(getClass(), "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());
		btHelpFile.setName(LabelUtil.menuHelpFormat);

		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);
		SpringUtilities.makeGridButton(helpPanel, 1, 1, 2, 5, 3, 0, 0, 0, 22, 24);

		// *************** Create Button File ***************************
		CreateFileChooser chooser = new CreateFileChooser();
		// The chooser is made once and reused by OpenFileAction on each click. It starts at the
		// file manager's current path and is filtered to text and CSV files.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterTXTandCSV());

		ButtonCenter btImportFile = new ButtonCenter("Import File", FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction(frame, chooserFile));
		btImportFile.setName("Import File");

		ButtonCenter btDefaultFile = new ButtonCenter("Default File", FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");

		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);
		SpringUtilities.makeGridButton(importPanel, 1, 2, 5, 5, 3, 0, 0, 0, 25, 110);

		// ********************* Set Panel Tools ********************************
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel, BorderLayout.WEST);
		toolsPanel.add(importPanel, BorderLayout.CENTER);

		// ********************* Set Panel Button ********************************
		ButtonCenter btDelAllPicture = new ButtonCenter("Delete All Pictures", FontUtil.fontNormal14);
		btDelAllPicture.setName("Delete All Pictures");
		btDelAllPicture.addActionListener(DeleteAllPicture);

		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDeleteEmpPic, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDeleteEmpPic);
		btCommand.addActionListener(CommandAction);

		// Every button in this row is registered with GuiCenter's mouse listener; the renew button
		// is registered separately in CreateButtonReNew.
		Component[] compArray = new Component[] { btCommand, btDelAllPicture, btImportFile, btDefaultFile, btHelpFile };
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btDelAllPicture);
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 190);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(toolsPanel, BorderLayout.WEST);
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null, true,
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14,
				Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Delete Picture Renew");
		// It stays hidden until SendCommand succeeds, and NewMenuAction hides it again.
		btReNew.setVisible(false);

		Component[] compArray = new Component[] { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	/**
	 * Each call replaces idTablePanel, so GenerateDataRequest and CheckSelectData always read the
	 * newest table rather than one that was removed.
	 */
	private JComponent CreateIDTable(String fileName) {
		idTablePanel = new SelectIDCardTable(fileIO, false, fileName);
		return idTablePanel;
	}

	/**
	 * If CheckSelectTAFF fails, only the warning is shown and the panel is unchanged. On success
	 * the detailPanel field is repointed to the panel returned by CallResultCommandPanel, and that
	 * is what renew later removes.
	 */
	private void SendCommand() {
		if (guiCenter.CheckSelectTAFF()) {
			resultPanel.removeAll();
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// invalidate followed by validate re-lays out the container after its child was
			// swapped; without them the new panel may not appear.
			resultPanel.invalidate();
			resultPanel.validate();

			btReNew.setVisible(true);
			toolsPanel.setVisible(false);
		} else
			guiCenter.ShowDialogWarningSelectTAFF();
	}

	private byte[] GenerateDataRequest() {
		// getBytes with no argument encodes the ID text in the platform default charset.
		return idTablePanel.getDataID().getBytes();
	}

	private boolean CheckSelectData() {
		return idTablePanel.checkSelect();
	}

	/**
	 * The order is connection check, then selection check, then send. When there is no connection,
	 * accepting the prompt runs AutoConnection, which sends without checking the selection again.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF()) {
				if (CheckSelectData())
					SendCommand();
				else
					Dialogbox.createDialogWarning(frame, "Please Select Employee",
							LabelUtil.msg_err_select_emp_for_delete);
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * No selection check is made here. After confirmation, SendCommand sends the same command
	 * string with whatever getDataID returns.
	 */
	ActionListener DeleteAllPicture = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF()) {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm Delete All Pictures",
						"Are you sure to delete all pictures ?", ConfirmDeleteAction, null, null);
				dlgConfirm.setVisible(true);
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	ActionListener ConfirmDeleteAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The shared dlgConfirm is only hidden here, not disposed as it is in AutoConnection.
			dlgConfirm.setVisible(false);
			SendCommand();
		}
	};

	/**
	 * The command is sent only if GenerateAutoConnect returns true; otherwise the dialog closes
	 * and nothing more happens.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Close Warning Dialog Box ...
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			// Start Connection To Terminal
			if (guiCenter.GenerateAutoConnect())
				SendCommand();
		}
	};

	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();
				// On a failed check an error label is added and the dialog stays open for another
				// try. The body is built only on success.
				if (pwd.checkPasswordLogIn(userLogin, passLogin, true)) {
					add(CreateBody(), BorderLayout.CENTER);
					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();
					invalidate();
					validate();

					// Records this command on GuiCenter as the logged-in one; CloseAction resets
					// it to an empty string.
					guiCenter.setLoginCommand(command);
				} else
					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
			}
		}
	};

	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			// The reset runs even when dlgLogin is null.
			guiCenter.setLoginCommand("");
		}
	};

	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Removes whatever detailPanel currently refers to, which after a send is the result
			// panel, then swaps the renew and tools visibility back.
			resultPanel.remove(detailPanel);
			// A fresh container holds the new table, as built in CreateDetails.
			detailPanel = new JPanel(new BorderLayout());
			detailPanel.setBackground(Color.WHITE);
			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			btReNew.setVisible(false);
			toolsPanel.setVisible(true);
		}
	}

	class HelpAction extends AbstractAction {
		protected HelpAction() {
			super("Help Control");
		}

		public void actionPerformed(ActionEvent e) {
			new DialogFormatFileID(frame);
		}
	}

	class OpenDefaultAction extends AbstractAction {
		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Rebuilds the table inside the current detailPanel. This button sits in toolsPanel,
			// which is hidden while a result shows, so it is only reachable while the table is
			// displayed.
			detailPanel.removeAll();
			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();
		}
	}

	class OpenFileAction extends AbstractAction {

		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			// Opens the dialog at the last selected file; passing a file rather than a folder
			// makes the chooser show that file's folder.
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			int returnVal = chooser.showOpenDialog(frame);

			if (chooser != null) {
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					detailPanel.removeAll();
					detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()), BorderLayout.CENTER);
					detailPanel.invalidate();
					detailPanel.validate();

					// After loading, the table reports an import message for the chosen file name.
					// A non-empty message is shown as a warning, and the newly loaded table stays
					// in place either way.
					String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
					if (!StringUtil.isEmpty(msgError))
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, msgError);
				}
			}
		}
	}
}
