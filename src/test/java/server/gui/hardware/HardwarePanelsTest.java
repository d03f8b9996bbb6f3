/*
 * Drives the hardware tool panels end to end against a TerminalFixture in a temporary directory,
 * which usually starts a terminal with ID 0001. Most tests open a panel by command code through
 * GuiCenter.CallSelectTAFFPanel, tick TAFF 0001 and press the panel's named button. They then wait
 * for the reply in the result table, polling with TerminalFixture.waitCell or waitFor from the
 * test thread. All Swing work goes through invokeAndWait, or through invokeLater where a dialog
 * would block. Other tests reach into dialogs and forms by reflection to check card writing,
 * saving the customer code, finger enrollment, video deletion, and the configuration form's block
 * ID and duty time checks.
 */
package server.gui.hardware;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import golfz.mj.server.mu65.MU65Protocol;

import server.TerminalFixture;
import server.gui.ResultCommand;
import server.gui.SelectLocationTable;
import server.gui.SelectTAFFTable;
import server.gui.dialogbox.DialogCustomerCode;
import server.gui.dialogbox.DialogEnrollFinger;
import server.gui.dialogbox.DialogWriteGeneralCard;
import server.obj.FormatFileID;
import server.util.LabelUtil;

/**
 * The hardware panels as the Tools menu opens them (GuiCenter.CallSelectTAFFPanel), with
 * a TAFF ticked in the selector and the panel's button pressed, against the stand-in terminal.
 */
class HardwarePanelsTest {

	/** Presses the panel's command button and returns the result table that replaces the form. */
	private static JTable press(TerminalFixture p, Class<? extends JPanel> type, String button) throws Exception {
		// The one-element array lets the event-thread lambda hand the table back to the test
		// thread, because captured locals must be effectively final.
		JTable[] table = new JTable[1];
		SwingUtilities.invokeAndWait(() -> {
			// Only the first panel of the type is used; get(0) throws if that panel is not open,
			// which fails the test.
			JPanel panel = TerminalFixture.findAll(p.guiCenter.getPanelBody(), type).get(0);
			for (AbstractButton b : TerminalFixture.findAll(panel, AbstractButton.class)) {
				// Buttons are matched by component name against the LabelUtil label the caller
				// passes, and every match is clicked.
				if (button.equals(b.getName())) {
					b.doClick();
				}
			}
			// The table is looked up after the click and in the same task, so the one found is the
			// table the click put in place.
			table[0] = TerminalFixture.findAll(TerminalFixture.findAll(panel, ResultCommand.class).get(0), JTable.class).get(0);
		});
		return table[0];
	}

	/** The result table the panel shows. */
	private static JTable shown(TerminalFixture p, Class<? extends JPanel> type) throws Exception {
		JTable[] table = new JTable[1];
		SwingUtilities.invokeAndWait(() -> {
			JPanel panel = TerminalFixture.findAll(p.guiCenter.getPanelBody(), type).get(0);
			table[0] = TerminalFixture.findAll(TerminalFixture.findAll(panel, ResultCommand.class).get(0), JTable.class).get(0);
		});
		return table[0];
	}

