/*
 * Orders grid rows, each an Object array, by the cell at one model column, for use as a
 * Comparator. compare sorts each of the two cells into a string, number, character or boolean
 * kind. The first cell chooses the kind, and a second cell that is an image, a check box or
 * another unlisted object forces a string comparison. The sign is flipped at the end for
 * descending order.
 */
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class MistyGridDataSort implements Comparator {
   /**
    * Index into each row array of the cell to compare; it must be within every row's length.
    */
   protected int modelIndex;
   /**
    * False negates every result, which reverses the order.
    */
   protected boolean bSortAsc;
   protected int columnCount;
   
   
   public MistyGridDataSort(int columnCount, int modelIndex, boolean bSortAsc) {
     this.modelIndex = modelIndex;
     this.bSortAsc = bSortAsc;
	 this.columnCount = columnCount;
   }

   
   public int compare(Object o1, Object o2) 
   {
	  Object x1Arr[] = (Object[])o1;
	  Object x2Arr[] = (Object[])o2;

	  Object x1 = x1Arr[modelIndex];
	  Object x2 = x2Arr[modelIndex];
      
	  String vs1 = "";
	  String vs2 = "";
      double vi1 = 0;
      double vi2 = 0;
	  Character vc1 = new Character(' ');
	  Character vc2 = new Character(' ');
	  Boolean bool1 = new Boolean(false);
	  Boolean bool2 = new Boolean(false);

	  // Kind of comparison: 1 boolean, 2 string, 3 numeric, 4 character. x1 sets it, and the x2
	  // checks below may override it to 2.
	  int dataType = 0;
	  int result = 0;


      if (x1 instanceof MistyGridData)
      { dataType = 2;
		MistyGridData gridData = (MistyGridData)x1;
		vs1 = gridData.data.toString();
      }
      else if (x1 instanceof String)
      { vs1 = (String)x1; 
	    dataType = 2;
	  }
      else if (x1 instanceof ImageIcon)
      { vs1 = x1.toString();
  	    dataType = 2;
      }
	  else if (x1 instanceof Long || x1 instanceof Integer || x1 instanceof Short || x1 instanceof Byte
			|| x1 instanceof Float || x1 instanceof Double)
      { vi1 = Double.parseDouble(x1.toString());
        dataType = 3;
      }
	  else if (x1 instanceof Character)
	  {  vc1 = (Character)x1;
	     dataType = 4;
	  }
	  else if (x1 instanceof JCheckBox)
	  {
		JCheckBox checkBox = (JCheckBox)x1;
		// An unselected check box leaves the key empty, so it sorts before any selected one, whose
		// key is true followed by its label.
		if (checkBox.isSelected())
			vs1 = "true" + checkBox.getText();
		dataType = 2;
	  }
	  else if (x1 instanceof Boolean)
      { bool1 = (Boolean)x1;
	    dataType = 1;
      }
      else
      { vs1 = x1.toString();
        dataType = 2;
      }
      
      if (x2 instanceof MistyGridData)
      {	MistyGridData gridData = (MistyGridData)x2;
		vs2 = gridData.data.toString();
      }		
      else if (x2 instanceof ImageIcon)
	  { vs2 = x2.toString();
	    dataType = 2;
	  }
      else if (x2 instanceof String) 
      { vs2 = (String)x2;
      }
	  else if (x2 instanceof Long || x2 instanceof Integer || x2 instanceof Short || x2 instanceof Byte
			|| x2 instanceof Double || x2 instanceof Float)
      { vi2 = Double.parseDouble(x2.toString());
      }
	  else if (x2 instanceof Character)
	  { vc2 = (Character)x2;
	  }
	  else if (x2 instanceof JCheckBox)
	  {
		JCheckBox checkBox = (JCheckBox)x2;
		if (checkBox.isSelected())
			vs2 = "true" + checkBox.getText();
		dataType = 2;
	  }
	  else if (x2 instanceof Boolean)
      { bool2 = (Boolean)x2;
      }
	  else
      { vs2 = x2.toString();
        dataType = 2;
      }
      
	  if (dataType == 2)
	     result = vs1.compareTo(vs2);
	  else if (dataType == 3)
		  result = (vi1 < vi2 ? -1 : (vi1 > vi2 ? 1 : 0));
	  else if (dataType == 4)
		  result = vc1.compareTo(vc2);
	  else if (dataType == 1)
	  {
		  // Equal flags tie; otherwise false sorts ahead of true.
		  if (bool1.booleanValue() == bool2.booleanValue())
			  result = 0;
		  else if (bool1 == false && bool2 == true)
			  result = -1;
		  else
			  result = 1;
	  }

       if (!bSortAsc)
         result = -result;
       
      return result;
   }
}
