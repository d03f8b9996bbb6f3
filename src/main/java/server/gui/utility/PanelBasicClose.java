package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import server.gui.GuiCenter;
import server.utility.util.URLUtil;

/**
 * Panel of a menu command shown in the main body: a title line with a close button at the top
 * (BorderLayout.PAGE_START), the caller adds the body at BorderLayout.CENTER. The close button
 * empties the main body (GuiCenter.CloseGeneratePanel) unless another close action is given.
 */
public class PanelBasicClose extends JPanel {

	private static final long serialVersionUID = 1L;

	private GuiCenter guiCenter = null;

	/**
	 * @param iconName icon resource shown before the title; null for none
	 * @param gap space in pixels around the title text
	 * @param closeIconName icon resource of the close button
	 * @param closeRolloverIconName icon of the close button under the mouse; null for none
	 * @param closeToolTip tool tip (and name) of the close button; null for "Close"
	 * @param closeAction run by the close button; null to close the panel in the main body
	 */
	public PanelBasicClose(String title, Color bg, Font font, Border border, String iconName, int gap,
			String closeIconName, String closeRolloverIconName, String closeToolTip, ActionListener closeAction,
			GuiCenter guiCenter) {
		super(new BorderLayout());
		this.guiCenter = guiCenter;
		setBackground(bg);
		if (border != null) {
			setBorder(border);
		}

		// The same text is the button's label, name and tool tip.
		String toolTip = (closeToolTip == null) ? "Close" : closeToolTip;
		// With no close icon name the button shows its text only.
		ImageIcon icon = (closeIconName == null) ? null : URLUtil.createImageIcon(getClass(), closeIconName, true);
		// Text beside the icon, so the button shows even with a blank icon.
		JButton btClose = new JButton(toolTip, icon);
		if (closeRolloverIconName != null) {
			ImageIcon rollover = URLUtil.createImageIcon(getClass(), closeRolloverIconName, true);
			if (rollover != null) {
				btClose.setRolloverEnabled(true);
				btClose.setRolloverIcon(rollover);
			}
		}
		btClose.setName(toolTip);
		btClose.setToolTipText(toolTip);
		// Only 5 pixels on the left and no filled background, so the button blends into the title
		// line.
		btClose.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		btClose.setContentAreaFilled(false);
		btClose.setFocusPainted(false);
		btClose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// A given closeAction replaces the default; the panel is then not closed in the main body.
		if (closeAction != null) {
			btClose.addActionListener(closeAction);
		} else {
			btClose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Without a GuiCenter the default close button does nothing.
					if (PanelBasicClose.this.guiCenter != null) {
						PanelBasicClose.this.guiCenter.CloseGeneratePanel();
						// Also clears the status bar message left by the command.
						PanelBasicClose.this.guiCenter.UpdateMsgStatusBar("");
					}
				}
			});
		}
		if (guiCenter != null) {
			guiCenter.RegisterMouseListener(new Component[] { btClose });
		}

		JPanel titlePanel = PanelBasic.createTitle(title, bg, font, iconName, gap);
		// The label holds CENTER of the title line, so the button sits at its right end.
		titlePanel.add(btClose, BorderLayout.LINE_END);
		add(titlePanel, BorderLayout.PAGE_START);
	}
}
