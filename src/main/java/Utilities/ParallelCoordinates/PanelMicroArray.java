package Utilities.ParallelCoordinates;

import Utilities.Colors.Colors;
import Utilities.Data;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
 * Visualizacion del gen, se muestran los valores de pertenencia en un arreglo de rectangulos del tamano de las columnas.
 */
public class PanelMicroArray extends JPanel implements MouseMotionListener, MouseListener, HierarchyBoundsListener, MouseWheelListener {

    /**
     * Cells are computed once into recElem and color, then drawn into bi. paint only copies bi and
     * overlays the tooltip.
     */
    Dimension dim;                      // Dimension del panel.
    BufferedImage bi;                   // Buferred image para no tener parpadeo.
    Graphics2D g2DBuff;                 // fragmento de graphics 2d dentro de la imagen
    Rectangle2D rTT = new Rectangle2D.Float();
    Rectangle2D[][] recElem;            // Mosaico que se mostrara.
    Rectangle2D internalRectMosaic;     // Rectangulo interno del mosaico.
    String NAMEFONT = "Serif";
    String[] labels;
    Color[][] color;
    float[][] elements;                 // Arreglo con los elementos que se usaran para pintar el mosaico por cluster.
    int nRows;                          // Numero de filas del mosaico (depende del numero de invididuos en el cluster)
    int columns;                        // Numero de columnas del mosaico (depende del numero de variables)
    float maxval;                       // Los valores maximo y minimo usados para pintar
    float minval;
    Colors colors = new Colors();
    int opt = 1;
    Data util;
    String slbl;
    String dataS;

    /**
     * Instanciar los eventos correspondientes en esta clase.
     */
    public PanelMicroArray() {
        addMouseMotionListener(this);
        addMouseListener(this);
        addMouseWheelListener(this);
        addHierarchyBoundsListener(this);
    }

    /**
     * Poner los datos de los polylines para pintar.
     * @param numRows, cantidad de invididuos para mostrar.
     * @param numElementsInClusterf, matriz con los datos del cluster.
     * @param MaxValF, valor maximo.
     * @param MinValF, valor minimo.
     * @param theLabels, etiquetas de las filas.
     */
    public void setPolylines(int numRows, float[][] numElementsInClusterf, float MaxValF, float MinValF, String[] theLabels) {
        this.nRows = numRows;
        this.elements = numElementsInClusterf;
        this.maxval = MaxValF;
        this.minval = MinValF;
        this.labels = theLabels;
        // Arrays are sized with the current columns, so setColumns must come first; at the start
        // columns is 0. elements needs at least nRows rows of columns values, and labels needs at
        // least nRows entries.
        this.color = new Color[nRows][columns];
        this.recElem = new Rectangle2D[nRows][columns];
    }

    /**
     * Enviar el No.  de columnas dentro del dataset (No.  de variables dentro del dataset).
     * @param Col, el numero de columnas dentro del dataset.
     */
    public void setColumns(int Col) {
        this.columns = Col;
    }

    public void setData(Data Util) {
        this.util = Util;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    /**
     * Crear el buffered image de acuerdo a la dimension del panel en donde se vizualiza.
     */
    public void setBufferedImage() {
        // BufferedImage throws for a zero width or height, for example before the panel is laid
        // out. That call sits outside the try.
        this.dim = getSize();
        this.bi = new BufferedImage((int) dim.getWidth(), (int) dim.getHeight(), BufferedImage.TYPE_INT_RGB);
        this.g2DBuff = bi.createGraphics();
        // The mosaic is inset 10 px on the left and 5 px top and bottom, leaving 40 px on the
        // right. A 700x200 panel gives a 650x190 rectangle at (10, 5).
        this.internalRectMosaic = new Rectangle2D.Float(10.0f, 5.f, (float) dim.getWidth() - 50, (float) dim.getHeight() - 10);
        background(this.g2DBuff);
        // Any failure while laying out or drawing cells, such as util not set or matrix sizes not
        // matching, is swallowed, leaving the white background.
        try {
            setDrawTheMosaic(internalRectMosaic);
            drawMosaicClusterSelected(g2DBuff);
        } catch (Exception ex) {
        }
    }

    /**
     * Override de la funcion paint de graphics, aqui se carga la imagen que se crea.
     * @param g, Objeto Graphics.
     */
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        this.dim = getSize();
        g2.drawImage(bi, 0, 0, (int) dim.getWidth(), (int) dim.getHeight(), null);
        try {
            // slbl is null until the pointer has hovered over a cell, so this throws until then.
            // The catch keeps the image painted.
            drawToolTipMosaic(g2);
        } catch (Exception ex) {
        }
        g2.dispose();
    }

