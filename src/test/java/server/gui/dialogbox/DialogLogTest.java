/*
 * Reads the fileName and filePattern of the RollingFile appender in the program's log4j2.xml. With
 * them it creates a current log, one rolled log dated a day older, and an unrelated text file in a
 * temporary program folder. It then opens View Log from the main window. The test checks that the
 * dialog's combo box lists exactly the two log names, current first, and that its text area shows
 * the current log.
 */
package server.gui.dialogbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import server.gui.MainWindowFixture;
import server.util.LabelUtil;

/**
 * Utility -> View Log shows the log files the program writes (as log4j2.xml names them), the
 * current one first.
 */
class DialogLogTest {

	/**
	 * JUnit creates a fresh folder for each test, and the main window fixture uses it as the
	 * program folder.
	 */
	@TempDir
	Path dir;

	@Test
	void viewLogListsTheProgramLogFiles() throws Exception {
		Element rolling;
		// item(0) takes the first RollingFile element, and its two attributes give the file names
		// to create.
		try (InputStream in = getClass().getResourceAsStream("/server/resource/log4j2.xml")) {
			rolling = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("RollingFile").item(0);
		}
		// log4j writes relative to the program folder, the folder FileIOManager.getCurPath() names
		Path current = this.dir.resolve(rolling.getAttribute("fileName"));
		// Replacing the %d{yyyy-MM-dd} and %i placeholders with a fixed date and index 1 gives a
		// concrete file name that matches the pattern.
		Path rolled = this.dir.resolve(rolling.getAttribute("filePattern").replace("%d{yyyy-MM-dd}", "2020-01-01")
				.replace("%i", "1"));
		Files.createDirectories(current.getParent());
		Files.write(rolled, "old line".getBytes(StandardCharsets.UTF_8));
		// Moving the rolled file 86400000 ms (one day) back gives the two logs clearly different
		// modification times.
		rolled.toFile().setLastModified(System.currentTimeMillis() - 86400000L);
		Files.write(current, "current line".getBytes(StandardCharsets.UTF_8));
		// This file sits beside the logs, and the exact list check below fails if it is offered.
		Files.write(current.resolveSibling("other.txt"), "not a log".getBytes(StandardCharsets.UTF_8));

		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			// The menu click runs on another thread, which leaves the test thread free to poll up
			// to 10000 ms for a DialogLog window.
			Thread t = w.runOffEdt("view log", w.menuItem(LabelUtil.menuViewLog)::doClick);
			JDialog dlg = MainWindowFixture.waitDialog(d -> d instanceof DialogLog, 10000);
			assertNotNull(dlg, "log viewer");

			JComboBox<?> files = MainWindowFixture.find(dlg.getContentPane(), JComboBox.class, c -> true);
			List<Object> names = new ArrayList<Object>();
			for (int i = 0; i < files.getItemCount(); i++) {
				names.add(files.getItemAt(i));
			}
			// The comparison is exact and ordered, so an extra entry or the rolled file listed
			// first fails it.
			assertEquals(Arrays.asList(current.getFileName().toString(), rolled.getFileName().toString()), names);
			JTextArea text = MainWindowFixture.find(dlg.getContentPane(), JTextArea.class, c -> true);
			assertTrue(text.getText().contains("current line"), text.getText());

			// Closing the dialog lets the click thread return; join waits up to 5 s before
			// assertNoErrors checks that nothing failed under "view log".
			MainWindowFixture.close(dlg);
			t.join(5000);
			w.assertNoErrors("view log");
		}
	}
}
