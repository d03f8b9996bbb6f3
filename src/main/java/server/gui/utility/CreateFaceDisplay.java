/*
 * Swing panel for entering one employee's face-enrollment data: name, card serial, PIN and an
 * identification mode, shown beside a head photo. The constructor builds every widget through
 * CreateBody, so the setters and getters work only after construction. The Enroll Face button
 * opens a picture-choosing dialog. Its listener stores the chosen path in fileChoose and previews
 * it. saveFileHeadPhoto later re-encodes that file as a JPEG in the head-photo folder and clears
 * the choice.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.dialogbox.DialogChooseEmployeePicture;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.MyTextField;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

/**
 * The panel is its own listener for the Enroll Face button, and ButtonChooseListener handles the
 * dialog's replies.
 */
public class CreateFaceDisplay extends JPanel implements ActionListener {

	private Color bgColor = Color.WHITE;
	private JFrame frame = null;
	private FileIOManager fileIO = null;

	private MyTextField txtName = null;
	private MyTextField txtSerialCard = null;
	private MyTextField txtPincode = null;
	private JComboBox cbIdentMode = null;

	private JLabel headPhotoLabel = null;
	private JButton btEnrollFace = null;
	
	private DialogChooseEmployeePicture dlgSetChoosePic = null;
	/**
	 * Path picked in the dialog. It is null until a pick is made, and it is reset to null by a
	 * save that decodes or finds no image.
	 */
	private String fileChoose = null;
	
	private String empId = "";

	public CreateFaceDisplay(Color bgColor, GuiCenter guiCenter) {
		this.bgColor = bgColor;
		this.frame = guiCenter.getFrame();
		this.fileIO = guiCenter.getFileIO();
		setLayout(new BorderLayout());
		add(CreateBody(),BorderLayout.CENTER);
	}

	public JComponent CreateBody() {

		Color colorBorder = new Color(56, 130, 180);
		Border borderline = BorderFactory.createLineBorder(colorBorder, 1);
		Border borderTxt = BorderFactory.createLineBorder(ColorUtil.colorBorderTxt, 1);

		TitledBorder titleb = BorderFactory.createTitledBorder(borderline, "",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, FontUtil.fontBOLD14);
		// The label must exist before the call to displayHeadPhoto below, because that method sets
		// its icon and returns it for placement.
		headPhotoLabel = new JLabel();
		headPhotoLabel.setBorder(titleb);

		JPanel panelleft = new JPanel(new SpringLayout());
		panelleft.setBackground(bgColor);
		panelleft.setBorder(new EmptyBorder(13, 22, 12, 0));
		panelleft.add(displayHeadPhoto(""));
		SpringUtilities.makeGridColRow(panelleft, 1, 1, 0, 0, 0, 0, 5, 5, 120,
				150);

		txtName = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtSerialCard = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtPincode = new MyTextField(borderTxt, FontUtil.fontNormal14);
		txtPincode.setDocument(new JTextFieldLimit(6, 1));

		// The order is significant: getIdentifyMode and setIdentifyMode use positions in this
		// array, so reordering it changes the meaning of stored values. Index 0 is the default
		// restored by clearComponent.
		String[] identifyMode = new String[] { "Face", "Card and Face",
				"Card or Face", "Card", "ID and Face", "ID or Face",
				"ID and Card", "ID or Card", "Default Device", "ID and Pin" };
		cbIdentMode = new JComboBox(identifyMode);
		cbIdentMode.setFont(FontUtil.fontNormal14);
		cbIdentMode.setBackground(bgColor);

		
		btEnrollFace = new ButtonCenter("Enroll Face", FontUtil.fontNormal14);
		btEnrollFace.setName("Enroll Face");
		btEnrollFace.addActionListener(this);
		
		JPanel panelright = new JPanel(new SpringLayout());
		panelright.setBackground(bgColor);
		panelright.add(new MyLabelUI(LabelUtil.lb_empName, FontUtil.fontNormal14));
		panelright.add(txtName);
		panelright.add(new MyLabelUI(LabelUtil.lb_serial_no,FontUtil.fontNormal14));
		panelright.add(txtSerialCard);
		panelright.add(new MyLabelUI(LabelUtil.lb_pinCode, FontUtil.fontNormal14));
		panelright.add(txtPincode);
		panelright.add(new MyLabelUI(LabelUtil.lb_identify_mode,FontUtil.fontNormal14));
		panelright.add(cbIdentMode);
		panelright.add(new MyLabelUI(LabelUtil.lb_enroll_face,FontUtil.fontNormal14));
		panelright.add(btEnrollFace);

		SpringUtilities.makeGridColRow(panelright, 5, 2, 50, 12, 10, 5, 5, 5, 20, 200);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(bgColor);
		panel.setPreferredSize(new Dimension(540, 140));
		panel.add(panelleft, BorderLayout.WEST);
		panel.add(panelright, BorderLayout.CENTER);
		return panel;
	}

