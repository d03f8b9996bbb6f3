/*
 * Modal dialog that changes the stored password: the user enters the old password, a new one and a
 * confirmation, and the PwdManager checks the old one and saves the new one. The constructor
 * builds the body, which creates the fields and buttons, and then shows the dialog. The banner at
 * the top also serves as the status line. CreateLabel fills it with either the blue info message
 * or a red error and records which one in isChange. Key presses in the three fields go to
 * keyPressed, which puts the info message back after an error, while OKAction runs the checks and
 * closes the dialog only on success.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.PwdManager;
import server.util.FontUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.MyButton;
import utility.fieldUI.MyPasswordField;
import utility.focus.CustomFocusManager;
import utility.layout.SpringUtilities;

/**
 * The dialog is its own KeyListener, registered on all three password fields, so typing in any of
 * them can reset the error banner.
 */
public class DialogChangePassword extends JDialog implements KeyListener{
	private PwdManager pwd = null;
	private JPanel labelPanel = null;    
	/**
	 * Focus cycles old, new, confirm and back to old through the setNextFocus links set at the end
	 * of CreateBody.
	 */
	private MyPasswordField pass_old_Field = null, pass_new_Field= null, pass_confirm_Field=null;	
	private ButtonCenter okBt = null;
	private ButtonCenter cancelBt = null;
	/**
	 * True while the banner shows the info message and false after an error, so keyPressed redraws
	 * the banner once per error instead of on every key.
	 */
	private boolean isChange = true;
    private Logger log = null;
	public DialogChangePassword(JFrame frame, PwdManager pwd) { 
		super(frame,"Change Password",true);			
		this.pwd = pwd;
		log = LogManager.getLogger(this.getClass().getName());
		getContentPane().add(CreateBody(),BorderLayout.CENTER);
		// Making OK the default button lets Enter in any field run OKAction.
		getRootPane().setDefaultButton(okBt);
		setResizable(false);
		this.pack();
		setLocationRelativeTo(frame);
		setVisible(true);		
		pass_old_Field.grabFocus();
		this.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent we) {
	          cancelBt.doClick();
	        }
	    });
	}
	/*=================================================*/
	/*                    Body Panel			           */		
	/*=================================================*/	
	private JComponent CreateBody(){		
		Color colorBorder = ColorUtil.colorBorderTxt;
		Border borderTxt = BorderFactory.createLineBorder(colorBorder,1);
				
		JLabel oldLabel = new JLabel("Old Password:", JLabel.TRAILING);	
		oldLabel.setFont(FontUtil.fontNormal14);
		pass_old_Field = new MyPasswordField(borderTxt);
		pass_old_Field.addKeyListener(this);
		
		JLabel newLabel = new JLabel("New Password:", JLabel.TRAILING);
		newLabel.setFont(FontUtil.fontNormal14);
		pass_new_Field = new MyPasswordField(borderTxt);
		pass_new_Field.addKeyListener(this);
		
		JLabel confirmLabel = new JLabel("Confirm Password:", JLabel.TRAILING);		
		confirmLabel.setFont(FontUtil.fontNormal14);
		pass_confirm_Field = new MyPasswordField(borderTxt);
		pass_confirm_Field.addKeyListener(this);
		
		JPanel topPanel = new JPanel(new SpringLayout());
		topPanel.setBackground(Color.WHITE);
		topPanel.add(oldLabel);
		topPanel.add(pass_old_Field);
		topPanel.add(newLabel);
		topPanel.add(pass_new_Field);
		topPanel.add(confirmLabel);
		topPanel.add(pass_confirm_Field);
		SpringUtilities.makeGridColRow(topPanel,3, 2, 20, 10, 10,3,7,10,20,150);
		/////////////////////////////////////////////////////////////
		okBt = new MyButton("OK",FontUtil.fontNormal14 );
		okBt.addActionListener(new OKAction());		
		
	    cancelBt = new ButtonCenter("Cancel",FontUtil.fontNormal14);
		cancelBt.addActionListener(new CloseAction());
		/////////////////////////////////////////////////////////////
		// Panel	
		JPanel bottomPanel = new JPanel(new SpringLayout());
		bottomPanel.setBackground(Color.WHITE);		
		bottomPanel.add(okBt);					
		bottomPanel.add(cancelBt);		
		SpringUtilities.makeGridButton(bottomPanel, 1, 2, 78, 0, 4, 0, 10, 0, 25, 100);	
				
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBackground(Color.WHITE);		
		centerPanel.setPreferredSize(new Dimension(350, 130));		
		centerPanel.add(topPanel,BorderLayout.CENTER);		
		centerPanel.add(bottomPanel,BorderLayout.PAGE_END);
		
		labelPanel = new JPanel(new BorderLayout());
		labelPanel.setPreferredSize(new Dimension(100, 25));
		// Draws the initial info banner; the call also sets isChange to true.
		CreateLabel("info-16.png", "  Please insert old password and new password", true);				
				
		JPanel outlinePanel = new JPanel(new BorderLayout());
		outlinePanel.setBorder(new EmptyBorder(8, 10, 0, 10));
		outlinePanel.setBackground(Color.WHITE);
		outlinePanel.add(labelPanel,BorderLayout.CENTER);
		
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBackground(Color.WHITE);
		rightPanel.setPreferredSize(new Dimension(12, 0));
				
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(outlinePanel, BorderLayout.PAGE_START);
		panel.add(centerPanel,BorderLayout.CENTER);
		panel.add(rightPanel, BorderLayout.EAST);
		
		// This static setter installs the custom focus manager for the whole application context,
		// not only for this dialog, and it is what follows the setNextFocus links below.
		FocusManager.setCurrentManager( new CustomFocusManager());
        
		pass_old_Field.setNextFocus(pass_new_Field);
		
		pass_new_Field.setNextFocus(pass_confirm_Field);
		
		pass_confirm_Field.setNextFocus(pass_old_Field);
			
		pass_old_Field.grabFocus();			
			
		return panel;		
	}
	/**
	 * Fills labelPanel with one icon-and-text label. With isStatus true it uses a light blue
	 * background and border; with false it uses a pink background and a red border. The flag is
	 * stored in isChange so the next key press can tell that an error is showing.
	 */
	public void CreateLabel(String imageName, String msg, boolean isStatus){		
		Color colBg = new Color(232,246,255), colBr = new Color(186,228,250);
				
		if(!isStatus) {
			colBg = new Color(255,235,236);
			colBr = new Color(254,0,18);
		}
		
	    Border blueBorder = BorderFactory.createLineBorder(colBr,2);	    
		// Clears the previous message first, so the panel holds only the new label rather than
		// stacking messages.
		labelPanel.removeAll();		
		JLabel labelInfo = new JLabel(URLUtil.createImageIcon(this.getClass(), imageName,true));
		labelInfo.setText(msg);
		labelInfo.setFont(FontUtil.fontNormal14);		
		labelPanel.add(labelInfo,BorderLayout.CENTER);
		labelPanel.setBackground(colBg);
		labelPanel.setBorder(blueBorder);
		// Re-validating makes the panel lay out the new label at once while the dialog is already
		// visible.
		labelPanel.invalidate();
		labelPanel.validate();
		isChange = isStatus;
	}
	/*-------------------------------------------------*/
	/*                    Control Button               */
	/*-------------------------------------------------*/
	public class OKAction extends AbstractAction {
		private boolean isLogin = false;
		protected OKAction() {
			super("OK Control");
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// Both entries are trimmed, so "  abcd " counts as the four-character "abcd", and
			// spaces alone count as empty.
			String new_pass = pass_new_Field.getText().trim();
			// The checks run in a fixed order and stop at the first failure: old password, then an
			// empty new password, then length below 4, then the confirmation match. For example,
			// "abc" fails the length check, while "abcd" passes it and is then compared with the
			// confirmation.
			if(pwd.checkChangePasswordLogin(pass_old_Field.getText().trim())){
				if(new_pass.length()==0) {			
					CreateLabel("x-cross.png", "Please insert new password !", false );
					pass_new_Field.grabFocus();
				}else if(new_pass.length()<4) {
					CreateLabel("x-cross.png", "New password must no less than 4 character !", false );
					log.info("Change Password Fail : New password must no less than 4 character");
					pass_new_Field.grabFocus();
				}else {
					if(new_pass.equals(pass_confirm_Field.getText().trim())) {					
						// Only reached when every check has passed. The save happens after the
						// whole chain, so any failure above leaves the stored password unchanged.
						isLogin = true;
					}else {
						CreateLabel("x-cross.png", "Password not match, Please try again !", false );		
						pass_confirm_Field.grabFocus();
						log.info("Change Password Fail : Password not match");
					}
				}
			}else {
				CreateLabel("x-cross.png", "Password wrong, Please try again !", false );
				pass_old_Field.grabFocus();
				log.info("Change Password Fail : Password wrong");
			}						
			if(isLogin) {
				// Saves the new password before hiding and disposing the dialog, so the dialog
				// closes only after a successful change.
				pwd.saveUserNamePassWord(new_pass);	
				setVisible(false);
				dispose();
				log.info("Change Password Success");
			}			
		}
	}
	public class CloseAction extends AbstractAction {
		protected CloseAction() {
			super("Close Change Password Control");
		}		
		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();			
		}
	}	
	@Override
	public void keyPressed(KeyEvent ev) {
		// Runs only on the first key press after an error. That press restores the info banner,
		// and later presses do nothing until OKAction shows another error.
		if(!isChange) {			
			this.CreateLabel("info-16.png", "  Please insert old password and new password", true );
			isChange = true;
		}		
	}
	@Override
	public void keyReleased(KeyEvent ev) {	
	}
    @Override
    public void keyTyped(KeyEvent ke) {
    }
}
