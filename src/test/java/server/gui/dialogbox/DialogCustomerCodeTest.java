/*
 * Builds a DialogCustomerCode on the event thread with a Save listener that copies
 * getTxtCustomer(). It then types four characters into the dialog's private field through
 * reflection and clicks Save and then Cancel. The test checks that only three characters reached
 * the listener and that the dialog can no longer be displayed.
 */
package server.gui.dialogbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import server.gui.MainWindowFixture;

/**
 * The customer code dialog of the card writers: its field refuses a fourth character, Save
 * hands the code to the caller's listener and Cancel closes the dialog.
 */
class DialogCustomerCodeTest {

	@Test
	void codeLimitedToThreeCharactersAndPassedToSave() throws Exception {
		// Each one-element array lets the lambda, which runs on the event thread, hand a result
		// back to the test thread, because captured locals must be effectively final.
		String[] saved = new String[1];
		boolean[] shownAfterCancel = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			// The Save listener needs the dialog it belongs to, which does not exist yet while the
			// constructor runs, so the array receives the reference right after construction.
			DialogCustomerCode[] dlg = new DialogCustomerCode[1];
			dlg[0] = new DialogCustomerCode(null, "Insert Customer Code", e -> saved[0] = dlg[0].getTxtCustomer());
			try {
				Field f = DialogCustomerCode.class.getDeclaredField("txtCustomer");
				f.setAccessible(true);
				JTextField field = (JTextField) f.get(dlg[0]);
				// replaceSelection inserts each character at the caret as typing does, so a length
				// limit sees every insert; of "A1B2", "A1B" is expected to remain.
				for (char c : "A1B2".toCharArray()) {
					field.replaceSelection(String.valueOf(c));
				}
			} catch (ReflectiveOperationException ex) {
				throw new AssertionError(ex);
			}
			MainWindowFixture.find(dlg[0].getContentPane(), AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
			MainWindowFixture.find(dlg[0].getContentPane(), AbstractButton.class, b -> "Cancel".equals(b.getText())).doClick();
			// isDisplayable turns false once the dialog is disposed, while a dialog that is only
			// hidden stays displayable.
			shownAfterCancel[0] = dlg[0].isDisplayable();
		});
		assertEquals("A1B", saved[0]);
		assertFalse(shownAfterCancel[0]);
	}

}
