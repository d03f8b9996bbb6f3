package server.utility.process;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Shows a dialog (a "wait" or log-in dialog) on its own thread, so a modal dialog does not block
 * the caller, and closes it when the caller calls setDone(false).
 * isDone() is true while the dialog is up.
 */
public class DestroyDialogbox extends Thread {

	private JDialog dialog = null;

	/**
	 * Starts true so a caller polling isDone() before run() begins sees the dialog as pending.
	 */
	private volatile boolean done = true;

	public DestroyDialogbox(JDialog dialog) {
		this.dialog = dialog;
		// Daemon, so a dialog still open does not keep the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		if (this.dialog == null) {
			// With no dialog the wait ends at once.
			this.done = false;
			return;
		}
		// setVisible(true) blocks here until a modal dialog is hidden.
		if (this.done && !this.dialog.isVisible()) {
			this.dialog.setVisible(true);
		}
		// A non-modal dialog returns at once: wait until it is closed or setDone(false).
		while (this.done && this.dialog.isVisible()) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				break;
			}
		}
		if (!this.done) {
			// setDone(false) may have come between the check above and setVisible(true)
			this.setDone(false);
		}
		// Also false when the user closed the dialog, which ends the caller's wait.
		this.done = false;
	}

	public boolean isDone() {
		return this.done;
	}

	/**
	 * setDone(false) closes the dialog.
	 */
	public void setDone(boolean done) {
		this.done = done;
		if (!done && this.dialog != null) {
			// dispose must run on the event dispatch thread. From any other thread it is queued
			// there.
			if (SwingUtilities.isEventDispatchThread()) {
				this.dialog.dispose();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						dialog.dispose();
					}
				});
			}
		}
	}
}
