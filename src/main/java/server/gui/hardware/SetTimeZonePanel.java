/*
 * Shows the time-zone rows loaded from TimeZoneDescDB in a table and, when Set is pressed, sends
 * them to the selected TAFF as fixed text lines, one line per zone-day. The button listener checks
 * the connection first. If there is none, it opens a confirm dialog whose listener connects and
 * then reruns the button listener. SendCommand swaps the table held in resultPanel for the panel
 * GuiCenter returns for the command, so CreateDetails must have built both panels before any
 * click.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.data.TimeZoneDescDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class SetTimeZonePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;

	private String command = null; // Command

	private JFrame frame = null;
	private JDialog dlgConfirm = null; // Dialog Confirm Autoconnection
	private JPanel detailPanel = null; // Detail panel
	private JPanel resultPanel = null; // Result panel

	/**
	 * Null means no data and blocks sending. Column 0 holds the zone id, and a blank id makes
	 * GenerateDataRequest keep the previous row's id. Columns 3 to 17 are the values encoded into
	 * each line.
	 */
	private Object[][] data = null; // Data
	private TimeZoneDescDB timeZoneDB = null; // TimeZone Database

	/**
	 * Instance field initializers, CommandAction among them, run before this body, so the listener
	 * already exists when CreateButton attaches it to the button.
	 */
	public SetTimeZonePanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/** Create Logical Config TAFF Body panel **/
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetTimeZone;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-timezone.png",
				menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);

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

	/** Create details of TAFF Config **/
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = (JPanel) CreateTimezoneTable();

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	/** Create button Set **/
	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(
				LabelUtil.menuSetTimeZone, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetTimeZone);
		btCommand.addActionListener(CommandAction);

		// Register mouse listener
		Component[] compArray = { btCommand };
		guiCenter.RegisterMouseListener(compArray);

		// Set size buttons
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		// Lay out the buttons from left to right.
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5,
				0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	/** Create Table of TimeZone Database to SET **/
	private JComponent CreateTimezoneTable() {
		// Create table of TimeZone Database
		timeZoneDB = new TimeZoneDescDB(fileIO.getPathXML());
		// The same rows are shown in the table and later encoded by GenerateDataRequest, so what
		// is sent is what was loaded when the panel was built.
		data = timeZoneDB.getDataSet();
		String[] columnNames = timeZoneDB.getColumnNames();

		// Create scroll pane of table
		final CellIndependentTableModel cTableModel = new CellIndependentTableModel(
				data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeZone_Set", columnNames.length);
		// At a frame width of 1200 or less the columns keep their initial sizes and the horizontal
		// scroll bar appears. On wider frames all columns are stretched to fill the view.
		if (frame.getWidth() <= 1200)
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		else
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Set after initColumnSizes so that a structure change in the model does not rebuild the
		// columns and drop those sizes.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);

		JScrollPane scrollTable = new JScrollPane(table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		// Create panel of table
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}

	// FUNCTION OF COMMAND

	/** Function Send Command to TAFF **/
	private void SendCommand() {
		// Without a selected TAFF the table stays in place and only a warning is shown. Otherwise
		// the table is replaced by the result panel, and validate lays out the new child.
		if (guiCenter.CheckSelectTAFF()) {
			resultPanel.remove(detailPanel);
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO,
					command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
		} else
			guiCenter.ShowDialogWarningSelectTAFF();
	}

	/** Function Generate Data Request **/
	private byte[] GenerateDataRequest() {
		String result = "";
		String tmp = "";
		String id = "";
		// code counts zones from 01 to 20 and d counts day slots 1 to 8 within a zone. 160 rows is
		// a full table of 20 zones times 8 days.
		int code = 1;
		int d = 1;
		int rows = 160;
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				tmp = StringUtil.padStr(Integer.toString(code), 2, '0', true);
				if (data[i][0].toString().trim().length() != 0)
					id = data[i][0].toString();

				// create blank timeZone in code before||between
				while (!tmp.equals(id) && code <= 20) {
					// Writes eight blank days for each zone code that comes before this row's id.
					// For example, once zone 01 is finished (code 2), a row with id 03 writes the
					// blanks for 02 and leaves tmp at 03. The loop stops at code 21, so an id
					// outside 01 to 20 never matches and the check below skips the row.
					code++;
					result += BlankTimezone(tmp);
					tmp = StringUtil.padStr(Integer.toString(code), 2, '0', true);
				}

				if (tmp.equals(id)) {
					// add day
					tmp = id + Integer.toString(d);
					// After the eighth day the counter moves to the next zone and d restarts at 1,
					// so each zone fills eight lines.
					if (d == 8) {
						code++;
						d = 1;
					} else
						d++;

					// Columns 3, 6, 9, 12 and 15 open five groups and pass through
					// StringUtil.subTimeToStr. The other ten columns are appended unchanged after
					// the id and day digit.
					for (int n = 3; n < 18; n++) {
						if (n == 3 || n == 6 || n == 9 || n == 12 || n == 15)
							tmp += StringUtil.subTimeToStr(data[i][n].toString());
						else
							tmp += data[i][n].toString();
					}
					result += tmp + LabelUtil.endline;
				}
			}

			// create blank timeZone in code last
			if (data.length != rows) {
				for (int i = code; i <= 20; i++) {
					id = StringUtil.padStr(Integer.toString(i), 2, '0', true);
					result += BlankTimezone(id);
				}
			}
		}
		// Null data gives an empty array. getBytes uses the platform default charset.
		return result.getBytes();
	}

	/** Function Generate blank TimeZone **/
	private String BlankTimezone(String id) {
		String result = "";
		// Each blank line keeps the shape of a real one: id, day digit, then five groups of
		// asterisks and 00.
		for (int d = 1; d <= 8; d++) {
			result += id + d + "********00********00********00********00********00"
					+ LabelUtil.endline;
		}
		return result;
	}

	/** Command Action **/
	ActionListener CommandAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// With a live connection and loaded data the command is sent at once. No data gives a
			// warning, and no connection leads to the auto-connect confirm.
			if (guiCenter.checkConnectionTAFF()) {
				if (data != null)
					SendCommand();
				else
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_no_data, LabelUtil.msg_err_no_data_timezone);
			} else {
				// Kept in a field so AutoConnection can hide and dispose this same dialog.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/** Auto connection of TAFF **/
	ActionListener AutoConnection = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			// The command's own checks run again once connected, so no data gives the same warning.
			if (guiCenter.GenerateAutoConnect())
				CommandAction.actionPerformed(e);
		}
	};
}
