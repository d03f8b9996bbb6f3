/*
 * Loads the work code records from their XML file through XMLDataFile, keyed on the code tag,
 * sorts them on the code and keeps a copy in data for display. When the file holds none, data
 * stays null. Add, update and remove change only the file, never the loaded arrays.
 */
package server.data;

import java.util.Arrays;

import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;

/**
 * Holds the work code records sorted on the code.
 */
public class WorkCodeDB {
	private XMLDataFile xmlFile = null;
	private String tagElement[] = {"code","desc"};
	private String columnNames[] = {"Work Code","Description"};
	private Object data[][] = null;
	private Object dataTemp[][] = null;

	public WorkCodeDB(String pathFileName) {
		this.xmlFile = new XMLDataFile(this.getClass(), pathFileName + LabelUtil.xml_workcode, "workcode", this.tagElement[0],
				LabelUtil.menuWorkCodeFile);
		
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
		// XMLDataFile.copy reads the width of the first row, so this is called only once dataTemp
		// is known to be non-null.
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
