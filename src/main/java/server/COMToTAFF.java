/*
 * Runs one command exchange with a connected terminal on its own thread and records the outcome in
 * a row of the report table. run takes the command, client key and request text from the shared
 * CommandResultInfo. It frames them with MU65Protocol and sends them through the
 * ServerSocketManager, with this object as the response listener, then polls until a response
 * event has been stored or the timer stops. The CommandResponseEvent callback stores the event,
 * logs and displays it, and turns its event type into a result code for UpdateTableResult.
 * UpdateTableResult decodes the payload for each command and writes cells of the row given by
 * resultInfo.getRowCurrent(). Some responses start follow-up threads: a new instance for command
 * 10, ConvertTransaction for 56, and WriteTPLDownloadIDTable for A1/48.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;
import golfz.mj.server.socketmanager.ServerSocketManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.obj.CommandResultInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileTar;
import server.utility.file.FileUtility;
import server.utility.process.Timer;
import server.utility.util.StringUtil;

/**
 * One instance handles one send and its response; the fields below are filled by run and read by
 * the callback, so run must set them before any response can arrive.
 */
public class COMToTAFF extends Thread implements CommandResponseListener {
	
	private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private ServerSocketManager ssMU = null;
    private CellIndependentTable table = null;
    private DefaultTableModel modelReport = null;
    private CommandResultInfo resultInfo = null;
    private Logger log = null;
    
    /**
     * Written by the response callback; run's wait loop and UpdateTableResult both read it
     * afterwards.
     */
    private CommandResponseEvent eventResult = null;
    /**
     * Set at the start of run and reused by the callback for log prefixes and by UpdateTableResult
     * to choose its decoding branch.
     */
    private String command = null;
    /**
     * The key the socket manager knows the terminal by: its IP address on a local network,
     * otherwise its TAFF ID.
     */
    private String client = null;
	/**
	 * Per-terminal folder name under the data path, used for every list, capture and DUM file
	 * below.
	 */
	private String clientRef = null;
    /**
     * Request text as bytes in the platform default charset; substring offsets below index into
     * new String(data_req).
     */
    private byte[] data_req = null;
    /**
     * Only the second constructor sets this; case 28 writes the card ID into it.
     */
    private JTextField txtIDCard = null;
    
    public COMToTAFF(GuiCenter guiCenter,FileIOManager fileIO,ServerSocketManager ssMU, 
					CellIndependentTable table, DefaultTableModel modelReport,CommandResultInfo resultInfo) throws Exception {
    	this.guiCenter = guiCenter;
    	this.fileIO = fileIO;
    	this.ssMU = ssMU;
    	this.table = table;
    	this.modelReport = modelReport;
    	this.resultInfo = resultInfo;
    	this.log = LogManager.getLogger(this.getClass().getName());
   	}

