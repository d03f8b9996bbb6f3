/*
 * Each test points FileIOManager at a temporary working folder and writes a data format config. It
 * then loads the formats as the server does, feeds hand-built transaction lines through
 * FileIOTransaction and reads back the files it produced. transToFormatTAF stores the raw line in
 * a TAF file under year and month folders. transEventAction writes the formatted TXT line and the
 * STD line, either to the RAW folder or to a location's own folders. In each test, loadFormats
 * runs after the config and XML records are written and before the FileIOTransaction is built.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConvertTAFTransaction;
import server.base.SQLiteManager;
import server.data.EmployeeDB;
import server.data.LocationDB;
import server.data.TaffDB;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.FormatFileTrans;
import server.utility.util.StringUtil;

/**
 * Transaction lines written to the TAF, data format (TXT) and STD files by FileIOTransaction in
 * the order ServerManagement / OnlineClientThread / the converters call it, and read back.
 */
class FileIOTransactionTest {
	/**
	 * Every output file is read back with this charset. The test lines are plain ASCII, which it
	 * decodes unchanged.
	 */
	private static final Charset TIS = Charset.forName("TIS-620");

	@TempDir
	Path dir;

	private FileIOManager fileIO = null;
	private INIFileManager iniFile = null;

	@BeforeEach
	void setUp() {
		String old = System.getProperty("user.dir");
		// The property is swapped only while the two managers are built, so the folders they work
		// from sit under the temporary directory. The finally block restores it for the rest of
		// the JVM.
		System.setProperty("user.dir", this.dir.toString());
		try {
			this.fileIO = new FileIOManager();
			this.iniFile = new INIFileManager(this.fileIO);
		} finally {
			System.setProperty("user.dir", old);
		}
		// Lines starting with @ set the file name pattern, extension and separator, and lines
		// starting with # list the TXT columns with a width and an optional date or time pattern.
		// For example, "#SEQ,6" turns the sequence 0007 into 000007, and "#TIME,4,HHmm" turns
		// 083000 into 0830.
		this.fileIO.writeDataToConfig("@NAME=yyyyMMdd\r\n@EXT=TXT\r\n@SEP=,\r\n#ID,16\r\n#REF_ID,0\r\n"
				+ "#DATE,8,ddMMyyyy\r\n#TIME,4,HHmm\r\n#READER,5\r\n#EVENT,2\r\n#SEQ,6\r\n");
	}

	/** As the ServerManagement constructor and the converters prepare fileIO. */
	private void loadFormats() {
		// The config is read at call time, so the location test rewrites it first and only then
		// calls this.
		this.fileIO.setFormatFile(this.fileIO.readDataFormat("@"));
		this.fileIO.setFormatData(this.fileIO.readDataFormat("#"));
		this.fileIO.setStdObj(new STDSetManager(this.iniFile).SetSTDToSystemConfig());
	}

	private static String line(String id, String date, String time, String reader, String seq, String event) {
		// Example: id "77" is padded with 14 spaces, reader "0010" becomes "0010 ", and the
		// literal 1 is a field that reappears in the STD line between reader and event.
		String data = String.format("%-16s1%s%s%-5s%4s%2s", id, date, time, reader, seq, event);
		// The check code is appended so FormatFileTrans accepts the line; the convert test breaks
		// it by ending a line in ZZ.
		return data + StringUtil.getCrcASCII(data);
	}

	private List<String> read(String path) throws Exception {
		// readAllLines strips the line endings, so expected values are written without "\r\n".
		return Files.readAllLines(new File(path).toPath(), TIS);
	}

