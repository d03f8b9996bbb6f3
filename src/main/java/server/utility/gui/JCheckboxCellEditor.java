package server.utility.gui;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.DefaultCellEditor;

/**
 * Cell editor of a Boolean column: a centred check box; one click toggles the value.
 */
public class JCheckboxCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public JCheckboxCellEditor() {
		super(new JCheckBox());
		JCheckBox checkBox = (JCheckBox) getComponent();
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		// One click starts editing, so a single click on the cell toggles the box.
		setClickCountToStart(1);
	}
}
