// Replacement for the maker's UI library class utility.renderer.MultiLineHeaderBgRenderer, written from its callers in this program.
package utility.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Column header on a vertical colour gradient (top to bottom). A header value that is a String[]
 * is shown one element per line; other values as one line. Font and foreground are set by the
 * caller.
 */
public class MultiLineHeaderBgRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Color top;
	private Color bottom;

	/**
	 * @param hAlign horizontal alignment of the text (SwingConstants, 0 = CENTER)
	 * @param vAlign vertical alignment of the text (SwingConstants, 0 = CENTER)
	 */
	public MultiLineHeaderBgRenderer(int hAlign, int vAlign, Color top, Color bottom) {
		this.top = top;
		this.bottom = bottom;
		setHorizontalAlignment(hAlign);
		setVerticalAlignment(vAlign);
		setOpaque(false);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, bottom.darker()),
				BorderFactory.createEmptyBorder(2, 2, 2, 2)));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Color fg = getForeground();
		Font font = getFont();
		super.getTableCellRendererComponent(table, null, false, false, row, column);
		setForeground(fg);
		setFont(font);
		setText(toText(value));
		return this;
	}

	private String toText(Object value) {
		if (value instanceof String[]) {
			String align = getHorizontalAlignment() == LEFT ? "left" : getHorizontalAlignment() == RIGHT ? "right"
					: "center";
			StringBuilder sb = new StringBuilder("<html><div style='text-align:" + align + "'>");
			String[] lines = (String[]) value;
			for (int i = 0; i < lines.length; i++) {
				if (i > 0) {
					sb.append("<br>");
				}
				sb.append(escape(lines[i]));
			}
			return sb.append("</div></html>").toString();
		}
		return value == null ? "" : value.toString();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, this.top, 0, getHeight(), this.bottom));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
		super.paintComponent(g);
	}
}
