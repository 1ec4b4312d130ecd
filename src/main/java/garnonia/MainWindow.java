package garnonia;

import BoundaryPoints.BoundaryPointsWindowSetings;
import BoundaryPoints.ReferencesPart.ReferencePart;

import ZenvaNex.ReadLines;

import Plot3D.PlotWindow;
import Plot3D.ScatterPlot3D;

import Utilities.Data;
import Utilities.ParallelCoordinates.ParallelCoordinates;
import Utilities.ParallelCoordinates.ParallelCoordinatesWindow;
import Utilities.ShowDataSetTable;

import Visualization.Colors.ColorSettings;
import Visualization.Dendrograms.DendrogramWindow;
import Visualization.MicroArray.CompareMicroArrays;
import Visualization.Visualization_2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * This is the main window of the tool.
 */
public class MainWindow extends JFrame {

    String wkd = "";
    ReadLines rd = new ReadLines();
    Data data = new Data();
    String[] dataInput;
    ShowDataSetTable showDataSetTable;
    Visualization_2 visualization = new Visualization_2();
    CompareMicroArrays cpArray = new CompareMicroArrays();
    ParallelCoordinates pC = new ParallelCoordinates();
    ParallelCoordinatesWindow pCwindow = new ParallelCoordinatesWindow(pC);
    DendrogramWindow dw = new DendrogramWindow();
    ScatterPlot3D scPlot3D = new ScatterPlot3D();
    PlotWindow plotWindow = new PlotWindow();
    ColorSettings colors;
    BoundaryPointsWindowSetings bpws;
    ReferencePart refp = new ReferencePart();
    String so;

