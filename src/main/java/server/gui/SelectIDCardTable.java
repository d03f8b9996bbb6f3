/*
 * Builds a panel that lists employee ID cards with first and last names under a search field, in
 * one of two modes chosen at construction: a check-box column for picking many IDs, or a
 * radio-button column for picking one. Rows come from the EmployeeDB at the XML path when fileName
 * is empty; otherwise they come from importing that file, and its read result is kept for
 * getMsg_Result_ImportData. Typing in the search field filters the rows through a TableRowSorter.
 * A header check box toggles every shown row, and the getters turn the checked rows or the
 * selected radio button into ID strings.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import server.data.EmployeeDB;
import server.file.FileIOManager;
import server.gui.utility.CellIndependentTable;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;
import server.utility.gui.JRadiobuttonCellEditor;
import server.utility.gui.JRadiobuttonCellRenderExtends;
import server.utility.util.ColorUtil;

import utility.borderUI.TableBorder;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.table.CheckBoxHeader;

public class SelectIDCardTable	extends JPanel
{
	private FileIOManager	fileIO					=null;
	private EmployeeDB		empDB					=null;
	/**
	 * Row data shared with the model; in radio mode column 0 of each row is replaced by a
	 * JRadioButton.
	 */
	private	Object[][]		data					=null;
    private String[]      	columnNames 			= {"","ID Card", "First Name", "Last Name"};
    private int 		  	colIsEdit               = 0;
    /**
     * Holds only column 0 and is passed to the model next to the data and headers.
     */
    private int[]			col						={colIsEdit};
    private CellIndependentTableModel	cTableModel;
    private CellIndependentTable			table;
    private TableRowSorter<CellIndependentTableModel> sorter;
    private JTextFieldBorder		filterText			=null;
    /**
     * Set only in radio mode; in check-box mode it stays null, so checkSelect returns false and
     * getDataID returns "" there.
     */
    private JRadioButton[]			radioButton			=null;
    private ButtonGroup 			radioGroup			=null;
    private CheckBoxHeader 			chkHeader			=null;
    /**
     * Kept so SetCheckBoxHeader can detach and reattach this same listener.
     */
    private ItemListener			MyitemLis			=null;
    //Result 0:File not found, 1:No Data, 2:Wrong format, 3:Success, 4:Incomplete, 5:Can't open file
    private int result_importdata=0;
    
	public SelectIDCardTable( FileIOManager fileIO, Boolean isAllID, String fileName)
	{
        this.fileIO                     =fileIO;

        setLayout(new BorderLayout());
        // fileIO must be assigned first, because CreateBody reads its XML path when fileName is
        // empty.
        add(CreateBody(isAllID,fileName), BorderLayout.CENTER);
        this.setMinimumSize(new Dimension(175,50));
	}
	private JComponent CreateBody(Boolean isAllID, String fileName)
	{
		JPanel panelBody=new JPanel(new BorderLayout());
		
		panelBody.add(CreateFillter(),BorderLayout.NORTH);
		// True builds the check-box table for many IDs; false builds the radio-button table for
		// one.
		if (isAllID)
		{
			panelBody.add(CreateIDTable(fileName),BorderLayout.CENTER);
		}else{
			panelBody.add(CreateIDTableRadioButton(fileName),BorderLayout.CENTER);
		}
		return panelBody;
	}
	private JComponent CreateIDTable(String fileName)
	{
		MyitemLis = new MyItemListener();
		chkHeader = new CheckBoxHeader( MyitemLis ,true,0);
		// An empty name reads the employees saved at the XML path and leaves result_importdata at
		// its initial 0; any other name imports that file and records its read result code.
		if (fileName.equals("")) {
			empDB		=new EmployeeDB(fileIO.getPathXML());
			data		=empDB.getDataIDTable();
		}else{
			empDB		=new EmployeeDB(fileName,true);
			result_importdata=empDB.getReadFileResult();
			data		=empDB.getDataUploadIDTable();
		}
	    cTableModel		=new CellIndependentTableModel(data,this.columnNames,col);	
	    
	    table 			=new CellIndependentTable( cTableModel );
	    table.initColumnSizes("EmpIDTable", this.columnNames.length);
	    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed( false );
        // Keeps the header renderer, editor and renderer set below; with auto-creation on, a
        // structure change from the model would rebuild the columns without them.
        table.setAutoCreateColumnsFromModel( false );
        table.setRowSelectionAllowed(false);

		// The sorter is only attached to the table in newFilter, so rows stay unfiltered until the
		// search field is first edited.
		sorter =new TableRowSorter<CellIndependentTableModel>(cTableModel);
		
        TableColumn columnEmp = table.getColumnModel().getColumn(colIsEdit);
        // The header check box drives MyItemListener, which sets column 0 of every shown row.
        columnEmp.setHeaderRenderer(chkHeader);
        columnEmp.setCellEditor(new JCheckboxCellEditor());
        columnEmp.setCellRenderer(new JCheckboxCellRenderExtends());
      
		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		JPanel panelBody=new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}
	private JComponent CreateIDTableRadioButton(String fileName)
	{
		if (fileName.equals("")) {
			empDB		=new EmployeeDB(fileIO.getPathXML());
			data		=empDB.getDataIDTable();
		}else{
			empDB		=new EmployeeDB(fileName,true);
			result_importdata=empDB.getReadFileResult();
			data		=empDB.getDataUploadIDTable();
		}
		// With null data no buttons are made and radioButton stays null.
		if (data!=null)
		{
			radioButton =new JRadioButton[data.length];
			radioGroup	=new ButtonGroup();
			for (int i=0;i<data.length;i++)
			{
				radioButton[i]=new JRadioButton();
				// The action command carries the ID card from column 1, which getDataID reads back
				// through the group's selection.
				radioButton[i].setActionCommand(data[i][1].toString());
				radioButton[i].setHorizontalAlignment(SwingConstants.CENTER);
				// The group lets at most one row's button be selected across the whole table.
				radioGroup.add(radioButton[i]);
				
				data[i][0]=radioButton[i];
			}
		}		
	    cTableModel		=new CellIndependentTableModel(data,this.columnNames,col);	
	    
	    table 			=new CellIndependentTable( cTableModel ){
	    	public void tableChanged(TableModelEvent e) 
	    	{
	    		super.tableChanged(e);
	    		// Repaints the whole table after each model change, so the row whose button the
	    		// group just cleared is redrawn as well as the edited row.
	    		repaint();
		    }
		};
	    table.initColumnSizes("EmpIDTable", this.columnNames.length);
        table.setRowSelectionAllowed(false);

		sorter=new TableRowSorter<CellIndependentTableModel>(cTableModel);
		
        TableColumn columnEmp = table.getColumnModel().getColumn(colIsEdit);
        columnEmp.setCellEditor(new JRadiobuttonCellEditor(new JCheckBox()));
        columnEmp.setCellRenderer(new JRadiobuttonCellRenderExtends());
      
		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));
		
		JPanel panelBody=new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable, BorderLayout.CENTER);
		return panelBody;
	}
	
	
	private JComponent  CreateFillter()
	{
		filterText=new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		// Inserting, removing and changing text all rebuild the filter, so the rows follow each
		// keystroke.
		filterText.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                newFilter();
            }
            public void insertUpdate(DocumentEvent e) {
                newFilter();
            }
            public void removeUpdate(DocumentEvent e) {
                newFilter();
            }
        });
		

        JLabel label=new JLabel( LabelUtil.lb_search_desc );
        label.setFont(FontUtil.fontNormal14);
        label.setForeground(Color.blue);
        
		JPanel panelBody= new JPanel(new SpringLayout());
		panelBody.setBackground( Color.WHITE );
		panelBody.add(new MyLabelUI( "Find:",FontUtil.fontNormal14));
        panelBody.add(filterText);
        panelBody.add(label);		
        SpringUtilities.makeCompactGridSouthDifXcolLast(panelBody,
                1, 3, 18, 5, //rows, cols, initX, initY
                10, 5, //xPad, yPad
                0,180,20,375);      
		
		return panelBody;
	}
    
    /**
     * Rebuilds the row filter on every edit of the search field, matching case-insensitively
     * against columns 1 to 3; typing "ab" keeps rows where any of those columns contains "ab".
     */
    private void newFilter() {
        RowFilter<Object, Object> rf = null;
        try {
            // The trimmed text is used as a regular expression, so "." matches any character, and
            // an empty field matches every row.
            rf = RowFilter.regexFilter("(?i)"+filterText.getText().trim(), 1, 2, 3);
            
        	List<RowFilter<Object,Object>> filters = new ArrayList<RowFilter<Object,Object>>( 1 );

        	filters.add( rf );

        	// An or over this single filter keeps the same rows as the filter alone.
        	rf = RowFilter.orFilter( filters );
            
            sorter.setRowFilter(rf);
            table.setRowSorter(sorter);
        } catch (PatternSyntaxException e) {
            // An unfinished pattern such as "(" is ignored and the previous filter stays in
            // effect.
            return;
        }
    }
    
    public EmployeeDB getEmpDB() {
		return empDB;
	}
	public void setEmpDB(EmployeeDB empDB) {
		this.empDB = empDB;
	}

	public int getResult_importdata() {
		return result_importdata;
	}
	public void setResult_importdata(int result_importdata) {
		this.result_importdata = result_importdata;
	}

	/**
	 * Codes outside 0 to 5 give an empty string, and only code 5 puts fileName into the message.
	 */
	public String getMsg_Result_ImportData(String fileName)
	{
		String result="";
		
		switch (getResult_importdata()) {
		
		case 0: result="The system cannot find the file specified !";break;
		case 1: result="No data : Please validate data file format.";break;
		case 2: result="Wrong file format : Please validate data\nfile format.";break;
		case 3: result="Import file to Upload ID Table success .";break;
		case 4: result="Import file incomplete : Please validate\ndata file format .";break;
		case 5: result="Can't open file "+fileName+" : Have an incorrectness.\nPlease validate data file format .";break;	
		}
		
		return result;
	}
	
