/*
 * Checks that every way of building a MistyGrid installs the grid's own cell renderer, editor and
 * header renderer, and that the row header adds a leading column. The later tests use the header
 * and main popups to hide and show columns and to toggle row headers. They also send synthetic
 * drags at locked columns and read the row height and the pointer and click positions the grid
 * records. Every grid outside the first test comes from shownGrid, where view column 0 is the row
 * header.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.Test;

/** Building a grid, hiding columns, row headers, locked columns, pointer reads. */
public class MistyGridBuildTest extends GridTestSupport {

	@Test
	public void everyFormBuildsMistyColumnsAndRowHeader() {
		Vector<Vector<Object>> data = new Vector<>();
		data.add(new Vector<>(Arrays.asList("a", 1.0)));
		Vector<Object> names = new Vector<>(Arrays.asList("First", "Second"));
		// Built 1 by 1 and then given a new model, so setModel must rebuild the columns the same
		// way the constructors do.
		MistyGrid reset = new MistyGrid(1, 1);
		reset.setModel(new DefaultTableModel(new Object[][] { { "a", 1.0 } }, new Object[] { "First", "Second" }));
		List<MistyGrid> grids = List.of(new MistyGrid(new Object[][] { { "a", 1.0 } }, new Object[] { "First", "Second" }), new MistyGrid(data, names),
			new MistyGrid(new DefaultTableModel(data, names)), reset);
		for (MistyGrid grid : grids) {
			assertEquals(2, grid.getColumnCount());
			for (int i = 0; i < 2; i++) {
				TableColumn column = grid.getColumnModel().getColumn(i);
				assertEquals(names.get(i), column.getHeaderValue());
				assertTrue(column.getCellRenderer() instanceof MistyGridCellRenderer);
				assertTrue(column.getCellEditor() instanceof MistyGridCellEditor);
				assertTrue(column.getHeaderRenderer() instanceof MistyColHeaderCellRenderer);
			}
			assertNotNull(grid.popupMenuHeader);
			// Turning the row header on inserts a column at view 0 with a null header and shifts
			// the data columns right by one.
			grid.setRowHeader(true);
			assertEquals(3, grid.getColumnCount());
			assertNull(grid.getColumnModel().getColumn(0).getHeaderValue());
			assertEquals("Second", grid.getColumnModel().getColumn(2).getHeaderValue());
		}
		// The size constructor names columns with letters and fills each cell with a single space.
		MistyGrid empty = new MistyGrid(2, 3);
		assertEquals("C", empty.getColumnModel().getColumn(2).getHeaderValue());
		assertEquals(" ", empty.getValueAt(1, 2));
	}

	@Test
	public void hiddenColumnComesBackThroughShowColumn() {
		MistyGrid grid = shownGrid();
		// Hides Picture, view column 1, and the column count drops from 7 to 6.
		item(headerPopup(grid, 1), "Hide Current Column").doClick();
		assertEquals(6, grid.getColumnCount());
		assertEquals("Name", grid.getColumnModel().getColumn(1).getHeaderValue());
		// A fresh header popup is opened; its Show Column submenu lists the hidden column as an
		// enabled item.
		JMenuItem show = item(headerPopup(grid, 1), "Show Column", "Picture");
		assertTrue(show.isEnabled());
		show.doClick();
		assertEquals(7, grid.getColumnCount());
		// A shown column comes back at the end, not at its old place, and its item is then
		// disabled.
		assertEquals("Picture", grid.getColumnModel().getColumn(6).getHeaderValue());
		assertFalse(show.isEnabled());
	}

