/*
 * Builds a Swing panel for editing a TAFF device's second configuration file, MURD67_2.CFG, and
 * for getting it from or sending it to the device. The constructor that runs decides the mode: an
 * editable form loaded from the current path, the same form loaded from a per-client data folder
 * with a Back button, or a table with a single Get button. Form values pass through FormatFileCRU2
 * in both directions: SetValueToGUI parses file bytes into the widgets, and GenerateDataRequest
 * packs the widgets into bytes for saving or for command 60. The Get and Set buttons set the
 * mutable command field, and SendCommand, AutoConnection and BackAction read it later.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.obj.FormatFileCRU2;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;
import utility.plain.JTextFieldLimitReserve;

/**
 * Each constructor builds the layout through CreateBody; afterwards SendCommand and NewMenuAction
 * swap the contents of resultPanel and the button slot held in the field panelBody in place,
 * without rebuilding the whole panel.
 */
public class TAFFConfiguration2Panel extends JPanel{

	/**
	 * Supplies the frame, mouse-listener registration, TAFF selection and connection checks, and
	 * the result panels shown after a command.
	 */
	private GuiCenter guiCenter					= null;
	/**
	 * Gives the current working path and the DATA path under which MURD67_2.CFG is read and
	 * written.
	 */
	private FileIOManager fileIO				= null;
	/**
	 * Command code in use: the Get button sets it to "61" and the Set button sets it to "60".
	 * SendCommand and BackAction read it, so it must be set before either runs.
	 */
	private String command					= null;
	private JFrame frame						= null;
	/**
	 * Non-null only with the four-argument String constructor. It then makes CreateBody pick the
	 * Back button over Renew, and it names the sub-folder of the DATA path that the file is loaded
	 * from.
	 */
	private String client					= null;
	/**
	 * Non-null only with the JTable constructor. The table then replaces the input form and no
	 * input widgets are created, so the widget fields stay null in that mode.
	 */
	private JTable table						= null;
	
	// Container
	private JDialog dlgConfirm				= null;
	/**
	 * Header holding the title at child index 0 and one button, Back or Renew, at index 1 on its
	 * east side; SendCommand relies on that index when it swaps the button.
	 */
	private JPanel introPanel					= null;
	/**
	 * Current content of resultPanel: the table, the input form, or a result panel supplied by
	 * GuiCenter.
	 */
	private JPanel detailPanel				= null;
	/**
	 * Bordered wrapper whose only child is detailPanel, so replacing the content means clearing
	 * this panel and adding the new detailPanel.
	 */
	private JPanel resultPanel				= null;
	/**
	 * Holds only the button bar, at child index 0, so remove(0) followed by add swaps the bar.
	 * CreateBody's local variable of the same name does not touch this field.
	 */
	private JPanel panelBody					= null;
	
	// Button
	private JButton btReNew					= null;
	/**
	 * Created only when client is non-null, and kept hidden until CreateDetails shows it.
	 */
	private JButton btBack					= null;

	// Input fields
	private MyComboBox timeShowMsg			= null;
	/**
	 * Picture time typed as free text through a JTextFieldLimit document; Save and Set refuse to
	 * proceed while it is blank.
	 */
	private JTextFieldBorder timeShowPic	= null;
	private MyComboBox writeTrans			= null;
	private MyComboBox tz0_Unlock			= null;
	private MyComboBox cardAntiPB			= null;
	private MyComboBox proxFormat			= null;
	private MyComboBox fingerSecurity		= null;
	/**
	 * Index 0 makes reader2Duty editable and required, and index 1 locks it; see
	 * reader2ModeAction.
	 */
	private MyComboBox reader2Mode			= null;
	/**
	 * The duty text is checked for blankness only when reader2Mode is at index 0.
	 */
	private JTextFieldBorder reader2Duty	= null;
	private MyComboBox videoVolume			= null;
	private MyComboBox screenServer			= null;
	private MyComboBox camera				= null;
	private MyComboBox capPreview			= null;
	private MyComboBox mifareSTD			= null;
	private MyComboBox mifareUID			= null;
	
	/**
	 * Arrow icon shared by every combo box built in CreateConfigurationPanel.
	 */
	private ImageIcon imageArrow		= URLUtil.createImageIcon(getClass(),"arrow-black.gif",true);

