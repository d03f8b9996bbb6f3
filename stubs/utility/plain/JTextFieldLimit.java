// Replacement for the maker's UI library class utility.plain.JTextFieldLimit, written from its callers in this program.
package utility.plain;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a text field that takes at most limit characters. Input that would make the text
 * longer, or that holds characters the document does not accept, is refused as a whole.
 */
public class JTextFieldLimit extends PlainDocument {

	private static final long serialVersionUID = 1L;

	/** Type for JTextFieldLimit(int, int): digits only. */
	private static final int TYPE_DIGIT = 1;

	private int limit;
	private boolean upper = false;
	private boolean digitsOnly = false;
	private boolean letterDigitOnly = false;
	private char pattern = '?';

	public JTextFieldLimit(int limit) {
		super();
		this.limit = limit;
	}

	/**
	 * @param type 1 = digits only; other values put no rule on the characters
	 */
	public JTextFieldLimit(int limit, int type) {
		this(limit);
		this.digitsOnly = (type == TYPE_DIGIT);
	}

	/**
	 * The flag does not change the text: the duty display fields given true must keep the
	 * lower-case marks "i" and "o" that the grid of time duties writes into them.
	 */
	public JTextFieldLimit(int limit, boolean flag) {
		this(limit);
	}

	/**
	 * @param pattern card pattern symbol of the accepted characters: 'n' digits, 'a' letters, any
	 *                other symbol (e.g. '?') all characters
	 */
	public JTextFieldLimit(int limit, char pattern) {
		this(limit);
		this.pattern = pattern;
	}

	/**
	 * @param upper           letters are turned to upper case
	 * @param letterDigitOnly only letters and digits are accepted
	 */
	public JTextFieldLimit(int limit, boolean upper, boolean letterDigitOnly) {
		this(limit);
		this.upper = upper;
		this.letterDigitOnly = letterDigitOnly;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		if (getLength() + str.length() > this.limit) {
			return;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!accept(str.charAt(i))) {
				return;
			}
		}
		super.insertString(offset, this.upper ? str.toUpperCase() : str, attr);
	}

	private boolean accept(char c) {
		if (this.digitsOnly && !Character.isDigit(c)) {
			return false;
		}
		if (this.letterDigitOnly && !Character.isLetterOrDigit(c)) {
			return false;
		}
		if (this.pattern == 'n') {
			return Character.isDigit(c);
		}
		if (this.pattern == 'a') {
			return Character.isLetter(c);
		}
		return true;
	}
}
