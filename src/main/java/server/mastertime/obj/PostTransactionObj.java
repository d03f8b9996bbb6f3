package server.mastertime.obj;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the POST_TRANSACTION / INTEGRATION_API tables: an API call waiting to be sent.
 */
public class PostTransactionObj {

	private String datetimestamp = null;
	private String command_id = null;
	private String data_request = null;
	private String response_json = null;
	private String device_sn = null;
	private String hardware_model = null;

	public String getDatetimestamp() {
		return this.datetimestamp;
	}

	public void setDatetimestamp(String datetimestamp) {
		this.datetimestamp = datetimestamp;
	}

	public String getCommand_id() {
		return this.command_id;
	}

	public void setCommand_id(String command_id) {
		this.command_id = command_id;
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

	public String getDevice_sn() {
		return this.device_sn;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public String getHardware_model() {
		return this.hardware_model;
	}

	public void setHardware_model(String hardware_model) {
		this.hardware_model = hardware_model;
	}

	/**
	 * Fills this object for a queued API call, stamped with the current time. Returns null when
	 * command or request is empty.
	 */
	public PostTransactionObj getDataPostTransactionObj(String command, String request, String response, String sn,
			String hwModel) {
		if (command == null || command.trim().length() == 0 || request == null || request.trim().length() == 0) {
			return null;
		}
		this.command_id = command;
		this.data_request = request;
		this.response_json = (response == null) ? "" : response;
		this.device_sn = (sn == null) ? "" : sn;
		this.hardware_model = (hwModel == null) ? "" : hwModel;
		this.datetimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		return this;
	}

}
