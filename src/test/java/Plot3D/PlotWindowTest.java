/*
 * Checks that the loaded example fills the 3D scene with twelve spheres and twelve labels, and
 * that the first menu-bar component restores a rotation set on the scene's transform group.
 */
package Plot3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import garnonia.Gui;
import garnonia.MainWindow;

import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;

/** The 3D Plot window. */
public class PlotWindowTest {

    @Rule
    public Gui.Example example = new Gui.Example();

    @Test
    public void theSceneHoldsOneSphereAndOneLabelPerRowAndResetViewUndoesTheMouse() throws Exception {
        MainWindow mw = example.mw;
        PlotWindow window = Gui.plotWindow(mw);
        ScatterPlot3D plot = Gui.scatterPlot(mw);

        // bg is static, so this reads the scene of the latest plot.
        assertTrue(ScatterPlot3D.bg.isLive());
        assertEquals(12, plot.getSp3D().length);
        assertTrue(plot.getSp3D()[11].isLive());
        Switch labels = Gui.field(plot, "switchLabels");
        assertEquals(12, labels.numChildren());

        Transform3D turned = new Transform3D();
        turned.rotX(1);
        // Sets a one-radian turn about X directly, in place of a mouse drag.
        window.scenario.objTrans.setTransform(turned);
        // The reset button is found by position, as component 0 of the plot window's menu bar.
        JButton reset = (JButton) window.getJMenuBar().getComponent(0);
        Gui.onEdt(reset::doClick);

        Transform3D now = new Transform3D();
        window.scenario.objTrans.getTransform(now);
        // Transform3D equals compares the matrices, so this asks for the identity.
        assertEquals(new Transform3D(), now);
    }
}
