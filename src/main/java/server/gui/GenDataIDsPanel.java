/*
 * Builds a closable panel whose title, icon and description are picked from the command string,
 * with a bordered result area above a button row and a record count label. The result area holds a
 * panel that GuiCenter builds for the same command. Each press of the command button discards that
 * panel and asks GuiCenter for a fresh one, so each press starts a new conversion. The count label
 * shows a dash until SetTotal reports a number, and goes back to a dash at every new press.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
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

/**
 * Panel for the ID and employee file conversions: "IDs_ToCSV" (export IDs), "CSV_ToIDs" (import
 * IDs), "Emp_ToCSV" and "Emp_ToXML". The result panel asks for the file and runs the conversion;
 * the number of records converted comes back through SetTotal.
 */
public class GenDataIDsPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * One of the four command strings; any value other than the first three falls through to the
	 * Emp_ToXML texts in CreateBody.
	 */
	private String command = null;

	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JLabel total_label = null;
	/**
	 * Set by CreateBody before it calls CreateButton, which uses it as the button text, so that
	 * order inside CreateBody matters.
	 */
	private String menuTitle = "";

	/**
	 * command must not be null, because CreateBody calls equals on it while the constructor runs.
	 */
	public GenDataIDsPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuDetail = "";
		String imgName = "";
		if (this.command.equals("IDs_ToCSV")) {
			this.menuTitle = LabelUtil.menuManageExportIDs;
			menuDetail = LabelUtil.lb_desc_export_ids;
			imgName = "user-download.png";
		} else if (this.command.equals("CSV_ToIDs")) {
			this.menuTitle = LabelUtil.menuManageImportIDs;
			menuDetail = LabelUtil.lb_desc_import_ids;
			imgName = "user-upload.png";
		} else if (this.command.equals("Emp_ToCSV")) {
			this.menuTitle = LabelUtil.menuConvertToCSV;
			menuDetail = LabelUtil.lb_desc_convert_csv;
			imgName = "convert-data.png";
		} else {
			this.menuTitle = LabelUtil.menuConvertToXML;
			menuDetail = LabelUtil.lb_desc_convert_xml;
			imgName = "convert-data.png";
		}

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(imgName, this.menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		// CreateDetails runs before CreateButton, so resultPanel and detailPanel already exist
		// when the button's listener can first fire.
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(this.menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null,
				10, "close-box-red.png", null, null, null, this.guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	/**
	 * The result panel opens the file chooser as soon as it is built.
	 */
	private JComponent CreateDetails() {
		this.detailPanel = this.guiCenter.CallResultCommandDataPanel(this.guiCenter, this.fileIO, this.command);

		this.resultPanel = new JPanel(new BorderLayout());
		this.resultPanel.setBorder(new ShadowBorder());
		this.resultPanel.setBackground(Color.WHITE);
		this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
		return this.resultPanel;
	}

	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(this.menuTitle, FontUtil.fontNormal14);
		btCommand.setName(this.menuTitle);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btCommand };
		this.guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 1, 100, 5, 5, 0, 10, 15, 25, 205);

		// The dash means no count has been reported yet for the current command.
		this.total_label = new JLabel("   Total: -  Records");
		this.total_label.setFont(FontUtil.fontNormal14);

		JPanel gPanel = new JPanel(new GridLayout(1, 1));
		gPanel.setPreferredSize(new Dimension(200, 20));
		gPanel.add(this.total_label);

		JPanel detailsPanel = new JPanel(new BorderLayout());
		detailsPanel.setPreferredSize(new Dimension(200, 20));
		detailsPanel.add(gPanel, BorderLayout.EAST);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		panelButton.add(detailsPanel, BorderLayout.WEST);

		return panelButton;
	}

	/**
	 * The old result panel is removed before its replacement is added to the CENTER slot. Calling
	 * invalidate and then validate lays the result area out again, so the new panel shows at once.
	 * The label is the only state reset here; no count or model is kept.
	 */
	private void SendCommand() {
		this.total_label.setText("   Total: -  Records");
		this.resultPanel.remove(this.detailPanel);
		this.detailPanel = this.guiCenter.CallResultCommandDataPanel(this.guiCenter, this.fileIO, this.command);
		this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
		this.resultPanel.invalidate();
		this.resultPanel.validate();
	}

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * CreateButton attaches it.
	 */
	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			SendCommand();
		}
	};

	/**
	 * Shows the number of records read or written by the last conversion.
	 */
	public void SetTotal(int total) {
		// Any int is shown as given, including zero; nothing in this panel depends on the value.
		this.total_label.setText("   Total: " + total + "  Records");
		this.total_label.repaint();
	}
}
