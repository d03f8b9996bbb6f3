/*
 * Keeps a table and a column of text fields in step. Selecting a row copies its cells into the
 * fields, and Save copies the fields back into the table and, through the subclass's AddRecord or
 * UpdateRecord, into the file. The panel is either browsing (table, Add, Edit, Delete, Search
 * live; fields read-only) or editing (fields editable, only Save and Cancel live), switched by
 * SetEnabledComponent. actionButton remembers which of Add or Edit opened editing, currentCode
 * holds the key of the selected row at each press, and newCode holds the key just typed. A
 * subclass constructor must call CreatePanel after super, because the fields, table and buttons
 * are built only there.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Editor for a keyed XML data file shown as a table with one labelled text field per column below
 * it; the first column is the key. Add, Edit, Delete, Save, Cancel, Search and (optionally) Print.
 * A subclass reads its DB, calls CreatePanel and writes the records through its DB.
 */
public abstract class FileTextFieldPanel extends JPanel {

	protected GuiCenter guiCenter = null;
	protected FileIOManager fileIO = null;
	protected JFrame frame = null;
	/**
	 * Named after the runtime subclass, so each data file logs under its own class name.
	 */
	private Logger log = null;
	private String file_name = null;
	private String recordName = null;
	private String columnSizeName = null;
	private boolean hasPrint = false;

	/**
	 * Only the starting rows: CreateTable hands them to the model, and from then on the model
	 * holds the live rows.
	 */
	private Object[][] data = null;
	protected String[] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	protected CellIndependentTable table = null;
	/**
	 * XML tag per column. SetObjectToXML pairs tagElement[i] with field i, so there must be no
	 * more tags than fields.
	 */
	private String[] tagElement = null;
	private SortByDataTable sort = null;

	/**
	 * Built by CreateDetail, one field per column in column order. Subclass CheckSave methods also
	 * reach fields by position, for example index 1.
	 */
	protected ArrayList<JTextFieldBorder> compArray = null;
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * true until the first search runs; after that each search starts one row below the selection.
	 * Nothing here sets it back to true.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin, colBegin;

	/**
	 * Key of the selected row, read at every toolbar press and again in RemoveListener; null when
	 * no row is selected.
	 */
	private String currentCode = null;
	/**
	 * "Add" or "Edit", whichever opened editing; null before the first of them, and still set
	 * after Save or Cancel.
	 */
	private String actionButton = null;
	/**
	 * Trimmed key from field 0, set by SetObjectToXML; after a save GetRowTableSelection looks it
	 * up and the log lines print it.
	 */
	private String newCode = null;

	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	/**
	 * Stays null unless hasPrint is true, which is why SetEnabledComponent checks it.
	 */
	private JButton btPrint = null;

	/**
	 * file_name titles the panel and the log lines, recordName names the key in the log lines,
	 * columnSizeName is the table's column size entry.
	 */
	protected FileTextFieldPanel(GuiCenter guiCenter, String file_name, String recordName, String columnSizeName,
			boolean hasPrint) {
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(getClass().getName());
		this.file_name = file_name;
		this.recordName = recordName;
		this.columnSizeName = columnSizeName;
		this.hasPrint = hasPrint;
	}

	/**
	 * Builds the panel on the records read by the subclass's DB (data may be null when the file is empty).
	 */
	protected void CreatePanel(Object[][] data, String[] columnNames, String[] tagElement) {
		this.setLayout(new BorderLayout());
		this.add(CreateBody(data, columnNames, tagElement), BorderLayout.CENTER);

		// Runs after the body is built, so every button, the table and the fields exist; it starts
		// the panel in browsing mode with read-only fields.
		SetEnabledComponent(false);
	}

	/** Writes a new record; false when it failed. */
	protected abstract boolean AddRecord(Object[][] dataXML);

	/** Replaces the record of oldKey; 0 when it failed. */
	protected abstract int UpdateRecord(String oldKey, Object[][] dataXML);

