// Replacement for the maker's UI library class utility.textPaneUI.MyJTextPane, written from its callers in this program.
package utility.textPaneUI;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Read-only message pane. Display appends text in the pane's style (font size, colour) and keeps
 * only the last maxLines lines; it may be called from any thread.
 */
public class MyJTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	private Logger log = LogManager.getLogger(MyJTextPane.class);

	private SimpleAttributeSet style = new SimpleAttributeSet();
	private int maxLines;

	/**
	 * @param fontSize size of the text
	 * @param color    colour of the text, null for black
	 * @param maxLines number of lines kept; older lines are removed
	 */
	public MyJTextPane(int fontSize, Color color, int maxLines) {
		super();
		this.maxLines = maxLines;
		StyleConstants.setFontSize(this.style, fontSize);
		StyleConstants.setForeground(this.style, color != null ? color : Color.BLACK);
		setEditable(false);
	}

	/**
	 * Appends the text (it carries its own line breaks) and scrolls to the end.
	 */
	public void Display(final String text) {
		if (text == null) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> Display(text));
			return;
		}
		StyledDocument doc = getStyledDocument();
		try {
			doc.insertString(doc.getLength(), text, this.style);
			Element root = doc.getDefaultRootElement();
			// the last element is the (possibly empty) line after the final line break
			int lines = root.getElementCount();
			if (this.maxLines > 0 && lines > this.maxLines + 1) {
				int end = root.getElement(lines - this.maxLines - 2).getEndOffset();
				doc.remove(0, end);
			}
		} catch (BadLocationException e) {
			this.log.error("Can't append text: " + e.getMessage());
		}
		setCaretPosition(doc.getLength());
	}
}
