package server;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CreateFileChooser;

/**
 * Handles Convert_USB on its own thread: lets the user pick one or more TAF files (copied from a
 * TAFF by USB) and converts each with a ConvertTAFTransaction, one report row per file.
 */
public class DialogChooseFileTAF extends Thread {
	/** Initial */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/** Parameter */
	private String command = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	/** Other */
	private JFrame frame = null;
	private Logger log = LogManager.getLogger(this.getClass().getName());

	public DialogChooseFileTAF(
			GuiCenter guiCenter,
			FileIOManager fileIO,
			String command,
			CellIndependentTable table,
			DefaultTableModel modelReport) throws Exception {
		this.guiCenter = guiCenter;
		this.frame = guiCenter.getFrame();
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		this.modelReport = modelReport;
	}

	@Override
	public void run() {
		CreateFileChooser chooser = new CreateFileChooser();
		JFileChooser chooserFile = chooser.createFileChooserOpen(this.fileIO.getCurPath(),
				new FileNameExtensionFilter("TAF File (*.taf)", "taf"));
		// Without a chooser there is nothing to convert.
		if (chooserFile == null) {
			return;
		}
		chooserFile.setMultiSelectionEnabled(true);
		// Cancelling the dialog or an error in it converts nothing.
		if (chooserFile.showOpenDialog(this.frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File[] files = chooserFile.getSelectedFiles();
		// When the multi-selection array comes back empty, the single selection is used.
		if (files == null || files.length == 0) {
			files = new File[] { chooserFile.getSelectedFile() };
		}

		this.guiCenter.ClearTextMouseListener();
		for (int index = 0; index < files.length; index++) {
			String fileName = files[index].getName();
			// The file name without extension (the day, e.g. 20240305) marks the conversion in
			// progress, as for Convert_TAF.
			String date = fileName;
			// The name is cut at the first dot, so "a.b.taf" gives "a". A name without a dot is
			// used whole.
			if (date.indexOf('.') > -1) {
				date = date.substring(0, date.indexOf('.'));
			}

			// Same row layout as Convert_TAF: file name, result code (-1 while converting), total
			// and success counts, the last three filled in by ConvertTAFTransaction.
			Object[] obj = { fileName, -1, "-", "-" };
			// The row index equals the file index, so each ConvertTAFTransaction fills its own
			// row. New rows go in above any earlier report rows.
			this.modelReport.insertRow(index, obj);

			try {
				ConvertTAFTransaction convertTAF = new ConvertTAFTransaction(this.guiCenter, this.fileIO, date,
						files[index].getPath(), this.table, this.modelReport, index);
				// Each file converts on its own thread and the loop does not wait, so the files
				// convert at the same time.
				convertTAF.start();
			} catch (Exception e) {
				this.log.error("[" + this.command + "] Convert file " + files[index].getPath() + " Exception:"
						+ e.getMessage());
			}
			// The total counts every file started, including one whose converter could not be
			// created.
			this.guiCenter.UpdateTotalConvertTAF(index + 1);
		}
	}
}
