/*
 * Loads device rows (location id, taff id, address, description, serial) from an XML file, sorts
 * them by taff id, and keeps the raw rows in dataTemp alongside a copy in data and a
 * checkbox-and-label table in dataTable. Lookup methods scan dataTemp by taff id, serial, IP
 * address or location id. getDataToTAFFConnection reshapes data into a seven-column connection
 * layout. Writes go through XMLManagement: update and remove key on the taff id element, while
 * updateLocationIDToTAFFTable keys on the location id element, and none of them refresh the loaded
 * arrays.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.DatetimeUtil;

public class TaffDB {
	private Logger log=null;
	private XMLManagement rwXML=null;
	private String xmlFileName=null;
	private String tagName="";
	/**
	 * Index 0 is the location id and index 1 the taff id; the write methods choose their key
	 * element by these positions.
	 */
	private String tagElement[]={"id","taffid","address","des","serial"};	
	private String columnNames[]={"Location ID","TAFF ID","TAFF IP-Address","Description","Serial No"};
	private Object data[][]=null;
	private Object dataTemp[][]=null;
	private Object dataTable[][]=null;
	
	public TaffDB(String pathFileName) {
		log = LogManager.getLogger(this.getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName+LabelUtil.xml_taff;
		tagName = "taff";
		
		dataTemp = rwXML.ReadXMLDocument(xmlFileName, tagName,tagElement);
		if(dataTemp!=null){
			sort();
			cloneData();			
		}
	}
	
	public void sort(){
		// Sorted on column 1, the taff id, whereas the location and holiday data sort on column 0.
		Arrays.sort(dataTemp,new ArrayColumnComparator(1));
	}
	
	public void cloneData(){
		int totalDatas = dataTemp.length;
		int totalChilds = dataTemp[0].length;
		data = new Object[totalDatas][totalChilds];
		dataTable = new Object[totalDatas][2];
		for(int i=0;i<totalDatas;i++){
			dataTable[i][0] = new Boolean(false);
			String tmp = "";
			for(int j=0;j<totalChilds;j++){
				data[i][j] = dataTemp[i][j];
				if(j==1)
					tmp = dataTemp[i][j].toString();
				else if(j==2)
					tmp += "-"+dataTemp[i][j].toString();
			}
			dataTable[i][1] = tmp;
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		try{
			result = rwXML.AddXMLDocument(xmlFileName, tagName, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = rwXML.UpdateXMLDocument(xmlFileName, tagName,tagElement[1],oldKey, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateLocationIDToTAFFTable(String oldKey,Object data[][]){
		int result = 0;
		try{
			// Keyed on tagElement[0], so rows are matched by their location id rather than by
			// their taff id.
			result = rwXML.UpdateLocationIDToTAFF(xmlFileName, tagName,tagElement[0],oldKey, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = rwXML.RemoveXMLDocument(xmlFileName, tagName,tagElement[1], data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"] Remove Function : "+ e.getMessage());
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
	
	public Object[][] getDataToTAFFConnection(){
		/**
		 * Table TAFF Connection 
		 * no=i+1
		 * taff id=data[i][1]
		 * location=data[i][0]
		 * description=data[i][3]
		 * ip=data[i][2]
		 * status="0"
		 * last_backup=DatetimeUtil.getCurrentDateTime()
		 */
		Object result[][] = null;
		if(this.data!=null){
			int totalField = 7;
			// Built from data, not dataTemp, so the result is null when nothing was loaded and its
			// rows follow the taff id sort.
			result = new Object[this.data.length][totalField];
			for(int i=0;i<this.data.length;i++){
				// For example, the third row, i=2, gets the label "3.".
				result[i][0] = (i+1)+".";
				result[i][1] = this.data[i][1];
				result[i][2] = this.data[i][0];
				result[i][3] = this.data[i][3];
				result[i][4] = this.data[i][2];			
				result[i][5] = "0";
				// The timestamp is taken while this method runs; none of the loaded columns
				// supplies it.
				result[i][6] = DatetimeUtil.getCurrentDateTime();
			}
		}
		return result;
	}
	
	/**
	 * Checks whether any TAFF entry uses the given location ID.
	 */
	public boolean checkLocationExist(String locationID){
		boolean result = false;
		if(dataTemp!=null && dataTemp.length>0){
			// Both the argument and each stored id are trimmed before the comparison, and the scan
			// stops at the first match.
			locationID = locationID.trim();
			for (int i = 0; i < dataTemp.length; i++) {
				String tmp = dataTemp[i][0].toString();
				if(tmp.trim().equals(locationID)){
					result = true;
					return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the trimmed taff id of the first row whose trimmed serial equals the argument as
	 * passed, or an empty string when nothing matches or nothing was loaded.
	 */
	public String getTAFFIDBySerial(String serial){
		String result = "";
		try{
			if(dataTemp!=null){
				for(int i=0;i<dataTemp.length;i++){
					if(dataTemp[i][4].toString().trim().equals(serial)){
						return dataTemp[i][1].toString().trim();
					}
				}				
			}
		} catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"]  : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Runs the same kind of search on the taff id column and returns that row's trimmed location
	 * id, or "" when there is no match.
	 */
	public String getLocationID(String taffID){
		String result = "";
		try{
			if(dataTemp!=null){
				for(int i=0;i<dataTemp.length;i++){
					if(dataTemp[i][1].toString().trim().equals(taffID)){
						return dataTemp[i][0].toString().trim();
					}
				}				
			}
		} catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"]  : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Runs the same search as getLocationID but returns the trimmed serial.
	 */
	public String getSerialNO(String taffID){
		String result = "";
		try{
			if(dataTemp!=null){
				for(int i=0;i<dataTemp.length;i++){
					if(dataTemp[i][1].toString().trim().equals(taffID)){
						return dataTemp[i][4].toString().trim();
					}
				}				
			}
		} catch (Exception e) {
			log.error("["+LabelUtil.menuTAFFFile+"]  : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public DeviceInfo getDescriptionByTAFFID(String id){
		id = id.trim();
		// The result starts out holding the queried id, so a caller gets a DeviceInfo with just
		// that id even when no row matches.
		DeviceInfo result = new DeviceInfo();
		result.setTaffID(id);
		for(int i=0;i<dataTemp.length;i++){
			// equals is called on the String, so only stored cells that are equal Strings match;
			// the loop does not break, so the last matching row wins.
			if(id.equals(dataTemp[i][1])){
				result.setLocateID(dataTemp[i][0].toString());
				result.setTaffID(dataTemp[i][1].toString());
				result.setIpAddress(dataTemp[i][2].toString());
				result.setDescription(dataTemp[i][3].toString());
				result.setSerialRD(dataTemp[i][4].toString());
			}			
		}
		return result;
	}
	
	public DeviceInfo getDescriptionByIPAddr(String ip){
		ip = ip.trim();
		DeviceInfo result = new DeviceInfo();
		// As in getDescriptionByTAFFID, the IP is filled in first, and the last row whose address
		// column equals it supplies the other fields.
		result.setIpAddress(ip);
		for(int i=0;i<dataTemp.length;i++){
			if(ip.equals(dataTemp[i][2])){
				result.setLocateID(dataTemp[i][0].toString());
				result.setTaffID(dataTemp[i][1].toString());
				result.setIpAddress(dataTemp[i][2].toString());
				result.setDescription(dataTemp[i][3].toString());
				result.setSerialRD(dataTemp[i][4].toString());
			}
		}
		return result;
	}
	
	public DeviceInfo getDescriptionBySerial(String serial){
		serial = serial.trim();
		DeviceInfo result = new DeviceInfo();
		// Follows the same pattern on the serial column, index 4.
		result.setSerialRD(serial);
		for(int i=0;i<dataTemp.length;i++){
			if(serial.equals(dataTemp[i][4])){
				result.setLocateID(dataTemp[i][0].toString());
				result.setTaffID(dataTemp[i][1].toString());
				result.setIpAddress(dataTemp[i][2].toString());
				result.setDescription(dataTemp[i][3].toString());
				result.setSerialRD(dataTemp[i][4].toString());
			}
		}		
		return result;
	}	
}