	@Test
	public void rowHeadersComeAndGoFromTheMenu() {
		MistyGrid grid = shownGrid();
		// The check item's state follows the grid: it is selected while the row header is on.
		JMenuItem rowHeaders = item(popup(grid, center(grid, 0, 2)), "Row Headers ?");
		assertTrue(rowHeaders.isSelected());
		rowHeaders.doClick();
		assertFalse(rowHeaders.isSelected());
		assertFalse(grid.isRowHeaderPresent());
		assertEquals("Picture", grid.getColumnModel().getColumn(0).getHeaderValue());
		item(popup(grid, center(grid, 0, 2)), "Row Headers ?").doClick();
		// The earlier reference is checked after a new popup was used, so both popups hold the
		// same item object.
		assertTrue(rowHeaders.isSelected());
		assertTrue(grid.isRowHeaderPresent());
		// Merge mode leaves the row header in place and the column count at 7.
		grid.setMergeCells(true);
		assertTrue(item(popup(grid, center(grid, 0, 2)), "Merge Cells ?").isSelected());
		assertNull(grid.getColumnModel().getColumn(0).getHeaderValue());
		assertEquals(7, grid.getColumnCount());
	}

	/**
	 * Presses at the header cell's centre, sends steps drags of dx pixels each, then releases with
	 * no button held. For example, 20 steps of 5 px move the pointer 100 px.
	 */
	void drag(JTableHeader header, int col, int steps, int dx) {
		Rectangle r = header.getHeaderRect(col);
		Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
		click(header, p, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.MOUSE_PRESSED);
		for (int i = 0; i < steps; i++) {
			p.x += dx;
			click(header, p, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.MOUSE_DRAGGED);
		}
		click(header, p, MouseEvent.BUTTON1, 0, MouseEvent.MOUSE_RELEASED);
	}

	@Test
	public void lockedColumnsRefuseTheHeaderDrag() {
		MistyGrid grid = shownGrid();
		JTableHeader header = grid.getTableHeader();
		assertTrue(grid.bIsColLocked(0));
		// A negative index counts as locked too.
		assertTrue(grid.bIsColLocked(-1));
		assertFalse(grid.bIsColLocked(2));
		// nothing is dragged across the row header, nor is the row header dragged
		drag(header, 1, 20, -5);
		drag(header, 0, 20, 5);
		assertNull(grid.getColumnModel().getColumn(0).getHeaderValue());
		assertEquals("Picture", grid.getColumnModel().getColumn(1).getHeaderValue());
		// With Available? (view 4) locked, Description at view 3 cannot be dragged past it.
		grid.lockColumn(4);
		drag(header, 3, 20, 5);
		assertEquals("Description", grid.getColumnModel().getColumn(3).getHeaderValue());
		// an unlocked column is dragged
		drag(header, 5, 20, 5);
		// Colors, at view 5, moves 100 px right past Price into the last place.
		assertEquals("Colors", grid.getColumnModel().getColumn(6).getHeaderValue());
	}

	@Test
	public void rowHeightAndPointerReads() {
		MistyGrid grid = shownGrid();
		// A 64-pixel-tall icon makes row 1 ask for a height of 64.
		grid.setValueAt(icon(10, 64, java.awt.Color.RED), 1, 1);
		assertEquals(64, grid.getPreferredRowHeight(1));
		assertTrue(grid.getPreferredRowHeight(0) >= grid.getRowHeight());
		grid.setMouseOverEffect(true);
		// Button 0 with MOUSE_MOVED stands for a plain pointer move.
		click(grid, center(grid, 2, 3), 0, 0, MouseEvent.MOUSE_MOVED);
		assertEquals(2, grid.getMouseOverRow());
		assertEquals(3, grid.getMouseOverCol());
		click(grid, center(grid, 2, 3), 0, 0, MouseEvent.MOUSE_EXITED);
		assertEquals(-1, grid.getMouseOverRow());
		leftClick(grid, 2, 4);
		// The first click is the start and the shift-click is the end. They are kept as clicked,
		// so start row 2 comes after end row 0.
		click(grid, center(grid, 0, 2), MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK, MouseEvent.MOUSE_CLICKED);
		assertEquals(List.of(2, 4, 0, 2), List.of(grid.getClickedRowStart(), grid.getClickedColStart(), grid.getClickedRowEnd(), grid.getClickedColEnd()));
		// A click in the row header column reaches to the last column, 6.
		leftClick(grid, 1, 0);
		assertEquals(6, grid.getClickedColEnd());
	}
}
