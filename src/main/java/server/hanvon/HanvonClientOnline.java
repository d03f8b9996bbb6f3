package server.hanvon;

/**
 * A face device connected to the online face server: its client ID (TAFF ID or serial), IP,
 * serial number, and the times ("dd/MM/yyyy HH:mm:ss") of its last contact, last clock setting
 * and last information request.
 */
public class HanvonClientOnline {

	/**
	 * All fields start as "". The three times use DatetimeUtil's format; register sets all three
	 * to the same moment.
	 */
	private String clientID = "";
	private String clientIP = "";
	private String clientSN = "";
	private String timeConnect = "";
	private String timeSetDate = "";
	private String timeGetInfo = "";

	/**
	 * Filled by setters only; HanvonServerOnline.register fills a new entry when a device is first
	 * seen.
	 */
	public HanvonClientOnline() {
	}

	public String getClientID() {
		return this.clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getClientSN() {
		return this.clientSN;
	}

	public void setClientSN(String clientSN) {
		this.clientSN = clientSN;
	}

	public String getTimeConnect() {
		return this.timeConnect;
	}

	public void setTimeConnect(String timeConnect) {
		this.timeConnect = timeConnect;
	}

	public String getTimeSetDate() {
		return this.timeSetDate;
	}

	public void setTimeSetDate(String timeSetDate) {
		this.timeSetDate = timeSetDate;
	}

	public String getTimeGetInfo() {
		return this.timeGetInfo;
	}

	public void setTimeGetInfo(String timeGetInfo) {
		this.timeGetInfo = timeGetInfo;
	}
}