public void SetCheckBoxHeader(boolean isStatus)
{
	
	// Detaching first keeps setSelected from firing MyItemListener, so the header changes without
	// changing any row; the listener is added back afterwards.
	chkHeader.removeItemListener(MyitemLis);
	chkHeader.setSelected(isStatus);
	chkHeader.repaint();
	chkHeader.addItemListener(MyitemLis);
	table.getTableHeader().repaint();

}
public CheckBoxHeader getChkHeader() {
	return chkHeader;
}
public void setChkHeader(CheckBoxHeader chkHeader) {
	this.chkHeader = chkHeader;
}
/**
 * Sets column 0 of every row the table shows to the header's new state; getRowCount and setValueAt
 * work on view rows, so rows hidden by the search filter keep their values.
 */
class MyItemListener implements ItemListener 
    {  
        public void itemStateChanged(ItemEvent e) {  
            Object source = e.getSource();  
            if (!(source instanceof AbstractButton))  
                return;  
            boolean checked = e.getStateChange() == ItemEvent.SELECTED;
            int row = table.getRowCount(); 
            if ( row == 0 )
            {
                return;
            }
            for( int x = 0, y = row; x < y; x++ ){
                table.setValueAt( new Boolean( checked ), x, 0 );
            }
        }  
    }  

    public boolean checkSelect()
    {
    	boolean result=false;
    	// In check-box mode radioButton is null and the result stays false.
    	if (radioButton!=null)
    	{
    		for (int i=0;i<radioButton.length;i++)
    		{
    			if (radioButton[i].isSelected()==true)
    			{
    				result=true;
    				break;
    			}
    		}
    	}
    	
    	return result;
    	
    }
    /**
     * Reads column 0 as a Boolean, as in the check-box layout, and returns true at the first
     * checked row the table shows.
     */
    public boolean checkSelectID() 
    {
    	boolean result =false;
        boolean isSelect;
        for (int i=0;i<table.getRowCount();i++) {   
            isSelect=(Boolean)table.getValueAt(i,0);
            if ((isSelect==true))
            {
            	return true;
            }
        }
    	return result;
    }

    public String getDataID()
    {
    	String result="";
    	
    	if (radioButton!=null)
    	{
    		for (int i=0;i<radioButton.length;i++)
    		{
    			if (radioButton[i].isSelected()==true)
    			{
    				// The ID comes from the group's selection, which is the same button found
    				// selected in the loop.
    				result=new String(radioGroup.getSelection().getActionCommand()).trim();
    				break;
    			}
    		}
    	}
    	
    	return result;
    }
    /**
     * Joins the trimmed IDs of the checked rows, each followed by a comma; checked rows "A1" and
     * "B2" give "A1,B2,", and no checked row gives "".
     */
    public String getDataIDList( )
    {
    	String result="";
    	
    	boolean isSelect;
        for (int i=0;i<table.getRowCount();i++) {   
            isSelect=(Boolean)table.getValueAt(i,0);
            if ((isSelect==true))
            {
            	result+=table.getValueAt(i,1).toString().trim()+",";
            }
        }
    	return result;
    }
    /**
     * Like getDataIDList() but puts value before each ID; value "x" with checked rows "A1" and
     * "B2" gives "xA1,xB2,".
     */
    public String getDataIDList(String value)
    {
    	String result="";
    	
    	boolean isSelect;
        for (int i=0;i<table.getRowCount();i++) {   
            isSelect=(Boolean)table.getValueAt(i,0);
            if ((isSelect==true))
            {
            	result+=value+table.getValueAt(i,1).toString().trim()+",";
            }
        }
    	return result;
    }
    public ArrayList<String> GetIDSelect()
    {
    	// Stays null for an empty table; with rows but none checked an empty list is returned, and
    	// only rows the filter shows are read.
    	ArrayList<String> result =null;
        
        int row = this.table.getRowCount();
        
        if (row>0)
        {
            result = new ArrayList<String>();
            boolean isSelect;
            int index=0;
            
            for (int i=0;i<row;i++)
            {
                isSelect=(Boolean)this.table.getValueAt(i,0);
                if ((isSelect==true)){
    				result.add(index, (String)table.getValueAt(i,1));
    				index++;
                }
            }
            return result;     			
            
        }
		return result;
    }
}
