/*
 * Polls the transaction API in a loop and turns each returned transaction into a fixed-width line
 * with a CRC, which is then handed to FileIOTransaction to be written. The constructor reads a
 * manual date range. run() logs in by company UUID and builds the branch and source filters, then
 * requests page after page starting from the last written transaction ID. getTransactionJSONObject
 * writes the records of each page and moves startTransID and stDate forward with every record it
 * writes. The loop runs while isDone is true; resetConfigProcess or an outside setDone(false)
 * clears it. Outside manual-date mode, progress is saved to the ini file so the next run resumes
 * there.
 */
package server.mastertime;

import com.alibaba.fastjson.JSON;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

import server.data.DutyDB;
import server.data.TaffDB;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.mastertime.obj.GetTransactionObj;
import server.mastertime.obj.TransactionGetObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileTrans;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

public class AutoGetTransactionAPI extends Thread {

	private GuiCenter 			guiCenter 	= null;
	private FileIOManager 		fileIO 		= null;
	private ServerConfigInfo 	serverInfo 	= null;

	/**
	 * Loop flag: cleared by resetConfigProcess or by another thread through setDone(false), and
	 * checked every second inside setTimeSleepSecond so that a stop also cuts long waits short.
	 */
	private boolean	isDone 				= true;
	/**
	 * Counts requests in the current run and appears in messages as [n] and [n-i].
	 */
	private int LoopTransfer 			= 0;
	/**
	 * ID of the last transaction written; the next request starts from it and it is saved to the
	 * ini file.
	 */
	private int startTransID			= 0;

	/**
	 * True when either manual date is non-empty; requests then pass -1 as the start ID and the ini
	 * file is left unchanged.
	 */
	private boolean isManualDate		= false;
	private String stDate				= "";
	private String enDate				= "";

	private Logger 	log = null;

	public AutoGetTransactionAPI(GuiCenter guiCenter,FileIOManager fileIO,ServerConfigInfo serverInfo) throws Exception{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;

		setStDate(fileIO.getStDateManual());
		setEnDate(fileIO.getEdDateManual());

		if(getStDate().equals("") && getEnDate().equals("")){
			isManualDate = false;
		}else{
			isManualDate = true;
		}

		log = LogManager.getLogger(this.getClass().getName());	
	}

