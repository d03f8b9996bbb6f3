/*
 * Builds a panel for the clear-ID-template command that can be placed behind a login. Created
 * without a PwdManager, it shows the title, result area and button at once. Created with one, it
 * first opens a login dialog, started alongside a DestroyDialogbox thread, and adds the body only
 * inside LoginAction after checkPasswordLogIn passes. The button confirms a connection, offering
 * auto-connect when there is none, before SendCommand asks guiCenter for a new result panel and
 * puts it in place of the old one. guiCenter's login command holds this command after a good login
 * and an empty string after the dialog is closed.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.process.DestroyDialogbox;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class ClearIDTemplatePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	/**
	 * Assigned in CommandAction and closed in AutoConnection; the field is what lets the second
	 * listener reach the dialog the first one opened.
	 */
	private JDialog dlgConfirm = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Only the four-argument constructor sets it, and only that constructor creates the login
	 * dialog whose action uses it.
	 */
	private PwdManager pwd = null;
	/**
	 * Null when the three-argument constructor is used; both login listeners guard against that.
	 */
	private DialogLogIn dlgLogin = null;
	private DestroyDialogbox dlgThread = null;
	//--------------------------------------
	public ClearIDTemplatePanel (GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		//-----------------------------------
		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		// This path skips the login and shows the command body straight away.
		add(CreateBody(),BorderLayout.CENTER);
	}
	//--------------------------------------
	public ClearIDTemplatePanel (GuiCenter guiCenter, FileIOManager fileIO, String command,PwdManager pwd){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		//-----------------------------------
		frame = guiCenter.getFrame();
		// The body is deferred: the panel stays empty, with resultPanel and detailPanel null and
		// no button, until a successful login.
		setLayout(new BorderLayout());
		// The listener fields handed to the dialog are non-null, since Java assigns field
		// initializers before running the constructor body.
		dlgLogin = new DialogLogIn(frame,LabelUtil.dlg_login_clear_id_template,"group-key.png",LabelUtil.lb_log_in,LoginAction,CloseAction,false);
		dlgThread = new DestroyDialogbox(dlgLogin);
		dlgThread.start();
		// The cursor is placed in the user-name field of the new dialog.
		dlgLogin.getUserField().grabFocus();		
	}	
	//--------------------------------------
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuClearIDTemplate;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		//--------------------------------------
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("clear-finger.png",menuTitle
				,FontUtil.fontBOLD14,menuDetail, FontUtil.fontNormal14)
				,BorderLayout.CENTER);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		//-------------------------------------------------------------------------		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14
				,emptyBorder, null, 10,"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		//-------------------------------------------------------------------------	
		return panelBody;
	}
	//--------------------------------------	
	//Layout command panel
	private JComponent CreateDetails(){
		//body panel
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The panel guiCenter returns becomes detailPanel, the reference SendCommand removes on
		// the next send.
		detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);
		//result panel
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}	
	//--------------------------------------
	//Layout command button
	private JComponent CreateButton(){
	    ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuClearIDTemplate,FontUtil.fontNormal14);
	    btCommand.setName(LabelUtil.menuClearIDTemplate);
	    btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
	    //-----------------------------------
		JPanel buttonPanel = new JPanel(new SpringLayout());                
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		//-----------------------------------
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		return panelButton;
	}
	//--------------------------------------
	private void SendCommand(){
		// If guiCenter reports no TAFF selected, the user just gets a warning and the old view
		// remains.
		if(guiCenter.CheckSelectTAFF()){
			resultPanel.remove(detailPanel);
			// A new view is requested from guiCenter for the command alone on every successful
			// send.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);
			resultPanel.add(detailPanel,BorderLayout.CENTER);			
			// Lays out resultPanel again so the swapped view appears at its proper size
			// immediately.
			resultPanel.invalidate();
			resultPanel.validate();				
		}else guiCenter.ShowDialogWarningSelectTAFF();	
	}		
	//--------------------------------------
	ActionListener CommandAction = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Connected means send now; otherwise a confirmation dialog opens with AutoConnection
			// as its confirm action.
			if (guiCenter.checkConnectionTAFF())SendCommand();
			else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect
						,LabelUtil.msg_confirm_program_connect,AutoConnection,null,null);
				dlgConfirm.setVisible(true);					
			}
		}
	};	
	//--------------------------------------
	ActionListener AutoConnection = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();	
			// SendCommand follows only when GenerateAutoConnect returns true, after the dialog is
			// already disposed.
			if(guiCenter.GenerateAutoConnect())SendCommand();
		}
	};

	//--------------------------------------
	ActionListener LoginAction = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null){
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();
				// A wrong user name or password keeps the dialog open and shows an error label for
				// another try.
				if (pwd.checkPasswordLogIn(userLogin,passLogin,true)){
					// Building the body here is what first creates resultPanel, detailPanel and
					// the command button.
					add(CreateBody(),BorderLayout.CENTER);
					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();
					// The body is added to a panel that may already be displayed, so it is laid
					// out again.
					invalidate();
					validate();
					// The command is recorded in guiCenter as the logged-in one only on this
					// success path.
					guiCenter.setLoginCommand(command);
				}
				else dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
			}
		}
	};
	//--------------------------------------
	ActionListener CloseAction = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			// Executed whether or not dlgLogin exists, so a close always leaves guiCenter's login
			// command empty.
			guiCenter.setLoginCommand("");
		}
	};
}
