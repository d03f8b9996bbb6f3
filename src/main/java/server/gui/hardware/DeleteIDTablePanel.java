/*
 * Builds a Swing panel for deleting an ID table: a table of card IDs, loaded with an empty file
 * name or from an imported TXT/CSV file, sits in a shadowed result area, and the command button
 * sends the table's ID list through GuiCenter. After a send, the result area holds the view
 * returned by CallResultCommandPanel, the import tools are hidden and a Renew button appears;
 * Renew puts back a fresh table and the tools. The three-argument constructor builds the body at
 * once, while the four-argument one first shows a login dialog and adds the body only after the
 * password check passes.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import server.file.PwdManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.dialogbox.DialogLogIn;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class DeleteIDTablePanel extends JPanel {
	/**
	 * Shared controller used for the frame, mouse-listener registration, connection and TAFF
	 * checks, and building the result view.
	 */
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	/**
	 * Passed unchanged to CallResultCommandPanel when sending and to setLoginCommand after a
	 * successful login.
	 */
	private String command = null;
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	/**
	 * Points at whatever is currently inside resultPanel: the ID table before a send, the result
	 * view after one. SendCommand and NewMenuAction swap the child and keep this field in step.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * btReNew and toolsPanel are always toggled in opposite directions: the table state shows the
	 * tools and hides Renew, the result state does the reverse.
	 */
	private JButton btReNew = null; 
	private JPanel toolsPanel = null; 
	
	/**
	 * Replaced on every CreateIDTable call, so selection checks, the ID list and import messages
	 * all come from the table built most recently.
	 */
	private SelectIDCardTable idTablePanel = null;
	
	/**
	 * pwd and dlgLogin are set only by the four-argument constructor and stay null with the
	 * three-argument one.
	 */
	private PwdManager pwd = null;
	private DialogLogIn dlgLogin = null;
	private DestroyDialogbox dlgThread = null;	
	
//===============================================================================================	
	public DeleteIDTablePanel (GuiCenter guiCenter, FileIOManager fileIO, String command)
	{
		// No login here: the body is built and added immediately.
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		this.setLayout( new BorderLayout() );				
		add(CreateBody(), BorderLayout.CENTER);		
	}
//===============================================================================================	
	public DeleteIDTablePanel (GuiCenter guiCenter, FileIOManager fileIO, String command, PwdManager pwd)
	{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.pwd = pwd;
		this.frame = guiCenter.getFrame();
		
		// The body is not added in this constructor; LoginAction adds it once the credentials
		// pass, so until then the panel is empty behind the dialog.
		this.setLayout( new BorderLayout() );
		
		dlgLogin = new DialogLogIn(frame, LabelUtil.dlg_login_delete_id_table, 
								  "group-key.png", LabelUtil.lb_log_in, LoginAction, CloseAction, false);
		// The login dialog is handed to a DestroyDialogbox thread that is started here;
		// LoginAction later sets its done flag to false.
		dlgThread = new DestroyDialogbox(dlgLogin);
		dlgThread.start();	
		
		dlgLogin.getUserField().grabFocus();
	}
