/*
 * Builds the upload-employee view: an intro title, an ID card selection table and one command
 * button, all inside a PanelBasicClose. Pressing the button runs SendCommand. That swaps the
 * selection table in resultPanel for the panel that GuiCenter.CallResultCommandDataPanel returns
 * for the stored command. detailPanel and resultPanel are fields so the swap can find the
 * component to remove and the container to add to.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

public class UploadEmployeeAPIPanel extends JPanel {

	// Gui
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;
	// Panel
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	// Tab or Table
	private SelectIDCardTable idTablePanel = null;

	public UploadEmployeeAPIPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		frame = guiCenter.getFrame();
		this.setLayout(new BorderLayout());
		// CreateBody builds the whole view, including the ID table and button, during
		// construction.
		this.add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {

		// Variable ID
		String menuTitle = LabelUtil.menuUploadEmployee;
		String menuDetail = LabelUtil.msg_err_select_emp_for_upload;

		// Master Panel
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("user-upload.png", // Image
				menuTitle, // Title
				FontUtil.fontBOLD14, // Font Title
				menuDetail, // Detail Title
				FontUtil.fontNormal14), BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2)); // top,left,buttom,right

		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		// The body panel gets the same title as the intro, plus guiCenter; panelDetail fills its
		// centre.
		JPanel panelBody = new PanelBasicClose(menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10,
				"close-box-red.png", null, null, null, guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	private JComponent CreateDetails() {

		// detailPanel is reassigned two lines down to the SelectIDCardTable from CreateIDTable.
		// That table is what SendCommand later removes.
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBackground(Color.WHITE);
		detailPanel = (JPanel) this.CreateIDTable("");
		// Main
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		return resultPanel;
	}

	private JComponent CreateButton() {
		// Button define
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuUploadEmployee, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuUploadEmployee);
		// CommandAction is a field initializer, so it is already set when the constructor reaches
		// this call.
		btCommand.addActionListener(CommandAction);

		Component[] compArray = new Component[] { btCommand };
		// The button is registered with GuiCenter's mouse listener.
		guiCenter.RegisterMouseListener(compArray);

		// Panel Button
		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, // row,col
				100, 5, // initX, initY
				5, 0, // xPad, yPad
				10, 15, 25, 165); // top - Left - Bottom - Right
		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	private JComponent CreateIDTable(String fileName) {
		// CreateDetails passes an empty fileName.
		idTablePanel = new SelectIDCardTable(fileIO, true, fileName);
		return idTablePanel;
	}

	/**
	 * Each press replaces whatever detailPanel currently is. A second press removes the previous
	 * result panel and asks GuiCenter for a new one. The invalidate/validate pair lays out the new
	 * content.
	 */
	private void SendCommand() {
		resultPanel.remove(detailPanel);
		detailPanel = guiCenter.CallResultCommandDataPanel(guiCenter, fileIO, command);
		resultPanel.add(detailPanel, BorderLayout.CENTER);
		resultPanel.invalidate();
		resultPanel.validate();
	}

	//////////////////////////////////////////////////////////////
	// ---------------------- ActionPerform -------------------//
	//////////////////////////////////////////////////////////////

	ActionListener CommandAction = new ActionListener() {
		// Runs SendCommand on every button press; the button is the only component wired to this
		// listener.
		@Override
		public void actionPerformed(ActionEvent e) {
			// Command Excute
			SendCommand();
		}
	};
}
