package server.mastertime.obj;

/**
 * Off-site grant of one employee sent to the cloud HR API; fields are named as the JSON keys.
 */
public class EmployeeOffSiteGrant {

	private String employee_code = null;
	private String title_th = null;
	private String title_en = null;
	private String latitude = null;
	private String longitude = null;
	private String timezone = null;
	private String location_code = null;
	private String radius_meter = null;
	private String start_time = null;
	private String end_time = null;

	public String getEmployee_code() {
		return this.employee_code;
	}

	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getTitle_th() {
		return this.title_th;
	}

	public String getTitle_en() {
		return this.title_en;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public String getTimezone() {
		return this.timezone;
	}

	public String getLocation_code() {
		return this.location_code;
	}

	public String getRadius_meter() {
		return this.radius_meter;
	}

	public String getStart_time() {
		return this.start_time;
	}

	public String getEnd_time() {
		return this.end_time;
	}
}
