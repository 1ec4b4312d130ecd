package Visualization.MicroArray;

import Utilities.Colors.Colors;
import Utilities.Data;
import Utilities.Estructuras.StructureData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Esta clase crea el visualizador del microarray en una imagen base de colores.
 * Esta clase es usado tato para visualizar el micorarray original y como para
 * el microarray ordenado. La carectiristicas de ordenamiento son pasadas a
 * traves de las instancias de otras clases.
 *
 */
public class PanelArrays extends JPanel implements MouseMotionListener, HierarchyBoundsListener {

    /**
     * Instancia de clase Dimension
     */
    Dimension dim;

    /**
     * Instancia de clase BufferedImage
     */
    BufferedImage bi;

    /**
     * Instancia de clase Graphics2D
     */
    Graphics2D g2DBuff;

    /**
     * Instancia de clase Rectangle2d, usado para dibujar la region donde se
     * muestra el microarray.
     */
    Rectangle2D rin = new Rectangle2D.Float();

    /**
     * Esta variable es usada para pode rcapoturar move event en la area de
     * colores de micraoarray
     */
    MouseEvent mouseMoveEvent;

    /**
     * rowsLabels
     */
    String[] labels;

    /**
     * columnsLabels
     */
    String[] columnsName;

    /**
     * Posicion de los elementos de labels()
     */
    float[] pos;

    /**
     * Microarray original
     */
    float[][] dataMicro;

    /**
     * Lista ordenada de datos dentro de operaciones, este parametro es usado
     * para dibujar cada operacion
     */
    ArrayList<String> vec;

    /**
     * rows
     */
    int rows;

    /**
     * columns
     */
    int columns;

    /**
     * maximoValor
     */
    static float maxVal;

    /**
     * minimumValor
     */
    static float minVal;

    /**
     * levelNumber
     */
    int levels;

    /**
     * Arreglo de colores para el microarray ordenado, indexado por columna y
     * luego por fila.
     */
    Color[][] color;

    /**
     * Arreglo de colores para el microarray original, indexado por columna y
     * luego por fila.
     */
    Color[][] colorOld;

    /**
     * Rectangulos 2D para representar el color para cada elemento. Este
     * arreglo es del mismo tama;o que el array color.
     */
    Rectangle2D[][] rec;

    /**
     * Rectangulos 2D pata representar el colorOld para cada elemento Este
     * arreglo es del mismo tama;o que el array colorOld.
     */
    Rectangle2D[][] recOld;

    /**
     * Arreglo de datos que contiene cada elemento del cluster
     */
    ArrayList<StructureData> rowsCluster;

    /**
     * Instancia de clase Data, usado para obtener el numero de colores y
     * preparar los datos del cluster
     */
    Data dataColor;

    /**
     * Instancia de la clase Font, usado para asignar el tama;o de la fuente al
     * rectaungulo tooptip
     */
    Font font = null;

    /**
     * font2
     */
    Font font2;

    /**
     * nombreFont
     */
    String NAMEFONT = "Serif";

    /**
     * Lista usada para obtener los elementos que estan dentro de las
     * operaciones cuando el usuario escoje una.
     */
    ArrayList<Integer> vPos;
    /**
     * Holds the graphics font while the vertical titles are drawn in font2, so it can be put back
     * afterwards.
     */
    Font normalFont = null;

    /**
     * Instancia de la clase Colors
     */
    Colors colors = new Colors();

    /**
     * Opciones de escogida
     */
    int opt;

    /**
     * Constructor de la clase PanelArray.
     */
    public PanelArrays() {

        // Resizing an ancestor window calls ancestorResized, which rebuilds the image at the new
        // size.
        addHierarchyBoundsListener(this);
        addMouseMotionListener(this);
        // Bold 20 point font for the vertical titles beside each mosaic.
        font2 = new Font(NAMEFONT, Font.BOLD, 20);
    }

    /**
     * Este metodo es usado para obtener referencia de dataColor
     *
     * @param DataColor dataColor
     */
    public void setDataColor(Data DataColor) {
        dataColor = DataColor;
    }

    /**
     * Este metodo recibe como parametro un arreglo de elementos usado para
     * resaltar elementos iguales entre ambos microarrays.
     *
     * @param v lista de posiciones
     */
    public void setElements(ArrayList<Integer> v) {
        vPos = v;
    }

