import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A subclass of JTable which displays row headers and makes
 * good use of inline cell editing
 */
public class MistyGrid extends JTable
    implements PopupMenuListener, ActionListener, Printable, MouseListener, MouseMotionListener, TableModelListener {
	public static final int HORIZONTAL_ALIGNMENT = 1;
	public static final int VERTICAL_ALIGNMENT_CLOCKWISE = 2;
	public static final int VERTICAL_ALIGNMENT_ANTICLOCKWISE = 3;
	public static final int BUTTON_STYLE1   = 1;
	public static final int BUTTON_STYLE2   = 2;
	public static final int BUTTON_STYLE3   = 3;
	public static final int BUTTON_STYLE4   = 4;
	public static final int BUTTON_STYLE5   = 5;
	public static final int BUTTON_STYLE6   = 6;
	private Vector m_data = new Vector(),  m_header = new Vector();
	private TableModel tm = null;
	/**
	 * Header sizes used until they can be measured from the header font.
	 */
	private int headerAlignment = HORIZONTAL_ALIGNMENT,  maxHeaderWidth = 100,  maxHeaderHeight = 25;
	private Color clrHeaderText = getForeground(),  clrHeaderBack = getBackground(),  clrHeaderTextHigh = getForeground();
	private Color clrHeaderBackHigh = getBackground(),  clrHeaderBackSel = getBackground();
	private Font headerFont = getFont();
	private int headerStyle = BUTTON_STYLE1;
	boolean bColLocked = false;
	int nDisplacementLeft = 0,  nDisplacementRight = 0;
	private boolean[] bLockedCol;
	private boolean bSortAsc = false;
	/**
	 * -1 until a column is sorted; afterwards it holds a model index.
	 */
	private int sortCol = -1;
	private boolean bSortingAllowed = true;
	private Font fontSelection = super.getFont();
	private Color clrSelectedBack = super.getSelectionBackground(),  clrSelectedFore = super.getSelectionForeground();
	private Color clrSelectedGrid = super.getGridColor();
	private Color clrRowHeaderBack = super.getSelectionBackground(),  clrRowHeaderFore = super.getSelectionForeground();
	private Color clrMouseOverBack = super.getBackground(),  clrMouseOverFore = super.getForeground();
	private Font fontMouseOver = super.getFont();
	private boolean bMouseOverAllowed = false;
	/**
	 * -1 while the pointer is not over a cell.
	 */
	public int mouseOverCol = -1;
	private int mouseOverRow = -1;
	private boolean bMergeCells = false;
	private ImageIcon imgBackground = null;
	/**
	 * View index of the column under the last right click.
	 */
	int showHideColumn = -1;
	private TableColumn[] saveColumn;
	private boolean bPopupMenuEnabled = true;
	private JPopupMenu popupMenuMain;
	private JPopupMenu popupMenuSelected;
	JPopupMenu popupMenuHeader;
	private JMenu mShowCols;
	private JMenuItem miHideCols,  miDeleteRows;
	private JMenuItem[] miShowCols;
	private JMenu mSelection;
	private JRadioButtonMenuItem miRowSelection,  miColSelection,  miRowColSelection;
	private JMenu mGridLines;
	private JRadioButtonMenuItem miHorizontalLines,  miVerticalLines,  miGridLines;
	private JRadioButtonMenuItem miMergeCells,  miEnableRowHeader;
	private JMenuItem miSortColumn;
	private JMenu mHeaderBackColors,  mHeaderTextColors;
	private JMenuItem miHeaderBackgroundColor,  miHeaderForegroundColor,  miHeaderBackgroundHighColor,  miHeaderForegroundHighColor;
	private JMenuItem miHeaderBackgroundSelColor,  miHeaderTextFont;
	private JMenu mPrint;
	private JMenuItem miPrintPreview,  miPrint;
	private JMenu mColors;
	private JMenuItem miBackgroundColor,  miForegroundColor,  miMouseOverBackgroundColor,  miMouseOverForegroundColor, miEvenBackgroundColor, miOddBackgroundColor;
	private JMenu mFonts;
	private JMenuItem miFont,  miMouseOverFont,  miSelectionFont;
	private JMenuItem mSelectionColors;
	private JMenuItem miSelectionBackgroundColor,  miSelectionForegroundColor;
	private JMenu mEdit;
	private JMenuItem miCopy,  miPaste;
	private boolean bAddRowHeader = false,  bRowHeaderPresent = false;
	private Vector vc = new Vector(),  v = new Vector();
	private boolean bSorting = false;
	private JFrame fDisplay = new JFrame();
	private JButton btnDisplay = new JButton((ImageIcon)null);
	/**
	 * Corners of the clicked range in view coordinates, -1 until the first click. The end may lie
	 * before the start.
	 */
	int clickedRowStart = -1,  clickedColStart = -1;
	int clickedRowEnd = -1,  clickedColEnd = -1;
	private Color currentColor;
	/**
	 * Print scale as a percentage.
	 */
	private int printPreviewScale = 100;
	private int printLastPage = 0;
	private int rowHeaderStyle = BUTTON_STYLE1;
	private boolean bOddEvenRowColors = false;
	private Color clrOddRow = getBackground(), clrEvenRow = getBackground();
	private JApplet japp;
	int locX, locY;
	private int headerHorizontalAlignment;
	boolean bHeaderRightClick = false;
	
/**
 * Constructs a default <code>MistyGrid</code> that is initialized with a default
 * data model, a default column model, and a default selection
 * model.
 *
 * @see #createDefaultDataModel
 * @see #createDefaultColumnModel
 * @see #createDefaultSelectionModel
 */
public MistyGrid() {
	super();
}

/**
 * Constructs a <code>MistyGrid</code> to display the values in the two dimensional array,
 * <code>rowData</code>, with column names, <code>columnNames</code>.
 * <code>rowData</code> is an array of rows, so the value of the cell at row 1,
 * column 5 can be obtained with the following code:
 * <p>
 * <pre> rowData[1][5]; </pre>
 * <p>
 * All rows must be of the same length as <code>columnNames</code>.
 * Every column uses a <code>MistyGridCellRenderer</code> and a
 * <code>MistyGridCellEditor</code>.
 * <p>
 * @param rowData the data for the new table
 * @param columnNames names of each column
 *
 * @see #createDefaultDataModel
 * @see #createDefaultColumnModel
 * @see #createDefaultSelectionModel
 */
public MistyGrid(Object[][] rowData, Object[] columnNames) {
	super(rowData, columnNames);
	// Puts the row header column at view position 0 and shifts the data columns one place right,
	// so view column i shows the name of column i - 1.
	addRowHeader();

	for (int i = 0; i < getColumnCount(); i++) {
		TableColumn column = getColumnModel().getColumn(i);
		column.setCellRenderer(new MistyGridCellRenderer());
		column.setCellEditor(new MistyGridCellEditor());
		
		if (i > 0) {
			column.setHeaderRenderer(new MistyColHeaderCellRenderer());
			column.setHeaderValue(columnNames[i - 1]);
		}
	}

	setHeaderSize();
	// Keeps the row header column from being dragged, and keeps other columns from being dragged
	// across it.
	lockColumn(0);
	// Sized after the row header is added, so there is one slot per column including it.
	miShowCols = new JMenuItem[getColumnCount()];
	saveColumn = new TableColumn[getColumnCount()];

	// With row headers off, the row header column is taken out of view again but kept in
	// saveColumn under its model index.
	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
	}
	setPopupMenuState(bPopupMenuEnabled);
}

/**
 * Constructs a <code>MistyGrid</code> to display the values in the <code>Vector</code> of
 * <code>Vectors</code>, <code>rowData</code>, with column names, <code>columnNames</code>.
 * <code>rowData</code> is an array of rows, so the value of the cell at row 1,
 * column 5 can be obtained with the following code:
 * <p>
 * <pre> ((Vector)rowData.elementAt(1)).elementAt(5); </pre>
 * <p>
 * All rows must be of the same length as <code>columnNames</code>.
 * Every column uses a <code>MistyGridCellRenderer</code> and a
 * <code>MistyGridCellEditor</code>.
 * <p>
 * @param rowData the data for the new table
 * @param columnNames names of each column
 *
 * @see #createDefaultDataModel
 * @see #createDefaultColumnModel
 * @see #createDefaultSelectionModel
 */
