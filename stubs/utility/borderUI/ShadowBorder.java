// Replacement for the maker's UI library class utility.borderUI.ShadowBorder, written from its callers in this program.
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Thin grey line around the component with a soft shadow on the right and bottom.
 */
public class ShadowBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private static final int SHADOW = 3;
	private static final Color LINE = new Color(160, 160, 160);

	public ShadowBorder() {
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int w = width - SHADOW;
		int h = height - SHADOW;
		// shadow, darkest next to the line
		for (int i = 0; i < SHADOW; i++) {
			int alpha = 70 - i * 20;
			g.setColor(new Color(0, 0, 0, alpha));
			g.drawLine(x + w + i, y + SHADOW + i, x + w + i, y + h + i);
			g.drawLine(x + SHADOW + i, y + h + i, x + w + i - 1, y + h + i);
		}
		g.setColor(LINE);
		g.drawRect(x, y, w - 1, h - 1);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1 + SHADOW, 1 + SHADOW);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(1, 1, 1 + SHADOW, 1 + SHADOW);
		return insets;
	}
}
