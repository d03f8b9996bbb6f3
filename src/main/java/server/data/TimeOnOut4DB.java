/*
 * Loads the output-4 time table from an XML file under the given path into rows of a day label
 * followed by thirty times, for display and editing through getData. The constructor reads and
 * converts once; it does not call sort, so rows keep file order. updateXMLDocument writes changes
 * back keyed on the day element and returns 0 if the write throws.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.StringUtil;

public class TimeOnOut4DB {
	
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	
	/**
	 * Thirty-one element names, parallel to columnNames: the XML day element plus time1 to time30.
	 */
	private String[] tagElement = {"day","time1","time2","time3","time4","time5","time6",
			"time7","time8","time9","time10","time11","time12","time13","time14",
			"time15","time16","time17","time18","time19","time20","time21","time22",
			"time23","time24","time25","time26","time27","time28","time29","time30"};
	
	public String[] columnNames = { "Day", "Time 1", "Time 2", "Time 3", "Time 4",
			"Time 5", "Time 6", "Time 7", "Time 8","Time 9", "Time 10", "Time 11",
			"Time 12", "Time 13", "Time 14","Time 15", "Time 16", "Time 17", "Time 18",
			"Time 19", "Time 20", "Time 21", "Time 22","Time 23", "Time 24", "Time 25",
			"Time 26", "Time 27", "Time 28","Time 29", "Time 30" };
	
	private Object[][] data = null;
	private Object[][] dataTemp = null;
	
	public TimeOnOut4DB(String pathFileName){
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName+LabelUtil.xml_timeOnOut4;
		this.tagName = "TimeonOutput4";
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if(dataTemp != null){
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		// The day column is not taken from the file: row i gets getDayDesc()[i], so the labels
		// follow the order in which the records were read.
		String[] dayElement = TAFFCommand.getDayDesc();
		int totalDatas = this.dataTemp.length;
		// The width comes from the first record, so every record is expected to have as many
		// elements as that one.
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		for(int i=0;i<totalDatas;i++){
			int index=0;
			for(int j=0;j<totalChilds;j++){
				String tmp = "";
				// index runs in step with j, so only column 0 gets the day label and every later
				// column is converted by StringUtil.subStrToTime.
				if(index == 0)//day
					tmp = dayElement[i];
				else
					tmp = StringUtil.subStrToTime(this.dataTemp[i][j].toString());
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
			this.log.error("["+LabelUtil.menuTimeOnput4File+"] Update Function : "+e.getMessage());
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
