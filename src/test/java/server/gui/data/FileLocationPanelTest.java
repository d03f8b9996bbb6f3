/*
 * Drives the location file screen in a full main window. open() goes through the Open File menu
 * and the location button, click() presses a toolbar button by action command off the EDT and
 * returns the titles of the dialogs closed meanwhile, and fill() types values into the panel's
 * text fields in order. The tests check what LocationDB reads back from the XML folder and, after
 * an ID change, what TaffDB reports for the TAFF placed in that location.
 */
package server.gui.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.data.LocationDB;
import server.data.TaffDB;
import server.gui.MainWindowFixture;
import server.util.LabelUtil;

/**
 * File -> Open File -> Location File: rows saved to the location XML file, and the rules on
 * duplicate IDs, locations in use and ID changes.
 */
class FileLocationPanelTest {

	@TempDir
	Path dir;

	/** Opens the location file panel as the user does and returns it. */
	private static FileLocationPanel open(MainWindowFixture w) throws Exception {
		w.runClosingDialogs("open file", w.menuItem(LabelUtil.menuOpenFile)::doClick);
		JToggleButton bt = MainWindowFixture.find(w.guiCenter.getPanelBody(), JToggleButton.class,
				b -> LabelUtil.menuLocationFile.equals(b.getName()));
		assertNotNull(bt, "location file button");
		SwingUtilities.invokeAndWait(bt::doClick);
		FileLocationPanel panel = MainWindowFixture.find(w.guiCenter.getPanelBody(), FileLocationPanel.class,
				p -> true);
		assertNotNull(panel, "location panel");
		return panel;
	}

	/** Clicks the toolbar button with this action command; returns the titles of the dialogs shown. */
	private static List<String> click(MainWindowFixture w, FileLocationPanel panel, String cmd) throws Exception {
		JButton bt = MainWindowFixture.find(panel, JButton.class, b -> cmd.equals(b.getActionCommand()));
		return w.runClosingDialogs(cmd, bt::doClick);
	}

	private static void fill(FileLocationPanel panel, String... values) throws Exception {
		// Fields are filled in depth-first order (ID, description, path, standard path); passing
		// fewer values leaves the later fields as they are.
		List<JTextField> fields = MainWindowFixture.findAll(panel, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
		});
	}

	private List<String> column(Object[][] data, int col) {
		List<String> result = new java.util.ArrayList<String>();
		// No data yields an empty list; values are trimmed before comparing.
		for (Object[] row : data == null ? new Object[0][] : data) {
			result.add(row[col].toString().trim());
		}
		return result;
	}

	@Test
	void savedRowIsInTheFileAndShownOnReopen() throws Exception {
		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			FileLocationPanel panel = open(w);
			click(w, panel, "Add");
			fill(panel, "L01", "Head office", "C:\\TXT\\L01", "C:\\STD\\L01");
			// An empty list means Save showed no dialog at all.
			assertEquals(Collections.emptyList(), click(w, panel, "Save"));

			Object[][] data = new LocationDB(w.fileIO.getPathXML()).getData();
			assertEquals(1, data.length);
			assertEquals(Arrays.asList("L01", "Head office", "C:\\TXT\\L01", "C:\\STD\\L01"),
					Arrays.asList(data[0]).stream().map(v -> v.toString().trim()).toList());

			// The panel is opened again, and its table must show the saved row.
			JTable table = MainWindowFixture.find(open(w), JTable.class, t -> true);
			assertEquals(1, table.getRowCount());
			assertEquals("Head office", table.getValueAt(0, 1).toString().trim());
			w.assertNoErrors("location file");
		}
	}

	@Test
	void duplicateIdRefusedLocationInUseKeptAndIdChangeMovesItsTaff() throws Exception {
		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			String xml = w.fileIO.getPathXML();
			// Seeds location L01 and a TAFF 00001 placed in it, so L01 is both an ID already taken
			// and a location in use.
			new LocationDB(xml).addXMLDocument(new Object[][] { { "id", "L01" }, { "des", "Head office" },
					{ "path", " " }, { "path_std", " " } });
			new TaffDB(xml).addXMLDocument(new Object[][] { { "id", "L01" }, { "taffid", "00001" },
					{ "address", "127.0.0.1" }, { "des", "Door" }, { "serial", "S1" } });
			FileLocationPanel panel = open(w);

			click(w, panel, "Add");
			fill(panel, "L01", "Copy");
			// Adding L01 again shows the add error and leaves the file with the single L01.
			assertEquals(Arrays.asList(LabelUtil.dlg_err_add_data), click(w, panel, "Save"));
			click(w, panel, "Cancel");
			assertEquals(Arrays.asList("L01"), column(new LocationDB(xml).getData(), 0));

			// Delete is refused with the delete error while TAFF 00001 is in L01, and the row
			// stays.
			assertEquals(Arrays.asList(LabelUtil.dlg_err_delete_data), click(w, panel, "Delete"));
			assertEquals(Arrays.asList("L01"), column(new LocationDB(xml).getData(), 0));

			click(w, panel, "Edit");
			// Only the ID field is changed, to L02.
			fill(panel, "L02");
			assertEquals(Collections.emptyList(), click(w, panel, "Save"));
			assertEquals(Arrays.asList("L02"), column(new LocationDB(xml).getData(), 0));
			// The ID change carries over to the TAFF: 00001 now reports location L02.
			assertEquals("L02", new TaffDB(xml).getLocationID("00001").trim());
			w.assertNoErrors("location file");
		}
	}
}
