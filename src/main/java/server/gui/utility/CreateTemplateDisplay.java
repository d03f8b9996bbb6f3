/*
 * Builds a fixed-layout Swing panel that previews which finger a stored template belongs to: two
 * bordered panels show a left and a right hand image, next to a read-only check box and a template
 * selector. The caller stores state for two templates through the setters, as a presence flag and
 * a finger number 0–9 for each. Choosing an entry in the template combo box runs DisplayTemplate
 * through TemplateAction, which swaps the hand images to highlight that finger or shows plain
 * hands. Set the finger state before the selection changes, because the setters do not redraw
 * anything themselves.
 */
package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import server.util.FontUtil;
import server.utility.util.URLUtil;

import utility.labelUI.MyLabelUI;

public class CreateTemplateDisplay extends JPanel {
	private Color bgColor = Color.WHITE;
	private JPanel handLeftPanel = null;
	private JPanel handRightPanel = null;
	private JCheckBox haveFinger = null;
	private JComboBox templateBox = null;
	private JComboBox securityBox = null;
	private String secureFg1 = "";
	private String secureFg2 = "";
	private boolean haveFinger1 = false;
	private boolean haveFinger2 = false;
	/**
	 * DisplayTemplate reads these finger numbers: 0–4 select a left-hand image and 5–9 a
	 * right-hand image, while -1 shows none.
	 */
	private int fingerNo1 = -1;
	private int fingerNo2 = -1;
	/**
	 * Sentinel passed to CreateHandLeft and CreateHandRight; it matches no case there, so the
	 * whole-hand image is used.
	 */
	private int noFinger = -1;
	public CreateTemplateDisplay(Color bgColor){
		// Stored before CreateBody runs, since every panel built there takes this background.
		this.bgColor = bgColor;
		setLayout(new BorderLayout());	
		add(CreateBody(), BorderLayout.CENTER);
	}
	public JComponent CreateBody() {
		Dimension size;
		Color colorBorder = new Color(56, 130, 180);
		Border borderline = BorderFactory.createLineBorder(colorBorder, 1);
		TitledBorder titlebl = BorderFactory.createTitledBorder(borderline, "Left", TitledBorder.DEFAULT_JUSTIFICATION, 0, FontUtil.fontBOLD14);
		TitledBorder titlebr = BorderFactory.createTitledBorder(borderline, "Right", TitledBorder.RIGHT, 0, FontUtil.fontBOLD14);		
		// Null layout: every child below is placed with setBounds, so positions are absolute pixel
		// offsets from this panel's insets.
		JPanel innerPanelcenter = new JPanel(null);
		innerPanelcenter.setBackground(bgColor);
//Insets
		Insets insets = innerPanelcenter.getInsets();
// Hand Left		
		handLeftPanel = new JPanel();
		handLeftPanel.setBackground(bgColor);
		handLeftPanel.add(CreateHandLeft(noFinger));
		size = handLeftPanel.getPreferredSize();
		handLeftPanel.setBounds(20 + insets.left, 4 + insets.top, 105, 130);
		handLeftPanel.setBorder(titlebl);
// Hand Right
		handRightPanel = new JPanel();
		handRightPanel.setBackground(bgColor);
		handRightPanel.add(CreateHandRight(noFinger));
		size = handRightPanel.getPreferredSize();
		handRightPanel.setBounds(135 + insets.left, 4 + insets.top, 105, 130);
		handRightPanel.setBorder(titlebr);
//Have Finger
		haveFinger = new JCheckBox();
		haveFinger.setBackground(bgColor);
		// Disabled so the user cannot tick it; its state comes only from setHaveFinger.
		haveFinger.setEnabled(false);
		size = haveFinger.getPreferredSize();
		haveFinger.setBounds(295 + insets.left, 12 + insets.top, size.width, size.height);
		// Label have finger
		JLabel labelHaveFinger = new MyLabelUI("Have finger in finger template folder.", SwingConstants.LEFT, FontUtil.fontNormal14);
		size = labelHaveFinger.getPreferredSize();
		labelHaveFinger.setBounds(315 + insets.left, 13 + insets.top, size.width, size.height);
// Template
		JLabel labelTemplate = new MyLabelUI("Template:", FontUtil.fontNormal14);
		size = labelTemplate.getPreferredSize();
		labelTemplate.setBounds(298 + insets.left, 48 + insets.top, size.width, size.height);
		// template ComboBox
		String[] templateMode = {"First template", "Second template", "None"};
		templateBox = new JComboBox(templateMode);
		templateBox.setFont(FontUtil.fontNormal14);
		// The listener is added before setSelectedIndex(2), so selecting "None" fires
		// TemplateAction and DisplayTemplate(2) redraws the plain hands; the hand panels must
		// already exist here or that call would hit null fields.
		templateBox.addActionListener(TemplateAction);
		templateBox.setSelectedIndex(2);
		templateBox.setBackground(bgColor);
		size = templateBox.getPreferredSize();
		templateBox.setBounds(370 + insets.left, 45 + insets.top, 175, 23);		

// Security Level
		JLabel labelSecurity = new JLabel("Security Level:");
		size = labelSecurity.getPreferredSize();
		labelSecurity.setBounds(300 + insets.left, 84 + insets.top, size.width, size.height);
		//security level
		String securityMode[] = {"1", "2", "3", "4", "5"};
		// Index 0–4 maps to levels "1" to "5"; callers reach this box through getSecurityBox and
		// setSecurityBox.
		securityBox = new JComboBox(securityMode);
		size = securityBox.getPreferredSize();
		securityBox.setBounds(385 + insets.left, 80 + insets.top, 40, 23);

// Add Components
		innerPanelcenter.add(handLeftPanel);		
		innerPanelcenter.add(handRightPanel);
		innerPanelcenter.add(haveFinger);		
		innerPanelcenter.add(labelHaveFinger);		
		innerPanelcenter.add(labelTemplate);
		innerPanelcenter.add(templateBox);
//Main Template		
		JPanel panel = new JPanel(new BorderLayout());
		// Fixed size because the null-layout panel inside does not size itself from its children.
		panel.setPreferredSize(new Dimension(540, 140));		
		panel.setBackground(bgColor);
		panel.add(innerPanelcenter, BorderLayout.CENTER);
		
//	Return Main Panel
		return panel;
	}
	/**
	 * Create Hand Right
	 */
	public JComponent CreateHandRight(int index) {
		// Any index outside 5–9, including noFinger, keeps the whole right-hand image; for example
		// 7 gives right-middle.png.
		String nameImage = "hand-right.png";
		switch (index) {			
			case 5: nameImage = "right-tump.png";
					break;				
			case 6: nameImage = "right-index.png";
					break;				
			case 7: nameImage = "right-middle.png";
					break;				
			case 8: nameImage = "right-ring.png";
					break;				
			case 9: nameImage = "right-little.png";
					break;
		}
		JLabel handLabel = new JLabel(URLUtil.createImageIcon(getClass(), nameImage, true));
		handLabel.setHorizontalAlignment(JLabel.CENTER);
		return handLabel;
	}
	/**
	 * Create Hand Left
	 */
	public JComponent CreateHandLeft(int index) {
		// The left hand uses 0–4, from left-little.png at 0 to left-tump.png at 4; other values
		// keep hand-left.png.
		String nameImage = "hand-left.png";
		switch (index) {			
			case 0: nameImage = "left-little.png";
					break;				
			case 1: nameImage = "left-ring.png";
					break;				
			case 2: nameImage = "left-middle.png";
					break;				
			case 3: nameImage = "left-index.png";
					break;				
			case 4: nameImage = "left-tump.png";
					break;
		}
		JLabel handLabel = new JLabel(URLUtil.createImageIcon(getClass(), nameImage, true));
		handLabel.setHorizontalAlignment(JLabel.CENTER);
		return handLabel;
	}	
	/**
	 * Display Template
	 */
	public void DisplayTemplate(int index) {
		// Children are cleared first so each call replaces the images instead of adding a second
		// label beside the old one.
		handLeftPanel.removeAll();
		handRightPanel.removeAll();
		// Local flag that shadows the check box field; it records whether a template branch ran,
		// so the fallback below knows whether to draw plain hands.
		boolean haveFinger = false;		
		// Index 0 reads the first template's flag and finger number, index 1 the second; 2
		// ("None") goes to the fallback. Example: haveFinger1 true with fingerNo1 3 shows
		// left-index.png and the plain right hand.
		if (index == 0) {  // Select Template 1
			if(isHaveFinger1()) {
				haveFinger = true;
				if(getFingerNo1() >= 0 && getFingerNo1() <= 4) { // Left 
					handLeftPanel.add(CreateHandLeft(getFingerNo1()));
					handRightPanel.add(CreateHandRight(noFinger));
				} else if(getFingerNo1() >= 5 && getFingerNo1() <= 9) { // Right
					handLeftPanel.add(CreateHandLeft(noFinger));
					handRightPanel.add(CreateHandRight(getFingerNo1()));
				}
			}
		} else if (index == 1) {  //Select Template 2
			if(isHaveFinger2()) {
				haveFinger = true;
				if(getFingerNo2() >= 0 && getFingerNo2() <= 4) { //Left
					handLeftPanel.add(CreateHandLeft(getFingerNo2()));
					handRightPanel.add(CreateHandRight(noFinger));
				} else if(getFingerNo2() >= 5 && getFingerNo2() <= 9) { // Right
					handLeftPanel.add(CreateHandLeft(noFinger));
					handRightPanel.add(CreateHandRight(getFingerNo2()));
				}
			}
		} 		
		// A flagged finger number outside 0–9 sets the flag but adds nothing, which leaves both
		// panels empty.
		if(!haveFinger) {
			handLeftPanel.add(CreateHandLeft(noFinger));
			handRightPanel.add(CreateHandRight(noFinger));
		}
		// Revalidating lays out the newly added labels so the replaced children are sized and
		// placed.
		handLeftPanel.invalidate();
		handLeftPanel.validate();
		handRightPanel.invalidate();
		handRightPanel.validate();
		
	}
	/**
	 * Used only by the template box; it passes the newly selected index straight to
	 * DisplayTemplate.
	 */
	ActionListener TemplateAction = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        JComboBox cb = (JComboBox)e.getSource();
	        DisplayTemplate(cb.getSelectedIndex());
	    }
	};
	public JCheckBox getHaveFinger() {
		return haveFinger;
	}
	/**
	 * Takes a boxed Boolean, so passing null fails on unboxing in setSelected.
	 */
	public void setHaveFinger(Boolean haveFinger) {
		this.haveFinger.setSelected(haveFinger);
	}
	public JComboBox getTemplateBox() {
		return templateBox;
	}
	/**
	 * Selecting an index runs TemplateAction, so set the finger flags and numbers before calling
	 * this.
	 */
	public void setTemplateBox(int templateBox) {
		this.templateBox.setSelectedIndex(templateBox);
	}
	public JComboBox getSecurityBox() {
		return securityBox;
	}
	public void setSecurityBox(int securityBox) {
		this.securityBox.setSelectedIndex(securityBox);
	}
	public String getSecureFg1() {
		return secureFg1;
	}
	/**
	 * Only stored here; the getters are the only readers of these strings.
	 */
	public void setSecureFg1(String secureFg1) {
		this.secureFg1 = secureFg1;
	}
	public String getSecureFg2() {
		return secureFg2;
	}
	public void setSecureFg2(String secureFg2) {
		this.secureFg2 = secureFg2;
	}
	public boolean isHaveFinger1() {
		return haveFinger1;
	}
	public void setHaveFinger1(boolean haveFinger1) {
		this.haveFinger1 = haveFinger1;
	}
	public boolean isHaveFinger2() {
		return haveFinger2;
	}
	public void setHaveFinger2(boolean haveFinger2) {
		this.haveFinger2 = haveFinger2;
	}
	public int getFingerNo1() {
		return fingerNo1;
	}
	public void setFingerNo1(int fingerNo1) {
		this.fingerNo1 = fingerNo1;
	}
	public int getFingerNo2() {
		return fingerNo2;
	}
	public void setFingerNo2(int fingerNo2) {
		this.fingerNo2 = fingerNo2;
	}	
}