	/** Opens the command's panel from the Tools menu path with TAFF 0001 ticked. */
	private static void open(TerminalFixture p, String cmd) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			p.guiCenter.CallSelectTAFFPanel(cmd);
			// The tick runs in the same task as the open, so it lands on the selector that
			// CallSelectTAFFPanel just built.
			tick0001(p);
		});
	}

	/** Ticks TAFF 0001 alone in the TAFF selector last built. */
	private static void tick0001(TerminalFixture p) {
		try {
			SelectTAFFTable select = TerminalFixture.field(p.guiCenter, "taffTablePanel");
			JTable taffs = select.getTableTAFF();
			for (int r = 0; r < taffs.getRowCount(); r++) {
				// Column 0 is the tick and column 1 the TAFF text. Every row is written, so rows
				// for other TAFFs are unticked rather than left as they were.
				taffs.setValueAt(taffs.getValueAt(r, 1).toString().startsWith("0001"), r, 0);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void setDateTimeThenGetDateTimeShowsTheTerminalClock(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			open(p, "70");
			SwingUtilities.invokeAndWait(() -> {
				try {
					SetDateTimePanel form = TerminalFixture.findAll(p.guiCenter.getPanelBody(), SetDateTimePanel.class).get(0);
					TerminalFixture.<JCheckBox>field(form, "chkManual").doClick();
					String[] names = { "txtDD", "txtMM", "txtYYYY", "txtHH", "txtMN", "txtSS" };
					String[] values = { "01", "02", "2030", "10", "11", "12" };
					for (int i = 0; i < names.length; i++) {
						TerminalFixture.<JTextField>field(form, names[i]).setText(values[i]);
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
			// This is asserted before pressing, so a failed tick shows up as its own failure
			// instead of as an empty result table.
			assertTrue(p.guiCenter.CheckSelectTAFF(), "TAFF 0001 ticked");

			JTable set = press(p, SetDateTimePanel.class, LabelUtil.menuSetDateTime);
			// Row 0, column 3 is polled for 1 for up to ten seconds; the value waitCell hands back
			// is what gets compared.
			assertEquals(1, TerminalFixture.waitCell(set, 0, 3, 1, 10000), "set date/time accepted");

			// a get panel sends its command to the ticked TAFFs as it opens
			open(p, "71");
			JTable get = shown(p, GetDateTimePanel.class);
			assertEquals(1, TerminalFixture.waitCell(get, 0, 3, 1, 10000), "get date/time answered");
			// The seconds are left out because the terminal clock has run on since it was set to
			// 12 seconds. The two spaces between the date and the time are part of the shown text.
			assertTrue(get.getValueAt(0, 4).toString().startsWith("01/02/2030  10:11:"), get.getValueAt(0, 4).toString());
		}
	}

	@Test
	void setReaderIDListsTheTickedTAFFs(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			// opened from another Tools command, whose TAFF selector stays
			SwingUtilities.invokeAndWait(() -> {
				// Opening one command and then another checks that the selector built for the
				// first is kept. No terminal is started because only the reader list is inspected.
				p.guiCenter.CallSelectTAFFPanel("70");
				p.guiCenter.CallSelectTAFFPanel("72");
			});
			SelectTAFFTable select = TerminalFixture.field(p.guiCenter, "taffTablePanel");
			SelectLocationTable locations = TerminalFixture.field(p.guiCenter, "locationTablePanel");
			javax.swing.table.DefaultTableModel reader = p.guiCenter.getReaderTableModel();
			assertEquals(0, reader.getRowCount(), "nothing ticked at open");

			// A tick change updates the reader table model within the same event-thread task, so
			// the rows can be read as soon as invokeAndWait returns.
			SwingUtilities.invokeAndWait(() -> select.getTableTAFF().setValueAt(true, 0, 0));
			// The data vector prints as nested lists, one per row, each holding the TAFF number,
			// the IP padded to three digits per part, and the location name.
			assertEquals("[[0001, 127.000.000.001, Front door]]", String.valueOf(reader.getDataVector()));
			// Select all on the location table brings in the second TAFF, giving two rows;
			// unticking 0001 next leaves only 0002.
			SwingUtilities.invokeAndWait(() -> locations.getChkSelectAll().doClick());
			assertEquals(2, reader.getRowCount(), "select all");
			SwingUtilities.invokeAndWait(() -> select.getTableTAFF().setValueAt(false, 0, 0));
			assertEquals("[[0002, 127.000.000.002, Back door]]", String.valueOf(reader.getDataVector()));

			// With only 0002 in the reader list, pressing the button gives exactly one result row.
			assertEquals(1, press(p, SetReaderIDPanel.class, LabelUtil.menuSetReaderID).getRowCount(), "sent to the ticked TAFF");
		}
	}

	@Test
	void deletePictureAndClearCardSendOnlyWhenTheirButtonIsPressed(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			open(p, "620");
			// opened again from the menu with TAFF 0001 still ticked and connected
			SwingUtilities.invokeAndWait(() -> p.guiCenter.CallSelectTAFFPanel("620"));
			assertEquals(0, shown(p, DeletePicturePanel.class).getRowCount(), "nothing sent as Delete Picture opens");
			// Pressing the named button does send, and the reply is awaited as 1 in column 3.
			assertEquals(1, TerminalFixture.waitCell(press(p, DeletePicturePanel.class, LabelUtil.menuDelPicture), 0, 3, 1, 10000), "picture deleted");
			// A second command opened the same way must also show an empty result table.
			SwingUtilities.invokeAndWait(() -> p.guiCenter.CallSelectTAFFPanel("260"));
			assertEquals(0, shown(p, ClearCardPanel.class).getRowCount(), "nothing sent as Clear Card opens");
		}
	}

	@Test
	void cardWrittenForAnEmployeeReadsBackItsType(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			// the customer code the card writers take from the TAFF configuration file
			Files.writeString(dir.resolve("MURD67.CFG"), " ".repeat(135) + "ABC");
			// as Employee File's Write builds it, Issue as typed
			FormatFileID emp = new FormatFileID();
			emp.setIdCard("1234");
			emp.setIdName("Ann Lee");
			emp.setIssue("1");
			emp.setUseFinger("0");
			// Each size is written and then read back through the card type panel, whose text in
			// column 4 must end with that size.
			for (String size : new String[] { "4K", "1K" }) {
				DialogWriteGeneralCard[] dlg = new DialogWriteGeneralCard[1];
				SwingUtilities.invokeAndWait(() -> {
					dlg[0] = new DialogWriteGeneralCard(p.guiCenter, p.fileIO, "26", emp);
					tick0001(p);
					try {
						// The size radio button is reached by the field name ra plus the size,
						// that is ra4K or ra1K.
						TerminalFixture.<JRadioButton>field(dlg[0], "ra" + size).setSelected(true);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					for (AbstractButton b : TerminalFixture.findAll(dlg[0].getContentPane(), AbstractButton.class)) {
						if ("Write".equals(b.getActionCommand())) {
							b.doClick();
						}
					}
				});
				// writeCard is the thread the Write click starts, and it is null if nothing was
				// sent. Joining it lets the write finish before the type is read.
				Thread write = TerminalFixture.field(dlg[0], "writeCard");
				assertNotNull(write, size + " write sent");
				write.join(10000);

				open(p, "29");
				JTable type = press(p, ReadCardTypePanel.class, LabelUtil.menuCardReadType);
				TerminalFixture.waitCell(type, 0, 3, 1, 10000);
				// Column 4 of row 0 carries the card type text once column 3 reads 1.
				assertEquals("General Card " + size, type.getValueAt(0, 4));
			}

			// the header is read off the event thread: the window is not held while the reply is awaited
			open(p, "27");
			JTextField[] id = new JTextField[1];
			SwingUtilities.invokeAndWait(() -> {
				ReadCardHeaderPanel panel = TerminalFixture.findAll(p.guiCenter.getPanelBody(), ReadCardHeaderPanel.class).get(0);
				try {
					id[0] = TerminalFixture.field(panel, "txtID");
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				for (AbstractButton b : TerminalFixture.findAll(panel, AbstractButton.class)) {
					if (LabelUtil.menuCardReadHead.equals(b.getName())) {
						b.doClick();
					}
				}
				// The field must still be empty here; that only holds if the reply is handled off
				// the event thread.
				assertEquals("", id[0].getText(), "read still waiting when the click returns");
			});
			// This is polled from the test thread until the card ID 1234 written earlier appears.
			assertTrue(TerminalFixture.waitFor(() -> id[0].getText().equals("1234"), 10000), "header shown: " + id[0].getText());
		}
	}

	@Test
	void customerCodeSetFromTheCardWriterKeepsTheConfigurationFile(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			Path cfg = dir.resolve("MURD67.CFG");
			FormatFileID emp = new FormatFileID();
			emp.setIdCard("1234");
			emp.setIssue("01");
			emp.setUseFinger("0");
			// the terminal's configuration without a customer code, then no file at all
			Files.writeString(cfg, "X".repeat(135) + "   " + "Y".repeat(212));
			// The first pass saves over the existing file and then deletes it, so the second pass
			// saves with no file at all.
			for (boolean haveFile : new boolean[] { true, false }) {
				DialogWriteGeneralCard[] dlg = new DialogWriteGeneralCard[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						dlg[0] = new DialogWriteGeneralCard(p.guiCenter, p.fileIO, "26", emp);
						tick0001(p);
						// the code typed in the dialog that Yes on "Configuration file not found" opens
						DialogCustomerCode code = new DialogCustomerCode(null, "Insert Customer Code", null);
						TerminalFixture.<JTextField>field(code, "txtCustomer").setText("XYZ");
						java.lang.reflect.Field f = DialogWriteGeneralCard.class.getDeclaredField("dlgCustomer");
						f.setAccessible(true);
						f.set(dlg[0], code);
						// SaveConfigFile is a private inner class whose constructor takes the
						// outer dialog and the has-file flag. Its actionPerformed is called
						// directly with a null event.
						java.lang.reflect.Constructor<?> save = Class.forName(DialogWriteGeneralCard.class.getName() + "$SaveConfigFile")
								.getDeclaredConstructor(DialogWriteGeneralCard.class, boolean.class);
						save.setAccessible(true);
						((java.awt.event.ActionListener) save.newInstance(dlg[0], haveFile)).actionPerformed(null);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				});
				// The writeCard thread is joined so that everything started by the save has ended
				// before the file is read.
				TerminalFixture.<Thread>field(dlg[0], "writeCard").join(10000);
				byte[] saved = Files.readAllBytes(cfg);
				if (haveFile) {
					// ISO-8859-1 maps each byte to one char, so this string compare checks every
					// byte at its position.
					assertEquals("X".repeat(135) + "XYZ" + "Y".repeat(212), new String(saved, StandardCharsets.ISO_8859_1));
					Files.delete(cfg);
				} else {
					// With no file present, a new 350-byte file is written with XYZ at offset 135.
					assertEquals(350, saved.length, "the layout the TAFF configuration reads");
					assertEquals("XYZ", new String(saved, 135, 3, StandardCharsets.ISO_8859_1));
				}
			}
		}
	}

	@Test
	void enrollReplyNotOfTheTemplateSizeKeepsTheStoredTemplate(@TempDir Path dir) throws Exception {
		// The test opens its own socket to the fixture's port and acts as the terminal, so it can
		// choose the reply's size.
		try (TerminalFixture p = new TerminalFixture(dir);
				java.net.Socket taff = new java.net.Socket("127.0.0.1", p.port)) {
			// the employee's template file as an earlier enroll left it (SecuGen, the INI default)
			Path tpl = Path.of(p.fileIO.getPathTPL(), "1234.DAT");
			// Whatever these bytes mean, the final assertArrayEquals compares the file against
			// them exactly, so any rewrite of the template shows.
			byte[] stored = ("1234" + " ".repeat(12) + "17" + "A".repeat(817) + "*".repeat(819) + "20240101080000")
					.getBytes(StandardCharsets.ISO_8859_1);
			Files.write(tpl, stored);
			// a terminal that answers the SecuGen enroll with a scan of the Suprema size, 385 bytes instead of 818
			taff.getOutputStream().write(MU65Protocol.buildFrame(MU65Protocol.TYPE_HELLO, "00", "0001,CRU-77".getBytes(StandardCharsets.ISO_8859_1)));
			assertTrue(TerminalFixture.waitFor(() -> p.servM.getSsMU().isInClientThreadList("127.0.0.1"), 10000), "terminal connected");
			DialogEnrollFinger[] dlg = new DialogEnrollFinger[1];
			SwingUtilities.invokeAndWait(() -> {
				dlg[0] = new DialogEnrollFinger(p.guiCenter, p.fileIO, "41", "1234");
				tick0001(p);
				try {
					// indexR picks the finger; Enroll is then found by its action command and
					// clicked in the same task.
					TerminalFixture.<JRadioButton>field(dlg[0], "indexR").doClick();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				for (AbstractButton b : TerminalFixture.findAll(dlg[0].getContentPane(), AbstractButton.class)) {
					if ("Enroll".equals(b.getActionCommand())) {
						b.doClick();
					}
				}
			});
			// The command the server sends is read straight off the socket, and its code must be
			// the one the dialog was given.
			MU65Protocol.Frame cmd = MU65Protocol.readFrame(taff.getInputStream());
			assertEquals("41", cmd.getCode());
			byte[] scan = new byte[385];
			// The scan is filled with the digit 1 so it has content; only its length matters to
			// the outcome.
			Arrays.fill(scan, (byte) '1');
			taff.getOutputStream().write(MU65Protocol.buildFrame(MU65Protocol.TYPE_RESPONSE, "41", scan));
			// Joining the enroll thread lets the dialog finish handling the reply before the file
			// and the label are checked.
			TerminalFixture.<Thread>field(dlg[0], "enroll").join(10000);

			assertArrayEquals(stored, Files.readAllBytes(tpl), "stored template kept");
			JPanel intro = TerminalFixture.field(dlg[0], "introPanel");
			assertEquals("Enroll Finger Fail", TerminalFixture.findAll(intro, JLabel.class).get(0).getText());
		}
	}

	@Test
	void deleteVideoRemovesOnlyTheChosenVideo(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			p.startTerminal("0001");
			open(p, "64");
			// Each name's ISO-8859-1 bytes are passed to CallResultCommandPanel, and each upload
			// must show 1 in column 3 before the next one starts.
			for (String video : new String[] { "a.mp4", "b.mp4" }) {
				JPanel[] rc = new JPanel[1];
				SwingUtilities.invokeAndWait(() -> rc[0] = p.guiCenter.CallResultCommandPanel(p.guiCenter, p.fileIO, "64",
						video.getBytes(StandardCharsets.ISO_8859_1)));
				JTable up = TerminalFixture.findAll(rc[0], JTable.class).get(0);
				assertEquals(1, TerminalFixture.waitCell(up, 0, 3, 1, 10000), "video " + video + " on the terminal");
			}

			// listed twice: the second list replaces the first
			String ref = "127.000.000.001";
			JTable list = null;
			for (int i = 0; i < 2; i++) {
				open(p, "12");
				JTable shown = shown(p, DeleteVideoPanel.class);
				assertTrue(TerminalFixture.waitFor(() -> String.valueOf(shown.getValueAt(0, 3)).startsWith(ref + ","), 10000),
						String.valueOf(shown.getValueAt(0, 3)));
				list = shown;
			}
			// The names are separated by CRLF and trim drops the trailing break, so the file holds
			// the two names once each after two listings.
			assertEquals("a.mp4\r\nb.mp4", readList(p, ref), "ListVideo.txt holds the last list only");

			// the link of the result row opens the list of that terminal
			JTable last = list;
			// GenerateCommandDownload, given the last list table, rebuilds the panel with one
			// radio button per video in the file.
			SwingUtilities.invokeAndWait(() -> p.guiCenter.GenerateCommandDownload("12", ref, last));
			DeleteVideoPanel panel = TerminalFixture.findAll(p.guiCenter.getPanelBody(), DeleteVideoPanel.class).get(0);
			JRadioButton[] radios = TerminalFixture.field(panel, "radioButton");
			assertEquals(2, radios.length, "both videos listed");
			SwingUtilities.invokeAndWait(() -> radios[0].setSelected(true));
			// The click is queued with invokeLater, so the test thread stays free to find the
			// confirmation dialog while the click waits on it.
			SwingUtilities.invokeLater(() -> {
				for (AbstractButton b : TerminalFixture.findAll(panel, AbstractButton.class)) {
					if (LabelUtil.menuDelVideo.equals(b.getName())) {
						b.doClick();
					}
				}
			});
			JDialog[] confirm = new JDialog[1];
			assertTrue(TerminalFixture.waitFor(() -> (confirm[0] = openDialog()) != null, 10000), "delete confirmation");
			SwingUtilities.invokeAndWait(() -> TerminalFixture.findAll(confirm[0].getContentPane(), AbstractButton.class)
					.stream().filter(b -> LabelUtil.bt_yes.equals(b.getText())).findFirst().get().doClick());

			// The result table is found under the panel's ResultCommand after the Yes, and its
			// reply is awaited in column 3.
			JTable del = TerminalFixture.findAll(TerminalFixture.findAll(panel, server.gui.ResultCommand.class).get(0), JTable.class).get(0);
			assertEquals(1, TerminalFixture.waitCell(del, 0, 3, 1, 10000), "delete answered");
			// The list file is polled until only b.mp4 is left, which shows that the first radio
			// button chose a.mp4.
			assertTrue(TerminalFixture.waitFor(() -> readList(p, ref).equals("b.mp4"), 5000),
					"the list keeps the other video: [" + readList(p, ref) + "]");
		}
	}

	@Test
	void configurationKeepsABlockIDBelowTen(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			String ref = "127.000.000.001";
			Path cfg = Path.of(p.fileIO.getPathDATA(), ref, "MURD67.CFG");
			byte[][] out = new byte[1][];
			Object[] shown = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					// GenerateDataRequest is private; it turns the form's fields into the bytes
					// the form sends.
					java.lang.reflect.Method gen = TAFFConfigurationPanel.class.getDeclaredMethod("GenerateDataRequest");
					gen.setAccessible(true);
					// the terminal's file with block ID 5 (byte 335), as shown and sent back by the form
					byte[] data = (byte[]) gen.invoke(new TAFFConfigurationPanel(p.guiCenter, p.fileIO, "30", ref));
					// The byte holds the number 5, not the character 5; the first form, built with
					// no file, supplies the rest of the data.
					data[335] = 5;
					Files.createDirectories(cfg.getParent());
					Files.write(cfg, data);
					// A second form reads that file back; its combo must show 05 and its
					// regenerated data must again hold 5 at byte 335.
					TAFFConfigurationPanel form = new TAFFConfigurationPanel(p.guiCenter, p.fileIO, "30", ref);
					shown[0] = TerminalFixture.<javax.swing.JComboBox<?>>field(form, "blockID").getSelectedItem();
					out[0] = (byte[]) gen.invoke(form);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			assertEquals("05", shown[0], "block ID shown");
			assertEquals(5, out[0][335], "block ID sent back");
		}
	}

	@Test
	void configurationRefusesOverlappingTimesOfADutyKey(@TempDir Path dir) throws Exception {
		try (TerminalFixture p = new TerminalFixture(dir)) {
			TAFFConfigurationPanel[] form = new TAFFConfigurationPanel[1];
			javax.swing.JTextField[][] duty = new javax.swing.JTextField[1][];
			SwingUtilities.invokeAndWait(() -> {
				form[0] = new TAFFConfigurationPanel(p.guiCenter, p.fileIO, "30", "127.000.000.001");
				try {
					duty[0] = TerminalFixture.field(form[0], "txtArrCouse");
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				// key F1: 08:00-10:00 then 09:00-11:00; key F2, on its own: 07:00-07:30
				String[] times = { "08", "00", "10", "00", "09", "00", "11", "00" };
				for (int i = 0; i < times.length; i++) {
					duty[0][1 + i].setText(times[i]);
				}
				String[] f2 = { "07", "00", "07", "30" };
				for (int i = 0; i < f2.length; i++) {
					// F2's fields start at index 22 and hold a single range, 07:00 to 07:30, which
					// overlaps nothing.
					duty[0][22 + i].setText(f2[i]);
				}
			});
			java.lang.reflect.Method validate = TAFFConfigurationPanel.class.getDeclaredMethod("ValidateForm", String.class);
			validate.setAccessible(true);
			Boolean[] valid = new Boolean[1];
			// ValidateForm is called with invokeLater so the test thread can wait for either a
			// warning dialog or a result, whichever comes first.
			SwingUtilities.invokeLater(() -> {
				try {
					valid[0] = (Boolean) validate.invoke(form[0], "Save");
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
			JDialog[] warning = new JDialog[1];
			assertTrue(TerminalFixture.waitFor(() -> (warning[0] = openDialog()) != null || valid[0] != null, 10000));
			assertNotNull(warning[0], "overlap warned");
			// Closing the warning lets ValidateForm return, and its result must be false.
			SwingUtilities.invokeAndWait(() -> warning[0].dispose());
			assertTrue(TerminalFixture.waitFor(() -> valid[0] != null, 5000));
			assertEquals(false, valid[0], "overlapping ranges refused");

			SwingUtilities.invokeAndWait(() -> {
				// With the second range starting at 10:30, after the first range ends at 10:00, no
				// warning is expected, so the check runs inside invokeAndWait.
				duty[0][5].setText("10");
				duty[0][6].setText("30");
				try {
					valid[0] = (Boolean) validate.invoke(form[0], "Save");
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
			assertEquals(true, valid[0], "ranges in order taken, whatever the other keys hold");
		}
	}

	private static JDialog openDialog() {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			// This returns the first showing JDialog in the order getWindows gives, or null if
			// none is showing.
			if (w instanceof JDialog && w.isShowing()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static String readList(TerminalFixture p, String ref) {
		try {
			// The text is trimmed so a trailing line break does not affect the compare, and a
			// missing file reads as empty.
			return Files.readString(Path.of(p.fileIO.getPathDATA(), ref, "ListVideo.txt")).trim();
		} catch (java.io.IOException e) {
			return "";
		}
	}
}
