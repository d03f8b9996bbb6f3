package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * Modal dialog for choosing which default set replaces the event action file. Save runs the
 * caller's listener, which reads GetTypeDefault, writes the defaults and closes the dialog, or
 * calls GenGuiError when the write fails. The type numbers are the ones the event panel builds
 * its defaults from.
 */
public class DialogSetDefaultEvent extends JDialog {

	private ActionListener acLis = null;

	private JLabel labelIntro = null;
	private JRadioButton[] raType = null;

	/** Texts of the default types 1 to 3, in that order. */
	private String[] typeLabel = {
			"Type 1 : Events 01-09 (not 06) record and send transaction, no unlock",
			"Type 2 : Events 01-09 (not 06) unlock, every event records and sends transaction",
			"Type 3 : Events 01-09 (not 06) unlock and send, every event records transaction"
	};

	public DialogSetDefaultEvent(JFrame frame, ActionListener acLis) {
		super(frame, "Set Default Event Action", true);
		// acLis is stored before CreateBody, which attaches it to Save.
		this.acLis = acLis;
		setLayout(new BorderLayout());
		getContentPane().add(this.CreateBody(), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
	}

	private JComponent CreateBody() {
		this.labelIntro = new JLabel(LabelUtil.msg_confirm_default, SwingConstants.CENTER);
		this.labelIntro.setFont(FontUtil.fontNormal14);
		this.labelIntro.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		ButtonGroup group = new ButtonGroup();
		JPanel radioPanel = new JPanel(new SpringLayout());
		radioPanel.setBackground(Color.WHITE);
		// One radio button per typeLabel entry. Entry i is type i + 1.
		this.raType = new JRadioButton[this.typeLabel.length];
		for (int i = 0; i < this.raType.length; i++) {
			this.raType[i] = new JRadioButton(this.typeLabel[i]);
			this.raType[i].setFont(FontUtil.fontNormal14);
			this.raType[i].setBackground(Color.WHITE);
			group.add(this.raType[i]);
			radioPanel.add(this.raType[i]);
		}
		// A ButtonGroup cannot be cleared from the UI, so selecting type 1 here means one type is
		// always chosen.
		this.raType[0].setSelected(true);
		SpringUtilities.makeCompactGrid(radioPanel, this.raType.length, 1, 20, 10, 0, 5);

		ButtonCenter btOK = new ButtonCenter("Save", FontUtil.fontNormal14);
		// Save does not close the dialog. The caller's listener decides whether to close it or
		// call GenGuiError.
		btOK.addActionListener(this.acLis);

		ButtonCenter btClose = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		btClose.addActionListener(this.CloseAction);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(btOK);
		buttonPanel.add(btClose);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 2, 180, 5, 5, 0, 10, 10, 25, 100);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.add(this.labelIntro, BorderLayout.NORTH);
		panel.add(radioPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		return panel;
	}

	/**
	 * This field initializer runs before the constructor body, so CloseAction is set when
	 * CreateBody attaches it.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};

	/** Selected default type, 1 to 3. */
	public int GetTypeDefault() {
		// The result stays 0 only if no button is selected.
		int result = 0;
		for (int i = 0; i < this.raType.length; i++) {
			if (this.raType[i].isSelected()) {
				result = i + 1;
			}
		}
		return result;
	}

	/** Shows that the defaults could not be written; the dialog stays open. */
	public void GenGuiError() {
		this.labelIntro.setText("Can't save the default data to the event file, please try again.");
		this.labelIntro.setForeground(Color.RED);
	}
}
