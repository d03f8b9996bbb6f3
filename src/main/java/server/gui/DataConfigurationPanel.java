/*
 * A Swing panel that shows and edits the data configuration text file. The constructor builds the
 * text area and buttons, then loads the file through SetConfigToGUI, which also locks or unlocks
 * the editor. The browse button replaces the editor text with another chosen file, and nothing is
 * written until saved. Saving is split in two: SaveAction checks the text and opens a confirmation
 * dialog stored in dlgConfirm, and ConfirmSaveAction closes that dialog, normalises the line
 * endings and writes the text through FileIOManager.writeDataToConfig.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FileUtility;

import utility.borderUI.ShadowBorder;
import utility.borderUI.TableBorder;
import utility.buttonUI.ButtonCenter;
import utility.layout.SpringUtilities;

/**
 * Editor for the data configuration file (LabelUtil.fileConfigData in the config folder). The
 * file is kept as text: lines marked "@" give the file format and lines marked "#" the data
 * format, as FileIOManager.readDataFormat reads them. Saving writes the file and sets the runtime
 * setting, so the server can start with the format.
 */
public class DataConfigurationPanel extends PanelBasicClose {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private JFrame frame = null;

	/**
	 * Static, so one zero-inset border is shared by every instance of the panel.
	 */
	private static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

	private JTextArea txtConfig = null;
	private ButtonCenter btOpen = null;
	private ButtonCenter btSave = null;
	/**
	 * Set by SaveAction and then hidden and disposed by ConfirmSaveAction, so the confirm listener
	 * can only run after SaveAction has stored it here.
	 */
	private JDialog dlgConfirm = null;

	private Logger log = LogManager.getLogger(getClass().getName());

	/**
	 * isEnabled false (server connected) shows the file read-only.
	 */
	public DataConfigurationPanel(GuiCenter guiCenter, FileIOManager fileIO, INIFileManager iniFile,
			boolean isEnabled) {
		super(LabelUtil.menuDataConfig, Color.WHITE, FontUtil.fontBOLD14, emptyBorder, null, 10, "close-box-red.png",
				null, null, null, guiCenter);
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		// Owner frame for every warning dialog and for the file chooser opened by this panel.
		this.frame = guiCenter.getFrame();

		// CreateBody must run before SetConfigToGUI, which uses txtConfig, btOpen and btSave;
		// called earlier, those fields would still be null.
		this.add(CreateBody(), BorderLayout.CENTER);
		// The boolean from checkFileExists decides whether the file is read or the editor starts
		// empty.
		SetConfigToGUI(FileUtility.checkFileExists(fileIO.getPathConfig(), LabelUtil.fileConfigData),
				LabelUtil.fileConfigData, false, isEnabled);
	}

	private JComponent CreateBody() {
		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("database-field.png", LabelUtil.menuDataConfig, FontUtil.fontBOLD14,
				LabelUtil.lb_desc_data_config, FontUtil.fontNormal14), BorderLayout.CENTER);

		this.txtConfig = new JTextArea();
		this.txtConfig.setFont(FontUtil.fontNormal14);
		this.txtConfig.setMargin(new Insets(5, 5, 5, 5));

