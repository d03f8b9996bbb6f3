/*
 * Drives the Find TAFF, Find USB and Find Dump screens of a full main window built by
 * MainWindowFixture in a temporary program folder, and checks the rows found and the CSV export.
 * Each test writes transaction lines built by line() to the place its screen reads: daily files
 * laid out by taf(), a chosen file, or a DUM.REC under a TAFF's address folder. runFind fills the
 * dialog and presses Find while runClosingDialogs closes the dialogs it raises. find then reads
 * the result table, and exportToFolder answers the save chooser and reads back the single CSV it
 * writes. Every search is for ID card 1234 from 01/03/2024 to 02/03/2024.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.gui.dialogbox.DialogFindDataID;
import server.gui.dialogbox.DialogFindDataTAF;
import server.gui.dialogbox.DialogFindDataUSB;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

/**
 * Utility -> Find Data -> Find TAFF / Find USB: finds an ID card's transactions of a date range
 * in the daily TAF files, or in a chosen transaction file, and lists them in the result table.
 */
class FindDataTAFFPanelTest {

	/**
	 * A new folder for each test, handed to MainWindowFixture as the program folder, so the TAF,
	 * DATA, XML and out folders all live under it.
	 */
	@TempDir
	Path dir;

	/** A transaction line as a TAFF sends it: 42 fixed characters and the CRC. */
	private static String line(String id, String ddMMyyyy, String time, String reader, String seq) {
		// The ID is padded on the right to 16, followed by duty 1, the date ddMMyyyy (8), the time
		// (6), the reader (5), the sequence (4) and event 01: 16+1+8+6+5+4+2 = 42 characters when
		// each argument has its nominal width. The export shows these as ID CARD, DUTY, DATE,
		// TIME, TAFF ID, SEQUENCE and EVENT.
		String data = String.format("%-16s1%s%s%s%s01", id, ddMMyyyy, time, reader, seq);
		// The CRC is computed over the data part only and appended, so it always matches whatever
		// fields were formatted above.
		return data + StringUtil.getCrcASCII(data);
	}

