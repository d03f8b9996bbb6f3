/*
 * Undecorated, draggable modal dialog on a rounded, shadowed panel where the user picks a JPG
 * picture for an employee. The Browse button opens a JPG file chooser. A chosen file is accepted
 * only if Picture can build an icon from it, and its path is then shown in a read-only field and
 * copied into the OK button's action command. The caller's ActionListener is attached to OK and
 * reads the result from that command, which is "0" until a valid picture is picked. The
 * constructor does not show the dialog, so the caller must make it visible, and both the title
 * bar's close control and the caller's handling are responsible for closing it.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import server.file.FileIOManager;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.file.Picture;
import server.utility.gui.PanelTitleDialog;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowRoundBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.layout.SpringUtilities;
import utility.panelUI.Draggable;
import utility.panelUI.PanelRounder;

public class DialogChooseEmployeePicture extends JDialog{
	private JFrame frame = null;
	/**
	 * The requested size is used as the panel's preferred size and to centre the OK button.
	 */
	private int width = 0, hight = 0; 
	private ActionListener act = null;	
	private ButtonCenter btOK = null;
	private FileIOManager fileIO = new FileIOManager();
	private JTextFieldBorder txtPicture = null;
	public DialogChooseEmployeePicture(JFrame frame, int x, int y, int w, int h, ActionListener act) { 
		super(frame, true);
		this.frame = frame;
		this.width = w;
		this.hight = h;		
		this.act = act;
		Dimension screenSize = null;
		int screenWidth=0, screenHeight=0;
		// With no frame, the dialog sits a quarter of the screen width and height from the
		// top-left corner. Otherwise x and y are offsets from the frame's corner; for example, a
		// frame at (100,50) with x=200 and y=150 places it at (300,200).
		if(frame==null) {
			Toolkit tk = Toolkit.getDefaultToolkit();
			screenSize = tk.getScreenSize();
			screenWidth = screenSize.width/4;
			screenHeight = screenSize.height/4;
		}else {
			screenSize = frame.getSize();
			Point p = frame.getLocation();
			screenWidth = p.x+x;
			screenHeight = p.y+y;
		}
		this.setLocation(screenWidth, screenHeight);		
		this.getContentPane().add(CreateBody(), BorderLayout.PAGE_END);		
		Draggable.makeDraggable(this);
		this.setUndecorated(true);
		this.setResizable(false);
		this.pack();
	}
	private JComponent CreateBody() {
		///////////////////////////////////
		txtPicture = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtPicture.setEditable(false);
		txtPicture.setBackground(Color.WHITE);
		CreateFileChooser chooser = new CreateFileChooser();	    
		// One chooser is created and reused for every browse; it starts in fileIO's current path
		// and filters for JPG files.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(),FilterFile.getFilterJPG());
		
		ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser,null);
		btOpenFile.addActionListener(new OpenPicAction(frame, chooserFile));			
		///////////////////////////////////
		JPanel bodyPanel = new JPanel(new SpringLayout());
		bodyPanel.add(new JLabel("Please select file employee picture                                                      "));
		bodyPanel.add(new JLabel(""));
		
		bodyPanel.add(txtPicture);
		
		bodyPanel.add(btOpenFile);		
		SpringUtilities.makeCompactGridSouthDifXcolLast(bodyPanel, 2, 2, 0, 0, 1, 3, 5, 20, 20, 30);	
		
		///////////////////////////////////	
		btOK = new ButtonCenter("OK",FontUtil.fontNormal14);
		// "0" is the command the caller receives when OK is pressed before a valid picture has
		// been chosen.
		btOK.setActionCommand("0");
		btOK.addActionListener(act);			
		JPanel btPanel = new JPanel(new SpringLayout());
		btPanel.add(btOK);
		// For a width of 400, startBt is (400-100)/2 = 150, which centres the 100-pixel button.
		int btWidth=100, startBt = (width - btWidth)/2;
		SpringUtilities.makeGridButton(btPanel, 1, 1, startBt, 0, 2, 0, 0, 0, 25, btWidth);	
		
		//////////////////////////////////
		JPanel panel = new PanelRounder(frame);
		panel.setBorder(new ShadowRoundBorder());
		panel.setPreferredSize(new Dimension(width, hight));		
		// The title bar receives CloseAction as its close handler.
		PanelTitleDialog pTitle = new PanelTitleDialog("File not found in Path Photos", 
				FontUtil.fontBOLD14, width, CloseAction); 
		
		panel.add(pTitle,	BorderLayout.PAGE_START);
		panel.add(bodyPanel,BorderLayout.CENTER);
		panel.add(btPanel,	BorderLayout.PAGE_END);
		return panel;
	}	
	class OpenPicAction extends AbstractAction {        
		JFrame frame = null; 
		JFileChooser chooserPic = null;
        String currentFile = null;
        OpenPicAction(JFrame frame, JFileChooser chooserPic) {
            super("Open...");
            this.chooserPic = chooserPic;
            this.frame = frame;
        }
        public void actionPerformed(ActionEvent e) {            
        	int returnVal = chooserPic.showOpenDialog(frame);
        	// A picture is taken only when the user approves a file and Picture returns a non-null
        	// icon. Otherwise a warning is shown and the text field is emptied.
        	if(chooserPic!=null && returnVal==JFileChooser.APPROVE_OPTION) {
        		// The normalised path is used only to load the picture. The field and the OK
        		// command get the raw path from the chooser.
        		String pathPic = StringUtil.changeFormatPath(chooserPic.getSelectedFile().getPath());
        		Picture pic = new Picture(pathPic);
        		ImageIcon icon = pic.getImageIcon();
	    		if(icon!=null) {
	    			txtPicture.setText(chooserPic.getSelectedFile().getPath());
	    			btOK.setActionCommand(txtPicture.getText());
	    		}else {
	    			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file, "Please check file picture again");	            		
	            	txtPicture.setText("");            	
	            }	    		
        	}        	
        }
    }
	/**
	 * Being a field initialiser, this runs before the constructor body, so CloseAction is already
	 * set when CreateBody passes it to the title bar.
	 */
	ActionListener CloseAction = new ActionListener() {		
		@Override
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();			
		}
	};
}
