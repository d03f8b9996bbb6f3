/*
 * Builds and edits JSON text for employee integration and device messages. It mostly uses
 * org.json, with Gson to map objects and fastjson to read plain string arrays. The edit helpers
 * parse a JSON string, change one key and reserialize it; the builders assemble nested employee,
 * options and offsite_grant objects from transfer objects. Most methods catch any exception, print
 * the stack trace and return an empty string or null, so callers see failure only as that value.
 * Every method is static synchronized, so calls from any thread take turns on the class lock.
 */
package server.mastertime.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.mastertime.obj.EmployeeLastUpdateObj;
import server.mastertime.obj.EmployeeNewObj;
import server.mastertime.obj.EmployeeObj;
import server.mastertime.obj.EmployeeOffSiteGrant;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class JSonUtil {
	
	/**
	 * Returns the whole object with the key added or replaced. Input that does not parse yields an
	 * empty string, not the original text.
	 */
	public static synchronized String addJSONKey(String jsonString,String key,String value){
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.put(key, value);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * On unparseable input this returns null instead of an empty string, so a caller that chains
	 * toString onto the result needs valid input.
	 */
	public static synchronized JSONObject updateJSONKey(String jsonString,String key, String value){
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works like the string overload, but nests value as a JSON object rather than storing it as
	 * text.
	 */
	public static synchronized JSONObject updateJSONKey(String jsonString,String key, JSONObject value){
		JSONObject result = null;
		try {
			result = new JSONObject(jsonString);
			result.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Removing an absent key leaves the object unchanged and still returns its text.
	 */
	public static synchronized String removeJSONKey(String jsonString,String key){
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			jsonObj.remove(key);
			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A missing key makes get throw, and the exception is caught, so an absent key and bad JSON
	 * both return an empty string. A key whose value is JSON null comes back as the text null.
	 */
	public static synchronized String getJSONKey(String jsonString,String key){
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			result = jsonObj.get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * If strList is null, the loop throws after the array has been created, so the result is an
	 * empty array rather than null.
	 */
	public static synchronized JSONArray getStringListToJsonArray(String[] strList){
		JSONArray result = null;
		try {
			result = new JSONArray();
			for(String list : strList) {
			    result.put(list);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Unlike its neighbours, this catches nothing, so Gson errors reach the caller.
	 */
	public static synchronized String getJsonObjectToString(Object src){
		return new Gson().toJson(src);
	}
	
	/**
	 * Returns null, not an empty string, if building fails.
	 */
	public static synchronized String getResultMessageToJson(String type,String msg){
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", type);
			jsonObj.put("message", msg);
			result = jsonObj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * The timestamp is the moment of the call, rendered in UTC. register_user is added only when
	 * real_employee parses as an int, so a value such as 12a is dropped silently and the rest of
	 * the object is still returned.
	 */
	public static synchronized String getHardwareConnectionToJson(boolean is_connect,String real_employee){
		String result = "";
		try {
			Date dateTimeShow = new Date();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("is_connect", is_connect);
			jsonObj.put("connection_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow,"UTC"));
			if(!StringUtil.isEmpty(real_employee)){
				int realEmployee = 0;
				try {
					realEmployee = Integer.parseInt(real_employee);
					jsonObj.put("register_user", realEmployee);
				}catch (Exception e) {
				}
				
			}
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * transString must be at least 31 characters long. The date comes from characters 17 to 24 and
	 * the time from 25 to 30; a shorter string throws, the exception is caught and the method
	 * returns an empty string.
	 */
	public static synchronized String updateJSONKeyTransactionTimeAndTimezone(String jsonString,String transString){
		String result = "";
		try {
			// date and time are taken from fixed positions of the transaction string
			String dateTime = StringUtil.subStrDMYToDate(transString.substring(17, 25))+" "+StringUtil.subStrToTime(transString.substring(25, 31));
			JSONObject jsonObj = new JSONObject(jsonString);
			// The three fields are rewritten only when the rebuilt text differs from
			// transaction_date_time. They are all derived from one parsed instant, so they stay
			// consistent. A missing transaction_date_time key throws and yields an empty string.
			if(!dateTime.equals(jsonObj.get("transaction_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("transaction_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("transaction_time", DatetimeUtil.getDateTimeTZ(dateTimeShow,"UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Uses the same fixed-position parse as updateJSONKeyTransactionTimeAndTimezone, applied to
	 * send_date_time, send_datetime_utc and timezone.
	 */
	public static synchronized String updateJSONKeySendDateTimeAndTimezone1(String jsonString,String transString){
		String result = "";
		try {
			String dateTime = StringUtil.subStrDMYToDate(transString.substring(17, 25))+" "+StringUtil.subStrToTime(transString.substring(25, 31));
			JSONObject jsonObj = new JSONObject(jsonString);
			if(!dateTime.equals(jsonObj.get("send_date_time").toString())){
				Date dateTimeShow = DatetimeUtil.formatDateTime.parse(dateTime);
				jsonObj.put("send_date_time", DatetimeUtil.formatDateTime.format(dateTimeShow));
				jsonObj.put("send_datetime_utc", DatetimeUtil.getDateTimeTZ(dateTimeShow,"UTC"));
				jsonObj.put("timezone", DatetimeUtil.getOffSetTimezoneDefault(dateTimeShow));
			}
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static synchronized String updateJSONIntegrationAPI_Employee(String jsonString,String OrganizeCode,String PositionCode,String TypeCode,String ShiftCode){
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// The employee value is read as a string and parsed again, and the four codes
			// overwrite whatever it held.
			String newJson = jsonObj.getString("employee");
			jsonObj = new JSONObject(newJson);
			
			jsonObj.put("organization_code", OrganizeCode);
			jsonObj.put("position_code", PositionCode);
			jsonObj.put("employee_type_code", TypeCode);
			jsonObj.put("shift_code", ShiftCode);
			
			JSONObject employeeObj = new JSONObject();
			// Only the edited employee object is kept; any other top-level keys of the input are
			// dropped.
			employeeObj.put("employee", jsonObj);
			
			result = employeeObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Replaces a present capture image with the marker text have_capture_jpeg_base64, rebuilding
	 * data, then request_json, then the outer object. When a level is missing or the image is
	 * empty, the result is an empty string, not the input.
	 */
	public static synchronized String updateJSONKeyCapture_jpeg_base64(String jsonString){
		String result = "";
		String request_json = getJSONKey(jsonString,"request_json");
		String data = getJSONKey(request_json,"data");
		if(!StringUtil.isEmpty(getJSONKey(data,"capture_jpeg_base64"))){
			JSONObject dataObj = updateJSONKey(data,"capture_jpeg_base64","have_capture_jpeg_base64");
			JSONObject requestObj = updateJSONKey(request_json,"data",dataObj);
			result = updateJSONKey(jsonString,"request_json",requestObj).toString();
		}
		
		return result;
	}
	
	public static synchronized String changeTimeFormatHanvonGetInfo(String jsonString){
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String oldTime = jsonObj.get("time").toString();
			// time must parse with formatDateTimeBase and is rewritten in formatDateTime. A parse
			// failure is caught and returns an empty string.
			String newTime = DatetimeUtil.formatDateTime.format(DatetimeUtil.formatDateTimeBase.parse(oldTime));
			jsonObj.put("time", newTime);
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static synchronized String getResponseEmployeeInfo(String jsonString,String jobDescript){
		String result = "";
		try {
			EmployeeObj empObj = new Gson().fromJson(jsonString, EmployeeObj.class);
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", empObj.getResult());
			// message comes from jobDescript, not from the input JSON.
			jsonObj.put("message", jobDescript);
			jsonObj.put("reason", empObj.getReason());
			
			jsonObj.put("employee_code", empObj.getEmployee_code());
			jsonObj.put("name", empObj.getName());
			jsonObj.put("card_serial_number", empObj.getCard_serial_number());
			jsonObj.put("capture_jpeg_base64", empObj.getCapture_jpeg_base64());
			jsonObj.put("user_type", empObj.getUser_type());
			// identify_mode defaults to 8 when the source value is missing or is not an integer.
			// For example, "abc" stays 8, while "3" becomes 3.
			int identify = 8;
			try {
				identify = Integer.parseInt(empObj.getIdentify_mode());
			}catch (Exception e) {}
			jsonObj.put("identify_mode", identify);
			jsonObj.put("last_update_utc", empObj.getLast_Update_UTC());
			
			jsonObj.put("job_num", empObj.getJob_num());
			jsonObj.put("pin", empObj.getPin());
			jsonObj.put("idcard_jpg", empObj.getIdcard_jpg());
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static synchronized String getResponseEmployeeLastUpdate(String jsonString){
		String result = "";
		try {
			JSONArray jsonArray = null;
			JSONArray jsonNewArray = new JSONArray();
			// The branch is chosen by a case-insensitive search for fid anywhere in the text.
			// Without it, the input is read as a plain string array, so ["A1","B2"] becomes
			// {"employee":{"data":[{"employee_code":"A1"},{"employee_code":"B2"}]}}.
			if(jsonString.toLowerCase().indexOf("fid")>-1){
				jsonArray = new JSONArray(jsonString);
				for (int i=0; i<jsonArray.length(); i++) {
					String data =  jsonArray.getString(i);
			    	// With fid present, each element is read as a string and mapped through Gson
			    	// to pick out the code and update time.
			    	EmployeeLastUpdateObj empObj = new Gson().fromJson(data, EmployeeLastUpdateObj.class);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("employee_code", empObj.getEmployee_code());
					String last_updated_utc = empObj.getLast_Updated_UTC();
					// last_update_utc is left out, rather than sent empty, when the source lacks
					// it.
					if(!StringUtil.isEmpty(last_updated_utc)){
						jsonObj.put("last_update_utc", last_updated_utc);
					}
					jsonNewArray.put(jsonObj);
				}
			}else{
				String[] strList = JSON.parseObject(jsonString, String[].class);
				for (int i=0; i<strList.length; i++) {
			    	JSONObject jsonObj = new JSONObject();
					jsonObj.put("employee_code", strList[i]);
					jsonNewArray.put(jsonObj);
				}
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", jsonNewArray);
			
			JSONObject employeeObj = new JSONObject();
			employeeObj.put("employee", jsonObj);
			
			result = employeeObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static synchronized String getEmployeeInformation(EmployeeNewObj empObj){
		String result = "";
		try {
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			jsonObjEmp.put("firstname_th", empObj.getFirstname_th());
			jsonObjEmp.put("lastname_th", empObj.getLastname_th());
			jsonObjEmp.put("firstname_en", empObj.getFirstname_en());
			jsonObjEmp.put("lastname_en", empObj.getLastname_en());
			
			
			// identification_number is sent only when present, and identification_type only when
			// the number has 13 characters. The same presence check adds identification_number to
			// options.unique_field.
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonObjEmp.put("identification_number", empObj.getIdentification_number());
				if(empObj.getIdentification_number().length()==13){
					jsonObjEmp.put("identification_type", empObj.getIdentification_type());
				}
				
			}
			jsonObjEmp.put("organization_code", empObj.getOrganization_code());
			jsonObjEmp.put("position_code", empObj.getPosition_code());
			jsonObjEmp.put("employee_type_code", empObj.getEmployee_type_code());
			jsonObjEmp.put("shift_code", empObj.getShift_code());
			if(!StringUtil.isEmpty(empObj.getRole_code())){
				jsonObjEmp.put("role_code", empObj.getRole_code());
			}
			if(empObj.getOptional_information()!=null){
				jsonObjEmp.put("optional_information", empObj.getOptional_information());
			}
			
			JSONArray jsonUniqueFieldArray = new JSONArray();
			if(!StringUtil.isEmpty(empObj.getIdentification_number())){
				jsonUniqueFieldArray.put("identification_number");
			}
			JSONObject jsonObjObtions = new JSONObject();
			// An empty org.json array prints as [], so unique_field is left out when no field was
			// added.
			if(!StringUtil.isEmpty(jsonUniqueFieldArray.toString())&&!jsonUniqueFieldArray.toString().equals("[]")){
				jsonObjObtions.put("unique_field", jsonUniqueFieldArray);
			}
			
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			// An empty object prints as {}, so options appears only when it holds unique_field.
			if(!StringUtil.isEmpty(jsonObjObtions.toString())&&!jsonObjObtions.toString().equals("{}")){
				jsonObj.put("options", jsonObjObtions);
			}
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static synchronized String getEmployeeUpdateFields(EmployeeNewObj empObj){
		String result = "";
		try {
			JSONObject jsonObjEmp = new JSONObject();
			// Only employee_code goes into the body; every other field of empObj is ignored.
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static synchronized String getDeleteEmployeeInformation(String idcard){
		String result = "";
		try {
			JSONObject jsonObjEmp = new JSONObject();
			// idcard is sent as employee_code, the same key the other employee bodies use.
			jsonObjEmp.put("employee_code", idcard);
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static synchronized String getEmployeeOffSiteGrant(EmployeeOffSiteGrant empObj){
		String result = "";
		try {
			JSONObject jsonObjEmp = new JSONObject();
			jsonObjEmp.put("employee_code", empObj.getEmployee_code());
			
			JSONObject jsonObjLocationDetail = new JSONObject();
			// Each location detail key is added only when non-empty, and location_detail itself is
			// attached only when at least one key was added.
			if(!StringUtil.isEmpty(empObj.getTitle_th())){
				jsonObjLocationDetail.put("title_th", empObj.getTitle_th());
			}
			if(!StringUtil.isEmpty(empObj.getTitle_en())){
				jsonObjLocationDetail.put("title_en", empObj.getTitle_en());
			}
			if(!StringUtil.isEmpty(empObj.getLatitude())){
				jsonObjLocationDetail.put("latitude", empObj.getLatitude());
			}
			if(!StringUtil.isEmpty(empObj.getLongitude())){
				jsonObjLocationDetail.put("longitude", empObj.getLongitude());
			}
			if(!StringUtil.isEmpty(empObj.getTimezone())){
				jsonObjLocationDetail.put("timezone", empObj.getTimezone());
			}
			JSONArray jsonLocationArray = new JSONArray();
			// The location array holds one entry when location_code is set and stays empty
			// otherwise. radius_meter is included whenever that entry exists.
			if(!StringUtil.isEmpty(empObj.getLocation_code())){
				JSONObject jsonLocation = new JSONObject();
				jsonLocation.put("location_code", empObj.getLocation_code());
				jsonLocation.put("radius_meter", empObj.getRadius_meter());
				if(!StringUtil.isEmpty(jsonObjLocationDetail.toString())&&!jsonObjLocationDetail.toString().equals("{}")){
					jsonLocation.put("location_detail", jsonObjLocationDetail);
				}
				jsonLocationArray.put(jsonLocation);
			}
			
			JSONObject jsonObjGrant = new JSONObject();
			// location is always present in offsite_grant, even as an empty array, while
			// start_time and end_time are optional.
			jsonObjGrant.put("location", jsonLocationArray);
			if(!StringUtil.isEmpty(empObj.getStart_time())){
				jsonObjGrant.put("start_time", empObj.getStart_time());
			}
			if(!StringUtil.isEmpty(empObj.getEnd_time())){
				jsonObjGrant.put("end_time", empObj.getEnd_time());
			}
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("employee", jsonObjEmp);
			jsonObj.put("offsite_grant", jsonObjGrant);
			
			result = jsonObj.toString();
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static synchronized JSONObject getOptionalInfoJSon(){
		JSONObject result = null;
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("nickname", "da");
			jsonObj.put("age", "12");
			
			result = jsonObj;
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
