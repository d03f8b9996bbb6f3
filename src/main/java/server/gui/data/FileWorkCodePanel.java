package server.gui.data;

import server.data.WorkCodeDB;
import server.file.GeneratePDFReport;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Editor for the work code file (WorkCodeDB), one record per work code; the codes are what Set
 * Work Code sends to the TAFF. The first column is the key.
 */
public class FileWorkCodePanel extends FileTextFieldPanel {

	private WorkCodeDB dataDB = null;

	public FileWorkCodePanel(GuiCenter guiCenter) {
		super(guiCenter, LabelUtil.menuWorkCodeFile, "Work Code", "WorkCodeDB", true);
		// The database must exist before CreatePanel, which builds the table from its data, column
		// names and tag element.
		this.dataDB = new WorkCodeDB(this.fileIO.getPathXML());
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
	 * The work code report puts a row number column before the table columns.
	 */
	private float[] GetHeaderWidths() {
		float[] result = new float[this.columnNames.length + 1];
		result[0] = 5;
		for (int i = 1; i < result.length; i++) {
			// Index 2 is the second table column, because index 0 is the row number. With three
			// table columns the widths are 5, 20, 60, 20.
			result[i] = (i == 2) ? 60 : 20;
		}
		return result;
	}

	private String[] GetHeaderNames() {
		String[] result = new String[this.columnNames.length + 1];
		// The names shift one place so they line up with GetHeaderWidths.
		result[0] = "No.";
		for (int i = 0; i < this.columnNames.length; i++) {
			result[i + 1] = this.columnNames[i];
		}
		return result;
	}

	protected boolean MakeReport() {
		GeneratePDFReport gPDF = new GeneratePDFReport(this.fileIO.getPathXML());
		return gPDF.makeVerticalReport(LabelUtil.pdf_workcode, LabelUtil.report_workcode, this.table,
				GetHeaderWidths(), GetHeaderNames());
	}
}
