/*
 * Builds a Swing panel for editing a device configuration kept in the file MURD67.CFG. It loads
 * the file into two tabs of fields and check boxes through FormatFileCRU, and turns the fields
 * back into bytes for saving or sending. The constructor used picks the mode: the plain one loads
 * the current-path file, the client one loads that client's copy and shows a Back button, and the
 * table one shows only the given table with a Get Config button. Every button goes through
 * buttonAction, which opens confirm dialogs whose listeners reset, load, save or send. Sending
 * runs through SendCommand, which replaces the shown panel and button row in place. CreateBody
 * must build the widgets before SetValueToGUI fills them.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSetCardPattern;
import server.gui.utility.CreateGridTimeDuty;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.obj.FormatFileCRU;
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
import utility.comboboxUI.ColorComboEditor;
import utility.comboboxUI.ColorComboRenderer;
import utility.comboboxUI.ComboboxPanelEditor;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.MyComboboxCustom;
import utility.fieldUI.MyPasswordField;
import utility.fieldUI.MyTextField;
import utility.filter.SizeDocumentFilter;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;
import utility.plain.JTextFieldLimitReserve;

/**
 * The panel holds all widget references as fields, so creating the form again replaces every one
 * of them and later reads see only the newest widgets.
 */
public class TAFFConfigurationPanel extends JPanel  {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Holds "30" or "50" once Set or Get is pressed, and the constructor's value until then;
	 * SendCommand, CreateButtonCommand and the set-and-clear listener branch on it.
	 */
	private String command = null;
	private JFrame frame = null;
	/**
	 * Non-null only through the constructor that takes a client name; CreateBody then shows Back
	 * instead of Renew, and the file is read from that client's folder under getPathDATA.
	 */
	private String client = null;
	
	/**
	 * Non-null only through the constructor that takes a table; it makes CreateDetails show the
	 * table instead of the form and gives the body a single Get Config button.
	 */
	private JTable table = null;
	/**
	 * Shared by every confirm dialog here. Each listener hides and disposes whatever this holds,
	 * so it must still point at the dialog that called the listener, which is the one created
	 * last.
	 */
	private JDialog dlgConfirm = null;
	
	/**
	 * Holds the title at index 0 and one Renew or Back button at index 1; SendCommand and the
	 * set-and-clear listener remove index 1, so this order must stay.
	 */
	private JPanel introPanel = null;
	private JPanel detailPanel = null;
	/**
	 * Outer container with a shadow border whose single child is swapped among the form, the table
	 * and the command result panel.
	 */
	private JPanel resultPanel = null;
	/**
	 * Set in CreateBody to the panel whose only child, at index 0, is the button row; the swap
	 * code removes index 0 and adds a new row, so nothing else may be added here.
	 */
	private JPanel panelBody = null;
	
	/**
	 * Made again by each CreateButtonReNew call, so this always refers to the newest Renew button;
	 * it starts hidden and is shown in table mode or after a command.
	 */
	private JButton btReNew = null;
	/**
	 * Exists only when a client is given; it starts hidden and CreateDetails shows it for the
	 * client form.
	 */
	private JButton btBack = null;
	
	private DialogSetCardPattern dialogCardPattern = null;
	/**
	 * Each of these three arrays has one entry per card digit position, and index i means the same
	 * position in all three; the load and read loops index the other two with the pattern array's
	 * index.
	 */
	private MyTextField[] cardPatternArray = null;
	private JCheckBox[] displayDigit = null;
	private JCheckBox[] saveDigit = null;
	private MyTextField customerCode, master1, master2, master3, master4, master5 = null;
	private MyComboboxCustom startDigit, issueDigit, compareMode, writeONCard, blockID = null;
	private MyPasswordField keyCard = null;
	private JCheckBox readSerial = null;
	private JLabel labelChkReadSerial = null;
	/**
	 * Builds and owns the 84-cell duty time grid whose text fields are stored in txtArrCouse.
	 */
	private CreateGridTimeDuty gTimeDuty = null;
	/**
	 * Filled by CreateGridTimeDuty.addGrid; 84 cells are 4 duty rows of 21, so row starts are 0,
	 * 21, 42 and 63.
	 */
	private MyTextField[] txtArrCouse = null;
	private MyComboboxCustom fingerIdent, keyPadAndTouch, keyDutyAndView, keyBeep, volume, displayBright, displayLanguage,
						 alarmMode, accessMode, gprsConfig,
						 duplicateTime, doorRelease, alarmAfter, alarmDuration,
						 timeOffDisplay, timeOffOut2, timeOffOut3, timeOffOut4, 
						 timeOffOut1E37, timeOffOut2E37, timeOffOut1E39, timeOffOut2E39	= null;
	
	/**
	 * Colour pickers; their selected index, not the colour, is what is saved and loaded.
	 */
	private MyComboBox clockNormal, clockUnlock, clockAlarm = null;
	
	private JCheckBox autoDateTime, outOfService = null;
	
	private ColorComboEditor 		   editorNormal, editorUnlock, editorAlarm 	 = null;

	/**
	 * Arrow image passed to every custom combo box as its drop-down icon.
	 */
	private ImageIcon imageArrow = URLUtil.createImageIcon(getClass(),
			"arrow-black.gif", true);
	
	/**
	 * Block ID and key card kept as they were after the last load; ManageChkKeyCard(true) puts
	 * these back into the fields.
	 */
	private String currentBlockID = null;
	private String currentKeyCard = null;
	
	/**
	 * One-pixel line border shared by the text fields built here.
	 */
	private Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
	
