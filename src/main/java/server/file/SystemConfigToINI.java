/*
 * Moves system setup settings between an INI store and a SystemSetupInfo object, and lists which
 * settings would change. getConfigFromINI reloads the store and copies each section and key value,
 * trimmed, into a new object, decoding the access token and integration username and password with
 * Base64Utils. setConfigToINI writes the same keys back, encoding those three values, clears
 * ACCESS_UUID when the token differs, and records a communication and data port pair before
 * calling setINIToFileIO. CheckDataToChange reads the current settings through getConfigFromINI
 * and passes each old and new pair to checkObjectToChange, which appends a row for every mismatch.
 * getConfigFromINI and setConfigToINI both work through the one INIFileManager given to the
 * constructor.
 */
package server.file;

import java.util.Vector;

import server.obj.SystemSetupInfo;
import server.utility.encrypt.Base64Utils;

public class SystemConfigToINI {
	/**
	 * Every read and write goes through this manager. It stays null until the constructor runs,
	 * and a null argument there makes getConfigFromINI and setConfigToINI throw
	 * NullPointerException on first use.
	 */
	private INIFileManager iniF = null;
	
	/**
	 * Only stores the reference and does not reload. The first fresh load happens when
	 * getConfigFromINI is called.
	 */
	public SystemConfigToINI(INIFileManager iniFile){
		this.iniF = iniFile;
	}
	
