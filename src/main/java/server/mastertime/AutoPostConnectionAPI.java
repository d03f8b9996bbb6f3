package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;

/**
 * Background worker that drains the HARDWARE_CONNECTION queue in SQLite (the last connection
 * status of each device, written by GuiCenter.setHardwareConnection), posts each status to the
 * masterTime API and deletes the row when the API takes it. It runs while isDone is true.
 */
public class AutoPostConnectionAPI extends AutoPostAPIThread {

	public AutoPostConnectionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite, "Post Connection Status", "Auto Post Connection API");
	}

	protected void AddToGuiCenter() {
		this.guiCenter.AddPostStatusServer(this);
	}

	protected void RemoveFromGuiCenter() {
		this.guiCenter.RemovePostStatusServer(this);
	}

	protected boolean PostNext(APIMasterTime api, String serverCode) {
		HardwareConnectionObj hwConnection = this.sqLite.selectHardwareConnection();
		// An empty queue waits one second and keeps the current login.
		if (hwConnection == null) {
			this.setTimeSleepSecond(1);
			return true;
		}
		boolean loginOK = true;
		String sn = hwConnection.getDevice_sn();
		String response = api.postHardwareConnection(api.getAccessToken(), sn, hwConnection.getResponse_json());
		int code = api.getResponseCode();
		String msg = serverCode + " Post Connection Status " + sn + " [" + response + "]";
		// A row leaves the queue only on a 2xx, 400 or 404. Any other code keeps it queued, so it
		// is posted again.
		if (code >= 200 && code < 300) {
			this.sqLite.deleteHardwareConnection(hwConnection);
			this.guiCenter.ShowProcess(msg);
		} else if (code == 400 || code == 404) {
			// the API does not take this status, so it is dropped
			this.sqLite.deleteHardwareConnection(hwConnection);
			this.guiCenter.ShowProcess(msg);
			this.log.error(msg);
		} else if (code == 401) {
			// On a 401 the token is refreshed once. If that fails, false makes the base class log
			// in again by UUID, and the row stays queued.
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
		// A short pause between posts, skipped once the thread is stopping.
		if (this.isDone()) {
			try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		return loginOK;
	}
}
