// Replacement for the maker's UI library class utility.statusUI.StatusBarUI, written from its callers in this program.
package utility.statusUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Status bar at the bottom of the main window. Left: the name of the registered component under
 * the mouse. Right: a message text ("total") and a state icon with its text.
 */
public class StatusBarUI extends JPanel {

	private static final long serialVersionUID = 1L;

	private Logger log = LogManager.getLogger(StatusBarUI.class);

	private JLabel hoverLabel = new JLabel(" ");
	private JLabel totalLabel = new JLabel();
	private JLabel iconLabel = new JLabel();

	private MouseAdapter hoverListener = new MouseAdapter() {
		@Override
		public void mouseEntered(MouseEvent e) {
			String name = e.getComponent().getName();
			StatusBarUI.this.hoverLabel.setText(name == null || name.isEmpty() ? " " : name);
		}

		@Override
		public void mouseExited(MouseEvent e) {
			ClearText();
		}
	};

	/**
	 * @param icon first state icon, may be null
	 * @param text first message text
	 * @param font font of the texts
	 */
	public StatusBarUI(ImageIcon icon, String text, Font font) {
		super(new BorderLayout(10, 0));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY),
				BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		setPreferredSize(new Dimension(0, 26));
		this.hoverLabel.setFont(font);
		this.totalLabel.setFont(font);
		this.iconLabel.setFont(font);
		this.totalLabel.setText(text);
		this.iconLabel.setIcon(icon);

		JPanel right = new JPanel(new BorderLayout(15, 0));
		right.setOpaque(false);
		right.add(this.totalLabel, BorderLayout.CENTER);
		right.add(this.iconLabel, BorderLayout.EAST);

		add(this.hoverLabel, BorderLayout.CENTER);
		add(right, BorderLayout.EAST);
	}

	/**
	 * Shows the image (classpath resource path) with the text beside it, e.g. the server state.
	 */
	public void ChangeIcon(String imagePath, String text) {
		URL url = (imagePath == null) ? null : StatusBarUI.class.getResource(imagePath);
		if (url == null) {
			this.log.warn("Image not found: " + imagePath);
			this.iconLabel.setIcon(null);
		} else {
			this.iconLabel.setIcon(new ImageIcon(url));
		}
		this.iconLabel.setText(text);
		this.iconLabel.setToolTipText(text);
	}

	/**
	 * Clears the text shown for the component under the mouse.
	 */
	public void ClearText() {
		this.hoverLabel.setText(" ");
	}

	/**
	 * Shows the message text on the right.
	 */
	public void setTextTotal(String text) {
		this.totalLabel.setText(text);
	}

	/**
	 * While the mouse is over one of the components, its name (Component.getName) is shown.
	 */
	public void registerMouseListener(Component[] components) {
		for (Component comp : components) {
			if (comp == null) {
				continue;
			}
			comp.removeMouseListener(this.hoverListener);
			comp.addMouseListener(this.hoverListener);
		}
	}
}
