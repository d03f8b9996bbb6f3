/*
 * Builds a closable panel that shows the result panel for one command string, with a button that
 * refreshes it. The constructor puts together a title, a shadow-bordered result area and the
 * button, and fills the result area once from guiCenter.CallResultCommandPanel. A button press
 * checks the connection first. When connected it calls SendCommand; otherwise it opens a confirm
 * dialog whose action tries an automatic connection and calls SendCommand only if that succeeds.
 * The two listeners share that dialog through the dlgConfirm field.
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

public class GetTypeCRUPanel extends JPanel {
     private GuiCenter         guiCenter                  = null;
     private FileIOManager     fileIO                     = null;
     /**
      * Passed unchanged to CallResultCommandPanel on the first build and on every refresh, so each
      * refresh asks for the same command.
      */
     private String            command                    = null;
     private JFrame            frame                      = null;
     /**
      * Set by CommandAction when the connection check fails and read by AutoConnection, so
      * AutoConnection must only run from that dialog.
      */
     private JDialog           dlgConfirm                 = null;

     /**
      * Holds the current child of resultPanel; SendCommand needs this reference to remove the old
      * child before adding the new one.
      */
     private JPanel            detailPanel                = null;
     /**
      * Stays the same container for the panel's whole life, so a refresh only swaps its contents
      * instead of rebuilding the body.
      */
     private JPanel            resultPanel                = null;

     public GetTypeCRUPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
          this.guiCenter = guiCenter;
          this.fileIO = fileIO;
          this.command = command;
          frame = guiCenter.getFrame();

          this.setLayout(new BorderLayout());
          // CreateBody can attach the listener fields here because field initializers run before
          // the constructor body.
          this.add(CreateBody(), BorderLayout.CENTER);
     }

     private JComponent CreateBody() {
          String menuTitle = LabelUtil.menuGetTypeCRU;
          // The detail text is the selection label followed by the menu title.
          String menuDetail = (LabelUtil.lb_select_taff) + menuTitle;

          //=============== Title =============================
          JPanel introPanel = new JPanel(new BorderLayout());
          introPanel.add(new PanelTitleInner("reader-type.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);

          //===============Combine Panels =================
          JPanel panelDetail = new JPanel(new BorderLayout());
          // EmptyBorder insets are top, left, bottom, right in pixels: 1, 4, 2, 2.
          panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
          panelDetail.add(introPanel, BorderLayout.PAGE_START);
          panelDetail.add(CreateDetails(), BorderLayout.CENTER);
          // CreateDetails runs here, during construction, so resultPanel and detailPanel are set
          // before any click can reach SendCommand.
          panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

          Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
          JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
          panelBody.add(panelDetail, BorderLayout.CENTER);
          return panelBody;
     }

     private JComponent CreateDetails() {
          detailPanel = new JPanel(new BorderLayout());
          detailPanel.setBackground(Color.WHITE);

          // The first result comes from the same call that SendCommand uses for each refresh.
          detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);

          resultPanel = new JPanel(new BorderLayout());
          resultPanel.setBorder(new ShadowBorder());
          resultPanel.setBackground(Color.WHITE);
          resultPanel.add(detailPanel, BorderLayout.CENTER);
          return resultPanel;
     }

     private JComponent CreateButton() {

          ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetTypeCRU, FontUtil.fontNormal14);
          // The component name is set to the same label as the button text.
          btCommand.setName(LabelUtil.menuGetTypeCRU);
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
               // Removing the old child first keeps the previous result from staying a child of
               // resultPanel beside the new one.
               resultPanel.remove(detailPanel);

               detailPanel = this.guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
               resultPanel.add(detailPanel, BorderLayout.CENTER);
               // invalidate followed by validate makes resultPanel lay out the newly added child;
               // without this the new panel may not get a size until a later layout pass.
               resultPanel.invalidate();
               resultPanel.validate();
          }
          else {
               // No refresh happens in this branch, so the earlier result stays on screen.
               this.guiCenter.ShowDialogWarningSelectTAFF();
          }
     }

     /**
      * Either refreshes at once when connected, or defers the refresh to AutoConnection through a
      * confirm dialog.
      */
     ActionListener CommandAction = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
               // Confirm check available connect
               if (guiCenter.checkConnectionTAFF())
                    SendCommand();
               else {
                    // A new dialog is created on every failed check and stored in dlgConfirm,
                    // replacing any earlier reference.
                    dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                    dlgConfirm.setVisible(true);
               }

          }
     };

     /**
      * The dialog is hidden and disposed before the connection attempt, so it closes whether or
      * not GenerateAutoConnect succeeds; on failure the result is left as it was.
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
