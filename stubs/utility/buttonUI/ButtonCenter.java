// Replacement for the maker's UI library class utility.buttonUI.ButtonCenter, written from its callers in this program.
package utility.buttonUI;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Push button with its text or icon centred and a hand cursor.
 */
public class ButtonCenter extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * Icon-only button.
	 */
	public ButtonCenter(ImageIcon icon) {
		super(icon);
		init();
		setContentAreaFilled(false);
		setBorderPainted(false);
	}

	/**
	 * Text button; a null font keeps the look-and-feel font.
	 */
	public ButtonCenter(String text, Font font) {
		super(text);
		init();
		if (font != null) {
			setFont(font);
		}
	}

	private void init() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setFocusPainted(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
