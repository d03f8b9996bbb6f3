// Stand-in for a face device, for running the program without hardware.
package server.standin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A face device in memory. Usage: FaceDevice port deviceID [programHost onlineFacePort [bindIP]]
 * <p>
 * It listens on port (bindIP, default all addresses) for the program's device requests, one JSON
 * object per line (UTF-8) each way:
 * {"cmd":"GetDeviceInfo"}, {"cmd":"GetEmployeeList"}, {"cmd":"GetEmployee","id":ID},
 * {"cmd":"SetEmployee","employee":{id, name, icCard, pin, recogPermission, capturejpg (base64), ...}},
 * {"cmd":"DeleteEmployee","id":ID}; answered {"result":"success","data":...} or
 * {"result":"fail","message":...}. Employees and their picture bytes are kept in memory.
 * <p>
 * With programHost and onlineFacePort it also connects to the program's online face server, sends
 * {"cmd":"Heartbeat","sn":deviceID} every 10 seconds, sets its clock when asked (request 1) and
 * sends {"cmd":"DeviceInfo",...} when asked (request 2). enroll() stands for a person enrolled at
 * the device and reports it with {"cmd":"Employee",...}.
 */
public class FaceDevice {

	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int MAX_EMPLOYEE = 3000;
	private static final int MAX_FACERECORD = 3000;
	private static final long HEARTBEAT_MS = 10000;
	private static final long RECONNECT_MS = 5000;

	private final String deviceId;
	private final ServerSocket serverSocket;
	private final String programHost;
	private final int onlinePort;

	/** Employee fields without the picture, by ID, in the order they were set. */
	private final Map<String, JSONObject> employees = new LinkedHashMap<String, JSONObject>();
	private final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private Duration clockOffset = Duration.ZERO;
	private volatile boolean running = true;

	private Socket onlineSocket = null;
	private BufferedReader onlineReader = null;
	private BufferedWriter onlineWriter = null;

	private FaceDevice(String bindIp, int port, String deviceId, String programHost, int onlinePort) throws IOException {
		this.deviceId = deviceId;
		this.programHost = programHost;
		this.onlinePort = onlinePort;
		InetAddress bind = (bindIp == null || bindIp.isEmpty()) ? null : InetAddress.getByName(bindIp);
		this.serverSocket = new ServerSocket(port, 50, bind);
	}

	/** Starts a device answering on all addresses at port, without the online connection. */
	public static FaceDevice start(int port, String deviceId) throws IOException {
		return start(null, port, deviceId, null, 0);
	}

