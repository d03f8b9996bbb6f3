/*
 * Builds a closable Swing panel for the get-time-on-output-4 command that first shows a
 * caller-supplied table, a table read from one client's time-on-output-4 file, or GuiCenter's
 * result panel for the command. The constructors store table, client or neither, and CreateBody
 * wraps that choice with a title row, a back button and a command button. The command button
 * checks the connection, and on failure a confirm dialog can trigger an auto-connect. SendCommand
 * then replaces the content of the shared resultPanel with a fresh command result. The back button
 * is visible only after a client table is built and is hidden once SendCommand succeeds.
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

import server.data.TimeOnOut4DB;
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

public class GetTimeOnOut4Panel extends JPanel {

	// Variable
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * The same command drives both the result panel built in SendCommand and the table regenerated
	 * by BackAction.
	 */
	private String command = null;
	
	private JFrame frame = null;
	/**
	 * Shared between CommandAction, which creates and shows the dialog, and AutoConnection, which
	 * hides and disposes it.
	 */
	private JDialog dlgConfirm = null;	
	/**
	 * Must be the component currently held by resultPanel, because SendCommand removes it by
	 * reference before adding the new result.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Assigned in CreateButtonBack; that call precedes CreateDetails in CreateBody, otherwise the
	 * client branch would call setVisible on null.
	 */
	private JButton btBack = null;
	/**
	 * Constructors set at most one of client and table; CreateDetails checks table first, and with
	 * neither set it asks GuiCenter for the command result.
	 */
	private String client = null;
	private JTable table = null;	

	// Constructer	
	public GetTimeOnOut4Panel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		// Field initializers such as CommandAction have already run before this body, so
		// CreateButton attaches a real listener.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;	
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Client view: the client's time-on-output-4 file is read into a new table and the back button
	 * is shown.
	 */
	public GetTimeOnOut4Panel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Table view: the supplied table is shown in a scroll pane without re-reading any file, and
	 * the back button stays hidden.
	 */
	public GetTimeOnOut4Panel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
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
		String menuTitle = LabelUtil.menuGetTimeOnOut4;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("get-time.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// The back button is built before CreateDetails is called two lines below, which is the
		// order the client branch depends on.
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
	 * Priority is supplied table, then client file, then command result; for example, with no
	 * table and client "B", B's time-on-output-4 file fills the table. resultPanel keeps its
	 * shadow border across later swaps, and only detailPanel inside it changes.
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
	 * The single command button sits in a one-by-one SpringLayout grid aligned east and is
	 * registered with GuiCenter's mouse listener.
	 */
	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetTimeOnOut4, FontUtil.fontNormal14);	
		btCommand.setName(LabelUtil.menuGetTimeOnOut4);
		btCommand.addActionListener(this.CommandAction);
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 190);
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;		
	}
	
	/**
	 * Hidden at creation; only the client branch of CreateDetails makes it visible, and
	 * SendCommand hides it again.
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
		btBack.setName("Back to Get Time On Output 4 File Report");
		btBack.setVisible(false);
		Component[] compArray = {btBack};
		guiCenter.RegisterMouseListener(compArray);
		return btBack;
	}
	
	/**
	 * The table is placed in a scroll pane whose bars appear only as needed, with a TableBorder
	 * given a one-pixel bottom inset.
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
		// Column names come from a TimeOnOut4DB built from the XML path, and rows from
		// readTimeOnOut4File; the null data case arises only for a null client, which this panel
		// never passes here.
		TimeOnOut4DB timeOnOut4DB = new TimeOnOut4DB(fileIO.getPathXML());
		String [] columnNames = timeOnOut4DB.getColumnNames();
		Object[][] data = null;
		if(client != null) {
			data = this.fileIO.readTimeOnOut4File(client);
		}
		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);
		// Column widths are set from the "TimeOnOutput4DB" key for every column name before
		// resizing is configured.
		table.initColumnSizes("TimeOnOutput4DB", columnNames.length);
		// AUTO_RESIZE_OFF keeps the widths from initColumnSizes, so a wide table scrolls
		// horizontally instead of being squeezed into the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		// Turning off automatic column creation keeps those sized columns if the model structure
		// later changes.
		table.setAutoCreateColumnsFromModel(false);	
		table.setRowSelectionAllowed(false);			
		return table;
	}	
	
	// Method SendCommand
	private void SendCommand() {
		// Without a selection reported by GuiCenter, only the warning dialog is shown and the
		// current content stays.
		boolean checkSelect = guiCenter.CheckSelectTAFF();
		if(checkSelect) {
			resultPanel.remove(detailPanel);	
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// Calling invalidate then validate makes resultPanel lay out its new child
			// immediately.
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
			// If the connection check fails, the user is asked to connect, with AutoConnection
			// bound to the confirm action.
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
	 * Closes and disposes the confirm dialog before trying GenerateAutoConnect, and sends the
	 * command only when that returns true.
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
		 * Returns to the command's table view through GuiCenter and then calls
		 * ClearTextMouseListener.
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
