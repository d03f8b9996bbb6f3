// Replacement for the maker's UI library class utility.table.CheckBoxHeader, written from its callers in this program.
package utility.table;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header showing a check box. A click on the header of that column toggles the box, which
 * calls the item listener (e.g. to tick or untick every row).
 */
public class CheckBoxHeader extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private int column;
	private JTableHeader header = null;

	private MouseAdapter clickListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			JTableHeader h = (JTableHeader) e.getSource();
			JTable table = h.getTable();
			if (table == null || !isEnabled()) {
				return;
			}
			int viewColumn = h.columnAtPoint(e.getPoint());
			if (viewColumn >= 0 && table.convertColumnIndexToModel(viewColumn) == CheckBoxHeader.this.column) {
				doClick();
				h.repaint();
			}
		}
	};

	/**
	 * @param listener called when the box is toggled
	 * @param enabled  whether a click on the header toggles the box
	 * @param column   model index of the column this header belongs to
	 */
	public CheckBoxHeader(ItemListener listener, boolean enabled, int column) {
		super();
		this.column = column;
		setEnabled(enabled);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(true);
		addItemListener(listener);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		if (table != null) {
			JTableHeader h = table.getTableHeader();
			if (h != null && h != this.header) {
				if (this.header != null) {
					this.header.removeMouseListener(this.clickListener);
				}
				this.header = h;
				h.addMouseListener(this.clickListener);
				setForeground(h.getForeground());
				setBackground(h.getBackground());
				setFont(h.getFont());
			}
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
