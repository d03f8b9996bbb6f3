/*
 * Modal dialog that asks for a customer code in a single text field. Save forwards the click to
 * the caller's ActionListener, which reads the trimmed code through getTxtCustomer and can report
 * problems through ChangeIntro. Cancel hides and disposes the dialog. The constructor does not
 * show it, so the caller must make it visible.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.utility.util.ColorUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimitReserve;

public class DialogCustomerCode extends JDialog{
	
	private ActionListener acLis = null;	
	private JTextFieldBorder txtCustomer = null;
	private JLabel labelIntro = null;
	
	public DialogCustomerCode(JFrame frame, String title, ActionListener acLis) { 
		super(frame, title, true);
		this.acLis = acLis;		
		setLayout(new BorderLayout());
		this.getContentPane().add(CreateBody(), BorderLayout.CENTER);		
		this.setResizable(false);
		this.pack();
		this.setLocationRelativeTo(frame);
	}
	private JComponent CreateBody() {		
		labelIntro = new JLabel("Please insert customer code.",SwingConstants.CENTER);
		labelIntro.setFont(FontUtil.fontNormal14);
		labelIntro.setBorder(BorderFactory.createEmptyBorder(5, 0, 1, 0));
		
		txtCustomer = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		// The field's input rules come from this document, and replacing the document discards any
		// text already in the field.
		txtCustomer.setDocument(new JTextFieldLimitReserve(3, true));
		txtCustomer.grabFocus();
				
		JPanel panelTop = new JPanel(new SpringLayout());
		panelTop.add(new MyLabelUI("Customer Code:"));
		panelTop.add(txtCustomer);
		SpringUtilities.makeGridColRow(panelTop, 1, 2, 10, 10, 10, 10, 0, 0, 25, 150);
		
		JButton btOK = new ButtonCenter("Save",FontUtil.fontNormal14);
		// Save does not close the dialog, so the caller's listener decides whether to accept the
		// code, show feedback or dispose.
		btOK.addActionListener(acLis);
		
		JButton btClose = new ButtonCenter("Cancel",FontUtil.fontNormal14);
		btClose.addActionListener(CloseAction);	
						
		JPanel panelButton = new JPanel(new SpringLayout());
		panelButton.add(btOK);
		panelButton.add(btClose);
		SpringUtilities.makeCompactGridButton(panelButton, 1, 2, 82, 0, 5, 0, 10, 0, 25, 100);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(labelIntro,BorderLayout.NORTH);
		panel.add(panelTop,	BorderLayout.CENTER);
		panel.add(panelButton,BorderLayout.SOUTH);
		return panel;
	}
	/**
	 * Lets the caller replace the intro line with feedback, for example an error message in red,
	 * without rebuilding the dialog.
	 */
	public void ChangeIntro(String str, Color fg) {		
		labelIntro.setText(str);
		labelIntro.setForeground(fg);
	}
	/**
	 * As a field initialiser this is set before the constructor body calls CreateBody, so the
	 * Cancel button gets a non-null listener.
	 */
	ActionListener CloseAction = new ActionListener() {		
		@Override
		public void actionPerformed(ActionEvent arg0) {
			setVisible(false);
			dispose();			
		}
	};
	/**
	 * Leading and trailing spaces are removed, so a field holding only spaces yields an empty
	 * string.
	 */
	public String getTxtCustomer() {
		return txtCustomer.getText().trim();
	}
}
