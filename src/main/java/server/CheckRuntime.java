package server;

import javax.swing.JDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.gui.GuiCenter;
import server.gui.TAFFConnectionTablePanel;

/**
 * Background worker that either tears down (isConnect false) or brings up (isConnect true) the
 * server socket and database, then hides the loading dialog and re-enables the configuration
 * controls.
 */
public class CheckRuntime extends Thread{
	private GuiCenter guiCenter = null;
	private JDialog dlgImg = null;
	private boolean isConnect = false;
	private ServerManagement servM = null;
	private SQLiteManager sqLite = null;
	private Logger log = null;
	
	public CheckRuntime(GuiCenter guiCenter, JDialog dlgImg, boolean isConnect) throws Exception {
		this.guiCenter = guiCenter;
		this.dlgImg = dlgImg;
		this.isConnect = isConnect;
		servM = guiCenter.getServM();
		sqLite = guiCenter.getSqLite();
		log = LogManager.getLogger(getClass().getName());
    }
	
	public void run(){
		String msgDisplay = "";
		if(!isConnect){
			//close connection program
			guiCenter.ClearHanvonClientList();
			// Polls every 500 ms until GuiCenter supplies a ServerManagement; there is no timeout,
			// so this thread waits as long as getServM() returns null.
			while(servM == null){
				servM = guiCenter.getServM();
				if(servM == null){
					try{
						Thread.sleep(500);
					}catch(InterruptedException iex){
						iex.printStackTrace();
					}
				}
			}
			if(servM.CloseSocket()){
				// Only reached when CloseSocket() reports success; waits for the GUI connect flag
				// to drop before updating the status icon, again with no timeout.
				while(guiCenter.isConnect()){
					try{
						Thread.sleep(500);
					}catch(InterruptedException iex){
						iex.printStackTrace();
					}
				}
				
				//show icon signal on toolbar and change title in TAB panel
				guiCenter.UpdateIconStatusBar(false);
				log.info("Disconnect Program");
			}
			
			//disconnect database
			boolean baseConnect = true;
			int tryDisconnect = 0;
			// Retries DisconnectDatabase() at most 3 times, 500 ms apart.
			while(baseConnect && tryDisconnect < 3){
				if(sqLite.DisconnectDatabase()){
					msgDisplay = "Disconnect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					baseConnect = false;
				}else{
					msgDisplay = "Disconnect Database Fail";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					++tryDisconnect;
					try{
						Thread.sleep(500);
					}catch(InterruptedException iex){
						iex.printStackTrace();
					}
				}
			}
		}else{
			//open connection program
			//create delete file process
			try{
				new DeleteLogFileProcess(guiCenter).start();
			}catch(Exception e){
				msgDisplay = "Open DeleteLogFileProcess Fail";
				guiCenter.ShowProcess(msgDisplay);
				log.error(msgDisplay + " :: " + e.getMessage());
				e.printStackTrace();
			}

			//connect database
			boolean baseConnect = false;
			int tryConnect = 0;
			// At most 3 connection attempts, 500 ms apart; if all fail the code still goes on to
			// build the panel and start the socket without a database.
			while(!baseConnect && tryConnect < 3){
				baseConnect = sqLite.ConnectDatabase();
				if(baseConnect){
					msgDisplay = "Connect Database Complete";
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
					// The version is set first, then all tables are dropped and recreated, so
					// every successful start begins with empty tables.
					guiCenter.getIniFile().setSoftwareNewVersion();	//set software version for refresh database table
					sqLite.dropTableBySQLite();						//drop all old databases table
					sqLite.createTableBySQLite();					//always create new database table
					if(!guiCenter.getFileIO().isPostStatusOnline()){
						//when status online isn't send to outside network automatically...	
						//delete all transaction when you start program
						sqLite.deletePostTransactionByCommand(Integer.toString(1));
					}
				}else{
					++tryConnect;
					try{
						Thread.sleep(500);
					}catch(InterruptedException iex){
						iex.printStackTrace();
					}
				}
			}

			//create center connect panel
			guiCenter.setTaffConnectTable(new TAFFConnectionTablePanel(guiCenter));
			// Controls are set for the connecting state and buttons disabled while the socket is
			// being started; they are re-enabled at the end of run().
			guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
			guiCenter.getSystemConfig(servM).SetButtonControl(false);

			//start server socket
			if(guiCenter.getFileIO().getRuntimeSet() != 0){
				while(servM == null){
					servM = guiCenter.getServM();
					if(servM == null){
						try{
							Thread.sleep(500);
						}catch(InterruptedException iex){
							iex.printStackTrace();
						}
					}
				}
				
				if(guiCenter.getFileIO().isAutoStart()){
					boolean isSocketOk = false;
					if(servM != null){
						isSocketOk = servM.CreateSocket();
					}
					
					if(isSocketOk){
						guiCenter.UpdateIconStatusBar(true);
						guiCenter.setConnect(true);
					}else{
						// Clearing isConnect here makes the final SetEnabledDefault show the
						// disconnected state after a failed socket creation.
						isConnect = isSocketOk;
						guiCenter.UpdateIconStatusBar(false);
						guiCenter.setConnect(false);
						guiCenter.getMainGui().GetDlgWarningConnect("Create ServerSocket Fail,\nPlease setup IP Address & Port Connection");
						if(servM != null){
							servM.CloseSocket();
						}
					}
				}else{
					msgDisplay = "Serversocket isn't auto start, please set Automatic Start on System Configuration";
					isConnect = false;
					guiCenter.UpdateIconStatusBar(false);
					guiCenter.setConnect(false);
					guiCenter.getMainGui().GetDlgWarningConnect(msgDisplay);
					if(servM != null){
						servM.CloseSocket();
					}
					guiCenter.ShowProcess(msgDisplay);
					log.info(msgDisplay);
				}
			}else{
				//warning user that data config cannot read from file
				isConnect = false;
				guiCenter.UpdateIconStatusBar(false);
				guiCenter.setConnect(false);
				guiCenter.getMainGui().GetDlgWarningSetDataConfig();
			}
		}
		
		//close dialog loading disconnect or connect 
		if(dlgImg != null){
			dlgImg.setVisible(false);
			dlgImg.dispose();
		}
		
		//unvisible wait on tab and button start when disconnect
		//visible wait on tab and button start when connect
		guiCenter.getSystemConfig(servM).SetEnabledDefault(isConnect);
		guiCenter.getSystemConfig(servM).SetButtonControl(true);
	}
	
}
