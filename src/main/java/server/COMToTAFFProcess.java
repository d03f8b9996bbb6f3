/*
 * Sends one command to several devices: for each device entry it adds one report row per requested
 * ID, then starts a COMToTAFFProcessClient thread that carries the whole ID list to that device.
 * Rows are numbered continuously across devices, so with 2 devices and 3 IDs the first owns rows 0
 * to 2 and the second rows 3 to 5. Each row is inserted before the client thread for its device
 * starts.
 */
package server;

import golfz.mj.server.socketmanager.ServerSocketManager;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.CommandResultInfo;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class COMToTAFFProcess extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private ServerSocketManager ssMU = null;

	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;

	/**
	 * Each inner list holds the device ID at index 0, the IP address at 1 and the description at
	 * 2.
	 */
	private ArrayList<ArrayList> clientArray = null;

	private String command = null;
	private String[] IDArray = null;

	public COMToTAFFProcess(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU, CellIndependentTable table, DefaultTableModel modelReport, ArrayList<ArrayList> clientArray, String command, String[] IDArray) throws Exception {
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.ssMU = ssMU;
		this.table = table;
		this.clientArray = clientArray;
		this.modelReport = modelReport;
		this.command = command.trim();
		this.IDArray = IDArray;
	}

	public void run() {

		COMToTAFFProcessClient comToTAFFIPByID = null;

		int i = 0;
		int index = 0;
		int j = 0;
		String client = "";
		ArrayList<String> array;
		for (i = 0; i < clientArray.size(); i++) {
			array = clientArray.get(i);

			CommandResultInfo resultInfo = new CommandResultInfo();
			resultInfo.setCommand(command);
			resultInfo.setTaffID(array.get(0));
			resultInfo.setIpAddress(array.get(1));
			resultInfo.setTaffDesc(array.get(2));

			client = "";
			// Local network mode addresses the device by IP address; any other mode uses its TAFF
			// ID.
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				client = resultInfo.getIpAddress();
			} else {
				client = resultInfo.getTaffID();
			}

			for (j = 0; j < IDArray.length; j++) {
				// One CommandResultInfo is reused for every ID of a device; InsertRecord copies
				// its values into a new array, so later changes do not alter rows already added.
				resultInfo.setDataRequest(IDArray[j]);
				resultInfo.setRowCurrent(index);

				InsertRecord(resultInfo);

				index++;
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			try {
				comToTAFFIPByID = new COMToTAFFProcessClient(guiCenter, fileIO, ssMU, table, modelReport, client, IDArray, command);
				comToTAFFIPByID.start();
			} catch (Exception e) {
				// A device whose thread cannot be built is skipped, but its rows stay in the
				// table.
				continue;
			}
		}
	}

	private void InsertRecord(CommandResultInfo resultInfo) {

		Object[] obj = null;

		int cmd = 0;
		try {
			// A non-numeric command leaves cmd at 0, which matches no case below, so no row is
			// inserted.
			cmd = Integer.parseInt(resultInfo.getCommand());
		} catch (Exception e) {
		}

		// row width depends on the command
		switch (cmd) {
		case 21:
		case 40:
			obj = new Object[8];
			break;
		case 45:
		case 81:
			obj = new Object[19];
			break;
		case 79:
		case 87:
			obj = new Object[5];
			break;
		}

		if (obj != null) {
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = -1; // Result
			obj[4] = resultInfo.getDataRequest();

			int i = 0;
			// Command 87 drops the first character of the request, so "A123" is shown as "123".
			if (cmd == 87) {
				obj[4] = resultInfo.getDataRequest().substring(1, resultInfo.getDataRequest().length());
			}

			// Every column after the request shows "-" until the row is filled in.
			for (i = 5; i < obj.length; i++) {
				obj[i] = "-";
			}
			final int row = resultInfo.getRowCurrent();
			final Object[] rowData = obj;
			try {
				// The row is added on the event thread, where the table is painted, and before
				// the client thread that fills it in is started.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						modelReport.insertRow(row, rowData);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
