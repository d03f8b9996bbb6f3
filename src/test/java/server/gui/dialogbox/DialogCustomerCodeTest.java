package server.gui.dialogbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The customer code dialog of the card writers: its field refuses a fourth character, Save
 * hands the code to the caller's listener and Cancel closes the dialog.
 */
class DialogCustomerCodeTest {

	@Test
	void codeLimitedToThreeCharactersAndPassedToSave() throws Exception {
		String[] saved = new String[1];
		boolean[] shownAfterCancel = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			DialogCustomerCode[] dlg = new DialogCustomerCode[1];
			dlg[0] = new DialogCustomerCode(null, "Insert Customer Code", e -> saved[0] = dlg[0].getTxtCustomer());
			try {
				Field f = DialogCustomerCode.class.getDeclaredField("txtCustomer");
				f.setAccessible(true);
				JTextField field = (JTextField) f.get(dlg[0]);
				for (char c : "A1B2".toCharArray()) {
					field.replaceSelection(String.valueOf(c));
				}
			} catch (ReflectiveOperationException ex) {
				throw new AssertionError(ex);
			}
			button(dlg[0].getContentPane(), "Save").doClick();
			button(dlg[0].getContentPane(), "Cancel").doClick();
			shownAfterCancel[0] = dlg[0].isDisplayable();
		});
		assertEquals("A1B", saved[0]);
		assertFalse(shownAfterCancel[0]);
	}

	private static AbstractButton button(Container c, String text) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText())) {
				return (AbstractButton) comp;
			}
			if (comp instanceof Container) {
				AbstractButton b = button((Container) comp, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
