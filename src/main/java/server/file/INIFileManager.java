/*
 * Maps an INI settings file onto a shared FileIOManager. The constructor and reloadINIFile open
 * the file named by fileIO.getFileINI(), and setINIToFileIO then copies the settings into fileIO.
 * Each getter follows one pattern: if the key reads empty, it writes a default and saves the file,
 * then reads the key back, so calling a getter can change the file on disk. Flags are true only
 * for the exact text "1" (isSecuGen instead matches LabelUtil.module_finger). Integers fall back
 * to 0 when parsing fails, and a few text values pass through Base64Utils on the way in or out.
 * Many path defaults come from fileIO's current values, so the call order in setINIToFileIO
 * decides which defaults end up stored.
 */
package server.file;

import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.file.INIFile;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;

public class INIFileManager {
    /**
     * Shared with the caller in both directions: it supplies the INI file name and the fallback
     * defaults for paths and the BAT file, and it receives the values that setINIToFileIO passes
     * to its setters.
     */
    private FileIOManager   fileIO=null;
    /**
     * Replaced on every reloadINIFile. While it is null, the two-argument getIniValue returns
     * null, the three-argument form returns its default, and saveIniValue writes nothing.
     */
    private INIFile         iniFile=null;
    
    /**
     * Building the manager reads the file and at once overwrites fileIO's settings with it. So
     * pFileIO must already carry its INI file name and its default paths before this call. Any key
     * missing from the file gets its default written to disk during construction.
     */
    public  INIFileManager(FileIOManager pFileIO){
        this.fileIO=pFileIO;
        reloadINIFile();
    }
    
    /**
     * Drops the previous INIFile, rereads from fileIO.getFileINI() and pushes every value again.
     * Edits made to the file outside this object reach fileIO only after this call.
     */
    public void reloadINIFile(){
        iniFile=new INIFile(fileIO.getFileINI());
        setINIToFileIO();
    }
    
