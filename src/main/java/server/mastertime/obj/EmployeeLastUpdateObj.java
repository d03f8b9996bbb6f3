package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

/**
 * One employee entry of a last-update list read from JSON; fields are named as the JSON keys.
 */
public class EmployeeLastUpdateObj {

	/**
	 * Gson also reads this field from the key "fid", but writes it as "employee_code".
	 */
	@SerializedName(value = "employee_code", alternate = {"fid"})
	private String employee_code = null;
	/**
	 * Gson also reads this field from the key "last_update_utc", but writes it as
	 * "last_updated_utc".
	 */
	@SerializedName(value = "last_updated_utc", alternate = {"last_update_utc"})
	private String last_Updated_UTC = null;

	public String getEmployee_code() {
		return this.employee_code;
	}

	public String getLast_Updated_UTC() {
		return this.last_Updated_UTC;
	}
}
