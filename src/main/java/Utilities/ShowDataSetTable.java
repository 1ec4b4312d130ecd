/*
 * Shows a given JTable in a scroll pane inside a dialog with a preferred size of 600 by 400, which
 * is disposed when closed.
 */
package Utilities;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ShowDataSetTable extends JDialog {

    Dimension dim = new Dimension(600, 400);

    public ShowDataSetTable(Frame parent, boolean modal, JTable table, String theTitle) {
        super(parent, modal);
        initComponents();
        setTitle(theTitle);
        setPreferredSize(dim);
        // Columns shrink to fit the width, so only vertical scrolling appears.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane jscp = new JScrollPane(table);
        ShowDataSetTable.this.add(jscp);
        // Packing again after adding the scroll pane sizes the dialog from the preferred size.
        this.pack();
    }
    
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pack();
    }
}
