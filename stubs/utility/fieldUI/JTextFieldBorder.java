// Replacement for the maker's UI library class utility.fieldUI.JTextFieldBorder, written from its callers in this program.
package utility.fieldUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Text field with a one-pixel line border of the given colour.
 */
public class JTextFieldBorder extends JTextField {

	private static final long serialVersionUID = 1L;

	public JTextFieldBorder(Color borderColor, Font font) {
		super();
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(borderColor, 1),
				BorderFactory.createEmptyBorder(0, 3, 0, 3)));
		setFont(font);
	}

	/**
	 * @param alignment horizontal alignment of the text (JTextField.LEFT, CENTER, RIGHT ...)
	 */
	public JTextFieldBorder(Color borderColor, Font font, int alignment) {
		this(borderColor, font);
		setHorizontalAlignment(alignment);
	}
}
