/*
 * Shows a screen where the user picks ID cards from a table and sends a get-ID-template command
 * for them. The table can be filled empty or from a TXT/CSV file. The command runs only when a
 * TAFF is selected, the program is connected (or auto-connects after the user confirms), and at
 * least one ID is selected. On success, the table area is replaced by the command's result panel,
 * the import tools are hidden and the renew button appears. Renew puts back a fresh empty table
 * and the tools. The fields resultPanel, detailPanel, idTablePanel, btReNew and toolsPanel are
 * shared state that these handlers swap between the two views.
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

public class GetIDTemplatePanel extends JPanel {

    private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private String command = null;
    private JFrame frame = null;
    /**
     * Set by CommandAction just before the confirm dialog is shown, and read by AutoConnection to
     * close that same dialog.
     */
    private JDialog dlgConfirm = null;

    /**
     * Holds whatever sits in the centre of resultPanel: the ID table at first, and the command
     * result panel after a send.
     */
    private JPanel detailPanel = null;
    private JPanel resultPanel = null;
    private JButton btReNew = null;

    private JPanel toolsPanel = null;

    /**
     * Always the most recently created table; GenerateDataRequest, CheckSelectData and the import
     * error message all read from it.
     */
    private SelectIDCardTable idTablePanel = null;

    public GetIDTemplatePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {

        this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.command = command;

        this.frame = guiCenter.getFrame();

        this.setLayout(new BorderLayout());
        // CreateBody is called after the field initializers have run, so CommandAction is already
        // set when CreateButton attaches it.
        this.add(CreateBody(), BorderLayout.CENTER);
    }

    private JComponent CreateBody() {

        String menuTitle = LabelUtil.menuGetIDTemplate;
        String menuDetail = LabelUtil.lb_select_taff + menuTitle;

        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("get-template.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        // The renew button starts hidden (see CreateButtonReNew) and sits at the right of the
        // title.
        introPanel.add(CreateButtonReNew(), BorderLayout.EAST);

        JPanel panelDetail = new JPanel(new BorderLayout());
        //set panel border
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

        Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null,
                10, "close-box-red.png",
                null, null, null, guiCenter);
        panelBody.add(panelDetail, BorderLayout.CENTER);

        return panelBody;
    }

    private JComponent CreateDetails() {

        detailPanel = new JPanel(new BorderLayout());
        detailPanel.setBackground(Color.WHITE);

        // The table itself becomes detailPanel, so later removeAll/add calls on detailPanel work
        // inside the table component; the cast needs SelectIDCardTable to be a JPanel.
        detailPanel = (JPanel) CreateIDTable("");

        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel, BorderLayout.CENTER);

        return resultPanel;

    }

    private JComponent CreateButton() {

        ButtonCenter btHelpFile = new ButtonCenter(URLUtil.createImageIcon(this.getClass(), "help-browser.png", true));
        btHelpFile.addActionListener(new HelpAction());
        btHelpFile.setName(LabelUtil.menuHelpFormat);

        JPanel helpPanel = new JPanel(new SpringLayout());
        helpPanel.add(btHelpFile);
        SpringUtilities.makeGridButton(helpPanel, 1, 1, 2, 5, 3, 0, 0, 0, 22, 24);

        CreateFileChooser chooser = new CreateFileChooser();
        // One chooser is built here and shared by every Import File click, so it keeps the last
        // selected file between openings.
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

        toolsPanel = new JPanel(new BorderLayout());
        toolsPanel.add(helpPanel, BorderLayout.WEST);
        toolsPanel.add(importPanel, BorderLayout.CENTER);

        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetIDTemplate, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuGetIDTemplate);
        btCommand.addActionListener(CommandAction);

        Component[] compArray = new Component[]{btCommand, btHelpFile, btImportFile, btDefaultFile};
        // Registers the four buttons with the shared GUI mouse handling; the renew button is
        // registered separately in CreateButtonReNew.
        guiCenter.RegisterMouseListener(compArray);

        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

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
                new NewMenuAction(), null, true,
                URLUtil.createImageIcon(this.getClass(), "app-windows-new.png", true),
                URLUtil.createImageIcon(this.getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14,
                Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
        btReNew.setName("Get ID Template Renew");
        // Stays hidden until SendCommand succeeds, and NewMenuAction hides it again.
        btReNew.setVisible(false);

        Component[] compArray = new Component[]{btReNew};
        guiCenter.RegisterMouseListener(compArray);
        return btReNew;
    }

    //Create the ID card selection table, loaded from the given file
    private JComponent CreateIDTable(String fileName) {

        // An empty file name gives a fresh table; a path loads the IDs from that file.
        idTablePanel = new SelectIDCardTable(fileIO, true, fileName);

        return idTablePanel;

    }

    /**
     * Checks run in order: a TAFF must be selected, then the table must have a selection; each
     * failure shows its own warning and changes nothing.
     */
    private void SendCommand() {

        if (guiCenter.CheckSelectTAFF()) {

            if (CheckSelectData()) {

                // The old table is dropped from resultPanel, so the selection is gone until renew
                // builds a new table.
                resultPanel.removeAll();
                detailPanel = guiCenter.CallResultCommandPanel(
                        this.guiCenter, this.fileIO, this.command, GenerateDataRequest(), null);
                resultPanel.add(detailPanel, BorderLayout.CENTER);

                // invalidate then validate makes Swing lay out resultPanel again, so the swapped
                // child shows without a resize.
                resultPanel.invalidate();
                resultPanel.validate();

                btReNew.setVisible(true);
                // Hiding the import and help tools stops a file from being loaded into a table
                // that is no longer on screen.
                toolsPanel.setVisible(false);

            } else {
                Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_get_id_template, LabelUtil.msg_err_get_ID_template);
            }

        } else {

            this.guiCenter.ShowDialogWarningSelectTAFF();
        }
    }

    private String GenerateDataRequest() {

        // The request payload is the table's own string of selected IDs, passed unchanged to
        // CallResultCommandPanel.
        return idTablePanel.getDataIDList();

    }

    private boolean CheckSelectData() {
        return idTablePanel.checkSelectID();
    }

    ActionListener CommandAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {

            // When not connected, the command is not sent yet; it runs later only if the user
            // confirms and the auto-connect succeeds.
            if (guiCenter.checkConnectionTAFF()) {

                SendCommand();

            } else {

                dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
                        LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                dlgConfirm.setVisible(true);
            }
        }
    };

    ActionListener AutoConnection = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {

            // The confirm dialog is closed and disposed before connecting, so it is gone whether
            // or not the connection works.
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();

            // If auto-connect fails, nothing is sent and the screen stays as it was.
            if (guiCenter.GenerateAutoConnect()) {

                SendCommand();
            }
        }
    };

    class NewMenuAction extends AbstractAction {
        protected NewMenuAction() {
            super("NewMenu Control");
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Undoes SendCommand: the result panel is swapped for a new empty table, which also
            // resets idTablePanel.
            resultPanel.remove(detailPanel);
            detailPanel = (JPanel) CreateIDTable("");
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

        @Override
        public void actionPerformed(ActionEvent e) {

            // Opens a dialog that describes the file format the import expects.
            new DialogFormatFileID(frame);
        }
    }

    class OpenDefaultAction extends AbstractAction {
        protected OpenDefaultAction() {
            super("OpenDefault Control");
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Clears the current detail panel's contents and puts a new empty table inside it;
            // idTablePanel now points at that inner table.
            detailPanel.removeAll();
            detailPanel.add(CreateIDTable(""), BorderLayout.CENTER);

            detailPanel.invalidate();
            detailPanel.validate();
        }
    }

    class OpenFileAction extends AbstractAction {
        /**
         * The frame is passed in so the open dialog and any error warning are centred over the
         * main window.
         */
        JFrame frame;
        JFileChooser chooser;
        /**
         * Declared but never assigned or read in the code shown.
         */
        String currentFile = null;

        OpenFileAction(JFrame frame, JFileChooser chooser) {
            super("Open...");
            this.chooser = chooser;
            this.frame = frame;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Show open dialog; this method does not return until the dialog is closed
            chooser.setCurrentDirectory(chooser.getSelectedFile());
            // Blocks until the user closes the dialog; Cancel or closing the window skips the
            // whole load.
            int returnVal = chooser.showOpenDialog(frame);
            if (chooser != null && returnVal == JFileChooser.APPROVE_OPTION) {

                detailPanel.removeAll();
                // Builds the new table straight from the chosen file's absolute path and puts it
                // into the current detail panel.
                detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()), BorderLayout.CENTER);

                detailPanel.invalidate();
                detailPanel.validate();

                // The table reports import problems as a message built with the file's short name;
                // an empty message means the load succeeded and no dialog is shown.
                String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
                if (!StringUtil.isEmpty(msgError)) {

                    Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_open_file, msgError);
                }
            }
        }
    }

}
