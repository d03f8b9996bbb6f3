/*
 * Drives the writing of one employee's data onto a card through a TAFF device chosen in the left
 * pane of a split view. The right side has a toolbar, a status area that holds either the 1K/4K
 * and clear-transaction choices or a loading animation, and a timestamped log pane. Write first
 * checks the connection, offering auto-connect, then SendCommand reads the customer code from the
 * master card configuration. A missing or blank code leads through confirm and entry dialogs that
 * save MURD67.CFG and call SendCommand again. Otherwise a byte request is built and a
 * WriteCardWaitThread is started with this dialog and the log pane, and GenerateSuccess later
 * shows the result.
 */
package server.gui.dialogbox;

import com.imgGIF.ImgLoading;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import server.WriteCardWaitThread;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.obj.FormatFileCRU;
import server.obj.FormatFileID;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.util.TAFFCommand;
import server.utility.file.FileUtility;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.splitPaneUI.MySplitPane;
import utility.textPaneUI.MyJTextPane;

public class DialogWriteGeneralCard extends JDialog {

	private GuiCenter 					guiCenter 		= null;
	private FileIOManager				fileIO			= null;
	
	private String 						command			= null;
	private FormatFileID				empObj			= null;
	
	private JFrame						frame			= null;
	/**
	 * Holds this dialog so that it can be handed to the write thread as a DialogWriteGeneralCard.
	 */
	private JDialog						dlg				= null;
	
	private JPanel   					introPanel 		= null;
	private JPanel 						detailPanel 	= null;

	private MyJTextPane					txtPane			= null;

	private JRadioButton				ra1K			= null;
	private JRadioButton				ra4K			= null;
	
	private JCheckBox					chkClearTrans	= null;
	
	private DialogCustomerCode			dlgCustomer		= null;
	private WriteCardWaitThread			writeCard		= null;
	/**
	 * One field is shared by the connection and configuration confirm dialogs; whichever listener
	 * runs closes the one currently stored here.
	 */
	private JDialog 					dlgConfirm		= null;
	
	/**
	 * Either 1 or 4: it is set from the radio buttons in generateDataRequest and read back when
	 * the choice panel is rebuilt and when the result message is built.
	 */
	private int							typeCard		= 1;
	
	/**
	 * This is captured from the checkbox just before a write, so a rebuilt choice panel shows the
	 * same setting.
	 */
	private boolean						clearTrn		= true;

	public DialogWriteGeneralCard(GuiCenter guiCenter, FileIOManager fileIO, String command, FormatFileID empObj) {

		super(guiCenter.getFrame(), "Write Card Management", true);

		this.guiCenter 		= guiCenter;
		this.fileIO			= fileIO;
		this.command 		= command;
		this.empObj			= empObj;
		
		this.frame 			= guiCenter.getFrame();
		this.dlg 			= this;

		setLayout(new BorderLayout());
		
		getContentPane().add(CreateBody(), BorderLayout.CENTER);
		
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
	}

