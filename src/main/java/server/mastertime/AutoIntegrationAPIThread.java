/*
 * Keeps one worker slot per server setting in an array indexed like the settings, and walks it
 * every five seconds. A slot gets a new worker only when it is empty or its worker has finished
 * and GuiCenter lists that server code for integration. While the option is off, each filled slot
 * is stopped and cleared. The pause checks isDone each second, so a stop takes effect within about
 * a second.
 */
package server.mastertime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.obj.ServerConfigInfo;

/**
 * Supervisor of the integration API workers: while the integration option is on it keeps one
 * AutoIntegrationAPI running for each server setting of the INI file, and stops it when the
 * option is turned off. setDone(false) stops it and the workers it started.
 */
public class AutoIntegrationAPIThread extends Thread {

	private static final int CHECK_SECOND = 5;

	private GuiCenter 		guiCenter 	= null;
	private FileIOManager 	fileIO 		= null;

	private boolean isDone = true;

	private Logger log = LogManager.getLogger(AutoIntegrationAPIThread.class.getName());

	public AutoIntegrationAPIThread(GuiCenter guiCenter, FileIOManager fileIO) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
	}

	@Override
	public void run() {
		String msg = "Open AutoIntegrationAPI";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);

		// The settings are read once, so settings added to the INI file later are used only by a
		// new instance of this thread.
		ServerConfigInfo[] servers = this.guiCenter.getIniFile().getListServerConfigMasterTimeAPI();
		AutoIntegrationAPI[] workers = new AutoIntegrationAPI[servers.length];

		while (this.isDone) {
			try {
				// Checking isDone here too ends a pass partway through once a stop is asked.
				for (int i = 0; i < servers.length && this.isDone; i++) {
					if (this.fileIO.isIntegrationAPI()) {
						// A worker that has finished counts as not running, so a worker that ended
						// is replaced on a later pass.
						boolean isRunning = workers[i] != null && workers[i].isAlive();
						if (!isRunning && this.guiCenter.GetServerIntegrateList(servers[i].getServer_code())) {
							workers[i] = new AutoIntegrationAPI(this.guiCenter, this.fileIO, servers[i], this.guiCenter.getSqLite());
							workers[i].start();
						}
					} else if (workers[i] != null) {
						workers[i].setDone(false);
						workers[i] = null;
					}
				}
			} catch (Exception ex) {
				// A failed pass is logged, and the loop carries on after the usual pause.
				this.log.error("Auto IntegrationAPI Thread Exception: " + ex.getMessage());
			}
			this.setTimeSleepSecond(CHECK_SECOND);
		}

		// Workers are only told to stop; this thread does not wait for them to end.
		for (AutoIntegrationAPI worker : workers) {
			if (worker != null) {
				worker.setDone(false);
			}
		}
		msg = "Close AutoIntegrationAPI";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}

	/**
	 * Sleeps one second at a time, up to the given count. For example, 5 gives at most five
	 * sleeps, and it returns early once isDone is false.
	 */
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
