/*
 * Starts MistyGridDemo the way an applet host would. A dynamic proxy plays both AppletStub and
 * AppletContext, the parameters come from the param elements of demo/MistyGridDemo.jnlp, and the
 * document and code base are the demo folder. Standard output is captured during init so that a
 * printed error fails the first test. The second test records the page a button cell asks to show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The demo applet started as its host starts it, from the JNLP's parameters. */
public class MistyGridDemoTest extends GridTestSupport {
	List<Object> shownPages = new ArrayList<>();
	URL base;
	String printed;

	/** Plays the host's part: the document base is the demo folder, the parameters the JNLP's. */
	MistyGridDemo startDemo() throws Exception {
		// Resolved against the working directory, so the tests must run from the project root.
		base = new File("demo/").toURI().toURL();
		Map<String, String> params = new HashMap<>();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("demo/MistyGridDemo.jnlp")).getElementsByTagName("param");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element)nodes.item(i);
			params.put(e.getAttribute("name"), e.getAttribute("value"));
		}
		// getAppletContext returns the proxy itself, so context calls reach the same handler.
		// hashCode and equals are answered so the proxy can be hashed and compared, and
		// showDocument records its URL.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AppletStub.class, AppletContext.class }, (p, m, a) -> switch (m.getName()) {
			case "getDocumentBase", "getCodeBase" -> base;
			case "getParameter" -> params.get(a[0]);
			case "getAppletContext" -> p;
			case "isActive" -> true;
			case "hashCode" -> 0;
			case "equals" -> p == a[0];
			case "showDocument" -> shownPages.add(a[0]);
			default -> null;
		});
		MistyGridDemo demo = new MistyGridDemo();
		demo.setStub((AppletStub)host);
		JFrame f = new JFrame();
		windows.add(f);
		f.add(demo);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Init's printing goes to buf, and System.out is restored even if init throws.
		System.setOut(new PrintStream(buf, true));
		try {
			demo.init();
		}
		finally {
			System.setOut(out);
		}
		printed = buf.toString();
		f.setSize(1000, 700);
		f.setVisible(true);
		return demo;
	}

	@Test
	public void initShowsTheProductGrid() throws Exception {
		MistyGrid grid = startDemo().table;
		assertFalse(printed, printed.contains("error happened"));
		assertEquals(12, grid.getRowCount());
		assertTrue(grid.isRowHeaderPresent());
		// Nine columns with the row header: an icon header at view 1 and Buy Now last.
		assertEquals(9, grid.getColumnCount());
		assertNull(grid.getColumnModel().getColumn(0).getHeaderValue());
		assertTrue(grid.getColumnModel().getColumn(1).getHeaderValue() instanceof ImageIcon);
		assertEquals("Product Name", grid.getColumnModel().getColumn(2).getHeaderValue());
		assertEquals("Buy Now", grid.getColumnModel().getColumn(8).getHeaderValue());
		// COMPLETE shows the images were found under the base URL and loaded.
		assertEquals(MediaTracker.COMPLETE, ((ImageIcon)grid.getValueAt(11, 1)).getImageLoadStatus());
		assertEquals(MediaTracker.COMPLETE, grid.getBackgroundImage().getImageLoadStatus());
	}

	@Test
	public void buttonCellOpensItsPage() throws Exception {
		MistyGrid grid = startDemo().table;
		click(grid, center(grid, 0, 2), MouseEvent.BUTTON1, 0, MouseEvent.MOUSE_CLICKED);
		// The link in row 0's button is resolved against the document base.
		assertEquals(List.of(new URL(base, "testpage1.html")), shownPages);
	}
}
