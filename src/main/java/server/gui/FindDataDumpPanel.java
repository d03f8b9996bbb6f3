/*
 * Builds the closable find-dump screen, which holds a title strip, a shadow-bordered result area,
 * a total-records label and two buttons: one searches and one exports to CSV. The search button
 * runs SendCommand only when GuiCenter.CheckSelectTAFF is true, and SendCommand puts a fresh panel
 * from CallResultCommandDataPanel into the result area. Outside code reports the outcome back
 * through two methods. SetModelReport stores the table model plus the ID card and date strings,
 * and SetTotal records the count, updates the label and shows a closing dialog. Export uses that
 * stored state and refuses to run while the recorded count is zero or less.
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
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import server.file.FileIOManager;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.process.DestroyDialogbox;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class FindDataDumpPanel extends JPanel
{
    private GuiCenter guiCenter    = null;
    private FileIOManager fileIO   = null;
    private String command         = null;
    /**
     * Taken from GuiCenter in the constructor and used as the owner of the save and warning
     * dialogs.
     */
    private JFrame frame           = null;
    
    private JPanel  detailPanel     = null;
    private JPanel  resultPanel     = null;
    private JLabel  total_label     = null;
    
    /**
     * Helper thread created for each export together with the wait dialog; kept as a field so the
     * catch block can reach it.
     */
    private DestroyDialogbox dlgThread = null;
    /**
     * These four fields are filled only by SetModelReport; until then they stay null, and string
     * concatenation writes the null parts of the export file name as "null".
     */
    private DefaultTableModel modelReport = null;
    private String IDCard = null;
    private String StartDate = null;
    private String ExpireDate = null;
    /**
     * Export gate, set only through setTotal_file, which SetTotal calls; SendCommand does not
     * clear it, so a new search keeps the previous count until SetTotal runs again.
     */
    private int     total_file      = 0;
    
    public 
    FindDataDumpPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) 
    {
        this.guiCenter = guiCenter;
        this.fileIO    = fileIO;
        this.command   = command;
        this.frame     = guiCenter.getFrame();
        setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);
    }
    
    private JComponent 
    CreateBody() 
    {
        final String menuTitle  = LabelUtil.menuFindDump;
        String menuDetail       = LabelUtil.lb_desc_find_dump;

        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("find-data.png", menuTitle, FontUtil.fontBOLD14,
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
        // The returned panel is what resultPanel shows, built with the same arguments SendCommand
        // passes later.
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
        ButtonCenter btExportDataCSV = new ButtonCenter(LabelUtil.lb_desc_export_ids_to_csv,FontUtil.fontNormal14);
        btExportDataCSV.setName(LabelUtil.lb_desc_export_ids_to_csv);
        btExportDataCSV.addActionListener(ExportDataCSV);
        
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuFindDump,FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuFindDump);
        btCommand.addActionListener(CommandAction);
        
        final Component[] compArray = {btExportDataCSV,btCommand};
        guiCenter.RegisterMouseListener(compArray);
        
        final JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btExportDataCSV);
        buttonPanel.add(btCommand);
        SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 205); 
        
        total_label = new JLabel("   Total: -  Records");
        total_label.setFont(FontUtil.fontNormal14);
        
        final JPanel gPanel = new JPanel(new GridLayout(1, 1));
        gPanel.setPreferredSize(new Dimension(200,20));
        gPanel.add(total_label);
        
        final JPanel detailsPanel = new JPanel(new BorderLayout());
        detailsPanel.setPreferredSize(new Dimension(200,20));
        detailsPanel.add(gPanel, BorderLayout.EAST);
        
        final JPanel panelButton = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);
        panelButton.add(detailsPanel, BorderLayout.WEST);
        
        return panelButton;
    }
    
    private void
    SendCommand()
    {
        // The label goes back to a dash before the new search; only SetTotal later writes a
        // number.
        total_label.setText("   Total: -  Records");
        resultPanel.remove(detailPanel);
        detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        resultPanel.invalidate();
        resultPanel.validate();
    }
    
    
    ActionListener CommandAction = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The selection check lives here in the listener; SendCommand itself does no check.
            if (guiCenter.CheckSelectTAFF() == true) {
                SendCommand();
            } else {
                guiCenter.ShowDialogWarningSelectTAFF();
            }
        }
    };
    
    ActionListener ExportDataCSV = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e) 
        {
            // Example: after SetModelReport(model, "X1", "S", "E") and SetTotal(4), the name
            // passed on is "DUMP_X1_S-E.CSV"; with a total of 0 the warning below appears instead.
            if ( total_file > 0) {
                String fileName = "DUMP_"+IDCard+"_"+StartDate+"-"+ExpireDate+".CSV";
                CreateFileChooser chooser = new CreateFileChooser();
                // If the chooser is null, nothing happens and no message is shown.
                JFileChooser chooserFile = chooser.createFileChooserSave(fileIO.getCurPath(), FilterFile.getFilterCSV());
                if (chooserFile != null) {
                    final int returnVal = chooserFile.showSaveDialog(frame);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        try {
                            // pathFile comes from the user's choice and fileName from the stored
                            // report fields; both go to GuiCenter together with the table model.
                            final String pathFile = chooserFile.getSelectedFile().getPath();
                            JDialog dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(),
                                    "Wait...", "Wait a moment. Processing data");

                            // The wait dialog is handed to a new DestroyDialogbox thread, which
                            // starts before ExportFindTransaction runs on the calling thread.
                            dlgThread = new DestroyDialogbox(dlgWait);
                            dlgThread.start();

                            guiCenter.ExportFindTransaction(pathFile,fileName,modelReport);
                            // The done flag is cleared after the export, here on the normal path
                            // and again in the catch block.
                            if (dlgThread.isDone()) {
                                dlgThread.setDone(false);
                            }
                        } catch (Exception ex) {
                           ex.printStackTrace();
                           if (dlgThread.isDone()) {
                               dlgThread.setDone(false);
                           }
                           // Any exception between reading the chosen path and the end of the
                           // export ends in a stack trace and a generic warning dialog.
                           Dialogbox.createDialogWarning(frame, "Error...", "Exception data error");
                        }
                    }
                } 
            } else {
                Dialogbox.createDialogWarning(frame, "No Data Transaction", "Please Find Data Dump Transaction");
            }
        }
    };
    
    public void
    SetTotal(int total) 
    {
        // The count is stored first, so the export gate matches this total before the dialog
        // opens.
        setTotal_file(total);
        total_label.setText("   Total: " + total + "  Records");
        total_label.repaint();
        
        // Example: SetTotal(0) shows the label "   Total: 0  Records" and the "Data Not Found !!!
        // " message, while SetTotal(5) shows "Found Data 5 records".
        String result = "Data Not Found !!! ";
        if (total > 0) {
            result = "Found Data "+total+" records";
        }
        Dialogbox.createDialogWarning(frame, "End Of Find", result);
        
    }
    
    public int
    getTotal_file()
    {
        return total_file;
    }
    
    public void
    setTotal_file(int total_file)
    {
        this.total_file = total_file;
    }
    public void
    SetModelReport(DefaultTableModel modelReport,String IDCard, String StartDate, String ExpireDate)
    {
        // Only the reference is kept, so export reads the same model object, including any changes
        // made to it after this call.
        this.modelReport = modelReport;
        this.IDCard = IDCard;
        this.StartDate = StartDate;
        this.ExpireDate = ExpireDate;
    }
}
