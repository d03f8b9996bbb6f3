/*
 * Renders a status column in a JTable and makes it act like a link: numeric status codes become
 * colored labels, while four-character or non-numeric values show an underlined "Success". The
 * same object is also the table's mouse listener. mouseMoved records the hovered row, column and
 * point in shared fields; the renderer reads them to highlight the link, and mouseClicked reads
 * them to pick which GuiCenter call runs for the clicked value. Only column 3 reacts to the mouse,
 * and the command string given at construction selects the action.
 */
package server.gui.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import server.gui.GuiCenter;
import server.utility.util.ColorUtil;

public class URLRender extends DefaultTableCellRenderer implements MouseListener, MouseMotionListener {

  /**
   * Hovered cell recorded by mouseMoved; -1 when the pointer is off the table or has left it.
   */
  private int row = -1;
  private int col = -1;
  private GuiCenter guiCenter = null;
  private Font font = null;
  private String command = null;
  /**
   * Last mouse position, which the renderer uses to test whether the pointer is over the link
   * text.
   */
  private Point pCenter;
  private Rectangle rec = null;

  public URLRender(GuiCenter guiCenter, Font font, String command) {
    this.guiCenter = guiCenter;
    this.font = font;
    this.command = command;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table,
          Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Passes false for hasFocus so the focused cell gets no focus border or focus colors.
    super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
    String str = (value != null) ? value.toString() : "";
    int status = 0;
    boolean isIP = false;
    try {      
      // A value of exactly four characters, or one that is not an integer, takes the link branch;
      // for example "1234" and "abc" both show Success, while "2" becomes "Fail Connection".
      if(str.trim().length() == 4) {
        isIP = true;
      }
      status = Integer.parseInt(str);
    } catch (Exception e) {
      isIP = true;
    }

    if (isIP) {
      if (!table.isEditing() && this.row == row && col == column) {
        rec = table.getCellRect(row, col, false);
        String label = "Success";
        // The hover span is the centered width of "Success", widened 3 pixels to the left; for
        // example, cell x=300, width 100 and a 44-pixel text give 325 to 372.
        int width_half = rec.width / 2;        
        int width_comp = getFontMetrics(getFont()).stringWidth(label);
        int width_start = ((rec.x + width_half) -  (width_comp / 2)) - 3;
        int width_stop = (rec.x + width_half) +  (width_comp / 2);        
        if (pCenter.x >= width_start && pCenter.x <= width_stop) {
          setText("<html><u><font color='blue'>Success"); //Set the text
          // The renderer is reused for every cell, so this font stays in effect until the status
          // branch calls setFont(this.font).
          this.setFont(new Font("ANGSAB", Font.BOLD, 12));
        }
        else {          
          setText("<html><u><font color='#2DD32D'>Success"); //Set the text
        }
      }else {
        setText("<html><u><font color='#2DD32D'>Success"); //Set the text
      }
    }else {
      // Red is the default color; only code 1 turns green through colorResultSuccess, and unknown
      // codes show Wait in black.
      Color bg = Color.RED;
      String label = "";
      switch(status) {        
       
        case 0: label = "Fail";
                break;
        case 1: label = "Success";
                bg = ColorUtil.colorResultSuccess;
                break;
        case 2: label = "Fail Connection";
                break;
        case 3: label = "I/O Error";
                break;
        case 4: label = "Time Out";
                break;
        case 5:
        case 6:    
        case 7: 
        case 8: label = "Busy";
                break;
        case 9: label = "Not Response";
                break;
        case 10: label = "No Data";
                 break;
        case 11: label = "No Command";
                 break; 
        case 12: label = "File Not Found";
                 break;
        case 13: label = "Error Exception";break;
        case 14: label = "In Process"; break;
        case 15: label = "Busy Download ID Table";break;
        case 16: label = "ACU-67 Not Support Template 2";break;
        case 17: label = "Blacklist ID";break;
        case 18: label = "Full Limit (10 user)";break;
        case 19: label = "Not User ID";break;
        case 20: label = "Duplicate ID";break;
        default: label = "Wait";
                 bg = Color.BLACK;
                 break;
      }
      setText(label);
      setForeground(bg);
      setFont(this.font);
    }
    setHorizontalAlignment(CENTER);
    setVerticalAlignment(CENTER);
    return this;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    JTable table = (JTable) e.getSource();
    int cmd = 0;
    // A command of "48", or one that is not an integer, sets isChk to false and goes to the ID
    // download branch below.
    boolean isChk = true;
    try { 
      cmd = Integer.parseInt(command);
      if (command.equals("48")) {
        isChk = false;
      }      
    }catch(Exception ei) { isChk = false; }    
    try {
      // Acts on the cell last recorded by mouseMoved, not on the click point itself.
      if (col == 3 && table.getValueAt(row, col) instanceof String) {
        String value = (String) table.getValueAt(row, col);
        if (isChk) {            
          switch (cmd) {            
            case 10: //Download Time Zone
            case 12: //Download Finger Template              
            case 13: //Download Finger Template Tmp
            case 88: //Download Face Template
              // Requires at least two comma-separated parts and passes only the first to
              // GenerateCommandDownload.
              String[] subDir = value.split(",");
              if(subDir.length > 1) {
                guiCenter.GenerateCommandDownload(command, subDir[0], table);
              } 
              break;
            case 11: //Download Picture
                     //subID[0] EmployeeId
                     //subID[1] RoomId
                     String[] subID = value.split(",");
                     // Without a comma subID has one element, so the index throws and the outer
                     // catch leaves the click with no effect.
                     guiCenter.ViewAndSaveEmployeePicture(subID[0], subID[1]);
                     break;
            case 50: //Add Employee              
            case 51: //Add Finger
            case 52: //Add Manager
            case 53: //Edit Employee
            case 54: //Delete Employee
            case 55: //Synchronize
            case 58: //Download EmployeeId -> Check temp
            case 59: //Download Finger Description
            case 61: //Set Time Sheet
            case 89: //Add Face Template
            case 94: //Log Card Data
              guiCenter.GenerateCommandDownload(command, value, table);
              break;
          }
        }else {
          // Short-circuiting keeps "A1" away from parseInt; any other non-numeric command throws
          // there, and the click is ignored.
          if (command.equals("A1") || Integer.parseInt(command) == 48) {
            guiCenter.GenerateCommandDownloadID(command, value, table);  
          }          
        }        
      }
    } catch (Exception e1) {}    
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
    // Clearing the hover cell and repainting removes the hover look once the pointer leaves the
    // table.
    row = -1;
    col = -1;
    table.repaint();
  }