	public JComponent CreateBody() {
		
		introPanel 			= new JPanel(new BorderLayout());
		
		introPanel.setPreferredSize(new Dimension(0, 33));
		introPanel.setBackground(Color.WHITE);
		
		// introPanel must exist before this call, because ChangeIntroPanel empties it and refills
		// it.
		ChangeIntroPanel("Choose Type Card For Write Card", Color.BLUE);
		
		detailPanel 		= new JPanel(new BorderLayout());
		
		detailPanel.add(introPanel, BorderLayout.NORTH);
		// Each CreateSelectPanel call builds new radio buttons and a new checkbox and points the
		// fields at them.
		detailPanel.add(CreateSelectPanel(), BorderLayout.CENTER);

		txtPane 			= new MyJTextPane(14, null, 1000);
		
		JScrollPane scrollPanel = new JScrollPane(txtPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel processPanel 	= new JPanel(new BorderLayout());
		
		processPanel.setPreferredSize(new Dimension(0, 475));
		processPanel.add(scrollPanel, BorderLayout.CENTER);

		JPanel panel = new JPanel(new BorderLayout());

		JPanel resultPanel 		= new JPanel(new BorderLayout());
		
		resultPanel.setBackground(Color.WHITE);
		
		resultPanel.add(CreateButton(), BorderLayout.PAGE_START);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		resultPanel.add(processPanel, BorderLayout.PAGE_END);

		MySplitPane splitPanel 	= new MySplitPane(
				JSplitPane.HORIZONTAL_SPLIT
				, 0d
				, 2
				, guiCenter.CreateSelectTAFFOnlyPanel(command, true)
				, resultPanel
				, false
				, ColorUtil.colorBgPanel);

		splitPanel.setDividerLocation(185);

		panel.setPreferredSize(new Dimension(LabelUtil.appWidth - 20, LabelUtil.appHeight - 40));
		panel.add(splitPanel, BorderLayout.CENTER);

		return panel;
	}
	
	public JToolBar CreateButton() {
		
		Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);
		
		Accessory accessor 	= new Accessory();
		
		// The action commands "Write" and "Close" are the strings buttonListener dispatches on.
		JButton btWriteCard = accessor.createButton(LabelUtil.bt_write_card, "", buttonListener, "Write", null, true,
				URLUtil.createImageIcon(getClass(), "vcard-edit.png", true), null, "", FontUtil.fontNormal14,
				Color.WHITE, Color.BLACK, empBorder);
		
		JButton btClose		= accessor.createButton("    Close    ", "", buttonListener, "Close", null, true,
				URLUtil.createImageIcon(getClass(), "remove.png", true), null, "", FontUtil.fontNormal14,
				Color.WHITE, Color.BLACK, empBorder);
		
		JPanel labelPanel 	= new JPanel(new BorderLayout());
		
		labelPanel.setBackground(Color.WHITE);
		labelPanel.add(new MyLabelUI("Data Card ID --> " + empObj.getIdCard(), 10, Color.BLUE, FontUtil.fontBOLD14), BorderLayout.WEST);
		
		JToolBar toolBar 	= accessor.createToolBar(null, false, new Insets(7, 5, 5, 5));
		
		toolBar.add(btWriteCard);
		toolBar.addSeparator();
		toolBar.add(btClose);
		toolBar.addSeparator();
		toolBar.add(labelPanel);

		return toolBar;
	}

	private JPanel CreateSelectPanel() {
		
		// Components replaced here keep their selected state after removal, and
		// generateDataRequest reads the ones still held by the fields after GenerateWait has taken
		// them off screen.
		ra1K 						= new JRadioButton();
		ra1K.setBackground(Color.WHITE);
		
		ra4K 						= new JRadioButton();
		ra4K.setBackground(Color.WHITE);
		
		ButtonGroup group 			= new ButtonGroup();
		
		group.add(ra1K);
		group.add(ra4K);

		JPanel radioPanel 			= new JPanel(new SpringLayout());
		radioPanel.setBackground(Color.WHITE);
		
		radioPanel.add(ra1K);
		radioPanel.add(new MyLabelUI("Write Card 1K", 10, Color.BLACK, FontUtil.fontNormal14), BorderLayout.CENTER);
		
		radioPanel.add(ra4K);
		radioPanel.add(new MyLabelUI("Write Card 4K", 10, Color.BLACK, FontUtil.fontNormal14), BorderLayout.CENTER);

		SpringUtilities.makeGridColRow(radioPanel, 2, 2, 80, 10, 10, 10, 0, 0, 20, 250);

		chkClearTrans 				= new JCheckBox();
		chkClearTrans.setBackground(Color.WHITE);
		
		
		JPanel checkBoxPanel		= new JPanel(new SpringLayout());
		checkBoxPanel.setBackground(Color.WHITE);
		
		checkBoxPanel.add(chkClearTrans);
		checkBoxPanel.add(new MyLabelUI("Clear Transaction", 10, Color.RED, FontUtil.fontNormal14), BorderLayout.CENTER);

		SpringUtilities.makeGridColRow(checkBoxPanel, 1, 2, 80, 10, 10, 10, 0, 0, 20, 250);

		JPanel panel = new JPanel(new BorderLayout());

		panel.add(radioPanel, BorderLayout.NORTH);
		panel.add(checkBoxPanel, BorderLayout.CENTER);
		
		// This restores the last card type, so after a write the same radio button is selected
		// again.
		if(typeCard == 4) {
			ra4K.setSelected(true);
		} else {
			ra1K.setSelected(true);
		}
		
		chkClearTrans.setSelected(clearTrn);
		
		return panel;
	}

