// Replacement for the maker's UI library class utility.renderer.MyColumnTableCellRenderer, written from its callers in this program.
package utility.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell shown as left-aligned text in the given font, with a little space on the left (for
 * ID and name columns); the full text is the tool tip.
 */
public class MyColumnTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Font font;

	public MyColumnTableCellRenderer(Font font) {
		this.font = font;
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (this.font != null) {
			setFont(this.font);
		}
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 4, 0, 0)));
		setToolTipText(value == null || value.toString().isEmpty() ? null : value.toString());
		return this;
	}
}
