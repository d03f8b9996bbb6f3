/*
 * Builds the Swing panel for the get-ID-table command. The user loads an ID list into a
 * SelectIDCardTable, either the default one or one imported through a file chooser, marks IDs and
 * sends them. Sending requires a TAFF selection, a live or auto-established connection, and a
 * selection that the table's checkSelectID accepts. The table's ID list string then goes to
 * guiCenter, whose result panel replaces the table. Two pieces of visible state alternate: before
 * sending, the import tools show and the renew button is hidden; after a successful send this is
 * reversed until renew restores a fresh table.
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
import utility.layout.SpringUtilities;

public class GetIDTablePanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;

	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	/**
	 * Component currently inside resultPanel; the import actions replace its children rather than
	 * the component itself.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JButton btReNew = null;
	/**
	 * Holds the help and import buttons; SendCommand hides it while results are shown, and
	 * NewMenuAction shows it again.
	 */
	private JPanel toolsPanel = null;

	/**
	 * Most recently created ID table. GenerateDataRequest and CheckSelectData read from it, so
	 * every rebuild must update it, which CreateIDTable does.
	 */
	private SelectIDCardTable idTablePanel = null;

	public GetIDTablePanel(GuiCenter guiCenter, FileIOManager fileIO,
			String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();

		setLayout(new BorderLayout());

		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		
		String menuTitle = LabelUtil.menuGetIDTable;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		
		introPanel.add(new PanelTitleInner("user-get.png",
				menuTitle, FontUtil.fontBOLD14,
				menuDetail, FontUtil.fontNormal14),
				BorderLayout.CENTER);
		
		// Created before CreateDetails and CreateButton; SendCommand later depends on both btReNew
		// and toolsPanel having been set.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE,
				FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null,
				guiCenter);

		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {

		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = (JPanel) CreateIDTable("");

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());

		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {

		ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(getClass(), "help-browser.png", true));
		btHelpFile.addActionListener(new HelpAction());
		btHelpFile.setName(LabelUtil.menuHelpFormat);

		JPanel helpPanel = new JPanel(new SpringLayout());
		helpPanel.add(btHelpFile);
		SpringUtilities.makeGridButton(helpPanel, 1, 1, 2, 5, 3, 0, 0, 0, 22,
				24);

		CreateFileChooser chooser = new CreateFileChooser();

		// One chooser is built here and reused by every import, so its selected file persists
		// between clicks.
		JFileChooser chooserFile = chooser.createFileChooserOpen(
				fileIO.getCurPath(), FilterFile.getFilterTXTandCSV());

		ButtonCenter btImportFile = new ButtonCenter("Import File", FontUtil.fontNormal14);
		btImportFile.addActionListener(new OpenFileAction(frame, chooserFile));
		btImportFile.setName("Import File");

		ButtonCenter btDefaultFile = new ButtonCenter("Default File", FontUtil.fontNormal14);
		btDefaultFile.addActionListener(new OpenDefaultAction());
		btDefaultFile.setName("Default File");

		JPanel importPanel = new JPanel(new SpringLayout());
		importPanel.add(btImportFile);
		importPanel.add(btDefaultFile);

		SpringUtilities.makeGridButton(importPanel, 1, 2, 5, 5, 3, 0, 0, 0, 25,
				110);

		// Kept as a field so that SendCommand and NewMenuAction can toggle its visibility.
		toolsPanel = new JPanel(new BorderLayout());
		toolsPanel.add(helpPanel, BorderLayout.WEST);
		toolsPanel.add(importPanel, BorderLayout.CENTER);

		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetIDTable, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuGetIDTable);
		// CommandAction is a field whose initialiser has run before the constructor body, so it is
		// non-null here.
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand, btHelpFile, btImportFile,
				btDefaultFile };
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());

		buttonPanel.add(btCommand);

		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15,
				25, 165);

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
						getClass(), "app-windows-new.png", true),
				URLUtil.createImageIcon(getClass(),
						"app-windows-new-rollver.png", true), "",
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3,
				false);

		btReNew.setName("Get ID Table Renew");
		// Shown only after a successful send.
		btReNew.setVisible(false);

		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			// Discards the result view and starts a fresh selection table, returning to the
			// pre-send state with renew hidden and the import tools visible.
			resultPanel.remove(detailPanel);

			detailPanel = (JPanel) CreateIDTable("");
			resultPanel.add(detailPanel, BorderLayout.CENTER);

			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
			toolsPanel.setVisible(true);
		}
	}

	private JComponent CreateIDTable(String fileName) {

		
		idTablePanel = new SelectIDCardTable(fileIO, true, fileName);
		
		return idTablePanel;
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

			// Reopens in the folder of the last picked file, since JFileChooser moves to the
			// parent when given a file; on the first click the selection is null, which selects
			// the user's default directory.
			chooser.setCurrentDirectory(chooser.getSelectedFile());
			int returnVal = chooser.showOpenDialog(frame);
			if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION) {

				// The new table is added inside the current detailPanel rather than replacing it
				// in resultPanel. CreateIDTable re-points idTablePanel, so later checks and
				// requests read the imported table.
				detailPanel.removeAll();

				detailPanel.add(CreateIDTable(chooser.getSelectedFile()
						.getAbsolutePath()), BorderLayout.CENTER);
				detailPanel.invalidate();
				detailPanel.validate();

				// An import message is fetched from the new table by file name; a non-empty
				// message raises a warning, but the imported table stays in place.
				String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
				
				if (!StringUtil.isEmpty(msgError)){
					Dialogbox.createDialogWarning(frame,
							LabelUtil.dlg_err_open_file, msgError);
				}
			}
		}
	}
	
	class OpenDefaultAction extends AbstractAction {
		protected OpenDefaultAction() {
			super("OpenDefault Control");
		}

		public void actionPerformed(ActionEvent e) {

			// Uses the same nesting as an import, with the same empty name used at construction.
			detailPanel.removeAll();

			detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);
			detailPanel.invalidate();
			detailPanel.validate();

		}
	}

	class HelpAction extends AbstractAction {
		protected HelpAction() {
			super("Help Control");
		}

		public void actionPerformed(ActionEvent e) {

			// The dialog is created only for its effect; no reference to it is kept.
			new DialogFormatFileID(frame);

		}
	}
	
    /**
     * Checks the TAFF selection first and then the ID selection; each failure shows its own
     * warning and leaves the panel unchanged. On success resultPanel is emptied completely, filled
     * with guiCenter's panel for the command, the ID list and a null final argument, and then
     * re-laid out.
     */
    private void SendCommand() {
    	if (guiCenter.CheckSelectTAFF()) {
    		
            if (CheckSelectData() == true) {
                resultPanel.removeAll();
                detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest(), null);
                resultPanel.add(detailPanel, BorderLayout.CENTER);
                resultPanel.invalidate();
                resultPanel.validate();
                // Enters the result state, which NewMenuAction reverses.
                btReNew.setVisible(true);
                toolsPanel.setVisible(false);
            } else {
                Dialogbox.createDialogWarning(frame,
                        LabelUtil.dlg_warning_get_id_table,
                        LabelUtil.msg_err_get_ID_table);
            }
    	} else {
        	guiCenter.ShowDialogWarningSelectTAFF();
		}
    }
    
    private String GenerateDataRequest(){
    	return idTablePanel.getDataIDList();
    }
    
	private boolean CheckSelectData(){
		return idTablePanel.checkSelectID();
	}
    
    ActionListener CommandAction = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {

	    	// If not connected, the confirmation dialog's accept action is AutoConnection, which
	    	// retries the send.
	    	if (guiCenter.checkConnectionTAFF()) {
				
	    		SendCommand();
	    		
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame,
						LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
            
        }
    };

    ActionListener AutoConnection = new ActionListener() {
        
        @Override
        public void actionPerformed(ActionEvent e) {

		    // dlgConfirm was assigned by CommandAction just before the dialog holding this
		    // listener was shown; the send is retried only when guiCenter's auto-connect reports
		    // success.
		    dlgConfirm.setVisible(false);
		    dlgConfirm.dispose();

			if (guiCenter.GenerateAutoConnect()) {
				SendCommand();
			}
			
		}
	};

}
