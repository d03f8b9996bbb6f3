/*
 * Sends one general-card write command to a connected TAFF client on its own thread, then waits
 * for the reply and reports the outcome. run() frames the request with MU65Protocol, sends it with
 * this object registered as the response listener, and writes the request to the log and the text
 * pane. The socket layer later calls CommandResponseEvent, which stores the event in eventResult.
 * run() checks that field every 500 ms until it is set or the command's timer ends, then turns the
 * reply into a message, a colour and a status for the dialog.
 */
package server;

import golfz.mj.server.mu65.MU65Protocol;
import golfz.mj.server.socketmanager.CommandResponseEvent;
import golfz.mj.server.socketmanager.CommandResponseListener;

import java.awt.Color;
import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.gui.dialogbox.DialogWriteGeneralCard;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.DatetimeUtil;

import utility.textPaneUI.MyJTextPane;

public class WriteCardWaitThread extends Thread implements CommandResponseListener {
	
	
	private GuiCenter guiCenter = null;
	private String command = null;
	private String client = null;
	private byte[] data_req = null;
	private MyJTextPane txtPane = null;
	private DialogWriteGeneralCard dlg ;
	private Logger log = null;
	private CommandResponseEvent eventResult = null;

	public WriteCardWaitThread(GuiCenter guiCenter, String command,
			String client, byte[] data_req, MyJTextPane txtPane,
			DialogWriteGeneralCard dlg) throws Exception {
		this.guiCenter=guiCenter;
		this.command=command;
		this.client=client;
		this.data_req=data_req;
		this.txtPane = txtPane;
		this.dlg = dlg;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {
		String result = "";
		boolean checkResult = false;
		int status = 0; // 0 => not completed , 1 => Write Complete , 2=> Conn Fail
		// Timeout passed to sendCommand only; the wait for the reply below uses its own
		// per-command timer.
		int times = 35000 ;
		
		try{
			String data_out = null;
			
			// A client not in this list leaves checkResult false, so the outcome is reported as a
			// failed connection with status 2.
			if(guiCenter.getServM().getSsMU().isInClientThreadList(client)){
				byte[] outCmd = MU65Protocol.getCommandMessageAsByteArray(command, data_req);
				checkResult = guiCenter.getServM().getSsMU().sendCommand(client, outCmd, this, times);
				
				data_out = new String(outCmd, LabelUtil.fontThaiByte);
				this.log.info(guiCenter.getFileIO().getLogUser(command)
						+ "Write General Card");
				String msgDisplay = "Server Request : "
					+ TAFFCommand.getCommandName(command) + "[" + command
					+ "] TAFF " + client + " Data --> " + data_out
					+ " Length = " + data_out.length() + " [Result : "
					+ checkResult + "]";
				this.log.info(guiCenter.getFileIO().getLogUser(command) + msgDisplay);
				
				try{
					DisplayMsg("Server Request : "
							+ TAFFCommand.getCommandName(command) + "[" + command
							+ "] TAFF " + client + " Data --> " + new String(data_req, LabelUtil.fontThaiByte)
							+ " Length = " + data_req.length + " [Result : "
							+ checkResult + "]");
				 } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				 }	
				
				
			}
			
		}catch(Exception e){
			// Any exception in this block, even one raised after sendCommand returned true, turns
			// the outcome into a failed connection.
			checkResult = false;
			this.log.error(guiCenter.getFileIO().getLogUser(command) + e.getMessage());
		}
		
		Color fg;
		if(checkResult){
			
			
			// The length of the reply wait comes from TAFFCommand for this command code, separate
			// from the 35000 used when sending.
			int timeout = TAFFCommand.setTimeoutCommand(command, "");
			Timer timer = new Timer(timeout,client);
			timer.start();
			
			// The loop runs while isTimeout() is true; once a response is stored, clearing the
			// flag ends the wait at the next check, so a reply is noticed within about 500 ms.
			while(timer.isTimeout()){
				
				if(eventResult !=null){
					timer.setTimeout(false);
				}
			
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			try{
				// Checks run in order: no event at all, an event with no data, a '?' reply, then a
				// trimmed '1' for success; any other data counts as a failed write.
				if(eventResult ==null){
					//Not Response
					result="Not Response";
					fg=Color.RED;
				
				}else if (eventResult.getMessageData() == null) {
					result = "Time Out";
					//Time out
					fg = Color.RED;
				
				} else if (eventResult.getMessageData().equals("?")) {
					result = "No Command";
					//TAFF No Commands
					fg = Color.RED;
					
				} else if (eventResult.getMessageData().trim().equals("1")) {
					result = "Write General Card Complete";
					fg = new Color(66, 139, 1);
					// Only this branch sets status 1; the other replies leave status at 0, the
					// not-completed value.
					status = 1;
					
				} else {
					result = "Write General Card Fail";
					fg = Color.RED;
					
				}	
				
			}catch(Exception e){
				result = "Error Exception";
				fg = Color.RED;
			
			}
			
		}else{
			result = "Fail Connection! Please try again.";
			fg = Color.RED;
			status = 2; // Conn fail
		}
		
		// The dialog gets the outcome before the closing lines are written to the pane.
		this.dlg.GenerateSuccess(result, fg, status);
		
		DisplayMsg("Result Send Write Card <<< " + result);
		DisplayMsg("##############################");
		
	}// end method
	
	/**
	 * Prefixes each line with the current date and time and ends it with a newline.
	 */
	public void DisplayMsg(String msg) {
		this.txtPane.Display("["
				+ DatetimeUtil.getCurrentDateTime() + "] :: " + msg + "\n");
	}

	public void DisplayMsg(String msg, String sign) {
		this.txtPane.Display("["
				+ DatetimeUtil.getCurrentDateTime() + "] " + sign + " "
				+ msg + "\n");
	}

	@Override
	public void CommandResponseEvent(CommandResponseEvent event) {
		// Stored before any logging, so the polling loop in run() can end even if building the log
		// text throws.
		this.eventResult = event;
		// The switch has only a default branch, so every event type is logged and displayed the
		// same way.
		switch (event.getEventType()) {
		default:
			this.log.info(guiCenter.getFileIO().getLogUser(command) + "TAFF Response : "
					+ TAFFCommand.getCommandName(event.getCommandCode()) + "["
					+ event.getCommandCode() + "] TAFF "
					+ event.getClientIdentifier() + " Data --> "
					+ event.getMessageData() + " [Result : "
					+ event.getEventType() + "]");
			
			DisplayMsg("TAFF Response : "
					+ TAFFCommand.getCommandName(event.getCommandCode()) + "["
					+ event.getCommandCode() + "] TAFF "
					+ client + " Data --> "
					+ event.getMessageData() + " Length = " + event.getMessageDataAsByteArray().length + " [Result : "
					+ event.getEventType() + "]");
			break;
		}// end switch
		
	}

}
