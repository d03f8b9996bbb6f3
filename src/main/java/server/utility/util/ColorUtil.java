package server.utility.util;

import java.awt.Color;

/**
 * Colours shared by the screens.
 */
public class ColorUtil {

	/** Background of the menu items and the toggle buttons of the data screens. */
	public static final Color colorBgMenu = new Color(240, 244, 255);

	/** Background of the menu bar. */
	public static final Color colorBgMenuBar = new Color(221, 230, 255);

	/** Background of the tool bar buttons at the top of the main window. */
	public static final Color colorBgMenuTop = new Color(221, 230, 255);

	/** Background of the split panes. */
	public static final Color colorBgPanel = Color.WHITE;

	/** Border colour of the text fields. */
	public static final Color colorBorderTxt = new Color(153, 170, 204);

	/** Text colour of a successful result in the result tables. */
	public static final Color colorResultSuccess = new Color(45, 211, 45);
}
