/*
 * Selects cluster 3 of level 1 and checks that Parallel Coordinates draws one polyline per row of
 * the cluster and that the mosaic gets one row of four cells per row. It also checks where the
 * first polyline starts on the first axis.
 */
package Utilities.ParallelCoordinates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import garnonia.Gui;
import garnonia.MainWindow;

import java.awt.geom.PathIterator;

import org.junit.Rule;
import org.junit.Test;

/** The Parallel Coordinates window after a cluster is selected. */
public class ParallelCoordinatesTest {

    @Rule
    public Gui.Example example = new Gui.Example();

    @Test
    public void onePolylineAndOneMosaicRowPerRowOfTheCluster() throws Exception {
        MainWindow mw = example.mw;
        // Cluster 3 of level 1 is rows 3, 7 and 11.
        Gui.select(mw, 1, 3);
        ParallelCoordinatesWindow window = Gui.parallelCoordinates(mw);
        ParallelCoordinates pc = window.ppC.pc;

        // gpLine is static and holds one path per row of the shown cluster.
        assertEquals(3, ParallelCoordinates.gpLine.length);
        assertEquals(3, window.pm.recElem.length);
        assertEquals(4, window.pm.recElem[0].length);
        assertArrayEquals(new String[]{"g3", "g7", "g11"}, window.pm.labels);

        // The polyline of g3 (5.4;5.2;1.6;1.0) starts on the first axis at the height of 5.4.
        float[] point = new float[6];
        // With a float[6], currentSegment writes the first move-to point into point[0] and
        // point[1].
        PathIterator path = ParallelCoordinates.gpLine[0].getPathIterator(null);
        path.currentSegment(point);
        // The expected height maps 5.4 within the range 0.2 to 5.75 onto the first axis, with its
        // ends moved 2 pixels inward.
        float y = pc.scaleDataY(5.4f, 0.2f, 5.75f, (float) pc.lines[0].getY1() + 2, (float) pc.lines[0].getY2() - 2);
        assertEquals(pc.lines[0].getX1(), point[0], 0.01);
        assertEquals(y, point[1], 0.01);
    }
}
