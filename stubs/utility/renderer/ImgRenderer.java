// Replacement for the maker's UI library class utility.renderer.ImgRenderer, written from its callers in this program.
package utility.renderer;

import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Table cell of a yes/no flag shown as an image: the "check" image for a set flag ("1", "true",
 * "Y", Boolean.TRUE, a non-zero number), the "cross" image for a cleared one ("0", "false", "N"),
 * other values as centred text.
 */
public class ImgRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private Logger log = LogManager.getLogger(ImgRenderer.class);

	private Font font;
	private ImageIcon iconCheck;
	private ImageIcon iconCross;

	/**
	 * @param font      font of values shown as text; null keeps the table font
	 * @param pathCheck classpath resource of the "check" image
	 * @param pathCross classpath resource of the "cross" image
	 */
	public ImgRenderer(Font font, String pathCheck, String pathCross) {
		this.font = font;
		this.iconCheck = load(pathCheck);
		this.iconCross = load(pathCross);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	private ImageIcon load(String path) {
		URL url = (path == null) ? null : ImgRenderer.class.getResource(path);
		if (url == null) {
			this.log.warn("Image not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (this.font != null) {
			setFont(this.font);
		}
		Boolean flag = toFlag(value);
		if (flag == null) {
			setIcon(null);
		} else {
			setIcon(flag ? this.iconCheck : this.iconCross);
			setText("");
		}
		return this;
	}

	private static Boolean toFlag(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue() != 0;
		}
		if (value == null) {
			return null;
		}
		String s = value.toString().trim();
		if (s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("Y")) {
			return Boolean.TRUE;
		}
		if (s.equals("0") || s.equalsIgnoreCase("false") || s.equalsIgnoreCase("N")) {
			return Boolean.FALSE;
		}
		return null;
	}
}
