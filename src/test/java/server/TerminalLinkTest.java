package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import golfz.mj.server.mu65.MU65Protocol;
import server.gui.DataTransferPanel;
import server.gui.ResultCommand;
import server.standin.TaffTerminal;

/**
 * The terminal link: commands sent through ResultCommand / COMToTAFF to the stand-in
 * terminal, a terminal that never answers, and online transactions pushed by the terminal.
 */
class TerminalLinkTest {

	/** A transaction line as a terminal sends it: 42 characters then the XOR check code. */
	private static String transaction(String idCard, String ddMMyyyy, String hhmmss, String reader, String seq) {
		// Example: card "12345" is left-padded with zeros to 16 characters, then "1", the 8-digit
		// date, 6-digit time, 5-digit reader, 4-digit sequence and "00" follow, 16+1+8+6+5+4+2 =
		// 42 characters with the lengths the callers pass.
		String d = String.format("%16s", idCard).replace(' ', '0') + "1" + ddMMyyyy + hhmmss + reader + seq + "00";
		char crc = d.charAt(0);
		// XORs every character into the first; for the all-digit lines the tests build, the 0x30
		// high bits cancel over 42 characters, so the check code comes out as 00 to 0F in
		// uppercase hex.
		for (int i = 1; i < d.length(); i++) {
			crc ^= d.charAt(i);
		}
		return d + String.format("%02X", (int) crc);
	}

	private static JTable send(TerminalFixture p, String cmd, byte[] data, String... idIpDesc) throws Exception {
		ResultCommand[] rc = new ResultCommand[1];
		// The one-element array carries the panel out of the lambda; the constructor with data is
		// used only when bytes are given.
		SwingUtilities.invokeAndWait(() -> rc[0] = (data == null)
				? new ResultCommand(p.guiCenter, p.fileIO, cmd, p.servM.getSsMU(), TerminalFixture.taffs(idIpDesc))
				: new ResultCommand(p.guiCenter, p.fileIO, cmd, p.servM.getSsMU(), TerminalFixture.taffs(idIpDesc), data));
		// The first JTable in component order is taken as the result table.
		return TerminalFixture.findAll(rc[0], JTable.class).get(0);
	}

