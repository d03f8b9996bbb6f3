// Replacement for the maker's UI library class utility.borderUI.ComponentTitledBorder, written from its callers in this program.
package utility.borderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

/**
 * Line border with a component (label or check box) as its title, drawn over the top line. A
 * click on a button title toggles it, as if the button itself was clicked.
 */
public class ComponentTitledBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private static final int TITLE_X = 8;
	private static final int DEFAULT_GAP = 2;
	private static final Color LINE = new Color(160, 160, 160);

	private JComponent title;
	private JPanel container;
	private int gap;
	private CellRendererPane rendererPane = new CellRendererPane();
	private Rectangle titleRect = new Rectangle();

	public ComponentTitledBorder(JComponent title, JPanel container, Font font, Color background) {
		this(title, container, font, background, DEFAULT_GAP);
	}

	/**
	 * @param gap space between the line and the content of the container
	 */
	public ComponentTitledBorder(JComponent title, JPanel container, Font font, Color background, int gap) {
		this.title = title;
		this.container = container;
		this.gap = gap;
		title.setFont(font);
		title.setBackground(background);
		title.setOpaque(true);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (ComponentTitledBorder.this.container.getBorder() != ComponentTitledBorder.this) {
					return;
				}
				if (ComponentTitledBorder.this.title instanceof AbstractButton
						&& ComponentTitledBorder.this.title.isEnabled()
						&& ComponentTitledBorder.this.titleRect.contains(e.getPoint())) {
					((AbstractButton) ComponentTitledBorder.this.title).doClick();
					ComponentTitledBorder.this.container.repaint();
				}
			}
		};
		container.addMouseListener(mouse);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Dimension size = this.title.getPreferredSize();
		int titleHeight = size.height;
		int lineY = y + titleHeight / 2;
		g.setColor(LINE);
		g.drawRect(x, lineY, width - 1, height - 1 - (lineY - y));
		if (size.width > 0 && titleHeight > 0) {
			this.titleRect.setBounds(x + TITLE_X, y, size.width, titleHeight);
			this.rendererPane.paintComponent(g, this.title, (JComponent) c, this.titleRect.x, this.titleRect.y,
					this.titleRect.width, this.titleRect.height, true);
		} else {
			this.titleRect.setBounds(0, 0, 0, 0);
		}
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		int top = Math.max(this.title.getPreferredSize().height, 1);
		insets.set(top + this.gap, 1 + this.gap, 1 + this.gap, 1 + this.gap);
		return insets;
	}
}
