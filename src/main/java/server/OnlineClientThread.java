/*
 * Handles one transaction message pushed by an online client on its own thread, then answers it.
 * run parses the message into a FormatFileTrans, writes it in TAF format and runs its event action
 * through FileIOTransaction. If parsing or the TAF write fails, it writes to the error file
 * instead. It shows the message in the GUI, then, if the client is still connected, sends a
 * response of 1 (handled or kept in the error file) or 0 through the socket manager.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.IncomingCommandEvent;
import golfz.mj.server.socketmanager.ServerSocketManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class OnlineClientThread extends Thread {
	private IncomingCommandEvent event = null;
	private ServerSocketManager ssOnline = null;
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = null;

	public OnlineClientThread(IncomingCommandEvent event, ServerSocketManager ssOnline, GuiCenter guiCenter,
			FileIOManager fileIO) throws Exception {
		this.event = event;
		this.ssOnline = ssOnline;
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public synchronized void run(){

		if (this.event != null) {
			boolean isMsgDebug = false;
			String msgData = this.event.getMessageData();
			String command = this.event.getCommandCode();
			String client = this.event.getClientIdentifier();
			String dataResponse = "0";
			String seq = "";
			// This defaults to the raw client identifier and is turned into an IP address only
			// under the local network feature; that form is stored with the transaction.
			String ipAddress = client;

			if (this.fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				ipAddress = StringUtil.formatIpAddress(client);
			}

			try {
				if (msgData.trim().length() != 0) {
					String fileError = "";
					FileIOTransaction fileTrans = new FileIOTransaction(this.guiCenter, this.fileIO);
					FormatFileTrans transFormat = new FormatFileTrans();

					if (transFormat.setTransaction(msgData, ipAddress)) {
						// The configured source ID must parse as an integer; otherwise the whole
						// block drops to the catch and the reply stays 0.
						transFormat.setTypeTransaction(Integer.parseInt(this.fileIO.getTransSourceID()));

						if (fileTrans.transToFormatTAF(transFormat)) {
							if (fileTrans.transEventAction(transFormat)) {
								dataResponse = "1";
							}else{
								isMsgDebug = true;
							}
						}else{
							fileError = fileTrans.transToFileError(transFormat);
							if (!fileError.equals("")) {
								this.log.debug("Write transaction online to " + fileError + " : Write TAF File error [" + msgData + "]");
								dataResponse = "1";
							}

							isMsgDebug = true;
						}
					}else{
						fileError = fileTrans.transToFileError(transFormat);
						if (!fileError.equals("")) {
							this.log.debug("Write transaction online to " + fileError + " : Set Transaction error [" + msgData + "]");
							dataResponse = "1";
						}

						isMsgDebug = true;
					}

					seq = "," + transFormat.getSequence();
				}else{
					// A blank message is acknowledged with 1 and nothing is written.
					dataResponse = "1";
				}
			} catch (Exception e) {
				this.log.error("OnlineClientThread Run Exception:" + e.getMessage());
				e.printStackTrace();
			}

			String msgDebug = "";
			if (isMsgDebug) {
				// This text is added to the shown line only when the message left the normal path,
				// e.g. ", command=84, response=1" after a write to the error file.
				msgDebug = ", command=" + command + ", response=" + dataResponse;
			}

			if (this.fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				this.guiCenter.ShowDataOnline(msgData + " [" + ipAddress + "]" + msgDebug);
			}else {
				this.guiCenter.ShowDataOnline(msgData + " [" + client + "]" + msgDebug);
			}

			try {
				if (this.ssOnline != null) {
    				if (this.ssOnline.isInClientThreadList(client)) {

    					// command 84 carries the transaction sequence back in the response
    					if (command.trim().equals("84")) {
    						// With response 1 and sequence 42 the data becomes "1,42"; for a blank
    						// message seq is empty and the data stays "1".
    						dataResponse +=  seq;
						}

    	    			String outCmd = MU65Protocol.getResponseMessage(command, dataResponse);
    	    			this.ssOnline.sendResponse(client, outCmd);
    				}
    			}
			} catch (Exception e) {
				this.log.error("OnlineClientThread Send Response Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
