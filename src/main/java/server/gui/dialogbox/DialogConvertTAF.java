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

/**
 * Modal dialog that asks for the date range of the TAF files to convert. The caller shows it (on a
 * DestroyDialogbox thread); Convert runs the caller's listener, which reads GetStartDate and
 * GetExpireDate and closes the dialog through that thread. Dates are in DatetimeUtil.formatDate.
 */
public class DialogConvertTAF extends JDialog {

	private JFrame frame = null;
	private ActionListener acLis = null;

	private JTextFieldBorder txtStDate = null;
	private JTextFieldBorder txtExpDate = null;

	public DialogConvertTAF(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuConvertTAFF, true);
		this.frame = frame;
		this.acLis = acLis;
		setLayout(new BorderLayout());
		getContentPane().add(this.CreateBody(), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
	}

	private JComponent CreateBody() {
		JLabel labelIntro = new JLabel("Select the dates of the TAF files to convert.", SwingConstants.CENTER);
		labelIntro.setFont(FontUtil.fontNormal14);
		labelIntro.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		String today = DatetimeUtil.formatDate.format(new Date());
		this.txtStDate = this.CreateDateField(today);
		this.txtExpDate = this.CreateDateField(today);

		JPanel datePanel = new JPanel(new SpringLayout());
		datePanel.setBackground(Color.WHITE);
		datePanel.add(new MyLabelUI(LabelUtil.lb_start_date, FontUtil.fontNormal14));
		datePanel.add(this.txtStDate);
		datePanel.add(this.CreateCalendar(this.txtStDate));
		datePanel.add(new MyLabelUI(LabelUtil.lb_expire_date, FontUtil.fontNormal14));
		datePanel.add(this.txtExpDate);
		datePanel.add(this.CreateCalendar(this.txtExpDate));
		SpringUtilities.makeCompactGrid(datePanel, 2, 3, 20, 10, 10, 10);

		ButtonCenter btOK = new ButtonCenter("Convert", FontUtil.fontNormal14);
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

	/** Read-only field; the value comes from the calendar picker beside it. */
	private JTextFieldBorder CreateDateField(String value) {
		JTextFieldBorder txt = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txt.setBackground(Color.WHITE);
		txt.setEditable(false);
		txt.setColumns(10);
		txt.setText(value);
		return txt;
	}

	private DialogCalendarPanel CreateCalendar(JTextFieldBorder txt) {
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
		return this.txtStDate.getText().trim();
	}

	public String GetExpireDate() {
		return this.txtExpDate.getText().trim();
	}
}
