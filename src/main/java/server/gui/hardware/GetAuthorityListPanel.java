/*
 * Builds a closable Swing panel for the authority-list command. The constructor chooses what its
 * centre area shows: a table the caller passes in, a table parsed from a client's
 * AUTHORITY_LIST.txt file, or the result panel that GuiCenter builds for the command. The command
 * button first checks the device connection. If the connection is down, it offers an auto-connect
 * dialog; once connected, it swaps a fresh GuiCenter result into the shared resultPanel. The back
 * button is shown only for the client file view and hands the command back to GuiCenter to rebuild
 * its table view.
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

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.gui.CellIndependentTableModel;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class GetAuthorityListPanel extends JPanel {

    private GuiCenter guiCenter = null;
    private FileIOManager fileIO = null;
    private String command = null;
    private JFrame frame = null;
    /**
     * Set by CommandAction when the connection check fails, then read by AutoConnection, which
     * hides and disposes it.
     */
    private JDialog dlgConfirm = null;
    /**
     * The component currently inside resultPanel. SendCommand removes exactly this reference
     * before adding the replacement, so it must always be the panel that was actually added.
     */
    private JPanel detailPanel = null;
    /**
     * Outer shadow-bordered container that stays in place while its centre child is swapped.
     */
    private JPanel resultPanel = null;
    /**
     * Created hidden. Only the client branch of CreateDetails makes it visible, and SendCommand
     * hides it again.
     */
    private JButton btBack = null;
    private String client = null;
    private JTable table = null;

    /**
     * Shows GuiCenter's result panel for cmd, because client and table both stay null.
     */
    public GetAuthorityListPanel(GuiCenter gui, FileIOManager fileIO, String cmd) {
        this.guiCenter = gui;
        this.fileIO = fileIO;
        this.command = cmd;
        this.frame = gui.getFrame();
        this.setLayout(new BorderLayout());
        this.add(CreateBody(), BorderLayout.CENTER);
    }

    /**
     * Shows the table parsed from this client's authority file, with the back button visible.
     */
    public GetAuthorityListPanel(GuiCenter gui, FileIOManager fileIO, String cmd, String client) {
        this.guiCenter = gui;
        this.fileIO = fileIO;
        this.command = cmd;
        this.client = client;
        this.frame = gui.getFrame();
        this.setLayout(new BorderLayout());
        this.add(CreateBody(), BorderLayout.CENTER);
    }

    /**
     * Shows the given table as it is; this view takes precedence over the file and command views.
     */
    public GetAuthorityListPanel(GuiCenter gui, FileIOManager fileIO, String cmd, JTable table) {
        this.guiCenter = gui;
        this.fileIO = fileIO;
        this.command = cmd;
        this.table = table;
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

        String menuTitle = LabelUtil.menuGetAuthorityList;
        String menuDetail = LabelUtil.lb_select_taff + menuTitle;
        JPanel introPanel = new JPanel(new BorderLayout());
        introPanel.add(new PanelTitleInner("user-get.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
        introPanel.add(CreateButtonBack(), BorderLayout.EAST);
        JPanel panelDetail = new JPanel(new BorderLayout());
        panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
        panelDetail.add(introPanel, BorderLayout.PAGE_START);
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
        // A supplied table wins over a client name, and the command result is used only when both
        // are null.
        if (table != null) {
            detailPanel = (JPanel) CreateTablePanel(table);
        } else if (client != null) {
            detailPanel = (JPanel) CreateTablePanel((JTable) CreateTableData(client));
            btBack.setVisible(true);
        } else {
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
        }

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
        ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuGetAuthorityList, FontUtil.fontNormal14);
        btCommand.setName(LabelUtil.menuGetAuthorityList);
        // CommandAction is a field initializer, so it is already set when the constructor reaches
        // CreateBody and this line.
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
     * Create Panel Button Form
     *
     * @return JPanel
     *
     */
    private JComponent CreateButtonBack() {

        Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

        Accessory accessor = new Accessory();
        btBack = accessor.createButton(LabelUtil.bt_back, "", new BackAction(), null, true,
                URLUtil.createImageIcon(getClass(), "go-back.png", true),
                URLUtil.createImageIcon(getClass(), "go-back.png", true),
                "",
                FontUtil.fontNormal14, Color.WHITE, Color.BLACK,
                empBorder, empOutlineBorder,
                -3, false);

        btBack.setName("Back to Get Employee List File Report");
        btBack.setVisible(false);
        Component[] compArray = {btBack};
        guiCenter.RegisterMouseListener(compArray);
        return btBack;

    }

    /**
     * Scrollbars appear only as needed, so the horizontal one shows up when CreateTableData turns
     * column auto-resize off.
     */
    private JComponent CreateTablePanel(JTable table) {
        JScrollPane scrollTable = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
        JPanel panelBody = new JPanel(new BorderLayout());
        panelBody.setBackground(Color.WHITE);
        panelBody.add(scrollTable, BorderLayout.CENTER);
        return panelBody;
    }

    /*
     * Create Table Authority List
     *
     * Input : -
     * Output : JTable
     *
     */
    private JComponent CreateTableData(String client) {
        // Gives one array entry per carriage-return-separated segment of the file at data path +
        // client + "\" + AUTHORITY_LIST.txt. The entry count fixes the number of table rows.
        String[] dataList = FileUtility.readLineFileToString(fileIO.getPathDATA() + client + "\\" + "AUTHORITY_LIST.txt").split("\r");
        int countList = dataList.length;

        Object[] columnNames = new Object[]{"No.", "Employee ID", "Start Date", "Expire Date", "Timezone ID",
            "Last Update Finger", "Last Update ID"};

        // Rows whose entry fails the length check below stay all null and show as blank rows.
        Object[][] data = new Object[countList][columnNames.length];
        if (client != null && dataList != null) {
            for (int i = 0; i < dataList.length; i++) {
                String tmp = dataList[i];
                // Fixed-width record: 62 characters per entry
                if (tmp.length() >= 62) {
                    // Column slices are ID 0-16 (16 chars), start date 16-24 (8), expire date
                    // 24-32 (8), timezone 32-34 (2), and two date-times at 34-48 and 48-62 (14
                    // each), which sum to 62. Characters past 62 are ignored. The row number is
                    // i+1, so a skipped short entry still uses up its number.
                    data[i][0] = i+1;
                    data[i][1] = tmp.substring(0, 16);
                    data[i][2] = DatetimeUtil.dateBaseToDateFormat(tmp.substring(16, 24));
                    data[i][3] = DatetimeUtil.dateBaseToDateFormat(tmp.substring(24, 32));
                    data[i][4] = tmp.substring(32, 34);
                    data[i][5] = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(34, 48), true);
                    data[i][6] = DatetimeUtil.dateTimeBaseToDateTimeFormat(tmp.substring(48, 62), true);

                }

            }
        }

        CellIndependentTableModel cTableModel = new CellIndependentTableModel(data, columnNames);

        CellIndependentTable table = new CellIndependentTable(cTableModel);
        table.initColumnSizes("AuthorityList_Get", columnNames.length);

        int miniWidth = LabelUtil.appWidth;
        int currentWidth = guiCenter.getFrame().getWidth();

        // At or below appWidth, columns keep their own widths and the scroll pane scrolls
        // horizontally; on a wider frame, all columns stretch to fill it. The width is read only
        // once, here, so later frame resizing does not change the mode.
        if (currentWidth <= miniWidth) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        } else {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }

        table.getTableHeader().setReorderingAllowed(false);
        // Keeps the configured columns and their sizes if the model's structure changes later.
        table.setAutoCreateColumnsFromModel(false);
        table.setRowSelectionAllowed(false);

        return table;

    }

    /**
     * Send Command Require From Panel
     *
     *
     */
    private void SendCommand() {

        // With no TAFF selected, the result area is left unchanged and a warning is shown instead.
        if (guiCenter.CheckSelectTAFF()) {
            resultPanel.remove(detailPanel);
            detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command);
            resultPanel.add(detailPanel, BorderLayout.CENTER);
            // Calling invalidate and then validate lays resultPanel out again, so the swapped-in
            // child is displayed.
            resultPanel.invalidate();
            resultPanel.validate();
            // The view now holds the command result rather than the client file table, so the back
            // button no longer applies.
            btBack.setVisible(false);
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
                // The dialog's confirm button runs AutoConnection. The dialog is kept in
                // dlgConfirm so that listener can close it.
                dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
                dlgConfirm.setVisible(true);
            }
        }
    };
    ActionListener AutoConnection = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is closed before connecting. If GenerateAutoConnect returns false,
            // nothing more happens and the view stays unchanged.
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

        @Override
        public void actionPerformed(ActionEvent e) {
            // GuiCenter rebuilds its table view for this command, and ClearTextMouseListener is
            // called afterwards.
            guiCenter.GenerateTableCommand(command);
            guiCenter.ClearTextMouseListener();
        }
    }
}
