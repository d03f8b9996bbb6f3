/*
 * Holds the server's folder layout and its settings, and reads and writes the per-client CFG
 * files, ID tables and fingerprint template (TPL) files kept under those folders. The constructor
 * calls initialDirectory, which sets every folder from getCurPath; each getPathX getter rebuilds
 * its folder when it is empty and passes it through FileUtility.makeDirectory on every call.
 * Reader methods turn fixed-width text or binary records into Object[][] grids for display, and
 * the writers turn grids or FormatFileID lists back into '$'-framed ID records that end in a CRC.
 * The file methods are synchronized on the instance, so they run one at a time; most plain setting
 * getters and setters are not. Set isSecuGen before any template work, because it widens the
 * template, TPL file and ID record lengths.
 */
package server.file;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.obj.FormatFileID;
import server.obj.FormatFileSTD;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Raw Vector and ArrayList types appear throughout, and many streams are closed by hand in finally
 * blocks rather than with try-with-resources, so these three warnings are silenced for the whole
 * class.
 */
@SuppressWarnings({"rawtypes", "unchecked", "resource"})
public class FileIOManager {
	/**
	 * File Control Directory Server
	 */
	
	private String curPath = null; //Current Path
	
	// Set by initialDirectory to curPath plus LabelUtil.dirINI; readDataFormat reads the config
	// data file from here and writeDataToConfig replaces it.
	private String pathConfig = null; //Path Configuration/INI Directory
	
	// Root of the per-client folders: most readers append a subClient name and a fixed CFG file
	// name to it, while writeUploadIDTable and removeFileID use ID.IDS directly under it.
	private String pathDATA = null; //Path DATA Directory
	
	private String pathTAF = null; //Path TAF Directory
	
	private String pathTPL = null; //Path TPL Directory
	
	private String pathLOG = null; //Path LOG Directory
	
	private String pathERR = null; //Path ERR Directory
	
	private String pathRAW = null; //Path RAW Directory
	
	private String pathXML = null; //Path XML Directory
	
	private String pathImport = null; //Path Import Directory
	
	private String pathExport = null; //Path Export Directory
	
	// Only initialDirectory and setFileINI assign it; unlike the folder getters, getFileINI never
	// rebuilds it when it is empty.
	private String fileINI = null; //File INI Path
	
	// Taken from LabelUtil.fileBAT as it is, not joined to curPath like the folders.
	private String fileBAT = null; //File BAT Path
	
	private String pathPhotos = null; //Path Photos Directory
	
	private String pathVideo = null; //Path Video Directory
	
	private String pathImgSlide = null; //Path Image Slide Directory
	
	private String pathSound = null; //Path Sound Directory
	
	// Built like the other folders by initialDirectory and by its lazy getter.
	private String pathHeadPhoto = null; //Path Head Photo Directory
	
	/**
	 * Network Settings Server
	 */
	
	private String serverIPAddr = null; //Server IP Address
	
	private int networkFeature = 0;
	
	private int portMU = 0;
	
	private int portOnline = 0; //Port Online Transaction
	
	private boolean isSpecifyServerIPAddr = false; //Specify IP Address
	
	/**
	 * General Settings Server
	 */
	
	private boolean isAutoStart = false;
	
	private boolean isAutoOnline = false;
	
	private boolean isThreadOnline = false; //Thread Online
	
	private boolean isDebugLib = false; //Open/Close Debug Library
		
	private boolean isOnlineSchedule = false;

	private int onlineIntervalMinute = 0;
	
	private String onlineTime1 = null;
	
	private String onlineTime2 = null;
	
	private String onlineTime3 = null;
	
	private String onlineTime4 = null;
	
	// Label appended to the finger diagnostics printed by getFingerToByte and getFinger;
	// setSecuGen sets it to one of two labels, and it stays null until setSecuGen is first called.
	private String moduleFMsg = null;
	
	// Widens every template length in this class: the template grows from 786 to 786+866 = 1652
	// bytes, a TPL file from 802 to 1668, a downloaded ID record from 900 to 1766, and the
	// second-finger offset moves up by 433.
	private boolean isSecuGen = false;
	
	private boolean isUseRefID = false; //Register RefID data
	
	private boolean isUseSerial = false; //Register Serial Card data
	
	private boolean isDeleteLog = false;
	
	private int runtimeSet = 0;
	
	private int dayKeepLog = 0; //Keeping days of Log files
	
	private int linesTransfer = 0;
	
	private int linesProcess = 0;
	
	private int linesConnection = 0;
	
	private int numYearExpireDate = 0; //Number years Expire date
	
	private int timeCheckMemory = 0;
	
	private boolean isMinimize = false;
	
	private boolean resetApp = false; //Reset application
	
	private String resetTime1 = null; //Reset application time 1
	
	private String resetTime2 = null; //Reset application time 2
	
	/**
	 * API Server
	 */
	
	private String apiURL = null; //API URL

	private String taffID = null;
	
	private String branchCode = null; //Branch Code
	
	private String branchCodeListGetTrans = null; //Branch Code list for Get Trans
	
	private String transSourceID = null; //Trans Source ID
	
	private boolean isAPILocalServer = false; //API is Local Server
	
	private boolean isFilterTracking = false; //Use Filter Tracking
	
	private boolean isFilterTrackingOnly = false; //Filter Tracking only
	
	private boolean isFilterTAStatus = false; //Use Filter TA Status
	
	private boolean isFilterTAStatusSuccess = false; //Filter TA Status Success only
	
	private boolean isGetTAFFTransaction = false; //Get TAFF Transaction
	
	private boolean isAutoGetTransaction = false; //Auto Get Transaction
	
	private int getTransLimit = 0; //Getting Transaction Limit Record
	
	private String getTransactionTime1 = null; //Time of Get Transaction 1
	
	private String getTransactionTime2 = null; //Time of Get Transaction 2
	
	private String getTransactionTime3 = null; //Time of Get Transaction 3
	
	private String getTransactionTime4 = null; //Time of Get Transaction 4
	
	private boolean isPostTransaction = false; //Post Transaction
	
	private boolean isPostStatusOnline = false; //Post Status Online to API
	
	private boolean isPostEnrollEmployee = false; //Post Enroll Employee to API
	
	private boolean isPostAllReaderType = false; //Post All Reader Type

	/**
	 * Hanvon Server / other
	 */
	
	private boolean isActiveHanvonOnline = false; //Active Online Hanvon

	private boolean isActiveHanvonCommunicate = false; //Active Communication Hanvon
	
	private int hanvonPortOnline = 0; //Port Online Hanvon

	private int hanvonPortCommunicate = 0; //Port Communicate Hanvon
	
	private int hanvonTimeOutCommunicate = 0; //Time Out Communication Hanvon
	
	// Read and replaced only through synchronized accessors; the getter hands out this same
	// Vector, so callers share one instance with this object.
	private Vector formatFile = null;
	
	private Vector formatData = null;
	
	private FormatFileSTD stdObj = null; //Object Format file STD
	
	// Starts as an empty string rather than null, like edDateManual and msgGetTrans, so callers
	// may concatenate or compare these without a null check.
	private String stDateManual = "";
	
	private String edDateManual = "";

	private String msgGetTrans = "";
	
	// getLogUser picks either this or userLogin as the bracketed user prefix, depending on the
	// command code.
	private String userCurrent = null;
	
	private String userLogin = null;

	private boolean isIntegrationAPI = false; //IntegrationAPI
	
	private boolean isSetOffSiteGrant = false; //Set OffSiteGrant
	
	private String integrateURL = null; //URL
	
	private String integrateUser = null; //Username
	
	private String integratePass = null; //Password
	
	private String organizationCode = null; //OrganizationCode
	
	private String positionCode = null; //PositionCode
	
	private String employeeTypeCode = null; //EmployeeTypeCode
	
	private String shifthCode = null; //ShifthCode
	
	// Log4j logger named after the runtime class; only initialDirectory and moveDBXMLToDirectory
	// log through it, and the other methods print to System.out.
	private Logger log = null; //Logger
	
	
	/**
	 * Constructor class
	 */
	public FileIOManager(){
		// The logger must exist before initialDirectory runs, because that method logs on entry.
		this.log = LogManager.getLogger(getClass().getName());
		// Fills the folder fields at construction, so getters return set values without first
		// rebuilding them lazily.
		initialDirectory();
	}
	
	// Recomputes every folder field from curPath plus its LabelUtil suffix and overwrites any
	// values set earlier through the setters. Only the config folder goes through its getter here
	// and so is created at once; the other folders are stored as raw strings and created on the
	// first call to their getter.
	public synchronized void initialDirectory(){
		log.info("Initial Directory");
		// Called for its side effect of filling curPath when it is empty; the lines below read the
		// field directly, so this call must come first.
		this.getCurPath();
		this.pathConfig = this.curPath + LabelUtil.dirINI;
		this.fileINI = this.getPathConfig() + LabelUtil.fileConfigINI;
		this.fileBAT = LabelUtil.fileBAT;
		
		this.pathDATA = this.curPath + LabelUtil.dirDATA;
		this.pathTAF = this.curPath + LabelUtil.dirTAF;
		this.pathTPL = this.curPath + LabelUtil.dirTPL;
		this.pathLOG = this.curPath + LabelUtil.dirLOG;
		this.pathERR = this.curPath + LabelUtil.dirERR;
		this.pathRAW = this.curPath + LabelUtil.dirRAW;
		this.pathXML = this.curPath + LabelUtil.dirXML;
		this.pathImport = this.curPath + LabelUtil.dirImport;
		this.pathExport = this.curPath + LabelUtil.dirExport;
		this.pathPhotos = this.curPath + LabelUtil.dirPhotos;
		this.pathVideo = this.curPath + LabelUtil.dirVideo;
		this.pathImgSlide = this.curPath + LabelUtil.dirImgSlide;
		this.pathSound = this.curPath + LabelUtil.dirSound;
		this.pathHeadPhoto = this.curPath + LabelUtil.dirHeadPhoto;
	}
	
