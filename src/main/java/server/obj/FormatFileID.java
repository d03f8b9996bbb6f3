package server.obj;

import java.io.UnsupportedEncodingException;

import server.util.LabelUtil;
import server.utility.util.StringUtil;

/**
 * One employee record of the ID table (ID.IDS) sent to a TAFF. A record is '$', the ID details
 * (59 bytes), the template (786 bytes, 1652 with SecuGen), the card details (49 bytes), a 2-digit
 * CRC, '#' and a line end: 900 bytes in all, the layout FileIOManager reads back from a
 * downloaded ID table. Unset text fields are sent as '*'.
 */
public class FormatFileID {

	/**
	 * Every text field starts as "" and every setter turns null into "", so the format methods
	 * never meet a null field.
	 */
	private String updateMU = "";
	private String updateCRU1 = "";
	private String updateCRU2 = "";
	private String idCard = "";
	private String idName = "";
	private String issue = "";
	private String pinCode = "";
	private String startDate = "";
	private String expireDate = "";
	private String startTime = "";
	private String expireTime = "";
	private String dateData = "";
	private String timeCode1 = "";
	private String timeCode2 = "";
	private String useFinger = "";
	private String useSNCard = "";
	private String SNCard = "";
	private String blank1 = "";
	private String blank2 = "";
	/**
	 * Only "1" adds the serial card extensions blank1 and blank2. With the default "0", both are
	 * sent as '*'.
	 */
	private String lenSNCard = "0";
	private byte[] template = null;
	private boolean have1 = false;
	private boolean have2 = false;

	public FormatFileID() {
	}

	/**
	 * Update flags MU/CRU1/CRU2 (1 each), ID card 16, issue 2, pin 4, start date 8, expire date
	 * 8, time code 1 and 2 (2 each), data update date-time 14: 59 bytes.
	 */
	public byte[] GetDataAddIDTableFile() {
		// Widths are 1+1+1+16+2+4+8+8+2+2+14 = 59. Flags and issue are left-padded with '0' and
		// keep their rightmost characters when too long, so issue "7" gives "07". The ID card is
		// padded with spaces on the right and cut at 16 characters.
		String result = fix(this.updateMU, 1, '0', true)
				+ fix(this.updateCRU1, 1, '0', true)
				+ fix(this.updateCRU2, 1, '0', true)
				+ fix(this.idCard.trim(), 16, ' ', false)
				+ fix(this.issue.trim(), 2, '0', true)
				+ orStar(digits(this.pinCode), 4)
				+ orStar(toDateBase(this.startDate), 8)
				+ orStar(toDateBase(this.expireDate), 8)
				+ orStar(this.timeCode1.trim(), 2)
				+ orStar(this.timeCode2.trim(), 2)
				+ orStar(toDateTimeBase(this.dateData), 14);
		// TIS-620 uses one byte per character, so the 59 characters give 59 bytes.
		return toBytes(result);
	}

	/**
	 * Use finger 1, serial extension 1 byte, name 32 bytes, use serial card 1, serial card 4
	 * bytes, start time HHmm 4, expire time HHmm 4, serial extension 2 bytes: 49 bytes. The
	 * serial card and its extensions are hex text turned into raw bytes; the extensions are sent
	 * only when the serial card is the 14-character kind (lenSNCard "1").
	 */
	public byte[] GetDetails_CARD() {
		// Widths are 1+1+32+1+4+4+4+2 = 49. Each piece is built at its exact width, so the copies
		// end exactly at 49.
		byte[] result = new byte[49];
		int pos = 0;
		pos = put(result, pos, toBytes(fix(this.useFinger.trim(), 1, '0', true)));
		// A 14-digit serial card is 7 bytes: 1 here, 4 in SNCard and 2 at the end.
		pos = put(result, pos, hexOrStar(this.lenSNCard.equals("1") ? this.blank1 : "", 1));
		pos = put(result, pos, nameBytes(this.idName, 32));
		pos = put(result, pos, toBytes(fix(this.useSNCard.trim(), 1, '0', true)));
		pos = put(result, pos, hexOrStar(this.SNCard, 4));
		// A blank start time opens at 0000 and a blank expire time closes at 2359, so the card
		// works the whole day.
		pos = put(result, pos, toBytes(orTime(this.startTime, "0000")));
		pos = put(result, pos, toBytes(orTime(this.expireTime, "2359")));
		put(result, pos, hexOrStar(this.lenSNCard.equals("1") ? this.blank2 : "", 2));
		return result;
	}

