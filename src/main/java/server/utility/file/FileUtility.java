package server.utility.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * File and folder helpers. The program builds its paths with the separator "\\"; every path given
 * here is turned into this system's form first (localPath), so the same strings work where the
 * separator is "/". checkBackSlash adds a trailing separator where it is missing.
 */
public class FileUtility {

	private static Logger log = LogManager.getLogger(FileUtility.class.getName());

	/**
	 * The path with the program's separator "\\" replaced by this system's separator.
	 */
	public static String localPath(String path) {
		// Only '\\' is replaced, so where the separator is already '\\' the path comes back
		// unchanged. On a "/" system "data\\log" becomes "data/log".
		return (path == null) ? null : path.replace('\\', File.separatorChar);
	}

	/**
	 * path in this system's form with a trailing separator.
	 */
	public static String checkBackSlash(String path) {
		if (path == null) {
			// A null path gives the separator alone.
			return File.separator;
		}
		path = localPath(path);
		if (path.endsWith(File.separator)) {
			return path;
		}
		// Example on a "/" system: "data\\log" and "data\\log\\" both become "data/log/".
		return path + File.separator;
	}

	/**
	 * True when path exists (a folder or a file). A path ending with a separator is a folder and
	 * is created first when missing.
	 */
	public static boolean checkDirectory(String path) {
		if (path == null || path.trim().isEmpty()) {
			return false;
		}
		File file = new File(localPath(path));
		// The test uses the path as given, so either separator marks a folder. A path without a
		// trailing separator is never created.
		if (!file.exists() && (path.endsWith("\\") || path.endsWith("/"))) {
			file.mkdirs();
		}
		// Checked again because mkdirs may fail; the result is then false.
		return file.exists();
	}

	/**
	 * True when the file name exists in the folder path.
	 */
	public static boolean checkFileExists(String path, String fileName) {
		return new File(checkBackSlash(path) + fileName).exists();
	}

	/**
	 * True when the full path exists.
	 */
	public static boolean checkFileOnly(String pathFile) {
		return pathFile != null && new File(localPath(pathFile)).exists();
	}

	/**
	 * Deletes every file in the folder (sub-folders are left). True when all were deleted.
	 */
	public static boolean deleteAllFile(File dir) {
		boolean result = true;
		File[] files = dir.listFiles();
		// listFiles gives null when dir is not a folder or can't be listed; nothing is deleted
		// then and the result stays true.
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && !f.delete()) {
					log.error("Can't delete file " + f.getPath());
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Deletes the files of the folder whose name ends with extension (e.g. ".REC", case does not
	 * matter). True when all of them were deleted.
	 */
	public static boolean deleteFileExtension(File dir, String extension) {
		boolean result = true;
		File[] files = dir.listFiles();
		if (files != null) {
			// The match is on the end of the name, so without the dot "rec" would also match
			// "xrec".
			String ext = extension.toLowerCase();
			for (File f : files) {
				if (f.isFile() && f.getName().toLowerCase().endsWith(ext) && !f.delete()) {
					log.error("Can't delete file " + f.getPath());
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Creates the folder when missing and returns its path with a trailing separator.
	 */
	public static String makeDirectory(String path) {
		String result = checkBackSlash(path);
		File dir = new File(result);
		// A failed creation is only logged; the path is still returned, and a later write into it
		// fails.
		if (!dir.exists() && !dir.mkdirs()) {
			log.error("Can't create directory " + result);
		}
		return result;
	}

	/**
	 * Moves the file src to trg when src exists and trg does not yet exist (an existing trg is
	 * kept). The folder of trg is created when missing.
	 */
	public static void moveFileToDirectory(String src, String trg) {
		File srcFile = new File(localPath(src));
		File trgFile = new File(localPath(trg));
		if (!srcFile.isFile() || trgFile.exists()) {
			return;
		}
		// The absolute form gives a parent even for a bare file name, where getParentFile of the
		// plain name gives null.
		File parent = trgFile.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// trg was checked absent above; REPLACE_EXISTING only matters for a file that appears
			// in between.
			Files.move(srcFile.toPath(), trgFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			log.info("Move file " + src + " to " + trg);
		} catch (IOException e) {
			log.error("Can't move file " + src + " to " + trg + ": " + e.getMessage());
		}
	}

	/**
	 * The bytes of the file, or null when it can't be read.
	 */
	public static byte[] readFileToByte(String path) {
		try {
			File file = new File(localPath(path));
			if (!file.isFile()) {
				return null;
			}
			return Files.readAllBytes(file.toPath());
		} catch (IOException | RuntimeException e) {
			log.error("Can't read file " + path + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * The content of the file as text (platform charset), or null when it can't be read.
	 */
	public static String readFileToString(String path) {
		byte[] data = readFileToByte(path);
		return (data == null) ? null : new String(data);
	}

	/**
	 * The lines of the file joined with "\r" (callers split on "\r"); "" when the file can't be
	 * read.
	 */
	public static String readLineFileToString(String path) {
		StringBuilder sb = new StringBuilder();
		File file = new File(localPath(path));
		if (!file.isFile()) {
			return "";
		}
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
			String line;
			boolean first = true;
			// readLine strips "\n", "\r" and "\r\n" alike, so "a\r\nb\n" comes back as "a\rb",
			// with no trailing "\r".
			while ((line = br.readLine()) != null) {
				if (!first) {
					sb.append("\r");
				}
				sb.append(line);
				first = false;
			}
		} catch (IOException e) {
			// After a read error the lines read so far are returned.
			log.error("Can't read file " + path + ": " + e.getMessage());
		}
		return sb.toString();
	}

	/**
	 * Appends data to the file fileName in folder path (both created when missing).
	 */
	public static void writeDataToFile(String path, String fileName, byte[] data) {
		write(path, fileName, data, true);
	}

	/**
	 * Appends the text (platform charset) to the file fileName in folder path.
	 */
	public static void writeDataToFile(String path, String fileName, String data) {
		// data must not be null: getBytes runs before the null check in write.
		write(path, fileName, data.getBytes(), true);
	}

	/**
	 * Writes data as the whole content of the file fileName in folder path, replacing it.
	 * True when written.
	 */
	public static boolean writeDataToFileOnReplace(String path, String fileName, byte[] data) {
		return write(path, fileName, data, false);
	}

	/**
	 * Writes the text (platform charset) as the whole content of the file, replacing it.
	 */
	public static boolean writeDataToFileOnReplace(String path, String fileName, String data) {
		return write(path, fileName, data.getBytes(), false);
	}

	/**
	 * Appends the line and a line end ("\r\n") to the file fileName in folder path.
	 */
	public static void writeLineDataToFile(String path, String fileName, String line) {
		write(path, fileName, (line + "\r\n").getBytes(), true);
	}

	private static boolean write(String path, String fileName, byte[] data, boolean append) {
		if (data == null) {
			return false;
		}
		// The folder is created before the file is opened. With append false an existing file is
		// truncated.
		String dir = makeDirectory(path);
		try (FileOutputStream out = new FileOutputStream(dir + fileName, append)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			log.error("Can't write file " + dir + fileName + ": " + e.getMessage());
			return false;
		}
	}
}
