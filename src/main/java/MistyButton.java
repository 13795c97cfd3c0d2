/*
 * Paints gradient-filled header buttons, embossed text and small decorations with AWT, using the
 * Applet only as the image factory and observer. The constructor records one colour set per
 * instance. createBackColors writes three derived shades into static arrays that every instance
 * shares, indexed by NORMAL_STATE, OVER_STATE and SELECTED_STATE. drawButton recomputes those
 * arrays from the calling instance before each fill, then drawButton1 builds the pixel buffer and
 * adds the dots and outline. Text is drawn separately through drawString or drawStringHigh.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Random;

public class MistyButton extends Applet {
 public static final int NORMAL_STATE = 0;
 public static final int OVER_STATE = 1;
 public static final int SELECTED_STATE = 2;
 public static final int BUTTON_STYLE1 = 1;
 public static final int BUTTON_STYLE2 = 2;
 public static final int BUTTON_STYLE3 = 3;
 public static final int BUTTON_STYLE4 = 4;
 public static final int BUTTON_STYLE5 = 5;
 public static final int BUTTON_STYLE6 = 6;
 private int[] nTextColors;
 private int[] nBackColors;
 private Font font;
 private int nTextColor;
 private int nBackColor;
 private int nTextHighColor;
 private int nBackHighColor;
 private int nBackDisabledColor;
 private int nFadeSteps;
 /**
  * Replaced on every drawButton1 call: width * height packed ARGB ints in row-major order.
  */
 private int[] nPixels;
 /**
  * Static and indexed by state (0 normal, 1 over, 2 selected), matching the order in which
  * createBackColors fills clrColor from the back, high and disabled colours.
  */
 private static Color[] clrBack = new Color[3];
 private static Color[] clrBackHigh = new Color[3];
 private static Color[] clrColor = new Color[3];
 /**
  * Set after the first construction, so later constructors skip createBackColors; drawButton still
  * recomputes the colours on each call.
  */
 private static boolean bColorDone = false;

 private Image imgMouseOver;
 private Graphics gMouseOver;

 public MistyButton(int nTextColor, int nBackColor,
                    int nTextHighColor, int nBackHighColor, int nBackDisabledColor,
                    int nFadeSteps, Font font) {

  this.nTextColor = nTextColor;
  this.nBackColor = nBackColor;
  this.nTextHighColor = nTextHighColor;
  this.nBackHighColor = nBackHighColor;
  this.nBackDisabledColor = nBackDisabledColor;
  this.nFadeSteps = nFadeSteps;
  this.font = font;
  if(bColorDone == false) {
   createBackColors();
  }
  bColorDone = true;
 }

 /**
  * Fills the whole rectangle with plain gray; no edge shading is drawn.
  */
 public void draw3DRect(Graphics g, int x, int y, int width, int height) {

  g.setColor(Color.gray);
  g.fillRect(x, y, width, height);

 }

 /**
  * Styles 1 to 6 all share one rendering, and any other style value draws nothing.
  * createBackColors runs first because the colour arrays are static and may still hold another
  * instance's shades.
  */
 public void drawButton(Graphics g, int x, int y, int width, int height, int state,
                        int nButtonType, int min, int max) {
  createBackColors();
  switch (nButtonType) {
   case BUTTON_STYLE1:
   case BUTTON_STYLE2:
   case BUTTON_STYLE3:
   case BUTTON_STYLE4:
   case BUTTON_STYLE5:
   case BUTTON_STYLE6:
    drawButton1(g, x, y, width, height, state);
    break;
  }
 }

 public void drawButton1(Graphics g,
                         int x, int y, int width, int height, int state) {
  nPixels = new int[width * height];
  int[] nHighColor = new int[3];
  int[] nTempColor = new int[3];
  // state indexes clrBackHigh directly, so it must be 0, 1 or 2, or the lookup throws
  // ArrayIndexOutOfBoundsException.
  nHighColor[0] = clrBackHigh[state].getRed();
  nHighColor[1] = clrBackHigh[state].getGreen();
  nHighColor[2] = clrBackHigh[state].getBlue();
  for (int yy = 0; yy < height; yy++) {
   for (int xx = 0; xx < width; xx++) {
    // The seed and the position never depend on i, so all three channels get the same offset and
    // each pixel is the base shade raised evenly, then clamped.
    for (int i = 0; i < 3; i++) {
     // each row gets its own seeded offset and period, folded into a triangle wave
     Random ran = new Random(yy + x);
     int rnx = (int)(ran.nextDouble() * 200);
     int rny = (int)(ran.nextDouble() * 500);
     int rny1 = rnx+xx + yy*100;
     // A period of 0 counts as 1, else the subtraction below would never end.
     int period = Math.max(1, rny);
     // Subtraction brings rny1 into 1..period, then the fold maps it into 0..period/2. Example:
     // rnx 50, xx 10, yy 2 and rny 300 give 260, folded to 40, so the channel is the highlight
     // channel plus 225*40/300 = 30.
     while(true) {
       if(rny1 > period) {
         rny1 -= period;
       } else {
         break;
       }
     }
     if(rny1 >= period/2) {
       rny1 = period - rny1;
     }
     nTempColor[i] = nHighColor[i] + ((225*rny1)/period);
     // The offset is at most 225 * (period/2) / period, about 112, so light base shades hit the
     // 255 cap here.
     nTempColor[i] = Math.min(255, Math.max(0, nTempColor[i]));
    }
    nPixels[yy * width + xx] = (255 << 24) | (nTempColor[0] << 16) | (nTempColor[1] << 8) | nTempColor[2];
   }
  }
  // The scan size equals width, matching the row-major index yy * width + xx used above.
  g.drawImage(this.createImage(new MemoryImageSource(width, height, nPixels, 0, width)), x, y, this);

  // draw dots
  switch (state) {
   case NORMAL_STATE:
    // Subtracting from 0xFFFFFF gives the complement in the low 24 bits, which are all that
    // Color(int) reads, so the dots take the inverse of that state's colour.
    g.setColor(new Color(0xFFFFFF - nBackColor));
    break;
   case SELECTED_STATE:
    g.setColor(new Color(0xFFFFFF - nBackDisabledColor));
    break;
   case OVER_STATE:
    g.setColor(new Color(0xFFFFFF - nBackHighColor));
    break;
  }
  g.fillOval(x + 5, y + 5, 4, 4);
  g.fillOval(x + width - 10, y + 5, 4, 4);
  g.setColor(new Color(nBackColor).darker());
  // drawRect outlines a box one pixel wider and taller than the filled area.
  g.drawRect(x, y, width, height);
 }

 public void drawLine(Graphics g, int x, int y, int width, int height, int state) {

  g.setColor(new Color(nBackColor).darker());
  // Draws only a raised 3D outline in the darkened back colour; state does not change the result.
  g.draw3DRect(x, y, width, height, true);
 }

 public void drawString(Graphics g, String strText, int x, int y) {

  // Three passes give an embossed look: two darker copies, at the position and one pixel up-left,
  // then the plain colour one pixel down-right, drawn last so it stays on top.
  g.setFont(font);
  g.setColor(new Color(nTextColor).darker());
  g.drawString(strText, x, y);
  g.setColor(new Color(nTextColor).darker());
  g.drawString(strText, x - 1, y - 1);
  g.setColor(new Color(nTextColor));
  g.drawString(strText, x + 1, y + 1);
 }

 public void drawStringHigh(Graphics g, String strText, int x, int y) {

  // Same three-pass emboss as drawString, in the highlight text colour.
  g.setFont(font);
  g.setColor(new Color(nTextHighColor).darker());
  g.drawString(strText, x, y);
  g.setColor(new Color(nTextHighColor).darker());
  g.drawString(strText, x - 1, y - 1);
  g.setColor(new Color(nTextHighColor));
  g.drawString(strText, x + 1, y + 1);
 }

 public void drawImage(Graphics g, Image img, int x, int y) {
  g.drawImage(img, x, y, this);
 }

 /**
  * Shifts channel val1 toward target val2 relative to the colour's lightness val3. Above the
  * lightness, the channel moves proportionally toward 255: channel 100, target 200 and lightness
  * 120 give 100 + 155*80/135 = 191. Otherwise it scales down: channel 100, target 80 and lightness
  * 120 give 100*80/120 = 66.
  */
 public int getColorComponents(int val1, int val2, int val3) {
  int rval = val1;
  try {
   if (val1 == 0) {
    // A channel at 0 rises only for a target above 128: target 200 gives (200-128)*2 = 144.
    if (val2 > val3 && val2 > 128) {
     rval = (val2 - 128) * 2;
    }
   } else if (val1 == 255) {
    if (val2 < val3 && val2 < 128) {
     rval = val2 * 2;
    }
   } else {
    if (val2 > val3) {
     rval = rval + (((255 - val1) * (val2 - val3)) / (255 - val3));
    } else {
     // With lightness 0 and target 0 this divides by zero; the catch then returns val1 unchanged
     // and unclamped.
     rval = (val1 * val2) / val3;
    }
   }
   rval = Math.max(0, Math.min(255, rval));
  } catch (Exception e) {
  }
  return rval;
 }

 /**
  * For each of the three state colours, stores a lighter mix in clrBack and a darker mix in
  * clrBackHigh. Each mix averages the lightness-based shift from getColorComponents with AWT's own
  * brighter() or darker() value.
  */
 public void createBackColors() {

  int red, green, blue, redBrighter, greenBrighter, blueBrighter;
  int redDarker, greenDarker, blueDarker;
  int redDark, greenDark, blueDark;
  int lightness;
  int rval, gval, bval;
  clrColor[0] = new Color(nBackColor);
  clrColor[1] = new Color(nBackHighColor);
  clrColor[2] = new Color(nBackDisabledColor);
  int darkTarget, lightTarget;
  for (int i = 0; i < 3; i++) {
   red = clrColor[i].getRed();
   green = clrColor[i].getGreen();
   blue = clrColor[i].getBlue();
   redBrighter = clrColor[i].brighter().getRed();
   greenBrighter = clrColor[i].brighter().getGreen();
   blueBrighter = clrColor[i].brighter().getBlue();
   redDarker = clrColor[i].darker().getRed();
   greenDarker = clrColor[i].darker().getGreen();
   blueDarker = clrColor[i].darker().getBlue();
   // lightness, then a lighter and a darker target derived from it
   lightness = (Math.max(Math.max(red, green), blue) + Math.min(Math.min(red, green), blue)) / 2;
   // Example: lightness 120 gives a light target of 215 and a dark target of 80.
   lightTarget = 255 - lightness / 3;
   darkTarget = (2 * lightness) / 3;
   // Each channel is overwritten only after both its light and dark results have used its
   // original value.
   rval = getColorComponents(red, lightTarget, lightness);
   redDark = getColorComponents(red, darkTarget, lightness);
   red = rval;
   gval = getColorComponents(green, lightTarget, lightness);
   greenDark = getColorComponents(green, darkTarget, lightness);
   green = gval;
   bval = getColorComponents(blue, lightTarget, lightness);
   blueDark = getColorComponents(blue, darkTarget, lightness);
   blue = bval;

   rval = (red + redBrighter) / 2;
   gval = (green + greenBrighter) / 2;
   bval = (blue + blueBrighter) / 2;
   clrBack[i] = new Color(rval, gval, bval);
   rval = (redDark + redDarker) / 2;
   gval = (greenDark + greenDarker) / 2;
   bval = (blueDark + blueDarker) / 2;
   // drawButton1 uses this darker mix as the base of its gradient.
   clrBackHigh[i] = new Color(rval, gval, bval);
  }
 }
}
