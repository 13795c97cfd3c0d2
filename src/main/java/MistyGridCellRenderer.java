/*
 * Swing table cell renderer for a MistyGrid that picks a display component from the runtime type
 * of the cell value and styles it in three passes. The first pass sets the value and the grid's
 * normal colors and font. The second overrides them with the selection colors and font when the
 * cell's row or column is selected. The third applies the mouse-over colors and font when the row
 * or column under the mouse matches; later passes win. Most components are fields reused on every
 * call, so each call must reset any property an earlier cell may have changed.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

class MistyGridCellRenderer extends JComponent implements TableCellRenderer
{
  /**
   * The grid from the latest call; every styling step reads its colors and fonts.
   */
  MistyGrid grid;
  /**
   * There is one shared instance per type, reconfigured for each cell; the table paints the
   * returned component before asking for the next cell.
   */
  JRadioButton radioCell = new JRadioButton ();
  JTextField textField = new JTextField ();
  JCheckBox booleanBox = new JCheckBox ();
  JButton buttonCell = new JButton ();
  /**
   * Unlike the other fields, this one is replaced with a new combo box on each call for a
   * combo-box value.
   */
  JComboBox comboCell = new JComboBox ();
  JLabel labelCell = new JLabel ();
  JLabel iconLabel = new JLabel ();
  JCheckBox checkBoxCell = new JCheckBox ();
  JLabel colorLabel = new JLabel ();

  public MistyGridCellRenderer()
  {
  }


  public Component getTableCellRendererComponent
		(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The cast requires this renderer to be installed on a MistyGrid.
    grid = (MistyGrid)table;

    // With a row header, column 0 returns the renderer itself with a one-based tooltip, so row 0
    // shows "Row = 1"; this early return skips both the selection and mouse-over passes.
    if(column == 0 && grid.isRowHeaderPresent())
    {
	  setToolTipText("Row = " + (new Integer(row + 1).toString()));
	  return this;
    }
    else if(value instanceof Color)
  	{
	  // Color and icon values only have their value set; neither the selection pass nor the
	  // mouse-over pass below touches these labels.
	  colorLabel.setBackground((Color)value);
  	}
	else if(value instanceof ImageIcon)
	{
	  iconLabel.setIcon((ImageIcon)value);
	}
	else if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
	{
      // The tooltip repeats the full text, so it can still be read when the column is too narrow
      // to show it.
      textField.setText (value.toString());
	  if(value instanceof String)
          textField.setHorizontalAlignment(SwingConstants.LEFT);
	  else
          textField.setHorizontalAlignment(SwingConstants.RIGHT);
      textField.setToolTipText(value.toString());
      // A one-pixel empty border replaces the text field's usual border.
      textField.setBorder(new EmptyBorder (1, 1, 1, 1));
	  // The base colors and font are set on every call because the shared field may still carry
	  // selection or mouse-over styling from the previous cell.
	  textField.setBackground(grid.getBackground());
      textField.setForeground(grid.getForeground());
	  textField.setFont(grid.getFont());
	}
    else if(value instanceof JComboBox)
	{
      // The value's combo box is only read; its items are copied into the new one.
      comboCell = new JComboBox ();
	  if(comboCell.getItemCount() == 0)
	  {
	    for(int i = 0; i < ((JComboBox)value).getItemCount(); i++)
		{
		  comboCell.addItem(((JComboBox)value).getItemAt(i));
		}
	  }
	  int index = ((JComboBox)value).getSelectedIndex();
	  comboCell.setSelectedIndex(index);
	  // Only a String item becomes the tooltip.
	  if(comboCell.getItemAt(comboCell.getSelectedIndex()) instanceof String)
          comboCell.setToolTipText((String)comboCell.getItemAt(comboCell.getSelectedIndex()));

      comboCell.setBorder(new EmptyBorder (1, 1, 1, 1));
	  comboCell.setBackground(grid.getBackground());
      comboCell.setForeground(grid.getForeground());
	  comboCell.setFont(grid.getFont());
	}
	else if(value instanceof JButton)
	{
	  buttonCell.setText(((JButton)value).getText());
      buttonCell.setToolTipText(((JButton)value).getText());
	  buttonCell.setBackground(grid.getBackground());
      buttonCell.setForeground(grid.getForeground());
	  buttonCell.setFont(grid.getFont());
      // Buttons and labels are both drawn with a raised bevel border.
      buttonCell.setBorder(new BevelBorder (BevelBorder.RAISED));
	}
	else if(value instanceof JLabel)
	{
	  labelCell.setText(((JLabel)value).getText());
      labelCell.setToolTipText(((JLabel)value).getText());
	  labelCell.setBackground(grid.getBackground());
      labelCell.setForeground(grid.getForeground());
	  labelCell.setFont(grid.getFont());
      labelCell.setBorder(new BevelBorder (BevelBorder.RAISED));
	}
    else if(value instanceof Boolean)
	{
      Boolean b = (Boolean) value;
      booleanBox.setSelected (b.booleanValue());
      booleanBox.setToolTipText(value.toString());
	  booleanBox.setBackground(grid.getBackground());
      booleanBox.setForeground(grid.getForeground());
	  booleanBox.setFont(grid.getFont());
	}
	else if(value instanceof JRadioButton)
	{boolean b = ((JRadioButton)value).isSelected();
	  if(((JRadioButton)value).isSelected())
	     radioCell.setSelected(true);
	  else
	     radioCell.setSelected(false);
      // The tooltip gives the selection state as "true" or "false".
      radioCell.setToolTipText(new Boolean(b).toString());
      radioCell.setBackground(grid.getBackground());
      radioCell.setForeground(grid.getForeground());
      radioCell.setFont(grid.getFont());
      // The icon is copied even when null, which clears an icon left by a previous cell.
      radioCell.setIcon(((JRadioButton)value).getIcon());
	  if(((JRadioButton)value).getText() != null)
	    radioCell.setText(((JRadioButton)value).getText());
	}
	else if(value instanceof JCheckBox)
	{boolean b = ((JCheckBox)value).isSelected();
	  if(((JCheckBox)value).isSelected())
	     checkBoxCell.setSelected(true);
	  else
	     checkBoxCell.setSelected(false);
      checkBoxCell.setToolTipText(new Boolean(b).toString());
      checkBoxCell.setBackground(grid.getBackground());
      checkBoxCell.setForeground(grid.getForeground());
      checkBoxCell.setFont(grid.getFont());
      checkBoxCell.setIcon(((JCheckBox)value).getIcon());
	  if(((JCheckBox)value).getText() != null)
	    checkBoxCell.setText(((JCheckBox)value).getText());
	}



	  // In the selection pass, a cell in a selected row takes the selection colors and font, but
	  // only while row selection is allowed; with rows {1, 4} selected, row 4 matches on the
	  // second iteration.
	  for(int i = 0; i < grid.getSelectedRowCount(); i++)
      {
       if(row == grid.getSelectedRows()[i] && grid.getRowSelectionAllowed())
       {
	    if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
		{
		  textField.setBackground(grid.getSelectionBackground());
		  textField.setForeground(grid.getSelectionForeground());
		  textField.setFont(grid.getSelectionFont());
		}
        else if(value instanceof JComboBox)
		{
		  comboCell.setBackground(grid.getSelectionBackground());
		  comboCell.setForeground(grid.getSelectionForeground());
		  comboCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JButton)
		{
  		  buttonCell.setBackground(grid.getSelectionBackground());
		  buttonCell.setForeground(grid.getSelectionForeground());
		  buttonCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JLabel)
		{
 		  labelCell.setBackground(grid.getSelectionBackground());
		  labelCell.setForeground(grid.getSelectionForeground());
		  labelCell.setFont(grid.getSelectionFont());
		}
        else if(value instanceof Boolean)
		{
  	      booleanBox.setBackground(grid.getSelectionBackground());
		  booleanBox.setForeground(grid.getSelectionForeground());
		  booleanBox.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JRadioButton)
		{
  	      radioCell.setBackground(grid.getSelectionBackground());
		  radioCell.setForeground(grid.getSelectionForeground());
		  radioCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JCheckBox)
		{
  	      checkBoxCell.setBackground(grid.getSelectionBackground());
		  checkBoxCell.setForeground(grid.getSelectionForeground());
		  checkBoxCell.setFont(grid.getSelectionFont());
		}
      }
     }

	  // The same pass runs for selected columns, gated on column selection; a cell in both a
	  // selected row and a selected column receives the same styling twice.
	  for(int i = 0; i < grid.getSelectedColumnCount(); i++)
      {
       if(column == grid.getSelectedColumns()[i] && grid.getColumnSelectionAllowed())
       {
	    if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
		{
		  textField.setBackground(grid.getSelectionBackground());
		  textField.setForeground(grid.getSelectionForeground());
		  textField.setFont(grid.getSelectionFont());
		}
        else if(value instanceof JComboBox)
		{
		  comboCell.setBackground(grid.getSelectionBackground());
		  comboCell.setForeground(grid.getSelectionForeground());
		  comboCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JButton)
		{
  		  buttonCell.setBackground(grid.getSelectionBackground());
		  buttonCell.setForeground(grid.getSelectionForeground());
		  buttonCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JLabel)
		{
 		  labelCell.setBackground(grid.getSelectionBackground());
		  labelCell.setForeground(grid.getSelectionForeground());
		  labelCell.setFont(grid.getSelectionFont());
		}
        else if(value instanceof Boolean)
		{
  	      booleanBox.setBackground(grid.getSelectionBackground());
		  booleanBox.setForeground(grid.getSelectionForeground());
		  booleanBox.setFont(grid.getSelectionFont());
		}
		if(value instanceof JRadioButton)
		{
  	      radioCell.setBackground(grid.getSelectionBackground());
		  radioCell.setForeground(grid.getSelectionForeground());
		  radioCell.setFont(grid.getSelectionFont());
		}
		else if(value instanceof JCheckBox)
		{
  	      checkBoxCell.setBackground(grid.getSelectionBackground());
		  checkBoxCell.setForeground(grid.getSelectionForeground());
		  checkBoxCell.setFont(grid.getSelectionFont());
		}
       }
      }

   // The mouse-over pass runs after selection, so a hovered row or column shows the mouse-over
   // colors even when it is selected.
   if(grid.getColumnSelectionAllowed())
    {
     if(grid.getMouseOverCol() == column)
    {
	 if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
	 {
	  textField.setBackground(grid.getMouseOverBackColor());
	  textField.setForeground(grid.getMouseOverForeColor());
	  textField.setFont(grid.getMouseOverFont());
	 }
	 else if(value instanceof JComboBox)
	 {
	  comboCell.setBackground(grid.getMouseOverBackColor());
	  comboCell.setForeground(grid.getMouseOverForeColor());
	  comboCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JButton)
	 {
	  buttonCell.setBackground(grid.getMouseOverBackColor());
	  buttonCell.setForeground(grid.getMouseOverForeColor());
	  buttonCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JLabel)
	 {
	  labelCell.setBackground(grid.getMouseOverBackColor());
	  labelCell.setForeground(grid.getMouseOverForeColor());
	  labelCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof Boolean)
	 {
	  booleanBox.setBackground(grid.getMouseOverBackColor());
	  booleanBox.setForeground(grid.getMouseOverForeColor());
	  booleanBox.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JRadioButton)
	 {
	  radioCell.setBackground(grid.getMouseOverBackColor());
	  radioCell.setForeground(grid.getMouseOverForeColor());
	  radioCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JCheckBox)
	 {
	  checkBoxCell.setBackground(grid.getMouseOverBackColor());
	  checkBoxCell.setForeground(grid.getMouseOverForeColor());
	  checkBoxCell.setFont(grid.getMouseOverFont());
	 }

    }

   }

   // Row hover is checked separately from column hover, so with both selection modes on, a cell
   // matches if either its row or its column is under the mouse.
   if(grid.getRowSelectionAllowed())
    {
     if(grid.getMouseOverRow() == row)
    {
	 if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
	 {
	  textField.setBackground(grid.getMouseOverBackColor());
	  textField.setForeground(grid.getMouseOverForeColor());
	  textField.setFont(grid.getMouseOverFont());
	 }
	 else if(value instanceof JComboBox)
	 {
	  comboCell.setBackground(grid.getMouseOverBackColor());
	  comboCell.setForeground(grid.getMouseOverForeColor());
	  comboCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JButton)
	 {
	  buttonCell.setBackground(grid.getMouseOverBackColor());
	  buttonCell.setForeground(grid.getMouseOverForeColor());
	  buttonCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JLabel)
	 {
	  labelCell.setBackground(grid.getMouseOverBackColor());
	  labelCell.setForeground(grid.getMouseOverForeColor());
	  labelCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof Boolean)
	 {
	  booleanBox.setBackground(grid.getMouseOverBackColor());
	  booleanBox.setForeground(grid.getMouseOverForeColor());
	  booleanBox.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JRadioButton)
	 {
	  radioCell.setBackground(grid.getMouseOverBackColor());
	  radioCell.setForeground(grid.getMouseOverForeColor());
	  radioCell.setFont(grid.getMouseOverFont());
	 }
     else if(value instanceof JCheckBox)
	 {
	  checkBoxCell.setBackground(grid.getMouseOverBackColor());
	  checkBoxCell.setForeground(grid.getMouseOverForeColor());
	  checkBoxCell.setFont(grid.getMouseOverFont());
	 }

    }

   }

	// This type chain follows the same order as the styling chains, so the component returned is
	// the one styled above.
	if(value instanceof Color)
	  return colorLabel;
	else if(value instanceof ImageIcon)
	  return iconLabel;
	else if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
	  return textField;
    else if(value instanceof JButton)
	  return buttonCell;
    else if(value instanceof JLabel)
	  return labelCell;
	else if(value instanceof JComboBox)
 	  return comboCell;
    else if(value instanceof Boolean)
 	  return booleanBox;
	else if(value instanceof JRadioButton)
 	  return radioCell;
	else if(value instanceof JCheckBox)
 	  return checkBoxCell;
	// Any other type, including null, falls back to the renderer itself.
	return this;
  }
}
