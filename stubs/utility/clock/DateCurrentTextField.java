// Replacement for the maker's UI library class utility.clock.DateCurrentTextField, written from its callers in this program.
package utility.clock;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Text field that shows the current date (dd/MM/yyyy) and updates it every second while it is
 * displayed; TimeCurrentTextField does the same with the time.
 */
public class DateCurrentTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private String format = null;

	private Timer timer = new Timer(1000, e -> showNow());

	/**
	 * @param alignment horizontal alignment of the text (JTextField.LEFT, CENTER, RIGHT ...)
	 */
	public DateCurrentTextField(Color borderColor, Font font, int alignment) {
		this(borderColor, font, alignment, "dd/MM/yyyy");
	}

	/**
	 * @param format SimpleDateFormat pattern of the text shown
	 */
	protected DateCurrentTextField(Color borderColor, Font font, int alignment, String format) {
		super();
		this.format = format;
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(borderColor, 1),
				BorderFactory.createEmptyBorder(0, 3, 0, 3)));
		setFont(font);
		setHorizontalAlignment(alignment);
		showNow();
	}

	private void showNow() {
		setText(new SimpleDateFormat(this.format).format(new Date()));
	}

	@Override
	public void addNotify() {
		super.addNotify();
		showNow();
		this.timer.start();
	}

	@Override
	public void removeNotify() {
		this.timer.stop();
		super.removeNotify();
	}
}
