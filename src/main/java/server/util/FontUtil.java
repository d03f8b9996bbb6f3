package server.util;

import java.awt.Font;
import java.io.File;

import com.lowagie.text.pdf.BaseFont;

/**
 * Fonts of the screens and of the PDF reports.
 */
public class FontUtil {

	/** Font name of the screens; Tahoma also covers Thai text. */
	private static final String fontName = "Tahoma";

	/** Thai-capable TrueType fonts of Windows for the PDF reports. */
	private static final String pdfFontNormal = "C:\\Windows\\Fonts\\tahoma.ttf";
	/**
	 * Where this path does not exist, isFile fails and the built-in font is used instead.
	 */
	private static final String pdfFontBold = "C:\\Windows\\Fonts\\tahomabd.ttf";

	/**
	 * Built once when the class loads and shared by every screen.
	 */
	public static final Font fontNormal14 = new Font(fontName, Font.PLAIN, 14);
	public static final Font fontBOLD14 = new Font(fontName, Font.BOLD, 14);

	/**
	 * Font of the column headers of a PDF report (bold).
	 */
	public static BaseFont getFontTitle() {
		return createBaseFont(pdfFontBold, BaseFont.HELVETICA_BOLD);
	}

	/**
	 * Font of the cells of a PDF report.
	 */
	public static BaseFont getFontColumn() {
		return createBaseFont(pdfFontNormal, BaseFont.HELVETICA);
	}

	/**
	 * Embeds the TrueType file when it is there (Unicode, so Thai names print), otherwise uses the
	 * built-in font. Returns null if neither can be made.
	 */
	private static BaseFont createBaseFont(String ttfFile, String builtIn) {
		try {
			if (new File(ttfFile).isFile()) {
				// IDENTITY_H with embedding writes the glyphs into the PDF, so Thai prints without
				// the font on the reading machine.
				return BaseFont.createFont(ttfFile, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			}
			// The built-in fallback uses CP1252, which has no Thai characters.
			return BaseFont.createFont(builtIn, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
			System.err.println("Can't create PDF font " + builtIn + ": " + e.getMessage());
			// Callers receive null here and must check it before writing text.
			return null;
		}
	}
}
