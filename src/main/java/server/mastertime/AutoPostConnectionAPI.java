package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Background worker that drains the HARDWARE_CONNECTION queue in SQLite (the last connection
 * status of each device, written by GuiCenter.setHardwareConnection), posts each status to the
 * masterTime API and deletes the row when the API takes it. It runs while isDone is true.
 */
public class AutoPostConnectionAPI extends Thread {

	private GuiCenter 			guiCenter 	= null;
	private FileIOManager 		fileIO 		= null;
	private ServerConfigInfo 	serverInfo 	= null;
	private SQLiteManager 		sqLite 		= null;

	private boolean	isDone = true;

	private Logger log = LogManager.getLogger(AutoPostConnectionAPI.class.getName());

	public AutoPostConnectionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
	}

	@Override
	public void run() {
		String serverCode = this.serverInfo.getServer_code();
		String uuid = this.serverInfo.getCompany_uuid();

		this.guiCenter.AddPostStatusServer(this);
		String msg = serverCode + " Post Connection Status masterTime Start Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);

		try {
			APIMasterTime api = new APIMasterTime(this.fileIO.getApiURL(), this.fileIO.isAPILocalServer());
			boolean loginOK = false;
			while (this.isDone) {
				if (!loginOK) {
					loginOK = !StringUtil.isEmpty(uuid) && api.getLoginSoftware3rdPartyByUUID(uuid);
					if (!loginOK) {
						this.setTimeSleepSecond(30);
						continue;
					}
				}
				HardwareConnectionObj hwConnection = this.sqLite.selectHardwareConnection();
				if (hwConnection == null) {
					this.setTimeSleepSecond(1);
					continue;
				}
				String sn = hwConnection.getDevice_sn();
				String response = api.postHardwareConnection(api.getAccessToken(), sn, hwConnection.getResponse_json());
				int code = api.getResponseCode();
				msg = serverCode + " Post Connection Status " + sn + " [" + response + "]";
				if (code >= 200 && code < 300) {
					this.sqLite.deleteHardwareConnection(hwConnection);
					this.guiCenter.ShowProcess(msg);
				} else if (code == 400 || code == 404) {
					// the API does not take this status, so it is dropped
					this.sqLite.deleteHardwareConnection(hwConnection);
					this.guiCenter.ShowProcess(msg);
					this.log.error(msg);
				} else if (code == 401) {
					if (!api.getAccessToken(api.getRefreshToken())) {
						loginOK = false;
					}
				} else if (code >= 500) {
					this.log.error(msg);
					this.setTimeSleepSecond(300);
				} else {
					this.log.error(msg);
					this.setTimeSleepSecond(10);
				}
				if (this.isDone) {
					try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
				}
			}
		} catch (Exception ex) {
			this.log.error("Auto Post Connection API Thread Exception: " + ex.getMessage());
		} finally {
			this.guiCenter.RemovePostStatusServer(this);
		}
		msg = serverCode + " Post Connection Status masterTime End Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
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

	public ServerConfigInfo getServerInfo() {
		return this.serverInfo;
	}
}