	private JPanel CreateIcon(String fileName) {

		JPanel imgPanel 			= new JPanel(new BorderLayout());

		imgPanel.add(
				new ImgLoading(
						LabelUtil.pathImages + fileName
						),
				BorderLayout.CENTER
				);
		
		imgPanel.setBackground(Color.WHITE);
		
		return imgPanel;
	}
	
	private void ChangeIntroPanel(String msg, Color fg) {
		
		introPanel.removeAll();
		introPanel.add(new MyLabelUI(msg, 0, fg, FontUtil.fontBOLD14), BorderLayout.CENTER);
		// invalidate followed by validate lays out the new label at once instead of waiting for a
		// later layout pass.
		introPanel.invalidate();
		introPanel.validate();
		
	}
	
	/**
	 * While the write runs, the choice panel is swapped for the loading animation, so the options
	 * cannot be changed mid-write.
	 */
	private void GenerateWait() {
		
		detailPanel.removeAll();
		
		ChangeIntroPanel("Wait For Write Card", new Color(70, 167, 0));
		
		detailPanel.add(introPanel, BorderLayout.NORTH);
		detailPanel.add(CreateIcon("loading.gif"), BorderLayout.CENTER);

		detailPanel.invalidate();
		detailPanel.validate();
		
	}
	
	/**
	 * The message is built from typeCard and Status, e.g. typeCard 4 with Status 1 gives "Write
	 * Card 4K Success". Status 2 replaces the whole text, and any other value leaves "Write Card
	 * 1K " or "Write Card 4K " with no outcome. The choice panel is then rebuilt in place of the
	 * animation.
	 */
	public void GenerateSuccess(String str, Color fg, int Status) {
		
		String msg = "Write Card";
		
		if(typeCard == 1) {
			
			msg += " 1K ";
			
		} else {
			
			msg += " 4K ";
			
		}
		
		switch (Status) {
		case 0: 
			
			msg += "Fail";
			break;
		case 1:
			
			msg += "Success";
			break;
		case 2:
			
			msg = "Network Error, Try Again.";
			break;
		}
		
		detailPanel.removeAll();

		ChangeIntroPanel(msg, fg);
		
		detailPanel.add(introPanel, BorderLayout.NORTH);
		detailPanel.add(CreateSelectPanel(), BorderLayout.CENTER);

		detailPanel.invalidate();
		detailPanel.validate();
	}
	
