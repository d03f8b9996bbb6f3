/*
 * Shows the event-action records that EventActionDB loads from the XML file in a table, with a
 * detail form of event code, description and eleven action checkboxes below it. Selecting a row
 * copies it into the form. Edit unlocks the checkboxes, Save writes the form to the XML and then
 * back into the selected row, and Cancel reloads the form from that row. Search opens a dialog
 * whose listeners scan one column and wrap to the top, Print renders the table to a PDF, and
 * Default Set overwrites fifty records with a preset pattern. Table columns, XML tags and
 * checkboxes share one layout: index 0 is the code, 1 the description, and 2 onward hold checkbox
 * i-2 as "1" or "0".
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.EventActionDB;
import server.file.FileIOManager;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.dialogbox.DialogSetDefaultEvent;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class FileEventActionPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	private Logger log = null;
	private String file_name = LabelUtil.menuEventFile;
	private EventActionDB dataDB = null;
	/**
	 * Row data as returned by EventActionDB; it becomes the initial content of the table model.
	 */
	private Object[][] data = null;
	private String[] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * Tag names in the same order as the table columns, so tagElement[i] names the value in column
	 * i.
	 */
	private String[] tagElement = null;// Tag in XML
	private SortByDataTable sort = null;
	private DialogSearch dlgSearch = null;
	/**
	 * Choices offered by the search dialog; the selected index is used directly as the column to
	 * scan, so the order must match columns 0 and 1.
	 */
	private String[] searchLabel = { "Event Code", "Description" };
	/**
	 * The first search starts at the selected row itself; once this is cleared, later searches
	 * start one row below the selection.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin, colBegin;
	/**
	 * Code of the row selected when a button was pressed; Save passes it to updateXMLDocument to
	 * identify the record being replaced.
	 */
	private String currentCode = null;
	/**
	 * Holds "Edit" while an edit is in progress and null otherwise; the search-close listener uses
	 * it to decide how to restore selection.
	 */
	private String actionButton = null;
	/**
	 * Code taken from the form by the last SetObjectToXML call, looked up again by
	 * GetRowTableSelection.
	 */
	private String newCode = null;

	// Component
	private JButton btEdit = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;
	private JButton btDefault = null;
	private JTextFieldBorder txtEventCode = null;
	private JTextFieldBorder txtEventDesc = null;
	private JPanel[] subPanel = null;
	/**
	 * Eleven checkboxes; checkbox i mirrors table column i + 2 and XML tag i + 2.
	 */
	private JCheckBox[] chkAction = null;
	private GeneratePDFReport gPDF = null;
	/**
	 * Thirteen relative PDF column widths: code, description, then one per action checkbox.
	 */
	private float headerwidths[] = { 5, 25, 7, 7, 6, 6, 10, 7, 8, 8, 7, 10, 6 };
	private DialogSetDefaultEvent dlgSetDefault = null;

	/**
	 * Builds the whole UI first, because SetEnabledComponent reads the buttons, the table and the
	 * checkboxes, and then starts in browse mode.
	 */
	public FileEventActionPanel(GuiCenter guiCenter) {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = this.guiCenter.getFileIO();
		this.frame = this.guiCenter.getFrame();
		this.log = LogManager.getLogger(this.getClass().getName());
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
		SetEnabledComponent(false);
	}

	private JComponent CreateBody() {
		// The detail form is built before the table on purpose: CreateTable selects row 0, which
		// fires the selection listener and writes into the text fields and checkboxes, so they
		// must already exist.
		JComponent componentDetails = CreateDetail();
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);
		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				null, 10, this.guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();
		// The fourth argument of each createButton call ("Edit", "Save" and so on) is the action
		// command that ButtonListener compares against.
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true,
				URLUtil.createImageIcon(getClass(), "edit.png", true), null, LabelUtil.bt_name_edit,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true,
				URLUtil.createImageIcon(getClass(), "save.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true,
				URLUtil.createImageIcon(getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true,
				URLUtil.createImageIcon(getClass(), "search.png", true), null, LabelUtil.bt_name_search,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true,
				URLUtil.createImageIcon(getClass(), "print.png", true), null, LabelUtil.bt_name_print,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		// HTML label so the caption wraps onto two centred lines.
		String lbTA = "<html><center>Default<br>Set</html>";
		btDefault = accessor.createButton(lbTA, "", ButtonListener, "Default", null, true, null, null, "Default Set",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btDefault.setForeground(new Color(31, 157, 75));
		JPanel panelBtDefault = new JPanel(new SpringLayout());
		panelBtDefault.setBackground(Color.WHITE);
		panelBtDefault.add(btDefault);
		SpringUtilities.makeCompactGridButton(panelBtDefault, 1, 1, 0, 0, 3, 0, 0, 0, 40, 50);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btEdit);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);
		toolBar.addSeparator();
		toolBar.add(panelBtDefault);

		Component[] compArray = { btEdit, btSave, btCancel, btSearch, btPrint, btDefault };
		// Hands the toolbar buttons to GuiCenter so it can attach its shared mouse listener.
		this.guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
		return panelTool;
	}

	private JComponent CreateTable() {
		sort = new SortByDataTable();
		// Records are read from the XML path that FileIOManager provides.
		dataDB = new EventActionDB(fileIO.getPathXML());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("EventDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateColumnsFromModel(false);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				// SetDataToDetails checks the row against the row count again before reading it.
				if ((viewRow >= 0) && (viewRow <= table.getRowCount()))
					SetDataToDetails(viewRow);
			}
		});
		table.setRowSelectionAllowed(true);
		// Selecting the first row fills the detail form at start-up through the listener above.
		table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Insets ins = new Insets(0, 0, 1, 0);
		scrollTable.setBorder(new TableBorder(ins));
		// Status bar shows the record count, e.g. "… : 50 Record".
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateDetail() {
		txtEventCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtEventCode.setEditable(false);
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI(LabelUtil.lb_event_code, FontUtil.fontNormal14));
		panelTop.add(txtEventCode);
		SpringUtilities.makeGridColRow(panelTop, 1, 2, 4, 8, 10, 3, 0, 0, 20, 140);
		txtEventDesc = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtEventDesc.setEditable(false);
		JPanel panelCenter = new JPanel(new SpringLayout());
		panelCenter.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
		panelCenter.add(txtEventDesc);
		SpringUtilities.makeGridColRow(panelCenter, 1, 2, 7, 0, 10, 3, 0, 0, 20, 480);

		// Checkboxes 4 and 9 are linked by listeners: ticking 9 also ticks 4, and unticking 4 also
		// unticks 9.
		chkAction = new JCheckBox[11];
		subPanel = new JPanel[11];
		for (int i = 0; i < chkAction.length; i++) {
			chkAction[i] = new JCheckBox();
			subPanel[i] = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			if (i == 9)
				chkAction[i].addActionListener(CheckWriteTransAction);
			else if (i == 4)
				chkAction[i].addActionListener(ClearWriteTransAction);

		}
		subPanel[0].add(chkAction[0]);
		subPanel[0].add(new MyLabelUI(LabelUtil.lb_unlock_out1, FontUtil.fontNormal14));
		subPanel[1].add(chkAction[1]);
		subPanel[1].add(new MyLabelUI(LabelUtil.lb_alarm_out2, FontUtil.fontNormal14));
		subPanel[2].add(chkAction[2]);
		subPanel[2].add(new MyLabelUI(LabelUtil.lb_bell_out3, FontUtil.fontNormal14));
		subPanel[3].add(chkAction[3]);
		subPanel[3].add(new MyLabelUI(LabelUtil.lb_out4, FontUtil.fontNormal14));

		subPanel[4].add(chkAction[4]);
		subPanel[4].add(new MyLabelUI(LabelUtil.lb_write_trans, FontUtil.fontNormal14));
		subPanel[5].add(chkAction[5]);
		subPanel[5].add(new MyLabelUI(LabelUtil.lb_all_lock, FontUtil.fontNormal14));
		subPanel[6].add(chkAction[6]);
		subPanel[6].add(new MyLabelUI(LabelUtil.lb_all_unlock, FontUtil.fontNormal14));
		subPanel[7].add(chkAction[7]);
		subPanel[7].add(new MyLabelUI(LabelUtil.lb_all_alarm, FontUtil.fontNormal14));

		subPanel[8].add(chkAction[8]);
		subPanel[8].add(new MyLabelUI(LabelUtil.lb_capture, FontUtil.fontNormal14));
		subPanel[9].add(chkAction[9]);
		subPanel[9].add(new MyLabelUI(LabelUtil.lb_sw_write_trans, FontUtil.fontNormal14));
		subPanel[10].add(chkAction[10]);
		subPanel[10].add(new MyLabelUI(LabelUtil.lb_sw_3rdparty, FontUtil.fontNormal14));

		JPanel panelBottom = new JPanel(new SpringLayout());
		// Fifteen components are added in order: the action label, checkboxes 0-3, a blank, 4-7, a
		// blank, 8-10 and a final blank; the grid call below arranges them in this order.
		panelBottom.add(new MyLabelUI(LabelUtil.lb_action, FontUtil.fontNormal14));
		panelBottom.add(subPanel[0]);
		panelBottom.add(subPanel[1]);
		panelBottom.add(subPanel[2]);
		panelBottom.add(subPanel[3]);
		panelBottom.add(new JLabel(" "));
		panelBottom.add(subPanel[4]);
		panelBottom.add(subPanel[5]);
		panelBottom.add(subPanel[6]);
		panelBottom.add(subPanel[7]);
		panelBottom.add(new JLabel(" "));
		panelBottom.add(subPanel[8]);
		panelBottom.add(subPanel[9]);
		panelBottom.add(subPanel[10]);
		panelBottom.add(new JLabel(" "));

		SpringUtilities.makeCompactGridSouthDifXcol(panelBottom, 3, 5, 39, 0, 5, 0, 3, 0, 20, 165);

		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 115));
		panelInner.add(panelTop, BorderLayout.NORTH);
		panelInner.add(panelCenter, BorderLayout.CENTER);
		panelInner.add(panelBottom, BorderLayout.PAGE_END);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}

	/**
	 * True enters edit mode (Save, Cancel and checkboxes on; Edit, Search, Print, Default and the
	 * table off) and false returns to browse mode. An empty table keeps Edit, Search and Print off
	 * either way. The table is disabled while editing so the selected row, which Save later writes
	 * into, cannot change.
	 */
	private void SetEnabledComponent(boolean setDefalut) {
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);
		btDefault.setEnabled(!setDefalut);
		if (table.getRowCount() == 0) {
			btEdit.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		} else {
			btEdit.setEnabled(!setDefalut);
			btSearch.setEnabled(!setDefalut);
			btPrint.setEnabled(!setDefalut);
		}
		table.setEnabled(!setDefalut);

		int iEvCode = 0;
		try {
			// A code that is not a number counts as 0.
			iEvCode = Integer.parseInt(txtEventCode.getText().trim());
		} catch (Exception e) {
			iEvCode = 0;
		}
		for (int i = 0; i < chkAction.length; i++) {
			chkAction[i].setEnabled(setDefalut);

			// Capture is only available for event codes 1-23 and 49
			if (((iEvCode >= 1) && (iEvCode <= 23)) || (iEvCode == 49)) {

			} else
				chkAction[8].setEnabled(false);

		}
	}

	/**
	 * Copies the form into the selected row: the description into column 1 and each checkbox as
	 * "1" or "0" into column i + 2; the code column is left unchanged.
	 */
	private void UpdateDataToTable() {
		int row = table.getSelectedRow();
		table.setValueAt(txtEventDesc.getText().trim(), row, 1);
		for (int i = 0; i < chkAction.length; i++) {
			String tmp = "0";
			if (chkAction[i].isSelected())
				tmp = "1";
			table.setValueAt(tmp, row, i + 2);
		}
	}

	/**
	 * Reverse of UpdateDataToTable: any cell value other than "1" leaves its checkbox unticked.
	 * Columns 2 onward map one-to-one onto the eleven checkboxes, so the table must not have more
	 * than thirteen columns.
	 */
	private void SetDataToDetails(int row) {
		if ((row >= 0) && (row < table.getRowCount())) {
			txtEventCode.setText(table.getValueAt(row, 0).toString());
			txtEventDesc.setText(table.getValueAt(row, 1).toString());
			for (int i = 2; i < table.getColumnCount(); i++) {
				String tmp = table.getValueAt(row, i).toString();
				boolean isSelected = false;
				if (tmp.equals("1"))
					isSelected = true;
				chkAction[i - 2].setSelected(isSelected);
			}
		}
	}

	/**
	 * Returns the first row whose column-0 value equals the trimmed newCode, or -1 when none does.
	 */
	private int GetRowTableSelection() {
		int row = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 0).equals(newCode.trim()))
				return i;
		}
		return row;
	}

	/**
	 * Scans only column cBegin, from row rBegin downward, for a case-insensitive substring.
	 * Returns {row, column} for the first hit, or null when there is none, including when rBegin
	 * is at or past the last row.
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr) {
		int[] result = null;
		String tmp;
		int totalRow = table.getRowCount();
		for (int i = rBegin; i < totalRow; i++) {
			tmp = table.getValueAt(i, cBegin).toString().toLowerCase();

			if (tmp.indexOf(findStr.toLowerCase()) > -1) {
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;
				return result;
			}
		}
		return result;
	}

	/**
	 * Builds fifty records with codes "01" to "50". Each record has one row fewer than tagElement
	 * because the description tag is skipped: row 0 is the code and row i-1 holds tag i. Tag i
	 * matches checkbox i-2, so tags 6, 11 and 12 are checkboxes 4, 9 and 10.
	 */
	private synchronized Vector<Object[][]> SetObjectToDefaultXML(int type) {
		Vector<Object[][]> result = new Vector<Object[][]>();
		int index = 0;
		for (int j = 0; j < 50; j++) {
			String code = "";
			index = j + 1;
			Object[][] data = new Object[tagElement.length - 1][2];
			Object tmp = null;
			data[0][0] = tagElement[0];
			// Zero-pads single digits: j = 4 gives index 5 and code "05".
			if (index < 10)
				code = "0" + index;
			else
				code = "" + index;
			data[0][1] = code;
			for (int i = 2; i <= data.length; i++) {
				tmp = "0";
				data[i - 1][0] = tagElement[i];
				switch (type) {
				// Type 1: codes 01-09 except 06 get tags 6, 11 and 12 set to "1"; every other
				// value is "0".
				case 1:
					if ((j >= 0) && (j <= 8)) {
						if ((i == 6) || (i == 11) || (i == 12)) {
							if (j == 5) {
								tmp = "0";
							} else {
								tmp = "1";
							}
						}
					}
					break;
				// Type 2: codes 01-09 except 06 get tag 2 (OUT1), and every code, including 06 and
				// 10-50, gets tags 6, 11 and 12.
				case 2:
					if ((j >= 0) && (j <= 8) && (i == 2)) { // OUT1
						if (j == 5) {
							tmp = "0";
						} else {
							tmp = "1";
						}
					} else if ((i == 6) || (i == 11) || (i == 12)) {
						tmp = "1";
					}
					break;
				// Type 3: codes 01-09 except 06 get tags 2, 11 and 12, and every code gets tag 6;
				// code 06 therefore ends up with tag 6 only. Any other type leaves every value at
				// "0".
				case 3:
					if ((j >= 0) && (j <= 8) && ((i == 2) || (i == 11) || (i == 12))) {
						if (j == 5) {
							tmp = "0";
						} else {
							tmp = "1";
						}
					} else if (i == 6)
						tmp = "1";
					break;
				default:
				}

				data[i - 1][1] = tmp;
			}
			result.add(data);
		}

		return result;
	}

	/**
	 * Turns the form into tag/value pairs in tag order: the code, the trimmed description, then
	 * "1" or "0" for each checkbox. It also stores the code in newCode for a later row lookup.
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] data = new Object[tagElement.length][2];
		Object tmp = null;
		data[0][0] = tagElement[0];
		data[0][1] = txtEventCode.getText().trim();
		newCode = txtEventCode.getText().trim();
		data[1][0] = tagElement[1];
		data[1][1] = txtEventDesc.getText().trim();
		for (int i = 2; i < data.length; i++) {
			tmp = "0";
			data[i][0] = tagElement[i];
			if (chkAction[i - 2].isSelected())
				tmp = "1";
			data[i][1] = tmp;
		}
		for (int i = data.length; i < data.length; i++) {// Set Empty Action set 0
			data[i][0] = tagElement[i];
			data[i][1] = "0";
		}
		return data;
	}

	ActionListener ButtonListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			// With no row selected, getSelectedRow returns -1 and the lookup throws; that
			// exception is caught and currentCode is set to null.
			if (table.getRowCount() > 0) {
				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else {
				currentCode = null;
			}

			if (cmdAction.equals("Edit")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			} else if (cmdAction.equals("Save")) {
				Object[][] dataToXML = SetObjectToXML();

				// Only 0 and 1 are handled: 0 shows a warning and keeps edit mode, and 1 leaves
				// edit mode and copies the form into the row; any other result changes nothing.
				int result = dataDB.updateXMLDocument(currentCode, dataToXML);
				if (result == 0) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
				} else if (result == 1) {
					// The table is still disabled at this point, so UpdateDataToTable writes into
					// the row that was edited.
					SetEnabledComponent(false);
					UpdateDataToTable();
					actionButton = null;
					log.info("[" + file_name + "] Edit data id = " + currentCode + " to " + newCode);
				}
			} else if (cmdAction.equals("Cancel")) {
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
				actionButton = null;
			} else if (cmdAction.equals("Search")) {
				// The main frame stays disabled until CloseFindListener re-enables it.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			} else if (cmdAction.equals("Print")) {// Print
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				// A false result from the PDF generator is reported as a failure to open the file.
				if (!gPDF.makeVerticalReport(LabelUtil.pdf_event, LabelUtil.report_event, table, headerwidths,
						dataDB.getColumnNamesPDF())) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			} else if (cmdAction.equals("Default")) {// Default
				dlgSetDefault = new DialogSetDefaultEvent(frame, SetDefaultEvent);
				dlgSetDefault.setVisible(true);

			}
		}
	};

	/**
	 * Runs each time the search dialog asks to find. An empty query reports an error and turns off
	 * row selection. Otherwise it scans the chosen column from the start row and, on no match,
	 * scans again from row 0. Example: with 10 rows and row 9 selected, a repeat search starts at
	 * 10, finds nothing, and wraps to row 0.
	 */
	ActionListener FindListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();
			if (findStr.trim().length() == 0) {
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row;
				} else {
					rowBegin = row + 1;
					// A start equal to the row count is not reset here; FindText returns null for
					// it, so the retry from row 0 below handles the wrap.
					if (rowBegin > table.getRowCount())
						rowBegin = 0;
				}
				int[] rc = FindText(rowBegin, colBegin, findStr);
				if (rc == null) {
					rc = FindText(0, colBegin, findStr);
					if (rc == null) {
						dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
						table.setRowSelectionAllowed(false);
					} else {
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
						table.requestFocus();
					}
				} else {
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
					table.requestFocus();
				}
			}
			dlgSearch.requestFocus();
		}
	};

	/**
	 * Re-enables the frame, closes the dialog and restores row selection according to
	 * actionButton. During an edit it reselects the row whose code matches newCode.
	 */
	ActionListener CloseFindListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			if (actionButton == null)
				table.setRowSelectionAllowed(true);
			else if (actionButton.equals("Add"))
				table.setRowSelectionAllowed(false);
			else if (actionButton.equals("Edit")) {
				table.setRowSelectionAllowed(true);
				table.changeSelection(GetRowTableSelection(), 0, false, false);
			} else {
				table.setRowSelectionAllowed(true);
			}
		}
	};

	// Set Default
	ActionListener SetDefaultEvent = new ActionListener() {
		// Uses type 0 (all zero) when the dialog reference is missing. On success (1) it copies
		// each record into table row i: record row j goes to column j + 1, which is tag j + 1
		// since record row 0 holds the code. It then refreshes the form from the selected row and
		// closes the dialog; any other result makes the dialog show its error.
		public void actionPerformed(ActionEvent e) {
			int type = 0;
			if (dlgSetDefault != null) {
				type = dlgSetDefault.GetTypeDefault();
			}
			Vector<Object[][]> dataToXML = SetObjectToDefaultXML(type);

			int cond = dataDB.updateDefaultXMLDocument(dataToXML);

			if (cond == 1) {
				for (int i = 0; i < dataToXML.size(); i++) {
					Object[][] obj = dataToXML.get(i);
					for (int j = 1; j < obj.length; j++) {
						table.setValueAt(obj[j][1], i, j + 1);
					}
				}
				SetDataToDetails(table.getSelectedRow());

				dlgSetDefault.setVisible(false);
				dlgSetDefault.dispose();
			} else if (dlgSetDefault != null) {
				dlgSetDefault.GenGuiError();
			}

		}
	};

	ActionListener CheckWriteTransAction = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			// Keeps checkbox 9 enabled after the click, and ticking it also ticks checkbox 4.
			chkAction[9].setEnabled(true); // Enabled
			if (chkAction[9].isSelected()) {
				chkAction[4].setSelected(true);
			}
		}
	};

	ActionListener ClearWriteTransAction = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			// Unticking checkbox 4 also unticks checkbox 9, so 9 cannot stay ticked without 4.
			if (!chkAction[4].isSelected()) {
				chkAction[9].setSelected(false);
			}
		}
	};
}
