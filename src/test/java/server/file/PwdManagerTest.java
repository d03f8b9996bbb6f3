/*
 * Each test builds a FileIOManager under a temporary working folder. PwdManager creates the
 * password file with the default accounts and checks sign-ins against it, setting the current or
 * the login user in FileIOManager. The change-password dialog is opened on the Swing event thread,
 * and the test finds it by polling the open windows, fills its three password fields and clicks a
 * button through helpers. A new PwdManager then reads the file again to prove what was saved.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.gui.dialogbox.DialogChangePassword;
import server.util.LabelUtil;

/**
 * Sign-in and change of password: PwdManager as Main.ValidateSignInAction, the hardware panels'
 * sign-in and DialogChangePassword use it.
 */
class PwdManagerTest {
	@TempDir
	Path dir;

	private FileIOManager fileIO = null;

	@BeforeEach
	void setUp() {
		String old = System.getProperty("user.dir");
		// user.dir is swapped only while the manager is built, so its folders resolve under the
		// temporary directory, and it is restored in finally.
		System.setProperty("user.dir", this.dir.toString());
		try {
			this.fileIO = new FileIOManager();
		} finally {
			System.setProperty("user.dir", old);
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		// Any dialog left open, for example by a failed assertion, is closed on the event thread
		// so it cannot carry over into the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof DialogChangePassword) {
					w.dispose();
				}
			}
		});
	}

	@Test
	void signInRefusedThenAcceptedThenChangedPassword() throws Exception {
		// first start: Main builds a PwdManager on the sign-in click, which creates the default accounts
		PwdManager pwd = new PwdManager(this.fileIO);
		assertTrue(new File(this.fileIO.getPathConfig() + LabelUtil.filePassword).isFile());
		assertFalse(pwd.checkPasswordLogIn("admin", "wrong", false));
		// A refused sign-in leaves the current user unset.
		assertNull(this.fileIO.getUserCurrent());
		// A second PwdManager reads the file the first one created, so the default admin/admin
		// account is found there.
		assertTrue(new PwdManager(this.fileIO).checkPasswordLogIn("admin", "admin", false));
		assertEquals("admin", this.fileIO.getUserCurrent());

		// Help -> Change Password: old, new and confirm typed, OK saves and closes
		DialogChangePassword dlg = this.openChangePassword(pwd);
		this.fillAndClick(dlg, "admin", "n3wPass", "n3wPass", "OK");
		this.waitClosed(dlg);

		// the next sign-in reads the file again
		PwdManager next = new PwdManager(this.fileIO);
		// A fresh manager rereads the file, so the old password no longer works and the new one
		// does.
		assertFalse(next.checkPasswordLogIn("admin", "admin", false));
		assertTrue(next.checkPasswordLogIn("admin", "n3wPass", false));
		// the other account is kept
		assertTrue(next.checkPasswordLogIn("user", "user", false));
	}

	@Test
	void changePasswordDialogRefusalsKeepOldPassword() throws Exception {
		PwdManager pwd = new PwdManager(this.fileIO);
		assertTrue(pwd.checkPasswordLogIn("user", "user", false));
		DialogChangePassword dlg = this.openChangePassword(pwd);
		// wrong old password, new password shorter than 4, confirm not matching: each stays open
		this.fillAndClick(dlg, "nope", "abcd", "abcd", "OK");
		this.fillAndClick(dlg, "user", "abc", "abc", "OK");
		this.fillAndClick(dlg, "user", "abcd", "abce", "OK");
		// After all three refusals the dialog is still showing, which means none of them saved or
		// closed it.
		assertTrue(dlg.isShowing());
		// The fields are left blank and Cancel closes the dialog without saving anything.
		this.fillAndClick(dlg, "", "", "", "Cancel");
		this.waitClosed(dlg);

		PwdManager next = new PwdManager(this.fileIO);
		assertTrue(next.checkPasswordLogIn("user", "user", false));
		// Neither rejected new password was written to the file.
		assertFalse(next.checkPasswordLogIn("user", "abcd", false));
		assertFalse(next.checkPasswordLogIn("user", "abc", false));
	}

	@Test
	void signInForProtectedCommandSetsLoginUserOnly() {
		PwdManager pwd = new PwdManager(this.fileIO);
		assertTrue(pwd.checkPasswordLogIn("admin", "admin", false));
		// a hardware panel (e.g. Delete ID Table) asks again before its command
		assertTrue(pwd.checkPasswordLogIn("user", "user", true));
		// With the last flag true, only the login user changes; the current user from the first
		// sign-in stays admin.
		assertEquals("user", this.fileIO.getUserLogin());
		assertEquals("admin", this.fileIO.getUserCurrent());
		// a name that has no account, and a missing password
		assertFalse(pwd.checkPasswordLogIn("guest", "admin", true));
		assertFalse(pwd.checkPasswordLogIn("admin", null, true));
		// Both refused attempts leave the login user from the earlier accepted one.
		assertEquals("user", this.fileIO.getUserLogin());
	}

	private DialogChangePassword openChangePassword(PwdManager pwd) throws Exception {
		// modal: built as MainGUI does, on the EDT, without blocking the test
		SwingUtilities.invokeLater(() -> new DialogChangePassword(null, pwd));
		long end = System.currentTimeMillis() + 10000;
		// The open windows are polled every 20 ms for up to 10 seconds until a showing dialog of
		// this type appears.
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof DialogChangePassword && w.isShowing()) {
					return (DialogChangePassword) w;
				}
			}
			Thread.sleep(20);
		}
		fail("change password dialog not shown");
		// fail throws, so this return only satisfies the compiler.
		return null;
	}

	private void fillAndClick(DialogChangePassword dlg, String old, String pass, String confirm, String button)
			throws Exception {
		// invokeAndWait runs the edits and the click on the event thread and returns once they are
		// done. An assertion error thrown inside reaches the test wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			List<JPasswordField> fields = new ArrayList<JPasswordField>();
			List<AbstractButton> buttons = new ArrayList<AbstractButton>();
			collect(dlg, fields, buttons);
			// The fields are taken in the order the depth-first walk finds them: old, new, then
			// confirm.
			fields.get(0).setText(old);
			fields.get(1).setText(pass);
			fields.get(2).setText(confirm);
			for (AbstractButton b : buttons) {
				if (button.equals(b.getText())) {
					// Only the first button whose text matches is clicked.
					b.doClick();
					return;
				}
			}
			fail("no button " + button);
		});
	}

	private void waitClosed(DialogChangePassword dlg) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The loop waits up to 10 seconds for the dialog to close, then asserts that it did.
		while (dlg.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(dlg.isShowing());
	}

	private static void collect(Container c, List<JPasswordField> fields, List<AbstractButton> buttons) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof JPasswordField) {
				fields.add((JPasswordField) comp);
			} else if (comp instanceof AbstractButton) {
				buttons.add((AbstractButton) comp);
			}
			// Every Swing component is a Container, so the walk descends into each child,
			// including the fields and buttons it has just collected.
			if (comp instanceof Container) {
				collect((Container) comp, fields, buttons);
			}
		}
	}
}