	public void DisplayMsg(String msg) {
		
		txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] :: " + msg + "\n");
	}
	
	public void DisplayMsg(String msg, String sign) {
		
		txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] " + sign + " " + msg + "\n");
	}
	
	/**
	 * The order of checks is: a TAFF device must be selected, an employee must be present, the
	 * device address list must be non-null, and the customer code must be usable; only then is the
	 * wait view shown and the thread started.
	 */
	private void SendCommand() {
		
		if (guiCenter.CheckSelectTAFF()) {
			
			if(empObj == null) {
				
				ChangeIntroPanel("Have an incorrectness!, Please try again.", Color.RED);
				
			} else {
				
				ArrayList<String> array = guiCenter.GetOnlyIPTAFF();
				
				if (array != null) {
					
					String client = "";
					
					// With the local network feature the second entry of the address list is used,
					// and otherwise the first.
					if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
						
						client = array.get(1);
						
					} else {
						
						client = array.get(0);
						
					}
					
					/* --------------------------------
					 * If Master Card not found in TAFF
					 * -------------------------------*/
					String customerCode = fileIO.getMasterCard(fileIO.getCurPath());
					
					// A null code means no configuration could be read, so the entry path later
					// writes a new default file (haveFile false).
					if (customerCode == null) {
						
						dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm File",
								"Now !, Configuration file not found.\nAre you want to set configuration file?",
								ChangePanel, new DisplayCustomerCode(false), null);
						
						dlgConfirm.setVisible(true);
						
					} else {
						
						// A "***" or blank code leads the entry path to patch the existing file in
						// place (haveFile true).
						if ((customerCode.equals("***")) || (customerCode.trim().length() == 0)) {
							
							dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, "Confirm File",
									"Now !, Configuration file not found.\nAre you want to set configuration file?",
									ChangePanel, new DisplayCustomerCode(true), null);
							
							dlgConfirm.setVisible(true);
							
						} else {
							
							GenerateWait();
							
							clearTrn = chkClearTrans.isSelected();
							
							// Any exception from building the request or starting the thread is
							// reported as a failed write and the selection panel is shown again.
							try {
								
								writeCard = new WriteCardWaitThread(guiCenter, command, client, generateDataRequest(customerCode), txtPane, (DialogWriteGeneralCard) dlg);
								writeCard.start();
								
							} catch (Exception e) {
								DisplayMsg(String.valueOf(e));
								GenerateSuccess(String.valueOf(e), Color.RED, 0);
							}
						}
					}
				}
			}
			
		} else {
			
			guiCenter.ShowDialogWarningSelectTAFF();
			
		}
		
	}
	
	/**
	 * The request is the data bytes, then the application and sector bytes for the card type, then
	 * a one-byte clear flag, and for 4K cards it is widened by getTemplateData4K. This method also
	 * updates typeCard from the radio buttons. If the encoding is unsupported, arr_data stays
	 * null, the length sum below throws NullPointerException, and SendCommand reports that as a
	 * failed write.
	 */
	private byte[] generateDataRequest(String customerCode) {
		
		byte[] result		= null;
		byte[] arr_data 	= null;
		byte[] arr_app		= null;
		byte[] arr_clsTrans	= null;
		
		/* --------------------------------
		 * Data custormer ID..
		 * -------------------------------*/
		try {
			if(empObj != null) {
				// Layout: card ID padded to 16, name padded to 16, then customer code (3 chars,
				// checked in SaveConfigFile) and the issue padded to 2 digits, encoded in
				// LabelUtil.fontThaiByte. With no employee, 37 spaces are sent instead, e.g. 16 +
				// 16 + 3 + 2 = 37.
				arr_data	= (StringUtil.padStr(empObj.getIdCard().trim(), 16, ' ', false) + 
								StringUtil.padStr(empObj.getIdName().trim(), 16, ' ', false) + 
								customerCode + 
								StringUtil.padStr(empObj.getIssue(), 2, '0', true)).getBytes(LabelUtil.fontThaiByte);
			} else {
				arr_data	= (StringUtil.padStr("", 37, ' ', true)).getBytes(LabelUtil.fontThaiByte);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if(ra4K.isSelected()) {
			typeCard	= 4;
		} else {
			typeCard	= 1;
		}
		
		/* --------------------------------
		 * Type Card on ..
		 * -------------------------------*/
		arr_app		= TAFFCommand.getAppcodeAndSector(typeCard);
		
		// The flag is sent as the ASCII digit '1' or '0', which encodes as a single byte.
		String str_clear	= "0";
		if(chkClearTrans.isSelected()) {
			str_clear	= "1";
		}
		
		/* --------------------------------
		 * Clear Transaction or not ..
		 * -------------------------------*/
		arr_clsTrans	= str_clear.getBytes();
		
		/* --------------------------------
		 * Generate data user..
		 * -------------------------------*/
		result			= new byte[arr_data.length + arr_app.length + arr_clsTrans.length];
		// Per the layout described above, a 1K request is 37 + 2 + 1 = 40 bytes.
		System.arraycopy(arr_data, 0, result, 0, arr_data.length);
		System.arraycopy(arr_app, 0, result, arr_data.length, arr_app.length);
		System.arraycopy(arr_clsTrans, 0, result, (arr_data.length + arr_app.length), arr_clsTrans.length);
		
		if(typeCard == 4) {
			result	= getTemplateData4K(result);
		}
		
		return result;
	}
	
	/**
	 * The 40-byte request is copied first, then three ASCII flags for finger use and for fingers 1
	 * and 2, then the template area; with SecuGen enabled both the buffer and the template area
	 * grow by 866 bytes.
	 */
	private byte[] getTemplateData4K(byte[] arr_data) {
		
		int lenDataSg			= 0;
		
		if(fileIO.isSecuGen()) {
			lenDataSg = 866;
		}
		
		byte[] result			= null;
		byte[] arr_tmp_template	= null;
		byte[] arr_template		= null;
		
		boolean isGetTP			= false;
		
		// When the employee has no stored finger, this row of '*' characters fills the template
		// area to its full size.
		String pad_temp			= StringUtil.padStr("*", 772 + lenDataSg, '*', true);
		String use_finger		= "0";
		String have_f1			= "0";
		String have_f2			= "0";
		
		byte[] ck_finger		= null;
		
		// Fixed 815-byte buffer (plus SecuGen extra) holds the data (37 text bytes, the 2 bytes of
		// application code and sectors, the clear flag), 3 flag bytes and the 772-byte template.
		result					= new byte[815 + lenDataSg];
		
		if(empObj != null) {
			
			use_finger		= empObj.getUseFinger();
			
			if(empObj.isHave1()) {
				have_f1		= "1";
				isGetTP		= true;
			}
			
			if(empObj.isHave2()) {
				have_f2		= "1";
				isGetTP		= true;
			}
			
		}
		
		if(isGetTP) {
			
			// Bytes from offset 16 of the card ID's TPL file are copied; a file shorter than 16
			// plus the template length makes arraycopy throw IndexOutOfBoundsException.
			arr_tmp_template	= fileIO.readTPLFile(empObj.getIdCard());
			arr_template		= new byte[772 + lenDataSg];
			
			System.arraycopy(arr_tmp_template, 16, arr_template, 0, arr_template.length);
			
		} else {
			
			arr_template		= pad_temp.getBytes();
			
		}
		
		// For example, a finger-use flag of "1" with only finger 1 stored gives "110".
		ck_finger		= (use_finger + have_f1 + have_f2).getBytes();
		
		// In the non-SecuGen layout the data fills bytes 0 to 39, the flags fill 40 to 42, and the
		// template starts at 43.
		System.arraycopy(arr_data, 0, result, 0, arr_data.length);
		System.arraycopy(ck_finger, 0, result, arr_data.length, ck_finger.length);
		System.arraycopy(arr_template, 0, result, arr_data.length + ck_finger.length, arr_template.length);
		
		return result;
	}

	/*------------------------------
	 * Action On <button>
	 *-----------------------------*/
	ActionListener buttonListener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			String cmdAction = e.getActionCommand();

			if(cmdAction.equals("Close")) {

				setVisible(false);
				dispose();

			} else if(cmdAction.equals("Write")) {
				
				/* --------------------------------
				 * check connection..
				 * Auto connect
				 * -------------------------------*/
				if(guiCenter.checkConnectionTAFF()) {
				
					SendCommand();
					
				} else {
					
					dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect,
							LabelUtil.msg_confirm_program_connect, 
							AutoConnection, null, null);
					dlgConfirm.setVisible(true);
					
				}
				
			} 
		}
	};
	
	/**
	 * The write is retried only when auto-connect reports success; otherwise nothing further
	 * happens.
	 */
	ActionListener AutoConnection		= new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			
			if(guiCenter.GenerateAutoConnect()) {
				SendCommand();
			}
			
		}
		
	};
	
	/**
	 * Offered by the configuration confirm dialog, this closes that dialog, switches the main
	 * window to the TAFFConfig panel and closes this dialog as well.
	 */
	ActionListener ChangePanel			= new ActionListener() {

		public void actionPerformed(ActionEvent e) {
			
			if(dlgConfirm != null) {
				dlgConfirm.setVisible(false);
				dlgConfirm.dispose();
			}
			
			guiCenter.CallSelectTAFFPanel("TAFFConfig");
			setVisible(false);
			dispose();
			
		}
		
	};
	
	/**
	 * haveFile is carried through to SaveConfigFile, which decides whether an existing MURD67.CFG
	 * is patched or a default file is created.
	 */
	class DisplayCustomerCode extends AbstractAction {
		
		boolean haveFile		= false;
		
		protected DisplayCustomerCode(boolean haveFile) {
			super("Displaydlg Customer Code Control");
			this.haveFile	= haveFile;
		}

		public void actionPerformed(ActionEvent e) {
			 
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			 
			dlgCustomer = new DialogCustomerCode(frame, "Insert Customer Code", new SaveConfigFile(haveFile));
			dlgCustomer.setVisible(true);
		}
	}
	
	class SaveConfigFile extends AbstractAction {
		
		boolean haveFile	= false;
		
		protected SaveConfigFile(boolean haveFile) {
			super("Save config Control");
			this.haveFile	= haveFile;
		}

		public void actionPerformed(ActionEvent e) {
			if(dlgCustomer != null) {
				
				String customerCode = dlgCustomer.getTxtCustomer();
				
				// Exactly three characters are required, which matches the three characters the
				// request data reserves for the customer code.
				if(customerCode.length() == 0) {
					
					dlgCustomer.ChangeIntro("Please insert customer code !", Color.RED);
					
				} else if(customerCode.length() != 3) {
					
					dlgCustomer.ChangeIntro("Please insert customer code 3 character!", Color.RED);
					
				} else {
					
					dlgCustomer.ChangeIntro("Please insert customer code 3 character!", Color.BLACK);
					dlgCustomer.setVisible(false);
					dlgCustomer.dispose();
					
					if(haveFile) {
						
						// If the existing file cannot be read, a default configuration is written
						// instead. Otherwise the code bytes overwrite the file starting at offset
						// 135, e.g. offsets 135 to 137 for three ASCII characters in the
						// platform's default charset.
						byte[] b	= FileUtility.readFileToByte(fileIO.getCurPath() + "MURD67.CFG");
						
						if(b == null) { // --> Create Default
							
							FormatFileCRU CRUconfig	= new FormatFileCRU();
							CRUconfig.setCustomerCode(customerCode);
							
							FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", CRUconfig.getDataCFG());
							
						} else {
							
							byte[] b_customer_code	= customerCode.getBytes();
							System.arraycopy(b_customer_code, 0, b, 135, b_customer_code.length);
							
							FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", b);
							
						}
						
					} else {
						
						FormatFileCRU CRUconfig	= new FormatFileCRU();
						CRUconfig.setCustomerCode(customerCode);
						
						FileUtility.writeDataToFileOnReplace(fileIO.getCurPath(), "MURD67.CFG", CRUconfig.getDataCFG());
					}
					
					// SendCommand runs again so that the newly saved customer code is read back
					// and the write continues.
					SendCommand();
				}
			}
		}
	}
	
}
