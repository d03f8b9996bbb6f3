package server;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;

/**
 * Writes the templates of a downloaded ID table (DATA\client\ID\ID.IDS) to TPL files, once at a
 * time per client.
 */
public class WriteTPLDownloadIDTable extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String clientRef = null;
	private Logger log = LogManager.getLogger(WriteTPLDownloadIDTable.class.getName());

	public WriteTPLDownloadIDTable(GuiCenter guiCenter, FileIOManager fileIO, String clientRef) {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.clientRef = clientRef;
	}

	@Override
	public void run() {
		String msg = "";
		// a second request for the same client while one runs is skipped
		if (!this.guiCenter.AddClientForUploadTPL(this.clientRef)) {
			msg = "Write TPL from Download ID Table TAFF " + this.clientRef + " is already running";
			this.guiCenter.ShowProcess(msg);
			this.log.info(msg);
			return;
		}
		try {
			// The parts are joined with a backslash to reach the client's ID folder.
			String path = this.fileIO.getPathDATA() + this.clientRef + "\\ID";
			if (this.fileIO.writeTPLFromDownloadIDTable(path)) {
				msg = "Write TPL from Download ID Table TAFF " + this.clientRef + " Complete";
			} else {
				msg = "Write TPL from Download ID Table TAFF " + this.clientRef + " Fail";
			}
			this.guiCenter.ShowProcess(msg);
			this.log.info(msg);
		} finally {
			this.guiCenter.RemoveClientForUploadTPL(this.clientRef);
		}
	}
}
