/*
 * Modal dialog for enrolling one fingerprint template for a card ID: the operator picks one of ten
 * fingers and template slot 1 or 2, and Enroll sends the padded ID plus slot digit to a device
 * chosen in GuiCenter's side panel. Finger radio buttons write the shared fields finger and
 * isselect, SendCommand reads them together with the slot radios, swaps the detail area to a
 * loading view and starts an EnrollWaitThread that is handed this dialog and its log pane.
 * GenerateSuccess restores the selection view and, for status 1, calls SelectTemplateAction to
 * merge the returned bytes into a per-card .DAT record. Every record and template size grows by a
 * fixed SecuGen amount when fileIO reports SecuGen.
 */
package server.gui.dialogbox;

import com.imgGIF.ImgLoading;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import server.EnrollWaitThread;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.gui.utility.Dialogbox;
import server.util.FontUtil;
import server.util.LabelUtil;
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

/**
 * Dialog Enroll Finger Template
 */
public class DialogEnrollFinger extends JDialog {

   /**
    * Supplies the owner frame, the device selection panel, device IPs and the connection checks
    * used before sending.
    */
   private GuiCenter guiCenter = null;
   /**
    * Supplies the network mode, the SecuGen flag, the template directory and reads of existing
    * template records.
    */
   private FileIOManager fileIO = null;

   /**
    * Passed unchanged to the device selection panel and to EnrollWaitThread.
    */
   private String command = null;
   /**
    * Kept space-padded to 16 characters; it is trimmed only when naming the .DAT file.
    */
   private String idCard = null;

   private JFrame frame = null;
   /**
    * Alias of this, so the anonymous listeners and the EnrollWaitThread constructor can refer to
    * the dialog.
    */
   private JDialog dlg = null;

   /**
    * Reused for every status message: ChangeIntroPanel replaces its label, and GenerateWait and
    * GenerateSuccess re-add it after clearing detailPanel.
    */
   private JPanel introPanel = null;      // Panel อธิบาย
   private JPanel detailPanel = null;
   private MyJTextPane txtPane = null;

   private JRadioButton raTemplate1 = null;
   private JRadioButton raTemplate2 = null;

   /**
    * Action commands run "0" to "9" from left pinky through left thumb, right thumb, to right
    * pinky; that digit becomes the finger byte in the template record.
    */
   private JRadioButton pinkyL, ringL, middleL, indexL, thumbL;
   private JRadioButton pinkyR, ringR, middleR, indexR, thumbR;

   /**
    * Kept after the thread is started so SelectTemplateAction can read the enroll reply from its
    * event result.
    */
   private EnrollWaitThread enroll = null;

   private JDialog dlgConfirm = null;

   /**
    * Set to "1" or "2" only in SendCommand; CreateSelectPanel uses it to reselect the slot after
    * the panel is rebuilt, and any other value selects slot 1.
    */
   private String template = "";         // เก็บต้องการ template
   /**
    * Action command of the last clicked finger button; checkSelectFinger parses it back to restore
    * the selection on rebuilt buttons.
    */
   private String finger = "";           // เก็บชื่อนิ้ว
   /**
    * Set to true by isSelectFingerAction and never cleared in this class, so once any finger is
    * clicked SendCommand stops asking for one.
    */
   private boolean isselect = false;     // เช็คถ้าเลือกนิ้วไหม

