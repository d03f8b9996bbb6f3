/*
 * One radio button is reused to paint every cell. Each call recolours it for the row's selection,
 * copies the cell's selected state and returns the same instance, so no state from one cell
 * carries over to the next.
 */
package server.utility.gui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell holding a radio button (or a Boolean) as a centred radio button in the same
 * selected state.
 */
public class JRadiobuttonCellRenderExtends extends JRadioButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public JRadiobuttonCellRenderExtends() {
		setHorizontalAlignment(SwingConstants.CENTER);
		// Opaque so that the background set on each call is actually painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		if (value instanceof AbstractButton) {
			setSelected(((AbstractButton) value).isSelected());
		} else {
			// Any value other than Boolean.TRUE, null included, shows as unselected.
			setSelected(Boolean.TRUE.equals(value));
		}
		setEnabled(table.isEnabled());
		return this;
	}
}
