package server.utility.file;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A picture file chosen for upload to a terminal.
 */
public class Picture {

	private Logger log = LogManager.getLogger(getClass().getName());

	private String path = null;

	public Picture(String path) {
		this.path = path;
	}

	/**
	 * The picture as an icon, or null when the file can't be read as an image.
	 */
	public ImageIcon getImageIcon() {
		try {
			File file = new File(this.path);
			if (!file.isFile()) {
				return null;
			}
			// ImageIO.read gives null when no installed reader knows the format.
			BufferedImage image = ImageIO.read(file);
			if (image == null) {
				return null;
			}
			return new ImageIcon(image);
		} catch (IOException e) {
			log.error("Can't read picture " + this.path + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * The image scaled to width x height.
	 */
	public static BufferedImage resizeImage(BufferedImage original, int width, int height) {
		// TYPE_CUSTOM can't be passed to the BufferedImage constructor, so such images are drawn
		// into TYPE_INT_RGB, which has no alpha.
		int type = (original.getType() == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_RGB : original.getType();
		// width and height must be above 0, or the constructor throws.
		BufferedImage resized = new BufferedImage(width, height, type);
		Graphics2D g = resized.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(original, 0, 0, width, height, null);
		g.dispose();
		return resized;
	}
}
