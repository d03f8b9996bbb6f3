/*
 * Shows a status list of firmware files for several device types under the current file path and
 * lets the user send the firmware update command to a connected unit. One constructor builds the
 * body at once; the other first shows a login dialog and adds the body only after LoginAction
 * accepts the credentials. The command button goes through CommandAction, which either calls
 * SendCommand directly or asks to auto-connect first. SendCommand swaps detailPanel inside
 * resultPanel for a result panel supplied by guiCenter and reveals the renew button, whose
 * NewMenuAction swaps the firmware listing back in.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class UpdateFirmwarePanel extends JPanel{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	/**
	 * Warning dialog created by CommandAction and closed and disposed by AutoConnection, so it is
	 * only valid between those two calls.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * resultPanel is the fixed holder; detailPanel is its single CENTER child and is replaced
	 * whole by SendCommand and NewMenuAction, which first remove the current one.
	 */
	private JPanel detailPanel = null, resultPanel = null;
	/**
	 * Hidden while the firmware listing is shown and made visible only after a command result
	 * replaces it.
	 */
	private JButton btReNew = null;
	/**
	 * Read-only path field built by CreateFirmwarePanel_SelectFile, filled by its preselection or
	 * by OpenFileAction, and read by GenerateDataRequest.
	 */
	private JTextFieldBorder txtFile = null;
	/**
	 * Set only by the login constructor; LoginAction relies on it, and that action is attached
	 * only to the dialog the login constructor creates.
	 */
	private PwdManager pwd = null;
	private DialogLogIn dlgLogin = null;
	private DestroyDialogbox dlgThread = null;
	
	/**
	 * Builds the full body straight away, with no login step and no login dialog.
	 */
	public UpdateFirmwarePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
	}
	
	/**
	 * Leaves the panel empty: the body is added later by LoginAction after a successful check, and
	 * CloseAction leaves it empty.
	 */
	public UpdateFirmwarePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, PwdManager pwd) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		this.frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		dlgLogin = new DialogLogIn(frame,LabelUtil.dlg_login_update_firmware,"group-key.png",LabelUtil.lb_log_in,LoginAction,CloseAction,false);
		// Helper thread started with the login dialog; LoginAction calls setDone(false) on it once
		// the login succeeds.
		dlgThread = new DestroyDialogbox(dlgLogin);
		dlgThread.start();
		// Puts keyboard focus in the user name field so the user can type at once.
		dlgLogin.getUserField().grabFocus();
	}

	/**
	 * Builds the title row with the hidden renew button, the detail area and the command button,
	 * all inside a closable PanelBasicClose body. CreateDetails must run here because it sets
	 * resultPanel and detailPanel, which the later actions use.
	 */
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuUpdateFirmware;
		String menuDetail = LabelUtil.lb_select_taff+menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("update-firmware.png", menuTitle,  FontUtil.fontBOLD14,
											menuDetail, FontUtil.fontNormal14),BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14,
				emptyBorder, null, 10
				, "close-box-red.png", null, null
				, null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		
		return panelBody;
		
	}
	
