package server.data;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the face device records sorted on the face ID, with a checkbox table for selection.
 */
public class FaceDB {
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	private String tagElement[] = {"id","faceid","address","des","serial","model"};
	private String columnNames[] = {"Location ID","Face ID","Face IP-Address","Description","Serial No","Model"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;
	private Object dataTable[][] = null;

	public FaceDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_face;
		this.tagName = "face";
		
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		if(this.dataTemp != null){
			this.sort();
			this.cloneData();
		}
	}
	
	public void sort(){
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(1));
	}
	
	public void cloneData(){
		int totalDatas = this.dataTemp.length;
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		// Selection rows: unchecked box and "faceid-ip".
		this.dataTable = new Object[totalDatas][2];
		for(int i=0; i<totalDatas; i++){
			for(int j=0; j<totalChilds; j++){
				this.data[i][j] = this.dataTemp[i][j];
			}
			this.dataTable[i][0] = Boolean.FALSE;
			this.dataTable[i][1] = this.dataTemp[i][1].toString().trim() + "-" + this.dataTemp[i][2].toString().trim();
		}
	}
	
	public boolean addXMLDocument(Object data[][]){
		boolean result = false;
		try{
			result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName, data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuFaceFile+"] Add Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		int result = 0;
		try{
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName, this.tagName, this.tagElement[1], oldKey, data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuFaceFile+"] Update Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean removeXMLDocument(String data){
		boolean result = false;
		try{
			result = this.rwXML.RemoveXMLDocument(this.xmlFileName, this.tagName, this.tagElement[1], data);
		}catch (Exception e) {
			this.log.error("["+LabelUtil.menuFaceFile+"] Remove Function : "+ e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the entry of a face ID; with no match only the given ID is set.
	 */
	public DeviceInfo getDescriptionByFaceID(String id){
		id = id.trim();
		DeviceInfo result = new DeviceInfo();
		result.setTaffID(id);
		if(this.dataTemp != null){
			for(int i=0; i<this.dataTemp.length; i++){
				if(id.equals(this.dataTemp[i][1].toString().trim())){
					result.setLocateID(this.dataTemp[i][0].toString());
					result.setTaffID(this.dataTemp[i][1].toString());
					result.setIpAddress(this.dataTemp[i][2].toString());
					result.setDescription(this.dataTemp[i][3].toString());
					result.setSerialRD(this.dataTemp[i][4].toString());
					break;
				}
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

	public Object[][] getData() {
		return this.data;
	}

	public Object[][] getDataTable() {
		return this.dataTable;
	}
}
