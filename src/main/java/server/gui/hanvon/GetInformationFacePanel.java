/*
 * A Swing panel that asks each face device selected in the device table for its information and
 * shows one row of results per device. The button listener sets stepProcess to 1 and calls
 * ExecProcedure_GetDeviceInfor, a step machine that fills the table, creates a DeviceHostControl
 * with this panel as its listener, and sends getInformation to the device at indexDevice. The next
 * device is contacted only when notyfyEndofProcess arrives, or when the send throws.
 * notyfyEndofProcess writes the row, closes the device connection, advances indexDevice and
 * re-enters the step machine. After the last device, step 3 closes the process and shows a
 * completion dialog.
 */
package server.gui.hanvon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.JsonDeviceInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.hanvon.FaceDeviceInfor;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class GetInformationFacePanel extends JPanel implements DeviceProcessListerner{
	private GuiCenter guiCenter = null;				// Access to main
	private FileIOManager fileIO = null;
	/**
	 * Passed to the table's initColumnSizes and used as the log-user key when requests are logged;
	 * the callbacks log under "F2" instead.
	 */
	private String command = null;
	
	private JFrame frame = null;					
	private JDialog dlgConfirm = null;
	
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
	// Report Table
	private String[] columnNameTable = new String[] { "Face ID",//0 
													  "IP Address",//1
													  "Description",//2
													  "Result",//3
													  "Date/Time",//4
													  "Version",//5
													  "Model",//6
													  "Free/Full Rec.",//7
													  "Employee Rec."};//8
	/**
	 * Each constant is the model column index of the matching entry in columnNameTable, so both
	 * must change together.
	 */
	public final static int table_col_id 		= 0;
	public final static int table_col_ip			= 1;
	public final static int table_col_desc 	= 2;
	public final static int table_col_result 	= 3;
	public final static int table_col_datetime		= 4;
	public final static int table_col_version		= 5;
	public final static int table_col_model 		= 6;
	public final static int table_col_reccap 	= 7;
	public final static int table_col_employeecap 	= 8;
	
	/**
	 * Empty initial data, so the table starts with headers only; rows are added by
	 * addDeviceToReportTable.
	 */
	private Object[][] dataResult = new Object[][] {};
	private DefaultTableModel modelReport = null;
	private CellIndependentTable table = null;
	
	// Class resources  in process
	private ArrayList<FaceDeviceInfor> deviceArray = null;
	/**
	 * Set in step 2 just before the request is sent, and read by notyfyEndofProcess for its log
	 * line, so it always refers to the device whose reply is pending.
	 */
	private FaceDeviceInfor currentDevice = null;
	/**
	 * Created in step 1 for each run, with this panel as its listener; steps 2 and 3 and the
	 * end-of-process callback all assume it exists.
	 */
	private DeviceHostControl deviceManage;
	private int port = 0;						// port Communication Command to Device 
	private int timeout = 3000;					// ms

	/**
	 * Doubles as the table row to update, because rows are inserted in the same order as
	 * deviceArray.
	 */
	private int indexDevice = 0;					// Current Index
	/**
	 * 1 = prepare, 2 = send to devices one at a time, 3 = finish; any other value makes
	 * ExecProcedure_GetDeviceInfor do nothing.
	 */
	private int stepProcess = 0;
	
	private Logger log = null;
	
	/**
	 * create the panel.
	 */
	public GetInformationFacePanel(GuiCenter guiCenter,FileIOManager fileIO,String command) {	
		this.guiCenter=guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		
		port = fileIO.getHanvonPortCommunicate();
		// The configured value is in seconds, so 3 becomes 3000 ms; this replaces the 3000 default
		// above.
		timeout = fileIO.getHanvonTimeOutCommunicate()*1000;
		
		log = LogManager.getLogger(this.getClass().getName());
			
		setLayout(new BorderLayout());		
		add(CreateBody(),BorderLayout.CENTER);		
	}

	/**
	 *	CreateBody
	 * 
	 * */	
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuGetInfo;
		String menuDetail = LabelUtil.lb_select_face+menuTitle;
		
		//Panel Title
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("info.png", 
		menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		
		// Main Panel Layout		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder,
									 null, 10, "close-box-red.png", 
									 null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);		
		return panelBody;
	}
	
	/**
	 *	create Details
	 * 
	 * */	
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
	
		// The panel built just above is replaced here, so detailPanel ends up holding the
		// scroll-pane panel from CreatResultCommandPanel.
		detailPanel = (JPanel) CreatResultCommandPanel();
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}

	/**
	 *	create Button
	 * 
	 * */	
	private JComponent CreateButton(){
	    ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetInfo,FontUtil.fontNormal14);
	    btCommand.setName(LabelUtil.menuGetInfo);
	    btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);

	    JPanel buttonPanel = new JPanel(new SpringLayout());
	    buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5,0,10, 15, 25, 165);

	    JPanel panelButton = new JPanel(new BorderLayout());
	    panelButton.add(buttonPanel,BorderLayout.EAST);
	    
	    return panelButton;
	}

	/**
	 *	create Table
	 * 
	 * */	
	private JComponent CreatResultCommandPanel() {
		modelReport = new DefaultTableModel(dataResult, columnNameTable);
		table = new CellIndependentTable(modelReport);						// Create table
		table.initColumnSizes(command,columnNameTable.length);					// Set Column and Render(Align) Format of each Column

		JTableHeader header = table.getTableHeader();
		// The header renderer wraps the table's default one, keeping its look but using a bold
		// font; the cast below assumes that default renderer returns a JLabel.
		final Font boldFont = header.getFont().deriveFont(Font.BOLD);
		final TableCellRenderer headerRenderer = header.getDefaultRenderer();
		header.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				JLabel cellSpacingLabel = (JLabel) comp;
				cellSpacingLabel.setFont(boldFont);
				// The outer EmptyBorder has zero insets, so the compound border keeps the label's
				// existing border unchanged.
				cellSpacingLabel.setBorder(new CompoundBorder(
						new EmptyBorder(new Insets(0, 0, 0, 0)), cellSpacingLabel
								.getBorder()));
				
				return comp;
			}			
		});
		
		// Must run after the table exists, since it sets the table's resize mode.
		this.setDefaultBegin();		// auto resize 
		// scrollPane 
		JScrollPane scrollTable = new JScrollPane(table, 
											ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
											ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		scrollTable.setBackground(this.getBackground());
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable,BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 *	set table Default
	 * 
	 * */	
	private void setDefaultBegin() {
		int miniWidth = 1200;
		int currentWidth = guiCenter.getFrame().getWidth();
		// A frame width of 1024 gives AUTO_RESIZE_OFF, so columns keep their sizes and the
		// horizontal scroll bar can appear; 1366 stretches all columns to fit.
		if(currentWidth<=miniWidth){
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
		}else{
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
		}
	}
/*******************************************************
 * 	 R u n    P r o c e s s   
 *******************************************************/
	
	/**
	 *	Exec Get device info
	 * 
	 * */	
	private void ExecProcedure_GetDeviceInfor(){
		switch(stepProcess){
			case 1:	// Prepare
				// A null result leaves the step at 1 and does nothing; an empty list only shows
				// the selection warning.
				deviceArray = guiCenter.faceTablePanel.GetFaceDeviceSelect();	// Get list of Device Select
				// add to Report Table
				if(deviceArray!=null){
					if(deviceArray.size()>0){						
						addDeviceToReportTable();
						modelReport.fireTableRowsUpdated(0, 0);								// update table
						indexDevice = 0;
						stepProcess++;
						// A fresh controller for this run, using the configured command port.
						deviceManage = new DeviceHostControl(port,this);
						// Runs step 2 at once, which sends to the first device.
						ExecProcedure_GetDeviceInfor();	// Run Next Set
					}else
						guiCenter.ShowDialogWarningSelectFace();
				}
				
				break;
			case 2:	// Exec ; if finish then next Step
				
				// If getInformation throws, the exception is printed, the row shows "Error" and
				// the index advances to the next device.
				if(indexDevice<deviceArray.size())
				{
					currentDevice = deviceArray.get(indexDevice);	// Get current Device Send command
					
					try {
						showStatusToReportTable("Working", indexDevice);

						String msgDisplay = "Server Request : Get Information[F2] FACE "+currentDevice.getDeviceId()+"["+currentDevice.getDeviceIp()+"]";	// ส่ง คำสั่ง
						log.info(fileIO.getLogUser(command)+msgDisplay);
						// On success the method ends here without advancing; the step machine
						// resumes when notyfyEndofProcess is called for this device.
						deviceManage.getInformation(currentDevice.getDeviceIp(), timeout);
					} catch (Exception e) {
						e.printStackTrace();
						showStatusToReportTable("Error", indexDevice);
						indexDevice++;
						ExecProcedure_GetDeviceInfor();	// Run next device
					}
				} else{	// next step
					// Reached once indexDevice passes the last row, either from the callback or
					// the exception path.
					stepProcess++;
					ExecProcedure_GetDeviceInfor();	// Next step
				}
				break;
			case 3:	// Complete
				// Closes the controller created in step 1; a later button press creates a new one.
				deviceManage.closeProcess();
				JOptionPane.showMessageDialog(frame,"Get Information Done.");
				break;
		}
	}

	
	/**
	 *	add Device to report Table 
	 * 
	 * */	
	private void addDeviceToReportTable(){
		// clear Table
		modelReport.setRowCount(0);
		
		for(int i=0;i<deviceArray.size();i++){
			
			FaceDeviceInfor device = deviceArray.get(i);
			
			Object[] obj = new Object[columnNameTable.length];
			obj[table_col_id] = device.getDeviceId();
			// The IP is shown through StringUtil.formatIpAddress, while requests use the raw
			// getDeviceIp value.
			obj[table_col_ip] = StringUtil.formatIpAddress(device.getDeviceIp());
			obj[table_col_desc] = device.getDevDescription();
			// Every reply column starts as "-" until a status or a reply replaces it.
			obj[table_col_result] = "-";	
			obj[table_col_datetime] = "-";
			obj[table_col_version] = "-";
			obj[table_col_model] = "-";
			obj[table_col_reccap] = "-";
			obj[table_col_employeecap] = "-";
			if(obj!=null){
				try{
					modelReport.insertRow(i, obj);
				}catch(Exception e){
					e.printStackTrace();
				}
			}				
		}
	}
	

	/**
	 *	show Result to report Table 
	 * 
	 * */	
	private void showResultToReportTable(ProcessInfo processInfo,int row_update){
		String buffer = "";
		
		// Only a result of 1 is parsed as device data; any other value puts the ProcessInfo itself
		// in the Result column.
		if(processInfo.getProcessResult()==1){
			try{
				// Parses the reply buffer; if this or any later call throws, the exception is
				// swallowed and the columns not yet written keep their earlier values.
				JsonDeviceInfo jsondeviceinfo = new JsonDeviceInfo(processInfo.getBufferOut());
				
				table.setValueAt(processInfo, row_update, table_col_result);
				
				buffer = jsondeviceinfo.getTime();
				table.setValueAt(buffer, row_update, table_col_datetime);
				
				buffer = jsondeviceinfo.getEdition();
				table.setValueAt(buffer, row_update, table_col_version);
				
				buffer = jsondeviceinfo.getType();
				table.setValueAt(buffer, row_update, table_col_model);
				
				// Shown as used/maximum, for example 120 records on a 3000 capacity device gives
				// "120/3000".
				buffer = jsondeviceinfo.getReal_facerecord()+"/"+jsondeviceinfo.getMax_facerecord();
				table.setValueAt(buffer, row_update, table_col_reccap);
				
				buffer = jsondeviceinfo.getReal_employee()+"/"+jsondeviceinfo.getMax_employee();
				table.setValueAt(buffer, row_update, table_col_employeecap);
				
			}catch(Exception e){}
			
		}else{
			table.setValueAt(processInfo, row_update, table_col_result);	// Show Error
		}
			
		// Update Report status
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}

	/**
	 *	show status to report Table 
	 * 
	 * */	
	private void showStatusToReportTable(String status,int row_update){
		table.setValueAt(status, row_update, table_col_result);
		modelReport.fireTableRowsUpdated(row_update, row_update);
	}
	

	/**
	 *	Listener
	 * 
	 * */
	ActionListener CommandAction = new ActionListener() {	// Action Command Excute
		  public void actionPerformed(ActionEvent e) {
			  // Each press restarts the step machine from preparation, rebuilding the table and
			  // the device list.
			  stepProcess = 1;
			  ExecProcedure_GetDeviceInfor();
		  }
	};
	/**
	 * Hides and disposes dlgConfirm, so that dialog must be assigned before this listener fires.
	 */
	ActionListener AutoConnection = new ActionListener() {	// Close confirm dialog
		  public void actionPerformed(ActionEvent e) {
			  	dlgConfirm.setVisible(false);
				dlgConfirm.dispose();
		  }
	};
/**************************************************************
 * 
 *		getData From Thread
 * 
 **************************************************************/
	@Override
	public void notifyConnectedDevice(Socket deviceSocket,String ipAddress) {
		String msgDisplay = "Face Device IP:"+ipAddress+" Connected ";
		guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F2")+msgDisplay);
	}
	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		String msgDisplay = "Face Device IP:"+ipAddress+" DisConnected ";
		guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F2")+msgDisplay);
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		// Shows the command name, numeric result and error message on the GUI before the row is
		// updated.
		guiCenter.ShowProcess("notyfyEndofProcess : "+processInfo.getCommandName()+" Result "+Integer.toString(processInfo.getProcessResult())+" "+processInfo.getErrorMsg());
		
		String msgDisplay = "Face Response : Get Information ID: "+currentDevice.getDeviceId()+
				" Data --> "+processInfo.getBufferOut()+
				" [Result : "+processInfo.getProcessResult()+"] "+processInfo.getErrorMsg();
		log.info(fileIO.getLogUser("F2")+msgDisplay);
		
		// show result to Report table
		ProcessInfo pInfor = SerializationUtils.clone(processInfo);
		showResultToReportTable(pInfor, indexDevice);
		
		try {
			// Closes this device's connection before the next device is contacted; an IOException
			// is printed and the run continues.
			deviceManage.closeDevice();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Step to next Index
		indexDevice++;		
		ExecProcedure_GetDeviceInfor();
	}
}
