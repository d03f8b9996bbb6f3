/*
 * Takes one queued integration request at a time from SQLite and posts it with Basic
 * authentication built from the configured user and password. Commands 850 to 854 go to the
 * employee call, with the record's hardware_model as the API command, and 855 goes to the off-site
 * grant call. A failure counter is shared across records. It is reset by a success, a 409, a 404
 * on command 852, or a drop. When it reaches 10 the record is dropped and logged to a temporary
 * file; below that the stored JSON is rewritten with the configured codes before the next try. The
 * loop runs until setDone(false).
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIIntegration;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;

/**
 * Background worker that drains the queued integration requests from SQLite one at a time, posts
 * each one and deletes, rewrites or retries it based on the HTTP status of the response.
 */
public class AutoIntegrationAPI  extends Thread{

	private GuiCenter 			guiCenter 	= null;
	private FileIOManager 		fileIO 		= null;
	private ServerConfigInfo 	serverInfo 	= null;
	private SQLiteManager sqLite= null;

	/**
	 * Loop flag; clearing it from another thread stops the loop and cuts any pending wait short.
	 */
	private boolean	isDone = true;

	private Logger 	log = null;

	public AutoIntegrationAPI(GuiCenter guiCenter,FileIOManager fileIO,ServerConfigInfo serverInfo,SQLiteManager sqLite) throws Exception{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
		log = LogManager.getLogger(this.getClass().getName());	
	}

	@Override
	public void run(){
		String msg = "";

		String serverCode = serverInfo.getServer_code();

		guiCenter.AddIntegrateServer(this);
		msg = serverCode+ " Post IntegrationAPI masterTime Start Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);

		try {
			APIIntegration api = new APIIntegration(fileIO.getIntegrateURL(),fileIO.isAPILocalServer());

			// Not reset per record, so failures on different records add up until a reset.
			int countFail = 0;
			while(isDone){

				String response = "";
				String command = ""; String data = ""; String trans = "";
				PostTransactionObj postTrans = sqLite.selectIntegrationAPI(command);
				// A null record leaves only the 100 ms pause before the next look at the queue.
				if(postTrans!=null){
					data = postTrans.getResponse_json();
					trans = postTrans.getData_request();
					String apiCommand = postTrans.getHardware_model();
					String basicAuthen = Base64Utils.encodeValue(fileIO.getIntegrateUser()+":"+fileIO.getIntegratePass());
					// Removes CRLF pairs from the encoded credential so that it stays on one line.
					basicAuthen = basicAuthen.replaceAll("\\r\\n","");

					command = postTrans.getCommand_id();
					if(command.equals("850") 
							|| command.equals("851")		
							|| command.equals("852")
							|| command.equals("853")
							|| command.equals("854")){
						response = api.setIntegrationAPIEmployee(apiCommand,basicAuthen,data.getBytes(LabelUtil.fontUTF8));	
					}else if(command.equals("855")){
						response = api.setEmployeeOffSiteGrant(basicAuthen,data.getBytes(LabelUtil.fontUTF8));
					}			
					// Only the HTTP status decides, never digits in the body. A command other than
					// 850 to 855 sends nothing, so it has no status (0) and falls to the default
					// 10-second retry.
					int code = response.equals("") ? 0 : api.getResponseCode();
					// Any 2xx deletes the record and resets the failure count.
					if(code >= 200 && code < 300){
						if(command.equals("853")){						
						}else if(command.equals("854")){
						}
						sqLite.deleteIntegrationAPI(postTrans);
						countFail = 0;

					}else{
						// A 400 waits 30 seconds and sets the count to 1, so the JSON is rewritten
						// below; a 401 only waits.
						if(code==400){
							setTimeSleepSecond(30);
							countFail = 1;
						}else if(code==401){
							setTimeSleepSecond(30);
						}else if(code==404){ 
							// On a 404, command 851 counts a failure, 852 is dropped, and any
							// other command only waits.
							if(command.equals("851")){
								countFail++;
							}else if(command.equals("852")){
								sqLite.deleteIntegrationAPI(postTrans);
								countFail = 0;
							}
							setTimeSleepSecond(30);
						}else if(code==409){ 
							sqLite.deleteIntegrationAPI(postTrans);
							countFail = 0;
						}else if (code==500
								|| code==502
								|| code==503
								|| code==504 ){
							// Gateway and server errors wait 300 seconds without counting a
							// failure.
							setTimeSleepSecond(300);
						}else{
							setTimeSleepSecond(10);
							countFail++;
						}

						log.info(serverCode+ " Post Employee ID "+trans+" ["+response+" "+data+"]");
					}
					guiCenter.ShowProcess(serverCode+ " Post Employee ID "+trans+" ["+response+"]");
					// give up on the record after repeated failures, otherwise retry with updated codes
					if(countFail==10){
						sqLite.deleteIntegrationAPI(postTrans);
						log.info("Delete IntegrationAPI "+trans);
						guiCenter.ShowProcess("Delete IntegrationAPI "+trans);				
						// The dropped record's data_request value is appended to
						// IntegrationAPI.Tmp in the TMP folder under the raw path.
						FileUtility.writeLineDataToFile(fileIO.getPathRAW()+"TMP\\","IntegrationAPI.Tmp",trans);
						countFail =0;						
					}else if(countFail>0){
						// Runs whenever the count is above zero after this round, even if this
						// round's status left the count unchanged.
						String newJSon = "";
						newJSon = JSonUtil.updateJSONIntegrationAPI_Employee(data,fileIO.getOrganizationCode(),fileIO.getPositionCode(),
								fileIO.getEmployeeTypeCode(),fileIO.getShifthCode());
						postTrans.setResponse_json(newJSon);
						sqLite.updateIntegrationAPI(postTrans);
					}
				}
				if(isDone){
					try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }					
				}
			}
		}catch(Exception ex){
			log.error("Auto Post IntegrationAPI API Thread Exception: "+ex.getMessage());
		}finally{
			guiCenter.RemoveIntegrateServer(this);
		}
		msg = serverCode+ " Post IntegrationAPI masterTime End Process";
		guiCenter.ShowProcess(msg);
		log.info(msg);		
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
}
