package server.mastertime;

import nida.vf1000.infor.EmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.util.APIMasterTime;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Background worker that posts the list of employees enrolled on the face devices (the
 * EMPLOYEE_FACE table in SQLite) to the masterTime API. The whole list is posted whenever it
 * differs from the list last taken by the API. It runs while isDone is true.
 */
public class AutoPostEnrollEmployeeAPI extends Thread {

	private static final int CHECK_SECOND = 60;

	private GuiCenter 			guiCenter 	= null;
	private FileIOManager 		fileIO 		= null;
	private ServerConfigInfo 	serverInfo 	= null;
	private SQLiteManager 		sqLite 		= null;

	private boolean	isDone = true;

	private Logger log = LogManager.getLogger(AutoPostEnrollEmployeeAPI.class.getName());

	public AutoPostEnrollEmployeeAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.serverInfo = serverInfo;
		this.sqLite = sqLite;
	}

	@Override
	public void run() {
		String serverCode = this.serverInfo.getServer_code();
		String uuid = this.serverInfo.getCompany_uuid();

		this.guiCenter.AddPostEnrollServer(this);
		String msg = serverCode + " Post Enroll Employee masterTime Start Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);

		try {
			APIMasterTime api = new APIMasterTime(this.fileIO.getApiURL(), this.fileIO.isAPILocalServer());
			boolean loginOK = false;
			String lastPosted = null;
			while (this.isDone) {
				if (!loginOK) {
					loginOK = !StringUtil.isEmpty(uuid) && api.getLoginSoftware3rdPartyByUUID(uuid);
					if (!loginOK) {
						this.setTimeSleepSecond(30);
						continue;
					}
				}
				String data = this.getEnrollEmployeeJson(this.sqLite.selectFaceEmplyee());
				if (!data.equals(lastPosted)) {
					String response = api.postEnrollEmployee(api.getAccessToken(), data);
					int code = api.getResponseCode();
					msg = serverCode + " Post Enroll Employee [" + response + "]";
					if (code >= 200 && code < 300) {
						lastPosted = data;
						this.guiCenter.ShowProcess(msg);
					} else if (code == 401) {
						if (!api.getAccessToken(api.getRefreshToken())) {
							loginOK = false;
						}
						continue;
					} else {
						this.log.error(msg);
						if (code >= 500) {
							this.setTimeSleepSecond(300);
						}
					}
				}
				this.setTimeSleepSecond(CHECK_SECOND);
			}
		} catch (Exception ex) {
			this.log.error("Auto Post Enroll Employee API Thread Exception: " + ex.getMessage());
		} finally {
			this.guiCenter.RemovePostEnrollServer(this);
		}
		msg = serverCode + " Post Enroll Employee masterTime End Process";
		this.guiCenter.ShowProcess(msg);
		this.log.info(msg);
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
		result.put("total_employee", list.length());
		result.put("employee", list);
		return result.toString();
	}

	private static String trimValue(String value) {
		return (value == null) ? "" : value.trim();
	}

	private void setTimeSleepSecond(final int second) {
		int loop = 1;
		while (this.isDone && loop <= second) {
			loop++;
			try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	}

	public boolean isDone() {
		return this.isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public ServerConfigInfo getServerInfo() {
		return this.serverInfo;
	}
}
