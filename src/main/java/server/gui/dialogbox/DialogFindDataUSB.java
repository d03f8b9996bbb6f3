package server.gui.dialogbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import server.file.FileIOManager;
import server.gui.utility.CreateFileChooser;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;

/**
 * Modal dialog that asks for a date range, an ID card and a transaction file (copied from a TAFF
 * by USB) to search. The caller shows it (on a DestroyDialogbox thread); Find runs the caller's
 * listener, which reads the getters and closes the dialog through that thread. Dates are in
 * DatetimeUtil.formatDate.
 */
public class DialogFindDataUSB extends DialogDateRange {

	private JTextFieldBorder txtId = null;
	private JTextFieldBorder txtPathFile = null;

	public DialogFindDataUSB(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuFindUSB, acLis);
		this.CreateDialog("Find transactions in a file from USB between two dates.", "Find");
	}

	protected void AddRows(JPanel datePanel) {
		// The date rows come first, then the ID card row and the file row.
		super.AddRows(datePanel);
		// Record lines keep the ID card in 16 columns.
		this.txtId = this.CreateLimitField(16);
		this.AddRow(datePanel, LabelUtil.lb_id_card, this.txtId, new JLabel(""));

		// The field starts empty and is read-only, so only Browse fills it.
		this.txtPathFile = this.CreateReadOnlyField("");
		ButtonCenter btBrowse = new ButtonCenter(LabelUtil.bt_browser, FontUtil.fontNormal14);
		btBrowse.addActionListener(this.BrowseAction);
		// The Browse button takes the third cell of the row.
		this.AddRow(datePanel, "File :", this.txtPathFile, btBrowse);
	}

	/** Picks the transaction file; the full path is shown in the read-only file field. */
	ActionListener BrowseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			CreateFileChooser chooser = new CreateFileChooser();
			JFileChooser chooserFile = chooser.createFileChooserOpen(new FileIOManager().getCurPath(),
					new FileNameExtensionFilter("Transaction File (*.taf)", "taf"));
			// Cancel, or a null chooser, leaves the previous path unchanged.
			if (chooserFile != null && chooserFile.showOpenDialog(DialogFindDataUSB.this) == JFileChooser.APPROVE_OPTION) {
				txtPathFile.setText(chooserFile.getSelectedFile().getPath());
			}
		}
	};

	/** Full path of the chosen transaction file, empty when none was chosen. */
	public String GetPathFile() {
		return this.txtPathFile.getText().trim();
	}

	/** ID card to find; empty finds every ID in the range. */
	public String GetId() {
		return this.txtId.getText().trim();
	}
}
