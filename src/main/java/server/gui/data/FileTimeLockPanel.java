/*
 * Shows the time-lock records from the XML data store in a table, with a detail area below where
 * the selected row's day and five start–end time ranges can be edited and saved back. The build
 * order matters. The detail fields and combo box are made before the table, because loading the
 * table fills the combo with time-description ids, and selecting its first row copies the cells
 * into the time fields. Edit switches the panel into editing mode through SetEnabledComponent.
 * Save validates with CheckTime, writes the record through TimeLockDB and then copies the fields
 * back into the table, while Cancel reloads the fields from the selected row. Each range appears
 * in the table as an 11-character "HH:MM-HH:MM" string and is sent to the store as its four parts
 * joined without separators.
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.TimeDescriptionDB;
import server.data.TimeLockDB;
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

public class FileTimeLockPanel extends JPanel {	
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;
	private Logger log = null;

	private String file_name = LabelUtil.menuTimeLockFile;
	private TimeLockDB dataDB = null;
	
	/**
	 * Table rows as loaded from TimeLockDB: column 0 is the day, and each later column holds one
	 * time range.
	 */
	private Object[][] data = null;
	/**
	 * Time-description records: column 0 is the id listed in timeidBox, and columns 2 to 16 hold
	 * the time strings read by select_time.
	 */
	private Object[][] data_time = null;
	
	private String[] columnNames = null;
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;
	/**
	 * XML tag names that SetObjectToXML pairs with values: index 0 for the code, 1 for the day,
	 * and each later index for one time row.
	 */
	private String[] tagElement = null;
	/**
	 * Day descriptions, indexed by table row in SetObjectToXML, so there must be one for every
	 * row.
	 */
	private String[] dayElement = null;
	
	/**
	 * Day field followed by the 20 time fields in row order, so field [i][j] sits at 1 + 4*i + j;
	 * for example, [2][3] is at 12.
	 */
	private ArrayList<JComponent> compArray = null;
	/**
	 * Selected row number plus one, padded to two digits; it is recomputed on every button press
	 * and is null when there is no row.
	 */
	private String currentCode = null;
	
	private TimeDescriptionDB timedescDB = null;
	
	private JButton btEdit = null;
	private JButton btCancel = null;
	private JButton btSave = null;	

	private JTextFieldBorder txt_day_type = null;

	/**
	 * One row per time range: columns 0 and 1 are the start hour and minute, and columns 2 and 3
	 * the end hour and minute, as the separators in CreateTimeDesc and the 24/60 limits in the
	 * checks show.
	 */
	private MyTextField[][] txt_time = new MyTextField[5][4];
	 
	private JComboBox timeidBox = null;
	
	private Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

	public FileTimeLockPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(getClass().getName());

		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
		
		// Starts in viewing mode; this relies on the buttons, table and combo box that CreateBody
		// has already built.
		SetEnabledComponent(false);		
	}
	
	private JComponent CreateBody() {
		// Built first because CreateTable adds ids to timeidBox and its first-row selection writes
		// into txt_time, and AddComponent reads txt_time; all of these would otherwise reach null
		// fields.
		JComponent componentDetails = CreateDetail();
		AddComponent();		
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(componentDetails, BorderLayout.PAGE_END);

		PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		return panel;
	}
		
	private JComponent CreateToolBar() {
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		Accessory accessor = new Accessory();
		btEdit = accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true, URLUtil.createImageIcon(this.getClass(), "edit.png", true), null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btSave = accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true, URLUtil.createImageIcon(this.getClass(), "save.png", true), null, LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		btCancel = accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true, URLUtil.createImageIcon(this.getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btEdit);
			toolBar.addSeparator();
			toolBar.add(btSave);
			toolBar.add(btCancel);			

			Component[] compArray = new Component[] { btEdit, btSave, btCancel};
			guiCenter.RegisterMouseListener(compArray);

		// Create Panel North of Panel Body
		JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);

		return panelTool;
	}
	
	private JComponent CreateTable() {

		// Loads the time-lock records from the XML path supplied by the file IO manager.
		dataDB = new TimeLockDB(fileIO.getPathXML());

		data = dataDB.getData();
		columnNames = dataDB.getColumnNames();
		tagElement = dataDB.getTagElement();
		dayElement = TAFFCommand.getDayDesc();
		// Adds the time-description ids to timeidBox, which CreateDetail has already created.
		SetTimeSelect();
		
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeLockDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {					
			@Override
			public void valueChanged(ListSelectionEvent event) {
				int viewRow = table.getSelectedRow();
				// The bound admits getRowCount itself, but SetDataToDetails checks again and
				// ignores that value; -1 arrives when the selection is cleared.
				if (viewRow >= 0 && viewRow <= table.getRowCount()) {
					SetDataToDetails(viewRow);
				}				
			}
		});
		table.setRowSelectionAllowed(true);
		// Selecting the first row fires the listener above, so the detail area shows row 0 as soon
		// as the panel opens.
		table.changeSelection(0, 0, false, false);
		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		guiCenter.UpdateMsgStatusBar(file_name + " " + " : " + table.getRowCount() + " Record");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}

	private JComponent CreateTimeLabel() {
		JPanel panelTimeLabel = new JPanel(new SpringLayout());
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelTimeLabel, 5, 1, 64, 0, 6, 4, 0, 5, 20, 30);
		return panelTimeLabel;
	}
	
	private JComponent CreateTimeDesc(int start, int end) {		
		JPanel panelTimeDesc = new JPanel(new SpringLayout());
		// Each row gets four fields with separators so it reads HH : MM - HH : MM: a colon after
		// fields 0 and 2, a dash after field 1 and nothing after field 3, which gives the seven
		// columns used by the grid below.
		for (int i = start; i < end; i++) {			
			for (int j = 0; j < 4; j++) {
				txt_time[i][j] = new MyTextField(borderTxt, FontUtil.fontNormal14);
				txt_time[i][j].setDocument(new JTextFieldLimit(2, 1));
				txt_time[i][j].setEditable(false);
				txt_time[i][j].setHorizontalAlignment(SwingUtilities.CENTER);
				panelTimeDesc.add(txt_time[i][j]);
								
				if (j == 1 || j == 3) {					
					if (j == 1) {
						panelTimeDesc.add(new JLabel("-", SwingUtilities.CENTER));
					}					
				} else {
					panelTimeDesc.add(new JLabel(":", SwingUtilities.CENTER));
				}
			} 			
		}
		// The grid is fixed at five rows of seven, so the call must cover rows 0 to 4, as
		// CreateDetail does.
		SpringUtilities.makeCompactGridTime(panelTimeDesc, 5, 7, 0, 0, 4, 4, 0, 20, 8, 30);
		return panelTimeDesc;
	}

	private JComponent CreateDetail() {

		txt_day_type = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txt_day_type.setEditable(false);
		
		timeidBox = new JComboBox();
		timeidBox.setFont(FontUtil.fontNormal14);
		timeidBox.setEnabled(true);
		// Blank entry at index 0, ahead of the ids added later by SetTimeSelect;
		// SetEnabledComponent returns the selection to it on each call.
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
		
		JPanel panelInner = new JPanel(new BorderLayout());
		panelInner.setPreferredSize(new Dimension(640, 175));
		panelInner.add(panelTop, BorderLayout.NORTH);
		panelInner.add(panelTime, BorderLayout.WEST);
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		
		return panelDetail;
	}		

	private void AddComponent() {
		compArray = new ArrayList<JComponent>();				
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
	}
	
	/**
	 * True puts the panel into editing mode and false returns it to viewing. Save and Cancel work
	 * only while editing; Edit works only while viewing and only when the table has rows. The
	 * table is disabled during editing, so the selected row, which Save and Cancel both use,
	 * cannot change.
	 */
	private void SetEnabledComponent(boolean setDefalut) {		
		btSave.setEnabled(setDefalut);
		btCancel.setEnabled(setDefalut);

		if (table.getRowCount() == 0) {
			btEdit.setEnabled(false);
		} else {
			btEdit.setEnabled(!setDefalut);
		}
		
		table.setEnabled(!setDefalut);
		
		Color bg = getBackground();
		if (setDefalut == true) {
			bg = Color.WHITE;
		}
		
		timeidBox.setEnabled(setDefalut);
		timeidBox.setBackground(bg);
		// select_time is added on every call, and setSelectedIndex then returns the box to the
		// blank first item.
		timeidBox.addActionListener(select_time);
		timeidBox.setSelectedIndex(0);		
		
		SizeDocumentFilter sf = new SizeDocumentFilter(2);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				txt_time[i][j].setEditable(setDefalut);
				// installFilter receives the whole row of four fields, once for each field of that
				// row.
				sf.installFilter(txt_time[i]);
				
				// Focus moves from each field to the next one in its row, and from a row's end
				// minute to the next row's start hour; the last field of row 4 has no next field.
				if (j != 3) {
					txt_time[i][j].setNextFocus(txt_time[i][j+1]);						
				} else {
					if (i < 4) {
						txt_time[i][j].setNextFocus(txt_time[i+1][0]);
					}
				}
			}
		}
	}	
	
	/**
	 * Called only after the store accepted a save, so the table shows a change only once it is
	 * stored. Table column i holds time row i-1, which limits the table to six columns.
	 */
	private void UpdateDataToTable() {
		int row = table.getSelectedRow();
		table.setValueAt(txt_day_type.getText().trim(), row, 0);

		for (int i = 1; i < table.getColumnCount(); i++) {
			String data = " ";
			String input = "";
			String[] inputout = new String[4];
			int len = 0;
			for (int j = 0; j < 4; j++) {
				input = txt_time[i-1][j].getText();								
				if (input.length() > 0) {
					if ((j == 0) || (j == 2)) {
						inputout[j] = StringUtil.checkTimeInput(input, 24);
					} else {
						inputout[j] = StringUtil.checkTimeInput(input, 60);
					}
				} else {
					// An empty field counts as 00, and len counts the empties. When all four are
					// empty, the cell stays a single space instead of becoming 00:00-00:00.
					inputout[j] = "00";
					len++;						
				}
			}
			
			if (len != 4) {
				// For example, fields holding 08, 30, 17 and 45 after checkTimeInput give
				// "08:30-17:45", the 11-character form that SetDataToDetails splits. The checked
				// parts are also written back into the fields.
				data = inputout[0] + ":" + inputout[1] + "-" + inputout[2] + ":" + inputout[3];
				for (int k = 0; k < 4; k++) {
					txt_time[i-1][k].setText(inputout[k]);
				}
			}
			table.setValueAt(data, row, i);
		}
	}
		
	private void SetTimeSelect() {
		timedescDB = new TimeDescriptionDB(fileIO.getPathXML());
		data_time = timedescDB.getData();
		if (data_time != null) {
			for (int i = 0; i < data_time.length; i++) {
				timeidBox.addItem(data_time[i][0]);
			}
		} else {
			timeidBox.addItem(" ");
		}
	}
	
	/**
	 * Splits each 11-character "HH:MM-HH:MM" cell into its four parts: str_index moves 0, 3, 6, 9
	 * and end_index 2, 5, 8, 11, skipping the separators. A cell of any other length, such as the
	 * single space for an empty range, clears all four fields of that row.
	 */
	private void SetDataToDetails(int row) {
		if (row >= 0 && row < table.getRowCount()) {
			txt_day_type.setText(table.getValueAt(row, 0).toString());
			// Time row i shows table column i+1, so a table with more than six columns would run
			// past txt_time.
			for (int i = 0; i < table.getColumnCount()-1; i++)  {
				int str_index = 0;
				int end_index = 2;
				for (int j = 0; j < 4; j++) {
					if (table.getValueAt(row, i+1).toString().length()==11) {
						txt_time[i][j].setText(table.getValueAt(row, i+1).toString().substring(str_index, end_index));						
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
	 * Builds tag/value pairs for the selected row: the code, the day taken from dayElement by row
	 * index, and then one entry for each tag from index 2 on, which reads txt_time[i-2] and so
	 * allows at most five.
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] result = new Object[tagElement.length][2];
		result[0][0] = tagElement[0];
		result[0][1] = currentCode;
		result[1][0] = tagElement[1];
		result[1][1] = dayElement[table.getSelectedRow()];
		
		for (int i = 2; i < result.length; i++) {
			String data = " ";
			String input = "";
			String inputout[] = new String[4];
			for (int j = 0; j < 4; j++) {
				input = txt_time[i-2][j].getText();
				if (input.length() > 0) {
					if ((j == 0) || (j == 2)) {
						inputout[j] = StringUtil.checkTimeInput(input, 24);
					} else {
						inputout[j] = StringUtil.checkTimeInput(input, 60); 
					}	
				} else {
					inputout[j] = "00";
				}
				// Parts are joined with no separator and the starting space is trimmed away, so
				// 08, 30, 17 and 45 give "08301745". An empty field counts as 00, so an empty row
				// becomes "00000000" and is then stored as a single space, as is an entered
				// 00:00-00:00.
				data = data + inputout[j].toString();
				data = data.trim();
			}
			
			if (data.equals("00000000")) {
				data = " ";
			}
			result[i][0] = tagElement[i];
			result[i][1] = data;
		}
	
		return result;
	}
	
	/**
	 * Runs before every save; it pads and checks the time fields, and on the first problem it
	 * found it shows a warning, focuses the field involved and returns false.
	 */
	private boolean CheckTime() {
		boolean result = true;		
		int no = 0;
		for (int i = 0; i < 5; i++) {
			String[] inputout = new String[4];
			String time = "";
			for (int j = 0; j < 4; j++) {				
				if (txt_time[i][j].getText().length() > 0) {
					// Non-empty fields are padded with '0' to two characters and written back, so
					// the later steps and SetObjectToXML see two-character text.
					String str_time = StringUtil.padStr(txt_time[i][j].getText(), 2, '0', true);
					txt_time[i][j].setText(str_time);
					inputout[j] = str_time;
					if ((j == 0) || (j == 2)) {
						if (DatetimeUtil.checkHour(str_time) == false) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							// This break ends only the field loop for this row; because result is
							// now false, the range checks below are skipped for the row.
							break;
						}
						time = time + StringUtil.checkTimeInput(str_time, 24);
					} else {
						if (DatetimeUtil.checkMinute(str_time) == false) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, LabelUtil.msg_err_time_format);
							result = false;
							txt_time[i][j].grabFocus();
							break;
						}
						time = time + StringUtil.checkTimeInput(str_time, 60); 
					}
				} else {
					// Keeps the index of the last empty field in the row, or 0 when none is empty;
					// focus goes there when the whole range is rejected.
					no = j;
				}
			}
			
			if (result == true) { 
				// A length of 8 is taken here to mean all four fields were filled. Equal start and
				// end skip the order check; otherwise DatetimeUtil.compareTime must accept the
				// parts. A partly filled row is reported as missing, an empty row passes, and
				// either error stops checking the later rows.
				if (time.length() == 8) {
					if (!time.substring(0, 4).equals(time.substring(4,8))) {
						if (DatetimeUtil.compareTime(inputout) == false) {			
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i+1) + " " + LabelUtil.msg_err_time_over);
							result = false;
							txt_time[i][no].grabFocus();
							break;
						}
					}
				} else if (time.length() > 0 && time.length() != 8){
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_format, "Time " + (i+1) + " " + LabelUtil.msg_err_time_missing);
					result = false;
					txt_time[i][no].grabFocus();
					break;				
				}
			}
		}
		return result;
	}
	
	/**
	 * Fills the time fields from the chosen time-description record. Columns 2 to 16 of that
	 * record are read, and each one that is not blank takes the next txt_time row, so at
	 * most five of them may be non-blank, or item will run past the array.
	 */
	ActionListener select_time = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int item = 0;
			// The chosen id is compared with column 0 of every time-description record.
			String itemSelect = timeidBox.getSelectedItem().toString();
			if (data_time != null) {
				for (int j = 0; j < data_time.length; j++) {
					if (data_time[j][0].equals(itemSelect)) {
						for (int i = 0; i < 15; i++) {
							String tmp = data_time[j][i+2].toString().trim();
							int str_index = 0;
							int end_index = 2;
							// Only cells longer than one character after trimming use up a
							// txt_time row. An 11-character cell is split as in SetDataToDetails,
							// and any other length clears that row. Rows past the last one reached
							// keep their earlier text.
							if (tmp.length() > 1) {
								for (int k = 0; k < 4; k++) {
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

	ActionListener ButtonListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String cmdAction = e.getActionCommand();

			if (table.getRowCount() > 0) {
				try {
					// Row 0 gives "01" and row 9 gives "10"; this code identifies the record for
					// updateXMLDocument and goes into the first pair built by SetObjectToXML.
					currentCode = StringUtil.padStr(Integer.toString(table.getSelectedRow() + 1), 2, '0', true);
				} catch (Exception ex) {
					currentCode = null;
				}
			} else {
				currentCode = null;
			}
			
			if (cmdAction.equals("Edit")) {				
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				} else {
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);					
				}
			} else if (cmdAction.equals("Save")) {
				// The store is written only when CheckTime passes; if the update fails, the panel
				// stays in editing mode with the entered values.
				if (CheckTime() == true) {
					Object[][] dataToXML = SetObjectToXML();
					// 0: update failed, 1: update succeeded
					int cond = dataDB.updateXMLDocument(currentCode, dataToXML);
					if (cond == 0) {
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
					} else if (cond == 1) {
						SetEnabledComponent(false);
						UpdateDataToTable();
						log.info("[" + file_name + "]" + " Edit data id = " + currentCode);						
					}
				}
			} else if (cmdAction.equals("Cancel")) {
				table.setRowSelectionAllowed(true);
				// Cancel discards the edits by copying the selected row's cells back into the
				// fields before the panel returns to viewing.
				SetDataToDetails(table.getSelectedRow());				
				SetEnabledComponent(false);
			}
		}		
	};	
}
