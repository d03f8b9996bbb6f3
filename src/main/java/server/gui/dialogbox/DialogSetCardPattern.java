/*
 * Lets the user pick one card-pattern symbol and writes it back into the caller's text field. The
 * constructor reads the field's current trimmed text, positions the dialog relative to the parent
 * frame and builds the body; GenerateGUI then preselects the radio button that matches that text.
 * OK runs SetCardPatternAction, which checks the fixed-character case. It then calls setData to
 * write 'a', 'n', '?', a single space for blank, or the text typed in fixText, and disposes the
 * dialog. The constructor does not show the dialog, so the caller must call setVisible.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import server.util.FontUtil;
import server.utility.util.ColorUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimitReserve;

public class DialogSetCardPattern extends JDialog
{
	private String commanAc="";
	private MyTextField txtCardPattern=null;
	/**
	 * Trimmed text of the target field when the dialog opens; used only to choose the initial
	 * selection.
	 */
	private String str_default=null;
	private JLabel titleLabel=null;
	private JRadioButton alpha,num,blank,allCha,fixCha;	
	private JTextFieldBorder fixText=null;

	public DialogSetCardPattern(JFrame frame, String title,String commanAc,int ind,MyTextField txtCard) 
	{
		super(frame, title,true);
		
		setIconImage(null);
		
		this.commanAc=commanAc;
		this.txtCardPattern=txtCard;
		
		if(txtCardPattern != null)
			str_default=txtCardPattern.getText().trim();

		// ind shifts the dialog right by 25 pixels per step, capped at 11; for example, ind 4
		// gives x = frame x + 425, and any ind above 11 gives frame x + 600.
		if(ind>11)
			ind=11;
		
		if(frame!=null){
			Point p=frame.getLocation();
			setLocation(	p.x+325+(ind*25),
							p.y+213
						);
		}
		
		// The size is set directly rather than with pack, so the whole layout has to fit in 242 by
		// 230 pixels.
		setSize(242,230);

		CreateBody();	
		setResizable(false);

	}
	
	private void CreateBody() 
	{	
		
		titleLabel=new JLabel("select choice for Card Pattern",JLabel.CENTER);
		titleLabel.setForeground(Color.BLUE);
		titleLabel.setFont(FontUtil.fontNormal14);
		
		// With no layout manager, the title label shows only where setBounds places it: 20 and 8
		// pixels inside the panel's insets.
		JPanel labelPanel=new JPanel(null);
		labelPanel.setPreferredSize(new Dimension(190, 25));
		labelPanel.add(titleLabel,BorderLayout.CENTER);
		
	    Insets insets = labelPanel.getInsets();
	    Dimension size = titleLabel.getPreferredSize();
	    titleLabel.setBounds(20 + insets.left, 8 + insets.top,
	                 size.width, size.height);
		
		alpha=new JRadioButton("",true);
		alpha.addActionListener(new ClearTxtAction());
		
		num=new JRadioButton("",false);
		num.addActionListener(new ClearTxtAction());
		
		blank=new JRadioButton("",false);
		blank.addActionListener(new ClearTxtAction());
		
		allCha=new JRadioButton("",false);
		allCha.addActionListener(new ClearTxtAction());
				
		// The fixed choice uses an item listener rather than ClearTxtAction because it has to
		// react to being deselected as well as selected.
		fixCha=new JRadioButton("",false);
		fixCha.addItemListener(listener);
		
		// The group keeps exactly one of the five choices selected; picking another button fires
		// DESELECTED on fixCha if it was selected.
		ButtonGroup groupSelect=new ButtonGroup();
		groupSelect.add(alpha);
		groupSelect.add(num);
		groupSelect.add(blank);
		groupSelect.add(allCha);
		groupSelect.add(fixCha);
		
		fixText=new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14, JTextField.CENTER);
		fixText.setForeground(Color.BLUE);
		fixText.setDocument(new JTextFieldLimitReserve(1, 1, true));
	
		JPanel panelTop=new JPanel(new SpringLayout());
		panelTop.add(alpha);
		panelTop.add(new MyLabelUI("Alphabet             -->", SwingConstants.LEFT, FontUtil.fontNormal14));
		panelTop.add(new MyLabelUI("a", SwingConstants.CENTER, Color.BLUE,FontUtil.fontNormal14));
		
		panelTop.add(num);
		panelTop.add(new MyLabelUI("Numeric              -->", SwingConstants.LEFT, FontUtil.fontNormal14));
		panelTop.add(new MyLabelUI("n", SwingConstants.CENTER, Color.BLUE,FontUtil.fontNormal14));
		
		panelTop.add(blank);
		panelTop.add(new MyLabelUI("Blank", SwingConstants.LEFT, FontUtil.fontNormal14));
		panelTop.add(new MyLabelUI(""));
		
		panelTop.add(allCha);
		panelTop.add(new MyLabelUI("All Character       -->", SwingConstants.LEFT, FontUtil.fontNormal14));
		panelTop.add(new MyLabelUI("?", SwingConstants.CENTER, Color.BLUE,FontUtil.fontNormal14));
		
		panelTop.add(fixCha);
		panelTop.add(new MyLabelUI("Fixed Character   -->", SwingConstants.LEFT, FontUtil.fontNormal14));
		panelTop.add(fixText);
		
		SpringUtilities.makeCompactGridSouthDifXcolLast(panelTop, 
														5, 3,
														18,5,
														5, 5,
														0, 20,
														20, 130);
		
		ButtonCenter okButton=new ButtonCenter("OK",FontUtil.fontNormal14);
		okButton.setActionCommand(commanAc);
		okButton.addActionListener(new SetCardPatternAction());
		
		ButtonCenter cancelButton=new ButtonCenter("Cancel",FontUtil.fontNormal14);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				dispose();	
			}
		});
		
		JPanel panelLow=new JPanel(new SpringLayout());
		panelLow.add(okButton);
		panelLow.add(cancelButton);
		
		SpringUtilities.makeCompactGridButton(panelLow, 
											 1, 2, 
											 12, 0,
											 4, 0,
											 10, 0,
											 25, 100);
		
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(labelPanel,BorderLayout.NORTH);
		panel.add(panelTop,BorderLayout.CENTER);
		panel.add(panelLow,BorderLayout.SOUTH);
	
		setIgnoreRepaint(false);
		
		// Runs only after every radio button and fixText exist, since it selects one of them and
		// sets fixText's state.
		GenerateGUI();
        add(panel);		
	}


	ItemListener listener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) 
		{
			int select=e.getStateChange();

			// Selecting the fixed choice unlocks the text box; leaving it locks and empties the
			// box so an old character is not carried over.
			if(select==ItemEvent.SELECTED){
				fixText.setEditable(true);
			}else if(select==ItemEvent.DESELECTED){
				fixText.setEditable(false);
				fixText.setText("");
			}
		}
	};
	
	private void GenerateGUI(){
		
		fixText.setEditable(false);
		
		// Any text other than a, n, empty or ? counts as a fixed character; for example, 'X'
		// selects fixCha and puts X in the box. A field holding a single space trims to empty and
		// maps back to blank.
		if(str_default.equals("a"))
			alpha.setSelected(true);			
		else if(str_default.equals("n"))
			num.setSelected(true);
		else if(str_default.equals(""))
			blank.setSelected(true);
		else if(str_default.equals("?"))
			allCha.setSelected(true);
		else{
			fixCha.setSelected(true);
			fixText.setEditable(true);
			fixText.setText(str_default);
		}		
	}
	
	public void setData(String str){
	
		// Blank has no branch and keeps the default single space; str is read only when fixCha is
		// selected, so callers can pass null otherwise.
		String text=" ";
		if(alpha.isSelected())
			text="a";			
		else if(num.isSelected())
			text="n";
		else if(allCha.isSelected())
			text="?";
		else if(fixCha.isSelected())
			text=str;

		txtCardPattern.setText(text);
	}
	
	class SetCardPatternAction extends AbstractAction
	{	
		protected SetCardPatternAction() {
			super("SetCardPattern Control");
		}

		public void actionPerformed(ActionEvent e) 
		{
			if(fixCha.isSelected()){
				
				// An empty fixed box keeps the dialog open and turns the title red instead of
				// writing anything.
				if(fixText.getText().length()==0){
					SetTitleLabel("please insert Fixed Character", Color.RED);
				}else{
					setData(fixText.getText().toString());
					dispose();
				}					
			}else{
				setData(null);
				dispose();
			}
		}
	}
	
	class ClearTxtAction extends AbstractAction
	{	
		public void actionPerformed(ActionEvent e) 
		{
			// Attached only to the four non-fixed buttons, so one of them is selected whenever it
			// fires, and the red warning goes back to the blue prompt.
			boolean isClear=false;
			if(alpha.isSelected())
				isClear=true;
			else if(num.isSelected())
				isClear=true;
			else if(allCha.isSelected())
				isClear=true;
			else if(blank.isSelected())
				isClear=true;
			
			if(isClear)
				SetTitleLabel("select choice for Card Pattern", Color.BLUE);
		}
	}
	
	/**
	 * Shared by the OK check and ClearTxtAction to switch the title between the warning and the
	 * default prompt.
	 */
	private void SetTitleLabel(String msg,Color fg) {
		 
		titleLabel.setText(msg);
		titleLabel.setForeground(fg);
	}

}
