package server.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.LabelUtil;

/**
 * Checks and changes the sign-in accounts kept in the password file of the INI folder. Each line
 * is "user:salt:hash", the hash being SHA-256 of salt and password, all hex. When the file is
 * missing it is created with the accounts "admin" (password "admin", advanced menu) and "user"
 * (password "user", basic menu).
 */
public class PwdManager {
	private FileIOManager fileIO = null;
	private Logger log = LogManager.getLogger(this.getClass().getName());

	/**
	 * An existing file is never replaced, even an empty one. If the write fails, no file is left,
	 * so the next start tries again to create the defaults.
	 */
	public PwdManager(FileIOManager fileIO) {
		this.fileIO = fileIO;
		File file = this.getFile();
		if (!file.exists()) {
			List<String> lines = new ArrayList<String>();
			lines.add(this.makeLine("admin", "admin"));
			lines.add(this.makeLine("user", "user"));
			if (this.write(lines)) {
				this.log.info("Create default password file " + file.getPath());
			}
		}
	}

	/**
	 * Checks user and password. On success the user becomes the current user of the program, or,
	 * when isLoginCommand is true (sign-in before a protected TAFF command), the user logged for
	 * those commands.
	 */
	public synchronized boolean checkPasswordLogIn(String user, String pass, boolean isLoginCommand) {
		if (user == null || pass == null) {
			return false;
		}
		// The trimmed name is checked and stored as the user. The password is used exactly as
		// typed, spaces included.
		boolean result = this.check(user.trim(), pass);
		if (result) {
			if (isLoginCommand) {
				this.fileIO.setUserLogin(user.trim());
			} else {
				this.fileIO.setUserCurrent(user.trim());
			}
		} else {
			this.log.info("Sign in fail : user " + user.trim());
		}
		return result;
	}

	/**
	 * Checks the password of the current user.
	 */
	public synchronized boolean checkChangePasswordLogin(String pass) {
		String user = this.fileIO.getUserCurrent();
		if (user == null || pass == null) {
			return false;
		}
		return this.check(user, pass);
	}

	/**
	 * Stores a new password for the current user.
	 */
	public synchronized void saveUserNamePassWord(String pass) {
		String user = this.fileIO.getUserCurrent();
		if (user == null || pass == null) {
			return;
		}
		List<String> lines = this.read();
		List<String> result = new ArrayList<String>();
		for (String line : lines) {
			// The limit -1 keeps empty trailing parts. Every line of this user is dropped, so
			// duplicates collapse into the one new line, which goes last.
			if (!line.split(":", -1)[0].equals(user)) {
				result.add(line);
			}
		}
		result.add(this.makeLine(user, pass));
		if (this.write(result)) {
			this.log.info("Save password : user " + user);
		}
	}

	private boolean check(String user, String pass) {
		for (String line : this.read()) {
			String[] part = line.split(":", -1);
			// Lines that do not have exactly three parts are skipped. Only the first line of the
			// user counts, so later lines for the same name are never checked.
			if (part.length == 3 && part[0].equals(user)) {
				// MessageDigest.isEqual compares the whole arrays instead of stopping at the first
				// differing byte.
				return MessageDigest.isEqual(part[2].getBytes(StandardCharsets.US_ASCII),
						this.hash(part[1], pass).getBytes(StandardCharsets.US_ASCII));
			}
		}
		return false;
	}

	private String makeLine(String user, String pass) {
		// 16 random bytes give a 32-character hex salt, so a line is user + ":" + 32 hex + ":" +
		// 64 hex.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		String saltHex = this.toHex(salt);
		return user + ":" + saltHex + ":" + this.hash(saltHex, pass);
	}

	private String hash(String saltHex, String pass) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The salt is hashed as its ASCII hex text, not as raw bytes, and the password as
			// UTF-8. makeLine and check both go through here, so they stay in agreement.
			md.update(saltHex.getBytes(StandardCharsets.US_ASCII));
			md.update(pass.getBytes(StandardCharsets.UTF_8));
			return this.toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// The mask keeps negative bytes to two digits, e.g. -1 gives "ff", not "ffffffff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private File getFile() {
		return new File(this.fileIO.getPathConfig() + LabelUtil.filePassword);
	}

	private List<String> read() {
		List<String> result = new ArrayList<String>();
		try {
			File file = this.getFile();
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (line.trim().length() != 0) {
						result.add(line.trim());
					}
				}
			}
		} catch (IOException e) {
			this.log.error("Read password file : " + e.getMessage());
		}
		return result;
	}

	private boolean write(List<String> lines) {
		try {
			// The whole file is replaced by these lines.
			Files.write(this.getFile().toPath(), lines, StandardCharsets.UTF_8);
			return true;
		} catch (IOException e) {
			this.log.error("Write password file : " + e.getMessage());
			return false;
		}
	}
}
