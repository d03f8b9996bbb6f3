package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.comboboxUI.MyComboBox;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Non-modal search box for the data file panels. The caller disables its frame, shows the dialog
 * and handles Find and Close with its own listeners: Find reads getTxtSearch and getSelected (the
 * index of the chosen label, i.e. the column) and reports through setText. The close box runs the
 * caller's Close listener too, so the frame is enabled again.
 */
public class DialogSearch extends JDialog {

	private ActionListener findLis = null;
	private ActionListener closeLis = null;

	private JTextFieldBorder txtSearch = null;
	private MyComboBox cbColumn = null;
	private JLabel labelStatus = null;
	private ButtonCenter btClose = null;

	public DialogSearch(JFrame frame, String[] searchLabel, ActionListener findLis, ActionListener closeLis) {
		super(frame, "Search", false);
		// The listeners are stored before CreateBody, which attaches them to the buttons. A null
		// listener is ignored, so that button does nothing.
		this.findLis = findLis;
		this.closeLis = closeLis;
		setLayout(new BorderLayout());
		getContentPane().add(this.CreateBody(searchLabel), BorderLayout.CENTER);
		// The close box must not hide the dialog on its own. It goes through btClose so the
		// caller's Close listener runs and enables the frame again.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// btClose is set in CreateBody before the window can be closed.
				btClose.doClick();
			}
		});
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
	}

	private JComponent CreateBody(String[] searchLabel) {
		this.txtSearch = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		this.txtSearch.setColumns(16);

		this.cbColumn = new MyComboBox(searchLabel,
				URLUtil.createImageIcon(getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);

		JPanel topPanel = new JPanel(new SpringLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.add(new MyLabelUI(LabelUtil.lb_search_desc, FontUtil.fontNormal14));
		topPanel.add(this.txtSearch);
		topPanel.add(new MyLabelUI("Search in :", FontUtil.fontNormal14));
		topPanel.add(this.cbColumn);
		SpringUtilities.makeCompactGrid(topPanel, 2, 2, 15, 10, 10, 8);

		// A single space gives the label its height before the first message.
		this.labelStatus = new JLabel(" ");
		this.labelStatus.setFont(FontUtil.fontNormal14);
		this.labelStatus.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
		// The fixed height of 22 keeps the dialog from changing size as messages appear. The width
		// follows the BorderLayout.
		this.labelStatus.setPreferredSize(new Dimension(0, 22));

		ButtonCenter btFind = new ButtonCenter("Find", FontUtil.fontNormal14);
		btFind.addActionListener(this.findLis);
		// Enter in the text field runs Find.
		getRootPane().setDefaultButton(btFind);

		this.btClose = new ButtonCenter("Close", FontUtil.fontNormal14);
		this.btClose.addActionListener(this.closeLis);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(btFind);
		buttonPanel.add(this.btClose);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 2, 60, 0, 5, 0, 5, 10, 25, 100);

		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(this.labelStatus, BorderLayout.NORTH);
		bottomPanel.add(buttonPanel, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(topPanel, BorderLayout.CENTER);
		panel.add(bottomPanel, BorderLayout.SOUTH);
		return panel;
	}

	/** Puts the cursor in the search text. */
	public void SetFocus() {
		this.txtSearch.requestFocusInWindow();
	}

	/** Shows a result message under the fields; a null colour means black. */
	public void setText(String msg, Color fg) {
		this.labelStatus.setText(msg);
		this.labelStatus.setForeground(fg == null ? Color.BLACK : fg);
	}

	public String getTxtSearch() {
		// Surrounding spaces are dropped, so a text of only spaces reads as empty.
		return this.txtSearch.getText().trim();
	}

	/** Index of the chosen search label, which the callers use as the table column. */
	public int getSelected() {
		// The index is -1 when searchLabel is empty.
		return this.cbColumn.getSelectedIndex();
	}
}
