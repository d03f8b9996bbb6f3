// Replacement for the maker's UI library class utility.fieldUI.JFormattedTextFieldCustom, written from its callers in this program.
package utility.fieldUI;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * Formatted field (e.g. IP address mask); setNextFocus chains the fields for Enter and Tab.
 */
public class JFormattedTextFieldCustom extends JFormattedTextField {

	private static final long serialVersionUID = 1L;

	public JFormattedTextFieldCustom(MaskFormatter formatter) {
		super(formatter);
	}

	/**
	 * Enter (and Tab under CustomFocusManager) moves the focus to next.
	 */
	public void setNextFocus(JComponent next) {
		NextFocus.set(this, next);
	}
}
