/*
 * Runs SQLiteManager against a local.db in a temp folder by swapping its static database path
 * through reflection, then putting the old path back afterwards. setUp builds FileIOManager and
 * INIFileManager with user.dir pointed at the temp folder, opens the database as start() does, and
 * builds a GuiCenter on the Swing thread for FileIOTransaction to use. The tests feed terminal
 * lines through FileIOTransaction and read the queue back, restart the database with the
 * post-status flag on and off, and store and find a sync job.
 */
package server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.data.TaffDB;
import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.obj.FormatFileTrans;
import server.utility.util.StringUtil;

/**
 * The post-transaction queue in local.db: rows queued by FileIOTransaction for a terminal's
 * transaction and taken, updated and removed as AutoPostTransactionAPI does, and the cloud sync jobs.
 */
class SQLiteManagerTest {
	@TempDir
	Path dir;

	private Object oldDbName = null;
	private FileIOManager fileIO = null;
	private SQLiteManager sqLite = null;
	private GuiCenter guiCenter = null;

	@BeforeEach
	void setUp() throws Exception {
		// The two managers are built while user.dir points at the temp folder; the finally block
		// restores it even if a constructor throws.
		String old = System.getProperty("user.dir");
		System.setProperty("user.dir", this.dir.toString());
		INIFileManager iniFile = null;
		try {
			this.fileIO = new FileIOManager();
			iniFile = new INIFileManager(this.fileIO);
		} finally {
			System.setProperty("user.dir", old);
		}
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		this.oldDbName = dbName.get(null);
		// dbName is static, so the old value is kept and put back in tearDown; otherwise later
		// tests in the same JVM would open this temp file.
		dbName.set(null, this.dir.resolve("local.db").toString());
		this.sqLite = new SQLiteManager();
		this.start();

		this.fileIO.setUserCurrent("admin");
		INIFileManager ini = iniFile;
		SwingUtilities.invokeAndWait(() -> this.guiCenter = new GuiCenter(this.fileIO, ini, this.sqLite, null));
	}

	@AfterEach
	void tearDown() throws Exception {
		if (this.guiCenter != null) {
			SwingUtilities.invokeAndWait(() -> this.guiCenter.getFrame().dispose());
		}
		this.sqLite.DisconnectDatabase();
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		dbName.set(null, this.oldDbName);
	}

	/** As CheckRuntime opens the database when the server starts. */
	private void start() {
		// Drops and recreates the tables on every start; the restart test expects a queued row to
		// survive this when post status online is on, and to be gone when it is off.
		assertTrue(this.sqLite.ConnectDatabase());
		this.sqLite.dropTableBySQLite();
		this.sqLite.createTableBySQLite();
		if (!this.fileIO.isPostStatusOnline()) {
			this.sqLite.deletePostTransactionByCommand(Integer.toString(1));
		}
	}

	private static String line(String date, String time, String seq) {
		// Fields are the card left-aligned to 16, "1", date, time, reader to 5, sequence
		// right-aligned to 4 and "01", 42 characters before the check code.
		String data = String.format("%-16s1%s%s%-5s%4s%2s", "0000000000001234", date, time, "00101", seq, "01");
		return data + StringUtil.getCrcASCII(data);
	}

	private void online(FileIOTransaction fileTrans, String line, String ipAddress) {
		FormatFileTrans trans = new FormatFileTrans();
		// Each step is asserted, so a line that fails to parse or store stops the test here
		// instead of showing up later as a missing queue row.
		assertTrue(trans.setTransaction(line, ipAddress));
		assertTrue(fileTrans.transToFormatTAF(trans));
		assertTrue(fileTrans.transEventAction(trans));
	}

