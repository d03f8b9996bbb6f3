/*
 * Builds a closable Swing panel for the get-time-lock command that first shows one of three
 * things: a table passed in by the caller, a table read from one client's lock file, or the result
 * panel that GuiCenter builds for the command. The three constructors differ only in whether they
 * store table, client or neither, and CreateBody assembles the title row, result area and command
 * button around that choice. Pressing the command button checks the connection and offers an
 * auto-connect dialog when it fails. SendCommand then swaps a fresh command result into the shared
 * resultPanel. The back button is shown only after a client view is built and is hidden again by
 * SendCommand.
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
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.data.TimeLockDB;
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

public class GetTimeLockPanel extends JPanel {

	// Variable
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to CallResultCommandPanel and GenerateTableCommand, so the result view and
	 * the back navigation both target the same command.
	 */
	private String command = null;
	
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	/**
	 * The content currently inside resultPanel; SendCommand removes this exact instance before
	 * adding a replacement, so it must always match what was last added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Created in CreateButtonBack, which has to run before CreateDetails because the client branch
	 * calls setVisible on it.
	 */
	private JButton btBack = null;
	/**
	 * At most one of client and table is set by a constructor; table wins in CreateDetails, and
	 * with both null the panel starts with the command result.
	 */
	private String client = null;
	private JTable table = null;	

	// Constructer	
	public GetTimeLockPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		// Instance field initializers, including CommandAction and AutoConnection, have already
		// run at this point, so CreateButton can attach a non-null CommandAction during
		// CreateBody.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;	
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Client view: CreateDetails loads this client's lock file into a new table and reveals the
	 * back button.
	 */
	public GetTimeLockPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Table view: the given table is wrapped in a scroll pane as it is, and the back button stays
	 * hidden.
	 */
	public GetTimeLockPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	// Method for create Body
	private JComponent CreateBody() {
		// Intro panel
		String menuTitle = LabelUtil.menuGetTimeLock;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("get-time-lock.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// CreateButtonBack runs here, before CreateDetails below, so btBack exists when the client
		// branch makes it visible; reversing the calls would throw a NullPointerException for the
		// client constructor.
		introPanel.add(CreateButtonBack(), BorderLayout.EAST);		
		// PanelDetail
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		// Panel body
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 
				10, "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return panelBody;
	}
	
	/**
	 * Chooses the initial content in priority order: supplied table, then client lock file, then
	 * GuiCenter's command result; for example, a client "A" with no table reads A's lock file. The
	 * choice is wrapped in resultPanel, which stays in place while SendCommand later replaces only
	 * the inner detailPanel.
	 */
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		if(table != null) {
			detailPanel = (JPanel) this.CreateTablePanel(table);
		}else {
			if(client != null) {
				detailPanel = (JPanel) this.CreateTablePanel((JTable)this.CreateTableData(client));
				btBack.setVisible(true);
			} else {
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			}
		}
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}
	
	/**
	 * One command button is placed in a one-by-one SpringLayout grid and pushed to the east edge,
	 * and it is registered with GuiCenter's mouse listener like the back button.
	 */
	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetTimeLock, FontUtil.fontNormal14);			
		btCommand.setName(LabelUtil.menuGetTimeLock);
		btCommand.addActionListener(this.CommandAction);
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
	 * The back button starts hidden; CreateDetails shows it for the client view and SendCommand
	 * hides it after a fresh command result.
	 */
	private JComponent CreateButtonBack() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);	
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		btBack = accessor.createButton(LabelUtil.bt_back, "", 
				new BackAction(), null, true, 
				URLUtil.createImageIcon(getClass(), "go-back.png", true), 
				URLUtil.createImageIcon(getClass(), "go-back.png", true), "",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, 
				empOutlineBorder, -3, false);
		btBack.setName("Back to Get Time Lock File Report");
		btBack.setVisible(false);		
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
		return btBack;
	}
	
	/**
	 * Scroll bars appear only when the table is larger than the viewport; TableBorder is given a
	 * one-pixel bottom inset and no other.
	 */
	private JComponent CreateTablePanel(JTable table) {
		JScrollPane scrollTable = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}
	
	// Method for create Table	
	private JComponent CreateTableData(String client) {				
		// Column names come from a TimeLockDB built from the XML path, while rows come from
		// readLockFile; data would stay null only for a null client, which CreateDetails never
		// passes.
		TimeLockDB timeLockDB = new TimeLockDB(fileIO.getPathXML());
		String [] columnNames = timeLockDB.getColumnNames();
		Object[][] data = null;
		if(client != null) {
			data = this.fileIO.readLockFile(client);
		}
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeLockDB", columnNames.length);
		// AUTO_RESIZE_ALL_COLUMNS spreads any width change across every column, so the table
		// tracks the viewport width.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// With automatic column creation off, later model structure changes do not rebuild the
		// columns sized by initColumnSizes.
		table.setAutoCreateColumnsFromModel(false);	
		table.setRowSelectionAllowed(false);			
		return table;
	}	
	
	// Method SendCommand
	private void SendCommand() {
		// Goes ahead only when GuiCenter reports a selection; otherwise it shows GuiCenter's
		// warning and leaves the current view as it is.
		boolean checkSelect = guiCenter.CheckSelectTAFF();
		if(checkSelect) {
			resultPanel.remove(detailPanel);	
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// invalidate followed by validate lays out resultPanel again so the replacement
			// appears without rebuilding the whole panel.
			resultPanel.invalidate();
			resultPanel.validate();	
			btBack.setVisible(false);			
		}else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}		
	}
	
	// Class Action Listener
	ActionListener CommandAction = new ActionListener() {	
		@Override
		public void actionPerformed(ActionEvent e) {
			// When the connection check fails, the confirm dialog gets AutoConnection as its
			// action and is kept in dlgConfirm so that listener can close it.
			boolean check = guiCenter.checkConnectionTAFF();
			if(check) {
				SendCommand();
			}else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
						LabelUtil.dlg_program_connect, 
						LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}		
		}
	};

	/**
	 * Runs from the confirm dialog: it hides and disposes the dialog first, then sends the command
	 * only if GenerateAutoConnect reports success; on failure nothing further happens.
	 */
	ActionListener AutoConnection = new ActionListener() {	
		@Override
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			boolean check = guiCenter.GenerateAutoConnect();
			if(check) {		
				SendCommand();
			}
		}
	};
	
	// Event for backAction
	class BackAction extends AbstractAction{		
		/**
		 * The back action asks GuiCenter to regenerate the table for the same command and then
		 * calls ClearTextMouseListener.
		 */
		protected BackAction() {
			super("BackAction");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}
}
