package server.mastertime.obj;

/**
 * One transaction read from the cloud API JSON; properties are named as the JSON keys.
 */
public class TransactionGetObj {

	private int transaction_id = 0;
	private String employee_code = null;
	private String employee_reference_code = null;
	private String duty_code = null;
	private String company_duty_duty_code = null;
	private String event_code_3rdparty = null;
	private String device_code_3rdparty = null;
	private String hardware_code = null;
	private String manufacturer_serial_number = null;
	private String data_sequence = null;
	private String work_code = null;
	private String body_temperature = null;
	private String is_wearing_mask = null;
	private boolean is_tracking_only = false;
	private String time_attendance_status = null;
	private String access_control_status = null;
	private ConvertTransactionDatetime convert_transaction_datetime = null;

	public int getTransaction_id() {
		return this.transaction_id;
	}

	public void setTransaction_id(int transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getEmployee_code() {
		return this.employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getEmployee_reference_code() {
		return this.employee_reference_code;
	}

	public void setEmployee_reference_code(String employee_reference_code) {
		this.employee_reference_code = employee_reference_code;
	}

	public String getDuty_code() {
		return this.duty_code;
	}

	public void setDuty_code(String duty_code) {
		this.duty_code = duty_code;
	}

	public String getCompany_duty_duty_code() {
		return this.company_duty_duty_code;
	}

	public void setCompany_duty_duty_code(String company_duty_duty_code) {
		this.company_duty_duty_code = company_duty_duty_code;
	}

	public String getEvent_code_3rdparty() {
		return this.event_code_3rdparty;
	}

	public void setEvent_code_3rdparty(String event_code_3rdparty) {
		this.event_code_3rdparty = event_code_3rdparty;
	}

	public String getDevice_code_3rdparty() {
		return this.device_code_3rdparty;
	}

	public void setDevice_code_3rdparty(String device_code_3rdparty) {
		this.device_code_3rdparty = device_code_3rdparty;
	}

	public String getHardware_code() {
		return this.hardware_code;
	}

	public void setHardware_code(String hardware_code) {
		this.hardware_code = hardware_code;
	}

	public String getManufacturer_serial_number() {
		return this.manufacturer_serial_number;
	}

	public void setManufacturer_serial_number(String manufacturer_serial_number) {
		this.manufacturer_serial_number = manufacturer_serial_number;
	}

	public String getData_sequence() {
		return this.data_sequence;
	}

	public void setData_sequence(String data_sequence) {
		this.data_sequence = data_sequence;
	}

	public String getWork_code() {
		return this.work_code;
	}

	public void setWork_code(String work_code) {
		this.work_code = work_code;
	}

	public String getBody_temperature() {
		return this.body_temperature;
	}

	public void setBody_temperature(String body_temperature) {
		this.body_temperature = body_temperature;
	}

	public String getIs_wearing_mask() {
		return this.is_wearing_mask;
	}

	public void setIs_wearing_mask(String is_wearing_mask) {
		this.is_wearing_mask = is_wearing_mask;
	}

	public boolean isIs_tracking_only() {
		return this.is_tracking_only;
	}

	public void setIs_tracking_only(boolean is_tracking_only) {
		this.is_tracking_only = is_tracking_only;
	}

	public String getTime_attendance_status() {
		return this.time_attendance_status;
	}

	public void setTime_attendance_status(String time_attendance_status) {
		this.time_attendance_status = time_attendance_status;
	}

	public String getAccess_control_status() {
		return this.access_control_status;
	}

	public void setAccess_control_status(String access_control_status) {
		this.access_control_status = access_control_status;
	}

	public ConvertTransactionDatetime getConvert_transaction_datetime() {
		return this.convert_transaction_datetime;
	}

	public void setConvert_transaction_datetime(ConvertTransactionDatetime convert_transaction_datetime) {
		this.convert_transaction_datetime = convert_transaction_datetime;
	}

	/**
	 * Date and time of a transaction converted by the API.
	 */
	public static class ConvertTransactionDatetime {

		private String transaction_datetime = null;
		private String transaction_date = null;
		private String transaction_time = null;

		public String getTransaction_datetime() {
			return this.transaction_datetime;
		}

		public void setTransaction_datetime(String transaction_datetime) {
			this.transaction_datetime = transaction_datetime;
		}

		public String getTransaction_date() {
			return this.transaction_date;
		}

		public void setTransaction_date(String transaction_date) {
			this.transaction_date = transaction_date;
		}

		public String getTransaction_time() {
			return this.transaction_time;
		}

		public void setTransaction_time(String transaction_time) {
			this.transaction_time = transaction_time;
		}
	}

}
