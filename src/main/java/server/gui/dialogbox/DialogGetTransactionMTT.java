package server.gui.dialogbox;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import server.gui.utility.DialogTimePanel;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

import utility.fieldUI.JTextFieldBorder;

/**
 * Modal dialog that asks for the date and time range of the transactions to get from the cloud
 * HR service. The caller shows it; Get runs the caller's listener, which hides the dialog and
 * reads the getters. Dates are in DatetimeUtil.formatDate, times are HH:mm.
 */
public class DialogGetTransactionMTT extends DialogDateRange {

	private JTextFieldBorder txtStTime = null;
	private JTextFieldBorder txtExpTime = null;

	public DialogGetTransactionMTT(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuManualGetTransMTTByDate, acLis);
		this.CreateDialog("Select the date and time range of the transactions to get.", "Get");
	}

	/** Start date, start time, expire date, expire time. */
	protected void AddRows(JPanel datePanel) {
		// This skips super.AddRows so the time rows can sit between the date rows. The time fields
		// must exist before their rows are added.
		this.txtStTime = this.CreateReadOnlyField("00:00");
		// The defaults 00:00 and 23:59 cover the whole of each day.
		this.txtExpTime = this.CreateReadOnlyField("23:59");
		this.AddStartDateRow(datePanel);
		this.AddRow(datePanel, LabelUtil.lb_start_time, this.txtStTime,
				this.CreateClock(this.txtStTime, "00:00", "Set start time"));
		this.AddExpireDateRow(datePanel);
		this.AddRow(datePanel, LabelUtil.lb_expire_time, this.txtExpTime,
				this.CreateClock(this.txtExpTime, "23:59", "Set expire time"));
	}

	private DialogTimePanel CreateClock(JTextFieldBorder txt, String defaultTime, String title) {
		DialogTimePanel clock = new DialogTimePanel(this.frame, 15, txt,
				URLUtil.createImageIcon(getClass(), "clock-edit.png", true), defaultTime, title);
		clock.setBackground(Color.WHITE);
		return clock;
	}

	/** Start time as HH:mm. */
	public String GetStartTime() {
		return this.txtStTime.getText().trim();
	}

	/** Expire time as HH:mm. */
	public String GetExpireTime() {
		return this.txtExpTime.getText().trim();
	}
}
