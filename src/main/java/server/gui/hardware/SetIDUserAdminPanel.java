/*
 * Builds a panel where the operator picks ID entries in a table, marks them for adding or deleting
 * as user admin, and sends that request for the selected TAFF units. The ID table can be filled
 * from the default source or from an imported TXT/CSV file. Sending swaps the table area for a
 * result panel from guiCenter and shows a renew button that rebuilds the table and status choice.
 * The four-argument constructor puts all of this behind a login dialog and builds the body only
 * after the password check passes. Every rebuild reassigns idTablePanel, detailPanel and
 * resultPanel, so handlers always act on the latest table.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class SetIDUserAdminPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	private JPanel toolsPanel = null;

	private SelectIDCardTable idTablePanel = null;
	private JRadioButton chkAdd , chkDel = null;

	private PwdManager pwd = null;
	private DialogLogIn dlgLogin = null;
	private DestroyDialogbox dlgThread = null;

	/**
	 * Builds the body at once with no login step; pwd, dlgLogin and dlgThread stay null on this
	 * path.
	 */
	public SetIDUserAdminPanel(GuiCenter guiCenter, FileIOManager fileIO,String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);	}

	/**
	 * Shows only a login dialog at first, and the panel stays empty until LoginAction accepts the
	 * credentials and adds the body. LoginAction and CloseAction are field initializers, so they
	 * are already set when they are passed to the dialog here.
	 */
	public SetIDUserAdminPanel(GuiCenter guiCenter, FileIOManager fileIO,String command,PwdManager pwd) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());
		dlgLogin = new DialogLogIn(frame,LabelUtil.dlg_login_delete_id_table, 
				"group-key.png", LabelUtil.lb_log_in,LoginAction, CloseAction,false);
		// The dialog is handed to dlgThread, which is started now; LoginAction calls
		// setDone(false) on it once login succeeds.
		dlgThread = new DestroyDialogbox(dlgLogin) ;
		dlgThread.start();
		dlgLogin.getUserField().grabFocus();

	}

	private JComponent CreateBody()
	{
		String  menuTitle =  LabelUtil.menuSetIDUserAdmin ;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-remove.png",
				menuTitle,FontUtil.fontBOLD14,
				menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		//SET PANEL BODY
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody =new PanelBasicClose(menuTitle,Color.WHITE,
				FontUtil.fontBOLD14,emptyBorder,null, 10 ,"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up as the ID table built from an empty file name, and that table is
		// also stored as idTablePanel.
		detailPanel = (JPanel)CreateIDTable("");
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		// resultPanel holds the Add/Delete choice on top and the table below. SendCommand clears
		// both, so NewMenuAction must rebuild each of them.
		resultPanel.add(CreateSelect(),BorderLayout.NORTH);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}
	
	private JComponent CreateButton() 
	{
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(getClass(),"help-browser.png",true));
		btHelpFile.addActionListener(new HelpAction ());
		btHelpFile.setName(LabelUtil.menuHelpFormat);
		
		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);
		SpringUtilities.makeGridButton(helpPanel,1,1,2,5,3,0,0,0,22,24);

		CreateFileChooser chooser = new CreateFileChooser();
		// A single chooser is built here and reused by OpenFileAction on every click. It starts in
		// fileIO's current path and is filtered to TXT and CSV files.
		JFileChooser chooserFile  = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterTXTandCSV());
		
		ButtonCenter btImportFile = new ButtonCenter("Import File", FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction (frame,chooserFile));
		btImportFile.setName("Import File");
		ButtonCenter btDefaultFile = new ButtonCenter("Default File", FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction ());
		btDefaultFile.setName("Default File");
		
		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);
		SpringUtilities.makeGridButton(importPanel,1,2,5,5,3,0,0,0,25,110);

		// toolsPanel is kept as a field so SendCommand can hide the help and import buttons while
		// a result is shown, and NewMenuAction can show them again.
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel,BorderLayout.WEST);
		toolsPanel.add(importPanel,BorderLayout.CENTER);
		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetIDUserAdmin, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetIDUserAdmin);
		btCommand.addActionListener(CommandAction);
		
		Component [] compArray = {btCommand,btHelpFile,btImportFile,btDefaultFile};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(toolsPanel,BorderLayout.WEST);
		panelButton.add(buttonPanel,BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateButtonReNew() 
	{
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(
				5,5,5,5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(
				LabelUtil.bt_renew, "", new NewMenuAction(),null,
				true,URLUtil.createImageIcon(getClass(),"app-windows-new.png",true),
				URLUtil.createImageIcon(getClass(),"app-windows-new-rollver.png",true),"",
				FontUtil.fontNormal14,Color.WHITE,Color.BLACK,
				empBorder,empOutlineBorder,-3,false);
		btReNew.setName("Delete ID Table Renew");
		// Hidden until SendCommand shows a result; NewMenuAction hides it again.
		btReNew.setVisible(false);
		Component [] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	
	private JComponent CreateSelect(){
		
		chkAdd = new JRadioButton ("Add ID User Admin");
    	chkAdd.setFont(FontUtil.fontNormal14);
		chkAdd.setBackground(Color.WHITE);
		// Add is preselected, and the ButtonGroup keeps the two choices exclusive, so
		// GenerateDataRequest always sees exactly one status selected.
		chkAdd.setSelected(true);
		chkDel = new JRadioButton ("Delete ID User Admin");
		chkDel.setFont(FontUtil.fontNormal14);
		chkDel.setBackground(Color.WHITE);
    	ButtonGroup group = new ButtonGroup();
    	group.add(chkAdd);group.add(chkDel);
    	
    	JPanel groupPanel = new JPanel(new GridLayout(1,2,0,0));
    	groupPanel.setBackground(Color.WHITE);
    	groupPanel.setPreferredSize(new Dimension(100,50));
    	groupPanel.add(chkAdd);groupPanel.add(chkDel);

    	// MAKE BODY PANEL
    	JPanel selectPanel = new JPanel(new SpringLayout());
    	selectPanel.setBackground(Color.WHITE);
    	selectPanel.add(new MyLabelUI(
        		"Status:",FontUtil.fontNormal14));
    	selectPanel.add(groupPanel);
    	selectPanel.add(new MyLabelUI("") );
    	// COMPRESS COMPONENT TO THE JPANEL    
    	SpringUtilities.makeCompactGridSouthDifXcolLast(selectPanel,
    			1, 3,7,5,6,0,0,180,20,400);
		return selectPanel;
	}

	private JComponent CreateIDTable(String fileName){
		// Each call replaces idTablePanel, so CheckSelectData, GenerateDataRequest and the import
		// message all read the newest table.
		idTablePanel = new SelectIDCardTable(fileIO,true,fileName);
		return idTablePanel;
	}

	private void SendCommand(){
		// Goes ahead only when guiCenter reports selected TAFF units and
		// idTablePanel.checkSelectID passes. Otherwise the matching warning is shown and the panel
		// is left unchanged.
		if(guiCenter.CheckSelectTAFF()){
			if(CheckSelectData()){
				// removeAll drops the status choice as well as the table, so only the result panel
				// remains inside the shadowed area.
				resultPanel.removeAll();
				detailPanel  = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command,GenerateDataRequest(),null);
				resultPanel.add(detailPanel,BorderLayout.CENTER);
				resultPanel.invalidate();
				resultPanel.validate();
				btReNew.setVisible(true);
				toolsPanel.setVisible(false);
			}else
				Dialogbox.createDialogWarning(frame, 
						LabelUtil.dlg_warning_delete_id_table,LabelUtil.msg_err_delete_ID_table);
		}
		else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}

	private String GenerateDataRequest() {
		// Status is "1" for Add and "0" for Delete. For example, with Delete chosen the request
		// comes from getDataIDList("0").
		String status = "0"; 
		if(chkAdd.isSelected()) status="1";
		
		return this.idTablePanel.getDataIDList(status);				
	}

	private boolean CheckSelectData() {
		return this.idTablePanel.checkSelectID() ;				
	}

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Without a connection, a confirm dialog is created with AutoConnection as its action,
			// so sending waits for the user's answer.
			if(guiCenter.checkConnectionTAFF()) {
				SendCommand();
			}
			else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed before connecting. The command is sent only if the
			// automatic connection succeeds; otherwise nothing further happens here.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()){
				SendCommand();
			}
		}
	};
	
	
	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(dlgLogin != null){
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();
				// On success the body is added for the first time, the dialog is closed and
				// guiCenter records this command as the logged-in one. On failure the dialog stays
				// open with an error label so the user can try again.
				if(pwd.checkPasswordLogIn(userLogin,passLogin,true)){
					add(CreateBody(),BorderLayout.CENTER);
					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();
					invalidate();
					validate();
					guiCenter.setLoginCommand(command);
				}else{
					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login,false);
				}
			}
		}
	};

	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(dlgLogin!=null){
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			// Cancelling clears the login command in guiCenter and leaves this panel empty,
			// because the body was never added.
			guiCenter.setLoginCommand("");
		}
	};

	class NewMenuAction extends AbstractAction {  
		protected NewMenuAction() { super("NewMenu Control");  }  
		public void actionPerformed(ActionEvent e) { 
			// At this point detailPanel is the result panel set by SendCommand. It is replaced by
			// a fresh default table and a new status choice, which starts on Add again.
			resultPanel.remove(detailPanel);
			detailPanel  = (JPanel)CreateIDTable("");
			resultPanel.add(CreateSelect(),BorderLayout.NORTH);
			resultPanel.add(detailPanel,BorderLayout.CENTER);

			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
			toolsPanel.setVisible(true);
		}
	}

	class HelpAction extends AbstractAction {
		protected HelpAction() { super("Help Control");  }
		public void actionPerformed(ActionEvent e) { 
			new DialogFormatFileID (frame);
		}
	}
	
	class OpenDefaultAction extends AbstractAction {
		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}
		public void actionPerformed(ActionEvent e) {
			// Clears detailPanel and puts a new table with an empty file name inside it;
			// idTablePanel now points at that inner table.
			detailPanel.removeAll();
			detailPanel.add(CreateIDTable(""),BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();
		}
	}

	class OpenFileAction extends AbstractAction {
		JFrame frame  = null;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser= chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			int returnVal ;
			// Points the chooser at the last chosen file. JFileChooser uses a file's parent folder
			// here, so the next dialog opens where the previous pick was.
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			returnVal = chooser.showOpenDialog(frame);	
			if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION) {
				detailPanel.removeAll();
				// The table is rebuilt from the chosen file's full path and then asked for an
				// import message using the bare file name. A non-empty message is shown as a
				// warning, and the rebuilt table stays in place.
				detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()),BorderLayout.CENTER);
				detailPanel.invalidate();
				detailPanel.validate();
				String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
                if(!StringUtil.isEmpty(msgError))
                    Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file,msgError);
			}
		}
	}
}
