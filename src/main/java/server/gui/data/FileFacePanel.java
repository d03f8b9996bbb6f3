/*
 * Builds a Swing screen for maintaining face records: a toolbar, a table loaded from FaceDB, and a
 * detail form for location, face ID, IP, model, serial and description. Selecting a table row
 * copies that row into the form. Add or Edit unlocks the form, and Save validates it, checks the
 * table for duplicate ID, IP and serial, writes through FaceDB, then updates the table model. The
 * form fields, the table columns and FaceDB's tag elements share one index order, held by
 * compArray and the commIndex constants. The toolbar, delete, search and close listeners all read
 * the mode state in actionButton, currentCode and newCode.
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

import server.data.FaceDB;
import server.data.LocationDB;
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
import utility.fieldUI.JFormattedTextFieldCustom;
import utility.fieldUI.MyComboboxCustom;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class FileFacePanel extends JPanel{
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	private Logger log = null;
	
	private String file_name= LabelUtil.menuFaceFile;
	private FaceDB dataDB = null;
	
	private Object[][] data = null;
	private String[] columnNames = null;	
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML tag names from FaceDB, aligned by index with compArray so that SetObjectToXML pairs tag
	 * i with form field i.
	 */
	private String[] tagElement = null;
	
	private SortByDataTable sort = null;
	
	/**
	 * Form fields in commIndex order; index i is at once the table column and the tag position
	 * used when a record is read or written.
	 */
	private ArrayList <JComponent> compArray = null;
	
	private JDialog dlgConfirm =null;	
	
	private DialogSearch dlgSearch = null;
	/**
	 * The index picked in DialogSearch is used directly as the column to search, so this order
	 * must stay the same as the commIndex order.
	 */
	private String[] searchLabel = {"Location ID","Face ID","Face IP-Address","Description","Serial No","Model"};
	/**
	 * True until the first search; that search starts at the selected row itself, and each later
	 * one starts one row below it.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin;
	private int colBegin;
	
	/**
	 * Face ID of the selected row, refreshed by ButtonListener before each toolbar action and used
	 * as the key for update and delete; null when it could not be read.
	 */
	private String currentCode = null;
	/**
	 * Last Add or Edit command, which tells Save which path to run and tells CloseFindListener how
	 * to restore row selection; null until either is pressed.
	 */
	private String actionButton = null;
	/**
	 * Face ID last read from the form, set by SetObjectToXML and UpdateDataToTable, and used by
	 * GetRowTableSelection to find the row again after sorting.
	 */
	private String newCode = null;
	
	private JButton btAdd = null;
	private JButton btEdit = null;
	private JButton btDelete = null;
	private JButton btCancel = null;
	private JButton btSave = null;
	private JButton btSearch = null;
	private JButton btPrint = null;
	
	private MyTextField txtFaceID = null;
	private MyTextField txtFaceDesc = null;
	private MyTextField txtSerial = null;
	private JFormattedTextFieldCustom txtFaceIP = null;
	
	private MyComboboxCustom locationIDCombo = null;
	private MyComboboxCustom modelCombo = null;
	
	private GeneratePDFReport gPDF = null;
	/**
	 * Column widths passed to makeVerticalReport together with FaceDB's column names.
	 */
	private float[] headerwidths = {10,10,25,30,25,25};
	
	private String[] Face_Model ={"VF1000","VF600"};

	
	public static final int colTable_no = 0;
	public static int colTable_location = 1;
	public static int colTable_face = 2;
	public static int colTable_ip = 3;
	public static int colTable_desc= 4;
	public static int colTable_sn = 5;
	public static int colTable_model = 6;
	/**
	 * Positions in compArray; the same numbers serve as table column indexes and tag positions.
	 */
	private final int commIndex_location = 0;
	private final int commIndex_face = 1;
	private final int commIndex_ip = 2;
	private final int commIndex_desc = 3;
	private final int commIndex_sn = 4;
	private final int commIndex_model = 5;
	
	/**
	 * SetEnabledComponent must run after CreateBody because it touches the buttons and the table
	 * that CreateBody builds; it leaves the panel in browse mode.
	 */
	public FileFacePanel(GuiCenter guiCenter){ 
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(this.getClass().getName());	
		
		setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
		SetEnabledComponent(false);
	}

	/**
	 * CreateDetail and AddComponent run before CreateTable because CreateTable selects row 0, and
	 * its listener fills form fields that must already exist.
	 */
	private JComponent CreateBody(){
		JComponent componentDetails = CreateDetail();	
		AddComponent();
		
		JPanel panelBody = new JPanel(new BorderLayout());
		
		panelBody.add(CreateToolBar(),BorderLayout.PAGE_START);
		panelBody.add(CreateTable(),BorderLayout.CENTER);
		panelBody.add(componentDetails,BorderLayout.PAGE_END);
		
		PanelBasic panel = new PanelBasic(file_name,Color.WHITE,
				FontUtil.fontBOLD14,
				new EmptyBorder(0,0,0,0),
				null,
				10,
				guiCenter);
		
		panel.add(panelBody, BorderLayout.CENTER);
		
		return panel;
	}
	
	/**
	 * Each button's action command string is the key that ButtonListener matches on, so renaming
	 * one here needs the same change there.
	 */
	private JComponent CreateToolBar(){
		Border empBorder = BorderFactory.createEmptyBorder(1,3,1,3);
		
		Accessory accessor = new Accessory();
		
		btAdd = accessor.createButton(LabelUtil.bt_add,"",ButtonListener ,"Add" ,null,true,
				URLUtil.createImageIcon(getClass(),"add.png",true),null,LabelUtil.bt_name_add,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btEdit = accessor.createButton(LabelUtil.bt_edit,"",ButtonListener ,"Edit" ,null,true,
				URLUtil.createImageIcon(getClass(),"edit.png",true),null,LabelUtil.bt_name_edit,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btDelete = accessor.createButton(LabelUtil.bt_delete,"",ButtonListener ,"Delete" ,null,true,
				URLUtil.createImageIcon(getClass(),"remove.png",true),null,LabelUtil.bt_name_delete,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btSave = accessor.createButton(LabelUtil.bt_save,"",ButtonListener ,"Save" ,null,true,
				URLUtil.createImageIcon(getClass(),"save.png",true),null,LabelUtil.bt_name_save,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btCancel = accessor.createButton(LabelUtil.bt_cancel,"",ButtonListener ,"Cancel" ,null,true,
				URLUtil.createImageIcon(getClass(),"gem-remove.png",true),null,LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btSearch = accessor.createButton(LabelUtil.bt_search,"",ButtonListener ,"Search" ,null,true,
				URLUtil.createImageIcon(getClass(),"search.png",true),null,LabelUtil.bt_name_search,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		btPrint = accessor.createButton(LabelUtil.bt_print,"",ButtonListener ,"Print" ,null,true,
				URLUtil.createImageIcon(getClass(),"print.png",true),null,LabelUtil.bt_name_print,
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		
		JToolBar toolBar = accessor.createToolBar(null,false);
		
		toolBar.add(btAdd);
		toolBar.add(btEdit);
		toolBar.add(btDelete);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);
		
		Component[] compArray = {btAdd,btEdit,btDelete,btSave,btCancel,btSearch,btPrint};
		guiCenter.RegisterMouseListener(compArray);
		JPanel panelTool =new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0,2,1,0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
	
		return panelTool;
	}
	
	private JComponent CreateTable(){
		sort = new SortByDataTable();
		
		// The same FaceDB instance is used later for add, update and remove.
		dataDB = new FaceDB(fileIO.getPathXML());	
		data = dataDB.getData();		
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		
		cTableModel = new CellIndependentTableModel(data,columnNames);		
		table = new CellIndependentTable(cTableModel);
		
		table.initColumnSizes("FaceDB",columnNames.length);		
		table.getTableHeader().setReorderingAllowed(false);
		// The column setup stays fixed, so model changes such as inserts and sorts don't rebuild
		// the view's columns.
		table.setAutoCreateColumnsFromModel(false);		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Any selection change copies that row into the form; SetDataToDetails checks the
				// bounds again and rejects a row equal to the row count.
				int viewRow =table.getSelectedRow();				
				if(viewRow>=0 && viewRow<=table.getRowCount()){
					SetDataToDetails(viewRow);
				}
			}
		});		
		
		table.setRowSelectionAllowed(true);
		// Fills the form at start-up; with an empty table SetDataToDetails rejects row 0, so the
		// form stays blank.
		table.changeSelection(0,0,false,false);
	
		JScrollPane scrollTable = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
				
		// The record count shown here is refreshed again after each Add and Delete.
		guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable,BorderLayout.CENTER);
		
		return panel;
	}
	
	private JComponent CreateDetail(){
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt,1);		
		
		LocationDB locationDB = new LocationDB(fileIO.getPathXML());
		
		String[] listLocationID = locationDB.getDataIDLocation(true);
		locationIDCombo = new MyComboboxCustom(listLocationID, URLUtil.createImageIcon(getClass(),"arrow-black.gif",true), FontUtil.fontNormal14);
		
		modelCombo = new MyComboboxCustom(Face_Model, URLUtil.createImageIcon(getClass(),"arrow-black.gif",true), FontUtil.fontNormal14);
		
		txtFaceID = new MyTextField(borderTxt,FontUtil.fontNormal14);	
		// Save separately requires at least 4 non-blank characters in this field.
		txtFaceID.setDocument(new JTextFieldLimit(4,1));
		
		MaskFormatter fmt = null;
		try {
			// Four 3-character groups with literal dots between them; only spaces and digits can
			// be typed, and the dots stay in the value text.
			fmt = new MaskFormatter("***.***.***.***");
			fmt.setValidCharacters(" 0123456789");
			fmt.setValueContainsLiteralCharacters(true);
	    } catch (ParseException e1) {
	    }		
		
		Border border =BorderFactory.createMatteBorder(1,1,1,1,ColorUtil.colorBorderTxt);
		
		txtFaceIP = new JFormattedTextFieldCustom(fmt);
		txtFaceIP.setFont(FontUtil.fontNormal14);
		txtFaceIP.setBorder(border);
		// On focus loss the text is normalized by formatIpAddress and written back if the result
		// is non-empty. Returning true never holds focus here, so a bad address is caught only by
		// the format check in Save.
		txtFaceIP.setInputVerifier(new InputVerifier() {			
			@Override
			public boolean verify(JComponent input) {
				JTextComponent source = (JTextComponent)input;
				String ip = source.getText().trim();
				ip = StringUtil.formatIpAddress(ip);
				if(!ip.equals("")){
					txtFaceIP.setText(ip);
				}
				return true;
			}
		});
		
		txtSerial = new MyTextField(borderTxt,FontUtil.fontNormal14);
		
		// Fifteen components are added in label, field, hint order, which fills the 5-row by
		// 3-column grid laid out below.
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Location ID:",FontUtil.fontNormal14));
		panelTop.add(locationIDCombo);
		panelTop.add(new MyLabelUI(""));
		
		panelTop.add(new MyLabelUI("Face ID:",FontUtil.fontNormal14));
		panelTop.add(txtFaceID);
		panelTop.add(new MyLabelUI("* digit 4 charactor",FontUtil.fontNormal14));
		panelTop.add(new MyLabelUI("Face IP-Address:",FontUtil.fontNormal14));
		panelTop.add(txtFaceIP);
		panelTop.add(new MyLabelUI(""));
		
		panelTop.add(new MyLabelUI("Model:",FontUtil.fontNormal14));
		panelTop.add(modelCombo);
		panelTop.add(new MyLabelUI(""));		
		panelTop.add(new MyLabelUI(LabelUtil.lb_serial_no+":",FontUtil.fontNormal14));
		panelTop.add(txtSerial);
		panelTop.add(new MyLabelUI(""));
		
		SpringUtilities.makeCompactGridSouthDifXcolLast (panelTop, 5, 3,11,8,10,3,0,115,20,250);
		
		txtFaceDesc = new MyTextField(borderTxt,FontUtil.fontNormal14);
		
		JPanel panelBottom = new JPanel(new SpringLayout());
		panelBottom.add(new MyLabelUI(LabelUtil.lb_description,FontUtil.fontNormal14));
		panelBottom.add(txtFaceDesc);
		
		SpringUtilities.makeGridColRow(panelBottom, 1, 2,44,0,10,3,0,0,20,520);
		
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640,148));
		panelInner.add(panelTop,BorderLayout.PAGE_START);
		panelInner.add(panelBottom,BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0,2,1,0));
		panelDetail.add(panelInner,BorderLayout.PAGE_START);
		
		// Replaces the current focus manager globally, not only for this panel; the setNextFocus
		// calls below chain the fields in a closed loop.
		FocusManager fm = new CustomFocusManager();
		FocusManager.setCurrentManager(fm);
		
		locationIDCombo.setNextFocus(txtFaceID);
		txtFaceID.setNextFocus(txtFaceIP);
		txtFaceIP.setNextFocus(modelCombo);
		modelCombo.setNextFocus(txtSerial);
		txtSerial.setNextFocus(txtFaceDesc);
		txtFaceDesc.setNextFocus(locationIDCombo);
		
		return panelDetail;}
	
	/**
	 * Order must follow the commIndex constants: adding at indices 0 to 5 in sequence just
	 * appends, and any reordering shifts which tag and column each field maps to.
	 */
	private void AddComponent() {
		compArray = new ArrayList<JComponent>();
		
		compArray.add(commIndex_location, locationIDCombo);
		compArray.add(commIndex_face, txtFaceID);
		compArray.add(commIndex_ip, txtFaceIP);
		compArray.add(commIndex_desc, txtFaceDesc);
		compArray.add(commIndex_sn, txtSerial);
		compArray.add(commIndex_model, modelCombo);
	}
	
	/**
	 * Only the text fields are cleared; combo selections stay as they are.
	 */
	private void ClearComponent(){		
		txtFaceID.setText("");
		txtFaceIP.setText("");
		txtSerial.setText("");
		txtFaceDesc.setText("");
		locationIDCombo.grabFocus();
	}
	
	/**
	 * true is edit mode: Save and Cancel on, Add off, table disabled, fields editable; false is
	 * the reverse. Edit, Delete, Search and Print stay off in both modes when the table has no
	 * rows.
	 */
	private void SetEnabledComponent(boolean setDefalut){
		btAdd.setEnabled(!setDefalut);			
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);
		if(table.getRowCount()==0){
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
		}else{
			btEdit.setEnabled(!setDefalut);
			btDelete.setEnabled(!setDefalut);
			btSearch.setEnabled(!setDefalut);
			btPrint.setEnabled(!setDefalut);
		}		
		
		table.setEnabled(!setDefalut);
		txtFaceID.setEditable(setDefalut);
		txtFaceIP.setEditable(setDefalut);
		txtSerial.setEditable(setDefalut);	
		txtFaceDesc.setEditable(setDefalut);
		locationIDCombo.setEnabled(setDefalut);	
		modelCombo.setEnabled(setDefalut);
	}
		
	/**
	 * Writes each form value into the selected row, using the compArray index as the column, and
	 * records the face ID so the row can be found again after sorting.
	 */
	private void UpdateDataToTable(){
		int row = table.getSelectedRow();
		newCode = StringUtil.getValueFromComponent(compArray.get(commIndex_face));
		for(int i=0;i<compArray.size();i++){
			table.setValueAt(StringUtil.getValueFromComponent(compArray.get(i)), row, i);
		}
	}
	
	/**
	 * Reads columns by commIndex into the form; out-of-range rows, such as -1 for no selection,
	 * are ignored.
	 */
	private void SetDataToDetails(int row){
		if(row>=0 && row<table.getRowCount()){
			locationIDCombo.setSelectedItem(table.getValueAt(row,commIndex_location));
			txtFaceID.setText(table.getValueAt(row,commIndex_face).toString());			
			txtFaceIP.setText(table.getValueAt(row,commIndex_ip).toString());
			txtFaceDesc.setText(table.getValueAt(row,commIndex_desc).toString());
			txtSerial.setText(table.getValueAt(row,commIndex_sn).toString());
			modelCombo.setSelectedItem(table.getValueAt(row,commIndex_model));
		}
	}
	
	/**
	 * Linear scan for the first row whose face ID cell equals the trimmed newCode, so a newCode of
	 * " 0012" matches a cell "0012"; returns -1 if none does.
	 */
	private int GetRowTableSelection(){
		int row = -1;
		for(int i=0;i<table.getRowCount();i++){
			if(table.getValueAt(i,commIndex_face).equals(newCode.trim())){
				row =i;
				return row;
			}
		}
		return row;
	}

	/**
	 * Case-insensitive substring search down one column, starting at rBegin. For "ab", a cell
	 * "xABy" lowers to "xaby", where indexOf gives 1, so it returns {row, column}; null if no row
	 * matches.
	 */
	private int[] FindText(int rBegin,int cBegin,String findStr){
		int[] result = null;
		
		int totalRow = table.getRowCount();
		
		for(int i=rBegin;i<totalRow;i++){				
			String tmp = table.getValueAt(i,cBegin).toString().toLowerCase();
			if(tmp.indexOf(findStr.toLowerCase())>-1){
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;
				return result;
			}
		}
		return result;
	}
	
	/**
	 * For Edit, an ID counts as a duplicate only if another row has it; the selected row is
	 * skipped so that saving an unchanged ID passes.
	 */
	private boolean CheckDuplicateID(){
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(commIndex_face));
		int oldRow = table.getSelectedRow();
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_face).toString();
			if( tmp.trim().equals(newID.trim()) ){
				if(oldRow != i){
					return false;
				}
			}
		}
		return result;
	}
	
	/**
	 * For Add, any row with the same trimmed ID is a duplicate, since the new record has no row
	 * yet.
	 */
	private boolean CheckDuplicateIDAddAction(){
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(commIndex_face));
		
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_face).toString();
			if( tmp.trim().equals(newID.trim()) ){
				return false;
			}
		}
		return result;
	}
	
	private boolean CheckDuplicateIP(){
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(commIndex_ip));
		int oldRow = table.getSelectedRow();
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_ip).toString();
			if( tmp.trim().equals(newID.trim()) ){
				if(oldRow != i){
					return false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Normalizes the typed address with formatIpAddress before comparing, the same way
	 * SetObjectToXML stores IPs.
	 */
	private boolean CheckDuplicateIPAddAction(){
		boolean result = true;
		String newIP = StringUtil.getValueFromComponent(compArray.get(commIndex_ip));
		newIP = StringUtil.formatIpAddress(newIP);
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_ip).toString();
			if( tmp.trim().equals(newIP.trim()) ){
				return false;
			}
		}
		return result;
	}
	
	/**
	 * An empty serial never counts as a duplicate, so many records may leave it blank.
	 */
	private boolean CheckDuplicateSerial(){
		boolean result = true;
		String newSerial = StringUtil.getValueFromComponent(compArray.get(commIndex_sn));
		int oldRow = table.getSelectedRow();
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_sn).toString();
			if( !newSerial.equals("") && tmp.trim().equals(newSerial.trim()) ){
				if(oldRow != i){
					return false;
				}
			}
		}
		return result;
	}
	
	private boolean CheckDuplicateSerialAddAction(){
		boolean result = true;
		String newSerial = StringUtil.getValueFromComponent(compArray.get(commIndex_sn));
		
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,commIndex_sn).toString();
			if( !newSerial.equals("") && tmp.trim().equals(newSerial.trim()) ){
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Takes each pair's value, in order, as one cell of a new table row; returns null for null
	 * input.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML){
		Object[] data = null;
		if(dataXML != null){
			data = new Object[columnNames.length];
			for(int i=0;i<dataXML.length;i++){
				String result = dataXML[i][1].toString();
				data[i] = result;
			}
			return data;
		}
		return data;
	}
	
	/**
	 * One tag/value pair per tag element, pairing tagElement[i] with field i. The face ID is saved
	 * into newCode, the IP is normalized, and blank values become a single space.
	 */
	private synchronized Object[][] SetObjectToXML(){
		Object[][] data = new Object[tagElement.length][2];
		for(int i=0;i<data.length;i++){
			data[i][0] = tagElement[i];				
			String result = StringUtil.getValueFromComponent(compArray.get(i));			
			if(i == commIndex_face){
				newCode =result;
			}else if(i == commIndex_ip){
				result = StringUtil.formatIpAddress(result);
			}
			if(result.trim().equals(""))result = " ";
			data[i][1] = result;			
		}
		return data;
	}
	
	/**
	 * Row for GuiCenter's connection table. The label is this table's row count plus one, taken
	 * after the insert, so 5 rows gives "6.". It is followed by face ID, location, description,
	 * IP, "0" and the current date-time, each picked by commIndex.
	 */
	private synchronized Object[] SetObjectToFaceTable(Object[][] dataXML){
		Object[] data = null;
		if(dataXML != null){
			data = new Object[7];
			
			data[0] = (table.getRowCount()+1) +".";
			data[1] = dataXML[commIndex_face][1];
			data[2] = dataXML[commIndex_location][1];
			data[3] = dataXML[commIndex_desc][1];
			data[4] = dataXML[commIndex_ip][1];
			data[5] = "0";
			data[6] = DatetimeUtil.getCurrentDateTime();
		}
		return data;
	}
	
	/**
	 * currentCode is refreshed first from the selected row; if reading it throws, for example with
	 * no selection, it becomes null.
	 */
	ActionListener ButtonListener = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			
			if(table.getRowCount()>0){
				try {
					currentCode =table.getValueAt(table.getSelectedRow(), commIndex_face).toString();
				}catch (Exception ex) {
					currentCode = null;
				}
			}else{
				currentCode = null;
			}				
			
			if(cmdAction.equals("Add")){
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);								
				actionButton = cmdAction;
				ClearComponent();			
				// Index 0 of the location combo is the entry Save rejects, so the user has to pick
				// a location.
				locationIDCombo.setSelectedIndex(0);
				modelCombo.setSelectedIndex(0);
				
			}else if(cmdAction.equals("Edit")){			
				if(currentCode == null){	
					Dialogbox.createDialogWarning(frame, 
							LabelUtil.dlg_err_edit_data, 
							LabelUtil.msg_err_edit_data_edit);
				}else{				
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;					
				}
			}else if(cmdAction.equals("Delete")){
				if(currentCode == null){			
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_delete_data,
							LabelUtil.msg_err_edit_data_del);
				}else{			
					// The delete itself runs in RemoveListener once the user confirms.
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame,
							LabelUtil.dlg_confirm_delete_data,
							LabelUtil.msg_confirm_del,
							RemoveListener,null,null);
					dlgConfirm.setVisible(true);				
				}			
			}else if(cmdAction.equals("Save")){
				boolean isSave = true;
				String msg = "";
				
				// Checks run in order: location, face ID present, face ID length, IP format. Each
				// shows a warning and focuses its field; the IP check is in the branch where
				// neither face ID check fired.
				if(locationIDCombo.getSelectedIndex()==0){
					msg = "Can't save data : Please select Location ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_add_data,
							msg);
					locationIDCombo.grabFocus();
				}
				
				if(isSave && txtFaceID.getText().trim().length()==0){
					msg = "Can't save data : Please insert TAFF ID.";
					isSave = false;
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_add_data,
							msg);
					txtFaceID.grabFocus();
				}else if(isSave && txtFaceID.getText().trim().length()<4){
					
					msg = "Can't save data : Wrong Face ID.\nPlease insert character or digit 4 character.";
					isSave = false;
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_add_data,
							msg);
					txtFaceID.grabFocus();
				}else{
					String tmpIP = txtFaceIP.getText().trim();
					if(!StringUtil.checkIpFormat(tmpIP)){
						msg = "Can't save data : TAFF IP wrong format.\nPlease change TAFF IP Address.";
						isSave = false;
						Dialogbox.createDialogWarning(frame,
								LabelUtil.dlg_err_add_data,
								msg);
						txtFaceIP.grabFocus();
					}
				}
				
				if(isSave){
					// Also sets newCode, which the reselection after sorting depends on.
					Object[][]  dataToXML = SetObjectToXML();
					if(actionButton.equals("Add")){									
						// The row is built before the duplicate checks but inserted only once
						// FaceDB accepts the record.
						Object[] dataToTable = SetObjectToTable(dataToXML);
						if(CheckDuplicateIDAddAction()){
							if(CheckDuplicateIPAddAction()){
								if(CheckDuplicateSerialAddAction()){
									if(dataDB.addXMLDocument(dataToXML)){
										// The row is appended and the model is re-sorted on column
										// 1, the face ID column; the new row is then found again
										// by newCode.
										cTableModel.insertRow(table.getRowCount(), dataToTable);
										sort.sortAllRowsBy(cTableModel, 1, false);
										cTableModel.fireTableRowsInserted(0, table.getRowCount());
		
										table.setRowSelectionAllowed(true);
										table.changeSelection(GetRowTableSelection(), commIndex_face, false, false);
										ClearComponent();
										log.info("["+file_name+"] Add data id = "+newCode);
										
										guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
										
										guiCenter.InsertObjConnectionTable(SetObjectToFaceTable(dataToXML));
									}else{
										Dialogbox.createDialogWarning(frame,
												LabelUtil.dlg_err_add_data,
												LabelUtil.msg_err_save_incorrect);
									}
								}else{
									Dialogbox.createDialogWarning(frame,
											LabelUtil.dlg_err_add_data,
											LabelUtil.msg_err_save_dup_serial);	
									compArray.get(commIndex_sn).grabFocus();
								}
							}else{
								Dialogbox.createDialogWarning(frame,
										LabelUtil.dlg_err_add_data,
										LabelUtil.msg_err_save_dup_ip);	
								compArray.get(commIndex_ip).grabFocus();
							}
						}else{
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_add_data,
									LabelUtil.msg_err_save_dup_id);	
							compArray.get(commIndex_face).grabFocus();
						}
					}else if(actionButton.equals("Edit")){		
						if(CheckDuplicateID()){
							if(CheckDuplicateIP()){
								if(CheckDuplicateSerial()){
									// Keyed by the face ID the row had before editing, so the ID
									// itself can change; 0 means failure, 1 success, and any other
									// value leaves the table as it is.
									int result = dataDB.updateXMLDocument(currentCode, dataToXML);
									if(result==0){
										Dialogbox.createDialogWarning(frame,
												LabelUtil.dlg_err_edit_data,
												LabelUtil.msg_err_save_incorrect);
									}else if(result==1){
										UpdateDataToTable();
										SetEnabledComponent(false);
										sort.sortAllRowsBy(cTableModel, 1, false);
										cTableModel.fireTableRowsUpdated(0, table.getRowCount());
										log.info("["+file_name+"] Edit data id = "+currentCode+" to "+newCode);
										table.changeSelection(GetRowTableSelection(), commIndex_face, false, false);
									}
								}else{
									Dialogbox.createDialogWarning(frame,
											LabelUtil.dlg_err_add_data,
											LabelUtil.msg_err_save_dup_serial);	
									compArray.get(commIndex_sn).grabFocus();
								}
							}else{
								Dialogbox.createDialogWarning(frame,
										LabelUtil.dlg_err_add_data,
										LabelUtil.msg_err_save_dup_ip);	
								compArray.get(commIndex_ip).grabFocus();
							}
						}else{
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_edit_data,
									LabelUtil.msg_err_save_dup_id);	
							compArray.get(commIndex_face).grabFocus();
						}
					}			
				}
			}else if(cmdAction.equals("Cancel")){			
				// Discards form edits by reloading the selected row; nothing is written to FaceDB.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());			
				SetEnabledComponent(false);
			}else if(cmdAction.equals("Search")){
				// The main frame stays disabled until CloseFindListener enables it again.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame,
						searchLabel,
						FindListener,
						CloseFindListener);
				dlgSearch.setVisible(true);			
				dlgSearch.SetFocus();			
			}else if(cmdAction.equals("Print")){
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				// A false return is shown as a file-open error.
				if(!gPDF.makeVerticalReport(LabelUtil.pdf_face,LabelUtil.report_face, table, headerwidths,dataDB.getColumnNames())){
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_open_file,
							LabelUtil.msg_err_open_pdf);
				}
			}
		}
	};
	
	/**
	 * The face ID is read again from column 1 of the selected row and removed from FaceDB, then
	 * from the model; any exception, such as having no selected row, ends in a warning.
	 */
	ActionListener RemoveListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();	
			try {
				currentCode = table.getValueAt(table.getSelectedRow(), 1).toString();
				if(dataDB.removeXMLDocument(currentCode)){
					if(table.getSelectedRow()>=0){
						int selectRow =table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());
						
						// Deleting the last row moves the selection up and clears the form: with 3
						// rows, deleting row 2 leaves 2 rows, so selectRow goes from 2 to 1.
						if(selectRow == table.getRowCount()){
							selectRow = selectRow-1;	
							ClearComponent();
						}
						// A failure to remove the matching connection-table row is ignored, so the
						// delete still completes.
						try {
							guiCenter.RemoveObjConnectionTable(guiCenter.getTaffConnectTable().getRowCurrentByID(currentCode));
						} catch (Exception e1) {
						}
						
						table.changeSelection(selectRow, commIndex_face, false, false);
						log.info("["+file_name+"] Delete data id = "+currentCode);
					}
					guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
				}else{
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_delete_data,
							LabelUtil.msg_err_del_data);
				}
			} catch (Exception ex) {
				Dialogbox.createDialogWarning(frame, 
						LabelUtil.dlg_err_edit_data, 
						LabelUtil.msg_err_edit_data_del);
			}			
		}};
	
	 ActionListener FindListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String findStr = dlgSearch.getTxtSearch();					
				// An empty query shows the error text and blocks row selection.
				if(findStr.trim().length()==0){
					dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
					table.setRowSelectionAllowed(false);
				}else{
					table.setRowSelectionAllowed(true);
					dlgSearch.setText("",null);
					int row = table.getSelectedRow();					
					colBegin = dlgSearch.getSelected();
					
					if(isBeginFocus){
						isBeginFocus = false;	
						rowBegin = row;		
					}else{
						rowBegin = row+1;
						// A rowBegin equal to the row count is not reset here, but FindText then
						// returns null and the retry from row 0 follows: with 5 rows and row 4
						// selected, rowBegin is 5.
						if(rowBegin>table.getRowCount()){
							rowBegin = 0;
						}						
					}
					
					int[] rc = FindText(rowBegin,colBegin,findStr);
					
					// No match from rowBegin down, so the search retries from the top; the error
					// is shown only if that fails too.
					if(rc==null){	
						rc = FindText(0,colBegin,findStr);
						if(rc==null){
							dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
							table.setRowSelectionAllowed(false);
						}else{
							table.changeSelection(rc[0], rc[1], false, false);
							dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
							table.requestFocus();
						}					
					}else{
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
						table.requestFocus();
					}
				}				
				dlgSearch.requestFocus();
			}};
			
	/**
	 * Restores row selection to fit the mode: blocked while an Add is unsaved (Add disabled),
	 * allowed otherwise; during an unsaved Edit the row for newCode is selected again.
	 */
	ActionListener CloseFindListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			if(actionButton==null){
				table.setRowSelectionAllowed(true);
			}else if(actionButton.equals("Add")){
				if(btAdd.isEnabled()){
					table.setRowSelectionAllowed(true);
				}else{
					table.setRowSelectionAllowed(false);
				}
			}else if(actionButton.equals("Edit")){
				table.setRowSelectionAllowed(true);
				if(btSave.isEnabled()){
					table.changeSelection(GetRowTableSelection(), 0, false, false);
				}
			}else{
				table.setRowSelectionAllowed(true);
			}
		}};
}
