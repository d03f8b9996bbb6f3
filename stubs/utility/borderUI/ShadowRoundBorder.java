// Replacement for the maker's UI library class utility.borderUI.ShadowRoundBorder, written from its callers in this program.
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Rounded grey line with a soft shadow on the right and bottom.
 */
public class ShadowRoundBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private static final int SHADOW = 4;
	private static final int ARC = 16;
	private static final Color LINE = new Color(140, 140, 140);

	public ShadowRoundBorder() {
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = width - SHADOW - 1;
		int h = height - SHADOW - 1;
		for (int i = SHADOW; i > 0; i--) {
			g2.setColor(new Color(0, 0, 0, 15 + (SHADOW - i) * 12));
			g2.drawRoundRect(x + i, y + i, w, h, ARC, ARC);
		}
		g2.setColor(LINE);
		g2.drawRoundRect(x, y, w, h, ARC, ARC);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		int side = ARC / 4 + 1;
		insets.set(side, side, side + SHADOW, side + SHADOW);
		return insets;
	}
}
