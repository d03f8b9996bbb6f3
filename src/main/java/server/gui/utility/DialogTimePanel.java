package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.fieldUI.JTextFieldBorder;

/**
 * Time field with a clock button: the field (placed in this panel until the caller adds it
 * elsewhere) and a button that opens an hour/minute picker; the chosen time is written into the
 * field as "HH:mm".
 */
public class DialogTimePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JFrame frame = null;
	private JTextFieldBorder txtTime = null;
	private String defaultTime = "00:00";
	private String title = "";
	private JButton btTime = null;

	/**
	 * @param gap space in pixels between the field and the button
	 * @param txtTime field receiving the time; an empty field gets defaultTime
	 * @param icon icon of the button
	 * @param defaultTime "HH:mm" shown when the field holds no valid time
	 * @param title title of the picker
	 */
	public DialogTimePanel(JFrame frame, int gap, JTextFieldBorder txtTime, ImageIcon icon, String defaultTime,
			String title) {
		super(new BorderLayout(gap, 0));
		this.frame = frame;
		this.txtTime = txtTime;
		// An invalid defaultTime leaves "00:00", so parseTime(defaultTime) in ShowTime never
		// returns null.
		if (defaultTime != null && parseTime(defaultTime) != null) {
			this.defaultTime = defaultTime;
		}
		this.title = (title == null) ? "" : title;
		// Only an empty field is filled. Existing text is kept even if it is not a valid time.
		if (this.txtTime.getText().trim().isEmpty()) {
			this.txtTime.setText(this.defaultTime);
		}

		this.btTime = (icon != null) ? new JButton(icon) : new JButton("...");
		this.btTime.setMargin(new Insets(0, 0, 0, 0));
		this.btTime.setContentAreaFilled(false);
		this.btTime.setBorder(BorderFactory.createEmptyBorder());
		this.btTime.setFocusPainted(false);
		this.btTime.setToolTipText(this.title);
		this.btTime.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ShowTime();
			}
		});

		add(this.txtTime, BorderLayout.CENTER);
		add(this.btTime, BorderLayout.LINE_END);
	}

	/**
	 * Shows or hides the clock button, so the time can be chosen only while editing.
	 */
	public void SetVisible(boolean visible) {
		this.btTime.setVisible(visible);
	}

	/**
	 * Opens the picker on the field's time, or on the default time.
	 */
	private void ShowTime() {
		// Text that is not a valid time opens the picker on the default time.
		int[] time = parseTime(this.txtTime.getText());
		if (time == null) {
			time = parseTime(this.defaultTime);
		}
		final JSpinner spHour = new JSpinner(new SpinnerNumberModel(time[0], 0, 23, 1));
		final JSpinner spMinute = new JSpinner(new SpinnerNumberModel(time[1], 0, 59, 1));
		// The "00" pattern shows 7 as "07".
		spHour.setEditor(new JSpinner.NumberEditor(spHour, "00"));
		spMinute.setEditor(new JSpinner.NumberEditor(spMinute, "00"));
		spHour.setFont(FontUtil.fontNormal14);
		spMinute.setFont(FontUtil.fontNormal14);

		// The dialog is modal, and setVisible(true) blocks until OK, Cancel or close.
		final JDialog dialog = new JDialog(this.frame, this.title, true);

		JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		timePanel.setBackground(Color.WHITE);
		timePanel.add(new JLabel(LabelUtil.lb_hour));
		timePanel.add(spHour);
		timePanel.add(new JLabel(":"));
		timePanel.add(spMinute);
		timePanel.add(new JLabel(LabelUtil.lb_minute));

		JButton btOK = new JButton(LabelUtil.bt_ok);
		btOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int hour = ((Number) spHour.getValue()).intValue();
				int minute = ((Number) spMinute.getValue()).intValue();
				// Written in the form parseTime reads back, for example hour 9 and minute 5 give
				// "09:05".
				txtTime.setText(String.format("%02d:%02d", hour, minute));
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		JButton btCancel = new JButton(LabelUtil.bt_cancel);
		btCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel, like closing the window, leaves the field unchanged.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		btPanel.setBackground(Color.WHITE);
		btPanel.add(btOK);
		btPanel.add(btCancel);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		panel.add(timePanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);

		dialog.getContentPane().add(panel);
		// Enter confirms the picked time.
		dialog.getRootPane().setDefaultButton(btOK);
		dialog.setResizable(false);
		dialog.pack();
		dialog.setLocationRelativeTo(this.btTime);
		dialog.setVisible(true);
	}

	/**
	 * "HH:mm" to {hour, minute}; null if it is not a valid time.
	 */
	private static int[] parseTime(String text) {
		if (text == null) {
			return null;
		}
		// For example, " 7 : 5 " gives {7, 5}, while "24:00", "12:30:00", "12" and "12:" give
		// null. split drops the trailing empty part, so "12:" has one part.
		String[] part = text.trim().split(":");
		if (part.length != 2) {
			return null;
		}
		try {
			int hour = Integer.parseInt(part[0].trim());
			int minute = Integer.parseInt(part[1].trim());
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
				return null;
			}
			return new int[] { hour, minute };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
