/*
 * Checks the holiday screen on its own, with a GuiCenter that has no database or password manager,
 * in a temporary program folder. addHoliday presses Add, sets the date and description fields
 * taken from the panel's private fields by reflection, and presses Save. The tests then check the
 * holiday XML file and column 0 of the table. Deletion goes through answerDialog, which presses
 * Delete later on the EDT and then answers the modal confirmation.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.gui.MainWindowFixture.answerDialog;
import static server.gui.MainWindowFixture.onEdt;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.MainWindowFixture;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * The holiday file screen: dates typed as dd/MM/yyyy are stored as yyyyMMdd, rows are sorted
 * (SortByDataTable on a CellIndependentTableModel) in date order, and the delete confirmation
 * (Dialogbox) runs the remove only on Yes.
 */
class FileHolidayPanelTest {

	@TempDir
	Path dir;

	private GuiCenter guiCenter;
	private FileIOManager fileIO;
	private FileHolidayPanel panel;

	/**
	 * Each test starts with a new folder, GuiCenter and panel, all built on the EDT.
	 */
	@BeforeEach
	void setUp() throws Exception {
		this.fileIO = new FileIOManager();
		this.fileIO.setCurPath(dir.toString() + File.separator);
		this.fileIO.initialDirectory();
		this.fileIO.setUserCurrent("admin");
		INIFileManager ini = new INIFileManager(this.fileIO);
		SwingUtilities.invokeAndWait(() -> {
			this.guiCenter = new GuiCenter(this.fileIO, ini, null, null);
			this.panel = new FileHolidayPanel(this.guiCenter);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		MainWindowFixture.disposeWindows();
	}

	@Test
	void addedHolidaysAreStoredAsBaseDateAndShownInDateOrder() throws Exception {
		// The dates are added out of date order so that the sorting is exercised.
		addHoliday(this.panel, "05/01/2025", "New year break");
		addHoliday(this.panel, "20/12/2024", "Year end");
		addHoliday(this.panel, "01/03/2025", "Spring");

		String xml = new String(Files.readAllBytes(new File(this.fileIO.getPathXML() + LabelUtil.xml_holiday).toPath()),
				StandardCharsets.UTF_8);
		// Dates are stored as yyyyMMdd: 05/01/2025 becomes 20250105.
		assertTrue(xml.contains("20250105") && xml.contains("20241220") && xml.contains("20250301"), xml);

		// This is date order; plain string order would put 01/03/2025 first.
		String[] expected = { "20/12/2024", "05/01/2025", "01/03/2025" };
		assertColumn(table(this.panel), expected);
		// a new screen reads the file back in the same order
		FileHolidayPanel[] reopened = new FileHolidayPanel[1];
		// Built from the file alone, so both the order and the description in row 0 come from what
		// was saved.
		SwingUtilities.invokeAndWait(() -> reopened[0] = new FileHolidayPanel(this.guiCenter));
		assertColumn(table(reopened[0]), expected);
		assertEquals("Year end", table(reopened[0]).getValueAt(0, 1));
	}

	@Test
	void deleteConfirmRemovesOnlyOnYes() throws Exception {
		addHoliday(this.panel, "05/01/2025", "New year break");
		addHoliday(this.panel, "20/12/2024", "Year end");
		JTable table = table(this.panel);
		File xmlFile = new File(this.fileIO.getPathXML() + LabelUtil.xml_holiday);

		// Save leaves the screen in add mode for the next record; Cancel returns to browsing
		onEdt(() -> button(this.panel, "Cancel").doClick());
		// Row 0 is 20/12/2024, the earliest date, whatever order the holidays were added in.
		onEdt(() -> table.changeSelection(0, 0, false, false));
		String chosen = (String) table.getValueAt(0, 0);
		String other = (String) table.getValueAt(1, 0);
		// Back to yyyyMMdd: 20/12/2024 gives 2024 + 12 + 20 = 20241220, the form looked for in the
		// file.
		String chosenBase = chosen.substring(6) + chosen.substring(3, 5) + chosen.substring(0, 2);
		// No must keep both the row and the file entry.
		answerDeleteConfirm(LabelUtil.bt_no);
		assertEquals(2, table.getRowCount());
		assertTrue(new String(Files.readAllBytes(xmlFile.toPath()), StandardCharsets.UTF_8).contains(chosenBase));

		// Yes removes the row, leaves the other date, and takes the entry out of the file.
		answerDeleteConfirm(LabelUtil.bt_yes);
		assertEquals(1, table.getRowCount());
		assertEquals(other, table.getValueAt(0, 0));
		assertFalse(new String(Files.readAllBytes(xmlFile.toPath()), StandardCharsets.UTF_8).contains(chosenBase));
	}

	/** Add, fill the date and description as the calendar and the user do, Save. */
	private void addHoliday(FileHolidayPanel p, String date, String desc) throws Exception {
		onEdt(() -> button(p, "Add").doClick());
		// The fields are filled and Save pressed in one EDT task, after Add has put the screen in
		// add mode.
		onEdt(() -> {
			field(p, "txtholi_date").setText(date);
			field(p, "txtdesc").setText(desc);
			button(p, "Save").doClick();
		});
	}

	/** Delete on the selected row, then the confirmation's button labelled answer. */
	private void answerDeleteConfirm(String answer) throws Exception {
		// Delete is pressed later on the EDT because the confirmation is modal and would block a
		// caller that waits.
		answerDialog(() -> button(this.panel, "Delete").doClick(), answer);
	}

	private static void assertColumn(JTable table, String[] expected) {
		assertEquals(expected.length, table.getRowCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], table.getValueAt(i, 0), "row " + i);
		}
	}

	private static AbstractButton button(FileHolidayPanel p, String command) {
		// Buttons are matched by action command, not by label.
		AbstractButton b = MainWindowFixture.find(p, AbstractButton.class, x -> command.equals(x.getActionCommand()));
		assertNotNull(b, command);
		return b;
	}

	private static JTextField field(FileHolidayPanel p, String name) {
		return (JTextField) get(p, name);
	}

	private static JTable table(FileHolidayPanel p) {
		return (JTable) get(p, "table");
	}

	/**
	 * Reads a private field of the panel by reflection; a missing or unreadable field fails the
	 * test with an AssertionError.
	 */
	private static Object get(FileHolidayPanel p, String name) {
		try {
			Field f = FileHolidayPanel.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(p);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
