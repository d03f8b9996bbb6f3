package server.gui.utility;

import server.gui.GuiCenter;
import server.utility.gui.CellIndependentTableModel;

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

	public CellIndependentTableModelTAFF(Object[][] dataTable, String[] columnNames, Object[][] dataDevice) {
		super(dataTable, columnNames, new int[] { 0 });
		this.dataDevice = dataDevice;
	}

	/**
	 * Same model for the selector of a command; the ticking works the same for every command, so
	 * command and guiCenter are not needed here.
	 */
	public CellIndependentTableModelTAFF(Object[][] dataTable, String[] columnNames, Object[][] dataDevice,
			String command, GuiCenter guiCenter) {
		this(dataTable, columnNames, dataDevice);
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
			this.modelLocation.UpdateFromDevices();
		}
	}

	/**
	 * Sets the tick of a row without updating the location table.
	 */
	void setSelected(int row, boolean selected) {
		super.setValueAt(Boolean.valueOf(selected), row, 0);
	}

	boolean isSelected(int row) {
		return Boolean.TRUE.equals(getValueAt(row, 0));
	}

	/**
	 * Location ID of the device on a model row; null if unknown.
	 */
	String getLocationID(int row) {
		if (this.dataDevice == null || row < 0 || row >= this.dataDevice.length || this.dataDevice[row] == null
				|| this.dataDevice[row].length == 0 || this.dataDevice[row][0] == null) {
			return null;
		}
		return this.dataDevice[row][0].toString().trim();
	}
}
