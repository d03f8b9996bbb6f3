/*
 * Builds a closable Swing panel for the log-file download screen: a title row with a back button,
 * a result area, and a command button at the bottom. Which constructor was used decides what the
 * result area shows. It can be a caller-supplied table in a scroll pane, a text pane handed to a
 * background log reader for one client, or the command result panel that GuiCenter builds.
 * Pressing the command button checks the connection and, when it is down, offers an automatic
 * connect through a confirm dialog; once connected, a fresh command result is swapped into the
 * result area. The back button asks GuiCenter to regenerate the table for the same command.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.ReadLogThread;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasic;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.process.DestroyDialogbox;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import utility.textPaneUI.MyJTextPane;

public class DownloadLogFilePanel extends JPanel {
    private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private String command = null;

    private JFrame frame = null;
    /**
     * Created by CommandAction when the connection check fails; AutoConnection hides and disposes
     * it, so it is only valid after that dialog has been opened.
     */
    private JDialog dlgConfirm = null;

    /**
     * Always the child currently inside resultPanel; SendCommand removes the old view by this
     * reference, so it must be updated whenever the child is replaced.
     */
    private JPanel detailPanel = null;
    private JPanel resultPanel = null;

    /**
     * Built by CreateButtonBack and hidden at first; only the single-client log view makes it
     * visible.
     */
    private JButton btBack = null;
    /**
     * Optional inputs from the second and third constructors; when both are null, CreateDetails
     * falls back to the command result view.
     */
    private String client = null;
    private JTable table = null;

    /*-----CREATE GUI-----*/
    public DownloadLogFilePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
        this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.command = command;
        this.frame = guiCenter.getFrame();

        setLayout (new BorderLayout ());
        // Field initializers run before a constructor body, so CommandAction and AutoConnection
        // are already assigned when CreateButton attaches the listener.
        add(CreateBody(), BorderLayout.CENTER);
    }

    public DownloadLogFilePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
        this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.command = command;
        // With a client name, CreateDetails opens the log viewer for that client instead of the
        // command result.
        this.client = client;
        this.frame = guiCenter.getFrame();

        setLayout (new BorderLayout ());
        add(CreateBody(), BorderLayout.CENTER);
    }

    public DownloadLogFilePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
        this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.command = command;
        // A non-null table is tested first in CreateDetails, so it wins over a client or command
        // view.
        this.table = table;
        this.frame = guiCenter.getFrame();

        setLayout (new BorderLayout ());
        add(CreateBody(), BorderLayout.CENTER);
    }

    private JComponent CreateBody() {
        /*-----CREATE TITLE-----*/
        String menuTitle = LabelUtil.menuDownloadLogFile;
        String menuDetail = LabelUtil.lb_select_taff + menuTitle;
        /*-----CREATE 1ST PANEL (TITLE)-----*/
        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("log.png",
                menuTitle, FontUtil.fontBOLD14,
                menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        //ADD BUTTON
        introPanel.add(CreateButtonBack(), BorderLayout.EAST);
        /*-----CREATE 2ND PANEL (MAIN: COMPONENT)-----*/
        JPanel panelDetail = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1,4,2,2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        // The title row, and with it CreateButtonBack, is built before this call; the client
        // branch of CreateDetails calls btBack.setVisible and needs btBack to exist by then.
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

        /*-----CREATE 3RD PANEL (BASIC PANEL)-----*/
        Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        // The outer panel carries the menu title and a close icon, and panelDetail fills its
        // center.
        JPanel panelBody = new PanelBasicClose(
                menuTitle, Color.WHITE, FontUtil.fontBOLD14,
                emptyBorder, null, 10, "close-box-red.png",
                null, null, null, guiCenter);
        panelBody.add(panelDetail, BorderLayout.CENTER);

        return panelBody;
    }

    private JComponent CreateDetails() {

        detailPanel = new JPanel(new BorderLayout());
        detailPanel.setBackground(Color.WHITE);

        // Result command Panel
        if (table != null) {
            // Branches are tried in the order table, client, command, and the chosen view replaces
            // the blank panel made just above.
            detailPanel = (JPanel) CreateTablePanel(table);
        } else if (client != null) {
            detailPanel = (JPanel) CreateTableData(client);
            // The back button appears only for the single-client log view, giving a way back to
            // the report table.
            btBack.setVisible(true);
        } else {
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
        }

        // resultPanel stays for the life of the screen with a shadow border; later commands swap
        // only its center child.
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);

        // Add details Panel to result Panel
        resultPanel.add(detailPanel, BorderLayout.CENTER);

        return resultPanel;
    }

    private JComponent CreateButton() {
        /*-----CREATE BUTTON-----*/
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDownloadLogFile, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuDownloadLogFile);
        btCommand.addActionListener(CommandAction);
        Component[] compArray = { btCommand };
        // The command button is registered with GuiCenter's shared mouse handling, as the back
        // button is below.
        guiCenter.RegisterMouseListener(compArray);

        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel,1, 1, 100, 5,5,0,10,15,25,165);

        JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        return panelButton;
    }

    private JComponent CreateButtonBack() {
        Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Accessory accessor = new Accessory();

        btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true,
                URLUtil.createImageIcon(getClass(),"go-back.png", true),
                URLUtil.createImageIcon(getClass(),"go-back.png", true),
                "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK,
                empBorder, empOutlineBorder, -3, false);
        btBack.setName("Back to Download Log File report");
        // Stays hidden until CreateDetails takes the client branch, and SendCommand hides it again
        // once a command result replaces the log view.
        btBack.setVisible(false);
        Component[] compArray = {btBack};
        guiCenter.RegisterMouseListener(compArray);
        return btBack;
    }

    private JComponent CreateTablePanel(JTable table) {
        /*-----CREATE TABLE-----*/

        //Scroll Pane
        JScrollPane scrollTable = new JScrollPane(
                table,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Uses the same border as the client log scroll pane, so both views look alike.
        scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));

        /*-----CREATE MAIN PANEL-----*/
        JPanel panelBody = new JPanel(new BorderLayout());
        panelBody.setBackground(Color.WHITE);
        panelBody.add(scrollTable, BorderLayout.CENTER);
        return panelBody;
    }

    private JComponent CreateTableData(String client) {
        /*-----CREATE DIALOG WAIT-----*/
        JDialog dlgWait = Dialogbox.createDialogWait(
                frame, "Wait For Show Log", "Wait a moment. Openning log file");
        // The started DestroyDialogbox thread and the wait dialog are both passed to ReadLogThread
        // below, together with the text pane it is given.
        DestroyDialogbox dlgThread = new DestroyDialogbox(dlgWait);
        dlgThread.start();
        /*-----GET STRING-----*/
        MyJTextPane txtPane = new MyJTextPane(12, null, 1000);
        try {
            // The reader runs on its own thread, so this method returns at once and the pane is
            // shown before loading ends. Any exception while creating or starting the reader is
            // caught and ignored, and the pane is still returned as it is.
            ReadLogThread readLog = new ReadLogThread(fileIO, client, txtPane, dlgThread, dlgWait);
            readLog.start();
        } catch (Exception ex) {
        }

        /*-----CREATE SCROLL PANE-----*/

        //Scroll Pane
        JScrollPane scrollTable = new JScrollPane(
                txtPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        scrollTable.setBorder(new TableBorder(new Insets(0,0,1,0)));

        /*-----CREATE MAIN PANEL-----*/
        PanelBasic panelBody = new PanelBasic(
                "Log File From TAFF " + client,
                Color.WHITE, FontUtil.fontBOLD14,
                new EmptyBorder(0, 0, 0, 0), null,
                10, guiCenter);
        // The panel title appends the client name; for client "A1" it reads "Log File From TAFF
        // A1".
        panelBody.add(scrollTable, BorderLayout.CENTER);
        return panelBody;
    }

    private void SendCommand() {
        //Check Select TAFF
        if (guiCenter.CheckSelectTAFF()) {
            // Removes the old view by its stored reference, then stores the new one so the next
            // call can remove it in turn.
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            // invalidate followed by validate re-lays out resultPanel, so the replaced child is
            // sized and shown without rebuilding the whole screen.
            resultPanel.invalidate();
            resultPanel.validate();
            // The view is now the command result rather than a client log, so the back button is
            // hidden.
            btBack.setVisible(false);
        } else {
            guiCenter.ShowDialogWarningSelectTAFF();
        }
    }

    ActionListener CommandAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Sends at once when connected. Otherwise it opens a confirm dialog whose confirm
            // action is AutoConnection.
            if (guiCenter.checkConnectionTAFF()) {
                SendCommand();
            } else {
                dlgConfirm = Dialogbox.createDialogWarningConfirm(
                        frame, LabelUtil.dlg_program_connect,
                        LabelUtil.msg_confirm_program_connect, AutoConnection,
                        null, null);
                dlgConfirm.setVisible(true);
            }
        }
    };

    ActionListener AutoConnection = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Closes the confirm dialog before the connect attempt. If GenerateAutoConnect returns
            // false, nothing is sent and the screen stays as it was.
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();
            if (guiCenter.GenerateAutoConnect()) {
                SendCommand();
            }
        }
    };

    class BackAction extends AbstractAction {
        protected BackAction() {
            super("BackAction");
        }

        public void actionPerformed(ActionEvent event) {
            // Asks GuiCenter to rebuild the table view for the same command string, then clears
            // its mouse-listener text.
            guiCenter.GenerateTableCommand(command);
            guiCenter.ClearTextMouseListener();
        }
    }
}
