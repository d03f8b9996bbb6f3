// Replacement for the maker's face-device SDK class nida.vf1000.control.DeviceHostControl, written from
// its callers in this program.
package nida.vf1000.control;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import nida.vf1000.listerner.DeviceProcessListerner;

import server.utility.util.StringUtil;

/**
 * Talks to face devices over TCP at (device IP, port). Each request method returns at once; the
 * requests run one after another on a worker thread and each one ends with
 * listener.notyfyEndofProcess (answer, refusal, no connection or timeout).
 * <p>
 * Wire format, UTF-8, one JSON object per line each way:
 * request  {"cmd":"GetDeviceInfo"} | {"cmd":"GetEmployeeList"} | {"cmd":"GetEmployee","id":ID}
 *          | {"cmd":"SetEmployee","employee":{EmployeeInfo fields}} | {"cmd":"DeleteEmployee","id":ID}
 * answer   {"result":"success","data":JSON} or {"result":"fail","message":TEXT}
 * The connection to a device stays open for the next request until closeDevice/closeProcess.
 */
public class DeviceHostControl {

	public static final String CMD_GET_DEVICE_INFO = "GetDeviceInfo";
	public static final String CMD_GET_EMPLOYEE_LIST = "GetEmployeeList";
	public static final String CMD_GET_EMPLOYEE = "GetEmployee";
	public static final String CMD_SET_EMPLOYEE = "SetEmployee";
	public static final String CMD_DELETE_EMPLOYEE = "DeleteEmployee";

	private int port = 0;
	private DeviceProcessListerner listener = null;
	private ExecutorService worker = null;
	private Map<String, Connection> connections = new LinkedHashMap<String, Connection>();
	private String currentIp = null;

	private static class Connection {
		private Socket socket;
		private BufferedReader reader;
		private BufferedWriter writer;
	}

