package server.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.JsonEmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.google.gson.Gson;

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

	/**
	 * stamp changes the caller's object before it is inserted.
	 */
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
			// The six columns are kept even with no rows, so the table keeps its layout.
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
			// Mode "2" gives "Card or Face". A non-number, a null or an out-of-range mode such as
			// "9" falls back to the stored value.
			return this.recongModeName[Integer.parseInt(mode.trim())];
		} catch (RuntimeException e) {
			return mode;
		}
	}

	/**
	 * Records an employee read from a face device: stores what the device answered, see
	 * saveFromDevice.
	 */
	public void setjsonEmployeeInfo(JsonEmployeeInfo jsonEmployeeInfo) {
		// Records with a missing or blank ID are ignored.
		if (jsonEmployeeInfo == null || jsonEmployeeInfo.getId() == null || jsonEmployeeInfo.getId().trim().length() == 0) {
			return;
		}
		// This goes through Gson, so it relies on toString giving JSON whose names match the
		// EmployeeInfo fields.
		this.saveFromDevice(new Gson().fromJson(jsonEmployeeInfo.toString(), EmployeeInfo.class));
	}

	/**
	 * Stores an employee as a face device has it (read from it or pushed online): adds a row when
	 * its ID is new, else fills the local row's name and card serial where they are empty; the
	 * update time is now when the device gave none. Returns false when not saved.
	 */
	public boolean saveFromDevice(EmployeeInfo employee) {
		// This branch is also taken when there is no database or the ID is null. addDBSQL then
		// returns false if there is no database.
		if (this.getEmployeeByID(employee.getId()) == null) {
			return this.addDBSQL(employee);
		}
		// The record is stamped here because this path does not pass through updateDBSQL.
		this.stamp(employee);
		return this.sqlManager.updateEmployeeFaceFromDevice(employee.getId(), employee);
	}

	public Object[] getTagElement() {
		return this.tagElement;
	}

	/**
	 * Sets the update time when the caller gave none.
	 */
	private void stamp(EmployeeInfo employee) {
		if (employee.getLast_Updated() == null || employee.getLast_Updated().trim().length() == 0) {
			// Locale.US keeps the Gregorian year and ASCII digits whatever the default locale is.
			employee.setLast_Updated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		}
	}
}
