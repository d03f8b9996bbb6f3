/*
 * Holds application settings as mutable String properties, grouped by the section comments into
 * network, program, file system, terminal, API, post/get, integration and device communication
 * settings. All fields start as null and setters store values without validation. Most getters
 * return the field as stored, but the ten clock-time getters normalize it: null, a bare colon or
 * any value not exactly five characters long is replaced by **:** and written back to the field.
 * **:** therefore marks an unset or malformed time for every later reader.
 */
package server.obj;

public class SystemSetupInfo {

	//Set up Network
	private String networkMode = null; //0 = Client, 1 = Sever
	/**
	 * Server address and port are plain text; nothing here checks that they form a valid address
	 * or a port number.
	 */
	private String specifyServerIP = null;
	private String serverIPAddress = null;
	private String portConnection = null;

	//Set up Proram
	private String autoStart = null;// 0 = disable, 1 = enable
	private String autoOnline = null;// 0 = disable, 1 = enable
	/**
	 * threadOnline has no documented values here and is stored and returned unchanged.
	 */
	private String threadOnline = null;
	private String debugLib = null;// 0 = disable, 1 = enable
	private String onlineSche = null;// 0 = disable, 1 = enable
	private String scheInterval = null;// กี่นาที
	private String scheTime1 = null;// เวลาระบบนาฬิกา 24ชม.
	private String scheTime2 = null;
	private String scheTime3 = null;
	private String scheTime4 = null;
	
	//Set up File System
	private String moduleF = null; //0 = ไฟล์ RSA, 1 = Folder RSA
	private String useRefId = null;// 0 = disable, 1 = enable
	private String useSerialNo = null;// 0 = disable, 1 = enable
	private String deleteLog = null;// 0 = disable, 1 = enable
	/**
	 * dayKeepLog is stored as text with no number or range check.
	 */
	private String dayKeepLog = null;
	private String transLine = null;// System Status [WRITING/READING]
	private String processLine = null;// System Status [PROCESSING]
	private String connectLine = null;// System Status [COMPLETE]
	
	//Set up Terminal
	private String resetApp = null;// 0 = disable, 1 = enable
	private String resetTime1 = null;// ระบบนาฬิกา 24ชม.
	private String resetTime2 = null;
	private String useMinimize = null;// 0 = disable, 1 = enable
	
	//Set up API
	private String branchCode = null;
	/**
	 * API endpoint, token, limit and filter settings are returned exactly as set, including null
	 * when never assigned.
	 */
	private String apiLocalServer = null;
	private String apiURL = null;
	private String accessToken = null;
	private String taffId = null;
	/**
	 * getTransLimit is text; no numeric conversion happens in this class.
	 */
	private String getTransLimit = null;
	private String filterTracking = null;
	private String filterTrackingOnly = null;
	private String filterTAStatus = null;
	private String filterTAStatusSuccess = null;
	
	//Set up Post/Get
	private String getTransaction = null;// 0 = disable, 1 = enable
	private String getTransactionBranch = null;// 0 = disable, 1 = enable
	private String getTransTime1 = null;// เวลาระบบนาฬิกา 24ชม.
	private String getTransTime2 = null;
	private String getTransTime3 = null;
	private String getTransTime4 = null;
	private String postTransaction = null;// 0 = disable, 1 = enable
	private String postStatusOnline = null;// 0 = disable, 1 = enable
	private String postEnrollEmployee = null;// 0 = disable, 1 = enable
	
	//Set up Integration API
	private String integrationAPI = null;// 0 = disable, 1 = enable
	private String setOffSiteGrant = null;
	/**
	 * Integration address and credentials are plain strings; this class neither encodes nor masks
	 * them.
	 */
	private String integrationURL = null;
	private String integrationUser = null;
	private String integrationPass = null;
	
	//set up Integration Data
	private String organizationCode = null;
	private String positionCode = null;
	private String employeeTypeCode = null;
	private String shifthCode = null;
	
