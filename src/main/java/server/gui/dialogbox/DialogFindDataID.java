package server.gui.dialogbox;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import server.util.LabelUtil;

import utility.fieldUI.JTextFieldBorder;

/**
 * Modal dialog that asks for a date range and an ID card for finding dump transactions of the
 * selected TAFFs. The caller shows it (on a DestroyDialogbox thread); Find runs the caller's
 * listener, which reads the getters and closes the dialog through that thread. Dates are in
 * DatetimeUtil.formatDate.
 */
public class DialogFindDataID extends DialogDateRange {

	private JTextFieldBorder txtId = null;

	public DialogFindDataID(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuFindDump, acLis);
		this.CreateDialog("Find the dump transactions of one ID card between two dates.", "Find");
	}

	protected void AddRows(JPanel datePanel) {
		// The date rows come first, so the ID card row comes last.
		super.AddRows(datePanel);
		// Record lines keep the ID card in 16 columns.
		this.txtId = this.CreateLimitField(16);
		// An empty label fills the third cell, since the grid counts three cells per row.
		this.AddRow(datePanel, LabelUtil.lb_id_card, this.txtId, new JLabel(""));
	}

	/** ID card to find; empty finds every ID in the range. */
	public String GetId() {
		return this.txtId.getText().trim();
	}
}
