// Replacement for the maker's UI library class utility.filter.SizeDocumentFilter, written from its callers in this program.
package utility.filter;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Document filter that keeps a document at most maxSize characters long; longer input is cut to
 * what still fits.
 */
public class SizeDocumentFilter extends DocumentFilter {

	private int maxSize;

	public SizeDocumentFilter(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Installs this filter on the documents of the given fields (their documents must be
	 * AbstractDocuments, as the Swing text documents are).
	 */
	public void installFilter(JTextComponent... fields) {
		for (JTextComponent field : fields) {
			if (field != null && field.getDocument() instanceof AbstractDocument) {
				((AbstractDocument) field.getDocument()).setDocumentFilter(this);
			}
		}
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
			throws BadLocationException {
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		if (text == null) {
			super.replace(fb, offset, length, null, attrs);
			return;
		}
		int room = this.maxSize - (fb.getDocument().getLength() - length);
		if (room <= 0) {
			return;
		}
		if (text.length() > room) {
			text = text.substring(0, room);
		}
		super.replace(fb, offset, length, text, attrs);
	}
}
