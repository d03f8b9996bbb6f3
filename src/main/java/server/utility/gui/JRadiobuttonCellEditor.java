package server.utility.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * Cell editor of a column whose cells hold JRadioButton objects (one ButtonGroup across the rows):
 * the cell's own button is edited, and editing stops as soon as its state changes.
 */
public class JRadiobuttonCellEditor extends DefaultCellEditor implements ItemListener {

	private static final long serialVersionUID = 1L;

	private JRadioButton button = null;

	public JRadiobuttonCellEditor(JCheckBox checkBox) {
		// The check box serves only cells that don't hold a JRadioButton.
		super(checkBox);
		setClickCountToStart(1);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		if (!(value instanceof JRadioButton)) {
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		if (this.button != null) {
			this.button.removeItemListener(this);
		}
		this.button = (JRadioButton) value;
		this.button.addItemListener(this);
		// The cell's own button is the editor, so a click changes its ButtonGroup directly.
		return this.button;
	}

	@Override
	public Object getCellEditorValue() {
		if (this.button == null) {
			return super.getCellEditorValue();
		}
		// The table stores this value back into the cell, so the cell keeps the same button.
		this.button.removeItemListener(this);
		return this.button;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The table takes the value at once, without a click elsewhere.
		fireEditingStopped();
	}
}