public MistyGrid(Vector rowData, Vector columnNames) {
	super(rowData, columnNames);
	addRowHeader();
	for (int i = 0; i < getColumnCount(); i++) {
		TableColumn column = getColumnModel().getColumn(i);
		column.setCellRenderer(new MistyGridCellRenderer());
		column.setCellEditor(new MistyGridCellEditor());
		column.setHeaderRenderer(new MistyColHeaderCellRenderer());
		if (i > 0) {
			column.setHeaderValue(columnNames.elementAt(i - 1));
		}
	}

	setHeaderSize();
	lockColumn(0);

	miShowCols = new JMenuItem[getColumnCount()];
	saveColumn = new TableColumn[getColumnCount()];

	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
	}

	// Must follow setPopupMenuState, which builds the sort menu item that setSortingOption enables
	// or disables.
	setPopupMenuState(bPopupMenuEnabled);
	setSortingOption(bSortingAllowed);
}

/**
 * Constructs a <code>MistyGrid</code> to display the values in the specified
 * <code>TableModel</code>, and set up the default column model, and use
 * a default selection model.
 * Every column uses a <code>MistyGridCellRenderer</code> and a
 * <code>MistyGridCellEditor</code>.
 *
 * @param dm the data model for the table
 * @see #createDefaultColumnModel
 * @see #createDefaultSelectionModel
 */
public MistyGrid(TableModel dm) {
	super(dm);
	addRowHeader();
	int colCount = getColumnCount();
	for (int i = 0; i < colCount; i++) {
		TableColumn column = getColumnModel().getColumn(i);
		column.setCellRenderer(new MistyGridCellRenderer());
		column.setCellEditor(new MistyGridCellEditor());
		if (i > 0) {
			column.setHeaderRenderer(new MistyColHeaderCellRenderer());
			column.setHeaderValue(dm.getColumnName(i - 1));
		}
	}
	setHeaderSize();
	lockColumn(0);
	miShowCols = new JMenuItem[getColumnCount()];
	saveColumn = new TableColumn[getColumnCount()];

	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
	}

	setPopupMenuState(bPopupMenuEnabled);
	setSortingOption(bSortingAllowed);
}

/**
 * Sets the data model for this table to <code>dm</code> and registers
 * with it for listener notifications from the new data model.
 *
 * @param dm        the new data source for this table
 * @exception IllegalArgumentException      if <code>dm</code> is <code>null</code>
 * @see #getModel
 */
public void setModel(TableModel dm) {
	super.setModel(dm);
	// Unlike the constructors, this does not resize the header.
	addRowHeader();
	int colCount = getColumnCount();
	for (int i = 0; i < colCount; i++) {
		TableColumn column = getColumnModel().getColumn(i);
		column.setCellRenderer(new MistyGridCellRenderer());
		column.setCellEditor(new MistyGridCellEditor());
		if (i > 0) {
			column.setHeaderRenderer(new MistyColHeaderCellRenderer());
			column.setHeaderValue(dm.getColumnName(i - 1));
		}
	}
	lockColumn(0);
	miShowCols = new JMenuItem[getColumnCount()];
	saveColumn = new TableColumn[getColumnCount()];

	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
	}

	setPopupMenuState(bPopupMenuEnabled);
}

/**
 * Constructs a <code>MistyGrid</code> with <code>numRows</code>
 * and <code>numColumns</code> of empty cells using
 * <code>DefaultTableModel</code>.  The columns will have
 * names of the form "A", "B", "C", etc.
 *
 * @param numRows           the number of rows the table holds
 * @param numColumns        the number of columns the table holds
 *
 * @see javax.swing.table.DefaultTableModel
 */
public MistyGrid(int numRows, int numColumns) {
	super(numRows, numColumns);
	addRowHeader();
	int colCount = getColumnCount();
	for (int col = 0; col < colCount; col++) {
		TableColumn column = getColumnModel().getColumn(col);
		column.setCellRenderer(new MistyGridCellRenderer());
		column.setCellEditor(new MistyGridCellEditor());
		if (col > 0) {
			column.setHeaderRenderer(new MistyColHeaderCellRenderer());
			column.setHeaderValue(getModel().getColumnName(col - 1));
		}
	}

	lockColumn(0);

	miShowCols = new JMenuItem[getColumnCount()];
	saveColumn = new TableColumn[getColumnCount()];

	// Every cell starts as a one-space string rather than null.
	for (int y = 0; y < getRowCount(); y++) {
		for (int x = 0; x < getColumnCount(); x++) {
			setValueAt(" ", y, x);
		}
	}

	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
	}

	setPopupMenuState(bPopupMenuEnabled);
}

/**
 * Adds row header to the grid
 */
public void addRowHeader() {
	// The row header column has model index 0, width 30 and no renderer or editor. It is appended
	// to the column model and then moved to view position 0.
	TableColumn column = new TableColumn(0, 30, null, null);
	TableColumnModel cModel = getColumnModel();
	cModel.addColumn(column);
	cModel.moveColumn(getColumnCount() - 1, 0);
	// Rebuilt for the new column count with only column 0 locked, so any earlier locks are
	// dropped.
	bLockedCol = new boolean[getColumnCount()];

	for (int i = 0; i < getColumnCount(); i++) {
		bLockedCol[i] = false;
	}

	bLockedCol[0] = true;
	// This runs from setModel and again from the constructors, so the grid is taken off its
	// listeners before it is put back once.
	removeMouseMotionListener(this);
	removeMouseListener(this);
	addMouseMotionListener(this);
	addMouseListener(this);
	setRowSelectionAllowed(true);
	setColumnSelectionAllowed(true);
}

/**
 * Returns the tallest cell height in the row, never below getRowHeight(). A renderer's preferred
 * height counts with a margin above and below; an ImageIcon value counts by its icon height alone.
 * Example: row height 16, margin 1 and a renderer 20 high give 22; a 32 pixel icon in the row
 * gives 32.
 */
public int getPreferredRowHeight(int row) {
	int rowHeight = getRowHeight();
	for (int column = 0; column < getColumnCount(); column++) {
		Component comp = prepareRenderer(getCellRenderer(row, column), row, column);
		int h = comp.getPreferredSize().height + 2 * getRowMargin();
		Object o = getValueAt(row, column);
		if (o instanceof ImageIcon) {
			h = ( (ImageIcon)o).getIconHeight();
		}
		rowHeight = Math.max(rowHeight, h);
	}
	return rowHeight;
}

/**
 * Resets the L&F and installs a <code>MistyGridUI</code>.
 *
 * @see UIManager#setLookAndFeel
 */
public void updateUI() {
	super.updateUI();

	// Replaces the UI installed by super.updateUI with MistyGridUI, on every look-and-feel change.
	setUI(new MistyGridUI());
}

/**
 * Creates the table header, which keeps locked columns from being
 * dragged and shows the header popup menu on right click.
 *
 * @return default table header instance
 */
