/*
 * Swing panel that lists time zone records from the XML store behind TimeZoneDescDB in a table and
 * edits them through eight tabs, Sunday to Saturday plus Holiday. Each tab pairs a combo box of
 * time-description IDs, read from TimeDescriptionDB, with five read-only rows of four
 * two-character time fields and ten check boxes, all filled from the chosen description. Selecting
 * a table row or changing a combo copies stored values into these widgets. Add and Edit switch to
 * an edit mode in which Save validates the ID, writes the record through dataDB, reloads it and
 * re-sorts the table, while Delete, Search and Print act on the selected row. The shared widget
 * arrays are sliced by day index d: combo d, time rows 5d to 5d+4 and check boxes 10d to 10d+9.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.data.TimeDescriptionDB;
import server.data.TimeZoneDescDB;
import server.file.FileIOManager;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogSearch;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.MyTextField;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * Runs in two modes toggled by SetEnabledComponent: browsing, where the table selection drives the
 * detail widgets, and editing, where the table is disabled and Save applies whichever action
 * actionButton remembers.
 */
public class FileTimeZonePanel extends JPanel {
	private GuiCenter guiCenter		 				= null;
	private FileIOManager fileIO 					= null;
	private JFrame frame 							= null;
	private Logger log								= null;
	/**
	 * Serves as the panel title, the status bar prefix and the tag in every log line written here.
	 */
	private String file_name 						= LabelUtil.menuTimeZoneFile;
	
	/**
	 * Replaced by a fresh instance after each successful add, edit or delete, so later reads see
	 * the rewritten XML.
	 */
	private TimeZoneDescDB dataDB 					= null;
	/**
	 * Raw records from dataDB; SetDataToDetails reads the per-day time-ID columns 3, 5, ..., 17
	 * from it by table row index.
	 */
	private Object[][] data 						= null;
	/**
	 * Time-description rows: column 0 is the ID listed in the combo boxes and columns 2 to 16 hold
	 * the 15 slot values decoded for each day. When null, ClearComponent refuses to stay in Add
	 * mode.
	 */
	private Object[][] data_time					= null;
	private String[] columnNames 					= null;
	private CellIndependentTableModel cTableModel 	= null;
	private CellIndependentTable table 				= null;
	/**
	 * XML element names; SetObjectToXML pairs entry i with the value it builds for slot i, so its
	 * order fixes which slot is the ID, description, day number or time ID.
	 */
	private String[] tagElement 					= null;
	private SortByDataTable sort					= null;
	private JDialog dlgConfirm 						= null;
	private DialogSearch dlgSearch 					= null;

	/**
	 * Choices shown by DialogSearch; the selected choice is used directly as the table column
	 * index to search.
	 */
	private String[] searchLabel 					= {"TimeZone ID", "Description"};
	/**
	 * True only until the first search; that search starts at the selected row itself and every
	 * later one at the row after it. Nothing in this class sets it back to true.
	 */
	private boolean isBeginFocus 					= true;
	private int rowBegin;
	private int colBegin;
	/**
	 * ID in column 0 of the selected row, captured at the start of every toolbar action; null when
	 * the table is empty or nothing is selected.
	 */
	private String currentCode 						= null;
	/**
	 * "Add" or "Edit", kept so Save and the closing search dialog know which mode is active; stays
	 * null until the first Add or Edit.
	 */
	private String actionButton 					= null;
	/**
	 * Padded ID written by the latest SetObjectToXML call; GetRowTableSelection looks rows up by
	 * it, so it must be set before that lookup runs.
	 */
	private String newCode 							= null;

	private JButton btAdd 		= null;
	private JButton btEdit 		= null;
	private JButton btDelete 	= null;
	private JButton btCancel	= null;
	private JButton btSave 		= null;
	private JButton btSearch 	= null;
	private JButton btPrint 	= null;

