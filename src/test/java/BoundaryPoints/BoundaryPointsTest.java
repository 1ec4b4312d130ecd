/*
 * Drives the Boundary Points dialog and the Open Reference Part menu item through the Gui helper,
 * on a main window that the example rule opens with the example hierarchy loaded. It then checks
 * the clusters that CalculateBoundaryPoints holds, and the corners of its last outline, against
 * scatter-plot points of the same rows. A third test calls Surface directly on six points in the z
 * = 0 plane to pin the hull order and the places where inner points are inserted. The two helpers
 * turn program data into Point3d lists and sets, so the checks can use equals.
 */
package BoundaryPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BoundaryPoints.ReferencesPart.ReferencePart;

import Utilities.Estructuras.StructureData;

import garnonia.Gui;
import garnonia.MainWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.media.j3d.Switch;
import javax.vecmath.Point3d;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Boundary Points > Ok, Menu > Open Reference Part, and the outline rule of Surface. */
public class BoundaryPointsTest {

    /**
     * Each test gets a fresh main window with hierarchy.txt loaded, and all its windows are
     * disposed afterwards.
     */
    @Rule
    public Gui.Example example = new Gui.Example();

    MainWindow mw;

    @Before
    public void window() {
        // The rule's before step runs ahead of @Before methods, so example.mw is already set here.
        mw = example.mw;
    }

    /**
     * Keeps the first three coordinates of each entry in input order, so the result can be
     * compared as a list with a cluster.
     */
    static List<Point3d> points(ArrayList<StructureData> data) {
        List<Point3d> points = new ArrayList<>();
        for (StructureData d : data) {
            float[] c = d.getCoordsArray();
            points.add(new Point3d(c[0], c[1], c[2]));
        }
        return points;
    }

    /** The distinct corners of the outline that the last render drew. */
    static Set<Point3d> outline() {
        // vertices is a static flat x, y, z array from the last calculation, so stepping by 3
        // reads one corner; the set compares which corners appear, not their order or how often.
        float[] v = CalculateBoundaryPoints.vertices;
        Set<Point3d> corners = new HashSet<>();
        for (int i = 0; i < v.length; i += 3) {
            corners.add(new Point3d(v[i], v[i + 1], v[i + 2]));
        }
        return corners;
    }

    @Test
    public void okDrawsTheBoundaryOfTheSelectedClusterInThePlot() throws Exception {
        // Level 3, cluster 1 holds rows 1, 5, 9, 2, 6 and 10.
        Gui.select(mw, 3, 1);
        // The click returns only after the modal dialog is answered with Ok from the event thread.
        Gui.withDialogs(() -> Gui.click(mw, "Boundary Points"), dialog -> Gui.button(dialog, "Ok").doClick());

        // The comparison is ordered, so clusterOriginal must keep the rows in the level's order.
        List<Point3d> cluster = points(Gui.points(mw, 1, 5, 9, 2, 6, 10));
        assertEquals(cluster, BoundaryPointsWindowSetings.bp.clusterOriginal);
        assertEquals(new HashSet<>(cluster), outline());
        // The plot window must hold this same calculation object, not a copy.
        assertSame(BoundaryPointsWindowSetings.bp, Gui.field(Gui.plotWindow(mw), "cbp"));
        assertTrue(CalculateBoundaryPoints.bg.isLive());
    }

    @Test
    public void aReferencePartIsBuiltFromTheRowsOfEachClass() throws Exception {
        Gui.open(mw, "Open Reference Part", new File(Gui.EXAMPLE, "reference.txt"));
        // Passing the class reads the static field bp.
        CalculateBoundaryPoints[] parts = Gui.field(ReferencePart.class, "bp");

        assertEquals(3, parts.length);
        assertEquals(points(Gui.points(mw, 1, 5, 9, 2, 6, 10)), parts[0].clusterOriginal);
        assertEquals(points(Gui.points(mw, 3, 7, 11)), parts[1].clusterOriginal);
        assertEquals(points(Gui.points(mw, 4, 8, 12)), parts[2].clusterOriginal);
        // Setting up the three-row classes must not take the six-row class's shape out of the plot.
        for (CalculateBoundaryPoints part : parts) {
            assertTrue(Gui.<Switch>field(part, "sw").isLive());
        }
    }

    @Test
    public void theOutlineIsTheHullWithEachInnerPointInsertedBesideItsNearestCorner() {
        ArrayList<Point3d> pts = new ArrayList<>(Arrays.asList(new Point3d(2, 0, 0), new Point3d(0, 2, 0),
                new Point3d(4, 2, 0), new Point3d(3, 2.5, 0), new Point3d(2, 4, 0), new Point3d(3, 1.5, 0)));
        Surface surface = new Surface();
        surface.setData(pts);
        // setData reorders the caller's list in place: index 3 held (3, 2.5, 0) before the call
        // and holds (3, 1.5, 0) after, so the indices below refer to the reordered list.
        assertEquals(new Point3d(3, 1.5, 0), pts.get(3));

        ArrayList<Integer> index = surface.findConvexHull(pts);
        // The diamond (2,0), (0,2), (2,4), (4,2) is the hull; indices 3 and 4 are the two points
        // inside it.
        assertEquals(Arrays.asList(0, 1, 5, 2), index);

        // Point 3 is nearest corner 5 and goes between it and its left neighbour 1; point 4 is then
        // nearest point 3 and goes between it and its right neighbour 5.
        surface.insertNonConvexIndex(pts, index);
        assertEquals(Arrays.asList(0, 1, 3, 4, 5, 2), index);
    }
}