protected JTableHeader createDefaultTableHeader() {
	return new JTableHeader(columnModel) {
		protected void processMouseMotionEvent(MouseEvent e) {
			// Once set by a drag that touched a locked column, it is cleared only on
			// MOUSE_RELEASED.
			if (bColLocked) {
				return;
			}

			if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
				int x = e.getX();
				int y = e.getY();

				// nDisplacementLeft and nDisplacementRight were measured on press as the distances
				// from the press point to the left and right edges of the pressed column. So x -
				// nDisplacementLeft and x + nDisplacementRight are the dragged column's current
				// edges.
				// Example: a column spanning 100 to 180, pressed at 130, gives 30 and 50; dragged
				// to x = 60, its edges sit at 30 and 110. An edge that lies beyond all columns is
				// left to the normal drag handling.
				if (columnAtPoint(new Point(x - nDisplacementLeft, y)) < 0 || columnAtPoint(new Point(x + nDisplacementRight, y)) < 0) {
					super.processMouseMotionEvent(e);
					return;
				}
				// If either edge is over a locked column, the drag is ignored. bColLocked then
				// keeps ignoring motion until the mouse is released, so a locked column is never
				// moved and nothing is dragged across it.
				if (bIsColLocked(columnAtPoint(new Point(x - nDisplacementLeft, y))) || bIsColLocked(columnAtPoint(new Point(x + nDisplacementRight, y)))) {
					bColLocked = true;
					return;
				}
			}
			super.processMouseMotionEvent(e);
		}

		/**
		 * Tracks the drag offsets within the pressed column and handles
		 * header clicks.
		 */
		protected void processMouseEvent(MouseEvent e) {
			if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				bColLocked = false;
				nDisplacementLeft = 0;
				nDisplacementRight = 0;
			}
			else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				int x = e.getX();
				int y = e.getY();
				Rectangle rect = getHeaderRect(columnAtPoint(new Point(x, y)));
				// These are the distances from the press point to the pressed column's left and
				// right edges, read by the drag check above.
				nDisplacementLeft = x - rect.x;
				nDisplacementRight = rect.x + rect.width - x;
			}
			else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
				int x = e.getX();
				int y = e.getY();

				if (e.getButton() == MouseEvent.BUTTON3) {
					bHeaderRightClick = true;
					if (!getPopupMenuState()) {
						return;
					}

					if (columnAtPoint(new Point(e.getX(), e.getY())) == 0 && isRowHeaderPresent()) {
						return;
					}
					TableColumnModel colModel = getColumnModel();
					// View index of the column under the pointer, read later by the hide and sort
					// menu actions.
					showHideColumn = colModel.getColumnIndexAtX(e.getX());
					// Screen position of the click, where the font dialogs are shown.
					locX = e.getX() + (int) getLocationOnScreen().getX();
					locY = e.getY() + (int) getLocationOnScreen().getY();

					popupMenuHeader.show(this, e.getX(), e.getY());
					return;
				}
				if (e.getButton() != MouseEvent.BUTTON1) {
					return;
				}
				// A left click on a header marks the whole column, rows 0 to getRowCount() - 1, as
				// the clicked range used to choose the cell popup menu. With no rows, the end row
				// is -1.
				if (getRowSelectionAllowed() && getColumnSelectionAllowed()) {
					clickedColStart = columnAtPoint(new Point(x, y));
					clickedRowStart = 0;
					clickedColEnd = columnAtPoint(new Point(x, y));
					clickedRowEnd = getRowCount() - 1;
				}
			}
			// Presses, releases and left clicks reach the standard header handling; right clicks
			// and other buttons have returned before this.
			super.processMouseEvent(e);
		}
	};

}

/**
 * Sets header alignment, header style and header font
 * 
 * @param int, int, Font
 */
public void setHeaderStyle(int headerAlignment, int headerStyle, Font headerFont) {
	this.headerAlignment = headerAlignment;
	this.headerStyle = headerStyle;
	this.headerFont = headerFont;

	setHeaderSize();
}

/**
 * Sets row header style
 * 
 * @param int
 */
public void setRowHeaderStyle(int rowHeaderStyle) {
	this.rowHeaderStyle = rowHeaderStyle;
}

/**
 * Sizes the header and the columns to fit the longest column header text
 */
private void setHeaderSize() {
	// The longest header is chosen by character count, not by measured width.
	String str = "";
	getTableHeader().setFont(headerFont);
	for (int i = 0; i < getColumnCount(); i++) {
		Object value = getTableHeader().getColumnModel().getColumn(i).getHeaderValue();
		if (value instanceof String) {
			if (((String)value).length() > str.length()) {
				str = (String)value;
			}
		}
	}
	// getGraphics returns null while the header is not displayable. The exception is swallowed and
	// the previous sizes are kept, which are 100 by 25 at first.
	try {
		maxHeaderWidth = getTableHeader().getGraphics().getFontMetrics().stringWidth(str);
		maxHeaderHeight = getTableHeader().getGraphics().getFontMetrics().getHeight();
	}
	catch (Exception e) {}

	if (headerAlignment == HORIZONTAL_ALIGNMENT) {
		// Every column is given the width of the longest header. Example: a longest header of 80
		// pixels over 5 columns asks for a header 400 pixels wide.
		getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderHeight));
	}
	else {
		// Vertical headers need the longest text's width as their height, so the height is set
		// equal to the width.
		maxHeaderHeight = maxHeaderWidth;
		getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderWidth));
	}
	// Starts at 1 so view column 0 keeps its own width.
	for (int i = 1; i < getColumnCount(); i++) {
		getColumnModel().getColumn(i).setPreferredWidth(maxHeaderWidth);
	}
	getTableHeader().repaint();
}

/**
 * Sets the header width and height, enlarged where needed
 * to fit the longest column header text
 * 
 * @param int, int
 */
public void setHeaderSize(int maxWidth, int maxHeight) {
	// The given sizes are minimums. Below, they grow to fit the longest header text when it can be
	// measured.
	this.maxHeaderWidth = maxWidth;
	this.maxHeaderHeight = maxHeight;
	String str = "";
	getTableHeader().setFont(headerFont);
	for (int i = 0; i < getColumnCount(); i++) {
		Object value = getTableHeader().getColumnModel().getColumn(i).getHeaderValue();
		if (value instanceof String) {
			if (((String)value).length() > str.length()) {
				str = (String) value;
			}
		}
	}
	try {
		if (getTableHeader().getGraphics().getFontMetrics().stringWidth(str) > maxWidth) {
			maxHeaderWidth = getTableHeader().getGraphics().getFontMetrics().stringWidth(str);
		}
		if (getTableHeader().getGraphics().getFontMetrics().getHeight() > maxHeight) {
			maxHeaderHeight = getTableHeader().getGraphics().getFontMetrics().getHeight();
		}
	}
	catch (Exception e) {}
	for (int i = 1; i < getColumnCount(); i++) {
		getColumnModel().getColumn(i).setPreferredWidth(maxHeaderWidth);
	}
	if (headerAlignment == HORIZONTAL_ALIGNMENT) {
		getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderHeight));
	}
	else {
		maxHeaderHeight = maxHeaderWidth;
		getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderWidth));
	}
	getTableHeader().repaint();
}

/**
 * Returns maximum column width and maximum column height
 * 
 * @return Dimension
 */
public Dimension getHeaderSize() {
	if (headerAlignment == HORIZONTAL_ALIGNMENT) {
		return new Dimension(maxHeaderWidth, maxHeaderHeight);
	}
	// Vertical headers are reported as square.
	return new Dimension(maxHeaderWidth, maxHeaderWidth);
}

/**
 * Returns header alignment
 * 
 * @return int
 */
public int getHeaderAlignment() {
	return headerAlignment;
}

/**
 * Returns the style of the header
 * 
 * @return int
 */
public int getHeaderStyle() {
	return headerStyle;
}

/**
 * Sets header colors
 * 
 * @param Color, Color, Color, Color, Color
 */
public void setHeaderColors(Color headerTextColor, Color headerBackColor, Color headerTextHighColor, Color headerBackHighColor, Color headerBackSelColor) {
	clrHeaderText = headerTextColor;
	clrHeaderBack = headerBackColor;
	clrHeaderTextHigh = headerTextHighColor;
	clrHeaderBackHigh = headerBackHighColor;
	clrHeaderBackSel = headerBackSelColor;
}

/**
 * Returns the header text color
 * 
 * @return Color
 */
public Color getHeaderTextColor() {
	return clrHeaderText;
}

/**
 * Returns the header background color
 * 
 * @return Color
 */
public Color getHeaderBackColor() {
	return clrHeaderBack;
}

/**
 * Returns the header text highlight color
 * 
 * @return Color
 */
public Color getHeaderTextHighColor() {
	return clrHeaderTextHigh;
}

/**
 * Returns the header background highlight color
 * 
 * @return Color
 */
public Color getHeaderBackHighColor() {
	return clrHeaderBackHigh;
}

/**
 * Returns the header background selection color
 * 
 * @return Color
 */
