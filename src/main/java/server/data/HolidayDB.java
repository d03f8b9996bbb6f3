/*
 * Loads holiday rows (day, desc) from an XML file when constructed, sorts them on the first
 * column, and builds a display copy in data in which each day value passes through
 * StringUtil.subStrYMDToDate. Add, update and remove go straight to XMLManagement against the same
 * file and tag, and update and remove key on the day element. None of the three changes dataTemp
 * or data, so the loaded rows stay as they were read until a new instance is built.
 */
package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.StringUtil;

public class HolidayDB {
	private Logger log=null;
	private XMLManagement rwXML=null;
	private String xmlFileName=null;
	private String tagName="";
	/**
	 * Names of the XML child elements read for each row; index 0 is also the key element that
	 * update and remove match on.
	 */
	private String tagElement[]={"day","desc"};	
	private String columnNames[]={"Date","Description"};
	private String columnNamesSet[]={"No","Date","Description"};	
	private Object data[][]=null;
	/**
	 * Raw rows as returned by the XML read; when the read returns null, sort and cloneData are
	 * skipped and data stays null too.
	 */
	private Object dataTemp[][]=null;
	
	public HolidayDB(String pathFileName) {
		log = LogManager.getLogger(this.getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName+LabelUtil.xml_holiday;
		tagName = "time_holiday";
		
		dataTemp = rwXML.ReadXMLDocument(xmlFileName, tagName,tagElement);
		if(dataTemp!=null){
			// Sorting has to come before cloneData, because data copies the rows in dataTemp's
			// order.
			sort();
			cloneData();			
		}
	}
	
	public void sort(){
		Arrays.sort(dataTemp,new ArrayColumnComparator(0));
	}
	
	public void cloneData(){
		int totalDatas = dataTemp.length;
		int totalChilds = columnNames.length;
		// The width comes from columnNames (2), but the loop below fills dataTemp[i].length cells,
		// so the element count and the header count must agree.
		data = new Object[totalDatas][totalChilds];
		for(int i=0;i<totalDatas;i++){			
			for(int j=0;j<dataTemp[i].length;j++){
				String tmp = dataTemp[i][j].toString();
				// Only column 0, the day, is reformatted; every other cell is kept as its toString
				// text.
				if(j==0)
					tmp = StringUtil.subStrYMDToDate(tmp);					
				data[i][j] = tmp;
			}
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		// Exceptions are logged and swallowed, so false covers both a write that reported failure
		// and an error thrown on the way.
		try{
			result = rwXML.AddXMLDocument(xmlFileName, tagName, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuHolidayFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = rwXML.UpdateXMLDocument(xmlFileName, tagName,tagElement[0],oldKey, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuHolidayFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = rwXML.RemoveXMLDocument(xmlFileName, tagName,tagElement[0], data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuHolidayFile+"] Remove Function : "+ e.getMessage());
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

	public String[] getColumnNamesSet() {
		return columnNamesSet;
	}

	public void setColumnNamesSet(String[] columnNamesSet) {
		this.columnNamesSet = columnNamesSet;
	}

	public Object[][] getData() {
		return data;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}	
}
