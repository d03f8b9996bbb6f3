package server.utility.file;

import java.io.File;

/**
 * A video file chosen for upload to a terminal.
 */
public class Video {

	private File file = null;

	public Video(String path) {
		this.file = new File(path);
	}

	/**
	 * The file, or null when it is not an existing, non-empty *.mp4 file.
	 */
	public File getFileName() {
		// A missing file also has length 0. The extension test ignores case, so "A.MP4" passes.
		if (this.file.isFile() && this.file.length() > 0
				&& this.file.getName().toLowerCase().endsWith(".mp4")) {
			return this.file;
		}
		return null;
	}
}
