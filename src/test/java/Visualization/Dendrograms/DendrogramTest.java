/*
 * Opens the example's dendrogram.txt through Menu > Open dendrogram. It checks the merge heights
 * and pairs that DendrogramPanel reads, and the three lines it draws for each merge, placed
 * against the mosaic columns and the top of the dendrogram area. A second test appends a twelfth
 * merge row to a copy of the file and shows that only the first eleven are used.
 */
package Visualization.Dendrograms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import garnonia.Gui;
import garnonia.MainWindow;

import java.awt.geom.Line2D;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Menu > Open dendrogram and the Dendrogram window. */
public class DendrogramTest {

    @Rule
    public Gui.Example example = new Gui.Example();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyMergeOfTheFileBecomesAJoinOfThreeLines() throws Exception {
        MainWindow mw = example.mw;
        // Null means no message dialog appeared.
        assertNull(Gui.open(mw, "Open dendrogram", new File(Gui.EXAMPLE, "dendrogram.txt")));
        DendrogramPanel dp = Gui.dendrogram(mw).dp;

        // Twelve rows are joined by eleven merges.
        assertEquals(11, dp.height.size());
        assertEquals(0.5916f, dp.height.get(0), 0f);
        assertEquals(8.8417f, dp.height.get(10), 0f);
        // Negative entries name rows: the first merge joins rows 1 and 9.
        assertArrayEquals(new int[]{-1, -9}, dp.merge[0]);
        assertArrayEquals(new int[]{-5, 1}, dp.merge[1]);
        assertArrayEquals(new int[]{9, 10}, dp.merge[10]);

        assertEquals(11, dp.lShape.size());
        for (Line2D[] join : dp.lShape) {
            assertEquals(3, join.length);
        }
        // Rows 1 and 9 stand first and third in the top level's order; the last join is the top.
        Line2D[] first = dp.lShape.get(0);
        // Row 1 sits in column 0 and row 9 in column 2, so the two legs start over those columns'
        // centres.
        assertEquals(dp.microArray[0][0].getCenterX(), first[0].getX1(), 0.01);
        assertEquals(dp.microArray[0][2].getCenterX(), first[1].getX1(), 0.01);
        // The third line of the top join starts at the top edge of rDendro.
        assertEquals(dp.rDendro.getY(), dp.lShape.get(10)[2].getY1(), 0.01);
    }

    @Test
    public void linesAfterTheMergeRowsAreNotRead() throws Exception {
        File padded = folder.newFile("dendrogram.txt");
        // Adds a twelfth merge line, which twelve rows cannot need.
        Files.write(padded.toPath(), (new String(Files.readAllBytes(new File(Gui.EXAMPLE, "dendrogram.txt").toPath()))
                + "\n[12,]   1    2\n").getBytes());
        assertNull(Gui.open(example.mw, "Open dendrogram", padded));
        DendrogramPanel dp = Gui.dendrogram(example.mw).dp;

        // The eleventh merge keeps its pair from the file.
        assertArrayEquals(new int[]{9, 10}, dp.merge[10]);
        assertEquals(11, dp.lShape.size());
    }
}
