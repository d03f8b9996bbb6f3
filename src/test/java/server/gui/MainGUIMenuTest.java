/*
 * Walks every leaf item of the main menu bar of a full main window, pressing each one off the EDT
 * and closing any dialogs it raises. An item passes when it raises no exception and either shows a
 * dialog, leaves components in the body panel or replaces the menu bar. All failures are gathered
 * and reported together in one assertion.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Every item of the main menu opens its screen (a panel in the body or a dialog) without an
 * exception.
 */
class MainGUIMenuTest {

	@TempDir
	Path dir;

	@Test
	void everyMenuItemOpensItsScreen() throws Exception {
		try (MainWindowFixture w = new MainWindowFixture(this.dir)) {
			List<JMenuItem> items = new ArrayList<JMenuItem>();
			for (JMenuItem item : MainWindowFixture.findAll(w.frame.getJMenuBar(), JMenuItem.class)) {
				if (!(item instanceof JMenu)) {
					items.add(item);
				}
			}
			// Guards against the search missing menus: more than 80 leaf items are expected.
			assertTrue(items.size() > 80, "menu items: " + items.size());

			List<String> problems = new ArrayList<String>();
			for (JMenuItem item : items) {
				String text = item.getText();
				SwingUtilities.invokeAndWait(() -> w.guiCenter.CloseGeneratePanel());
				JMenuBar barBefore = w.frame.getJMenuBar();
				boolean sawDialog = !w.runClosingDialogs(text, item::doClick).isEmpty();
				// Errors are recorded against this item and then cleared, so they are not charged
				// to the next one.
				for (Throwable e : w.errors) {
					problems.add(text + ": " + e + " at " + e.getStackTrace()[0]);
				}
				w.errors.clear();
				boolean bodyShown = w.guiCenter.getPanelBody().getComponentCount() > 0;
				if (!sawDialog && !bodyShown && w.frame.getJMenuBar() == barBefore) {
					problems.add(text + ": opened nothing");
				}
			}
			assertEquals(new ArrayList<String>(), problems);
		}
	}
}
