/*
 * Loads the time-unlock table from an XML file under the given path, sorts its records by day_id
 * and reshapes them into rows of a day, five times and two merge-group values. The constructor
 * does the read, sort and conversion once. getData then serves the rows, and updateXMLDocument
 * writes edits back keyed on day_id, returning 0 if it throws.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.StringUtil;

public class TimeUnLockDB {
	
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	
	/**
	 * Nine elements map to eight columns because day_id is used only as the sort and update key.
	 */
	private String[] tagElement = {"day_id","day","time_1","time_2","time_3","time_4","time_5","merge_group1","merge_group2"};
	private String[] columnNames = {"Day","Time 1","Time 2","Time 3","Time 4","Time 5","Merge 1","Merge 2"};
	private Object[][] data = null;
	private Object[][] dataTemp = null;
	
	public TimeUnLockDB(String pathFileName){
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName+LabelUtil.xml_timeUnLock;
		this.tagName = "time_unlock";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if(dataTemp != null){
			this.sort();
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		int totalDatas = this.dataTemp.length;
		int totalChilds = this.columnNames.length;
		this.data = new Object[totalDatas][totalChilds];
		for(int i=0;i<totalDatas;i++){
			int index=0;
			int headerIndex=0;
			// Element j goes to column j-1: j=1 is the day label, j=2 to 6 are times passed
			// through StringUtil.subStrToTime, and j=7 and 8 are merge groups.
			for(int j=1;j<this.dataTemp[i].length;j++){
				String tmp = this.dataTemp[i][j].toString();
				if(j>=2 && j<=6){
					headerIndex++;
					if(this.columnNames[headerIndex].indexOf("Time") >=0)
						tmp = StringUtil.subStrToTime(tmp);
				}
				// A blank merge group, such as a single space, is stored as "0", the same value
				// DataDefault writes for a new merge group.
				if(j==7 || j==8){
					if(tmp.trim().equals(""))
						tmp = "0";
				}
				this.data[i][index] = tmp;
				index++;
			}
		}
	}
	
	public int updateXMLDocument(String oldKey, Object[][] data){
		int result = 0;
		try{
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
		}catch(Exception e){
			this.log.error("["+LabelUtil.menuTimeUnLockFile+"] Update Function : "+e.getMessage());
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
