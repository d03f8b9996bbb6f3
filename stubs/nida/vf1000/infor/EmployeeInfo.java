// Replacement for the maker's face-device SDK class nida.vf1000.infor.EmployeeInfo, written from its
// callers in this program.
package nida.vf1000.infor;

/**
 * An employee as a face device keeps it. The field names are the JSON keys sent to the device;
 * capturejpg is the face picture as base64 text.
 */
public class EmployeeInfo {

	private String id = "";
	private String job_num = "";
	private String name = "";
	private String icCard = "";
	private String idcardjpg = "";
	private String pin = "";
	private String recogPermission = "";
	private String userType = "";
	private String capturejpg = "";
	private String last_Updated = "";

	public EmployeeInfo() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJob_num(String job_num) {
		this.job_num = job_num;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcCard() {
		return this.icCard;
	}

	public void setIcCard(String icCard) {
		this.icCard = icCard;
	}

	public void setIdcardjpg(String idcardjpg) {
		this.idcardjpg = idcardjpg;
	}

	public String getPin() {
		return this.pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getRecogPermission() {
		return this.recogPermission;
	}

	public void setRecogPermission(String recogPermission) {
		this.recogPermission = recogPermission;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getCapturejpg() {
		return this.capturejpg;
	}

	public void setCapturejpg(String capturejpg) {
		this.capturejpg = capturejpg;
	}

	public String getLast_Updated() {
		return this.last_Updated;
	}

	public void setLast_Updated(String last_Updated) {
		this.last_Updated = last_Updated;
	}
}
