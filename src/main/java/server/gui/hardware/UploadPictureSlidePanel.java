/*
 * A Swing panel that lets the user pick a picture, shows a preview, and on command resizes it to
 * 800 x 480, saves it as .jpg in the slide image folder from FileIOManager, and sends the saved
 * file name through GuiCenter. CreateDetails puts the picker inside resultPanel. SendCommand swaps
 * it for the panel returned by CallResultCommandPanel and shows the renew button, and
 * NewMenuAction swaps a freshly built picker back in. detailPanel follows whatever sits inside
 * resultPanel so the next swap can remove it. Sending needs a live connection; without one,
 * AutoConnection retries the send after a successful auto connect.
 */
package server.gui.hardware;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.gui.utility.PanelBasicClose;
import server.gui.utility.PanelTitleInner;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.file.Picture;
import server.utility.gui.Accessory;
import server.utility.util.ColorUtil;
import server.utility.util.StringUtil;
import server.utility.util.URLUtil;

import utility.borderUI.ComponentTitledBorder;
import utility.borderUI.ShadowBorder;
import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class UploadPictureSlidePanel extends JPanel {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	/**
	 * Passed unchanged to CallResultCommandPanel with every send.
	 */
	private String command = null;

	private JFrame frame = null;
	/**
	 * Kept in a field so AutoConnection can hide and dispose the same dialog that CommandAction
	 * opened.
	 */
	private JDialog dlgConfirm = null;
	private JPanel detailPanel = null;
	private JPanel resultPanel = null;
	/**
	 * Hidden while the picker is shown and made visible once a result panel replaces it.
	 */
	private JButton btReNew = null;

	/**
	 * Read-only, so only OpenFileAction sets it; an empty text means no usable picture and makes
	 * CommandAction refuse to send.
	 */
	private JTextFieldBorder txtPic = null;
	private JLabel labelPic = null;

	public UploadPictureSlidePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;

		frame = guiCenter.getFrame();
		setLayout(new BorderLayout());
		add(CreateBody(), BorderLayout.CENTER);
	}

	/**
	 * Stacks the title row with its renew button, the swappable picker or result area, and the
	 * command button, inside a closable panel.
	 */
	private JComponent CreateBody() {
		String menuTitle = LabelUtil.menuSetPicSlide;
		String menuDetail = LabelUtil.lb_select_taff + menuTitle;

		JPanel introPanel = new JPanel(new BorderLayout());
		introPanel.add(new PanelTitleInner("image-upload.png", menuTitle, FontUtil.fontBOLD14, menuDetail, FontUtil.fontNormal14), BorderLayout.CENTER);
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
		detailPanel = (JPanel) CreatePictureSlidePanel();

		// resultPanel stays in place for the panel's lifetime, and only its centre child is
		// replaced.
		resultPanel = new JPanel(new BorderLayout());
		resultPanel.setBorder(new ShadowBorder());
		resultPanel.setBackground(Color.WHITE);
		resultPanel.add(detailPanel, BorderLayout.CENTER);

		return resultPanel;
	}

	private JComponent CreateButton() {
		ButtonCenter btCommand = new ButtonCenter(LabelUtil.menuSetPicSlide, FontUtil.fontNormal14);
		btCommand.setName(LabelUtil.menuSetPicSlide);
		// CommandAction is assigned by an instance field initializer, which runs before the
		// constructor body, so it is already set when the constructor calls CreateBody.
		btCommand.addActionListener(CommandAction);

		Component[] compArray = {btCommand};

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
		btReNew.setName("Upload Picture Slide Renew");
		// Stays hidden until SendCommand has shown a result.
		btReNew.setVisible(false);

		Component[] compArray = {btReNew};

		guiCenter.RegisterMouseListener(compArray);

		return btReNew;
	}

	/**
	 * Runs once at construction and again on each renew, so every call builds new txtPic and
	 * labelPic components and a new chooser that starts in fileIO.getCurPath(); this drops any
	 * earlier selection and preview.
	 */
	private JComponent CreatePictureSlidePanel() {

		txtPic = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
		txtPic.setEditable(false);
		txtPic.setBackground(Color.WHITE);

		CreateFileChooser chooser = new CreateFileChooser();
		JFileChooser chooserFile = chooser.createFileChooserOpen(fileIO.getCurPath(), FilterFile.getFilterJPG());

		ButtonCenter btOpenFile = new ButtonCenter(LabelUtil.bt_browser, null);
		btOpenFile.addActionListener(new OpenFileAction(frame, chooserFile));

		JPanel panelPictureSlide = new JPanel(new SpringLayout());
		panelPictureSlide.add(txtPic);
		panelPictureSlide.add(btOpenFile);
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelPictureSlide, 1, 2, 0, 0, 1, 3, 0, 20, 20, 300);

		JLabel lbRemark = new JLabel();
		lbRemark.setFont(FontUtil.fontNormal14);
		lbRemark.setForeground(Color.BLUE);
		lbRemark.setText("*** Automatic resize by software ***");

		JLabel lbRemark1 = new JLabel();
		lbRemark1.setFont(FontUtil.fontNormal14);
		lbRemark1.setText("# Dimensions 800 x 480 Pixels ( width x height )");

		JPanel selectPanel = new JPanel(new SpringLayout());
		selectPanel.setBackground(Color.WHITE);
		selectPanel.add(new MyLabelUI("Select Picture: ", FontUtil.fontNormal14));
		selectPanel.add(panelPictureSlide);

		selectPanel.add(new MyLabelUI(""));
		selectPanel.add(lbRemark);
		selectPanel.add(new MyLabelUI(""));
		selectPanel.add(lbRemark1);

		// Three rows of two: the prompt with the picker, then a blank cell beside each remark
		// line.
		SpringUtilities.makeCompactGrid(selectPanel, 3, 2, 35, 10, 10, 2);

		labelPic = new JLabel();
		labelPic.setBackground(Color.WHITE);
		// The preview is 400 x 240, half of the 800 x 480 slide size in each direction.
		labelPic.setPreferredSize(new Dimension(400, 240));

		JPanel descPanel = new JPanel(new SpringLayout());
		descPanel.setBackground(Color.WHITE);
		descPanel.setBorder(new ComponentTitledBorder(new JLabel(), descPanel, FontUtil.fontNormal14, descPanel.getBackground(), 3));
		descPanel.add(selectPanel);
		SpringUtilities.makeGridColRow(descPanel, 1, 1, 10, 10, 0, 0, 0, 10, 80, 10);

		JPanel panelBody = new JPanel(new SpringLayout());
		panelBody.setBackground(Color.WHITE);

		panelBody.add(descPanel);
		panelBody.add(labelPic);

		// Two rows of one column: the selection box on top and the preview below it.
		SpringUtilities.makeCompactGrid(panelBody, 2, 1, 10, 0, 10, 2);
		return panelBody;
	}

	/**
	 * The picture is resized and saved by GenerateDataRequest before the result panel is built. If
	 * CheckSelectTAFF fails, nothing is written and only a warning is shown.
	 */
	private void SendCommand() {
		if (guiCenter.CheckSelectTAFF()) {

			// Show result
			resultPanel.remove(detailPanel);
			detailPanel = guiCenter.CallResultCommandPanel(guiCenter, fileIO, command, GenerateDataRequest());
			resultPanel.add(detailPanel, BorderLayout.CENTER);

			// Forces a new layout pass after the child swap, so the new panel is sized and
			// painted.
			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(true);

		} else {
			guiCenter.ShowDialogWarningSelectTAFF();
		}
	}

	/**
	 * If ImageIO.read cannot decode the file it returns null, and an IOException is caught. In
	 * both cases the result stays empty, so an empty byte array is sent.
	 */
	private byte[] GenerateDataRequest() {
		String result = "";
		try {
			File picFile = new File(txtPic.getText());

			BufferedImage originalImage = ImageIO.read(picFile);
			if (originalImage != null) {
				BufferedImage resizeImage = Picture.resizeImage(originalImage, 800, 480);

				String fileName = picFile.getName();
				// Replaces the last four characters with the new extension; for example,
				// "photo.png" becomes "photo.jpg".
				fileName = fileName.substring(0, fileName.length() - 4) + ".jpg";
				// The saved path is the slide folder string joined directly to the file name.
				ImageIO.write(resizeImage, "jpg", new File(fileIO.getPathImgSlide() + fileName));
				result = fileName;
			}
		} catch (IOException e) {
			// An empty file name is sent when the picture cannot be read or written
		}

		// getBytes() encodes with the platform default charset.
		return result.getBytes();
	}

	ActionListener CommandAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			// The connection is checked before the file selection, so an unconnected user is
			// offered auto connect even when no picture is chosen yet.
			if (guiCenter.checkConnectionTAFF()) {
				if (txtPic.getText().length() != 0) {
					SendCommand();
				} else {
					Dialogbox.createDialogWarning(frame, LabelUtil.msg_err_select_file, LabelUtil.msg_err_select_file_pic_slide);
				}
			} else {
				dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect, AutoConnection, null, null);
				dlgConfirm.setVisible(true);
			}
		}
	};

	/**
	 * Closes the confirm dialog first and sends only when GenerateAutoConnect reports success. The
	 * file selection is not checked again on this path.
	 */
	ActionListener AutoConnection = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dlgConfirm.setVisible(false);
			dlgConfirm.dispose();

			if (guiCenter.GenerateAutoConnect())
				SendCommand();
		}
	};

	/**
	 * Undoes SendCommand's swap by building a fresh picker, which also clears the previous
	 * selection, and hides the renew button again.
	 */
	class NewMenuAction extends AbstractAction {
		protected NewMenuAction() {
			super("NewMenu Control");
		}

		public void actionPerformed(ActionEvent e) {

			// clear panel
			resultPanel.remove(detailPanel);
			detailPanel = (JPanel) CreatePictureSlidePanel();
			resultPanel.add(detailPanel, BorderLayout.CENTER);

			resultPanel.invalidate();
			resultPanel.validate();
			btReNew.setVisible(false);
		}
	}

	/**
	 * Holds its own frame and chooser so the same chooser, with its last directory, is reused on
	 * every click.
	 */
	class OpenFileAction extends AbstractAction {

		JFrame frame;
		JFileChooser chooser;
		String currentFile = null;

		OpenFileAction(JFrame frame, JFileChooser chooser) {
			super("Open...");
			this.chooser = chooser;
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			int returnVal = chooser.showOpenDialog(frame);
			if ((chooser != null) && (returnVal == JFileChooser.APPROVE_OPTION)) {

				// check picture file
				String pathPic = StringUtil.changeFormatPath(chooser.getSelectedFile().getPath());
				Picture pic = new Picture(pathPic);
				ImageIcon icon = pic.getImageIcon();
				// A null icon counts as an unreadable picture; clearing the field and the preview
				// then makes CommandAction ask for a file again.
				if (icon != null) {
					txtPic.setText(chooser.getSelectedFile().getPath());
					labelPic.setIcon(icon);
				} else {
					Dialogbox.createDialogWarning(frame, LabelUtil.dlg_err_set_file, "Please check file picture again");
					txtPic.setText("");
					labelPic.setIcon(null);
				}
			}
		}
	}
}
