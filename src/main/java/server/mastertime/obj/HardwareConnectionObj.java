package server.mastertime.obj;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the HARDWARE_CONNECTION table: the status JSON to post for a device.
 */
public class HardwareConnectionObj {

	private String datetimestamp = null;
	private String device_sn = null;
	private String response_json = null;

	public String getDatetimestamp() {
		return this.datetimestamp;
	}

	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}

	public String getDevice_sn() {
		return this.device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getResponse_json() {
		return this.response_json;
	}

	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}

	/**
	 * Fills this object for a status row of device sn with the JSON to post, stamped with the
	 * current time. Returns null when sn or json is empty.
	 */
	public HardwareConnectionObj getDataHardwareConnectionObj(String sn, String json) {
		if (sn == null || sn.trim().length() == 0 || json == null || json.trim().length() == 0) {
			return null;
		}
		this.device_sn = sn.trim();
		this.response_json = json;
		this.datetimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		return this;
	}

}
