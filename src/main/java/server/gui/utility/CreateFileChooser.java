package server.gui.utility;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File choosers for opening and saving the program's files.
 */
public class CreateFileChooser {

	public CreateFileChooser() {
	}

	/**
	 * Chooser for opening one file, starting in path, showing only the filter's files.
	 * @param path start folder; null or a missing folder starts in the user's folder
	 */
	public JFileChooser createFileChooserOpen(String path, FileFilter filter) {
		JFileChooser chooser = createChooser(path, filter);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		return chooser;
	}

	/**
	 * Chooser for saving, with fileName proposed as the name of the file.
	 */
	public JFileChooser createFileChooserSave(String fileName) {
		JFileChooser chooser = createChooser(null, null);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		if (fileName != null && !fileName.isEmpty()) {
			// The proposed file sits in the chooser's default folder, because no path is given.
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
		}
		return chooser;
	}

	/**
	 * Chooser of the folder to save in, starting in path; the caller names the file.
	 */
	public JFileChooser createFileChooserSave(String path, FileFilter filter) {
		JFileChooser chooser = createChooser(path, filter);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		// This overrides the FILES_ONLY set by createChooser, so it must come after that call.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return chooser;
	}

	private JFileChooser createChooser(String path, FileFilter filter) {
		JFileChooser chooser = new JFileChooser();
		// A path that is not an existing folder is ignored, and the chooser keeps its default
		// folder.
		if (path != null && new File(path).isDirectory()) {
			chooser.setCurrentDirectory(new File(path));
		}
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		if (filter != null) {
			// With a filter, the "all files" choice is removed, so only the filter's files can be
			// picked.
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setFileFilter(filter);
		}
		return chooser;
	}
}
