package Utilities.ParallelCoordinates;

import Utilities.Colors.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Visualizacion para las coordenadas paralelas en donde se usan también los valores de pertenencias.
 */
public class PanelParallelCoordinates extends JPanel implements MouseMotionListener, MouseListener, HierarchyBoundsListener, MouseWheelListener {

    Dimension dim;                      // Dimension del panel.
    BufferedImage bi;                   // Buferred image para no tener parpadeo.
    Graphics2D g2DBuff;                 // fragmento de graphics 2d dentro de la imagen
    Rectangle2D rin = new Rectangle2D.Float(); // Rectangulo para determinar la dimension del paralis (espacio en el panel)
    /**
     * setParallelCoordinates must be called before setAllTheColors, setDataPC or setBufferedImage,
     * which all forward to pc.
     */
    ParallelCoordinates pc;
    float[][] elements;                 // Arreglo con los elementos que se usaran para pintar el mosaico por cluster.
    int nRows;                          // Numero de filas del mosaico (depende del numero de invididuos en el cluster)
    int columns;                        // Numero de columnas del mosaico (depende del numero de variables)
    float maxval;                       // Los valores maximo y minimo usados para pintar
    float minval;
    Colors colors = new Colors();

    public PanelParallelCoordinates() {
        addMouseMotionListener(this);
        addMouseListener(this);
        addMouseWheelListener(this);
        addHierarchyBoundsListener(this);
    }

    public void setParallelCoordinates(ParallelCoordinates PC) {
        this.pc = PC;
    }

    public void setAllTheColors(float theMaxValColor) {
        pc.setAllTheColors(theMaxValColor);
    }

    public void setDataPC(String[] theColNames, float MaxValF, float MinValF) {
        pc.setDataPC(theColNames, MaxValF, MinValF);
    }

    /**
     * Poner los datos de los polylines para pintar.
     * @param numRows, cantidad de invididuos para mostrar.
     * @param numElementsInClusterf, matriz con los datos del cluster.
     * @param MaxValF, valor maximo.
     * @param MinValF, valor minimo.
     */
    public void setPolylines(int numRows, float[][] numElementsInClusterf, float MaxValF, float MinValF) {
        this.nRows = numRows;
        this.elements = numElementsInClusterf;
        this.maxval = MaxValF;
        this.minval = MinValF;
    }

    /**
     * Enviar el No.  de columnas dentro del dataset (No.  de variables dentro del dataset).
     * @param Col, el numero de columnas dentro del dataset.
     */
    public void setColumns(int Col) {
        this.columns = Col;
    }

    /**
     * BufferedImage creation is outside the try and throws for a zero panel size.
     */
    public void setBufferedImage() {
        this.dim = getSize();
        this.bi = new BufferedImage((int) dim.getWidth(), (int) dim.getHeight(), BufferedImage.TYPE_INT_RGB);
        this.g2DBuff = bi.createGraphics();
        background(this.g2DBuff);
        try {
            //el panel se usa para construir el fondo para las coordenadas paralelas
            pc.setRenderDimension(0, 0, (float) dim.getWidth(), (float) dim.getHeight(), columns);
            pc.setPolylines(nRows, elements, maxval, minval);
            // drawPolylines indexes the colours set through setAllTheColors, so at least nRows
            // colours must exist. Any failure here is swallowed and leaves a partial or empty
            // plot.
            pc.drawFilters(g2DBuff);
            pc.drawPolylines(g2DBuff);
        } catch (Exception ex) {
        }
    }

    @Override
    public void paint(Graphics g) {
        // Only copies bi, so nothing shows until setBufferedImage has run.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        this.dim = getSize();
        g2.drawImage(bi, 0, 0, (int) dim.getWidth(), (int) dim.getHeight(), null);
        g2.dispose();
    }

    void background(Graphics2D g2) {
        g2.setColor(Color.white);
        g2.fillRect(0, 0, 5000, 5000);
    }

    void drawInternal(Graphics2D g2) {
        g2.setColor(Color.white);
        g2.draw(rin);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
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

    @Override
    public void ancestorMoved(HierarchyEvent e) {
    }

    /**
     * Rebuilt on every ancestor resize so the image matches the panel size.
     */
    @Override
    public void ancestorResized(HierarchyEvent e) {
        try {
            setBufferedImage();
        } catch (Exception ex) {
        }
        this.repaint();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
    }
}
