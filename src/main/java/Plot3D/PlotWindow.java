/*
 * Builds a Java 3D viewing window: the constructor creates a Canvas3D inside a SimpleUniverse,
 * adds the scene graph that the Scenario builds, sets up picking on it, and fills the menu bar
 * with controls. Most controls either pass a child index to setWhichChild-style calls or change
 * transparencies on the Scenario and the CalculateBoundaryPoints objects. Callers hand in those
 * objects afterwards through the setters, and setColorJChkBox has to run before setReferencePart
 * because the per-part checkboxes take their colours from sphC. Moving the mouse over the canvas
 * picks the shape under the cursor and tells the Scenario which label index to show. The per-part
 * checkboxes in the Ref Settings dialog report back through this class's own actionPerformed.
 */
package Plot3D;

import BoundaryPoints.BoundaryPointsWindowSetings;
import BoundaryPoints.CalculateBoundaryPoints;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PolygonAttributes;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;

public final class PlotWindow extends JFrame implements MouseMotionListener, MouseListener, ActionListener
{
    /**
     * Preferred frame size in pixels; pack() at the end of the constructor uses it, so the window
     * opens at 1050 by 790.
     */
    Dimension dim = new Dimension(1050,790);
    JPanel canvasPanel = new JPanel();
    Scenario scenario = new Scenario();
    /**
     * Cluster whose shapes the Shape Cluster, render-type and geometry controls act on; it is null
     * until setCalculateBoundaryPoints is called.
     */
    CalculateBoundaryPoints cbp;
    /**
     * One entry per reference part, set by setReferencePart; index i here lines up with chkBRef[i]
     * and sphC[i].
     */
    CalculateBoundaryPoints [] refpart;
    PickCanvas pick;
    /**
     * Results of the last pick in mouseMoved, sorted nearest first, so res[0] is the closest shape
     * under the cursor.
     */
    PickResult [] res;
    JCheckBox [] chkBRef;
    Font font = new Font(null,Font.BOLD,12);
    /**
     * Checkbox text colours built by setColorJChkBox from Color3f values, one per reference part.
     */
    Color [] sphC;
    /**
     * These are static, so each new PlotWindow replaces the combo boxes seen through these fields.
     * The render-type listener reads jCGeometry's index to keep the chosen geometry.
     */
    static JComboBox jCGeometry, jCRenderTypes;
    ImageIcon icoHome  = new ImageIcon("images/home.png");
    /**
     * Ref Settings dialog; it stays empty until setReferencePart fills it with one checkbox per
     * part.
     */
    JDialog dRefParts = new JDialog();    
    
    /**
     * Static like the combo boxes, so the most recently built window's canvas is the one held
     * here.
     */
    static Canvas3D canvas3D ;

