/*
 * Shows a panel where the user loads ID-card rows from a default source or a chosen TXT/CSV file,
 * picks which targets to update (MU, reader 1, reader 2), and sends an upload command. The
 * constructor builds the whole layout once, and each builder stores the components that the later
 * action handlers change. The command button first checks the connection and offers auto-connect;
 * then SendCommand validates the selection and swaps the table view for a result panel supplied by
 * guiCenter. The renew button reverses that swap, so detailPanel, resultPanel, idTablePanel and
 * toolsPanel are state shared by every handler.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.gui.Accessory;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Every handler assumes CreateBody has already filled the panel fields, which the constructor
 * guarantees before the panel can be shown.
 */
public class UploadIDTablePanel extends JPanel
	{
	//=== Sever Communication ===================================================================
	private GuiCenter guiCenter = null;
	/**
	 * Gives the file chooser its starting folder and is passed to every ID table and to the result
	 * panel.
	 */
	private FileIOManager fileIO = null;
	//===========================================================================================
	
	private String command = null;
	
	private JFrame frame = null;
	/**
	 * Kept as a field so AutoConnection can hide and dispose the same dialog that CommandAction
	 * opened.
	 */
	private JDialog dlgConfirm = null;
		
	/**
	 * Holds whatever occupies the center of resultPanel: the ID table at first, and the command
	 * result after a send; the reference is reassigned on each swap.
	 */
	private JPanel detailPanel = null;	
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	private JPanel toolsPanel = null;

	/**
	 * Each CreateIDTable call overwrites this, so selection checks and request data always come
	 * from the most recently loaded table.
	 */
	private SelectIDCardTable idTablePanel = null;	
			
	//=== Select ===============================================
	private JCheckBox chkMU, chkRD1, chkRD2 = null;
	//==========================================================
		
	public UploadIDTablePanel(GuiCenter guiCenter, FileIOManager fileIO, 
			                  String command)
		{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		
		this.command = command;
		
		// The frame must be set before CreateBody, because CreateButton hands it to OpenFileAction
		// when that action is built.
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());	
		add(CreateBody(),BorderLayout.CENTER);			
		}
	
	
	/**
	 * The order matters: CreateButtonReNew, CreateDetails and CreateButton assign btReNew,
	 * resultPanel, detailPanel and toolsPanel, which SendCommand and the renew action use later.
	 */
	private JComponent CreateBody()
		{
		String menuTitle = LabelUtil.menuUploadIDTable;
		String menuDetail = LabelUtil.lb_select_taff +  menuTitle;		
		
		JPanel introPanel = new JPanel(new BorderLayout());		
		introPanel.add(new PanelTitleInner("user-upload.png", menuTitle, 
				                           FontUtil.fontBOLD14,
				                           menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);
		
		introPanel.add(CreateButtonReNew(),BorderLayout.EAST);	//Create Renew Button
						
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);		
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);		
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);		
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, 
				null, 10, "close-box-red.png", null, null, null, guiCenter); 
		panelBody.add(panelDetail,BorderLayout.CENTER);	
			
		return panelBody;
		}
	
	
	private JComponent CreateDetails()	
		{
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);	
		// This replaces the panel created just above, so detailPanel becomes the SelectIDCardTable
		// itself, the same object as idTablePanel.
		detailPanel = (JPanel) CreateIDTable("");
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);				
		// The status row sits in the same container as the table, so SendCommand's removeAll
		// removes it along with the table.
		resultPanel.add(CreateSelect(),BorderLayout.NORTH);	
		resultPanel.add(detailPanel,BorderLayout.CENTER);
					
		return resultPanel;
		}	
	
	
	private JComponent CreateButton()
		{
		//=== Tools ===================================================================================
		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(getClass(), "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());
		btHelpFile.setName(LabelUtil.menuHelpFormat);
		
		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);	
		SpringUtilities.makeGridButton(helpPanel,1,1,2,5,3,0,0,0,22,24);
			
		//=== Open File ===============================================================================
		CreateFileChooser chooser = new CreateFileChooser();		
		// A single chooser is shared by every import click, so it keeps the last selected file
		// between uses.
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), 
				                   FilterFile.getFilterTXTandCSV());
				
		ButtonCenter btImportFile = new ButtonCenter("Import File", FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction(frame,chooserFile));
		btImportFile.setName("Import File");		
		
		ButtonCenter btDefaultFile = new ButtonCenter("Default File", FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");
		
		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);
		SpringUtilities.makeGridButton(importPanel,1,2,5,5,3,0,0,0,25,110);
		
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel,BorderLayout.WEST);
		toolsPanel.add(importPanel,BorderLayout.CENTER);	
			
		//=== Command ===============================================================================
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuUploadIDTable,FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuUploadIDTable);
		// CommandAction is an instance field initializer, so it has already run and is non-null
		// when the constructor body calls CreateBody.
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand, btHelpFile, btImportFile, btDefaultFile};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(toolsPanel,BorderLayout.WEST);
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
		}
	
	
	private JComponent CreateButtonReNew() {

		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();

		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null, true, URLUtil.createImageIcon(getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder,
				empOutlineBorder, -3, false);
		btReNew.setName("Upload ID Table Renew");
		// Stays hidden until SendCommand succeeds, then is shown in place of the import and help
		// tools.
		btReNew.setVisible(false);

		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	/**
	 * Each call builds new checkboxes, all selected, and reassigns the chk fields, so renewing
	 * resets the target choice.
	 */
	private JComponent CreateSelect()
		{			
		chkMU =  new JCheckBox("Update MU");
		chkMU.setFont(FontUtil.fontNormal14);
		chkMU.setBackground(Color.WHITE);
		chkMU.setSelected(true);
		
		chkRD1 =  new JCheckBox("Update Reader 1");
		chkRD1.setFont(FontUtil.fontNormal14);
		chkRD1.setBackground(Color.WHITE);
		chkRD1.setSelected(true);
		
		chkRD2 =  new JCheckBox("Update Reader 2");
		chkRD2.setFont(FontUtil.fontNormal14);
		chkRD2.setBackground(Color.WHITE);
		chkRD2.setSelected(true);
		
		JPanel groupPanel = new JPanel(new GridLayout(1,3,0,0));	
		groupPanel.setBackground(Color.WHITE);
		groupPanel.setPreferredSize(new Dimension(100,50));
		groupPanel.add(chkMU);	
		groupPanel.add(chkRD1);		
		groupPanel.add(chkRD2);	
		
		JPanel selectPanel = new JPanel(new SpringLayout());
		selectPanel.setBackground(Color.WHITE);		
		
		selectPanel.add(new MyLabelUI("Status:", FontUtil.fontNormal14));		
		selectPanel.add(groupPanel);	
		selectPanel.add(new MyLabelUI(""));
				
		SpringUtilities.makeCompactGridSouthDifXcolLast(selectPanel,1,3,7,5,6,0,0,180,20,400);
		return selectPanel;
		}
	
		
	//=== Select System : change path File here ============================================	
	private JComponent CreateIDTable(String fileName)
		{
		idTablePanel = new SelectIDCardTable(fileIO,true,fileName);	
		return idTablePanel;
		}
	
		
	//==== Control Command Menu =====================================================================
	private void SendCommand()
		{		
		// The checks run in order: a TAFF is selected, at least one target is ticked, and at least
		// one ID is chosen in the table. Each failure shows its own warning and leaves the view
		// unchanged.
		if (guiCenter.CheckSelectTAFF())
			{
			if ((chkMU.isSelected() ||  (chkRD1.isSelected()) || (chkRD2.isSelected())))
				{
				if (CheckSelectData())
					{					
					// This clears both the status row and the table, so the result panel becomes
					// the only child.
					resultPanel.removeAll();	
					
					// GenerateDataRequest is evaluated as an argument while idTablePanel still
					// refers to the table the user just selected from.
					detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, 
							command, GenerateDataRequest(), idTablePanel.getEmpDB());
					
					resultPanel.add(detailPanel,BorderLayout.CENTER);									
					// Invalidating and then validating makes Swing lay the container out again
					// after its children change.
					resultPanel.invalidate();  
					resultPanel.validate();    	
					
					//=== Renew Menu ==================================================================
					btReNew.setVisible(true);
					// Hiding the import tools stops a new file from being loaded while a result is
					// displayed; the renew action shows them again.
					toolsPanel.setVisible(false);
					}
				else
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_upload_id_table, 
							LabelUtil.msg_err_upload_ID_table);		
				}
			else
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_upload_id_table, 
							LabelUtil.msg_err_upload_ID_table_status);	
			}
		else
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	
	
	private String GenerateDataRequest()
		{	
		// The status string joins the three checkbox values in a fixed MU, reader 1, reader 2
		// order, and getDataIDList receives it together with the selected IDs.
		String status = StringUtil.getValueFromComponent(chkMU) + 
						StringUtil.getValueFromComponent(chkRD1) + 
						StringUtil.getValueFromComponent(chkRD2);
		
		return idTablePanel.getDataIDList(status);
		}
	
	
	private boolean CheckSelectData()
		{
		return idTablePanel.checkSelectID();
		}
	
		
	ActionListener CommandAction = new ActionListener()
		{
		public void actionPerformed (ActionEvent e)
			{
			if (guiCenter.checkConnectionTAFF())	//Check Connection
				SendCommand();
			else	//Auto Connect
				{
				// Choosing Yes in this confirm dialog runs AutoConnection, which retries the send
				// once a connection is made.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
						     LabelUtil.dlg_program_connect, 
						     LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);				
				dlgConfirm.setVisible(true);
				}
			}
		};
	
		
	ActionListener AutoConnection = new ActionListener()
		{		
		@Override
		public void actionPerformed(ActionEvent e)
			{
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			// If auto-connect fails, nothing more happens and the current view stays as it is.
			if (guiCenter.GenerateAutoConnect())		//Click Yes
				SendCommand();
			}
		};		
		
		
	//=== NewMenuAction ======================================================	
	class NewMenuAction extends AbstractAction
		{
		protected NewMenuAction() 
			{ 
			super("NewMenu Control"); 
			}
		
		public void actionPerformed(ActionEvent e)
			{			
			// At this point resultPanel holds only the result component, because SendCommand
			// removed the status row. That is why the status row is rebuilt and added back below.
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateIDTable("");
		
			resultPanel.add(CreateSelect(),BorderLayout.NORTH);	
			resultPanel.add(detailPanel,BorderLayout.CENTER);			
			resultPanel.invalidate();  
			resultPanel.validate(); 
			
			// Restores the pre-send state: the renew button is hidden and the import and help
			// tools are visible again.
			btReNew.setVisible(false);
			toolsPanel.setVisible(true);
			}
		}		
	
	
	//=== HelpAction ====================================================
	class HelpAction extends AbstractAction
		{
		protected HelpAction() { super("Help Control"); }

		public void actionPerformed(ActionEvent e)
			{
			// Opening the dialog relies on its constructor; no reference is kept.
			new DialogFormatFileID(frame);
			}
		}		
	
	
	//======== Open Default File ================================================================
	class OpenDefaultAction extends AbstractAction
		{
		protected OpenDefaultAction() { super("OpenDefault Control"); }

		public void actionPerformed(ActionEvent e)
			{			
			// This action is reachable only while the tools are visible, so detailPanel is still a
			// table here. The old table is emptied and used as the container for the new one, and
			// idTablePanel then points to the new inner table.
			detailPanel.removeAll();	
			detailPanel.add(CreateIDTable(""),BorderLayout.CENTER);			
			detailPanel.invalidate();  
			detailPanel.validate(); 
			}
		}
	
		
	//======== Open File ==========================================================================
	class OpenFileAction extends AbstractAction
		{
		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser)
			{
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
			}

		public void actionPerformed(ActionEvent e)
			{
			// After an earlier pick, the chooser reopens at that file's location.
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			int returnVal = chooser.showOpenDialog(frame);
			if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION)
				{				
				detailPanel.removeAll();	
				
				// The table is rebuilt from the absolute path of the chosen file, which replaces
				// idTablePanel.
				detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()),BorderLayout.CENTER);			
				detailPanel.invalidate();  
				detailPanel.validate(); 
				
				//Show Open File Problem!!!		********************************* 
				//***************************************************************			
				String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
				// The new table stays in place even when the import reports a problem; a non-empty
				// message is only shown as a warning.
				if (!StringUtil.isEmpty(msgError))
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, msgError);				
				//***************************************************************		
				}
			}
		}
	}
