package garnonia;

import static org.junit.Assert.assertNull;

import Plot3D.PlotWindow;
import Plot3D.ScatterPlot3D;

import Utilities.Data;
import Utilities.Estructuras.StructureData;
import Utilities.ParallelCoordinates.ParallelCoordinatesWindow;

import Visualization.Colors.ColorSettings;
import Visualization.Dendrograms.DendrogramWindow;
import Visualization.MicroArray.CompareMicroArrays;
import Visualization.Visualization_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * Test helper: opens the program's main window and works it as a user does, answering its modal
 * dialogs from a second thread.
 */
public final class Gui {

    public static final File EXAMPLE = new File("example").getAbsoluteFile();

    private Gui() {
    }

    public static MainWindow open() throws Exception {
        MainWindow[] window = new MainWindow[1];
        onEdt(() -> {
            window[0] = new MainWindow("", "Linux");
            window[0].setVisible(true);
        });
        return window[0];
    }

    public static void close(MainWindow mw) throws Exception {
        onEdt(() -> {
            for (Window w : new Window[]{mw.plotWindow, mw.cpArray, mw.pCwindow, mw.dw, mw.colors, mw}) {
                w.dispose();
            }
        });
    }

    /** Opens the main window and loads the example before each test, and closes the window after. */
    public static class Example extends ExternalResource {

        public MainWindow mw;

        @Override
        protected void before() throws Exception {
            mw = open();
            assertNull(load(mw));
        }

        @Override
        protected void after() {
            try {
                close(mw);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /** Opens the example hierarchy through Menu > Open Cluster Hierarchy; returns the error shown, or null. */
    public static String load(MainWindow mw) throws Exception {
        return open(mw, "Open Cluster Hierarchy", new File(EXAMPLE, "hierarchy.txt"));
    }

    /**
     * Writes a data file of four rows, whose first columns differ, and a hierarchy of these entries
     * over it into folder, and opens the hierarchy; returns the error shown, or null.
     */
    public static String load(MainWindow mw, File folder, String entries) throws Exception {
        Files.write(new File(folder, "small.csv").toPath(), "id;a;b;c\nr1;1;2;3\nr2;2;1;3\nr3;9;8;7\nr4;8;9;6\n".getBytes());
        File hierarchy = new File(folder, "small.txt");
        Files.write(hierarchy.toPath(), ("small.csv\n" + entries).getBytes());
        return open(mw, "Open Cluster Hierarchy", hierarchy);
    }

    /** Clicks the menu item, answers its file chooser with file, and returns the message shown, or null. */
    public static String open(MainWindow mw, String item, File file) throws Exception {
        String[] message = {null};
        withDialogs(() -> click(mw, item), dialog -> {
            JFileChooser chooser = find(dialog, JFileChooser.class);
            JOptionPane pane = find(dialog, JOptionPane.class);
            if (chooser != null) {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            } else if (pane != null) {
                message[0] = String.valueOf(pane.getMessage());
                dialog.dispose();
            }
        });
        return message[0];
    }

    /**
     * Runs action on the event thread; each modal dialog it shows is handed to answer, which must
     * close it. What answer throws closes the dialog and is thrown here.
     */
    public static void withDialogs(Runnable action, Consumer<JDialog> answer) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<RuntimeException> failure = new AtomicReference<>();
        Thread helper = new Thread(() -> {
            while (!done.get()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                if (w.isShowing()) {
                                    answer.accept((JDialog) w);
                                }
                            } catch (RuntimeException ex) {
                                failure.set(ex);
                                w.dispose();
                            }
                        });
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        helper.start();
        try {
            onEdt(action);
        } finally {
            done.set(true);
            helper.join();
        }
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    /** Clicks the menu item or tool button with this text in the main window's menu bar. */
    public static void click(MainWindow mw, String text) {
        for (Component c : mw.getJMenuBar().getComponents()) {
            Component[] items = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : new Component[]{c};
            for (Component item : items) {
                if (item instanceof AbstractButton && text.equals(((AbstractButton) item).getText())) {
                    ((AbstractButton) item).doClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException(text);
    }

    /** Clicks the level button, then the band of the cluster, on the main panel. */
    public static void select(MainWindow mw, int level, int cluster) throws Exception {
        Visualization_2 panel = mw.visualization;
        Data data = mw.data;
        double height = panel.getHeight();
        press(panel, 90, 30 + (level - 0.5) * (height - 50) / data.getLevels());
        int before = 0, in = 0;
        for (StructureData entry : data.prepareData(data.getVec(), level)) {
            int id = entry.getDataArray()[0];
            before += id < cluster ? 1 : 0;
            in += id == cluster ? 1 : 0;
        }
        press(panel, 800, 5 + (before + in / 2.0) * (height - 10) / data.getRows());
    }

    static void press(Component c, double x, double y) throws Exception {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                (int) x, (int) y, 1, false)));
    }

    public static void onEdt(Runnable r) throws Exception {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException) {
                throw (RuntimeException) ex.getCause();
            }
            throw ex;
        }
    }

    public static <T> T find(Container c, Class<T> type) {
        return find(c, type, found -> true);
    }

    public static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The first component below c, depth first, of this type that is wanted. */
    static <T> T find(Container c, Class<T> type, Predicate<T> wanted) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && wanted.test(type.cast(child))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Reads a field that the program keeps package-private in a package other than the test's. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner instanceof Class ? null : owner);
    }

    /** The points of the scatter plot of these 1-based rows. */
    public static ArrayList<StructureData> points(MainWindow mw, int... rows) {
        ArrayList<StructureData> points = new ArrayList<>();
        for (int row : rows) {
            points.add(mw.scPlot3D.getSctpInfo().get(row - 1));
        }
        return points;
    }

    public static Visualization_2 visualization(MainWindow mw) {
        return mw.visualization;
    }

    public static ScatterPlot3D scatterPlot(MainWindow mw) {
        return mw.scPlot3D;
    }

    public static PlotWindow plotWindow(MainWindow mw) {
        return mw.plotWindow;
    }

    public static CompareMicroArrays microArrays(MainWindow mw) {
        return mw.cpArray;
    }

    public static DendrogramWindow dendrogram(MainWindow mw) {
        return mw.dw;
    }

    public static ParallelCoordinatesWindow parallelCoordinates(MainWindow mw) {
        return mw.pCwindow;
    }

    public static ColorSettings colors(MainWindow mw) {
        return mw.colors;
    }
}
