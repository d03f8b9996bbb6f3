package server.utility.process;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wait limit for the reply to a command sent to a terminal. isTimeout() is true from construction
 * while the wait goes on; it turns false when the given seconds have passed or when the waiting
 * side calls setTimeout(false) because the reply has come.
 */
public class Timer extends Thread {

	private Logger log = LogManager.getLogger(getClass().getName());

	/** Wait limit in seconds (TAFFCommand.setTimeoutCommand). */
	private int seconds = 0;

	private String client = null;

	/**
	 * True from construction, so the waiting side sees "still waiting" even before start() runs.
	 */
	private volatile boolean timeout = true;

	public Timer(int seconds, String client) {
		this.seconds = seconds;
		this.client = client;
		setDaemon(true);
	}

	@Override
	public void run() {
		// 1000L keeps the product a long, e.g. 30 s gives an end 30000 ms ahead.
		long end = System.currentTimeMillis() + this.seconds * 1000L;
		// Polling every 100 ms means setTimeout(false) ends the loop within about 100 ms.
		while (this.timeout && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				break;
			}
		}
		// Logged only when the limit ran out, not when the reply came first.
		if (this.timeout) {
			this.log.info("Time out " + this.seconds + " s waiting for TAFF " + this.client);
		}
		// False either way once run ends, so this flag alone cannot tell a reply from a timeout.
		this.timeout = false;
	}

	/**
	 * True while still waiting.
	 */
	public boolean isTimeout() {
		return this.timeout;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}
}
