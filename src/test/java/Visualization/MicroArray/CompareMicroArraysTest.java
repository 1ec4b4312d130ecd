/*
 * Selects cluster 3 of level 1 and checks every cell of both mosaics in the Microarray Comparison
 * window. The upper colours follow the level's row order and the lower ones the file's order, each
 * against the colour that the panel's own assignValue and palette give for the data value.
 */
package Visualization.MicroArray;

import static org.junit.Assert.assertEquals;

import garnonia.Gui;
import garnonia.MainWindow;

import java.awt.Color;

import org.junit.Rule;
import org.junit.Test;

/** The Microarray Comparison window: ordered mosaic above the original one. */
public class CompareMicroArraysTest {

    @Rule
    public Gui.Example example = new Gui.Example();

    static Color colour(PanelArrays p, int row, int column) {
        // One colour step is the data range split into numColor equal parts.
        float interval = (PanelArrays.maxVal - PanelArrays.minVal) / p.dataColor.numColor;
        // dataMicro is 0-based, while rows are 1-based.
        float value = p.assignValue(p.dataMicro[row - 1][column], PanelArrays.maxVal, PanelArrays.minVal, interval);
        return p.colors.getColorDataSet(p.opt, value, PanelArrays.maxVal, PanelArrays.minVal);
    }

    @Test
    public void theOrderedMosaicFollowsTheLevelAndTheOriginalTheFile() throws Exception {
        MainWindow mw = example.mw;
        Gui.select(mw, 1, 3);
        PanelArrays panel = Gui.microArrays(mw).panels;
        // The rows in level 1 order, cluster after cluster.
        int[] level1 = {1, 5, 9, 2, 6, 10, 3, 7, 11, 4, 8, 12};

        for (int column = 0; column < 4; column++) {
            for (int j = 0; j < 12; j++) {
                // Colours are indexed by column first, then by position in the mosaic.
                assertEquals(colour(panel, level1[j], column), panel.color[column][j]);
                // colorOld keeps file order, so position j is row j + 1.
                assertEquals(colour(panel, j + 1, column), panel.colorOld[column][j]);
            }
        }
    }
}
