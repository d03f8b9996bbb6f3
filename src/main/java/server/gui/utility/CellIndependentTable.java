/*
 * Builds a single-selection Swing table with 20-pixel rows. One of two initColumnSizes overloads
 * then walks the first col columns and gives each a preset width and a cell renderer, chosen from
 * a string type key and the column index. Each column's preferred width ends as the larger of its
 * measured header width and that preset, so a wide header keeps its room. The first overload
 * covers most keys and, apart from three keys, also installs a colored multi-line header renderer.
 * The second overload always installs that header renderer and adds link renderers that it also
 * registers as mouse listeners on the table. Callers build the table, then call an overload once
 * the column model holds at least col columns.
 */
package server.gui.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import server.gui.GuiCenter;
import server.hanvon.FaceResultCellRender;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.MyTableNonEditable;
import server.utility.gui.TextRenderColor;

import utility.renderer.ImgRenderer;
import utility.renderer.MultiLineHeaderBgRenderer;
import utility.renderer.MyColumnTableCellRenderer;
import utility.renderer.TextRenderer;
import utility.tableUI.PanelTableCellCenterRenderer;

/**
 * Non-editable table whose column widths and renderers are set per table type.
 */
public class CellIndependentTable extends JTable
{
	/**
	 * Image paths given to the ImgRenderer that the first initColumnSizes overload builds; both
	 * are formed from LabelUtil.pathImages once per table instance.
	 */
	private String imgCheck = LabelUtil.pathImages + "x-check.png";
	private String imgCross = LabelUtil.pathImages + "x-cross.png";

	/**
	 * Set only by the constructor that takes a CellIndependentTableModel. After the
	 * DefaultTableModel constructor it stays null, and the TAFF branch of initColumnSizes still
	 * passes this field, as it is, to each PanelTableCellCenterRenderer.
	 */
	private CellIndependentTableModel cTableModel =null;
	/**
	 * Holds the header fetched by setHeader. It stays null for tables built with the second
	 * constructor, which never calls setHeader, and no code here refreshes it if the table's
	 * header is later replaced.
	 */
	private JTableHeader header = null;
	/**
	 * View row index kept by setRow and returned by getRow; it starts at 0 and no other code in
	 * this class reads or changes it.
	 */
	private int row =0;
	
	
	/**
	 * Table on a plain table model, header reordering disabled
	 * @param defaultTb table model
	 */
	public CellIndependentTable(DefaultTableModel defaultTb) 
	{
		super(defaultTb);
	
		// Only one row can be selected at a time and every row is 20 pixels high.
		// fillsViewportHeight makes the table fill the whole height of an enclosing scroll pane's
		// viewport even when it holds few rows.
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		setRowHeight(20);
		setFillsViewportHeight(true);
		// Only this constructor locks header dragging. The other constructor leaves reordering at
		// the JTable default, and initColumnSizes looks columns up by their current order in the
		// column model.
		setHeader(false);
	}


