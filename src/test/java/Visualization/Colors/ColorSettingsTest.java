/*
 * Works the Color dialog: it selects a palette radio button and types a colour count, then calls
 * changeColor as Ok would. It reads back the palette option of five views. One test checks that a
 * whole number recolours all of them, and the other checks that a number with a fraction throws
 * and leaves the count and every option as loaded.
 */
package Visualization.Colors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import garnonia.Gui;

import java.awt.Color;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Color: the palette and range of every view. */
public class ColorSettingsTest {

    @Rule
    public Gui.Example example = new Gui.Example();

    ColorSettings settings;

    @Before
    public void dialog() {
        settings = Gui.colors(example.mw);
    }

    void choose(String palette, String range) throws Exception {
        // opt1 and opt2 are radio buttons and range is the text field for the number of colours.
        JRadioButton button = Gui.field(settings, palette);
        JTextField text = Gui.field(settings, "range");
        // Both Swing components are changed on the event thread.
        Gui.onEdt(() -> {
            button.setSelected(true);
            text.setText(range);
        });
    }

    /** The palette option that each view paints with. */
    int[] options() throws Exception {
        // Order: shared data, main panel, microarray panels, dendrogram panel, parallel
        // coordinates mosaic.
        return new int[]{settings.data.opt, Gui.field(settings.visualization, "opt"),
            Gui.field(Gui.field(settings.cpArray, "panels"), "opt"), Gui.field(Gui.field(settings.dw, "dp"), "opt"),
            Gui.field(Gui.field(settings.pcw, "pm"), "opt")};
    }

    @Test
    public void okRecoloursEveryViewWithThePaletteAndRange() throws Exception {
        choose("opt1", "20");
        Gui.onEdt(settings::changeColor);

        assertEquals(20, settings.data.numColor);
        // Radio button opt1 sets option 1 in all five views.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, options());
        Color[] legend = Gui.field(settings.visualization, "colorL");
        // The main panel's legend gets one colour for each of the 20 steps.
        assertEquals(20, legend.length);
    }

    @Test
    public void aRangeThatIsNoWholeNumberChangesNothing() throws Exception {
        choose("opt2", "15.5");
        int[] before = options();
        try {
            // onEdt rethrows a runtime exception from the event thread unwrapped, so the parse
            // error arrives here as NumberFormatException.
            Gui.onEdt(settings::changeColor);
            fail("a range of 15.5 was taken");
        } catch (NumberFormatException expected) {
        }

        // 100 is the count still in place from loading, so nothing was written before the parse
        // failed.
        assertEquals(100, settings.data.numColor);
        assertArrayEquals(before, options());
    }
}
