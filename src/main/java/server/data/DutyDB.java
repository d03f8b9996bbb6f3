package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the map duty records (duty code from the cloud API to the one-character duty of a transaction), sorted on the input code.
 */
public class DutyDB {
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	private String tagElement[] = {"duty_in","duty_out","desc"};
	private String columnNames[] = {"Duty Input","Duty Output","Description"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;

	public DutyDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_mapDuty;
		this.tagName = "map_duty";
		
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
			this.log.error("["+LabelUtil.menuMapDutyFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], oldKey, data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuMapDutyFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[0], data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuMapDutyFile+"] Remove Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps a duty code from the cloud API to the duty sent in transactions (case is ignored).
	 * Returns the input unchanged when no mapping exists.
	 */
	public String getOutputByDutyInput(String dutyInput){
		if(dutyInput == null){
			return "";
		}
		if(this.dataTemp != null){
			for(int i=0; i<this.dataTemp.length; i++){
				if(this.dataTemp[i][0].toString().trim().equalsIgnoreCase(dutyInput.trim())){
					return this.dataTemp[i][1].toString().trim();
				}
			}
		}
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
