// Replacement for the maker's UI library class utility.fieldUI.MyPasswordField, written from its callers in this program.
package utility.fieldUI;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

/**
 * Password field with the given border (and font); setNextFocus chains the fields for Enter and
 * Tab.
 */
public class MyPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	public MyPasswordField(Border border) {
		super();
		setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 3, 0, 3)));
	}

	public MyPasswordField(Border border, Font font) {
		this(border);
		setFont(font);
	}

	/**
	 * Enter (and Tab under CustomFocusManager) moves the focus to next.
	 */
	public void setNextFocus(JComponent next) {
		NextFocus.set(this, next);
	}
}
