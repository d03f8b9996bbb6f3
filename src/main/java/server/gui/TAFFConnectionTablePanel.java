/*
 * Fills the top body panel of GuiCenter's TAFF connection view with a seven-column table of
 * connections read from TaffDB. After each insert, update or removal, the rows are re-sorted on
 * column 1 (TAFF ID) through SortByDataTable, and column 0 is renumbered as "1.", "2.", and so on.
 * Status (column 5) and its timestamp (column 6) change through updateConnectionStatus and
 * clearConnectionStatus. Lookups by TAFF ID (column 1) or IP (column 4) scan rows linearly. Every
 * public mutator and lookup is synchronized on this instance, so they do not interleave with one
 * another.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.data.TaffDB;
import server.gui.utility.CellIndependentTable;
import server.util.FontUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.DatetimeUtil;

import utility.borderUI.TableBorder;

public class TAFFConnectionTablePanel {
	// Variable ID
	private GuiCenter guiCenter = null;
	private SortByDataTable sort = null;
	// Content Table
	private Object[][] data = null;
	private String[] columnNames = { "No.", "TAFF ID", "Location ID", "Description", "TAFF IP-Address", "Status",
			"Date/Time Update" };
	private CellIndependentTableModel cTableModel = null;
	private CellIndependentTable table = null;

	public TAFFConnectionTablePanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.CreateBody();
	}

	/**
	 * removeAll first, so a repeated call replaces the old table with one built from a fresh
	 * TaffDB read rather than stacking a second one.
	 */
	public void CreateBody() {
		JPanel panel = guiCenter.getTaffConnection().getPanelBodyTop();
		panel.removeAll();
		sort = new SortByDataTable();
		TaffDB taffDB = new TaffDB(guiCenter.getFileIO().getPathXML());
		data = taffDB.getDataToTAFFConnection();
		cTableModel = new CellIndependentTableModel(data, columnNames);
		table = new CellIndependentTable(cTableModel);
		table.initColumnSizes("TAFF", columnNames.length);

		table.getTableHeader().setReorderingAllowed(false);
		JTableHeader header = table.getTableHeader();
		final Font boldFont = FontUtil.fontBOLD14;
		final TableCellRenderer headerRenderer = header.getDefaultRenderer();
		// The wrapper casts the default header component to JLabel. It sets a bold font and puts a
		// one-pixel top and bottom empty margin outside the existing border.
		header.setDefaultRenderer(new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
				JLabel cellSpacingLabel = (JLabel) comp;
				cellSpacingLabel.setFont(boldFont);
				cellSpacingLabel.setBorder(
						new CompoundBorder(new EmptyBorder(new Insets(1, 0, 1, 0)), cellSpacingLabel.getBorder()));
				return comp;
			}
		});

		JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		panel.add(scrollTable, BorderLayout.CENTER);

		// The panel is revalidated so that the scroll pane added after removeAll gets laid out.
		panel.invalidate();
		panel.validate();
	}

	/**
	 * The row is appended at the end, then the sort moves it into place by TAFF ID. The array
	 * should have one entry per column, seven in all.
	 */
	public synchronized void insertObjToConnection(Object[] dataToTable) {
		int row = table.getRowCount();
		cTableModel.insertRow(row, dataToTable);
		sort.sortAllRowsBy(cTableModel, 1, false);
		cTableModel.fireTableRowsUpdated(0, table.getRowCount());
		updateConnectionTableRunningNo();
	}

	/**
	 * Only columns 1 to 4 (TAFF ID, location ID, description, IP) are copied. The array's number,
	 * status and time entries are ignored, and a negative row does nothing. The re-sort can move
	 * the edited row if its ID changed.
	 */
	public synchronized void updateObjToConnection(int row, Object[] dataToTable) {
		if (row >= 0) {
			for (int i = 1; i < dataToTable.length; i++) {
				if (i >= 1 && i <= 4) {
					table.setValueAt(dataToTable[i], row, i);
				}
			}
			sort.sortAllRowsBy(cTableModel, 1, false);
			cTableModel.fireTableRowsUpdated(0, table.getRowCount());
			updateConnectionTableRunningNo();
		}
	}

	public synchronized void removeObjFromConnection(int row) {
		if (row >= 0) {
			// Sorting after removal keeps the remaining rows in order before they are renumbered.
			cTableModel.removeRow(row);
			sort.sortAllRowsBy(cTableModel, 1, false);
			cTableModel.fireTableRowsDeleted(0, table.getRowCount());
			updateConnectionTableRunningNo();
		}
	}

	/**
	 * Numbers rows in their current order, so three rows become "1.", "2.", "3."; this is why
	 * every mutator calls it after sorting.
	 */
	public synchronized void updateConnectionTableRunningNo() {
		String no;
		for (int i = 0; i < table.getRowCount(); i++) {
			no = Integer.toString(i + 1) + ".";
			table.setValueAt(no, i, 0);
		}
	}

	/**
	 * Only rows whose status is "1" are set to "0", and they all get the same timestamp taken once
	 * before the loop. Status cells must not be null.
	 */
	public synchronized void clearConnectionStatus() {
		String dtCurrentUpdate = DatetimeUtil.getCurrentDateTime();
		for (int i = 0; i < table.getRowCount(); i++) {
			String tmp = (String) table.getValueAt(i, 5); //Status
			if (tmp.equals("1")) {
				table.setValueAt("0", i, 5); //Status
				table.setValueAt(dtCurrentUpdate, i, 6); //Date Time Update
			}
		}
	}

	/**
	 * Exact match on TAFF ID; returns the first matching row or -1, which the row-taking methods
	 * treat as "do nothing".
	 */
	public synchronized int getRowCurrentByID(String client) {
		int result = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			String tmp = (String) table.getValueAt(i, 1);
			if (tmp.equals(client)) {
				return i;
			}
		}
		return result;
	}

	/**
	 * Matches column 4 (IP) exactly and returns that row's TAFF ID, or "" when none matches.
	 */
	public synchronized String getTAFFIDByIP(String client) {
		String result = "";
		for (int i = 0; i < table.getRowCount(); i++) {
			String tmp = (String) table.getValueAt(i, 4);
			if (tmp.equals(client)) {
				return (String) table.getValueAt(i, 1);
			}
		}
		return result;
	}

	/**
	 * Returns true only when a non-negative row was written. A negative row gives false, and so
	 * does a caught exception, whose stack trace is printed.
	 */
	public synchronized boolean updateConnectionStatus(String msg, int row) {
		boolean result = false;
		try {
			if (row >= 0) {
				table.setValueAt(msg, row, 5);                               //Status
				table.setValueAt(DatetimeUtil.getCurrentDateTime(), row, 6); //Date Time Update
				cTableModel.fireTableRowsUpdated(0, table.getRowCount());
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public synchronized void updateLocationIDToConnection(String old_id,String new_id) {
		String tmp_location_id = null;
		for (int i = 0; i < table.getRowCount(); i++) {
			// Location IDs are trimmed before comparing, and null cells are skipped; every row
			// with old_id is changed, not just the first.
			tmp_location_id = (String) table.getValueAt(i, 2);
			if (tmp_location_id != null) {
				tmp_location_id = tmp_location_id.trim();
				if (tmp_location_id.equals(old_id)) {
					table.setValueAt(new_id,i,2);
				} 
			}
			
		}
		cTableModel.fireTableRowsUpdated(0, table.getRowCount());
	}

	/**
	 * @return the data
	 */
	public synchronized Object[][] getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public synchronized void setData(Object[][] data) {
		this.data = data;
	}

}
