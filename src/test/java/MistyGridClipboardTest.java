/*
 * Copies and pastes through the system clipboard in string form, both from the Edit submenu and
 * with the Ctrl bindings that MistyGridExcelAdapter installs. Rows end with a newline and fields
 * are split by tabs. With nothing selected, both copy and paste show an Invalid Copy Selection
 * dialog and leave the clipboard alone. The last test builds the adapter while clipboard access is
 * refused.
 */
import static org.junit.Assert.assertEquals;

import java.awt.AWTPermission;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.security.Permission;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Copy and Paste through the system clipboard. */
public class MistyGridClipboardTest extends GridTestSupport {

	static String clipboard() throws Exception {
		return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	static void setClipboard(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	@Test
	public void copyAndPasteFromTheEditMenu() throws Exception {
		MistyGrid grid = shownGrid();
		// A null Description in row 0 copies as an empty field.
		grid.setValueAt(null, 0, 3);
		leftClick(grid, 1, 3);
		// Selects rows 0 to 1 across Name and Description. The HTML button copies as its link
		// text, and each field from the menu copy ends with a tab.
		click(grid, center(grid, 0, 2), MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK, MouseEvent.MOUSE_CLICKED);
		item(popup(grid, center(grid, 0, 3)), "Edit", "Copy").doClick();
		assertEquals("Car Model 1\t\t\nCar Model 3\tblue car\t\n", clipboard());
		setClipboard("a\tb\nc\td\n");
		// The paste starts at the clicked cell, here the last cell. Fields past the grid's edges
		// are dropped, and row 0 keeps its price.
		leftClick(grid, 2, 6);
		item(popup(grid, center(grid, 2, 6)), "Edit", "Paste").doClick();
		assertEquals("a", grid.getValueAt(2, 6));
		assertEquals(105.0, grid.getValueAt(0, 6));
		// a blank field keeps the fields after it in their columns
		setClipboard("x\t\ty\n");
		leftClick(grid, 1, 3);
		item(popup(grid, center(grid, 1, 3)), "Edit", "Paste").doClick();
		assertEquals("y", grid.getValueAt(1, 5));
	}

	@Test
	public void nothingClickedIsAnInvalidCopySelection() throws Exception {
		MistyGrid grid = shownGrid();
		setClipboard("before");
		String[] title = new String[1];
		answer(d -> {
			title[0] = d.getTitle();
			press(d, "OK");
		});
		new MistyGridExcelAdapter(grid).copyToClipboard();
		assertEquals("Invalid Copy Selection", title[0]);
		assertEquals("before", clipboard());
	}

	/** Runs the grid's binding for Ctrl and the key, as a key press on the focused grid does. */
	static void ctrl(MistyGrid grid, int code) {
		KeyStroke ks = KeyStroke.getKeyStroke(code, InputEvent.CTRL_DOWN_MASK);
		KeyEvent e = new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED);
		// Runs the bound action directly, so the grid needs no keyboard focus.
		SwingUtilities.notifyAction(grid.getActionMap().get(grid.getInputMap().get(ks)), ks, e, grid, e.getModifiersEx());
	}

	@Test
	public void controlKeysCopyAndPasteTheSelection() throws Exception {
		MistyGrid grid = shownGrid();
		new MistyGridExcelAdapter(grid);
		setClipboard("before");
		// With no selection, Ctrl+V shows the same copy-selection error as Ctrl+C.
		for (int code : new int[] { KeyEvent.VK_C, KeyEvent.VK_V }) {
			String[] title = new String[1];
			answer(d -> {
				title[0] = d.getTitle();
				press(d, "OK");
			});
			ctrl(grid, code);
			assertEquals("Invalid Copy Selection", title[0]);
		}
		assertEquals("before", clipboard());
		grid.setValueAt(null, 1, 3);
		grid.setRowSelectionInterval(0, 1);
		// The keys work on the table's own selection, not on clicked cells. A one-column key copy
		// has no tab after its field.
		grid.setColumnSelectionInterval(3, 3);
		ctrl(grid, KeyEvent.VK_C);
		assertEquals("red car\n\n", clipboard());
		grid.setRowSelectionInterval(2, 2);
		ctrl(grid, KeyEvent.VK_V);
		assertEquals("red car", grid.getValueAt(2, 3));
		setClipboard("x\t\ty\n");
		ctrl(grid, KeyEvent.VK_V);
		assertEquals("y", grid.getValueAt(2, 5));
	}

	@Test
	public void withoutClipboardPermissionTheGridTurnsYellow() {
		MistyGrid grid = shownGrid();
		// Denies only the clipboard permission. Every other check passes, including the one that
		// lets the finally block remove the manager.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				if (p.equals(new AWTPermission("accessClipboard"))) {
					throw new SecurityException("sandbox");
				}
			}
		});
		try {
			new MistyGridExcelAdapter(grid);
		}
		catch (SecurityException e) {
		}
		finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
		assertEquals(Color.YELLOW, grid.getBackground());
	}
}
