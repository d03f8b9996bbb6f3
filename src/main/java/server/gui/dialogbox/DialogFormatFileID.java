/*
 * Shows a modal, fixed-size help dialog that explains the employee file data format. The
 * constructor builds the content with CreateBody, then packs the dialog and centres it over the
 * parent frame before showing it; because the dialog is modal, setVisible(true) blocks the
 * constructor until the user closes it. CreateBody wraps a help label in a white panel with a
 * titled border and places a single OK button beneath it.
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
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.string.MultiLineLabelUI;

public class DialogFormatFileID  extends JDialog{
	
	
	public DialogFormatFileID(JFrame frame) {
		
		super(frame, "Help of data format for employee file",true);
		setLayout(new BorderLayout());
		
		getContentPane().add(CreateBody(), BorderLayout.CENTER);
		
		setResizable(false);
		// pack must come after the body is added, so the size reflects the 470x310 top panel plus
		// the button row.
		pack();
		setLocationRelativeTo(frame);
		setVisible(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);	

	}

	public JComponent CreateBody() {
		
		JLabel labelComment = new JLabel(LabelUtil.lb_details_help);
		labelComment.setUI(new MultiLineLabelUI());
		labelComment.setFont(FontUtil.fontNormal14);
		
		JLabel titleLabel = new MyLabelUI(" Data Format ");
		titleLabel.setForeground(Color.BLUE);		
		
		JPanel messagePanel = new JPanel(new SpringLayout());
		messagePanel.setBackground(Color.WHITE);
		messagePanel.setBorder(new ComponentTitledBorder(titleLabel, messagePanel, FontUtil.fontBOLD14 , messagePanel.getBackground(),5));
		messagePanel.add(labelComment);
		
		SpringUtilities.makeGridColRow(messagePanel, 1, 1, 30, 10,0,0, 0,0, 270, 130);							
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setPreferredSize(new Dimension(470, 310));
		topPanel.setBackground(Color.WHITE);
		topPanel.add(messagePanel,BorderLayout.CENTER);		
		topPanel.setBorder(new EmptyBorder(10, 20, 10, 20));
			
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.setBackground(Color.WHITE);
		ButtonCenter button = new ButtonCenter("OK",FontUtil.fontNormal14);	
		button.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					// Hides first, then releases the window; disposing the modal dialog lets the
					// blocked constructor call return to its caller.
					setVisible(false);
					dispose();	
				}
			}
		);
		buttonPanel.add(button);
			
		SpringUtilities.makeCompactGridButton(buttonPanel, 
				1, 1, 
				340, 5, 
				0, 0,
				10, 10,
				25, 100);			
		
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.add(topPanel,BorderLayout.CENTER);
		panelBody.add(buttonPanel,BorderLayout.PAGE_END);
		
		return panelBody;
		
	}
}