//===============================================================================================	
	private JComponent CreateBody ()
	{		
		//### head menu
		String menuTitle = LabelUtil.menuDeleteIDTable;
		// The subtitle is the TAFF-selection label followed by the menu title.
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel( new BorderLayout() );
		introPanel.add(new PanelTitleInner("user-remove.png", 
							menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);				
		// The Renew button sits to the right of the title and starts hidden.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);		
		
		JPanel panelDetail = new JPanel( new BorderLayout() );
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10,
										  "close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}	
//===============================================================================================	
	private JComponent CreateDetails ()
	{
		detailPanel = new JPanel ( new BorderLayout() );
		detailPanel.setBackground(Color.WHITE);
		// detailPanel ends up referring to the ID table itself, which is what resultPanel shows
		// first.
		detailPanel = (JPanel) CreateIDTable("");
		
		resultPanel = new JPanel ( new BorderLayout() );
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
//===============================================================================================	
	private JComponent CreateButton ()
	{			
		//### help panel
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(this.getClass(),
												 "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());		
		btHelpFile.setName(LabelUtil.menuHelpFormat);
		
		JPanel helpPanel = new JPanel(new SpringLayout());	
		helpPanel.add(btHelpFile);

		SpringUtilities.makeGridButton(helpPanel, 1, 1, 2, 5, 3, 0, 0, 0, 22, 24);
		//======================================================================================================	
		//### Button import
		CreateFileChooser chooser = new CreateFileChooser();		
		// A single chooser is built, starting in fileIO's current path and filtered to TXT and
		// CSV, and every import reuses this instance.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterTXTandCSV());		

		ButtonCenter btImportFile = new ButtonCenter("Import File", FontUtil.fontNormal14); 
		btImportFile.addActionListener(new OpenFileAction(frame, chooserFile));
		btImportFile.setName("Import File");
		
		ButtonCenter btDefaultFile = new ButtonCenter("Default File", FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");
		
		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);

		SpringUtilities.makeGridButton(importPanel, 1, 2, 5, 5, 3, 0, 0, 0, 25, 110);
						
		//### set to toolsPanel				
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel, BorderLayout.WEST);
		toolsPanel.add(importPanel, BorderLayout.CENTER);
		//######################################################################################	
		
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDeleteIDTable, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDeleteIDTable);		
		btCommand.addActionListener(CommandAction);

		// Registered with guiCenter in one batch; the Renew button is registered separately in
		// CreateButtonReNew.
		Component[] compArray = {btCommand, btHelpFile, btImportFile, btDefaultFile};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);
				
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(toolsPanel, BorderLayout.WEST);
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;		
	}	
//===============================================================================================	
	private JComponent CreateButtonReNew ()
	{		
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);		
				
		Accessory accessor = new Accessory();				
		btReNew = accessor.createButton(
									LabelUtil.bt_renew, "", new NewMenuAction(), null, true, 
									URLUtil.createImageIcon(this.getClass(),"app-windows-new.png", true),
									URLUtil.createImageIcon(this.getClass(),"app-windows-new-rollver.png", true),
									"", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, 
									empBorder, empOutlineBorder, -3, false);										
		btReNew.setName("Delete ID Table Renew");
		// Stays hidden until SendCommand switches the panel into the result state.
		btReNew.setVisible(false);	
		
		Component[] compArray = {btReNew};
		guiCenter.RegisterMouseListener(compArray);
		
		return btReNew;					
	}
//===============================================================================================	
	private JComponent CreateIDTable (String fileName)
	{
		// Each call builds a new table from the given file name and overwrites idTablePanel, so
		// callers must place the returned component in the view themselves.
		idTablePanel = new SelectIDCardTable(this.fileIO, true, fileName);
		return idTablePanel;
	}
//===============================================================================================	
	private void SendCommand ()
	{		
		// Two gates in order: a TAFF must be selected, then the table's own selection check must
		// pass; each failure shows its own warning and leaves the view unchanged.
		if ( guiCenter.CheckSelectTAFF() ){
			if ( CheckSelectData() ){
				// removeAll drops the table, so the result view becomes resultPanel's only child.
				resultPanel.removeAll();				
				// The request data is the table's ID list string; detailPanel now points at the
				// result view so NewMenuAction can remove it later.
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest(), null);
				resultPanel.add(detailPanel, BorderLayout.CENTER);
				// invalidate followed by validate re-lays out resultPanel so the swapped child is
				// displayed without resizing the window.
				resultPanel.invalidate();
				resultPanel.validate();
												
				// Enters the result state: Renew appears and the import/help tools disappear, so
				// no import can act while the result view is shown.
				btReNew.setVisible(true);				
				toolsPanel.setVisible(false);				
			}
			else
				Dialogbox.createDialogWarning(frame,
									LabelUtil.dlg_warning_delete_id_table,
									LabelUtil.msg_err_delete_ID_table);
		}
		else
			guiCenter.ShowDialogWarningSelectTAFF();						
	}		
//===============================================================================================	
  	private String GenerateDataRequest()
  	{ 		
  		return idTablePanel.getDataIDList();  		
  	}  	
//===============================================================================================	
  	private boolean CheckSelectData ()
  	{
  		return idTablePanel.checkSelectID();
	}	    	
