/*
 * Shows the time-unlock records from an XML-backed TimeUnLockDB in a table and lets the user edit
 * one row's day, five start-end time ranges and two merge-group flags. Selecting a table row
 * copies it into the detail fields. Edit unlocks the form. Save first validates with CheckTime,
 * then builds tag/value pairs with SetObjectToXML, writes them through updateXMLDocument and, on
 * success, writes the same values back into the table row. Cancel reloads the row from the table
 * and locks the form. The handlers share the 5x4 txt_time grid, the selected table row and
 * currentCode, which the button handler derives from that row before each command.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.TimeDescriptionDB;
import server.data.TimeUnLockDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.filter.SizeDocumentFilter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * The Class FileTimeUnLockPanel.
 * 
 */
@SuppressWarnings("serial")
public class FileTimeUnLockPanel extends JPanel {

	/** The gui center. */
	private GuiCenter guiCenter = null;

	/** The file IO. */
	private FileIOManager fileIO = null;

	/** The frame. */
	private JFrame frame = null;

	/** The log. */
	private Logger log = null;

	/** The file_name. */
	private String file_name = LabelUtil.menuTimeUnLockFile;

	/** The data db. */
	private TimeUnLockDB dataDB = null;

	/** The data. */
	private Object[][] data = null;

	/** The data_time. */
	private Object[][] data_time = null;

	/** The column names. */
	private String[] columnNames = null;

	/** The c table model. */
	private CellIndependentTableModel cTableModel = null;

	/** The table. */
	private CellIndependentTable table = null;

	/** The tag element. */
	private String[] tagElement = null;

	/** The day element. */
	private String[] dayElement = null;

	/** The comp array. */
	private ArrayList<JComponent> compArray = null;

	/** The current code. */
	private String currentCode = null;

	/** The timedesc db. */
	private TimeDescriptionDB timedescDB = null;

	/** The bt edit. */
	private JButton btEdit = null;

	/** The bt cancel. */
	private JButton btCancel = null;

	/** The bt save. */
	private JButton btSave = null;

	/** The txt_day_type. */
	private JTextFieldBorder txt_day_type = null;

	/** The txt_time. */
	private MyTextField[][] txt_time = new MyTextField[5][4];

	/** The timeid box. */
	private JComboBox timeidBox = null;

	/** The chk merge1. */
	private JCheckBox chkMerge1 = null;

	/** The chk merge2. */
	private JCheckBox chkMerge2 = null;

	/** The border txt. */
	private Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

	/**
	 * Instantiates a new file time un lock panel.
	 * 
	 * @param guiCenter
	 *            the gui center
	 */
	public FileTimeUnLockPanel(GuiCenter guiCenter) {

		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(getClass().getName());

		// CreateBody builds the detail fields, the table and the buttons, so it must run before
		// SetEnabledComponent touches any of them.
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);

