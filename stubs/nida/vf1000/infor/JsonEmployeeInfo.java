// Replacement for the maker's face-device SDK class nida.vf1000.infor.JsonEmployeeInfo, written from
// its callers in this program.
package nida.vf1000.infor;

import org.json.JSONObject;

/**
 * One employee as a face device answers it (the JSON form of EmployeeInfo). Keys that are missing
 * read as "".
 */
public class JsonEmployeeInfo {

	private JSONObject json = null;

	public JsonEmployeeInfo(String jsonString) {
		this.json = new JSONObject(jsonString);
	}

	public String getId() {
		return this.json.optString("id", "");
	}

	/** The face picture as base64 text. */
	public String getCapturejpg() {
		return this.json.optString("capturejpg", "");
	}

	/** The employee as the device answered it (JSON text). */
	public String toString() {
		return this.json.toString();
	}
}
