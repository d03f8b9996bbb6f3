package server.file;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

import server.data.EmployeeDB;
import server.data.EventActionDB;
import server.data.LocationDB;
import server.data.TaffDB;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.JSonUtil;
import server.obj.FormatFileSTD;
import server.obj.FormatFileTrans;
import server.util.LabelUtil;
import server.utility.file.FileUtility;

/**
 * Writes transactions to their files:
 * <ul>
 * <li>TAF file: the raw line, in TAF\yyyy\MM\yyyyMMdd.taf by transaction date;</li>
 * <li>data format file (TXT) and standard file (STD): in the TXT and STD paths of the reader's
 * location, or the RAW folder when the location has none, named by transaction date;</li>
 * <li>error file: the raw line of a rejected transaction, in ERR\TXN_ERROR_yyyyMMdd.txt by the
 * current date.</li>
 * </ul>
 * The data format comes from the data configuration file (FileIOManager.readDataFormat). "@"
 * lines set the file: "@NAME=pattern" (file name as a date pattern, default yyyyMMdd),
 * "@EXT=extension" (default TXT), "@SEP=separator" (between fields, default none). "#" lines give
 * the fields of one line in order: "#FIELD,length[,pattern]" with FIELD one of ID, REF_ID, DUTY,
 * DATE, TIME, READER, LOCATION, SEQ, EVENT, WORKCODE, TEMP, MASK, IP, or "#TEXT,value" for fixed
 * text. Length 0 keeps the value as it is; otherwise text fields are padded with spaces on the
 * right and the others with '0' on the left, and longer values are cut. DATE and TIME take a
 * date pattern (default yyyyMMdd and HHmmss). Without a data format only the STD file is written.
 */
@SuppressWarnings("rawtypes")
public class FileIOTransaction {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = LogManager.getLogger(this.getClass().getName());
	/**
	 * This counts only transactions where at least one file was written and every write succeeded.
	 */
	private int numDataFormat = 0;

	private EventActionDB eventDB = null;
	private TaffDB taffDB = null;
	private LocationDB locationDB = null;
	private EmployeeDB employeeDB = null;

