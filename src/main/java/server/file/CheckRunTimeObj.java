package server.file;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks the runtime environment once the main window is up: logs the Java runtime and memory,
 * and resolves every working directory, which creates the missing ones. The database and the
 * server sockets are opened by CheckRuntime, started from GuiCenter.ini through
 * WaitForConnecting.
 */
public class CheckRunTimeObj {
	private Logger log = LogManager.getLogger(this.getClass().getName());

	public CheckRunTimeObj() {
	}

	public void CheckRuntime(FileIOManager fileIO) {
		Runtime runtime = Runtime.getRuntime();
		// 1048576 = 1024 * 1024 bytes. For example, 268435456 bytes show as 256 MB, with integer
		// division dropping the rest.
		long mb = 1048576;
		this.log.info("Java " + System.getProperty("java.version") + " on " + System.getProperty("os.name") + " "
				+ System.getProperty("os.arch") + ", processors " + runtime.availableProcessors());
		this.log.info("Memory free " + (runtime.freeMemory() / mb) + " MB, total " + (runtime.totalMemory() / mb)
				+ " MB, max " + (runtime.maxMemory() / mb) + " MB");
		// Without a FileIOManager, only the runtime is logged.
		if (fileIO != null) {
			// each path getter creates its directory when it is missing
			fileIO.displayDirectory();
			this.log.info("Path Current --> " + fileIO.getCurPath() + ", Path Config --> " + fileIO.getPathConfig());
		}
	}
}