	/**
	 * Starts a device listening on bindIp:port (bindIp null = all addresses); with programHost not
	 * null it also connects to programHost:onlinePort.
	 */
	public static FaceDevice start(String bindIp, int port, String deviceId, String programHost, int onlinePort) throws IOException {
		FaceDevice device = new FaceDevice(bindIp, port, deviceId, programHost, onlinePort);
		Thread accept = new Thread(device::acceptLoop, "FaceDevice-" + deviceId);
		accept.setDaemon(true);
		accept.start();
		if (programHost != null) {
			Thread online = new Thread(device::onlineLoop, "FaceDevice-online-" + deviceId);
			online.setDaemon(true);
			online.start();
		}
		return device;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Usage: FaceDevice port deviceID [programHost onlineFacePort [bindIP]]");
			return;
		}
		int port = Integer.parseInt(args[0]);
		String host = args.length >= 4 ? args[2] : null;
		int onlinePort = args.length >= 4 ? Integer.parseInt(args[3]) : 0;
		String bindIp = args.length >= 5 ? args[4] : null;
		start(bindIp, port, args[1], host, onlinePort);
		System.out.println("Face device " + args[1] + " listening on " + (bindIp == null ? "*" : bindIp) + ":" + port
				+ (host == null ? "" : ", online to " + host + ":" + onlinePort));
		Thread.currentThread().join();
	}

	/** Stops listening and closes every connection. */
	public void stop() {
		this.running = false;
		try {
			this.serverSocket.close();
		} catch (IOException e) {
		}
		synchronized (this.sockets) {
			for (Socket s : this.sockets) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
			this.sockets.clear();
		}
		synchronized (this) {
			this.closeOnline();
		}
	}

	public int getPort() {
		return this.serverSocket.getLocalPort();
	}

	public synchronized List<String> getEmployeeIds() {
		return new ArrayList<String>(this.employees.keySet());
	}

	/** The kept picture bytes of an employee, null when none. */
	public synchronized byte[] getPicture(String id) {
		return this.pictures.get(id);
	}

	/** The device clock (its own time, as set by the program). */
	public synchronized LocalDateTime getClock() {
		return LocalDateTime.now().plus(this.clockOffset);
	}

	/**
	 * A person enrolled at the device: kept, and reported to the online face server when connected.
	 * Returns the server's answer, or null when not online.
	 */
	public synchronized JSONObject enroll(String id, String name, String icCard, String pin, byte[] picture) {
		JSONObject emp = new JSONObject();
		emp.put("id", id).put("job_num", id).put("name", name).put("icCard", icCard).put("pin", pin)
				.put("recogPermission", "0").put("userType", "1").put("last_Updated", this.getClock().format(CLOCK));
		this.employees.put(id, emp);
		if (picture != null) {
			this.pictures.put(id, picture);
		}
		if (this.onlineWriter == null) {
			return null;
		}
		JSONObject msg = new JSONObject().put("cmd", "Employee").put("sn", this.deviceId).put("data", emp);
		try {
			return this.sendOnline(msg);
		} catch (IOException | RuntimeException e) {
			this.closeOnline();
			return null;
		}
	}

	/* ---------------- device requests ---------------- */

	private void acceptLoop() {
		while (this.running) {
			try {
				Socket s = this.serverSocket.accept();
				synchronized (this.sockets) {
					this.sockets.add(s);
				}
				Thread t = new Thread(() -> this.serve(s), "FaceDevice-conn-" + this.deviceId);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (this.running) {
					System.err.println("FaceDevice accept: " + e.getMessage());
				}
			}
		}
	}

	private void serve(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				JSONObject answer;
				try {
					answer = this.answer(new JSONObject(line));
				} catch (Exception e) {
					answer = fail("bad request: " + e.getMessage());
				}
				out.write(answer.toString());
				out.write('\n');
				out.flush();
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
			synchronized (this.sockets) {
				this.sockets.remove(s);
			}
		}
	}

	private synchronized JSONObject answer(JSONObject req) {
		String cmd = req.optString("cmd", "");
		switch (cmd) {
		case "GetDeviceInfo":
			return success(this.deviceInfo());
		case "GetEmployeeList": {
			JSONArray list = new JSONArray();
			for (JSONObject emp : this.employees.values()) {
				list.put(new JSONObject().put("fid", emp.optString("id")).put("Last Updated", emp.optString("last_Updated", "")));
			}
			return success(list);
		}
		case "GetEmployee": {
			String id = req.optString("id", "");
			JSONObject emp = this.employees.get(id);
			if (emp == null) {
				return fail("no employee " + id);
			}
			JSONObject data = new JSONObject(emp.toString());
			byte[] pic = this.pictures.get(id);
			data.put("capturejpg", pic == null ? "" : Base64.getEncoder().encodeToString(pic));
			return success(data);
		}
		case "SetEmployee": {
			JSONObject emp = req.optJSONObject("employee");
			if (emp == null || emp.optString("id", "").trim().isEmpty()) {
				return fail("no employee id");
			}
			String id = emp.getString("id").trim();
			if (!this.employees.containsKey(id) && this.employees.size() >= MAX_EMPLOYEE) {
				return fail("employee memory full");
			}
			byte[] pic = null;
			String jpg = emp.optString("capturejpg", "");
			if (!jpg.isEmpty()) {
				try {
					pic = Base64.getMimeDecoder().decode(jpg);
				} catch (IllegalArgumentException e) {
					return fail("bad picture: " + e.getMessage());
				}
			}
			emp.remove("capturejpg");
			emp.put("id", id);
			this.employees.put(id, emp);
			if (pic != null) {
				this.pictures.put(id, pic);
			}
			return success("");
		}
		case "DeleteEmployee": {
			String id = req.optString("id", "");
			if (this.employees.remove(id) == null) {
				return fail("no employee " + id);
			}
			this.pictures.remove(id);
			return success("");
		}
		default:
			return fail("unknown cmd " + cmd);
		}
	}

	private JSONObject deviceInfo() {
		return new JSONObject().put("time", this.getClock().format(CLOCK)).put("edition", "1.0-standin")
				.put("type", "FACE-STANDIN").put("sn", this.deviceId)
				.put("real_facerecord", this.pictures.size()).put("max_facerecord", MAX_FACERECORD)
				.put("real_employee", this.employees.size()).put("max_employee", MAX_EMPLOYEE);
	}

	private static JSONObject success(Object data) {
		return new JSONObject().put("result", "success").put("data", data);
	}

	private static JSONObject fail(String message) {
		return new JSONObject().put("result", "fail").put("message", message);
	}

	/* ---------------- online face server ---------------- */

	private void onlineLoop() {
		while (this.running) {
			try {
				boolean connected = false;
				synchronized (this) {
					connected = this.onlineWriter != null;
				}
				if (!connected) {
					Socket s = new Socket();
					s.connect(new InetSocketAddress(this.programHost, this.onlinePort), (int) RECONNECT_MS);
					s.setSoTimeout((int) HEARTBEAT_MS);
					synchronized (this) {
						this.onlineSocket = s;
						this.onlineReader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
						this.onlineWriter = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
					}
				}
				synchronized (this) {
					JSONObject answer = this.sendOnline(new JSONObject().put("cmd", "Heartbeat").put("sn", this.deviceId));
					int request = answer.optInt("request", 0);
					if (request == 1 && answer.has("time")) {
						LocalDateTime set = LocalDateTime.parse(answer.getString("time"), CLOCK);
						this.clockOffset = Duration.between(LocalDateTime.now(), set);
					} else if (request == 2) {
						this.sendOnline(new JSONObject().put("cmd", "DeviceInfo").put("sn", this.deviceId).put("data", this.deviceInfo()));
					}
				}
				Thread.sleep(HEARTBEAT_MS);
			} catch (IOException | RuntimeException e) {
				synchronized (this) {
					this.closeOnline();
				}
				sleepQuietly(RECONNECT_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Sends one line to the online face server and reads its answer line. */
	private JSONObject sendOnline(JSONObject msg) throws IOException {
		this.onlineWriter.write(msg.toString());
		this.onlineWriter.write('\n');
		this.onlineWriter.flush();
		String line = this.onlineReader.readLine();
		if (line == null) {
			throw new IOException("online face server closed the connection");
		}
		return new JSONObject(line);
	}

	private void closeOnline() {
		if (this.onlineSocket != null) {
			try {
				this.onlineSocket.close();
			} catch (IOException e) {
			}
		}
		this.onlineSocket = null;
		this.onlineReader = null;
		this.onlineWriter = null;
	}

	private static void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
