package server.file;

import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.obj.FormatFileSTD;
import server.utility.util.StringUtil;

/**
 * Builds the layout of the standard (STD) transaction file from the INI section STD_FORMAT. A
 * missing key is written with its default, like the other INI settings.
 */
public class STDSetManager {
	private static final String SECTION = "STD_FORMAT";

	private INIFileManager iniFile = null;
	private Logger log = LogManager.getLogger(this.getClass().getName());

	public STDSetManager(INIFileManager iniFile) {
		this.iniFile = iniFile;
	}

	public FormatFileSTD SetSTDToSystemConfig() {
		FormatFileSTD result = new FormatFileSTD();
		result.setSeparator(this.getValue("SEPARATOR", ","));
		result.setDateFormat(this.getPattern("DATE_FORMAT", "yyyyMMdd"));
		result.setTimeFormat(this.getPattern("TIME_FORMAT", "HHmmss"));
		result.setExtension(this.getValue("EXTENSION", "STD"));
		return result;
	}

	private String getValue(String key, String pDefault) {
		// A missing or empty value is written back as the default, so the INI file shows every
		// key.
		if (StringUtil.isEmpty(this.iniFile.getIniValue(SECTION, key))) {
			this.iniFile.saveIniValue(SECTION, key, pDefault);
		}
		return this.iniFile.getIniValue(SECTION, key, pDefault);
	}

	/**
	 * A date or time pattern; an invalid one falls back to the default.
	 */
	private String getPattern(String key, String pDefault) {
		String value = this.getValue(key, pDefault);
		try {
			// The constructor throws IllegalArgumentException for a bad pattern. The bad value
			// stays in the INI file and is reported again on every load.
			new SimpleDateFormat(value);
			return value;
		} catch (IllegalArgumentException e) {
			this.log.error("STD format " + key + " invalid : " + value);
			return pDefault;
		}
	}
}
