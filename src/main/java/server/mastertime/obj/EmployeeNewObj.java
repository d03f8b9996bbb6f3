/*
 * Holds thirteen string fields for one employee, each null until set, with no checks on values or
 * between fields. Each field has a getter. Nine fields have setters, but identification_number,
 * identification_type, role_code and optional_information do not, so through this class those four
 * stay null unless they are filled some other way.
 */
package server.mastertime.obj;

/**
 * Employee data sent to the cloud HR API; fields are named as the JSON keys.
 */
public class EmployeeNewObj {

	/**
	 * The field names are the JSON keys, so renaming a field changes the key it stands for.
	 */
	private String employee_code = null;
	private String firstname_th = null;
	private String lastname_th = null;
	private String firstname_en = null;
	private String lastname_en = null;
	/**
	 * This field and the next can be read but never set through this class.
	 */
	private String identification_number = null;
	private String identification_type = null;
	private String organization_code = null;
	private String position_code = null;
	private String employee_type_code = null;
	private String shift_code = null;
	private String role_code = null;
	private String optional_information = null;

	public String getEmployee_code() {
		return this.employee_code;
	}

	/**
	 * Stores the value as given; null or blank is accepted.
	 */
	public void setEmployee_code(String employee_code) {
		this.employee_code = employee_code;
	}

	public String getFirstname_th() {
		return this.firstname_th;
	}

	public void setFirstname_th(String firstname_th) {
		this.firstname_th = firstname_th;
	}

	public String getLastname_th() {
		return this.lastname_th;
	}

	public void setLastname_th(String lastname_th) {
		this.lastname_th = lastname_th;
	}

	public String getFirstname_en() {
		return this.firstname_en;
	}

	public void setFirstname_en(String firstname_en) {
		this.firstname_en = firstname_en;
	}

	public String getLastname_en() {
		return this.lastname_en;
	}

	public void setLastname_en(String lastname_en) {
		this.lastname_en = lastname_en;
	}

	public String getIdentification_number() {
		return this.identification_number;
	}

	/**
	 * Returns null unless the field was filled without a setter, since this class has none for it.
	 */
	public String getIdentification_type() {
		return this.identification_type;
	}

	public String getOrganization_code() {
		return this.organization_code;
	}

	public void setOrganization_code(String organization_code) {
		this.organization_code = organization_code;
	}

	public String getPosition_code() {
		return this.position_code;
	}

	public void setPosition_code(String position_code) {
		this.position_code = position_code;
	}

	public String getEmployee_type_code() {
		return this.employee_type_code;
	}

	public void setEmployee_type_code(String employee_type_code) {
		this.employee_type_code = employee_type_code;
	}

	public String getShift_code() {
		return this.shift_code;
	}

	public void setShift_code(String shift_code) {
		this.shift_code = shift_code;
	}

	/**
	 * Getter only, like the two identification fields and the one below.
	 */
	public String getRole_code() {
		return this.role_code;
	}

	/**
	 * Getter only; stays null unless the field is written some other way.
	 */
	public String getOptional_information() {
		return this.optional_information;
	}
}
