package server.utility.util;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import server.utility.file.FileUtility;

/**
 * String helpers: padding, hex, the date/time text layouts of the terminals and of the screens,
 * IP address layouts and the values of form fields.
 * Date layouts: screen "dd/MM/yyyy", base "yyyyMMdd", DMY "ddMMyyyy"; time ranges are kept as
 * "HHMMHHMM" (shown "HH:MM-HH:MM") and "HHMMSS-HHMMSS" (shown "HH:MM:SS-HH:MM:SS").
 */
public class StringUtil {

	/** Returned by hexToString for text that is not hex. */
	private static final String HEX_ERROR = "Hex Code Error";

	/** Returned by checkDateTimeErrorMsg / checkTimeErrorMsg for a wrong value. */
	private static final String DATE_ERROR = "Date Format Error";
	private static final String TIME_ERROR = "Time Format Error";

	/**
	 * True when s is null or holds only white space.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Pads s with ch up to len characters, on the left when left is true, else on the right.
	 * A longer s is returned unchanged; null counts as "".
	 */
	public static String padStr(String s, int len, char ch, boolean left) {
		String str = (s == null) ? "" : s;
		// Never truncates.
		if (str.length() >= len) {
			return str;
		}
		StringBuilder pad = new StringBuilder();
		for (int i = str.length(); i < len; i++) {
			pad.append(ch);
		}
		return left ? pad + str : str + pad;
	}