	public FileIOTransaction(GuiCenter guiCenter, FileIOManager fileIO) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
	}

	/**
	 * Appends the raw line to the TAF file of its date. False when the date or time of the
	 * transaction is not valid or the file cannot be written.
	 */
	public boolean transToFormatTAF(FormatFileTrans trans) {
		Date date = this.getDateTime(trans);
		if (date == null) {
			return false;
		}
		String yyyy = new SimpleDateFormat("yyyy").format(date);
		String mm = new SimpleDateFormat("MM").format(date);
		// The folder is built from the transaction's own year and month, not the current date.
		String path = FileUtility.makeDirectory(this.fileIO.getPathTAF() + yyyy + "\\" + mm + "\\");
		String fileName = new SimpleDateFormat("yyyyMMdd").format(date) + ".taf";
		return this.appendLine(path + fileName, trans.getTrans());
	}

	/**
	 * Writes the data format and STD lines of a transaction whose event action has software
	 * write transaction set (or is not in the event file). Cloud API transactions left out by
	 * the tracking or time attendance filters of the settings are skipped. Skipped transactions
	 * count as handled and return true. A terminal's transaction is also queued for the cloud
	 * API (see queuePostTransaction).
	 */
	public boolean transEventAction(FormatFileTrans trans) {
		Date date = this.getDateTime(trans);
		if (date == null) {
			return false;
		}
		if (trans.isFromAPI() && !this.isPassFilter(trans)) {
			return true;
		}
		// The event file is loaded once per object. Later edits to it are not seen.
		if (this.eventDB == null) {
			this.eventDB = new EventActionDB(this.fileIO.getPathXML());
		}
		// Queuing comes before the SW write check, so a transaction can be posted even when no
		// file is written for it.
		this.queuePostTransaction(trans);
		// Index 11 is sw_write_trans. A null result (event not in the file) counts as set.
		String swWrite = this.eventDB.getAction(trans.getEvent(), 11);
		if (swWrite != null && !swWrite.equals("1")) {
			return true;
		}

		String[] location = this.getLocationPath(trans.getReader());
		boolean result = true;
		boolean isWrite = false;

		Vector formatFile = this.fileIO.getFormatFile();
		Vector formatData = this.fileIO.getFormatData();
		// Unless there are format settings and at least one field line, only the STD file is
		// written.
		if (formatFile != null && formatData != null && formatData.size() > 0) {
			String line = this.getFormatLine(trans, date, formatData, this.getSetting(formatFile, "SEP", ""),
					location[0]);
			String path = this.getOutputPath(location[1]);
			String fileName = this.formatDate(date, this.getSetting(formatFile, "NAME", "yyyyMMdd"), "yyyyMMdd") + "."
					+ this.getSetting(formatFile, "EXT", "TXT");
			result = this.appendLine(path + fileName, line);
			isWrite = true;
		}

		FormatFileSTD std = this.fileIO.getStdObj();
		if (std != null) {
			String line = std.getLine(trans);
			if (line == null) {
				// An STD object that gives no line counts as a failed write.
				result = false;
			} else {
				String path = this.getOutputPath(location[2]);
				String fileName = new SimpleDateFormat("yyyyMMdd").format(date) + "." + std.getExtension();
				// The STD line is written even after a failed TXT write. The && keeps a failure
				// from either write.
				result = this.appendLine(path + fileName, line) && result;
				isWrite = true;
			}
		}

		// With nothing to write, the method returns true but does not count the transaction.
		if (result && isWrite) {
			this.numDataFormat++;
		}
		if (!result) {
			this.log.error("Write transaction fail [" + trans.getTrans() + "]");
		}
		return result;
	}

	/**
	 * Appends the raw line to today's error file and returns that file, or "" when it cannot be
	 * written.
	 */
	public String transToFileError(FormatFileTrans trans) {
		String path = FileUtility.makeDirectory(this.fileIO.getPathERR());
		// The file is named by the current date, so a line whose own date cannot be read still has
		// a file.
		String fileName = path + "TXN_ERROR_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
		if (this.appendLine(fileName, trans.getTrans())) {
			return fileName;
		}
		return "";
	}

	/**
	 * Number of transactions written to the data format / STD files by this object.
	 */
	public int getNumDataFormat() {
		return this.numDataFormat;
	}

	/**
	 * Queues a transaction of a terminal (one with its address; file conversions of the TAF
	 * files and transactions got from the API have none) in POST_TRANSACTION as command "1"
	 * for AutoPostTransactionAPI, when Post Transaction is on and the event's SW 3rd Party flag
	 * is set (or the event is not in the event file). The row holds the raw line as request,
	 * the transaction JSON with the keys the API serves back, and the TAFF serial (else its
	 * TAFF ID) as device.
	 */
	private void queuePostTransaction(FormatFileTrans trans) {
		// eventDB must already be loaded. transEventAction loads it before calling this method.
		if (this.guiCenter == null || this.guiCenter.getSqLite() == null || !this.fileIO.isPostTransaction()
				|| this.nn(trans.getIpAddress()).length() == 0) {
			return;
		}
		// Index 12 is sw_3rdparty. A null result (event not in the file) counts as set.
		String sw3rdParty = this.eventDB.getAction(trans.getEvent(), 12);
		if (sw3rdParty != null && !sw3rdParty.equals("1")) {
			return;
		}
		JSONObject json = new JSONObject();
		json.put("employee_code", trans.getIdCard());
		json.put("duty_code", trans.getDuty());
		json.put("device_code_3rdparty", trans.getReader());
		json.put("data_sequence", trans.getSequence());
		json.put("event_code_3rdparty", trans.getEvent());
		json.put("work_code", trans.getWorkCode());
		json.put("body_temperature", trans.getTemperature());
		// The mask key is added only when the mask is "1". Otherwise it is left out rather than
		// set false.
		if (trans.getMask().equals("1")) {
			json.put("is_wearing_mask", true);
		}
		json.put("transaction_date_time", "");
		String data = JSonUtil.updateJSONKeyTransactionTimeAndTimezone(json.toString(), trans.getTrans());

		this.getLocationPath(trans.getReader()); // loads the TAFF file
		// A five-character reader is a TAFF ID plus a direction digit, so "00012" gives "0001".
		String taffID = (trans.getReader().length() == 5) ? trans.getReader().substring(0, 4) : trans.getReader();
		String sn = this.taffDB.getSerialNO(taffID);
		PostTransactionObj postTrans = new PostTransactionObj().getDataPostTransactionObj("1", trans.getTrans(), data,
				sn.length() == 0 ? taffID : sn, "TAFF");
		if (!this.guiCenter.getSqLite().insertPostTransaction(postTrans)) {
			this.log.error("Queue post transaction fail [" + trans.getTrans() + "]");
		}
	}

	private boolean isPassFilter(FormatFileTrans trans) {
		if (this.fileIO.isFilterTracking()) {
			// With the tracking filter on, a transaction passes only when its tracking-only flag
			// equals the setting.
			if (trans.isTrackingOnly() != this.fileIO.isFilterTrackingOnly()) {
				return false;
			}
		}
		if (this.fileIO.isFilterTAStatus()) {
			// "success" in any case counts as success. Null or any other status counts as not
			// success.
			boolean success = "success".equalsIgnoreCase(this.nn(trans.getTime_attendance_status()).trim());
			if (success != this.fileIO.isFilterTAStatusSuccess()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Location ID, TXT path and STD path of a reader; "" for what is not set. The reader number
	 * may carry a direction digit after a four-character TAFF ID.
	 */
	private String[] getLocationPath(String reader) {
		String[] result = {"", "", ""};
		if (this.taffDB == null) {
			this.taffDB = new TaffDB(this.fileIO.getPathXML());
			this.locationDB = new LocationDB(this.fileIO.getPathXML());
		}
		String locationID = this.taffDB.getLocationID(reader);
		// The exact reader is tried first, then the TAFF ID without its direction digit.
		if (locationID.equals("") && reader.length() == 5) {
			locationID = this.taffDB.getLocationID(reader.substring(0, 4));
		}
		if (!locationID.equals("")) {
			result[0] = locationID;
			String[] paths = this.locationDB.getLocationPath(locationID);
			if (paths != null) {
				result[1] = paths[1];
				result[2] = paths[2];
			}
		}
		return result;
	}

	/**
	 * A blank location path falls back to the RAW folder.
	 */
	private String getOutputPath(String locationPath) {
		if (locationPath == null || locationPath.trim().length() == 0) {
			return FileUtility.makeDirectory(this.fileIO.getPathRAW());
		}
		return FileUtility.makeDirectory(FileUtility.checkBackSlash(locationPath.trim()));
	}

	/**
	 * The value of the first line whose text before '=' equals the key, ignoring case and spaces.
	 */
	private String getSetting(Vector formatFile, String key, String pDefault) {
		for (int i = 0; i < formatFile.size(); i++) {
			String line = formatFile.get(i).toString();
			int eq = line.indexOf('=');
			if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String value = line.substring(eq + 1);
				// SEP is kept untrimmed, so a space separator stays as given. Other settings use
				// the default when blank.
				return key.equals("SEP") ? value : (value.trim().length() == 0 ? pDefault : value.trim());
			}
		}
		return pDefault;
	}

	/**
	 * This builds one output line from the "#" field lines, with the separator only between
	 * fields.
	 */
	private String getFormatLine(FormatFileTrans trans, Date date, Vector formatData, String separator, String location) {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (int i = 0; i < formatData.size(); i++) {
			// The -1 keeps trailing empty parts. TEXT keeps its spaces but stops at the next
			// comma.
			String[] part = formatData.get(i).toString().split(",", -1);
			String field = part[0].trim().toUpperCase();
			// A blank field name is skipped and adds no separator.
			if (field.length() == 0) {
				continue;
			}
			String value = "";
			boolean isText = true;
			if (field.equals("TEXT")) {
				if (count++ > 0) {
					sb.append(separator);
				}
				sb.append((part.length > 1) ? part[1] : "");
				continue;
			}
			int length = 0;
			try {
				// A missing or non-numeric length counts as 0, which keeps the value whole.
				length = (part.length > 1) ? Integer.parseInt(part[1].trim()) : 0;
			} catch (NumberFormatException e) {
				length = 0;
			}
			String pattern = (part.length > 2) ? part[2].trim() : "";
			if (field.equals("ID")) {
				value = trans.getIdCard();
			} else if (field.equals("REF_ID")) {
				value = this.getRefID(trans);
			} else if (field.equals("DUTY")) {
				value = trans.getDuty();
			} else if (field.equals("DATE")) {
				value = this.formatDate(date, pattern, "yyyyMMdd");
			} else if (field.equals("TIME")) {
				value = this.formatDate(date, pattern, "HHmmss");
			} else if (field.equals("READER")) {
				value = trans.getReader();
				// Numeric fields are padded with leading '0' and cut from the left.
				isText = false;
			} else if (field.equals("LOCATION")) {
				value = location;
			} else if (field.equals("SEQ")) {
				value = trans.getSequence();
				isText = false;
			} else if (field.equals("EVENT")) {
				value = trans.getEvent();
				isText = false;
			} else if (field.equals("WORKCODE")) {
				value = trans.getWorkCode();
				isText = false;
			} else if (field.equals("TEMP")) {
				value = trans.getTemperature();
				isText = false;
			} else if (field.equals("MASK")) {
				value = trans.getMask();
			} else if (field.equals("IP")) {
				// An unknown field name gives an empty value, which is still padded to its length.
				value = trans.getIpAddress();
			}
			if (count++ > 0) {
				sb.append(separator);
			}
			sb.append(this.fix(this.nn(value), length, isText));
		}
		return sb.toString();
	}

	private String getRefID(FormatFileTrans trans) {
		// The transaction's own reference ID is used first. Otherwise it is looked up in the
		// employee file by card ID.
		if (trans.getRef_id() != null && trans.getRef_id().trim().length() > 0) {
			return trans.getRef_id().trim();
		}
		if (this.employeeDB == null) {
			this.employeeDB = new EmployeeDB(this.fileIO.getPathXML());
		}
		return this.employeeDB.getReferenceIDByIDCard(trans.getIdCard()).trim();
	}

	/**
	 * This pads or cuts a value to length. A length of 0 or less returns the value unchanged.
	 */
	private String fix(String value, int length, boolean isText) {
		if (length <= 0) {
			return value;
		}
		if (value.length() > length) {
			// Text keeps its start and numbers keep their end. With length 4, "ABCDEF" gives
			// "ABCD" and "123456" gives "3456".
			return isText ? value.substring(0, length) : value.substring(value.length() - length);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = value.length(); i < length; i++) {
			sb.append(isText ? ' ' : '0');
		}
		// For example, "7" with length 3 gives "7  " as text and "007" as a number.
		return isText ? value + sb.toString() : sb.toString() + value;
	}

	private String formatDate(Date date, String pattern, String pDefault) {
		try {
			// An empty pattern uses the default, and an invalid one falls back to it.
			return new SimpleDateFormat(pattern.length() == 0 ? pDefault : pattern).format(date);
		} catch (IllegalArgumentException e) {
			return new SimpleDateFormat(pDefault).format(date);
		}
	}

	/**
	 * Date and time of a transaction, or null when they are not a valid ddMMyyyy / HHmmss.
	 */
	private Date getDateTime(FormatFileTrans trans) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
			// The parse is strict, so day 32 or hour 25 is rejected rather than rolled over.
			sdf.setLenient(false);
			// A null date or time becomes "null" in the text and fails to parse.
			return sdf.parse(trans.getDate() + trans.getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	private boolean appendLine(String fileName, String line) {
		OutputStream out = null;
		try {
			// true opens the file in append mode and creates it when it is missing.
			out = new FileOutputStream(fileName, true);
			out.write((line + LabelUtil.endline).getBytes(LabelUtil.fontThaiByte));
			return true;
		} catch (IOException e) {
			this.log.error("Write " + fileName + " : " + e.getMessage());
			return false;
		} finally {
			try {
				if (out != null) {
					// A failure to close is ignored and does not change the result.
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private String nn(String value) {
		return (value == null) ? "" : value;
	}
}
