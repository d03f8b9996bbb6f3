package server.obj;

import server.utility.util.StringUtil;

/**
 * One transaction line as a TAFF sends it online and as it is kept in DATA.REC, DUM.REC and the
 * TAF files. The line is fixed-width, followed by a 2-digit hex XOR CRC of everything before it:
 * ID card 16, duty 1, date ddMMyyyy 8, time HHmmss 6, reader 5, sequence 4, event 2 (42
 * characters), then on newer readers 6 blanks, work code 2, temperature 4, mask 1 and work code 3.
 */
public class FormatFileTrans {

	/**
	 * The fixed fields take 16+1+8+6+5+4+2 = 42 characters before the CRC.
	 */
	public static final int LEN_BASE = 42;
	public static final int LEN_CRC = 2;

	private String trans = "";
	private String ipAddress = "";
	private String idCard = "";
	private String duty = "";
	private String date = "";
	private String time = "";
	private String reader = "";
	private String sequence = "";
	private String event = "";
	private String workCode = "";
	private String temperature = "";
	private String mask = "";
	private int typeTransaction = 0;
	private boolean trackingOnly = false;
	private String time_attendance_status = null;
	private String access_control_status = null;
	private String ref_id = null;

	public FormatFileTrans() {
	}

	/**
	 * Clears every field and splits msg into the fixed fields. Returns false when the line is too
	 * short or its CRC does not match; getTrans still returns the line then.
	 */
	public boolean setTransaction(String msg, String ipAddress) {
		// Cleared first so a rejected line keeps no fields of the previous one. typeTransaction is
		// not reset here.
		clear();
		if (msg == null) {
			return false;
		}
		// only the line end is cut: a blank ID card starts the line with spaces
		String line = msg;
		while (line.endsWith("\r") || line.endsWith("\n")) {
			line = line.substring(0, line.length() - 1);
		}
		this.trans = line;
		this.ipAddress = (ipAddress == null) ? "" : ipAddress;
		// The shortest accepted line is 42 + 2 = 44 characters after the line end is cut.
		if (line.length() < LEN_BASE + LEN_CRC) {
			return false;
		}
		String data = line.substring(0, line.length() - LEN_CRC);
		String crc = line.substring(line.length() - LEN_CRC);
		// The CRC covers every character before the last two, including any trailing fields of
		// newer readers.
		String crcCalc = StringUtil.getCrcASCII(data);
		// Hex case does not matter, so "1a" matches "1A". A null result counts as a mismatch.
		if (crcCalc == null || !crcCalc.equalsIgnoreCase(crc)) {
			return false;
		}
		// Text fields are trimmed, but date and time are not, so they keep 8 and 6 characters for
		// ddMMyyyy and HHmmss parsing.
		this.idCard = data.substring(0, 16).trim();
		this.duty = data.substring(16, 17).trim();
		this.date = data.substring(17, 25);
		this.time = data.substring(25, 31);
		this.reader = data.substring(31, 36).trim();
		this.sequence = data.substring(36, 40).trim();
		this.event = data.substring(40, 42).trim();
		// Characters 42 to 47 are the 6 blanks and are skipped. Each optional field is "" when the
		// line is too short to hold it, so a 42-character line still parses.
		this.workCode = part(data, 48, 50);
		this.temperature = part(data, 50, 54);
		this.mask = part(data, 54, 55);
		return true;
	}

	/**
	 * end is exclusive. The field is read only when the whole range lies inside data.
	 */
	private String part(String data, int start, int end) {
		if (data.length() < end) {
			return "";
		}
		return data.substring(start, end).trim();
	}

	private void clear() {
		this.trans = "";
		this.ipAddress = "";
		this.idCard = "";
		this.duty = "";
		this.date = "";
		this.time = "";
		this.reader = "";
		this.sequence = "";
		this.event = "";
		this.workCode = "";
		this.temperature = "";
		this.mask = "";
		this.trackingOnly = false;
		this.time_attendance_status = null;
		this.access_control_status = null;
		this.ref_id = null;
	}

	/**
	 * True when the cloud API status fields were set for this transaction.
	 */
	public boolean isFromAPI() {
		// setTransaction resets both fields, so this is false for a freshly parsed line until a
		// status is set.
		return this.time_attendance_status != null || this.access_control_status != null;
	}

	public String getTrans() {
		return this.trans;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public String getIdCard() {
		return this.idCard;
	}

	public String getDuty() {
		return this.duty;
	}

	/**
	 * Date as ddMMyyyy.
	 */
	public String getDate() {
		return this.date;
	}

	/**
	 * Time as HHmmss.
	 */
	public String getTime() {
		return this.time;
	}

	public String getReader() {
		return this.reader;
	}

	public String getSequence() {
		return this.sequence;
	}

	public String getEvent() {
		return this.event;
	}

	public String getWorkCode() {
		return this.workCode;
	}

	public String getTemperature() {
		return this.temperature;
	}

	public String getMask() {
		return this.mask;
	}

	public int getTypeTransaction() {
		return this.typeTransaction;
	}

	public void setTypeTransaction(int typeTransaction) {
		this.typeTransaction = typeTransaction;
	}

	public boolean isTrackingOnly() {
		return this.trackingOnly;
	}

	public void setTrackingOnly(boolean trackingOnly) {
		this.trackingOnly = trackingOnly;
	}

	public String getTime_attendance_status() {
		return this.time_attendance_status;
	}

	public void setTime_attendance_status(String time_attendance_status) {
		this.time_attendance_status = time_attendance_status;
	}

	public String getAccess_control_status() {
		return this.access_control_status;
	}

	public void setAccess_control_status(String access_control_status) {
		this.access_control_status = access_control_status;
	}

	public String getRef_id() {
		return this.ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}
}
