/*
 * Applet that reads image paths from its parameters, resolves them against the page's document
 * base, and shows twelve product rows in a styled MistyGrid inside a scroll pane. init must call
 * getParam first, because every URL is built from the string fields it fills. The nested TableData
 * model repeats the same parameter and URL steps for a separate nine-column address list, which it
 * serves through the AbstractTableModel methods. An exception anywhere in setup is caught and
 * reduced to a console message.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class MistyGridDemo extends JApplet {

    /**
     * Image paths read by getParam from the pic1 to pic12 parameters; each path is relative to the
     * document base.
     */
    private String strPic1;
    private String strPic2;
    private String strPic3;
    private String strPic4;
    private String strPic5;
    private String strPic6;
    private String strPic7;
    private String strPic8;
    private String strPic9;
    private String strPic10;
    private String strPic11;
    private String strPic12;
    /**
     * Paths from the back and header parameters, used for the grid's background image and the icon
     * heading the first column.
     */
    private String strBack;
    private String strHeader;

    /**
     * Grid built in init; it stays null if setup throws before it is constructed.
     */
    MistyGrid table;

    public void init() 
	{   
		// Fills the path fields that the URL constructors below read.
		getParam();

		// Copies the parent container's background, so a parent must be present when init runs.
		setBackground(  this.getParent().getBackground() );		
			
		// One try block covers URL building, grid construction and styling, so a failure at any
		// step skips every later step.
		try 
		{
	        URL  urlPic1; 
			URL  urlPic2; 
			URL  urlPic3; 
			URL  urlPic4; 
			URL  urlPic5; 
			URL  urlPic6; 
			URL  urlPic7; 
			URL  urlPic8; 
			URL  urlPic9;
			URL  urlPic10; 
			URL  urlPic11; 
			URL  urlPic12; 
			URL  urlBack; 
			URL  urlHeader; 

			// Each path is resolved relative to the page holding the applet, so a bare file name
			// points next to that page.
			urlPic1 = new URL(this.getDocumentBase(), strPic1);	    
   			urlPic2 = new URL(this.getDocumentBase(), strPic2);	    
   			urlPic3 = new URL(this.getDocumentBase(), strPic3);	    
   			urlPic4 = new URL(this.getDocumentBase(), strPic4);	    
   			urlPic5 = new URL(this.getDocumentBase(), strPic5);	    
   			urlPic6 = new URL(this.getDocumentBase(), strPic6);	    
   			urlPic7 = new URL(this.getDocumentBase(), strPic7);	    
   			urlPic8 = new URL(this.getDocumentBase(), strPic8);	    
   			urlPic9 = new URL(this.getDocumentBase(), strPic9);	    
   			urlPic10 = new URL(this.getDocumentBase(), strPic10);	    
   			urlPic11 = new URL(this.getDocumentBase(), strPic11);	    
   			urlPic12 = new URL(this.getDocumentBase(), strPic12);	    
   			urlBack = new URL(this.getDocumentBase(), strBack);	    
   			urlHeader = new URL(this.getDocumentBase(), strHeader);	    

            // Twelve rows of eight cells, one cell per header in columnNames. Column 4 mixes
            // Boolean and JRadioButton values, and column 5 mixes Color objects with color names
            // as Strings.
            Object rowData[][] = {
			{new ImageIcon(urlPic1), new JButton("<HTML><a href='testpage1.html'>Car Model 1</a></HTML>"), "Available in various colors", "Each", new Boolean(true), Color.RED, new Double(105.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},
            {new ImageIcon(urlPic2), new JButton("<HTML><a href='testpage1.html'>Car Model 3</a></HTML>"), "Available only in pastels", "Each", new JRadioButton((Icon) null, true), Color.CYAN, new Double(75.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic3), new JButton("<HTML><a href='testpage1.html'>Car Model 2</a></HTML>"), "Available in various colors", "Each", new Boolean(false), Color.BLUE, new Double(85.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic4), new JButton("<HTML><a href='testpage1.html'>Car Model 5</a></HTML>"), "Available only in red, blue", "Each", new Boolean(false), Color.RED, new Double(300.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic5), new JButton("<HTML><a href='testpage1.html'>Car Model 4</a></HTML>"), "Available in light colors", "Each", new Boolean(true), Color.PINK, new Double(150.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic6), new JButton("<HTML><a href='testpage1.html'>Car Model 5</a></HTML>"), "Available in various colors", "Each", new Boolean(true), Color.GREEN, new Double(205.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic7), new JButton("<HTML><a href='testpage1.html'>Car Model 7</a></HTML>"), "Available in various colors", "Each", new Boolean(true), "red", new Double(105.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic8), new JButton("<HTML><a href='testpage1.html'>Car Model 10</a></HTML>"), "Available in dark colors", "Each", new Boolean(true), "yellow", new Double(105.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic9), new JButton("<HTML><a href='testpage1.html'>Space Craft Model 4</a></HTML>"), "Available in various colors", "Each", new Boolean(true), Color.CYAN, new Double(105.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic10), new JButton("<HTML><a href='testpage1.html'>Space Craft Model 1</a></HTML>"), "Available in light colors", "Each", new JRadioButton((Icon) null, false), Color.RED, new Double(85.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic11), new JButton("<HTML><a href='testpage1.html'>Space Craft Model 2</a></HTML>"), "Available in various colors", "Each", new Boolean(true), Color.GRAY, new Double(125.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")},           
            {new ImageIcon(urlPic12), new JButton("<HTML><a href='testpage1.html'>Space Craft Model 3</a></HTML>"), "Available in various colors", "Each", new Boolean(false), Color.BLACK, new Double(155.00), new JButton("<HTML><a href='testpage2.html'>Buy now</a></HTML>")}         
			};

            // Headers in column order; the first one is an icon rather than text.
            Object columnNames[] = { new ImageIcon(urlHeader), "Product Name",
									 "Product Description", "Unit Of Measure",
									 "Available?", "Colors", "Price in US$",
									 "Buy Now"};
            

			// The grid is built directly from the two arrays; TableData plays no part here.
			table = new MistyGrid(rowData, columnNames);
            table.setPreferredScrollableViewportSize(new Dimension(1000, 800));
			// With auto resize off, columns keep their widths and the scroll pane scrolls sideways
			// instead of squeezing them into the 1000 by 800 viewport.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// The JScrollPane shows the column header above the viewport and scrolls the twelve
			// 40-pixel rows.
			JScrollPane panelScroll = new JScrollPane(table);
			getContentPane().add(panelScroll, BorderLayout.CENTER);
			
			table.setBackground(Color.CYAN);
			table.setForeground(Color.BLACK);
			table.setSelectedGridColor(Color.RED);
			table.setRowHeaderColor(Color.ORANGE, Color.BLUE);
			table.setRowHeight(40);
			// One pixel of spacing between cells, both horizontally and vertically.
			table.setIntercellSpacing(new Dimension(1, 1));
			table.setMergeCells(false);
			table.setBackgroundImage(new ImageIcon(urlBack));
			table.setMouseOverEffect(true);
			table.setHeaderColors(new Color(0xf0f0ff), new Color(0xff5500),new Color(0x00ff00), new Color(0x0055ff), new Color(0xaa00ff));
			table.setHeaderStyle(MistyGrid.HORIZONTAL_ALIGNMENT,MistyGrid.BUTTON_STYLE4,new Font("Courier New", Font.BOLD, 12));
			table.setHeaderSize(50,50);
			table.setHeaderHorizontalAlignment(SwingConstants.LEFT);
			table.setRowHeaderStyle(MistyGrid.BUTTON_STYLE2);
			table.setOddEvenRowColors(Color.PINK, Color.YELLOW);
			table.setAppletContext(this);

		    // The row header is switched on after all the other styling calls.
		    table.setRowHeader(true);
		}
		catch (Exception e)	
		{
			// Only this fixed text reaches the console; the exception itself is not printed.
			System.out.println("error happened");	
		}
	}

		/**
		 * Table model holding a nine-column address list. It reads the outer applet's private path
		 * fields through the demo instance passed in.
		 */
		static class TableData extends AbstractTableModel 
		{
			/**
			 * Allocated with nine slots in the constructor and filled only if every URL resolves.
			 */
			Object columnNames[];
			Object rowData[][];
			URL  urlPic1; 
			URL  urlPic2; 
			URL  urlPic3; 
			URL  urlPic4; 
			URL  urlPic5; 
			URL  urlPic6; 
			URL  urlPic7; 
			URL  urlPic8; 
			URL  urlPic9; 
			URL  urlPic10; 
			URL  urlPic11; 
			URL  urlPic12; 
			URL  urlBack; 

			/**
			 * Calls demo.getParam and sets the applet's background itself, so building a model
			 * also refreshes those applet fields. The demo must already have a parent and a
			 * document base.
			 */
			public TableData(MistyGridDemo demo)
			{	            
				columnNames = new Object[9];
				demo.getParam();

				demo.setBackground(  demo.getParent().getBackground() );		
					
				try 
				{
					urlPic1 = new URL(demo.getDocumentBase(), demo.strPic1);	    
					urlPic2 = new URL(demo.getDocumentBase(), demo.strPic2);	    
					urlPic3 = new URL(demo.getDocumentBase(), demo.strPic3);	    
					urlPic4 = new URL(demo.getDocumentBase(), demo.strPic4);	    
					urlPic5 = new URL(demo.getDocumentBase(), demo.strPic5);	    
					urlPic6 = new URL(demo.getDocumentBase(), demo.strPic6);	    
					urlPic7 = new URL(demo.getDocumentBase(), demo.strPic7);	    
					urlPic8 = new URL(demo.getDocumentBase(), demo.strPic8);	    
					urlPic9 = new URL(demo.getDocumentBase(), demo.strPic9);	    
					urlPic10 = new URL(demo.getDocumentBase(), demo.strPic10);	    
					urlPic11 = new URL(demo.getDocumentBase(), demo.strPic11);	    
					urlPic12 = new URL(demo.getDocumentBase(), demo.strPic12); 
					urlBack = new URL(demo.getDocumentBase(), demo.strBack); 

					// The background image is reused as the header of column 1.
					ImageIcon image = new ImageIcon(urlBack);
            		Object tempData[][] = {
								{"Mr.", "Tagore", "Rabindranath", " " , "123, Main Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Ms.", "Gandhi", "Indira", " " , "789, Main Street", "Los Angeles", "CA", "23456", new Boolean(true)},
								{"Mr.", "Gandhi", "Mohandas", "K" , "321, Main Street", "San Jose", "CA", "45678", new Boolean(false)},
								{"Mr.", "Bush", "George", "W" , "1600, Pennsylvania Avenue", "Washishton DC", "DC", "01234", new Boolean(false)},
								{"Mr.", "Clinton", "William", "J" , "1600, Pennsylvania Avenue", "Washishton DC", "DC", "01234", new Boolean(false)},
								{"Mr.", "Lindqvist", "Oliver", "C" , "456 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Mr.", "Marlowe", "Henry", "K" , "123 Any Street", "Los Angeles", "CA", "23456", new Boolean(false)},
								{"Ms.", "Marlowe", "Clara", " " , "234 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Mr.", "Fairbanks", "Leo", " " , "234 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Ms.", "Marlowe", "Ruth", " " , "123 Any Street", "Los Angeles", "CA", "23456", new Boolean(false)},
								{"Mr.", "Marlowe", "Victor", " " , "123 Any Street", "Los Angeles", "CA", "23456", new Boolean(false)},
								{"Mr.", "Lindqvist", "Arthur", "C" , "456 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Mr.", "Lindqvist", "Walter", "C" , "456 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Mr.", "Lindqvist", "Felix", " " , "456 Any Street", "San Fransico", "CA", "12345", new Boolean(false)},
								{"Mr.", "Pemberton", "Oliver", "R" , "1900 Any Street", "San Fransico", "CA", "12345", new Boolean(false)}	
							};
            
					// Nine headers match the nine cells of each row. The second header is an
					// image, so getColumnName returns null for it.
					Object tempColumnNames[] = { "Prefix", image, "First Name",
							 "Middle Initial", "Address",
							 "City", "State",
							 "Zip Code", "Female?"};
					

					// rowData is assigned only after every URL resolves; if any URL constructor
					// throws, rowData stays null.
					rowData = tempData;
					// tempColumnNames has nine entries, which exactly fill the array allocated
					// above.
					for(int i = 0; i < tempColumnNames.length; ++i)
					{
						 columnNames[i] = tempColumnNames[i];
					}

				}
				catch (Exception e)	
				{
					System.out.println("error happened");	
				}	  
			} 

			public int getRowCount() 	
			{ 
				return rowData.length; 
			}    

			public int getColumnCount() 	
			{ 
				// The count comes from the first row, so at least one row must exist and every row
				// is taken to be that wide; here each row has nine cells.
				return rowData[0].length; 
			}

			public String getColumnName(int column)
			{
				// Headers that are not text, such as the image at column 1, yield null.
				if( columnNames[column] instanceof String )
					return (String) columnNames[column];                  
				return null;
			}  

			public Object getValueAt(int row, int col)
			{
				return rowData[row][col];
			}


			public void setValueAt(Object value, int row, int col)
			{  
				// A null value is ignored and the old cell is kept.
				if( value != null )            
					rowData[row][col] = value;          
			}

		}
	  

	  /**
	   * Reads the fourteen applet parameters into the path fields; getParameter gives null for a
	   * parameter the page does not supply. This must run before any URL is built from these
	   * fields.
	   */
	  public void getParam()
	  {
        
		strPic1 = getParameter("pic1");
		strPic2 = getParameter("pic2");
		strPic3 = getParameter("pic3");
		strPic4 = getParameter("pic4");
		strPic5 = getParameter("pic5");
		strPic6 = getParameter("pic6");
		strPic7 = getParameter("pic7");
		strPic8 = getParameter("pic8");
		strPic9 = getParameter("pic9");
		strPic10 = getParameter("pic10");
		strPic11 = getParameter("pic11");
		strPic12 = getParameter("pic12");
		strBack = getParameter("back");
		strHeader = getParameter("header");
      
   }
}
