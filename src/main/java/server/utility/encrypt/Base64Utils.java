package server.utility.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base64 of settings kept in the INI file (tokens, user names, passwords) and of HTTP basic
 * authentication.
 */
public class Base64Utils {

	private static Logger log = LogManager.getLogger(Base64Utils.class.getName());

	/**
	 * Base64 of the UTF-8 bytes of value; null gives "".
	 */
	public static String encodeValue(String value) {
		if (value == null) {
			return "";
		}
		// UTF-8 is used on both sides, so non-ASCII text such as Thai round-trips through
		// decodeValue.
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Text of a Base64 value; null or empty gives "", and a value that is not Base64 gives "" and
	 * a log line.
	 */
	public static String decodeValue(String value) {
		if (value == null || value.trim().isEmpty()) {
			return "";
		}
		try {
			return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// Only the decoder's message is logged, not the value, which may hold a password.
			log.error("Value is not Base64: " + e.getMessage());
			return "";
		}
	}
}
