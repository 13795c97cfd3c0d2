/*
 * Edits cells in place through MistyGridCellEditor and checks the value stored when editing stops
 * or is cancelled. edit types into the text editor and returns what the model then holds; escape
 * runs the grid's Escape binding directly. The tests cover how many presses start an edit, each
 * numeric type coming back as itself, cancelling restoring the cell, component values coming back
 * as new copies, and colour cells going through a chooser dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

/** Editing a cell in place through MistyGridCellEditor. */
public class MistyGridEditTest extends GridTestSupport {

	static Object edit(MistyGrid grid, int row, int col, String text) {
		// The cast below fails unless the cell's editor is a text field, so edit suits text and
		// number cells only.
		grid.editCellAt(row, col);
		((JTextField)grid.getEditorComponent()).setText(text);
		grid.getCellEditor().stopCellEditing();
		return grid.getValueAt(row, col);
	}

	static void escape(MistyGrid grid) {
		// Looks up the binding in the ancestor-of-focused map and runs it without a key event.
		Object action = grid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ESCAPE"));
		grid.getActionMap().get(action).actionPerformed(new ActionEvent(grid, ActionEvent.ACTION_PERFORMED, "cancel"));
	}

	@Test
	public void doubleClickEditsTextAndNumbers() {
		MistyGrid grid = shownGrid();
		MouseEvent press = new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, center(grid, 0, 6).x, center(grid, 0, 6).y, 1, false, MouseEvent.BUTTON1);
		grid.dispatchEvent(press);
		// One press does not start editing; the second press carries a click count of 2.
		assertFalse(grid.isEditing());
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, press.getX(), press.getY(), 2, false, MouseEvent.BUTTON1));
		assertTrue(grid.isEditing());
		((JTextField)grid.getEditorComponent()).setText("99.5");
		grid.getCellEditor().stopCellEditing();
		assertEquals(99.5, grid.getValueAt(0, 6));
		assertEquals("new text", edit(grid, 0, 3, "new text"));
	}

	@Test
	public void numbersComeBackAsTheirTypeOrKeepTheOldValue() {
		MistyGrid grid = shownGrid();
		Object[] values = { 7, 7L, (short)7, (byte)7, 7.5f, 7.5 };
		Object[] edited = { 12, 12L, (short)12, (byte)12, 12f, 12.0 };
		for (int i = 0; i < values.length; i++) {
			grid.setValueAt(values[i], 0, 6);
			// Text that parses comes back as the old value's type, so "12" over a Short gives
			// Short 12. Text that does not parse keeps the value already there.
			assertEquals(edited[i], edit(grid, 0, 6, "12"));
			assertEquals(edited[i], edit(grid, 0, 6, "twelve"));
		}
		grid.setValueAt((byte)7, 0, 6);
		// 300 is out of byte range, so the byte 7 stays.
		assertEquals((byte)7, edit(grid, 0, 6, "300"));
	}

	@Test
	public void escapeRestoresTheCell() {
		MistyGrid grid = shownGrid();
		grid.editCellAt(0, 3);
		JTextField field = (JTextField)grid.getEditorComponent();
		field.setText("typed");
		escape(grid);
		assertFalse(grid.isEditing());
		assertEquals("red car", grid.getValueAt(0, 3));
		grid.editCellAt(0, 3);
		field = (JTextField)grid.getEditorComponent();
		field.setText("typed");
		grid.getCellEditor().cancelCellEditing();
		// Cancelling also puts the cell's value back into the field.
		assertEquals("red car", field.getText());
		assertEquals("red car", grid.getValueAt(0, 3));
		grid.editCellAt(0, 4);
		((JCheckBox)grid.getEditorComponent()).doClick();
		escape(grid);
		// A checkbox that is toggled and then escaped leaves the Boolean unchanged.
		assertEquals(Boolean.TRUE, grid.getValueAt(0, 4));
	}

	@Test
	public void booleansAndComponentsComeBackAsCopies() {
		MistyGrid grid = shownGrid();
		grid.editCellAt(0, 4);
		((JCheckBox)grid.getEditorComponent()).doClick();
		grid.getCellEditor().stopCellEditing();
		// Stopping after the click stores the new Boolean, FALSE.
		assertEquals(Boolean.FALSE, grid.getValueAt(0, 4));
		JComboBox<String> combo = new JComboBox<>(new String[] { "S", "M" });
		combo.setSelectedIndex(1);
		JList<String> list = new JList<>(new String[] { "x", "y" });
		list.setSelectedIndex(1);
		Object[] values = { combo, list, new JButton("buy"), new JLabel("label"), new JRadioButton("r", true), new JCheckBox("c", true) };
		Object[] copies = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			grid.setValueAt(values[i], 1, 2);
			grid.editCellAt(1, 2);
			grid.getCellEditor().stopCellEditing();
			copies[i] = grid.getValueAt(1, 2);
			// Each component comes back as a new object of the same class, keeping its selection
			// and text.
			assertNotSame(values[i], copies[i]);
			assertEquals(values[i].getClass(), copies[i].getClass());
		}
		assertEquals(1, ((JComboBox)copies[0]).getSelectedIndex());
		assertEquals(1, ((JList)copies[1]).getSelectedIndex());
		assertTrue(((JCheckBox)grid.getValueAt(1, 2)).isSelected());
		assertEquals("c", ((JCheckBox)grid.getValueAt(1, 2)).getText());
		grid.setValueAt(new JButton("buy"), 1, 2);
		grid.editCellAt(1, 2);
		grid.getCellEditor().stopCellEditing();
		assertEquals("buy", ((JButton)grid.getValueAt(1, 2)).getText());
		grid.setValueAt(null, 1, 2);
		// A null cell cannot be edited and stays null.
		assertFalse(grid.editCellAt(1, 2));
		assertNull(grid.getValueAt(1, 2));
		// a value of another type keeps itself, not the column's last edit
		Point other = new Point(1, 2);
		grid.setValueAt(other, 1, 3);
		edit(grid, 0, 3, "typed");
		grid.editCellAt(1, 3);
		grid.getCellEditor().stopCellEditing();
		assertSame(other, grid.getValueAt(1, 3));
	}

	@Test
	public void colourCellsEditThroughTheChooser() {
		MistyGrid grid = shownGrid();
		chooseColor(Color.ORANGE);
		grid.editCellAt(0, 5);
		// The timer armed by chooseColor fires only while events are dispatched, and this body
		// holds the event thread. For the test to pass, the chooser must therefore open as a modal
		// dialog between editCellAt and stopCellEditing.
		paint(grid);
		grid.getCellEditor().stopCellEditing();
		assertEquals(Color.ORANGE, grid.getValueAt(0, 5));
		chooseColor(null);
		grid.editCellAt(0, 5);
		paint(grid);
		grid.getCellEditor().stopCellEditing();
		// A cancelled chooser leaves the earlier colour.
		assertEquals(Color.ORANGE, grid.getValueAt(0, 5));
	}
}
