/*
 * Swing table cell editor for a MistyGrid that picks an editing component from the runtime type of
 * the cell value. Strings and boxed numbers get a text field, Boolean gets a check box, and Color
 * opens a modal color chooser. Combo boxes, lists, buttons, labels, radio buttons and check boxes
 * are edited through fresh copies of themselves. Each edit must begin with
 * getTableCellEditorComponent, because it builds the component and records the grid, row, column
 * and originalValue. getCellEditorValue and fireEditingCanceled later read that state.
 * stopCellEditing and cancelCellEditing notify the registered CellEditorListeners.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class MistyGridCellEditor extends JComponent implements TableCellEditor
{
  MistyGrid grid;
  JCheckBox checkBoxCell;
  JRadioButton radioCell;
  JTextField textField;
  JCheckBox booleanBox;
  JComboBox comboCell;
  JButton buttonCell;
  JLabel labelCell;
  JLabel iconLabel;
  JList listCell;
  /**
   * Registered listeners; both fire methods walk this vector from the last element to the first.
   */
  Vector listeners = new Vector();
  /**
   * The cell value passed to the latest getTableCellEditorComponent call; its runtime type decides
   * which component getCellEditorValue reads and which one cancelling restores.
   */
  Object originalValue;
  JLabel colorLabel;
  int row;
  int column;
  /**
   * Result of the color chooser for the current Color edit; null when the dialog was closed
   * without a choice.
   */
  Color newColor;

  public MistyGridCellEditor()
  {
  }


  public void cancelCellEditing()
  {
        fireEditingCanceled();
  }


  public boolean isCellEditable(EventObject event)
  {
    // A mouse event starts editing only on a double click or more; keyboard events, other events
    // and a null event always start it.
    if(event instanceof MouseEvent && ((MouseEvent)event).getClickCount() < 2)
		return false;
	else
		return true;
  }


  public boolean shouldSelectCell(EventObject event)
  {
    return true;
  }


  public boolean stopCellEditing()
  {
    // Listeners are told before true is returned, and JTable's editingStopped handler reads
    // getCellEditorValue to store the result in the model.
    fireEditingStopped ();
    return true;
  }


  public void addCellEditorListener(CellEditorListener l)
  {
    listeners.addElement (l);
  }


  public void removeCellEditorListener(CellEditorListener l)
  {
     listeners.removeElement (l);
  }


  protected void fireEditingCanceled()
  {
     //Restore the original value, then notify all listeners that have
     //registered interest for notification on this event type.
    if(originalValue instanceof String || originalValue instanceof Long
		|| originalValue instanceof Integer
		|| originalValue instanceof Short || originalValue instanceof Byte
			|| originalValue instanceof Double || originalValue instanceof Float)
	{
	  // The text field is reset before listeners hear of the cancel, so it shows the original text
	  // again; strings align left and numbers right, as when the field was built.
	  textField.setText(originalValue.toString());
		if(originalValue instanceof String)
	      textField.setHorizontalAlignment(SwingConstants.LEFT);
		else
          textField.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	else if(originalValue instanceof JComboBox)
	{
		// Editing only changes the copy, so the original combo box still holds the selection to
		// restore.
		int index = ((JComboBox)originalValue).getSelectedIndex();
		comboCell.setSelectedIndex(index);
	}
	else if(originalValue instanceof JList)
	{
		// Restores the original list's first selected index on the copy.
		int index = ((JList)originalValue).getSelectedIndex();
		listCell.setSelectedIndex(index);
	}
	else if(originalValue instanceof JButton)
	{buttonCell.setText(((JButton)originalValue).getText());}
	else if(originalValue instanceof JLabel)
	{labelCell.setText(((JLabel)originalValue).getText());}
    else if(originalValue instanceof Boolean)
	{booleanBox.setSelected(((Boolean)originalValue).booleanValue());}
	else if(originalValue instanceof Color)
	{colorLabel.setBackground((Color)originalValue);}
	else if(originalValue instanceof JRadioButton)
	{radioCell.setSelected(((JRadioButton)originalValue).isSelected());}
	else if(originalValue instanceof JCheckBox)
	{checkBoxCell.setSelected(((JCheckBox)originalValue).isSelected());}

    // Listeners are notified only after the components hold the original values again.
    ChangeEvent e = new ChangeEvent (this);
    // Walking from the end means a listener that removes itself during the callback does not shift
    // the listeners still waiting to be called.
    for (int i = listeners.size() - 1; i >= 0; i--)
      ((CellEditorListener)listeners.elementAt (i)).editingCanceled (e);

  }


  protected void fireEditingStopped()
  {
     //Notify all listeners that have registered interest for
     //notification on this event type.
    ChangeEvent e = new ChangeEvent (this);
    for (int i = listeners.size() - 1; i >= 0; i--)
      ((CellEditorListener) listeners.elementAt (i)).editingStopped (e);
  }


  /**
   * For component values the edited copy is returned rather than the original, so the table model
   * receives the copy built in getTableCellEditorComponent.
   */
  public Object getCellEditorValue()
  {
	if(originalValue instanceof String || originalValue instanceof Long
		|| originalValue instanceof Integer
		|| originalValue instanceof Short || originalValue instanceof Byte
			|| originalValue instanceof Double || originalValue instanceof Float)
	{
		if(originalValue instanceof String)
		    textField.setHorizontalAlignment(SwingConstants.LEFT);
		else
	        textField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Strings come back as typed, while numbers are parsed back into the original's boxed
		// type; text that fails to parse returns the original, so typing "12a" into a cell holding
		// 42 leaves 42.
		if(originalValue instanceof String)
		    return textField.getText();
		else if(originalValue instanceof Long)
		{
			try{
			return new Long(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else if(originalValue instanceof Integer)
		{
			try{
			return new Integer(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else if(originalValue instanceof Short)
		{
			try{
			return new Short(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else if(originalValue instanceof Byte)
		{
			try{
			// A Byte holds -128 to 127, so typing 300 throws NumberFormatException and the
			// original Byte is kept.
			return new Byte(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else if(originalValue instanceof Float)
		{
			try{
			// Float and Double also accept exponent forms, so "1e3" becomes 1000.0.
			return new Float(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else if(originalValue instanceof Double)
		{
			try{
			return new Double(textField.getText());
			}catch(Exception e){return originalValue;}
		}
		else
		    return textField.getText();
	}
	else if(originalValue instanceof JButton)
	{return buttonCell;}
	else if(originalValue instanceof JLabel)
	{return labelCell;}
	else if(originalValue instanceof JComboBox)
	{return comboCell;}
	else if(originalValue instanceof JList)
	{return listCell;}
    else if(originalValue instanceof Boolean)
	{return new Boolean(booleanBox.isSelected());}
    else if(originalValue instanceof Color)
	{return newColor != null ? newColor : originalValue;}
	else if(originalValue instanceof JRadioButton)
	{return radioCell;}
	else if(originalValue instanceof JCheckBox)
	{return checkBoxCell;}
	// Any type not listed above gives back the value itself.
	return originalValue;
  }


  /**
   * Called by the table at the start of each edit; every handled type gets a newly built component
   * rather than the one from the previous edit.
   */
  public Component getTableCellEditorComponent
		(JTable table, Object value, boolean isSelected, int row, int column)
  {
    // The cast requires this editor to be installed on a MistyGrid; any other JTable throws
    // ClassCastException here.
    grid = (MistyGrid)table;
    this.row = row;
    this.column = column;
    // A null value returns before originalValue is set, so that field still holds the previous
    // edit's value.
    if (value == null)
     return null;

	if(value instanceof ImageIcon)
	  return null;
	else if(value instanceof String || value instanceof Long
			|| value instanceof Integer
			|| value instanceof Short || value instanceof Byte
				|| value instanceof Double || value instanceof Float)
	{
      textField = new JTextField ();
      textField.setText (value.toString());
	  if(value instanceof String)
          textField.setHorizontalAlignment(SwingConstants.LEFT);
	  else
          textField.setHorizontalAlignment(SwingConstants.RIGHT);
	  // Each branch sets originalValue, because getCellEditorValue and fireEditingCanceled both
	  // branch on its type.
	  this.originalValue = value;
      return textField;
	}
    else if(value instanceof JComboBox)
	{
      comboCell = new JComboBox();
	  // A freshly built combo box is empty, so it is filled with the cell's items in order, and
	  // the cell's own combo box is only read.
	  if(comboCell.getItemCount() == 0)
	  {
	    for(int i = 0; i < ((JComboBox)value).getItemCount(); i++)
		{
		  comboCell.addItem(((JComboBox)value).getItemAt(i));
		}
	  }
	  // The copy mirrors the original's selection; an index of -1 leaves the copy with nothing
	  // selected.
	  comboCell.setSelectedIndex(((JComboBox)value).getSelectedIndex());
	  this.originalValue = value;
      return  comboCell;
	}
    else if(value instanceof JList)
	{

      	  // The copy gets its own model, so edits to it never touch the original JList's model.
      	  DefaultListModel dm = new DefaultListModel ();
      listCell = new JList (dm);
	  if(listCell.getModel().getSize() == 0)
	  {
	    for(int i = 0;i < ((JList)value).getModel().getSize(); i++)
	    {dm.addElement(((JList)value).getModel().getElementAt(i));}
	  }
	  // All selected indices are copied; for example, [0, 2] selects the first and third items.
	  listCell.setSelectedIndices(((JList)value).getSelectedIndices());
	  this.originalValue = value;
	  return listCell;
	}
	else if(value instanceof JButton)
	{
	  buttonCell = new JButton();
	  buttonCell.setText(((JButton)value).getText());
	  this.originalValue = value;
	  return buttonCell;
	}
	else if(value instanceof JLabel)
	{
	  labelCell = new JLabel();
	  labelCell.setText(((JLabel)value).getText());
	  this.originalValue = value;
	  return labelCell;
	}
    else if(value instanceof Boolean)
	{
	  booleanBox = new JCheckBox ();
      Boolean b = (Boolean) value;
      booleanBox.setSelected (b.booleanValue());
	  this.originalValue = value;
      return booleanBox;
	}
	else if(value instanceof Color)
	{
	  colorLabel = new JLabel();
	  colorLabel.setBackground((Color)value);
	  this.originalValue = value;
	  // The color chooser opens modally as soon as editing starts. If it is closed without a
	  // choice, showDialog returns null and getCellEditorValue gives back the old color; the
	  // label's own color is no guide, as MistyGridUI paints the editing component yellow.
	  newColor = JColorChooser.showDialog(this, "Pick a color", (Color)value);
	  if(newColor != null)
         colorLabel.setBackground(newColor);
	  return colorLabel;
	}
	else if(value instanceof JRadioButton)
	{
	  radioCell = new JRadioButton ();
      if(((JRadioButton)value).isSelected())
	     radioCell.setSelected(true);
	  else
	     radioCell.setSelected(false);
      // Copies take the grid's colors and font, matching the renderer's unselected look for the
      // same types.
      radioCell.setBackground(grid.getBackground());
      radioCell.setForeground(grid.getForeground());
      radioCell.setFont(grid.getFont());
      // Icon and text are copied only when present; otherwise the new button keeps its defaults.
      if(((JRadioButton)value).getIcon() != null)
	    radioCell.setIcon(((JRadioButton)value).getIcon());
	  if(((JRadioButton)value).getText() != null)
	    radioCell.setText(((JRadioButton)value).getText());
	  this.originalValue = value;
      return radioCell;
	}
	else if(value instanceof JCheckBox)
	{
	  checkBoxCell = new JCheckBox ();
      if(((JCheckBox)value).isSelected())
	     checkBoxCell.setSelected(true);
	  else
	     checkBoxCell.setSelected(false);
      checkBoxCell.setBackground(grid.getBackground());
      checkBoxCell.setForeground(grid.getForeground());
      checkBoxCell.setFont(grid.getFont());
      if(((JCheckBox)value).getIcon() != null)
	    checkBoxCell.setIcon(((JCheckBox)value).getIcon());
	  if(((JCheckBox)value).getText() != null)
	    checkBoxCell.setText(((JCheckBox)value).getText());
	  this.originalValue = value;
      return checkBoxCell;
	}
    // Values of any other type are edited with this empty component and come back unchanged.
	this.originalValue = value;
    return this;
  }
}