	/**
	 * Copies src at pos and returns the next free position. The total of all pieces must stay
	 * within target.
	 */
	private int put(byte[] target, int pos, byte[] src) {
		System.arraycopy(src, 0, target, pos, src.length);
		return pos + src.length;
	}

	private byte[] toBytes(String value) {
		try {
			// Thai names need the single-byte Thai charset. The platform default is used only when
			// this JVM lacks that charset.
			return value.getBytes(LabelUtil.fontThaiByte);
		} catch (UnsupportedEncodingException e) {
			return value.getBytes();
		}
	}

	/**
	 * Name encoded in the Thai byte charset, cut or padded with spaces to len bytes.
	 */
	private byte[] nameBytes(String name, int len) {
		byte[] result = new byte[len];
		// The name is cut by bytes. A null or blank name gives 32 spaces.
		byte[] src = toBytes(name == null ? "" : name.trim());
		for (int i = 0; i < len; i++) {
			result[i] = (i < src.length) ? src[i] : (byte) ' ';
		}
		return result;
	}

	/**
	 * Hex text as len raw bytes, or len '*' when the text is not exactly 2*len hex digits.
	 */
	private byte[] hexOrStar(String hex, int len) {
		String value = (hex == null) ? "" : hex.trim();
		// "A1B2C3D4" with len 4 gives the four bytes A1 B2 C3 D4. "A1B2C3", or any text that is
		// not hex, gives "****".
		if (value.length() == len * 2 && value.matches("[0-9A-Fa-f]+")) {
			byte[] b = StringUtil.hexToByte(value);
			// The converted bytes are used only when there are exactly len of them.
			if (b != null && b.length == len) {
				return b;
			}
		}
		return toBytes(fix("", len, '*', false));
	}

	private String orStar(String value, int len) {
		// Whitespace-only counts as blank. A value that is not blank is left-padded with '0' or
		// cut to its rightmost len characters, so "123456" at len 4 gives "3456".
		if (value == null || value.trim().length() == 0) {
			return fix("", len, '*', false);
		}
		return fix(value, len, '0', true);
	}

	private String orTime(String value, String blank) {
		// Separators are dropped: "8:30" gives "830" and then "0830", and "08:30:15" gives "0830".
		String t = digits(value);
		if (t.length() >= 4) {
			return t.substring(0, 4);
		}
		if (t.length() == 0) {
			return blank;
		}
		return fix(t, 4, '0', true);
	}

	/**
	 * Pads value with c (on the left when left is true) or cuts it to len characters.
	 */
	private String fix(String value, int len, char c, boolean left) {
		String v = (value == null) ? "" : value;
		// When left is true, the last len characters are kept and padding goes in front. When left
		// is false, the first len are kept and padding goes behind. A len of 0 gives "".
		if (v.length() > len) {
			return left ? v.substring(v.length() - len) : v.substring(0, len);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = v.length(); i < len; i++) {
			sb.append(c);
		}
		return left ? sb.toString() + v : v + sb.toString();
	}

	private String digits(String value) {
		return (value == null) ? "" : value.replaceAll("[^0-9]", "");
	}

