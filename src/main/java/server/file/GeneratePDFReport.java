/*
 * Builds PDF reports with the com.lowagie PDF library, each as one bordered table. Every make
 * method runs the same sequence: create an A4 Document (portrait or landscape), bind a PdfWriter
 * to a FileOutputStream at fileName, register a HeaderReport page event carrying the title, open,
 * build a Table with a blank spacer row and grey header cells, add body cells, then add the table
 * and close. Body values come from a Swing JTable or, for time zones, from TimeZoneDescDB and
 * TimeDescriptionDB read at pathFileDB. Once closed, the file is handed to rundll32's
 * FileProtocolHandler to be opened. document and writer are static, so every instance shares them
 * and each call replaces them.
 */
package server.file;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JTable;

import server.data.TimeDescriptionDB;
import server.data.TimeZoneDescDB;
import server.gui.utility.HeaderReport;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.util.StringUtil;

public class GeneratePDFReport {
	private String pathFileDB 		= "";
	/**
	 * Static, so it is shared by all instances; every make method assigns a new Document before
	 * using it.
	 */
	private static Document document = null;
	private static PdfWriter writer  = null;
	/**
	 * Working state reused by every make method: datatable is rebuilt per report, and cell is
	 * reassigned for each cell before it is added.
	 */
	private Table datatable			 = null;
	private Cell cell				 = null;
	private Font fontTitle			 = null;
	private Font fontColumn			 = null;
	/**
	 * Line spacing in points for header cells and body cells.
	 */
	private float leadingTitle		 = 12f;
	private float leadingText		 = 10f;
	public GeneratePDFReport(String pathFileDB){
		this.pathFileDB = pathFileDB;
		// Header text uses FontUtil's title font at size 8 and body text uses its column font at
		// size 11.5.
		this.fontTitle	= new Font(FontUtil.getFontTitle(), 8f);
		this.fontColumn = new Font(FontUtil.getFontColumn(), 11.5f);
	}

