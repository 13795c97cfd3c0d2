/*
 * Checks MistyGrid as a Printable: page indices past the last return NO_SUCH_PAGE, the print
 * preview holds one label per page, and a PrinterJob writing PostScript emits one page each. Each
 * test calls print before reading getPrintLastPage, so the count belongs to the page format just
 * used.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The grid's pages, the print preview, and printing through a PrinterJob. */
public class MistyGridPrintTest extends GridTestSupport {

	/**
	 * 150 rows with a row header, more than fit on one page.
	 */
	MistyGrid longGrid() {
		MistyGrid grid = show(new MistyGrid(150, 3));
		grid.setRowHeader(true);
		return grid;
	}

	/**
	 * A 612 by 792 image, a US Letter page at 72 points per inch, to draw one page into.
	 */
	static Graphics2D page() {
		return new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	@Test
	public void pagesEndWithNoSuchPage() throws Exception {
		MistyGrid grid = longGrid();
		PageFormat pf = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, grid.print(page(), pf, 0));
		int pages = grid.getPrintLastPage();
		assertTrue(pages > 1);
		for (int i = 1; i < pages; i++) {
			assertEquals(Printable.PAGE_EXISTS, grid.print(page(), pf, i));
		}
		assertEquals(Printable.NO_SUCH_PAGE, grid.print(page(), pf, pages));
		assertEquals(Printable.NO_SUCH_PAGE, grid.print(page(), pf, pages + 3));
		// a grid wider than the page is not scaled, so it needs as many pages as a narrow one
		SwingUtilities.getWindowAncestor(grid).setSize(300, 400);
		SwingUtilities.getWindowAncestor(grid).validate();
		assertTrue(grid.getWidth() < pf.getImageableWidth());
		// Printing page 0 again recounts pages for the narrower grid; the count is expected
		// unchanged.
		grid.print(page(), pf, 0);
		assertEquals(pages, grid.getPrintLastPage());
	}

	@Test
	public void previewShowsEachPage() throws Exception {
		MistyGrid grid = longGrid();
		item(popup(grid, center(grid, 0, 2)), "Print", "Print Preview").doClick();
		MistyGridPrintPreview preview = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof MistyGridPrintPreview && w.isShowing()) {
				preview = (MistyGridPrintPreview)w;
			}
		}
		windows.add(preview);
		assertEquals("Print Preview", preview.getTitle());
		// Prints page 0 with the job's default page, the format the preview is expected to use, so
		// the count can be matched against its labels.
		grid.print(page(), PrinterJob.getPrinterJob().defaultPage(), 0);
		assertEquals(grid.getPrintLastPage(), all(preview, JLabel.class).size());
		press(preview, "Close");
		assertFalse(preview.isShowing());
	}

	@Test
	public void printingWritesOnePostScriptPageEachPage() throws Exception {
		MistyGrid grid = longGrid();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrinterJob job = PrinterJob.getPrinterJob();
		// A stream print service for Printable documents writes PostScript into out instead of to
		// a printer.
		job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
		job.setPrintable(grid);
		job.print();
		grid.print(page(), job.defaultPage(), 0);
		// Each PostScript page starts with a %%Page: comment; splitting with limit -1 keeps
		// trailing pieces, so the pieces minus one count the markers.
		assertEquals(grid.getPrintLastPage(), out.toString("ISO-8859-1").split("%%Page:", -1).length - 1);
	}
}
