package Utilities.Colors;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/** The three palettes at the minimum, the middle and the maximum of the data. */
public class ColorsTest {

    Colors colors = new Colors();

    void assertPalette(int option, Color min, Color middle, Color max) {
        assertEquals(min, colors.getColorDataSet(option, 0f, 10f, 0f));
        assertEquals(middle, colors.getColorDataSet(option, 5f, 10f, 0f));
        assertEquals(max, colors.getColorDataSet(option, 10f, 10f, 0f));
    }

    @Test
    public void eachPaletteRunsFromItsMinimumToItsMaximumColour() {
        assertPalette(1, new Color(0, 0, 0), new Color(128, 0, 0), new Color(255, 255, 0));
        assertPalette(2, new Color(0, 0, 0), new Color(128, 127, 0), new Color(255, 255, 0));
        assertPalette(3, new Color(0, 255, 0), new Color(0, 0, 0), new Color(255, 0, 0));
        // Any other option paints with the first palette.
        assertPalette(7, new Color(0, 0, 0), new Color(128, 0, 0), new Color(255, 255, 0));
    }
}
