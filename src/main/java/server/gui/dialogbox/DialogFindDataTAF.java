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
 * Modal dialog that asks for a date range, an ID card and a TAFF ID for finding transactions in
 * the daily TAF files. The caller shows it (on a DestroyDialogbox thread); Find runs the caller's
 * listener, which reads the getters and closes the dialog through that thread. Dates are in
 * DatetimeUtil.formatDate.
 */
public class DialogFindDataTAF extends JDialog {

	private JFrame frame = null;
	private ActionListener acLis = null;

	private JTextFieldBorder txtStDate = null;
	private JTextFieldBorder txtExpDate = null;
	private JTextFieldBorder txtId = null;
	private JTextFieldBorder txtDoor = null;

	public DialogFindDataTAF(JFrame frame, ActionListener acLis) {
		super(frame, LabelUtil.menuFindTAFF, true);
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
		JLabel labelIntro = new JLabel("Find transactions in the TAF files between two dates.", SwingConstants.CENTER);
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
		this.txtId = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// Record lines keep the ID card in 16 columns and the TAFF ID in 5.
		this.txtId.setDocument(new JTextFieldLimit(16));
		this.txtId.setColumns(10);
		this.txtDoor = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		this.txtDoor.setDocument(new JTextFieldLimit(5));
		this.txtDoor.setColumns(10);
		datePanel.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
		datePanel.add(this.txtId);
		datePanel.add(new JLabel(""));
		datePanel.add(new MyLabelUI("TAFF ID :", FontUtil.fontNormal14));
		datePanel.add(this.txtDoor);
		datePanel.add(new JLabel(""));
		SpringUtilities.makeCompactGrid(datePanel, 4, 3, 20, 10, 10, 10);

		ButtonCenter btOK = new ButtonCenter("Find", FontUtil.fontNormal14);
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

	/** ID card to find; empty matches every ID. */
	public String GetId() {
		return this.txtId.getText().trim();
	}

	/** TAFF ID (door) the transaction was made at; empty matches every TAFF. */
	public String GetDoor() {
		return this.txtDoor.getText().trim();
	}
}
