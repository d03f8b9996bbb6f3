// Replacement for the maker's UI library class utility.panelUI.PanelRounder, written from its callers in this program.
package utility.panelUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel (BorderLayout) painted as a white rounded rectangle. The corners outside it get the
 * background of the owner frame, so a small undecorated dialog over the frame looks rounded.
 */
public class PanelRounder extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int ARC = 16;

	private JFrame frame;

	public PanelRounder(JFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		setBackground(Color.WHITE);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color corner = (this.frame != null) ? this.frame.getContentPane().getBackground() : null;
		if (corner == null && getParent() != null) {
			corner = getParent().getBackground();
		}
		if (corner != null) {
			g2.setColor(corner);
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.dispose();
	}
}
