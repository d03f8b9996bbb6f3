/*
 * Shows the known TAFF units as a table of ID, formatted IP address and description, and sends the
 * set-reader-ID command for the selected units through guiCenter. The rows are read from taffArray
 * once, when the table is built. Pressing the command button, after an optional automatic
 * connection, replaces the table with the result panel that guiCenter returns. This panel offers
 * no way back to the table afterwards.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class SetReaderIDPanel extends JPanel {
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	private ArrayList<ArrayList> taffArray = null;
	private JDialog dlgConfirm = null;

	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private DefaultTableModel modelTable = null;
	private CellIndependentTable table = null;

	/**
	 * taffArray is read only while the table is built, so later changes to the list do not reach
	 * the displayed rows.
	 */
	public SetReaderIDPanel(GuiCenter guiCenter, FileIOManager fileIO,String command,ArrayList<ArrayList> taffArray) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.taffArray = taffArray;
		this.frame = guiCenter.getFrame();

		this.setLayout(new BorderLayout());
		this.add(CreateBody(),BorderLayout.CENTER);	}

	private JComponent CreateBody()
	{
		String  menuTitle =  LabelUtil.menuSetReaderID ;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-reader-id.png",
				menuTitle,FontUtil.fontBOLD14,
				menuDetail,FontUtil.fontNormal14),BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1,4,2,2));
		panelDetail.add(introPanel,BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(),BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		//SET PANEL BODY
		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody =new PanelBasicClose(menuTitle,Color.WHITE,
				FontUtil.fontBOLD14,emptyBorder,null, 10 ,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail,BorderLayout.CENTER);
		return panelBody;
	}

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// detailPanel becomes the panel holding the scrolled TAFF table; SendCommand later swaps
		// it for the result.
		detailPanel = (JPanel)CreateTAFFTable();
		
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel,BorderLayout.CENTER);
		return resultPanel;
	}
	
	private JComponent CreateButton() 
	{
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetReaderID, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetReaderID);
		btCommand.addActionListener(CommandAction);
		
		Component [] compArray = {btCommand};
		guiCenter.RegisterMouseListener(compArray);
		
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel,1,1,100,5,5,0,10,15,25,165);
		
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel,BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateTAFFTable() {
		String[] columnNames = {"TAFF ID", "TAFF-IP Address",
		"Description"};

		// If GenerateData returns null, DefaultTableModel builds a table with headers and no rows.
		modelTable = new DefaultTableModel(GenerateData(),columnNames);
		table = new CellIndependentTable( modelTable);
		table.initColumnSizes("RederID_Set", columnNames.length);    
		table.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
		table.getTableHeader().setReorderingAllowed(false);
		// Turning off auto-creation keeps the sized columns if the model's structure changes
		// later. With reordering and row selection also off, the table only displays data.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSelectionAllowed(false);

		// SCROLL PANEL
		JScrollPane scrollTable = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(scrollTable,BorderLayout.CENTER);

		return panelBody;
	}

	private void SendCommand(){
		if(guiCenter.CheckSelectTAFF()){
			// Only the table panel is removed. The result takes its place and stays there for the
			// life of this panel.
			resultPanel.remove(detailPanel);
			detailPanel  = guiCenter.CallResultCommandPanel(guiCenter,fileIO,command);
			resultPanel.add(detailPanel,BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();
		}
		else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}


	/**
	 * Builds one row per entry of taffArray from positions 0, 1 and 2 of each inner list, so each
	 * entry needs at least three items. A null entry leaves its row as three nulls, and a null
	 * taffArray returns null. Example: an entry ["7", ip, "Lobby"] becomes the row {"7",
	 * formatIpAddress(ip), "Lobby"}.
	 */
	private Object[][] GenerateData() {
		Object[][] result = null; ArrayList<String> tmp = null;
		if(taffArray!=null) {
			result = new Object[taffArray.size()][3];
			for(int i=0;i<taffArray.size();i++){
				tmp =  taffArray.get(i); 
				if(tmp!=null) {
					result[i][0]=tmp.get(0); //TAFF ID
					result[i][1]=StringUtil.formatIpAddress(tmp.get(1)); //TAFF IP ADDRESS
					result[i][2]=tmp.get(2); //DESCRIPTION
				}
			}
			return result;
		}else
			return result;	
	}

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// When not connected, the confirm dialog's action is AutoConnection, which closes the
			// dialog and sends only if the automatic connection succeeds.
			if(guiCenter.checkConnectionTAFF()) {
				SendCommand();
			}
			else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection,null,null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if(guiCenter.GenerateAutoConnect()){
				SendCommand();
			}
		}
	};

	public CellIndependentTable getTable() {
		return table;
	}

	/**
	 * Only reassigns the field; the table already shown in the scroll pane is not replaced.
	 */
	public void setTable(CellIndependentTable table) {
		this.table = table;
	}

	public DefaultTableModel getModelTable() {
		return modelTable;
	}

	/**
	 * Only reassigns the field; the model behind the displayed table stays the same.
	 */
	public void setModelTable(DefaultTableModel modelTable) {
		this.modelTable = modelTable;
	}	
}