	@Override
	public void run(){
		String msg = "";
		String response = "";
		String source = "";
		int recordSuccess = 0;
		int startid = 0;

		String serverCode = serverInfo.getServer_code();
		String uuid = serverInfo.getCompany_uuid();
		String branchCode = serverInfo.getBranch_code();

		// The registration with GuiCenter is undone in the finally block, whether the loop ends
		// normally or by an exception.
		guiCenter.AddGetServer(this);
		msg = serverCode+ " Get Transaction masterTime Start Process "+fileIO.getMsgGetTrans();
		guiCenter.ShowProcess(msg);
		log.info(msg);

		try {
			APIMasterTime api = new APIMasterTime(fileIO.getApiURL(),fileIO.isAPILocalServer());

			// With no UUID or a failed login nothing is polled, and run goes straight to the end
			// message.
			if(!StringUtil.isEmpty(uuid)){
				String accessToken = "";
				String refreshToken = "";
				boolean loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
				if(loginOK){
					accessToken = api.getAccessToken();
					refreshToken = api.getRefreshToken();

					JSONArray branchIgnoreObj = new JSONArray();
					if(!StringUtil.isEmpty(branchCode)){
						// A comma list such as "01,02" becomes a two-element array that is sent in
						// the branch-ignore position.
						String[] brCode = branchCode.split(",");
						branchIgnoreObj = JSonUtil.getStringListToJsonArray(brCode);
					}

					JSONArray branchListObj = new JSONArray();
					if(!StringUtil.isEmpty(fileIO.getBranchCodeListGetTrans())){
						String[] brNo = fileIO.getBranchCodeListGetTrans().split(",");
						branchListObj = JSonUtil.getStringListToJsonArray(brNo);
					}

					// When TAFF transactions are wanted, the source ID stays empty.
					String sourceID = "";
					boolean isTAFF = fileIO.isGetTAFFTransaction();
					if(!isTAFF){
						sourceID = fileIO.getTransSourceID();
					}

					// The source-ignore array is always sent empty, and the source list is fetched
					// only when no branch code is configured.
					JSONArray sourceIgnoreObj = new JSONArray();
					JSONArray sourceListObj = new JSONArray();
					if(StringUtil.isEmpty(branchCode)){
						sourceListObj= api.getTransactionSource(accessToken, sourceID);
					}

					// The start ID is reloaded from the ini file on each run, so polling resumes
					// after the last saved ID.
					serverInfo.setStart_trans_id(guiCenter.getIniFile().getStartTransactionID());
					setStartTransID(serverInfo.getStart_trans_id());
					LoopTransfer = 0;
					while(isDone){
						LoopTransfer++;
						source="transaction";
						startid = getStartTransID();
						// In manual mode the date range selects the records, and stDate moves to
						// the workday of the last written record so the next page continues from
						// there.
						if(isManualDate){
							startid = -1;
						}
						// Without a branch code the plain call is used; otherwise the branch call
						// also carries the tracking and TA-status filters from the config.
						if(StringUtil.isEmpty(branchCode)){
							response= api.getTransactionMasterTimeByTransID(accessToken,uuid,startid
									,fileIO.getGetTransLimit(),sourceListObj,getStDate(), getEnDate(),source);
						}else{
							response= api.getTransactionMasterTimeByTransIDAndBranch (accessToken,uuid,startid
									,fileIO.getGetTransLimit(),branchIgnoreObj,branchListObj
									,sourceIgnoreObj,sourceListObj,getStDate(), getEnDate(),source
									,false,fileIO.isFilterTracking()
									,fileIO.isFilterTrackingOnly()
									,fileIO.isFilterTAStatus()
									,fileIO.isFilterTAStatusSuccess());
						}

						msg = serverCode+ " Get Transaction masterTime "+source+" Start Transaction ID "+startid;
						if(isManualDate && !StringUtil.isEmpty(getStDate()) && !StringUtil.isEmpty(getEnDate()) ){
							msg += " Start Date "+getStDate()+" To "+getEnDate();
						}
						// An empty response ends polling after this round.
						if(response.equals("")){
							resetConfigProcess();
						}else if(response.toLowerCase().indexOf("total_transaction")>-1){
							recordSuccess = getTransactionJSONObject(response, serverInfo);
							msg += " ["+LoopTransfer+"] "+recordSuccess+" Recs.";
							guiCenter.ShowProcess(msg);
							log.info(msg);
						}else{
							msg += " ["+LoopTransfer+"] "+recordSuccess+" Recs. Response:"+response;
							guiCenter.ShowProcess(msg);
							log.error(msg);
							// The HTTP status selects the branch, never digits in the body. A 400
							// waits 30 seconds.
							int code = api.getResponseCode();
							if(code==400){
								setTimeSleepSecond(30);
							}else if (code==401){
								// If the 401 body mentions the access token, the refresh token is
								// tried first. Otherwise, or if it fails, a full UUID login is done.
								// New tokens are kept only when that call succeeds.
								if(response.toLowerCase().indexOf("access token")>-1){
									loginOK = api.getAccessToken(refreshToken) || api.getLoginSoftware3rdPartyByUUID(uuid);
								}else{
									loginOK = api.getLoginSoftware3rdPartyByUUID(uuid);
								}
								if(loginOK){
									accessToken = api.getAccessToken();
									refreshToken = api.getRefreshToken();
								}
							}else if (code==500
									|| code==502
									|| code==503
									|| code==504 ){
								setTimeSleepSecond(300);
							}
						}
						// recordSuccess holds the result of the last parsed page; -2 from a parse
						// error is not above zero, so nothing is saved then.
						if(recordSuccess>0 && !isManualDate){
							guiCenter.getIniFile().setStartTransactionID(Integer.toString(getStartTransID()));
						}
						if(isDone){
							try { Thread.sleep(200); } catch (InterruptedException e) { e.printStackTrace(); }
						}
					}
				}
			}
		}catch(Exception ex){
			// Any exception ends the thread.
			log.error("Auto Get Transaction API Thread Exception: "+ex.getMessage());
		}finally{
			guiCenter.RemoveGetServer(this);
		}
		msg = serverCode+ " Get Transaction masterTime End Process "+fileIO.getMsgGetTrans();
		guiCenter.ShowProcess(msg);
		log.info(msg);		
	}

	/**
	 * Restores both dates from the manual config, which undoes the per-record advance of stDate,
	 * and clears isDone so the loop exits after the current round.
	 */
	private synchronized void resetConfigProcess(){
		setStDate(fileIO.getStDateManual());
		setEnDate(fileIO.getEdDateManual());
		setDone(false);
	}

