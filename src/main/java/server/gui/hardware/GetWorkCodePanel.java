/*
 * Shows the result panel that guiCenter builds for one command string inside a closable panel,
 * with a button to ask for it again. The constructor builds a title, a shadow-bordered area
 * holding the first result, and the button. Clicking the button checks the connection: if it is
 * up, SendCommand runs. If not, a confirm dialog is shown whose action attempts an automatic
 * connection and then runs SendCommand on success. SendCommand replaces the shown result only when
 * the selection check passes and otherwise shows a warning.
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

public class GetWorkCodePanel extends JPanel {
     private GuiCenter         guiCenter                  = null;
     private FileIOManager     fileIO                     = null;
     /**
      * Reused as is for the initial result and for each later refresh.
      */
     private String            command                    = null;
     private JFrame            frame                      = null;
     /**
      * Written by CommandAction and read by AutoConnection; AutoConnection assumes the dialog
      * already exists.
      */
     private JDialog           dlgConfirm                 = null;

     /**
      * Reference to the panel currently inside resultPanel, kept so it can be removed on refresh.
      */
     private JPanel            detailPanel                = null;
     /**
      * Outer container that keeps its place in the layout while its single child is replaced.
      */
     private JPanel            resultPanel                = null;

     public GetWorkCodePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
          this.guiCenter = guiCenter;
          this.fileIO = fileIO;
          this.command = command;
          frame = this.guiCenter.getFrame();

          this.setLayout(new BorderLayout());
          // The listener fields are already assigned when CreateBody runs, since field
          // initializers run before the constructor body.
          this.add(CreateBody(), BorderLayout.CENTER);
     }

     private JComponent CreateBody() {
          String menuTitle = LabelUtil.menuGetWorkCode;
          // Selection label followed by the menu title, shown under the title.
          String menuDetail = (LabelUtil.lb_select_taff) + menuTitle;

          //=============== Title =============================
          JPanel introPanel = new JPanel(new BorderLayout());
          introPanel.add(new PanelTitleInner("get-workcode.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);

          //===============Combine Panels =================
          JPanel panelDetail = new JPanel(new BorderLayout());
          // Insets in pixels, in the order top, left, bottom, right: 1, 4, 2, 2.
          panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
          panelDetail.add(introPanel, BorderLayout.PAGE_START);
          panelDetail.add(CreateDetails(), BorderLayout.CENTER);
          // Title, result and button go to the top, center and bottom slots; building the result
          // here sets the fields SendCommand later depends on.
          panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

          Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
          JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
          panelBody.add(panelDetail, BorderLayout.CENTER);
          return panelBody;
     }

     private JComponent CreateDetails() {
          detailPanel = new JPanel(new BorderLayout());
          detailPanel.setBackground(Color.WHITE);

          // Same call as in SendCommand, so the first view and each refresh are built the same
          // way.
          detailPanel = this.guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);

          resultPanel = new JPanel(new BorderLayout());
          resultPanel.setBorder(new ShadowBorder());
          resultPanel.setBackground(Color.WHITE);
          resultPanel.add(detailPanel, BorderLayout.CENTER);
          return resultPanel;
     }

     private JComponent CreateButton() {

          ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetWorkCode, FontUtil.fontNormal14);
          // Component name and button text use the same label.
          btCommand.setName(LabelUtil.menuGetWorkCode);
          btCommand.addActionListener(CommandAction);

          // Register MouseHandScreen
          Component[] compArray = { btCommand };
          guiCenter.RegisterMouseListener(compArray);

          JPanel buttonPanel = new JPanel(new SpringLayout());
          buttonPanel.add(btCommand);
          SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

          JPanel panelButton = new JPanel(new BorderLayout());
          panelButton.add(buttonPanel, BorderLayout.EAST);

          return panelButton;
     }

     private void SendCommand() {
          // Check TAFF that choosed to add.
          if (this.guiCenter.CheckSelectTAFF()) {
               // The old child is taken out before the new one is added, so only one result panel
               // stays inside resultPanel.
               resultPanel.remove(detailPanel);

               detailPanel = this.guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
               resultPanel.add(detailPanel, BorderLayout.CENTER);
               // Relays out resultPanel after its child changed, so the new panel is sized and
               // placed.
               resultPanel.invalidate();
               resultPanel.validate();
          }
          else {
               // Without a selection nothing is replaced and the previous result remains.
               this.guiCenter.ShowDialogWarningSelectTAFF();
          }
     }

     /**
      * Runs SendCommand directly when connected; otherwise it hands the decision to the user
      * through a dialog wired to AutoConnection.
      */
     ActionListener CommandAction = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
               // Confirm check available connect
               if (guiCenter.checkConnectionTAFF())
                    SendCommand();
               else {
                    // Each failed check builds a fresh dialog and overwrites dlgConfirm with it.
                    dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                    dlgConfirm.setVisible(true);
               }

          }
     };

     /**
      * Closes and disposes the dialog first, then refreshes only if GenerateAutoConnect returns
      * true; a false result leaves the panel unchanged.
      */
     ActionListener AutoConnection = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
               dlgConfirm.setVisible(false);
               dlgConfirm.dispose();
               if (guiCenter.GenerateAutoConnect())
                    SendCommand();
          }
     };
}
