/*
 * Runs a watchdog loop on its own thread. It ticks once a second, and on every fifth tick it holds
 * the GuiCenter lock while asking it to drop devices that timed out, then logs the names that come
 * back. Opening and closing are reported to the GUI and the log.
 */
package server.hanvon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;

/**
 * Drops the online face devices that have gone quiet (GuiCenter.CheckStatusHanvonClient) every
 * few seconds, until setDone(false).
 */
public class HanvonStatusOnline extends Thread {

	private static final int CHECK_INTERVAL_SECOND = 5;

	private boolean isDone = true;
	private GuiCenter guiCenter = null;
	private Logger log = LogManager.getLogger(HanvonStatusOnline.class.getName());

	public HanvonStatusOnline(GuiCenter guiCenter) {
		super();
		this.guiCenter = guiCenter;
	}

	@Override
	public void run() {
		this.guiCenter.ShowProcess("Open HanvonStatusOnline");
		this.log.info("Open HanvonStatusOnline");

		// Counts one-second ticks from 0, so the first check runs after five sleeps, about five
		// seconds in, and each later check runs five ticks after the one before.
		int second = 0;
		// The flag is read once per tick, so after setDone(false) the loop ends within about a
		// second.
		while (this.isDone) {
			if (second >= CHECK_INTERVAL_SECOND) {
				second = 0;
				String dropped = "";
				// the client list is shared with the online server threads
				synchronized (this.guiCenter) {
					dropped = this.guiCenter.CheckStatusHanvonClient();
				}
				// An empty result means no device was dropped, so nothing is logged.
				if (!dropped.equals("")) {
					this.log.info("Face device timeout : " + dropped);
				}
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			second++;
		}

		this.guiCenter.ShowProcess("Close HanvonStatusOnline");
		this.log.info("Close HanvonStatusOnline");
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
}
