package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import server.utility.util.URLUtil;

/**
 * Introduction at the top of a command panel: the command's icon, its title and a line of
 * description below the title.
 */
public class PanelTitleInner extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param iconName icon resource; null for none
	 * @param detail description; "\n" starts a new line
	 */
	public PanelTitleInner(String iconName, String title, Font titleFont, String detail, Font detailFont) {
		super(new BorderLayout(10, 0));
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Without an icon the text panel takes the whole width.
		if (iconName != null && !iconName.isEmpty()) {
			ImageIcon icon = URLUtil.createImageIcon(getClass(), iconName, true);
			if (icon != null) {
				add(new JLabel(icon), BorderLayout.LINE_START);
			}
		}

		JLabel labelTitle = new JLabel(title);
		if (titleFont != null) {
			labelTitle.setFont(titleFont);
		}
		// The title color is fixed, whatever font is given.
		labelTitle.setForeground(new Color(11, 63, 153));

		String text = (detail == null) ? "" : detail;
		// Escaped as in Dialogbox: "&" first, so later entities are not escaped twice; "\n"
		// becomes "<br>".
		text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		JLabel labelDetail = new JLabel("<html>" + text + "</html>");
		if (detailFont != null) {
			labelDetail.setFont(detailFont);
		}

		JPanel textPanel = new JPanel(new BorderLayout(0, 3));
		// Transparent, so the white background of this panel shows through.
		textPanel.setOpaque(false);
		textPanel.add(labelTitle, BorderLayout.PAGE_START);
		textPanel.add(labelDetail, BorderLayout.CENTER);
		add(textPanel, BorderLayout.CENTER);
	}
}
