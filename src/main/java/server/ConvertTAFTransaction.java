/*
 * Runs in the background to replay one TAF file for a given date through transaction handling,
 * then writes a status code, a line total and a success count into one report row. Each non-blank
 * line that passes setTransaction is tagged with the configured transaction source type and handed
 * to transEventAction, and any other line goes to the error file. While the file is processed the
 * date stays in the GUI's TAF conversion list, and the GUI's success or fail counter is bumped
 * once per run.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.FormatFileTrans;
import server.utility.file.FileUtility;

public class ConvertTAFTransaction extends Thread{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String date = null;
	private String fileName = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private int row = -1;
	private Logger log = null;
	
	public ConvertTAFTransaction(GuiCenter guiCenter, FileIOManager fileIO, String date, String fileName,
			CellIndependentTable table, DefaultTableModel modelReport, int row) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.date = date;
		this.fileName = fileName;
		this.table = table;
		this.modelReport = modelReport;
		this.row = row;
		log = LogManager.getLogger(getClass().getName());
	}
	
	public synchronized void run(){
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		// Same codes as in the table column: 3 if an unchecked exception escapes, 1 on a full
		// read, 10 on a read error, 12 when the file is missing.
		int result = 3;
		int total = 0;
		// Both counts stay "-" unless the whole file was read.
		String str_total = "-";
		String str_success = "-";
		try{
			guiCenter.AddConvertTAFDateList(date);
			fstream = new FileInputStream(FileUtility.localPath(fileName));
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			try{
				fileIO.setFormatFile(fileIO.readDataFormat("@"));
				if(fileIO.getFormatFile() != null){
					fileIO.setFormatData(fileIO.readDataFormat("#"));
				}
				fileIO.setStdObj(guiCenter.GenerateSTD());
				FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
				
				String fileError = "";
				String strLine = null;
				while((strLine = br.readLine()) != null){
	            	if(strLine.trim().length() != 0){
	            		// Counts every non-blank line, including ones later sent to the error
	            		// file; for example, 10 non-blank lines with 2 bad CRCs give a total of
	            		// 10.
	            		++total;
	            		FormatFileTrans transFormat = new FormatFileTrans();
	            		// No IP address is passed because the file is not tied to one client.
	            		if(transFormat.setTransaction(strLine, "")){
		        			// A non-numeric source ID makes parseInt throw an unchecked exception
		        			// that is not caught here, so the row keeps code 3 and "-" counts.
		        			transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
	            			fileTrans.transEventAction(transFormat);
	            		}else{
		        			//write transaction to File Error
	            			fileError = fileTrans.transToFileError(transFormat);
	            			log.debug("Write transaction online to " + fileError + " : " + 
	            					"Wrong CRC in data" + " [" + transFormat.getTrans() + "]");
		        		}
	            	}
	            }
				try{
					// The success figure comes from FileIOTransaction's own counter, not from this
					// loop.
					str_success = Integer.toString(fileTrans.getNumDataFormat());
				}catch(Exception ex){}
				try{
					str_total = Integer.toString(total);
				}catch(Exception ex){}
				guiCenter.UpdateSuccessConvertTAF();
				result = 1;
			}catch(IOException iox){
				result = 10;
				guiCenter.UpdateFailConvertTAF();
				iox.printStackTrace();
				log.error("IOException:" + iox.getMessage());
			}
		}catch(FileNotFoundException fnfx){
			result = 12;
			guiCenter.UpdateFailConvertTAF();
			fnfx.printStackTrace();
			log.error("FileNotFoundException:" + fnfx.getMessage());
		}finally{
			try{
				if(fstream != null){
					fstream.close();
				}
				if(in != null){
					in.close();
				}
	            if(br != null){
	            	br.close();
	            }
			}catch(IOException iox){
				iox.printStackTrace();
			}
			
			//replace message with image when complete process
			table.setValueAt(result, row, 1);
			table.setValueAt(str_total, row, 2);
			table.setValueAt(str_success, row, 3);
			modelReport.fireTableRowsUpdated(0, table.getRowCount());
			guiCenter.RemoveConvertTAFDateList(date);
		}
	}
	
}
