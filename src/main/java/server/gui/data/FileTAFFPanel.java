/*
 * Maintains the TAFF records kept in an XML store through TaffDB. A table shows every record, a
 * form below it shows the selected one, and a toolbar drives add, edit, delete, search and print.
 * Selecting a row copies its cells into the form through compArray, whose index is also the table
 * column and the XML tag position, so those three orders must stay aligned. Save validates the
 * form, rejects duplicate IDs, IPs and non-empty serials, writes the XML first and only then
 * changes the table. It then re-sorts by ID and mirrors the change through GuiCenter's
 * connection-table methods.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.InputVerifier;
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
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.LocationDB;
import server.data.TaffDB;
import server.file.FileIOManager;
import server.file.GeneratePDFReport;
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
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JFormattedTextFieldCustom;
import utility.fieldUI.MyComboboxCustom;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class FileTAFFPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	private Logger  log = null;
	/**
	 * Used as the panel title, the status-bar prefix and the tag in every log line.
	 */
	private String  file_name = LabelUtil.menuTAFFFile;
	private TaffDB dataDB = null;
	private Object[][]  data = null;
	private String[]  columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML tag names from TaffDB; SetObjectToXML pairs tag i with compArray entry i, so there must
	 * be no more tags than the five form inputs.
	 */
	private String[] tagElement = null;
	private SortByDataTable sort = null;
	/**
	 * Form inputs in table-column order: 0 location, 1 TAFF ID, 2 IP, 3 description, 4 serial.
	 */
	private ArrayList<JComponent> compArray = null;
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * Listed in the same order as the table columns, because the index the search dialog returns
	 * is used directly as the column to scan.
	 */
	private String[]  searchLabel = {"Location ID", "TAFF ID",
									 "TAFF IP-Address", "Description", "Serial No"};
	/**
	 * True only until the first search, which starts at the selected row itself; every later
	 * search starts just after it. Nothing in this class sets it back to true.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin;
	private int colBegin;
	/**
	 * ID in column 1 of the selected row, read on every toolbar press; null when the table is
	 * empty or nothing is selected. Edit saves use it as the key of the record to update.
	 */
	private String currentCode = null;
	/**
	 * Mode of the last accepted Add or Edit press; Save and CloseFindListener branch on it. Null
	 * until one of them is pressed.
	 */
	private String actionButton = null;
	/**
	 * TAFF ID last taken from the form; GetRowTableSelection looks it up to find a row again after
	 * sorting.
	 */
	private String newCode = null;
	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;
	
	private MyTextField txtTAFFID = null;
	private MyTextField txtTAFFDesc = null;
	private MyTextField txtSerial = null;
	private JFormattedTextFieldCustom txtTAFFIP = null;
	private MyComboboxCustom locationIDCombo = null;
	private MyComboBox modelCombo = null;
	private String[] hardwareModelList = { " ", "ACU-67", "ACU-77", "CRU67", "CRU-71", 
			"CRU-77", "VF1000", "VF600" };
	private GeneratePDFReport gPDF = null;
	/**
	 * Column widths handed to the PDF report, five entries.
	 */
	private float[] headerwidths = {10.0f, 10.0f, 25.0f, 30f, 25.0f };

	/**
	 * SetEnabledComponent must come after CreateBody because it touches the buttons and the table
	 * that CreateBody builds; false starts the panel in browse mode.
	 */
	public FileTAFFPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		fileIO = guiCenter.getFileIO();
		frame = guiCenter.getFrame();
		log = LogManager.getLogger(this.getClass().getName());
		
        setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);
        SetEnabledComponent(false);
	}

	/**
	 * Order matters: CreateDetail builds the inputs that AddComponent stores in compArray. Both
	 * must run before CreateTable, whose initial selection fires the listener that copies a row
	 * into compArray.
	 */
	private JComponent CreateBody() {
		final JComponent componentDetails = CreateDetail();
		AddComponent();
		// Body
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);

		PanelBasic panel = new PanelBasic(file_name, Color.WHITE,
				FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		return panel;
	}
	
	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();

		btAdd = accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add",
				null, true, URLUtil.createImageIcon(getClass(), "add.png", true),
				null, LabelUtil.bt_name_add, FontUtil.fontNormal14, Color.WHITE,
				Color.BLACK, empBorder);
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit",
				null, true, URLUtil.createImageIcon(getClass(), "edit.png", true),
				null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE,
				Color.BLACK, empBorder);
		btDelete = accessor.createButton(LabelUtil.bt_delete, "", ButtonListener,
				"Delete", null, true, URLUtil.createImageIcon(getClass(),
						"remove.png", true), null, LabelUtil.bt_name_delete,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save",
				null, true, URLUtil.createImageIcon(getClass(), "save.png", true),
				null, LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE,
				Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener,
				"Cancel", null, true, URLUtil.createImageIcon(getClass(),
						"gem-remove.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		btSearch = accessor.createButton(LabelUtil.bt_search, "", ButtonListener,
				"Search", null, true, URLUtil.createImageIcon(getClass(),
						"search.png", true), null, LabelUtil.bt_name_search,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", ButtonListener,
				"Print", null, true, URLUtil.createImageIcon(getClass(),
						"print.png", true), null, LabelUtil.bt_name_print,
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

		final Component[] compArray = { btAdd, btEdit, btDelete, btSave, btCancel,
				btSearch, btPrint };
		guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
		return panelTool;
	}
	
	private JComponent CreateTable() {
		sort = new SortByDataTable();
		// Data, column names and tag names all come from this one TaffDB instance, which is kept
		// for the later add, update and remove calls.
		dataDB = new TaffDB(fileIO.getPathXML());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TaffDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// With automatic column creation off, later model changes keep the column setup made
		// above.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent event) {
					int viewRow = table.getSelectedRow();
					// getSelectedRow returns -1 when nothing is selected. SetDataToDetails checks
					// the bounds again and also rejects a row equal to the row count.
					if ((viewRow < 0) || (viewRow > table.getRowCount()))
						return;
				
					SetDataToDetails(viewRow);
				}
			});
		table.setRowSelectionAllowed(true);
		// Selects the first row so the form opens filled; if no row ends up selected, the listener
		// returns early and the form stays blank.
		table.changeSelection(0, 0, false, false);
		JScrollPane scrollTable = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// The same status text is refreshed after every add and delete.
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateDetail() {
		final Border borderTxt = BorderFactory.createLineBorder(
				ColorUtil.colorBorderTxt, 1);

		// location ID
		LocationDB locationDB = new LocationDB(fileIO.getPathXML());
		// Save treats combo index 0 as no location chosen, so the first entry of this list acts as
		// the placeholder.
		String[] listLocationID = locationDB.getDataIDLocation(true);
		locationIDCombo = new MyComboboxCustom(listLocationID, URLUtil
				.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);
		
		// taff ID
		txtTAFFID = new MyTextField(borderTxt, FontUtil.fontNormal14);
		// Save also demands at least four characters once the text is trimmed.
		txtTAFFID.setDocument(new JTextFieldLimit(4,1));
		
		// taff IP
		MaskFormatter fmt = null;
		try {
			// Each of the four groups holds three digits or spaces and the dots stay in the value,
			// so the raw text can carry padding spaces; it is passed through
			// StringUtil.formatIpAddress before use.
			fmt = new MaskFormatter("***.***.***.***");
			fmt.setValidCharacters(" 0123456789");
			fmt.setValueContainsLiteralCharacters(true);
		} catch (ParseException e1) {}

		Border border = BorderFactory.createMatteBorder(1, 1, 1, 1,
				ColorUtil.colorBorderTxt);
		txtTAFFIP = new JFormattedTextFieldCustom(fmt);
		txtTAFFIP.setFont(FontUtil.fontNormal14);
		txtTAFFIP.setBorder(border);
		// Always returns true, so focus can always leave the field. It only rewrites the text when
		// formatting gives a non-empty string; the format itself is checked at Save through
		// StringUtil.checkIpFormat.
		txtTAFFIP.setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				JTextComponent source = (JTextComponent) input;
				String ip = StringUtil.formatIpAddress(source.getText().trim());
				if (!ip.equals(""))
					txtTAFFIP.setText(ip);
				return true;
			}
		});
		
		// serial
		txtSerial = new MyTextField(borderTxt, FontUtil.fontNormal14);

		// combobox panel
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Location ID:", FontUtil.fontNormal14));
		panelTop.add(locationIDCombo);
		panelTop.add(new MyLabelUI(""));

		panelTop.add(new MyLabelUI("TAFF ID:", FontUtil.fontNormal14));
		panelTop.add(txtTAFFID);
		panelTop.add(new MyLabelUI("* digit 4 charactor", FontUtil.fontNormal14));
		
		panelTop.add(new MyLabelUI("TAFF IP-Address:", FontUtil.fontNormal14));
		panelTop.add(txtTAFFIP);
		panelTop.add(new MyLabelUI(""));

		panelTop.add(new MyLabelUI(LabelUtil.lb_serial_no + ":", 
				FontUtil.fontNormal14));
		panelTop.add(txtSerial);
		panelTop.add(new MyLabelUI(""));

		SpringUtilities.makeCompactGridSouthDifXcolLast(panelTop, 4, 3, 7, 8, 10,
				3, 0, 115, 20, 250);
		
		// textfield panel
		txtTAFFDesc = new MyTextField(borderTxt, FontUtil.fontNormal14);

		JPanel panelBottom = new JPanel(new SpringLayout());
		panelBottom.add(new MyLabelUI(LabelUtil.lb_description,
				FontUtil.fontNormal14));
		panelBottom.add(txtTAFFDesc);

		SpringUtilities.makeGridColRow(panelBottom, 1, 2, 43, 0, 10, 3, 0, 0, 20,
				520);

		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 125));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelBottom, BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);

		// FOCUS COMPONENT ON PANEL
		FocusManager fm = new CustomFocusManager();
		// setCurrentManager replaces the keyboard focus manager for the whole application context,
		// not just for this panel.
		FocusManager.setCurrentManager(fm);

		// Focus goes location, ID, IP, serial, description and back to location; serial comes
		// before description here, although compArray holds them the other way round.
		locationIDCombo.setNextFocus(txtTAFFID);
		txtTAFFID.setNextFocus(txtTAFFIP);
		txtTAFFIP.setNextFocus(txtSerial);
		txtSerial.setNextFocus(txtTAFFDesc);
		txtTAFFDesc.setNextFocus(locationIDCombo);
		
		return panelDetail;
	}
	
	/**
	 * The explicit indices fix the mapping used by SetDataToDetails, UpdateDataToTable,
	 * SetObjectToXML and the duplicate checks on columns 1, 2 and 4.
	 */
	private void AddComponent() {
		compArray = new ArrayList<JComponent>();
		compArray.add(0, locationIDCombo);
		compArray.add(1, txtTAFFID);
		compArray.add(2, txtTAFFIP);
		compArray.add(3, txtTAFFDesc);
		compArray.add(4, txtSerial);
	}
	
	/**
	 * Leaves the location combo as it is, so the Add branch resets it separately; focus moves to
	 * the combo, where the tab cycle starts.
	 */
	private void ClearComponent() {
		txtTAFFID.setText("");
		txtTAFFIP.setText("");
		txtSerial.setText("");
		txtTAFFDesc.setText("");

		locationIDCombo.grabFocus();
	}
	
	/**
	 * true enters editing mode: Save and Cancel on, Add and the table off, fields editable. false
	 * reverses each of these. With zero rows, Edit, Delete, Search and Print stay off in either
	 * mode.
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
		}
		else {
			btEdit.setEnabled(!setDefalut);
			btDelete.setEnabled(!setDefalut);
			btSearch.setEnabled(!setDefalut);
			btPrint.setEnabled(!setDefalut);
		}
		table.setEnabled(!setDefalut);
		txtTAFFID.setEditable(setDefalut);
		txtTAFFIP.setEditable(setDefalut);
		txtSerial.setEditable(setDefalut);
		txtTAFFDesc.setEditable(setDefalut);
		locationIDCombo.setEnabled(setDefalut);
	}
	
	/**
	 * Copies field i into column i of the selected row and records the new ID. It must run while
	 * the selection still points at the edited record, before any re-sort.
	 */
	private void UpdateDataToTable() {
		int row = table.getSelectedRow();
		newCode = StringUtil.getValueFromComponent(compArray.get(1));
		for (int i = 0; i < compArray.size(); i++) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)),
					row, i);
		}
	}

	/**
	 * Field 0 is the combo and gets the cell object as its selected item; the other fields get the
	 * cell's toString, so their cells are expected to be non-null.
	 */
	private void SetDataToDetails(int row) {
		if ((row < 0) || (row >= table.getRowCount()))
			return;

		for (int i = 0; i < compArray.size(); i++) {
			if (i == 0) {
				MyComboboxCustom comp = (MyComboboxCustom) compArray.get(i);
				comp.setSelectedItem(table.getValueAt(row, i));
			} else {
				JTextField comp = (JTextField) compArray.get(i);
				comp.setText(table.getValueAt(row, i).toString());
			}
		}
	}
	
	/**
	 * Scans column 1 for the trimmed newCode and returns the first matching row, or -1. newCode
	 * must already be set before this is called.
	 */
	private int GetRowTableSelection() {
		int row = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 1).equals(newCode.trim()))
				return i;
		}
		return row;
	}
	
	/**
	 * Case-insensitive substring search down one column, from rBegin to the last row, with no
	 * wrap-around. Example: searching "ab" in column 3 from row 2 matches a cell "Lab A" at row 4
	 * and returns {4, 3}; no hit returns null.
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
	 * Edit-mode ID check: a match on the selected row is the record being edited and is allowed,
	 * while a match on any other row returns false. Both sides are trimmed before comparing.
	 */
	private boolean CheckDuplicateID() {
		boolean result = true;
		String tmp;
		String newID =  StringUtil.getValueFromComponent(compArray.get(1));
		int oldRow = table.getSelectedRow();
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 1).toString();
			if (tmp.trim().equals(newID.trim())) {
				if (oldRow != i)
					return false;
			}
		}
		
		return result;
	}

	/**
	 * Add-mode ID check: any row with the same trimmed ID counts as a duplicate, since the new
	 * record is not in the table yet.
	 */
	private boolean CheckDuplicateIDAddAction() {
		boolean result = true;
		String tmp;
		String newID =  StringUtil.getValueFromComponent(compArray.get(1));
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 1).toString();
			if (tmp.trim().equals(newID.trim())) {
				return false;
			}
		}
		
		return result;
	}

	/**
	 * Same rule as CheckDuplicateID, applied to the IP in column 2 and the IP text as read from
	 * the field.
	 */
	private boolean CheckDuplicateIP() {
		boolean result = true;
		String tmp;
		String newID =  StringUtil.getValueFromComponent(compArray.get(2));
		int oldRow = table.getSelectedRow();
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 2).toString();
			if (tmp.trim().equals(newID.trim())) {
				if (oldRow != i)
					return false;
			}
		}
		
		return result;
	}

	/**
	 * The typed IP goes through formatIpAddress first, the same form SetObjectToXML stores, before
	 * it is compared with column 2.
	 */
	private boolean CheckDuplicateIPAddAction() {
		boolean result = true;
		String tmp;
		String newIP =  StringUtil.getValueFromComponent(compArray.get(2));
		newIP = StringUtil.formatIpAddress(newIP);
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 2).toString();
			if (tmp.trim().equals(newIP.trim())) {
				return false;
			}
		}
		
		return result;
	}

	/**
	 * An empty serial skips every comparison, so many records may share a blank serial; otherwise
	 * a match on any row other than the selected one is a duplicate.
	 */
	private boolean CheckDuplicateSerial() {
		boolean result = true;
		String tmp;
		String newSerial =  StringUtil.getValueFromComponent(compArray.get(4));
		int oldRow = table.getSelectedRow();
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 4).toString();
			if (!newSerial.equals("")) {
				if (tmp.trim().equals(newSerial.trim())) {
					if (oldRow != i)
						return false;
				}
			}
		}
		
		return result;
	}

	/**
	 * Add-mode serial check: a blank serial is always accepted, and any other serial must be
	 * absent from column 4.
	 */
	private boolean CheckDuplicateSerialAddAction() {
		boolean result = true;
		String tmp;
		String newSerial =  StringUtil.getValueFromComponent(compArray.get(4));
		
		for (int i = 0; i < table.getRowCount(); i++) {
			tmp = table.getValueAt(i, 4).toString();
			if (!newSerial.equals("")) {
				if (tmp.trim().equals(newSerial.trim())) {
					return false;
				}
			}
		}
		
		return result;
	}

	/**
	 * Builds a table row by taking the value of each [tag, value] pair in order. The row is sized
	 * to the column count, so the pairs must not outnumber the columns. Null input gives null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML) {
		Object[] data = null;
		if (dataXML != null) {
			data = new Object[columnNames.length];
			for (int i=0; i<dataXML.length; i++) {
				String result = dataXML[i][1].toString();
				data[i] = result;
			}
			return data;
		}
		return data;
	}
	
	/**
	 * One [tag, value] pair per tag, with value i read from compArray entry i. It also sets
	 * newCode from the ID and formats the IP. Blank values are stored as a single space, so an
	 * empty description becomes " ".
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] data = new Object[tagElement.length][2];
		for(int i=0; i<data.length; i++) {
			data[i][0] = tagElement[i];
			String result = StringUtil.getValueFromComponent(compArray.get(i));
			if (i == 1) {
				newCode = result;
			}
			else if (i == 2) {
				result = StringUtil.formatIpAddress(result);
			}
			
			if (result.trim().equals(""))
				result = " ";
			data[i][1] = result;
		}
		return data;
	}
	
	/**
	 * Shapes a row for the connection table from the pairs: pair 1 gives the ID, 0 the location, 3
	 * the description and 2 the IP; the serial is not carried over. The first cell numbers the row
	 * as the next one, so with 4 rows it is "5.".
	 */
	private synchronized Object[] SetObjectToTAFFTable(Object[][] dataXML) {
		Object[] data = null;
		if (dataXML != null) {
			data = new Object[7];
			data[0] = (table.getRowCount()+1) + ".";	// no.
			data[1] = dataXML[1][1];	// taffid
			data[2] = dataXML[0][1];	// locationID
			data[3] = dataXML[3][1];	// description
			data[4] = dataXML[2][1];	// IP address
			data[5] = "0";				// inuse
			data[6] = DatetimeUtil.getCurrentDateTime();
		}

		return data;
	}
	
	/**
	 * One handler for every toolbar button, dispatching on the action command string.
	 */
	ActionListener ButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			// Read before any branch so that Edit and Delete can refuse when no row is selected;
			// getValueAt with row -1 throws, and the catch turns that into null.
			if (table.getRowCount() > 0) {
				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 1)
							.toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else {
				currentCode = null;
			}

			if (cmdAction.equals("Add")) {
				// Row selection is switched off so that clicks cannot replace the blank form; the
				// combo goes back to its placeholder entry.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				ClearComponent();
				locationIDCombo.setSelectedIndex(0);
			} else if (cmdAction.equals("Edit")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_edit_data,
							LabelUtil.msg_err_edit_data_edit);
				} else {
					// Only the mode and editing state change, since the form already holds the
					// selected row.
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			} else if (cmdAction.equals("Delete")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_delete_data,
							LabelUtil.msg_err_edit_data_del);
				} else {
					// The deletion itself runs in RemoveListener, after the user confirms.
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame,
							LabelUtil.dlg_confirm_delete_data,
							LabelUtil.msg_confirm_del, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}
			} else if (cmdAction.equals("Save")) {
				boolean isSave = true;
				String msg = "";
								
				// Checks run in this order: location, ID present, ID length, IP format. Each
				// failure shows a warning and focuses the field concerned.
				if (locationIDCombo.getSelectedIndex() == 0) {
					msg = "Can't save data : Please select Location ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					locationIDCombo.grabFocus();
				}
				
				if (isSave && txtTAFFID.getText().trim().length() == 0) {
					msg = "Can't save data : Please insert TAFF ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					txtTAFFID.grabFocus();
				}
				else if (isSave && txtTAFFID.getText().trim().length() < 4) {
					msg = "Can't save data : Wrong TAFF ID.\nPlease insert character or digit 4 character.";
					isSave = false;
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
					txtTAFFID.grabFocus();
				}
				else {
					String tmpIP = txtTAFFIP.getText().trim();
					if (!StringUtil.checkIpFormat(tmpIP)) {
						msg = "Can't save data : TAFF IP wrong format.\nPlease change TAFF IP Address.";
						isSave = false;
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, msg);
						txtTAFFIP.grabFocus();
					}
				}
				
				if (isSave) {
					// Built before the duplicate checks because it sets newCode, which the
					// reselection after saving depends on.
					Object[][] dataToXML = SetObjectToXML();
					if (actionButton.equals("Add")) {
						Object[] dataToTable = SetObjectToTable(dataToXML);
						if (CheckDuplicateIDAddAction()) {
							if (CheckDuplicateIPAddAction()) {
								if (CheckDuplicateSerialAddAction()) {
									// The XML is written first; the table, the sort order, the
									// status bar and the connection table change only after it
									// reports success. The panel then stays in editing mode with a
									// cleared form.
									if (dataDB.addXMLDocument(dataToXML)) {
										cTableModel.insertRow(table.getRowCount(), dataToTable);
										// Sorting by column 1 moves the new row, so the selection
										// is found again by its ID through GetRowTableSelection.
										sort.sortAllRowsBy(cTableModel, 1, false);
										cTableModel.fireTableRowsInserted(0, table.getRowCount());
										table.setRowSelectionAllowed(true);
										table.changeSelection(GetRowTableSelection(), 1, false, false);
										ClearComponent();
										log.info("[" + file_name + "] Add data id = " + newCode);
										guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
										guiCenter.InsertObjConnectionTable(SetObjectToTAFFTable(dataToXML));
									}
									else {
										Dialogbox.createDialogWarning(frame,
												LabelUtil.dlg_err_add_data,
												LabelUtil.msg_err_save_incorrect);
									}
								}
								else {
									Dialogbox.createDialogWarning(frame,
											LabelUtil.dlg_err_add_data,
											LabelUtil.msg_err_save_dup_serial);
									compArray.get(4).grabFocus();
								}	
							}
							else {
								Dialogbox.createDialogWarning(frame,
										LabelUtil.dlg_err_add_data,
										LabelUtil.msg_err_save_dup_ip);
								compArray.get(2).grabFocus();
							}
						}
						else {
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_add_data,
									LabelUtil.msg_err_save_dup_id);
							compArray.get(1).grabFocus();
						}
						
					} else if (actionButton.equals("Edit")) {
						if (CheckDuplicateID()) {
							if (CheckDuplicateIP()) {
								if (CheckDuplicateSerial()) {
									// The record is found by currentCode, the ID before editing,
									// so an edit may change the ID itself. Result 0 shows a
									// warning and 1 applies the change; any other value changes
									// nothing here.
									int result = dataDB.updateXMLDocument(currentCode, dataToXML);
									if (result == 0) {
										Dialogbox.createDialogWarning(frame,
												LabelUtil.dlg_err_edit_data,
												LabelUtil.msg_err_save_incorrect);
									} else if (result == 1) {
										// The connection table and the table row are updated by
										// the selected index before the re-sort, while that index
										// still points at the edited record.
										guiCenter.UpdateObjConnectionTable(table.getSelectedRow(), 
												SetObjectToTAFFTable(dataToXML));
										UpdateDataToTable();
										SetEnabledComponent(false);
										sort.sortAllRowsBy(cTableModel, 1, false);
										cTableModel.fireTableRowsUpdated(0, table.getRowCount());
										log.info("[" + file_name + "] Edit data id = "
														+ currentCode + " to " + newCode);
										table.changeSelection(GetRowTableSelection(), 1, false, false);
									}
								}
								else {
									Dialogbox.createDialogWarning(frame,
											LabelUtil.dlg_err_add_data,
											LabelUtil.msg_err_save_dup_serial);
									compArray.get(4).grabFocus();
								}
							}
							else {
								Dialogbox.createDialogWarning(frame,
										LabelUtil.dlg_err_add_data,
										LabelUtil.msg_err_save_dup_ip);
								compArray.get(2).grabFocus();
							}
							
						} else {
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_edit_data,
									LabelUtil.msg_err_save_dup_id);
							compArray.get(1).grabFocus();
						}
					}
				}
			} else if (cmdAction.equals("Cancel")) {
				// Reloads the form from the selected row, discarding anything typed, and returns
				// to browse mode.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
			} else if (cmdAction.equals("Search")) {
				// The main frame stays disabled until CloseFindListener enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel,
						FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			} else if (cmdAction.equals("Print")) {
				// The report is built from the table as it is displayed, using headerwidths for
				// its columns.
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				if (!gPDF.makeVerticalReport(LabelUtil.pdf_taff, 
					LabelUtil.report_taff, table, headerwidths, 
					dataDB.getColumnNames())) {
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_open_file,
							LabelUtil.msg_err_open_pdf);
				}
			}
		}
	};
	
	/**
	 * Passed to the delete confirmation dialog. It closes that dialog, then removes the selected
	 * record from the XML, the table and the connection table.
	 */
	ActionListener RemoveListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			try {
				// currentCode is read again from the current selection rather than reused from the
				// toolbar press.
				currentCode = table.getValueAt(table.getSelectedRow(), 1)
						.toString();
				if (dataDB.removeXMLDocument(currentCode)) {
					if (table.getSelectedRow() >= 0) {
						int selectRow = table.getSelectedRow();
						int deletedRow = selectRow;
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());
						
						// If the last row was deleted, the selection steps back one and the form
						// is cleared. Example: with three rows, deleting row 2 leaves two, so row
						// 1 is selected; deleting the only row gives -1 and an empty form.
						if (selectRow == table.getRowCount()) {
							selectRow--;
							ClearComponent();
						}
						
						// Removes the connection row at the same index; any failure there is
						// ignored, so the rest of the delete still completes.
						try { guiCenter.RemoveObjConnectionTable(deletedRow); }
						catch (Exception e1) {}
						
						table.changeSelection(selectRow, 1, false, false);
						log.info("[" + file_name + "] Delete data id = "
								+ currentCode);
					}
					guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
				} else {
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_delete_data,
							LabelUtil.msg_err_del_data);
				}
			} catch (Exception ex) {
				// Any exception in the steps above, such as reading row -1 when nothing is
				// selected, ends in this warning.
				Dialogbox.createDialogWarning(frame,
						LabelUtil.dlg_err_edit_data,
						LabelUtil.msg_err_edit_data_del);
			}
		}
	};
	
	/**
	 * Search handler; rowBegin and colBegin keep its position between presses.
	 */
	ActionListener FindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String findStr = dlgSearch.getTxtSearch();
			// Blank search text is rejected and row selection is switched off.
			if (findStr.trim().length() == 0) {
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();
				// Example: with 5 rows and row 4 selected, a repeat search starts at 5. Since 5 is
				// not above the count, FindText finds nothing and the second pass from row 0 wraps
				// around.
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row;
				} else {
					rowBegin = row + 1;
					if (rowBegin > table.getRowCount())
						rowBegin = 0;
				}

				// The first pass runs from rowBegin to the end and the second from the top, so a
				// hit above the start is still found. When only one row matches, the same row is
				// selected again.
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

			// Focus returns to the dialog after every attempt, whether it found a match or not.
			dlgSearch.requestFocus();
		}
	};
	
	/**
	 * Closes the search dialog and enables again the frame that the Search branch disabled.
	 */
	ActionListener CloseFindListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();

			// Restores row selection to fit the mode the panel was in; null means neither Add nor
			// Edit has been pressed yet.
			if (actionButton == null) {
				table.setRowSelectionAllowed(true);
			} else if (actionButton.equals("Add")) {
				// A disabled Add button means an Add is still in progress, so selection stays off
				// to keep the form intact.
				if (btAdd.isEnabled())
					table.setRowSelectionAllowed(true);
				else
					table.setRowSelectionAllowed(false);
			} else if (actionButton.equals("Edit")) {
				table.setRowSelectionAllowed(true);
				// While an Edit is in progress, selects the row whose ID equals newCode, the ID
				// from the last save or table update; newCode must be non-null here.
				if (btSave.isEnabled())
					table.changeSelection(GetRowTableSelection(), 0,
							false, false);
			} else {
				table.setRowSelectionAllowed(true);
			}
		}
	};
}
