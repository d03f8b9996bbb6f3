/*
 * A Swing panel for choosing an employee ID from a table and sending an upload-picture command for
 * it. The table is loaded either from the default source or from an imported TXT or CSV file.
 * Pressing Upload checks the connection, then the selection, then whether the photos folder
 * already holds a JPG named after the ID; if it does not, a dialog asks for a picture file. Either
 * picture is passed through Picture.resizeImage with 640 by 480 and written as the ID's JPG before
 * the ID bytes go to guiCenter.CallResultCommandPanel, whose panel replaces the table until Renew
 * restores it. The handlers share detailPanel, resultPanel, idTablePanel and fileChoose.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogChooseEmployeePicture;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.file.Picture;
import server.utility.gui.Accessory;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class UploadEmployeePicturePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to CallResultCommandPanel, which decides which request is built.
	 */
	private String command = null;
	private JFrame frame = null;
	/**
	 * Holds the connection-confirm dialog so AutoConnection can hide and dispose it.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Whatever resultPanel is showing: the ID table after setup, import or Renew, and the
	 * command's result panel after SendCommand.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	private JPanel toolsPanel = null;

	private SelectIDCardTable idTablePanel = null;

	/**
	 * Path of a picture picked in the choose dialog; null means the photo already in the photos
	 * folder is used and GenerateDataRequest writes no file.
	 */
	private String fileChoose = null;
	private DialogChooseEmployeePicture dlgSetChoosePic = null;

	public UploadEmployeePicturePanel(GuiCenter guiCenter,
			FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// The frame must be read before CreateBody, because CreateButton hands it to
		// OpenFileAction and the dialogs.
		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuUploadEmpPic;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-upload.png",
				menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);
		// The Renew button sits in the title row but starts hidden.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		// Details
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		// Container
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png",
				null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;

	}

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel becomes the ID table itself, so the Import and Default handlers add their
		// new table inside this component.
		detailPanel= (JPanel) CreateIDTable("");
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {
		// Help Button
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil
				.createImageIcon(getClass(), "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());
		btHelpFile.setName(LabelUtil.menuHelpFormat);
		// Tools panel
		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);
		SpringUtilities.makeGridButton(helpPanel,1, 1, 2, 5, 3, 0, 0, 0, 22,24);
		// File Chooser		
		CreateFileChooser chooser = new CreateFileChooser();
		// One chooser is built here and kept by OpenFileAction. It starts in fileIO.getCurPath(),
		// is filtered to TXT and CSV, and its last selection carries over between imports.
		JFileChooser chooserFile =chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterTXTandCSV());
		// Open File data Button	
		ButtonCenter btImportFile = new ButtonCenter("Import File",FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction(frame, chooserFile));
		btImportFile.setName("Import File");
		//	Default File
		ButtonCenter btDefaultFile = new ButtonCenter("Default File",FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");
		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);
		SpringUtilities.makeGridButton(importPanel,1, 2, 5, 5, 3, 0, 0, 0,25,110);
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel,BorderLayout.WEST);
		toolsPanel.add(importPanel,BorderLayout.CENTER);
		
		// Command Button
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuUploadEmpPic,
				FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuUploadEmpPic);
		btCommand.addActionListener(CommandAction);
		Component[] compArray = { btCommand, btHelpFile, btImportFile,btDefaultFile	};
		// Registers the four buttons with guiCenter's shared mouse listener.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100,5, 5, 0, 10, 15,25,210);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(toolsPanel, BorderLayout.WEST);
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	private JComponent CreateButtonReNew() {

		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, "",
				new NewMenuAction(), null, true, URLUtil.createImageIcon(
						getClass(), "app-windows-new.png", true), URLUtil
						.createImageIcon(getClass(),
								"app-windows-new-rollver.png", true), "",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder,
				empOutlineBorder, -3, false);

		btReNew.setName("Upload Picture Renew");
		// SendCommand shows this button and NewMenuAction hides it, so it is visible only while a
		// result is on screen.
		btReNew.setVisible(false);

		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	private JComponent CreateIDTable(String fileName) {
		// Each call replaces idTablePanel, so checkSelect and getDataID always read the table
		// shown most recently; an empty name loads the default data.
		idTablePanel = new SelectIDCardTable(fileIO,false,fileName);
		return idTablePanel;
	}
	private void SendCommand(){
		// Java evaluates GenerateDataRequest as an argument before CallResultCommandPanel runs, so
		// any picture file is written before the command is sent.
		if (guiCenter.CheckSelectTAFF()) { 
			resultPanel.removeAll();
			detailPanel=guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			// invalidate plus validate re-lays out resultPanel after its child is swapped.
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(true);
			// Hiding the import tools stops a new table from being loaded while a result is shown;
			// Renew brings them back.
			toolsPanel.setVisible(false);
			
		}else{
			guiCenter.ShowDialogWarningSelectTAFF();
		}

	}

	/**
	 * Returns the selected ID as bytes in the platform default charset. With ID "1001" and a
	 * chosen file, the resized image is written to getPathPhotos() + "1001.jpg". The folder path
	 * is joined with no separator, so it must already end with one. An IOException is dropped and
	 * the ID is still returned, so the command goes out even if no picture was saved.
	 */
	private byte[] GenerateDataRequest() {
		String result = idTablePanel.getDataID();
		if(fileChoose!=null){
			String filePicture = result+ ".jpg";
		    try {	    			    		
		    	 	BufferedImage  originalImage = ImageIO.read(new File(fileChoose.trim())); 
		    	 	BufferedImage resizeImageJpg=Picture.resizeImage(originalImage,640, 480);
		    	    ImageIO.write(resizeImageJpg, "jpg", new File(fileIO.getPathPhotos()+filePicture));
		    	
		        } catch (IOException e) {}		    
		}
		return result.getBytes();		
	}

	private boolean CheckSelectData() {
		return idTablePanel.checkSelect();
	}	

	/**
	 * True only when the ID's JPG exists and is read, resized and rewritten in place without an
	 * IOException. False sends CommandAction to the choose-picture dialog.
	 */
	private boolean FindSelectData() {
		boolean result =false;
		String dataIDJpg= idTablePanel.getDataID()+ ".jpg";
		//  Find Picture		
		if(FileUtility.checkFileExists(fileIO.getPathPhotos(),dataIDJpg)){				
			try {	    			    		
			 	String pathImg= fileIO.getPathPhotos()+dataIDJpg;
			 	BufferedImage  originalImage = ImageIO.read(new File(pathImg)); 
			 	BufferedImage resizeImageJpg=Picture.resizeImage(originalImage,640, 480);
			    ImageIO.write(resizeImageJpg, "jpg", new File(pathImg));
			    result =true;
		    } catch (IOException e) {}
		}
		return result;		
	}

	// ActionListener
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {	
			// Checks run in this order: connection, then table selection, then an existing photo.
			if (guiCenter.checkConnectionTAFF()) {
				
			if (CheckSelectData()) {
				// Clearing the path first means that if an existing photo is found,
				// GenerateDataRequest does not overwrite it with an earlier choice.
				fileChoose = null;
				if(FindSelectData()){	
					SendCommand();
				}else{
					ShowChoosePictureDialog();
				}
					
			} else {
				Dialogbox.createDialogWarning(frame, "Please Select Employee",
						LabelUtil.msg_err_select_emp_for_upload);				
			}
				
			} else {
				// When not connected, confirming the dialog runs AutoConnection, which retries
				// this handler.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}

		}


		// The dialog has a fixed position and size, and it reports the user's choice to
		// AddDataConfigAction.
		private void ShowChoosePictureDialog() {
			//  Find Select Picture		
			int x=330;
			int y=225;
			int width=420;
			int higth=125;
			dlgSetChoosePic = new DialogChooseEmployeePicture(frame,x,y,width,higth,AddDataConfigAction);
			dlgSetChoosePic.setVisible(true);
		}
		
	};
	
	ActionListener AddDataConfigAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            // An action command of "0" means no file was picked. The dialog stays open and a
            // warning is shown; any other command is taken as the picture path.
            if (!e.getActionCommand().equals("0")) {
            	dlgSetChoosePic.setVisible(false);
            	dlgSetChoosePic.dispose();
            	// fileChoose is cleared again when the next upload is started.
            	fileChoose=e.getActionCommand();   
            	SendCommand();
		      }else{
			    	dlgConfirm = Dialogbox.createDialogWarning(frame,
						LabelUtil.msg_err_select_file,
						"Please select file employee picture for upload.");  	
				}

		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// The upload checks run again only if the automatic reconnect succeeds. On failure
			// nothing further happens.
			if (guiCenter.GenerateAutoConnect()) {
				// The same event is passed on; CommandAction does not read its contents.
				CommandAction.actionPerformed(e);
			}
		}
	};

	// AbstractAction
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			resultPanel.remove(detailPanel);

			detailPanel= (JPanel) CreateIDTable("");

			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			btReNew.setVisible(false);
			toolsPanel.setVisible(true);	
		}
	}
	class HelpAction extends AbstractAction {
		protected HelpAction() {
			super("Help Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Built with the frame so the file-format help is tied to this window.
			new DialogFormatFileID(frame);
		}
	}
	class OpenDefaultAction extends AbstractAction {
		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}

		public void actionPerformed(ActionEvent e) {
			// Reloads the default table inside detailPanel; the newly built table also becomes
			// idTablePanel.
			detailPanel.removeAll();
			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();			
		}
	}
	
	class OpenFileAction extends AbstractAction {
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			// Set the current directory to be the last import directory
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			// Show the file chooser
			int returnVal = chooser.showOpenDialog(frame);
			// The table is rebuilt only when the user approves a file; cancelling leaves the
			// current table in place.
			if (chooser != null&& returnVal == JFileChooser.APPROVE_OPTION) {				
				detailPanel.removeAll();
				detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()), BorderLayout.CENTER);
				detailPanel.invalidate();
				detailPanel.validate();	
				
				// The new table reports import problems for the chosen file name; a non-empty
				// message is shown as a warning, and the table stays on screen.
				String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
				if(!(StringUtil.isEmpty(msgError))){	
					Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_open_file,msgError); 
				}
			}
		}
	}
}
