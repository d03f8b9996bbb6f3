package server.mastertime.obj;

import com.google.gson.annotations.SerializedName;

/**
 * Employee reply read from a face device JSON; fields are named as the JSON keys.
 */
public class EmployeeObj {

	private String result = null;
	private String reason = null;
	private String employee_code = null;
	private String name = null;
	private String card_serial_number = null;
	private String capture_jpeg_base64 = null;
	private String user_type = null;
	private String identify_mode = null;
	@SerializedName(value = "last_update_utc", alternate = {"last_updated_utc"})
	private String last_Update_UTC = null;
	private String job_num = null;
	private String pin = null;
	private String idcard_jpg = null;

	public String getResult() {
		return this.result;
	}

	public String getReason() {
		return this.reason;
	}

	public String getEmployee_code() {
		return this.employee_code;
	}

	public String getName() {
		return this.name;
	}

	public String getCard_serial_number() {
		return this.card_serial_number;
	}

	public String getCapture_jpeg_base64() {
		return this.capture_jpeg_base64;
	}

	public String getUser_type() {
		return this.user_type;
	}

	public String getIdentify_mode() {
		return this.identify_mode;
	}

	public String getLast_Update_UTC() {
		return this.last_Update_UTC;
	}

	public String getJob_num() {
		return this.job_num;
	}

	public String getPin() {
		return this.pin;
	}

	public String getIdcard_jpg() {
		return this.idcard_jpg;
	}
}
