/*
 * Drives the face menu panels of a GuiCenter built on a temporary folder and a temporary SQLite
 * file. One test writes two employees with photos to a FaceDevice on a local port and checks what
 * the device stored. It then removes one photo and face record locally and reads them back from
 * the device. A second test points another face at a socket that accepts connections but never
 * replies, and checks the 1 s timeout result. A third test lets a FaceDevice register with
 * HanvonServerOnline and enrol an employee.
 */
package server.gui.hanvon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import nida.vf1000.infor.EmployeeInfo;
import nida.vf1000.infor.ProcessInfo;
import server.base.SQLiteManager;
import server.data.FaceDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.hanvon.HanvonServerOnline;
import server.standin.FaceDevice;
import server.util.LabelUtil;

/**
 * The Face menu jobs (write employees, read them back, a silent device) through GuiCenter and the
 * face panels against the stand-in face device, and the online face server.
 */
class FaceDeviceJobsTest {

	@TempDir
	Path dir;

	private FileIOManager fileIO;
	private SQLiteManager sqLite;
	private GuiCenter guiCenter;
	/**
	 * Holds the previous value of the static SQLiteManager.dbName, which tearDown restores so the
	 * redirect to the temporary database ends with each test.
	 */
	private Object oldDbName;
	private FaceDevice device;
	private ServerSocket silent;
	private HanvonServerOnline online;

	@BeforeEach
	void setUp() throws Exception {
		this.fileIO = new FileIOManager();
		this.fileIO.setCurPath(this.dir.toString() + File.separator);
		this.fileIO.initialDirectory();
		this.fileIO.setUserCurrent("admin");
		// A 1 s communication timeout keeps the silent-device test short; that test requires the
		// whole read to finish under 8000 ms.
		this.fileIO.setHanvonTimeOutCommunicate(1);

		// dbName is private and static, so reflection points every SQLiteManager at local.db in
		// the temporary folder before this instance is created and connects.
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		this.oldDbName = dbName.get(null);
		dbName.set(null, this.dir.resolve("local.db").toString());
		this.sqLite = new SQLiteManager();
		assertTrue(this.sqLite.ConnectDatabase());
		this.sqLite.createEmployeeTable();

		// GuiCenter builds Swing components, so it is created on the event thread, and the test
		// waits until construction is done.
		SwingUtilities.invokeAndWait(() -> this.guiCenter = new GuiCenter(this.fileIO, null, this.sqLite, null));
	}

	@AfterEach
	void tearDown() throws Exception {
		// Each server is closed only when its test started it; otherwise the field stays null.
		if (this.online != null) {
			this.online.CloseServer();
		}
		if (this.device != null) {
			this.device.stop();
		}
		if (this.silent != null) {
			this.silent.close();
		}
		SwingUtilities.invokeAndWait(() -> this.guiCenter.getFrame().dispose());
		this.sqLite.DisconnectDatabase();
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		dbName.set(null, this.oldDbName);
	}

	@Test
	void employeesWrittenToTheDeviceAreReadBack() throws Exception {
		// freePort returns a port that was free a moment ago, and the device binds it right after.
		int port = freePort();
		// null and 0 leave out the online server address and port; the third test passes both so
		// that the device registers.
		this.device = FaceDevice.start("127.0.0.1", port, "SN1", null, 0);
		// Face communication uses one port setting, so it must equal the device's port.
		this.fileIO.setHanvonPortCommunicate(port);
		addFace("F1", "127.0.0.1");
		byte[] photoA = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 };
		byte[] photoB = { (byte) 0xFF, (byte) 0xD8, 9, 8 };
		// E01 has a card, a PIN and recognition mode 2; E02 has an apostrophe in its name, an
		// empty card and PIN, and mode 0.
		addEmployee("E01", "Anna", "1234567890", "1111", "2");
		addEmployee("E02", "Bob O'Neil", "", "", "0");
		// Photos are stored as the employee id plus .jpg in the head-photo folder; the two byte
		// arrays only need to differ so they can be compared byte for byte later.
		Path photos = Path.of(this.fileIO.getPathHeadPhoto());
		Files.write(photos.resolve("E01.jpg"), photoA);
		Files.write(photos.resolve("E02.jpg"), photoB);

		// Face > Write Employee: tick the device and both employees, press the upload button
		SwingUtilities.invokeAndWait(() -> {
			// This shows SetEmployeeFacePanel in the panel body, which the find call below depends
			// on.
			this.guiCenter.CallSelectFacePanel("F6");
			selectFace("F1", true);
			SetEmployeeFacePanel panel = find(this.guiCenter.getPanelBody(), SetEmployeeFacePanel.class, null);
			JTable emp = find(panel, JTable.class, null);
			// Column 0 holds each employee row's tick box.
			emp.setValueAt(Boolean.TRUE, 0, 0);
			emp.setValueAt(Boolean.TRUE, 1, 0);
			// The upload button is found by its component name, LabelUtil.menuUploadIDTable, not
			// by its text.
			find(panel, AbstractButton.class, LabelUtil.menuUploadIDTable).doClick();
		});
		// The upload finishes after the event-thread block returns, so the device is checked only
		// after its closing message has been read.
		assertEquals("Set Employee Done.", awaitMessage());
		assertEquals("[E01, E02]", this.device.getEmployeeIds().toString());
		assertArrayEquals(photoA, this.device.getPicture("E01"));
		assertArrayEquals(photoB, this.device.getPicture("E02"));
		// Queries the device directly over its line-based JSON interface, without going through
		// the program.
		JSONObject anna = getFromDevice(port, "E01");
		assertEquals("1234567890", anna.getString("icCard"));
		assertEquals("1111", anna.getString("pin"));
		// Only a non-empty value is required, not a particular time.
		assertFalse(anna.getString("last_Updated").isEmpty(), "write time sent to the device");

