/*
 * Builds a Swing panel that issues a picture-deletion command through GuiCenter with a single
 * button. The shadowed result area starts with a ResultCommand view; pressing the button checks
 * the connection, offering an automatic connection if that check fails, then checks the TAFF
 * selection and swaps in the view returned by CallResultCommandPanel. There is no login, no data
 * selection and no Renew step, so each press replaces the previous result view with a new one.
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
import server.gui.ResultCommand;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class DeletePicturePanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	
	private String command = null;
	private JFrame frame = null;
	private JDialog dlgConfirm = null;
	/**
	 * Always the child currently inside resultPanel; SendCommand removes exactly this component,
	 * so the field must track every swap.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	
//===============================================================================================	
	public DeletePicturePanel (GuiCenter guiCenter, FileIOManager fileIO, String command)
	{
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();

		this.setLayout( new BorderLayout() );				
		add(CreateBody(), BorderLayout.CENTER);		
	}
//===============================================================================================	
	private JComponent CreateBody ()
	{		
		//### head menu
		String menuTitle = LabelUtil.menuDelPicture;
		// The subtitle is the TAFF-selection label followed by the menu title.
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel( new BorderLayout() );
		introPanel.add(new PanelTitleInner("image-delete.png", 
							menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);				
		
		JPanel panelDetail = new JPanel( new BorderLayout() );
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
//===============================================================================================	
	private JComponent CreateDetails ()
	{
		detailPanel = new JPanel ( new BorderLayout() );
		detailPanel.setBackground(Color.WHITE);	
		// This replaces the white panel made just above. Before any command is sent, the panel
		// shows an empty result view; the command is sent only by the button.
		detailPanel = new ResultCommand(guiCenter, fileIO, command);

		resultPanel = new JPanel ( new BorderLayout() );
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
//===============================================================================================	
	private JComponent CreateButton ()
	{					
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuDelPicture, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuDelPicture);		
		btCommand.addActionListener(CommandAction);

		// Registered with guiCenter's shared mouse listener.
		Component[] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);

		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 190);
				
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		
		return panelButton;		
	}	
//===============================================================================================	
	private void SendCommand ()
	{		
		// Only the TAFF selection is checked; without one a warning is shown and the current view
		// stays.
		if ( guiCenter.CheckSelectTAFF() ){
			// remove(detailPanel) takes out just the shown view, which works because the field is
			// reassigned on every send.
			resultPanel.remove(detailPanel);
			
			// An empty byte array is passed as the data argument, since nothing is selected on
			// this panel; the four-argument overload is used here.
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, "".getBytes());
			resultPanel.add(detailPanel, BorderLayout.CENTER);

			// invalidate then validate re-lays out resultPanel so the new view is drawn in place.
			resultPanel.invalidate();
			resultPanel.validate();			
		}
		else
			guiCenter.ShowDialogWarningSelectTAFF();						
	}		
//===============================================================================================	
	ActionListener CommandAction = new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
  			
  			// If the connection check passes the command is sent directly; otherwise a confirm
  			// dialog offers an automatic connection.
  			if ( guiCenter.checkConnectionTAFF() )
  				SendCommand();
  			else {
  				// Stored in a field because AutoConnection must close this same dialog.
  				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, 
  															LabelUtil.dlg_program_connect, 
  															LabelUtil.msg_confirm_program_connect, 
  															AutoConnection, 
  															null, 
  															null);
  				dlgConfirm.setVisible(true);  				  			
  			}  			
  		}
  	};

  	ActionListener AutoConnection = new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
  			// The dialog is closed first, and the command is sent only if GenerateAutoConnect
  			// reports success.
  			dlgConfirm.setVisible(false);
  			dlgConfirm.dispose();
  			if ( guiCenter.GenerateAutoConnect() )
  				SendCommand(); 
  		}
  	};			
}
