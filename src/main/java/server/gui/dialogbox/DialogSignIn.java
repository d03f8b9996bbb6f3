/*
 * Collects a username and password before the main window exists. The constructor builds the body,
 * makes the sign-in button the default button, routes the close box to Cancel, shows the dialog
 * and returns at once, because the dialog is not modal. The sign-in button runs the caller's
 * listener, which can read the trimmed field values through the getters. A banner at the top shows
 * either the prompt or an error. isChange records which of the two is shown, so that the first key
 * pressed in either field after an error restores the prompt. Cancel logs, disposes and ends the
 * JVM.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.FontUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.MyPasswordField;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Sign-in dialog shown at program start, before the main window exists. It has no owner and is
 * not modal: the constructor shows it and returns, so Main can keep the reference that its
 * listener reads. The sign-in button runs the caller's listener; Cancel and the close box end
 * the program.
 */
public class DialogSignIn extends JDialog implements KeyListener {

	/**
	 * Used by ExitAction to record the cancel before the program exits.
	 */
	private Logger log = LogManager.getLogger(this.getClass().getName());

	/**
	 * Icon file shown at the left; it must be set before CreateBody runs.
	 */
	private String imageName = null;
	private ActionListener acLis = null;
	private MyTextField userField = null;
	private MyPasswordField passField = null;
	private ButtonCenter signInBt = null;
	private ButtonCenter cancelBt = null;

	/**
	 * Holds the single banner label that CreateLabel swaps in and out.
	 */
	private JPanel labelPanel = null;
	/** False while the banner shows an error; the next key press restores the prompt. */
	private boolean isChange = true;

