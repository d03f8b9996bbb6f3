package server.gui.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import server.util.FontUtil;
import server.util.LabelUtil;

/**
 * Page header of the PDF reports: on every page, the report title on the left, the print date and
 * page number on the right, and a line under them, in the top margin.
 */
public class HeaderReport extends PdfPageEventHelper {

	private Logger log = LogManager.getLogger(getClass().getName());

	private String header = "";
	private String printDate = "";
	private BaseFont font = null;

	public HeaderReport() {
		// Taken once, when the object is made, so every page of one report shows the same time
		// (day/month/year hours:minutes).
		this.printDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}

	/**
	 * Title written at the top of every page.
	 */
	public void setHeader(String header) {
		this.header = (header == null) ? "" : header;
	}

	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		// When no title font is set, Helvetica Bold with CP1252 is used, which covers Western
		// European text only.
		this.font = FontUtil.getFontTitle();
		if (this.font == null) {
			try {
				this.font = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			} catch (Exception e) {
				this.log.error("Create header font : " + e.getMessage());
			}
		}
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		// Without a font no header is drawn, but the pages are still written.
		if (this.font == null) {
			return;
		}
		PdfContentByte cb = writer.getDirectContent();
		float left = document.left();
		float right = document.right();
		// 20 points above the top of the text area, inside the top margin; the line runs 5 points
		// below the text.
		float y = document.top() + 20f;

		// saveState and restoreState keep the line width from reaching the page's own content.
		cb.saveState();
		cb.beginText();
		cb.setFontAndSize(this.font, 12f);
		cb.showTextAligned(Element.ALIGN_LEFT, this.header, left, y, 0f);
		cb.setFontAndSize(this.font, 8f);
		cb.showTextAligned(Element.ALIGN_RIGHT, LabelUtil.project_name + "  " + this.printDate
				+ "   Page " + writer.getPageNumber(), right, y, 0f);
		cb.endText();
		cb.setLineWidth(0.5f);
		cb.moveTo(left, y - 5f);
		cb.lineTo(right, y - 5f);
		cb.stroke();
		cb.restoreState();
	}
}