		// Face > Read Employee from a program that has lost the photo and the face record
		Files.delete(photos.resolve("E01.jpg"));
		// With both the photo file and the face row gone, the checks below can pass only if Get
		// Employee fetches them from the device.
		this.sqLite.deleteEmployeeFace("E01");
		SwingUtilities.invokeAndWait(() -> {
			// GetListEmployeeFace first fills its table with "Get List Employee"; "Get Employee"
			// then fetches each listed employee.
			this.guiCenter.CallSelectFacePanel("F4");
			selectFace("F1", true);
			clickIn(GetListEmployeeFace.class, "Get List Employee");
		});
		assertEquals("Get Employee List Sucessfully", awaitMessage());
		// This separate event-thread call starts only after the list message has been read and
		// dismissed, so the table is filled.
		SwingUtilities.invokeAndWait(() -> clickIn(GetListEmployeeFace.class, "Get Employee"));
		assertEquals("Get Employee Done.", awaitMessage());

		// The photo is rewritten from the device's copy.
		assertArrayEquals(photoA, Files.readAllBytes(photos.resolve("E01.jpg")));
		// the face record is stored again with what the device answered
		EmployeeInfo read = this.sqLite.selectFaceEmplyeeByID("E01");
		// trim() allows for padding in the stored name.
		assertEquals("Anna", read.getName().trim());
		assertEquals("1234567890", read.getIcCard());
		assertEquals("1111", read.getPin());
		assertEquals("2", read.getRecogPermission());
		JTable list = find(find(this.guiCenter.getPanelBody(), GetListEmployeeFace.class, null), JTable.class, null);
		assertEquals(2, list.getRowCount());
		for (int row = 0; row < 2; row++) {
			// Column 3 holds one ProcessInfo per listed employee, and both rows must report
			// success.
			assertEquals(ProcessInfo.RESULT_SUCCESS, ((ProcessInfo) list.getValueAt(row, 3)).getProcessResult());
		}
		// the recognition mode kept for the employee (2 = "Card or Face") must reach the device
		assertEquals("2", anna.getString("recogPermission"));
	}

	@Test
	void aDeviceThatNeverAnswersReportsTimeout() throws Exception {
		int port = freePort();
		// E05 is enrolled directly on F1's device, so reading the list yields one employee, and
		// that employee is then requested from F2.
		this.device = FaceDevice.start("127.0.0.1", port, "SN1", null, 0);
		this.device.enroll("E05", "Eve", "", "", new byte[] { 1 });
		// accepts connections (backlog) but never answers
		this.silent = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.2"));
		this.fileIO.setHanvonPortCommunicate(port);
		addFace("F1", "127.0.0.1");
		addFace("F2", "127.0.0.2");

		SwingUtilities.invokeAndWait(() -> {
			this.guiCenter.CallSelectFacePanel("F4");
			selectFace("F1", true);
			clickIn(GetListEmployeeFace.class, "Get List Employee");
		});
		assertEquals("Get Employee List Sucessfully", awaitMessage());

		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> {
			// With only F2 ticked, the request for the listed E05 goes to the silent socket.
			selectFace("F1", false);
			selectFace("F2", true);
			clickIn(GetListEmployeeFace.class, "Get Employee");
		});
		// The job still reports Done; the failure shows only in the row's result.
		assertEquals("Get Employee Done.", awaitMessage());
		long took = System.currentTimeMillis() - start;

		JTable list = find(find(this.guiCenter.getPanelBody(), GetListEmployeeFace.class, null), JTable.class, null);
		ProcessInfo result = (ProcessInfo) list.getValueAt(0, 3);
		assertEquals(ProcessInfo.RESULT_TIMEOUT, result.getProcessResult());
		assertEquals("Time Out", result.toString());
		// 8000 ms leaves room above the 1 s timeout for the GUI and message handling, and still
		// fails if a read is left blocking.
		assertTrue(took < 8000, "timeout of 1 s took " + took + " ms");
		// An employee whose fetch timed out must not get a photo file.
		assertFalse(new File(this.fileIO.getPathHeadPhoto(), "E05.jpg").exists());
	}

	@Test
	void onlineFaceDeviceIsListedAndItsEnrolmentStored() throws Exception {
		int onlinePort = freePort();
		this.fileIO.setHanvonPortOnline(onlinePort);
		// The online server receives guiCenter, where registered devices are counted, and sqLite,
		// where enrolments are stored.
		this.online = new HanvonServerOnline(this.guiCenter, this.fileIO, this.sqLite);
		this.online.OpenServer();
		// The device gets its own free port for commands, plus the online server's address and
		// port to report to.
		this.device = FaceDevice.start("127.0.0.1", freePort(), "SN77", "127.0.0.1", onlinePort);

		// Registration happens on other threads, so the loop polls every 50 ms for up to 10 s
		// until GuiCenter counts a face device.
		long end = System.currentTimeMillis() + 10000;
		while (this.guiCenter.getCountHanvon() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(1, this.guiCenter.getCountHanvon());
		// GetHanvonClientList returns false when SN77 is present, which is why this is
		// assertFalse.
		assertFalse(this.guiCenter.GetHanvonClientList("SN77"), "SN77 in the face-client list");

		// The enrolment has no photo; the server must answer "success" and store the employee in
		// SQLite.
		JSONObject answer = this.device.enroll("E77", "Mai", "555", "12", null);
		assertEquals("success", answer.getString("result"));
		EmployeeInfo saved = this.sqLite.selectFaceEmplyeeByID("E77");
		assertNotNull(saved);
		assertEquals("Mai", saved.getName());
		assertEquals("555", saved.getIcCard());

		// The field is cleared so tearDown does not close the server a second time; closing must
		// drop the count to zero.
		this.online.CloseServer();
		this.online = null;
		assertEquals(0, this.guiCenter.getCountHanvon());
	}

	/* ---------------- helpers ---------------- */

	private void addFace(String faceId, String ip) {
		// Key/value rows in the form FaceDB.addXMLDocument takes; the id is always "1", and the
		// serial is "S" plus the face id.
		Object[][] data = { { "id", "1" }, { "faceid", faceId }, { "address", ip }, { "des", "Face " + faceId },
				{ "serial", "S" + faceId }, { "model", "M" } };
		assertTrue(new FaceDB(this.fileIO.getPathXML()).addXMLDocument(data));
	}

	private void addEmployee(String id, String name, String card, String pin, String mode) {
		EmployeeInfo emp = new EmployeeInfo();
		emp.setId(id);
		emp.setName(name);
		emp.setIcCard(card);
		emp.setPin(pin);
		emp.setRecogPermission(mode);
		emp.setLast_Updated("2024-01-01 00:00:00");
		assertTrue(this.sqLite.insertEmployeeFace(emp));
	}

	/** Ticks or unticks the face device row "faceId-ip" in the face selector. */
	private void selectFace(String faceId, boolean checked) {
		// Reads faceTablePanel directly, which depends on that field being visible from this
		// package.
		JTable faces = this.guiCenter.faceTablePanel.getTableFace();
		for (int row = 0; row < faces.getRowCount(); row++) {
			// Column 1 shows "faceId-ip"; the dash keeps F1 from matching rows such as F10.
			if (faces.getValueAt(row, 1).toString().startsWith(faceId + "-")) {
				faces.setValueAt(Boolean.valueOf(checked), row, 0);
				return;
			}
		}
		// Failing here shows a face that was never added, rather than leaving a silent no-op.
		throw new AssertionError("no face row " + faceId);
	}

	private void clickIn(Class<? extends Container> panelType, String buttonName) {
		// If the panel or button is missing, find returns null and doClick throws a
		// NullPointerException.
		Container panel = find(this.guiCenter.getPanelBody(), panelType, null);
		find(panel, AbstractButton.class, buttonName).doClick();
	}

	/** Waits for the program's message dialog, closes it and returns its text. */
	private String awaitMessage() throws Exception {
		// Polls every 50 ms for up to 20 s; each pass looks on the event thread through the
		// showing dialogs for one that contains a JOptionPane.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<String> text = new AtomicReference<String>();
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find(w, JOptionPane.class, null);
						if (pane != null) {
							text.set(String.valueOf(pane.getMessage()));
							// Disposing the dialog means the next awaitMessage call cannot read
							// the same message twice.
							w.dispose();
							return;
						}
					}
				}
			});
			if (text.get() != null) {
				return text.get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message dialog within 20 s");
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type, String name) {
		// A null name matches any component of the type; otherwise the name must equal the
		// component's getName().
		if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
			return (T) c;
		}
		if (c instanceof Container) {
			// The search is depth-first in child order; the first match is returned, or null when
			// nothing matches.
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JSONObject getFromDevice(int port, String id) throws Exception {
		try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
			// A 5 s read timeout keeps a device that does not reply from hanging the test.
			s.setSoTimeout(5000);
			// Sends one newline-terminated JSON command and reads one reply line, whose "data"
			// object is returned.
			s.getOutputStream().write((new JSONObject().put("cmd", "GetEmployee").put("id", id) + "\n").getBytes("UTF-8"));
			String line = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
			return new JSONObject(line).getJSONObject("data");
		}
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed so the caller can bind
		// that port, which another process could take in the meantime.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