    /**
     * Este metodo permite inicializar el objeto bi,g2DBuff; para que se pueda
     * dibujar el moscicon de colores. Adicional se inicializan los valores de
     * el mosaico del microarray ordenado y el microarray original. Finalmente
     * se llama a los metodos "drawMosaic()" y "drawMosaicOld()" para dibujar
     * los microarrays, y los metodos "drawLabelsOrdered()" y
     * "drawLabelsOriginal()" para dibujar las etiquetas para cada
     * microarrays.
     */
    public void setBufferedImage() {
        // Everything is laid out from the current size. A width or height of 0, as before the
        // panel is shown, makes the BufferedImage constructor throw IllegalArgumentException, and
        // this happens outside the try below.
        dim = this.getSize();
        bi = new BufferedImage((int) dim.getWidth(),
                (int) dim.getHeight(), BufferedImage.TYPE_INT_RGB);
        g2DBuff = bi.createGraphics();
        // The drawing area leaves 25 px left, 30 px right, and 20 px top and bottom. For a
        // 1000x700 panel rin is (25, 20, 945, 660), with centerY 350 and maxY 680; the ordered
        // mosaic spans y 20..300 and the original y 400..680, with a 100 px gap between.
        rin.setRect(25, 20, (float) dim.getWidth() - 55,
                (float) dim.getHeight() - 40);
        background(g2DBuff);
        // Any exception, such as a NullPointerException before setData, setDataColor or
        // setDrawMosaic have run, is swallowed and leaves whatever was drawn before it, at least
        // the white background.
        try {
            // Both grids are recomputed here because their rectangles are absolute pixels derived
            // from rin, which has just changed with the size.
            setDrawMosaicAll();
            setDrawMosaicOld();
            drawMosaic(g2DBuff);
            drawMosaicOld(g2DBuff);
            drawLabelsOrdered(g2DBuff);
            drawLabelsOriginal(g2DBuff);
        } catch (Exception ex) {
        }
    }

    /**
     * Este metodo es usado para dibujar un rectangulo que representa el area
     * donde va a ser dibujado el microarray.
     *
     * @param g2 Grapics2d
     */
    void drawInternal(Graphics2D g2) {
        g2.setColor(Color.red);
        g2.draw(rin);
    }

    /**
     * Este metodo es usado para repintar el panel de acuerdo al tama;o actual
     * del panel.
     *
     * @param g Graphic.
     */
    @Override
    public void paint(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g.create();
        dim = this.getSize();
        // Only the prebuilt image is copied here; mouse moves never rebuild it.
        g2.drawImage(bi, 0, 0, (int) dim.getWidth(), (int) dim.getHeight(), null);
        // Highlights and the tooltip are drawn over the copy on every repaint, not into bi. Before
        // the first mouse move getMoveOnRec returns null and the tooltip step throws; the catch
        // ignores that, and drawSelectedElements has already run.
        try {
            drawSelectedElements(g2);
            drawMoveOnRec(g2);
        } catch (Exception ex) {
        }
        g2.dispose();
    }

    /**
     * Este metodo es usado para llenar el Jpanel con un color base
     *
     * @param g2 Gfaphics2d
     */
    void background(Graphics2D g2) {
        g2.setColor(Color.white);
        g2.fillRect(0, 0, (int) dim.getWidth(), (int) dim.getHeight());
    }

    /**
     * Esta metodo es usado para inicializar los parametros necesarios para el
     * correcto dibujo.
     *
     * @param theData originalData
     * @param theArrayList orderedList
     * @param theLabels labels
     * @param tneColumsName arreglo con el nombre de las columnas del
     * microarray.
     * @param theRows rowNumber
     * @param theColumns ColumnsNumber
     * @param MaxVal maximoValor
     * @param MinVal minimumValor
     * @param theLevels levelNumber
     */
    public void setData(float[][] theData, ArrayList<String> theArrayList,
            String[] theLabels, String[] tneColumsName, int theRows,
            int theColumns, float MaxVal, float MinVal, int theLevels) {
        // dataMicro is indexed [row][column] and must hold at least theRows by theColumns values.
        dataMicro = theData;
        vec = theArrayList;
        labels = theLabels;
        columnsName = tneColumsName;
        rows = theRows;
        columns = theColumns;
        levels = theLevels;
        // maxVal and minVal are static, so this call changes the colour scale for every
        // PanelArrays instance.
        maxVal = MaxVal;
        minVal = MinVal;
        // pos is only used for its length, which sets how many ordered positions
        // drawSelectedElements checks, so labels.length must not exceed rows or the size of
        // rowsCluster.
        pos = new float[labels.length];
    }

