/*
 * Builds the panel for the employee-list command: a title row with a hidden back button, a
 * shadowed result area and a command button, all placed inside a closable PanelBasicClose. The
 * constructor chosen decides what the result area shows first: a JTable passed in, a table read
 * from a client's EMPLOYEE_LIST.txt, or the panel GuiCenter returns for the command. When the
 * command button is pressed, the connection is checked and an automatic connect is offered if the
 * check fails. A fresh GuiCenter result then replaces the content of the shared resultPanel. The
 * back button is shown only for the client file view and passes the command back to GuiCenter.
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class GetEmployeeListPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	
	private JFrame frame = null;
	/**
	 * Set each time the connect prompt opens; AutoConnection hides and disposes whichever dialog
	 * this holds at that moment.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * The exact component now inside resultPanel; SendCommand removes it by this reference, so the
	 * field must always match what was added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Created in CreateButtonBack, which CreateBody calls before CreateDetails, so CreateDetails
	 * can safely call setVisible on it.
	 */
	private JButton btBack = null;
	/**
	 * Non-null only through the client constructor; it selects the file-backed table in
	 * CreateDetails.
	 */
	private String client = null;
	/**
	 * Non-null only through the table constructor; it takes precedence over client when
	 * CreateDetails picks the content.
	 */
	private JTable table = null;
	
	public GetEmployeeListPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		// Field initializers, including CommandAction and AutoConnection, have already run at this
		// point, so CreateButton attaches a non-null listener.
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Same as the first constructor but keeps client, so the panel opens on that client's stored
	 * employee list with the back button visible.
	 */
	public GetEmployeeListPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Same as the first constructor but keeps a ready-made table, which is shown as given without
	 * reading a file or asking GuiCenter.
	 */
	public GetEmployeeListPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuGetEmployeeList;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		// ----------------------------------------------------
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-get.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// Must run before CreateDetails below: the client branch there calls btBack.setVisible and
		// would fail on a null button.
		introPanel.add(CreateButtonBack(), BorderLayout.EAST);
		// ----------------------------------------------------
		JPanel panelDetail = new JPanel();
		panelDetail.setLayout(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		// ----------------------------------------------------
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}
	
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// Order of precedence is table, then client, then a live GuiCenter result; with both
		// fields null the area opens on CallResultCommandPanel's output for command.
		if(table != null){
			detailPanel = (JPanel) CreateTablePanel(table); 
		}else{
			if(client != null){
				detailPanel = (JPanel) CreateTablePanel((JTable) CreateTableData(client));
				// Only the file-backed view shows the back button; SendCommand hides it again once
				// a live result replaces the table.
				btBack.setVisible(true);
			}else{
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			}
		}
		
		// This wrapper outlives detailPanel, because SendCommand keeps it and swaps only its
		// center child.
		resultPanel = new JPanel(new BorderLayout()); 
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
	
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetEmployeeList, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuGetEmployeeList);
		btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1,				// rows, cols
                           				  	  	100,
                           				  	  	5, 5,
                           				  	  	0,
                           				  	  	10, 
                           				  	  	15,
                           				  	  	25,
                           				  	  	165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}

	private JComponent CreateButtonBack() {
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor = new Accessory();
        btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true, 
        													URLUtil.createImageIcon(getClass(), "go-back.png", true), 
        													URLUtil.createImageIcon(getClass(), "go-back.png", true), "", 
        													FontUtil.fontNormal14, 
        													Color.WHITE, 
        													Color.BLACK, 
        													empBorder, 
        													empOutlineBorder, 
        													-3,
        													false);
        btBack.setName("Back to Get Employee List File Report");
        // Hidden by default; only the client branch of CreateDetails makes it visible.
        btBack.setVisible(false);
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
        
		return btBack;
	}

    private JComponent CreateTablePanel(JTable table){
    	// Each scroll bar appears only when the table outgrows the view; the border has a 1-pixel
    	// bottom inset and no other inset.
    	JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		
        return panelBody;
    }
    
    private JComponent CreateTableData(String client){
    	// The path is the data folder, then the client name, a backslash and EMPLOYEE_LIST.txt;
    	// the content is split on carriage returns into one record per piece.
    	String[] dataList = FileUtility.readLineFileToString(fileIO.getPathDATA() + client + "\\" + "EMPLOYEE_LIST.txt").split("\r");
    	int countList = dataList.length;

    	Object[] columnNames = {"No.", 
				    			"Employee ID", 
				    			"Last Update"};

    	// One row per split piece, so the row count equals the record count even when some records
    	// are too short to fill a row.
    	Object[][] data = new Object[countList][columnNames.length];
		if((client != null) && (dataList != null)){
			for(int i=0; i<dataList.length; i++){
				String tmp = dataList[i];
				// Each record: 16-character employee ID followed by a 14-character timestamp
				if(tmp.length() >= 30){
					// A record shorter than 30 characters leaves its row all null, and numbering
					// follows the index, so the record at index 2 is shown as No. 3 whatever came
					// before it.
					data[i][0] = i + 1;
					data[i][1] = tmp.substring(0,16);
					// For a 32-character record, characters 0 to 15 become the ID, characters 16
					// to 29 go to DatetimeUtil, and the last two characters are ignored.
					data[i][2] = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(16,30), true);
				}
			}
		}
		
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("EmployeeList_Get", columnNames.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-create turned off, a later change to the model's structure does not rebuild
		// the columns sized above.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);

		return table;
    }
    
	/**
	 * Refreshes only when CheckSelectTAFF passes; otherwise it shows the selection warning and
	 * leaves the current view as it is.
	 */
	private void SendCommand(){
		if(guiCenter.CheckSelectTAFF()){
    		resultPanel.remove(detailPanel);
    		detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
    		resultPanel.add(detailPanel, BorderLayout.CENTER);
    		// invalidate followed by validate makes the layout take in the new child; without it
    		// the area can stay drawn with the old content or size.
    		resultPanel.invalidate();
    		resultPanel.validate();
    		// The new content is a live result rather than a client file, so the back button has
    		// nothing to return to.
    		btBack.setVisible(false);
    	}else{
    		guiCenter.ShowDialogWarningSelectTAFF();
    	}
	}
	
	/**
	 * Calls SendCommand at once when checkConnectionTAFF passes; otherwise it opens a confirm
	 * dialog whose confirm action is AutoConnection.
	 */
	ActionListener CommandAction = new ActionListener(){
  		public void actionPerformed(ActionEvent e) {
  			if(guiCenter.checkConnectionTAFF()){
  	    		SendCommand();
  			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
  			}
   		}
  	};
  	
  	/**
  	 * Closes the prompt first, then sends the command only if GenerateAutoConnect returns true; on
  	 * false nothing more happens here.
  	 */
  	ActionListener AutoConnection = new ActionListener(){
   		public void actionPerformed(ActionEvent e) {
   			dlgConfirm.setVisible(false);
   			dlgConfirm.dispose();
   			if(guiCenter.GenerateAutoConnect()){
   	    		SendCommand();
   			}
   		}
    };
        
    /**
     * Bound to the back button; it passes this panel's command to GuiCenter.GenerateTableCommand
     * and then calls ClearTextMouseListener.
     */
    class BackAction extends AbstractAction{
		protected BackAction(){
			super("BackAction");
		}
		// =================================================================
		// Method for Action Command 
		// =================================================================
		public void actionPerformed(ActionEvent e) {
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}

}
