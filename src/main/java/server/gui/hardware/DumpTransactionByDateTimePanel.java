/*
 * Builds a Swing panel where the user picks a start and end date/time and runs a transaction dump
 * command for that range through GuiCenter. The constructor builds the whole body once: a title
 * row with a hidden renew button, a bordered resultPanel that holds the date/time form, and a
 * command button. On click, CommandAction checks the connection and offers auto-connect through a
 * confirm dialog. SendCommand then checks CheckSelectTAFF, builds a "start,end" request and swaps
 * the form in resultPanel for the result panel GuiCenter returns. The renew button puts a fresh
 * form back and hides itself again.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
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
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DumpTransactionByDateTimePanel extends JPanel{

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	/**
	 * Confirm dialog shown when there is no connection; it is kept in a field so AutoConnection
	 * can hide and dispose it once the user confirms.
	 */
	private JDialog dlgConfirm = null;
	/**
	 * The current centre child of resultPanel: the date/time form at first and after renew, or the
	 * command result after SendCommand. Removing it relies on this reference matching the child
	 * that was added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Hidden until a result is on screen, so it only appears when there is a form to restore.
	 */
	private JButton btReNew = null;
	/**
	 * The four date/time fields are read by GenerateDataRequest and reassigned each time
	 * CreateDateTimePanel runs, so they point at the form most recently built.
	 */
	private JTextFieldBorder txtStDate = null;
	private JTextFieldBorder txtStTime = null;
	private JTextFieldBorder txtExpDate = null;
	private JTextFieldBorder txtExpTime = null;
		
	/**
	 * frame must be set before CreateBody runs, because the calendar and time pickers built inside
	 * it are given frame.
	 */
	public DumpTransactionByDateTimePanel(GuiCenter guiCenter,FileIOManager fileIO,String command){
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);
	}
	
	/**
	 * Assembles the title row, the result area and the command button inside a PanelBasicClose.
	 * CreateButtonReNew runs here, so btReNew exists before SendCommand or NewMenuAction can touch
	 * it.
	 */
	private JComponent CreateBody(){		 
		String menuTitle = LabelUtil.menuDumpTransByDateTime;
		String menuDetail = LabelUtil.lb_select_taff +menuTitle;
		JPanel introPanel = new JPanel(new BorderLayout());
	    introPanel.add(new PanelTitleInner("download-transaction.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
	    introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
	    
		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);		 
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(),BorderLayout.PAGE_END);
		 
		Border emptyBorder = new EmptyBorder(0,0,0,0);
		JPanel panelBody = new PanelBasicClose(menuTitle,Color.WHITE,FontUtil.fontBOLD14,emptyBorder,null ,10,"close-box-red.png",null,null,null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		
		 return panelBody;
	}
	
	/**
	 * Creates resultPanel as the fixed container and puts the date/time form in it as the first
	 * detailPanel; later swaps replace only its centre child.
	 */
	private JComponent CreateDetails(){
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = (JPanel) CreateDateTimePanel();
		
		resultPanel = new JPanel(new BorderLayout());
	    resultPanel.setBorder(new ShadowBorder());	    
	    resultPanel.setBackground(Color.WHITE);
	    resultPanel.add(detailPanel,BorderLayout.CENTER);
			    
		return resultPanel;
	}
		
	/**
	 * Builds the single command button that fires CommandAction, right-aligned in its own row and
	 * registered with GuiCenter's mouse listener.
	 */
	private JComponent CreateButton(){
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDumpTransByDateTime,FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDumpTransByDateTime);
		
		btCommand.addActionListener(CommandAction);
		
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 240);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		
		return panelButton;
	}
	
	/**
	 * Builds the renew button with normal and rollover icons, wired to NewMenuAction and hidden at
	 * first.
	 */
	private JComponent CreateButtonReNew(){
		 //Add Button Renew
		 Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		 Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		 
		 Accessory accessor = new Accessory();
		 btReNew = accessor.createButton(LabelUtil.bt_renew,"",new NewMenuAction(),null,true,URLUtil.createImageIcon(this.getClass(),"app-windows-new.png",true)
				 														,URLUtil.createImageIcon(this.getClass(),"app-windows-new-rollver.png",true),"",FontUtil.fontNormal14
				 														,Color.WHITE,Color.BLACK,empBorder,empOutlineBorder,-3,false);
		 btReNew.setName("Set Date/Time Renew");
		 btReNew.setVisible(false);
		
		 Component[] compArray = {btReNew};
		 guiCenter.RegisterMouseListener(compArray);
				 
		 return btReNew;		
	}
	
	/**
	 * Builds a start block and an end block. Each has a date row and a time row, with a read-only
	 * text field beside a picker panel that is given that field. The two blocks are stacked in two
	 * rows. The method ends with GenerateCurrentTime, so every new form starts on today's full-day
	 * range, and rebuilding it drops any earlier picks.
	 */
	private JComponent CreateDateTimePanel(){
		//Start Date
		txtStDate = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtStDate.setBackground(Color.WHITE);
		txtStDate.setEditable(false);		
		
		DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, txtStDate, URLUtil.createImageIcon(this.getClass(),"date-edit.png",true)
				, DatetimeUtil.formatDate, Locale.US);
		calendarSt.setBackground(Color.WHITE);
		
		JPanel startDatePanel = new JPanel(new SpringLayout());
		startDatePanel.setBackground(Color.WHITE);
		startDatePanel.add(new MyLabelUI("Date:    ",FontUtil.fontNormal14));
		startDatePanel.add(txtStDate);
		startDatePanel.add(calendarSt);		
		SpringUtilities.makeCompactGridSouthDifXcolLast(startDatePanel, 1,3, 20, 20, 0, 10, 30, 20, 20,100);
		//Start Time
		txtStTime = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtStTime.setBackground(Color.WHITE);
		txtStTime.setEditable(false);
		
		// The start picker is given "00:00", the same start time that GenerateCurrentTime writes
		// into the field.
		DialogTimePanel timeSt = new DialogTimePanel(frame,15,txtStTime,URLUtil.createImageIcon(this.getClass(),"clock-edit.png",true),"00:00","Set start time");
		timeSt.setBackground(Color.WHITE);
		
		JPanel startTimePanel = new JPanel(new SpringLayout());
		startTimePanel.setBackground(Color.WHITE);
		startTimePanel.add(new MyLabelUI("Time:    ",FontUtil.fontNormal14));
		startTimePanel.add(txtStTime);
		startTimePanel.add(timeSt);		
		SpringUtilities.makeCompactGridSouthDifXcolLast(startTimePanel, 1,3, 20, 20, 0, 10, 30, 20, 20,100);
		
		JPanel innerStartPanel = new JPanel(new BorderLayout());
		innerStartPanel.add(startDatePanel,BorderLayout.LINE_START);
		innerStartPanel.add(startTimePanel,BorderLayout.CENTER);
		
		JLabel labelStart = new JLabel("Start Date Time");
		labelStart.setForeground(Color.BLUE);
		
		JPanel startDateTimePanel = new JPanel(new SpringLayout());
		startDateTimePanel.setBackground(Color.WHITE);
		startDateTimePanel.setBorder(new ComponentTitledBorder(labelStart, startDateTimePanel, FontUtil.fontBOLD14, startDateTimePanel.getBackground(),5));
		startDateTimePanel.add(innerStartPanel);
		SpringUtilities.makeGridColRow(startDateTimePanel, 1,1, 10, 15, 0, 0, 0, 0, 70, 0);
		
		//End Date
		txtExpDate = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExpDate.setBackground(Color.WHITE);
		txtExpDate.setEditable(false);
		
		DialogCalendarPanel calendarEx = new DialogCalendarPanel(frame, 15,txtExpDate, URLUtil.createImageIcon(this.getClass(),"date-edit.png",true)
				, DatetimeUtil.formatDate, Locale.US);
		calendarEx.setBackground(Color.WHITE);
		
		JPanel endDatePanel = new JPanel(new SpringLayout());
		endDatePanel.setBackground(Color.WHITE);
		endDatePanel.add(new MyLabelUI("Date:    ",FontUtil.fontNormal14));
		endDatePanel.add(txtExpDate);
		endDatePanel.add(calendarEx);		
		SpringUtilities.makeCompactGridSouthDifXcolLast(endDatePanel, 1,3, 20, 20, 0, 10, 30, 20, 20,100);
		//End Time
		txtExpTime = new JTextFieldBorder(ColorUtil.colorBorderTxt,FontUtil.fontNormal14);
		txtExpTime.setBackground(Color.WHITE);
		txtExpTime.setEditable(false);
		
		// The end picker is given "23:59", matching the default end time written by
		// GenerateCurrentTime.
		DialogTimePanel timeEx = new DialogTimePanel(frame,15,txtExpTime,URLUtil.createImageIcon(this.getClass(),"clock-edit.png",true),"23:59","Set end time");
		timeEx.setBackground(Color.WHITE);
		
		JPanel endTimePanel = new JPanel(new SpringLayout());
		endTimePanel.setBackground(Color.WHITE);
		endTimePanel.add(new MyLabelUI("Time:    ",FontUtil.fontNormal14));
		endTimePanel.add(txtExpTime);
		endTimePanel.add(timeEx);		
		SpringUtilities.makeCompactGridSouthDifXcolLast(endTimePanel, 1,3, 20, 20, 0, 10, 30, 20, 20,100);
		
		JPanel innerEndPanel = new JPanel(new BorderLayout());
		innerEndPanel.add(endDatePanel,BorderLayout.LINE_START);
		innerEndPanel.add(endTimePanel,BorderLayout.CENTER);
		
		JLabel labelEnd = new JLabel("End Date Time");
		labelEnd.setForeground(Color.BLUE);
		
		JPanel endDateTimePanel = new JPanel(new SpringLayout());
		endDateTimePanel.setBackground(Color.WHITE);		
		endDateTimePanel.setBorder(new ComponentTitledBorder(labelEnd, endDateTimePanel, FontUtil.fontBOLD14, endDateTimePanel.getBackground(),5));		
		endDateTimePanel.add(innerEndPanel);
		SpringUtilities.makeGridColRow(endDateTimePanel, 1,1, 10, 15, 0, 0, 0, 0, 70, 0);
		
		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(startDateTimePanel);
		panelBody.add(endDateTimePanel);
		SpringUtilities.makeCompactGrid(panelBody, 2,1, 10, 0, 10, 2);
		
		GenerateCurrentTime();
		
		return panelBody;
	}
	
	/**
	 * When CheckSelectTAFF fails, this only shows a warning. When GenerateDataRequest rejects the
	 * range, it returns its initial "" and the form stays so the user can correct it. Otherwise
	 * the request text is sent as bytes in the platform default charset, and the returned panel
	 * replaces the form.
	 */
	private void SendCommand(){
		 if(guiCenter.CheckSelectTAFF()){			 			 
			 String dataRequest = GenerateDataRequest();
			 if(dataRequest != ""){			 
				 resultPanel.remove(detailPanel);			 
				 detailPanel = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command,dataRequest.getBytes());
				 resultPanel.add(detailPanel,BorderLayout.CENTER);
				 // invalidate followed by validate lays out the container again after the child
				 // swap, so the new panel becomes visible.
				 resultPanel.invalidate();
				 resultPanel.validate();
				 btReNew.setVisible(true);
			 }		
		 }else{
			 guiCenter.ShowDialogWarningSelectTAFF();
		 }
	 }
	
	/**
	 * Sends right away when already connected; otherwise asks whether to connect, and the rest
	 * happens in AutoConnection.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(guiCenter.checkConnectionTAFF()){
				
				SendCommand();				
				
			}else{
				// AutoConnection is passed as the confirm action; the dialog is stored before it
				// is shown so that listener can close it.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect
						, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}		
		}
	};
	
	/**
	 * Closes the confirm dialog first, then sends only if GenerateAutoConnect reports success; on
	 * failure nothing more happens here.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()){
				
				SendCommand();
				
			}
		}
	};
	
	/**
	 * Restores the input form after a result: it drops the result panel, rebuilds the date/time
	 * form (which resets the fields to today's full day) and hides itself again.
	 */
	class NewMenuAction extends AbstractAction{
			protected NewMenuAction(){
				super("NewMenu Control");
			}
			public void actionPerformed(ActionEvent e) {
					//remove result display																						
					resultPanel.remove(detailPanel);				
					
					detailPanel = (JPanel) CreateDateTimePanel();									
					
					resultPanel.add(detailPanel,BorderLayout.CENTER);
					resultPanel.invalidate();
					resultPanel.validate();
					
					btReNew.setVisible(false);				
			}
	}
	
	/**
	 * Expects both time fields in HH:MM form. Characters 0-1 and 3-4 are joined without the colon,
	 * so "08:30" adds "0830" after the converted date; text shorter than five characters would
	 * make substring throw.
	 */
	private String GenerateDataRequest(){
		String result = "";
		String startDate = StringUtil.subStrDateToDBase(txtStDate.getText()) + txtStTime.getText().substring(0, 2) + txtStTime.getText().substring(3, 5);
		String endDate = StringUtil.subStrDateToDBase(txtExpDate.getText()) + txtExpTime.getText().substring(0, 2) + txtExpTime.getText().substring(3, 5);
				
		// compareDateTime gets the displayed date and time joined by a space; a true result counts
		// as start later than end, so a warning is shown and result stays empty.
		if(DatetimeUtil.compareDateTime(txtStDate.getText()+" "+txtStTime.getText()
				, txtExpDate.getText()+" "+txtExpTime.getText(), false)){
			
			Dialogbox.createDialogWarning(frame,LabelUtil.dlg_warning_set_date_time + " " + LabelUtil.menuDumpTransByDateTime, 
					"Can't Set Date/Time : \n" +
					"Because start datetime over end datetime wrong.\n"+
					"Please set date again.");
			
		}else{
			// The request is the two stamps separated by a single comma.
			result = startDate+","+endDate;
		}
		
		return result;
	}
	
	/**
	 * Both dates get today in DatetimeUtil.formatDate form, and the times run 00:00 to 23:59, so
	 * the default range covers the whole current day in the HH:MM layout that GenerateDataRequest
	 * slices.
	 */
	private void GenerateCurrentTime(){
		txtStDate.setText(DatetimeUtil.formatDate.format(new Date()));
		txtExpDate.setText(DatetimeUtil.formatDate.format(new Date()));
		txtStTime.setText("00:00");
		txtExpTime.setText("23:59");
	}
	
}
