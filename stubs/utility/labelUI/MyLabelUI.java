// Replacement for the maker's UI library class utility.labelUI.MyLabelUI, written from its callers in this program.
package utility.labelUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label with text, alignment, colour and font given at construction.
 */
public class MyLabelUI extends JLabel {

	private static final long serialVersionUID = 1L;

	public MyLabelUI(String text) {
		super(text);
	}

	public MyLabelUI(String text, Font font) {
		super(text);
		setFont(font);
	}

	/**
	 * @param alignment horizontal alignment (SwingConstants.LEFT, CENTER, LEADING ...)
	 */
	public MyLabelUI(String text, int alignment, Font font) {
		super(text, alignment);
		setFont(font);
	}

	public MyLabelUI(String text, int alignment, Color foreground, Font font) {
		this(text, alignment, font);
		setForeground(foreground);
	}
}
