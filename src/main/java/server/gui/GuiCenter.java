/*
 * Drives the server's Swing window. It builds the frame, the status bar and one body panel whose
 * content the Call and Create methods swap. Command code strings go through GenerateCommand, which
 * picks the panel for each code; the Call select methods put that panel beside a device selector
 * in a split pane and keep the selector while isCallCommand or isCallCommandOnly is set. Selector
 * tables, conversion panels and find panels stored in fields are read later by the ResultCommand
 * builders and the progress updaters, so those panels must be shown before their update methods
 * run. In-memory registries hold conversions in progress (which block exit), upload clients, API
 * workers keyed by server code, and hanvonClientList, whose timestamps decide the request code
 * returned to each polling client. ini must follow the constructor, because it supplies servM,
 * stdSet and the three message panels that later calls depend on.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.ServerManagement;
import server.base.SQLiteManager;
import server.data.EmployeeDB;
import server.data.TaffDB;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.PwdManager;
import server.file.STDSetManager;
import server.gui.data.FileDataCenter;
import server.gui.dialogbox.DialogLog;
import server.gui.dialogbox.DialogViewEmployeePicture;
import server.gui.hanvon.GetInformationFacePanel;
import server.gui.hanvon.GetListEmployeeFace;
import server.gui.hanvon.SetEmployeeFacePanel;
import server.gui.hardware.ClearCardPanel;
import server.gui.hardware.ClearIDTablePanel;
import server.gui.hardware.ClearIDTemplatePanel;
import server.gui.hardware.DeleteCapturePicturePanel;
import server.gui.hardware.DeleteEmployeePicturePanel;
import server.gui.hardware.DeleteIDTablePanel;
import server.gui.hardware.DeletePicturePanel;
import server.gui.hardware.DeletePictureSlidePanel;
import server.gui.hardware.DeleteVideoPanel;
import server.gui.hardware.DownloadCapturePicturePanel;
import server.gui.hardware.DownloadEmployeePicturePanel;
import server.gui.hardware.DownloadIDTablePanel;
import server.gui.hardware.DownloadLogFilePanel;
import server.gui.hardware.DownloadTransactionPanel;
import server.gui.hardware.DumpTransactionByDateTimePanel;
import server.gui.hardware.DumpTransactionPanel;
import server.gui.hardware.GetAuthorityListPanel;
import server.gui.hardware.GetDateTimePanel;
import server.gui.hardware.GetEmployeeListPanel;
import server.gui.hardware.GetEventActionPanel;
import server.gui.hardware.GetHolidayPanel;
import server.gui.hardware.GetIDTablePanel;
import server.gui.hardware.GetIDTemplatePanel;
import server.gui.hardware.GetIDUserAdminPanel;
import server.gui.hardware.GetInformationPanel;
import server.gui.hardware.GetNetworkProperties;
import server.gui.hardware.GetNumIDTablePanel;
import server.gui.hardware.GetNumIDTemplatePanel;
import server.gui.hardware.GetReaderIDPanel;
import server.gui.hardware.GetTimeLockPanel;
import server.gui.hardware.GetTimeOnOut4Panel;
import server.gui.hardware.GetTimeUnLockPanel;
import server.gui.hardware.GetTimeZonePanel;
import server.gui.hardware.GetTypeCRUPanel;
import server.gui.hardware.GetWorkCodePanel;
import server.gui.hardware.ReadCardHeaderPanel;
import server.gui.hardware.ReadCardSerialPanel;
import server.gui.hardware.ReadCardTransactionPanel;
import server.gui.hardware.ReadCardTypePanel;
import server.gui.hardware.SetActionDevicePanel;
import server.gui.hardware.SetDateTimePanel;
import server.gui.hardware.SetEventActionPanel;
import server.gui.hardware.SetHolidayPanel;
import server.gui.hardware.SetIDUserAdminPanel;
import server.gui.hardware.SetReaderIDPanel;
import server.gui.hardware.SetTimeLockPanel;
import server.gui.hardware.SetTimeOnOut4Panel;
import server.gui.hardware.SetTimeUnLockPanel;
import server.gui.hardware.SetTimeZoneDefaultPanel;
import server.gui.hardware.SetTimeZonePanel;
import server.gui.hardware.SetWorkCodePanel;
import server.gui.hardware.TAFFConfiguration2Panel;
import server.gui.hardware.TAFFConfigurationPanel;
import server.gui.hardware.UpdateFirmwarePanel;
import server.gui.hardware.UploadEmployeePicturePanel;
import server.gui.hardware.UploadIDTablePanel;
import server.gui.hardware.UploadPicturePanel;
import server.gui.hardware.UploadPictureSlidePanel;
import server.gui.hardware.UploadSoundPanel;
import server.gui.hardware.UploadVideoPanel;
import server.gui.hardware.WriteCardMasterPanel;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.gui.utility.WaitForConnecting;
import server.hanvon.HanvonClientOnline;
import server.mastertime.AutoGetTransactionAPI;
import server.mastertime.AutoIntegrationAPI;
import server.mastertime.AutoPostConnectionAPI;
import server.mastertime.AutoPostEnrollEmployeeAPI;
import server.mastertime.AutoPostTransactionAPI;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileSTD;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.gui.MyJFrame;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.splitPaneUI.MySplitPane;
import utility.statusUI.StatusBarUI;

public class GuiCenter {

	private FileIOManager fileIO = null;

	private INIFileManager iniFile = null;

	private PwdManager pwd = null;

	private JFrame frame = null;

	private JPanel panelBody = null;

	private StatusBarUI statusBar = null;

	private STDSetManager stdSet = null;

	private ServerManagement servM = null;

	private FileDataCenter fileDataCenter = null;

	private DataTransferPanel dataTransfer = null;

	private DataProcessPanel dataProcess = null;

	private TAFFConnectionPanel taffConnection = null;

	private TAFFConnectionTablePanel taffConnectTable = null;

	private SelectTAFFTable taffTablePanel = null;

	public SelectFaceTable faceTablePanel = null;

	private SelectLocationTable locationTablePanel = null;

	private ConvertTAFTransactionPanel convertTAF = null;

	private FindDataDumpPanel findDump = null;

	private FindDataTAFFPanel findTaff = null;

	private GenDataIDsPanel genDataIDs = null;

	private SetReaderIDPanel setReaderID = null;

	private SystemConfigurationPanel systemConfig = null;

	private DataConfigurationPanel dataConfig = null;

	private UploadEmployeeAPIPanel uploadEmp = null;

	private MainGUI mainGui = null;

	/**
	 * Set only through setConnect. CallPanelSystemConfig passes it as the enabled default, and
	 * CallPanelDataConfig passes its negation when it builds or reloads the data configuration
	 * panel.
	 */
	private boolean isConnect = false;

	private boolean isManualGetTransMTT = false;

	/**
	 * Outer pane shown by CreateBodySelectTAFF. The Call select methods either build a new one or,
	 * while a reuse flag is set, replace only its right component.
	 */
	private MySplitPane splitPanel = null;

	/**
	 * Table saved by the three GenerateCommandDownload methods just before they open a command.
	 * GenerateTableCommand later hands it to the table overload of GenerateCommand.
	 */
	private JTable tableResultCommand = null;

	/**
	 * True only after CreateSelectTAFFPanel has run. While it is true, CallSelectTAFFPanel keeps
	 * the current selector and its ticks and swaps only the command panel. CreateGeneratePanel,
	 * CloseGeneratePanel, CallDataTransactionAndDataID and every other selector builder clear it.
	 */
	private boolean isCallCommand = false;

	/**
	 * Plays the same reuse role for the selector built by CreateSelectTAFFOnlyPanel. It is set
	 * only when that builder is called with isCallDialog false.
	 */
	private boolean isCallCommandOnly = false;

	/**
	 * Clients with a transaction conversion running. If this list or either of the next two holds
	 * any entry, ExitProgram refuses to close. The Add methods check indexOf first, so an entry is
	 * never stored twice.
	 */
	private ArrayList<String> ConvertTransactionList = new ArrayList<String>();

	private ArrayList<String> ConvertDUMList = new ArrayList<String>();

	private ArrayList<String> ConvertTAFDateList = new ArrayList<String>();

	/**
	 * Counters for the current conversion run. CallResultCommandDataPanel resets them to zero, and
	 * UpdateSuccessConvertTAF and UpdateFailConvertTAF raise them and push the new totals to
	 * convertTAF.
	 */
	private int total_sucess_taff_file = 0;

	private int total_fail_taff_file = 0;

	/**
	 * Last command code that GenerateCommand(String) recorded outside its exempt list. A protected
	 * panel opens without the password manager only when this value equals that panel's own code.
	 */
	private String loginCommand = "";

	/**
	 * Owner directory and picture id stored by ViewAndSaveEmployeePicture. ConfirmSaveAction reads
	 * them later, when the dialog's Save is confirmed, so they must be set first.
	 */
	private String client = null;

	private String EmployeeID = null;

	private JDialog dlgConfirm = null;

	private DialogViewEmployeePicture dlgSetViewPic = null;

	private boolean isAdvancedMenu = false;

	/**
	 * The find field, sorter and table here belong to the most recently built selector-only pane.
	 * newFilter reads all three, so each Only builder replaces them together.
	 */
	private JTextFieldBorder filterText = null;

	private JTable table = null;

	private TableRowSorter sorter = null;

	/**
	 * Clients with a template upload under way. GetClientForUploadTPL treats a client as busy
	 * while its id, trimmed, is in this list.
	 */
	private ArrayList<String> listClientUploadTPL = new ArrayList<String>();

	private ArrayList<String> listClientUploadID = new ArrayList<String>();

	/**
	 * API worker registries. Each Add method rejects a worker whose server code already appears,
	 * so a list holds at most one worker for each non-empty code. Entries with an empty code are
	 * skipped by the checks.
	 */
	private ArrayList<AutoPostEnrollEmployeeAPI> postEnrollList = new ArrayList<AutoPostEnrollEmployeeAPI>();

	private ArrayList<AutoPostConnectionAPI> postStatusList = new ArrayList<AutoPostConnectionAPI>();

	private ArrayList<AutoPostTransactionAPI> postList = new ArrayList<AutoPostTransactionAPI>();

	private ArrayList<AutoGetTransactionAPI> getList = new ArrayList<AutoGetTransactionAPI>();

	private ArrayList<AutoIntegrationAPI> integrateList = new ArrayList<AutoIntegrationAPI>();

	/**
	 * Clients tracked by timestamps. CheckRequestTimeClientList and AddHanvonClient add entries,
	 * CheckStatusHanvonClient and ClearHanvonClientList drop them, and getCountClient includes the
	 * list's size.
	 */
	private ArrayList<HanvonClientOnline> hanvonClientList = new ArrayList<HanvonClientOnline>();

	private SQLiteManager sqLite = null;

	private Logger log = null;

	/**
	 * Only stores the managers and builds the frame, body and status bar. Anything that needs
	 * servM, such as checkConnectionTAFF or the result panels, works only after ini has run.
	 */
	public GuiCenter(FileIOManager fileIO, INIFileManager iniFile, SQLiteManager sqLite, PwdManager pwd) {
		this.fileIO = fileIO;
		this.iniFile = iniFile;
		this.sqLite = sqLite;
		this.pwd = pwd;
		this.log = LogManager.getLogger(getClass().getName());
		// The title is computed once here, so the bracketed date shows when the window was
		// created, not the current time.
		this.frame = new MyJFrame(setTitleFrame(), URLUtil.createImageIcon(getClass(), LabelUtil.appIcon, true),
				0, LabelUtil.appWidth, LabelUtil.appHeight);
		this.panelBody = new JPanel(new BorderLayout());
		this.panelBody.setBackground(Color.WHITE);
		this.statusBar = new StatusBarUI(null, "", FontUtil.fontNormal14);
		// Only an exact, case-sensitive match on "user" turns the advanced menu off; any other
		// current user turns it on. saveAdvancedMenuINIFile writes the flag to the ini file later.
		if (fileIO.getUserCurrent().equals("user")) {
			setAdvancedMenu(false);
		} else {
			setAdvancedMenu(true);
		}
	}

	/**
	 * Also writes LabelUtil.moduleType as a side effect, which other code can read. For example, a
	 * module message M, project name P and version V give "P V For M [formatted now]".
	 */
	public String setTitleFrame() {
		LabelUtil.moduleType = new StringBuilder(" For ").append(fileIO.getModuleFMsg()).toString();
		String result = new StringBuilder(String.valueOf(LabelUtil.project_name)).append(" ")
				.append(LabelUtil.project_version).append(LabelUtil.moduleType).append(" [")
				.append(DatetimeUtil.formatDtTitle.format(new Date())).append("]").toString();
		return result;
	}

	/**
	 * Order matters here: the three message panels must exist before ShowProcess, because
	 * ShowProcess does nothing while dataProcess is null. servM must be stored before any later
	 * call reaches getSsMU.
	 */
	public void ini(ServerManagement servM) {
		this.servM = servM;
		log.info("Initial MainGUI");
		this.stdSet = new STDSetManager(iniFile);
		this.dataTransfer = new DataTransferPanel(this);
		this.dataProcess = new DataProcessPanel(this);
		this.taffConnection = new TAFFConnectionPanel(this);
		ShowProcess("Check Runtime Start Wait For Connecting.....");
		log.info("Check Runtime Start Wait For Connecting.....");
		new WaitForConnecting(this, true);
	}

	/**
	 * Empties the body and clears both reuse flags. The next Call select method therefore builds a
	 * new selector instead of changing the right side of a pane that is no longer shown.
	 */
	public void CloseGeneratePanel() {
		isCallCommand = false;
		isCallCommandOnly = false;
		// removeAll, followed by repaint, invalidate and validate, removes the old view and makes
		// Swing lay out the changed container again. Without validate the new child may not appear
		// until the window is resized.
		panelBody.removeAll();
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
	}

	/**
	 * Same reset as CloseGeneratePanel, after which innerPanel fills the body. The given text
	 * replaces the status bar message.
	 */
	public void CreateGeneratePanel(JPanel innerPanel, String statusBar) {
		isCallCommand = false;
		isCallCommandOnly = false;
		panelBody.removeAll();
		panelBody.add(innerPanel, BorderLayout.CENTER);
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
		UpdateMsgStatusBar(statusBar);
	}

	/**
	 * Does not touch the reuse flags. The caller must already have stored the pane to show in the
	 * splitPanel field.
	 */
	public void CreateBodySelectTAFF() {
		panelBody.removeAll();
		panelBody.add(splitPanel, BorderLayout.CENTER);
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
	}

	/**
	 * Builds the device and location selector and marks it reusable through isCallCommand. It also
	 * drops fileDataCenter, which CallFileDataCenter rebuilds when needed.
	 */
	public MySplitPane CreateSelectTAFFPanel(String cmd) {
		this.fileDataCenter = null;
		this.isCallCommand = true;
		this.isCallCommandOnly = false;

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		this.taffTablePanel = new SelectTAFFTable(fileIO, cmd, this);

		// The location table and the device table are linked both ways: the location table gets
		// taffTablePanel here, and the next line gives taffTablePanel the location model.
		this.locationTablePanel = new SelectLocationTable(fileIO, taffTablePanel);

		this.taffTablePanel.SetCellIndependentTableLocationModel(this.locationTablePanel.getCTableModelLocation());

		JPanel panelTaff = new PanelBasic("TAFF-IP Address", Color.white, FontUtil.fontBOLD14, emptyBorder,
				null, 10, this);
		panelTaff.add(taffTablePanel, BorderLayout.CENTER);

		JPanel panelLocation = new PanelBasic("Location", Color.white, FontUtil.fontBOLD14,
				emptyBorder, null, 10, this);
		// Fixed width of 185 for the location column; the height of 0 leaves the height to the
		// layout.
		panelLocation.setPreferredSize(new Dimension(185, 0));
		panelLocation.add(locationTablePanel, BorderLayout.CENTER);

		// This local variable shadows the field. The method returns a new inner pane holding the
		// location and device panels and leaves the field splitPanel unchanged.
		MySplitPane splitPanel = new MySplitPane(0, 0.0, 2, panelLocation, panelTaff,
				false, ColorUtil.colorBgPanel);
		splitPanel.setDividerLocation(120);
		return splitPanel;
	}

	/**
	 * Builds a searchable device selector with no location table. With isCallDialog true the reuse
	 * flag stays false, so CallSelectTAFFOnlyPanel rebuilds it on its next call.
	 */
	public MySplitPane CreateSelectTAFFOnlyPanel(String cmd, Boolean isCallDialog) {
		this.fileDataCenter = null;
		this.isCallCommand = false;
		if (isCallDialog) {
			this.isCallCommandOnly = false;
		} else {
			this.isCallCommandOnly = true;
		}
		this.filterText = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// All three document events run newFilter, so every typed, deleted or replaced character
		// re-filters the device table at once.
		this.filterText.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				newFilter();
			}

			public void insertUpdate(DocumentEvent e) {
				newFilter();
			}

			public void removeUpdate(DocumentEvent e) {
				newFilter();
			}
		});

		JPanel findPanel = new JPanel(new SpringLayout());
		findPanel.add(new MyLabelUI("Find:", FontUtil.fontNormal14));
		findPanel.add(filterText);
		SpringUtilities.makeCompactGridSouthDifXcolLast(findPanel, 1, 2, 3, 5, 3, 0, 5, 140, 20, 0);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		this.taffTablePanel = new SelectTAFFTable(fileIO, cmd, this);
		// The sorter wraps the device model but is attached to the table only when newFilter first
		// runs. Until then the table shows rows unsorted and unfiltered.
		this.sorter = new TableRowSorter(taffTablePanel.getTableTAFFModel());
		this.table = this.taffTablePanel.getTableTAFF();

		JPanel taffPanel = new JPanel(new BorderLayout());
		taffPanel.add(findPanel, BorderLayout.NORTH);
		taffPanel.add(taffTablePanel, BorderLayout.CENTER);

		JPanel panelTaff = new PanelBasic("TAFF-IP Address", Color.white, FontUtil.fontBOLD14, emptyBorder,
				null, 10, this);
		panelTaff.add(taffPanel, BorderLayout.CENTER);

		// Built with a null second component, so this pane holds only the device panel.
		MySplitPane splitPanel = new MySplitPane(0, 0.0, 0, panelTaff, null, false,
				ColorUtil.colorBgPanel);
		splitPanel.setDividerLocation(120);
		return splitPanel;
	}

	/**
	 * Same layout as CreateSelectTAFFPanel, but for face devices. It leaves isCallCommand false,
	 * so no Call path reuses this selector.
	 */
	public MySplitPane CreateSelectFacePanel(String cmd) {
		this.fileDataCenter = null;
		this.isCallCommand = false;
		this.isCallCommandOnly = false;

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		this.faceTablePanel = new SelectFaceTable(fileIO, cmd, this);

		this.locationTablePanel = new SelectLocationTable(fileIO, faceTablePanel);

		this.faceTablePanel.SetCellIndependentTableLocationModel(this.locationTablePanel.getCTableModelLocation());

		JPanel panelface = new PanelBasic("Face-IP Address", Color.white, FontUtil.fontBOLD14, emptyBorder,
				null, 10, this);
		panelface.add(faceTablePanel, BorderLayout.CENTER);

		JPanel panelLocation = new PanelBasic("Location", Color.white, FontUtil.fontBOLD14,
				emptyBorder, null, 10, this);
		panelLocation.setPreferredSize(new Dimension(185, 0));
		panelLocation.add(locationTablePanel, BorderLayout.CENTER);

		MySplitPane splitPanel = new MySplitPane(0, 0.0, 2, panelLocation, panelface,
				false, ColorUtil.colorBgPanel);
		splitPanel.setDividerLocation(120);
		return splitPanel;
	}

	/**
	 * Face version of CreateSelectTAFFOnlyPanel. It replaces filterText, sorter and table in the
	 * same way, so newFilter works on the face table afterwards.
	 */
	public MySplitPane CreateSelectFaceOnlyPanel(String cmd, Boolean isCallDialog) {
		this.fileDataCenter = null;
		this.isCallCommand = false;
		if (isCallDialog) {
			this.isCallCommandOnly = false;
		} else {
			this.isCallCommandOnly = true;
		}
		this.filterText = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		this.filterText.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				newFilter();
			}

			public void insertUpdate(DocumentEvent e) {
				newFilter();
			}

			public void removeUpdate(DocumentEvent e) {
				newFilter();
			}
		});

		JPanel findPanel = new JPanel(new SpringLayout());
		findPanel.add(new MyLabelUI("Find:", FontUtil.fontNormal14));
		findPanel.add(filterText);
		SpringUtilities.makeCompactGridSouthDifXcolLast(findPanel, 1, 2, 3, 5, 3, 0, 5, 140, 20, 0);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		this.faceTablePanel = new SelectFaceTable(fileIO, cmd, this);
		this.sorter = new TableRowSorter(faceTablePanel.getTableFaceModel());
		this.table = this.faceTablePanel.getTableFace();

		JPanel facePanel = new JPanel(new BorderLayout());
		facePanel.add(findPanel, BorderLayout.NORTH);
		facePanel.add(faceTablePanel, BorderLayout.CENTER);

		JPanel panelFace = new PanelBasic("Face-IP Address", Color.white, FontUtil.fontBOLD14, emptyBorder,
				null, 10, this);
		panelFace.add(facePanel, BorderLayout.CENTER);

		MySplitPane splitPanel = new MySplitPane(0, 0.0, 0, panelFace, null, false,
				ColorUtil.colorBgPanel);
		splitPanel.setDividerLocation(120);
		return splitPanel;
	}

	private void newFilter() {
		// If current expression doesn't parse, don't update.
		try {
			// The pattern is the trimmed text with case folding, matched against columns 0 and 1.
			// RowFilter.regexFilter uses find, so any substring match keeps a row. For example,
			// "10.1" also keeps "1021", because the dot matches any character. Empty text gives
			// "(?i)", which matches every row.
			RowFilter<Object, Object> rfFirst = RowFilter.regexFilter("(?i)" + filterText.getText().trim(), 0, 1);
			List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(1);
			filters.add(rfFirst);
			// An orFilter over a one-element list accepts the same rows as rfFirst alone; further
			// filters could be added to the list.
			RowFilter<Object, Object> rfLast = RowFilter.orFilter(filters);
			sorter.setRowFilter(rfLast);
			// Setting the sorter on every keystroke also attaches it the first time. A pattern
			// such as "[" throws before this point, so the previous filter stays in place.
			table.setRowSorter(sorter);
		} catch (PatternSyntaxException pse) {
			return;
		}
	}

	/**
	 * Java evaluates the arguments left to right, so CreateSelectTAFFPanel sets taffTablePanel
	 * before GenerateCommand runs. Code 72 depends on that order. In the reuse branch the existing
	 * selector, with its ticks, serves the new command.
	 */
	public void CallSelectTAFFPanel(String cmd) {
		if (isCallCommand) {
			splitPanel.setRightComponent(GenerateCommand(cmd));
			splitPanel.setDividerLocation(185);
		} else {
			splitPanel = new MySplitPane(1, 0.0, 2,
					CreateSelectTAFFPanel(cmd), GenerateCommand(cmd), false, ColorUtil.colorBgPanel);
			splitPanel.setDividerLocation(185);
			CreateBodySelectTAFF();
		}
	}

	/**
	 * The client overload of GenerateCommand serves the download flow; the selector logic is the
	 * same as in the single-argument version.
	 */
	public void CallSelectTAFFPanel(String cmd, String client) {
		if (isCallCommand) {
			splitPanel.setRightComponent(GenerateCommand(cmd, client));
			splitPanel.setDividerLocation(185);
		} else {
			splitPanel = new MySplitPane(1, 0.0, 2,
					CreateSelectTAFFPanel(cmd), GenerateCommand(cmd, client), false, ColorUtil.colorBgPanel);
			splitPanel.setDividerLocation(185);
			CreateBodySelectTAFF();
		}
	}

	/**
	 * The table overload lets the command panel read a previously loaded result table. It is
	 * reached through GenerateTableCommand.
	 */
	public void CallSelectTAFFPanel(String cmd, JTable table) {
		if (isCallCommand) {
			splitPanel.setRightComponent(GenerateCommand(cmd, table));
			splitPanel.setDividerLocation(185);
		} else {
			splitPanel = new MySplitPane(1, 0.0, 2,
					CreateSelectTAFFPanel(cmd), GenerateCommand(cmd, table), false, ColorUtil.colorBgPanel);
			splitPanel.setDividerLocation(185);
			CreateBodySelectTAFF();
		}
	}

	/**
	 * Uses the searchable selector. Because it is built with isCallDialog false, isCallCommandOnly
	 * becomes true, and later calls only swap the right side.
	 */
	public void CallSelectTAFFOnlyPanel(String cmd) {
		if (isCallCommandOnly) {
			splitPanel.setRightComponent(GenerateCommand(cmd));
			splitPanel.setDividerLocation(185);
		} else {
			splitPanel = new MySplitPane(1, 0.0, 2,
					CreateSelectTAFFOnlyPanel(cmd, false), GenerateCommand(cmd), false, ColorUtil.colorBgPanel);
			splitPanel.setDividerLocation(185);
			CreateBodySelectTAFF();
		}
	}

	/**
	 * Always builds a new face selector and command pane, because CreateSelectFacePanel never sets
	 * a reuse flag.
	 */
	public void CallSelectFacePanel(String cmd) {
		splitPanel = new MySplitPane(1, 0.0, 2, CreateSelectFacePanel(cmd),
				GenerateCommand(cmd), false, ColorUtil.colorBgPanel);
		splitPanel.setDividerLocation(185);
		CreateBodySelectTAFF();
	}

	/**
	 * The flag is cleared first, so each call builds a new face-only selector and command pane,
	 * and the flag is left false afterwards.
	 */
	public void CallSelectFaceOnlyPanel(String cmd) {
		isCallCommandOnly = false;
		if (isCallCommandOnly) {
			splitPanel.setRightComponent(GenerateCommand(cmd));
			splitPanel.setDividerLocation(185);
		} else {
			splitPanel = new MySplitPane(1, 0.0, 2,
					CreateSelectFaceOnlyPanel(cmd, false), GenerateCommand(cmd), false, ColorUtil.colorBgPanel);
			splitPanel.setDividerLocation(185);
			CreateBodySelectTAFF();
			isCallCommandOnly = false;
		}
	}

	/**
	 * Maps a command code string to its panel and status-bar label. Numeric codes other than 47
	 * and 48 go through the switch; 47, 48 and codes that do not parse go through the string
	 * branch. An unmatched code, for example "99", returns null and sets a null status label.
	 */
	@SuppressWarnings("rawtypes")
	private JPanel GenerateCommand(String cmd) {
		JPanel panel = null;
		int command = 0;
		boolean isChk = true;
		try {
			// "57" parses to 57 and uses the switch. "A0" throws and leaves command at 0 and isChk
			// false. "47" parses but sets isChk false, so it takes the string branch as well.
			command = Integer.parseInt(cmd);
			if (command == 47 || command == 48) {
				isChk = false;
			}
		} catch (Exception ex) {
			isChk = false;
		}

		// Codes in this exempt list leave loginCommand unchanged, so their password check below
		// compares with an earlier value. Every other code, including unparsed ones such as "A0",
		// whose command stays 0, becomes the new loginCommand.
		if (command != 23 && command != 32 && command != 37 && command != 78 && command != 79 && command != 261
				&& command != 421 && !cmd.equals("D0") && !cmd.equals("D1") && command != 91 && command != 87) {
			setLoginCommand(cmd);
		}

		String labelBar = null;
		if (isChk) {
			// Cases that share a body, such as 21 and 40, or 45 and 81, build the same panel type
			// with the original cmd string, so the panel can still tell the two codes apart.
			switch (command) {
			case 10:
				labelBar = LabelUtil.menuDownloadCapturePic;
				panel = new DownloadCapturePicturePanel(this, fileIO, cmd);
				break;
			case 11:
				labelBar = LabelUtil.menuDownloadEmpPic;
				panel = new DownloadEmployeePicturePanel(this, fileIO, cmd);
				break;
			case 12:
				labelBar = LabelUtil.menuDelVideo;
				panel = new DeleteVideoPanel(this, fileIO, cmd);
				break;
			case 13:
				labelBar = LabelUtil.menuDelPicSlide;
				panel = new DeletePictureSlidePanel(this, fileIO, cmd);
				break;
			case 21:
			case 40:
				labelBar = LabelUtil.menuGetIDTemplate;
				panel = new GetIDTemplatePanel(this, fileIO, cmd);
				break;
			case 22:
				labelBar = LabelUtil.menuGetNumIDTemplate;
				panel = new GetNumIDTemplatePanel(this, fileIO, cmd);
				break;
			case 23:
				labelBar = LabelUtil.menuClearIDTemplate;
				// Code 23 is exempt above, so the panel opens without the password manager only if
				// some other caller has set loginCommand to "23". Otherwise pwd is passed in.
				if (getLoginCommand().equals(cmd)) {
					panel = new ClearIDTemplatePanel(this, fileIO, cmd);
				} else {
					panel = new ClearIDTemplatePanel(this, fileIO, cmd, pwd);
				}
				break;
			case 24:
				labelBar = LabelUtil.menuGetTypeCRU;
				panel = new GetTypeCRUPanel(this, fileIO, cmd);
				break;
			case 27:
			case 43:
				labelBar = LabelUtil.menuCardReadHead;
				panel = new ReadCardHeaderPanel(this, fileIO, cmd);
				break;
			case 28:
				labelBar = LabelUtil.menuCardReadTrans;
				panel = new ReadCardTransactionPanel(this, fileIO, cmd);
				break;
			case 29:
				labelBar = LabelUtil.menuCardReadType;
				panel = new ReadCardTypePanel(this, fileIO, cmd);
				break;
			case 31:
				labelBar = LabelUtil.menuSetEvent;
				panel = new SetEventActionPanel(this, fileIO, cmd);
				break;
			case 32:
				labelBar = LabelUtil.menuSetTimeZone;
				panel = new SetTimeZonePanel(this, fileIO, cmd);
				break;
			case 33:
				labelBar = LabelUtil.menuSetTimeUnLock;
				panel = new SetTimeUnLockPanel(this, fileIO, cmd);
				break;
			case 34:
				labelBar = LabelUtil.menuSetHoliday;
				panel = new SetHolidayPanel(this, fileIO, cmd);
				break;
			case 35:
				labelBar = LabelUtil.menuSetTimeLock;
				panel = new SetTimeLockPanel(this, fileIO, cmd);
				break;
			case 37:
				labelBar = LabelUtil.menuUpdateFirmware;
				// Uses the same pattern as code 23: the password manager is passed to the panel
				// unless loginCommand already equals "37".
				if (getLoginCommand().equals(cmd)) {
					panel = new UpdateFirmwarePanel(this, fileIO, cmd);
				} else {
					panel = new UpdateFirmwarePanel(this, fileIO, cmd, pwd);
				}
				break;
			case 39:
				labelBar = LabelUtil.menuSetTimeOnOut4;
				panel = new SetTimeOnOut4Panel(this, fileIO, cmd);
				break;
			case 45:
			case 81:
				// Here the panel is built before labelBar is set. The order has no effect, because
				// the label is only used after the switch.
				panel = new GetIDTablePanel(this, fileIO, cmd);
				labelBar = LabelUtil.menuGetIDTable;
				break;
			case 51:
				labelBar = LabelUtil.menuGetEvent;
				panel = new GetEventActionPanel(this, fileIO, cmd);
				break;
			case 52:
				labelBar = LabelUtil.menuGetTimeZone;
				panel = new GetTimeZonePanel(this, fileIO, cmd);
				break;
			case 53:
				labelBar = LabelUtil.menuGetTimeUnLock;
				panel = new GetTimeUnLockPanel(this, fileIO, cmd);
				break;
			case 54:
				labelBar = LabelUtil.menuGetHoliday;
				panel = new GetHolidayPanel(this, fileIO, cmd);
				break;
			case 55:
				labelBar = LabelUtil.menuGetTimeLock;
				panel = new GetTimeLockPanel(this, fileIO, cmd);
				break;
			case 56:
				labelBar = LabelUtil.menuDownloadTrans;
				panel = new DownloadTransactionPanel(this, fileIO, cmd);
				break;
			case 57:
				labelBar = LabelUtil.menuDumpTrans;
				panel = new DumpTransactionPanel(this, fileIO, cmd);
				break;
			case 58:
				labelBar = LabelUtil.menuDownloadLogFile;
				panel = new DownloadLogFilePanel(this, fileIO, cmd);
				break;
			case 59:
				labelBar = LabelUtil.menuGetTimeOnOut4;
				panel = new GetTimeOnOut4Panel(this, fileIO, cmd);
				break;
			case 62:
				labelBar = LabelUtil.menuSetPicture;
				panel = new UploadPicturePanel(this, fileIO, cmd);
				break;
			case 63:
				labelBar = LabelUtil.menuUploadEmpPic;
				panel = new UploadEmployeePicturePanel(this, fileIO, cmd);
				break;
			case 64:
				labelBar = LabelUtil.menuSetVideo;
				panel = new UploadVideoPanel(this, fileIO, cmd);
				break;
			case 65:
				labelBar = LabelUtil.menuSetPicSlide;
				panel = new UploadPictureSlidePanel(this, fileIO, cmd);
				break;
			case 66:
				labelBar = LabelUtil.menuSetSound;
				panel = new UploadSoundPanel(this, fileIO, cmd);
				break;
			case 69:
				labelBar = LabelUtil.menuDumpTransByDateTime;
				panel = new DumpTransactionByDateTimePanel(this, fileIO, cmd);
				break;
			case 70:
				labelBar = LabelUtil.menuSetDateTime;
				panel = new SetDateTimePanel(this, fileIO, cmd);
				break;
			case 71:
				labelBar = LabelUtil.menuGetDateTime;
				panel = new GetDateTimePanel(this, fileIO, cmd);
				break;
			case 72:
				labelBar = LabelUtil.menuSetReaderID;
				// The reader-ID panel is the only one kept in a field, because getReaderTable and
				// getReaderTableModel read through it. It needs taffTablePanel to be set already; a
				// selector kept from another command is told the command, so its ticks fill the table.
				panel = this.setReaderID = new SetReaderIDPanel(this, fileIO, cmd, taffTablePanel.GetTaffSelect());
				taffTablePanel.getTableTAFFModel().setCommand(cmd);
				break;
			case 73:
				labelBar = LabelUtil.menuGetReaderID;
				panel = new GetReaderIDPanel(this, fileIO, cmd);
				break;
			case 75:
				labelBar = LabelUtil.menuGetNumIDTable;
				panel = new GetNumIDTablePanel(this, fileIO, cmd);
				break;
			case 76:
				labelBar = LabelUtil.menuGetInfo;
				panel = new GetInformationPanel(this, fileIO, cmd);
				break;
			case 77:
				labelBar = LabelUtil.menuGetNetwork;
				panel = new GetNetworkProperties(this, fileIO, cmd);
				break;
			case 78:
				labelBar = LabelUtil.menuClearIDTable;
				if (getLoginCommand().equals(cmd)) {
					panel = new ClearIDTablePanel(this, fileIO, cmd);
				} else {
					panel = new ClearIDTablePanel(this, fileIO, cmd, pwd);
				}
				break;
			case 79:
				labelBar = LabelUtil.menuDeleteIDTable;
				if (getLoginCommand().equals(cmd)) {
					panel = new DeleteIDTablePanel(this, fileIO, cmd);
				} else {
					panel = new DeleteIDTablePanel(this, fileIO, cmd, pwd);
				}
				break;
			case 86:
				labelBar = LabelUtil.menuCardReadSerial;
				panel = new ReadCardSerialPanel(this, fileIO, cmd);
				break;
			case 87:
				labelBar = LabelUtil.menuSetIDUserAdmin;
				if (getLoginCommand().equals(cmd)) {
					panel = new SetIDUserAdminPanel(this, fileIO, cmd);
				} else {
					panel = new SetIDUserAdminPanel(this, fileIO, cmd, pwd);
				}
				break;
			case 88:
				labelBar = LabelUtil.menuGetIDUserAdmin;
				panel = new GetIDUserAdminPanel(this, fileIO, cmd);
				break;
			case 89:
				labelBar = LabelUtil.menuGetEmployeeList;
				panel = new GetEmployeeListPanel(this, fileIO, cmd);
				break;
			case 91:
				labelBar = LabelUtil.menuSetAction;
				if (getLoginCommand().equals(cmd)) {
					panel = new SetActionDevicePanel(this, fileIO, cmd);
				} else {
					panel = new SetActionDevicePanel(this, fileIO, cmd, pwd);
				}
				break;
			case 92:
				labelBar = LabelUtil.menuGetWorkCode;
				panel = new GetWorkCodePanel(this, fileIO, cmd);
				break;
			case 93:
				labelBar = LabelUtil.menuSetWorkCode;
				panel = new SetWorkCodePanel(this, fileIO, cmd);
				break;
			case 94:
				labelBar = LabelUtil.menuGetAuthorityList;
				panel = new GetAuthorityListPanel(this, fileIO, cmd);
				break;
			case 260:
			case 420:
				labelBar = LabelUtil.menuCardClear;
				panel = new ClearCardPanel(this, fileIO, cmd);
				break;
			case 261:
			case 421:
				labelBar = LabelUtil.menuCardWriteMaster;
				if (getLoginCommand().equals(cmd)) {
					panel = new WriteCardMasterPanel(this, fileIO, cmd);
				} else {
					panel = new WriteCardMasterPanel(this, fileIO, cmd, pwd);
				}
				break;
			case 320:
				labelBar = LabelUtil.menuSetTimeZoneTA;
				panel = new SetTimeZoneDefaultPanel(this, fileIO, cmd);
				break;
			case 620:
				labelBar = LabelUtil.menuDelPicture;
				panel = new DeletePicturePanel(this, fileIO, cmd);
				break;
			}
		} else {
			// These string commands include "47" and "48", which reach this branch through isChk.
			// "D0" and "D1" follow the same login-command check as the protected numeric codes.
			if (cmd.equals("TAFFConfig")) {
				labelBar = LabelUtil.menuTaffConfig;
				panel = new TAFFConfigurationPanel(this, fileIO, cmd);
			} else if (cmd.equals("TAFFConfig2")) {
				labelBar = LabelUtil.menuTaffConfig2;
				panel = new TAFFConfiguration2Panel(this, fileIO, cmd);
			} else if (cmd.equals("A0") || cmd.equals("47")) {
				labelBar = LabelUtil.menuUploadIDTable;
				panel = new UploadIDTablePanel(this, fileIO, cmd);
			} else if (cmd.equals("A1") || cmd.equals("48")) {
				labelBar = LabelUtil.menuDownloadIDTable;
				panel = new DownloadIDTablePanel(this, fileIO, cmd);
			} else if (cmd.equals("Convert_DUM")) {
				labelBar = LabelUtil.menuConvertDump;
				panel = new ConvertDUMTransactionPanel(this, fileIO, cmd);
			} else if (cmd.equals("Find_DUM")) {
				labelBar = LabelUtil.menuFindDump;
				// findDump is kept so that UpdateTotalFindData can later push totals and the
				// report model to this panel.
				panel = this.findDump = new FindDataDumpPanel(this, fileIO, cmd);
			} else if (cmd.equals("D0")) {
				labelBar = LabelUtil.menuDeleteCapturePic;
				if (getLoginCommand().equals(cmd)) {
					panel = new DeleteCapturePicturePanel(this, fileIO, cmd);
				} else {
					panel = new DeleteCapturePicturePanel(this, fileIO, cmd, pwd);
				}
			} else if (cmd.equals("D1")) {
				labelBar = LabelUtil.menuDeleteEmpPic;
				if (getLoginCommand().equals(cmd)) {
					panel = new DeleteEmployeePicturePanel(this, fileIO, cmd);
				} else {
					panel = new DeleteEmployeePicturePanel(this, fileIO, cmd, pwd);
				}
			} else if (cmd.equals("F2")) {
				labelBar = LabelUtil.menuGetInfo;
				panel = new GetInformationFacePanel(this, fileIO, cmd);
			} else if (cmd.equals("F4")) {
				labelBar = LabelUtil.menuFace_ReadEmployee;
				panel = new GetListEmployeeFace(this, fileIO, cmd);
			} else if (cmd.equals("F6")) {
				labelBar = LabelUtil.menuFace_WriteEmployee;
				panel = new SetEmployeeFacePanel(this, fileIO, cmd);
			}
		}
		// A null label still reaches the status bar when no branch matched.
		UpdateMsgStatusBar(labelBar);
		return panel;
	}

	/**
	 * Table overload with fewer commands. It does not touch loginCommand. Code 48 and "A1" both
	 * open DownloadIDTablePanel, with the table passed on.
	 */
	@SuppressWarnings("rawtypes")
	private JPanel GenerateCommand(String cmd, JTable table) {
		JPanel panel = null;
		int command = 0;
		boolean isChk = true;
		try {
			command = Integer.parseInt(cmd);
			if (command == 48) {
				isChk = false;
			}
		} catch (Exception ex) {
			isChk = false;
		}

		String labelBar = null;
		if (isChk) {
			switch (command) {
			case 10:
				labelBar = LabelUtil.menuDownloadCapturePic;
				panel = new DownloadCapturePicturePanel(this, fileIO, cmd, table);
				break;
			case 12:
				labelBar = LabelUtil.menuDelVideo;
				panel = new DeleteVideoPanel(this, fileIO, cmd, table);
				break;
			case 13:
				labelBar = LabelUtil.menuDelPicSlide;
				panel = new DeletePictureSlidePanel(this, fileIO, cmd, table);
				break;
			case 51:
				labelBar = LabelUtil.menuGetEvent;
				panel = new GetEventActionPanel(this, fileIO, cmd, table);
				break;
			case 52:
				labelBar = LabelUtil.menuGetTimeZone;
				panel = new GetTimeZonePanel(this, fileIO, cmd, table);
				break;
			case 53:
				labelBar = LabelUtil.menuGetTimeUnLock;
				panel = new GetTimeUnLockPanel(this, fileIO, cmd, table);
				break;
			case 54:
				labelBar = LabelUtil.menuGetHoliday;
				panel = new GetHolidayPanel(this, fileIO, cmd, table);
				break;
			case 55:
				labelBar = LabelUtil.menuGetTimeLock;
				panel = new GetTimeLockPanel(this, fileIO, cmd, table);
				break;
			case 58:
				labelBar = LabelUtil.menuDownloadLogFile;
				panel = new DownloadLogFilePanel(this, fileIO, cmd, table);
				break;
			case 59:
				labelBar = LabelUtil.menuGetTimeOnOut4;
				panel = new GetTimeOnOut4Panel(this, fileIO, cmd, table);
				break;
			case 88:
				labelBar = LabelUtil.menuGetIDUserAdmin;
				panel = new GetIDUserAdminPanel(this, fileIO, cmd, table);
				break;
			case 89:
				labelBar = LabelUtil.menuGetEmployeeList;
				panel = new GetEmployeeListPanel(this, fileIO, cmd, table);
				break;
			case 94:
				labelBar = LabelUtil.menuGetAuthorityList;
				panel = new GetAuthorityListPanel(this, fileIO, cmd, table);
				break;
			}
		} else {
			if (cmd.equals("TAFFConfig")) {
				labelBar = LabelUtil.menuTaffConfig;
				panel = new TAFFConfigurationPanel(this, fileIO, cmd, table);
			} else if (cmd.equals("TAFFConfig2")) {
				labelBar = LabelUtil.menuTaffConfig2;
				panel = new TAFFConfiguration2Panel(this, fileIO, cmd, table);
			} else if (cmd.equals("A1") || command == 48) {
				labelBar = LabelUtil.menuDownloadIDTable;
				panel = new DownloadIDTablePanel(this, fileIO, cmd, table);
			}
		}
		UpdateMsgStatusBar(labelBar);
		return panel;
	}

	/**
	 * Client overload used by GenerateCommandDownload. "D2" and "D3" exist only here, as the
	 * string forms of delete video and delete picture slide. Like the table overload, it does not
	 * record loginCommand.
	 */
	@SuppressWarnings("rawtypes")
	private JPanel GenerateCommand(String cmd, String client) {
		JPanel panel = null;
		int command = 0;
		boolean isChk = true;
		try {
			command = Integer.parseInt(cmd);
			if (command == 48) {
				isChk = false;
			}
		} catch (Exception ex) {
			isChk = false;
		}

		String labelBar = null;
		if (isChk) {
			switch (command) {
			case 10:
				labelBar = LabelUtil.menuDownloadCapturePic;
				panel = new DownloadCapturePicturePanel(this, fileIO, cmd, client);
				break;
			case 51:
				labelBar = LabelUtil.menuGetEvent;
				panel = new GetEventActionPanel(this, fileIO, cmd, client);
				break;
			case 52:
				labelBar = LabelUtil.menuGetTimeZone;
				panel = new GetTimeZonePanel(this, fileIO, cmd, client);
				break;
			case 53:
				labelBar = LabelUtil.menuGetTimeUnLock;
				panel = new GetTimeUnLockPanel(this, fileIO, cmd, client);
				break;
			case 54:
				labelBar = LabelUtil.menuGetHoliday;
				panel = new GetHolidayPanel(this, fileIO, cmd, client);
				break;
			case 55:
				labelBar = LabelUtil.menuGetTimeLock;
				panel = new GetTimeLockPanel(this, fileIO, cmd, client);
				break;
			case 58:
				labelBar = LabelUtil.menuDownloadLogFile;
				panel = new DownloadLogFilePanel(this, fileIO, cmd, client);
				break;
			case 59:
				labelBar = LabelUtil.menuGetTimeOnOut4;
				panel = new GetTimeOnOut4Panel(this, fileIO, cmd, client);
				break;
			// Both 87 and 88 open GetIDUserAdminPanel here. GenerateCommandDownload sends "88" as
			// "87", which ends in the same panel.
			case 87:
			case 88:
				labelBar = LabelUtil.menuGetIDUserAdmin;
				panel = new GetIDUserAdminPanel(this, fileIO, cmd, client);
				break;
			case 89:
				labelBar = LabelUtil.menuGetEmployeeList;
				panel = new GetEmployeeListPanel(this, fileIO, cmd, client);
				break;
			case 94:
				labelBar = LabelUtil.menuGetAuthorityList;
				panel = new GetAuthorityListPanel(this, fileIO, cmd, client);
				break;
			}
		} else {
			if (cmd.equals("TAFFConfig")) {
				labelBar = LabelUtil.menuTaffConfig;
				panel = new TAFFConfigurationPanel(this, fileIO, cmd, client);
			} else if (cmd.equals("TAFFConfig2")) {
				labelBar = LabelUtil.menuTaffConfig2;
				panel = new TAFFConfiguration2Panel(this, fileIO, cmd, client);
			} else if (cmd.equals("A1") || command == 48) {
				labelBar = LabelUtil.menuDownloadIDTable;
				panel = new DownloadIDTablePanel(this, fileIO, cmd, client);
			} else if (cmd.equals("D2")) {
				labelBar = LabelUtil.menuDelVideo;
				panel = new DeleteVideoPanel(this, fileIO, cmd, client);
			} else if (cmd.equals("D3")) {
				labelBar = LabelUtil.menuDelPicSlide;
				panel = new DeletePictureSlidePanel(this, fileIO, cmd, client);
			}
		}
		UpdateMsgStatusBar(labelBar);
		return panel;
	}

	/**
	 * Returns false at once when no system configuration panel exists. Otherwise it reads the
	 * connection state first and then pauses the calling thread for 3000 ms; the pause does not
	 * change the returned value.
	 */
	public boolean GenerateAutoConnect() {
		boolean result = false;
		if (this.systemConfig != null) {
			result = this.systemConfig.isConnect();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public JPanel CallResultCommandFacePanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd, int timeout) {
		// Requires faceTablePanel from one of the face selector builders, since the selected face
		// devices are read at call time.
		return new ResultCommand(guiCenter, fileIO, cmd, timeout, faceTablePanel.GetFaceDeviceSelect());
	}

	public JPanel CallResultCommandPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd) {
		// Each of these overloads reads servM.getSsMU() and, except for the client overload, the
		// current taffTablePanel selection. They must therefore run after ini and after a device
		// selector has been built.
		return new ResultCommand(guiCenter, fileIO, cmd, servM.getSsMU(), taffTablePanel.GetTaffSelect());
	}

	public JPanel CallResultCommandPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd, byte[] data_request) {
		return new ResultCommand(guiCenter, fileIO, cmd, servM.getSsMU(), taffTablePanel.GetTaffSelect(), data_request);
	}

	public JPanel CallResultCommandPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd, byte[] data_request,
			String client) {
		// Targets one client string instead of the table selection, so taffTablePanel is not
		// needed here.
		return new ResultCommand(guiCenter, fileIO, cmd, servM.getSsMU(), data_request, client);
	}

	public JPanel CallResultCommandPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd, String data_request,
			EmployeeDB empDB) {
		return new ResultCommand(guiCenter, fileIO, cmd, servM.getSsMU(), taffTablePanel.GetTaffSelect(), data_request,
				empDB);
	}

	public JPanel CallResultCommandPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd, JTextField txt) {
		return new ResultCommand(guiCenter, fileIO, cmd, servM.getSsMU(), taffTablePanel.GetTaffSelect(), txt);
	}

	/**
	 * Resets both conversion counters before each data run, so success and failure counts start
	 * again at zero. Only Find_DUM reads the device selection.
	 */
	public JPanel CallResultCommandDataPanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd) {
		this.total_sucess_taff_file = 0;
		this.total_fail_taff_file = 0;
		if (cmd.equals("Find_DUM")) {
			return new ResultCommand(guiCenter, fileIO, cmd, taffTablePanel.GetTaffSelect());
		} else {
			return new ResultCommand(guiCenter, fileIO, cmd);
		}
	}

	public JPanel CallResultCommandMasterTimePanel(GuiCenter guiCenter, FileIOManager fileIO, String cmd) {
		return new ResultCommand(guiCenter, fileIO, cmd);
	}

	/**
	 * Clears both reuse flags and fills the body directly, without a selector. An unknown cmd
	 * leaves the body empty and the status text empty.
	 */
	public void CallDataTransactionAndDataID(String cmd) {
		String labelBar = "";
		isCallCommand = false;
		isCallCommandOnly = false;
		panelBody.removeAll();
		if (cmd.equals("Convert_TAF")) {
			labelBar = LabelUtil.menuConvertTAFF;
			this.convertTAF = new ConvertTAFTransactionPanel(this, fileIO, cmd);
			panelBody.add(convertTAF, BorderLayout.CENTER);
		} else if (cmd.equals("Convert_USB")) {
			labelBar = LabelUtil.menuConvertUSB;
			// Convert_TAF and Convert_USB share the convertTAF field, which the UpdateConvertTAF
			// methods update later.
			this.convertTAF = new ConvertTAFTransactionPanel(this, fileIO, cmd);
			panelBody.add(convertTAF, BorderLayout.CENTER);
		} else if (cmd.equals("Find_TAF")) {
			labelBar = LabelUtil.menuFindTAFF;
			this.findTaff = new FindDataTAFFPanel(this, fileIO, cmd);
			panelBody.add(findTaff, BorderLayout.CENTER);
		} else if (cmd.equals("Find_USB")) {
			labelBar = LabelUtil.menuFindUSB;
			this.findTaff = new FindDataTAFFPanel(this, fileIO, cmd);
			panelBody.add(findTaff, BorderLayout.CENTER);
		} else if (cmd.equals("IDs_ToCSV")) {
			labelBar = LabelUtil.lb_desc_export_ids;
			this.genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
		} else if (cmd.equals("CSV_ToIDs")) {
			labelBar = LabelUtil.lb_desc_import_ids;
			this.genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
		} else if (cmd.equals("Emp_ToCSV")) {
			labelBar = LabelUtil.lb_desc_convert_csv;
			this.genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
		} else if (cmd.equals("Emp_ToXML")) {
			labelBar = LabelUtil.lb_desc_convert_xml;
			this.genDataIDs = new GenDataIDsPanel(this, fileIO, cmd);
			panelBody.add(genDataIDs, BorderLayout.CENTER);
		}
		panelBody.repaint();
		panelBody.invalidate();
		panelBody.validate();
		UpdateMsgStatusBar(labelBar);
	}

	/**
	 * While the server socket is open, the location, device and face file options are disabled.
	 * While it is closed, the employee file option is disabled instead.
	 */
	public void CallFileDataCenter() {
		this.fileDataCenter = new FileDataCenter(this);
		if (checkConnectionTAFF()) {
			this.fileDataCenter.SetEnableLocationFile(false);
			this.fileDataCenter.SetEnableTAFFFile(false);
			this.fileDataCenter.SetEnableFaceFile(false);
		} else {
			this.fileDataCenter.SetEnableEmployeeFile(false);
		}
		CreateGeneratePanel(this.fileDataCenter, LabelUtil.menuOpenFile);
	}

	public void CallTAFFConnection() {
		CreateGeneratePanel(this.taffConnection, LabelUtil.viewTAFFConnection);
	}

	public void CallDataTransfer() {
		CreateGeneratePanel(this.dataTransfer, LabelUtil.viewOnline);
	}

	public void CallDataProcess() {
		CreateGeneratePanel(this.dataProcess, LabelUtil.viewProcess);
	}

	public void CallIntegrationAPI(String cmd) {
		CreateGeneratePanel(new UploadEmployeeAPIPanel(this, fileIO, cmd), LabelUtil.menuUploadEmployee);
	}

	public void CallDialogViewLog(JFrame frame) {
		// The log folder is the current path plus LOG\Server\ with backslash separators.
		new DialogLog(frame, new StringBuilder(String.valueOf(fileIO.getCurPath())).append("LOG\\Server\\").toString(),
				"server", true, true);
	}

	/**
	 * Builds a new panel on every call and replaces the field. After that, getSystemConfig(servM)
	 * returns this panel and does not create a new one.
	 */
	public void CallPanelSystemConfig() {
		this.systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM);
		this.systemConfig.SetEnabledDefault(isConnect);
		CreateGeneratePanel(this.systemConfig, LabelUtil.menuSystemConfig);
	}

	/**
	 * Created once. Later calls reload the configuration file into the same panel; the file-exists
	 * result is passed along with the negated connection flag.
	 */
	public void CallPanelDataConfig() {
		if (this.dataConfig == null) {
			this.dataConfig = new DataConfigurationPanel(this, fileIO, iniFile, !isConnect);
		} else {
			this.dataConfig.SetConfigToGUI(
					FileUtility.checkFileExists(fileIO.getPathConfig(), LabelUtil.fileConfigData),
					LabelUtil.fileConfigData, false, !isConnect);
		}
		CreateGeneratePanel(dataConfig, LabelUtil.menuDataConfig);
	}

	/**
	 * Each Show method appends a newline and does nothing until its panel exists. String.valueOf
	 * turns a null message into the text "null".
	 */
	public void ShowDataOnline(String msg) {
		if (this.dataTransfer != null) {
			this.dataTransfer.DisplayMsg(new StringBuilder(String.valueOf(msg)).append("\n").toString());
		}
	}

	public void ShowProcess(String msg) {
		if (this.dataProcess != null) {
			this.dataProcess.DisplayMsg(new StringBuilder(String.valueOf(msg)).append("\n").toString());
		}
	}

	public void ShowTAFFConnection(String msg) {
		if (this.taffConnection != null) {
			this.taffConnection.DisplayMsg(new StringBuilder(String.valueOf(msg)).append("\n").toString());
		}
	}

	/**
	 * False when the server object from getSsMU is null; otherwise it reports whether its server
	 * socket is open.
	 */
	public boolean checkConnectionTAFF() {
		boolean result = false;
		if (servM.getSsMU() != null) {
			result = servM.getSsMU().isServerSocketOpened();
		}
		return result;
	}

	/**
	 * Numbers the socket clients first and then the clients in hanvonClientList, reusing countList
	 * as a running index. With 2 socket clients and 1 list client it prints "Count Connection = 3"
	 * and then [ 1 ], [ 2 ] and [ 3 ].
	 */
	public void showTAFFConnectList() {

		int countList = getCountClient();

		if (countList > 0) {
			ShowTAFFConnection(new StringBuilder("Count Connection = ").append(countList).toString());
			ShowTAFFConnection("*********** List Device Connecting ***********");
			countList = 0;
			// The identifier array is fetched again on each access, including every loop pass, so
			// each read goes back to getSsMU.
			if (servM.getSsMU().getOnlineClientIdentifierArray() != null
					&& servM.getSsMU().getOnlineClientIdentifierArray().length > 0) {
				for (int i = 0; i < servM.getSsMU().getOnlineClientIdentifierArray().length; i++) {
					countList++;
					ShowTAFFConnection(new StringBuilder(" [ ").append(countList).append(" ] ")
							.append(servM.getSsMU().getOnlineClientIdentifierArray()[i]).toString());
				}
			}

			for (int i = 0; i < hanvonClientList.size(); i++) {
				HanvonClientOnline hanvonClient = hanvonClientList.get(i);
				String client = hanvonClient.getClientID();
				countList++;
				ShowTAFFConnection(new StringBuilder(" [ ").append(countList).append(" ] ").append(client).toString());
			}
			ShowTAFFConnection("************************************************");
		} else {
			ShowTAFFConnection("*********** Device Not Connecting ***********");
		}
	}

	public TAFFConnectionPanel getTaffConnection() {
		return taffConnection;
	}

	public void setTaffConnection(TAFFConnectionPanel taffConnection) {
		this.taffConnection = taffConnection;
	}

	public TAFFConnectionTablePanel getTaffConnectTable() {
		return taffConnectTable;
	}

	public void setTaffConnectTable(TAFFConnectionTablePanel taffConnectTable) {
		this.taffConnectTable = taffConnectTable;
	}

	public void InsertObjConnectionTable(Object[] dataToTable) {
		if (taffConnectTable != null) {
			taffConnectTable.insertObjToConnection(dataToTable);
		}
	}

	public void UpdateObjConnectionTable(int row, Object[] dataToTable) {
		if (taffConnectTable != null) {
			taffConnectTable.updateObjToConnection(row, dataToTable);
		}
	}

	public void RemoveObjConnectionTable(int row) {
		if (taffConnectTable != null) {
			taffConnectTable.removeObjFromConnection(row);
		}
	}

	public void ClearConnectionTable() {
		if (taffConnectTable != null) {
			taffConnectTable.clearConnectionStatus();
		}
	}

	/**
	 * Maps the client to a row and sets its status. It returns " , Not Found in TAFF Connection
	 * List" when the update fails and "" otherwise, so callers can append the result to their log
	 * line.
	 */
	public String UpdateStatusConnectionTable(String client, String msg) {
		String result = "";
		String door_id = "";
		if (taffConnectTable != null) {
			// Only with the local network feature is the address normalised and looked up as an
			// id. Otherwise, or when the lookup gives an empty id, the raw client string is used.
			if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
				door_id = taffConnectTable.getTAFFIDByIP(StringUtil.formatIpAddress(client));
			}
			if (StringUtil.isEmpty(door_id)) {
				door_id = client;
			}
			int row = taffConnectTable.getRowCurrentByID(door_id);
			if (!taffConnectTable.updateConnectionStatus(msg, row)) {
				result = " , Not Found in TAFF Connection List";
			}
		}
		return result;
	}

	/**
	 * Unlike the other connection-table helpers, this one has no null guard, so taffConnectTable
	 * must be set before it is called.
	 */
	public void UpdateLocationIDToTable(String old_id, String new_id) {
		taffConnectTable.updateLocationIDToConnection(old_id, new_id);
	}

	public FileIOManager getFileIO() {
		return fileIO;
	}

	public void setFileIO(FileIOManager fileIO) {
		this.fileIO = fileIO;
	}

	public INIFileManager getIniFile() {
		return iniFile;
	}

	public void setIniFile(INIFileManager iniFile) {
		this.iniFile = iniFile;
	}

	/**
	 * Writes to the ini manager first and then copies the ini's stored value into fileIO, so both
	 * hold whatever iniFile keeps after the set.
	 */
	public void setRuntimeSetINIFile(String value) {
		this.iniFile.setRuntimeSet(value);
		this.fileIO.setRuntimeSet(this.iniFile.getRuntimeSet());
	}

	/**
	 * Stores the flag as "1" or "0".
	 */
	public void saveAdvancedMenuINIFile() {
		if (isAdvancedMenu) {
			this.iniFile.setAdvancedMenu("1");
		} else {
			this.iniFile.setAdvancedMenu("0");
		}
	}

	public JFrame getFrame() {
		return frame;
	}

	public void setFrame(JFrame frame) {
		this.frame = frame;
	}

	public JPanel getPanelBody() {
		return panelBody;
	}

	public void setPanelBody(JPanel panel) {
		this.panelBody = panel;
	}

	public StatusBarUI getStatusBar() {
		return statusBar;
	}

	public void setStatusBar(StatusBarUI statusBar) {
		this.statusBar = statusBar;
	}

	/**
	 * Chooses between com-connect.png and com-disconnect.png in LabelUtil.pathImages, each with
	 * its own tooltip text.
	 */
	public void UpdateIconStatusBar(boolean isConnect) {
		if (isConnect) {
			this.statusBar.ChangeIcon(new StringBuilder(String.valueOf(LabelUtil.pathImages)).append("com-connect.png")
					.toString(), "Server Connected");
		} else {
			this.statusBar.ChangeIcon(new StringBuilder(String.valueOf(LabelUtil.pathImages))
					.append("com-disconnect.png").toString(), "Server Disconnect");
		}
	}

	public void UpdateMsgStatusBar(String msg) {
		this.statusBar.setTextTotal(msg);
	}

	public void RegisterMouseListener(Component[] comArr) {
		this.statusBar.registerMouseListener(comArr);
	}

	public void ClearTextMouseListener() {
		this.statusBar.ClearText();
	}

	public PwdManager getPwd() {
		return pwd;
	}

	public void setPwd(PwdManager pwd) {
		this.pwd = pwd;
	}

	public String getLoginCommand() {
		return loginCommand;
	}

	public void setLoginCommand(String loginCommand) {
		this.loginCommand = loginCommand;
	}

	public boolean isAdvancedMenu() {
		return isAdvancedMenu;
	}

	public void setAdvancedMenu(boolean isAdvancedMenu) {
		this.isAdvancedMenu = isAdvancedMenu;
	}

	public ServerManagement getServM() {
		return servM;
	}

	public void setServM(ServerManagement servM) {
		this.servM = servM;
	}

	public SystemConfigurationPanel getSystemConfig() {
		return systemConfig;
	}

	public void setSystemConfig(SystemConfigurationPanel systemConfig) {
		this.systemConfig = systemConfig;
	}

	public MainGUI getMainGui() {
		return mainGui;
	}

	public void setMainGui(MainGUI mainGui) {
		this.mainGui = mainGui;
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isManualGetTransMTT() {
		return isManualGetTransMTT;
	}

	public void setManualGetTransMTT(boolean isManualGetTransMTT) {
		this.isManualGetTransMTT = isManualGetTransMTT;
	}

	/**
	 * Does nothing until a device selector exists.
	 */
	public void ChangSelection(int row) {
		if (taffTablePanel != null) {
			taffTablePanel.ChangSelection(row);
		}
	}

	public boolean CheckSelectTAFF() {
		boolean result = false;
		if (taffTablePanel != null) {
			result = taffTablePanel.checkTaffSelect();
		}
		return result;
	}

	public boolean CheckSelectFace() {
		boolean result = false;
		if (faceTablePanel != null) {
			result = faceTablePanel.checkFaceSelect();
		}
		return result;
	}

	/**
	 * After the warning these dialogs call ChangSelection(0), which acts on taffTablePanel
	 * whenever one has been built.
	 */
	public void ShowDialogWarningSelectTAFF() {
		Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_warning_select_taff, LabelUtil.msg_warning_select_taff);
		ChangSelection(0);
	}

	public void ShowDialogWarningSelectFace() {
		Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_warning_select_face, LabelUtil.msg_warning_select_face);
		ChangSelection(0);
	}

	public void ShowDialogWarningSelectEmpFace() {
		Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_select_empface,
				LabelUtil.dlg_warning_select_empface);
		ChangSelection(0);
	}

	public void ShowDialogWarningSelectOnlyFace() {
		Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_warning_select_face,
				LabelUtil.msg_warning_select_onlyface);
		ChangSelection(0);
	}

	/**
	 * Returns the first selected entry of the device selector, or null when no selector has been
	 * built.
	 */
	public ArrayList GetOnlyIPTAFF() {
		ArrayList result = null;
		if (taffTablePanel != null) {
			result = taffTablePanel.GetTaffSelect().get(0);
		}
		return result;
	}

	/**
	 * Returns an empty string while no password manager is set.
	 */
	public String GetUserCurrent() {
		String result = "";
		if (pwd != null) {
			result = fileIO.getUserCurrent();
		}
		return result;
	}

	/**
	 * Exit is allowed only when all three conversion lists are empty. Otherwise a warning appears
	 * and the program keeps running.
	 */
	public void ExitProgram() {
		if (this.ConvertTransactionList.size() <= 0 && this.ConvertDUMList.size() <= 0
				&& this.ConvertTAFDateList.size() <= 0) {
			Dialogbox.createDialogExitConfirm(this.frame, LabelUtil.dlg_confirm_exit_program,
					LabelUtil.msg_confirm_exit_program, ExitConfirmAction, null, null).setVisible(true);
		} else {
			Dialogbox.createDialogWarning(this.frame, "Error Exit Program",
					"Can't Exit Program : Program is processing.\nWait a moment so please try again later.");
		}
	}

	/**
	 * Writes two log lines and then ends the JVM with status 0. No other cleanup runs here.
	 */
	ActionListener ExitConfirmAction = new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			log.info(new StringBuilder("Exit Program ").append(LabelUtil.project_name).append(" ")
					.append(LabelUtil.project_version).toString());
			log.info("****************************************");
			System.exit(0);
		}
	};

	/**
	 * Passed to DialogViewEmployeePicture. Only the "Save" action command opens the confirmation
	 * that leads to ConfirmSaveAction.
	 */
	ActionListener addDataConfig = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("Save")) {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm Save Employee Picture",
						"Are you sure to save employee picture to path photos ?", 400, 70, ConfirmSaveAction, null,
						null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * With client "C1" and EmployeeID "0005", it reads DATA\C1\EMPLOYEE_PICTURES\0005.jpg and
	 * writes 0005.jpg into the photos path, replacing any file already there. Both fields come
	 * from ViewAndSaveEmployeePicture.
	 */
	ActionListener ConfirmSaveAction = new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			String jpgFile = new StringBuilder(String.valueOf(EmployeeID)).append(".jpg").toString();
			byte[] data = FileUtility
					.readFileToByte(new StringBuilder(String.valueOf(fileIO.getPathDATA())).append(client)
							.append("\\EMPLOYEE_PICTURES\\").append(jpgFile).toString());
			FileUtility.writeDataToFileOnReplace(fileIO.getPathPhotos(), jpgFile, data);
			// After the copy, fileIO is asked to check and delete the CFG file for this picture,
			// and both dialogs are closed.
			fileIO.checkAndDeleteCFGFile(client, jpgFile, "EMPLOYEE_PICTURES");
			dlgConfirm.setVisible(false);
			dlgSetViewPic.setVisible(false);
			dlgSetViewPic.dispose();
		}
	};

	/**
	 * Always returns true. The client is added only when absent, so a second add of the same
	 * client leaves one entry.
	 */
	public boolean AddConvertTransactionList(String client) {
		boolean result = true;
		if (FindConvertTransactionList(client) < 0) {
			this.ConvertTransactionList.add(client);
		}
		return result;
	}

	/**
	 * ArrayList.remove removes the first equal entry and does nothing when there is none.
	 */
	public void RemoveConvertTransactionList(String client) {
		this.ConvertTransactionList.remove(client);
	}

	private int FindConvertTransactionList(String client) {
		return this.ConvertTransactionList.indexOf(client);
	}

	public boolean AddConvertDUMList(String client) {
		boolean result = true;
		if (FindConvertDUMList(client) < 0) {
			this.ConvertDUMList.add(client);
		}
		return result;
	}

	public void RemoveConvertDUMList(String client) {
		this.ConvertDUMList.remove(client);
	}

	private int FindConvertDUMList(String client) {
		return this.ConvertDUMList.indexOf(client);
	}

	public boolean AddConvertTAFDateList(String date) {
		boolean result = true;
		if (FindConvertTAFDateList(date) < 0) {
			this.ConvertTAFDateList.add(date);
		}
		return result;
	}

	public void RemoveConvertTAFDateList(String date) {
		this.ConvertTAFDateList.remove(date);
	}

	private int FindConvertTAFDateList(String date) {
		return this.ConvertTAFDateList.indexOf(date);
	}

	/**
	 * The counter rises even when no conversion panel is shown; the panel only receives the new
	 * total when it exists.
	 */
	public void UpdateSuccessConvertTAF() {
		total_sucess_taff_file++;
		if (convertTAF != null) {
			this.convertTAF.SetSuccess(total_sucess_taff_file);
		}
	}

	public void UpdateFailConvertTAF() {
		total_fail_taff_file++;
		if (convertTAF != null) {
			convertTAF.SetFail(total_fail_taff_file);
		}
	}

	public void UpdateTotalConvertTAF(int total) {
		if (convertTAF != null) {
			this.convertTAF.SetTotal(total);
		}
	}

	/**
	 * Writes the report as CSV: a fixed header, each row's cells joined by commas, and
	 * LabelUtil.endline after the last column. The bytes are encoded with the charset named by
	 * LabelUtil.fontThaiByte.
	 */
	public void ExportFindTransaction(String pathFile, String fileName, DefaultTableModel modelReport) {
		if (modelReport.getRowCount() >= 0) {
			String tmp = new StringBuilder("No.,ID CARD,DUTY,DATE,TIME,TAFF ID,SEQUENCE,EVENT").append(LabelUtil.endline)
					.toString();
			for (int i = 0; i < modelReport.getRowCount(); i++) {
				for (int j = 0; j < modelReport.getColumnCount(); j++) {
					// StringBuilder.append(Object) writes a null cell as the text "null".
					tmp = new StringBuilder(tmp).append(modelReport.getValueAt(i, j)).toString();
					if (j == (modelReport.getColumnCount() - 1)) {
						tmp = new StringBuilder(tmp).append(LabelUtil.endline).toString();
					} else {
						tmp = new StringBuilder(tmp).append(",").toString();
					}
				}
			}
			if (tmp.length() != 0) {
				try {
					if (!FileUtility.writeDataToFileOnReplace(pathFile, fileName,
							tmp.getBytes(LabelUtil.fontThaiByte))) {
						Dialogbox.createDialogWarning(this.frame, "End Of Process", "Export File Error");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Requires the matching panel to exist: findDump comes from the Find_DUM command, and findTaff
	 * from Find_TAF or Find_USB in CallDataTransactionAndDataID.
	 */
	public void UpdateTotalFindData(String cmd, int total, DefaultTableModel modelReport, String IDCard,
			String StartDate, String ExpireDate) {
		if (cmd.equals("Find_DUM")) {
			this.findDump.SetTotal(total);
			this.findDump.SetModelReport(modelReport, IDCard, StartDate, ExpireDate);
		} else if (cmd.equals("Find_TAF") || cmd.equals("Find_USB")) {
			this.findTaff.SetTotal(total);
			this.findTaff.SetModelReport(modelReport, IDCard, StartDate, ExpireDate);
		}
	}

	public void UpdateTotalGenDataIDs(int total) {
		if (this.genDataIDs != null) {
			this.genDataIDs.SetTotal(total);
		}
	}

	/**
	 * Creates the panel lazily on first use and returns the same one afterwards, until
	 * CallPanelSystemConfig replaces it.
	 */
	public SystemConfigurationPanel getSystemConfig(ServerManagement servM) {
		if (this.systemConfig == null) {
			this.systemConfig = new SystemConfigurationPanel(this, fileIO, iniFile, servM);
			this.systemConfig.setGuiCenter(this);
		}
		return this.systemConfig;
	}

	/**
	 * Requires systemConfig to be set, either by CallPanelSystemConfig or by
	 * getSystemConfig(servM).
	 */
	public void SetButtonControlSystem(boolean visible) {
		this.systemConfig.SetButtonControl(visible);
	}

	/**
	 * Requires ini to have run, since stdSet is created there.
	 */
	public FormatFileSTD GenerateSTD() {
		return this.stdSet.SetSTDToSystemConfig();
	}

	/**
	 * Opens the command with the table saved by the last GenerateCommandDownload call, so it must
	 * follow one of those.
	 */
	@SuppressWarnings("rawtypes")
	public void GenerateTableCommand(String cmd) {
		CallSelectTAFFPanel(cmd, tableResultCommand);
	}

	/**
	 * Returns true when the client is not yet in the list. Both sides are trimmed, so " A" and "A"
	 * count as the same client.
	 */
	public boolean GetClientForUploadTPL(String client) {
		boolean result = true;
		for (int i = 0; i < listClientUploadTPL.size(); i++) {
			String tmp = listClientUploadTPL.get(i).trim();
			if (tmp != null && tmp.equals(client.trim())) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Adds the untrimmed string only when GetClientForUploadTPL finds no match. It returns false
	 * for a duplicate.
	 */
	public boolean AddClientForUploadTPL(String client) {
		boolean result = false;
		if (GetClientForUploadTPL(client)) {
			try {
				listClientUploadTPL.add(client);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Removal uses equals on the untrimmed string, so callers must pass the exact string they
	 * added. It returns true even when nothing was removed.
	 */
	public boolean RemoveClientForUploadTPL(String client) {
		boolean result = false;
		try {
			listClientUploadTPL.remove(client);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	/**
	 * Same check as GetClientForUploadTPL, applied to the ID upload list.
	 */
	public boolean GetClientForUploadID(String client) {
		boolean result = true;
		for (int i = 0; i < listClientUploadID.size(); i++) {
			String tmp = listClientUploadID.get(i).trim();
			if (tmp != null && tmp.equals(client.trim())) {
				return false;
			}
		}
		return result;
	}

	public boolean AddClientForUploadID(String client) {
		boolean result = false;
		if (GetClientForUploadID(client)) {
			try {
				listClientUploadID.add(client);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemoveClientForUploadID(String client) {
		boolean result = false;
		try {
			listClientUploadID.remove(client);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	/**
	 * Opens a command only when its data file DATA\<subDir>\<command file name> exists; otherwise
	 * it shows the open-file error. The selector row for subDir is then selected.
	 */
	@SuppressWarnings("rawtypes")
	public boolean GenerateCommandDownload(String cmd, String subDir, JTable table) {
		boolean result = false;
		String dataPath = new StringBuilder(String.valueOf(fileIO.getPathDATA())).append(subDir).append("\\")
				.append(TAFFCommand.getCommandFileName(cmd)).toString();
		if (FileUtility.checkFileOnly(dataPath)) {
			this.tableResultCommand = table;
			// Codes are remapped for the client overload of GenerateCommand: "50" becomes
			// "TAFFConfig", "61" becomes "TAFFConfig2", "12" and "13" become "D2" and "D3", and
			// "88" becomes "87".
			if (cmd.equals("50")) {
				CallSelectTAFFPanel("TAFFConfig", subDir);
			} else if (cmd.equals("61")) {
				CallSelectTAFFPanel("TAFFConfig2", subDir);
			} else if (cmd.equals("12")) {
				CallSelectTAFFPanel("D2", subDir);
			} else if (cmd.equals("13")) {
				CallSelectTAFFPanel("D3", subDir);
			} else if (cmd.equals("88")) {
				CallSelectTAFFPanel(Integer.toString(87), subDir);
			} else {
				CallSelectTAFFPanel(cmd, subDir);
			}
			// GetRowIPTAFF returns a negative value when subDir has no row, and the selection is
			// then left unchanged.
			int row = taffTablePanel.GetRowIPTAFF(subDir);
			if (row >= 0) {
				ChangSelection(row);
			}
		} else {
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_file);
		}
		return result;
	}

	/**
	 * Same flow as GenerateCommandDownload, but it checks
	 * DATA\<subDir>\ID\<LabelUtil.fileTmpTemplate> and passes the command unchanged.
	 */
	@SuppressWarnings("rawtypes")
	public boolean GenerateCommandDownloadID(String command, String subDir, JTable table) {
		boolean result = false;
		String dataPath = new StringBuilder(String.valueOf(fileIO.getPathDATA())).append(subDir).append("\\ID\\")
				.append(LabelUtil.fileTmpTemplate).toString();
		if (FileUtility.checkFileOnly(dataPath)) {
			this.tableResultCommand = table;
			CallSelectTAFFPanel(command, subDir);
			int row = taffTablePanel.GetRowIPTAFF(subDir);
			if (row >= 0) {
				ChangSelection(row);
			}
		} else {
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_file);
		}
		return result;
	}

	/**
	 * Checks for DUM.REC under DATA\<subDir> in the LabelUtil.dirDUM folder before opening
	 * Find_DUM for that client.
	 */
	@SuppressWarnings("rawtypes")
	public boolean GenerateCommandFindDATA(String subDir, JTable table) {
		boolean result = false;
		String dataPath = new StringBuilder(String.valueOf(fileIO.getPathDATA())).append(subDir).append("\\")
				.append(LabelUtil.dirDUM).append("DUM.REC").toString();
		if (FileUtility.checkFileOnly(dataPath)) {
			this.tableResultCommand = table;
			CallSelectTAFFPanel("Find_DUM", subDir);
			int row = taffTablePanel.GetRowIPTAFF(subDir);
			if (row >= 0) {
				ChangSelection(row);
			}
		} else {
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_file);
		}
		return result;
	}

	/**
	 * Both reader accessors need code 72 to have been opened through GenerateCommand, because only
	 * that path sets setReaderID.
	 */
	public CellIndependentTable getReaderTable() {
		return this.setReaderID.getTable();
	}

	public DefaultTableModel getReaderTableModel() {
		return this.setReaderID.getModelTable();
	}

	/**
	 * Stores client and EmployeeID for ConfirmSaveAction before showing the dialog at position
	 * 330,200 with width 350.
	 */
	public void ViewAndSaveEmployeePicture(String client, String EmployeeID) {
		this.client = client;
		this.EmployeeID = EmployeeID;

		int x = 330, y = 200, width = 350, higth = 320;

		File file = new File(StringUtil.changeFormatPath(new StringBuilder(String.valueOf(fileIO.getPathDATA()))
				.append(client).append("\\EMPLOYEE_PICTURES\\").append(EmployeeID).append(".jpg").toString()));

		// File.length returns 0 both for a missing file and for an empty one, and in either case
		// the dialog is reduced to a height of 100.
		if (file.length() == 0) {
			higth = 100;
		}

		dlgSetViewPic = new DialogViewEmployeePicture(frame, x, y, width, higth, addDataConfig, client, EmployeeID);
		dlgSetViewPic.setVisible(true);
	}

	/**
	 * Checks by code string: the argument is trimmed, but the stored codes are not. It returns
	 * false as soon as one non-empty stored code matches.
	 */
	public boolean GetServerPostEnrollList(String postEnrollServer) {
		boolean result = true;
		for (int i = 0; i < postEnrollList.size(); i++) {
			String tmp = postEnrollList.get(i).getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postEnrollServer.trim())) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Compares worker objects by server code without trimming. Used by AddPostEnrollServer to keep
	 * one worker per code.
	 */
	public boolean GetPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServerNew) {
		boolean result = true;
		for (int i = 0; i < postEnrollList.size(); i++) {
			AutoPostEnrollEmployeeAPI postEnrollServer = postEnrollList.get(i);
			String tmp = postEnrollServer.getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postEnrollServerNew.getServerInfo().getServer_code())) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Returns false for a duplicate code and true once the worker is stored.
	 */
	public boolean AddPostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer) {
		boolean result = false;
		if (GetPostEnrollServer(postEnrollServer)) {
			try {
				postEnrollList.add(postEnrollServer);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemovePostEnrollServer(AutoPostEnrollEmployeeAPI postEnrollServer) {
		boolean result = false;
		try {
			// setDone(false) is called before the list removal and runs even when the worker is
			// not in the list.
			postEnrollServer.setDone(false);
			postEnrollList.remove(postEnrollServer);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public boolean GetServerPostStatusList(String postStatusServer) {
		boolean result = true;
		for (int i = 0; i < postStatusList.size(); i++) {
			String tmp = postStatusList.get(i).getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postStatusServer.trim())) {
				return false;
			}
		}
		return result;
	}

	public boolean GetPostStatusServer(AutoPostConnectionAPI postStatusServerNew) {
		boolean result = true;
		for (int i = 0; i < postStatusList.size(); i++) {
			AutoPostConnectionAPI postStatusServer = postStatusList.get(i);
			String tmp = postStatusServer.getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postStatusServerNew.getServerInfo().getServer_code())) {
				return false;
			}
		}
		return result;
	}

	public boolean AddPostStatusServer(AutoPostConnectionAPI postStatusServer) {
		boolean result = false;
		if (GetPostStatusServer(postStatusServer)) {
			try {
				postStatusList.add(postStatusServer);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemovePostStatusServer(AutoPostConnectionAPI postStatusServer) {
		boolean result = false;
		try {
			postStatusServer.setDone(false);
			postStatusList.remove(postStatusServer);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public boolean GetServerPostList(String postServer) {
		boolean result = true;
		for (int i = 0; i < postList.size(); i++) {
			String tmp = postList.get(i).getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postServer.trim())) {
				return false;
			}
		}
		return result;
	}
	
	public boolean GetPostServer(AutoPostTransactionAPI postServerNew) {
		boolean result = true;
		for (int i = 0; i < postList.size(); i++) {
			AutoPostTransactionAPI postServer = postList.get(i);
			String tmp = postServer.getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(postServerNew.getServerInfo().getServer_code())) {
				return false;
			}
		}
		return result;
	}

	public boolean AddPostServer(AutoPostTransactionAPI postServer) {
		boolean result = false;
		if (GetPostServer(postServer)) {
			try {
				postList.add(postServer);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemovePostServer(AutoPostTransactionAPI postServer) {
		boolean result = false;
		try {
			postServer.setDone(false);
			postList.remove(postServer);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public boolean GetServerGetList(String getServer) {
		boolean result = true;
		for (int i = 0; i < getList.size(); i++) {
			String tmp = getList.get(i).getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(getServer.trim())) {
				return false;
			}
		}
		return result;
	}
	
	public boolean GetGetServer(AutoGetTransactionAPI getServerNew) {
		boolean result = true;
		for (int i = 0; i < getList.size(); i++) {
			AutoGetTransactionAPI getServer = getList.get(i);
			String tmp = getServer.getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(getServerNew.getServerInfo().getServer_code())) {
				return false;
			}
		}
		return result;
	}

	public boolean AddGetServer(AutoGetTransactionAPI getServer) {
		boolean result = false;
		if (GetGetServer(getServer)) {
			try {
				getList.add(getServer);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemoveGetServer(AutoGetTransactionAPI getServer) {
		boolean result = false;
		try {
			getServer.setDone(false);
			getList.remove(getServer);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public boolean GetServerIntegrateList(String integrateServer) {
		boolean result = true;
		for (int i = 0; i < integrateList.size(); i++) {
			String tmp = integrateList.get(i).getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(integrateServer.trim())) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Unlike the other checks, this loop does not stop at the first match; it scans the whole
	 * list, but the result is the same false.
	 */
	public boolean GetIntegrateServer(AutoIntegrationAPI integrateServerNew) {
		boolean result = true;
		for (int i = 0; i < integrateList.size(); i++) {
			AutoIntegrationAPI integratServer = integrateList.get(i);
			String tmp = integratServer.getServerInfo().getServer_code();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(integrateServerNew.getServerInfo().getServer_code())) {
				result = false;
			}
		}
		return result;
	}

	public boolean AddIntegrateServer(AutoIntegrationAPI integrateServer) {
		boolean result = false;
		if (GetIntegrateServer(integrateServer)) {
			try {
				integrateList.add(integrateServer);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	public boolean RemoveIntegrateServer(AutoIntegrationAPI integrateServer) {
		boolean result = false;
		try {
			integrateServer.setDone(false);
			integrateList.remove(integrateServer);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	/**
	 * Checks by client id: the argument is trimmed, while stored ids are compared as stored.
	 */
	public boolean GetHanvonClientList(String hanvonClient) {
		boolean result = true;
		for (int i = 0; i < hanvonClientList.size(); i++) {
			String tmp = hanvonClientList.get(i).getClientID();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(hanvonClient.trim())) {
				return false;
			}
		}
		return result;
	}
	
	public boolean GetHanvonClient(HanvonClientOnline hanvonClientNew) {
		boolean result = true;
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String tmp = hanvonClient.getClientID();
			if (!StringUtil.isEmpty(tmp) && tmp.equals(hanvonClientNew.getClientID())) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Uses GetHanvonClient, so a second entry with the same client id is rejected and the method
	 * returns false.
	 */
	public boolean AddHanvonClient(HanvonClientOnline hanvonClient) {
		boolean result = false;
		if (GetHanvonClient(hanvonClient)) {
			try {
				hanvonClientList.add(hanvonClient);
				result = true;
			} catch (Exception ex) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Unlike the worker removals, nothing is marked done; the entry is only dropped from the list.
	 */
	public boolean RemoveHanvonClient(HanvonClientOnline hanvonClient) {
		boolean result = false;
		try {
			hanvonClientList.remove(hanvonClient);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	/**
	 * Records a disconnect for each client and logs it before the list is emptied.
	 */
	public void ClearHanvonClientList() {
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			String sn = hanvonClient.getClientSN();
			setHardwareConnection(sn, false, "");
			// The list is cleared only after the loop, so the count shown drops by one for each
			// client. With 2 socket clients and 3 list clients, the lines show 4, 3 and 2.
			ShowTAFFConnection(new StringBuilder("DISCONNECTED ==> ").append(client)
					.append("  ,  Count Connection = ").append(getCountClient() - (i + 1))
					.append(UpdateStatusConnectionTable(client, "0")).toString());
		}
		hanvonClientList.clear();
	}

	/**
	 * Drops clients with no connect time, and clients whose connect time is older than
	 * LabelUtil.hanvonTimeCheckStatus. It returns the ids dropped for age joined by commas, for
	 * example "A,B", or "" when none were dropped.
	 */
	public String CheckStatusHanvonClient() {
		String result = "";
		for (int i = 0; i < hanvonClientList.size(); i++) {
			HanvonClientOnline hanvonClient = hanvonClientList.get(i);
			String client = hanvonClient.getClientID();
			String time = hanvonClient.getTimeConnect();
			if (StringUtil.isEmpty((time))) {
				RemoveHanvonClient(hanvonClient);
				// the next client has moved into this index
				i--;
			} else {
				String timeCur = DatetimeUtil.getCurrentDateTime();
				int timeDif = DatetimeUtil.checkTimeDiff(time, timeCur);
				// The connect time is refreshed only when CheckRequestTimeClientList returns a
				// non-zero code, so age is measured from the last set or info request.
				if (timeDif > LabelUtil.hanvonTimeCheckStatus) {
					if (StringUtil.isEmpty(result)) {
						result = new StringBuilder(result).append(client).toString();
					} else {
						result = new StringBuilder(result).append(",").append(client).toString();
					}
					RemoveHanvonClient(hanvonClient);
					// The removal shifts the next entry into index i, so the index steps back. The
					// removed object is still held in the local variable and supplies its sn
					// below.
					i--;
					String sn = hanvonClient.getClientSN();
					setHardwareConnection(sn, false, "");
					// This count is taken after the removal, so it already excludes the dropped
					// client.
					ShowTAFFConnection(new StringBuilder("DISCONNECTED ==> ").append(client)
							.append("  ,  Count Connection = ").append(getCountClient())
							.append(UpdateStatusConnectionTable(client, "0")).toString());
				}
			}
		}
		return result;
	}

	// 0 == No Request
	// 1 == Set
	// 2 == Info
	public int CheckRequestTimeClientList(String ip, String sn) {
		// Finds the client id for sn and looks it up in hanvonClientList. A known client gets 1
		// once the set-date interval has passed, otherwise 2 once the info interval has passed,
		// otherwise 0. An unknown client is added and gets 1.
		int result = 0;
		boolean ckAdd = true;
		String timeCur = "";
		String client = getClientBySerial(sn);
		if (client != null) {
			for (int i = 0; i < hanvonClientList.size(); i++) {
				try {
					HanvonClientOnline hanvonClient = hanvonClientList.get(i);
					String clientID = hanvonClient.getClientID();
					if (client.equals(clientID)) {
						ckAdd = false;
						timeCur = DatetimeUtil.getCurrentDateTime();
						// Set-date is checked first. When both intervals have passed, only the
						// set-date time is refreshed and 1 is returned, and the info request comes
						// on a later call.
						int timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeSetDate(), timeCur);
						if (timeDif >= LabelUtil.hanvonTimeSetDatetime) {
							result = 1;
							hanvonClient.setTimeSetDate(timeCur);
							hanvonClient.setTimeConnect(timeCur);
							hanvonClientList.set(i, hanvonClient);
							break;
						}
						// Reached only when the set-date interval has not passed. A 2 refreshes
						// only the info time and the connect time.
						timeDif = DatetimeUtil.checkTimeDiff(hanvonClient.getTimeGetInfo(), timeCur);
						if (timeDif >= LabelUtil.hanvonTimeGetInfo) {
							result = 2;
							hanvonClient.setTimeGetInfo(timeCur);
							hanvonClient.setTimeConnect(timeCur);
							hanvonClientList.set(i, hanvonClient);
							break;
						}
						// A matching client always ends the loop, even when no interval has
						// passed, and the result stays 0 with no time refreshed.
						break;
					}
				} catch (Exception ex) {
				}
			}
		}
		// A client not found in the list becomes a new entry with all three times set to now. The
		// table status is set to "1" and the new connection is logged.
		if (ckAdd) {
			result = 1;
			timeCur = DatetimeUtil.getCurrentDateTime();
			HanvonClientOnline hanvonClient = new HanvonClientOnline();
			hanvonClient.setClientID(client);
			hanvonClient.setClientIP(ip);
			hanvonClient.setClientSN(sn);
			hanvonClient.setTimeSetDate(timeCur);
			hanvonClient.setTimeGetInfo(timeCur);
			hanvonClient.setTimeConnect(timeCur);
			hanvonClientList.add(hanvonClient);
			ShowTAFFConnection(new StringBuilder("NEW_CONNECTION ==> ").append(client)
					.append("  ,  Count Connection = ").append(getCountClient())
					.append(UpdateStatusConnectionTable(client, "1")).toString());
		} else if (result != 0) {
			// A known client also has its table status set to connected, but only on calls that
			// return 1 or 2.
			UpdateStatusConnectionTable(client, "1");
		}
		return result;
	}

	/**
	 * Creates a TaffDB from the XML path on every call and looks up the trimmed sn. An empty
	 * result falls back to the original sn, untrimmed.
	 */
	public String getClientBySerial(String sn) {
		String result = sn;
		TaffDB db = new TaffDB(getFileIO().getPathXML());
		result = db.getTAFFIDBySerial(sn.trim());
		if(result.equals("")) {
			result = sn;
		}
		return result;
	}

	/**
	 * Only when post-status is online and sn is non-empty is the JSON built and stored in SQLite.
	 * It returns that JSON, or "" when skipped.
	 */
	public String setHardwareConnection(String sn, boolean status, String real_employee) {
		String result = "";
		if (fileIO.isPostStatusOnline() && !StringUtil.isEmpty(sn)) {
			result = JSonUtil.getHardwareConnectionToJson(status, real_employee);
			HardwareConnectionObj hwConnection = new HardwareConnectionObj().getDataHardwareConnectionObj(sn, result);
			if (hwConnection != null) {
				sqLite.insertHardwareConnection(hwConnection);
			}
		}
		return result;
	}

	/**
	 * The sum of socket clients and entries in hanvonClientList. The connection logs above use
	 * this count.
	 */
	public int getCountClient() {
		return getCountTAFF() + getCountHanvon();
	}

	/**
	 * Zero when the server object is null or has no online clients.
	 */
	public int getCountTAFF() {
		int result = 0;
		try {
			if (servM.getSsMU() != null && servM.getSsMU().getOnlineClientIdentifierArray() != null
					&& servM.getSsMU().getOnlineClientIdentifierArray().length > 0) {
				result = servM.getSsMU().getOnlineClientIdentifierArray().length;
			}
		} catch (Exception e) {
			try {
				// On an exception, its message is tried as a number. A message of "3" gives 3; any
				// other message keeps 0. The message is also logged to the connection panel.
				result = Integer.parseInt(e.getMessage());
			} catch (Exception ex) {

			}
			ShowTAFFConnection(new StringBuilder("event exception ").append(e.getMessage()).toString());
		}
		return result;
	}

	/**
	 * Counts the list entries as they stand; stale entries stay counted until
	 * CheckStatusHanvonClient or ClearHanvonClientList drops them.
	 */
	public int getCountHanvon() {
		return hanvonClientList.size();
	}

	public SQLiteManager getSqLite() {
		return sqLite;
	}

	public void setSqLite(SQLiteManager sqLite) {
		this.sqLite = sqLite;
	}
}
