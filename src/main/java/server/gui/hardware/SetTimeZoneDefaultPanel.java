/*
 * Offers a single default time zone covering 00:00-23:59 with PIN and BIO checkboxes, and sends it
 * to the selected TAFF device as a full 20-zone table. A button press checks the connection and
 * offers auto-connect if needed. SendCommand then builds the request from the current checkboxes,
 * swaps the checkbox view for the result panel GuiCenter returns and reveals the renew button.
 * Renew rebuilds the checkbox view with both boxes ticked again and hides itself. detailPanel and
 * the checkbox fields are replaced on each rebuild, so later requests read the boxes currently on
 * screen.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.Accessory;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class SetTimeZoneDefaultPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Command identifier passed unchanged to GuiCenter.CallResultCommandPanel.
	 */
	private String command = null;

	private JFrame frame = null;
	/**
	 * Holds the connect-confirm dialog so AutoConnection can hide and dispose it.
	 */
	private JDialog dlgConfirm = null;

	/**
	 * Whatever resultPanel currently shows: the checkbox view or a command result; it must be
	 * removed by this reference before a replacement is added.
	 */
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;

	/**
	 * Hidden until a command has been sent; SendCommand shows it and NewMenuAction hides it again.
	 */
	private JButton btReNew = null;
	
	/**
	 * Reassigned each time CreateTimeZonePanel runs; GenerateDataRequest reads whichever pair is
	 * current.
	 */
	private JCheckBox chkUsePin = null;
	private JCheckBox chkUseBIO = null;

	public SetTimeZoneDefaultPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());

		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetTimeZoneTA;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;
		
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("set-timezone.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
		// The renew button is created here, before CreateDetails and CreateButton run, so btReNew
		// already exists before any send can show it.
		introPanel.add(CreateButtonReNew(), BorderLayout.EAST);
		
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

	private JComponent CreateDetails() {
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		// Replaces the panel built just above with the checkbox view; only this one is added to
		// resultPanel.
		detailPanel = (JPanel) CreateTimeZonePanel();

		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	private JComponent CreateButton() {	
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetTimeZone + " TA", FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetTimeZoneTA);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		// Lets GuiCenter attach its shared mouse handling to the button.
		guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);

		return panelButton;
	}

	private JComponent CreateButtonReNew() {
		Border empBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border empOutlineBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		Accessory accessor = new Accessory();

		btReNew = accessor.createButton(LabelUtil.bt_renew, "", new NewMenuAction(), null, true, URLUtil.createImageIcon(getClass(), "app-windows-new.png", true), URLUtil.createImageIcon(getClass(), "app-windows-new-rollver.png", true), "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder, empOutlineBorder, -3, false);
		btReNew.setName("Set Time Zone Default Renew");
		// Starts hidden, since there is nothing to renew until a result has replaced the checkbox
		// view.
		btReNew.setVisible(false);

		Component[] compArray = { btReNew };
		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}
	
	private JComponent CreateTimeZonePanel() {
		MyLabelUI myLabelUI = new MyLabelUI("Time Zone default 00:00-23:59", SwingConstants.CENTER, FontUtil.fontBOLD14);
		
		chkUsePin = new JCheckBox();
		chkUsePin.setBackground(Color.WHITE);
		// Both boxes start ticked, including after a renew, because this method makes new
		// checkboxes each time.
		chkUsePin.setSelected(true);
		
		chkUseBIO = new JCheckBox();
		chkUseBIO.setBackground(Color.WHITE);
		chkUseBIO.setSelected(true);
		
		JPanel checkBoxPanel = new JPanel(new SpringLayout());
		checkBoxPanel.setBackground(Color.WHITE);
		checkBoxPanel.add(chkUsePin);
		checkBoxPanel.add(new MyLabelUI(LabelUtil.lb_use_pin, SwingConstants.LEADING, FontUtil.fontNormal14));
		checkBoxPanel.add(chkUseBIO);
		checkBoxPanel.add(new MyLabelUI(LabelUtil.lb_use_bio, SwingConstants.LEADING, FontUtil.fontNormal14));
		// Arranges the two checkbox-and-label pairs as a grid of two rows and two columns.
		SpringUtilities.makeGridColRow(checkBoxPanel, 2, 2, 45, 18, 10, 10, 0, 0, 25, 110);
		
		JPanel timezonePanel = new JPanel(new BorderLayout());
		timezonePanel.setBackground(Color.WHITE);
		timezonePanel.add(myLabelUI, BorderLayout.CENTER);
		timezonePanel.add(checkBoxPanel, BorderLayout.PAGE_END);
		
		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.setBorder(new ComponentTitledBorder(new JLabel(), descPanel, FontUtil.fontBOLD14, descPanel.getBackground(), 3));
		descPanel.add(timezonePanel);
		SpringUtilities.makeGridColRow(descPanel, 1, 1, 10, 10, 0, 0, 0, 10, 110, 10);

		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(descPanel);
		SpringUtilities.makeCompactGrid(panelBody, 1, 1, 10, 0, 10, 2);

		return panelBody;
	}

	private void SendCommand() {
		if (guiCenter.CheckSelectTAFF()) {
			// The current content is removed first, because adding to CENTER does not remove the
			// previous child.
			resultPanel.remove(detailPanel);

			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			// Only after a send is there a result to replace, so renew becomes available here.
			btReNew.setVisible(true);
		} else
			guiCenter.ShowDialogWarningSelectTAFF();
	}
	
	/**
	 * Builds 160 lines: zones 1 to 20, each with slots 1 to 8. Each line is the zone number
	 * widened to two characters with '0' by padStr, then the slot digit, then a body. Zone 1 uses
	 * timeAll: a 0000-2359 period with the PIN and BIO values from
	 * StringUtil.getValueFromComponent, then four '********00' blanks. Zones 2 to 20 use five
	 * blanks. Example: zone 3, slot 5 gives the padded "3", then "5", then timeBlank5.
	 */
	private byte[] GenerateDataRequest() {
		String result = "";
		// The checkbox values are read once, so all eight slot lines of zone 1 carry the same
		// flags.
		String timeAll = "00002359" + StringUtil.getValueFromComponent(chkUsePin)  + StringUtil.getValueFromComponent(chkUseBIO) + "********00********00********00********00" + LabelUtil.endline;
		String timeBlank5 = "********00********00********00********00********00" + LabelUtil.endline;
		for(int i = 1; i <= 20; i++) {
			String id = StringUtil.padStr(Integer.toString(i), 2, '0', true);
			for(int j = 1; j <= 8; j++) {
				if(i == 1) {
					result += id + j + timeAll;
				} else {
					result += id + j + timeBlank5;
				}
			}
		}
		// The string becomes bytes in the platform default charset.
		return result.getBytes();
	}

	/**
	 * Renew action: puts a freshly built checkbox view back in place of the result and hides the
	 * renew button. The new checkboxes replace the fields, so earlier ticks are lost.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {
			resultPanel.remove(detailPanel);

			detailPanel = (JPanel) CreateTimeZonePanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);
			resultPanel.invalidate();
			resultPanel.validate();

			btReNew.setVisible(false);
		}
	}

	/**
	 * Sends immediately when connected. Otherwise it shows the connect confirmation and keeps it
	 * in dlgConfirm so AutoConnection can close it.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (guiCenter.checkConnectionTAFF())
				SendCommand();
			else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirm dialog is closed first. SendCommand runs only if GuiCenter reports that
			// the automatic connection succeeded, and it still checks the TAFF selection itself.
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			if (guiCenter.GenerateAutoConnect()) SendCommand();
		}
	};

}