	private JComponent displayHeadPhoto(String filename) {
		ImageIcon imageIcon = null;
		// An empty name selects the bundled placeholder picture. A null name would throw here,
		// which is why clearComponent passes "".
		if (filename.equals("")) {
			imageIcon = URLUtil.createImageIcon(this.getClass(),"user-dummy.jpg", true);
		} else {
			imageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(filename));
		}
		// Image Resize
		Image image = imageIcon.getImage().getScaledInstance(100, 125,
				java.awt.Image.SCALE_SMOOTH);
		// Scaling is to a fixed 100x125 whatever the source shape, so a 200x200 picture is
		// stretched taller.
		imageIcon = new ImageIcon(image);
		headPhotoLabel.setIcon(imageIcon);
		return headPhotoLabel;
	}

	public void setHeadPhoto(String filename) {
		displayHeadPhoto(filename);
		headPhotoLabel.invalidate();
	}
	

	/**
	 * When true, the text fields become editable on white. When false, they become read-only and
	 * take this panel's background. The combo box background is left as it is.
	 */
	public void setEnabledComponent(boolean setDefalut) {

		txtName.setEditable(setDefalut);
		txtSerialCard.setEditable(setDefalut);
		txtPincode.setEditable(setDefalut);
		
		cbIdentMode.setEnabled(setDefalut);
		Color bg = getBackground();
		if (setDefalut)
			bg = Color.WHITE;
		txtName.setBackground(bg);
		txtSerialCard.setBackground(bg);
		txtPincode.setBackground(bg);

		btEnrollFace.setEnabled(setDefalut);
	
	}
	
	
	/**
	 * Returns the form to blank fields, the first identification mode and the placeholder photo.
	 */
	public void clearComponent(){
		txtName.setText("");
		txtSerialCard.setText("");
		txtPincode.setText("");
		cbIdentMode.setSelectedIndex(0);
		setHeadPhoto("");
	}


	
	/**
	 * The parameter fileChoose shadows the field of the same name. filePicture is appended
	 * straight to the head-photo path with no separator added here, and the saved copy, not the
	 * source, is then shown.
	 */
	public void saveFileHeadPhoto(String fileChoose,String filePicture){
		
		try {
			BufferedImage originalImage = ImageIO.read(new File(fileChoose));
	
			if (originalImage != null)
			{
				if (!ImageIO.write(originalImage, "jpg", new File(fileIO.getPathHeadPhoto() + filePicture)))
				{
					System.out.println("no jpg writer for originalImage");
					return;
				}
	
				displayHeadPhoto(fileIO.getPathHeadPhoto() + filePicture);
	
			}
			else
			{
				System.out.println("originalImage is null");
			}
			// The choice is cleared whether or not the file decoded. It is left set when
			// reading or writing throws, or when no JPEG writer accepts the image.
			setFileChoose(null);
	
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Any action command other than "0" is taken as a file path: the dialog is hidden and
	 * disposed, and the path is stored. On "0" the dialog stays open and any earlier choice is
	 * previewed again.
	 */
	ActionListener  ButtonChooseListener = new ActionListener(){

		public void actionPerformed(ActionEvent e) {
			
			if (!e.getActionCommand().equals("0") ) {
				dlgSetChoosePic.setVisible(false);
				dlgSetChoosePic.dispose();
				fileChoose = e.getActionCommand();
			}		
		
			if(fileChoose != null)
			try {
				// The trimmed path is used for reading and display, but the stored fileChoose
				// keeps any surrounding spaces.
				BufferedImage originalImage = ImageIO.read(new File(fileChoose.trim()));
		
				if (originalImage != null)
				{
					displayHeadPhoto(fileChoose.trim());
		
				}
				else
				{
					System.out.println("originalImage is null");
				}
		
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
	};
	
	public void actionPerformed(ActionEvent e) {
		Object object = e.getSource();
		// The source check keeps this handler limited to the enroll button even if other sources
		// register this panel.
		if (object.equals(btEnrollFace))
		{
			int x = 330;
			int y = 225;
			int width = 420;
			int higth = 125;
			// Dialog Choose File
			dlgSetChoosePic = new DialogChooseEmployeePicture(frame, x, y, width, higth,ButtonChooseListener);
			dlgSetChoosePic.setVisible(true);
		}
	}
	
	
	public String getFileChoose() {
		return fileChoose;
	}


	public void setFileChoose(String fileChoose) {
		this.fileChoose = fileChoose;
	}
	

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}
	

	/**
	 * This overrides Component.setName and getName, so these write and read the name text field
	 * rather than the panel's component name.
	 */
	public void setName(String nameEmp) {
		this.txtName.setText(nameEmp);
	}
	
	 
	 public String getName() {
		 return txtName.getText();
	 }
	 
	 public String getSnCardFace() {
		 return txtSerialCard.getText();
	 }
	 
	 public void setSnCardFace(String snCardFace) {
		 txtSerialCard.setText(snCardFace);
	 }
	 

	 public String getPinCodeFace() {
		 return txtPincode.getText();
	 }
	 
	 public void setPinCodeFace(String pinCodeface) {
		 txtPincode.setText(pinCodeface);
	 }
		

	 /**
	  * Returns the zero-based position in the mode list. For example, "Card" gives 3, and a
	  * cleared selection gives -1.
	  */
	 public int getIdentifyMode() {
		 return	cbIdentMode.getSelectedIndex();
	 }
	 
	 public void setIdentifyMode(int identifyMode) {
		 // JComboBox rejects indexes below -1 or at or beyond the ten modes with
		 // IllegalArgumentException, and -1 clears the selection.
		 cbIdentMode.setSelectedIndex(identifyMode);
	 }
}
