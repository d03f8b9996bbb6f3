// Replacement for the maker's UI library class utility.clock.TimeCurrentTextField, written from its callers in this program.
package utility.clock;

import java.awt.Color;
import java.awt.Font;

/**
 * Text field that shows the current time (HH:mm:ss) and updates it every second while it is
 * displayed.
 */
public class TimeCurrentTextField extends DateCurrentTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * @param alignment horizontal alignment of the text (JTextField.LEFT, CENTER, RIGHT ...)
	 */
	public TimeCurrentTextField(Color borderColor, Font font, int alignment) {
		super(borderColor, font, alignment, "HH:mm:ss");
	}
}
