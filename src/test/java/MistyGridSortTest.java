/*
 * Checks sorting by a column from the header popup, with and without row headers and after hiding
 * columns, and the order MistyGridDataSort gives values of different types. Sorting moves whole
 * rows, so the tests follow an icon, a button or a name from row to row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import org.junit.Test;

/** Sorting by a column from the header popup, and the comparisons it rests on. */
public class MistyGridSortTest extends GridTestSupport {

	static List<Object> column(MistyGrid grid, int col) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < grid.getRowCount(); row++) {
			values.add(grid.getValueAt(row, col));
		}
		return values;
	}

	@Test
	public void sortFromTheHeaderPopup() {
		MistyGrid grid = shownGrid();
		Object icon75 = grid.getValueAt(1, 1);
		// Ascending on price gives 75, 105, 300, so the blue car's row, with its icon, moves to
		// row 0.
		item(headerPopup(grid, 6), "Sort ").doClick();
		assertTrue(grid.getSortAsc());
		assertEquals(List.of(75.0, 105.0, 300.0), column(grid, 6));
		assertEquals(List.of("blue car", "red car", "green car"), column(grid, 3));
		assertEquals(icon75, grid.getValueAt(0, 1));
		item(headerPopup(grid, 6), "Sort ").doClick();
		assertEquals(List.of(300.0, 105.0, 75.0), column(grid, 6));
		// the sort is kept after a cell changes
		grid.setValueAt(1.0, 0, 6);
		assertEquals(List.of(105.0, 75.0, 1.0), column(grid, 6));
		assertEquals(List.of("red car", "blue car", "green car"), column(grid, 3));
	}

	@Test
	public void sortKeepsRowsTogetherWithoutRowHeaders() {
		MistyGrid grid = shownGrid();
		grid.setRowHeader(false);
		// Without row headers every column shifts left by one, so the icon is in column 0 and
		// prices in column 5.
		Object icon75 = grid.getValueAt(1, 0);
		item(headerPopup(grid, 5), "Sort ").doClick();
		assertEquals(List.of(75.0, 105.0, 300.0), column(grid, 5));
		assertEquals(icon75, grid.getValueAt(0, 0));
	}

	@Test
	public void sortAfterHidingColumns() {
		MistyGrid grid = shownGrid();
		Object icon75 = grid.getValueAt(1, 1);
		Object button75 = grid.getValueAt(1, 2);
		// Hiding view column 4 twice removes it and then the column that slid into its place,
		// bringing Price to view column 4.
		item(headerPopup(grid, 4), "Hide Current Column").doClick();
		item(headerPopup(grid, 4), "Hide Current Column").doClick();
		assertEquals("Price", grid.getColumnName(4));
		item(headerPopup(grid, 4), "Sort ").doClick();
		assertEquals(List.of(75.0, 105.0, 300.0), column(grid, 4));
		assertEquals(List.of("blue car", "red car", "green car"), column(grid, 3));
		assertEquals(icon75, grid.getValueAt(0, 1));
		assertEquals(button75, grid.getValueAt(0, 2));
		// The hidden colour column was reordered in the model as well, so row 0 holds the blue
		// car's colour.
		assertEquals(Color.BLUE, grid.getModel().getValueAt(0, 4));
	}

	static int compare(Object a, Object b, boolean asc) {
		// Wraps each value in a one-element row and compares the two rows.
		return new MistyGridDataSort(1, 0, asc).compare(new Object[] { a }, new Object[] { b });
	}

	@Test
	public void comparisonsByType() {
		assertTrue(compare(9, 10.5, true) < 0);
		assertTrue(compare(9, 10.5, false) > 0);
		assertTrue(compare("b", "a", true) > 0);
		assertTrue(compare(false, true, true) < 0);
		assertTrue(compare(true, false, false) < 0);
		assertEquals(0, compare(true, true, true));
		// A selected check box sorts after an unselected one, and MistyGridData compares by the
		// value it holds.
		assertTrue(compare(new JCheckBox("c", true), new JCheckBox("c", false), true) > 0);
		assertTrue(compare(new MistyGridData("apple", null, SwingConstants.LEFT), new MistyGridData("pear", null, SwingConstants.LEFT), true) < 0);
		assertTrue(compare(new MistyGridData(2, null, SwingConstants.LEFT), new MistyGridData(1, null, SwingConstants.LEFT), true) > 0);
		assertTrue(compare("a", new MistyGridData(1, null, SwingConstants.LEFT), true) > 0);
		assertTrue(compare('a', 'b', true) < 0);
	}
}
