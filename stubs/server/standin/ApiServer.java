// Stand-in of the cloud HR API (masterTime API and integration API), for running the program without the cloud.
package server.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Keeps everything in memory, per company UUID:
 * <pre>
 * POST /auth/3rdparty/company      {"app_token"}                     -> {"company_uuid"}, one company per token
 * POST /auth/3rdparty/login        {"company_uuid"}                  -> access and refresh token
 * POST /auth/refresh               {"refresh_token"}                 -> new token pair (a refresh token works once)
 * GET  /transaction-source[?source_id=a,b]                           -> {"source":[{"source_id","total_transaction"}]}
 * POST /transaction                transaction JSON                  -> 201 {"transaction_id"}, 409 for the same JSON again
 * POST /transaction/list           paging and filter request         -> {"total_transaction":n,"transaction":[...]}
 * POST /hardware/{sn}/connection   connection status JSON            -> last status of the device kept
 * POST /employee/enroll            {"employee":[...]}                -> enrolled employee list replaced
 * POST /integration/{command}      Basic auth; command: new-employee, update-employee-fields,
 *                                  delete-employee, get-employee, list-employee, set-employee-offsite
 * </pre>
 * All masterTime paths but the three auth paths need "Authorization: Bearer access_token".
 */
public class ApiServer {

	/** Source given to a posted transaction that names none. */
	public static final String SOURCE_3RD_PARTY = "3rdparty";

