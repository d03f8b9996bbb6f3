// Replacement for the maker's UI library class utility.comboboxUI.ColorComboRenderer, written from its callers in this program.
package utility.comboboxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell of a colour combo box: the item colour as a filled bar; items that are not colours are
 * shown as text.
 */
public class ColorComboRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private Color color = null;

	public ColorComboRenderer() {
		setPreferredSize(new Dimension(60, 20));
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value instanceof Color ? "" : value, index, isSelected,
				cellHasFocus);
		this.color = (value instanceof Color) ? (Color) value : null;
		setBorder(BorderFactory.createLineBorder(isSelected ? Color.BLACK : list.getBackground(), 2));
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this.color != null) {
			g.setColor(this.color);
			g.fillRect(3, 3, getWidth() - 6, getHeight() - 6);
		}
	}
}
