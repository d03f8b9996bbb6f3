// Replacement for the maker's UI library class utility.fieldUI.MyComboboxCustom, written from its callers in this program.
package utility.fieldUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box of strings with its own arrow icon; setNextFocus chains the fields for Enter and Tab.
 */
public class MyComboboxCustom extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	public MyComboboxCustom(String[] items, final ImageIcon arrow, Font font) {
		super(items);
		setFont(font);
		setBackground(Color.WHITE);
		setUI(new BasicComboBoxUI() {
			@Override
			protected JButton createArrowButton() {
				if (arrow == null) {
					return super.createArrowButton();
				}
				JButton button = new JButton(arrow);
				button.setName("ComboBox.arrowButton");
				button.setContentAreaFilled(false);
				button.setFocusable(false);
				button.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
				return button;
			}
		});
	}

	/**
	 * Enter (and Tab under CustomFocusManager) moves the focus to next.
	 */
	public void setNextFocus(JComponent next) {
		NextFocus.set(this, next);
	}
}
