/*
 * Adds spreadsheet-style copy and paste to a MistyGrid through the system clipboard, with cells
 * separated by tabs and rows by newlines. The constructor binds Ctrl+C and Ctrl+V on the grid to
 * actionPerformed, which copies a contiguous JTable selection or pastes starting at the first
 * selected cell. copyToClipboard and pasteFromClipboard do the same work against the grid's
 * clicked-cell range instead, and on copy they turn images, check boxes, Booleans and HTML buttons
 * into text. Pasted cells are always written as Strings and clipped to the grid's bounds.
 */
import java.awt.AWTPermission;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This class adds Copy & Paste Functionality to a MistyGrid.
 * It registers itself as the action listener for the Ctrl+C and
 * Ctrl+V key strokes and moves the cell contents through the
 * system clipboard as tab and newline separated text.
 **/

public class MistyGridExcelAdapter implements ActionListener
{

      /**
       * Scratch fields reused by both paste loops to hold the current row text and cell text.
       */
      private String rowstring,value;
      /**
       * System clipboard, fetched in the constructor and fetched again before each copy.
       */
      private Clipboard system;
      private StringSelection stsel;
	  private MistyGrid jTable1 ;

      /**
	  * The Excel Adapter is constructed with a 
	  * reference to the MistyGrid.
	  */
      public MistyGridExcelAdapter(MistyGrid myJTable)
      {
            jTable1 = myJTable;
			// Both strokes fire on key press with Ctrl held. The command strings registered with
			// them are the ones actionPerformed compares against.
			KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK,false);
			KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK,false);
            //Identifying the copy KeyStroke user can modify this
            //to copy on some other Key combination.
            jTable1.registerKeyboardAction(this,"Copy",copy,JComponent.WHEN_FOCUSED);
            //Identifying the Paste KeyStroke user can modify this
            //to copy on some other Key combination.
            jTable1.registerKeyboardAction(this,"Paste",paste,JComponent.WHEN_FOCUSED);
			// When a security manager denies clipboard access, the grid turns yellow as a visible
			// sign; the clipboard is still requested afterwards.
			SecurityManager sm = System.getSecurityManager();

			if (sm != null) { 
			 
				try {
					sm.checkPermission(new AWTPermission("accessClipboard"));
				}
				catch(SecurityException ex)	{ 
					jTable1.setBackground(Color.YELLOW);
				}
			}
			system = Toolkit.getDefaultToolkit().getSystemClipboard();

      }


	  public MistyGrid getJTable()
	  {
		return jTable1;
	  }
      
	  public void setJTable(MistyGrid ajTable )
	  {
		jTable1 = ajTable;
	  }

	  public void copyToClipboard()
	  {
            StringBuffer sbf=new StringBuffer();
			// The grid reports -1 when no start was clicked; the copy is refused only when the row
			// start and the column start are both -1.
			if (jTable1.getClickedRowStart() == -1 && jTable1.getClickedColStart() == -1) {
				JOptionPane.showMessageDialog(null, "Invalid Copy Selection", 
					"Invalid Copy Selection", 
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			int startcol = jTable1.getClickedColStart();
			int endcol = jTable1.getClickedColEnd();
			int startrow = jTable1.getClickedRowStart();
			int endrow = jTable1.getClickedRowEnd();

			// Swaps the bounds so that a range dragged up or left still runs from low to high; for
			// example, columns 5 to 2 become 2 to 5.
			if (jTable1.getClickedColStart() > jTable1.getClickedColEnd()) {
				startcol = jTable1.getClickedColEnd();
				endcol = jTable1.getClickedColStart();
			}

			if (jTable1.getClickedRowStart() > jTable1.getClickedRowEnd()) {
				startrow = jTable1.getClickedRowEnd();
				endrow = jTable1.getClickedRowStart();
			}
			

			system = Toolkit.getDefaultToolkit().getSystemClipboard();

            // Both bounds are inclusive. Every cell, including the last one in a row, is followed
            // by a tab, and every row ends with a newline.
            for (int i=startrow;i<=endrow;i++)
            {
				for (int j=startcol;j<=endcol;j++)
				{
					// I definitely cant copy an image
					if (jTable1.getValueAt(i,j) instanceof ImageIcon) {
						sbf.append("not copied - image");
					}
					else if (jTable1.getValueAt(i,j) instanceof JCheckBox) {
						if (((JCheckBox)jTable1.getValueAt(i,j)).isSelected())
							sbf.append("true");
						else
							sbf.append("false");
					}
					else if (jTable1.getValueAt(i,j) instanceof Boolean) 
						if ((Boolean)jTable1.getValueAt(i,j))
							sbf.append("true");
						else
							sbf.append("false");
					else if (jTable1.getValueAt(i,j) instanceof JButton) {
						// keep only the link text of the button's HTML label
						StringTokenizer stoken0 = new StringTokenizer(((JButton)jTable1.getValueAt(i,j)).getText(),">");

						// For a label shaped like <HTML><a ...>Name</a></HTML>, splitting on >
						// gives <HTML, then the anchor tag, then Name</a. Cutting that third token
						// at < leaves Name.
						if (stoken0 != null) {
							stoken0.nextToken();
							stoken0.nextToken();
							String posstring = stoken0.nextToken();
							StringTokenizer stoken = new StringTokenizer(posstring,"<");
							sbf.append(stoken.nextToken());
						}
						else
							sbf.append(((JButton)jTable1.getValueAt(i,j)).getText());
					}
					else if (jTable1.getValueAt(i,j) != null) {
						sbf.append(jTable1.getValueAt(i,j).toString());
					}
					sbf.append("\t");
				}
					
               sbf.append("\n");
            }

            // Replaces the clipboard contents with the built text and registers no owner.
            stsel  = new StringSelection(sbf.toString());
            system.setContents(stsel,null);
	  }

	  public void pasteFromClipboard() 
	  {

		if (jTable1.getClickedRowStart() == -1 && jTable1.getClickedColStart() == -1) {
			JOptionPane.showMessageDialog(null, "Invalid Copy Selection", 
				"Invalid Copy Selection", 
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Pasting anchors at the clicked start cell itself, not at the lower of start and end as
		// copy does.
		int startcol = jTable1.getClickedColStart();
		int startrow = jTable1.getClickedRowStart();

		try
		{
			// Throws if the clipboard holds no text; the catch then prints the trace and writes
			// nothing.
			String trstring= (String)(system.getContents(this)).getTransferData(DataFlavor.stringFlavor);
			// split keeps blank fields and rows in place and drops only the trailing ones
		    String[] st1=trstring.split("\n");
		    for(int i=0;i<st1.length;i++)
			{
				rowstring=st1[i];
				String[] st2=rowstring.split("\t");
				for(int j=0;j<st2.length;j++)
				{
					value=st2[j];
					// Cells that would fall past the last row or column are dropped, so a 3 by 3
					// block pasted at the bottom-right cell writes only one cell.
					if (startrow+i < jTable1.getRowCount() && startcol+j < jTable1.getColumnCount()) 
						jTable1.setValueAt(value,startrow+i,startcol+j);
				}

			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}



	  }

      public void actionPerformed(ActionEvent e)
      {

            if (e.getActionCommand().compareTo("Copy")==0)
            {
                  StringBuffer sbf=new StringBuffer();
                  // Check to ensure we have selected only a contiguous block of
				  // cells
                  int numcols=jTable1.getSelectedColumnCount();
                  int numrows=jTable1.getSelectedRowCount();
                  int[] rowsselected=jTable1.getSelectedRows();
                  int[] colsselected=jTable1.getSelectedColumns();
                  // Contiguity test: n selected rows must span last minus first equal to n-1. Rows
                  // {2,3,4} pass (4-2 = 2 = 3-1), while rows {2,4} fail (4-2 = 2 but n-1 = 1).
                  // Columns are checked the same way.
                  if (numrows==0 || numcols==0 || !((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] &&
					  numrows==rowsselected.length) 
					  &&(numcols-1==colsselected[colsselected.length-1]-colsselected[0] &&
					  numcols==colsselected.length)))
                  {
                        JOptionPane.showMessageDialog(null, "Invalid Copy Selection", 
							"Invalid Copy Selection", 
							JOptionPane.ERROR_MESSAGE);
                        return;
                  }
            

                  for (int i=0;i<numrows;i++)
                  {
                        for (int j=0;j<numcols;j++)
                        {
							// Null cells become empty fields, and other cells are appended through
							// their toString, so no image or button conversion happens here. Tabs
							// go only between cells, not after the last one.
							if (jTable1.getValueAt(rowsselected[i],colsselected[j]) != null)
								sbf.append(jTable1.getValueAt(rowsselected[i],colsselected[j]));
							if (j<numcols-1) sbf.append("\t");
						}
                        sbf.append("\n");
                  }
                  stsel  = new StringSelection(sbf.toString());
                  system = Toolkit.getDefaultToolkit().getSystemClipboard();
                  // The selection object is also registered as the clipboard owner.
                  system.setContents(stsel,stsel);
            }
            if (e.getActionCommand().compareTo("Paste")==0)
            {
				if (jTable1.getSelectedRowCount()==0 || jTable1.getSelectedColumnCount()==0)
				{
					JOptionPane.showMessageDialog(null, "Invalid Copy Selection", 
						"Invalid Copy Selection", 
						JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Paste anchors at the first selected row and column reported by the JTable
				// selection.
				int startrow=(jTable1.getSelectedRows())[0];
				int startcol=(jTable1.getSelectedColumns())[0];
                try
                {
                    String trstring= (String)(system.getContents(this)).getTransferData(DataFlavor.stringFlavor);
				    // Text produced by copyToClipboard ends each row with a tab, so each row
				    // splits into exactly its cells; "a\tb\t" yields a and b.
				    String[] st1=trstring.split("\n");
				    for(int i=0;i<st1.length;i++)
					{
						rowstring=st1[i];
						String[] st2=rowstring.split("\t");
							for(int j=0;j<st2.length;j++)
                              {
                                    value=st2[j];
									if (startrow+i < jTable1.getRowCount() && startcol+j < jTable1.getColumnCount()) 
										jTable1.setValueAt(value,startrow+i,startcol+j);
                              }

					}
                }
                catch(Exception ex){ex.printStackTrace();}

            }
      }

}
