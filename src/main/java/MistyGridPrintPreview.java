import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A window owned by the grid's window that shows each page of the grid as MistyGrid.print draws
 * it on the job's default page format, with a Print and a Close button.
 */
public class MistyGridPrintPreview extends JDialog {

/**
 * Draws the pages for which print answers PAGE_EXISTS
 *
 * @param Component, String, MistyGrid, PrinterJob
 */
public MistyGridPrintPreview(Component parent, String title, MistyGrid grid, PrinterJob prnJob) throws PrinterException {
	super(SwingUtilities.getWindowAncestor(parent), title);
	PageFormat pageFormat = prnJob.defaultPage();

	JPanel pPages = new JPanel();
	pPages.setLayout(new BoxLayout(pPages, BoxLayout.Y_AXIS));
	for (int nPage = 0; ; nPage++) {
		BufferedImage img = new BufferedImage((int)pageFormat.getWidth(), (int)pageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		int result = grid.print(g, pageFormat, nPage);
		g.dispose();
		if (result != Printable.PAGE_EXISTS) {
			break;
		}
		pPages.add(new JLabel(new ImageIcon(img)));
	}

	JButton btnPrint = new JButton("Print");
	JButton btnClose = new JButton("Close");
	JPanel pButtons = new JPanel();
	pButtons.add(btnPrint);
	pButtons.add(btnClose);
	getContentPane().add(new JScrollPane(pPages), BorderLayout.CENTER);
	getContentPane().add(pButtons, BorderLayout.SOUTH);

	btnPrint.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				prnJob.setPrintable(grid, pageFormat);
				if (prnJob.printDialog()) {
					prnJob.print();
				}
			}
			catch (PrinterException ex) {
				ex.printStackTrace();
			}
		}
	});
	btnClose.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	});
	setSize(700, 800);
}
}
