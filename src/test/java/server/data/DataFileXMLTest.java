package server.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.file.FileIOManager;

/**
 * Employee and holiday records saved to their XML files and read back, with the rows built as
 * FileEmployeePanel / FileHolidayPanel build them ({element, value}, blank stored as " ").
 */
class DataFileXMLTest {
	@TempDir
	Path dir;

	private String pathXML = null;

	/**
	 * Each test gets its own XML folder under the temporary directory.
	 */
	@BeforeEach
	void setUp() {
		// FileIOManager builds its paths from user.dir when it is constructed, so user.dir is
		// pointed at the temporary directory for that moment only. It is restored in the finally
		// block so later tests see the real working folder.
		String old = System.getProperty("user.dir");
		System.setProperty("user.dir", this.dir.toString());
		try {
			this.pathXML = new FileIOManager().getPathXML();
		} finally {
			System.setProperty("user.dir", old);
		}
	}

	/**
	 * One employee row in the panel's layout: 15 {tag, value} pairs in this order. A blank field
	 * holds " ".
	 */
	private static Object[][] employee(String id, String fname, String sname, String refID) {
		String[] tags = {"id", "fname", "sname", "issue", "pincode", "startdate", "expiredate", "dataupdate",
				"usefinger", "emp_sTime", "emp_eTime", "emp_mapCard", "emp_useMapCard", "time_zone", "ref_id"};
		String[] values = {id, fname, sname, "01", " ", "01/01/2024", "31/12/2030", "15/03/2024 10:00:00",
				"1", "08:00", "17:30", " ", "0", "03", refID};
		Object[][] data = new Object[tags.length][2];
		for (int i = 0; i < tags.length; i++) {
			data[i][0] = tags[i];
			data[i][1] = values[i];
		}
		return data;
	}

	@Test
	void employeeSavedAndReadBack() {
		EmployeeDB db = new EmployeeDB(this.pathXML);
		// Before any record is saved, getData gives null, not an empty array.
		assertNull(db.getData());
		// The surname carries '&' and '<' so the XML write and read must escape and unescape them.
		assertTrue(db.addXMLDocument(employee("0000000000001234", "Somchai", "Smith & Sons <B>", "R-77")));
		assertTrue(db.addXMLDocument(employee("0000000000000042", "Anna", "Lee", " ")));

		// A fresh EmployeeDB reads the file again, so what is checked is what was written, not
		// what is held in memory.
		EmployeeDB read = new EmployeeDB(this.pathXML);
		Object[][] data = read.getData();
		assertEquals(2, data.length);
		// sorted on the ID; start and expire times joined onto their dates, time columns dropped
		assertEquals("0000000000000042", data[0][0]);
		assertArrayEquals(new Object[] {"0000000000001234", "Somchai", "Smith & Sons <B>", "01", " ",
				"01/01/2024  08:00", "31/12/2030  17:30", "15/03/2024 10:00:00", "1", " ", "0", "03", "R-77"}, Arrays.copyOf(data[1], 13));
		// the transaction writer takes the reference ID from here
		assertEquals("R-77", read.getReferenceIDByIDCard("0000000000001234"));
		// An unknown ID gives "", not null.
		assertEquals("", read.getReferenceIDByIDCard("9999999999999999"));
	}

	@Test
	void employeeEditedByOldKeyAndRemoved() {
		EmployeeDB db = new EmployeeDB(this.pathXML);
		db.addXMLDocument(employee("0000000000001234", "Somchai", "Dee", "R-1"));
		db.addXMLDocument(employee("0000000000005678", "Malee", "Jai", "R-2"));
		// edit changes the ID itself: the record is found by the old one
		assertEquals(1, db.updateXMLDocument("0000000000001234", employee("0000000000009999", "Somchai", "Dee", "R-9")));
		// The old ID no longer exists after the edit above, so no record matches and 0 is
		// returned.
		assertEquals(0, db.updateXMLDocument("0000000000001234", employee("0000000000001234", "X", "Y", "Z")));
		Object[][] data = new EmployeeDB(this.pathXML).getData();
		assertEquals(2, data.length);
		assertEquals("0000000000005678", data[0][0]);
		assertEquals("0000000000009999", data[1][0]);
		assertEquals("R-9", data[1][12]);

		assertTrue(db.removeXMLDocument("0000000000005678"));
		// A second remove of the same ID finds nothing and returns false.
		assertFalse(db.removeXMLDocument("0000000000005678"));
		data = new EmployeeDB(this.pathXML).getData();
		assertEquals(1, data.length);
		assertEquals("0000000000009999", data[0][0]);
	}

	@Test
	void employeeCsvImportKeepsRowsEndingInEmptyFields() throws Exception {
		// as Export Employee to CSV writes them: no reference ID, and a face record without a mode
		Path csv = this.dir.resolve("EMP.CSV");
		// Both data rows end in empty fields: the first in two, the second in three. Both must
		// still be read as full rows.
		Files.writeString(csv, "header\r\n"
				+ "0000000000001234,ANN,LEE,01,,01/01/2024,31/12/2030,15/03/2024 10:00:00,08:00,17:30,1,,0,,\r\n"
				+ "0000000000005678,BOB,RAY,01,,01/01/2024,31/12/2030,15/03/2024 10:00:00,08:00,17:30,1,,0,03,R-2,BOB RAY,,,\r\n");
		EmployeeDB db = new EmployeeDB(csv.toString(), true);
		assertEquals(3, db.getReadFileResult(), "every line taken");
		// The second CSV line, BOB, is at index 1 of the temporary data.
		assertEquals("BOB", db.getDataTemp()[1][1]);
	}

	@Test
	void holidaySavedAndReadBack() {
		HolidayDB db = new HolidayDB(this.pathXML);
		assertNull(db.getData());
		// Days are stored as yyyyMMdd and added out of order, so the read-back also tests the
		// sort.
		assertTrue(db.addXMLDocument(new Object[][] {{"day", "20241231"}, {"desc", "New Year's Eve"}}));
		assertTrue(db.addXMLDocument(new Object[][] {{"day", "20240413"}, {"desc", "Songkran"}}));

		Object[][] data = new HolidayDB(this.pathXML).getData();
		assertEquals(2, data.length);
		// sorted on the stored yyyyMMdd day, shown as dd/MM/yyyy
		assertArrayEquals(new Object[] {"13/04/2024", "Songkran"}, data[0]);
		assertArrayEquals(new Object[] {"31/12/2024", "New Year's Eve"}, data[1]);

		// edit keyed by the stored day, as FileHolidayPanel converts the shown date back
		assertEquals(1, db.updateXMLDocument("20240413", new Object[][] {{"day", "20240414"}, {"desc", "Songkran 2"}}));
		data = new HolidayDB(this.pathXML).getData();
		assertArrayEquals(new Object[] {"14/04/2024", "Songkran 2"}, data[0]);
	}
}
