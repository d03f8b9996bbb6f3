package server.utility.util;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.LabelUtil;

/**
 * Loads icons.
 */
public class URLUtil {

	private static Logger log = LogManager.getLogger(URLUtil.class.getName());

	/**
	 * Loads an icon. With isResource true, name is an icon of the program, read from the classpath
	 * folder /server/resource/icon/ through cls; with false, name is a file path on disk.
	 * Returns null, and logs it, when the icon is not found.
	 */
	public static ImageIcon createImageIcon(Class<?> cls, String name, boolean isResource) {
		// A null name is logged and returns null instead of throwing, so every caller must handle
		// a null icon.
		if (name == null) {
			log.error("Icon name is null");
			return null;
		}
		if (isResource) {
			URL url = cls.getResource(LabelUtil.pathImages + name);
			if (url == null) {
				log.error("Icon not found: " + LabelUtil.pathImages + name);
				return null;
			}
			return new ImageIcon(url);
		}
		// isFile is false for a folder as well as for a missing path, so both return null.
		if (!new File(name).isFile()) {
			log.error("Icon file not found: " + name);
			return null;
		}
		return new ImageIcon(name);
	}
}
