package server.data;

import java.util.Arrays;

import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the time zone records: an ID, a description and, for each of the eight days, the time description ID used. Sorted on the ID.
 */
public class TimeZoneDescDB {
	private XMLDataFile xmlFile = null;
	private String tagElement[] = {"zone_id","zone_desc","day1","time_id1","day2","time_id2","day3","time_id3",
			"day4","time_id4","day5","time_id5","day6","time_id6","day7","time_id7","day8","time_id8"};
	private String columnNames[] = {"Time Zone ID","Description","Day","Time","Pin","Bio","Time","Pin","Bio",
			"Time","Pin","Bio","Time","Pin","Bio","Time","Pin","Bio"};
	private String columnNamesSet[] = {"Time Zone ID","Description"};
	private String pathFileName = null;
	private Object data[][] = null;
	private Object dataTemp[][] = null;

	public TimeZoneDescDB(String pathFileName) {
		this.pathFileName = pathFileName;
		this.xmlFile = new XMLDataFile(this.getClass(), pathFileName + LabelUtil.xml_timeZone, "time_zone", this.tagElement[0],
				LabelUtil.menuTimeZoneFile);
		
		this.dataTemp = this.xmlFile.read(this.tagElement);
		if(this.dataTemp != null){
			this.sort();
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		this.data = XMLDataFile.copy(this.dataTemp);
	}
	
	public boolean addXMLDocument(Object data[][]){
		return this.xmlFile.add(data);
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		return this.xmlFile.update(oldKey, data);
	}
	
	public boolean removeXMLDocument(String data){
		return this.xmlFile.remove(data);
	}

	/**
	 * Checks whether any time zone uses the given time description ID on one of its days.
	 */
	public boolean checkTimeDescExist(String timeID){
		if(this.dataTemp != null && timeID != null){
			for(int i=0; i<this.dataTemp.length; i++){
				// Time IDs sit in the odd columns 3, 5 … 17, each one after its day column.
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
		// data is null when the file held no record.
		if(this.data == null){
			return null;
		}
		String[] dayDesc = TAFFCommand.getDayDesc();
		// Time descriptions are read again from their file on every call.
		Object[][] timeDesc = new TimeDescriptionDB(this.pathFileName).getData();
		// There are eight rows per zone, so 3 zones give 24 rows of 18 columns.
		Object[][] result = new Object[this.data.length * 8][this.columnNames.length];
		int row = 0;
		for(int i=0; i<this.data.length; i++){
			for(int d=0; d<8; d++){
				result[row][0] = this.data[i][0];
				result[row][1] = this.data[i][1];
				// The day name is blank when TAFFCommand lists fewer than eight days.
				result[row][2] = (d < dayDesc.length) ? dayDesc[d] : "";
				Object[] slots = null;
				// The time ID of day d is at column 3 + 2d, so the eighth day (d = 7) is at 17.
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
						// Columns 2 to 16 of the time description row hold the five time, pin and
						// bio triples, copied as they are.
						result[row][3 + s] = slots[2 + s];
					}else{
						// An empty slot has time "" and pin and bio "0".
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