	/**
	 * Standalone mode: builds the form with the five file and device buttons, then loads
	 * MURD67_2.CFG from the current path, or applies the fixed defaults when that file is not
	 * found.
	 */
	public TAFFConfiguration2Panel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter			= guiCenter;
		this.fileIO				= fileIO;
		this.command			= command;
		this.frame				= guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
		
		SetValueToGUI(fileIO.getCurPath()+"MURD67_2.CFG");
	}
	
	/**
	 * Client mode: the Back button replaces Renew, and the file is read from the client's folder
	 * under the DATA path. checkBackSlash is applied to the folder before the file name is
	 * appended.
	 */
	public TAFFConfiguration2Panel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client){
		this.guiCenter			= guiCenter;
		this.fileIO				= fileIO;
		this.command			= command;
		this.client				= client;
		this.frame				= guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
		
		SetValueToGUI(FileUtility.checkBackSlash(fileIO.getPathDATA()+client)+"MURD67_2.CFG");
	}
	
	/**
	 * Table mode: shows the given table with a single Get Config button and loads no file, because
	 * no input widgets exist to fill.
	 */
	public TAFFConfiguration2Panel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table){
		this.guiCenter			= guiCenter;
		this.fileIO				= fileIO;
		this.command			= command;
		this.table				= table;
		this.frame				= guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
	}
	
	/**
	 * Order matters here. The Back or Renew button must exist before CreateDetails runs, because
	 * CreateDetails calls setVisible on it.
	 */
	private JComponent CreateBody(){
		String menuTitle		= LabelUtil.menuTaffConfig2;
		String menuDetail		= LabelUtil.lb_taff_config;
		
		// Intro
		introPanel	= new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("taff-config.png",menuTitle,FontUtil.fontBOLD14,menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);
		// Example: with client set to "A", Back goes on the east side and btReNew is never
		// created; with client null, Renew goes there instead.
		if(client != null) {
			introPanel.add(CreateButtonBack(),BorderLayout.EAST);
		}else {
			introPanel.add(CreateButtonReNew(),BorderLayout.EAST);
		}
		
		panelBody = new JPanel(new BorderLayout());
		// Table mode gets only the Get button, through command "61"; the other two modes get the
		// full five-button bar.
		if(table != null) {
			panelBody.add(CreateButtonCommand("61"),BorderLayout.PAGE_END);
		}else {
			panelBody.add(CreateButton(),BorderLayout.PAGE_END);
		}
		
		// Detail
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(panelBody,BorderLayout.PAGE_END);
		
		// Body		
		Border emptyBorder		= new EmptyBorder(0,0,0,0);
		// This local variable shadows the field of the same name, so the field keeps pointing at
		// the button holder built above, while the returned panel is the close-box frame.
		JPanel panelBody 		= new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,emptyBorder,null,10,
															"close-box-red.png",null,null,null,guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/**
	 * The JPanel created first is overwritten by whichever branch runs below, so only the table or
	 * form panel ends up inside resultPanel.
	 */
	private JComponent CreateDetails(){		
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		if(table != null) {
			detailPanel = (JPanel)CreateTablePanel(table);
			// In the table constructor client is null, so btReNew exists here and is made visible;
			// Renew leads from the table back to the editable form.
			btReNew.setVisible(true);
		}else {
			detailPanel = (JPanel)CreateConfigurationPanel();
			if(client != null) {
				btBack.setVisible(true);
			}
		}
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);

		return resultPanel;
	}
	
	/**
	 * Builds the five-button bar. All five buttons share buttonAction, which tells them apart by
	 * action command, so the strings set here must match the ones tested there.
	 */
	private JComponent CreateButton(){
		//////////////////////////////////////////////////////////////////////////// create button
		ButtonCenter btDefault = new ButtonCenter("Default File",FontUtil.fontNormal14);
			btDefault.setName("Default File");
			btDefault.setActionCommand("Default");
			btDefault.addActionListener(buttonAction);
			
		ButtonCenter btOpen = new ButtonCenter("Open File",FontUtil.fontNormal14);
			btOpen.setName("Open Currently File");
			btOpen.setActionCommand("Open");
			btOpen.addActionListener(buttonAction);
			
		ButtonCenter btSave = new ButtonCenter("Save File",FontUtil.fontNormal14);
			btSave.setName("Save Currently File");
			btSave.setActionCommand("Save");
			btSave.addActionListener(buttonAction);
			
		ButtonCenter btGet = new ButtonCenter("Get Config",FontUtil.fontNormal14);
			btGet.setName("Get File From TAFF");
			btGet.setActionCommand("Get");
			btGet.addActionListener(buttonAction);
			
		ButtonCenter btSet = new ButtonCenter("Set Config",FontUtil.fontNormal14);
			btSet.setName("Set File To TAFF");
			btSet.setActionCommand("Set");
			btSet.addActionListener(buttonAction);
		
		/////////////////////////////////////////////////////////////////////////
		Component[] compArray = {
			btDefault,btOpen,btSave,btSet,btGet
		};
		
		////////////////////////////////////////////////////////////////////////////// register mouse
		guiCenter.RegisterMouseListener(compArray);

		////////////////////////////////////////////////////////////////////////////// button
		JPanel buttonPanel = new JPanel(new SpringLayout());
		// The add order, with Get before Set, fixes each button's place in the one-row grid;
		// compArray above is used only for mouse registration.
		buttonPanel.add(btDefault);
		buttonPanel.add(btOpen);
		buttonPanel.add(btSave);
		buttonPanel.add(btGet);
		buttonPanel.add(btSet);
		 
		// Lay out the panel.
		SpringUtilities.makeCompactGridButton(buttonPanel, 1,5,  // rows, cols
											74,5,    	// initX, initY
											 5,0,  		// xPad, yPad
											 5,0,   	// eastPad, northPad
											25,110);   // maxX, maxY
		return buttonPanel;
	}
	
	/**
	 * Builds a one-button bar for "60" (Set) or "61" (Get). Any other code leaves name,
	 * description and action command as empty strings, so the button then matches no branch of
	 * buttonAction.
	 */
	private JComponent CreateButtonCommand(String command){
		String name = "";
		String desc = "";
		String act  = "";
		
		if(command.equals("60")) {
			name = "Set Config";
			desc = "Set File To TAFF";
			act	 = "Set";
		}else if(command.equals("61")) {
			name = "Get Config";
			desc = "Get File From TAFF";
			act	 = "Get";
		}
		
		//////////////////////////////////////////////////////////////////////// buttons
		ButtonCenter btCommand = new ButtonCenter(name,FontUtil.fontNormal14);
			btCommand.setName(desc);
			btCommand.setActionCommand(act);
			btCommand.addActionListener(buttonAction);
				
		/////////////////////////////////////////////////////////////////////////
		Component[] compArray = {btCommand};
		
		////////////////////////////////////////////////////////////////////////////// register mouse
		guiCenter.RegisterMouseListener(compArray);

		////////////////////////////////////////////////////////////////////////////// button
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		 
		// Lay out the panel.
		SpringUtilities.makeGridButton(buttonPanel, 1,1,  // rows, cols
										100,5,    	// initX, initY
										 5,0,  		// xPad, yPad
										10,15,   	// eastPad, southPad
										25,165);   // maxX, maxY
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
	}

	/**
	 * Each call makes a new Renew button and overwrites btReNew, so after SendCommand the field
	 * refers to the button now in introPanel. The button starts hidden.
	 */
	private JComponent CreateButtonReNew(){
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor = new Accessory();
		
		// create button renew
		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null, true, 
						URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
						URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true),
						"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Set TAFF Config2 Renew");
		btReNew.setVisible(false);
		
		Component[] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		
		return btReNew;
	}
	
	/**
	 * Starts hidden. CreateDetails reveals it in client mode, and its BackAction returns to the
	 * report table for the current command.
	 */
	private JComponent CreateButtonBack(){
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor = new Accessory();
		
		// create button back
		btBack = accessor.createButton("  Back ", "", new BackAction(), null, true, 
						URLUtil.createImageIcon(getClass(),"go-back.png",true),
						URLUtil.createImageIcon(getClass(),"go-back.png",true),
						"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btBack.setName("Back to Get Configuration2 File Report");
		btBack.setVisible(false);
		
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
		
		return btBack;
	}
	
	/**
	 * Scroll bars appear only when the table outgrows the view.
	 */
	private JComponent CreateTablePanel(JTable table){
		JScrollPane scrollTable = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable,BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/**
	 * Creates new widget instances on each call and reassigns every input field. After
	 * NewMenuAction the fields therefore refer to the fresh form, and the old values are lost
	 * until SetValueToGUI reloads them.
	 */
	private JComponent CreateConfigurationPanel(){
		////////////////////////////////////////////////////////////// Create GUI
		timeShowMsg 		= new MyComboBox(StringUtil.getList(1,9,false),imageArrow,FontUtil.fontNormal14);
		timeShowPic 		= new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
			timeShowPic.setDocument(new JTextFieldLimit(3,1));
		writeTrans 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		tz0_Unlock 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		cardAntiPB 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		proxFormat 			= new MyComboBox(TAFFCommand.proxFormatList,imageArrow,FontUtil.fontNormal14);
		fingerSecurity 		= new MyComboBox(StringUtil.getList(1,9,false),imageArrow,FontUtil.fontNormal14);
		reader2Mode 		= new MyComboBox(TAFFCommand.typeReader2List,imageArrow,FontUtil.fontNormal14);
			// Attached here so that switching the mode updates whether the duty field can be
			// edited.
			reader2Mode.addActionListener(reader2ModeAction);
		reader2Duty 		= new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
			reader2Duty.setDocument(new JTextFieldLimitReserve(1,1,true));
		videoVolume 		= new MyComboBox(StringUtil.getList(0,9,false),imageArrow,FontUtil.fontNormal14);
		screenServer		= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		camera 				= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		capPreview 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		mifareSTD 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		mifareUID 			= new MyComboBox(TAFFCommand.activeList,imageArrow,FontUtil.fontNormal14);
		
		/////////////////////////////////////////////////////////////////////////
		JPanel LeftPanel = new JPanel(new SpringLayout());
		LeftPanel.setBackground(Color.WHITE);
		{
			LeftPanel.add(new MyLabelUI("Time Display Message (second):",FontUtil.fontNormal14));
			LeftPanel.add(timeShowMsg);
			
			LeftPanel.add(new MyLabelUI("Time Display Picture (second):",FontUtil.fontNormal14));
			LeftPanel.add(timeShowPic);
			
			LeftPanel.add(new MyLabelUI("Write Transaction Loop On TAFF:",FontUtil.fontNormal14));
			LeftPanel.add(writeTrans);
			
			LeftPanel.add(new MyLabelUI("Timezone 0 Unlock:",FontUtil.fontNormal14));
			LeftPanel.add(tz0_Unlock);
			
			LeftPanel.add(new MyLabelUI("Use Card Anti-PassBack:",FontUtil.fontNormal14));
			LeftPanel.add(cardAntiPB);
			
			LeftPanel.add(new MyLabelUI("Proximity Card ID Format:",FontUtil.fontNormal14));
			LeftPanel.add(proxFormat);
			
			LeftPanel.add(new MyLabelUI("Finger Security:",FontUtil.fontNormal14));
			LeftPanel.add(fingerSecurity);
			
			LeftPanel.add(new MyLabelUI("Reader 2 Mode:",FontUtil.fontNormal14));
			LeftPanel.add(reader2Mode);
			
			LeftPanel.add(new MyLabelUI("Reader 2 Duty:",FontUtil.fontNormal14));
			LeftPanel.add(reader2Duty);
			
			LeftPanel.add(new MyLabelUI("Video Volume:",FontUtil.fontNormal14));
			LeftPanel.add(videoVolume);
			
			LeftPanel.add(new MyLabelUI("Screen Server:",FontUtil.fontNormal14));
			LeftPanel.add(screenServer);
			
			LeftPanel.add(new MyLabelUI("Camera:",FontUtil.fontNormal14));
			LeftPanel.add(camera);
			
			LeftPanel.add(new MyLabelUI("Capture Preview:",FontUtil.fontNormal14));
			LeftPanel.add(capPreview);
			
			LeftPanel.add(new MyLabelUI("Disable TAFF Std. Mifare Card:",FontUtil.fontNormal14));
			LeftPanel.add(mifareSTD);
			
			LeftPanel.add(new MyLabelUI("Disable Mifare Card UID Mapping:",FontUtil.fontNormal14));
			LeftPanel.add(mifareUID);
		}
		
		// Fifteen rows by two columns matches the fifteen label and widget pairs added above;
		// adding a pair means raising the row count.
		SpringUtilities.makeCompactGridSouthDifXcolLast(LeftPanel, 15, 2,   // rows, cols
											 50,5,   // initX, initY
											 10,3,   // xPad, yPad
											 0,220,	 // eastPad, southPad
											 20,150);// maxX, maxY
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(LeftPanel,BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/**
	 * Acts only when a TAFF is selected; otherwise it shows a warning and nothing else. For "60",
	 * GenerateDataRequest reads the bytes from the form before the form is replaced; for "61", no
	 * data is sent.
	 */
	private void SendCommand(){
		// Check Selected
		if(guiCenter.CheckSelectTAFF()){
			// Index 1 is the east Back or Renew button added in CreateBody. A fresh Renew button
			// takes its place so the user can return to the form.
			introPanel.remove(1);
			introPanel.add(CreateButtonReNew(),BorderLayout.EAST);
			if(command.equals("60")) {
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command,GenerateDataRequest());
			}else if(command.equals("61")) {	
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);
			}

			// Clearing resultPanel drops the form or table, and the new detailPanel from GuiCenter
			// becomes its only child.
			resultPanel.removeAll();
			resultPanel.setBorder(new ShadowBorder());
			resultPanel.setBackground(Color.WHITE);
			resultPanel.add(detailPanel,BorderLayout.CENTER);

			btReNew.setVisible(true);
			// Swaps the five-button bar for a single button that repeats the same command.
			panelBody.remove(0);
			panelBody.add(CreateButtonCommand(command),BorderLayout.PAGE_END);
			
		}else
			guiCenter.ShowDialogWarningSelectTAFF();
	}

	/**
	 * Mode index 0 enables duty entry and index 1 disables it; any other index leaves editability
	 * as it was.
	 */
	ActionListener reader2ModeAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(reader2Mode.getSelectedIndex() == 0)
				reader2Duty.setEditable(true);
			else if(reader2Mode.getSelectedIndex() == 1)
				reader2Duty.setEditable(false);
			// Refills a blank duty with the same "O" default that SetValueToGUI uses, so the Save
			// and Set checks are not tripped after a mode switch.
			if(reader2Duty.getText().equals(""))
				reader2Duty.setText("O");
		}
	};
	
	/////////////////////////////////////////////////////////////////////////////
	ActionListener AutoConnection = new ActionListener() {
		// Closes the confirm dialog first. It then sends the command already stored in the command
		// field, but only when GuiCenter reports that the automatic connect succeeded.
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			if(guiCenter.GenerateAutoConnect()){
				SendCommand();
			}
		}
	};
	
	/**
	 * dlgConfirm is one field reused by every confirmation, so each handler closes the dialog
	 * opened last before acting. This one then calls SetValueToGUI with an empty name.
	 */
	ActionListener ManageDefaultFileAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			SetValueToGUI("");
		}
	};
		
	/**
	 * Reloads from the current path. A missing file produces a warning and leaves the form
	 * untouched, instead of resetting it to the defaults as the constructor does.
	 */
	ActionListener ManageOpenFileAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			String fileNameCFG = fileIO.getCurPath()+"MURD67_2.CFG";		
			if(FileUtility.checkFileOnly(fileNameCFG))
				SetValueToGUI(fileNameCFG);
			else
				Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_open_file,LabelUtil.msg_err_open_file);
		}
	};
	
	/**
	 * Writes the packed form bytes over MURD67_2.CFG in the current path. The Save checks in
	 * buttonAction run before this dialog is shown.
	 */
	ActionListener ManageSaveFileAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(),"MURD67_2.CFG",GenerateDataRequest());
		}
	};
	
	/**
	 * Dispatches on the action command strings set in CreateButton and CreateButtonCommand.
	 * Default and Open only ask for confirmation, while Save and Set validate the form first.
	 */
	ActionListener buttonAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			if(cmdAction.equals("Default")){			
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_confirm_open_file,
											LabelUtil.msg_confirm_default,
											ManageDefaultFileAction,null,null);
				dlgConfirm.setVisible(true);
			}else if(cmdAction.equals("Open")){
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_confirm_open_file,
											LabelUtil.msg_confirm_currently,
											ManageOpenFileAction,null,null);
				dlgConfirm.setVisible(true);
			}else if(cmdAction.equals("Save")){
				// The duty is required only in mode 0; in mode 1 an empty duty passes.
				if(timeShowPic.getText().trim().length() == 0){
					Dialogbox.createDialogWarning(frame,LabelUtil.msg_err_data,"Please insert Time Display Picture");
					timeShowPic.grabFocus();
				}else if(reader2Mode.getSelectedIndex() == 0 && reader2Duty.getText().trim().length() == 0){
					Dialogbox.createDialogWarning(frame,LabelUtil.msg_err_data,"Please insert Reader 2 Duty");
					reader2Duty.grabFocus();
				}else {
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_confirm_save_file,
											LabelUtil.msg_confirm_save,
											ManageSaveFileAction,null,null);
					dlgConfirm.setVisible(true);
				}
			}else if(cmdAction.equals("Get")){
				// Set before the connection check so that AutoConnection, which may run later,
				// sends Get.
				command = "61";
				if(guiCenter.checkConnectionTAFF()){
					SendCommand();
				}else{
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_program_connect,
												LabelUtil.msg_confirm_program_connect,
												AutoConnection,null,null);
					dlgConfirm.setVisible(true);
				}
			}else if(cmdAction.equals("Set")){
				// Validation runs before the connection check. When there is no connection, the user
				// is offered an automatic connect, and after it succeeds the command held in the
				// field is sent.
				if(timeShowPic.getText().trim().length() == 0){
					Dialogbox.createDialogWarning(frame,LabelUtil.msg_err_data,"Please insert Time Display Picture");
					timeShowPic.grabFocus();				
				}else if(reader2Mode.getSelectedIndex() == 0 && reader2Duty.getText().trim().length() == 0){
					Dialogbox.createDialogWarning(frame,LabelUtil.msg_err_data,"Please insert Reader 2 Duty");
					reader2Duty.grabFocus();
				}else {
					// Assigned only after validation passes, so a rejected Set leaves the previous
					// command in place.
					command = "60";
					if(guiCenter.checkConnectionTAFF()){
						SendCommand();
					}else{
						dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,LabelUtil.dlg_program_connect,LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
						dlgConfirm.setVisible(true);
					}
				}
			}
		}
	};
	
	/**
	 * Returns from a result or table view to the editable form: it rebuilds the widgets, restores
	 * the five-button bar and reloads the current file. The header's east button stays in place
	 * and is only hidden.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction(){
        	super("NewMenu Control");        
        }
       
        public void actionPerformed(ActionEvent e) {
        	resultPanel.removeAll();
        	detailPanel = (JPanel)CreateConfigurationPanel();
    		resultPanel.add(detailPanel,BorderLayout.CENTER);
    		// Calling invalidate and then validate makes resultPanel lay out the new form at once.
    		resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(false);
			panelBody.remove(0);
			panelBody.add(CreateButton(),BorderLayout.PAGE_END);
			
			SetValueToGUI(fileIO.getCurPath()+"MURD67_2.CFG");
        } 
	}
	
	/**
	 * Asks GuiCenter to show the table for the current command and clears the mouse-over text;
	 * this panel itself is not changed.
	 */
	class BackAction extends AbstractAction {
		protected BackAction(){
        	super("BackAction");        
        }
       
        public void actionPerformed(ActionEvent e) {
        	guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
        } 
	}
	
	/**
	 * Packs the form into FormatFileCRU2. Combos built on TAFFCommand lists store their selected
	 * index as text, so the second item gives "1". timeShowMsg, fingerSecurity and videoVolume
	 * store the selected item's own text instead. Call this only while the form widgets exist.
	 */
	private byte[] GenerateDataRequest(){
		FormatFileCRU2 CRUconfig = new FormatFileCRU2();
			CRUconfig.setTimeShowMsg(timeShowMsg.getSelectedItem().toString());
			CRUconfig.setTimeOnPicture(timeShowPic.getText().trim());
			CRUconfig.setWriteTrans(Integer.toString(writeTrans.getSelectedIndex()));
			CRUconfig.setTz0Unlock(Integer.toString(tz0_Unlock.getSelectedIndex()));
			CRUconfig.setCardAntiPB(Integer.toString(cardAntiPB.getSelectedIndex()));
			CRUconfig.setProxFormat(Integer.toString(proxFormat.getSelectedIndex()));
			CRUconfig.setFingerSecurity(fingerSecurity.getSelectedItem().toString());
			CRUconfig.setRd2Mode(Integer.toString(reader2Mode.getSelectedIndex()));
			CRUconfig.setRd2Duty(reader2Duty.getText().trim());
			CRUconfig.setVdoVolume(videoVolume.getSelectedItem().toString());
			CRUconfig.setScreenServer(Integer.toString(screenServer.getSelectedIndex()));
			CRUconfig.setCamera(Integer.toString(camera.getSelectedIndex()));
			CRUconfig.setCapturePreview(Integer.toString(capPreview.getSelectedIndex()));
			CRUconfig.setMifareSTD(Integer.toString(mifareSTD.getSelectedIndex()));
			CRUconfig.setMifareUID(Integer.toString(mifareUID.getSelectedIndex()));
			
		return CRUconfig.getDataCFG();
	}
	
	/**
	 * When the file check passes, FormatFileCRU2 parses the bytes and the values are copied into
	 * the widgets. Otherwise every widget gets a fixed default, for example reader2Mode at index 0
	 * with duty "O", and picture time "010".
	 */
	private void SetValueToGUI(String fileName){
		if(FileUtility.checkFileOnly(fileName)){
			FormatFileCRU2 obj = new FormatFileCRU2();
			byte[] str = FileUtility.readFileToByte(fileName);
			
			obj.SetValuesToObj(str);
			SetConfigFileToGUI(obj);
		}else{
			// Defaults are chosen by position in each combo's list, so changing a list's contents
			// changes its default too.
			timeShowMsg.setSelectedIndex(4);
			timeShowPic.setText("010");
			writeTrans.setSelectedIndex(0);
			tz0_Unlock.setSelectedIndex(0);
			cardAntiPB.setSelectedIndex(0);
			proxFormat.setSelectedIndex(0);
			fingerSecurity.setSelectedIndex(5);
			reader2Mode.setSelectedIndex(0);
			reader2Duty.setText("O");
			videoVolume.setSelectedIndex(5);
			screenServer.setSelectedIndex(1);
			camera.setSelectedIndex(1);
			capPreview.setSelectedIndex(1);
			mifareSTD.setSelectedIndex(0);
			mifareUID.setSelectedIndex(0);
		}
	}
	
	/**
	 * Each index-based value is parsed in its own try block. A bad value, such as a non-number or
	 * an index past the end of the list, leaves just that widget unchanged while the rest still
	 * load.
	 */
	private void SetConfigFileToGUI(FormatFileCRU2 obj){
		if(obj != null){
			// Item-based combos take the stored text directly, matching how GenerateDataRequest
			// wrote it.
			timeShowMsg.setSelectedItem(obj.getTimeShowMsg());
			timeShowPic.setText(obj.getTimeOnPicture());
			
			try{
				writeTrans.setSelectedIndex(Integer.parseInt(obj.getWriteTrans()));
			}catch(Exception e){}
			try{
				tz0_Unlock.setSelectedIndex(Integer.parseInt(obj.getTz0Unlock()));
			}catch(Exception e){}
			try{
				cardAntiPB.setSelectedIndex(Integer.parseInt(obj.getCardAntiPB()));
			}catch(Exception e){}
			try{
				proxFormat.setSelectedIndex(Integer.parseInt(obj.getProxFormat()));
			}catch(Exception e){}
			
			fingerSecurity.setSelectedItem(obj.getFingerSecurity());
			try{
				reader2Mode.setSelectedIndex(Integer.parseInt(obj.getRd2Mode()));
			}catch(Exception e){}
			// Copied as-is with no blankness check, so an empty duty is caught only later, by Save
			// or Set in mode 0.
			reader2Duty.setText(obj.getRd2Duty());
			videoVolume.setSelectedItem(obj.getVdoVolume());
			
			try{
				screenServer.setSelectedIndex(Integer.parseInt(obj.getScreenServer()));
			}catch(Exception e){}
			try{
				camera.setSelectedIndex(Integer.parseInt(obj.getCamera()));
			}catch(Exception e){}
			try{
				capPreview.setSelectedIndex(Integer.parseInt(obj.getCapturePreview()));
			}catch(Exception e){}
			try{
				mifareSTD.setSelectedIndex(Integer.parseInt(obj.getMifareSTD()));
			}catch(Exception e){}
			try{
				mifareUID.setSelectedIndex(Integer.parseInt(obj.getMifareUID()));
			}catch(Exception e){}
		}
	}
}
