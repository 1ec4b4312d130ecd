/*
 * Shows a dialog where the user picks one of four radius modes for boundary points, then builds
 * and displays the boundary-point shape for a point list and color supplied earlier. The
 * constructor registers the dialog with a PlotWindow and loadF stores the points and color. The Ok
 * handler passes them to setClusters, renders with the BoundaryPoints_2 constant matching the
 * selected radio button, and hands the resulting Shape3D to the plot window. The plot window and
 * the current CalculateBoundaryPoints sit in static fields shared by every instance, and loadF
 * must run before Ok so that vcPts and color are set.
 */
package BoundaryPoints;

import Plot3D.PlotWindow;

import Utilities.Data;

import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class BoundaryPointsWindowSetings extends javax.swing.JDialog {

    Data data;
    /**
     * Points handed in by loadF and read only when Ok is pressed; the list object is stored as
     * given, so later changes to it by the caller are seen here.
     */
    private ArrayList<Point3d> vcPts;

    /**
     * Static, so constructing another dialog replaces the plot window used by all existing
     * instances.
     */
    static PlotWindow pw;

    static int nClus = 0;
    Color3f color;

    /**
     * Replaced on each Ok press through setClusters; the plot window is given the same object, so
     * both refer to the latest calculation.
     */
    static CalculateBoundaryPoints bp;

    /**
     * Components are built before the dialog registers itself with the plot window, so the plot
     * window never receives a dialog without its buttons.
     */
    public BoundaryPointsWindowSetings(java.awt.Frame parent, boolean modal, PlotWindow pW) {
        super(parent, modal);
        initComponents();

        pw = pW;
        pw.setBoundaryPointsWindowSetings(this);
    }

    public void setUtility(Data d) {
        data = d;
    }

    /**
     * Only stores references; nothing is computed until Ok, so calling this again before Ok simply
     * swaps the input points and color.
     */
    public void loadF(ArrayList<Point3d> VcPts, Color3f clr) {
        vcPts = VcPts;
        color = clr;
    }

    /**
     * A new CalculateBoundaryPoints is created on every call, so nothing from an earlier Ok press
     * is reused, and it is registered with the plot window before the caller renders it.
     */
    void setClusters(ArrayList<Point3d> vRows) {
        bp = new CalculateBoundaryPoints();
        bp.removeAll();
        bp.setCalculateBoundaryPoints(vRows, color, 0.0F);

        pw.setCalculateBoundaryPoints(bp);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        gporad = new javax.swing.ButtonGroup();
        jrbMax = new javax.swing.JRadioButton();
        jrbMin = new javax.swing.JRadioButton();
        jrbMean = new javax.swing.JRadioButton();
        jrbNon = new javax.swing.JRadioButton();
        cancelbtn = new javax.swing.JButton();
        okbtn = new javax.swing.JButton();

        setTitle("Boundary Point Settings");

        gporad.add(jrbMax);
        jrbMax.setText("Maximum Radius");

        gporad.add(jrbMin);
        jrbMin.setText("Minimum Radius");

        gporad.add(jrbMean);
        // Mean Radius is the default, and Cancel restores it, so the dialog reopens with Mean
        // selected after a cancel.
        jrbMean.setSelected(true);
        jrbMean.setText("Mean Radius");

        gporad.add(jrbNon);
        jrbNon.setText("Non Radius");

        cancelbtn.setText("Cancel");
        cancelbtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelbtnActionPerformed(evt);
            }
        });

        okbtn.setText("Ok");
        okbtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okbtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jrbMax)
                    .addComponent(jrbMin)
                    .addComponent(jrbMean)
                    .addComponent(jrbNon))
                .addGap(23, 23, 23)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(cancelbtn)
                    .addComponent(okbtn))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jrbMax)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jrbMin)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jrbMean)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jrbNon))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okbtn)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelbtn)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void cancelbtnActionPerformed(java.awt.event.ActionEvent evt) {
        // Resets to the default so a cancelled choice does not carry over to the next opening;
        // nothing is rendered.
        jrbMean.setSelected(true);
        setVisible(false);
    }

    private void okbtnActionPerformed(java.awt.event.ActionEvent evt) {
        // Must come first, because the render, getShape3D and setWhichChild_SW calls below all act
        // on the bp this call creates.
        setClusters(vcPts);
        // The ButtonGroup lets only one button be selected, so at most one branch runs; the
        // choices map to MAX_RADIUS 1, MIN_RADIUS 2, MEAN_RADIUS 3 and NON_RADIUS 4.
        if (jrbMax.isSelected()) {
            bp.renderBoundaryPoints(BoundaryPoints_2.MAX_RADIUS);
        } else if (jrbMin.isSelected()) {
            bp.renderBoundaryPoints(BoundaryPoints_2.MIN_RADIUS);
        } else if (jrbMean.isSelected()) {
            bp.renderBoundaryPoints(BoundaryPoints_2.MEAN_RADIUS);
        } else if (jrbNon.isSelected()) {
            bp.renderBoundaryPoints(BoundaryPoints_2.NON_RADIUS);
        }

        pw.setPlotToView(bp.getShape3D());
        bp.setWhichChild_SW(0);

        setVisible(false);
    }


    private javax.swing.JButton cancelbtn;
    private javax.swing.ButtonGroup gporad;
    private javax.swing.JRadioButton jrbMax;
    private javax.swing.JRadioButton jrbMean;
    private javax.swing.JRadioButton jrbMin;
    private javax.swing.JRadioButton jrbNon;
    private javax.swing.JButton okbtn;
}
