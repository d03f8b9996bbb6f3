package server;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;

/**
 * When deleting logs is on, deletes the files in the LOG folder and its sub-folders last changed
 * more than the configured number of days ago.
 */
public class DeleteLogFileProcess extends Thread {

	private GuiCenter guiCenter = null;
	private Logger log = LogManager.getLogger(DeleteLogFileProcess.class.getName());

	public DeleteLogFileProcess(GuiCenter guiCenter) {
		super();
		this.guiCenter = guiCenter;
	}

	@Override
	public void run() {
		FileIOManager fileIO = this.guiCenter.getFileIO();
		// Nothing is deleted when deleting is off or the keep period is zero or less. Such a
		// period would put the limit at now or later.
		if (!fileIO.isDeleteLog() || fileIO.getDayKeepLog() <= 0) {
			return;
		}
		// The 24L makes the product long, so 30 days gives 30 * 86,400,000 = 2,592,000,000 ms,
		// which is past the int range.
		long limit = System.currentTimeMillis() - fileIO.getDayKeepLog() * 24L * 60L * 60L * 1000L;
		int count = this.deleteOlder(new File(fileIO.getPathLOG()), limit);
		String msg = "Delete Log File older than " + fileIO.getDayKeepLog() + " days : " + count + " file(s)";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}

	/**
	 * Deletes the files of the folder and its sub-folders (LOG/Server, LOG/IDUpload …) last
	 * changed before limit; returns how many were deleted.
	 */
	private int deleteOlder(File dir, long limit) {
		int count = 0;
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable folder, which counts as nothing
		// deleted.
		if (files != null) {
			for (File file : files) {
				// Folders are walked but never removed, even when left empty.
				if (file.isDirectory()) {
					count += this.deleteOlder(file, limit);
				} else if (file.lastModified() < limit) {
					if (file.delete()) {
						count++;
					} else {
						this.log.error("Delete log file fail : " + file.getName());
					}
				}
			}
		}
		return count;
	}
}
