/*
 * Loads the time-unlock rows from TimeUnLockDB into a table and, on a button press, turns those
 * rows into a text request that goes to GuiCenter along with this panel's command. The constructor
 * builds everything once. CreateDetails fills the data field and the resultPanel/detailPanel pair.
 * SendCommand later swaps the table for the result panel that GuiCenter returns. The button first
 * requires a TAFF connection and offers an auto-connect dialog otherwise, and it refuses to send
 * when no rows were loaded.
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

import server.data.TimeUnLockDB;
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

public class SetTimeUnLockPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Command identifier passed unchanged to GuiCenter.CallResultCommandPanel with each request.
	 */
	private String command = null;

	private JFrame frame = null;
	/**
	 * Holds the connect-confirm dialog from the moment CommandAction shows it until AutoConnection
	 * closes it.
	 */
	private JDialog dlgConfirm = null;
	
	/**
	 * Component currently shown in resultPanel: it starts as the table and is replaced by the
	 * command result, so SendCommand must remove this exact reference before adding the next one.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
	/**
	 * Rows read from TimeUnLockDB, set by CreateTimeUnLockTable; CommandAction sends only when
	 * this is non-null.
	 */
	private Object[][] data = null;
	private TimeUnLockDB timeUnLockDB = null;

	public SetTimeUnLockPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetTimeUnLock;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-time-unlock.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}
	
	/**
	 * Wraps the table in a shadow-bordered container that stays in place while its centre content
	 * is swapped.
	 */
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// Replaces the panel built just above with the table container; only this one is added to
		// resultPanel.
		detailPanel = (JPanel) CreateTimeUnLockTable();

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetTimeUnLock, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetTimeUnLock);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = {btCommand};
		// Lets GuiCenter attach its shared mouse handling to the button.
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}
	
	private JComponent CreateTimeUnLockTable() {		
		timeUnLockDB = new TimeUnLockDB(fileIO.getPathXML());
		
		// Rows are kept in the data field because GenerateDataRequest and CommandAction read them
		// later.
		data = timeUnLockDB.getData();
		String[] columnNames = timeUnLockDB.getColumnNames();
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeUnLockDB", columnNames.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		
		JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);

		return panelBody;
	}

	private void SendCommand() {
		if (guiCenter.CheckSelectTAFF()) {
			// The old content must be removed first: adding to BorderLayout.CENTER does not remove
			// the previous child from the container.
			resultPanel.remove(detailPanel);

			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// Invalidating and then validating makes the container lay out and show the new child
			// at once.
			resultPanel.invalidate();
			resultPanel.validate();
		} else
			guiCenter.ShowDialogWarningSelectTAFF();
	}
	
	/**
	 * Builds one text line per data row: the day code, then the five time cells (columns 1 to 5)
	 * converted by StringUtil.subTimeToStr, then LabelUtil.endline; column 0 is not used. Example:
	 * a third row whose column 6 is "1" gives "C" followed by its five converted times. The string
	 * becomes bytes in the platform default charset.
	 */
	private byte[] GenerateDataRequest() {
		String result = "";
		if(data != null) {
			for(int i = 0; i < data.length; i++) {
				String tmp = "";
				int day = 0;
				String dayType = "";
				String merge1 = "";
				String merge2 = "";
				// Each cell in columns 1 to 7 must be non-null because toString is called on it. A
				// row shorter than eight columns leaves both merge flags empty, so it keeps its
				// plain day number.
				for(int j = 0; j < data[i].length; j++) {
					String time = "";
					if(j >= 1 && j <= 5) {
						time = data[i][j].toString();
						tmp += StringUtil.subTimeToStr(time);
					} else if(j == 6) {
						merge1 = data[i][j].toString();
					} else if(j == 7) {
						merge2 = data[i][j].toString();
					}
				}
				
				// Day codes follow row order, so row index 0 is day 1.
				day = i + 1;
				dayType = Integer.toString(day);
				// Column 6 is tested first, so a row flagged in both columns gets group 1 (upper
				// case).
				if(merge1.equals("1")) {
					dayType = MergeGroup("1", day);
				} else if(merge2.equals("1")) {
					dayType = MergeGroup("2", day);
				}
								
				result += dayType + tmp + LabelUtil.endline;
			}
		} else {
			// With no rows, it writes eight default lines numbered 1 to 8, each followed by five
			// filler fields made by padStr with '*'.
			for(int i = 0; i < 8; i++) {
				String tmp = "";
				for(int j = 0; j < 6; j++) {
					if(j != 0) {
						tmp += StringUtil.padStr("", 8, '*', true);
					}
				}
				result += Integer.toString(i + 1) + tmp + LabelUtil.endline;
			}
		}
		return result.getBytes();
	}
	
	/**
	 * Maps days 1 to 7 onto the letters A to G; any other day stays as its decimal number. Group
	 * "1" gives upper case, "2" gives lower case, and anything else leaves the letter upper case.
	 * Example: MergeGroup("2", 4) gives "d", and MergeGroup("1", 9) gives "9".
	 */
	public synchronized String MergeGroup(String groupType, int dayType) {
		String result = "";
		switch(dayType) {
		case 1 : result = "A"; break;
		case 2 : result = "B"; break;
		case 3 : result = "C"; break;
		case 4 : result = "D"; break;
		case 5 : result = "E"; break;
		case 6 : result = "F"; break;
		case 7 : result = "G"; break;
		default: result = Integer.toString(dayType); break;
		}
		if(groupType.equals("1")) {
			result = result.toUpperCase();
		} else if(groupType.equals("2")) {
			result = result.toLowerCase();
		}		
		return result;
	}

	/**
	 * Checks the TAFF connection first. If connected, it sends only when rows were loaded and
	 * otherwise shows the no-data warning. If not connected, it asks whether to connect, with
	 * AutoConnection as the confirm action.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF()) {
				if(data != null) {
					SendCommand();
				} else {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_no_data, LabelUtil.msg_err_no_data_unlock);
				}
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed before connecting, so it is gone whatever the
			// connection attempt returns.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// The command's own checks run again once connected, so no data gives the same warning.
			if (guiCenter.GenerateAutoConnect())
				CommandAction.actionPerformed(e);
		}
	};

}