	private void taf(String yyyyMMdd, String... lines) throws Exception {
		// Lays the file out as TAF/yyyy/MM/yyyyMMdd.taf; for 20240301 that is
		// TAF/2024/03/20240301.taf, one file per day of the searched range.
		Path file = this.dir.resolve("TAF").resolve(yyyyMMdd.substring(0, 4)).resolve(yyyyMMdd.substring(4, 6))
				.resolve(yyyyMMdd + ".taf");
		Files.createDirectories(file.getParent());
		// Every line, the last one included, ends with CRLF, and the file is written as US-ASCII.
		Files.write(file, (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Sets the dates 01/03/2024-02/03/2024 and ID card 1234 in the open find dialog, runs Find and
	 * returns the result rows as "id date reader sequence".
	 */
	private static List<String> find(MainWindowFixture w, JDialog dlg) throws Exception {
		runFind(w, dlg);
		// The first JTable under the body panel is taken as the result table, so this relies on
		// the result panel being the only table shown there.
		JTable table = MainWindowFixture.find(w.guiCenter.getPanelBody(), JTable.class, x -> true);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Columns 1, 3, 5 and 6 are ID card, date, TAFF ID and sequence, in the same order as
			// the CSV header, e.g. 1234 01032024 00001 0001.
			rows.add(table.getValueAt(i, 1) + " " + table.getValueAt(i, 3) + " " + table.getValueAt(i, 5) + " "
					+ table.getValueAt(i, 6));
		}
		return rows;
	}

	private static void runFind(MainWindowFixture w, JDialog dlg) throws Exception {
		// Text fields are taken in depth-first order: the first two are the start and end dates
		// and the third is the ID card, so a change in the dialog's layout order would fill the
		// wrong fields.
		List<JTextField> fields = MainWindowFixture.findAll(dlg.getContentPane(), JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("01/03/2024");
			fields.get(1).setText("02/03/2024");
			fields.get(2).setText("1234");
		});
		JButton find = MainWindowFixture.find(dlg.getContentPane(), JButton.class, b -> "Find".equals(b.getText()));
		// Find runs off the EDT while each dialog it raises is closed; the titles gathered must
		// include the end-of-find notice, which shows the search ran to its end.
		List<String> titles = w.runClosingDialogs("find", find::doClick);
		assertTrue(titles.contains("End Of Find"), titles.toString());
	}

	/**
	 * Export to CSV into a new folder "out" chosen in the save dialog: the folder holds one file,
	 * named from the search keys with this prefix; returns its lines.
	 */
	private List<String> exportToFolder(MainWindowFixture w, String prefix) throws Exception {
		JButton export = MainWindowFixture.find(w.guiCenter.getPanelBody(), JButton.class,
				x -> LabelUtil.lb_desc_export_ids_to_csv.equals(x.getText()));
		// Started off the EDT because the click blocks in the modal save chooser until it is
		// answered below.
		Thread e = w.runOffEdt("export", export::doClick);
		JDialog save = MainWindowFixture.waitDialog(
				d -> MainWindowFixture.find(d.getContentPane(), JFileChooser.class, c -> true) != null, 10000);
		assertNotNull(save, "save chooser");
		// The target folder exists before the chooser is answered, and the export is expected to
		// write one file inside it, named from the keys.
		Path out = Files.createDirectories(this.dir.resolve("out"));
		JFileChooser saveChooser = MainWindowFixture.find(save.getContentPane(), JFileChooser.class, c -> true);
		// typed into the chooser's name field and saved, as a user does
		SwingUtilities.invokeAndWait(() -> {
			// The folder path goes into the chooser's first text field, and its approve button is
			// clicked, found by the text the chooser's UI gives that button.
			MainWindowFixture.find(saveChooser, JTextField.class, f -> true).setText(out.toString());
			MainWindowFixture.find(saveChooser, JButton.class,
					b -> saveChooser.getUI().getApproveButtonText(saveChooser).equals(b.getText())).doClick();
		});
		// Lets the export finish writing before the folder is listed.
		e.join(10000);
		List<Path> csv;
		try (java.util.stream.Stream<Path> files = Files.list(out)) {
			csv = files.collect(java.util.stream.Collectors.toList());
		}
		// Exactly one file must be there, and its name must begin with the prefix and the ID card,
		// e.g. USB_1234_.
		assertEquals(1, csv.size(), csv.toString());
		assertTrue(csv.get(0).getFileName().toString().startsWith(prefix + "1234_"), csv.toString());
		return Files.readAllLines(csv.get(0));
	}

	@Test
	void findDumpExportsTheFoundRowsIntoTheChosenFolder() throws Exception {
		Files.createDirectories(this.dir.resolve("XML"));
		Files.writeString(this.dir.resolve("XML").resolve("TAFF.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>"
				+ "<taff><id>L1</id><taffid>0001</taffid><address>127.000.000.001</address><des>Front door</des><serial></serial></taff>"
				+ "</root>\n", StandardCharsets.UTF_8);
		Path dump = Files.createDirectories(this.dir.resolve("DATA").resolve("127.000.000.001").resolve("DUM"));
		// Three records with no trailing CRLF. Only the first is card 1234 inside 01/03-02/03,
		// since 5678 is another card and 05/03 is out of range.
		Files.write(dump.resolve("DUM.REC"), String.join("\r\n", line("1234", "01032024", "080000", "00011", "0001"),
				line("5678", "01032024", "080500", "00011", "0002"), line("1234", "05032024", "080000", "00011", "0003"))
				.getBytes(StandardCharsets.US_ASCII));

		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			SwingUtilities.invokeAndWait(w.menuItem(LabelUtil.menuFindDump)::doClick);
			SelectTAFFTable select = server.TerminalFixture.field(w.guiCenter, "taffTablePanel");
			SwingUtilities.invokeAndWait(() -> {
				// Ticks the first TAFF row in column 0, then presses the panel's Find Dump button,
				// matched by name, all in one EDT task.
				select.getTableTAFF().setValueAt(true, 0, 0);
				MainWindowFixture.find(w.guiCenter.getPanelBody(), JButton.class,
						b -> LabelUtil.menuFindDump.equals(b.getName())).doClick();
			});
			JDialog dlg = MainWindowFixture.waitDialog(d -> d instanceof DialogFindDataID, 10000);
			assertNotNull(dlg, "find dialog");
			runFind(w, dlg);

			// Only record 0001 is expected under the header, with its reader 00011 shown as TAFF
			// ID.
			assertEquals(Arrays.asList("No.,ID CARD,DUTY,DATE,TIME,TAFF ID,SEQUENCE,EVENT",
					"1,1234,1,01032024,080000,00011,0001,01"), exportToFolder(w, "DUMP_"));
			w.assertNoErrors("find dump");
		}
	}

	@Test
	void findListsTheIdCardsTransactionsOfTheDateRange() throws Exception {
		// Three days of files: the range 01-02 March leaves out 20240303, and card 5678's line is
		// filtered out of 20240301.
		this.taf("20240301", line("1234", "01032024", "080000", "00001", "0001"),
				line("5678", "01032024", "080500", "00001", "0002"));
		this.taf("20240302", line("1234", "02032024", "170000", "00002", "0003"),
				line("1234", "02032024", "171000", "00001", "0004"));
		this.taf("20240303", line("1234", "03032024", "080000", "00001", "0005"));

		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			// The menu click runs off the EDT; t.join below waits at most 5 s and returns either
			// way.
			Thread t = w.runOffEdt("find taff", w.menuItem(LabelUtil.menuFindTAFF)::doClick);
			JDialog dlg = MainWindowFixture.waitDialog(d -> d instanceof DialogFindDataTAF, 10000);
			assertNotNull(dlg, "find dialog");
			t.join(5000);
			// Rows come day by day and, within a day, in file order: 0001, then 0003 and 0004.
			assertEquals(Arrays.asList("1234 01032024 00001 0001", "1234 02032024 00002 0003",
					"1234 02032024 00001 0004"), find(w, dlg));
			w.assertNoErrors("find taff");
		}
	}