    /**
     * Each value goes into fileIO through its matching setter. Each getter may store its default
     * first, so on a fresh file this call fills the file with defaults and saves it once per
     * missing key. The path getters read fileIO's current path as their default before the
     * matching setter replaces it, so moving a setter earlier would change which default a later
     * getter stores.
     */
    public void setINIToFileIO(){
        this.fileIO.setNetworkFeature(getNetworkFeature());
        this.fileIO.setSpecifyServerIPAddr(isSpecifyServerIPAddress());
        this.fileIO.setServerIPAddr(getServerIPAddress());
        // the data port is always the port right after the communication port
        int portComm        = getServerPort();
        // Example: a SERVER_PORT of 5000 gives a communication port of 5000 and a data port of
        // 5001. If SERVER_PORT failed to parse, portComm is 0 and the data port becomes 1.
        int portData        = portComm + 1;
        this.fileIO.setPortMU(portComm);
        this.fileIO.setPortOnline(portData);
        this.fileIO.setAutoStart(isAutoStart());
        this.fileIO.setAutoOnline(isAutoOnline());
        this.fileIO.setThreadOnline(isThreadOnline());
        this.fileIO.setDebugLib(isDebugLib());
        this.fileIO.setOnlineSchedule(isOnlineSchedule());
        this.fileIO.setOnlineIntervalMinute(getOnlineIntervalMinute());
        this.fileIO.setOnlineTime1(getOnlineTime1());
        this.fileIO.setOnlineTime2(getOnlineTime2());
        this.fileIO.setOnlineTime3(getOnlineTime3());
        this.fileIO.setOnlineTime4(getOnlineTime4());
        // getPathData defaults to fileIO.getPathDATA(), and this line then replaces fileIO's DATA
        // path with the stored one. getPathConfig and getPathPicture further down take this
        // updated value as their default.
        this.fileIO.setPathDATA(getPathData());
        this.fileIO.setPathTAF(getPathTAFF());
        this.fileIO.setPathTPL(getPathTPL());
        this.fileIO.setPathLOG(getPathLOG());
        this.fileIO.setPathERR(getPathERR());
        this.fileIO.setPathRAW(getPathRAW());
        this.fileIO.setPathXML(getPathXML());
        this.fileIO.setPathImport(getPathImport());
        this.fileIO.setPathExport(getPathExport());
        this.fileIO.setSecuGen(isSecuGen());
        // Like the paths, BAT defaults on a fresh file to whatever file name fileIO holds at this
        // moment.
        this.fileIO.setFileBAT(getBatFile());
        // getRuntimeSet may rewrite RUNTIME_SET to "1" here, depending on a file found under
        // fileIO.getPathConfig() as it stands when this line runs.
        this.fileIO.setRuntimeSet(getRuntimeSet());
        this.fileIO.setUseRefID(isUseRefID());
        this.fileIO.setUseSerial(isUseSerialNo());
        this.fileIO.setDeleteLog(isDeleteLog());
        this.fileIO.setDayKeepLog(getDayKeepLog());
        this.fileIO.setLinesTransfer(getLinesTransfer());
        this.fileIO.setLinesProcess(getLinesProcess());
        this.fileIO.setLinesConnection(getLinesConnection());
        this.fileIO.setNumYearExpireDate(getNumYearExpireDate());
        this.fileIO.setTimeCheckMemory(getTimeCheckMemory());
        this.fileIO.setMinimize(isMinimizeApp());
        this.fileIO.setResetApp(isResetApp());
        this.fileIO.setResetTime1(getResetAppTime1());
        this.fileIO.setResetTime2(getResetAppTime2());
        this.fileIO.setAPILocalServer(isAPILocalServer());
        this.fileIO.setApiURL(getURL());
        // only makes sure the key exists in the file
        getAccessToken();
        this.fileIO.setBranchCode(getBranchCode());
        this.fileIO.setBranchCodeListGetTrans(getBranchCodeList());
        this.fileIO.setGetTAFFTransaction(isGetTAFFTransaction());
        this.fileIO.setTransSourceID(getGetTransactionSourceID());
        this.fileIO.setTaffID(getTaffID());
        this.fileIO.setGetTransLimit(getGetTransactionLimit());
        this.fileIO.setFilterTracking(isFilterTracking());
        this.fileIO.setFilterTrackingOnly(isFilterTrackingOnly());
        this.fileIO.setFilterTAStatus(isFilterTAStatus());
        this.fileIO.setFilterTAStatusSuccess(isFilterTAStatusSuccess());
        this.fileIO.setAutoGetTransaction(isAutoGetTransaction());
        this.fileIO.setGetTransactionTime1(getGetTransactionTime1());
        this.fileIO.setGetTransactionTime2(getGetTransactionTime2());
        this.fileIO.setGetTransactionTime3(getGetTransactionTime3());
        this.fileIO.setGetTransactionTime4(getGetTransactionTime4());
        this.fileIO.setPostTransaction(isPostTransaction());
        this.fileIO.setPostStatusOnline(isPostStatusOnline());
        this.fileIO.setPostEnrollEmployee(isPostEnrollEmployee());
        this.fileIO.setPostAllReaderType(isPostAllReaderType());
        
        // The integration user and password reach fileIO already passed through
        // Base64Utils.decodeValue by their getters.
        this.fileIO.setIntegrationAPI(isIntegrationAPI());
        this.fileIO.setSetOffSiteGrant(isSetOffSiteGrant());
        this.fileIO.setIntegrateURL(getIntegrationURL());
        this.fileIO.setIntegrateUser(getIntegrationUser());
        this.fileIO.setIntegratePass(getIntegrationPass());
        this.fileIO.setOrganizationCode(getOrganizationCode());
        this.fileIO.setPositionCode(getPositionCode());
        this.fileIO.setEmployeeTypeCode(getEmployeeTypeCode());
        this.fileIO.setShifthCode(getShiftCode());
        // HANVON section: two enable flags default to "0", while the two ports and the timeout
        // default to LabelUtil values.
        this.fileIO.setActiveHanvonOnline(isActiveHanvonOnline());
        this.fileIO.setHanvonPortOnline(getHanvonPortOnline());
        this.fileIO.setActiveHanvonCommunicate(isActiveHanvonCommunicate());
        this.fileIO.setHanvonPortCommunicate(getHanvonPortCommunicate());
        this.fileIO.setHanvonTimeOutCommunicate(getHanvonTimeoutCommunicate());
        
        // These store the derived ports under the PORT section only when those keys are empty, so
        // later changes to SERVER_PORT do not rewrite them. For example, a stored
        // COMMUNICATION_PORT of 5000 stays 5000 after SERVER_PORT becomes 6000, while fileIO gets
        // 6000 and 6001.
        setPortCommunication(portComm);
        setPortData(portData);
        
        // These two are called only so that PATH_CONFIG and PATH_PICTURE exist in the file. Both
        // default to the DATA path set into fileIO at the earlier step, and their results are not
        // passed to fileIO.
        getPathConfig();
        getPathPicture();
        // The next four default to fileIO's current photo, video, slide and sound paths, and
        // fileIO then takes the stored value in place of its own.
        this.fileIO.setPathPhotos(getPathEmpPic());
        this.fileIO.setPathVideo(getPathVideo());
        this.fileIO.setPathImgSlide(getPathImgSlide());
        this.fileIO.setPathSound(getPathSound());
    }
    
