/*
 * Builds a Swing panel that sends a date-and-time setting command, taking the value either from
 * the system clock (Automatic) or from six typed fields for day through second (Manual). Pressing
 * the command button checks the connection through GuiCenter and offers an auto-connect dialog
 * when it is down. It then builds a request string and hands its bytes, with the stored command,
 * to GuiCenter; the panel GuiCenter returns replaces the input area inside resultPanel. The renew
 * button, shown only after a result, rebuilds the input area and reassigns every input field, so
 * the listeners always act on the current widgets. Input verifiers rewrite or clear each manual
 * field as focus leaves it, and GenerateDataRequest checks the fields again before anything is
 * sent.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.clock.DateCurrentTextField;
import utility.clock.TimeCurrentTextField;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * All state lives in fields shared by the builder methods and the listener objects below. The
 * listeners read these fields directly, so they rely on CreateDateTimePanel and CreateButtonReNew
 * having run.
 */
public class SetDateTimePanel extends JPanel
{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to CallResultCommandPanel together with the request bytes; this panel does
	 * not read it anywhere else.
	 */
	private String command = null;
	/**
	 * Parent window for every warning and confirm dialog shown from this panel.
	 */
	private JFrame frame = null;
	/**
	 * Set by CommandAction only when the connection check fails, then hidden and disposed by
	 * AutoConnection; the two listeners share it, so AutoConnection relies on CommandAction having
	 * created it.
	 */
	private JDialog dlgConfirm = null;
	
	/**
	 * The swappable content of resultPanel: first the input form, then the panel returned by the
	 * result call, then a fresh form after renew. Whatever it holds must be removed from
	 * resultPanel before the field is reassigned.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	
	/**
	 * Checking one mode box unchecks the other in ChkListener, but unchecking a box leaves both
	 * clear, a case GenerateDataRequest answers with a warning and an empty request.
	 */
	private JPanel autoPanel = null;
	private JPanel manualPanel = null;
	private JCheckBox chkAuto = null;
	private JCheckBox chkManual = null;
	
	/**
	 * Refreshes the manual fields from the clock, and only while Manual is checked.
	 */
	private ButtonCenter btCurrentDateTime = null;
	private DateCurrentTextField txtDateAuto = null;
	private TimeCurrentTextField txtTimeAuto = null;
	
	/**
	 * Each manual field has its own length-limited document and a verifier; their text feeds
	 * getDate, getTime and getDateTime.
	 */
	private JTextFieldBorder txtDD = null;
	private JTextFieldBorder txtMM = null;
	private JTextFieldBorder txtYYYY = null;
	private JTextFieldBorder txtHH = null;
	private JTextFieldBorder txtMN = null;
	private JTextFieldBorder txtSS = null;
	
	
	/**
	 * Collaborators are stored before CreateBody runs, because the builders pass guiCenter on and
	 * register buttons with it while the layout is made.
	 */
	public SetDateTimePanel(GuiCenter guiCenter, FileIOManager fileIO, String command)
	{
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		
		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	private JComponent CreateBody()
	{
		String menuTitle = LabelUtil.menuSetDateTime;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-date-time.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// CreateButtonReNew assigns btReNew here, which SendCommand and NewMenuAction later show
		// and hide.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0 ,0 ,0 ,0 );
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, 
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return panelBody;
	}
	
	private JComponent CreateDetails()
	{
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		
		// CreateDateTimePanel runs before resultPanel is assigned, which is why it only calls
		// SetAutoEnableDefault(true), the branch that does not read resultPanel.
		detailPanel.add(CreateDateTimePanel(), BorderLayout.CENTER);
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}
	
	/**
	 * CommandAction is the command button's only listener; the button is handed to GuiCenter's
	 * RegisterMouseListener, as the renew button is.
	 */
	private JComponent CreateButton()
	{
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetDateTime, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuSetDateTime);
        btCommand.addActionListener(CommandAction);
        
        Component[] compArray = {btCommand};
        guiCenter.RegisterMouseListener(compArray);
        
        JPanel buttonPanel = new JPanel(new SpringLayout());	
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
        
        JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        return panelButton;
	}
	