public Color getHeaderBackSelColor() {
	return clrHeaderBackSel;
}

/**
 * Returns the header font
 * 
 * @return Font
 */
public Font getHeaderFont() {
	return headerFont;
}

/**
 * Determines whether a column is locked or not
 * 
 * @param int
 * @return boolean
 */
public boolean bIsColLocked(int col) {
	// A negative index, meaning no column under a point, counts as locked. col must be below the
	// column count at the time addRowHeader last ran.
	if (col < 0) {
		return true;
	}
	if (bLockedCol[col]) {
		return true;
	}
	return false;
}

/**
 * Locks a column
 * 
 * @param int
 */
public void lockColumn(int col) {
	// Indexes out of range are ignored.
	if (col < 0) {
		return;
	}
	if (col > getColumnCount() - 1) {
		return;
	}

	bLockedCol[col] = true;
}

/**
 * Determines whether sorting is allowed or not
 * 
 * @param boolean
 */
public void setSortingOption(boolean bSortingAllowed) {
	this.bSortingAllowed = bSortingAllowed;
	// Relies on the sort menu item built by setPopupMenu; it is null if popup menus were never
	// enabled.
	miSortColumn.setEnabled(bSortingAllowed);
}

/**
 * Returns the last sorted column
 * 
 * @return int
 */
public int getSortCol() {
	return sortCol;
}

/**
 * Invoked when this table's <code>TableModel</code> generates a
 * <code>TableModelEvent</code>. Re-applies the last sort unless
 * a sort is already in progress.
 *
 * @param  e the table model event
 * @see TableModelEvent
 */
public void tableChanged(TableModelEvent e) {
	super.tableChanged(e);
	// Sorting rewrites every cell through setValueAt, and each write comes back here as a model
	// event. bSorting stops those events from starting another sort. A sortCol of -1 (no sort
	// chosen yet) or 0 skips the re-sort.
	if (sortCol > 0 && !bSorting) {
		// sortColumn compares on col + 1, so passing sortCol - 1 sorts again on column sortCol, in
		// the direction held in bSortAsc.
		sortColumn(sortCol - 1, bSortAsc);
	}
}

/**
 * Determines whether sorting is ascending or not
 * 
 * @return boolean
 */
public boolean getSortAsc() {
	return bSortAsc;
}

/**
 * Sorts column; the direction is taken from the current sort state
 * 
 * @param int, boolean
 */
public void sortColumn(int col, boolean isAsc) {
	// Set before any cell is written, because every write below fires tableChanged, which must not
	// re-enter the sort.
	bSorting = true;
	Object[] rowData = new Object[getRowCount()];
	// Each row is copied into an array indexed by model column. The comparator and the write-back
	// then use model positions whatever the current view order is, and hidden columns move with
	// their rows. The row header column at view 0 shows model column 0 and holds no data of its own.
	for (int j = 0; j < getRowCount(); j++) {
		Object[] rowValues = new Object[getModel().getColumnCount()];
		for (int modelCol = 0; modelCol < rowValues.length; modelCol++) {
			rowValues[modelCol] = getModel().getValueAt(j, modelCol);
		}
		rowData[j] = rowValues;
	}

	// The direction comes from bSortAsc, as set by the sort menu action.
	Arrays.sort(rowData, new MistyGridDataSort(getColumnCount(), col + 1, bSortAsc));
	// Row i of the sorted array becomes model row i.
	for (int i = 0; i < rowData.length; i++) {
		Object[] row = (Object[])rowData[i];
		for (int modelCol = 0; modelCol < row.length; modelCol++) {
			getModel().setValueAt(row[modelCol], i, modelCol);
		}
	}

	bSorting = false;
}

/**
 * Sets the background image
 * 
 * @param ImageIcon
 */
public void setBackgroundImage(ImageIcon imgBackground) {
	this.imgBackground = imgBackground;
	// Not opaque while a picture is set, so the grid's own fill does not cover it.
	setOpaque(imgBackground == null);
}

/**
 * Returns the background image
 * 
 * @return ImageIcon
 */
public ImageIcon getBackgroundImage() {
	return imgBackground;
}

/**
 * Prepares a render to paint
 * 
 * @param TableCellRenderer, int, int
 * @return Component
 */
public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
	Component c = super.prepareRenderer(renderer, row, column);
	// Without a background image, the renderer is returned unchanged.
	if (imgBackground == null) {
		return c;
	}

	// A renderer that is not opaque lets the background image show through the cell.
	if (c instanceof JComponent) {
		( (JComponent)c).setOpaque(false);
	}
	return c;
}

/**
 * Paints the grid
 * 
 * @param Graphics
 */
public void paint(Graphics g) {
	// The background picture is drawn across the grid before its cells.
	if (imgBackground != null) {
		g.drawImage(imgBackground.getImage(), 0, 0, getWidth(), getHeight(), this);
	}
	super.paint(g);
}

/**
 * Returns the mouse over row
 * 
 * @return int
 */
public int getMouseOverRow() {
	return mouseOverRow;
}

/**
 * Returns the mouse over column
 * 
 * @return int
 */
public int getMouseOverCol() {
	return mouseOverCol;
}

/**
 * Sets the mouse over effect
 * 
 * @param boolean
 */
public void setMouseOverEffect(boolean bOver) {
	bMouseOverAllowed = bOver;
}

/**
 * Sets the mouse over color
 * 
 * @param Color, Color
 */
public void setMouseOverColor(Color mouseOverBackColor, Color mouseOverForeColor) {
	clrMouseOverBack = mouseOverBackColor;
	clrMouseOverFore = mouseOverForeColor;
}

/**
 * Returns the mouse over background color
 * 
 * @return Color
 */
public Color getMouseOverBackColor() {
	return clrMouseOverBack;
}

/**
 * Returns the mouse over foreground color
 * 
 * @return Color
 */
public Color getMouseOverForeColor() {
	return clrMouseOverFore;
}

/**
 * Sets the mouse over font
 * 
 * @param Font
 */
public void setMouseOverFont(Font mouseOverFont) {
	fontMouseOver = mouseOverFont;
}

/**
 * Returns the mouse over font
 * 
 * @return Font
 */
public Font getMouseOverFont() {
	return fontMouseOver;
}

/**
 * Sets the grid color of the selected cells
 * 
 * @param Color
 */
public void setSelectedGridColor(Color gridColor) {
	clrSelectedGrid = gridColor;
}

/**
 * Returns the grid color of the selected cells
 * 
 * @return Color
 */
public Color getSelectedGridColor() {
	return clrSelectedGrid;
}

/**
 * Returns the font of the selected cells
 * 
 * @return Font
 */
public Font getSelectionFont() {
	return fontSelection;
}

/**
 * Sets the font of the selected cells
 * 
 * @param Font
 */
public void setSelectionFont(Font selFont) {
	fontSelection = selFont;
}

/**
 * Sets the color of rows header
 * 
 * @param Color, Color
 */
public void setRowHeaderColor(Color background, Color foreground) {
	clrRowHeaderBack = background;
	clrRowHeaderFore = foreground;
}

/**
 * Returns the background color of rows header
 * 
 * @return color
 */
public Color getRowHeaderBackColor() {
	return clrRowHeaderBack;
}

/**
 * Returns the foreground color of rows header
 * 
 * @return color
 */
public Color getRowHeaderForeColor() {
	return clrRowHeaderFore;
}

/**
 * Enables cells merging
 * 
 * @param boolean mergeCells
 */
public void setMergeCells(boolean mergeCells) {
	bMergeCells = mergeCells;
	miMergeCells.setSelected(mergeCells);
}

/**
 * Returns true if cells merging is enabled, otherwise returns false
 * 
 * @return boolean
 */
public boolean isMergeCells() {
	return bMergeCells;
}

/**
 * Method implementation for <code>MouseMotionListener</code>
 * 
 * @param MouseEvent
 */
public void mouseDragged(MouseEvent e) {
}

/**
 * Method implementation for <code>MouseMotionListener</code>
 * 
 * @param MouseEvent
 */