//============================================================================= Details Control ===================================================================================================================================================================================================================================================
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// Replaces the panel made two lines above, so the listing's own white panel is what gets
		// shown; the cast holds because CreateFirmwarePanel returns a JPanel.
		detailPanel = (JPanel) CreateFirmwarePanel();
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}
	
	private JComponent CreateButton() {
		final ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuUpdateFirmware,FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuUpdateFirmware);
		btCommand.addActionListener(CommandAction);
		// Registers the button with guiCenter's shared mouse handling.
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		final JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1,100,5,5,0, 10,15,25,165);
		
		final JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
	}
	
	private JComponent CreateButtonReNew() {
		Border empBorder 	 =  BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, "",
				new NewMenuAction(), null, true,
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true),
				"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK,
				empBorder, empOutlineBorder,
				-3, false);
		btReNew.setName("Upload Firmware Renew");
		// Stays hidden until SendCommand shows a result, and NewMenuAction hides it again.
		btReNew.setVisible(false);
		
		Component[] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		
		return btReNew;
	}
	
	/**
	 * Returns an empty red label when checkFileOnly finds the file and "[ File not found. ]"
	 * otherwise, so each listing row shows a warning only for a missing file.
	 */
	private JComponent CreateRemark(String fileName) {
		final JLabel lbRemark = new JLabel();
		lbRemark.setFont(FontUtil.fontNormal14);
		lbRemark.setForeground(Color.RED);
		
		if(FileUtility.checkFileOnly(fileName))
			lbRemark.setText("");
		else
			lbRemark.setText("[ File not found. ]");
		
		return lbRemark;
	}
	
	private JComponent CreateFirmwarePanel() {
		// File paths below are this string with the file name appended, without adding a
		// separator, so the path is expected to already end with one.
		String pathFW = fileIO.getCurPath();
		
		JPanel pnLocate = new JPanel(new GridLayout());
		pnLocate.add(new MyLabelUI("Location Of File: ",FontUtil.fontNormal14));
		
		JPanel pnFW = new JPanel(new GridLayout());
		pnFW.add(new MyLabelUI("Firmware File For: ",FontUtil.fontNormal14));
		
		JPanel pnPath = new JPanel(new GridLayout());
		pnPath.add(new MyLabelUI(pathFW,MyLabelUI.LEFT,FontUtil.fontNormal14));
			
		String fileName = "";
		
		// Each device row pairs a fixed name-to-file label with the remark for that file in the
		// current path.
		JPanel pnCRU67 = new JPanel(new GridLayout());
		pnCRU67.add(new MyLabelUI("CRU-67 => FW_CRU67.BIN",MyLabelUI.LEFT,FontUtil.fontNormal14));
		fileName = pathFW+"FW_CRU67.BIN";
		pnCRU67.add(CreateRemark(fileName));
		
		JPanel pnACU67 = new JPanel(new GridLayout());
		pnACU67.add(new MyLabelUI("ACU-67 => FW_ACU67.BIN",MyLabelUI.LEFT,FontUtil.fontNormal14));
		fileName = pathFW+"FW_ACU67.BIN";
		pnACU67.add(CreateRemark(fileName));
		
		JPanel pnCRU71 = new JPanel(new GridLayout());
		pnCRU71.add(new MyLabelUI("CRU-71 => FW_CRU71.tar",MyLabelUI.LEFT,FontUtil.fontNormal14));
		fileName = pathFW+"FW_CRU71.tar";
		pnCRU71.add(CreateRemark(fileName));
		
		JPanel pnCRU77 = new JPanel(new GridLayout());
		pnCRU77.add(new MyLabelUI("CRU-77 => FW_CRU77.tar",MyLabelUI.LEFT,FontUtil.fontNormal14));
		fileName = pathFW+"FW_CRU77.tar";
		pnCRU77.add(CreateRemark(fileName));
		
		JPanel pnACU77 = new JPanel(new GridLayout());
		pnACU77.add(new MyLabelUI("ACU-77 => FW_ACU77.tar",MyLabelUI.LEFT,FontUtil.fontNormal14));
		fileName = pathFW+"FW_ACU77.tar";
		pnACU77.add(CreateRemark(fileName));
				
		// Laid out as a 6-row, 2-column grid: row one holds the location label and path, row two
		// the "Firmware File For" label and the first device, and each of the remaining four rows
		// puts a blank label in column one so the device stays in column two. Adding or removing a
		// device means changing the row count passed to makeGridRow.
		JPanel firmwarePanel = new JPanel(new SpringLayout());
		firmwarePanel.setBackground(Color.WHITE);
		firmwarePanel.add(pnLocate);
		firmwarePanel.add(pnPath);
		firmwarePanel.add(pnFW);
		firmwarePanel.add(pnCRU67);		
		firmwarePanel.add(new MyLabelUI(""));
		firmwarePanel.add(pnACU67);
		firmwarePanel.add(new MyLabelUI(""));
		firmwarePanel.add(pnCRU71);
		firmwarePanel.add(new MyLabelUI(""));
		firmwarePanel.add(pnCRU77);
		firmwarePanel.add(new MyLabelUI(""));
		firmwarePanel.add(pnACU77);
		
		SpringUtilities.makeGridRow(firmwarePanel, 6, 2, 20, 10, 10, 3, 3, 5, 20);
		
		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		// Titled border built from an empty JLabel around the listing.
		descPanel.setBorder(new ComponentTitledBorder(new JLabel(),descPanel,FontUtil.fontBOLD14,descPanel.getBackground(),5));
		descPanel.add(firmwarePanel);
			
		SpringUtilities.makeGridColRow(descPanel, 1, 1, 10,10, 0, 0, 0, 10, 150, 10);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 10, 0, 10, 2);
		
		return panelBody;
	}
	
	/**
	 * Builds a file picker row with a read-only path field and a browse button whose chooser opens
	 * at the current path with the firmware file filter, plus two red remark lines.
	 */
	private JComponent CreateFirmwarePanel_SelectFile() {
		txtFile = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtFile.setEditable(false);
		txtFile.setBackground(Color.WHITE);
		
		CreateFileChooser chooser = new CreateFileChooser();
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterFirmware());
		final ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser,null);
		btOpenFile.addActionListener(new OpenFileAction(frame,chooserFile));
		
		JPanel panelFile = new JPanel(new SpringLayout());
		panelFile.add(txtFile);
		panelFile.add(btOpenFile);
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelFile, 1, 2, 0, 0, 1, 3,0,20,20, 300);
		
		final JLabel lbRemark1 = new JLabel();
		lbRemark1.setFont(FontUtil.fontNormal14);
		lbRemark1.setForeground(Color.red);
		
		final JLabel lbRemark2 = new JLabel();
		lbRemark2.setFont(FontUtil.fontNormal14);
		lbRemark2.setForeground(Color.red);
		
		// Preselect the first firmware file present in the current path
		boolean ckFile = true;
		String fileName = fileIO.getCurPath()+"FW_CRU67.BIN";
		
		if(FileUtility.checkFileOnly(fileName)==false) {
			fileName = fileIO.getCurPath()+"FW_ACU67.BIN";
			if(FileUtility.checkFileOnly(fileName)==false) {
				fileName = fileIO.getCurPath()+"FW_CRU71.tar";
				if(FileUtility.checkFileOnly(fileName)==false) {
					fileName = fileIO.getCurPath()+"FW_CRU77.tar";
					if(FileUtility.checkFileOnly(fileName)==false) {
						fileName = fileIO.getCurPath()+"FW_ACU77.tar";
						if(FileUtility.checkFileOnly(fileName)==false) {
							ckFile = false;
						}
					}
				}
			}
		}
		
		if(ckFile) {
			txtFile.setText(fileName);
		}
		else {
			// Both remarks stay empty when a file was found, so the lines only appear when none of
			// the five files exists.
			lbRemark1.setText("*** Firmware File not found. ["+fileIO.getCurPath()+"]");
			lbRemark2.setText("*** Please check Firmware file");
		}
		
		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.add(new MyLabelUI("Select Firmware File: ",FontUtil.fontNormal14));
		descPanel.add(panelFile);
		descPanel.add(new MyLabelUI(""));
		descPanel.add(lbRemark1);
		descPanel.add(new MyLabelUI(""));
		descPanel.add(lbRemark2);
		// Six components fill a 3-row, 2-column grid, with blank labels keeping both remarks under
		// the file field.
		SpringUtilities.makeGridColRow(descPanel, 3, 2,20,10, 8, 3, 0, 20, 20, 400);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 10, 0, 10, 2);
	
		return panelBody;
	}
	
	/**
	 * Runs only when guiCenter reports a TAFF selection, otherwise it just shows guiCenter's
	 * warning. The current detail panel is removed before the result panel is added, and
	 * invalidate then validate lays out the new child.
	 */
	private void SendCommand() {
		if(guiCenter.CheckSelectTAFF()){
			resultPanel.remove(detailPanel);
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(true);
		}
		else guiCenter.ShowDialogWarningSelectTAFF();
	}
	/**
	 * Reads the whole file named in the path field, trimmed of spaces, into bytes; txtFile must
	 * already have been built by CreateFirmwarePanel_SelectFile.
	 */
	private byte[] GenerateDataRequest() {
		return FileUtility.readFileToByte(txtFile.getText().trim());
	}
	