   public DialogEnrollFinger(GuiCenter guiCenter, FileIOManager fileIO, String command, String idCard) {
      // Owner is GuiCenter's frame and true makes the dialog modal.
      super(guiCenter.getFrame(), "Enroll Finger Management", true);

      this.guiCenter = guiCenter;
      this.fileIO = fileIO;
      this.command = command;
      this.idCard = StringUtil.padStr(idCard, 16, ' ', false);
      frame = this.guiCenter.getFrame();
      dlg = this;

      setLayout(new BorderLayout());
      // The body is added before pack so pack sizes the dialog to the panel's preferred size;
      // buttonListener and AutoConnection are field initializers and are already set before this
      // runs.
      getContentPane().add(CreateBody(), BorderLayout.CENTER);

      setResizable(false);
      pack();
      setLocationRelativeTo(this.frame);

   }
                                       /*
                                        * สร้างตัว component
                                        */
   public JComponent CreateBody() {

                                       // สร้าง panel อธิบาย
      introPanel = new JPanel(new BorderLayout());
      introPanel.setPreferredSize(new Dimension(0, 33));
      introPanel.setBackground(Color.WHITE);
      // introPanel must exist before this call because ChangeIntroPanel clears and refills it.
      ChangeIntroPanel("Choose Finger And Select Template.", Color.BLUE);

                                       // สร้าง panel รายละเอียด
      detailPanel = new JPanel(new BorderLayout());
      // CreateSelectPanel also creates the finger and slot radio buttons that SendCommand later
      // reads, so it has to run before Enroll can be pressed.
      detailPanel.add(introPanel, BorderLayout.NORTH);
      detailPanel.add(CreateSelectPanel(), BorderLayout.CENTER);

                                     // สร้าง panel text
      txtPane = new MyJTextPane(14, null, 1000);
      JScrollPane scrollPanel = new JScrollPane(txtPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      JPanel processPanel = new JPanel(new BorderLayout());
      processPanel.setPreferredSize(new Dimension(0, 475));
      processPanel.add(scrollPanel, BorderLayout.CENTER);

                                    // สร้าง panel ผล
      JPanel resultPanel = new JPanel(new BorderLayout());
      resultPanel.setBackground(Color.WHITE);
      resultPanel.add(CreateButton(), BorderLayout.PAGE_START);
      resultPanel.add(detailPanel, BorderLayout.CENTER);
      resultPanel.add(processPanel, BorderLayout.PAGE_END);

                                    // สร้าง split แบ่งหน้า
      MySplitPane splitPanel = new MySplitPane(JSplitPane.HORIZONTAL_SPLIT, .0, 5, guiCenter.CreateSelectTAFFOnlyPanel(command, true), resultPanel,
            false, ColorUtil.colorBgPanel);

      splitPanel.setDividerLocation(185);

      JPanel panel = new JPanel(new BorderLayout());
      panel.setPreferredSize(new Dimension(LabelUtil.appWidth - 20, LabelUtil.appHeight - 40));
      panel.add(splitPanel, BorderLayout.CENTER);

      return panel;
   }

   public JToolBar CreateButton() {
      Border empBorder = BorderFactory.createEmptyBorder(1, 3, 1, 3);

      Accessory accessor = new Accessory();
      
      // The action commands "Enroll" and "Close" are the strings buttonListener compares against.
      JButton btEnroll = accessor.createButton(LabelUtil.bt_enroll, "", buttonListener, "Enroll", null, true, URLUtil.createImageIcon(getClass(), "hand-point.png", true), null, "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);
      JButton btClose = accessor.createButton("    Close    ", "", buttonListener, "Close", null, true, URLUtil.createImageIcon(getClass(), "remove.png", true), null, "", FontUtil.fontNormal14, Color.WHITE, Color.BLACK, empBorder);

      JPanel labelPanel = new JPanel(new BorderLayout());
      labelPanel.setBackground(Color.WHITE);
      labelPanel.add(new MyLabelUI("Data Card ID --> " + this.idCard, SwingConstants.LEADING, Color.BLUE, FontUtil.fontBOLD14), BorderLayout.WEST);

      JToolBar toolBar = accessor.createToolBar(null, false, new Insets(7, 5, 5, 5));
      toolBar.add(btEnroll);
      toolBar.addSeparator();
      toolBar.add(btClose);
      toolBar.addSeparator();
      toolBar.add(labelPanel);
      
      return toolBar;
   }

   /**
    * Runs at build time and again after every result, creating new radio buttons each time and
    * replacing the fields; checkSelectFinger and template then restore the previous choices, so
    * with finger "7" and template "2" the rebuilt panel shows middleR and slot 2 selected.
    */
   private JPanel CreateSelectPanel() {

      JPanel panel = new JPanel(new BorderLayout());

      panel.add(CreateTemplatePanel(), BorderLayout.WEST);
      panel.add(CreateSelectTemplate(), BorderLayout.CENTER);

      checkSelectFinger();
      if (this.template.equals("2")) {
         raTemplate2.setSelected(true);
      } else {
         raTemplate1.setSelected(true);
      }

      return panel;
   }

   /**
    * สร้าง panel สำหรับ template finger
    */
   public JPanel CreateTemplatePanel() {
      // Uses a null layout, so each hand image and finger button is placed by absolute bounds
      // offset from the panel insets.
      Insets insets = null;
      Dimension size = null;

      JPanel templatePanel = new JPanel();
      templatePanel.setBackground(Color.WHITE);
      templatePanel.setLayout(null);

      insets = templatePanel.getInsets();

      // รูปมือซ้าย
      JLabel labelHandL = new JLabel(URLUtil.createImageIcon(getClass(), "hand-left.png", true), JLabel.CENTER);
      size = labelHandL.getPreferredSize();
      labelHandL.setBounds(insets.left + 20, insets.top + 15, size.width, size.height);
      
      // ปุ่มเลือกนิ้วมือซ้าย
      pinkyL = new JRadioButton();
      pinkyL.setBackground(Color.WHITE);
      pinkyL.setActionCommand("0");
      pinkyL.addActionListener(new isSelectFingerAction());
      size = pinkyL.getPreferredSize();
      pinkyL.setBounds(insets.left + 15, insets.top + 28, size.width, size.height);

      ringL = new JRadioButton();
      ringL.setBackground(Color.WHITE);
      ringL.setActionCommand("1");
      ringL.addActionListener(new isSelectFingerAction());
      size = ringL.getPreferredSize();
      ringL.setBounds(insets.left + 30, insets.top + 12, size.width, size.height);

      middleL = new JRadioButton();
      middleL.setBackground(Color.WHITE);
      middleL.setActionCommand("2");
      middleL.addActionListener(new isSelectFingerAction());
      size = middleL.getPreferredSize();
      middleL.setBounds(insets.left + 48, insets.top + 4, size.width, size.height);

      indexL = new JRadioButton();
      indexL.setBackground(Color.WHITE);
      indexL.setActionCommand("3");
      indexL.addActionListener(new isSelectFingerAction());
      size = indexL.getPreferredSize();
      indexL.setBounds(insets.left + 70, insets.top + 5, size.width, size.height);

      thumbL = new JRadioButton();
      thumbL.setBackground(Color.WHITE);
      thumbL.setActionCommand("4");
      thumbL.addActionListener(new isSelectFingerAction());
      size = thumbL.getPreferredSize();
      thumbL.setBounds(insets.left + 100, insets.top + 38, size.width, size.height);

      // รูปมือขวา
      JLabel labelHandR = new JLabel(URLUtil.createImageIcon(getClass(), "hand-right.png", true), JLabel.CENTER);
      size = labelHandR.getPreferredSize();
      labelHandR.setBounds(insets.left + 140, insets.top + 15, size.width, size.height);

      thumbR = new JRadioButton();
      thumbR.setBackground(Color.WHITE);
      thumbR.setActionCommand("5");
      thumbR.addActionListener(new isSelectFingerAction());
      size = thumbR.getPreferredSize();
      thumbR.setBounds(insets.left + 135, insets.top + 38, size.width, size.height);

      indexR = new JRadioButton();
      indexR.setBackground(Color.WHITE);
      indexR.setActionCommand("6");
      indexR.addActionListener(new isSelectFingerAction());
      size = indexR.getPreferredSize();
      indexR.setBounds(insets.left + 168, insets.top + 5, size.width, size.height);

      middleR = new JRadioButton();
      middleR.setBackground(Color.WHITE);
      middleR.setActionCommand("7");
      middleR.addActionListener(new isSelectFingerAction());
      size = middleR.getPreferredSize();
      middleR.setBounds(insets.left + 190, insets.top + 4, size.width, size.height);

      ringR = new JRadioButton();
      ringR.setBackground(Color.WHITE);
      ringR.setActionCommand("8");
      ringR.addActionListener(new isSelectFingerAction());
      size = ringR.getPreferredSize();
      ringR.setBounds(insets.left + 207, insets.top + 12, size.width, size.height);

      pinkyR = new JRadioButton();
      pinkyR.setBackground(Color.WHITE);
      pinkyR.setActionCommand("9");
      pinkyR.addActionListener(new isSelectFingerAction());
      size = pinkyR.getPreferredSize();
      pinkyR.setBounds(insets.left + 220, insets.top + 28, size.width, size.height);

      // The buttons are added before the hand labels; Swing paints lower-index children on top, so
      // the buttons stay visible over the images.
      templatePanel.add(pinkyL);
      templatePanel.add(ringL);
      templatePanel.add(middleL);
      templatePanel.add(indexL);
      templatePanel.add(thumbL);

      templatePanel.add(thumbR);
      templatePanel.add(indexR);
      templatePanel.add(middleR);
      templatePanel.add(ringR);
      templatePanel.add(pinkyR);

      templatePanel.add(labelHandR);
      templatePanel.add(labelHandL);

                                          // จัดใส่ group
      ButtonGroup group = new ButtonGroup();
      group.add(pinkyL);
      group.add(ringL);
      group.add(middleL);
      group.add(indexL);
      group.add(thumbL);

      group.add(thumbR);
      group.add(indexR);
      group.add(middleR);
      group.add(ringR);
      group.add(pinkyR);

      JPanel panel = new JPanel(new BorderLayout());
      panel.setPreferredSize(new Dimension(260, 120));
      panel.add(templatePanel, BorderLayout.CENTER);

      return panel;
   }

   /**
    * Builds the two slot radio buttons with their labels in a two by two SpringLayout grid;
    * sharing one ButtonGroup keeps exactly one slot selectable.
    */
   private JPanel CreateSelectTemplate() {

                                       // สโคปเดียว
      raTemplate1 = new JRadioButton();
      raTemplate1.setBackground(Color.WHITE);
      raTemplate2 = new JRadioButton();
      raTemplate2.setBackground(Color.WHITE);

                                       // ใส่ในกลุ่มเดียวกัน
      ButtonGroup group = new ButtonGroup();
      group.add(raTemplate1);
      group.add(raTemplate2);

                                       // สร้าง panel เลือก
      JPanel selectPanel = new JPanel(new SpringLayout());
      selectPanel.setBackground(Color.WHITE);

      selectPanel.add(raTemplate1);
      selectPanel.add(new MyLabelUI("Select Template 1", SwingConstants.LEADING, Color.BLACK, FontUtil.fontNormal14), BorderLayout.CENTER);
      selectPanel.add(raTemplate2);
      selectPanel.add(new MyLabelUI("Select Template 2", SwingConstants.LEADING, Color.BLACK, FontUtil.fontNormal14), BorderLayout.CENTER);

      SpringUtilities.makeGridColRow(selectPanel, 2, 2, 20, 15, 10, 10, 0, 0, 30, 250);

      JPanel panel = new JPanel(new BorderLayout());
      panel.setBackground(Color.WHITE);

      panel.add(selectPanel, BorderLayout.CENTER);

      return panel;
   }

   /**
    * Wraps an animated ImgLoading for an image under LabelUtil.pathImages; GenerateWait uses it
    * for loading.gif.
    */
   private JPanel CreateIcon(String fileName) {

      JPanel imgPanel = new JPanel(new BorderLayout());
      imgPanel.add(new ImgLoading(LabelUtil.pathImages + fileName), BorderLayout.CENTER);
      imgPanel.setBackground(Color.WHITE);

      return imgPanel;
   }
   
   /**
    * Keeps a single centered label in introPanel; invalidate then validate re-lay out the panel at
    * once so the new text shows without a resize.
    */
   private void ChangeIntroPanel(String msg, Color fg ) {
      introPanel.removeAll();
      introPanel.add(new MyLabelUI(msg, SwingConstants.CENTER, fg, FontUtil.fontBOLD14), BorderLayout.CENTER);
      introPanel.invalidate(); 
      introPanel.validate(); 
   }
   
                                       /*
                                        * ส่วน detail แสดงรอการลงทะเบียนนิ้ว
                                        */
   private void GenerateWait() {
      detailPanel.removeAll();
      
      ChangeIntroPanel("Wait For Enroll Finger", new Color(70, 167, 0));
      
      detailPanel.add(introPanel, BorderLayout.NORTH);
      detailPanel.add(CreateIcon("loading.gif"), BorderLayout.CENTER);
      detailPanel.invalidate();
      detailPanel.validate();
   }

                                       /*
                                        * ส่วน detail action result dialog
                                        * status: 0 = fail, 1 = success, 2 = network error
                                        */
   public void GenerateSuccess(String detail, Color fg, int status) {
      String msg = "Enroll Finger ";

      if (status == 0) {
         msg += "Fail";
      } else if (status == 1) {
         
         // เลือก template และบันทึกลงfile
         if (raTemplate1.isSelected()) {
            msg = "Template 1 ";
         } else if (raTemplate2.isSelected()) {
            msg = "Template 2 ";
         }

         msg += detail;
         // Runs before CreateSelectPanel replaces the slot radios, so the save uses the slot that
         // was selected when the request was sent.
         SelectTemplateAction();
      }
      else if (status == 2) {
         msg = "Network Error, Try Again." ;
      }
      
      
      detailPanel.removeAll();

      ChangeIntroPanel(msg, fg);
      
      detailPanel.add(introPanel, BorderLayout.NORTH);
      detailPanel.add(CreateSelectPanel(), BorderLayout.CENTER);
      detailPanel.invalidate();
      detailPanel.validate();

   }

                                       /*
                                        * ส่วน detail 
                                        */
   public void DisplayMsg(String msg) {
      // Each log line is prefixed with the current date-time and "::"; the overload below uses a
      // caller-supplied sign instead.
      txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] :: " + msg + "\n");
   }

   public void DisplayMsg(String msg, String sign) {
      txtPane.Display("[" + DatetimeUtil.getCurrentDateTime() + "] " + sign + " " + msg + "\n");
   }

   /**
    * ส่งคำสั่งลงทะเบียนนิ้ว
    */
   private void SendCommand() {
                                       // เช็คว่ามีเลือก taff ไหม
      if (guiCenter.CheckSelectTAFF()) {
         // เช็คเลือกนิ้วไหม
         if (this.isselect) {

                                       // เช็คข้อมูลที่ได้มาไม่เป็นค่าว่าง
            if (this.finger != null && !this.finger.equals("")) {

                                       // เลือก template ที่ต้องการ
               if (raTemplate1.isSelected()) {
                  this.template = "1";
               } else if (raTemplate2.isSelected()) {
                  this.template = "2";
               }

                                       // ดึง ip taff ที่เลือก
               ArrayList<String> array = guiCenter.GetOnlyIPTAFF();

               // In local network mode the client address is the second entry of the list,
               // otherwise the first, so local mode needs at least two entries.
               if (array != null) {
                  
                  String client = "";
                  if (fileIO.getNetworkFeature() == LabelUtil.Network_Local) {
                     client = array.get(1);
                  }
                  else {
                     client = array.get(0);
                  }

                                       // สร้างข้อมูลคำขอ: idCard 16 ตัว + template
                  String data_req = StringUtil.padStr(idCard, 16, ' ', false)+this.template;
                  // The wait view is shown before the thread starts so it is in place before any
                  // result is reported.
                  GenerateWait();

                  try {
                     enroll = new EnrollWaitThread(guiCenter, command, client, data_req, txtPane, (DialogEnrollFinger) dlg);
                     enroll.start();
                  } catch (Exception ex) {
                  }
               }
            } else {
               ChangeIntroPanel("Wrong data !, Please try again.", Color.RED);
            }
         } else {
            ChangeIntroPanel("Please choose finger.", Color.RED);
         }
      } else {
         guiCenter.ShowDialogWarningSelectTAFF();
      }
   }

   /**
    * เชคเลือกนิ้ว แสดงบนตำแหน่งที่เลือก
    */
   private void checkSelectFinger() {
      if (!this.finger.equals("")) {

                                       // เลือกตอบสนองนิ้ว
         int aInt = - 1 ;
         
         try {
            aInt = Integer.parseInt(this.finger);
         }
         catch (Exception e) {
         }
         
         switch (aInt) {
            case 0:
               pinkyL.setSelected(true);
               break;

            case 1:
               ringL.setSelected(true);
               break;

            case 2:
               middleL.setSelected(true);
               break;

            case 3:
               indexL.setSelected(true);
               break;

            case 4:
               thumbL.setSelected(true);
               break;

            case 5:
               thumbR.setSelected(true);
               break;

            case 6:
               indexR.setSelected(true);
               break;

            case 7:
               middleR.setSelected(true);
               break;

            case 8:
               ringR.setSelected(true);
               break;

            case 9:
               pinkyR.setSelected(true);
               break;
         }
      }
   }

   /**
    * บันทึกลงใน file ตาม template ที่เลือก
    */
   private void SelectTemplateAction() {

                                       //  SecuGen 
      int lenDataSg = 0, lenTplSg = 0; 

      if (fileIO.isSecuGen()) {
         lenDataSg = 866;
         lenTplSg = 433;
      }

                                       // quality + finger + pack templet
      byte[] tmp_template = new byte[386 + lenTplSg];                 // packtem
      byte[] msgResult = null;
      
      if (enroll != null && enroll.getEventResult().getMessageData() != null) {
         msgResult = enroll.getEventResult().getMessageDataAsByteArray(); // packtem

         // EnrollWaitThread reports success, and so this runs, only for a reply of exactly 385 +
         // lenTplSg bytes (385 or 818), the size unpacked here.
         if (msgResult != null && msgResult.length == 385 + lenTplSg) {
            // Only a reply of exactly 385 + lenTplSg bytes is unpacked; otherwise tmp_template
            // keeps its initial zero bytes and those are what gets written into the slot.
            byte[] byte_quality = new byte[1];  // เก็บ quality ลายนิ้ว
            byte[] byte_finger = new byte[1];   // เก็บ finger name

            // A one-digit finger code gives one byte, which fits the single finger position at
            // offset 1.
            byte_finger = this.finger.getBytes(); // แปลงเลข finger ให้เป็น byte

                                       // แตก packdata และ packtemplate ออกมา
            System.arraycopy(msgResult, 0, byte_quality, 0, byte_quality.length);
            
            System.arraycopy(byte_quality, 0, tmp_template, 0, byte_quality.length);
            System.arraycopy(byte_finger, 0, tmp_template, byte_quality.length, byte_finger.length);
            // Copies reply bytes 1 onward, 384 + lenTplSg of them, right after the quality and
            // finger bytes, filling the slot exactly.
            System.arraycopy(msgResult, 1, tmp_template, byte_quality.length + byte_finger.length, msgResult.length - 1);

         }
      }

                                       // อ่าน template เดิมจาก file
      byte[] old_tpl = fileIO.readTPLFile(this.idCard); // oldpack
      byte[] date_finger = DatetimeUtil.getCurrentDtBase().getBytes(); // เก็บ วันเดือนปีที่บันทึก finger

                                // ถ้าไม่เจอให้สร้างใหม่
                                // 16idCard + havetemplet+daga + 14date
      byte[] new_tpl = new byte[802 + lenDataSg];

      if (old_tpl == null) { // สร้างใหม่

                                       // สร้างว่าง
         String pad_str = StringUtil.padStr("", 786 + lenDataSg, '*', true);
         byte[] byte_pad = pad_str.getBytes();

                                       // ดึง byte id
         byte[] byte_id = StringUtil.padStr(this.idCard, 16, ' ', false).getBytes();
         System.arraycopy(byte_id, 0, new_tpl, 0, byte_id.length);
         System.arraycopy(byte_pad, 0, new_tpl, byte_id.length, byte_pad.length);
      }
      else {
         // The existing record is copied whole, so a stored file longer than 802 + lenDataSg would
         // throw here; the other slot keeps its old bytes.
         System.arraycopy(old_tpl, 0, new_tpl, 0, old_tpl.length);
      }

      int pos = 16;                    // ตำแหน่ง template1 
      
      if (raTemplate2.isSelected()) {    // ตำแหน่ง template2
         // Slot 2 starts right after slot 1 ends: 16 + 386 + lenTplSg, i.e. 402 or 835.
         pos = 402 + lenTplSg;
      }

      // นำมาแทนที่ตามเดิม
      System.arraycopy(tmp_template, 0, new_tpl, pos, tmp_template.length);
      // The save date always goes into the last 14 bytes, overwriting the date of any earlier
      // enrollment.
      System.arraycopy(date_finger, 0, new_tpl, new_tpl.length - 14, date_finger.length);

         // Writes the full rebuilt record to the template directory as the trimmed ID plus ".DAT",
         // replacing any existing file.
         FileUtility.writeDataToFileOnReplace(fileIO.getPathTPL(), this.idCard.trim() + ".DAT", new_tpl);
   }

   /**
    * get oldTpl from file
    */
   private byte[] GetoldTPL(String idCard) {
      // Reads the record by trimmed ID, unlike SelectTemplateAction which passes the padded ID.
      return fileIO.readTPLFile(idCard.trim());
   }

   /**
    * validate oldTpl from file
    * 
    * return  1 = ไม่มี file, 2 = template 1 มี finger, 0 = finger ว่าง
    */
   private int ValidateTPL(String idCard) {

      int posTplSg = 0;
      if (fileIO.isSecuGen()) {
         posTplSg = 433;
      }

      byte[] old_tpl = GetoldTPL(idCard);
      if(old_tpl == null) {
         return 1;
      }

                                          // คำนวณนิ้ว
      byte[] t1 = new byte[1];
      byte[] t2 = new byte[1];

                                          // byte สำหรับ finger
      System.arraycopy(old_tpl, 17, t1, 0, t1.length);         
      System.arraycopy(old_tpl, 403 + posTplSg, t2, 0, t2.length);

      String f1 = new String(t1); 

      int num_finger = 0 ;

                                          // เอา finger มาเช็ค
      try {
         // A single byte that parses is always 0 to 9, so a successful parse always ends as 2.
         num_finger = Integer.parseInt(f1);

         if (num_finger >= 0 && num_finger <= 9) {
            num_finger = 2;
         }
      } catch (Exception e) {
      }

      return num_finger;
   }

   /**
    * ActionListener & class เก็บ Action
    */
   ActionListener buttonListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         String cmdAction = e.getActionCommand();
         if (cmdAction.equals("Close")) {
            dlg.setVisible(false);
            dlg.dispose();
         } else if (cmdAction.equals("Enroll")) {
            if (guiCenter.checkConnectionTAFF()) {
               SendCommand();
            } else {
               dlgConfirm = Dialogbox.createDialogWarningConfirm(frame, LabelUtil.dlg_program_connect, LabelUtil.msg_confirm_program_connect,
                     AutoConnection, null, null);
               dlgConfirm.setVisible(true);
            }
         }
      }
   };

   /**
    * Closes the confirm dialog first, then sends the enroll request only if the automatic connect
    * returns true.
    */
   ActionListener AutoConnection = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         dlgConfirm.setVisible(false);
         dlgConfirm.dispose();
         if (guiCenter.GenerateAutoConnect()) {
            SendCommand();
         }
      }
   };

   /**
    * เลือกนิ้ว
    */
   public class isSelectFingerAction extends AbstractAction {
      protected isSelectFingerAction() {
         super("Select FingerAction Control");
      }

      public void actionPerformed(ActionEvent e) {
         finger = e.getActionCommand(); // นิ้ว
         isselect = true;
         
         ChangeIntroPanel("Ready", Color.BLUE);
      }
   }
}