	/**
	 * Lower-case hex, two digits per byte (callers test for "ff" and upper-case it themselves
	 * where they need to).
	 */
	public static String byteToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (byte b : data) {
				// The mask turns a negative byte into 0..255, so -1 gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
		}
		return sb.toString();
	}

	/** The bytes of a hex text (two digits per byte; an odd last digit is ignored). */
	public static byte[] hexToByte(String hex) {
		// Non-hex digits throw NumberFormatException. hexToString checks for them first.
		int len = hex.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return result;
	}

	/**
	 * The characters whose codes the hex text holds, two digits each (e.g. "4F" gives "O"), or
	 * "Hex Code Error" when the text is not an even count of hex digits. An empty text (e.g. no
	 * serial card) gives "".
	 */
	public static String hexToString(String hex) {
		// Empty text gives "", while null counts as an error.
		if (hex != null && hex.length() == 0) {
			return "";
		}
		if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
			return HEX_ERROR;
		}
		// ISO-8859-1 maps each byte 0-255 to the char of the same code, so "4F4B" gives "OK".
		return new String(hexToByte(hex), StandardCharsets.ISO_8859_1);
	}

	/** Bytes start (inclusive) to end (exclusive) of data. */
	public static byte[] getByteArray(byte[] data, int start, int end) {
		return Arrays.copyOfRange(data, start, end);
	}

	/** Bytes start (inclusive) to end (exclusive) of data as text, one character per byte. */
	public static String getByteArrayToString(byte[] data, int start, int end) {
		return new String(data, start, end - start, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Check code of a text: XOR of all its characters, low byte as two upper-case hex digits.
	 * Returns null for an empty text.
	 */
	public static String getCrcASCII(String data) {
		if (data == null || data.length() == 0) {
			return null;
		}
		// "AB" gives 0x41 ^ 0x42 = 0x03, shown as "03".
		char crc = data.charAt(0);
		for (int j = 1; j < data.length(); j++) {
			crc ^= data.charAt(j);
		}
		return toCrcHex(crc);
	}

	/**
	 * Check code of an ID record: XOR of every byte of the ID, template (may be null) and card
	 * data, as two upper-case hex digits.
	 */
	public static String getCrcASCII(byte[] byteId, byte[] byteTemplate, byte[] byteCard) {
		// byteId must hold at least one byte; an empty array throws.
		char crc = (char) (byteId[0] & 0xff);
		for (int j = 1; j < byteId.length; j++) {
			crc ^= (char) (byteId[j] & 0xff);
		}
		if (byteTemplate != null) {
			for (byte b : byteTemplate) {
				crc ^= (char) (b & 0xff);
			}
		}
		if (byteCard != null) {
			for (byte b : byteCard) {
				crc ^= (char) (b & 0xff);
			}
		}
		return toCrcHex(crc);
	}

	private static String toCrcHex(char crc) {
		// Only the low byte is kept, padded to two digits.
		String result = Integer.toHexString(crc & 0xff).toUpperCase();
		return (result.length() == 1) ? "0" + result : result;
	}

	/** A number with thousands separators, e.g. 1,048,576. */
	public static String formatNumber(long value) {
		// The separator comes from the default locale, so some locales show "1.048.576".
		return new DecimalFormat("#,##0").format(value);
	}

	/**
	 * The numbers from to to as texts, two digits ("05") when pad is true.
	 */
	public static String[] getList(int from, int to, boolean pad) {
		// When to is less than from the array is empty. Numbers over 99 are not cut, e.g. "100".
		String[] result = new String[Math.max(0, to - from + 1)];
		for (int i = from; i <= to; i++) {
			String s = Integer.toString(i);
			result[i - from] = pad ? padStr(s, 2, '0', true) : s;
		}
		return result;
	}

	/**
	 * A duration list whose index is the value: the first entry is "Stop", the last "All " + unit
	 * (always on), the others the numbers padded to two digits.
	 */
	public static String[] getListShowStopAndAll(int from, int to, String unit) {
		String[] result = getList(from, to, true);
		if (result.length > 0) {
			result[0] = "Stop";
			// (0, 3, "X") gives {"Stop", "01", "02", "All X"}. A one-entry list ends up as "All "
			// + unit only.
			result[result.length - 1] = "All " + unit;
		}
		return result;
	}

	/**
	 * An empty entry followed by the numbers from to to as two digits ("05"), the form
	 * FormatFileCRU.getBlockIDToGUI selects.
	 */
	public static String[] getListStartEmpty(int from, int to) {
		String[] list = getList(from, to, true);
		String[] result = new String[list.length + 1];
		// Each number sits one index later, at n - from + 1.
		result[0] = "";
		System.arraycopy(list, 0, result, 1, list.length);
		return result;
	}

	/**
	 * The value of a form field: the text of a text field, "1"/"0" of a check box or radio
	 * button, the selected item of a combo box ("" when none). null gives "".
	 */
	public static String getValueFromComponent(JComponent comp) {
		if (comp instanceof JTextComponent) {
			return ((JTextComponent) comp).getText();
		}
		if (comp instanceof AbstractButton) {
			// Covers check boxes, radio buttons and toggle buttons. A plain JButton gives "0"
			// unless selected.
			return ((AbstractButton) comp).isSelected() ? "1" : "0";
		}
		if (comp instanceof JComboBox) {
			Object item = ((JComboBox<?>) comp).getSelectedItem();
			return (item == null) ? "" : item.toString();
		}
		return "";
	}

	/**
	 * True for an IPv4 address: four numbers 0-255 separated by dots (leading zeros allowed).
	 */
	public static boolean checkIpFormat(String ip) {
		if (ip == null) {
			return false;
		}
		// The limit -1 keeps empty trailing parts, so "1.2.3.4." has five parts and is refused.
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String p : parts) {
			String t = p.trim();
			// The length limit comes before parseInt, so long digit runs cannot overflow. Spaces
			// around a part are trimmed and pass.
			if (t.length() == 0 || t.length() > 3 || !t.matches("[0-9]+") || Integer.parseInt(t) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The address with each number padded to three digits, e.g. "192.168.1.5" gives
	 * "192.168.001.005" (the key of a terminal in tables and data folders). Other text is
	 * returned trimmed.
	 */
	public static String formatIpAddress(String ip) {
		if (ip == null) {
			return "";
		}
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return ip.trim();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			if (i > 0) {
				sb.append('.');
			}
			// A part longer than three characters is kept as it is.
			sb.append(padStr(parts[i].trim(), 3, '0', true));
		}
		return sb.toString();
	}

	/**
	 * The address without leading zeros, e.g. "192.168.001.005" gives "192.168.1.5" (the form
	 * used to connect). Other text is returned trimmed.
	 */
	public static String formatIpAddr(String ip) {
		if (ip == null) {
			return "";
		}
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4) {
			return ip.trim();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			if (i > 0) {
				sb.append('.');
			}
			String t = parts[i].trim();
			try {
				// Parsed as decimal, so "010" gives 10.
				sb.append(Integer.parseInt(t));
			} catch (NumberFormatException e) {
				sb.append(t);
			}
		}
		return sb.toString();
	}

	/**
	 * Removes doubled backslashes that come from joining folder strings (a leading "\\\\" of a
	 * network path is kept), then gives the path in this system's form.
	 */
	public static String changeFormatPath(String path) {
		if (path == null) {
			return null;
		}
		String prefix = "";
		String rest = path;
		// The leading pair of a network path is set aside so the collapsing below does not shorten
		// it.
		if (path.startsWith("\\\\")) {
			prefix = "\\\\";
			rest = path.substring(2);
		}
		// Any run of two or more backslashes becomes one.
		return FileUtility.localPath(prefix + rest.replaceAll("\\\\{2,}", "\\\\"));
	}

	/**
	 * A time part typed in a form, as two digits; a value not below max becomes max - 1 and a
	 * value that is not a number "00".
	 */
	public static String checkTimeInput(String input, int max) {
		int value;
		try {
			// null or text that is not a number gives "00".
			value = Integer.parseInt(input.trim());
		} catch (Exception e) {
			return "00";
		}
		if (value < 0) {
			value = 0;
		}
		if (value >= max) {
			// With max 24, "25" gives "23". With max 60, "75" gives "59". A negative gives "00".
			value = max - 1;
		}
		return padStr(Integer.toString(value), 2, '0', true);
	}

	/**
	 * An ID file date ("dd/MM/yyyy", optionally followed by a time) as it is when valid, else
	 * "Date Format Error".
	 */
	public static String checkDateTimeErrorMsg(String value) {
		if (value == null) {
			return DATE_ERROR;
		}
		String v = value.trim();
		// Only the first two parts are checked. Empty text gives [""], which fails the date check.
		String[] parts = v.split("\\s+");
		if (parts.length == 0 || !DatetimeUtil.isValidateFormat(parts[0], DatetimeUtil.formatDate)) {
			return DATE_ERROR;
		}
		if (parts.length > 1 && checkTimeErrorMsg(parts[1]).equals(TIME_ERROR)) {
			return DATE_ERROR;
		}
		// Returns the caller's text untrimmed.
		return value;
	}

	/**
	 * An ID file time ("HH:MM" or "HH:MM:SS") as it is when valid, else "Time Format Error".
	 */
	public static String checkTimeErrorMsg(String value) {
		// 24-hour time with two digits each, so "9:05" and "24:00" are refused.
		if (value == null || !value.trim().matches("([01][0-9]|2[0-3]):[0-5][0-9](:[0-5][0-9])?")) {
			return TIME_ERROR;
		}
		return value;
	}

	/**
	 * True for an unused transaction slot of a card: blank, or only '0' or only 'F' digits.
	 */
	public static boolean isEmptyTrans(String data) {
		if (isEmpty(data)) {
			return true;
		}
		String d = data.trim().toUpperCase();
		// "0000" and "FFFF" are empty slots. A mix such as "0F" is a used slot.
		return d.matches("0+") || d.matches("F+");
	}

	/**
	 * A terminal date-time field of len characters: "-" when it is blank or '*' (never set),
	 * else shown as a date-time ("yyyyMMddHHmmss" gives "dd/MM/yyyy HH:mm:ss").
	 */
	public static String changeDataBlankToFormat(String data, int len) {
		if (isBlankField(data)) {
			return "-";
		}
		String d = data.trim();
		// Only an all-digit field of exactly len characters is converted.
		if (d.length() == len && d.matches("[0-9]+")) {
			String result = subStrToDateTime(d);
			return isEmpty(result) ? d : result;
		}
		return d;
	}

	/** "yyyyMMdd" as "dd/MM/yyyy"; a blank or '*' field gives "". */
	public static String subStrYMDToDate(String ymd) {
		if (isBlankField(ymd)) {
			return "";
		}
		String d = ymd.trim();
		// Needs at least 8 characters; shorter text throws. "20240305" gives "05/03/2024".
		return d.substring(6, 8) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
	}

	/** "ddMMyyyy" as "dd/MM/yyyy"; a blank or '*' field gives "". */
	public static String subStrDMYToDate(String dmy) {
		if (isBlankField(dmy)) {
			return "";
		}
		String d = dmy.trim();
		return d.substring(0, 2) + "/" + d.substring(2, 4) + "/" + d.substring(4, 8);
	}

	/** A day-month-year date ("ddMMyyyy" or "dd/MM/yyyy") as "yyyyMMdd". */
	public static String subStrDMYToDBase(String dmy) {
		String d = digits(dmy);
		// "05/03/2024" gives "05032024" and then "20240305". Fewer than 8 digits throws.
		return d.substring(4, 8) + d.substring(2, 4) + d.substring(0, 2);
	}

	/** "dd/MM/yyyy" as "yyyyMMdd". */
	public static String subStrDateToDBase(String date) {
		return subStrDMYToDBase(date);
	}

	/** "dd/MM/yyyy" as "ddMMyyyy". */
	public static String subStrDateToDMY(String date) {
		// The first 8 digits, so a trailing time is dropped.
		return digits(date).substring(0, 8);
	}

	/**
	 * A terminal date-time as "dd/MM/yyyy HH:mm:ss" (or "dd/MM/yyyy HH:mm"): 14 digits
	 * "yyyyMMddHHmmss", 12 digits "yyMMddHHmmss" or 10 digits "yyMMddHHmm" (year 20yy).
	 * A blank or '*' field gives "".
	 */
	public static String subStrToDateTime(String data) {
		if (isBlankField(data)) {
			return "";
		}
		String d = data.trim();
		switch (d.length()) {
		case 14:
			return d.substring(6, 8) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4) + " "
					+ d.substring(8, 10) + ":" + d.substring(10, 12) + ":" + d.substring(12, 14);
		case 12:
			// "240305103000" gives "05/03/2024 10:30:00". The year is always 20yy.
			return d.substring(4, 6) + "/" + d.substring(2, 4) + "/20" + d.substring(0, 2) + " "
					+ d.substring(6, 8) + ":" + d.substring(8, 10) + ":" + d.substring(10, 12);
		case 10:
			return d.substring(4, 6) + "/" + d.substring(2, 4) + "/20" + d.substring(0, 2) + " "
					+ d.substring(6, 8) + ":" + d.substring(8, 10);
		default:
			return d;
		}
	}

	/**
	 * A terminal time as shown: "HHMM" gives "HH:MM", "HHMMSS" gives "HH:MM:SS", a range
	 * "HHMMHHMM" gives "HH:MM-HH:MM" and "HHMMSS-HHMMSS" gives "HH:MM:SS-HH:MM:SS".
	 * A blank or '*' field (no time set) gives "".
	 */
	public static String subStrToTime(String data) {
		if (isBlankField(data)) {
			return "";
		}
		String d = data.trim();
		// 13 characters with the dash at index 6. Each half goes through the 6-digit case.
		if (d.length() == 13 && d.charAt(6) == '-') {
			return subStrToTime(d.substring(0, 6)) + "-" + subStrToTime(d.substring(7, 13));
		}
		switch (d.length()) {
		case 4:
			return d.substring(0, 2) + ":" + d.substring(2, 4);
		case 6:
			return d.substring(0, 2) + ":" + d.substring(2, 4) + ":" + d.substring(4, 6);
		case 8:
			// 8 digits are read as a time range, not as a date.
			return d.substring(0, 2) + ":" + d.substring(2, 4) + "-" + d.substring(4, 6) + ":" + d.substring(6, 8);
		default:
			return d;
		}
	}

	/**
	 * The five "HHMMHHMM" ranges of a terminal time line (without its day digit) as
	 * "HH:MM-HH:MM" texts ("" where not set).
	 */
	public static String[] subStrToTimeFormat(String data) {
		String[] result = new String[5];
		for (int i = 0; i < 5; i++) {
			int start = i * 8;
			// Five ranges of 8 characters need 40 characters. Missing ranges give "", and an unset
			// "********" also gives "".
			if (data != null && data.length() >= start + 8) {
				result[i] = subStrToTime(data.substring(start, start + 8));
			} else {
				result[i] = "";
			}
		}
		return result;
	}

	/**
	 * A shown range "HH:MM-HH:MM" as the terminal's "HHMMHHMM"; an empty or incomplete range
	 * gives "********".
	 */
	public static String subTimeToStr(String time) {
		String d = digits(time);
		// "08:30-17:00" gives "08301700". Eight '*' mark an unset range, which subStrToTime reads
		// back as "".
		return (d.length() == 8) ? d : padStr("", 8, '*', true);
	}

	/**
	 * A shown range "HH:MM:SS-HH:MM:SS" as the terminal's "HHMMSS-HHMMSS"; an empty or
	 * incomplete range gives 13 '*'.
	 */
	public static String subTimeOut4ToStr(String time) {
		String d = digits(time);
		// "08:30:00-17:00:00" gives "083000-170000".
		return (d.length() == 12) ? d.substring(0, 6) + "-" + d.substring(6, 12) : padStr("", 13, '*', true);
	}

	private static String digits(String s) {
		return (s == null) ? "" : s.replaceAll("[^0-9]", "");
	}

	/** Blank, or only '*' (a field the terminal leaves unset). */
	private static boolean isBlankField(String s) {
		// For example "***", a field left unset.
		return isEmpty(s) || s.trim().matches("\\*+");
	}
}
