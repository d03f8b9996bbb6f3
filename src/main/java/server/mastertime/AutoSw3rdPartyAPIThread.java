package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Supervisor of the masterTime API workers, one set per server setting of the INI file. A server
 * with a token and no company UUID first gets its UUID from the API. Each second it starts
 * AutoGetTransactionAPI at the configured get times or when the menu asks for a manual get, and
 * keeps one AutoPostTransactionAPI, AutoPostConnectionAPI and AutoPostEnrollEmployeeAPI running
 * while the matching option is on. setDone(false) stops it and the workers it started.
 */
public class AutoSw3rdPartyAPIThread extends Thread {

	private GuiCenter 		guiCenter 	= null;
	private FileIOManager 	fileIO 		= null;

	private boolean isDone = true;

	/**
	 * Each worker array is indexed like servers. A slot holds the last worker started for that
	 * server, or null.
	 */
	private ServerConfigInfo[] servers = null;
	private AutoGetTransactionAPI[] getThreads = null;
	private AutoPostTransactionAPI[] postThreads = null;
	private AutoPostConnectionAPI[] postStatusThreads = null;
	private AutoPostEnrollEmployeeAPI[] postEnrollThreads = null;
	// the minute of the last automatic get, so one get time starts one get
	private String lastAutoTime = "";

	private Logger log = LogManager.getLogger(AutoSw3rdPartyAPIThread.class.getName());

	public AutoSw3rdPartyAPIThread(GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
	}

	@Override
	public void run() {
		String msg = "Open AutoSw3rdPartyAPI";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);

		// The server list and the worker arrays are set once per run. A server added to the INI
		// file later is seen only after a restart.
		this.servers = this.guiCenter.getIniFile().getListServerConfigMasterTimeAPI();
		int size = this.servers.length;
		this.getThreads = new AutoGetTransactionAPI[size];
		this.postThreads = new AutoPostTransactionAPI[size];
		this.postStatusThreads = new AutoPostConnectionAPI[size];
		this.postEnrollThreads = new AutoPostEnrollEmployeeAPI[size];
		// The UUID is fetched once, before the loop. A server whose fetch fails keeps an empty
		// UUID, and its posting workers wait in their login retry.
		for (ServerConfigInfo server : this.servers) {
			if (!StringUtil.isEmpty(server.getApp_token()) && StringUtil.isEmpty(server.getCompany_uuid())) {
				this.getCompanyUUID(server);
			}
		}

		while (this.isDone) {
			try {
				String currentTime = DatetimeUtil.getCurrentTimeShort();
				boolean isManual = this.guiCenter.isManualGetTransMTT();
				// Once a get has started, lastAutoTime blocks a second automatic get in the same
				// minute. If no server started one, the next pass in that minute tries again.
				boolean isAuto = this.fileIO.isAutoGetTransaction() && !currentTime.equals(this.lastAutoTime)
						&& this.isGetTime(currentTime);
				boolean isManualStarted = false;
				boolean isAutoStarted = false;
				for (int i = 0; i < size && this.isDone; i++) {
					ServerConfigInfo server = this.servers[i];
					String code = server.getServer_code();

					// A server whose get is still running is skipped. If no server starts, a
					// manual request stays pending for the next pass.
					if ((isManual || isAuto) && !isAlive(this.getThreads[i]) && this.guiCenter.GetServerGetList(code)) {
						if (isManual) {
							String range = "";
							if (!this.fileIO.getStDateManual().equals("") || !this.fileIO.getEdDateManual().equals("")) {
								range = " " + this.fileIO.getStDateManual() + " To " + this.fileIO.getEdDateManual();
							}
							this.fileIO.setMsgGetTrans("Manual" + range);
						} else {
							// An automatic get clears the manual dates before its worker starts,
							// so a leftover manual range does not limit it.
							this.fileIO.setStDateManual("");
							this.fileIO.setEdDateManual("");
							this.fileIO.setMsgGetTrans("Auto " + currentTime);
						}
						this.getThreads[i] = new AutoGetTransactionAPI(this.guiCenter, this.fileIO, server);
						this.getThreads[i].start();
						// When manual and auto fall in the same pass, the get counts as manual.
						// lastAutoTime is left unchanged, so an automatic get can still start
						// later in that minute.
						if (isManual) {
							isManualStarted = true;
						} else {
							isAutoStarted = true;
						}
					}

					// The same pattern holds for each posting worker. While the option is on, a
					// dead worker is started again. When it is off, the worker is asked to stop
					// and its slot is cleared.
					if (this.fileIO.isPostTransaction()) {
						if (!isAlive(this.postThreads[i]) && this.guiCenter.GetServerPostList(code)) {
							this.postThreads[i] = new AutoPostTransactionAPI(this.guiCenter, this.fileIO, server, this.guiCenter.getSqLite());
							this.postThreads[i].start();
						}
					} else if (this.postThreads[i] != null) {
						this.postThreads[i].setDone(false);
						this.postThreads[i] = null;
					}

					if (this.fileIO.isPostStatusOnline()) {
						if (!isAlive(this.postStatusThreads[i]) && this.guiCenter.GetServerPostStatusList(code)) {
							this.postStatusThreads[i] = new AutoPostConnectionAPI(this.guiCenter, this.fileIO, server, this.guiCenter.getSqLite());
							this.postStatusThreads[i].start();
						}
					} else if (this.postStatusThreads[i] != null) {
						this.postStatusThreads[i].setDone(false);
						this.postStatusThreads[i] = null;
					}

					if (this.fileIO.isPostEnrollEmployee()) {
						if (!isAlive(this.postEnrollThreads[i]) && this.guiCenter.GetServerPostEnrollList(code)) {
							this.postEnrollThreads[i] = new AutoPostEnrollEmployeeAPI(this.guiCenter, this.fileIO, server, this.guiCenter.getSqLite());
							this.postEnrollThreads[i].start();
						}
					} else if (this.postEnrollThreads[i] != null) {
						this.postEnrollThreads[i].setDone(false);
						this.postEnrollThreads[i] = null;
					}
				}
				// The request is cleared only after the loop, so every server started in this pass
				// is given the same manual dates.
				if (isManualStarted) {
					// the workers have copied the manual dates, so the next get is by ID again
					this.fileIO.setStDateManual("");
					this.fileIO.setEdDateManual("");
					this.guiCenter.setManualGetTransMTT(false);
				}
				if (isAutoStarted) {
					this.lastAutoTime = currentTime;
				}
			} catch (Exception ex) {
				this.log.error("Auto Sw3rdParty API Thread Exception: " + ex.getMessage());
			}
			// One pass per second, so each HH:mm get time falls on about sixty passes, and
			// lastAutoTime lets only one of them start a get.
			this.setTimeSleepSecond(1);
		}

