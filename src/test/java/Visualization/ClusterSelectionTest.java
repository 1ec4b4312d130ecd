/*
 * Selects a level and a cluster by clicking the main panel through the Gui helper. It checks how
 * each View mode of the 3D plot shows the chosen rows, and what the main panel, the microarray,
 * dendrogram and parallel coordinates views receive. Two tests load small four-row hierarchies
 * into a temporary folder to follow the mosaic's row order and a single-level case. The last test
 * calls assignValue directly.
 */
package Visualization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Plot3D.ScatterPlot3D;

import com.sun.j3d.utils.geometry.Box;

import garnonia.Gui;
import garnonia.MainWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.vecmath.Color3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Level and cluster selection on the main panel, in the three View modes of the 3D plot. */
public class ClusterSelectionTest {

    /**
     * The 1-based rows of cluster 3 at level 1.
     */
    static final List<Integer> CLUSTER_3 = Arrays.asList(3, 7, 11);

    @Rule
    public Gui.Example example = new Gui.Example();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Picks the View mode, then clicks cluster 3 of level 1. */
    ScatterPlot3D selectCluster3(String mode) throws Exception {
        MainWindow mw = example.mw;
        // Null keeps the mode the window starts in, which the first test shows to be Show
        // Clusters.
        if (mode != null) {
            Gui.onEdt(() -> Gui.click(mw, mode));
        }
        Gui.select(mw, 1, 3);
        return Gui.scatterPlot(mw);
    }

    static float transparency(ScatterPlot3D sc, int row) {
        // Sphere shapes are 0-based and rows are 1-based; a transparency of 0 is opaque and 1 is
        // invisible.
        return sc.getShape3DSp3D(row - 1).getAppearance().getTransparencyAttributes().getTransparency();
    }

    @Test
    public void showClustersShowsOnlyThePointsOfTheCluster() throws Exception {
        ScatterPlot3D sc = selectCluster3(null);

        for (int row = 1; row <= 12; row++) {
            // The comparison is exact: cluster rows are fully opaque and every other row is fully
            // transparent.
            assertEquals("row " + row, CLUSTER_3.contains(row) ? 0f : 1f, transparency(sc, row), 0f);
        }
        // Boundary Points draws the cluster in the colour of its points.
        Color3f colour = new Color3f();
        // Shape 2 is row 3, a member of the cluster.
        sc.getShape3DSp3D(2).getAppearance().getMaterial().getDiffuseColor(colour);
        assertEquals(colour, Gui.field(Gui.field(example.mw, "bpws"), "color"));
    }

    @Test
    public void compareClustersTurnsTheOtherPointsWhite() throws Exception {
        ScatterPlot3D sc = selectCluster3("Compare Clusters");

        for (int row = 1; row <= 12; row++) {
            Color3f diffuse = new Color3f();
            sc.getShape3DSp3D(row - 1).getAppearance().getMaterial().getDiffuseColor(diffuse);
            // Each row outside the cluster must be white, and no cluster row may be white.
            assertEquals("row " + row, !CLUSTER_3.contains(row), diffuse.equals(new Color3f(1f, 1f, 1f)));
        }
    }

    @Test
    public void changeShapeClusterTurnsThePointsOfTheClusterIntoBoxes() throws Exception {
        ScatterPlot3D sc = selectCluster3("Change Shape Cluster");
        // One Box per row, in row order, alongside the spheres.
        Box[] boxes = Gui.field(sc, "box3D");

        for (int row = 1; row <= 12; row++) {
            float box = boxes[row - 1].getShape(Box.FRONT).getAppearance().getTransparencyAttributes().getTransparency();
            assertEquals("row " + row, CLUSTER_3.contains(row) ? 1f : 0f, transparency(sc, row), 0f);
            // Sphere and box swap for each row: the cluster's spheres are hidden and its boxes
            // shown, and the other rows show the opposite.
            assertEquals("row " + row, CLUSTER_3.contains(row) ? 0f : 1f, box, 0f);
        }
    }