public void mouseMoved(MouseEvent e) {
	if (!bMouseOverAllowed) {
		return;
	}
	int x = e.getX();
	int y = e.getY();
	mouseOverCol = columnAtPoint(new Point(x, y));
	mouseOverRow = rowAtPoint(new Point(x, y));
	// An image cell's icon is copied onto btnDisplay.
	if (getValueAt(mouseOverRow, mouseOverCol) instanceof ImageIcon) {
		ImageIcon ig = (ImageIcon)getValueAt(mouseOverRow, mouseOverCol);
		btnDisplay.setIcon(ig);
	}
	getTableHeader().repaint();
	repaint();
}
/**
 * Implementation of ActionListener
 * @param    the event managed by this listener
 *
 */
public void actionPerformed(ActionEvent evt) {
}

private int xPos=-1,yPos=-1;

public int getXPos() {
	return xPos;
}

public int getYPos() {
	return yPos;
}

/**
 * Method implementation for <code>MouseListener</code>
 * 
 * @param MouseEvent
 */
public void mouseClicked(MouseEvent e) {
	checkPopup(e);

	if(e.getButton()!=MouseEvent.BUTTON1) {
		return;
	}
	// Screen coordinates of the last left click, reported by getXPos and getYPos.
	xPos = e.getX()+(int)getLocationOnScreen().getX();
	yPos = e.getY()+(int)getLocationOnScreen().getY();

	int row = rowAtPoint(new Point(e.getX(),e.getY()));
	int col = columnAtPoint(new Point(e.getX(),e.getY()));

	if(getRowSelectionAllowed()&&getColumnSelectionAllowed()) {
		// A plain click sets both corners of the clicked range to the cell. A click in view column
		// 0 stretches the end across to the last column, covering the whole row.
		if(!e.isShiftDown()) {
			clickedColStart = col;
			clickedRowStart = row;
			clickedColEnd = col;
			if(col==0) {
				clickedColEnd = getColumnCount() - 1;
			}
			clickedRowEnd = row;
		}
		else {
			// A shift-click moves only the end corner and keeps the start as the anchor, so the
			// end may lie above or left of the start.
			clickedColEnd = col;
			clickedRowEnd = row;
		}
	}

	// A button cell whose text holds a quoted document name opens that document
	try {
		// The button's text is split on single quotes, and the second piece is taken as a document
		// name. It is resolved against the applet's document base and shown in a window named "New
		// window". Example: "Open 'help.html'" opens help.html. Any failure is ignored, such as a
		// cell that is not a JButton, text without a quote, or no applet set.
		StringTokenizer tk = new StringTokenizer(((JButton)getValueAt(row,col)).getText(),"'");

		if(tk!=null) {
			tk.nextToken();
			String docName = tk.nextToken();
			URL actionURL = new URL(japp.getDocumentBase(), docName);
			japp.getAppletContext().showDocument(actionURL,"New window");
		}
	}
	catch(Exception ee) {}

	repaint();
}

/**
 * Method implementation for <code>MouseListener</code>
 * 
 * @param MouseEvent
 */
public void mousePressed(MouseEvent e) {
	checkPopup(e);
}

/**
 * Method implementation for <code>MouseListener</code>
 * 
 * @param MouseEvent
 */
public void mouseReleased(MouseEvent e) {
	checkPopup(e);
}

/**
 * Method implementation for <code>MouseListener</code>
 * 
 * @param MouseEvent
 */
public void mouseEntered(MouseEvent e) {
	if (!bMouseOverAllowed) {
		return;
	}
	int x = e.getX();
	int y = e.getY();
	mouseOverCol = columnAtPoint(new Point(x, y));
	mouseOverRow = rowAtPoint(new Point(x, y));
}

/**
 * Method implementation for <code>MouseListener</code>
 * 
 * @param MouseEvent
 */
public void mouseExited(MouseEvent e) {
	// -1 means the pointer is not over the grid; this is reset even when the mouse-over effect is
	// off.
	mouseOverCol = -1;
	mouseOverRow = -1;
	repaint();
}

/**
 * Checks whether popup menu is triggered or not
 * 
 * @param MouseEvent
 */
