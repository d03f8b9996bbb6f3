/*
 * Builds a closable Swing panel for the get-date-time command, whose centre shows the result panel
 * GuiCenter builds for the command. The command button checks the device connection. When the
 * connection is up, SendCommand replaces the child of resultPanel with a fresh GuiCenter result.
 * When it is down, a confirm dialog offers auto-connection and sends the command only if that
 * succeeds. CommandAction and AutoConnection are field initializers, so both exist before the
 * constructor builds the button.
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

public class GetDateTimePanel extends JPanel {

    private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private String command = null;
    private JFrame frame = null;
    /**
     * Created by CommandAction when the connection check fails, and closed by AutoConnection.
     */
    private JDialog dlgConfirm = null;
    /**
     * Must stay the exact component inside resultPanel, because SendCommand removes it by
     * reference before adding the new result.
     */
    private JPanel detailPanel = null;
    /**
     * Stable shadow-bordered container whose centre child is swapped on each send.
     */
    private JPanel resultPanel = null;

    public GetDateTimePanel(GuiCenter gui, FileIOManager fileIO, String cmd) {
        this.guiCenter = gui;
        this.fileIO = fileIO;
        this.command = cmd;
        this.frame = gui.getFrame();
        this.setLayout(new BorderLayout());
        this.add(CreateBody(), BorderLayout.CENTER);
    }

    /**
     * Create Panel Body Form
     *
     *
     * @return JPanel
     */
    private JComponent CreateBody() {

        String menuTitle = LabelUtil.menuGetDateTime;
        String menuDetail = LabelUtil.lb_select_taff + menuTitle;
        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("get-date-time.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        JPanel panelDetail = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        // CreateDetails fills the result area once while the panel is built, so a result is shown
        // before any button press.
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
        
        Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
        panelBody.add(panelDetail, BorderLayout.CENTER);
        return panelBody;

    }

    /**
     * Create Panel Detail Form
     *
     * @return JPanel
     */
    private JComponent CreateDetails() {
        
        detailPanel = new JPanel(new BorderLayout());
        detailPanel.setBackground(Color.WHITE);
        // The first result comes from GuiCenter with the same call that SendCommand repeats later.
        detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        return resultPanel;
    }

    /**
     * Create Panel Button Form
     *
     * @return JPanel
     */
    private JComponent CreateButton() {
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetDateTime, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuGetDateTime);
        // The listener field is already initialized here, because field initializers run before
        // the constructor body.
        btCommand.addActionListener(CommandAction);

        Component[] compArray = {btCommand};
        guiCenter.RegisterMouseListener(compArray);

        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);

        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

        JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        return panelButton;
    }

    /**
     * Send Command Require From Panel
     *
     *
     */
    private void SendCommand() {

        // With no TAFF selected, the current result stays and a warning dialog is shown.
        if (guiCenter.CheckSelectTAFF()) {
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            // Calling invalidate and then validate lays resultPanel out again, so the new child
            // becomes visible in place of the removed one.
            resultPanel.invalidate();
            resultPanel.validate();
        } else {
            guiCenter.ShowDialogWarningSelectTAFF();
        }

    }

    ActionListener CommandAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            //Check Connection
            if (guiCenter.checkConnectionTAFF()) {
                SendCommand();
            } else {
                // Confirming the dialog runs AutoConnection. The dialog is stored so that listener
                // can close it.
                dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                dlgConfirm.setVisible(true);
            }
        }
    };
    ActionListener AutoConnection = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is closed and disposed before the connection attempt. If
            // GenerateAutoConnect returns false, no command is sent and the view stays as it was.
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();
            if (guiCenter.GenerateAutoConnect()) {
                SendCommand();
            }
        }
    };
}
