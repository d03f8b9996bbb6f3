// Replacement for the maker's UI library class utility.layout.SpringUtilities, written from its callers in this program.
package utility.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Grid helpers for containers that use a SpringLayout. The components of the container are placed
 * row by row into rows x cols cells. Every method starts with rows, cols, initX, initY (position of
 * the first cell) and xPad, yPad (space after every column and row); the further arguments fix
 * cell sizes. A size of 0 or less keeps the preferred size. A fixed width or height is taken as is
 * by text fields and combo boxes; other components get at least their preferred size.
 */
public class SpringUtilities {

	private static Logger log = LogManager.getLogger(SpringUtilities.class);

	/**
	 * Each column as wide as its widest component, each row as high as its highest component.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad) {
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, new int[Math.max(cols, 0)], new int[Math.max(cols, 0)], 0, false, 0, 0);
	}

	/**
	 * Compact columns, every row the given height; eastExtra/southExtra: extra space right of and
	 * below the grid.
	 */
	public static void makeGridRow(Container parent, int rows, int cols, int initX, int initY, int xPad, int yPad,
			int eastExtra, int southExtra, int height) {
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, new int[Math.max(cols, 0)],
				new int[Math.max(cols, 0)], height, false, eastExtra, southExtra);
	}

	/**
	 * Same arrangement as makeGridRow: compact columns, rows of the given height, extra space right
	 * and below.
	 */
	public static void makeCompactGridSouthDif(Container parent, int rows, int cols, int initX, int initY,
			int xPad, int yPad, int eastExtra, int southExtra, int height) {
		makeGridRow(parent, rows, cols, initX, initY, xPad, yPad, eastExtra, southExtra, height);
	}

	/**
	 * Compact columns, the last column at least lastWidth wide, rows of the given height, extra
	 * space right and below.
	 */
	public static void makeGridColRow(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int eastExtra, int southExtra, int height, int lastWidth) {
		int[] widths = new int[Math.max(cols, 0)];
		if (cols > 0) {
			widths[cols - 1] = lastWidth;
		}
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, new int[widths.length], height, false,
				eastExtra, southExtra);
	}

	/**
	 * All cells the same size (buttons): width x height, or larger when a button needs more; extra
	 * space right and below.
	 */
	public static void makeGridButton(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int eastExtra, int southExtra, int height, int width) {
		int[] widths = filled(cols, width);
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, new int[widths.length], height, true,
				eastExtra, southExtra);
	}

	/**
	 * Like makeGridButton, but each column only as wide as its own widest component needs.
	 */
	public static void makeCompactGridButton(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int eastExtra, int southExtra, int height, int width) {
		int[] widths = filled(cols, width);
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, new int[widths.length], height, false,
				eastExtra, southExtra);
	}

	/**
	 * Every column the given width, every row the given height, extra space right and below.
	 */
	public static void makeCompactGridSouthDifXcol(Container parent, int rows, int cols, int initX, int initY,
			int xPad, int yPad, int eastExtra, int southExtra, int height, int width) {
		makeCompactGridButton(parent, rows, cols, initX, initY, xPad, yPad, eastExtra, southExtra, height, width);
	}

	/**
	 * Every column but the last the given width; the last column lastWidth wide and lastGap further
	 * right; rows of the given height.
	 */
	public static void makeCompactGridSouthDifXcolLast(Container parent, int rows, int cols, int initX,
			int initY, int xPad, int yPad, int lastGap, int lastWidth, int height, int width) {
		int[] widths = filled(cols, width);
		int[] gaps = new int[widths.length];
		if (cols > 0) {
			widths[cols - 1] = lastWidth;
			gaps[cols - 1] = lastGap;
		}
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, gaps, height, false, 0, 0);
	}

	/**
	 * Time entry grid: the columns alternate field, separator, field ... (even columns
	 * fieldWidth, odd columns sepWidth); rows of the given height; eastExtra right of the grid.
	 */
	public static void makeCompactGridTime(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int eastExtra, int height, int sepWidth, int fieldWidth) {
		int[] widths = new int[Math.max(cols, 0)];
		for (int c = 0; c < widths.length; c++) {
			widths[c] = (c % 2 == 0) ? fieldWidth : sepWidth;
		}
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, new int[widths.length], height, false,
				eastExtra, 0);
	}

	/**
	 * Date or time entry grid with a caption column: first column firstWidth, last column
	 * lastWidth, the other even columns fieldWidth and the odd columns sepWidth.
	 */
	public static void makeCompactGridDifRight(Container parent, int rows, int cols, int initX, int initY,
			int xPad, int yPad, int eastExtra, int firstWidth, int fieldWidth, int lastWidth, int sepWidth,
			int southExtra) {
		int[] widths = new int[Math.max(cols, 0)];
		for (int c = 0; c < widths.length; c++) {
			if (c == 0) {
				widths[c] = firstWidth;
			} else if (c == widths.length - 1) {
				widths[c] = lastWidth;
			} else {
				widths[c] = (c % 2 == 0) ? fieldWidth : sepWidth;
			}
		}
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, new int[widths.length], 0, false,
				eastExtra, southExtra);
	}

	/**
	 * Duty time grid: per row one display field, then groups of seven columns
	 * hh : mm - hh : mm. Fields are fieldWidth wide, separators sepWidth; firstGap is added after
	 * the display field and groupGap between groups.
	 */
	public static void makeCompactGridTimeDuty(Container parent, int rows, int cols, int initX, int initY,
			int xPad, int yPad, int sepWidth, int firstGap, int groupGap, int fieldWidth, int eastExtra,
			int southExtra, int height) {
		int[] widths = new int[Math.max(cols, 0)];
		int[] gaps = new int[widths.length];
		for (int c = 0; c < widths.length; c++) {
			if (c == 0) {
				widths[c] = fieldWidth;
				continue;
			}
			int k = (c - 1) % 7;
			widths[c] = (k % 2 == 0) ? fieldWidth : sepWidth;
			if (c == 1) {
				gaps[c] = firstGap;
			} else if (k == 0) {
				gaps[c] = groupGap;
			}
		}
		layoutGrid(parent, rows, cols, initX, initY, xPad, yPad, widths, gaps, height, false, eastExtra,
				southExtra);
	}

	private static int[] filled(int cols, int value) {
		int[] result = new int[Math.max(cols, 0)];
		for (int c = 0; c < result.length; c++) {
			result[c] = value;
		}
		return result;
	}

	/**
	 * Places the components. colWidth[c]/height: fixed sizes (0 = preferred); colGap[c]: extra space
	 * before column c; sameWidth: every column as wide as the widest one.
	 */
	private static void layoutGrid(Container parent, int rows, int cols, int initX, int initY, int xPad,
			int yPad, int[] colWidth, int[] colGap, int height, boolean sameWidth, int eastExtra,
			int southExtra) {
		SpringLayout layout;
		try {
			layout = (SpringLayout) parent.getLayout();
		} catch (ClassCastException e) {
			log.error("The container must use SpringLayout: " + parent.getLayout());
			return;
		}
		SpringLayout.Constraints pCons = layout.getConstraints(parent);
		int count = parent.getComponentCount();
		if (rows <= 0 || cols <= 0 || count == 0) {
			pCons.setConstraint(SpringLayout.EAST, Spring.constant(initX + eastExtra));
			pCons.setConstraint(SpringLayout.SOUTH, Spring.constant(initY + southExtra));
			return;
		}
		int n = Math.min(count, rows * cols);
		int usedRows = (n + cols - 1) / cols;

		// Width of each column
		Spring[] widths = new Spring[cols];
		for (int c = 0; c < cols; c++) {
			Spring w = null;
			for (int r = 0; r < usedRows; r++) {
				int i = r * cols + c;
				if (i >= n) {
					break;
				}
				Spring s = size(parent.getComponent(i), layout.getConstraints(parent.getComponent(i)).getWidth(),
						colWidth[c]);
				w = (w == null) ? s : Spring.max(w, s);
			}
			widths[c] = (w == null) ? Spring.constant(Math.max(colWidth[c], 0)) : w;
		}
		if (sameWidth) {
			Spring max = widths[0];
			for (int c = 1; c < cols; c++) {
				max = Spring.max(max, widths[c]);
			}
			for (int c = 0; c < cols; c++) {
				widths[c] = max;
			}
		}

		// Height of each row
		Spring[] heights = new Spring[usedRows];
		for (int r = 0; r < usedRows; r++) {
			Spring h = null;
			for (int c = 0; c < cols; c++) {
				int i = r * cols + c;
				if (i >= n) {
					break;
				}
				Spring s = size(parent.getComponent(i), layout.getConstraints(parent.getComponent(i)).getHeight(),
						height);
				h = (h == null) ? s : Spring.max(h, s);
			}
			heights[r] = h;
		}

		// Place the cells
		Spring x = Spring.constant(initX);
		for (int c = 0; c < cols; c++) {
			if (colGap[c] != 0) {
				x = Spring.sum(x, Spring.constant(colGap[c]));
			}
			for (int r = 0; r < usedRows; r++) {
				int i = r * cols + c;
				if (i >= n) {
					break;
				}
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(i));
				cons.setX(x);
				cons.setWidth(widths[c]);
			}
			x = Spring.sum(x, Spring.sum(widths[c], Spring.constant(xPad)));
		}
		Spring y = Spring.constant(initY);
		for (int r = 0; r < usedRows; r++) {
			for (int c = 0; c < cols; c++) {
				int i = r * cols + c;
				if (i >= n) {
					break;
				}
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(i));
				cons.setY(y);
				cons.setHeight(heights[r]);
			}
			y = Spring.sum(y, Spring.sum(heights[r], Spring.constant(yPad)));
		}
		pCons.setConstraint(SpringLayout.EAST, Spring.sum(x, Spring.constant(eastExtra)));
		pCons.setConstraint(SpringLayout.SOUTH, Spring.sum(y, Spring.constant(southExtra)));
	}

	/**
	 * Size spring of one cell: the component's own spring, or the fixed size; a field (text field
	 * or combo box) takes the fixed size as it is, any other component gets at least its preferred
	 * size, so a label, a button or an inner panel is not cut.
	 */
	private static Spring size(Component comp, Spring own, int fixed) {
		if (fixed <= 0) {
			return own;
		}
		if (comp instanceof JTextComponent || comp instanceof JComboBox) {
			return Spring.constant(fixed);
		}
		return Spring.constant(Math.max(fixed, own.getPreferredValue()));
	}
}
