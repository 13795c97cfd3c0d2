/*
 * Holds one grid cell's value together with an optional icon, an alignment and background and
 * foreground colors. Each constructor fills the subset of these fields it receives.
 */
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

 public class MistyGridData
 {
  public Color colorBack;
  public Color colorFore;
  public Object data;
  public ImageIcon icon;
  public int alignment;

  public MistyGridData()
  {
    data = null;
    icon = null;
    colorBack = null;
    colorFore = null;
    // Left alignment is the default here; the other constructors take the alignment from the
    // caller.
    alignment = SwingConstants.LEFT;
  }


  /**
   * The colors stay null with this constructor.
   */
  public MistyGridData(Object data, ImageIcon icon, int alignment)
  {
    this.data = data;
    this.icon = icon;
    this.alignment = alignment;
  }


  public MistyGridData(Object data, int alignment, Color colorBack, Color colorFore)
  {
    this.data = data;
	icon = null;
    this.colorBack = colorBack;
    this.colorFore = colorFore;
    this.alignment = alignment;
  }


  public MistyGridData(Object data, ImageIcon icon, int alignment, Color colorBack, Color colorFore)
  {
    this.data = data;
	this.icon = icon;
    this.colorBack = colorBack;
    this.colorFore = colorFore;
    this.alignment = alignment;
  }


  public String toString()
  {
     // Shows the wrapped value's own text, so data must be non-null.
     return data.toString();
  }
 }
