/*
 * Shows the work codes loaded from WorkCodeDB in a table, with Clear and Set buttons that send the
 * same command to the selected TAFF. Both buttons share one listener, which stores the pressed
 * button's action command in cmdAction before checking the connection and loaded data. If there is
 * no connection, a confirm dialog's listener connects and repeats the data check. SendCommand then
 * reads cmdAction to choose an empty payload or the joined codes, and swaps the table in
 * resultPanel for the returned result panel.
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

import server.data.WorkCodeDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class SetWorkCodePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;

	private String command = null; // Command

	private JFrame frame = null;
	private JDialog dlgConfirm = null; // Dialog Confirm Autoconnection
	private JPanel detailPanel = null; // Detail panel
	private JPanel resultPanel = null; // Result panel

	/**
	 * Rows from WorkCodeDB.getData(). Only column 0 is sent, and null blocks both buttons.
	 */
	private Object[][] data = null; // Data
	private WorkCodeDB workcodeDB = null; // WorkCode Database

	/**
	 * Holds "Clear" or "Set" from the last button pressed. It is read by SendCommand, including
	 * when SendCommand runs later from the auto-connect path.
	 */
	private String cmdAction = null; // Command Action

	public SetWorkCodePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/** Create Logical Config TAFF Body panel **/
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetWorkCode;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-workcode.png",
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
		detailPanel = (JPanel) CreateWorkCodeTable();

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	/** Create button Set & Clear **/
	private JComponent CreateButton() {
		ButtonCenter btClearWorkCode = new ButtonCenter(LabelUtil.menuClearWorkCode,
				FontUtil.fontNormal14);
		btClearWorkCode.setName(LabelUtil.menuClearWorkCode);
		btClearWorkCode.addActionListener(CommandAction);
		// The action command, not the listener, tells the two buttons apart, since both use
		// CommandAction.
		btClearWorkCode.setActionCommand("Clear");

		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetWorkCode,
				FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetWorkCode);
		btCommand.addActionListener(CommandAction);
		btCommand.setActionCommand("Set");

		// Register mouse listener
		Component[] compArray = { btCommand, btClearWorkCode };
		guiCenter.RegisterMouseListener(compArray);

		// Set size buttons
		JPanel buttonPanel = new JPanel(new SpringLayout());
		// Added before Set, so Clear sits on the left of the one-row, two-column grid.
		buttonPanel.add(btClearWorkCode);
		buttonPanel.add(btCommand);

		// Lay out the buttons from left to right.
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5,
				0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	/** Create Table of WorkCode Database to SET **/
	private JComponent CreateWorkCodeTable() {
		// Create table of WorkCode Database
		workcodeDB = new WorkCodeDB(fileIO.getPathXML());
		data = workcodeDB.getData();
		String[] columnNames = workcodeDB.getColumnNames();

		// Create scroll pane of table
		final CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("WorkCodeDB", columnNames.length);
		// All columns are always stretched to fit here, whatever the frame width.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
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
		if (guiCenter.CheckSelectTAFF()) {
			resultPanel.remove(detailPanel);

			// Clear sends the command with an empty byte array. Set sends the joined work codes
			// built by GenerateDataRequest.
			if (cmdAction.equals("Clear"))
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO,
						command, "".getBytes());
			else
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
		// Joins the column-0 values with commas and no trailing comma. Rows A and B give "A,B",
		// one row gives just its value, and an empty or null table gives an empty array.
		String result = "";
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (i != 0)
					result += ",";
				result += data[i][0].toString();
			}
		}
		return result.getBytes();
	}

	/** Command Action **/
	ActionListener CommandAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Recorded before the connection check, so the choice survives the detour through the
			// confirm dialog.
			cmdAction = e.getActionCommand();
			if (guiCenter.checkConnectionTAFF()) {
				if (data != null)
					SendCommand();
				else
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_no_data,
							LabelUtil.msg_err_no_data_workcode);
			} else {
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

			// Calling CommandAction with this event would replace cmdAction with the dialog
			// button's action command. Repeating the data check here keeps the Clear or Set choice
			// from the original click.
			if (guiCenter.GenerateAutoConnect()) {
				if (data != null)
					SendCommand();
				else
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_no_data, LabelUtil.msg_err_no_data_workcode);
			}
		}
	};
}