		JScrollPane scrollPane = new JScrollPane(this.txtConfig, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));

		JPanel resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(scrollPane, BorderLayout.CENTER);

		JPanel panelDetail = new JPanel(new BorderLayout());
		panelDetail.setBorder(new EmptyBorder(1, 4, 2, 2));
		panelDetail.add(introPanel, BorderLayout.PAGE_START);
		panelDetail.add(resultPanel, BorderLayout.CENTER);
		panelDetail.add(CreateButton(), BorderLayout.PAGE_END);
		return panelDetail;
	}

	private JComponent CreateButton() {
		this.btOpen = new ButtonCenter(LabelUtil.bt_browser, FontUtil.fontNormal14);
		this.btOpen.setName(LabelUtil.bt_browser);
		this.btOpen.addActionListener(OpenAction);

		this.btSave = new ButtonCenter(LabelUtil.bt_save, FontUtil.fontNormal14);
		this.btSave.setName(LabelUtil.bt_save);
		this.btSave.addActionListener(SaveAction);

		Component[] compArray = { this.btOpen, this.btSave };
		this.guiCenter.RegisterMouseListener(compArray);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		buttonPanel.add(this.btOpen);
		buttonPanel.add(this.btSave);
		SpringUtilities.makeGridButton(buttonPanel, 1, 2, 100, 5, 5, 0, 10, 15, 25, 165);

		JPanel panelButton = new JPanel(new BorderLayout());
		panelButton.add(buttonPanel, BorderLayout.EAST);
		return panelButton;
	}

	/**
	 * Loads a configuration into the editor. isFile false clears it (no file yet). fileName is a
	 * name in the config folder, or a full path when isOtherPath is true (a file chosen to load).
	 * isEnabled sets whether the text and buttons can be used.
	 */
	public void SetConfigToGUI(boolean isFile, String fileName, boolean isOtherPath, boolean isEnabled) {
		String text = "";
		if (isFile) {
			String path = fileName;
			// A config-folder name is appended to getPathConfig() without adding a separator.
			if (!isOtherPath) {
				path = this.fileIO.getPathConfig() + fileName;
			}
			text = ReadFile(path);
			// On a read failure the editor is cleared and a warning shown, but the enabled state
			// below is still applied.
			if (text == null) {
				text = "";
				Dialogbox.createDialogWarning(this.frame, LabelUtil.dlg_err_open_file, LabelUtil.msg_err_open_file);
			}
		}
		this.txtConfig.setText(text);
		// Moves the caret to the start so the view opens at the top of the text instead of its
		// end.
		this.txtConfig.setCaretPosition(0);
		this.txtConfig.setEditable(isEnabled);
		// A read-only editor takes the panel's background, so it looks different from an editable
		// one.
		this.txtConfig.setBackground(isEnabled ? Color.WHITE : this.getBackground());
		this.btOpen.setEnabled(isEnabled);
		this.btSave.setEnabled(isEnabled);
	}

	/**
	 * Reads the file with the default charset, as readDataFormat does; null when it can't be read.
	 */
	private String ReadFile(String path) {
		StringBuilder result = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String strLine = null;
			while ((strLine = br.readLine()) != null) {
				// Every line gets "\n" whatever its original ending, so CRLF files show as plain
				// lines, and the last line gets a newline even if the file had none.
				result.append(strLine).append("\n");
			}
		} catch (IOException e) {
			this.log.error("Read data configuration " + path + " : " + e.getMessage());
			return null;
		} finally {
			// Errors while closing are ignored, since the text has already been read.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
		}
		return result.toString();
	}

	ActionListener OpenAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			CreateFileChooser chooser = new CreateFileChooser();
			// The chooser opens in fileIO.getCurPath() with no filter; a null chooser means no
			// dialog is shown.
			JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), (FileFilter) null);
			if (chooserFile != null && chooserFile.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
				// A chosen file is loaded by its full path with editing enabled; the configuration
				// file is not touched until the user saves.
				SetConfigToGUI(true, chooserFile.getSelectedFile().getAbsolutePath(), true, true);
			}
		}
	};

	ActionListener SaveAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Text that is empty or only whitespace is refused with a warning, and no confirmation
			// is asked.
			if (txtConfig.getText().trim().length() == 0) {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_save_file, LabelUtil.msg_err_data);
			} else {
				// ConfirmSaveAction is the listener passed for confirming; the dialog is kept in
				// dlgConfirm so that listener can close it.
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_confirm_save_file,
						LabelUtil.msg_confirm_save, ConfirmSaveAction, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * Lines are written with LabelUtil.endline. Runtime setting "1" marks the format as set.
	 */
	ActionListener ConfirmSaveAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();
			// Splitting on "\r?\n" accepts LF and CRLF alike, and String.split drops trailing
			// empty strings, so trailing blank lines vanish. For example, "@A\r\n#B\n\n" gives
			// {"@A","#B"}, written as "@A" endline "#B" endline.
			String[] lines = txtConfig.getText().split("\r?\n");
			StringBuilder data = new StringBuilder();
			for (int i = 0; i < lines.length; i++) {
				data.append(lines[i]).append(LabelUtil.endline);
			}
			if (fileIO.writeDataToConfig(data.toString())) {
				// The runtime setting is changed only after the write succeeds; on failure it
				// stays as it was and an error dialog is shown.
				guiCenter.setRuntimeSetINIFile("1");
				log.info("Save data configuration " + fileIO.getPathConfig() + LabelUtil.fileConfigData);
				Dialogbox.createDialogWarning(frame, LabelUtil.menuDataConfig, LabelUtil.msg_data_config_saved);
			} else {
				Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_save_file, LabelUtil.msg_err_save_incorrect);
			}
		}
	};
}
