/*
 * A Swing panel that runs one of two commands chosen by the constructor's command string, "88"
 * (titled menuGetIDUserAdmin) or "87" (titled menuDelIDUserAdmin). Under "88" it shows a given
 * table or GuiCenter's result panel above a single send button. Under "87" it reads the client's
 * ListAdmin.txt into a table of radio buttons with a delete button, then sends the chosen entry
 * and shows the reply with a back button. Every send first checks GuiCenter's connection and
 * offers an auto-connect dialog when it is down. The mutable fields command, detailPanel,
 * resultPanel, introPanel and bottomPanel let the action handlers swap content in place.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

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
import server.utility.gui.JRadiobuttonCellEditor;
import server.utility.gui.JRadiobuttonCellRenderExtends;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

@SuppressWarnings("serial")
public class GetIDUserAdminPanel extends JPanel{

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
		
	/**
	 * Parent for the connect and delete-confirm dialogs, taken from GuiCenter in each constructor.
	 */
	private JFrame frame = null;
	/**
	 * Folder name under fileIO's data path that holds ListAdmin.txt; only the "87" list and its
	 * send use it, so the three-argument constructors leave it null.
	 */
	private String client = null;
	private JDialog dlgConfirm = null, dlgConfirmDel = null;
	private JPanel introPanel = null, detailPanel = null, resultPanel = null, bottomPanel = null;
	
	private JButton btBackIndex = null, btBack = null;
	private JRadioButton[] radioButton = null;
	private ButtonGroup radioGroup = null;
	private JTable table = null;
	/**
	 * Set by CreateIDUserAdminPanel and read by CreateButton to decide whether a delete button is
	 * shown.
	 */
	private boolean chkButtonDel = false;
	
	public GetIDUserAdminPanel(GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		
		this.frame = guiCenter.getFrame();
	    setLayout(new BorderLayout());
	    add(CreateBody(), BorderLayout.CENTER);
	}
	
	public GetIDUserAdminPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		
		this.frame = guiCenter.getFrame();
	    setLayout(new BorderLayout());
	    add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * The given table is shown in place of GuiCenter's result panel, but only under command "88".
	 */
	public GetIDUserAdminPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}	
	
	/**
	 * The call order here matters. CreateButtonBackIndex must run before CreateButton, which calls
	 * setVisible on btBackIndex. CreateDetails must also run before CreateButton, because under
	 * "87" it sets chkButtonDel. Any other command string gets an empty title and no detail
	 * content.
	 */
	private JComponent CreateBody(){
		String menuTitle = "";
		if(command.equals("88"))	menuTitle = LabelUtil.menuGetIDUserAdmin;
		else if(command.equals("87"))	menuTitle = LabelUtil.menuDelIDUserAdmin;
		
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
				
		introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-get.png", menuTitle, FontUtil.fontBOLD14, 
				menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);		
		
		// The back button always sits at introPanel index 1, after the title at index 0; the
		// handlers rely on this when they call remove(1) to swap buttons.
		introPanel.add(CreateButtonBackIndex(), BorderLayout.EAST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);		
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, 
				emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);	
		
		return panelBody;
	}
	
	private JComponent CreateDetails(){
		
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
				
		if(command.equals("88")){
			if(table!=null)	detailPanel = (JPanel) CreateTablePanel(table);
			else	detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
		}
		else if(command.equals("87")){
			detailPanel = (JPanel) CreateTablePanel((JTable) CreateIDUserAdminPanel());
		}
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	/**
	 * Builds the bottom button row and records it in bottomPanel so BackAction can replace it.
	 * Under "87" with an empty list, the grid is laid out with zero columns, so no button appears.
	 */
	private JComponent CreateButton(){
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		
		if(command.equals("88")){
			btBackIndex.setVisible(false);
			
			ButtonCenter btGetIDUserAdmin = new ButtonCenter(LabelUtil.menuGetIDUserAdmin, FontUtil.fontNormal14);
			btGetIDUserAdmin.setName(LabelUtil.menuGetIDUserAdmin);
			btGetIDUserAdmin.addActionListener(GetIDUserAdmin);
			buttonPanel.add(btGetIDUserAdmin);
			SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
			Component[] compArray = {btGetIDUserAdmin};
			guiCenter.RegisterMouseListener(compArray);			
		}
		else if(command.equals("87")){
			btBackIndex.setVisible(true);
			
			if(chkButtonDel){
				ButtonCenter btDeleteIDUserAdmin = new ButtonCenter(LabelUtil.menuDelIDUserAdmin, FontUtil.fontNormal14);
				btDeleteIDUserAdmin.setName(LabelUtil.menuDelIDUserAdmin);
				btDeleteIDUserAdmin.addActionListener(DeleteIDUserAdmin);
				buttonPanel.add(btDeleteIDUserAdmin);
				SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
				Component[] compArray = {btDeleteIDUserAdmin};
				guiCenter.RegisterMouseListener(compArray);
			}
			else	SpringUtilities.makeGridButton(buttonPanel, 1, 0, 100, 5, 5, 0, 10, 15, 25, 165);
			
		}
		
		bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(buttonPanel, BorderLayout.EAST);						
		
		return bottomPanel;
	}
	
	private JComponent CreateButtonBackIndex(){
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				
		Accessory accessor = new Accessory();		
		btBackIndex = accessor.createButton(LabelUtil.bt_back, "", new BackIndexAction(),
				null, true, URLUtil.createImageIcon(getClass(),"go-back.png",true), 
				URLUtil.createImageIcon(getClass(),"go-back.png",true), 
				"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
				empBorder, empOutlineBorder, -3, false);
		// This name is shared with GuiCenter.RegisterMouseListener below.
		btBackIndex.setName("Back to Get List PictureSlide");
		btBackIndex.setVisible(false);
		Component[] compArray = {btBackIndex};
		guiCenter.RegisterMouseListener(compArray);
		return btBackIndex;
	}
	
	private JComponent CreateButtonBack(){
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				
		Accessory accessor = new Accessory();		
		btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(),
				null, true, URLUtil.createImageIcon(getClass(),"go-back.png",true), 
				URLUtil.createImageIcon(getClass(),"go-back.png",true), 
				"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
				empBorder, empOutlineBorder, -3, false);
		btBack.setName("Back");
		btBack.setVisible(false);
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
		return btBack;
	}
	
	/**
	 * Wraps any table in a scroll pane inside a white BorderLayout panel; both the given table and
	 * the built admin list go through here.
	 */
	private JComponent CreateTablePanel(JTable table){
	
		JScrollPane scrollTable = new JScrollPane(table, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));		
			
		JPanel panelBody = new JPanel(new BorderLayout());		
		panelBody.setBackground(Color.WHITE);		
		panelBody.add(scrollTable, BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/**
	 * Each element of the file's text split on "\r" becomes one row, with a radio button and the
	 * raw element text, which is also the button's action command. For example, "A\rB" gives two
	 * rows. An empty or blank file splits to a single blank element, so the else branch runs:
	 * chkButtonDel becomes false, and the model keeps one row of nulls, so no radio buttons exist.
	 */
	private JComponent CreateIDUserAdminPanel(){
		String[] dataList = FileUtility.readLineFileToString(
				fileIO.getPathDATA() + client + "\\" + "ListAdmin.txt").split("\r");
		
		int countList = dataList.length;
		
		final Object[] columnNames = {"", "List ID User Admin"};
		Object[][] columnDetails = new Object[countList][columnNames.length];
		
		DefaultTableModel modelReport = new DefaultTableModel();		
		
		if(countList!=1 || !dataList[0].trim().equals("")){
			chkButtonDel = true;
			radioButton = new JRadioButton[countList];
			
			for(int i=0; i<countList; i++){				
				radioButton[i] = new JRadioButton();
				radioButton[i].setActionCommand(dataList[i]);
				radioButton[i].setHorizontalAlignment(SwingConstants.CENTER);
				
				columnDetails[i][0] = radioButton[i];
				columnDetails[i][1] = dataList[i];				
			}
			modelReport.setDataVector(columnDetails, columnNames);
					
			// Radios are read back from the model and grouped so that at most one stays selected;
			// radioGroup.getSelection then gives the entry to send.
			radioGroup = new ButtonGroup();
			for(int i=0; i<countList; i++)	radioGroup.add((JRadioButton) modelReport.getValueAt(i, 0));
		}
		else{
			chkButtonDel = false;			
			modelReport.setDataVector(columnDetails, columnNames);
		}
		
		CellIndependentTable table = new CellIndependentTable(modelReport){
			// Repaints the whole table after each model change so the radio renderers show the new
			// selection.
			public void tableChanged(TableModelEvent e) {
				super.tableChanged(e);														
		        repaint();
		    }
		};
		table.initColumnSizes("IDUserAdmin", columnNames.length);
		table.setRowSelectionAllowed(false);		
		TableColumn columnList = table.getColumnModel().getColumn(0);
		// Column 0 gets a radio editor and renderer so the JRadioButton objects in the model
		// appear and respond as buttons rather than text.
		columnList.setCellEditor(new JRadiobuttonCellEditor(new JCheckBox()));
		columnList.setCellRenderer(new JRadiobuttonCellRenderExtends());
					
		return table;
	}

	class NewMenuAction extends AbstractAction{		
	
		protected NewMenuAction(){
			super("NewMenu Control");	        
	    }
				
		public void actionPerformed(ActionEvent e) {
			
			// Rebuilds the result area for command "88", placing a fresh button row inside
			// resultPanel and hiding the back-to-index button.
			command = "88";
			
			resultPanel.remove(detailPanel);
			resultPanel.removeAll();			
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.add(CreateButton(), BorderLayout.PAGE_END);
			resultPanel.invalidate();
	        resultPanel.validate();
	        
	        btBackIndex.setVisible(false);
		}	
	}
	
	class BackAction extends AbstractAction{		
		
		protected BackAction(){
			super("BackAction");	        
	    }
				
		/**
		 * Returns from a delete reply to the admin list. It re-reads the file, so it can show a
		 * changed list. bottomPanel's parent is panelDetail from CreateBody; the old row is
		 * removed there and a new one is added, since CreateButton must see the updated
		 * chkButtonDel. The back button at introPanel index 1 is replaced with a new back-to-index
		 * button.
		 */
		public void actionPerformed(ActionEvent e) {
			
			command = "87";
			
			resultPanel.remove(detailPanel);
			Container bottomParent = bottomPanel.getParent();
			bottomParent.remove(bottomPanel);
			
			introPanel.remove(1);
			introPanel.add(CreateButtonBackIndex(), BorderLayout.EAST);
			
			detailPanel = (JPanel) CreateTablePanel((JTable) CreateIDUserAdminPanel());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			bottomParent.add(CreateButton(), BorderLayout.PAGE_END);
			resultPanel.invalidate();
	        resultPanel.validate();
	        bottomParent.validate();
	        
			btBackIndex.setVisible(true);
			btBack.setVisible(false);
		}	
	}
	
	class BackIndexAction extends AbstractAction{		
		
		protected BackIndexAction(){
			super("BackIndexAction");	        
	    }
				
		public void actionPerformed(ActionEvent e) {
			
			// Hands control to GuiCenter to regenerate the "88" view rather than changing this
			// panel.
			guiCenter.GenerateTableCommand("88");
			guiCenter.ClearTextMouseListener();
		}	
	}
	
	/**
	 * Does nothing but warn when GuiCenter.CheckSelectTAFF fails. Under "87" it swaps the
	 * back-to-index button for btBack, so BackAction can later rebuild the list. It then sends the
	 * selected entry with client through GuiCenter and shows the reply in resultPanel.
	 */
	private void SendCommand(){
		if(guiCenter.CheckSelectTAFF()){
			
			resultPanel.remove(detailPanel);
			if(command.equals("88"))
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			else if(command.equals("87")){
				introPanel.remove(1);
				introPanel.add(CreateButtonBack(), BorderLayout.EAST);
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, 
						command, GenerateDataRequest(), client);
				btBackIndex.setVisible(false);
				btBack.setVisible(true);
			}
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
	        resultPanel.validate();
		}
		else	guiCenter.ShowDialogWarningSelectTAFF();
	}
	
	// Request data: "0" followed by the selected ID padded with spaces to 16 characters
	private byte[] GenerateDataRequest(){
		
		String getData = "";
		
		// With no selection, getSelection returns null; the exception is caught and getData stays
		// empty before padding.
		try{	getData = radioGroup.getSelection().getActionCommand();		}
		catch(Exception e){	}
		
		getData = "0" +
				StringUtil.padStr(getData, 16, ' ', false);
		
		return getData.getBytes();
	}
	
	/**
	 * Sets command to "88" before sending, since other handlers may have left it at "87".
	 */
	ActionListener GetIDUserAdmin = new ActionListener() {
	
	     public void actionPerformed(ActionEvent e) {
	         
	         if(guiCenter.checkConnectionTAFF()){ 
	        	 command = "88";
	        	 SendCommand();
	         }
	         else{
	        	 dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
	        		LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
	        	 dlgConfirm.setVisible(true);
	         }
	     }
	};
	
	/**
	 * Only reachable through the delete button, which CreateButton adds only when chkButtonDel is
	 * true, so radioButton is filled by then. A send happens only after a radio is selected and
	 * the user confirms.
	 */
	ActionListener DeleteIDUserAdmin = new ActionListener() {
		
	     public void actionPerformed(ActionEvent e) {
	         
	         if(guiCenter.checkConnectionTAFF()){
	        	 command = "87";
	        	 
	        	boolean chkSelected = false;
	        	
	        	for(int i=0; i<radioButton.length; i++) {
	        		if(radioButton[i].isSelected()){
	        			chkSelected = true;
	        			break;
	        		}
	      		}
	        	
	        	if(chkSelected){
		        	String msgDetail = "Are you sure to delete ID?";
			    	dlgConfirmDel = Dialogbox.createDialogWarningConfirm(frame, 
			        		"Confirm Delete ID User Admin", msgDetail, ConfirmDeleteAction, null, null);
			    	dlgConfirmDel.setVisible(true);
	        	}         
		        else{
		        	Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file, LabelUtil.msg_err_select_iduseradmin);
		        }
	         }
	         else{
	        	 dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
	        		LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
	        	 dlgConfirm.setVisible(true);
	         }
	     }
	};
		
	ActionListener ConfirmDeleteAction = new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			// command is already "87" from DeleteIDUserAdmin, so SendCommand takes the delete
			// path.
			dlgConfirmDel.setVisible(false);
			SendCommand();		
		}
	};
	
	/**
	 * Shared by both connect dialogs through dlgConfirm. After a successful auto-connect under
	 * "87", it re-runs DeleteIDUserAdmin so the selection check and delete confirmation still
	 * happen. Otherwise it sends at once. A failed connect does nothing more.
	 */
	ActionListener AutoConnection = new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			if(guiCenter.GenerateAutoConnect()){
				if(command.equals("87"))	DeleteIDUserAdmin.actionPerformed(e);
				else	SendCommand();
			}
		}
	};
	
}
