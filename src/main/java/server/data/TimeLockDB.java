/*
 * Loads the time-lock table from an XML file under the given path, orders its records by the
 * day_id element and reshapes them into display rows of a day label followed by five times.
 * Reading happens once, in the constructor. getData returns the reshaped rows, and
 * updateXMLDocument writes edits back to the same file keyed on day_id. If the read yields null,
 * data stays null.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.StringUtil;

public class TimeLockDB {

	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	
	/**
	 * Element order matters: cloneData treats position 0 as the sort key it drops, position 1 as
	 * the day label and positions 2 onward as times.
	 */
	private String[] tagElement = {"day_id","day","time_1","time_2","time_3","time_4","time_5"};
	private String[] columnNames = {"Day","Time 1","Time 2","Time 3","Time 4","Time 5"};
	private Object[][] data = null;
	private Object[][] dataTemp = null;

	public TimeLockDB(String pathFileName){
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName+LabelUtil.xml_timeLock;
		this.tagName = "time_lock";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if(dataTemp != null){
			this.sort();
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	/**
	 * Drops day_id and copies the rest: element j lands in column j-1, and columns whose header
	 * contains "Time" go through StringUtil.subStrToTime. For example, time_3 at j=4 becomes
	 * column 3, "Time 3"; replacing columnNames changes both the row width and which columns get
	 * converted.
	 */
	public void cloneData(){
		int totalDatas = this.dataTemp.length;
		int totalChilds = this.columnNames.length;
		this.data = new Object[totalDatas][totalChilds];
		for(int i=0;i<totalDatas;i++){
			int index=0;
			int headerIndex=0;
			for(int j=1;j<this.dataTemp[i].length;j++){
				String tmp = this.dataTemp[i][j].toString();
				if(j >=2){
					headerIndex++;
					if(this.columnNames[headerIndex].indexOf("Time") >=0)
						tmp = StringUtil.subStrToTime(tmp);
				}
				this.data[i][index] = tmp;
				index++;
			}
		}
	}
	
	public int updateXMLDocument(String oldKey, Object[][] data){
		int result = 0;
		try{
			// Returns 0 when the update throws; the exception is logged and not rethrown.
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
		}catch(Exception e){
			this.log.error("["+LabelUtil.menuTimeLockFile+"] Update Function : "+e.getMessage());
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
}