	public DialogSignIn(String title, String imageName, ActionListener acLis) {
		// The cast picks the JDialog constructor that takes a Frame owner; a bare null would match
		// several owner overloads and not compile.
		super((Frame) null, title, false);
		this.imageName = imageName;
		this.acLis = acLis;

		// The title is also the sign-in button text. CreateBody must run before setDefaultButton
		// because it creates signInBt.
		getContentPane().add(this.CreateBody(title), BorderLayout.CENTER);
		// Enter in either field signs in.
		getRootPane().setDefaultButton(this.signInBt);

		setResizable(false);
		pack();
		// A null component centres the dialog on the screen.
		setLocationRelativeTo(null);

		// Closing the window goes through cancelBt, so it also ends the program instead of only
		// hiding the dialog.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				cancelBt.doClick();
			}
		});

		// Not modal, so this returns at once; focus is requested only after the dialog is shown,
		// because a hidden field cannot take it.
		setVisible(true);
		this.userField.grabFocus();
	}

	private JComponent CreateBody(String labelBt) {
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

		JLabel labelIcon = new JLabel(URLUtil.createImageIcon(getClass(), this.imageName, true));
		labelIcon.setBorder(new EmptyBorder(30, 10, 0, 10));

		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBackground(Color.WHITE);
		leftPanel.setPreferredSize(new Dimension(90, 100));
		leftPanel.add(labelIcon, BorderLayout.PAGE_START);

		this.userField = new MyTextField(borderTxt, FontUtil.fontNormal14);
		// The dialog itself listens to keys in both fields, so typing after an error restores the
		// prompt banner.
		this.userField.addKeyListener(this);

		this.passField = new MyPasswordField(borderTxt, FontUtil.fontNormal14);
		this.passField.addKeyListener(this);

		JPanel topPanel = new JPanel(new SpringLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.add(new MyLabelUI("Username :", SwingConstants.LEFT, FontUtil.fontNormal14));
		topPanel.add(this.userField);
		topPanel.add(new MyLabelUI("Password :", SwingConstants.LEFT, FontUtil.fontNormal14));
		topPanel.add(this.passField);
		SpringUtilities.makeGridRow(topPanel, 4, 1, 0, 5, 0, 2, 0, 10, 20);

		this.signInBt = new ButtonCenter(labelBt, FontUtil.fontNormal14);
		// The caller's listener gets the sign-in click and the Enter key, because this is the
		// default button.
		this.signInBt.addActionListener(this.acLis);

		this.cancelBt = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		this.cancelBt.addActionListener(new ExitAction());

		JPanel bottomPanel = new JPanel(new SpringLayout());
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(this.signInBt);
		bottomPanel.add(this.cancelBt);
		SpringUtilities.makeGridButton(bottomPanel, 1, 2, 4, 5, 4, 0, 10, 0, 25, 100);

		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBackground(Color.WHITE);
		rightPanel.setPreferredSize(new Dimension(300, 140));
		rightPanel.add(topPanel, BorderLayout.CENTER);
		rightPanel.add(bottomPanel, BorderLayout.PAGE_END);

		this.labelPanel = new JPanel(new BorderLayout());
		this.labelPanel.setPreferredSize(new Dimension(100, 30));
		// labelPanel must exist before this call, since CreateLabel empties and refills it.
		this.CreateLabel("info-16.png", "Please insert username and password", true);

		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(8, 10, 0, 10));
		outlinePanel.setBackground(Color.WHITE);
		outlinePanel.add(this.labelPanel, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(outlinePanel, BorderLayout.PAGE_START);
		panel.add(leftPanel, BorderLayout.WEST);
		panel.add(rightPanel, BorderLayout.CENTER);

		// Replaces the focus manager for the whole application, not only for this dialog.
		FocusManager.setCurrentManager(new CustomFocusManager());
		// Each field names the other one as its next focus target, pairing username and password.
		this.userField.setNextFocus(this.passField);
		this.passField.setNextFocus(this.userField);

		return panel;
	}

	/**
	 * isStatus true shows the light blue prompt banner, false the red error banner.
	 */
	public void CreateLabel(String imageName, String msg, boolean isStatus) {
		Color colBg = new Color(232, 246, 255);
		Color colBr = new Color(186, 228, 250);

		// An error banner gets a light red fill and a strong red border in place of the blue
		// prompt colours.
		if (!isStatus) {
			colBg = new Color(255, 235, 236);
			colBr = new Color(254, 0, 18);
		}

		JLabel labelInfo = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		labelInfo.setText(msg);
		labelInfo.setFont(FontUtil.fontNormal14);

		// Only one label is kept in the banner at a time.
		this.labelPanel.removeAll();
		this.labelPanel.add(labelInfo, BorderLayout.CENTER);
		this.labelPanel.setBackground(colBg);
		this.labelPanel.setBorder(BorderFactory.createLineBorder(colBr, 2));
		// The panel is laid out again and repainted because CreateLabel is also called while the
		// dialog is already visible.
		this.labelPanel.invalidate();
		this.labelPanel.validate();
		this.labelPanel.repaint();

		this.isChange = isStatus;
	}

	@Override
	public void keyPressed(KeyEvent ev) {
		// Rebuilds the banner only while an error is shown, so normal typing does not rebuild it
		// on every key press.
		if (!this.isChange) {
			this.CreateLabel("info-16.png", "Please insert username and password", true);
		}
	}

	@Override
	public void keyReleased(KeyEvent ev) {
	}

	@Override
	public void keyTyped(KeyEvent ev) {
	}

	/** Cancel at sign-in ends the program. */
	public class ExitAction extends AbstractAction {
		protected ExitAction() {
			super("Exit Sign In Control");
		}

		public void actionPerformed(ActionEvent e) {
			log.info("Sign in cancelled, program exit");
			setVisible(false);
			dispose();
			// Ends the JVM with status 0 even though sign-in was cancelled.
			System.exit(0);
		}
	}

	public String getUserName() {
		return this.userField.getText().trim();
	}

	public String getPassWord() {
		// Leading and trailing spaces are removed from the password as well as from the username.
		return new String(this.passField.getPassword()).trim();
	}

	public JTextField getUserField() {
		return this.userField;
	}

	public JPasswordField getPassField() {
		return this.passField;
	}
}
