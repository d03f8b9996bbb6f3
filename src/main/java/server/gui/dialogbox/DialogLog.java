/*
 * Shows one log file at a time in a dialog. The constructor stores the folder and the lowercased
 * name prefix, then CreateBody calls ListLogFiles to fill logFiles and a combo box with the same
 * names in the same order, and builds a read-only text area. ShowSelectedFile reads the file under
 * the combo box's selected index into the text area, once from the constructor and again on every
 * combo box action. Because the combo box index is used directly as an index into logFiles, the
 * two must stay in step.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Dialog that shows the program's log files. The files are those in pathLog whose names start
 * with fileName (any case), newest first; the chosen one is shown read-only. isModal makes the
 * dialog modal, isShow shows it from the constructor.
 */
public class DialogLog extends JDialog {

	private Logger log = LogManager.getLogger(this.getClass().getName());

	private String pathLog = null;
	private String fileName = null;

	/**
	 * Parallel to the combo box items: entry i is the file whose name is item i, so a selected
	 * index reads straight from this array.
	 */
	private File[] logFiles = null;
	private MyComboBox cbFile = null;
	private JTextArea txtLog = null;

	public DialogLog(JFrame frame, String pathLog, String fileName, boolean isModal, boolean isShow) {
		super(frame, LabelUtil.menuViewLog, isModal);
		this.pathLog = StringUtil.changeFormatPath(pathLog);
		// Lowercased once here so ListLogFiles only has to lowercase each file name; a null
		// fileName throws NullPointerException at this line.
		this.fileName = fileName.toLowerCase();
		setLayout(new BorderLayout());
		// CreateBody must run before ShowSelectedFile below, since it creates logFiles, cbFile and
		// txtLog.
		getContentPane().add(this.CreateBody(), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack comes before setLocationRelativeTo so the dialog has its final size when it is
		// centred on frame.
		pack();
		setLocationRelativeTo(frame);
		// The combo box listener is added after its items are set, so nothing has been loaded yet;
		// this fills the text area for the starting selection, or shows the not-found text when
		// the list is empty.
		this.ShowSelectedFile();
		// For a modal dialog setVisible blocks until the dialog closes, so with isModal and isShow
		// both true the constructor returns only after the user closes it.
		if (isShow) {
			setVisible(true);
		}
	}

	private JComponent CreateBody() {
		this.logFiles = this.ListLogFiles();
		String[] names = new String[this.logFiles.length];
		for (int i = 0; i < this.logFiles.length; i++) {
			names[i] = this.logFiles[i].getName();
		}

		this.cbFile = new MyComboBox(names, URLUtil.createImageIcon(getClass(), "arrow-black.gif", true),
				FontUtil.fontNormal14);
		// Each selection change reloads the whole chosen file.
		this.cbFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShowSelectedFile();
			}
		});

		JPanel topPanel = new JPanel(new SpringLayout());
		topPanel.add(new MyLabelUI("Log File :", FontUtil.fontNormal14));
		topPanel.add(this.cbFile);
		SpringUtilities.makeCompactGrid(topPanel, 1, 2, 10, 10, 10, 5);

		this.txtLog = new JTextArea();
		this.txtLog.setEditable(false);
		this.txtLog.setFont(FontUtil.fontNormal14);
		this.txtLog.setBackground(Color.WHITE);

		JScrollPane scrollPane = new JScrollPane(this.txtLog, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Sized from the application size, e.g. an appWidth of 1000 gives a 900 pixel wide scroll
		// area.
		scrollPane.setPreferredSize(new Dimension(LabelUtil.appWidth - 100, LabelUtil.appHeight - 200));

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(new EmptyBorder(0, 10, 0, 10));
		centerPanel.add(scrollPane, BorderLayout.CENTER);

		ButtonCenter btClose = new ButtonCenter("Close", FontUtil.fontNormal14);
		btClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBorder(new EmptyBorder(8, 10, 8, 10));
		buttonPanel.add(btClose, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(topPanel, BorderLayout.NORTH);
		panel.add(centerPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		return panel;
	}

	/** Log files of pathLog named fileName*, newest first; empty when the folder is missing. */
	private File[] ListLogFiles() {
		ArrayList<File> result = new ArrayList<File>();
		// listFiles returns null when the path is not a readable directory, which leaves the
		// result empty.
		File[] files = new File(this.pathLog).listFiles();
		if (files != null) {
			for (File file : files) {
				// Case-insensitive prefix match that skips sub-directories, e.g. prefix "server"
				// matches "Server.log.1" but not "app-server.log".
				if (file.isFile() && file.getName().toLowerCase().startsWith(this.fileName)) {
					result.add(file);
				}
			}
		}
		File[] array = result.toArray(new File[0]);
		// Newest first by modification time, so index 0 is the latest file; the sort is stable, so
		// files with equal times keep listFiles order.
		Arrays.sort(array, Comparator.comparingLong(File::lastModified).reversed());
		return array;
	}

	private void ShowSelectedFile() {
		// An empty combo box reports -1.
		int index = this.cbFile.getSelectedIndex();
		if (index < 0) {
			this.txtLog.setText("No log file found in " + this.pathLog);
			return;
		}
		try {
			// Reads the whole file into memory and decodes it as UTF-8.
			this.txtLog.setText(new String(Files.readAllBytes(this.logFiles[index].toPath()), StandardCharsets.UTF_8));
			// Puts the caret back at the start, so the view opens at the top of the file and not
			// at the end of the inserted text.
			this.txtLog.setCaretPosition(0);
		} catch (IOException e) {
			this.txtLog.setText("Can't read log file " + this.logFiles[index].getPath());
			this.log.error("Read log file IOException:" + e.getMessage());
		}
	}
}
