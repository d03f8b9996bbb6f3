package server.hanvon;

/**
 * A face device selected in the face table: its face ID, IP address and description.
 */
public class FaceDeviceInfor {

	/**
	 * All fields start as "", so a getter returns null only after a setter was given null.
	 */
	private String deviceId = "";
	private String deviceIp = "";
	private String devDescription = "";

	public FaceDeviceInfor() {
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceIp() {
		return this.deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public String getDevDescription() {
		return this.devDescription;
	}

	public void setDevDescription(String devDescription) {
		this.devDescription = devDescription;
	}
}
