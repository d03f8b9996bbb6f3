// Replacement for the maker's UI library class utility.borderUI.TableBorder, written from its callers in this program.
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Grey lines around a table's scroll pane; the insets give the thickness of each side (0 = no
 * line on that side).
 */
public class TableBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private static final Color LINE = new Color(160, 160, 160);

	private Insets thickness;

	public TableBorder(Insets thickness) {
		this.thickness = (Insets) thickness.clone();
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(LINE);
		g.fillRect(x, y, width, this.thickness.top);
		g.fillRect(x, y + height - this.thickness.bottom, width, this.thickness.bottom);
		g.fillRect(x, y, this.thickness.left, height);
		g.fillRect(x + width - this.thickness.right, y, this.thickness.right, height);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return (Insets) this.thickness.clone();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(this.thickness.top, this.thickness.left, this.thickness.bottom, this.thickness.right);
		return insets;
	}
}
