// Replacement for the maker's UI library class utility.tableUI.PanelTableCellCenterRenderer, written from its callers in this program.
package utility.tableUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import server.utility.gui.CellIndependentTableModel;

/**
 * Centred cell of the terminal connection table. The row's "Status" value in the model ("1" =
 * connected, "0" = not connected) is shown as text, and connected rows are drawn in green, the
 * others in the normal colour.
 */
public class PanelTableCellCenterRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final String STATUS_COLUMN = "Status";
	private static final String STATUS_ON = "1";
	private static final String TEXT_ON = "Connected";
	private static final String TEXT_OFF = "Disconnected";
	private static final Color COLOR_ON = new Color(0, 128, 0);

	private CellIndependentTableModel model;
	private Font font;

	public PanelTableCellCenterRenderer(CellIndependentTableModel model, Font font) {
		this.model = model;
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
		if (this.model == null || table == null) {
			return this;
		}
		int statusCol = this.model.findColumn(STATUS_COLUMN);
		if (statusCol < 0) {
			return this;
		}
		int modelRow = table.convertRowIndexToModel(row);
		boolean on = modelRow >= 0 && modelRow < this.model.getRowCount()
				&& STATUS_ON.equals(String.valueOf(this.model.getValueAt(modelRow, statusCol)));
		if (table.convertColumnIndexToModel(column) == statusCol) {
			setText(on ? TEXT_ON : TEXT_OFF);
		}
		if (!isSelected) {
			setForeground(on ? COLOR_ON : table.getForeground());
		}
		return this;
	}
}