    @Test
    public void aLevelGivesItsBandsAndABandHandsItsRowsOn() throws Exception {
        MainWindow mw = example.mw;
        // Cluster 2 of level 2 is rows 3, 7 and 11.
        Gui.select(mw, 2, 2);
        Visualization_2 panel = Gui.visualization(mw);

        assertEquals(3, panel.recClusters.length);
        // With twelve rows, a first band twice as tall as the others matches six, three and three
        // rows.
        assertEquals(2 * panel.recClusters[1].getHeight(), panel.recClusters[0].getHeight(), 0.01);
        assertEquals(panel.recClusters[1].getHeight(), panel.recClusters[2].getHeight(), 0.01);
        assertEquals("Cluster 2", panel.labelClus);
        // The microarray and dendrogram panels receive the cluster as 1-based rows in vPos.
        assertEquals(new ArrayList<>(CLUSTER_3), Gui.field(Gui.field(Gui.microArrays(mw), "panels"), "vPos"));
        assertEquals(new ArrayList<>(CLUSTER_3), Gui.field(Gui.field(Gui.dendrogram(mw), "dp"), "vPos"));
        String[] labels = Gui.field(Gui.field(Gui.parallelCoordinates(mw), "pm"), "labels");
        assertArrayEquals(new String[]{"g3", "g7", "g11"}, labels);
        assertArrayEquals(panel.dataInfo[6], panel.numElementsInCluster[1], 0f);
    }

    /** The colour of each mosaic row in the first column of the main panel's image. */
    static List<Integer> mosaicRows(Visualization_2 panel) {
        List<Integer> rgb = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // x = 410 is a fixed column; y is the middle of each of four equal rows between
            // 5-pixel margins, for example 5 + 0.5 × 800 / 4 = 105 for row 0 when the image is 810
            // pixels tall.
            rgb.add(panel.bi.getRGB(410, (int) (5 + (i + 0.5) * (panel.bi.getHeight() - 10) / 4)));
        }
        return rgb;
    }

    @Test
    public void theMosaicKeepsTheShownLevelsOrderThroughAResizeAndTakesTheOrderOfAClickedLevel() throws Exception {
        // Level 2 lists the rows 1 3 2 4, level 1 lists them 1 2 4 3.
        assertNull(Gui.load(example.mw, folder.getRoot(), "[[1]][[1]]\n[1] 1\n[[1]][[2]]\n[1] 2 4\n[[1]][[3]]\n[1] 3\n[[1]][[4]]\n[1] 1 2 3 4\n"
                + "[[2]][[1]]\n[1] 1 3\n[[2]][[2]]\n[1] 2 4\n[[2]][[3]]\n[1] 1 2 3 4\n"));
        Visualization_2 panel = Gui.visualization(example.mw);
        List<Integer> shown = mosaicRows(panel);
        // The four data rows differ in their first columns, so four different colours show that
        // each sample hits a different row.
        assertEquals(4, new HashSet<>(shown).size());

        Gui.onEdt(() -> example.mw.setSize(1300, 800));
        // The empty task runs only after the events the resize queued, so the repaint is done
        // before sampling.
        Gui.onEdt(() -> { });
        assertEquals(shown, mosaicRows(panel));

        Gui.select(example.mw, 1, 2);
        // Level 1 order 1 2 4 3 in terms of the shown order 1 3 2 4 picks shown positions 0, 2, 3
        // and 1.
        assertEquals(Arrays.asList(shown.get(0), shown.get(2), shown.get(3), shown.get(1)), mosaicRows(panel));
    }

    @Test
    public void theOnlyLevelOfASingleLevelHierarchyHasTwoClusters() throws Exception {
        // One level with clusters {1, 2} and {3, 4}, then the entry that holds all rows.
        assertNull(Gui.load(example.mw, folder.getRoot(), "[[1]][[1]]\n[1] 1 2\n[[1]][[2]]\n[1] 3 4\n[[1]][[3]]\n[1] 1 2 3 4\n"));
        Visualization_2 panel = Gui.visualization(example.mw);
        Gui.select(example.mw, 1, 2);

        // The all-rows entry does not become a band.
        assertEquals(2, panel.recClusters.length);
        assertEquals("Cluster 2", panel.labelClus);
    }

    @Test
    public void aValueTakesTheMiddleOfItsColourStep() {
        Visualization_2 panel = new Visualization_2();

        // With steps of 2 from 0 to 10, 0 lands in step 0–2 and gets 1, 5 lands in 4–6 and gets 5,
        // and 10 is kept in the last step 8–10 and gets 9.
        assertEquals(1f, panel.assignValue(0f, 10f, 0f, 2f), 1e-6f);
        assertEquals(5f, panel.assignValue(5f, 10f, 0f, 2f), 1e-6f);
        assertEquals(9f, panel.assignValue(10f, 10f, 0f, 2f), 1e-6f);
    }
}
