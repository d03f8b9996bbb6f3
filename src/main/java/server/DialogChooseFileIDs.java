/*
 * Runs one file-conversion job on its own thread, selected by the command string. IDs_ToCSV turns
 * an ID file into CSV. CSV_ToIDs validates a CSV and writes it as an ID file. Emp_ToCSV exports
 * the employee store, merged with face-database fields, to CSV. Emp_ToXML imports a CSV into the
 * employee XML and the face database. run shows an open or save chooser on the GUI frame and
 * starts a wait dialog thread. It then runs the command's branch, and successful branches fill
 * modelReport through SetDataTable, which for the ID commands goes through InsertRecord.
 * ChkFileFormat turns an import result code into a warning dialog and a go or stop flag.
 */
package server;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import nida.vf1000.infor.EmployeeInfo;

import server.data.EmployeeDB;
import server.data.EmployeeFaceDB;
import server.file.FileIOManager;
import server.file.XMLManagement;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.mastertime.util.IntegrationUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.process.DestroyDialogbox;
import server.utility.util.DatetimeUtil;

public class DialogChooseFileIDs extends Thread {
	/** Initial */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/** Parameter */
	private String command = null;
	private DefaultTableModel modelReport = null;
	/** Other*/
	private JFrame frame = null;
	private JFileChooser chooserFile = null;
	/**
	 * Assigned only after the user approves a file; SetDataTable and the catch block dereference
	 * it, so they depend on it having been started first.
	 */
	private DestroyDialogbox dlgThread = null;
	
	
	public DialogChooseFileIDs(
			GuiCenter guiCenter, 
			FileIOManager fileIO, 
			String command, 
			DefaultTableModel modelReport) throws Exception {
		this.guiCenter = guiCenter;
		// guiCenter must not be null, and the frame is read only once, here.
		this.frame = guiCenter.getFrame();
		this.fileIO = fileIO;
		this.command = command;
		this.modelReport = modelReport;
	}

