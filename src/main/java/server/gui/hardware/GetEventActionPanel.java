/*
 * Builds the panel for the get-event command in the same shape as the employee-list panel: a title
 * row with a hidden back button, a shadowed result area and a command button, all inside a
 * closable PanelBasicClose. The result area starts with one of three things: a JTable passed in, a
 * client's event table, or the panel GuiCenter returns for the command. The client's event table
 * takes its headers from EventActionDB and its rows from fileIO.readEventFile, and its header text
 * is drawn in bold. When the command button is pressed, the connection is checked, an automatic
 * connect is offered if needed, and fresh GuiCenter output is then swapped into the shared
 * resultPanel. The back button is shown only in the client view and passes the command back to
 * GuiCenter.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.data.EventActionDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class GetEventActionPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	private String command = null;
	
	private JFrame frame = null;
	/**
	 * Replaced each time the connect prompt opens; AutoConnection closes whichever dialog this
	 * refers to at that moment.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * Always the child currently in resultPanel; SendCommand removes it by this reference before
	 * adding a new one.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Built in CreateButtonBack, which CreateBody calls ahead of CreateDetails, so the client
	 * branch can show it without a null check.
	 */
	private JButton btBack = null;
	/**
	 * Set only by the client constructor; CreateDetails reads it to build the event table from
	 * that client's file.
	 */
	private String client = null;
	/**
	 * Set only by the table constructor; CreateDetails checks it before client, so it wins if both
	 * were ever set.
	 */
	private JTable table = null;
	
	public GetEventActionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		// Instance initializers for CommandAction and AutoConnection run before this body, so
		// CreateButton receives a listener that is already built.
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Like the first constructor but stores client, so the panel opens on that client's event
	 * table with the back button showing.
	 */
	public GetEventActionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Like the first constructor but stores a prepared table, which is wrapped and shown without
	 * loading any data.
	 */
	public GetEventActionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		frame = guiCenter.getFrame();		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuGetEvent;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		// ----------------------------------------------------
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("get-event.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// Must come before CreateDetails on the line below, since CreateDetails may call
		// btBack.setVisible.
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
		// A supplied table wins, then a client file, then GuiCenter's command output; for example,
		// a client with a null table gives the file view and a visible back button.
		if(table != null){
			detailPanel = (JPanel) CreateTablePanel(table); 
		}else{
			if(client != null){
				detailPanel = (JPanel) CreateTablePanel((JTable) CreateTableData(client));
				btBack.setVisible(true);
			}else{
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			}
		}
		
		// Long-lived container: later refreshes in SendCommand replace only its center component,
		// not the container itself.
		resultPanel = new JPanel(new BorderLayout()); 
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
	
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetEvent, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuGetEvent);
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
        btBack.setName("Back to Get Event Action File Report");
        // Stays hidden unless CreateDetails takes the client branch.
        btBack.setVisible(false);
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
        
		return btBack;
	}
	
    private JComponent CreateTablePanel(JTable table){
    	// Scroll bars appear only on overflow; TableBorder gets a bottom inset of 1 and zero
    	// elsewhere.
    	JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		
        return panelBody;
    }

    private JComponent CreateTableData(String client){
    	EventActionDB eventActionDB = new EventActionDB(fileIO.getPathXML());

    	// Column headers come from the event definitions loaded from the XML path, so the column
    	// count follows that data rather than a fixed list.
    	String[] columnNames = eventActionDB.getColumnNamesSet();
    	Object[][] data = null;
    	if(client != null){
    		// Rows come straight from readEventFile for this client; if client were null, data
    		// would stay null and go to the model as it is.
    		data = fileIO.readEventFile(client);
    	}
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		// Widths are set for as many columns as EventActionDB returned, under the "Event_Get"
		// sizing key.
		table.initColumnSizes("Event_Get", columnNames.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Turning off auto-create keeps these sized columns if the model's structure changes
		// later.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
	
		JTableHeader header = table.getTableHeader();
		// The bold font is derived once here and reused for every header cell instead of being
		// derived again on each paint.
		final Font boldFont = header.getFont().deriveFont(Font.BOLD);
		// The original renderer is captured before the default is replaced; delegating to
		// header.getDefaultRenderer() inside the new renderer would call itself without end.
		final TableCellRenderer headerRenderer = header.getDefaultRenderer();
		header.setDefaultRenderer(new TableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		    	// Inherit the colors and font from the header component
		    	Component comp = headerRenderer.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		    	
		    	// Configure the cell label
		    	JLabel cellSpacingLabel = (JLabel)comp;
		    	cellSpacingLabel.setFont( boldFont );
		    	// The outer empty border has zero insets, so the label keeps the spacing and look
		    	// of the border the default renderer gave it.
		    	cellSpacingLabel.setBorder(new CompoundBorder(
		    	new EmptyBorder(new Insets(0,0,0,0)),
		    	cellSpacingLabel.getBorder()));
			
		    	return comp;
			}
		});

		return table;
    }
    
	private void SendCommand(){
		// Proceeds only if CheckSelectTAFF passes; otherwise a selection warning appears and the
		// shown table stays.
		if(guiCenter.CheckSelectTAFF()){
    		resultPanel.remove(detailPanel);
    		detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
    		resultPanel.add(detailPanel, BorderLayout.CENTER);
    		// Re-laying out after the swap is needed so the new child is sized and painted in
    		// place of the removed one.
    		resultPanel.invalidate();
    		resultPanel.validate();
    		// Live output replaces the client file view here, so going back no longer applies.
    		btBack.setVisible(false);
    	}else{
    		guiCenter.ShowDialogWarningSelectTAFF();
    	}
	}
	
	/**
	 * If checkConnectionTAFF fails, it shows a confirm dialog instead of sending, and that
	 * dialog's confirm action is AutoConnection.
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
  	 * Disposes the prompt before trying GenerateAutoConnect, and refreshes only when that returns
  	 * true.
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
     * Action for the back button: it hands this panel's command to GuiCenter.GenerateTableCommand,
     * then calls ClearTextMouseListener.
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
