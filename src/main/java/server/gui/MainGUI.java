/*
 * Builds the application's main Swing window on the frame that GuiCenter supplies: a menu bar, a
 * toolbar of three toggle buttons, and a body that holds GuiCenter's own panel and status bar.
 * Almost every menu item is an inner AbstractAction whose actionPerformed clears the toolbar
 * selection and passes a fixed key string to a GuiCenter method, so GuiCenter decides what each
 * command does. Which items exist depends on two flags: the isMaximize argument, which also serves
 * as the show-full-menu flag, and GuiCenter's advanced-menu mode; toggling that mode rebuilds the
 * whole bar. The constructor must build the toolbar before the body, and it registers the frame
 * and itself with GuiCenter before the runtime check runs. The by-date transaction dialog writes
 * its chosen range into the shared FileIOManager.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import server.file.CheckRunTimeObj;
import server.file.FileIOManager;
import server.gui.dialogbox.DialogAbout;
import server.gui.dialogbox.DialogChangePassword;
import server.gui.dialogbox.DialogFormatFileID;
import server.gui.dialogbox.DialogGetTransactionMTT;
import server.gui.utility.Dialogbox;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

/**
 * Owns no window of its own: the frame, the body panel and the status bar all come from GuiCenter,
 * and this class only fills them and wires the actions to GuiCenter calls.
 */
public class MainGUI {
	
	/**
	 * Coordinator that every action delegates to; it must be non-null when passed in, because the
	 * constructor calls it right away.
	 */
	private GuiCenter guiCenter = null;
	/**
	 * Taken from guiCenter once, in the constructor; the SecuGen branches and the
	 * GetTransactionMTT listener read and write through this reference.
	 */
	private FileIOManager fileIO = null;	
	/**
	 * Frame obtained from guiCenter, filled here, then handed back through setFrame; the dialogs
	 * opened by the actions use it as their owner.
	 */
	private JFrame frame = null;
	/**
	 * Factory for menus, menu items and toolbar buttons; every createMenu, createMenuItem and
	 * createButtonToolBar call in this class goes through it.
	 */
	private Accessory accessor = null;
	private Font fontMenubar = null;
	/**
	 * Links the three toolbar toggles so that selecting one deselects the others; ClearGroupButton
	 * empties it whenever a panel outside the three views is opened.
	 */
	private ButtonGroup group = null;	
	/**
	 * Toolbar toggle for the data-transfer view; DataTransferMenuAction and IsFirst select it.
	 */
	private JToggleButton btDataOnline = null; 
	/**
	 * Toolbar toggle for the data-process view; both manual master-time actions select it as well
	 * as DataProcessMenuAction.
	 */
	private JToggleButton btDataProcess = null;
	/**
	 * Toolbar toggle for the connection view; TAFFConnectionMenuAction and ViewListMenuAction
	 * select it.
	 */
	private JToggleButton btDataConnect = null; 
	/**
	 * Kept as a field because SaveValueAction and NoAction run later and must hide and dispose
	 * this exact dialog instance.
	 */
	private JDialog dlgConfirmConfigSet = null;
	/**
	 * Assigned by ManualGetTransMTTByDateMenuAction just before the dialog is shown; the
	 * GetTransactionMTT listener reads its dates, so it relies on that assignment having happened
	 * first.
	 */
	private DialogGetTransactionMTT dlgGetTransMTT = null;	
	
	/**
	 * Stored so that AdvanceMenuAction can rebuild the menu bar with the same show-menu choice the
	 * window was created with.
	 */
	private boolean isMaximize = false;

	/**
	 * Order matters: the fields are set before any builder runs, CreateToolBar runs before
	 * CreateBody because CreateBody reads the three toggle buttons it creates, and the frame is
	 * packed only after every part has been added.
	 */
	public MainGUI(GuiCenter guiCenter,boolean isMaximize){
		
		this.guiCenter = guiCenter;
		// Cached here for the action classes; CreateMenuBar does not use this field and reads the
		// API URL through guiCenter.getFileIO() instead.
		this.fileIO = this.guiCenter.getFileIO();	
		
		this.isMaximize = isMaximize;
		accessor = new Accessory();			
		fontMenubar = FontUtil.fontNormal14;
		
		frame = this.guiCenter.getFrame();
		// isMaximize also acts as isShowMenu, so a window started minimized gets the reduced menu
		// set (see CreateMenuBar).
		frame.setJMenuBar(CreateMenuBar(isMaximize));	
		// The toolbar goes to PAGE_START and the body to CENTER, so the body takes all the space
		// left below the toolbar.
		frame.getContentPane().add(CreateToolBar(), BorderLayout.PAGE_START);
		frame.getContentPane().add(CreateBody(), BorderLayout.CENTER);
		
		// Tracker's callbacks are all empty, so moving, resizing, showing or hiding the frame has
		// no effect here.
		frame.addComponentListener(new Tracker());
		// Closing the window calls guiCenter.ExitProgram, the same call that the Exit menu item
		// makes.
		frame.addWindowListener(new WindowAdapter(){
		    @Override
		    public void windowClosing(WindowEvent we){
		    	guiCenter.ExitProgram();		    	
		    }
		    
		    // These overrides have empty bodies, so closed, deactivated and opened events do
		    // nothing here.
		    @Override
		    public void windowClosed(WindowEvent we){}
		    
		    @Override
		    public void windowDeactivated(WindowEvent we){};
		    
		    @Override
		    public void windowOpened(WindowEvent we){};
		    
		});
		
		// pack sizes the frame from the preferred sizes of its parts, chiefly the 790x480 body set
		// in CreateBody, so it must come after all the add calls; setLocationRelativeTo(null) then
		// centers that packed size on the screen.
		frame.pack();
		frame.setLocationRelativeTo(null);		
		frame.setVisible(true);
		// The frame is made visible first and only then iconified, so a window started without
		// isMaximize still exists on screen, but in minimized state.
		if (!isMaximize){
			frame.setState(JFrame.ICONIFIED);
		}
		// The frame and this instance are registered with guiCenter before the runtime check
		// below, so guiCenter already holds both when the check runs.
		this.guiCenter.setFrame(frame);
		this.guiCenter.setMainGui(this);
		
		// The check receives the same FileIOManager that the actions use, and it runs last, after
		// the window has been built and shown.
		CheckRunTimeObj checkRuntime = new CheckRunTimeObj();
		checkRuntime.CheckRuntime(fileIO);    
	}	 
	
	/**
	 * Builds a new bar on each call. isShowMenu gates the full item set, and
	 * guiCenter.isAdvancedMenu(), read at build time, adds extra items, so a mode change only
	 * takes effect on a rebuild. Example: with isShowMenu false and advanced mode off, the bar has
	 * File with only Exit, Tools with Get Info plus the ID-table and ID-template count items,
	 * Utility with the five view items, and Help; Setup is not built at all.
	 */
	private JMenuBar CreateMenuBar(boolean isShowMenu){
	    
		// The bar gets the menu-bar background colour; each item below gets colorBgMenu and the
		// 14-point font set in the constructor.
		JMenuBar menuBar = accessor.createMenuBar(ColorUtil.colorBgMenuBar);	        
	    // Build the File menu.     
	    JMenu menuFile = accessor.createMenu(menuBar, LabelUtil.menuFile, "F", fontMenubar);   
	       
	    // Open File exists only with the full menus; when it is missing, its separator is skipped
	    // too, so Exit is not preceded by a stray divider.
	    if (isShowMenu){
	    	accessor.createMenuItem(menuFile, LabelUtil.menuOpenFile, null, "", new OpenFileMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    			URLUtil.createImageIcon(getClass(), "card-file.png",true));
		    menuFile.addSeparator();	 
	    }
	    
	    // Exit is added in every mode, so the program can always be closed from the menu.
	    accessor.createMenuItem(menuFile, LabelUtil.menuExit, null, "", new ExitMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "door-out.png",true));	     
	   