	private MyTextField txttimezone_id	 	= null;
	private MyTextField txtdesc				= null;
	/**
	 * One combo per tab: 0 is Sunday through 6 Saturday, and 7 is Holiday. Item 0 is always a
	 * single space, meaning no time description for that day.
	 */
	private JComboBox[] timeidBox= new JComboBox[8];
	/**
	 * 80 = 8 tabs × 10 boxes; even indexes carry the PIN label and odd indexes the bio label.
	 */
	private JCheckBox[] chkAction = new JCheckBox[80];
	/**
	 * 40 = 8 tabs × 5 rows; CreateTimeDesc only creates columns 0 to 3 of each row, and only those
	 * columns are read or written anywhere.
	 */
	private MyTextField[][] txt_time = new MyTextField[40][6];
	/**
	 * Per-tab IDs captured by SetDataToDetails after it sets the combos, then matched against
	 * column 0 of data_time.
	 */
	private Object[] itemSelect = new Object[8];
	private GeneratePDFReport gPDF = null;
	/**
	 * Eighteen relative column widths handed to makeTimeZoneReport when Print is pressed.
	 */
	private float[] headerwidths = {8, 28, 12, 10, 8, 8, 10, 8, 8, 10, 8, 8, 10, 8, 8, 10, 8, 8};
	/**
	 * One border instance shared by the ID, description and every time field.
	 */
	private Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);
	
	/**
	 * Field initializers, including ButtonListener and select_time, run before this body, so the
	 * toolbar can attach them. SetEnabledComponent has to follow CreateBody because it reads the
	 * table and the buttons built there.
	 */
	public FileTimeZonePanel(GuiCenter guiCenter){
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame = guiCenter.getFrame();
		this.log = LogManager.getLogger(getClass().getName());
		
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
		SetEnabledComponent(false);
	}
	
	/**
	 * The tabs are built before CreateTable on purpose: CreateTable fills the combo boxes and
	 * selects row 0, which fires SetDataToDetails against the ID field, combos, time fields and
	 * check boxes that the tab builders create. Reordering these calls would hit null widgets.
	 */
	private JComponent CreateBody(){
        JTabbedPane maintabbed = new JTabbedPane();
		maintabbed.setFont(FontUtil.fontBOLD14);
        maintabbed.add(CreateSunday(), "Sunday");
        maintabbed.add(CreateMonday(), "Monday");
        maintabbed.add(CreateTuesday(), "Tuesday");
        maintabbed.add(CreateWednesday(), "Wednesday");
        maintabbed.add(CreateThursday(), "Thursday");
        maintabbed.add(CreateFriday(), "Friday");
        maintabbed.add(CreateSaturday(), "Saturday");
        maintabbed.add(CreateHoliday(), "Holiday");

		final JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(), BorderLayout.PAGE_START);
		panelBody.add(CreateTable(), BorderLayout.CENTER);
		panelBody.add(maintabbed, BorderLayout.PAGE_END);
		
		final PanelBasic panel = new PanelBasic(file_name, Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder(0, 0, 0, 0), null, 10, guiCenter);
		panel.add(panelBody, BorderLayout.CENTER);
		
		return panel;
	}

	/**
	 * Each button's action command ("Add", "Edit", "Delete", "Save", "Cancel", "Search", "Print")
	 * is the exact string ButtonListener compares against, so a rename must change both places.
	 */
	private JComponent CreateToolBar(){
		final Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		
		final Accessory accessor = new Accessory();
		this.btAdd 		= accessor.createButton(LabelUtil.bt_add, "", ButtonListener, "Add", null, true, URLUtil.createImageIcon(getClass(), "add.png", true), null, LabelUtil.bt_name_add, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btEdit 	= accessor.createButton(LabelUtil.bt_edit, "", ButtonListener, "Edit", null, true, URLUtil.createImageIcon(getClass(), "edit.png", true), null, LabelUtil.bt_name_edit, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btDelete 	= accessor.createButton(LabelUtil.bt_delete, "", ButtonListener, "Delete", null, true, URLUtil.createImageIcon(getClass(), "remove.png", true), null, LabelUtil.bt_name_delete, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btSave 	= accessor.createButton(LabelUtil.bt_save, "", ButtonListener, "Save", null, true, URLUtil.createImageIcon(getClass(), "save.png", true), null, LabelUtil.bt_name_save, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btCancel 	= accessor.createButton(LabelUtil.bt_cancel, "", ButtonListener, "Cancel", null, true, URLUtil.createImageIcon(getClass(), "gem-remove.png", true), null, LabelUtil.bt_name_cancel, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btSearch 	= accessor.createButton(LabelUtil.bt_search, "", ButtonListener, "Search", null, true, URLUtil.createImageIcon(getClass(), "search.png", true), null, LabelUtil.bt_name_search, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
		this.btPrint 	= accessor.createButton(LabelUtil.bt_print, "", ButtonListener, "Print", null, true, URLUtil.createImageIcon(getClass(), "print.png", true), null, LabelUtil.bt_name_print, FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

		final JToolBar toolBar = accessor.createToolBar(null, false);
		toolBar.add(btAdd); 
		toolBar.add(btEdit);
		toolBar.add(btDelete);
		toolBar.addSeparator();
		toolBar.add(btSave);
		toolBar.add(btCancel);
		toolBar.addSeparator();
		toolBar.add(btSearch);
		toolBar.add(btPrint);
		
		final Component[] compArray = {btAdd, btEdit, btDelete, btSave, btCancel, btSearch, btPrint};
		guiCenter.RegisterMouseListener(compArray);
		
		final JPanel panelTool = new JPanel(new BorderLayout());
		panelTool.setBackground(Color.WHITE);
		panelTool.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelTool.add(toolBar, BorderLayout.PAGE_START);
		return panelTool;
	}
	
	/**
	 * Loads records, column names and tag names from the XML path, fills the combos, then builds
	 * the table around the loaded rows.
	 */
	private JComponent CreateTable(){
		sort = new SortByDataTable();
		
		dataDB = new TimeZoneDescDB(fileIO.getPathXML());
		data = dataDB.getData();
		columnNames = dataDB.getColumnNamesSet();
		tagElement = dataDB.getTagElement();
		
		// Runs only here, so the combo lists reflect the time descriptions present when the panel
		// was created. SetDataToDetails reloads data_time later but does not refresh these items.
		SetTimeSelect();

		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeZoneDB", columnNames.length);
		table.getTableHeader().setReorderingAllowed(false);
		// With this off, Swing keeps the columns sized by initColumnSizes instead of rebuilding
		// them when the model reports structure changes.
		table.setAutoCreateColumnsFromModel(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
        	@Override
			public void valueChanged(ListSelectionEvent event){
				int viewRow = table.getSelectedRow();
				// getSelectedRow gives -1 while the selection is cleared, for example during a row
				// removal, and that case is skipped. SetDataToDetails repeats the bounds check
				// with a strict upper limit.
				if ((viewRow >= 0) && (viewRow <= table.getRowCount())) {
					SetDataToDetails(viewRow);
                }
			}
		});
		
		table.setRowSelectionAllowed(true);
		// Selecting row 0 fires the listener above, so the first record's details show as soon as
		// the panel opens.
		table.changeSelection(0, 0, false, false);
		final JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		// The count is refreshed the same way after each add and delete.
		guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
		
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollTable, BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * Adds a single-space placeholder at index 0 before SetTimeSelect appends the real IDs.
	 * ClearComponent resets to this index, and SetObjectToXML stores it as " ".
	 */
	private JComponent CreateTimeID(int day){
		timeidBox[day] = new JComboBox();
		timeidBox[day].setFont(FontUtil.fontNormal14);
		timeidBox[day].setEnabled(true);
		timeidBox[day].addItem(" ");
		
		final JPanel panelTimeID = new JPanel(new SpringLayout());
		panelTimeID.add(new MyLabelUI(LabelUtil.lb_time_id, FontUtil.fontNormal14));
		panelTimeID.add(timeidBox[day]);
		SpringUtilities.makeGridColRow(panelTimeID, 1, 2, 58, 3, 10, 3, 0, 0, 20, 140);
		return panelTimeID;	
	}
	
	/**
	 * One label per time row, matching the five rows that CreateTimeDesc lays out beside it.
	 */
	private JComponent CreateTimeLabel(){
		final JPanel panelTimeLabel = new JPanel(new SpringLayout());
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontNormal14));
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontNormal14));
		SpringUtilities.makeGridColRow(panelTimeLabel, 5, 1, 62, 0, 6, 4, 0, 5, 20, 30);
		return panelTimeLabel;
	}
		
	/**
	 * Builds rows start to end-1, each as field, ":", field, "-", field, ":", field, i.e. seven
	 * cells. This is why the grid below is 5 rows by 7 columns; callers always pass a span of five
	 * rows.
	 */
	private JComponent CreateTimeDesc(int start, int end){
		final JPanel panelTimeDesc = new JPanel(new SpringLayout());
	  	for(int i=start; i<end; i++) {
	  		for (int j=0; j<4; j++) {
	  			txt_time[i][j] = new MyTextField(borderTxt, FontUtil.fontNormal14);	  	
				txt_time[i][j].setDocument(new JTextFieldLimit(2, 1));
				// The time fields are never made editable anywhere in this class; they only
				// display values decoded from the chosen time description.
				txt_time[i][j].setEditable(false);
				txt_time[i][j].setHorizontalAlignment(JTextField.CENTER);
				panelTimeDesc.add(txt_time[i][j]);
				// Field 1 is followed by "-" and field 3 by nothing, which ends the row; fields 0
				// and 2 fall to the else branch and get ":".
				if(j==1 || j==3){
					if(j==1){
						panelTimeDesc.add(new JLabel("-", SwingConstants.CENTER));
					}
				}else{
					panelTimeDesc.add(new JLabel(":", SwingConstants.CENTER));
				}
	  		}
	  	}
	  	SpringUtilities.makeCompactGridTime(panelTimeDesc, 5, 7, 0, 0, 4, 4, 0, 20, 8, 30);
	  	return panelTimeDesc;
	}
	
	/**
	 * subPanel holds ten entries, so end - start must not exceed 10; each caller passes a ten-box
	 * span starting at a multiple of 10.
	 */
	private JComponent CreateCheckAction(int start, int end){
		final JPanel panelCheckAction = new JPanel(new SpringLayout());
		JPanel[] subPanel = new JPanel[10];
		for(int i=start; i<end; i++){
			chkAction[i] = new JCheckBox();
			chkAction[i].setEnabled(false);
			subPanel[i-start] = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
			subPanel[i-start].add(chkAction[i]);
			// Because every start is even, each grid row gets a PIN box in its first column and a
			// bio box in its second.
			if((i%2)==0){
				subPanel[i-start].add(new MyLabelUI(LabelUtil.lb_use_pin, FontUtil.fontNormal14));
			}else{
				subPanel[i-start].add(new MyLabelUI(LabelUtil.lb_use_bio, FontUtil.fontNormal14));
			}
			panelCheckAction.add(subPanel[i-start]);
		}
		SpringUtilities.makeCompactGridSouthDifXcol(panelCheckAction, 5, 2, 0, 0, 5, 4, 0, 0, 20, 130);
	  	return panelCheckAction;
	}
			
	/**
	 * Stacks the tab's top strip above its time grid at a fixed 640 × 175 preferred size, so every
	 * tab has the same layout.
	 */
	private JComponent CreateTimePanel(JComponent panelTop, JComponent panelTime){
	  	final JPanel panelInner = new JPanel(new BorderLayout());
	  	panelInner.setPreferredSize(new Dimension(640, 175));
	  	panelInner.add(panelTop, BorderLayout.NORTH);
	  	panelInner.add(panelTime, BorderLayout.WEST);
	  	
	  	final JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(0, 2, 1, 0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}
	
	/**
	 * Also creates the ID and description fields. They appear only on the Sunday tab, yet they
	 * hold the record as a whole and are validated on every Save.
	 */
	private JComponent CreateSunday(){
		txttimezone_id = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txttimezone_id.setEditable(false);
		txttimezone_id.setDocument(new JTextFieldLimit(2, 1));
	  	JPanel panelTop1 = new JPanel(new SpringLayout());
	  	panelTop1.add(new MyLabelUI(LabelUtil.lb_timezone_id, FontUtil.fontNormal14));
	  	panelTop1.add(txttimezone_id);
	  	SpringUtilities.makeGridColRow(panelTop1, 1, 2, 23, 8, 10, 0, 0, 0, 20, 140);

	  	txtdesc = new MyTextField(borderTxt, FontUtil.fontNormal14);
	  	txtdesc.setEditable(false);
	  	JPanel panelTop2 = new JPanel(new SpringLayout());
	  	panelTop2.add(new MyLabelUI(LabelUtil.lb_description, FontUtil.fontNormal14));
	  	panelTop2.add(txtdesc);
	  	SpringUtilities.makeGridColRow(panelTop2, 1, 2, 13, 8, 10, 0, 0, 0, 20, 280);

	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	// Every day tab reserves the same 55-pixel top height, so the time grids sit at the same
	  	// offset whichever tab is shown.
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(panelTop1, BorderLayout.WEST);
	  	panelTop.add(panelTop2, BorderLayout.CENTER);
	  	panelTop.add(CreateTimeID(0), BorderLayout.SOUTH);

	  	JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(0, 5), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(0, 10), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Monday is day 1: combo 1, time rows 5 to 9 and check boxes 10 to 19.
	 */
	private JComponent CreateMonday(){
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(1), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(5, 10), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(10, 20), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Tuesday is day 2: combo 2, time rows 10 to 14 and check boxes 20 to 29.
	 */
	private JComponent CreateTuesday(){
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(2), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(10, 15), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(20, 30), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Wednesday is day 3: combo 3, time rows 15 to 19 and check boxes 30 to 39.
	 */
	private JComponent CreateWednesday(){
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(3), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(15, 20), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(30, 40), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Thursday is day 4: combo 4, time rows 20 to 24 and check boxes 40 to 49.
	 */
	private JComponent CreateThursday(){
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(4), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(20, 25), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(40, 50), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Friday is day 5: combo 5, time rows 25 to 29 and check boxes 50 to 59.
	 */
	private JComponent CreateFriday(){
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(5), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(25, 30), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(50, 60), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Saturday is day 6: combo 6, time rows 30 to 34 and check boxes 60 to 69.
	 */
	private JComponent CreateSaturday(){		
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(6), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(30, 35), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(60, 70), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Holiday is day 7 and uses the last slices of every array: combo 7, time rows 35 to 39 and
	 * check boxes 70 to 79.
	 */
	private JComponent CreateHoliday(){		
	  	JPanel panelTop = new JPanel(new BorderLayout());
	  	panelTop.setPreferredSize(new Dimension(0, 55));
	  	panelTop.add(CreateTimeID(7), BorderLayout.SOUTH);
	  
		JPanel panelTime = new JPanel(new BorderLayout());
	  	panelTime.add(CreateTimeLabel(), BorderLayout.WEST);
		panelTime.add(CreateTimeDesc(35, 40), BorderLayout.CENTER);
		panelTime.add(CreateCheckAction(70, 80), BorderLayout.EAST);
		return CreateTimePanel(panelTop, panelTime);
	}
	
	/**
	 * Empties the form for a new entry. It is called when Add starts, after each successful Add
	 * save, and when a delete removes the last row.
	 */
	private void ClearComponent(){	
		txttimezone_id.setText("");
		txtdesc.setText("");
		for (int i=0; i<8; i++) {
			// Index 0 is the blank placeholder. Changing the selection fires select_time, which
			// clears that day's time rows and boxes.
			timeidBox[i].setSelectedIndex(0);
		}
		txttimezone_id.grabFocus();
		for(int i=0; i<40; i++) {
			for (int j=0; j<4; j++) {
				txt_time[i][j].setText("");
			}
		}
		for (int i=0; i<80; i++) {
			chkAction[i].setSelected(false);
		}
		// Without any time descriptions a record cannot get time IDs, so the panel drops straight
		// back to browse mode after the warning.
		if (data_time == null) {
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_add_timedesc);
			this.SetEnabledComponent(false);
		}
	}

	/**
	 * True enters edit mode: Add is off, Save and Cancel are on, and the table is disabled. False
	 * restores browsing. Edit, Delete, Search and Print stay off whenever the table has no rows,
	 * whichever mode is requested.
	 */
	private void SetEnabledComponent(boolean setDefalut){
		this.btAdd.setEnabled(!setDefalut);
		this.btSave.setEnabled(setDefalut);
		this.btCancel.setEnabled(setDefalut);
		if (table.getRowCount() == 0) {
			this.btEdit.setEnabled(false);
			this.btDelete.setEnabled(false);
			this.btSearch.setEnabled(false);
			this.btPrint.setEnabled(false);
		} else {
			this.btEdit.setEnabled(!setDefalut);
			this.btDelete.setEnabled(!setDefalut);
			this.btSearch.setEnabled(!setDefalut);
			this.btPrint.setEnabled(!setDefalut);
		}
 
		// Disabling the table while editing keeps the user from picking another row, which would
		// reload details over unsaved input.
		table.setEnabled(!setDefalut);
		txtdesc.setEditable(setDefalut);
		txttimezone_id.setEditable(setDefalut);
		// Editable widgets get a white background; in browse mode they take the panel's own
		// background.
		Color bg = getBackground();
		if (setDefalut) {
			bg = Color.WHITE;
		}
		for (int i=0; i<8; i++) {
			timeidBox[i].setEnabled(setDefalut);
			timeidBox[i].addActionListener(select_time);
			timeidBox[i].setBackground(bg);
		}
		txttimezone_id.setBackground(bg);
		// Sets the focus chain ID field → description → Sunday combo.
		txttimezone_id.setNextFocus(txtdesc);
		txtdesc.setNextFocus(timeidBox[0]);
	}
	
	/**
	 * Writes only columns 0 and 1 of the selected row. newCode must already hold the padded ID
	 * from SetObjectToXML in the same Save.
	 */
	private void UpdateDataToTable(){
		int row = table.getSelectedRow();
		table.setValueAt(newCode, row, 0);
		table.setValueAt(StringUtil.getValueFromComponent(txtdesc), row, 1);
	}
	/**
	 * Appends every time-description ID to all eight combos after their placeholder. For example,
	 * 3 descriptions give each combo 4 items.
	 */
	private void SetTimeSelect(){
		TimeDescriptionDB timedescDB = new TimeDescriptionDB(fileIO.getPathXML());
		data_time = timedescDB.getData();
		if(data_time != null){
			for(int i=0; i<data_time.length; i++) {
				for (int j=0; j<timeidBox.length; j++) {
						timeidBox[j].addItem(data_time[i][0]);
					
				}
			}
		}
	}
	/**
	 * Shows the record at a view row: ID and description from the table, one time ID per day from
	 * data, then each day's time rows and check boxes decoded from the matching time-description
	 * row.
	 */
	private void SetDataToDetails(int row){
		// Re-read on every call, so edits made to the time descriptions elsewhere show up on the
		// next selection.
		TimeDescriptionDB timedescDB = new TimeDescriptionDB(fileIO.getPathXML());
		data_time = timedescDB.getData();
		if((row >= 0) && (row < table.getRowCount())) {
			if(table.getRowCount() > 0){
				txttimezone_id.setText(table.getValueAt(row, 0).toString());
				txtdesc.setText(table.getValueAt(row, 1).toString());
			}
			if(data_time != null){
				// Day d's time ID sits in column 3 + 2d, the same slot SetObjectToXML writes from
				// timeidBox[d].
				timeidBox[0].setSelectedItem(data[row][3]);
				timeidBox[1].setSelectedItem(data[row][5]);
				timeidBox[2].setSelectedItem(data[row][7]);
				timeidBox[3].setSelectedItem(data[row][9]);
				timeidBox[4].setSelectedItem(data[row][11]);
				timeidBox[5].setSelectedItem(data[row][13]);
				timeidBox[6].setSelectedItem(data[row][15]);
				timeidBox[7].setSelectedItem(data[row][17]);
				for (int i = 0; i < timeidBox.length; i++) {
					itemSelect[i] = timeidBox[i].getSelectedItem();
				}
			
				String tmp;
				boolean isSelected;
				// timeItem and actItem are running cursors across all eight days. Each day
				// advances them by the number of its time entries and flag entries, which lines up
				// with the 5-row and 10-box slices only when a description holds that mix.
				int actItem = 0, timeItem = 0;
				
				for (int day = 0; day < itemSelect.length; day++) {
					// A day set to the blank placeholder goes to the else branch, which clears its
					// five rows and ten boxes and still advances both cursors.
					if(itemSelect[day].toString().trim().length() > 0){
						for (int j = 0; j < data_time.length; j++) {
							if(data_time[j][0].equals(itemSelect[day])){
								for (int i = 0; i < 15; i++) {
									// Columns 2 to 16 are the 15 slot values for this description.
									tmp = data_time[j][i+2].toString().trim();
									int str_index = 0, end_index = 2;
									// An entry of length 11 is split into four two-character
									// pieces at offsets 0, 3, 6 and 9. For example, "08:00-17:00"
									// gives "08", "00", "17", "00". Any other length except 1
									// clears the row but still uses it up.
									if(tmp.length() != 1){
										for(int k = 0; k < 4; k++){
											if(tmp.length() == 11){
												txt_time[timeItem][k].setText(tmp.substring(str_index, end_index));
												str_index = end_index + 1;
												end_index = str_index + 2;
											}else{
												txt_time[timeItem][k].setText("");
											}
										}
										timeItem++;
									}else if(tmp.length() == 1){
										isSelected = false;
										if(tmp.equals("1")){
											isSelected = true;
										}
										chkAction[actItem].setSelected(isSelected);
										actItem++;
									}
								}
								// Only the first description with a matching ID is applied.
								break;
							}
						}					
					}else{
						for (int i=0; i<5; i++) {
							for(int k = 0; k < 4; k++){
								txt_time[timeItem][k].setText("");
							}
							timeItem++;
						}
						for (int i=0; i<10; i++) {
							chkAction[actItem].setSelected(false);
							actItem++;
						}
					}

				}
			}
		}
	}
		
	/**
	 * Linear scan of column 0 for newCode; returns -1 when no row holds it. newCode must be
	 * non-null.
	 */
	private int GetRowTableSelection(){
		int row = -1;
		for (int i=0; i<table.getRowCount(); i++) {
			if (table.getValueAt(i, 0).equals(newCode.trim())) {
				return i;
			}
		}
		return row;
	}
	/**
	 * Case-insensitive substring search down one column, starting at rBegin and stopping at the
	 * last row without wrapping. Returns {row, column} of the first hit, or null; FindListener
	 * does the wrap-around itself.
	 */
	private int[] FindText(int rBegin, int cBegin, String findStr){		
		int[] result = null;
		final int totalRow = table.getRowCount();
		
		for (int i=rBegin; i<totalRow; i++) {
			String tmp = table.getValueAt(i, cBegin).toString().toLowerCase();
			if(tmp.indexOf(findStr.toLowerCase()) >  -1) {
				result = new int[2];
				result[0] = i;
				result[1] = cBegin;
				return result;
			}
		}
		return result;
	}

	/**
	 * Used when saving an edit. It pads a one-character ID to two characters and returns false
	 * only if a row other than the selected one already holds it. For example, editing row 2 to
	 * "5" fails if row 4 holds "05", but succeeds if only row 2 does.
	 */
	private boolean CheckDuplicateID(){
		boolean result = true;
		String newID = txttimezone_id.getText().trim();
		if(newID.length() == 1){
			newID = "0"+newID;
		}
		int oldRow = table.getSelectedRow();
		for (int i=0; i<table.getRowCount(); i++) {
			final String tmp = table.getValueAt(i, 0).toString();
			if (tmp.trim().equals(newID.trim())) {
				if(oldRow != i){
					return false;
				}
			}
		}
		return result;
	}
	
	//0 = not duplicate
	//1 = id empty
	//2 = id duplicate
	//3 = not in 01-20
	private int CheckDuplicateIDAddAction(){
		int result = 0;
		String newID = txttimezone_id.getText().trim();
		if(newID.length() == 1){
			newID = "0"+newID;
		}
		if (newID.length() == 0) {
			result = 1;
		}else if(newID.equals("00") || newID.equals("0")){
			result = 3;
		}else if(Integer.parseInt(newID) <= 20){
			for (int i=0; i<table.getRowCount(); i++) {
				final String tmp = table.getValueAt(i, 0).toString();
				if (tmp.trim().equals(newID.trim())) {
					result = 2;
				}
			}
		}else{
			result = 3;
		}
		return result;
	}
	
	/**
	 * Builds a table row with only columns 0 and 1 filled, from the values (second element) of the
	 * first two XML pairs: the ID and the description. The remaining columns stay null.
	 */
	private synchronized Object[] SetObjectToTable(Object[][] dataXML){
		Object[] data = null;
		if (dataXML != null) {			
			data = new Object[columnNames.length];
			data[0] = dataXML[0][0];
			int index = 0;
			for(int i=0; i<2; i++){
				final String result = dataXML[i][1].toString();
				data[index] = result;
				index = index + 1;
			}	
			return data;
		}
		return data;
	}

	/**
	 * Collects the form into {tag, value} pairs, one per entry of tagElement. It also records the
	 * padded ID in newCode, so Save calls it before any lookup by ID.
	 */
	private synchronized Object[][] SetObjectToXML(){
		Object[][] data = new Object[tagElement.length][2];
		int j=1;
		for (int i=0; i<data.length; i++) {
			String result = "";
			// Even slots 2 to 16 get the day numbers 1 to 8, in order: i = 2 gives "1" and i = 16
			// gives "8".
			if(i==2||4==i||i==6||i==8||i==10||i==12||i==14||i==16){
				result = Integer.toString(j);
				j = j+1;
			}else{
				// Odd slots 3 to 17 take the combo of day (i - 3) / 2; for example, i = 5 reads
				// Monday's combo 1. Slots beyond 17 keep the empty result.
				if (i == 0) {
					result = txttimezone_id.getText().trim();
					if(result.length() == 1){
						result = "0"+result;
					}
					newCode = result;
				} else if (i == 1) {
					result = txtdesc.getText().trim();
				} else if (i == 3) {
					result = timeidBox[0].getSelectedItem().toString();	
				} else if (i == 5) {
					result = timeidBox[1].getSelectedItem().toString();
				} else if (i == 7) {
					result = timeidBox[2].getSelectedItem().toString();
				} else if (i == 9) {
					 result = timeidBox[3].getSelectedItem().toString();
				} else if (i == 11) {
					result = timeidBox[4].getSelectedItem().toString();
				} else if (i == 13) {
					result = timeidBox[5].getSelectedItem().toString();
				} else if (i == 15) {
					 result = timeidBox[6].getSelectedItem().toString();
				} else if (i == 17) {
					result = timeidBox[7].getSelectedItem().toString();
				}
			}
			// Empty values are stored as a single space, the same value as the combo placeholder.
			if(result.trim().equals("")){
				result = " ";
			}
			data[i][0] = tagElement[i];
			data[i][1] = result;
		}
		return data;
	}
	/**
	 * Fired when any combo's selection changes. It redraws every day's time rows and boxes from
	 * the current selections using the same decoding as SetDataToDetails, but does not stop at the
	 * first matching description.
	 */
	ActionListener select_time = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			Object[] itemSelect = new Object[8];
			for(int i=0; i<=7; i++){
				itemSelect[i] = timeidBox[i].getSelectedItem();
			}
			    
			String tmp;
			boolean isSelected;
			int actItem = 0, timeItem = 0;
			    
			for (int day = 0; day < itemSelect.length; day++) {
				// A blank selection clears that day's slice and advances both cursors, keeping
				// later days on their own slices.
				if(itemSelect[day].toString().trim().length() > 0){
					for (int j = 0; j < data_time.length; j++) {
						if(data_time[j][0].equals(itemSelect[day])){
							for (int i = 0; i < 15; i++) {
								tmp = data_time[j][i+2].toString().trim();
								int str_index = 0, end_index = 2;
								if(tmp.length() != 1){
									for(int k = 0; k < 4; k++){
										if(tmp.length() == 11){
											txt_time[timeItem][k].setText(tmp.substring(str_index, end_index));
											str_index = end_index + 1;
											end_index = str_index + 2;
										}else{
											txt_time[timeItem][k].setText("");
										}
									}
									timeItem++;
								}else if(tmp.length() == 1){
									isSelected = false;
									if(tmp.equals("1")){
										isSelected = true;
									}
									chkAction[actItem].setSelected(isSelected);
									actItem++;
								}
							}
													
						}  
					}   
				}else{					
					for (int i=0; i<5; i++) {
						for(int k = 0; k < 4; k++){
							txt_time[timeItem][k].setText("");
						}
						timeItem++;
					}
					for (int i=0; i<10; i++) {
						chkAction[actItem].setSelected(false);
						actItem++;
					}
				}
			}
		}
	};
	
	/**
	 * Dispatches on the button's action command. Save acts on actionButton, the mode chosen by the
	 * last Add or Edit.
	 */
	ActionListener ButtonListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			final String cmdAction = e.getActionCommand();
			
			if(table.getRowCount() > 0){
				// getValueAt throws when no row is selected (index -1); that case is treated as no
				// current record.
				try {
					currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				} catch (Exception ex) {
					currentCode = null;
				}
			} else {
				currentCode = null;
			}
			if (cmdAction.equals("Add")) {
				table.setRowSelectionAllowed(false);
				SetEnabledComponent(true);
				actionButton = cmdAction;
				// ClearComponent runs after edit mode is on, so its fallback
				// SetEnabledComponent(false) can still cancel Add when no time descriptions exist.
				ClearComponent();
			} else if (cmdAction.equals("Edit")) {
				if(currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_edit);
				}else{
					table.setRowSelectionAllowed(true);
					SetEnabledComponent(true);
					actionButton = cmdAction;
				}
			} else if (cmdAction.equals("Delete")) {
				if (currentCode == null) {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_edit_data_del);
				} else {
					// The actual removal happens in RemoveListener once the user confirms.
					dlgConfirm = Dialogbox.createDialogDeleteConfirm(frame, LabelUtil.dlg_confirm_delete_data, LabelUtil.msg_confirm_del, RemoveListener, null, null);
					dlgConfirm.setVisible(true);
				}	
			} else if (cmdAction.equals("Save")) {
				// Built before any check because it sets newCode, which the later row lookups and
				// log lines depend on.
				final Object[][] dataToXML = SetObjectToXML();
				if (actionButton.equals("Add")) {					
					final Object[] dataToTable = SetObjectToTable(dataToXML);
					// Each branch re-runs the check; nothing changes between calls, so all of them
					// return the same code.
					if(CheckDuplicateIDAddAction() == 0){
						if (dataDB.addXMLDocument(dataToXML)) {
							dataDB = new TimeZoneDescDB(fileIO.getPathXML());
							data = dataDB.getData();
							// The row is appended at the end and the model is re-sorted on column
							// 0; the new record is then found again by its ID, not by position.
							cTableModel.insertRow(table.getRowCount(), dataToTable);
							sort.sortAllRowsBy(cTableModel, 0, false);
							cTableModel.fireTableRowsInserted(0, table.getRowCount());
							table.setRowSelectionAllowed(false);					
							table.changeSelection(GetRowTableSelection(), 0, false, false);
							// The form is cleared but edit mode stays on, so another record can be
							// entered straight away.
							ClearComponent();
							log.info("["+file_name+"] Add data id = "+newCode);
							guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");
				
						}else{
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_incorrect);
						}				
					}else if(CheckDuplicateIDAddAction() == 1){
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_timezone_id);
						txttimezone_id.grabFocus();
					}else if(CheckDuplicateIDAddAction() == 3){
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_timezone_num);
						txttimezone_id.grabFocus();
					}else{
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_add_data, LabelUtil.msg_err_save_dup_timezoneid);
						txttimezone_id.grabFocus();
					}
					
				}else if(actionButton.equals("Edit")){
					// Code 2 is ignored here because the record's own row would always match.
					// CheckDuplicateID repeats the scan while excluding the selected row.
					if(CheckDuplicateIDAddAction() == 1){
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_timezone_id);
						txttimezone_id.grabFocus();
					}else if(CheckDuplicateIDAddAction() == 3){
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_timezone_num);
						txttimezone_id.grabFocus();
					}else if(CheckDuplicateID()){
						// The ID currently stored in the selected row is the key of the record to
						// replace; the form may already hold a new ID.
						currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
						final int result = dataDB.updateXMLDocument(currentCode, dataToXML);
						// 0 means the write failed and 1 means it succeeded. Any other value
						// leaves the panel in edit mode with no message.
						if (result == 0) {
							Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
						} else if(result == 1) {
							dataDB = new TimeZoneDescDB(fileIO.getPathXML());
							data = dataDB.getData();
							// The row is updated before sorting, while the selected index still
							// points at the edited record.
							UpdateDataToTable();
							SetEnabledComponent(false);
							
							sort.sortAllRowsBy(cTableModel, 0, false);
							cTableModel.fireTableRowsUpdated(0, table.getRowCount());
							
							log.info("["+file_name+"] Edit data id = "+currentCode+" to "+newCode);
							table.changeSelection(GetRowTableSelection(), 0, false, false);				
						}
					}else{
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_dup_timezoneid);
						txttimezone_id.grabFocus();
					}
				}
			} else if (cmdAction.equals("Cancel")) {
				// Reloads the selected record into the form, discarding unsaved edits, and returns
				// to browse mode.
				table.setRowSelectionAllowed(true);
				SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
				
			} else if (cmdAction.equals("Search")) {
				// The main frame is disabled while the search dialog is open; CloseFindListener
				// re-enables it.
				frame.setEnabled(false);
				dlgSearch = new DialogSearch(frame, searchLabel, FindListener, CloseFindListener);
				dlgSearch.setVisible(true);
				dlgSearch.SetFocus();
			} else if (cmdAction.equals("Print")) {
				// On failure, the warning shown is the one about opening the PDF file.
				gPDF = new GeneratePDFReport(fileIO.getPathXML());
				if(!gPDF.makeTimeZoneReport(LabelUtil.pdf_timeZone, LabelUtil.report_timeZone, headerwidths, dataDB.getColumnNames()))
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_pdf);
			}	
		}
	};
	
	/**
	 * Runs after the user confirms a delete. It removes the selected record from the XML and then
	 * from the table model.
	 */
	ActionListener RemoveListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			try {
				currentCode = table.getValueAt(table.getSelectedRow(), 0).toString();
				if (dataDB.removeXMLDocument(currentCode)) {
					dataDB = new TimeZoneDescDB(fileIO.getPathXML());
					data = dataDB.getData();
					if(table.getSelectedRow() >= 0) {
						int selectRow = table.getSelectedRow();
						cTableModel.removeRow(table.getSelectedRow());
						cTableModel.fireTableRowsDeleted(0, table.getRowCount());
						// When the last row is deleted, the selection moves up one. For example,
						// with 5 rows, deleting row 4 leaves 4 rows and selects row 3. Deleting
						// row 2 keeps index 2, which now shows the former row 3.
						if (selectRow == table.getRowCount()) {
							selectRow--;
							ClearComponent();
						}
						table.changeSelection(selectRow, 0, false, false);
						log.info("["+file_name+"] Delete data id = "+currentCode);
					}
					guiCenter.UpdateMsgStatusBar(file_name+"  : "+table.getRowCount()+" Record");			
				} else {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_data);
				}
			} catch (Exception ex){		
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_edit_data_del);
			}
		}
	};
	
	/**
	 * Moves the selection to the next row whose chosen column contains the search text, wrapping
	 * to the top once.
	 */
	ActionListener FindListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			final String findStr = dlgSearch.getTxtSearch();			
			if(findStr.trim().length() == 0)
			{
				dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
				table.setRowSelectionAllowed(false);
			}
			else
			{
				table.setRowSelectionAllowed(true);
				dlgSearch.setText("", null);
				
				// This search continues from the row the previous hit selected.
				int row = table.getSelectedRow();
				colBegin = dlgSearch.getSelected();
				if(isBeginFocus)
				{
					isBeginFocus = false;
					rowBegin = row;
				}
				else
				{
					rowBegin = row + 1;
					// Past the last row the search restarts at 0. For example, with 10 rows and
					// row 9 selected, rowBegin becomes 10, which is not greater than 10; FindText
					// then finds nothing and the retry from row 0 below does the wrap.
					if(rowBegin > table.getRowCount())
					{
						rowBegin = 0;
					}					
				}
				int[] rc = FindText(rowBegin, colBegin, findStr);
				if(rc == null)
				{					
					// Second pass from the top, so hits above the start row are still found once
					// before reporting no match.
					rc = FindText(0, colBegin, findStr);
					if(rc == null)
					{
						dlgSearch.setText(LabelUtil.lb_search_error, Color.RED);
						table.setRowSelectionAllowed(false);
					}
					else
					{
						table.changeSelection(rc[0], rc[1], false, false);
						dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
						table.requestFocus();
					}
				}
				else
				{
					table.changeSelection(rc[0], rc[1], false, false);
					dlgSearch.setText(LabelUtil.lb_search_complete, Color.BLACK);
					table.requestFocus();
				}
			}
			// Focus goes back to the dialog so the next search can be started at once.
			dlgSearch.requestFocus();
		}
	};
	
	/**
	 * Closes the dialog and restores row selection to fit the current mode.
	 */
	ActionListener CloseFindListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			frame.setEnabled(true);
			dlgSearch.setVisible(false);
			dlgSearch.dispose();
			if(actionButton==null)
			{
				table.setRowSelectionAllowed(true);
			}
			else if(actionButton.equals("Add"))
			{	
				// Add is enabled only in browse mode, so selection is re-enabled after a finished
				// Add and stays blocked while a new record is still being entered.
				if(btAdd.isEnabled())
				{
					table.setRowSelectionAllowed(true);
				}
				else
				{
					table.setRowSelectionAllowed(false);
				}
			}
			else if(actionButton.equals("Edit"))
			{
				table.setRowSelectionAllowed(true);
				// While an edit is still open, the edited record's row is selected again, looked
				// up by newCode.
				if(btSave.isEnabled())
				{
					table.changeSelection(GetRowTableSelection(), 0, false, false);
				}
			}
			else
			{
				table.setRowSelectionAllowed(true);
			}
		}
	};
}