//================================================================================= Action =============================================================================================================================
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()==true)SendCommand();
			else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect,LabelUtil.msg_confirm_program_connect,
						AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	/**
	 * The confirm dialog is closed before connecting; SendCommand runs only if GenerateAutoConnect
	 * returns true, and a failed connect does nothing more here.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()==true) {
				SendCommand();
			}
		}
	};
	
	/**
	 * On a valid user name and password, adds the body, closes and disposes the login dialog,
	 * relays out the panel and records command as guiCenter's login command. On failure the dialog
	 * stays open with an error label.
	 */
	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(dlgLogin==null)return;
			
			String userLogin = dlgLogin.getUserName();
			String passLogin = dlgLogin.getPassWord();
			
			if(pwd.checkPasswordLogIn(userLogin,passLogin,true)==true) {
				add(CreateBody(),BorderLayout.CENTER);
				dlgThread.setDone(false);
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
				invalidate();
				validate();
				
				guiCenter.setLoginCommand(command);
			}
			else dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login,false);
		}
	};
	
	/**
	 * Closes the dialog without adding a body and clears guiCenter's login command to an empty
	 * string.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(dlgLogin!=null) {
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			guiCenter.setLoginCommand("");
		}
	};
	
	/**
	 * Opens the chooser over the frame and copies the selected file's path into txtFile only when
	 * the user approves; cancelling leaves the field as it was.
	 */
	class OpenFileAction extends AbstractAction {
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;
		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}
		
		public void actionPerformed(ActionEvent e) {
			int returnVal = chooser.showOpenDialog(frame);
			if ((chooser != null) && (returnVal == JFileChooser.APPROVE_OPTION)) {
				txtFile.setText(chooser.getSelectedFile().getPath());
			}
		}
	}
	
	/**
	 * Rebuilds the firmware listing instead of reusing the old one, so each file-found remark
	 * reflects the files on disk at the moment of the click, then swaps it into resultPanel and
	 * hides the renew button.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}
		
		public void actionPerformed(ActionEvent e){
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel)CreateFirmwarePanel();
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
		}
		
	}
}
