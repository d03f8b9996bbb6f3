/*
 * Shows a stored capture picture for one client in a modal dialog with no window frame. The
 * constructor places the dialog next to its owner frame, or on the screen when there is none, and
 * builds the body. CreateBody finds the picture under the client's CAPTURE_PICTURES folder and
 * uses the file's length to choose between the picture and a text. It then lays out Close alone,
 * or Copy and Close, using the given width. The caller shows the dialog; the Close button and the
 * title bar's close both run CloseAction.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.file.FileIOManager;
import server.util.FontUtil;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

/**
 * Undecorated modal dialog that shows one capture picture of a client at 640x480. When act is
 * given, a Copy button passes the "Copy" action command to it; Close always closes. An empty or
 * missing file shows a text instead of the picture.
 */
public class DialogViewCapturePicture extends JDialog {

	private JFrame frame = null;
	private int width = 0;
	private int hight = 0;

	private String client = "";
	private String fileName = "";

	private ActionListener act = null;

	/**
	 * Used only for its DATA root path, to build the picture path.
	 */
	private FileIOManager fileIO = new FileIOManager();

	public DialogViewCapturePicture(JFrame frame, int x, int y, int w, int h, ActionListener act, String client,
			String fileName) {
		// Modal, but the constructor does not show the dialog; the caller's setVisible call will
		// block until it closes.
		super(frame, true);
		this.frame = frame;
		this.width = w;
		this.hight = h;
		this.client = client;
		this.fileName = fileName;
		this.act = act;

		// Without an owner frame the dialog sits a quarter of the screen in from the top-left;
		// otherwise x and y are offsets from the frame.
		if (frame == null) {
			// On a 1920x1080 screen this puts the top-left corner at 480,270.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(screenSize.width / 4, screenSize.height / 4);
		} else {
			Point p = frame.getLocation();
			setLocation(p.x + x, p.y + y);
		}

		getContentPane().add(this.CreateBody(), BorderLayout.PAGE_END);
		// No window decorations means no title bar to drag, so the dialog is made draggable by
		// hand.
		Draggable.makeDraggable(this);
		// setUndecorated must come before pack, which makes the dialog displayable; after that the
		// call would throw IllegalComponentStateException.
		setUndecorated(true);
		setResizable(false);
		pack();
	}

	private JComponent CreateBody() {
		String path_pic = StringUtil.changeFormatPath(
				this.fileIO.getPathDATA() + this.client + "\\CAPTURE_PICTURES\\FileCapture\\" + this.fileName);
		// File.length returns 0 both for a missing file and for an empty one, so the single check
		// below covers both cases.
		long sizeFile = new File(path_pic).length();

		JLabel labelPic = new JLabel();
		if (sizeFile != 0L) {
			// The picture is stretched to exactly 640x480 whatever its aspect ratio; the outer
			// ImageIcon wraps the scaled Image.
			labelPic.setIcon(new ImageIcon(new ImageIcon(path_pic).getImage().getScaledInstance(640, 480, 0)));
		} else {
			labelPic.setText("Capture picture file not found.");
		}

		JPanel bodyPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
		bodyPanel.add(labelPic);

		ButtonCenter btClose = new ButtonCenter("Close", FontUtil.fontNormal14);
		btClose.addActionListener(this.CloseAction);

		int btWidth = 100;
		JPanel btPanel = new JPanel(new SpringLayout());
		// Copy is offered only when there is an action to run it and the picture exists.
		if (this.act != null && sizeFile != 0L) {
			ButtonCenter btCopy = new ButtonCenter("Copy", FontUtil.fontNormal14);
			btCopy.setActionCommand("Copy");
			btCopy.addActionListener(this.act);
			btPanel.add(btCopy);
			btPanel.add(btClose);
			// The offset is half of the width left after the two 100-pixel buttons, e.g. a width
			// of 700 gives 250.
			SpringUtilities.makeGridButton(btPanel, 1, 2, (this.width - btWidth * 2) / 2, 0, 2, 0, 0, 0, 25, btWidth);
		} else {
			btPanel.add(btClose);
			// With only Close the offset is (700 - 100) / 2 = 300 for a width of 700.
			SpringUtilities.makeGridButton(btPanel, 1, 1, (this.width - btWidth) / 2, 0, 2, 0, 0, 0, 25, btWidth);
		}

		JPanel panel = new PanelRounder(this.frame);
		panel.setBorder(new ShadowRoundBorder());
		panel.setPreferredSize(new Dimension(this.width, this.hight));
		panel.add(new PanelTitleDialog("View Capture Picture : " + this.fileName, FontUtil.fontBOLD14, this.width,
				this.CloseAction), BorderLayout.PAGE_START);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);
		return panel;
	}

	/**
	 * This field is initialised before the constructor body runs, so CreateBody, called from the
	 * constructor, already sees it as non-null.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};
}
