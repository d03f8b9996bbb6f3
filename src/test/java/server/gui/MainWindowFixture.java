package server.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import server.ServerManagement;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.file.PwdManager;
import server.util.LabelUtil;

/**
 * Test helper: the main window built as server.Main.init builds it after a sign-in as "admin"
 * (full, advanced menus), with the program folder in a temp dir. Collects exceptions thrown on
 * any thread (the EDT included) and closes what is left at close().
 */
public class MainWindowFixture implements AutoCloseable {

	public final FileIOManager fileIO;
	public final GuiCenter guiCenter;
	public final JFrame frame;
	public final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
	private final SQLiteManager sqLite = new SQLiteManager();
	private final Thread.UncaughtExceptionHandler oldHandler;

	public MainWindowFixture(Path dir) throws Exception {
		this.oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> this.errors.add(e));

		this.fileIO = new FileIOManager();
		this.fileIO.setCurPath(dir.toString() + File.separator);
		this.fileIO.initialDirectory();
		PwdManager pwd = new PwdManager(this.fileIO);
		assertTrue(pwd.checkPasswordLogIn("admin", "admin", false));
		INIFileManager iniFile = new INIFileManager(this.fileIO);
		this.fileIO.moveDBXMLToDirectory();
		this.guiCenter = new GuiCenter(this.fileIO, iniFile, this.sqLite, pwd);
		new MainGUI(this.guiCenter, true);
		this.frame = this.guiCenter.getFrame();
		this.guiCenter.ini(new ServerManagement(this.guiCenter, this.fileIO));

		// A fresh folder has no data configuration: the start asks for it; answer No.
		JDialog ask = waitDialog(d -> LabelUtil.titleDlgRuntime.equals(d.getTitle()), 15000);
		assertNotNull(ask, "start-up question about the data configuration");
		AbstractButton no = find(ask, AbstractButton.class, b -> LabelUtil.bt_no.equals(b.getText()));
		SwingUtilities.invokeAndWait(no::doClick);
		assertTrue(waitFor(() -> openDialogs().isEmpty(), 15000), "start-up dialogs closed");
	}

	/** Visible dialogs other than the main frame. */
	public static List<JDialog> openDialogs() {
		List<JDialog> result = new ArrayList<JDialog>();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				result.add((JDialog) w);
			}
		}
		return result;
	}

	public static JDialog waitDialog(Predicate<JDialog> which, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			for (JDialog d : openDialogs()) {
				if (which.test(d)) {
					return d;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	public static boolean waitFor(java.util.function.BooleanSupplier cond, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return cond.getAsBoolean();
	}

	/** Runs r later on the EDT and waits for it; fails if a modal dialog keeps it from ending. */
	public static void onEdt(Runnable r) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] error = new Throwable[1];
		SwingUtilities.invokeLater(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				error[0] = t;
			} finally {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			fail("action blocked, probably by a warning dialog");
		}
		if (error[0] != null) {
			throw new AssertionError(error[0]);
		}
	}

	/** Runs the action later on the EDT, waits for the modal dialog it opens and presses answer. */
	public static void answerDialog(Runnable action, String answer) throws Exception {
		SwingUtilities.invokeLater(action);
		JDialog dialog = waitDialog(d -> true, 10000);
		assertNotNull(dialog, "dialog shown");
		onEdt(() -> find(dialog.getContentPane(), AbstractButton.class, b -> answer.equals(b.getText())).doClick());
		onEdt(() -> { });
		assertFalse(dialog.isShowing());
	}

	/** Disposes every window left by a test. */
	public static void disposeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	public static void close(Window w) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			w.setVisible(false);
			w.dispose();
		});
	}

	/** The children of c; for a menu, its items. */
	private static Component[] children(Container c) {
		return (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
	}

	/** First component of the type under root (depth first) that passes the test, or null. */
	public static <T> T find(Container root, Class<T> type, Predicate<T> which) {
		for (Component c : children(root)) {
			if (type.isInstance(c) && which.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T> List<T> findAll(Container root, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component c : children(root)) {
			if (type.isInstance(c)) {
				result.add(type.cast(c));
			}
			if (c instanceof Container) {
				result.addAll(findAll((Container) c, type));
			}
		}
		return result;
	}

	/** The menu item of the main menu bar with this text. */
	public JMenuItem menuItem(String text) {
		JMenuItem item = find(this.frame.getJMenuBar(), JMenuItem.class,
				i -> !(i instanceof JMenu) && text.equals(i.getText()));
		assertNotNull(item, "menu item " + text);
		return item;
	}

	/**
	 * Runs the action off the EDT, as a user click does not wait for modal dialogs; returns the
	 * thread so the caller can close what it opens and join it.
	 */
	public Thread runOffEdt(String name, Runnable action) {
		Thread t = new Thread(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				this.errors.add(e);
			}
		}, name);
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Runs the action off the EDT and closes every dialog it opens (the titles are returned) until
	 * it has ended and no dialog is left; fails after 20 s.
	 */
	public List<String> runClosingDialogs(String name, Runnable action) throws Exception {
		List<String> titles = new ArrayList<String>();
		Thread t = runOffEdt(name, action);
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(100);
			List<JDialog> open = openDialogs();
			for (JDialog d : open) {
				titles.add(d.getTitle());
				close(d);
			}
			if (!t.isAlive() && open.isEmpty()) {
				// dialogs started from the action's own threads may come a little later
				SwingUtilities.invokeAndWait(() -> { });
				Thread.sleep(200);
				if (openDialogs().isEmpty()) {
					return titles;
				}
			}
		}
		fail(name + " still running or showing dialogs: " + titles);
		return titles;
	}

	public void assertNoErrors(String what) {
		if (!this.errors.isEmpty()) {
			Throwable e = this.errors.get(0);
			fail(what + ": " + e, e);
		}
	}

	@Override
	public void close() throws Exception {
		for (int i = 0; i < 3; i++) {
			for (JDialog d : openDialogs()) {
				close(d);
			}
		}
		close(this.frame);
		this.sqLite.DisconnectDatabase();
		Thread.setDefaultUncaughtExceptionHandler(this.oldHandler);
	}
}
