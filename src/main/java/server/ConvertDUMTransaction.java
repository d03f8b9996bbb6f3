/*
 * Runs in the background to re-read one client's dump record file, convert each non-blank line as
 * a transaction and put an outcome code in the report table. The client folder comes from the
 * formatted IP address on a local network and from the TAFF ID otherwise. While it reads, that
 * client stays in the GUI's dump-conversion list, and the finally block always removes it. The
 * shared FileIOManager gets fresh format definitions and a new STD object before any line is
 * converted.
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
import server.obj.CommandResultInfo;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class ConvertDUMTransaction extends Thread{
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private CommandResultInfo resultInfo = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private int row = -1;
	private Logger log = null;
	
	public ConvertDUMTransaction(GuiCenter guiCenter, FileIOManager fileIO, 
			CommandResultInfo resultInfo, CellIndependentTable table, 
			DefaultTableModel modelReport, int row) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.resultInfo = resultInfo;
		this.table = table;
		this.modelReport = modelReport;
		this.row = row;
		log = LogManager.getLogger(getClass().getName());
	}
	
	public synchronized void run(){
		String client = "";
		if(fileIO.getNetworkFeature() == LabelUtil.Network_Local){
			client = StringUtil.formatIpAddress(resultInfo.getIpAddress());
		}else{
			client = resultInfo.getTaffID();
		}
		String command = resultInfo.getCommand();
		String ipAddress = StringUtil.formatIpAddress(resultInfo.getIpAddress());
		// Uses a backslash as the folder separator, and changeFormatPath reformats the whole path
		// before the file is opened.
		String pathFile = fileIO.getPathDATA() + client + "\\";
		
		//check exe Dump
		if (command.equals("Convert_DUM")) {
			// Only the "Convert_DUM" command adds the dump file name, so for any other command the
			// path still names the client folder.
			pathFile += LabelUtil.dirDUM + "DUM.REC";
		}
		
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		// Status code written to column 3: it starts at 3 and stays 3 only if an unchecked
		// exception escapes, becomes 1 after a full read, 10 on a read error and 12 when the file
		// cannot be opened.
		int result = 3;
		try{
			if(command.equals("Convert_DUM")){
				guiCenter.AddConvertDUMList(client);
			}
			fstream = new FileInputStream(StringUtil.changeFormatPath(pathFile));
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			try{
				// The "#" data format is loaded only when the "@" file format loaded as non-null.
				fileIO.setFormatFile(fileIO.readDataFormat("@"));
				if(fileIO.getFormatFile() != null){
					fileIO.setFormatData(fileIO.readDataFormat("#"));
				}
				fileIO.setStdObj(guiCenter.GenerateSTD());
				FileIOTransaction fileTrans = new FileIOTransaction(guiCenter, fileIO);
				FormatFileTrans transFormat = new FormatFileTrans();
				log.info(LabelUtil.menuConvertDump + " Client " + client);
				
				String fileError = "";
				String strLine = null;
				while((strLine = br.readLine()) != null){
	            	if(strLine.trim().length() != 0){
	            		// A line that fails setTransaction is logged as a CRC error, and one that
	            		// passes but fails transToFormatTAF is logged as a date-time error; both
	            		// go to the error file and reading continues.
	            		if(transFormat.setTransaction(strLine, ipAddress)){
	            			if(fileTrans.transToFormatTAF(transFormat)){
	            				fileTrans.transEventAction(transFormat);
	            			}else{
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
	            	}
	            }
				// Set to 1 even when some lines went to the error file, so 1 means the whole file
				// was read, not that every line converted.
				result = 1;
			}catch(IOException iox){
				result = 10;
				iox.printStackTrace();
				log.error("IOException:" + iox.getMessage());
			}
		}catch(FileNotFoundException fnfx){
			result = 12;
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
			table.setValueAt(result, row, 3);
			modelReport.fireTableRowsUpdated(0, table.getRowCount());
			// Matches the add at the start of the try, so a failed read still clears the client
			// from the list.
			if(command.equals("Convert_DUM")){
				guiCenter.RemoveConvertDUMList(client);
			}
		}
	}
	
}
