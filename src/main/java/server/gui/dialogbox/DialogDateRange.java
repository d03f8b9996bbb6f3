/*
 * Base for modal dialogs that ask for a date range. A subclass constructor calls the protected
 * constructor, then CreateDialog, which builds the two read-only date fields, lets AddRows place
 * three-cell rows into one grid, and adds the OK and Cancel buttons. OK only runs the caller's
 * listener, and the caller then reads the trimmed values through the getters and closes the dialog
 * itself. Cancel hides and disposes the dialog. The date fields are filled only by their calendar
 * pickers.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.gui.utility.DialogCalendarPanel;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * Modal dialog with a start and an expire date (both today at first, picked from a calendar, in
 * DatetimeUtil.formatDate), the rows a subclass adds, and an OK button running the caller's
 * listener beside Cancel. A subclass calls CreateDialog at the end of its constructor.
 */
public abstract class DialogDateRange extends JDialog {

	protected JFrame frame = null;
	/**
	 * Attached to OK as it is; this class never closes the dialog when OK is pressed.
	 */
	private ActionListener acLis = null;

	private JTextFieldBorder txtStDate = null;
	private JTextFieldBorder txtExpDate = null;

	/**
	 * Builds nothing here. Subclass AddRows overrides set the subclass's own fields, and that
	 * subclass's initializers (txtId = null, BrowseAction) run only after this constructor
	 * returns, so building here would lose those values or miss them.
	 */
	protected DialogDateRange(JFrame frame, String title, ActionListener acLis) {
		super(frame, title, true);
		this.frame = frame;
		this.acLis = acLis;
	}

	/** Builds, packs and centres the dialog; intro is the line on top, okText the OK button's text. */
	protected void CreateDialog(String intro, String okText) {
		setLayout(new BorderLayout());
		getContentPane().add(this.CreateBody(intro, okText), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();
		setLocationRelativeTo(this.frame);
	}

	/** Adds the rows, three cells each; by default the start and expire date rows. */
	protected void AddRows(JPanel datePanel) {
		this.AddStartDateRow(datePanel);
		this.AddExpireDateRow(datePanel);
	}

	protected void AddStartDateRow(JPanel datePanel) {
		this.AddRow(datePanel, LabelUtil.lb_start_date, this.txtStDate, this.CreateCalendar(this.txtStDate));
	}

	protected void AddExpireDateRow(JPanel datePanel) {
		this.AddRow(datePanel, LabelUtil.lb_expire_date, this.txtExpDate, this.CreateCalendar(this.txtExpDate));
	}

	protected void AddRow(JPanel datePanel, String label, JComponent field, JComponent third) {
		datePanel.add(new MyLabelUI(label, FontUtil.fontNormal14));
		datePanel.add(field);
		datePanel.add(third);
	}

	private JComponent CreateBody(String intro, String okText) {
		JLabel labelIntro = new JLabel(intro, SwingConstants.CENTER);
		labelIntro.setFont(FontUtil.fontNormal14);
		labelIntro.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		String today = DatetimeUtil.formatDate.format(new Date());
		// The fields must exist before AddRows, because the date rows and their pickers are handed
		// these objects.
		this.txtStDate = this.CreateReadOnlyField(today);
		this.txtExpDate = this.CreateReadOnlyField(today);

		JPanel datePanel = new JPanel(new SpringLayout());
		datePanel.setBackground(Color.WHITE);
		this.AddRows(datePanel);
		// The row count is the component count divided by three, so every row must add exactly
		// three components. DialogFindDataTAF adds four rows, which is 12 components and gives a 4
		// by 3 grid.
		SpringUtilities.makeCompactGrid(datePanel, datePanel.getComponentCount() / 3, 3, 20, 10, 10, 10);

		ButtonCenter btOK = new ButtonCenter(okText, FontUtil.fontNormal14);
		btOK.addActionListener(this.acLis);

		ButtonCenter btClose = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btClose.addActionListener(this.CloseAction);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(btOK);
		buttonPanel.add(btClose);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 2, 70, 5, 5, 0, 10, 10, 25, 100);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(labelIntro, BorderLayout.NORTH);
		panel.add(datePanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		return panel;
	}

	/** Read-only field; the value comes from the picker beside it. */
	protected JTextFieldBorder CreateReadOnlyField(String value) {
		JTextFieldBorder txt = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txt.setBackground(Color.WHITE);
		// Not editable, so a date can only come from the picker, which uses
		// DatetimeUtil.formatDate.
		txt.setEditable(false);
		txt.setColumns(10);
		txt.setText(value);
		return txt;
	}

	/** Typed field holding at most maxLength characters. */
	protected JTextFieldBorder CreateLimitField(int maxLength) {
		JTextFieldBorder txt = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The length limit is enforced by the JTextFieldLimit document, not by the field.
		txt.setDocument(new JTextFieldLimit(maxLength));
		txt.setColumns(10);
		return txt;
	}

	private DialogCalendarPanel CreateCalendar(JTextFieldBorder txt) {
		// The picker writes into txt using the same DatetimeUtil.formatDate as the initial value
		// set in CreateBody.
		DialogCalendarPanel calendar = new DialogCalendarPanel(this.frame, 15, txt,
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
		calendar.setBackground(Color.WHITE);
		calendar.setToolTipText(LabelUtil.lb_calendar);
		return calendar;
	}

	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};

	public String GetStartDate() {
		// Trimmed text; the value is today's date until the picker changes it.
		return this.txtStDate.getText().trim();
	}

	public String GetExpireDate() {
		return this.txtExpDate.getText().trim();
	}
}