	/**
	 * fileName is both the output path and the key compared with LabelUtil constants to choose the
	 * page orientation, alignment and value mapping per report. The result is false if the file
	 * cannot be opened, a DocumentException occurs, or opening the finished file fails.
	 */
	public boolean makeVerticalReport(String fileName, 
										String hrTitle,
										JTable table, 
										float[] headerwidths,
										String[] headers){
		boolean result = true;
		try{
			// Only the time-description report is landscape. Margins are left 25, right 20, top 50
			// and bottom 30 points.
			if(fileName.equals(LabelUtil.pdf_timeDesc)){
				document = new Document(PageSize.A4.rotate(), 25f, 20f, 50f, 30f);
			} else {
				document = new Document(PageSize.A4, 			  25f, 20f, 50f, 30f);
			}
			
			try{
				// The writer must be bound before document.open() so that it receives everything
				// added afterwards.
				writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			} catch (FileNotFoundException fne){
				fne.printStackTrace();
				return false;
				
			}
			
			HeaderReport hr = new HeaderReport();
			hr.setHeader(hrTitle);
			// A failure to register the page event is ignored, and the report is still written.
			try{
				writer.setPageEvent(hr);
			} catch(Exception wex){
				
			}
			
			document.open();
			// Column count comes from headerwidths. The widths are relative, and setWidth(100)
			// makes the table fill the page width.
			this.datatable = new Table(headerwidths.length);
			this.datatable.setWidths(headerwidths);
			this.datatable.setWidth(100);
			this.datatable.setPadding(1f);
			this.datatable.setBorder(0);
			
			// A borderless cell spanning every column gives a blank spacer row above the headers.
			// Because it is added before endHeaders, it is treated as a header row as well.
			this.cell = new Cell(new Phrase(" "));
			this.cell.setHorizontalAlignment(1);
			this.cell.setColspan(headerwidths.length);
			this.cell.setBorder(0);
			this.cell.setLeading(8f);
			this.datatable.addCell(this.cell);
			
			// Each header gets top, left and bottom borders, with a right border only on the last
			// one, so neighbouring cells share one line. Alignment 1 is centre and 0 is left.
			for(int i=0; i<headers.length; i++){
				String strHeader = headers[i];
				this.cell = new Cell(new Phrase(strHeader, fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(0);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				this.cell.setBorderWidthBottom(0.1f);
				if(i==(headers.length-1)){
					this.cell.setBorderWidthRight(0.1f);
				}
				this.cell.setHorizontalAlignment(1);
				this.datatable.addCell(this.cell);
			}
			
			// Every row added up to this point is marked as the table header, which the library
			// repeats on each new page.
			this.datatable.endHeaders();
			this.datatable.getDefaultLayout().setBorderWidth(1);
			
			int rows   	 = table.getRowCount();
			int column 	 = table.getColumnCount();
			
			// Holiday and workcode reports get an extra leading column holding a running row
			// number. For example, 3 model columns become 4 PDF columns: column 0 shows i+1 and
			// column j reads model column j-1.
			if(fileName.equals(LabelUtil.pdf_holiday) || fileName.equals(LabelUtil.pdf_workcode)){
				column   = column + 1;
			}
			
			if(table != null && rows > 0){
				for(int i=0; i<rows; i++){
					for(int j=0; j<column; j++){
						boolean isCell   = true;
						int position	 = 1;
						String tmp 		 = "";
						// Cell values are cast to String, so non-String model values throw
						// ClassCastException. Only the reports without the number column trim
						// their values.
						if(fileName.equals(LabelUtil.pdf_holiday) || fileName.equals(LabelUtil.pdf_workcode)){
							if(j == 0){
								tmp = Integer.toString(i+1);
							} else {
								tmp  = (String)table.getValueAt(i, (j-1));
							}
						} else {
							tmp  = (String)table.getValueAt(i, j);
							tmp = tmp.trim();
						}
						// position starts at 1 (centred). The cases below switch chosen columns to
						// 0 (left-aligned).
						if(fileName.equals(LabelUtil.pdf_location)){
							switch(j){
								case 1:
								case 2:
								case 3:	position = 0;
										break;
							}
						} else if(fileName.equals(LabelUtil.pdf_taff)			|| 
								  fileName.equals(LabelUtil.pdf_holiday)		||
								  fileName.equals(LabelUtil.pdf_workcode)){
							switch(j){
								case 2:	position = 0;
										break;
							}
						} else if(fileName.equals(LabelUtil.pdf_event)		||
								  fileName.equals(LabelUtil.pdf_timeDesc)){
							// In event and time-description reports, column 1 is left-aligned.
							// Every other column maps "0" to "No" and "1" to "Yes", and leaves any
							// other text unchanged.
							switch(j){
								case 1: position = 0;
										break;
								default:
								    	if(tmp.equals("0"))
								    		tmp = "No";
								    	else if(tmp.equals("1"))
								    		tmp = "Yes";
								    break;
							}							
						} else if(fileName.equals(LabelUtil.pdf_timeLock)  ||
								  fileName.equals(LabelUtil.pdf_timeUnLock)){
							switch(j){
								case 0:	position = 0;
										break;
							}
						}
					
						if(isCell){
							String padStr = "";
							// Left-aligned cells are prefixed with padding that StringUtil.padStr
							// builds from an empty string, at length 2 for the event report and 5
							// otherwise.
							switch(position){
								case 0:
										if(fileName.equals(LabelUtil.pdf_event)){	
											padStr = StringUtil.padStr(padStr, 2, ' ', true);
										} else {
											padStr = StringUtil.padStr(padStr, 5, ' ', true);
										}
										break;
							}
								
							this.cell = new Cell(new Phrase(padStr+tmp, fontColumn));
							this.cell.setBorder(0);
							this.cell.setLeading(leadingText);
							this.cell.setBorderWidthLeft(0.1f);
							// The right border goes only on the last column, which includes the
							// extra number column when present.
							if(j == (column-1)){
								this.cell.setBorderWidthRight(0.1f);
							}
							this.cell.setHorizontalAlignment(position);
							this.datatable.addCell(this.cell);
						}
					}
				}
				// When the table has rows, a closing row of blank cells with bottom borders draws
				// the table's lower edge.
				for(int j=0; j<(column); j++){
					this.cell = new Cell(new Phrase(" ", fontColumn));
					this.cell.setBorder(0);
					this.cell.setBorderWidthLeft(0.1f);
					this.cell.setBorderWidthBottom(0.1f);
					if((j+1) == (column)){
						this.cell.setBorderWidthRight(0.1f);
					}
					this.datatable.addCell(this.cell);
				}
			}
			// close() flushes the PDF to fileName, and it must finish before the file is handed to
			// the viewer.
			document.add(this.datatable);
			document.close();		
		
			result = ExecuteBatFile(fileName);
		} catch(DocumentException exc){
			result = false;
			exc.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Model columns 1 and 2 become one "1  2" body column, and the JTable's last column is never
	 * printed. On the header side, headers 1 and 2 merge into "header1 - header2" and header 2
	 * gets no cell of its own.
	 */
	public boolean makeEmployeeReport(String fileName, 
									  String hrTitle,
									  JTable table, 
									  float[] headerwidths,
									  String[] headers){
		boolean result = true;
		try{
			document = new Document(PageSize.A4, 25f, 20f, 50f, 30f);
			try{
				writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			} catch (FileNotFoundException fne){
				fne.printStackTrace();
				return false;
				
			}
			
			HeaderReport hr = new HeaderReport();
			hr.setHeader(hrTitle);
			// Unlike makeVerticalReport, an exception from setPageEvent is not caught here.
			writer.setPageEvent(hr);
			document.open();
			this.datatable = new Table(headerwidths.length);
			this.datatable.setWidths(headerwidths);
			this.datatable.setWidth(100);
			this.datatable.setPadding(1f);
			this.datatable.setBorder(0);
			
			this.cell = new Cell(new Phrase(" "));
			this.cell.setHorizontalAlignment(1);
			this.cell.setColspan(headerwidths.length);
			this.cell.setBorder(0);
			this.cell.setLeading(8f);
			this.datatable.addCell(this.cell);
				
			for(int i=0; i<headers.length; i++){
				String strHeader = headers[i];
				// Reads headers[i+1] at i == 1, so headers needs at least three entries whenever
				// it has two.
				if(i==1){
					strHeader = strHeader + " - "+headers[i+1];
				}
				if(i!=2){
					this.cell = new Cell(new Phrase(strHeader, fontTitle));
					this.cell.setBackgroundColor(new Color(192,192,192));
					this.cell.setBorder(0);
					this.cell.setLeading(leadingTitle);
					this.cell.setBorderWidthTop(0.1f);
					this.cell.setBorderWidthLeft(0.1f);
					this.cell.setBorderWidthBottom(0.1f);
					if(i+1==(headers.length)){
						this.cell.setBorderWidthRight(0.1f);
					}
					this.cell.setHorizontalAlignment(1);
					this.datatable.addCell(this.cell);
				}
			}
			this.datatable.endHeaders();
			this.datatable.getDefaultLayout().setBorderWidth(1);
			
			
			if(table != null && table.getRowCount() > 0){
				for(int i=0; i<table.getRowCount(); i++){
					// Stops before the last model column, which is excluded from the PDF.
					for(int j=0; j<(table.getColumnCount()-1); j++){
						boolean isCell   = true;
						int		position = 1; 
						String  tmp 	 = (String)table.getValueAt(i, j);
						
						// Column 1 appends two spaces and column 2's value, and column 2 then gets
						// no cell. Columns 8 and 10 map "0"/"1" to "No"/"Yes". For example, a row
						// ("7", "Ann", "Lee", …) produces left-aligned cells "   7" and "   Ann
						// Lee".
						switch(j){
							case 1: position = 0;
									tmp += "  "+table.getValueAt(i, (j+1));
									break;
							case 2:	isCell = false;
									break;
							case 0: position = 0;
									break;
							case 8:
							case 10: if(tmp.equals("0")){
									     tmp = "No";
									 } else if(tmp.equals("1")){
										 tmp = "Yes";
									 }
									 break;
						}
						if(isCell){
							String padStr = "";
							switch(position){
								case 0: padStr = StringUtil.padStr(padStr, 3, ' ', true);
										break;
							}
							this.cell = new Cell(new Phrase(padStr+tmp, fontColumn));
							this.cell.setBorder(0);
							this.cell.setLeading(leadingText);
							this.cell.setBorderWidthLeft(0.1f);
							// The right border goes on model column count-2, the last column
							// emitted.
							if((j+1) == (table.getColumnCount()-1)){
								this.cell.setBorderWidthRight(0.1f);
							}
							this.cell.setHorizontalAlignment(position);
							this.datatable.addCell(this.cell);
						}
					}
					// After the last row, a row of blank cells with bottom borders closes the
					// table.
					if((i+1) == (table.getRowCount())){
						for(int j=0; j<(table.getColumnCount()-1); j++){						
							this.cell = new Cell(new Phrase(" ", fontColumn));
							this.cell.setBorder(0);
							this.cell.setLeading(leadingText);
							this.cell.setBorderWidthLeft(0.1f);
							this.cell.setBorderWidthBottom(0.1f);
							if((j+1) == (table.getColumnCount()-1)){
								this.cell.setBorderWidthRight(0.1f);
							}
							this.datatable.addCell(this.cell);
						}
					}
				}
			}
			document.add(this.datatable);
			document.close();
			
			result = ExecuteBatFile(fileName);
		} catch(DocumentException exc){
			result = false;
			exc.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Lays out one landscape block per time zone. Each block has a number and name, each spanning
	 * 8 rows, followed by 8 day rows, and each day row holds a day label and five courses of three
	 * cells each. Zone rows come from TimeZoneDescDB.getData(), and each day's courses come from
	 * TimeDescriptionDB.getDataByID.
	 */
	public boolean makeTimeZoneReport(String fileName, 
			  String hrTitle,
			  float[] headerwidths,
			  String[] headers){
		boolean result  = true;
		TimeZoneDescDB timeZone   = new TimeZoneDescDB(this.pathFileDB);
		TimeDescriptionDB timeDesc = new TimeDescriptionDB(this.pathFileDB);
		try{
			
			document = new Document(PageSize.A4.rotate(), 25f, 20f, 50f, 30f);
			try{
				writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			} catch (FileNotFoundException fne){
				fne.printStackTrace();
				return false;
				
			}
			HeaderReport hr = new HeaderReport();
			hr.setHeader(hrTitle);
			writer.setPageEvent(hr);
			document.open();
						
			this.datatable = new Table(headerwidths.length);
			this.datatable.setWidths(headerwidths);
			this.datatable.setWidth(100);
			this.datatable.setPadding(1f);
			this.datatable.setBorder(0);
						
			this.cell = new Cell(new Phrase(" "));
			this.cell.setHorizontalAlignment(1);
			this.cell.setColspan(headerwidths.length);
			this.cell.setBorder(0);
			this.cell.setLeading(8f);
			this.datatable.addCell(this.cell);
			
			// first 3 headers span two rows
			for(int i=0; i<3; i++){
				this.cell = new Cell(new Phrase(headers[i], fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setRowspan(2);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				this.cell.setBorderWidthBottom(0.1f);
				this.cell.setHorizontalAlignment(1);
				this.datatable.addCell(this.cell);
			}			
			// 5 course headers
			for(int i=1; i<6; i++){
				this.cell = new Cell(new Phrase("Course "+i, fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setColspan(3);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				if(i==5){				
					this.cell.setBorderWidthRight(0.1f);	
				} 
				this.cell.setHorizontalAlignment(1);
				this.datatable.addCell(this.cell);
			}		
						
			// headers[3] onward sit in the second header row, under the course headers, because
			// the first three columns are already taken by the two-row cells.
			for(int i=3; i<headers.length; i++){
				this.cell = new Cell(new Phrase(headers[i], fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				this.cell.setBorderWidthBottom(0.1f);
				this.cell.setHorizontalAlignment(1);
				if((i+1)==(headers.length)){
					this.cell.setBorderWidthRight(0.1f);
				}
				this.datatable.addCell(this.cell);
			}			
			this.datatable.endHeaders();
			this.datatable.getDefaultLayout().setBorderWidth(1);
					
			Object[][]	dataTimeZone  	  = timeZone.getData();
			
			// indexDayElement runs from 0 to 7 across the eight day columns, so getDayDesc must
			// supply eight labels.
			String[] dayElement = TAFFCommand.getDayDesc();
			
			if(dataTimeZone != null && dataTimeZone.length > 0){
				for(int i=0; i<dataTimeZone.length; i++){
					int indexDayElement = 0;
					for(int j=0; j<dataTimeZone[i].length; j++){
						String  tmp		 = "";
						int		position = 1; 
						switch(j){
						// Rowspan 8 lets the zone's first value cover all eight day rows of its
						// block. Case 1 below does the same, left-aligned with three leading
						// spaces.
						case  0: position = 1;
						     	 tmp = (String)(dataTimeZone[i][j]);
						     	 
						     	 this.cell = new Cell(new Phrase(tmp, fontColumn));
						     	 this.cell.setBorder(0);
						     	 this.cell.setRowspan(8);
						     	 this.cell.setLeading(leadingText);
								 this.cell.setBorderWidthLeft(0.1f);
								 this.cell.setHorizontalAlignment(position);
								 this.datatable.addCell(this.cell);
								 break;	
						case  1: position = 0;
							 	 tmp = "   "+(String)(dataTimeZone[i][j]);
							 	 
							 	 this.cell = new Cell(new Phrase(tmp, fontColumn));
							 	 this.cell.setBorder(0);
						    	 this.cell.setRowspan(8);
							 	 this.cell.setLeading(leadingText);
								 this.cell.setBorderWidthLeft(0.1f);
								 this.cell.setHorizontalAlignment(position);
								 this.datatable.addCell(this.cell);	
								 break;							
						// Odd columns 3 to 17 hold one time-description ID per day. Even columns
						// from 2 up have no case and are skipped.
						case 3:
						case 5:
						case 7:
						case 9:
						case 11:
						case 13:
						case 15:
						case 17:
							position = 0;
							tmp = dayElement[indexDayElement];
							
							this.cell = new Cell(new Phrase("  "+tmp, fontColumn));
							this.cell.setBorder(0);
							this.cell.setLeading(leadingText);
							this.cell.setBorderWidthLeft(0.1f);
							this.cell.setHorizontalAlignment(position);
							this.datatable.addCell(this.cell);
							
							Vector<Object[]> vecTimeCourse = timeDesc.getDataByID((String)(dataTimeZone[i][j]));
							// With no courses for that ID, 15 empty cells fill the five course
							// groups, and the last one closes the right edge.
							if(vecTimeCourse  == null){						
								for(int l=0; l<15; l++){									
									this.cell = new Cell(new Phrase("", fontColumn));
									this.cell.setBorder(0);
									this.cell.setLeading(leadingText);
									this.cell.setBorderWidthLeft(0.1f);
									if(l==14){
										this.cell.setBorderWidthRight(0.1f);
										
									}
									this.datatable.addCell(this.cell);
								}
							} else {
								
								for(int k=0; k<vecTimeCourse.size(); k++){
									Object[] objTimeCourse = vecTimeCourse.get(k);
									
									// A null course entry still takes up its three cells, keeping
									// the later courses in their columns.
									if(objTimeCourse == null){									
										for(int l=0; l<3; l++){									
											this.cell = new Cell(new Phrase("", fontColumn));
											this.cell.setBorder(0);
											this.cell.setLeading(leadingText);
											this.cell.setBorderWidthLeft(0.1f);
											this.datatable.addCell(this.cell);
										}
									}
									else {
										position = 1;
										for(int l=0; l<objTimeCourse.length; l++){
											tmp = (String)objTimeCourse[l];
											switch(l){
												// Field 0 shows "-" when empty, and fields 1 and 2
												// map "0"/"1" to "No"/"Yes".
												case 0: if(tmp.equals("")){
													tmp = "-";
												}
												break;
												case 1:
												case 2:
													if(tmp.equals("0")){
														tmp = "No";
													} else if(tmp.equals("1")){
														tmp = "Yes";
													}
													break;														
												}
												
												this.cell = new Cell(new Phrase(tmp, fontColumn));
												this.cell.setBorder(0);
												this.cell.setLeading(leadingText);
												this.cell.setBorderWidthLeft(0.1f);
												
												// Only the last field of the last course entry gets
												// the right border.
												if(k==(vecTimeCourse.size()-1) && l== objTimeCourse.length-1){
													this.cell.setBorderWidthRight(0.1f);
												}
												this.cell.setHorizontalAlignment(position);
												
												this.datatable.addCell(this.cell);
											}
										}									
									}
								}
						
							indexDayElement++;
							break;
						}
					}
					// 18 blank cells with bottom borders close each zone's block and separate it
					// from the next.
					for(int j=0; j<18; j++){
					  this.cell = new Cell(new Phrase(" ", fontColumn));
					  this.cell.setBorder(0);
					  this.cell.setBorderWidthLeft(0.1f);
					  this.cell.setBorderWidthBottom(0.1f);
					  if(j==17){
						this.cell.setBorderWidthRight(0.1f);
					  }
					  this.datatable.addCell(this.cell);
					}
				}
			}
			
			document.add(this.datatable);
			document.close();	
		
			result = ExecuteBatFile(fileName);
		} catch(DocumentException exc){
			exc.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Uses the same header layout as the time-zone report, but with two row-spanning headers, so
	 * there are 2 + 15 columns. Body values come straight from the JTable, one cell per model
	 * column, without borders or a closing row.
	 */
	public boolean makeMultiHDReport(String fileName, 
			  String hrTitle,
			  JTable table, 
			  float[] headerwidths,
			  String[] headers){
		boolean result  = true;
		try{
			
			document = new Document(PageSize.A4.rotate(), 25f, 20f, 50f, 30f);
			try{
				writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
			} catch (FileNotFoundException fne){
				fne.printStackTrace();
				return false;
				
			}
			
			HeaderReport hr = new HeaderReport();
			hr.setHeader(hrTitle);
			writer.setPageEvent(hr);
			document.open();
						
			this.datatable = new Table(headerwidths.length);
			this.datatable.setWidths(headerwidths);
			this.datatable.setWidth(100);
			this.datatable.setPadding(1f);
			this.datatable.setBorder(0);
						
			this.cell = new Cell(new Phrase(" "));
			this.cell.setHorizontalAlignment(1);
			this.cell.setColspan(headerwidths.length);
			this.cell.setBorder(0);
			this.cell.setLeading(8f);
			this.datatable.addCell(this.cell);
			
			// first 2 headers span two rows
			for(int i=0; i<2; i++){
				this.cell = new Cell(new Phrase(headers[i], fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setRowspan(2);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				this.cell.setBorderWidthBottom(0.1f);
				this.cell.setHorizontalAlignment(1);
				this.datatable.addCell(this.cell);
			}			
			// 5 course headers
			for(int i=1; i<6; i++){
				this.cell = new Cell(new Phrase("Course "+i, fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setColspan(3);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				if(i==5){				
					this.cell.setBorderWidthRight(0.1f);	
				} 
				this.cell.setHorizontalAlignment(1);
				this.datatable.addCell(this.cell);
			}					
			for(int i=2; i<headers.length; i++){
				this.cell = new Cell(new Phrase(headers[i], fontTitle));
				this.cell.setBackgroundColor(new Color(192,192,192));
				this.cell.setBorder(1);
				this.cell.setLeading(leadingTitle);
				this.cell.setBorderWidthTop(0.1f);
				this.cell.setBorderWidthLeft(0.1f);
				this.cell.setHorizontalAlignment(1);
				if((i+1)==(headers.length)){
					this.cell.setBorderWidthRight(0.1f);
				}
				this.datatable.addCell(this.cell);
			}			
			this.datatable.endHeaders();
			this.datatable.getDefaultLayout().setBorderWidth(1);
			
			if(table != null && table.getRowCount() > 0){
				for(int i=0; i<table.getRowCount(); i++){
					int index      = 0;
					int loopPow    = 0;
					int pow  	   = 0;
					int sub		   = 0;
					
					for(int j=0; j<table.getColumnCount(); j++){
						String tmp	   	 = "";
						String padStr 	 = "";
						int position	 = 1;
						index =j;
						
						// index folds every group of three columns from column 2 onward onto 2, 3
						// and 4. For example, j=2,3,4 give index 2,3,4; then loopPow reaches 3,
						// pow becomes 1, and j=5,6,7 give 5−3=2, 3 and 4.
						if(j>=2){//start from 2 index
							loopPow++;
							sub = 3 * pow;
							index = j - sub;
						}
						tmp  = (String)table.getValueAt(i, j);
						tmp  = tmp.trim();
						// Blank values become "-" before the switch, so in index 3 and 4 columns a
						// blank shows as "Yes".
						if(tmp.equals("")){
							tmp = "-";
						}
						// Index 1 is left-aligned with three spaces of padding. Index 3 and 4 show
						// "No" only for "0" and "Yes" for anything else, while index 0 and 2 stay
						// centred.
						switch(index){
							case 1:	padStr = StringUtil.padStr(padStr, 3, ' ', true);
									tmp	   = padStr + tmp;
									position = 0;
									break;
							case 3:	
							case 4: if(tmp.equals("0")){
										tmp = "No";
									} else {
										tmp = "Yes";
									}
									break;
						}
						this.cell = new Cell(new Phrase(tmp, fontColumn));
						this.cell.setBorder(0);
						this.cell.setLeading(leadingText);
						this.cell.setHorizontalAlignment(position);
						this.datatable.addCell(this.cell);
						
						if(loopPow == 3){
							//reset to initial
							loopPow = 0;
							pow++;
						}
					}
				}
			}
			
			document.add(this.datatable);
			document.close();	
		
			try{
				// Opens the file without waiting for rundll32. A failure is only printed, and
				// result stays true.
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+fileName);
			}
			catch(Exception exc){
				System.out.println("Error"+exc);
			}
		} catch(DocumentException exc){
			result = false;
			exc.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Runs "rundll32 url.dll,FileProtocolHandler fileName" to open the file with its associated
	 * program, then waits for that process to exit. Runtime.exec(String) splits the command on
	 * whitespace, so fileName arrives as a single argument only if it has no spaces.
	 */
	public boolean ExecuteBatFile(String fileName){
		Process p    = null;
		Runtime r    = null;
		boolean result = true;
		try{
		  	r = Runtime.getRuntime();
		  	p = r.exec("rundll32 url.dll"+","
					             			+"FileProtocolHandler"+" "+fileName);
		  	// The exit value is not checked. result is false only when exec or waitFor throws,
		  	// such as an IOException or an InterruptedException.
		  	p.waitFor();
		}catch(Exception e){
			result = false;
			System.out.println("error: "+e.getMessage());
		}
		return result;
	}
	
}
