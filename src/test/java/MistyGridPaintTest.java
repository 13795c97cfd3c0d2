/*
 * Checks what MistyGrid renders and paints: cell components chosen by the type of each value,
 * pixel colours under mouse-over, a background image, odd/even and selection colours, merged runs
 * of equal values prepared once, and the column header renderer's text, icon, bevel and colours.
 * The helper cell inspects a prepared renderer component, and textCellPixel samples a fresh paint
 * of the whole grid.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

/** Cells shown by type, the grid's painting, and the column headers. */
public class MistyGridPaintTest extends GridTestSupport {

	/**
	 * Prepares the cell's own renderer as painting would, so the returned component shows the
	 * value and colours that would be painted there.
	 */
	static Component cell(MistyGrid grid, int row, int col) {
		return grid.prepareRenderer(grid.getCellRenderer(row, col), row, col);
	}

	@Test
	public void cellsShowByType() {
		MistyGrid grid = shownGrid();
		// The anonymous combo box selects index 1 in its initializer, and the rendered combo is
		// expected to keep that selection.
		grid.setValueAt(new JComboBox<>(new String[] { "S", "M", "L" }) { { setSelectedIndex(1); } }, 0, 2);
		grid.setValueAt(new JLabel("label"), 1, 2);
		JTextField text = (JTextField)cell(grid, 0, 3);
		assertEquals("red car", text.getText());
		assertEquals(SwingConstants.LEFT, text.getHorizontalAlignment());
		// Column 6 holds numbers, rendered right-aligned, unlike column 3's left-aligned text.
		text = (JTextField)cell(grid, 0, 6);
		assertEquals("105.0", text.getText());
		assertEquals(SwingConstants.RIGHT, text.getHorizontalAlignment());
		assertTrue(((JCheckBox)cell(grid, 0, 4)).isSelected());
		assertTrue(((JRadioButton)cell(grid, 1, 4)).isSelected());
		assertFalse(((JCheckBox)cell(grid, 2, 4)).isSelected());
		assertEquals(Color.RED, cell(grid, 0, 5).getBackground());
		assertNotNull(((JLabel)cell(grid, 0, 1)).getIcon());
		assertEquals(1, ((JComboBox)cell(grid, 0, 2)).getSelectedIndex());
		assertEquals("label", ((JLabel)cell(grid, 1, 2)).getText());
		assertTrue(((JButton)cell(grid, 2, 2)).getText().contains("Car Model 2"));
		// selection changes the text colours
		grid.setRowSelectionInterval(1, 1);
		assertEquals(grid.getSelectionBackground(), cell(grid, 1, 3).getBackground());
	}

	/**
	 * Paints the grid and reads column 3 of the given row 4 pixels in from the right edge, halfway
	 * down; column 3's text is left-aligned, so this point shows the background, not the text.
	 */
	static Color textCellPixel(MistyGrid grid, int row) {
		Rectangle r = grid.getCellRect(row, 3, false);
		return pixel(paint(grid), r.x + r.width - 4, r.y + r.height / 2);
	}

	@Test
	public void mouseOverPaintsTheHoveredRow() {
		MistyGrid grid = shownGrid();
		grid.setMouseOverEffect(true);
		grid.setMouseOverColor(Color.ORANGE, Color.MAGENTA);
		// A MOUSE_MOVED event over row 1 should paint that row in the first mouse-over colour
		// while row 0 keeps the grid background.
		click(grid, center(grid, 1, 6), 0, 0, MouseEvent.MOUSE_MOVED);
		assertEquals(Color.ORANGE, textCellPixel(grid, 1));
		assertEquals(grid.getBackground(), textCellPixel(grid, 0));
	}

	@Test
	public void backgroundImageShowsBehindTextCells() {
		MistyGrid grid = shownGrid();
		grid.setBackground(Color.CYAN);
		assertEquals(Color.CYAN, textCellPixel(grid, 0));
		grid.setBackgroundImage(icon(1000, 400, Color.GREEN));
		assertEquals(Color.GREEN, textCellPixel(grid, 0));
	}

	@Test
	public void oddEvenRowsAndClickedRange() {
		MistyGrid grid = shownGrid();
		// Even rows take the first colour and odd rows the second; clicking row 1 selects it,
		// giving it the selection background.
		grid.setOddEvenRowColors(Color.PINK, Color.YELLOW);
		assertEquals(Color.PINK, textCellPixel(grid, 0));
		assertEquals(Color.YELLOW, textCellPixel(grid, 1));
		leftClick(grid, 1, 3);
		assertEquals(grid.getSelectionBackground(), textCellPixel(grid, 1));
		assertEquals(Color.PINK, textCellPixel(grid, 2));
		// a null cell leaves the cells above and below it painted
		grid.setValueAt(null, 1, 3);
		assertEquals(Color.PINK, textCellPixel(grid, 0));
		assertEquals(Color.PINK, textCellPixel(grid, 2));
	}