    /**
     * Pintar el color de fondo del componente creado.
     * @param g2, Objeto Graphics2D.
     */
    void background(Graphics2D g2) {
        g2.setColor(Color.white);
        // The fixed 5000x5000 fill covers any image up to that size.
        g2.fillRect(0, 0, 5000, 5000);
    }

    /**
     * Pintar el rectangulo dentro del mosaico.
     * @param g2, Objeto Graphics2D.
     */
    void drawInternal(Graphics2D g2) {
        g2.setColor(Color.white);
        g2.draw(internalRectMosaic);
    }

    /**
     * Pintar el mosaico correspondiente del cluster seleccionado.
     * @param g, Objeto Graphics2D.
     */
    void drawMosaicClusterSelected(Graphics2D g) {
        drawTheMosaic(g);
        g.setColor(Color.black);
        g.draw(internalRectMosaic);
    }

    /**
     * Asignar los datos a los rectangulos del dentro del mosaico.
     * @param recin, Rectangulo interno dentro del mosaico.
     */
    public void setDrawTheMosaic(Rectangle2D recin) {
        float x = (float) recin.getX();
        float y = (float) recin.getY();
        // Cell size is the rectangle divided evenly. Example: 650 px across 10 columns gives 65 px
        // cells.
        float w = (float) recin.getWidth() / (columns);
        float h = (float) recin.getHeight() / (nRows);
        // Splits [minval, maxval] into util.numColor equal bands. Example: 0..10 with 5 bands
        // gives an interval of 2.
        float interval = (maxval - minval) / (util.numColor);
        for (int i = 0; i < nRows; i++) {
            for (int j = 0; j < columns; j++) {
                // Each value is replaced by its band's midpoint before colouring, so the mosaic
                // shows discrete colours only.
                float vssing = assignValue(elements[i][j], maxval, minval, interval);
                color[i][j] = colors.getColorDataSet(opt, vssing, maxval, minval);
                recElem[i][j] = new Rectangle2D.Float(x, y, w, h);
                x += (float) recElem[i][j].getWidth();
            }
            // x returns to the left edge for each new row while y moves down one cell height.
            x = (float) recin.getX();
            y += h;
        }
    }

