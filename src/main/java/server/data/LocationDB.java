/*
 * Loads location rows (id, des, path, path_std) from an XML file, sorts them by id, and derives
 * three views. data is a copy of the rows, dataTable pairs an unchecked Boolean with an "id-des"
 * label, and dataID holds the ids shifted up one slot so slot 0 can take a prompt. getLocationPath
 * searches the sorted raw rows by id. Add, update and remove write to the file through
 * XMLManagement, keyed by the id element, and leave all the loaded arrays unchanged.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

public class LocationDB {
	private Logger log=null;
	private XMLManagement rwXML=null;
	private String xmlFileName=null;
	private String tagName="";
	private String tagElement[]={"id","des","path","path_std"};	
	private String columnNames[]={"Location ID","Description","Path TXT","Path STD"};
	private Object data[][]=null;
	private Object dataTemp[][]=null;
	private Object dataTable[][]=null;
	/**
	 * Slot 0 is reserved for the prompt that getDataIDLocation sets; slots 1 to n hold the ids in
	 * sorted order.
	 */
	private String dataID[]=null;
	
	public LocationDB(String pathFileName) {
		log = LogManager.getLogger(this.getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName+LabelUtil.xml_location;
		tagName = "location";
		
		dataTemp = rwXML.ReadXMLDocument(xmlFileName, tagName,tagElement);
		if(dataTemp!=null){
			sort();
			cloneData();			
		}
	}
	
	public void sort(){
		Arrays.sort(dataTemp,new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		int totalDatas = dataTemp.length;
		// The column count is taken from the first row, so every row is expected to have that many
		// cells.
		int totalChilds = dataTemp[0].length;
		data = new Object[totalDatas][totalChilds];
		dataTable = new Object[totalDatas][2];
		// One extra slot so that the ids can start at index 1.
		dataID = new String[totalDatas+1];
		for(int i=0;i<totalDatas;i++){
			dataTable[i][0] = new Boolean(false);
			dataID[i+1] = dataTemp[i][0].toString();
			String tmp = "";
			for(int j=0;j<totalChilds;j++){
				// Cells are copied by reference, with no conversion.
				data[i][j] = dataTemp[i][j];
				if(j==0)
					tmp = dataTemp[i][j].toString();
				else if(j==1)
					tmp += "-"+dataTemp[i][j].toString();
			}
			// For example, id "L01" with des "Main" gives the label "L01-Main"; the two path
			// columns are left out.
			dataTable[i][1] = tmp;
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		try{
			result = rwXML.AddXMLDocument(xmlFileName, tagName, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuLocationFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = rwXML.UpdateXMLDocument(xmlFileName, tagName,tagElement[0],oldKey, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuLocationFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = rwXML.RemoveXMLDocument(xmlFileName, tagName,tagElement[0], data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuLocationFile+"] Remove Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns {id, path, path_std}, each trimmed, for the first row whose trimmed id equals
	 * locationID, or null when nothing matches or nothing was loaded; the argument itself is not
	 * trimmed.
	 */
	public String[] getLocationPath(String locationID){
		String result[] = null;
		try{
			if(dataTemp!=null){
				for(int i=0;i<dataTemp.length;i++){
					if(dataTemp[i][0].toString().trim().equals(locationID)){
						result = new String[3];
						result[0] = dataTemp[i][0].toString().trim();
						result[1] = dataTemp[i][2].toString().trim();
						result[2] = dataTemp[i][3].toString().trim();
						return result;
					}
				}				
			}
		} catch (Exception e) {
			log.error("["+LabelUtil.menuLocationFile+"] : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	public String[] getTagElement() {
		return tagElement;
	}

	public void setTagElement(String[] tagElement) {
		this.tagElement = tagElement;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public Object[][] getData() {
		return data;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}

	public Object[][] getDataTable() {
		return dataTable;
	}

	public void setDataTable(Object[][] dataTable) {
		this.dataTable = dataTable;
	}

	public String[] getDataIDLocation(boolean isShowSelect) {
		// When no rows were loaded, the array holds only the prompt slot.
		if(dataID==null)
			dataID = new String[1];		
		// The same array is returned on every call, so setting slot 0 here also changes it for
		// anyone already holding the array.
		if(isShowSelect)
			dataID[0] = "     +++ Select Location ID +++";
		else
			dataID[0] = "";
		return dataID;
	}

	public void setDataID(String[] dataID) {
		this.dataID = dataID;
	}
	
}