	@Test
	public void mergedRunPaintsOnce() {
		// Counts column-3 preparations; the one-element array lets the anonymous subclass update
		// the count.
		int[] calls = new int[1];
		MistyGrid grid = show(new MistyGrid(rows(), NAMES) {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				if (column == 3) {
					calls[0]++;
				}
				return super.prepareRenderer(renderer, row, column);
			}
		});
		grid.setRowHeader(true);
		for (int row = 0; row < 3; row++) {
			grid.setValueAt("same", row, 3);
		}
		// Reset so earlier renders don't count; three equal but unmerged cells are prepared three
		// times.
		calls[0] = 0;
		paint(grid);
		assertEquals(3, calls[0]);
		// After the popup's merge item the run of equal cells is prepared once.
		item(popup(grid, center(grid, 0, 2)), "Merge Cells ?").doClick();
		calls[0] = 0;
		paint(grid);
		assertEquals(1, calls[0]);
		// a null cell above the run leaves the run painted
		grid.setOddEvenRowColors(Color.PINK, Color.YELLOW);
		grid.setValueAt(null, 0, 3);
		assertEquals(Color.PINK, textCellPixel(grid, 2));
	}

	@Test
	public void rowHeadersAreNumbered() {
		MistyGrid grid = shownGrid();
		BufferedImage img = paint(grid);
		// Compares the first-column rectangles of rows 0 and 1 pixel by pixel from x 0; any
		// difference shows the row header cells differ.
		Rectangle r0 = grid.getCellRect(0, 0, true), r1 = grid.getCellRect(1, 0, true);
		boolean differ = false;
		for (int x = 0; x < r0.width; x++) {
			for (int y = 0; y < r0.height; y++) {
				differ |= img.getRGB(x, r0.y + y) != img.getRGB(x, r1.y + y);
			}
		}
		assertTrue(differ);
	}

	@Test
	public void headersShowTextIconAndSortedColumn() {
		MistyGrid grid = shownGrid();
		TableCellRenderer renderer = grid.getColumnModel().getColumn(2).getHeaderRenderer();
		// The header renderer of view column 2 yields a MistyColHeader with the text and a raised
		// bevel; sorting that column lowers it.
		MistyColHeader header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, "Name", false, false, 0, 2);
		assertEquals("Name", header.getText());
		assertEquals(BevelBorder.RAISED, ((BevelBorder)header.getBorder()).getBevelType());
		item(headerPopup(grid, 2), "Sort ").doClick();
		header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, "Name", false, false, 0, 2);
		assertEquals(BevelBorder.LOWERED, ((BevelBorder)header.getBorder()).getBevelType());
		// After the move the lowered bevel follows the sorted column to view position 4, while
		// view column 2 is raised again.
		grid.moveColumn(2, 4);
		header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, "Name", false, false, 0, 4);
		assertEquals(BevelBorder.LOWERED, ((BevelBorder)header.getBorder()).getBevelType());
		header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, "Description", false, false, 0, 2);
		assertEquals(BevelBorder.RAISED, ((BevelBorder)header.getBorder()).getBevelType());
		ImageIcon icon = icon(8, 8, Color.RED);
		// An icon value shows with no text, and a later text value clears the icon, so the reused
		// renderer never mixes them.
		header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, icon, false, false, 0, 1);
		assertEquals(icon, header.getIcon());
		assertNull(header.getText());
		header = (MistyColHeader)renderer.getTableCellRendererComponent(grid, "Name", false, false, 0, 2);
		assertNull(header.getIcon());
	}

	@Test
	public void headersPaintInTheHeaderColours() {
		MistyGrid grid = shownGrid();
		Rectangle r = grid.getTableHeader().getHeaderRect(3);
		// Reads a pixel 3 pixels inside the lower right of column 3's header after each colour
		// set; the chosen colour should dominate.
		grid.setHeaderColors(Color.WHITE, Color.RED, Color.WHITE, Color.RED, Color.RED);
		Color red = pixel(paint(grid.getTableHeader()), r.x + r.width - 3, r.y + r.height - 3);
		grid.setHeaderColors(Color.WHITE, Color.BLUE, Color.WHITE, Color.BLUE, Color.BLUE);
		Color blue = pixel(paint(grid.getTableHeader()), r.x + r.width - 3, r.y + r.height - 3);
		assertTrue(red.getRed() > red.getBlue());
		assertTrue(blue.getBlue() > blue.getRed());
		// With clockwise vertical text, the header's preferred height should equal the configured
		// header width.
		grid.setHeaderStyle(MistyGrid.VERTICAL_ALIGNMENT_CLOCKWISE, MistyGrid.BUTTON_STYLE4, grid.getHeaderFont());
		assertEquals(grid.getHeaderSize().width, grid.getTableHeader().getPreferredSize().height);
	}

	@Test
	public void verticalHeaderTextIsCentredAlongTheHeader() {
		MistyGrid grid = shownGrid();
		grid.setHeaderColors(Color.GREEN, Color.BLACK, Color.GREEN, Color.BLACK, Color.BLACK);
		grid.setHeaderStyle(MistyGrid.VERTICAL_ALIGNMENT_CLOCKWISE, MistyGrid.BUTTON_STYLE1, grid.getHeaderFont());
		// A 300 by 300 header, once the window is validated, is taller than column 3 is wide, so
		// vertical centring can be measured.
		grid.setHeaderSize(300, 300);
		grid.setHeaderHorizontalAlignment(SwingConstants.CENTER);
		SwingUtilities.getWindowAncestor(grid).validate();
		Rectangle r = grid.getTableHeader().getHeaderRect(3);
		BufferedImage img = paint(grid.getTableHeader());
		// Averages the y of pixels clearly greener than red, taken as the green header text on
		// black.
		int sum = 0, n = 0;
		for (int x = r.x; x < r.x + r.width; x++) {
			for (int y = 0; y < r.height; y++) {
				Color c = pixel(img, x, y);
				if (c.getGreen() - c.getRed() > 60) {
					sum += y;
					n++;
				}
			}
		}
		assertTrue(r.width < r.height && n > 0);
		// Their mean must lie within 15 pixels of half the header height.
		assertEquals(r.height / 2, sum / n, 15);
	}
}
