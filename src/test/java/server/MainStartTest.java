/*
 * Drives the program end to end in a temp folder. One test writes an INI folder with a free MU
 * port, starts Main on the Swing thread, and signs in through the real dialog, first with a wrong
 * password and then with the default one, before probing both ports by TCP connect. The other test
 * starts a second JVM with the same classpath while this JVM holds an OS lock on the folder's lock
 * file. Both tests poll with deadlines instead of waiting on callbacks, and restore() puts
 * user.dir back after each test.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.gui.MainWindowFixture;
import server.gui.dialogbox.DialogSignIn;
import server.util.LabelUtil;

/**
 * The program's own start path: sign-in refused with a wrong password and accepted with the default
 * account, the main window built, and the server sockets open on the configured MU and online ports.
 */
class MainStartTest {

	/**
	 * Read when JUnit builds the test instance, before a test changes user.dir, so restore() can
	 * put the JVM's own value back.
	 */
	private String userDir = System.getProperty("user.dir");

	@AfterEach
	void restore() {
		System.setProperty("user.dir", this.userDir);
		// Disposes every window left open, the sign-in dialog and main frame included, so a later
		// test's window search cannot find them.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	void signInOpensMainWindowAndServerSockets(@TempDir Path dir) throws Exception {
		int port;
		// Port 0 lets the OS choose a free port; the socket is closed before the number goes into
		// Config.ini so the server can bind it, and the online port is then expected at the next
		// number up.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Files.createDirectories(dir.resolve("INI"));
		Files.writeString(dir.resolve("INI").resolve("Config.ini"),
				"[SERVER]\r\nSERVER_PORT=" + port + "\r\nAUTO_START=1\r\nAUTO_ONLINE=1\r\n");
		Files.writeString(dir.resolve("INI").resolve("DATA.CFG"), "@NAME=yyyyMMdd\r\n#ID,16\r\n");
		System.setProperty("user.dir", dir.toString());

		SwingUtilities.invokeAndWait(() -> new Main(new String[0]));
		DialogSignIn dlg = (DialogSignIn) waitForWindow(DialogSignIn.class);

		signIn(dlg, "admin", "wrong");
		assertTrue(dlg.isDisplayable(), "a wrong password must leave the sign-in open");
		// Waits only 500 ms here; a null result means no JFrame was showing during that time.
		assertTrue(waitForWindowOrNull(JFrame.class, 500) == null, "no main window after a wrong password");

		signIn(dlg, "admin", "admin");
		JFrame frame = (JFrame) waitForWindow(JFrame.class);
		assertNotNull(frame.getJMenuBar());

		assertTrue(waitForPort(port), "MU port open");
		assertTrue(waitForPort(port + 1), "online port open");
		assertTrue(new File(dir.toFile(), "INI" + File.separator + "Password.dat").isFile());
	}

	/** A copy started while another holds the folder's lock file refuses, and leaves that file as it is. */
	@Test
	void secondCopyInTheSameFolderRefusesToRun(@TempDir Path dir) throws Exception {
		Path lockFile = dir.resolve(LabelUtil.appName + ".lock");
		try (FileChannel channel = FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
				FileLock held = channel.lock()) {
			// The inode, read through the unix attribute view, tells a deleted and recreated file
			// apart from the same file: equal values at the end mean the second copy did not
			// replace it.
			Object inode = Files.getAttribute(lockFile, "unix:ino");
			Path out = dir.resolve("second.out");
			Process second = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"), "server.Main")
					.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
			try {
				long end = System.currentTimeMillis() + 20000;
				while (!Files.readString(out).contains("Application Running") && System.currentTimeMillis() < end) {
					Thread.sleep(200);
				}
				// The extra second after the marker text gives the second copy time to act on the
				// folder before the checks below run.
				Thread.sleep(1000);
				assertTrue(Files.readString(out).contains("Application Running"), "second copy checked the lock");
				assertEquals(inode, Files.getAttribute(lockFile, "unix:ino"), "the held lock file stays");
				assertFalse(Files.exists(dir.resolve("INI")), "the second copy signs nothing in");
			} finally {
				// Killed and awaited before the lock is released and the temp folder is removed.
				second.destroyForcibly().waitFor();
			}
		}
	}

	private void signIn(DialogSignIn dlg, String user, String pass) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dlg.getUserField().setText(user);
			dlg.getPassField().setText(pass);
			MainWindowFixture.find(dlg.getContentPane(), AbstractButton.class, b -> "Sign In".equals(b.getText())).doClick();
		});
	}


	private Window waitForWindow(Class<?> type) throws InterruptedException {
		Window w = waitForWindowOrNull(type, 20000);
		assertNotNull(w, type.getSimpleName() + " shown");
		return w;
	}

	private Window waitForWindowOrNull(Class<?> type, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	private boolean waitForPort(int port) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", port), 500);
				return true;
			} catch (Exception e) {
				Thread.sleep(200);
			}
		}
		return false;
	}
}
