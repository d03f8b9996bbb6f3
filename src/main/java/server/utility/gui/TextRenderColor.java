/*
 * Each call first lets the default renderer set the background and border. It then parses the
 * trimmed text as an integer and, when that succeeds, replaces the text with the label and colour
 * for that code. The same component is returned for every cell.
 */
package server.utility.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import server.utility.util.ColorUtil;

/**
 * Renders the result code of a command (an Integer, or its text) as its label in colour: green
 * for success, black for waiting (-1 or any unknown code), red for the errors. Text that is not a
 * number is shown as it is.
 */
public class TextRenderColor extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Font font = null;

	public TextRenderColor(Font font) {
		this.font = font;
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// hasFocus is passed as false, so a focused cell never draws a focus border.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		String str = (value != null) ? value.toString().trim() : "";
		Integer status = null;
		try {
			status = Integer.valueOf(str);
		} catch (NumberFormatException e) {
			status = null;
		}
		// Text that does not parse keeps the table's normal or selection foreground, never a
		// status colour.
		if (status == null) {
			setText(str);
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		} else {
			// Red is the default, so every listed code except 1 shows red. For example, 4 gives
			// red "Time Out", 1 gives green "Success", and 21 or -1 gives black "Wait".
			Color fg = Color.RED;
			String label;
			switch (status.intValue()) {
				case 0: label = "Fail"; break;
				case 1: label = "Success"; fg = ColorUtil.colorResultSuccess; break;
				case 2: label = "Fail Connection"; break;
				case 3: label = "I/O Error"; break;
				case 4: label = "Time Out"; break;
				case 5:
				case 6:
				case 7:
				case 8: label = "Busy"; break;
				case 9: label = "Not Response"; break;
				case 10: label = "No Data"; break;
				case 11: label = "No Command"; break;
				case 12: label = "File Not Found"; break;
				case 13: label = "Error Exception"; break;
				case 14: label = "In Process"; break;
				case 15: label = "Busy Download ID Table"; break;
				case 16: label = "ACU-67 Not Support Template 2"; break;
				case 17: label = "Blacklist ID"; break;
				case 18: label = "Full Limit (10 user)"; break;
				case 19: label = "Not User ID"; break;
				case 20: label = "Duplicate ID"; break;
				default: label = "Wait"; fg = Color.BLACK; break;
			}
			setText(label);
			setForeground(fg);
		}
		// A null font leaves the font set by the default renderer.
		if (this.font != null) {
			setFont(this.font);
		}
		return this;
	}
}