	/** Removes the record of key; false when it failed. */
	protected abstract boolean RemoveRecord(String key);

	/** false (after telling the user) when the record of code may not be deleted. */
	protected boolean CheckDelete(String code) {
		return true;
	}

	/** false (after telling the user) when the typed fields break a rule of the file; the key is not empty. */
	protected boolean CheckSave() {
		return true;
	}

	/** Called after a record was saved by Edit and the table updated. */
	protected void AfterEdit(String oldCode, String newCode) {
	}

	/** Makes the PDF report of the table; false when it could not be made. */
	protected boolean MakeReport() {
		// The default reports success, so Print shows no warning for a subclass that does not
		// override this.
		return true;
	}

	/**
	 * The fields exist before the table's first selection fills them.
	 */
	private JComponent CreateBody(Object[][] data, String[] columnNames, String[] tagElement) {
		this.sort = new SortByDataTable();
		this.data = data;
		this.columnNames = columnNames;
		this.tagElement = tagElement;
		// An empty file gives a model with zero rows but the right column count, so the headers
		// still show and getRowCount is 0.
		if (this.data == null) {
			this.data = new Object[0][this.columnNames.length];
		}

		// Built first but placed at PAGE_END, below the table.
		JComponent componentDetails = CreateDetail();

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);

		PanelBasic panel = new PanelBasic(this.file_name, Color.WHITE, FontUtil.fontBOLD14,
				new EmptyBorder(0, 0, 0, 0), null, 10, this.guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();

		// ButtonListener dispatches on each button's action command ("Add", "Edit", ...), not on
		// its label, so the labels can change but the command strings must match the listener.
		this.btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true,
				URLUtil.createImageIcon(this.getClass(), "add.png", true), null, LabelUtil.bt_name_add,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true,
				URLUtil.createImageIcon(this.getClass(), "edit.png", true), null, LabelUtil.bt_name_edit,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true,
				URLUtil.createImageIcon(this.getClass(), "remove.png", true), null, LabelUtil.bt_name_delete,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true,
				URLUtil.createImageIcon(this.getClass(), "save.png", true), null, LabelUtil.bt_name_save,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true,
				URLUtil.createImageIcon(this.getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true,
				URLUtil.createImageIcon(this.getClass(), "search.png", true), null, LabelUtil.bt_name_search,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(this.btAdd);
		toolBar.add(this.btEdit);
		toolBar.add(this.btDelete);
		toolBar.addSeparator();
		toolBar.add(this.btSave);
		toolBar.add(this.btCancel);
		toolBar.addSeparator();
		toolBar.add(this.btSearch);

		ArrayList<Component> compArray = new ArrayList<Component>();
		compArray.add(this.btAdd);
		compArray.add(this.btEdit);
		compArray.add(this.btDelete);
		compArray.add(this.btSave);
		compArray.add(this.btCancel);
		compArray.add(this.btSearch);
		// Print is added last, after Search, and only when the subclass asked for it.
		if (this.hasPrint) {
			this.btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true,
					URLUtil.createImageIcon(this.getClass(), "print.png", true), null, LabelUtil.bt_name_print,
					FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
			toolBar.add(this.btPrint);
			compArray.add(this.btPrint);
		}
		this.guiCenter.RegisterMouseListener(compArray.toArray(new Component[0]));

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
		return panelTool;
	}

	private JComponent CreateTable() {
		this.cTableModel = new CellIndependentTableModel(this.data, this.columnNames);
		this.table = new CellIndependentTable(this.cTableModel);
		this.table.initColumnSizes(this.columnSizeName, this.columnNames.length);
		this.table.getTableHeader().setReorderingAllowed(false);
		// Columns stay as created here even if the model later reports a structure change.
		this.table.setAutoCreateColumnsFromModel(false);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				// getSelectedRow returns -1 when the selection is cleared; the bound check skips
				// that case and any index past the last row.
				if (viewRow >= 0 && viewRow < table.getRowCount()) {
					SetDataToDetails(viewRow);
				}
			}
		});
		this.table.setRowSelectionAllowed(true);
		// Selects the first row so its values appear in the fields at once; on an empty table no
		// row is filled.
		this.table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(this.table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// The status bar shows the row count for this file; Add and Delete refresh it the same
		// way.
		this.guiCenter.UpdateMsgStatusBar(this.file_name + "  : " + this.table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * One labelled text field per column, in column order; index 0 is the key.
	 */
	private JComponent CreateDetail() {
		this.compArray = new ArrayList<JTextFieldBorder>();
		JPanel panelInner = new JPanel(new SpringLayout());
		// Each label is followed by its field, so makeCompactGrid lays them out as
		// columnNames.length rows of two cells.
		for (int i = 0; i < this.columnNames.length; i++) {
			JTextFieldBorder txt = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
			txt.setEditable(false);
			this.compArray.add(txt);
			panelInner.add(new MyLabelUI(this.columnNames[i] + " :", FontUtil.fontNormal14));
			panelInner.add(txt);
		}
		SpringUtilities.makeCompactGrid(panelInner, this.columnNames.length, 2, 10, 5, 10, 3);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}

	private void ClearComponent() {
		for (int i = 0; i < this.compArray.size(); i++) {
			this.compArray.get(i).setText("");
		}
		// Focus goes to the key field, the first one the user must fill.
		this.compArray.get(0).grabFocus();
	}

	/**
	 * true: editing (Save and Cancel on, table and the other buttons off); false: browsing. Edit,
	 * Delete, Search and Print stay off while the table is empty.
	 */
	private void SetEnabledComponent(boolean setDefalut) {
		// Add is the only button that is on in every browsing state, even with an empty table, and
		// off while editing.
		this.btAdd.setEnabled(!setDefalut);
		this.btSave.setEnabled(setDefalut);
		this.btCancel.setEnabled(setDefalut);

		// For example, browsing an empty table gives browse false, so only Add is on.
		boolean browse = this.table.getRowCount() != 0 && !setDefalut;
		this.btEdit.setEnabled(browse);
		this.btDelete.setEnabled(browse);
		this.btSearch.setEnabled(browse);
		if (this.btPrint != null) {
			this.btPrint.setEnabled(browse);
		}
		// Disabling the table while editing stops a click on another row from overwriting the
		// fields being typed through the selection listener.
		this.table.setEnabled(!setDefalut);

		// Editable fields turn white; read-only fields take the panel's background.
		Color bg = setDefalut ? Color.WHITE : this.getBackground();
		for (int i = 0; i < this.compArray.size(); i++) {
			this.compArray.get(i).setEditable(setDefalut);
			this.compArray.get(i).setBackground(bg);
		}
	}

	private void UpdateDataToTable() {
		// Writes into the selected row, which is the row being edited; field i goes to column i.
		int row = this.table.getSelectedRow();
		for (int i = 0; i < this.compArray.size(); i++) {
			this.table.setValueAt(this.compArray.get(i).getText().trim(), row, i);
		}
	}

	private void SetDataToDetails(int row) {
		if (row >= 0 && row < this.table.getRowCount()) {
			for (int i = 0; i < this.compArray.size(); i++) {
				// String.valueOf turns a null cell into the text "null" instead of failing.
				this.compArray.get(i).setText(String.valueOf(this.table.getValueAt(row, i)).trim());
			}
		}
	}

	/**
	 * Row whose key equals newCode (trimmed), or -1.
	 */
	private int GetRowTableSelection() {
		// First match wins. Save keeps keys unique through CheckDuplicateID, so a key typed here
		// finds at most one row.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			if (this.table.getValueAt(i, 0).toString().trim().equals(this.newCode.trim())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * {row, column} of the first row from r on whose cell in column c contains findStr, ignoring
	 * case; null when none.
	 */
	private int[] FindText(int r, int c, String findStr) {
		// For example, r 3, c 1 and findStr "ab" checks rows 3 onward for a column-1 cell
		// containing "ab", "AB" or "Ab", and returns {row, 1} for the first one.
		for (int i = r; i < this.table.getRowCount(); i++) {
			String tmp = this.table.getValueAt(i, c).toString().toLowerCase();
			if (tmp.indexOf(findStr.toLowerCase()) > -1) {
				return new int[] { i, c };
			}
		}
		return null;
	}

	/**
	 * false when a row other than skipRow already holds the key typed in the first field.
	 */
	private boolean CheckDuplicateID(int skipRow) {
		String newID = this.compArray.get(0).getText().trim();
		// skipRow -1 (Add) checks every row. For Edit, skipRow is the row being edited, so keeping
		// its own key is not a duplicate.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			if (i != skipRow && this.table.getValueAt(i, 0).toString().trim().equals(newID)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tag/value pairs in tagElement order; newCode keeps the key. Blank values are stored as a
	 * single space, as the other data files do.
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] dataXML = new Object[this.tagElement.length][2];
		for (int i = 0; i < dataXML.length; i++) {
			String result = this.compArray.get(i).getText().trim();
			if (i == 0) {
				this.newCode = result;
			}
			// For example, fields "A1", "" and "x" give the values "A1", " " and "x", and newCode
			// "A1".
			if (result.equals("")) {
				result = " ";
			}
			dataXML[i][0] = this.tagElement[i];
			dataXML[i][1] = result;
		}
		return dataXML;
	}

	/**
	 * The table row keeps blank fields empty, unlike the XML values.
	 */
	private Object[] SetObjectToTable() {
		Object[] row = new Object[this.columnNames.length];
		for (int i = 0; i < row.length; i++) {
			row[i] = this.compArray.get(i).getText().trim();
		}
		return row;
	}

	ActionListener ButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			// Read before the command is looked at, so Edit and Delete act on the row selected at
			// the moment of the press; the Edit branch of Save later uses it as the old key.
			if (table.getRowCount() > 0 && table.getSelectedRow() >= 0) {
				currentCode = table.getValueAt(table.getSelectedRow(), 0).toString().trim();
			} else {
				currentCode = null;
			}

			if (cmdAction.equals("Add")) {
				// Row selection is switched off while a new record is typed; Cancel or a
				// successful Save switches it back on.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				// Called after SetEnabledComponent, so the key field is already editable when it
				// takes focus.
				ClearComponent();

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
				} else if (CheckDelete(currentCode)) {
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data,
							LabelUtil.msg_confirm_del, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}

			} else if (cmdAction.equals("Save")) {
				// An empty key stops Save here and leaves the panel in editing mode.
				if (StringUtil.isEmpty(compArray.get(0).getText().trim())) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
					compArray.get(0).grabFocus();
					return;
				}
				if (!CheckSave()) {
					return;
				}
				// This call also sets newCode, which the selection and log lines below read.
				Object[][] dataToXML = SetObjectToXML();

				if (actionButton.equals("Add")) {
					if (CheckDuplicateID(-1)) {
						// The file is written first and the table changes only if AddRecord
						// succeeds, so a failed write leaves the table unchanged and the panel
						// still editing.
						if (AddRecord(dataToXML)) {
							// The new row goes at the end, then all rows are re-sorted on column
							// 0, so GetRowTableSelection is needed to find where the new row ended
							// up.
							cTableModel.insertRow(table.getRowCount(), SetObjectToTable());
							sort.sortAllRowsBy(cTableModel, 0, false);
							cTableModel.fireTableRowsInserted(0, table.getRowCount());
							table.setRowSelectionAllowed(true);
							table.changeSelection(GetRowTableSelection(), 0, false, false);
							SetEnabledComponent(false);
							log.info("[" + file_name + "] Add " + recordName + " = " + newCode);
							guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
						} else {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data,
									LabelUtil.msg_err_save_incorrect);
						}
					} else {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_id);
						compArray.get(0).grabFocus();
					}

				} else if (actionButton.equals("Edit")) {
					if (CheckDuplicateID(table.getSelectedRow())) {
						// Given the key from before the edit (currentCode), so a record whose key
						// was changed is still found; 0 means nothing was updated.
						int result = UpdateRecord(currentCode, dataToXML);
						if (result == 0) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data,
									LabelUtil.msg_err_save_incorrect);
						} else {
							// The still-selected row is overwritten before the re-sort. AfterEdit
							// gets the old and new keys so a subclass can carry a key change into
							// other data.
							UpdateDataToTable();
							AfterEdit(currentCode, newCode);
							SetEnabledComponent(false);
							sort.sortAllRowsBy(cTableModel, 0, false);
							cTableModel.fireTableRowsUpdated(0, table.getRowCount());
							log.info("[" + file_name + "] Edit " + recordName + " = " + currentCode + " to " + newCode);
							table.changeSelection(GetRowTableSelection(), 0, false, false);
						}
					} else {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_id);
						compArray.get(0).grabFocus();
					}
				}

			} else if (cmdAction.equals("Cancel")) {
				// Puts the selected row's stored values back in place of what was typed. When no
				// row is selected (an Add on an empty table), the index is -1 and SetDataToDetails
				// leaves the fields as they are.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);

			} else if (cmdAction.equals("Search")) {
				// The main frame is disabled while the search dialog is open; CloseFindListener
				// enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, columnNames, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();

			} else if (cmdAction.equals("Print")) {
				// Only reachable when hasPrint built the Print button.
				if (!MakeReport()) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
				}
			}
		}
	};

	ActionListener RemoveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed first, whatever the outcome.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			int selectRow = table.getSelectedRow();
			if (selectRow < 0) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
				return;
			}
			// The key is read again from the row selected now, rather than reused from the Delete
			// press.
			currentCode = table.getValueAt(selectRow, 0).toString().trim();
			if (RemoveRecord(currentCode)) {
				cTableModel.removeRow(selectRow);
				cTableModel.fireTableRowsDeleted(0, table.getRowCount());
				// For example, deleting the last of 5 rows (index 4) leaves 4 rows, so the
				// selection moves to index 3. Deleting the only row gives -1, and the fields are
				// cleared instead.
				if (selectRow == table.getRowCount()) {
					selectRow--;
				}
				if (selectRow >= 0) {
					table.changeSelection(selectRow, 0, false, false);
				} else {
					for (int i = 0; i < compArray.size(); i++) {
						compArray.get(i).setText("");
					}
				}
				SetEnabledComponent(false);
				log.info("[" + file_name + "] Delete " + recordName + " = " + currentCode);
				guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
			}
		}
	};

	ActionListener FindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();

			// A blank search text only shows the error; the selection is left alone.
			if (findStr.trim().length() == 0) {
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				int row = table.getSelectedRow();
				// The column chosen in the dialog is the only column FindText searches.
				colBegin = dlgSearch.getSelected();
				// The first search starts at the selected row, later ones one row below it,
				// wrapping to row 0 when nothing is found further down.
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = Math.max(row, 0);
				} else {
					rowBegin = row + 1;
				}

				// For example, with 10 rows and row 7 selected on a later search, rows 8 and 9 are
				// tried first, then rows 0 to 9 from the top.
				int rc[] = FindText(rowBegin, colBegin, findStr);
				if (rc == null) {
					rc = FindText(0, colBegin, findStr);
				}
				if (rc == null) {
					dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				} else {
					// Selecting the match also fills the fields through the selection listener.
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
					table.requestFocus();
				}
			}
			// Focus goes back to the dialog so the next find can be started from it.
			dlgSearch.requestFocus();
		}
	};

	ActionListener CloseFindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			// Row selection turns back on unless an Add is being typed, which is when btAdd is off
			// and actionButton is "Add".
			table.setRowSelectionAllowed(btAdd.isEnabled() || !"Add".equals(actionButton));
		}
	};
}
