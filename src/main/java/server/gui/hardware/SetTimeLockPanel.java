/*
 * Shows the time-lock table read from the XML file at fileIO's path and, on a press of its one
 * button, sends those rows as a command to the selected TAFF. The constructor builds the title, a
 * table panel held in detailPanel inside resultPanel, and the button, while data keeps the rows
 * for encoding. A press goes through CommandAction's connection and data checks, then
 * SendCommand's selection check, which encodes the rows with GenerateDataRequest and swaps the
 * table for the panel returned by CallResultCommandPanel. Without a connection a confirm dialog
 * offers AutoConnection, which connects and reruns CommandAction.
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

import server.data.TimeLockDB;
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

@SuppressWarnings("serial")
public class SetTimeLockPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Rows loaded by CreateTimeLockTable and read by CommandAction and GenerateDataRequest; column
	 * 0 of each row is never encoded.
	 */
	private Object[][] data = null;
	private TimeLockDB timeLockDB = null;

	public SetTimeLockPanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		setLayout(new BorderLayout());

		// CreateBody fills detailPanel, resultPanel and data, so they are set before any button
		// press can reach SendCommand.
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {

		// topic
		String menuTitle = LabelUtil.menuSetTimeLock;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-time-lock.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);

		// สร้าง panelwrapper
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

		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up holding the table panel, the reference SendCommand later removes
		// from resultPanel.
		detailPanel = (JPanel) CreateTimeLockTable();

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);

		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	private JComponent CreateButton() {
		// ปุ่ม control ด้านล่างขวา
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetTimeLock,
				FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetTimeLock);
		// CommandAction is a field whose initializer runs before the constructor body, so it is
		// already non-null here.
		btCommand.addActionListener(CommandAction);

		Component[] compArray = new Component[1];
		compArray[0] = btCommand;

		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1,
				100,
				5,
				5,
				0,
				10,
				15,
				25,
				165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	private JComponent CreateTimeLockTable() {
		timeLockDB = new TimeLockDB(fileIO.getPathXML());
		data = timeLockDB.getData();
		String[] columnNames = timeLockDB.getColumnNames();

		CellIndependentTableModel cTableModel = new CellIndependentTableModel(
				data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeLockDB", columnNames.length);
		// Columns are resized to fill the visible width of the table.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Columns are not rebuilt from the model, which keeps the widths set by initColumnSizes.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);

		JScrollPane scrollTable = new JScrollPane(table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);

		return panelBody;
	}

	private void SendCommand() {
		// เช็คก่อนว่าผู้ใช้ลากช้อยไหม
		if (guiCenter.CheckSelectTAFF() == true) {
			// The current panel is removed first so resultPanel's CENTER holds only the new result
			// panel.
			resultPanel.remove(detailPanel);

			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO,
					command, GenerateDataRequest());

			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// invalidate then validate re-lays out resultPanel so the swapped-in panel shows at
			// once.
			resultPanel.invalidate();
			resultPanel.validate();
		} else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}

	}

	/**
	 * Builds one text line per row: the 1-based row number, then each cell after column 0 passed
	 * through subTimeToStr, then LabelUtil.endline. For example, row index 0 with six cells gives
	 * "1", five converted times and the line end. With no data it writes eight lines numbered 1 to
	 * 8, each with five padStr fields of length 8 filled with '*'. getBytes uses the platform
	 * default charset.
	 */
	private byte[] GenerateDataRequest() {
		String result = "";
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				String tmp = "";
				for (int j = 0; j < data[i].length; j++) {
					String time = "";
					if (j != 0) {
						time = data[i][j].toString();
						tmp += StringUtil.subTimeToStr(time);
					}
				}
				result = result + Integer.toString(i + 1) + tmp
						+ LabelUtil.endline;
			}
		} else {
			for (int i = 0; i < 8; i++) {
				String tmp = "";
				for (int j = 0; j < 6; j++) {
					if (j != 0) {
						tmp += StringUtil.padStr("", 8, '*', true);
					}
				}
				result = result + Integer.toString(i + 1) + tmp
						+ LabelUtil.endline;
			}
		}
		return result.getBytes();
	}

	/**
	 * Only a connected TAFF with loaded data reaches SendCommand; missing data shows the no-data
	 * lock warning, and no connection opens a confirm dialog wired to AutoConnection.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF()) {
				if (data != null) {
					SendCommand();
				} else {
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_no_data,
							LabelUtil.msg_err_no_data_lock);
				}
			} else {
				// dialog confirm
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				// The dialog is kept in dlgConfirm so AutoConnection can hide and dispose it.
				dlgConfirm.setVisible(true);
			}

		}
	};

	/**
	 * Runs on confirm: the dialog is closed first, and CommandAction is repeated only when
	 * GenerateAutoConnect returns true, so a failed connect stops here.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			// The command's own checks run again once connected, so no data gives the same warning.
			if (guiCenter.GenerateAutoConnect())
				CommandAction.actionPerformed(e);
		}
	};
}
