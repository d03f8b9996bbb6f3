package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

/**
 * Panel with a title line at the top (BorderLayout.PAGE_START); the caller adds the body at
 * BorderLayout.CENTER.
 */
public class PanelBasic extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept for subclasses; this class does not use it.
	 */
	protected GuiCenter guiCenter = null;

	/**
	 * @param border border of the whole panel
	 * @param iconName icon resource shown before the title; null for none
	 * @param gap space in pixels around the title text
	 */
	public PanelBasic(String title, Color bg, Font font, Border border, String iconName, int gap,
			GuiCenter guiCenter) {
		super(new BorderLayout());
		this.guiCenter = guiCenter;
		setBackground(bg);
		if (border != null) {
			setBorder(border);
		}
		add(createTitle(title, bg, font, iconName, gap), BorderLayout.PAGE_START);
	}

	/**
	 * Title line: icon and bold title, a line below.
	 */
	static JPanel createTitle(String title, Color bg, Font font, String iconName, int gap) {
		JLabel label = new JLabel(title);
		if (font != null) {
			label.setFont(font);
		}
		// An icon that is not found is left out; the title is still shown.
		if (iconName != null && !iconName.isEmpty()) {
			ImageIcon icon = URLUtil.createImageIcon(PanelBasic.class, iconName, true);
			if (icon != null) {
				label.setIcon(icon);
				label.setIconTextGap(5);
			}
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(bg);
		// A 1 pixel light gray line at the bottom. The gap is halved above and below: gap 10 gives
		// 5 pixels above and below and 10 at the sides.
		panel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
				BorderFactory.createEmptyBorder(gap / 2, gap, gap / 2, gap)));
		panel.add(label, BorderLayout.CENTER);
		return panel;
	}
}