	/**
	 * Table on a cell independent table model
	 * @param cTableModel table model
	 */
	public CellIndependentTable(CellIndependentTableModel cTableModel) 
	{
		super(cTableModel);
		// Kept so the TAFF layout can hand the model to its centered cell renderer.
		this.cTableModel = cTableModel;
		
		// Same selection, row height and viewport settings as the other constructor, but setHeader
		// is not called, so users may still drag header columns around.
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		setRowHeight(20);
		setFillsViewportHeight(true);
	
	}


	
	/**
	 * Fetches the table's current header, caches it in the header field and turns column dragging
	 * on or off for it.
	 */
	protected void setHeader(boolean isReoAllowed)
	{
		header = getTableHeader();
		header.setReorderingAllowed(isReoAllowed);	
	}	
	

	
	 /**
     * Set width of Table Column
     */
	public  void initColumnSizes(String strType,
			  						  int col)
	{
		 TableColumn column = null;
	     Component comp = null;
	        // Both widths live outside the loop and cellWidth is never reset. A column whose index
	        // matches no branch therefore keeps the width chosen for the previous column: for TAFF
	        // with col 8, index 7 matches nothing and keeps 100 from index 6. For an unmatched key
	        // it stays 0, so the header width wins.
	        int headerWidth = 0;
	        int cellWidth = 0;

	        Font fontTxt = FontUtil.fontNormal14;
	        // One ImgRenderer is built per call, and that same instance is set on every image
	        // column of the chosen layout, so those columns share it.
	        ImgRenderer imgRender = new ImgRenderer(null, imgCheck, imgCross);
	        
	        // The table's default header renderer is used only to measure header text. Custom
	        // header renderers installed later in the loop do not change the measurement.
	        TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
	        
	        // Walks columns 0 to col-1 in their current order. col must not exceed the column
	        // count, since getColumn throws for an index past the end. A col of 0 or less leaves
	        // every column untouched.
	        for(int i = 0; i < col; ++i) 
	        {
	            column = getColumnModel().getColumn(i);
	            // Users cannot drag this column's edge, and each column gets its own new
	            // MyTableNonEditable as its editor.
	            column.setResizable(false);
	            column.setCellEditor(new MyTableNonEditable());
	                     
	            // Renders the header value with a null table at row 0, column 0 only to read its
	            // preferred size. The value measured is the one the column holds now, before any
	            // branch below replaces it.
	            comp = headerRenderer.getTableCellRendererComponent( null, column.getHeaderValue(), false, false, 0, 0);
	           
	             headerWidth = comp.getPreferredSize().width; 
	      
	          	// The keys are compared with equals, so a null strType throws NullPointerException
	          	// here. TAFF and the two cb_ keys skip the custom header renderer that every other
	          	// key gets.
	          	if( strType.equals("TAFF"))
	        	{
	          		// TAFF widths: index 0 gets 20; 1, 2 and 5 get 50; 3 gets 200; 4 and 6 get
	          		// 100. Every column, matched or not, then gets a centered panel renderer.
	          		if( i == 0) cellWidth = 20;
	                else if( i == 1 || i ==2||i ==5) cellWidth = 50;
	          		else if( i == 3) cellWidth = 200;
	        		else if( i == 4 || i ==6) cellWidth = 100;
	        		
	        		// A new renderer is created for each column, each one holding cTableModel and
	        		// the shared text font.
	        		column.setCellRenderer( new PanelTableCellCenterRenderer(cTableModel, fontTxt));
	        		
	        	}
	          	else if( strType.equals("cb_location")||strType.equals("cb_taff") )
	          	{
	          		// Only indexes 0 and 1 get widths, and only index 1 gets a
	          		// MyColumnTableCellRenderer. Other columns keep whatever renderer they had,
	          		// and indexes past 1 carry 160 forward.
	          		if( i == 0 ) cellWidth = 15;
	          		else if( i == 1)
	          		{
	          			cellWidth = 160;
			        	column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          		}
	          		
	          	}
	          	else
	          	{
	         		 // Every other key gets a fresh header renderer for each column, built from
	         		 // two RGB colors, with a bold font and white text. This changes only how the
	         		 // header looks, because headerWidth was already measured with the default
	         		 // renderer.
	         		 MultiLineHeaderBgRenderer hr = new MultiLineHeaderBgRenderer( 0, 0, new Color(85, 131, 211), new Color(11, 63, 153));
					 hr.setFont(FontUtil.fontBOLD14);
					 hr.setForeground(Color.white);
					 column.setHeaderRenderer(hr);

	          		 // EmployeeDB widths: 0, 12 and 16 get 155; 1 and 2 get 120. Indexes 8 and 10
	          		 // are 110-pixel image columns. The remaining indexes up to 15 are
	          		 // TextRenderer columns between 60 and 145 pixels wide.
	          		 if( strType.equals("EmployeeDB") )
	          		 {
	          			 if( i == 0 || i == 12 ||i ==16 )
	          			 {
	          				cellWidth = 155;
				        	column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else  if( i == 1 ||  i == 2) 
	          			 {
	          				 cellWidth = 120;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
					       		
	          			 }
	          			 else  if( i == 3) 
	          			 {
	          				 cellWidth = 60;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 4  || i == 14) 
	          			 {
	          				 cellWidth = 70;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 5 || i == 6) 
	          			 {
	          				 cellWidth = 130;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 7) 
	          			 {
	          				 cellWidth = 145;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 8 || i == 10) 
	          			 {
	          				 cellWidth = 110;
	          				// Both image columns of this layout use the one shared ImgRenderer
	          				// built before the loop.
	          				column.setCellRenderer(imgRender);
	          			 }
	          			 else  if( i == 9 ||  i == 13 || i == 15) 
	          			 {
	          				 cellWidth = 110;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 11) 
	          			 {
	          				 cellWidth = 80;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          
	          		 }
	          		 else if( strType.equals("LocationDB") )
	          		 {
	          			// Index 0 is 100 wide and index 1 is 200. Every later index falls to the
	          			// else branch at 300, so no width carries over in this layout.
	          			if( i ==0)
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 1 ) 
	          			 {
	          				 cellWidth = 200;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else
	          			 {
	          				cellWidth = 300;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          		 
	          		 }
	          		 else if( strType.equals("TaffDB") )
	          		 {
	          			 // TaffDB: index 3 is the wide 230-pixel column. Indexes past 4 match no
	          			 // branch, keep 140 from index 4 and keep their previous renderer.
	          			 if( i ==0 ||  i ==1)
		          		 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer( new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 2) 
	          			 {
	          				 cellWidth = 120;
	          				column.setCellRenderer( new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 3) 
	          			 {
	          				 cellWidth = 230;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else  if( i == 4) 
	          			 {
	          				cellWidth = 140;
	          				column.setCellRenderer( new TextRenderer(fontTxt));
	          			 }
	          			
	          		 }
	          		 else if( strType.equals("FaceDB") )
	          		 {
	          			 // FaceDB: indexes 5 and 6 share the 100-pixel text setting with 0 and 1.
	          			 // An index past 6 carries 100 forward from index 6.
	          			 if( i ==0 ||  i ==1 || i ==5 || i ==6 )
		          		 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer( new TextRenderer(fontTxt));
	          				
	          			 }
	          			 else  if( i == 2) 
	          			 {
	          				 cellWidth = 140;
	          				column.setCellRenderer( new TextRenderer(fontTxt));
	          			 }
	          			 else  if( i == 3) 
	          			 {
	          				 cellWidth = 210;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else  if( i == 4) 
	          			 {
	          				 cellWidth = 150;
	          				column.setCellRenderer( new TextRenderer(fontTxt));
	          			 }
	          			
	          		 }
	          		else if( strType.equals("WorkCodeDB") )
	          		 {
	          			 // Index 1 is the 422-pixel column between two 100-pixel text columns. In
	          			 // the DutyDB and MapSerial layout below, the wide column moves to index
	          			 // 2.
	          			 if( i ==0||i ==2)
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer( new TextRenderer(fontTxt));
	          				
	          			 }
	          			 else if( i ==1)
	          			 {
	          				 cellWidth = 422;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			
	          			
	          		 }
	          		else if( strType.equals("DutyDB") || strType.equals("MapSerial") )
	          		 {
	          			 // Indexes 0 and 1 are 100-pixel text and index 2 is the 422-pixel column.
	          			 // Later indexes keep 422 and their previous renderer.
	          			 if( i ==0||  i ==1)
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer( new TextRenderer(fontTxt));
	          				
	          			 }
	          			 else if( i ==2)
	          			 {
	          				 cellWidth = 422;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			
	          			
	          		 }
	          		 else if( strType.equals("EventDB") || strType.equals("Event_Set") ||strType.equals("Event_Get") )
	          		 {
	          			 // The three event keys share this layout. Index 0 is a 50-pixel code
	          			 // column, index 1 a 230-pixel column, and indexes 2 to 10 are 50-pixel
	          			 // image columns. Several of these replace the header value with a
	          			 // two-string array, which is handed to the header renderer installed
	          			 // above.
	          			 if( i ==0)
	          			 {
	          				cellWidth = 50;
	          				 // The header was measured before this replacement, so the preferred
	          				 // width comes from the old header value. For example, if it measured
	          				 // 80 pixels, the column gets max(80, 50) = 80.
	          				 column.setHeaderValue( new String[] { "Event", "Code"} );
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1)
	          			 {
	          				 cellWidth = 230;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else
	          			 {
	          			
	          				 // Indexes 5 and 10 get only a width and keep their existing header
	          				 // value.
	          				 if( i == 2) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "Unlock", "(Out 1)"} );
	          				 }
	          				else if( i == 3) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "Alarm", "(Out 2)"} );
	          				 }
	          				else if( i == 4) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "Bell", "(Out 3)"} );
	          				 }
	          				else if( i == 5) 
	          				 {
	          					 cellWidth = 50;
	          					
	          				 }
	          				else if( i == 6) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "Write", "Trans"} );
	          				 }
	          				else if( i == 7) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "All", "Lock"} );
	          				 }
	          				else if( i == 8) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "All", "Unlock"} );
	          				 }
	          				else if( i == 9) 
	          				 {
	          					 cellWidth = 50;
	          					 column.setHeaderValue( new String[] { "All", "Alarm"} );
	          				 }
	          				else if( i == 10) 
	          				 {
	          					 cellWidth = 50;
	          				 }
	          					 // In this else branch any index up to 10, that is 2 to 10, gets
	          					 // the shared ImgRenderer. For Event_Set and Event_Get, indexes 11
	          					 // and above get no renderer and keep 50 from index 10.
	          					 if( i <= 10) column.setCellRenderer(imgRender);
	          					 
	          					 // Only EventDB has the two extra image columns at indexes 11 and
	          					 // 12, both 50 wide with two-part header values.
	          					 if( strType.equals("EventDB") )
	          					 {
	          						if( i == 11) 
	                  				{
	                  					 cellWidth = 50;
	                  					 column.setHeaderValue( new String[] { "SW Write", "Trans"} );
	                  					 column.setCellRenderer(imgRender);
	                  				}else if( i == 12) 
	                  				 {
	                  					 cellWidth = 50;
	                  					 column.setHeaderValue( new String[] { "SW 3rd", "Party"} );
	                  					 column.setCellRenderer(imgRender);
	                  				 }
	          					 } 
	          				 
	          				
	          			 } 
	          		
	          		}
	          		else  if( strType.equals("HolidayDB")||strType.equals("TimeZoneDB"))
	          		{
	          		
        				// Index 0 is 100 wide. Every other index takes the else branch at 547 with
        				// MyColumnTableCellRenderer, so extra columns never inherit a width.
        				if( i == 0)
        				{
        					cellWidth = 100;
        					column.setCellRenderer(new TextRenderer(fontTxt));
        					
        				}
        				else
        				{
        					cellWidth = 547;
        					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
        				}
	        			 
	          		}
	          		else  if( strType.equals("TimeDescDB"))
	          		{
	          			 // After the 100- and 250-pixel columns, indexes 2 to 16 repeat in groups
	          			 // of three: one 100-pixel text column, then two 40-pixel image columns.
	          			 // For example, 2 is text, 3 and 4 are images, 5 is text, and 6 and 7 are
	          			 // images.
	          			 if( i ==0)
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          				 
	          			 }
	          			 else  if( i == 1) 
	          			 {
	          				 cellWidth = 250;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else  if( i == 2 ||i == 5 ||i == 8 || i== 11 ||  i == 14) 
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          				 
	          			 }
	          			 else  if( i == 3 ||i == 6 ||i == 9||i == 12||  i == 15||i == 4 ||i == 7 ||  i == 10|| i == 13||  i == 16) 
	          			 {
	          				 cellWidth = 40;
	          				column.setCellRenderer(imgRender);
	          			 }

	          		
	          			
	          		}
	          		else  if( strType.equals("TimeUnLockDB"))
	          		{
	          			 // Index 0 is 100 wide, and indexes 6 and 7 are 60-pixel image columns.
	          			 // Every other index, including any past 7, is an 85-pixel text column.
	          			 if( i ==0)
	          			 {
	          				 cellWidth = 100;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else  if( i == 6||   i == 7) 
	          			 {
	          				 cellWidth = 60;
	          				column.setCellRenderer(imgRender);
	          			 }
	          			 else
	          			 {
	          				 cellWidth = 85;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          	
	          		 }
	          		else  if( strType.equals("TimeLockDB"))
	          		{
	         			 // Only index 0 differs here. Every other index is a 110-pixel text
	         			 // column, so any column count is covered.
	         			 if( i ==0)
	         			 {
	         				 cellWidth = 100;
	         				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	         			 }
	         			 else 
	         			 {
	         				 cellWidth = 110;
	         				 column.setCellRenderer(new TextRenderer(fontTxt));
	         			 }
	         	
	         		 }
	          		else  if( strType.equals("TimeOnOutput4DB"))
	          		{
	         			 // Same pattern as TimeLockDB, but the text columns are 130 wide.
	         			 if( i ==0)
	         			 {
	         				 cellWidth = 100;
	         				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	         			 }
	         			 else 
	         			 {
	         				 cellWidth = 130;
	         				 column.setCellRenderer(new TextRenderer(fontTxt));
	         			 }
	         	
	         		 }
	          		else  if( strType.equals("RederID_Set") ||  strType.equals("Holiday_Get"))
	          		{
	          			// Index 0 is 50 and index 1 is 100. Every index from 2 on takes the else
	          			// branch at 337 with MyColumnTableCellRenderer.
	          			if( i == 0)
	       				 {
	       					 cellWidth = 50;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       					 
	       				 }
	       				 else  if( i == 1 ) 
	       				 {
	       					 cellWidth = 100;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else
	       				 {
	       					cellWidth = 337;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	         	
	         		 }
	          		else  if( strType.equals("EmployeeList_Get"))
	          		{
	          			// Same widths as the RederID_Set layout, but index 1 uses
	          			// MyColumnTableCellRenderer instead of TextRenderer.
	          			if( i == 0)
	       				 {
	       					 cellWidth = 50;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 1 ) 
	       				 {
	       					 cellWidth = 100;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				 else
	       				 {
	       					cellWidth = 337;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	         	
	         		 }
	          		else  if( strType.equals("AuthorityList_Get"))
	          		{
	          			// Indexes 5 and 6 are 150-pixel TextRenderer columns. Indexes 7 and beyond
	          			// share the 150-pixel else branch but use MyColumnTableCellRenderer.
	          			if( i == 0)
	       				 {
	       					 cellWidth = 60;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 1 ) 
	       				 {
	       					 cellWidth = 165;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				else  if( i == 2 ||  i == 3 || i ==4  ) 
	       				 {
	       					 cellWidth = 120;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				else  if( i == 5 ||  i == 6) 
	       				 {
	       					 cellWidth = 150;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else
	       				 {
	       					cellWidth = 150;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	         	
	         		 }
	          		else  if( strType.equals("TimeZone_Set") || strType.equals("TimeZone_Get"))
	          		{
	          			// Index 2 is 100-pixel text. From index 3 the layout repeats in threes: 3,
	          			// 6, 9, 12 and 15 are 100-pixel text, and the two indexes after each are
	          			// 40-pixel image columns, up to index 17.
	          			if( i ==0)
	       				 {
	       					 cellWidth = 60;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	          			else  if( i == 1) 
	       				 {
	       					 cellWidth = 230;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	          			else  if( i == 2) 
	       				 {
	       					 cellWidth = 100;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	          			else  if( i == 3 ||i == 6 ||i == 9 ||i == 12 ||  i == 15) 
	       				 {
	       					 cellWidth = 100;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 4 ||  i == 5 ||i== 7 ||  i == 8 ||
	       						 	i== 10 || i== 11|| i==13|| i== 14|| i==16 ||i==17) 
	       				 {
	       					 cellWidth = 40;
	       					column.setCellRenderer( imgRender);
	       				 }
	       		
	         	
	         		 }
	          		else  if( strType.equals("EmpIDTable"))
	          		{
	          			// Index 0 is capped with setMaxWidth and keeps its existing renderer.
	          			// setPreferredWidth below clamps to that cap, so a header measuring 35
	          			// pixels still yields 20.
	          			if( i == 0)
		       			 {
		       					 cellWidth = 20;
		         				column.setMaxWidth(cellWidth);
		         				
		       			 }else if( i == 1)
		       			 {
		       					 cellWidth = 150;
		       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
		       			 }else if( i == 2 || i == 3)
		       			 {
		       					 cellWidth = 200;
		       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
		       			 }
	        		
		       		
	          		}
	     	              
	          		else  if( strType.equals("A1_EmployeeInfo"))
	          		{
	          			// Index 10 is the only image column. Indexes past 10 keep 110 and their
	          			// previous renderer.
	          			if( i ==0)
	       				 {
	       					 cellWidth = 150;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				 else  if( i == 1 ) 
	       				 {
	       					 cellWidth = 165;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				 else  if( i == 2 ||  i == 3 ||i== 6 || i==7) 
	       				 {
	       					 cellWidth = 80;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 4 || i==5 || i==9) 
	       				 {
	       					 cellWidth = 130;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 8) 
	       				 {
	       					 cellWidth = 150;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	       				 else  if( i == 10) 
	       				 {
	       					 cellWidth = 110;
	       					column.setCellRenderer(imgRender);
	       				 }
	         	
	         		}
	          		else  if( strType.equals("A1_TemplateInfo"))
	          		{
	          			// Indexes 2 to 4 are 90-pixel image columns. An index past 5 keeps 150
	          			// from index 5.
	          			if( i ==0)
	       				 {
	       					 cellWidth = 150;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				 else  if( i == 1 ) 
	       				 {
	       					 cellWidth = 165;
	       					column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	       				 }
	       				 else  if( i == 2 ||  i == 3 ||i== 4) 
	       				 {
	       					 cellWidth = 90;
	       					column.setCellRenderer(imgRender);
	       				 }
	       				 else  if( i == 5) 
	       				 {
	       					 cellWidth = 150;
	       					column.setCellRenderer(new TextRenderer(fontTxt));
	       				 }
	         	
	         		}
	          		else if(strType.equals("ImgPic") || strType.equals("Video") || 
	          				strType.equals("Capture")|| strType.equals("IDUserAdmin"))
	          		{
	          			// Index 0 is capped at 50 by setMaxWidth and keeps its renderer, and index
	          			// 1 is 450 wide. Later indexes keep 450 with no renderer change.
	          			if( i ==0)
		       			 {
		       					 cellWidth = 50;
		       					 column.setMaxWidth(cellWidth);
		       			 }
	          			else if( i ==1)
		       			 {
		       					 cellWidth = 450;
		       					 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
		       			 }
	 
	          		}
	          		else  if( strType.equals("28"))
	          		{
	          			// Widths depend on the index, but every column gets a TextRenderer
	          			// afterwards. This includes indexes past 3, which keep 100.
	          			if( i ==0 || i ==2)
		       			 {
		       					 cellWidth = 50;
		       			 }else if( i ==1 )
		       			 {
		       					 cellWidth = 200;
		       			 }else if( i ==3)
		       			 {
		       					cellWidth =100;
		       			 }
	          			
	 					column.setCellRenderer(new TextRenderer(fontTxt));
	  
	          		}
	          		else if(strType.equals("23")||
	          				strType.equals("260")||strType.equals("261")||
	          				strType.equals("30")||strType.equals("31")||
	          				strType.equals("32")||strType.equals("320")||
	          				strType.equals("33")||strType.equals("34")||
	          				strType.equals("35")||strType.equals("37")||
	          				strType.equals("39")||strType.equals("420")||
	          				strType.equals("421")||strType.equals("60")||
	          				strType.equals("62")||strType.equals("620")||
	          				strType.equals("64")||strType.equals("65")||
	          				strType.equals("66")||strType.equals("70")||
	          				strType.equals("72")||strType.equals("78")||
	          				strType.equals("91")||strType.equals("93")||
	          				strType.equals("D0")||strType.equals("D1")||
	          				strType.equals("D2")||strType.equals("D3")||strType.equals("Convert_DUM"))
	          		{
	          			 // For this list of keys only indexes 0 to 3 are set: 50, 100, 150 and
	          			 // 130, with a TextRenderColor at index 3. Later indexes keep 130 and
	          			 // their previous renderer.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 50;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==3 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderColor(fontTxt));
	          			 }
	          		}
	          		else if(strType.equals("22")||strType.equals("29")||strType.equals("47")||
	          				strType.equals("A0")||strType.equals("56")||
	          				strType.equals("57")||strType.equals("63")||strType.equals("69")||
	          				strType.equals("71")||strType.equals("73")||strType.equals("79")||
	          				strType.equals("86")||strType.equals("87")||strType.equals("92")	)
	          		{
	          			 // Same first four columns as the list above, but every later index falls
	          			 // to the else branch as a 140-pixel text column.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 50;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==3 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderColor(fontTxt));
	          			 }
	          			 else
	          			 {
	          				 cellWidth = 140;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          		}
	          		else if(strType.equals("24")||strType.equals("75")	)
	          		{
	          			 // Indexes 0 to 2 follow the same 50, 100 and 150 pattern as the layouts
	          			 // above.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 50;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 100;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			// This if starts a new chain instead of continuing the one above. Indexes
	          			// 0 to 2 are set above and then checked here without a match. Index 3 is
	          			// 100 here, and indexes 4 and 5 are 70.
	          			if( i ==3 ) 	
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new TextRenderColor(fontTxt));
	          			}
	          			else if( i == 4 || i == 5 )
	          			{
	          				cellWidth = 70;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			
	          		
	          		}
	          		else if(strType.equals("21")||strType.equals("40")	)
	          		{
	          			 // Indexes 5 and 6 are 80-pixel image columns between text columns. An
	          			 // index past 7 keeps 130 from index 7.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 50;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 100;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==3 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new TextRenderColor(fontTxt));
	          			 }
	          			 else if( i ==4 )
	          			 {
	          				 cellWidth = 110;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==5 || i ==6 )
	          			 {
	          				 cellWidth = 80;
	          				 column.setCellRenderer( imgRender);
	          			 }
	          			 else if( i ==7 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          		}
	          		else if(strType.equals("76")||strType.equals("77")	)
	          		{
	          			 // Same shape as the layout for 22 and its group, but index 0 is 68 and
	          			 // index 1 is 120. Every index from 4 on is 140-pixel text.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 68;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 120;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==3 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderColor(fontTxt));
	          			 }
	          			 else
	          			 {
	          				 cellWidth = 140;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
			
	          		}
	          		else if(strType.equals("45")||strType.equals("81")	)
	          		{
	          			 // Up to 19 columns are laid out. Indexes 14 to 17 are image columns, 14
	          			 // at 110 and 15 to 17 at 90, and index 18 is 150-pixel text. Later
	          			 // indexes keep 150.
	          			 if( i ==0 )
	          			 {
	          				 cellWidth = 68;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==1 )
	          			 {
	          				 cellWidth = 120;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==2 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==3 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderColor(fontTxt));
	          			 }
	          			 else if( i ==4 ||i ==8 ||i ==9 ||i ==13 )
	          			 {
	          				 cellWidth = 130;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i == 5)
	          			 {
	          				 cellWidth = 165;
	          				 column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			 }
	          			 else if( i ==6 || i ==7 ||i ==10 ||i ==11 )
	          			 {
	          				 cellWidth = 80;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==12 || i ==18 )
	          			 {
	          				 cellWidth = 150;
	          				 column.setCellRenderer(new TextRenderer(fontTxt));
	          			 }
	          			 else if( i ==14)	
 						 {
 							cellWidth = 110;
 							column.setCellRenderer( imgRender);
 						 }
	          			 else if( i ==15||i ==16 ||i ==17 )	
	          			 {
	          				cellWidth = 90;
	          				column.setCellRenderer( imgRender);
	          			 }
	         	
	          		}
	          		else if( strType.equals("Convert_TAF")|| strType.equals("Convert_USB"))
	          		{
	          			 // Two 150-pixel columns, the second drawn by TextRenderColor. Every later
	          			 // index is 70-pixel text.
	          			 if( i ==0 ) { cellWidth = 150;	column.setCellRenderer(new TextRenderer(fontTxt));}
	          			 else if( i ==1 )  { cellWidth = 150;column.setCellRenderer(new TextRenderColor(fontTxt));}
	          			 else { cellWidth = 70;column.setCellRenderer(new TextRenderer(fontTxt));}
	         	
	          		}
	          		else if( strType.equals("Find_DUM")|| strType.equals("Find_TAF")||strType.equals("Find_USB"))
	          		{
	          			 // Width depends on the index alone and falls back to 40; for example
	          			 // index 5 gets 40 and index 6 gets 60. Every column then gets a
	          			 // TextRenderer.
	          			 if( i ==0 ||i ==2) 	cellWidth = 20;
	          			 else if( i ==1 )  cellWidth = 120;
	          			else if( i ==3 ) 	cellWidth = 68;
	          			else if( i ==4 )  cellWidth = 45;
	          			else if( i ==6 )  cellWidth = 60;
	          			else cellWidth = 40;
	          			 
	          			column.setCellRenderer(new TextRenderer(fontTxt));
	         	
	          		}
	          		else if( strType.equals("IDs_ToCSV") || strType.equals("CSV_ToIDs"))
	          		{
	          			// Indexes 9 and 11 are image columns. Unlisted indexes such as 4, 5, 7, 8
	          			// and 10 fall to the 90-pixel text else branch.
	          			if( i ==0 ) 	
	          			{
	          				cellWidth = 120;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i ==1 )  
	          			{
	          				cellWidth = 200;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i ==2||i ==3||i==12||i==13 )  
	          			{
	          				cellWidth = 70;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==6 )  
	          			{
	          				cellWidth = 130;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==9||i ==11 )  	
	          			{
	          				cellWidth = 110;
	          				column.setCellRenderer(imgRender);
	          			}
	          			else 
	          			{
	          				cellWidth = 90;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			
	         	
	          		}
	          		else if( strType.equals("Emp_ToCSV") || strType.equals("Emp_ToXML"))
	          		{
	          			// Indexes 10 and 12 are image columns. Every index not listed, such as 5,
	          			// 6, 8, 9, 11 and 13, is 90-pixel text.
	          			if( i ==0 || i ==1 || i ==2 || i ==14 ) 	
	          			{
	          				cellWidth = 120;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i== 3|| i == 4)	 
	          			{
	          				cellWidth = 70;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i== 7)	 
	          			{
	          				cellWidth = 130;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i == 10||i== 12)	 
	          			{
	          				cellWidth = 110;
	          				column.setCellRenderer(imgRender);
	          			}else 	
	          			{
	          				cellWidth = 90;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			
	         	
	          		}
	          		else if( strType.equals("F2") )
	          		{
	          			// Index 3 uses FaceResultCellRender at 150. Indexes 7 and 8 are 120-pixel
	          			// text, and an index past 8 keeps 120.
	          			if( i ==0) 	
	          			{
	          				cellWidth = 68;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==1 )  
	          			{
	          				cellWidth = 120;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==2)  
	          			{
	          				cellWidth = 150;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			 else if( i ==3)  
	          			{
	          				cellWidth = 150;
	          				column.setCellRenderer( new FaceResultCellRender(fontTxt));
	          			}
	          			 else if( i ==4)  
	          			{
	          				cellWidth = 130; 
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			 else if( i ==5)  
	          			{
	          				cellWidth = 150;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			 else if( i ==6  )  
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			 else if( i ==7 ||i ==8)  
	          			{
	          				cellWidth = 120;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			 
	          		}
	          		else if( strType.equals("F6") )
	          		{
	          			// Index 4 uses FaceResultCellRender at 100. Indexes past 4 keep 100 and
	          			// their previous renderer.
	          			if( i ==0) 	
	          			{
	          				cellWidth = 50;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==1 )  
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==2)  
	          			{
	          				cellWidth = 150;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i ==3)  
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==4)  
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new FaceResultCellRender(fontTxt));
	          			}
	          			
	          		
	          		}
	          		else if( strType.equals("F4") )
	          		{
	          			// As in EmpIDTable, index 0 is capped at 20 and keeps its renderer. Index
	          			// 3 uses FaceResultCellRender at 200.
	          			if( i ==0) 	
	          			{
	          				cellWidth = 20;
		         				column.setMaxWidth(cellWidth);
	          				
	          			}
	          			else if( i ==1 )  
	          			{
	          				cellWidth = 150;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i ==2)  
	          			{
	          				cellWidth = 200;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          		 else if( i ==3)  
		          			{
		          				cellWidth = 200;
		          				column.setCellRenderer( new FaceResultCellRender(fontTxt));
		          			}
	          		
	          		}
	          		else if( strType.equals("SetEmpIDFaceTable") )
	          		{
	          			// Index 0 is capped at 20 as in the other ID tables. Indexes 1, 2 and 5
	          			// use MyColumnTableCellRenderer, and index 4 is a narrow 50-pixel text
	          			// column.
	          			if( i ==0) 	
	          			{
	          				cellWidth = 20;
		         				column.setMaxWidth(cellWidth);
	          				
	          			}
	          			else if( i == 1 || i == 2)  
	          			{
	          				cellWidth = 120;
	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
	          			}
	          			else if( i ==3)  
	          			{
	          				cellWidth = 100;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
	          			else if( i ==4)  
		          			{
		          				cellWidth = 50;
		          				column.setCellRenderer(new TextRenderer(fontTxt));
		          			}
	          			
	          		 else if( i ==5)  
	          		 {
		          				cellWidth = 100;
		          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
		          	}
	          		
	          		}
	      		}
	      		// The preferred width is the larger of the measured header and the preset. A
	      		// header of 64 pixels over a 50-pixel preset gives 64, while a 230-pixel preset
	      		// under a 90-pixel header gives 230. setPreferredWidth then clamps the value to
	      		// the column's min and max, which is how the setMaxWidth caps take effect.
	      		column.setPreferredWidth(Math.max(headerWidth, cellWidth));
	          	
	        }
		
	}	
	
    /**
     * Set width of Table Column
     */
	public  void initColumnSizes(String strType,
			  	int col, 
			  	GuiCenter guiCenter)
	{
		 TableColumn column = null;
	     Component comp = null;
	        int headerWidth = 0;
	        // As in the other overload, cellWidth is not reset per column. Unmatched indexes reuse
	        // the previous column's width, and an unmatched key leaves it at 0, so the header
	        // width is used.
	        int cellWidth = 0;


	        Font fontTxt = FontUtil.fontNormal14;
	        // The default header renderer is used only for measuring, before the custom header
	        // renderer is put on each column.
	        TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
	        for(int i = 0; i < col; ++i) 
	        {
	    	 	 // Unlike the other overload, every column gets its own new header renderer here,
	    	 	 // whatever the key.
	    	 	 MultiLineHeaderBgRenderer hr = new MultiLineHeaderBgRenderer( 0, 0, new Color(85, 131, 211), new Color(11, 63, 153));
	    	 	 hr.setFont(FontUtil.fontBOLD14);
				 hr.setForeground(Color.white);
					
				column = getColumnModel().getColumn(i);
				column.setHeaderRenderer(hr);
	            column.setResizable(false);
	            column.setCellEditor(new MyTableNonEditable());
	                     
	            // Measures the column's current header value, just as the other overload does.
	            comp = headerRenderer.getTableCellRendererComponent( null, column.getHeaderValue(), false, false, 0, 0);
	           
	             headerWidth = comp.getPreferredSize().width; 
	      
	             
	             // For these keys index 3 becomes a link column. Indexes past 3 keep 130 and their
	             // previous renderer, and indexes 0 to 2 repeat the 50, 100 and 150 pattern.
	             if( strType.equals("10")||strType.equals("11")  ||strType.equals("12") ||strType.equals("13") ||
		        	   strType.equals("50")|| strType.equals("51")||
		        	   strType.equals("52")|| strType.equals("53")
		        	   ||strType.equals("54")||strType.equals("55")
		        	   ||strType.equals("58")|| strType.equals("59")||strType.equals("61")|| strType.equals("88")|| strType.equals("89")|| strType.equals("94") )
		           {
	            	 if( i ==0) 	
 	          			{
 	          				cellWidth = 50;
 	          				column.setCellRenderer(new TextRenderer(fontTxt));
 	          			}
 	          			else if( i ==1 )  
 	          			{
 	          				cellWidth = 100;
 	          				column.setCellRenderer(new TextRenderer(fontTxt));
 	          			}
 	          			else if( i ==2)  
 	          			{
 	          				cellWidth = 150;
 	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
 	          			}
 	          			 else if( i ==3 )  
 	          			{
 	          				cellWidth = 130;
 	          				// The renderer receives guiCenter, the font and strType, so each key's
 	          				// link column is built for that key.
 	          				URLRender clickLink = new URLRender( guiCenter, fontTxt, strType);
 	          				
 	          				column.setCellRenderer( clickLink);
 	          				// The same URLRender object is both the column's renderer and a mouse
 	          				// and mouse-motion listener on the whole table, so it receives events
 	          				// for every cell. Listeners are never removed here, so running this
 	          				// overload again on the same table adds another set.
 	          				this.addMouseListener(clickLink);
 	          				this.addMouseMotionListener( clickLink);
 	          				
 	          			}
		           }
	             else if( strType.equals("48")|| strType.equals("A1") )
	             {
	            	 // Two link columns here. Index 3 uses URLRender with strType, and index 5
	            	 // uses URLSelection without it; both also listen to mouse events on the
	            	 // table. Index 4 between them is 80-pixel text.
	            	 if( i ==0) 	
  	          			{
  	          				cellWidth = 50;
  	          				column.setCellRenderer(new TextRenderer(fontTxt));
  	          			}
  	          			else if( i ==1 )  
  	          			{
  	          				cellWidth = 100;
  	          				column.setCellRenderer(new TextRenderer(fontTxt));
  	          			}
  	          			else if( i ==2)  
  	          			{
  	          				cellWidth = 150;
  	          				column.setCellRenderer(new MyColumnTableCellRenderer(fontTxt));
  	          			}
  	          			 else if( i ==3 )  
  	          			{
  	          				cellWidth = 100;
  	          				URLRender clickLink = new URLRender( guiCenter, fontTxt, strType);
	          				
	          				column.setCellRenderer( clickLink);
	          				this.addMouseListener(clickLink);
	          				this.addMouseMotionListener( clickLink);
  	          			}
  	          			 else if( i ==4)  
	          			{
	          				cellWidth = 80;
	          				column.setCellRenderer(new TextRenderer(fontTxt));
	          			}
  	          			 else if( i ==5)  
  	          			{
  	          				cellWidth = 80;
  	          				// Built like the URLRender above, but without the type key, and also
  	          				// registered on the table for both kinds of mouse events.
  	          				URLSelection clickLink = new URLSelection( guiCenter, fontTxt);
	          				
	          				column.setCellRenderer( clickLink);
	          				this.addMouseListener(clickLink);
	          				this.addMouseMotionListener( clickLink);
  	          			}
  	          			
  	          		
	             }
	             
	             
	             // Same max rule as the other overload. For key 48, an index 5 header measuring 95
	             // pixels gives 95 instead of the 80 preset.
	             column.setPreferredWidth(Math.max(headerWidth, cellWidth));
	            	       	
	       }	
	       
	}
	
	/**
	 * Stores any int as given, with no check against getRowCount and no conversion between view
	 * and model order.
	 */
	public void setRow( int view_row)
	{
		row = view_row;
	}
	
	/**
	 * Returns the last value passed to setRow, or 0 if setRow was never called.
	 */
	public int getRow()
	{
		return row;
	}
	
	
}
