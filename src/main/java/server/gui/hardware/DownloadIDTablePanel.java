/*
 * Builds the Swing panel that requests a device's ID table and shows the result. Which constructor
 * is used decides the first content in CreateDetails. A given JTable is wrapped in a scroll pane.
 * A client name becomes two tabs, employee and template data, read from that client's temporary
 * files, and the back button shows. With neither, GuiCenter supplies a result panel for the
 * command. The command button checks the connection, with an auto-connect confirm dialog as
 * fallback, then swaps in a new result panel and hides back. Back asks GuiCenter to regenerate the
 * command view.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * This class is generate download id table menu.
 */
public class DownloadIDTablePanel extends JPanel {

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
	 * This field defined command name is ID Table. <br>
	 * (This for send request to server)
	 */
	private String command = null;
	/**
	 * Owner window for dialogs; also its width picks the column resize mode of the client tables.
	 */
	private JFrame frame = null;

	/**
	 * Holds the connect-confirm dialog so that AutoConnection can close the same instance.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Current child of resultPanel; SendCommand removes this exact object, so it must always be
	 * the one last added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;

	/**
	 * Hidden by default; CreateDetails shows it only for the client view, and SendCommand hides it
	 * again.
	 */
	private JButton btBack = null;

	/**
	 * When set, and table is null, the first view shows this client's stored employee and template
	 * data.
	 */
	private String client = null;
	/**
	 * When set, this table is shown as the first view and takes precedence over client.
	 */
	private JTable table = null;

