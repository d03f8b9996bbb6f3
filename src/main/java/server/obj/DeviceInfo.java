package server.obj;

/**
 * Holds one device entry from the TAFF or face XML file.
 */
public class DeviceInfo {

	private String locateID = null;
	private String taffID = null;
	private String ipAddress = null;
	private String description = null;
	private String serialRD = null;

	public void setLocateID(String locateID) {
		this.locateID = locateID;
	}

	public String getTaffID() {
		return this.taffID;
	}

	public void setTaffID(String taffID) {
		this.taffID = taffID;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSerialRD(String serialRD) {
		this.serialRD = serialRD;
	}
}
