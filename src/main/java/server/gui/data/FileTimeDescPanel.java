/*
 * Swing panel for maintaining time description records, each with an ID, a description and five
 * time ranges that each carry a PIN flag and a biometric flag. A table lists the records loaded
 * from TimeDescriptionDB, and selecting a row copies it into the detail fields through
 * SetDataToDetails. The toolbar's ButtonListener switches between view mode and entry mode with
 * SetEnabledComponent. Save validates the ranges with CheckTime, turns the fields into tag/value
 * pairs with SetObjectToXML, writes them to the XML store, and then mirrors the change into the
 * table model. The fixed index layout of compArray, the current mode in actionButton and the last
 * saved ID in newCode are shared by the save, reselect and search-close paths.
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.TimeDescriptionDB;
import server.data.TimeZoneDescDB;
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
import utility.fieldUI.MyTextField;
import utility.filter.SizeDocumentFilter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class FileTimeDescPanel extends JPanel {

	private GuiCenter guiCenter 					= null;
	private FileIOManager fileIO 					= null;
	private JFrame frame						 	= null;
	private Logger log 								= null;
	/**
	 * Used as the panel title, as the prefix of every status bar record count, and as the tag in
	 * log lines.
	 */
	private String file_name 						= LabelUtil.menuTimeDescFile;
	private TimeDescriptionDB dataDB				= null;
	/**
	 * Rows loaded from the store when the table is built; they become the initial contents of
	 * cTableModel.
	 */
	private Object data[][]							= null;
	private String columnNames[]					= null; 
	private CellIndependentTableModel cTableModel	= null;
	private CellIndependentTable table 				= null;
	/**
	 * XML tag names, one per stored value. SetObjectToXML pairs tag i with value i, and
	 * SetObjectToTable copies value i into table column i, so tag order must match column order.
	 */
	private String[] tagElement						= null;
	private SortByDataTable sort 					= null;
	/**
	 * Input components in a fixed order that UpdateDataToTable and SetObjectToXML address by
	 * number: 0 is the ID, 1 is the description, and time slot k uses 2+6k to 5+6k for its four
	 * time fields and 6+6k and 7+6k for its PIN and biometric boxes.
	 */
	private ArrayList<JComponent> compArray 		= null;
	private JDialog dlgConfirm						= null;
	private DialogSearch dlgSearch					= null;
	/**
	 * Search choices listed in the same order as table columns 0 and 1; FindListener uses the
	 * dialog's selected index directly as the column to search.
	 */
	private String[] searchLabel					= { "Time ID", "Description" };
	/**
	 * True until the first search through this panel; that first search starts at the selected row
	 * itself, and later ones start on the row after it.
	 */
	private boolean isBeginFocus 					= true;
	private int rowBegin;
	private int colBegin;
	/**
	 * ID of the row that was selected when a toolbar button or the delete confirmation fired; it
	 * is null when no row is selected.
	 */
	private String currentCode 						= null;
	/**
	 * Last entry mode entered, "Add" or "Edit". Save and Cancel do not reset it, so
	 * CloseFindListener also reads it to decide how row selection is restored.
	 */
	private String actionButton 					= null;
	/**
	 * ID read by the last SetObjectToXML call; GetRowTableSelection uses it to find the saved
	 * record again after the rows are sorted.
	 */
	private String newCode 							= null;
	private JButton btAdd 							= null;
	private JButton btEdit 							= null;
	private JButton btDelete 						= null;
	private JButton btCancel 						= null;
	private JButton btSave 							= null;
	private JButton btSearch 						= null;
	private JButton btPrint 						= null;
	private MyTextField txttimeid					= null;
	private MyTextField txtdesc						= null;
	/**
	 * Five time slots of four two-character fields each: start hour, start minute, end hour and
	 * end minute. CheckTime validates indexes 0 and 2 as hours and indexes 1 and 3 as minutes.
	 */
	private MyTextField txt_time[][]				= new MyTextField[5][4];
	/**
	 * Two boxes per time slot: even indexes are the PIN flag and odd indexes are the biometric
	 * flag, so slot k uses boxes 2k and 2k+1.
	 */
	private JCheckBox chkAction[]					= new JCheckBox[10];
	private GeneratePDFReport gPDF					= null;
	/**
	 * Seventeen relative column widths for the PDF report, one for each table column: ID,
	 * description, then time, PIN and biometric for each of the five slots.
	 */
	private float headerwidths[]					= { 8f, 31f, 10f, 8f, 8f, 10f, 8f, 8f, 10f, 8f, 8f, 10f, 8f, 8f, 10f, 8f, 8f };
	private Border borderTxt 						= BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
	
	/**
	 * The listener fields further down are instance initializers, so they are already assigned
	 * when the body builds the toolbar. Building the body must come before SetEnabledComponent,
	 * which reads the buttons and the table; the panel then starts in view mode.
	 */
	public FileTimeDescPanel(GuiCenter guiCenter) {
		this.guiCenter 	= guiCenter;
		this.fileIO		= guiCenter.getFileIO();
		this.frame 		= guiCenter.getFrame();
		this.log 		= LogManager.getLogger(this.getClass().getName());

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);						// Set Body component
		SetEnabledComponent(false);									// Set Enabled Button and textbox
	}

	private JComponent CreateBody() {
		// The detail fields must exist first: AddComponent stores references to them, and
		// CreateTable selects row 0, which fills them through SetDataToDetails.
		JComponent compDetails = CreateDetail();					// Create Panel Details
		AddComponent();
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);	// Create Panel ToolBar
		panelBody.add(CreateTable(), BorderLayout.CENTER);			// Create Panel Table
		panelBody.add(compDetails, BorderLayout.PAGE_END);
		
		PanelBasic panel = new PanelBasic(
				file_name, 
				Color.WHITE, 
				FontUtil.fontBOLD14, 
				new EmptyBorder(0, 0, 0, 0), 
				null, 
				10,
				guiCenter
				);

		panel.add(panelBody, BorderLayout.CENTER);
		
		return panel;
	}

	/**
	 * Each button's action command ("Add", "Edit", "Delete", "Save", "Cancel", "Search", "Print")
	 * is the exact string that ButtonListener compares against, so renaming one breaks that
	 * button.
	 */
	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);

		Accessory accessor = new Accessory();

		btAdd = accessor.createButton(
				LabelUtil.bt_add,
				"",
				ButtonListener,
				"Add",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"add.png", true),
				null,
				LabelUtil.bt_name_add, FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		btEdit = accessor.createButton(
				LabelUtil.bt_edit,
				"",
				ButtonListener,
				"Edit",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"edit.png", true),
				null,
				LabelUtil.bt_name_edit,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		btDelete = accessor.createButton(
				LabelUtil.bt_delete,
				"",
				ButtonListener,
				"Delete",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"remove.png", true),
				null,
				LabelUtil.bt_name_delete,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);
		
		btSave = accessor.createButton(
				LabelUtil.bt_save,
				"",
				ButtonListener,
				"Save",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"save.png", true),
				null,
				LabelUtil.bt_name_save,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		btCancel = accessor.createButton(
				LabelUtil.bt_cancel,
				"",
				ButtonListener,
				"Cancel",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"gem-remove.png", true),
				null,
				LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		btSearch = accessor.createButton(
				LabelUtil.bt_search,
				"",
				ButtonListener,
				"Search",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"search.png", true),
				null,
				LabelUtil.bt_name_search,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		btPrint = accessor.createButton(
				LabelUtil.bt_print,
				"",
				ButtonListener,
				"Print",
				null,
				true,
				URLUtil.createImageIcon(this.getClass(),"print.png", true),
				null,
				LabelUtil.bt_name_print,
				FontUtil.fontNormal14, 
				Color.WHITE, 
				Color.BLACK, 
				empBorder);

		JToolBar toolBar = accessor.createToolBar(
				null,
				false
				);

		toolBar.add(btAdd);
		toolBar.add(btEdit);
		toolBar.add(btDelete);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);

		Component[] compArray = { btAdd, btEdit, btDelete, btSave, btCancel, btSearch, btPrint };
		guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);

		return panelTool;
	}

	/**
	 * Loads the records from the XML path that fileIO provides and wraps them in the table model.
	 * It also keeps the column names and tag names that the save and display conversions depend
	 * on.
	 */
	private JComponent CreateTable() {
		sort 			= new SortByDataTable();
		dataDB 			= new TimeDescriptionDB(this.fileIO.getPathXML());
		data 			= dataDB.getData();
		columnNames 	= dataDB.getColumnNames();
		tagElement		= dataDB.getTagElement();

		
		cTableModel 	= new CellIndependentTableModel(data, columnNames);

		table 			= new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeDescDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// Stops the table from rebuilding its columns when the model fires changes, so the sizes
		// set by initColumnSizes are kept.
		table.setAutoCreateColumnsFromModel(false);
		SetDefaultBegin();
		// Every selection change, whether from a click, a search or a reselect after save or
		// delete, copies the selected row into the detail fields. SetDataToDetails checks the row
		// bounds again itself.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				if(viewRow >= 0 && viewRow <= table.getRowCount()) {
					SetDataToDetails(viewRow);
				}
			}
		});

		table.setRowSelectionAllowed(true);
		// Selects the first row so the detail area shows a record as soon as the panel appears.
		table.changeSelection(0, 0, false, false);
		JScrollPane scrollTable 	= new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);

		return panel;
	}
	
	/**
	 * Frames no wider than LabelUtil.appWidth keep natural column widths and get a horizontal
	 * scrollbar; wider frames stretch all columns to fill the view.
	 */
	private void SetDefaultBegin() {
		if(frame.getWidth() <= LabelUtil.appWidth) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		} else {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
	}
	
	private JComponent CreateTimeLabel() {
		JPanel panelTimeLabel = new JPanel(new SpringLayout());
			
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelTimeLabel, 5, 1, 64, 0, 6, 4, 0, 5, 20, 30); //x, y, initX, initY, pX, pY, mL x, mL y, mR x, mR y
		return panelTimeLabel;
	}
	
	/**
	 * Builds rows start to end-1 of the time grid. Each row is laid out as hour, ":", minute, "-",
	 * hour, ":", minute, giving four fields and three separators.
	 */
	private JComponent CreateTimeDesc(int start, int end) {
		JPanel panelTimeDesc = new JPanel(new SpringLayout());
		for(int i = start; i < end; i++) {
			for(int j = 0; j < 4; j++) {
				txt_time[i][j] = new MyTextField(borderTxt, FontUtil.fontNormal14);
				txt_time[i][j].setDocument(new JTextFieldLimit(2, 1)); // limit input 2 digits
				txt_time[i][j].setEditable(false); 
				txt_time[i][j].setHorizontalAlignment(JTextField.CENTER);
				panelTimeDesc.add(txt_time[i][j]);
				// After field 1 a dash separates the start time from the end time, after fields 0
				// and 2 a colon separates hour from minute, and field 3 ends the row with no
				// separator.
				if(j == 1 || j == 3) {
					if(j == 1) {
						panelTimeDesc.add(new JLabel("-", JLabel.CENTER));
					}
				} else {
					panelTimeDesc.add(new JLabel(":", JLabel.CENTER));
				}
			}
		}
		// Five rows by seven columns, which matches the four fields and three separator labels
		// that each row adds.
		SpringUtilities.makeCompactGridTime(panelTimeDesc, 5, 7, 0, 0, 4, 4, 0, 20, 8, 30); //x, y, initX, initY, pX, pY, mL x, mL y, mR x, mR y
		return panelTimeDesc;
	}
	
	/**
	 * Creates the PIN and biometric boxes disabled; SetEnabledComponent turns them on in entry
	 * mode. The five-by-two grid puts each slot's pair on the same line as its time row.
	 */
	private JComponent CreateCheckAction(int start, int end) {
		JPanel panelCheckAction = new JPanel(new SpringLayout());
		JPanel[] subPanel = new JPanel[10];
		for(int i = start; i < end; i++) {
			chkAction[i] = new JCheckBox();
			chkAction[i].setEnabled(false);
			subPanel[i-start] = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			subPanel[i-start].add(chkAction[i]);
			// Even boxes are labelled as PIN and odd boxes as biometric, matching the flag order
			// used in the table columns and in SetObjectToXML.
			if(i%2 == 0) {
				subPanel[i-start].add(new MyLabelUI(LabelUtil.lb_use_pin, FontUtil.fontNormal14));
			} else {
				subPanel[i-start].add(new MyLabelUI(LabelUtil.lb_use_bio, FontUtil.fontNormal14));
			}
			panelCheckAction.add(subPanel[i-start]);
		}
		SpringUtilities.makeCompactGridSouthDifXcol(panelCheckAction, 5, 2, 0, 0, 5, 4, 0, 0, 20, 130); //x, y, initX, initY, pX, pY, mL x, mL y, mR x, mR y
		return panelCheckAction;
	}

	/**
	 * Builds the ID and description rows above a time block that holds the slot labels, the time
	 * grid and the flag boxes. Both text fields start read-only until entry mode.
	 */
	private JComponent CreateDetail() {
		Border borderTxt		= BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
		txttimeid 				= new MyTextField(borderTxt, FontUtil.fontNormal14);
		txttimeid.setEditable(false);
		txttimeid.setDocument(new JTextFieldLimit(2, false));
		JPanel panelTop1 		= new JPanel(new SpringLayout());
		panelTop1.add(new MyLabelUI(LabelUtil.lb_time_id, FontUtil.fontNormal14));
		panelTop1.add(txttimeid);
		SpringUtilities.makeGridColRow(panelTop1, 1, 2, 60, 8, 10, 3, 0, 0, 20, 140); //x, y, initX, initY, pX, pY, mL x, mL y, mR x, mR y

		txtdesc 				= new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtdesc.setEditable(false);
		JPanel panelTop2 		= new JPanel(new SpringLayout());
		panelTop2.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
		panelTop2.add(txtdesc);
		SpringUtilities.makeGridColRow(panelTop2, 1, 2, 37, 0, 10, 3, 0, 0, 20, 300); //x, y, initX, initY, pX, pY, mL x, mL y, mR x, mR y

		JPanel panelTop 		= new JPanel(new BorderLayout());
		panelTop.add(panelTop1, BorderLayout.NORTH);
		panelTop.add(panelTop2, BorderLayout.SOUTH);
		
		JPanel panelTime 		= new JPanel(new BorderLayout());
		panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		// These ranges cover all five slots and all ten boxes, so every array entry that
		// AddComponent and the other methods read is created here.
		panelTime.add(CreateTimeDesc(0, 5), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(0, 10), BorderLayout.EAST);
		
		JPanel panelInner 		= new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 175));
		panelInner.add(panelTop, BorderLayout.NORTH);
		panelInner.add(panelTime, BorderLayout.WEST);	
		
		JPanel panelDetail 		= new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		
		return panelDetail;
	}
	
	/**
	 * Fixes the index layout described at compArray. For example, slot 2 (the third slot) occupies
	 * 14 to 17 for its times and 18 and 19 for its flags.
	 */
	private void AddComponent() {
		compArray 		= new ArrayList<JComponent>();
		compArray.add(0, txttimeid);
		compArray.add(1, txtdesc);
		compArray.add(2, txt_time[0][0]);
		compArray.add(3, txt_time[0][1]);
		compArray.add(4, txt_time[0][2]);
		compArray.add(5, txt_time[0][3]);
		compArray.add(6, chkAction[0]);
		compArray.add(7, chkAction[1]);
		compArray.add(8, txt_time[1][0]);
		compArray.add(9, txt_time[1][1]);
		compArray.add(10, txt_time[1][2]);
		compArray.add(11, txt_time[1][3]);
		compArray.add(12, chkAction[2]);
		compArray.add(13, chkAction[3]);
		compArray.add(14, txt_time[2][0]);
		compArray.add(15, txt_time[2][1]);
		compArray.add(16, txt_time[2][2]);
		compArray.add(17, txt_time[2][3]);
		compArray.add(18, chkAction[4]);
		compArray.add(19, chkAction[5]);
		compArray.add(20, txt_time[3][0]);
		compArray.add(21, txt_time[3][1]);
		compArray.add(22, txt_time[3][2]);
		compArray.add(23, txt_time[3][3]);
		compArray.add(24, chkAction[6]);
		compArray.add(25, chkAction[7]);
		compArray.add(26, txt_time[4][0]);
		compArray.add(27, txt_time[4][1]);
		compArray.add(28, txt_time[4][2]);
		compArray.add(29, txt_time[4][3]);
		compArray.add(30, chkAction[8]);
		compArray.add(31, chkAction[9]);
	}
	
	/**
	 * Empties every input and puts focus on the ID so a new record can be typed straight away. The
	 * table row itself is not touched.
	 */
	private void ClearComponent() {
		txttimeid.setText("");
		txtdesc.setText("");
		for(int i = 0; i < 5; i++) {
			for(int j = 0; j < 4; j++) {
				txt_time[i][j].setText("");
			}
		}
		for(int i = 0; i < chkAction.length; i++) {
			chkAction[i].setSelected(false);
		}
		txttimeid.grabFocus();
	}

	/**
	 * True switches to entry mode: Save and Cancel enabled, Add disabled, inputs editable and the
	 * table disabled. False switches back to view mode with the reverse.
	 */
	private void SetEnabledComponent(boolean setDefalut) { 
		btAdd.setEnabled(!setDefalut); 
		btSave.setEnabled(setDefalut); 
		btCancel.setEnabled(setDefalut);

		// With no rows there is nothing to edit, delete, search or print, so these four buttons
		// stay off in either mode.
		if(table.getRowCount() == 0) { 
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
		
		// Disabling the table during entry keeps clicks from changing the selection, which would
		// overwrite the fields being edited through SetDataToDetails.
		table.setEnabled(!setDefalut);
		// set editable on/off textbox
		txtdesc.setEditable(setDefalut);
		txttimeid.setEditable(setDefalut);
		Color bg = this.getBackground(); 
		if(setDefalut) {
			bg = Color.WHITE; 
		}
		txttimeid.setBackground(bg);
		// Focus chain: ID, then description, then the time fields left to right and slot by slot.
		// The last field of slot 5 gets no next focus.
		txttimeid.setNextFocus(txtdesc);
		txtdesc.setNextFocus(txt_time[0][0]);
		SizeDocumentFilter sf 		= new SizeDocumentFilter(2);
		for(int i = 0; i < 5; i++) {
			for(int j = 0; j < 4; j++) {
				txt_time[i][j].setEditable(setDefalut);
				// Installs a two-character size filter on the current slot's four time fields.
				sf.installFilter(txt_time[i]);
				if(j != 3) {
					txt_time[i][j].setNextFocus(txt_time[i][j+1]);
				} else {
					if(i < 4) {
						txt_time[i][j].setNextFocus(txt_time[i+1][0]);
					}
				}
			}
		}
		
		for(int i = 0; i < chkAction.length; i++) {
			chkAction[i].setEnabled(setDefalut);
		}
	}
	
	/**
	 * Writes the detail fields back into the selected table row after an edit has been saved to
	 * the store. Values are read through compArray indexes, not through the field names.
	 */
	private void UpdateDataToTable() {
		int row = table.getSelectedRow();
		Object txttime[] = new Object[5];
		// str and stp bound the four time fields of the current slot in compArray. They start at
		// 2..5 and move six places per slot, skipping that slot's two flag boxes.
		int str = 2, stp = 6;
		for(int i = 0; i < 5; i++) {
			String tmp = "";
			for(int j = str; j < stp; j++) {
				tmp += StringUtil.getValueFromComponent(compArray.get(j));
			}
			// Only a complete range is converted for display. For example, "08", "00", "17" and
			// "30" join into the eight characters "08001730" and go through subStrToTime; anything
			// shorter is shown as a single space.
			if(tmp.length() == 8) {
				txttime[i] = StringUtil.subStrToTime(tmp);
			} else {
				txttime[i] = " ";
			}
			str += 6;
			stp += 6;
		}
			
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(0)), row, 0);							// set time id
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(1)), row, 1);							// set description
		
		table.setValueAt(txttime[0], row, 2);																	// set time 1
		// A slot with no time range keeps its old flag cells in the table and only has its two
		// boxes unticked. Flags are copied into the table only when the slot has a range.
		if(txttime[0].toString().trim().length() > 1) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(6)), row, 3);						// set use pin time 1
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(7)), row, 4);						// set use biometry time 1	
		} else {
			chkAction[0].setSelected(false);
			chkAction[1].setSelected(false);
		}
		
		table.setValueAt(txttime[1], row, 5);																	// set time 2
		if(txttime[1].toString().trim().length() > 1) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(12)), row, 6);						// set use pin time 2
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(13)), row, 7);						// set use biometry time 2	
		} else {
			chkAction[2].setSelected(false);
			chkAction[3].setSelected(false);
		}
		
		table.setValueAt(txttime[2], row, 8);																	// set time 3
		if(txttime[2].toString().trim().length() > 1) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(18)), row, 9);						// set use pin time 3
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(19)), row, 10);						// set use biometry time 3	
		} else {
			chkAction[4].setSelected(false);
			chkAction[5].setSelected(false);
		}
		
		table.setValueAt(txttime[3], row, 11);																	// set time 4
		if(txttime[3].toString().trim().length() > 1) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(24)), row, 12);						// set use pin time 4
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(25)), row, 13);						// set use biometry time 4	
		} else {
			chkAction[6].setSelected(false);
			chkAction[7].setSelected(false);
		}
		
		table.setValueAt(txttime[4], row, 14);																	// set time 5
		if(txttime[4].toString().trim().length() > 1) {
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(30)), row, 15);						// set use pin time 5
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(31)), row, 16);						// set use biometry time 5	
		} else {
			chkAction[8].setSelected(false);
			chkAction[9].setSelected(false);
		}
	}

	/**
	 * Fills the detail fields from a table row; rows outside 0..rowCount-1, including -1 for no
	 * selection, are ignored. Time slots and flag boxes are filled in column order.
	 */
	private void SetDataToDetails(int row) {
		if((row <0) || (row >= table.getRowCount())) return;
		
		txttimeid.setText(table.getValueAt(row, 0).toString());															// set time id
		txtdesc.setText(table.getValueAt(row, 1).toString());															// set description
		int index = 0, item = 0;
		// Walks columns 2 onwards, which for the seventeen-column layout gives five time cells and
		// ten flag cells. A time cell advances the slot counter item, and a flag cell advances the
		// box counter index.
		for(int i = 0; i < table.getColumnCount()-2; i++) {
			String tmp = table.getValueAt(row, i+2).toString().trim();
			int str_index = 0, end_index = 2;
			// A cell is taken as a flag only when it trims to exactly one character. A blank time
			// cell stored as " " trims to length 0, so it is treated as a time cell and its four
			// fields are cleared.
			if(tmp.length() != 1) {
				for(int j = 0; j < 4; j++) {
					// An eleven-character range is cut into two-character parts at offsets 0, 3, 6
					// and 9, skipping the separator after each part. Any other length clears the
					// slot.
					if(tmp.length() == 11) {
						txt_time[item][j].setText(tmp.substring(str_index, end_index));											// set time part
						str_index = end_index + 1;
						end_index = str_index + 2;
					} else {
						txt_time[item][j].setText("");
					}
				}
				item++;
			} else {
				if(tmp.length() == 1) {
					boolean isSelected = false;
					if(tmp.equals("1")) {
						isSelected = true;
					}
					
					chkAction[index].setSelected(isSelected);
					index++;
				}
			}
		}
	}

	/**
	 * Returns the first row whose ID equals the trimmed newCode, or -1 if there is none. After a
	 * sort this finds where the saved record moved to.
	 */
	private int GetRowTableSelection() {
		int row = -1;
		for(int i = 0; i < table.getRowCount(); i++) {
			if(table.getValueAt(i, 0).equals(newCode.trim())) {
				row = i;
				return row;
			}
		}
		return row;
	}
	
	/**
	 * Case-insensitive substring search down one column, starting at rBegin. It returns {row,
	 * column} for the first hit, or null without wrapping; FindListener does the wrap-around.
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr) {
		int[] result = null;
		int totalRow = table.getRowCount();
		for (int i = rBegin; i < totalRow; i++) {
			String tmp = table.getValueAt(i, cBegin).toString().toLowerCase();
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
	 * Edit check: returns false only when another row already has the typed ID. Keeping the
	 * selected row's own ID passes, so editing row 3 without changing its ID is allowed.
	 */
	private boolean CheckDuplicateID() {
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));													// time id
		int oldRow = table.getSelectedRow();
		for (int i = 0; i <table.getRowCount(); i++) {
			String tmp = table.getValueAt(i, 0).toString();
			if(tmp.trim().equals(newID.trim())) {
				if(oldRow != i) {
					result = false;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Add check: 0 means the ID is free, 1 means the ID is empty, and 2 means another row already
	 * uses it. Save shows a different warning for each result.
	 */
	private int CheckDuplicateIDAddAction() {
		int result = 0;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));	
		if(newID.length() != 0) {
			for (int i = 0; i <table.getRowCount(); i++) {
				String tmp = table.getValueAt(i, 0).toString();
				if(tmp.trim().equals(newID.trim())) {
					result = 2;
				}
			}
		} else {
			result = 1;
		}
		return result;
	}
	
	/**
	 * Checks each of the five slots, padding each typed value to two digits and writing it back
	 * into its field. A slot must be either empty or complete, each part must be a valid hour or
	 * minute, and a complete range must pass DatetimeUtil.compareTime. The first failure shows a
	 * warning, moves focus there and makes the method return false.
	 */
	private boolean CheckTime() {
		boolean result 	= true;
		int no = 0;
		for(int i = 0; i < 5; i++) {
			String inputout[] = new String[4];
			String str_time = "";
			String time = "";
			for(int j = 0; j < 4; j++) {
				if(txt_time[i][j].getText().length() > 0) {
					str_time = txt_time[i][j].getText();
					// Left-pads with '0', so "8" becomes "08"; the padded text is what
					// SetObjectToXML later reads.
					str_time = StringUtil.padStr(str_time, 2, '0', true);
					txt_time[i][j].setText(str_time);
					inputout[j] = str_time;
					
					// Fields 0 and 2 are the start and end hours and are checked against hour
					// rules; fields 1 and 3 are minutes and are checked against minute rules.
					if((j == 0) || (j == 2)) {
						if(!DatetimeUtil.checkHour(str_time)) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							break;
						}
						time += StringUtil.checkTimeInput(str_time, 24);
					} else {
						if(!DatetimeUtil.checkMinute(str_time)) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							break;
						}
						time += StringUtil.checkTimeInput(str_time, 60);
					}
				} else {
					// Records the index of the last empty field in the slot, so that a "missing"
					// warning can move focus back into this slot.
					no = j;
				}
			}
			
			if(result) {
				// When both halves of the combined text are equal, the order check through
				// compareTime is skipped. Otherwise the start and end must satisfy compareTime, or
				// a "time over" warning is shown for that slot.
				if(time.length() == 8) {
					if(!time.substring(0, 4).equals(time.substring(4, 8))) {
						if(!DatetimeUtil.compareTime(inputout)) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i+1) +" "+LabelUtil.msg_err_time_over);
							result = false;
							txt_time[i][no].grabFocus();
							break;
						}
					}
				} else if((time.length() > 0) && (time.length() != 8)) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i+1) +" "+LabelUtil.msg_err_time_missing);
					result = false;
					txt_time[i][no].grabFocus();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Turns the tag/value pairs from SetObjectToXML into one table row by copying value i into
	 * column i. It returns null when given null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML)
	{
		Object[] data = null;
		if (dataXML != null)
		{
			data = new Object[columnNames.length];
			for (int i = 0; i < dataXML.length; i++)
			{
				String result = dataXML[i][1].toString();
				// Indexes 2, 5, 8, 11 and 14 hold the raw eight-digit ranges, so they are
				// converted into the display form; the ID, description and flags are copied as
				// they are.
				if((i == 2) || (i == 5) || (i == 8) || (i == 11) || (i == 14)) {
					result = StringUtil.subStrToTime(result);
				}
				data[i] = result;
			}
			return data;
		}
		return data;
	}

	/**
	 * Builds the tag/value pairs that the store saves. It reads values through compArray, so it
	 * relies on CheckTime having already padded and validated the time fields.
	 */
	private synchronized Object[][] SetObjectToXML()
	{
		Object[][]	data 	= new Object[tagElement.length][2];
		String time			= "";
		int ck				= 0;
		for (int i = 0; i < data.length; i++)
		{
			String result 	= "";
			String tmp 		= "";
			if((i == 0) || (i == 1)) {
				// Sets newCode as a side effect; Save later uses it to reselect the record and in
				// its log line.
				newCode 	= StringUtil.getValueFromComponent(compArray.get(0));										// time id
				result 		= StringUtil.getValueFromComponent(compArray.get(i)).toString().trim();
			} else if(i == 2) {
				// Joins the slot's four fields into one string, padding any one-character value,
				// so "8", "0", "17", "30" give "08001730". Empty fields add nothing, so an unused
				// slot yields "".
				for(int j = 2; j < 6; j++) {
					tmp = StringUtil.getValueFromComponent(compArray.get(j));
					if(tmp.length() == 1) {
						tmp = StringUtil.padStr(tmp, 2, '0', true);
					}
					result += tmp;					
				}
			} else if(i == 5) {
				for(int j = 8; j < 12; j++) {
					tmp = StringUtil.getValueFromComponent(compArray.get(j));
					if(tmp.length() == 1) {
						tmp = StringUtil.padStr(tmp, 2, '0', true);
					}
					result += tmp;						
				}
			} else if(i == 8) {
				for(int j = 14; j < 18; j++) {
					tmp = StringUtil.getValueFromComponent(compArray.get(j));
					if(tmp.length() == 1) {
						tmp = StringUtil.padStr(tmp, 2, '0', true);
					}
					result += tmp;					
				}
			} else if(i == 11) {
				for(int j = 20; j < 24; j++) {
					tmp = StringUtil.getValueFromComponent(compArray.get(j));
					if(tmp.length() == 1) {
						tmp = StringUtil.padStr(tmp, 2, '0', true);
					}
					result += tmp;					
				}
			} else if(i == 14) {
				for(int j = 26; j < 30; j++) {
					tmp = StringUtil.getValueFromComponent(compArray.get(j));
					if(tmp.length() == 1) {
						tmp = StringUtil.padStr(tmp, 2, '0', true);
					}
					result += tmp;					
				}
			} else {
				// Flag positions default to "0". A box counts only when StringUtil.isEmpty does
				// not report the slot's time range as empty; ck walks chkAction in step, so
				// position 3 uses box 0, 4 uses box 1, 6 uses box 2, and so on.
				result = "0";
				if(!StringUtil.isEmpty(time)) {
					if(chkAction[ck].isSelected()) {
						result = "1";
					}
				}
				ck++;
			}
			
			// The range is recorded before empty values are replaced by a space below, so the flag
			// check that follows sees "" for an unused slot rather than " ".
			if((i == 2) || (i == 5) || (i == 8) || (i == 11) || (i == 14)) {
				time = result;
			}

			// Empty values are stored as a single space. SetDataToDetails and UpdateDataToTable
			// both treat a trimmed length of zero as a blank slot.
			if(result.trim().equals("")) {
				result = " ";
			}
			
			data[i][0] = tagElement[i];
			data[i][1] = result;
		}
		return data;
	}
	
	/**
	 * Runs when the delete confirmation is accepted. The record is removed from the store first,
	 * and the table row is removed only if that succeeds.
	 */
	ActionListener RemoveListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();
            try {
                // Reads the ID again from the current selection, because the selection may have
                // changed since the Delete button was pressed.
                currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
                if (dataDB.removeXMLDocument(currentCode)) {
                    if (table.getSelectedRow() >= 0) {
                        int selectRow       = table.getSelectedRow();
                        cTableModel.removeRow(table.getSelectedRow());
                        cTableModel.fireTableRowsDeleted(0, table.getRowCount());
                        // When the deleted row was the last one, the selection moves up one row
                        // and the fields are cleared. For example, with five rows, deleting row 4
                        // leaves four rows and selects row 3; deleting the only row gives -1.
                        if (selectRow == table.getRowCount()) {
                            selectRow--;
                            ClearComponent();
                        }
                        table.changeSelection(selectRow, 0, false, false);
                        log.info("[" + file_name + "] Delete data id = " + currentCode);
                    }
                    guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
                } else {
                    Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
                }
            } catch (Exception ex) {
                // Any failure here, including having no selected row, ends in a warning dialog
                // instead of propagating.
                Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
            }
        }
	};

	/**
	 * Search button of the search dialog. It finds the next match in the chosen column after the
	 * current row and wraps to the top when the end is reached.
	 */
	ActionListener FindListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String findStr = dlgSearch.getTxtSearch();
            // A blank search text is reported in the dialog, and row selection is switched off so
            // no row looks like a match.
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
                    // Moving past the last row wraps to the top. When rowBegin equals the row
                    // count, FindText finds nothing there and the retry from row 0 below covers
                    // the wrap.
                    if (rowBegin > table.getRowCount()) {
                        rowBegin = 0;
                    }
                }
                int[] rc = FindText(rowBegin, colBegin, findStr);
                if (rc == null) {
                    // Second pass from the top, so matches above the start row are still found; a
                    // miss on both passes reports no result.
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
	 * Closes the search dialog and re-enables the frame that the Search button disabled. It then
	 * restores row selection to suit the mode in actionButton.
	 */
	ActionListener CloseFindListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            frame.setEnabled(true);
            dlgSearch.setVisible(false);
            dlgSearch.dispose();
            if(actionButton == null) {
                table.setRowSelectionAllowed(true);
            } else {
                if (actionButton.equals("Add")) {
                    // A disabled Add button means the user is still typing a new record, so row
                    // selection stays off to keep a click from loading another record over the
                    // inputs.
                    if (btAdd.isEnabled()) {
                        table.setRowSelectionAllowed(true);
                    } else {
                        table.setRowSelectionAllowed(false);
                    }
                } else if (actionButton.equals("Edit")) {
                    table.setRowSelectionAllowed(true);
                    // While an edit is open, the edited record is selected again by its ID.
                    if (btSave.isEnabled()) {
                        table.changeSelection(GetRowTableSelection(), 0, false, false);
                    }
                } else {
                    table.setRowSelectionAllowed(true);
                }
            }
        }
	};

	/**
	 * Handles every toolbar button by its action command. It first records currentCode from the
	 * selected row; with an empty table or no selection, currentCode is null.
	 */
	ActionListener ButtonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String cmdAction = e.getActionCommand();
            if (table.getRowCount() > 0) {
                try {
                    currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
                } catch (Exception ex) {
                    currentCode = null;
                }
            } else {
                currentCode = null;
            }

            // Add enters entry mode with empty fields and row selection turned off; actionButton
            // tells Save to insert rather than update.
            if (cmdAction.equals("Add")) {
                table.setRowSelectionAllowed(false);
                SetEnabledComponent(true);
                actionButton = cmdAction;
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
                } else {
                    // A time description that TimeZoneDescDB still references cannot be deleted.
                    // The confirmation dialog appears only when it is unused, and RemoveListener
                    // does the deletion.
                    TimeZoneDescDB timeZoneDB = new TimeZoneDescDB(fileIO.getPathXML());
                    if(timeZoneDB.checkTimeDescExist(currentCode)) {
                        Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data_timedesc);
                    } else {
                        dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame,
                                LabelUtil.dlg_confirm_delete_data,
                                LabelUtil.msg_confirm_del,
                                RemoveListener,
                                null, null);
                        dlgConfirm.setVisible(true);
                    }
                }
            } else if (cmdAction.equals("Save")) {
                // Save does nothing further unless every time slot validates. CheckTime must run
                // before SetObjectToXML, which relies on the padded field values.
                if(CheckTime()) {
                    Object[][] dataToXML = SetObjectToXML();
                    if (actionButton.equals("Add")) {
                        Object dataToTable[] = SetObjectToTable(dataToXML);
                        // A new record is written to the store only when its ID is non-empty and
                        // unused (result 0); results 1 and 2 show the empty-ID and duplicate-ID
                        // warnings.
                        if (CheckDuplicateIDAddAction() == 0) {
                            if (dataDB.addXMLDocument(dataToXML)) {
                                // The row is appended and the model is then sorted on column 0, so
                                // the new record's position is found afterwards by its ID.
                                cTableModel.insertRow(table.getRowCount(), dataToTable);
                                sort.sortAllRowsBy(cTableModel, 0, false);
                                cTableModel.fireTableRowsInserted(0, table.getRowCount());
                                table.setRowSelectionAllowed(false);
                                // Selecting the new row fills the fields through the selection
                                // listener, so ClearComponent runs afterwards to leave them empty.
                                // The panel stays in entry mode, ready for another record.
                                table.changeSelection(GetRowTableSelection(), 0, false, false);
                                ClearComponent();
                                log.info("[" + file_name + "] Add data id = " + newCode);
                                guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");
                            } else {
                                Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
                            }
                        } else if(CheckDuplicateIDAddAction() == 1){
                            Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_time_id);
                            compArray.get(0).grabFocus();
                        } else {
                            Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_timeid);
                            compArray.get(0).grabFocus();
                        }
                    } else if (actionButton.equals("Edit")) {
                        // An edit may change the ID, but it must stay non-empty and must not clash
                        // with any other row.
                        if (CheckDuplicateIDAddAction() == 1) {
                            Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_time_id);
                            compArray.get(0).grabFocus();
                        } else if (CheckDuplicateID()) {
                            // The update is keyed by the row's old ID; newCode holds the possibly
                            // changed ID, which the log line and the reselect use.
                            currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
                            int result = dataDB.updateXMLDocument(currentCode, dataToXML);
                            if (result == 0) {
                                Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
                            } else if (result == 1) {
                                UpdateDataToTable();
                                SetEnabledComponent(false);
                                sort.sortAllRowsBy(cTableModel, 0, false);
                                cTableModel.fireTableRowsUpdated(0, table.getRowCount());
                                log.info("[" + file_name + "] Edit data id = " + currentCode + " to " + newCode);
                                table.changeSelection(GetRowTableSelection(), 0, false, false);
                            }
                        } else {
                            Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_timeid);
                            compArray.get(0).grabFocus();
                        }
                    }
                }
            } else if (cmdAction.equals("Cancel")) {
                // Cancel reloads the selected row into the fields, discarding typed changes, and
                // returns to view mode. With no selection, SetDataToDetails ignores the -1 and the
                // fields stay as they are.
                table.setRowSelectionAllowed(true);
                SetDataToDetails(table.getSelectedRow());
                SetEnabledComponent(false);
            } else if (cmdAction.equals("Search")) {
                // The frame stays disabled while the search dialog is open, and CloseFindListener
                // enables it again.
                frame.setEnabled(false);
                dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
                dlgSearch.setVisible(true);
                dlgSearch.SetFocus();
            } else if (cmdAction.equals("Print")) {
                // Builds the PDF from the rows as the table currently shows them, using
                // headerwidths for the seventeen columns; a false result is reported as a failure
                // to open the PDF.
                gPDF = new GeneratePDFReport(fileIO.getPathXML());
                if (!gPDF.makeVerticalReport(LabelUtil.pdf_timeDesc, LabelUtil.report_timeDesc, table, headerwidths, dataDB.getColumnNamesPDF())) {
                    Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
                }
            }
        }
	};

}
