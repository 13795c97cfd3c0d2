/*
 * Drives the main, header and selection popup menus and checks the grid property each item sets.
 * Colour and font items open modal dialogs that chooseColor and chooseFont answer ahead of time.
 * Each item is tried once with a value and once cancelled, and cancelling must leave the earlier
 * value. Popups are opened once and their items clicked again and again, so each held menu must
 * stay usable after other popups open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;

import org.junit.Test;

/** Selection modes, grid lines, colours and fonts from the popup menus. */
public class MistyGridMenuTest extends GridTestSupport {

	@Test
	public void selectionModesAndGridLines() {
		MistyGrid grid = shownGrid();
		JPopupMenu menu = popup(grid, center(grid, 0, 2));
		// The same menu object serves every click; no new popup is opened between items.
		item(menu, "Row / Column Selections", "Columns").doClick();
		assertTrue(grid.getRowSelectionAllowed());
		assertFalse(grid.getColumnSelectionAllowed());
		item(menu, "Row / Column Selections", "Rows and Columns").doClick();
		assertTrue(grid.getColumnSelectionAllowed());
		item(menu, "Row / Column Selections", "Rows").doClick();
		assertFalse(grid.getRowSelectionAllowed());
		assertTrue(grid.getColumnSelectionAllowed());
		// Horizontal turns horizontal lines off and leaves the vertical ones, Vertical does the
		// opposite, and Horizontal/Vertical turns both on.
		item(menu, "Grid Lines", "Horizontal").doClick();
		assertFalse(grid.getShowHorizontalLines());
		assertTrue(grid.getShowVerticalLines());
		item(menu, "Grid Lines", "Horizontal/Vertical").doClick();
		assertTrue(grid.getShowHorizontalLines());
		item(menu, "Grid Lines", "Vertical").doClick();
		assertFalse(grid.getShowVerticalLines());
	}

	JPopupMenu selectionPopup(MistyGrid grid) {
		// A cell is clicked first so that the popup carries the selection items.
		leftClick(grid, 1, 3);
		return popup(grid, center(grid, 1, 3));
	}

	@Test
	public void colourItemsSetTheirColourAndCancelKeepsIt() {
		MistyGrid grid = shownGrid();
		JPopupMenu main = popup(grid, center(grid, 0, 2));
		chooseColor(Color.ORANGE);
		item(main, "Colors", "Table Background").doClick();
		assertEquals(Color.ORANGE, grid.getBackground());
		// With odd and even row colours set, the plain background item is disabled.
		grid.setOddEvenRowColors(Color.PINK, Color.YELLOW);
		assertFalse(item(main, "Colors", "Table Background").isEnabled());
		JPopupMenu header = headerPopup(grid, 2);
		JPopupMenu selected = selectionPopup(grid);
		Object[][] items = {
			{ main, new String[] { "Colors", "Table Text" }, (Supplier<Color>)grid::getForeground },
			{ main, new String[] { "Colors", "Table Mouse Over Background" }, (Supplier<Color>)grid::getMouseOverBackColor },
			{ main, new String[] { "Colors", "Table Mouse Over Text" }, (Supplier<Color>)grid::getMouseOverForeColor },
			{ main, new String[] { "Colors", "Table Even Row Background" }, (Supplier<Color>)grid::getEvenRowColor },
			{ main, new String[] { "Colors", "Table Odd Row Background" }, (Supplier<Color>)grid::getOddRowColor },
			{ selected, new String[] { "Colors", "Table Selection Background" }, (Supplier<Color>)grid::getSelectionBackground },
			{ selected, new String[] { "Colors", "Table Selection Text" }, (Supplier<Color>)grid::getSelectionForeground },
			{ header, new String[] { "Header Background Colors", "Background Color" }, (Supplier<Color>)grid::getHeaderBackColor },
			{ header, new String[] { "Header Background Colors", "Background Highlight Color" }, (Supplier<Color>)grid::getHeaderBackHighColor },
			{ header, new String[] { "Header Background Colors", "Background Selected Color" }, (Supplier<Color>)grid::getHeaderBackSelColor },
			{ header, new String[] { "Header Text Colors", "Text Color" }, (Supplier<Color>)grid::getHeaderTextColor },
			{ header, new String[] { "Header Text Colors", "Text High Color" }, (Supplier<Color>)grid::getHeaderTextHighColor } };
		int n = 0;
		for (Object[] entry : items) {
			// Each entry gets a different red, 10, 20 and so on up to 120, so a getter that reads
			// the wrong property fails.
			Color c = new Color(10 * ++n, 5, 5);
			chooseColor(c);
			item((JPopupMenu)entry[0], (String[])entry[1]).doClick();
			// The item's label is the failure message.
			assertEquals(((String[])entry[1])[1], c, ((Supplier<?>)entry[2]).get());
			// Cancelling the same item must leave the colour just set.
			chooseColor(null);
			item((JPopupMenu)entry[0], (String[])entry[1]).doClick();
			assertEquals(c, ((Supplier<?>)entry[2]).get());
		}
	}

	static void chooseFont(String family, int style, int size) {
		answer(d -> {
			if (family == null) {
				press(d, "Cancel");
				return;
			}
			List<JComboBox> boxes = all(d, JComboBox.class);
			// MistyGridFont adds the family box before the style box, and its style index equals
			// the Font style value, so BOLD | ITALIC selects Bold Italic.
			boxes.get(0).setSelectedItem(family);
			boxes.get(1).setSelectedIndex(style);
			all(d, JSpinner.class).get(0).setValue(size);
			press(d, "OK");
		});
	}

	@Test
	public void fontItemsSetTheChosenFontAndCancelKeepsIt() {
		MistyGrid grid = shownGrid();
		JPopupMenu main = popup(grid, center(grid, 0, 2));
		JPopupMenu header = headerPopup(grid, 2);
		JPopupMenu selected = selectionPopup(grid);
		// Serif bold italic at 20 for the table text, followed by a cancelled dialog that must
		// keep it.
		chooseFont("Serif", Font.BOLD | Font.ITALIC, 20);
		item(main, "Table Fonts", "Table Text").doClick();
		assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 20), grid.getFont());
		chooseFont(null, 0, 0);
		item(main, "Table Fonts", "Table Text").doClick();
		assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 20), grid.getFont());
		chooseFont("Monospaced", Font.PLAIN, 11);
		item(main, "Table Fonts", "Table Mouse Over Text").doClick();
		assertEquals(new Font("Monospaced", Font.PLAIN, 11), grid.getMouseOverFont());
		chooseFont("SansSerif", Font.ITALIC, 13);
		// The selection font item sits at the top level of the selection popup, with no submenu.
		item(selected, "Table Selection Font").doClick();
		assertEquals(new Font("SansSerif", Font.ITALIC, 13), grid.getSelectionFont());
		chooseFont("Dialog", Font.BOLD, 15);
		item(header, "Header Text Font").doClick();
		assertEquals(new Font("Dialog", Font.BOLD, 15), grid.getHeaderFont());
	}
}
