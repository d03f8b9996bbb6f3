// Replacement for the maker's UI library class utility.renderer.TextRenderer, written from its callers in this program.
package utility.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell shown as centred text in the given font.
 */
public class TextRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Font font;

	public TextRenderer(Font font) {
		this.font = font;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (this.font != null) {
			setFont(this.font);
		}
		return this;
	}
}
