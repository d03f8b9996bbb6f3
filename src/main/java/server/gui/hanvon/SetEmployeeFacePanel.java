/*
 * Lists employees from the local database in a checkable, filterable table and uploads the checked
 * ones, with their head photos, to the face devices selected elsewhere in the GUI. A click on the
 * upload button builds the employee list and starts the step machine in ExecProcedure_SetEmployee,
 * which swaps the employee table for a per-device result table and walks devices, then employees.
 * Each send is answered later through notyfyEndofProcess, which counts successes, updates the
 * result row and advances indexId before re-entering the step machine. So stepProcess,
 * indexDevice, indexId, numSuccess, currentDevice and currentEmployee are state shared by the
 * click handler, the step machine and that callback.
 */
package server.gui.hanvon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.data.EmployeeFaceDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.hanvon.FaceDeviceInfor;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.table.CheckBoxHeader;

public class SetEmployeeFacePanel extends JPanel implements ItemListener,ActionListener,DeviceProcessListerner{

	/**
	 * Supplies the frame, the SQLite manager, the selected face devices, status output and the
	 * warning dialogs used throughout this panel.
	 */
	private GuiCenter guiCenter=null;;
	private FileIOManager fileIO=null;
	/**
	 * Used only as the key for the result table's column sizes in CreateResultTable.
	 */
	private String command=null;
	private JFrame frame=null;;
	private SQLiteManager sqlManager=null;
	private JDialog dlgConfirm=null;;
	
	private JPanel detailPanel=null;
	private JPanel resultPanel=null;
	private JButton btReNew=null;
	private SelectIDCardTable idTablePanel=null;
	private ButtonCenter btSetEmployee=null;
	private EmployeeFaceDB empDB=null;
	private JTextFieldBorder filterText=null;
	
	
	/**
	 * Order must match the table_col_* constants and the rows returned by getDataUploadIDTable;
	 * column 0 holds the Boolean that getSelectEmployee casts.
	 */
	private String[] columnNameEmpTable= {"","ID","Name","SN.Card","PIN","RECONG."};
	public static final int table_col_id=1;
	public static final int table_col_name=2;
	public static final int table_col_sncard=3;
	public static final int table_col_pin=4;
	public static final int table_col_recong=5;
	
	/**
	 * Indices into columnNameResultTable; they must follow its order.
	 */
	private static final int tableresult_col_id=0; // Device id
	private static final int tableresult_col_ip=1; // Device IP Addresss
	private static final int tableresult_col_desc=2; // Device Description
	private static final int tableresult_col_success=3; // Number Success
	private static final int tableresult_col_result=4; // Display Result
	
	public static final int table_col_checkSelected=0;
	public static final String default_userType="1";
	/**
	 * Final texts written to a device's Result cell when its employee loop ends.
	 */
	private static String msg_Process_success="Success";
	private static String msg_Process_fail="Fail";
	
	/**
	 * Length one, holding 0, the checkbox column index; it is passed to the table model in
	 * CreateIDTable.
	 */
	private int[] colEdit=new int[1];
	/**
	 * A mode's position in this array is the recognition code sent to the device:
	 * getSelectEmployee takes indexOf of the RECONG. cell, so "Card or Face" becomes "2" and a
	 * text not listed becomes "-1".
	 */
	private String[] identifyMode= {"Face","Card and Face","Card or Face","Card","ID & Face","ID or Face","ID and Card","ID or Card","Default Device"};
	private List<String> listIdentifyMode=Arrays.asList(identifyMode);
	private String[] columnNameResultTable= {"Face ID","IP Address","Description","Success/All","Result"};
	private Object dataEmployee[][]=new Object [0][];
	private Object dataResult[][]=new Object [0][];
	/**
	 * Replaced by both CreateIDTable and CreateResultTable, so once enableResultTable(true) has
	 * run it refers to the result model, which the update methods and addDeviceToReportTable rely
	 * on.
	 */
	private DefaultTableModel modelReport=null;
	/**
	 * Bound to the employee model when it is built; newFilter installs it on the table.
	 */
	private TableRowSorter<DefaultTableModel> sorter;
	private CellIndependentTable table =null;
	private CellIndependentTable tableResult=null;
	private CheckBoxHeader chkHeader=null;
	private FaceDeviceInfor currentDevice=null;
	private DeviceHostControl deviceManage;
	
