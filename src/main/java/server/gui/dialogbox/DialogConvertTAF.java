package server.gui.dialogbox;

import java.awt.event.ActionListener;

import javax.swing.JFrame;

import server.util.LabelUtil;

/**
 * Modal dialog that asks for the date range of the TAF files to convert. The caller shows it (on a
 * DestroyDialogbox thread); Convert runs the caller's listener, which reads GetStartDate and
 * GetExpireDate and closes the dialog through that thread. Dates are in DatetimeUtil.formatDate.
 */
public class DialogConvertTAF extends DialogDateRange {

	public DialogConvertTAF(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuConvertTAFF, acLis);
		// This must run at the end of this constructor. It builds and centres the dialog but does
		// not show it.
		this.CreateDialog("Select the dates of the TAF files to convert.", "Convert");
	}
}
