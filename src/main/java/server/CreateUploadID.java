/*
 * Runs on its own thread to send a table of employee IDs to every client row in clientArray. Each
 * requested ID is looked up in the employee store, and the records found are logged to a CSV file
 * under a per-year folder and written into the upload table. The file ID.IDS is then read back as
 * bytes. For each client that data is stored under the client's reference, the client is logged,
 * and a COMToTAFF thread is started with a CommandResultInfo that carries the request count. After
 * the last client, the one-file ID data is removed.
 */
package server;

import golfz.mj.server.socketmanager.ServerSocketManager;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

import server.data.EmployeeDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.CommandResultInfo;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class CreateUploadID extends Thread {
	/** Initial */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerSocketManager ssMU = null;
	/** Other */
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private ArrayList<ArrayList> clientArray = null;
	/** Parameter */
	private String command = null;
	private String[] IDArray = null;
	private EmployeeDB empDB = null;

	public CreateUploadID(GuiCenter guiCenter, FileIOManager fileIO,
			ServerSocketManager ssMU, CellIndependentTable table,
			DefaultTableModel modelReport, ArrayList<ArrayList> clientArray,
			String command, String[] IDArray, EmployeeDB empDB)	throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.ssMU = ssMU;
		this.table = table;
		this.clientArray = clientArray;
		this.modelReport = modelReport;
		// Trimming here means command must not be null, or the constructor throws
		// NullPointerException.
		this.command = command.trim();
		this.IDArray = IDArray;
		this.empDB = empDB;
	}

	public void run() {
		// A null IDArray makes the thread finish without logging, writing or contacting any
		// client.
		if(IDArray != null) {
			FormatFileID obj = null;
			ArrayList<FormatFileID> tmpEmpArray = null;
			
			byte[] data = null;
			
			CommandResultInfo resultInfo = null;
			COMToTAFF comToTAFF = null;
			
			String dataSendToTAFF = "";
			String dateFormat = "";
			String path = "";
			String fName = "";
			String dataResult = "";
			String client = "";
			String clientRef = "";
			
			ArrayList<String> array = null;
			
			int numID = 0;
			
			dateFormat = DatetimeUtil.getCurrentDateBase();

			// The folder is the first four characters of the current date string, so that string
			// must be at least four characters long.
			path = fileIO.getPathLOG() + "IDUpload\\"+dateFormat.substring(0, 4)+"\\";
			fName = "IDUpload-"+dateFormat+".csv";
			
			tmpEmpArray = new ArrayList<>();
			for(int i = 0; i < IDArray.length; i++) {
				obj = empDB.getEmployeeDetails(IDArray[i]);
				if(obj != null) {
					tmpEmpArray.add(obj);
					
					// numID counts only IDs that the store resolves, so when no ID is found the
					// log gets neither a header nor a remark line.
					++ numID;
					if(numID == 1) {
						dataResult = "Date Time : "+DatetimeUtil.formatDateTime.format(new Date())+" Create File Upload ID Table To TAFF";
						FileUtility.writeLineDataToFile(path, fName, dataResult);
						dataResult = "No.,IDCard,Status MU,Status CRU1,Status CRU2";
						FileUtility.writeLineDataToFile(path, fName, dataResult);
					}
					// For the third found record the row reads "3," followed by its ID card and
					// its MU, CRU1 and CRU2 update flags, separated by commas.
					dataResult = numID+","+
								obj.getIdCard()+","+
								obj.getUpdateMU()+","+
								obj.getUpdateCRU1()+","+
								obj.getUpdateCRU2();
					FileUtility.writeLineDataToFile(path, fName, dataResult);
				}
			}
			if(numID >= 1)
				FileUtility.writeLineDataToFile(path, fName, "**Remark [Status : \u20180\u2019 = No Update | \u20181\u2019 = Update | \u20182\u2019 = Delete]");
			
			// This runs even when no ID was found, so an empty list is passed on.
			fileIO.writeUploadIDTable(tmpEmpArray);
			
			data = FileUtility.readFileToByte(fileIO.getPathDATA()+"ID.IDS");
			// The count sent uses IDArray.length, so IDs that were not found are still counted; it
			// is padded with '0' to six characters.
			dataSendToTAFF = StringUtil.padStr(Integer.toString(IDArray.length), 6, '0', true);
			for(int j=0; j<clientArray.size(); j++) {
				// Each client row is read positionally: index 0 is the ID, 1 the IP address and 2
				// the description.
				array = clientArray.get(j);

				resultInfo = new CommandResultInfo();
				resultInfo.setCommand(command);
				resultInfo.setTaffID(array.get(0));
				resultInfo.setIpAddress(array.get(1));
				resultInfo.setTaffDesc(array.get(2));
				resultInfo.setDataRequest(dataSendToTAFF);
				resultInfo.setRowCurrent(j);
				
				client = "";
				clientRef = "";
				// In local network mode the storage reference is built from the IP address;
				// otherwise the client ID is used unchanged.
				if(fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
					client = array.get(1);
					clientRef = StringUtil.formatIpAddress(client);
				}else {
					client = array.get(0);
					clientRef = client;
				}

				// insert file ID one file
				fileIO.writeDataToUploadID(clientRef, data);
				
				if(j == 0) {
					dataResult = "No.,TAFF ID,IP-Address,Description";
					FileUtility.writeLineDataToFile(path, fName, dataResult);
				}

				dataResult = (j+1)+","+array.get(0)+","+ array.get(1)+","+array.get(2);
				FileUtility.writeLineDataToFile(path, fName, dataResult);
				// The separator and blank line follow only the last client row, which closes this
				// run's block in the log.
				if((j+1) == clientArray.size()) {
					FileUtility.writeLineDataToFile(path, fName, "#==================================#");
					FileUtility.writeLineDataToFile(path, fName, "");
				}

				// Any exception while creating or starting the sender is swallowed, so the loop
				// goes on to the remaining clients.
				try {
					comToTAFF = new COMToTAFF(
							guiCenter, 
							fileIO, 
							ssMU, 
							table, 
							modelReport, 
							resultInfo);
					comToTAFF.start();
				}catch (Exception e) {
				}
				try {
					// Sender threads are started 200 ms apart; an interrupt is only printed and
					// the loop continues.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Delete file ID one file
			fileIO.removeFileID();
		}
	}
}
