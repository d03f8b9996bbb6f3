package server.utility.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filters of the file choosers: folders are always shown, files only with one of the
 * extensions (case does not matter).
 */
public class FilterFile {

	/**
	 * Names are lower-cased before matching, so extensions must be given in lower case; "BMP"
	 * would match nothing.
	 */
	private static FileFilter createFilter(final String description, final String... extensions) {
		return new FileFilter() {
			@Override
			public boolean accept(File f) {
				if (f.isDirectory()) {
					// Folders pass so the user can move through them in the chooser.
					return true;
				}
				String name = f.getName().toLowerCase();
				for (String ext : extensions) {
					// The dot is added here, so "jpeg" does not match a name like "notjpeg".
					if (name.endsWith("." + ext)) {
						return true;
					}
				}
				return false;
			}

			@Override
			public String getDescription() {
				return description;
			}
		};
	}

	/** Pictures of the terminal screen (*.bmp). */
	public static FileFilter getFilterBMP() {
		return createFilter("Bitmap (*.bmp)", "bmp");
	}

	public static FileFilter getFilterCSV() {
		return createFilter("CSV (*.csv)", "csv");
	}

	/** Firmware files of the terminals (*.bin, *.tar). */
	public static FileFilter getFilterFirmware() {
		return createFilter("Firmware (*.bin, *.tar)", "bin", "tar");
	}

	/** ID table files (*.ids). */
	public static FileFilter getFilterIDS() {
		return createFilter("ID Table (*.ids)", "ids");
	}

	public static FileFilter getFilterJPG() {
		return createFilter("JPEG (*.jpg, *.jpeg)", "jpg", "jpeg");
	}

	public static FileFilter getFilterMP3() {
		return createFilter("Sound (*.mp3)", "mp3");
	}

	public static FileFilter getFilterMP4() {
		return createFilter("Video (*.mp4)", "mp4");
	}

	public static FileFilter getFilterTXTandCSV() {
		return createFilter("Text, CSV (*.txt, *.csv)", "txt", "csv");
	}
}