	@Test
	void commandGetsTerminalReplyAndUnconnectedTaffIsNotSent(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			JTable table = send(p, "76", null, "0001", "127.0.0.1", "Front door", "0002", "127.0.0.2", "Back door");

			assertEquals(1, TerminalFixture.waitCell(table, 0, 3, 1, 10000), "reply of the connected terminal");
			assertEquals("CRU-77", table.getValueAt(0, 11).toString().trim(), "model from the information reply");
			assertEquals("0001", table.getValueAt(0, 12).toString().trim(), "serial from the information reply");
			assertEquals(Integer.toString(p.port), table.getValueAt(0, 17).toString().trim(), "host port");
			assertEquals(2, table.getValueAt(1, 3), "a TAFF that is not connected gets result 2");
		}
	}

	@Test
	void holidaySetThenGetReturnsWhatWasSet(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			StringBuilder holidays = new StringBuilder("20300101\r\n20301231\r\n");
			// Rows 2 to 99 are filled with asterisks, making 100 CRLF-ended lines in all after the
			// two dates.
			for (int i = 2; i < 100; i++) {
				holidays.append("********\r\n");
			}
			JTable set = send(p, "34", holidays.toString().getBytes(StandardCharsets.ISO_8859_1), "0001", "127.0.0.1", "Front door");
			assertEquals(1, TerminalFixture.waitCell(set, 0, 3, 1, 10000), "set holiday accepted");

			// the get clears the local copy first, so what is read back came from the terminal
			JTable get = send(p, "54", null, "0001", "127.0.0.1", "Front door");
			assertEquals("127.000.000.001", TerminalFixture.waitCell(get, 0, 3, "127.000.000.001", 10000),
					"get holiday links to the terminal's folder");
			// Compared as the whole text, so every placeholder line and line end must come back
			// unchanged.
			assertEquals(holidays.toString(), Files.readString(dir.resolve("DATA").resolve("127.000.000.001").resolve("HOLIDAY.CFG")),
					"the terminal's file came back");
			// as GetHolidayPanel reads it
			Object[][] read = p.fileIO.readHolidayFile("127.000.000.001");
			assertTrue(read != null, "HOLIDAY.CFG read by FileIOManager.readHolidayFile");
			assertEquals("01/01/2030", read[0][1]);
			assertEquals("31/12/2030", read[1][1]);
			assertEquals("", read[2][1]);
		}
	}

	@Test
	void deletingAnAdminKeepsTheOthersInTheList(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			// as SetIDUserAdminPanel adds the ticked IDs
			ResultCommand[] rc = new ResultCommand[1];
			SwingUtilities.invokeAndWait(() -> rc[0] = new ResultCommand(p.guiCenter, p.fileIO, "87", p.servM.getSsMU(),
					TerminalFixture.taffs("0001", "127.0.0.1", "Front door"), "11111,12222,", null));
			JTable set = TerminalFixture.findAll(rc[0], JTable.class).get(0);
			// Both comma-ended entries must give their own row with result 1.
			assertTrue(TerminalFixture.waitFor(() -> set.getRowCount() == 2 && Integer.valueOf(1).equals(set.getValueAt(0, 3))
					&& Integer.valueOf(1).equals(set.getValueAt(1, 3)), 10000), "admins 1111 and 2222 set");
			JTable list = send(p, "88", null, "0001", "127.0.0.1", "Front door");
			assertTrue(TerminalFixture.waitFor(() -> String.valueOf(list.getValueAt(0, 3)).startsWith("127.000.000.001,1111"), 10000),
					"admin list read: " + list.getValueAt(0, 3));

			// as GetIDUserAdminPanel deletes one admin of the list
			assertEquals(1, TerminalFixture.waitCell(sendTo(p, "87", "01111"), 0, 3, 1, 10000), "admin 1111 deleted");
			Path file = dir.resolve("DATA").resolve("127.000.000.001").resolve("ListAdmin.txt");
			// The file may not exist yet or may be half written, so an IOException counts as not
			// yet and the poll goes on; trim drops the line end.
			assertTrue(TerminalFixture.waitFor(() -> {
				try {
					return Files.readString(file).trim().equals("2222");
				} catch (java.io.IOException e) {
					return false;
				}
			}, 5000), "the list keeps admin 2222");
		}
	}

	/** A command for one terminal, as the panels opened from a result row send it. */
	private static JTable sendTo(TerminalFixture p, String cmd, String data) throws Exception {
		JPanel[] rc = new JPanel[1];
		// The terminal is named by its zero-padded address, the same form used for its DATA
		// folder.
		SwingUtilities.invokeAndWait(() -> rc[0] = p.guiCenter.CallResultCommandPanel(p.guiCenter, p.fileIO, cmd,
				data.getBytes(StandardCharsets.ISO_8859_1), "127.000.000.001"));
		return TerminalFixture.findAll(rc[0], JTable.class).get(0);
	}

	@Test
	void terminalThatNeverAnswersGivesTimeout(@TempDir Path dir) throws Exception {
		// The raw socket sends one hello frame and then never reads or replies, so the server
		// lists a client but gets no answer to the command.
		try (TerminalFixture p = new TerminalFixture(dir); Socket silent = new Socket("127.0.0.1", p.port)) {
			OutputStream out = silent.getOutputStream();
			out.write(MU65Protocol.buildFrame(MU65Protocol.TYPE_HELLO, "00", MU65Protocol.toBytes("0001,CRU-77")));
			out.flush();
			assertTrue(TerminalFixture.waitFor(() -> p.servM.getSsMU().isInClientThreadList("127.0.0.1"), 10000));

			JTable table = send(p, "71", null, "0001", "127.0.0.1", "Front door");
			// COMToTAFF waits 35 s for the reply
			assertEquals(4, TerminalFixture.waitCell(table, 0, 3, 4, 45000), "no reply gives the timeout result");
		}
	}

	@Test
	void onlineTransactionIsStoredShownAndAnswered(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir, "THREAD_ONLINE=1")) {
			TaffTerminal t = p.startTerminal("0001");
			String line = transaction("12345", "15062024", "083000", "00001", "0017");

			// The answer is the result, a comma, and the sequence field of the pushed line, here
			// 0017.
			assertEquals("1,0017", t.push("84 " + line), "answer carries the sequence");
			// The path comes from the line's own date, split into year and month folders, not from
			// the clock.
			Path taf = dir.resolve("TAF").resolve("2024").resolve("06").resolve("20240615.taf");
			assertEquals(line, Files.readString(taf).trim(), "stored in the TAF file of its date");
			assertTrue(Files.readString(dir.resolve("RAW").resolve("20240615.STD")).startsWith("0000000000012345,20240615,083000"),
					"standard file line");
			DataTransferPanel shown = TerminalFixture.field(p.guiCenter, "dataTransfer");
			// An empty task run and awaited on the Swing thread lets queued updates to the text
			// pane finish before it is read.
			SwingUtilities.invokeAndWait(() -> { });
			String text = TerminalFixture.findAll(shown, JTextPane.class).get(0).getText();
			assertTrue(text.contains(line + " [127.000.000.001]"), text);
		}
	}

	@Test
	void capturePicturesAreUnpackedFromTheTerminalsArchive(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			TaffTerminal t = p.startTerminal("0001");
			t.push("84 " + transaction("12345", "15062024", "083000", "00001", "0020"));

			// as DownloadCapturePicturePanel asks for one day
			JTable table = send(p, "10", "20240615,0000,2359".getBytes(StandardCharsets.ISO_8859_1), "0001", "127.0.0.1", "Front door");
			String link = "127.000.000.001,20240615,0000,2359";
			// On success column 3 holds the address folder and the date and time range sent,
			// joined by commas.
			assertEquals(link, TerminalFixture.waitCell(table, 0, 3, link, 10000), "link to the list of pictures");
			String[] unpacked = dir.resolve("DATA").resolve("127.000.000.001").resolve("CAPTURE_PICTURES").resolve("FileCapture").toFile().list();
			// A missing folder counts as zero pictures, so the check fails on the count instead of
			// with a NullPointerException.
			assertEquals(1, unpacked == null ? 0 : unpacked.length, "the archive's picture is in the folder the list shows");
		}
	}

	@Test
	void onlineScheduleOpensTheOnlinePortAtItsTime(@TempDir Path dir) throws Exception {
		LocalTime now = LocalTime.now();
		DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
		// AUTO_ONLINE=0 leaves the online port shut at start, and the two schedule times are this
		// minute and the next, so startTerminal's wait for an online client passes only if the
		// schedule opens the port.
		try (TerminalFixture p = new TerminalFixture(dir, "AUTO_ONLINE=0", "[ONLINE_SCHEDULE]", "ACTIVE_SCHEDULE=1",
				"ONLINE_INTERVAL_MINUTE=60", "ONLINE_TIME1=" + now.format(hhmm), "ONLINE_TIME2=" + now.plusMinutes(1).format(hhmm))) {
			TaffTerminal t = p.startTerminal("0001");
			assertEquals("1,0019", t.push("84 " + transaction("12345", "15062024", "090000", "00001", "0019")));
		}
	}

	@Test
	void onlineTransactionWithBadCheckCodeGoesToErrorFileAndIsAnswered(@TempDir Path dir) throws Exception {
		// without threads the program's own TAFFResponseOnline handles it
		try (TerminalFixture p = new TerminalFixture(dir, "THREAD_ONLINE=0")) {
			TaffTerminal t = p.startTerminal("0001");
			String good = transaction("12345", "15062024", "083000", "00001", "0018");
			// Replacing the last two characters with 11, or with 00 when they already are 00,
			// always gives a check code different from the right one.
			String bad = good.substring(0, good.length() - 2) + (good.endsWith("00") ? "11" : "00");

			assertTrue(t.push("84 " + bad).startsWith("1"), "accepted so the terminal does not send it again");
			// The error file is named by today's date from the clock, while the TAF folder checked
			// below comes from the line's date.
			Path err = dir.resolve("ERR").resolve("TXN_ERROR_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
			assertEquals(bad, Files.readString(err).trim(), "kept in the error file");
			assertFalse(Files.exists(dir.resolve("TAF").resolve("2024")), "not stored as a transaction");
		}
	}
}
