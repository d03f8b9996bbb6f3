/*
 * Exercises a transaction's path to the cloud HR API and back. OnlineClientThread handles an
 * online line and queues it in the SQLite POST_TRANSACTION table, AutoPostTransactionAPI posts it,
 * and AutoGetTransactionAPI writes it back into the dated TAF file. setUp points the file and INI
 * managers at a temporary directory, starts a local HTTP API on a free port, and swaps
 * SQLiteManager's static database name for a file in that directory. tearDown stops each worker a
 * test started before it stops the API, disposes the frame and restores the name. Other tests
 * cover refused rows, the manual get by date, the token's company UUID and a queued integration
 * request.
 */
package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import golfz.mj.server.socketmanager.IncomingCommandEvent;
import server.OnlineClientThread;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.SystemConfigToINI;
import server.gui.DataProcessPanel;
import server.gui.GuiCenter;
import server.gui.MainGUI;
import server.gui.dialogbox.DialogGetTransactionMTT;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.IntegrationUtil;
import server.obj.ServerConfigInfo;
import server.obj.SystemSetupInfo;
import server.standin.ApiServer;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.util.StringUtil;

/**
 * Online TAFF transactions queued for the cloud HR API, posted by AutoPostTransactionAPI to the
 * stand-in API and got back into the TAF files by AutoGetTransactionAPI, automatic and by date.
 */
class CloudTransactionJobsTest {

	@TempDir
	Path dir;

	private FileIOManager fileIO;
	private INIFileManager iniFile;
	private SQLiteManager sqLite;
	private GuiCenter guiCenter;
	private Object oldDbName;
	private HttpServer api;
	private String apiURL;
	private final List<Thread> workers = new ArrayList<Thread>();