	    // Build the Tools menu.     
	    JMenu menuTools = accessor.createMenu(menuBar, LabelUtil.menuTools, "T", fontMenubar);
	    // The Set and Get submenus exist only with the full menus; within them, advanced mode adds
	    // the extra entries.
	    if (isShowMenu){
	    
		    // The Set submenu is nested in Tools; its items pass their keys to
		    // CallSelectTAFFPanel.
		    JMenu menuSet = accessor.createMenu(menuTools,LabelUtil.menuSetGeneral,"S",fontMenubar);
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetDateTime,null,"", new SetDateTimeMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetReaderID,null,"", new SetReaderIDMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);      
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetEvent,null,"", new SetEventActionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    // Advanced mode inserts a separated time-zone item between the event item and the
		    // holiday group.
		    if (guiCenter.isAdvancedMenu()){			    	
		    	menuSet.addSeparator();
		    	accessor.createMenuItem(menuSet, LabelUtil.menuSetTimeZoneTA,null,"", new SetTimeZoneTAMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    }		   
		    // This separator is added in both modes, so the holiday, work-code, time-zone and
		    // unlock items always form their own group.
		    menuSet.addSeparator();
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetHoliday,null,"", new SetHolidayMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetWorkCode,null,"", new SetWorkCodeMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetTimeZone,null,"", new SetTimeZoneMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuSet, LabelUtil.menuSetTimeUnLock,null,"", new SetTimeUnLockMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    // Lock, on/out and device-action items are advanced only; the last one sits behind its
		    // own separator.
		    if (guiCenter.isAdvancedMenu()){			    	
		    	accessor.createMenuItem(menuSet, LabelUtil.menuSetTimeLock,null,"", new SetTimeLockMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);			    
			    accessor.createMenuItem(menuSet, LabelUtil.menuSetTimeOnOut4,null,"", new SetTimeOnOut4MenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	
			    menuSet.addSeparator();
			    accessor.createMenuItem(menuSet, LabelUtil.menuSetAction,null,"", new SetActionDeviceMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    }        
		
		    // The Get submenu mirrors Set, with a different key for each item.
		    JMenu menuGet = accessor.createMenu(menuTools,LabelUtil.menuGetGeneral,"G",fontMenubar);
		    // The date/time and reader-ID readers appear only in advanced mode; the event reader
		    // is always present in this submenu.
		    if (guiCenter.isAdvancedMenu()){
			    accessor.createMenuItem(menuGet, LabelUtil.menuGetDateTime,null,"", new GetDateTimeMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		        accessor.createMenuItem(menuGet, LabelUtil.menuGetReaderID,null,"", new GetReaderIDMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    }        
		    accessor.createMenuItem(menuGet, LabelUtil.menuGetEvent,null,"", new GetEventMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    
		    menuGet.addSeparator();	
		    accessor.createMenuItem(menuGet, LabelUtil.menuGetHoliday,null,"", new GetHolidayMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuGet, LabelUtil.menuGetWorkCode,null,"", new GetWorkCodeMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuGet, LabelUtil.menuGetTimeZone,null,"", new GetTimeZoneMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    accessor.createMenuItem(menuGet, LabelUtil.menuGetTimeUnLock,null,"", new GetTimeUnLockMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    // The lock and on/out readers follow the same advanced-only rule as their Set
		    // counterparts.
		    if (guiCenter.isAdvancedMenu()){
			    accessor.createMenuItem(menuGet, LabelUtil.menuGetTimeLock,null,"", new GetTimeLockMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);			    
		    	accessor.createMenuItem(menuGet, LabelUtil.menuGetTimeOnOut4,null,"", new GetTimeOnOut4MenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	
		    }        
		    
	    }
	    
	    // Get Info is outside the isShowMenu block, so it appears in the reduced menu too.
	    menuTools.addSeparator();
	    accessor.createMenuItem(menuTools, LabelUtil.menuGetInfo,null,"", new GetInfoMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    // Network and CRU-type items depend only on the advanced flag, so in advanced mode they
	    // also appear in the reduced menu.
	    if (guiCenter.isAdvancedMenu()){	    
		    accessor.createMenuItem(menuTools, LabelUtil.menuGetNetwork,null,"", new GetNetworkMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	
		    accessor.createMenuItem(menuTools, LabelUtil.menuGetTypeCRU,null,"", new GetTypeCRUMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    }        
	    
	    menuTools.addSeparator();
	    // The ID-table submenu always exists with its count item; get, upload, download and delete
	    // need the full menus.
	    JMenu menuIDTable = accessor.createMenu(menuTools,LabelUtil.menuIDTable,null,fontMenubar);
	    	accessor.createMenuItem(menuIDTable,LabelUtil.menuGetNumIDTable,null,"", new GetNumIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	if (isShowMenu){
	    	accessor.createMenuItem(menuIDTable,LabelUtil.menuGetIDTable,null,"", new GetIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	accessor.createMenuItem(menuIDTable,LabelUtil.menuUploadIDTable,null,"", new UploadIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	accessor.createMenuItem(menuIDTable,LabelUtil.menuDownloadIDTable,null,"", new DownloadIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	menuIDTable.addSeparator();
	    	accessor.createMenuItem(menuIDTable,LabelUtil.menuDeleteIDTable,null,"", new DeleteIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	// Clear, employee-picture, user-admin and list items need both the full menus and
	    	// advanced mode.
	    	if (guiCenter.isAdvancedMenu()){	    	
	    		accessor.createMenuItem(menuIDTable,LabelUtil.menuClearIDTable,null,"", new ClearIDTableMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	    		
	    		
		    	menuIDTable.addSeparator();
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuUploadEmpPic,null,"", new UploadEmpPicMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);		    	
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuDownloadEmpPic,null,"", new DownloadEmpPicMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	
		    	menuIDTable.addSeparator();
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuDeleteEmpPic,null,"", new DeleteEmpPicMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	
		    	menuIDTable.addSeparator();
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuSetIDUserAdmin,null,"", new SetIDUserAdminMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuGetIDUserAdmin,null,"", new GetIDUserAdminMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	
		    	menuIDTable.addSeparator();
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuGetEmployeeList,null,"", new GetEmployeeListMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);		    	
		    	accessor.createMenuItem(menuIDTable,LabelUtil.menuGetAuthorityList,null,"", new GetAuthorityListMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	}        
	    	}	    	

	    // The ID-template submenu follows the same pattern: the count item always, the rest gated.
	    JMenu menuIDTemplate = accessor.createMenu(menuTools,LabelUtil.menuIDTemplate,null,fontMenubar);
	    	accessor.createMenuItem(menuIDTemplate,LabelUtil.menuGetNumIDTemplate,null,"", new GetNumIDTemplateMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	  
	    	if (isShowMenu){	    	
	    		accessor.createMenuItem(menuIDTemplate,LabelUtil.menuGetIDTemplate,null,"", new GetIDTemplateMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);      
	    		// Inside this advanced branch, the Clear template item goes into the template
	    		// submenu, and two further submenus are built here.
	    		if (guiCenter.isAdvancedMenu()){	    	
		    		menuIDTemplate.addSeparator();
		    		accessor.createMenuItem(menuIDTemplate,LabelUtil.menuClearIDTemplate,null,"", new ClearIDTemplateMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		
		    		// Although it is built inside the template branch, this submenu (and the media
		    		// one after it) is added to menuTools, so it sits beside ID Template and
		    		// exists only when both flags are on.
		    		JMenu menuCardManage = accessor.createMenu(menuTools,LabelUtil.menuCardMange,null,fontMenubar);
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardReadType,null,"", new ReadCardTypeMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardReadHead,null,"", new ReadCardHeaderMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardReadTrans,null,"", new ReadCardTransactionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardReadSerial,null,"", new ReadCardSerialMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		menuCardManage.addSeparator();
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardClear,null,"", new ClearCardMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		menuCardManage.addSeparator();
		    		accessor.createMenuItem(menuCardManage,LabelUtil.menuCardWriteMaster,null,"", new WriteCardMasterMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);		        			    
		    		
		    		// The media submenu groups the set actions above a separator and the delete
		    		// actions below it.
		    		JMenu menuMedia = accessor.createMenu(menuTools,LabelUtil.menuPictureAndMedia,null,fontMenubar);
		    		accessor.createMenuItem(menuMedia,LabelUtil.menuSetPicture,null,"", new SetPictureMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    		accessor.createMenuItem(menuMedia,LabelUtil.menuSetVideo,null,"", new SetVideoMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
				    accessor.createMenuItem(menuMedia,LabelUtil.menuSetPicSlide,null,"", new SetPictureSlideMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
				    accessor.createMenuItem(menuMedia,LabelUtil.menuSetSound,null,"", new SetSoundMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
				    
				    menuMedia.addSeparator();
				    accessor.createMenuItem(menuMedia,LabelUtil.menuDelPicture,null,"", new DelPictureMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
				    accessor.createMenuItem(menuMedia,LabelUtil.menuDelVideo,null,"", new DelVideoMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
				    accessor.createMenuItem(menuMedia,LabelUtil.menuDelPicSlide,null,"", new DelPictureSlideMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    
	    		}
	    	
		    	// The transaction submenu exists with the full menus; its Download item is there
		    	// in both modes.
		    	JMenu menuTrans = accessor.createMenu(menuTools,LabelUtil.menuTrans,null,fontMenubar);
		    	accessor.createMenuItem(menuTrans,LabelUtil.menuDownloadTrans,null,"", new DownloadTransactionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	// Dump, dump-by-date, capture-picture items and the log-file item on menuTools
		    	// itself are advanced only.
		    	if (guiCenter.isAdvancedMenu()){	    	
			    	menuTrans.addSeparator();
			    	accessor.createMenuItem(menuTrans,LabelUtil.menuDumpTrans,null,"", new DumpTransactionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    	accessor.createMenuItem(menuTrans,LabelUtil.menuDumpTransByDateTime,null,"", new DumpTransByDateTimeactionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    	
			    	menuTrans.addSeparator();
			    	accessor.createMenuItem(menuTrans,LabelUtil.menuDownloadCapturePic,null,"", new DownloadCapturePictureMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    	
			    	menuTrans.addSeparator();
			    	accessor.createMenuItem(menuTrans,LabelUtil.menuDeleteCapturePic,null,"", new DeleteCapturePictureMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    	
			    	// The log-file item is attached directly to Tools, not to the transaction
			    	// submenu, even though it is created in this branch.
			    	menuTools.addSeparator();
			    	accessor.createMenuItem(menuTools,LabelUtil.menuDownloadLogFile,null,"", new DownloadLogFileMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    	}
			    	      
			    // The two TAFF configuration items are present whenever the full menus are, and
			    // share one icon.
			    menuTools.addSeparator();
			    accessor.createMenuItem(menuTools,LabelUtil.menuTaffConfig,null,"",
			    		new TAFFConfigMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,URLUtil.createImageIcon(getClass(), "app-system.png",true));
			    accessor.createMenuItem(menuTools,LabelUtil.menuTaffConfig2,null,"",
			    		new TAFFConfig2MenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,URLUtil.createImageIcon(getClass(), "app-system.png",true));	    
	    	
	    	
			    // The firmware update item is advanced only and gets its own separator and chip
			    // icon.
			    if (guiCenter.isAdvancedMenu()){	    			    			    	
			    	menuTools.addSeparator();
			    	accessor.createMenuItem(menuTools,LabelUtil.menuUpdateFirmware,null,"",
		    	    		new UpdateFirmwareMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,URLUtil.createImageIcon(getClass(), "fw-chip.png",true));
			    } 
			    
	    	menuTools.addSeparator();
	    	// The master-time submenu carries an icon through the createMenu overload that takes
	    	// one.
	    	JMenu menuMasterTime = accessor.createMenu(menuTools,LabelUtil.menuMasterTime,null,fontMenubar,
	    			URLUtil.createImageIcon(getClass(), "masterTime.png",true));
	    	accessor.createMenuItem(menuMasterTime,LabelUtil.menuManualGetTransMTT,null,"", new ManualGetTransMTTMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
	    	accessor.createMenuItem(menuMasterTime,LabelUtil.menuManualGetTransMTTByDate,null,"", new ManualGetTransMTTByDateMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);

	    	// The submenu is enabled only when the configured API URL is a non-empty string; both
	    	// items stay in it either way, but a disabled JMenu cannot be opened.
	    	if (guiCenter.getFileIO().getApiURL().equals("")) {
	    		menuMasterTime.setEnabled(false);
	    	}else {
	    		menuMasterTime.setEnabled(true);
	    	}
	    	
	    	menuTools.addSeparator();
			// Face submenu: its three items call CallSelectFacePanel with "F2", "F4" and "F6"
			// instead of the TAFF panel selector.
			JMenu menuFace = accessor.createMenu(menuTools, LabelUtil.menuFace, null, fontMenubar);
				// Info
				accessor.createMenuItem(menuFace, LabelUtil.menuFace_GetInfor, null, "",
						new Face_GetInfoMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar);
				// Read Employee
				accessor.createMenuItem(menuFace, LabelUtil.menuFace_ReadEmployee, null, "",
						new Face_ReadEmployeeMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar);
				// Write Employee
				accessor.createMenuItem(menuFace, LabelUtil.menuFace_WriteEmployee, null, "",
						new Face_SetEmployeeMenuAction(), true, ColorUtil.colorBgMenu, fontMenubar);
	    }
	    
	    // Build the Utility menu.     
	    JMenu menuUtility = accessor.createMenu(menuBar, LabelUtil.menuUtility, "U", fontMenubar);
	    // Conversion, find and manage submenus need the full menus; the view items after this
	    // block are always present.
	    if (isShowMenu){	    
		    JMenu menuConvert = accessor.createMenu(menuUtility,LabelUtil.menuConvertData,null,fontMenubar);
		    // Dump and TAFF conversions appear only in advanced mode; the USB conversion below is
		    // present whenever the full menus are.
		    if (guiCenter.isAdvancedMenu()){		    	
			    accessor.createMenuItem(menuConvert, LabelUtil.menuConvertDump,null,"", new ConvertDUMMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			    accessor.createMenuItem(menuConvert, LabelUtil.menuConvertTAFF,null,"", new ConvertTAFMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);	
			    menuConvert.addSeparator();
		    }
		    accessor.createMenuItem(menuConvert, LabelUtil.menuConvertUSB,null,"", new ConvertUSBMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
		    		URLUtil.createImageIcon(getClass(), "usb.png",true));		
		    
		    // Find and manage submenus are advanced only; the three find items share the search
		    // icon.
		    if (guiCenter.isAdvancedMenu()){		    	
			    JMenu menuFindData = accessor.createMenu(menuUtility,LabelUtil.menuFindData,null,fontMenubar);
			    accessor.createMenuItem(menuFindData, LabelUtil.menuFindDump,null,"", new FindDataDumpMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
			    		URLUtil.createImageIcon(getClass(), "search.png",true));
			    accessor.createMenuItem(menuFindData, LabelUtil.menuFindTAFF,null,"", new FindDataTAFMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
			    		URLUtil.createImageIcon(getClass(), "search.png",true));  
			    
			    menuFindData.addSeparator();
			    accessor.createMenuItem(menuFindData, LabelUtil.menuFindUSB,null,"", new FindDataUSBMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
			    		URLUtil.createImageIcon(getClass(), "search.png",true));  
			    
			    JMenu menuGenData = accessor.createMenu(menuUtility,LabelUtil.menuManageData,null,fontMenubar);
			    accessor.createMenuItem(menuGenData, LabelUtil.menuManageExportIDs,null,"", new GenDataIDsMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar); 
			    accessor.createMenuItem(menuGenData, LabelUtil.menuManageImportIDs,null,"", new GenDataIDsToFileMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
		    }
		    
		    // Employee export to CSV and to XML is present with the full menus in both modes.
		    JMenu menuGenDataXML = accessor.createMenu(menuUtility,LabelUtil.menuConvertDataXML,null,fontMenubar);
		    accessor.createMenuItem(menuGenDataXML, LabelUtil.menuConvertToCSV,null,"", new ConvertToCSVMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar); 
		    accessor.createMenuItem(menuGenDataXML, LabelUtil.menuConvertToXML,null,"", new ConvertToXMLMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar); 
		    
		    // This separator sits inside the gated block, so the reduced menu starts directly with
		    // the view items.
		    menuUtility.addSeparator();
	    }
	    
	    // These five items reuse the action classes that the toolbar buttons use, so a menu click
	    // selects the matching toggle exactly as a button press does.
	    accessor.createMenuItem(menuUtility,LabelUtil.menuViewOnline,null,"", new DataTransferMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "data-online.png",true));
	    accessor.createMenuItem(menuUtility,LabelUtil.menuViewProcess,null,"", new DataProcessMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "data-process.png",true));
	    accessor.createMenuItem(menuUtility,LabelUtil.menuViewTAFFConnection,null,"", new TAFFConnectionMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "data-connect.png",true));
	    accessor.createMenuItem(menuUtility,LabelUtil.menuViewListConnection,null,"", new ViewListMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "view-list.png",true));
	    accessor.createMenuItem(menuUtility,LabelUtil.menuViewLog,null,"", new ViewLogMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "view-log.png",true));	  
	    
	    // Build the Setup menu.   
	    if (isShowMenu){	    	
		    // The Setup menu is built only with the full menus, so the reduced window offers no
		    // configuration, password or mode toggle.
		    JMenu menuSetup = accessor.createMenu(menuBar, LabelUtil.menuSetup, "S", fontMenubar);
		    accessor.createMenuItem(menuSetup, LabelUtil.menuSystemConfig,null,"", new SystemConfigMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
		    		URLUtil.createImageIcon(getClass(), "system-setup.png",true));
		    accessor.createMenuItem(menuSetup, LabelUtil.menuDataConfig,null,"", new DataConfigMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
		    		URLUtil.createImageIcon(getClass(), "tools.png",true));
		        
		    menuSetup.addSeparator();
		    accessor.createMenuItem(menuSetup, LabelUtil.menuChangePassword,null,"", new ChangePasswordMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
		    		URLUtil.createImageIcon(getClass(), "key.png",true));     
		    
			menuSetup.addSeparator();
			// The toggle's label reflects the mode at build time; AdvanceMenuAction flips the mode
			// and rebuilds, so after each rebuild the label offers the opposite of the current
			// mode.
			if (guiCenter.isAdvancedMenu()){	
				accessor.createMenuItem(menuSetup, "Hide Advanced Mode",null,"", new AdvanceMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			}else{
				accessor.createMenuItem(menuSetup, "Show Advanced Mode",null,"", new AdvanceMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar);
			}	    	
	       
	    }
	    
	    // Build the Help menu.
	    JMenu menuHelp = accessor.createMenu(menuBar, LabelUtil.menuHelp, "H", fontMenubar);
	    // The Help menu is present in every mode.
	    accessor.createMenuItem(menuHelp, LabelUtil.menuHelpFormat,null,"", new HelpMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "help.png",true));   
	
	    menuHelp.addSeparator();
	    accessor.createMenuItem(menuHelp, LabelUtil.menuAbout,null,"", new AboutMenuAction(), true, ColorUtil.colorBgMenu,fontMenubar,
	    		URLUtil.createImageIcon(getClass(), "about.png",true));
	    
	    // The caller installs the bar with setJMenuBar; both the constructor and AdvanceMenuAction
	    // do so.
	    return menuBar;
	}
	
	/**
	 * Creates a new ButtonGroup and the three toggles and stores them in fields; it must run
	 * before CreateBody and before any action that selects a button.
	 */
	private JToolBar CreateToolBar(){
		
		// A new group is created on each call, so the buttons built below all belong to this one
		// group.
		group = new ButtonGroup();		
		// The toolbar is built here, and the three buttons are appended to it in order: online,
		// process, connect.
		JToolBar toolBar = accessor.createToolBar(null,true);
		
		// button data on-line
		btDataOnline = accessor.createButtonToolBar(toolBar,LabelUtil.viewOnline,"D",new DataTransferMenuAction(),
			null,true,URLUtil.createImageIcon(getClass(), "data-online.png",true),"",group,fontMenubar,ColorUtil.colorBgMenuTop);
		// button data process
		btDataProcess = accessor.createButtonToolBar(toolBar,LabelUtil.viewProcess,"P",new DataProcessMenuAction(),
			null,true,URLUtil.createImageIcon(getClass(), "data-process.png",true),"",group,fontMenubar,ColorUtil.colorBgMenuTop);
		// button data connection
		btDataConnect = accessor.createButtonToolBar(toolBar,LabelUtil.viewTAFFConnection,"C",new TAFFConnectionMenuAction(),
			null,true,URLUtil.createImageIcon(getClass(), "data-connect.png",true),"",group,fontMenubar,ColorUtil.colorBgMenuTop);
		
		// The returned toolbar is added at PAGE_START by the constructor.
		return toolBar;
	}
	
	/**
	 * Depends on CreateToolBar having run, since it sets properties on the three toggle fields;
	 * calling it first would throw on null buttons.
	 */
	private JComponent CreateBody(){
		
		// Each button's action command is set to the label of the matching Utility view item.
		btDataOnline.setActionCommand(LabelUtil.menuViewOnline);
		btDataProcess.setActionCommand(LabelUtil.menuViewProcess);
    	btDataConnect.setActionCommand(LabelUtil.menuViewTAFFConnection);
    	Component[] comArr = {btDataOnline,btDataProcess,btDataConnect};
    	// guiCenter receives the three buttons for mouse-listener registration; what it attaches
    	// is decided there.
    	guiCenter.RegisterMouseListener(comArr); 
    	
    	JPanel panelBody = new JPanel(new BorderLayout());
    	// This preferred size is what frame.pack uses to size the window, since the panel holds
    	// the central content.
    	panelBody.setPreferredSize(new Dimension(790, 480));
    	panelBody.setBackground(Color.WHITE);    
    	// GuiCenter's body panel fills the center and its status bar the bottom edge, so panel
    	// switches done by guiCenter appear inside this frame.
    	panelBody.add(guiCenter.getPanelBody(),BorderLayout.CENTER);
    	panelBody.add(guiCenter.getStatusBar(),BorderLayout.PAGE_END);    	
    	
    	return panelBody;
	}
	
	/**
	 * clearSelection is the ButtonGroup call that leaves no toggle selected; calling
	 * setSelected(false) on the selected toggle of a group would leave it selected.
	 */
	private void ClearGroupButton(){
		
		group.clearSelection();
	}
	
	/**
	 * Public entry with the same effect as DataTransferMenuAction: it marks the online toggle and
	 * shows the data-transfer view.
	 */
	public void IsFirst(){
		
		btDataOnline.setSelected(true);	
		guiCenter.CallDataTransfer();
	}
	
	/**
	 * Pattern shared by most actions below: ClearGroupButton, then one GuiCenter call with a fixed
	 * key.
	 */
	class OpenFileMenuAction extends AbstractAction {
        
		protected OpenFileMenuAction() {
            // The string passed to super becomes the action's NAME property.
            super("OpenFile");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	// The file view is not one of the three toolbar views, so the selection is cleared
        	// before it is shown.
        	ClearGroupButton();
        	guiCenter.CallFileDataCenter();
        }
	}
	
	/**
	 * Exit calls the same ExitProgram as the window-closing handler and leaves the toolbar
	 * selection unchanged.
	 */
	class ExitMenuAction extends AbstractAction {
        
		protected ExitMenuAction() {
            super("ExitProgram");
        }
        
        @Override   
        public void actionPerformed(ActionEvent e) {
         
        	guiCenter.ExitProgram();
        }
	}
	
	/**
	 * Integer.toString(70) gives the string "70", so panel keys travel as text and can sit beside
	 * non-numeric keys such as "A0" and "TAFFConfig" in the same selector.
	 */
	class SetDateTimeMenuAction extends AbstractAction {
        
		protected SetDateTimeMenuAction() {
            super("SetDateTime");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	// The set date/time key is "70"; its reader, GetDateTimeMenuAction, uses "71".
        	guiCenter.CallSelectTAFFPanel(Integer.toString(70));
        }
	}
	
	/**
	 * Reader-ID write; its reader uses "73".
	 */
	class SetReaderIDMenuAction extends AbstractAction {
        
		protected SetReaderIDMenuAction() {
            super("SetReaderID");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	// The key for this item is "72".
        	guiCenter.CallSelectTAFFPanel(Integer.toString(72));
        }
	}
		
	/**
	 * Event-action write with key "31"; GetEventMenuAction reads with "51".
	 */
	class SetEventActionMenuAction extends AbstractAction {
        
		protected SetEventActionMenuAction() {
            super("SetEventAction");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(31));
        }
	}
	
	/**
	 * Reached only from the advanced branch of the Set submenu; its key is "320".
	 */
	class SetTimeZoneTAMenuAction extends AbstractAction {
        
		protected SetTimeZoneTAMenuAction() {
            super("SetTimeZoneTA");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(320));
        }
	}
	
	/**
	 * Holiday write with key "34"; the holiday reader uses "54".
	 */
	class SetHolidayMenuAction extends AbstractAction {
        
		protected SetHolidayMenuAction() {
            super("SetHoliday");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(34));
        }
	}
	
	/**
	 * Work-code write with key "93"; the reader uses "92".
	 */
	class SetWorkCodeMenuAction extends AbstractAction {
        
		protected SetWorkCodeMenuAction() {
            super("SetWorkCode");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(93));
        }
	}
	
	/**
	 * Time-zone write with key "32"; the reader uses "52".
	 */
	class SetTimeZoneMenuAction extends AbstractAction {
        
		protected SetTimeZoneMenuAction() {
            super("SetTimeZone");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(32));
        }
	}
	
	/**
	 * Unlock-time write with key "33"; the reader uses "53".
	 */
	class SetTimeUnLockMenuAction extends AbstractAction {
        
		protected SetTimeUnLockMenuAction() {
            super("SetTimeUnLock");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(33));
        }
	}
	
	/**
	 * Lock-time write, advanced only, with key "35"; the reader uses "55".
	 */
	class SetTimeLockMenuAction extends AbstractAction {
        
		protected SetTimeLockMenuAction() {
            super("SetTimeLock");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(35));
        }
	}
	
	/**
	 * On/out write, advanced only, with key "39"; the reader uses "59".
	 */
	class SetTimeOnOut4MenuAction extends AbstractAction {
        
		protected SetTimeOnOut4MenuAction() {
            super("SetTimeOnOut4");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(39));
        }
	}
	
	/**
	 * Device-action write, advanced only, with key "91"; there is no matching reader in the Get
	 * submenu.
	 */
	class SetActionDeviceMenuAction extends AbstractAction {
        
		protected SetActionDeviceMenuAction() {
            super("SetActionDevice");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(91));
        }
	}
	
	/**
	 * Date/time reader with key "71", listed only in advanced mode.
	 */
	class GetDateTimeMenuAction extends AbstractAction {
        
		protected GetDateTimeMenuAction() {
            super("GetDateTime");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(71));
        }
	}
	
	/**
	 * Reader-ID reader with key "73", listed only in advanced mode.
	 */
	class GetReaderIDMenuAction extends AbstractAction {
        
		protected GetReaderIDMenuAction() {
            super("GetReaderID");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(73));
        }
	}	
	
	/**
	 * Event reader with key "51", present in the Get submenu in both modes.
	 */
	class GetEventMenuAction extends AbstractAction {
        
		protected GetEventMenuAction() {
            super("getEventAction");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(51));
        }
	}
	
	/**
	 * Holiday reader with key "54".
	 */
	class GetHolidayMenuAction extends AbstractAction {
        
		protected GetHolidayMenuAction() {
            super("GetHoliday");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(54));
        }
	}
	
	/**
	 * Work-code reader with key "92".
	 */
	class GetWorkCodeMenuAction extends AbstractAction {
        
		protected GetWorkCodeMenuAction() {
            super("GetWorkCode");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(92));
        }
	}
	
	/**
	 * Time-zone reader with key "52".
	 */
	class GetTimeZoneMenuAction extends AbstractAction {
        
		protected GetTimeZoneMenuAction() {
            super("GetTimeZone");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(52));
        }
	}
	
	/**
	 * Unlock-time reader with key "53".
	 */
	class GetTimeUnLockMenuAction extends AbstractAction {
        
		protected GetTimeUnLockMenuAction() {
            super("GetTimeUnLock");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(53));
        }
	}
	
	/**
	 * Lock-time reader, advanced only, with key "55".
	 */
	class GetTimeLockMenuAction extends AbstractAction {
        
		protected GetTimeLockMenuAction() {
            super("GetTimeLock");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(55));
        }
	}
	
	/**
	 * On/out reader, advanced only, with key "59".
	 */
	class GetTimeOnOut4MenuAction extends AbstractAction {
        
		protected GetTimeOnOut4MenuAction() {
            super("GetTimeOnOut4");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(59));
        }
	}
	
	/**
	 * The only Tools panel action listed in every menu mode; key "76".
	 */
	class GetInfoMenuAction extends AbstractAction {
        
		protected GetInfoMenuAction() {
            super("GetInfor");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton(); 
        	guiCenter.CallSelectTAFFPanel(Integer.toString(76));
        }
	}
	
	/**
	 * Network reader with key "77", listed whenever advanced mode is on.
	 */
	class GetNetworkMenuAction extends AbstractAction {
        
		protected GetNetworkMenuAction() {
            super("GetNetwork");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(77));
        }
	}
	
	/**
	 * CRU-type reader with key "24", listed whenever advanced mode is on.
	 */
	class GetTypeCRUMenuAction extends AbstractAction {
        
		protected GetTypeCRUMenuAction() {
            super("GetTypeCRU");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(24));
        }
	}
	
	/**
	 * ID-table count with key "75"; listed even in the reduced menu.
	 */
	class GetNumIDTableMenuAction extends AbstractAction {
        
		protected GetNumIDTableMenuAction() {
            super("GetNumIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(75));
        }
	}
	
	/**
	 * The key depends on the device type reported by fileIO.isSecuGen(): true sends "45", false
	 * sends "81".
	 */
	class GetIDTableMenuAction extends AbstractAction {
        
		protected GetIDTableMenuAction() {
            super("GetIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFPanel(Integer.toString(45));
        	}
        	else{
        		guiCenter.CallSelectTAFFPanel(Integer.toString(81));
        	}
        }
	}
	
	/**
	 * Upload with a SecuGen branch: true sends "47", false sends the literal key "A0".
	 */
	class UploadIDTableMenuAction extends AbstractAction {
        
		protected UploadIDTableMenuAction() {
            super("UploadIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
        	
        	ClearGroupButton();
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFPanel(Integer.toString(47));
        	}
        	else{
        		guiCenter.CallSelectTAFFPanel("A0");
        	}         	         	
        }
	}
	
	/**
	 * Download with a SecuGen branch: true sends "48", false sends the literal key "A1".
	 */
	class DownloadIDTableMenuAction extends AbstractAction {
        
		protected DownloadIDTableMenuAction() {
            super("DownloadIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
          
        	ClearGroupButton();
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFPanel(Integer.toString(48));
        	}
        	else{
        		guiCenter.CallSelectTAFFPanel("A1");
        	}        	        	
        }
	}	
		
	/**
	 * Delete with key "79", the same for both device types.
	 */
	class DeleteIDTableMenuAction extends AbstractAction {
        
		protected DeleteIDTableMenuAction() {
            super("DeleteIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(79));
        }
	}
	
	/**
	 * Clear with key "78", advanced only.
	 */
	class ClearIDTableMenuAction extends AbstractAction {
        
		protected ClearIDTableMenuAction() {
            super("ClearIDTable");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(78));
        }
	}
	
	/**
	 * Employee-picture upload with key "63", advanced only.
	 */
	class UploadEmpPicMenuAction extends AbstractAction {
        
		protected UploadEmpPicMenuAction() {
            super("UploadEmployeePicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(63));
        }
	}
	
	/**
	 * Employee-picture download with key "11", advanced only.
	 */
	class DownloadEmpPicMenuAction extends AbstractAction {
        
		protected DownloadEmpPicMenuAction() {
            super("DownloadEmployeePicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(11));
        }
	}
	
	/**
	 * Employee-picture delete with the literal key "D1".
	 */
	class DeleteEmpPicMenuAction extends AbstractAction {
        
		protected DeleteEmpPicMenuAction() {
            super("DeleteEmployeePicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("D1");
        }
	}
	
	/**
	 * User-admin write with key "87"; the reader uses "88".
	 */
	class SetIDUserAdminMenuAction extends AbstractAction {
        
		protected SetIDUserAdminMenuAction() {
            super("SetIDUserAdmin");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(87));
        }
	}
	
	/**
	 * User-admin reader with key "88".
	 */
	class GetIDUserAdminMenuAction extends AbstractAction {
        
		protected GetIDUserAdminMenuAction() {
            super("GetIDUserAdmin");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(88));
        }
	}
	
	/**
	 * Employee list with key "89".
	 */
	class GetEmployeeListMenuAction extends AbstractAction {
        
		protected GetEmployeeListMenuAction() {
            super("GetEmployeeList");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(89));
        }
	}
	
	/**
	 * Authority list with key "94".
	 */
	class GetAuthorityListMenuAction extends AbstractAction {
        
		protected GetAuthorityListMenuAction() {
            super("GetAuthorityList");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(94));
        }
	}
	
	/**
	 * ID-template count with key "22"; listed even in the reduced menu.
	 */
	class GetNumIDTemplateMenuAction extends AbstractAction {
        
		protected GetNumIDTemplateMenuAction() {
            super("GetNumIDTemplate");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(22));
        }
	}
	
	/**
	 * Template reader with a SecuGen branch: true sends "40", false sends "21".
	 */
	class GetIDTemplateMenuAction extends AbstractAction {
        
		protected GetIDTemplateMenuAction() {
            super("GetIDTemplate");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFPanel(Integer.toString(40));
        	}
        	else{
        		guiCenter.CallSelectTAFFPanel(Integer.toString(21));
        	}        	
        }
	}
	
	/**
	 * Template clear with key "23", advanced only.
	 */
	class ClearIDTemplateMenuAction extends AbstractAction {
        
		protected ClearIDTemplateMenuAction() {
            super("ClearIDTemplate");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(23));
        }
	}
	
	/**
	 * Card actions go through CallSelectTAFFOnlyPanel, a separate GuiCenter entry from the panel
	 * selector used above; this one sends "29".
	 */
	class ReadCardTypeMenuAction extends AbstractAction {
        
		protected ReadCardTypeMenuAction() {
            super("ReadCardType");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(29));
        }
	}
	
	/**
	 * Card-header reader with a SecuGen branch: true sends "43", false sends "27".
	 */
	class ReadCardHeaderMenuAction extends AbstractAction {
        
		protected ReadCardHeaderMenuAction() {
            super("ReadCardHeader");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(43));
        	}
        	else{
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(27));
        	}        	
        }
	}
	
	/**
	 * Card-transaction reader with key "28" for both device types.
	 */
	class ReadCardTransactionMenuAction extends AbstractAction {
        
		protected ReadCardTransactionMenuAction() {
            super("ReadCardTransaction");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(28));
        }
	}
	
