/*
 * Paints a table by hand, one visible row at a time, with custom row headers, grid lines, merging
 * of equal vertical runs, alternating row colours, hover highlighting and selection highlighting.
 * paint narrows the clip, finds the visible row range and stores it in the fields tableWidth,
 * firstIndex, lastIndex and rowRect. paintRow sends each cell of one row that meets the clip to
 * paintCell. paintCell reads firstIndex and lastIndex to decide where merged runs start and end,
 * so it is only valid during a paint call. The table is cast to MistyGrid, so this UI expects to
 * be installed on that type.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

public class MistyGridUI extends BasicTableUI
{
    /**
     * Total width of all columns, set by paint; the clip is narrowed to it so nothing is drawn
     * right of the last column.
     */
    int tableWidth;

    /**
     * First row meeting the clip; paintCell draws no top line and starts no upward merge scan at
     * this row.
     */
    int firstIndex;

    /**
     * Last row meeting the clip; paintCell always paints this row even when the row below holds
     * the same value, so a merge run that continues below the view is still drawn.
     */
    int lastIndex;

    /**
     * Band of the row being tested in paint; it assumes every row has the table's single row
     * height.
     */
    Rectangle rowRect;

    int prevRow = -1;

    public void paint(Graphics g, JComponent c)
    {
	// Kept so the caller's clip can be restored once all rows are painted.
	Rectangle clip = g.getClipBounds();

	Rectangle bounds = new Rectangle(clip);
	tableWidth = table.getColumnModel().getTotalColumnWidth();
	bounds.width = Math.min(bounds.width, tableWidth);
	g.setClip(bounds);
	firstIndex = table.rowAtPoint(new Point(0, bounds.y));
	lastIndex = table.rowAtPoint(new Point(0, bounds.y + bounds.height));
	// A clip whose bottom lies below the last row yields -1. For example, with 10 rows of height
	// 16 and a clip from y 100 to 300, firstIndex is 6 and lastIndex is clamped to 9.
	if (lastIndex < 0)
	{
	    lastIndex = table.getRowCount() - 1;
	}
	rowRect = new Rectangle(0, 0, tableWidth, table.getRowHeight());
	rowRect.y = firstIndex * rowRect.height;
	for (int index = firstIndex; index <= lastIndex; index++)
	{
	    // Rows in the range that still miss the clip are skipped.
	    if (rowRect.intersects(bounds))
	    {
		paintRow(g, index);
	    }
	    rowRect.y += rowRect.height;
	}
	g.setClip(clip);
    }

    /**
     * Walks the columns from right to left. Once a cell has met the clip, the first cell that
     * misses it ends the loop, because every cell further left misses the clip as well.
     */
    private void paintRow(Graphics g, int row)
    {
	boolean rowIsAlive = false;
	Rectangle rect = null;
	Rectangle clip = g.getClipBounds();
	int numColumns = table.getColumnCount();
	for (int i = numColumns - 1; i >= 0; i--)
	{
	    // The rectangle includes the intercell spacing; paintCell removes it after drawing the
	    // grid lines.
	    rect = table.getCellRect(row, i, true);
	    //  Paint a cell here
	    if (rect.intersects(clip))
	    {
		rowIsAlive = true;
		paintCell(g, rect, row, i);
	    }
	    else if (rowIsAlive)
	    {
		break;
	    }
	}
    }

    /**
     * Draws one cell. Column 0 becomes a numbered header button when the row header is on, and
     * then the method returns. Any other cell gets grid lines, possible merge spanning, colours
     * and selection, and is then drawn through the renderer pane.
     */
    private void paintCell(Graphics g, Rectangle cellRect, int row, int column)
    {
	int spacingHeight = table.getRowMargin();
	int spacingWidth = table.getColumnModel().getColumnMargin();
	int previousRows = 0;
	MistyGrid mTable = ( MistyGrid ) table;
	Color curBack = table.getBackground();
	Color curFore = mTable.getForeground();
	///////////// Paint Row Header /////////////////
	if (column == 0 && mTable.isRowHeaderPresent())
	{
	    boolean isSelected = false;
	    // Width of the 1-based row number, used to centre it horizontally in the header cell.
	    int numWidth = g.getFontMetrics().stringWidth((new Integer(row + 1))
							  .toString());
	    MistyButton mB = new MistyButton(mTable.getHeaderTextColor()
					     .getRGB(), mTable
					     .getHeaderBackColor().getRGB(),
					     mTable.getHeaderTextHighColor()
					     .getRGB(), mTable
					     .getHeaderBackHighColor().getRGB(), mTable
					     .getHeaderBackSelColor().getRGB(), 10, mTable
					     .getHeaderFont());
	    // A selected row is drawn in the selected button state, any other row in the normal state.
	    if ((mTable.getRowSelectionAllowed()) && (mTable.getClickedColStart() == 0) && (!isSelected))
	    {
		// Compares this row against every selected row; isSelected then stops the normal-state
		// drawing below.
		for (int i = 0; i < mTable.getSelectedRowCount(); i++)
		{
		    if (row == mTable.getSelectedRows()[i])
		    {
			mB.drawButton(g, cellRect.x, cellRect.y, cellRect.width,
				      cellRect.height, MistyButton.SELECTED_STATE, mTable
				      .getRowHeaderStyle(), 0, 0);
			mB.drawString(g, (new Integer(row + 1)).toString(), cellRect.x + (cellRect.width - numWidth) / 2, cellRect.y + cellRect
				      .height / 2);
			isSelected = true;
		    }
		}
	    }
	    if (!isSelected)
	    {
		mB.drawButton(g, cellRect.x, cellRect.y, cellRect.width, cellRect.height, MistyButton.NORMAL_STATE, mTable
			      .getRowHeaderStyle(), 0, 0);
		mB.drawString(g, (new Integer(row + 1)).toString(), cellRect.x + (cellRect.width - numWidth) / 2, cellRect.y + cellRect
			      .height / 2);
	    }
	    // The renderer is prepared here only to attach a tooltip when the mouse is over this row.
	    TableCellRenderer mRenderer = table.getCellRenderer(row, column);
	    JComponent mComp = ( JComponent ) table.prepareRenderer(mRenderer, row, column);
	    if (mTable.getMouseOverRow() == row)
	    {
		mComp.setToolTipText("Row = " + (row + 1));
	    }
	    return;
	}
	///////////////////////////
	g.setColor(mTable.getGridColor());
	if (mTable.getShowVerticalLines())
	{
	    // paint the left.
	    g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height - 1);
	    // paint the right, on the end.
	    g.drawLine(cellRect.x + cellRect.width - 1, cellRect.y, cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height - 1);
	}
	String rowValue;
	String rowValue2;
	// With merging on, a cell whose next row holds the same string is skipped. The last row of the
	// run paints the whole span upward. lastIndex is the last visible row, so a run that continues
	// below the view is painted there. A null value compares as the text "null".
	if (row != lastIndex)
	{
	    Object tempRowObject = null;
	    try
	    {
		// If either value cannot be read, the whole cell is left unpainted.
		tempRowObject = mTable.getValueAt(row + 1, column);
		rowValue = String.valueOf(tempRowObject);
		tempRowObject = mTable.getValueAt(row, column);
		rowValue2 = String.valueOf(tempRowObject);
	    }
	    catch (Exception ex)
	    {
		return;
	    }
	    // With merging off, the values are compared but ignored, and the cell is painted normally.
	    if (rowValue.equals(rowValue2) && (mTable.isMergeCells()))
	    {
		return;
	    }
	}
	if (mTable.getShowHorizontalLines())
	{
	    // paint the top, on the upper left
	    if (row != firstIndex)
	    {
		Object tempRowObject;
		try
		{
		    tempRowObject = mTable.getValueAt(row - 1, column);
		    rowValue = String.valueOf(tempRowObject);
		    tempRowObject = mTable.getValueAt(row, column);
		    rowValue2 = String.valueOf(tempRowObject);
		}
		catch (Exception ex)
		{
		    return;
		}
		if ((!rowValue.equals(rowValue2)) && (mTable.isMergeCells()))
		{
		    g.drawLine(cellRect.x, cellRect.y, cellRect.x + cellRect.width - 1, cellRect.y);
		}
	    }
	    // paint the bottom, on the bottom right
	    g.drawLine(cellRect.x, cellRect.y + cellRect.height - 1, cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height - 1);
	}
	// Half of each margin is taken from each side. For example, a column margin of 1 gives an x
	// shift of 0 (1/2 in integer division) and a width 1 smaller.
	cellRect.setBounds(cellRect.x + spacingWidth / 2, cellRect.y + spacingHeight / 2, cellRect.width - spacingWidth, cellRect.height - spacingHeight);
	int tempHeight = cellRect.height;
	int tempY = cellRect.y;
	// The cell being edited gets its editor component positioned and tinted yellow instead of a
	// renderer paint.
	if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column)
	{
	    JComponent editorComponent = ( JComponent ) table.getEditorComponent();
	    editorComponent.setBounds(cellRect);
	    editorComponent.setBackground(Color.YELLOW);
	    editorComponent.validate();
	}
	else
	{
	    TableCellRenderer renderer = table.getCellRenderer(row, column);
	    try
	    {
		JComponent mComp = ( JComponent ) table.prepareRenderer(renderer, row, column);
		// Button renderers lose their border when either set of grid lines is hidden.
		if ((!mTable.getShowVerticalLines() || (!mTable.getShowHorizontalLines())) && (mComp instanceof JButton))
		{
		    ( ( JButton ) mComp ).setBorderPainted(false);
		}
		if (mTable.isMergeCells())
		{
		    // count the rows above holding the same value so the merged cell spans them
		    if (row != firstIndex)
		    {
			// Counts how many rows directly above hold the same string. The scan may pass
			// firstIndex and stops at row 0 or at the first different value.
			for (int i = row; ( ( i > 0 ) && ( String.valueOf(mTable.getValueAt(i - 1, column))
							   .equals(String.valueOf(mTable.getValueAt(i, column))) ) && ( mTable
							   .isMergeCells() ) ); i--)
			{
			    previousRows++;
			}
		    }
		    if (previousRows > 0)
		    {
			// For example, a row height of 16 with previousRows 2 gives a span of 32 plus this
			// cell's height that starts 32 above this cell.
			tempHeight = previousRows * table.getRowHeight() + cellRect.height;
			tempY = cellRect.y - previousRows * table.getRowHeight();
		    }
		}
		// The renderer must sit inside rendererPane for paintComponent to draw it.
		if (mComp.getParent() == null)
		{
		    rendererPane.add(mComp);
		}
		// Starting from the table's colours, each later rule overrides the ones before it:
		// odd/even rows, then hover, then row selection, then the clicked rectangle.
		mComp.setBackground(curBack);
		mComp.setForeground(curFore);
		if (mTable.isOddEvenRowColors())
		{
		    // Rows count from 1 here, so row 0 counts as odd.
		    if (( ( row + 1 ) % 2 ) != 0)
		    {
			mComp.setBackground(mTable.getOddRowColor());
		    }
		    else
		    {
			mComp.setBackground(mTable.getEvenRowColor());
		    }
		}
		// A Color value is drawn as a fill across the whole merged span.
		if (table.getValueAt(row, column) instanceof Color)
		{
		    g.setColor(( Color ) table.getValueAt(row, column));
		    g.fillRect(cellRect.x, tempY, cellRect.width, tempHeight);
		}
		else if (table.getValueAt(row, column) instanceof ImageIcon)
		{
		    if (mTable.isOddEvenRowColors())
		    {
			if (( ( row + 1 ) % 2 ) != 0)
			{
			    g.setColor(mTable.getOddRowColor());
			}
			else
			{
			    g.setColor(mTable.getEvenRowColor());
			}
		    }
		    else
		    {
			g.setColor(table.getBackground());
		    }
		    // Unlike the Color case, this fill covers only the cell itself, not a merged span.
		    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
		}
		mComp.setFont(mTable.getFont());
		// A cell the renderer treats as hovered keeps the mouse-over colours and font.
		if (( mTable.getColumnSelectionAllowed() && mTable.getMouseOverCol() == column ) ||
		    ( mTable.getRowSelectionAllowed() && mTable.getMouseOverRow() == row ))
		{
		    mComp.setBackground(mTable.getMouseOverBackColor());
		    mComp.setForeground(mTable.getMouseOverForeColor());
		    mComp.setFont(mTable.getMouseOverFont());
		}
		// Whole-row highlighting applies only when the click started in column 0.
		if (( mTable.getRowSelectionAllowed() ) && ( mTable
							  .getClickedColStart() == 0 ))
		{
		    for (int i = 0; i < mTable.getSelectedRowCount(); i++)
		    {
			if (row == mTable.getSelectedRows()[i])
			{
			    mComp.setBackground(mTable.getSelectionBackground());
			    mComp.setForeground(mTable.getSelectionForeground());
			    mComp.setFont(mTable.getSelectionFont());
			    g.setColor(mTable.getSelectionBackground());
			    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
		    }
		}
		// Highlights the rectangle between the clicked start and end cells. The four branches
		// accept an end above or left of the start. For example, start row 5, end row 2 and
		// columns 1 to 3 take the second branch and cover rows 2 to 5.
		if (( mTable.getClickedColStart() != -1 ) &&
		    ( mTable.getClickedRowStart() != -1 ) &&
		    ( mTable.getRowSelectionAllowed() ) &&
		    ( mTable.getColumnSelectionAllowed() ))
		{
		    if (( mTable.getClickedRowEnd() >= mTable.getClickedRowStart() ) &&
			( mTable.getClickedColEnd() >= mTable.getClickedColStart() ))
		    {
			if (( row >= mTable.getClickedRowStart() ) && ( row <= mTable
									.getClickedRowEnd() ) &&
			    ( column >= mTable.getClickedColStart() ) && ( column <= mTable
									   .getClickedColEnd() ))
			{
			    mComp.setBackground(mTable.getSelectionBackground());
			    mComp.setForeground(mTable.getSelectionForeground());
			    mComp.setFont(mTable.getSelectionFont());
			    g.setColor(mTable.getSelectionBackground());
			    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
		    }
		    else if (( mTable.getClickedRowEnd() < mTable.getClickedRowStart() ) &&
			     ( mTable.getClickedColEnd() >= mTable.getClickedColStart() ))
		    {
			if (( row >= mTable.getClickedRowEnd() ) && ( row <= mTable
									.getClickedRowStart() ) &&
			    ( column >= mTable.getClickedColStart() ) && ( column <= mTable
									   .getClickedColEnd() ))
			{
			    mComp.setBackground(mTable.getSelectionBackground());
			    mComp.setForeground(mTable.getSelectionForeground());
			    mComp.setFont(mTable.getSelectionFont());
			    g.setColor(mTable.getSelectionBackground());
			    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
		    }
		    else if (( mTable.getClickedRowEnd() >= mTable.getClickedRowStart() ) &&
			     ( mTable.getClickedColEnd() < mTable.getClickedColStart() ))
		    {
			if (( row >= mTable.getClickedRowStart() ) && ( row <= mTable
									.getClickedRowEnd() ) &&
			    ( column >= mTable.getClickedColEnd() ) && ( column <= mTable
									   .getClickedColStart() ))
			{
			    mComp.setBackground(mTable.getSelectionBackground());
			    mComp.setForeground(mTable.getSelectionForeground());
			    mComp.setFont(mTable.getSelectionFont());
			    g.setColor(mTable.getSelectionBackground());
			    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
		    }
		    else if (( mTable.getClickedRowEnd() < mTable.getClickedRowStart() ) &&
			     ( mTable.getClickedColEnd() < mTable.getClickedColStart() ))
		    {
			if (( row >= mTable.getClickedRowEnd() ) && ( row <= mTable
									.getClickedRowStart() ) &&
			    ( column >= mTable.getClickedColEnd() ) && ( column <= mTable
									   .getClickedColStart() ))
			{
			    mComp.setBackground(mTable.getSelectionBackground());
			    mComp.setForeground(mTable.getSelectionForeground());
			    mComp.setFont(mTable.getSelectionFont());
			    g.setColor(mTable.getSelectionBackground());
			    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			}
		    }
		}
		// Uses tempY and tempHeight, so a merged cell is drawn over the rows it absorbed.
		rendererPane.paintComponent(g, mComp, table, cellRect.x, tempY, cellRect.width, tempHeight, true);
		// The header is asked to repaint after every rendered cell. Any exception raised while
		// rendering leaves the cell unpainted and is dropped.
		mTable.getTableHeader().repaint();
	    }
	    catch (Exception ex)
	    {}
	}
    }
}