	@Test
	void findUsbListsTheIdCardsTransactionsOfTheChosenFile() throws Exception {
		Path file = this.dir.resolve("usb.taf");
		// Four lines in one file: 0002 is another card and 0003 is dated 03/03, outside the range,
		// so only 0001 and 0004 remain.
		Files.write(file, String.join("\r\n", line("1234", "01032024", "080000", "00001", "0001"),
				line("5678", "01032024", "080500", "00001", "0002"), line("1234", "03032024", "080000", "00001", "0003"),
				line("1234", "02032024", "170000", "00002", "0004")).getBytes(StandardCharsets.US_ASCII));

		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			Thread t = w.runOffEdt("find usb", w.menuItem(LabelUtil.menuFindUSB)::doClick);
			JDialog dlg = MainWindowFixture.waitDialog(d -> d instanceof DialogFindDataUSB, 10000);
			assertNotNull(dlg, "find dialog");
			t.join(5000);

			JButton browse = MainWindowFixture.find(dlg.getContentPane(), JButton.class,
					b -> LabelUtil.bt_browser.equals(b.getText()));
			Thread b = w.runOffEdt("browse", browse::doClick);
			// The chooser is the first showing dialog that is not the find dialog.
			JDialog open = MainWindowFixture.waitDialog(d -> d != dlg, 10000);
			assertNotNull(open, "file chooser");
			JFileChooser chooser = MainWindowFixture.find(open.getContentPane(), JFileChooser.class, c -> true);
			SwingUtilities.invokeAndWait(() -> {
				// The file is selected and approved directly on the chooser, as its Open button
				// would do.
				chooser.setSelectedFile(file.toFile());
				chooser.approveSelection();
			});
			b.join(5000);

			// File order is kept: 0004, dated 02/03, follows 0001 even though the excluded 0003
			// stood between them.
			assertEquals(Arrays.asList("1234 01032024 00001 0001", "1234 02032024 00002 0004"), find(w, dlg));

			// Export to CSV: header and the rows found
			assertEquals(Arrays.asList("No.,ID CARD,DUTY,DATE,TIME,TAFF ID,SEQUENCE,EVENT",
					"1,1234,1,01032024,080000,00001,0001,01", "2,1234,1,02032024,170000,00002,0004,01"),
					exportToFolder(w, "USB_"));
			w.assertNoErrors("find usb");
		}
	}
}
