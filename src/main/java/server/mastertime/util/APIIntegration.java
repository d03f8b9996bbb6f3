package server.mastertime.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HTTP client of the integration API. Each call posts a JSON body to url/<api command> with Basic
 * authentication and returns "code body" (e.g. "201 {...}"), or "" when the request could not be
 * sent.
 */
public class APIIntegration {

	private static final int TIMEOUT = 30000;
	private static final String OFFSITE_GRANT = "set-employee-offsite";

	private String url = "";
	private boolean isLocalServer = false;
	private int responseCode = 0;

	private Logger log = LogManager.getLogger(APIIntegration.class.getName());

	/**
	 * url is the integration base address; a local server is reached directly, never through a
	 * proxy.
	 */
	public APIIntegration(String url, boolean isLocalServer) {
		this.url = (url == null) ? "" : url.trim();
		while (this.url.endsWith("/")) {
			this.url = this.url.substring(0, this.url.length() - 1);
		}
		this.isLocalServer = isLocalServer;
	}

	/**
	 * apiCommand is the employee action: new-employee, update-employee-fields, delete-employee,
	 * get-employee, list-employee or set-employee-offsite.
	 */
	public String setIntegrationAPIEmployee(String apiCommand, String basicAuthen, byte[] data) {
		return this.sendRequest(apiCommand, basicAuthen, data);
	}

	public String setEmployeeOffSiteGrant(String basicAuthen, byte[] data) {
		return this.sendRequest(OFFSITE_GRANT, basicAuthen, data);
	}

	private String sendRequest(String apiCommand, String basicAuthen, byte[] data) {
		String result = "";
		this.responseCode = 0;
		HttpURLConnection conn = null;
		try {
			URL target = new URL(this.url + "/" + apiCommand);
			if (this.isLocalServer) {
				conn = (HttpURLConnection) target.openConnection(Proxy.NO_PROXY);
			} else {
				conn = (HttpURLConnection) target.openConnection();
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Authorization", "Basic " + basicAuthen);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			byte[] body = (data == null) ? new byte[0] : data;
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int code = conn.getResponseCode();
			this.responseCode = code;
			String text = APIMasterTime.readAll((code >= 400) ? conn.getErrorStream() : conn.getInputStream());
			result = code + " " + text;
		} catch (Exception e) {
			this.log.error("Integration API " + apiCommand + " Exception: " + e.getMessage());
			result = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * HTTP status of the last request, 0 when it could not be sent.
	 */
	public int getResponseCode() {
		return this.responseCode;
	}
}
