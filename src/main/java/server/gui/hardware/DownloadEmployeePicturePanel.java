/*
 * Builds a Swing panel where the user picks employees from an ID table and sends a request to
 * download their pictures. The table starts empty and can be rebuilt from a chosen TXT or CSV file
 * or from an empty file name ("Default File"). The download button first checks the connection,
 * offering an auto-connect confirm dialog if there is none. It then checks that a device and at
 * least one employee are selected before swapping the table for the result panel from GuiCenter.
 * After a send the renew button shows and the file tools hide; renew brings back an empty table
 * and the tools.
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
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * This class is generate download employee picture menu.
 * 
 */
public class DownloadEmployeePicturePanel extends JPanel {

	/**
	 * This field defined GuiCenter object. <br>
	 * (This for callback method in this class)
	 */
	private GuiCenter guiCenter = null;

	/**
	 * This field defined FileIOManager object.
	 */
	private FileIOManager fileIO = null;

	/**
	 * This field defined command name. <br>
	 * (This for send request to server)
	 */
	private String command = null;

	/**
	 * Owner window for dialogs and the file chooser, taken from guiCenter in the constructor.
	 */
	private JFrame frame = null;

	/**
	 * Holds the connect-confirm dialog so that AutoConnection can hide and dispose the same
	 * instance; it is replaced each time CommandAction finds no connection.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Current content of resultPanel: the ID table at first, then the result panel after a send,
	 * then a new table after renew.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;

	/**
	 * Hidden until a send succeeds; NewMenuAction hides it again.
	 */
	private JButton btReNew = null;

	/**
	 * Holds the help and import buttons; SendCommand hides it so that the import actions, which
	 * write into detailPanel, cannot be used while detailPanel holds the result.
	 */
	private JPanel toolsPanel = null;

	/**
	 * Latest table made by CreateIDTable; CheckSelectData and GenerateDataRequest read this one,
	 * so each rebuild changes what is checked and sent.
	 */
	private SelectIDCardTable idTablePanel = null;

	/**
	 * This constructor generate menu download employee picture.
	 * 
	 * @param guiCenter
	 *            GuiCenter object is callback method this class.
	 * @param fileIO
	 *            FileIOManager object is read/write file.
	 * @param command
	 *            command send to server.
	 */
	public DownloadEmployeePicturePanel(GuiCenter guiCenter,
			FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// guiCenter must not be null, and frame must be set before CreateBody, because
		// CreateButton passes frame to OpenFileAction.
		this.frame = this.guiCenter.getFrame();

		setLayout(new BorderLayout());
		// Field initializers such as CommandAction have already run here, so CreateButton can
		// attach them.
		add(CreateBody(), BorderLayout.CENTER);
	}

