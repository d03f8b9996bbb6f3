package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.TableBorder;
import utility.textPaneUI.MyJTextPane;

/**
 * View of the process messages: every message passed to DisplayMsg is appended to a text pane
 * that keeps at most the configured number of process lines.
 */
public class DataProcessPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private MyJTextPane txtPane = null;

	public DataProcessPanel(GuiCenter guiCenter) {
		this.guiCenter = guiCenter;
		this.setLayout(new BorderLayout());
		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		// The line cap is read from FileIOManager once, here, so a changed setting applies only to
		// a panel built afterwards.
		this.txtPane = new MyJTextPane(14, null, this.guiCenter.getFileIO().getLinesProcess());

		JScrollPane scrollPane = new JScrollPane(this.txtPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		PanelBasic panel = new PanelBasic(LabelUtil.viewProcess, Color.WHITE, FontUtil.fontBOLD14,
				new EmptyBorder(0, 0, 0, 0), null, 10, this.guiCenter);
		panel.add(scrollPane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Called from the socket and worker threads; MyJTextPane appends on the event thread.
	 */
	public void DisplayMsg(String msg) {
		// txtPane is created by CreateBody in the constructor, so this works as soon as the panel
		// exists.
		this.txtPane.Display(msg);
	}
}
