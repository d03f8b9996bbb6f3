package server.utility.gui;

import java.util.Comparator;

/**
 * Orders the rows of an Object[][] by the values of one column, ascending: values of the same
 * Comparable type are compared as such, others by their text. A null cell or a row too short for
 * the column comes first.
 */
public class ArrayColumnComparatorObj implements Comparator<Object[]> {

	private int column = 0;

	public ArrayColumnComparatorObj(int column) {
		this.column = column;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object[] row1, Object[] row2) {
		Object value1 = getValue(row1);
		Object value2 = getValue(row2);
		if (value1 == null) {
			return (value2 == null) ? 0 : -1;
		}
		if (value2 == null) {
			return 1;
		}
		// The same-class test keeps an Integer from being compared with a Long, which would throw
		// ClassCastException; such pairs fall back to text.
		if (value1 instanceof Comparable && value1.getClass().equals(value2.getClass())) {
			return ((Comparable) value1).compareTo(value2);
		}
		// Text order differs from number order: 9 sorts after 10 here.
		return value1.toString().compareTo(value2.toString());
	}

	private Object getValue(Object[] row) {
		if (row == null || row.length <= this.column) {
			return null;
		}
		return row[this.column];
	}
}
