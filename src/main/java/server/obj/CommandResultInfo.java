package server.obj;

/**
 * Holds one command row of the result table: the command, the target TAFF and the data sent.
 */
public class CommandResultInfo {

	private String command = null;
	private String taffID = null;
	private String ipAddress = null;
	private String taffDesc = null;
	private String dataRequest = null;
	private int rowCurrent = 0;

	public String getCommand() {
		return this.command;
	}

	public void setCommand(String command) {
		this.command = command;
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

	public String getTaffDesc() {
		return this.taffDesc;
	}

	public void setTaffDesc(String taffDesc) {
		this.taffDesc = taffDesc;
	}

	public String getDataRequest() {
		return this.dataRequest;
	}

	public void setDataRequest(String dataRequest) {
		this.dataRequest = dataRequest;
	}

	public int getRowCurrent() {
		return this.rowCurrent;
	}

	public void setRowCurrent(int rowCurrent) {
		this.rowCurrent = rowCurrent;
	}
}
