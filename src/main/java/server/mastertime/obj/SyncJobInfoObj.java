package server.mastertime.obj;

/**
 * One row of the SYNC_JOB_INFO table.
 */
public class SyncJobInfoObj {

	private String datetimestamp = null;
	private String company_uuid = null;
	private String sync_job_uuid = null;
	private String sync_code = null;
	private String hardware_model = null;
	private String device_code = null;
	private String device_ip = null;
	private String device_sn = null;
	private String data_request = null;
	private String response_json = null;
	private boolean is_response_success = false;
	private boolean is_response_job = false;
	private boolean is_confirm_job = false;
	private boolean can_fail = false;
	private int priority = 0;

	public String getDatetimestamp() {
		return this.datetimestamp;
	}

	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}

	public String getCompany_uuid() {
		return this.company_uuid;
	}

	public void setCompany_uuid(String company_uuid) {
		this.company_uuid = company_uuid;
	}

	public String getSync_job_uuid() {
		return this.sync_job_uuid;
	}

	public void setSync_job_uuid(String sync_job_uuid) {
		this.sync_job_uuid = sync_job_uuid;
	}

	public String getSync_code() {
		return this.sync_code;
	}

	public void setSync_code(String sync_code) {
		this.sync_code = sync_code;
	}

	public String getHardware_model() {
		return this.hardware_model;
	}

	public void setHardware_model(String hardware_model) {
		this.hardware_model = hardware_model;
	}

	public String getDevice_code() {
		return this.device_code;
	}

	public void setDevice_code(String device_code) {
		this.device_code = device_code;
	}

	public String getDevice_ip() {
		return this.device_ip;
	}

	public void setDevice_ip(String device_ip) {
		this.device_ip = device_ip;
	}

	public String getDevice_sn() {
		return this.device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getData_request() {
		return this.data_request;
	}

	public void setData_request(String data_request) {
		this.data_request = data_request;
	}

	public String getResponse_json() {
		return this.response_json;
	}

	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}

	public boolean isIs_response_success() {
		return this.is_response_success;
	}

	public void setIs_response_success(boolean is_response_success) {
		this.is_response_success = is_response_success;
	}

	public boolean isIs_response_job() {
		return this.is_response_job;
	}

	public void setIs_response_job(boolean is_response_job) {
		this.is_response_job = is_response_job;
	}

	public boolean isIs_confirm_job() {
		return this.is_confirm_job;
	}

	public void setIs_confirm_job(boolean is_confirm_job) {
		this.is_confirm_job = is_confirm_job;
	}

	public boolean isCan_fail() {
		return this.can_fail;
	}

	public void setCan_fail(boolean can_fail) {
		this.can_fail = can_fail;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