  @Override
  public void mouseDragged(MouseEvent e) {
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    JTable table = (JTable) e.getSource();
    Point pt = e.getPoint();
    pCenter = e.getPoint();
    row = table.rowAtPoint(pt);
    col = table.columnAtPoint(pt);
    if (row >= 0 && col >= 0) {
      if (col == 3) { 
        //Check Completed Column 
        if (table.getValueAt(row, col) instanceof String) {
          String value = (String) table.getValueAt(row, col);
          rec = table.getCellRect(row, col, false);
          int width_half = rec.width / 2;        
          int width_comp = getFontMetrics(getFont()).stringWidth(value);
          // Bottom edge of the hovered row, assuming every row has this cell's height.
          int height_comp = (row + 1) * rec.height;  
          // The span is the centered text width narrowed by 16 on the left and 20 on the right;
          // for example x=300, width 100 and a 60-pixel text give 336 to 360.
          int width_start = (rec.x + (width_half - (width_comp / 2))) + 16;          
          int width_stop = (rec.x + (width_half + (width_comp / 2))) - 20;  
          if (pt.x >= width_start && pt.x <= width_stop && pt.y <= (height_comp + 5)) {
            table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          } else {
            table.setCursor(Cursor.getDefaultCursor());
          }
        } else {
          table.setCursor(Cursor.getDefaultCursor());
        }
      } else {
        table.setCursor(Cursor.getDefaultCursor());
      }
    } else {
      row = -1;
      col = -1;
      table.setCursor(Cursor.getDefaultCursor());
    }
    // Repaints on every move so the renderer redraws with the new hover point.
    table.repaint();
  }
}
