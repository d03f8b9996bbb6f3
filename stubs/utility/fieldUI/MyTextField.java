// Replacement for the maker's UI library class utility.fieldUI.MyTextField, written from its callers in this program.
package utility.fieldUI;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Entry field with the given border and font; setNextFocus chains the fields for Enter and Tab.
 */
public class MyTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public MyTextField(Border border, Font font) {
		super();
		setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 3, 0, 3)));
		setFont(font);
	}

	/**
	 * Enter (and Tab under CustomFocusManager) moves the focus to next.
	 */
	public void setNextFocus(JComponent next) {
		NextFocus.set(this, next);
	}
}