		// Every worker still held is asked to stop, but run() does not wait for them to end.
		for (int i = 0; i < this.servers.length; i++) {
			if (this.getThreads[i] != null) { this.getThreads[i].setDone(false); }
			if (this.postThreads[i] != null) { this.postThreads[i].setDone(false); }
			if (this.postStatusThreads[i] != null) { this.postStatusThreads[i].setDone(false); }
			if (this.postEnrollThreads[i] != null) { this.postEnrollThreads[i].setDone(false); }
		}
		msg = "Close AutoSw3rdPartyAPI";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}

	/**
	 * Asks the API for the company UUID of the server's token, which the workers log in by, and
	 * keeps it in the INI file. A refusal or an unreachable API leaves it empty until the next start.
	 */
	private void getCompanyUUID(ServerConfigInfo server) {
		APIMasterTime api = new APIMasterTime(this.fileIO.getApiURL(), this.fileIO.isAPILocalServer());
		String uuid = api.getCompanyUUIDSoftware3rdPartyByToken(server.getApp_token());
		String msg = server.getServer_code() + " Get Company UUID by Token masterTime";
		if (StringUtil.isEmpty(uuid)) {
			// A response code of 0 is reported as the API not being reached, and any other code is
			// shown as it came.
			msg += (api.getResponseCode() == 0) ? " Fail: API not reached" : " Fail [" + api.getResponseCode() + "]";
			this.log.error(msg);
		} else {
			this.guiCenter.getIniFile().setAccessUUID(uuid);
			server.setCompany_uuid(uuid);
			msg += " OK";
			this.log.info(msg);
		}
		this.guiCenter.ShowProcess(msg);
	}

	/**
	 * True when currentTime (HH:mm) is one of the four get times; unused times are "**:**".
	 */
	private boolean isGetTime(String currentTime) {
		// Example: with the times "08:00", "12:00", "**:**" and "**:**", gets start only at 08:00
		// and 12:00.
		return currentTime.equals(this.fileIO.getGetTransactionTime1())
				|| currentTime.equals(this.fileIO.getGetTransactionTime2())
				|| currentTime.equals(this.fileIO.getGetTransactionTime3())
				|| currentTime.equals(this.fileIO.getGetTransactionTime4());
	}

	private static boolean isAlive(Thread thread) {
		return thread != null && thread.isAlive();
	}

	private void setTimeSleepSecond(final int second) {
		int loop = 1;
		while (this.isDone && loop <= second) {
			loop++;
			try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}

	public boolean isDone() {
		return this.isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
}
