// Replacement for the maker's UI library class utility.splitPaneUI.MySplitPane, written from its callers in this program.
package utility.splitPaneUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane without borders whose divider is a flat bar of the given colour.
 */
public class MySplitPane extends JSplitPane {

	private static final long serialVersionUID = 1L;

	/**
	 * @param orientation    JSplitPane.HORIZONTAL_SPLIT (1) or VERTICAL_SPLIT (0)
	 * @param resizeWeight   share of extra space that goes to the left/top component
	 * @param dividerSize    width of the divider in pixels
	 * @param left           left or top component
	 * @param right          right or bottom component, may be null
	 * @param oneTouch       show the one-touch expand arrows on the divider
	 * @param dividerColor   colour of the divider
	 */
	public MySplitPane(int orientation, double resizeWeight, int dividerSize, JComponent left, JComponent right,
			boolean oneTouch, final Color dividerColor) {
		super(orientation, left, right);
		setUI(new BasicSplitPaneUI() {
			@Override
			public BasicSplitPaneDivider createDefaultDivider() {
				BasicSplitPaneDivider divider = new BasicSplitPaneDivider(this) {
					private static final long serialVersionUID = 1L;

					@Override
					public void paint(Graphics g) {
						g.setColor(dividerColor != null ? dividerColor : getBackground());
						g.fillRect(0, 0, getWidth(), getHeight());
						super.paint(g);
					}
				};
				divider.setBorder(null);
				return divider;
			}
		});
		setBorder(BorderFactory.createEmptyBorder());
		setResizeWeight(resizeWeight);
		setDividerSize(dividerSize);
		setOneTouchExpandable(oneTouch);
		setContinuousLayout(true);
	}
}