	@Test
	void onlineLineWrittenToTafTxtStdAndReadBack() throws Exception {
		// The ref_id stored here is what fills the REF_ID column of the TXT line below.
		new EmployeeDB(this.fileIO.getPathXML()).addXMLDocument(new Object[][] {{"id", "0000000000001234"},
				{"fname", "Somchai"}, {"ref_id", "R-77"}});
		this.loadFormats();
		String line = line("0000000000001234", "15032024", "083000", "00101", "0007", "01");

		FileIOTransaction fileTrans = new FileIOTransaction(null, this.fileIO);
		FormatFileTrans trans = new FormatFileTrans();
		assertTrue(trans.setTransaction(line + "\r\n", "192.168.001.010"));
		assertTrue(fileTrans.transToFormatTAF(trans));
		assertTrue(fileTrans.transEventAction(trans));

		// The folder and file name come from the line's ddMMyyyy date 15032024, giving
		// 2024/03/20240315.taf.
		List<String> taf = this.read(this.fileIO.getPathTAF() + "2024/03/20240315.taf");
		// The TAF file holds the received line as it came in, minus its line ending.
		assertEquals(Arrays.asList(line), taf);
		FormatFileTrans back = new FormatFileTrans();
		assertTrue(back.setTransaction(taf.get(0), ""));
		assertEquals("0000000000001234", back.getIdCard());
		assertEquals("15032024", back.getDate());
		assertEquals("083000", back.getTime());
		assertEquals("00101", back.getReader());
		assertEquals("0007", back.getSequence());
		assertEquals("01", back.getEvent());

		// Trace: ID 16 chars, REF_ID R-77, date kept as ddMMyyyy, time cut to HHmm 0830, reader
		// 00101, event 01, sequence widened to 000007, all joined by commas. The name is yyyyMMdd
		// plus the TXT extension.
		assertEquals(Arrays.asList("0000000000001234,R-77,15032024,0830,00101,01,000007"),
				this.read(this.fileIO.getPathRAW() + "20240315.TXT"));
		// The STD line has its own fixed layout, with yyyyMMdd date, full six-digit time and the
		// four-digit sequence, independent of the # columns.
		assertEquals(Arrays.asList("0000000000001234,20240315,083000,00101,1,01,0007"),
				this.read(this.fileIO.getPathRAW() + "20240315.STD"));
		assertEquals(1, fileTrans.getNumDataFormat());
	}

	@Test
	void tafFileConvertedByConvertTAFTransaction() throws Exception {
		this.loadFormats();
		FileIOTransaction fileTrans = new FileIOTransaction(null, this.fileIO);
		// The four-character reader is padded to five in the line; the STD output below shows it
		// trimmed back to 0010.
		String[] lines = {line("0000000000000001", "01022024", "070000", "0010", "0001", "01"),
				line("0000000000000002", "01022024", "171500", "0010", "0002", "02")};
		for (String l : lines) {
			FormatFileTrans trans = new FormatFileTrans();
			trans.setTransaction(l, "");
			assertTrue(fileTrans.transToFormatTAF(trans));
		}
		String tafFile = this.fileIO.getPathTAF() + "2024/02/20240201.taf";
		String corrupt = lines[0].substring(0, lines[0].length() - 2) + "ZZ";
		// The broken line is appended after the two good ones, so the converter meets three lines
		// in one file.
		Files.write(new File(tafFile).toPath(), (corrupt + "\r\n").getBytes(TIS), StandardOpenOption.APPEND);

		// GuiCenter as Main.init builds it; ini() would also start the panels and the server
		this.fileIO.setUserCurrent("admin");
		GuiCenter guiCenter = new GuiCenter(this.fileIO, this.iniFile, new SQLiteManager(), null);
		try {
			// ini() is not called, so the private stdSet field is filled here by reflection
			// instead.
			Field stdSet = GuiCenter.class.getDeclaredField("stdSet");
			stdSet.setAccessible(true);
			stdSet.set(guiCenter, new STDSetManager(this.iniFile));
			// The converter reports into this row: Result starts at -1, while Total and Success
			// start empty.
			DefaultTableModel model = new DefaultTableModel(new Object[][] {{"20240201.taf", -1, "", ""}},
					new Object[] {"File", "Result", "Total", "Success"});
			CellIndependentTable table = new CellIndependentTable(model);
			// run() is called directly, so the conversion finishes on the test thread before the
			// asserts.
			new ConvertTAFTransaction(guiCenter, this.fileIO, "20240201", tafFile, table, model, 0).run();

			assertEquals(1, model.getValueAt(0, 1));
			// Total counts all three lines, including the broken one, and Success counts the two
			// good ones; both are stored as strings.
			assertEquals("3", model.getValueAt(0, 2));
			assertEquals("2", model.getValueAt(0, 3));
		} finally {
			// Disposing in finally closes the frame even when an assertion above fails.
			guiCenter.getFrame().dispose();
		}
		assertEquals(Arrays.asList("0000000000000001,20240201,070000,0010,1,01,0001",
				"0000000000000002,20240201,171500,0010,1,02,0002"),
				this.read(this.fileIO.getPathRAW() + "20240201.STD"));
		assertEquals(2, this.read(this.fileIO.getPathRAW() + "20240201.TXT").size());
		// The error file is named after today's date, not the transaction's date.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals(Arrays.asList(corrupt), this.read(this.fileIO.getPathERR() + "TXN_ERROR_" + today + ".txt"));
	}

