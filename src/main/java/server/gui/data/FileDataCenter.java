/*
 * Builds a two-pane Swing screen: a left column with two toggle-button menus, one for data files
 * and one for date/time files, and a right pane that shows the file panel picked last. Each toggle
 * button carries an inner AbstractAction. Its actionPerformed builds a new file panel with the
 * shared GuiCenter and passes it to SetPanelRightViewFile, which swaps it into the right pane.
 * GuiCenter supplies the status bar, on which the buttons are registered, and the advanced-menu
 * flag, which decides how many buttons are laid out. The public SetEnable methods let other code
 * switch four of the data-file buttons on or off after construction.
 */
package server.gui.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import server.gui.GuiCenter;
import server.gui.utility.PanelBasic;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;

import utility.splitPaneUI.MySplitPane;
import utility.statusUI.StatusBarUI;

public class FileDataCenter extends JPanel {

	/**
	 * Buttons of the data-file menu. CreateLeftMenu creates and names all seven, even when only
	 * the employee button is laid out.
	 */
	private JToggleButton btEmployee = null;
	private JToggleButton btLocation = null;
	private JToggleButton btTAFF = null;
	private JToggleButton btFace = null;
	private JToggleButton btEvent = null;
	private JToggleButton btMapDuty = null;
	private JToggleButton btWorkCode = null;
	
	/**
	 * Buttons of the date/time menu, built in CreateDateMenu. btTimeLock and btTimeOnOut4 are
	 * added to the layout only in advanced mode.
	 */
	private JToggleButton btHoliday = null;
	private JToggleButton btTimeZone = null;
	private JToggleButton btTimeDesc = null;
	private JToggleButton btTimeUnLock = null;
	private JToggleButton btTimeLock = null;
	private JToggleButton btTimeOnOut4 = null;
	
	/**
	 * Holds the current file panel. It is assigned in CreateBody, then emptied and refilled on
	 * each menu click through SetPanelRightViewFile.
	 */
	private JPanel panelRight = null;
	
	private GuiCenter guiCenter = null;
	private StatusBarUI statusBar = null;
	
	public FileDataCenter( GuiCenter guiCenter ) {
		super();
		this.guiCenter = guiCenter;
		// The status bar must be fetched before CreateBody runs, because both menu builders
		// register their buttons on it. If the order is reversed, statusBar is still null when
		// they use it.
		this.statusBar = guiCenter.getStatusBar();
		
		setLayout( new BorderLayout() );
		add( CreateBody(), BorderLayout.CENTER );
	}
	
	private JComponent CreateBody() {
		
		JPanel panelLeft = new JPanel( new BorderLayout() );
		// Gives the menu column a preferred width of 150 pixels.
		panelLeft.setPreferredSize(new Dimension(150, 100));
		panelLeft.add( CreateLeftMenu(), BorderLayout.NORTH);
		panelLeft.add( CreateDateMenu(), BorderLayout.CENTER );
		panelLeft.setBackground( Color.WHITE );
		
		// panelRight is assigned after the menus are built. This works because the actions that
		// use it run only on a later click, never during construction.
		panelRight = new JPanel( new BorderLayout() );
		panelRight.setBackground( Color.WHITE );

		MySplitPane splitPane = new MySplitPane( JSplitPane.HORIZONTAL_SPLIT, 0.0, 5, panelLeft, panelRight, false, ColorUtil.colorBgPanel );
		
		return splitPane;
	}
	
