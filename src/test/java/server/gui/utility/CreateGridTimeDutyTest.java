package server.gui.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import utility.fieldUI.MyTextField;

/**
 * The duty time grid of the terminal configuration: limited fields (JTextFieldLimit) for the
 * display marks and the hour/minute fields, and the padding rules of its verifiers and getters.
 */
class CreateGridTimeDutyTest {

	@Test
	void gridFieldsKeepMarksLimitDigitsAndPadTimes() throws Exception {
		// 84 grid fields, and 7 values read out on the event thread.
		MyTextField[] fields = new MyTextField[84];
		String[] result = new String[7];
		SwingUtilities.invokeAndWait(() -> {
			CreateGridTimeDuty grid = new CreateGridTimeDuty(fields, BorderFactory.createEmptyBorder(), null);
			grid.addGrid();
			// the default marks: in, out and their lower-case variants
			grid.GenerateDisplayDuty();
			result[0] = grid.GetDisplayDuty();

			// The hour field takes at most two characters.
			type(fields[1], "123");
			result[1] = fields[1].getText();
			// Cleared so only the typed characters are in it.
			fields[2].setText("");
			type(fields[2], "4x");
			result[2] = fields[2].getText();
			fields[2].getInputVerifier().verify(fields[2]);
			result[3] = fields[2].getText();
			fields[3].setText("");
			type(fields[3], "25");
			fields[3].getInputVerifier().verify(fields[3]);
			result[4] = fields[3].getText();
			type(fields[4], "75");
			fields[4].getInputVerifier().verify(fields[4]);
			result[5] = fields[4].getText();

			grid.ClearAll();
			// After ClearAll only fields[1] holds a value. Empty positions come back as '*', so 2
			// + 158 = 160 characters.
			type(fields[1], "08");
			result[6] = grid.GetDutyTime();
		});
		assertEquals("IOio", result[0]);
		assertEquals("12", result[1], "third digit refused");
		assertEquals("4", result[2], "letter refused");
		assertEquals("04", result[3], "hour padded by its verifier");
		assertEquals("00", result[4], "hour 25 refused by its verifier");
		assertEquals("00", result[5], "minute 75 refused by its verifier");
		assertEquals("08" + "*".repeat(158), result[6]);
	}

	/** Types text one character at a time at the caret, as key presses do. */
	private static void type(JTextField field, String text) {
		// With the caret at the end, each replaceSelection inserts one character through the
		// field's limits, as a key press would.
		field.setCaretPosition(field.getDocument().getLength());
		for (char c : text.toCharArray()) {
			field.replaceSelection(String.valueOf(c));
		}
	}
}
