/*
 * Shows and maintains employee records in a Swing panel: a sortable table loaded from the
 * XML-backed EmployeeDB, widened with four columns taken from the SQLite-backed EmployeeFaceDB,
 * sits above a tabbed detail form, a finger template view and a face view. Selecting a table row
 * copies that row into the form and refreshes both views. Toolbar presses go through
 * ButtonListener, which switches the panel between browse mode and edit mode with
 * SetEnabledComponent and records in actionButton whether the next Save adds or edits. Save
 * validates the form, writes the XML record, the face database row and any chosen head photo,
 * posts to the integration API, then updates the table and re-sorts it by ID. Form fields are
 * addressed by position through compArray, so its indexes are shared by the save, table-update and
 * validation code.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nida.vf1000.infor.EmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.data.EmployeeDB;
import server.data.EmployeeFaceDB;
import server.data.TimeZoneDescDB;
import server.file.FileIOManager;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogEnrollFinger;
import server.gui.dialogbox.DialogSearch;
import server.gui.dialogbox.DialogWriteGeneralCard;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CreateFaceDisplay;
import server.gui.utility.CreateTemplateDisplay;
import server.gui.utility.DialogCalendarPanel;
import server.gui.utility.DialogTimePanel;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.mastertime.util.IntegrationUtil;
import server.obj.FormatFileID;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;
import utility.plain.JTextFieldLimitReserve;

public class FileEmployeePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqlManager = null;
	private JFrame frame = null;
	private Logger log = null;
	private String file_name = LabelUtil.menuEmployeeFile;
	private EmployeeDB dataDB = null;
	private EmployeeFaceDB dataFaceDB = null;
	/**
	 * data holds the table rows, XML columns followed by the four face columns. data_time holds
	 * the time zone rows from TimeZoneDescDB, where column 0 is the zone ID and column 1 its
	 * description.
	 */
	private Object[][] data = null,data_time = null;
	private String[] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML tag names in record order; SetObjectToXML pairs each tag with a form value by the same
	 * index.
	 */
	private String[] tagElement = null;
	private SortByDataTable sort = null;
	/**
	 * Form components by fixed position, filled in AddComponent; the indexes are read directly by
	 * SetObjectToXML, UpdateDataToTable and the Save checks, so reordering them changes what gets
	 * saved.
	 */
	private ArrayList<JComponent> compArray = null;
	private JDialog dlgConfirm = null;
	private DialogSearch dlgSearch = null;
	/**
	 * The order of these labels is the option index returned by the search dialog, which
	 * FindListener converts to a table column.
	 */
	private String[] searchLabel = {"ID Card","First Name","Last Name","Start Date/Time",
			"Expire Date/Time","Data Update","Serial Card","Reference ID."};
	/**
	 * True until the first Find press, so the first search starts on the selected row and later
	 * searches start on the row after it.
	 */
	private boolean isBeginFocus = true;
	private int rowBegin,colBegin;
	/**
	 * currentCode is the ID of the selected row, captured on each toolbar press; newCode is the ID
	 * typed in the form, set while building the save data; actionButton holds "Add" or "Edit" so
	 * Save knows which path to take.
	 */
	private String currentCode = null, actionButton = null,newCode = null;
	private String command = null;
	private String label_search_error = LabelUtil.lb_search_error,label_search_complete = LabelUtil.lb_search_complete;
	private JButton btAdd = null, btEdit = null, btDelete = null, btCancel = null, btSave = null, btSearch = null;
	private JButton btPrint = null, btWriteCard = null, btEnroll = null;
	private JTabbedPane maintabbed = null;
	private MyTextField txtIDCard = null,txtFName = null,txtLName = null,txtIssue = null,txtPincode = null,txtSerialCard = null;
	private MyTextField txtRefID = null;
	private JTextFieldBorder txtStDate = null, txtStTime = null, txtExpDate = null, txtExpTime = null;
	private JCheckBox chkFinger = null, chkUseSerialCard = null;
	private DialogCalendarPanel calendarSt = null, calendarEx = null;
	private DialogTimePanel timeSt = null, timeEx = null;
	private JComboBox timeidBox = null;
	private GeneratePDFReport gPDF = null;
	/**
	 * Eleven relative column widths handed to the PDF report together with
	 * dataDB.getColumnNamesPDF().
	 */
	private float[] headerwidths = {13f,22f,5f,8f,10f,10f,10f,7f,8f,8f,8f};
	private CreateTemplateDisplay templatePanel = null;
	private CreateFaceDisplay facePanel = null;

	/**
	 * CreateBody must run before SetEnabledComponent, because that method touches the buttons and
	 * the table that CreateBody builds.
	 */
	public FileEmployeePanel(GuiCenter guiCenter) {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.sqlManager = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
		
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
		// Start in browse mode: fields read-only and row selection enabled.
		SetEnabledComponent(false);
	}
	
	/**
	 * The detail form is built first, inside the tab setup, because CreateTable fills timeidBox
	 * and selects row 0, and that selection fills the form fields and the face panel.
	 */
	private JComponent CreateBody(){
		this.templatePanel = new CreateTemplateDisplay(new JPanel().getBackground());
		this.facePanel = new CreateFaceDisplay(new JPanel().getBackground(),guiCenter);
		this.maintabbed = new JTabbedPane();
		this.maintabbed.setFont(FontUtil.fontBOLD14);
		this.maintabbed.add(CreateDetail(),"Employee Information");
		this.maintabbed.add(this.templatePanel,"Finger Information");
		this.maintabbed.add(this.facePanel,"Face Information");
		// Runs after CreateDetail so every component it stores already exists.
		AddComponent();
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(),BorderLayout.PAGE_START);
		panelBody.add(CreateTable(),BorderLayout.CENTER);
		panelBody.add(this.maintabbed,BorderLayout.PAGE_END);
		
		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0,0,0,0),null,10,guiCenter);
		panel.add(panelBody,BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * Each button's action command ("Add", "Edit", "Delete", "Save", "Cancel", "Search", "Print",
	 * "Write", "Enroll") is the string ButtonListener compares against, so renaming a command
	 * breaks its action.
	 */
	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		
		Accessory accessor = new Accessory();
		btAdd = accessor.createButton(LabelUtil.bt_add, "", this.ButtonListener, "Add", null, true, URLUtil.createImageIcon(getClass(), "add.png", true),
									  null, LabelUtil.bt_name_add, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", this.ButtonListener, "Edit", null, true, URLUtil.createImageIcon(getClass(), "edit.png", true),
									   null, LabelUtil.bt_name_edit, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btDelete = accessor.createButton(LabelUtil.bt_delete, "", this.ButtonListener, "Delete", null, true, URLUtil.createImageIcon(getClass(), "remove.png", true),
									   null, LabelUtil.bt_name_delete, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", this.ButtonListener, "Save", null, true, URLUtil.createImageIcon(getClass(), "save.png", true),
									  null, LabelUtil.bt_name_save, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", this.ButtonListener, "Cancel", null, true, URLUtil.createImageIcon(getClass(), "gem-remove.png", true),
									   null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btSearch = accessor.createButton(LabelUtil.bt_search, "", this.ButtonListener, "Search", null, true, URLUtil.createImageIcon(getClass(), "search.png", true),
									  null, LabelUtil.bt_name_search, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btPrint = accessor.createButton(LabelUtil.bt_print, "", this.ButtonListener, "Print", null, true, URLUtil.createImageIcon(getClass(), "print.png", true),
									   null, LabelUtil.bt_name_print, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btWriteCard = accessor.createButton(LabelUtil.bt_write_card, "", this.ButtonListener, "Write", null, true, URLUtil.createImageIcon(getClass(), "vcard-edit.png", true),
									   null, LabelUtil.bt_write_card, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
		btEnroll = accessor.createButton(LabelUtil.bt_enroll, "", this.ButtonListener, "Enroll", null, true, URLUtil.createImageIcon(getClass(), "hand-point.png", true),
										  null, LabelUtil.bt_enroll, FontUtil.fontNormal14,Color.WHITE,Color.BLACK,empBorder);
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
		toolBar.addSeparator();
		toolBar.add(btWriteCard);
		toolBar.add(btEnroll);
		
		Component[] compArray = {btAdd,btEdit,btDelete,btSave,btCancel,btSearch,btPrint,btWriteCard,btEnroll};
		guiCenter.RegisterMouseListener(compArray);
		
		final JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0,2,1,0));
		panelTool.add(toolBar,BorderLayout.PAGE_START);
		return panelTool;
	}
	
	/**
	 * Loads the employee rows, merges the face data and wires row selection to the detail form and
	 * the finger and face views.
	 */
	private JComponent CreateTable(){
		this.sort = new SortByDataTable();
		
		this.dataDB = new EmployeeDB(this.fileIO.getPathXML());
		this.dataFaceDB = new EmployeeFaceDB(this.sqlManager);
		this.columnNames = this.dataDB.getColumnNames();
		// The column names must be widened before addEmployeeFace runs, because that method sizes
		// each row by this.columnNames.length.
		this.columnNames = addColumnFace(this.columnNames);
		// When getData returns null the face merge is skipped and the null array goes straight to
		// the table model.
		this.data = this.dataDB.getData();
		if(this.data != null){
			this.data = addEmployeeFace(this.data);
		}
		this.tagElement = this.dataDB.getTagElement();
		// Fills timeidBox here so that data_time is loaded before the first row is selected and
		// SetDataToDetails looks up its zone.
		SetTimeSelect();
		this.cTableModel = new CellIndependentTableModel(this.data, this.columnNames);
		this.table = new CellIndependentTable(this.cTableModel);
		this.table.initColumnSizes("EmployeeDB",this.columnNames.length);
		
		this.table.getTableHeader().setReorderingAllowed(false);
		// Keeps the column setup made by initColumnSizes when rows are inserted, removed or
		// updated later.
		this.table.setAutoCreateColumnsFromModel(false);
		SetDefaultBegin();
		
		// Fires on every selection change, including the ones made by changeSelection after save,
		// delete and search; SetDataToDetails, showTemplateID and showFaceID each check the row
		// range again.
		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent event) {
					final int viewRow = table.getSelectedRow();
					if((viewRow >= 0) && (viewRow <= table.getRowCount())){
						SetDataToDetails(viewRow);
						showTemplateID(viewRow);
						showFaceID(viewRow);
					}
			}
		});
		
		this.table.setRowSelectionAllowed(true);
		// Selects the first row so the form shows a record as soon as the panel opens.
		this.table.changeSelection(0, 0, false, false);
				
		JScrollPane scrollTable = new JScrollPane(this.table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		this.guiCenter.UpdateMsgStatusBar(this.file_name+"  : "+this.table.getRowCount()+ " Record");
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable,BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * When the frame is no wider than LabelUtil.appWidth, columns keep their own widths and the
	 * scroll pane scrolls sideways; on a wider frame all columns stretch to fill it.
	 */
	private void SetDefaultBegin(){
		if(this.frame.getWidth() <= LabelUtil.appWidth){
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}else{
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
	}
	
	/**
	 * Appends the four face column titles after the XML columns; for example, with 13 XML columns
	 * the result has 17, and the face columns sit at indexes 13 to 16, the indexes the rest of the
	 * panel reads and writes.
	 */
	private String[] addColumnFace(String[] columnEmp){
		String[] columnNew = new String[columnEmp.length+4];
		
		for(int i=0;i<columnEmp.length;i++){
			columnNew[i] = columnEmp[i];
		}
		
		int j = columnEmp.length;
		columnNew[j] = "Serial Card";
		columnNew[j+1] = "Pin Code";
		columnNew[j+2] = "Identify Mode";
		columnNew[j+3] = "Name";
		
		return columnNew;
	}
	
	/**
	 * Builds rows as wide as the merged column list: the XML values are copied first, then the
	 * face record is looked up by the ID in column 0.
	 */
	private Object [][] addEmployeeFace(Object[][] dataEmployee){
		Object[][] employeeNew = new Object[dataEmployee.length][this.columnNames.length];
		
		for(int i=0;i<dataEmployee.length;i++){
			int j = 0;
			for(j = 0; j < this.dataDB.getColumnNames().length;j++){
				employeeNew[i][j] = dataEmployee[i][j];
			}
			// After the copy loop j equals the XML column count, so the face values land directly
			// after the XML values.
			EmployeeInfo faceemployee = this.dataFaceDB.getEmployeeByID(employeeNew[i][0].toString());
			if(faceemployee != null){
				employeeNew[i][j] = faceemployee.getIcCard();
				employeeNew[i][j+1] = faceemployee.getPin();
				employeeNew[i][j+2] = faceemployee.getRecogPermission();
				employeeNew[i][j+3] = faceemployee.getName();
			}else{
				employeeNew[i][j] = "";
				employeeNew[i][j+1] = "";
				employeeNew[i][j+2] = 0;
				employeeNew[i][j+3] = "";
			}
		}
		return employeeNew;
	}
	
	/**
	 * Builds the two-column detail form; the date and time fields are read-only and take their
	 * values from the calendar and time picker dialogs attached to them.
	 */
	private JComponent CreateDetail(){
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt,1);
		
		txtIDCard = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtIDCard.setDocument(new JTextFieldLimit(16,true,true));
		
		txtFName = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtIssue = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtIssue.setDocument(new JTextFieldLimit(2,1));
		JPanel panelTopLeft = new JPanel(new SpringLayout());
		panelTopLeft.add(new MyLabelUI(LabelUtil.lb_id_card,FontUtil.fontNormal14));
		panelTopLeft.add(txtIDCard);
		panelTopLeft.add(new MyLabelUI(LabelUtil.lb_firstName,FontUtil.fontNormal14));
		panelTopLeft.add(txtFName);
		panelTopLeft.add(new MyLabelUI(LabelUtil.lb_issue,FontUtil.fontNormal14));
		panelTopLeft.add(txtIssue);
		SpringUtilities.makeGridColRow(panelTopLeft,3,2,9,8,10,3,0,0,20,230);
		
		txtStDate = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtStDate.setEditable(false);
		calendarSt = new DialogCalendarPanel(frame,15,txtStDate,URLUtil.createImageIcon(getClass(),"date-edit.png",true),DatetimeUtil.formatDate,Locale.US);
		
		txtStTime = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtStTime.setEditable(false);
		// The defaults "00:00" for start and "23:59" for expire match the fallbacks used by
		// ClearComponent, UpdateDataToTable and SetObjectToXML.
		timeSt = new DialogTimePanel(frame,15,txtStTime,URLUtil.createImageIcon(getClass(),"clock-edit.png",true),"00:00","Set start date");
		
		JPanel panelCenterLeft = new JPanel(new SpringLayout());
		panelCenterLeft.add(new MyLabelUI(LabelUtil.lb_start_date,FontUtil.fontNormal14));
		panelCenterLeft.add(calendarSt);
		panelCenterLeft.add(new MyLabelUI(LabelUtil.lb_start_time,FontUtil.fontNormal14));
		panelCenterLeft.add(timeSt);
		SpringUtilities.makeGridColRow(panelCenterLeft,2,2,12,0,10,3,0,0,20,230);
		
		timeidBox = new JComboBox();
		timeidBox.setFont(FontUtil.fontNormal14);
		timeidBox.setEnabled(true);
		JPanel panelBottomLeft = new JPanel(new SpringLayout());
		panelBottomLeft.add(new MyLabelUI(LabelUtil.lb_timezone,FontUtil.fontNormal14));
		panelBottomLeft.add(timeidBox);
		SpringUtilities.makeGridColRow(panelBottomLeft,1,2,9,0,10,3,0,0,20,209);
		
		JPanel panelLeft = new JPanel(new BorderLayout());
		panelLeft.setPreferredSize(new Dimension(340, 0));
		panelLeft.add(panelTopLeft,BorderLayout.NORTH);
		panelLeft.add(panelCenterLeft,BorderLayout.CENTER);
		panelLeft.add(panelBottomLeft,BorderLayout.SOUTH);
		
		//Container Ref id
		txtRefID = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtRefID.setDocument(new JTextFieldLimit(16,true,true));
		
		chkFinger = new JCheckBox();
		JPanel panelFinger = new JPanel(new SpringLayout());
		panelFinger.add(chkFinger);
		panelFinger.add(new MyLabelUI(LabelUtil.lb_use_finger,FontUtil.fontNormal14));
		
		SpringUtilities.makeGridRow(panelFinger,1,2,0,0,0,0,0,0,20);
		
		JPanel panelRightTop = new JPanel(new SpringLayout());
		panelRightTop.setPreferredSize(new Dimension(100, 0));
		panelRightTop.add(txtRefID);
		panelRightTop.add(panelFinger);
		SpringUtilities.makeGridColRow(panelRightTop,1,2,0,0,0,0,0,0,20,89);
		//End Container 
		
		txtLName = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtPincode = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtPincode.setDocument(new JTextFieldLimit(4,1));
		JPanel panelTopRight = new JPanel(new SpringLayout());
		panelTopRight.add(new MyLabelUI(LabelUtil.lb_ref_id,FontUtil.fontNormal14));
		panelTopRight.add(panelRightTop);
		panelTopRight.add(new MyLabelUI(LabelUtil.lb_lastName,FontUtil.fontNormal14));
		panelTopRight.add(txtLName);
		panelTopRight.add(new MyLabelUI(LabelUtil.lb_pinCode,FontUtil.fontNormal14));
		panelTopRight.add(txtPincode);
		SpringUtilities.makeGridColRow(panelTopRight,3,2,0,8,10,3,0,0,20,230);

		txtExpDate = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExpDate.setEditable(false);
		calendarEx = new DialogCalendarPanel(frame,15,txtExpDate,URLUtil.createImageIcon(getClass(),"date-edit.png",true),DatetimeUtil.formatDate,Locale.US);
		
		txtExpTime = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExpTime.setEditable(false);
		timeEx = new DialogTimePanel(frame,15,txtExpTime,URLUtil.createImageIcon(getClass(),"clock-edit.png",true),"23:59","Set expire date");
		
		JPanel panelCenterRight = new JPanel(new SpringLayout());
		panelCenterRight.add(new MyLabelUI(LabelUtil.lb_expire_date,FontUtil.fontNormal14));
		panelCenterRight.add(calendarEx);
		panelCenterRight.add(new MyLabelUI(LabelUtil.lb_expire_time,FontUtil.fontNormal14));
		panelCenterRight.add(timeEx);
		SpringUtilities.makeGridColRow(panelCenterRight,2,2,13,0,10,3,0,0,20,230);
		
		txtSerialCard = new MyTextField(borderTxt,FontUtil.fontNormal14);
		txtSerialCard.setDocument(new JTextFieldLimitReserve(14,1,true,true));
		
		chkUseSerialCard = new JCheckBox();
		JPanel panelUseMapCard = new JPanel(new SpringLayout());
		panelUseMapCard.add(chkUseSerialCard);
		panelUseMapCard.add(new MyLabelUI(LabelUtil.lb_use_serial_card,FontUtil.fontNormal14));
		
		SpringUtilities.makeGridRow(panelUseMapCard,1,2,0,0,0,0,0,0,20);
		JPanel panelRightBottom = new JPanel(new SpringLayout());
		panelRightBottom.setPreferredSize(new Dimension(100, 0));
		panelRightBottom.add(txtSerialCard);
		panelRightBottom.add(panelUseMapCard);
		SpringUtilities.makeGridColRow(panelRightBottom, 1, 2, 0, 0, 0, 0,0,0,20,120);
		
		JPanel panelBottomRight = new JPanel(new SpringLayout());
		panelBottomRight.add(new MyLabelUI(LabelUtil.lb_serial_card,FontUtil.fontNormal14));
		panelBottomRight.add(panelRightBottom);
		SpringUtilities.makeGridColRow(panelBottomRight,1,2,17,0,10,3,0,0,20,230);
		
		JPanel panelRight = new JPanel(new BorderLayout());
		panelRight.setPreferredSize(new Dimension(340, 0));
		panelRight.add(panelTopRight,BorderLayout.NORTH);
		panelRight.add(panelCenterRight,BorderLayout.CENTER);
		panelRight.add(panelBottomRight,BorderLayout.SOUTH);
		
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(660, 145));
		
		panelInner.add(panelLeft,BorderLayout.WEST);
		panelInner.add(panelRight,BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.add(panelInner,BorderLayout.CENTER);
		
		// Replaces the current focus manager, so the setNextFocus chain below takes effect; the
		// chain forms a loop: ID card, reference ID, first name, last name, issue, pin code,
		// serial card and back to ID card.
		FocusManager fm = new CustomFocusManager();
		FocusManager.setCurrentManager(fm);
		txtIDCard.setNextFocus(txtRefID);
		txtRefID.setNextFocus(txtFName);
		txtFName.setNextFocus(txtLName);
		txtLName.setNextFocus(txtIssue);
		txtIssue.setNextFocus(txtPincode);
		txtPincode.setNextFocus(txtSerialCard);
		txtSerialCard.setNextFocus(txtIDCard);
		
		return panelDetail;
	}
	
	/**
	 * Index 7 is left null because the XML tag at that position, the data update time, has no form
	 * field; SetObjectToXML handles that slot through its null and exception fallbacks, and
	 * UpdateDataToTable writes the current time into table column 7 directly.
	 */
	private void AddComponent(){
		compArray = new ArrayList<JComponent>();
		compArray.add(0,txtIDCard);
		compArray.add(1,txtFName);
		compArray.add(2,txtLName);
		compArray.add(3,txtIssue);
		compArray.add(4,txtPincode);
		compArray.add(5,txtStDate);
		compArray.add(6,txtExpDate);
		compArray.add(7,null);
		compArray.add(8,txtStTime);
		compArray.add(9,txtExpTime);
		compArray.add(10,chkFinger);
		compArray.add(11,txtSerialCard);
		compArray.add(12,chkUseSerialCard);
		compArray.add(13,timeidBox);
		compArray.add(14,txtRefID);
	}
	
	/**
	 * Resets the form for a new entry: start date is today, start and expire times use the default
	 * bounds, and the expire date is computed from today and the year count configured in fileIO.
	 */
	private void ClearComponent(){
		txtIDCard.setText("");
		txtRefID.setText("");
		txtFName.setText("");
		txtLName.setText("");
		txtIssue.setText("");
		txtPincode.setText("");
		txtSerialCard.setText("");
		chkFinger.setSelected(false);
		chkUseSerialCard.setSelected(false);
		txtStDate.setText(DatetimeUtil.getCurrentDate());
		txtExpDate.setText(DatetimeUtil.increaseDate("dd/MM/yyyy", new Date(), -1, 0, this.fileIO.getNumYearExpireDate()));
		txtStTime.setText("00:00");
		txtExpTime.setText("23:59");
		// Index 0 is the blank item added first by SetTimeSelect, meaning no time zone.
		timeidBox.setSelectedIndex(0);
		txtIDCard.grabFocus();
		if(facePanel != null){
			facePanel.clearComponent();
		}
	}
	
	/**
	 * true puts the panel in edit mode and false in browse mode; the toolbar, table and fields
	 * flip together so the user can either pick rows or type, never both.
	 */
	private void SetEnabledComponent(boolean setDefalut){
		btAdd.setEnabled(!setDefalut);
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);
		// With no rows, the actions that need a selected record stay disabled in both modes.
		if(table.getRowCount() == 0){
			btEdit.setEnabled(false);
			btDelete.setEnabled(false);
			btSearch.setEnabled(false);
			btPrint.setEnabled(false);
			btWriteCard.setEnabled(false);
			btEnroll.setEnabled(false);
		}else{
			btEdit.setEnabled(!setDefalut);
			btDelete.setEnabled(!setDefalut);
			btSearch.setEnabled(!setDefalut);
			btPrint.setEnabled(!setDefalut);
			btWriteCard.setEnabled(!setDefalut);
			btEnroll.setEnabled(!setDefalut);
		}
		
		// The table is disabled while editing so a row click cannot replace the form contents
		// before Save or Cancel.
		table.setEnabled(!setDefalut);
		txtIDCard.setEditable(setDefalut);
		txtRefID.setEditable(setDefalut);
		txtFName.setEditable(setDefalut);
		txtLName.setEditable(setDefalut);
		txtIssue.setEditable(setDefalut);
		txtPincode.setEditable(setDefalut);
		calendarSt.SetVisible(setDefalut);
		calendarEx.SetVisible(setDefalut);
		timeSt.SetVisible(setDefalut);
		timeEx.SetVisible(setDefalut);
		txtSerialCard.setEditable(setDefalut);
		chkFinger.setEnabled(setDefalut);
		chkUseSerialCard.setEnabled(setDefalut);
		timeidBox.setEnabled(setDefalut);
		// The read-only date and time fields look white only in edit mode, when their picker
		// buttons are visible.
		Color bg = getBackground();
		if(setDefalut) bg = Color.WHITE;
		txtStDate.setBackground(bg);
		txtExpDate.setBackground(bg);
		txtStTime.setBackground(bg);
		txtExpTime.setBackground(bg);
		timeidBox.setBackground(bg);
		if(facePanel != null){
			facePanel.setEnabledComponent(setDefalut);
		}
	}

	/**
	 * Writes the form back into the selected row after a successful edit, in table column order,
	 * where start and expire date share a cell with their time and face values fill columns 13 to
	 * 16.
	 */
	private void UpdateDataToTable(){
		String tmp_st_time = StringUtil.getValueFromComponent(compArray.get(8));
		if(tmp_st_time == null || tmp_st_time.trim().equals("")){
			tmp_st_time = "00:00";
			txtStTime.setText(tmp_st_time);
		}
		String tmp_ex_time = StringUtil.getValueFromComponent(compArray.get(9));
		if(tmp_ex_time == null || tmp_ex_time.trim().equals("")){
			tmp_ex_time = "23:59";
			txtExpTime.setText(tmp_ex_time);
		}
		// Combo items read "id : description", so the first two characters are kept; a selection
		// such as "05 : Night" stores "05", while the blank item trims to length 0 and is stored
		// unchanged.
		Object timeZone = StringUtil.getValueFromComponent(compArray.get(13));
		if(timeZone != null){
			String id_time = timeidBox.getSelectedItem().toString();
			if(id_time.trim().length() >= 2){
				 id_time = id_time.substring(0,2);
			}
			timeZone = new String(id_time);
		}
		
		// The row comes from the selection, which the Edit path keeps on the record being edited.
		final int row = table.getSelectedRow();
		newCode = StringUtil.getValueFromComponent(compArray.get(0));
		
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(0)),row,0);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(1)),row,1);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(2)),row,2);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(3)),row,3);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(4)),row,4);
		// Date and time are joined with two spaces; SetDataToDetails splits them again by
		// position, so the date must stay 10 characters long.
		table.setValueAt((StringUtil.getValueFromComponent(compArray.get(5))+"  "+tmp_st_time),row,5);
		table.setValueAt((StringUtil.getValueFromComponent(compArray.get(6))+"  "+tmp_ex_time),row,6);
		// The data update column always receives the save time, not a form value.
		table.setValueAt(DatetimeUtil.getCurrentDateTime(),row,7);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(10)),row,8);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(11)),row,9);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(12)),row,10);
		table.setValueAt(timeZone,row,11);
		table.setValueAt(StringUtil.getValueFromComponent(compArray.get(14)),row,12);
		if(facePanel != null){
			table.setValueAt(facePanel.getSnCardFace(),row,13);
			table.setValueAt(facePanel.getPinCodeFace(),row,14);
			table.setValueAt(Integer.toString(facePanel.getIdentifyMode()),row,15);
			table.setValueAt(facePanel.getName(),row,16);
		}
	}
	
	/**
	 * Copies one table row into the form and the face panel; rows outside the table are ignored.
	 */
	private void SetDataToDetails(int row){
		if((row >= 0) && (row < table.getRowCount())){
			txtIDCard.setText(table.getValueAt(row,0).toString());
			txtFName.setText(table.getValueAt(row,1).toString());
			txtLName.setText(table.getValueAt(row,2).toString());
			txtIssue.setText(table.getValueAt(row,3).toString());
			txtPincode.setText(table.getValueAt(row,4).toString());
			txtRefID.setText(table.getValueAt(row,12).toString());
			
			// The stored value is a 10-character dd/MM/yyyy date, spaces, then the time; the date
			// is characters 0 to 9 and the time is whatever follows index 11 after trimming, so
			// the two-space and three-space separators both split correctly. Any substring failure
			// leaves that part blank.
			String tmpDate = table.getValueAt(row,5).toString();
			String sDate = "" ,sTime = "";
			if (tmpDate != null && tmpDate.trim().length() > 0){
				try{sDate = tmpDate.trim().substring(0,10);} catch(Exception e){}
				try{sTime = tmpDate.trim().substring(11,tmpDate.length()).trim();} catch(Exception e){}
			}
			txtStDate.setText(sDate);
			txtStTime.setText(sTime);
			
			String eDate = "" ,eTime = "";
			tmpDate = table.getValueAt(row,6).toString();
			if (tmpDate != null && tmpDate.trim().length() > 0){
				try{eDate = tmpDate.trim().substring(0,10);} catch(Exception e){}
				try{eTime = tmpDate.trim().substring(11,tmpDate.length()).trim();} catch(Exception e){}
			}
			txtExpDate.setText(eDate);
			txtExpTime.setText(eTime);

			// Only the exact text "1" checks the box; any other value leaves it clear.
			String tmpUseF = table.getValueAt(row,8).toString();
			boolean isStatus = false;
			if (tmpUseF.trim().equals("1")) isStatus = true;
			chkFinger.setSelected(isStatus);
			
			txtSerialCard.setText(table.getValueAt(row,9).toString());
			String tmpUseM = table.getValueAt(row,10).toString();
			isStatus = false;
			if(tmpUseM != null){
				if (tmpUseM.trim().equals("1")) isStatus = true;
			}
			
			chkUseSerialCard.setSelected(isStatus);
			
			// The loop selects the blank item on each non-matching zone until it finds the row's
			// ID, so an ID with no matching zone ends on the blank item.
			if (data_time != null){
				String timeIndex = table.getValueAt(row,11).toString();
				for(int i=0;i<data_time.length;i++){
					if (timeIndex.equals(data_time[i][0])) {
						timeidBox.setSelectedItem(data_time[i][0]+" : "+data_time[i][1]); 
						break;
					}else{
						timeidBox.setSelectedIndex(0);
					}
				}
			}
			if(facePanel != null){
				facePanel.setSnCardFace(table.getValueAt(row,13).toString());
				facePanel.setPinCodeFace(table.getValueAt(row,14).toString());
				// A null or empty identify mode becomes 0; any other value must parse as an
				// integer.
				if(table.getValueAt(row, 15) != null && !table.getValueAt(row, 15).equals("")){
					facePanel.setIdentifyMode(Integer.parseInt(table.getValueAt(row, 15).toString()));
				}else{
					facePanel.setIdentifyMode(0);
				}
				facePanel.setName(table.getValueAt(row,16).toString());
				facePanel.setEmpId(table.getValueAt(row,0).toString());
				showFaceID(row);
			}
		}
	}
	
	/**
	 * Returns the first row whose ID cell equals the trimmed newCode, or -1; used after re-sorting
	 * to select the record just saved.
	 */
	private int GetRowTableSelection(){
		int row = -1;
		for(int i=0;i<table.getRowCount();i++){
			if(table.getValueAt(i,0).equals(newCode.trim())) return i;
		}
		return row; 
	}
	
	/**
	 * Scans one column from rBegin to the last row for a case-insensitive substring match and
	 * returns {row, column} of the first hit, or null; for example, "ann" finds a cell holding
	 * "Joanne".
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr){
		int[] result = null;
		int totalRow = table.getRowCount();
		for(int i=rBegin;i<totalRow;i++){
			String tmp = table.getValueAt(i,cBegin).toString().toLowerCase();
			if(tmp.indexOf(findStr.toLowerCase()) > -1){
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * For Edit: true when no row other than the selected one holds the same trimmed ID, so saving
	 * a record under its unchanged ID passes.
	 */
	private boolean CheckDuplicateID(){
		boolean result = true;
		final String newID = StringUtil.getValueFromComponent(compArray.get(0));
		final int oldRow = table.getSelectedRow();
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,0).toString(); 
			if((tmp.trim().equals(newID.trim())) && (oldRow != i)) {
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * For Add: true only when no row at all holds the trimmed ID, since the new record has no row
	 * yet.
	 */
	private boolean CheckDuplicateIDAddAction(){
		boolean result = true;
		String newID = StringUtil.getValueFromComponent(compArray.get(0));
		for(int i=0;i<table.getRowCount();i++){
			String tmp = table.getValueAt(i,0).toString(); 
			if((tmp.trim().equals(newID.trim()))) {
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Adds a blank first item meaning no zone, then one item per zone as "id : description", for
	 * example "05 : Night".
	 */
	private void SetTimeSelect(){
		timeidBox.addItem(" ");
		TimeZoneDescDB timeZoneDB = new TimeZoneDescDB(this.fileIO.getPathXML());
		this.data_time = timeZoneDB.getData();
		if(this.data_time != null){
			for(int i=0;i<this.data_time.length;i++){
				timeidBox.addItem(this.data_time[i][0]+" : "+this.data_time[i][1]);
			}
		}
	}
	
	/**
	 * Builds [tag, value] pairs in tagElement order. Tags 8, 9 and 10 are taken from compArray 10,
	 * 8 and 9, tag 13 from the zone combo, and every other tag from the component at its own
	 * index.
	 */
	private synchronized Object[][] SetObjectToXML(){
		Object[][] data = new Object[tagElement.length][2];
		for(int i=0;i<data.length;i++){
			String result = "";
			data[i][0] = tagElement[i];
			// Tag 8 is the finger checkbox value, and tags 9 and 10 are the start and expire times
			// with their default bounds when blank.
			if (i == 8){
				result = StringUtil.getValueFromComponent(compArray.get(10));
			}else if(i == 9){
				result = StringUtil.getValueFromComponent(compArray.get(8));
				if(result == null || result.trim().equals("")){
					result = "00:00";
				}
			}else if(i == 10){
				result = StringUtil.getValueFromComponent(compArray.get(9));
				if(result == null || result.trim().equals("")){
					result = "23:59";
				}
			}else if(i == 13){
				// The zone combo is cut to its two-character ID; the blank item trims to empty and
				// becomes "00".
				result = StringUtil.getValueFromComponent(compArray.get(13));
				if(result == null || result.trim().equals("")){
					result = "00";
				}else{
					if(result.trim().length() >= 2){
						 result = result.substring(0,2);
					}
				}
			} else {
				// Covers the null slot at index 7 and any tag index past the end of compArray; a
				// failure stores a single space.
				try{
					result = StringUtil.getValueFromComponent(compArray.get(i));
				}catch(Exception e){
					result = " ";
				}
			}
			// A null value is replaced with the current date-time, then the ID of tag 0 is kept in
			// newCode for the save that follows.
			if (result == null) result = DatetimeUtil.getCurrentDateTime();
			if (i == 0) newCode = result;
			// Blank values are stored as one space.
			if (result.trim().equals("")) result = " ";
			data[i][1] = result;
		}
		return data;
	}
	
	/**
	 * Turns the XML pairs into a table row: the time tags 9 and 10 get no column of their own and
	 * are appended to the start and expire dates, so later tags shift left by two.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML){
		Object[] data = null; 
		if(dataXML != null){
			data = new Object[tagElement.length];
			int index = 0;
			for(int i=0;i<dataXML.length;i++){
				String result = "";
				// Example with 15 tags: tags 0 to 8 fill columns 0 to 8, tags 11 to 14 fill
				// columns 9 to 12, and the last two slots stay null until the Add path puts face
				// values after them.
				if (i != 9 && i != 10){
					if (i == 5 || i == 6){
						
						// Joins date and time with three spaces; SetDataToDetails splits the date
						// by position and trims the rest.
						result = dataXML[i][1]+"   "+dataXML[i+4][1];
					}else{
						result = dataXML[i][1].toString();
					}
					
					data[index] = result;
					index++;
				}
			}
		}
		return data;
	}
	
	/**
	 * Pairs the face database tags with the ID, first name, serial card, pin code and identify
	 * mode; further tags are left without a value.
	 */
	private synchronized Object[][] SetObjectFaceToXML() {
		Object[][] data = null; 
		if(this.dataFaceDB != null){
			data = new Object[this.dataFaceDB.getTagElement().length][2];
			for(int i=0;i<this.dataFaceDB.getTagElement().length;i++){
				data[i][0] = this.dataFaceDB.getTagElement()[i];
				switch(i){
					case 0 : data[i][1] = txtIDCard.getText();
						break;
					case 1 : data[i][1] = txtFName.getText();
						break;
					case 2 : if(facePanel != null){data[i][1] = facePanel.getSnCardFace();}else{data[i][1] = "";}
						break;
					case 3 : if(facePanel != null){data[i][1] = facePanel.getPinCodeFace();}else{data[i][1] = "";}
						break;
					case 4 :if(facePanel != null){data[i][1] = Integer.toString(facePanel.getIdentifyMode());}else{data[i][1] = 0;}
						break;
					default:
						break;
				}
					
			}
		}
		return data;
	}
	/**
	 * Picks the serial card, pin code and identify mode values out of the pairs built by
	 * SetObjectFaceToXML.
	 */
	private synchronized Object[] SetObjectFaceToTable(Object[][] dataXML){
		Object[] data = null; 
		if(dataXML != null){
			data = new Object[3];
			data[0] = dataXML[2][1];
			data[1] = dataXML[3][1];
			data[2] = dataXML[4][1];
		}
		return data;
	}
	/**
	 * Builds the face database record from the ID field and the face panel; when dataFaceDB is
	 * null, an empty record is returned.
	 */
	private synchronized EmployeeInfo SetObjectFaceToSQL(){
		EmployeeInfo employee = new EmployeeInfo();
		if(this.dataFaceDB != null){
			employee.setId(txtIDCard.getText());
			if(facePanel != null){
				employee.setIcCard(facePanel.getSnCardFace());
				employee.setPin(facePanel.getPinCodeFace());
				employee.setRecogPermission(Integer.toString(facePanel.getIdentifyMode()));
				employee.setName(facePanel.getName());
			}
		}
		return employee;
	}

	/**
	 * Uses the server.obj EmployeeInfo type, not the imported one, to build the payload sent to
	 * the integration API after each save.
	 */
	private synchronized server.obj.EmployeeInfo SetEmployeeInfo(){
		server.obj.EmployeeInfo IDsObj = new server.obj.EmployeeInfo();
		IDsObj.setIdCard(txtIDCard.getText());
		IDsObj.setName(txtFName.getText());
		IDsObj.setSurname(txtLName.getText());
		if(facePanel != null){
			IDsObj.setNameE(facePanel.getName());
			IDsObj.setIcCard(facePanel.getSnCardFace());
			IDsObj.setPin(facePanel.getPinCodeFace());
			IDsObj.setRecogPermission(Integer.toString(facePanel.getIdentifyMode()));
		}
		return IDsObj;
	}
	
	/**
	 * Handles every toolbar command; before dispatching, it captures the ID of the selected row in
	 * currentCode.
	 */
	ActionListener ButtonListener = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			final String cmdAction = e.getActionCommand();
			// With no selection getSelectedRow is -1 and getValueAt throws, which leaves
			// currentCode null and makes Edit and Delete show a warning.
			if(table.getRowCount() > 0){
				try{
					currentCode = table.getValueAt(table.getSelectedRow(),0).toString();
				}catch(Exception ex){
					currentCode = null;
				}
			} else currentCode = null;
			
			
			if(cmdAction.equals("Add")){
				maintabbed.setSelectedIndex(0);
				// Row selection is turned off so a click cannot refill the cleared form; Cancel,
				// CloseFindListener and a successful save turn it back on.
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				ClearComponent(); 
			} else if(cmdAction.equals("Edit")){
				if(currentCode == null){
					Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_edit_data_edit);
				} else {
					maintabbed.setSelectedIndex(0);
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			} else if(cmdAction.equals("Delete")){
				if(currentCode == null){
					Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_delete_data,LabelUtil.msg_err_edit_data_del);
				}else {
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame,LabelUtil.dlg_confirm_delete_data,LabelUtil.msg_confirm_del,RemoveListener,null,null);
					dlgConfirm.setVisible(true);
				}
			} else if(cmdAction.equals("Save")){
				boolean isSave = true;
				for(int i=0;i<4;i++){
					final String tmp = StringUtil.getValueFromComponent(compArray.get(i));
					String msg = "";
					switch(i){
						case 0 : msg = "Can't save data : Please insert ID Card."; break; 
						case 1 : msg = "Can't save data : Please insert First Name."; break;
						case 2 : msg = "Can't save data : Please insert Last Name."; break;
						case 3 : msg = "Can't save data : Please insert Issue.";  break;
						default : break;
					}
					
					if (tmp == null || tmp.trim().length() == 0) {
						isSave = false;
						Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,msg);
						compArray.get(i).grabFocus();
						break;
					}
				}
				// Pin code example: "12" is rejected, while "" and "1234" pass.
				if(isSave){
					String tmp = StringUtil.getValueFromComponent(compArray.get(4));
					if (tmp != null){
						tmp = tmp.trim();
						if(tmp.length() > 0 && tmp.length() < 4) {
							isSave = false;
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Pin Code must no less\n4 character.");
							compArray.get(4).grabFocus();
						}
					}
				}
				if(isSave){
					String tmp = StringUtil.getValueFromComponent(compArray.get(12));
					if(tmp.trim().equals("1")) {
						tmp = StringUtil.getValueFromComponent(compArray.get(11));
						if(tmp == null || tmp.trim().length() == 0) {
							isSave = false;
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Please insert Serial Card.");
							txtSerialCard.grabFocus();
						}
					}
				}
				
				// SetObjectToXML also sets newCode, which both the Add and Edit paths below use.
				if (isSave){
					final Object[][] dataToXML = SetObjectToXML();
					final EmployeeInfo employee = SetObjectFaceToSQL();
					if (actionButton.equals("Add")){
						final Object[] dataToTable = SetObjectToTable(dataToXML);
						// 17 slots hold the XML-derived row plus the four face columns at indexes
						// 13 to 16.
						final Object[] newdataToTable = new Object[17];
						System.arraycopy(dataToTable,0,newdataToTable,0,dataToTable.length);
						newdataToTable[13] = employee.getIcCard();
						newdataToTable[14] = employee.getPin();
						newdataToTable[15] = employee.getRecogPermission();
						newdataToTable[16] = employee.getName();
						if(CheckDuplicateIDAddAction()){
							// A result of 0 from compareDateToInt is treated as a wrong date; 1
							// sends the start and expire times to compareTime as one "HH:mm:HH:mm"
							// list split into four parts, and any other non-zero result passes
							// without a time check.
							int resultDate = DatetimeUtil.compareDateToInt(txtStDate.getText().trim(),txtExpDate.getText().trim());
							boolean isSaveData = true;
							if(resultDate != 0){
								switch(resultDate){
									case 1 : 
										String[] time = (txtStTime.getText().trim()+":"+txtExpTime.getText().trim()).split(":");
										isSaveData = DatetimeUtil.compareTime(time);
										break;
									default : break; 					 
								}
								if(isSaveData){
									// The serial card must be empty, 8 or 14 characters long.
									final String mapCard = txtSerialCard.getText().trim();
									if(mapCard.length() == 0 || mapCard.length() == 8 || mapCard.length() == 14){
										// The XML record is written first; the face row, photo,
										// API post and table insert happen only when that write
										// succeeds.
										if(dataDB.addXMLDocument(dataToXML)){
											// The face row is added, or updated when one already
											// exists for this ID.
											if(dataFaceDB.getEmployeeByID(newCode) == null){
												dataFaceDB.addDBSQL(employee);
											}else{
												dataFaceDB.updateDBSQL(newCode,employee);
											}
											// The chosen head photo is stored as "<ID>.jpg", the
											// same name showFaceID reads and RemoveListener
											// deletes.
											if(facePanel != null ){
												if(facePanel.getFileChoose() != null){
													facePanel.saveFileHeadPhoto(facePanel.getFileChoose(), newCode+".jpg");
												}
											}
											IntegrationUtil inttegrateUtil = new IntegrationUtil(guiCenter);
											// The command string is "85" followed by "1", giving
											// "851"; the delete path sends "850".
											inttegrateUtil.postIntegrationAPI(Integer.toString(85)+1,newCode,SetEmployeeInfo());
											// The row is appended, then the model is re-sorted by
											// ID, so the new row is found again by ID rather than
											// by position.
											cTableModel.insertRow(table.getRowCount(),newdataToTable);
											sort.sortAllRowsBy(cTableModel,0, false);
											cTableModel.fireTableRowsInserted(0,table.getRowCount());
											table.setRowSelectionAllowed(true);
											table.changeSelection(GetRowTableSelection(), 0, false, false);
											// The form is cleared after the selection refills it,
											// and edit mode stays on, ready for another entry.
											ClearComponent();
											log.info("["+file_name+"] Add data id = "+newCode);
											guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+ " Record");
										} else {
											Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,LabelUtil.msg_err_save_incorrect);
										}
									}else{
										Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong Serial Card.\nPlease insert 0-9 or A-F (8 or 14 charactor)");
										txtSerialCard.grabFocus();
									}
								}else{
									Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong time.\nPlease change start time or expire time.");
								}
							}else{
								Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong date.\nPlease change start date or expire date.");
							}
						} else {
							Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,LabelUtil.msg_err_save_dup_id);
							compArray.get(0).grabFocus();
						}
					 } else if (actionButton.equals("Edit")){
						 if(CheckDuplicateID()){
							int resultDate = DatetimeUtil.compareDateToInt(txtStDate.getText().trim(),txtExpDate.getText().trim());
							boolean isEditData = true;
							if(resultDate != 0){
								switch(resultDate){
									case 1 :
										String[] time = (txtStTime.getText().trim()+":"+txtExpTime.getText().trim()).split(":");
										isEditData = DatetimeUtil.compareTime(time);
										break;
									default : break; 					 
								}
								if(isEditData){
									final String mapCard = txtSerialCard.getText().trim();
									if(mapCard.length() == 0 || mapCard.length() == 8 || mapCard.length() == 14){
										 // 0 means the update failed; 1 means success; any other
										 // result leaves the panel unchanged with no message.
										 int result = dataDB.updateXMLDocument(currentCode,dataToXML);
											if (result == 0){
												Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_save_incorrect);
											} else if(result == 1){
												if(dataFaceDB.getEmployeeByID(currentCode) == null){
													dataFaceDB.addDBSQL(employee);
												}else{
													dataFaceDB.updateDBSQL(currentCode,employee);
												}
												if(facePanel != null ){
													if(facePanel.getFileChoose() != null){
														// The photo is saved under the new ID, so a changed
														// ID gives a new file name.
														facePanel.saveFileHeadPhoto(facePanel.getFileChoose(), newCode+".jpg");
													}
												}
												IntegrationUtil inttegrateUtil = new IntegrationUtil(guiCenter);
												inttegrateUtil.postIntegrationAPI(Integer.toString(85)+1,newCode,SetEmployeeInfo());
												// Writes the form into the still-selected row before
												// browse mode and re-sorting, because both rely on
												// that selection.
												UpdateDataToTable();
												SetEnabledComponent(false);
												sort.sortAllRowsBy(cTableModel,0, false);
												cTableModel.fireTableRowsUpdated(0,table.getRowCount());
												table.changeSelection(GetRowTableSelection(), 0, false, false);
												log.info("[Employee File] Edit data id = "+currentCode+" to "+newCode);
											}
									}else{
										Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong Serial Card.\nPlease insert 0-9 or A-F (8 or 14 charactor)");
										txtSerialCard.grabFocus();
									}
								}else{
									Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong time.\nPlease change start time or expire time.");
								}
							}else{
								Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,"Can't save data : Wrong date.\nPlease change start date or expire date.");
							}
						 }else{
							 Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_save_dup_id);
							 compArray.get(0).grabFocus();
						 }
					 }
				}

			} else if(cmdAction.equals("Cancel")){
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
			} else if(cmdAction.equals("Search")){
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame,searchLabel,FindListener,CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			} else if(cmdAction.equals("Print")){
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				if(!gPDF.makeEmployeeReport(LabelUtil.pdf_employee,LabelUtil.report_employee,table,headerwidths,dataDB.getColumnNamesPDF())){
					Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_open_file,LabelUtil.msg_err_open_pdf);
				}
			} else if(cmdAction.equals("Write")) {
				FormatFileID empObj = new FormatFileID();
				empObj.setIdCard(txtIDCard.getText().trim());
				empObj.setIdName(txtFName.getText().trim()+" "+txtLName.getText().trim());
				empObj.setIssue(txtIssue.getText().trim());
				String useF = "0";
				if(chkFinger.isSelected()) useF = "1";
				empObj.setUseFinger(useF);
				
				empObj.setHave1(templatePanel.isHaveFinger1());
				empObj.setHave2(templatePanel.isHaveFinger2());
				if(fileIO.isSecuGen()){
					command = Integer.toString(42);
				}else{
					command = Integer.toString(26);
				}
				final DialogWriteGeneralCard dlgWriteCard = new DialogWriteGeneralCard(guiCenter,fileIO,command,empObj);
				dlgWriteCard.setVisible(true);
				
			} else if(cmdAction.equals("Enroll")){
				if(fileIO.isSecuGen()){
					command = Integer.toString(41);
				}else{
					command = Integer.toString(25);
				}
				final String tmp = StringUtil.getValueFromComponent(compArray.get(0));
				String msg = "Can't save data : Please insert ID Card.";
				if(tmp.trim().length() > 0) {
					final DialogEnrollFinger dlgEnroll = new DialogEnrollFinger(guiCenter,fileIO,command,tmp);
					dlgEnroll.setVisible(true);
		        } else {
		        	Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_add_data,msg);
					compArray.get(0).grabFocus();
		        }
			}
		}
	};
	
	/**
	 * Runs when deletion is confirmed: removes the XML record, then the face row, the table row,
	 * the head photo, and finally posts the deletion to the integration API.
	 */
	ActionListener RemoveListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// The confirmation dialog is closed first, so the warnings below are not shown behind
			// it.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			try {
				currentCode = table.getValueAt(table.getSelectedRow(),0).toString();
				if(dataDB.removeXMLDocument(currentCode)){
					// The face row is deleted only after the XML removal succeeds.
					if(dataFaceDB != null) dataFaceDB.deleteDBSQL(currentCode);
					if(table.getSelectedRow() >= 0 ){
						int selectRow = table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0,table.getRowCount());
						// When the last row was deleted, the selection moves up one and the form
						// is cleared; on a table that is now empty this gives -1 and no selection.
						if(selectRow == table.getRowCount()) {
							selectRow--;
							ClearComponent();
						}
						table.changeSelection(selectRow, 0, false, false);
						final String fileHeadPhoto = currentCode+".jpg";
						fileIO.checkDirectoryAndDeleteFile(fileIO.getPathHeadPhoto(),fileHeadPhoto);
						IntegrationUtil inttegrateUtil = new IntegrationUtil(guiCenter);
						// "85" followed by "0" gives the command string "850".
						inttegrateUtil.postIntegrationAPI(Integer.toString(85)+0,currentCode,null);
						log.info("["+file_name+"] Delete data id = "+currentCode);
					}
					guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+ " Record");
				} else {
					Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_delete_data,LabelUtil.msg_err_del_data);
				}
		    } catch(Exception ex){
		    	Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_edit_data_del);
		    }
		}
	}; 
	
	/**
	 * Runs on each Find press in the search dialog and moves the selection to the next match in
	 * the chosen column.
	 */
	ActionListener FindListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			final String findStr = dlgSearch.getTxtSearch();
			int[] rc;
			// A blank search text shows the error label and turns row selection off.
			if(findStr.trim().length() == 0){
				dlgSearch.setText(label_search_error,Color.RED);
				table.setRowSelectionAllowed(false);
			} else {
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("",null);
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();
				// map the search option to its table column
				if(colBegin == 3 || colBegin == 4 || colBegin == 5){
					// Start Date/Time, Expire Date/Time and Data Update (options 3, 4 and 5) map
					// to columns 5, 6 and 7, since columns 3 and 4 hold issue and pin code.
					colBegin += 2;
				} else if(colBegin == 6){
					// Serial Card (option 6) maps to column 9, because the two time tags have no
					// table column of their own.
					colBegin = 9;
				}else if(colBegin == 7){
					// Reference ID (option 7) is stored in table column 12.
					colBegin = 12;
				}
				if (isBeginFocus) {
					isBeginFocus = false;
					rowBegin = row;
				} else {
					rowBegin = row+1;
					
					// Past the end, the search restarts at row 0; a start equal to the row count
					// finds nothing here and is handled by the retry below.
					if(rowBegin > table.getRowCount()) rowBegin = 0;
				}
				rc = FindText(rowBegin,colBegin,findStr);
				// When nothing is found from the start row onward, the search runs again from row
				// 0, so each Find wraps around the table.
				if(rc == null){
					rc = FindText(0,colBegin,findStr);
					if(rc == null){
						dlgSearch.setText(label_search_error,Color.RED);
						table.setRowSelectionAllowed(false);
					} else {
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(label_search_complete,Color.BLACK);
						table.requestFocus();
					}
				} else {
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(label_search_complete,Color.BLACK);
					table.requestFocus();
				}
				
				
			}
			// Focus returns to the dialog so the next Find press keeps working.
			dlgSearch.requestFocus();
		}
	}; 
	
	/**
	 * Closes the search dialog and restores row selection to match the current mode.
	 */
	ActionListener CloseFindListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			// In an unfinished Add, btAdd is disabled and selection stays off so the form being
			// typed is not overwritten; in Edit mode, selection moves back to the row for newCode.
			if(actionButton == null) {
				table.setRowSelectionAllowed(true);
			} else if(actionButton.equals("Add")){
				if(btAdd.isEnabled()){
					table.setRowSelectionAllowed(true);
				} else {
					table.setRowSelectionAllowed(false);
				}
			} else if(actionButton.equals("Edit")) {
				table.setRowSelectionAllowed(true);
				if(btSave.isEnabled()){
					table.changeSelection(GetRowTableSelection(), 0, false, false);
				}
			} else {
				table.setRowSelectionAllowed(true);
			}
		}
	};
 	
	/**
	 * Forward traversal follows the same loop as the setNextFocus chain: ID card, reference ID,
	 * first name, last name, issue, pin code, serial card; any other component leads to the ID
	 * card.
	 */
	class MyFocusTraversalPolicy extends FocusTraversalPolicy{
		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent) {
			if(aComponent.equals(txtIDCard)){
				return txtRefID;
			} else if(aComponent.equals(txtRefID)){
				return txtFName;
			} else if(aComponent.equals(txtFName)){
				return txtLName;
			} else if(aComponent.equals(txtLName)){
				return txtIssue;
			} else if(aComponent.equals(txtIssue)){
				return txtPincode;
			} else if(aComponent.equals(txtPincode)){
				return txtSerialCard;
			} else {
				return txtIDCard;
			}	
		}
		 
		/**
		 * Backward traversal returns the same component, and the default, first and last lookups
		 * return null.
		 */
		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent) {
			return aComponent;
		}
		
		public Component getDefaultComponent(Container arg0) {
			return null;
		}
		
		public Component getFirstComponent(Container arg0) {
			return null;
		}

		
		public Component getLastComponent(Container arg0) {
			return null;
		}
	}
	
	/**
	 * Fills the finger tab from "<ID>.DAT" in the template directory; when the row is out of
	 * range, the ID is empty and the file checked is ".DAT".
	 */
	public void showTemplateID(int row){
		boolean result = false;
		final String pathTemplate = fileIO.getPathTPL();
		String idCard = "";
		if((row >= 0) && (row < table.getRowCount())){
			idCard = table.getValueAt(row,0).toString();
		} 
		result = FileUtility.checkFileExists(pathTemplate,idCard+".DAT");
		if(result){
			int index = 0;
			// The finger values are read by position: 0 to 2 are presence, security level and
			// finger number for finger 1, and 3 to 5 are the same for finger 2.
			for(String temp: fileIO.getFinger(pathTemplate,idCard)){
				switch(index){
					case 0 : templatePanel.setHaveFinger1(true); break;
					case 1 : templatePanel.setSecureFg1(temp); break;
					case 2 : 
							// A "*" finger number becomes -1; any other value must parse as an
							// integer.
							if(temp.equals("*")) temp = "-1";
							templatePanel.setFingerNo1(Integer.parseInt(temp)); 
							break;
					case 3 : templatePanel.setHaveFinger2(true); break;
					case 4 : templatePanel.setSecureFg2(temp); break;
					case 5 : 
							if(temp.equals("*")) temp = "-1";
							templatePanel.setFingerNo2(Integer.parseInt(temp)); 
							break;
				}
				index++;
			}
			// The template box index is 0 when a template file exists and 2 when it does not, and
			// DisplayTemplate shows whichever is selected.
			templatePanel.setTemplateBox(0);
		}else{
			templatePanel.setTemplateBox(2);
		}
		templatePanel.setHaveFinger(result);
		templatePanel.DisplayTemplate(templatePanel.getTemplateBox().getSelectedIndex());
	}
	
	/**
	 * Points the face panel at "<ID>.jpg" in the head photo directory, or at an empty name when no
	 * such file exists.
	 */
	public void showFaceID(int row){
		boolean result = false;
		final String pathTemplate = fileIO.getPathHeadPhoto();
		String idCard = "";
		String fileName = "";
		if((row >= 0) && (row < table.getRowCount())){
			idCard = table.getValueAt(row,0).toString();
		} 
		result = FileUtility.checkFileExists(pathTemplate,idCard+".jpg");
		if(result){
			// The directory and file name are joined with no separator added, so the directory
			// string must end with its own separator.
			fileName = pathTemplate+idCard+".jpg";
		}else{
			fileName = "";
		}
		if(facePanel != null){
			facePanel.setHeadPhoto(fileName);
		}
	}
}