private void checkPopup(MouseEvent e) {
	// Popup triggering is tested on press, release and click because isPopupTrigger is true on a
	// different one of these depending on the platform. Only the right button is considered.
	if(e.getButton()!=MouseEvent.BUTTON3) {
		return;
	}
	if (!getPopupMenuState()) {
		return;
	}
	// No popup is shown over the row header column while it is present.
	if (columnAtPoint(new Point(e.getX(), e.getY())) == 0 && isRowHeaderPresent()) {
		return;
	}
	if (e.isPopupTrigger()) {
		int col = columnAtPoint(new Point(e.getX(), e.getY()));
		int row = rowAtPoint(new Point(e.getX(), e.getY()));
		TableColumnModel colModel = getColumnModel();
		showHideColumn = colModel.getColumnIndexAtX(e.getX());
		locX = e.getX() + (int) getLocationOnScreen().getX();
		locY = e.getY() + (int) getLocationOnScreen().getY();

		boolean inSelection = false;
		// The clicked range is spanned by its start and end corners in either order. Each of the
		// four branches tests the same rectangle with its bounds sorted. Example: start at row 5,
		// column 3 and end at row 2, column 1 cover rows 2 to 5 and columns 1 to 3.
		if (getClickedColStart() != -1 && getClickedRowStart() != -1 && getRowSelectionAllowed() && getColumnSelectionAllowed()) {

			if (getClickedRowEnd() >= getClickedRowStart() && getClickedColEnd() >= getClickedColStart()) {
				if (row >= getClickedRowStart() && row <= getClickedRowEnd() && col >= getClickedColStart() && col <= getClickedColEnd()) {
					inSelection = true;
				}
			}
			else if (getClickedRowEnd() < getClickedRowStart() && getClickedColEnd() >= getClickedColStart()) {
				if (row >= getClickedRowEnd() && row <= getClickedRowStart() && col >= getClickedColStart() && col <= getClickedColEnd()) {
					inSelection = true;
				}
			}
			else if (getClickedRowEnd() >= getClickedRowStart() && getClickedColEnd() < getClickedColStart()) {
				if (row >= getClickedRowStart() && row <= getClickedRowEnd() && col >= getClickedColEnd() && col <= getClickedColStart()) {
					inSelection = true;
				}
			}
			else if (getClickedRowEnd() < getClickedRowStart() && getClickedColEnd() < getClickedColStart()) {
				if (row >= getClickedRowEnd() && row <= getClickedRowStart() && col >= getClickedColEnd() && col <= getClickedColStart()) {
					inSelection = true;
				}
			}
		}

		// A right click inside the clicked range offers the edit menu for the selection; anywhere
		// else gets the table-wide menu.
		if (inSelection) {
			popupMenuSelected.show(this, e.getX(), e.getY());
		}
		else {
			popupMenuMain.show(this, e.getX(), e.getY());
		}
	}
}
/**
	 * PopupMenuListener implementation
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	/**
	 * PopupMenuListener implementation
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	/**
	 * PopupMenuListener implementation
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/**
	 * Create popup menu.
	 */
	public void setPopupMenu() {
		// set up normal popup menu
		popupMenuMain = new JPopupMenu();
		// Each call rebuilds every menu from scratch. It also resizes miShowCols and saveColumn to
		// the current column count, dropping any hidden columns saved before.
		popupMenuMain.setBorder(new BevelBorder(BevelBorder.RAISED));
		popupMenuMain.addPopupMenuListener(this);

		popupMenuSelected = new JPopupMenu();
		popupMenuSelected.setBorder(new BevelBorder(BevelBorder.RAISED));
		popupMenuSelected.addPopupMenuListener(this);

		popupMenuHeader = new JPopupMenu();
		popupMenuHeader.setBorder(new BevelBorder(BevelBorder.RAISED));
		popupMenuHeader.addPopupMenuListener(this);

		mEdit = new JMenu("Edit");
		popupMenuSelected.add(mEdit);
		miCopy = new JMenuItem("Copy");
		mEdit.add(miCopy);
		miPaste = new JMenuItem("Paste");
		mEdit.add(miPaste);

		miSelectionFont = new JMenuItem("Table Selection Font");
		popupMenuSelected.add(miSelectionFont);
		mSelectionColors = new JMenu("Colors");
		popupMenuSelected.add(mSelectionColors);
		miSelectionBackgroundColor = new JMenuItem("Table Selection Background");
		mSelectionColors.add(miSelectionBackgroundColor);
		miSelectionForegroundColor = new JMenuItem("Table Selection Text");
		mSelectionColors.add(miSelectionForegroundColor);

		mShowCols = new JMenu("Show Column");
		popupMenuHeader.add(mShowCols);
		mShowCols.addActionListener(this);
		// One item per view column, labelled with the column's identifier. When the identifier is
		// not a String, the label is "Column #" and the 1-based position. Items start disabled and
		// are enabled when their column is hidden.
		miShowCols = new JMenuItem[getColumnCount()];
		saveColumn = new TableColumn[getColumnCount()];
		for (int i = 0; i < miShowCols.length; i++) {
			String colName = "";
			TableColumn column = getColumnModel().getColumn(i);
			try {
				colName = (String)column.getIdentifier();
			}
			catch (Exception e) {
				colName="Column #"+new Integer(i+1).toString();
			}
			miShowCols[i] = new JMenuItem(colName);
			miShowCols[i].setEnabled(false);
			mShowCols.add(miShowCols[i]);
			mShowCols.addSeparator();
		}

		miHideCols = new JMenuItem("Hide Current Column");
		popupMenuHeader.add(miHideCols);

		mSelection = new JMenu("Row / Column Selections");
		popupMenuMain.add(mSelection);
		miRowSelection = new JRadioButtonMenuItem("Rows");
		mSelection.add(miRowSelection);
		miRowSelection.setSelected(getRowSelectionAllowed());
		miColSelection = new JRadioButtonMenuItem("Columns");
		mSelection.add(miColSelection);
		miColSelection.setSelected(getColumnSelectionAllowed());
		miRowColSelection = new JRadioButtonMenuItem("Rows and Columns");
		mSelection.add(miRowColSelection);
		miRowColSelection.setSelected(getRowSelectionAllowed() && getColumnSelectionAllowed());

		mGridLines = new JMenu("Grid Lines");
		popupMenuMain.add(mGridLines);
		miHorizontalLines = new JRadioButtonMenuItem("Horizontal");
		mGridLines.add(miHorizontalLines);
		miHorizontalLines.setSelected(getShowHorizontalLines());
		miVerticalLines = new JRadioButtonMenuItem("Vertical");
		mGridLines.add(miVerticalLines);
		miVerticalLines.setSelected(getShowVerticalLines());
		miGridLines = new JRadioButtonMenuItem("Horizontal/Vertical");
		mGridLines.add(miGridLines);
		miGridLines.setSelected(getShowHorizontalLines() && getShowVerticalLines());

		mFonts = new JMenu("Table Fonts");
		popupMenuMain.add(mFonts);
		miFont = new JMenuItem("Table Text");
		mFonts.add(miFont);
		miMouseOverFont = new JMenuItem("Table Mouse Over Text");
		mFonts.add(miMouseOverFont);

		mColors = new JMenu("Colors");
		popupMenuMain.add(mColors);
		miBackgroundColor = new JMenuItem("Table Background");
		mColors.add(miBackgroundColor);
		// Plain background colour and odd/even row colours are offered one at a time, never both.
		if(bOddEvenRowColors)
			miBackgroundColor.setEnabled(false);
		miForegroundColor = new JMenuItem("Table Text");
		mColors.add(miForegroundColor);
		miMouseOverBackgroundColor = new JMenuItem("Table Mouse Over Background");
		mColors.add(miMouseOverBackgroundColor);
		miMouseOverForegroundColor = new JMenuItem("Table Mouse Over Text");
		mColors.add(miMouseOverForegroundColor);
		miEvenBackgroundColor = new JMenuItem("Table Even Row Background");
		mColors.add(miEvenBackgroundColor);
		if(!bOddEvenRowColors)
			miEvenBackgroundColor.setEnabled(false);
		miOddBackgroundColor = new JMenuItem("Table Odd Row Background");
		mColors.add(miOddBackgroundColor);
		if(!bOddEvenRowColors)
			miOddBackgroundColor.setEnabled(false);

		mPrint = new JMenu("Print");
		popupMenuMain.add(mPrint);
		miPrintPreview = new JMenuItem("Print Preview");
		mPrint.add(miPrintPreview);
		miPrint = new JMenuItem("Print");
		mPrint.add(miPrint);

		miSortColumn = new JMenuItem("Sort ");
		popupMenuHeader.add(miSortColumn);
		miSortColumn.setEnabled(bSortingAllowed);

		mHeaderBackColors = new JMenu("Header Background Colors");
		popupMenuHeader.add(mHeaderBackColors);
		mHeaderTextColors = new JMenu("Header Text Colors");
		popupMenuHeader.add(mHeaderTextColors);
		miHeaderBackgroundColor = new JMenuItem("Background Color");
		mHeaderBackColors.add(miHeaderBackgroundColor);
		miHeaderForegroundColor = new JMenuItem("Text Color");
		mHeaderTextColors.add(miHeaderForegroundColor);
		miHeaderBackgroundHighColor = new JMenuItem("Background Highlight Color");
		mHeaderBackColors.add(miHeaderBackgroundHighColor);
		miHeaderForegroundHighColor = new JMenuItem("Text High Color");
		mHeaderTextColors.add(miHeaderForegroundHighColor);
		miHeaderBackgroundSelColor = new JMenuItem("Background Selected Color");
		mHeaderBackColors.add(miHeaderBackgroundSelColor);
		miHeaderTextFont = new JMenuItem("Header Text Font");
		popupMenuHeader.add(miHeaderTextFont);

			miMergeCells = new JRadioButtonMenuItem("Merge Cells ?", bMergeCells);
			popupMenuMain.add(miMergeCells);
			miEnableRowHeader = new JRadioButtonMenuItem("Row Headers ?", bAddRowHeader);
			popupMenuMain.add(miEnableRowHeader);

		ActionListener showColL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String actionStr = e.getActionCommand();
				// Matches the chosen item's text. The column saved under that index is appended,
				// so a shown column reappears at the right end, not at its old place.
				for (int i = 0; i < miShowCols.length; i++)
				{
					boolean bFound = false;
					try {
						if (actionStr.equals(miShowCols[i].getText())) {
							miShowCols[i].setEnabled(false);
							TableColumn column = saveColumn[i];
							getColumnModel().addColumn(column);
							bFound = true;
						}
					}
					catch (Exception ee) {
						if (actionStr.equals("Column #" + new Integer(i).toString())) {
							miShowCols[i].setEnabled(false);
							TableColumn column = saveColumn[i];
							getColumnModel().addColumn(column);
							bFound = true;
						}
					}
					if (bFound) {
						break;
					}
				}
			}
		};

		for (int i = 0; i < miShowCols.length; i++) {
			miShowCols[i].addActionListener(showColL);
		}

		ActionListener hideColL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// showHideColumn is the view index from the last right click. If it is -1 or past
				// the last column, nothing is hidden.
				for (int i = 0; i < getColumnCount(); i++) {
					if (i == showHideColumn) {
						TableColumnModel colModel = getColumnModel();
						TableColumn column = colModel.getColumn(i);
						// The item and the saved column are both stored by model index, which is
						// the index the show action looks up.
						miShowCols[column.getModelIndex()].setEnabled(true); //enables the menuitem in column show menu
						saveColumn[column.getModelIndex()] = column;
						colModel.removeColumn(column);
						return;
					}
				}
			}
		};
		miHideCols.addActionListener(hideColL);
		
		ActionListener deleteRowsL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selectedRow = getSelectedRow();
				if (selectedRow < 0) {
					return;
				}
				m_data.remove(selectedRow);
				tableChanged(new TableModelEvent(getModel(), selectedRow, selectedRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));

				clearSelection();
			}
		};

		ActionListener rowSelectionL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combined item stays ticked only while both selection modes are on.
				setRowSelectionAllowed(!getRowSelectionAllowed());
				miRowColSelection.setSelected(getRowSelectionAllowed() && getColumnSelectionAllowed());
			}
		};
		miRowSelection.addActionListener(rowSelectionL);

		ActionListener colSelectionL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setColumnSelectionAllowed(!getColumnSelectionAllowed());
				miRowColSelection.setSelected(getRowSelectionAllowed() && getColumnSelectionAllowed());
			}
		};
		miColSelection.addActionListener(colSelectionL);

		ActionListener rowColSelectionL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combined item sets both modes to its own state and mirrors that state on the
				// two single items.
				setRowSelectionAllowed(miRowColSelection.isSelected());
				setColumnSelectionAllowed(miRowColSelection.isSelected());
				miRowSelection.setSelected(miRowColSelection.isSelected());
				miColSelection.setSelected(miRowColSelection.isSelected());
			}
		};
		miRowColSelection.addActionListener(rowColSelectionL);

		ActionListener mergeCellsL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bMergeCells = !bMergeCells;
				repaint();
			}
		};
		miMergeCells.addActionListener(mergeCellsL);

		ActionListener addRowHeaderL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setRowHeader(!bAddRowHeader);
			}
		};
		miEnableRowHeader.addActionListener(addRowHeaderL);

		ActionListener copyL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridExcelAdapter copy = new MistyGridExcelAdapter(MistyGrid.this);
				copy.copyToClipboard();
			}
		};
		miCopy.addActionListener(copyL);

		ActionListener pasteL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridExcelAdapter paste = new MistyGridExcelAdapter(MistyGrid.this);
				paste.pasteFromClipboard();
			}
		};
		miPaste.addActionListener(pasteL);

		ActionListener printPreviewL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					PrinterJob prnJob = PrinterJob.getPrinterJob();
					MistyGridPrintPreview ppd = new MistyGridPrintPreview(MistyGrid.this, "Print Preview", MistyGrid.this, prnJob);
					ppd.setVisible(true);
				}
				catch (Exception ex) {}
			}
		};
		miPrintPreview.addActionListener(printPreviewL);

		ActionListener printL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					PrinterJob prnJob = PrinterJob.getPrinterJob();
					prnJob.setPrintable(MistyGrid.this);
					if (prnJob.printDialog()) {
						prnJob.print();
					}
				}
				catch (Exception ex) {}
			}
		};
		miPrint.addActionListener(printL);

		ActionListener horizontalLinesL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setShowHorizontalLines(!getShowHorizontalLines());
				miGridLines.setSelected(getShowHorizontalLines() && getShowVerticalLines());
			}
		};
		miHorizontalLines.addActionListener(horizontalLinesL);

		ActionListener verticalLinesL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setShowVerticalLines(!getShowVerticalLines());
				miGridLines.setSelected(getShowHorizontalLines() && getShowVerticalLines());
			}
		};
		miVerticalLines.addActionListener(verticalLinesL);

		ActionListener gridLinesL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sets both line kinds to the combined item's state and mirrors it on the single
				// items.
				setShowHorizontalLines(miGridLines.isSelected());
				setShowVerticalLines(miGridLines.isSelected());
				miHorizontalLines.setSelected(miGridLines.isSelected());
				miVerticalLines.setSelected(miGridLines.isSelected());
			}
		};
		miGridLines.addActionListener(gridLinesL);

		ActionListener fontL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridFont font = new MistyGridFont(getFont());
				font.show(locX, locY);
				setFont(new Font(font.getFontName(), font.getFontStyle(), font.getFontSize()));
			}
		};
		miFont.addActionListener(fontL);

		ActionListener selectionFontL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridFont font = new MistyGridFont(getFont());
				font.show(locX, locY);
				fontSelection = new Font(font.getFontName(), font.getFontStyle(), font.getFontSize());
			}
		};
		miSelectionFont.addActionListener(selectionFontL);

		ActionListener mouseOverFontL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridFont font = new MistyGridFont(getFont());
				font.show(locX, locY);
				fontMouseOver = new Font(font.getFontName(), font.getFontStyle(), font.getFontSize());
			}
		};
		miMouseOverFont.addActionListener(mouseOverFontL);

		ActionListener backgroundColorL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each colour action seeds currentColor with the value in use. getColors replaces
				// it only when a colour is picked, so cancelling leaves the setting as it was.
				currentColor = getBackground();
				getColors();
				setBackground(currentColor);
			}
		};
		miBackgroundColor.addActionListener(backgroundColorL);

		ActionListener foregroundColorL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = getForeground();
				getColors();
				setForeground(currentColor);
			}
		};
		miForegroundColor.addActionListener(foregroundColorL);

		ActionListener selectionBackgroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = getSelectionBackground();
				getColors();
				setSelectionBackground(currentColor);
			}
		};
		miSelectionBackgroundColor.addActionListener(selectionBackgroundL);

		ActionListener selectionForegroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = getSelectionForeground();
				getColors();
				setSelectionForeground(currentColor);
			}
		};
		miSelectionForegroundColor.addActionListener(selectionForegroundL);

		ActionListener mouseOverBackgroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrMouseOverBack;
				getColors();
				clrMouseOverBack = currentColor;
			}
		};
		miMouseOverBackgroundColor.addActionListener(mouseOverBackgroundL);

		ActionListener evenBackgroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrEvenRow;
				getColors();
				clrEvenRow = currentColor;
			}
		};
		miEvenBackgroundColor.addActionListener(evenBackgroundL);

		ActionListener oddBackgroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrOddRow;
				getColors();
				clrOddRow = currentColor;
			}
		};
		miOddBackgroundColor.addActionListener(oddBackgroundL);

		ActionListener mouseOverForegroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrMouseOverFore;
				getColors();
				clrMouseOverFore = currentColor;
			}
		};

		miMouseOverForegroundColor.addActionListener(mouseOverForegroundL);

		ActionListener sortL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Choosing a different column clears the direction, so the toggle below sets it to
				// true. Choosing the same column again flips it.
				if (sortCol != convertColumnIndexToModel(showHideColumn)) {
					bSortAsc = false;
				}
				// sortCol holds a model index. sortColumn adds back the one subtracted here.
				sortCol = convertColumnIndexToModel(showHideColumn);
				bSortAsc = !bSortAsc;

				sortColumn(sortCol - 1, bSortAsc);
				getTableHeader().repaint();
				repaint();
			}
		};
		miSortColumn.addActionListener(sortL);

		ActionListener headerBackgroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrHeaderBack;
				getColors();
				clrHeaderBack = currentColor;
			}
		};
		miHeaderBackgroundColor.addActionListener(headerBackgroundL);

		ActionListener headerForegroundL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrHeaderText;
				getColors();
				clrHeaderText = currentColor;
			}
		};
		miHeaderForegroundColor.addActionListener(headerForegroundL);

		ActionListener headerBackgroundHighL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrHeaderBackHigh;
				getColors();
				clrHeaderBackHigh = currentColor;
			}
		};
		miHeaderBackgroundHighColor.addActionListener(headerBackgroundHighL);

		ActionListener headerForegroundHighL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrHeaderTextHigh;
				getColors();
				clrHeaderTextHigh = currentColor;
			}
		};
		miHeaderForegroundHighColor.addActionListener(headerForegroundHighL);

		ActionListener headerBackgroundSelL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentColor = clrHeaderBackSel;
				getColors();
				clrHeaderBackSel = currentColor;
			}
		};
		miHeaderBackgroundSelColor.addActionListener(headerBackgroundSelL);

		ActionListener headerFontL = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MistyGridFont font = new MistyGridFont(getFont());
				font.show(locX, locY);
				headerFont = new Font(font.getFontName(), font.getFontStyle(), font.getFontSize());
			}
		};
		miHeaderTextFont.addActionListener(headerFontL);
}

