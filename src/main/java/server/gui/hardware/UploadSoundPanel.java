/*
 * A Swing panel that lets the user pick an MP3 file and one of eight sound types. It copies that
 * file into the sound folder under a name tied to the type, then sends a "type,fileName" payload
 * through guiCenter. CreateBody builds a header with a hidden renew button, a details area in
 * which resultPanel wraps detailPanel, and a send button. CommandAction validates in order, and if
 * there is no connection it offers a confirm dialog whose AutoConnection handler retries.
 * SendCommand swaps the form for a result panel and shows the renew button; NewMenuAction puts a
 * fresh form back and hides it again.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.file.Sound;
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

@SuppressWarnings("serial")
public class UploadSoundPanel extends JPanel {
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to guiCenter.CallResultCommandPanel each time SendCommand runs.
	 */
	private String command = null;
	private JFrame frame = null;
	/**
	 * Set by CommandAction when the connection check fails, so AutoConnection can hide and dispose
	 * the same dialog.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * The single CENTER child of resultPanel, which is either the sound form or the result panel;
	 * it must stay current because SendCommand and NewMenuAction remove it by reference.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	/**
	 * Replaced every time CreateSoundPanel runs, so the handlers read the text field, radios and
	 * group of the form currently shown.
	 */
	private JTextFieldBorder txtSound = null;
	private JRadioButton[] chkType = null;
	private ButtonGroup radioGroup = null;
	
	public UploadSoundPanel (GuiCenter guiCenter, FileIOManager fileIO, String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		// Must be read before CreateBody, because CreateSoundPanel hands frame to OpenFileAction
		// as the parent of the file dialog.
		this.frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}
	
	//======================================================================================================
	//	CREATE COMPONENT BODY
	//======================================================================================================
	private JComponent CreateBody(){
		String menuTitle = LabelUtil.menuSetSound; 
		String menuDetail = LabelUtil.lb_select_taff+menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("image-upload.png", menuTitle,FontUtil.fontBOLD14, menuDetail,FontUtil.fontNormal14) ,BorderLayout.CENTER);
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, 
				emptyBorder ,null ,10,"close-box-red.png",
				null, null, null,guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		
		return panelBody;
	}
	private JComponent CreateDetails(){
		
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// The form built here is the first detailPanel; SendCommand later removes it from
		// resultPanel by this reference.
		detailPanel = (JPanel)CreateSoundPanel();
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		
		return resultPanel;
	}
	
	private JComponent CreateButton(){
		
		ButtonCenter btCommand =new ButtonCenter(LabelUtil.menuSetSound, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetSound);
		btCommand.addActionListener(CommandAction);
		Component[] compArray = {btCommand};
		// Registered with guiCenter so the shared mouse handling also covers this button.
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel,
				1, 1,
                100,5,       //initX, initY
                5,0,       //xPad, yPad
                10, 15, 25, 165); 	 
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
	}
	
	private JComponent CreateButtonReNew(){
		
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(
					LabelUtil.bt_renew, "", new NewMenuAction(), null, true, 
					URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), 
					URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), 
					"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
					empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Upload Sound Renew");
		// Hidden until SendCommand succeeds, since there is nothing to renew before a result is
		// shown.
		btReNew.setVisible(false);
		
		Component[] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		
		return btReNew;
	}
	
	//======================================================================================================
   //	CREATE PANEL RADIO BUTTON SOUND
	//======================================================================================================
	private JComponent CreateSoundPanel(){
		
		txtSound = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtSound.setEditable(false);
		txtSound.setBackground(Color.WHITE);
		
		CreateFileChooser chooser = new CreateFileChooser();
		// The chooser opens at fileIO's current path, filtered to MP3, and is rebuilt with each
		// new form.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(),FilterFile.getFilterMP3());
		
		ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser,null);
		btOpenFile.addActionListener(new OpenFileAction(this.frame,chooserFile));
		
		JPanel panelSound = new JPanel(new SpringLayout());
		panelSound.setBackground(Color.WHITE);
		panelSound.add(txtSound);
		panelSound.add(btOpenFile);
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelSound, 1, 2, 0, 0, 1, 3, 0, 20, 20,300);
		
		JPanel panelTypeSound = new JPanel(new SpringLayout());
		panelTypeSound.setBackground(Color.WHITE);
		// Exactly eight radios, so TAFFCommand.typeSoundList needs at least eight entries, or the
		// loop throws at an index past its end.
		chkType = new JRadioButton[8];
		radioGroup = new ButtonGroup();
		for (int i=0;i <=7; i++){
			chkType[i] = new JRadioButton(TAFFCommand.typeSoundList[i]);
			// The index, "0" to "7", becomes the action command that GenerateDataRequest reads
			// back as the selected type.
			chkType[i].setActionCommand(Integer.toString(i));
			chkType[i].setFont(FontUtil.fontNormal14);
			chkType[i].setBackground(Color.WHITE);
			// The group keeps the eight radios mutually exclusive; none is selected at first, so
			// the send checks must test for a selection.
			radioGroup.add(chkType[i]);
			panelTypeSound.add(chkType[i]);
		}
		
		// Four rows by two columns holds all eight radios.
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelTypeSound, 4, 2, 0, 0, 30, 3, 0, 200, 20,400);
		
		JPanel selectPanel = new JPanel(new SpringLayout());
		selectPanel.setBackground(Color.WHITE);
		selectPanel.add(new MyLabelUI("Select Sound: ",FontUtil.fontNormal14));
		selectPanel.add(panelSound);
		selectPanel.add(new MyLabelUI("Select Type Sound: ",FontUtil.fontNormal14));
		selectPanel.add(panelTypeSound);
		SpringUtilities.makeCompactGrid(selectPanel,
				 2, 2, //rows, cols
                10, 10, //initX, initY
                10, 2);       //xPad, yPad
		
		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.setBorder(new ComponentTitledBorder(new JLabel(),descPanel,FontUtil.fontBOLD14,descPanel.getBackground(),3));
		descPanel.add(selectPanel);
		SpringUtilities.makeGridColRow(descPanel,
				 1, 1, //rows, cols
                10, 10, //initX, initY
                0, 0,  //xPad, yPad
                0, 10, 130, 10); 	       
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody,
				 1, 1, //rows, cols
                 10, 0, //initX, initY
                10, 2);       //xPad, yPad
				
		return panelBody;
	}
	
	/**
	 * When no TAFF is selected, only a warning appears and the form stays as it is.
	 */
	private void SendCommand(){
		if (guiCenter.CheckSelectTAFF()){
			// The old child is removed before the new one is added, so resultPanel's CENTER holds
			// one panel; invalidate and validate then lay it out again.
			resultPanel.remove(detailPanel);
			// GenerateDataRequest runs as an argument, so the sound file is copied before
			// guiCenter builds the result panel.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command, GenerateDataRequest());
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(true);
		}
		else{
			guiCenter.ShowDialogWarningSelectTAFF();
		}
		
	}
	
	private byte[] GenerateDataRequest(){
		String result = "";
		// Only reached through SendCommand after CommandAction or AutoConnection confirmed one of
		// the eight radios is selected; a null selection here would throw, since nothing in the
		// group is selected by default.
		String soundSelected = radioGroup.getSelection().getActionCommand();
		String fileSound = TAFFCommand.getFileNameOfSoundAction(soundSelected);
		// Reads the file at the path in the text field; when the read gives null, no copy is made
		// and the payload stays empty.
		byte[] data = FileUtility.readFileToByte(txtSound.getText().trim());
		
		if (data != null){
			// Writes the bytes into fileIO's sound folder under the type's file name, replacing
			// any file of that name.
			FileUtility.writeDataToFileOnReplace(fileIO.getPathSound(), fileSound, data);
			// For example, with the fourth radio selected and the name returned for "3" written as
			// N, the payload is "3,N".
			result = soundSelected+","+fileSound;
		}
		// An empty result gives a zero-length array; otherwise the string is encoded with the
		// platform default charset.
		return result.getBytes();
	}
	//======================================================================================================
   //	ACTION LISTENER FOR COMMAND
	//======================================================================================================
	ActionListener CommandAction = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			
			// Checks run in order: connection, then a non-blank file path, then a selected type;
			// only when all pass is SendCommand called.
			if (guiCenter.checkConnectionTAFF()) {
				if (txtSound.getText().trim().length() != 0){
					// Equivalent to radioGroup.getSelection() being non-null, and it relies on
					// chkType holding eight radios.
					if (chkType[0].isSelected() || chkType[1].isSelected() 
								|| chkType[2].isSelected() || chkType[3].isSelected() 
								|| chkType[4].isSelected() || chkType[5].isSelected() 
								|| chkType[6].isSelected() || chkType[7].isSelected()){
						SendCommand();
					}
					else{
						Dialogbox.createDialogWarning(frame,"Error Select Type","Please select type sound."); 
					}
				}
				else {
					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file,LabelUtil.msg_err_select_file_sound);
				}
			}
			else{
				// AutoConnection is the confirm action, and the dialog is kept in dlgConfirm so
				// that handler can close it.
				dlgConfirm = Dialogbox.createDialogWarningConfirm
						(frame, LabelUtil.dlg_program_connect,LabelUtil.msg_confirm_program_connect,
								AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	ActionListener AutoConnection = new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			// The dialog is closed before the connection attempt; when GenerateAutoConnect returns
			// false, nothing further happens.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if (guiCenter.GenerateAutoConnect()){
				// Only the type selection is checked here before sending.
				if (radioGroup.getSelection() != null){
					SendCommand();
				}
				else{
					Dialogbox.createDialogWarning(frame,"Error Select Type","Please select type sound."); 
				}
			}
		}
	};
	/**
	 * Builds a fresh form in place of the result, which drops the earlier file path and type
	 * choice, because the fields are reassigned to the new components.
	 */
	class NewMenuAction extends AbstractAction{
		protected NewMenuAction() {
			super("NewMenu Control");
		}
		public void actionPerformed(ActionEvent e) {
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel)CreateSoundPanel();
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			// Hidden again until the next successful send.
			btReNew.setVisible(false);
		}
	}
	/**
	 * Each form gets its own instance, bound to the chooser made for it, and it writes into the
	 * outer txtSound field.
	 */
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
			// Blocks until the dialog closes; only an approved choice changes the text field.
			int returnVal = chooser.showOpenDialog(frame);
			if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION) {
				String pathSound = StringUtil.changeFormatPath(chooser.getSelectedFile().getPath());
				// The path, after changeFormatPath, is wrapped in a Sound, and a null getFileName
				// marks the choice as unusable.
				Sound sound = new Sound(pathSound);
				File fileSound = sound.getFileName();
				if (fileSound != null){
					// The text field gets the path as the chooser returned it; the
					// changeFormatPath form serves only for the Sound check.
					txtSound.setText(chooser.getSelectedFile().getPath());
				} 
		     	else{
		     		Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file,
							"Please check file sound again");
		     		// Clearing the field makes a later send fail the empty-path check in
		     		// CommandAction.
		     		txtSound.setText("");
		     	}
			}
		}
	}
	
	
}
