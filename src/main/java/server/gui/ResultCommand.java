/*
 * Builds a Swing panel holding one result table for a device command, then either starts the work
 * at once or first opens a dialog whose action listener starts it later, depending on the
 * constructor and the command string. Every constructor stores its inputs, then calls CreateBody,
 * which chooses headers from the command and creates the shared table model. The GenerateCommand
 * variants then insert one row per device, per day or per found record, and pass the same table
 * and model to worker threads such as COMToTAFF, with the row index carried in CommandResultInfo.
 * Per-device preparation, such as deleting or writing configuration files in the device's data
 * folder, happens before its worker starts. The fields command, client and clientRef are shared
 * state that is rewritten along the way.
 */
package server.gui;

import golfz.mj.server.socketmanager.ServerSocketManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.COMToTAFF;
import server.COMToTAFF2;
import server.COMToTAFFProcess;
import server.ConvertDUMTransaction;
import server.ConvertTAFTransaction;
import server.CreateUploadID;
import server.DialogChooseFileIDs;
import server.DialogChooseFileTAF;
import server.data.EmployeeDB;
import server.data.TaffDB;
import server.file.FileIOManager;
import server.gui.dialogbox.DialogConvertTAF;
import server.gui.dialogbox.DialogFindDataID;
import server.gui.dialogbox.DialogFindDataTAF;
import server.gui.dialogbox.DialogFindDataUSB;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.hanvon.FaceDeviceInfor;
import server.obj.CommandResultInfo;
import server.obj.DeviceInfo;
import server.obj.FindDataInfo;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.file.Picture;
import server.utility.process.DestroyDialogbox;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

import utility.borderUI.TableBorder;

/**
 * Panel whose only child is the scrolled result table; each method below writes into modelReport,
 * and every worker thread started here is given that same model.
 */
