package server.utility.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Extracts a tar archive (the capture pictures a terminal sends as one .tar file).
 */
public class FileTar {

	private static Logger log = LogManager.getLogger(FileTar.class.getName());

	private static final int BLOCK = 512;

	/**
	 * Writes every regular file of the tar archive tarFile into the folder destDir (created when
	 * missing), under its own file name without the folders of the archive. A missing or broken
	 * archive is logged and leaves what was extracted so far.
	 */
	public static void ExtractFile(String tarFile, String destDir) {
		File tar = new File(FileUtility.localPath(tarFile));
		if (!tar.isFile()) {
			log.error("Tar file not found: " + tarFile);
			return;
		}
		String dest = FileUtility.makeDirectory(destDir);
		try (InputStream in = new BufferedInputStream(new FileInputStream(tar))) {
			byte[] header = new byte[BLOCK];
			while (readFully(in, header)) {
				if (isZeroBlock(header)) {
					break;
				}
				String name = getString(header, 0, 100);
				String prefix = getString(header, 345, 155);
				if (!prefix.isEmpty() && getString(header, 257, 6).startsWith("ustar")) {
					name = prefix + "/" + name;
				}
				long size = Long.parseLong(getString(header, 124, 12).trim().isEmpty() ? "0"
						: getString(header, 124, 12).trim(), 8);
				byte type = header[156];
				boolean regular = (type == '0' || type == 0);
				String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
				OutputStream out = null;
				if (regular && !baseName.isEmpty()) {
					out = new FileOutputStream(dest + baseName);
				}
				try {
					copy(in, out, size);
				} finally {
					if (out != null) {
						out.close();
					}
				}
				long pad = (BLOCK - (size % BLOCK)) % BLOCK;
				skipFully(in, pad);
			}
		} catch (IOException | NumberFormatException e) {
			log.error("Can't extract tar file " + tarFile + ": " + e.getMessage());
		}
	}

	private static boolean readFully(InputStream in, byte[] buf) throws IOException {
		int off = 0;
		while (off < buf.length) {
			int n = in.read(buf, off, buf.length - off);
			if (n < 0) {
				return false;
			}
			off += n;
		}
		return true;
	}

	private static void copy(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buf = new byte[8192];
		long left = size;
		while (left > 0) {
			int n = in.read(buf, 0, (int) Math.min(buf.length, left));
			if (n < 0) {
				throw new IOException("Unexpected end of tar file");
			}
			if (out != null) {
				out.write(buf, 0, n);
			}
			left -= n;
		}
	}

	private static void skipFully(InputStream in, long n) throws IOException {
		copy(in, null, n);
	}

	private static boolean isZeroBlock(byte[] block) {
		for (byte b : block) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	private static String getString(byte[] buf, int off, int len) {
		int end = off;
		while (end < off + len && buf[end] != 0) {
			end++;
		}
		return new String(buf, off, end - off, StandardCharsets.UTF_8);
	}
}
