package server.gui.utility;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import server.gui.GuiCenter;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.StringUtil;

/**
 * Check box table of devices (TAFF or face): column 0 the Boolean tick (editable), column 1 the
 * "ID-IP" text. The device records (location ID in column 0) are parallel to the rows; ticking a
 * device updates the ticks of the location table set with setTableModelLocation.
 */
public class CellIndependentTableModelTAFF extends CellIndependentTableModel {

	private static final long serialVersionUID = 1L;

	/** Device records, row for row: [location ID, device ID, IP, ...]. */
	private Object[][] dataDevice = null;
	private CellIndependentTableModelLocation modelLocation = null;
	private String command = null;
	private GuiCenter guiCenter = null;

	public CellIndependentTableModelTAFF(Object[][] dataTable, String[] columnNames, Object[][] dataDevice) {
		super(dataTable, columnNames, new int[] { 0 });
		this.dataDevice = dataDevice;
	}

	/**
	 * Same model for the selector of a command; for Set Reader ID (command "72") the ticks also
	 * fill the table of the TAFFs that will be set.
	 */
	public CellIndependentTableModelTAFF(Object[][] dataTable, String[] columnNames, Object[][] dataDevice,
			String command, GuiCenter guiCenter) {
		this(dataTable, columnNames, dataDevice);
		this.command = command;
		this.guiCenter = guiCenter;
	}

	/** The command whose panel this selector now serves. */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Location table whose ticks follow this table's ticks.
	 */
	public void setTableModelLocation(CellIndependentTableModelLocation modelLocation) {
		this.modelLocation = modelLocation;
	}

	/**
	 * A tick set by the user (or by "select all") also updates the location ticks.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		super.setValueAt(value, row, column);
		if (column == 0 && this.modelLocation != null) {
			// Every tick change recomputes the location ticks. The location model ticks devices
			// through setSelected, which skips this step.
			this.modelLocation.UpdateFromDevices();
		}
	}

	/**
	 * Every tick change (by the user, a location or "select all") passes here; for Set Reader ID the
	 * reader table is filled again with the ticked TAFFs: ID, IP address, description.
	 */
	@Override
	public void fireTableChanged(TableModelEvent e) {
		super.fireTableChanged(e);
		if ("72".equals(this.command)) {
			DefaultTableModel readerModel = this.guiCenter.getReaderTableModel();
			// The reader table is cleared and rebuilt in device row order on every event, not
			// patched. guiCenter must be set whenever command is "72", and the three-argument
			// constructor leaves it null.
			readerModel.setRowCount(0);
			for (int row = 0; row < getRowCount(); row++) {
				if (isSelected(row)) {
					// For ticked rows, each device record needs at least four entries and a
					// non-null IP in entry 2.
					readerModel.addRow(new Object[] { this.dataDevice[row][1],
							StringUtil.formatIpAddress(this.dataDevice[row][2].toString()), this.dataDevice[row][3] });
				}
			}
		}
	}

	/**
	 * Sets the tick of a row without updating the location table.
	 */
	void setSelected(int row, boolean selected) {
		// Used by the location model while it ticks all devices of a location, so locations are
		// not recomputed once per device.
		super.setValueAt(Boolean.valueOf(selected), row, 0);
	}

	boolean isSelected(int row) {
		return Boolean.TRUE.equals(getValueAt(row, 0));
	}

	/**
	 * Location ID of the device on a model row; null if unknown.
	 */
	String getLocationID(int row) {
		// An out-of-range row or a missing or empty record gives null, which matches no location
		// row.
		if (this.dataDevice == null || row < 0 || row >= this.dataDevice.length || this.dataDevice[row] == null
				|| this.dataDevice[row].length == 0 || this.dataDevice[row][0] == null) {
			return null;
		}
		// Trimmed because isLocationOf compares against trimmed row text.
		return this.dataDevice[row][0].toString().trim();
	}
}
