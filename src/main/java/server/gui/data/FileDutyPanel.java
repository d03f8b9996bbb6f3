package server.gui.data;

import server.data.DutyDB;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.util.LabelUtil;

/**
 * Editor for the map duty file (DutyDB): each record maps a duty code received from the cloud HR
 * system to the one-character duty written to the transaction. The first column is the key.
 */
public class FileDutyPanel extends FileTextFieldPanel {

	private DutyDB dataDB = null;

	public FileDutyPanel(GuiCenter guiCenter) {
		// false: the duty file editor has no Print button.
		super(guiCenter, LabelUtil.menuMapDutyFile, "Duty", "DutyDB", false);
		this.dataDB = new DutyDB(this.fileIO.getPathXML());
		this.CreatePanel(this.dataDB.getData(), this.dataDB.getColumnNames(), this.dataDB.getTagElement());
	}

	protected boolean AddRecord(Object[][] dataXML) {
		return this.dataDB.addXMLDocument(dataXML);
	}

	protected int UpdateRecord(String oldKey, Object[][] dataXML) {
		return this.dataDB.updateXMLDocument(oldKey, dataXML);
	}

	protected boolean RemoveRecord(String key) {
		return this.dataDB.removeXMLDocument(key);
	}

	/**
	 * The output duty goes into the one-character duty field of a transaction.
	 */
	protected boolean CheckSave() {
		// Index 1 is the second column, the output duty; after trimming it must be exactly one
		// character, so blank or longer values are refused.
		if (this.compArray.get(1).getText().trim().length() != 1) {
			Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_err_format, LabelUtil.msg_err_data);
			this.compArray.get(1).grabFocus();
			return false;
		}
		return true;
	}
}
