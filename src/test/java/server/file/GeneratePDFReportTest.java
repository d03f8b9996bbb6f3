/*
 * Eighty holidays are stored through HolidayDB and read back in date order into a JTable.
 * GeneratePDFReport turns that table into a PDF, and the test reads the PDF with PdfReader. It
 * checks the header, the title and column names on each page, one numbered row per holiday, and
 * that rows spill past the first page.
 */
package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import server.data.HolidayDB;
import server.util.LabelUtil;

/**
 * The holiday report as FileHolidayPanel prints it: the rows of HolidayDB in a table, numbered,
 * under the report title on every page.
 */
class GeneratePDFReportTest {
	@TempDir
	Path dir;

	// the panels pass the bare report name, so the file is made in the working folder
	private final File pdf = new File(LabelUtil.pdf_holiday);

	@AfterEach
	void tearDown() {
		// The report lands in the working folder rather than the temporary one, so it is removed
		// after each test.
		this.pdf.delete();
	}

	@Test
	void holidayReportHasEveryRowOnNumberedPages() throws Exception {
		String pathXML = this.dir.toString() + File.separator;
		HolidayDB db = new HolidayDB(pathXML);
		for (int i = 1; i <= 80; i++) {
			// Twenty-eight days per month keep every date valid: i=1 gives 20240101, i=29 gives
			// 20240201 and i=80 gives 20240324.
			String day = String.format("2024%02d%02d", (i - 1) / 28 + 1, (i - 1) % 28 + 1);
			db.addXMLDocument(new Object[][] {{"day", day}, {"desc", "Holiday " + i}});
		}
		db = new HolidayDB(pathXML);
		JTable table = new JTable(new DefaultTableModel(db.getData(), db.getColumnNames()));
		// Deleting any earlier report first means the checks below read only this run's file.
		this.pdf.delete();

		// The three widths are for the row number, the date and the description columns.
		new GeneratePDFReport(pathXML).makeVerticalReport(LabelUtil.pdf_holiday, LabelUtil.report_holiday, table,
				new float[] {5, 20, 60}, db.getColumnNamesSet());

		assertTrue(new String(Files.readAllBytes(this.pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		PdfReader reader = new PdfReader(this.pdf.getPath());
		try {
			int pages = reader.getNumberOfPages();
			assertTrue(pages >= 2, "pages " + pages);
			PdfTextExtractor text = new PdfTextExtractor(reader);
			String all = "";
			for (int p = 1; p <= pages; p++) {
				String page = text.getTextFromPage(p);
				assertTrue(page.contains(LabelUtil.report_holiday), "title on page " + p);
				assertTrue(page.contains("Description"), "headers on page " + p);
				all += page + "\n";
			}
			// every holiday once, numbered in date order
			for (int i = 1; i <= 80; i++) {
				String date = String.format("%02d/%02d/2024", (i - 1) % 28 + 1, (i - 1) / 28 + 1);
				// Each row must stand on its own line as number, dd/MM/yyyy date and description;
				// for example, i=29 expects "29 01/02/2024 Holiday 29".
				assertTrue(Pattern.compile("(?m)^" + i + "\\s+" + date + "\\s+Holiday " + i + "$").matcher(all).find(),
						"row " + i);
			}
			// Holiday 80 is missing from page 1, so at least one row was moved to a later page.
			assertEquals(-1, text.getTextFromPage(1).indexOf("Holiday 80"));
		} finally {
			reader.close();
		}
	}
}
