package server.gui.data;

import server.data.LocationDB;
import server.data.TaffDB;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.util.LabelUtil;

/**
 * Editor for the location file (LocationDB): location ID, description and the TXT and STD paths
 * the transactions of the location are written to. A location used by a TAFF can't be deleted;
 * a changed location ID is also changed on its TAFF entries and in the connection table.
 */
public class FileLocationPanel extends FileTextFieldPanel {

	private LocationDB dataDB = null;
	/**
	 * One width per report column, in column order; they add up to 100.
	 */
	private float headerwidths[] = { 15, 25, 30, 30 };

	public FileLocationPanel(GuiCenter guiCenter) {
		super(guiCenter, LabelUtil.menuLocationFile, "Location ID", "LocationDB", true);
		this.dataDB = new LocationDB(this.fileIO.getPathXML());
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

	protected boolean CheckDelete(String code) {
		// A fresh TaffDB is read on every check, so a TAFF added since the panel opened is seen.
		if (new TaffDB(this.fileIO.getPathXML()).checkLocationExist(code)) {
			Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_err_delete_data, LabelUtil.msg_err_del_location_used);
			return false;
		}
		return true;
	}

	/**
	 * After a location ID change, the TAFF entries of the old ID and the connection table follow.
	 */
	protected void AfterEdit(String oldID, String newID) {
		if (oldID.equals(newID)) {
			return;
		}
		TaffDB taffDB = new TaffDB(this.fileIO.getPathXML());
		// One tag/value pair: TaffDB's first tag is set to newID on the entries that hold oldID.
		Object[][] dataID = { { taffDB.getTagElement()[0], newID } };
		// The location record is already saved by then; a 0 here only brings up the warning,
		// nothing is undone.
		if (taffDB.updateLocationIDToTAFFTable(oldID, dataID) == 0) {
			Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_err_edit_data, LabelUtil.msg_err_save_incorrect);
		}
		// The connection table may not exist; then only the TAFF file is updated.
		if (this.guiCenter.getTaffConnectTable() != null) {
			this.guiCenter.UpdateLocationIDToTable(oldID, newID);
		}
	}

	protected boolean MakeReport() {
		GeneratePDFReport gPDF = new GeneratePDFReport(this.fileIO.getPathXML());
		return gPDF.makeVerticalReport(LabelUtil.pdf_location, LabelUtil.report_location, this.table,
				this.headerwidths, this.columnNames);
	}
}
