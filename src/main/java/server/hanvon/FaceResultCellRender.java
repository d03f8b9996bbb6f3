package server.hanvon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import nida.vf1000.infor.ProcessInfo;

import server.utility.util.ColorUtil;

/**
 * Renders the Result column of the face tables. A ProcessInfo shows "Success" in green, or its
 * failure (device message, no connection, timeout) in red; an Integer is a result code as
 * COMToTAFF2 writes it (1 success, 2 connection fail); text ("-", "Working", "Success", "Fail")
 * is shown as it is.
 */
public class FaceResultCellRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Font font = null;

	public FaceResultCellRender(Font font) {
		this.font = font;
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// hasFocus is passed as false, so the focused cell gets no focus border.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		// Starts from the table's colors on every call, because one renderer paints all cells.
		Color fg = isSelected ? table.getSelectionForeground() : table.getForeground();
		String text = "";
		if (value instanceof ProcessInfo) {
			ProcessInfo info = (ProcessInfo) value;
			if (info.getProcessResult() == ProcessInfo.RESULT_SUCCESS) {
				text = "Success";
				fg = ColorUtil.colorResultSuccess;
			} else {
				text = info.toString().trim();
				fg = Color.RED;
			}
			// The tool tip shows the device's error message, and none when it is empty.
			setToolTipText(info.getErrorMsg().equals("") ? null : info.getErrorMsg());
		} else if (value instanceof Integer) {
			// A code equal to ProcessInfo.RESULT_SUCCESS is success and 2 is a connection failure;
			// any other code is shown with its number, so 5 gives "Fail 5".
			int code = ((Integer) value).intValue();
			if (code == ProcessInfo.RESULT_SUCCESS) {
				text = "Success";
				fg = ColorUtil.colorResultSuccess;
			} else if (code == 2) {
				text = "Fail Connection";
				fg = Color.RED;
			} else {
				text = "Fail " + code;
				fg = Color.RED;
			}
			// Cleared because the tool tip of a ProcessInfo cell would otherwise stay on later
			// cells.
			setToolTipText(null);
		} else {
			text = (value != null) ? value.toString() : "";
			// Only the exact words are colored; "-" and "Working" keep the table's color.
			if (text.equals("Success")) {
				fg = ColorUtil.colorResultSuccess;
			} else if (text.equals("Fail")) {
				fg = Color.RED;
			}
			setToolTipText(null);
		}
		setText(text);
		setForeground(fg);
		if (this.font != null) {
			setFont(this.font);
		}
		return this;
	}
}
