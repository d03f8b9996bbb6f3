package server.hanvon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nida.vf1000.infor.EmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

import com.google.gson.Gson;

import server.base.SQLiteManager;
import server.data.EmployeeFaceDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.JSonUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * The online face server: face devices connect to the online face port (INI HANVON
 * SERVER_PORT_ONLINE) and talk in UTF-8 lines of JSON, one object per line.
 * <ul>
 * <li>{"cmd":"Heartbeat","sn":SN} is answered {"result":"success","request":R}: R = 0 nothing,
 * 1 set the clock to "time" (yyyy-MM-dd HH:mm:ss, sent along), 2 send the device information
 * (GuiCenter.CheckRequestTimeClientList decides).</li>
 * <li>{"cmd":"DeviceInfo","sn":SN,"data":{time, edition, type, real/max_facerecord,
 * real/max_employee}} is shown and posted as the device's connection status.</li>
 * <li>{"cmd":"Employee","sn":SN,"data":{id, name, icCard, pin, recogPermission, last_Updated}}
 * (an employee enrolled on the device) is added to the EMPLOYEE_FACE table, or fills its empty
 * name and card there.</li>
 * </ul>
 * Other lines are answered {"result":"fail","message":...}.
 */
public class HanvonServerOnline {

	public static final String CMD_HEARTBEAT = "Heartbeat";
	public static final String CMD_DEVICE_INFO = "DeviceInfo";
	public static final String CMD_EMPLOYEE = "Employee";

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private ServerSocket serverSocket = null;
	/**
	 * Guarded by its own lock: the accept thread adds, device threads remove themselves, and
	 * CloseServer closes them all.
	 */
	private ArrayList<Socket> clientSockets = new ArrayList<Socket>();
	private Logger log = LogManager.getLogger(HanvonServerOnline.class.getName());

