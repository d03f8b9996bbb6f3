package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the time zone records: an ID, a description and, for each of the eight days, the time description ID used. Sorted on the ID.
 */
public class TimeZoneDescDB {
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	private String tagElement[] = {"zone_id","zone_desc","day1","time_id1","day2","time_id2","day3","time_id3",
			"day4","time_id4","day5","time_id5","day6","time_id6","day7","time_id7","day8","time_id8"};
	private String columnNames[] = {"Time Zone ID","Description","Day","Time","Pin","Bio","Time","Pin","Bio",
			"Time","Pin","Bio","Time","Pin","Bio","Time","Pin","Bio"};
	private String columnNamesSet[] = {"Time Zone ID","Description"};
	private String pathFileName = null;
	private Object data[][] = null;
	private Object dataTemp[][] = null;

	public TimeZoneDescDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.pathFileName = pathFileName;
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_timeZone;
		this.tagName = "time_zone";
		
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if(this.dataTemp != null){
			this.sort();
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		int totalDatas = this.dataTemp.length;
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		for(int i=0; i<totalDatas; i++){
			for(int j=0; j<totalChilds; j++){
				this.data[i][j] = this.dataTemp[i][j];
			}
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		try{
			result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuTimeZoneFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuTimeZoneFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuTimeZoneFile+"] Remove Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks whether any time zone uses the given time description ID on one of its days.
	 */
	public boolean checkTimeDescExist(String timeID){
		if(this.dataTemp != null && timeID != null){
			for(int i=0; i<this.dataTemp.length; i++){
				for(int j=3; j<this.dataTemp[i].length; j+=2){
					if(this.dataTemp[i][j].toString().trim().equals(timeID.trim())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Rows to send to a TAFF, eight per time zone in ID order, laid out as getColumnNames: zone ID,
	 * description, day name, then time, pin and bio of the five slots of the time description
	 * chosen for that day. A day without a known time description gets empty slots. Null when no
	 * time zone is stored.
	 */
	public Object[][] getDataSet(){
		if(this.data == null){
			return null;
		}
		String[] dayDesc = TAFFCommand.getDayDesc();
		Object[][] timeDesc = new TimeDescriptionDB(this.pathFileName).getData();
		Object[][] result = new Object[this.data.length * 8][this.columnNames.length];
		int row = 0;
		for(int i=0; i<this.data.length; i++){
			for(int d=0; d<8; d++){
				result[row][0] = this.data[i][0];
				result[row][1] = this.data[i][1];
				result[row][2] = (d < dayDesc.length) ? dayDesc[d] : "";
				Object[] slots = null;
				String timeID = this.data[i][3 + (d * 2)].toString().trim();
				if(timeDesc != null && timeID.length() > 0){
					for(int k=0; k<timeDesc.length; k++){
						if(timeDesc[k][0].toString().trim().equals(timeID)){
							slots = timeDesc[k];
							break;
						}
					}
				}
				for(int s=0; s<15; s++){
					if(slots != null){
						result[row][3 + s] = slots[2 + s];
					}else{
						result[row][3 + s] = (s % 3 == 0) ? "" : "0";
					}
				}
				row++;
			}
		}
		return result;
	}
	
	public String[] getTagElement() {
		return this.tagElement;
	}

	public String[] getColumnNames() {
		return this.columnNames;
	}

	public String[] getColumnNamesSet() {
		return this.columnNamesSet;
	}

	public Object[][] getData() {
		return this.data;
	}
}
