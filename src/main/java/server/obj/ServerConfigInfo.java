/*
 * Holds one server's cloud API settings as plain mutable fields with getters and setters and no
 * checks: each setter stores its argument unchanged, null included.
 */
package server.obj;

/**
 * Holds the cloud API settings of one server, filled from the INI file.
 */
public class ServerConfigInfo {

	/**
	 * The String settings start as null, not as an empty value, so each getter returns null until
	 * its setter has run, and callers must allow for that.
	 */
	private String server_code = null;
	private String app_token = null;
	private String company_uuid = null;
	private String branch_code = null;
	private String taff_id = null;
	private String event_code = null;
	/**
	 * Both counters start at 0. start_trans_id_temp can be set, but this class gives no getter for
	 * it.
	 */
	private int start_trans_id = 0;
	private int start_trans_id_temp = 0;

	public String getServer_code() {
		return this.server_code;
	}

	public void setServer_code(String server_code) {
		this.server_code = server_code;
	}

	public String getApp_token() {
		return this.app_token;
	}

	public void setApp_token(String app_token) {
		this.app_token = app_token;
	}

	public String getCompany_uuid() {
		return this.company_uuid;
	}

	public void setCompany_uuid(String company_uuid) {
		this.company_uuid = company_uuid;
	}

	public String getBranch_code() {
		return this.branch_code;
	}

	public void setBranch_code(String branch_code) {
		this.branch_code = branch_code;
	}

	public String getTaff_id() {
		return this.taff_id;
	}

	public void setTaff_id(String taff_id) {
		this.taff_id = taff_id;
	}

	public String getEvent_code() {
		return this.event_code;
	}

	public void setEvent_code(String event_code) {
		this.event_code = event_code;
	}

	public int getStart_trans_id() {
		return this.start_trans_id;
	}

	public void setStart_trans_id(int start_trans_id) {
		this.start_trans_id = start_trans_id;
	}

	public void setStart_trans_id_temp(int start_trans_id_temp) {
		this.start_trans_id_temp = start_trans_id_temp;
	}
}
