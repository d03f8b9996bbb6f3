/*
 * Holds the employee table, loaded either from the employee XML file or from an imported
 * comma-separated file, and answers lookups on it. dataTemp is the working copy with columns in
 * tagElement order. The XML constructor also builds data, a display copy in which each date is
 * merged with its time to match columnNames. The CSV constructor checks and reorders rows into the
 * same order, appends four face columns and keeps a result code. Add, update and remove write
 * straight to the XML file by id and leave the arrays in memory as they were.
 */
package server.data;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.XMLManagement;
import server.obj.FormatFileID;
import server.util.LabelUtil;
import server.utility.gui.ArrayColumnComparator;
import server.utility.gui.ArrayColumnComparatorObj;

public class EmployeeDB {
	private Logger log = null;
	private XMLManagement rwXML = null;
	private String xmlFileName = null;
	private String tagName = "";
	/**
	 * Element names read for each employee record; their positions are the column indexes used
	 * throughout, e.g. 11 for the serial card and 14 for the reference id.
	 */
	private String tagElement[] = {
			"id",
			"fname",
			"sname",
			"issue",
			"pincode",
			"startdate",
			"expiredate",
			"dataupdate",
			"usefinger",
			"emp_sTime",
			"emp_eTime",
			"emp_mapCard",
			"emp_useMapCard",
			"time_zone",
			"ref_id"};

	/**
	 * Headers for data, which has 13 filled columns after cloneData folds the two time columns
	 * into the dates.
	 */
	private String columnNames[] = {
			"ID Card", 
			"First Name",
			"Last Name",
			"Issue", 
			"Pin Code", 
			"Start Date/Time", 
			"Expire Date/Time",
			"Data Update", 
			"Use Finger",
			"Serial Card",
			"Use Map Card",
			"Time Zone",
			 "Reference ID."
			};
	
	/**
	 * Same headers without the final reference-id column.
	 */
	private String columnNamesPDF[] = {
			"ID Card", 
			"First Name",
			"Last Name", 
			"Issue", 
			"Pin Code", 
			"Start Date/Time", 
			"Expire Date/Time",
			"Data Update", 
			"Use Finger",			
			"Serial Card",
			"Use Map Card",
			 "Time Zone" };
	
			
	private Object data[][] = null;
	private Object dataTemp[][] = null;
	private int readFileResult = 0; // 0 = not file, 1 = blank file, 2 = file format error, 3 = success all, 4 = success some, 5 = exception error
	
	/**
	 * Positions of the four face columns that readFileID appends after the 15 base columns, making
	 * each row 19 wide.
	 */
	private int csv_index_facename = 15;
	private int csv_index_facesncard = 16;
	private int csv_index_facepin = 17;
	private int csv_index_facerecog = 18;
	/**
	 * Used when a row of 19 or more fields leaves its face-recognition field blank.
	 */
	private String default_facerecog = "0";
	
	
	public EmployeeDB(String pathFileName) {
		this.log = LogManager.getLogger(this.getClass().getName());

		this.rwXML = new XMLManagement();
		this.xmlFileName = pathFileName + LabelUtil.xml_employee;		
		this.tagName = "employee";
		// A null result leaves both dataTemp and data null.
		this.dataTemp = this.rwXML.ReadXMLDocument(this.xmlFileName, this.tagName, this.tagElement);
		
		if(this.dataTemp!=null){
			// Sorting before cloneData makes the display copy follow the same row order.
			this.sort();	//sort asc
			this.cloneData();
		}
	}
	
	public EmployeeDB(String fileName, boolean isReadExternalFile){
		this.log = LogManager.getLogger(this.getClass().getName());
		// This path never builds data, so getDataIDTable returns null here; getDataUploadIDTable
		// reads dataTemp instead.
		this.readFileResult = this.readFileID(fileName);
	}
	
	public void sort() {
		// Reorders dataTemp in place using the comparator built for column 0, the id.
		Arrays.sort(this.dataTemp, new ArrayColumnComparator(0));
	}
	
	public void sort(Object tmp[][], int col) {
		Arrays.sort(tmp, new ArrayColumnComparatorObj(col));
	}
	