	private JComponent CreateLeftMenu() {
		
		// This ButtonGroup keeps at most one data-file button selected. The date/time menu has a
		// separate group, so one button in each menu can be selected at once, while the right pane
		// shows only the last one clicked.
		ButtonGroup group = new ButtonGroup();
		
		Accessory accessor = new Accessory();
		// Each button gets a fresh action instance, and clicking it builds the matching file
		// panel.
		btEmployee = accessor.createButtonToggle( LabelUtil.menuEmployeeFile,
				"",
				new EmployeeFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btLocation = accessor.createButtonToggle( LabelUtil.menuLocationFile,
				"",
				new LocationFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTAFF = accessor.createButtonToggle( LabelUtil.menuTAFFFile,
				"",
				new TAFFFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btFace = accessor.createButtonToggle( LabelUtil.menuFaceFile,
				"",
				new FaceFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btEvent = accessor.createButtonToggle( LabelUtil.menuEventFile,
				"",
				new EventActionFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		
		btMapDuty = accessor.createButtonToggle( LabelUtil.menuMapDutyFile,
				"",
				new MapDutyFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btWorkCode = accessor.createButtonToggle( LabelUtil.menuWorkCodeFile,
				"",
				new WorkCodeFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
				
		// Component names start as the menu labels. The SetEnable methods later switch a name
		// between its label and an empty string.
		btEmployee.setName( LabelUtil.menuEmployeeFile );
		btLocation.setName( LabelUtil.menuLocationFile );
		btTAFF.setName( LabelUtil.menuTAFFFile );
		btFace.setName( LabelUtil.menuFaceFile );
		btEvent.setName( LabelUtil.menuEventFile );
		btMapDuty.setName( LabelUtil.menuMapDutyFile );
		btWorkCode.setName( LabelUtil.menuWorkCodeFile );
		
		{
			// Chooses which buttons to register with the status bar from btLocation's enabled
			// state right after creation. When it is enabled, all seven are registered; otherwise
			// only the event, map-duty and work-code buttons are.
			if( btLocation.isEnabled() ) {
				Component[] comArr = new Component[] { btEmployee, btLocation, btTAFF, btFace, btEvent, btMapDuty, btWorkCode };
				statusBar.registerMouseListener( comArr );
			}else {
				Component[] comArr = new Component[] { btEvent, btMapDuty, btWorkCode };
				statusBar.registerMouseListener( comArr );
			}
		}
		
		JPanel panel = null;
		// Advanced mode lays out all seven buttons in a 7-row, 1-column grid with a 1-pixel
		// vertical gap. Otherwise the grid has one cell holding only the employee button; the
		// other six are still created and keep their actions.
		if( guiCenter.isAdvancedMenu() ) {
			panel = new JPanel( new GridLayout(7, 1, 0, 1) );
			panel.setBackground( Color.WHITE );
			panel.add( btEmployee );
			panel.add( btLocation );
			panel.add( btTAFF );
			panel.add( btFace );
			panel.add( btEvent );
			panel.add( btMapDuty );
			panel.add( btWorkCode );
		}else {
			panel = new JPanel( new GridLayout(1, 1, 0, 1) );
			panel.setBackground( Color.WHITE );
			panel.add( btEmployee );
		}
		
		JPanel panelInner = new JPanel( new BorderLayout() );
		// PAGE_START keeps the button grid at its preferred height at the top, instead of
		// stretching the rows to fill the panel.
		panelInner.add( panel, BorderLayout.PAGE_START );	
				
		JPanel panelOutline = new PanelBasic( LabelUtil.lb_menu_file, Color.WHITE, FontUtil.fontBOLD14,
				new EmptyBorder( 0, 0, 0, 0 ), "database-field.png", 2, guiCenter );
		panelOutline.add( panelInner, BorderLayout.CENTER );
		
		return panelOutline;
	}
	
	private JComponent CreateDateMenu() {
		ButtonGroup group = new ButtonGroup();
		
		Accessory accessor = new Accessory();
		btHoliday = accessor.createButtonToggle( LabelUtil.menuHolidayFile,
				"",
				new HolidayFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTimeDesc = accessor.createButtonToggle( LabelUtil.menuTimeDescFile,
				"",
				new TimeDescFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTimeZone = accessor.createButtonToggle( LabelUtil.menuTimeZoneFile,
				"",
				new TimeZoneFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTimeLock = accessor.createButtonToggle( LabelUtil.menuTimeLockFile,
				"",
				new TimeLockFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTimeUnLock = accessor.createButtonToggle( LabelUtil.menuTimeUnLockFile,
				"",
				new TimeUnLockFilePanel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		btTimeOnOut4 = accessor.createButtonToggle( LabelUtil.menuTimeOnput4File,
				"",
				new TimeOnOut4Panel(), null, true, null,
				"", group, FontUtil.fontNormal14, ColorUtil.colorBgMenu, new Color(187,204,255) );
		
		btHoliday.setName( LabelUtil.menuHolidayFile );
		btTimeDesc.setName( LabelUtil.menuTimeDescFile );
		btTimeZone.setName( LabelUtil.menuTimeZoneFile );
		btTimeLock.setName( LabelUtil.menuTimeLockFile );
		btTimeUnLock.setName( LabelUtil.menuTimeUnLockFile );
		btTimeOnOut4.setName( LabelUtil.menuTimeOnput4File );
		
		{
			// All six date/time buttons are registered in both modes, including the two that are
			// only laid out in advanced mode.
			Component[] comArr = new Component[] { btHoliday, btTimeDesc, btTimeZone, btTimeLock, btTimeUnLock, btTimeOnOut4 };
			statusBar.registerMouseListener( comArr );
		}
		
		JPanel panel = null;
		// The advanced six-row grid puts unlock before lock, which differs from the creation order
		// above. The basic four-row grid leaves out the lock and time-on-output-4 buttons.
		if( guiCenter.isAdvancedMenu() ) {
			panel = new JPanel( new GridLayout(6,1,0,1) );
			panel.setBackground( Color.WHITE );
			panel.add( btHoliday );
			panel.add( btTimeDesc );
			panel.add( btTimeZone );
			panel.add( btTimeUnLock );
			panel.add( btTimeLock );
			panel.add( btTimeOnOut4 );
		}else {
			panel = new JPanel( new GridLayout(4,1,0,1) );
			panel.setBackground( Color.WHITE );
			panel.add( btHoliday );
			panel.add( btTimeDesc );
			panel.add( btTimeZone );
			panel.add( btTimeUnLock );
		}
				
		JPanel panelInner = new JPanel( new BorderLayout() );
		panelInner.add( panel, BorderLayout.PAGE_START );
		
		// Unlike the data-file menu, this title is a fixed string rather than a LabelUtil label.
		JPanel panelOutline = new PanelBasic( "Date/Time Files", Color.WHITE, FontUtil.fontBOLD14, new EmptyBorder( 0, 0, 0, 0 ),
				"database-field.png", 2, guiCenter );
		panelOutline.add( panelInner, BorderLayout.CENTER );
		
		return panelOutline;
	}
	
	/**
	 * Replaces whatever is in the right pane with filePanel. removeAll drops the previous panel,
	 * so no state carries over between clicks, and the calling action builds a new panel on every
	 * click. The invalidate and validate calls lay the pane out again, so the new child gets its
	 * size right away.
	 */
	private void SetPanelRightViewFile( JComponent filePanel ) {
		panelRight.removeAll();
		panelRight.add( filePanel, BorderLayout.CENTER );
		panelRight.repaint();
		panelRight.invalidate();
		panelRight.validate();
	}
	
	
	/**
	 * Action for the employee button. Every inner action below follows this pattern: the super
	 * call sets the action's name string, and actionPerformed builds a new panel with guiCenter
	 * and shows it on the right.
	 */
	class EmployeeFilePanel extends AbstractAction {
		protected EmployeeFilePanel() {
			super( "EmployeeMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileEmployeePanel( guiCenter ) );
		}
	}
	
	class LocationFilePanel extends AbstractAction {
		protected LocationFilePanel() {
			super( "LocationMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileLocationPanel( guiCenter ) );
		}
	}
	
	class TAFFFilePanel extends AbstractAction {
		protected TAFFFilePanel() {
			super( "TAFFMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTAFFPanel( guiCenter ) );
		}
	}
	
	class FaceFilePanel extends AbstractAction {
		protected FaceFilePanel() {
			super( "FaceMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileFacePanel( guiCenter ) );
		}
	}
	
	/**
	 * The map-duty button opens a FileDutyPanel.
	 */
	class MapDutyFilePanel extends AbstractAction {
		protected MapDutyFilePanel() {
			super( "MapDutyMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileDutyPanel( guiCenter ) );
		}
	}
	
	class WorkCodeFilePanel extends AbstractAction {
		protected WorkCodeFilePanel() {
			super( "WorkCodeMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileWorkCodePanel( guiCenter ) );
		}
	}
	
	/**
	 * Backs btEvent; it opens a FileEventActionPanel.
	 */
	class EventActionFilePanel extends AbstractAction {
		protected EventActionFilePanel() {
			super( "EventActionMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileEventActionPanel( guiCenter ) );
		}
	}
	
	class HolidayFilePanel extends AbstractAction {
		protected HolidayFilePanel() {
			super( "HolidayMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileHolidayPanel( guiCenter ) );
		}
	}
	
	class TimeDescFilePanel extends AbstractAction {
		protected TimeDescFilePanel() {
			super( "TimeDescMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTimeDescPanel( guiCenter ) );
		}
	}
	
	class TimeZoneFilePanel extends AbstractAction {
		protected TimeZoneFilePanel() {
			super( "TimeZoneMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTimeZonePanel( guiCenter ) );
		}
	}
	
	class TimeUnLockFilePanel extends AbstractAction {
		protected TimeUnLockFilePanel() {
			super( "TimeUnLockMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTimeUnLockPanel( guiCenter ) );
		}
	}
	
	class TimeLockFilePanel extends AbstractAction {
		protected TimeLockFilePanel() {
			super( "TimeLockMenu" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTimeLockPanel( guiCenter ) );
		}
	}
	
	/**
	 * Backs the time-on-output-4 button. Its action name contains spaces, unlike the other
	 * actions.
	 */
	class TimeOnOut4Panel extends AbstractAction{
		protected TimeOnOut4Panel() {
			super( "Time On Output4" );
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			SetPanelRightViewFile( new FileTimeOnOut4Panel( guiCenter ) );
		}
	}
	
	/**
	 * Enables or disables the employee button, and sets its component name to the menu label or to
	 * an empty string to match. The button is then passed to registerMouseListener again, once per
	 * call.
	 */
	public void SetEnableEmployeeFile( boolean isStatus ) {
		btEmployee.setEnabled( isStatus );
		if( isStatus ) {
			btEmployee.setName( LabelUtil.menuEmployeeFile );
		} else {
			btEmployee.setName( "" );
		}
		
		{
			Component[] comArr = new Component[] { btEmployee };
			statusBar.registerMouseListener( comArr );
		}
	}
	
	/**
	 * Same steps as SetEnableEmployeeFile, applied to the location button. It does not redo the
	 * registration choice made in CreateLeftMenu, which depended on this button's state at
	 * creation.
	 */
	public void SetEnableLocationFile( boolean isStatus ) {
		btLocation.setEnabled( isStatus );
		if( isStatus ) {
			btLocation.setName( LabelUtil.menuLocationFile );
		} else {
			btLocation.setName( "" );
		}
		
		{
			Component[] comArr = new Component[] { btLocation };
			statusBar.registerMouseListener( comArr );
		}
	}
	
	/**
	 * Same steps as SetEnableEmployeeFile, applied to the TAFF button.
	 */
	public void SetEnableTAFFFile( boolean isStatus ) {
		btTAFF.setEnabled( isStatus );
		if( isStatus ) {
			btTAFF.setName( LabelUtil.menuTAFFFile );
		} else {
			btTAFF.setName( "" );
		}
		
		{
			Component[] comArr = new Component[] { btTAFF };
			statusBar.registerMouseListener( comArr );
		}
	}
	
	/**
	 * Same steps as SetEnableEmployeeFile, applied to the face button. The other menu buttons have
	 * no such setter and keep the enabled state they were given at creation.
	 */
	public void SetEnableFaceFile( boolean isStatus ) {
		btFace.setEnabled( isStatus );
		if( isStatus ) {
			btFace.setName( LabelUtil.menuFaceFile );
		} else {
			btFace.setName( "" );
		}
		
		{
			Component[] comArr = new Component[] { btFace };
			statusBar.registerMouseListener( comArr );
		}
	}
}
