// Replacement for the maker's UI library class utility.fieldUI.JPasswordFieldBorder, written from its callers in this program.
package utility.fieldUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;

/**
 * Password field with a one-pixel line border of the given colour.
 */
public class JPasswordFieldBorder extends JPasswordField {

	private static final long serialVersionUID = 1L;

	public JPasswordFieldBorder(Color borderColor) {
		super();
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(borderColor, 1),
				BorderFactory.createEmptyBorder(0, 3, 0, 3)));
	}
}
