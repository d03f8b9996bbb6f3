/*
 * Shows one employee's photo in a modal, undecorated, draggable dialog built on a rounded shadowed
 * panel. The picture is looked up as a JPG named by the employee ID under an EMPLOYEE_PICTURES
 * folder for the given IP address beneath the data path. A readable, non-empty file is scaled into
 * a label and offered with Save and Close buttons, and otherwise a text message and Close alone
 * are shown. Save only hands its event to the caller's listener, while Close and the title bar's
 * close action hide and dispose the dialog.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.file.FileIOManager;
import server.util.FontUtil;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

public class  DialogViewEmployeePicture extends JDialog {

	private JFrame				frame			= null;
	private int					width			= 0;
	private int					hight			= 0;
	
	private String				IPAddr			= "";
	private String				EmployeeID		= "";
	
	private ActionListener		act				= null;
	private ButtonCenter		btSave			= null;
	
	private FileIOManager		fileIO			= new FileIOManager();
	
	/**
	 * The x and y values are offsets from the parent frame's location, and w and h size the
	 * rounded panel; all must be stored before CreateBody runs, because it reads them.
	 */
	public DialogViewEmployeePicture(JFrame frame, int x, int y, int w, int h, ActionListener act, String IPAddr, String EmployeeID) {
		super(frame, true);
		
		this.frame 			= frame;
		this.width			= w;
		this.hight			= h;

		this.IPAddr			= IPAddr;
		this.EmployeeID		= EmployeeID;
		
		this.act			= act;
		
		Dimension screenSize	= null;
		int screenWidth 		= 0;
		int screenHeight 		= 0;
		
		// With no parent frame, x and y are ignored and the dialog sits at a quarter of the screen
		// size, e.g. a 1920x1080 screen places it at (480, 270).
		if(frame == null) {
			Toolkit tk 		= Toolkit.getDefaultToolkit();
			screenSize 		= tk.getScreenSize();
			screenWidth 	= (screenSize.width / 4);
			screenHeight 	= (screenSize.height / 4);
		} else {
			screenSize 		= frame.getSize();
			Point p 		= frame.getLocation();
			screenWidth 	= p.x + x;
			screenHeight 	= p.y + y;
		}
		
		setLocation(screenWidth, screenHeight);
		getContentPane().add(CreateBody(), BorderLayout.PAGE_END);
		
		Draggable.makeDraggable(this);
		
		// setUndecorated must come before pack(), because pack makes the dialog displayable and
		// Swing then refuses to change decoration.
		setUndecorated(true);
		setResizable(false);
		pack();
		
	}
	
	private JComponent CreateBody() {
		
		String path_pic 		= StringUtil.changeFormatPath(fileIO.getPathDATA() + IPAddr + "\\EMPLOYEE_PICTURES\\" + EmployeeID + ".jpg");
		
		long sizeFile			= 0L;
		// File.length() returns 0 both for a missing file and for an empty one, so either case
		// takes the text branch below.
		sizeFile				= new File(path_pic).length();
		
		JLabel labelPic 		= new JLabel();
		ImageIcon imageIcon 	= null;
		if(sizeFile != 0L) {
			
			// The image is forced to 320x240 whatever its aspect ratio, and hint 0 is
			// Image.SCALE_DEFAULT; wrapping the scaled image in a second ImageIcon waits for it to
			// load before the label is sized.
			imageIcon = new ImageIcon(new ImageIcon(path_pic).getImage().getScaledInstance(320, 240, 0));

			labelPic.setIcon(imageIcon);
		} else {
			labelPic.setText("This file has been saved to path photos.");
		}
		
		JPanel bodyPanel 		= new JPanel(new FlowLayout(FlowLayout.CENTER, 1, 1));
		
		bodyPanel.add(labelPic);

		btSave 					= new ButtonCenter("Save", FontUtil.fontNormal14);
		
		btSave.setActionCommand("Save");
		// Only the caller's listener gets the "Save" command; the dialog stays open until the user
		// closes it.
		btSave.addActionListener(act);
		
		ButtonCenter btClose 	= new ButtonCenter("Close", FontUtil.fontNormal14);
		
		btClose.addActionListener(CloseAction);

		int btWidth 			= 100;
		// These offsets centre one or two 100-pixel buttons within the dialog width, e.g. for
		// width 400 one button starts at 150 and two start at 100.
		int startBt1 			= (width - btWidth)/2;
		int startBt2 			= (width - (btWidth*2))/2;
		
		JPanel btPanel 			= new JPanel(new SpringLayout());
		
		// This repeats the size test so that Save is offered only when a picture is actually
		// shown.
		if(sizeFile != 0L) {
			
			btPanel.add(btSave);
			btPanel.add(btClose);
			
			SpringUtilities.makeGridButton(btPanel, 1, 2, startBt2, 0, 2, 0, 0, 0, 25, btWidth); 
			
		} else {
			
			btPanel.add(btClose);
			
			SpringUtilities.makeGridButton(btPanel, 1, 1, startBt1, 0, 2, 0, 0, 0, 25, btWidth); 
			
		}
	

		JPanel panel 			= new PanelRounder(frame);

		panel.setBorder(new ShadowRoundBorder());
		panel.setPreferredSize(new Dimension(width, hight));
	
		panel.add(new PanelTitleDialog("View Employee ID : " + EmployeeID, FontUtil.fontBOLD14, width, CloseAction),
				BorderLayout.PAGE_START);
		panel.add(bodyPanel, BorderLayout.CENTER);
		panel.add(btPanel, BorderLayout.PAGE_END);

		return panel;
	}
	
	/**
	 * CloseAction is shared by the Close button and the title panel, so both dismiss the dialog
	 * the same way.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}

	};
	
}