	/**
	 * Card-serial reader with key "86".
	 */
	class ReadCardSerialMenuAction extends AbstractAction {
        
		protected ReadCardSerialMenuAction() {
            super("ReadCardSerial");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(86));
        }
	}
	
	/**
	 * Card clear with a SecuGen branch: true sends "420", false sends "260".
	 */
	class ClearCardMenuAction extends AbstractAction {
        
		protected ClearCardMenuAction() {
            super("ClearCard");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();        	
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(420));
        	}
        	else{
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(260));
        	}        	
        }
	}
	
	/**
	 * Master-card write with a SecuGen branch: true sends "421", false sends "261".
	 */
	class WriteCardMasterMenuAction extends AbstractAction {
        
		protected WriteCardMasterMenuAction() {
            super("WriteCardMaster");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();        	
        	if(fileIO.isSecuGen()){
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(421));
        	}
        	else{
        		guiCenter.CallSelectTAFFOnlyPanel(Integer.toString(261));
        	}        	
        }
	}
	
	/**
	 * Picture upload with key "62"; the matching delete uses "620".
	 */
	class SetPictureMenuAction extends AbstractAction {
        
		protected SetPictureMenuAction() {
            super("SetPicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(62));
        }
	}
	
	/**
	 * Picture delete with key "620".
	 */
	class DelPictureMenuAction extends AbstractAction {
        
		protected DelPictureMenuAction() {
            super("DelPicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(620));
        }
	}
	
	/**
	 * Video upload with key "64"; the matching delete uses "12".
	 */
	class SetVideoMenuAction extends AbstractAction {
        
		protected SetVideoMenuAction() {
            super("SetVideo");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(64));
        }
	}
	
	/**
	 * Slide upload with key "65"; the matching delete uses "13".
	 */
	class SetPictureSlideMenuAction extends AbstractAction {
        
		protected SetPictureSlideMenuAction() {
            super("SetPictureSlide");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(65));
        }
	}
	
	/**
	 * Sound upload with key "66"; there is no delete item for sound in the media submenu.
	 */
	class SetSoundMenuAction extends AbstractAction {
        
		protected SetSoundMenuAction() {
            super("SetSound");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(66));
        }
	}
	
	/**
	 * Video delete with key "12".
	 */
	class DelVideoMenuAction extends AbstractAction {
        
		protected DelVideoMenuAction() {
            super("DelVideo");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(12));
        }
	}
	
	/**
	 * Slide delete with key "13".
	 */
	class DelPictureSlideMenuAction extends AbstractAction {
        
		protected DelPictureSlideMenuAction() {
            super("DelPictureSlide");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(13));
        }
	}
	
	/**
	 * Transaction download with key "56", present whenever the transaction submenu is.
	 */
	class DownloadTransactionMenuAction extends AbstractAction {
        
		protected DownloadTransactionMenuAction() {
            super("DownloadTransaction");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(56));
        }
	}
	
	/**
	 * Transaction dump with key "57", advanced only.
	 */
	class DumpTransactionMenuAction extends AbstractAction {
        
		protected DumpTransactionMenuAction() {
            super("DumpTransaction");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(57));
        }
	}
	
	/**
	 * Dump-by-date with key "69", advanced only.
	 */
	class DumpTransByDateTimeactionMenuAction extends AbstractAction {
        
		protected DumpTransByDateTimeactionMenuAction() {
            super("DumpTransactionByDateTime");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(69));
        }
	}
	
	/**
	 * Log-file download with key "58", advanced only and listed directly in Tools.
	 */
	class DownloadLogFileMenuAction extends AbstractAction {
        
		protected DownloadLogFileMenuAction() {
            super("DownloadLogFile");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(58));
        }
	}
	
	/**
	 * Capture-picture download with key "10".
	 */
	class DownloadCapturePictureMenuAction extends AbstractAction {
        
		protected DownloadCapturePictureMenuAction() {
            super("DownloadCapturePicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(10));
        }
	}
	
	/**
	 * Capture-picture delete with the literal key "D0".
	 */
	class DeleteCapturePictureMenuAction extends AbstractAction {
        
		protected DeleteCapturePictureMenuAction() {
            super("DeleteCapturePicture");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("D0");
        }
	}

	/**
	 * The key sent is the same text as the action name, "TAFFConfig".
	 */
	class TAFFConfigMenuAction extends AbstractAction {
        
		protected TAFFConfigMenuAction() {
            super("TAFFConfig");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("TAFFConfig");
        }
	}
	
	/**
	 * The second configuration entry sends "TAFFConfig2".
	 */
	class TAFFConfig2MenuAction extends AbstractAction {
        
		protected TAFFConfig2MenuAction() {
            super("TAFFConfig2");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("TAFFConfig2");
        }
	}
	
	/**
	 * Firmware update with key "37", advanced only.
	 */
	class UpdateFirmwareMenuAction extends AbstractAction {
        
		protected UpdateFirmwareMenuAction() {
            super("UpdateFirmware");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel(Integer.toString(37));
        }
	}
	
	/**
	 * Selects the process toggle and shows that view before raising the manual flag, so the
	 * process view is already displayed when the flag turns true; no date range is set on this
	 * path.
	 */
	class ManualGetTransMTTMenuAction extends AbstractAction {
        
		protected ManualGetTransMTTMenuAction() {
            super("ManualGetTransMTT");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
        	
        	btDataProcess.setSelected(true);
        	guiCenter.CallDataProcess();
        	guiCenter.setManualGetTransMTT(true);
        }
	}
	
	/**
	 * Shows the process view, then opens the date dialog; the range and the manual flag are stored
	 * only when GetTransactionMTT fires.
	 */
	class ManualGetTransMTTByDateMenuAction extends AbstractAction {
        
		protected ManualGetTransMTTByDateMenuAction() {
            super("ManualGetTransMTTByDate");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
        	
        	btDataProcess.setSelected(true);
			guiCenter.CallDataProcess();					
        	// The listener field is already set here, because field initializers run before any
        	// instance method; the dialog is stored first so the listener can read its dates.
        	dlgGetTransMTT = new DialogGetTransactionMTT(guiCenter.getFrame(),GetTransactionMTT);
        	dlgGetTransMTT.setVisible(true);     	
        }
	}
	
	/**
	 * Hides the dialog, builds two date-time strings and stores them in fileIO in chronological
	 * order, then raises the manual flag.
	 */
	ActionListener GetTransactionMTT = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ac) {
			
			dlgGetTransMTT.setVisible(false);
			// The start keeps its minute with ":00" and the end gets ":59", so a start time of
			// 08:30 and an end time of 17:45 become "... 08:30:00" and "... 17:45:59", covering
			// every second of both minutes.
			String stDate = DatetimeUtil.dateToDateBaseFormat(dlgGetTransMTT.GetStartDate())+" "+dlgGetTransMTT.GetStartTime()+":00";
			String edDate = DatetimeUtil.dateToDateBaseFormat(dlgGetTransMTT.GetExpireDate())+" "+dlgGetTransMTT.GetExpireTime()+":59";
			// When compareDate returns true, the strings keep their roles; otherwise they are
			// stored swapped, so the start setter receives edDate and the end setter receives
			// stDate.
			if(DatetimeUtil.compareDate(dlgGetTransMTT.GetStartDate(),dlgGetTransMTT.GetExpireDate())){
				fileIO.setStDateManual(stDate);
				fileIO.setEdDateManual(edDate);				
			}else{
				fileIO.setStDateManual(edDate);
				fileIO.setEdDateManual(stDate);
			}			
			// The flag is raised after both dates are stored, so the manual range is in place when
			// the flag turns true.
			guiCenter.setManualGetTransMTT(true); 			
		}
	};
	
	/**
	 * Goes through CallIntegrationAPI with key "850" rather than a panel selector.
	 */
	class UploadEmployeeAPIMenuAction extends AbstractAction {
        
		protected UploadEmployeeAPIMenuAction() {
            super("UploadEmployeeAPI");
        }
         
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallIntegrationAPI(Integer.toString(850));        	
        }
	}
	
	/**
	 * Face actions pass literal keys to CallSelectFacePanel; this one sends "F2".
	 */
	class Face_GetInfoMenuAction extends AbstractAction {
        
		protected Face_GetInfoMenuAction() {
            super("FaceGetInfo");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectFacePanel("F2");
        }
	}	
	/**
	 * Employee read on the face device with key "F4".
	 */
	class Face_ReadEmployeeMenuAction extends AbstractAction {
	        
		protected Face_ReadEmployeeMenuAction() {
            super("ReadEmployee");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectFacePanel("F4");
        }
	}	
	/**
	 * Employee write on the face device with key "F6".
	 */
	class Face_SetEmployeeMenuAction extends AbstractAction {
	        
		protected Face_SetEmployeeMenuAction() {
            super("WriteEmployee");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectFacePanel("F6");
        }
	}	
	
	/**
	 * Dump conversion goes through the TAFF panel selector with "Convert_DUM", while the TAF and
	 * USB conversions below use CallDataTransactionAndDataID.
	 */
	class ConvertDUMMenuAction extends AbstractAction {
        
		protected ConvertDUMMenuAction() {
            super("ConvertDUM");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("Convert_DUM");
        }
	}	
	
	/**
	 * TAF conversion, advanced only, with key "Convert_TAF".
	 */
	class ConvertTAFMenuAction extends AbstractAction {
        
		protected ConvertTAFMenuAction() {
            super("ConvertTAF");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Convert_TAF");
        }
	}
	
	/**
	 * USB conversion, present with the full menus, with key "Convert_USB".
	 */
	class ConvertUSBMenuAction extends AbstractAction {
        
		protected ConvertUSBMenuAction() {
            super("ConvertUSB");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Convert_USB");
        }
	}	
	
	/**
	 * Dump search goes through the panel selector with "Find_DUM"; the other two searches use
	 * CallDataTransactionAndDataID.
	 */
	class FindDataDumpMenuAction extends AbstractAction {
        
		protected FindDataDumpMenuAction() {
            super("FindDataDump");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallSelectTAFFPanel("Find_DUM");
        }
	}
	
	/**
	 * TAF search with key "Find_TAF".
	 */
	class FindDataTAFMenuAction extends AbstractAction {
        
		protected FindDataTAFMenuAction() {
            super("FindDataTAF");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Find_TAF");
        }
	}
	
	/**
	 * USB search with key "Find_USB".
	 */
	class FindDataUSBMenuAction extends AbstractAction {
        
		protected FindDataUSBMenuAction() {
            super("FindDataUSB");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Find_USB");
        }
	}	
	
	/**
	 * Wired to the export-IDs menu label; sends "IDs_ToCSV".
	 */
	class GenDataIDsMenuAction extends AbstractAction {
        
		protected GenDataIDsMenuAction() {
            super("GenDataIDsExport");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("IDs_ToCSV");
        }
	}
	
	/**
	 * Wired to the import-IDs menu label; sends "CSV_ToIDs".
	 */
	class GenDataIDsToFileMenuAction extends AbstractAction {
        
		protected GenDataIDsToFileMenuAction() {
            super("GenDataIDsImport");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("CSV_ToIDs");
        }
	}
	
	/**
	 * Employee export with key "Emp_ToCSV".
	 */
	class ConvertToCSVMenuAction extends AbstractAction {
        
		protected ConvertToCSVMenuAction() {
            super("GenDataEmpToCSV");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Emp_ToCSV");
        }
	}
	
	/**
	 * Employee export with key "Emp_ToXML".
	 */
	class ConvertToXMLMenuAction extends AbstractAction {
        
		protected ConvertToXMLMenuAction() {
            super("GenDataEmpToXML");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	ClearGroupButton();
        	guiCenter.CallDataTransactionAndDataID("Emp_ToXML");
        }
	}
	
	/**
	 * View actions select their own toggle instead of clearing the group; because the buttons
	 * share a ButtonGroup, this deselects whichever toggle was on.
	 */
	class DataTransferMenuAction extends AbstractAction {
        
		protected DataTransferMenuAction() {
            super("DataTransfer");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	btDataOnline.setSelected(true);
        	guiCenter.CallDataTransfer();
        }
	}
	
	/**
	 * Used by the process toolbar button and the matching Utility item.
	 */
	class DataProcessMenuAction extends AbstractAction {
        
		protected DataProcessMenuAction() {
            super("DataProcess");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	btDataProcess.setSelected(true);
        	guiCenter.CallDataProcess();        	
        }
	}
	
	/**
	 * Used by the connection toolbar button and the matching Utility item.
	 */
	class TAFFConnectionMenuAction extends AbstractAction {
        
		protected TAFFConnectionMenuAction() {
            super("TAFFConnection");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	btDataConnect.setSelected(true);
        	guiCenter.CallTAFFConnection();
        }
	}
	
	/**
	 * Shows the connection view first and then asks guiCenter for the connection list, so the list
	 * opens on top of that view.
	 */
	class ViewListMenuAction extends AbstractAction {
        
		protected ViewListMenuAction() {
            super("ViewList");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	btDataConnect.setSelected(true);
        	guiCenter.CallTAFFConnection();
        	guiCenter.showTAFFConnectList();     	
        }
	}
	
	/**
	 * Opens a log dialog owned by the frame and leaves the toolbar selection unchanged.
	 */
	class ViewLogMenuAction extends AbstractAction {
        
		protected ViewLogMenuAction() {
            super("ViewLog");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	guiCenter.CallDialogViewLog(frame); 
        }
	}
	
	/**
	 * Opens the system configuration through guiCenter; the toolbar selection is left as it was.
	 */
	class SystemConfigMenuAction extends AbstractAction {
        
		protected SystemConfigMenuAction() {
            super("SystemConfig");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	guiCenter.CallPanelSystemConfig();
        }
	}
	
	/**
	 * Opens the data configuration; SaveValueAction reaches the same call from the warning dialog.
	 */
	class DataConfigMenuAction extends AbstractAction {
        
		protected DataConfigMenuAction() {
            super("DataConfig");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	guiCenter.CallPanelDataConfig();
        }
	}
	
	/**
	 * The dialog is built with the frame and the password held by guiCenter; no reference to it is
	 * kept here.
	 */
	class ChangePasswordMenuAction extends AbstractAction {
        
		protected ChangePasswordMenuAction() {
            super("ChangePassword");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	new DialogChangePassword(frame,guiCenter.getPwd());
        }
	}

	/**
	 * The help item opens the file-ID format dialog.
	 */
	class HelpMenuAction extends AbstractAction {
        
		protected HelpMenuAction() {
            super("Help");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	new DialogFormatFileID(frame);
        }
	}

	/**
	 * A new About dialog is built on each click.
	 */
	class AboutMenuAction extends AbstractAction {
        
		protected AboutMenuAction() {
            super("About");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	new DialogAbout(frame);
        }
	}
	
	/**
	 * Flips GuiCenter's advanced flag and rebuilds the whole menu bar, since CreateMenuBar reads
	 * the flag only while building.
	 */
	class AdvanceMenuAction extends AbstractAction {
        
		protected AdvanceMenuAction() {
            super("AdvancedMode");
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
         
        	if (guiCenter.isAdvancedMenu()){
	 			guiCenter.setAdvancedMenu(false);
	 		}else{
	 			guiCenter.setAdvancedMenu(true);
	 		}
	 		// The old bar is replaced entirely, with new action instances; the same isMaximize is
	 		// reused, so the show-menu choice never changes after construction.
	 		frame.setJMenuBar(CreateMenuBar(isMaximize));
	 		// revalidate makes the frame lay itself out again for the new bar, whose height or
	 		// items may differ.
	 		frame.revalidate();
        }
	}
	
	/**
	 * Opens the system configuration first, then returns a warning dialog whose message begins
	 * "Can't open program !" followed by msg; this method does not call setVisible on it.
	 */
	public JDialog GetDlgWarningConnect(String msg){	 
		 
		guiCenter.CallPanelSystemConfig();	 
		return Dialogbox.createDialogWarning(frame,LabelUtil.titleDlgRuntime,"Can't open program !\n"+msg);		 
	 }
	
	/**
	 * Unlike the connect warning, this one shows its dialog here and also returns it; the stored
	 * instance is the one that both button actions close.
	 */
	public JDialog GetDlgWarningSetDataConfig(){		 
			
			dlgConfirmConfigSet = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.titleDlgRuntime, 
					 "Please setting Data Configuration \nbefore connect sever to taff. \nDo you want to use data format ?",
					 new SaveValueAction(), new NoAction(), "");
			 dlgConfirmConfigSet.setVisible(true);
			 
			 return dlgConfirmConfigSet;
	 }
	
	/**
	 * Yes action of the data-configuration warning: closes the dialog and opens the data
	 * configuration panel.
	 */
	public class SaveValueAction extends AbstractAction {

			 protected SaveValueAction() {
	            super("SaveValue Control");
	        }
	        
	        @Override
	        public void actionPerformed(ActionEvent e) {
	        	
	        	// The dialog is hidden, then disposed, before the panel opens, so it does not
	        	// remain over the configuration view.
	        	dlgConfirmConfigSet.setVisible(false);
	        	dlgConfirmConfigSet.dispose();
	        	guiCenter.CallPanelDataConfig();
	        }
     } 
	 
	 /**
	  * No action of the same warning: closes the dialog and records a choice through guiCenter
	  * instead of opening configuration.
	  */
	 public class NoAction extends AbstractAction {

	    protected NoAction() {
		    super("No Control");
		}
		        
	    @Override
	    public void actionPerformed(ActionEvent e) {
		        	
	    	dlgConfirmConfigSet.setVisible(false);
	    	dlgConfirmConfigSet.dispose();
	    	// Passes the string "2" to guiCenter's runtime INI setter after the dialog has been
	    	// disposed.
	    	guiCenter.setRuntimeSetINIFile("2");
		}
	 }
	 	
	/**
	 * Listener registered on the frame in the constructor; all four callbacks have empty bodies.
	 */
	class Tracker implements ComponentListener{
		
		@Override
	    public void componentHidden(ComponentEvent e){ }
	 
		@Override
	    public void componentMoved(ComponentEvent e){}
		
	 	@Override
		public void componentResized(ComponentEvent e){}
	 
	 	@Override
	 	public void componentShown(ComponentEvent e){}
	}
}
