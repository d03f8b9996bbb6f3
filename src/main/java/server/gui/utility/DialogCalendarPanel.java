package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.fieldUI.JTextFieldBorder;

/**
 * Date field with a calendar button: the field (placed in this panel until the caller adds it
 * elsewhere) and a button that opens a month calendar; the chosen day is written into the field
 * in the given date format.
 */
public class DialogCalendarPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JFrame frame = null;
	private JTextFieldBorder txtDate = null;
	private SimpleDateFormat format = null;
	private Locale locale = null;
	private JButton btCalendar = null;

	private JDialog dialog = null;
	private JLabel labelMonth = null;
	private JPanel dayPanel = null;
	/** First day of the month shown in the calendar. */
	private Calendar month = null;

	/**
	 * @param gap space in pixels between the field and the button
	 * @param txtDate field receiving the date
	 * @param icon icon of the button
	 * @param format format of the date written into (and read from) the field
	 * @param locale language of the month and day names
	 */
	public DialogCalendarPanel(JFrame frame, int gap, JTextFieldBorder txtDate, ImageIcon icon,
			SimpleDateFormat format, Locale locale) {
		super(new BorderLayout(gap, 0));
		this.frame = frame;
		this.txtDate = txtDate;
		this.format = format;
		// A null locale falls back to the JVM default for names and week start.
		this.locale = (locale == null) ? Locale.getDefault() : locale;

		this.btCalendar = (icon != null) ? new JButton(icon) : new JButton("...");
		this.btCalendar.setMargin(new Insets(0, 0, 0, 0));
		this.btCalendar.setContentAreaFilled(false);
		this.btCalendar.setBorder(BorderFactory.createEmptyBorder());
		this.btCalendar.setFocusPainted(false);
		this.btCalendar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ShowCalendar();
			}
		});

		add(this.txtDate, BorderLayout.CENTER);
		add(this.btCalendar, BorderLayout.LINE_END);
	}

	/**
	 * Shows or hides the calendar button, so the date can be chosen only while editing.
	 */
	public void SetVisible(boolean visible) {
		this.btCalendar.setVisible(visible);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		// Guards against a call before the button exists. The tooltip text also becomes the
		// calendar's title.
		if (this.btCalendar != null) {
			this.btCalendar.setToolTipText(text);
		}
	}

	/**
	 * Opens the calendar on the month of the field's date, or of today.
	 */
	private void ShowCalendar() {
		Calendar cal = Calendar.getInstance(this.locale);
		String text = this.txtDate.getText().trim();
		if (!text.isEmpty()) {
			try {
				// Empty text keeps today's date from getInstance. Unparseable text also falls back
				// to today.
				cal.setTime(this.format.parse(text));
			} catch (ParseException e) {
				cal.setTime(new Date());
			}
		}
		// The field's date is captured once, so the marked day stays fixed while the user pages
		// through months.
		final int selectedDay = cal.get(Calendar.DAY_OF_MONTH);
		final int selectedMonth = cal.get(Calendar.MONTH);
		final int selectedYear = cal.get(Calendar.YEAR);
		// The clone keeps paging from changing cal. Day 1 makes DAY_OF_WEEK below give the weekday
		// of the first, and keeps month steps from clamping days (Jan 31 minus nothing, plus one
		// month).
		this.month = (Calendar) cal.clone();
		this.month.set(Calendar.DAY_OF_MONTH, 1);

		String title = getToolTipText();
		// The dialog is modal: setVisible(true) below blocks until a day is chosen or the dialog
		// is closed. A new dialog is built on every opening.
		this.dialog = new JDialog(this.frame, (title == null) ? "" : title, true);

		JButton btPrev = new JButton("<");
		btPrev.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The arrows move the shared month field, and the selected day values stay those
				// of the field.
				month.add(Calendar.MONTH, -1);
				FillDays(selectedDay, selectedMonth, selectedYear);
			}
		});
		JButton btNext = new JButton(">");
		btNext.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				month.add(Calendar.MONTH, 1);
				FillDays(selectedDay, selectedMonth, selectedYear);
			}
		});
		this.labelMonth = new JLabel("", SwingConstants.CENTER);
		this.labelMonth.setFont(FontUtil.fontBOLD14);

		JPanel monthPanel = new JPanel(new BorderLayout());
		monthPanel.setBackground(Color.WHITE);
		monthPanel.add(btPrev, BorderLayout.LINE_START);
		monthPanel.add(this.labelMonth, BorderLayout.CENTER);
		monthPanel.add(btNext, BorderLayout.LINE_END);

		this.dayPanel = new JPanel(new GridLayout(0, 7, 2, 2));
		this.dayPanel.setBackground(Color.WHITE);
		// This first fill happens before the dialog is displayable, so FillDays does not pack
		// here. The pack below does it.
		FillDays(selectedDay, selectedMonth, selectedYear);

		JButton btToday = new JButton(LabelUtil.bt_today);
		btToday.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SetDate(new Date());
			}
		});
		JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		btPanel.setBackground(Color.WHITE);
		btPanel.add(btToday);

		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(monthPanel, BorderLayout.PAGE_START);
		panel.add(this.dayPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);

		this.dialog.getContentPane().add(panel);
		this.dialog.setResizable(false);
		this.dialog.pack();
		this.dialog.setLocationRelativeTo(this.btCalendar);
		this.dialog.setVisible(true);
	}

	/**
	 * Fills the grid with the day names and the days of the month shown; the field's day is
	 * marked.
	 */
	private void FillDays(int selectedDay, int selectedMonth, int selectedYear) {
		this.dayPanel.removeAll();
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", this.locale);
		this.labelMonth.setText(monthFormat.format(this.month.getTime()));

		String[] dayNames = new DateFormatSymbols(this.locale).getShortWeekdays();
		int firstDay = this.month.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			// Calendar weekdays run 1..7 and getShortWeekdays uses the same indices. With Monday
			// (2) first, the labels come out 2,3,…,7,1, that is Monday to Sunday.
			int day = ((firstDay - 1 + i) % 7) + 1;
			JLabel label = new JLabel(dayNames[day], SwingConstants.CENTER);
			label.setFont(FontUtil.fontBOLD14);
			if (day == Calendar.SUNDAY) {
				label.setForeground(Color.RED);
			}
			this.dayPanel.add(label);
		}

		// Blank cells before day 1. A month starting Wednesday (4) with Monday (2) first gives
		// (4-2+7)%7 = 2. A Sunday (1) start gives (1-2+7)%7 = 6, and the +7 keeps the value
		// non-negative.
		int offset = (this.month.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		for (int i = 0; i < offset; i++) {
			this.dayPanel.add(new JLabel(""));
		}
		// The actual maximum follows the month length, 28 to 31, including leap Februaries.
		int days = this.month.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean isSelectedMonth = this.month.get(Calendar.MONTH) == selectedMonth
				&& this.month.get(Calendar.YEAR) == selectedYear;
		for (int day = 1; day <= days; day++) {
			// Each button keeps its own copy, so later paging does not change the date it writes.
			// The time of day comes from cal.
			final Calendar date = (Calendar) this.month.clone();
			date.set(Calendar.DAY_OF_MONTH, day);
			JButton btDay = new JButton(Integer.toString(day));
			btDay.setMargin(new Insets(2, 2, 2, 2));
			btDay.setFont(FontUtil.fontNormal14);
			btDay.setFocusPainted(false);
			if (isSelectedMonth && day == selectedDay) {
				btDay.setForeground(Color.BLUE);
				btDay.setFont(FontUtil.fontBOLD14);
			}
			btDay.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SetDate(date.getTime());
				}
			});
			this.dayPanel.add(btDay);
		}
		this.dayPanel.revalidate();
		this.dayPanel.repaint();
		// Months can need a different number of grid rows, so an open dialog is resized.
		if (this.dialog.isDisplayable()) {
			this.dialog.pack();
		}
	}

	/**
	 * Closes and disposes this dialog. Nothing reuses it.
	 */
	private void SetDate(Date date) {
		this.txtDate.setText(this.format.format(date));
		this.dialog.setVisible(false);
		this.dialog.dispose();
	}
}
