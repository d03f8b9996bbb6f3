package server.data;

import java.util.Arrays;

import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the map duty records (duty code from the cloud API to the one-character duty of a transaction), sorted on the input code.
 */
public class DutyDB {
	private XMLDataFile xmlFile = null;
	private String tagElement[] = {"duty_in","duty_out","desc"};
	private String columnNames[] = {"Duty Input","Duty Output","Description"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;

	public DutyDB(String pathFileName) {
		this.xmlFile = new XMLDataFile(this.getClass(), pathFileName + LabelUtil.xml_mapDuty, "map_duty", this.tagElement[0],
				LabelUtil.menuMapDutyFile);
		
		// read gives null when the file holds no record. data then stays null.
		this.dataTemp = this.xmlFile.read(this.tagElement);
		if(this.dataTemp != null){
			// Sorting comes before the copy, so data keeps the order of dataTemp.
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
	 * Maps a duty code from the cloud API to the duty sent in transactions (case is ignored).
	 * Returns the input unchanged when no mapping exists.
	 */
	public String getOutputByDutyInput(String dutyInput){
		// A null code maps to an empty duty rather than to null.
		if(dutyInput == null){
			return "";
		}
		if(this.dataTemp != null){
			for(int i=0; i<this.dataTemp.length; i++){
				// The first match wins. Case and surrounding spaces are ignored on both sides.
				if(this.dataTemp[i][0].toString().trim().equalsIgnoreCase(dutyInput.trim())){
					return this.dataTemp[i][1].toString().trim();
				}
			}
		}
		// An unmapped code is returned as given, untrimmed.
		return dutyInput;
	}
	
	public String[] getTagElement() {
		return this.tagElement;
	}

	public String[] getColumnNames() {
		return this.columnNames;
	}

	public Object[][] getData() {
		return this.data;
	}
}
