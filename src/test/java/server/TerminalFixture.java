package server;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.MainGUI;
import server.standin.TaffTerminal;

/**
 * Test helper: the program started as server.Main.init starts it with "-A", in a temp folder whose
 * INI file puts the MU port on a free port (online port = MU port + 1), with TAFF 0001 at
 * 127.0.0.1 and TAFF 0002 at 127.0.0.2 in the TAFF file. close() stops the sockets, the
 * stand-in terminal and the windows.
 */
public class TerminalFixture implements AutoCloseable {

	public final Path dir;
	public final int port;
	public final FileIOManager fileIO;
	public final GuiCenter guiCenter;
	public final ServerManagement servM;
	/**
	 * One database manager per fixture, disconnected last in close().
	 */
	private final SQLiteManager sqLite = new SQLiteManager();
	private TaffTerminal terminal = null;

	/** extraIni: more INI lines, first "KEY=value" lines of the [SERVER] section, then other sections. */
	public TerminalFixture(Path dir, String... extraIni) throws Exception {
		this.dir = dir;
		// The MU port and the online port must both be free; see freePortPair.
		this.port = freePortPair();
		StringBuilder ini = new StringBuilder("[SERVER]\r\nSERVER_PORT=" + this.port + "\r\n");
		for (String k : extraIni) {
			ini.append(k).append("\r\n");
		}
		// Added after every extra line, so [SOFTWARE] always ends the file and never takes the
		// [SERVER] keys.
		ini.append("[SOFTWARE]\r\nRUNTIME_SET=2\r\n");
		Files.createDirectories(dir.resolve("INI"));
		Files.writeString(dir.resolve("INI").resolve("Config.ini"), ini.toString());
		Files.createDirectories(dir.resolve("XML"));
		Files.writeString(dir.resolve("XML").resolve("TAFF.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>"
				+ "<taff><id>L1</id><taffid>0001</taffid><address>127.000.000.001</address><des>Front door</des><serial></serial></taff>"
				+ "<taff><id>L1</id><taffid>0002</taffid><address>127.000.000.002</address><des>Back door</des><serial></serial></taff>"
				+ "</root>\n", StandardCharsets.UTF_8);

		String userDir = System.getProperty("user.dir");
		// user.dir is changed only while FileIOManager is built and set up, and the finally block
		// restores it even if setup fails.
		System.setProperty("user.dir", dir.toString());
		try {
			this.fileIO = new FileIOManager();
			this.fileIO.setCurPath(dir.toString() + File.separator);
			this.fileIO.initialDirectory();
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// as Main with "-A"
		this.fileIO.setUserCurrent("-a");
		INIFileManager iniFile = new INIFileManager(this.fileIO);
		this.fileIO.moveDBXMLToDirectory();
		this.guiCenter = new GuiCenter(this.fileIO, iniFile, this.sqLite, null);
		new MainGUI(this.guiCenter, false);
		this.servM = new ServerManagement(this.guiCenter, this.fileIO);
		this.guiCenter.ini(this.servM);
		// Up to 20 s for the sockets and the connect table; the constructor fails rather than
		// return a half-started server.
		assertTrue(waitFor(() -> this.guiCenter.isConnect() && this.guiCenter.getTaffConnectTable() != null, 20000),
				"server sockets opened at start");
	}

	/** Starts the stand-in terminal with this TAFF ID and waits until both its ports are connected. */
	public TaffTerminal startTerminal(String taffID) throws Exception {
		this.terminal = new TaffTerminal("127.0.0.1", this.port, taffID, "CRU-77");
		this.terminal.start();
		// Both the MU client list and the online client count must be filled before the terminal
		// counts as linked.
		assertTrue(waitFor(() -> this.servM.getSsMU().isInClientThreadList("127.0.0.1")
				&& this.onlineClients() > 0, 10000), "terminal connected to the MU and online ports");
		return this.terminal;
	}

	private int onlineClients() {
		try {
			// ssOnline is private, so it is read by reflection; a null field, meaning no online
			// socket yet, counts as 0 clients.
			Field f = ServerManagement.class.getDeclaredField("ssOnline");
			f.setAccessible(true);
			golfz.mj.server.socketmanager.ServerSocketManager ss = (golfz.mj.server.socketmanager.ServerSocketManager) f.get(this.servM);
			return ss == null ? 0 : ss.getOnlineClientIdentifierArray().length;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The TAFF rows as SelectTAFFTable.GetTaffSelect gives them: [ID, IP, description]. */
	@SuppressWarnings("rawtypes")
	public static ArrayList<ArrayList> taffs(String... idIpDesc) {
		ArrayList<ArrayList> result = new ArrayList<ArrayList>();
		// Only whole triples become rows; 7 strings give 2 rows, and the last string is dropped.
		for (int i = 0; i + 2 < idIpDesc.length; i += 3) {
			ArrayList<String> row = new ArrayList<String>();
			row.add(idIpDesc[i]);
			row.add(idIpDesc[i + 1]);
			row.add(idIpDesc[i + 2]);
			result.add(row);
		}
		return result;
	}

	/** Waits until the cell holds the expected value; returns what it holds at the end. */
	public static Object waitCell(JTable table, int row, int col, Object expected, long millis) throws Exception {
		// expected must not be null. The value is read again so a failed assertEquals shows what
		// the cell really held.
		waitFor(() -> expected.equals(table.getValueAt(row, col)), millis);
		return table.getValueAt(row, col);
	}

	public static boolean waitFor(BooleanSupplier cond, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		// The condition is checked once more after the deadline, so it is checked even when millis
		// is 0 or less.
		return cond.getAsBoolean();
	}

	public static <T> List<T> findAll(Container root, Class<T> type) {
		List<T> result = new ArrayList<T>();
		// Depth first: a container is added before the matches inside it.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				result.add(type.cast(c));
			}
			if (c instanceof Container) {
				result.addAll(findAll((Container) c, type));
			}
		}
		return result;
	}

	/** A private field of the object (declared in its class or a superclass), for the widgets a panel keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object obj, String name) throws ReflectiveOperationException {
		// Walks from the object's class upward and takes the first field with that name, so a
		// subclass field hides a superclass one.
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(obj);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Override
	public void close() throws Exception {
		// Shuts down in this order: terminal, then server sockets, then windows, then database.
		if (this.terminal != null) {
			this.terminal.close();
		}
		this.servM.CloseSocket();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		this.sqLite.DisconnectDatabase();
	}

	private static int freePortPair() throws Exception {
		for (int i = 0; i < 20; i++) {
			int p;
			try (ServerSocket s = new ServerSocket(0)) {
				p = s.getLocalPort();
			}
			// p + 1 must still be a valid port, so 65535 is skipped.
			if (p < 65535) {
				// Both ports are bound only to test them and are closed again before the program
				// binds them. Twenty failed tries end in the exception below.
				try (ServerSocket s1 = new ServerSocket(p); ServerSocket s2 = new ServerSocket(p + 1)) {
					return p;
				} catch (Exception e) {
					// taken: try another
				}
			}
		}
		throw new IllegalStateException("no free port pair");
	}
}
