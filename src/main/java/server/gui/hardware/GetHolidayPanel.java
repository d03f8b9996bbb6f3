/*
 * Builds the Swing panel for the get-holiday command: a title row with a hidden back button, a
 * central result area and a command button, all wrapped in a closable PanelBasicClose. The
 * constructor used decides what the result area shows first: a supplied table, a table built from
 * a client's holiday file merged with HolidayDB data, or the panel guiCenter returns for the
 * command. Pressing the command button checks the connection and can auto-connect through a
 * confirmation dialog. It then swaps guiCenter's result panel into the shared resultPanel and
 * hides the back button.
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

import server.data.HolidayDB;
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

public class GetHolidayPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;

	/**
	 * Frame taken from guiCenter; it is the parent of the connection confirmation dialog.
	 */
	private JFrame frame = null;
	/**
	 * Assigned by CommandAction each time the connection prompt opens, and closed and disposed by
	 * AutoConnection.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * Current content of resultPanel; SendCommand removes exactly this component before adding the
	 * new one, so it must be the component actually added there.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btBack = null;
	/**
	 * When non-null and table is null, the details start as a table of this client's holiday file,
	 * and the back button is shown.
	 */
	private String client = null;
	/**
	 * Prebuilt table shown as is; it takes precedence over client in CreateDetails.
	 */
	private JTable table = null;

	/**
	 * All three constructors store their arguments, take the frame from guiCenter and build the
	 * body the same way. They differ only in whether client or table is set, which CreateDetails
	 * reads.
	 */
	public GetHolidayPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();

		setLayout(new BorderLayout());

		add(CreateBody(), BorderLayout.CENTER);
	}

	public GetHolidayPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;

		frame = guiCenter.getFrame();

		setLayout(new BorderLayout());

		add(CreateBody(), BorderLayout.CENTER);
	}

	public GetHolidayPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;

		frame = guiCenter.getFrame();

		setLayout(new BorderLayout());

		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuGetHoliday;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("get-holiday.png", menuTitle,
				FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// Built before CreateDetails runs below, because the client branch there makes btBack
		// visible and would fail on a null btBack.
		introPanel.add(CreateButtonBack(), BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null,
				guiCenter);

		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);

		// Chooses the first content: a supplied table wins over a client, and with neither, the
		// panel guiCenter builds for the command is shown.
		if (table != null) {
			detailPanel = (JPanel) CreateTablePanel(table);
		} else if (client != null) {
			detailPanel = (JPanel) CreateTablePanel((JTable) CreateTableData(client));
			btBack.setVisible(true);
		} else {
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
		}

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());

		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {

		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetHoliday, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuGetHoliday);
		// CommandAction is a field whose initialiser has already run before the constructor body,
		// so it is non-null here.
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());

		buttonPanel.add(btCommand);

		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());

		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	private JComponent CreateButtonBack() {

		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();

		btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true,
				URLUtil.createImageIcon(getClass(), "go-back.png", true),
				URLUtil.createImageIcon(getClass(), "go-back.png", true), "", FontUtil.fontNormal14,
				Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);

		btBack.setName("Back to Get Holiday File Report");
		// Hidden until a client's file table is shown; SendCommand hides it again once command
		// results replace that table.
		btBack.setVisible(false);

		Component[] compArray = { btBack };
		guiCenter.RegisterMouseListener(compArray);

		return btBack;
	}

	private JComponent CreateTablePanel(JTable table) {

		JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);

		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateTableData(String client) {

		// Column names and the merged second values come from the HolidayDB loaded from the XML
		// path, while the rows themselves come from the client's holiday file.
		HolidayDB holidayDB = new HolidayDB(fileIO.getPathXML());

		String[] columnNames = holidayDB.getColumnNamesSet();
		Object[][] data = null;
		Object[][] data2 = holidayDB.getData();

		if (client != null) {
			data = fileIO.readHolidayFile(client);

			if (data != null && data2 != null) {

				// take the third column from the database row whose key matches
				for (int i = 0; i < data2.length && i < data.length; i++) {
					// Rows are paired by position only, up to the shorter array. For example, for
					// i = 0, if data[0][1] equals data2[0][0] as text, data[0][2] takes
					// data2[0][1]; a mismatch leaves that row unchanged.
					String tmp = data2[i][0].toString();

					if (data[i][1].equals(tmp)) {

						data[i][2] = data2[i][1];
					}

				}

			}

		}

		CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);
		CellIndependentTable table = new CellIndependentTable(cTableModel);

		table.initColumnSizes("Holiday_Get", columnNames.length);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		// Keeps the columns sized by initColumnSizes from being rebuilt if the model structure
		// later changes.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);

		return table;
	}

	/**
	 * Proceeds only when guiCenter reports a TAFF selection; otherwise it shows only guiCenter's
	 * warning. The old detail is removed and the new one added, and validate then re-lays out
	 * resultPanel so the swap becomes visible.
	 */
	private void SendCommand() {
		if (guiCenter.CheckSelectTAFF()) {
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            resultPanel.invalidate();
            resultPanel.validate();
            btBack.setVisible(false);
        } else {
        	guiCenter.ShowDialogWarningSelectTAFF();
		}
	}
	
	/**
	 * If connected, the command is sent at once. If not, a confirmation dialog opens whose accept
	 * action is AutoConnection.
	 */
	ActionListener CommandAction = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
				
	    	if (guiCenter.checkConnectionTAFF()) {
				
	    		SendCommand();
	    		
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
    		
		}
	};

    ActionListener AutoConnection = new ActionListener() {
        
        @Override
        public void actionPerformed(ActionEvent e) {

		    // Closes the prompt first and resends only if guiCenter's auto-connect reports
		    // success; on failure nothing further happens here.
		    dlgConfirm.setVisible(false);
		    dlgConfirm.dispose();

			if (guiCenter.GenerateAutoConnect()) {
				SendCommand();
			}
			
		}
	};

	class BackAction extends AbstractAction {
		protected BackAction() {
			super("BackAction");
		}

		public void actionPerformed(ActionEvent e) {

			// Passes the same command to guiCenter.GenerateTableCommand and then clears through
			// ClearTextMouseListener; none of this panel's own fields change.
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}

}
