/*
 * Shows a modal About box: the application icon on the left, then the project name, the version
 * followed by the module type, and the build line, with an OK button below. The constructor builds
 * the body, sizes the window and centres it over the owner frame, then shows it, so the
 * constructor blocks until the user closes the dialog.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Modal dialog with the program name, version and build. The constructor returns after the
 * dialog is closed.
 */
public class DialogAbout extends JDialog {

	public DialogAbout(JFrame frame) {
		super(frame, LabelUtil.menuAbout, true);
		setLayout(new BorderLayout());
		// CreateBody must fill the content pane before pack, since pack sizes the window from its
		// contents.
		getContentPane().add(this.CreateBody(), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();
		// Centring needs the packed size, so this follows pack; setVisible comes last because on a
		// modal dialog it does not return until the dialog is hidden.
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	private JComponent CreateBody() {
		JLabel labelIcon = new JLabel(URLUtil.createImageIcon(getClass(), LabelUtil.appIcon, true));
		labelIcon.setBorder(new EmptyBorder(10, 20, 0, 10));

		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBackground(Color.WHITE);
		leftPanel.add(labelIcon, BorderLayout.PAGE_START);

		JPanel textPanel = new JPanel(new SpringLayout());
		textPanel.setBackground(Color.WHITE);
		textPanel.add(new MyLabelUI(LabelUtil.project_name, SwingConstants.LEFT, FontUtil.fontBOLD14));
		textPanel.add(new MyLabelUI("Version " + LabelUtil.project_version + LabelUtil.moduleType,
				SwingConstants.LEFT, FontUtil.fontNormal14));
		textPanel.add(new MyLabelUI(LabelUtil.about_build, SwingConstants.LEFT, FontUtil.fontNormal14));
		// Lays out the three labels added above as three rows in one column.
		SpringUtilities.makeGridRow(textPanel, 3, 1, 0, 15, 0, 5, 0, 10, 20);

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.setPreferredSize(new Dimension(380, 110));
		topPanel.add(leftPanel, BorderLayout.WEST);
		topPanel.add(textPanel, BorderLayout.CENTER);

		ButtonCenter button = new ButtonCenter("OK", FontUtil.fontNormal14);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				setVisible(false);
				dispose();
			}
		});
		// Makes OK the root pane's default button, so pressing Enter closes the dialog.
		getRootPane().setDefaultButton(button);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add(button);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 1, 270, 5, 0, 0, 10, 10, 25, 100);

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(topPanel, BorderLayout.CENTER);
		panelBody.add(buttonPanel, BorderLayout.PAGE_END);
		return panelBody;
	}
}