	/**
	 * Parses one page and writes each transaction in order. It stops at the first record that
	 * fails to format, convert or write, so later records on the page are fetched again next round
	 * from the last saved ID. A page of which nothing is written ends the polling, as the next
	 * request would return the same page. It returns the number written, or -2 on a JSON parse
	 * error.
	 */
	private synchronized int getTransactionJSONObject(final String response,final ServerConfigInfo serverConfig){
		int rec = 0;
		String data = "";
		try {			
			GetTransactionObj trans = JSON.parseObject(response, GetTransactionObj.class);
			int total = trans.getTotal_transaction();
			// An empty page ends polling and returns 0.
			if(total!=0){
				JSONArray jsonTransArray = new JSONArray(trans.getTransaction());				
				for(int i=0;i<jsonTransArray.length();i++){
					TransactionGetObj transObj = JSON.parseObject(jsonTransArray.getString(i), TransactionGetObj.class);					

					int transaction_id = transObj.getTransaction_id();
					String idcard = transObj.getEmployee_code();
					String ref_id =  transObj.getEmployee_reference_code();
					String duty_code = transObj.getDuty_code();
					String company_duty_code =  transObj.getCompany_duty_duty_code();
					String event_code = transObj.getEvent_code_3rdparty();
					String device_code =  transObj.getDevice_code_3rdparty();
					String hardware_code =  transObj.getHardware_code();
					String device_sn =  transObj.getManufacturer_serial_number();
					String data_sequence =  transObj.getData_sequence();
					String work_code = transObj.getWork_code();
					String temperature =  transObj.getBody_temperature();
					String is_wearing_mask = transObj.getIs_wearing_mask();
					boolean is_tracking_only = transObj.isIs_tracking_only();
					String time_attendance_status = transObj.getTime_attendance_status();
					String access_control_status = transObj.getAccess_control_status();
					// The full datetime of the record; it becomes the next stDate once the record
					// is written.
					String workday = transObj.getConvert_transaction_datetime().getTransaction_datetime();
					String date_event = transObj.getConvert_transaction_datetime().getTransaction_date();
					String time_event =  transObj.getConvert_transaction_datetime().getTransaction_time();

					try{
						String seq="";
						String trans_id = Integer.toString(transaction_id);
						// With no data sequence, the last four digits of the ID are used: 1234567
						// gives "4567", while an ID of four digits or fewer leaves seq empty.
						if(StringUtil.isEmpty(data_sequence)){
							if(trans_id.trim().length()>4){
								seq=trans_id.substring((trans_id.length()-4),trans_id.length());
							}
						}else{
							seq = StringUtil.padStr(data_sequence,4,'0',true);
						}

						if(StringUtil.isEmpty(idcard)){idcard="";}

						// An empty event code, or one longer than two characters after trimming,
						// is replaced by the server's default event code.
						if(StringUtil.isEmpty(event_code) || event_code.trim().length()>2){
							event_code = serverConfig.getEvent_code();
						}
						// The company duty code is used only when the duty code itself is empty.
						if(!StringUtil.isEmpty(company_duty_code)){
							if(StringUtil.isEmpty(duty_code)){ duty_code = company_duty_code;}
						}

						if(StringUtil.isEmpty(duty_code)){
							duty_code="";
						}else{
							// A non-empty duty code is mapped through the duty table read from the
							// XML path.
							DutyDB db = new DutyDB(fileIO.getPathXML());
							duty_code = db.getOutputByDutyInput(duty_code);
						}
						String reader_no = "";
						boolean isMapSerial = false;
						// Reader source in order of preference: device code, then hardware code,
						// then the serial mapped through TaffDB, then the configured TAFF ID.
						if(StringUtil.isEmpty(device_code)){
							if(StringUtil.isEmpty(hardware_code)){
								if(StringUtil.isEmpty(device_sn)){
									reader_no = serverConfig.getTaff_id();
								}else{
									reader_no = device_sn;
									isMapSerial = true;
								}
							}else{
								reader_no = hardware_code;
							}
						}else{
							reader_no = device_code;
						}

						if(isMapSerial){
							TaffDB db = new TaffDB(fileIO.getPathXML());
							reader_no = db.getTAFFIDBySerial(reader_no.trim());
							// A serial with no TaffDB match falls back to the configured TAFF ID.
							if(reader_no.equals("")){
								reader_no = serverConfig.getTaff_id();
							}
						}
						// A four-character reader gets a fifth digit: "0012" becomes "00122" when
						// the duty code is "O" in any case, and "00121" otherwise.
						if(reader_no.length()==4){
							if(duty_code.toUpperCase().equals("O")){
								reader_no = reader_no+"2";
							}else{
								reader_no = reader_no+"1";
							}
						}
						if(StringUtil.isEmpty(work_code)){work_code="";}
						if(StringUtil.isEmpty(temperature)){temperature="";}
						String wearing_mask = "";
						// The mask flag is "1" when the field has any value and "2" when it is
						// empty.
						if(StringUtil.isEmpty(is_wearing_mask)){
							wearing_mask = "2";
						}else{
							wearing_mask = "1";
						}

						// Field widths: 16 ID card, 1 duty, date as day-month-year taken from a
						// year-month-day string, time as HHMMSS, 5 reader, 4 sequence, 2 event, 6
						// blanks, 2 work code, 4 temperature, 1 mask, 3 work code. A date or time
						// string shorter than the substrings expect throws, and the catch below
						// then ends the page.
						data = StringUtil.padStr(idcard,16,' ',false)
								+StringUtil.padStr(duty_code,1,' ',true)
								+date_event.substring(8,10)+date_event.substring(5,7)+date_event.substring(0,4)
								+time_event.substring(0,2)+time_event.substring(3,5)+time_event.substring(6,8)
								+StringUtil.padStr(reader_no,5,'0',true)
								+StringUtil.padStr(seq,4,'0',true)
								+StringUtil.padStr(event_code,2,'0',true)
								+StringUtil.padStr("",6,' ',true)
								+StringUtil.padStr(work_code,2,'0',true)
								+StringUtil.padStr(temperature,4,'0',true)
								+StringUtil.padStr(wearing_mask,1,' ',true)
								+StringUtil.padStr(work_code,3,' ',false);
						String msgData = data+StringUtil.getCrcASCII(data);
						guiCenter.ShowDataOnline(msgData+" ["+LoopTransfer+"-"+(i+1)+"]");
						if(msgData.trim().length()==0){//ตัดจบเมื่อข้อมูล=0
							break;
						}else{
							// A new writer and a new format object are created for each record.
							FileIOTransaction fileTrans  = new FileIOTransaction(guiCenter, fileIO);
							FormatFileTrans transFormat = new FormatFileTrans();
							if(transFormat.setTransaction(msgData,"")){
								transFormat.setTypeTransaction(1);
								transFormat.setTrackingOnly(is_tracking_only);
								transFormat.setTime_attendance_status(time_attendance_status);
								transFormat.setAccess_control_status(access_control_status);
								transFormat.setRef_id(ref_id);
								if(!fileTrans.transToFormatTAF(transFormat)){
									break;
								}
								// A false result does not stop the loop; the record is simply not
								// counted, and neither the start ID nor stDate moves.
								if(fileTrans.transEventAction(transFormat) ){
									rec++;
									setStartTransID(Integer.parseInt(trans_id));
									setStDate(workday);
								}
							}else{
								break;
							}
						}
					}catch(Exception exWrite){
						// Any exception while building or writing a record is logged and stops the
						// page at that record.
						log.error("Write Transaction 67 Exception: "+exWrite.getMessage());
						break;
					}
				}

				// A page smaller than the request limit means the backlog is drained, so polling
				// stops. So does a page of which nothing was written, because neither the start ID
				// nor the start date moved and the next request would return the same page.
				if(total<fileIO.getGetTransLimit() || rec==0){
					resetConfigProcess();
				}
			} else{
				resetConfigProcess();
			}
		} catch (JSONException e) {
			e.printStackTrace(); log.error(e.getMessage());
			// -2 tells run that nothing was written; isDone is left as it was, so the same request
			// is made again.
			rec=-2;
		}
		return rec;
	}

	/**
	 * Sleeps in one-second steps for up to the given number of seconds, returning early once
	 * isDone is false.
	 */
	private synchronized void setTimeSleepSecond(final int second){
		int loop = 1;
		while(isDone && loop<= second){
			loop++;
			try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(ServerConfigInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public int getStartTransID() {
		return startTransID;
	}

	public void setStartTransID(int startTransID) {
		this.startTransID = startTransID;
	}

	public String getStDate() {
		return stDate;
	}

	public void setStDate(String stDate) {
		this.stDate = stDate;
	}

	public String getEnDate() {
		return enDate;
	}

	public void setEnDate(String enDate) {
		this.enDate = enDate;
	}
}
