package server.gui.utility;

import javax.swing.JDialog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.CheckRuntime;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Connects (isConnect true) or disconnects (false) the program: shows a wait dialog and starts
 * CheckRuntime, which opens or closes the database and server sockets and closes the dialog when
 * it is done. The constructor returns at once.
 */
public class WaitForConnecting {

	private Logger log = LogManager.getLogger(getClass().getName());

	public WaitForConnecting(GuiCenter guiCenter, boolean isConnect) {
		JDialog dlgWait = null;
		if (isConnect) {
			dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), LabelUtil.dlg_program_connect,
					LabelUtil.msg_wait_connect);
		} else {
			dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), LabelUtil.dlg_program_dis,
					LabelUtil.msg_wait_disconnect);
		}
		// Non-modal: shown before the worker starts, so the worker's close cannot come first.
		dlgWait.setVisible(true);
		try {
			// CheckRuntime closes the dialog when its work is done. If it cannot be started, the
			// dialog is closed below, or it would stay up with nothing left to close it.
			new CheckRuntime(guiCenter, dlgWait, isConnect).start();
		} catch (Exception e) {
			this.log.error("Start CheckRuntime : " + e.getMessage());
			dlgWait.setVisible(false);
			dlgWait.dispose();
		}
	}
}
