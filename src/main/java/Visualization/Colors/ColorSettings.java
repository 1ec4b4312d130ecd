/*
 * Provides a modal-capable dialog for choosing one of three colour schemes and a Range number for
 * the data views. Each scheme's radio button sits beside a ColorPanel that previews it over the
 * value range from setData. Press Ok and changeColor writes the choice into the shared Data
 * object, then tells the microarray comparison, the main visualization, the dendrogram window and
 * the parallel-coordinates window to redraw with it. Callers must supply all four views and the
 * Data through setAllInfo before Ok is pressed, and must call setData and repaintColorPanel after
 * the dialog is laid out so the previews have a size.
 */
package Visualization.Colors;

import Utilities.Data;
import Utilities.ParallelCoordinates.ParallelCoordinatesWindow;

import Visualization.Dendrograms.DendrogramWindow;
import Visualization.MicroArray.CompareMicroArrays;
import Visualization.Visualization_2;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

public class ColorSettings extends JDialog{

    /**
     * The preview order matches the radio buttons: cpanel1 shows scheme 1 next to opt1, and so on.
     */
    ColorPanel cpanel1 = new ColorPanel(1);
    ColorPanel cpanel2 = new ColorPanel(2);
    ColorPanel cpanel3 = new ColorPanel(3);
    Dimension dim = new Dimension(400, 300);
    /**
     * Starts at 3 to agree with opt3, which initComponents selects by default.
     */
    int option = 3;
    
    Data data;
    CompareMicroArrays cpArray;
    Visualization_2 visualization;
    DendrogramWindow dw;
    ParallelCoordinatesWindow pcw;
    
    public ColorSettings(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        this.setPreferredSize(dim);
        
        // The GroupLayout that initComponents set on content is discarded here, and the same radio
        // buttons and the previews are placed in a 3x2 grid instead.
        content.removeAll();
        content.setLayout(new GridLayout(3,2));
        // GridLayout fills row by row, so this add order puts each radio button on the left and
        // its matching preview on the right.
        content.add(opt1);
        content.add(cpanel1);
        content.add(opt2);
        content.add(cpanel2);
        content.add(opt3);
        content.add(cpanel3);
        
        pack();
    }
    
    public void setAllInfo(Data data, CompareMicroArrays cpArray, Visualization_2 visualization, DendrogramWindow dw, ParallelCoordinatesWindow pcw) {
        this.data = data;
        this.cpArray = cpArray;
        this.visualization = visualization;
        this.dw = dw;
        this.pcw = pcw;
    }
    
    /**
     * All three previews get the same range, so the schemes are compared over identical values.
     */
    public void setData(float maxval, float minval){
        cpanel1.setData(maxval, minval);
        cpanel2.setData(maxval, minval);
        cpanel3.setData(maxval, minval);
    }
    
    
    /**
     * Each panel's image is rebuilt from its current size before repaint, so this must run after
     * pack or show; if run before, the panels are still zero-sized.
     */
    public void repaintColorPanel(){
        cpanel1.setBufferedImage();
        cpanel1.repaint();
        cpanel2.setBufferedImage();
        cpanel2.repaint();
        cpanel3.setBufferedImage();
        cpanel3.repaint();
    }
    
    public void changeColor(){
        if(opt1.isSelected()){
            option = 1;
        }else if(opt2.isSelected()){
            option = 2;
        }else if(opt3.isSelected()){
            option = 3;
        }
        
        // A Range that is not an integer throws NumberFormatException here, before Data or any
        // view changes and before the dialog hides.
        int clr = Integer.parseInt(range.getText());
        
        // Data is updated first; each view is then given the scheme number directly and rebuilds
        // its buffer before repainting.
        data.numColor = clr;
        data.opt = option;
        
        // Every view set through setAllInfo is used unconditionally, so a null one stops the
        // update part-way with the earlier views already redrawn.
        cpArray.setDrawMosaic(data.getLevels(),option);
        cpArray.setBufferImg();
        cpArray.repaint();
        
        visualization.setDataToDraw(data.getLevels(),option);
        visualization.setBufferedImage();
        visualization.repaint();
        
        dw.setDataToDraw(option);
        dw.repaintAll();

        pcw.setOpt(option);
        pcw.repaintAll();
        
        // The dialog is hidden, not disposed, only after every view has been updated, so it can be
        // shown again with its last selection.
        this.setVisible(false);
    }
    
    private void initComponents() {
        // Creates the content panel, the radio group, the Ok and Cancel buttons and the Range
        // field with its label.
        group = new javax.swing.ButtonGroup();
        content = new javax.swing.JPanel();
        opt1 = new javax.swing.JRadioButton();
        opt2 = new javax.swing.JRadioButton();
        opt3 = new javax.swing.JRadioButton();
        ok = new javax.swing.JButton();
        cancel = new javax.swing.JButton();
        range = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        content.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Color Settings", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.black));

        // The ButtonGroup lets only one scheme be selected at a time.
        group.add(opt1);
        opt1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        group.add(opt2);
        opt2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        group.add(opt3);
        // This selection has to match the initial value of option.
        opt3.setSelected(true);
        opt3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        // This vertical stack of radio buttons is replaced by the grid built in the constructor.
        GroupLayout contentLayout = new GroupLayout(content);
        content.setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(opt1, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
            .addComponent(opt2, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
            .addComponent(opt3, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addComponent(opt1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addComponent(opt2, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                .addComponent(opt3, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
        );

        ok.setText("Ok");
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        cancel.setText("Cancel");
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        range.setColumns(5);
        // Range starts at 15 and is read only when Ok is pressed.
        range.setText("15");
        range.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rangeActionPerformed(evt);
            }
        });

        jLabel1.setText("Range:");
        jLabel1.setToolTipText("");

        // Places the content panel on the left, and the Range label, field, Ok and Cancel in a
        // column on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(content, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(range, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancel)
                    .addComponent(ok))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(range, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(23, 23, 23)
                        .addComponent(ok)
                        .addGap(17, 17, 17)
                        .addComponent(cancel))
                    .addComponent(content, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Closes the dialog without touching Data or any view.
     */
    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        changeColor();
    }

/**
 * Pressing Enter in the Range field does nothing; only Ok applies the value.
 */
private void rangeActionPerformed(java.awt.event.ActionEvent evt) {
}
    
    
    private javax.swing.JButton cancel;
    private javax.swing.JPanel content;
    private javax.swing.ButtonGroup group;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton ok;
    private javax.swing.JRadioButton opt1;
    private javax.swing.JRadioButton opt2;
    private javax.swing.JRadioButton opt3;
    private javax.swing.JTextField range;
    
}
