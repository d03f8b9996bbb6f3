/*
 * Builds a GuiCenter on the EDT without a database or password manager, gives it a connection
 * panel and a connection table, and inserts three TAFF rows out of order. It then reports a status
 * for one address that matches a stored zero-padded address and for one that matches none. Finally
 * it checks the sorted, renumbered rows, the status column and the returned messages.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.file.FileIOManager;
import server.file.INIFileManager;

/**
 * The TAFF connection list as GuiCenter keeps it: rows sorted by TAFF ID and renumbered, and a
 * terminal reporting with its plain address found by the padded address in the list.
 */
class TAFFConnectionTableTest {

	@TempDir
	Path dir;

	@AfterEach
	void tearDown() throws Exception {
		MainWindowFixture.disposeWindows();
	}

	@Test
	void connectionsSortedByTaffIdAndStatusFoundByAddress() throws Exception {
		FileIOManager fileIO = new FileIOManager();
		fileIO.setCurPath(dir.toString() + File.separator);
		fileIO.initialDirectory();
		fileIO.setUserCurrent("admin");
		INIFileManager ini = new INIFileManager(fileIO);
		// The arrays carry results out of the EDT lambda, which cannot assign local variables.
		String[] status = new String[2];
		JTable[] table = new JTable[1];
		SwingUtilities.invokeAndWait(() -> {
			GuiCenter guiCenter = new GuiCenter(fileIO, ini, null, null);
			guiCenter.setTaffConnection(new TAFFConnectionPanel(guiCenter));
			TAFFConnectionTablePanel connections = new TAFFConnectionTablePanel(guiCenter);
			guiCenter.setTaffConnectTable(connections);
			guiCenter.InsertObjConnectionTable(row("0003", "192.168.001.013"));
			guiCenter.InsertObjConnectionTable(row("0001", "192.168.001.005"));
			guiCenter.InsertObjConnectionTable(row("0002", "010.000.000.002"));
			status[0] = guiCenter.UpdateStatusConnectionTable("192.168.1.5", "1");
			status[1] = guiCenter.UpdateStatusConnectionTable("10.0.0.9", "1");
			table[0] = (JTable) ((javax.swing.JScrollPane) guiCenter.getTaffConnection().getPanelBodyTop()
					.getComponent(0)).getViewport().getView();
		});
		JTable t = table[0];
		assertEquals(3, t.getRowCount());
		for (int i = 0; i < 3; i++) {
			assertEquals((i + 1) + ".", t.getValueAt(i, 0));
			assertEquals("000" + (i + 1), t.getValueAt(i, 1));
		}
		assertEquals("", status[0]);
		assertEquals("1", t.getValueAt(0, 5));
		assertEquals("0", t.getValueAt(1, 5));
		assertEquals(" , Not Found in TAFF Connection List", status[1]);
	}

	private static Object[] row(String taffId, String ip) {
		// Columns: the number (left empty and renumbered by the table), TAFF ID, location,
		// description, padded address, status 0 and an empty last value.
		return new Object[] { "", taffId, "L1", "Door " + taffId, ip, "0", "" };
	}
}
