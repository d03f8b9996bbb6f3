// Replacement for the maker's UI library class utility.panelUI.Draggable, written from its callers in this program.
package utility.panelUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * Lets an undecorated dialog be moved by dragging it with the mouse.
 */
public class Draggable {

	/**
	 * Dragging on the dialog or on any panel or label in it moves the dialog; buttons and text
	 * fields keep their own mouse handling.
	 */
	public static void makeDraggable(final JDialog dialog) {
		MouseAdapter mover = new MouseAdapter() {
			private Point start = null;

			@Override
			public void mousePressed(MouseEvent e) {
				this.start = e.getLocationOnScreen();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				this.start = null;
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (this.start == null) {
					return;
				}
				Point now = e.getLocationOnScreen();
				Point loc = dialog.getLocation();
				dialog.setLocation(loc.x + now.x - this.start.x, loc.y + now.y - this.start.y);
				this.start = now;
			}
		};
		dialog.addMouseListener(mover);
		dialog.addMouseMotionListener(mover);
		register(dialog.getContentPane(), mover);
	}

	private static void register(Container container, MouseAdapter mover) {
		container.addMouseListener(mover);
		container.addMouseMotionListener(mover);
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton || child instanceof JTextComponent) {
				continue;
			}
			if (child instanceof Container) {
				register((Container) child, mover);
			}
		}
	}
}
