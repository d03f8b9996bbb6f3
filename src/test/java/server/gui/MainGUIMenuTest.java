package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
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
			collect(w.frame.getJMenuBar(), items);
			assertTrue(items.size() > 80, "menu items: " + items.size());

			List<String> nothing = new ArrayList<String>();
			List<String> failed = new ArrayList<String>();
			for (JMenuItem item : items) {
				String text = item.getText();
				SwingUtilities.invokeAndWait(() -> w.guiCenter.CloseGeneratePanel());
				JMenuBar barBefore = w.frame.getJMenuBar();
				Thread t = w.runOffEdt(text, item::doClick);
				boolean sawDialog = false;
				long end = System.currentTimeMillis() + 20000;
				// close what the item opens; keep going until the action and its dialogs are done
				while (System.currentTimeMillis() < end) {
					Thread.sleep(100);
					List<JDialog> open = MainWindowFixture.openDialogs();
					for (JDialog d : open) {
						sawDialog = true;
						MainWindowFixture.close(d);
					}
					if (!t.isAlive() && open.isEmpty()) {
						SwingUtilities.invokeAndWait(() -> { });
						Thread.sleep(200);
						if (MainWindowFixture.openDialogs().isEmpty()) {
							break;
						}
					}
				}
				assertFalse(t.isAlive(), text + " still running");
				for (Throwable e : w.errors) {
					failed.add(text + ": " + e + " at " + e.getStackTrace()[0]);
				}
				w.errors.clear();
				boolean bodyShown = w.guiCenter.getPanelBody().getComponentCount() > 0;
				if (!sawDialog && !bodyShown && w.frame.getJMenuBar() == barBefore) {
					nothing.add(text);
				}
			}
			assertEquals(new ArrayList<String>(), failed, "items that threw");
			assertEquals(new ArrayList<String>(), nothing, "items that opened nothing");
		}
	}

	private static void collect(Component c, List<JMenuItem> items) {
		if (c instanceof JMenu) {
			for (Component m : ((JMenu) c).getMenuComponents()) {
				collect(m, items);
			}
		} else if (c instanceof JMenuItem) {
			items.add((JMenuItem) c);
		} else if (c instanceof JMenuBar) {
			for (Component m : ((JMenuBar) c).getComponents()) {
				collect(m, items);
			}
		}
	}
}
