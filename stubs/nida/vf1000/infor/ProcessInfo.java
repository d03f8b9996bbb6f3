// Replacement for the maker's face-device SDK class nida.vf1000.infor.ProcessInfo, written from its
// callers in this program.
package nida.vf1000.infor;

import java.io.Serializable;

/**
 * Outcome of one request to a face device. Result 1 = success, 2 = the device refused the request,
 * 3 = no connection to the device, 4 = no answer within the timeout.
 */
public class ProcessInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int PROCESS_GET_INFORMATION = 2;
	public static final int PROCESS_GET_EMPLOYEE_LIST = 3;
	public static final int PROCESS_GET_EMPLOYEE = 4;
	public static final int PROCESS_SET_EMPLOYEE = 5;
	public static final int PROCESS_DELETE_EMPLOYEE = 6;

	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAIL = 2;
	public static final int RESULT_CONNECT_FAIL = 3;
	public static final int RESULT_TIMEOUT = 4;

	private int processId = 0;
	private String commandName = "";
	private int processResult = 0;
	private String bufferOut = "";
	private String errorMsg = "";

	public ProcessInfo(int processId, String commandName) {
		this.processId = processId;
		this.commandName = commandName;
	}

	public int getProcessId() {
		return this.processId;
	}

	public String getCommandName() {
		return this.commandName;
	}

	public int getProcessResult() {
		return this.processResult;
	}

	public void setProcessResult(int processResult) {
		this.processResult = processResult;
	}

	/** The data the device answered with (JSON text), "" when none. */
	public String getBufferOut() {
		return this.bufferOut;
	}

	public void setBufferOut(String bufferOut) {
		this.bufferOut = bufferOut;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/** Shown where the object sits in a table cell. */
	@Override
	public String toString() {
		switch (this.processResult) {
		case RESULT_SUCCESS:
			return "Success";
		case RESULT_FAIL:
			return "Fail " + this.errorMsg;
		case RESULT_CONNECT_FAIL:
			return "Fail Connection";
		case RESULT_TIMEOUT:
			return "Time Out";
		default:
			return "Wait";
		}
	}
}
