/*
 * Holds one person record as twenty-one independent String properties, each with a getter that
 * returns the stored reference and a setter that replaces it. No method validates, converts or
 * links values, so dates, times and flags keep whatever text the caller supplied, and no call
 * order is required.
 */
package server.obj;

public class EmployeeInfo {

	/**
	 * Every field starts as null and no getter substitutes a default, so a reader must handle null
	 * for any property that was never set.
	 */
	private String idCard = null;
	private String name = null;
	private String surname = null;
	private String issue = null;
	/**
	 * pinCode and the later pin field are separate, with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	private String pinCode = null;
	/**
	 * Dates and times are kept as plain text and nothing here parses them, so any comparison or
	 * ordering depends on the format the caller writes.
	 */
	private String startDate = null;
	private String expireDate = null;
	private String dateData = null;
	private String startTime = null;
	private String expireTime = null;
	private String useFinger = null;
	private String SNCard = null;
	private String useSNCard = null;
	private String timecode_rd1 = null;
	private String timecode_rd2 = null;
	private String ref_id = null;
	private String nameE = null;
	private String icCard = null;
	private String pin = null;
	private String recogPermission = null;
	private String last_update = null;

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getDateData() {
		return dateData;
	}

	public void setDateData(String dateData) {
		this.dateData = dateData;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getUseFinger() {
		return useFinger;
	}

	public void setUseFinger(String useFinger) {
		this.useFinger = useFinger;
	}

	public String getSNCard() {
		return SNCard;
	}

	/**
	 * The parameter is named sNCard, so the assignment reaches the field SNCard without a this
	 * qualifier.
	 */
	public void setSNCard(String sNCard) {
		SNCard = sNCard;
	}

	public String getUseSNCard() {
		return useSNCard;
	}

	public void setUseSNCard(String useSNCard) {
		this.useSNCard = useSNCard;
	}

	public String getTimecode_rd1() {
		return timecode_rd1;
	}

	public void setTimecode_rd1(String timecode_rd1) {
		this.timecode_rd1 = timecode_rd1;
	}

	public String getTimecode_rd2() {
		return timecode_rd2;
	}

	public void setTimecode_rd2(String timecode_rd2) {
		this.timecode_rd2 = timecode_rd2;
	}
	

	/**
	 * ref_id, like the other fields, is stored and returned exactly as given, with no uniqueness
	 * or format check.
	 */
	public String getRef_id() {
		return ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}

	public String getNameE() {
		return nameE;
	}

	public void setNameE(String nameE) {
		this.nameE = nameE;
	}

	public String getIcCard() {
		return icCard;
	}

	public void setIcCard(String icCard) {
		this.icCard = icCard;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public String getRecogPermission() {
		return recogPermission;
	}

	public void setRecogPermission(String recogPermission) {
		this.recogPermission = recogPermission;
	}

	public String getLast_update() {
		return last_update;
	}

	/**
	 * last_update is text like the rest; its format is whatever the setter receives.
	 */
	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}


}