	public void cloneData(){
		int totalDatas = this.dataTemp.length;
		// The width is read from row 0, so at least one row is required; every display row keeps
		// this width, leaving its last two cells null since columns 9 and 10 are folded away.
		int totalChilds = this.dataTemp[0].length;
		this.data = new Object[totalDatas][totalChilds];
		for(int i=0; i<totalDatas; i++){
			// index is the output column; it falls two behind j once columns 9 and 10 have been
			// skipped.
			int index = 0;
			for(int j=0; j<totalChilds; j++){
				
				//index 5 and 6 is start and expire date
				//combine start date and start time
				//add expire date and expire time
				if(j==5 || j==6){
					String tmp = "";
					try{
						try{
							// Column 5 pairs with 9 and column 6 with 10; a missing or null time
							// cell throws here and counts as empty, so the date is kept alone,
							// otherwise date D and time T become 'D  T' with two spaces.
							tmp = this.dataTemp[i][j+4].toString();
						}catch(Exception e){
						  tmp = "";
						}
						if(tmp.equals("")){
							this.data[i][index] = this.dataTemp[i][j];	
						}else{
							this.data[i][index] = this.dataTemp[i][j]+"  "+ tmp;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					index++;
					continue;
				}
				
				//index 9 and 10 is start time and expire time
				//already added to 5 and 6, so skipped here
				if(j==9 || j==10){
					continue;
				}
				this.data[i][index] = this.dataTemp[i][j];
				index++;
			}
		}
	}
	
	/**
	 * Appends the given rows to the XML file; returns false if the write throws.
	 */
	public boolean addXMLDocument(Object data[][]) {
		boolean result = false;
		try {
			result = this.rwXML.AddXMLDocument(this.xmlFileName, this.tagName,
					data);
		} catch (Exception e) {
			this.log.error("["+LabelUtil.menuEmployeeFile+"] Add Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Replaces the record whose id element equals oldKey; returns XMLManagement's result, or 0 if
	 * the call throws.
	 */
	public int updateXMLDocument(String oldKey, Object data[][]) {
		int result = 0;
		try {
			result = this.rwXML.UpdateXMLDocument(this.xmlFileName,
					this.tagName, this.tagElement[0], oldKey, data);
		} catch (Exception e) {
			this.log.error("["+LabelUtil.menuEmployeeFile+"] Update Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes the record whose id element equals the given value.
	 */
	public boolean removeXMLDocument(String data) {
		boolean result = false;
		try {
			result = this.rwXML.RemoveXMLDocument(this.xmlFileName,
					this.tagName, this.tagElement[0], data);
		} catch (Exception e) {
			this.log.error("["+LabelUtil.menuEmployeeFile+"] Remove Function : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Linear search of dataTemp by id; no match, a null table or a null cell all give the empty
	 * string because exceptions are swallowed.
	 */
	public String getReferenceIDByIDCard(String idcard){
		String result = "";
		try {
		   for(int i=0; i<this.dataTemp.length; i++){
			   if(idcard.equals(this.dataTemp[i][0])){
				   result = this.dataTemp[i][14].toString();
				   break;
			   }
		   }	
		} catch (Exception e) {
		}
		return result;
	}
	
/**
 * Same search as above, returning column 11, the serial card.
 */
public String getSerialNoByIDCard(String idcard){
		
		String result = "";
		try {
		   for(int i=0; i<this.dataTemp.length; i++){
			   if(idcard.equals(this.dataTemp[i][0])){
				   result = this.dataTemp[i][11].toString();
				   break;
			   }
		   }	
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Reverse lookup returning the id of the first row whose column 11 equals sn; a null sn throws
	 * inside the try and yields the empty string.
	 */
	public String getIDCardBySerialNo(String sn){
		
		String result = "";
		try {
		   for(int i=0; i<this.dataTemp.length; i++){
			   if(sn.equals(this.dataTemp[i][11])){
				   result = this.dataTemp[i][0].toString();
				   break;
			   }
		   }	
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * @return the tagElement
	 */
	public String[] getTagElement() {
		return tagElement;
	}

	/**
	 * @param tagElement the tagElement to set
	 */
	public void setTagElement(String[] tagElement) {
		this.tagElement = tagElement;
	}

	/**
	 * @return the columnNames
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * @param columnNames the columnNames to set
	 */
	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * @return the columnNamesPDF
	 */
	public String[] getColumnNamesPDF() {
		return columnNamesPDF;
	}

	/**
	 * @param columnNamesPDF the columnNamesPDF to set
	 */
	public void setColumnNamesPDF(String[] columnNamesPDF) {
		this.columnNamesPDF = columnNamesPDF;
	}

	/**
	 * @return the data
	 */
	public Object[][] getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(Object[][] data) {
		this.data = data;
	}

	/**
	 * @return the dataTemp
	 */
	public Object[][] getDataTemp() {
		return dataTemp;
	}

	/**
	 * @param dataTemp the dataTemp to set
	 */
	public void setDataTemp(Object[][] dataTemp) {
		this.dataTemp = dataTemp;
	}

	/**
	 * @return the readFileResult
	 */
	public int getReadFileResult() {
		return readFileResult;
	}

	/**
	 * @param readFileResult the readFileResult to set
	 */
	public void setReadFileResult(int readFileResult) {
		this.readFileResult = readFileResult;
	}

	/**
	 * Builds a four-column selection table from the display copy: an unticked Boolean, then id,
	 * first name and last name; null when data was never built.
	 */
	public Object[][] getDataIDTable(){
		Object dataIDTable[][] = null;
		if(data != null){
			dataIDTable = new Object[data.length][4];
			for(int i=0; i<data.length; i++){
				dataIDTable[i][0] = new Boolean(false);
				dataIDTable[i][1] = data[i][0];
				dataIDTable[i][2] = data[i][1];
				dataIDTable[i][3] = data[i][2];
			}
			return dataIDTable;
		}else{
			return dataIDTable;
		}
	}
	
	public Object[][] getDataUploadIDTable(){
		Object dataIDTable[][] = null;
		if(dataTemp != null){
			// This sort changes dataTemp itself, so later index-based reads see the new row order.
			this.sort(dataTemp, 0); //sort by id
			dataIDTable = new Object[dataTemp.length][4];
			for(int i=0; i<dataTemp.length; i++){
				dataIDTable[i][0] = new Boolean(false);
				dataIDTable[i][1] = dataTemp[i][0];
				dataIDTable[i][2] = dataTemp[i][1];
				dataIDTable[i][3] = dataTemp[i][2];
			}
			return dataIDTable;
		}else{
			return dataIDTable;
		}
	}
	
	/**
	 * Returns one of the readFileResult codes; the first line is treated as a header and skipped,
	 * and blank lines are skipped without being counted.
	 */
	public int readFileID(String fileName){
		try {
			FileInputStream fStream = new FileInputStream(fileName);
			DataInputStream in = new DataInputStream(fStream);
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(in, LabelUtil.fontThaiByte));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String strLine = "";
			//Read File Line By Line
			int index = 0;
			Vector vectorData = null;
	        try{
	        	//Dim => [id,fname,sname,issue,pincode,startdate,expiredate,update,usefinger,stime,etime,sncard,use_sncard,timezone,ref_id]
	        	vectorData = new Vector();
	        	int rec = 0;
	    		while ((strLine = br.readLine()) != null) {
	    			rec++;
	    			if (rec == 1) {
						continue;
					} else {
						if(strLine.trim().length() == 0){
							continue;
						}
					}
	    			// The -1 limit keeps trailing empty fields, so a row ending in commas still
	    			// has its full field count.
	    			String tmp[] = strLine.split(",", -1);
	    			// index counts every non-blank data row, kept or not, and is compared with the
	    			// kept count at the end.
	    			index++;
	    			boolean chkData = true;
	    			
	    			// Only rows of exactly 15 fields are checked field by field; rows of 19 or
	    			// more are kept unchecked, and any other length is dropped.
	    			if(tmp.length == this.tagElement.length){
	    				//rows without face columns are checked field by field
	    				for(int x=0; x<tmp.length; x++){
		    				switch(x){
		    					case 0: {	//id card
		    						if(tmp[x].trim().length() <= 0 || tmp[x].trim().length() > 16){
			    						 chkData = false;
			    					}
		    						break;
		    					}
		    					case 3: {	//issue
		    						if(tmp[x].trim().length() <= 0 || tmp[x].trim().length() > 2){
			    						 chkData = false;
			    					}
		    						break;
		    					}
		    					case 4: {	//pin
		    						if(tmp[x].trim().length() > 0 && tmp[x].trim().length() !=4){
			    						 chkData = false;
			    					}
		    						break;
		    					}
		    					case 10: 
		    					case 12:{ //use finger, use serial card
		    						// In the file, field 10 is the finger flag, which follows the
		    						// two time fields; it and field 12 must be exactly one
		    						// character.
		    						if(tmp[x].trim().length() !=1){
			    						 chkData = false;
			    					}
		    						break;
		    					}
		    					case 11: {	//serial
		    						// The serial may be empty or 8 or 14 characters long;
		    						// getEmployeeDetails later splits the 14-character form.
		    						if(tmp[x].trim().length() > 0 && (tmp[x].trim().length() !=8 && tmp[x].trim().length() !=14)){
			    						 chkData = false;
			    					}
		    						break;
		    					}
		    					case 13: {	//TimeZone
		    						if(tmp[x].trim().length() > 0 && tmp[x].trim().length() !=2){
			    						 chkData = false;
			    					}else if(tmp[x].trim().length() != 0){
			    						try{
			    							// After the two-character length check the value must
			    							// be from 0 to 20, e.g. '07' passes as 7 and '21' is
			    							// rejected.
			    							int chk_int = Integer.parseInt(tmp[x]);
			    							if(chk_int < 0 || chk_int > 20){
												chkData = false;
											}
			    						}catch(Exception e){
			    							chkData = false;
			    						}
			    					}
		    						break;
		    					}
		    				}
		    				// Checking of a row stops at its first bad field.
		    				if(chkData==false){
		    					break;
		    				}
		    			}
		    			if(chkData){			    				
		    				vectorData.addElement(strLine);
		    			}
	    			}else{
	    				if(tmp.length >= 19){
	    					 vectorData.addElement(strLine);
	    				}
	    			}
	    		}
	    		in.close();
	    		br.close();
	        } catch (IOException e) {
	        	this.log.error(e.getMessage());
	        	e.printStackTrace();
	        	return 5;
			}
	        
	        //convert vector to array
	        if(vectorData.size()>0){
	        	//room for the 4 face columns after the 15 base columns
	        	this.dataTemp = new Object[vectorData.size()][this.tagElement.length+4];
		        for(int r=0; r<vectorData.size(); r++){
		        	String tmp[] = vectorData.get(r).toString().split(",", -1);
		        	 // Fields beyond the 19th are ignored.
		        	 for(int c=0; c<tmp.length && c<this.dataTemp[r].length; c++){
		        		 // File fields 8, 9 and 10 are rotated so the finger flag lands at 8 and
		        		 // the start and end times at 9 and 10, matching tagElement.
		        		 if(c == 1 || c == 2){
		        			 // Names are trimmed and upper-cased; every other field is stored as
		        			 // read, untrimmed.
		        			 this.dataTemp[r][c] = tmp[c].trim().toUpperCase();
		        		 }else if(c == 8){ //index 8 data tmp dont use, use index 10  =>  [id,fname,sname,issue,pincode,startdate,expiredate,update,usefinger,stime,etime,sncard,use_sncard,timezone]
		        			 this.dataTemp[r][c] = tmp[10];
		        		 }else if(c == 9){ //index 9 data tmp dont use, use index 8
		        			 this.dataTemp[r][c] = tmp[8];
		        		 }else if(c == 10){ //index 10 data tmp dont use, use index 9
		        			 this.dataTemp[r][c] = tmp[9];
		        		 }else{
		        			 this.dataTemp[r][c] = tmp[c];
		        		 }
		        	 }
		        	 
		        	 //rows without face columns have only 15 fields
		        	 if(tmp.length <= 15){
		        		 // For a 15-field row the face name is the stored first and last names
		        		 // joined by a space, e.g. 'A B', and the face card and face pin copy the
		        		 // id and pin.
		        		 this.dataTemp[r][this.csv_index_facename] = this.dataTemp[r][1].toString() + " " + this.dataTemp[r][2].toString();
		        		 this.dataTemp[r][this.csv_index_facesncard] = this.dataTemp[r][0].toString();
		        		 this.dataTemp[r][this.csv_index_facepin] = this.dataTemp[r][4].toString();
		        		 this.dataTemp[r][this.csv_index_facerecog] = "";
		        	 }else if(tmp.length >= 19){
		        		 this.dataTemp[r][this.csv_index_facename] = this.dataTemp[r][this.csv_index_facename].toString();
		        		 this.dataTemp[r][this.csv_index_facesncard] = this.dataTemp[r][this.csv_index_facesncard].toString();
		        		 this.dataTemp[r][this.csv_index_facepin] = this.dataTemp[r][this.csv_index_facepin].toString();
		        		 // A blank face-recognition field becomes default_facerecog; the other
		        		 // three face fields are kept as read.
		        		 if(this.dataTemp[r][this.csv_index_facerecog].toString().trim().length()==0){
		        			 this.dataTemp[r][this.csv_index_facerecog] = default_facerecog;
		        		 }else{
		        			 this.dataTemp[r][this.csv_index_facerecog] = this.dataTemp[r][this.csv_index_facerecog].toString();
		        		 }
		        	 }
		        	 
		        }
	        }else{
	        	// When no rows are kept, dataTemp is a zero-row array rather than null.
	        	this.dataTemp = new Object[vectorData.size()][0];
	        }
	        //check case success all, success some, blank line, fail
	        if(vectorData.size()>0){
	        	// Example: 10 counted rows with 10 kept gives 3, with 7 kept gives 4, with none
	        	// kept gives 2; no data rows at all gives 1.
	        	if(index == vectorData.size()){
	        		return 3;
	        	}else{
	        		return 4;
	        	}
	        }else{
	        		//vectorData.size()=0
	        		if(index != 0){
		        		return 2;
		        	}else{
		        		return 1;
		        	}
	        }
		} catch (FileNotFoundException e) {
			// A missing file returns 0; a read error returns 5 from the inner handler.
			return 0;
		}
	}
	
	
	/**
	 * The argument starts with three one-character codes, copied to setUpdateMU, setUpdateCRU1 and
	 * setUpdateCRU2, followed by the id, e.g. 'XYZ1234' splits into 'X', 'Y', 'Z' and id '1234'.
	 */
	public FormatFileID getEmployeeDetails(String id){
		
		FormatFileID obj = null;
		String mu = "";
		String rd1 = "";
		String rd2 = "";
		// A null id throws NullPointerException here.
		String tmp = id.trim();
		
		if (!(tmp == null || tmp.equals(""))) {
			// With fewer than three characters a substring call throws; the codes read so far are
			// kept and id stays the original argument, matched whole.
			try {
				mu = tmp.substring(0, 1);
				rd1 = tmp.substring(1, 2);
				rd2 = tmp.substring(2, 3);
				id = tmp.substring(3, tmp.length());
			} catch (Exception e) {

			}

			// Returns the first row whose trimmed id equals the remaining id, or null; rows with a
			// blank id are never matched.
			for (int i = 0; i < dataTemp.length; i++) {

				String idCompare = dataTemp[i][0].toString();
				idCompare = idCompare.trim();

				if (!(idCompare == null || idCompare.equals("")))
				{
					if (idCompare.equals(id)) {
					obj = new FormatFileID();
					obj.setUpdateMU(mu);
					obj.setUpdateCRU1(rd1);
					obj.setUpdateCRU2(rd2);

					obj.setIdCard(dataTemp[i][0].toString());
					obj.setIssue(dataTemp[i][3].toString());
					obj.setPinCode(dataTemp[i][4].toString());

					obj.setStartDate(dataTemp[i][5].toString());
					obj.setExpireDate(dataTemp[i][6].toString());
					
					// TimeCode2 is always the fixed value '**'.
					obj.setTimeCode2("**");
					
					obj.setDateData(dataTemp[i][7].toString());
					obj.setUseFinger(dataTemp[i][8].toString());

					obj.setIdName(dataTemp[i][1].toString() + " "
							+ dataTemp[i][2].toString());

					// Serial-card, time and time-zone fields are set only when the row is wider
					// than 9 columns.
					if (dataTemp[i].length > 9) {
						obj.setUseSNCard(dataTemp[i][12].toString());
						String snCard = dataTemp[i][11].toString();
						// A 14-character serial is split 8 + 2 + 4 with length flag '1'; any other
						// length is stored whole with empty blanks and flag '0'.
						if (snCard.length() == 14) 
						{ // 14-character serial card
							obj.setSNCard(snCard.substring(0, 8)); // Serial Card
							obj.setBlank1(snCard.substring(8, 10));
							obj.setBlank2(snCard.substring(10, 14));
							obj.setLenSNCard("1");
						} else 
						{
							obj.setSNCard(snCard); // Serial Card
							obj.setBlank1("");
							obj.setBlank2("");
							obj.setLenSNCard("0");
						}

						obj.setStartTime(dataTemp[i][9].toString());
						obj.setExpireTime(dataTemp[i][10].toString());
						obj.setTimeCode1(dataTemp[i][13].toString());
					}
					break;
					}
				}
				

			}
		}
		return obj;

	}

}
