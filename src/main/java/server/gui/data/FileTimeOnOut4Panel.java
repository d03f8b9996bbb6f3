/*
 * Displays rows read through TimeOnOut4DB in a table, each row holding a day value in column 0 and
 * time ranges in the later columns, and edits the selected row through a grid of two-character
 * text fields spread over three tabs. Selecting a row splits each 17-character "hh:mm:ss-hh:mm:ss"
 * cell into six fields. Edit switches the panel into edit mode, Save validates the fields, writes
 * them as tag/value pairs through updateXMLDocument and copies them back into the table on
 * success, and Cancel reloads the fields from the row. The shared state is txt_time plus
 * currentCode, which ButtonListener recomputes from the selected row on every button press.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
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

import server.data.TimeOnOut4DB;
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

public class FileTimeOnOut4Panel extends JPanel {
	
	private GuiCenter         guiCenter     = null;
	private FileIOManager     fileIO        = null;
	private JFrame            frame         = null;
	private Logger            log           = null;
	private String            file_name     = null;
	
	private TimeOnOut4DB   dataDB        = null;
	private Object[][]        data          = null;
	private String[]          columnNames   = null;
	
	private CellIndependentTableModel cTableModel   = null;
	private CellIndependentTable      table         = null;
	
	private String[] 	      tagElement    = null;
	private String            currentCode   = null;
	private JButton           btEdit        = null;
	private JButton           btCancel      = null;
	private JButton           btSave        = null;
	
	private JTextFieldBorder txt_day_type          = null;
	/**
	 * One row per time range (30 ranges, ten per tab); fields 0-2 hold the start hour, minute and
	 * second, and fields 3-5 the end hour, minute and second.
	 */
	private MyTextField[][]   txt_time 	            = new MyTextField[30][6];
	/**
	 * Indexed directly by the selected table row in ButtonListener to get the code passed to
	 * updateXMLDocument, so the table row order must match this array's order.
	 */
	private String[]       dayElement   		    = TAFFCommand.getDayDesc();

	private Border             borderTxt          = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt,1);

	public FileTimeOnOut4Panel(GuiCenter guiCenter) {
		file_name  = LabelUtil.menuTimeOnput4File;
		this.guiCenter = guiCenter;
		this.fileIO = guiCenter.getFileIO();
		this.frame  = guiCenter.getFrame();
		log  = LogManager.getLogger(getClass().getName());
		setLayout(new BorderLayout());
		// SetEnabledComponent must run after CreateBody, because it reads the buttons and the
		// table that CreateBody creates.
		add(CreateBody(),BorderLayout.CENTER);
		SetEnabledComponent(false);
	}
		
	/**
	 * The detail tabs are built before CreateTable on purpose: CreateTable selects row 0, which
	 * fires the selection listener and calls SetDataToDetails, and that needs txt_day_type and
	 * every txt_time field to exist already.
	 */
	private JComponent CreateBody(){
		JTabbedPane maintabbed   = new JTabbedPane();
		maintabbed.setFont(FontUtil.fontBOLD14);
		maintabbed.add(CreateDetail1(), "Time 1-10");
		maintabbed.add(CreateDetail2(), "Time 11-20");
		maintabbed.add(CreateDetail3(), "Time 21-30");
		
		JPanel panelBody  = new JPanel(new BorderLayout());
		panelBody.add(CreateToolBar(),BorderLayout.PAGE_START);
		panelBody.add(CreateTable()  ,BorderLayout.CENTER);
		panelBody.add(maintabbed  ,BorderLayout.PAGE_END);
		PanelBasic panel =  new PanelBasic(file_name
				,Color.WHITE,FontUtil.fontBOLD14,new EmptyBorder(0, 0, 0, 0),null,10,guiCenter);
		panel.add(panelBody,BorderLayout.CENTER);
		return panel;
	}
	 
	private JComponent CreateToolBar(){

		Border empBorder   = BorderFactory.createEmptyBorder(1,3,1, 3);
		Accessory accessor = new Accessory();
		btEdit = accessor.createButton( LabelUtil.bt_edit, "", 
				 ButtonListener, "Edit", null, true,
				 URLUtil.createImageIcon(getClass(),"edit.png",true), null,
				 LabelUtil.bt_name_edit, FontUtil.fontNormal14, 
				 Color.WHITE, Color.BLACK, empBorder); 
		btSave = accessor.createButton( LabelUtil.bt_save, "", 
				 ButtonListener, "Save", null, true,
				 URLUtil.createImageIcon(getClass(),"save.png",true), null,
				 LabelUtil.bt_name_save, FontUtil.fontNormal14, 
				 Color.WHITE, Color.BLACK, empBorder); 
		 btCancel = accessor.createButton( LabelUtil.bt_cancel, "", 
				 ButtonListener, "Cancel", null, true,
				 URLUtil.createImageIcon(getClass(),"gem-remove.png",true), null,
				 LabelUtil.bt_name_cancel, FontUtil.fontNormal14, 
				 Color.WHITE, Color.BLACK, empBorder); 
		 JToolBar toolBar = accessor.createToolBar(null, false);
		 toolBar.add(btEdit);
		 toolBar.addSeparator();
		 toolBar.add(btSave);
		 toolBar.add(btCancel);
		 Component[] compArray ={btEdit,btSave,btCancel};
		 guiCenter.RegisterMouseListener(compArray);
		 JPanel panelTool = new JPanel( new BorderLayout() );
		 panelTool.setBackground(Color.WHITE);
		 panelTool.setBorder(new EmptyBorder(0,2,1,0));
		 panelTool.add(toolBar, BorderLayout.PAGE_START);		
		 return panelTool;
	}

	/**
	 * Loads the data once from the XML path held by fileIO; dataDB, columnNames and tagElement
	 * stay in fields for later saves and for the SetObjectToXML mapping.
	 */
	private JComponent CreateTable(){
		dataDB             = new TimeOnOut4DB(fileIO.getPathXML());
		data               = dataDB.getData();
		columnNames        = dataDB.getColumnNames();
		tagElement         = dataDB.getTagElement();
		
		cTableModel = new CellIndependentTableModel(data,columnNames);
		table       = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TimeOnOutput4DB",columnNames.length);
	    table.getTableHeader().setReorderingAllowed(false);
		// With automatic column creation off, the widths set by initColumnSizes are kept rather
		// than rebuilt from the model.
		table.setAutoCreateColumnsFromModel( false );
		table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(final ListSelectionEvent event) {
	        	int viewRow    = table.getSelectedRow();
	        	
	        	// Keeps the detail fields in step with the selected row; a cleared selection gives
	        	// -1 and is skipped, and SetDataToDetails repeats the range check with a strict
	        	// upper bound.
	        	if ((viewRow >= 0) && (viewRow <= table.getRowCount()  )) {
	        		SetDataToDetails(viewRow);
	        	}
	        }
	    });
		table.setRowSelectionAllowed(true);
		// Selecting the first row here fills the detail fields through the listener above before
		// the panel is shown.
		table.changeSelection(0,0,false, false);
		JScrollPane scrollTable = new JScrollPane(table,
		    	ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		guiCenter.UpdateMsgStatusBar(file_name + "  : "+table.getRowCount()+" Record"); 
		JPanel panel = new JPanel( new BorderLayout() );
		panel.add(scrollTable, BorderLayout.CENTER);		
		return panel;
	}	
	/**
	 * Builds rows start to end-1 of txt_time as a grid; each row adds six fields with ":" after
	 * fields 0, 1, 3 and 4 and "-" after field 2, so 6 + 5 = 11 components, matching the 5-row by
	 * 11-column grid below.
	 */
	private JComponent CreateTimeDesc(int start,int end){
		  JPanel panelTimeDesc = new JPanel( new SpringLayout() );
		 for (int i=start; i<end ; i++) {
			 for (int j=0; j< 6; j++) {		
				 txt_time[i][j]      = new MyTextField( borderTxt
			    		 			            , FontUtil.fontNormal14 );
			     txt_time[i][j].setDocument(new JTextFieldLimit(2,1));
			     // Fields start read-only; SetEnabledComponent is the only place that makes them
			     // editable.
			     txt_time[i][j].setEditable(false);
			     txt_time[i][j].setHorizontalAlignment(JTextField.CENTER);
			     panelTimeDesc.add(txt_time[i][j]);
			     if ((j != 2) && (j != 5) ) {	
			    	 panelTimeDesc.add(new JLabel(":",JLabel.CENTER));	    
			     } else {
			    	 if (j == 2) {
			    		 panelTimeDesc.add(new JLabel("-",JLabel.CENTER));	
			    	 }
			     }
			 }
		 }	
		 SpringUtilities.makeCompactGridTime(panelTimeDesc,5,11,0,0,4, 4,0,20,8,27);
		 return panelTimeDesc;
	}
	/**
	 * First tab: the day field plus time ranges 1-10 (txt_time rows 0-9), split into a left column
	 * of five and a right column of five.
	 */
	private JComponent CreateDetail1(){
		txt_day_type   = new JTextFieldBorder( ColorUtil.colorBorderTxt
				 				             , FontUtil.fontNormal14);
	    txt_day_type.setEditable(false);	
	    // top detail
		JPanel panelTop = new JPanel( new SpringLayout() );
		panelTop.add(new MyLabelUI(LabelUtil.lb_day, FontUtil.fontNormal14));
		panelTop.add(txt_day_type);
		SpringUtilities.makeGridColRow(panelTop,1,2,50,8,11,3,0,0,20,140);
		
		// left detail
		JPanel panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time1, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time2, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time3, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time4, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time5, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,32,0,6, 4,0,5,20,30);
	    
	    JPanel panelLeft = new JPanel( new BorderLayout() );
	    panelLeft.add(panelTimeLabel, BorderLayout.LINE_START);
	    panelLeft.add(CreateTimeDesc(0,5),BorderLayout.CENTER);
	    
	    // right detatil
	    panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time6, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time7, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time8, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time9, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time10, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,15,0,6, 4,0,5,20,30);
	    
	    JPanel panelRight = new JPanel( new BorderLayout() );
	    panelRight.add(panelTimeLabel, BorderLayout.LINE_START );
	    panelRight.add(CreateTimeDesc(5,10),BorderLayout.CENTER);
		
		/*********************   Inner Detail Panel  *************************/
		JPanel panelInner = new JPanel( new BorderLayout() );
		panelInner.setPreferredSize(new Dimension(640, 150));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelLeft,   BorderLayout.LINE_START);
		panelInner.add(panelRight,   BorderLayout.CENTER);
		/*********************   Detail Panel  *************************/
		JPanel panelDetail = new JPanel( new BorderLayout() );
		panelDetail.setBorder(new EmptyBorder(0,2,1,0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}

	/**
	 * Second tab: time ranges 11-20 (rows 10-19); the blank top label stands in for the day field
	 * of the first tab so the rows line up across tabs.
	 */
	private JComponent CreateDetail2(){
	
	    JPanel panelTop = new JPanel( new SpringLayout() );
		panelTop.add(new MyLabelUI(""));
		SpringUtilities.makeGridColRow(panelTop,1,1,0,8,10,3,0,0,20,110);
		
	    // left detail
		JPanel panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time11, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time12, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time13, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time14, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time15, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,24,0,6, 4,0,5,20,30);
	    
	    JPanel panelLeft = new JPanel( new BorderLayout() );
	    panelLeft.add(panelTimeLabel, BorderLayout.LINE_START);
	    panelLeft.add(CreateTimeDesc(10,15),BorderLayout.CENTER);
	    
	    // right detatil
	    panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time16, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time17, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time18, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time19, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time20, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,15,0,6, 4,0,5,20,30);
	    
	    JPanel panelRight = new JPanel( new BorderLayout() );
	    panelRight.add(panelTimeLabel, BorderLayout.LINE_START );
	    panelRight.add(CreateTimeDesc(15,20),BorderLayout.CENTER);
		
		/*********************   Inner Detail Panel  *************************/
		JPanel panelInner = new JPanel( new BorderLayout() );
		panelInner.setPreferredSize(new Dimension(640, 150));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelLeft,   BorderLayout.LINE_START);
		panelInner.add(panelRight,   BorderLayout.CENTER);
		/*********************   Detail Panel  *************************/
		JPanel panelDetail = new JPanel( new BorderLayout() );
		panelDetail.setBorder(new EmptyBorder(0,2,1,0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}
	
	/**
	 * Third tab: time ranges 21-30 (rows 20-29), laid out the same way as the second tab.
	 */
	private JComponent CreateDetail3(){
		
	    JPanel panelTop = new JPanel( new SpringLayout() );
		panelTop.add(new MyLabelUI(""));
		SpringUtilities.makeGridColRow(panelTop,1,1,0,8,10,3,0,0,20,110);
		
	    // left detail
		JPanel panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time21, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time22, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time23, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time24, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time25, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,24,0,6, 4,0,5,20,30);
	    
	    JPanel panelLeft = new JPanel( new BorderLayout() );
	    panelLeft.add(panelTimeLabel, BorderLayout.LINE_START);
	    panelLeft.add(CreateTimeDesc(20,25),BorderLayout.CENTER);
	    
	    // right detatil
	    panelTimeLabel = new JPanel( new SpringLayout() );
		panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time26, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time27, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time28, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time29, FontUtil.fontNormal14));
	    panelTimeLabel.add(new MyLabelUI(LabelUtil.lb_time30, FontUtil.fontNormal14));
	    SpringUtilities.makeGridColRow(panelTimeLabel,5,1,15,0,6, 4,0,5,20,30);
	    
	    JPanel panelRight = new JPanel( new BorderLayout() );
	    panelRight.add(panelTimeLabel, BorderLayout.LINE_START );
	    panelRight.add(CreateTimeDesc(25,30),BorderLayout.CENTER);
		
		/*********************   Inner Detail Panel  *************************/
		JPanel panelInner = new JPanel( new BorderLayout() );
		panelInner.setPreferredSize(new Dimension(640, 150));
		panelInner.add(panelTop, BorderLayout.PAGE_START);
		panelInner.add(panelLeft,   BorderLayout.LINE_START);
		panelInner.add(panelRight,   BorderLayout.CENTER);
		/*********************   Detail Panel  *************************/
		JPanel panelDetail = new JPanel( new BorderLayout() );
		panelDetail.setBorder(new EmptyBorder(0,2,1,0));
		panelDetail.add(panelInner, BorderLayout.PAGE_START);
		return panelDetail;
	}
	
	/**
	 * True enters edit mode (Save, Cancel and the time fields on, table and Edit off); false
	 * leaves it. Edit stays off whenever the table has no rows, since there is nothing to edit.
	 */
	private void SetEnabledComponent(boolean setDefalut) {
		 btSave.setEnabled(setDefalut);
		 btCancel.setEnabled(setDefalut);
		
		 if (table.getRowCount() == 0) {
			 btEdit.setEnabled(false);
		 } else {
			 btEdit.setEnabled(!setDefalut);
		 }
		 // Disabling the table during edit keeps the user from picking another row, so Save writes
		 // to the row whose fields are being edited.
		 table.setEnabled(!setDefalut);
		
		 Color bg = this.getBackground();
		 if (setDefalut){  bg = Color.WHITE; }

		 // set time
		 SizeDocumentFilter sf = new SizeDocumentFilter(2);
		 // One txt_time row per time column, i.e. table columns minus the day column.
		 for (int i=0 ;i< table.getColumnCount() - 1 ; i++) {
			 for (int j=0 ; j< 6 ; j++) {
				 txt_time[i][j].setEditable(setDefalut);
				 sf.installFilter(txt_time[i]);
				 // Chains focus through the six fields of a range and then to field 0 of the next
				 // range; with 31 columns the last range (i = 29) has no successor because 29 is
				 // not below 31 - 2.
				 if (j != 5) {
					 txt_time[i][j].setNextFocus(txt_time[i][j+1]); 
				 } else {
					 if (i < table.getColumnCount() - 2) {
						 txt_time[i][j].setNextFocus(txt_time[i+1][0]);
					 }	 
				 }
			 }
		 }	 
	}
	 
	/**
	 * Copies the saved fields back into the selected table row in display form. For each time
	 * column, empty fields count toward len and become "00"; if all six are empty the cell becomes
	 * a single space. Otherwise it becomes "hh:mm:ss-hh:mm:ss" and the fields are rewritten with
	 * the normalized parts, e.g. "8","","","17","","" gives "08:00:00-17:00:00" if checkTimeInput
	 * pads to two digits.
	 */
	private void UpdateDataToTable() {
		int row = table.getSelectedRow();
		table.	setValueAt(txt_day_type.getText().trim(), row, 0); 
		for (int i=1; i<table.getColumnCount(); i++) {
			String data     = " ";
			String input    = "";
			String[] inputout = new String[6];
			int len           = 0;
			for (int j=0 ; j< 6 ; j++) {
				input = txt_time[i-1][j].getText();
				if (input.length() > 0) {
					if ((j == 0) || (j == 3)) { inputout[j] = StringUtil.checkTimeInput(input, 24); } 
					else { inputout[j] = StringUtil.checkTimeInput(input, 60); }
				} else {
					inputout[j] = "00";len++;
				}
			}
			// len counts the empty fields, so only a completely blank range is stored as " ".
			if (len != 6) {
				data = inputout[0]+":"+inputout[1]+":"+inputout[2]+"-"
				      +inputout[3]+":"+inputout[4]+":"+inputout[5] ;
				for (int k=0 ; k< 6 ; k++) { txt_time[i-1][k].setText(inputout[k]);}
			}
			table.setValueAt(data, row, i);
		}
	}
	
	/**
	 * Fills the detail fields from one table row. A time cell is split only when it is exactly 17
	 * characters; any other value, including the " " used for a blank range, clears all six
	 * fields.
	 */
	private void SetDataToDetails(int row) {

		if ((row >= 0) && (row < table.getRowCount())) {
			txt_day_type.setText(table.getValueAt(row, 0).toString());

			for (int i = 0; i < table.getColumnCount()-1; i++) {
				int str_index=0;
				int end_index=2;
				for (int j = 0; j < 6; j++) {	
					if ((table.getValueAt(row,i+1).toString().length()) == 17){
						// Takes two characters, then skips the separator: the windows run 0-2,
						// 3-5, 6-8, 9-11, 12-14 and 15-17, jumping over the ":" and "-" at offsets
						// 2, 5, 8, 11 and 14.
						txt_time[i][j].setText((table.getValueAt(row,i+1).toString().substring(str_index, end_index)));
						str_index = end_index+1;
						end_index = str_index+2;
					} else {
						txt_time[i][j].setText("");
					}
				}
			}
		}
	}
	/**
	 * Builds the tag/value pairs that updateXMLDocument stores. Row 0 pairs the first tag with
	 * currentCode, and row i pairs tagElement[i] with range i-1 in compact form "hhmmss-hhmmss"
	 * (13 characters, no colons), or " " when all six fields are empty. Empty fields inside a
	 * partly filled range are stored as "00".
	 */
	private synchronized Object[][] SetObjectToXML() {
		Object[][] result = new Object[tagElement.length][2];
		result[0][0]      = tagElement[0];
		result[0][1]      = currentCode;
		
		for (int i=1 ; i<result.length ; i++) {
			String data     = " ";
			String input    = "";
			String[] inputout = new String[6];
			int len           = 0;
			for (int j=0 ; j< 6 ; j++) {
				input = txt_time[i-1][j].getText();
				if (input.length() > 0) {
					if ((j == 0) || (j == 3)) { inputout[j] = StringUtil.checkTimeInput(input, 24); } 
					else { inputout[j] = StringUtil.checkTimeInput(input, 60); }
				} else {
					inputout[j] = "00";len++;
				}
			}
			if (len != 6) {
				 data = inputout[0]+inputout[1]+inputout[2]+"-"
					   +inputout[3]+inputout[4]+inputout[5] ;
			}
			result[i][0] = tagElement[i];
			result[i][1] = data;
		}
		return result;
		
	}
	
	/**
	 * Validates every range before saving and returns false on the first kind of problem found,
	 * after showing a warning and focusing a field. Non-empty fields are padded to two characters
	 * and written back, then checked as hours (fields 0 and 3) or minutes/seconds (the others).
	 */
	private boolean CheckTime() { 
		
		boolean result = true;
		int     no     = 0;

		for (int i=0 ; i< table.getColumnCount()-1; i++) {
			String[] inputout = new String[6];
			
			String time    = "";
			for (int j=0 ; j< 6 ; j++) { // fields 0 and 3 hold hours, the others minutes and seconds
				if (txt_time[i][j].getText().length() > 0) {
					String str_time = StringUtil.padStr(txt_time[i][j].getText(), 2, '0', true);
					txt_time[i][j].setText(str_time);
					inputout[j] = str_time;
					if ((j == 0) || (j == 3)) {
						if (!DatetimeUtil.checkHour(str_time)) {
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_format,LabelUtil.msg_err_time_format);	
							result = false;
							txt_time[i][j].grabFocus();
							// The break leaves only this range's field loop; result stays false,
							// so the range checks below are skipped for this range.
							break;
						}
						time = time + StringUtil.checkTimeInput(str_time, 24);
					} else {
						if (!DatetimeUtil.checkMinute(str_time)) {
							Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_err_format,LabelUtil.msg_err_time_format);	
							result = false;
							txt_time[i][j].grabFocus();
							break;
						}
						time = time + StringUtil.checkTimeInput(str_time, 60);
					}
				} else { no = j;}
			}
			if (result) {
				// time gains two characters per filled field, so 12 means all six parts are
				// present.
				if (time.length() == 12) { 
					// A range whose start equals its end is accepted without compareTime;
					// otherwise compareTime decides whether start and end are in an accepted
					// order.
					if ((!time.substring(0, 6).equals(time.substring(6, 12))) && (!DatetimeUtil.compareTime(inputout))) {
						Dialogbox.createDialogWarning(frame,
								LabelUtil.dlg_err_format,
								"Time "+(i+1)+" "+LabelUtil.msg_err_time_over);	
						result = false;
						txt_time[i][no].grabFocus();
						break;
					}
				} else {
					// A partly filled range is rejected, e.g. only "08" and "30" filled gives time
					// length 4, and focus goes to field 5, the last empty one.
					if ((time.length() > 0) && (time.length() != 12)) {
						Dialogbox.createDialogWarning(frame,
								LabelUtil.dlg_err_format,
								"Time "+(i+1)+" "+LabelUtil.msg_err_time_missing);	
						result = false;
						txt_time[i][no].grabFocus();
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Shared handler for the three toolbar buttons, told apart by their action commands "Edit",
	 * "Save" and "Cancel".
	 */
	ActionListener ButtonListener = new ActionListener(){
        public void actionPerformed(ActionEvent e){     
        	String cmdAction = e.getActionCommand();
        	if (table.getRowCount()>0) {
       		    try {
       		    	// An index outside dayElement, such as -1 with no selection, throws here and
       		    	// leaves currentCode null, which blocks Edit.
       		    	currentCode = dayElement[table.getSelectedRow()];	
       		    } catch (Exception ex) { currentCode = null; }
        	} else { currentCode = null; }
	
        	if (cmdAction.equals("Edit")) {
		            if (currentCode == null) {
		            	Dialogbox.createDialogWarning(frame,
		                     LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_edit_data_edit);
		            } else { 
		            	table.setRowSelectionAllowed(true);
		                SetEnabledComponent(true); 
		            }
		    } else if (cmdAction.equals("Save")) {
		    	// Nothing is written unless every range passes CheckTime; a failed check keeps the
		    	// panel in edit mode.
		    	if (CheckTime()) {
		    		Object[][] dataToXML = SetObjectToXML();
		    		// 0 shows an error and stays in edit mode, 1 ends editing; any other value
		    		// leaves the panel unchanged in edit mode.
		    		int cond = dataDB.updateXMLDocument(currentCode, dataToXML);

		    		if (cond == 0)  {
		    			Dialogbox.createDialogWarning(frame,
		                LabelUtil.dlg_err_edit_data,LabelUtil.msg_err_save_incorrect);	    		
		    		} else if (cond == 1) {
		    			SetEnabledComponent(false);
		    			// Runs after the write succeeds, so the table only shows values that were
		    			// stored.
		    			UpdateDataToTable();
		    			log.info("["+file_name+"] Edit data id = " + currentCode);				
		    		}
		    	}
		    } else if (cmdAction.equals("Cancel")) {
		    	table.setRowSelectionAllowed(true);
		    	// Reloading from the table row discards unsaved field edits before leaving edit
		    	// mode.
		    	SetDataToDetails(table.getSelectedRow());
				SetEnabledComponent(false);
		    }
        }
	 };
  }