	/**
	 * Builds a new SystemSetupInfo on each call rather than updating a shared one, so callers can
	 * keep an earlier snapshot and compare it with a later one.
	 */
	public SystemSetupInfo getConfigFromINI(){
		// The reload runs before any getIniValue call, so every value below comes from the same
		// fresh load and not from what the manager held after earlier calls.
		this.iniF.reloadINIFile();
		
		SystemSetupInfo obj = new SystemSetupInfo();
		// Every value is trimmed, so spaces around a value in the file never reach the object or
		// the comparisons in CheckDataToChange. For example, a stored " 5000 " is read as "5000".
		obj.setNetworkMode(iniF.getIniValue("SERVER", "NETWORK_FEATURE").trim());
		obj.setSpecifyServerIP(iniF.getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS").trim());
		obj.setServerIPAddress(iniF.getIniValue("SERVER", "SERVER_IPADDRESS").trim());
		obj.setPortConnection(iniF.getIniValue("SERVER", "SERVER_PORT").trim());
		obj.setAutoStart(iniF.getIniValue("SERVER", "AUTO_START").trim());
		obj.setAutoOnline(iniF.getIniValue("SERVER", "AUTO_ONLINE").trim());
		obj.setThreadOnline(iniF.getIniValue("SERVER", "THREAD_ONLINE").trim());
		obj.setDebugLib(iniF.getIniValue("SERVER", "DEBUG_LIB").trim());
		obj.setOnlineSche(iniF.getIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE").trim());
		obj.setScheInterval(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE").trim());
		obj.setScheTime1(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1").trim());
		obj.setScheTime2(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2").trim());
		obj.setScheTime3(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3").trim());
		obj.setScheTime4(iniF.getIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4").trim());
		obj.setModuleF(iniF.getIniValue("HARDWARE", "MODULE").trim());
		obj.setUseRefId(iniF.getIniValue("SOFTWARE", "REF_ID").trim());
		obj.setUseSerialNo(iniF.getIniValue("SOFTWARE", "SERIAL_NO").trim());
		obj.setDeleteLog(iniF.getIniValue("SOFTWARE", "DELETE_LOG").trim());
		obj.setDayKeepLog(iniF.getIniValue("SOFTWARE", "DAY_KEEP_LOG").trim());
		obj.setUseMinimize(iniF.getIniValue("SOFTWARE", "MINIMIZE_APP").trim());
		obj.setResetApp(iniF.getIniValue("AUTO_PROCESS", "RESET_APP").trim());
		obj.setResetTime1(iniF.getIniValue("AUTO_PROCESS", "RESET_APP_TIME1").trim());
		obj.setResetTime2(iniF.getIniValue("AUTO_PROCESS", "RESET_APP_TIME2").trim());
		obj.setBranchCode(iniF.getIniValue("API_PROCESS", "BRANCH_CODE").trim());
		obj.setApiLocalServer(iniF.getIniValue("API_PROCESS", "API_LOCAL_SERVER").trim());
		obj.setApiURL(iniF.getIniValue("API_PROCESS", "URL").trim());
		// The token is stored Base64-encoded and decoded here, after trimming, so the object holds
		// the plain value. This mirrors the encodeValue call in setConfigToINI, so a read, save
		// and read again returns the same text.
		obj.setAccessToken(Base64Utils.decodeValue(iniF.getIniValue("API_PROCESS", "ACCESS_TOKEN").trim()));
		obj.setTaffId(iniF.getIniValue("API_PROCESS", "TAFF_ID").trim());
		obj.setGetTransLimit(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT").trim());		
		obj.setFilterTracking(iniF.getIniValue("API_PROCESS", "FILTER_TRACKING").trim());		
		obj.setFilterTrackingOnly(iniF.getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY").trim());
		obj.setFilterTAStatus(iniF.getIniValue("API_PROCESS", "FILTER_TA_STATUS").trim());
		obj.setFilterTAStatusSuccess(iniF.getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS").trim());
		obj.setGetTransaction(iniF.getIniValue("API_PROCESS", "ACTIVE_GET").trim());
		obj.setGetTransTime1(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1").trim());
		obj.setGetTransTime2(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2").trim());
		obj.setGetTransTime3(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3").trim());
		obj.setGetTransTime4(iniF.getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4").trim());
		obj.setPostTransaction(iniF.getIniValue("API_PROCESS", "ACTIVE_POST").trim());
		obj.setPostStatusOnline(iniF.getIniValue("API_PROCESS", "ACTIVE_POST_STATUS").trim());
		obj.setPostEnrollEmployee(iniF.getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE").trim());
		obj.setIntegrationAPI(iniF.getIniValue("INTEGRATION_API", "ACTIVE_INTEGRATION_API").trim());
		obj.setSetOffSiteGrant(iniF.getIniValue("INTEGRATION_API", "SET_OFFSITE_GRANT").trim());
		obj.setIntegrationURL(iniF.getIniValue("INTEGRATION_API", "URL").trim());
		// The username and password are stored encoded, like the access token. They are decoded
		// here so the object and any change rows hold readable values.
		obj.setIntegrationUser(Base64Utils.decodeValue(iniF.getIniValue("INTEGRATION_API", "USERNAME").trim()));
		obj.setIntegrationPass(Base64Utils.decodeValue(iniF.getIniValue("INTEGRATION_API", "PASSWORD").trim()));
		obj.setOrganizationCode(iniF.getIniValue("INTEGRATION_API", "ORGANIZATION_CODE").trim());
		obj.setPositionCode(iniF.getIniValue("INTEGRATION_API", "POSITION_CODE").trim());
		obj.setEmployeeTypeCode(iniF.getIniValue("INTEGRATION_API", "EMPLOYEE_TYPE_CODE").trim());
		obj.setShifthCode(iniF.getIniValue("INTEGRATION_API", "SHIFT_CODE").trim());
		obj.setActiveHanvonOnline(iniF.getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE").trim());
		obj.setHanvonPortOnline(iniF.getIniValue("HANVON", "SERVER_PORT_ONLINE").trim());		
		obj.setActiveHanvonCommunicate(iniF.getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE").trim());
		obj.setHanvonPortCommunicate(iniF.getIniValue("HANVON", "SERVER_PORT_COMMUNICATE").trim());
		 	
		
		return obj;
	}
	
	/**
	 * Writes every field of obj to its section and key, then records the port pair and calls
	 * setINIToFileIO. It returns the same fixed message in all cases; nothing in the method
	 * reports whether a write worked.
	 */
	public String setConfigToINI(SystemSetupInfo obj){
		String result = "Save System Configuration to INI";
				
		// Values are saved without trimming. Surrounding spaces therefore reach the store and are
		// removed only on the next getConfigFromINI.
		iniF.saveIniValue("SERVER", "NETWORK_FEATURE", obj.getNetworkMode());
		iniF.saveIniValue("SERVER","SPECIFY_SERVER_IPADDRESS", obj.getSpecifyServerIP());
		iniF.saveIniValue("SERVER","SERVER_IPADDRESS", obj.getServerIPAddress());	
		iniF.saveIniValue("SERVER","SERVER_PORT", obj.getPortConnection());
		iniF.saveIniValue("SERVER","AUTO_START", obj.getAutoStart());
		iniF.saveIniValue("SERVER","AUTO_ONLINE", obj.getAutoOnline());
		iniF.saveIniValue("SERVER", "THREAD_ONLINE", obj.getThreadOnline());
		iniF.saveIniValue("SERVER", "DEBUG_LIB", obj.getDebugLib());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ACTIVE_SCHEDULE", obj.getOnlineSche());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_INTERVAL_MINUTE", obj.getScheInterval());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME1", obj.getScheTime1());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME2", obj.getScheTime2());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME3", obj.getScheTime3());
		iniF.saveIniValue("ONLINE_SCHEDULE", "ONLINE_TIME4", obj.getScheTime4());
		iniF.saveIniValue("HARDWARE","MODULE", obj.getModuleF());
		iniF.saveIniValue("SOFTWARE","REF_ID", obj.getUseRefId());
		iniF.saveIniValue("SOFTWARE","SERIAL_NO", obj.getUseSerialNo());	
		iniF.saveIniValue("SOFTWARE","DELETE_LOG", obj.getDeleteLog());
		iniF.saveIniValue("SOFTWARE","DAY_KEEP_LOG", obj.getDayKeepLog());
		iniF.saveIniValue("SOFTWARE","MINIMIZE_APP", obj.getUseMinimize());
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP", obj.getResetApp());
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP_TIME1", obj.getResetTime1());
		iniF.saveIniValue("AUTO_PROCESS","RESET_APP_TIME2", obj.getResetTime2());
		iniF.saveIniValue("API_PROCESS","BRANCH_CODE", obj.getBranchCode());
		iniF.saveIniValue("API_PROCESS","API_LOCAL_SERVER", obj.getApiLocalServer());
		iniF.saveIniValue("API_PROCESS","URL", obj.getApiURL());
		
		// a changed access token invalidates the stored access UUID
		String accessToken = Base64Utils.decodeValue(iniF.getIniValue("API_PROCESS","ACCESS_TOKEN").trim());
		// The stored token is read before ACCESS_TOKEN is overwritten below, so the comparison is
		// against the token in place before this save. For example, a stored "abc" and a new "abd"
		// differ, so ACCESS_UUID is saved as an empty string. Equal tokens leave it untouched.
		// This read uses the manager's current values without a reload.
		if(!accessToken.equals(obj.getAccessToken())){
			iniF.saveIniValue("API_PROCESS","ACCESS_UUID", "");
		}
		// The token is encoded before it is saved, so the decodeValue in getConfigFromINI turns it
		// back into the same plain text.
		iniF.saveIniValue("API_PROCESS","ACCESS_TOKEN", Base64Utils.encodeValue(obj.getAccessToken()));
		
		iniF.saveIniValue("API_PROCESS","TAFF_ID", obj.getTaffId());
		iniF.saveIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", obj.getGetTransLimit());
		iniF.saveIniValue("API_PROCESS","FILTER_TRACKING", obj.getFilterTracking());
		iniF.saveIniValue("API_PROCESS","FILTER_TRACKING_ONLY", obj.getFilterTrackingOnly());
		iniF.saveIniValue("API_PROCESS","FILTER_TA_STATUS", obj.getFilterTAStatus());
		iniF.saveIniValue("API_PROCESS","FILTER_TA_STATUS_SUCCESS", obj.getFilterTAStatusSuccess());
		iniF.saveIniValue("API_PROCESS","ACTIVE_GET", obj.getGetTransaction());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME1", obj.getGetTransTime1());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME2", obj.getGetTransTime2());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME3", obj.getGetTransTime3());
		iniF.saveIniValue("API_PROCESS","GET_TRANSACTION_TIME4", obj.getGetTransTime4());
		iniF.saveIniValue("API_PROCESS","ACTIVE_POST", obj.getPostTransaction());
		iniF.saveIniValue("API_PROCESS","ACTIVE_POST_STATUS", obj.getPostStatusOnline());
		iniF.saveIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE", obj.getPostEnrollEmployee());		
		iniF.saveIniValue("INTEGRATION_API", "ACTIVE_INTEGRATION_API", obj.getIntegrationAPI());
		iniF.saveIniValue("INTEGRATION_API", "SET_OFFSITE_GRANT", obj.getSetOffSiteGrant());
		iniF.saveIniValue("INTEGRATION_API", "URL", obj.getIntegrationURL());		
		// The credentials are encoded the same way as the token, matching the two decodeValue
		// calls in getConfigFromINI.
		iniF.saveIniValue("INTEGRATION_API", "USERNAME", Base64Utils.encodeValue(obj.getIntegrationUser()));
		iniF.saveIniValue("INTEGRATION_API", "PASSWORD", Base64Utils.encodeValue(obj.getIntegrationPass()));
		iniF.saveIniValue("INTEGRATION_API", "ORGANIZATION_CODE", obj.getOrganizationCode());
		iniF.saveIniValue("INTEGRATION_API", "POSITION_CODE", obj.getPositionCode());
		iniF.saveIniValue("INTEGRATION_API", "EMPLOYEE_TYPE_CODE", obj.getEmployeeTypeCode());
		iniF.saveIniValue("INTEGRATION_API", "SHIFT_CODE", obj.getShifthCode());
		iniF.saveIniValue("HANVON","IS_ACTIVE_PORT_ONLINE", obj.getActiveHanvonOnline());
		iniF.saveIniValue("HANVON","SERVER_PORT_ONLINE", obj.getHanvonPortOnline());
		iniF.saveIniValue("HANVON","IS_ACTIVE_PORT_COMMUNICATE", obj.getActiveHanvonCommunicate());
		iniF.saveIniValue("HANVON","SERVER_PORT_COMMUNICATE", obj.getHanvonPortCommunicate());
		
		// save port connection
		int portComm = iniF.getServerPort();
		// The data port is always one above the communication port. For example, if getServerPort
		// returns 5000, COMMUNICATION_PORT is saved as "5000" and DATA_PORT as "5001". These two
		// keys are not in SystemSetupInfo and are derived only here.
		int portData = portComm + 1;
		iniF.saveIniValue("PORT", "COMMUNICATION_PORT", Integer.toString(portComm));
		iniF.saveIniValue("PORT", "DATA_PORT", Integer.toString(portData));
		
		// This runs only after every key and the port pair above have been set, so whatever it
		// persists includes all of them.
		iniF.setINIToFileIO();
		
		return result;
	}
	
	/**
	 * Returns one row per setting whose stored value differs from obj. Each row holds a label, the
	 * stored value and the new value, in the order of the calls below, and the result is empty
	 * when nothing differs. Token and credential rows hold decoded text because getConfigFromINI
	 * decodes them.
	 */
	public Vector<Vector> CheckDataToChange(SystemSetupInfo obj){
		Vector<Vector> result = new Vector<Vector>();
		
		try{
			// This reloads the store, so obj is compared with what the file holds now. obj's
			// values are not trimmed, so a new "5000 " against a stored "5000" counts as a change.
			SystemSetupInfo objINI = getConfigFromINI();
			
			//-- Compare Object --
			result = checkObjectToChange(result, objINI.getNetworkMode(), obj.getNetworkMode(), "Network Mode");
			result = checkObjectToChange(result, objINI.getSpecifyServerIP(), obj.getSpecifyServerIP(), "Specify Server IP");
			result = checkObjectToChange(result, objINI.getServerIPAddress(), obj.getServerIPAddress(), "IP Address Connection");
			result = checkObjectToChange(result, objINI.getPortConnection(), obj.getPortConnection(), "Port Connection");
			result = checkObjectToChange(result, objINI.getAutoStart(), obj.getAutoStart(), "Auto Start");
			result = checkObjectToChange(result, objINI.getAutoOnline(), obj.getAutoOnline(), "Auto Online");
			result = checkObjectToChange(result, objINI.getThreadOnline(), obj.getThreadOnline(), "Online Thread");
			result = checkObjectToChange(result, objINI.getDebugLib(), obj.getDebugLib(), "Debug Library");
			result = checkObjectToChange(result, objINI.getOnlineSche(), obj.getOnlineSche(), "Online Schedule");
			result = checkObjectToChange(result, objINI.getScheInterval(), obj.getScheInterval(), "Online Interval");
			result = checkObjectToChange(result, objINI.getScheTime1(), obj.getScheTime1(), "Online Time1");
			result = checkObjectToChange(result, objINI.getScheTime2(), obj.getScheTime2(), "Online Time2");
			result = checkObjectToChange(result, objINI.getScheTime3(), obj.getScheTime3(), "Online Time3");
			result = checkObjectToChange(result, objINI.getScheTime4(), obj.getScheTime4(), "Online Time4");
			result = checkObjectToChange(result, objINI.getModuleF(), obj.getModuleF(), "Module Finger");
			result = checkObjectToChange(result, objINI.getUseRefId(), obj.getUseRefId(), "Use Reference ID");
			result = checkObjectToChange(result, objINI.getUseSerialNo(), obj.getUseSerialNo(), "Use Serial No");
			result = checkObjectToChange(result, objINI.getDeleteLog(), obj.getDeleteLog(), "Delete Log");
			result = checkObjectToChange(result, objINI.getDayKeepLog(), obj.getDayKeepLog(), "Day Keep Log");
			result = checkObjectToChange(result, objINI.getUseMinimize(), obj.getUseMinimize(), "Minimize App");
			result = checkObjectToChange(result, objINI.getResetApp(), obj.getResetApp(), "Reset App");
			result = checkObjectToChange(result, objINI.getResetTime1(), obj.getResetTime1(), "Reset Time1");
			result = checkObjectToChange(result, objINI.getResetTime2(), obj.getResetTime2(), "Reset Time2");
			result = checkObjectToChange(result, objINI.getBranchCode(), obj.getBranchCode(), "Branch Code");
			result = checkObjectToChange(result, objINI.getApiLocalServer(), obj.getApiLocalServer(), "API Local Server");
			result = checkObjectToChange(result, objINI.getApiURL(), obj.getApiURL(), "API URL");
			// Both sides are plain text here: objINI was decoded on read, and obj holds the value
			// before setConfigToINI encodes it.
			result = checkObjectToChange(result, objINI.getAccessToken(), obj.getAccessToken(), "Access Token");
			result = checkObjectToChange(result, objINI.getTaffId(), obj.getTaffId(), "TAFF ID");
			result = checkObjectToChange(result, objINI.getGetTransLimit(), obj.getGetTransLimit(), "Transaction Limit");
			result = checkObjectToChange(result, objINI.getFilterTracking(), obj.getFilterTracking(), "Filter Tracking");
			result = checkObjectToChange(result, objINI.getFilterTrackingOnly(), obj.getFilterTrackingOnly(), "Filter Tracking Only");
			result = checkObjectToChange(result, objINI.getFilterTAStatus(), obj.getFilterTAStatus(), "Filter TA Status");
			result = checkObjectToChange(result, objINI.getFilterTAStatusSuccess(), obj.getFilterTAStatusSuccess(), "Filter TA Status Success");
			result = checkObjectToChange(result, objINI.getGetTransaction(), obj.getGetTransaction(), "Get Transaction");
			result = checkObjectToChange(result, objINI.getGetTransTime1(), obj.getGetTransTime1(), "Get Transaction Time 1");
			result = checkObjectToChange(result, objINI.getGetTransTime2(), obj.getGetTransTime2(), "Get Transaction Time 2");
			result = checkObjectToChange(result, objINI.getGetTransTime3(), obj.getGetTransTime3(), "Get Transaction Time 3");
			result = checkObjectToChange(result, objINI.getGetTransTime4(), obj.getGetTransTime4(), "Get Transaction Time 4");
			result = checkObjectToChange(result, objINI.getPostTransaction(), obj.getPostTransaction(), "Post Transaction");
			result = checkObjectToChange(result, objINI.getPostStatusOnline(), obj.getPostStatusOnline(), "Post Status Online");
			result = checkObjectToChange(result, objINI.getPostEnrollEmployee(), obj.getPostEnrollEmployee(), "Post Enroll Employee");
			result = checkObjectToChange(result, objINI.getIntegrationAPI(), obj.getIntegrationAPI(), "Integration API");
			result = checkObjectToChange(result, objINI.getSetOffSiteGrant(), obj.getSetOffSiteGrant(), "Set OffSite Grant");
			result = checkObjectToChange(result, objINI.getIntegrationURL(), obj.getIntegrationURL(), "Integration URL");
			result = checkObjectToChange(result, objINI.getIntegrationUser(), obj.getIntegrationUser(), "Get Integration User");
			result = checkObjectToChange(result, objINI.getIntegrationPass(), obj.getIntegrationPass(), "Get Integration Pass");
			result = checkObjectToChange(result, objINI.getOrganizationCode(), obj.getOrganizationCode(), "Organization Code");
			result = checkObjectToChange(result, objINI.getPositionCode(), obj.getPositionCode(), "Position Code");
			result = checkObjectToChange(result, objINI.getEmployeeTypeCode(), obj.getEmployeeTypeCode(), "Employee Type Code");
			result = checkObjectToChange(result, objINI.getShifthCode(), obj.getShifthCode(), "Shift Code");
			result = checkObjectToChange(result, objINI.getActiveHanvonOnline(), obj.getActiveHanvonOnline(), "Active Hanvon Online");
			result = checkObjectToChange(result, objINI.getHanvonPortOnline(), obj.getHanvonPortOnline(), "Hanvon Port Online");
			result = checkObjectToChange(result, objINI.getActiveHanvonCommunicate(), obj.getActiveHanvonCommunicate(), "Active Hanvon Communicate");
			result = checkObjectToChange(result, objINI.getHanvonPortCommunicate(), obj.getHanvonPortCommunicate(), "Hanvon Port Communicate");			
		}catch(Exception e){
			// Any exception, such as a NullPointerException from a null stored value in
			// checkObjectToChange, is printed and swallowed. The caller then receives the rows
			// collected before the failure, which may be an incomplete list.
			e.printStackTrace();
		}
		return result;				
	}
	
	/**
	 * Adds a row to response when the two strings differ and returns that same vector, so the
	 * caller's reassignment keeps the same object. For example, old "5000", new "5001" and msg
	 * "Port Connection" add ["Port Connection", "5000", "5001"]. A null objOld throws
	 * NullPointerException, while a null objNew with a non-null objOld counts as a change.
	 */
	public Vector<Vector> checkObjectToChange(Vector<Vector> response, String objOld, String objNew, String msg){
		if (!objOld.equals(objNew)) {
			Vector<String> result = new Vector<String>();
			// Positions are fixed: index 0 holds the label, 1 the old value and 2 the new value.
			// On an empty vector, add at 0, 1 and 2 fills the slots in order.
			result.add(0, msg);
			result.add(1, objOld);
			result.add(2, objNew);
			
			response.add(result);
		}
		
		return response;
	}
}
