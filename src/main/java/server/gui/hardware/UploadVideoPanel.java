/*
 * Builds a Swing panel where the user picks an MP4 video, copies it into the video folder given by
 * fileIO, and sends the command with the copied file name as its payload. CreateVideoPanel builds
 * the picker form, which is swapped in and out of resultPanel. SendCommand replaces the form with
 * the result panel from guiCenter and shows the renew button, and NewMenuAction restores a fresh
 * form and hides that button. The fields detailPanel, resultPanel, btReNew and txtVideo are shared
 * by the builders and the listeners, so the constructor's layout build must run before any action
 * fires.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.file.Video;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Send command Set Video on the panel.
 */

@SuppressWarnings("serial")
public class UploadVideoPanel extends JPanel {
	private GuiCenter guiCenter 		= null;
	private FileIOManager fileIO 	 	= null;
	/**
	 * Passed unchanged to guiCenter.CallResultCommandPanel together with the request bytes built
	 * from the chosen video.
	 */
	private String command	  			= null;
	
	private JFrame frame 				= null;
	/**
	 * Created only by CommandAction when there is no connection; AutoConnection hides and disposes
	 * it, so it relies on that dialog having been created first.
	 */
	private JDialog dlgConfirm 			= null;
	
	/**
	 * The child currently shown inside resultPanel; it must stay in step so that remove() takes
	 * out the visible component before a new one is added.
	 */
	private JPanel detailPanel 			= null;
	private JPanel resultPanel 			= null;
	private JButton btReNew 			= null;

	/**
	 * Read-only field; it is written only by OpenFileAction, so its text is either empty or a path
	 * whose Video check returned a file.
	 */
	private JTextFieldBorder txtVideo	= null;
	