    /**
     * Este metodo es usado para obtener los valores y colores para cada
     * elemento del microrarray original, manteniente su organizacion original.
     * De acuerdo al numero de filas y columnas inicializa las dimensiones de
     * los objetos colorOld y recOld. Luego utilizado el metodo
     * assignValue(float,float,float,float) obtenemos el valor basado de un
     * factor de escala para establecer el color adecuado dependiendo que rango
     * se encuentre el valor; adicional se calcula el tama;o del rectangulo que
     * compone el microarray original
     */
    public void setDrawMosaicOld() {
        // Indexed [column][row]: each data column becomes one horizontal strip and each data row
        // one cell across it, so the picture is the transpose of dataMicro.
        colorOld = new Color[columns][rows];
        recOld = new Rectangle2D[columns][rows];
        float Y = (float) (rin.getCenterY() + 50);
        float X = (float) (rin.getX());
        // Example: a rin width of 945 with 189 rows gives 5 px per cell; a lower area 280 high
        // with 7 columns gives 40 px per strip.
        float width = (float) rin.getWidth() / rows;
        float height = (float) (rin.getMaxY() - (rin.getCenterY() + 50))
                / columns;
        // Bin width of the colour scale, e.g. (10 - 0) / 5 colours = 2.
        float interval = (maxVal - minVal) / dataColor.numColor;
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                // The original keeps row order j, unlike the ordered mosaic. It uses opt from the
                // last setDrawMosaic, which is 0 until then.
                colorOld[i][j] = colors.getColorDataSet(
                        opt, assignValue(dataMicro[j][i], maxVal, minVal,
                                interval), maxVal, minVal);
                recOld[i][j] = new Rectangle2D.Float(X, Y, width, height);
                X = (float) (X + recOld[i][j].getWidth());
            }
            // Each strip restarts at the left edge of rin.
            X = (float) (rin.getX());
            Y += height;
        }
    }

    /**
     * Este metodo usa las matrices colorOld y recOld para dibujar el
     * microarray original.
     *
     * @param g2 Graphics2D
     */
    public void drawMosaicOld(Graphics2D g2) {
        float w = (float) rin.getWidth();
        float h = (float) (rin.getMaxY() - (rin.getCenterY() + 50));
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                g2.setColor(colorOld[i][j]);
                g2.fill(recOld[i][j]);
            }
        }
        if (recOld != null) {
            g2.setColor(Color.black);
            Rectangle2D rec2D = new Rectangle2D.Float((float) rin.getX(),
                    (float) (rin.getCenterY() + 50), w, h);
            g2.draw(rec2D);
        }
    }

    /**
     * Este metodo permite dibujar las etiquetas de las columnas del microarray
     *
     * @param g2 Graphics2d
     */
    void drawLabelsCol(Graphics2D g2) {
        for (int i = 0; i < columns; i++) {

        }
    }

    /**
     * Este metodo envia a llamar al metodo "setDrawMosaicAll()" y
     * "setDrawMosaicOld()". El arreglo rowsCluster es llenado a traves del
     * metodo prepareData(ArrayList,int) de acuerdo al nivel que se envio como
     * parametro.
     *
     * @param numLevel levelNumber
     * @param Opt Opciones
     */
    public void setDrawMosaic(int numLevel, int Opt) {
        // Needs setData and setDataColor first, since it reads vec and dataColor.
        rowsCluster = dataColor.prepareData(vec, numLevel);
        // opt is set before both grids are rebuilt so that they use the same palette.
        opt = Opt;
        setDrawMosaicAll();
        setDrawMosaicOld();
    }

    /**
     * Este metodo es usado para obtener los valores y colores para cada
     * elemento del microrarray ordenado. De acuerdo al numero de filas y
     * columnas inicializa las dimensiones de los objetos color y rec.
     * Luego utilizado el metodo assignValue(float,float,float,float) obtenemos
     * el valor basado de un factor de escala para establecer el color adecuado
     * dependiendo que rango se encuentre el valor. Finalmente se calcula el
     * tama;o del rectangulo que compone el microarray ordenado.
     */
    public void setDrawMosaicAll() {
        // Same layout as setDrawMosaicOld, but in the upper area, from rin.getY() down to 50 px
        // above the centre.
        rec = new Rectangle2D[columns][rows];
        float Y = (float) (rin.getY());
        float X = (float) (rin.getX());
        float width = (float) rin.getWidth() / rows;
        float height = (float) (rin.getCenterY() - 50 - rin.getY()) / columns;
        color = new Color[columns][rows];
        float interval = (maxVal - minVal) / dataColor.numColor;
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                // Element [1] of each rowsCluster entry is used as a 1-based row number into
                // dataMicro, hence the - 1; rowsCluster must have at least rows entries.
                float vssing = assignValue(
                        dataMicro[rowsCluster.get(j).getDataArray()[1] - 1][i], maxVal, minVal, interval);
                color[i][j] = colors.getColorDataSet(opt, vssing, maxVal, minVal);
                rec[i][j] = new Rectangle2D.Float(X, Y, width, height);
                X = (float) (X + rec[i][j].getWidth());
            }
            X = (float) (rin.getX());
            Y += height;
        }
    }

    /**
     * Este metodo permite asignar un valor y por medio del uso de una formula
     * proporcional obtener el color adecuado a dicho valor
     *
     * @param data
     * @param maxVal
     * @param minVal
     * @param interval
     * @return nuevoVaor
     */
    float assignValue(float data, float maxVal, float minVal, float interval) {
        // Finds the smallest i >= 1 with data <= minVal + i*interval and returns the midpoint of
        // that bin, minVal + i*interval - interval/2. With min 0 and interval 2, data 3.1 gives i
        // = 2 and result 3; any data <= 0 gives 1.
        int i = 1;
        float result = 0f;
        // interval must be positive: with maxVal equal to minVal and data above it, this loop
        // never ends.
        while (data > (minVal + i * interval)) {
            i++;
        }
        // maxVal maps to maxVal - interval/2; with max 10 and interval 2 that is 9, the same as
        // the top bin.
        if (data == maxVal) {
            result = ((2 * data) - interval) / 2;
        } else {
            result = ((2 * (minVal + i * interval)) - interval) / 2;
        }
        return result;
    }

    /**
     * Este metodo usa las matrices color y rec para dibujar el microarray
     * ordenado.
     *
     * @param g2 Graphics2D.
     */
    public void drawMosaic(Graphics2D g2) {
        float w = (float) rin.getWidth();
        float h = (float) (rin.getCenterY() - 50 - rin.getY());
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                g2.setColor(color[i][j]);
                g2.fill(rec[i][j]);
            }
        }
        if (rec != null) {
            g2.setColor(Color.black);
            Rectangle2D rec2D = new Rectangle2D.Float((float) rin.getX(),
                    (float) rin.getY(), w, h);
            g2.draw(rec2D);
        }
    }

    /**
     * Este metodo es usado para crear un rectangulo que aparece cuando el mouse
     * pasa por encima de los elementos de la imagen de colores.
     *
     * @param g2 Graphics2D
     */
    void drawMoveOnRec(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Rectangle2D tooltip = new Rectangle2D.Float();
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                // The ordered grid is tested before the original one. break only leaves the
                // current strip; the outer loop goes on to the other strips.
                if (rec[i][j].contains(this.getMoveOnRec().getPoint())) {
                    // A 70x25 box whose bottom-left corner sits at the pointer.
                    tooltip.setRect(getMoveOnRec().getX(),
                            getMoveOnRec().getY() - 25, 70, 25);
                    g2.setColor(Color.white);
                    g2.fill(tooltip);
                    g2.setColor(Color.black);
                    g2.draw(tooltip);

                    // Ordered cells show the label and value of the row mapped through
                    // rowsCluster; original cells show those of row j directly.
                    String s = labels[rowsCluster.get(j).getDataArray()[1] - 1];
                    font = scaleFont(g2, s, (int) tooltip.getWidth(), (int) tooltip.getHeight());
                    g2.setFont(font);
                    // Two text lines, at 10.5 and 22.5 px below the top of the box.
                    g2.drawString(s, (float) tooltip.getX() + 3, (float) tooltip.getY() + 10.5f);

                    // Column numbers shown to the user are 1-based.
                    String dataS = "Col" + (i + 1) + ": " + dataMicro[rowsCluster.get(j).getDataArray()[1] - 1][i];
                    font = scaleFont(g2, dataS, (int) tooltip.getWidth(), (int) tooltip.getHeight());
                    g2.setFont(font);
                    g2.drawString(dataS, (float) tooltip.getX() + 3, (float) tooltip.getY() + 22.5f);
                    break;
                } else if (recOld[i][j].contains(this.getMoveOnRec().getPoint())) {
                    tooltip.setRect(getMoveOnRec().getX(),
                            getMoveOnRec().getY() - 25, 70, 25);
                    g2.setColor(Color.white);
                    g2.fill(tooltip);
                    g2.setColor(Color.black);
                    g2.draw(tooltip);

                    String s = labels[j];
                    font = scaleFont(g2, s, (int) tooltip.getWidth(), (int) tooltip.getHeight());
                    g2.setFont(font);
                    g2.drawString(s, (float) tooltip.getX() + 3, (float) tooltip.getY() + 10.5f);

                    String dataS = "Col" + (i + 1) + ": " + dataMicro[j][i];
                    font = scaleFont(g2, dataS, (int) tooltip.getWidth(), (int) tooltip.getHeight());
                    g2.setFont(font);
                    g2.drawString(dataS, (float) tooltip.getX() + 3, (float) tooltip.getY() + 22.5f);
                    break;
                }
            }
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Este metodo es usado para redimensionar el tama;o del texto dentro del
     * rectangulo tooltip, tal que se ajuste a las necesidades del usuario.
     *
     * @param g2 Graphics2D
     * @param theS Etiqueta
     * @param width Ancho
     * @param height altura
     * @return newSize Tama;o adecuado de la fuente
     */
    public Font scaleFont(Graphics2D g2, String theS, int width, int height) {
        int widthFont = 0;
        int heightFont = 0;
        int size = 0;
        // 3 px of width is kept for the text inset and 10 px of height, so in a 25 px box one line
        // may be at most 15 px high.
        int Width = width - 3;
        int Height = height - 10;
        Font newSize = null;
        // Grows the size from 1 until the text reaches the width limit or a line reaches the
        // height limit, then steps back one size if it went over. If the text is 68 px wide at
        // size 9 against a limit of 67, size 8 is returned; a value exactly at a limit is kept.
        do {
            size++;
            newSize = new Font(NAMEFONT, Font.BOLD, size);
            // Leaves g2 set to the last font tried; callers set the returned font afterwards.
            g2.setFont(newSize);
            widthFont = g2.getFontMetrics().stringWidth(theS);
            heightFont = g2.getFontMetrics().getHeight();
        } while (widthFont < Width && heightFont < Height);

        if (widthFont > Width || heightFont > Height) {
            // If even size 1 is over a limit, this gives a size 0 font.
            newSize = newSize.deriveFont(Font.BOLD, size - 1);
        }
        return newSize;
    }

    /**
     * Este metodo permite escribir los labels del microrarray original,
     * dividiendo su altura en una celda por cada letra y escribiendo en cada
     * una la letra correspondiente.
     *
     * @param g2 Graphics2D
     */
    void drawLabelsOriginal(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        normalFont = g2.getFont();
        g2.setFont(font2);
        g2.setColor(Color.blue);
        // The lower area is split into 8 equal cells, one per letter, and only each cell's centre
        // Y is used; the count must match the letters drawn below.
        Rectangle2D[] rlbl = new Rectangle2D[8];
        double x = rin.getX();
        double y = rin.getCenterY() + 50;
        double h = (rin.getMaxY() - (rin.getCenterY() + 50)) / (float) rlbl.length;
        double w = 5;
        for (int i = 0; i < rlbl.length; i++) {
            rlbl[i] = new Rectangle2D.Double(x, y, w, h);
            y += h;
        }
        // The x offsets differ per letter to roughly centre letters of different widths in the 25
        // px left margin.
        g2.drawString("O", 3, (float) rlbl[0].getCenterY());
        g2.drawString("R", 4, (float) rlbl[1].getCenterY());
        g2.drawString("I", 6, (float) rlbl[2].getCenterY());
        g2.drawString("G", 2, (float) rlbl[3].getCenterY());
        g2.drawString("I", 6, (float) rlbl[4].getCenterY());
        g2.drawString("N", 3, (float) rlbl[5].getCenterY());
        g2.drawString("A", 3, (float) rlbl[6].getCenterY());
        g2.drawString("L", 4, (float) rlbl[7].getCenterY());
        // The font is restored, but the colour stays blue on the buffer graphics.
        g2.setFont(normalFont);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Draws the vertical title beside the ordered mosaic, one letter per cell, with the upper area
     * split into 7 equal cells.
     */
    void drawLabelsOrdered(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        normalFont = g2.getFont();
        g2.setFont(font2);
        g2.setColor(Color.blue);
        Rectangle2D[] rlbl = new Rectangle2D[7];
        double x = rin.getX();
        double y = rin.getY();
        double h = (rin.getCenterY() - 50 - rin.getY())
                / (float) rlbl.length;
        double w = 5;
        for (int i = 0; i < rlbl.length; i++) {

            rlbl[i] = new Rectangle2D.Double(x, y, w, h);
            y += h;
        }
        g2.drawString("O", 3, (float) rlbl[0].getCenterY());
        g2.drawString("R", 5, (float) rlbl[1].getCenterY());
        g2.drawString("D", 5, (float) rlbl[2].getCenterY());
        g2.drawString("E", 5, (float) rlbl[3].getCenterY());
        g2.drawString("R", 5, (float) rlbl[4].getCenterY());
        g2.drawString("E", 5, (float) rlbl[5].getCenterY());
        g2.drawString("D", 5, (float) rlbl[6].getCenterY());
        g2.setFont(normalFont);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Este metodo resalta los elementos que son iguales entre ambos microarrays
     *
     * @param g2 Graphics2D
     */
    public void drawSelectedElements(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.red);
        Rectangle2D r = null;
        if (vPos != null) {
            // vPos entries are 1-based row numbers. Matching is by label text, ignoring case, so
            // every ordered position whose label equals a selected label gets linked, including
            // duplicates.
            for (int i = 0; i < pos.length; i++) {
                for (int j = 0; j < vPos.size(); j++) {
                    if (labels[vPos.get(j) - 1].
                            equalsIgnoreCase(labels[rowsCluster.get(i).getDataArray()[1] - 1])) {
                        // A bar above ordered column i, from y 0 down to rin.getY(), which is 20
                        // px.
                        r = new Rectangle2D.Float((float) rec[0][i].getX(),
                                0f, (float) rec[0][0].getWidth(),
                                (float) rin.getY());
                        // A bar of the same height below the original mosaic, starting at the
                        // bottom of its last strip, in the column of the selected row.
                        Rectangle2D r2 = new Rectangle2D.Float(
                                (float) recOld[0][vPos.get(j) - 1].getX(),
                                (float) recOld[recOld.length - 1][0].getMaxY(),
                                (float) recOld[0][0].getWidth(), (float) rin.getY());

                        // Joins the top of the original mosaic at the selected row to the bottom
                        // of the ordered mosaic at position i, across the gap between them.
                        Line2D l = new Line2D.Float((float) r2.getCenterX(),
                                (float) recOld[0][0].getY(),
                                (float) r.getCenterX(),
                                (float) rec[rec.length - 1][0].getMaxY());
                        g2.fill(r);
                        g2.fill(r2);
                        g2.draw(l);
                    }
                }
            }
        }
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * getMoveOnRec
     *
     * @return mouseMoveEvent
     */
    public MouseEvent getMoveOnRec() {
        return mouseMoveEvent;
    }

    /**
     * Es usado para obtener la posicion del mouse en el momento que se mueve
     * por el Jpanel
     *
     * @param e MouseEvent
     */
    void setMoveOnRec(MouseEvent e) {
        // Only the event is kept; its point is read again on each repaint.
        mouseMoveEvent = e;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // This repaint redraws only the overlays; bi is not rebuilt.
        setMoveOnRec(e);
        this.repaint();
    }

    @Override
    public void ancestorMoved(HierarchyEvent e) {
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        // Rebuilds the image at the new size. A failure, such as a zero size, is ignored, and
        // paint keeps scaling the previous image.
        try {
            setBufferedImage();
            this.repaint();
        } catch (Exception ex) {
        }
    }
}
