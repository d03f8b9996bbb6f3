/*
 * Builds a two-tab Swing settings screen for the server, fills it from a SystemSetupInfo read
 * through SystemConfigToINI, and writes the edited values back when the user connects. The
 * constructor builds every widget through the Create* methods before SetObjToGUI copies stored
 * values in, and SetValueToObj reads them back into a fresh SystemSetupInfo. Pressing Connect
 * compares that snapshot with the INI, and any change opens a Save/No/Cancel dialog. Its save
 * action validates, fills defaults, stores the values and lets the button handler start
 * WaitForConnecting. SetEnabledDefault swaps the Connect/Disconnect button and locks the fields
 * while connected. The ck* flags carry state between the button handler and the dialog actions.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.ServerManagement;
import server.data.LocationDB;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.SystemConfigToINI;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.gui.utility.WaitForConnecting;
import server.obj.SystemSetupInfo;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JPasswordFieldBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyComboboxCustom;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * Acts as its own ActionListener for the single Connect/Disconnect button, whose action commands
 * "1" and "0" pick the branch in actionPerformed; the superclass supplies the titled frame with
 * the close icon, white background and the empty border below.
 */
public class SystemConfigurationPanel extends PanelBasicClose implements ActionListener {

	/**
	 * Host controller for the main window: it provides the frame, the connection state polled
	 * after connecting, the title text, mouse-listener registration for the button, and is handed
	 * to WaitForConnecting.
	 */
	private GuiCenter guiCenter = null;
	/**
	 * Supplies the seed address for the server IP list, the XML path the branch codes are read
	 * from, and the default port and interval numbers written into blank fields before saving.
	 */
	private FileIOManager fileIO = null;
	/**
	 * Only tested for null here; when it is null, the Connect and Disconnect branches of
	 * actionPerformed and the public isConnect do nothing beyond returning.
	 */
	private ServerManagement servM = null;
	/**
	 * Parent for every dialog; cached in the constructor, and showDialogboxConfirmControl fetches
	 * it again from guiCenter only if it is still null.
	 */
	private JFrame frame = null;
	/**
	 * Bridge to the INI file: getConfigFromINI feeds SetObjToGUI, CheckDataToChange compares a
	 * form snapshot with the stored values, and setConfigToINI writes a snapshot and returns text
	 * that is logged.
	 */
	private SystemConfigToINI sysConfigToINI = null;

	/**
	 * Static, so one instance is shared by every panel; it is passed to the superclass constructor
	 * as the panel border.
	 */
	private static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

	private JTextFieldBorder txtPortConnection = null;
	private MyComboBox cbNetworkMode = null;
	private MyComboBox cbSeverIPAddr = null;
	/**
	 * Order matters: the stored network mode is the selected index plus one, so "Local" is written
	 * as "1" and "Cloud" as "2", and SetObjToGUI subtracts one again when loading.
	 */
	private String[] typeNetworkList = {"Local", "Cloud"};
	private JCheckBox chkSpecifyIP = null;
	private JCheckBox chkAutoStart = null;
	private JCheckBox chkAutoOnline = null;
	private JCheckBox chkThreadOnline = null;
	private JCheckBox chkDebugLib = null;

	private JCheckBox chkOnlineSche = null;
	private JTextFieldBorder txtOnlineTimeHH1 = null;
	private JTextFieldBorder txtOnlineTimeMM1 = null;
	private JTextFieldBorder txtOnlineTimeHH2 = null;
	private JTextFieldBorder txtOnlineTimeMM2 = null;
	private JTextFieldBorder txtOnlineTimeHH3 = null;
	private JTextFieldBorder txtOnlineTimeMM3 = null;
	private JTextFieldBorder txtOnlineTimeHH4 = null;
	private JTextFieldBorder txtOnlineTimeMM4 = null;
	private JTextFieldBorder txtOnlineInterval = null;
	/**
	 * Kept as a field so SetEnabledOnlineSche can repaint it after toggling; the schedule checkbox
	 * is drawn inside this panel's border.
	 */
	private JPanel onlineSchePanel = null;

	private MyComboBox txtModule = null;
	/**
	 * Unlike the network mode, the module is saved as the item text and restored with
	 * setSelectedItem, so entries are matched by their text, not their position.
	 */
	private String[] typeFingerList = {"Suprema", "SecuGen"};

	private JCheckBox chkUseRefId = null;
	private JCheckBox chkUseSerial = null;

	private JCheckBox chkDeleteLog = null;
	private JTextFieldBorder txtDayKeepLog = null;

	private JCheckBox chkMinimizeApp = null;

	private JCheckBox chkResetApp = null;
	private JTextFieldBorder txtResetTimeHH1 = null;
	private JTextFieldBorder txtResetTimeMM1 = null;
	private JTextFieldBorder txtResetTimeHH2 = null;
	private JTextFieldBorder txtResetTimeMM2 = null;

	private JTextFieldBorder txtBranchCode = null;
	/**
	 * Its selected item is the branch code that SetValueToObj places in the saved object; the list
	 * comes from LocationDB when the tab is built.
	 */
	private MyComboboxCustom cbBranchCode = null;
	private JCheckBox chkAPILocalServer = null;
	private JTextFieldBorder txtAPIURL = null;
	private JPasswordFieldBorder txtToken = null;

	private JCheckBox chkGetTransaction = null;
	private JCheckBox chkGetTransactionBranch = null;
	private JCheckBox chkFilterTracking = null;
	private JCheckBox chkFilterTrackingOnly = null;
	private JCheckBox chkFilterTAStatus = null;
	private JCheckBox chkFilterTAStatusSuccess = null;
	private JTextFieldBorder txtTAFFID = null;
	private JTextFieldBorder txtGetLimit = null;
	private JTextFieldBorder txtGetTimeHH1 = null;
	private JTextFieldBorder txtGetTimeMM1 = null;
	private JTextFieldBorder txtGetTimeHH2 = null;
	private JTextFieldBorder txtGetTimeMM2 = null;
	private JTextFieldBorder txtGetTimeHH3 = null;
	private JTextFieldBorder txtGetTimeMM3 = null;
	private JTextFieldBorder txtGetTimeHH4 = null;
	private JTextFieldBorder txtGetTimeMM4 = null;

	private JCheckBox chkPostTransaction = null;
	private JCheckBox chkPostStatusOnline = null;
	private JCheckBox chkPostEnrollEmployee = null;

	private JCheckBox chkActivePortOnline = null;
	private JCheckBox chkActivePortCommunicate = null;
	private JTextFieldBorder txtHanvonPortOnline = null;
	private JTextFieldBorder txtHanvonPortCommunicate = null;

	private JCheckBox chkIntegrationAPI = null;
	private JCheckBox chkSetOffSiteGrant = null;
	private JTextFieldBorder txtIntegrationURL = null;
	private JPasswordFieldBorder txtUsername = null;
	private JPasswordFieldBorder txtPassword = null;
	private JTextFieldBorder txtOrgCode = null;
	private JTextFieldBorder txtPosCode = null;
	private JTextFieldBorder txtTypeCode = null;
	private JTextFieldBorder txtShiftCode = null;

	/**
	 * Replaced with a new button on every ChangeControl call and null until the first one, which
	 * is why SetButtonControl checks it.
	 */
	private ButtonCenter btControl = null;
	/**
	 * One slot shared by the save-confirm dialog and the disconnect dialog; every dialog action
	 * hides and disposes whatever dialog is held here.
	 */
	private JDialog dlgConfirmControl = null;
	/**
	 * Left empty by CreateBody; ChangeControl clears and refills it with the Connect or Disconnect
	 * button.
	 */
	private JPanel buttonPanel = null;

	private boolean ckSpecIp = false;
	private String ckSeverIp = "";
	/**
	 * Snapshot of the two output options from the same Disconnect press; SaveValueAction warns
	 * only when an option is now ticked and was not ticked in the snapshot.
	 */
	private boolean ckRefId = false;
	private boolean ckSerial = false;
	/**
	 * Reset to true at the start of every button action. CancelAction and a failed validation in
	 * SaveValueAction set it false, and the Connect branch reads it after the dialog call to
	 * decide whether to start connecting.
	 */
	private boolean ckSaveError = true;

	/**
	 * Assigned last in the constructor; the methods that log run only from later user actions,
	 * after it is set.
	 */
	private Logger log = null;

