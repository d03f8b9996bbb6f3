package server.utility.gui;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose cells can be edited only in the columns given at construction; with no
 * columns given, no cell is editable.
 */
public class CellIndependentTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/** Model indexes of the editable columns. */
	private int[] editableColumns = new int[0];

	public CellIndependentTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * @param editableColumns model indexes of the columns whose cells may be edited
	 */
	public CellIndependentTableModel(Object[][] data, String[] columnNames, int[] editableColumns) {
		super(data, columnNames);
		if (editableColumns != null) {
			// Copied, so later changes to the caller's array do not change which columns are
			// editable.
			this.editableColumns = editableColumns.clone();
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// JTable passes the model index here, so moving columns in the view does not change which
		// cells are editable.
		for (int col : this.editableColumns) {
			if (col == column) {
				return true;
			}
		}
		return false;
	}
}
