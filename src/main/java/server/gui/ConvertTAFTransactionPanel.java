/*
 * Builds a closable conversion screen whose title, description, icon and button label depend on
 * the command. "Convert_TAF" selects the TAFF texts and convert-data.png, and any other command
 * selects the USB texts and convert-data-usb.png. The result area holds the panel that
 * GuiCenter.CallResultCommandDataPanel returns, and the button replaces it with a freshly
 * requested one without any selection check. A status row beside the button shows file counters
 * that outside code fills in through SetTotal, SetSuccess and SetFail; SendCommand resets them to
 * dashes before each new request.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;
import server.utility.util.ColorUtil;

public class ConvertTAFTransactionPanel extends JPanel
{
    private GuiCenter guiCenter    = null;
    private FileIOManager fileIO   = null;
    private String command         = null;
    
    private JPanel  detailPanel    = null;
    private JPanel  resultPanel    = null;
    
    private JLabel  total_label      = null;
    /**
     * success_label and fail_label are created in both modes, so SetSuccess and SetFail always
     * find a label even when it is not on screen.
     */
    private JLabel  success_label    = null;
    private JLabel  fail_label       = null;
    /**
     * Assigned in CreateBody before CreateBody calls CreateButton, which reads it for the button
     * text and name.
     */
    private String menuTitle         = "";
    
    public 
    ConvertTAFTransactionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) 
    {
        this.guiCenter = guiCenter;
        this.fileIO    = fileIO;
        this.command   = command;
        
        setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);
    }
    
    private JComponent 
    CreateBody() 
    {
        String menuDetail = "";
        String imgName    = "";
        // Exact, case-sensitive match; any other command, including a misspelled one, falls
        // through to the USB variant.
        if (command.equals("Convert_TAF")){
            menuTitle    = LabelUtil.menuConvertTAFF;
            menuDetail   = LabelUtil.lb_desc_convert_taff;
            imgName      = "convert-data.png";    
        } else {
            menuTitle    = LabelUtil.menuConvertUSB;
            menuDetail   = LabelUtil.lb_desc_convert_taff_usb;
            imgName      = "convert-data-usb.png";
        }
        
        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner(imgName, menuTitle, FontUtil.fontBOLD14,
                menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
      
        JPanel panelDetail   = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
        
        final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, 
                                        emptyBorder, null, 10, "close-box-red.png", 
                                        null, null, null, guiCenter);
        panelBody.add(panelDetail, BorderLayout.CENTER);
        
        return panelBody;
    }
    
    
    private JComponent 
    CreateDetails()
    {
        detailPanel = new JPanel(new BorderLayout());
        detailPanel.setBackground(Color.WHITE);
        // The panel returned here is the one shown; it is requested with the same arguments
        // SendCommand uses on each press.
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
        
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        return resultPanel;
    }
    
    private JComponent
    CreateButton() 
    {
        
        ButtonCenter btCommand = new ButtonCenter(menuTitle,FontUtil.fontNormal14);
        btCommand.setName(menuTitle);
        btCommand.addActionListener(CommandAction);
        
        final Component[] compArray = {btCommand};
        guiCenter.RegisterMouseListener(compArray);
        
        final JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 205); 
        
        total_label = new JLabel("   Total: -  Files");
        total_label.setFont(FontUtil.fontNormal14);
        
        success_label = new JLabel("Success: -   Files");
        success_label.setFont(FontUtil.fontNormal14);
        success_label.setForeground(ColorUtil.colorResultSuccess);
        
        fail_label = new JLabel("Fail: -  Files");
        fail_label.setFont(FontUtil.fontNormal14);
        fail_label.setForeground(Color.RED);
        
        final JPanel gPanel = new JPanel(new GridLayout(1, 3));
        // Both wrappers get a 350x20 preferred size so the counter row keeps a fixed strip beside
        // the button.
        gPanel.setPreferredSize(new Dimension(350,20));
        gPanel.add(total_label);
        // Success and fail counters are only shown for the TAF conversion
        if (command.equals("Convert_TAF")) {
            gPanel.add(success_label);
            gPanel.add(fail_label);
        }
        
        final JPanel detailsPanel = new JPanel(new BorderLayout());
        detailsPanel.setPreferredSize(new Dimension(350,20));
        detailsPanel.add(gPanel, BorderLayout.EAST);
        
        final JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        panelButton.add(detailsPanel, BorderLayout.WEST);
        
        return panelButton;
    }
    
    private void
    SendCommand()
    {
        // Counters are cleared before the new panel is requested, so numbers from the previous run
        // are not shown next to new results.
        total_label.setText("   Total: -  Files");
        success_label.setText("Success: -  Files");
        fail_label.setText("  Fail: -  Files");
        // resultPanel stays in place and only its CENTER child changes; invalidate and validate
        // lay out the new child at once.
        resultPanel.remove(detailPanel);
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        resultPanel.invalidate();
        resultPanel.validate();
    }
    
    /**
     * Field initializer, so the listener exists before CreateButton attaches it.
     */
    ActionListener CommandAction = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            SendCommand();
        }
    };
    
    public void
    SetTotal(int total) 
    {
        // Example: SetTotal(12) shows "   Total: 12  Files", and the label is repainted at once
        // rather than waiting for a layout change.
        total_label.setText("   Total: " + total + "  Files");
        total_label.repaint();
    }
    
    public void
    SetSuccess(int succ) 
    {
        // In the USB mode this label is not added to the row, so the text changes but stays off
        // screen.
        success_label.setText("Success: " + succ + "  Files");
        success_label.repaint();
    }
    
    public void
    SetFail(int fail) 
    {
        // Example: SetFail(3) gives "  Fail: 3  Files", with the same leading spaces SendCommand
        // uses when resetting.
        fail_label.setText("  Fail: " + fail + "  Files");
        fail_label.repaint();
    }
}
