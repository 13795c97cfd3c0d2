/*
 * Supplies the MistyColHeader that paints each header cell of a MistyGrid, loading it with the
 * cell's value, the grid and its column's sort state.
 */
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * One instance renders every header cell, so each call resets text, icon, tooltip, border and
 * sort state.
 */
class MistyColHeaderCellRenderer extends MistyColHeader implements TableCellRenderer {
 public MistyGrid grid;

 public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

  grid = (MistyGrid)table;
  this.column = column;
  super.grid = grid;
  // With a row header present, column 0 is returned as the previous call left it.
  if( column == 0 && grid.isRowHeaderPresent() ) {    
    return this;
  }
  // A null argument selects the ImageIcon overload, which also clears the cached icon field.
  setIcon(null);
  if (obj == null) {
   setText(" ");
   setToolTipText(null);
  } else if (obj instanceof ImageIcon) {
   setText(null);
   setIcon((ImageIcon) obj);
   setToolTipText(null);
  } else {
   this.setAlignmentX(grid.getTableHeader().getAlignmentX());
   setText(obj.toString());
   setToolTipText(obj.toString());
  }
  // The view index is mapped to the model index before it is compared with the sort column.
  if(grid.convertColumnIndexToModel(column) != grid.getSortCol()) {
   setBorder(new BevelBorder(BevelBorder.RAISED));
  } else {
   setBorder(new BevelBorder(BevelBorder.LOWERED));
  }
  if(grid.getSortCol() == grid.convertColumnIndexToModel(column)) {
   super.paintArrow(true, grid.getSortAsc());
  } else {
   super.paintArrow(false, grid.getSortAsc());
  }
  return this;
 }

}