		// The panel starts locked: Save and Cancel are off, the table is usable and Edit is on
		// only when at least one row exists.
		SetEnabledComponent(false);
	}

	/**
	 * Creates the body.
	 * 
	 * @return the j component
	 */
	private JComponent CreateBody() {

		// CreateDetail must run before CreateTable. CreateTable adds items to timeidBox and
		// selects row 0, and that selection copies the row into txt_day_type and txt_time at once.
		// AddComponent also reads those fields, so they must already exist.
		JComponent componentDetails = CreateDetail();
		AddComponent();

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);

		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0),
				null, 10, this.guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Creates the tool bar.
	 * 
	 * @return the j component
	 */
	private JComponent CreateToolBar() {

		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();
		// ButtonListener dispatches on the same strings "Edit", "Save" and "Cancel" that are given
		// here.
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true,
				URLUtil.createImageIcon(getClass(), "edit.png", true), null, LabelUtil.bt_name_edit,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true,
				URLUtil.createImageIcon(getClass(), "save.png", true), null, LabelUtil.bt_name_save,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true,
				URLUtil.createImageIcon(getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel,
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btEdit);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);

		// This local array only registers the three buttons with the GuiCenter mouse listener and
		// is separate from the compArray field.
		Component[] compArray = { btEdit, btSave, btCancel };
		this.guiCenter.RegisterMouseListener(compArray);

		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);

		return panelTool;
	}

	/**
	 * Creates the table.
	 * 
	 * @return the j component
	 */
	private JComponent CreateTable() {

		// Table rows, column names and the XML tag names used on save all come from the
		// TimeUnLockDB instance built from the configured XML path.
		dataDB = new TimeUnLockDB(fileIO.getPathXML());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();

		tagElement = dataDB.getTagElement();
		dayElement = TAFFCommand.getDayDesc();

		// Fills the time id combo box from TimeDescriptionDB. timeidBox already exists here
		// because CreateDetail ran first.
		SetTimeSelect();

		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeUnLockDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// Turning this off after the model is set keeps the columns sized by initColumnSizes when
		// the model fires structure changes.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				// The upper bound is loose, but SetDataToDetails rechecks row < getRowCount, so an
				// out-of-range index changes nothing.
				if ((viewRow >= 0) && (viewRow <= table.getRowCount()))
					SetDataToDetails(viewRow);
			}
		});
		table.setRowSelectionAllowed(true);

		// Selecting row 0 fires the selection listener, so the detail fields show the first record
		// as soon as the panel is built.
		table.changeSelection(0, 0, false, false);

		JScrollPane scrollTable = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		// The status bar shows the record count as loaded, e.g. a 7-row file gives the title
		// followed by ": 7 Record".
		guiCenter.UpdateMsgStatusBar(file_name + "  : " + table.getRowCount() + " Record");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Creates the time label.
	 * 
	 * @return the j component
	 */
	private JComponent CreateTimeLabel() {

		JPanel panelTimeLabel = new JPanel(new SpringLayout());
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontNormal14));
		// Five labels stacked in a 5x1 grid so each label lines up with one row of time fields
		// from CreateTimeDesc.
		SpringUtilities.makeGridColRow(panelTimeLabel, 5, 1, 64, 0, 6, 4, 0, 5, 20, 30);

		return panelTimeLabel;
	}

	/**
	 * Creates the time desc.
	 * 
	 * @param start
	 *            the start
	 * @param end
	 *            the end
	 * @return the j component
	 */
	private JComponent CreateTimeDesc(int start, int end) {

		JPanel panelTimeDesc = new JPanel(new SpringLayout());
		// Each row i holds four fields: j = 0 start hour, 1 start minute, 2 end hour, 3 end
		// minute. The constructor calls this with (0, 5), so all five rows are built.
		for (int i = start; i < end; i++) {
			for (int j = 0; j < 4; j++) {
				txt_time[i][j] = new MyTextField(borderTxt, FontUtil.fontNormal14);
				txt_time[i][j].setDocument(new JTextFieldLimit(2, 1));
				txt_time[i][j].setEditable(false);
				txt_time[i][j].setHorizontalAlignment(JTextField.CENTER);
				panelTimeDesc.add(txt_time[i][j]);
				// Separators are added after fields 0 and 2 (":") and after field 1 ("-"), but not
				// after field 3. Each row therefore has seven components laid out as HH : MM - HH
				// : MM, which matches the seven columns in the grid call below.
				if ((j != 1) && (j != 3))
					panelTimeDesc.add(new JLabel(":", JLabel.CENTER));
				else if (j == 1)
					panelTimeDesc.add(new JLabel("-", JLabel.CENTER));
			}
		}

		SpringUtilities.makeCompactGridTime(panelTimeDesc, 5, 7, 0, 0, 4, 4, 0, 20, 8, 30);

		return panelTimeDesc;
	}

	/**
	 * Creates the detail.
	 * 
	 * @return the j component
	 */
	private JComponent CreateDetail() {

		txt_day_type = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txt_day_type.setEditable(false);

		timeidBox = new JComboBox();
		timeidBox.setFont(FontUtil.fontNormal14);
		timeidBox.setEnabled(true);
		// Index 0 is a blank entry. SetEnabledComponent selects index 0, which resets the combo
		// box to this blank item.
		timeidBox.addItem(" ");

		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI(LabelUtil.lb_day, FontUtil.fontNormal14));
		panelTop.add(txt_day_type);
		panelTop.add(new MyLabelUI(LabelUtil.lb_time_id, FontUtil.fontNormal14));
		panelTop.add(timeidBox);
		SpringUtilities.makeGridColRow(panelTop, 2, 2, 60, 8, 10, 3, 0, 0, 20, 140);

		JPanel panelTime = new JPanel(new BorderLayout());
		panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(0, 5), BorderLayout.CENTER);

		chkMerge1 = new JCheckBox();
		// The action commands "1" and "2" tell chkListener which box was clicked.
		chkMerge1.setActionCommand("1");
		chkMerge1.addActionListener(chkListener);

		chkMerge2 = new JCheckBox();
		chkMerge2.setActionCommand("2");
		chkMerge2.addActionListener(chkListener);

		JPanel panelBottom = new JPanel(new SpringLayout());
		panelBottom.add(chkMerge1);
		panelBottom.add(new MyLabelUI("Merge Group 1", FontUtil.fontNormal14));
		panelBottom.add(chkMerge2);
		panelBottom.add(new MyLabelUI("Merge Group 2", FontUtil.fontNormal14));
		SpringUtilities.makeGridRow(panelBottom, 2, 2, 118, 0, 0, 2, 0, 0, 20);

		JPanel panelInner = new JPanel(new BorderLayout());
		// The fixed preferred height keeps the detail area at a steady size below the table, since
		// it is placed in PAGE_END.
		panelInner.setPreferredSize(new Dimension(640, 215));
		panelInner.add(panelTop, BorderLayout.NORTH);
		panelInner.add(panelTime, BorderLayout.CENTER);
		panelInner.add(panelBottom, BorderLayout.SOUTH);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);

		return panelDetail;
	}

	/**
	 * Adds the component.
	 */
	private void AddComponent() {

		compArray = new ArrayList<JComponent>();
		// Field (i, j) of the time grid is stored at index 1 + 4*i + j, e.g. (2, 3) at 12. The day
		// field is at 0 and the two merge boxes are at 21 and 22.
		compArray.add(0, txt_day_type);
		compArray.add(1, txt_time[0][0]);
		compArray.add(2, txt_time[0][1]);
		compArray.add(3, txt_time[0][2]);
		compArray.add(4, txt_time[0][3]);
		compArray.add(5, txt_time[1][0]);
		compArray.add(6, txt_time[1][1]);
		compArray.add(7, txt_time[1][2]);
		compArray.add(8, txt_time[1][3]);
		compArray.add(9, txt_time[2][0]);
		compArray.add(10, txt_time[2][1]);
		compArray.add(11, txt_time[2][2]);
		compArray.add(12, txt_time[2][3]);
		compArray.add(13, txt_time[3][0]);
		compArray.add(14, txt_time[3][1]);
		compArray.add(15, txt_time[3][2]);
		compArray.add(16, txt_time[3][3]);
		compArray.add(17, txt_time[4][0]);
		compArray.add(18, txt_time[4][1]);
		compArray.add(19, txt_time[4][2]);
		compArray.add(20, txt_time[4][3]);
		compArray.add(21, chkMerge1);
		compArray.add(22, chkMerge2);
	}

	/**
	 * Sets the enabled component.
	 * 
	 * @param setDefalut
	 *            the new enabled component
	 */
	private void SetEnabledComponent(boolean setDefalut) {

		// Set button
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);
		// With an empty table, Edit stays disabled in both modes because there is no row to edit.
		if (table.getRowCount() == 0)
			btEdit.setEnabled(false);
		else
			btEdit.setEnabled(!setDefalut);

		// Set table
		table.setEnabled(!setDefalut);

		// Set component
		Color bg = getBackground();
		if (setDefalut)
			bg = Color.WHITE;
		// Editing mode (true) gives the combo box a white background; locked mode uses the panel's
		// own background.
		timeidBox.setEnabled(setDefalut);
		timeidBox.setBackground(bg);
		// A new select_time listener is added on every call, and setSelectedIndex(0) below fires
		// the registered listeners with the blank first item.
		timeidBox.addActionListener(select_time);
		timeidBox.setSelectedIndex(0);

		SizeDocumentFilter sf = new SizeDocumentFilter(2);
		// Focus moves across a row and then wraps to the first field of the next row, e.g. (1, 3)
		// passes focus to (2, 0). The last field (4, 3) gets no next focus.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				txt_time[i][j].setEditable(setDefalut);
				sf.installFilter(txt_time[i]);
				if (j != 3)
					txt_time[i][j].setNextFocus(txt_time[i][j + 1]);
				else if (i < 4)
					txt_time[i][j].setNextFocus(txt_time[i + 1][0]);
			}
		}

		chkMerge1.setEnabled(setDefalut);
		chkMerge2.setEnabled(setDefalut);
	}

	/**
	 * Update data to table.
	 */
	private void UpdateDataToTable() {

		// Runs only after a successful save, while the edited row is still selected, so this row
		// index is the record just written.
		int row = table.getSelectedRow();

		table.setValueAt(txt_day_type.getText().trim(), row, 0);
		table.setValueAt(StringUtil.getValueFromComponent(chkMerge1), row, 6);
		table.setValueAt(StringUtil.getValueFromComponent(chkMerge2), row, 7);

		// Columns 1 through getColumnCount()-3 hold the time ranges, with column i read from
		// txt_time row i-1. With eight columns that is columns 1-5 for time rows 0-4, and columns
		// 6 and 7 hold the merge flags.
		for (int i = 1; i < table.getColumnCount() - 2; i++) {
			{
				// Convert value check to value mat
				String data = " ";
				String input = null;

				String[] inputout = new String[4];
				input = "";
				int len = 0;
				for (int j = 0; j < 4; j++) {
					input = txt_time[i - 1][j].getText();

					// Check length of character
					if (input.length() > 0) {
						if ((j == 0) || (j == 2))
							inputout[j] = StringUtil.checkTimeInput(input, 24);
						else
							inputout[j] = StringUtil.checkTimeInput(input, 60);
					} else {
						inputout[j] = "00";
						len++;
					}
				}

				// len counts empty fields. If all four are empty the cell stays " ". Otherwise
				// empty fields become "00" and the cell takes the 11-character form HH:MM-HH:MM
				// that SetDataToDetails splits again. The fields are also rewritten with the
				// normalized values.
				if (len != 4) {
					// Convert value to table,Component
					data = inputout[0] + ":" + inputout[1] + "-" + inputout[2] + ":" + inputout[3];
					for (int k = 0; k < 4; k++)
						txt_time[i - 1][k].setText(inputout[k]);
				}
				table.setValueAt(data, row, i);
			}
		}
	}

	/**
	 * Sets the time select.
	 */
	private void SetTimeSelect() {
		
		timedescDB = new TimeDescriptionDB(fileIO.getPathXML());
		data_time = timedescDB.getData();
		// When the description file yields no data, a second blank item is added after the blank
		// one at index 0, and select_time then finds no data to copy.
		if (data_time != null) {
			for (int i = 0; i < data_time.length; i++) {
				timeidBox.addItem(data_time[i][0]);
			}
		} else {
			timeidBox.addItem(" ");
		}
	}

	/**
	 * Sets the data to details.
	 * 
	 * @param row
	 *            the new data to details
	 */
	private void SetDataToDetails(int row) {

		if ((row >= 0) && (row < table.getRowCount())) {
			txt_day_type.setText(table.getValueAt(row, 0).toString());
			chkMerge1.setSelected(CheckBoxStatus(table.getValueAt(row, 6).toString()));
			chkMerge2.setSelected(CheckBoxStatus(table.getValueAt(row, 7).toString()));

			// Time cells are split only when they are exactly 11 characters. For example,
			// "08:30-17:45" is cut at [0,2), [3,5), [6,8) and [9,11) into 08, 30, 17 and 45. Any
			// other value, such as " ", clears all four fields in that row.
			for (int i = 0; i < table.getColumnCount() - 3; i++) {
				int str_index = 0;
				int end_index = 2;
				for (int j = 0; j < 4; j++) {
					if ((table.getValueAt(row, i + 1).toString()).length() == 11) {
						txt_time[i][j].setText(table.getValueAt(row, i + 1).toString().substring(str_index, end_index));
						str_index = end_index + 1;
						end_index = str_index + 2;
					} else {
						txt_time[i][j].setText("");
					}
				}
			}
		}
	}

	/**
	 * Sets the object to xml.
	 * 
	 * @return the object[][]
	 */
	private synchronized Object[][] SetObjectToXML() {

		// Rows 0, 1, 7 and 8 hold the code, day and two merge flags, and the loop fills rows 2
		// through length-3 with the time tags from txt_time[i-2]. With nine tags that means rows
		// 2-6 for time rows 0-4.
		Object[][] result = new Object[tagElement.length][2];
		result[0][0] = tagElement[0];
		result[0][1] = currentCode;
		result[1][0] = tagElement[1];
		// The day value comes from dayElement by the selected row's index, so the table rows and
		// TAFFCommand.getDayDesc() must be in the same order.
		result[1][1] = dayElement[table.getSelectedRow()];
		result[7][0] = tagElement[7];
		result[7][1] = StringUtil.getValueFromComponent(chkMerge1);
		result[8][0] = tagElement[8];
		result[8][1] = StringUtil.getValueFromComponent(chkMerge2);

		for (int i = 2; i < result.length - 2; i++) {
			// Convert value check to value mat
			String data = " ";
			String input = null;

			String[] inputout = new String[4];
			input = "";
			for (int j = 0; j < 4; j++) {
				input = txt_time[i - 2][j].getText();

				// Check length of character
				if (input.length() > 0) {
					if ((j == 0) || (j == 2))
						inputout[j] = StringUtil.checkTimeInput(input, 24);
					else
						inputout[j] = StringUtil.checkTimeInput(input, 60);
				} else
					inputout[j] = "00";

				// The XML form has no separators: the leading " " is trimmed away and the four
				// two-digit parts are joined, e.g. 08, 30, 17, 45 give "08301745". A row with all
				// fields empty becomes "00000000", which is replaced by " ".
				data = data + inputout[j].toString();
				data = data.trim();
			}
			if (data.equals("00000000"))
				data = " ";

			result[i][0] = tagElement[i];
			result[i][1] = data;
		}
		return result;
	}

	/**
	 * Check time.
	 * 
	 * @return true, if successful
	 */
	private boolean CheckTime() {

		boolean result = true;
		// no keeps the index of the last empty field in the row, defaulting to 0, and is used to
		// place focus when a range error is reported.
		int no = 0;
		String alltime = "";
		outer: for (int i = 0; i < 5; i++) {
			String[] inputout = new String[4];
			String time = "";
			inner: for (int j = 0; j < 4; j++) {
				if (txt_time[i][j].getText().length() > 0) {
					// Each non-empty field is padded with '0' to two characters and written back,
					// so SetObjectToXML and UpdateDataToTable later read the padded text.
					String str_time = StringUtil.padStr(txt_time[i][j].getText(), 2, '0', true);
					txt_time[i][j].setText(str_time);
					inputout[j] = str_time;
					alltime = alltime + str_time;
					if ((j == 0) || (j == 2)) {
						if (DatetimeUtil.checkHour(str_time)) {
							time += StringUtil.checkTimeInput(str_time, 24);
						} else {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format,
									LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							// Breaking inner only ends this row. Later rows are still scanned for
							// format errors, but because result is now false their range checks
							// are skipped.
							break inner;
						}
					} else {
						if (DatetimeUtil.checkMinute(str_time)) {
							time += StringUtil.checkTimeInput(str_time, 60);
						} else {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format,
									LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							break inner;
						}
					}
				} else {
					// Remember the last empty field for focusing on error
					no = j;
				}
			}
			if (result) {
				// A full row gives eight characters. If start and end are equal (e.g. 0800 and
				// 0800), compareTime is not consulted; otherwise it must accept the start-end
				// order.
				if ((time.length() == 8)) {
					if (!time.substring(0, 4).equals(time.substring(4, 8))) {
						if (DatetimeUtil.compareTime(inputout) == false) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i + 1) + " "
									+ LabelUtil.msg_err_time_over);
							result = false;
							txt_time[i][no].grabFocus();
							break outer;
						}
					}
				} else if ((time.length() > 0) && (time.length() != 8)) {
					// Between one and seven characters means some, but not all, of the row's four
					// fields were filled.
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i + 1) + " "
							+ LabelUtil.msg_err_time_missing);
					result = false;
					txt_time[i][no].grabFocus();
					break outer;
				}
			}
		}
		// If every time field is empty, both merge flags are cleared so a record without times is
		// saved without a group. If there are times, selecting both groups is rejected.
		if (alltime.equals("")) {
			if (chkMerge1.isSelected() || chkMerge2.isSelected()) {
				chkMerge1.setSelected(false);
				chkMerge2.setSelected(false);
			}
		} else {
			if (chkMerge1.isSelected() && chkMerge2.isSelected()) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, "Choose only one of the groups.");
				result = false;
			}
		}
		return result;
	}

	/**
	 * Check box status.
	 * 
	 * @param sData
	 *            the s data
	 * @return true, if successful
	 */
	private boolean CheckBoxStatus(String sData) {

		boolean result = false;
		// Only the text "1", after trimming, counts as checked; any other cell value leaves the
		// box unchecked.
		if (sData.trim().equals("1"))
			result = true;
		return result;
	}

	/**
	 * Fills the time fields from the time description chosen in the time id box.
	 */
	ActionListener select_time = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			int item = 0;
			String itemSelect = timeidBox.getSelectedItem().toString();
			if (data_time != null) {

				for (int j = 0; j < data_time.length; j++) {
					if (data_time[j][0].equals(itemSelect)) {
						// item counts the time rows filled so far, starting at row 0 for the
						// selected description. Rows after the last non-blank entry keep whatever
						// text they had before.
						for (int i = 0; i < (15); i++) {

							// Description columns 2 to 16 hold up to 15 time entries.
							// Blank or one-character entries are skipped without advancing
							// item, so the non-blank entries fill the time rows in order.
							String tmp = data_time[j][i + 2].toString().trim();
							int str_index = 0;
							int end_index = 2;
							if (tmp.length() > 1) {
								for (int k = 0; k < 4; k++) {
									// Uses the same 11-character HH:MM-HH:MM split as
									// SetDataToDetails; entries of any other length clear that
									// row's four fields.
									if (tmp.length() == 11) {
										txt_time[item][k].setText(tmp.substring(str_index, end_index));
										str_index = end_index + 1;
										end_index = str_index + 2;
									} else {
										txt_time[item][k].setText("");
									}
								}
								item++;
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Handles the Edit, Save and Cancel toolbar buttons.
	 */
	ActionListener ButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			if (table.getRowCount() > 0) {
				try {
					// The record code is the 1-based selected row padded to two digits, e.g. row 0
					// gives "01" and row 11 gives "12". It is recomputed on every button press,
					// before any command runs.
					currentCode = StringUtil.padStr(Integer.toString(table.getSelectedRow() + 1), 2, '0', true);
				} catch (Exception ex) {
					currentCode = null;
				}
			} else
				currentCode = null;

			if (cmdAction.equals("Edit")) {
				// Check Current Code
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
				}
			} else if (cmdAction.equals("Save")) {
				// CheckTime runs first because it rejects bad input and pads the fields that
				// SetObjectToXML then reads.
				if (CheckTime()) {
					Object[][] dataToXML = SetObjectToXML();
					int cond = dataDB.updateXMLDocument(currentCode, dataToXML);
					// updateXMLDocument returns 0 for a failed write and 1 for success; any other
					// return value leaves the form as it is.
					if (cond == 0)
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data,
								LabelUtil.msg_err_save_incorrect);
					else if (cond == 1) {
						// The form is locked before the table is updated, but the row selection is
						// kept, so UpdateDataToTable still writes to the edited row.
						SetEnabledComponent(false);
						UpdateDataToTable();
						log.info("[" + file_name + "] Edit data id = " + currentCode);
					}
				}
			} else if (cmdAction.equals("Cancel")) {
				table.setRowSelectionAllowed(true);
				// Reloading the selected row from the table discards any unsaved edits in the
				// detail fields.
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
			}
		}
	};

	/**
	 * Keeps the two merge group check boxes mutually exclusive.
	 */
	ActionListener chkListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();
			// Clicking one box clears the other. CheckTime still rejects the case where both are
			// set, for example when both come from the loaded data.
			if (cmdAction.equals("1"))
				chkMerge2.setSelected(false);
			else if (cmdAction.equals("2"))
				chkMerge1.setSelected(false);
		}
	};
}
