/*
 * Shows a closable panel for the get-time-zone command. Its layout matches the other hardware
 * panels: a title row with a back button that starts hidden, a shadow-bordered result area chosen
 * by whichever constructor argument is set, and a command button at the bottom. When a client is
 * given, its time-zone file is read into a table. If the XML description set exists, column 1 of
 * matching rows is replaced with the description text. The command button sends the command when
 * connected, or else after a confirm dialog and auto-connect. SendCommand then swaps the fresh
 * result into the result area and hides the back button.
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
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.data.TimeZoneDescDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * @brief Get TimeZone - panel
 *
 */
public class GetTimeZonePanel extends JPanel {
               
    /**
     * Class - attribute
     */
    private GuiCenter guiCenter     = null;
    /**
     * Supplies the XML path for column names and descriptions, and reads a client's time-zone
     * file.
     */
    private FileIOManager fileIO    = null;    
    /**
     * Used both by SendCommand and by BackAction, so one panel instance serves one command.
     */
    private String command          = null;
    private JFrame frame            = null;
    /**
     * Stored so AutoConnection can close the dialog that CommandAction created.
     */
    private JDialog dlgConfirm      = null;
    /**
     * Must stay the exact component inside resultPanel, because SendCommand removes it by
     * reference.
     */
    private JPanel detailPanel      = null;
    private JPanel resultPanel      = null;
    /**
     * Visible only while a client's file table is shown.
     */
    private JButton btBack          = null;
    private String client           = null;
    /**
     * CreateDetails checks table first and client second; if both are null, it asks GuiCenter for
     * the command result.
     */
    private JTable table            = null;

   
    /**
     * GetTimeZonePanel
     * @param guiCenter
     * @param fileIO
     * @param command 
     */
    public GetTimeZonePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
        this.guiCenter  = guiCenter;
        this.fileIO     = fileIO;
        this.command    = command;
        frame = guiCenter.getFrame();
        this.setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);        
    }
    
    /**
     * GetTimeZonePanel
     * @param guiCenter
     * @param fileIO
     * @param command
     * @param client 
     */
    public GetTimeZonePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
        this.guiCenter  = guiCenter;
        this.fileIO     = fileIO;
        this.command    = command;
        // Setting client before CreateBody makes the first view a table read from this client's
        // time-zone file.
        this.client     = client;
        frame = guiCenter.getFrame();
        this.setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);        
    }
    
    /**
     * GetTimeZonePanel
     * @param guiCenter
     * @param fileIO
     * @param command
     * @param table 
     */
    public GetTimeZonePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
        this.guiCenter  = guiCenter;
        this.fileIO     = fileIO;
        this.command    = command;
        // A supplied table is wrapped in a scroll pane as it is, ahead of the client and command
        // branches.
        this.table      = table;
        frame = guiCenter.getFrame();
        this.setLayout(new BorderLayout());
        add(CreateBody(), BorderLayout.CENTER);     
        
    }
    
    /**
     * Create body
     * @return 
     */
    private JComponent CreateBody() {
        String menuTitle    = LabelUtil.menuGetTimeZone;
        String menuDetail   = LabelUtil.lb_select_taff  + menuTitle;

        // title inner panel
        JPanel introPanel   = new JPanel(new BorderLayout());        
        introPanel.add(new PanelTitleInner("get-timezone.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        // Built before CreateDetails on purpose: the client branch there calls btBack.setVisible,
        // which needs the button to exist already.
        introPanel.add(CreateButtonBack(), BorderLayout.EAST);

        // panel detail
        JPanel panelDetail  = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);        
        panelDetail.add(CreateDetails(), BorderLayout.CENTER);
        panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
        
        // background panel
        Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png", null, null, null, guiCenter);
        panelBody.add(panelDetail, BorderLayout.CENTER);
                
        return panelBody;
    }
    
    /**
     * Create details
     * @return 
     */
    private JComponent CreateDetails() {
        detailPanel   = new JPanel(new BorderLayout());
        detailPanel.setBackground(Color.WHITE);
        
        // Example: a panel built with only a command goes to the last branch, so the back button
        // stays hidden.
        if(table != null) {
            detailPanel = (JPanel)CreateTablePanel(table);
        } else if(client != null) {
            detailPanel = (JPanel)CreateTablePanel((JTable)CreateTableData(client));
            // A back button is offered only for the client file view.
            btBack.setVisible(true);
        } else {
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
        }
        
        // A container built once whose inner detailPanel SendCommand replaces, leaving the border
        // and layout untouched.
        resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new ShadowBorder());
        resultPanel.setBackground(Color.WHITE);
        resultPanel.add(detailPanel, BorderLayout.CENTER);
        
        return resultPanel;
    }

    /**
     * Create button
     * @return 
     */
    private JComponent CreateButton() {
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetTimeZone, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuGetTimeZone);
        // CommandAction is a field initialiser and runs before the constructor body, so it is set
        // before this line.
        btCommand.addActionListener(CommandAction);
        
        Component arrComp[] = {btCommand};
        guiCenter.RegisterMouseListener(arrComp);
                

        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.add(btCommand);        
        SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

        JPanel panelButton  = new JPanel(new BorderLayout());
        panelButton.add(buttonPanel, BorderLayout.EAST);

        return panelButton;    
    }
    
    /**
     * Create button back
     * @return 
     */
    private JComponent CreateButtonBack() {
        Border empBorder        = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        
        Accessory accessor = new Accessory();
        btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true, URLUtil.createImageIcon(getClass(), "go-back.png", true),  URLUtil.createImageIcon(getClass(), "go-back.png", true), "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
        btBack.setName("Back to Get Time Zone File Report");
        // Starts hidden; the client branch of CreateDetails shows it and SendCommand hides it.
        btBack.setVisible(false);

        Component arrComp[] = {btBack};
        guiCenter.RegisterMouseListener(arrComp);
        
        return btBack;    
    }

    
    /**
     * Create Table Panel for result data
     * @param table
     * @return 
     */
    private JComponent CreateTablePanel(JTable table) {
        // Scrollbars appear only as needed. When auto-resize is off for narrow frames, this lets
        // wide tables scroll sideways.
        JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

        JPanel panelBody = new JPanel(new BorderLayout());
        panelBody.setBackground(Color.WHITE);
        panelBody.add(scrollTable, BorderLayout.CENTER);
        
        return panelBody;
    }     
    
    /**
     * Create Table Data
     * @param client
     * @return 
     */
    private JComponent CreateTableData(String client) {
        // Column names and the description set both come from the XML definition at the path
        // fileIO reports.
        TimeZoneDescDB timeZoneDB = new TimeZoneDescDB(fileIO.getPathXML());
        String[] columnNames = timeZoneDB.getColumnNames();
        Object[][] data =null;
        // Whether this is null decides which read length is used and whether descriptions are
        // merged in.
        Object[][] data2 = timeZoneDB.getDataSet();
        int len = 0;

        // read data from file
        if(client != null) {
            if(data2 != null) {
                // 160 is the read length when descriptions exist; 8 is used otherwise.
                len = 160;
                data = fileIO.readTimeZoneFile(client, len);
                if(data != null) {
                    // Holds one key per row. Every row needs at least 18 entries, with non-null
                    // values at index 0 and at 3 to 17, because toString and equals are called on
                    // them.
                    String[] chk = new String[data.length];
                    String tmp;
                    // A row's key is compared with this string. If they are equal, column 1 keeps
                    // the value read from the file.
                    String format = "0000000000";

                    for(int j = 0; j < data.length; ++j) {
                        // Fifteen cell values, from index 3 to 17, are joined with no separator.
                        // For example, cells "1","0",...,"0" give a key starting "10".
                        chk[j] = data[j][3].toString() + data[j][4].toString() + data[j][5].toString() +
                                    data[j][6].toString() + data[j][7].toString() + data[j][8].toString() + data[j][9].toString() +
                                    data[j][10].toString() + data[j][11].toString() + data[j][12].toString() + data[j][13].toString() +
                                    data[j][14].toString() + data[j][15].toString() + data[j][16].toString() + data[j][17].toString();


                        // Every description entry is scanned without stopping at the first match.
                        // If two entries share the row's column 0 value, the later entry's
                        // description is the one left in column 1.
                        for(int i = 0; i < data2.length; ++i) {
                            tmp = "";

                            // Matching uses equals, so both the type and the value must agree. For
                            // example, a row with column 0 "3" and an entry {"3","Desc"} gets
                            // "Desc" in column 1 when its key differs from format.
                            if(data[j][0].equals(data2[i][0])) {
                                if(!chk[j].equals(format)) {                                    
                                    tmp = data2[i][1].toString();
                                    data[j][1] = tmp;                                                                  
                                }
                            }
                        }
                    }
                }
            } else {                
                // With no description set, rows are read with length 8 and shown without changes.
                len = 8;
                data = fileIO.readTimeZoneFile(client, len);
            }
        }

        // data is null only if client is null, and CreateDetails never passes a null client here.
        CellIndependentTableModel cTableModel   = new CellIndependentTableModel(data, columnNames);                
        CellIndependentTable table              = new CellIndependentTable(cTableModel);

        // init table
        table.initColumnSizes("TimeZone_Get", columnNames.length);
        
        // To rearrange width of columns automatically
        table.setAutoResizeMode(frame.getWidth() <= 1200 ? JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_ALL_COLUMNS);         

        // Column reordering and row selection are turned off, so the table is a read-only report.
        table.getTableHeader().setReorderingAllowed(false);
        // Stops the columns sized by initColumnSizes from being recreated if the model reports a
        // change in structure.
        table.setAutoCreateColumnsFromModel(false);        
        table.setRowSelectionAllowed(false);
        
        return table;
    }
    
   /**
    * Send command to TAFF
    */
    private void SendCommand() {
        // Without a selected TAFF nothing is sent, and a warning dialog is shown instead.
        if(guiCenter.CheckSelectTAFF()) {                                            
            // The old content is removed before the new one is added; invalidate and then validate
            // lay out the replacement immediately.
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);            
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            resultPanel.invalidate();
            resultPanel.validate();
            // The area now shows a live result rather than a client file, so the back button is
            // hidden.
            btBack.setVisible(false);
        } else {
            guiCenter.ShowDialogWarningSelectTAFF();                
        }
    }
    
    /**
     * Action
     */
    ActionListener CommandAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            // When not connected, sending waits for AutoConnection, which runs only if the user
            // confirms the dialog.
            if (guiCenter.checkConnectionTAFF() == true) {
                SendCommand();
            } else {
                dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                dlgConfirm.setVisible(true);
            }
        }
    };
    
    /**
     * AutoConnection
     */
    ActionListener AutoConnection = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
            // The dialog closes before the connection attempt, so it goes away even if that
            // attempt fails. In that case SendCommand is skipped.
            dlgConfirm.setVisible(false);
            dlgConfirm.dispose();
            if (guiCenter.GenerateAutoConnect()) {
                SendCommand();                    
            }            
        }
    };
    
    
    /**
     * Back Action
     */
    class BackAction extends AbstractAction {
        protected BackAction() {
            super("BackAction");
        }
        
        @Override
        public void actionPerformed(ActionEvent evt) {
            // GuiCenter replaces this view with the table for the same command, then clears the
            // mouse-listener text.
            guiCenter.GenerateTableCommand(command);   
            guiCenter.ClearTextMouseListener();
        }
    }
}
