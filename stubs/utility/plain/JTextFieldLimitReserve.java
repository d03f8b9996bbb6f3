// Replacement for the maker's UI library class utility.plain.JTextFieldLimitReserve, written from its callers in this program.
package utility.plain;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a text field that keeps at most limit characters. Unlike JTextFieldLimit it does
 * not refuse input when full: it reserves the room for the newest characters and drops the oldest
 * ones, so a card number typed by a reader ends with its last limit characters. Characters that
 * are not accepted are left out.
 */
public class JTextFieldLimitReserve extends PlainDocument {

	private static final long serialVersionUID = 1L;

	/** Type for the int argument: letters and digits only. */
	private static final int TYPE_LETTER_DIGIT = 1;

	private int limit;
	private boolean upper;
	private boolean letterDigitOnly = false;
	private boolean hexOnly = false;

	/**
	 * @param upper letters are turned to upper case
	 */
	public JTextFieldLimitReserve(int limit, boolean upper) {
		super();
		this.limit = limit;
		this.upper = upper;
	}

	/**
	 * @param type 1 = letters and digits only; other values put no rule on the characters
	 */
	public JTextFieldLimitReserve(int limit, int type, boolean upper) {
		this(limit, upper);
		this.letterDigitOnly = (type == TYPE_LETTER_DIGIT);
	}

	/**
	 * @param hexOnly only hexadecimal digits 0-9, A-F are accepted (card serial numbers and keys)
	 */
	public JTextFieldLimitReserve(int limit, int type, boolean upper, boolean hexOnly) {
		this(limit, type, upper);
		this.hexOnly = hexOnly;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (accept(c)) {
				sb.append(this.upper ? Character.toUpperCase(c) : c);
			}
		}
		if (sb.length() == 0) {
			return;
		}
		if (sb.length() > this.limit) {
			sb.delete(0, sb.length() - this.limit);
		}
		super.insertString(offset, sb.toString(), attr);
		int over = getLength() - this.limit;
		if (over > 0) {
			// drop the oldest characters: those before the inserted text first
			int before = Math.min(over, offset);
			if (before > 0) {
				super.remove(0, before);
				over -= before;
			}
			if (over > 0) {
				super.remove(this.limit, over);
			}
		}
	}

	private boolean accept(char c) {
		if (this.hexOnly) {
			return Character.digit(c, 16) >= 0;
		}
		if (this.letterDigitOnly) {
			return Character.isLetterOrDigit(c);
		}
		return true;
	}
}