	//set up Communicate Device
	private String activeHanvonOnline = null;
	/**
	 * Device communication flags and ports are text, with no check that a port is numeric or in
	 * range.
	 */
	private String hanvonPortOnline = null;
	private String activeHanvonCommunicate = null;
	private String hanvonPortCommunicate = null;

	/**
	 * Getters without a time check return the raw field, so null comes back for any setting never
	 * assigned.
	 */
	public String getNetworkMode() {
		return networkMode;
	}
	public void setNetworkMode(String networkMode) {
		this.networkMode = networkMode;
	}
	public String getSpecifyServerIP() {
		return specifyServerIP;
	}
	public void setSpecifyServerIP(String specifyServerIP) {
		this.specifyServerIP = specifyServerIP;
	}
	public String getServerIPAddress() {
		return serverIPAddress;
	}
	public void setServerIPAddress(String serverIPAddress) {
		this.serverIPAddress = serverIPAddress;
	}
	public String getPortConnection() {
		return portConnection;
	}
	public void setPortConnection(String portConnection) {
		this.portConnection = portConnection;
	}
	public String getAutoStart() {
		return autoStart;
	}
	public void setAutoStart(String autoStart) {
		this.autoStart = autoStart;
	}
	public String getAutoOnline() {
		return autoOnline;
	}
	public void setAutoOnline(String autoOnline) {
		this.autoOnline = autoOnline;
	}
	public String getThreadOnline() {
		return threadOnline;
	}
	public void setThreadOnline(String threadOnline) {
		this.threadOnline = threadOnline;
	}
	public String getDebugLib() {
		return debugLib;
	}
	public void setDebugLib(String debugLib) {
		this.debugLib = debugLib;
	}
	public String getOnlineSche() {
		return onlineSche;
	}
	public void setOnlineSche(String onlineSche) {
		this.onlineSche = onlineSche;
	}
	public String getScheInterval() {
		return scheInterval;
	}
	public void setScheInterval(String scheInterval) {
		this.scheInterval = scheInterval;
	}
	/**
	 * A value counts as a time only by its length: 08:30 (five characters) is returned as is,
	 * while 8:30 (four), null or a bare colon become **:**. No digit or range check is made, so
	 * 99:99 or ab:cd pass. The placeholder is stored in the field, replacing the bad value.
	 */
	public String getScheTime1() {
		if(scheTime1 == null || scheTime1.equals(":") || scheTime1.length() != 5){
			scheTime1 = "**:**";
		}
		return scheTime1;
	}
	/**
	 * Stores any text, including malformed times; correction happens only on the next getter call.
	 */
	public void setScheTime1(String scheTime1) {
		this.scheTime1 = scheTime1;
	}
	/**
	 * Same five-character rule as getScheTime1, for the second schedule slot.
	 */
	public String getScheTime2() {
		if(scheTime2 == null || scheTime2.equals(":") || scheTime2.length() != 5){
			scheTime2 = "**:**";
		}
		return scheTime2;
	}
	public void setScheTime2(String scheTime2) {
		this.scheTime2 = scheTime2;
	}
	/**
	 * Same five-character rule, for the third schedule slot.
	 */
	public String getScheTime3() {
		if(scheTime3 == null || scheTime3.equals(":") || scheTime3.length() != 5){
			scheTime3 = "**:**";
		}
		return scheTime3;
	}
	public void setScheTime3(String scheTime3) {
		this.scheTime3 = scheTime3;
	}
	/**
	 * Same five-character rule, for the fourth schedule slot.
	 */
	public String getScheTime4() {
		if(scheTime4 == null || scheTime4.equals(":") || scheTime4.length() != 5){
			scheTime4 = "**:**";
		}
		return scheTime4;
	}
	public void setScheTime4(String scheTime4) {
		this.scheTime4 = scheTime4;
	}
	public String getModuleF() {
		return moduleF;
	}
	public void setModuleF(String moduleF) {
		this.moduleF = moduleF;
	}
	public String getUseRefId() {
		return useRefId;
	}
	public void setUseRefId(String useRefId) {
		this.useRefId = useRefId;
	}
	public String getUseSerialNo() {
		return useSerialNo;
	}
	public void setUseSerialNo(String useSerialNo) {
		this.useSerialNo = useSerialNo;
	}
	public String getDeleteLog() {
		return deleteLog;
	}
	public void setDeleteLog(String deleteLog) {
		this.deleteLog = deleteLog;
	}
	public String getDayKeepLog() {
		return dayKeepLog;
	}
	public void setDayKeepLog(String dayKeepLog) {
		this.dayKeepLog = dayKeepLog;
	}
	public String getTransLine() {
		return transLine;
	}
	public void setTransLine(String transLine) {
		this.transLine = transLine;
	}
	public String getProcessLine() {
		return processLine;
	}
	public void setProcessLine(String processLine) {
		this.processLine = processLine;
	}
	public String getConnectLine() {
		return connectLine;
	}
	public void setConnectLine(String connectLine) {
		this.connectLine = connectLine;
	}
	public String getResetApp() {
		return resetApp;
	}
	public void setResetApp(String resetApp) {
		this.resetApp = resetApp;
	}
	/**
	 * Same rule as the schedule times: null or anything but a five-character value becomes **:**
	 * and is stored back.
	 */
	public String getResetTime1() {
		if(resetTime1 == null || resetTime1.equals(":") || resetTime1.length() != 5){
			resetTime1 = "**:**";
		}
		return resetTime1;
	}
	public void setResetTime1(String resetTime1) {
		this.resetTime1 = resetTime1;
	}
	/**
	 * Same rule for the second reset time; after one call with bad input the field holds **:**
	 * until set again.
	 */
	public String getResetTime2() {
		if(resetTime2 == null || resetTime2.equals(":") || resetTime2.length() != 5){
			resetTime2 = "**:**";
		}
		return resetTime2;
	}
	public void setResetTime2(String resetTime2) {
		this.resetTime2 = resetTime2;
	}
	public String getUseMinimize() {
		return useMinimize;
	}
	public void setUseMinimize(String useMinimize) {
		this.useMinimize = useMinimize;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getApiLocalServer() {
		return apiLocalServer;
	}
	public void setApiLocalServer(String apiLocalServer) {
		this.apiLocalServer = apiLocalServer;
	}
	public String getApiURL() {
		return apiURL;
	}
	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getTaffId() {
		return taffId;
	}
	public void setTaffId(String taffId) {
		this.taffId = taffId;
	}
	public String getGetTransLimit() {
		return getTransLimit;
	}
	public void setGetTransLimit(String getTransLimit) {
		this.getTransLimit = getTransLimit;
	}
	public String getFilterTracking() {
		return filterTracking;
	}
	public void setFilterTracking(String filterTracking) {
		this.filterTracking = filterTracking;
	}
	public String getFilterTrackingOnly() {
		return filterTrackingOnly;
	}
	public void setFilterTrackingOnly(String filterTrackingOnly) {
		this.filterTrackingOnly = filterTrackingOnly;
	}
	public String getFilterTAStatus() {
		return filterTAStatus;
	}
	public void setFilterTAStatus(String filterTAStatus) {
		this.filterTAStatus = filterTAStatus;
	}
	public String getFilterTAStatusSuccess() {
		return filterTAStatusSuccess;
	}
	public void setFilterTAStatusSuccess(String filterTAStatusSuccess) {
		this.filterTAStatusSuccess = filterTAStatusSuccess;
	}
	public String getGetTransaction() {
		return getTransaction;
	}
	public void setGetTransaction(String getTransaction) {
		this.getTransaction = getTransaction;
	}
	public String getGetTransactionBranch() {
		return getTransactionBranch;
	}
	public void setGetTransactionBranch(String getTransactionBranch) {
		this.getTransactionBranch = getTransactionBranch;
	}
	/**
	 * Follows the same normalization as the schedule and reset times; for example 1430 (four
	 * characters, no colon) becomes **:**, while 14:30 is kept.
	 */
	public String getGetTransTime1() {
		if(getTransTime1 == null || getTransTime1.equals(":") || getTransTime1.length() != 5){
			getTransTime1 = "**:**";
		}
		return getTransTime1;
	}
	public void setGetTransTime1(String getTransTime1) {
		this.getTransTime1 = getTransTime1;
	}
	/**
	 * Same five-character rule, for the second transaction fetch time.
	 */
	public String getGetTransTime2() {
		if(getTransTime2 == null || getTransTime2.equals(":") || getTransTime2.length() != 5){
			getTransTime2 = "**:**";
		}
		return getTransTime2;
	}
	public void setGetTransTime2(String getTransTime2) {
		this.getTransTime2 = getTransTime2;
	}
	/**
	 * Same five-character rule, for the third transaction fetch time.
	 */
	public String getGetTransTime3() {
		if(getTransTime3 == null || getTransTime3.equals(":") || getTransTime3.length() != 5){
			getTransTime3 = "**:**";
		}
		return getTransTime3;
	}
	public void setGetTransTime3(String getTransTime3) {
		this.getTransTime3 = getTransTime3;
	}
	/**
	 * Same five-character rule, for the fourth transaction fetch time.
	 */
	public String getGetTransTime4() {
		if(getTransTime4 == null || getTransTime4.equals(":") || getTransTime4.length() != 5){
			getTransTime4 = "**:**";
		}
		return getTransTime4;
	}
	public void setGetTransTime4(String getTransTime4) {
		this.getTransTime4 = getTransTime4;
	}
	public String getPostTransaction() {
		return postTransaction;
	}
	public void setPostTransaction(String postTransaction) {
		this.postTransaction = postTransaction;
	}
	public String getPostStatusOnline() {
		return postStatusOnline;
	}
	public void setPostStatusOnline(String postStatusOnline) {
		this.postStatusOnline = postStatusOnline;
	}
	public String getPostEnrollEmployee() {
		return postEnrollEmployee;
	}
	public void setPostEnrollEmployee(String postEnrollEmployee) {
		this.postEnrollEmployee = postEnrollEmployee;
	}
	/**
	 * The URL, user and password fields are kept independently of this flag, so they stay set even
	 * while it is disabled.
	 */
	public String getIntegrationAPI() {
		return integrationAPI;
	}
	public void setIntegrationAPI(String integrationAPI) {
		this.integrationAPI = integrationAPI;
	}
	public String getSetOffSiteGrant() {
		return setOffSiteGrant;
	}
	public void setSetOffSiteGrant(String setOffSiteGrant) {
		this.setOffSiteGrant = setOffSiteGrant;
	}
	public String getIntegrationURL() {
		return integrationURL;
	}
	public void setIntegrationURL(String integrationURL) {
		this.integrationURL = integrationURL;
	}
	public String getIntegrationUser() {
		return integrationUser;
	}
	public void setIntegrationUser(String integrationUser) {
		this.integrationUser = integrationUser;
	}
	public String getIntegrationPass() {
		return integrationPass;
	}
	public void setIntegrationPass(String integrationPass) {
		this.integrationPass = integrationPass;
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
	public String getActiveHanvonOnline() {
		return activeHanvonOnline;
	}
	public void setActiveHanvonOnline(String activeHanvonOnline) {
		this.activeHanvonOnline = activeHanvonOnline;
	}
	public String getHanvonPortOnline() {
		return hanvonPortOnline;
	}
	public void setHanvonPortOnline(String hanvonPortOnline) {
		this.hanvonPortOnline = hanvonPortOnline;
	}
	public String getActiveHanvonCommunicate() {
		return activeHanvonCommunicate;
	}
	public void setActiveHanvonCommunicate(String activeHanvonCommunicate) {
		this.activeHanvonCommunicate = activeHanvonCommunicate;
	}
	public String getHanvonPortCommunicate() {
		return hanvonPortCommunicate;
	}
	/**
	 * Accepts any text for the port; nothing here converts it to a number.
	 */
	public void setHanvonPortCommunicate(String hanvonPortCommunicate) {
		this.hanvonPortCommunicate = hanvonPortCommunicate;
	}
	

}
