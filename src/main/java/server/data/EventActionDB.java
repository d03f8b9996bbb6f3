package server.data;

import java.util.Arrays;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the event action records (code, description and eleven action flags) sorted on the code.
 */
public class EventActionDB {
	private Logger log = null;
	private XMLDataFile xmlFile = null;
	private String tagElement[] = {"event_id","event_desc","out1","out2","out3","out4","write_trans",
			"all_lock","all_unlock","all_alarm","capture","sw_write_trans","sw_3rdparty"};
	private String columnNames[] = {"Event Code","Description","Out 1","Out 2","Out 3","Out 4","Write Trans",
			"All Lock","All Unlock","All Alarm","Capture","SW Write Trans","SW 3rd Party"};
	/**
	 * Same as columnNames without the two SW columns.
	 */
	private String columnNamesSet[] = {"Event Code","Description","Out 1","Out 2","Out 3","Out 4","Write Trans",
			"All Lock","All Unlock","All Alarm","Capture"};
	private String columnNamesPDF[] = {"Event Code","Description","Out 1","Out 2","Out 3","Out 4","Write Trans",
			"All Lock","All Unlock","All Alarm","Capture","SW Write Trans","SW 3rd Party"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;
	private String dataID[] = null;

	public EventActionDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.xmlFile = new XMLDataFile(this.getClass(), pathFileName + LabelUtil.xml_event, "event_action", this.tagElement[0],
				LabelUtil.menuEventFile);
		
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
		int totalDatas = this.dataTemp.length;
		// This is called only after read gave records, so row 0 exists.
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		// Index 0 is the blank entry meaning any event; ids start at index 1.
		this.dataID = new String[totalDatas + 1];
		this.dataID[0] = "";
		for(int i=0; i<totalDatas; i++){
			for(int j=0; j<totalChilds; j++){
				this.data[i][j] = this.dataTemp[i][j];
			}
			// For example, code "01" with description "Open" gives "01 : Open".
			this.dataID[i + 1] = this.dataTemp[i][0].toString().trim() + " : " + this.dataTemp[i][1].toString().trim();
		}
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		return this.xmlFile.update(oldKey, data);
	}
	
	/**
	 * Writes the default actions, one entry per event code: entry[0] is {tagElement[0], code},
	 * the other rows are {tag, value}. Returns 1 when every event was written, 0 otherwise.
	 */
	public int updateDefaultXMLDocument(Vector<Object[][]> dataDefault){
		int result = 0;
		try{
			if(dataDefault != null){
				// The result starts at 1 and drops to 0 at a failed entry. Later entries are still
				// written.
				result = 1;
				for(int i=0; i<dataDefault.size(); i++){
					Object[][] entry = dataDefault.get(i);
					// entry[0][1] is the event code, the key of the record to replace.
					String code = entry[0][1].toString();
					if(this.xmlFile.update(code, entry) != 1){
						result = 0;
					}
				}
			}
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuEventFile+"] Default Function : "+ e.getMessage());
			e.printStackTrace();
			result = 0;
		}
		return result;
	}
	
	/**
	 * Returns the stored action flag (tag index 2..12) of an event code, or null when the code is
	 * not in the file.
	 */
	public String getAction(String eventCode, int tagIndex){
		// This reads the records as loaded and sorted. Changes written later are seen only by a
		// new EventActionDB.
		if(this.dataTemp != null && eventCode != null){
			for(int i=0; i<this.dataTemp.length; i++){
				if(this.dataTemp[i][0].toString().trim().equals(eventCode.trim())){
					// Index 11 is sw_write_trans and 12 is sw_3rdparty. An index outside the row
					// throws.
					return this.dataTemp[i][tagIndex].toString().trim();
				}
			}
		}
		return null;
	}
	
	/**
	 * Entries "code : description" with a blank entry first.
	 */
	public String[] getDataID() {
		if(this.dataID == null){
			// With no records, the list still offers the blank entry.
			this.dataID = new String[]{""};
		}
		return this.dataID;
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

	public String[] getColumnNamesPDF() {
		return this.columnNamesPDF;
	}

	public Object[][] getData() {
		return this.data;
	}
}
