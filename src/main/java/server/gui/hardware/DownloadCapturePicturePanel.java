/*
 * Builds a Swing panel that either prepares a capture-picture download request or browses pictures
 * already stored for a client. The constructor used decides the mode. A supplied table is shown as
 * is; a client name lists that client's capture folder with a preview; otherwise a date, time,
 * event and ID-card form is built. From the form, the command button checks the connection,
 * offering an auto-connect, and checks the TAFF selection. It then builds a comma-separated
 * request and swaps the content of resultPanel for the panel returned by guiCenter. The header
 * buttons must exist before CreateDetails runs, because it makes them visible.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import server.data.EventActionDB;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.SelectIDCardTable;
import server.gui.dialogbox.DialogViewCapturePicture;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.DialogCalendarPanel;
import server.gui.utility.DialogTimePanel;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyComboboxCustom;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DownloadCapturePicturePanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to guiCenter when sending the request and when regenerating the table on
	 * going back.
	 */
	private String command = null;
	private JFrame frame = null;
	/**
	 * When non-null and table is null, it selects the picture-browsing mode and names the client
	 * folder under the data path.
	 */
	private String client = null;
	/**
	 * Shared by the connection prompt and the copy prompt; each handler closes whichever dialog
	 * was stored last.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Current content shown inside resultPanel; mode switches remove it from resultPanel and put a
	 * new panel in its place.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
	private JButton btReNew = null;
	private JButton btBackIndex = null;
	private ButtonCenter btCommand = null;
	
	private JTextFieldBorder txtStDate = null;
	private JTextFieldBorder txtStTime = null;
	private JTextFieldBorder txtExpTime = null;
	
	private DialogViewCapturePicture dlgSetViewPic = null;
	private DefaultTableModel modelReport = null;
	private CellIndependentTable tableView = null;
	
	/**
	 * When non-null, it selects the mode that only displays this caller-supplied table.
	 */
	private JTable table = null;
	
	private JLabel labelPic = null;
	private ImageIcon imageIcon = null;
	private ButtonCenter btView = null;
	
	/**
	 * File name of the last clicked row, read by ViewCaptureAction so the full-size dialog opens
	 * the same picture.
	 */
	private String selectCapture = null;
	

	/**
	 * Replaced on every CreateIDTable call, so GenerateDataRequest and OpenFileAction always read
	 * the most recently built ID table.
	 */
	private SelectIDCardTable idTablePanel = null;
	private MyComboboxCustom EventActionCombo = null;
	
	
	/**
	 * Form mode: table and client stay null, so CreateDetails builds the date-time panel and the
	 * command button is shown.
	 */
	public DownloadCapturePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Browsing mode for the given client: a back button replaces the renew button and the command
	 * button stays hidden.
	 */
	public DownloadCapturePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.client = client;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}
	
	/**
	 * Display mode for a ready table: the renew button is shown so the user can switch to the
	 * form.
	 */
	public DownloadCapturePicturePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}	

	/**
	 * The header button is created before CreateDetails is called; CreateDetails calls setVisible
	 * on btReNew or btBackIndex and needs that field to be set.
	 */
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuDownloadCapturePic;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());

		introPanel.add(new PanelTitleInner("download-data.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// Only one of the two header buttons is created per panel; the other field stays null for
		// the panel's lifetime.
		if (client!=null) {
			introPanel.add(CreateButtonBackIndex(), BorderLayout.EAST);
		} else {
			introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		}
		
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// Table mode is tested before client mode, so a table takes precedence; each header button
		// was created hidden and is revealed only for its own mode.
		if (table!=null) {
			detailPanel = (JPanel) CreateTablePanel(table);
			btReNew.setVisible(true);
		} else if (client!=null) {
			detailPanel = (JPanel) CreateViewCapture();
			btBackIndex.setVisible(true);
		} else {
			detailPanel = (JPanel) CreateDateTimePanel();
		}
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {
		btCommand = new ButtonCenter(LabelUtil.menuDownloadCapturePic, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDownloadCapturePic);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		guiCenter.RegisterMouseListener(compArray);
		
		// The command button is meaningful only in form mode; NewMenuAction shows it again when
		// the user switches to the form.
		if (table==null && client==null) {
			btCommand.setVisible(true);
		} else {
			btCommand.setVisible(false);
		}
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 210);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}
	
	/**
	 * Created hidden; CreateDetails shows it in table mode, SendCommand shows it after a result
	 * arrives, and NewMenuAction hides it again.
	 */
	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor = new Accessory();
		btReNew = accessor.createButton(LabelUtil.bt_renew, 
	            "", new NewMenuAction(), null,  true, 
	    URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), 
		URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", 
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Set Date/Time Renew");
		btReNew.setVisible(false);
		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);
		return btReNew;
	}
	
	private JComponent CreateButtonBackIndex() {
		Border empBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Accessory accessor = new Accessory();
		btBackIndex = accessor.createButton(LabelUtil.bt_back, 
	            "", new BackIndexAction(), null,  true, 
	    URLUtil.createImageIcon(getClass(), "go-back.png", true), 
		URLUtil.createImageIcon(getClass(), "go-back.png", true), "", 
				FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btBackIndex.setName("Back to Get Capture Picture");
		btBackIndex.setVisible(false);
		Component[] compArray = { btBackIndex };
		guiCenter.RegisterMouseListener(compArray);
		return btBackIndex;
	}
	
	/**
	 * Switches any mode to the form mode. Clearing client and table makes later logic treat the
	 * panel as a form. Invalidate and validate then lay out the newly added detail panel.
	 */
	class NewMenuAction extends AbstractAction {
	    protected NewMenuAction(){
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			client = null;
			table = null;
			
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreateDateTimePanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
			btCommand.setVisible(true);
		}
	}
	
	/**
	 * Returns to the caller's list by asking guiCenter to regenerate the table for the same
	 * command string.
	 */
	class BackIndexAction extends AbstractAction {
	    protected BackIndexAction(){
			super("BackIndexAction");
		}

		public void actionPerformed(ActionEvent e) {
			guiCenter.GenerateTableCommand(command);
			guiCenter.ClearTextMouseListener();
		}
	}
	
	class HelpAction extends AbstractAction {
	    protected HelpAction() {
	    	super("Help Control");
	    }

		public void actionPerformed(ActionEvent e) {
			
		}
	}
	
	class OpenDefaultAction extends AbstractAction {
	    protected OpenDefaultAction() {
	    	super("OpenDefault Control");
	    }

		public void actionPerformed(ActionEvent e) {
			detailPanel.removeAll();
			detailPanel = (JPanel) CreateIDTable("");
			detailPanel.invalidate();
			detailPanel.validate();
		}
	}
	
	/**
	 * Loads ID-card data from a chosen file into the ID table inside detailPanel; the chooser
	 * opens in the folder of its previous selection.
	 */
	public class OpenFileAction extends AbstractAction {
		JFrame frame;
	    JFileChooser chooser;
	    String currentFile = null;

	    OpenFileAction(JFrame frame, JFileChooser chooser) {
	        super("Open...");
	        this.chooser = chooser;
	        this.frame = frame;
	    }

	    public void actionPerformed(ActionEvent evt) {
	        // Show dialog; this method does not return until dialog is closed
	    	chooser.setCurrentDirectory(chooser.getSelectedFile());
	        int returnVal = chooser.showOpenDialog(frame);

	        //Get the selected file
	    	if (chooser != null) {
	    		// Only an approved choice rebuilds the table; a cancel or error leaves the current
	    		// ID table untouched.
	    		if (returnVal == JFileChooser.APPROVE_OPTION) {
	    			detailPanel.removeAll();
	    			detailPanel.add(CreateIDTable(chooser.getSelectedFile().getAbsolutePath()), BorderLayout.CENTER);
	    			detailPanel.invalidate();
	    			detailPanel.validate();
	    			
	    			// idTablePanel is the table just built from the chosen file, so the message
	    			// refers to that import; a non-empty message is shown as a warning.
	    			String msgError = idTablePanel.getMsg_Result_ImportData(chooser.getSelectedFile().getName());
	    			if (!StringUtil.isEmpty(msgError)) {
	    				Dialogbox.createDialogWarning(frame,LabelUtil.dlg_err_open_file, msgError);
	    			}
	    		}
	    	}
	    	
	    }
	}
	
	/**
	 * Wraps the caller's table in a scroll pane with only a bottom table border.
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
	
	/**
	 * Builds the form from three sections: date-time, event action and ID card.
	 * GenerateCurrentDateTime is called last because it writes into text fields that are created
	 * here.
	 */
	private JComponent CreateDateTimePanel() {
		txtStDate = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtStDate.setBackground(Color.WHITE);
		// The date and time fields are read-only, so they change only through the calendar and
		// time dialogs; getStartTimeSelect and getEndTimeSelect rely on the time fields holding
		// text of the form HH:MM.
		txtStDate.setEditable(false);

		DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, txtStDate,
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);

		calendarSt.setBackground(Color.WHITE);

		JPanel startDatePanel = new JPanel(new SpringLayout());
		startDatePanel.setBackground(Color.WHITE);
		startDatePanel.add(new MyLabelUI("Date:   ", FontUtil.fontNormal14));
		startDatePanel.add(txtStDate);
		startDatePanel.add(calendarSt);
		SpringUtilities.makeCompactGridSouthDifXcolLast(startDatePanel, 1, 3, 14, 0, 0, 00, 10, 20, 20, 95);
		
		
		txtStTime = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtStTime.setBackground(Color.WHITE);
		txtStTime.setEditable(false);
		DialogTimePanel timeSt = new DialogTimePanel(frame, 15, txtStTime,
				URLUtil.createImageIcon(getClass(), "clock-edit.png", true), "00:00", "Set start time");
		timeSt.setBackground(Color.WHITE);
		
		JPanel startTimePanel = new JPanel(new SpringLayout());
		startTimePanel.setBackground(Color.WHITE);
		startTimePanel.add(new MyLabelUI("Start Time:   ", FontUtil.fontNormal14));
		startTimePanel.add(txtStTime);
		startTimePanel.add(timeSt);
		SpringUtilities.makeCompactGridSouthDifXcolLast(startTimePanel, 1, 3, 20, 0, 0, 00, 10, 20, 20, 95);
		
		txtExpTime = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtExpTime.setBackground(Color.WHITE);
		txtExpTime.setEditable(false);
		DialogTimePanel timeEx = new DialogTimePanel(frame, 15, txtExpTime,
				URLUtil.createImageIcon(getClass(), "clock-edit.png", true), "23:59", "Set end time");
		timeEx.setBackground(Color.WHITE);
		
		JPanel endTimePanel = new JPanel(new SpringLayout());
		endTimePanel.setBackground(Color.WHITE);
		endTimePanel.add(new MyLabelUI("End Time:   ", FontUtil.fontNormal14));
		endTimePanel.add(txtExpTime);
		endTimePanel.add(timeEx);
		SpringUtilities.makeCompactGridSouthDifXcolLast(endTimePanel, 1, 3, 20, 0, 0, 00, 10, 20, 20, 95);
	
		JLabel labelDate = new JLabel("Date-Time");
		labelDate.setForeground(Color.BLUE);
		JPanel datePanel = new JPanel(new SpringLayout());
		datePanel.setBackground(Color.WHITE);
		datePanel.setBorder(new ComponentTitledBorder(labelDate, datePanel, 
				FontUtil.fontBOLD14, datePanel.getBackground(), 5));
		datePanel.add(startDatePanel);
		datePanel.add(startTimePanel);
		datePanel.add(endTimePanel);
		SpringUtilities.makeGridColRow(datePanel, 1, 3, 0, 20, 0, 0, 0, 0, 25, 220);
 
		// Event entries come from the XML data path; the first entry is preselected, so an event
		// value is normally present in the request.
		EventActionDB eventDB = new EventActionDB(fileIO.getPathXML());
		EventActionCombo = new MyComboboxCustom(eventDB.getDataID(),
        		URLUtil.createImageIcon(getClass(), "arrow-black.gif", true), FontUtil.fontNormal14);
		EventActionCombo.setSelectedIndex(0);
		
		JLabel labelEvent= new JLabel("Event Action");
		labelEvent.setForeground(Color.BLUE);
		JPanel eventPanel = new JPanel(new SpringLayout());
		eventPanel.setBackground(Color.WHITE);
		eventPanel.setBorder(new ComponentTitledBorder(labelEvent, eventPanel, 
				FontUtil.fontBOLD14, eventPanel.getBackground(), 5));
		eventPanel.add(new MyLabelUI("Event:", FontUtil.fontNormal14));
		eventPanel.add(EventActionCombo);
		SpringUtilities.makeGridColRow(eventPanel, 1, 2, 10, 20, 10, 3, 0, 10, 20, 375);
		
		JPanel innerIDCardPanel = new JPanel(new BorderLayout());
		// An empty file name builds the ID table without importing a file.
		innerIDCardPanel.add(CreateIDTable(""), BorderLayout.CENTER);
		
		JLabel labelID = new JLabel("ID Card");
		labelID.setForeground(Color.BLUE);
		JPanel idPanel = new JPanel(new SpringLayout());
		idPanel.setBackground(Color.WHITE);
		idPanel.setBorder(new ComponentTitledBorder(labelID, idPanel, 
				FontUtil.fontBOLD14, idPanel.getBackground(), 5));
		idPanel.add(innerIDCardPanel);
		SpringUtilities.makeCompactGrid(idPanel, 1, 1, 0, 15, 0, 0);
        
        JPanel panelBody = new JPanel(new SpringLayout());
        panelBody.setBackground(Color.WHITE);
        panelBody.add(datePanel);
        panelBody.add(eventPanel);
        panelBody.add(idPanel);
        SpringUtilities.makeCompactGrid(panelBody, 3, 1, 10, 10, 10, 2);
		
        GenerateCurrentDateTime();
        
		return panelBody;
	}
	
	/**
	 * Each call builds a new ID-card table without a selection step and stores it in idTablePanel
	 * before returning it.
	 */
	private JComponent CreateIDTable(String fileName)
	{	
		idTablePanel = new SelectIDCardTable(fileIO, false, fileName);
		return idTablePanel;
	}
	
	/**
	 * Lists the client's capture folder in a two-column table and shows a scaled preview of the
	 * clicked file beside it. The row count comes from list(), which includes subdirectories,
	 * while rows are filled only for regular files in listFiles order. With two files, a.jpg and
	 * b.jpg, the rows are {"1","a.jpg"} and {"2","b.jpg"}.
	 */
	private JComponent CreateViewCapture() {
		
		int countData = new File(StringUtil.changeFormatPath(fileIO.getPathDATA() + client + "\\CAPTURE_PICTURES\\FileCapture")).list().length;
		
		String[] columnNames = { "No.", "List Capture Picture" };
		final String[][] columnDetail = new String[countData][columnNames.length];
		
		int i = 0;
		File[] listOfFiles = (new File(StringUtil.changeFormatPath(
				fileIO.getPathDATA() + client + "\\CAPTURE_PICTURES\\FileCapture"))).listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {
				columnDetail[i][0] = Integer.toString(i + 1);
				columnDetail[i][1] = file.getName();
				i++;
			}
		}
		
		modelReport = new DefaultTableModel();
		modelReport.setDataVector(columnDetail, columnNames);

		//Create table multi row and two column. 
		tableView = new CellIndependentTable(modelReport) {
			public void tableChanged(TableModelEvent e) {
				super.tableChanged(e);
				repaint();
			}
		};

		tableView.initColumnSizes("Capture", columnNames.length);
		tableView.setRowSelectionAllowed(false);
		tableView.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Stores the clicked row's file name for the full-size dialog, then loads its
				// scaled preview.
				selectCapture = columnDetail[tableView.getSelectedRow()][1].toString();
				ViewCapture(columnDetail[tableView.getSelectedRow()][1].toString());
			}
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
		});

		// Centers only the numbering column; the file-name column keeps the default alignment.
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment(JLabel.CENTER); 
		tableView.getColumnModel().getColumn(0).setCellRenderer( centerRenderer );
		
		//Add the scroll pane to this panel.
		JScrollPane scrollTable = new JScrollPane(tableView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(1, 0, 1, 0)));
		
		this.add(scrollTable, BorderLayout.CENTER);

		JLabel labelText = new JLabel("Sample Capture Picture");
		labelText.setFont(FontUtil.fontBOLD14);
		labelPic = new JLabel();
		imageIcon = new ImageIcon();

		// Hidden until a row is clicked, so selectCapture is set before the full-size dialog can
		// be opened.
		btView = new ButtonCenter("  View Full Size  ", FontUtil.fontNormal14);
		btView.setActionCommand("View");
		btView.addActionListener(ViewCaptureAction);
		btView.setVisible(false);
		
		// A horizontal gap of 240 inside the 260-wide side panel
		// pushes each component onto its own line, so they stack vertically. FlowLayout ignores
		// the BorderLayout constraints passed to add.
		JPanel fileCapture = new JPanel(new FlowLayout(FlowLayout.CENTER, 240, 0));
		fileCapture.setBackground(Color.WHITE);
		fileCapture.add(labelText, BorderLayout.NORTH);
		fileCapture.add(new JLabel(" "));
		fileCapture.add(labelPic, BorderLayout.CENTER);
		fileCapture.add(new JLabel(" "));
		fileCapture.add(btView, BorderLayout.SOUTH);
		
		JPanel groupViewPanel = new JPanel(new BorderLayout());
		// Width 260 fixes the side panel's width in the EAST slot; BorderLayout stretches its
		// height, so a preferred height of 0 has no effect.
		groupViewPanel.setPreferredSize(new Dimension(260, 0));
		groupViewPanel.setBackground(Color.WHITE);
		groupViewPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// This titled border replaces the empty border set on the line before.
		groupViewPanel.setBorder(new ComponentTitledBorder(
				new JLabel(""), groupViewPanel, FontUtil.fontNormal14, groupViewPanel.getBackground()));
		groupViewPanel.add(new JLabel(" "), BorderLayout.NORTH);
		groupViewPanel.add(fileCapture, BorderLayout.CENTER);

		JPanel descBody = new JPanel(new BorderLayout());
	    descBody.setBackground(Color.WHITE);
	    // Adding scrollTable here moves it out of this panel, where it was added earlier, because
	    // a Swing component has only one parent.
	    descBody.add(scrollTable, BorderLayout.CENTER);
	    descBody.add(groupViewPanel, BorderLayout.EAST);
	    
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.setBorder(new EmptyBorder(0, 0, 0, 0));
		panelBody.add(descBody, BorderLayout.CENTER);
		return panelBody;
	}
	
	/**
	 * Opens the full-size view at a fixed position of 250,70 and a size of 675 by 560 for the
	 * current client and the last clicked file.
	 */
	ActionListener ViewCaptureAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int x = 250;
			int y = 70;
			int width = 675;
			int higth = 560;

			dlgSetViewPic = new DialogViewCapturePicture(frame, x, y, width, higth, null, client, selectCapture);
			dlgSetViewPic.setVisible(true);
		}
	};
	
    /**
     * Sends only when a TAFF is selected. An empty request, produced when the times are rejected,
     * leaves the form in place. On success the form is replaced by guiCenter's result panel, and
     * renew is shown so a new request can be started.
     */
    private void SendCommand() {
    	if (guiCenter.CheckSelectTAFF()) {
			String dataRequest = GenerateDataRequest();
			if (dataRequest!="") {
				resultPanel.remove(detailPanel);
				detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, dataRequest.getBytes());
				resultPanel.add(detailPanel, BorderLayout.CENTER);
				resultPanel.invalidate();
				resultPanel.validate();
				btReNew.setVisible(true);
			}
		} else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
    }
	
	/**
	 * Builds "date,start,end[,id][,event]". Times are HHMM strings compared as integers; with
	 * 08:30 and 17:00 the values are 830 and 1700, which pass. Equal times are accepted, while an
	 * end before the start shows a warning and returns the empty result.
	 */
	private String GenerateDataRequest()
	{
		String result = "";
		String startTime = getStartTimeSelect();
		String endTime = getEndTimeSelect();
		
		if(Integer.parseInt(endTime) < Integer.parseInt(startTime)){
			Dialogbox.createDialogWarning(frame, LabelUtil.dlg_warning_set_date_time + " " + LabelUtil.menuDownloadCapturePic,
					"Can't Set Time : \nBecause start time over end time wrong.\nPlease set time again.");
		}else{
			result = StringUtil.subStrDateToDBase(txtStDate.getText()) 
				+ "," + startTime + "," + endTime; 	
			
			// The ID part is appended only when the ID table reports a selection.
			String id = idTablePanel.getDataID();
			if (!id.equals(""))
				result = result + "," + id;
			
			String event = StringUtil.getValueFromComponent(EventActionCombo).trim();
			if (!event.equals("")) 
			{
				// Without an ID, an extra empty field keeps the event code in the fifth position,
				// as in "date,0830,1700,,01".
				if (id.equals(""))
					result = result + ",";
				// Only the first two characters of the selected event text are sent, so every
				// entry is expected to start with a two-character code.
				result = result + "," + event.substring(0, 2);
			}
	
		}
		
		return result;
	}
	
	/**
	 * Defaults to today's date and the whole day, 00:00 to 23:59.
	 */
	private void GenerateCurrentDateTime()
	{
		txtStDate.setText(DatetimeUtil.formatDate.format(new Date()));
		txtStTime.setText("00:00");
		txtExpTime.setText("23:59");
	}

	/**
	 * Drops the colon from HH:MM; "08:30" becomes "0830". The text needs at least five characters.
	 */
	private String getStartTimeSelect() {
		return txtStTime.getText().substring(0, 2) 
				+ txtStTime.getText().substring(3, 5);
	}

	private String getEndTimeSelect() {
		return txtExpTime.getText().substring(0, 2) 
				+ txtExpTime.getText().substring(3, 5);
	}
	
	/**
	 * Loads the picture from the client's capture folder and scales it to 240 by 180 to fit the
	 * 260-wide side panel.
	 */
	private void ViewCapture(String fileName) {
		btView.setVisible(true);

		// The same ImageIcon object is reused, so clearing the icon first makes the later setIcon
		// register as a change.
		labelPic.setIcon(null);
		String path_pic = StringUtil.changeFormatPath(
				fileIO.getPathDATA() + client + "\\CAPTURE_PICTURES\\FileCapture\\" + fileName);
		imageIcon.setImage(new ImageIcon(path_pic).getImage().getScaledInstance(240, 180, 0));

		labelPic.setIcon(imageIcon);
	}
		
	/**
	 * When the connection is down, the user is asked to connect; AutoConnection handles the
	 * confirmation and retries the send.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()){
				SendCommand();
			}else{
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
						LabelUtil.msg_confirm_program_connect,
						AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * Closes the prompt before connecting; the request is sent only if the automatic connection
	 * succeeds, otherwise nothing further happens here.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if (guiCenter.GenerateAutoConnect()) {
				SendCommand();
			}
		}
	};
	
	/**
	 * Reacts only to the "Copy" action command, asking for confirmation before ConfirmCopyAction
	 * runs.
	 */
	ActionListener AddDataConfigAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("Copy")) {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm Copy Employee Picture",
						"Are you sure to copy picture ?",
						ConfirmCopyAction, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};
	
	/**
	 * Hides the prompt and closes the full-size view; dlgSetViewPic must already have been created
	 * by ViewCaptureAction.
	 */
	ActionListener ConfirmCopyAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			
			dlgSetViewPic.setVisible(false);
			dlgSetViewPic.dispose();
		}
	};
}
