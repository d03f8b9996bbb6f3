/*
 * A Swing panel for keeping a list of holidays. It shows a table of records from HolidayDB, which
 * reads the XML path given by FileIOManager, a detail area with a date field and a description
 * field, and a toolbar. Selecting a row copies its cells into the detail fields. Add and Edit
 * switch the panel into edit mode. Save turns the fields into tag/value pairs, writes them to
 * HolidayDB, and only on success mirrors the change into the table model and re-sorts it. The
 * actionButton field records which mode Save applies to, and currentCode and newCode hold the old
 * and new date keys.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.HolidayDB;
import server.file.FileIOManager;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.DialogCalendarPanel;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Shown through GuiCenter; each toolbar button routes to ButtonListener by its action command
 * string.
 */
public class FileHolidayPanel extends JPanel {

	// Field
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	private Logger log = null;
	/**
	 * Used as the panel title, as the status bar prefix and as the tag in log lines.
	 */
	private String file_name = LabelUtil.menuHolidayFile;

	private HolidayDB dataDB = null;
	/**
	 * Column 0 of each row holds the date in display format; the database keeps dates in its own
	 * format, so they are converted both ways.
	 */
	private Object[][] data = null;
	private String[] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML element names; SetObjectToXML reads one detail component per entry, so its length must
	 * not exceed compArray's size.
	 */
	private String[] tagElement = null;
	private SortByDataTable sort = null;

	private ArrayList<JComponent> compArray = null;
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * DialogSearch reports the selected index of these labels, which FindText uses directly as the
	 * table column, so their order must match the columns.
	 */
	private String[] searchLabel = { "Date", "Description" };
	/**
	 * True only until the first search: that search starts at the selected row itself, and every
	 * later one starts on the row below it.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin, colBegin;

	/**
	 * The column 0 value of the row selected when a button was pressed, or null when nothing is
	 * selected; Edit and Delete refuse to run while it is null.
	 */
	private String currentCode = null;
	/**
	 * Holds "Add" or "Edit" from the last time edit mode was entered; Save and CloseFindListener
	 * branch on it, and nothing here clears it.
	 */
	private String actionButton = null;
	/**
	 * The display-format date taken from the date field on Save; GetRowTableSelection finds the
	 * saved row again by this value after sorting.
	 */
	private String newCode = null;

	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;

	private JTextFieldBorder txtholi_date = null;
	private JTextFieldBorder txtdesc = null;
	/**
	 * Bound to txtholi_date, which is not editable, so the calendar picker is the only way to
	 * change the date.
	 */
	private DialogCalendarPanel calendarSt = null;

	private GeneratePDFReport gPDF = null;
	/**
	 * Relative column widths handed to the PDF report generator.
	 */
	private float headerwidths[] = { 5, 20, 60 };

	public FileHolidayPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(getClass().getName());

		// Create Panel
		this.setLayout(new BorderLayout());
		// SetEnabledComponent runs after CreateBody because it touches the buttons and the table,
		// which only exist once CreateBody has built them.
		this.add(CreateBody(), "Center");

