/*
 * Seeds three time descriptions, T1 to T3, and opens the time zone panel, then adds, edits and
 * deletes zone records through its buttons. The tests check that each table row and the Sunday
 * time ID shown for it stay paired, and that an edit to an empty or out-of-range ID is refused.
 * Each test first adds zones with addZone and presses Cancel before selecting rows. Results are
 * read either from the table and the first day combo or from the zone XML file on disk. Private
 * panel fields are reached by reflection through get.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.data.TimeDescriptionDB;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.MainWindowFixture;
import server.util.LabelUtil;

/**
 * The time zone file screen: the table shows ID and description, the day tabs show the time IDs
 * of the selected record; the ID is 01-20 both when adding and when editing.
 */
class FileTimeZonePanelTest {

	@TempDir
	Path dir;

	private GuiCenter guiCenter;
	private FileIOManager fileIO;
	private FileTimeZonePanel panel;

	@BeforeEach
	void setUp() throws Exception {
		this.fileIO = new FileIOManager();
		this.fileIO.setCurPath(dir.toString() + File.separator);
		this.fileIO.initialDirectory();
		this.fileIO.setUserCurrent("admin");
		INIFileManager ini = new INIFileManager(this.fileIO);
		// three time descriptions T1-T3 to choose from in the day combos
		TimeDescriptionDB timeDesc = new TimeDescriptionDB(this.fileIO.getPathXML());
		String[] tags = timeDesc.getTagElement();
		for (String id : new String[] { "T1", "T2", "T3" }) {
			Object[][] rec = new Object[tags.length][2];
			for (int i = 0; i < tags.length; i++) {
				rec[i][0] = tags[i];
				// This uses the same positional fill as the description test, but with the loop's
				// ID and desc plus that ID. For T2 that gives T2, desc T2, 08001700, 1, 1,
				// 08001700 across six tags.
				rec[i][1] = (i == 0) ? id : (i == 1) ? "desc " + id : (i % 3 == 2) ? "08001700" : "1";
			}
			assertTrue(timeDesc.addXMLDocument(rec));
		}
		SwingUtilities.invokeAndWait(() -> {
			// Both are Swing objects, so they are made together on the event thread, and
			// invokeAndWait returns only after the panel is ready.
			this.guiCenter = new GuiCenter(this.fileIO, ini, null, null);
			this.panel = new FileTimeZonePanel(this.guiCenter);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		MainWindowFixture.disposeWindows();
	}

	@Test
	void rowsAfterADeletedOneShowTheirOwnTimeIds() throws Exception {
		addZone("05", "five", "T1");
		addZone("10", "ten", "T2");
		addZone("15", "fifteen", "T3");
		// Cancel is pressed after the adds and before any row is selected, the same order the
		// other tests keep.
		onEdt(() -> button("Cancel").doClick());
		onEdt(() -> table().changeSelection(0, 0, false, false));
		// Row 0 holds zone 05; the delete is confirmed with Yes. The two rows left must read 10
		// with T2 and 15 with T3, so each time ID moved up together with its row.
		answerDialog(() -> button("Delete").doClick(), LabelUtil.bt_yes);
		assertSundayTimeIds(new String[] { "10", "15" }, new String[] { "T2", "T3" });
	}

	@Test
	void editToOneDigitIdKeepsRowsAndTimeIdsInStep() throws Exception {
		addZone("05", "five", "T1");
		addZone("10", "ten", "T2");
		onEdt(() -> {
			button("Cancel").doClick();
			table().changeSelection(0, 0, false, false);
			button("Edit").doClick();
			// A one-digit 3 is typed, and the expected rows read 03 then 10, still with T1 and T2.
			// So the ID is padded to two digits and the row order and time IDs stay in step.
			field("txttimezone_id").setText("3");
			button("Save").doClick();
		});
		assertSundayTimeIds(new String[] { "03", "10" }, new String[] { "T1", "T2" });
	}

	@Test
	void editRejectsEmptyAndOutOfRangeIdLikeAdd() throws Exception {
		addZone("05", "five", "T1");
		onEdt(() -> button("Cancel").doClick());
		File xmlFile = new File(this.fileIO.getPathXML() + LabelUtil.xml_timeZone);
		// Two bad IDs, empty and 21, are each tried on the same record; after each attempt the
		// file must still hold zone 05.
		for (String id : new String[] { "", "21" }) {
			onEdt(() -> {
				table().changeSelection(0, 0, false, false);
				button("Edit").doClick();
				field("txttimezone_id").setText(id);
			});
			// The dialog Save raises is answered with OK, then Cancel drops the edit before the
			// file is read back.
			answerDialog(() -> button("Save").doClick(), LabelUtil.bt_ok);
			onEdt(() -> button("Cancel").doClick());
			String xml = new String(Files.readAllBytes(xmlFile.toPath()), StandardCharsets.UTF_8);
			assertTrue(xml.contains("<zone_id>05</zone_id>"), "ID '" + id + "': " + xml);
		}
	}

	/** Add, fill ID, description and the Sunday time ID, Save. */
	private void addZone(String id, String desc, String sundayTimeId) throws Exception {
		onEdt(() -> {
			button("Add").doClick();
			field("txttimezone_id").setText(id);
			field("txtdesc").setText(desc);
			// Combo 0 is the Sunday one, which is also the combo assertSundayTimeIds reads; the
			// item is chosen by its ID string.
			combos()[0].setSelectedItem(sundayTimeId);
			button("Save").doClick();
		});
	}

	private void assertSundayTimeIds(String[] ids, String[] timeIds) throws Exception {
		JTable table = table();
		// The row count is checked first, so a missing or extra row fails before the per-row loop
		// runs.
		assertEquals(ids.length, table.getRowCount());
		for (int i = 0; i < ids.length; i++) {
			// The loop index is copied to a final local because the lambda below may only capture
			// effectively final variables.
			int row = i;
			// A two-slot array carries both values out of the event-thread task. Selecting the row
			// first makes the combos show that row's record.
			String[] shown = new String[2];
			onEdt(() -> {
				table.changeSelection(row, 0, false, false);
				shown[0] = (String) table.getValueAt(row, 0);
				shown[1] = combos()[0].getSelectedItem().toString();
			});
			assertEquals(ids[i], shown[0], "row " + i);
			assertEquals(timeIds[i], shown[1], "Sunday time ID of " + ids[i]);
		}
	}

	private AbstractButton button(String command) {
		AbstractButton b = MainWindowFixture.find(this.panel, AbstractButton.class, x -> command.equals(x.getActionCommand()));
		assertNotNull(b, command);
		return b;
	}

	private JTable table() {
		return (JTable) get("table");
	}

	private JTextField field(String name) {
		return (JTextField) get(name);
	}

	private JComboBox<?>[] combos() {
		// timeidBox holds an array of combos, one per day tab, and index 0 is the one the tests
		// use.
		return (JComboBox<?>[]) get("timeidBox");
	}

	private Object get(String name) {
		try {
			Field f = FileTimeZonePanel.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(this.panel);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