    /**
     * Pintar el mosaico.
     * @param g, Objeto Graphics2D.
     */
    void drawTheMosaic(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < nRows; i++) {
            for (int j = 0; j < columns; j++) {
                g.setColor(color[i][j]);
                g.fill(recElem[i][j]);
            }
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Asignar el valor del conjunto de datos.
     * @param data, Dato al que se le quiere identificar un valor.
     * @param maxVal, Valor maximo del conjunto de datos.
     * @param minVal, Valor minimo del conjunto de datos.
     * @param interval, Intervalo entre el valor maximo y el minimo.
     * @return Flotante que representa el valor encontrado.
     */
    float assignValue(float data, float maxVal, float minVal, float interval) {
        // i ends at the first band whose upper bound reaches data, and the result is that band's
        // midpoint. Example: min 0, interval 2, data 3 stops at i 2 and gives 3. Data at or below
        // minVal gives the first midpoint, 1. If interval is 0 and data exceeds minVal, the loop
        // never ends.
        int i = 1;
        float result = 0;
        for (; data > minVal + i * interval; i++);
        // Data equal to maxVal gives maxVal minus half an interval, the midpoint of the last band.
        if (data == maxVal) {
            result = (2 * (data) - interval) / 2;
        } else {
            result = (2 * (minVal + i * interval) - interval) / 2;
        }
        return result;
    }

    /**
     * Modificar los parametros para el ToolTip de mosaico.
     * @param g, Objeto Graphics2D.
     */
    void drawToolTipMosaic(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.white);
        g.fill(rTT);
        g.setColor(Color.black);
        g.draw(rTT);
        // The font is fitted to the box. The two lines sit at baselines 10.5 and 22.5 inside the
        // 25 px high box.
        Font font = scaleFont(g, slbl, (int) rTT.getWidth(), (int) rTT.getHeight());
        g.setFont(font);
        g.drawString(slbl, (float) rTT.getX() + 3, (float) rTT.getY() + 10.5f);
        g.setFont(font);
        g.drawString(dataS, (float) rTT.getX() + 3, (float) rTT.getY() + 22.5f);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Mouse over event.
     * @param e, Objeto MouseEvent.
     */
    void setMouseOverVisualization(MouseEvent e) {
        // If the pointer is over no cell, the previous tooltip text and box are kept.
        if (recElem != null) {
            for (int i = 0; i < nRows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (recElem[i][j].contains(e.getPoint())) {
                        // The 70x25 box always sits 25 px above the pointer. Within 65 px of the
                        // right edge or 30 px of the bottom it starts 60 px left of the pointer;
                        // otherwise it starts at the pointer.
                        if ((e.getPoint().getX() > dim.getWidth() - 65) && (e.getPoint().getY() > dim.getHeight() - 30)) {
                            rTT.setRect(e.getPoint().getX() - 60, e.getPoint().getY() - 25, 70, 25);
                        } else if (e.getPoint().getY() > dim.getHeight() - 30) {
                            rTT.setRect(e.getPoint().getX() - 60, e.getPoint().getY() - 25, 70, 25);
                        } else if (e.getPoint().getX() > dim.getWidth() - 65) {
                            rTT.setRect(e.getPoint().getX() - 60, e.getPoint().getY() - 25, 70, 25);
                        } else {
                            rTT.setRect(e.getPoint().getX(), e.getPoint().getY() - 25, 70, 25);
                        }
                        // labels is indexed by row, so it must cover every row shown.
                        slbl = labels[i];
                        dataS = "Col" + (j + 1) + ": " + elements[i][j];

                        // Ends only the column scan for this row; the remaining rows are still
                        // checked.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Funcion para cambiar el tamano del Font.
     * @param g, Objeto Graphics2D.
     * @param theS, cadena con el texto a puntualizar.
     * @param width, ancho del texto a modificar.
     * @param height, altura del texto a modificar.
     * @return Font que se usara.
     */
    public Font scaleFont(Graphics2D g, String theS, int width, int height) {
        // Grows the bold font from size 1 until the text reaches width - 3 or the line height
        // reaches height - 10, then steps back one size on overshoot. A 70x25 box limits it to 67
        // by 15. When height is 10 or less the loop stops at size 1 and the result is size 0.
        int widthFont = 0, heightFont = 0, size = 0, Width, Height;
        Width = width - 3;  // el espacio dentro del container/area
        Height = height - 10; // de la fuente
        Font newSize = null;
        do {
            size = size + 1;
            newSize = new Font(NAMEFONT, Font.BOLD, size);
            g.setFont(newSize);
            widthFont = g.getFontMetrics().stringWidth(theS);
            heightFont = g.getFontMetrics().getHeight();
        } while (widthFont < Width && heightFont < Height);
        if (widthFont > Width || heightFont > Height) {
            newSize = newSize.deriveFont(Font.BOLD, size - 1);
        }
        return newSize;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Only the tooltip changes on a move; bi is reused without rebuilding the cells.
        setMouseOverVisualization(e);
        this.repaint();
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

    @Override
    public void ancestorResized(HierarchyEvent e) {
        // The image and cell layout are rebuilt at the new size. Failures, such as a zero size,
        // are dropped and the old image is still painted.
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
