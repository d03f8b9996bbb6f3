/*
 * Starts and stops the server's listening sockets and background workers from the loaded settings,
 * and answers transaction commands that arrive on the online port. CreateSocket reads the format
 * data and the MU port from the file manager. It then builds or reopens one socket manager on that
 * port and a second, online one on the next port, and starts the API, Hanvon and reset-check
 * workers that the settings enable. CloseSocket closes both sockets and signals each worker, while
 * OnlineSchedule opens or closes only the online socket. The online command listener sends codes
 * 83 and 84 either to a new OnlineClientThread or to TAFFResponseOnline, which parses, stores and
 * acknowledges the transaction.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.IncomingCommandEvent;
import golfz.mj.server.socketmanager.IncomingCommandListener;
import golfz.mj.server.socketmanager.ServerSocketConnectionEvent;
import golfz.mj.server.socketmanager.ServerSocketConnectionListener;
import golfz.mj.server.socketmanager.ServerSocketManager;
import golfz.mj.server.util.Debug;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerOnline;
import server.hanvon.HanvonStatusOnline;
import server.mastertime.AutoIntegrationAPIThread;
import server.mastertime.AutoSw3rdPartyAPIThread;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class ServerManagement {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private ServerSocketManager ssMU = null;
	private ServerSocketManager ssOnline = null;
	private OnlineScheduleThread onlineScheduleThread = null;
	private AutoSw3rdPartyAPIThread autoSw3rdPartyAPIThread = null;
	private AutoIntegrationAPIThread autoIntegrationAPIThread = null;
	private HanvonServerOnline hanvonServerOnline = null;
	private HanvonStatusOnline hanvonStatusOnline = null;
	private CheckResetApplication checkResetApp = null;
	private Logger log = null;
	/**
	 * Last applied MU port. Each CreateSocket compares it with the configured port, and a
	 * difference makes both socket managers be rebuilt.
	 */
	private int portMU = 0;
	/**
	 * Kept at portMU + 1 whenever the port changes, so MU 5000 gives online 5001. It stays 1 until
	 * CreateSocket has run once.
	 */
	private int portOnline = 1;
	/**
	 * Makes sure the main window's IsFirst is called only on the first CreateSocket in which both
	 * port checks pass.
	 */
	private boolean isFirst = true;
	
	public ServerManagement(GuiCenter guiCenter, FileIOManager fileIO){

		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		// The SQLite manager is taken from the GUI center once, here, and later handed to
		// HanvonServerOnline.
		this.sqLite = guiCenter.getSqLite();
		this.log = LogManager.getLogger(this.getClass().getName());
		
	}

	/**
	 * Returns true only when the MU socket is open and the online side passes. The online side
	 * passes when its socket is open or when auto-online is off. Each part's failure is caught,
	 * shown and logged, so the later workers are still started.
	 */
	public synchronized boolean CreateSocket(){

		boolean result = false;
		boolean isPort1 = false;
		boolean isPort2 = false;
		String msg = "";
		
		// The "#" data format is read only when the "@" format read gave a non-null result.
		this.fileIO.setFormatFile(this.fileIO.readDataFormat("@"));
		if(this.fileIO.getFormatFile()!=null){
			this.fileIO.setFormatData(this.fileIO.readDataFormat("#"));
		}
		
		this.fileIO.setStdObj(this.guiCenter.GenerateSTD());
		String fileINI = this.fileIO.getFileINI();
		// Port == -1 ==> socket disable
		int port = fileIO.getPortMU();
		boolean newPort = false;
		// A changed port replaces the managers rather than reusing them. For example, moving from
		// 5000 to 6000 sets portMU to 6000 and portOnline to 6001, and newPort forces new managers
		// for both.
		if(this.portMU != port){
			newPort = true;
			this.portMU = port;
			this.portOnline = port + 1;
		}
		
		this.guiCenter.ShowProcess("##### Start Process #####");
		this.log.info("##### Start Process #####");

		// setup Debug utility
		Debug.setDebugEnable(this.fileIO.isDebugLib());
		
		// The same host is given to both socket managers and shown in every message.
		String host = fileIO.getSpecifyServerIPAddress(false);
		
		try{

			if(this.portMU != -1){
				// A new or first-time manager is constructed and started. Otherwise an existing
				// closed one is reopened after its network mode is refreshed from the settings.
				if(newPort==true || this.ssMU == null){
						this.ssMU = new ServerSocketManager(this.portMU,this.MUServerSocketListener,this.MUIncomingListener,fileINI,host);
					this.ssMU.setNetworkMode(fileIO.getNetworkFeature());
					this.ssMU.start();
					
					msg = "Create ServerSocketManager MU " + host + " On Port : " + this.portMU;
					this.guiCenter.ShowProcess(msg);
					this.log.info(msg);
				}
				else{
					if(this.ssMU != null && !this.ssMU.isServerSocketOpened()){
						this.ssMU.setNetworkMode(fileIO.getNetworkFeature());
						this.ssMU.openServerSocket();
					}
				}
				// isPort1 depends only on whether the socket is really open. A configured port of
				// -1 skips this and leaves isPort1 false, so the method returns false.
				if(this.ssMU.isServerSocketOpened()){
					isPort1 = true;
					msg = "Open ServerSocketManager MU " + host + " On Port : " + this.portMU;
					this.guiCenter.ShowProcess(msg);
					this.log.info(msg);
				}

			}
			else{
				this.log.info("Can't Create ServerSocketManager MU " + host + " On Port : " + this.portMU);
			}
			
		}catch(IOException e){
			// An IOException leaves isPort1 false, but the online socket and workers below are
			// still attempted.
			msg = "Open ServerSocketManager MU " + host + " On Port : " + this.portMU + " Fail";
			this.guiCenter.ShowProcess(msg);
			this.log.error(msg + " :: " + e.getMessage());
			e.printStackTrace();
		}
		
		try{
			
			// When auto-online is off, no online socket is made here. Only the optional schedule
			// thread is started.
			if(this.fileIO.isAutoOnline()){
				if(this.portOnline != -1){
					if(newPort==true || this.ssOnline == null){
							this.ssOnline  = new ServerSocketManager(this.portOnline,this.OnlineServerSocketListener,this.OnlineIncomingListener,fileINI,host);
						this.ssOnline.setNetworkMode(fileIO.getNetworkFeature());
						this.ssOnline.start();
						
						msg = "Create ServerSocketManager Online " + host + " On Port : " + this.portOnline;
						this.guiCenter.ShowProcess(msg);
						this.log.info(msg);
					}
					else{	
						if(this.ssOnline != null && !this.ssOnline.isServerSocketOpened()){
							this.ssOnline.setNetworkMode(fileIO.getNetworkFeature());
							this.ssOnline.openServerSocket();
						}
					}
					if(this.ssOnline.isServerSocketOpened()){
						isPort2 = true;
						msg = "Open ServerSocketManager Online " + host + " On Port : " + this.portOnline;
						this.guiCenter.ShowProcess(msg);
						this.log.info(msg);
					}
	
				}
				else{
					this.log.info("Can't Create ServerSocketManager Online " + host + " On Port : " + this.portOnline);
				}
			}
			else{
				if(this.fileIO.isOnlineSchedule()){
					try{
						this.onlineScheduleThread = new OnlineScheduleThread(this.guiCenter,this.fileIO);
						this.onlineScheduleThread.start();
					}
					catch(Exception e){
						msg = "Open OnlineScheduleThread Fail";
						this.guiCenter.ShowProcess(msg);
						this.log.error(msg + " :: " + e.getMessage());
						e.printStackTrace();
					}
				}
				// With auto-online off, the online check always passes, so the result depends on
				// the MU socket alone.
				isPort2 = true;
			}
			
		}catch(IOException e){
			msg = "Open ServerSocketManager Online " + host + " On Port : " + this.portOnline + " Fail";
			this.guiCenter.ShowProcess(msg);
			this.log.error(msg + " :: " + e.getMessage());
			e.printStackTrace();
		}
				
		// An empty API URL skips the worker. Each CreateSocket with a non-empty URL starts a new
		// thread object.
		if(!this.fileIO.getApiURL().equals("")){
			try{
				this.autoSw3rdPartyAPIThread = new AutoSw3rdPartyAPIThread(this.guiCenter,this.fileIO);
				this.autoSw3rdPartyAPIThread.start();
			}
			catch(Exception e){
				msg = "Open AutoSw3rdPartyAPI Fail";
				this.guiCenter.ShowProcess(msg);
				this.log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		if(!this.fileIO.getIntegrateURL().equals("")){
			try{
				this.autoIntegrationAPIThread = new AutoIntegrationAPIThread(this.guiCenter,this.fileIO);
				this.autoIntegrationAPIThread.start();
			}
			catch(Exception e){
				msg = "Open AutoIntegrationAPI Fail";
				this.guiCenter.ShowProcess(msg);
				this.log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		if(this.fileIO.isActiveHanvonOnline()){
			// The Hanvon server and status worker are tried separately, so a failure in one still
			// lets the other start.
			try{
				this.hanvonServerOnline = new HanvonServerOnline(this.guiCenter,this.fileIO,this.sqLite);
				this.hanvonServerOnline.OpenServer();
			}
			catch(Exception e){
				msg = "Open HanvonServerOnline Fail";
				this.guiCenter.ShowProcess(msg);
				this.log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
			try{
				this.hanvonStatusOnline = new HanvonStatusOnline(this.guiCenter);
				this.hanvonStatusOnline.start();
			}
			catch(Exception e){
				msg = "Open HanvonStatusOnline Fail";
				this.guiCenter.ShowProcess(msg);
				this.log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
			}
		}
		
		try{
			// A running reset checker only gets new settings, so a restart never runs two
			// checkers; one stopped by CloseSocket is started again.
			if(this.checkResetApp != null && this.checkResetApp.isDone()){
				this.checkResetApp.setProcess(this.fileIO.isResetApp());
				this.checkResetApp.setProcessTime1(this.fileIO.getResetTime1());
				this.checkResetApp.setProcessTime2(this.fileIO.getResetTime2());
			}
			else{
				this.checkResetApp = new CheckResetApplication(this.guiCenter);
				this.checkResetApp.start();
			}
		}
		catch(Exception e){
			msg = "Open CheckResetApplication Fail";
			this.guiCenter.ShowProcess(msg);
			this.log.error(msg + " :: " + e.getMessage());
			e.printStackTrace();
		}
		
		// The first full success also notifies the main window, once per instance.
		if(isPort1 && isPort2){
			if(this.isFirst){
    			this.isFirst = false;
				this.guiCenter.getMainGui().IsFirst();
    		}
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the MU socket was open and is closed afterwards. The online close is
	 * not part of the result. Workers are signalled with setDone(false), and their references are
	 * kept.
	 */
	public synchronized boolean CloseSocket(){
		
		boolean result = false;
		String msg = "";
		
		this.guiCenter.ShowProcess("##### Stop Process #####");
		this.log.info("##### Stop Process #####");
			
		if(this.ssMU != null && this.ssMU.isServerSocketOpened()){
			this.ssMU.closeServerSocket();
			msg = "Close ServerSocketManager MU On Port : " + this.portMU;
			this.guiCenter.ShowProcess(msg);
			this.log.info(msg);
			if(!this.ssMU.isServerSocketOpened()){
				// The connection table is cleared only after the MU socket is confirmed closed.
				this.guiCenter.ClearConnectionTable();
				result = true;
			}
		}
		
		if(this.ssOnline != null && this.ssOnline.isServerSocketOpened()){
			this.ssOnline.closeServerSocket();
			msg = "Close ServerSocketManager Online On Port : " + this.portOnline;
			this.guiCenter.ShowProcess(msg);
			this.log.info(msg);
		}
		
		// The connected flag is cleared whether or not either close succeeded.
		this.guiCenter.setConnect(false);

		if(this.onlineScheduleThread != null){
			this.onlineScheduleThread.setDone(false);
		}
		
		if(this.autoSw3rdPartyAPIThread != null){
			this.autoSw3rdPartyAPIThread.setDone(false);
		}
		
		if(this.autoIntegrationAPIThread != null){
			this.autoIntegrationAPIThread.setDone(false);
		}
		
		if(this.hanvonServerOnline != null){
			this.hanvonServerOnline.CloseServer();
		}
		
		if(this.hanvonStatusOnline != null){
			this.hanvonStatusOnline.setDone(false);
		}
		
		if(this.checkResetApp != null){
			// After this, isDone() no longer holds, so the next CreateSocket builds and starts a
			// fresh reset checker.
			this.checkResetApp.setDone(false);
		}
		
		return result;
	}
	
	/**
	 * With isOpen true, creates the online manager if there is none, or reopens a closed one. With
	 * isOpen false, closes an open one. Returns false only when opening throws an IOException.
	 * Unlike CreateSocket, a reopen here does not refresh the network mode.
	 */
	public synchronized boolean OnlineSchedule(boolean isOpen){
		
		boolean result = true;
				
		String msg = "";
				
		if(isOpen){
			
			String host = this.fileIO.getSpecifyServerIPAddress(false);
			
			try{
				if(this.ssOnline == null){
					this.ssOnline  = new ServerSocketManager(this.portOnline,this.OnlineServerSocketListener,this.OnlineIncomingListener,this.fileIO.getFileINI(),host);
					this.ssOnline.setNetworkMode(this.fileIO.getNetworkFeature());
					this.ssOnline.start();
					
					msg = "Schedule Create ServerSocketManager Online " + host + " On Port : " + this.portOnline;
					this.guiCenter.ShowProcess(msg);
					this.log.info(msg);
				}
				else if(this.ssOnline != null && !this.ssOnline.isServerSocketOpened()){
					this.ssOnline.openServerSocket();
					if(this.ssOnline.isServerSocketOpened()){
						msg = "Schedule Open ServerSocketManager Online " + host + " On Port : " + this.portOnline  + " Complete";
						this.guiCenter.ShowProcess(msg);
						this.log.info(msg);
					}
				}
	
			}catch(IOException e){
				msg = "Schedule Open ServerSocketManager Online " + host + " On Port : " + this.portOnline  + " Fail";
				this.guiCenter.ShowProcess(msg);
				this.log.error(msg + " :: " + e.getMessage());
				e.printStackTrace();
				result = false;
			}
		}
		else{
			if(this.ssOnline != null && this.ssOnline.isServerSocketOpened()){
				this.ssOnline.closeServerSocket();
				msg = "Schedule Close ServerSocketManager Online On Port : " + this.portOnline;
				this.guiCenter.ShowProcess(msg);
				this.log.info(msg);
			}
		}
		
		return result;
		
	}
	
	/**
	 * Receives connection events from the MU socket manager and mirrors them into the GUI
	 * connection table and log.
	 */
	ServerSocketConnectionListener MUServerSocketListener = new ServerSocketConnectionListener(){
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event){
			
			if(event != null){
				String client = "";
				int countClient = 0;
				try{
					client = event.getClientIdentifier();
					// The count read from ssMU, or parsed from an exception message, is replaced
					// below before use.
					if(ssMU.getOnlineClientIdentifierArray()!=null && ssMU.getOnlineClientIdentifierArray().length > 0){
						countClient = ssMU.getOnlineClientIdentifierArray().length;
					}
					
				}catch(Exception e){
					try{
						countClient = Integer.parseInt(e.getMessage());
					}catch(Exception chk){}
					guiCenter.ShowTAFFConnection("event exception " + e.getMessage());
				}
	
				// The count shown always comes from the GUI center.
				countClient = guiCenter.getCountClient();
				// Type 1 marks the client "1" in the connection table and type 2 marks it "0".
				// Other types are ignored. The text returned by UpdateStatusConnectionTable is
				// appended to the message.
				switch (event.getEventType()){

				case 1: // new connection
					guiCenter.ShowTAFFConnection("NEW_CONNECTION ==> " + client  + "  ,  Count Connection = " + countClient + guiCenter.UpdateStatusConnectionTable(client,"1"));
					break;

				case 2: // disconnected
					guiCenter.ShowTAFFConnection("DISCONNECTED ==> " + client + "  ,  Count Connection = " + countClient + guiCenter.UpdateStatusConnectionTable(client,"0"));
					break;

				default:
					break;
				}
			}
			else{
				guiCenter.ShowTAFFConnection("event null");
			}
		}
	};
	
	// commands arriving on the MU port are ignored
	IncomingCommandListener MUIncomingListener = new IncomingCommandListener(){
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event){
		}
	};
	
	// connection events on the online port are not shown
	ServerSocketConnectionListener OnlineServerSocketListener = new ServerSocketConnectionListener(){
		public synchronized void serverSocketManagerEvent(ServerSocketConnectionEvent event){
			switch (event.getEventType()){
			default:
				break;
			}

		}
	};
	
	/**
	 * Receives commands from the online socket manager. Only codes 83 and 84, compared after
	 * trimming, are handled; any other command gets no reply here.
	 */
	IncomingCommandListener OnlineIncomingListener = new IncomingCommandListener(){
		public synchronized void IncomingCommandEvent(IncomingCommandEvent event){

			// respond to commands 83 and 84
			if(event.getCommandCode().trim().equals("83") || event.getCommandCode().trim().equals("84")){
				// With threading on, each command is processed on its own OnlineClientThread.
				// Otherwise it is handled in the calling thread through TAFFResponseOnline, which
				// holds this object's lock.
				if(fileIO.isThreadOnline()){
					try{
						new OnlineClientThread(event, ssOnline, guiCenter, fileIO).start();
					}
					catch(RuntimeException e){
						log.error("OnlineClientThread Start Thread RuntimeException");
						e.printStackTrace();
					}
					catch(Exception e){
						log.error("OnlineClientThread Start Thread Exception");
						e.printStackTrace();
					}
				}
				else{
					TAFFResponseOnline(event,ssOnline,guiCenter,fileIO);
				}
			}

		}
	};
	
	
	/**
	 * Sends "1" when the transaction is parsed, formatted and its event action succeeds, when a
	 * failed transaction was written to an error file, or when the message data is blank.
	 * Otherwise it sends "0". The parameters, not the fields of the same names, are used
	 * throughout.
	 */
	public synchronized void TAFFResponseOnline(IncomingCommandEvent event, ServerSocketManager ssOnline, GuiCenter guiCenter, FileIOManager fileIO){
		
		if(event != null){
			boolean isMsgDebug = false;
			String msgData = event.getMessageData();
			String command = event.getCommandCode();
			String client = event.getClientIdentifier();
			String dataResponse = "0";
			String seq = "";
			String ipAddress = client;
			
			// In local network mode the client identifier is formatted as an IP address. That
			// address is used as the transaction source and in the display.
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				ipAddress = StringUtil.formatIpAddress(client);
			}
			
			try{

				if(msgData.trim().length() != 0){
					String fileError = "";
					FileIOTransaction fileTrans = new FileIOTransaction(guiCenter,fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();
					if(transFormat.setTransaction(msgData,ipAddress)){
						// The transaction type comes from the configured source ID parsed as an
						// integer. A non-numeric ID throws, is caught below, and leaves the
						// response at "0".
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						if(fileTrans.transToFormatTAF(transFormat)){
							if(fileTrans.transEventAction(transFormat)){
								dataResponse = "1";
							}
							else{
								isMsgDebug = true;
							}
						}
						else{
							// A non-empty error-file name means the transaction was saved, so it
							// is still acknowledged with "1".
							fileError = fileTrans.transToFileError(transFormat);
							if(!fileError.equals("")){
								log.debug("Write transaction online to " + fileError + " : " + "Write TAF File error [" + msgData + "]");
								dataResponse = "1";															
							}															
							isMsgDebug = true;
						}
					}
					else{
						fileError = fileTrans.transToFileError(transFormat);
						if(!fileError.equals("")){
							log.debug("Write transaction online to " + fileError + " : " + "Set Transaction error [" + msgData + "]");
							dataResponse = "1";															
						}
						isMsgDebug = true;
					}
					// The sequence is captured whenever data was present, but it is appended only
					// for command 84.
					seq = "," + transFormat.getSequence();
				}
				else{
					dataResponse = "1";

				}
			}
			catch(Exception e){
				log.error("TAFFResponseOnline Exception:" + e.getMessage());
				e.printStackTrace();
			}
			
			String msgDebug = "";
			// Command and response are added to the display only when some processing step failed.
			if(isMsgDebug){
				msgDebug = ", command=" + command + ", response=" + dataResponse;
			}
			
			if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
				guiCenter.ShowDataOnline(msgData + " [" + ipAddress + "]" + msgDebug);
			}
			else{
				guiCenter.ShowDataOnline(msgData + " [" + client + "]" + msgDebug);
			}
			
			try{
				// Nothing is sent if the client is no longer in the online manager's client list.
				if(ssOnline != null && ssOnline.isInClientThreadList(client)){
					if(command.trim().equals("84")){
						// For command 84, a response of "1" with sequence 12 becomes "1,12" before
						// MU65Protocol formats it.
						dataResponse += seq;
					}
					String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
					ssOnline.sendResponse(client, outCmd);
				}
			}
			catch(Exception e){
				this.log.error("TAFFResponseOnline Send Response Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * @return the ssMU
	 */
	public ServerSocketManager getSsMU() {
		// Null before the first CreateSocket with a usable port, and replaced when the port
		// changes.
		return ssMU;
	}

	/**
	 * @param ssMU the ssMU to set
	 */
	public void setSsMU(ServerSocketManager ssMU) {
		// A manager set here is reused by CreateSocket when the port is unchanged, and reopened
		// there if it is closed.
		this.ssMU = ssMU;
	}
	
}
