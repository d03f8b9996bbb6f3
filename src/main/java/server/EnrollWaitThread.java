/*
 * Sends one fingerprint enrollment command to a client over the MU65 socket manager, then waits on
 * its own thread for the reply and reports the outcome to the enroll dialog and the text pane. run
 * sends the command with this object as the response listener. The socket layer later calls
 * CommandResponseEvent, which stores the event in eventResult. run polls that field every 500 ms
 * until it is set or the Timer ends the loop. It then turns the reply into a result text, a color
 * and a status code for DialogEnrollFinger.GenerateSuccess.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;

import java.awt.Color;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.gui.dialogbox.DialogEnrollFinger;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;

import utility.textPaneUI.MyJTextPane;

public class EnrollWaitThread extends Thread implements CommandResponseListener{

	private GuiCenter guiCenter = null;
	private String command = null;
	private String client = null;
	/**
	 * This is the payload sent with the command; its length is written into the request log line.
	 */
	private String data_req = null;
	private MyJTextPane txtPane = null;
	private DialogEnrollFinger dlg = null;
	private Logger log = null;
    private CommandResponseEvent eventResult = null;

	public EnrollWaitThread(GuiCenter guiCenter, String command, String client, String data_req,
			MyJTextPane txtPane, DialogEnrollFinger dlg) throws Exception {
		this.guiCenter = guiCenter;
		this.command = command;
		this.client = client;
		this.data_req = data_req;
		this.txtPane = txtPane;
		this.dlg = dlg;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	@Override
	public void run() {
		String result = "";
		int status = 0;
		boolean checkResult = false;
		// This value goes to sendCommand together with the listener; the polling loop below uses
		// the separate timeout from TAFFCommand.
		int times = 35000;
		try {
			// If the client has no connection thread, nothing is sent and checkResult stays false,
			// which leads to the Fail Connection result with status 2.
			if (this.guiCenter.getServM().getSsMU().isInClientThreadList(this.client)) {
				String outCmd = MU65Protocol.getCommandMessage(command, data_req);
				checkResult = this.guiCenter.getServM().getSsMU().sendCommand(this.client, outCmd, this, times);

				String msgDisplay = "Server Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] TAFF " + client + " Data --> " +
						data_req + " Length = " + data_req.length() + " [Result : " + checkResult + "]";

				log.info(this.guiCenter.getFileIO().getLogUser(command) + msgDisplay);
				this.DisplayMsg(msgDisplay);
			}
		}catch (Exception e) {
			checkResult = false;

			// update log
			log.error(this.guiCenter.getFileIO().getLogUser(command) + e.getMessage());
		}

		Color fg;
		if (checkResult) {
	    	// The timeout depends on the command code, and the Timer is also given the client.
	    	int timeout = TAFFCommand.setTimeoutCommand(command, "");
			Timer timer = new Timer(timeout, this.client);
			timer.start();

			// wait until a response arrives or the timer expires
			while(timer.isTimeout()){
				// The loop polls instead of blocking because the reply arrives on the socket
				// layer's thread and only writes eventResult. The loop therefore ends on the first
				// check after that, about 500 ms later at most.
				if (this.eventResult != null) {
					timer.setTimeout(false);
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

    		try{
    			// A null event means no callback came before the loop ended.
    			if (this.eventResult == null) {
					result = "Not Response";
					fg = Color.RED;
    			} else if (this.eventResult.getMessageData() == null) {
					result = "Time Out";
					fg = Color.RED;
    			} else {
        			// Only a reply of the quality byte and a packed template (385 bytes, 818 with
        			// SecuGen, the size the dialog saves) means success with status 1; "?" means the
        			// client does not know the command, any other reply is a failure.
        			if (this.eventResult.getMessageDataAsByteArray().length != (this.guiCenter.getFileIO().isSecuGen() ? 818 : 385)) {
        				if (this.eventResult.getMessageData().equals("?")) {
    						result = "No Command";
        				}else {
        					result = "Fail";
						}
    					fg = Color.RED;
        			} else {
						result = "Enroll Complete";
						fg = new Color(66, 139, 1);
						status = 1;
        			}
    			}
    		}catch(Exception e){
    			result = "Error Exception";
				fg = Color.RED;
    		}
		}else{
			result = "Fail Connection! Please try again.";
			fg = Color.RED;
			// The dialog receives one of three status codes: 0 for any failed or missing reply
			// after a successful send, 1 for a complete enrollment, and 2 when the command could
			// not be sent.
			status = 2;
		}

		this.dlg.GenerateSuccess(result, fg, status);
		this.DisplayMsg("Result Send Enroll Finger <<< " + result);
		this.DisplayMsg("##############################");
	}

	public void DisplayMsg(String msg){
		this.txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] :: " + msg + "\n");
	}

	public void DisplayMsg(String msg, String sign){
		this.txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] " + sign + " " + msg + "\n");
	}

	public CommandResponseEvent getEventResult() {
		return eventResult;
	}

	public void setEventResult(CommandResponseEvent eventResult) {
		this.eventResult = eventResult;
	}

	@Override
	public void CommandResponseEvent(CommandResponseEvent event) {
        this.eventResult = event;

		switch (event.getEventType()) {
		default :
			// update log
			log.info(this.guiCenter.getFileIO().getLogUser(command) + "TAFF Response : " + TAFFCommand.getCommandName(event.getCommandCode()) + "[" + event.getCommandCode() + "] TAFF " + event.getClientIdentifier() + " Data --> " +
					event.getMessageData() + " [Result : " + event.getEventType() + "]");

			this.DisplayMsg("TAFF Response : " + TAFFCommand.getCommandName(event.getCommandCode()) + "[" + event.getCommandCode() + "] TAFF " + client + " Data --> " +
					event.getMessageDataAsByteArray() + " Length = " + event.getMessageDataAsByteArray().length + " [Result : " + event.getEventType() + "]");
		}
	}
}