	@Test
	void terminalTransactionQueuedTakenAndRemoved() {
		this.fileIO.setPostTransaction(true);
		// The XML entry ties the address to serial SN123, which the queued row must carry as its
		// device serial.
		new TaffDB(this.fileIO.getPathXML()).addXMLDocument(new Object[][] {{"id", "L01"}, {"taffid", "0010"},
				{"address", "192.168.001.010"}, {"des", "Door"}, {"serial", "SN123"}});
		FileIOTransaction fileTrans = new FileIOTransaction(this.guiCenter, this.fileIO);
		String first = line("15032024", "083000", "0007");
		String second = line("15032024", "120000", "0008");
		this.online(fileTrans, first, "192.168.001.010");
		this.online(fileTrans, second, "192.168.001.010");
		// the terminal sends the first line again (no reply seen): still one row for it
		this.online(new FileIOTransaction(this.guiCenter, this.fileIO), first, "192.168.001.010");
		// a line converted from a TAF file carries no address and is not queued again
		this.online(fileTrans, line("15032024", "170000", "0009"), "");

		PostTransactionObj post = this.sqLite.selectPostTransaction("");
		assertNotNull(post);
		// The first line sent is the first row taken, queued with command 1, its raw line, and a
		// JSON holding the card and a day/month/year date and time.
		assertEquals("1", post.getCommand_id());
		assertEquals(first, post.getData_request());
		assertEquals("SN123", post.getDevice_sn());
		JSONObject json = new JSONObject(post.getResponse_json());
		assertEquals("0000000000001234", json.getString("employee_code"));
		assertEquals("15/03/2024 08:30:00", json.getString("transaction_date_time"));

		// AutoPostTransactionAPI stores the JSON it rebuilt, then removes the row once posted
		json.put("timezone", "+07:00").put("location", "Lee's shop");
		post.setResponse_json(json.toString());
		assertTrue(this.sqLite.updatePostTransaction(post));
		assertEquals(json.toString(), this.sqLite.selectPostTransaction("").getResponse_json());
		assertTrue(this.sqLite.deletePostTransaction(post));
		PostTransactionObj next = this.sqLite.selectPostTransaction("1");
		assertEquals(second, next.getData_request());
		assertTrue(this.sqLite.deletePostTransaction(next));
		// An empty queue gives null rather than an empty object.
		assertNull(this.sqLite.selectPostTransaction(""));
	}

	@Test
	void queueKeptOverRestartOnlyWithPostStatusOnline() {
		PostTransactionObj post = new PostTransactionObj().getDataPostTransactionObj("1", line("16032024", "080000", "0001"),
				"{}", "SN123", "TAFF");
		assertTrue(this.sqLite.insertPostTransaction(post));

		// Flag on: disconnecting and running start() again keeps the row inserted above.
		this.fileIO.setPostStatusOnline(true);
		this.sqLite.DisconnectDatabase();
		this.start();
		assertEquals(post.getData_request(), this.sqLite.selectPostTransaction("").getData_request());

		// Flag off: start() deletes the rows of command 1, so the queue is empty afterwards.
		this.fileIO.setPostStatusOnline(false);
		this.sqLite.DisconnectDatabase();
		this.start();
		assertNull(this.sqLite.selectPostTransaction(""));
	}

	@Test
	void confirmedSyncJobFoundByCompanyModelAndDevice() {
		SyncJobInfoObj job = new SyncJobInfoObj();
		job.setDatetimestamp("2024-03-16 08:00:00.000");
		// The company value holds an apostrophe and an ampersand, and the lookups below must match
		// it exactly.
		job.setCompany_uuid("O'Brien & Sons");
		job.setSync_job_uuid("J1");
		job.setSync_code("850");
		job.setHardware_model("FACE");
		job.setDevice_code("D1");
		job.setDevice_ip("192.168.1.20");
		job.setDevice_sn("SN9");
		job.setData_request("{}");
		job.setResponse_json("{}");
		job.setIs_confirm_job(true);
		assertTrue(this.sqLite.insertSyncJobInfo(job));

		// The model argument is a comma list that includes FACE, and the job's device IP picks out
		// this job.
		SyncJobInfoObj found = this.sqLite.selectSyncJobInfoByDevice("O'Brien & Sons", "192.168.1.20", "TAFF,FACE", false, true);
		assertNotNull(found);
		assertEquals("J1", found.getSync_job_uuid());
		assertEquals("192.168.1.20", this.sqLite.getListDeviceIPInSyncJob("O'Brien & Sons", "FACE")[0]);
		assertEquals(1, this.sqLite.getListDeviceInSyncJob("O'Brien & Sons").length);
	}
}