    /**
     * Creates the renew button through Accessory with normal and rollover icons and NewMenuAction
     * as its action. It starts hidden, and SendCommand reveals it once a result panel is in the
     * slot.
     */
    private JComponent CreateButtonReNew()
    {
        Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        Accessory accessor = new Accessory();
        btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(),
        null, true,	URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
        URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true),
        "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
        btReNew.setName("Set Date/Time Renew");
        btReNew.setVisible(false);
        
        Component[] compArray = {btReNew};
        guiCenter.RegisterMouseListener(compArray);
        return btReNew;
    }
    
    /**
     * Builds both mode sections, stores every input widget in the fields, fills the manual fields
     * with the current clock values and switches to auto mode. NewMenuAction calls it again, which
     * replaces all these fields with new widgets and returns the form to automatic.
     */
    private JComponent CreateDateTimePanel()
    {
		int dis = 0;
		
		// The auto fields are never editable; they only display the date and time their own
		// classes provide.
		txtDateAuto = new DateCurrentTextField(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtDateAuto.setEditable(false);
		
		JPanel dateAutoPanel = new JPanel(new SpringLayout());
		dateAutoPanel.setBackground(Color.WHITE);
		dateAutoPanel.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
		dateAutoPanel.add(txtDateAuto);
		SpringUtilities.makeGridColRow(dateAutoPanel, 1, 2, 20, 20, 14, 3, 0, 0, 30, 150);
		
		txtTimeAuto = new TimeCurrentTextField(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtTimeAuto.setEditable(false);
		
		JPanel timeAutoPanel = new JPanel(new SpringLayout());
		timeAutoPanel.setBackground(Color.WHITE);
		timeAutoPanel.add(new MyLabelUI("Time:", FontUtil.fontNormal14));
		timeAutoPanel.add(txtTimeAuto);
		SpringUtilities.makeGridColRow(timeAutoPanel, 1, 2, 20, 20, 14, 3, 0, 0, 30, 150);
		
		JPanel innerAutoPanel = new JPanel(new BorderLayout());
		innerAutoPanel.add(dateAutoPanel, BorderLayout.WEST);
		innerAutoPanel.add(timeAutoPanel, BorderLayout.CENTER);
		
		// Starts selected; the action command "Auto" is what ChkListener matches on.
		chkAuto = new JCheckBox("Automatic");
		chkAuto.setSelected(true);
		chkAuto.setActionCommand("Auto");
		chkAuto.setForeground(Color.BLUE);
		chkAuto.addActionListener(ChkListener);
		
		autoPanel = new JPanel(new SpringLayout());
		autoPanel.setBackground(Color.WHITE);
		// The checkbox is drawn as the panel's titled border rather than added as a child
		// component.
		autoPanel.setBorder(new ComponentTitledBorder(chkAuto, autoPanel, FontUtil.fontBOLD14, autoPanel.getBackground(), 5));
		autoPanel.add(innerAutoPanel);
		SpringUtilities.makeGridColRow(autoPanel, 1 , 1, 10, 20, 0, 0, 0, 0, 70, 0);
		
		// setDocument replaces the field's text model, so any text has to be set after this, as
		// GenerateCurrentTime does at the end.
		txtDD = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtDD.setDocument(new JTextFieldLimit(2,1));
		txtDD.setInputVerifier(inputDay);
		
		txtMM = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtMM.setDocument(new JTextFieldLimit(2,1));
		txtMM.setInputVerifier(inputMonth);
		
		txtYYYY = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtYYYY.setDocument(new JTextFieldLimit(4,1));
		txtYYYY.setInputVerifier(inputYear);
		
		JPanel datePanel = new JPanel(new SpringLayout());
		datePanel.setBackground(Color.WHITE);
		// Two rows of seven cells: blank labels keep the DD, MM and YYYY captions above their
		// fields, and the second row holds the Date: label, a spacer, then the fields split by
		// slashes. Adding or removing a cell breaks the 2x7 grid given to makeCompactGridDifRight.
		datePanel.add(new MyLabelUI(""));  datePanel.add(new MyLabelUI(""));
		datePanel.add(new MyLabelUI("DD", SwingConstants.CENTER, FontUtil.fontNormal14));
		datePanel.add(new MyLabelUI("")); 
		datePanel.add(new MyLabelUI("MM", SwingConstants.CENTER, FontUtil.fontNormal14));
		datePanel.add(new MyLabelUI("")); 
		datePanel.add(new MyLabelUI("YYYY", SwingConstants.CENTER, FontUtil.fontNormal14));
		datePanel.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
		datePanel.add(new MyLabelUI(""));
		datePanel.add(txtDD);
		datePanel.add(new MyLabelUI("/", SwingConstants.CENTER, FontUtil.fontBOLD14));
		datePanel.add(txtMM);
		datePanel.add(new MyLabelUI("/", SwingConstants.CENTER, FontUtil.fontBOLD14));
		datePanel.add(txtYYYY);
		SpringUtilities.makeCompactGridDifRight(datePanel, 2, 7, 28, 0, 5, -3, 0, 35, 30, 50, 5, 0);
		
		txtHH = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtHH.setDocument(new JTextFieldLimit(2,1));
		txtHH.setInputVerifier(inputTime24);
		
		txtMN = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtMN.setDocument(new JTextFieldLimit(2,1));
		// The minute and second fields share the same 0 to 59 verifier.
		txtMN.setInputVerifier(inputTime60);
		
		txtSS = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontBOLD14, dis);
		txtSS.setDocument(new JTextFieldLimit(2,1));
		txtSS.setInputVerifier(inputTime60);
		
		JPanel timePanel = new JPanel(new SpringLayout());
		timePanel.setBackground(Color.WHITE);
		// Same 2x7 arrangement as the date panel, with HH, MN and SS captions above their fields.
		timePanel.add(new MyLabelUI(""));  timePanel.add(new MyLabelUI(""));
		timePanel.add(new MyLabelUI("HH", SwingConstants.CENTER, FontUtil.fontNormal14));
		timePanel.add(new MyLabelUI("")); 
		timePanel.add(new MyLabelUI("MN", SwingConstants.CENTER, FontUtil.fontNormal14));
		timePanel.add(new MyLabelUI("")); 
		timePanel.add(new MyLabelUI("SS", SwingConstants.CENTER, FontUtil.fontNormal14));
		timePanel.add(new MyLabelUI("Time:", FontUtil.fontNormal14));
		timePanel.add(new MyLabelUI(""));
		timePanel.add(txtHH);
		timePanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanel.add(txtMN);
		timePanel.add(new MyLabelUI(":", SwingConstants.CENTER, FontUtil.fontBOLD14));
		timePanel.add(txtSS);
		SpringUtilities.makeCompactGridDifRight(timePanel, 2, 7, 28, 0, 5, -3, 0, 35, 30, 35, 5, 0);
		
		// Starts with the disabled clock icon and no tooltip because the form opens in auto mode;
		// ChkListener swaps icons when the mode changes.
		btCurrentDateTime = new ButtonCenter(URLUtil.createImageIcon(getClass(), "clock-disable.png", true));
		btCurrentDateTime.addActionListener(CurrentDateTime);
		btCurrentDateTime.setToolTipText("");
		btCurrentDateTime.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));//Default Cursor
		
		JPanel currentPanel = new JPanel(new BorderLayout());
		currentPanel.setBackground(Color.WHITE);
		currentPanel.add(btCurrentDateTime, BorderLayout.CENTER);
		
		JPanel innerManualPanel = new JPanel(new BorderLayout());
		innerManualPanel.add(datePanel, BorderLayout.WEST);
		innerManualPanel.add(timePanel, BorderLayout.CENTER);
		innerManualPanel.add(currentPanel, BorderLayout.EAST);
		
		chkManual = new JCheckBox("Manual");
		chkManual.setActionCommand("Manual");
		chkManual.setForeground(Color.BLUE);
		chkManual.addActionListener(ChkListener);
		
		manualPanel = new JPanel(new SpringLayout());
		manualPanel.setBackground(Color.WHITE);
		manualPanel.setBorder(new ComponentTitledBorder(chkManual, manualPanel, FontUtil.fontBOLD14, manualPanel.getBackground(), 5));
		manualPanel.add(innerManualPanel);
		SpringUtilities.makeGridColRow(manualPanel, 1 , 1, 0, 20, 0, 0, 0, 0, 70, 0);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(autoPanel);
		panelBody.add(manualPanel);
		SpringUtilities.makeCompactGrid(panelBody, 2, 1, 10, 0, 10, 2);
		
		// The fields are filled first, then made read-only, so Manual shows the current values
		// until the user switches to it and edits them.
		GenerateCurrentTime();
		SetAutoEnableDefault(true);
		SetManualEnableDefault(false);
		return panelBody;
	}

    /**
     * When GuiCenter reports a live connection the request goes out at once; otherwise a
     * warning-confirm dialog is shown with AutoConnection as its action, and nothing is sent
     * unless that action succeeds.
     */
    ActionListener CommandAction = new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		if (guiCenter.checkConnectionTAFF()) {
    			SendCommand();
    		} else {
    			dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
    			
    			dlgConfirm.setVisible(true);
    		}
    	} //actionPerformed
	};
	
	/**
	 * Closes and disposes the dialog stored in dlgConfirm, then sends only if GenerateAutoConnect
	 * returns true; a failed connect ends here with nothing sent.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if (guiCenter.GenerateAutoConnect())
				SendCommand();
		}
	};
    
	/**
	 * Needs a selected target from CheckSelectTAFF, or GuiCenter's warning is shown. An empty
	 * request, produced when a manual check fails or no mode is checked, leaves the form in place
	 * for correction. Otherwise the request text is turned into bytes with the platform default
	 * charset of String.getBytes(), and the returned panel takes the slot.
	 */
	private void SendCommand()
    {
    	if (guiCenter.CheckSelectTAFF()) {
    		String dataRequest = GenerateDataRequest();
    		if (dataRequest != "") {
    			// The old content is removed first; adding the new panel alone would leave both in
    			// resultPanel.
    			resultPanel.remove(detailPanel);
    			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, (dataRequest.getBytes()));
    			resultPanel.add(detailPanel, BorderLayout.CENTER);
    			// Invalidate then validate so the container lays out again after the swap.
    			resultPanel.invalidate();
    			resultPanel.validate();
    			
    			btReNew.setVisible(true);
    		}
    	} else 
    		guiCenter.ShowDialogWarningSelectTAFF();
    }
    
    /**
     * Auto mode formats the moment of the call with DatetimeUtil.formatDt, and manual mode returns
     * getDateTime() only after every check passes. isSending works as a short-circuit: the first
     * failing check shows one warning, moves focus to the field at fault and skips every later
     * check, so each press gives at most one message.
     */
    private String GenerateDataRequest()
    {
    	String result = "";
		boolean isSending = true;
		
    	if (chkAuto.isSelected())
    		result = DatetimeUtil.formatDt.format(new Date());
    	else if (chkManual.isSelected()) {
    		
    		// Empty checks run in the order day, month, year, hour, minute, second. The verifiers
    		// clear out-of-range values, so an empty field here also covers a value a verifier
    		// rejected.
    		if (isSending)
    			if (txtDD.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong day or empty data. Please try again.");
    				txtDD.grabFocus();
    			}
    		if (isSending)
    			if (txtMM.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong month or empty data. Please try again.");
    				txtMM.grabFocus();
    			}
    		if (isSending)
    			if (txtYYYY.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong year or empty data. Please try again.");
    				txtYYYY.grabFocus();
    			}
    		if (isSending)
    			if (txtHH.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong hour or empty data. Please try again.");
    				txtHH.grabFocus();
    			}
    		if (isSending)
    			if (txtMN.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong minute or empty data. Please try again.");
    				txtMN.grabFocus();
    			}
    		if (isSending)
    			if (txtSS.getText().trim().equals("")) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nWrong second or empty data. Please try again.");
    				txtSS.grabFocus();
    			}
    		
    		// The date is checked as DD/MM/YYYY text against formatDate and the time as HH:MM:SS
    		// against formatTime; focus goes back to the day or hour field, not to the exact wrong
    		// part.
    		if (isSending)
    			if (!DatetimeUtil.isValidateFormat(getDate(), DatetimeUtil.formatDate)) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nBecause date wrong. Please set date again.");
    				txtDD.grabFocus();
    			}
    		
    		if (isSending)
    			if (!DatetimeUtil.isValidateFormat(getTime(), DatetimeUtil.formatTime)) {
    				isSending = false;
    				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, "Can't Set Date/Time :\nBecause time wrong. Please set time again.");
    				txtHH.grabFocus();
    			}
    		
    		// getDateTime joins the six parts with no separators, 2+2+4+2+2+2 = 14 characters.
    		if (isSending)
    			result = getDateTime();
    	} else {
    		isSending = false;
    		Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time, LabelUtil.msg_warning_set_date_time);
    	}
    	return result;
    }
    
    /**
     * The button stays enabled in auto mode, but this check makes it do nothing there; in manual
     * mode it overwrites all six fields with the clock and discards typed values.
     */
    ActionListener CurrentDateTime = new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		if (chkManual.isSelected())
    			GenerateCurrentTime();
    	}
	};
	
	/**
	 * Keys on the action commands "Auto" and "Manual" set when the boxes were built. Checking a
	 * box turns its own section on and the other off, unchecks the other box and redraws that
	 * box's border in the normal font. Unchecking a box only turns its own section off and
	 * disables the clock button, so both sections can end up off together.
	 */
	ActionListener ChkListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			
			if (cmdAction.equals("Auto")) {
				if (chkAuto.isSelected()) {
					SetAutoEnableDefault(true);
					SetManualEnableDefault(false);
					chkManual.setSelected(false);
					manualPanel.setBorder(new ComponentTitledBorder(chkManual, manualPanel, FontUtil.fontNormal14, manualPanel.getBackground()));
					
					// In auto mode the clock button is enabled but shows the disabled icon, no
					// tooltip and the default cursor.
					btCurrentDateTime.setEnabled(true);
					btCurrentDateTime.setIcon(URLUtil.createImageIcon(getClass(), "clock-disable.png", true));
					btCurrentDateTime.setRolloverIcon(URLUtil.createImageIcon(getClass(), "clock-disable.png", true));
					btCurrentDateTime.setToolTipText("");
					btCurrentDateTime.setCursor(null);//Default Cursor
				} else {
					SetAutoEnableDefault(false);
					btCurrentDateTime.setEnabled(false);
				}
			} else if (cmdAction.equals("Manual")) {
				if (chkManual.isSelected()) {
					SetAutoEnableDefault(false);
					SetManualEnableDefault(true);
					chkAuto.setSelected(false);
					// Rebuilt with four arguments and the normal font, unlike the bold
					// five-argument border the form starts with.
					autoPanel.setBorder(new ComponentTitledBorder(chkAuto, autoPanel, FontUtil.fontNormal14, autoPanel.getBackground()));
					
					// Manual mode gives the clock button its refresh and rollover icons, a tooltip
					// and the hand cursor.
					btCurrentDateTime.setEnabled(true);
					btCurrentDateTime.setIcon(URLUtil.createImageIcon(getClass(), "clock-refresh.png", true));
					btCurrentDateTime.setRolloverIcon(URLUtil.createImageIcon(getClass(), "clock-rollver.png", true));
					btCurrentDateTime.setToolTipText("Refresh Date/Time");
					btCurrentDateTime.setCursor(new Cursor(Cursor.HAND_CURSOR));//Hand Cursor
				} else {
					SetManualEnableDefault(false);
					btCurrentDateTime.setEnabled(false);
					btCurrentDateTime.setIcon(URLUtil.createImageIcon(getClass(), "clock-disable.png", true));
					btCurrentDateTime.setRolloverIcon(URLUtil.createImageIcon(getClass(), "clock-disable.png", true));
					btCurrentDateTime.setToolTipText("");
					btCurrentDateTime.setCursor(null);//Default Cursor
				}
			}
		}//actionPerformed
	};//ChkListener

	/**
	 * Always returns true, so focus is never held; a bad value is cleared instead and is caught
	 * later as an empty field. With one digit, a positive value gets a leading zero ("7" becomes
	 * "07") and "0" is cleared. With two digits, values above 31 are cleared ("45" becomes "") and
	 * others such as "31" stay as typed. It writes to txtDD directly, so it only suits that field.
	 */
	InputVerifier inputDay = new InputVerifier() {
		public boolean verify(JComponent input) {
			JTextComponent source = (JTextComponent)input;	
			String text = source.getText();
			
			if (text.equals(""))
				return true;
			
			int temptext = Integer.parseInt(text);
			
			if(text.length()<2 && text.length()>0)
			{
				if(temptext >0)
					txtDD.setText("0"+txtDD.getText());
				else
					txtDD.setText("");
			}
			else
			{
				if(temptext >31)
					txtDD.setText("");
			}
	  		return true;
	    }
	};//inputDay
	
	/**
	 * Runs non-empty text through StringUtil.padStr with width 2 and fill '0', parses it, and
	 * clears it when the number is above 12. The padded or cleared text is written back to the
	 * source field, and true is always returned.
	 */
	InputVerifier inputMonth = new InputVerifier() {
	    public boolean verify(JComponent input) {
	    	JTextComponent source = (JTextComponent)input;	
			String time = source.getText();
			if (!time.equals("")) {
				time = StringUtil.padStr(time, 2, '0', true);
				int tmp = Integer.parseInt(time);
				if (tmp > 12)
					time = "";
			}
			source.setText(time);
	  		return true;
	    }
	};//inputMonth
	
	/**
	 * Leaves empty text alone and otherwise runs it through padStr with width 4 and fill '0'. No
	 * range check is made here; the formatDate check in GenerateDataRequest is where the year is
	 * judged.
	 */
	InputVerifier inputYear = new InputVerifier() {
	    public boolean verify(JComponent input) {
	    	JTextComponent source = (JTextComponent)input;	
			String text = source.getText();
			
			if (text.equals(""))
				return true;
			
			if(text.length()>0)
				txtYYYY.setText(StringUtil.padStr(text, 4, '0', true));
	  		return true;
	    }
	};//inputYear
	
	/**
	 * Used by the hour field: after padding, values of 24 and up are cleared, so only 0 to 23 are
	 * kept.
	 */
	InputVerifier inputTime24 = new InputVerifier() {
	    public boolean verify(JComponent input) {
	    	JTextComponent source = (JTextComponent)input;	
			String time = source.getText();
			if (!time.equals("")) {
				time = StringUtil.padStr(time, 2, '0', true);
				int tmp = Integer.parseInt(time);
				if (tmp >= 24)
					time = "";
			}
			source.setText(time);
	  		return true;
	    }
	};//inputTime24

	/**
	 * Shared by the minute and second fields: values of 60 and up are cleared, keeping 0 to 59.
	 */
	InputVerifier inputTime60 = new InputVerifier() {
	    public boolean verify(JComponent input) {
	    	JTextComponent source = (JTextComponent)input;	
			String time = source.getText();
			if (!time.equals("")) {
				time = StringUtil.padStr(time, 2, '0', true);
				int tmp = Integer.parseInt(time);
				if (tmp >= 60)
					time = "";
			}
			source.setText(time);
	  		return true;
	    }
	};//inputTime60
	
	/**
	 * Renew button action: swaps the result out for a freshly built form and hides the button
	 * again. Because CreateDateTimePanel reassigns every input field and checkbox, the new form
	 * starts in auto mode with the current clock values, and the old widgets are dropped. The new
	 * form goes into the slot directly, without the white wrapper CreateDetails used the first
	 * time.
	 */
	class NewMenuAction extends AbstractAction {
        protected NewMenuAction() {
            super("NewMenu Control");
          }

        public void actionPerformed(ActionEvent e) {
        	resultPanel.remove(detailPanel);
			detailPanel = (JPanel)CreateDateTimePanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(false);
        } //actionPerformed
      }//NewMenuAction
    
    /**
     * Reads DatetimeUtil.getCurrentDateArray and copies elements 0 to 5 into the day, month, year,
     * hour, minute and second fields in that order; a null array leaves the fields as they were.
     * setText works on non-editable fields, which is how the read-only manual fields are filled at
     * build time.
     */
    private void GenerateCurrentTime()
    {
    	String[] dateTimeArray = null;
    	dateTimeArray = DatetimeUtil.getCurrentDateArray();
    	
    	if (dateTimeArray != null) {
    		txtDD.setText(dateTimeArray[0]);
    		txtMM.setText(dateTimeArray[1]);
    		txtYYYY.setText(dateTimeArray[2]);
    		
    		txtHH.setText(dateTimeArray[3]);
    		txtMN.setText(dateTimeArray[4]);
    		txtSS.setText(dateTimeArray[5]);
    	}
    }
    
    /**
     * Only colours the auto display fields: white when on, resultPanel's background when off. The
     * false branch needs resultPanel to exist, so it cannot run during the first
     * CreateDateTimePanel call.
     */
    private void SetAutoEnableDefault(boolean isEnable)
	{
    	if (isEnable) {
    		txtDateAuto.setBackground(Color.WHITE);
    		txtTimeAuto.setBackground(Color.WHITE);
    	} else {
    		txtDateAuto.setBackground(resultPanel.getBackground());
    		txtTimeAuto.setBackground(resultPanel.getBackground());
    	}
	}
    
    /**
     * Toggles editability of all six manual fields together; their text and colour are left
     * unchanged.
     */
    private void SetManualEnableDefault(boolean isEnable)
	{
		txtDD.setEditable(isEnable);
		txtMM.setEditable(isEnable);
		txtYYYY.setEditable(isEnable);
		
		txtHH.setEditable(isEnable);
		txtMN.setEditable(isEnable);
		txtSS.setEditable(isEnable);
	}
    
    /**
     * Concatenates the six trimmed fields, each run through padStr with widths 2, 2, 4, 2, 2, 2
     * and fill '0', in the order day, month, year, hour, minute, second with no separators. This
     * string is the request body that SendCommand turns into bytes.
     */
    private String getDateTime()
	{
    	String result = "";
    	result += StringUtil.padStr(txtDD.getText().trim(), 2, '0', true);
    	result += StringUtil.padStr(txtMM.getText().trim(), 2, '0', true);
    	result += StringUtil.padStr(txtYYYY.getText().trim(), 4, '0', true);
		
    	result += StringUtil.padStr(txtHH.getText().trim(), 2, '0', true);
    	result += StringUtil.padStr(txtMN.getText().trim(), 2, '0', true);
    	result += StringUtil.padStr(txtSS.getText().trim(), 2, '0', true);
		return result;
	}
    
    /**
     * Same day, month and year parts joined with '/', the text checked against formatDate before
     * sending.
     */
    private String getDate()
   	{
       	String result = "";
       	result += StringUtil.padStr(txtDD.getText().trim(), 2, '0', true);
       	result += "/" + StringUtil.padStr(txtMM.getText().trim(), 2, '0', true);
       	result += "/" + StringUtil.padStr(txtYYYY.getText().trim(), 4, '0', true);
   		return result;
   	}
    
    /**
     * Hour, minute and second joined with ':'; for example, fields "09", "05" and "30" give
     * "09:05:30", the text checked against formatTime.
     */
    private String getTime()
   	{
       	String result = "";
       	result += StringUtil.padStr(txtHH.getText().trim(), 2, '0', true);
       	result += ":" + StringUtil.padStr(txtMN.getText().trim(), 2, '0', true);
       	result += ":" + StringUtil.padStr(txtSS.getText().trim(), 2, '0', true);
   		return result;
   	}
}