	/**
	 * A date as yyyyMMdd from "dd/MM/yyyy", "yyyy-MM-dd", "yyyyMMdd" or "ddMMyyyy"; "" when blank.
	 */
	private String toDateBase(String value) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		// A time after the date adds more parts, but only the first three are read. Leading
		// non-digits leave parts[0] empty and send the value to the digits-only path below.
		String[] parts = value.trim().split("[^0-9]+");
		if (parts.length >= 3 && parts[0].length() > 0) {
			if (parts[0].length() == 4) {
				// "2024-3-5" gives "20240305".
				return parts[0] + fix(parts[1], 2, '0', true) + fix(parts[2], 2, '0', true);
			}
			// "5/3/2024" gives "20240305", and a 2-digit year "24" becomes "0024".
			return fix(parts[2], 4, '0', true) + fix(parts[1], 2, '0', true) + fix(parts[0], 2, '0', true);
		}
		String d = digits(value);
		if (d.length() >= 8) {
			d = d.substring(0, 8);
			int head = Integer.parseInt(d.substring(0, 2));
			int month = Integer.parseInt(d.substring(4, 6));
			// Eight digits are kept as year-first when they start with 19, 20 or 25 and digits 5-6
			// are a month 01-12. Otherwise they are read as ddMMyyyy, so "19032024" becomes
			// "20240319".
			if ((head == 19 || head == 20 || head == 25) && month >= 1 && month <= 12) {
				return d;
			}
			return d.substring(4, 8) + d.substring(2, 4) + d.substring(0, 2);
		}
		// Fewer than 8 digits are returned as they are, and orStar then left-pads them with '0' to
		// 8.
		return d;
	}

	/**
	 * A date-time as yyyyMMddHHmmss from a date as in toDateBase followed by a time.
	 */
	private String toDateTimeBase(String value) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		String v = value.trim();
		String d = digits(v);
		// Only exactly 14 digits with no separators are taken as already yyyyMMddHHmmss.
		if (d.length() == 14 && v.length() == 14) {
			return d;
		}
		// The date and the time are split at the first run of whitespace.
		String[] halves = v.split("\\s+", 2);
		String date = toDateBase(halves[0]);
		String time = (halves.length > 1) ? digits(halves[1]) : "";
		// The time digits are padded with '0' on the right or cut to 6, so "05/03/2024 08:30"
		// gives "20240305083000". A date alone gets "000000".
		return date + fix(time, 6, '0', false);
	}

	public String getUpdateMU() {
		return this.updateMU;
	}

	public void setUpdateMU(String updateMU) {
		this.updateMU = nn(updateMU);
	}

	public String getUpdateCRU1() {
		return this.updateCRU1;
	}

	public void setUpdateCRU1(String updateCRU1) {
		this.updateCRU1 = nn(updateCRU1);
	}

	public String getUpdateCRU2() {
		return this.updateCRU2;
	}

	public void setUpdateCRU2(String updateCRU2) {
		this.updateCRU2 = nn(updateCRU2);
	}

	public String getIdCard() {
		return this.idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = nn(idCard);
	}

	public String getIdName() {
		return this.idName;
	}

	public void setIdName(String idName) {
		this.idName = nn(idName);
	}

	public String getIssue() {
		return this.issue;
	}

	public void setIssue(String issue) {
		this.issue = nn(issue);
	}

	public void setPinCode(String pinCode) {
		this.pinCode = nn(pinCode);
	}

	public void setStartDate(String startDate) {
		this.startDate = nn(startDate);
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = nn(expireDate);
	}

	public void setStartTime(String startTime) {
		this.startTime = nn(startTime);
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = nn(expireTime);
	}

	public void setDateData(String dateData) {
		this.dateData = nn(dateData);
	}

	public void setTimeCode1(String timeCode1) {
		this.timeCode1 = nn(timeCode1);
	}

	public void setTimeCode2(String timeCode2) {
		this.timeCode2 = nn(timeCode2);
	}

	public String getUseFinger() {
		return this.useFinger;
	}

	public void setUseFinger(String useFinger) {
		this.useFinger = nn(useFinger);
	}

	public void setUseSNCard(String useSNCard) {
		this.useSNCard = nn(useSNCard);
	}

	public void setSNCard(String sNCard) {
		this.SNCard = nn(sNCard);
	}

	public void setBlank1(String blank1) {
		this.blank1 = nn(blank1);
	}

	public void setBlank2(String blank2) {
		this.blank2 = nn(blank2);
	}

	public void setLenSNCard(String lenSNCard) {
		this.lenSNCard = nn(lenSNCard);
	}

	public byte[] getTemplate() {
		return this.template;
	}

	/**
	 * The array is stored as given, not copied, so later changes by the caller show through.
	 */
	public void setTemplate(byte[] template) {
		this.template = template;
	}

	public boolean isHave1() {
		return this.have1;
	}

	public void setHave1(boolean have1) {
		this.have1 = have1;
	}

	public boolean isHave2() {
		return this.have2;
	}

	public void setHave2(boolean have2) {
		this.have2 = have2;
	}

	private String nn(String value) {
		return (value == null) ? "" : value;
	}
}
