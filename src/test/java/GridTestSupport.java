/*
 * Builds the shared fixture for the grid tests: a demo-like grid shown in a frame, synthetic mouse
 * clicks, lookups in popup menus, and answers for modal dialogs. The rule runs each test body on
 * the event thread and rethrows whatever it throws. A modal dialog opened by the grid then blocks
 * the test while Swing keeps dispatching events, and the timer armed by answer fires in that loop
 * to act on the dialog. Every frame opened through show is kept in windows and disposed after the
 * test, along with any menu left open.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Shared by the tests: a grid of the demo's kinds of values shown in a window, the popup menus
 * reached by right clicks, and answers to the modal dialogs the grid opens.
 */
abstract class GridTestSupport {
	/**
	 * One name per value in each row of rows(). With the row header on, the grid shows seven
	 * columns, so data column i sits at view column i + 1: Description at 3, Available? at 4,
	 * Colors at 5, Price at 6.
	 */
	static final Object[] NAMES = { "Picture", "Name", "Description", "Available?", "Colors", "Price" };
	/**
	 * Frames opened by the current test, disposed by closeWindows.
	 */
	List<Window> windows = new ArrayList<>();

	/** Runs each test on the event thread, as the grid's own events run. */
	@Rule
	public TestRule onEventThread = (base, d) -> new Statement() {
		public void evaluate() throws Throwable {
			// A one-slot array lets the lambda hand a throwable back to the calling thread.
			Throwable[] thrown = new Throwable[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					base.evaluate();
				}
				catch (Throwable t) {
					// Caught here rather than left to invokeAndWait, which would wrap it, so JUnit
					// sees the original assertion error or exception when it is rethrown below.
					thrown[0] = t;
				}
			});
			if (thrown[0] != null) {
				throw thrown[0];
			}
		}
	};

	static ImageIcon icon(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		return new ImageIcon(img);
	}

	/**
	 * Fresh rows on every call, so components that a test edits or replaces are never shared
	 * between grids.
	 */
	static Object[][] rows() {
		return new Object[][] {
			{ icon(20, 20, Color.RED), new JButton("<HTML><a href='testpage1.html'>Car Model 1</a></HTML>"), "red car", Boolean.TRUE, Color.RED, 105.0 },
			{ icon(20, 20, Color.BLUE), new JButton("<HTML><a href='testpage1.html'>Car Model 3</a></HTML>"), "blue car", new JRadioButton((String)null, true), Color.BLUE, 75.0 },
			{ icon(20, 20, Color.GREEN), new JButton("<HTML><a href='testpage1.html'>Car Model 2</a></HTML>"), "green car", new JCheckBox("", false), Color.GREEN, 300.0 } };
	}

	/** The demo's kind of grid, row headers on, shown in a window. */
	MistyGrid shownGrid() {
		MistyGrid grid = new MistyGrid(rows(), NAMES);
		grid.setRowHeader(true);
		return show(grid);
	}

	/**
	 * Inside a scroll pane the table's header is shown, so header clicks and header rectangles
	 * work; the frame is recorded so it is disposed after the test.
	 */
	MistyGrid show(MistyGrid grid) {
		JFrame f = new JFrame();
		windows.add(f);
		f.add(new JScrollPane(grid));
		f.setSize(1000, 400);
		f.setVisible(true);
		return grid;
	}


	@After
	public void closeWindows() {
		// Clears any menu a test left open, so the next popup lookup starts from an empty path.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		for (Window w : windows) {
			w.dispose();
		}
	}

	static Point center(MistyGrid grid, int row, int col) {
		Rectangle r = grid.getCellRect(row, col, false);
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	static void click(Component c, Point p, int button, int modifiers, int id) {
		// The popup-trigger flag is set only for the right button, and the click count is always
		// 1.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, p.x, p.y, 1, button == MouseEvent.BUTTON3, button));
	}

	static void leftClick(MistyGrid grid, int row, int col) {
		click(grid, center(grid, row, col), MouseEvent.BUTTON1, 0, MouseEvent.MOUSE_CLICKED);
	}

	/** Right-clicks the component and returns the popup menu it shows. */
	static JPopupMenu popup(Component c, Point p) {
		// Without clearing, element 0 of the selected path could be a popup left over from an
		// earlier click.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		click(c, p, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.MOUSE_CLICKED);
		// Expects the click to have shown a popup at once; an empty path throws here.
		return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	static JPopupMenu headerPopup(MistyGrid grid, int col) {
		Rectangle r = grid.getTableHeader().getHeaderRect(col);
		return popup(grid.getTableHeader(), new Point(r.x + r.width / 2, r.y + r.height / 2));
	}

	/** The menu item reached through the given texts. */
	static JMenuItem item(JPopupMenu menu, String... path) {
		// Each text in path is matched against the current level, and a JMenu match makes its
		// submenu the next level. Returns null when the last text has no match at its level.
		Component[] comps = menu.getComponents();
		JMenuItem found = null;
		for (String text : path) {
			found = null;
			for (Component c : comps) {
				if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText())) {
					found = (JMenuItem)c;
					break;
				}
			}
			if (found instanceof JMenu) {
				comps = ((JMenu)found).getMenuComponents();
			}
		}
		return found;
	}

	/** Acts on the next modal dialog that shows, from the event thread. */
	static void answer(Consumer<JDialog> act) {
		// Polls every 50 ms until a modal dialog shows. The timer is stopped before acting, so the
		// action runs for one dialog only.
		Timer t = new Timer(50, null);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal()) {
					t.stop();
					act.accept((JDialog)w);
					return;
				}
			}
		});
		t.start();
	}

	/**
	 * Depth-first: a parent is listed before its children, so press and the get(0) lookups take
	 * the first match in that order.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container)child, type));
			}
		}
		return found;
	}

	static void press(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Answers the next colour chooser with a colour, or cancels it when the colour is null. */
	static void chooseColor(Color c) {
		answer(d -> {
			if (c == null) {
				press(d, "Cancel");
				return;
			}
			all(d, javax.swing.JColorChooser.class).get(0).setColor(c);
			press(d, "OK");
		});
	}

	/**
	 * Paints the component at its current size into an RGB image.
	 */
	static BufferedImage paint(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	static Color pixel(BufferedImage img, int x, int y) {
		// new Color(int) drops the alpha byte, so the result is opaque.
		return new Color(img.getRGB(x, y));
	}
}
