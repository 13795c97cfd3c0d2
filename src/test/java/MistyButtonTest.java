/*
 * Checks MistyButton's colour arithmetic against fixed expected values, and checks that drawing a
 * tall button finishes. The shade tables are private static arrays, read through reflection after
 * createBackColors fills them.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Test;

/** The colour rules behind the textured header and row header buttons. */
public class MistyButtonTest {

	@Test
	public void colourComponentsMoveTowardTheTarget() {
		// The expected results cover both ends of the range, 0 and 255, so any change to the
		// formula or its rounding fails here.
		MistyButton b = new MistyButton(0, 0, 0, 0, 0, 10, new Font("Dialog", Font.PLAIN, 12));
		assertEquals(173, b.getColorComponents(100, 200, 150));
		assertEquals(66, b.getColorComponents(100, 100, 150));
		assertEquals(144, b.getColorComponents(0, 200, 100));
		assertEquals(0, b.getColorComponents(0, 100, 50));
		assertEquals(100, b.getColorComponents(255, 50, 100));
		assertEquals(255, b.getColorComponents(255, 200, 100));
	}

	static Color first(String table) throws Exception {
		// f.get(null) works because the field is static; the value read is whatever the last
		// createBackColors call stored.
		Field f = MistyButton.class.getDeclaredField(table);
		f.setAccessible(true);
		return ((Color[])f.get(null))[0];
	}

	@Test
	public void backColoursAreALighterAndADarkerShade() throws Exception {
		int rgb = new Color(200, 100, 50).getRGB();
		new MistyButton(0, rgb, 0, rgb, rgb, 10, new Font("Dialog", Font.PLAIN, 12)).createBackColors();
		assertEquals(new Color(246, 174, 130), first("clrBack"));
		assertEquals(new Color(136, 68, 34), first("clrBackHigh"));
	}

	/** Row seed 235 gives a texture period of 0: a button that tall must still paint. */
	@Test(timeout = 20000)
	public void tallButtonsPaint() {
		BufferedImage img = new BufferedImage(20, 240, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.RED.getRGB();
		new MistyButton(0, rgb, 0, rgb, rgb, 10, new Font("Dialog", Font.PLAIN, 12)).drawButton(img.getGraphics(), 0, 0, 20, 240, MistyButton.NORMAL_STATE, MistyButton.BUTTON_STYLE1, 0, 0);
	}
}