	// Moves twelve XML data files from the working folder into the XML folder under the same
	// names. Each call stands alone and its result is not checked, so one failed move does not
	// stop the others.
	public synchronized void moveDBXMLToDirectory(){
		log.info("Move Directory DBXML");
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_employee, this.getPathXML()+LabelUtil.xml_employee);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_event, this.getPathXML()+LabelUtil.xml_event);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_holiday, this.getPathXML()+LabelUtil.xml_holiday);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_location, this.getPathXML()+LabelUtil.xml_location);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_taff, this.getPathXML()+LabelUtil.xml_taff);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_timeDesc, this.getPathXML()+LabelUtil.xml_timeDesc);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_timeLock, this.getPathXML()+LabelUtil.xml_timeLock);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_timeOnOut4, this.getPathXML()+LabelUtil.xml_timeOnOut4);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_timeUnLock, this.getPathXML()+LabelUtil.xml_timeUnLock);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_timeZone, this.getPathXML()+LabelUtil.xml_timeZone);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_mapDuty, this.getPathXML()+LabelUtil.xml_mapDuty);
		FileUtility.moveFileToDirectory(this.getCurPath()+LabelUtil.xml_workcode, this.getPathXML()+LabelUtil.xml_workcode);
	}
	
	/**
	 * Check Directory and Delete File
	 * @param String path, String fileName
	 * @return
	 */
	public synchronized boolean checkDirectoryAndDeleteFile(String path, String fileName){
		// Backslashes are turned into commas so that split yields the path segments; forward
		// slashes are not split, so they stay inside a segment. Example: C:\DATA\01 gives the
		// segments C:, DATA and 01.
		String subReplace = path.replace('\\', ',');
		String subPath [] = subReplace.split(",");
		String symbole = ":";
		String tmpPath = "";
		boolean result = false;
		
		// A path made only of backslashes splits into zero segments, because split drops trailing
		// empty strings; result then stays false and nothing is deleted. Any other input runs the
		// loop and sets result to true.
		if(subPath.length > 0){
			for(int i=0;i <  subPath.length;i++){
				if(i == 0){
					// A first segment containing ':' (a drive) or starting at the root is an
					// absolute path. Otherwise the path is resolved against curPath.
					if(subPath[i].indexOf(symbole) > 0 || new File(subPath[i]).isAbsolute())
						tmpPath += subPath[i];
					else
						tmpPath += this.getCurPath();
				}
				else{
					// Later segments are joined again with backslashes. Example: C:, DATA and 01
					// rebuild C:\DATA\01. For a first segment without ':' that is not absolute,
					// the segment itself is not kept: curPath takes its place and only the later
					// segments are appended.
					tmpPath += "\\" + subPath[i];
				}
				result = true;
			}
		}
		// The string returned by FileUtility.makeDirectory is used as the folder prefix for
		// fileName, so the folder is handled before the file is looked up.
		if (result) {
			File file = new File(FileUtility.makeDirectory(tmpPath) + fileName);
			if (file.exists()) {
				// Returns true when there was no file to delete or the delete succeeded, and false
				// when the delete fails.
				result = file.delete();
			}
		}
		return result;
	}

	/**
	 * Read Data Format
	 * @param String sign
	 * @return
	 */
	public synchronized Vector readDataFormat(String sign){
		// Returns every line of the config data file that contains sign anywhere, with its first
		// character removed. It returns an empty Vector when no line matches, and null on any
		// failure, including a missing file.
		Vector result = null;
		BufferedReader br = null;
		String strLine = "";

		try {
			String fileName = this.getPathConfig() + LabelUtil.fileConfigData;
			// Uses the platform's default charset, unlike readIDFile and the CSV methods, which
			// decode with LabelUtil.fontThaiByte.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			
			result = new Vector();
			while ((strLine = br.readLine()) != null) {
				if(strLine.indexOf(sign) >= 0){
					// The first character is always removed, even when sign occurs later in the
					// line. Example with sign '#': '#ABC' gives 'ABC'. An empty sign matches every
					// line, and an empty line then makes substring throw, so the whole result
					// becomes null.
					result.add(strLine.substring(1,strLine.length()));
				}
			}
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read/Write File Method
	 * @param String srcFname, trgFname, fileName
	 * @return
	 */
	public synchronized boolean readWriteFile(String srcFname, String trgFname, String fileName){
		// Copies srcFname to trgFname plus fileName. The whole source is read into memory before
		// the old target is removed, so if the source can't be read (null data), the target is
		// left as it was and false is returned.
		boolean result = false;
		byte [] data = null;
		
		data = FileUtility.readFileToByte(srcFname);
		if(data != null){
			// The delete result is ignored; whether the copy succeeded depends only on
			// writeDataToFileOnReplace.
			checkDirectoryAndDeleteFile(trgFname,fileName);
			result = FileUtility.writeDataToFileOnReplace(trgFname,fileName,data);
		}
		return result;
	}
	
	/**
	 * Read/Write Byte File Method
	 * @param String srcFname, trgFname, fileName
	 * @return
	 */
	public synchronized boolean readWriteByteFile(String srcFname, String trgFname, String fileName){
		// Copies byte by byte through unbuffered streams. Unlike readWriteFile, the old target is
		// removed before the source is opened, so a missing source leaves no target at all and
		// returns false.
		boolean result = false;
		FileInputStream fIn = null;
		FileOutputStream fOut = null;
		int byteRead = 0;
		
		try {
			checkDirectoryAndDeleteFile(trgFname,fileName);
			trgFname = FileUtility.checkBackSlash(trgFname) + fileName;
			fIn = new FileInputStream(new File(FileUtility.localPath(srcFname)));
			// Opened in append mode, so the delete just before is what stops old bytes from
			// staying in front of the new copy.
			fOut = new FileOutputStream(new File(trgFname),true);
			
			// read() returns -1 at the end of the stream; every other value is a byte from 0 to
			// 255 and is written unchanged.
			while((byteRead = fIn.read()) > -1){
				fOut.write(byteRead);
			}
			result = true;
		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		} catch (Exception e){
			result = false;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (fOut != null) 
					fOut.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read Sys Log File
	 */
	public synchronized String readLogFile(String subClient) {
		// Returns the client's Log.txt as trimmed lines, each ending in '\n'. It returns an empty
		// string when the file is missing or unreadable, so callers can't tell a missing log from
		// an empty one.
		String result = "";
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		
	    try {
			// subClient is appended to pathDATA and the result is normalised with checkBackSlash,
			// so the file name can be appended directly; the result of checkDirectory is not used.
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "Log.txt";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			
			while ((strLine = br.readLine()) != null) {
				// Trimming removes the indentation and trailing blanks of each log line. Repeated
				// String concatenation copies the text each time, so the cost grows with the
				// square of the file size.
				result += strLine.trim() + '\n';
			}
		} catch (FileNotFoundException e) {
			result = "";
		} catch (IOException e) {
			result = "";
		} catch (Exception e){
			result = "";
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read Event File
	 */
	public synchronized Object [][] readEventFile(String subClient){
		// Parses EVENTACT.CFG into at most 50 rows of 11 columns. Column 0 holds the first two
		// characters of the line, column 1 the event name from TAFFCommand.getEventAction at the
		// same row index, and columns 2 to 10 one character each from line positions 2 to 10.
		Object result[][] = null; 
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "EVENTACT.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			// The capacity is fixed at 50 rows; for a 51st line, result[i] throws inside the
			// per-cell try blocks, so extra lines are silently ignored. Rows with no line stay
			// null.
			result = new Object[50][11];
				
			int i = 0;
			String [] evName = TAFFCommand.getEventAction();
			
			while ((strLine = br.readLine()) != null) {
				try{result[i][0] = strLine.substring(0,2);}catch(Exception e){}
				// Names are paired with lines only by position, so the file's lines must follow
				// the order of getEventAction; a row past the end of that array keeps a null name.
				try{result[i][1] = evName[i];}catch(Exception e2){}
				
				for(int j=0;j < 9;j++){
					try{
						result[i][j+2] = strLine.substring(2+j,2+j+1);
					}catch(Exception e2){}
				}
				i++;
			}
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read Holiday File
	 */
	public synchronized Object [][] readHolidayFile(String subClient){
		// Builds 100 rows from HOLIDAY.CFG: column 0 holds the 1-based row number and column 1 the
		// date converted by StringUtil.subStrYMDToDate.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "HOLIDAY.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			result = new Object[100][3];
			
			int i = 0;
			while ((strLine = br.readLine()) != null) {
				// A line of eight asterisks marks an empty slot. It gets empty strings but still
				// uses a row index, so row numbers keep matching line positions: lines date,
				// asterisks, date give rows numbered 1, blank, 3.
				if(!strLine.equals("********")){
					try{result[i][0] = i+1;}catch(Exception e){}
					try{result[i][1] = StringUtil.subStrYMDToDate(strLine);}catch(Exception e2){}
				}
				else{
					// These two writes are not wrapped in a try, so a placeholder line beyond row
					// 100 throws out to the catch below and the whole result becomes null; a date
					// line beyond row 100 is only skipped.
					result[i][0] = "";
					result[i][1] = "";
				}
				i++;
			}
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read TimeZone File (Desc time)
	 */
	public synchronized Object [][] readTimeZoneFile(String subClient, int len){
		// Parses TIMEZONE.CFG into len rows of 18 columns. Each line holds a 2-character code
		// (column 0) and a day digit (column 2 gets that day's name from getDayDesc), then five
		// 10-character groups from position 3. Each group is an 8-character time field followed by
		// two single flag characters, filling columns 3 to 17; column 1 is not filled here.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "TIMEZONE.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			// len is the row capacity given by the caller; lines beyond it fall into the per-cell
			// catches and are dropped without error.
			result = new Object[len][18];
				
			int index = 0,j=0;
			String tmp = "",endString = "";
			String [] timeName = TAFFCommand.getDayDesc();
			
			int day = 0,strStart = 3,strEnd = 11;
			
			while ((strLine = br.readLine()) != null){
				try{result[index][0] = strLine.substring(0,2);}catch(Exception e1){}
					
				try{
					// Day digit 0 leaves column 2 null; a digit beyond the name array, or a
					// character that is not a digit, is swallowed by the catch and also leaves it
					// null.
					day = Integer.parseInt(strLine.substring(2,3));
					if(day != 0)result[index][2] = timeName[day-1];
				}catch(Exception e2){}

				// The window is reset for each line: the first time field always covers positions
				// 3 to 10.
				strStart = 3; strEnd = 11;
				j=0; int k=0;
					
				for(int i=0;i < 15;i++){
					tmp = "";
					try{
						// Steps 0, 3, 6, 9 and 12 read the time fields; after each one, the window
						// moves 10 characters to the next group.
						if(i == 0 || i == 3 || i == 6 || i == 9 || i == 12){
							tmp = StringUtil.subStrToTime(strLine.substring(strStart,strEnd));
							strStart+=10; strEnd+=10;
						}
						else{
							endString = "0";
							if(i == 1 || i == 4 || i == 7 || i == 10 || i == 13){
								// The first flag sits just past the time field. strEnd has already
								// moved ahead by 10, so strEnd-10 points back to it, and the
								// second flag reuses k. Example for the first group: time at 3 to
								// 10, flags at 11 and 12; the second group's time field starts at
								// 13.
								j = strEnd-10;
								k = j+1;
							}
							else{
								j = k;
								k = j+1;
							}
							endString = strLine.substring(j,k);
							tmp = endString;
						}
						// Column index is i+3, so the 15 parsed values occupy columns 3 to 17. A
						// failure in any cell leaves only that cell null.
						result[index][i+3] = tmp;
					}catch(Exception e3){tmp = "";}
				}
				index++;
			}
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read Lock File (Desc time)
	 */
	public synchronized Object [][] readLockFile(String subClient){
		// Builds an 8-by-6 grid from LOCK.CFG. Column 0 holds the getDayDesc names, and each line
		// whose first digit d is 1 to 8 fills row d-1, columns 1 to 5, from
		// StringUtil.subStrToTimeFormat of the rest of the line. A later line for the same day
		// overwrites an earlier one.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		String [] tmp;
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "LOCK.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			result = new Object[8][6];
			
			int day = 0;
			String [] timeName = TAFFCommand.getDayDesc();
			
			for(int i=0;i < 8;i++){
				try{result[i][0] = timeName[i];}catch(Exception e1){}
			}
			
			while ((strLine = br.readLine()) != null){
				// This parse is outside the inner try, so a line that is empty or starts with a
				// non-digit makes the whole method return null. Digits 0 and 9 only fail inside
				// the inner try, which skips that line.
				day = Integer.parseInt(strLine.substring(0,1));
				
				try{
					tmp = StringUtil.subStrToTimeFormat(strLine.substring(1,strLine.length()));
					for(int i=1;i < 6;i++){
						// Assignment stops at the first missing array entry, so if
						// subStrToTimeFormat returns fewer than five values, the columns already
						// written from this line remain.
						result[day-1][i] = tmp[i-1];
					}
				}catch(Exception e2){}
			}
		}catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read UnLock File (Desc time)
	 */
	public synchronized Object [][] readUnLockFile(String subClient){
		// Like readLockFile, with two extra flag columns. The first character selects the day: A
		// to G give days 1 to 7 with flags 1 and 0, a to g give days 1 to 7 with flags 0 and 1,
		// and any other character is read as a day digit with flags 0 and 0.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		String dayType = "";
		String merge1 = "",merge2 = "";
		String [] tmp;
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "UNLOCK.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			result = new Object[8][8];
			
			int day = 0;
			String [] timeName = TAFFCommand.getDayDesc();
			
			for(int i=0;i < 8;i++){
				try{result[i][0] = timeName[i];}catch(Exception e1){}
			}
			
			while ((strLine = br.readLine()) != null){
				dayType = strLine.substring(0,1);
				
				if(dayType.equals("A") || dayType.equals("B") || dayType.equals("C") || dayType.equals("D") || dayType.equals("E") || dayType.equals("F") || dayType.equals("G")){
					// Subtracting 64 maps 'A' (65) to 1 up to 'G' (71) to 7; the lowercase branch
					// subtracts 96, so 'a' (97) is also 1.
					dayType = Integer.toString(dayType.charAt(0)-64);
					merge1 = "1"; merge2 = "0";
				}
				else if(dayType.equals("a") || dayType.equals("b") || dayType.equals("c") || dayType.equals("d") || dayType.equals("e") || dayType.equals("f") || dayType.equals("g")){
					dayType = Integer.toString(dayType.charAt(0)-96);
					merge1 = "0"; merge2 = "1";
				}
				else{
					merge1 = "0"; merge2 = "0";
				}
				
				// For the digit branch the character must be a digit, or parseInt throws outside
				// the inner try and the whole result becomes null. Only the digit 8 reaches the
				// last row, since the letters cover rows 1 to 7 only.
				day = Integer.parseInt(dayType);
					
				try{
					tmp = StringUtil.subStrToTimeFormat(strLine.substring(1,strLine.length()));
						
					for(int i=1;i < 6;i++){
						result[day-1][i] = tmp[i-1];
					}
					// The flag columns are written only after all five time columns succeed, so a
					// line that fails to parse changes no flags.
					result[day-1][6] = merge1;
					result[day-1][7] = merge2;
				}catch(Exception e2){}
			}
		}catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read TimeOnOut4 File 
	 */
	public synchronized Object [][] readTimeOnOut4File(String subClient){
		// Builds an 8-by-31 grid from TIMEON_OUT4.CFG. Column 0 holds the day names; each line's
		// first digit picks the row, and the line's time, converted by StringUtil.subStrToTime,
		// goes into columns 1 to 30.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient);
			String fileName = path + "TIMEON_OUT4.CFG";
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			br = new BufferedReader(new InputStreamReader(dIn));
			result = new Object[8][31];
			
			int day = 0,index = 1;
			String [] timeName = TAFFCommand.getDayDesc();
			
			for(int i=0;i < 8;i++){
				try{result[i][0] = timeName[i];}catch(Exception e1){}
			}
			
			while ((strLine = br.readLine()) != null){
				// As in readLockFile, a line with no leading digit aborts the whole read with a
				// null result, while an out-of-range digit only skips the line.
				day = Integer.parseInt(strLine.substring(0,1));
				
				try{
					String tmp = strLine.substring(1,strLine.length());
					result[day-1][index] = StringUtil.subStrToTime(tmp);
				}catch(Exception e2){}
				
				if(index < 30)index++;else index=1;
			}
		}catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read TPL File 
	 */
	public synchronized byte[] readTPLFile(String idCard){
		// Reads the TPL file named after the trimmed idCard into a buffer of 802 bytes, or 1668
		// with isSecuGen. The read count is not checked: a shorter file leaves trailing zeros, a
		// longer one is cut off, and a missing file returns null.
		byte result[] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		int lenDataSg=0;
		
		try{
			String fileName = this.getPathTPL() + idCard.trim() + ".DAT";
			if(isSecuGen){
				lenDataSg=866;//Template SecuGen data length max 866
			}
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			// 802 is the 16-byte ID followed by the 786-byte template, the same layout
			// writeByteArrayToTPL writes.
			result = new byte[802+lenDataSg];
			dIn.read(result);
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
		}
		return (byte [])result;
	}
	
	/**
	 * Read ID File 
	 */
	public synchronized Object [][] readIDFile(String subClient, String fName, int size){
		// Loads a comma-separated temp file from the client's ID subfolder under pathDATA. fName
		// chooses the conversion: the LabelUtil.fileTmpTemplate and fileTmpEmp names are the ones
		// writeTPLFromDownloadIDTable writes. Any other name gives rows of null cells, sized to
		// the line count.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		String strLine = "";
		Object obj_tmp[] = null;
		ArrayList array_tmp = null;
		
	    try {
			String path = FileUtility.checkBackSlash(this.getPathDATA() + subClient + "\\ID");
			String fileName = path + fName;
	    	FileUtility.checkDirectory(path);
			
			fIn = new FileInputStream(fileName);
			dIn = new DataInputStream(fIn);
			// Decoded with LabelUtil.fontThaiByte, the charset the temp files are encoded with, so
			// names read back as they were written.
			br = new BufferedReader(new InputStreamReader(dIn,LabelUtil.fontThaiByte));
			
			array_tmp = new ArrayList();
			while ((strLine = br.readLine()) != null) {
				// split drops trailing empty fields, so a line that ends in commas gives fewer
				// cells. A line with more fields than size throws when stored below, and the whole
				// result becomes null.
				obj_tmp = strLine.split(",");
				array_tmp.add(obj_tmp);
			}
			
			result = new Object[array_tmp.size()][size];
			
			//------------Add value to array object -----------------------------------------
			int i = 0, j = 0;
			String tmp = "-";
			
			if(fName.equals(LabelUtil.fileTmpTemplate)){
				for(i=0;i < result.length;i++){
					obj_tmp = (Object[]) array_tmp.get(i);
					
					for(j=0;j < obj_tmp.length;j++){
						tmp = (String)obj_tmp[j];
						// Template lines hold ID, name, UseFinger, TPL1, TPL2 and DataUpdate.
						// Columns 3 and 4 become 1 when they hold any integer and 0 otherwise, so
						// the '-' written for records without a template reads as 0.
						if(j >= 3 && j <= 4){
							try{
								Integer.parseInt(tmp.trim());
								tmp = "1";
							}catch(Exception e){
								tmp = "0";
							}
						}
						else{
							switch(j){
								// UseFinger goes through parseInt, which drops blanks and leading
								// zeros: ' 01' gives '1'. Anything that isn't a number becomes 0.
								case 2: try{
			        					    	tmp = Integer.toString(Integer.parseInt(tmp.trim()));
			        					    }catch(Exception e){
			        					    	tmp = "0";
			        					    }break;
								// DataUpdate is reformatted as a date and time; an empty result is
								// shown as '-'.
								case 5: tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp,true);
										if(tmp.equals(""))tmp = "-";
										break;
							}
						}
						result[i][j] = tmp;
					}
				}
			}
			
			// Employee lines follow writeTPLFromDownloadIDTable's order: ID, name, Issue, PinCode,
			// start and expiry (date plus time), RD1, RD2, DateTime, serial and UseMapCard.
			// Placeholders made of asterisks become '-', and the date columns are reformatted.
			if(fName.equals(LabelUtil.fileTmpEmp)){
				for(i=0;i < result.length;i++){
					obj_tmp = (Object[]) array_tmp.get(i);
					
					for(j=0;j < obj_tmp.length;j++){
						tmp = (String)obj_tmp[j];
						
						switch(j){
							case 3:	if(tmp.equals("****")){
			    					    tmp = "-";
						        	}
									break;
							case 4: tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp,false);
									break;
							case 5: tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp,false);
									break;
							case 6: if(tmp.equals("**")){
				    			  		tmp = "-";
				    			  	}
									break;
							case 7: if(tmp.equals("**")){
			    			  			tmp = "-";
			    			  		}
									break;
							case 8: tmp = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp,true);
									break;
							case 10: try{
		    					     	tmp = Integer.toString(Integer.parseInt(tmp.trim()));
							        }catch(Exception e){
							        	tmp = "0";
							        }break;
						}
		    			// Unlike the template branch, every employee cell is trimmed before it is
		    			// stored.
		    			result[i][j] = tmp.trim();
					}
				}
			}
			//-------------------------------------------------------------------------------
		}
		catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 * Read IDs File To CSV File 
	 */
	public synchronized Object [][] readIDsFileToCSVFile(String path, String fileName){
		// Parses the binary ID file at path into a 14-column grid and also writes it out as a CSV
		// named fileName in the same folder. A record whose ID does not start with byte 0xFF adds
		// one CSV line, and if its template is not all '*' it also gets a TPL file. Returns null
		// for a blank path, a failed checkDirectory, no usable records or an I/O error; other
		// exceptions are not caught here.
		Object result[][] = null;
		
		ArrayList array_tmp = new ArrayList();
		InputStream is = null;
		
		int is_type = 0;
		
		int i = 0;
		int j = 0;
		
		if(path != null && !path.trim().equals("")){
			if(FileUtility.checkDirectory(path)){
				//------------ Check File IDs ---------------------
				try {
					File file = new File(path);
					
					long length = file.length();
				
					// File length is a long, but the buffer below needs an int size, so larger
					// files are refused with a console message and a null result.
					if (length > Integer.MAX_VALUE) {
						System.out.println("[File IDs] Error -->  " + path +" File is too large");
					}else{
						// a file length that is not a multiple of 900 holds SecuGen templates
						is_type = (int)(file.length() % 900);
						
						is = new FileInputStream(file);
						byte[]fileContent = new byte[(int)file.length()];
						
						is.read(fileContent);
						
						String tmp_template = "";
						
						String strID = "";
						String strSurName = "";
						String strName = "";
						String strPincode = "";
						String strStDate = "";
						String strExDate = "";
						String strDateTime = "";
						String strStTime = "";
						String strExTime = "";
						String strSerialCard = "";
						String chk = "";
						
						byte []arrID = null;
						byte []arrName = null;
						byte []arrIssue = null;
						byte []arrPincode = null;
						byte []arrStDate = null;
						byte []arrExDate = null;
						byte []arrRd1 = null;
						byte []arrRd2 = null;
						byte []arrDateTime = null;
						byte []arrStTime = null;
						byte []arrExTime = null;
						byte []arrSerialCard = null;
						byte []arrUseMapCard = null;
						byte []arrUseFinger = null;
						byte []arrTemplate = null;
						byte []arrTemplate1 = null;
						byte []arrTemplate2 = null;
						byte []arrDataUpdate = null;
						byte []arrSt = null;
						byte []arrEx = null;
						byte []arrTPL = null;
						byte []tmp = null;
						
						String [] sub_path = null;
						String pathName = "";
						
						int st = 0;
						int et = 0;
						int sub_count = 0;
						int lenDataSg = 0;
						int posTplSg = 0;
						int lengthStr = fileContent.length;
						int total = 900;
						int loop = 0;
						String[] tmp_name = null;
						String padTPL = "";
						String arrTemplateStr = "";
						
						// The record size comes from the file length here, not from isSecuGen: 900
						// bytes, or 1766 when the length is not a multiple of 900. Example: 2700
						// bytes give 3 records of 900, and 3532 bytes give 2 records of 1766.
						if(is_type != 0){
							lenDataSg = 866;
							posTplSg = 433;
						}
						st = 0; total += lenDataSg;
						// Integer division drops any trailing partial record.
						loop = (int)(lengthStr/total);
						et = total;
							
						for(i=0;i < loop;i++){
							arrID = new byte[16];
							arrName = new byte[32];
							arrIssue = new byte[2];
							arrPincode = new byte[4];
							arrStDate = new byte[8];
							arrExDate = new byte[8];
							arrRd1 = new byte[2];
							arrRd2 = new byte[2];
							arrDateTime = new byte[14];
							arrStTime = new byte[4];
							arrExTime = new byte[4];
							arrSerialCard = new byte[4];
							arrUseMapCard = new byte[1];
							arrTemplate = new byte[786 + lenDataSg];
							arrTemplate1 = new byte[1];
							arrTemplate2 = new byte[1];
							arrDataUpdate = new byte[14];
							arrUseFinger = new byte[1];
							arrSt = new byte[arrStDate.length+arrStTime.length];
							arrEx = new byte[arrExDate.length+arrExTime.length];
							arrTPL = new byte[arrID.length + arrTemplate.length];
							tmp = new byte[total];
							
							try{
								sub_count = 0; 
								
								//--------------- ID Table ---------------------------------
								System.arraycopy(fileContent, st, tmp, 0, tmp.length);
								//-----Find ID--------------
								sub_count =4;
								// Layout of a 900-byte record: a 4-byte prefix, then ID at 4 to
								// 19, Issue at 20 to 21, PinCode at 22 to 25, StartDate at 26 to
								// 33, ExpireDate at 34 to 41, RD1 at 42 to 43, RD2 at 44 to 45 and
								// DateTime at 46 to 59.
								System.arraycopy(tmp, sub_count, arrID, 0, arrID.length);
								sub_count+= arrID.length;
								//-----Find Issue--------------------------------------------
								System.arraycopy(tmp, sub_count, arrIssue, 0, arrIssue.length);			
								sub_count += arrIssue.length;
								//-----Find PinCode------------------------------------------
								System.arraycopy(tmp, sub_count, arrPincode, 0, arrPincode.length);
								sub_count+= arrPincode.length;
								//-----Find StartDate------------------------------------------
								System.arraycopy(tmp, sub_count, arrStDate, 0, arrStDate.length);
								sub_count+= arrStDate.length;
								//-----Find ExpireDate----------------------------------------
								System.arraycopy(tmp, sub_count, arrExDate, 0, arrExDate.length);
								sub_count+= arrExDate.length;
								//-----Find RD1------------------------------------------------
								System.arraycopy(tmp, sub_count, arrRd1, 0, arrRd1.length);
								sub_count+= arrRd1.length;
								//-----Find RD2----------------------------------------------
								System.arraycopy(tmp, sub_count, arrRd2, 0, arrRd2.length);
								sub_count+= arrRd2.length;
								//-----Find DateTime-----------------------------------------
								System.arraycopy(tmp, sub_count, arrDateTime, 0, arrDateTime.length);
								// This step skips the 14-byte DateTime plus the template block and
								// two more bytes (786+16 = 802 in all), landing on the Name at 848
								// in a 900-byte record, or at 1714 in a 1766-byte one.
								sub_count+= arrTemplate.length+16;
								//-----Find Name----------------------------------------------
								System.arraycopy(tmp, sub_count, arrName, 0, arrName.length);
								sub_count+= arrName.length;
								//-----Find UseMapCard----------------------------------------
								System.arraycopy(tmp, sub_count, arrUseMapCard, 0, arrUseMapCard.length);
								sub_count+= arrUseMapCard.length;
								//-----Find SerialCard----------------------------------------
								System.arraycopy(tmp, sub_count, arrSerialCard, 0, arrSerialCard.length);
								sub_count+= arrSerialCard.length;
								//-----Find StartTime-----------------------------------------
								System.arraycopy(tmp, sub_count, arrStTime, 0, arrStTime.length);
								sub_count+= arrStTime.length;
								//-----Find ExpireTime----------------------------------------
								System.arraycopy(tmp, sub_count, arrExTime, 0, arrExTime.length);
								// Then Name at 848 to 879, UseMapCard at 880, SerialCard at 881 to
								// 884, StartTime at 885 to 888 and ExpireTime at 889 to 892; bytes
								// from 893 on are not read here.
								sub_count+= arrExTime.length;
								
								//-----Find StDate + StTime------------------------------------
								System.arraycopy(arrStDate, 0, arrSt, 0, arrStDate.length); 
								System.arraycopy(arrStTime, 0, arrSt, arrStDate.length, arrStTime.length);
								//-----Find ExDate + ExTime------------------------------------
								System.arraycopy(arrExDate, 0, arrEx, 0, arrExDate.length); 
								System.arraycopy(arrExTime, 0, arrEx, arrExDate.length, arrExTime.length);
								
								//--------------- Biometrics ----------------------------
								//-----Find Template-------------------------------------------
								System.arraycopy(tmp, 60, arrTemplate, 0, arrTemplate.length); 
								arrTemplateStr = new String(arrTemplate);
								//-----Find UseFinger-----------------------------------------
								padTPL = StringUtil.padStr("",786+lenDataSg,'*',true);
								System.arraycopy(tmp, tmp.length-54, arrUseFinger, 0, arrUseFinger.length);
								
								//---------------------------------------------------
								//-----Copy ID+TPL--------------------------------------------
								System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
								// ID plus template gives 802 (or 1668) bytes, the exact TPL file
								// layout that getFingerToByte accepts.
								System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);
								
								//-----Find TPL1----------------------------------------------
								System.arraycopy(arrTemplate, 1, arrTemplate1, 0, arrTemplate1.length);
								//-----Find TPL2----------------------------------------------
								System.arraycopy(arrTemplate, 387+posTplSg, arrTemplate2, 0, arrTemplate2.length);
								//-----Find Data Update---------------------------------------
								System.arraycopy(arrTemplate, arrTemplate.length-14, arrDataUpdate, 0, arrDataUpdate.length);
								
								// st and et move forward by one record on each pass, so the next
								// loop copies the following record.
								st = et; et = et + total; 
								tmp_template = "";
								strName = ""; strID = ""; strPincode = "";
								strStDate = ""; strExDate = ""; strDateTime = "";
								strStTime = ""; strExTime = ""; strSerialCard = "";
								strSurName = "";
								
								strID = new String(arrID).trim();
								// Only the name is decoded with LabelUtil.fontThaiByte; the other
								// text fields use the platform default charset.
								strName = new String(arrName, LabelUtil.fontThaiByte).trim();
								strPincode = new String(arrPincode);
								strStDate = new String(arrStDate);
								strExDate = new String(arrExDate);
								strDateTime = new String(arrDateTime);
								strStTime = new String(arrStTime);
								strExTime = new String(arrExTime);
								strSerialCard = new String(arrSerialCard);
								
								// A name with exactly one space splits into first name and
								// surname: 'A B' gives 'A' and 'B'. Any other space count keeps
								// the whole name and leaves the surname empty.
								tmp_name = strName.split(" ");
								if(tmp_name.length == 2){
									strName= tmp_name[0];
									strSurName = tmp_name[1];
								}
								
								strStDate = StringUtil.subStrYMDToDate(strStDate);
								strExDate = StringUtil.subStrYMDToDate(strExDate);
								strDateTime = StringUtil.subStrToDateTime(strDateTime);
								strStTime = StringUtil.subStrToTime(strStTime);
								strExTime = StringUtil.subStrToTime(strExTime);
								// The four serial bytes are written as 8 hex digits rather than as
								// text.
								strSerialCard = StringUtil.byteToHex(arrSerialCard);
								
								// CSV field order: ID, name, surname, Issue, PinCode, StartDate,
								// ExpireDate, DateTime, StartTime, ExpireTime, UseFinger, serial,
								// UseMapCard, RD1, RD2; 15 fields in all.
								tmp_template = strID+","+strName+","+strSurName+","+new String(arrIssue)+",";
								tmp_template += strPincode+",";
								tmp_template += strStDate+","+strExDate+",";
								tmp_template += strDateTime+","+strStTime+","+strExTime+",";
								tmp_template += new String(arrUseFinger)+","+strSerialCard+","+new String(arrUseMapCard)+",";
								tmp_template += new String(arrRd1)+","+new String(arrRd2);
								
								// A record whose first ID byte is 0xFF gets no TPL file and no CSV
								// line. byteToHex is compared against lowercase 'ff' here.
								chk = ""; chk = StringUtil.byteToHex(arrID);
								if(chk.substring(0, 2).equals("ff")) {
									chk="";
								}
								if (chk.length() > 0){
									if (!arrTemplateStr.equals(padTPL)) {
										System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
										System.arraycopy(arrTemplate, 0, arrTPL, arrID.length,arrTemplate.length);
										
										//-----Find TPL1----------------------------------------------
										System.arraycopy(arrTemplate, 1, arrTemplate1, 0,arrTemplate1.length);
										//-----Find TPL2----------------------------------------------
										System.arraycopy(arrTemplate, 387+posTplSg, arrTemplate2, 0, arrTemplate2.length);
										//-----Find Data Update---------------------------------------
										System.arraycopy(arrTemplate, arrTemplate.length-14, arrDataUpdate, 0, arrDataUpdate.length);


										// Written under getPathTPL with the ID as the file name,
										// replacing any earlier file; a failure is only printed
										// and the record still goes into the CSV.
										if(!writeByteArrayToTPL(arrTPL,strID,this.getPathTPL())){
											System.out.println("Write TPL from Download ID Table ID : "+strID+" write fail");
										}
									}
									array_tmp.add(tmp_template);
								}
							}catch(Exception e){
								System.out.println("Can't substring data --: " + e.getMessage());
							}
						}

						//------------Add to Array----------------------------------------------------------
						if(array_tmp.size() > 0){
							// 15 CSV fields become 14 columns: fields 1 and 2 merge into 'name
							// surname' in column 1, and later fields shift left by one. Example:
							// field 3 (Issue) lands in column 2, field 14 (RD2) in column 13.
							result = new Object[array_tmp.size()][14];
							String[] desc = null;
							String data = "";
							
							//---------Add head Title to file ------------------------
							String head = LabelUtil.lb_headIDsCSVFile + LabelUtil.endline;
							for(i=0;i < array_tmp.size();i++){
								desc = array_tmp.get(i).toString().split(",");
								
								if (desc.length > 0) {
									for(j=0;j < desc.length;j++){
										data = "";
										if(j == 1){
											// The layout depends on exactly 15 fields; a comma
											// inside a decoded name adds a field and moves every
											// later field one column to the right.
											data = desc[j] + " " + desc[j+1];
											result[i][j] = data;
										}
										else if(j > 2){
											result[i][j-1] = desc[j];
										}else if(j == 0){
											result[i][j] = desc[j];
										}
									}
                                }
								// The CSV text is built in memory starting from the header line,
								// with one line added per kept record in file order.
								head += array_tmp.get(i).toString() + LabelUtil.endline;
							}
							if(head.length()!=0){
								// The CSV goes beside the source: the last segment of path (the ID
								// file name) is dropped, and the rest is joined again with
								// backslashes, whichever separator was used. Example: C:/x/ID.IDS
								// gives C:\x\ followed by fileName.
								sub_path = path.replace("\\", ",").replace("/", ",").split(",");
								pathName = "";
								for(i=0; i < sub_path.length-1; i++){
									pathName+=sub_path[i]+"\\";
								}
								// Encoded with LabelUtil.fontThaiByte, the charset
								// readCSVFileToIDsFile decodes with, so Thai names read back
								// unchanged.
								FileUtility.writeDataToFileOnReplace(pathName, fileName, head.getBytes(LabelUtil.fontThaiByte));
							}
						}
						
					}
				} catch (FileNotFoundException e) {
					// Only FileNotFoundException and IOException are caught here; runtime
					// exceptions from the parsing reach the caller.
					System.out.println("[WriteCSVFile] Error -->  "+e.getMessage());
					result = null;
				} catch (IOException e) {
					System.out.println("[WriteCSVFile] Error -->  "+e.getMessage());
					result = null;
				}finally{
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {}
				}
			}
		}
		return result;
	}
	
	/**
	 * Read CSV File To IDs File
	 */
	public synchronized Object [][] readCSVFileToIDsFile(String path, String fileName){
		// Reads the CSV at path back into a grid for writeIDsFile. It skips the header line and
		// blank lines and checks each field with a validator from StringUtil or TAFFCommand. The
		// column count is the field count of the last non-blank line minus one.
		Object result[][] = null;
		
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		ArrayList array_tmp = new ArrayList();
		String strLine = "";
		
		int count = 0;
		int col_temp = 0;
		
		try {
			fIn = new FileInputStream(path);
			dIn = new DataInputStream(fIn);
			
			try {
				// If the charset were not supported, br would stay null and the first readLine
				// would throw a NullPointerException, which the generic catch below turns into a
				// null result.
				br = new BufferedReader(new InputStreamReader(dIn,LabelUtil.fontThaiByte));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			//-------------- Check File CSV---------------------------------------------
			while ((strLine = br.readLine()) != null) {
				count++;
				// The first line is treated as the header whatever it contains.
				if(count == 1)
					col_temp = 0;
				else{
					if(strLine.trim().length() != 0){
						array_tmp.add(strLine);
						// col_temp comes from whichever data line is read last, so fields beyond
						// that line's width are dropped by the bounds check below.
						col_temp = strLine.split(",").length;
					}
				}
			}
			
			//------------Add to Array----------------------------------------------------------
			if(array_tmp.size() > 0){
				// Width is col_temp minus 1 because name and surname merge into one column: 15
				// fields give 14 columns, matching the grid readIDsFileToCSVFile returns.
				result = new Object[array_tmp.size()][col_temp-1];
				String[] desc = null;
				String data = "";
				int col = 0;
				
				for(int i=0;i < array_tmp.size();i++){
					desc = array_tmp.get(i).toString().split(",");
					
					if (desc != null && desc.length > 0) {
						for(int j=0;j < desc.length;j++){
							// Field 2 (the surname) is used through desc[j+1] when j is 1, so it
							// gets no column of its own.
							if (j != 2) {
								data = "";
								// Field mapping follows the CSV order: ID, Issue, UseFinger,
								// UseMapCard, RD1 and RD2 are copied as they are; PinCode is
								// checked by checkPinCode, fields 5 to 7 by checkDateTimeErrorMsg,
								// and StartTime and ExpireTime by checkTimeErrorMsg.
								if (j == 1) {
									data = desc[j] + " " + desc[j + 1];
								} else if (j == 0 || j == 3 || j == 10 || j == 12 || j == 13 || j == 14) {
									data = desc[j];
								} else if (j == 4) {
									data = TAFFCommand.checkPinCode(desc[j]);
								} else if (j == 5 || j == 6) {
									data = StringUtil.checkDateTimeErrorMsg(desc[j]);

								} else if (j == 7) {
									data = StringUtil.checkDateTimeErrorMsg(desc[j]);
								} else if (j == 8 || j == 9) {
									data = StringUtil.checkTimeErrorMsg(desc[j]);
								} else if (j == 11) {
									// The original serial text is kept unless hexToString reports
									// 'Hex Code Error', in which case that error text is stored in
									// the cell instead.
									data = StringUtil.hexToString(desc[j]);
									if (!data.equals("Hex Code Error")) {
										data = desc[j];
									}
								}
								// Fields after the surname move left by one (field 14 goes to
								// column 13); a column beyond the width is skipped instead of
								// throwing.
								col = j > 2 ? j - 1 : j;
								if (col < col_temp - 1) {
									result[i][col] = data;
								}
							}
						}
                    }
				}
			}
		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e){
			result = null;
		} finally {
			try {
				if (fIn != null) 
					fIn.close();
			}catch (Exception e){}
			try {
				if (dIn != null) 
					dIn.close();
			}catch (Exception e){}
			try {
				if (br != null) 
					br.close();
			}catch (Exception e){}
		}
		return result;
	}
	
	/**
	 *  Find ID From File
	 */
	public synchronized Object[][] findIDFromFile(String fileName,String id){
		// Filters a fixed-width text file by ID, by reference, or by both. id may be 'ID',
		// 'ID,REF', ',REF' or empty, and an empty id with no reference returns every non-blank
		// line. Matching lines are cut into 7 fields by column offsets.
		Object result[][] = null;
		FileInputStream fIn = null;
		DataInputStream dIn = null;
		BufferedReader br = null;
		ArrayList array_tmp = null;
		int index = 0;
		
		// When checkDirectory rejects fileName, nothing is read and null is returned.
		if (FileUtility.checkDirectory(fileName)) {
			try {
				fIn = new FileInputStream(FileUtility.localPath(fileName));
				dIn = new DataInputStream(fIn);
				br = new BufferedReader(new InputStreamReader(dIn));
				
				String tmp_id = "";
				String tmp_rd = "";
				String tmp = "";
				String rd = "";
				String strLine = "";
				
				//--------Get ID And ReferenceID---------------------
				int i = id.indexOf(',');
				
				// 'ID,REF' is split into two trimmed keys; without a comma the reference stays
				// empty and the whole argument is the ID.
				if (i != -1) {
					rd = id.substring(i+1,id.length()).trim();
					id = id.substring(0,i).trim();
					i=0;
				}
				
				array_tmp = new ArrayList();
				while ((strLine = br.readLine()) != null) {
					tmp = strLine.toString();
					if(!tmp.trim().equals("")){
						if(id.trim().equals("") && rd.equals("")){
							array_tmp.add(tmp);
						}
						else{
							// ID is characters 0 to 15 and reference 31 to 35, both upper-cased,
							// while the search keys are not. Keys must therefore already be
							// upper-case to match, and a non-blank line shorter than 36 characters
							// throws and makes the whole result null.
							tmp_id = tmp.substring(0,16).trim().toUpperCase();
							tmp_rd = tmp.substring(31,36).trim().toUpperCase();
							
							// A line is kept when the reference matches and no ID was given, when
							// the ID matches and no reference was given, or when both match.
							if((id.trim().equals("") && rd.equals(tmp_rd)) || (id.equals(tmp_id) && rd.equals("")) || (id.equals(tmp_id) && rd.equals(tmp_rd))){
								array_tmp.add(tmp);
							}
						}
					}
				}
				//-----------------------------------------------------------------------------------------
				result = new Object[array_tmp.size()][7];
				
				// Only lines longer than 42 characters fill a row. index counts only those, so
				// rows for shorter matches stay null at the end of the grid. Fields: 0 to 15
				// (trimmed), 16, 17 to 24, 25 to 30, 31 to 35, 36 to 39 and 40 to 41.
				for(i=0;i < array_tmp.size();i++){
					if(array_tmp.get(i).toString().length() > 42){
						try{result[index][0] = (array_tmp.get(i).toString()).substring(0,16).trim();}catch(Exception e){}
						try{result[index][1] = (array_tmp.get(i).toString()).substring(16,17);}catch(Exception e){}
						try{result[index][2] = (array_tmp.get(i).toString()).substring(17,25);}catch(Exception e){}
						try{result[index][3] = (array_tmp.get(i).toString()).substring(25,31);}catch(Exception e){}
						try{result[index][4] = (array_tmp.get(i).toString()).substring(31,36);}catch(Exception e){}
						try{result[index][5] = (array_tmp.get(i).toString()).substring(36,40);}catch(Exception e){}
						try{result[index][6] = (array_tmp.get(i).toString()).substring(40,42);}catch(Exception e){}
						index++;
					}
				}
			}catch (FileNotFoundException e) {
				result = null;
			} catch (IOException e) {
				result = null;
			} catch (Exception e){
				result = null;
			} finally {
				try {
					if (fIn != null) 
						fIn.close();
				}catch (Exception e){}
				try {
					if (dIn != null) 
						dIn.close();
				}catch (Exception e){}
				try {
					if (br != null) 
						br.close();
				}catch (Exception e){}
			}
		}
		return result;
	}
	
	/**
	 * Write IDs File
	 */
	public synchronized boolean writeIDsFile(String path, String fileName,Object obj[][]){
		// Writes a grid such as readCSVFileToIDsFile returns as binary ID records in fileName
		// beside path. Each row becomes a '$', the FormatFileID detail bytes, the template from
		// getFingerToByte, the card bytes, then a two-hex-digit CRC, '#' and LabelUtil.endline.
		FileOutputStream fOut = null;
		boolean result = true;
		// As in readIDsFileToCSVFile, the last segment of path is dropped so the new file lands in
		// the same folder.
		String[] sub_path = path.replace("\\", ",").replace("/", ",").split(",");
		String pathName="";
		for(int j=0; j<sub_path.length-1; j++){
			pathName+=sub_path[j]+"\\";
		}
		path = FileUtility.localPath(pathName + fileName);
		File ftext = new File(path);
		String crc ="";
		if (!ftext.exists()){
			try {
				ftext.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		try {
			fOut = new FileOutputStream(path,false);
			// One FormatFileID is reused for every row, so a field missing from a shorter row
			// keeps the previous row's value.
			FormatFileID empObj = new FormatFileID();
			for(int j=0;j < obj.length;j++){
				if(obj.length > 0){
					for(int k=0;k < obj[j].length;k++){
						if(k==0){
							empObj.setIdCard(obj[j][k].toString());
						}else if(k==1){
							empObj.setIdName(obj[j][k].toString());								
						}else if(k==2){
							empObj.setIssue(obj[j][k].toString());								
						}else if(k==3){
							empObj.setPinCode(obj[j][k].toString());
						}else if(k==4){
							empObj.setStartDate(obj[j][k].toString());
						}else if(k==5){
							empObj.setExpireDate(obj[j][k].toString());
						}else if(k==6){
							empObj.setDateData(obj[j][k].toString());
						}else if(k==7){
							empObj.setStartTime(obj[j][k].toString());
						}else if(k==8){
							empObj.setExpireTime(obj[j][k].toString());
						}else if(k==9){
							empObj.setUseFinger(obj[j][k].toString());
						}else if(k==10){
							String snCard = obj[j][k].toString();
							// A 14-character serial is split 8, 2 and 4 into SNCard, Blank1 and
							// Blank2 with LenSNCard 1, undoing the 8+2+4 hex join in
							// writeTPLFromDownloadIDTable. Any other length goes whole into SNCard
							// with LenSNCard 0.
							if (snCard.length()==14) {
								empObj.setSNCard(snCard.substring(0, 8));
								empObj.setBlank1(snCard.substring(8, 10));
								empObj.setBlank2(snCard.substring(10,14));
								empObj.setLenSNCard("1");
							}else{
								empObj.setSNCard(snCard);
								empObj.setBlank1("");
								empObj.setBlank2("");
								empObj.setLenSNCard("0");
							}
						}else if(k==11){
							empObj.setUseSNCard(obj[j][k].toString());	
						}else if(k==12){
							empObj.setTimeCode1(obj[j][k].toString());	
						}else if(k==13){
							empObj.setTimeCode2(obj[j][k].toString());	
						}
					}
					// Every written row has all three Update flags set to 1, whatever the grid
					// held.
					empObj.setUpdateMU("1");
					empObj.setUpdateCRU1("1");
					empObj.setUpdateCRU2("1");
				}
				if(empObj!=null){
					byte [] b_soh = "$".getBytes();
					for(int k=0; k < b_soh.length; k++){
						try{
							// write(int) keeps only the low eight bits, so masking with 0xff just
							// maps the signed byte to 0 to 255. A failed byte write is swallowed
							// and the loop goes on.
							fOut.write(b_soh[k] & 0xff);
						}catch(IOException e){}
					}
					
					byte [] byte_detailID = empObj.GetDataAddIDTableFile();
					for(int k=0; k < byte_detailID.length; k++){
						try{
							fOut.write(byte_detailID[k] & 0xff);						
						}catch(IOException e){}
					}

					// The template is read again from the TPL folder for each row. When no valid
					// TPL file exists, getFingerToByte returns '*' filler of the same length, so
					// every record keeps a fixed size.
					empObj.setTemplate(this.getFingerToByte(empObj.getIdCard().trim()));
					
					byte [] byte_template = empObj.getTemplate();
					for(int k=0; k < byte_template.length; k++){
						try{
							fOut.write(byte_template[k] & 0xff);									
						}catch(IOException e){}
					}
						
					byte [] byte_detailCard = empObj.GetDetails_CARD();
					for(int k=0; k < byte_detailCard.length; k++){
						try{
							fOut.write(byte_detailCard[k] & 0xff);									
						}catch(IOException e){}
					}
					
					// The CRC covers the detail, template and card bytes, but not the '$' or the
					// trailer.
					crc = StringUtil.getCrcASCII(byte_detailID, byte_template, byte_detailCard);
					b_soh = (crc+"#"+LabelUtil.endline).getBytes();
					for(int k=0; k < b_soh.length; k++){
						try{
							fOut.write(b_soh[k] & 0xff);
						}catch(IOException e){}
					}
				} 
			}
		} catch (FileNotFoundException e) {
			// Write errors are swallowed per byte, so false comes only from opening the stream or
			// from other exceptions, such as a null cell in obj.
			result = false;
		} catch (Exception e){
			result = false;
		}finally{
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {}
		}
		return result;
	}
	
	/**
	 * Write IDFile
	 */
	public synchronized boolean writeIDDownloadToFile(String path, String fileName, String data){
		// Encodes data with LabelUtil.fontThaiByte and replaces fileName in path; false when the
		// charset is unsupported or the write fails.
		boolean result = false;
	
	    try {
			if(FileUtility.writeDataToFileOnReplace(path,fileName,data.getBytes(LabelUtil.fontThaiByte))){
			    result = true;
			}    
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Write UploadID Table File
	 */
	public synchronized boolean writeDataToUploadID(String subClient, byte[] data){
		// Replaces ID.IDS in the client's ID subfolder under pathDATA; null data returns false
		// before any file is touched.
		boolean result = false;
		if(data == null)return result;
		result = FileUtility.writeDataToFileOnReplace(this.getPathDATA()+subClient+"\\ID","ID.IDS",data);
		return result;
	}
	
	/**
	 * Write Data To Config File 
	 */
	public synchronized boolean writeDataToConfig(String data){
		// Replaces the config data file that readDataFormat reads; null data returns false without
		// writing.
		boolean result = false;
		if(data == null)return result;
		result = FileUtility.writeDataToFileOnReplace(this.getPathConfig(),LabelUtil.fileConfigData,data);
		return result;
	}
	
	/**
	 * Write Data To CFG File 
	 */
	public synchronized boolean writeDataToCFGFile(String subClient,String fileName, byte[] data){
		boolean result = false;
		if(data == null)return result;
		result = FileUtility.writeDataToFileOnReplace(this.getPathDATA()+subClient,fileName,data);
		return result;
	}
	
	/**
	 * Write Data To CFG File 
	 */
	public synchronized boolean writeDataToCFGFile(String subClient, String fileName, String data){
		// String variant of the method above; FileUtility's String overload turns the text into
		// bytes.
		boolean result = false;
		if(data == null)return result;
		result = FileUtility.writeDataToFileOnReplace(this.getPathDATA()+subClient,fileName,data);
		return result;
	}
	
	/**
	 * Check and Delete CFG File 
	 */
	public synchronized boolean checkAndDeleteCFGFile(String subClient, String fileName){
		return checkDirectoryAndDeleteFile(this.getPathDATA()+subClient,fileName);
	}
	
	/**
	 * Check and Delete CFG File 
	 */
	public synchronized boolean checkAndDeleteCFGFile(String subClient, String fileName, String subDir){
		return checkDirectoryAndDeleteFile(this.getPathDATA()+subClient+"\\"+subDir,fileName);
	}
	
	/**
	 * Check and Delete CFG File Extension
	 */
	public synchronized boolean checkAndDeleteCFGFileExtension(String subClient, String subDir, String extension){
		// The trailing backslash makes the folder itself the target; FileUtility deletes every
		// file with the given extension inside it.
		String path = FileUtility.makeDirectory(this.getPathDATA()+subClient+"\\"+subDir+"\\");
		return FileUtility.deleteFileExtension(new File(path), extension);
	}
	
	/**
	 * Check and Delete CFG File All
	 */
	public synchronized boolean checkAndDeleteCFGFileAll(String subClient, String subDir){
		String path = FileUtility.makeDirectory(this.getPathDATA()+subClient+"\\"+subDir+"\\");
		return FileUtility.deleteAllFile(new File(path));
	}
	
	/**
	 * Copy Data to Config File
	 */
	public synchronized boolean copyDataToConfig(String subClient, String fileName){
		// Copies a shared file from the top of pathDATA into the client's subfolder under the same
		// name, replacing the old copy: <pathDATA>X.CFG goes to <pathDATA><subClient>\X.CFG.
		boolean result = false;
		String path = this.getPathDATA();
		String srcFname = path + fileName; //Source file name
		String trgFname = path + subClient + "\\"; //Target file name
		
		result = readWriteFile(srcFname,trgFname,fileName);	
		return result;
	}

	/**
	 * Write TPL From Download ID Table
	 */
	public synchronized boolean writeTPLFromDownloadIDTable(String path){
		// Splits the downloaded ID.IDS in path into one TPL file per ID that has a template, and
		// appends one line per record to two temp files that readIDFile later reads. Unlike
		// readIDsFileToCSVFile, the record size comes from isSecuGen, not from the file length, so
		// the flag must match the file.
		boolean result = false;
		InputStream is = null;
		int i = 0;
		byte []arrName = null;
		byte []arrTemplate = null;							//Template File
		byte []arrTemplate1 = null;							//Template File 1
		byte []arrTemplate2 = null;							//Template File 2
		byte []arrDataUpdate = null;						//Data Update (TPL)
		byte []arrUseFinger = null;
		byte []arrTPL = null;								//ID + Template File
		byte []tmp = null;
		int st = 0, et = 0;
		int loop = 0, lengthStr = 0;
		int total = 0;
		byte []arrID = null;
		byte []arrIssue = null;
		byte []arrPinCode = null;
		byte []arrStDate = null;
		byte []arrExDate = null;
		byte []arrDateTime = null;
		byte []arrStTime = null;
		byte []arrExTime = null;
		byte []arrRd1 = null;
		byte []arrRd2 = null;
		byte []arrSerialCard = null;	
		byte []arrUseMapCard = null;
		byte []arrSt = null;
		byte []arrEx = null;
		int lenDataSg=0;
		int posTplSg=0;
		int sub_count=0;
		byte [] fileContent = null;
		String id="";
		
		path = FileUtility.checkBackSlash(path);
		String fileName = path + "ID.IDS";
		
		try {
			File file = new File(fileName);
			long fileLength = file.length();
			
			if (fileLength > Integer.MAX_VALUE) {
				System.out.println("[WriteTPLFromDownloadIDTable] Error -->  " + fileName +" File is too large");
			}else{
				is = new FileInputStream(file);
				fileContent = new byte[(int)file.length()];
				
				is.read(fileContent);
				// Both temp files are removed first, because the loop below only appends to them
				// through writeDataToFile.
				checkDirectoryAndDeleteFile(path, LabelUtil.fileTmpTemplate);
				checkDirectoryAndDeleteFile(path, LabelUtil.fileTmpEmp);
				
				String tmp_template = "";
				String tmp_data = "";
				String name = "";
				String tmp_serial = "";
				
				lenDataSg = 0;
				posTplSg = 0;
				if(isSecuGen){
					lenDataSg = 866;
					posTplSg = 433;
				}
				st = 0; total = 900+lenDataSg; sub_count = 0;
				lengthStr = fileContent.length;
				// Integer division drops any trailing partial record, as in the CSV export.
				loop = (int)(lengthStr/total);
				et = total;
				int haveTPL = 0;
				
				for(i=0;i < loop;i++){
					boolean isHaveTPL = false;
					arrID = new byte[16];
					arrIssue = new byte[2];
					arrPinCode = new byte[4];
					arrStDate = new byte[8];
					arrExDate = new byte[8];
					arrRd1 = new byte[2];
					arrRd2 = new byte[2];
					arrDateTime = new byte[14];
					arrUseMapCard = new byte[1];
					arrSerialCard = new byte[4];	
					arrStTime = new byte[4];
					arrExTime = new byte[4];
					arrSt = new byte[arrStDate.length+arrStTime.length];
					arrEx = new byte[arrExDate.length+arrExTime.length];
					arrName = new byte[32];
					arrTemplate1 = new byte[1];
					arrTemplate2 = new byte[1];
					arrDataUpdate = new byte[14];
					arrUseFinger = new byte[1];
					arrTemplate = new byte[786+lenDataSg];
					arrTPL = new byte[arrID.length + arrTemplate.length];
					tmp = new byte[total];
					byte [] arrBlank1 = new byte[1];
					byte [] arrBlank2 = new byte[2];
					byte [] arrQuanlity = new byte[1];
					
					try{
						System.arraycopy(fileContent, st, tmp, 0, tmp.length);
						//-----Find ID--------------
						sub_count =4;
						System.arraycopy(tmp, sub_count, arrID, 0, arrID.length);
						id = new String(arrID);
						sub_count+= arrID.length;
						//-----Find Issue--------------------------------------------
						System.arraycopy(tmp, sub_count, arrIssue, 0, arrIssue.length);			
						sub_count += arrIssue.length;
						//-----Find PinCode------------------------------------------
						System.arraycopy(tmp, sub_count, arrPinCode, 0, arrPinCode.length);
						sub_count+= arrPinCode.length;
						//-----Find StartDate------------------------------------------
						System.arraycopy(tmp, sub_count, arrStDate, 0, arrStDate.length);
						sub_count+= arrStDate.length;
						//-----Find ExpireDate----------------------------------------
						System.arraycopy(tmp, sub_count, arrExDate, 0, arrExDate.length);
						sub_count+= arrExDate.length;
						//-----Find RD1------------------------------------------------
						System.arraycopy(tmp, sub_count, arrRd1, 0, arrRd1.length);
						sub_count+= arrRd1.length;
						//-----Find RD2----------------------------------------------
						System.arraycopy(tmp, sub_count, arrRd2, 0, arrRd2.length);
						sub_count+= arrRd2.length;
						//-----Find DateTime-----------------------------------------
						System.arraycopy(tmp, sub_count, arrDateTime, 0, arrDateTime.length);
						// Skips DateTime and the template with 15 extra bytes, one less than
						// readIDsFileToCSVFile, so Blank1 at 847 (1713 wide) is read just before
						// the Name.
						sub_count+= arrTemplate.length+15;
						
						//-----Find Blank1-----------------------------------------
						System.arraycopy(tmp, sub_count, arrBlank1, 0, arrBlank1.length);
						sub_count+= arrBlank1.length;
						
						//-----Find Name----------------------------------------------
						System.arraycopy(tmp, sub_count, arrName, 0, arrName.length);
						sub_count+= arrName.length;
						//-----Find UseMapCard--------------------------------------------
						System.arraycopy(tmp, sub_count, arrUseMapCard, 0, arrUseMapCard.length);
						sub_count+= arrUseMapCard.length;
						//-----Find SerialCard--------------------------------------------
						System.arraycopy(tmp, sub_count, arrSerialCard, 0, arrSerialCard.length);
						sub_count+= arrSerialCard.length;
						//-----Find StartTime-----------------------------------------
						System.arraycopy(tmp, sub_count, arrStTime, 0, arrStTime.length);
						sub_count+= arrStTime.length;
						//-----Find ExpireTime----------------------------------------
						System.arraycopy(tmp, sub_count, arrExTime, 0, arrExTime.length);
						// ExpireTime ends at 892, so Blank2 is the two bytes at 893 and 894.
						sub_count+= arrExTime.length;
						
						//-----Find Blank2-----------------------------------------
						System.arraycopy(tmp, sub_count, arrBlank2, 0, arrBlank2.length);
						
						//-----Find StDate + StTime------------------------------------
						System.arraycopy(arrStDate, 0, arrSt, 0, arrStDate.length); 
						System.arraycopy(arrStTime, 0, arrSt, arrStDate.length, arrStTime.length);
						//-----Find ExDate + ExTime------------------------------------
						System.arraycopy(arrExDate, 0, arrEx, 0, arrExDate.length); 
						System.arraycopy(arrExTime, 0, arrEx, arrExDate.length, arrExTime.length);
						
						//--------------- Biometrics ----------------------------
						//-----Find Template-------------------------------------------
						System.arraycopy(tmp, 60, arrTemplate, 0, arrTemplate.length); 
						String arrTemplateStr = new String(arrTemplate);

						//-----Find UseFinger-----------------------------------------
						String padTPL = StringUtil.padStr("",786+lenDataSg,'*',true);
						System.arraycopy(tmp, tmp.length-54, arrUseFinger, 0, arrUseFinger.length);
						
						// Only a template that is not all '*' is written to a TPL file, and only
						// then are the TPL1, quality, TPL2 and DataUpdate bytes copied.
						if (!arrTemplateStr.equals(padTPL)) {
							haveTPL++;
							isHaveTPL = true;
							
							System.arraycopy(arrID, 0, arrTPL, 0, arrID.length);
							System.arraycopy(arrTemplate, 0, arrTPL, arrID.length, arrTemplate.length);
							
							//-----Find TPL1----------------------------------------------
							System.arraycopy(arrTemplate, 1, arrTemplate1, 0, arrTemplate1.length);
							//-----Find quantity----------------------------------------------
							System.arraycopy(arrTemplate, 386+posTplSg, arrQuanlity, 0, arrQuanlity.length);
							//-----Find TPL2----------------------------------------------
							System.arraycopy(arrTemplate, 387+posTplSg, arrTemplate2, 0, arrTemplate2.length);
							//-----Find Data Update---------------------------------------
							System.arraycopy(arrTemplate, arrTemplate.length-14, arrDataUpdate, 0, arrDataUpdate.length);
							
							// The write result is ignored; the record's temp lines are still
							// produced.
							writeByteArrayToTPL(arrTPL,id,this.getPathTPL());
						}
					}catch(Exception e){
						System.out.println("[WriteTPLFromDownloadIDTable] Can't substring data --: " + e.getMessage());
					}
					
					// Moving to the next record and writing the lines happen outside the try, so a
					// record whose parse failed still yields lines built from whatever its fresh
					// buffers hold.
					st = et; et = et + total; 
					tmp_template = ""; tmp_data = "";
					
					name = new String(arrName,LabelUtil.fontThaiByte).trim();
					
					// The ID is written untrimmed, with its 16-byte padding.
					tmp_template = new String(arrID) +","+name+",";
					if(isHaveTPL){
						// Template line: ID, name, UseFinger, TPL1, TPL2, DataUpdate. Without a
						// template the last three are '-', which readIDFile turns into 0 and '-'.
						tmp_template+=new String(arrUseFinger)+","+new String(arrTemplate1).trim()+","+new String(arrTemplate2)+","+ new String(arrDataUpdate);
					}
					else{
						tmp_template+=new String(arrUseFinger)+","+ "-,-,-,";
					}
					tmp_template+=LabelUtil.endline;
					FileUtility.writeDataToFile(path,LabelUtil.fileTmpTemplate,tmp_template.getBytes(LabelUtil.fontThaiByte));

					tmp_data = new String(arrID) +","+name+",";
					tmp_data += new String(arrIssue).trim()+",";
					tmp_data += new String(arrPinCode).trim()+",";
					// Start and expiry are the 8-byte date joined with the 4-byte time, 12
					// characters each.
					tmp_data += new String(arrSt).trim()+",";
					tmp_data += new String(arrEx).trim()+",";
					tmp_data += new String(arrRd1).trim()+",";
					tmp_data += new String(arrRd2).trim()+",";
					tmp_data += new String(arrDateTime).trim()+",";
					
					tmp_serial = new String(arrSerialCard);
					// A serial of four asterisks becomes '-'; otherwise the four bytes are written
					// as 8 hex digits.
					if(tmp_serial.trim().equals("****"))tmp_serial = "-";
					else tmp_serial = StringUtil.byteToHex(arrSerialCard);
					
					String Quanlity2 = new String (arrQuanlity);//check if quantity =1 then get Blank1 and Blank2
					// When the quality byte is '1', Blank1 and Blank2 are appended, giving 14 hex
					// digits that writeIDsFile splits again 8, 2 and 4. The byte is only copied
					// when a template was present; otherwise it stays zero and nothing is
					// appended.
					if(Quanlity2.equals("1")){
						tmp_serial += StringUtil.byteToHex(arrBlank1);
						tmp_serial += StringUtil.byteToHex(arrBlank2);
					}
					// The serial is upper-cased whichever hex form byteToHex returned.
					tmp_data+=tmp_serial.toUpperCase()+",";
					tmp_data+= new String(arrUseMapCard).trim();
					tmp_data+=LabelUtil.endline;
					FileUtility.writeDataToFile(path,LabelUtil.fileTmpEmp,tmp_data.getBytes(LabelUtil.fontThaiByte));
				}
				// true means the file was read through; failed records only printed messages.
				result = true;
			}
		} catch (FileNotFoundException e) {
			System.out.println("[WriteTPLFromDownloadIDTable] Error -->  "+e.getMessage());
			result = false;
		} catch (IOException e) {
			System.out.println("[WriteTPLFromDownloadIDTable] Error -->  "+e.getMessage());
			result = false;
		} catch (Exception e){
			System.out.println("[WriteTPLFromDownloadIDTable] Error -->  "+e.getMessage());
			result = false;
		}finally{
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {}
		}
		
		return result;
	}
	
	/**
	 * Write Byte array data to file TPL
	 */
	public synchronized boolean writeByteArrayToTPL(byte[] byteArray, String id, String pathTPL){
		// Writes the TPL file for id under pathTPL, deleting any old copy first. Lengths 802 and
		// 1668 are written as they are. For 891 and 1757, bytes 16 to 55 are left out: the 16-byte
		// ID is kept plus 786 or 1652 bytes from offset 56. Any other length leaves an empty file
		// and still returns true.
		boolean result = false;
		FileOutputStream fOut = null;
		
		try {
			String fileName = pathTPL + id.trim() + ".DAT";
			File ftext = new File(fileName);
			
			// If the delete fails, the file still exists, fOut stays null, and the first write
			// throws a NullPointerException, so false is returned.
			if (ftext.exists()) {
				ftext.delete();
			}
			
			if (!ftext.exists()) {
				ftext.createNewFile();
				fOut = new FileOutputStream(fileName, true);
			}
			
			// 802 is 16+786 and 1668 is 16+1652, the two finished TPL sizes that getFingerToByte
			// accepts.
			if(byteArray.length == 802 || byteArray.length == 1668 ){
				for(int i=0; i < byteArray.length; i++){
					fOut.write(byteArray[i]); 
				}
			}else if(byteArray.length==891){
				// Example for 891 bytes: 0 to 15 and 56 to 841 are copied, giving 16+786 = 802
				// bytes.
				int len = 786;
				byte[] arrTemplate = new byte[16+len];
				System.arraycopy(byteArray, 0, arrTemplate, 0, 16);
				System.arraycopy(byteArray, 56, arrTemplate, 16, len);
				for(int i=0; i < arrTemplate.length; i++){
					fOut.write(arrTemplate[i]);
				}
			}
			else if(byteArray.length==1757){
				int len = 1652;// 786 + SecuGen data length
				byte[] arrTemplate = new byte[16+len];
				System.arraycopy(byteArray, 0, arrTemplate, 0, 16);
				System.arraycopy(byteArray, 56, arrTemplate, 16, len);
				for(int i=0; i < arrTemplate.length; i++){
					fOut.write(arrTemplate[i]);
				}
			}
			result = true;
		}catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		} catch (Exception e){
			result = false;
		}finally{
			try {
				if (fOut != null)
					fOut.close();
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 *  Write ID Table to ID.IDS file
	 */
	public synchronized boolean writeUploadIDTable(ArrayList<FormatFileID> dataUploadIDArr){
		// Rebuilds <pathDATA>ID.IDS from a FormatFileID list with the same '$', detail, template,
		// card and CRC framing as writeIDsFile. The old file is deleted first, so a null list
		// leaves no file and returns true; null list entries are skipped.
		boolean result = true;
		
		String path = this.getPathDATA();
		String fName = "ID.IDS";
		String fileName = path + fName;
		
		checkDirectoryAndDeleteFile(path, fName);
		
		if(dataUploadIDArr != null){
			File ftext = new File(fileName);

			if (!ftext.exists()){
				try {
					ftext.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}
			
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(fileName,false);
				FormatFileID empObj = null;
				
				for(int i=0;i<dataUploadIDArr.size();i++){
					empObj = dataUploadIDArr.get(i);
						
					if(empObj!=null){
						byte [] b_soh = "$".getBytes();
						for(int k=0; k < b_soh.length; k++){
							try{
								fOut.write(b_soh[k] & 0xff);
							}catch(IOException e){}
						}
						
						byte [] byte_detailID = empObj.GetDataAddIDTableFile();
						for(int k=0; k < byte_detailID.length; k++){
							try{
								fOut.write(byte_detailID[k] & 0xff);						
							}catch(IOException e){}
						}

						// This replaces the template inside the caller's own objects with whatever
						// getFingerToByte finds now, so the list is changed after the call.
						empObj.setTemplate(this.getFingerToByte(empObj.getIdCard().trim()));
						
						byte [] byte_template = empObj.getTemplate();
						for(int k=0; k < byte_template.length; k++){
							try{
								fOut.write(byte_template[k] & 0xff);									
							}catch(IOException e){}
						}
							
						byte [] byte_detailCard = empObj.GetDetails_CARD();
						for(int k=0; k < byte_detailCard.length; k++){
							try{
								fOut.write(byte_detailCard[k] & 0xff);									
							}catch(IOException e){}
						}
						
						String crc = StringUtil.getCrcASCII(byte_detailID, byte_template, byte_detailCard);
						b_soh = (crc+"#"+LabelUtil.endline).getBytes();
						for(int k=0; k < b_soh.length; k++){
							try{
								fOut.write(b_soh[k] & 0xff);
							}catch(IOException e){}
						}
					}
				}
				result = true;
			} catch (FileNotFoundException e) {
				result = false;
			} catch (Exception e){
				result = false;
			}finally{
				try {
					if (fOut != null)
						fOut.close();
				} catch (IOException e) {}
			}
		}
		
		return result;
	}
	
	/**
	 * Remove File ID 
	 */
	public synchronized boolean removeFileID(){
		// Returns false both when ID.IDS is absent and when the delete fails.
		boolean result = false;
		File file = new File(this.getPathDATA()+"ID.IDS");
		if (file.exists()) {
			result = file.delete();
		}
		return result;
	}
	
	/**
	 * Get Crc of ID, template and card data, writing each step to a debug file
	 */
	public synchronized String getCrcASCIIDebug(byte[] byte_id ,byte[] byte_template, byte[] byte_card){
		// XORs every byte of the ID, template and card arrays into one checksum and returns it as
		// two upper-case hex digits. Each ID step is traced to debug_server.txt in the working
		// folder, which is overwritten on each call.
		String result = null;
		FileOutputStream fOut = null;
		PrintStream pStream = null;
		char crc = 0x000;
		
		try {
			String fileName = this.getCurPath()+"debug_server.txt";
			
			File ftext = new File(fileName);
			if (!ftext.exists()){
				ftext.createNewFile();
			}
			
			fOut = new FileOutputStream(fileName,false);
			pStream = new PrintStream(fOut);
			
			// Starts from the first ID byte and XORs in the rest; an empty or null byte_id throws,
			// the exception is swallowed, and null is returned.
			crc = (char)(byte_id[0] & 0xff);
			for(int j=1; j < byte_id.length; j++){
				pStream.print(j + " : " + Integer.toHexString(crc).toUpperCase()+" ^= "+Integer.toHexString((char)(byte_id[j] & 0xff)).toUpperCase());
				crc ^= (char)(byte_id[j] & 0xff);
				pStream.println(" = " + Integer.toHexString(crc).toUpperCase());
			}
			
			// A null template is simply skipped; a null card array throws and also gives null.
			if (byte_template != null) {
				for(int j=0; j < byte_template.length; j++){
					crc ^= (char)(byte_template[j] & 0xff);
				}	
			}
			for(int j=0; j < byte_card.length; j++){
				crc ^= (char)(byte_card[j] & 0xff);
			}
			
			// XOR of values 0 to 255 stays within 0 to 255, so this cast changes nothing; a single
			// hex digit is padded below. Example: 0x31 ^ 0x32 = 0x03, returned as '03'.
			crc = (char)((byte)crc & 0xff);
	
			result = Integer.toHexString(crc).toUpperCase();

			if(result.length() == 1){
				result = "0" + result;
			}
			pStream.println("CRC = "+result);
			
		} catch (IOException e) {}
		catch (Exception e) {
		} finally {
			try {
				if (fOut != null){
					fOut.close();
				}
			} catch (Exception e) {}
			
			try {
				if (pStream != null){
					pStream.close();
				}
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * Get Crc of a string, writing each step to a debug file
	 * @param data
	 */
	public synchronized String getCrc(String data){
		// String version of the XOR checksum: every char of data is folded in, each step traced to
		// debug_server.txt. Null or empty data throws inside the try and returns null.
		String result = null;
		FileOutputStream fOut = null;
		PrintStream pStream = null;
		char crc = 0x000;
		
		try {
			String fileName = this.getCurPath()+"debug_server.txt";
			
			File ftext = new File(fileName);
			if (!ftext.exists()){
				ftext.createNewFile();
			}
			
			fOut = new FileOutputStream(fileName,false);
			pStream = new PrintStream(fOut);
			
			char[] tmp = new char[data.length()];
			data.getChars(0,data.length(),tmp,0);
			
			// Example: 'AB' gives 0x41 ^ 0x42 = 0x03, returned as '03'.
			crc = tmp[0];
			pStream.println("0_" + Integer.toHexString(crc).toUpperCase());
			
			for(int j=1; j < data.length(); j++){
				pStream.print(j + "_" + Integer.toHexString(crc).toUpperCase()+" ^ "+Integer.toHexString(tmp[j]).toUpperCase()+" => ");
				crc ^= tmp[j];
				pStream.println(Integer.toHexString(crc).toUpperCase());
			}
			
			// For chars above 0xFF the byte cast keeps only the low eight bits, so the result is
			// always two hex digits.
			crc = (char)((byte)crc & 0xff);
	
			result = Integer.toHexString(crc).toUpperCase();

			if(result.length() == 1){
				result = "0" + result;
			}
			
			pStream.println("CRC = "+result);
			
		} catch (IOException e) {}
		catch (Exception e) {
		} finally {
			try {
				if (fOut != null){
					fOut.close();
				}
			} catch (Exception e) {}
			
			try {
				if (pStream != null){
					pStream.close();
				}
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * Get Finger To Byte
	 */
	public synchronized byte[] getFingerToByte(String idcard){
		// Returns the 786-byte (1652 wide) template for idcard, taken from offset 16 of its TPL
		// file, only when the file is exactly 802 (1668) bytes and its first 16 bytes, trimmed,
		// equal the trimmed idcard. Otherwise it returns '*' filler, which the readers treat as no
		// template.
		int lenDataSg=0;
		if(isSecuGen){
			lenDataSg=866;//length data TPL
		}
		
		byte [] arrTemplate = new byte[786+lenDataSg];
		String path,fileName,result;
		byte [] b_array;
		boolean ckTemplate = false;
		InputStream in = null;
		
		try {
			idcard = idcard.trim();
			path = this.getPathTPL();
			fileName = idcard + ".DAT";
			
			if(FileUtility.checkFileExists(path,fileName)){
				File file = new File(path+fileName);
				// The exact size check rejects a TPL file written for the other module width,
				// printing 'Finger Mismatch' instead.
				if(file.length()==802+lenDataSg) {
					in = new FileInputStream(file);

					byte[] fileContent = new byte[(int)file.length()];
					in.read(fileContent);
					byte[]idTemplate = new byte[16];
					System.arraycopy(fileContent, 0, idTemplate, 0, idTemplate.length);
					String StrID=new String(idTemplate).trim();
					// The ID stored inside the file must match too, so a file renamed to another
					// ID is rejected.
					if(StrID.equals(idcard)){
						System.arraycopy(fileContent, 16, arrTemplate, 0, arrTemplate.length);
						ckTemplate = true;
					}else{
						System.out.println(fileName+" Finger IDCard Mismatch "+this.getModuleFMsg());
					}
				}
				else{
					System.out.println(fileName+" Finger Mismatch "+this.getModuleFMsg());
				}
			}
			else{
				System.out.println(fileName+" Finger File Not Found "+this.getModuleFMsg());
			}
			
			// An IOException while reading skips this block, so the array then comes back as zeros
			// rather than '*' filler.
			if(!ckTemplate){
				result = StringUtil.padStr("",786+lenDataSg,'*',true);
				b_array = null;
				try {
					b_array = result.getBytes(LabelUtil.fontThaiByte);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				for(int j=0; j < b_array.length; j++){
					arrTemplate[j] = b_array[j];
				}
			}
		}catch (IOException e) {
			System.out.println("FileIOManager getFingertoString error : "+e.getMessage());
		}finally{
			try {
				if (in != null) 
					in.close();
			}catch (Exception e){}
		}
		return arrTemplate;
	}
	
	/**
	 * Get Finger
	 */
	public synchronized ArrayList<String> getFinger(String pathTPL, String idcard){
		// Reads pathTPL plus idcard.DAT and, if it is exactly 802 (1668) bytes, returns six
		// entries per call: for each of two fingers, a slot marker ('1' or '2', or '*' when the
		// finger byte is '*'), then the security byte and the finger byte. A missing file or wrong
		// length gives an empty list.
		String fileName;
		ArrayList<String> listItem=new ArrayList<String>();
		int byteRead = 0,lenDataSg=0,posTplSg=0;
		
		InputStream in = null;
		String result;
		if(isSecuGen){
			lenDataSg=866;
			posTplSg=433;
		}
		try {
			fileName = idcard.trim() + ".DAT";
			in = new FileInputStream(new File(pathTPL+fileName));
			result="";
			while((byteRead = in.read()) > -1){
				// Casting each byte value 0 to 255 to char gives one char per byte, so string
				// offsets equal file offsets.
				result+=(char)byteRead;
			}
			
			// First finger: security byte at 16 and finger byte at 17, the first two template
			// bytes.
			if(result.length()==802+lenDataSg){
				int posFinger = 16;
				String security1=result.substring(posFinger, posFinger+1);
				String finger1=result.substring(posFinger+1, posFinger+2);
				if(finger1.equals("*")) listItem.add(0,"*");
				else listItem.add(0,"1");
				listItem.add(1,security1);
				listItem.add(2,finger1);
				
				// Second finger: 402 is 16+386, the quality offset writeTPLFromDownloadIDTable
				// reads inside the template; with isSecuGen it moves to 835.
				posFinger = 402+posTplSg;
				String security2=result.substring(posFinger, posFinger+1);
				String finger2=result.substring(posFinger+1, posFinger+2);
				if(finger2.equals("*")) listItem.add(3,"*");
				else listItem.add(3,"2");
				listItem.add(4,security2);
				listItem.add(5,finger2);
			}
			else{
				System.out.println("Finger Error Len File : "+fileName+" Finger Mismatch "+this.getModuleFMsg());
			}
		} catch (IOException e) {
			System.out.println("FileIOManager getFinger Exception : "+e.getMessage());
		} finally{
			try {
				if (in != null) 
					in.close();
			}catch (Exception e){}
		}
		return listItem;
	}
	
	/**
	 * Get MasterCard
	 */
	public synchronized String getMasterCard(String path){
		// Returns characters 135 to 137 of MURD67.CFG in path, or null when the file can't be read
		// or is shorter than 138 characters.
		String result = null;
		path = FileUtility.checkBackSlash(path);
		String fileName = path + "MURD67.CFG";
		String tmp = FileUtility.readFileToString(fileName);
		
		if(tmp != null){
			try{result = tmp.substring(135,138);}catch(Exception e){}
		}

		return result;
	}
	
	/**
	 * Get Log User
	 */
	public synchronized String getLogUser(String command){
		// Builds the '[user] ' prefix for log lines; a null command throws. A user that was never
		// set prints as '[null] '.
		String result = null;
		
		// These six command codes take the login user; every other code uses the current user.
		if (command.equals("23") || command.equals("261") || command.equals("37") || command.equals("421") || command.equals("78") || command.equals("79")) {
			result = "[" + this.getUserLogin() + "] ";
		} else {
			result = "[" + this.getUserCurrent() + "] ";
		}
		return result;	
	}
	
	// Not synchronized; each getter it calls also creates a missing folder as a side effect.
	public void displayDirectory(){
		System.out.println("Path Current --> " + this.getCurPath());
		System.out.println("Path Config --> " + this.getPathConfig());
		System.out.println("File INI --> " + this.getFileINI());
		System.out.println("########### Initial Path ##########");
		System.out.println("Path DATA --> " + this.getPathDATA());
		System.out.println("Path TAF --> " + this.getPathTAF());
		System.out.println("Path TPL --> " + this.getPathTPL());
		System.out.println("Path LOG --> " + this.getPathLOG());
		System.out.println("Path ERR --> " + this.getPathERR());
		System.out.println("Path RAW --> " + this.getPathRAW());
		System.out.println("Path XML --> " + this.getPathXML());
		System.out.println("Path Import --> " + this.getPathImport());
		System.out.println("Path Export --> " + this.getPathExport());
		System.out.println("Path PHOTOS --> " + this.getPathPhotos());
		System.out.println("Path VIDEO --> " + this.getPathVideo());
		System.out.println("Path IMGSLIDE --> " + this.getPathImgSlide());
		System.out.println("Path SOUND --> " + this.getPathSound());
		System.out.println("###################################");
	}
	
	/**
	 * Method get server ip address specify
	 * @return
	 */
	public String getSpecifyServerIPAddress(boolean isDefaultLocalhost){
		// Returns the configured address formatted by StringUtil.formatIpAddr when
		// isSpecifyServerIPAddr is set; otherwise 'localhost' when isDefaultLocalhost is true, or
		// an empty string.
		String result = "";
		if(isSpecifyServerIPAddr()){
			result = StringUtil.formatIpAddr(this.getServerIPAddr());
		}else if(isDefaultLocalhost){
			result = "localhost";
		}
		return result;
	}
	
	/**
	 * Begin @Get/Set Method
	 */
	public String getCurPath(){
		// Fills curPath from user.dir plus a backslash when it is empty, and strips a final 'BIN\'
		// so that running from a BIN subfolder points at its parent: D:\App\BIN gives D:\App\. The
		// match is case-sensitive, so 'bin\' is kept.
		if (StringUtil.isEmpty(curPath)) {
			this.curPath = System.getProperty("user.dir")+"\\";
			if(this.curPath.substring(this.curPath.length()-4).equals("BIN\\")){
				this.curPath = this.curPath.substring(0,this.curPath.length()-4);
			}
		}
		// Normalised on every call, so a value given through setCurPath is also passed through
		// checkBackSlash.
		this.curPath = FileUtility.checkBackSlash(this.curPath);
		return curPath;
	}

	// Does not rebuild the folders derived from it; call initialDirectory afterwards if they
	// should follow the new base.
	public void setCurPath(String curPath) {
		this.curPath = curPath;
	}

	// Pattern shared by all folder getters: rebuild from curPath when empty, then pass through
	// makeDirectory on every call, storing what it returns. A set value also goes through this
	// step on its next read.
	public String getPathConfig() {
		if (StringUtil.isEmpty(pathConfig)) {
			this.pathConfig = this.getCurPath() + LabelUtil.dirINI;
		}
		this.pathConfig = FileUtility.makeDirectory(this.pathConfig);
		return pathConfig;
	}

	public void setPathConfig(String pathConfig) {
		this.pathConfig = pathConfig;
	}

	// Root for all per-client CFG, ID and temp files; callers append subClient and file names to
	// what this returns.
	public String getPathDATA() {
		if (StringUtil.isEmpty(pathDATA)) {
			this.pathDATA = this.getCurPath() + LabelUtil.dirDATA;
		}
		this.pathDATA = FileUtility.makeDirectory(this.pathDATA);
		return pathDATA;
	}

	public void setPathDATA(String pathDATA) {
		this.pathDATA = pathDATA;
	}

	public String getPathTAF() {
		if (StringUtil.isEmpty(pathTAF)) {
			this.pathTAF = this.getCurPath() + LabelUtil.dirTAF;
		}
		this.pathTAF = FileUtility.makeDirectory(this.pathTAF);
		return pathTAF;
	}

	public void setPathTAF(String pathTAF) {
		this.pathTAF = pathTAF;
	}

	public String getPathTPL() {
		if (StringUtil.isEmpty(pathTPL)) {
			this.pathTPL = this.getCurPath() + LabelUtil.dirTPL;
		}
		this.pathTPL = FileUtility.makeDirectory(this.pathTPL);
		return pathTPL;
	}

	public void setPathTPL(String pathTPL) {
		this.pathTPL = pathTPL;
	}

	public String getPathLOG() {
		if (StringUtil.isEmpty(pathLOG)) {
			this.pathLOG = this.getCurPath() + LabelUtil.dirLOG;
		}
		this.pathLOG = FileUtility.makeDirectory(this.pathLOG);
		return pathLOG;
	}

	public void setPathLOG(String pathLOG) {
		this.pathLOG = pathLOG;
	}

	public String getPathERR() {
		if (StringUtil.isEmpty(pathERR)) {
			this.pathERR = this.getCurPath() + LabelUtil.dirERR;
		}
		this.pathERR = FileUtility.makeDirectory(this.pathERR);
		return pathERR;
	}

	public void setPathERR(String pathERR) {
		this.pathERR = pathERR;
	}

	public String getPathRAW() {
		if (StringUtil.isEmpty(pathRAW)) {
			this.pathRAW = this.getCurPath() + LabelUtil.dirRAW;
		}
		this.pathRAW = FileUtility.makeDirectory(this.pathRAW);
		return pathRAW;
	}

	public void setPathRAW(String pathRAW) {
		this.pathRAW = pathRAW;
	}

	public String getPathXML() {
		if (StringUtil.isEmpty(pathXML)) {
			this.pathXML = this.getCurPath() + LabelUtil.dirXML;
		}
		this.pathXML = FileUtility.makeDirectory(this.pathXML);
		return pathXML;
	}

	public void setPathXML(String pathXML) {
		this.pathXML = pathXML;
	}

	public String getPathImport() {
		if (StringUtil.isEmpty(pathImport)) {
			this.pathImport = this.getCurPath() + LabelUtil.dirImport;
		}
		this.pathImport = FileUtility.makeDirectory(this.pathImport);
		return pathImport;
	}

	public void setPathImport(String pathImport) {
		this.pathImport = pathImport;
	}
	
	public String getPathExport() {
		if (StringUtil.isEmpty(pathExport)) {
			this.pathExport = this.getCurPath() + LabelUtil.dirExport;
		}
		this.pathExport = FileUtility.makeDirectory(this.pathExport);
		return pathExport;
	}

	public void setPathExport(String pathExport) {
		this.pathExport = pathExport;
	}
	
	public String getPathPhotos() {
		if (StringUtil.isEmpty(pathPhotos)) {
			this.pathPhotos = this.getCurPath() + LabelUtil.dirPhotos;
		}
		this.pathPhotos = FileUtility.makeDirectory(this.pathPhotos);
		return pathPhotos;
	}

	public void setPathPhotos(String pathPhotos) {
		this.pathPhotos = pathPhotos;
	}
	
	public String getPathVideo() {
		if (StringUtil.isEmpty(pathVideo)) {
			this.pathVideo = this.getCurPath() + LabelUtil.dirVideo;
		}
		this.pathVideo = FileUtility.makeDirectory(this.pathVideo);
		return pathVideo;
	}

	public void setPathVideo(String pathVideo) {
		this.pathVideo = pathVideo;
	}
	
	public String getPathImgSlide() {
		if (StringUtil.isEmpty(pathImgSlide)) {
			this.pathImgSlide = this.getCurPath() + LabelUtil.dirImgSlide;
		}
		this.pathImgSlide = FileUtility.makeDirectory(this.pathImgSlide);
		return pathImgSlide;
	}

	public void setPathImgSlide(String pathImgSlide) {
		this.pathImgSlide = pathImgSlide;
	}
	
	public String getPathSound() {
		if (StringUtil.isEmpty(pathSound)) {
			this.pathSound = this.getCurPath() + LabelUtil.dirSound;
		}
		this.pathSound = FileUtility.makeDirectory(this.pathSound);
		return pathSound;
	}

	public void setPathSound(String pathSound) {
		this.pathSound = pathSound;
	}
	
	public String getPathHeadPhoto() {
		if (StringUtil.isEmpty(pathHeadPhoto)) {
			this.pathHeadPhoto = this.getCurPath() + LabelUtil.dirHeadPhoto;
		}
		this.pathHeadPhoto = FileUtility.makeDirectory(this.pathHeadPhoto);
		return pathHeadPhoto;
	}

	public void setPathHeadPhoto(String pathHeadPhoto) {
		this.pathHeadPhoto = pathHeadPhoto;
	}
	
	public String getFileINI() {
		return fileINI;
	}

	public void setFileINI(String fileINI) {
		this.fileINI = fileINI;
	}

	public String getFileBAT() {
		return fileBAT;
	}
	
	public void setFileBAT(String fileBAT) {
		this.fileBAT = fileBAT;
	}
	
	public String getServerIPAddr() {
		return serverIPAddr;
	}

	public void setServerIPAddr(String serverIPAddr) {
		this.serverIPAddr = serverIPAddr;
	}

	public int getNetworkFeature() {
		return networkFeature;
	}

	public void setNetworkFeature(int networkFeature) {
		this.networkFeature = networkFeature;
	}

	public int getPortMU() {
		return portMU;
	}

	public void setPortMU(int portMU) {
		this.portMU = portMU;
	}

	public int getPortOnline() {
		return portOnline;
	}

	public void setPortOnline(int portOnline) {
		this.portOnline = portOnline;
	}

	public boolean isSpecifyServerIPAddr() {
		return isSpecifyServerIPAddr;
	}

	public void setSpecifyServerIPAddr(boolean isSpecifyServerIPAddr) {
		this.isSpecifyServerIPAddr = isSpecifyServerIPAddr;
	}

	public boolean isAutoStart() {
		return isAutoStart;
	}

	public void setAutoStart(boolean isAutoStart) {
		this.isAutoStart = isAutoStart;
	}

	public boolean isAutoOnline() {
		return isAutoOnline;
	}

	public void setAutoOnline(boolean isAutoOnline) {
		this.isAutoOnline = isAutoOnline;
	}

	public boolean isThreadOnline() {
		return isThreadOnline;
	}

	public void setThreadOnline(boolean isThreadOnline) {
		this.isThreadOnline = isThreadOnline;
	}

	public boolean isDebugLib() {
		return isDebugLib;
	}

	public void setDebugLib(boolean isDebugLib) {
		this.isDebugLib = isDebugLib;
	}

	public boolean isOnlineSchedule() {
		return isOnlineSchedule;
	}

	public void setOnlineSchedule(boolean isOnlineSchedule) {
		this.isOnlineSchedule = isOnlineSchedule;
	}

	public int getOnlineIntervalMinute() {
		return onlineIntervalMinute;
	}

	public void setOnlineIntervalMinute(int onlineIntervalMinute) {
		this.onlineIntervalMinute = onlineIntervalMinute;
	}

	public String getOnlineTime1() {
		return onlineTime1;
	}

	public void setOnlineTime1(String onlineTime1) {
		this.onlineTime1 = onlineTime1;
	}

	public String getOnlineTime2() {
		return onlineTime2;
	}

	public void setOnlineTime2(String onlineTime2) {
		this.onlineTime2 = onlineTime2;
	}

	public String getOnlineTime3() {
		return onlineTime3;
	}

	public void setOnlineTime3(String onlineTime3) {
		this.onlineTime3 = onlineTime3;
	}
	
	public String getOnlineTime4() {
		return onlineTime4;
	}

	public void setOnlineTime4(String onlineTime4) {
		this.onlineTime4 = onlineTime4;
	}

	public String getModuleFMsg() {
		return moduleFMsg;
	}

	public void setModuleFMsg(String moduleFMsg) {
		this.moduleFMsg = moduleFMsg;
	}

	public boolean isSecuGen() {
		return isSecuGen;
	}

	// Also sets moduleFMsg to one of two labels, so call this before template work to avoid a null
	// label in the finger messages.
	public void setSecuGen(boolean isSecuGen) {
		this.isSecuGen = isSecuGen;
		if(isSecuGen){
			this.setModuleFMsg("SecuGen");
		}else{
			this.setModuleFMsg("Suprema");
		}
	}
	
	public boolean isUseRefID() {
		return isUseRefID;
	}

	public void setUseRefID(boolean isUseRefID) {
		this.isUseRefID = isUseRefID;
	}
	
	public boolean isUseSerial() {
		return isUseSerial;
	}

	public void setUseSerial(boolean isUseSerial) {
		this.isUseSerial = isUseSerial;
	}
	
	public boolean isDeleteLog() {
		return isDeleteLog;
	}

	public void setDeleteLog(boolean isDeleteLog) {
		this.isDeleteLog = isDeleteLog;
	}
	
	public int getRuntimeSet() {
		return runtimeSet;
	}

	public void setRuntimeSet(int runtimeSet) {
		this.runtimeSet = runtimeSet;
	}
	
	public int getDayKeepLog() {
		return dayKeepLog;
	}

	public void setDayKeepLog(int dayKeepLog) {
		this.dayKeepLog = dayKeepLog;
	}
	
	public int getLinesTransfer() {
		return linesTransfer;
	}

	public void setLinesTransfer(int linesTransfer) {
		this.linesTransfer = linesTransfer;
	}
	
	public int getLinesProcess() {
		return linesProcess;
	}

	public void setLinesProcess(int linesProcess) {
		this.linesProcess = linesProcess;
	}
	
	public int getLinesConnection() {
		return linesConnection;
	}

	public void setLinesConnection(int linesConnection) {
		this.linesConnection = linesConnection;
	}
	
	public int getNumYearExpireDate() {
		return numYearExpireDate;
	}

	public void setNumYearExpireDate(int numYearExpireDate) {
		this.numYearExpireDate = numYearExpireDate;
	}
	
	public int getTimeCheckMemory() {
		return timeCheckMemory;
	}

	public void setTimeCheckMemory(int timeCheckMemory) {
		this.timeCheckMemory = timeCheckMemory;
	}
	
	public boolean isMinimize() {
		return isMinimize;
	}

	public void setMinimize(boolean isMinimize) {
		this.isMinimize = isMinimize;
	}
	
	public boolean isResetApp() {
		return resetApp;
	}

	public void setResetApp(boolean resetApp) {
		this.resetApp = resetApp;
	}
	
	public String getResetTime1() {
		return resetTime1;
	}

	public void setResetTime1(String resetTime1) {
		this.resetTime1 = resetTime1;
	}

	public String getResetTime2() {
		return resetTime2;
	}

	public void setResetTime2(String resetTime2) {
		this.resetTime2 = resetTime2;
	}
	
	public String getApiURL(){
		return apiURL;
	}
	
	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}
	
	public String getTaffID(){
		return taffID;
	}
	
	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}
	
	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	
	public String getBranchCodeListGetTrans() {
		return branchCodeListGetTrans;
	}

	public void setBranchCodeListGetTrans(String branchCodeListGetTrans) {
		this.branchCodeListGetTrans = branchCodeListGetTrans;
	}
	
	public String getTransSourceID() {
		return transSourceID;
	}

	public void setTransSourceID(String transSourceID) {
		this.transSourceID = transSourceID;
	}
	
	public boolean isAPILocalServer() {
		return isAPILocalServer;
	}

	public void setAPILocalServer(boolean isAPILocalServer) {
		this.isAPILocalServer = isAPILocalServer;
	}
	
	public boolean isFilterTracking() {
		return isFilterTracking;
	}

	public void setFilterTracking(boolean isFilterTracking) {
		this.isFilterTracking = isFilterTracking;
	}
	
	public boolean isFilterTrackingOnly() {
		return isFilterTrackingOnly;
	}

	public void setFilterTrackingOnly(boolean isFilterTrackingOnly) {
		this.isFilterTrackingOnly = isFilterTrackingOnly;
	}
	
	public boolean isFilterTAStatus() {
		return isFilterTAStatus;
	}

	public void setFilterTAStatus(boolean isFilterTAStatus) {
		this.isFilterTAStatus = isFilterTAStatus;
	}
	
	public boolean isFilterTAStatusSuccess() {
		return isFilterTAStatusSuccess;
	}

	public void setFilterTAStatusSuccess(boolean isFilterTAStatusSuccess) {
		this.isFilterTAStatusSuccess = isFilterTAStatusSuccess;
	}
	
	public boolean isGetTAFFTransaction() {
		return isGetTAFFTransaction;
	}

	public void setGetTAFFTransaction(boolean isGetTAFFTransaction) {
		this.isGetTAFFTransaction = isGetTAFFTransaction;
	}
	
	public boolean isAutoGetTransaction() {
		return isAutoGetTransaction;
	}

	public void setAutoGetTransaction(boolean isAutoGetTransaction) {
		this.isAutoGetTransaction = isAutoGetTransaction;
	}
	
	public int getGetTransLimit() {
		return getTransLimit;
	}

	public void setGetTransLimit(int getTransLimit) {
		this.getTransLimit = getTransLimit;
	}

	public String getGetTransactionTime1() {
		return getTransactionTime1;
	}

	public void setGetTransactionTime1(String getTransactionTime1) {
		this.getTransactionTime1 = getTransactionTime1;
	}

	public String getGetTransactionTime2() {
		return getTransactionTime2;
	}

	public void setGetTransactionTime2(String getTransactionTime2) {
		this.getTransactionTime2 = getTransactionTime2;
	}

	public String getGetTransactionTime3() {
		return getTransactionTime3;
	}

	public void setGetTransactionTime3(String getTransactionTime3) {
		this.getTransactionTime3 = getTransactionTime3;
	}
	
	public String getGetTransactionTime4() {
		return getTransactionTime4;
	}

	public void setGetTransactionTime4(String getTransactionTime4) {
		this.getTransactionTime4 = getTransactionTime4;
	}
	
	public boolean isPostTransaction() {
		return isPostTransaction;
	}

	public void setPostTransaction(boolean isPostTransaction) {
		this.isPostTransaction = isPostTransaction;
	}
	
	public boolean isPostStatusOnline() {
		return isPostStatusOnline;
	}

	public void setPostStatusOnline(boolean isPostStatusOnline) {
		this.isPostStatusOnline = isPostStatusOnline;
	}
	
	public boolean isPostEnrollEmployee() {
		return isPostEnrollEmployee;
	}
	
	public void setPostEnrollEmployee(boolean isPostEnrollEmployee) {
		this.isPostEnrollEmployee = isPostEnrollEmployee;
	}
	
	public boolean isPostAllReaderType() {
		return isPostAllReaderType;
	}
	
	public void setPostAllReaderType(boolean isPostAllReaderType) {
		this.isPostAllReaderType = isPostAllReaderType;
	}
	
	public boolean isActiveHanvonOnline() {
		return isActiveHanvonOnline;
	}

	public void setActiveHanvonOnline(boolean isActiveHanvonOnline) {
		this.isActiveHanvonOnline = isActiveHanvonOnline;
	}
	
	public boolean isActiveHanvonCommunicate() {
		return isActiveHanvonCommunicate;
	}

	public void setActiveHanvonCommunicate(boolean isActiveHanvonCommunicate) {
		this.isActiveHanvonCommunicate = isActiveHanvonCommunicate;
	}
	
	public int getHanvonPortOnline() {
		return hanvonPortOnline;
	}

	public void setHanvonPortOnline(int hanvonPortOnline) {
		this.hanvonPortOnline = hanvonPortOnline;
	}
	
	public int getHanvonPortCommunicate() {
		return hanvonPortCommunicate;
	}

	public void setHanvonPortCommunicate(int hanvonPortCommunicate) {
		this.hanvonPortCommunicate = hanvonPortCommunicate;
	}
	
	// Only this setting and the format vectors and STD object below take the instance lock, the
	// same lock the file methods hold, so a reader waits for any file operation in progress.
	public synchronized int getHanvonTimeOutCommunicate() {
		return hanvonTimeOutCommunicate;
	}

	public synchronized void setHanvonTimeOutCommunicate(int hanvonTimeOutCommunicate) {
		this.hanvonTimeOutCommunicate = hanvonTimeOutCommunicate;
	}
	
	public synchronized Vector getFormatFile() {
		return formatFile;
	}

	public synchronized void setFormatFile(Vector formatFile) {
		this.formatFile = formatFile;
	}
	
	public synchronized Vector getFormatData() {
		return formatData;
	}

	public synchronized void setFormatData(Vector formatData) {
		this.formatData = formatData;
	}
	
	public synchronized FormatFileSTD getStdObj() {
		return stdObj;
	}

	public synchronized void setStdObj(FormatFileSTD stdObj) {
		this.stdObj = stdObj;
	}
	
	public String getStDateManual() {
		return stDateManual;
	}

	public void setStDateManual(String stDateManual) {
		this.stDateManual = stDateManual;
	}
	
	public String getEdDateManual() {
		return edDateManual;
	}

	public void setEdDateManual(String edDateManual) {
		this.edDateManual = edDateManual;
	}
	
	public String getMsgGetTrans() {
		return msgGetTrans;
	}

	public void setMsgGetTrans(String msgGetTrans) {
		this.msgGetTrans = msgGetTrans;
	}
	
	public String getUserCurrent() {
		return userCurrent;
	}

	public void setUserCurrent(String userCurrent) {
		this.userCurrent = userCurrent;
	}
	
	public String getUserLogin() {
		return userLogin;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public boolean isIntegrationAPI() {
		return isIntegrationAPI;
	}

	public void setIntegrationAPI(boolean isIntegrationAPI) {
		this.isIntegrationAPI = isIntegrationAPI;
	}

	public boolean isSetOffSiteGrant() {
		return isSetOffSiteGrant;
	}

	public void setSetOffSiteGrant(boolean isSetOffSiteGrant) {
		this.isSetOffSiteGrant = isSetOffSiteGrant;
	}

	public String getIntegrateURL() {
		return integrateURL;
	}

	public void setIntegrateURL(String integrateURL) {
		this.integrateURL = integrateURL;
	}

	public String getIntegrateUser() {
		return integrateUser;
	}

	public void setIntegrateUser(String integrateUser) {
		this.integrateUser = integrateUser;
	}

	public String getIntegratePass() {
		return integratePass;
	}

	public void setIntegratePass(String integratePass) {
		this.integratePass = integratePass;
	}

	public String getOrganizationCode() {
		return organizationCode;
	}

	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public String getEmployeeTypeCode() {
		return employeeTypeCode;
	}

	public void setEmployeeTypeCode(String employeeTypeCode) {
		this.employeeTypeCode = employeeTypeCode;
	}

	public String getShifthCode() {
		return shifthCode;
	}

	public void setShifthCode(String shifthCode) {
		this.shifthCode = shifthCode;
	}
	/**
	 * End @Get/Set Method
	 */
}
