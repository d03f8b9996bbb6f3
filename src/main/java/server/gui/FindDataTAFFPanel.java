package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import server.file.FileIOManager;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.process.DestroyDialogbox;

import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * Panel that finds records in the TAFF transaction files ("Find_TAF", by date range) or in one
 * transaction file from USB ("Find_USB"), and can export the result to CSV. The search itself
 * runs in ResultCommand, which reports back through SetTotal and SetModelReport.
 */
public class FindDataTAFFPanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;
	private JFrame frame = null;

	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	private JLabel total_label = null;
	private String menuTitle = "";

	private DestroyDialogbox dlgThread = null;
	private DefaultTableModel modelReport = null;
	private String IDCard = null;
	private String StartDate = null;
	private String ExpireDate = null;
	/**
	 * Export is offered only once SetTotal has reported more than zero records.
	 */
	private int total_file = 0;

	public FindDataTAFFPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	private JComponent CreateBody() {
		String menuDetail = "";
		String imgName = "";
		// Any command other than "Find_TAF" gets the USB title and icon; the export prefix is
		// picked by the same test.
		if (this.command.equals("Find_TAF")) {
			this.menuTitle = LabelUtil.menuFindTAFF;
			menuDetail = LabelUtil.lb_desc_find_taff;
			imgName = "find-data.png";
		} else {
			this.menuTitle = LabelUtil.menuFindUSB;
			menuDetail = LabelUtil.lb_desc_find_usb;
			imgName = "usb.png";
		}

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner(imgName, this.menuTitle, FontUtil.fontBOLD14, menuDetail,
				FontUtil.fontNormal14), BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(CreateDetails(), BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);

		Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
		JPanel panelBody = new PanelBasicClose(this.menuTitle, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null,
				10, "close-box-red.png", null, null, null, this.guiCenter);
		panelBody.add(panelDetail, BorderLayout.CENTER);

		return panelBody;
	}

	/**
	 * The result panel opens the search dialog as soon as it is built.
	 */
	private JComponent CreateDetails() {
		// SendCommand makes the same call again for every new search and swaps the returned panel
		// in for this one.
		this.detailPanel = this.guiCenter.CallResultCommandDataPanel(this.guiCenter, this.fileIO, this.command);

		this.resultPanel = new JPanel(new BorderLayout());
		this.resultPanel.setBorder(new ShadowBorder());
		this.resultPanel.setBackground(Color.WHITE);
		this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
		return this.resultPanel;
	}

	private JComponent CreateButton() {
		ButtonCenter btExportDataCSV = new ButtonCenter(LabelUtil.lb_desc_export_ids_to_csv, FontUtil.fontNormal14);
		btExportDataCSV.setName(LabelUtil.lb_desc_export_ids_to_csv);
		btExportDataCSV.addActionListener(ExportDataCSV);

		ButtonCenter btCommand = new ButtonCenter(this.menuTitle, FontUtil.fontNormal14);
		btCommand.setName(this.menuTitle);
		btCommand.addActionListener(CommandAction);

		Component[] compArray = { btExportDataCSV, btCommand };
		this.guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(btExportDataCSV);
		buttonPanel.add(btCommand);
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 205);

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
	 * Starts a new search: the old result and count are dropped before the new result panel (and
	 * its search dialog) is built.
	 */
	private void SendCommand() {
		// The count and the model are cleared before the new search starts, so Export refuses
		// until that search reports back through SetTotal and SetModelReport, even if it is
		// abandoned.
		this.total_label.setText("   Total: -  Records");
		this.total_file = 0;
		this.modelReport = null;
		// The old panel is removed while detailPanel still refers to it; reassigning first would
		// leave it in resultPanel with no way to take it out.
		this.resultPanel.remove(this.detailPanel);
		this.detailPanel = this.guiCenter.CallResultCommandDataPanel(this.guiCenter, this.fileIO, this.command);
		this.resultPanel.add(this.detailPanel, BorderLayout.CENTER);
		// Relayout so the new result panel shows at once.
		this.resultPanel.invalidate();
		this.resultPanel.validate();
	}

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			SendCommand();
		}
	};

	/**
	 * The export name is built from the search keys, e.g.
	 * "TAFF_123_01012024-31012024.CSV"; commas in the ID (the Find_TAF "id,door" key) become
	 * underscores.
	 */
	ActionListener ExportDataCSV = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Both are needed: a search that found nothing, or whose model never arrived, gets the
			// "No Data" warning instead.
			if (total_file > 0 && modelReport != null) {
				String prefix = command.equals("Find_TAF") ? "TAFF_" : "USB_";
				// String.valueOf lets a null IDCard through as the text "null" instead of
				// throwing.
				String fileName = prefix + String.valueOf(IDCard).replace(",", "_") + "_" + StartDate + "-"
						+ ExpireDate + ".CSV";
				CreateFileChooser chooser = new CreateFileChooser();
				// A null chooser ends the action with no dialog.
				JFileChooser chooserFile = chooser.createFileChooserSave(fileIO.getCurPath(), FilterFile.getFilterCSV());
				if (chooserFile != null) {
					// The file gets the built name, in the folder the user chose.
					int returnVal = chooserFile.showSaveDialog(frame);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						try {
							String pathFile = chooserFile.getSelectedFile().getPath();
							JDialog dlgWait = Dialogbox.createDialogWait(guiCenter.getFrame(), "Wait...",
									"Wait a moment. Processing data");
							// The wait dialog is handed to DestroyDialogbox and started before the
							// export, which runs on this thread.
							dlgThread = new DestroyDialogbox(dlgWait);
							dlgThread.start();

							guiCenter.ExportFindTransaction(pathFile, fileName, modelReport);
							if (dlgThread.isDone()) {
								dlgThread.setDone(false);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							// dlgThread can still be null if the exception came before it was
							// assigned; otherwise it may be the object from an earlier export.
							if (dlgThread != null && dlgThread.isDone()) {
								dlgThread.setDone(false);
							}
							Dialogbox.createDialogWarning(frame, "Error...", "Exception data error");
						}
					}
				}
			} else {
				Dialogbox.createDialogWarning(frame, "No Data Transaction", "Please Find Data Transaction");
			}
		}
	};

	/**
	 * Stores the count as the export gate, updates the label and shows an end of search dialog.
	 */
	public void SetTotal(int total) {
		this.total_file = total;
		this.total_label.setText("   Total: " + total + "  Records");
		this.total_label.repaint();

		String result = "Data Not Found !!! ";
		// Zero and negative counts both report "Data Not Found".
		if (total > 0) {
			result = "Found Data " + total + " records";
		}
		Dialogbox.createDialogWarning(this.frame, "End Of Find", result);
	}

	/**
	 * Keeps the result table (by reference) and the search keys for the CSV export.
	 */
	public void SetModelReport(DefaultTableModel modelReport, String IDCard, String StartDate, String ExpireDate) {
		this.modelReport = modelReport;
		this.IDCard = IDCard;
		this.StartDate = StartDate;
		this.ExpireDate = ExpireDate;
	}
}
