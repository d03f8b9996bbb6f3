package server.utility.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Extracts a tar archive (the capture pictures a terminal sends as one .tar file).
 */
public class FileTar {

	private static Logger log = LogManager.getLogger(FileTar.class.getName());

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
		try (TarArchiveInputStream in = new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(tar)))) {
			TarArchiveEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				String name = entry.getName();
				// With no separator lastIndexOf gives -1, so the whole name is kept, and
				// "pics/a/001.jpg" becomes "001.jpg".
				String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
				if (entry.isFile() && !baseName.isEmpty()) {
					// The stream ends at the end of the current entry, so one copy writes one
					// file. Entries with the same base name overwrite each other, and the last one
					// stays.
					Files.copy(in, Paths.get(dest + baseName), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			log.error("Can't extract tar file " + tarFile + ": " + e.getMessage());
		}
	}
}