		// Load Default
		SetEnabledComponent(false);

	}

	/**
	 * The details are built and registered in compArray before CreateTable, because CreateTable
	 * selects row 0 and its selection listener copies that row into compArray.
	 */
	private JComponent CreateBody() {
		JComponent componentDetails = CreateDetail();
		AddComponent();

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), "First");
		panelBody.add(CreateTable(), "Center");
		panelBody.add(componentDetails, "Last");

		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				null, 10, guiCenter);
		panel.add(panelBody, "Center");

		return panel;
	}

	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();

		// Create Button
		btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true,
				URLUtil.createImageIcon(this.getClass(), "add.png", true), null, LabelUtil.bt_name_add,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true,
				URLUtil.createImageIcon(this.getClass(), "edit.png", true), null, LabelUtil.bt_name_edit,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true,
				URLUtil.createImageIcon(this.getClass(), "remove.png", true), null, LabelUtil.bt_name_delete,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true,
				URLUtil.createImageIcon(this.getClass(), "save.png", true), null, LabelUtil.bt_name_save,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true,
				URLUtil.createImageIcon(this.getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true,
				URLUtil.createImageIcon(this.getClass(), "search.png", true), null, LabelUtil.bt_name_search,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true,
				URLUtil.createImageIcon(this.getClass(), "print.png", true), null, LabelUtil.bt_name_print,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btAdd);
		toolBar.add(btEdit);
		toolBar.add(btDelete);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);

		// Hands all toolbar buttons to guiCenter for its shared mouse handling.
		Component compArray[] = { btAdd, btEdit, btDelete, btSave, btCancel, btSearch, btPrint };
		guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, "First");

		return panelTool;
	}

	private JComponent CreateTable() {
		sort = new SortByDataTable();
		dataDB = new HolidayDB(fileIO.getPathXML());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		// Column widths are looked up under the "HolidayDB" key.
		table.initColumnSizes("HolidayDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// Keeps the configured columns when the model later fires change events on insert, update
		// or delete.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Add Event to Table
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				// This allows viewRow equal to the row count, but SetDataToDetails checks the row
				// again with a strict bound, so an out-of-range row is ignored there.
				if (viewRow >= 0 && viewRow <= table.getRowCount()) {
					SetDataToDetails(viewRow);
				}
			}
		});
		table.setRowSelectionAllowed(true);
		// Selects the first record so the detail area starts filled from it.
		table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// The status bar shows the current record count; Save and Delete refresh it after changing
		// rows.
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, "Center");

		return panel;
	}

	private JComponent CreateDetail() {
		/* Panel (Top) */
		txtholi_date = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Read-only, so the date is written only by the calendar picker or by ClearComponent.
		txtholi_date.setEditable(false);

		calendarSt = new DialogCalendarPanel(frame, 15, txtholi_date,
				URLUtil.createImageIcon(this.getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);

		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
		panelTop.add(calendarSt);
		SpringUtilities.makeGridColRow(panelTop, 1, 2, 78, 8, 10, 3, 0, 0, 20, 160);

		/* Panel (Center) */
		txtdesc = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtdesc.setEditable(false);

		JPanel panelCenter = new JPanel(new SpringLayout());
		panelCenter.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
		panelCenter.add(txtdesc);
		SpringUtilities.makeGridColRow(panelCenter, 1, 2, 37, 0, 10, 3, 0, 0, 20, 480);

		JPanel panelInner = new JPanel(new BorderLayout());
		// The fixed preferred size keeps the detail strip at the bottom of the BorderLayout at a
		// constant height.
		panelInner.setPreferredSize(new Dimension(640, 56));
		panelInner.add(panelTop, "North");
		panelInner.add(panelCenter, "Center");

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, "First");

		return panelDetail;
	}

	/**
	 * The list index of each field equals its table column and its tagElement position: 0 is the
	 * date and 1 is the description.
	 */
	private void AddComponent() {
		compArray = new ArrayList<JComponent>();
		compArray.add(0, txtholi_date);
		compArray.add(1, txtdesc);
	}

	/**
	 * Resets the fields for a new entry, with the date defaulting to today.
	 */
	private void ClearComponent() {
		txtholi_date.setText(DatetimeUtil.getCurrentDate());
		txtdesc.setText("");
		txtholi_date.grabFocus();
	}

	/**
	 * true turns edit mode on: Save and Cancel enabled, Add, Edit and the table disabled,
	 * description editable, calendar button shown, date background white. false restores browse
	 * mode. On an empty table Edit, Delete, Search and Print stay disabled in both modes.
	 */
	private void SetEnabledComponent(boolean setDefalut) {
		btAdd.setEnabled(!setDefalut);
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);

		if (table.getRowCount() == 0) {
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		} else {
			btEdit.setEnabled(!setDefalut);
			btDelete.setEnabled(!setDefalut);
			btSearch.setEnabled(!setDefalut);
			btPrint.setEnabled(!setDefalut);
		}
		table.setEnabled(!setDefalut);

		txtdesc.setEditable(setDefalut);
		calendarSt.SetVisible(setDefalut);

		Color bg = this.getBackground();
		if (setDefalut) {
			bg = Color.WHITE;
		}
		txtholi_date.setBackground(bg);
		calendarSt.setToolTipText(LabelUtil.lb_calendar);
	}

	// Write the detail fields into the selected table row
	private void UpdateDataToTable() {
		// Edit keeps the row selected in the table, so the detail values overwrite that same row
		// before it is re-sorted.
		int row = table.getSelectedRow();
		newCode = StringUtil.getValueFromComponent(compArray.get(0));

		for (int i = 0; i < compArray.size(); i++) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
		}

	}

	/**
	 * Each compArray entry is cast to JTextField, and each cell is copied as text into the field
	 * with the same index.
	 */
	private void SetDataToDetails(int row) {
		if (row >= 0 && row < table.getRowCount()) {
			for (int i = 0; i < compArray.size(); i++) {
				JTextField comp = (JTextField) compArray.get(i);
				comp.setText(table.getValueAt(row, i).toString());
			}
		}
	}

	/**
	 * A linear scan of column 0 for the trimmed newCode that returns the first matching row, or -1
	 * if no row matches.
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
	 * A case-insensitive substring match down column c from row r to the last row, returning {row,
	 * c} or null. It does not wrap, so FindListener makes a second pass from row 0 itself.
	 */
	private int[] FindText(int r, int c, String findStr) {
		int result[] = null;
		String tmp = "";
		int totalRow = table.getRowCount();
		for (int i = r; i < totalRow; i++) {
			tmp = table.getValueAt(i, c).toString().toLowerCase();
			if (tmp.indexOf(findStr.toLowerCase()) > -1) {
				result = new int[2];
				result[0] = i;
				result[1] = c;
				return result;
			}
		}
		return result;
	}

	/**
	 * Used by Edit: the new date counts as a duplicate only if another row, not the selected one,
	 * already has it, so saving an unchanged date passes.
	 */
	private boolean CheckDuplicateID() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		int oldRow = table.getSelectedRow();

		for (int i = 0; i < table.getRowCount(); i++) {
			String tmp = table.getValueAt(i, 0).toString();
			if (tmp.trim().equals(newID.trim()) && oldRow != i) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Used by Add: a match in any row counts as a duplicate.
	 */
	private boolean CheckDuplicateIDAddAction() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));

		for (int i = 0; i < table.getRowCount(); i++) {
			String tmp = table.getValueAt(i, 0).toString();
			if (tmp.trim().equals(newID.trim())) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Builds one table row from the [tag, value] pairs, putting pair i into column i. It requires
	 * no more pairs than columns, and turns the first value from the database date form back into
	 * display form. A null input gives null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML) {

		Object[] data = null;
		if (dataXML != null) {
			data = new Object[columnNames.length];
			String result = "";
			for (int i = 0; i < dataXML.length; i++) {
				result = dataXML[i][1].toString();
				if (i == 0) {
					result = StringUtil.subStrYMDToDate(result);
				}
				data[i] = result;
			}
			return data;
		} else {
			return data;
		}
	}

	/**
	 * Pairs each tagElement name with the component at the same index. The date is kept in display
	 * form in newCode but stored in database form, and any blank value is stored as a single
	 * space.
	 */
	private synchronized Object[][] SetObjectToXML() {

		Object[][] data = new Object[tagElement.length][2];
		String result = "";
		for (int i = 0; i < data.length; i++) {
			data[i][0] = tagElement[i];
			result = StringUtil.getValueFromComponent(compArray.get(i));
			if (i == 0) {
				newCode = result; // Use as New Code
				result = DatetimeUtil.dateToDateBaseFormat(result.trim());
			}

			if (result.trim().equals(""))
				result = " ";
			data[i][1] = result;
		}
		return data;
	}

	// -------------------------------------------------- //
	// Event
	// -------------------------------------------------- //

	// Event Button
	ActionListener ButtonListener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			// With no selection getSelectedRow is -1, so the lookup throws and currentCode becomes
			// null.
			if (table.getRowCount() > 0) {
				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else {
				currentCode = null;
			}

			if (cmdAction.equals("Add")) {

				// The table is capped at 100 records; Save checks the cap again before inserting.
				if (table.getRowCount() >= 100) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
							LabelUtil.msg_warning_limit_data + " 100 Records.");
				} else {
					// Row selection stays off while the new record is being typed; Save or Cancel
					// turns it back on.
					table.setRowSelectionAllowed(false);
					SetEnabledComponent(true);
					actionButton = cmdAction;
					ClearComponent();
				}

			} else if (cmdAction.equals("Edit")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);

				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}

			} else if (cmdAction.equals("Delete")) {

				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);

				} else {
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data,
							LabelUtil.msg_confirm_del, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}

			}

			// Save Data
			else if (cmdAction.equals("Save")) {
				// Runs before the mode branch so that newCode is set for both the Add and the Edit
				// path.
				Object[][] dataToXML = SetObjectToXML();

				if (actionButton.equals("Add")) {

					if (table.getRowCount() >= 100) {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
								LabelUtil.msg_warning_limit_data + " 100 Records.");
						table.setRowSelectionAllowed(true);
						SetDataToDetails(table.getSelectedRow());
						SetEnabledComponent(false);
					} else {
						Object[] dataToTable = SetObjectToTable(dataToXML);
						if (CheckDuplicateIDAddAction()) {
							// The XML document is written first, and the table model is changed
							// only after that write succeeds.
							if (dataDB.addXMLDocument(dataToXML)) {
								cTableModel.insertRow(table.getRowCount(), dataToTable);
								// After the row is appended at the end, the whole model is
								// re-sorted on column 0, and the new row is found again by newCode
								// to be selected.
								sort.sortAllRowsBy(cTableModel, 0, false);
								cTableModel.fireTableRowsInserted(0, table.getRowCount());
								table.setRowSelectionAllowed(true);
								table.changeSelection(GetRowTableSelection(), 0, false, false);
								// Edit mode is left on and the fields are cleared, so another
								// holiday can be entered straight away.
								ClearComponent();
								log.info("[" + file_name + "] Add Date = " + newCode);
								guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
							} else {
								Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
										LabelUtil.msg_err_save_incorrect);
							}
						} else {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
									LabelUtil.msg_err_save_dup_date);
							compArray.get(0).grabFocus();
						}

					}

				} else if (actionButton.equals("Edit")) {

					if (CheckDuplicateID()) {
						// The key for the update is the selected row's old date, converted to
						// database form.
						currentCode = DatetimeUtil
								.dateToDateBaseFormat(table.getValueAt(table.getSelectedRow(), 0).toString());
						// 0 means the update failed and 1 means it succeeded; any other value does
						// nothing.
						int result = dataDB.updateXMLDocument(currentCode, dataToXML);
						if (result == 0) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data,
									LabelUtil.msg_err_save_incorrect);
						} else if (result == 1) {
							// Writes the fields into the selected row before sorting, so the
							// edited row moves to its new sorted place and is reselected by
							// newCode.
							UpdateDataToTable();
							SetEnabledComponent(false);
							sort.sortAllRowsBy(cTableModel, 0, false);
							cTableModel.fireTableRowsUpdated(0, table.getRowCount());
							log.info("[" + file_name + "] Edit Date = " + currentCode + " to " + newCode);
							table.changeSelection(GetRowTableSelection(), 0, false, false);
						}
					} else {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_date);
						compArray.get(0).grabFocus();
					}

				}

			} else if (cmdAction.equals("Cancel")) {
				// No data is written: the details are refilled from the selected row and browse
				// mode is restored.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());

				SetEnabledComponent(false);

			} else if (cmdAction.equals("Search")) {

				// The main frame stays disabled until CloseFindListener enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();

			} else if (cmdAction.equals("Print")) {

				// The report is built from the rows currently in the table, using headerwidths for
				// the columns.
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				if (!gPDF.makeVerticalReport(LabelUtil.pdf_holiday, LabelUtil.report_holiday, table, headerwidths,
						dataDB.getColumnNamesSet())) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			}

		}
	};

	/**
	 * Runs after the delete confirmation. It removes the record from the XML document first, then
	 * the model row, and moves the selection to the same index. If the last row was removed it
	 * moves to the one above: with 5 rows, deleting index 4 leaves 4 rows, so 4 becomes 3. Any
	 * exception shows a warning.
	 */
	ActionListener RemoveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			try {
				int selectRow;
				currentCode = DatetimeUtil.dateToDateBaseFormat(table.getValueAt(table.getSelectedRow(), 0).toString());
				if (dataDB.removeXMLDocument(currentCode)) {
					if (table.getSelectedRow() >= 0) {
						selectRow = table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());

						// When the removed row was the last one, the fields are cleared before the
						// row above is selected and refills them.
						if (selectRow == table.getRowCount()) {
							selectRow--;
							ClearComponent();
						}
						table.changeSelection(selectRow, 0, false, false);
						log.info("[" + file_name + "] Delete Date = " + currentCode);
					}

					// With no rows left, nothing refills the details, so the date field is blanked
					// here.
					if (table.getRowCount() == 0) {
						txtholi_date.setText("");
					}

					guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
				} else {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
				}

			} catch (Exception ex) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
			}
		}
	};

	// Event Search
	ActionListener FindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();

			if (findStr.trim().length() == 0) {
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				int row = table.getSelectedRow();
				int rc[] = null;

				colBegin = dlgSearch.getSelected();
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row;
				} else {
					rowBegin = row + 1;
					// When the last row is selected rowBegin equals the row count, so FindText
					// finds nothing and the second pass from row 0 wraps around. With 3 rows and
					// row 2 selected, the search runs from 3 and then from 0.
					if (rowBegin > table.getRowCount()) {
						rowBegin = 0;
					}
				}

				rc = FindText(rowBegin, colBegin, findStr);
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
			// Focus goes back to the dialog so Find can be pressed again.
			dlgSearch.requestFocus();
		}
	};

	/**
	 * Closes the search dialog and restores row selection for the current mode. During an Add, a
	 * disabled Add button means a new record is still being entered, so selection stays off.
	 * During an Edit that is still open, the row holding newCode is selected again.
	 */
	ActionListener CloseFindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();

			if (actionButton == null) {
				table.setRowSelectionAllowed(true);
			} else if (actionButton.equals("Add")) {
				if (btAdd.isEnabled()) {
					table.setRowSelectionAllowed(true);
				} else {
					table.setRowSelectionAllowed(false);
				}
			} else if (actionButton.equals("Edit")) {
				table.setRowSelectionAllowed(true);
				if (btSave.isEnabled()) {
					table.changeSelection(GetRowTableSelection(), 0, false, false);
				}
			} else {
				table.setRowSelectionAllowed(true);
			}
		}
	};
}
