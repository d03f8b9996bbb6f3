// Replacement for the maker's UI library class utility.fieldUI.MyButton, written from its callers in this program.
package utility.fieldUI;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import utility.buttonUI.ButtonCenter;

/**
 * Text button of the entry forms; Enter pressed while it has the focus clicks it.
 */
public class MyButton extends ButtonCenter {

	private static final long serialVersionUID = 1L;

	public MyButton(String text, Font font) {
		super(text, font);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && isEnabled()) {
					doClick();
				}
			}
		});
	}
}
