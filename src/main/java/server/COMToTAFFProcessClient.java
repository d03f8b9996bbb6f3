/*
 * Sends one request per ID in a list to a single connected TAFF client, and writes each reply into
 * the shared report table. run() builds each request payload from the ID and the command code, and
 * hands it to the socket manager with this object as the listener. It then polls until the reply
 * callback stores an event in eventResult or a Timer ends the wait. The callback maps the event to
 * a result type, and UpdateTableResult decodes it into the row that GetRow finds by the current
 * dataID and client. Because dataID and eventResult are shared per request, the IDs are handled
 * strictly one after another.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;
import golfz.mj.server.socketmanager.ServerSocketManager;

import java.io.UnsupportedEncodingException;

import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.StringUtil;

public class COMToTAFFProcessClient extends Thread implements CommandResponseListener {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerSocketManager ssMU = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private String command=null;
	private String client=null;
	/**
	 * IDs to process in order; for command 87 each entry also carries a one-character action
	 * prefix in front of the ID.
	 */
	private String[] IDArray=null;
	private Logger log = null;
	/**
	 * Reply for the request in flight: run() clears it before each send, and the callback sets it,
	 * which ends the wait loop.
	 */
	private CommandResponseEvent eventResult=null;
	private String data_req = null; 
	/**
	 * Numeric form of command; stays -1 if command is not an integer, so no prefix is added and no
	 * type-1 reply is decoded.
	 */
	private int cmd = -1;
	/**
	 * ID of the request in flight, used by UpdateTableResult (through GetRow) to find the table
	 * row to update.
	 */
	private String dataID = "";

	public COMToTAFFProcessClient(GuiCenter guiCenter,
			FileIOManager fileIO, ServerSocketManager ssMU,
			CellIndependentTable table, DefaultTableModel modelReport,
			String client, String[] IDArray, String command) throws Exception{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.ssMU = ssMU;
		this.table = table;
		this.client = client;
		this.modelReport = modelReport;
		this.command = command;
		this.IDArray = IDArray;
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	@Override
	public void run() {
		
		boolean checkResult=false;
		// Passed to sendCommand along with the client, payload and listener.
		int times = 35000;
		try{
			cmd = Integer.parseInt(command);
		}catch(Exception e){
			
		}
		String action = "";
		// Each iteration sends one request and blocks until its reply or timeout is handled before
		// moving to the next ID.
		for (int i=0; i<IDArray.length; i++) {
			synchronized (this) {
				dataID = IDArray[i].trim();
			}
			
			// command 87: the first character of the ID is the action
			if(cmd == 87){
				// Example: entry "2ABC" gives action "2" and dataID "ABC"; an empty entry would
				// throw here.
				action = dataID.substring(0, 1);
				dataID = dataID.substring((1), dataID.length());
			}
			
			// The ID is placed in a 16-character field filled with spaces, so every payload has
			// the same ID width.
			data_req = StringUtil.padStr(dataID, 16, ' ', false);
			eventResult=null;
			
			// Adds a one-character prefix: commands 21/40 get "1", 45/81 get "A", 87 gets its own
			// action; for example, cmd 21 with ID "ABC" becomes "1" plus the 16-character field,
			// 17 characters in all.
			switch(cmd){
				case 21:
				case 40:
					data_req = "1" + data_req;
					break;
				case 45:
				case 81:
					data_req = "A" + data_req;
					break;
				case 87:
					data_req = action + data_req;
					break;
			}
			
			checkResult=false;
			try {
				String data_out = null;
				// If the client is not registered, nothing is sent, checkResult stays false, and
				// the row is marked with type 2 below.
				if (ssMU.isInClientThreadList(client)) {
					String outCmd = MU65Protocol.getCommandMessage(command, data_req);
					checkResult = ssMU.sendCommand(client, outCmd, this, times);
					data_out = outCmd;
					String msgDisplay = "Server Request : "
							+ TAFFCommand.getCommandName(command) + "["
							+ command + "] TAFF " + client
							+ " Data --> " + data_out
							+ " Length = " + data_out.length() + " [Result : "
							+ checkResult + "]";
					log.info(fileIO.getLogUser(command) + msgDisplay);
					guiCenter.ShowProcess(msgDisplay);
				}
			} catch (Exception e) {
				checkResult=false;
				log.error(fileIO.getLogUser(command) + e.getMessage());
			}
			
			if (checkResult) {
				// The wait length depends on the command code and is handed to a Timer bound to
				// this client.
				int timeout = TAFFCommand.setTimeoutCommand(command, "");
				Timer timer = new Timer(timeout, client);
				timer.start();
				// wait until a response arrives or the timer runs out
				while (timer.isTimeout()) {
					// The loop continues while timer.isTimeout() is true; once a reply has
					// arrived, setTimeout(false) ends it on the next check, up to 500 ms later.
					if (eventResult != null) {
						timer.setTimeout(false);
					}
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else{
				// A failed or skipped send drops the client connection and writes result 2 into
				// the row for this ID.
				ssMU.disconnectClient(client);
				UpdateTableResult(command, 2);
			}
		}
	}
	
	/**
	 * Returns the first row whose column 4 equals the trimmed ID and whose client column matches,
	 * or -1 if there is no match or id is null. In local network mode the client is reformatted as
	 * an IP address and compared against column 1; otherwise column 0 is used.
	 */
	private int GetRow(String id, String client) {
		int row = -1;
		int col = 0;
		if (id != null) {
			id = id.trim();
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				client = StringUtil.formatIpAddress(client.trim());
				col = 1;
			}
			for(int i=0; i<table.getRowCount(); i++){
				String tmp_id = (String)table.getValueAt(i,4);
				String tmp_client = (String)table.getValueAt(i,col);
				if (tmp_id.trim().equals(id) && tmp_client.equals(client)) {
					return i;
				}
			}
			return row;
		} else {
			return row;
		}
	}

	/**
	 * Writes the outcome for the current dataID into its row. Type 1 decodes the reply according
	 * to cmd; every other type is written as is into column 3 as a status code.
	 */
	private void UpdateTableResult(String command, int type) {
		
		int row_update = GetRow(dataID, client);
		int result = 0;
		
		switch (type) {
		case 1:
			
			byte[] byteEventResult = eventResult.getMessageDataAsByteArray();
			String tmpEventResult = "";
			try {
				// The same offsets are later used on both this decoded string and the raw byte
				// array, so they line up only when each byte decodes to one character.
				tmpEventResult = new String(byteEventResult, LabelUtil.fontThaiByte);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			int lenDataSg = 0;
			
			switch (cmd) {
			case 21:
			case 40:
				if (cmd == 40) {
					lenDataSg = 866;
				}
				// Accepts only a full record: 802 characters for command 21, or 802 + 866 = 1668
				// for command 40. Any other length, apart from the bare "1" handled below, leaves
				// the row unchanged.
				if (tmpEventResult.length() == (802 + lenDataSg)) {
					
					String eID = "";
					String eDataUpdate = "";
					String finger1 = "";
					String finger2 = "";
					
					try {
						eID = tmpEventResult.substring(0, 16);
					} catch (Exception e) {
					}
					
					try {
						eDataUpdate = tmpEventResult.substring(tmpEventResult.length()-14, tmpEventResult.length());
						eDataUpdate = StringUtil.changeDataBlankToFormat(eDataUpdate, 14);
					} catch (Exception e) {
					}
					
					try {
						finger1 = tmpEventResult.substring(17, 18);
					} catch (Exception e) {
					}
					
					// A '*' placeholder or an empty slot means the finger is absent ("0"); any
					// other character means it is present ("1").
					if (finger1.equals("*") || finger1.equals("")){
						finger1 = "0";
					} else {
						finger1 = "1";
					}

					if (cmd == 40) {
						try {
							finger2 = tmpEventResult.substring(835, 836);
						} catch (Exception e) {
						}
					} else {
						try {
							finger2 = tmpEventResult.substring(403, 404);
						} catch (Exception e) {
						}
					}

					if (finger2.equals("*") || finger2.equals("")){
						finger2 = "0";
					} else {
						finger2 = "1";
					}
					// The whole raw reply is saved as a template file named by the 16-character ID
					// before the row shows success.
					fileIO.writeByteArrayToTPL(byteEventResult, eID, fileIO.getPathTPL());
					result = 1;
					table.setValueAt(result, row_update, 3);
					table.setValueAt(finger1, row_update, 5);
					table.setValueAt(finger2, row_update, 6);
					table.setValueAt(eDataUpdate, row_update, 7);
					modelReport.fireTableRowsUpdated(0, table.getRowCount());

				} else if (tmpEventResult.equals("1")) {
					result = 10;
					table.setValueAt(result, row_update, 3);
					table.setValueAt("-", row_update, 5);
					table.setValueAt("-", row_update, 6);
					table.setValueAt("-", row_update, 7);
					modelReport.fireTableRowsUpdated(0, table.getRowCount());
				}
				break;
				
			case 45:
			case 81:
				
				// A reply of "0" is recorded as result 10 (NG) and stops decoding for this reply.
				if (tmpEventResult.trim().equals("0")) {
					result = 10;
					table.setValueAt(result, row_update, 3);
					modelReport.fireTableRowsUpdated(0, table.getRowCount());
					break;
				}
				if (cmd == 45) {
					lenDataSg = 866;
				}
				// A full record is 891 characters for command 81, or 891 + 866 = 1757 for command
				// 45. Each field below keeps its "-" default if extracting or formatting it
				// throws.
				if (tmpEventResult.length() == (891 + lenDataSg)) {
					result = 1; // 1 = OK & 10 = NG
										
					String eID = "-";
					String eIssue = "-";
					String ePin = "-";
					String eStartdate = "-";
					String eExpiredate = "-";
					String eTimerd1 = "-";
					String eTimerd2 = "-";
					String eDataUpdate = "-";
					String fp = "-";
					String finger1 = "-";
					String finger2 = "-";
					String eDateUpdate = "-";
					String eUseFinger = "0";
					String eName = "-";
					String eSerialCard = "-";
					String eUseMapCard = "-";
					String eStarttime = "-";
					String eExpiretime = "-";
					String eBlank1="";
					String eBlank2="";

					
					try {
						eID = tmpEventResult.substring(0, 16);
					} catch (Exception e) {
					}
					
					
					try {
						eIssue = tmpEventResult.substring(16, 18);
					} catch (Exception e) {
					}
					
					try {
						ePin = tmpEventResult.substring(18, 22);
						if (ePin.equals("****") ) {
							ePin = "-";
						}
					} catch (Exception e) {
					}
					
					
					try {
						eStartdate = tmpEventResult.substring(22, 30);
						eStartdate = StringUtil.subStrYMDToDate(eStartdate);
					} catch (Exception e) {
					}
					
					try {
						eExpiredate = tmpEventResult.substring(30, 38);
						eExpiredate = StringUtil.subStrYMDToDate(eExpiredate);
					} catch (Exception e) {
					}
					
					try {
						eTimerd1 = tmpEventResult.substring(38, 40);
						if (eTimerd1.equals("**")) {
							eTimerd1 = "-";
						}
					} catch (Exception e) {
					}
					
					try {
						eTimerd2 = tmpEventResult.substring(40, 42);
						if (eTimerd2.equals("**")) {
							eTimerd2 = "-";
						}
					} catch (Exception e) {
					}
					
					
					try {
						eDataUpdate = tmpEventResult.substring(42, 56);
						eDataUpdate = StringUtil.changeDataBlankToFormat(eDataUpdate, 14);
					} catch (Exception e) {
					}
					
					try {
						finger1 = tmpEventResult.substring(57, 58);
					} catch (Exception e) {
					}
					
					if (finger1.equals("*") || finger1.equals("")){
						finger1 = "0";
					} else {
						finger1 = "1";
					}
					
					String Quanlity2="";
					
					if (cmd == 45) {
						try {
							Quanlity2 = tmpEventResult.substring(875, 876);
						} catch (Exception e) {
						}

						try {
							finger2 = tmpEventResult.substring(876, 877);
						} catch (Exception e) {
						}
					} else {
						try {
							Quanlity2 = tmpEventResult.substring(442, 443);
						} catch (Exception e) {
						}

						try {
							finger2 = tmpEventResult.substring(443, 444);
						} catch (Exception e) {
						}
					}

					if (finger2.equals("*") || finger2.equals("")){
						finger2 = "0";
					} else {
						finger2 = "1";
					}
					
					
					// Fields after the variable-length block shift by lenDataSg. Example: the
					// 32-character name spans 844–876 for command 81 and 1710–1742 for command 45.
					try {
						eDateUpdate = tmpEventResult.substring(828+lenDataSg, 842+lenDataSg);
						eDateUpdate = StringUtil.changeDataBlankToFormat(eDateUpdate, 14);
					} catch (Exception e) {
					}
					
					try {
						eUseFinger = tmpEventResult.substring(842+lenDataSg, 843+lenDataSg);
					} catch (Exception e) {
					}
					
					try {
						eName = tmpEventResult.substring(844+lenDataSg, 876+lenDataSg);
					} catch (Exception e) {
					}
					
					try {
						eUseMapCard = tmpEventResult.substring(876+lenDataSg, 877+lenDataSg);
					} catch (Exception e) {
					}

					try {
						
						// Unless the four card bytes are the "****" placeholder, they are
						// hex-encoded from the raw bytes rather than taken from the decoded text.
						if (!tmpEventResult.substring(877+lenDataSg, 881+lenDataSg).equals("****")) {
							byte[] tmp = new byte[4]; // Card uses 4 bytes
							System.arraycopy(byteEventResult, 877+lenDataSg,
									tmp, 0, tmp.length);
							eSerialCard = StringUtil.byteToHex(tmp);
						}
					} catch (Exception e) {
					}

					try {
						eStarttime = tmpEventResult.substring(881+lenDataSg, 885+lenDataSg);
						eStarttime = StringUtil.subStrToTime(eStarttime);
					} catch (Exception e) {
					}

					try {
						eExpiretime = tmpEventResult.substring(885+lenDataSg, 889+lenDataSg);
						eExpiretime = StringUtil.subStrToTime(eExpiretime);
					} catch (Exception e) {
					}
					
					
					try {
						eBlank1 = tmpEventResult.substring(843+lenDataSg, 844+lenDataSg);
						// When the quality character read above is "1", the byte at 843 and the
						// two bytes at 889 are appended to the card serial, giving 4 + 1 + 2 bytes
						// in all.
						if(Quanlity2.equals("1")){
							
							byte[] tmp = new byte[1];
							System.arraycopy(byteEventResult, 843+lenDataSg,tmp, 0, tmp.length);
							eBlank1 = StringUtil.byteToHex(tmp);
							
							eSerialCard = eSerialCard + eBlank1;
						}
					} catch (Exception e) {
					}
					
					try {
						eBlank2 = tmpEventResult.substring(889+lenDataSg, 891+lenDataSg);
						if(Quanlity2.equals("1")){
							byte[] tmp = new byte[2];
							System.arraycopy(byteEventResult, 889+lenDataSg,tmp, 0, tmp.length);
							eBlank2 = StringUtil.byteToHex(tmp);
							eSerialCard = eSerialCard + eBlank2;
						}
					} catch (Exception e) {
					}
										
					// Column layout: 3 result, 4 ID, 5 name, 6 issue, 7 PIN, 8/9 start and expiry
					// date-time, 10/11 timers, 12 data update, 13 serial, 14 map card, 15
					// use-finger, 16/17 fingers, 18 date update.
					table.setValueAt(result, row_update, 3);
					table.setValueAt(eID.trim(), row_update, 4);
					table.setValueAt(eName, row_update, 5);
					table.setValueAt(eIssue, row_update, 6);
					table.setValueAt(ePin, row_update, 7);
					table.setValueAt(eStartdate+"  "+eStarttime, row_update, 8);
					table.setValueAt(eExpiredate+"  "+eExpiretime, row_update, 9);
					table.setValueAt(eTimerd1, row_update, 10);
					table.setValueAt(eTimerd2, row_update, 11);
					table.setValueAt(eDataUpdate, row_update, 12);
					table.setValueAt(eUseFinger, row_update, 15);
					table.setValueAt(eSerialCard, row_update, 13);
					table.setValueAt(eUseMapCard, row_update, 14);
					table.setValueAt(finger1, row_update, 16);
					table.setValueAt(finger2, row_update, 17);
					table.setValueAt(eDateUpdate, row_update, 18);
					modelReport.fireTableRowsUpdated(0, table.getRowCount());

					try {
						// Fingerprint block from offset 56: 786 characters for command 81, or 1652
						// for command 45; it is compared against a string of '*' of the same
						// length.
						fp = tmpEventResult.substring(56, 842+lenDataSg);
					} catch (Exception e) {
					}
					// only write the template when the fingerprint block is not all '*'
					if (!fp.equals(StringUtil.padStr("", 786+lenDataSg, '*',true))) {
						fileIO.writeByteArrayToTPL(byteEventResult, eID, fileIO.getPathTPL());
					}
				}
				break;

			// The trimmed reply is parsed as the status code; if it is not a number, result stays
			// 0.
			case 79:
				
				try {
					result = Integer.parseInt(tmpEventResult.trim());
				} catch (Exception e) {
				}
				table.setValueAt(result, row_update, 3);
				modelReport.fireTableRowsUpdated(0, table.getRowCount());
				
				break;

			case 87:
				
				// Replies "2", "3" and "4" are mapped to status codes 18, 19 and 20; any other
				// reply is parsed as a number, or 0 if it is not one.
				if(tmpEventResult.trim().equals("2")){
					result = 18; 
				}else if(tmpEventResult.trim().equals("3")){
					result = 19;
				}else if(tmpEventResult.trim().equals("4")){
					result = 20;
				}else{
					try {
						result = Integer.parseInt(tmpEventResult.trim());
					} catch (Exception e) {
					}
				}
				table.setValueAt(result, row_update, 3);
				modelReport.fireTableRowsUpdated(0, table.getRowCount());
				
				break;
			}
			break;
		// Non-decoded outcomes: 2 (send failed), 4 (timeout or no data), 6 (busy), 9, 11 ("?"
		// reply), 13 (decoding threw), or any other raw event type.
		default:
			result = type;
			table.setValueAt(result, row_update, 3);
			modelReport.fireTableRowsUpdated(0, table.getRowCount());
			break;
		}

	}
	
	@Override
	public synchronized void CommandResponseEvent(CommandResponseEvent event) {
		
		// Stored before anything else, so the wait loop in run() can stop as soon as possible.
		eventResult=event;
		
		switch(event.getEventType()){
		case 2:
			log.info(fileIO.getLogUser(command)+"Event Type : TIMEOUT");
			break;
		case 3:
			log.info(fileIO.getLogUser(command)+"Event Type : BUSY");
			break;
		}

		String msgDisplay = "TAFF Response : "
				+ TAFFCommand.getCommandName(event.getCommandCode()) + "["
				+ event.getCommandCode() + "] TAFF " + event.getClientIdentifier()
				+ " Data --> " + event.getMessageData() + " [Result : "
				+ event.getEventType() + "]";
		log.info(fileIO.getLogUser(command)+msgDisplay);
		guiCenter.ShowProcess(msgDisplay);

		// Maps the event to a result type: a null message gives 4; type 1 gives 11 for "?" and
		// otherwise 1 (full decode); type 2 gives 4; type 3 gives 6; other types pass through
		// unchanged. Any exception during the update rewrites the row with 13.
		try {
			if (eventResult == null) {
				UpdateTableResult(command, 9);
			} else {
				if (eventResult.getMessageData() == null){
					UpdateTableResult(command, 4);
				}else{
					switch (eventResult.getEventType()) {
					case 1:
						if(eventResult.getMessageData().equals("?")){
							UpdateTableResult(command, 11);
						}else{
							UpdateTableResult(command, 1);	
						}
						break;
					case 2:
						UpdateTableResult(command, 4);
						break;
					case 3:
						UpdateTableResult(command, 6);
						break;
					default:
						UpdateTableResult(command, event.getEventType());
						break;
					}
				}
			}
		} catch (Exception e) {
			UpdateTableResult(command, 13);
		}
	}

}
