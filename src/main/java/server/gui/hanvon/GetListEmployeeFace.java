/*
 * A Swing panel that lists the employees stored on one selected face device, lets the user filter
 * and tick rows, and then fetches or deletes the ticked employees. Each button sends a request
 * through DeviceHostControl, and the device's reply comes back in notyfyEndofProcess. That method
 * fills the table, writes per-row results, stores fetched records and photos, and moves the run
 * forward. Get and Delete runs share stepProcess, indexId, listEmployeeSelected, deviceArray and
 * currentDevice. A run sends the next request only after the previous reply has arrived, so only
 * one request is outstanding at a time.
 */
package server.gui.hanvon;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.JsonEmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.data.EmployeeFaceDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.hanvon.FaceDeviceInfor;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;
import server.utility.util.ColorUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.table.CheckBoxHeader;

/**
 * Serves as the listener for both the header checkbox and the device process callbacks, so UI
 * events and device replies both change the same fields.
 */
public class GetListEmployeeFace extends JPanel implements ItemListener, DeviceProcessListerner {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	private SQLiteManager sqlManager = null;
	@SuppressWarnings("unused")
	private JDialog dlgConfirm = null;

	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JPanel idTablePanel = null;

	private ButtonCenter btListEmployee = null;
	private ButtonCenter btGetEmployee = null;
	private ButtonCenter btDeleteEmployee = null;
	private JTextFieldBorder filterText = null;
	/**
	 * Column 0 has a blank header because its header is drawn by a CheckBoxHeader; its cells hold
	 * the Boolean tick flags.
	 */
	private String[] columnNameTable = { "", "ID", "Last Update","Result" };
	public static final int table_col_id = 1;
	public static final int table_col_lastupdate = 2;
	public static final int table_col_result = 3;
	public static final int table_col_checkSelected = 0;
	/**
	 * Holds a single 0, the index of the checkbox column, and is passed to the table model
	 * together with the data and column names.
	 */
	private int[] colEdit = new int[1];
	private Object[][] dataResult = new Object[][] {};
	private DefaultTableModel modelReport = null;
	private TableRowSorter<DefaultTableModel> sorter;
	private CellIndependentTable table = null;
	private CheckBoxHeader chkHeader = null;
	private ItemListener MyitemLis = null;

	private ArrayList<FaceDeviceInfor> deviceArray = null;
	private ArrayList<EmpListVF1000> listEmployee = null;
	/**
	 * IDs ticked when a Get or Delete run starts; indexId points at the one whose reply is
	 * awaited.
	 */
	private ArrayList<String> listEmployeeSelected = new ArrayList<String>();
	/**
	 * IDs of the table rows in view order, after sorting and filtering, so indexOf on an ID gives
	 * the view row to update.
	 */
	private ArrayList<String> listEmployeeAll = new ArrayList<String>();
	private FaceDeviceInfor currentDevice = null;
	private DeviceHostControl deviceManage;
	private int port = 0;
	/**
	 * In milliseconds; the constructor replaces this default with the configured value.
	 */
	private int timeout = 5000;
	// process Get Employee
	private int indexId = 0;
	/**
	 * Run state for Get and Delete: 1 gathers the ticked IDs, 2 sends one request per reply, 3
	 * closes the connection and reports completion.
	 */
	private int stepProcess = 0;
	private Logger log = null;

	/**
	 * One entry of the device's employee-list JSON; Gson maps the key "Last Updated" onto
	 * last_Updated.
	 */
	class EmpListVF1000 implements Comparable<EmpListVF1000>{
		public EmpListVF1000(){}
		public EmpListVF1000(String id, String last_Updated) {
			this.fid = id;
			this.last_Updated = last_Updated;
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getLast_Updated() {
			return last_Updated;
		}

		public void setLast_Updated(String last_Updated) {
			this.last_Updated = last_Updated;
		}
		public String fid ;
		@SerializedName("Last Updated")
		public String last_Updated ;
		/**
		 * Compares IDs as strings, so "10" sorts before "9"; if either ID is null the two compare
		 * as equal.
		 */
		public int compareTo(EmpListVF1000 emp) {
           if(this.getFid()!=null&&emp.getFid()!=null){
        	   return this.getFid().compareTo(emp.getFid());
           }else{
        	   return 0;
           }
		}
	}