	@Override
	public void run() {
		FileFilter filter = null;
		// Emp_ToCSV leaves the filter null because it uses a save dialog; a command not matched
		// anywhere opens an unfiltered chooser and then falls through every branch.
		if(command.equals("IDs_ToCSV")) {
			filter = FilterFile.getFilterIDS();
		}else if(command.equals("CSV_ToIDs") || command.equals("Emp_ToXML")) {
			filter = FilterFile.getFilterCSV();
		}

		CreateFileChooser chooser = new CreateFileChooser();
		if(command.equals("Emp_ToCSV")) {
			chooserFile = chooser.createFileChooserSave("Employees.CSV");
		}else {
			chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), filter);
		}

		if(chooserFile != null){
			int returnVal = 0;
			if(command.equals("Emp_ToCSV")) {
				returnVal = chooserFile.showSaveDialog(frame);
			}else {
				returnVal = chooserFile.showOpenDialog(frame);
			}
			if(returnVal == JFileChooser.APPROVE_OPTION){
				try{
					String pathFile = chooserFile.getSelectedFile().getPath();
					String fileName = chooserFile.getSelectedFile().getName();
					
					// Everything from the first dot is cut off, so "staff.v2.csv" becomes "staff",
					// and the new extension is added later.
					if (fileName.indexOf(".") > -1) {
					   fileName = fileName.substring(0, fileName.indexOf("."));
					}
					
					JDialog dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), "Wait...", "Wait a moment. Processing data");
					dlgThread = new DestroyDialogbox(dlgWait);
					dlgThread.start();
					
					Object[][] data = null;
					
					EmployeeInfo emplyeeInfo = null;
					EmployeeDB empDB = null;
					EmployeeFaceDB empFaceDb = null;
					
					if(command.equals("IDs_ToCSV")) {
						File file = new File(pathFile);
						int is_type = 0;
						// record size differs between SecuGen and Suprema files
						int len = 900;
						if(fileIO.isSecuGen()) len = 1766;
						// The file length must be a whole number of records: a 1800-byte file
						// passes with 900-byte records (remainder 0), but with 1766-byte records
						// it leaves 34 and is reported as a file for the other system.
						is_type = (int) (file.length()%len);
						if(is_type != 0){
							String labelComfirm = "";
							if(fileIO.isSecuGen()) labelComfirm = "System is SecuGen, \nThis file for Suprema system";
							else labelComfirm = "System is Suprema, \nThis file for SecuGen system";
							Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_file, labelComfirm);
						}else{
							// The converted output keeps the input's base name with a .CSV
							// extension.
							fileName = fileName+".CSV";
							data = fileIO.readIDsFileToCSVFile(pathFile, fileName);
							SetDataTable(data);
							guiCenter.UpdateTotalGenDataIDs(data.length);
						}
					}else if(command.equals("CSV_ToIDs")) {
						fileName = fileName+".IDS";
						data = fileIO.readCSVFileToIDsFile(pathFile, fileName);
						
						String error = "";
						String dataID = "";
						String dataCk = "";
						
						// Column rules: 3 (PIN) is 4 characters or blank; 4 and 5 (dates) are
						// exactly 10; 6 is 19 or 16; 7 and 8 (times) are 5; 10 (serial) is 8, 14
						// or blank. For example, PIN "123" fails as "Pin Code".
						if(data != null && data.length != 0) {
							for(int i = 0; i < data.length; i++){
								for(int j = 0; j < data[i].length; j++){
									dataCk = data[i][j].toString();
									if(
										(j == 3 && dataCk.length() != 4)
										&& !dataCk.trim().equals("")
									){
										error = "Pin Code";
										break;
									}
									
									if(
										(j == 4 || j == 5)
										&& (dataCk.length() != 10)
									){
										error = "Date";
										break;
									}
									
									if(
										(j == 6)
										&& (dataCk.length() != 19)
										&& (dataCk.length() != 16)
									){
										error = "Date Time";
										break;
									}
									
									if(
										(j == 7 || j == 8)
										&& (dataCk.length() != 5)
									){
										error = "Time";
										break;
									}
									
									if(
										(j == 10) 
										&& (dataCk.length() != 8)
										&& (dataCk.length() != 14)
										&& !dataCk.trim().equals("")
									){
										error = "Serial";
										break;
									}
								}
								// The inner break stops at the first bad column and this break
								// stops at the first bad row, so only one error is shown: its
								// label, the row's ID and the value that failed.
								if(!error.equals("")) {
									dataID = data[i][0].toString();
									Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_data, error+" ID "+dataID+", "+dataCk);
									break;
								}
							}
							if(error.equals("")){
								// The ID file is written and the table filled only when every row
								// passed, because error is still empty.
								if(fileIO.writeIDsFile(pathFile, fileName, data)){
									SetDataTable(data);
									guiCenter.UpdateTotalGenDataIDs(data.length);
								}
							}
						}
					}else if(command.equals("Emp_ToCSV")) {
						// Output goes to the chosen file's folder under its base name with .CSV,
						// so choosing "C:\x\Emp.csv" writes "C:\x\Emp.CSV".
						pathFile = chooserFile.getSelectedFile().getParent()+"\\";
						fileName = fileName+".CSV";
						
						String tmp = LabelUtil.lb_headIDsCSVFile+LabelUtil.endline;
						empDB = new EmployeeDB(fileIO.getPathXML());
						empFaceDb = new EmployeeFaceDB(guiCenter.getSqLite());
						
						data = empDB.getDataTemp();
						// tmpData keeps the store's column order plus four face-database columns
						// at 15 to 18; only the CSV text is reordered, so rows from the store may
						// have at most 19 columns.
						Object[][] tmpData = new Object[data.length][19];
						
						if(data.length > 0) {
							for(int i = 0; i < data.length; i++){
								for(int j = 0; j < data[i].length; j++){
									tmpData[i][j] = data[i][j];
									if(j == data[i].length-1) {//add name IC PIN permission : index 15 to 18
										// On each row's last column the face record is looked up
										// by the ID in column 0; when none exists the CSV line
										// ends there and columns 15 to 18 become empty strings.
										emplyeeInfo = empFaceDb.getEmployeeByID(data[i][0].toString());
										if(emplyeeInfo != null) {
											tmp = tmp + data[i][j]+","
												  	  + emplyeeInfo.getName()+","
											  	  	  + emplyeeInfo.getIcCard().trim()+","
											  	  	  + emplyeeInfo.getPin().trim()+","
											  	  	  + emplyeeInfo.getRecogPermission()
											  	  + LabelUtil.endline;
											tmpData[i][15] = emplyeeInfo.getName();
											tmpData[i][16] = emplyeeInfo.getIcCard().trim();
											tmpData[i][17] = emplyeeInfo.getPin().trim();
											tmpData[i][18] = emplyeeInfo.getRecogPermission();
										}else {
											tmp = tmp + data[i][j]+LabelUtil.endline;
											tmpData[i][15] = "";
											tmpData[i][16] = "";
											tmpData[i][17] = "";
											tmpData[i][18] = "";
										}
									}else if(j == 8 || j == 9) {//columns 9 and 10 move forward, column 8 goes after them
										tmp += data[i][j+1]+",";
									}else if(j == 10) {
										tmp += data[i][j-2]+",";
									}else
										tmp += data[i][j]+",";
								}
							}
							
							if(tmp.length() != 0){
								try {
									/** 
									 * สร้าง File CSV กรณี Export ข้อมูลพนักงาน
									 * ใช้การทับ File Export เสมอ
									 * */
									if(FileUtility.writeDataToFileOnReplace(pathFile, fileName, tmp.getBytes(LabelUtil.fontThaiByte))){
										SetDataTable(tmpData);
										guiCenter.UpdateTotalGenDataIDs(data.length);
									}else {
										Dialogbox.createDialogWarning(frame, "End Of Process", "Export File Error");
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					}else if(command.equals("Emp_ToXML")) {
						// The chosen file is parsed by the EmployeeDB constructor, and its result
						// code decides through ChkFileFormat whether the import continues.
						fileName = chooserFile.getSelectedFile().getAbsolutePath();
						empDB  = new EmployeeDB(fileName, true);
						empFaceDb = new EmployeeFaceDB(guiCenter.getSqLite());
						int result_importdata = empDB.getReadFileResult();
						if(ChkFileFormat(result_importdata)) {
							data = empDB.getDataTemp();
							String[] tagElement = empDB.getTagElement();
							if(data != null && data.length != 0){
								XMLManagement rwXML = new XMLManagement();
								for(int i = 0; i < data.length; i++){	
									// Each row becomes pairs of tag name and value, one pair for
									// each tag element.
									Object[][] data_gen = new Object[tagElement.length][2];
									
									String empID = data[i][0].toString();
									
									for(int k = 0; k < data_gen.length; k++){
										String result = "";
										data_gen[k][0] = tagElement[k];
										
										if(k == 8) {//UseFinger
											result = data[i][8].toString();
										}else if(k == 9) {//StartTime
											result = data[i][9].toString();
											// Blank times default to "00:00" for start and "23:59"
											// for expiry.
											if(result == null || result.trim().equals("")) result = "00:00";
										}else if(k == 10) {//ExpTime
											result = data[i][10].toString();
											if(result == null || result.trim().equals("")) result = "23:59";
										}else if(k == 13) {//Timecode1
											result = data[i][13].toString();
											// The time code defaults to "01" when blank, and
											// otherwise keeps its first two characters, so "0305"
											// becomes "03".
											if(result == null || result.trim().equals("")) result = "01";
											else if(result.trim().length() >= 2) result = result.substring(0, 2);
										}else{
											try {
												// A tag index past the end of a short row throws,
												// and its value becomes a single space.
												result = data[i][k].toString();
											}catch (Exception e) {
												result = " ";
											}
										}
										
										if(result == null)
											result = DatetimeUtil.getCurrentDateTime();
										
										data_gen[k][1] = result;
									}

									String EmployeeXML = fileIO.getPathXML()+LabelUtil.xml_employee;
									// The employee element whose first tag equals empID is
									// updated; any return other than 1 appends a new element
									// instead, and a failed append is only printed.
									int update = rwXML.UpdateXMLDocument(EmployeeXML, "employee", tagElement[0], empID, data_gen);
									if(update != 1) {
										boolean add = rwXML.AddXMLDocument(EmployeeXML, "employee", data_gen);
										if(!add) {
											System.out.println("Can't add data [ID="+empID+"] to "+LabelUtil.xml_employee);
										}
									}
									
									emplyeeInfo = new EmployeeInfo();
									// Columns 15 to 18 are read without a length check, so a row
									// shorter than 19 columns throws and the outer catch ends the
									// whole import.
									emplyeeInfo.setId(data[i][0].toString());
									emplyeeInfo.setName(data[i][15].toString());
									emplyeeInfo.setIcCard(data[i][16].toString());
									emplyeeInfo.setPin(data[i][17].toString());
									emplyeeInfo.setRecogPermission(data[i][18].toString());

									// A blank permission is stored as "0" and added without
									// checking the result; otherwise an add that fails falls back
									// to updating by ID, and both continue statements only move to
									// the next row.
									if(emplyeeInfo.getRecogPermission().equals("")) {
										emplyeeInfo.setRecogPermission("0");
										empFaceDb.addDBSQL(emplyeeInfo);
									}else {
										if(empFaceDb.addDBSQL(emplyeeInfo)) continue;
										else {
											if(empFaceDb.updateDBSQL(data[i][0].toString(), emplyeeInfo)) {
												continue;
											}else {
												System.out.println("Cannot update data [ID="+empID+"] to Database");
												continue;
											}
										}
									}
								}
								SetDataTable(data);
								guiCenter.UpdateTotalGenDataIDs(data.length);
							}
						}
					}
					// The wait thread's done flag is reset on both the success path and the
					// exception path.
					if(dlgThread.isDone()) dlgThread.setDone(false);
				}catch (Exception e){
					e.printStackTrace();
					if(dlgThread.isDone()) dlgThread.setDone(false);
					Dialogbox.createDialogWarning(frame, "Error...", "Exception data error");
				}
			}
		}
	}

	/**
	 * Rows go into modelReport at their own index. The ID commands accept only 14-column rows and
	 * insert them through InsertRecord. The employee commands accept rows longer than 14 columns,
	 * and read columns 15 to 18 only when there are more than 18. For Emp_ToXML each row is also
	 * posted through IntegrationUtil with code "851" before the raw row is inserted.
	 */
	private void SetDataTable(Object[][] data){
		if(data != null && data.length != 0){
			server.obj.EmployeeInfo IDsObj = null;
			for(int i = 0; i < data.length; i++){
				IDsObj = new server.obj.EmployeeInfo();
				
				if(command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")) {
					if(data[i].length == 14) {
						IDsObj.setIdCard(data[i][0].toString());
						IDsObj.setName(data[i][1].toString());
						IDsObj.setIssue(data[i][2].toString());
						IDsObj.setPinCode(data[i][3].toString());
						IDsObj.setStartDate(data[i][4].toString());
						IDsObj.setExpireDate(data[i][5].toString());
						IDsObj.setDateData(data[i][6].toString());
						IDsObj.setStartTime(data[i][7].toString());
						IDsObj.setExpireTime(data[i][8].toString());
						IDsObj.setUseFinger(data[i][9].toString());
						IDsObj.setSNCard(data[i][10].toString());
						IDsObj.setUseSNCard(data[i][11].toString());
						IDsObj.setTimecode_rd1(data[i][12].toString());
						IDsObj.setTimecode_rd2(data[i][13].toString());
						
						InsertRecord(IDsObj, 8, i);
					}
				}else if(command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) {
					if(data[i].length > 14) {
						IDsObj.setIdCard(data[i][0].toString());
						IDsObj.setName(data[i][1].toString());
						IDsObj.setSurname(data[i][2].toString());
						IDsObj.setIssue(data[i][3].toString());
						IDsObj.setPinCode(data[i][4].toString());
						IDsObj.setStartDate(data[i][5].toString());
						IDsObj.setExpireDate(data[i][6].toString());
						IDsObj.setDateData(data[i][7].toString());
						// In employee rows UseFinger sits before the two times, while ID rows keep
						// the times at 7 and 8 and UseFinger at 9.
						IDsObj.setUseFinger(data[i][8].toString());
						IDsObj.setStartTime(data[i][9].toString());
						IDsObj.setExpireTime(data[i][10].toString());
						IDsObj.setSNCard(data[i][11].toString());
						IDsObj.setUseSNCard(data[i][12].toString());
						IDsObj.setTimecode_rd1(data[i][13].toString());
						IDsObj.setRef_id(data[i][14].toString());
						if(data[i].length > 18) {
							IDsObj.setNameE(data[i][15].toString());
							IDsObj.setIcCard(data[i][16].toString());
							IDsObj.setPin(data[i][17].toString());
							IDsObj.setRecogPermission(data[i][18].toString());
						}

						if(command.equals("Emp_ToXML")) {
							IntegrationUtil inttegrateUtil = new IntegrationUtil(guiCenter);
							inttegrateUtil.postIntegrationAPI("851", IDsObj.getIdCard(), IDsObj);
						}

						try {
							modelReport.insertRow(i, data[i]);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// This runs only when data is non-empty, and it needs dlgThread to be non-null.
			dlgThread.setDone(false);
		}
	}

	/**
	 * Rebuilds a table row from the object in a fixed column order: 14 columns for the ID commands
	 * and 15 for the employee commands. Any other command leaves the array null and inserts
	 * nothing. The employee layout places StartTime and ExpireTime at 8 and 9 and UseFinger at 10.
	 */
	private void InsertRecord(server.obj.EmployeeInfo IDsObj, int status, int row){
		Object[] obj = null; 
		if(command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")) {
			obj = new Object[14];
			obj[0] = IDsObj.getIdCard();
			obj[1] = IDsObj.getName();
			obj[2] = IDsObj.getIssue();
			obj[3] = IDsObj.getPinCode();
			obj[4] = IDsObj.getStartDate();
			obj[5] = IDsObj.getExpireDate();
			obj[6] = IDsObj.getDateData();
			obj[7] = IDsObj.getStartTime();
			obj[8] = IDsObj.getExpireTime();
			obj[9] = IDsObj.getUseFinger();
			obj[10] = IDsObj.getSNCard();
			obj[11] = IDsObj.getUseSNCard();
			obj[12] = IDsObj.getTimecode_rd1();
			obj[13] = IDsObj.getTimecode_rd2();
		}else if(command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) {
			obj = new Object[15];
			obj[0] = IDsObj.getIdCard();
			obj[1] = IDsObj.getName();
			obj[2] = IDsObj.getSurname();
			obj[3] = IDsObj.getIssue();
			obj[4] = IDsObj.getPinCode();
			obj[5] = IDsObj.getStartDate();
			obj[6] = IDsObj.getExpireDate();
			obj[7] = IDsObj.getDateData();
			obj[8] = IDsObj.getStartTime();
			obj[9] = IDsObj.getExpireTime();
			obj[10] = IDsObj.getUseFinger();
			obj[11] = IDsObj.getSNCard();
			obj[12] = IDsObj.getUseSNCard();
			obj[13] = IDsObj.getTimecode_rd1();
			obj[14] = IDsObj.getRef_id();
		}
		if(obj != null){
			try {
				modelReport.insertRow(row, obj);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Codes 0, 1, 2, 4 and 5 show a warning and return false. Any other code, including 3, returns
	 * true without a dialog. Code 5 names the chosen file, so chooserFile must be set.
	 */
	private boolean ChkFileFormat(int value){
		boolean result = true;
		String msgTitle = LabelUtil.dlg_err_open_file;
		switch(value) {
			case 0:
				Dialogbox.createDialogWarning(frame, msgTitle, "The system cannot find the file specified !");
				result = false;
				break;
			case 1:
				Dialogbox.createDialogWarning(frame, msgTitle, "Data Not Found : Please validate data\nfile format.");
				result = false;
				break;
			case 2:
				Dialogbox.createDialogWarning(frame, msgTitle, "Wrong file format : Please validate data\nfile format.");
				result = false;
				break;
			case 4:
				Dialogbox.createDialogWarning(frame, msgTitle, "Wrong file format : Please validate data\nfile format.");
				result = false;
				break;
			case 5:
				Dialogbox.createDialogWarning(frame, msgTitle, "Can't open file "+chooserFile.getSelectedFile().getName()+
						" : Have an incorrectness.\nPlease validate data file format.");
				result = false;
				break;
		}
		return result;
	}

}
