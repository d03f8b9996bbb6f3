/*
 * Loads the face device records from their XML file through XMLDataFile and keeps three arrays.
 * dataTemp holds them as read and sorted on face ID, data is a copy for display, and dataTable
 * holds the checkbox rows for picking devices. Add, update and remove change only the file, not
 * these arrays. When the file holds no records, all three arrays except dataTemp stay null.
 */
package server.data;

import java.util.Arrays;

import server.obj.DeviceInfo;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the face device records sorted on the face ID, with a checkbox table for selection.
 */
public class FaceDB {
	private XMLDataFile xmlFile = null;
	private String tagElement[] = {"id","faceid","address","des","serial","model"};
	private String columnNames[] = {"Location ID","Face ID","Face IP-Address","Description","Serial No","Model"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;
	private Object dataTable[][] = null;

	public FaceDB(String pathFileName) {
		// The key tag is faceid, so update and remove find a record by its face ID, not by its
		// location ID.
		this.xmlFile = new XMLDataFile(this.getClass(), pathFileName + LabelUtil.xml_face, "face", this.tagElement[1],
				LabelUtil.menuFaceFile);
		
		this.dataTemp = this.xmlFile.read(this.tagElement);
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
		// The row width is taken from the first record, so this needs at least one; the
		// constructor calls it only when dataTemp is non-null.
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
		return this.xmlFile.add(data);
	}
	
	public int updateXMLDocument(String oldKey,Object data[][]){
		return this.xmlFile.update(oldKey, data);
	}
	
	public boolean removeXMLDocument(String data){
		return this.xmlFile.remove(data);
	}

	/**
	 * Returns the entry of a face ID; with no match only the given ID is set.
	 */
	public DeviceInfo getDescriptionByFaceID(String id){
		// id must not be null, since it is trimmed first. Matching compares trimmed values, but
		// the setters receive the stored values untrimmed.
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
					// The first matching record wins. The model column is not copied into the
					// result.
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