//===============================================================================================	
	//### Action Listener  
  	ActionListener CommandAction = new ActionListener() {
  		// If the connection check passes the command is sent directly; otherwise the user is
  		// offered an automatic connection first.
  		public void actionPerformed(ActionEvent e) {
  			
  			if ( guiCenter.checkConnectionTAFF() )
  				SendCommand();
  			else {
  				// Kept in a field because AutoConnection, the confirm handler, must close this
  				// same dialog.
  				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
  															LabelUtil.dlg_program_connect, 
  															LabelUtil.msg_confirm_program_connect, 
  															AutoConnection, 
  															null, 
  															null);
  				dlgConfirm.setVisible(true);  				  			
  			}  			
  		}
  	};

  	ActionListener AutoConnection = new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
  			// The dialog is closed before connecting, and the command is sent only if
  			// GenerateAutoConnect reports success; on failure nothing more happens here.
  			dlgConfirm.setVisible(false);
  			dlgConfirm.dispose();
  			if ( guiCenter.GenerateAutoConnect() )
  				SendCommand(); 
  		}
  	};			
  	//========================================================================================
	//### Action Listener Login  
  	ActionListener LoginAction = new ActionListener() {
  		// Only reachable from the login dialog made by the four-argument constructor, so dlgLogin
  		// and pwd are set when this runs.
  		public void actionPerformed(ActionEvent e) {
  			
  			if ( dlgLogin != null ){
  				String userLogin = dlgLogin.getUserName();
  				String passLogin = dlgLogin.getPassWord();
  				if ( pwd.checkPasswordLogIn(userLogin, passLogin, true) ){
  					// On success the body is added only now, then the login dialog is closed and
  					// the panel re-laid out so the new body appears.
  					add( CreateBody(), BorderLayout.CENTER );
  					dlgThread.setDone(false);
  					dlgLogin.setVisible(false);
  					dlgLogin.dispose();

  					DeleteIDTablePanel.this.invalidate();
  					DeleteIDTablePanel.this.validate();  					
  					// Records the command as logged in with guiCenter; CloseAction clears it with
  					// an empty string instead.
  					guiCenter.setLoginCommand(command);
  				}  				
  				else
  					dlgLogin.CreateLabel("x-cross16.png", LabelUtil.msg_err_login, false);
  			}
  		}
  	};
  	//================================================================================================
  	ActionListener CloseAction = new ActionListener() {
  		// Cancelling never builds the body, so the panel stays empty.
  		public void actionPerformed(ActionEvent e) {   			
  			if ( dlgLogin != null ){
  				dlgLogin.setVisible(false);
  				dlgLogin.dispose();
  			}  			
  			guiCenter.setLoginCommand("");
  		}
  	};
//===============================================================================================	
	//### Action class
  	class NewMenuAction extends AbstractAction 
  	{
  		protected NewMenuAction() { 
  			super("NewMenu Control"); 
  		}
  		public void actionPerformed(ActionEvent e) 
  		{
			// Reverses SendCommand: the result view is removed and a fresh table built with an
			// empty file name is shown, discarding any earlier import or selection.
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateIDTable("");
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();											
			// Back to the table state: Renew hidden, tools visible again.
			btReNew.setVisible(false);												
			toolsPanel.setVisible(true);				
  		}
  	}  	  	  	
//===============================================================================================  	
  	//### Open DefaultFile 	    		        	
	class OpenDefaultAction extends AbstractAction {
		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}
		
		public void actionPerformed(ActionEvent e) {	
			// The new table is nested inside the component detailPanel points to; this button
			// lives in toolsPanel, so it only runs while the table view is shown.
			detailPanel.removeAll();
			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();			
		}
	}
//===============================================================================================  	
  	//### Open File 	    		        	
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
			// The dialog opens at the previously selected file, so a second import starts where
			// the first one left off.
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			int returnVal = chooser.showOpenDialog(frame);
			
			if(chooser != null){
				if (returnVal == JFileChooser.APPROVE_OPTION) {	
					detailPanel.removeAll();
					// The table is rebuilt from the chosen file's absolute path, replacing
					// idTablePanel before the import message is read.
					detailPanel.add(CreateIDTable( chooser.getSelectedFile().getAbsolutePath()), BorderLayout.CENTER);
					detailPanel.invalidate();
					detailPanel.validate();
					
					// The message comes from the newly built table, keyed by the file's short
					// name; an empty result means no warning is shown.
					String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
					if ( !StringUtil.isEmpty(msgError) ){
						Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, msgError);
					}
				}
			}						
		}
	}
//===============================================================================================	
	//### Help 	    		        	
	class HelpAction extends AbstractAction {
		protected HelpAction() {
			super("Help Control");
		}
		
		public void actionPerformed(ActionEvent e) {	
			// Creates the file-format help dialog owned by the main frame.
			new DialogFormatFileID(frame);			
		}
	}  	   	
//===============================================================================================	
}
