/*
 * Builds a closable panel where the user picks a device action and a duration, sends them as a
 * byte request through GuiCenter.CallResultCommandPanel, and can then return to a fresh form. The
 * three-argument constructor builds the body at once. The four-argument one shows a login dialog
 * instead and builds the body only after PwdManager accepts the credentials. A send replaces the
 * form with the returned result panel and shows a renew button. The renew button's NewMenuAction
 * restores a new form and hides the button again. The connection check and the auto-connect
 * confirm dialog work the same way as in the other hardware panels.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class SetActionDevicePanel extends JPanel{
	//	 dialogbox form mdiForm
	private JFrame frame = null;

	// Manager Object
	private GuiCenter 			guiCenter		= null;
	private FileIOManager 		fileIO			= null;
	/**
	 * Passed to CallResultCommandPanel on send and to setLoginCommand after a successful login.
	 */
	private String 				command			= null;

	// Dialogbox
	private JDialog		  		dlgConfirm		= null;

	// Detail and result panels
	private JPanel 				detailPanel		= null;
	/**
	 * Holds either the action form or a send result; detailPanel tracks which child is current.
	 */
	private JPanel 				resultPanel		= null;
	/**
	 * Hidden until a successful send; NewMenuAction hides it again.
	 */
	private JButton 			btReNew			= null;
	/**
	 * Both combo boxes are recreated each time CreateActionPanel runs and are read by
	 * GenerateDataRequest at send time.
	 */
	private MyComboBox 			deviceAction	= null;
	private MyComboBox 			timeDuration	= null;
	/**
	 * One arrow icon shared by both combo boxes.
	 */
	private ImageIcon			imageArrow		= URLUtil.createImageIcon(getClass(),"arrow-black.gif",true);

	// Login Command
	private PwdManager		pwd				= null;
	/**
	 * Set only by the four-argument constructor; LoginAction and CloseAction check it for null.
	 */
	private DialogLogIn		dlgLogin		= null;
	
	/**
	 * Wraps the login dialog; started in the login constructor and called from LoginAction on
	 * success.
	 */
	private DestroyDialogbox dlgThread		= null;

	/**
	 * Constructor
	 */
	public SetActionDevicePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		super();
		this.guiCenter	= guiCenter;
		this.fileIO		= fileIO;
		this.command 	= command;
		this.frame		= guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		// CreateBody runs after the fields are set because it uses guiCenter and command.
		this.add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * No body is added here, so the panel stays empty until LoginAction accepts the credentials.
	 */
	public SetActionDevicePanel(GuiCenter guiCenter, FileIOManager fileIO, String command,PwdManager pwd) {
		super();
		this.guiCenter	= guiCenter;
		this.fileIO		= fileIO;
		this.command 	= command;
		this.pwd 		= pwd;
		this.frame		= guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		// Dialog Login Status
		dlgLogin 		= new DialogLogIn(frame, LabelUtil.dlg_login_set_action_device,	"group-key.png",LabelUtil.lb_log_in, LoginAction, CloseAction,false);
		// Destroy Thread
		dlgThread 		= new DestroyDialogbox(dlgLogin);		
		dlgThread		.start();
		// Puts keyboard focus in the user-name field of the login dialog.
		dlgLogin		.getUserField().grabFocus();
	}
	/**
	 * initial data
	 * 
	 * @return JComponent
	 */
	@SuppressWarnings("serial")
	private JComponent CreateBody(){
		String menuTitle 		= LabelUtil.menuSetAction;
		String menuDetail 		= LabelUtil.lb_select_taff+menuTitle;

		//Create Main 
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(
				new PanelTitleInner(
						"door.png", menuTitle, FontUtil.fontBOLD14,
						menuDetail,FontUtil.fontNormal14), BorderLayout.CENTER);
		
		// The renew button sits at the east edge of the title strip.
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		// CreateDetails runs before CreateButton, so resultPanel already exists when the button is
		// wired.
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder,
				null, 10, "close-box-red.png", null, null,
				null, guiCenter);

		panelBody.add(panelDetail,BorderLayout.CENTER);
		return panelBody;
	}

	/**
	 * get CreateDetails
	 * 
	 * @return JComponent
	 */
	private JComponent CreateDetails(){
		// Edit Information
		detailPanel 	= new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The cast holds because CreateActionPanel builds and returns a JPanel; the white panel
		// above is discarded.
		detailPanel		= (JPanel) CreateActionPanel();

		resultPanel 	= new JPanel(new BorderLayout());
		resultPanel		.setBorder(new ShadowBorder());		
		resultPanel		.setBackground(Color.WHITE);		 
		resultPanel		.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;		
	}

	/**
	 * get 	CreateButton
	 * 
	 * @return JComponent
	 */
	private JComponent CreateButton(){
		//  == Button ==		
		//Create public command button 
		ButtonCenter 	btCommand 		= new ButtonCenter(LabelUtil.menuSetAction,FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetAction);
		btCommand.addActionListener(CommandAction);   
		Component[] compArray = new Component[]{btCommand};
		guiCenter.RegisterMouseListener(compArray);

		JPanel 	buttonPanel 	= new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		// One right-aligned cell for the send button.
		SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,165);

		JPanel 	panelButton 		= new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);		
		return panelButton;
	}
	

	/**
	 * get Create Button ReNew Menu
	 * @return JComponent
	 */
	private JComponent CreateButtonReNew(){
		//Create Button
		Border empBorder 		= BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor		= new Accessory();        
		btReNew = accessor.createButton(
				LabelUtil.bt_renew, "", new NewMenuAction(), null, true,
				URLUtil.createImageIcon(getClass(),"app-windows-new.png",true),
				URLUtil.createImageIcon(getClass(),"app-windows-new-rollver.png",true),""
				,FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder,
				empOutlineBorder, -3, false);
		btReNew.setName("Set Action Device Renew");
		// Starts hidden because there is no result to leave yet.
		btReNew.setVisible(false);
		Component[] compArray = new Component[]{btReNew};
		// Registers the renew button with GuiCenter's mouse listener handling.
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	
	/**
	 * get Create Action Panel
	 * 
	 * @return JComponent
	 */
	private JComponent CreateActionPanel() {
	    // Device Action
	    deviceAction	= new MyComboBox(TAFFCommand.deviceActionList,imageArrow,FontUtil.fontNormal14);
	    // The duration list runs from 0 to 99. Index 60 is selected at start, and
	    // GenerateDataRequest sends that index as "60".
	    timeDuration	= new MyComboBox(StringUtil.getListShowStopAndAll(0, 99, "Time"),imageArrow,FontUtil.fontNormal14);
	    timeDuration	.setSelectedIndex(60);
	    
		JPanel TopPanel = new JPanel(new SpringLayout());
	    TopPanel.setBackground(Color.WHITE);		
	    TopPanel.add(new MyLabelUI("Device Action:",FontUtil.fontNormal14));	   
	    TopPanel.add(deviceAction);
	    TopPanel.add(new MyLabelUI("Action Duration (second):",FontUtil.fontNormal14));	   
	    TopPanel.add(timeDuration);
	    // Two rows of label and combo box.
	    SpringUtilities.makeCompactGridSouthDifXcolLast(TopPanel,2,2,50, 25, 10,3,0,220,20,310);

	    JPanel centerPanel = new JPanel(new BorderLayout());
	    centerPanel.setBackground(Color.WHITE);		    
	    centerPanel.add(TopPanel, BorderLayout.CENTER);

	    //  *** Set Border group ***		
		JPanel 		descPanel 		= new JPanel(new SpringLayout());
		descPanel				.setBackground(Color.WHITE);
		descPanel				.setBorder(new ComponentTitledBorder(new JLabel(),descPanel,FontUtil.fontBOLD14,
								descPanel.getBackground(),3));
		descPanel				.add(centerPanel);
		SpringUtilities.makeGridColRow(descPanel,1,1,10, 10,0,0,0,10,110,10);
		
		JPanel 	panelBody 		= new JPanel(new SpringLayout());
		panelBody				.setBackground(Color.WHITE);
		panelBody				.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1,10, 0,10,2);
	    return panelBody;		
	}

	/**
	 * Send Command Data
	 */
	private void SendCommand(){
		if (guiCenter.CheckSelectTAFF()){
			resultPanel.remove(detailPanel);
			// The request bytes are built from the combo selections at the moment of sending.
			detailPanel			= guiCenter.CallResultCommandPanel(guiCenter, fileIO, command,GenerateDataRequest());			
			resultPanel			.add(detailPanel,BorderLayout.CENTER);					
			resultPanel			.invalidate();
			resultPanel			.validate();
			// Shown only after a send goes through, so the user can get back to the form.
			btReNew				.setVisible(true);
		}
		else
			guiCenter.ShowDialogWarningSelectTAFF();		
	}

	/**
	 * Generate Data Request
	 */
	private byte[] GenerateDataRequest(){
	    // The device digits are the action index plus one, followed by the duration index padded
	    // to two characters with '0'. For example, action index 2 and duration index 60 give "3" +
	    // "60" = "360".
	    String result    	= Integer.toString(deviceAction.getSelectedIndex()+1)
	    									+ StringUtil.padStr(Integer.toString(timeDuration.getSelectedIndex()), 2, '0', true);
	    return result.getBytes();
	}
	
	/**
	 * action CommandAction
	 */
	ActionListener 	CommandAction = new ActionListener () {
		public void actionPerformed(ActionEvent e){				
			if (guiCenter.checkConnectionTAFF()){
				SendCommand();
			}
			else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * action AutoConnection
	 */
	ActionListener AutoConnection =new ActionListener (){
		public void actionPerformed(ActionEvent e){			
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if (guiCenter.GenerateAutoConnect())
				SendCommand();
		}
	};	

	/**
	 * Manager Class Swing Action for New event
	 */
	class 			NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}
		public void 	actionPerformed(ActionEvent e) {
			// Drops the result and builds a new form; the earlier selections are lost and the
			// duration goes back to index 60.
			resultPanel			.remove(detailPanel);
			detailPanel			= (JPanel) CreateActionPanel();
			resultPanel			.add(detailPanel,BorderLayout.CENTER);
			resultPanel			.invalidate();
			resultPanel			.validate();
			btReNew				.setVisible(false);
		}
	}

	/**
	 * Control ActionLoginCommand
	 */
	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {	
			if(dlgLogin != null){
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();

				// The third argument is passed as true; on failure an error label is shown and the
				// dialog stays open for another try.
				if(pwd.checkPasswordLogIn(userLogin, passLogin, true)){
					// In login mode this is the first CreateBody call, so resultPanel and btReNew
					// exist only from here on.
					SetActionDevicePanel.this.add(CreateBody(), BorderLayout.CENTER);
					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();					
					SetActionDevicePanel.this.invalidate();
					SetActionDevicePanel.this.validate();
					// Records this panel's command with GuiCenter as the logged-in one.
					guiCenter.setLoginCommand(command);
				}
				else
					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
			}			
		}		
	};
	
	/**
	 * Control Close Login Command
	 */	
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(dlgLogin != null){
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			// Clears the recorded login command; the panel itself stays empty.
			guiCenter.setLoginCommand("");
		}
	};	
}