	public DeviceHostControl(int port, DeviceProcessListerner listener) {
		this.port = port;
		this.listener = listener;
		this.worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "DeviceHostControl-" + port);
			t.setDaemon(true);
			return t;
		});
	}

	public void getInformation(String ipAddress, int timeout) {
		JSONObject req = new JSONObject().put("cmd", CMD_GET_DEVICE_INFO);
		this.request(ipAddress, timeout, new ProcessInfo(ProcessInfo.PROCESS_GET_INFORMATION, CMD_GET_DEVICE_INFO), req);
	}

	public void getEmployeeList(String ipAddress, int timeout) {
		JSONObject req = new JSONObject().put("cmd", CMD_GET_EMPLOYEE_LIST);
		this.request(ipAddress, timeout, new ProcessInfo(ProcessInfo.PROCESS_GET_EMPLOYEE_LIST, CMD_GET_EMPLOYEE_LIST), req);
	}

	public void getEmployeeInfor(String ipAddress, String employeeId, int timeout) {
		JSONObject req = new JSONObject().put("cmd", CMD_GET_EMPLOYEE).put("id", employeeId);
		this.request(ipAddress, timeout, new ProcessInfo(ProcessInfo.PROCESS_GET_EMPLOYEE, CMD_GET_EMPLOYEE), req);
	}

	public void setEmployeeInfor(String ipAddress, EmployeeInfo employee, int timeout) {
		JSONObject req = new JSONObject().put("cmd", CMD_SET_EMPLOYEE).put("employee", new JSONObject(new Gson().toJson(employee)));
		this.request(ipAddress, timeout, new ProcessInfo(ProcessInfo.PROCESS_SET_EMPLOYEE, CMD_SET_EMPLOYEE), req);
	}

	public void delEmployee(String ipAddress, String employeeId, int timeout) {
		JSONObject req = new JSONObject().put("cmd", CMD_DELETE_EMPLOYEE).put("id", employeeId);
		this.request(ipAddress, timeout, new ProcessInfo(ProcessInfo.PROCESS_DELETE_EMPLOYEE, CMD_DELETE_EMPLOYEE), req);
	}

	/**
	 * Closes the connection to the device of the last request.
	 */
	public void closeDevice() throws IOException {
		String ip = null;
		Connection conn = null;
		synchronized (this) {
			ip = this.currentIp;
			if (ip != null) {
				conn = this.connections.remove(ip);
			}
		}
		if (conn != null) {
			try {
				conn.socket.close();
			} finally {
				this.listener.notifyDisConnectDevice(ip);
			}
		}
	}

	/**
	 * Closes every device connection and ends the worker; requests already queued still run.
	 */
	public void closeProcess() {
		List<String> ips = null;
		List<Connection> conns = null;
		synchronized (this) {
			ips = new ArrayList<String>(this.connections.keySet());
			conns = new ArrayList<Connection>(this.connections.values());
			this.connections.clear();
		}
		for (int i = 0; i < conns.size(); i++) {
			try {
				conns.get(i).socket.close();
			} catch (IOException e) {
			}
			this.listener.notifyDisConnectDevice(ips.get(i));
		}
		this.worker.shutdown();
	}

	private void request(String ipAddress, int timeout, ProcessInfo info, JSONObject req) {
		String host = StringUtil.formatIpAddr(ipAddress);
		this.worker.execute(() -> {
			this.process(host, timeout, info, req);
			this.listener.notyfyEndofProcess(info);
		});
	}

	private void process(String host, int timeout, ProcessInfo info, JSONObject req) {
		Connection conn = null;
		synchronized (this) {
			this.currentIp = host;
			conn = this.connections.get(host);
		}
		if (conn == null) {
			try {
				conn = this.connect(host, timeout);
			} catch (IOException e) {
				info.setProcessResult(ProcessInfo.RESULT_CONNECT_FAIL);
				info.setErrorMsg("Connect " + host + ":" + this.port + " fail: " + e.getMessage());
				return;
			}
		}
		try {
			conn.socket.setSoTimeout(Math.max(timeout, 0));
			conn.writer.write(req.toString());
			conn.writer.write('\n');
			conn.writer.flush();
			String line = conn.reader.readLine();
			if (line == null) {
				throw new EOFException("device closed the connection");
			}
			JSONObject answer = new JSONObject(line);
			info.setBufferOut(answer.has("data") ? answer.get("data").toString() : "");
			if ("success".equals(answer.optString("result"))) {
				info.setProcessResult(ProcessInfo.RESULT_SUCCESS);
			} else {
				info.setProcessResult(ProcessInfo.RESULT_FAIL);
				info.setErrorMsg(answer.optString("message", ""));
			}
		} catch (SocketTimeoutException e) {
			info.setProcessResult(ProcessInfo.RESULT_TIMEOUT);
			info.setErrorMsg("No answer from " + host + " within " + timeout + " ms");
			this.drop(host, conn);
		} catch (JSONException e) {
			info.setProcessResult(ProcessInfo.RESULT_FAIL);
			info.setErrorMsg("Bad answer from " + host + ": " + e.getMessage());
		} catch (IOException e) {
			info.setProcessResult(ProcessInfo.RESULT_CONNECT_FAIL);
			info.setErrorMsg("Connection to " + host + " lost: " + e.getMessage());
			this.drop(host, conn);
		}
	}

	private Connection connect(String host, int timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, this.port), Math.max(timeout, 0));
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		Connection conn = new Connection();
		conn.socket = socket;
		conn.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		conn.writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
		synchronized (this) {
			this.connections.put(host, conn);
		}
		this.listener.notifyConnectedDevice(socket, host);
		return conn;
	}

	/** Closes a connection that failed, so the next request connects again. */
	private void drop(String host, Connection conn) {
		boolean removed = false;
		synchronized (this) {
			removed = this.connections.remove(host, conn);
		}
		try {
			conn.socket.close();
		} catch (IOException e) {
		}
		if (removed) {
			this.listener.notifyDisConnectDevice(host);
		}
	}
}