    /**
     * Defaults to LabelUtil.Network_Local written as text. A stored value that is not an integer,
     * such as "abc", makes parseInt throw, and the method returns 0.
     */
    public int getNetworkFeature(){
        int iResult=0;
        
        // Empty check, then save: the default is written to disk so the read below sees it, and
        // StringUtil.isEmpty decides what counts as missing.
        if(StringUtil.isEmpty(getIniValue("SERVER", "NETWORK_FEATURE"))){
            saveIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Local));
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Local)));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Defaults to "0" (off).
     */
    public boolean isSpecifyServerIPAddress(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS"))){
            saveIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS", "0");
        }
        
        // Only the exact text "1" turns the flag on; "true" or "yes" read as false.
        if(getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * On first use the default is the first entry of InetAddrUtil.listIpAddress(), after trimming
     * and splitting on commas. A list "A,B" stores "A", and an empty list stores an empty string,
     * since splitting "" yields one empty element.
     */
    public String getServerIPAddress(){
        if(StringUtil.isEmpty(getIniValue("SERVER", "SERVER_IPADDRESS"))){
            saveIniValue("SERVER", "SERVER_IPADDRESS", InetAddrUtil.listIpAddress().trim().split(",")[0]);
        }
        
        return getIniValue("SERVER", "SERVER_IPADDRESS");
    }
    
    /**
     * The parsed value is the communication port from which setINIToFileIO derives the data port.
     */
    public int getServerPort(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "SERVER_PORT"))){
            saveIniValue("SERVER", "SERVER_PORT", LabelUtil.server_port);
        }
        
        try{
            // The three-argument read falls back to LabelUtil.server_port only when the lookup
            // returns null, for example when no INIFile is loaded.
            iResult = Integer.parseInt(getIniValue("SERVER", "SERVER_PORT", LabelUtil.server_port));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * The default comes from LabelUtil.server_auto; whatever that text is, only a stored "1"
     * yields true.
     */
    public boolean isAutoStart(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "AUTO_START"))){
            saveIniValue("SERVER", "AUTO_START", LabelUtil.server_auto);
        }
        
        if(getIniValue("SERVER", "AUTO_START").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Same pattern, with the default from LabelUtil.server_online.
     */
    public boolean isAutoOnline(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "AUTO_ONLINE"))){
            saveIniValue("SERVER", "AUTO_ONLINE", LabelUtil.server_online);
        }
        
        if(getIniValue("SERVER", "AUTO_ONLINE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Same pattern, with the default from LabelUtil.thread_online.
     */
    public boolean isThreadOnline(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "THREAD_ONLINE"))){
            saveIniValue("SERVER", "THREAD_ONLINE", LabelUtil.thread_online);
        }
        
        if(getIniValue("SERVER", "THREAD_ONLINE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Same pattern, with the default from LabelUtil.debug_lib.
     */
    public boolean isDebugLib(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SERVER", "DEBUG_LIB"))){
            saveIniValue("SERVER", "DEBUG_LIB", LabelUtil.debug_lib);
        }
        
        if(getIniValue("SERVER", "DEBUG_LIB").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The schedule flag lives in the ONLINE_SCHEDULE section and is off by default.
     */
    public boolean isOnlineSchedule(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE"))){
            saveIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE", "0");
        }
        
        if(getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Default is 60. A non-numeric entry gives 0, which setINIToFileIO passes on to fileIO as the
     * interval.
     */
    public int getOnlineIntervalMinute(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE"))){
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", "60");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", "60"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * The four ONLINE_TIME keys share one default text, "**:**", stored verbatim. No format check
     * is made here, so any text in the file is returned as it is.
     */
    public String getOnlineTime1(){
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1"))){
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1", "**:**");
        }
        
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1");
    }
    
    public String getOnlineTime2(){
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2"))){
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2", "**:**");
        }
        
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2");
    }
    
    public String getOnlineTime3(){
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3"))){
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3", "**:**");
        }
        
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3");
    }
    
    public String getOnlineTime4(){
        if(StringUtil.isEmpty(getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4"))){
            saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4", "**:**");
        }
        
        return getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4");
    }
    
    /**
     * Defaults to fileIO.getCurPath(). setINIToFileIO does not call this method, so DEFAULT is
     * written only when some other caller asks for it.
     */
    public String getPathDefault(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "DEFAULT"))){
            saveIniValue("PATH_SETUP", "DEFAULT", this.fileIO.getCurPath());
        }
        
        return getIniValue("PATH_SETUP", "DEFAULT");
    }
    
    /**
     * Each PATH_SETUP getter defaults to the matching fileIO path. A fresh file therefore records
     * fileIO's current paths, and later edits to the file override them on reload.
     */
    public String getPathData(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "DATA"))){
            saveIniValue("PATH_SETUP", "DATA", this.fileIO.getPathDATA());
        }
        
        return getIniValue("PATH_SETUP", "DATA");
    }
    
    public String getPathTAFF(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "TAFF"))){
            saveIniValue("PATH_SETUP", "TAFF", this.fileIO.getPathTAF());
        }
        
        return getIniValue("PATH_SETUP", "TAFF");
    }
    
    public String getPathTPL(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "TPL"))){
            saveIniValue("PATH_SETUP", "TPL", this.fileIO.getPathTPL());
        }
        
        return getIniValue("PATH_SETUP", "TPL");
    }
    
    public String getPathLOG(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "LOG"))){
            saveIniValue("PATH_SETUP", "LOG", this.fileIO.getPathLOG());
        }
        
        return getIniValue("PATH_SETUP", "LOG");
    }
    
    public String getPathERR(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "ERR"))){
            saveIniValue("PATH_SETUP", "ERR", this.fileIO.getPathERR());
        }
        
        return getIniValue("PATH_SETUP", "ERR");
    }
    
    public String getPathRAW(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "RAW"))){
            saveIniValue("PATH_SETUP", "RAW", this.fileIO.getPathRAW());
        }
        
        return getIniValue("PATH_SETUP", "RAW");
    }
    
    public String getPathXML(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "XML"))){
            saveIniValue("PATH_SETUP", "XML", this.fileIO.getPathXML());
        }
        
        return getIniValue("PATH_SETUP", "XML");
    }
    
    public String getPathImport(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "IMPORT"))){
            saveIniValue("PATH_SETUP", "IMPORT", this.fileIO.getPathImport());
        }
        
        return getIniValue("PATH_SETUP", "IMPORT");
    }
    
    public String getPathExport(){
        if(StringUtil.isEmpty(getIniValue("PATH_SETUP", "EXPORT"))){
            saveIniValue("PATH_SETUP", "EXPORT", this.fileIO.getPathExport());
        }
        
        return getIniValue("PATH_SETUP", "EXPORT");
    }
    
    /**
     * The default written is LabelUtil.module_finger itself, so a fresh file reports true.
     */
    public boolean isSecuGen(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("HARDWARE", "MODULE"))){
            saveIniValue("HARDWARE", "MODULE", LabelUtil.module_finger);
        }
        
        // Exact string match: any other module text in the file, including a different letter
        // case, reports false.
        if(getIniValue("HARDWARE", "MODULE").equals(LabelUtil.module_finger)){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Builds the current version as project_version, a space and about_build, and writes it only
     * when the stored text differs. Returns true when it wrote and false when the file was already
     * current.
     */
    public boolean setSoftwareNewVersion(){
        boolean bResult=false;
        
        String sCurrentVersion = LabelUtil.project_version + " " + LabelUtil.about_build;
        
        // On a first run the key is missing, reads as "", differs from the current version, and is
        // written.
        if(!getSoftwareVersion().equals(sCurrentVersion)){
            bResult=setSotwareVersion();
        }
        
        return bResult;
    }
    
    /**
     * The three-argument read turns a missing key into "", so setSoftwareNewVersion always calls
     * equals on a non-null value.
     */
    public String getSoftwareVersion(){
        return getIniValue("SOFTWARE", "VERSION_BUILD", "");
    }
    
    /**
     * Writes the version string, then the current time from DatetimeUtil.getCurrentDateTimeMs() as
     * SCRIPT_UPDATED, each with its own file save. It always returns true.
     */
    public boolean setSotwareVersion(){
        boolean bResult=false;
        
        saveIniValue("SOFTWARE", "VERSION_BUILD", (LabelUtil.project_version + " " + LabelUtil.about_build));
        
        saveIniValue("SOFTWARE", "SCRIPT_UPDATED", DatetimeUtil.getCurrentDateTimeMs());
        
        bResult=true;
        
        return bResult;
    }
    
    /**
     * On a fresh file, defaults to the BAT file name fileIO holds at call time.
     */
    public String getBatFile(){
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "BAT"))){
            saveIniValue("SOFTWARE", "BAT", this.fileIO.getFileBAT());
        }
        
        return getIniValue("SOFTWARE", "BAT");
    }
    
    /**
     * Returns 1 whenever the config data file exists. Otherwise it returns the stored number, or 0
     * if that number is not numeric.
     */
    public int getRuntimeSet(){
        int iResult=0;
        
        // When LabelUtil.fileConfigData exists under fileIO.getPathConfig(), RUNTIME_SET is forced
        // to "1" and saved on every call.
        if(FileUtility.checkFileOnly(this.fileIO.getPathConfig() + LabelUtil.fileConfigData)){
            setRuntimeSet("1");
        }else if(StringUtil.isEmpty(getIniValue("SOFTWARE", "RUNTIME_SET"))){
            // Without that file, "0" is written only when the key is empty, so a stored "1"
            // survives after the file is removed.
            setRuntimeSet("0");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "RUNTIME_SET", "0"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Stores the text unchanged; getRuntimeSet parses it later and reads non-numeric text as 0.
     */
    public void setRuntimeSet(String pValue){
        saveIniValue("SOFTWARE", "RUNTIME_SET", pValue);
    }
    
    /**
     * The default comes from LabelUtil.ref_id, and only "1" enables it.
     */
    public boolean isUseRefID(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "REF_ID"))){
            saveIniValue("SOFTWARE", "REF_ID", LabelUtil.ref_id);
        }
        
        if(getIniValue("SOFTWARE", "REF_ID").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The default comes from LabelUtil.serial_no, and only "1" enables it.
     */
    public boolean isUseSerialNo(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "SERIAL_NO"))){
            saveIniValue("SOFTWARE", "SERIAL_NO", LabelUtil.serial_no);
        }
        
        if(getIniValue("SOFTWARE", "SERIAL_NO").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Log deletion defaults on ("1"), unlike most flags in this class.
     */
    public boolean isDeleteLog(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "DELETE_LOG"))){
            saveIniValue("SOFTWARE", "DELETE_LOG", "1");
        }
        
        if(getIniValue("SOFTWARE", "DELETE_LOG").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Default is 30 days. It uses the two-argument read, so a null result (no INIFile loaded)
     * reaches parseInt, which throws NumberFormatException, and the method returns 0.
     */
    public int getDayKeepLog(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "DAY_KEEP_LOG"))){
            saveIniValue("SOFTWARE", "DAY_KEEP_LOG", "30");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "DAY_KEEP_LOG"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Default is 1000 lines. The process and connection line limits below follow the same rule,
     * with 0 returned on a parse failure.
     */
    public int getLinesTransfer(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    public int getLinesProcess(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    public int getLinesConnection(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Default is 1 year. Non-numeric text reads as 0.
     */
    public int getNumYearExpireDate(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "NUM_YEAR_EXPIRE_DATE"))){
            saveIniValue("SOFTWARE", "NUM_YEAR_EXPIRE_DATE", "1");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "NUM_YEAR_EXPIRE_DATE", "1"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * setINIToFileIO does not read this flag; it is fetched on demand and changed through
     * setAdvancedMenu. The default comes from LabelUtil.advanced_menu.
     */
    public boolean isAdvancedMenu(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "ADVANCED_MENU"))){
            saveIniValue("SOFTWARE", "ADVANCED_MENU", LabelUtil.advanced_menu);
        }
        
        if(getIniValue("SOFTWARE", "ADVANCED_MENU").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Stores pValue as given; only "1" reads back as enabled.
     */
    public void setAdvancedMenu(String pValue){
        saveIniValue("SOFTWARE", "ADVANCED_MENU", pValue);
    }
    
    /**
     * Default is 60 minutes. Non-numeric text gives 0.
     */
    public int getTimeCheckMemory(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE"))){
            saveIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Off by default.
     */
    public boolean isMinimizeApp(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("SOFTWARE", "MINIMIZE_APP"))){
            saveIniValue("SOFTWARE", "MINIMIZE_APP", "0");
        }
        
        if(getIniValue("SOFTWARE", "MINIMIZE_APP").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Shares RESET_APP with isResetApp. A stored "2" gives 2 here but false there, because the
     * flag needs exactly "1". The default "1" makes both report it as on.
     */
    public int getResetApp(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");
        }
        
        try{
            // The two-argument read means a null result fails to parse and yields 0.
            iResult = Integer.parseInt(getIniValue("AUTO_PROCESS", "RESET_APP"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    public boolean isResetApp(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");
        }
        
        if(getIniValue("AUTO_PROCESS", "RESET_APP").equals("1") ){
            bResult=true;
        }
        
        return bResult;
    }
    
    /**
     * The first reset time defaults to "00:00", while the second uses the same "**:**" default as
     * the other time keys.
     */
    public String getResetAppTime1(){
        if(StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME1"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME1", "00:00");
        }
        
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME1");
    }
    
    public String getResetAppTime2(){
        if(StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME2"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME2", "**:**");
        }
        
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME2");
    }
    
    /**
     * Off by default.
     */
    public boolean isAPILocalServer(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "API_LOCAL_SERVER"))){
            saveIniValue("API_PROCESS", "API_LOCAL_SERVER", "0");
        }
        
        if(getIniValue("API_PROCESS", "API_LOCAL_SERVER").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Default URL is LabelUtil.apiCloud.
     */
    public String getURL(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "URL"))){
            saveIniValue("API_PROCESS", "URL", LabelUtil.apiCloud);
        }
        
        return getIniValue("API_PROCESS", "URL");
    }
    
    /**
     * The empty default makes the key appear in the file. While the value stays empty, every call
     * rewrites it and saves the file again, and the caller receives the stored empty text.
     */
    public String getBranchCode(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE"))){
            saveIniValue("API_PROCESS", "BRANCH_CODE", "");
        }
        
        return getIniValue("API_PROCESS", "BRANCH_CODE");
    }
    
    /**
     * Same empty-default pattern as BRANCH_CODE. The list is returned as one string, without
     * splitting here.
     */
    public String getBranchCodeList(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE_LIST"))){
            saveIniValue("API_PROCESS", "BRANCH_CODE_LIST", "");
        }
        
        return getIniValue("API_PROCESS", "BRANCH_CODE_LIST");
    }
    
    /**
     * Off by default.
     */
    public boolean isGetTAFFTransaction(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION"))){
            saveIniValue("API_PROCESS", "GET_TAFF_TRANSACTION", "0");
        }
        
        if(getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The default comes from LabelUtil.getsourceID; the value is kept as text.
     */
    public String getGetTransactionSourceID(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID", LabelUtil.getsourceID);
        }
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID");
    }
    
    /**
     * Default is 500. A parse failure gives 0.
     */
    public int getGetTransactionLimit(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * The four filter flags below each default to "0" and turn on only for "1".
     */
    public boolean isFilterTracking(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING"))){
            saveIniValue("API_PROCESS", "FILTER_TRACKING", "0");
        }
        
        if(getIniValue("API_PROCESS", "FILTER_TRACKING").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public boolean isFilterTrackingOnly(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY"))){
            saveIniValue("API_PROCESS", "FILTER_TRACKING_ONLY", "0");
        }
        
        if(getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public boolean isFilterTAStatus(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS"))){
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS", "0");
        }
        
        if(getIniValue("API_PROCESS", "FILTER_TA_STATUS").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public boolean isFilterTAStatusSuccess(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS"))){
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS", "0");
        }
        
        if(getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Reads the ACTIVE_GET key and is off by default. The four GET_TRANSACTION_TIME getters that
     * follow use the shared "**:**" default.
     */
    public boolean isAutoGetTransaction(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_GET"))){
            saveIniValue("API_PROCESS", "ACTIVE_GET", "0");
        }
        
        if(getIniValue("API_PROCESS", "ACTIVE_GET").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public String getGetTransactionTime1(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME1", "**:**");
        }
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1");
    }
    
    public String getGetTransactionTime2(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME2", "**:**");
        }
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2");
    }
    
    public String getGetTransactionTime3(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME3", "**:**");
        }
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3");
    }
    
    public String getGetTransactionTime4(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME4", "**:**");
        }
        
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4");
    }
    
    /**
     * The stored text goes through Base64Utils.decodeValue before it is returned. An empty key is
     * first written as empty text, so the decode receives that empty value.
     */
    public String getAccessToken(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACCESS_TOKEN"))){
            saveIniValue("API_PROCESS", "ACCESS_TOKEN", "");
        }
        
        return Base64Utils.decodeValue(getIniValue("API_PROCESS", "ACCESS_TOKEN"));
    }
    
    /**
     * setAccessUUID stores Base64Utils.encodeValue of its input, and this method applies
     * Base64Utils.decodeValue, so the file holds the encoded form.
     */
    public String getAccessUUID(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACCESS_UUID"))){
            saveIniValue("API_PROCESS", "ACCESS_UUID", "");
        }
        
        return Base64Utils.decodeValue(getIniValue("API_PROCESS", "ACCESS_UUID"));
    }
    
    /**
     * Encodes before saving, so pass the plain value; an already encoded one would be encoded a
     * second time.
     */
    public void setAccessUUID(String pUUID){
        saveIniValue("API_PROCESS", "ACCESS_UUID", Base64Utils.encodeValue(pUUID));
    }
    
    /**
     * Empty default; the value is returned as stored text, with no decoding.
     */
    public String getTaffID(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "TAFF_ID"))){
            saveIniValue("API_PROCESS", "TAFF_ID", "");
        }
        
        return getIniValue("API_PROCESS", "TAFF_ID");
    }
    
    /**
     * Default event code is "08", kept as text so the leading zero is not lost.
     */
    public String getEventCode(){
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "EVENT_CODE"))){
            saveIniValue("API_PROCESS", "EVENT_CODE", "08");
        }
        
        return getIniValue("API_PROCESS", "EVENT_CODE");
    }
    
    /**
     * Default is 0. Non-numeric text also reads back as 0.
     */
    public int getStartTransactionID(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "START_TRANS_ID"))){
            saveIniValue("API_PROCESS", "START_TRANS_ID", "0");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("API_PROCESS", "START_TRANS_ID", "0"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * Takes a string, so callers convert the id themselves. For example, "1250" is stored and
     * getStartTransactionID then returns 1250.
     */
    public void setStartTransactionID(String pValue){
        saveIniValue("API_PROCESS", "START_TRANS_ID", pValue);
    }
    
    /**
     * Same handling as START_TRANS_ID, but under its own key START_TRANS_ID_TEMP. Both ids are
     * read together in getListServerConfigMasterTimeAPI.
     */
    public int getStartTransactionIDTemp(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "START_TRANS_ID_TEMP"))){
            saveIniValue("API_PROCESS", "START_TRANS_ID_TEMP", "0");
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("API_PROCESS", "START_TRANS_ID_TEMP", "0"));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    public void setStartTransactionIDTemp(String pValue){
        saveIniValue("API_PROCESS", "START_TRANS_ID_TEMP", pValue);
    }
    
    /**
     * Reads ACTIVE_POST in the API_PROCESS section. POST_MESSAGE has its own ACTIVE_POST key, read
     * by isPostMessage, and the two are stored separately.
     */
    public boolean isPostTransaction(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST", "0");
        }
        
        if(getIniValue("API_PROCESS", "ACTIVE_POST").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Reads ACTIVE_POST_STATUS and is off by default.
     */
    public boolean isPostStatusOnline(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_STATUS"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST_STATUS", "0");
        }
        
        if(getIniValue("API_PROCESS", "ACTIVE_POST_STATUS").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Reads ACTIVE_POST_ENROLL_EMPLOYEE and is off by default.
     */
    public boolean isPostEnrollEmployee(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE", "0");
        }
        
        if(getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Off by default.
     */
    public boolean isPostAllReaderType(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("API_PROCESS", "POST_ALL_READER_TYPE"))){
            saveIniValue("API_PROCESS", "POST_ALL_READER_TYPE", "0");
        }
        
        if(getIniValue("API_PROCESS", "POST_ALL_READER_TYPE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Enables the INTEGRATION_API values below and is off by default.
     */
    public boolean isIntegrationAPI(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "ACTIVE_INTEGRATION_API"))){
            saveIniValue("INTEGRATION_API", "ACTIVE_INTEGRATION_API", "0");
        }
        
        if(getIniValue("INTEGRATION_API", "ACTIVE_INTEGRATION_API").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public boolean isSetOffSiteGrant(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "SET_OFFSITE_GRANT"))){
            saveIniValue("INTEGRATION_API", "SET_OFFSITE_GRANT", "0");
        }
        
        if(getIniValue("INTEGRATION_API", "SET_OFFSITE_GRANT").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The default comes from LabelUtil.integrationApiCloud. This key is separate from the URL key
     * in API_PROCESS, even though both are named URL.
     */
    public String getIntegrationURL(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "URL"))){
            saveIniValue("INTEGRATION_API", "URL", LabelUtil.integrationApiCloud);
        }
        
        return getIniValue("INTEGRATION_API", "URL");
    }
    
    /**
     * The username and password are returned after Base64Utils.decodeValue. This class has no
     * setter for them, so whatever text sits in the file is decoded as it is.
     */
    public String getIntegrationUser(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "USERNAME"))){
            saveIniValue("INTEGRATION_API", "USERNAME", "");
        }
        
        return Base64Utils.decodeValue(getIniValue("INTEGRATION_API", "USERNAME"));
    }
    
    public String getIntegrationPass(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "PASSWORD"))){
            saveIniValue("INTEGRATION_API", "PASSWORD", "");
        }
        
        return Base64Utils.decodeValue(getIniValue("INTEGRATION_API", "PASSWORD"));
    }
    
    /**
     * The four code getters below default to empty text and return the stored value unchanged.
     */
    public String getOrganizationCode(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "ORGANIZATION_CODE"))){
            saveIniValue("INTEGRATION_API", "ORGANIZATION_CODE", "");
        }
        
        return getIniValue("INTEGRATION_API", "ORGANIZATION_CODE");
    }
    
    public String getPositionCode(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "POSITION_CODE"))){
            saveIniValue("INTEGRATION_API", "POSITION_CODE", "");
        }
        
        return getIniValue("INTEGRATION_API", "POSITION_CODE");
    }
    
    public String getEmployeeTypeCode(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "EMPLOYEE_TYPE_CODE"))){
            saveIniValue("INTEGRATION_API", "EMPLOYEE_TYPE_CODE", "");
        }
        
        return getIniValue("INTEGRATION_API", "EMPLOYEE_TYPE_CODE");
    }
    
    public String getShiftCode(){
        if(StringUtil.isEmpty(getIniValue("INTEGRATION_API", "SHIFT_CODE"))){
            saveIniValue("INTEGRATION_API", "SHIFT_CODE", "");
        }
        
        return getIniValue("INTEGRATION_API", "SHIFT_CODE");
    }
    
    /**
     * Off by default.
     */
    public boolean isActiveHanvonOnline(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE"))){
            saveIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE", "0");
        }
        
        if(getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The port default comes from LabelUtil.hanvon_port_online, with the same empty-save and
     * parse-to-0 handling as the other integers.
     */
    public int getHanvonPortOnline(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_ONLINE"))){
            saveIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online);
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    public boolean isActiveHanvonCommunicate(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE"))){
            saveIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE", "0");
        }
        
        if(getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * The port default comes from LabelUtil.hanvon_port_communicate.
     */
    public int getHanvonPortCommunicate(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE"))){
            saveIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate);
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * The timeout default comes from LabelUtil.hanvon_timeout_communicate. A non-numeric value
     * yields 0.
     */
    public int getHanvonTimeoutCommunicate(){
        int iResult=0;
        
        if(StringUtil.isEmpty(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE"))){
            saveIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate);
        }
        
        try{
            iResult = Integer.parseInt(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate));
        }catch(Exception ex){
        }
        
        return iResult;
    }
    
    /**
     * POST_MESSAGE section. setINIToFileIO pushes none of its keys into fileIO, so they are read
     * only when a caller asks.
     */
    public boolean isPostMessage(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("POST_MESSAGE", "ACTIVE_POST"))){
            saveIniValue("POST_MESSAGE", "ACTIVE_POST", "0");
        }
        
        if(getIniValue("POST_MESSAGE", "ACTIVE_POST").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    public String getPostURL(){
        if(StringUtil.isEmpty(getIniValue("POST_MESSAGE", "POST_URL"))){
            saveIniValue("POST_MESSAGE", "POST_URL", "");
        }
        
        return getIniValue("POST_MESSAGE", "POST_URL");
    }
    
    public String getMailAdmin(){
        if(StringUtil.isEmpty(getIniValue("POST_MESSAGE", "MAIL_ADMIN"))){
            saveIniValue("POST_MESSAGE", "MAIL_ADMIN", "");
        }
        
        return getIniValue("POST_MESSAGE", "MAIL_ADMIN");
    }
    
    /**
     * Unlike the integration user and password, PASS_ADMIN is returned as stored, with no
     * decoding.
     */
    public String getPassAdmin(){
        if(StringUtil.isEmpty(getIniValue("POST_MESSAGE", "PASS_ADMIN"))){
            saveIniValue("POST_MESSAGE", "PASS_ADMIN", "");
        }
        
        return getIniValue("POST_MESSAGE", "PASS_ADMIN");
    }
    
    /**
     * Defaults on ("1"), while most other flags here default to "0".
     */
    public boolean isTokenSignIn(){
        boolean bResult=false;
        
        if(StringUtil.isEmpty(getIniValue("POST_MESSAGE", "TOKEN_SIGNIN"))){
            saveIniValue("POST_MESSAGE", "TOKEN_SIGNIN", "1");
        }
        
        if(getIniValue("POST_MESSAGE", "TOKEN_SIGNIN").equals("1")){ bResult=true; }
        
        return bResult;
    }
    
    /**
     * Only fills an empty key. An existing COMMUNICATION_PORT is never overwritten, whatever
     * pValue is.
     */
    public void setPortCommunication(int pValue){
        if(StringUtil.isEmpty(getIniValue("PORT", "COMMUNICATION_PORT"))){
            saveIniValue("PORT", "COMMUNICATION_PORT", Integer.toString(pValue));
        }
    }
    
    /**
     * Same fill-only-if-empty rule for DATA_PORT, so it can drift from COMMUNICATION_PORT + 1 if
     * either is edited by hand.
     */
    public void setPortData(int pValue){
        if(StringUtil.isEmpty(getIniValue("PORT", "DATA_PORT"))){
            saveIniValue("PORT", "DATA_PORT", Integer.toString(pValue));
        }
    }
    
    /**
     * Defaults to fileIO.getPathDATA(). Within setINIToFileIO that getter already returns the DATA
     * path loaded from the INI.
     */
    public String getPathConfig(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG", this.fileIO.getPathDATA());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG");
    }
    
    /**
     * Same default source as PATH_CONFIG; setINIToFileIO does not pass the result to fileIO.
     */
    public String getPathPicture(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE", this.fileIO.getPathDATA());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE");
    }
    
    /**
     * Defaults to fileIO.getPathPhotos(), read before setINIToFileIO replaces that path with this
     * result.
     */
    public String getPathEmpPic(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE", this.fileIO.getPathPhotos());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE");
    }
    
    /**
     * Defaults to fileIO.getPathVideo(), read before setINIToFileIO replaces that path with this
     * result.
     */
    public String getPathVideo(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO", this.fileIO.getPathVideo());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO");
    }
    
    /**
     * Defaults to fileIO.getPathImgSlide(), read before setINIToFileIO replaces that path with
     * this result.
     */
    public String getPathImgSlide(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE", this.fileIO.getPathImgSlide());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE");
    }
    
    /**
     * Stored under the key PATH_ACCESS_SOUND, with fileIO.getPathSound() as the default.
     */
    public String getPathSound(){
        
        if(StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND", this.fileIO.getPathSound());
        }
        
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND");
    }
    
    /**
     * Raw lookup: returns whatever INIFile.getStringProperty gives, or null when no INIFile is
     * loaded. Callers that need a non-null value use the three-argument form.
     */
    public String getIniValue(String pSection, String pKey){
        String sResult=null;
        
        if(this.iniFile != null){
            sResult=this.iniFile.getStringProperty(pSection, pKey);
        }
        
        return sResult;
    }
    
    public String getIniValue(String pSection, String pKey, String pDefault){
        String sResult=null;
        
        if(this.iniFile != null){
            sResult=this.iniFile.getStringProperty(pSection, pKey);
        }
        
        // The default replaces null only; any non-null text, an empty string included, is returned
        // unchanged.
        if(sResult==null){ sResult=pDefault; }
        
        return sResult;
    }
    
    /**
     * Writes the key and saves the whole file on every call, so each default written by a getter
     * costs one file write. With no INIFile loaded, the value is dropped without any error.
     */
    public void saveIniValue(String pSection, String pKey, String pValue){
        if(this.iniFile != null){
            this.iniFile.setStringProperty(pSection, pKey, pValue, null);
            this.iniFile.save();
        }
    }
    
    /**
     * Builds a one-element array holding LabelUtil.appName as the server code, the decoded token
     * and company UUID, the branch code, TAFF id, event code and both start transaction ids. It is
     * synchronized on this manager, so two calls to it do not interleave. Each getter it calls may
     * still write a default to the file.
     */
    public synchronized ServerConfigInfo[] getListServerConfigMasterTimeAPI() {
        ServerConfigInfo[] Result_obj = new ServerConfigInfo[1];
        Result_obj[0] = new ServerConfigInfo ();
        Result_obj[0].setServer_code(LabelUtil.appName);
        Result_obj[0].setApp_token(getAccessToken());
        Result_obj[0].setCompany_uuid(getAccessUUID());
        Result_obj[0].setBranch_code(getBranchCode());
        Result_obj[0].setTaff_id(getTaffID());
        Result_obj[0].setEvent_code(getEventCode());
        Result_obj[0].setStart_trans_id(getStartTransactionID());
        Result_obj[0].setStart_trans_id_temp(getStartTransactionIDTemp());
        return Result_obj;
    }
}
