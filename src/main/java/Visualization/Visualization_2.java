/*
 * Draws an interactive cluster browser on a Swing panel: a column of level buttons on the left, a
 * central ellipse naming the chosen level and cluster, a color legend, and a mosaic on the right
 * with one cell per data row and column, colored by value interval and outlined by cluster. The
 * static parts are drawn into an off-screen image that setBufferedImage rebuilds on each resize,
 * and paint lays the hover, selection and cluster outlines over that image on every repaint.
 * Clicking a level reorders the rows through Data.prepareData, recolors the mosaic and lays out
 * one outline per cluster. Clicking a cluster sends its rows to the scatter plot, mosaic
 * comparison, dendrogram and parallel-coordinates windows. The collaborators must be set through
 * their setters before setDataVisualization; drawing before then is cut short inside try blocks.
 */
package Visualization;

import Plot3D.ScatterPlot3D;

import Utilities.Colors.Colors;
import Utilities.Data;
import Utilities.Estructuras.StructureData;
import Utilities.ParallelCoordinates.ParallelCoordinatesWindow;

import Visualization.Dendrograms.DendrogramWindow;
import Visualization.MicroArray.CompareMicroArrays;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

public class Visualization_2 extends JPanel implements
        MouseMotionListener, MouseListener, HierarchyBoundsListener, MouseWheelListener {

    Dimension dim;
    BufferedImage bi;
    Graphics2D g2DBuff;
    /**
     * Mosaic area. setBufferedImage places it 400 px from the left with 5 px margins elsewhere,
     * and the cluster outlines reuse its x and width.
     */
    Rectangle2D rin = new Rectangle2D.Float();
    Data data;
    ScatterPlot3D scPlot3D;
    ArrayList<String> vec; 
    /**
     * Rows in the order for the selected level. For each entry, getDataArray()[0] is compared with
     * a cluster number, and [1] minus one indexes dataInfo and labels.
     */
    ArrayList<StructureData> rowsCluster;
    /**
     * The same preparation for the top level, built once in setDataVisualization; selectCluster
     * reads it at the same positions as rowsCluster.
     */
    ArrayList<StructureData> rowsCluster2; 
    CompareMicroArrays mosaicView;

    int levels, columns, rows, numLevelSelect;
    int currentRec = 0;
    /**
     * Copies of the dataInfo rows of the selected cluster, one array per row, passed to the
     * parallel-coordinates window.
     */
    float[][] numElementsInCluster;
    float[][] dataInfo;
    RoundRectangle2D[] recLevel, recClusters;
    /**
     * These hold copies of the bounds of the clicked and the hovered level button, so the
     * highlight stays where it is when the pointer leaves.
     */
    RoundRectangle2D selectRect = new RoundRectangle2D.Float(), moveRect = new RoundRectangle2D.Float();
    Rectangle2D rectPC;
    RoundRectangle2D clusterRectSelec = new RoundRectangle2D.Float();
    Ellipse2D center;
    float recLevelX = 65.5F, recLevelY = 30, recLevelWidth = 50, recLevelHeight;
    String selectedStringLevel, moveStringLevel, label = "Level ", labelClus = "Cluster ";
    int numClusters;
    Font font = null;
    /**
     * Static, so every instance of this panel shares these values; they are set in
     * setDataVisualization.
     */
    static float maxVal, minVal;
    static int num_Cluster;
    /**
     * mosaic and color are parallel arrays indexed [display row][column]; they are rebuilt
     * together in setDataToDroawAll.
     */
    Rectangle2D[][] mosaic;
    Color[][] color;
    /**
     * Legend cells and their colors, one per data.numColor, filled by setLeyenda.
     */
    Rectangle2D[] rectL;
    Color[] colorL;
    String NAMEFONT = "Serif";
    Locale locale = new Locale("en", "US");
    DecimalFormatSymbols decSym = new DecimalFormatSymbols(locale);
    /**
     * Keeps at least one and at most three decimals with a dot separator: 2 prints as "2.0" and
     * 1.23456 as "1.235".
     */
    DecimalFormat dec = new DecimalFormat("0.0##", decSym);
    ParallelCoordinatesWindow pcw;
    Stroke current;
    static String[] labels;
    DendrogramWindow dp;
    Colors colors = new Colors();
    /**
     * Color option, passed unchanged to Colors.getColorDataSet and to mosaicView.setDrawMosaic.
     */
    int opt;
    /**
     * The last mouse-move event, read back by drawMoveOnCluster for the red hover outline; it is
     * null until the pointer first moves.
     */
    MouseEvent mouseMovedCluster;

    /**
     * The panel registers itself as its own listener. Only mouseMoved, mouseClicked and
     * ancestorResized do any work.
     */
    public Visualization_2() {
        addMouseMotionListener(this);
        addMouseListener(this);
        addMouseWheelListener(this);
        addHierarchyBoundsListener(this);
    }

    public void setScatterPlotview(ScatterPlot3D scp3D) {
        scPlot3D = scp3D;
    }

    public void setDendrogramPanel(DendrogramWindow dP) {
        dp = dP;
    }
    
    /**
     * setPCCW and setScatterPlotview must run first, because this method calls both collaborators.
     * Rows of theDataF are addressed by the 1-based row numbers in the prepared StructureData
     * minus one.
     */
    public void setDataVisualization(float[][] theDataF, Data dataUtil, int theLevels, int theColumns,
            ArrayList<String> theVec, int theRows, float theMaxVal, float theMinVal, String[] theLabels) {
        dataInfo = theDataF;
        levels = theLevels;
        columns = theColumns;
        rows = theRows;
        labels = theLabels;
        maxVal = theMaxVal;
        minVal = theMinVal;
        data = dataUtil;
        vec = theVec;
        // A non-null recLevel marks that data has been set. drawLevels, drawCenterCluster and
        // selectLevel use it as their guard. Until a level is clicked the panel shows the top
        // level, in whose order MainWindow draws the mosaic.
        recLevel = new RoundRectangle2D[levels];
        numLevelSelect = levels;
        pcw.setAllTheColors(theRows + 5);
        scPlot3D.setAllColors(theRows + 5);
        rowsCluster2 = data.prepareData(vec, data.getLevels());
    }

    public void setMosaciView(CompareMicroArrays theMosaicView) {
        mosaicView = theMosaicView;
    }

    public void setPCCW(ParallelCoordinatesWindow PCW) {
        pcw = PCW;
    }

    /**
     * Rebuilds the off-screen image at the current panel size, so every static element is placed
     * again for that size.
     */
    public void setBufferedImage() {
        dim = getSize();
        bi = new BufferedImage((int) dim.getWidth(),
                (int) dim.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        g2DBuff = bi.createGraphics();

        // The ellipse spans x 122 to 212, so the cluster connector lines that start at x 215 begin
        // just right of it.
        center = new Ellipse2D.Float(122.0F, (float) (dim.getHeight() / 3.0), 90.0F, 90.0F);

        rin.setRect(400, 5, (float) dim.getWidth() - 410.0F, (float) dim.getHeight() - 10F);
        
        try {
            // The mosaic needs rowsCluster and the legend needs setLeyenda, both filled by
            // setDataToDraw. Before data is set these throw, and the image is left partly drawn;
            // the level buttons are drawn in any case.
            setDataToDroawAll();
            drawLeyenda(g2DBuff);
            dataToDraw(g2DBuff);
        } catch (Exception ex) {   
        }
        // Runs outside the try, so the level buttons appear even when the mosaic or legend fail.
        drawLevels(g2DBuff);
    }

    void drawInternal(Graphics2D g2) {
        g2.setColor(Color.white);
        g2.draw(rin);
    }

    /**
     * The component background is cleared through paintComponent; the buffered image is then
     * stretched over the whole panel and the overlays are drawn on top.
     */
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g.create();

        dim = getSize();
        font = g2.getFont();

        g2.drawImage(bi, 0, 0, (int) dim.getWidth(), (int) dim.getHeight(), null);
        drawCenterCluster(g2);

        // The overlays run in order, so later ones draw on top: hover box, selected level, cluster
        // outlines, red hover outline, then blue selection. The first exception skips every step
        // after it.
        try {
            drawMoveRect(g2);
            drawSelectLevel(g2);

            drawClusters(g2);
            drawMoveOnCluster(g2);
            drawClustersSelected(g2);
        } catch (Exception ex) {
        }

        g2.dispose();

    }

    /**
     * Draws a 5 px blue outline around the selected cluster and restores the previous stroke
     * afterwards.
     */
    void drawClustersSelected(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        current = g2.getStroke();
        g2.setColor(Color.blue);
        g2.setStroke(new BasicStroke(5));
        g2.draw(clusterRectSelec);
        g2.setStroke(current);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Outlines in red each cluster that contains the last pointer position. Before any mouse move
     * the event is null, this throws, and paint's try skips the rest.
     */
    void drawMoveOnCluster(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        current = g2.getStroke();
        g2.setColor(Color.red);
        g2.setStroke(new BasicStroke(5));

        for (int i = 0; i < recClusters.length; i++) {
            if (recClusters[i].contains(getMoveOnCluster().getPoint())) {
                g2.draw(recClusters[i]);
            }
        }
        g2.setStroke(current);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public MouseEvent getMoveOnCluster() {
        return mouseMovedCluster;
    }
    
    void moveOnCluster(MouseEvent e) {
        mouseMovedCluster = e;

    }

    /**
     * Draws the outline of every cluster and a connector line to the ellipse. Each paint also
     * passes the column names and color range to the parallel-coordinates window again.
     */
    void drawClusters(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.white);

        for (int i = 0; i < recClusters.length; i++) {
            g2.draw(recClusters[i]);
            // The line runs from the ellipse's right side, at the height of its center, to the
            // middle of the cluster's left edge.
            Line2D line = new Line2D.Float(215, (float) center.getCenterY(), (float) recClusters[i].getX(), (float) recClusters[i].getCenterY());
            g2.draw(line);
        }
        pcw.setDataPC(data.getDataColumnsName(), data.MaxColor, data.MinColor);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Fills the hovered level button in yellow and writes its label at x 5 in 15-point italic,
     * then restores the font.
     */
    void drawMoveRect(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        font = g2.getFont();
        g2.setColor(Color.yellow);
        Font newfont = font.deriveFont(Font.ITALIC, 15);
        g2.setFont(newfont);
        g2.fill(moveRect);
        g2.drawString(moveStringLevel, 5, (float) moveRect.getCenterY());
        g2.setFont(font);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

    }

    /**
     * The first button that contains the point wins. If none does, moveRect keeps its last bounds.
     * Before data is set recLevel is null, and the exception is swallowed here.
     */
    public void getMoveRect(MouseEvent e) {
        try {
            for (int i = 0; i < recLevel.length; i++) {
                if (recLevel[i].contains(e.getPoint())) {
                    moveRect.setRoundRect(recLevel[i]);
                    moveStringLevel = "Level " + (i + 1);
                    break;
                }

            }
            repaint();

        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds the row order for the given level and the legend, but redraws nothing; callers
     * follow it with setDataToDroawAll and dataToDraw.
     */
    public void setDataToDraw(int numLevelSelect, int Opt) {
        opt = Opt;
        rowsCluster = data.prepareData(vec, numLevelSelect);
        setLeyenda(Opt);
    }

    /**
     * Splits rin into rows × columns equal cells. For example, a 600 × 400 area with 6 columns and
     * 40 rows gives cells 100 × 10.
     */
    void setDataToDroawAll() {
        float x = (float) rin.getX();
        float y = (float) rin.getY();
        float width = (float) rin.getWidth() / columns;
        float height = (float) rin.getHeight() / rows;
        mosaic = new Rectangle2D[rows][columns];
        color = new Color[rows][columns];

        float interval = (maxVal - minVal) / data.numColor;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Display row i shows the data row that rowsCluster names at position i, so the
                // mosaic follows the cluster order, not the input order.
                float vssing = assignValue(dataInfo[rowsCluster.get(i).getDataArray()[1] - 1][j], maxVal, minVal, interval);
                color[i][j] = colors.getColorDataSet(opt, vssing, maxVal, minVal);
                mosaic[i][j] = new Rectangle2D.Float(x, y, width, height);
                x = (float) (x + mosaic[i][j].getWidth());
            }
            x = (float) rin.getX();
            y = y + height;
        }

    }

    void dataToDraw(Graphics2D g) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                g.setColor(color[i][j]);
                g.fill(mosaic[i][j]);
            }
        }
    }

    // Maps a value to the midpoint of the color interval it falls into
    float assignValue(float data, float maxVal, float minVal, float interval) {
        int i = 1;

        float result = 0;
        // With min 0, max 10 and 5 colors the interval is 2. For 3 the loop stops at i = 2, giving
        // (8 − 2) / 2 = 3, the midpoint of [2, 4]. Values at or below min land in the first
        // interval, which has midpoint 1.
        while (data > minVal + (i * interval)) {
            i++;
        }
        // Keeps maxVal in the top interval (midpoint 9 in the example) even if float rounding puts
        // min + numColor × interval just below it and the loop runs one step further.
        if (data == maxVal) {
            result = (2 * data - interval) / 2.0F;
        } else {
            result = (2 * (minVal + (i * interval)) - interval) / 2.0F;
        }

        return result;
    }

    /**
     * Stacks numColor cells down a 30 × 200 column at (125, 50), each 200 / numColor tall (40 for
     * 5 colors). The lowest interval is at the top.
     */
    public void setLeyenda(int opt) {
        rectL = new Rectangle2D[data.numColor];
        colorL = new Color[data.numColor];

        float xL = 125.0F, yL = 50.0F, widthL = 30.0F, heightL = 200.0F / (float) (data.numColor);
        for (int i = 0; i < rectL.length; i++) {
            rectL[i] = new Rectangle2D.Float(xL, yL, widthL, heightL);
            yL += heightL;
        }

        int cont = 0;

        float interval = (maxVal - minVal) / data.numColor;
        for (int i = 1; i <= data.numColor; i++) {
            float vssing = assignValueLeyenda(i, maxVal, minVal, interval);
            colorL[cont] = colors.getColorDataSet(opt, vssing, maxVal, minVal);
            cont++;
        }
    }

    /**
     * Gives the midpoint of interval i. The last one is computed from maxVal exactly as
     * assignValue does, so legend and mosaic colors match. With min 0, max 10 and 5 colors: 1, 3,
     * 5, 7, 9.
     */
    float assignValueLeyenda(int i, float maxVal, float minVal, float interval) {
        float result = 0;

        if (i == data.numColor) {
            result = (2 * maxVal - interval) / 2.0F;
        } else {
            result = (2 * (minVal + (i * interval)) - interval) / 2.0F;
        }

        return result;
    }

    void drawLeyenda(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < rectL.length; i++) {
            g.setColor(colorL[i]);
            g.fill(rectL[i]);
        }
        Rectangle2D rectLeyenda = new Rectangle2D.Float(125.0F, 50.0F, 30.0F, 200.0F);
        g.setColor(Color.white);
        g.draw(rectLeyenda);
        // min is printed just above the top edge, max just above the bottom edge, and the
        // formatted midpoint at the center. Only the midpoint goes through dec.
        g.drawString("__ " + minVal, (float) rectLeyenda.getMaxX(), (float) rectLeyenda.getY() - 2);
        g.drawString("__ " + maxVal, (float) rectLeyenda.getMaxX(), (float) rectLeyenda.getMaxY() - 2);
        g.drawString("__ " + dec.format((minVal + maxVal) / 2.0F), (float) rectLeyenda.getMaxX(),
                (float) rectLeyenda.getCenterY() - 2);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Lays out the level buttons from y 30 down to 20 px above the panel bottom. Before data is
     * set levels is 0, so the loop never touches the null array.
     */
    void drawLevels(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.white);
        // For a 650 px tall panel with 5 levels, each button is 600 / 5 = 120 px tall.
        recLevelHeight = (float) (dim.getHeight() - 50);

        float y = recLevelY, width = recLevelWidth,
                height = recLevelHeight / levels;

        if (recLevel != null) {
            g.drawString("LEVELS", 68.5F, 20.0F);
        }

        for (int i = 0; i < levels; i++) {
            recLevel[i] = new RoundRectangle2D.Float(recLevelX, y, width, height, 30, 30);
            g.draw(recLevel[i]);
            String s = "" + (i + 1);
            // Each number gets the largest bold font that fits its button, placed with fixed
            // offsets from the center.
            Font newfont = scaleFont(g, s, (int) recLevel[i].getWidth(), (int) recLevel[i].getHeight());
            g.setFont(newfont);
            g.drawString(s, (float) recLevel[i].getCenterX() - 10, (float) recLevel[i].getCenterY() + 5);

            y += height;
        }

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Fills the selected button in white and writes its label at x 5, left of the buttons. It
     * relies on font, which paint fills from the Graphics object.
     */
    void drawSelectLevel(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.white);
        Font newfont = font.deriveFont(15.0F);
        g.setFont(newfont);
        g.fill(selectRect);
        g.drawString(selectedStringLevel, 5, (float) selectRect.getCenterY() + 5);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * The center text shows the last clicked level and cluster. Before any click it reads just
     * "Level " and "Cluster ".
     */
    void drawCenterCluster(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.white);
        Font newfont = font.deriveFont(15.0F);
        g.setFont(newfont);
        if (recLevel != null) {
            g.draw(center);
            g.drawString(label, 140F, (float) center.getCenterY());
            g.drawString(labelClus, 135F, (float) center.getCenterY() + 15.5F);

        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Grows the size from 1 until the text width or the line height reaches the box, then steps
     * back one size if either one went past it. A size that fits exactly is kept.
     */
    Font scaleFont(Graphics2D g, String theS, int width, int height) {

        int widthFont = 0;
        int heightFont = 0;
        int size = 0;

        Font newSize = null;

        do {
            size++;
            newSize = new Font(NAMEFONT, Font.BOLD, size);
            g.setFont(newSize);
            widthFont = g.getFontMetrics().stringWidth(theS);
            heightFont = g.getFontMetrics().getHeight();
        } while (widthFont < width && heightFont < height);

        if (widthFont > width || heightFont > height) {
            newSize = newSize.deriveFont(Font.BOLD, size - 1);
        }

        return newSize;
    }

    void selectLevel(MouseEvent e) {
        if (recLevel != null) {
            for (int i = 0; i < recLevel.length; i++) {
                if (recLevel[i].contains(e.getPoint())) {
                    selectRect.setRoundRect(recLevel[i]);
                    selectedStringLevel = "Level " + (i + 1);
                    label = selectedStringLevel;

                    // The cluster count falls as the level rises. With 4 levels, clicking level 2
                    // (i = 1) gives 4 clusters; a single level gives 2.
                    numClusters = levels + 1 - i;

                    numLevelSelect = i + 1;
                    break;
                }
            }
            // A click that misses every level button changes nothing.
            if (!selectRect.contains(e.getPoint())) {
                return;
            }

            // Order matters here. setDataToDraw rebuilds rowsCluster, which the mosaic,
            // setDrawClusters and the scatter plot then read.
            currentRec = 0;
            mosaicView.setDrawMosaic(numLevelSelect, opt);
            setDataToDraw(numLevelSelect, opt);
            setDataToDroawAll();
            dataToDraw(g2DBuff);
            // currentRec was reset to 0, so the first cluster of the new level starts out
            // selected.
            setDrawClusters(numClusters, currentRec);
            scPlot3D.numClusterInScatterPlot(numClusters, rowsCluster);
            
        }

    }

    /**
     * Stacks one full-width outline per cluster from the top of rin, each as tall as its row count
     * times the mosaic row height. With 10 px rows and counts {3, 5}, the heights are 30 and 50,
     * and the second starts at y 35. The mosaic must already be built, and current must be below
     * numClusters.
     */
    public void setDrawClusters(int numClusters, int current) {

        recClusters = new RoundRectangle2D[numClusters];
        int[] elements = data.elementsInCluster(rowsCluster, numClusters);

        float x = (float) rin.getX();
        float y = (float) rin.getY();
        float mWidth = (float) rin.getWidth();

        for (int i = 0; i < numClusters; i++) {
            float height = (float) mosaic[0][0].getHeight() * elements[i];
            recClusters[i] = new RoundRectangle2D.Float(x, y, mWidth, height, 25, 25);
            y = y + (float) recClusters[i].getHeight();
        }

        clusterRectSelec.setRoundRect(recClusters[current]);

    }

    /**
     * labelClus is reset before the search. A click outside every cluster leaves the center
     * reading "Cluster ", while the static num_Cluster keeps its last value and the lists below
     * are rebuilt for it.
     */
    void selectCluster(MouseEvent e) {
        if (recClusters != null) {
            ArrayList<Integer> v = new ArrayList<>(), v2 = new ArrayList<>();
            labelClus = "Cluster ";
            for (int i = 0; i < recClusters.length; i++) {
                if (recClusters[i].contains(e.getPoint())) {
                    currentRec = i;
                    clusterRectSelec.setRoundRect(recClusters[i]);
                    num_Cluster = i + 1;
                    labelClus += (i + 1);
                    scPlot3D.selectCluster(num_Cluster, rowsCluster);
                    scPlot3D.selectClusterChageShape(num_Cluster, rowsCluster);
                    scPlot3D.selectClusterToCompare(num_Cluster, rowsCluster);
                }
            }

            // Collects the rows of the chosen cluster. v takes the row numbers from rowsCluster2
            // at the same positions, and v2 takes them from rowsCluster.
            for (int j = 0; j < rowsCluster.size(); j++) {
                if (num_Cluster == rowsCluster.get(j).getDataArray()[0]) {
                    v.add(rowsCluster2.get(j).getDataArray()[1]);
                    v2.add(rowsCluster.get(j).getDataArray()[1]);
                }
            }
            mosaicView.setElements(v2);
            mosaicView.repaintAll();

            // The dendrogram window is optional. If dp was never set the call throws, and it is
            // skipped here.
            try {
                dp.setElements(v2);
                dp.repaintAll();
            } catch (Exception ex) {
            }
            // Copies each row of the cluster across all columns, along with its label, for the
            // parallel-coordinates view.
            numElementsInCluster = new float[v.size()][columns];

            String[] zoomLabelsF = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                for (int j = 0; j < columns; j++) {
                    numElementsInCluster[i][j] = dataInfo[v.get(i) - 1][j];
                    zoomLabelsF[i] = labels[v.get(i) - 1];

                }
            }

            pcw.setPolylines(v.size(), numElementsInCluster, maxVal, minVal, zoomLabelsF);
            pcw.repaintAll();
        }

    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Saves the pointer for the hover overlays and repaints. A NullPointerException from a
     * collaborator that is not yet set is ignored.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        try {
            getMoveRect(e);
            moveOnCluster(e);
            repaint();
        } catch (NullPointerException ex) {

        }

    }

    /**
     * A click is tried first as a level choice and then as a cluster choice; usually only one of
     * the two matches.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            selectLevel(e);
            selectCluster(e);

            repaint();
        } catch (NullPointerException ex) {
        }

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

    @Override
    public void ancestorMoved(HierarchyEvent e) {
    }

    /**
     * Rebuilds the image for the new size, then the legend and the cluster outlines.
     */
    @Override
    public void ancestorResized(HierarchyEvent e) {
        try {
            setBufferedImage();
            try {
                setDataToDraw(numLevelSelect, opt);
                // Must follow setBufferedImage, because it takes the row height from the mosaic
                // rebuilt there. Before any level is clicked numClusters is 0, this throws, and
                // the inner catch still lets repaint run.
                setDrawClusters(numClusters, currentRec);
            } catch (Exception ee) {
            }
        } catch (Exception ex) {

        }

        repaint();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
    }

}
