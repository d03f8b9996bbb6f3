package server.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Layout of the standard (STD) transaction file: one line per transaction holding ID card, date,
 * time, reader, duty, event and sequence, joined by the separator. Filled by STDSetManager from
 * the INI file.
 */
public class FormatFileSTD {

	private String separator = ",";
	private String dateFormat = "yyyyMMdd";
	private String timeFormat = "HHmmss";
	private String extension = "STD";

	public FormatFileSTD() {
	}

	/**
	 * Builds the STD line for one transaction. Returns null when its date or time cannot be read.
	 */
	public String getLine(FormatFileTrans trans) {
		// Transaction dates arrive as ddMMyyyy. A date such as "32012024" fails the strict parse
		// and drops the whole line.
		String date = convert(trans.getDate(), "ddMMyyyy", this.dateFormat);
		String time = convert(trans.getTime(), "HHmmss", this.timeFormat);
		if (date == null || time == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(trans.getIdCard()).append(this.separator);
		sb.append(date).append(this.separator);
		sb.append(time).append(this.separator);
		sb.append(trans.getReader()).append(this.separator);
		sb.append(trans.getDuty()).append(this.separator);
		sb.append(trans.getEvent()).append(this.separator);
		// There is no separator after the sequence and no line end.
		sb.append(trans.getSequence());
		return sb.toString();
	}

	/**
	 * New formatters are made on every call because SimpleDateFormat keeps state while parsing and
	 * is not thread-safe.
	 */
	private String convert(String value, String fromPattern, String toPattern) {
		try {
			SimpleDateFormat from = new SimpleDateFormat(fromPattern);
			from.setLenient(false);
			// A pattern from the INI file that SimpleDateFormat rejects throws
			// IllegalArgumentException, which also ends as null.
			return new SimpleDateFormat(toPattern).format(from.parse(value));
		} catch (ParseException | IllegalArgumentException e) {
			return null;
		}
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public String getExtension() {
		return this.extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
