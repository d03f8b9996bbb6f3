package server.obj;

/**
 * Holds one transaction found in a TAF file, as shown in the find-data result table.
 */
public class FindDataInfo {

	private String no = null;
	private String id = null;
	private String duty = null;
	private String date = null;
	private String time = null;
	private String taff_id = null;
	private String sequence = null;
	private String event = null;

	public String getNo() {
		return this.no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDuty() {
		return this.duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTaff_id() {
		return this.taff_id;
	}

	public void setTaff_id(String taff_id) {
		this.taff_id = taff_id;
	}

	public String getSequence() {
		return this.sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getEvent() {
		return this.event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
