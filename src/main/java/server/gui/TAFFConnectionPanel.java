package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;

import utility.borderUI.TableBorder;
import utility.splitPaneUI.MySplitPane;
import utility.textPaneUI.MyJTextPane;

/**
 * The TAFF connection view. The top part (getPanelBodyTop) is left empty here and filled with the
 * connection table by TAFFConnectionTablePanel; the bottom part shows the connect and disconnect
 * messages passed to DisplayMsg, keeping at most the configured number of connection lines.
 */
public class TAFFConnectionPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private JPanel panelBodyTop = null;
	private MyJTextPane txtPane = null;

	public TAFFConnectionPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		this.panelBodyTop = new JPanel(new BorderLayout());
		this.panelBodyTop.setBackground(Color.WHITE);
		// Width 0 leaves the width to the split pane; 220 is the top part's preferred height.
		this.panelBodyTop.setPreferredSize(new Dimension(0, 220));

		// The line cap is read from FileIOManager once, here, so a changed setting applies only to
		// a panel built afterwards.
		this.txtPane = new MyJTextPane(14, null, this.guiCenter.getFileIO().getLinesConnection());
		JScrollPane scrollPane = new JScrollPane(this.txtPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new TableBorder(new Insets(1, 0, 1, 0)));

		JPanel panelBodyBottom = new JPanel(new BorderLayout());
		panelBodyBottom.setBackground(Color.WHITE);
		panelBodyBottom.add(scrollPane, BorderLayout.CENTER);

		MySplitPane splitPanel = new MySplitPane(JSplitPane.VERTICAL_SPLIT, 0.5, 5, this.panelBodyTop,
				panelBodyBottom, false, ColorUtil.colorBgPanel);

		PanelBasic panel = new PanelBasic(LabelUtil.viewTAFFConnection, Color.WHITE, FontUtil.fontBOLD14,
				new EmptyBorder(0, 0, 0, 0), null, 10, this.guiCenter);
		panel.add(splitPanel, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Called from the socket and worker threads; MyJTextPane appends on the event thread.
	 */
	public void DisplayMsg(String msg) {
		this.txtPane.Display(msg);
	}

	public JPanel getPanelBodyTop() {
		// Always the same panel, built in the constructor; it stays empty until the connection
		// table is added to it.
		return this.panelBodyTop;
	}
}
