/*
 * Checks what Menu > Open Cluster Hierarchy builds from the example: rows, labels, points, levels
 * and title. It also checks that a second load replaces the data, that ReadLines gives null for a
 * file it cannot read, that a file that is not a hierarchy shows an error message, and that the
 * Data Table dialog shows the data file.
 */
package garnonia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ZenvaNex.ReadLines;

import java.io.File;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Menu > Open Cluster Hierarchy and View > Data Table. */
public class LoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public Gui.Example example = new Gui.Example();

    MainWindow mw;

    @Before
    public void window() {
        mw = example.mw;
    }

    @Test
    public void everyRowBecomesAPointAndALabel() {
        // The example has twelve rows labelled g1 to g12.
        assertEquals(12, mw.data.getRows());
        assertEquals("g12", mw.data.getDataLabel()[11]);
        assertEquals(12, mw.scPlot3D.getSctpInfo().size());
        assertEquals(12, mw.scPlot3D.getSp3D().length);
        assertEquals(3, mw.data.getLevels());
        // The title ends with the hierarchy file's name.
        assertEquals("3D-VisualCluster - hierarchy.txt", mw.getTitle());
    }

    @Test
    public void aSecondLoadGivesTheNewDataSet() throws Exception {
        // Four rows; level 1 has {1, 2}, {3} and {4}, level 2 has {1, 2} and {3, 4}, and each
        // level ends with the all-rows entry.
        assertNull(Gui.load(mw, folder.getRoot(), "[[1]][[1]]\n[1] 1 2\n[[1]][[2]]\n[1] 3\n[[1]][[3]]\n[1] 4\n"
                + "[[1]][[4]]\n[1] 1 2 3 4\n[[2]][[1]]\n[1] 1 2\n[[2]][[2]]\n[1] 3 4\n[[2]][[3]]\n[1] 1 2 3 4\n"));

        assertEquals(4, mw.scPlot3D.getSctpInfo().size());
        assertEquals(4, mw.scPlot3D.getSp3D().length);
        // getVec holds every entry, the all-rows ones included: 4 + 3 = 7.
        assertEquals(7, mw.data.getVec().size());
        assertEquals(2, mw.data.getLevels());
    }

    @Test(timeout = 10000)
    public void aFileWhoseEveryReadFailsGivesNoLines() {
        // On Linux, reading /proc/self/mem from its start fails; the timeout makes a read that
        // keeps retrying fail the test instead of hanging it.
        assertNull(new ReadLines().ReadAllLines(new File("/proc/self/mem")));
    }

    @Test
    public void aFileThatIsNoHierarchyEndsInCheckYourFile() throws Exception {
        // genes.csv is a data file, and the message is read from the option pane that the load
        // shows.
        assertEquals("Check your file!", Gui.open(mw, "Open Cluster Hierarchy", new File(Gui.EXAMPLE, "genes.csv")));
    }

    @Test
    public void dataTableHoldsTheRowsAndColumnsOfTheDataFile() throws Exception {
        JTable[] table = new JTable[1];
        String[] title = new String[1];
        // The dialog is modal, so the table and the title are captured and the dialog closed from
        // the answer.
        Gui.withDialogs(() -> Gui.click(mw, "Data Table"), dialog -> {
            table[0] = Gui.find(dialog, JTable.class);
            title[0] = dialog.getTitle();
            dialog.dispose();
        });

        assertEquals("Dataset - genes.csv", title[0]);
        assertEquals(12, table[0].getRowCount());
        // Column 0 holds the labels, so the data columns start at 1.
        assertEquals("t4", table[0].getColumnName(4));
        // Cells are compared as strings.
        assertArrayEquals(new Object[]{"g12", "4.75", "5.75", "4.0", "3.25"},
                new Object[]{table[0].getValueAt(11, 0), table[0].getValueAt(11, 1), table[0].getValueAt(11, 2),
                    table[0].getValueAt(11, 3), table[0].getValueAt(11, 4)});
    }
}