	@Test
	void readerOfLocationWritesToLocationFolders() throws Exception {
		String txt = this.dir.resolve("LOC_TXT").toString();
		String std = this.dir.resolve("LOC_STD").toString();
		new LocationDB(this.fileIO.getPathXML()).addXMLDocument(new Object[][] {{"id", "L01"}, {"des", "Head office"},
				{"path", txt}, {"path_std", std}});
		new TaffDB(this.fileIO.getPathXML()).addXMLDocument(new Object[][] {{"id", "L01"}, {"taffid", "0010"},
				{"address", "192.168.001.010"}, {"des", "Door"}, {"serial", " "}});
		// This config has no @NAME line, yet the file below is still named 20240229. The ID column
		// of width 0 gives the bare 77 without the padding spaces of the line.
		this.fileIO.writeDataToConfig("@EXT=CSV\r\n@SEP=;\r\n#LOCATION,0\r\n#TEXT,IN\r\n#ID,0\r\n");
		this.loadFormats();

		FileIOTransaction fileTrans = new FileIOTransaction(null, this.fileIO);
		FormatFileTrans trans = new FormatFileTrans();
		// five-character reader: TAFF ID 0010 plus a direction digit
		trans.setTransaction(line("77", "29022024", "235959", "00102", "0100", "01"), "");
		assertTrue(fileTrans.transEventAction(trans));

		// Reader 00102 maps to TAFF 0010 at location L01, so the TXT line goes to that location's
		// path folder, with the CSV extension and the ; separator.
		assertEquals(Arrays.asList("L01;IN;77"), this.read(txt + File.separator + "20240229.CSV"));
		assertEquals(Arrays.asList("77,20240229,235959,00102,1,01,0100"),
				this.read(std + File.separator + "20240229.STD"));
		// Nothing for this date is written to the default RAW folder.
		assertFalse(new File(this.fileIO.getPathRAW() + "20240229.CSV").exists());
	}

	@Test
	void rejectedAndSkippedTransactionsStayOutOfDataFiles() throws Exception {
		this.loadFormats();
		FileIOTransaction fileTrans = new FileIOTransaction(null, this.fileIO);

		// a line with a good CRC but no such date goes to today's error file instead of a TAF file
		FormatFileTrans bad = new FormatFileTrans();
		String badLine = line("0000000000000005", "31022024", "080000", "0010", "0003", "01");
		assertTrue(bad.setTransaction(badLine, ""));
		// 31022024 is not a real date, so no TAF file is written; transToFileError returns the
		// path of the error file it filled.
		assertFalse(fileTrans.transToFormatTAF(bad));
		String fileError = fileTrans.transToFileError(bad);
		assertEquals(Arrays.asList(badLine), this.read(fileError));

		// event 06 has "SW Write Trans" off in the default event file: counted as handled, not written
		FormatFileTrans off = new FormatFileTrans();
		off.setTransaction(line("0000000000000005", "01032024", "080000", "0010", "0004", "06"), "");
		assertTrue(fileTrans.transToFormatTAF(off));
		assertTrue(fileTrans.transEventAction(off));

		// a cloud API transaction left out by the "success only" time attendance filter
		this.fileIO.setFilterTAStatus(true);
		this.fileIO.setFilterTAStatusSuccess(true);
		FormatFileTrans api = new FormatFileTrans();
		api.setTransaction(line("0000000000000005", "01032024", "090000", "0010", "0005", "01"), "");
		api.setTime_attendance_status("fail");
		assertTrue(fileTrans.transEventAction(api));

		// Neither the event 06 line nor the filtered API line reached the 1 March files, and the
		// invalid date wrote none either, so the count stays 0.
		assertFalse(new File(this.fileIO.getPathRAW() + "20240301.STD").exists());
		assertFalse(new File(this.fileIO.getPathRAW() + "20240301.TXT").exists());
		assertEquals(0, fileTrans.getNumDataFormat());
	}
}
