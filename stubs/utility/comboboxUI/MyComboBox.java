// Replacement for the maker's UI library class utility.comboboxUI.MyComboBox, written from its callers in this program.
package utility.comboboxUI;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box with its own arrow icon. The items are strings, or colours for the colour choosers
 * (see ColorComboRenderer / ColorComboEditor).
 */
public class MyComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	public MyComboBox(Object[] items, final ImageIcon arrow, Font font) {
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
}
