// Replacement for part of the maker's UI library package utility.fieldUI: shared Enter-to-next-field helper, written from the callers of setNextFocus in this program.
package utility.fieldUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import utility.focus.CustomFocusManager;

/**
 * Moves the focus to the stored next component when Enter is pressed in a field.
 */
class NextFocus extends KeyAdapter {

	private JComponent owner;

	private NextFocus(JComponent owner) {
		this.owner = owner;
	}

	/**
	 * Stores next as successor of field (read by CustomFocusManager for Tab) and installs the
	 * Enter handling once.
	 */
	static void set(JComponent field, JComponent next) {
		boolean installed = field.getClientProperty(CustomFocusManager.NEXT_FOCUS) != null;
		field.putClientProperty(CustomFocusManager.NEXT_FOCUS, next);
		if (!installed) {
			NextFocus listener = new NextFocus(field);
			field.addKeyListener(listener);
			if (field instanceof JComboBox) {
				((JComboBox<?>) field).getEditor().getEditorComponent().addKeyListener(listener);
				// a later setEditor brings a new editor component
				field.addPropertyChangeListener("editor", evt -> {
					if (evt.getNewValue() instanceof ComboBoxEditor) {
						((ComboBoxEditor) evt.getNewValue()).getEditorComponent().addKeyListener(listener);
					}
				});
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER) {
			return;
		}
		if (this.owner instanceof JComboBox && ((JComboBox<?>) this.owner).isPopupVisible()) {
			return;
		}
		JComponent next = (JComponent) this.owner.getClientProperty(CustomFocusManager.NEXT_FOCUS);
		if (next != null && next.isShowing() && next.isEnabled()) {
			next.grabFocus();
		}
	}
}