	/************************************************************************************
	 * Generate Component
	 ************************************************************************************/

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuDownloadEmpPic;
		// Subtitle is the select-device label followed by the menu title.
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		// set introduction
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-download.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);
		// CreateButtonReNew also assigns btReNew, which SendCommand and NewMenuAction depend on.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		// set contain data
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		// set body
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		// set body
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		// Wraps the content in a titled white panel with a red close icon; guiCenter is passed for
		// the close callback.
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateDetails() {
		// create result panel
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up as the SelectIDCardTable itself, built with an empty file name; the
		// BorderLayout panel made just above is not kept.
		detailPanel = (JPanel) CreateIDTable("");

		resultPanel = new JPanel(new BorderLayout());
		// resultPanel stays fixed in the layout; only its child detailPanel is swapped.
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {
		// Help File
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(
				getClass(), "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());
		btHelpFile.setName(LabelUtil.menuHelpFormat);

		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);

		// One-cell grid for the help button.
		int iCol = 1;
		int iRow = 1;
		int initX = 22;
		int initY = 24;
		int xPad = 2;
		int yPad = 5;
		SpringUtilities.makeGridButton(helpPanel, iRow, iCol, xPad, yPad, 3, 0,
				0, 0, initX, initY);

		// FileChooser
		CreateFileChooser chooser = new CreateFileChooser();
		// The chooser is built once and shared by every Import click, so its last selected file
		// carries over between clicks; it starts in fileIO's current path and filters to TXT and
		// CSV.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO
				.getCurPath(), FilterFile.getFilterTXTandCSV());

		// Open File
		ButtonCenter btImportFile = new ButtonCenter("Import File",
				FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction(frame, chooserFile));
		btImportFile.setName("Import File");
		// Default File
		ButtonCenter btDefaultFile = new ButtonCenter("Default File",
				FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");

		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);

		// Two-column, one-row grid puts Import and Default side by side.
		iCol = 2;
		iRow = 1;
		initX = 25;
		initY = 110;
		xPad = 5;
		yPad = 5;
		SpringUtilities.makeGridButton(importPanel, iRow, iCol, xPad, yPad, 3,
				0, 0, 0, initX, initY);

		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel, BorderLayout.WEST);
		toolsPanel.add(importPanel, BorderLayout.CENTER);

		// Download Employee Picture
		ButtonCenter btCommand = new ButtonCenter(
				LabelUtil.menuDownloadEmpPic, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDownloadEmpPic);
		// CommandAction is an instance field initialized before the constructor body, so it is not
		// null here.
		btCommand.addActionListener(CommandAction);
		// register mouse event
		Component[] compArray = new Component[] { btCommand, btHelpFile,
				btImportFile, btDefaultFile };
		// Lets GuiCenter track mouse events on all four buttons.
		guiCenter.RegisterMouseListener(compArray);

		// create panel button
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		// One-cell grid for the download button, with wider horizontal padding than the tool
		// grids.
		iCol = 1;
		iRow = 1;
		xPad = 100;
		yPad = 5;
		initX = 25;
		initY = 210;
		int init2X = 5;
		int init2Y = 0;
		int init3X = 10;
		int init3Y = 15;
		SpringUtilities.makeGridButton(buttonPanel, iRow, iCol, xPad, yPad,
				init2X, init2Y, init3X, init3Y, initX, initY);

		// create panel
		JPanel panelButton = new JPanel(new BorderLayout());
		// Tools go on the left and the download button on the right of the bottom strip.
		panelButton.add(toolsPanel, BorderLayout.WEST);
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();

		// Button whose action is NewMenuAction, with normal and rollover icons and a white
		// background.
		btReNew = accessor.createButton(LabelUtil.bt_renew, "",
				new NewMenuAction(), null, true, URLUtil.createImageIcon(
						getClass(), "app-windows-new.png", true), URLUtil
						.createImageIcon(getClass(),
								"app-windows-new-rollver.png", true), "",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder,
				empOutlineBorder, -3, false);
		btReNew.setName("Download Picture Renew");
		// Starts hidden; it only makes sense after a send has replaced the table.
		btReNew.setVisible(false);

		// register mouse event
		Component[] compArray = new Component[] { btReNew };
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}

	private JComponent CreateIDTable(String fileName) {
		// Each call makes a new table and overwrites idTablePanel; the previous table is no longer
		// read.
		idTablePanel = new SelectIDCardTable(fileIO, false, fileName);
		return idTablePanel;
	}

	/************************************************************************************
	 * Method Utility
	 ************************************************************************************/

	private void SendCommand() {
		// check select attandance clock
		if (guiCenter.CheckSelectTAFF()) {
			// Without a selected employee the request is not built and a warning is shown instead.
			if (CheckSelectData()) { // check select data employee download
										// picture

				// remove all component
				resultPanel.removeAll();
				// create panel result
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter,
						fileIO, command, GenerateDataRequest());
				// The revalidation below makes the swapped child get laid out and shown.
				resultPanel.add(detailPanel, BorderLayout.CENTER);
				resultPanel.invalidate();
				resultPanel.validate();

				// show renew button and hide tools
				btReNew.setVisible(true);
				// Swaps the controls: renew appears and the file tools hide until renew is
				// clicked.
				toolsPanel.setVisible(false);

			} else { // warning message uncheck data employee to download
				Dialogbox.createDialogWarning(frame,
						"Please Select Employee",
						LabelUtil.msg_err_select_emp_for_download);
			}
		} else {
			// No device is selected, so GuiCenter shows its own warning.
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}

	private byte[] GenerateDataRequest() {
		// The request body is the table's selected-ID string, encoded with the platform default
		// charset.
		return idTablePanel.getDataID().getBytes();
	}

	private boolean CheckSelectData() {
		return idTablePanel.checkSelect();
	}

	/************************************************************************************
	 * Method Action
	 ************************************************************************************/

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// With a live connection the command goes straight to SendCommand.
			if (guiCenter.checkConnectionTAFF()) {
				SendCommand();
			} else { // create dialog warning connect
				// Otherwise a confirm dialog is shown whose accept listener is AutoConnection.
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
			// close panel
			dlgConfirm.setVisible(false);
			// The dialog is closed before connecting, so it is gone whether or not the connection
			// succeeds.
			dlgConfirm.dispose();
			// connect program
			if (guiCenter.GenerateAutoConnect()) {
				// SendCommand runs only if the auto-connect reports success; on failure nothing
				// more happens here.
				SendCommand();
			}
		}
	};

	/************************************************************************************
	 * Defined Action
	 ************************************************************************************/

	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Puts back a new empty ID table in place of the result panel, then restores the
			// controls as they were before the send.
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateIDTable("");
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
			// Shows the dialog that describes the expected file format.
			new DialogFormatFileID(frame);
		}
	}

	class OpenDefaultAction extends AbstractAction {

		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Clears detailPanel and adds a new table built with an empty file name inside it;
			// idTablePanel now points to the new table.
			detailPanel.removeAll();
			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();
		}
	}

	class OpenFileAction extends AbstractAction {
		JFileChooser chooser;
		String currentFile = null;
		JFrame frame;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			// Opens in the folder of the last chosen file; JFileChooser uses the parent directory
			// when given a file, and the user's default directory when given null, as on the first
			// click.
			chooser.setCurrentDirectory(chooser.getSelectedFile());

			// Blocks until the user closes the dialog.
			int returnVal = chooser.showOpenDialog(frame);
			if (chooser != null) {
				if (returnVal == JFileChooser.APPROVE_OPTION) {

					detailPanel.removeAll();
					// Builds a new table from the chosen file's absolute path, so idTablePanel
					// then reflects the imported IDs.
					detailPanel.add(CreateIDTable(chooser.getSelectedFile()
							.getAbsolutePath()), BorderLayout.CENTER);
					detailPanel.invalidate();
					detailPanel.validate();

					// get message result import data
					String msgError = idTablePanel
							.getMsg_Result_ImportData(chooser.getSelectedFile()
									.getName());

					// An empty message means the import succeeded; anything else is shown as an
					// open-file error.
					if (!StringUtil.isEmpty(msgError)) {
						Dialogbox.createDialogWarning(frame,
								LabelUtil.dlg_err_open_file, msgError);
					}
				}
			}
		}
	}

}
