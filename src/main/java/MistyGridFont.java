import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A modal font dialog. It starts on the font it is given; OK takes the chosen family, style and
 * size, while Cancel or closing the window keeps the given font.
 */
public class MistyGridFont extends JDialog {
	private static final String[] STYLE_NAMES = { "Plain", "Bold", "Italic", "Bold Italic" };
	private String strFontName;
	private int nFontStyle;
	private int nFontSize;
	private JComboBox cbFamily = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private JComboBox cbStyle = new JComboBox(STYLE_NAMES);
	private JSpinner spSize;

/**
 * Builds the dialog on the given font
 *
 * @param Font
 */
public MistyGridFont(Font font) {
	super((Frame)null, "Font", true);
	strFontName = font.getFamily();
	nFontStyle = font.getStyle();
	nFontSize = font.getSize();
	cbFamily.setSelectedItem(strFontName);
	// Font.PLAIN, BOLD, ITALIC and BOLD | ITALIC are 0 to 3, the order of STYLE_NAMES.
	cbStyle.setSelectedIndex(nFontStyle);
	spSize = new JSpinner(new SpinnerNumberModel(nFontSize, 1, 200, 1));

	JPanel pChoice = new JPanel();
	pChoice.add(cbFamily);
	pChoice.add(cbStyle);
	pChoice.add(spSize);
	JButton btnOK = new JButton("OK");
	JButton btnCancel = new JButton("Cancel");
	JPanel pButtons = new JPanel();
	pButtons.add(btnOK);
	pButtons.add(btnCancel);
	getContentPane().add(pChoice, BorderLayout.CENTER);
	getContentPane().add(pButtons, BorderLayout.SOUTH);

	btnOK.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			strFontName = (String)cbFamily.getSelectedItem();
			nFontStyle = cbStyle.getSelectedIndex();
			nFontSize = ((Integer)spSize.getValue()).intValue();
			dispose();
		}
	});
	btnCancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	});
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	pack();
}

/**
 * Shows the dialog at a screen point and returns when it closes
 *
 * @param int, int
 */
public void show(int x, int y) {
	setLocation(x, y);
	setVisible(true);
}

/**
 * Returns the chosen font family
 *
 * @return String
 */
public String getFontName() {
	return strFontName;
}

/**
 * Returns the chosen font style
 *
 * @return int
 */
public int getFontStyle() {
	return nFontStyle;
}

/**
 * Returns the chosen font size
 *
 * @return int
 */
public int getFontSize() {
	return nFontSize;
}
}
