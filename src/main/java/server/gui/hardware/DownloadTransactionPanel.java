/*
 * Builds a closable Swing panel for the transaction download screen: a title row, a result area
 * filled with the command result panel from GuiCenter, and a command button at the bottom.
 * Pressing the button checks the connection, and when it is down a confirm dialog offers an
 * automatic connect. Once connected, SendCommand asks GuiCenter again for the result panel and
 * swaps it into the result area. detailPanel always holds the child currently inside resultPanel,
 * and that reference is what lets the swap remove the old view.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class DownloadTransactionPanel extends JPanel {
    private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private String command = null;

    private JFrame frame = null;
    /**
     * Set by CommandAction when the connection check fails; AutoConnection closes it, so it is
     * only valid after that dialog has been opened.
     */
    private JDialog dlgConfirm = null;

    private JPanel detailPanel = null;
    private JPanel resultPanel = null;

    /*-----CREATE GUI-----*/
    public DownloadTransactionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
        this.guiCenter = guiCenter;
        this.fileIO = fileIO;
        this.command = command;
        this.frame = guiCenter.getFrame();

        setLayout (new BorderLayout ());
        // Field initializers run before this body, so CommandAction and AutoConnection exist when
        // CreateButton attaches the listener.
        add(CreateBody(), BorderLayout.CENTER);
    }

    private JComponent CreateBody() {
        /*-----CREATE TITLE-----*/
        String menuTitle = LabelUtil.menuDownloadTrans;
        String menuDetail = LabelUtil.lb_select_taff + menuTitle;
        /*-----CREATE 1ST PANEL (TITLE)-----*/
        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("download-transaction.png",
                menuTitle, FontUtil.fontBOLD14,
                menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        /*-----CREATE 2ND PANEL (MAIN: COMPONENT)-----*/
        JPanel panelDetail = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1,4,2,2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        // Building the screen already asks GuiCenter for a result panel, before the button is ever
        // pressed.
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

        /*-----CREATE 3RD PANEL (BASIC PANEL)-----*/
        Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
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

        // The result panel from GuiCenter replaces the blank panel built just above, and this
        // field keeps it so SendCommand can remove it later.
        detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);

        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);

        // Add details Panel to result Panel
        resultPanel.add(detailPanel, BorderLayout.CENTER);

        return resultPanel;
    }

    private JComponent CreateButton() {
        /*-----CREATE BUTTON-----*/
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDownloadTrans, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuDownloadTrans);
        // Clicks go through CommandAction, which checks the connection before any command is sent.
        btCommand.addActionListener(CommandAction);
        Component[] compArray = { btCommand };
        guiCenter.RegisterMouseListener(compArray);

        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel,1, 1, 100, 5,5,0,10,15,25,190);

        JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        return panelButton;
    }

    private void SendCommand() {
        //Check Select TAFF
        if (guiCenter.CheckSelectTAFF()) {
            // Swaps the center child by its stored reference and keeps the new one for the next
            // swap; invalidate and validate then re-lay out resultPanel so the new result is sized
            // and shown.
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            resultPanel.invalidate();
            resultPanel.validate();
        } else {
            // Without a selected TAFF nothing is sent, and GuiCenter shows its warning instead.
            guiCenter.ShowDialogWarningSelectTAFF();
        }
    }

    ActionListener CommandAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // A live connection sends straight away. Otherwise a confirm dialog is opened with
            // AutoConnection as its confirm action.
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
            // Closes the confirm dialog first; the command is sent only if GenerateAutoConnect
            // reports success, otherwise the screen is left unchanged.
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();
            if (guiCenter.GenerateAutoConnect()) {
                SendCommand();
            }
        }
    };
}
