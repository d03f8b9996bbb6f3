package server.utility.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Screen layouts: date "dd/MM/yyyy", time "HH:mm:ss", date-time
 * "dd/MM/yyyy HH:mm:ss". Base (stored) layouts: date "yyyyMMdd", date-time "yyyyMMddHHmmss".
 */
public class DatetimeUtil {

	/** Screen date. */
	public static final SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

	/** Screen time. */
	public static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss", Locale.US);

	/** Screen date-time. */
	public static final SimpleDateFormat formatDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

	/** Base date (file names, stored dates). */
	public static final SimpleDateFormat formatDBase = new SimpleDateFormat("yyyyMMdd", Locale.US);

	/** Date-time as face devices and the cloud API write it. */
	public static final SimpleDateFormat formatDateTimeBase = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/** Date-time sent to a terminal by "Set Date/Time". */
	public static final SimpleDateFormat formatDt = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);

	/** Date shown in the title of the main window. */
	public static final SimpleDateFormat formatDtTitle = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

	private static final String BASE_DATE_TIME = "yyyyMMddHHmmss";

	private static String format(String pattern, Date date) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	private static Date parseStrict(String pattern, String text) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
		// Non-lenient, so "32/01/2024" or month 13 throws instead of rolling into the next month
		// or year.
		sdf.setLenient(false);
		// parse(String) ignores text after the date. null throws NullPointerException here, which
		// the callers catch as a wrong value.
		return sdf.parse(text.trim());
	}

	/** Today as "dd/MM/yyyy". */
	public static String getCurrentDate() {
		return format("dd/MM/yyyy", new Date());
	}

	/** Now as "dd/MM/yyyy HH:mm:ss". */
	public static String getCurrentDateTime() {
		return format("dd/MM/yyyy HH:mm:ss", new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss.SSS". */
	public static String getCurrentDateTimeMs() {
		return format("yyyy-MM-dd HH:mm:ss.SSS", new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss.SSS" for log lines and the database. */
	public static String getCurrentDateTimeMsLog() {
		return format("yyyy-MM-dd HH:mm:ss.SSS", new Date());
	}

	/** Today as "yyyyMMdd". */
	public static String getCurrentDateBase() {
		return format("yyyyMMdd", new Date());
	}

	/** Now as "yyyyMMddHHmmss". */
	public static String getCurrentDtBase() {
		return format(BASE_DATE_TIME, new Date());
	}

	/** Now as "HH:mm". */
	public static String getCurrentTimeShort() {
		return format("HH:mm", new Date());
	}

	/** Now as {dd, MM, yyyy, HH, mm, ss}. */
	public static String[] getCurrentDateArray() {
		return format("dd,MM,yyyy,HH,mm,ss", new Date()).split(",");
	}

	/**
	 * The times "HH:mm" of one day, every minutes minutes starting now (e.g. every 60 minutes
	 * from 10:15 gives 10:15, 11:15, ... 09:15).
	 */
	public static String[] addTimeBySpecifyMinuteOneDayNow(int minutes) {
		// Zero or a negative step would loop forever, so it falls back to 60.
		int step = (minutes <= 0) ? 60 : minutes;
		List<String> result = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		// Step 60 gives 24 entries and step 50 gives 29 (0 to 1400). Seconds are dropped from each
		// entry.
		for (int passed = 0; passed < 24 * 60; passed += step) {
			result.add(format("HH:mm", cal.getTime()));
			cal.add(Calendar.MINUTE, step);
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Hour "0".."23" (one or two digits).
	 */
	public static boolean checkHour(String hour) {
		return checkNumber(hour, 23);
	}

	/**
	 * Minute (or second) "0".."59" (one or two digits).
	 */
	public static boolean checkMinute(String minute) {
		return checkNumber(minute, 59);
	}

	private static boolean checkNumber(String s, int max) {
		// Only one or two digits pass, so "-1", "123" and "1.5" are false. "07" passes.
		if (s == null || !s.trim().matches("[0-9]{1,2}")) {
			return false;
		}
		return Integer.parseInt(s.trim()) <= max;
	}

	/**
	 * Seconds from the date-time earlier to later ("dd/MM/yyyy HH:mm:ss"). An empty or wrong
	 * value gives Integer.MAX_VALUE, so the limit counts as passed.
	 */
	public static int checkTimeDiff(String earlier, String later) {
		try {
			Date d1 = parseStrict("dd/MM/yyyy HH:mm:ss", earlier);
			Date d2 = parseStrict("dd/MM/yyyy HH:mm:ss", later);
			long diff = (d2.getTime() - d1.getTime()) / 1000L;
			// Clamped to the int range. The result is negative when later is before earlier, e.g.
			// 10:00:30 to 10:00:00 gives -30.
			return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, diff));
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * True when the date start is not after end ("dd/MM/yyyy"). A wrong date gives false.
	 */
	public static boolean compareDate(String start, String end) {
		try {
			// Equal dates give true.
			return !parseStrict("dd/MM/yyyy", start).after(parseStrict("dd/MM/yyyy", end));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the date-time start ("dd/MM/yyyy HH:mm" or with seconds) is after end, or equal
	 * to it when equalIsOver is true; such a range is refused. A wrong value gives true.
	 */
	public static boolean compareDateTime(String start, String end, boolean equalIsOver) {
		try {
			Date d1 = parseDateTime(start);
			Date d2 = parseDateTime(end);
			int cmp = d1.compareTo(d2);
			return cmp > 0 || (equalIsOver && cmp == 0);
		} catch (Exception e) {
			return true;
		}
	}

	private static Date parseDateTime(String text) throws ParseException {
		String t = text.trim().replaceAll("\\s+", " ");
		// "dd/MM/yyyy HH:mm" is 16 characters. Runs of spaces were collapsed first, so a double
		// space does not push it over.
		if (t.length() > 16) {
			return parseStrict("dd/MM/yyyy HH:mm:ss", t);
		}
		return parseStrict("dd/MM/yyyy HH:mm", t);
	}

	/**
	 * Compares two dates "dd/MM/yyyy": 1 when equal, 2 when start is before end, 0 when start
	 * is after end or a date is wrong.
	 */
	public static int compareDateToInt(String start, String end) {
		try {
			int cmp = parseStrict("dd/MM/yyyy", start).compareTo(parseStrict("dd/MM/yyyy", end));
			if (cmp == 0) {
				return 1;
			}
			// Equal gives 1, start before end gives 2, and start after end gives 0, the same as a
			// wrong date.
			return (cmp < 0) ? 2 : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A time range given as parts {HH, MM, HH, MM} or {HH, MM, SS, HH, MM, SS}: true when the
	 * start (first half) is before the end (second half). Wrong parts give false.
	 */
	public static boolean compareTime(String[] parts) {
		try {
			int half = parts.length / 2;
			int start = 0;
			int end = 0;
			for (int i = 0; i < half; i++) {
				// {"08","30","17","00"} gives 830 and 1700. Each part must stay below 100 to keep
				// its two digits apart.
				start = start * 100 + Integer.parseInt(parts[i].trim());
				end = end * 100 + Integer.parseInt(parts[half + i].trim());
			}
			// An odd last part is ignored. An empty array and an equal start and end both give
			// false.
			return half > 0 && start < end;
		} catch (Exception e) {
			return false;
		}
	}

	/** "yyyyMMdd" as "dd/MM/yyyy"; "-" when it is not a date. */
	public static Object dateBaseToDateFormat(String base) {
		try {
			return format("dd/MM/yyyy", parseStrict("yyyyMMdd", base));
		} catch (Exception e) {
			// A wrong date gives "-" here but "" in the other converters.
			return "-";
		}
	}

	/**
	 * "yyyyMMddHHmmss" as "dd/MM/yyyy HH:mm:ss" (withSecond) or "dd/MM/yyyy HH:mm"; "" when it
	 * is not a date-time.
	 */
	public static String dateTimeBaseToDateTimeFormat(String base, boolean withSecond) {
		try {
			Date date = parseStrict(BASE_DATE_TIME, base);
			return format(withSecond ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy HH:mm", date);
		} catch (Exception e) {
			return "";
		}
	}

	/** "dd/MM/yyyy" as "yyyyMMdd"; "" when it is not a date. */
	public static String dateToDateBaseFormat(String date) {
		try {
			return format("yyyyMMdd", parseStrict("dd/MM/yyyy", date));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Days from start to end, both "ddMMyyyy" or "dd/MM/yyyy" (negative when end is earlier).
	 */
	public static int daysBetween(String start, String end) {
		try {
			// Non-digits are stripped, so "05/03/2024" and "05032024" parse the same.
			Date d1 = parseStrict("ddMMyyyy", start.replaceAll("[^0-9]", ""));
			Date d2 = parseStrict("ddMMyyyy", end.replaceAll("[^0-9]", ""));
			long ms = d2.getTime() - d1.getTime();
			// Rounded, so days of 23 or 25 hours at daylight-saving changes still count as whole
			// days. A wrong date gives 0, the same as equal dates.
			return (int) Math.round(ms / (24.0 * 60 * 60 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * date plus days, months and years, in pattern (e.g. one year less one day).
	 */
	public static String increaseDate(String pattern, Date date, int days, int months, int years) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		// Order matters: 30/01/2024 plus one month then one day gives 29/02 then 01/03/2024. Days
		// first would give 31/01 then 29/02/2024.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return format(pattern, cal.getTime());
	}

	/**
	 * True when text is a real date/time in the layout of format (31/02 is refused).
	 */
	public static boolean isValidateFormat(String text, SimpleDateFormat format) {
		if (text == null) {
			return false;
		}
		try {
			// Works on a copy so the lenient flag of the shared formatter is left unchanged.
			SimpleDateFormat strict = (SimpleDateFormat) format.clone();
			strict.setLenient(false);
			Date date = strict.parse(text.trim());
			// The round trip refuses text the parse accepts but formats differently, e.g.
			// "1/2/2024" (formats as "01/02/2024") or trailing text.
			return strict.format(date).equals(text.trim());
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * The date-time in the time zone zone as "yyyy-MM-dd'T'HH:mm:ss'Z'" for UTC, else with its
	 * offset (e.g. "2024-03-05T01:30:00+07:00").
	 */
	public static Object getDateTimeTZ(Date date, String zone) {
		// An unknown ID gives GMT, so it gets the "Z" layout.
		TimeZone tz = TimeZone.getTimeZone(zone);
		SimpleDateFormat sdf;
		if ("UTC".equals(tz.getID()) || "GMT".equals(tz.getID())) {
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		} else {
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
		}
		sdf.setTimeZone(tz);
		return sdf.format(date);
	}

	/**
	 * Offset of this computer's time zone at date, as "+07:00".
	 */
	public static Object getOffSetTimezoneDefault(Date date) {
		// The offset at that date, with daylight saving, e.g. 25200000 ms / 60000 = 420 min gives
		// "+07:00" and -330 gives "-05:30".
		int offsetMin = TimeZone.getDefault().getOffset(date.getTime()) / 60000;
		char sign = (offsetMin < 0) ? '-' : '+';
		offsetMin = Math.abs(offsetMin);
		return String.format("%c%02d:%02d", sign, offsetMin / 60, offsetMin % 60);
	}
}
