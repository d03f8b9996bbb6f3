/*
 * Shows the holiday records read from the XML path in a table. When its button is pressed, it
 * turns them into a fixed 100-line text request and hands it to guiCenter with the command string.
 * The constructor builds the body once: CreateHolidayTable loads rows into data, and CreateButton
 * attaches CommandAction. CommandAction needs both a connection and loaded data before it calls
 * SendCommand. Without a connection, it opens a confirm dialog; AutoConnection, given to that
 * dialog, connects and reruns CommandAction. SendCommand checks that a taff is selected and swaps
 * the table inside resultPanel for the panel guiCenter returns.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

import server.data.HolidayDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class SetHolidayPanel extends JPanel{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	/**
	 * Created by CommandAction when there is no connection and hidden and disposed by
	 * AutoConnection, so the two listeners share this reference.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Whatever currently fills the center of resultPanel: first the holiday table panel, then each
	 * panel returned after a command is sent.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Rows loaded in CreateHolidayTable; CommandAction refuses to send while this is null, and
	 * GenerateDataRequest reads column 0 of each row.
	 */
	private Object[][] data = null;

	private HolidayDB holidayDB = null;
	
	/*
	 * constructor
	 */
	public SetHolidayPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		// Field initializers run before this constructor body, so CommandAction already exists
		// when CreateBody wires the button.
		add(CreateBody(), BorderLayout.CENTER);
	}

	/*
	 * Screen body
	 */
	private JComponent CreateBody() {
		/*
		 * title detail
		 */
		String menuTitle = LabelUtil.menuSetHoliday;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(
				"set-holiday.png", 
				menuTitle, FontUtil.fontBOLD14,
				menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);

		/*
		 * execute panel
		 */
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		/*
		 * Body Panel 
		 */
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);

		panelBody.add(panelDetail, BorderLayout.CENTER);
		
		return panelBody;
	}
	
	/*
	 * create detail result panel
	 */
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		
		// The table panel replaces the panel made just above, so it is the first detail that
		// SendCommand later swaps out.
		detailPanel = (JPanel) CreateHolidayTable();
		/*
		 * result panel
		 */
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}
	
	/*
	 * create button panel
	 */
	private JComponent CreateButton(){
		/*
		 * set button
		 */
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetHoliday, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetHoliday);
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		/*
		 * button panel
		 */
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		/*
		 * make grid
		 */
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		/*
		 * command panel
		 */
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}

	/*
	 * create holiday table
	 */
	private JComponent CreateHolidayTable(){
		holidayDB = new HolidayDB(fileIO.getPathXML());
		data = holidayDB.getData();//get information off all holiday
		
		String[] columnNames = holidayDB.getColumnNames();
		
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		
		/*
		 * table layout
		 */
		table.initColumnSizes("HolidayDB", columnNames.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Keeps the column setup made by initColumnSizes if the model later reports a structure
		// change.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);
		/*
		 * scroll table
		 */
        JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		/*
		 * table panel 
		 */
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		
		return panelBody;
	}
		
	/*
	 * send command to taff
	 */
	private void SendCommand(){
		/*
		 * check selected taff
		 */
		boolean blResult = guiCenter.CheckSelectTAFF();
		if(blResult){
			/*
			 * create result panel
			 */
			resultPanel.remove(detailPanel);
			// The previous detail is removed first, since adding to CENTER alone would leave it as
			// a child of resultPanel; the request bytes are built from data at this moment.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());

			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// Re-lays out resultPanel so the new detail shows without waiting for another layout
			// pass.
			resultPanel.invalidate();
			resultPanel.validate();
		}else{
			/*
			 * show message
			 */
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}
	
	/*
	 * generate holiday data text request
	 */
	private byte[] GenerateDataRequest(){
		String result = "";
		
		if(data != null){
	        for(int i=0;i<100; i++) {
	           
	        	String tmp = "********";
	        	
	        	/*
	        	 * converts the table date to query format.
	        	 */
	        	if(i < data.length){
	        		// Only column 0 of the row is used, converted by StringUtil.subStrDateToDBase
	        		// from the table's date text.
	        		tmp = StringUtil.subStrDateToDBase(data[i][0].toString());
	        	}
	        	
	        	result = result + tmp + LabelUtil.endline;
	        }   
		}else{
	        // Without rows, all 100 lines are filler.
	        for(int i=0; i<100; i++) {
	           
	        	result = result + "********" + LabelUtil.endline;
	        }
		}
		
		// Encoded with the platform default charset.
		return result.getBytes();
	}
	
	/*
	 * button action
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			boolean blResult = guiCenter.checkConnectionTAFF();
			if(blResult){
				/*
				 * check data
				 */
				if(data != null){
					SendCommand();
				}else{
					Dialogbox.createDialogWarning(
							frame, LabelUtil.dlg_no_data, LabelUtil.msg_err_no_data_holiday);
				}
			}else{
				// AutoConnection is passed to the dialog, and dlgConfirm keeps the dialog so
				// AutoConnection can close it.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(
						frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		};
	};
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			// The command's own checks run again once connected, so no data gives the same warning.
			boolean blResult = guiCenter.GenerateAutoConnect();
			// The same event is passed on; if the connection is still missing, CommandAction opens
			// a new confirm dialog and reassigns dlgConfirm.
			if(blResult) CommandAction.actionPerformed(e);
		};
	};
}
