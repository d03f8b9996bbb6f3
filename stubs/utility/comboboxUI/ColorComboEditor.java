// Replacement for the maker's UI library class utility.comboboxUI.ColorComboEditor, written from its callers in this program.
package utility.comboboxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor of a colour combo box: shows the selected colour as a swatch; a click on it opens the
 * list.
 */
public class ColorComboEditor extends BasicComboBoxEditor {

	private JPanel swatch = new JPanel();
	private Object item = null;

	public ColorComboEditor(final MyComboBox combo, Color initial) {
		this.swatch.setBorder(BorderFactory.createLineBorder(Color.WHITE, 2));
		this.swatch.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (combo.isEnabled()) {
					combo.setPopupVisible(!combo.isPopupVisible());
				}
			}
		});
		setItem(initial);
	}

	@Override
	public Component getEditorComponent() {
		return this.swatch;
	}

	@Override
	public void setItem(Object anObject) {
		this.item = anObject;
		this.swatch.setBackground(anObject instanceof Color ? (Color) anObject : Color.WHITE);
	}

	@Override
	public Object getItem() {
		return this.item;
	}
}