    public COMToTAFF(GuiCenter guiCenter,FileIOManager fileIO,ServerSocketManager ssMU, 
			CellIndependentTable table, DefaultTableModel modelReport,CommandResultInfo resultInfo,JTextField txt) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.ssMU = ssMU;
		this.table = table;
		this.modelReport = modelReport;
		this.resultInfo = resultInfo;
		this.txtIDCard = txt;
		this.log = LogManager.getLogger(this.getClass().getName());
	}
    
    /**
     * Leaves fileIO and txtIDCard unset, unlike the other two constructors.
     */
    public COMToTAFF(GuiCenter guiCenter, ServerSocketManager ssMU, 
			CellIndependentTable table, DefaultTableModel modelReport,CommandResultInfo resultInfo) throws Exception {
		this.guiCenter = guiCenter;
		this.ssMU = ssMU;
		this.table = table;
		this.modelReport = modelReport;
		this.resultInfo = resultInfo;
		this.log = LogManager.getLogger(this.getClass().getName());
	}
    
    @Override
    public void run() {
    	command = resultInfo.getCommand();
    	// In local network mode the terminal is keyed by IP and its folder uses the formatted IP;
    	// otherwise the TAFF ID serves as both.
    	if(fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
    		client = resultInfo.getIpAddress();
			clientRef = StringUtil.formatIpAddress(client);
    	} else {
    		client = resultInfo.getTaffID();
			clientRef = client;
		}
		data_req = resultInfo.getDataRequest().getBytes();
		boolean checkResult = false;
		// Passed to sendCommand together with this listener.
		int times = 35000;
		
		try {
	    	// Send the command to an MU
	    	byte[] outCmd;
	    	String data_out = null;
	    	
	    	// If the client has no thread in the manager, nothing is sent, checkResult stays
	    	// false, and the row gets code 2 below.
	    	if(ssMU.isInClientThreadList(client)){
	    		// Both branches build the frame from the command code and request bytes and send
	    		// it the same way, and both keep the frame text for the log line.
	    		if(command.equals("80") || command.equals("44")) {
	    			outCmd = MU65Protocol.getCommandMessageAsByteArray(command, data_req);	
		    		checkResult = ssMU.sendCommand(client, outCmd, this, times);
		    		// Keep data out send to TAFF
					data_out = new String(outCmd);
				}else {
					outCmd = MU65Protocol.getCommandMessageAsByteArray(command, data_req);
					checkResult = ssMU.sendCommand(client, outCmd, this, times);
					// Keep data out send to TAFF
					data_out = new String(outCmd);
				}
				
				String msgDisplay = "Server Request : "+ 
								    TAFFCommand.getCommandName(command) + 
									 "[" + command + "]" + 
									 " TAFF " + client +
									 " Data --> " + data_out + " Length = " + data_out.length() +
									 " [Result : " + checkResult + "]";
				
				// Write Log for interface Server Request
				log.info(fileIO.getLogUser(command) + msgDisplay);
				// Display the text on GUI
				guiCenter.ShowProcess(msgDisplay);
	    	}
	    	
    	} catch (Exception e) {
    		// Any exception while framing or sending is treated like a failed send, so the client
    		// is disconnected and code 2 is written.
    		checkResult = false;
    		log.error(fileIO.getLogUser(command) + e.getMessage());
    	}
    	
    	if(!checkResult) {
    		//Disconnect to TAFF
    		ssMU.disconnectClient(client);
    		// Type 2 goes to the default branch of UpdateTableResult, which writes the number 2
    		// into column 3 of the current row.
    		UpdateTableResult(command, 2);
    		
    	} else {
    		int timeout = 0;
    		  
    		// The wait time depends on the command: A0 and 47 pass the request text, 64 passes the
    		// byte length of the video file named by the request under the video path (cast to
    		// int), and every other command passes an empty string.
    		if(command.equals("A0") || command.equals("47")) {
    			timeout = TAFFCommand.setTimeoutCommand(command, new String(data_req));
    		} else if(command.equals("64")) {
    			timeout = TAFFCommand.setTimeoutCommand(command, Integer.toString((int) new File
    					(fileIO.getPathVideo() + new String(data_req)).length()));
    		} else {
    			timeout = TAFFCommand.setTimeoutCommand(command, "");
    		}
    		  
    		// Request The Timeout & Start the timer to wait for a response
    		Timer timer = new Timer(timeout, client);
    		timer.start();
    		// The loop runs while timer.isTimeout() returns true and is stopped here once the
    		// callback has stored an event, checking every 500 ms; a response that arrives before
    		// the timer starts ends the loop at the first check.
    		while(timer.isTimeout()) {
				if(eventResult != null)
				    timer.setTimeout(false);
                try {
					Thread.sleep(500L);
				} catch (InterruptedException e) { e.printStackTrace(); }
    		}
    	}
    }
    
    /**
     * Writes the result for the current row. Type 1 means a response with data and is decoded per
     * command. Every other type (2 send failure, 4 no data or timeout, 5 busy, 9 no event, 11 "?"
     * reply, 13 processing error, or a raw event type) is written as a number into column 3.
     */
    private void UpdateTableResult(String command, int type) {
    	// Insert The response into table
		int result = 0;
		int row_update = resultInfo.getRowCurrent();
		int cmd = 0;
    	boolean chk_case = true;
    	
    	try{
    		// Commands such as "A0" or "D1" fail to parse and take the string-matched else branch
    		// below, as do 47 and 48. A numeric command with no case below, such as 44 or 80,
    		// leaves the row untouched.
    		cmd = Integer.parseInt(command);
			// Commands that no respond data from TAFF   
    		if(cmd == 47 || cmd == 48) {
    			chk_case = false;
    		} else { 
    			chk_case = true;
    		}
    	} catch (Exception e) { 
			chk_case = false; 
		}
    	
    	switch (type) {
    		case 1:
    			// Kept outside the try because cases 28, 21 and 40 also need the raw bytes as well
    			// as the decoded text.
    			byte[] byteEventResult = null;
    			String tmpEventResult = "";
    			//Change Event Response to byte[]
    			try {
    				byteEventResult = eventResult.getMessageDataAsByteArray();
    				// If the charset is unsupported, tmpEventResult stays empty and the cases
    				// below see an empty response.
    				tmpEventResult = new String(byteEventResult, LabelUtil.fontThaiByte);
    			} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
    			
    			String resultLink = "";
    			
    			if(chk_case) {  
    				String filename = "";
    				String dateTime = "-";
    				String freeID = "-";
    				String fullID = "-";
    				String usedID = "-";
    				String ipAddress = "-";
    				String gateWay = "-";
    				String subnet = "-";
    				String host = "-";
    				String port = "-";
    				
    				switch (cmd) {
    					case 10:
    						//Extract the file from Tar	
    						String pathTar = fileIO.getPathDATA() + clientRef + "\\CAPTURE_PICTURES\\";
    						// Builds the tar name from request characters 0-8, 9-13 and 14-18. For
    						// example, "ABCDEFGH,1234,5678" gives "ABCDEFGH_1234_5678.tar". A
    						// shorter request throws here, and the callback turns that into code
    						// 13.
    						String fileData = new String(data_req).substring(0, 8)+"_"
    									   		  + new String(data_req).substring(9, 13)+"_"
    									   		  + new String(data_req).substring(14, 18)+".tar";
    						     						
    						// A reply longer than one character means more captures follow. The
    						// current tar is extracted, and the request is rebuilt with the reply
    						// from index 2 as its middle field. A new instance is then started on
    						// the same row and sends command 10 again, so the row is only written
    						// once a one-character reply ends the chain.
    						if(tmpEventResult.length() > 1) {
    									
    							FileTar.ExtractFile(pathTar + fileData, pathTar + "FileCapture");
    									
    							// Example: request "ABCDEFGH,1234,5678" with reply "1,9999"
    							// becomes "ABCDEFGH,9999,5678", plus request text from index 19
    							// when the request is at least 19 bytes long.
    							String newData = new String(data_req).substring(0, 8)+","+
    									   tmpEventResult.substring(2)+","+
    									   new String(data_req).substring(14, 18);
    							if(data_req.length >= 19) {
    								newData += new String(data_req).substring(19);
    							}
    							
    							// The new instance reads its request from this shared resultInfo,
    							// so the update must happen before start.
    							resultInfo.setDataRequest(newData);
    									
    							try{
    								COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport,resultInfo);
    								comToTAFF.start();
    							} catch (Exception e) {
    							}
    						} else {
    							// Reply "2" writes "10" instead of a link; any other short reply
    							// extracts the last tar and writes "clientRef,request" into column
    							// 3.
    							if(tmpEventResult.equals("2")) {
    								resultLink = "10";
    							} else {
    								//Extract the file from Tar	
    								FileTar.ExtractFile(pathTar + fileData, pathTar + "FileCapture");
    										
    								resultLink = clientRef +","+ new String(data_req);
    							}
    									
    							//Update the data on the result table
    							table.setValueAt(resultLink, row_update, 3);
    							modelReport.fireTableRowsUpdated(row_update,row_update);
    						}
    					break;
    							
    					case 11: 
    						// Same outcome rule as command 10, without any file work: reply "2"
    						// gives "10", anything else gives "clientRef,request".
    						if(tmpEventResult.equals("2"))
    							resultLink = "10";
    						else
    							resultLink = clientRef + ","+ new String(data_req);
    						
    						//Update the data on the result table
	    					table.setValueAt(resultLink, row_update, 3);
	    					modelReport.fireTableRowsUpdated(row_update,row_update);
	    				break;
    							
    					case 12: 
    						// Save the List Video to a text file
    						if(tmpEventResult.trim().length() == 0 || tmpEventResult.equals("0")) {
    							resultLink = "10";
    						} else {
    							//Rename the String result(List Video)
    							String sList = tmpEventResult.replace(",", LabelUtil.endline);
    							// Write List Video to TXT file
    							FileUtility.writeDataToFile(fileIO.getPathDATA() + clientRef, "ListVideo.txt", sList);
    							resultLink = clientRef +","+ sList;
    						}
    						//Update the data on the result table
	    					table.setValueAt(resultLink, row_update, 3);
	    					modelReport.fireTableRowsUpdated(row_update,row_update);
	    				break;
    							
    					case 13: 
    						// Save the List Slide to a text file
    						if(tmpEventResult.trim().length() == 0 || tmpEventResult.equals("0")) {
    							resultLink = "10";
    						} else {
    							//Rename the String result(List Slide)
    							String sList = tmpEventResult.replace(",", LabelUtil.endline);
    							// Write List Slide to TXT file
    							FileUtility.writeDataToFile(fileIO.getPathDATA() + clientRef, "ListSlide.txt", sList);
    							resultLink = clientRef +","+ sList;
    						}
    						//Update the data on the result table
	    					table.setValueAt(resultLink, row_update, 3);
	    					modelReport.fireTableRowsUpdated(row_update,row_update);
	    				break;
    									
    					case 29:
    						// Keep Type Card
    						String cardType = TAFFCommand.getTypeCard(tmpEventResult);
    						// Column 3 becomes 1 only when getTypeCard recognises the reply, that
    						// is, when it returns something other than "-"; column 4 shows the
    						// type.
    						if(!cardType.equals("-"))
    							result++;
    									
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(cardType, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    							
    					case 22:    
    						// A reply of six asterisks counts as no value and leaves column 3 at
    						// 0; column 4 shows the raw reply either way.
    						if(!tmpEventResult.trim().equals("******"))
    							result++;
    							
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(tmpEventResult, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    										
    					case 63: 
    						try {
    							// Column 3 is the numeric reply, 0 if it does not parse; column 4
    							// echoes the current request text from resultInfo.
    							result = Integer.parseInt(tmpEventResult.trim());
    						} catch (Exception e) { result = 0; }
    						
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(resultInfo.getDataRequest(), row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    						
    					break;
    							
    					case 65: 
    					case 23:
    					case 39: 
    					case 30:
    					case 91: 
    					case 93: 
    					case 37: 
    					case 35: 
    					case 42: 
    					case 33: 
    					case 26: 
    					case 34: 
    					case 64: 
    					case 32: 
    					case 31: 
    					case 60: 
    					case 62: 
    					case 66: 
    					case 70: 
    					case 72: 
    					case 78: 
    						// These commands only return a status number: the trimmed reply goes
    						// into column 3, or 0 if it is not an integer.
    						try {
    							result = Integer.parseInt(tmpEventResult.trim());
    						} catch (Exception e) { result = 0; }
    						
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    									
    					case 76:
    						String doMain = "-";
    						String versionFW = "-";
    						String freeTrans = "-";
    						String fullTrans = "-";
    						String usedTrans = "-";
    						String deviceModel = "-";
    						String deviceSN = "-";
    						String sc_sn = "-";
    						String sc_version = "-";
    						String rd_sn = "-";
    						String rd_version = "-";
    						String finger_version = "-";
    						
    						// The reply is a fixed-position record. Each field is cut in its own
    						// try, so a short reply still fills the fields it reaches and leaves
    						// the rest as "-".
    						try {
    							// Characters 0-8 are the date and 8-14 the time, joined with two
    							// spaces.
    							dateTime = StringUtil.subStrDMYToDate(tmpEventResult.substring(0,8))+"  "+StringUtil.subStrToTime(tmpEventResult.substring(8, 14));
    						} catch (Exception e) {}
    						try {
    							doMain = tmpEventResult.substring(14, 18);
    						} catch (Exception e) {}
    						try {
    							versionFW = tmpEventResult.substring(34, 50);
    						} catch (Exception e) {}
    						try {
    							freeTrans = tmpEventResult.substring(66, 72);
    						} catch (Exception e) {}
    						try {
    							fullTrans = tmpEventResult.substring(72, 78);
    						} catch (Exception e) {}
    						try {
    							// Used transactions = full - free. For example, free "000100" and
    							// full "001000" give "900". If either field is missing or
    							// non-numeric, the value stays "-".
    							usedTrans = Integer.toString(Integer.parseInt(fullTrans) - Integer.parseInt(freeTrans));
    						} catch (Exception e) {}
    						
    						// Extended device information
    						if(tmpEventResult.length() >= 223) {
    							try {
    								deviceModel = tmpEventResult.substring(78, 86);
    							} catch (Exception e) {}
    							try {
    								deviceSN = tmpEventResult.substring(86, 101);
    							} catch (Exception e) {}
    							try {
    								ipAddress = tmpEventResult.substring(101, 116);
    							} catch (Exception e) {}
    							try {
    								gateWay = tmpEventResult.substring(116, 131);
    							} catch (Exception e) {}
    							try {
    								subnet = tmpEventResult.substring(131, 146);
    							} catch (Exception e) {}
    							try {
    								host = tmpEventResult.substring(146, 161);
    							} catch (Exception e) {}
    							try {
    								port = tmpEventResult.substring(161, 166);
    							} catch (Exception e) {}
    							try {
    								sc_sn = tmpEventResult.substring(166, 177);
    							} catch (Exception e) {}
    							try {
    								sc_version = tmpEventResult.substring(177, 186);
    							} catch (Exception e) {}
    							try {
    								rd_sn = tmpEventResult.substring(186, 200);
    							} catch (Exception e) {}
    							try {
    								rd_version = tmpEventResult.substring(200, 206);
    							} catch (Exception e) {}
    							try {
    								finger_version = tmpEventResult.substring(206, 213);
    							} catch (Exception e) {}
    							try {
    								fullID = tmpEventResult.substring(213, 218);
    							} catch (Exception e) {}
    							try {
    								usedID = tmpEventResult.substring(218, 223);
    							} catch (Exception e) {}
    							try {
    								// Free IDs here are full - used, the reverse of the
    								// transaction arithmetic above, because the record carries
    								// full and used counts.
    								freeID = Integer.toString(Integer.parseInt(fullID) - Integer.parseInt(usedID));
    							} catch (Exception e) {}
    						}
    						
    						//Update the data on the result table
    						table.setValueAt(1, row_update, 3);
    						table.setValueAt(dateTime, row_update, 4);
    						table.setValueAt(doMain, row_update, 5);
    						table.setValueAt(versionFW, row_update, 6);
    						table.setValueAt(freeTrans + "/" + fullTrans, row_update, 7);
    						table.setValueAt(usedTrans, row_update, 8);
    						table.setValueAt(freeID + "/" + fullID, row_update, 9);
    						table.setValueAt(usedID, row_update, 10);
    						table.setValueAt(deviceModel, row_update, 11);
    						table.setValueAt(deviceSN, row_update, 12);
    						table.setValueAt(ipAddress, row_update, 13);
    						table.setValueAt(gateWay, row_update, 14);
    						table.setValueAt(subnet, row_update, 15);
    						table.setValueAt(host, row_update, 16);
    						table.setValueAt(port, row_update, 17);
    						table.setValueAt(sc_sn, row_update, 18);
    						table.setValueAt(sc_version, row_update, 19);
    						table.setValueAt(rd_sn, row_update, 20);
    						table.setValueAt(rd_version, row_update, 21);
    						table.setValueAt(finger_version, row_update, 22);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    										
    					case 75: 
    						result = 1;
    						// Free ID
    						try {
    							// The first 5 characters are the free count; the full count runs
    							// from index 10 to the end, skipping characters 5-9.
    							freeID = tmpEventResult.substring(0, 5);
    						} catch (Exception e) { freeID = "-"; }
    							   
    						// Full ID
    						try {
    							fullID = tmpEventResult.substring(10,tmpEventResult.length());
    						} catch (Exception e) { fullID = "-"; }
    		    
    						// Used
    						try {
    							// For example, "00120-----00500" gives free 00120, full 00500 and
    							// used "380". Any parse failure sets used to "-".
    							usedID = Integer.toString(Integer.parseInt(fullID) - Integer.parseInt(freeID));
    						} catch (Exception e) { usedID = "-"; }
    						
    						//Update the data on the result table
    						table.setValueAt(result,row_update, 3);
    						table.setValueAt(freeID+"/"+fullID, row_update, 4);
    						table.setValueAt(usedID, row_update, 5);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    							
    					case 86: 
    						// An empty reply shows "-" with result 0; any text counts as success
    						// (1) and is shown in column 4.
    						if(tmpEventResult.trim().length() == 0) {
    							tmpEventResult = "-";
    						} else {
    							result++;
    						}
    						
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(tmpEventResult, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    					
    					case 87:
    						String dataStr = new String(data_req).trim();
    						// Drops the first character of the trimmed request to get the admin
    						// entry. A request that trims to empty throws here, and the callback
    						// turns that into code 13.
    						dataStr = dataStr.substring(1, dataStr.length());
    						
    						// Not guarded, so a non-numeric reply throws and ends as code 13. On a
    						// reply of 1, the entry is removed from the terminal's ListAdmin.txt.
    						if(Integer.parseInt(tmpEventResult.trim()) == 1) {
    							String fileType = "ListAdmin.txt";
    							String setNewData = "";
    							
    							if(!dataStr.equals(""))
    							{
    								//Read List Admin from Text File
    								String[] dataList =  FileUtility.readLineFileToString(fileIO.getPathDATA() + clientRef + "\\" + fileType).split("\r");
    								for(int i = 0; i < dataList.length; i++){
    									if(!dataList[i].equals(dataStr)){
    										setNewData += dataList[i] + "\r";
    									}
    								}
    								
    								// When nothing is left, a single space is written, so the file
    								// is replaced with near-empty content rather than left as it
    								// was.
    								if(setNewData.trim().equals(""))
    								{
    									//Update no data to TXT file
    									FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, fileType, " ");
    								} else
    								{
    									//Update new data to TXT file
    									FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, fileType, setNewData.substring(0, setNewData.length() - 1));
    								}
    							} else
    							{
    								//Update no data to TXT file
    								FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, fileType, " ");
    							}
    						}
    						
    						try {
    							result = Integer.parseInt(tmpEventResult.trim());
    						} catch (Exception e) { }
    						
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(dataStr, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    					
    					case 88: 
    						// Save the List Admin to a text file
    						if(tmpEventResult.trim().length() == 0 || tmpEventResult.equals("0")) {
    							resultLink = "10";
    						} else {
    							String sList = tmpEventResult.replace(",", LabelUtil.endline);
    							// Write List Admin to TXT file
    							FileUtility.writeDataToFile(fileIO.getPathDATA() + clientRef, "ListAdmin.txt", sList);
    							resultLink = clientRef +","+ sList;
    						}
    						//Update the data on the result table
	    					table.setValueAt(resultLink, row_update, 3);
	    					modelReport.fireTableRowsUpdated(row_update,row_update);
	    				break;
    										
    					case 71: 
    						result = 1;
    						try {
    							// Column 3 is always 1; column 4 shows the date and time from
    							// characters 0-14, or "-" if the reply is too short or
    							// unparseable.
    							dateTime = StringUtil.subStrDMYToDate(tmpEventResult.substring(0,8))+"  "+StringUtil.subStrToTime(tmpEventResult.substring(8, 14));
    						} catch(Exception e) { }
    									
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(dateTime, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    										
    					case 28: 
    						// A one-character reply means the read failed: a warning dialog is
    						// shown and nothing is written to the table.
    						if(tmpEventResult.length() == 1) {
    							Dialogbox.createDialogWarning(guiCenter.getFrame(), "Warning Read Card Transaction",
    									"Can't Read Card Transaction : Fail.\n Please try again.");
    							break;
    						}
    						
    						// A full reply is 736 characters: a 16-character card ID followed by
    						// 720 bytes of transaction data. Any other length is ignored.
    						if(tmpEventResult.length() == 736) {
	    						try {
	    							txtIDCard.setText(tmpEventResult.substring(0, 16));
	    						}catch (Exception e){ }
	    								
	    						int idata = 0;
	    						byte bdata[] = new byte[720];
	    								
	    						// Copies the raw bytes from index 16 onward, so the record data is
	    						// taken from the byte array rather than the decoded text.
	    						for(int i = 16; i < byteEventResult.length; i++) {
	    							bdata[idata] = byteEventResult[i];
	    							idata++;
	    						}
	    						
	    						String data = StringUtil.byteToHex(bdata);
	    						String dataTrans = "";
	    						String dt = "";
	    						String duty = "";
	    						String taff_id = "";
	    								
	    						// The 1440-character check expects two hex characters per byte,
	    						// which gives 90 records of 16 hex characters each.
	    						if(data.length() == 1440) {
	    							int x = 16; //Length of 1 Item
	    							int n = 0;
	    									
	    							for(int k = 1; k <= 90; k++ ) { //Read 90 Items Transaction
	    								// Takes record k from the hex characters (k-1)*16 up to
	    								// k*16; for example, k = 2 reads characters 16-32.
	    								dataTrans = data.substring(n, x * k);
	    								n = x * k;
	    										
	    								try{
	    									if(StringUtil.isEmptyTrans(dataTrans)) {
	    										InsertRecordCommand28("", "", "", k);
	    									} else {
	    										// Within a record, characters 0-10 are the
	    										// date-time, 10-12 are the duty hex-decoded to text,
	    										// and 14-16 are the TAFF ID; characters 12-14 are
	    										// not read.
	    										dt = StringUtil.subStrToDateTime(dataTrans.substring(0,10));
	    										duty = dataTrans.substring(10,12);
	    										duty = StringUtil.hexToString(duty);
	    										taff_id = dataTrans.substring(14, 16);
	    										// Records are appended as new table rows numbered 1
	    										// to 90, not written into row_update; empty records
	    										// still get a blank row so the numbering stays
	    										// aligned.
	    										InsertRecordCommand28(dt, duty, taff_id, k);
	    									}
	    								} catch(Exception ex) {}
	    							}
	    						}
    						}
    					break;
    										
    					case 56:
    						// Success Count
    							int isProcess = 0;
    							String success_rec = "-";
    							// Total_rec
    							String total_rec = "-";
    							
    							String[] tmpArr = null;
    							
    							try {
    								// Expects "status,success,total". For example, "1,25,100"
    								// gives result 1, column 4 "000025/000100", and a conversion
    								// start because the success count is above 0.
    								tmpArr = tmpEventResult.trim().split(",");
    							}catch (Exception e) { }
    							
    							// Any other number of parts leaves result 0 and column 4 as "-/-".
    							if(tmpArr != null && tmpArr.length == 3) {
    								try {
    									result = Integer.parseInt(tmpArr[0].trim());
    								} catch (Exception e) {  }
    										
    								if(tmpArr[1].trim() != null){
    									success_rec = StringUtil.padStr(tmpArr[1].trim(), 6, '0', true);
    									try {
    										isProcess = Integer.parseInt(success_rec);
    									} catch (Exception e) {  }
    								}
    										
    								if(tmpArr[2].trim() != null){
    									total_rec = StringUtil.padStr(tmpArr[2].trim(), 6, '0', true);
    								}
    							}
    							
    							//Update the data on the result table
								table.setValueAt(result, row_update, 3);
								table.setValueAt(success_rec + "/" + total_rec, row_update, 4);
								modelReport.fireTableRowsUpdated(row_update,row_update);
    							
    							// ConvertTransaction is started only after the row is written, and
    							// only when the success count parses to more than zero.
    							if(isProcess > 0) {
    								try {
    									//Convert Transaction File
    									ConvertTransaction convert = new ConvertTransaction(guiCenter, fileIO, command, clientRef, table, modelReport, row_update);
    									convert.start();
    								}catch (Exception e) { }
    							}
    					break;
    										
    					case 69: 
    					case 57:
    						// DUM files sit in the terminal's folder under LabelUtil.dirDUM.
    						// Command 57 reads the fixed DUM.REC; command 69 builds its name from
    						// request characters 0-12 and from 13 onward.
    						String upperDir = fileIO.getPathDATA() + "\\" + clientRef + "\\"+ LabelUtil.dirDUM +"\\";
    						if(cmd == 57) {
    							filename = "DUM.REC";
    						} else if(cmd == 69) {
    							filename = "DUM_" +new String(data_req).substring(0, 12) 
												  	 +"_"+new String(data_req).substring(13) 
												     +".REC";
    						}
    						
    						// Success Count
    						int success_dum = 0;
    						
    						try {
    							// The reply is parsed without trimming, so surrounding whitespace
    							// makes it fail and leaves result and count at 0.
    							result = Integer.parseInt(tmpEventResult);
    							
    							// On success, column 4 shows the number of lines in the DUM file;
    							// an unreadable file leaves the count at 0 while result stays 1.
    							if(result == 1) {    								
    								FileInputStream fstream = new FileInputStream(StringUtil.changeFormatPath(upperDir + filename));
    								BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
    								
    								while((br.readLine()) != null) {
    									success_dum++;
    								}
    								br.close();
    							}
    						} catch (Exception e) {  }
    						
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(success_dum, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    						
    					break;
    										
    					case 73:
    					case 92: 
    						// Column 3 is always 1, and column 4 shows the raw reply.
    						result = 1;
    						table.setValueAt(result, row_update, 3);
							table.setValueAt(tmpEventResult, row_update, 4);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    										
    					break;
    										
    					case 50:
    					case 53:	
    					case 58:
    					case 59:
    					case 89:
    					case 52:
    					case 51:
    					case 54:
    					case 61:
    					case 94:
    					case 55: 
    						// A reply of "1" writes the terminal folder name as a link into column
    						// 3; any other reply is written as its trimmed text.
    						if(tmpEventResult.trim().equals("1"))
    							resultLink = clientRef;
    						else
    							resultLink = tmpEventResult.trim();
    						
    						//Update the data on the result table
    						table.setValueAt(resultLink, row_update, 3);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    										
    										
    					case 77: 
    						result = 1;
    						System.out.println(tmpEventResult);
    						try {
    							// Same 15-character layout for IP, gateway, subnet and host, plus
    							// a 5-character port, as the extended block of command 76; each
    							// field stays "-" if the reply is too short.
    							ipAddress = tmpEventResult.substring(0, 15);
    						} catch (Exception e) { }
    						try {
    							gateWay = tmpEventResult.substring(15, 30);
    						} catch (Exception e) { }
    						try {
    							subnet = tmpEventResult.substring(30, 45);
    						} catch (Exception e) { }
    						try {
    							host = tmpEventResult.substring(45, 60);
    						} catch (Exception e) { }
    						try {
    							port = tmpEventResult.substring(60, 65);
    						} catch (Exception e) { }
    						
    						//Update the data on the result table
							table.setValueAt(result, row_update, 3);
							table.setValueAt(ipAddress, row_update, 4);
							table.setValueAt(gateWay, row_update, 5);
							table.setValueAt(subnet, row_update, 6);
							table.setValueAt(host, row_update, 7);
							table.setValueAt(port, row_update, 8);
							modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    										
    					case 24: 
    						result = 1;
    						String cru1 = "-";
    						String cru2 = "-";
    						
    						try {
    							// The reply is padded to two characters with '*' so both positions
    							// can be cut. Each character is then mapped separately through
    							// getTypeCRU for the two units.
    							tmpEventResult = StringUtil.padStr(tmpEventResult, 2, '*', false);
    							cru1 = TAFFCommand.getTypeCRU(tmpEventResult.substring(0, 1));
    							cru2 = TAFFCommand.getTypeCRU(tmpEventResult.substring(1, 2));
    						}catch(Exception e){}
    										
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    						table.setValueAt(cru1, row_update, 4);
    						table.setValueAt(cru2, row_update, 5);
    						modelReport.fireTableRowsUpdated(row_update,row_update);
    					break;
    					case 21:
    					case 40:
    						
    						int lenDataSg = 0;
    						
    						// Command 21 expects exactly 802 raw bytes and command 40 expects 802
    						// + 866 = 1668. Only then is the whole payload stored as a TPL file
    						// named from the first 16 characters.
    						if(cmd == 40) {
    							lenDataSg = 866;
    						}
    						
    						// Nothing is written to the table for these commands, whatever the
    						// length.
    						if(byteEventResult.length == 802 + lenDataSg){
    							String eID = "";
		    								
    							try {
    								eID = tmpEventResult.substring(0, 16);
    							}catch(Exception e){}
    										
    							fileIO.writeByteArrayToTPL(byteEventResult, eID, fileIO.getPathTPL());
		    								
    						}
    					break;
    										
    					default:
    					break;
    				}
    			} else {
    								
    				// Reached for non-numeric codes and for 47 and 48. Other unmatched codes leave
    				// the row unchanged.
    				if (command.equals("D0") || command.equals("D1")
                                   || command.equals("D2") || command.equals("D3")) {
    					String dataStr = new String(data_req).trim();
    								
    					// The reply is parsed only for D2 and D3, and without a guard, so for
    					// those a non-numeric reply throws and ends as code 13. On 1, the request
    					// line is removed from the matching list file, as in case 87.
    					if((command.equals("D2") || command.equals("D3")) 
    										&& Integer.parseInt(tmpEventResult.trim()) == 1) {
    						String fileType = "";
    						String setNewData = "";
									
						if(command.equals("D2")) fileType = "ListVideo.txt";
						
						if(command.equals("D3")) fileType = "ListSlide.txt";
	    										
						if(!dataStr.equals(""))
						{
							//Read List Video or Slide from Text File
							String[] dataList =  FileUtility.readLineFileToString(fileIO.getPathDATA() + clientRef + "\\" + fileType).split("\r");
							for(int i = 0; i < dataList.length; i++){
								if(!dataList[i].equals(dataStr)){
									setNewData += dataList[i] + "\r";
								}
							}
							
											
							if(setNewData.trim().equals(""))
							{
	
								//Update no data to TXT file
								FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() +clientRef, fileType, " ");
							} else
							{
								//Update new data to TXT file
								FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, fileType, setNewData.substring(0, setNewData.length() - 1));
							}
						} else
						{
							//Update no data to TXT file
							FileUtility.writeDataToFileOnReplace(fileIO.getPathDATA() + clientRef, fileType, " ");
						}	
					}
    					
    					try {
    						// Column 3 gets the parsed reply for all four D commands, or 0 if it
    						// does not parse.
    						result = Integer.parseInt(tmpEventResult.trim());
    					} catch (Exception e) {  }
    					
    					//Update the data on the result table
    					table.setValueAt(result, row_update, 3);
    					modelReport.fireTableRowsUpdated(row_update,row_update);
    								
    				} else if (command.equals("A0") || command.equals("47")) {
    					try {
    						result = Integer.parseInt(tmpEventResult.trim());
    					} catch (Exception e) {  }
    					
    					//Update the data on the result table
    					table.setValueAt(result, row_update, 3);
    					// Column 4 echoes the request text that was also used to size the timeout
    					// in run.
    					table.setValueAt(new String(data_req), row_update, 4);
    					modelReport.fireTableRowsUpdated(row_update,row_update);
    							
    				} else if (command.equals("A1") || command.equals("48")) {
    					// Split the result into status and count
    					String download = "";
    					String num = null;
    					// Expects "status,count". For example, "1,12" gives the folder link,
    					// "00012" and download flag "1"; status 0 gives "10", and any other status
    					// gives its number as text.
    					String[] tmpResult = tmpEventResult.trim().split(",");
    								
    					if(tmpResult.length == 2) {
    									
    						try {
    							result = Integer.parseInt(tmpResult[0].trim());
    						} catch (Exception e) {  }
    										
    						if(result == 0) {
    							resultLink = "10";
    						} else if(result == 1) {
    							resultLink = clientRef;
    						}else {
    							resultLink = Integer.toString(result);
    						}
    	    									
    						num = StringUtil.padStr(tmpResult[1].trim(), 5, '0', true);
    						
    						// Unguarded, so a non-numeric count throws and ends as code 13 after
    						// the status has been parsed.
    						if(Integer.parseInt(num) > 0 ) {
    							download = "1";
    						}
    								
    						//Update the data on the result table
    						table.setValueAt(resultLink, row_update, 3);
    						table.setValueAt(num, row_update, 4);
    						table.setValueAt(download, row_update, 5);
    					} else {
    						//Update the data on the result table
    						table.setValueAt(result, row_update, 3);
    					}
  						modelReport.fireTableRowsUpdated(row_update,row_update);
  									
  						// num is only null when the reply did not split into two parts, and then
  						// result is still 0, so the null check is not reached. The download table
  						// is written only for status 1 with a non-zero count.
  						if(result == 1 && !num.equals("00000")){try {
   								//Write a TPL Download ID Table
   								new WriteTPLDownloadIDTable(guiCenter, fileIO, clientRef).start();
   							} catch (Exception e) { 
   								log.info("WriteTPLDownloadIDTable Start Thread Exception"); 
   								e.printStackTrace(); 
   							}
   						}
    				}
    			}
    		break;
    		default:
    			// Covers every non-data outcome: the code itself becomes column 3, for example 2
    			// after a failed send or 5 for busy.
    			table.setValueAt(type, row_update, 3);
    			modelReport.fireTableRowsUpdated(row_update,row_update);
    		break;
    	}
    }
    
	/**
	 * Appends one transaction row [record number, date-time, duty, TAFF ID] to the report model
	 * for command 28.
	 */
	private void InsertRecordCommand28(String datetime, String duty, String taffid, int row) {
		Object [] obj = new Object[4];
		obj[0] = row;
		obj[1] = datetime;
		obj[2] = duty;
		obj[3] = taffid;
		
		if(obj != null) {
			try{
				modelReport.addRow(obj);
			}catch (Exception e) { e.printStackTrace();}
		}
	}
	

	/**
	 * Called by the socket manager with the terminal's response. The event is stored before
	 * anything else so run's wait loop can stop, and the table is then updated on the thread that
	 * delivers this call.
	 */
	@Override
	public void CommandResponseEvent(CommandResponseEvent event) {
		//  Buffer the event so it can be accessed by the Timer Thread
		eventResult = event;
		
		// Write a Log for the event type
		switch (event.getEventType()) {
		    // Only the timeout and busy types get an extra log line; type 1 carries data and is
		    // handled in the mapping below.
		    case 2: // TIMEOUT
		    	// Write a log for interface Server Response.
		    	log.info(fileIO.getLogUser(command) + "Event Type : TIMEOUT");
		    break;
		    case 3: // BUSY
		    	// Write a log for interface Server Response.
		    	log.info(fileIO.getLogUser(command) + "Event Type : BUSY");
		    break;
		}
		
		String msgDisplay = "TAFF Response : " + 
							TAFFCommand.getCommandName(event.getCommandCode()) + 
							"[" + event.getCommandCode() + "]" + 
							" TAFF " + event.getClientIdentifier() + 
							" Data --> " + event.getMessageData() +
							" [Result : " + event.getEventType() + "]";
	
		// Write Log for interface Server Response
		log.info(fileIO.getLogUser(command) + msgDisplay);
		
		//Display the text on the GUI
		if (command.equals("81") || command.equals("45")){ try {
		// For commands 81 and 45, the display re-decodes the raw bytes with the Thai charset
		// instead of using getMessageData.
		guiCenter.ShowProcess("TAFF Response : " +
						 TAFFCommand.getCommandName(event.getCommandCode()) + 
						 "[" + event.getCommandCode() + "]" + 
						 " TAFF " + event.getClientIdentifier() + 
						 " Data --> " + new String(eventResult.getMessageDataAsByteArray(),LabelUtil.fontThaiByte) +
						 " [Result : " + event.getEventType() + "]");
			} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
		} else {
			guiCenter.ShowProcess(msgDisplay);
		}
		
		// Insert The response into table
		try{
			// Maps the event to a result type: null event 9, no message data 4, type 1 with "?"
			// gives 11, other type 1 gives 1 (decode), timeout 4, busy 5, and any other type
			// passes through as its own number.
			if(eventResult == null) {
				UpdateTableResult(command, 9);
			} else if (eventResult.getMessageData() == null){
				UpdateTableResult(command, 4);
			} else {
				switch (eventResult.getEventType()) {
					case 1: 
						if(eventResult.getMessageData().equals("?")) 
							UpdateTableResult(command, 11);
						else
							UpdateTableResult(command, 1);
					break;
					case 2: UpdateTableResult(command, 4); break;
					case 3: UpdateTableResult(command, 5); break;
					default: UpdateTableResult(command, eventResult.getEventType()); break;
				}
			}
		} catch (Exception e) {
			// Any exception while decoding, including index or number errors in UpdateTableResult,
			// writes code 13 into column 3; a second exception here leaves the callback.
			UpdateTableResult(command, 13);
		}
	}
}
