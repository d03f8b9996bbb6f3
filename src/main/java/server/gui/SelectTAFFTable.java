/*
 * Shows TAFF entries from a TaffDB, loaded from the XML path, as a table with a checkbox in column
 * 0 and, in column 1, text that is split on "-" into an ID and an IP. Both constructors build the
 * model from TaffDB rows and data. The second constructor also passes a command and GuiCenter.
 * CreateBody then builds the table on that model. Other panels reach the table and model through
 * the getters. SetCellIndependentTableLocationModel hands the location model to the TAFF model so
 * the two can interact.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import server.data.TaffDB;
import server.file.FileIOManager;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CellIndependentTableModelLocation;
import server.gui.utility.CellIndependentTableModelTAFF;
import server.obj.DeviceInfo;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;
import server.utility.util.StringUtil;

import utility.borderUI.TableBorder;

public class SelectTAFFTable extends JPanel {
	// Database
	private TaffDB taffDB = null;
	// Table
	private CellIndependentTableModelTAFF tableTAFFModel;
	private CellIndependentTable tableTAFF;

	// Object and Variable
	private String[] columnNames = { "", "" };

	public SelectTAFFTable(FileIOManager fileIO) {
		taffDB = new TaffDB(fileIO.getPathXML());
		// The model receives both the table rows and the underlying TaffDB data.
		tableTAFFModel = new CellIndependentTableModelTAFF(taffDB.getDataTable(), columnNames, taffDB.getData());
		// Body Panel
		this.setLayout(new BorderLayout());
		// CreateBody has to run after the model exists, because the table is built on
		// tableTAFFModel.
		this.CreateBody();
	}

	public SelectTAFFTable(FileIOManager fileIO, String command, GuiCenter guiCenter) {
		taffDB = new TaffDB(fileIO.getPathXML());
		tableTAFFModel = new CellIndependentTableModelTAFF(taffDB.getDataTable(), columnNames, taffDB.getData(), command,
				guiCenter);
		// Body Panel
		this.setLayout(new BorderLayout());
		this.CreateBody();
	}

	// Create Body Panel
	public void CreateBody() {
		tableTAFF = new CellIndependentTable(tableTAFFModel);
		tableTAFF.initColumnSizes("cb_taff", 2);
		tableTAFF.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tableTAFF.setRowSelectionAllowed(true);
		// Define Column
		TableColumn columnTAFF = tableTAFF.getColumnModel().getColumn(0);
		columnTAFF.setCellEditor(new JCheckboxCellEditor());
		columnTAFF.setCellRenderer(new JCheckboxCellRenderExtends());
		// Panel Master
		JScrollPane scrollTable = new JScrollPane(tableTAFF, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(1, 0, 1, 0)));

		this.add(scrollTable, BorderLayout.CENTER);

		this.setMinimumSize(new Dimension(200, 50));
	}

	/**
	 * With toggle and extend both false, this replaces any previous selection with cell (row, 0).
	 */
	public void ChangSelection(int row) {
		tableTAFF.changeSelection(row, 0, false, false);
	}

	public int GetRowIPTAFF(String ip) {
		int row = -1;
		ip = ip.trim();
		String tmp = null;
		String[] tmpArray = null;
		for (int i = 0; i < tableTAFF.getRowCount(); i++) {
			tmp = (String) tableTAFF.getValueAt(i, 1);
			if (tmp != null) {
				tmpArray = tmp.split("-");
				if (tmpArray != null && tmpArray.length == 2) {
					if (tmpArray[1].trim().equals(ip)) {
						row = i;
						break;
					}
				}
			}
		}
		return row;
	}

	/**
	 * Returns null when the table has no rows, and an empty list when no row is checked. Each
	 * inner list holds the trimmed ID, the IP passed through StringUtil.formatIpAddr, and the
	 * description TaffDB gives for that ID. Column 0 must hold a non-null Boolean for the
	 * unboxing.
	 */
	public ArrayList<ArrayList> GetTaffSelect() {
		ArrayList<ArrayList> result = null;
		int row = tableTAFF.getRowCount();
		int index = 0;
		if (row > 0) {
			result = new ArrayList<ArrayList>();
			for (int i = 0; i < row; i++) {
				ArrayList<String> tmpObjArray = null;
				String tmpStr;
				String[] tmpArray;
				boolean obj = (Boolean) tableTAFF.getValueAt(i, 0);
				if (obj) {
					tmpStr = (String) tableTAFF.getValueAt(i, 1);
					tmpArray = tmpStr.split("-");
					DeviceInfo tmpObj = taffDB.getDescriptionByTAFFID(tmpArray[0].trim());
					tmpObjArray = new ArrayList<String>();
					tmpObjArray.add(tmpArray[0].trim());
					tmpObjArray.add(StringUtil.formatIpAddr(tmpArray[1].trim()));
					tmpObjArray.add(tmpObj.getDescription());
					// index always equals result.size(), so this appends.
					result.add(index, tmpObjArray);
					index++;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns on the first checked row; an empty table gives false.
	 */
	public boolean checkTaffSelect() {
		boolean result = false;
		for (int i = 0; i < tableTAFF.getRowCount(); i++) {
			boolean obj = (Boolean) tableTAFF.getValueAt(i, 0);
			if (obj)
				return true;
		}
		return result;
	}

	/**
	 * @return the tableModel
	 */
	public CellIndependentTableModelTAFF getTableTAFFModel() {
		return tableTAFFModel;
	}

	/**
	 * @param tableModel the tableModel to set
	 */
	public void setTableTAFFModel(CellIndependentTableModelTAFF tableModel) {
		this.tableTAFFModel = tableModel;
	}

	/**
	 * @return the table
	 */
	public CellIndependentTable getTableTAFF() {
		return tableTAFF;
	}

	/**
	 * @param table the table to set
	 */
	public void setTableTAFF(CellIndependentTable table) {
		this.tableTAFF = table;
	}

	// set Table Location
	public void SetCellIndependentTableLocationModel(CellIndependentTableModelLocation cModel) {
		tableTAFFModel.setTableModelLocation(cModel);
	}

}
