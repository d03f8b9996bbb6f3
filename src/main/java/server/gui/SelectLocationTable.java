/*
 * Builds a panel with a checkbox table of locations, read through LocationDB from the
 * FileIOManager's XML path, and a "Select All Location" checkbox above it. The panel is paired
 * with a TAFF or face table that belongs to another panel. The location model receives that paired
 * model, the select-all box and this panel. Toggling the box writes one Boolean into column 0 of
 * every location row and every paired row. Detaching the listener with RemoveItemListener before
 * UpdateChkSelectAll keeps setSelected from reaching itemStateChanged, which would rewrite both
 * tables; AddItemListener restores it.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

import server.data.LocationDB;
import server.file.FileIOManager;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CellIndependentTableModelLocation;
import server.gui.utility.CellIndependentTableModelTAFF;
import server.util.FontUtil;
import server.utility.gui.JCheckboxCellEditor;
import server.utility.gui.JCheckboxCellRenderExtends;

import utility.borderUI.TableBorder;
import utility.layout.SpringUtilities;

public class SelectLocationTable extends JPanel implements ItemListener {

	// Database
	private LocationDB locationDB = null;
	// Table Location
	private Object[][] dataLocation;
	private CellIndependentTableModelLocation tableLocationModel;
	private CellIndependentTable tableLocation;
	/**
	 * Model of the paired table. The face constructor stores getTableFaceModel's result here, so
	 * both pairings share this type.
	 */
	private CellIndependentTableModelTAFF tableTAFFModel;
	private CellIndependentTable tableTAFF;
	// Object and Variable
	private String[] columnNames = { "", "" };
	private TableColumn columnLocation = null;
	private JCheckBox chkSelectAll = null;

	/**
	 * Keeps references to the TAFF panel's own table and model, not copies, so select-all changes
	 * made here show in that panel.
	 */
	public SelectLocationTable(FileIOManager fileIO, SelectTAFFTable taffTablePanel) {
		// Table TAFF
		tableTAFFModel = taffTablePanel.getTableTAFFModel();
		tableTAFF = taffTablePanel.getTableTAFF();
		this.setLayout(new BorderLayout());
		// Database Location
		locationDB = new LocationDB(fileIO.getPathXML());
		dataLocation = locationDB.getDataTable();
		// Table
		chkSelectAll = new JCheckBox();
		// chkSelectAll is created just above because the model takes it as an argument; the model
		// also gets the paired model and this panel.
		tableLocationModel = new CellIndependentTableModelLocation(dataLocation, columnNames, tableTAFFModel,
				chkSelectAll, this);
		tableLocation = new CellIndependentTable(tableLocationModel);
		// The 2 matches the two entries of columnNames.
		tableLocation.initColumnSizes("cb_location", 2);
		tableLocation.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		// Define Column
		columnLocation = tableLocation.getColumnModel().getColumn(0);
		columnLocation.setCellEditor(new JCheckboxCellEditor());
		columnLocation.setCellRenderer(new JCheckboxCellRenderExtends());

		// Panel Master
		JScrollPane scrollTable = new JScrollPane(tableLocation, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(1, 0, 1, 0)));

		// The listener is attached only after the table and model exist, so a select-all event
		// always finds tableLocation built.
		chkSelectAll.addItemListener(this);

		final JLabel label = new JLabel("Select All Location");
		label.setFont(FontUtil.fontBOLD14);
		final JPanel selectAllPanel = new JPanel(new SpringLayout());
		selectAllPanel.add(chkSelectAll);
		selectAllPanel.add(label);
		SpringUtilities.makeGridRow(selectAllPanel, 1, 2, 0, 0, 3, 0, 0, 0, 20);

		this.add(selectAllPanel, BorderLayout.PAGE_START);
		this.add(scrollTable, BorderLayout.CENTER);

		this.setMinimumSize(new Dimension(200, 50));
	}

	/**
	 * Same layout as the TAFF constructor, but paired with the face table; a layout change has to
	 * be made in both constructors.
	 */
	public SelectLocationTable(FileIOManager fileIO, SelectFaceTable faceTablePanel) {
		// Table TAFF
		tableTAFFModel = faceTablePanel.getTableFaceModel();
		tableTAFF = faceTablePanel.getTableFace();
		this.setLayout(new BorderLayout());
		// Database Location
		locationDB = new LocationDB(fileIO.getPathXML());
		dataLocation = locationDB.getDataTable();
		// Table
		chkSelectAll = new JCheckBox();
		tableLocationModel = new CellIndependentTableModelLocation(dataLocation, columnNames, tableTAFFModel,
				chkSelectAll, this);
		tableLocation = new CellIndependentTable(tableLocationModel);
		tableLocation.initColumnSizes("cb_location", 2);
		tableLocation.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Define Column
		columnLocation = tableLocation.getColumnModel().getColumn(0);
		columnLocation.setCellEditor(new JCheckboxCellEditor());
		columnLocation.setCellRenderer(new JCheckboxCellRenderExtends());

		// Panel Master
		JScrollPane scrollTable = new JScrollPane(tableLocation, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(1, 0, 1, 0)));
		chkSelectAll.addItemListener(this);
		final JLabel label = new JLabel("Select All Location");
		label.setFont(FontUtil.fontBOLD14);
		final JPanel selectAllPanel = new JPanel(new SpringLayout());
		selectAllPanel.add(chkSelectAll);
		selectAllPanel.add(label);
		SpringUtilities.makeGridRow(selectAllPanel, 1, 2, 0, 0, 3, 0, 0, 0, 20);

		this.add(selectAllPanel, BorderLayout.PAGE_START);
		this.add(scrollTable, BorderLayout.CENTER);

		this.setMinimumSize(new Dimension(200, 50));
	}

	/**
	 * Notifies the model's listeners that rows 0 through getRowCount() changed, so the whole
	 * location table repaints after its data changed elsewhere.
	 */
	public void UpdateRecode() {
		tableLocationModel.fireTableRowsUpdated(0, tableLocation.getRowCount());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		int state = e.getStateChange();
		// Any state other than SELECTED, in practice DESELECTED, clears every row.
		if (state == ItemEvent.SELECTED) {
			SetSelectAll(true);
		} else {
			SetSelectAll(false);
		}
	}

	public void SetSelectAll(boolean isStatus) {
		int i;
		// Each row's column 0 is set through the view, then a single-cell update is fired for it.
		// With three location rows and five TAFF rows this fires eight cell events.
		if (tableLocation != null) {
			// Location
			for (i = 0; i < tableLocation.getRowCount(); i++) {
				tableLocation.setValueAt(isStatus, i, 0);
				tableLocationModel.fireTableCellUpdated(i, 0);
			}
			// TAFF
			for (i = 0; i < tableTAFF.getRowCount(); i++) {
				tableTAFF.setValueAt(isStatus, i, 0);
				tableTAFFModel.fireTableCellUpdated(i, 0);
			}
		}
	}

	public void RemoveItemListener() {
		chkSelectAll.removeItemListener(this);
	}

	public void AddItemListener() {
		chkSelectAll.addItemListener(this);
	}

	/**
	 * Setting the box here fires itemStateChanged unless RemoveItemListener was called first.
	 */
	public void UpdateChkSelectAll(boolean isStatus) {
		chkSelectAll.setSelected(isStatus);
		chkSelectAll.repaint();
	}

	/**
	 * @return the chkSelectAll
	 */
	public JCheckBox getChkSelectAll() {
		return chkSelectAll;
	}

	/**
	 * @param chkSelectAll the chkSelectAll to set
	 */
	public void setChkSelectAll(JCheckBox chkSelectAll) {
		// Replacing the box does not move the listener or the component in the panel; later
		// Add/Remove/UpdateChkSelectAll calls act on the new box.
		this.chkSelectAll = chkSelectAll;
	}

	/**
	 * @return the tableModel
	 */
	public CellIndependentTableModelLocation getCTableModelLocation() {
		return tableLocationModel;
	}

	/**
	 * @param tableModel the tableModel to set
	 */
	public void setTableLocationModel(CellIndependentTableModelLocation tableModel) {
		this.tableLocationModel = tableModel;
	}

	/**
	 * @return the table
	 */
	public CellIndependentTable getTableLocation() {
		return tableLocation;
	}

	/**
	 * @param table the table to set
	 */
	public void setTableLocation(CellIndependentTable table) {
		this.tableLocation = table;
	}

}