    public PlotWindow() {
        
        super();
        setFocusTraversalKeysEnabled(true);
        setFocusCycleRoot(true);
        setFocusableWindowState(true);      
        setFocusable(true);
        
        // Heavyweight popups so menus and tooltips are drawn above the Canvas3D
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.setLightWeightPopupEnabled(false);    

        setPreferredSize(dim);
        setLayout(new BorderLayout());
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        
        GraphicsConfiguration config =
            SimpleUniverse.getPreferredConfiguration();
        canvas3D = new Canvas3D(config);
        // The heavyweight Canvas3D receives the mouse events over its own area, so it needs its
        // own listeners besides the frame's.
        canvas3D.addMouseListener(this);
        canvas3D.addMouseMotionListener(this);        
        add("Center", canvas3D);
        SimpleUniverse su = new SimpleUniverse(canvas3D);        
        BranchGroup scene = scenario.createSceneGraph();
        // Moves the viewing platform back so the scene is in view
        su.getViewingPlatform().setNominalViewingTransform();              
        su.addBranchGraph(scene);
        
        // Picking runs only against the scene branch. GEOMETRY_INTERSECT_INFO makes results carry
        // intersection details, and the 4.0 tolerance widens the pick area around the cursor so
        // thin shapes are easier to hit.
        pick = new PickCanvas(canvas3D,scene);
        pick.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        pick.setTolerance(4.0f);
 
        JButton reset = new JButton(icoHome);
        reset.setMinimumSize(new Dimension(icoHome.getIconWidth(),icoHome.getIconHeight()));
        reset.setToolTipText("Reset View");
        reset.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                scenario.resetView();
            }
        });
 
        JButton refs = new JButton("Ref Settings");
        refs.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                dRefParts.setVisible(true);
            }
        });   
        
        final JCheckBox coords = new JCheckBox("3D Coords");
        coords.setSelected(true);
        coords.setMaximumSize(new Dimension(icoHome.getIconWidth(),icoHome.getIconHeight()));
        coords.setToolTipText("Remove/add Coordinates");
        coords.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               // Child 0 when the coordinates should show, child 1 when they should be hidden.
               if (coords.isSelected()) scenario.swCoords.setWhichChild(0);
               else scenario.swCoords.setWhichChild(1);
            }
        });
        
        final JCheckBox labelsCoords = new JCheckBox("Labels");
        labelsCoords.setSelected(true);
        labelsCoords.setToolTipText("Remove/add Labels");
        labelsCoords.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               // Label switch index 0 when the labels are wanted, 2 when they are not.
               if (labelsCoords.isSelected()) scenario.setWhichChildswitchAxis(0);
               else scenario.setWhichChildswitchAxis(2);
            }
        });
                
        final JCheckBox addRemoveRefPartAll = new JCheckBox("Ref. Part");
        addRemoveRefPartAll.setSelected(true);
        addRemoveRefPartAll.setToolTipText("Remove/add Reference Part");
        addRemoveRefPartAll.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               // Shows every reference part through child 1 and hides them all through child 5.
               if (addRemoveRefPartAll.isSelected())
               {
                   // Before setReferencePart, or after it got null, refpart is null and there is
                   // nothing to switch. The per-part checkboxes keep their state.
                   for (int i=0; refpart!=null && i<refpart.length;i++)
                   {
                       refpart[i].setWhichChild_SW(1);
                   }
               }
               else
               {
                   for (int i=0; refpart!=null && i<refpart.length;i++)
                   {
                       refpart[i].setWhichChild_SW(5);
                   }                   
               }   
            }
        });
        
        final JCheckBox addRemoveShapeCluster = new JCheckBox("Shape Cluster");
        addRemoveShapeCluster.setSelected(true);
        addRemoveShapeCluster.setToolTipText("Remove/add Shape Cluster");
        addRemoveShapeCluster.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               // Child 0 shows the cluster shape and child 5 hides it. Note that this ignores the
               // geometry and render-type combos, so re-checking always returns to the child 0
               // view.
               if (addRemoveShapeCluster.isSelected())
               {
                  cbp.setWhichChild_SW(0);
               }
               else
               {
                  cbp.setWhichChild_SW(5);
               }   
            }
        });  
        
        final JCheckBox addRemoveCluster = new JCheckBox("Cluster");
        addRemoveCluster.setSelected(true);
        addRemoveCluster.setToolTipText("Remove/add Cluster");
        addRemoveCluster.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               if (addRemoveCluster.isSelected())
               {
                   // Showing sets every transparency index from 0 to getTotalTA()-1 to 0.0f and
                   // turns the show flag on. Hiding sets each one to 1.0f and leaves the flag as
                   // it is.
                   for (int i=0; i<scenario.getTotalTA();i++)
                   {
                       scenario.setTransparencyTA(i, 0.0f);
                   }
                   scenario.setShowTheClus(true);
               }
               else
               {
                   for (int i=0; i<scenario.getTotalTA();i++)
                   {
                       scenario.setTransparencyTA(i, 1.0f);
                   }                  
               }   
            }
        }); 
        
        jCRenderTypes = new JComboBox(getTypes());
        jCRenderTypes.setSelectedIndex(0);
        jCRenderTypes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               // Matches on the item text, so the strings must stay equal to those in getTypes.
               JComboBox cb = (JComboBox)e.getSource();               
               String scb = (String)cb.getSelectedItem(); 
                try
                {
                    if(scb.contentEquals ("Solid"))
                    {
                        // Solid reuses the cluster's own appearance on all three shape arrays, so
                        // switching back from Lines restores the original look.
                        Appearance app = cbp.getAppearance_app();
                        cbp.setshp3dPOLYGON_ARRAY(app);
                        cbp.setshp3dTRIANGLE_FAN_ARRAY(app);
                        cbp.setshp3dTRIANGLE_STRIP_ARRAY(app);     
                        // Reapplies the geometry combo's choice, so index 0, 1 or 2 there selects
                        // child 0, 1 or 2. This also leaves Points mode (child 3).
                        if(jCGeometry.getSelectedIndex()==0)cbp.setWhichChild_SW(0);
                        else if(jCGeometry.getSelectedIndex()==1)cbp.setWhichChild_SW(1);                   
                        else if(jCGeometry.getSelectedIndex()==2)cbp.setWhichChild_SW(2);
                    }
                    else if (scb.contentEquals ("Lines"))
                    {
                        // Lines builds a fresh appearance with the cluster's material, so colours
                        // match Solid. POLYGON_LINE draws polygon outlines, CULL_NONE keeps back
                        // faces outlined too, and the write capability lets the polygon attributes
                        // change while live.
                        Appearance app = new Appearance();
                        app.setCapability (Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);                        
                        app.setMaterial(cbp.getMaterial());
                        PolygonAttributes pa = new PolygonAttributes ();
                        pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
                        pa.setCullFace(PolygonAttributes.CULL_NONE);
                        app.setPolygonAttributes(pa);                        
                        cbp.setshp3dPOLYGON_ARRAY(app);
                        cbp.setshp3dTRIANGLE_FAN_ARRAY(app);
                        cbp.setshp3dTRIANGLE_STRIP_ARRAY(app);
                        if(jCGeometry.getSelectedIndex()==0)cbp.setWhichChild_SW(0);
                        else if(jCGeometry.getSelectedIndex()==1)cbp.setWhichChild_SW(1);                   
                        else if(jCGeometry.getSelectedIndex()==2)cbp.setWhichChild_SW(2);
                    }
                    else if (scb.contentEquals ("Points"))
                    {
                        // Points always uses child 3, whatever geometry is selected.
                        cbp.setWhichChild_SW(3);
                    }
                }
                catch (Exception ex)
                {
                }                
            }
        });
                
        jCGeometry = new JComboBox(getGeometryString());
        jCGeometry.setSelectedIndex(0);
        jCGeometry.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               JComboBox cb = (JComboBox)e.getSource();               
               String scb = (String)cb.getSelectedItem(); 
                try
                {
                    // Each geometry name selects the child with the same index as its position in
                    // getGeometryString. While Points mode is on, choosing a geometry leaves it
                    // for child 0, 1 or 2.
                    if(scb.contentEquals ("POLYGON_ARRAY"))
                    {
                        cbp.setWhichChild_SW(0);
                    }
                    else if (scb.contentEquals ("TRIANGLE_FAN_ARRAY"))
                    {
                        cbp.setWhichChild_SW(1);
                    }
                    else if (scb.contentEquals ("TRIANGLE_STRIP_ARRAY"))
                    {
                        cbp.setWhichChild_SW(2);
                    }
                }
                catch (Exception ex)
                {
                }                
            }
        });
        
        JLabel lblMin = new JLabel(" Transparency: - ");
        // The 0 to 100 range is divided by 100f, so position 50 gives 0.5f. setValue runs before
        // the listener is added, so the initial 50 is not sent; the parts keep their transparency
        // until the slider moves.
        JSlider jsTransp = new JSlider(0, 100);
        jsTransp.setValue(50);
        jsTransp.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                            float val = ((JSlider)e.getSource()).getValue()/100f;
                            // The refpart null check lets the slider move safely before
                            // setReferencePart has been called.
                            for (int i=0;refpart!=null && i<refpart.length;i++)
                            {
                               refpart[i].setTransparencyTA(val);
                            }
            }
        });
        
        JLabel lblMax = new JLabel(" + ");
        final JCheckBox inFront = new JCheckBox("To Front");
        inFront.addActionListener(new ActionListener() 
        {            
            @Override
            public void actionPerformed(ActionEvent e) 
            {
               // Keeps the window above other windows while checked.
               if (inFront.isSelected())
               {
                  PlotWindow.this.setAlwaysOnTop(true);
               }
               else
               {                   
                  PlotWindow.this.setAlwaysOnTop(false);
               }   
            }
        });  
        
        // Controls appear left to right in the order they are added here.
        menuBar.add(reset);
        menuBar.add(refs);
        menuBar.add(coords);
        menuBar.add(labelsCoords);
        menuBar.add(addRemoveRefPartAll);
        menuBar.add(addRemoveShapeCluster);
        menuBar.add(addRemoveCluster);
        menuBar.add(jCRenderTypes);
        menuBar.add(jCGeometry);
        menuBar.add(lblMin);
        menuBar.add(jsTransp);
        menuBar.add(lblMax);
        menuBar.add(inFront);
        pack();
            
    }
       
    public void setPlotToView(BranchGroup bg)
    {
        scenario.setPlotToView(bg);
    }
    
    /**
     * The order matters: the render-type listener maps jCGeometry index 0, 1 or 2 to child 0, 1 or
     * 2, and that must match the names the geometry listener compares.
     */
    String[] getGeometryString()
    {
        String[] na = new String[3];
        {
            na[0]="POLYGON_ARRAY";
            na[1]="TRIANGLE_FAN_ARRAY";
            na[2]="TRIANGLE_STRIP_ARRAY";
        }
        return na;
    }
    
    /**
     * The strings here must match those compared in the jCRenderTypes listener.
     */
    final String [] getTypes()
    {
       String [] types = new String[3];
       {
           types[0]="Solid";
           types[1]="Lines";
           types[2]="Points";
       }
       return types;
    }
    
    /**
     * Must be set before the cluster controls are used, since their listeners dereference cbp.
     */
    public void setCalculateBoundaryPoints(CalculateBoundaryPoints cBP)
    {
        cbp = cBP;
    }
    
    public void setBoundaryPointsWindowSetings(BoundaryPointsWindowSetings bp)
    {
       scenario.setBoundaryPointsWindowSetings(bp);
    }

    public void setSc3D(ScatterPlot3D sP3D)
    {
      scenario.setSc3D(sP3D);
    }
    
    /**
     * Precondition: sphC must hold at least ref.length colours, because each checkbox reads
     * sphC[i]. A null argument clears refpart and leaves the dialog as it was.
     */
    public void setReferencePart(CalculateBoundaryPoints [] ref)
    {
        refpart = ref;
        if(refpart!=null)
        {
            // With zero columns, GridLayout uses refpart.length rows, one checkbox per row.
            dRefParts.setLayout(new GridLayout (refpart.length,0));
            chkBRef = new JCheckBox[refpart.length];
            for (int i=0;i<refpart.length;i++)
            {
                chkBRef[i]=new JCheckBox();
                chkBRef[i].setFont(font);
                chkBRef[i].setForeground(sphC[i]);
                // Labels count from 1, so index 0 shows "Ref. Part 1".
                chkBRef[i].setText("Ref. Part "+(i+1));
                // Clicks go to this class's actionPerformed, which re-reads every part checkbox.
                chkBRef[i].addActionListener(this);
                chkBRef[i].setSelected(true);
                dRefParts.add(chkBRef[i]);
            }
            // Sizes the dialog to its checkboxes; the Ref Settings button is what makes it
            // visible.
            dRefParts.pack();
        }
    }
    
    /**
     * The x, y and z of each Color3f are read as red, green and blue. java.awt.Color needs each
     * float in 0 to 1 and throws IllegalArgumentException otherwise.
     */
    public void setColorJChkBox(Color3f [] clr)
    {
        sphC = new Color[clr.length];
        for (int i=0;i<sphC.length;i++)
        {
            float r = clr[i].getX();
            float g = clr[i].getY();
            float b = clr[i].getZ();
            //Create color
            sphC[i] = new Color (r,g,b);
        }
    }
    
    /**
     * After the normal paint, Toolkit.sync flushes pending drawing to the display so updates are
     * not held back in the graphics buffer.
     */
    @Override
    public void paint(Graphics g){
        super.paint(g);   
        Toolkit.getDefaultToolkit().sync();
    }       
    
    
    /**
     * Form-editor layout; not called by the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();

        setTitle("3D Scatterplot");

        jLabel1.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 924, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 431, Short.MAX_VALUE)
        );

        pack();
    }
    
    private javax.swing.JLabel jLabel1;

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Finds the nearest picked shape and compares it with each plot's Shape3D in index order.
     * setWhichChildSwitchLabels(9999) runs after each index that does not match, so with three
     * plots and a hit on index 1 the calls are 9999, then 1, and the method returns. With no
     * match, the last call passes 9999.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        try
        {
             pick.setShapeLocation(e);             
             res = pick.pickAllSorted(); 
             // Nothing changes when nothing was picked or no scatter plots are set.
             if (res != null && scenario.getSp3D() != null)
             {
                for (int i=0;i<scenario.getSp3D().length;i++)
                {
                    if (res[0].getNode(PickResult.SHAPE3D) == scenario.getShape3DSp3D(i))
                    {
                        scenario.setWhichChildSwitchLabels(i);
                        return;
                    }
                    scenario.setWhichChildSwitchLabels(9999);
                }

            }
        }
        catch (NullPointerException ex)
        {
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }       

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Handles any per-part checkbox click by re-checking every part, not only the clicked one:
     * selected parts get child 0 and cleared parts child 5. A NullPointerException, as when
     * chkBRef or refpart is null, is caught and ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
            try
            {                
                for (int i=0; i<chkBRef.length;i++)
                {
                     if (chkBRef[i].isSelected())
                     {
                           refpart[i].setWhichChild_SW(0);
                      }
                     else
                     {
                           refpart[i].setWhichChild_SW(5);
                      }                     
                }
            }
            
            catch (NullPointerException ex)
            {
            }
    }    
}
