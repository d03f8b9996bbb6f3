package server.gui.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.DialogChooseFileSave;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Renders the "Export Data" column (5) of the ID table download result and listens to the mouse
 * on the same table: a cell holding "1" (IDs were downloaded) shows an "Export" link; clicking it
 * saves the device's IDs and templates to a CSV file (DialogChooseFileSave), with the client
 * folder taken from the result column (3) and the TAFF ID from column 0 of the row. Other values
 * are shown as they are. Register it only on a JTable.
 */
public class URLSelection extends DefaultTableCellRenderer implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Model column indices; the export column is compared after convertColumnIndexToModel, so it
	 * is found wherever it is dragged.
	 */
	private static final int colExport = 5;
	private static final int colClient = 3;
	private static final int colTAFFID = 0;

	private Logger log = LogManager.getLogger(getClass().getName());

	private GuiCenter guiCenter = null;
	private Font font = null;
	/** Hovered cell. */
	private int row = -1;
	private int col = -1;
	/** Whether this listener set the hand cursor. */
	private boolean isHand = false;

	public URLSelection(GuiCenter guiCenter, Font font) {
		this.guiCenter = guiCenter;
		this.font = font;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// hasFocus is forced to false so the focused cell gets no focus border.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		if (isLink(value)) {
			// The hovered link is drawn blue and the others green; both sides of the test are view
			// indices.
			String color = (this.row == row && this.col == column) ? "blue" : "#2DD32D";
			setText("<html><u><font color='" + color + "'>" + LabelUtil.lb_export_link);
		} else {
			setText((value != null) ? value.toString() : "");
			// One renderer paints every cell, so the color left by an earlier cell is reset.
			setForeground(Color.BLACK);
		}
		if (this.font != null) {
			setFont(this.font);
		}
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
		return this;
	}

	private boolean isLink(Object value) {
		// Only the trimmed text "1" counts, so an Integer 1 is a link too.
		return value != null && value.toString().trim().equals("1");
	}

	/**
	 * Whether the point is on an export link; sets the hovered cell.
	 */
	private boolean isOnLink(JTable table, Point pt) {
		this.row = table.rowAtPoint(pt);
		this.col = table.columnAtPoint(pt);
		if (this.row < 0 || this.col < 0 || table.convertColumnIndexToModel(this.col) != colExport) {
			return false;
		}
		// Read through the table with view indices, the same value the renderer got.
		return isLink(table.getValueAt(this.row, this.col));
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		if (!isOnLink(table, e.getPoint())) {
			return;
		}
		// The row is turned into a model row, so a sorted table still exports the clicked device.
		Object client = table.getModel().getValueAt(table.convertRowIndexToModel(this.row), colClient);
		Object taffID = table.getModel().getValueAt(table.convertRowIndexToModel(this.row), colTAFFID);
		// An empty client or TAFF ID cell starts no export.
		if (client == null || taffID == null) {
			return;
		}
		try {
			// A failure to start the export is only logged.
			new DialogChooseFileSave(this.guiCenter, client.toString().trim(), taffID.toString().trim()).start();
		} catch (Exception ex) {
			this.log.error("Export ID table of " + client + " : " + ex.getMessage());
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		// Leaving the table clears the hover, so no link stays blue.
		this.row = -1;
		this.col = -1;
		if (this.isHand) {
			table.setCursor(Cursor.getDefaultCursor());
			this.isHand = false;
		}
		table.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		// The table may carry other link listeners (column 3), so the cursor is only reset when
		// this listener had set it.
		if (isOnLink(table, e.getPoint())) {
			table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.isHand = true;
		} else if (this.isHand) {
			table.setCursor(Cursor.getDefaultCursor());
			this.isHand = false;
		}
		// The whole table is repainted on every move, so the hover color follows the mouse.
		table.repaint();
	}
}