public class ResultCommand extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Command code as text, either a number such as "56" or a name such as "Find_TAF"; the
	 * byte-array GenerateCommand may shorten or rewrite it, so it is not fixed after construction.
	 */
	private String command = null;
	private ServerSocketManager ssMU = null;
	/**
	 * Selected devices; each inner list is read as index 0 TAFF ID, index 1 IP address and index 2
	 * description.
	 */
	private ArrayList<ArrayList> clientArray = null;
	/**
	 * Shared table model: rows are inserted here and the same instance goes to every worker, so
	 * its column layout must match what those workers write.
	 */
	private DefaultTableModel modelReport = null;
	private CellIndependentTable table = null;
	private String[] columnNameTable = null;
	/**
	 * Empty initial data, so the model starts with zero rows and only the chosen headers.
	 */
	private Object[][] dataResult = new Object[0][];
	/**
	 * Thread started for whichever dialog this panel opened; the action listeners call
	 * setDone(false) on it once a request is accepted.
	 */
	private DestroyDialogbox dlgThread = null;
	private DialogConvertTAF dlgConvertTAF = null;
	private DialogFindDataID dlgFindData = null;
	private DialogFindDataTAF dlgFindTAF = null;
	private DialogFindDataUSB dlgFindUSB = null;
	private JFrame frame = null;
	/**
	 * Device key for the socket manager: the raw IP address on a local network, otherwise the TAFF
	 * ID; rewritten for each device inside the loops.
	 */
	private String client = null;
	/**
	 * Folder name under the data path for the current device: the formatted IP on a local network,
	 * otherwise the TAFF ID.
	 */
	private String clientRef = null;
	
	/**
	 * Most header arrays begin with the same four columns, which InsertRecord fills with TAFF ID,
	 * formatted IP, description and status; the extra columns that follow start as "-"
	 * placeholders.
	 */
	private String columnNamesDefault[] = { "TAFF ID", "IP Address", "Description", "Result" };
	private String columnNamesDateTime[] = { "TAFF ID", "IP Address", "Description", "Result", "Date/Time" };
	private String columnNamesReaderID[] = { "TAFF ID", "IP Address", "Description", "Result", "TAFF ID" };
	private String columnNamesReadTypeCard[] = { "TAFF ID", "IP Address", "Description", "Result", "Card Type" };
	private String columnNamesReadCardSerial[] = { "TAFF ID", "IP Address", "Description", "Result", "Serial No." };
	private String columnNamesWorkCode[] = { "TAFF ID", "IP Address", "Description", "Result", "Work Code" };
	private String columnNamesTypeCUR[] = { "TAFF ID", "IP Address", "Description", "Result", "Reader 1", "Reader 2" };
	private String columnNamesDeleteIDTable[] = { "TAFF ID", "IP Address", "Description", "Result", "ID" };
	private String columnNamesUploadIDTable[] = { "TAFF ID", "IP Address", "Description", "Result", "Num Of ID" };
	private String columnNamesNumTemplate[] = { "TAFF ID", "IP Address", "Description", "Result", "Num Of Template" };
	private String columnNamesNumIDTable[] = { "TAFF ID", "IP Address", "Description", "Result", "Free/Full ID",
			"Used ID" };
	private String columnNamesDownloadIDTable[] = { "TAFF ID", "IP Address", "Description", "Result", "Num Of ID",
			"Export Data" };
	private String columnNamesIDTableDetails[] = { "TAFF ID", "IP Address", "Description", "Result", "ID Card", "Name",
			"Issue", "Pin Code", "Start Date/Time", "Expire Date/Time", "Time RD 1", "Time RD 2", "Data Update",
			"Serial Card", "Use Map Card", "Use Finger", "Template 1", "Template 2", "Date Update" };
	private String columnNamesIDTemplate[] = { "TAFF ID", "IP Address", "Description", "Result", "ID Card",
			"Template 1", "Template 2", "Date Update" };
	private String columnNamesDownloadTransaction[] = { "TAFF ID", "IP Address", "Description", "Result",
			"Transfer Record" };
	private String columnNamesInformation[] = { "TAFF ID", "IP Address", "Description", "Result", "Date/Time",
			"TAFF ID", "TAFF Version", "Free/Full Rec.", "Used Rec.", "Free/Full ID.", "Used ID.", "Model",
			"Serial No.", "IP-Address", "GateWay", "Subnet Mask", "Host IP-Address", "Port", "SC Serial No.",
			"SC Version", "RD Serial No.", "RD Version", "Finger Version" };
	private String columnNamesNetworkProperties[] = { "TAFF ID", "IP Address", "Description", "Result", "IP-Address",
			"GateWay", "Subnet Mask", "Host IP-Address", "Port" };
	private String columnNamesReadHeadCard[] = { "TAFF ID", "IP Address", "Description", "Result", "ID Card", "Name",
			"Customer Code", "Issue", "Branch" };
	/**
	 * The arrays from here on do not share the four-column prefix; the FindDATA layout matches the
	 * eight cells written by the FindDataInfo InsertRecord.
	 */
	private String columnNamesReadTransCard[] = { "No.", "Date/Time", "Duty", "TAFF ID" };
	private String columnNamesConvertData[] = { "File Name", "Result", "Total TAF Record", "Success TXT Record" };
	private String columnNamesFindDATA[] = { "No.", "ID CARD", "DUTY", "DATE", "TIME", "TAFF ID", "SEQUENCE", "EVENT" };
	private String columnNamesGenIDs[] = { "ID Card", "Name", "Issue", "Pin Code", "Start Date", "Expire Date",
			"Data Update", "Start Time", "Expire Time", "Use Finger", "Serial Card", "Use Map Card", "Time RD1",
			"Time RD2" };
	private String columnNamesConvertXML[] = { "ID Card", "First Name", "Last Name", "Issue", "Pin Code", "Start Date",
			"Expire Date", "Data Update", "Use Finger", "Start Time", "Expire Time", "Serial Card", "Use Map Card",
			"Time Zone", "Reference ID.", "Name(Eng)", "Serial Card", "Pin Code", "Recognition" };
	private String columnNamesFaceInfor[] = { "Face ID", "IP Address", "Description", "Result", "Date/Time", "Version",
			"Model", "Free/Full Rec.", "Employee Rec." };
	private String columnNamesSetEmployeeFace[] = { "Face ID", "IP Address", "Description", "Success/All", "Result" };
	private String columnNamesGetEmployeeList[] = { "", "ID", "Last Update", "Result" };
	private String columnNamesGetAuthorityList[] = { "", "ID", "Last Update", "Result" };
	private String columnNamesEmpFaceTable[] = { "", "ID", "Name", "SN.Card", "PIN", "RECONG." };
	private String columnNamesUploadEmployeeAPI[] = { "", "ID", "Last Update", "Result" };

	/* Constructor */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		// Fields must be set before CreateBody runs, because it reads command and guiCenter to
		// pick headers and the resize mode.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		// Search and convert commands open a date dialog whose listener runs the matching
		// GenerateCommand later, and a DestroyDialogbox thread is started for that dialog.
		if (command.equals("Find_TAF")) {
			dlgFindTAF = new DialogFindDataTAF(guiCenter.getFrame(), FindDataTAFFAction);
			dlgThread = new DestroyDialogbox(dlgFindTAF);
			dlgThread.start();
		} else if (command.equals("Find_USB")) {
			dlgFindUSB = new DialogFindDataUSB(guiCenter.getFrame(), FindDataUSBAction);
			dlgThread = new DestroyDialogbox(dlgFindUSB);
			dlgThread.start();
		} else if (command.equals("Convert_TAF")) {
			dlgConvertTAF = new DialogConvertTAF(guiCenter.getFrame(), ConvertTAFTransaction);
			dlgThread = new DestroyDialogbox(dlgConvertTAF);
			dlgThread.start();
		} else if (command.equals("Convert_USB")) {
			DialogChooseFileTAF dlgChooseFlie;
			try {
				// table and modelReport were already built by CreateBody above, so the file
				// chooser gets the live table to fill; an exception while creating or starting it
				// is caught and nothing else happens.
				dlgChooseFlie = new DialogChooseFileTAF(guiCenter, fileIO, command, table, modelReport);
				dlgChooseFlie.start();
			} catch (Exception e) {
			}
		} else if (command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")
				|| command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) {
			DialogChooseFileIDs dlgChooseFlie;
			try {
				// The ID and employee export/import commands get a chooser thread that is handed
				// the model to fill with rows.
				dlgChooseFlie = new DialogChooseFileIDs(guiCenter, fileIO, command, modelReport);
				dlgChooseFlie.start();
			} catch (Exception e) {
			}
		} else if (command.equals(Integer.toString(850))) {
			GenerateCommandMasterTime(guiCenter, fileIO);
		}

	}

	/**
	 * Constructor for Find_DUM: the search dialog opens only when GuiCenter reports a TAFF
	 * selection; any other case just shows the empty table.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ArrayList<ArrayList> clientArray) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.clientArray = clientArray;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		if (guiCenter.CheckSelectTAFF() && command.equals("Find_DUM")) {
			dlgFindData = new DialogFindDataID(guiCenter.getFrame(), FindDataDumpAction);
			dlgThread = new DestroyDialogbox(dlgFindData);
			dlgThread.start();
		}

	}

	/**
	 * Constructor for commands sent through the socket manager to the selected devices.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ServerSocketManager ssMU,
			ArrayList<ArrayList> clientArray) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.ssMU = ssMU;
		this.clientArray = clientArray;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		// Download, dump, convert and delete commands ("56", "57", "Convert_DUM", "23", "78") need
		// confirmation first when at least one device is selected, and DownloadTransaction then
		// runs GenerateCommand. With an empty or null list they go straight to GenerateCommand,
		// which then adds no rows.
		if ((command.equals("57") || command.equals("56") || command.equals("Convert_DUM")
				|| command.equals("23") || command.equals("78")) && clientArray != null && clientArray.size() > 0) {
			String title_dlg = "";
			String msg_dlg = "";
			if (command.equals("56")) {
				title_dlg = LabelUtil.dlg_confirm_download_trasaction;
				msg_dlg = LabelUtil.msg_confirm_download_transaction;
			} else if (command.equals("57")) {
				title_dlg = LabelUtil.dlg_confirm_dump_trasaction;
				msg_dlg = LabelUtil.msg_confirm_dump_transaction;
			} else if (command.equals("Convert_DUM")) {
				title_dlg = LabelUtil.dlg_confirm_convert_dump_trasaction;
				msg_dlg = LabelUtil.msg_confirm_convert_dump_transaction;
			} else if (command.equals("23")) {
				title_dlg = LabelUtil.dlg_confirm_delete_data;
				msg_dlg = LabelUtil.msg_confirm_del_All;
			} else if (command.equals("78")) {
				title_dlg = LabelUtil.dlg_confirm_delete_data;
				msg_dlg = LabelUtil.msg_confirm_del_All;
			}
			// DownloadTransaction is passed as the listener that starts the work once the user
			// confirms.
			JDialog dlg = Dialogbox.createDialogWarningConfirm(guiCenter.getFrame(), title_dlg, msg_dlg, 350, 115,
					DownloadTransaction, null, null);
			dlgThread = new DestroyDialogbox(dlg);
			dlgThread.start();
		} else {
			// Commands that need no confirmation are prepared and sent right away.
			GenerateCommand(guiCenter, fileIO, ssMU);
		}

	}

	/**
	 * Constructor for commands that carry a raw request payload, such as configuration file bytes
	 * or a picture.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ServerSocketManager ssMU,
			ArrayList<ArrayList> clientArray, byte data_request[]) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.ssMU = ssMU;
		this.clientArray = clientArray;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
		GenerateCommand(guiCenter, fileIO, ssMU, data_request);		
	}

	/**
	 * Constructor for ID-table and ID-upload commands; data_request is a comma-separated ID list
	 * and empDB is handed on to CreateUploadID.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ServerSocketManager ssMU,
			ArrayList<ArrayList> clientArray, String data_request, EmployeeDB empDB) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.ssMU = ssMU;
		this.clientArray = clientArray;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
		GenerateCommand(guiCenter, fileIO, ssMU, data_request, empDB);
	}

	/**
	 * Constructor whose workers also receive a text field, handled by the JTextField
	 * GenerateCommand.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ServerSocketManager ssMU,
			ArrayList<ArrayList> clientArray, JTextField txt) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.ssMU = ssMU;
		this.clientArray = clientArray;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		GenerateCommand(guiCenter, fileIO, ssMU, txt);
	}

	/**
	 * Single-device constructor: clientArray stays null and the device is looked up in TaffDB from
	 * client instead.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, ServerSocketManager ssMU,
			byte data_request[], String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.ssMU = ssMU;

		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		GenerateCommand(guiCenter, fileIO, ssMU, data_request, client);
	}

	/**
	 * Constructor for face devices: rows and workers come from GenerateCommandFace using the given
	 * device list.
	 */
	public ResultCommand(GuiCenter guiCenter, FileIOManager fileIO, String command, int timeout,
			ArrayList<FaceDeviceInfor> deviceList) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		GenerateCommandFace(guiCenter, fileIO, deviceList);
	}

	/**
	 * Adds one row per face device and starts one COMToTAFF2 per device, each given the shared
	 * table and model plus its own row index and the placeholder request "-".
	 */
	private void GenerateCommandFace(GuiCenter guiCenter, FileIOManager fileIO,
			ArrayList<FaceDeviceInfor> clientArray) {
		// Face rows are never pre-checked, so every row is inserted with status -1 and every
		// device gets a worker.
		int isResult = -1;

		for (int i = 0; i < clientArray.size(); i++) {
			FaceDeviceInfor device = clientArray.get(i);

			CommandResultInfo resultInfo = new CommandResultInfo();
			resultInfo.setCommand(command);
			resultInfo.setTaffID(device.getDeviceId());
			resultInfo.setIpAddress(StringUtil.formatIpAddress(device.getDeviceIp()));
			resultInfo.setTaffDesc(device.getDevDescription());
			resultInfo.setDataRequest("-");
			resultInfo.setRowCurrent(i);

			// Numeric face commands go through Integer.parseInt(command), and "F2" uses the string
			// form of InsertRecord. Each device gets its own row and worker thread.
			if (command.equals("F2"))
				InsertRecord(resultInfo, command, isResult, i);
			else
				InsertRecord(resultInfo, Integer.parseInt(command), isResult, i);

			try {
				COMToTAFF2 comToTAFF2 = new COMToTAFF2(guiCenter, fileIO, table, modelReport, resultInfo);
				comToTAFF2.start();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Builds the table for the current command: headers from GetColumnNames, an empty model,
	 * per-command column widths, a bold header and the resize mode, all wrapped in a scroll pane.
	 * It runs before any row is inserted, so every later InsertRecord call and worker shares this
	 * one model.
	 */
	private JComponent CreateBody() {
		columnNameTable = GetColumnNames(command);
		modelReport = new DefaultTableModel(dataResult, columnNameTable);
		table = new CellIndependentTable(modelReport);
		// The listed commands use the initColumnSizes variant that also receives guiCenter; every
		// other command uses the two-argument one.
		if (!command.equals("10") && !command.equals("11") && !command.equals("12") && !command.equals("13")
				&& !command.equals("48") && !command.equals("50") && !command.equals("51")
				&& !command.equals("52") && !command.equals("53") && !command.equals("54")
				&& !command.equals("55") && !command.equals("58") && !command.equals("59")
				&& !command.equals("61") && !command.equals("88") && !command.equals("89")
				&& !command.equals("94") && !command.equals("A1")) {
			table.initColumnSizes(command, columnNameTable.length);
		} else {
			table.initColumnSizes(command, columnNameTable.length, guiCenter);
		}

		// Search results keep the columns set up here even if the model changes, and whole rows
		// cannot be selected.
		if (command.equals("Find_TAF") || command.equals("Find_USB")) {
			table.setAutoCreateColumnsFromModel(false);
			table.setRowSelectionAllowed(false);
		}

		JTableHeader header = table.getTableHeader();
		final Font boldFont = header.getFont().deriveFont(Font.BOLD);
		final TableCellRenderer headerRenderer = header.getDefaultRenderer();
		// Wraps the header's original renderer so every header cell gets a bold font and keeps its
		// existing border inside an empty zero-inset border; the cast to JLabel relies on the
		// original renderer returning a label.
		header.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
				JLabel cellSpacingLabel = (JLabel) comp;
				cellSpacingLabel.setFont(boldFont);
				cellSpacingLabel.setBorder(
						new CompoundBorder(new EmptyBorder(new Insets(0, 0, 0, 0)), cellSpacingLabel.getBorder()));
				return comp;
			}
		});

		// Reads the frame width from guiCenter, so it must run after the constructor has stored
		// guiCenter.
		this.SetDefaultBegin();

		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		scrollTable.setBackground(this.getBackground());

		return scrollTable;
	}

	/**
	 * Picks the column resize mode: wide layouts switch to AUTO_RESIZE_OFF, which scrolls
	 * sideways, when the frame is no wider than LabelUtil.appWidth, and to AUTO_RESIZE_ALL_COLUMNS
	 * otherwise. For example, command "76" with a frame exactly appWidth wide gets
	 * AUTO_RESIZE_OFF.
	 */
	private void SetDefaultBegin() {
		int miniWidth = LabelUtil.appWidth;
		int currentWidth = guiCenter.getFrame().getWidth();
		boolean chkCmd = false;
		int cmd = -1;

		// A non-numeric command such as "F2" fails to parse, leaving chkCmd false and sending it
		// to the string checks below.
		try {
			cmd = Integer.parseInt(command);
			chkCmd = true;
		} catch (Exception e) {
		}

		if (chkCmd) {
			switch (cmd) {
			// Every numeric command not listed below fits its columns to the visible width.
			default:
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				break;
			case 21:
			case 40:
			case 76:
			case 77:
				if (currentWidth <= miniWidth) {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				} else {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
				break;
			// 45 and 81 use the 19-column ID detail layout and always scroll sideways, whatever
			// the frame width.
			case 45:
			case 81:
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				break;
			}
		} else {
			// Non-numeric commands not named here, such as Find_TAF, keep the table's default
			// resize mode.
			if (command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")
					|| command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) {
				if (currentWidth <= miniWidth) {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				} else {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
			} else if (command.equals("F2")) {
				if (currentWidth <= miniWidth) {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				} else {
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				}
			}
		}
	}

	private void GenerateCommandMasterTime(GuiCenter guiCenter, FileIOManager fileIO) {
		System.out.println("phoo");
	}

	/**
	 * Runs the selected devices' command in one of three ways. Numeric codes other than 48 get
	 * per-device preparation and a COMToTAFF worker; "48" and "A1" clear the device's ID files
	 * first; "Convert_DUM" starts a ConvertDUMTransaction per device with no connection check. Any
	 * other non-numeric command adds no rows.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU) {
		guiCenter.ClearTextMouseListener();
		if (clientArray != null) {
			boolean chkCmd = false;
			int cmd = -1;

			try {
				// 48 parses as a number but is kept out of the parse so it reaches the "A1"
				// branch; "A1" would fail the parse anyway.
				if (!command.equals("48") && !command.equals("A1")) {
					cmd = Integer.parseInt(command);
					chkCmd = true;
				}
			} catch (Exception e) {
			}

			if (chkCmd) {
				for (int i = 0; i < clientArray.size(); i++) {
					boolean isOK = true;
					// In the shown cases isResult stays -1 exactly when isOK stays true, so a row
					// either shows -1 and gets a worker, or shows another status and gets none.
					int isResult = -1;
					String dataSendToTAFF = "";
					ArrayList<String> array = clientArray.get(i);
					// On a local network the device is keyed by its IP, formatted again to name
					// its data folder; otherwise the TAFF ID serves as both key and folder.
					if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
						client = array.get(1);
						clientRef = StringUtil.formatIpAddress(client);
					} else {
						client = array.get(0);
						clientRef = client;
					}

					// Only devices in the socket manager's client thread list are prepared and
					// sent; any other device gets status 2 in the Result column and no worker.
					if (ssMU.isInClientThreadList(client)) {
						switch (cmd) {
						// The file-only cases call checkAndDeleteCFGFile for one named file in the
						// device's folder before the worker runs; which file depends on the
						// command.
						case 12:
							fileIO.checkAndDeleteCFGFile(clientRef, "ListVideo.txt");
							break;
						case 13:
							fileIO.checkAndDeleteCFGFile(clientRef, "ListSlide.txt");
							break;
						// 22 and 23 send the fixed payload "1".
						case 22:
						case 23:
							dataSendToTAFF = "1";
							break;
						// Firmware push: the file name comes from the device's product code, and
						// the file is copied from the current path into the device's data folder.
						// No file name gives status 10, a failed copy gives status 12, and both
						// stop the worker.
						case 37:
							String ckVer = ssMU.getClientProductCode(client);
							String fileFW = TAFFCommand.getFileNameFirmwareType(ckVer);
							if (!StringUtil.isEmpty(fileFW)) {
								isOK = fileIO.readWriteFile(fileIO.getCurPath() + fileFW, fileIO.getPathDATA()
										+ clientRef, fileFW);
								if (!isOK)
									isResult = 12;
							} else {
								isOK = false;
								isResult = 10;
							}

							break;
						case 50:
							fileIO.checkAndDeleteCFGFile(clientRef, "MURD67.CFG");
							break;
						case 51:
							fileIO.checkAndDeleteCFGFile(clientRef, "EVENTACT.CFG");
							break;
						case 52:
							fileIO.checkAndDeleteCFGFile(clientRef, "TIMEZONE.CFG");
							break;
						case 53:
							fileIO.checkAndDeleteCFGFile(clientRef, "UNLOCK.CFG");
							break;
						case 54:
							fileIO.checkAndDeleteCFGFile(clientRef, "HOLIDAY.CFG");
							break;
						case 55:
							fileIO.checkAndDeleteCFGFile(clientRef, "LOCK.CFG");
							break;
						// A false return from the extension delete gives status 14 and no worker;
						// 56 works on the REC folder's .REC files and 57 on the DUM folder's.
						case 56:
							isOK = fileIO.checkAndDeleteCFGFileExtension(clientRef, "REC", ".REC");
							if (!isOK)
								isResult = 14;
							break;
						case 57:
							isOK = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
							if (!isOK)
								isResult = 14;
							break;
						case 58:
							fileIO.checkAndDeleteCFGFile(clientRef, "Log.txt");
							break;
						case 59:
							fileIO.checkAndDeleteCFGFile(clientRef, "TIMEON_OUT4.CFG");
							break;
						case 61:
							fileIO.checkAndDeleteCFGFile(clientRef, "MURD67_2.CFG");
							break;
						// 72 sends the device's own TAFF ID as the payload.
						case 72:
							dataSendToTAFF = array.get(0);
							break;
						case 88:
							fileIO.checkAndDeleteCFGFile(clientRef, "ListAdmin.txt");
							break;
						case 89:
							fileIO.checkAndDeleteCFGFile(clientRef, "EMPLOYEE_LIST.txt");
							break;
						case 94:
							fileIO.checkAndDeleteCFGFile(clientRef, "AUTHORITY_LIST.txt");
							break;
						}
					} else {
						isResult = 2;
						isOK = false;
					}

					// The IP cell is taken straight from the device list; InsertRecord formats it
					// whatever the network mode.
					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setCommand(command);
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));
					resultInfo.setDataRequest(dataSendToTAFF);
					resultInfo.setRowCurrent(i);

					// The row is inserted at position i before the worker starts, so the worker's
					// rowCurrent i points at it; devices are handled in list order, so with no
					// other inserts each call appends.
					InsertRecord(resultInfo, cmd, isResult, i);
					if (isOK) {
						try {
							// Each device that passed gets its own worker sharing table and
							// modelReport; an exception while creating or starting it is caught
							// and the row keeps status -1.
							COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo);
							comToTAFF.start();
						} catch (Exception e) {
						}
					}
				}
			} else if (command.equals("A1") || command.equals("48")) {
				// Same per-device flow as above, but the only preparation is
				// checkAndDeleteCFGFileAll with "ID" as its argument, and the payload is empty.
				for (int i = 0; i < clientArray.size(); i++) {
					boolean isOK = true;
					int isResult = -1;
					ArrayList<String> array = clientArray.get(i);
					if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
						client = array.get(1);
						clientRef = StringUtil.formatIpAddress(client);
					} else {
						client = array.get(0);
						clientRef = client;
					}

					if (ssMU.isInClientThreadList(client)) {
						fileIO.checkAndDeleteCFGFileAll(clientRef, "ID");
					} else {
						isResult = 2;
						isOK = false;
					}

					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setCommand(command);
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));
					resultInfo.setDataRequest("");
					resultInfo.setRowCurrent(i);

					// The string InsertRecord gives these codes six cells, matching the ID
					// upload/download layout.
					InsertRecord(resultInfo, command, isResult, i);
					if (isOK) {
						try {
							COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo);
							comToTAFF.start();
						} catch (Exception e) {
						}
					}
				}
			} else if (command.equals("Convert_DUM")) {
				// Dump conversion runs for every listed device regardless of connection, one
				// ConvertDUMTransaction per row, each also given its row index i.
				for (int i = 0; i < clientArray.size(); i++) {
					ArrayList<String> array = clientArray.get(i);

					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setCommand(command);
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));
					resultInfo.setDataRequest("");
					resultInfo.setRowCurrent(i);

					InsertRecord(resultInfo, command, -1, i);

					try {
						ConvertDUMTransaction convert = new ConvertDUMTransaction(guiCenter, fileIO, resultInfo, table,
								modelReport, i);
						convert.start();
					} catch (Exception e) {
					}
				}
			}

		}
	}

	/**
	 * Like the plain variant but with a payload: per device it either writes data_request into a
	 * named configuration file in the device's folder, or turns the bytes into the text payload
	 * with new String, which uses the platform default charset.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU,
			byte data_request[]) {
		guiCenter.ClearTextMouseListener();
		if (clientArray != null) {
			// Unlike the plain variant, no code is kept out of the parse here; non-numeric
			// commands go to the else branch, where only "D0" and "D1" carry the bytes.
			boolean chkCmd = false;
			int cmd = -1;

			try {
				cmd = Integer.parseInt(command);
				chkCmd = true;
			} catch (Exception e) {
			}

			if (chkCmd) {
				for (int i = 0; i < clientArray.size(); i++) {
					boolean isOK = true;
					int isResult = -1;
					String dataSendToTAFF = "";
					ArrayList<String> array = clientArray.get(i);
					if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
						client = array.get(1);
						clientRef = StringUtil.formatIpAddress(client);
					} else {
						client = array.get(0);
						clientRef = client;
					}

					if (ssMU.isInClientThreadList(client)) {
						// The product code is read once per device; case 62 uses it to choose the
						// picture size.
						String ckVer = ssMU.getClientProductCode(client);
						switch (cmd) {
						// Before the capture request, old .tar files and .jpg captures in the
						// device's CAPTURE_PICTURES folders are removed.
						case 10:
							fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES", ".tar");
							fileIO.checkAndDeleteCFGFileExtension(clientRef, "CAPTURE_PICTURES\\FileCapture", ".jpg");
							dataSendToTAFF = new String(data_request);
							break;
						case 11:
							fileIO.checkAndDeleteCFGFileExtension(clientRef, "EMPLOYEE_PICTURES", ".jpg");
							dataSendToTAFF = new String(data_request);
							break;
						case 69:
							isOK = fileIO.checkAndDeleteCFGFileExtension(clientRef, "DUM", ".REC");
							if (!isOK)
								isResult = 14;
							dataSendToTAFF = new String(data_request);
							break;
						case 63:
						case 64:
						case 65:
						case 66:
						case 70:
						case 91:
						case 93:
							dataSendToTAFF = new String(data_request);
							break;
						// Three-digit codes stand for a two-digit device command: the command
						// field is cut to its first two characters, so "260" is sent as "26" and
						// "421" as "42". cmd keeps the parsed value, so the switch and
						// InsertRecord still see 260 or 421, while later devices in the loop
						// already see the shortened field.
						case 260:
						case 261:
						case 420:
						case 421:
							command = command.substring(0, 2);
							dataSendToTAFF = new String(data_request);
							break;
						// 620 becomes "62" with the fixed payload "0" instead of the request
						// bytes.
						case 620:
							command = command.substring(0, 2);
							dataSendToTAFF = "0";
							break;
						case 30:
							fileIO.writeDataToCFGFile(clientRef, "MURD67.CFG", data_request);
							break;
						case 31:
							fileIO.writeDataToCFGFile(clientRef, "EVENTACT.CFG", data_request);
							break;
						// 320 maps to "32": the command field is set to "32" and the same
						// TIMEZONE.CFG file is written.
						case 32:
						case 320:
							command = "32";
							fileIO.writeDataToCFGFile(clientRef, "TIMEZONE.CFG", data_request);
							break;
						case 33:
							fileIO.writeDataToCFGFile(clientRef, "UNLOCK.CFG", data_request);
							break;
						case 35:
							fileIO.writeDataToCFGFile(clientRef, "LOCK.CFG", data_request);
							break;
						case 34:
							fileIO.writeDataToCFGFile(clientRef, "HOLIDAY.CFG", data_request);
							break;
						case 60:
							fileIO.writeDataToCFGFile(clientRef, "MURD67_2.CFG", data_request);
							break;
						case 39:
							fileIO.writeDataToCFGFile(clientRef, "TIMEON_OUT4.CFG", data_request);
							break;
						// Picture upload: the bytes are saved as PIC.bmp, then read back, resized
						// and written over the same file, 800 by 480 unless the product code is
						// "CRU-67", which gets 480 by 182. An IOException here is caught and the
						// row is still sent with payload "1".
						case 62:
							dataSendToTAFF = "1";
							fileIO.writeDataToCFGFile(clientRef, "PIC.bmp", data_request);
							try {
								// Resize and save image
								int width = 800;
								int height = 480;
								if (ckVer.equals("CRU-67")) {
									width = 480;
									height = 182;
								}
								// changeFormatPath is applied to the joined path before ImageIO
								// opens it.
								String fileName = StringUtil.changeFormatPath(fileIO.getPathDATA() + clientRef + "\\" + "PIC.bmp");
								BufferedImage originalImage = ImageIO.read(new File(fileName));

								BufferedImage resizeImage = Picture.resizeImage(originalImage, width, height);
								ImageIO.write(resizeImage, "bmp", new File(fileName));
							} catch (IOException ex) {
							}
							break;
						}
					} else {
						isResult = 2;
						isOK = false;
					}

					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setCommand(command);
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));
					resultInfo.setDataRequest(dataSendToTAFF);
					resultInfo.setRowCurrent(i);

					InsertRecord(resultInfo, cmd, isResult, i);
					if (isOK) {
						try {
							COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo);
							comToTAFF.start();
						} catch (Exception e) {
						}
					}
				}
			} else {
				// Non-numeric commands: same connection check and row flow; only "D0" and "D1"
				// turn the bytes into the payload, others send an empty string.
				for (int i = 0; i < clientArray.size(); i++) {
					boolean isOK = true;
					int isResult = -1;
					String dataSendToTAFF = "";
					ArrayList<String> array = clientArray.get(i);
					if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
						client = array.get(1);
						clientRef = StringUtil.formatIpAddress(client);
					} else {
						client = array.get(0);
						clientRef = client;
					}

					if (ssMU.isInClientThreadList(client)) {
						if (command.equals("D0") || command.equals("D1"))
							dataSendToTAFF = new String(data_request);
					} else {
						isResult = 2;
						isOK = false;
					}

					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setCommand(command);
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));
					resultInfo.setDataRequest(dataSendToTAFF);
					resultInfo.setRowCurrent(i);

					// The string InsertRecord has a layout for "D0" and "D1"; for any other
					// non-numeric command it builds no row, while the worker still starts.
					InsertRecord(resultInfo, command, isResult, i);
					if (isOK) {
						try {
							COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo);
							comToTAFF.start();
						} catch (Exception e) {
						}
					}
				}
			}

		}
	}

	/**
	 * Single-device variant: the device is looked up in TaffDB by IP on a local network or by TAFF
	 * ID otherwise, and its row is always row 0. The client parameter hides the field of the same
	 * name, so the reassignments below change only the local value, while clientRef is the field.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU,
			byte data_request[], String client) {
		guiCenter.ClearTextMouseListener();
		if (client != null) {
			String dataSendToTAFF = "";
			int isResult = -1;
			boolean isOK = true;

			TaffDB taffdb = new TaffDB(fileIO.getPathXML());
			DeviceInfo deviceInfo = null;
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				deviceInfo = taffdb.getDescriptionByIPAddr(client);
				// The IP from TaffDB goes through formatIpAddr for the socket lookup and then
				// through formatIpAddress for the folder name.
				client = StringUtil.formatIpAddr(deviceInfo.getIpAddress());
				clientRef = StringUtil.formatIpAddress(client);
			} else {
				deviceInfo = taffdb.getDescriptionByTAFFID(client);
				client = deviceInfo.getTaffID();
				clientRef = client;
			}

			// Only "D2", "D3" and "87" send the bytes as text; other commands send an empty
			// payload.
			if (ssMU.isInClientThreadList(client)) {
				if (command.equals("D2") || command.equals("D3") || command.equals("87"))
					dataSendToTAFF = new String(data_request);
			} else {
				isResult = 2;
				isOK = false;
			}

			CommandResultInfo resultInfo = new CommandResultInfo();
			resultInfo.setCommand(command);
			resultInfo.setTaffID(deviceInfo.getTaffID());
			resultInfo.setIpAddress(StringUtil.formatIpAddr(deviceInfo.getIpAddress()));
			resultInfo.setTaffDesc(deviceInfo.getDescription());
			resultInfo.setDataRequest(dataSendToTAFF);
			resultInfo.setRowCurrent(0);

			// Uses the string InsertRecord, so "D2", "D3" and "87" each get four cells at row 0.
			InsertRecord(resultInfo, command, isResult, 0);
			if (isOK) {
				try {
					COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo);
					comToTAFF.start();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * data_request is split on commas into IDArray, so "1001,1002" gives two IDs, while null
	 * leaves IDArray null. Numeric codes other than 47 start one COMToTAFFProcess for all devices
	 * together; "47" and "A0" first insert one row per device and then start one CreateUploadID
	 * for the whole list.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU,
			String data_request, EmployeeDB empDB) {
		guiCenter.ClearTextMouseListener();
		if (clientArray != null) {
			String IDArray[] = null;
			if (data_request != null) {
				IDArray = data_request.split(",");
			}

			boolean chkCmd = false;
			int cmd = -1;

			try {
				// 47 parses as a number but is kept out of the parse so it reaches the "A0"
				// branch.
				if (!command.equals("47") && !command.equals("A0")) {
					cmd = Integer.parseInt(command);
					chkCmd = true;
				}
			} catch (Exception e) {
			}

			if (chkCmd) {
				// Only these six codes start a worker; any other numeric code adds no rows and
				// starts nothing here.
				switch (cmd) {
				case 21:
				case 40:
				case 45:
				case 79:
				case 81:
				case 87:
					try {
						COMToTAFFProcess comToTAFF = new COMToTAFFProcess(guiCenter, fileIO, ssMU, table, modelReport,
								clientArray, command, IDArray);
						comToTAFF.start();
					} catch (Exception e) {
					}
					break;
				}
			} else if (command.equals("A0") || command.equals("47")) {
				for (int i = 0; i < clientArray.size(); i++) {
					ArrayList<String> array = clientArray.get(i);

					// These rows set only ID, IP and description, without command or row index;
					// the single CreateUploadID thread gets the whole list and IDArray instead.
					CommandResultInfo resultInfo = new CommandResultInfo();
					resultInfo.setTaffID(array.get(0));
					resultInfo.setIpAddress(array.get(1));
					resultInfo.setTaffDesc(array.get(2));

					InsertRecord(resultInfo, command, -1, i);
				}
				try {
					CreateUploadID createIDTable = new CreateUploadID(guiCenter, fileIO, ssMU, table, modelReport,
							clientArray, command, IDArray, empDB);
					createIDTable.start();

				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Starts one COMToTAFF per device with the text field, an empty payload and row index i; no
	 * connection check or InsertRecord happens here.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, ServerSocketManager ssMU, JTextField txt) {
		guiCenter.ClearTextMouseListener();
		if (clientArray != null) {
			for (int i = 0; i < clientArray.size(); i++) {
				ArrayList<String> array = clientArray.get(i);

				CommandResultInfo resultInfo = new CommandResultInfo();
				resultInfo.setCommand(command);
				resultInfo.setTaffID(array.get(0));
				resultInfo.setIpAddress(array.get(1));
				resultInfo.setTaffDesc(array.get(2));
				resultInfo.setDataRequest("");
				resultInfo.setRowCurrent(i);

				try {
					COMToTAFF comToTAFF = new COMToTAFF(guiCenter, fileIO, ssMU, table, modelReport, resultInfo, txt);
					comToTAFF.start();
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Walks day by day from start_date through exprie_date, both included, giving each valid day
	 * one row in order. The day's file is looked for under the TAF path, in a folder named by the
	 * first four characters of the formatted date and a subfolder named by the next two.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, String start_date, String exprie_date) {
		guiCenter.ClearTextMouseListener();
		if (command.equals("Convert_TAF") && start_date != null && exprie_date != null) {
			boolean isDone = true;
			String tmp_date = start_date;
			int index = 0;

			while (isDone) {
				try {
					Date tmp = DatetimeUtil.formatDate.parse(tmp_date);
					if (DatetimeUtil.isValidateFormat(tmp_date, DatetimeUtil.formatDate)) {
						String date = DatetimeUtil.formatDBase.format(tmp);
						String fileName = date + ".taf";
						String pathFile = fileIO.getPathTAF() + fileName.substring(0, 4) + "\\"
								+ fileName.substring(4, 6) + "\\" + fileName;

						CommandResultInfo resultInfo = new CommandResultInfo();
						resultInfo.setTaffID(fileName);

						if (FileUtility.checkFileOnly(pathFile)) {
							// For Convert_TAF the row's second cell comes from rowCurrent, so it
							// holds -1 when the file exists and 12 when it does not; index, not
							// rowCurrent, is the real row position.
							resultInfo.setRowCurrent(-1);
							InsertRecord(resultInfo, command, -1, index);

							// Each existing file is converted on its own thread, which gets the
							// row index to update.
							ConvertTAFTransaction convertTAF = new ConvertTAFTransaction(guiCenter, fileIO, date,
									pathFile, table, modelReport, index);
							convertTAF.start();
						} else {
							resultInfo.setRowCurrent(12);
							InsertRecord(resultInfo, command, -1, index);

							// A missing file is counted as a failure on GuiCenter and gets no
							// worker.
							guiCenter.UpdateFailConvertTAF();
						}

						// index counts only days whose text passed the format check, so it is both
						// the next row position and the running total passed to GuiCenter.
						index++;
						guiCenter.UpdateTotalConvertTAF(index);
					}

					// The end test runs after the current day is handled, so the expire date
					// itself is included. The loop only stops when compareDateToInt returns
					// exactly 1. An exception while handling a day is caught, and the catch
					// moves on to the next day, or ends the loop if tmp_date cannot be
					// parsed.
					if (DatetimeUtil.compareDateToInt(tmp_date, exprie_date) == 1) {
						isDone = false;
					}

					// The next day is formatted as dd/MM/yyyy. It must match
					// DatetimeUtil.formatDate, or the next parse fails and the loop ends.
					tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy", tmp, 1, 0, 0);
				} catch (Exception e) {
					try {
						if (DatetimeUtil.compareDateToInt(tmp_date, exprie_date) == 1) {
							isDone = false;
						}
						tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy", DatetimeUtil.formatDate.parse(tmp_date), 1, 0, 0);
					} catch (Exception ex) {
						isDone = false;
					}
				}
			}

		}
	}

	/**
	 * Searches attendance records for the given ID between two dates and lists every match as one
	 * numbered row. Find_DUM reads each device's DUM\DUM.REC, Find_TAF reads one day file per date
	 * in the range, and Find_USB reads the single file chosen in the dialog. total runs across all
	 * files, so numbering continues from device to device, and the final count goes to
	 * GuiCenter.UpdateTotalFindData.
	 */
	private void GenerateCommand(GuiCenter guiCenter, FileIOManager fileIO, String start_date, String exprie_date,
			String path_file, String id) {
		guiCenter.ClearTextMouseListener();
		// The ID is upper-cased before matching, so a lower-case entry finds the same records.
		id = id.toUpperCase();
		int total = 0;

		if (start_date != null && exprie_date != null) {
			if (command.equals("Find_DUM")) {
				if (clientArray != null) {
					Object[][] data = null;

					String fileName = "";
					for (int j = 0; j < clientArray.size(); j++) {
						ArrayList<String> array = clientArray.get(j);
						if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
							client = array.get(1);
							clientRef = StringUtil.formatIpAddress(client);
						} else {
							client = array.get(0);
							clientRef = client;
						}

						fileName = fileIO.getPathDATA() + clientRef + "\\DUM\\" + "DUM.REC";

						// Each found record is read as seven fields in order: ID, duty, date,
						// time, TAFF ID, sequence and event.
						data = fileIO.findIDFromFile(fileName, id);

						if (data != null && data.length != 0) {
							for (int i = 0; i < data.length; i++) {
								// The record's date and both bounds are turned into integers with
								// subStrDMYToDBase and subStrDateToDBase and compared; both bounds
								// are inclusive.
								if (Integer
										.parseInt(StringUtil.subStrDMYToDBase(data[i][2].toString())) >= Integer
										.parseInt(StringUtil.subStrDateToDBase(start_date))
										&& Integer
												.parseInt(StringUtil.subStrDMYToDBase(data[i][2]
														.toString())) <= Integer
														.parseInt(StringUtil.subStrDateToDBase(exprie_date))) {
									FindDataInfo findInfo = new FindDataInfo();
									findInfo.setNo(Integer.toString(total + 1));
									findInfo.setId(data[i][0].toString());
									findInfo.setDuty(data[i][1].toString());
									findInfo.setDate(data[i][2].toString());
									findInfo.setTime(data[i][3].toString());
									findInfo.setTaff_id(data[i][4].toString());
									findInfo.setSequence(data[i][5].toString());
									findInfo.setEvent(data[i][6].toString());

									// Status 8 is passed but the FindDataInfo InsertRecord ignores
									// it; total is the row position and No. is total plus one, so
									// the first match is No. 1 at row 0.
									InsertRecord(findInfo, command, 8, total);
									total++;
								}
							}
						}

					}

					guiCenter.UpdateTotalFindData(command, total, modelReport, id,
							StringUtil.subStrDateToDMY(start_date), StringUtil.subStrDateToDMY(exprie_date));
				}
			} else if (command.equals("Find_TAF")) {
				// Find_TAF uses the same day-by-day walk as Convert_TAF; each day file belongs to
				// one date, so its records are not checked against the range again.
				boolean isDone = true;
				String tmp_date = start_date;
				Object[][] data = null;

				while (isDone) {
					try {
						Date tmp = DatetimeUtil.formatDate.parse(tmp_date);
						if (DatetimeUtil.isValidateFormat(tmp_date, DatetimeUtil.formatDate)) {
							String date = DatetimeUtil.formatDBase.format(tmp);
							String fileName = date + ".taf";
							String pathFile = fileIO.getPathTAF() + fileName.substring(0, 4) + "\\"
									+ fileName.substring(4, 6) + "\\" + fileName;

							data = fileIO.findIDFromFile(pathFile, id);

							if (data != null && data.length != 0) {
								for (int i = 0; i < data.length; i++) {
									FindDataInfo findInfo = new FindDataInfo();
									findInfo.setNo(Integer.toString(total + 1));
									findInfo.setId(data[i][0].toString());
									findInfo.setDuty(data[i][1].toString());
									findInfo.setDate(data[i][2].toString());
									findInfo.setTime(data[i][3].toString());
									findInfo.setTaff_id(data[i][4].toString());
									findInfo.setSequence(data[i][5].toString());
									findInfo.setEvent(data[i][6].toString());

									InsertRecord(findInfo, command, 8, total);
									total++;
								}
							}

						}

						// Same inclusive end test and catch-based recovery as the Convert_TAF
						// walk.
						if (DatetimeUtil.compareDateToInt(tmp_date, exprie_date) == 1) {
							isDone = false;
						}

						tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy", tmp, 1, 0, 0);
					} catch (Exception e) {
						try {
							if (DatetimeUtil.compareDateToInt(tmp_date, exprie_date) == 1) {
								isDone = false;
							}
							tmp_date = DatetimeUtil.increaseDate("dd/MM/yyyy", DatetimeUtil.formatDate.parse(tmp_date), 1, 0, 0);
						} catch (Exception ex) {
							isDone = false;
						}
					}
				}

				guiCenter.UpdateTotalFindData(command, total, modelReport, id, StringUtil.subStrDateToDMY(start_date),
						StringUtil.subStrDateToDMY(exprie_date));
			} else if (command.equals("Find_USB")) {
				// Find_USB reads one file and applies the same inclusive date filter as Find_DUM.
				Object[][] data = fileIO.findIDFromFile(path_file, id);

				if (data != null && data.length != 0) {
					for (int i = 0; i < data.length; i++) {
						if (Integer.parseInt(StringUtil.subStrDMYToDBase(data[i][2].toString())) >= Integer
								.parseInt(StringUtil.subStrDateToDBase(start_date))
								&& Integer.parseInt(StringUtil.subStrDMYToDBase(data[i][2].toString())) <= Integer
										.parseInt(StringUtil.subStrDateToDBase(exprie_date))) {
							FindDataInfo findInfo = new FindDataInfo();
							findInfo.setNo(Integer.toString(total + 1));
							findInfo.setId(data[i][0].toString());
							findInfo.setDuty(data[i][1].toString());
							findInfo.setDate(data[i][2].toString());
							findInfo.setTime(data[i][3].toString());
							findInfo.setTaff_id(data[i][4].toString());
							findInfo.setSequence(data[i][5].toString());
							findInfo.setEvent(data[i][6].toString());

							InsertRecord(findInfo, command, 8, total);
							total++;
						}
					}
				}

				guiCenter.UpdateTotalFindData(command, total, modelReport, id, StringUtil.subStrDateToDMY(start_date),
						StringUtil.subStrDateToDMY(exprie_date));
			}
		}
	}

	/**
	 * Maps the command to its header array. Numeric codes are matched in the first switch, where
	 * any unlisted number gets the four default columns; "47" and "48" are pushed to the string
	 * checks so they share headers with "A0" and "A1". A string that matches no branch returns
	 * null.
	 */
	private String[] GetColumnNames(String command) {
		String result[] = null;

		int cmd = 0;
		boolean isNumberic = true;

		try {
			cmd = Integer.parseInt(command);

			switch (cmd) {
			// These parse as numbers but must use the string branches below.
			case 47:
			case 48:
				isNumberic = false;
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any text that is not an integer, such as "F2" or "Find_TAF", goes to the string
			// branches.
			isNumberic = false;
		}

		if (isNumberic) {
			switch (cmd) {

			case 21:
			case 40:
				result = columnNamesIDTemplate;
				break;
			case 22:
				result = columnNamesNumTemplate;
				break;
			case 24:
				result = columnNamesTypeCUR;
				break;
			case 27:
			case 43:
				result = columnNamesReadHeadCard;
				break;
			case 28:
				result = columnNamesReadTransCard;
				break;
			case 29:
				result = columnNamesReadTypeCard;
				break;
			case 45:
			case 81:
				result = columnNamesIDTableDetails;
				break;
			case 56:
			case 57:
			case 69:
				result = columnNamesDownloadTransaction;
				break;
			case 63:
			case 79:
			case 87:
				result = columnNamesDeleteIDTable;
				break;
			case 71:
				result = columnNamesDateTime;
				break;
			case 73:
				result = columnNamesReaderID;
				break;
			case 75:
				result = columnNamesNumIDTable;
				break;
			case 76:
				result = columnNamesInformation;
				break;
			case 77:
				result = columnNamesNetworkProperties;
				break;
			case 86:
				result = columnNamesReadCardSerial;
				break;
			case 92:
				result = columnNamesWorkCode;
				break;
			// 850 is also the code for which the first constructor calls
			// GenerateCommandMasterTime.
			case 850:
				result = columnNamesUploadEmployeeAPI;
				break;
			default:
				result = columnNamesDefault;
				break;
			}
		} else if (command.equals("47") || command.equals("A0")) {
			result = columnNamesUploadIDTable;
		} else if (command.equals("48") || command.equals("A1")) {
			result = columnNamesDownloadIDTable;
		} else if (command.equals("Convert_DUM") || command.equals("D0")
				|| command.equals("D1") || command.equals("D2")
				|| command.equals("D3") || command.equals("87")) {
			result = columnNamesDefault;
		} else if (command.equals("Convert_TAF") || command.equals("Convert_USB")) {
			result = columnNamesConvertData;
		} else if (command.equals("Find_DUM") || command.equals("Find_TAF")
				|| command.equals("Find_USB")) {
			result = columnNamesFindDATA;
		} else if (command.equals("IDs_ToCSV") || command.equals("CSV_ToIDs")) {
			result = columnNamesGenIDs;
		} else if (command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) {
			result = columnNamesConvertXML;
		} else if (command.equals("F2")) {
			result = columnNamesFaceInfor;
		}
		return result;
	}

	/**
	 * Builds a result row for a numeric command and inserts it at row: TAFF ID, formatted IP,
	 * description and status, plus "-" placeholders for the command's extra columns. For example
	 * 24 and 75 have two extra columns and get two "-". DefaultTableModel then pads or trims the
	 * row to the model's column count.
	 */
	private void InsertRecord(CommandResultInfo resultInfo, int cmd, int status, int row) {
		Object obj[] = null;

		switch (cmd) {

		case 22:
		case 29:
		case 56:
		case 57:
		case 63:
		case 69:
		case 71:
		case 73:
		case 86:
		case 92:
			obj = new Object[5];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			obj[4] = "-";
			break;
		case 24:
		case 75:
			obj = new Object[6];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			obj[4] = "-";
			obj[5] = "-";
			break;
		case 76:
		case 77:
			obj = new Object[9];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			obj[4] = "-";
			obj[5] = "-";
			obj[6] = "-";
			obj[7] = "-";
			obj[8] = "-";
			break;
		default:
			obj = new Object[4];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			break;
		}

		if (obj != null) {
			try {
				// insertRow throws when row is past the current row count; the exception is
				// printed and that row is dropped, while the caller still starts its worker.
				modelReport.insertRow(row, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Row builder for string commands: "F2" gets nine cells, the ID upload/download codes six, and
	 * "D0" to "D3", "87" and "Convert_DUM" four. Convert_TAF rows hold the file name, the value
	 * stored as rowCurrent and two "-"; any other command leaves obj null and nothing is inserted.
	 */
	private void InsertRecord(CommandResultInfo resultInfo, String cmd, int status, int row) {
		Object obj[] = null;

		if (cmd.equals("F2")) {
			obj = new Object[9];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			obj[4] = "-";
			obj[5] = "-";
			obj[6] = "-";
			obj[7] = "-";
			obj[8] = "-";
		} else if (cmd.equals("A0") || cmd.equals("A1") || cmd.equals("47")
				|| cmd.equals("48")) {
			obj = new Object[6];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
			obj[4] = "-";
			obj[5] = "-";
		} else if (cmd.equals("D0") || cmd.equals("D1") || cmd.equals("D2") || cmd.equals("D3")
				|| cmd.equals("87") || cmd.equals("Convert_DUM")) {
			obj = new Object[4];
			obj[0] = resultInfo.getTaffID();
			obj[1] = StringUtil.formatIpAddress(resultInfo.getIpAddress());
			obj[2] = resultInfo.getTaffDesc();
			obj[3] = status;
		} else if (cmd.equals("Convert_TAF")) {
			obj = new Object[4];
			obj[0] = resultInfo.getTaffID();
			obj[1] = resultInfo.getRowCurrent();
			obj[2] = "-";
			obj[3] = "-";
		}

		if (obj != null) {
			try {
				modelReport.insertRow(row, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts one search hit as the eight FindDATA cells; cmd and status are not used.
	 */
	private void InsertRecord(FindDataInfo findInfo, String cmd, int status, int row) {
		Object obj[] = null;

		obj = new Object[8];
		obj[0] = findInfo.getNo();
		obj[1] = findInfo.getId();
		obj[2] = findInfo.getDuty();
		obj[3] = findInfo.getDate();
		obj[4] = findInfo.getTime();
		obj[5] = findInfo.getTaff_id();
		obj[6] = findInfo.getSequence();
		obj[7] = findInfo.getEvent();

		if (obj != null) {
			try {
				modelReport.insertRow(row, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the TAF conversion for the dialog's dates. When compareDate accepts their order, the
	 * dialog thread is given setDone(false) first; otherwise GenerateCommand gets the two dates in
	 * reverse order and the dialog thread is left as it is.
	 */
	ActionListener ConvertTAFTransaction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			if (DatetimeUtil.compareDate(dlgConvertTAF.GetStartDate(), dlgConvertTAF.GetExpireDate())) {
				if (dlgThread != null)
					dlgThread.setDone(false);

				GenerateCommand(guiCenter, fileIO, dlgConvertTAF.GetStartDate(), dlgConvertTAF.GetExpireDate());
			} else {
				GenerateCommand(guiCenter, fileIO, dlgConvertTAF.GetExpireDate(), dlgConvertTAF.GetStartDate());
			}
		}
	};

	/**
	 * Find_DUM search: accepted dates run the search across the selected devices; otherwise a
	 * warning dialog is shown and nothing is searched.
	 */
	ActionListener FindDataDumpAction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			if (DatetimeUtil.compareDate(dlgFindData.GetStartDate(), dlgFindData.GetExpireDate())) {
				if (dlgThread != null)
					dlgThread.setDone(false);

				GenerateCommand(guiCenter, fileIO, dlgFindData.GetStartDate(), dlgFindData.GetExpireDate(), null,
						dlgFindData.GetId());
			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_no_data, LabelUtil.dlg_warning_chkdate);
			}
		}
	};

	/**
	 * The door is joined to the ID with a comma, so the search gets one string that is upper-cased
	 * as a whole; ID "ab" and door "2" become "AB,2".
	 */
	ActionListener FindDataTAFFAction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			if (DatetimeUtil.compareDate(dlgFindTAF.GetStartDate(), dlgFindTAF.GetExpireDate())) {
				if (dlgThread != null)
					dlgThread.setDone(false);

				GenerateCommand(guiCenter, fileIO, dlgFindTAF.GetStartDate(), dlgFindTAF.GetExpireDate(), null,
						dlgFindTAF.GetId() + "," + dlgFindTAF.GetDoor());
			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_no_data, LabelUtil.dlg_warning_chkdate);
			}
		}
	};

	/**
	 * The USB search also passes the path of the chosen file, which Find_USB reads directly.
	 */
	ActionListener FindDataUSBAction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			if (DatetimeUtil.compareDate(dlgFindUSB.GetStartDate(), dlgFindUSB.GetExpireDate())) {
				if (dlgThread != null)
					dlgThread.setDone(false);

				GenerateCommand(guiCenter, fileIO, dlgFindUSB.GetStartDate(), dlgFindUSB.GetExpireDate(),
						dlgFindUSB.GetPathFile(), dlgFindUSB.GetId());

			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_no_data, LabelUtil.dlg_warning_chkdate);
			}
		}
	};

	/**
	 * Confirm action for the dialog opened by the third constructor: it runs the plain
	 * GenerateCommand with the stored socket manager and device list.
	 */
	ActionListener DownloadTransaction = new ActionListener() {
		public void actionPerformed(ActionEvent ac) {
			if (dlgThread != null)
				dlgThread.setDone(false);

			GenerateCommand(guiCenter, fileIO, ssMU);
		}
	};

}