	/**
	 * Both are overwritten in the constructor; 3000 only applies before that.
	 */
	private int port= 0;
	private int timeout=3000;
	/**
	 * Row of the result table as well as position in deviceArray, since addDeviceToReportTable
	 * inserts rows in deviceArray order.
	 */
	private int indexDevice=0;
	private int indexId=0;
	/**
	 * Step machine state: 1 fetches devices, 2 picks the next device, 3 sends the next employee or
	 * closes the device, 4 finishes; 0 does nothing.
	 */
	private int stepProcess=0;
	private int numSuccess=0;
	
	private ArrayList<FaceDeviceInfor> deviceArray=null;
	/**
	 * Replaced on each upload click by the list from getSelectEmployee.
	 */
	private ArrayList<EmployeeInfo> listEmployeeSelected=new ArrayList<EmployeeInfo>();
	private EmployeeInfo currentEmployee=null;
	private String strDateLastUpdate=null;
	/**
	 * Format of the Last_Updated stamp; the US locale keeps digits and separators independent of
	 * the default locale.
	 */
	private DateFormat Device_DateTime_Format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	private Logger log=null;
	
	/**
	 * The configured timeout is multiplied by 1000, so a setting of 5 gives 5000 ms per device
	 * call.
	 */
	public SetEmployeeFacePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		super();
		this.guiCenter=guiCenter;
		this.fileIO=fileIO;
		this.command=command;
		this.frame=guiCenter.getFrame();
		this.sqlManager=guiCenter.getSqLite();
		this.port=fileIO.getHanvonPortCommunicate();
		this.timeout=fileIO.getHanvonTimeOutCommunicate()*1000;
		this.log = LogManager.getLogger(getClass().getName());
		this.setLayout(new BorderLayout());
		this.add (CreateBody(),BorderLayout.CENTER);
	}
	
	/**
	 * Stacks the title with the hidden renew button on top, the employee table in the center and
	 * the upload button at the bottom, all inside a closeable panel.
	 */
	private JComponent CreateBody(){
		String menuTitle=LabelUtil.menuUploadIDTable;
		String menuDetail=LabelUtil.lb_select_face_emp+menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-upload.png", menuTitle, 
				FontUtil.fontBOLD14, menuDetail, 
				FontUtil.fontNormal14),BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);
		
		JPanel panelDetail=new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		
		Border emptyBorder=new EmptyBorder(0,0,0,0);
		JPanel panelBody=new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, 
				emptyBorder, null, 10, 
				"close-box-red.png", null,null,null,guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		return panelBody;
	}
	
	/**
	 * resultPanel is the fixed container; enableResultTable later swaps its center child, which
	 * detailPanel always points to.
	 */
	private JComponent CreateDetails(){
		detailPanel=new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel=(JPanel) CreateIDTable();
		
		resultPanel=new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}
	
	/**
	 * This panel is the button's ActionListener, so actionPerformed matches the event source
	 * against btSetEmployee.
	 */
	private JComponent CreateButton (){
		btSetEmployee=new ButtonCenter(LabelUtil.menuUploadIDTable,FontUtil.fontNormal14);
		btSetEmployee.setName(LabelUtil.menuUploadIDTable);
		btSetEmployee.addActionListener(this);
		Component[] compArray= {btSetEmployee};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel=new JPanel(new SpringLayout());
		buttonPanel.add(btSetEmployee);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0,10, 15, 25, 165);
		
		JPanel panelButton=new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		return panelButton;
	}
	
	/**
	 * Stays hidden until the result table is shown; its NewMenuAction returns to the employee
	 * table.
	 */
	private JComponent CreateButtonReNew(){
		Border empBorder=BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder=BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor=new Accessory();
		btReNew=accessor.createButton(LabelUtil.bt_renew, "",
				new NewMenuAction(), null, true, 
				URLUtil.createImageIcon(getClass(),"app-windows-new.png",true), 
				URLUtil.createImageIcon(getClass(),"app-windows-new-rollver.png",true),
				"", FontUtil.fontNormal14, 
				Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3,false);
		btReNew.setName("Upload ID Table Renew");
		btReNew.setVisible(false);
		Component[] compArray= {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	
	/**
	 * Reloads rows from the database on every call, so returning from the result view shows
	 * current data with all selections and the filter reset.
	 */
	private Component CreateIDTable(){
		empDB=new EmployeeFaceDB(sqlManager);
		dataEmployee=empDB.getDataUploadIDTable();
		
		// This panel is passed to the header checkbox; itemStateChanged below applies a button's
		// state to every visible row.
		chkHeader=new CheckBoxHeader(this, true, table_col_checkSelected);
		modelReport=new CellIndependentTableModel(dataEmployee, columnNameEmpTable, colEdit);
		table=new CellIndependentTable(modelReport);
		table.initColumnSizes("SetEmpIDFaceTable", columnNameEmpTable.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);//fixed Column
		// Keeps the columns from being recreated on a model structure change, which would drop the
		// checkbox editor and renderer set on column 0 below.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		
		sorter=new TableRowSorter<DefaultTableModel>(modelReport);
		
		TableColumn columnEmp = table.getColumnModel().getColumn(table_col_checkSelected);
		columnEmp.setHeaderRenderer(chkHeader);
		columnEmp.setCellEditor(new JCheckboxCellEditor());
		columnEmp.setCellRenderer(new JCheckboxCellRenderExtends());
		JScrollPane scrollTable =new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		scrollTable.setBackground(this.getBackground());
		
		JPanel panelBody=new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(CreateFillter(),BorderLayout.NORTH);
		panelBody.add(scrollTable,BorderLayout.CENTER);
		return panelBody;
	}
	
	/**
	 * Every insert, remove or change in the text field reruns newFilter immediately.
	 */
	private JComponent CreateFillter(){
		filterText=new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		filterText.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				newFilter();
			}
			public void insertUpdate(DocumentEvent e) {
				newFilter();
			}
			public void removeUpdate(DocumentEvent e) {
				newFilter();
			}
		});
		JLabel label=new JLabel(LabelUtil.lb_search_desc);
		label.setFont(FontUtil.fontNormal14);
		label.setForeground(Color.BLUE);
		
		JPanel panelBody=new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(new MyLabelUI("Find:",FontUtil.fontNormal14));
		panelBody.add(filterText);
		panelBody.add(label);
		
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelBody, 1, 3, 18, 5, 10, 5, 0, 180,20,375);
		return panelBody;
	}
	
	/**
	 * Case-insensitive regex over the checkbox, ID and Name columns, e.g. "ann" keeps a row named
	 * "Anna"; empty text gives "(?i)" and keeps every row. A pattern that does not compile, such
	 * as "[", leaves the previous filter in place.
	 */
	private void newFilter() {
		RowFilter<Object, Object> rfFirst=null;
		try {
			rfFirst = RowFilter.regexFilter("(?i)"+filterText.getText().trim(),table_col_checkSelected,table_col_id,table_col_name);
			List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(1);
			filters.add(rfFirst);
			RowFilter<Object, Object> rfLast = RowFilter.orFilter(filters);
			sorter.setRowFilter(rfLast);
			// The sorter is attached only on the first filter, so until then view and model row
			// indices are the same.
			table.setRowSorter(sorter);
		} catch (PatternSyntaxException e) {
			return;
		}
	}
	
	/**
	 * Starts from the empty dataResult each time and assigns the new model to modelReport;
	 * addDeviceToReportTable fills it afterwards.
	 */
	private Component CreateResultTable(){

		modelReport=new DefaultTableModel(dataResult, columnNameResultTable);
		tableResult=new CellIndependentTable(modelReport);
		tableResult.initColumnSizes(this.command,columnNameResultTable.length);

		// Custom HeaderRenderer
		JTableHeader header = tableResult.getTableHeader();
		final Font boldFont = header.getFont().deriveFont(Font.BOLD);
		final TableCellRenderer headerRenderer = header.getDefaultRenderer();
		// Wraps the default header renderer so the result headers are drawn bold while keeping its
		// original border.
		header.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component comp = headerRenderer
						.getTableCellRendererComponent(
								table, value, isSelected, hasFocus, row,column);
				JLabel cellSpacingLabel = (JLabel) comp;
				cellSpacingLabel.setFont(boldFont);
				cellSpacingLabel.setBorder(new CompoundBorder(
						new EmptyBorder(new Insets(0, 0, 0, 0)),cellSpacingLabel.getBorder()));
				return comp;
			}
		});
		JScrollPane scrollTable=new JScrollPane(tableResult,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		scrollTable.setBackground(this.getBackground());
		JPanel panelBody=new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable,BorderLayout.CENTER);
		return panelBody;
	}
	/**
	 * Clears the model and inserts one row per selected device, so row i matches deviceArray index
	 * i; Success/All and Result start as "-".
	 */
	private void addDeviceToReportTable(){
		modelReport.setRowCount(0);
		for (int i = 0; i < deviceArray.size(); i++) {
			FaceDeviceInfor device = deviceArray.get(i);
			Object[] obj=new Object[columnNameResultTable.length];
			obj[tableresult_col_id]=device.getDeviceId();
			obj[tableresult_col_ip]=StringUtil.formatIpAddress(device.getDeviceIp());
			obj[tableresult_col_desc]=device.getDevDescription();
			obj[tableresult_col_success]="-";
			obj[tableresult_col_result]="-";
			if (obj!=null) {
				try {
					modelReport.insertRow(i, obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes the running success count, e.g. "2/5", into the device's Success/All cell.
	 */
	private void updateEmpResultTable(String data,int row_update){
		tableResult.setValueAt(data,row_update, tableresult_col_success);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}
	
	/**
	 * Writes progress such as "Working :3/5" or the final Success/Fail text into the device's
	 * Result cell.
	 */
	private void updateDeviceResultTable(String data,int row_update){
		tableResult.setValueAt(data,row_update, tableresult_col_result);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}
	
	/**
	 * Stores the whole ProcessInfo in the Result cell; notyfyEndofProcess uses it when a device
	 * returns result 3.
	 */
	private void updateDeviceResultTable(ProcessInfo processInfo,int row_update) {
		tableResult.setValueAt(processInfo,row_update, tableresult_col_result);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}
	
	/**
	 * true swaps in a new result table and shows the renew button; false reloads the employee
	 * table and hides it. Each branch builds a new view, and invalidate plus validate re-lay out
	 * resultPanel after the swap.
	 */
	private void enableResultTable(boolean isActive){
		if (isActive) {
			resultPanel.remove(detailPanel);
			if (tableResult==null) {
				detailPanel =(JPanel) CreateResultTable();
			}else{
				detailPanel=(JPanel) CreateResultTable();
			}
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			this.btReNew.setVisible(true);
		}else{
			resultPanel.remove(detailPanel);
			if (table==null) {
				detailPanel =(JPanel) CreateIDTable();
			}else{
				detailPanel =(JPanel) CreateIDTable();
			}
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			this.btReNew.setVisible(false);
		}
	}
	
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}
		/**
		 * Renew returns to a freshly loaded employee table; the previous results are discarded.
		 */
		public void actionPerformed(ActionEvent e) {
			enableResultTable(false);
			
		}
	}
	
	public class OpenFileAction extends AbstractAction {
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;
		OpenFileAction(JFrame frame,JFileChooser chooser){
			super("Open...");
			this.chooser=chooser;
			this.frame = frame;
		}
		public void actionPerformed(ActionEvent e) {
		}
	}
	
	/**
	 * Runs only when a face device is selected and at least one checked employee has a photo. The
	 * timestamp is taken before the list is built, so every employee in one run gets the same
	 * Last_Updated value.
	 */
	public void actionPerformed (ActionEvent e){
		Object source=e.getSource();
		if (source.equals(btSetEmployee)) {
			// Upload runs only when the GUI reports a selected face device; otherwise the warning
			// is shown and nothing changes.
			if (guiCenter.CheckSelectFace()) {
				listEmployeeSelected.clear();
				strDateLastUpdate=Device_DateTime_Format.format(new Date());
				listEmployeeSelected=getSelectEmployee();
				if (listEmployeeSelected.size()>0) {
					for (int i = 0; i < listEmployeeSelected.size(); i++) {
						EmployeeInfo employee=new EmployeeInfo();
						employee=listEmployeeSelected.get(i);
					}
					// Starts the step machine at step 1; this call returns after the first send,
					// and the rest is driven by notyfyEndofProcess.
					stepProcess=1;
					ExecProcedure_SetEmployee();
					
				}else{
					guiCenter.ShowDialogWarningSelectEmpFace();
				}
			}else{
				guiCenter.ShowDialogWarningSelectFace();
			}
		}
	}
	
	/**
	 * Uses view row indices, so with a filter showing 3 of 10 rows, toggling the header ticks only
	 * those 3.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (!(source instanceof AbstractButton)) return;
		boolean checked=(e.getStateChange()==ItemEvent.SELECTED);
       	int row=table.getRowCount();
       	if (row==0) return;
       	for (int x=0, y=row;x<y;x++) {
       		table.setValueAt(new Boolean(checked), x, table_col_checkSelected);
		}
	}
	
	/**
	 * Looks for pathCapture+empId+".jpg", joined with no separator, and returns its Base64 text,
	 * or "" when the file is absent or reading fails; "" makes getSelectEmployee drop the
	 * employee.
	 */
	private String getEmployeeCapture(String empId,String pathCapture){
		String strBase64EmpCapture="";
		String fileName=pathCapture+empId+".jpg";
		if (!FileUtility.checkFileExists(pathCapture, empId+".jpg")) return strBase64EmpCapture;
		try {
			FileInputStream fInStream = new FileInputStream(fileName);
			int byteRead = 0;
			int bytecount = 0;
			// The buffer is sized from available() and then filled one byte at a time until read
			// returns -1.
			int filesize = fInStream.available();
			byte[] data = new byte[filesize];
			while ((byteRead = fInStream.read()) > -1) {
				data[bytecount] = (byte) byteRead;
				bytecount++;
			}
			fInStream.close();
			//====== Encoding Base64 Information picture
			strBase64EmpCapture =Base64.getEncoder().encodeToString(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return strBase64EmpCapture;
	}
	
	/**
	 * Builds one EmployeeInfo per checked visible row; the ID column fills both id and job number,
	 * card and PIN are trimmed, user type is always "1" and the ID card photo is always empty.
	 */
	private ArrayList<EmployeeInfo> getSelectEmployee(){
		ArrayList<EmployeeInfo> listEmployee=new ArrayList<EmployeeInfo>();
		int row=table.getRowCount();
		if (row>0) {
			for (int i = 0; i < row; i++) {
				if ((Boolean) table.getValueAt(i, table_col_checkSelected)) {
					EmployeeInfo employee= new EmployeeInfo();
					employee.setId((String) table.getValueAt(i, table_col_id));
					employee.setJob_num((String) table.getValueAt(i, table_col_id));
					
					// A single space is put before every name, so "Anna" is sent as " Anna".
					String asciiString=" "+(String) table.getValueAt(i, table_col_name);
					byte[] asciiBytes = asciiString.getBytes(StandardCharsets.UTF_8);
					String asciiStr = new String(asciiBytes, StandardCharsets.UTF_8);
					ByteBuffer buffer = StandardCharsets.UTF_8.encode(asciiString);		
					// only the encoded bytes up to the limit belong to the name
					String utf8EncodedString = new String(buffer.array(), 0, buffer.limit(), StandardCharsets.UTF_8);
					employee.setName(utf8EncodedString);
					employee.setIcCard(((String) table.getValueAt(i, table_col_sncard)).trim());
					employee.setIdcardjpg("");
					employee.setPin(((String) table.getValueAt(i, table_col_pin)).trim());
					// For example, a RECONG. cell of "ID or Face" becomes "5".
					employee.setRecogPermission(Integer.toString(listIdentifyMode.indexOf((String) table.getValueAt(i, table_col_recong))));
					employee.setUserType(default_userType);
					employee.setCapturejpg(this.getEmployeeCapture((String) table.getValueAt(i, table_col_id), fileIO.getPathHeadPhoto()));
					employee.setLast_Updated(this.strDateLastUpdate);
					// Employees with no photo are skipped silently; if every checked one lacks a
					// photo, actionPerformed shows the select warning.
					if (!employee.getCapturejpg().equals("")) {
						listEmployee.add(employee);
					}
				}
			}
		}
		
		return listEmployee;
	}
	
	/**
	 * Re-enters itself for each step change, so steps 1 and 2 run straight through to the first
	 * send of step 3; after that, each reply in notyfyEndofProcess calls back in.
	 */
	private void ExecProcedure_SetEmployee() {
		switch ((this.stepProcess)) {
		case 0:
			break;
		case 1:
			// Set Employee to Face Up
			deviceArray=guiCenter.faceTablePanel.GetFaceDeviceSelect();
			if(deviceArray!=null ){
				if ((deviceArray.size()>0) ) {
					// This panel is the listener, so connect, disconnect and reply events come
					// back to the notify methods below.
					deviceManage = new DeviceHostControl(port,this);
					this.enableResultTable(true);
					this.addDeviceToReportTable();
					indexDevice=0;
					stepProcess++;
					ExecProcedure_SetEmployee();
				}else{
					guiCenter.ShowDialogWarningSelectFace();
				}
			}
			break;
		case 2:
			// Device loop.
			if (indexDevice<deviceArray.size()) {
				currentDevice=deviceArray.get(indexDevice);
				// Counters are reset per device, so each device's Success/All starts at 0.
				indexId=0;
				numSuccess=0;
				stepProcess=3;
				ExecProcedure_SetEmployee();
			}else {
				stepProcess=4;
				ExecProcedure_SetEmployee();
			}
			break;
		case 3:
			// sub Process of Send Employee To Process loop.
			if (indexId<listEmployeeSelected.size()) {
				currentEmployee=listEmployeeSelected.get(indexId);
				try {
					
					this.updateDeviceResultTable("Working :"+Integer.toString(this.indexId+1)+"/"+Integer.toString(listEmployeeSelected.size()), indexDevice);
					String msgDisplay="Server Request : Set Employee[F6] FACE "+ currentDevice.getDeviceId()+"["+currentDevice.getDeviceIp()
					+"] ID:"+currentEmployee.getId();
					log.info(fileIO.getLogUser("F6")+msgDisplay);

					// The reply arrives later through notyfyEndofProcess. If this call throws, the
					// device's remaining employees are skipped, so it is marked Fail and closed
					// and the loop moves on to the next device.
					deviceManage.setEmployeeInfor(currentDevice.getDeviceIp(),currentEmployee,timeout);
				} catch (Exception e) {
					e.printStackTrace();
					indexId=listEmployeeSelected.size();
					ExecProcedure_SetEmployee();
				}
			}else{
				// A device shows Success only when every employee returned result 1; for example 4
				// of 5 leaves "4/5" in Success/All and Fail in Result.
				if (numSuccess==listEmployeeSelected.size()) {
					this.updateDeviceResultTable(msg_Process_success,indexDevice);
				}else{
					this.updateDeviceResultTable(msg_Process_fail,indexDevice);
				}
				// The index and step are moved on before the device is closed and the machine
				// re-entered, so a close error still continues with the next device.
				indexDevice++;
				stepProcess=2;
				try {
					deviceManage.closeDevice();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ExecProcedure_SetEmployee();
				
			}
			break;	
		case 4:
			// Runs once, after the last device has been closed.
			deviceManage.closeProcess();
			JOptionPane.showMessageDialog(this.frame, "Set Employee Done.");
			break;
		
		default:
			break;
		}
		
	}

	/**
	 * Only reports the connection to the status display and the log.
	 */
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		String msgDisplay="Face Device IP:"+ipAddress+" Connected ";
		this.guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F6")+msgDisplay);
	}

	public void notifyDisConnectDevice(String ipAddress) {
		String msgDisplay="Face Device IP:"+ipAddress+" DisConnected ";
		this.guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F6")+msgDisplay);
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		guiCenter.ShowProcess("notyfyEndofProcess : "+processInfo.getCommandName()+" Result "+Integer.toString(processInfo.getProcessResult()));
		String msgDisplay="Face Response : Set Employee FACE: "+currentDevice.getDeviceId()+" Data --> "+processInfo.getBufferOut()
		+" [Result : "+processInfo.getProcessResult()+"] "+processInfo.getErrorMsg();
		log.info(fileIO.getLogUser("F6")+msgDisplay);
		// The clone, a deep copy made by serialization, is what gets stored in the table cell, so
		// the stored object does not share state with the one passed in.
		ProcessInfo pInfor=SerializationUtils.clone(processInfo);
		if (pInfor.getProcessResult()==1) {
			numSuccess++;
		}else if(pInfor.getProcessResult()==3) {
			this.updateDeviceResultTable(pInfor,indexDevice);
			indexDevice++;
			stepProcess=2;
			try {
				deviceManage.closeDevice();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ExecProcedure_SetEmployee();
			return;
		}
		// Reached only for results other than 3, so the count shown, e.g. "3/5", updates after
		// every such reply before the next employee is sent.
		this.updateEmpResultTable(Integer.toString(numSuccess)+"/"+Integer.toString(listEmployeeSelected.size()), indexDevice);
		indexId++;
		ExecProcedure_SetEmployee();
		
	}
	
	
}
