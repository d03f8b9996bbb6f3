/*
 * Builds a modal username/password dialog whose confirm listener, button label and cancel
 * behaviour are supplied by the caller. The constructor stores these values, assembles the layout
 * through CreateBody, makes the confirm button the Enter-key default and routes the window close
 * box to the cancel button. It does not show the dialog, so the caller must call setVisible. The
 * caller's listener reads input through getUserName, getPassWord or the field getters. It can
 * report a failure by calling CreateLabel with isStatus false. The dialog listens for keys on both
 * fields and restores the blue info message on the next key press.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.util.FontUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.MyPasswordField;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DialogLogIn extends JDialog implements KeyListener
{
	
	private String imageName=null;
	private String labelBt=null;
	private ActionListener acLis=null;
	private ActionListener acLisCancel=null;
	/**
	 * When true, cancel always exits the whole program and the caller's cancel listener is
	 * ignored.
	 */
	private boolean isSignIn= false;
	private MyTextField userField=null;
	private MyPasswordField passField=null;
	private ButtonCenter signInBt=null;
	private ButtonCenter cancelBt=null;
	
	private JPanel labelPanel=null;
	/**
	 * False while an error banner is shown, so keyPressed restores the info banner only once per
	 * error.
	 */
	private boolean isChange=true;
	
	public DialogLogIn(JFrame frame, String title,String imageName,String labelBt,
						ActionListener acLis,ActionListener acCanLis,boolean isSignIn )
	{
		super(frame, title,true);
		this.imageName=imageName;
		this.labelBt=labelBt;
		this.acLis=acLis;
		acLisCancel=acCanLis;
		this.isSignIn=isSignIn;
		
		// CreateBody must run before the following lines, since it creates signInBt, userField and
		// cancelBt, which they use.
		getContentPane().add(CreateBody(), BorderLayout.CENTER);
		
		getRootPane().setDefaultButton(signInBt);

		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
		userField.grabFocus();
		
		addWindowListener(
				new WindowAdapter(){
					public void windowClosing(WindowEvent we){
						// Closing the window from its frame runs the same cancel listener, so in
						// sign-in mode it ends the process rather than just hiding the dialog.
						cancelBt.doClick();
					}
				}
			);
	}

	private JComponent CreateBody() {
		
		Border borderTxt=BorderFactory.createLineBorder(ColorUtil.colorBorderTxt,1);
		
		JLabel labelIcon=new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		labelIcon.setBorder(new EmptyBorder(30, 10, 0, 10));
		
		JPanel leftPanel=new JPanel(new BorderLayout());
		leftPanel.setBackground(Color.WHITE);
		leftPanel.setPreferredSize(new Dimension(90, 100));
		leftPanel.add(labelIcon,BorderLayout.PAGE_START);
		
		userField=new MyTextField( borderTxt, FontUtil.fontNormal14);	
		userField.addKeyListener(this);
		
		passField=new MyPasswordField(borderTxt, FontUtil.fontNormal14);
		passField.addKeyListener(this);
		
		JPanel topPanel=new JPanel(new SpringLayout());
		topPanel.setBackground(Color.WHITE);
		
		topPanel.add(new MyLabelUI("Username :", SwingConstants.LEFT,FontUtil.fontNormal14));
		topPanel.add(userField);
		topPanel.add(new MyLabelUI("Password :", SwingConstants.LEFT, FontUtil.fontNormal14));
		topPanel.add(passField);
		
		SpringUtilities.makeGridRow(topPanel, 4, 1, 
				0, 5,
				0, 2, 
				0, 10,
				20);						
		
		signInBt=new ButtonCenter(labelBt,FontUtil.fontNormal14);
		signInBt.addActionListener(acLis);
		
		cancelBt=new ButtonCenter("Cancel",FontUtil.fontNormal14);
		// Sign-in mode installs ExitAction unconditionally; otherwise a null cancel listener falls
		// back to CloseAction, which only disposes the dialog.
		if(isSignIn){
			acLisCancel=new ExitAction();
			
		}else{
			if(acLisCancel==null)
				acLisCancel=new CloseAction();
		}	
		cancelBt.addActionListener(acLisCancel);
		
		JPanel bottomPanel=new JPanel(new SpringLayout());
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.add(signInBt);
		bottomPanel.add(cancelBt);
		
		SpringUtilities.makeGridButton(bottomPanel, 
						   1, 2, 
						   4, 5,
						   4, 0, 
						   10, 0,
						   25, 100);
		
		JPanel rightPanel=new JPanel(new BorderLayout());
		rightPanel.setBackground(Color.WHITE);
		rightPanel.setPreferredSize(new Dimension(300, 140));
		rightPanel.add(topPanel,BorderLayout.CENTER);
		rightPanel.add(bottomPanel,BorderLayout.PAGE_END);
		
		labelPanel=new JPanel(new BorderLayout());
		labelPanel.setPreferredSize(new Dimension(100, 30));
		// labelPanel must already exist here, because CreateLabel fills it in place.
		CreateLabel("info-16.png", "Please insert username and password", true);
		
		JPanel outlinePanel=new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(8, 10, 0, 10));
		outlinePanel.setBackground(Color.WHITE);
		outlinePanel.add(labelPanel,BorderLayout.CENTER);
		
		JPanel panel= new JPanel(new BorderLayout());
		panel.add(outlinePanel,BorderLayout.PAGE_START);
		panel.add(leftPanel,BorderLayout.WEST);
		panel.add(rightPanel,BorderLayout.CENTER);
		
		FocusManager fm = new CustomFocusManager();
		// This replaces the current focus manager for the application, not only for this dialog,
		// so it stays in effect after the dialog closes.
		FocusManager.setCurrentManager(fm);
		
		// Each field names the other as its next focus, forming a two-field loop.
		userField.setNextFocus(passField);
		passField.setNextFocus(userField);
		
		return panel;
		
	}
	
	public void CreateLabel(String imageName,String msg,boolean isStatus){
		
		Color colBg=new Color(232, 246, 255);
		Color colBr=new Color(186, 228, 250);
		
		// isStatus false switches to the red error colours; true keeps the light blue info
		// colours.
		if(!isStatus){
			colBg=new Color(255, 235, 236);
			colBr=new Color(254, 0, 18);	
		}
		
		Border blueBorder=BorderFactory.createLineBorder(colBr,2);

		JLabel labelInfo=new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
		labelInfo.setText(msg);
		labelInfo.setFont(FontUtil.fontNormal14);
		
		// Removing the old label first means repeated calls show only the newest message; validate
		// then lays the panel out again.
		labelPanel.removeAll();
		labelPanel.add(labelInfo,BorderLayout.CENTER);
		labelPanel.setBackground(colBg);
		labelPanel.setBorder(blueBorder);
		labelPanel.invalidate();
		labelPanel.validate();
		
		// Records whether an info (true) or error (false) banner is now showing.
		isChange=isStatus;
	}
	

	@Override
	public void keyPressed(KeyEvent ev) {
		// Any key in either field after an error swaps back to the info banner; for example, a
		// failed login followed by typing one letter clears the red message.
		if(!isChange){
			CreateLabel("info-16.png"
					   ,"  Please insert username and password"
					   ,true
					   );
			isChange=true;
		}
	}

	@Override
	public void keyReleased(KeyEvent ev) {
		
	}

	@Override
	public void keyTyped(KeyEvent ev) {
		
	}
	
	public class ExitAction extends AbstractAction
	{
		protected ExitAction() {
			super("Exit Control");
		}

		public void actionPerformed(ActionEvent e) 
		{
			setVisible(false);
			dispose();
			
			// Terminates the JVM with status 0 after disposing, so nothing the caller placed after
			// the dialog runs.
			System.exit(0);
		}
	}
	
	public class CloseAction extends AbstractAction
	{
		protected CloseAction() {
			super("Close Control");
		}

		public void actionPerformed(ActionEvent e) 
		{
			setVisible(false);
			dispose();

		}
	}
	
	public String getUserName(){
		return userField.getText().trim();
	}
	
	public String getPassWord(){
		// Both getters trim, so leading or trailing spaces typed in the password are dropped from
		// the returned value.
		return passField.getText().trim();
	}
	
	public JTextField getUserField() {
		return userField;
	}
	public JPasswordField getPassField() {
		return passField;
	}
	

}
