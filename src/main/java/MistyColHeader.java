/*
 * Paints a JTable column header as a MistyButton gradient with embossed text and, for the sorted
 * column, a triangle showing the sort direction. The owning MistyGrid supplies colours, font,
 * size, style and alignment. column and grid are set from outside before painting, and paintArrow
 * only records sort flags that the next paint reads. Icon headers are left to JButton's own
 * painting; text headers are painted entirely here, turned a quarter turn for the vertical
 * alignments.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class MistyColHeader extends JButton {
 boolean bSort = false;
 boolean bSortAsc = false;
 /**
  * Copy of the text kept by setText; paint reads this instead of JButton's label.
  */
 String strText = null;
 ImageIcon icon;
 int column;
 MistyGrid grid;

 public MistyColHeader() {
 }

 public MistyColHeader(String strText) {
  this.strText = strText;
 }

 public void setText(String strText) {
  super.setText(strText);
  this.strText = strText;
 }

 public void setIcon(ImageIcon icon) {
  super.setIcon(icon);
  this.icon = icon;
 }

 public void paint(Graphics g1) {
  Graphics2D g = (Graphics2D)g1;
  int width=0, height=0;
  int strWidth = 0;
  if(icon != null) {
   super.paint(g);
   if (bSort) {
    Color backHigh = grid.getHeaderBackHighColor();
    g.setColor(new Color(255 - backHigh.getRed(), 255 - backHigh.getGreen(), 255 - backHigh.getBlue()));
    drawArrow(g);
   }
   return;
  }
  // A header with empty text paints nothing at all, not even the JButton background.
  if(strText == null || strText.equals("")) return;
  Rectangle rec = grid.getTableHeader().getHeaderRect(column);
  int resizingCol;
  try{
    // getResizingColumn is null when no column is being dragged, and the resulting exception
    // leaves resizingCol at -1.
    resizingCol = grid.getTableHeader().getResizingColumn().getModelIndex();
  }catch(Exception e) {
    resizingCol=-1;
  }
  if (column == resizingCol) {
   // While this column is being resized, the other columns' header widths plus this one give the
   // full header width. That width is applied as both size and preferred size, with the grid's
   // header height.
   int totWidth=0;
   for (int i=0; i<grid.getColumnCount(); i++) {
    if(i!=column) {
     totWidth+=(int) grid.getTableHeader().getHeaderRect(i).getWidth();
    }
   }
    totWidth+=rec.getWidth();
    grid.getTableHeader().setSize(totWidth, (int)rec.getHeight());
    grid.getTableHeader().setPreferredSize(new Dimension(totWidth, (int) grid.getHeaderSize().getHeight()));
  }
  // A new MistyButton is built on every paint from the grid's current header colours, so colour
  // changes show on the next repaint.
  MistyButton mbtn = new MistyButton(grid.getHeaderTextColor().getRGB(), grid.getHeaderBackColor().getRGB(),
      grid.getHeaderTextHighColor().getRGB(),
      grid.getHeaderBackHighColor().getRGB(), grid.getHeaderBackSelColor().getRGB(), 10,
      grid.getHeaderFont());
  g.setFont(grid.getHeaderFont());
  strWidth = g.getFontMetrics().stringWidth(strText);
  // The vertical modes rotate the graphics a quarter turn about a corner so the text runs along
  // the column. Afterwards height is the length along the text and width the column's thickness,
  // and height is never less than width.
  if(grid.getHeaderAlignment() == MistyGrid.VERTICAL_ALIGNMENT_ANTICLOCKWISE) {
   height = (int)grid.getHeaderSize().getWidth();
   width = (int)rec.getWidth();
   if(height < width) height = width;
   // Moving the origin to the bottom-left before the -90 degree rotation keeps the rotated drawing
   // inside the component.
   g.translate(0, getHeight());
   g.rotate(-Math.PI / 2);
  } else if(grid.getHeaderAlignment() == MistyGrid.VERTICAL_ALIGNMENT_CLOCKWISE) {
   height = (int)grid.getHeaderSize().getWidth();
   width = (int)rec.getWidth();
   if(height < width) height = width;
   g.translate(getWidth(), 0);
   g.rotate(Math.PI / 2);
  } else {
   height = (int)grid.getHeaderSize().getHeight();
   width = (int)rec.getWidth();
   // Example: a 60 px column with 80 px text gets width 90, so the fill spans the whole label.
   if(strWidth > width) width = strWidth + 10;
   if(width < rec.getWidth()) width = (int) rec.getWidth();
   if(height < getHeight()) height = getHeight();
  }
  if (bSort) {
   if (grid.getHeaderAlignment() == MistyGrid.HORIZONTAL_ALIGNMENT) {
    mbtn.drawButton(g, 0, 0, width, height, MistyButton.OVER_STATE, grid.getHeaderStyle(), 0, 0);
    if (grid.getHeaderHorizontalAlignment() == SwingConstants.LEFT) {
     // Text baseline sits at mid-height; any alignment other than LEFT or CENTER aligns right.
     mbtn.drawStringHigh(g, strText, 0, 1 + height / 2);
    } else if (grid.getHeaderHorizontalAlignment() == SwingConstants.CENTER) {
     mbtn.drawStringHigh(g, strText, (width - strWidth) / 2, 1 + height / 2);
    } else {
     mbtn.drawStringHigh(g, strText, width - strWidth, height / 2);
    }
   } else {
    // Width and height are swapped because the graphics are rotated, so the button runs height
    // long along the text.
    mbtn.drawButton(g, 0, 0, height, width, MistyButton.OVER_STATE, grid.getHeaderStyle(), 0, 0);
    if (grid.getHeaderHorizontalAlignment() == SwingConstants.LEFT) {
     mbtn.drawStringHigh(g, strText, 0, width / 2);
    } else if (grid.getHeaderHorizontalAlignment() == SwingConstants.CENTER) {
     mbtn.drawStringHigh(g, strText, (height - strWidth) / 2, width / 2);
    } else {
     mbtn.drawStringHigh(g, strText, height - strWidth, width / 2);
    }
   }
   // The arrow takes the complement of the highlight background and is drawn after the text so it
   // stays on top.
   Color backHigh = grid.getHeaderBackHighColor();
   g.setColor(new Color(255 - backHigh.getRed(), 255 - backHigh.getGreen(), 255 - backHigh.getBlue()));
   drawArrow(g);
  } else {
   if (grid.getHeaderAlignment() == MistyGrid.HORIZONTAL_ALIGNMENT) {
    mbtn.drawButton(g, 0, 0, width, height, MistyButton.NORMAL_STATE, grid.getHeaderStyle(), 0, 0);
    if (grid.getHeaderHorizontalAlignment() == SwingConstants.LEFT) {
     mbtn.drawString(g, strText, 0, 1 + height / 2);
    } else if (grid.getHeaderHorizontalAlignment() == SwingConstants.CENTER) {
     mbtn.drawString(g, strText, (width - strWidth) / 2, 1 + height / 2);
    } else {
     mbtn.drawString(g, strText, width - strWidth, height / 2);
    }
   } else {
    mbtn.drawButton(g, 0, 0, height, width, MistyButton.NORMAL_STATE, grid.getHeaderStyle(), 0, 0);
    if (grid.getHeaderHorizontalAlignment() == SwingConstants.LEFT) {
     mbtn.drawString(g, strText, 0, width / 2);
    } else if (grid.getHeaderHorizontalAlignment() == SwingConstants.CENTER) {
     mbtn.drawString(g, strText, (height - strWidth) / 2, width / 2);
    } else {
     mbtn.drawString(g, strText, height - strWidth, width / 2);
    }
   }
  }
 }

 /**
  * Only records the flags; nothing is drawn until the next paint.
  */
 public void paintArrow(boolean bSort, boolean bSortAsc) {
  this.bSort = bSort;
  this.bSortAsc = bSortAsc;
 }

 /**
  * Builds a triangle of half-width 10 in whatever coordinates paint left on g, which are rotated
  * for vertical headers.
  */
 public void drawArrow(Graphics g) {
  Polygon poly = new Polygon();
  int x, y;
  int size = 10;
  if(grid.getHeaderAlignment() == MistyGrid.HORIZONTAL_ALIGNMENT && icon == null) {
   x = getWidth() - 15;
   y = (getHeight()) - 15;
   // Ascending puts the apex at the smaller y and descending at the larger y, both 15 pixels in
   // from the bottom-right corner.
   if(bSortAsc) {
    poly.addPoint(x, y);
    poly.addPoint(x+size, y+size);
    poly.addPoint(x-size, y+size);
   } else {
    poly.addPoint(x+size, y);
    poly.addPoint(x-size, y);
    poly.addPoint(x, y+size);
   }
  } else if(grid.getHeaderAlignment() == MistyGrid.VERTICAL_ALIGNMENT_ANTICLOCKWISE) {
   x = 15;
   y = (getHeight()) - 15;
   // Ascending puts the apex at the smaller x and descending at the larger x.
   if(bSortAsc) {
    poly.addPoint(x, y);
    poly.addPoint(x+size, y-size);
    poly.addPoint(x+size, y+size);
   } else {
    poly.addPoint(x, y-size);
    poly.addPoint(x+size, y);
    poly.addPoint(x, y+size);
   }
  } else {
   // Any other case uses the same pair of triangles, anchored 15 pixels in from the top-right
   // corner.
   x = getWidth() - 15;
   y = 15;
   if(bSortAsc) {
    poly.addPoint(x, y);
    poly.addPoint(x+size, y-size);
    poly.addPoint(x+size, y+size);
   } else {
    poly.addPoint(x, y-size);
    poly.addPoint(x+size, y);
    poly.addPoint(x, y+size);
   }
  }
  g.fillPolygon(poly);
 }
}
