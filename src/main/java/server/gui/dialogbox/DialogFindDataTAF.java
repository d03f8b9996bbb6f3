package server.gui.dialogbox;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import server.util.LabelUtil;

import utility.fieldUI.JTextFieldBorder;

/**
 * Modal dialog that asks for a date range, an ID card and a TAFF ID for finding transactions in
 * the daily TAF files. The caller shows it (on a DestroyDialogbox thread); Find runs the caller's
 * listener, which reads the getters and closes the dialog through that thread. Dates are in
 * DatetimeUtil.formatDate.
 */
public class DialogFindDataTAF extends DialogDateRange {

	private JTextFieldBorder txtId = null;
	private JTextFieldBorder txtDoor = null;

	public DialogFindDataTAF(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuFindTAFF, acLis);
		this.CreateDialog("Find transactions in the TAF files between two dates.", "Find");
	}

	protected void AddRows(JPanel datePanel) {
		// The date rows come first, then the ID card and TAFF ID rows in that order.
		super.AddRows(datePanel);
		// Record lines keep the ID card in 16 columns and the TAFF ID in 5.
		this.txtId = this.CreateLimitField(16);
		this.txtDoor = this.CreateLimitField(5);
		// Empty labels fill the third cell of each row. With the two date rows that makes four
		// rows of three, or 12 components.
		this.AddRow(datePanel, LabelUtil.lb_id_card, this.txtId, new JLabel(""));
		this.AddRow(datePanel, "TAFF ID :", this.txtDoor, new JLabel(""));
	}

	/** ID card to find; empty matches every ID. */
	public String GetId() {
		return this.txtId.getText().trim();
	}

	/** TAFF ID (door) the transaction was made at; empty matches every TAFF. */
	public String GetDoor() {
		return this.txtDoor.getText().trim();
	}
}
