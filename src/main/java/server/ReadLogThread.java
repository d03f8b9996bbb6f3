/*
 * Reads the log file of one client on its own thread and puts the text into the given text pane.
 */
package server;

import javax.swing.JDialog;

import server.file.FileIOManager;
import server.utility.process.DestroyDialogbox;

import utility.textPaneUI.MyJTextPane;

public class ReadLogThread extends Thread{
	private FileIOManager fileIO = null;
	private String client = null;
	private MyJTextPane txtPane = null;
	private DestroyDialogbox dlg = null;


	public ReadLogThread(FileIOManager filIO, String client, MyJTextPane txtPane, DestroyDialogbox dlg, JDialog dlgWait)throws Exception{
		this.fileIO = filIO;
		this.client = client;
		this.txtPane = txtPane;
		this.dlg = dlg;
	}

	public void run(){
		// setDone(false) is called on the dialog only after the read has finished. A null result
		// is printed to standard output and leaves the pane unchanged.
		String str_log = this.fileIO.readLogFile(this.client);

		if (this.dlg != null) {
			this.dlg.setDone(false);
		}

		if(str_log == null){
			System.out.println("log == null");
		}else{
			if (this.txtPane != null) {
				this.txtPane.Display(str_log);
			}
		}
	}

}
