/*
 * Builds a temporary data directory holding one time description record with the ID T1, then opens
 * the time description panel on the event thread. The test selects that record, presses Edit,
 * clears the ID and presses Save, then reads the XML file from disk to check that T1 is still
 * stored. Private panel fields are reached by reflection through get, and buttons are found by
 * their action command.
 */
package server.gui.data;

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

import server.data.TimeDescriptionDB;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.MainWindowFixture;
import server.util.LabelUtil;

/**
 * The time description file screen: a record needs a time ID both when adding and when editing.
 */
class FileTimeDescPanelTest {

	@TempDir
	Path dir;

	private FileIOManager fileIO;
	private FileTimeDescPanel panel;

	@BeforeEach
	void setUp() throws Exception {
		this.fileIO = new FileIOManager();
		this.fileIO.setCurPath(dir.toString() + File.separator);
		this.fileIO.initialDirectory();
		this.fileIO.setUserCurrent("admin");
		INIFileManager ini = new INIFileManager(this.fileIO);
		TimeDescriptionDB timeDesc = new TimeDescriptionDB(this.fileIO.getPathXML());
		String[] tags = timeDesc.getTagElement();
		Object[][] rec = new Object[tags.length][2];
		for (int i = 0; i < tags.length; i++) {
			rec[i][0] = tags[i];
			// Each tag is filled by its position: index 0 gets T1, index 1 gets office, and
			// indexes 2, 5, 8 and so on get 08001700, while the others get 1. A record with six
			// tags therefore reads T1, office, 08001700, 1, 1, 08001700.
			rec[i][1] = (i == 0) ? "T1" : (i == 1) ? "office" : (i % 3 == 2) ? "08001700" : "1";
		}
		assertTrue(timeDesc.addXMLDocument(rec));
		// invokeAndWait builds the Swing panel on the event thread and returns only once it
		// exists, so every test sees a finished panel; GuiCenter is given no SQLite manager.
		SwingUtilities.invokeAndWait(() -> this.panel = new FileTimeDescPanel(new GuiCenter(this.fileIO, ini, null, null)));
	}

	@AfterEach
	void tearDown() throws Exception {
		MainWindowFixture.disposeWindows();
	}

	@Test
	void editRejectsEmptyIdLikeAdd() throws Exception {
		onEdt(() -> {
			((JTable) get("table")).changeSelection(0, 0, false, false);
			button("Edit").doClick();
			((JTextField) get("txttimeid")).setText("");
		});
		// Save goes through answerDialog with the OK label; afterwards the file must still hold
		// T1, which shows that the edit with the empty ID was not written.
		answerDialog(() -> button("Save").doClick(), LabelUtil.bt_ok);
		String xml = new String(Files.readAllBytes(new File(this.fileIO.getPathXML() + LabelUtil.xml_timeDesc).toPath()),
				StandardCharsets.UTF_8);
		assertTrue(xml.contains("<time_id>T1</time_id>"), xml);
	}

	private AbstractButton button(String command) {
		AbstractButton b = MainWindowFixture.find(this.panel, AbstractButton.class, x -> command.equals(x.getActionCommand()));
		assertNotNull(b, command);
		return b;
	}

	private Object get(String name) {
		try {
			// The field is read by its declared name; a missing or renamed field becomes an
			// AssertionError, so the test fails with the cause instead of a later null.
			Field f = FileTimeDescPanel.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(this.panel);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