	@BeforeEach
	void setUp() throws Exception {
		// user.dir points at the temporary directory only while the managers are built, and
		// finally restores it whether or not that succeeds.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", this.dir.toString());
		try {
			this.fileIO = new FileIOManager();
			this.fileIO.setCurPath(this.dir.toString() + File.separator);
			this.fileIO.initialDirectory();
			this.fileIO.setUserCurrent("admin");
			this.iniFile = new INIFileManager(this.fileIO);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		this.iniFile.setAccessUUID("company-1");
		// Port 0 asks for any free port; the port actually bound is read back to build the URL.
		this.api = ApiServer.start(0);
		this.apiURL = "http://127.0.0.1:" + this.api.getAddress().getPort();
		this.fileIO.setApiURL(this.apiURL);
		this.fileIO.setAPILocalServer(true);
		this.fileIO.setGetTAFFTransaction(true);

		// dbName is a private static field, so the old value is saved here and put back in
		// tearDown; otherwise later tests would open this test's database file.
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		this.oldDbName = dbName.get(null);
		dbName.set(null, this.dir.resolve("local.db").toString());
		this.sqLite = new SQLiteManager();
		assertTrue(this.sqLite.ConnectDatabase());
		this.sqLite.createTableBySQLite();

		SwingUtilities.invokeAndWait(() -> this.guiCenter = new GuiCenter(this.fileIO, this.iniFile, this.sqLite, null));
	}

	@AfterEach
	void tearDown() throws Exception {
		// Each worker is stopped through the setDone of its own type and joined for up to five
		// seconds.
		for (Thread t : this.workers) {
			if (t instanceof AutoPostTransactionAPI) {
				((AutoPostTransactionAPI) t).setDone(false);
			} else if (t instanceof AutoGetTransactionAPI) {
				((AutoGetTransactionAPI) t).setDone(false);
			} else if (t instanceof AutoSw3rdPartyAPIThread) {
				((AutoSw3rdPartyAPIThread) t).setDone(false);
			} else if (t instanceof AutoIntegrationAPI) {
				((AutoIntegrationAPI) t).setDone(false);
			}
			t.join(5000);
		}
		this.api.stop(0);
		// The frame GuiCenter built is disposed on the event thread before the database is closed.
		SwingUtilities.invokeAndWait(() -> this.guiCenter.getFrame().dispose());
		this.sqLite.DisconnectDatabase();
		Field dbName = SQLiteManager.class.getDeclaredField("dbName");
		dbName.setAccessible(true);
		dbName.set(null, this.oldDbName);
	}

	@Test
	void onlineTransactionIsPostedAndGotBackIntoTheTafFile() throws Exception {
		String line = line("12345", "15032025", "083000", "00011", "0007", "01");
		this.fileIO.setPostTransaction(true);
		this.online(line);
		PostTransactionObj row = this.sqLite.selectPostTransaction("1");
		assertNotNull(row, "online transaction queued for the API");
		assertEquals(line, row.getData_request());
		assertEquals("0001", row.getDevice_sn());

		this.drainQueue();

		// The get starts only after the queue is drained, so the API already holds the transaction
		// it will serve back.
		AutoGetTransactionAPI get = new AutoGetTransactionAPI(this.guiCenter, this.fileIO, this.server());
		this.workers.add(get);
		get.start();
		get.join(15000);
		assertFalse(get.isAlive(), "get ends after the last page");
		// the line written online, then the same transaction as the API serves it back
		assertEquals(List.of(line, line), Files.readAllLines(this.taf("2025", "03", "20250315")));
		// The start ID goes from 0 to 1 after the one transaction is got.
		assertEquals(1, this.iniFile.getStartTransactionID(), "next get starts after the transaction got");
		assertNull(this.sqLite.selectPostTransaction(""), "a transaction got from the API is not posted again");
	}

	@Test
	void queueAndRefusalRules() throws Exception {
		this.fileIO.setPostTransaction(true);
		// event 06 has SW 3rd Party off in the default event file
		this.online(line("12345", "15032025", "083000", "00011", "0001", "06"));
		assertNull(this.sqLite.selectPostTransaction(""), "event without SW 3rd Party not queued");

		String line = line("12345", "15032025", "090000", "00011", "0002", "01");
		this.online(line);
		// API unreachable: the row stays queued
		try (ServerSocket s = new ServerSocket(0)) {
			this.fileIO.setApiURL("http://127.0.0.1:" + s.getLocalPort());
		}
		AutoPostTransactionAPI post = this.startPost();
		// TIMED_WAITING is taken as the sign that the worker has reached a sleep; it is stopped
		// there and the row must still be queued.
		assertTrue(waitFor(() -> post.getState() == Thread.State.TIMED_WAITING, 10000));
		post.setDone(false);
		post.join(5000);
		assertEquals(line, this.sqLite.selectPostTransaction("").getData_request());

		// a row the API refuses (400) is set aside, the good one is posted
		this.fileIO.setApiURL(this.apiURL);
		// The row is inserted by hand with the body not json; COUNT(*) then comes back as the
		// string 1 once the drain has run.
		this.sqLite.insertPostTransaction(new PostTransactionObj().getDataPostTransactionObj("1",
				line("999", "15032025", "100000", "00011", "0003", "01"), "not json", "0001", "TAFF"));
		this.drainQueue();
		assertEquals("1", this.sqLite.SQLexecuteQuery("", "SELECT COUNT(*) AS N FROM POST_TRANSACTION_FAIL", "N"));

		// the terminal sends the posted transaction again: the API has it (409), it leaves the queue
		this.online(line);
		assertNotNull(this.sqLite.selectPostTransaction(""));
		this.drainQueue();
		// The count is still 1: the duplicate leaves the queue without adding a second fail row.
		assertEquals("1", this.sqLite.SQLexecuteQuery("", "SELECT COUNT(*) AS N FROM POST_TRANSACTION_FAIL", "N"));
	}

	@Test
	void manualGetByDateWritesOnlyTheTransactionsInTheRange() throws Exception {
		String in = line("12345", "15032025", "083000", "00011", "0001", "01");
		this.fileIO.setPostTransaction(true);
		this.online(in);
		this.online(line("12345", "15032025", "093000", "00011", "0002", "01"));
		this.online(line("12345", "16032025", "083000", "00011", "0003", "01"));
		this.drainQueue();
		this.fileIO.setPostTransaction(false);
		// Walking deepest first through reverseOrder empties each folder before it is deleted, so
		// the only TAF files left afterwards are the ones the manual get writes.
		try (Stream<Path> files = Files.walk(Path.of(FileUtility.localPath(this.fileIO.getPathTAF())))) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}

		// Tools > Cloud HR > Get Transaction by Date: 15/03/2025 08:00 to 08:59, Get
		// the main window with the process panel GuiCenter.ini makes at start
		SwingUtilities.invokeAndWait(() -> new MainGUI(this.guiCenter, true));
		// The private dataProcess field is set by reflection, inside an event-thread task because
		// the panel is Swing.
		Field panel = GuiCenter.class.getDeclaredField("dataProcess");
		panel.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				panel.set(this.guiCenter, new DataProcessPanel(this.guiCenter));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		JMenuItem item = findMenuItem(this.guiCenter.getFrame().getJMenuBar(), LabelUtil.menuManualGetTransMTTByDate);
		assertNotNull(item);
		// The menu click is queued with invokeLater, and the test polls for the dialog it opens.
		SwingUtilities.invokeLater(item::doClick);
		assertTrue(waitFor(() -> dialog() != null, 10000));
		DialogGetTransactionMTT dlg = dialog();
		SwingUtilities.invokeAndWait(() -> {
			// Fields are found in component order, read here as start date, start time, end date
			// and end time.
			List<JTextField> fields = find(dlg, JTextField.class);
			fields.get(0).setText("15/03/2025");
			fields.get(1).setText("08:00");
			fields.get(2).setText("15/03/2025");
			fields.get(3).setText("08:59");
			for (AbstractButton b : find(dlg, AbstractButton.class)) {
				if ("Get".equals(b.getText())) {
					b.doClick();
				}
			}
		});
		SwingUtilities.invokeAndWait(dlg::dispose);
		// The Get click leaves the manual-get flag set; the transfer itself runs once the
		// supervisor below starts.
		assertTrue(this.guiCenter.isManualGetTransMTT());

		AutoSw3rdPartyAPIThread supervisor = new AutoSw3rdPartyAPIThread(this.guiCenter, this.fileIO);
		this.workers.add(supervisor);
		supervisor.start();
		String code = this.server().getServer_code();
		// The wait lasts until both the 15 March file exists and GetServerGetList is true for this
		// server's code.
		assertTrue(waitFor(() -> Files.exists(this.taf("2025", "03", "20250315")) && this.guiCenter.GetServerGetList(code), 15000),
				"manual get started and ended");
		supervisor.setDone(false);
		supervisor.join(5000);

		// Only the 08:30 line falls between 08:00 and 08:59, so the 09:30 line and the 16 March
		// line must be absent.
		assertEquals(List.of(in), Files.readAllLines(this.taf("2025", "03", "20250315")));
		assertFalse(Files.exists(this.taf("2025", "03", "20250316")));
		assertEquals(0, this.iniFile.getStartTransactionID(), "a get by date keeps the start ID");
	}

