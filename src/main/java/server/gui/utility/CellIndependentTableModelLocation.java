package server.gui.utility;

import javax.swing.JCheckBox;

import server.gui.SelectLocationTable;
import server.utility.gui.CellIndependentTableModel;

/**
 * Check box table of locations: column 0 the Boolean tick (editable), column 1 the "ID-description"
 * text. Ticking a location ticks (or unticks) every device of that location in the device table;
 * a location is ticked while all its devices are; the "select all" box is ticked while every
 * location and every device is.
 */
public class CellIndependentTableModelLocation extends CellIndependentTableModel {

	private static final long serialVersionUID = 1L;

	private CellIndependentTableModelTAFF modelDevice = null;
	private JCheckBox chkSelectAll = null;
	private SelectLocationTable locationTable = null;

	public CellIndependentTableModelLocation(Object[][] data, String[] columnNames,
			CellIndependentTableModelTAFF modelDevice, JCheckBox chkSelectAll, SelectLocationTable locationTable) {
		// Only column 0, the tick, is passed as editable.
		super(data, columnNames, new int[] { 0 });
		this.modelDevice = modelDevice;
		this.chkSelectAll = chkSelectAll;
		this.locationTable = locationTable;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// The tick is stored first, so UpdateSelectAll below reads the new value.
		super.setValueAt(value, row, column);
		if (column == 0 && this.modelDevice != null) {
			boolean selected = Boolean.TRUE.equals(value);
			int count = 0;
			for (int i = 0; i < this.modelDevice.getRowCount(); i++) {
				if (isLocationOf(row, this.modelDevice.getLocationID(i))) {
					// setSelected skips the device model's own setValueAt, so UpdateFromDevices is
					// not called back for each device while this loop runs.
					this.modelDevice.setSelected(i, selected);
					count++;
				}
			}
			// One event covers all device rows. A location with no devices fires none, which also
			// avoids the range 0..-1 on an empty device table.
			if (count > 0) {
				this.modelDevice.fireTableRowsUpdated(0, this.modelDevice.getRowCount() - 1);
			}
			UpdateSelectAll();
		}
	}

	/**
	 * Called when a device tick changed: each location with devices is ticked while all of them
	 * are ticked.
	 */
	void UpdateFromDevices() {
		for (int row = 0; row < getRowCount(); row++) {
			int count = 0;
			boolean all = true;
			for (int i = 0; i < this.modelDevice.getRowCount(); i++) {
				if (isLocationOf(row, this.modelDevice.getLocationID(i))) {
					count++;
					all = all && this.modelDevice.isSelected(i);
				}
			}
			// A location with no devices keeps whatever tick it had.
			if (count > 0) {
				// super.setValueAt does not push the tick down to the devices, which would
				// overwrite the device ticks this loop just read.
				super.setValueAt(Boolean.valueOf(all), row, 0);
			}
		}
		// The location table does its own refresh when present. Otherwise an event is fired, but
		// never for an empty table.
		if (this.locationTable != null) {
			this.locationTable.UpdateRecode();
		} else if (getRowCount() > 0) {
			fireTableRowsUpdated(0, getRowCount() - 1);
		}
		UpdateSelectAll();
	}

	/**
	 * Sets the "select all" box without letting it tick all rows again.
	 */
	private void UpdateSelectAll() {
		if (this.chkSelectAll == null) {
			return;
		}
		// With no rows in either table, "select all" stays unticked.
		boolean all = getRowCount() > 0 || (this.modelDevice != null && this.modelDevice.getRowCount() > 0);
		for (int row = 0; all && row < getRowCount(); row++) {
			all = Boolean.TRUE.equals(getValueAt(row, 0));
		}
		for (int i = 0; all && this.modelDevice != null && i < this.modelDevice.getRowCount(); i++) {
			all = this.modelDevice.isSelected(i);
		}
		if (this.chkSelectAll.isSelected() != all) {
			if (this.locationTable != null) {
				// The listener is removed while the box changes, so its handler does not tick
				// every row again.
				this.locationTable.RemoveItemListener();
				this.locationTable.UpdateChkSelectAll(all);
				this.locationTable.AddItemListener();
			} else {
				this.chkSelectAll.setSelected(all);
			}
		}
	}

	/**
	 * Whether the location row (text "ID-description") is the given location ID.
	 */
	private boolean isLocationOf(int row, String locationID) {
		// A null or empty ID matches no location.
		if (locationID == null || locationID.isEmpty()) {
			return false;
		}
		Object text = getValueAt(row, 1);
		if (text == null) {
			return false;
		}
		String str = text.toString().trim();
		// For example, ID "3" matches "3" and "3-Hall" but not "31-Hall".
		return str.equals(locationID) || str.startsWith(locationID + "-");
	}
}