	// initial object for process
	public SystemConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, INIFileManager iniFile, ServerManagement servM) {
		// The superclass receives the menu title, white background, bold font, the shared empty
		// border, padding 10 and the red close-box icon, plus guiCenter.
		super(LabelUtil.menuSystemConfig, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);

		// The references must be stored before CreateBody runs, because CreateServerSetup reads
		// fileIO.getServerIPAddr and CreateSoftware3rdPartySetup reads fileIO.getPathXML while
		// building.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.servM = servM;
		frame = this.guiCenter.getFrame();

		// Created before SetObjToGUI, which reads the stored configuration through it.
		sysConfigToINI = new SystemConfigToINI(iniFile);

		// CreateBody must run before SetObjToGUI, since SetObjToGUI writes into the widgets
		// CreateBody creates. Neither call sets the enabled state or adds a button; that happens
		// only when SetEnabledDefault or ChangeControl is called.
		this.add(CreateBody(), BorderLayout.CENTER);
		SetObjToGUI();
		log = LogManager.getLogger(this.getClass().getName());
	}

	// create panel body
	private JComponent CreateBody() {
		// Header with icon, title and description, placed at the top of the body.
		JPanel introPanel = new PanelTitleInner("network-server.png", LabelUtil.menuSystemConfig, FontUtil.fontBOLD14, LabelUtil.lb_desc_system_setup, FontUtil.fontNormal14);

		// Tab one, left column: server setup with the Hanvon port setup beneath it.
		JPanel innerPanel11 = new JPanel(new BorderLayout());
		innerPanel11.setBackground(Color.WHITE);
		innerPanel11.add(CreateServerSetup(), BorderLayout.CENTER);
		innerPanel11.add(CreateHanvonServerSetup(), BorderLayout.SOUTH);

		// Tab one, right column: hardware, software and application setup stacked from top to
		// bottom.
		JPanel innerPanel12 = new JPanel(new BorderLayout());
		innerPanel12.setBackground(Color.WHITE);
		innerPanel12.add(CreateHardwareSetup(), BorderLayout.NORTH);
		innerPanel12.add(CreateSoftwareSetup(), BorderLayout.CENTER);
		innerPanel12.add(CreateApplicationSetup(), BorderLayout.SOUTH);

		JPanel pagePanel1 = new JPanel(new BorderLayout());
		pagePanel1.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel1.setBackground(Color.WHITE);
		pagePanel1.add(innerPanel11, BorderLayout.WEST);
		pagePanel1.add(innerPanel12, BorderLayout.EAST);

		// Tab two puts the masterTime API block on the left and the employee default values on the
		// right.
		JPanel innerPanel21 = new JPanel(new BorderLayout());
		innerPanel21.setBackground(Color.WHITE);
		innerPanel21.add(CreateSoftware3rdPartySetup(), BorderLayout.WEST);
		innerPanel21.add(CreateEmployeeDefaultValues(), BorderLayout.EAST);

		JPanel pagePanel2 = new JPanel(new BorderLayout());
		pagePanel2.setBorder(new EmptyBorder(5, 10, 10, 10));
		pagePanel2.setBackground(Color.WHITE);
		pagePanel2.add(innerPanel21, BorderLayout.CENTER);

		JTabbedPane mainTab = new JTabbedPane(JTabbedPane.TOP);
		mainTab.setFont(FontUtil.fontNormal14);

		mainTab.addTab("Server & Other Config", null, pagePanel1, "Server & Other Config");
		mainTab.addTab("Software 3rd Party", null, pagePanel2, "Software 3rd Party");

		// Fixes the width of the tab area to appWidth - 30; the zero height is overridden because
		// the enclosing BorderLayout stretches a line-start child to the full height.
		JPanel outPanel = new JPanel(new BorderLayout());
		outPanel.setBorder(new ShadowBorder());
		outPanel.setPreferredSize(new Dimension(LabelUtil.appWidth - 30, 0));
		outPanel.setBackground(Color.WHITE);
		outPanel.add(mainTab, BorderLayout.CENTER);

		// Placed under the tabs but filled only later by ChangeControl.
		buttonPanel = new JPanel(new BorderLayout());

		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(5, 5, 5, 0));
		outlinePanel.add(outPanel, BorderLayout.CENTER);
		outlinePanel.add(buttonPanel, BorderLayout.PAGE_END);

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(introPanel, BorderLayout.PAGE_START);
		// BEFORE_LINE_BEGINS is the west slot, so the outline panel keeps its preferred width from
		// outPanel instead of filling the body.
		panelBody.add(outlinePanel, BorderLayout.BEFORE_LINE_BEGINS);

		return panelBody;
	}

	/**
	 * Builds the network mode selector, the Specify Server IP box, the server IP list, the port
	 * field, four startup checkboxes and, to their right, the online schedule section.
	 */
	private JComponent CreateServerSetup() {
		cbNetworkMode = new MyComboBox(typeNetworkList, URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);

		chkSpecifyIP = new JCheckBox();
		chkSpecifyIP.setBackground(Color.WHITE);

		JPanel checkBoxIPPanel = new JPanel(new SpringLayout());
		checkBoxIPPanel.setBackground(Color.WHITE);
		checkBoxIPPanel.add(chkSpecifyIP);
		checkBoxIPPanel.add(new MyLabelUI("Specify Server IP", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(checkBoxIPPanel, 1, 2, -4, 0, 0, 2, 0, 0, 20);

		JPanel checkBoxServerPanel = new JPanel(new SpringLayout());
		checkBoxServerPanel.setBackground(Color.WHITE);
		checkBoxServerPanel.add(cbNetworkMode);
		checkBoxServerPanel.add(checkBoxIPPanel);
		SpringUtilities.makeGridRow(checkBoxServerPanel, 1, 2, 0, 0, 4, 2, 0, 0, 20);

		// The address list comes from InetAddrUtil seeded with the server IP held by fileIO;
		// SetObjToGUI later selects the stored address from it by value.
		String[] listIPAddr = InetAddrUtil.listIpAddress(fileIO.getServerIPAddr());
		cbSeverIPAddr = new MyComboBox(listIPAddr, URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);
		txtPortConnection = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Port fields across the form use a JTextFieldLimit document of 5.
		txtPortConnection.setDocument(new JTextFieldLimit(5, 1));

		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(new MyLabelUI("    Network Properties:", FontUtil.fontNormal14));
		txtServerPanel.add(checkBoxServerPanel);
		txtServerPanel.add(new MyLabelUI("Server IP Address:", FontUtil.fontNormal14));
		txtServerPanel.add(cbSeverIPAddr);
		txtServerPanel.add(new MyLabelUI("Port Connection:", FontUtil.fontNormal14));
		txtServerPanel.add(txtPortConnection);
		SpringUtilities.makeGridColRow(txtServerPanel, 3, 2, 0, 0, 15, 2, 0, 0, 20, 205);

		chkAutoStart = new JCheckBox();
		chkAutoStart.setBackground(Color.WHITE);

		chkAutoOnline = new JCheckBox();
		chkAutoOnline.setBackground(Color.WHITE);
		// The "Auto" command is what ChkListener checks; ticking this box makes the online
		// schedule read-only, and clearing it makes the schedule editable again.
		chkAutoOnline.setActionCommand("Auto");
		chkAutoOnline.setForeground(Color.BLUE);
		chkAutoOnline.addActionListener(ChkListener);

		chkThreadOnline = new JCheckBox();
		chkThreadOnline.setBackground(Color.WHITE);

		chkDebugLib = new JCheckBox();
		chkDebugLib.setBackground(Color.WHITE);

		JPanel checkBoxPanel = new JPanel(new SpringLayout());
		checkBoxPanel.setBackground(Color.WHITE);
		checkBoxPanel.add(chkAutoStart);
		checkBoxPanel.add(new MyLabelUI("Automatic Start", JLabel.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkAutoOnline);
		checkBoxPanel.add(new MyLabelUI("Automatic Online", JLabel.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkThreadOnline);
		checkBoxPanel.add(new MyLabelUI("Online Thread", JLabel.LEFT, FontUtil.fontNormal14));
		checkBoxPanel.add(chkDebugLib);
		checkBoxPanel.add(new MyLabelUI("Debug Library", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(checkBoxPanel, 4, 2, -4, 8, 0, 2, 0, 0, 20);

		// Checkbox column on the left, online schedule section on the right, inside a fixed
		// 487-pixel-wide area with a 125-pixel right inset.
		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setPreferredSize(new Dimension(487, 0));
		bottomPanel.setBorder(new EmptyBorder(0, 0, 0, 125));
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(checkBoxPanel, BorderLayout.WEST);
		bottomPanel.add(CreateOnlineSchedule(), BorderLayout.EAST);

		JLabel labelHRTitle = new JLabel(" Server Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel serverPanel = new JPanel(new SpringLayout());
		serverPanel.setBackground(Color.WHITE);
		serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle, serverPanel, FontUtil.fontBOLD14, serverPanel.getBackground(), 5));
		serverPanel.add(txtServerPanel);
		serverPanel.add(bottomPanel);
		// Two rows: the labelled network fields, then the checkbox and schedule row.
		SpringUtilities.makeCompactGrid(serverPanel, 2, 1, 13, 20, 0, 0);

		return serverPanel;
	}

	/**
	 * Builds the online schedule: an interval in minutes and four HH:MM times, each hour and
	 * minute in its own two-character field.
	 */
	private JComponent CreateOnlineSchedule() {
		chkOnlineSche = new JCheckBox("Online Schedule");
		chkOnlineSche.setBackground(Color.WHITE);
		chkOnlineSche.setForeground(Color.BLUE);

		txtOnlineInterval = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineInterval.setDocument(new JTextFieldLimit(2, 1));

		txtOnlineTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		txtOnlineTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM1.setDocument(new JTextFieldLimit(2, 1));

		txtOnlineTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		txtOnlineTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM2.setDocument(new JTextFieldLimit(2, 1));

		txtOnlineTimeHH3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH3.setDocument(new JTextFieldLimit(2, 1));
		txtOnlineTimeMM3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM3.setDocument(new JTextFieldLimit(2, 1));

		txtOnlineTimeHH4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeHH4.setDocument(new JTextFieldLimit(2, 1));
		txtOnlineTimeMM4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtOnlineTimeMM4.setDocument(new JTextFieldLimit(2, 1));

		// The label column has one label per row, matching the five rows of the field grid beside
		// it.
		JPanel timePanelLeft = new JPanel(new SpringLayout());
		timePanelLeft.setBackground(Color.WHITE);
		timePanelLeft.add(new MyLabelUI("Interval:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time3:", FontUtil.fontNormal14));
		timePanelLeft.add(new MyLabelUI("Time4:", FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(timePanelLeft, 5, 1, 0, 0, 15, 2, 0, 0, 20, 40);

		// Filled row by row as three columns: row one is the interval field, a blank spacer and
		// the "Minute" unit; each later row is hour, ":" and minute.
		JPanel timePanelRight = new JPanel(new SpringLayout());
		timePanelRight.setBackground(Color.WHITE);
		timePanelRight.add(txtOnlineInterval);
		timePanelRight.add(new MyLabelUI(" "));
		timePanelRight.add(new MyLabelUI("Minute",JLabel.LEFT, FontUtil.fontNormal14));
		timePanelRight.add(txtOnlineTimeHH1);
		timePanelRight.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM1);
		timePanelRight.add(txtOnlineTimeHH2);
		timePanelRight.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM2);
		timePanelRight.add(txtOnlineTimeHH3);
		timePanelRight.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM3);
		timePanelRight.add(txtOnlineTimeHH4);
		timePanelRight.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timePanelRight.add(txtOnlineTimeMM4);
		SpringUtilities.makeCompactGridTime(timePanelRight, 5, 3, 0, 0, 2, 2, 0, 20, 10, 45);

		onlineSchePanel = new JPanel(new SpringLayout());
		onlineSchePanel.setBackground(Color.WHITE);
		// The schedule checkbox is drawn as the border title, so it serves both as section heading
		// and on/off switch.
		onlineSchePanel.setBorder(new ComponentTitledBorder(chkOnlineSche, onlineSchePanel, FontUtil.fontBOLD14, onlineSchePanel.getBackground(), 5));
		onlineSchePanel.add(timePanelLeft);
		onlineSchePanel.add(timePanelRight);
		SpringUtilities.makeGridColRow(onlineSchePanel, 1, 2, 13, 25, 0, 0, 0, 0, 108, 117);

		return onlineSchePanel;
	}

	/**
	 * Builds the Hanvon section: one checkbox plus port field for the online port and one for the
	 * communicate port.
	 */
	private JComponent CreateHanvonServerSetup() {
		chkActivePortOnline = new JCheckBox();
		chkActivePortOnline.setBackground(Color.WHITE);

		JPanel cbOnlinePanel = new JPanel(new SpringLayout());
		cbOnlinePanel.setBackground(Color.WHITE);
		cbOnlinePanel.add(chkActivePortOnline);
		cbOnlinePanel.add(new MyLabelUI("Active Port Online:", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbOnlinePanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		chkActivePortCommunicate = new JCheckBox();
		chkActivePortCommunicate.setBackground(Color.WHITE);

		JPanel cbCommunicatePanel = new JPanel(new SpringLayout());
		cbCommunicatePanel.setBackground(Color.WHITE);
		cbCommunicatePanel.add(chkActivePortCommunicate);
		cbCommunicatePanel.add(new MyLabelUI("Active Port Communicate:", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCommunicatePanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		txtHanvonPortOnline = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortOnline.setDocument(new JTextFieldLimit(5, 1));

		txtHanvonPortCommunicate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtHanvonPortCommunicate.setDocument(new JTextFieldLimit(5, 1));

		JPanel txtServerPanel = new JPanel(new SpringLayout());
		txtServerPanel.setBackground(Color.WHITE);
		txtServerPanel.add(cbOnlinePanel);
		txtServerPanel.add(txtHanvonPortOnline);
		txtServerPanel.add(cbCommunicatePanel);
		txtServerPanel.add(txtHanvonPortCommunicate);
		// Two rows of checkbox panel and port field, laid out with a label-column width of 100.
		SpringUtilities.makeGridColRow(txtServerPanel, 2, 2, 0, 0, 15, 2, 0, 0, 20, 100);

		JLabel labelHRTitle = new JLabel(" Hanvon Server Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel serverPanel = new JPanel(new SpringLayout());
		serverPanel.setBackground(Color.WHITE);
		serverPanel.setBorder(new ComponentTitledBorder(labelHRTitle, serverPanel, FontUtil.fontBOLD14, serverPanel.getBackground(), 5));
		serverPanel.add(txtServerPanel);
		SpringUtilities.makeCompactGrid(serverPanel, 1, 1, 13, 20, 0, 0);

		return serverPanel;
	}

	/**
	 * Builds the fingerprint module selector, whose choices come from typeFingerList.
	 */
	private JComponent CreateHardwareSetup() {
		txtModule = new MyComboBox(typeFingerList, URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);

		JPanel hardwarePanel = new JPanel(new SpringLayout());
		hardwarePanel.setBackground(Color.WHITE);
		hardwarePanel.add(new MyLabelUI("Module Finger:", FontUtil.fontNormal14));
		hardwarePanel.add(txtModule);
		SpringUtilities.makeGridColRow(hardwarePanel, 1, 2, 0, 0, 15, 2, 0, 0, 20, 205);

		JLabel labelHRTitle = new JLabel(" Hardware Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.setBorder(new ComponentTitledBorder(labelHRTitle, hardwarePanel, FontUtil.fontBOLD14, hardwarePanel.getBackground(), 5));
		panelBody.add(hardwarePanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 13, 20, 15, 0);

		return panelBody;
	}

	/**
	 * Builds the transaction-output options and the log-deletion row; the day count in that row is
	 * checked in SaveValueAction to be at least 7 when deletion is ticked.
	 */
	private JComponent CreateSoftwareSetup() {
		chkUseRefId = new JCheckBox();
		chkUseRefId.setBackground(Color.WHITE);

		chkUseSerial = new JCheckBox();
		chkUseSerial.setBackground(Color.WHITE);

		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		cbCheckUsePanel.add(chkUseRefId);
		cbCheckUsePanel.add(new MyLabelUI("Use Reference ID. for transaction file output", JLabel.LEFT, FontUtil.fontNormal14));
		cbCheckUsePanel.add(chkUseSerial);
		cbCheckUsePanel.add(new MyLabelUI("Change Serial No. to IDCard for transaction file output", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbCheckUsePanel, 2, 2, -4, 0, 0, 0, 0, 0, 20);

		chkDeleteLog = new JCheckBox();
		chkDeleteLog.setBackground(Color.WHITE);

		JPanel cbDeleteLogPanel = new JPanel(new SpringLayout());
		cbDeleteLogPanel.setBackground(Color.WHITE);
		cbDeleteLogPanel.add(chkDeleteLog);
		cbDeleteLogPanel.add(new MyLabelUI("Delete Log files older than:", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbDeleteLogPanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		txtDayKeepLog = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtDayKeepLog.setDocument(new JTextFieldLimit(3, 1));

		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		txtLinePanel.add(cbDeleteLogPanel);
		txtLinePanel.add(txtDayKeepLog);
		txtLinePanel.add(new MyLabelUI("Days.", JLabel.LEFT, FontUtil.fontNormal14));
		// One row: the checkbox with its label, the day count field, then the "Days." unit.
		SpringUtilities.makeGridRow(txtLinePanel, 1, 3, 0, 0, 15, 0, 0, 30, 20);

		JLabel labelHRTitle = new JLabel(" Software Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel softwarePanel = new JPanel(new SpringLayout());
		softwarePanel.setBackground(Color.WHITE);
		softwarePanel.setBorder(new ComponentTitledBorder(labelHRTitle, softwarePanel, FontUtil.fontBOLD14, softwarePanel.getBackground(), 5));
		softwarePanel.add(cbCheckUsePanel);
		softwarePanel.add(txtLinePanel);
		SpringUtilities.makeCompactGrid(softwarePanel, 2, 1, 13, 20, 0, 0);

		return softwarePanel;
	}

	/**
	 * Builds the reset section: two HH:MM reset times in a row, then the minimize option, all
	 * inside a border titled by the Reset Application checkbox.
	 */
	private JComponent CreateApplicationSetup() {
		chkMinimizeApp = new JCheckBox();
		chkMinimizeApp.setBackground(Color.WHITE);

		JPanel cbMinimizePanel = new JPanel(new SpringLayout());
		cbMinimizePanel.setBackground(Color.WHITE);
		cbMinimizePanel.add(chkMinimizeApp);
		cbMinimizePanel.add(new MyLabelUI("Minimize application on runtime not use bat file", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(cbMinimizePanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		JPanel cbCheckUsePanel = new JPanel(new SpringLayout());
		cbCheckUsePanel.setBackground(Color.WHITE);
		cbCheckUsePanel.add(cbMinimizePanel);
		SpringUtilities.makeGridRow(cbCheckUsePanel, 1, 1, 0, 0, 0, 0, 0, 0, 20);

		chkResetApp = new JCheckBox("Reset Application");
		chkResetApp.setBackground(Color.WHITE);
		chkResetApp.setForeground(Color.BLUE);

		txtResetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		txtResetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM1.setDocument(new JTextFieldLimit(2, 1));
		// Each time panel is one row of five cells: label, spacer, hour, ":" and minute.
		JPanel resetTime1Panel = new JPanel(new SpringLayout());
		resetTime1Panel.setBackground(Color.WHITE);
		resetTime1Panel.add(new MyLabelUI("Time1:", FontUtil.fontNormal14));
		resetTime1Panel.add(new MyLabelUI(" "));
		resetTime1Panel.add(txtResetTimeHH1);
		resetTime1Panel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		resetTime1Panel.add(txtResetTimeMM1);
		SpringUtilities.makeCompactGridTime(resetTime1Panel, 1, 5, 0, 0, 2, 2, 0, 20, 10, 45);

		txtResetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		txtResetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtResetTimeMM2.setDocument(new JTextFieldLimit(2, 1));
		JPanel resetTime2Panel = new JPanel(new SpringLayout());
		resetTime2Panel.setBackground(Color.WHITE);
		resetTime2Panel.add(new MyLabelUI("Time2:", FontUtil.fontNormal14));
		resetTime2Panel.add(new MyLabelUI(" "));
		resetTime2Panel.add(txtResetTimeHH2);
		resetTime2Panel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		resetTime2Panel.add(txtResetTimeMM2);
		SpringUtilities.makeCompactGridTime(resetTime2Panel, 1, 5, 0, 0, 2, 2, 0, 20, 10, 45);

		JPanel configTimePanel = new JPanel(new SpringLayout());
		configTimePanel.setBackground(Color.WHITE);
		configTimePanel.add(resetTime1Panel);
		configTimePanel.add(resetTime2Panel);
		SpringUtilities.makeCompactGrid(configTimePanel, 1, 2, 0, 4, 10, 0);

		JPanel resetSWPanel = new JPanel(new SpringLayout());
		resetSWPanel.setBackground(Color.WHITE);
		resetSWPanel.setBorder(new ComponentTitledBorder(chkResetApp, resetSWPanel, FontUtil.fontBOLD14, resetSWPanel.getBackground(), 5));
		resetSWPanel.add(configTimePanel);
		resetSWPanel.add(cbCheckUsePanel);
		SpringUtilities.makeCompactGrid(resetSWPanel, 2, 1, 13, 20, 0, 0);

		return resetSWPanel;
	}

	/**
	 * Builds the masterTime API block: branch code, local-server switch, URL and token, the
	 * get-transaction settings with filters and four times, and the post-data checkboxes.
	 */
	private JComponent CreateSoftware3rdPartySetup() {
		// The branch list is read once here from the XML file at fileIO's path; the combo box
		// keeps that list for the life of the panel.
		LocationDB locationDB = new LocationDB(fileIO.getPathXML());
		String[] listLocationID = locationDB.getDataIDLocation(false);
		cbBranchCode = new MyComboboxCustom(listLocationID, URLUtil.createImageIcon(this.getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);
		txtBranchCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);

		chkAPILocalServer = new JCheckBox();
		chkAPILocalServer.setBackground(Color.WHITE);
		// The "Local" command is what ChkAPILocalListener checks before filling local or cloud
		// URLs.
		chkAPILocalServer.setActionCommand("Local");
		chkAPILocalServer.addActionListener(ChkAPILocalListener);

		JPanel apiLocalPanel = new JPanel(new SpringLayout());
		apiLocalPanel.setBackground(Color.WHITE);
		apiLocalPanel.add(chkAPILocalServer);
		apiLocalPanel.add(new MyLabelUI("Local Server Mode", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(apiLocalPanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		JPanel txtLinePanel = new JPanel(new SpringLayout());
		txtLinePanel.setBackground(Color.WHITE);
		txtLinePanel.add(cbBranchCode);
		txtLinePanel.add(new MyLabelUI("        "));
		txtLinePanel.add(apiLocalPanel);
		SpringUtilities.makeGridRow(txtLinePanel, 1, 3, 0, 0, 0, 0, 0, 0, 20);

		txtAPIURL = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The token sits in a password field, so it is not shown as plain text on screen.
		txtToken = new JPasswordFieldBorder(ColorUtil.colorBorderTxt);

		JPanel txtAPIPanel = new JPanel(new SpringLayout());
		txtAPIPanel.setBackground(Color.WHITE);
		txtAPIPanel.add(new MyLabelUI("Branch Code:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtLinePanel);
		txtAPIPanel.add(new MyLabelUI("API URL:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtAPIURL);
		txtAPIPanel.add(new MyLabelUI("Token:", FontUtil.fontNormal14));
		txtAPIPanel.add(txtToken);
		SpringUtilities.makeGridColRow(txtAPIPanel, 3, 2, 0, 0, 15, 2, 0, 0, 20, 370);

		chkGetTransactionBranch = new JCheckBox();
		chkGetTransactionBranch.setBackground(Color.WHITE);

		JPanel getBranchPanel = new JPanel(new SpringLayout());
		getBranchPanel.setBackground(Color.WHITE);
		getBranchPanel.add(chkGetTransactionBranch);
		getBranchPanel.add(new MyLabelUI("Get by specify branch code", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(getBranchPanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);

		// TAFF ID and record limit share one row; SaveValueAction requires the limit only when
		// Active Get Transaction is ticked.
		txtTAFFID = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtTAFFID.setDocument(new JTextFieldLimit(4, 1));

		JPanel taffGetPanel = new JPanel(new SpringLayout());
		taffGetPanel.setBackground(Color.WHITE);
		taffGetPanel.add(new MyLabelUI("TAFF ID:  ", FontUtil.fontNormal14));
		taffGetPanel.add(txtTAFFID);
		SpringUtilities.makeGridColRow(taffGetPanel, 1, 2, 0, 0, 5, 2, 0, 0, 20, 45);

		txtGetLimit = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetLimit.setDocument(new JTextFieldLimit(3, 1));

		JPanel limitGetPanel = new JPanel(new SpringLayout());
		limitGetPanel.setBackground(Color.WHITE);
		limitGetPanel.add(new MyLabelUI("Limit:  ", FontUtil.fontNormal14));
		limitGetPanel.add(txtGetLimit);
		SpringUtilities.makeGridColRow(limitGetPanel, 1, 2, 10, 0, 5, 2, 0, 0, 20, 45);

		JPanel configGetPanel = new JPanel(new SpringLayout());
		configGetPanel.setBackground(Color.WHITE);
		configGetPanel.add(taffGetPanel);
		configGetPanel.add(limitGetPanel);
		configGetPanel.add(new MyLabelUI("Rec.", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeCompactGrid(configGetPanel, 1, 3, 0, 0, 0, 0);

		// Each filter checkbox titles its own bordered panel, which holds the option that refines
		// it.
		chkFilterTracking = new JCheckBox("Filter Tracking");
		chkFilterTracking.setBackground(Color.WHITE);
		chkFilterTracking.setForeground(Color.BLUE);

		chkFilterTrackingOnly = new JCheckBox("Transaction is tracking");
		chkFilterTrackingOnly.setBackground(Color.WHITE);
		chkFilterTrackingOnly.setFont(FontUtil.fontNormal14);

		JPanel filterTrackingPanel = new JPanel(new SpringLayout());
		filterTrackingPanel.setBackground(Color.WHITE);
		filterTrackingPanel.setBorder(new ComponentTitledBorder(chkFilterTracking, filterTrackingPanel, FontUtil.fontBOLD14, filterTrackingPanel.getBackground(), 5));
		filterTrackingPanel.add(chkFilterTrackingOnly);
		SpringUtilities.makeCompactGrid(filterTrackingPanel, 1, 1, 8, 20, 0, 0);

		chkFilterTAStatus = new JCheckBox("Filter TA Status");
		chkFilterTAStatus.setBackground(Color.WHITE);
		chkFilterTAStatus.setForeground(Color.BLUE);

		chkFilterTAStatusSuccess = new JCheckBox("Transaction is success");
		chkFilterTAStatusSuccess.setBackground(Color.WHITE);
		chkFilterTAStatusSuccess.setFont(FontUtil.fontNormal14);

		JPanel filterTAStatusPanel = new JPanel(new SpringLayout());
		filterTAStatusPanel.setBackground(Color.WHITE);
		filterTAStatusPanel.setBorder(new ComponentTitledBorder(chkFilterTAStatus, filterTAStatusPanel, FontUtil.fontBOLD14, filterTAStatusPanel.getBackground(), 5));
		filterTAStatusPanel.add(chkFilterTAStatusSuccess);
		SpringUtilities.makeCompactGrid(filterTAStatusPanel, 1, 1, 8, 20, 0, 0);

		// Titles the time grid; when ticked, SaveValueAction requires the API URL, the limit and
		// at least one non-blank get time.
		chkGetTransaction = new JCheckBox("Active Get Transaction");
		chkGetTransaction.setBackground(Color.WHITE);
		chkGetTransaction.setForeground(Color.BLUE);

		txtGetTimeHH1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH1.setDocument(new JTextFieldLimit(2, 1));
		txtGetTimeMM1 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM1.setDocument(new JTextFieldLimit(2, 1));

		txtGetTimeHH2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH2.setDocument(new JTextFieldLimit(2, 1));
		txtGetTimeMM2 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM2.setDocument(new JTextFieldLimit(2, 1));

		txtGetTimeHH3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH3.setDocument(new JTextFieldLimit(2, 1));
		txtGetTimeMM3 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM3.setDocument(new JTextFieldLimit(2, 1));

		txtGetTimeHH4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeHH4.setDocument(new JTextFieldLimit(2, 1));
		txtGetTimeMM4 = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtGetTimeMM4.setDocument(new JTextFieldLimit(2, 1));

		JPanel timeGetPanel = new JPanel(new SpringLayout());
		timeGetPanel.setBackground(Color.WHITE);
		timeGetPanel.add(new MyLabelUI("Time1:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH1);
		timeGetPanel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM1);
		timeGetPanel.add(new MyLabelUI("Time2:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH2);
		timeGetPanel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM2);
		timeGetPanel.add(new MyLabelUI("Time3:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH3);
		timeGetPanel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM3);
		timeGetPanel.add(new MyLabelUI("Time4:    ", FontUtil.fontNormal14));
		timeGetPanel.add(txtGetTimeHH4);
		timeGetPanel.add(new MyLabelUI(":", JLabel.CENTER, FontUtil.fontBOLD14));
		timeGetPanel.add(txtGetTimeMM4);
		// Four rows of label, hour, ":" and minute.
		SpringUtilities.makeGridRow(timeGetPanel, 4, 4, 0, 0, 5, 2, 0, 25, 20);

		JPanel activeTimeGetPanel = new JPanel(new SpringLayout());
		activeTimeGetPanel.setBackground(Color.WHITE);
		activeTimeGetPanel.setBorder(new ComponentTitledBorder(chkGetTransaction, activeTimeGetPanel, FontUtil.fontBOLD14, activeTimeGetPanel.getBackground(), 5));
		activeTimeGetPanel.add(timeGetPanel);
		SpringUtilities.makeGridColRow(activeTimeGetPanel, 1, 1, 13, 25, 0, 0, 0, 0, 90, 50);

		JLabel labelHGTitle = new JLabel(" Get Transaction From masterTime ");
		labelHGTitle.setForeground(Color.BLUE);

		// Stacks four rows: TAFF ID and limit, the tracking filter, the TA-status filter, and the
		// get-time grid.
		JPanel activeGetTransPanel = new JPanel(new SpringLayout());
		activeGetTransPanel.setBackground(Color.WHITE);
		activeGetTransPanel.setBorder(new ComponentTitledBorder(labelHGTitle, activeGetTransPanel, FontUtil.fontBOLD14, activeGetTransPanel.getBackground(), 5));
		activeGetTransPanel.add(configGetPanel);
		activeGetTransPanel.add(filterTrackingPanel);
		activeGetTransPanel.add(filterTAStatusPanel);
		activeGetTransPanel.add(activeTimeGetPanel);
		SpringUtilities.makeCompactGrid(activeGetTransPanel, 4, 1, 13, 25, 0, 0);

		chkPostTransaction = new JCheckBox();
		chkPostTransaction.setBackground(Color.WHITE);

		chkPostStatusOnline = new JCheckBox();
		chkPostStatusOnline.setBackground(Color.WHITE);

		chkPostEnrollEmployee = new JCheckBox();
		chkPostEnrollEmployee.setBackground(Color.WHITE);

		// Three checkbox-and-label rows for the post options.
		JPanel configPostPanel = new JPanel(new SpringLayout());
		configPostPanel.setBackground(Color.WHITE);
		configPostPanel.add(chkPostTransaction);
		configPostPanel.add(new MyLabelUI("Post Transaction", JLabel.LEFT, FontUtil.fontNormal14));
		configPostPanel.add(chkPostStatusOnline);
		configPostPanel.add(new MyLabelUI("Post Status Online", JLabel.LEFT, FontUtil.fontNormal14));
		configPostPanel.add(chkPostEnrollEmployee);
		configPostPanel.add(new MyLabelUI("Post Enroll Employee", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(configPostPanel, 3, 2, -4, 0, 0, 0, 0, 0, 20);

		JLabel labelPostTitle = new JLabel(" Active Post Data ");
		labelPostTitle.setForeground(Color.BLUE);

		JPanel activePostPanel = new JPanel(new SpringLayout());
		activePostPanel.setBackground(Color.WHITE);
		activePostPanel.setBorder(new ComponentTitledBorder(labelPostTitle, activePostPanel, FontUtil.fontBOLD14, activePostPanel.getBackground(), 5));
		activePostPanel.add(configPostPanel);
		SpringUtilities.makeCompactGrid(activePostPanel, 1, 1, 13, 20, 0, 5);

		JPanel configLeftPanel = new JPanel(new BorderLayout());
		configLeftPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
		configLeftPanel.setBackground(Color.WHITE);
		configLeftPanel.add(activePostPanel, BorderLayout.NORTH);

		// The get-transaction block sits on the west side and the post block fills the rest, with
		// a 15-pixel right inset.
		JPanel configAPIPanel = new JPanel(new BorderLayout());
		configAPIPanel.setBorder(new EmptyBorder(0, 0, 0, 15));
		configAPIPanel.setBackground(Color.WHITE);
		configAPIPanel.add(activeGetTransPanel, BorderLayout.WEST);
		configAPIPanel.add(configLeftPanel, BorderLayout.CENTER);

		JPanel innerPanel = new JPanel(new BorderLayout());
		innerPanel.setBackground(Color.WHITE);
		innerPanel.add(txtAPIPanel, BorderLayout.NORTH);
		innerPanel.add(configAPIPanel, BorderLayout.CENTER);

		JLabel labelHRTitle = new JLabel(" masterTime API Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel apiSchePanel = new JPanel(new SpringLayout());
		apiSchePanel.setBackground(Color.WHITE);
		apiSchePanel.setBorder(new ComponentTitledBorder(labelHRTitle, apiSchePanel, FontUtil.fontBOLD14, apiSchePanel.getBackground(), 5));
		apiSchePanel.add(innerPanel);
		SpringUtilities.makeCompactGrid(apiSchePanel, 1, 1, 13, 20, 0, 0);

		return apiSchePanel;
	}

	/**
	 * Builds the employee defaults: integration URL, credentials and four codes under a border
	 * titled by the integration checkbox; ticking that checkbox makes all seven fields required on
	 * save.
	 */
	private JComponent CreateEmployeeDefaultValues() {
		chkIntegrationAPI = new JCheckBox("Active Integration API Post Employee File");
		chkIntegrationAPI.setBackground(Color.WHITE);
		chkIntegrationAPI.setForeground(Color.BLUE);

		chkSetOffSiteGrant = new JCheckBox();
		chkSetOffSiteGrant.setBackground(Color.WHITE);

		JPanel OffSiteGrantPanel = new JPanel(new SpringLayout());
		OffSiteGrantPanel.setBackground(Color.WHITE);
		OffSiteGrantPanel.add(chkSetOffSiteGrant);
		OffSiteGrantPanel.add(new MyLabelUI("Set Offsite Grant", JLabel.LEFT, FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(OffSiteGrantPanel, 1, 2, -4, 0, 0, 0, 0, 0, 20);
		// Hidden, so the user cannot change it, yet SetObjToGUI and SetValueToObj still load and
		// save it, so its stored value is written back as it was read.
		OffSiteGrantPanel.setVisible(false);

		txtIntegrationURL = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtUsername = new JPasswordFieldBorder(ColorUtil.colorBorderTxt);
		txtPassword = new JPasswordFieldBorder(ColorUtil.colorBorderTxt);

		txtOrgCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Each code field uses a JTextFieldLimit document of 10.
		txtOrgCode.setDocument(new JTextFieldLimit(10));

		txtPosCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtPosCode.setDocument(new JTextFieldLimit(10));

		txtTypeCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtTypeCode.setDocument(new JTextFieldLimit(10));

		txtShiftCode = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtShiftCode.setDocument(new JTextFieldLimit(10));

		JPanel txtDefaultPanel = new JPanel(new SpringLayout());
		txtDefaultPanel.setBackground(Color.WHITE);
		txtDefaultPanel.add(new MyLabelUI("Integration URL:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtIntegrationURL);
		txtDefaultPanel.add(new MyLabelUI("Username:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtUsername);
		txtDefaultPanel.add(new MyLabelUI("Password:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtPassword);
		txtDefaultPanel.add(new MyLabelUI("Organization Code:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtOrgCode);
		txtDefaultPanel.add(new MyLabelUI("Position Code:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtPosCode);
		txtDefaultPanel.add(new MyLabelUI("Type Code:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtTypeCode);
		txtDefaultPanel.add(new MyLabelUI("Shift Code:", FontUtil.fontNormal14));
		txtDefaultPanel.add(txtShiftCode);
		// Empty label fills the label column so the hidden offsite panel sits in the value column
		// of the eighth row.
		txtDefaultPanel.add(new MyLabelUI(""));
		txtDefaultPanel.add(OffSiteGrantPanel);
		SpringUtilities.makeGridColRow(txtDefaultPanel, 8, 2, 0, 0, 15, 2, 0, 0, 20, 205);

		JLabel labelHRTitle = new JLabel(" Employee Default Value Setup ");
		labelHRTitle.setForeground(Color.BLUE);

		JPanel integratePanel = new JPanel(new SpringLayout());
		integratePanel.setBackground(Color.WHITE);
		integratePanel.setBorder(new ComponentTitledBorder(chkIntegrationAPI, integratePanel, FontUtil.fontBOLD14, integratePanel.getBackground(), 5));
		integratePanel.add(txtDefaultPanel);
		SpringUtilities.makeCompactGrid(integratePanel, 1, 1, 13, 25, 0, 0);

		return integratePanel;
	}

	// create button for connect
	private JComponent CreateButtonConnectSetup(boolean isConnect) {
		// true builds Connect with command "1", false builds Disconnect with command "0"; both
		// route to this panel's actionPerformed.
		if (isConnect) {
			btControl = new ButtonCenter("Connect", FontUtil.fontNormal14);
			btControl.setName("Connect system");
			btControl.setActionCommand("1");
			btControl.addActionListener(this);
		} else {
			btControl = new ButtonCenter("Disconnect", FontUtil.fontNormal14);
			btControl.setName("Disconnect system");
			btControl.setActionCommand("0");
			btControl.addActionListener(this);
		}

		JPanel innerPanel = new JPanel(new SpringLayout());
		innerPanel.add(btControl);
		SpringUtilities.makeGridButton(innerPanel, 1, 1, 0, 5, 0, 0, 0, 9, 25, 120);

		// The new button is registered with guiCenter every time it is built, because
		// ChangeControl discards the previous one.
		Component[] compArray = {btControl};
		guiCenter.RegisterMouseListener(compArray);

		JPanel btPanel = new JPanel(new BorderLayout());
		btPanel.setPreferredSize(new Dimension(0, 35));
		btPanel.add(innerPanel, BorderLayout.LINE_END);

		return btPanel;
	}

	// save value and connect program
	private boolean SaveValueToINI(boolean isSave) {
		// The flag is left unchanged, so the method returns false in every path shown.
		boolean result = false;

		// On save, a fresh SetValueToObj snapshot is written, so defaults that SaveValueAction
		// filled into blank fields just before this call are what get stored.
		if (isSave) {
			log.info(sysConfigToINI.setConfigToINI(SetValueToObj()));
		}

		log.info("Connect Program");

		// Locks the form and shows Disconnect only if guiCenter already reports a connection;
		// otherwise the current state is left unchanged.
		if (guiCenter.isConnect()) {
			SetEnabledDefault(true);
		}
		return result;
	}

	// set connect button
	public void SetButtonControl(boolean visible) {
		// Guards the case where no button has been built yet because ChangeControl has not run.
		if (btControl != null) {
			btControl.setEnabled(visible);
		}
	}

	// create connect button
	public void ChangeControl(int status) {
		// Clearing first keeps exactly one button in the panel; invalidate and validate then lay
		// out the new one.
		buttonPanel.removeAll();
		// Status 0 means disconnected and shows Connect; any other value, such as the 1 from
		// SetEnabledDefault(true), shows Disconnect.
		if (status == 0) {
			buttonPanel.add(CreateButtonConnectSetup(true));
		} else {
			buttonPanel.add(CreateButtonConnectSetup(false));
		}
		buttonPanel.invalidate();
		buttonPanel.validate();
	}

	// set enable component
	public void SetEnabledDefault(boolean isStatus) {
		// isStatus true means connected: status becomes 1, so Disconnect is shown and every field
		// below is disabled or made read-only. False shows Connect and unlocks them.
		int status = 0;

		if (isStatus) {
			status = 1;
			SetEnabledOnlineSche(false);
		} else {
			// While disconnected, the schedule stays locked if Automatic Online is ticked, the
			// same rule ChkListener applies when that box is clicked.
			if (chkAutoOnline.isSelected()) {
				SetEnabledOnlineSche(false);
			} else {
				SetEnabledOnlineSche(true);
			}
		}

		ChangeControl(status);

		// Checkboxes and combo boxes use setEnabled, while text fields use setEditable, so text
		// stays selectable while locked.
		cbNetworkMode.setEnabled(!isStatus);
		chkSpecifyIP.setEnabled(!isStatus);
		cbSeverIPAddr.setEnabled(!isStatus);
		txtPortConnection.setEditable(!isStatus);
		chkAutoStart.setEnabled(!isStatus);
		chkAutoOnline.setEnabled(!isStatus);
		chkThreadOnline.setEnabled(!isStatus);
		chkDebugLib.setEnabled(!isStatus);

		txtModule.setEnabled(!isStatus);
		chkUseRefId.setEnabled(!isStatus);
		chkUseSerial.setEnabled(!isStatus);
		chkDeleteLog.setEnabled(!isStatus);
		txtDayKeepLog.setEditable(!isStatus);

		chkMinimizeApp.setEnabled(!isStatus);
		chkResetApp.setEnabled(!isStatus);
		txtResetTimeHH1.setEditable(!isStatus);
		txtResetTimeMM1.setEditable(!isStatus);
		txtResetTimeHH2.setEditable(!isStatus);
		txtResetTimeMM2.setEditable(!isStatus);

		txtBranchCode.setEditable(!isStatus);
		cbBranchCode.setEnabled(!isStatus);
		chkAPILocalServer.setEnabled(!isStatus);
		txtAPIURL.setEditable(!isStatus);
		txtToken.setEditable(!isStatus);

		txtTAFFID.setEditable(!isStatus);
		txtGetLimit.setEditable(!isStatus);
		chkFilterTracking.setEnabled(!isStatus);
		chkFilterTrackingOnly.setEnabled(!isStatus);
		chkFilterTAStatus.setEnabled(!isStatus);
		chkFilterTAStatusSuccess.setEnabled(!isStatus);
		chkGetTransaction.setEnabled(!isStatus);
		txtGetTimeHH1.setEditable(!isStatus);
		txtGetTimeMM1.setEditable(!isStatus);
		txtGetTimeHH2.setEditable(!isStatus);
		txtGetTimeMM2.setEditable(!isStatus);
		txtGetTimeHH3.setEditable(!isStatus);
		txtGetTimeMM3.setEditable(!isStatus);
		txtGetTimeHH4.setEditable(!isStatus);
		txtGetTimeMM4.setEditable(!isStatus);
		chkPostTransaction.setEnabled(!isStatus);
		chkPostStatusOnline.setEnabled(!isStatus);
		chkPostEnrollEmployee.setEnabled(!isStatus);

		chkIntegrationAPI.setEnabled(!isStatus);
		chkSetOffSiteGrant.setEnabled(!isStatus);
		txtIntegrationURL.setEditable(!isStatus);
		txtUsername.setEditable(!isStatus);
		txtPassword.setEditable(!isStatus);
		txtOrgCode.setEditable(!isStatus);
		txtPosCode.setEditable(!isStatus);
		txtTypeCode.setEditable(!isStatus);
		txtShiftCode.setEditable(!isStatus);

		chkActivePortOnline.setEnabled(!isStatus);
		txtHanvonPortOnline.setEditable(!isStatus);
		chkActivePortCommunicate.setEnabled(!isStatus);
		txtHanvonPortCommunicate.setEditable(false);
	}

	/**
	 * Enables the schedule checkbox and makes its interval and time fields editable or read-only
	 * together.
	 */
	public void SetEnabledOnlineSche(boolean isStatus) {
		chkOnlineSche.setEnabled(isStatus);
		txtOnlineInterval.setEditable(isStatus);
		txtOnlineTimeHH1.setEditable(isStatus);
		txtOnlineTimeMM1.setEditable(isStatus);
		txtOnlineTimeHH2.setEditable(isStatus);
		txtOnlineTimeMM2.setEditable(isStatus);
		txtOnlineTimeHH3.setEditable(isStatus);
		txtOnlineTimeMM3.setEditable(isStatus);
		txtOnlineTimeHH4.setEditable(isStatus);
		txtOnlineTimeMM4.setEditable(isStatus);
		// The checkbox is painted by the panel's border rather than as a normal child, so the
		// panel is repainted to show its new state.
		onlineSchePanel.repaint();
	}

	// set object to component
	private void SetObjToGUI() {
		// Copies every stored value into the widgets. Times must be stored as "HH:MM": for
		// "08:30", characters 0-1 give "08" and characters 3-4 give "30". A stored time shorter
		// than five characters makes substring throw.
		SystemSetupInfo obj = sysConfigToINI.getConfigFromINI();

		// The stored mode must be a numeric string: "1" selects index 0 ("Local") and "2" selects
		// index 1 ("Cloud"); a non-number makes parseInt throw.
		cbNetworkMode.setSelectedIndex(Integer.parseInt(obj.getNetworkMode()) - 1);
		// Flags are stored as strings and become ticked only for "1", as checkObjString decides.
		chkSpecifyIP.setSelected(checkObjString(obj.getSpecifyServerIP()));
		cbSeverIPAddr.setSelectedItem(obj.getServerIPAddress());
		txtPortConnection.setText(obj.getPortConnection());

		chkAutoStart.setSelected(checkObjString(obj.getAutoStart()));
		chkAutoOnline.setSelected(checkObjString(obj.getAutoOnline()));
		chkThreadOnline.setSelected(checkObjString(obj.getThreadOnline()));
		chkDebugLib.setSelected(checkObjString(obj.getDebugLib()));

		chkOnlineSche.setSelected(checkObjString(obj.getOnlineSche()));
		txtOnlineInterval.setText(obj.getScheInterval());
		txtOnlineTimeHH1.setText(obj.getScheTime1().substring(0, 2));
		txtOnlineTimeMM1.setText(obj.getScheTime1().substring(3, 5));
		txtOnlineTimeHH2.setText(obj.getScheTime2().substring(0, 2));
		txtOnlineTimeMM2.setText(obj.getScheTime2().substring(3, 5));
		txtOnlineTimeHH3.setText(obj.getScheTime3().substring(0, 2));
		txtOnlineTimeMM3.setText(obj.getScheTime3().substring(3, 5));
		txtOnlineTimeHH4.setText(obj.getScheTime4().substring(0, 2));
		txtOnlineTimeMM4.setText(obj.getScheTime4().substring(3, 5));

		txtModule.setSelectedItem(obj.getModuleF());
		chkUseRefId.setSelected(checkObjString(obj.getUseRefId()));
		chkUseSerial.setSelected(checkObjString(obj.getUseSerialNo()));

		chkDeleteLog.setSelected(checkObjString(obj.getDeleteLog()));
		txtDayKeepLog.setText(obj.getDayKeepLog());

		chkMinimizeApp.setSelected(checkObjString(obj.getUseMinimize()));
		chkResetApp.setSelected(checkObjString(obj.getResetApp()));
		txtResetTimeHH1.setText(obj.getResetTime1().substring(0, 2));
		txtResetTimeMM1.setText(obj.getResetTime1().substring(3, 5));
		txtResetTimeHH2.setText(obj.getResetTime2().substring(0, 2));
		txtResetTimeMM2.setText(obj.getResetTime2().substring(3, 5));

		// The same stored branch code goes to the text field and is selected in the combo box.
		txtBranchCode.setText(obj.getBranchCode());
		cbBranchCode.setSelectedItem(obj.getBranchCode());
		chkAPILocalServer.setSelected(checkObjString(obj.getApiLocalServer()));
		txtAPIURL.setText(obj.getApiURL());
		txtToken.setText(obj.getAccessToken());
		txtTAFFID.setText(obj.getTaffId());
		txtGetLimit.setText(obj.getGetTransLimit());
		chkFilterTracking.setSelected(checkObjString(obj.getFilterTracking()));
		chkFilterTrackingOnly.setSelected(checkObjString(obj.getFilterTrackingOnly()));
		chkFilterTAStatus.setSelected(checkObjString(obj.getFilterTAStatus()));
		chkFilterTAStatusSuccess.setSelected(checkObjString(obj.getFilterTAStatusSuccess()));
		chkGetTransaction.setSelected(checkObjString(obj.getGetTransaction()));
		txtGetTimeHH1.setText(obj.getGetTransTime1().substring(0, 2));
		txtGetTimeMM1.setText(obj.getGetTransTime1().substring(3, 5));
		txtGetTimeHH2.setText(obj.getGetTransTime2().substring(0, 2));
		txtGetTimeMM2.setText(obj.getGetTransTime2().substring(3, 5));
		txtGetTimeHH3.setText(obj.getGetTransTime3().substring(0, 2));
		txtGetTimeMM3.setText(obj.getGetTransTime3().substring(3, 5));
		txtGetTimeHH4.setText(obj.getGetTransTime4().substring(0, 2));
		txtGetTimeMM4.setText(obj.getGetTransTime4().substring(3, 5));
		chkPostTransaction.setSelected(checkObjString(obj.getPostTransaction()));
		chkPostStatusOnline.setSelected(checkObjString(obj.getPostStatusOnline()));
		chkPostEnrollEmployee.setSelected(checkObjString(obj.getPostEnrollEmployee()));

		chkIntegrationAPI.setSelected(checkObjString(obj.getIntegrationAPI()));
		chkSetOffSiteGrant.setSelected(checkObjString(obj.getSetOffSiteGrant()));
		txtIntegrationURL.setText(obj.getIntegrationURL());
		txtUsername.setText(obj.getIntegrationUser());
		txtPassword.setText(obj.getIntegrationPass());

		txtOrgCode.setText(obj.getOrganizationCode());
		txtPosCode.setText(obj.getPositionCode());
		txtTypeCode.setText(obj.getEmployeeTypeCode());
		txtShiftCode.setText(obj.getShifthCode());

		chkActivePortOnline.setSelected(checkObjString(obj.getActiveHanvonOnline()));
		txtHanvonPortOnline.setText(obj.getHanvonPortOnline());

		chkActivePortCommunicate.setSelected(checkObjString(obj.getActiveHanvonCommunicate()));
		txtHanvonPortCommunicate.setText(obj.getHanvonPortCommunicate());
	}

	// get object from component
	private SystemSetupInfo SetValueToObj() {
		// Builds a new SystemSetupInfo from the widgets; called for the change check in
		// actionPerformed and isConnect, and again in SaveValueToINI to write the INI.
		SystemSetupInfo obj = new SystemSetupInfo();

		// Inverse of the load step: index 0 becomes "1", index 1 becomes "2".
		obj.setNetworkMode(Integer.toString(cbNetworkMode.getSelectedIndex() + 1));
		obj.setSpecifyServerIP(checkObjIsSelected(chkSpecifyIP.isSelected()));
		// getSelectedItem must not be null here, so the IP list needs a selection before this
		// runs.
		obj.setServerIPAddress(cbSeverIPAddr.getSelectedItem().toString());
		obj.setPortConnection(txtPortConnection.getText().trim());

		obj.setAutoStart(checkObjIsSelected(chkAutoStart.isSelected()));
		obj.setAutoOnline(checkObjIsSelected(chkAutoOnline.isSelected()));
		obj.setThreadOnline(checkObjIsSelected(chkThreadOnline.isSelected()));
		obj.setDebugLib(checkObjIsSelected(chkDebugLib.isSelected()));

		obj.setOnlineSche(checkObjIsSelected(chkOnlineSche.isSelected()));
		obj.setScheInterval(txtOnlineInterval.getText().trim());
		// A time is set only if its hour or minute has text; if both are blank, the setter is
		// skipped and the new object keeps its own value for that time. Both fields are padded to
		// width 2 with '0' by StringUtil.padStr, written back into the fields, then joined with
		// ":".
		if (!txtOnlineTimeHH1.getText().trim().equals("") || !txtOnlineTimeMM1.getText().trim().equals("")) {
			txtOnlineTimeHH1.setText(StringUtil.padStr(txtOnlineTimeHH1.getText(), 2, '0', true));
			txtOnlineTimeMM1.setText(StringUtil.padStr(txtOnlineTimeMM1.getText(), 2, '0', true));
			obj.setScheTime1(txtOnlineTimeHH1.getText().trim() + ":" + txtOnlineTimeMM1.getText().trim());
		}
		if (!txtOnlineTimeHH2.getText().trim().equals("") || !txtOnlineTimeMM2.getText().trim().equals("")) {
			txtOnlineTimeHH2.setText(StringUtil.padStr(txtOnlineTimeHH2.getText(), 2, '0', true));
			txtOnlineTimeMM2.setText(StringUtil.padStr(txtOnlineTimeMM2.getText(), 2, '0', true));
			obj.setScheTime2(txtOnlineTimeHH2.getText().trim() + ":" + txtOnlineTimeMM2.getText().trim());
		}
		if (!txtOnlineTimeHH3.getText().trim().equals("") || !txtOnlineTimeMM3.getText().trim().equals("")) {
			txtOnlineTimeHH3.setText(StringUtil.padStr(txtOnlineTimeHH3.getText(), 2, '0', true));
			txtOnlineTimeMM3.setText(StringUtil.padStr(txtOnlineTimeMM3.getText(), 2, '0', true));
			obj.setScheTime3(txtOnlineTimeHH3.getText().trim() + ":" + txtOnlineTimeMM3.getText().trim());
		}
		if (!txtOnlineTimeHH4.getText().trim().equals("") || !txtOnlineTimeMM4.getText().trim().equals("")) {
			txtOnlineTimeHH4.setText(StringUtil.padStr(txtOnlineTimeHH4.getText(), 2, '0', true));
			txtOnlineTimeMM4.setText(StringUtil.padStr(txtOnlineTimeMM4.getText(), 2, '0', true));
			obj.setScheTime4(txtOnlineTimeHH4.getText().trim() + ":" + txtOnlineTimeMM4.getText().trim());
		}

		obj.setModuleF(txtModule.getSelectedItem().toString().trim());
		obj.setUseRefId(checkObjIsSelected(chkUseRefId.isSelected()));
		obj.setUseSerialNo(checkObjIsSelected(chkUseSerial.isSelected()));

		obj.setDeleteLog(checkObjIsSelected(chkDeleteLog.isSelected()));
		obj.setDayKeepLog(txtDayKeepLog.getText().trim());

		obj.setUseMinimize(checkObjIsSelected(chkMinimizeApp.isSelected()));
		obj.setResetApp(checkObjIsSelected(chkResetApp.isSelected()));
		if (!txtResetTimeHH1.getText().trim().equals("") || !txtResetTimeMM1.getText().trim().equals("")) {
			txtResetTimeHH1.setText(StringUtil.padStr(txtResetTimeHH1.getText(), 2, '0', true));
			txtResetTimeMM1.setText(StringUtil.padStr(txtResetTimeMM1.getText(), 2, '0', true));
			obj.setResetTime1(txtResetTimeHH1.getText().trim() + ":" + txtResetTimeMM1.getText().trim());
		}
		if (!txtResetTimeHH2.getText().trim().equals("") || !txtResetTimeMM2.getText().trim().equals("")) {
			txtResetTimeHH2.setText(StringUtil.padStr(txtResetTimeHH2.getText(), 2, '0', true));
			txtResetTimeMM2.setText(StringUtil.padStr(txtResetTimeMM2.getText(), 2, '0', true));
			obj.setResetTime2(txtResetTimeHH2.getText().trim() + ":" + txtResetTimeMM2.getText().trim());
		}

		// The combo box value is set after the text field, so it is the branch code the object
		// carries.
		obj.setBranchCode(txtBranchCode.getText().trim());
		obj.setBranchCode(cbBranchCode.getSelectedItem().toString());
		obj.setApiLocalServer(checkObjIsSelected(chkAPILocalServer.isSelected()));
		obj.setApiURL(txtAPIURL.getText().trim());
		obj.setAccessToken(txtToken.getText().trim());
		obj.setTaffId(txtTAFFID.getText().trim());
		obj.setGetTransLimit(txtGetLimit.getText().trim());
		obj.setFilterTracking(checkObjIsSelected(chkFilterTracking.isSelected()));
		obj.setFilterTrackingOnly(checkObjIsSelected(chkFilterTrackingOnly.isSelected()));
		obj.setFilterTAStatus(checkObjIsSelected(chkFilterTAStatus.isSelected()));
		obj.setFilterTAStatusSuccess(checkObjIsSelected(chkFilterTAStatusSuccess.isSelected()));
		obj.setGetTransaction(checkObjIsSelected(chkGetTransaction.isSelected()));
		if (!txtGetTimeHH1.getText().trim().equals("") || !txtGetTimeMM1.getText().trim().equals("")) {
			txtGetTimeHH1.setText(StringUtil.padStr(txtGetTimeHH1.getText(), 2, '0', true));
			txtGetTimeMM1.setText(StringUtil.padStr(txtGetTimeMM1.getText(), 2, '0', true));
			obj.setGetTransTime1(txtGetTimeHH1.getText().trim() + ":" + txtGetTimeMM1.getText().trim());
		}
		if (!txtGetTimeHH2.getText().trim().equals("") || !txtGetTimeMM2.getText().trim().equals("")) {
			txtGetTimeHH2.setText(StringUtil.padStr(txtGetTimeHH2.getText(), 2, '0', true));
			txtGetTimeMM2.setText(StringUtil.padStr(txtGetTimeMM2.getText(), 2, '0', true));
			obj.setGetTransTime2(txtGetTimeHH2.getText().trim() + ":" + txtGetTimeMM2.getText().trim());
		}
		if (!txtGetTimeHH3.getText().trim().equals("") || !txtGetTimeMM3.getText().trim().equals("")) {
			txtGetTimeHH3.setText(StringUtil.padStr(txtGetTimeHH3.getText(), 2, '0', true));
			txtGetTimeMM3.setText(StringUtil.padStr(txtGetTimeMM3.getText(), 2, '0', true));
			obj.setGetTransTime3(txtGetTimeHH3.getText().trim() + ":" + txtGetTimeMM3.getText().trim());
		}
		if (!txtGetTimeHH4.getText().trim().equals("") || !txtGetTimeMM4.getText().trim().equals("")) {
			txtGetTimeHH4.setText(StringUtil.padStr(txtGetTimeHH4.getText(), 2, '0', true));
			txtGetTimeMM4.setText(StringUtil.padStr(txtGetTimeMM4.getText(), 2, '0', true));
			obj.setGetTransTime4(txtGetTimeHH4.getText().trim() + ":" + txtGetTimeMM4.getText().trim());
		}
		obj.setPostTransaction(checkObjIsSelected(chkPostTransaction.isSelected()));
		obj.setPostStatusOnline(checkObjIsSelected(chkPostStatusOnline.isSelected()));
		obj.setPostEnrollEmployee(checkObjIsSelected(chkPostEnrollEmployee.isSelected()));

		obj.setIntegrationAPI(checkObjIsSelected(chkIntegrationAPI.isSelected()));
		obj.setSetOffSiteGrant(checkObjIsSelected(chkSetOffSiteGrant.isSelected()));
		obj.setIntegrationURL(txtIntegrationURL.getText().trim());
		obj.setIntegrationUser(txtUsername.getText().trim());
		obj.setIntegrationPass(txtPassword.getText().trim());
		obj.setOrganizationCode(txtOrgCode.getText().trim());
		obj.setPositionCode(txtPosCode.getText().trim());
		obj.setEmployeeTypeCode(txtTypeCode.getText().trim());
		obj.setShifthCode(txtShiftCode.getText().trim());

		obj.setActiveHanvonOnline(checkObjIsSelected(chkActivePortOnline.isSelected()));
		obj.setHanvonPortOnline(txtHanvonPortOnline.getText().trim());
		obj.setActiveHanvonCommunicate(checkObjIsSelected(chkActivePortCommunicate.isSelected()));
		obj.setHanvonPortCommunicate(txtHanvonPortCommunicate.getText().trim());

		return obj;
	}

	/**
	 * Returns true only when the trimmed value is exactly "1"; "0", "" or " 1 "-free values such
	 * as "yes" give false. A null value makes trim throw.
	 */
	private boolean checkObjString(String strValue) {
		boolean result = false;
		if (strValue.trim().equals("1")) {
			result = true;
		}
		return result;
	}

	/**
	 * Inverse of checkObjString: true becomes "1", false becomes "0", the form stored in the INI.
	 */
	private String checkObjIsSelected(boolean objValue) {
		String result = "0";
		if (objValue) {
			result = "1";
		}
		return result;
	}

	// confirm dialog
	private void showDialogboxConfirmControl(Vector vector) {
		// Opens the Save/No/Cancel dialog; SaveValueAction receives the change list so it can log
		// each changed entry.
		if (frame == null) {
			frame = guiCenter.getFrame();
		}
		dlgConfirmControl = Dialogbox.createDialogSelectConfirm(frame, LabelUtil.dlg_program_connect, "Data to change ! Are you sure to save data ?", 350, 70, new SaveValueAction(vector), new NoAction(), new CancelAction());
		dlgConfirmControl.setVisible(true);
	}

	// check connect program
	public boolean isConnect() {
		// Returns false when servM is null or when the form differs from the INI; in that case the
		// confirm dialog is shown instead of connecting.
		boolean result = false;
		if (servM != null) {
			Vector vector = sysConfigToINI.CheckDataToChange(SetValueToObj());
			// With no changes, WaitForConnecting starts and guiCenter is polled: each failed check
			// adds one try and sleeps one second, so at most three checks and three seconds of
			// sleep before giving up with false.
			if (vector.size() <= 0) {
				new WaitForConnecting(guiCenter, true);
				int tryConnect = 0;
				while (!result && tryConnect < 3) {
					result = guiCenter.isConnect();
					if (!result) {
						tryConnect++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				showDialogboxConfirmControl(vector);
			}
		}
		return result;
	}

	// actionPerformed event action buttons event
	public void actionPerformed(ActionEvent e) {
		// Only the commands "0" and "1" set by CreateButtonConnectSetup are handled; any other
		// text fails parseInt, leaves cmd at -1 and falls through to the empty default.
		String action = e.getActionCommand();
		int cmd = -1;

		try {
			cmd = Integer.parseInt(action);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared by CancelAction or by failed validation in SaveValueAction, then read in case 1
		// below.
		ckSaveError = true;

		switch (cmd) {
			// Disconnect: shows the confirm dialog with DisconnectProgram as its action, then
			// records the IP and output-option snapshots that SaveValueAction later compares
			// against.
			case 0:
				if (servM != null) {
					dlgConfirmControl = Dialogbox.createDialogDisconnectConfirm(frame, LabelUtil.dlg_program_dis, LabelUtil.msg_confirm_program_dis, new DisconnectProgram(), null, null);
					dlgConfirmControl.setVisible(true);

					ckSpecIp = chkSpecifyIP.isSelected();
					ckSeverIp = cbSeverIPAddr.getSelectedItem().toString();
					ckRefId = chkUseRefId.isSelected();
					ckSerial = chkUseSerial.isSelected();
				}
				break;
			// Connect: an empty change list just logs; otherwise the save dialog runs. Connecting
			// then starts only if ckSaveError is still true after that call.
			case 1:
				if (servM != null) {
					Vector vector = sysConfigToINI.CheckDataToChange(SetValueToObj());
					if (vector.size() <= 0) {
						log.info("Connect Program");
					} else {
						showDialogboxConfirmControl(vector);
					}
					if (ckSaveError) {
						new WaitForConnecting(guiCenter, true);
						// The frame title is rebuilt by guiCenter once connecting has started.
						guiCenter.getFrame().setTitle(guiCenter.setTitleFrame());
					}
				}
				break;
			default:
				break;
		}
	}

	// save value action for option dialog
	public class SaveValueAction extends AbstractAction {
		/**
		 * The change list from CheckDataToChange; each element is itself a Vector read below to
		 * build the log line.
		 */
		private Vector vector = null;

		protected SaveValueAction(Vector vector) {
			super("SaveValue Control");
			this.vector = vector;
		}

		public void actionPerformed(ActionEvent e) {
			// The dialog is closed before validation, so a validation failure reports through a
			// separate warning dialog.
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();

			// Blank fields get defaults before validation: 30 keep-days when deletion is ticked,
			// and the fileIO values for the port, the interval and both Hanvon ports.
			if (chkDeleteLog.isSelected() && txtDayKeepLog.getText().trim().equals("")) {
				txtDayKeepLog.setText("30");
			}
			if (txtPortConnection.getText().trim().equals("")) {
				txtPortConnection.setText(Integer.toString(fileIO.getPortMU()));
			}
			if (txtOnlineInterval.getText().trim().equals("")) {
				txtOnlineInterval.setText(Integer.toString(fileIO.getOnlineIntervalMinute()));
			}
			if (txtHanvonPortOnline.getText().trim().equals("")) {
				txtHanvonPortOnline.setText(Integer.toString(fileIO.getHanvonPortOnline()));
			}
			if (txtHanvonPortCommunicate.getText().trim().equals("")) {
				txtHanvonPortCommunicate.setText(Integer.toString(fileIO.getHanvonPortCommunicate()));
			}

			// A day count that does not parse stays 0, which fails the at-least-7 rule below when
			// log deletion is ticked.
			int DayLog = 0;
			try {
				DayLog = Integer.parseInt(txtDayKeepLog.getText());
			} catch (Exception ex) {

			}

			// The checks form one else-if chain, so only the first failure is reported: its field
			// gets focus and msg holds the text. An empty msg means every check passed.
			String msg = "";
			if (!txtOnlineTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH1.getText())) {
				txtOnlineTimeHH1.grabFocus();
				msg = "Online Schedule Time 1 Hour incorrect, set new parameter.";
			} else if (!txtOnlineTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM1.getText())) {
				txtOnlineTimeMM1.grabFocus();
				msg = "Online Schedule Time 1 Minute incorrect, set new parameter.";
			} else if (!txtOnlineTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH2.getText())) {
				txtOnlineTimeHH2.grabFocus();
				msg = "Online Schedule Time 2 Hour incorrect, set new parameter.";
			} else if (!txtOnlineTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM2.getText())) {
				txtOnlineTimeMM2.grabFocus();
				msg = "Online Schedule Time 2 Minute incorrect, set new parameter.";
			} else if (!txtOnlineTimeHH3.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH3.getText())) {
				txtOnlineTimeHH3.grabFocus();
				msg = "Online Schedule Time 3 Hour incorrect, set new parameter.";
			} else if (!txtOnlineTimeMM3.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM3.getText())) {
				txtOnlineTimeMM3.grabFocus();
				msg = "Online Schedule Time 3 Minute incorrect, set new parameter.";
			} else if (!txtOnlineTimeHH4.getText().trim().equals("") && !DatetimeUtil.checkHour(txtOnlineTimeHH4.getText())) {
				txtOnlineTimeHH4.grabFocus();
				msg = "Online Schedule Time 4 Hour incorrect, set new parameter.";
			} else if (!txtOnlineTimeMM4.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtOnlineTimeMM4.getText())) {
				txtOnlineTimeMM4.grabFocus();
				msg = "Online Schedule Time 4 Minute incorrect, set new parameter.";
			} else if (chkOnlineSche.isSelected() && txtOnlineTimeHH1.getText().trim().equals("") && txtOnlineTimeMM1.getText().trim().equals("") && txtOnlineTimeHH2.getText().trim().equals("") && txtOnlineTimeMM2.getText().trim().equals("") && txtOnlineTimeHH3.getText().trim().equals("") && txtOnlineTimeMM3.getText().trim().equals("") && txtOnlineTimeHH4.getText().trim().equals("") && txtOnlineTimeMM4.getText().trim().equals("")) {
				txtOnlineTimeHH1.grabFocus();
				msg = "Online Schedule Time 1 is empty, set new parameter.";
			} else if (chkDeleteLog.isSelected() && DayLog < 7) {
				txtDayKeepLog.grabFocus();
				msg = "Delete Log must not be less than 7 days , set new parameter.";
			} else if (!txtResetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH1.getText())) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 Hour incorrect, set new parameter.";
			} else if (!txtResetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM1.getText())) {
				txtResetTimeMM1.grabFocus();
				msg = "Reset Application Time 1 Minute incorrect, set new parameter.";
			} else if (!txtResetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtResetTimeHH2.getText())) {
				txtResetTimeHH2.grabFocus();
				msg = "Reset Application Time 2 Hour incorrect, set new parameter.";
			} else if (!txtResetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtResetTimeMM2.getText())) {
				txtResetTimeMM2.grabFocus();
				msg = "Reset Application Time 2 Minute incorrect, set new parameter.";
			} else if (chkResetApp.isSelected() && txtResetTimeHH1.getText().trim().equals("") && txtResetTimeMM1.getText().trim().equals("") && txtResetTimeHH2.getText().trim().equals("") && txtResetTimeMM2.getText().trim().equals("")) {
				txtResetTimeHH1.grabFocus();
				msg = "Reset Application Time 1 is empty, set new parameter.";
			} else if (chkGetTransaction.isSelected() && txtAPIURL.getText().trim().equals("")) {
				txtAPIURL.grabFocus();
				msg = "API URL is empty, set new parameter.";
			} else if (chkGetTransaction.isSelected() && txtGetLimit.getText().trim().equals("")) {
				txtGetLimit.grabFocus();
				msg = "Limit is empty, set new parameter.";
			} else if (!txtGetTimeHH1.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH1.getText())) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 Hour incorrect, set new parameter.";
			} else if (!txtGetTimeMM1.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM1.getText())) {
				txtGetTimeMM1.grabFocus();
				msg = "Get Transaction Time 1 Minute incorrect, set new parameter.";
			} else if (!txtGetTimeHH2.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH2.getText())) {
				txtGetTimeHH2.grabFocus();
				msg = "Get Transaction Time 2 Hour incorrect, set new parameter.";
			} else if (!txtGetTimeMM2.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM2.getText())) {
				txtGetTimeMM2.grabFocus();
				msg = "Get Transaction Time 2 Minute incorrect, set new parameter.";
			} else if (!txtGetTimeHH3.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH3.getText())) {
				txtGetTimeHH3.grabFocus();
				msg = "Get Transaction Time 3 Hour incorrect, set new parameter.";
			} else if (!txtGetTimeMM3.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM3.getText())) {
				txtGetTimeMM3.grabFocus();
				msg = "Get Transaction Time 3 Minute incorrect, set new parameter.";
			} else if (!txtGetTimeHH4.getText().trim().equals("") && !DatetimeUtil.checkHour(txtGetTimeHH4.getText())) {
				txtGetTimeHH4.grabFocus();
				msg = "Get Transaction Time 4 Hour incorrect, set new parameter.";
			} else if (!txtGetTimeMM4.getText().trim().equals("") && !DatetimeUtil.checkMinute(txtGetTimeMM4.getText())) {
				txtGetTimeMM4.grabFocus();
				msg = "Get Transaction Time 4 Minute incorrect, set new parameter.";
			} else if (chkGetTransaction.isSelected() && txtGetTimeHH1.getText().trim().equals("") && txtGetTimeMM1.getText().trim().equals("") && txtGetTimeHH2.getText().trim().equals("") && txtGetTimeMM2.getText().trim().equals("") && txtGetTimeHH3.getText().trim().equals("") && txtGetTimeMM3.getText().trim().equals("") && txtGetTimeHH4.getText().trim().equals("") && txtGetTimeMM4.getText().trim().equals("")) {
				txtGetTimeHH1.grabFocus();
				msg = "Get Transaction Time 1 is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtIntegrationURL.getText().trim().equals("")) {
				txtIntegrationURL.grabFocus();
				msg = "Integration URL is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtUsername.getText().trim().equals("")) {
				txtUsername.grabFocus();
				msg = "Username is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtPassword.getText().trim().equals("")) {
				txtPassword.grabFocus();
				msg = "Password is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtOrgCode.getText().trim().equals("")) {
				txtOrgCode.grabFocus();
				msg = "Organization Code is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtPosCode.getText().trim().equals("")) {
				txtPosCode.grabFocus();
				msg = "Position is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtTypeCode.getText().trim().equals("")) {
				txtTypeCode.grabFocus();
				msg = "Employee Type Code is empty, set new parameter.";
			} else if (chkIntegrationAPI.isSelected() && txtShiftCode.getText().trim().equals("")) {
				txtShiftCode.grabFocus();
				msg = "Shift Code is empty, set new parameter.";
			} else if (chkActivePortOnline.isSelected() && txtHanvonPortOnline.getText().trim().equals("")) {
				txtHanvonPortOnline.grabFocus();
				msg = "Server Port Online is empty, set new parameter.";
			} else if (chkActivePortCommunicate.isSelected() && txtHanvonPortCommunicate.getText().trim().equals("")) {
				txtHanvonPortCommunicate.grabFocus();
				msg = "Server Port Communication is empty, set new parameter.";
			}

			// Each warning below is independent, so several can appear in one save.
			if (msg.equals("")) {

				// A restart warning appears if the Specify Server IP tick or the selected server
				// IP differs from the Disconnect snapshot.
				if (chkSpecifyIP.isSelected() != ckSpecIp || !cbSeverIPAddr.getSelectedItem().toString().equals(ckSeverIp)) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "If you want the program to use as set. Restart the program", 450, 70);
				}

				if (chkUseRefId.isSelected() && chkUseRefId.isSelected() != ckRefId) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "Please check data of Reference ID. at Employee File for use", 450, 70);
				}

				if (chkUseSerial.isSelected() && chkUseSerial.isSelected() != ckSerial) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_save_file, "Please check data of Serial No. at Employee File for use", 450, 70);
				}

				// Builds one log line from the change list: element 0 in brackets, element 1
				// before an arrow, later elements after it, entries joined by ", \n". A single
				// entry {"A","5000","6000"} yields "New System Configuration ::: [A] : 5000 -->
				// 6000".
				msg = "New System Configuration ::: ";
				for (int i = 0; i < vector.size(); i++) {
					Vector tmp = (Vector) vector.get(i);
					if (tmp != null) {
						for (int j = 0; j < tmp.size(); j++) {
							if (j == 0) {
								msg += "[" + tmp.get(j) + "] : ";
							} else if (j == 1) {
								msg += tmp.get(j) + " --> ";
							} else {
								msg += tmp.get(j);
							}
						}
					}

					if ((i + 1) != vector.size()) {
						msg += ", \n";
					}
				}

				log.info(msg);

				// Writes the INI; SaveValueToINI builds a new snapshot, so the defaults filled
				// above are included.
				SaveValueToINI(true);
			} else {
				log.info(msg);
				// Stops the Connect branch from starting a connection after a rejected save.
				ckSaveError = false;
				Dialogbox.createDialogWarning(frame, LabelUtil.msg_warning_config_save, msg);
			}
		}
	}

	// no action for option dialog
	public class NoAction extends AbstractAction {
		/**
		 * The "No" choice: discards the edits by reloading from the INI, then runs the save path
		 * without writing.
		 */
		protected NoAction() {
			super("No Control");
		}

		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			// Reloading first means the widgets again match the stored values before
			// SaveValueToINI checks the connection.
			SetObjToGUI();
			SaveValueToINI(false);
		}
	}

	// cancel action for option dialog
	public class CancelAction extends AbstractAction {
		protected CancelAction() {
			super("Cancel Control");
		}

		/**
		 * Closes the dialog without saving and clears ckSaveError, so the Connect branch does not
		 * start connecting.
		 */
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			ckSaveError = false;
		}
	}

	// disconnect action for option dialog
	class DisconnectProgram extends AbstractAction {
		/**
		 * Confirm action for Disconnect: closes the dialog and hands guiCenter to
		 * WaitForConnecting with false, where the connect paths pass true.
		 */
		protected DisconnectProgram() {
			super("DisconnectProgram Control");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirmControl.setVisible(false);
			dlgConfirmControl.dispose();
			new WaitForConnecting(guiCenter, false);
		}
	}

	// check box event
	ActionListener ChkListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only the "Auto" command from chkAutoOnline is handled: ticked makes the schedule
			// read-only, cleared makes it editable.
			String cmdAction = e.getActionCommand();

			if (cmdAction.equals("Auto")) {
				if (chkAutoOnline.isSelected()) {
					SetEnabledOnlineSche(false);
				} else {
					SetEnabledOnlineSche(true);
				}
			}
		}
	};

	/**
	 * Fills URLs and credentials when Local Server Mode changes. Ticked: both URLs are replaced
	 * with the local values, while token, username and password are filled only if blank, keeping
	 * typed values. Cleared: both URLs switch to the cloud values.
	 */
	ActionListener ChkAPILocalListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			if (cmdAction.equals("Local")) {
				if (chkAPILocalServer.isSelected()) {
					txtAPIURL.setText(LabelUtil.apiLocal);
					if (txtToken.getText().trim().equals("")) {
						txtToken.setText(LabelUtil.tokenLocal);
					}
					txtIntegrationURL.setText(LabelUtil.integrationApiLocal);
					if (txtUsername.getText().trim().equals("")) {
						txtUsername.setText(LabelUtil.userLocal);
					}
					if (txtPassword.getText().trim().equals("")) {
						txtPassword.setText(LabelUtil.passLocal);
					}
				} else {
					txtAPIURL.setText(LabelUtil.apiCloud);
					txtToken.getText().trim().equals("");

					txtIntegrationURL.setText(LabelUtil.integrationApiCloud);
					txtUsername.getText().trim().equals("");
					txtPassword.getText().trim().equals("");
				}
			}
		}
	};

	/**
	 * Returns the controller used for frames, dialogs and connection checks.
	 */
	public GuiCenter getGuiCenter() {
		return guiCenter;
	}

	/**
	 * Replaces the controller for later calls; the frame cached in the constructor is kept, since
	 * it is refetched only when null.
	 */
	public void setGuiCenter(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
	}
}
