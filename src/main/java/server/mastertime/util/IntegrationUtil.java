/*
 * Turns employee changes into integration records. postIntegrationAPI maps a numeric command to an
 * operation label and builds the JSON body through JSonUtil. It wraps the body with a request key
 * in a PostTransactionObj and passes it to insertIntegrationAPI on the SQLite handle from
 * GuiCenter. The two private builders fill the transfer objects that JSonUtil serializes: name
 * fields come from EmployeeInfo, and organization, position, type and shift codes come from
 * FileIOManager settings. All methods are synchronized on the instance, so one IntegrationUtil
 * handles one post at a time.
 */
package server.mastertime.util;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.EmployeeNewObj;
import server.mastertime.obj.EmployeeOffSiteGrant;
import server.mastertime.obj.PostTransactionObj;
import server.obj.EmployeeInfo;
import server.util.LabelUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class IntegrationUtil {
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	public IntegrationUtil(GuiCenter guiCenter){
		this.guiCenter = guiCenter;
		// The settings object is fetched once here, so every later flag and code lookup uses this
		// same instance.
		this.fileIO = guiCenter.getFileIO();
	}
	
	/**
	 * Nothing is recorded unless the integration flag is on. Callers always receive an empty
	 * string, because result is never reassigned; the outcome exists only in the stored records.
	 */
	public synchronized String postIntegrationAPI(String command, String code,EmployeeInfo IDsObj){
		String result = "";
		if(fileIO.isIntegrationAPI()){
			String sn = LabelUtil.appName;
			// The request key joins the command, the current base timestamp and the code with
			// underscores.
			String request = command+"_"+DatetimeUtil.getCurrentDtBase()+"_"+code;
			String hwModel = "";
			String response = "";
			// 850 needs only the code, while 851 and 852 read IDsObj, so it must be non-null for
			// them. 853, 854 and any unknown command keep an empty response, and an unknown
			// command also keeps an empty hwModel, yet it is still recorded.
			if(command.equals("850")){ // delete employee
				hwModel = "delete-employee";
				response = JSonUtil.getDeleteEmployeeInformation(code);
			}else if(command.equals("851")){ // new employee
				hwModel = "new-employee";
				response = JSonUtil.getEmployeeInformation(SetObjectEmployeeTo_masterTime(IDsObj));
			}else if(command.equals("852")){ // update-employee-fields
				hwModel = "update-employee-fields";
				response = JSonUtil.getEmployeeUpdateFields(SetObjectEmployeeTo_masterTime(IDsObj));
			}else if(command.equals("853")){ // get-employee
				hwModel = "get-employee";
			}else if(command.equals("854")){ // list-employee
				hwModel = "list-employee";
			}
			
			PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj(command,request,response,sn,hwModel);
			// A null PostTransactionObj is skipped rather than stored.
			if(postTrans!=null){
				guiCenter.getSqLite().insertIntegrationAPI(postTrans);
			}
			
			// When off-site granting is enabled, a second record follows every command, deletes
			// included. "85" plus 3 concatenates to the string "853", and the request key is
			// rebuilt with a fresh timestamp.
			if(fileIO.isSetOffSiteGrant()){
				// 853 set employee offsiteGrant
				command = Integer.toString(85)+3;
				request = command+"_"+DatetimeUtil.getCurrentDtBase()+"_"+code;
				response = JSonUtil.getEmployeeOffSiteGrant(SetObjectOffSiteGrantTo_masterTime(code));
				hwModel = "set-employee-offsite";
				
				postTrans = new PostTransactionObj().getDataPostTransactionObj(command,request,response,sn,hwModel);
				if(postTrans!=null){
					guiCenter.getSqLite().insertIntegrationAPI(postTrans);
				}
				
			}
		}
		
		return result;
	}
	
	private synchronized EmployeeNewObj SetObjectEmployeeTo_masterTime(EmployeeInfo IDsObj){
		EmployeeNewObj empObj = new EmployeeNewObj();
		empObj.setEmployee_code(IDsObj.getIdCard());
		empObj.setFirstname_th(IDsObj.getName());
		empObj.setLastname_th(IDsObj.getSurname());
		
		// For example, nameE "John Smith Jr" gives first John and last Smith, and the third token
		// is dropped. A single token such as "Somchai" fills both first and last name. An empty
		// nameE falls back to the Thai name and surname.
		String tmpFullNameEng = IDsObj.getName()+" "+IDsObj.getSurname();
		if(!StringUtil.isEmpty(IDsObj.getNameE())){
			tmpFullNameEng = IDsObj.getNameE();
		}
		
		String[] tmp = null;
		tmp = tmpFullNameEng.split(" ");
		if(tmp.length>=2){
			empObj.setFirstname_en(tmp[0]);
			empObj.setLastname_en(tmp[1]);
		}else{
			empObj.setFirstname_en(tmp[0]);
			empObj.setLastname_en(tmp[0]);
		}
		
		// These codes come from settings, not from IDsObj, so every posted employee gets the same
		// organization, position, type and shift.
		empObj.setOrganization_code(fileIO.getOrganizationCode());
		empObj.setPosition_code(fileIO.getPositionCode());
		empObj.setEmployee_type_code(fileIO.getEmployeeTypeCode());
		empObj.setShift_code(fileIO.getShifthCode());
		
		return empObj;
	}
	
	/**
	 * Only the employee code is set, and every other grant field keeps the default of
	 * EmployeeOffSiteGrant.
	 */
	private synchronized EmployeeOffSiteGrant SetObjectOffSiteGrantTo_masterTime(String code){
		EmployeeOffSiteGrant empOffSite = new EmployeeOffSiteGrant();
		empOffSite.setEmployee_code(code);
		return empOffSite;
	}
	
	private synchronized String checkIdentificationType(String identification_number){
		String result = "";
		
		if(!StringUtil.isEmpty(identification_number)){
			if(identification_number.length()==10){
				result = "passport";
			}else if(identification_number.length()==13){
				result = "thai";
			}else{
				result = "foreign";
			}
		}
		
		return result;
	}

}