	/**
	 * The configured timeout is in seconds and is scaled here, e.g. 5 becomes 5000 ms; the whole
	 * panel is built before the constructor returns.
	 */
	public GetListEmployeeFace(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		this.sqlManager = guiCenter.getSqLite();
		port = fileIO.getHanvonPortCommunicate() ;
		timeout = fileIO.getHanvonTimeOutCommunicate() *1000;
		log = LogManager.getLogger(this.getClass().getName());		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
        String menuTitle = LabelUtil.menuDownloadIDTable;
        String menuDetail = LabelUtil.lb_select_face_emp+menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-upload.png",
                                            menuTitle,FontUtil.fontBOLD14,
                                            menuDetail,FontUtil.fontNormal14),
                                            BorderLayout.CENTER);
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png",
				null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 * The first panel assigned to detailPanel is replaced by the filter-and-table panel, which is
	 * then wrapped in a shadow-bordered panel.
	 */
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = CreateIDTable();
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	/**
	 * All three buttons share CommandAction, which tells them apart by event source.
	 */
	private JComponent CreateButton() {
		btListEmployee = new ButtonCenter("Get List Employee", FontUtil.fontNormal14);
		btListEmployee.setName("Get List Employee");
		btListEmployee.addActionListener(CommandAction);
		btGetEmployee = new ButtonCenter("Get Employee", FontUtil.fontNormal14);
		btGetEmployee.setName("Get Employee");
		btGetEmployee.addActionListener(CommandAction);
		btDeleteEmployee = new ButtonCenter("Delete Employee", FontUtil.fontNormal14);
		btDeleteEmployee.setName("Delete Employee");
		btDeleteEmployee.addActionListener(CommandAction);
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btListEmployee);
		buttonPanel.add(btGetEmployee);
		buttonPanel.add(btDeleteEmployee);
		SpringUtilities.makeGridButton(buttonPanel, 1, 3, 100, 5, 5, 0, 10, 15, 25, 150);
		Component[] compArray = { btListEmployee, btGetEmployee, btDeleteEmployee };
		guiCenter.RegisterMouseListener(compArray);
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	private JPanel CreateIDTable() {
		// Passing this makes the header checkbox call itemStateChanged, which ticks or unticks
		// every visible row.
		chkHeader = new CheckBoxHeader(this, true, table_col_checkSelected);
		modelReport = new CellIndependentTableModel(dataResult, columnNameTable, colEdit);
		table = new CellIndependentTable(modelReport);
	    table.initColumnSizes(command, columnNameTable.length);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Keeps the current column model, so the custom header renderer, editor and renderer on
		// column 0 are not rebuilt from the model.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		// The sorter is only installed on the table when newFilter or a list reload runs.
		sorter = new TableRowSorter<DefaultTableModel>(modelReport);
		TableColumn columnEmp = table.getColumnModel().getColumn(table_col_checkSelected);
		columnEmp.setHeaderRenderer(chkHeader);
		columnEmp.setCellEditor(new JCheckboxCellEditor());
		columnEmp.setCellRenderer(new JCheckboxCellRenderExtends());
		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		scrollTable.setBackground(this.getBackground());
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(CreateFillter(), BorderLayout.NORTH);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateFillter() {
		filterText = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);

		// Any edit to the search text reapplies the filter right away.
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
		JLabel label = new JLabel(LabelUtil.lb_search_desc);
		label.setFont(FontUtil.fontNormal14);
		label.setForeground(Color.BLUE);
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(new MyLabelUI("Find:", FontUtil.fontNormal14));
		panelBody.add(filterText);
		panelBody.add(label);
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelBody, 1, 3, 18, 5, 10, 5, 0, 180, 20, 375);
		return panelBody;
	}

	/**
	 * Filters columns 0 to 2 with a case-insensitive regex, so typing "12" keeps rows whose ID or
	 * Last Update contains "12". Column 0 holds Booleans compared as text, so "true" matches every
	 * ticked row. After filtering, listEmployeeAll is rebuilt from the visible rows, which keeps
	 * ID-to-row lookups in step with what the table shows.
	 */
	private void newFilter() {
		RowFilter<Object, Object> rfFirst = null;
		// If current expression doesn't parse, don't update.
		try {
			rfFirst = RowFilter.regexFilter("(?i)" + filterText.getText().trim(), table_col_checkSelected,
					table_col_id, table_col_lastupdate);
			sorter.setRowFilter(rfFirst);
			table.setRowSorter(sorter);
			listEmployeeAll.clear();
			for (int i = 0; i < table.getRowCount(); i++) {
				listEmployeeAll.add((String) table.getValueAt(i, table_col_id));
			}
		} catch (PatternSyntaxException ex) {
		}
	}

	/**
	 * Accepts the device's employee-list JSON and rebuilds the table, with every row ticked and an
	 * empty result.
	 */
	private void showListEmployeeReportTable(String resultString) {
		EmpListVF1000[] empList;
		try {
		    // First tries an array of objects with an ID and "Last Updated"; if Gson fails, the
		    // catch reads the same text as a plain array of ID strings.
		    empList = new Gson().fromJson(resultString, EmpListVF1000[].class);
		    listEmployee = new ArrayList<EmpListVF1000>(empList.length);
			for (EmpListVF1000 empid : empList) {
				listEmployee.add(empid);
			}
		} catch (Exception e) {
		// device list without last update: plain array of ids
		 String[] empListNoUpdate = new Gson().fromJson(resultString, String[].class);
		 empList = new EmpListVF1000[empListNoUpdate.length];
		 listEmployee = new ArrayList<EmpListVF1000>(empList.length);
		 for (String empid : empListNoUpdate) {
			// A single space fills the Last Update column when the device sends IDs only.
			EmpListVF1000 emp = new EmpListVF1000(empid, " ");
			listEmployee.add(emp);			
		 }
		}		
		// Rebuilt in sorted order here, then rebuilt again from the visible rows by newFilter at
		// the end.
		listEmployeeAll = new ArrayList<String>(listEmployee.size());
		Collections.sort(listEmployee);
		modelReport.setRowCount(0);
		for (int i = 0; i <= listEmployee.size() - 1; i++) {
			EmpListVF1000 emp = listEmployee.get(i);
			listEmployeeAll.add(emp.getFid());
			Object[] obj = new Object[columnNameTable.length];
			obj[table_col_id] = emp.getFid();
			obj[table_col_lastupdate] = emp.getLast_Updated();
			obj[table_col_result] = "";
			obj[table_col_checkSelected] = new Boolean(true);
			if (obj != null) {
				try {
					modelReport.addRow(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A fresh sorter is built for the reloaded model, installed on the table, and given the
		// current search text by newFilter.
		sorter = new TableRowSorter<DefaultTableModel>(modelReport);
		table.setRowSorter(sorter);
		newFilter();
	}

	/**
	 * Resets only the result cells of visible rows to "-"; the refresh range covers view row
	 * indexes 0 to rowCount - 1.
	 */
	private void clearResultTable() {
		for (int i = 0; i < table.getRowCount(); i++) {
			table.setValueAt(new String("-"), i, table_col_result);
		}
		modelReport.fireTableRowsUpdated(0, table.getRowCount() - 1);
	}

	/**
	 * Strips CRLF pairs before decoding, because the basic Base64 decoder rejects line breaks. The
	 * file is overwritten, not appended. Any error is printed and swallowed, so a failed photo
	 * never stops the run.
	 */
	private void saveHeadPhoto(String srtCapture, String fileName) {
		srtCapture = srtCapture.replaceAll("\\r\\n", "");
		try {
			byte[] decodedBytes = Base64.getDecoder().decode(srtCapture);
			FileOutputStream fOutStream = new FileOutputStream(fileName, false);
			fOutStream.write(decodedBytes);
			fOutStream.close();
		} catch (Exception e) {
			System.out.println("saveHeadPhoto " + fileName + " Error");
		}
	}

	/**
	 * True only for a bare file name with no directory part: "123.jpg" passes, but "../x.jpg"
	 * fails because getName returns "x.jpg"; null and empty names fail.
	 */
	private boolean isPlainFileName(String name) {
		return name != null && !name.isEmpty() && new File(name).getName().equals(name);
	}

	/**
	 * Finds the row through listEmployeeAll, which matches the view order, and writes the
	 * ProcessInfo into the result cell. The ID must be present there, or indexOf yields -1.
	 */
	private void showEmployeeInfor(ProcessInfo processInfo, String empId) {
		int row_update = listEmployeeAll.indexOf(empId);
		table.setValueAt(processInfo, row_update, table_col_result);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}

	/**
	 * Same row lookup as showEmployeeInfor, used for delete replies.
	 */
	private void showDelEmpResult(ProcessInfo processInfo, String empId) {
		int row_update = listEmployeeAll.indexOf(empId);
		table.setValueAt(processInfo, row_update, table_col_result);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}

	/**
	 * Header checkbox handler: writes the new tick state into every visible row; rows hidden by
	 * the filter keep their value.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source instanceof AbstractButton == false) {
			return;
		}
		boolean checked = (e.getStateChange() == ItemEvent.SELECTED);
		int row = table.getRowCount();
		if (row != 0) {
			for (int x = 0, y = row; x < y; x++) {
				table.setValueAt(new Boolean(checked), x, table_col_checkSelected);
			}
		} else {
			return;
		}
	}

	/**
	 * Applies the same tick-all rule as the panel's own itemStateChanged.
	 */
	class MyItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			if (source instanceof AbstractButton == false) {
				return;
			}
			boolean checked = (e.getStateChange() == ItemEvent.SELECTED);
			int row = table.getRowCount();
			if (row != 0) {
				for (int x = 0, y = row; x < y; x++) {
					table.setValueAt(new Boolean(checked), x, table_col_checkSelected);
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Needs exactly one selected device; a null selection does nothing. Empties the table and
	 * opens a new DeviceHostControl. The list request gets 30 seconds more than the normal
	 * timeout, e.g. 5000 becomes 35000 ms. The reply arrives in notyfyEndofProcess as process id
	 * 3.
	 */
	private void ExecProcedure_GetListEmployee() {
		deviceArray = guiCenter.faceTablePanel.GetFaceDeviceSelect();
		if (deviceArray != null) {
			if (deviceArray.size() > 0) {
				if (deviceArray.size() == 1) {
					modelReport.setRowCount(0);
					currentDevice = deviceArray.get(0);
					try {
						deviceManage = new DeviceHostControl(port, this);
						String msgDisplay = "Server Request : Get List Employee[F4] FACE "+currentDevice.getDeviceId()
						+"["+currentDevice.getDeviceIp()+"]";
						log.info(fileIO.getLogUser("F4")+msgDisplay);
						Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
						frame.setCursor(cursor);
						deviceManage.getEmployeeList(currentDevice.getDeviceIp(), timeout+ 30000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					guiCenter.ShowDialogWarningSelectOnlyFace();
				}
			} else {
				guiCenter.ShowDialogWarningSelectFace();
			}
		}
	}

	/**
	 * Collects the IDs of ticked rows among the visible rows, in view order; an empty table yields
	 * an empty list.
	 */
	private ArrayList<String> getSelectID() {
		ArrayList<String> ids = new ArrayList<String>();
		int row = table.getRowCount();
		if (row > 0) {
			for (int i = 0; i < row; i++) {
				if ((Boolean) table.getValueAt(i, table_col_checkSelected) == true) {
					ids.add((String) table.getValueAt(i, table_col_id));
				}
			}
			return ids;
		} else {
			return ids;
		}
	}

	/**
	 * Step 1 relies on the button handler having set deviceArray to exactly one device. If no rows
	 * are ticked it warns and leaves stepProcess at 1. Example with two ticked IDs: step 2 sends
	 * ID 0, the reply raises indexId to 1, ID 1 is sent, and the next reply raises it to 2. That
	 * moves the run to step 3.
	 */
	private void ExecProcedure_GetEmployee() {
		switch (stepProcess) {
		case 1: // Get Employee
			deviceManage = new DeviceHostControl(port, this);
			currentDevice = deviceArray.get(0);
			clearResultTable();
			listEmployeeSelected.clear();
			listEmployeeSelected = getSelectID();
			if (listEmployeeSelected.size() > 0) {
				indexId = 0;
				stepProcess++;
				// Recursing right away starts the first request without waiting for another event.
				ExecProcedure_GetEmployee();
			} else {
				guiCenter.ShowDialogWarningSelectEmpFace();
			}
			break;
		case 2: // get infor 1 employee
			if (indexId < listEmployeeSelected.size()) {
				String empid = listEmployeeSelected.get(indexId);
				try {
					guiCenter.ShowProcess("Get Employee Id:" + empid);
					String msgDisplay = "Server Request : Get Employee[F5] FACE "+currentDevice.getDeviceId()
					+"["+currentDevice.getDeviceIp()+"] ID:"+empid;
					log.info(fileIO.getLogUser("F5")+msgDisplay);
					Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
					frame.setCursor(cursor);
					// Returns before the reply; the loop continues only when notyfyEndofProcess
					// handles process id 4.
					deviceManage.getEmployeeInfor(currentDevice.getDeviceIp(), empid, timeout);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				stepProcess++;
				ExecProcedure_GetEmployee();
			}
			break;
		case 3: // Complete
			deviceManage.closeProcess();
			JOptionPane.showMessageDialog(frame, "Get Employee Done.");
			break;
		}
	}

	/**
	 * Same three-step run as ExecProcedure_GetEmployee, using delEmployee; each reply arrives as
	 * process id 6.
	 */
	private void ExecProcedure_DeleteEmployee() {
		switch (stepProcess) {
		case 1: // Delete Employee
			deviceManage = new DeviceHostControl(port, this);
			currentDevice = deviceArray.get(0);
			clearResultTable();
			listEmployeeSelected.clear();
			listEmployeeSelected = getSelectID();
			if (listEmployeeSelected.size() > 0) {
				indexId = 0;
				stepProcess++;
				ExecProcedure_DeleteEmployee();
			} else {
				guiCenter.ShowDialogWarningSelectEmpFace();
			}
			break;
		case 2: // delete 1 employee
			if (indexId < listEmployeeSelected.size()) {
				String empid = listEmployeeSelected.get(indexId);
				try {
					guiCenter.ShowProcess("Delete Employee Id:" + empid);
					String msgDisplay = "Server Request : Delete Employee[F7] FACE "+currentDevice.getDeviceId()
					+"["+currentDevice.getDeviceIp()+"] ID:"+empid;
					log.info(fileIO.getLogUser("F7")+msgDisplay);
					Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
					frame.setCursor(cursor);
					// The next deletion is sent only after notyfyEndofProcess has recorded this
					// reply and moved indexId forward.
					deviceManage.delEmployee(currentDevice.getDeviceIp(), empid, timeout);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// complete
				stepProcess++;
				ExecProcedure_DeleteEmployee();
			}
			break;
		case 3: // Complete
			deviceManage.closeProcess();
			JOptionPane.showMessageDialog(frame, "Delete Employee Done.");
			break;
		}
	}

	/**
	 * The Get and Delete branches check for exactly one selected device and reset stepProcess to 1
	 * before starting a run. The Delete branch returns with no dialog when the selection is null
	 * or empty.
	 */
	ActionListener CommandAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if (object.equals(btListEmployee)) {
				ExecProcedure_GetListEmployee();
			} else if (object.equals(btGetEmployee)) {
				deviceArray = guiCenter.faceTablePanel.GetFaceDeviceSelect();
				if (deviceArray != null) {
					if (deviceArray.size() > 0) {
						if (deviceArray.size() == 1) {
							stepProcess = 1;
							ExecProcedure_GetEmployee();
						} else {
							guiCenter.ShowDialogWarningSelectOnlyFace();
						}
					} else {
						guiCenter.ShowDialogWarningSelectFace();
					}
				}
			} else if (object.equals(btDeleteEmployee)) {
				deviceArray = guiCenter.faceTablePanel.GetFaceDeviceSelect();
				if (deviceArray == null) {
					return;
				}
				if (deviceArray.size() > 0) {
					if (deviceArray.size() == 1) {
						stepProcess = 1;
						ExecProcedure_DeleteEmployee();
					} else {
						guiCenter.ShowDialogWarningSelectOnlyFace();
					}
				}
			}
		}
	};

	/**
	 * Connection events are logged under the F4 tag whichever operation opened the connection.
	 */
	@Override
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		String msgDisplay = "Face Device IP:" + ipAddress + " Connected ";
		guiCenter.ShowTAFFConnection(msgDisplay);		
		log.info(fileIO.getLogUser("F4")+msgDisplay);				
	}

	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		String msgDisplay = "Face Device IP:" + ipAddress + " DisConnected ";
		guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F4")+msgDisplay);		
	}

	/**
	 * Restores the normal cursor, then branches on the process id: 3 is the list, 4 is one
	 * employee fetched, 6 is one employee deleted. Other ids are only shown in the process
	 * display. A result of 1 means success.
	 */
	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		frame.setCursor(cursor);
		guiCenter.ShowProcess("notyfyEndofProcess : " + processInfo.getCommandName() + " Result "
				+ Integer.toString(processInfo.getProcessResult()));
		String msgDisplay = "";
		String msgDialog = "";
		switch (processInfo.getProcessId()) {
		case 3: // get employee list
			msgDisplay = "Face Response : Get List Employee FACE: "+currentDevice.getDeviceId()
			+" Data --> "+processInfo.getBufferOut()+" [Result : "+processInfo.getProcessResult()+"] "+processInfo
			.getErrorMsg();
			log.info(fileIO.getLogUser("F4")+msgDisplay);
			if (processInfo.getProcessResult() == 1) {
				showListEmployeeReportTable(processInfo.getBufferOut());
				msgDialog = "Get Employee List Sucessfully";
			} else {
				msgDialog = "Get Employee List Fail " + Integer.toString(processInfo.getProcessResult());
			}
			// The list operation is a single request, so the connection is closed as soon as its
			// reply is handled.
			deviceManage.closeProcess();
			JOptionPane.showMessageDialog(frame, msgDialog);
			break;
		case 4: // get employee
			msgDisplay = "Face Response : Get "+" Employee FACE: "+currentDevice.getDeviceId()
			+" Data --> "+processInfo.getBufferOut()+" [Result : "+processInfo.getProcessResult()+"] "+processInfo
			.getErrorMsg();
			log.info(fileIO.getLogUser("F5")+msgDisplay);
			// Stores a serialized copy in the cell instead of the object passed to this callback.
			ProcessInfo pInfor = SerializationUtils.clone(processInfo);
			// indexId still points at the employee this reply answers; it only advances after the
			// reply is recorded.
			String empid = listEmployeeSelected.get(indexId);
			showEmployeeInfor(pInfor, empid);
			if (pInfor.getProcessResult() == 1) {
				// On success, the reply buffer is parsed and handed to EmployeeFaceDB. The photo
				// is saved as the ID plus ".jpg", e.g. ID "1001" gives the head-photo path plus
				// "1001.jpg". An ID that would add a directory part is logged and no file is
				// written.
				JsonEmployeeInfo jsonemployeeinfo = new JsonEmployeeInfo(processInfo.getBufferOut());
				EmployeeFaceDB employeeFace = new EmployeeFaceDB(sqlManager);
				employeeFace.setjsonEmployeeInfo(jsonemployeeinfo);
				String photoName = jsonemployeeinfo.getId() + ".jpg";
				if (isPlainFileName(photoName)) {
					saveHeadPhoto(jsonemployeeinfo.getCapturejpg(),
							fileIO.getPathHeadPhoto() + photoName);
				} else {
					log.warn("saveHeadPhoto invalid file name: " + photoName);
				}
			}
			// Moves to the next ID and re-enters step 2, which sends the next request or finishes
			// at step 3.
			indexId++;
			ExecProcedure_GetEmployee();
			break;
		case 6: // delete employee
			msgDisplay = "Face Response : Delete "+" Employee FACE: "+currentDevice.getDeviceId()
			+" Data --> "+processInfo.getBufferOut()+" [Result : "+processInfo.getProcessResult()+"] "+processInfo
			.getErrorMsg();
			log.info(fileIO.getLogUser("F7")+msgDisplay);
			ProcessInfo pInfor1 = SerializationUtils.clone(processInfo);
			String empid1 = listEmployeeSelected.get(indexId);
			showDelEmpResult(pInfor1, empid1);
			// Moves to the next ID and re-enters the delete run, which sends the next deletion or
			// closes the connection at step 3.
			indexId++;
			ExecProcedure_DeleteEmployee();
			break;
		}

	}
}
