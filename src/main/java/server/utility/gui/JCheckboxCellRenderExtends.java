/*
 * One check box object is returned for every cell, so each call resets its colours, tick and
 * enabled state from the table and value rather than keeping state from the previous cell.
 */
package server.utility.gui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean cell as a centred check box; any other value shows unchecked.
 */
public class JCheckboxCellRenderExtends extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public JCheckboxCellRenderExtends() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		// Opaque so that the selection and table backgrounds set for each cell are actually
		// painted behind the box.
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
		// Only Boolean.TRUE ticks the box; null, FALSE or a string such as "true" leave it
		// unticked.
		setSelected(Boolean.TRUE.equals(value));
		setEnabled(table.isEnabled());
		return this;
	}
}
