package server.utility.gui;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Main window with title, icon, close operation and smallest size (pack does not go below it); it
 * opens maximized.
 */
public class MyJFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * @param closeOperation a JFrame/WindowConstants close operation (0 = do nothing, the caller
	 *        handles windowClosing)
	 */
	public MyJFrame(String title, ImageIcon icon, int closeOperation, int width, int height) {
		super(title);
		if (icon != null) {
			setIconImage(icon.getImage());
		}
		setDefaultCloseOperation(closeOperation);
		setMinimumSize(new Dimension(width, height));
		// Restored (un-maximized) size. setLocationRelativeTo(null) below centres this size on the
		// screen.
		setSize(width, height);
		// The frame opens maximized, and the minimum size still applies when the user restores it.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setLocationRelativeTo(null);
	}
}
