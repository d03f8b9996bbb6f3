/*
 * Polls the clock about once a second on its own thread and asks the server manager held by
 * GuiCenter to open or close the online socket. The schedule times and the interval are read from
 * FileIOManager on every pass, so changed settings apply without a restart. The loop runs while
 * isDone stays true.
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;

/**
 * Opens the online socket at the scheduled times (online time 1 to 4, "HH:mm") and closes it
 * again after the online interval in minutes; an interval of 0 or less leaves it open until the
 * thread is stopped with setDone(false).
 */
public class OnlineScheduleThread extends Thread {

	private boolean isDone = true;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = LogManager.getLogger(OnlineScheduleThread.class.getName());
	private DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

	public OnlineScheduleThread(GuiCenter guiCenter, FileIOManager fileIO) {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
	}

	@Override
	public void run() {

		this.guiCenter.ShowProcess("Open OnlineScheduleThread");
		this.log.info("Open OnlineScheduleThread");

		// lastOpenTime keeps one scheduled minute from opening again on later polls. closeAt is
		// when the open window ends, or null when no close is pending.
		String lastOpenTime = "";
		LocalDateTime closeAt = null;

		while (this.isDone) {
			LocalDateTime now = LocalDateTime.now();
			String currentTime = now.format(this.timeFormat);

			// open once per scheduled minute
			if (!currentTime.equals(lastOpenTime) && isScheduleTime(currentTime)) {
				lastOpenTime = currentTime;
				if (this.guiCenter.getServM() != null && this.guiCenter.getServM().OnlineSchedule(true)) {
					int interval = this.fileIO.getOnlineIntervalMinute();
					// closeAt changes only when OnlineSchedule(true) succeeds. Opening at 08:00:10
					// with an interval of 30 gives 08:30:10, and a later scheduled open replaces
					// it.
					closeAt = (interval > 0) ? now.plusMinutes(interval) : null;
					this.log.info("Online schedule " + currentTime + " open for " + interval + " minute(s)");
				}
			}

			// !isBefore closes on the first poll at or after closeAt, not at the exact second.
			if (closeAt != null && !now.isBefore(closeAt)) {
				closeAt = null;
				if (this.guiCenter.getServM() != null) {
					this.guiCenter.getServM().OnlineSchedule(false);
				}
				this.log.info("Online schedule close " + currentTime);
			}

			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		this.guiCenter.ShowProcess("Close OnlineScheduleThread");
		this.log.info("Close OnlineScheduleThread");
	}

	/**
	 * Settings are only trimmed, so a time must be zero-padded: "8:00" never matches "08:00". Null
	 * slots are skipped.
	 */
	private boolean isScheduleTime(String currentTime) {
		String[] times = { this.fileIO.getOnlineTime1(), this.fileIO.getOnlineTime2(),
				this.fileIO.getOnlineTime3(), this.fileIO.getOnlineTime4() };
		for (String time : times) {
			if (time != null && time.trim().equals(currentTime)) {
				return true;
			}
		}
		return false;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
}
