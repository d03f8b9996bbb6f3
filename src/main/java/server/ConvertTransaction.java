/*
 * Runs in the background to reconvert one client's record file, which is DATA.REC for command "56"
 * and DUM.REC for command "57". It shows live progress in the report row: column 3 becomes 14 and
 * column 4 shows "(n)" as lines are read, then on a full read they are set to 1 and the saved
 * total. While it works, the client stays in the GUI's transaction-conversion or dump-conversion
 * list, chosen by the command, and the finally block removes it.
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
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class ConvertTransaction extends Thread{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private String client = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private int row = -1;
	private Logger log = null;
	
	public ConvertTransaction(GuiCenter guiCenter, FileIOManager fileIO, String command, 
			String client, CellIndependentTable table, DefaultTableModel modelReport, int row)
					throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.table = table;
		this.modelReport = modelReport;
		this.row = row;
		log = LogManager.getLogger(getClass().getName());
	}
	
	public synchronized void run(){
		// The client name is used as the IP address as-is unless the network feature is local, in
		// which case it is formatted first.
		String ipAddress = client;
		if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
			ipAddress = StringUtil.formatIpAddress(client);
		}
		// The client name is also the folder under the data path; other commands add no file name,
		// so only the folder is opened.
		String pathFile = fileIO.getPathDATA() + client + "\\";
		
		//select the record file by command
		if (command.equals("56")) {
			pathFile += LabelUtil.dirREC + "DATA.REC";
		}else if(command.equals("57")){
			pathFile += LabelUtil.dirDUM + "DUM.REC";
		}
		
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		try{
			String total = "0";
			if(command.equals("56")){
				guiCenter.AddConvertTransactionList(client);
				// Saves the row's current column 4 value before progress text overwrites it, so it
				// can be put back at the end; for "57" the saved value is "0".
				total = (String)(table.getValueAt(row, 4));
			}else if(command.equals("57")){
				guiCenter.AddConvertDUMList(client);
			}
			fstream = new FileInputStream(StringUtil.changeFormatPath(pathFile));
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			try{
				fileIO.setFormatFile(fileIO.readDataFormat("@"));
				if(fileIO.getFormatFile() != null){
					fileIO.setFormatData(fileIO.readDataFormat("#"));
				}
				fileIO.setStdObj(guiCenter.GenerateSTD());
				FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
				log.info("Convert Transaction Client " + client);
				
				String fileError = "";
				String strLine = null;
		        FormatFileTrans transFormat = null;
				int index = 0;
				while((strLine = br.readLine()) != null){
	            	if(strLine.trim().length() != 0){
	            		// Counts only non-blank lines, so column 4 shows "(3)" after the third
	            		// non-blank line whatever the blank lines in between.
	            		++index;
		            	transFormat = new FormatFileTrans();
	            		if(transFormat.setTransaction(strLine, ipAddress)){
	            			// Lines that fail the date-time conversion or the CRC check go to the
	            			// error file and still count toward progress.
	            			if(fileTrans.transToFormatTAF(transFormat))
	            				fileTrans.transEventAction(transFormat);
	            			else{
		            			//write transaction to TXN_ERROR
		            			fileError = fileTrans.transToFileError(transFormat);
		            			log.debug("Write transaction online to " + fileError + " : " 
		            					+ "Data DateTime is error" + " [" + transFormat.getTrans() + "]");
			        		}
	            		}else{
		        			//write transaction to TXN_ERROR
	            			fileError = fileTrans.transToFileError(transFormat);
	            			log.debug("Write transaction online to " + fileError + " : " + 
	            					"Wrong CRC in data" + " [" + transFormat.getTrans() + "]");
		        		}

	            		//replace message with number while converting
	            		table.setValueAt(14, row, 3);
	            		table.setValueAt("(" + index + ")", row, 4);
	            	}
	            }
				// Reached only after a full read; on an IOException or a missing file the row
				// keeps its last progress values, or stays unchanged if the file never opened.
				table.setValueAt(1, row, 3);
				table.setValueAt(total, row, 4);
				// Only this row is refreshed, and only here; the progress writes in the loop send
				// no refresh of their own.
				modelReport.fireTableRowsUpdated(row, row);
			}catch(IOException iox){
				iox.printStackTrace();
				log.error("IOException:" + iox.getMessage());
			}
		}catch(FileNotFoundException fnfx){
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
			
			// Runs in finally, so the client leaves whichever list it joined even when the read
			// fails.
			if(command.equals("56")){
				guiCenter.RemoveConvertTransactionList(client);
			}else if(command.equals("57")){
				guiCenter.RemoveConvertDUMList(client);
			}
		}
	}
	
}