	public UploadVideoPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		
		setLayout(new BorderLayout());
		// CreateBody runs CreateButtonReNew and CreateDetails, which assign btReNew, resultPanel,
		// detailPanel and txtVideo used later by the listeners.
		add(CreateBody(),BorderLayout.CENTER);		
	}
	
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetVideo;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("image-upload.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
				
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, 
				emptyBorder, 
				null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);
		return panelBody;
	}	
	
	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up holding the form returned by CreateVideoPanel; the cast holds
		// because that method returns a JPanel.
		detailPanel = (JPanel) CreateVideoPanel();
	
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;		
	}
	
	private JComponent CreateButton() {
		// Set button
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetVideo, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetVideo);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = {btCommand}; 		
		// Hands the button to guiCenter so its shared mouse handling applies here as well.
		guiCenter.RegisterMouseListener(compArray);
			     		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;
	}
	
	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);		

		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null,
				true, 
				URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), 
				"", 
				FontUtil.fontNormal14,
				Color.WHITE,
				Color.BLACK, 
				empBorder,
				empOutlineBorder,
				-3, false);		
		
		btReNew.setName("Upload Video Renew");
		// Hidden while the form is shown; SendCommand reveals it once a result panel has replaced
		// the form.
		btReNew.setVisible(false);
		
		Component[] compArray = {btReNew}; 		
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}	
	
	private JComponent CreateVideoPanel() {
		txtVideo = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtVideo.setEditable(false);
		txtVideo.setBackground(Color.WHITE);
		
		CreateFileChooser chooser = new CreateFileChooser();
		// The chooser opens in fileIO's current path and is filtered to MP4; each rebuild of the
		// form creates a new chooser.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterMP4());
		
		ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser, null);
		btOpenFile.addActionListener(new OpenFileAction(frame, chooserFile)); 
		
		JPanel panelVideo = new JPanel(new SpringLayout());
		panelVideo.add(txtVideo);
		panelVideo.add(btOpenFile);
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelVideo, 
				1, 2, 
				0, 0, 
				1, 3, 
				0, 20, 20, 300);
		
		JLabel lbRemark1 = new JLabel();
		lbRemark1.setFont(FontUtil.fontNormal14);
		lbRemark1.setForeground(Color.red);
		lbRemark1.setText("*** Transfer data 10MB / 1 Minute");	
		
		JPanel selectPanel = new JPanel(new SpringLayout());
		selectPanel.setBackground(Color.WHITE);
		selectPanel.add(new MyLabelUI("Select Video: ", FontUtil.fontNormal14));
		selectPanel.add(panelVideo);
		selectPanel.add(new MyLabelUI(""));
		selectPanel.add(lbRemark1);
		SpringUtilities.makeCompactGrid(selectPanel, 
				2, 2, 
				41, 10, 
				10, 2);
	
		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.setBorder(new ComponentTitledBorder(new JLabel(), descPanel, FontUtil.fontBOLD14, descPanel.getBackground(), 3));
		descPanel.add(selectPanel);		
		SpringUtilities.makeGridColRow(descPanel, 
				1, 1, 
				10, 10,
				0, 0,
				0, 10, 60, 10); 	
		
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 
				1, 1, 
				10, 0, 
				10, 2);	
		
		return panelBody;
	}

	private void SendCommand() {
		// The form is swapped only when a target is selected; otherwise a warning is shown and the
		// form and its chosen path stay as they were.
		if(guiCenter.CheckSelectTAFF()) {
			resultPanel.remove(detailPanel);
			// GenerateDataRequest runs here, so the video is copied into the video folder before
			// the result panel is built.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// Invalidate followed by validate makes the container recompute its layout for the
			// swapped child.
			resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(true);					
		}
		else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}
	
	private byte[] GenerateDataRequest() {
		String result = "";
		// Takes the bare name and replaces its last four characters with ".mp4", assuming a
		// four-character extension: "D:/clips/demo.MP4" gives "demo.MP4", then "demo.mp4".
		String fileVideo = new File(txtVideo.getText()).getName();
		fileVideo = fileVideo.substring(0, fileVideo.length() - 4) + ".mp4";
		byte[] data = FileUtility.readFileToByte(txtVideo.getText());

		// When the file cannot be read, nothing is written and result stays empty, so an empty
		// byte array is sent; getBytes uses the platform default charset.
		if(data != null) {
			FileUtility.writeDataToFileOnReplace(fileIO.getPathVideo(), fileVideo, data);
			result = fileVideo;
		}	
		return (result.getBytes());
	}
	
	/**
	 * The connection check comes first, then the empty-path check, so an unconnected user is asked
	 * to connect before being told to pick a file.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()) {
				if(txtVideo.getText().length() != 0) {
					SendCommand();
				}
				else {
					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file, 
							LabelUtil.msg_err_select_file_video);
				}	
			}
			else {
				// AutoConnection is the confirm listener; the other two handler slots are left
				// null.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
						LabelUtil.dlg_program_connect, 
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};	
	
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The dialog is closed before connecting; if GenerateAutoConnect returns false,
			// nothing further happens.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()) {
				if(txtVideo.getText().length() != 0) {
					SendCommand();
				}
				else {
					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file, 
							LabelUtil.msg_err_select_file_video);
				}
			}
		}
	};

	/**
	 * Resets the panel to an empty picker so another video can be sent.
	 */
	class NewMenuAction extends AbstractAction {
    	protected NewMenuAction() {
    		super("NewMenu Control");
    	}
    	
        public void actionPerformed(ActionEvent ev) {
        	resultPanel.remove(detailPanel);
			// CreateVideoPanel assigns a new txtVideo, so the previous selection is dropped and
			// later sends read the new empty field.
			detailPanel = (JPanel) CreateVideoPanel();
			
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			
			btReNew.setVisible(false);	
        }
    }   	
	
	/**
	 * For selecting an open file dialog.
	 *
	 */
	class OpenFileAction extends AbstractAction {
		/**
		 * The frame is the dialog parent and the chooser is the one built with the form, so it
		 * keeps its own directory between openings.
		 */
		JFrame frame; JFileChooser chooser; String currentFile = null;
		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser; this.frame = frame;
		}
		public void actionPerformed(ActionEvent arg0) {
			int returnVal = chooser.showOpenDialog(frame);
			
			// Only an approved selection changes the text; cancelling leaves the previous path in
			// place.
			if((chooser != null) && (returnVal == JFileChooser.APPROVE_OPTION)) { 
				String pathVideo=StringUtil.changeFormatPath(chooser.getSelectedFile().getPath());
				// The path is normalised by changeFormatPath before the Video check; a null file
				// from getFileName means the choice is rejected and the field is cleared.
				Video video = new Video(pathVideo);
	   	        File fileVideo = video.getFileName();
				
				if(fileVideo != null) {
					// Stores the raw selected path, not the normalised one, and
					// GenerateDataRequest later reads from it.
					txtVideo.setText(chooser.getSelectedFile().getPath());
				}
				else {
	   	        	Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file, 
	   	        			"Please check file video again");
	   	        	txtVideo.setText("");		
				}
			}
		}
	}
	
}