	/**
	 * Plain mode: loads the configuration from the current path right after the widgets exist, or
	 * defaults if that file is missing.
	 */
	public TAFFConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		
		this.setLayout(new BorderLayout());
		// CreateBody creates every field this panel reads, so it must run before SetValueToGUI.
		this.add(CreateBody(), BorderLayout.CENTER);
		this.SetValueToGUI(fileIO.getCurPath() + "MURD67.CFG");
	}
	/**
	 * Client mode: client must be stored before CreateBody, because CreateBody reads it to choose
	 * the Back button.
	 */
	public TAFFConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client){
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.frame = guiCenter.getFrame();
		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
		// checkBackSlash makes sure the folder path is joined to the file name with a separator.
		this.SetValueToGUI(FileUtility.checkBackSlash(fileIO.getPathDATA() + client) + "MURD67.CFG");
	}
	/**
	 * Table mode: shows the given table and no form, so no configuration is loaded.
	 */
	public TAFFConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table){
		super();
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		this.frame = guiCenter.getFrame();
		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	/**
	 * Builds the title bar with its Renew or Back button, the detail area and the button row, then
	 * wraps them in a closable frame panel.
	 */
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuTaffConfig;
		String menuDetail = LabelUtil.lb_taff_config;
		
		introPanel = new JPanel(new BorderLayout());
		
		introPanel.add(new PanelTitleInner("taff-config.png", 
				menuTitle, 
				FontUtil.fontBOLD14,
				menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);
		
		// This button must exist before CreateDetails runs, since CreateDetails calls setVisible
		// on btReNew in table mode and on btBack in client mode.
		if(client != null){
			introPanel.add(CreateButtonBack(), BorderLayout.EAST);
		}else{
			introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		}
		
		panelBody = new JPanel(new BorderLayout());
		// Table mode gets one Get button; the form gets the five file and device buttons.
		if(table != null){
			panelBody.add(CreateButtonCommand("50"), BorderLayout.PAGE_END);
		}else{
			panelBody.add(CreateButton(), BorderLayout.PAGE_END);	
		}
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(panelBody, BorderLayout.PAGE_END);
		
		//Panel Basic
		Border 
		emptyBorder = new EmptyBorder(0,0,0,0);
		// This local variable hides the panelBody field, so the field keeps pointing at the
		// button-row holder added above.
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, 
				FontUtil.fontBOLD14, emptyBorder, null,
				10, "close-box-red.png", null, null, 
				null, guiCenter);
		
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return  panelBody;
	}
	/**
	 * Picks the table or the form as the detail view and puts it inside resultPanel, which is what
	 * the swap code later empties and refills.
	 */
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		if(table != null){
			// The panel made above is replaced at once; only the returned table or form panel is
			// used.
			detailPanel = (JPanel) CreateTablePanel(table);
			btReNew.setVisible(true);
		}else{
			detailPanel = (JPanel) CreateConfigurationPanel();
			if(client != null) btBack.setVisible(true);
		}
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
	/**
	 * Builds the Default, Open, Save, Get and Set buttons in one row; each action command is the
	 * key buttonAction uses to choose what to do.
	 */
	private JComponent CreateButton(){
		 ButtonCenter btDefault  = new ButtonCenter("Default File",FontUtil.fontNormal14 );
		 btDefault.setName("Default File");
		 btDefault.setActionCommand("Default");
		 btDefault.addActionListener(buttonAction);
		 
		 ButtonCenter btOpen  = new ButtonCenter("Open File",FontUtil.fontNormal14 );
		 btOpen.setName("Open Currently File");
		 btOpen.setActionCommand("Open");
		 btOpen.addActionListener(buttonAction);
		 
		 ButtonCenter btSave  = new ButtonCenter("Save File",FontUtil.fontNormal14 );
		 btSave.setName("Save Currently File");
		 btSave.setActionCommand("Save");
		 btSave.addActionListener(buttonAction);
		 
		 ButtonCenter btGet  = new ButtonCenter("Get Config",FontUtil.fontNormal14 );
		 btGet.setName("Get File From TAFF");
		 btGet.setActionCommand("Get");
		 btGet.addActionListener(buttonAction);
		 
		 ButtonCenter btSet  = new ButtonCenter("Set Config",FontUtil.fontNormal14 );
		 btSet.setName("Set File To TAFF");
		 btSet.setActionCommand("Set");
		 btSet.addActionListener(buttonAction);
		 
		
		 Component compArray[] = {btDefault, btOpen, btSave,  btSet, btGet};
		// Hands the buttons to GuiCenter so its shared mouse handling covers them.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btDefault);
		buttonPanel.add(btOpen);
		buttonPanel.add(btSave);
		buttonPanel.add(btGet);
		buttonPanel.add(btSet);
		
		// Lays the five buttons out in 1 row of 5 columns.
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 5, 74, 5, 5, 0, 5, 0, 25, 110);
		return buttonPanel;
	}
	/**
	 * Builds one button for a command: "30" gives Set Config and "50" gives Get Config. Any other
	 * value leaves name, tooltip name and action command empty, so buttonAction matches nothing
	 * for it.
	 */
	private JComponent CreateButtonCommand(String command){
		String name = "";
		String desc = "";
		String act = "";
		
		if(command.equals("30")){
			name = "Set Config";
			desc = "Set File To TAFF";
			act = "Set";
		}else if(command.equals("50")){
			name = "Get Config";
			desc = "Get File From TAFF";
			act = "Get";
		}
		
		 ButtonCenter btCommand  = new ButtonCenter(name,FontUtil.fontNormal14 );
		 btCommand.setName(desc);
		 btCommand.setActionCommand(act);
		 btCommand.addActionListener(buttonAction);
		 Component compArray[] = {btCommand};
		
		guiCenter.RegisterMouseListener(compArray);
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		
		// One cell, placed at the east edge by the wrapping panel.
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}
	
	/**
	 * Builds a new hidden Renew button and stores it in btReNew; callers add it to introPanel and
	 * show it when needed.
	 */
	private JComponent CreateButtonReNew(){
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		
		Accessory accessor = new Accessory();
		// NewMenuAction is the handler, so a press rebuilds the form and reloads the configuration
		// file.
		btReNew = accessor.createButton(LabelUtil.bt_renew, "",
				new NewMenuAction(), null, true,
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), 
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), 
				"",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
				empBorder, empOutlineBorder, -3, false);
		
		btReNew.setName("Set TAFF Config Renew");
		btReNew.setVisible(false);
		Component compArray[] = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	/**
	 * Builds the hidden Back button used in client mode; a press hands control back to GuiCenter's
	 * table view.
	 */
	private JComponent CreateButtonBack(){
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		
		Accessory accessor = new Accessory();
		btBack = accessor.createButton("  Back ", "",
				new BackAction(), null, true,
				URLUtil.createImageIcon(getClass(), "go-back.png", true), 
				URLUtil.createImageIcon(getClass(), "go-back.png", true), 
				"",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
				empBorder, empOutlineBorder, -3, false);
		
		btBack.setName("Back to Get Configuration File Report");
		btBack.setVisible(false);
		Component compArray[] = {btBack};
		guiCenter.RegisterMouseListener(compArray);
		return btBack;
	}
	
	/**
	 * Puts the given table into a scroll pane whose scroll bars appear only when needed.
	 */
	private JComponent CreateTablePanel(JTable table){
		JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/**
	 * Builds both tabs: card pattern, card settings and duty grid on the first, options and
	 * outputs on the second. Every call creates new widgets and stores them in the fields.
	 */
	private JComponent CreateConfigurationPanel(){
		
		JPanel panelCardAndDuty = new JPanel(new BorderLayout());
		panelCardAndDuty.setBackground(Color.WHITE);
		panelCardAndDuty.add(CreateCardPatternPanel(), BorderLayout.NORTH);
		panelCardAndDuty.add(CreateCardSettingPanel(), BorderLayout.CENTER);
		panelCardAndDuty.add(CreateDisplayDutyPanel(),  BorderLayout.SOUTH);
		
		JPanel panelOptionAndOutput = new JPanel(new BorderLayout());
		panelOptionAndOutput.setBackground(Color.WHITE);
		panelOptionAndOutput.add(CreateOptionPanel(), BorderLayout.WEST);
		panelOptionAndOutput.add(CreateOutputPanel(), BorderLayout.EAST);
		
		JTabbedPane mainTab = new JTabbedPane(JTabbedPane.TOP);
		mainTab.setFont(FontUtil.fontNormal14);
		mainTab.addTab("Card Setting & Duty", null, panelCardAndDuty, "Card Setting & Duty");
		mainTab.addTab("Option & Output", null,  panelOptionAndOutput, "Option & Output");
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(mainTab, BorderLayout.CENTER);
		
		return panelBody;
	}
	/**
	 * Builds the 16-column card pattern row and the two rows of digit check boxes beneath it.
	 */
	private JComponent CreateCardPatternPanel(){
		// Replaces the current focus manager for the whole application context, not just this
		// panel; the setNextFocus chains below are set on these custom fields.
		FocusManager.setCurrentManager(new CustomFocusManager());
		// The arrays are sized by this list's length while the loops use 16, so the two must
		// match.
		String[] labelsInt = StringUtil.getList(1, 16, false);
		
		JPanel cardPatternPanel = new JPanel(new SpringLayout());
		cardPatternPanel.setBackground(Color.WHITE);
		
		cardPatternArray = new MyTextField[labelsInt.length];
	    // Row 0 draws a header of position labels and row 1 the fields; each row starts with its
	    // label from patternConfig.
	    for (int r = 0; r < 2; r++) {
	    	cardPatternPanel.add(new MyLabelUI(TAFFCommand.patternConfig[r], FontUtil.fontNormal14));
	        for (int col = 0; col < 16; col++) {
	        	if(r == 0){
	        		cardPatternPanel.add(new JLabel(labelsInt[col], SwingConstants.CENTER));
	        	}else if(r == 1){
	        		// Final copies for the click listener: for column 3, cmd is 4 and the title
	        		// reads "Select Card Pattern 4", while commandString is "3" and index is 3.
	        		final int cmd = col + 1;
	        		final int index = col;
	        		final String commandString = Integer.toString(col);
	        		
		        	cardPatternArray[col] = new MyTextField(borderTxt, FontUtil.fontNormal14);
		        	// Limits each pattern field to one character.
		        	cardPatternArray[col].setDocument(new JTextFieldLimit(1, '?'));
		        	cardPatternArray[col].setHorizontalAlignment(SwingConstants.CENTER);
		        	
		        	MouseAdapter mouseAdapter = new MouseAdapter(){
						@Override
						public void mouseClicked(MouseEvent e) {
							// A new dialog is made on every click and given the clicked field
							// itself.
							dialogCardPattern = new DialogSetCardPattern(frame, "Select Card Pattern " + Integer.toString(cmd), commandString, index, cardPatternArray[index]); 
							dialogCardPattern.setVisible(true);
						}
					};
					
					cardPatternArray[col].addMouseListener(mouseAdapter);
		        	
		        	cardPatternPanel.add(cardPatternArray[col]);	
	        	}
	        }
	    }
	    
	    // chain focus through the pattern fields, wrapping back to the first
	    for (int col = 0; col < 16; col++) {
	    	if(col < 15){
	    		cardPatternArray[col].setNextFocus(cardPatternArray[col + 1]);
	    	}else{
	    		cardPatternArray[col].setNextFocus(cardPatternArray[0]);
	    	}
	    }
	    
		// 2 rows of 17 cells: one label plus 16 columns.
		SpringUtilities.makeCompactGridSouthDifXcol(cardPatternPanel, 2, 17
													, 53, 0, 10, 0, 0, 10, 18, 15);
		
		//<------------------------------------------------------------------------------------------ Chk Digit
		displayDigit = new JCheckBox[labelsInt.length];
		saveDigit = new JCheckBox[labelsInt.length];
		JPanel checkDigitPanel = new JPanel(new SpringLayout());
		checkDigitPanel.setBackground(Color.WHITE);
	    // i of 2 and 3 picks the label rows for display digits and save digits, filling the two
	    // arrays in turn.
	    for (int i = 2; i < 4; i++) {
	    	checkDigitPanel.add(new MyLabelUI(TAFFCommand.patternConfig[i], FontUtil.fontNormal14));
	        for (int col = 0; col < 16; col++) {
	        	if(i == 2){
	        		displayDigit[col] = new JCheckBox("");
	        		displayDigit[col].setBackground(Color.WHITE);
	        		checkDigitPanel.add(displayDigit[col]);
	        	}else{
	        		saveDigit[col] = new JCheckBox("");
	        		saveDigit[col].setBackground(Color.WHITE);
	        		checkDigitPanel.add(saveDigit[col]);
	        	}
	        }
	    }
		SpringUtilities.makeCompactGridSouthDifXcol(checkDigitPanel, 2, 17, 
												54, 4, 8, 4, 8, 0, 18, 17);
		
		Border borderline = BorderFactory.createLineBorder(new Color(99, 130, 191), 1);
		
		JPanel panel = new JPanel(new BorderLayout());
		// A width of 0 lets the BorderLayout parent set the width; only the 90-pixel height is
		// asked for.
		panel.setPreferredSize(new Dimension(0, 90));
		panel.setBorder(borderline);
		panel.add(cardPatternPanel, BorderLayout.PAGE_START);
		panel.add(checkDigitPanel, BorderLayout.CENTER);
		
		return panel;
	}
	/**
	 * Builds the customer code, five master cards, digit selectors, compare mode, write-on-card,
	 * block ID and key card, and chains focus through them in a loop.
	 */
	private JComponent CreateCardSettingPanel(){
		customerCode = new MyTextField(borderTxt, FontUtil.fontNormal14);
        // Up to 3 characters; ValidateForm accepts only 0 or 3.
        customerCode.setDocument(new JTextFieldLimit(3, true, false));
        
        master1 = new MyTextField(borderTxt, FontUtil.fontNormal14);
        // Each master card field takes at most 16 characters.
        master1.setDocument(new JTextFieldLimitReserve(16, true));
        
        master2 = new MyTextField(borderTxt, FontUtil.fontNormal14);
        master2.setDocument(new JTextFieldLimitReserve(16, true));
        
        master3 = new MyTextField(borderTxt, FontUtil.fontNormal14);
        master3.setDocument(new JTextFieldLimitReserve(16, true));
        
        master4 = new MyTextField(borderTxt, FontUtil.fontNormal14);
        master4.setDocument(new JTextFieldLimitReserve(16, true));
        
        master5 = new MyTextField(borderTxt, FontUtil.fontNormal14);
        master5.setDocument(new JTextFieldLimitReserve(16, true));
        
        JPanel innerLeft = new JPanel(new SpringLayout());
        innerLeft.setBackground(Color.WHITE);
        
        innerLeft.add(new MyLabelUI("Customer Code:", FontUtil.fontNormal14));
        innerLeft.add(customerCode);
        
        innerLeft.add(new MyLabelUI("Master Card 1:", FontUtil.fontNormal14));
        innerLeft.add(master1);
        
        innerLeft.add(new MyLabelUI("Master Card 2:", FontUtil.fontNormal14));
        innerLeft.add(master2);
        
        innerLeft.add(new MyLabelUI("Master Card 3:", FontUtil.fontNormal14));
        innerLeft.add(master3);
        
        innerLeft.add(new MyLabelUI("Master Card 4:", FontUtil.fontNormal14));
        innerLeft.add(master4);
        
        innerLeft.add(new MyLabelUI("Master Card 5:", FontUtil.fontNormal14));
        innerLeft.add(master5);
        
        SpringUtilities.makeCompactGridSouthDifXcolLast(innerLeft, 6, 2, 37, 5, 10, 3, 0, 150, 20, 150);
        
        // These combos are not editable, so setSelectedItem changes them only when given a string
        // exactly equal to a list entry; otherwise the old selection stays.
        startDigit = new MyComboboxCustom(StringUtil.getList(1, 16, true), imageArrow, FontUtil.fontNormal14);
        issueDigit = new MyComboboxCustom(StringUtil.getList(1, 16, true), imageArrow, FontUtil.fontNormal14);
        
        JPanel digitPanel = new JPanel(new SpringLayout());
        digitPanel.setBackground(Color.WHITE);
       
        digitPanel.add(new MyLabelUI("Start Digit:", FontUtil.fontNormal14));
        digitPanel.add(startDigit);
        
        digitPanel.add(new MyLabelUI("Issue Digit:", FontUtil.fontNormal14));
        digitPanel.add(issueDigit);
        
        SpringUtilities.makeCompactGridSouthDifXcolLast(digitPanel, 1, 4, 38, 5, 10, 0, 0, 60, 20, 70);
        
        compareMode = new MyComboboxCustom(TAFFCommand.compareModeList, imageArrow,  FontUtil.fontNormal14);
        // Enables Read Serial Card only while the first compare mode is selected.
        compareMode.addActionListener(ChkReadSerialAction);
        
        labelChkReadSerial = new MyLabelUI("     Read Serial Card", FontUtil.fontNormal14);
        readSerial = new JCheckBox();
        readSerial.setBackground(Color.WHITE);
        // The label is added as a child of the check box, so it draws inside it; its colour is
        // changed by ChkReadSerialAction.
        readSerial.add(labelChkReadSerial);
        
        JPanel readSerialPanel = new JPanel(new SpringLayout());
        readSerialPanel.setBackground(Color.WHITE);
        readSerialPanel.add(readSerial);
        SpringUtilities.makeCompactGridSouthDif(readSerialPanel, 1, 1, -4, 0, 0, 0, 0, 0, 20);
        
        writeONCard = new  MyComboboxCustom(TAFFCommand.writeOnCardList, imageArrow,  FontUtil.fontNormal14);
        
        keyCard = new MyPasswordField(borderTxt, FontUtil.fontNormal14);
        // The key card field takes at most 12 characters.
        keyCard.setDocument(new JTextFieldLimitReserve(12, 1, true, true));
        
        // The list starts with an empty entry, then 0 to 63; a blank block ID is what lets
        // ValidateForm skip the key card check.
        blockID = new MyComboboxCustom(StringUtil.getListStartEmpty(0, 63), imageArrow,  FontUtil.fontNormal14);
        
        
        JPanel otherPanel = new JPanel(new SpringLayout());
        otherPanel.setBackground(Color.WHITE);
        
        otherPanel.add(new MyLabelUI("Compare Mode:", FontUtil.fontNormal14));
        otherPanel.add(compareMode);
        
        // An empty label fills the label column so the check box lines up under the fields.
        otherPanel.add(new MyLabelUI(""));
        otherPanel.add(readSerialPanel);
        
        otherPanel.add(new MyLabelUI("Write On Card:", FontUtil.fontNormal14));
        otherPanel.add(writeONCard);
        
        otherPanel.add(new MyLabelUI("Block ID:", FontUtil.fontNormal14));
        otherPanel.add(blockID);
        
        otherPanel.add(new MyLabelUI("Key Card 2:", FontUtil.fontNormal14));
        otherPanel.add(keyCard);
        
       
        // 5 rows of label and field pairs.
        SpringUtilities.makeCompactGridSouthDifXcolLast(otherPanel, 5, 2, 4, 3, 10, 3, 0, 220, 20, 150);
        
        JPanel innerRight = new JPanel(new BorderLayout());
        innerRight.setBackground(Color.WHITE);
        innerRight.add(digitPanel, BorderLayout.NORTH);
        innerRight.add(otherPanel, BorderLayout.CENTER);
        
        
        // Focus goes down the left column, through the digit combos, compare mode, write-on-card,
        // block ID and key card, then back to customer code.
        customerCode.setNextFocus(master1);
        master1.setNextFocus(master2);
        master2.setNextFocus(master3);
        master3.setNextFocus(master4);
        master4.setNextFocus(master5);
        master5.setNextFocus(startDigit);
        
        startDigit.setNextFocus(issueDigit);
        issueDigit.setNextFocus(compareMode);
        
        compareMode.setNextFocus(writeONCard);
        
        writeONCard.setNextFocus(blockID);
        blockID.setNextFocus(keyCard);
        keyCard.setNextFocus(customerCode);
        
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(innerLeft, BorderLayout.WEST);
		panel.add(innerRight, BorderLayout.CENTER);
		
		return panel;
	}
	/**
	 * Builds the duty grid with five time column headers and four row labels (IN, OUT, OT IN, OT
	 * OUT) around the 84 text fields.
	 */
	private JComponent CreateDisplayDutyPanel(){
		JPanel timeLabelPanel = new JPanel(new SpringLayout());
		
		timeLabelPanel.setBackground(Color.WHITE);
		timeLabelPanel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontBOLD14));
		timeLabelPanel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontBOLD14));
		timeLabelPanel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontBOLD14));
		timeLabelPanel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontBOLD14));
		timeLabelPanel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontBOLD14));
		
		SpringUtilities.makeCompactGrid(timeLabelPanel, 1, 5,  
                0, -2, 64, 0);
		
		JPanel headLabelPanel = new JPanel(new SpringLayout());
		headLabelPanel.setBackground(Color.WHITE);
		headLabelPanel.add(new MyLabelUI("Duty", FontUtil.fontBOLD14));
		headLabelPanel.add(timeLabelPanel);
		
		SpringUtilities.makeGridColRow(headLabelPanel, 1, 2, 35, 4, 39, 0, 0, 0, 15, 500);
		
		JPanel descLabelPanel = new JPanel(new SpringLayout());
		descLabelPanel.setBackground(Color.WHITE);
		descLabelPanel.add(new MyLabelUI("IN", FontUtil.fontBOLD14));
		descLabelPanel.add(new MyLabelUI("OUT", FontUtil.fontBOLD14));
		descLabelPanel.add(new MyLabelUI("OT IN", FontUtil.fontBOLD14));
		descLabelPanel.add(new MyLabelUI("OT OUT", FontUtil.fontBOLD14));
		
		SpringUtilities.makeCompactGrid(descLabelPanel, 4, 1, 10, 7, 2, 7);
		
		// Must have 84 slots, which addGrid fills; the focus loop and the one-character fields
		// below index into it.
		txtArrCouse = new MyTextField[84];
		gTimeDuty = new CreateGridTimeDuty(txtArrCouse, BorderFactory.createLineBorder(new Color(127, 157, 185), 1),
				Color.WHITE);
		
		JPanel timeTextPanel = (JPanel) gTimeDuty.addGrid();
		SizeDocumentFilter sf = new SizeDocumentFilter(2);
		// Limits every grid cell to two characters.
		sf.installFilter(txtArrCouse);
		
		// Focus goes through the cells in order and wraps from 83 back to 0.
		for(int col = 0; col < 84; col++){
			if(col < 83){
				txtArrCouse[col].setNextFocus(txtArrCouse[col + 1]);
			}else{
				txtArrCouse[col].setNextFocus(txtArrCouse[0]);
			}
		}
		
		// The first cell of each row gets a new one-character document; this happens after the
		// two-character filter was installed on these fields.
		txtArrCouse[0].setDocument(new JTextFieldLimit(1, true));
		txtArrCouse[21].setDocument(new JTextFieldLimit(1, true));
		txtArrCouse[42].setDocument(new JTextFieldLimit(1, true));
		txtArrCouse[63].setDocument(new JTextFieldLimit(1, true));
		
		JPanel timePanel = new JPanel(new BorderLayout());
		timePanel.add(descLabelPanel, BorderLayout.WEST);
		timePanel.add(timeTextPanel, BorderLayout.CENTER);
		
		Border dutyBorder = BorderFactory.createLineBorder(new Color(99, 130, 191), 1);
		
		JPanel panel = new JPanel(new BorderLayout());
		// Width 0 lets the parent set it; only the 120-pixel height is asked for.
		panel.setPreferredSize(new Dimension(0, 120));
		panel.setBorder(dutyBorder);
		panel.add(headLabelPanel, BorderLayout.PAGE_START);
		panel.add(timePanel, BorderLayout.CENTER);
		
		return panel;
	}
	/**
	 * Builds the option combos in 13 label and field rows; most are saved by selected index, so
	 * their list order must match the values stored in the file.
	 */
	private JComponent CreateOptionPanel(){
		fingerIdent = new MyComboboxCustom(TAFFCommand.activeList, imageArrow,  FontUtil.fontNormal14);
		keyPadAndTouch = new MyComboboxCustom(TAFFCommand.keyPadList, imageArrow,  FontUtil.fontNormal14);
		keyDutyAndView = new MyComboboxCustom(TAFFCommand.keyDutyList, imageArrow,  FontUtil.fontNormal14);
		keyBeep = new MyComboboxCustom(TAFFCommand.activeList, imageArrow,  FontUtil.fontNormal14);
		// Volume and brightness are saved by their item text, not by index.
		volume = new MyComboboxCustom(StringUtil.getList(0, 10, true), imageArrow,  FontUtil.fontNormal14);
		displayBright = new MyComboboxCustom(StringUtil.getList(0, 10, true), imageArrow,  FontUtil.fontNormal14);
		displayLanguage = new MyComboboxCustom(TAFFCommand.languageList, imageArrow,  FontUtil.fontNormal14);
		
		// The editable combo uses a colour renderer and editor; the editor starts from the
		// selected item, which is cast to Color, so colorList must hold Color objects.
		clockNormal = new MyComboBox(TAFFCommand.colorList, imageArrow, FontUtil.fontNormal14);
		clockNormal.setEditable(true);
		clockNormal.setRenderer(new ColorComboRenderer());
		editorNormal = new ColorComboEditor(clockNormal, (Color) clockNormal.getSelectedItem());
		clockNormal.setEditor(editorNormal);
		
		clockUnlock = new MyComboBox(TAFFCommand.colorList, imageArrow, FontUtil.fontNormal14);
		clockUnlock.setEditable(true);
		clockUnlock.setRenderer(new ColorComboRenderer());
		editorUnlock = new ColorComboEditor(clockUnlock, (Color) clockUnlock.getSelectedItem());
		clockUnlock.setEditor(editorUnlock);
		
		clockAlarm = new MyComboBox(TAFFCommand.colorList, imageArrow, FontUtil.fontNormal14);
		clockAlarm.setEditable(true);
		clockAlarm.setRenderer(new ColorComboRenderer());
		editorAlarm = new ColorComboEditor(clockAlarm, (Color) clockAlarm.getSelectedItem());
		clockAlarm.setEditor(editorAlarm);
		
		alarmMode = new MyComboboxCustom(TAFFCommand.alarmModeList, imageArrow,  FontUtil.fontNormal14);
		accessMode = new MyComboboxCustom(TAFFCommand.accessModeList, imageArrow,  FontUtil.fontNormal14);
		gprsConfig = new MyComboboxCustom(TAFFCommand.GRPSModeList, imageArrow,  FontUtil.fontNormal14);
		
		JPanel innerLeft = new JPanel(new SpringLayout());
        innerLeft.setBackground(Color.WHITE);
        
        innerLeft.add(new MyLabelUI("Finger Identify Mode:", FontUtil.fontNormal14));
        innerLeft.add(fingerIdent);
        
        innerLeft.add(new MyLabelUI("Key Pad&Touch:", FontUtil.fontNormal14));
        innerLeft.add(keyPadAndTouch);
        
        innerLeft.add(new MyLabelUI("Key Duty&View:", FontUtil.fontNormal14));
        innerLeft.add(keyDutyAndView);
        
        innerLeft.add(new MyLabelUI("Key Beep:", FontUtil.fontNormal14));
        innerLeft.add(keyBeep);
        
        innerLeft.add(new MyLabelUI("Volume Level:", FontUtil.fontNormal14));
        innerLeft.add(volume);
        
        innerLeft.add(new MyLabelUI("Display Bright:", FontUtil.fontNormal14));
        innerLeft.add(displayBright);
        
        innerLeft.add(new MyLabelUI("Display Language:", FontUtil.fontNormal14));
        innerLeft.add(displayLanguage);
        
        innerLeft.add(new MyLabelUI("Clock Color Normal:", FontUtil.fontNormal14)); 
        innerLeft.add(clockNormal);
        
        innerLeft.add(new MyLabelUI("Clock Color Unlock:", FontUtil.fontNormal14));
        innerLeft.add(clockUnlock);
        
        innerLeft.add(new MyLabelUI("Clock Color Alarm:", FontUtil.fontNormal14));
        innerLeft.add(clockAlarm);
        
        innerLeft.add(new MyLabelUI("Alarm Mode:", FontUtil.fontNormal14));
        innerLeft.add(alarmMode);
        
        innerLeft.add(new MyLabelUI("Access Mode:", FontUtil.fontNormal14));
        innerLeft.add(accessMode);
        
        innerLeft.add(new MyLabelUI("Config GPRS:", FontUtil.fontNormal14));
        innerLeft.add(gprsConfig);
        
        SpringUtilities.makeCompactGridSouthDifXcolLast(innerLeft, 13, 2, 6, 5, 10, 3, 0, 150, 20, 150);
        
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(innerLeft, BorderLayout.WEST);
		
		return panel;
	}
	
	/**
	 * Builds the timing combos and the two check boxes in 14 label and field rows.
	 */
	private JComponent CreateOutputPanel(){
		
		// Items run from 0 to 99 and are saved as item text, so a loaded value is shown only if
		// its text equals an entry exactly.
		duplicateTime = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		doorRelease = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		alarmAfter = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		// Alarm duration has its own list and, unlike the others here, is saved and loaded by
		// index; the default picks index 99.
		alarmDuration = new MyComboboxCustom(StringUtil.getListShowStopAndAll(0, 99, "Time"), imageArrow,  FontUtil.fontNormal14);
		
		timeOffDisplay = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut2 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut3 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut4 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		
		timeOffOut1E37 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut2E37 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut1E39 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		timeOffOut2E39 = new MyComboboxCustom(StringUtil.getList(0, 99, true), imageArrow,  FontUtil.fontNormal14);
		
		autoDateTime = new JCheckBox();
		autoDateTime.setBackground(Color.WHITE);
        // The label is added inside the check box, as for Read Serial Card.
        autoDateTime.add(new MyLabelUI("     Auto Date/Time", FontUtil.fontNormal14));
        
        JPanel autoDateTimePanel = new JPanel(new SpringLayout());
        autoDateTimePanel.setBackground(Color.WHITE);
        autoDateTimePanel.add(autoDateTime);
        SpringUtilities.makeCompactGridSouthDif(autoDateTimePanel, 1, 1, -4, 0, 0, 0, 0, 0, 20);
		
        outOfService = new JCheckBox();
        outOfService.setBackground(Color.WHITE);
        outOfService.add(new MyLabelUI("     Out Of Service", FontUtil.fontNormal14));
        
        JPanel outOfServicePanel = new JPanel(new SpringLayout());
        outOfServicePanel.setBackground(Color.WHITE);
        outOfServicePanel.add(outOfService);
        SpringUtilities.makeCompactGridSouthDif(outOfServicePanel, 1, 1, -4, 0, 0, 0, 0, 0, 20);
        
		JPanel innerLeft = new JPanel(new SpringLayout());
		innerLeft.setBackground(Color.WHITE);
		
		innerLeft.add(new MyLabelUI("Duplicate Time (minute):", FontUtil.fontNormal14));
		innerLeft.add(duplicateTime);
		
		innerLeft.add(new MyLabelUI("Door Release (second):", FontUtil.fontNormal14));
		innerLeft.add(doorRelease);
		
		innerLeft.add(new MyLabelUI("Alarm After (second):", FontUtil.fontNormal14));
		innerLeft.add(alarmAfter);
		
		innerLeft.add(new MyLabelUI("Alarm Duration (second):", FontUtil.fontNormal14));
		innerLeft.add(alarmDuration);
		
		innerLeft.add(new MyLabelUI("Time Off Display (minute):", FontUtil.fontNormal14));
		innerLeft.add(timeOffDisplay);
		
		innerLeft.add(new MyLabelUI("Time Off Out2 (second):", FontUtil.fontNormal14));
	    innerLeft.add(timeOffOut2);
	     
	     innerLeft.add(new MyLabelUI("Time Off Out3 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut3);
	     
	     innerLeft.add(new MyLabelUI("Time Off Out4 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut4);
	     
	     innerLeft.add(new MyLabelUI("Time Off Out1 Event37 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut1E37);
	     
	     innerLeft.add(new MyLabelUI("Time Off Out2 Event37 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut2E37);
	     
	     innerLeft.add(new MyLabelUI("Time Off Out1 Event39 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut1E39);

	     innerLeft.add(new MyLabelUI("Time Off Out2 Event39 (second):", FontUtil.fontNormal14));
	     innerLeft.add(timeOffOut2E39);
	     
	     innerLeft.add(new MyLabelUI(""));
	     innerLeft.add(autoDateTimePanel);
	     
	     innerLeft.add(new MyLabelUI(""));
	     innerLeft.add(outOfServicePanel);
	     
	     SpringUtilities.makeCompactGridSouthDifXcolLast(innerLeft, 14, 2, 8, 5, 10, 3, 0, 120, 20, 150);
	     
	     JPanel panel = new JPanel(new BorderLayout());
	     panel.setBackground(Color.WHITE);
	     panel.add(innerLeft, BorderLayout.WEST);
	     
	     return panel;
	}
	
	

	/**
	 * Runs the command in the command field after a device is selected. "30" first validates the
	 * form and time grid, and "50" skips validation. When it goes ahead, the form is replaced by
	 * GuiCenter's result panel, the title gets a new Renew button, and the button row becomes a
	 * single button for the same command.
	 */
	private void SendCommand(){
		// Only the "30" checks can clear this; a clear means a dialog was shown or an error
		// reported, and nothing is sent here.
		boolean result = true;
		if(guiCenter.CheckSelectTAFF()){
			
			if(command.equals("30")){
				if(ValidateForm("Set")){
					// A non-negative value is the index of the first grid cell that needs
					// attention; -1 means none.
					int index = ValidateTime("Set");
					// The dialog's Yes listener clears the bad cells and sends the data itself,
					// and the other choice focuses the cell, so this call stops here.
					if(index >= 0){
						result = false;
						dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
								LabelUtil.dlg_warning_save_file,
		     					 "Wrong time format : If you want get along\n" +
		     					 "with set file. It will clear wrong time format."
		     					 ,ManageSetFileAndClearTextAction, new ManageEditAction(index), null);
						 dlgConfirm.setVisible(true);
					}
				}else{
					result = false;
				}
			}
			
			if(result){
				// Removes the old Renew or Back button at index 1 and puts a new Renew button
				// there.
				introPanel.remove(1);
				introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
				
				if(command.equals("30")){
					// Set passes the bytes built from the form; Get passes none.
					detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
				}else if(command.equals("50")){
					detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
				}
				
				resultPanel.removeAll();
				resultPanel.setBorder(new ShadowBorder());
				resultPanel.setBackground(Color.WHITE);
				resultPanel.add(detailPanel, BorderLayout.CENTER);
				
				btReNew.setVisible(true);
				
				// Index 0 is the old button row; the new row has only the button for the command
				// just run.
				panelBody.remove(0);
				panelBody.add(CreateButtonCommand(command), BorderLayout.PAGE_END);
			}
		}else{
			guiCenter.ShowDialogWarningSelectTAFF();
		}
		
	}
	/**
	 * Copies every widget into a FormatFileCRU and returns its bytes. Some fields are copied as
	 * item text, such as "05" for door release, and others as the selected index in decimal, so
	 * reordering a list changes the saved values. Check boxes become "1" when ticked and "0" when
	 * not.
	 */
	private byte[] GenerateDataRequest() {
		FormatFileCRU CRUconfig = new FormatFileCRU();
		
		CRUconfig.setSaveDigit(GetSaveDigit());
		CRUconfig.setMasterCard1(master1.getText().trim());
		CRUconfig.setMasterCard2(master2.getText().trim());
		CRUconfig.setMasterCard3(master3.getText().trim());
		CRUconfig.setMasterCard4(master4.getText().trim());
		CRUconfig.setMasterCard5(master5.getText().trim());
		CRUconfig.setCompareMode(Integer.toString(compareMode.getSelectedIndex()));
		CRUconfig.setDoorLock(doorRelease.getSelectedItem().toString());
		CRUconfig.setAlarmDoor(alarmAfter.getSelectedItem().toString());
		CRUconfig.setAlarmTime(Integer.toString(alarmDuration.getSelectedIndex()));
		CRUconfig.setCardPattern(GetCardPattern());
		CRUconfig.setDisplayDigit(GetDisplayDigit());
		CRUconfig.setCustomerCode(customerCode.getText().trim());
		CRUconfig.setStartDigit(startDigit.getSelectedItem().toString());
		CRUconfig.setIssueDigit(issueDigit.getSelectedItem().toString());
		CRUconfig.setDuplicateTime(duplicateTime.getSelectedItem().toString());
		CRUconfig.setWriteOnCard(Integer.toString(writeONCard.getSelectedIndex()));
		CRUconfig.setActiveKeyPad(Integer.toString(keyPadAndTouch.getSelectedIndex()));
		CRUconfig.setActiveKeyDuty(Integer.toString(keyDutyAndView.getSelectedIndex()));
		CRUconfig.setDisplayDuty(gTimeDuty.GetDisplayDuty());
		CRUconfig.setDutyTime(gTimeDuty.GetDutyTime());
		CRUconfig.setFingerIdentify(Integer.toString(fingerIdent.getSelectedIndex()));
		CRUconfig.setLanguage(Integer.toString(displayLanguage.getSelectedIndex()));
		CRUconfig.setKeyBeep(Integer.toString(keyBeep.getSelectedIndex()));
		CRUconfig.setDisplayBright(displayBright.getSelectedItem().toString());
		CRUconfig.setVolume(volume.getSelectedItem().toString());
		CRUconfig.setTimeOffDisplay(timeOffDisplay.getSelectedItem().toString());
		CRUconfig.setConfigGPRS(Integer.toString(gprsConfig.getSelectedIndex()));
		CRUconfig.setAlarmMode(Integer.toString(alarmMode.getSelectedIndex()));
		CRUconfig.setAccessMode(Integer.toString(accessMode.getSelectedIndex()));
		CRUconfig.setTimeOffOut2(timeOffOut2.getSelectedItem().toString());
		CRUconfig.setTimeOffOut3(timeOffOut3.getSelectedItem().toString());
		CRUconfig.setTimeOffOut4(timeOffOut4.getSelectedItem().toString());
		CRUconfig.setTimeOffOut1E37(timeOffOut1E37.getSelectedItem().toString());
		CRUconfig.setTimeOffOut2E37(timeOffOut2E37.getSelectedItem().toString());
		CRUconfig.setTimeOffOut1E39(timeOffOut1E39.getSelectedItem().toString());
		CRUconfig.setTimeOffOut2E39(timeOffOut2E39.getSelectedItem().toString());
		
		CRUconfig.setClockColorNormal(String.valueOf(clockNormal.getSelectedIndex()));
		CRUconfig.setClockColorUnlock(String.valueOf(clockUnlock.getSelectedIndex()));
		CRUconfig.setClockColorAlarm(String.valueOf(clockAlarm.getSelectedIndex()));
		
		// getText on a password field returns its text as a plain string.
		CRUconfig.setKeyCard(keyCard.getText());
		CRUconfig.setBlockID(blockID.getSelectedItem().toString());
		
		String auto_update_date_time = "0";
		if(autoDateTime.isSelected()) auto_update_date_time = "1";
		CRUconfig.setAutoSetDateTime(auto_update_date_time);
		
		String read_serial_card = "0";
		if(readSerial.isSelected()) read_serial_card = "1";
		CRUconfig.setReadSerialCard(read_serial_card);
		
		String out_of_service = "0";
		if(outOfService.isSelected()) out_of_service = "1";
		CRUconfig.setOutOfService(out_of_service);
		
		// FormatFileCRU builds the file bytes; the same bytes are saved to disk or sent to the
		// device.
		return CRUconfig.getDataCFG();
	}

	/**
	 * Loads a configuration file into the widgets. If checkFileOnly rejects the name, it fills
	 * defaults instead: "?" in every pattern cell, every digit ticked, empty text fields, a
	 * cleared duty grid, and preset combo values.
	 */
	private void SetValueToGUI(String fileName){
		
		if(!FileUtility.checkFileOnly(fileName)){
			// The loop runs over the pattern array's length and uses the same index on both check
			// box arrays, so all three must be the same length.
			for(int i = 0; i< cardPatternArray.length; i++){
				cardPatternArray[i].setText("?");
				displayDigit[i].setSelected(true);
				saveDigit[i].setSelected(true);
			}
			
			customerCode.setText("");
			master1.setText("");
			master2.setText("");
			master3.setText("");
			master4.setText("");
			master5.setText("");
			
			startDigit.setSelectedItem("01");
			issueDigit.setSelectedItem("01");
			
			compareMode.setSelectedIndex(1);
			writeONCard.setSelectedIndex(1);
			blockID.setSelectedItem("");
			keyCard.setText("");
			
			// The saved block ID and key card snapshot is reset with the fields, so
			// ManageChkKeyCard(true) later restores blanks.
			currentBlockID = "";
			currentKeyCard = "";
			
			gTimeDuty.ClearAll();
			gTimeDuty.GenerateDisplayDuty();
			
			fingerIdent.setSelectedIndex(1);
			keyPadAndTouch.setSelectedIndex(1);
			keyDutyAndView.setSelectedIndex(1);
			keyBeep.setSelectedIndex(1);
			volume.setSelectedItem("08");
			displayBright.setSelectedItem("08");
			displayLanguage.setSelectedIndex(0);
			
			clockNormal.setSelectedIndex(0);
			clockUnlock.setSelectedIndex(0);
			clockAlarm.setSelectedIndex(0);
			
			alarmMode.setSelectedIndex(0);
			accessMode.setSelectedIndex(0);
			gprsConfig.setSelectedIndex(0);
			
			duplicateTime.setSelectedItem("00");
			doorRelease.setSelectedItem("05");
			alarmAfter.setSelectedItem("15");
			// Index 99 assumes the alarm duration list has at least 100 entries; setSelectedIndex
			// throws for an index out of range.
			alarmDuration.setSelectedIndex(99);
			
			timeOffDisplay.setSelectedItem("05");
			timeOffOut2.setSelectedItem("05");
			timeOffOut3.setSelectedItem("05");
			timeOffOut4.setSelectedItem("05");
			
			timeOffOut1E37.setSelectedItem("05");
			timeOffOut2E37.setSelectedItem("05");
			timeOffOut1E39.setSelectedItem("05");
			timeOffOut2E39.setSelectedItem("05");
			
			readSerial.setSelected(false);
			autoDateTime.setSelected(true);
			outOfService.setSelected(false);
			return;
		}
		
		FormatFileCRU obj = new FormatFileCRU();
		// The whole file is read as bytes and parsed by FormatFileCRU before any widget changes.
		byte[] str = FileUtility.readFileToByte(fileName);
		obj.SetValuesToObj(str);
		
		SetConfigFileToGUI(obj); 		
	}
	
	/**
	 * Copies a parsed configuration into the widgets. A value that does not fit leaves that widget
	 * as it was, with no message. A null object changes nothing.
	 */
	private void SetConfigFileToGUI(FormatFileCRU obj){
		// ================================================================================================= Set Config File
		if(obj != null){
			// ------------------------------------------------------------------------------------------------------ Pattern
			for(int i = 0; i < cardPatternArray.length; i++){
				// Per position, a short or missing string leaves the pattern cell empty and the
				// digit unticked. For example, a display-digit string "YYN" ticks positions 0 and
				// 1, and 2 through 15 stay unticked.
				boolean chkDisplayDigit = false;
				boolean chkSaveDigit = false;
				String tmpCardPattern = "";
				String tmpDigitDisplay = "";
				String tmpSaveDigit = "";
				
				try{
					// substring(i, i + 1) throws once i passes the string's end; the catch keeps
					// the empty default.
					tmpCardPattern = obj.getCardPattern().substring(i, i + 1);
				}catch(Exception e){}
				cardPatternArray[i].setText(tmpCardPattern);
				
				try{
					tmpDigitDisplay = obj.getDisplayDigit().substring(i, i + 1);
				}catch(Exception e){
					tmpDigitDisplay = "N";
				}
				
				// Only "Y" ticks the box; any other letter leaves it clear.
				if(tmpDigitDisplay.equals("Y")) chkDisplayDigit = true;
				displayDigit[i].setSelected(chkDisplayDigit);
				
				
				try{
					tmpSaveDigit = obj.getSaveDigit().substring(i, i + 1);
				}catch(Exception e){
					tmpSaveDigit = "N";
				}
				if(tmpSaveDigit.equals("Y")) chkSaveDigit = true;
				saveDigit[i].setSelected(chkSaveDigit);
			}
			// ------------------------------------------------------------------------------------------------------ Card Setting
			if(obj.getCustomerCode().equals("***")){
				customerCode.setText("");
			}else{
				customerCode.setText(obj.getCustomerCode().trim());
			}
			
			master1.setText(obj.getMasterCard1().trim());
			master2.setText(obj.getMasterCard2().trim());
			master3.setText(obj.getMasterCard3().trim());
			master4.setText(obj.getMasterCard4().trim());
			master5.setText(obj.getMasterCard5().trim());
			
			startDigit.setSelectedItem(obj.getStartDigit());  
			issueDigit.setSelectedItem(obj.getIssueDigit());  
			
			// Any parse or index failure is ignored, keeping the previous selection.
			try{
				compareMode.setSelectedIndex(Integer.parseInt(obj.getCompareMode()));
			}catch(Exception e){}
			
			try{
				writeONCard.setSelectedIndex(Integer.parseInt(obj.getWriteOnCard()));
			}catch(Exception e){}
			
			// getBlockIDToGUI must give text equal to a blockID entry, or the combo keeps its
			// previous selection.
			blockID.setSelectedItem(obj.getBlockIDToGUI());  
			// "******" and "" are both shown as an empty key card.
			if(obj.getKeyCardGUI().equals("******") || obj.getKeyCardGUI().equals("")){
				keyCard.setText("");
			}else{
				keyCard.setText(obj.getKeyCardGUI());
			}
			
			// Taken after the fields are set, so the snapshot matches what the user sees.
			currentBlockID = blockID.getSelectedItem().toString();
			currentKeyCard = keyCard.getText().trim();
			// ------------------------------------------------------------------------------------------------------ Duty Time
			gTimeDuty.SetDutyDisplay(obj.getDisplayDuty());
			gTimeDuty.SetDuty1Time1(obj.getDuty1Time1());
			gTimeDuty.SetDuty1Time2(obj.getDuty1Time2());
			gTimeDuty.SetDuty1Time3(obj.getDuty1Time3());
			gTimeDuty.SetDuty1Time4(obj.getDuty1Time4());
			gTimeDuty.SetDuty1Time5(obj.getDuty1Time5());
			
			gTimeDuty.SetDuty2Time1(obj.getDuty2Time1());
			gTimeDuty.SetDuty2Time2(obj.getDuty2Time2());
			gTimeDuty.SetDuty2Time3(obj.getDuty2Time3());
			gTimeDuty.SetDuty2Time4(obj.getDuty2Time4());
			gTimeDuty.SetDuty2Time5(obj.getDuty2Time5());
			
			gTimeDuty.SetDuty3Time1(obj.getDuty3Time1());
			gTimeDuty.SetDuty3Time2(obj.getDuty3Time2());
			gTimeDuty.SetDuty3Time3(obj.getDuty3Time3());
			gTimeDuty.SetDuty3Time4(obj.getDuty3Time4());
			gTimeDuty.SetDuty3Time5(obj.getDuty3Time5());
			
			gTimeDuty.SetDuty4Time1(obj.getDuty4Time1());
			gTimeDuty.SetDuty4Time2(obj.getDuty4Time2());
			gTimeDuty.SetDuty4Time3(obj.getDuty4Time3());
			gTimeDuty.SetDuty4Time4(obj.getDuty4Time4());
			gTimeDuty.SetDuty4Time5(obj.getDuty4Time5());
			// ------------------------------------------------------------------------------------------------------ Option
			try{
				fingerIdent.setSelectedIndex(Integer.parseInt(obj.getFingerIdentify()));
			}catch(Exception e){}
			
			try{
				keyPadAndTouch.setSelectedIndex(Integer.parseInt(obj.getActiveKeyPad()));
			}catch(Exception e){}
			
			try{
				keyDutyAndView.setSelectedIndex(Integer.parseInt(obj.getActiveKeyDuty()));
			}catch(Exception e){}
			
			try{
				keyBeep.setSelectedIndex(Integer.parseInt(obj.getKeyBeep()));
			}catch(Exception e){}
			
			// Volume and brightness are matched by item text, like the output timings below.
			volume.setSelectedItem(obj.getVolume());
			displayBright.setSelectedItem(obj.getDisplayBright());
			
			try{
				displayLanguage.setSelectedIndex(Integer.parseInt(obj.getLanguage()));
			}catch(Exception e){}
			
			try{
				clockNormal.setSelectedIndex(Integer.parseInt(obj.getClockColorNormal()));
			}catch(Exception e){}
			
			try{
				clockUnlock.setSelectedIndex(Integer.parseInt(obj.getClockColorUnlock()));
			}catch(Exception e){}
			
			try{
				clockAlarm.setSelectedIndex(Integer.parseInt(obj.getClockColorAlarm()));
			}catch(Exception e){}
			
			try{
				alarmMode.setSelectedIndex(Integer.parseInt(obj.getAlarmMode()));
			}catch(Exception e){}
			
			try{
				accessMode.setSelectedIndex(Integer.parseInt(obj.getAccessMode()));
			}catch(Exception e){}
			
			try{
				gprsConfig.setSelectedIndex(Integer.parseInt(obj.getConfigGPRS()));
			}catch(Exception e){}
			// ------------------------------------------------------------------------------------------------------ Output
			duplicateTime.setSelectedItem(obj.getDuplicateTime()); 
			doorRelease.setSelectedItem(obj.getDoorLock()); 
			alarmAfter.setSelectedItem(obj.getAlarmDoor());
			
			try{
				alarmDuration.setSelectedIndex(Integer.parseInt(obj.getAlarmTime()));
			}catch(Exception e){}
			
			timeOffDisplay.setSelectedItem(obj.getTimeOffDisplay()); 
			
			timeOffOut2.setSelectedItem(obj.getTimeOffOut2());
			timeOffOut3.setSelectedItem(obj.getTimeOffOut3());
			timeOffOut4.setSelectedItem(obj.getTimeOffOut4());

			timeOffOut1E37.setSelectedItem(obj.getTimeOffOut1E37());
			timeOffOut2E37.setSelectedItem(obj.getTimeOffOut2E37());
			
			timeOffOut1E39.setSelectedItem(obj.getTimeOffOut1E39());
			timeOffOut2E39.setSelectedItem(obj.getTimeOffOut2E39());
			
			// Only "0" clears a box; any other value ticks it.
			if(obj.getAutoSetDateTime().equals("0")){
				autoDateTime.setSelected(false);
			}else{
				autoDateTime.setSelected(true);
			}
			
			if(obj.getReadSerialCard().equals("0")){
				readSerial.setSelected(false);
			}else{
				readSerial.setSelected(true);
			}
			
			if(obj.getOutOfService().equals("0")){
				outOfService.setSelected(false);
			}else{
				outOfService.setSelected(true);
			}
		}
	}
	
	
	/**
	 * Gives one letter per save check box, "Y" when ticked and "N" when not; for 16 boxes the
	 * string is 16 letters long.
	 */
	private String GetSaveDigit(){
		String result = "";
		for(int i = 0; i < saveDigit.length; i++){
			if(saveDigit[i].isSelected()){
				result += "Y";
			}else{
				result += "N";
			}
		}
		return result;
	}
	
	/**
	 * Joins the pattern cells in order, using a space for a blank or whitespace-only cell; for
	 * cells "1", "" and "?" the result is "1 ?".
	 */
	private String GetCardPattern(){
		String result = "";
		for(int i = 0; i < cardPatternArray.length; i++){
			if(cardPatternArray[i].getText().trim().length() == 0){
				result += ' ';
			}else{
				result += cardPatternArray[i].getText();
			}
			
		}
		
		return result;
		
	}
	
	/**
	 * Gives "Y" or "N" per display check box, in the same position order as the pattern.
	 */
	private String GetDisplayDigit(){
		String result = "";
		for(int i = 0; i < displayDigit.length; i++){
			if(displayDigit[i].isSelected()){
				result += "Y";
			}else{
				result += "N";
			}
		}
		return result;
	}
	
	/**
	 * Clears only the grid cells for which CheckValuesColums returns 2; ValidateForm uses the same
	 * call, where 1 marks a cell to check.
	 */
	private void ClearGridTimeDuty(){
		for(int i = 0; i < 4; i++){
			for(int j = 0; j < 5; j++){
				int res = gTimeDuty.CheckValuesColums(i, j);
				if(res == 2){
					gTimeDuty.ClearComponent(i, j);
				}
			}
		}
	}
	
	/**
	 * true puts back the block ID and key card kept at load time. false blanks both, makes blockID
	 * editable and gives it a ComboboxPanelEditor.
	 */
	private void ManageChkKeyCard(boolean isStatus){
		Color fg = null;
		Color bg = null;
		if(isStatus){
			bg = Color.WHITE;
			fg = new Color(51, 51, 51);
			blockID.setSelectedItem(currentBlockID);
			keyCard.setText(currentKeyCard); 
		}else{
			bg = this.getBackground();
			fg = Color.GRAY;
			
			blockID.setEditable(true);  
			blockID.setSelectedItem("");
			keyCard.setText("");
			
			ComboboxPanelEditor editor = new ComboboxPanelEditor(blockID, FontUtil.fontNormal14);
			blockID.setEditor(editor);
		}
	}
	
	/**
	 * Checks the form in order: customer code length, then a key card when a block ID is chosen,
	 * then each duty's times. The first failure shows a warning, focuses the field and returns
	 * false. The action "Save" or "Set" only picks the message wording.
	 */
	private boolean ValidateForm(String action){
		boolean result = true;
		String title = "";
		String msg = "";
		
		int lengthCustomerCode = customerCode.getText().trim().length();
		// Lengths 1 and 2 fail; for example "AB" is rejected, while "" and "ABC" pass.
		if(lengthCustomerCode > 0 && lengthCustomerCode < 3){
			if(action.equals("Save")){
				title = LabelUtil.dlg_err_save_file;
				msg = "Can't save configuration file : \n" +
					  "please insert 3 charactor or empty.";
			}else if(action.equals("Set")){
				title = LabelUtil.dlg_err_set_file;
				msg = "Can't set configuration file :,\n" +
					  "please insert 3 charactor or empty.";
			}
			customerCode.grabFocus();
			Dialogbox.createDialogWarning(frame, title, msg);
			return false;
		}
		
		String tmpBlockID = blockID.getSelectedItem().toString();
		tmpBlockID = tmpBlockID.trim();
		// A blank block ID needs no key card; any chosen ID requires a non-empty one.
		if(tmpBlockID.length() != 0){
			if(keyCard.getText().trim().length() == 0){
				if(action.equals("Save")){
					title = LabelUtil.dlg_err_save_file;
					msg = "Can't save configuration file : Please\n" +
							"insert key card";
				}else if(action.equals("Set")){
					title = LabelUtil.dlg_err_set_file;
					msg = "Can't set configuration file : Please\n" +
							"insert key card";
				}
				
				keyCard.grabFocus();
				Dialogbox.createDialogWarning(frame, title , msg);
				return false;
			}
		}
		
		boolean 
		isChkTime = true,
		isFirst   = true,
		isOverlap = true;
		int[] timeArray = null;
		for(int i = 0; i < 4; i++){
			// Each duty key's ranges must follow one another: a range starts after the end of the
			// key's range before it.
			isFirst = true;
			for(int j = 0; j < 5; j++){
				int res = gTimeDuty.CheckValuesColums(i, j);
				switch(res){
				case 1:
					// A cell with a bad time format makes isChkTime false, and the message below
					// is shown for it.
					isChkTime = gTimeDuty.CheckTime(i, j);
					if(isChkTime){
						if(isFirst){
							isFirst = false;
						}else{
							// Compares what GetAfter gives with true for this range against the
							// value kept from the previous range with false.
							isOverlap = checkOverlabTime(timeArray, gTimeDuty.GetAfter(i, j, true), action);
						}
						// Kept for the next range in this row.
						timeArray = gTimeDuty.GetAfter(i, j, false);
					}
					break;
				default:
					break;
				}
				
				if(!isChkTime){
					if(action.equals("Save")){
						title = "Error File Save";
						msg = "Can't save configuration file !,\n" +
								"Overlap time please change data.";
					}else if(action.equals("Set")){
						title = "Error File Set";
						msg = "Can't set configuration file !,\n" +
								"Overlap time please change data.";
					}
					Dialogbox.createDialogWarning(frame, title, msg);
					gTimeDuty.SetFocus(i, j);
					return false;
				}
				
				// checkOverlabTime has already shown its own warning, so only focus moves here.
				if(!isOverlap){
					gTimeDuty.SetFocus(i, j);
					return false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Scans the duty rows 0 to 3 and times 0 to 4, and returns the first non-negative result of
	 * CheckEmptyValuesColums, or -1. ManageEditAction uses the result as an index into
	 * txtArrCouse, so it must fall within 0 to 83.
	 */
	private int ValidateTime(String action){
		int index = -1;
		
		for(int i = 0; i < 4; i++){
			for(int j = 0; j < 5; j++){
				int res = gTimeDuty.CheckEmptyValuesColums(i, j);
				if(res >= 0){
					return res;
				}
			}
		}
		return index;
	}
	
	/**
	 * Each array is read as hour then minute; one that is null or not of length 2 counts as 00:00.
	 * The check fails, and shows a warning, when the current time is not later than the old one.
	 */
	private boolean checkOverlabTime(int[] timeOldArray, int[] timeCurrentArray, String action){
		boolean result = true;
		
		int
		h1 = 0,
		h2	= 0,
		m1 = 0,
		m2 = 0;
		
		if(timeOldArray != null && timeOldArray.length == 2){
			h1 = timeOldArray[0];
			m1 = timeOldArray[1];
		}
		
		if(timeCurrentArray != null && timeCurrentArray.length == 2){
			h2 = timeCurrentArray[0];
			m2 = timeCurrentArray[1];
		}
		
		String title = "";
		String msg = "";
		
		// Example with an old value of 08:30: 07:59 fails on the hour, 08:30 fails on the minute,
		// 08:31 passes, and 09:00 passes without looking at minutes.
		if(h2 <= h1){
			if(action.equals("Save")){
				title = "Error File Save";
				msg = "Can't save configuration file !,\n" +
						"Overlap time please change data.";
			}else if(action.equals("Set")){
				title = "Error File Set";
				msg = "Can't set configuration file !,\n" +
						"Overlap time please change data.";
			}
			
			if(h2 < h1){
				result = false;
				Dialogbox.createDialogWarning(frame, title, msg);
			}else{
				if(m2 <= m1){
					result = false;
					Dialogbox.createDialogWarning(frame, title, msg);
				}
			}
		}
		return result;
	}
	
	/**
	 * Shared by the compare mode combo: index 0 enables Read Serial Card with dark text, and every
	 * other index disables and greys it. The tick is left as it is, so GenerateDataRequest still
	 * reads it.
	 */
	ActionListener ChkReadSerialAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox comboBox = (JComboBox) e.getSource();
			int index = comboBox.getSelectedIndex();
			
			boolean isEnabel = false;
			Color fgFont = new Color(153, 153, 153);
			
			switch (index) {
			case 0: 
				isEnabel = true;
				fgFont = new Color(51, 51, 51);
				break;
			}
			
			readSerial.setEnabled(isEnabel);
			labelChkReadSerial.setForeground(fgFont);
		}
	};

	/**
	 * SELECTED restores the saved block ID and key card; any other state change blanks them
	 * through ManageChkKeyCard(false).
	 */
	ItemListener chkKeyCardItem = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			int state = e.getStateChange();
			if (state == ItemEvent.SELECTED) {
				ManageChkKeyCard(true);
			} else {
				ManageChkKeyCard(false);
			}
		}
	};
	
	
	/**
	 * Closes the connect prompt, and if GuiCenter manages to connect, runs SendCommand with the
	 * command the Get or Set press already stored.
	 */
	ActionListener AutoConnection =  new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()){
				SendCommand();		
			}
			
		}
		
	};
	
	/**
	 * Closes the confirm dialog, then resets the form through SetValueToGUI with an empty name.
	 */
	ActionListener ManageDefaultFileAction = new ActionListener() {		//Manage Default File Action
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			SetValueToGUI("");
		}
	};
	
	ActionListener ManageOpenFileAction = new ActionListener() {		//Manage Open File Action
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// Checks the file first, so a missing file shows an error instead of quietly resetting
			// the form to defaults.
			String fileNameCFG = fileIO.getCurPath() + "MURD67.CFG";
			if(FileUtility.checkFileOnly(fileNameCFG)){
				SetValueToGUI(fileNameCFG);
			}else{
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file
						,LabelUtil.msg_err_open_file);
			}
		}
	};
	
	ActionListener ManageSaveFileAction = new ActionListener() {		//Manage Save File Action
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// Overwrites MURD67.CFG in the current path with the bytes built from the form.
			FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", GenerateDataRequest());
		}
	};
	
	/**
	 * Dispatches on the action command set in CreateButton and CreateButtonCommand. Default, Open
	 * and Save ask for confirmation first, and Save validates before asking. Get and Set store the
	 * command, then send at once when connected, or first offer to connect.
	 */
	ActionListener buttonAction = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			if(cmdAction.equals("Default")){
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
													LabelUtil.dlg_confirm_open_file, LabelUtil.msg_confirm_default
													,ManageDefaultFileAction, null, null);
				dlgConfirm.setVisible(true);
			}else if(cmdAction.equals("Open")){
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
						LabelUtil.dlg_confirm_open_file, LabelUtil.msg_confirm_currently
						,ManageOpenFileAction, null, null);

				dlgConfirm.setVisible(true);
			}else if(cmdAction.equals("Save")){
				if(ValidateForm(cmdAction)){
					int index = ValidateTime(cmdAction);
					// A cell needs attention: the dialog offers clearing such cells and saving, or
					// going back to edit that cell.
					if(index >= 0){
						 dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
		     					LabelUtil.dlg_warning_save_file,
		     					 "Wrong time format : If you want get along\n" +
		     					 "with save file. It will clear wrong time format."
		     					 ,ManageSaveFileAndClearTextAction, new ManageEditAction(index), null);
						 dlgConfirm.setVisible(true);
					}else{
						dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
		     					LabelUtil.dlg_confirm_save_file, LabelUtil.msg_confirm_save
		     					 ,ManageSaveFileAction, null, null);
						dlgConfirm.setVisible(true);
					}
				}
			}else if(cmdAction.equals("Get")){
				// Must be stored before the connection check, because AutoConnection calls
				// SendCommand later and reads this field.
				command = "50";
				if(guiCenter.checkConnectionTAFF()){
					SendCommand();
				}else{
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
							LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect
							 ,AutoConnection, null, null);
					dlgConfirm.setVisible(true);
				}
			}else if(cmdAction.equals("Set")){
				command = "30";
				if(guiCenter.checkConnectionTAFF()){
					SendCommand();
				}else{
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
							LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect
							 ,AutoConnection, null, null);
					dlgConfirm.setVisible(true);
				}
			}
		}
	};
	
	/**
	 * Clears the flagged grid cells before building the bytes, so the cleared values are what gets
	 * written; this path saves without a second confirmation.
	 */
	ActionListener ManageSaveFileAndClearTextAction = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			ClearGridTimeDuty();
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", GenerateDataRequest());
		}
	};
	
	/**
	 * Clears the flagged cells, sends the form with the stored command, and then does the same
	 * panel, Renew button and button row swap as a successful SendCommand.
	 */
	ActionListener ManageSetFileAndClearTextAction = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			ClearGridTimeDuty();
			
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.removeAll();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// The panel's children changed after it was shown, so it must be laid out again to
			// show the new panel.
			resultPanel.invalidate();
			resultPanel.validate();
			introPanel.remove(1);
			introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
			btReNew.setVisible(true);
			
			panelBody.remove(0);
			panelBody.add(CreateButtonCommand(command), BorderLayout.PAGE_END);
		}
	};

	/**
	 * Handler for the Renew button: rebuilds the form with new widgets, restores the five-button
	 * row, hides Renew and reloads MURD67.CFG from the current path.
	 */
	class NewMenuAction extends AbstractAction  {
		protected NewMenuAction(){
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			resultPanel.removeAll();
			
			// New widgets replace every field, so the reload below fills the new form and not the
			// discarded one.
			detailPanel = (JPanel) CreateConfigurationPanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(false);
			
			panelBody.remove(0);
			panelBody.add(CreateButton(), BorderLayout.PAGE_END);
			
			// Loading must come after the rebuild, since SetValueToGUI writes to the field
			// widgets.
			SetValueToGUI(fileIO.getCurPath() + "MURD67.CFG");
		}
		
	}
	
	/**
	 * Handler for the Back button in client mode: asks GuiCenter to show the table for the current
	 * command and clear its text mouse listener.
	 */
	class BackAction extends AbstractAction  {
		protected BackAction(){
			super("BackAction");
		}
		
		public void actionPerformed(ActionEvent e) {
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}

	/**
	 * The "edit" choice of the wrong-time dialog; index is the cell ValidateTime reported.
	 */
	class ManageEditAction extends AbstractAction  {
		private int index = -1;
		protected ManageEditAction(int index){
			super("ManageEditAction");
			this.index = index;
		}
		
		/**
		 * Closes the dialog and moves focus to the reported grid cell so it can be corrected.
		 */
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			txtArrCouse[index].grabFocus();
		}
	}
}