/**
 * Displays color chooser
 */
public void getColors() {
	// currentColor is shared by all colour actions; it is both the chooser's starting colour and
	// the result.
	Color newColor = JColorChooser.showDialog(this, "Pick a color", currentColor);
	// A null result means the chooser was cancelled.
	if (newColor != null) {
		currentColor = newColor;
		repaint();
	}
}

/**
 * Sets popup menu state
 * 
 * @param bEnabled
 */
public void setPopupMenuState(boolean bEnabled) {
	bPopupMenuEnabled = bEnabled;
	// Disabling only stops menus from being shown; the menus already built are kept, and enabling
	// again rebuilds them.
	if (bEnabled) {
		setPopupMenu();
	}
}

/**
 * Returns popup menu state true if enabled otherwise false
 * 
 * @return boolean
 */
public boolean getPopupMenuState() {
	return bPopupMenuEnabled;
}

/**
 * Sets the row header true if enabled otherwise false
 * 
 * @param boolean
 */
public void setRowHeader(boolean bAddRowHeader) {
	this.bAddRowHeader = bAddRowHeader;
	miEnableRowHeader.setSelected(bAddRowHeader);

	// Hiding removes whatever column sits at view position 0 and saves it under its model index.
	if(!bAddRowHeader) {
		TableColumnModel cModel = getColumnModel();
		TableColumn column = cModel.getColumn(0);
		saveColumn[column.getModelIndex()] = column;
		cModel.removeColumn(column);
		// The header and data column widths are recomputed from maxHeaderWidth for the new column
		// count.
		getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderHeight));
		for (int i = 1; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(maxHeaderWidth);
		}
		return;
	}
	// Showing appends a new column of model index 0 and moves it to the front, as addRowHeader
	// does, but bLockedCol is left as it is.
	TableColumn column = new TableColumn(0, 30, null, null);
	TableColumnModel cModel = getColumnModel();
	cModel.addColumn(column);
	cModel.moveColumn(getColumnCount() - 1, 0);
	getTableHeader().setPreferredSize(new Dimension(maxHeaderWidth * getColumnCount(), maxHeaderHeight));
	for (int i = 1; i < getColumnCount(); i++) {
		getColumnModel().getColumn(i).setPreferredWidth(maxHeaderWidth);
	}
}

