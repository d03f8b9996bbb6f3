/*
 * Builds and drives a four-row duty-time entry grid made of text fields held in an array the
 * caller supplies. addGrid must run first. It fills indices 0 to 83, with a one-character display
 * field at 0, 21, 42 and 63 and twenty hour/minute fields after each one, so row r, slot s starts
 * at index 1 + 21r + 4s. The Set methods load 4-character display codes and 8-character hhmmhhmm
 * slot strings into those indices, and the Get methods serialise them back with '*' padding. The
 * Check, Clear, focus and GetAfter methods find a slot by row and column through the same index
 * formula.
 */
package server.gui.utility;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import server.util.FontUtil;
import server.utility.util.StringUtil;

import utility.fieldUI.MyTextField;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class CreateGridTimeDuty {
	
	/**
	 * The caller shares this array and must size it for at least 84 fields. addGrid fills every
	 * entry and all other methods read it, so none of them can run before addGrid.
	 */
	private MyTextField[] textFieldArray; 
	/**
	 * Border passed to each field that addGrid creates.
	 */
	private Border borderTextFild = null;
	/**
	 * Background of the panel that addGrid returns.
	 */
	private Color bgColor = null; 
	
	/**
	 * Only stores the references; no component exists until addGrid is called.
	 */
	public CreateGridTimeDuty(MyTextField[] textFieldArray, Border borderTextFild, Color bgColor) { 
		this.textFieldArray = textFieldArray;
		this.borderTextFild = borderTextFild;
		this.bgColor = bgColor; 
	}
	
	/**
	 * Returns a new panel on each call and replaces entries 0 to 83, so a second call leaves the
	 * array pointing at the second grid's fields.
	 */
	public Container addGrid() {
		Container contain = new JPanel(new SpringLayout());
		contain.setBackground(bgColor);
		int lc = 0;
		
		// Each row: one display field followed by 20 time fields (5 pairs of hh:mm-hh:mm)
		for(int i = 0; i < 4; i++) { // Loop side 
			// Skipped only on the first row: after a row the counter rests on that row's last time
			// field (20, 41, 62), so it must advance once to reach the next display index (21, 42,
			// 63).
			if(lc != 0) {
				lc++;
			}
			textFieldArray[lc] = new MyTextField(borderTextFild, FontUtil.fontNormal14);
			// JTextFieldLimit gets 1 here and 2 for time fields, matching the single character per
			// row that GetDisplayDuty and SetDutyDisplay read and write.
			textFieldArray[lc].setDocument(new JTextFieldLimit(1, true));
			textFieldArray[lc].setHorizontalAlignment(JTextField.CENTER);
			// The name and action command carry the array index as text, which tabListener parses
			// back to find its field.
			textFieldArray[lc].setName(Integer.toString(lc));
			textFieldArray[lc].setActionCommand(Integer.toString(lc));
			// Both branches return true, so focus can always leave the display field whatever it
			// holds.
			textFieldArray[lc].setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent input) {
					JTextComponent source = (JTextComponent) input;
					String text = source.getText();
					if (text.equals("")) {
						return true;
					}
					return true;
				}
			});
			
			
			contain.add(textFieldArray[lc]);
			lc++;
			// Twenty time fields per row form five slots of hour, minute, hour, minute.
			for(int j = 0; j < 20; j++) {
				textFieldArray[lc] = new MyTextField(borderTextFild, FontUtil.fontNormal14);
				textFieldArray[lc].setDocument(new JTextFieldLimit(2, 1));
				textFieldArray[lc].setHorizontalAlignment(JTextField.CENTER);
				textFieldArray[lc].setName(Integer.toString(lc));
				textFieldArray[lc].setActionCommand(Integer.toString(lc));			
				textFieldArray[lc].addActionListener(tabListener);
				
				// Even j is an hour field and odd j a minute field, so hours are capped by
				// inputTime24 and minutes by inputTime60.
				int ckInput = j % 2;
				if(ckInput == 0) {
					textFieldArray[lc].setInputVerifier(inputTime24);
				} else {
					textFieldArray[lc].setInputVerifier(inputTime60);
				}
				contain.add(textFieldArray[lc]);
				
				// Separator after the field: j % 4 of 0 or 2 adds ':' between hour and minute, 1
				// adds '-' between the two times, and 3 adds nothing. That gives hh : mm - hh : mm
				// per slot and 1 + 20 + 15 = 36 components per row.
				ckInput = j % 4;
				if((ckInput == 0) || (ckInput == 2)) {
					contain.add(new JLabel(":"));
				} else if(ckInput == 1) {
					contain.add(new JLabel("-"));
				}
				
				// Not advanced after the last field, so the outer loop's extra increment lands
				// exactly on the next display index.
				if(j < 19) {
					lc++;
				}
			}
		}		
		// The 4 and 36 are the row count and the number of components added per row above.
		SpringUtilities.makeCompactGridTimeDuty(contain, 4, 36, 2,4, 2,8, 7,3, 3,20, 3,4, 20);
		return contain;
	}

	// Action listener of the time fields; only reads the text of the source field
	ActionListener tabListener = new ActionListener() {
		// Recovers the field index from its action command; if parsing fails, the index stays 0,
		// which is the first display field.
		public void actionPerformed(ActionEvent e) {
			String nameAction = e.getActionCommand();
			int nameInt = 0;
			try {
				nameInt = Integer.parseInt(nameAction);
			} catch (Exception e1) {
			
			}
		    	
			textFieldArray[nameInt].getText().trim().length();
		}
	};
	
	/**
	 * Hour verifier: non-empty text is padded to two characters with '0' and parsed, and any value
	 * of 24 or more becomes "00", so "25" turns into "00" while "23" stays. It writes the text
	 * back and returns true, so it corrects the value rather than holding focus.
	 */
	InputVerifier inputTime24 = new InputVerifier() {
		public boolean verify(JComponent input) {
			JTextComponent source = (JTextComponent) input;
			String time = source.getText();
			if(!time.equals("")) {
				time = StringUtil.padStr(time, 2, '0', true);
				int tmp = Integer.parseInt(time);
				if(tmp >= 24) {
					time = "00";
				}
			}
			source.setText(time);
			return true;
		}
	};
	
	/**
	 * Works like inputTime24 but for minute fields with a bound of 60, so "75" becomes "00" and
	 * "59" is kept.
	 */
	InputVerifier inputTime60 = new InputVerifier() {
		public boolean verify(JComponent input) {
			JTextComponent source = (JTextComponent) input;
			String time = source.getText();
			if(!time.equals("")) {
				time = StringUtil.padStr(time, 2, '0', true);
				int tmp = Integer.parseInt(time);
				if(tmp >= 60) {
					time = "00";
				}
			}
			source.setText(time);
			return true;
		}
	};
	
	/**
	 * Empties display and time fields alike across the whole array, so every entry must already
	 * hold a field from addGrid.
	 */
	public void ClearAll() { // Clear all component
		for(int i = 0; i < textFieldArray.length; i++) {
			textFieldArray[i].setText("");
		}
	}
	
	/**
	 * Writes a fixed letter into the display field of each of the four rows; time fields are left
	 * as they are.
	 */
	public void GenerateDisplayDuty() {
		textFieldArray[0].setText("I");
		textFieldArray[21].setText("O");
		textFieldArray[42].setText("i");
		textFieldArray[63].setText("o");
	}
	
	/**
	 * Each display field is padded to one character with ' ', so an empty row adds a space. With
	 * single-character fields the result has four characters, the only length SetDutyDisplay
	 * accepts.
	 */
	public String GetDisplayDuty() {
		String DisplayDity = StringUtil.padStr(textFieldArray[0].getText().trim(), 1, ' ', true) +
					         StringUtil.padStr(textFieldArray[21].getText().trim(), 1, ' ',true) + 
					         StringUtil.padStr(textFieldArray[42].getText().trim(), 1, ' ',true) +
					         StringUtil.padStr(textFieldArray[63].getText().trim(), 1, ' ',true);		
		return DisplayDity;
	}
	
	/**
	 * Serialises each non-display field in array order as two characters with '*' padding, so an
	 * empty field adds "**". For the 84-entry grid this gives 80 fields and 160 characters: five
	 * 8-character slots per row, four rows.
	 */
	public String GetDutyTime() {
		String duty = "";
		for(int i = 0; i < textFieldArray.length; i++) {
			switch(i) {
				case 0 :
				case 21 :
				case 42 : 
				case 63 :
				{
					break;
				}
				default:
				{
					duty += StringUtil.padStr(textFieldArray[i].getText().trim(), 2, '*', true); 
					break;
				}
			}
		}
		return duty;	
	}
	/**
	 * Set duty to UI
	 */
	public void SetDutyDisplay(String duty) { // Duty Display
		// Null or any other length is ignored and the fields keep their values. Otherwise
		// character k goes to the display field of row k.
		if (duty != null && duty.length() == 4) {			
			textFieldArray[0].setText(CheckData(duty.substring(0, 1)));
			textFieldArray[21].setText(CheckData(duty.substring(1, 2)));
			textFieldArray[42].setText(CheckData(duty.substring(2, 3)));
			textFieldArray[63].setText(CheckData(duty.substring(3, 4)));
		}		
	}
	
	/**
	 * Loads hhmmhhmm into row 0, slot 0, two characters per field. A "**" piece written by
	 * GetDutyTime becomes an empty field through CheckData, so "0830****" sets 08 and 30 and
	 * blanks the end time. A null, wrong-length or all-zero string leaves the four fields
	 * unchanged rather than cleared.
	 */
	public void SetDuty1Time1(String duty) { // Duty [1] - 1
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[1].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[2].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[3].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[4].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty1Time2(String duty) { // Duty [1] - 2
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[5].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[6].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[7].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[8].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty1Time3(String duty) { // Duty [1] - 3
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[9].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[10].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[11].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[12].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty1Time4(String duty) { // Duty [1] - 4
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[13].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[14].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[15].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[16].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty1Time5(String duty) { // Duty [1] - 5
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[17].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[18].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[19].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[20].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	/**
	 * Same pattern for row 1, whose slot s starts at index 22 + 4s.
	 */
	public void SetDuty2Time1(String duty) { // Duty [2] - 1
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[22].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[23].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[24].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[25].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty2Time2(String duty) { // Duty [2] - 2
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[26].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[27].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[28].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[29].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty2Time3(String duty) { // Duty [2] - 3
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[30].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[31].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[32].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[33].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty2Time4(String duty) { // Duty [2] - 4
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[34].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[35].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[36].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[37].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty2Time5(String duty) { // Duty [2] - 5
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[38].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[39].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[40].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[41].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	/**
	 * Same pattern for row 2, whose slot s starts at index 43 + 4s.
	 */
	public void SetDuty3Time1(String duty) { // Duty [3] - 1
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[43].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[44].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[45].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[46].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty3Time2(String duty) { // Duty [3] - 2
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[47].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[48].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[49].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[50].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty3Time3(String duty) { // Duty [3] - 3
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[51].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[52].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[53].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[54].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty3Time4(String duty) { // Duty [3] - 4
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[55].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[56].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[57].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[58].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty3Time5(String duty) { // Duty [3] - 5
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[59].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[60].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[61].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[62].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	/**
	 * Same pattern for row 3, whose slot s starts at index 64 + 4s, ending at 83 for the last
	 * slot.
	 */
	public void SetDuty4Time1(String duty) { // Duty [4] - 1
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[64].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[65].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[66].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[67].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty4Time2(String duty) { // Duty [4] - 2
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {			
			textFieldArray[68].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[69].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[70].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[71].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty4Time3(String duty) { // Duty [4] - 3
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[72].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[73].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[74].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[75].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty4Time4(String duty) { // Duty [4] - 4
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[76].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[77].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[78].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[79].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	
	public void SetDuty4Time5(String duty) { // Duty [4] - 5
		if (duty != null && duty.length() == 8 && !duty.equals("00000000")) {
			textFieldArray[80].setText(CheckData(duty.substring(0, 2)));
			textFieldArray[81].setText(CheckData(duty.substring(2, 4)));
			textFieldArray[82].setText(CheckData(duty.substring(4, 6)));
			textFieldArray[83].setText(CheckData(duty.substring(6, 8)));
		}		
	}
	/**
	 * Clear the four time fields of the given row and column
	 * @param i  => rows
	 * @param c  => colums
	 */
	public void ClearComponent(int i, int c) {
		// stop works out to 4 + i for every row, because the i != 0 branch subtracts 3i from 4 +
		// 4i and for i = 0 it is already 4. So start = 1 + 21i + 4c and stop = start + 4. Example:
		// i = 2, c = 3 gives stop 6, then start 3 and stop 7, then 55 and 59 after the offsets,
		// which are the fields SetDuty3Time4 fills.
		int loop = c * 4;
		int rLoop = i*20;			
		int stop = (i + 1) * 4;
		if(i != 0) {
			stop = stop - (3 * i);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		
		// Clears only the four fields of the slot; the row's display field at 21i is left alone.
		for(int j = start; j < stop; j++) {
			textFieldArray[j].setText("");
		}
	}
	
	/**
	 * Check all time values in compoment
	 * 1 = full values (it's right)
	 * 0 = empty
	 * 2 = values invalid
	 * @param i  => rows
	 * @param c  => colums
	 */
	public int CheckValuesColums(int i, int c) {
		// Finds the slot with the same arithmetic as ClearComponent.
		int loop = c * 4;
		int rLoop = i*20;
		int result = 0; 			
		int stop = (i+1)*4;
		if(i != 0) {
			stop = stop - (3*i);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		
		// Lengths are checked without trimming, so a field holding only spaces counts as filled.
		// All four empty gives 0, all four filled gives 1, and any mix, such as a filled start
		// time with an empty end, gives 2.
		if(textFieldArray[start].getText().length() == 0 && 
		   textFieldArray[start + 1].getText().length() == 0 && 
		   textFieldArray[start + 2].getText().length() == 0 && 
		   textFieldArray[start + 3].getText().length() == 0)  {
			result = 0;		
		} else {
			if(textFieldArray[start].getText().length() != 0 && 
			   textFieldArray[start + 1].getText().length() != 0 &&
			   textFieldArray[start + 2].getText().length() != 0 &&
			   textFieldArray[start + 3].getText().length() != 0) {
				result = 1;
			} else {
				result = 2;
			}			
		}
		return result;
	}
	/**
	 * Check empty values in compoment
	 * -1 --> no error, otherwise the index of the first filled field
	 * @param i  => rows
	 * @param c  => colums
	 */
	public int CheckEmptyValuesColums(int i, int c) {
		// Finds the slot the same way as ClearComponent. For example, row 0, column 0 with only
		// the end minute filled returns 4.
		int loop = c * 4;
		int rLoop = i*20;
		int result = 0; 			
		int stop = (i+1)*4;
		if(i != 0) {
			stop = stop - (3*i);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		
		if(textFieldArray[start].getText().length() == 0 && 
		   textFieldArray[start + 1].getText().length() == 0 && 
		   textFieldArray[start + 2].getText().length() == 0 && 
		   textFieldArray[start + 3].getText().length() == 0)  {
			result = -1;
		} else {
			if(textFieldArray[start].getText().length() != 0 && 
			   textFieldArray[start + 1].getText().length() != 0 &&
			   textFieldArray[start + 2].getText().length() != 0 &&
			   textFieldArray[start + 3].getText().length() != 0) {
				result = -1;
			} else {				
				// Reached only for a mixed slot, so at least one field is filled and one branch
				// always sets result. The value is an index into the whole array, not an offset
				// within the slot.
				if(textFieldArray[start].getText().length() != 0) {
					result = start;
				} else if(textFieldArray[start + 1].getText().length() != 0) {
					result = start + 1;
				} else if(textFieldArray[start + 2].getText().length() != 0) {
					result = start + 2;
				} else if(textFieldArray[start + 3].getText().length() != 0) {
					result = start + 3;
				} 
					
			}			
		}
		return result;
	}
	
	/**
	 * Parses all four fields of the slot, so each must hold digits, as is the case when
	 * CheckValuesColums returns 1.
	 */
	public boolean CheckTime(int rows, int colums) { // false if the start time is not before the end time
		boolean result = true;
		int loop = colums * 4;
		int rLoop = (rows * 20);			
		int stop = (rows + 1) * 4;
		if(rows != 0) {
			stop = stop - (3 * rows);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		
		int t1 = Integer.parseInt(textFieldArray[start].getText().toString().trim());
		int t2 = Integer.parseInt(textFieldArray[start + 1].getText().toString().trim());
		int t3 = Integer.parseInt(textFieldArray[start + 2].getText().toString().trim());
		int t4 = Integer.parseInt(textFieldArray[start + 3].getText().toString().trim());
		 
		// Compares hours first, then minutes: 08:30-08:30 and 09:00-08:59 give false, and
		// 08:30-17:00 gives true. A span past midnight such as 22:00-02:00 also gives false.
		if (t1 == t3) {
			if (t2 >= t4) {
				result = false;
			}
		} else if (t1 > t3) {
			result = false;
		}
 
		return result;
	}

	/**
	 * get before or after values of speciafied row
	 * @param rows -> current row of component
	 * @param colums -> current colums of component
	 * @param isFront -> true = find front , false = find after
	 * 
	 * @return hour and minute
	 */
	public int[] GetAfter(int rows, int colums, boolean isFront) {
		// Finds the slot the same way as ClearComponent. isFront picks the start pair (start,
		// start + 1); otherwise the end pair is used.
		int loop = colums * 4;
		int rLoop = (rows * 20);			
		int stop = (rows + 1) * 4;
		if(rows != 0) {
			stop = stop - (3 * rows);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		int[] result = new int[2];
		
		int t1 = 0;
		int t2 = 0;
		// The two chosen fields must hold digits. They come back as {hour, minute} ints, so "08"
		// is returned as 8.
		if (isFront) {
			t1 = Integer.parseInt(textFieldArray[start].getText().toString().trim());
			t2 = Integer.parseInt(textFieldArray[start + 1].getText().toString().trim());
		} else {
			t1 = Integer.parseInt(textFieldArray[start + 2].getText().toString().trim());
			t2 = Integer.parseInt(textFieldArray[start + 3].getText().toString().trim());
		}

		result[0] = t1;
		result[1] = t2;

		return result;
	}
	/**
	 * focus to Component
	 * @param rows -> current rows
	 * @param colums -> current colums
	 */
	public void SetFocus(int rows, int colums) {
		// Finds the slot with the shared formula; row 1, column 0 resolves to index 22.
		int loop = colums * 4;
		int rLoop = (rows * 20);			
		int stop = (rows + 1) * 4;
		if(rows != 0) {
			stop = stop - (3 * rows);
		}
		int start = stop - 4;
		start = start + 1;
		stop = stop + 1;
		start = start + loop + rLoop;
		stop = stop + loop + rLoop;
		
		
		// Focus goes to the slot's start-hour field, the first of its four.
		textFieldArray[start].grabFocus();
		
	}
	/**
	 * Overlap check; always returns -1 (no error)
	 */
	public int CheckOverlabTime() {
		int result = -1;
		for(int i = 0; i < textFieldArray.length; i++) {
			
		}
		return result;
	}
	
	/**
	 * Maps the "**" placeholder that GetDutyTime writes for an empty field back to an empty
	 * string. Every other value passes through, including the single characters from
	 * SetDutyDisplay.
	 */
	public String CheckData(String data) {
		String result = "";
		
		if(!data.equals("**")) {
			result = data;
		}
		return result;
	}
}
