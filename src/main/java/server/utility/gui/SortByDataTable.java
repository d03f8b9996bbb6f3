package server.utility.gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Sorts the rows of a table model in place by one column.
 */
public class SortByDataTable {

	public SortByDataTable() {
	}

	/**
	 * Reorders the model's rows by the values of colIndex and tells the listeners. Dates shown as
	 * "dd/MM/yyyy" are compared in date order; values of the same Comparable type are compared as
	 * such, others by their text; null cells come first.
	 * @param descending false sorts ascending (the order the data files are read in), true
	 *        descending
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void sortAllRowsBy(CellIndependentTableModel model, int colIndex, boolean descending) {
		Vector<Vector> data = model.getDataVector();
		Comparator<Vector> comparator = new Comparator<Vector>() {
			@Override
			public int compare(Vector row1, Vector row2) {
				// A row shorter than colIndex counts as a null cell, so short rows never throw.
				Object value1 = dateKey((colIndex < row1.size()) ? row1.get(colIndex) : null);
				Object value2 = dateKey((colIndex < row2.size()) ? row2.get(colIndex) : null);
				int result;
				if (value1 == null) {
					// Nulls sort first when ascending; negating the result puts them last when
					// descending.
					result = (value2 == null) ? 0 : -1;
				} else if (value2 == null) {
					result = 1;
				} else if (value1 instanceof Comparable && value1.getClass().equals(value2.getClass())) {
					result = ((Comparable) value1).compareTo(value2);
				} else {
					// This is a text comparison, so "10" sorts before "9".
					result = value1.toString().compareTo(value2.toString());
				}
				return descending ? -result : result;
			}
		};
		// Sorts the model's own row vector, so the new order is visible only after the event
		// below. The sort is stable, so rows with equal keys keep their relative order.
		Collections.sort(data, comparator);
		model.fireTableDataChanged();
	}

	/**
	 * A "dd/MM/yyyy" text (maybe followed by a time) as "yyyyMMdd" plus the rest, so that shown
	 * dates sort like the stored ones; other values as they are.
	 */
	private static Object dateKey(Object value) {
		if (value instanceof String && ((String) value).matches("\\d{2}/\\d{2}/\\d{4}.*")) {
			String s = (String) value;
			// "05/03/2024 10:30" becomes "20240305 10:30".
			return s.substring(6, 10) + s.substring(3, 5) + s.substring(0, 2) + s.substring(10);
		}
		return value;
	}
}
