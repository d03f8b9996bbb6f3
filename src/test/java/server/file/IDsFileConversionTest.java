/*
 * Both tests build a FileIOManager rooted in a temporary folder and pass it a hand-made input
 * file. One reads a binary ID table of 900-byte records into CSV rows. The other reads a CSV into
 * ID-table rows, in which each bad date, time or hex value is replaced by an error text, while
 * values it accepts are kept as written.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ID table file <-> CSV conversions of FileIOManager and the hex, date and time rules of
 * StringUtil they rest on.
 */
class IDsFileConversionTest {

	@TempDir
	Path dir;

	private FileIOManager newFileIO() {
		FileIOManager fileIO = new FileIOManager();
		// Setting the current path before initialDirectory makes the manager's folders sit under
		// the temporary directory.
		fileIO.setCurPath(dir.toString() + File.separator);
		fileIO.initialDirectory();
		return fileIO;
	}

	@Test
	void idTableToCsvSkipsEmptySlots() throws Exception {
		// two 900-byte records: one employee without fingerprint, one empty slot (0xFF)
		byte[] data = new byte[1800];
		// The whole first record is filled with '*', then the 16-byte ID is written at offset 4
		// and the 32-byte name at offset 848.
		Arrays.fill(data, 0, 900, (byte) '*');
		byte[] id = "0001            ".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(id, 0, data, 4, id.length);
		byte[] name = String.format("%-32s", "ANNA SMITH").getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(name, 0, data, 848, name.length);
		// A record of all 0xFF bytes is the empty slot that must not become a row.
		Arrays.fill(data, 900, 1800, (byte) 0xFF);
		File ids = dir.resolve("EMP.IDS").toFile();
		Files.write(ids.toPath(), data);

		Object[][] rows = newFileIO().readIDsFileToCSVFile(ids.getPath(), dir.toString().substring(1) + "/EMP.CSV");
		assertNotNull(rows);
		assertEquals(1, rows.length, "the empty slot is not a row");
		assertEquals("0001", rows[0][0]);
		assertEquals("ANNA SMITH", rows[0][1]);
	}

	@Test
	void csvToIdsMarksWrongValuesAndKeepsBlankSerial() throws Exception {
		// Row two has 31/02 as a start date, a date-time without seconds, the time 25:00 and the
		// serial 12G4, which is not hex.
		String csv = "ID,Name,Surname,Issue,Pin,Start,Expire,DateTime,StartTime,ExpireTime,Finger,Serial,MapCard,RD1,RD2\r\n"
				+ "0001,ANNA,SMITH,01,1234,01/01/2024,31/12/2024,01/01/2024 08:00:00,08:00,17:00,1,,0,00,00\r\n"
				+ "0002,BOB,LEE,01,1234,31/02/2024,31/12/2024,01/01/2024 08:00,25:00,17:00,1,12G4,0,00,00\r\n";
		File file = dir.resolve("EMP.CSV").toFile();
		Files.write(file.toPath(), csv.getBytes(StandardCharsets.US_ASCII));

		Object[][] rows = newFileIO().readCSVFileToIDsFile(file.getPath(), "EMP.IDS");
		assertNotNull(rows);
		assertEquals("ANNA SMITH", rows[0][1]);
		// The returned row layout differs from the CSV: name and surname are joined at index 1,
		// and the start date sits at index 4.
		assertEquals("01/01/2024", rows[0][4]);
		assertEquals("01/01/2024 08:00:00", rows[0][6]);
		assertEquals("08:00", rows[0][7]);
		assertEquals("", rows[0][10], "a blank serial (no card) stays blank");
		assertEquals("Date Format Error", rows[1][4]);
		// The date-time without seconds is kept as written rather than marked as an error.
		assertEquals("01/01/2024 08:00", rows[1][6]);
		assertEquals("Time Format Error", rows[1][7]);
		assertEquals("Hex Code Error", rows[1][10]);
	}
}
