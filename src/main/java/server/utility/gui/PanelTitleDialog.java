package server.utility.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import server.utility.util.URLUtil;

/**
 * Title bar of an undecorated dialog: the title on the left and a close button on the right that
 * runs the given action.
 */
public class PanelTitleDialog extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param width width of the dialog, used as the bar width
	 * @param closeAction run by the close button
	 */
	public PanelTitleDialog(String title, Font font, int width, ActionListener closeAction) {
		super(new BorderLayout());
		// Same blue as the table headers.
		setBackground(new Color(11, 63, 153));
		// Insets are top 3, left 10, bottom 3 and right 5 px, which keep the title clear of the
		// dialog edge.
		setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 5));
		// Only the height of 28 px is fixed. BorderLayout stretches the label to fill the width
		// the close button leaves.
		setPreferredSize(new Dimension(width, 28));

		JLabel label = new JLabel(title);
		if (font != null) {
			label.setFont(font);
		}
		label.setForeground(Color.WHITE);

		ImageIcon icon = URLUtil.createImageIcon(getClass(), "close-box-red.png", true);
		// Text beside the icon, so the button shows even with a blank icon.
		JButton btClose = new JButton("Close", icon);
		btClose.setForeground(Color.WHITE);
		if (font != null) {
			btClose.setFont(font);
		}
		btClose.setBorder(BorderFactory.createEmptyBorder());
		// With no border, fill or focus ring, only the icon and the white text show on the blue
		// bar.
		btClose.setContentAreaFilled(false);
		btClose.setFocusPainted(false);
		btClose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// With a null closeAction the button is still shown but does nothing.
		if (closeAction != null) {
			btClose.addActionListener(closeAction);
		}

		add(label, BorderLayout.CENTER);
		add(btClose, BorderLayout.EAST);
	}
}
