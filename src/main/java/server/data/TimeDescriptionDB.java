/*
 * Loads time-course rows from an XML file: each has an id, a description and five groups of time,
 * pin and bio values. The rows are sorted by id and copied into data as strings, and every column
 * headed "Time" passes through StringUtil.subStrToTime. getDataByID searches data, so it returns
 * converted times and finds nothing until cloneData has run. Add, update and remove write to the
 * file through XMLManagement, keyed by time_id, and leave the loaded arrays as they were.
 */
package server.data;

import java.util.Arrays;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.util.StringUtil;

public class TimeDescriptionDB {
	private Logger log=null;
	private XMLManagement rwXML=null;
	private String xmlFileName=null;
	private String tagName="";
	/**
	 * The 17 elements are the id and the description, then groups of three that start at indexes
	 * 2, 5, 8, 11 and 14.
	 */
	private String tagElement[]={"time_id","time_desc","time1","time_pin1","time_bio1","time2","time_pin2","time_bio2","time3","time_pin3","time_bio3","time4","time_pin4","time_bio4","time5","time_pin5","time_bio5"};	
	private String columnNames[]={"Time ID","Description","Time","Pin","Bio","Time","Pin","Bio","Time","Pin","Bio","Time","Pin","Bio","Time","Pin","Bio"};
	/**
	 * The same columns with numbered time headers; cloneData never reads these.
	 */
	private String columnNamesPDF[]={"Time ID","Description","Time 1","Pin","Bio","Time 2","Pin","Bio","Time 3","Pin","Bio","Time 4","Pin","Bio","Time 5","Pin","Bio"};
	private Object data[][]=null;
	private Object dataTemp[][]=null;
	
	public TimeDescriptionDB(String pathFileName) {
		log = LogManager.getLogger(this.getClass().getName());
		rwXML = new XMLManagement();
		xmlFileName = pathFileName+LabelUtil.xml_timeDesc;
		tagName = "time_course";
		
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
		// The width comes from columnNames (17), and the loop also indexes columnNames by j, so no
		// row may have more cells than there are headers.
		int totalChilds = columnNames.length;
		data = new Object[totalDatas][totalChilds];
		for(int i=0;i<totalDatas;i++){			
			for(int j=0;j<dataTemp[i].length;j++){
				String tmp = dataTemp[i][j].toString();
				// Which columns get converted depends on the header text, so with the default
				// headers it is indexes 2, 5, 8, 11 and 14; headers set through setColumnNames
				// before a later cloneData call decide this instead.
				if(columnNames[j].equals("Time"))
					tmp = StringUtil.subStrToTime(tmp);					
				data[i][j] = tmp;
			}
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		try{
			result = rwXML.AddXMLDocument(xmlFileName, tagName, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTimeDescFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = rwXML.UpdateXMLDocument(xmlFileName, tagName,tagElement[0],oldKey, data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTimeDescFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = rwXML.RemoveXMLDocument(xmlFileName, tagName,tagElement[0], data);
		}catch (Exception e) {
			log.error("["+LabelUtil.menuTimeDescFile+"] Remove Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns five [time, pin, bio] triples for the first row whose trimmed id equals the trimmed
	 * argument, or null when nothing matches or no data was loaded.
	 */
	public Vector<Object[]> getDataByID(String id){
		Vector<Object[]> result = null;
		try{
			if(this.data!=null){
				id = id.trim();
				Object objTmp[] = null;
				for(int i=0;i<this.data.length;i++){
					if(this.data[i][0].toString().trim().equals(id)){
						result = new Vector<Object[]>();
						
						// Group k reads columns 2+3k to 4+3k; for example, group 2 reads columns
						// 8, 9 and 10.
						objTmp = new Object[3];
						objTmp[0] = this.data[i][2];
						objTmp[1] = this.data[i][3];
						objTmp[2] = this.data[i][4];
						result.add(0, objTmp);
						
						objTmp = new Object[3];
						objTmp[0] = this.data[i][5];
						objTmp[1] = this.data[i][6];
						objTmp[2] = this.data[i][7];
						result.add(1, objTmp);
						
						objTmp = new Object[3];
						objTmp[0] = this.data[i][8];
						objTmp[1] = this.data[i][9];
						objTmp[2] = this.data[i][10];
						result.add(2, objTmp);
						
						objTmp = new Object[3];
						objTmp[0] = this.data[i][11];
						objTmp[1] = this.data[i][12];
						objTmp[2] = this.data[i][13];
						result.add(3, objTmp);
						
						objTmp = new Object[3];
						objTmp[0] = this.data[i][14];
						objTmp[1] = this.data[i][15];
						objTmp[2] = this.data[i][16];
						result.add(4, objTmp);
						
						return result;
					}
				}
				// Reached only when no row matched, so result is still null here.
				return result;
			}
		} catch (Exception e) {
			log.error("["+LabelUtil.menuTimeDescFile+"]  : "+ e.getMessage());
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

	public String[] getColumnNamesPDF() {
		return columnNamesPDF;
	}

	public void setColumnNamesPDF(String[] columnNamesPDF) {
		this.columnNamesPDF = columnNamesPDF;
	}

	public Object[][] getData() {
		return data;
	}

	public void setData(Object[][] data) {
		this.data = data;
	}
	
}
