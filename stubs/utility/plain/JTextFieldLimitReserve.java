// Replacement for the maker's UI library class utility.plain.JTextFieldLimitReserve, written from its callers in this program.
package utility.plain;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a text field that keeps at most limit characters: input past the limit is refused.
 * Characters that are not accepted (by the letter/digit or hexadecimal rule) are left out.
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
		int room = this.limit - getLength();
		if (room <= 0) {
			return;
		}
		if (sb.length() > room) {
			sb.setLength(room);
		}
		super.insertString(offset, sb.toString(), attr);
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
