/*
 * Shows the face devices stored in a FaceDB as a two-column table, with a check box in column 0
 * and an "id - ip" text in column 1, and turns the checked rows back into device data. The
 * constructor loads the database from the XML path of the FileIOManager, wraps it in the model and
 * builds the table in CreateBody, so every query method reads the table built there. The selection
 * methods split column 1 on "-", trim both halves and look the id up in the same FaceDB for its
 * description.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import server.data.FaceDB;
import server.file.FileIOManager;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CellIndependentTableModelLocation;
import server.gui.utility.CellIndependentTableModelTAFF;
import server.hanvon.FaceDeviceInfor;
import server.obj.DeviceInfo;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;
import server.utility.util.StringUtil;

import utility.borderUI.TableBorder;

public class SelectFaceTable extends JPanel {
    /**
     * Loaded once in the constructor; the selection methods look descriptions up here by device
     * id, so it has to hold the devices the table shows.
     */
    private FaceDB faceDB	=null;
    
    private CellIndependentTableModelTAFF	tableFaceModel;
    private CellIndependentTable			tableFace;
    
    private String[]      columnNames 				= {"", ""};
    /**
     * Column indices used by every query method; they match the check-box column set up in
     * CreateBody and the "id - ip" text column.
     */
    private int 		  table_colIndex_CheckSelected  = 0;
    private int 		  table_colIndex_IpAndDesc  = 1;
    public SelectFaceTable ( FileIOManager fileIO, String command, GuiCenter guiCenter ) 
    {
    	
    	faceDB	=new FaceDB(fileIO.getPathXML());
    	
    	// The model has to exist before CreateBody runs, because the table is built on it there.
    	tableFaceModel             =new CellIndependentTableModelTAFF(faceDB.getDataTable(),columnNames,faceDB.getData());
    	
        setLayout(new BorderLayout());
        
        CreateBody();
    }
    
    //Creat Table Face
    public void CreateBody()
    {
       	tableFace		=new CellIndependentTable(tableFaceModel);
       	tableFace.initColumnSizes("cb_taff", 2);
       	tableFace.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN );
       	tableFace.setRowSelectionAllowed(true);
        // Column 0 holds Boolean values edited and drawn as check boxes; the query methods cast it
        // straight to Boolean.
        TableColumn columnTAFF = tableFace.getColumnModel().getColumn(0);
        columnTAFF.setCellEditor(new JCheckboxCellEditor());
        columnTAFF.setCellRenderer(new JCheckboxCellRenderExtends());
        JScrollPane scrollTable = new JScrollPane(tableFace, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTable.setBorder(new TableBorder(new Insets(1,0,1,0)));
        
        add(scrollTable, BorderLayout.CENTER);
        this.setMinimumSize(new Dimension(175,50));
    }
    public void ChangSelection(int row)
    {
    	// Toggle and extend are both false, so any earlier selection is cleared and only the given
    	// row is selected.
    	tableFace.changeSelection(row, 0, false, false);
    }
    public int GetRowIPTAFF(String ip)
    {
    	int row =-1;
    	ip=ip.trim();
    	
        String tmp = null;
        String[] tmpArray = null;  
		for( int i=0; i<tableFace.getRowCount(); i++)
		{
			tmp=(String)tableFace.getValueAt(i, table_colIndex_IpAndDesc);
			if (tmp!=null)
			{
				
				tmpArray=tmp.split("-");
				if (tmpArray!=null && tmpArray.length==2)
					if (tmpArray[1].trim().equals(ip))
						return i;
			}
			
		}
		return row;
    }
    //return the checked rows as id, ip, description
    public ArrayList<ArrayList<String>> GetFaceSelect()
    {
    	// Stays null when the table has no rows; with rows but none checked an empty list is
    	// returned, so callers have to tell these two apart.
    	ArrayList<ArrayList<String>> result =null;
        Boolean obj;
        
        int row = tableFace.getRowCount();
        
        if (row>0)
        {
            result = new ArrayList<ArrayList<String>>();
            int index=0;
            
            for (int i=0;i<row;i++)
            {
            	ArrayList<String> tmpObjArray=null;
                obj=(Boolean)tableFace.getValueAt(i,table_colIndex_CheckSelected);
                if ((obj==true)){
                	String tmpStr=null;
                	tmpStr =(String)tableFace.getValueAt(i,table_colIndex_IpAndDesc);
                	String[] tmpArray = tmpStr.split("-");  
                	// The description comes from FaceDB by the trimmed id, not from the table
                	// text.
                	DeviceInfo deviceInfo =faceDB.getDescriptionByFaceID(tmpArray[0].trim());
                	
                	tmpObjArray=new ArrayList<String>();
                	tmpObjArray.add(tmpArray[0].trim());
                	// Each inner list holds id, formatted ip and description in that order, one
                	// list per checked row in table order.
                	tmpObjArray.add(StringUtil.formatIpAddr(tmpArray[1].trim()));
    				tmpObjArray.add( deviceInfo.getDescription());
    				result.add(index, tmpObjArray);
    				index++;
                }
            }
            return result;     			
            
        }
		return result;
    }
 //return the checked rows as FaceDeviceInfor
    public ArrayList<FaceDeviceInfor> GetFaceDeviceSelect()
    {
    	// Same rule as GetFaceSelect: null for an empty table, an empty list when no row is
    	// checked.
    	ArrayList<FaceDeviceInfor> result =null;
        Boolean obj;
        
        int row = tableFace.getRowCount();
        
        if (row>0)
        {
            result = new ArrayList<FaceDeviceInfor>();
            int index=0;
            
            for (int i=0;i<row;i++)
            {
            	FaceDeviceInfor tmpObjface =null;
                obj=(Boolean)tableFace.getValueAt(i,table_colIndex_CheckSelected);
                if ((obj==true)){
                	String tmpStr=null;
                	tmpStr =(String)tableFace.getValueAt(i,table_colIndex_IpAndDesc);
                	String[] tmpArray = tmpStr.split("-");  
                	DeviceInfo deviceInfo =faceDB.getDescriptionByFaceID(tmpArray[0].trim());
                	
                	tmpObjface=new FaceDeviceInfor();
                	tmpObjface.setDeviceId(tmpArray[0].trim());
                	tmpObjface.setDeviceIp(StringUtil.formatIpAddr(tmpArray[1].trim()));
                	tmpObjface.setDevDescription(deviceInfo.getDescription());

    				result.add(index, tmpObjface);
    				index++;
                }
            }
            return result;     			
            
        }
		return result;
    }
  public boolean checkFaceSelect() 
  {
  	// Returns true at the first checked row; false when no row is checked or the table is empty.
  	boolean result =false;
      Boolean obj;
      int row;
      row = tableFace.getRowCount();
      for (int i=0;i<row;i++)
      {   
          obj=(Boolean)tableFace.getValueAt(i,table_colIndex_CheckSelected);
          if ((obj==true))
          {
          	return true;
          }
      }
      return result;
  }
public CellIndependentTableModelTAFF getTableFaceModel() {
	return tableFaceModel;
}
public void setTableTAFFModel(CellIndependentTableModelTAFF tableFaceModel) {
	// Replaces only the field; the table built in CreateBody keeps its old model.
	this.tableFaceModel = tableFaceModel;
}
public CellIndependentTable getTableFace() {
	return tableFace;
}
public void setTableTAFF(CellIndependentTable tableFace) {
	// Replaces only the field; the scroll pane keeps showing the old table while the query methods
	// read the new one.
	this.tableFace = tableFace;
}
public void SetCellIndependentTableLocationModel(CellIndependentTableModelLocation cModel)
{
	tableFaceModel.setTableModelLocation(cModel);
}
}
