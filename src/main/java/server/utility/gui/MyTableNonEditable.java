package server.utility.gui;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Cell editor that never starts editing, so the column stays read-only whatever the model says.
 */
public class MyTableNonEditable extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public MyTableNonEditable() {
		super(new JTextField());
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		// False for every event, whether a click, a double-click or a key, so the editor is never
		// shown.
		return false;
	}
}
