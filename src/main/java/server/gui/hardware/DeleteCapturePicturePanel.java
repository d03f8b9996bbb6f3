/*
 * Builds a Swing panel where the operator either picks a start and end date or chooses delete-all,
 * then sends the delete-capture-picture command through GuiCenter and shows the panel it returns
 * in place of the date form. One constructor builds the form at once. The other first shows a
 * login dialog and builds the form only after a password check passes. The shared flag typeDel
 * records which button started the flow, and SendCommand, GenerateDataRequest and AutoConnection
 * all branch on it. detailPanel is the single child of resultPanel, swapped between the date form
 * and the command result, and the renew button swaps it back.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.data.EmployeeDB;
import server.file.FileIOManager;
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.DialogCalendarPanel;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DeleteCapturePicturePanel extends JPanel{
	private GuiCenter guiCenter							= null;
	private FileIOManager fileIO						= null;
	/**
	 * Passed on unchanged to CallResultCommandPanel and, after a successful login, to
	 * setLoginCommand.
	 */
	private String command 								= null;
	private JFrame frame								= null;
	/**
	 * Connection prompt, shared by both buttons and closed by AutoConnection; dlgConfirmDel is the
	 * separate delete-all confirmation closed by ConfirmDeleteAction.
	 */
	private JDialog dlgConfirm 							= null;
	private JDialog dlgConfirmDel						= null;
	/**
	 * Current content of resultPanel: first the date form, then whatever CallResultCommandPanel
	 * returns, then a fresh date form after renew.
	 */
	private JPanel detailPanel 							= null;
	private JPanel resultPanel 							= null;
	/**
	 * Hidden while the date form is shown and made visible only once a command result replaces it.
	 */
	private JButton btReNew								= null;
	
	private PwdManager pwd								= null;
	private DialogLogIn dlgLogin						= null;
	private DestroyDialogbox dlgThread					= null;
	
	private JTextFieldBorder txtStDate					= null;
	private JTextFieldBorder txtEndDate					= null;
	
	/**
	 * True when the delete-all button started the current flow. It is set before any dialog opens,
	 * so the callbacks that run later see which request to build.
	 */
	private boolean typeDel								= false;
	
	/**
	 * Opens the form directly with no login step; pwd stays null, and LoginAction is attached only
	 * by the other constructor.
	 */
	public DeleteCapturePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Adds no body here, so the panel stays empty until LoginAction accepts a user name and
	 * password.
	 */
	public DeleteCapturePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, PwdManager pwd){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		
		dlgLogin = new DialogLogIn(frame, LabelUtil.dlg_login_delete_capture_pic, 
				"group-key.png", LabelUtil.lb_log_in, LoginAction, CloseAction, false);
		// The dialog thread is started right after the dialog is built, and LoginAction calls
		// setDone(false) on it before disposing the dialog.
		dlgThread = new DestroyDialogbox(dlgLogin);
		dlgThread.start();
		dlgLogin.getUserField().grabFocus();
	}
	
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuDeleteCapturePic;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("delete-data.png", menuTitle, 
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// CreateButtonReNew runs before CreateDetails and CreateButton, so btReNew already exists
		// when any button can reach SendCommand.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.white, FontUtil.fontBOLD14,
				emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		
		panelBody.add(panelDetail, BorderLayout.CENTER);
				
		return panelBody;
	}
	
	/**
	 * resultPanel is a fixed frame with a shadow border, and only its child detailPanel is ever
	 * replaced.
	 */
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel.add(CreateDateTimePanel(), BorderLayout.CENTER);
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		ButtonCenter btDelAllCapture = new ButtonCenter("Delete All Capture Pictures", FontUtil.fontNormal14);
		btDelAllCapture.setName("Delete All Capture Pictures");
		btDelAllCapture.addActionListener(DeleteAllCapture);
		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDeleteCapturePic, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDeleteCapturePic);
		btCommand.addActionListener(CommandAction);
		
		Component compArray[] = {btCommand, btDelAllCapture};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btDelAllCapture);
		buttonPanel.add(btCommand);
		// One row of two columns: delete-all on the left, the range command on the right.
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 210);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}
	
	private JComponent CreateButtonReNew(){
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, 
				"", new NewMenuAction(), null, true, 
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), 
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", 
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
				empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Set Date/Time Renew");
		btReNew.setVisible(false);
		Component compArray[] = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	
	/**
	 * Each call creates new date fields and overwrites txtStDate and txtEndDate, so later reads
	 * always use the form that is on screen. NewMenuAction depends on this when it rebuilds the
	 * form.
	 */
	private JComponent CreateDateTimePanel(){
		txtStDate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtStDate.setBackground(Color.WHITE);
		// Read-only, so dates can only be set through the calendar button beside each field.
		txtStDate.setEditable(false);
	    DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, txtStDate, 
	    		URLUtil.createImageIcon(getClass(), "date-edit.png", true), 
	    		DatetimeUtil.formatDate, Locale.US);
	    calendarSt.setBackground(Color.WHITE);
	    
	    JPanel startDatePanel = new JPanel(new SpringLayout());
	    startDatePanel.setBackground(Color.WHITE);
		startDatePanel.add(new MyLabelUI("Start Date:    ", FontUtil.fontNormal14));
		startDatePanel.add(txtStDate);
		startDatePanel.add(calendarSt);
		SpringUtilities.makeCompactGridSouthDifXcolLast(startDatePanel, 1, 3, 
				20, 20, 0, 10, 30, 20, 20, 100);
		
		txtEndDate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtEndDate.setBackground(Color.WHITE);
		txtEndDate.setEditable(false);
	    DialogCalendarPanel calendarEnd = new DialogCalendarPanel(frame, 15, txtEndDate, 
	    		URLUtil.createImageIcon(getClass(), "date-edit.png", true), 
	    		DatetimeUtil.formatDate, Locale.US);
	    calendarEnd.setBackground(Color.WHITE);
	    
	    JPanel endDatePanel = new JPanel(new SpringLayout());
	    endDatePanel.setBackground(Color.WHITE);
	    endDatePanel.add(new MyLabelUI("End Date:    ", FontUtil.fontNormal14));
	    endDatePanel.add(txtEndDate);
		endDatePanel.add(calendarEnd);
		SpringUtilities.makeCompactGridSouthDifXcolLast(endDatePanel, 1, 3, 
				20, 20, 0, 10, 30, 20, 20, 100);
		
		JPanel innerDatePanel = new JPanel(new BorderLayout());
		innerDatePanel.add(startDatePanel, BorderLayout.BEFORE_LINE_BEGINS);
		innerDatePanel.add(endDatePanel, BorderLayout.CENTER);
		
		JLabel labelDate = new JLabel("Date");
	    labelDate.setForeground(Color.BLUE);
		JPanel datePanel = new JPanel(new SpringLayout());
		datePanel.setBackground(Color.WHITE);
		datePanel.setBorder(new ComponentTitledBorder(labelDate, 
				datePanel, FontUtil.fontBOLD14, datePanel.getBackground(), 5));
		datePanel.add(innerDatePanel);
		SpringUtilities.makeGridColRow(datePanel, 1, 1, 10, 15, 0, 0, 0, 0, 70, 0);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(datePanel);
		
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 10, 0, 10, 2);
		
		// Both fields start on today, which gives a zero-day range.
		GenerateCurrentDate();
		
	    return panelBody;
	}
	
	/**
	 * A date-range request sends "start,end" as bytes, while delete-all sends an empty payload. If
	 * the range checks fail, GenerateDataRequest has already shown a warning and returns empty,
	 * and nothing is sent.
	 */
	private void SendCommand(){
		if (guiCenter.CheckSelectTAFF()){
			String dataRequest = GenerateDataRequest();
			String chkData = dataRequest;
			// For delete-all, an empty request is swapped for a marker so that it passes the
			// emptiness check below.
			if (typeDel){
				chkData = (dataRequest.length() != 0) ? dataRequest : "delAll";
			}
			if (chkData != ""){
				// The marker is turned back into an empty string, so delete-all calls the command
				// with zero bytes.
				chkData = chkData.equals("delAll") ? "" : dataRequest;
				resultPanel.remove(detailPanel);
				detailPanel = guiCenter
						.CallResultCommandPanel(guiCenter, 
								fileIO, command, chkData.getBytes());
				resultPanel.add(detailPanel, BorderLayout.CENTER);
				resultPanel.invalidate();
				resultPanel.validate();
				
				btReNew.setVisible(true);
			}
		}else{
			// Shown instead of sending when no TAFF is selected; the form stays as it is.
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}
	
	/**
	 * Returns an empty string for delete-all or for any failed check, after showing a warning.
	 * Otherwise it returns both dates in database form joined by a comma.
	 */
	private String GenerateDataRequest(){
		String result = "";
		if (!typeDel){
			if (!DatetimeUtil.compareDate(txtStDate.getText(), txtEndDate.getText()))
				Dialogbox.createDialogWarning(frame,
						LabelUtil.dlg_warning_set_date_time + " " + LabelUtil.menuDeleteCapturePic,
						"Can't Set Date : " + "\n" + 
						"Because start date over end date wrong." + "\n" +
						"Please set date again.");
			else{
				int daysSelect = DatetimeUtil.daysBetween(StringUtil.subStrDateToDMY(txtStDate.getText()), 
						StringUtil.subStrDateToDMY(txtEndDate.getText()));
				// Fixed upper limit, checked before the limit based on employee count.
				if (daysSelect > 31)
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_warning_set_date_time + " " + LabelUtil.menuDeleteCapturePic,
							"Can't set date over 31 days." + "\n" +
							"Please set date again.");
				else{
					// The employee table is read again from the XML path on every request. When
					// getDataIDTable() returns null, the result stays empty and no warning is
					// shown.
					EmployeeDB empDB = new EmployeeDB(fileIO.getPathXML());
					if (empDB.getDataIDTable() != null){
						int maxScan = 10;
						int maxDelete = 40000;
						// The allowed span is maxDelete / (employees × maxScan), using integer
						// division. With 200 employees: 40000 / 2000 = 20, so a 20-day range is
						// rejected and 19 passes. With 100 employees the limit is 40, so only the
						// 31-day cap applies. From 4001 employees on the limit is 0, which rejects
						// every non-negative span.
						int countEmployee = empDB.getDataIDTable().length * maxScan;
						// With no employees the divisor would be zero, so the limit falls back to
						// the full 40000.
						int average = (countEmployee > 0) ? maxDelete / countEmployee : maxDelete;
						if (average <= daysSelect)
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_warning_set_date_time + " " + LabelUtil.menuDeleteCapturePic,
									"Can't set date over " + average + " days.\nPlease set date again.");
						else 
							result = StringUtil.subStrDateToDBase(txtStDate.getText()) + "," 
									+ StringUtil.subStrDateToDBase(txtEndDate.getText());
					}
				}
			}
		}
		return result;
	}
	
	private void GenerateCurrentDate(){
		txtStDate.setText(DatetimeUtil.getCurrentDate());
		txtEndDate.setText(DatetimeUtil.getCurrentDate());
	}
	
	/**
	 * Clears typeDel so that a request later finished through AutoConnection takes the date-range
	 * path.
	 */
	ActionListener CommandAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			typeDel = false;
			if (guiCenter.checkConnectionTAFF()){
				SendCommand();
			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
					LabelUtil.dlg_program_connect, 
					LabelUtil.msg_confirm_program_connect, 
					AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	/**
	 * The confirmation opens only when a connection exists. Otherwise the connection prompt opens
	 * first, and AutoConnection brings the flow back here.
	 */
	ActionListener DeleteAllCapture = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			typeDel = true;
			if (guiCenter.checkConnectionTAFF()){
				dlgConfirmDel = Dialogbox.createDialogWarningConfirm(frame, 
						"Confirm Delete All Capture Picture", 
						"Are you sure to delete all capture picture ?", 
						ConfirmDeleteAction, null, null);
				dlgConfirmDel.setVisible(true);
			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
						LabelUtil.dlg_program_connect, 
						LabelUtil.msg_confirm_program_connect, 
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	ActionListener ConfirmDeleteAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog is hidden but not disposed, and typeDel is still true, so SendCommand
			// builds the empty delete-all payload.
			dlgConfirmDel.setVisible(false);
			SendCommand();
		}
	};
	
	ActionListener AutoConnection = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			// Disposed before the connection attempt. If GenerateAutoConnect fails, nothing more
			// happens and the user must press a button again.
			dlgConfirm.dispose();
			// Once connected, the button that opened this dialog (typeDel) runs again, so
			// delete-all still asks for its confirmation.
			if (guiCenter.GenerateAutoConnect()){
				if (typeDel)
					DeleteAllCapture.actionPerformed(e);
				else
					SendCommand(); 
			}
		}
	};
	
	ActionListener LoginAction = new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			if (dlgLogin != null) {
				String userLogin = dlgLogin.getUserName();
				String passLogin = dlgLogin.getPassWord();
				// On success the form is built and added, the login dialog is closed and the
				// command is recorded in GuiCenter. On failure an error label is added and the
				// dialog stays open for another try.
				if (pwd.checkPasswordLogIn(userLogin, passLogin, true)) {
					add(CreateBody(), BorderLayout.CENTER);
					dlgThread.setDone(false);
					dlgLogin.setVisible(false);
					dlgLogin.dispose();
					// The body was added after the panel was first laid out, so invalidate and
					// validate are needed for it to appear.
					invalidate();
					validate();
					guiCenter.setLoginCommand(command);
				}else{
					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
				}
			}
		}
	};
	
	/**
	 * Closing the dialog without logging in leaves the panel empty and clears the recorded login
	 * command.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (dlgLogin != null) {
				dlgLogin.setVisible(false);
				dlgLogin.dispose();
			}
			guiCenter.setLoginCommand("");
		}
	};

	/**
	 * Swaps the result back out for a new date form reset to today, then hides itself again until
	 * the next command.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}
		public void actionPerformed(ActionEvent e) {
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateDateTimePanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
		}
	}
}