	public HanvonServerOnline(GuiCenter guiCenter, FileIOManager fileIO, SQLiteManager sqLite) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.sqLite = sqLite;
	}

	/**
	 * Listens on the online face port; each device is served on its own thread.
	 */
	public void OpenServer() throws IOException {
		int port = this.fileIO.getHanvonPortOnline();
		// Throws when the port is taken; then no thread is started.
		this.serverSocket = new ServerSocket(port);
		// The thread keeps its own socket, so a later OpenServer that replaces the field does not
		// change the loop's test.
		final ServerSocket server = this.serverSocket;
		Thread acceptThread = new Thread("HanvonServerOnline-" + port) {
			public void run() {
				// Ends when CloseServer closes the socket. accept then throws, and that error is
				// logged only while the socket is still open.
				while (!server.isClosed()) {
					try {
						Socket socket = server.accept();
						synchronized (clientSockets) {
							clientSockets.add(socket);
						}
						// One thread per device, named after its IP.
						new Thread(() -> serveDevice(socket), "HanvonClientOnline-" + socket.getInetAddress().getHostAddress()).start();
					} catch (IOException e) {
						if (!server.isClosed()) {
							log.error("HanvonServerOnline accept : " + e.getMessage());
						}
					}
				}
			}
		};
		acceptThread.start();

		String msg = "Open HanvonServerOnline Port " + port;
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
	}

	/**
	 * Stops listening, closes the device connections and drops the online face devices.
	 */
	public void CloseServer() {
		try {
			if (this.serverSocket != null) {
				this.serverSocket.close();
			}
		} catch (IOException e) {
			this.log.error("HanvonServerOnline close : " + e.getMessage());
		}
		// Closing a socket makes that device's readLine fail. Its thread then waits for this lock
		// before removing itself, so the list is not changed while it is walked here.
		synchronized (this.clientSockets) {
			for (Socket socket : this.clientSockets) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
			this.clientSockets.clear();
		}
		// The same lock is held in handle and register, so the client list is changed by one
		// thread at a time.
		synchronized (this.guiCenter) {
			this.guiCenter.ClearHanvonClientList();
		}
		this.guiCenter.ShowProcess("Close HanvonServerOnline");
		this.log.info("Close HanvonServerOnline");
	}

	private void serveDevice(Socket socket) {
		String ip = socket.getInetAddress().getHostAddress();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
			String line = null;
			// readLine gives null when the device closes the connection, which ends this loop.
			while ((line = reader.readLine()) != null) {
				// Blank lines get no answer.
				if (line.trim().length() == 0) {
					continue;
				}
				JSONObject answer = null;
				try {
					// A line that is not JSON, or a command that throws, is answered with fail and
					// the error; the connection stays open.
					answer = this.handle(ip, new JSONObject(line));
				} catch (Exception e) {
					this.log.error("HanvonServerOnline [" + ip + "] " + e.getMessage() + " : " + line);
					// String.valueOf keeps the key when the message is null; org.json drops a key
					// put with a null value.
					answer = new JSONObject().put("result", "fail").put("message", String.valueOf(e.getMessage()));
				}
				writer.write(answer.toString());
				// Each answer ends with a newline and is flushed at once, one line per request.
				writer.write('\n');
				writer.flush();
			}
		} catch (IOException e) {
			// A dropped device connection is logged at debug level only.
			this.log.debug("HanvonServerOnline [" + ip + "] " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
			synchronized (this.clientSockets) {
				this.clientSockets.remove(socket);
			}
		}
	}

	private JSONObject handle(String ip, JSONObject message) {
		// A missing cmd becomes "" and is answered as an unknown command.
		String cmd = message.optString("cmd", "");
		String sn = message.optString("sn", "").trim();
		JSONObject answer = new JSONObject().put("result", "success");

		// Every command needs the serial number; without it nothing else is done.
		if (StringUtil.isEmpty(sn)) {
			return answer.put("result", "fail").put("message", "no sn");
		}

		if (cmd.equals(CMD_HEARTBEAT)) {
			int request = 0;
			boolean isNew = false;
			synchronized (this.guiCenter) {
				// isNew comes from the same check register makes before adding a device; it and
				// the request are decided under one lock.
				isNew = this.guiCenter.GetHanvonClientList(this.guiCenter.getClientBySerial(sn));
				request = this.guiCenter.CheckRequestTimeClientList(ip, sn);
			}
			if (isNew) {
				this.guiCenter.setHardwareConnection(sn, true, "");
			}
			answer.put("request", request);
			// "time" is sent only with request 1, the clock setting.
			if (request == 1) {
				answer.put("time", this.now());
			}
		} else if (cmd.equals(CMD_DEVICE_INFO)) {
			// getJSONObject throws when "data" is missing or not an object; the caller then
			// answers fail.
			JSONObject data = message.getJSONObject("data");
			// Registers the device, so one that sends information without a heartbeat first is
			// still listed.
			String client = this.register(ip, sn);
			String info = JSonUtil.changeTimeFormatHanvonGetInfo(data.toString());
			this.guiCenter.ShowDataOnline("Face Information " + client + " [" + ip + "] " + info);
			this.log.info("Face Information " + client + " [" + ip + "] " + info);
			// real_employee is "" when the device leaves it out.
			this.guiCenter.setHardwareConnection(sn, true, data.optString("real_employee", ""));
		} else if (cmd.equals(CMD_EMPLOYEE)) {
			JSONObject data = message.getJSONObject("data");
			String client = this.register(ip, sn);
			// Gson fills EmployeeInfo from the fields of "data" with matching names.
			EmployeeInfo employee = new Gson().fromJson(data.toString(), EmployeeInfo.class);
			// Without an employee ID nothing is saved or shown.
			if (StringUtil.isEmpty(employee.getId())) {
				return answer.put("result", "fail").put("message", "no employee id");
			}
			boolean saved = new EmployeeFaceDB(this.sqLite).saveFromDevice(employee);
			String msg = "Face Employee " + client + " [" + ip + "] ID:" + employee.getId() + " Name:" + employee.getName();
			this.guiCenter.ShowDataOnline(msg);
			this.log.info(msg + " saved=" + saved);
			// An employee that could not be saved is still shown and logged, but the device is
			// answered fail.
			if (!saved) {
				answer.put("result", "fail").put("message", "employee not saved");
			}
		} else {
			answer.put("result", "fail").put("message", "unknown cmd " + cmd);
		}
		return answer;
	}

	/**
	 * Adds the device to the online face devices when it is not there yet (e.g. dropped by the
	 * status check); returns its client ID.
	 */
	private String register(String ip, String sn) {
		// The lookup is outside the lock, but the check and the add are inside it, so two threads
		// with the same serial do not both add the device.
		String client = this.guiCenter.getClientBySerial(sn);
		synchronized (this.guiCenter) {
			if (this.guiCenter.GetHanvonClientList(client)) {
				String timeCur = DatetimeUtil.getCurrentDateTime();
				HanvonClientOnline hanvonClient = new HanvonClientOnline();
				hanvonClient.setClientID(client);
				hanvonClient.setClientIP(ip);
				hanvonClient.setClientSN(sn);
				hanvonClient.setTimeSetDate(timeCur);
				hanvonClient.setTimeGetInfo(timeCur);
				hanvonClient.setTimeConnect(timeCur);
				// The new connection is shown only when the add succeeded.
				if (this.guiCenter.AddHanvonClient(hanvonClient)) {
					this.guiCenter.ShowTAFFConnection("NEW_CONNECTION ==> " + client + "  ,  Count Connection = "
							+ this.guiCenter.getCountClient() + this.guiCenter.UpdateStatusConnectionTable(client, "1"));
				}
			}
		}
		return client;
	}

	/** Now as "yyyy-MM-dd HH:mm:ss", the device's time format. */
	private String now() {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe and every
		// device thread calls this. Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
