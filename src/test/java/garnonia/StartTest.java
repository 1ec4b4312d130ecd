/*
 * Starts the program through GarnoNia.main and through CheckSettings.exist, working on the real
 * Settings/settings.txt under the working folder. The first test deletes that file and checks that
 * start recreates it and shows a main window with its menu bar. It also checks that Data Table and
 * Boundary Points can be clicked before anything is loaded. The second test writes folders into
 * the file and checks where the file chooser opens, how the path is read back, and the empty case.
 */
package garnonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.Test;

/** The start: the settings file and the folder the main window opens its files in. */
public class StartTest {

    /**
     * A relative path, so it depends on the working folder; both tests overwrite or delete it.
     */
    static final File SETTINGS = new File("Settings/settings.txt");

    @Test
    public void startCreatesTheSettingsFileAndShowsTheMainWindow() throws Exception {
        // The result is ignored, since the file may not exist yet.
        SETTINGS.delete();
        // A snapshot of the open windows, so the new main window is told apart from windows left
        // by earlier tests.
        List<Window> before = Arrays.asList(Window.getWindows());
        GarnoNia.main(new String[0]);
        MainWindow mw = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof MainWindow && !before.contains(w)) {
                mw = (MainWindow) w;
            }
        }
        try {
            assertTrue(SETTINGS.exists());
            assertTrue(mw.isShowing());
            assertEquals("3D-VisualCluster", mw.getTitle());
            for (String item : new String[]{"Menu", "View", "3D Plot", "Boundary Points", "Parallel Coordinates",
                "Microarray Comparison", "Dendrogram", "Color"}) {
                assertNotNull(item, Gui.button(mw.getJMenuBar(), item));
            }
            // Before a hierarchy file has loaded, Data Table and Boundary Points have nothing to show.
            MainWindow started = mw;
            // onEdt rethrows a runtime exception from the event thread, so either click throwing
            // would fail the test.
            Gui.onEdt(() -> Gui.click(started, "Data Table"));
            Gui.onEdt(() -> Gui.click(started, "Boundary Points"));
        } finally {
            Gui.close(mw);
        }
    }

    @Test
    public void theFileChooserOpensWhereTheSettingsFilePoints() throws Exception {
        // Creates the folder in case the first test has not run; an existing folder is left as it
        // is.
        SETTINGS.getParentFile().mkdir();
        // The settings file holds just a folder path.
        Files.write(SETTINGS.toPath(), Gui.EXAMPLE.getPath().getBytes());
        MainWindow[] mw = new MainWindow[1];
        Gui.onEdt(() -> {
            try {
                // The Runnable cannot throw checked exceptions, so the constructor's are wrapped.
                mw[0] = new MainWindow(new CheckSettings().exist(), "Linux");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        File[] folder = new File[1];
        Gui.withDialogs(() -> Gui.click(mw[0], "Open Cluster Hierarchy"), dialog -> {
            JFileChooser chooser = Gui.find(dialog, JFileChooser.class);
            folder[0] = chooser.getCurrentDirectory();
            // Cancelling keeps anything from loading.
            chooser.cancelSelection();
        });
        // The window is closed before the assertion, so a failing check still disposes it.
        Gui.close(mw[0]);
        assertEquals(Gui.EXAMPLE, folder[0]);

        // The folder is read as UTF-8, as the program writes it.
        Files.write(SETTINGS.toPath(), "/data/se\u00f1al".getBytes(StandardCharsets.UTF_8));
        assertEquals("/data/se\u00f1al", new CheckSettings().exist());

        // An empty settings file points at the file chooser's own starting folder.
        Files.write(SETTINGS.toPath(), new byte[0]);
        // The expected folder comes from a new chooser, so it follows the platform's default.
        assertEquals(new JFileChooser().getCurrentDirectory().getAbsolutePath(), new CheckSettings().exist());
    }
}
