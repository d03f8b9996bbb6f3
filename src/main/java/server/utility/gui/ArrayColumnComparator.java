package server.utility.gui;

import java.util.Comparator;

/**
 * Orders the rows of an Object[][] by the text of one column, ascending. A null cell or a row
 * too short for the column comes first.
 */
public class ArrayColumnComparator implements Comparator<Object[]> {

	private int column = 0;

	public ArrayColumnComparator(int column) {
		this.column = column;
	}

	@Override
	public int compare(Object[] row1, Object[] row2) {
		String value1 = getText(row1);
		String value2 = getText(row2);
		if (value1 == null) {
			return (value2 == null) ? 0 : -1;
		}
		if (value2 == null) {
			return 1;
		}
		// Plain String order, case sensitive: "10" comes before "9", and "B" before "a".
		return value1.compareTo(value2);
	}

	private String getText(Object[] row) {
		if (row == null || row.length <= this.column || row[this.column] == null) {
			return null;
		}
		return row[this.column].toString();
	}
}
