/*
 * Exports the ID rows and fingerprint template rows of one client as a single CSV file. run asks
 * for a target folder with a CSV-filtered chooser that opens at the file manager's current path.
 * It then reads the two temporary files for clientRef, joins them row by row into one table, and
 * writes the text as ID_<taffID>.CSV in the chosen folder. A dialog reports whether the write
 * succeeded.
 */
package server;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.util.DatetimeUtil;

public class DialogChooseFileSave extends Thread {
	private JFrame frame = null;
	private FileIOManager fileIO = null;

	private String clientRef = "";
	private String taffID = "";

	/**
	 * Only the length of this array is used: it tells readIDFile that each ID row has 11 columns.
	 */
	private String[] columnNamesIDs = {
			"ID", "Name",
			"Issue", "Pin Code",
			"Start Date/Time", "Expire Date/Time",
			"Time RD 1", "Time RD 2",
			"Data Update",
			"Serial Card",
			"Use Map Card"
		};

	/**
	 * Its length, 6, sets the column count for reading the template file; the header written below
	 * is a separate literal.
	 */
	private String[] columnTemplate = {
			"ID", "Name",
			"Use Finger",
			"Template 1", "Template 2",
			"Date Update"
		};

	public DialogChooseFileSave(GuiCenter guiCenter, String clientRef, String taffID) throws Exception{
		this.frame = guiCenter.getFrame();
		this.fileIO = guiCenter.getFileIO();
		this.clientRef = clientRef;
		this.taffID = taffID;
	}

	public void run(){
		CreateFileChooser chooser = new CreateFileChooser();
		JFileChooser chooserFile = chooser.createFileChooserSave(this.fileIO.getCurPath(), FilterFile.getFilterCSV());
		if (chooserFile != null) {
			int returnVal = chooserFile.showOpenDialog(frame);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String pathFile = chooserFile.getSelectedFile().getPath();
				// With taffID "12" the file is named ID_12.CSV; the chosen path is passed
				// separately to writeIDDownloadToFile.
				String fileName = "ID_" + taffID + ".CSV";
				Object[][] dataIDs = this.fileIO.readIDFile(clientRef, LabelUtil.fileTmpEmp, this.columnNamesIDs.length);
				Object[][] dataTemp = this.fileIO.readIDFile(clientRef, LabelUtil.fileTmpTemplate, this.columnTemplate.length);

				if (dataIDs != null) {
					// The 15 columns hold the 11 ID columns plus the 4 template columns left after
					// dropping the template file's ID and Name, matching the 15 names in the
					// header below.
					Object[][] temp = new Object[dataIDs.length][15];
					if (dataTemp != null) {
						// Rows are paired by index, so the template file is assumed to hold the
						// same rows in the same order; rows it lacks keep null template cells.
						for(int i = 0; i < dataIDs.length; i++){
							for(int j = 0; j < dataIDs[i].length; j++){
								temp[i][j] = dataIDs[i][j];
							}

							// append the template columns after the ID columns, skipping ID and Name
							int k = dataIDs[i].length;
							for(int j = 2; i < dataTemp.length && j < dataTemp[i].length; j++){
								temp[i][k] = dataTemp[i][j];
								k++;
							}
						}
					}

					// The first line records the export time and the second is the header; both
					// end in a newline so each table row starts on its own line.
					String tmp = "Export's DateTime At," + DatetimeUtil.getCurrentDateTime() + '\n';
					tmp += "ID,Name,Issue,Pin Code,Start Date/Time,Expire Date/Time,Time RD 1,Time RD 2,Data Update,"
							+ "Serial Card,Use Map Card,Use Finger,Template 1,Template 2,Date Update" + '\n';

					for(int i = 0; i < temp.length; i++){
						for(int j = 0; j < temp[i].length; j++){
							// Cells are joined with commas and the last cell gets none; by string
							// concatenation a null cell is written as the text null, so a row with
							// no template ends in four null cells.
							if (j + 1 == temp[i].length) {
								tmp += temp[i][j];
							}else{
								tmp += temp[i][j] + ",";
							}
						}

						tmp += '\n';
					}
					// Two blank lines separate the table from the remark block that explains the
					// 0/1 flag columns.
					tmp += '\n';
					tmp += '\n';
					tmp += " Remark" + '\n';
					tmp += "*** Use Map Card,0 = Don't use; 1 = Use" + '\n';
					tmp += "*** Use Finger,0 = Don't use; 1 = Use" + '\n';
					tmp += "*** Template 1,0 = Don't have; 1 = Have" + '\n';
					tmp += "*** Template 2,0 = Don't have; 1 = Have" + '\n';

					if (!tmp.equals("")) {
						// Only the boolean returned by writeIDDownloadToFile decides which message
						// the user sees.
						if (this.fileIO.writeIDDownloadToFile(pathFile, fileName, tmp)) {
							Dialogbox.createDialogWarning(frame, "End Of Process", "Export File Success");
						}else{
							Dialogbox.createDialogWarning(frame, "End Of Process", "Export File Error");
						}
					}
				}
			}
		}
	}
}