	@Test
	void tokenSavedInTheSettingsGetsItsCompanyUUID() throws Exception {
		// Setup > System Configuration > Software 3rd Party: a new token saved empties the UUID
		SystemConfigToINI config = new SystemConfigToINI(this.iniFile);
		SystemSetupInfo obj = config.getConfigFromINI();
		obj.setApiLocalServer("1");
		obj.setApiURL(this.apiURL);
		obj.setAccessToken("tok-12345");
		config.setConfigToINI(obj);
		assertEquals("", this.iniFile.getAccessUUID());

		AutoSw3rdPartyAPIThread supervisor = new AutoSw3rdPartyAPIThread(this.guiCenter, this.fileIO);
		this.workers.add(supervisor);
		supervisor.start();
		assertTrue(waitFor(() -> !this.iniFile.getAccessUUID().isEmpty(), 10000), "company UUID of the token kept");
		// The expected UUID is asked of the API with the same token, so the test does not fix its
		// value.
		assertEquals(new APIMasterTime(this.apiURL, true).getCompanyUUIDSoftware3rdPartyByToken("tok-12345"), this.iniFile.getAccessUUID());
	}

	@Test
	void fullPageWhoseTransactionCannotBeWrittenEndsTheGet() throws Exception {
		// one transaction a page; the cloud has one whose employee code is longer than the 16
		// characters of the TAF line
		this.fileIO.setGetTransLimit(1);
		APIMasterTime cloud = new APIMasterTime(this.apiURL, true);
		assertTrue(cloud.getLoginSoftware3rdPartyByUUID("company-1"));
		// The transaction is posted straight to the API with a 17-character employee code, one
		// more than the TAF line's 16.
		cloud.postTransaction(cloud.getAccessToken(), "{\"employee_code\":\"EMP-2025-00001234\",\"duty_code\":\"I\","
				+ "\"device_code_3rdparty\":\"00011\",\"data_sequence\":\"0001\",\"event_code_3rdparty\":\"01\","
				+ "\"transaction_date_time\":\"2025-03-15 08:30:00\"}");
		assertEquals(201, cloud.getResponseCode());

		AutoGetTransactionAPI get = new AutoGetTransactionAPI(this.guiCenter, this.fileIO, this.server());
		this.workers.add(get);
		get.start();
		get.join(15000);
		assertFalse(get.isAlive(), "get ends at the transaction it cannot write");
		assertEquals(0, this.iniFile.getStartTransactionID(), "the transaction is got again next time");
	}

