package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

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
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * Panel for deleting one file listed by a TAFF (a video, a slide picture). The list command reads
 * the list of files from the selected TAFFs (saved per TAFF in a list file); opened for one client
 * from that result, the list is shown as a radio-button table and the delete command deletes the
 * chosen file on that TAFF. A subclass gives the commands, the list file and the labels.
 */
@SuppressWarnings("serial")
public abstract class DeleteTAFFFilePanel extends JPanel {

	/** Command that reads the list, the one that deletes one entry, and the list file. */
	private String cmdList = null;
	private String cmdDelete = null;
	private String fileList = null;
	/** Title (also the button text), header icon, list name ("Video") and the nothing-chosen message. */
	private String menuTitle = null;
	private String iconName = null;
	private String listName = null;
	private String msgSelectFile = null;

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	private String client = null;
	private JTable table = null;

	private JDialog dlgConfirm = null;
	private JDialog dlgConfirmDel = null;
	private JPanel introPanel = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JPanel panelButton = null;
	private JButton btBackIndex = null;
	private JButton btBack = null;

	private JRadioButton[] radioButton = null;
	private ButtonGroup radioGroup = null;

	/**
	 * client (a DATA sub-directory) opens the list of that client read by the last list command;
	 * table shows again the result table of the list command; with neither the list command is
	 * offered.
	 */
	protected DeleteTAFFFilePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client,
			JTable table, String cmdList, String cmdDelete, String fileList, String menuTitle, String iconName,
			String listName, String msgSelectFile) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.table = table;
		// guiCenter must not be null. It supplies the frame and every command call.
		this.frame = guiCenter.getFrame();
		this.cmdList = cmdList;
		this.cmdDelete = cmdDelete;
		this.fileList = fileList;
		this.menuTitle = menuTitle;
		this.iconName = iconName;
		this.listName = listName;
		this.msgSelectFile = msgSelectFile;

		setLayout(new BorderLayout());
		// CreateBody runs from this constructor, before any subclass field is set. That is why all
		// settings arrive as arguments and are stored above.
		add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * The header button is built before the details and buttons, which set its visibility.
	 */
	private JComponent CreateBody() {
		String menuDetail = LabelUtil.lb_select_taff + this.menuTitle;

		this.introPanel = new JPanel(new BorderLayout());
		this.introPanel.add(new PanelTitleInner(this.iconName, this.menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);
		this.introPanel.add(CreateButtonBackIndex(), BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(this.introPanel, BorderLayout.PAGE_START);
		// CreateDetails must come before CreateButton. CreateListTable sets radioButton, which
		// CreateButton checks to decide whether to offer Delete.
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		this.panelButton = new JPanel(new BorderLayout());
		this.panelButton.add(CreateButton(), BorderLayout.CENTER);
		panelDetail.add(this.panelButton, BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(this.menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, this.guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {
		// A given table wins over client.
		if (this.table != null) {
			this.detailPanel = (JPanel) CreateTablePanel(this.table);
		} else if (this.client != null) {
			this.detailPanel = (JPanel) CreateTablePanel((JTable) CreateListTable());
		} else {
			this.detailPanel = this.guiCenter.CallResultCommandPanel(this.guiCenter, this.fileIO, this.command);
		}

		this.resultPanel = new JPanel(new BorderLayout());
		this.resultPanel.setBorder(new ShadowBorder());
		this.resultPanel.setBackground(Color.WHITE);
		this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
		return this.resultPanel;
	}

	/**
	 * Without a client the button reads the lists; with a client it deletes the chosen entry, and
	 * is offered only when the list has entries.
	 */
	private JComponent CreateButton() {
		JPanel buttonPanel = new JPanel(new SpringLayout());

		if (this.client == null) {
			this.btBackIndex.setVisible(false);

			ButtonCenter btCommand = new ButtonCenter(this.menuTitle, FontUtil.fontNormal14);
			btCommand.setName(this.menuTitle);
			btCommand.addActionListener(ListAction);
			buttonPanel.add(btCommand);
			SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
			Component[] compArray = { btCommand };
			this.guiCenter.RegisterMouseListener(compArray);
		} else {
			this.btBackIndex.setVisible(true);

			// radioButton is null when the client's list has no entries, and then no delete button
			// is shown.
			if (this.radioButton != null) {
				ButtonCenter btDelete = new ButtonCenter(this.menuTitle, FontUtil.fontNormal14);
				btDelete.setName(this.menuTitle);
				btDelete.addActionListener(DeleteAction);
				buttonPanel.add(btDelete);
				SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
				Component[] compArray = { btDelete };
				this.guiCenter.RegisterMouseListener(compArray);
			} else {
				SpringUtilities.makeGridButton(buttonPanel, 1, 0, 100, 5, 5, 0, 10, 15, 25, 165);
			}
		}

		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		return bottomPanel;
	}

	private JComponent CreateButtonBackIndex() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		this.btBackIndex = accessor.createButton(LabelUtil.bt_back, "", new BackIndexAction(), null, true,
				URLUtil.createImageIcon(getClass(), "go-back.png", true),
				URLUtil.createImageIcon(getClass(), "go-back.png", true), "", FontUtil.fontNormal14, Color.WHITE,
				Color.BLACK, empBorder, empOutlineBorder, -3, false);
		this.btBackIndex.setName("Back to Get List " + this.listName);
		this.btBackIndex.setVisible(false);
		Component[] compArray = { this.btBackIndex };
		this.guiCenter.RegisterMouseListener(compArray);
		return this.btBackIndex;
	}

	private JComponent CreateButtonBack() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		this.btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true,
				URLUtil.createImageIcon(getClass(), "go-back.png", true),
				URLUtil.createImageIcon(getClass(), "go-back.png", true), "", FontUtil.fontNormal14, Color.WHITE,
				Color.BLACK, empBorder, empOutlineBorder, -3, false);
		this.btBack.setName("Back to List " + this.listName);
		this.btBack.setVisible(false);
		Component[] compArray = { this.btBack };
		this.guiCenter.RegisterMouseListener(compArray);
		return this.btBack;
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

	/**
	 * One radio button per non-blank line of the client's list file; radioButton stays null when
	 * there is none (the file holds a single space once its last entry is deleted).
	 */
	private JComponent CreateListTable() {
		// The text is split on \r. The trim below also drops any \n beside it, and blank lines,
		// including the lone space left after the last delete, are skipped.
		String[] dataList = FileUtility.readLineFileToString(
				this.fileIO.getPathDATA() + this.client + "\\" + this.fileList).split("\r");
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < dataList.length; i++) {
			if (!dataList[i].trim().equals("")) {
				names.add(dataList[i].trim());
			}
		}

		final Object[] columnNames = { "", "List " + this.listName };
		Object[][] columnDetails = new Object[names.size()][columnNames.length];
		// These are reset so a re-read after a delete does not keep the buttons of the earlier
		// list.
		this.radioButton = null;
		this.radioGroup = null;
		if (names.size() > 0) {
			this.radioButton = new JRadioButton[names.size()];
			this.radioGroup = new ButtonGroup();
			for (int i = 0; i < names.size(); i++) {
				this.radioButton[i] = new JRadioButton();
				// The action command carries the entry name that GenerateDataRequest sends.
				this.radioButton[i].setActionCommand(names.get(i));
				this.radioButton[i].setHorizontalAlignment(SwingConstants.CENTER);
				this.radioGroup.add(this.radioButton[i]);
				columnDetails[i][0] = this.radioButton[i];
				columnDetails[i][1] = names.get(i);
			}
		}
		DefaultTableModel modelReport = new DefaultTableModel();
		modelReport.setDataVector(columnDetails, columnNames);

		CellIndependentTable listTable = new CellIndependentTable(modelReport) {
			// Repaints after each change so the radio button cleared in another row is redrawn.
			public void tableChanged(TableModelEvent e) {
				super.tableChanged(e);
				repaint();
			}
		};
		listTable.initColumnSizes("IDUserAdmin", columnNames.length);
		listTable.setRowSelectionAllowed(false);
		TableColumn columnList = listTable.getColumnModel().getColumn(0);
		columnList.setCellEditor(new JRadiobuttonCellEditor(new JCheckBox()));
		columnList.setCellRenderer(new JRadiobuttonCellRenderExtends());
		return listTable;
	}

	/**
	 * Returns to the result table of the list command.
	 */
	class BackIndexAction extends AbstractAction {
		protected BackIndexAction() {
			super("BackIndexAction");
		}

		public void actionPerformed(ActionEvent e) {
			guiCenter.GenerateTableCommand(cmdList);
			guiCenter.ClearTextMouseListener();
		}
	}

	/**
	 * After a delete, shows the list again, re-read from the file the delete has updated.
	 */
	class BackAction extends AbstractAction {
		protected BackAction() {
			super("BackAction");
		}

		public void actionPerformed(ActionEvent e) {
			resultPanel.remove(detailPanel);
			// Index 1 is the back button added at EAST after the title, so this relies on the
			// order of adds in CreateBody.
			introPanel.remove(1);
			introPanel.add(CreateButtonBackIndex(), BorderLayout.EAST);
			introPanel.invalidate();
			introPanel.validate();

			// The list is re-read from the client's list file, not taken from the table shown
			// before the delete.
			detailPanel = (JPanel) CreateTablePanel((JTable) CreateListTable());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			panelButton.removeAll();
			panelButton.add(CreateButton(), BorderLayout.CENTER);
			panelButton.invalidate();
			panelButton.validate();
		}
	}

	/**
	 * Reads the lists from the selected TAFFs, or deletes the chosen entry on the client.
	 */
	private void SendCommand() {
		// No command is sent unless a TAFF is selected.
		if (this.guiCenter.CheckSelectTAFF()) {
			this.resultPanel.remove(this.detailPanel);
			if (this.client == null) {
				this.detailPanel = this.guiCenter.CallResultCommandPanel(this.guiCenter, this.fileIO, this.command);
			} else {
				// The header offers Back to the list instead of Back to the result table, and the
				// delete button is hidden while the result is shown.
				this.introPanel.remove(1);
				this.introPanel.add(CreateButtonBack(), BorderLayout.EAST);
				this.introPanel.invalidate();
				this.introPanel.validate();
				this.panelButton.removeAll();
				this.panelButton.repaint();
				this.detailPanel = this.guiCenter.CallResultCommandPanel(this.guiCenter, this.fileIO, this.cmdDelete,
						GenerateDataRequest(), this.client);
				// btBack is created hidden and is shown only once the delete result is in place.
				this.btBack.setVisible(true);
			}
			this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
			this.resultPanel.invalidate();
			this.resultPanel.validate();
		} else {
			this.guiCenter.ShowDialogWarningSelectTAFF();
		}
	}

	/**
	 * The request is the name of the chosen entry, as listed by the TAFF.
	 */
	private byte[] GenerateDataRequest() {
		String result = "";
		if (this.radioGroup != null && this.radioGroup.getSelection() != null) {
			result = this.radioGroup.getSelection().getActionCommand();
		}
		// The bytes use the platform default charset. With no selection the request is empty,
		// though DeleteAction asks for a selection first.
		return result.getBytes();
	}

	private void CheckConnectAndSend() {
		// When not connected, the confirm dialog offers to connect, and AutoConnection then sends.
		if (this.guiCenter.checkConnectionTAFF()) {
			SendCommand();
		} else {
			this.dlgConfirm = Dialogbox.createDialogWarningConfirm(this.frame, LabelUtil.dlg_program_connect,
					LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
			this.dlgConfirm.setVisible(true);
		}
	}

	/**
	 * These listener fields are initialised before the constructor body, so they are set when
	 * CreateBody attaches them.
	 */
	ActionListener ListAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			CheckConnectAndSend();
		}
	};

	ActionListener DeleteAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The delete is confirmed only once an entry is chosen. Otherwise the nothing-chosen
			// warning is shown.
			if (radioGroup != null && radioGroup.getSelection() != null) {
				dlgConfirmDel = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_confirm_delete_data,
						LabelUtil.msg_confirm_del, ConfirmDeleteAction, null, null);
				dlgConfirmDel.setVisible(true);
			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file, msgSelectFile);
			}
		}
	};

	ActionListener ConfirmDeleteAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed before the command, which may open the connect dialog.
			dlgConfirmDel.setVisible(false);
			dlgConfirmDel.dispose();
			CheckConnectAndSend();
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// If the connection cannot be made, nothing is sent.
			if (guiCenter.GenerateAutoConnect()) {
				SendCommand();
			}
		}
	};
}
