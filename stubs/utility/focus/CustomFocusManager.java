// Replacement for the maker's UI library class utility.focus.CustomFocusManager, written from its callers in this program.
package utility.focus;

import java.awt.Component;

import javax.swing.DefaultFocusManager;
import javax.swing.JComponent;

/**
 * Focus manager under which Tab follows the order set with setNextFocus on the entry fields
 * (utility.fieldUI); components without such a successor keep the normal traversal.
 */
public class CustomFocusManager extends DefaultFocusManager {

	/** Client property holding the component that gets the focus after this one. */
	public static final String NEXT_FOCUS = "utility.focus.nextFocus";

	public CustomFocusManager() {
	}

	@Override
	public void focusNextComponent(Component aComponent) {
		Component next = null;
		if (aComponent instanceof JComponent) {
			next = (Component) ((JComponent) aComponent).getClientProperty(NEXT_FOCUS);
			if (next == null && aComponent.getParent() instanceof JComponent) {
				// editor field of an editable combo box
				next = (Component) ((JComponent) aComponent.getParent()).getClientProperty(NEXT_FOCUS);
			}
		}
		if (next != null && next.isShowing() && next.isEnabled()) {
			next.requestFocusInWindow();
		} else {
			super.focusNextComponent(aComponent);
		}
	}
}