	private static final long TOKEN_SECONDS = 3600;
	private static final DateTimeFormatter FORMAT_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Object lock = new Object();
	private int lastTransactionID = 0;
	// application token -> company uuid
	private final Map<String, String> companies = new HashMap<String, String>();
	// access token -> {company uuid, expiry millis}
	private final Map<String, Object[]> accessTokens = new HashMap<String, Object[]>();
	// refresh token -> company uuid
	private final Map<String, String> refreshTokens = new HashMap<String, String>();
	private final Map<String, List<JSONObject>> transactions = new HashMap<String, List<JSONObject>>();
	private final Map<String, Map<String, JSONObject>> connections = new HashMap<String, Map<String, JSONObject>>();
	private final Map<String, JSONArray> enrollEmployees = new HashMap<String, JSONArray>();
	// integration API: employee code -> employee
	private final Map<String, JSONObject> employees = new LinkedHashMap<String, JSONObject>();

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java server.standin.ApiServer <port>");
			System.exit(1);
		}
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("API stand-in on http://127.0.0.1:" + port + " (integration: http://127.0.0.1:" + port + "/integration)");
	}

	/**
	 * Starts the stand-in on port (0 = any free port) and returns the running server.
	 */
	public static HttpServer start(int port) throws IOException {
		ApiServer api = new ApiServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", api::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 500;
		JSONObject reply = null;
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			String body = readBody(ex.getRequestBody());
			Object[] result;
			synchronized (this.lock) {
				result = this.route(method, path, ex.getRequestURI().getRawQuery(),
						ex.getRequestHeaders().getFirst("Authorization"), body);
			}
			code = (Integer) result[0];
			reply = (JSONObject) result[1];
		} catch (Exception e) {
			code = 500;
			reply = message("server error " + e.getClass().getSimpleName());
		}
		byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (code == 401) {
			ex.getResponseHeaders().set("WWW-Authenticate", ex.getRequestURI().getPath().startsWith("/integration/") ? "Basic" : "Bearer");
		}
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private Object[] route(String method, String path, String query, String auth, String body) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		if (path.startsWith("/integration/")) {
			if (!method.equals("POST")) {
				return reply(405, message("method not allowed"));
			}
			return this.integration(path.substring("/integration/".length()), auth, body);
		}
		if (method.equals("POST") && path.equals("/auth/3rdparty/company")) {
			JSONObject req = parseObject(body);
			String token = (req == null) ? "" : req.optString("app_token", "").trim();
			if (token.isEmpty()) {
				return reply(400, message("app_token is required"));
			}
			JSONObject res = new JSONObject();
			res.put("company_uuid", this.companies.computeIfAbsent(token, k -> UUID.randomUUID().toString()));
			return reply(200, res);
		}
		if (method.equals("POST") && path.equals("/auth/3rdparty/login")) {
			JSONObject req = parseObject(body);
			String uuid = (req == null) ? "" : req.optString("company_uuid", "").trim();
			if (uuid.isEmpty()) {
				return reply(400, message("company_uuid is required"));
			}
			return reply(200, this.newTokens(uuid));
		}
		if (method.equals("POST") && path.equals("/auth/refresh")) {
			JSONObject req = parseObject(body);
			String uuid = (req == null) ? null : this.refreshTokens.remove(req.optString("refresh_token", ""));
			if (uuid == null) {
				return reply(401, message("invalid refresh token"));
			}
			return reply(200, this.newTokens(uuid));
		}

		String company = this.getCompany(auth);
		if (company == null) {
			return reply(401, message("invalid access token"));
		}
		if (method.equals("GET") && path.equals("/transaction-source")) {
			return reply(200, this.getSources(company, query));
		}
		if (method.equals("POST") && path.equals("/transaction")) {
			return this.postTransaction(company, body);
		}
		if (method.equals("POST") && path.equals("/transaction/list")) {
			return this.listTransaction(company, body);
		}
		if (method.equals("POST") && path.startsWith("/hardware/") && path.endsWith("/connection")) {
			String sn = path.substring("/hardware/".length(), path.length() - "/connection".length()).trim();
			JSONObject req = parseObject(body);
			if (sn.isEmpty() || req == null) {
				return reply(400, message("device serial and status are required"));
			}
			req.put("received_datetime", LocalDateTime.now().format(FORMAT_DATETIME));
			this.connections.computeIfAbsent(company, k -> new LinkedHashMap<String, JSONObject>()).put(sn, req);
			JSONObject res = new JSONObject(req.toString());
			res.put("device_sn", sn);
			return reply(200, res);
		}
		if (method.equals("POST") && path.equals("/employee/enroll")) {
			JSONObject req = parseObject(body);
			JSONArray list = (req == null) ? null : req.optJSONArray("employee");
			if (list == null) {
				return reply(400, message("employee list is required"));
			}
			this.enrollEmployees.put(company, list);
			JSONObject res = new JSONObject();
			res.put("total_employee", list.length());
			return reply(200, res);
		}
		return reply(404, message("not found"));
	}

	private JSONObject newTokens(String uuid) {
		String access = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		this.accessTokens.put(access, new Object[] { uuid, System.currentTimeMillis() + TOKEN_SECONDS * 1000 });
		this.refreshTokens.put(refresh, uuid);
		JSONObject res = new JSONObject();
		res.put("access_token", access);
		res.put("refresh_token", refresh);
		res.put("token_type", "Bearer");
		res.put("expires_in", TOKEN_SECONDS);
		return res;
	}

	private String getCompany(String auth) {
		if (auth == null || !auth.startsWith("Bearer ")) {
			return null;
		}
		String token = auth.substring("Bearer ".length()).trim();
		Object[] info = this.accessTokens.get(token);
		if (info == null) {
			return null;
		}
		if ((Long) info[1] < System.currentTimeMillis()) {
			this.accessTokens.remove(token);
			return null;
		}
		return (String) info[0];
	}

	private JSONObject getSources(String company, String query) {
		List<JSONObject> list = this.transactions.getOrDefault(company, new ArrayList<JSONObject>());
		Set<String> ids = new LinkedHashSet<String>();
		String asked = getQueryValue(query, "source_id");
		if (asked != null && !asked.trim().isEmpty()) {
			for (String id : asked.split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(id.trim());
				}
			}
		} else {
			for (JSONObject trans : list) {
				ids.add(trans.getString("source_id"));
			}
		}
		JSONArray sources = new JSONArray();
		for (String id : ids) {
			int count = 0;
			for (JSONObject trans : list) {
				if (trans.getString("source_id").equals(id)) {
					count++;
				}
			}
			JSONObject source = new JSONObject();
			source.put("source_id", id);
			source.put("total_transaction", count);
			sources.put(source);
		}
		JSONObject res = new JSONObject();
		res.put("source", sources);
		return res;
	}

	private Object[] postTransaction(String company, String body) {
		JSONObject req = parseObject(body);
		if (req == null) {
			return reply(400, message("transaction json is required"));
		}
		List<JSONObject> list = this.transactions.computeIfAbsent(company, k -> new ArrayList<JSONObject>());
		for (JSONObject trans : list) {
			if (req.similar(trans.getJSONObject("request"))) {
				JSONObject res = message("transaction exists");
				res.put("transaction_id", trans.getInt("transaction_id"));
				return reply(409, res);
			}
		}
		this.lastTransactionID++;
		JSONObject trans = new JSONObject();
		trans.put("transaction_id", this.lastTransactionID);
		trans.put("source_id", req.optString("source_id", "").isEmpty() ? SOURCE_3RD_PARTY : req.getString("source_id"));
		trans.put("transaction_datetime", getTransactionDateTime(req));
		trans.put("request", req);
		list.add(trans);
		JSONObject res = new JSONObject();
		res.put("transaction_id", this.lastTransactionID);
		return reply(201, res);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" of the posted transaction: its UTC transaction_time moved to its
	 * timezone offset, else transaction_date_time (yyyy-MM-dd or dd/MM/yyyy), else the time it was
	 * received.
	 */
	private static String getTransactionDateTime(JSONObject req) {
		try {
			Instant utc = Instant.parse(req.getString("transaction_time").trim());
			ZoneOffset offset = ZoneOffset.of(req.optString("timezone", "+00:00").trim());
			return LocalDateTime.ofInstant(utc, offset).format(FORMAT_DATETIME);
		} catch (Exception e) {
			// no UTC time, the local one is tried
		}
		String value = req.optString("transaction_date_time", "").trim().replace('T', ' ');
		if (value.length() >= 19) {
			for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss" }) {
				try {
					return LocalDateTime.parse(value.substring(0, 19), DateTimeFormatter.ofPattern(pattern)).format(FORMAT_DATETIME);
				} catch (Exception e) {
					// next pattern
				}
			}
		}
		return LocalDateTime.now().format(FORMAT_DATETIME);
	}

	/**
	 * Transactions after start_transaction_id in ID order (-1: no ID limit, in date order), within
	 * start_date and end_date when given, through the branch, source, tracking and status filters,
	 * at most limit.
	 */
	private Object[] listTransaction(String company, String body) {
		JSONObject req = parseObject(body);
		if (req == null) {
			return reply(400, message("request json is required"));
		}
		String uuid = req.optString("company_uuid", "");
		if (!uuid.isEmpty() && !uuid.equals(company)) {
			return reply(403, message("company does not match the token"));
		}
		int startID = req.optInt("start_transaction_id", 0);
		int limit = req.optInt("limit", 0);
		if (limit <= 0) {
			return reply(400, message("limit must be positive"));
		}
		String startDate = toServedDateTime(req.optString("start_date", "").trim());
		String endDate = toServedDateTime(req.optString("end_date", "").trim());
		Set<String> branchIgnore = toSet(req.optJSONArray("branch_ignore"));
		Set<String> branchList = toSet(req.optJSONArray("branch_list"));
		Set<String> sourceIgnore = toSet(req.optJSONArray("source_ignore"));
		Set<String> sourceList = toSet(req.optJSONArray("source_list"));
		boolean includeNoBranch = req.optBoolean("include_no_branch", true);
		boolean filterTracking = req.optBoolean("filter_tracking", false);
		boolean trackingOnly = req.optBoolean("tracking_only", false);
		boolean filterTAStatus = req.optBoolean("filter_ta_status", false);
		boolean taStatusSuccess = req.optBoolean("ta_status_success", false);

		List<JSONObject> all = new ArrayList<JSONObject>(this.transactions.getOrDefault(company, new ArrayList<JSONObject>()));
		if (startID < 0) {
			// by date the program goes on from the date of the last one got, so pages are in date order
			all.sort(Comparator.comparing((JSONObject t) -> t.getString("transaction_datetime")));
		}
		JSONArray page = new JSONArray();
		for (JSONObject trans : all) {
			if (page.length() >= limit) {
				break;
			}
			JSONObject data = trans.getJSONObject("request");
			String datetime = trans.getString("transaction_datetime");
			if (startID >= 0 && trans.getInt("transaction_id") <= startID) {
				continue;
			}
			if (!startDate.isEmpty() && datetime.compareTo(startDate) < 0) {
				continue;
			}
			if (!endDate.isEmpty() && datetime.compareTo(endDate) > 0) {
				continue;
			}
			String branch = data.optString("branch_code", "").trim();
			if (branch.isEmpty()) {
				if (!includeNoBranch && (!branchList.isEmpty() || !branchIgnore.isEmpty())) {
					continue;
				}
			} else if (branchIgnore.contains(branch) || (!branchList.isEmpty() && !branchList.contains(branch))) {
				continue;
			}
			String source = trans.getString("source_id");
			if (sourceIgnore.contains(source) || (!sourceList.isEmpty() && !sourceList.contains(source))) {
				continue;
			}
			if (filterTracking && data.optBoolean("is_tracking_only", false) != trackingOnly) {
				continue;
			}
			if (filterTAStatus && "success".equalsIgnoreCase(data.optString("time_attendance_status", "")) != taStatusSuccess) {
				continue;
			}
			page.put(toServed(trans));
		}
		JSONObject res = new JSONObject();
		res.put("total_transaction", page.length());
		res.put("transaction", page);
		return reply(200, res);
	}

	/**
	 * A filter date "yyyyMMdd HH:mm:ss" (as the get by date sends it) in the served form
	 * "yyyy-MM-dd HH:mm:ss"; other values as they are.
	 */
	private static String toServedDateTime(String value) {
		try {
			return LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss")).format(FORMAT_DATETIME);
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * The posted JSON with transaction_id, source_id and convert_transaction_datetime added.
	 */
	private static JSONObject toServed(JSONObject trans) {
		JSONObject served = new JSONObject(trans.getJSONObject("request").toString());
		String datetime = trans.getString("transaction_datetime");
		JSONObject convert = new JSONObject();
		convert.put("transaction_datetime", datetime);
		convert.put("transaction_date", datetime.substring(0, 10));
		convert.put("transaction_time", datetime.substring(11, 19));
		served.put("transaction_id", trans.getInt("transaction_id"));
		served.put("source_id", trans.getString("source_id"));
		served.put("convert_transaction_datetime", convert);
		return served;
	}

	private Object[] integration(String command, String auth, String body) {
		if (!isBasicAuth(auth)) {
			return reply(401, message("authentication required"));
		}
		JSONObject req = parseObject(body);
		if (command.equals("list-employee")) {
			JSONObject res = new JSONObject();
			res.put("total_employee", this.employees.size());
			res.put("employee", new JSONArray(this.employees.values()));
			return reply(200, res);
		}
		if (!command.equals("new-employee") && !command.equals("update-employee-fields")
				&& !command.equals("delete-employee") && !command.equals("get-employee")
				&& !command.equals("set-employee-offsite")) {
			return reply(404, message("unknown command"));
		}
		JSONObject emp = (req == null) ? null : req.optJSONObject("employee");
		String empCode = (emp == null) ? "" : emp.optString("employee_code", "").trim();
		if (empCode.isEmpty()) {
			return reply(400, message("employee_code is required"));
		}
		JSONObject current = this.employees.get(empCode);
		if (command.equals("new-employee")) {
			if (current != null) {
				return reply(409, message("employee exists"));
			}
			this.employees.put(empCode, emp);
			return reply(201, req);
		}
		if (current == null) {
			return reply(404, message("employee not found"));
		}
		JSONObject res = new JSONObject();
		if (command.equals("update-employee-fields")) {
			for (String key : emp.keySet()) {
				current.put(key, emp.get(key));
			}
		} else if (command.equals("delete-employee")) {
			this.employees.remove(empCode);
		} else if (command.equals("set-employee-offsite")) {
			JSONObject grant = req.optJSONObject("offsite_grant");
			if (grant == null) {
				return reply(400, message("offsite_grant is required"));
			}
			current.put("offsite_grant", grant);
		}
		res.put("employee", current);
		return reply(200, res);
	}

	private static boolean isBasicAuth(String auth) {
		if (auth == null || !auth.startsWith("Basic ")) {
			return false;
		}
		try {
			String pair = new String(Base64.getDecoder().decode(auth.substring("Basic ".length()).trim()), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			return colon > 0;
		} catch (Exception e) {
			return false;
		}
	}

	private static Set<String> toSet(JSONArray array) {
		Set<String> result = new LinkedHashSet<String>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				String value = array.optString(i, "").trim();
				if (!value.isEmpty()) {
					result.add(value);
				}
			}
		}
		return result;
	}

	private static String getQueryValue(String query, String key) {
		if (query == null) {
			return null;
		}
		for (String part : query.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0 && decode(part.substring(0, eq)).equals(key)) {
				return decode(part.substring(eq + 1));
			}
		}
		return null;
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	private static JSONObject parseObject(String body) {
		try {
			return new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject message(String text) {
		JSONObject obj = new JSONObject();
		obj.put("message", text);
		return obj;
	}

	private static Object[] reply(int code, JSONObject body) {
		return new Object[] { code, body };
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
}
