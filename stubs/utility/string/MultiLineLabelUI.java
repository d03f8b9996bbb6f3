// Replacement for the maker's UI library class utility.string.MultiLineLabelUI, written from its callers in this program.
package utility.string;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that shows the text on several lines, split at each line break ("\n").
 */
public class MultiLineLabelUI extends BasicLabelUI {

	public MultiLineLabelUI() {
		super();
	}

	private static String[] lines(JLabel label) {
		String text = label.getText();
		if (text == null) {
			return new String[0];
		}
		return text.replace("\r\n", "\n").split("\n", -1);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		JLabel label = (JLabel) c;
		FontMetrics fm = label.getFontMetrics(label.getFont());
		int width = 0;
		String[] lines = lines(label);
		for (String line : lines) {
			width = Math.max(width, fm.stringWidth(line));
		}
		Insets in = label.getInsets();
		return new Dimension(width + in.left + in.right, lines.length * fm.getHeight() + in.top + in.bottom);
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		g.setFont(label.getFont());
		g.setColor(label.isEnabled() ? label.getForeground() : label.getBackground().darker());
		FontMetrics fm = g.getFontMetrics();
		Insets in = label.getInsets();
		int y = in.top + fm.getAscent();
		for (String line : lines(label)) {
			g.drawString(line, in.left, y);
			y += fm.getHeight();
		}
	}
}
