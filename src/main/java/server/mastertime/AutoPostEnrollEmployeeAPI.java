package server.mastertime;

import nida.vf1000.infor.EmployeeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;

/**
 * Background worker that posts the list of employees enrolled on the face devices (the
 * EMPLOYEE_FACE table in SQLite) to the masterTime API. The whole list is posted whenever it
 * differs from the list last taken by the API. It runs while isDone is true.
 */
public class AutoPostEnrollEmployeeAPI extends AutoPostAPIThread {

	private static final int CHECK_SECOND = 60;

	/** The list the API took last; null until the first post succeeds. */
	private String lastPosted = null;

	public AutoPostEnrollEmployeeAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite, "Post Enroll Employee", "Auto Post Enroll Employee API");
	}

	protected void AddToGuiCenter() {
		this.guiCenter.AddPostEnrollServer(this);
	}

	protected void RemoveFromGuiCenter() {
		this.guiCenter.RemovePostEnrollServer(this);
	}

	protected boolean PostNext(APIMasterTime api, String serverCode) {
		// The list is rebuilt on every pass, which is about every CHECK_SECOND seconds. Because
		// data is never null, the first pass always posts.
		String data = this.getEnrollEmployeeJson(this.sqLite.selectFaceEmplyee());
		if (!data.equals(this.lastPosted)) {
			String response = api.postEnrollEmployee(api.getAccessToken(), data);
			int code = api.getResponseCode();
			String msg = serverCode + " Post Enroll Employee [" + response + "]";
			if (code >= 200 && code < 300) {
				this.lastPosted = data;
				this.guiCenter.ShowProcess(msg);
			} else if (code == 401) {
				// Returns without the CHECK_SECOND wait, so after a refresh the unchanged list is
				// posted again at once. A failed refresh returns false and forces a new login.
				return api.getAccessToken(api.getRefreshToken());
			} else {
				// lastPosted is left as it was, so the same list is tried again on the next check.
				// A 5xx adds 300 seconds to that wait.
				this.log.error(msg);
				if (code >= 500) {
					this.setTimeSleepSecond(300);
				}
			}
		}
		this.setTimeSleepSecond(CHECK_SECOND);
		return true;
	}

	/**
	 * {"total_employee":n,"employee":[{"employee_code","name","card_serial_number","identify_mode"}]}
	 * in table order (by ID); a null array gives an empty list.
	 */
	private String getEnrollEmployeeJson(EmployeeInfo[] employees) {
		JSONArray list = new JSONArray();
		if (employees != null) {
			for (EmployeeInfo emp : employees) {
				if (emp == null) {
					continue;
				}
				JSONObject obj = new JSONObject();
				obj.put("employee_code", trimValue(emp.getId()));
				obj.put("name", trimValue(emp.getName()));
				obj.put("card_serial_number", trimValue(emp.getIcCard()));
				obj.put("identify_mode", trimValue(emp.getRecogPermission()));
				list.put(obj);
			}
		}
		JSONObject result = new JSONObject();
		// Counts only the entries written. Example: an array of three with one null entry gives
		// total_employee 2.
		result.put("total_employee", list.length());
		result.put("employee", list);
		return result.toString();
	}

	private static String trimValue(String value) {
		return (value == null) ? "" : value.trim();
	}
}
