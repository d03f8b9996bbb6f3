/*
 * Queries one face device for its information on a worker thread and writes the outcome into one
 * row of a shared report table. run reads the command, address and row from the CommandResultInfo,
 * opens a DeviceHostControl with this object as its listener and logs the request. It then polls
 * every 200 ms until the callback stores a result in pInfor or the Timer ends the wait.
 * notyfyEndofProcess copies a successful result and fills the row, while a failure in the request
 * or in the callback writes the code 2 into column 3 of the row.
 */
package server;

import java.net.Socket;

import javax.swing.table.DefaultTableModel;

import nida.vf1000.control.DeviceHostControl;
import nida.vf1000.infor.JsonDeviceInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.CommandResultInfo;
import server.util.TAFFCommand;
import server.utility.process.Timer;
import server.utility.util.StringUtil;

public class COMToTAFF2 extends Thread implements DeviceProcessListerner {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private DeviceHostControl deviceManage = null;

	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;

	private CommandResultInfo resultInfo = null;
	private Logger log = null;

	private String command = null;
	private String client = null;
	private String clientRef = null;
	private byte[] data_req = null;
	/**
	 * Written by the callback and read by the polling loop in run; it stays null until a result of
	 * 1 arrives, and only that lets the loop stop before the Timer does.
	 */
	private ProcessInfo pInfor = null;

	public COMToTAFF2(GuiCenter guiCenter, FileIOManager fileIO, CellIndependentTable table, DefaultTableModel modelReport, CommandResultInfo resultInfo) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.table = table;
		this.modelReport = modelReport;
		this.resultInfo = resultInfo;
		log = LogManager.getLogger(this.getClass().getName());
	}

	public COMToTAFF2(GuiCenter guiCenter, CellIndependentTable table, DefaultTableModel modelReport, CommandResultInfo resultInfo) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.table = table;
		this.modelReport = modelReport;
		this.resultInfo = resultInfo;
		log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {
		command = resultInfo.getCommand();
		client = resultInfo.getIpAddress();
		clientRef = StringUtil.formatIpAddress(client);
		data_req = resultInfo.getDataRequest().getBytes();
		// The same value is passed to getInformation and used as the Timer length, so both waits
		// stay equal.
		int times = 3000;

		boolean checkResult = false;

		try {

			// Passing this object as the listener means device results come back through the
			// notify methods below rather than as a return value.
			deviceManage = new DeviceHostControl(9922, this);
			deviceManage.getInformation(client, times);

			// This only says the request was sent without an exception; the device answer is
			// handled later in notyfyEndofProcess.
			checkResult = true;

			String data_out = "";
			// data_out is always empty here, so the message shows no data and Length = 0.
			String msgDisplay = "Server Request : " + TAFFCommand.getCommandName(command) + "[" + command + "] FACE " + client + " Data --> " + data_out + " Length = " + data_out.length() + " [Result : " + checkResult + "]";
			log.info(fileIO.getLogUser(command) + msgDisplay);
			guiCenter.ShowProcess(msgDisplay);

		} catch (Exception e) {
			checkResult = false;

			log.error(fileIO.getLogUser(command) + e.getMessage());
		}

		if (checkResult) {
			int timeout = times;
			Timer timer = new Timer(timeout, client);
			timer.start();
			// wait until the device response arrives or the timer expires
			while (timer.isTimeout()) {
				// Clearing the flag ends the loop at its next check, so the thread exits at most
				// about one 200 ms sleep after the callback.
				if (pInfor != null) {
					timer.setTimeout(false);
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// deviceManage is still null when the DeviceHostControl constructor itself threw.
			if (deviceManage != null) {
				deviceManage.closeProcess();
			}
			UpdateTableResult(command, 2);
		}
	}

	/**
	 * Type 1 means a device response held in pInfor; any other type is written as-is into column 3
	 * of the row taken from resultInfo, and that row is then repainted.
	 */
	private void UpdateTableResult(String command, int type) {
		int result = 0;
		int row_update = resultInfo.getRowCurrent();

		int cmd = 0;
		boolean chk_case = true;
		try {
			// chk_case ends false for non-numeric commands and for 47 or 48; for example "F2"
			// fails parseInt, so the response branch below can run, while "21" leaves it true and
			// type 1 changes nothing.
			cmd = Integer.parseInt(command);
			chk_case = true;

			if (cmd == 47 || cmd == 48) {
				chk_case = false;
			}

		} catch (Exception e) {
			chk_case = false;
		}

		switch (type) {
		case 1: // Response

			if (!chk_case && command.equals("F2")) {
				// Result 1 fills columns 4 to 8 from the JSON in the buffer output, with counts
				// shown as real/max; if the JSON constructor throws, nothing is written, not even
				// column 3.
				if (pInfor.getProcessResult() == 1) {
					try {
						JsonDeviceInfo jsondeviceinfo = new JsonDeviceInfo(pInfor.getBufferOut());

						table.setValueAt(pInfor, row_update, 3);

						table.setValueAt(jsondeviceinfo.getTime(), row_update, 4);
						table.setValueAt(jsondeviceinfo.getEdition(), row_update, 5);
						table.setValueAt(jsondeviceinfo.getType(), row_update, 6);
						table.setValueAt(jsondeviceinfo.getReal_facerecord() + "/" + jsondeviceinfo.getMax_facerecord(), row_update, 7);
						table.setValueAt(jsondeviceinfo.getReal_employee() + "/" + jsondeviceinfo.getMax_employee(), row_update, 8);

					} catch (Exception e) {

					}
				} else {
					table.setValueAt(pInfor, row_update, 3);
				}

				modelReport.fireTableRowsUpdated(row_update, row_update);

				modelReport.fireTableRowsUpdated(row_update, row_update);
			}

			break;

		default:
			table.setValueAt(type, row_update, 3);
			modelReport.fireTableRowsUpdated(row_update, row_update);
			break;
		}
	}

	@Override
	public void notifyConnectedDevice(Socket deviceSocket, String ipAddress) {
		String msgDisplay = "Face Device IP:" + ipAddress + " Connected ";
		guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F2") + msgDisplay);
	}

	@Override
	public void notifyDisConnectDevice(String ipAddress) {
		String msgDisplay = "Face Device IP:" + ipAddress + " DisConnected ";
		guiCenter.ShowTAFFConnection(msgDisplay);
		log.info(fileIO.getLogUser("F2") + msgDisplay);
	}

	@Override
	public void notyfyEndofProcess(ProcessInfo processInfo) {
		// Only result 1 counts as success: the ProcessInfo is deep-copied by serialization into
		// pInfor, which fills the table row and stops the polling loop in run.
		if (processInfo.getProcessResult() == 1) {
			guiCenter.ShowProcess("notyfyEndofProcess : " + processInfo.getCommandName() + " Result " + Integer.toString(processInfo.getProcessResult()) + " " + processInfo.getErrorMsg());

			String msgDisplay = "Face Response : Get Information ID: " + client + " Data --> " + processInfo.getBufferOut() + " [Result : " + processInfo.getProcessResult() + "] " + processInfo.getErrorMsg();
			log.info(fileIO.getLogUser("F2") + msgDisplay);

			pInfor = SerializationUtils.clone(processInfo);
			UpdateTableResult(command, 1);
		} else {
			try {
				// On any other result the device is closed and the row gets code 2; pInfor stays
				// null, so the loop in run ends only when the Timer does.
				deviceManage.closeDevice();
			} catch (Exception e) {
				e.printStackTrace();
			}
			UpdateTableResult(command, 2);
		}
	}
}
