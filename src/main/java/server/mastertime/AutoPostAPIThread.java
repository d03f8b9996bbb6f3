package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Background worker of one server posting to the masterTime API while isDone is true. It logs in
 * with the company UUID (tried again every 30 seconds until that works, and again whenever a step
 * reports the login lost) and then repeats the subclass's posting step.
 */
public abstract class AutoPostAPIThread extends Thread {

	protected GuiCenter 		guiCenter 	= null;
	protected FileIOManager 	fileIO 		= null;
	protected ServerConfigInfo 	serverInfo 	= null;
	protected SQLiteManager 	sqLite 		= null;

	private boolean	isDone = true;
	/** Job name in the process messages ("Post Transaction") and thread name in the exception log. */
	private String jobName = null;
	private String threadName = null;

	protected Logger log = LogManager.getLogger(getClass().getName());

	protected AutoPostAPIThread(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo,
			SQLiteManager sqLite, String jobName, String threadName) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
		this.jobName = jobName;
		this.threadName = threadName;
	}

	/** Adds this thread to, and removes it from, its list in GuiCenter. */
	protected abstract void AddToGuiCenter();

	protected abstract void RemoveFromGuiCenter();

	/** One posting step; false when the login is lost and must be made again. */
	protected abstract boolean PostNext(APIMasterTime api, String serverCode) throws Exception;

	@Override
	public void run() {
		// The UUID is read once here, so a UUID set on serverInfo later is seen only by a new
		// worker.
		String serverCode = this.serverInfo.getServer_code();
		String uuid = this.serverInfo.getCompany_uuid();

		// The thread is added to its GuiCenter list before the first post. Removal is in the
		// finally block, so the entry also goes when a step throws.
		this.AddToGuiCenter();
		String msg = serverCode + " " + this.jobName + " masterTime Start Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);

		// An exception from the login or from any step ends this worker. The supervisor starts a
		// new one on a later pass, once this thread is no longer alive.
		try {
			APIMasterTime api = new APIMasterTime(this.fileIO.getApiURL(), this.fileIO.isAPILocalServer());
			boolean loginOK = false;
			while (this.isDone) {
				if (!loginOK) {
					// without a UUID or a login nothing is posted; tried again later
					loginOK = !StringUtil.isEmpty(uuid) && api.getLoginSoftware3rdPartyByUUID(uuid);
					if (!loginOK) {
						// With an empty UUID this waits and tries again every 30 seconds until the
						// thread is stopped.
						this.setTimeSleepSecond(30);
						continue;
					}
				}
				// When a step returns false, the next pass logs in again by UUID before it posts.
				loginOK = this.PostNext(api, serverCode);
			}
		} catch (Exception ex) {
			this.log.error(this.threadName + " Thread Exception: " + ex.getMessage());
		} finally {
			this.RemoveFromGuiCenter();
		}
		msg = serverCode + " " + this.jobName + " masterTime End Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}

	/** Sleeps the given seconds, returning early once isDone is false. */
	protected void setTimeSleepSecond(final int second) {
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