	/**
	 * This constructor generate menu download id table.
	 * 
	 * @param guiCenter
	 *            GuiCenter object is callback method this class.
	 * @param fileIO
	 *            FileIOManager object is read/write file.
	 * @param command
	 */
	public DownloadIDTablePanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// Neither table nor client is set, so CreateDetails asks GuiCenter for the result panel.
		this.frame = this.guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * This constructor generate menu download id table.
	 * 
	 * @param guiCenter
	 *            GuiCenter object is callback method this class.
	 * @param fileIO
	 *            FileIOManager object is read/write file.
	 * @param command
	 * @param client
	 */
	public DownloadIDTablePanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command, String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// client must be set before CreateBody, because CreateDetails reads it to choose the view.
		this.client = client;
		this.frame = this.guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * This constructor generate menu download id table.
	 * 
	 * @param guiCenter
	 *            GuiCenter object is callback method this class.
	 * @param fileIO
	 *            FileIOManager object is read/write file.
	 * @param command
	 * @param table
	 */
	public DownloadIDTablePanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command, JTable table) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// table must be set before CreateBody for the same reason.
		this.table = table;
		this.frame = this.guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/************************************************************************************
	 * Generate Component
	 ************************************************************************************/

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuDownloadIDTable;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		// set introduction
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-download.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);
		// The back button is built here, before CreateDetails on the following lines, so that the
		// client branch can make it visible.
		introPanel.add(CreateButtonBack(), BorderLayout.EAST);
		// set contain data
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		// set body
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		// set body
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		// Wraps the content in a titled white panel with a red close icon that calls back into
		// guiCenter.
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
		// Order of checks: a given table wins, then a client name, then a fresh result panel from
		// GuiCenter.
		if (table != null) {
			detailPanel = (JPanel) CreateTablePanel(table);
		} else if (client != null) {
			detailPanel = (JPanel) CreateTableData(client);
			// Back only shows for the client view; it returns to the normal command view through
			// BackAction.
			btBack.setVisible(true);
		} else {
			// create result panel
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO,
					command);
		}
		resultPanel = new JPanel(new BorderLayout());
		// resultPanel stays fixed in the layout; only detailPanel inside it is swapped.
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {

		// Download ID Table
		ButtonCenter btCommand = new ButtonCenter(
				LabelUtil.menuDownloadIDTable, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDownloadIDTable);
		btCommand.addActionListener(CommandAction);
		// register mouse event
		Component[] compArray = new Component[] { btCommand };
		guiCenter.RegisterMouseListener(compArray);

		// create panel button
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		// One-cell grid for the single command button, placed on the right of the bottom strip.
		int iCol = 1;
		int iRow = 1;
		int xPad = 100;
		int yPad = 5;
		int initX = 25;
		int initY = 165;
		int initX2 = 5;
		int init2Y = 0;
		int initX3 = 10;
		int initY3 = 15;
		SpringUtilities.makeGridButton(buttonPanel, iRow, iCol, xPad, yPad,
				initX2, init2Y, initX3, initY3, initX, initY);

		// create panel
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateButtonBack() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();

		// Button whose action is BackAction, using the same icon for normal and rollover states.
		btBack = accessor.createButton(LabelUtil.bt_back, "",
				new BackAction(), null, true, URLUtil.createImageIcon(
						getClass(), "go-back.png", true), URLUtil
						.createImageIcon(getClass(), "go-back.png", true), "",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder,
				empOutlineBorder, -3, false);
		btBack.setName("Back to Download ID Table Report");
		btBack.setVisible(false);

		// register mouse event
		Component[] compArray = new Component[] { btBack };
		guiCenter.RegisterMouseListener(compArray);
		return btBack;
	}

	private JComponent CreateTablePanel(JTable table) {
		// Scroll bars appear only when needed, so a wide table with resizing off scrolls sideways.
		JScrollPane scrollTable = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 * Two tabs, each a scrollable table read from the client's files.
	 */
	private JComponent CreateTableData(String client) {
		JTabbedPane maintabbed = new JTabbedPane();
		maintabbed.setFont(FontUtil.fontNormal14);

		// add panel
		maintabbed.add(CreateTablePanel((JTable) CreateEmployeeInfo(client)),
				"Employee Information");
		maintabbed.add(CreateTablePanel((JTable) CreateTemplateInfo(client)),
				"Template Information");

		// set layout
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(maintabbed, BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateEmployeeInfo(String client) {
		String[] columnNames = { "ID", "Name", "Issue", "Pin Code",
				"Start Date/Time", "Expire Date/Time", "Time RD 1",
				"Time RD 2", "Data Update", "Serial Card", "Use Map Card" };
		Object[][] data = null;
		if (client != null) {
			// Reads the client's employee temp file, split into 11 columns to match the headers;
			// data stays null if client is null.
			data = fileIO.readIDFile(client, LabelUtil.fileTmpEmp,
					columnNames.length);
		}
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(
				data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		// Column widths come from the "A1_EmployeeInfo" setting for all 11 columns.
		table.initColumnSizes("A1_EmployeeInfo", columnNames.length);

		// In a frame no wider than the app width, columns keep their set widths and scroll; in a
		// wider frame they stretch to fill it.
		if (frame.getWidth() <= LabelUtil.appWidth) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		table.getTableHeader().setReorderingAllowed(false);
		// Turning off auto-creation keeps the sized columns if the model changes; row selection is
		// off, so the table is read-only in use.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		return table;
	}

	private JComponent CreateTemplateInfo(String client) {
		String[] columnNames = { "ID", "Name", "Use Finger", "Template 1",
				"Template 2", "Date Update" };
		Object[][] data = null;
		if (client != null) {
			// Same reading as the employee table, but from the template file with 6 columns.
			data = fileIO.readIDFile(client, LabelUtil.fileTmpTemplate,
					columnNames.length);
		}
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(
				data, columnNames);

		CellIndependentTable table = new CellIndependentTable(cTableModel);
		// Widths come from the "A1_TemplateInfo" setting.
		table.initColumnSizes("A1_TemplateInfo", columnNames.length);

		if (frame.getWidth() <= LabelUtil.appWidth) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		return table;
	}

	/************************************************************************************
	 * Method Utility
	 ************************************************************************************/

	private void SendCommand() {
		// check select attandance clock
		if (guiCenter.CheckSelectTAFF()) {
			// remove detail component
			resultPanel.remove(detailPanel);
			// create panel result
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO,
					command);

			// The new panel is added in place of the old one and the container is revalidated so
			// that it is laid out.
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			// After a send the view is the plain result, so back is hidden again.
			btBack.setVisible(false);
		} else {
			// No device is selected, so GuiCenter shows its warning and the view is left
			// unchanged.
			guiCenter.ShowDialogWarningSelectTAFF();
		}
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
			// Closed before connecting, so it is gone whether or not the connection succeeds.
			dlgConfirm.dispose();
			// connect program
			if (guiCenter.GenerateAutoConnect()) {
				// Sends only if the auto-connect reports success.
				SendCommand();
			}
		}
	};

	/************************************************************************************
	 * Defined Action
	 ************************************************************************************/

	@SuppressWarnings("serial")
	class BackAction extends AbstractAction {
		protected BackAction() {
			super("BackAction");
		}

		public void actionPerformed(ActionEvent e) {
			// Hands the view back to GuiCenter for this command, then clears the text the mouse
			// listener shows.
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}
}