	@Test
	void integrationRequestTheApiFailsStaysQueued() throws Exception {
		// the integration API is down: 503 with the usual error JSON, which has the time in it
		HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger asked = new AtomicInteger();
		// The handler counts each request after its reply is written, so asked rises only once a
		// 503 has been sent.
		down.createContext("/", ex -> {
			byte[] body = "{\"timestamp\":\"2025-03-15T08:30:00.000+00:00\",\"status\":503,\"error\":\"Service Unavailable\"}"
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(503, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
			asked.incrementAndGet();
		});
		down.start();
		try {
			this.fileIO.setIntegrationAPI(true);
			this.fileIO.setIntegrateURL("http://127.0.0.1:" + down.getAddress().getPort() + "/integration");
			this.fileIO.setIntegrateUser("user");
			this.fileIO.setIntegratePass("pass");
			// The request is queued in SQLite by this call before any worker sends it.
			new IntegrationUtil(this.guiCenter).postIntegrationAPI("850", "12345", null);
			assertNotNull(this.sqLite.selectIntegrationAPI(""), "delete of employee 12345 queued");

			AutoIntegrationAPI job = new AutoIntegrationAPI(this.guiCenter, this.fileIO, this.server(), this.sqLite);
			this.workers.add(job);
			job.start();
			assertTrue(waitFor(() -> asked.get() > 0, 10000), "request sent");
			job.setDone(false);
			job.join(5000);
			assertNotNull(this.sqLite.selectIntegrationAPI(""), "the request the API did not take stays queued");
		} finally {
			down.stop(0);
		}
	}

	/** A long-format TAFF line: duty I, work code 00, temperature 0000, mask 2, and its CRC. */
	private static String line(String id, String date, String time, String reader, String seq, String event) {
		// %-16s pads the ID with spaces to 16, so 12345 gains eleven spaces, and %-5s, %4s and %2s
		// fix the widths of reader, sequence and event. The CRC of this text is then appended.
		String data = String.format("%-16sI%s%s%-5s%4s%2s      000000200 ", id, date, time, reader, seq, event);
		return data + StringUtil.getCrcASCII(data);
	}

	/** The line as a TAFF sends it on the online port (command 84), handled as the program does. */
	private void online(String line) throws Exception {
		// run is called directly on the test thread, so the line is fully handled when online
		// returns.
		new OnlineClientThread(new IncomingCommandEvent("127.0.0.1", "84", line), null, this.guiCenter, this.fileIO).run();
	}

	private ServerConfigInfo server() {
		// This is the first server entry from the INI, used for every worker here and for the
		// GetServerGetList check.
		return this.iniFile.getListServerConfigMasterTimeAPI()[0];
	}

	private AutoPostTransactionAPI startPost() {
		AutoPostTransactionAPI post = new AutoPostTransactionAPI(this.guiCenter, this.fileIO, this.server(), this.sqLite);
		this.workers.add(post);
		post.start();
		return post;
	}

	/** Runs AutoPostTransactionAPI until POST_TRANSACTION is empty. */
	private void drainQueue() throws Exception {
		AutoPostTransactionAPI post = this.startPost();
		// The worker is stopped and joined only once waitFor sees no row left.
		assertTrue(waitFor(() -> this.sqLite.selectPostTransaction("") == null, 15000), "queue posted");
		post.setDone(false);
		post.join(5000);
	}

	private Path taf(String yyyy, String mm, String name) {
		// The year, month and date parts are joined with backslashes, and the result goes through
		// FileUtility.localPath before use.
		return Path.of(FileUtility.localPath(this.fileIO.getPathTAF() + yyyy + "\\" + mm + "\\" + name + ".taf"));
	}

	private static DialogGetTransactionMTT dialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof DialogGetTransactionMTT && w.isShowing()) {
				return (DialogGetTransactionMTT) w;
			}
		}
		return null;
	}

	private static JMenuItem findMenuItem(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			// A JMenu is never returned, only searched, and the search goes depth first through
			// every sub-element, so the first matching leaf item wins.
			if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem found = findMenuItem(e, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The search is recursive and depth first, so components come out in container order, which
	 * the field indexes rely on.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Container) {
				result.addAll(find((Container) child, type));
			}
		}
		return result;
	}

	/**
	 * It polls every 50 ms and checks once more after the deadline, so a condition met at the very
	 * end still counts.
	 */
	private static boolean waitFor(BooleanSupplier cond, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return cond.getAsBoolean();
	}
}
