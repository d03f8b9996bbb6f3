package server.data;

import java.text.SimpleDateFormat;
import java.util.Date;

import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.JsonEmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.base.SQLiteManager;

/**
 * Face data of the employees (name on the face device, card serial, PIN, recognition mode), kept
 * in the EMPLOYEE_FACE table of the local database.
 */
public class EmployeeFaceDB {
	private Logger log = null;
	private SQLiteManager sqlManager = null;
	private String tagElement[] = {"id","name","serialcard","pincode","recongmode"};
	// Names of the stored recognition mode numbers, in the order the face upload panel reads them.
	private String recongModeName[] = {"Face","Card and Face","Card or Face","Card","ID & Face","ID or Face","ID and Card","ID or Card","Default Device"};

	public EmployeeFaceDB(SQLiteManager sqlManager) {
		this.log = LogManager.getLogger(this.getClass().getName());
		this.sqlManager = sqlManager;
	}

	public boolean addDBSQL(EmployeeInfo employee) {
		boolean result = false;
		if (this.sqlManager != null && employee != null) {
			this.stamp(employee);
			result = this.sqlManager.insertEmployeeFace(employee);
		}
		return result;
	}

	public boolean updateDBSQL(String oldID, EmployeeInfo employee) {
		boolean result = false;
		if (this.sqlManager != null && employee != null) {
			this.stamp(employee);
			result = this.sqlManager.updateEmployeeFace(oldID, employee);
		}
		return result;
	}

	public void deleteDBSQL(String id) {
		if (this.sqlManager != null) {
			if (!this.sqlManager.deleteEmployeeFace(id)) {
				this.log.error("Delete employee face id = " + id + " fail");
			}
		}
	}

	/**
	 * Returns the face data of an employee, or null when there is none.
	 */
	public EmployeeInfo getEmployeeByID(String id) {
		if (this.sqlManager == null || id == null) {
			return null;
		}
		return this.sqlManager.selectFaceEmplyeeByID(id.trim());
	}

	/**
	 * Rows for the upload table: unchecked box, ID, name, card serial, PIN and recognition mode
	 * (its name), in ID order. An empty array when there is no employee.
	 */
	public Object[][] getDataUploadIDTable() {
		EmployeeInfo[] employees = null;
		if (this.sqlManager != null) {
			employees = this.sqlManager.selectFaceEmplyee();
		}
		if (employees == null) {
			return new Object[0][6];
		}
		Object[][] result = new Object[employees.length][6];
		for (int i = 0; i < employees.length; i++) {
			result[i][0] = Boolean.FALSE;
			result[i][1] = employees[i].getId();
			result[i][2] = employees[i].getName();
			result[i][3] = employees[i].getIcCard();
			result[i][4] = employees[i].getPin();
			result[i][5] = this.getRecongModeName(employees[i].getRecogPermission());
		}
		return result;
	}

	private String getRecongModeName(String mode) {
		try {
			return this.recongModeName[Integer.parseInt(mode.trim())];
		} catch (RuntimeException e) {
			return mode;
		}
	}

	/**
	 * Records an employee read from a face device: adds a row for its ID when the local table has
	 * none, leaving the other face data empty.
	 */
	public void setjsonEmployeeInfo(JsonEmployeeInfo jsonEmployeeInfo) {
		if (jsonEmployeeInfo == null || jsonEmployeeInfo.getId() == null || jsonEmployeeInfo.getId().trim().length() == 0) {
			return;
		}
		String id = jsonEmployeeInfo.getId().trim();
		if (this.getEmployeeByID(id) == null) {
			EmployeeInfo employee = new EmployeeInfo();
			employee.setId(id);
			employee.setName("");
			employee.setIcCard("");
			employee.setPin("");
			employee.setRecogPermission("0");
			this.addDBSQL(employee);
		}
	}

	public Object[] getTagElement() {
		return this.tagElement;
	}

	/**
	 * Sets the update time when the caller gave none.
	 */
	private void stamp(EmployeeInfo employee) {
		if (employee.getLast_Updated() == null || employee.getLast_Updated().trim().length() == 0) {
			employee.setLast_Updated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
	}
}
