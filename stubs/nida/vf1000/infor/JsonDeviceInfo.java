// Replacement for the maker's face-device SDK class nida.vf1000.infor.JsonDeviceInfo, written from its
// callers in this program.
package nida.vf1000.infor;

import org.json.JSONObject;

/**
 * The device information a face device answers with, read from its JSON text: time, edition,
 * type (model), real/max face records and real/max employees. Keys that are missing read as "".
 */
public class JsonDeviceInfo {

	private JSONObject json = null;

	public JsonDeviceInfo(String jsonString) {
		this.json = new JSONObject(jsonString);
	}

	public String getTime() {
		return this.json.optString("time", "");
	}

	public String getEdition() {
		return this.json.optString("edition", "");
	}

	public String getType() {
		return this.json.optString("type", "");
	}

	public String getReal_facerecord() {
		return this.json.optString("real_facerecord", "");
	}

	public String getMax_facerecord() {
		return this.json.optString("max_facerecord", "");
	}

	public String getReal_employee() {
		return this.json.optString("real_employee", "");
	}

	public String getMax_employee() {
		return this.json.optString("max_employee", "");
	}
}