    /**
     * Creates new mainWindow object
     * @param settings is the a path where the setting and are contain
     * @param so is the Operating System
     */
    public MainWindow(String settings, String so) {

        this.so = so;
        // An empty settings string leaves wkd as "".
        if (!settings.isEmpty()) {
            wkd = settings;
        }
        this.setIconImage(new ImageIcon("images/simbolo.png").getImage());
        // This must run before the buttons below are added, because initComponents creates
        // menuBar. The buttons therefore appear after the menus.
        initComponents();

        this.setPreferredSize(new Dimension(1400, 850));
        this.add("Center", visualization);

        // cpArray and pCwindow get data before colors receives references to them through
        // setAllInfo.
        this.colors = new ColorSettings(this, true);
        this.cpArray.setDataColor(data);
        pCwindow.setData(data);
        visualization.setPCCW(pCwindow);
        visualization.setDendrogramPanel(dw);
        colors.setAllInfo(data, cpArray, visualization, dw, pCwindow);

        //JButton for visualization 3D
        JButton jbt3D = new JButton("3D Plot");
        jbt3D.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                plotWindow.setVisible(true);
            }
        });
        menuBar.add(jbt3D);
        //JButto for the boundary points window
        JButton boundarys = new JButton("Boundary Points");
        boundarys.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showWindowBoundary();
            }
        });
        menuBar.add(boundarys);
        //JButton for the visualization Parallel Coordinates
        JButton jbPC = new JButton("Parallel Coordinates");
        jbPC.setToolTipText("Parallel Coordinates");
        jbPC.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                pCwindow.setVisible(true);
            }
        });
        menuBar.add(jbPC);
        //JButton for visualization of microarray view
        JButton mcArray = new JButton("Microarray Comparison");
        mcArray.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                cpArray.setVisible(true);
            }
        });
        menuBar.add(mcArray);
        //JButton for visualization of a dendrogram
        JButton btdendro = new JButton("Dendrogram");
        btdendro.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dw.setVisible(true);
            }
        });
        menuBar.add(btdendro);
        //Jbutton for edit colors
        JButton change = new JButton("Color");
        change.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    colors.setVisible(true);
                } catch (Exception ex) {
                }
            }
        });

        menuBar.add(change);

        // Packing runs again so the preferred size and the added buttons are taken into account.
        pack();
    }

    /**
     * Initialize the components of the menu, this method is call inside the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenu2 = new JMenu();
        gpoview = new ButtonGroup();
        menuBar = new JMenuBar();
        jMenu3 = new JMenu();
        openhierarchical = new JMenuItem();
        opendendogram = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        openreferences = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        openpartitioning = new JMenuItem();
        jMenu4 = new JMenu();
        dataSetTable = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        showclusters = new JRadioButtonMenuItem();
        compareclusters = new JRadioButtonMenuItem();
        shapecluster = new JRadioButtonMenuItem();
        jMenu5 = new JMenu();
        jMenuItem2 = new JMenuItem();

        jMenu1.setText("File");
        jMenuBar1.add(jMenu1);

        jMenu2.setText("Edit");
        jMenuBar1.add(jMenu2);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("3D-VisualCluster");

        jMenu3.setText("Menu");

        openhierarchical.setText("Open Cluster Hierarchy");
        openhierarchical.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openhierarchicalActionPerformed(evt);
            }
        });
        jMenu3.add(openhierarchical);

        opendendogram.setText("Open dendrogram");
        opendendogram.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                opendendogramActionPerformed(evt);
            }
        });
        jMenu3.add(opendendogram);
        jMenu3.add(jSeparator1);

        openreferences.setText("Open Reference Part");
        openreferences.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openreferencesActionPerformed(evt);
            }
        });
        jMenu3.add(openreferences);
        jMenu3.add(jSeparator2);

        openpartitioning.setText("Open Partitioning");
        openpartitioning.setEnabled(false);
        jMenu3.add(openpartitioning);

        menuBar.add(jMenu3);

        jMenu4.setText("View");

        dataSetTable.setText("Data Table");
        dataSetTable.setEnabled(false);
        dataSetTable.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                dataSetTableActionPerformed(evt);
            }
        });
        jMenu4.add(dataSetTable);
        jMenu4.add(jSeparator3);

        gpoview.add(showclusters);
        showclusters.setSelected(true);
        showclusters.setText("Show Clusters");
        showclusters.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                showclustersActionPerformed(evt);
            }
        });
        jMenu4.add(showclusters);

        gpoview.add(compareclusters);
        compareclusters.setText("Compare Clusters");
        compareclusters.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                compareclustersActionPerformed(evt);
            }
        });
        jMenu4.add(compareclusters);

        gpoview.add(shapecluster);
        shapecluster.setText("Change Shape Cluster");
        shapecluster.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                shapeclusterActionPerformed(evt);
            }
        });
        jMenu4.add(shapecluster);

        menuBar.add(jMenu4);

        jMenu5.setText("Scatter Plot");
        jMenu5.setEnabled(false);

        jMenuItem2.setText("Settings");
        jMenu5.add(jMenuItem2);

        menuBar.add(jMenu5);

        setJMenuBar(menuBar);

        pack();
    }

    private void openhierarchicalActionPerformed(ActionEvent evt) {
        openFileHierarchal(so);
    }

    private void dataSetTableActionPerformed(ActionEvent evt) {
        // The item is enabled only once a hierarchy file has loaded and showDataSetTable is set.
        showDataSetTable.setVisible(true);
    }

    private void opendendogramActionPerformed(ActionEvent evt) {
        loadDendro(data.opt);
    }

    private void showclustersActionPerformed(ActionEvent evt) {
        if (showclusters.isSelected()) {
            showTheClustersScatterPlot3D(true);
            showCompareTheClustersScatterPlot3D(false);
            showChangeShapeClusterScatterPlot3D(false);
        } else {
            showTheClustersScatterPlot3D(false);
            // When the item is deselected, every TA entry in scPlot3D gets transparency 0.0f.
            for (int i = 0; i < this.scPlot3D.getTotalTA(); i++) {
                scPlot3D.setTransparencyTA(i, 0.0f);
            }
        }
    }

    private void compareclustersActionPerformed(ActionEvent evt) {
        if (this.compareclusters.isSelected()) {
            showCompareTheClustersScatterPlot3D(true);
        } else {
            showCompareTheClustersScatterPlot3D(false);
        }
    }

    private void shapeclusterActionPerformed(ActionEvent evt) {
        if (this.shapecluster.isSelected()) {
            showChangeShapeClusterScatterPlot3D(true);
            showCompareTheClustersScatterPlot3D(false);

        }
    }

    private void openreferencesActionPerformed(ActionEvent evt) {
        openRefPart();
    }

    void openRefPart() {
        refp.loadF(wkd);
    }

    /**
     * This method show the window for select the boundary points of the training set.
     */
    void showWindowBoundary() {
        // bpws is assigned only after a hierarchy file has loaded successfully; before that
        // there is nothing to show.
        if (bpws != null) {
            bpws.setVisible(true);
        }
    }

    /**
     * Calls a method in the class ScatterPlot3D to know if the clusters need to be shown in the scatter plot.
     * @param is boolean.
     */
    void showTheClustersScatterPlot3D(boolean is) {
        scPlot3D.setShowTheClus(is);
    }

    /**
     * Calls a method in the class ScatterPlot3D to know if the clusters need to be compared in the scatter plot.
     * @param is boolean.
     */
    void showCompareTheClustersScatterPlot3D(boolean is) {
        scPlot3D.setShowCompareTheClus(is);
    }

    /**
     * Calls a method that change the shape of the cluster in the scatter plot.
     * @param is 
     */
    void showChangeShapeClusterScatterPlot3D(boolean is) {
        scPlot3D.showChangeShapeScatterPlot3D(is);
    }

    /**
     * Opens an Internal Hierarchy File, this method is also for getting all the information needed for the visualization techniques.
     * @param so is the Operating System.
     */
    void openFileHierarchal(String so) {
        JFileChooser jfc = new JFileChooser();
        File file = null, inter = null;
        File currentDir = new File(wkd);
        jfc.setCurrentDirectory(currentDir);

        int returnVal = jfc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The chosen folder is stored back into the settings file, so the next start opens
            // there.
            wkd = jfc.getCurrentDirectory().getAbsolutePath();
            try {
                // The writer overwrites the file rather than appending, so it holds one line,
                // which is all pathProject reads.
                BufferedWriter setting = new BufferedWriter(new FileWriter("Settings//settings.txt", StandardCharsets.UTF_8, false));
                setting.write(wkd, 0, wkd.length());
                setting.close();
            } catch (Exception ex) {
            }

            file = jfc.getSelectedFile();
            String tmpName = file.getAbsolutePath();
            // The first line of the selected file names the data file, resolved in the same
            // folder. For example, choosing /d/run/h.txt whose first line is data.csv gives
            // /d/run/data.csv.
            String name = tmpName.substring(0, tmpName.lastIndexOf(file.getName()))+rd.ReadAllLines(file).get(0);
                inter = new File(name);

                try {

                    // The previous data set and scatter plot are cleared first. The table data is
                    // processed before the dendrogram data and before the scatter plot formatting,
                    // which uses the row and column counts set here.
                    data.resetAll();
                    scPlot3D.resetAll();
                    data.processData(rd.ReadAllLines(inter));
                    data.processDendogramData(rd.ReadAllLines(file));
                    fomatDataForScatterPlotViz(inter, "R", so);

                    //Creating the dataSet Table
                    showDataSetTable = new ShowDataSetTable(this, true, data.getTable(), "Dataset - " + inter.getName());
                    dataSetTable.setEnabled(true);

                    setTitle("3D-VisualCluster - " +  file.getName());
                    cpArray.setData(data.getDatamosaic(data.dataTableInfo()), data.getVec(), data.getDataLabel(),
                            data.getDataColumnsName(), data.getRows(), data.getColumns() - 1,
                            data.getMaxVal(), data.getMinVal(), data.getLevels());
                    //The settings of the colors
                    colors.setData(data.getMaxVal(), data.getMinVal());
                    //set the draw mosaic
                    cpArray.setDrawMosaic(data.getLevels(), 3);
                    cpArray.setBufferImg();
                    cpArray.repaint();

                    //Setting the scatter plot into the visualization-------------
                    visualization.setScatterPlotview(scPlot3D);
                    // Send the mosaic view data to visualization-----------------
                    visualization.setDataVisualization(data.getDatamosaic(data.dataTableInfo()), data, data.getLevels(),
                            data.getColumns() - 1, data.getVec(),
                            data.getRows(), data.getMaxVal(), data.getMinVal(), data.getDataLabel());
                    //create the microarray view into the visualization
                    visualization.setDataToDraw(data.getLevels(), 3);
                    visualization.setMosaciView(cpArray);

                    //setting the parallel coordinates View into visualization---
                    pCwindow.setColumns(data.getColumns() - 1);
                    // The 3 passed here matches the 3 given to setDrawMosaic and setDataToDraw.
                    pCwindow.setOpt(3);

                    //setting 3D plot----------------------------------------------
                    plotWindow.setPlotToView(scPlot3D.plot());

                    //delete the temporal file
                    data.deleteTempFile();

                    //default
                    scPlot3D.setWhichChildswitchScatterplot(0);
                    // The scatter plot, box and axis switches are reset to child 0 on every load.
                    scPlot3D.setWhichChildswitchScatterplotBox(0);
                    scPlot3D.setWhichChildswitchAxis(0);
                    //plot set up
                    plotWindow.setSc3D(scPlot3D);
                    //Boundary setting
                    bpws = new BoundaryPointsWindowSetings(this, true, plotWindow);
                    // A new window is built on each load, so it always refers to the current data
                    // and plotWindow.
                    bpws.setUtility(data);
                    //repaint the colors of the colorselected panel
                    colors.repaintColorPanel();
                } catch (Exception ex) {
                    // Any failure in the steps above shows this one dialog. Steps already done
                    // stay applied.
                    String message = "Check your file!";
                    JOptionPane.showMessageDialog(new JFrame(), message, "Dialog",
                            JOptionPane.ERROR_MESSAGE);
                }
                // This block runs whether or not the load succeeded, and its failures are ignored.
                try {
                    visualization.setBufferedImage();
                    visualization.repaint();
                    refp.setUtility(data, plotWindow);
                } catch (Exception ex) {
                }
        }

    }

    /**
     * Formatting the data according to the file obtained.
     * @param inter is the File obtained.
     * @param opt is the pattern of the file to read the data if it is with double quotes or not.
     */
    void fomatDataForScatterPlotViz(File inter, String opt, String so) {

        data.writeDataToFile(rd.ReadAllLines(inter));
        String name = ".\\tmp.txt";
        // The temporary file is read back with the row count and the column count minus one. This
        // method runs before data.deleteTempFile in openFileHierarchal.
        data.readDataFromFileToScatterPlot(name, data.getRows(), data.getColumns() - 1, opt, so);

        // The data stores the scatter plot's row info so that later views can use it.
        scPlot3D.formatDataForScatterPlot(data.vecScatterPlot, data.getDataLabel(), opt);
        data.setScptvRows(scPlot3D.getSctpInfo());

    }

    /**
     * Loads a Dendrogram to the windows of the dendrogram.
     * @param opt is the pattern of the file.
     */
    void loadDendro(int opt) {
        JFileChooser jfc = new JFileChooser();
        File currentDir = new File(wkd);
        jfc.setCurrentDirectory(currentDir);
        ArrayList<Float> Height = new ArrayList();
        int returnVal = jfc.showOpenDialog(MainWindow.this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            wkd = jfc.getCurrentDirectory().getAbsolutePath();
            //writing the working directory
            try {
                // The writer overwrites the settings file, leaving only the new working directory.
                BufferedWriter setting = new BufferedWriter(new FileWriter("Settings//settings.txt", StandardCharsets.UTF_8, false));
                setting.write(wkd, 0, wkd.length());
                setting.close();
            } catch (Exception ex) {
            }
            File arch = jfc.getSelectedFile();
            ArrayList<String> den = rd.ReadAllLines(arch);
            int cont = 0;
            // Lines before the first one containing "] [" hold heights after their last "]". Merge
            // lines start on the line after that marker. If no line has the marker, cont stays 0
            // and merge parsing starts at the first line.
            for (int i = 0; i < den.size(); i++) {
                if (den.get(i).contains("] [")) {
                    cont = i + 1;
                    break;
                }
                String s = den.get(i).substring(den.get(i).lastIndexOf("]") + 1, den.get(i).length()).trim();
                StringTokenizer st = new StringTokenizer(s, " ");
                while (st.hasMoreTokens()) {
                    Height.add(new Float(st.nextToken()));
                }
            }
            // The number of merge rows equals the number of heights read.
            int Merge[][] = new int[Height.size()][2];
            int j = 0;
            for (int i = cont; i < den.size() && j < Merge.length; i++, j++) {
                String s = den.get(i).substring(den.get(i).lastIndexOf("]") + 1, den.get(i).length()).trim();
                // Runs of spaces are collapsed to a single ";" so that the tokenizer yields only
                // the numbers.
                s = s.replace(" ", ";");
                while (s.contains(";;")) {
                    s = s.replace(";;", ";");
                }
                StringTokenizer st = new StringTokenizer(s, ";");
                // countTokens counts only the tokens left, so the bound shrinks as tokens are
                // read. Two or three tokens both stop after two reads (0<3, 1<3, then 2<2 fails
                // for three), which fits the two columns of Merge.
                for (int cnt = 0; cnt < st.countTokens() + 1; cnt++) {
                    Merge[j][cnt] = Integer.parseInt(st.nextToken());
                }
                
            }
            // The dendrogram reuses the currently loaded table data, so a hierarchy file is
            // expected to be loaded first.
            dw.setDataIn(Height, Merge, data.getDatamosaic(data.dataTableInfo()), data.getVec(), data.getRows(),
                    data.getColumns() - 1, data.getMaxVal(), data.getMinVal(), data.getLevels(), data, data.getDataLabel());
            dw.setDataToDraw(data.opt);
            dw.repaintAll();

        }
    }
    private JRadioButtonMenuItem compareclusters;
    private JMenuItem dataSetTable;
    private ButtonGroup gpoview;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem2;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JMenuBar menuBar;
    private JMenuItem opendendogram;
    private JMenuItem openhierarchical;
    private JMenuItem openpartitioning;
    private JMenuItem openreferences;
    private JRadioButtonMenuItem shapecluster;
    private JRadioButtonMenuItem showclusters;

}