/**
 * Returns true if row header is present otherwise false
 * 
 * @return boolean
 */
public boolean isRowHeaderPresent() {
	return bAddRowHeader;
}

/**
 * Implementation of the printable interface
 * 
 * @param Graphics, PageFormat, int
 * @return int
 */
public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
	Graphics2D g2d = (Graphics2D) graphics;
	g2d.setColor(Color.black);
	int fontHeight = g2d.getFontMetrics().getHeight();
	int fontDescent = g2d.getFontMetrics().getDescent();
	// One text line is kept free at the bottom of the imageable area for the page footer.
	double pageHeight = pageFormat.getImageableHeight() - fontHeight;
	double pageWidth = pageFormat.getImageableWidth();

	double scale = printPreviewScale / 100;
	double headerHeightOnPage = getTableHeader().getHeight() * scale;

	double oneRowHeight = (getRowHeight() + getRowMargin()) * scale;
	// This is the number of whole rows that fit under the header. The table band is a multiple of
	// the row height, so page breaks fall between rows. Example at scale 1: an imageable height of
	// 700 and a font height of 14 leave 686; with a 20 pixel header and rows of 17, 39 rows fit in
	// a 663 pixel band. If not even one row fits, this is 0 and the integer division below throws
	// ArithmeticException.
	int numRowsOnAPage = (int) ( (pageHeight - headerHeightOnPage) / oneRowHeight);
	double pageHeightForTable = oneRowHeight * numRowsOnAPage;
	int totalNumPages = getRowCount() / numRowsOnAPage;
	// The grid is drawn unscaled, so a grid wider than the page needs as many pages as a narrow one.
	int totalPageCount = 2 + totalNumPages;

	// getPrintLastPage reports this page count minus one.
	printLastPage = totalPageCount - 1;
	if (pageIndex >= totalPageCount) {
		return Printable.NO_SUCH_PAGE;
	}
	// The first page label is drawn before translating, so it is placed in page coordinates; the
	// footer label is placed in imageable coordinates.
	g2d.setFont(getFont());
	// Top
	g2d.drawString("Page: " + (pageIndex + 1), (int) pageFormat.getImageableX() + (int) pageWidth / 2 - 35, 35);
	g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

	// Bottom
	g2d.drawString("Page: " + (pageIndex + 1), (int) pageWidth / 2 - 35, (int) (pageHeight + fontHeight - fontDescent));

	// We are done with the headings, now print the data
	g2d.translate(0.0, headerHeightOnPage);
	// Shifting up by whole page bands and clipping to this page's band makes paint draw only the
	// rows for pageIndex, just below the header.
	g2d.translate(0.0, -pageIndex * pageHeightForTable);
	g2d.setClip(0, (int) (pageHeightForTable * pageIndex), (int) pageFormat.getImageableWidth(), (int) Math.ceil(pageHeightForTable));
	g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	paint(g2d);
	// The two shifts are undone so the column header is painted at the top of the imageable area,
	// clipped to its own height.
	g2d.translate(0.0, pageIndex * pageHeightForTable);
	g2d.translate(0.0, -headerHeightOnPage);
	g2d.setClip(0, 0, (int) pageFormat.getImageableWidth(), (int) Math.ceil(headerHeightOnPage));
	getTableHeader().paint(g2d);

	if (pageIndex >= totalPageCount - 1) {
		return Printable.NO_SUCH_PAGE;
	}

	return Printable.PAGE_EXISTS;
}

/**
 * Returns clicked row start
 * 
 * @return int
 */
public int getClickedRowStart() {
	return clickedRowStart;
}

/**
 * Returns clicked column start
 * 
 * @return int
 */
public int getClickedColStart() {
	return clickedColStart;
}

/**
 * Returns clicked row end
 * 
 * @return int
 */
public int getClickedRowEnd() {
	return clickedRowEnd;
}

/**
 * Returns clicked column end
 * 
 * @return int
 */
public int getClickedColEnd() {
	return clickedColEnd;
}

/**
 * Sets print preview scale
 * 
 * @param int
 */
private void setPrintPreviewScale(int scale) {
	printPreviewScale = scale;
}

/**
 * Returns last printed page
 * 
 * @return int
 */
public int getPrintLastPage() {
	return printLastPage;
}

/**
 * Returns row header style
 * 
 * @return int
 */
public int getRowHeaderStyle() {
	return rowHeaderStyle;
}

/**
 * Sets colors for odd and even rows
 * 
 * @param Color, Color
 */
public void setOddEvenRowColors(Color clrOddRow, Color clrEvenRow) {
	this.clrOddRow = clrOddRow;
	this.clrEvenRow = clrEvenRow;
	bOddEvenRowColors = true;
	// Relies on the menu items built by setPopupMenu. Turning odd/even colours on enables their
	// items and disables the plain background item.
	miOddBackgroundColor.setEnabled(true);
	miEvenBackgroundColor.setEnabled(true);
	miBackgroundColor.setEnabled(false);
}

/**
 * Returns if odd and even row colors enabled otherwise disabled
 * 
 * @return boolean
 */
public boolean isOddEvenRowColors() {
	return bOddEvenRowColors;
}

/**
 * Returns odd row color
 * 
 * @return Color
 */
public Color getOddRowColor() {
	return clrOddRow;
}

/**
 * Returns even row color
 * 
 * @return Color
 */
public Color getEvenRowColor() {
	return clrEvenRow;
}

/**
 * Sets applet context
 * 
 * @param Japplet
 */
public void setAppletContext(JApplet japp) {
	this.japp = japp;
}

/**
 * Sets header horizontal alignment
 *
 * @param int
 */
public void setHeaderHorizontalAlignment(int headerHorizontalAlignment) {
	this.headerHorizontalAlignment = headerHorizontalAlignment;
}

/**
 * Returns the header horizontal alignment
 *
 * @return int
 */
public int getHeaderHorizontalAlignment() {
	return headerHorizontalAlignment;
}

public boolean isCellEditable(int row, int col) {
	// The row header column is never editable while it is present; every other cell is editable
	// whatever the model reports.
	if (col == 0 && isRowHeaderPresent()) {
		return false;
	}

	return true;
}

}
