/*
 * Builds the closable dump-conversion screen, which holds a title strip, a shadow-bordered result
 * area and a single command button. The result area shows whatever panel
 * GuiCenter.CallResultCommandPanel returns for the stored command. A button press goes through
 * SendCommand, which asks GuiCenter.CheckSelectTAFF first. On true it swaps a newly requested
 * panel into the result area; otherwise GuiCenter shows its warning. The button only works once
 * CreateDetails has set resultPanel and detailPanel, and the constructor does that before it
 * returns.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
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

public class ConvertDUMTransactionPanel extends JPanel
{
    private GuiCenter guiCenter    = null;
    private FileIOManager fileIO   = null;
    private String command         = null;
    
    /**
     * Current child of resultPanel; SendCommand needs this exact reference to remove the old panel
     * before adding the new one.
     */
    private JPanel  detailPanel    = null;
    private JPanel  resultPanel    = null;
    
    public 
    ConvertDUMTransactionPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) 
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
        // The same title is reused as the close-panel caption, the intro heading and the end of
        // the intro text.
        final String menuTitle  = LabelUtil.menuConvertDump;
        String menuDetail       = LabelUtil.lb_select_taff + menuTitle;

        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("convert-data.png", menuTitle, FontUtil.fontBOLD14,
                menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
      
        JPanel panelDetail   = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
        // CreateDetails runs here, during construction, so resultPanel exists before the button
        // built next can trigger SendCommand.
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
        // Only the panel returned by GuiCenter ends up inside resultPanel; it is built with the
        // same guiCenter, fileIO and command that SendCommand passes later.
        detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
        
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        return resultPanel;
    }
    
    private JComponent
    CreateButton() 
    {
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuConvertDump, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuConvertDump);
        btCommand.addActionListener(CommandAction);
        
        final Component[] compArray = {btCommand};
        // Hands the button to GuiCenter so it gets the shared mouse listener.
        guiCenter.RegisterMouseListener(compArray);
        
        final JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 205); 
        
        final JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        
        return panelButton;
    }
    
    private void
    SendCommand()
    {
        if (guiCenter.CheckSelectTAFF() == true) {
            // Removing first keeps a single child in the CENTER slot; invalidate and validate then
            // have Swing size and place the replacement straight away.
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            resultPanel.invalidate();
            resultPanel.validate();
        } else {
            guiCenter.ShowDialogWarningSelectTAFF();
        }
    }
    /**
     * Initialized as a field before the constructor body runs, so it is already non-null when
     * CreateButton attaches it.
     */
    ActionListener CommandAction = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            SendCommand();
        }
    };

}
