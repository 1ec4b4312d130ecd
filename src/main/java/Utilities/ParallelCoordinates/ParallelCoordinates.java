package Utilities.ParallelCoordinates;

import Utilities.Data;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Construir las coordenadas paralelas.
 */
public class ParallelCoordinates {

    int columns;            //Es el numero de columnas del plot
    float x, y, width, height;
    float maxValF = 0, minValF = 0;
    Ellipse2D[] filtersUP;     // Para los puntos de las fuentes Filtros
    public Line2D[] lines;        //Lineas de las dimensiones (verticales): pueden realizarse varias
    String[] colNames;      // Nombres de las columnas.
    /**
     * Static, so all instances share one set of polylines. setPolylines or resetAll on any
     * instance replaces them for every instance.
     */
    public static GeneralPath[] gpLine;  //Almacenar las polylineas para los individuos de acuerdo al cluster
    Data utilities = new Data();
    Color[] colorPC;
    float[] maxandminf = new float[2];        // Aca se almacenan los valores maximos y minimos que se usaran para tener la grafica escalada dentro del paralis
    Rectangle2D internalRect;
    static Stroke currStroke;

    public void setDataPC(String[] theColNames, float MaxValF, float MinValF) {
        colNames = theColNames;
        maxValF = MaxValF;
        minValF = MinValF;
    }

    /**
     * Para fijar el tamanio en el dibujo para la presentacion del PC
     * @param X
     * @param Y
     * @param Width
     * @param Height
     * @param Columns
     */
    public void setRenderDimension(float X, float Y, float Width, float Height, int Columns) {
        // The plot is offset 15 px left and 30 px top, and narrowed by 40 px. A 700-wide panel
        // with 10 columns gives x 15, width 660 and axes every 66 px.
        this.x = X + 15;
        this.y = Y + 30;        //alinea, junta las lineas para entrar a la caja del dibujo para PC
        this.width = Width - 40;
        this.height = Height;
        this.columns = Columns;
        this.filtersUP = new Ellipse2D[columns];
        this.lines = new Line2D[columns];        //establecen las dimensiones verticales
        // internalRect is built before the loop, so it keeps the starting x. The field x ends one
        // spacing past the last axis.
        this.internalRect = new Rectangle2D.Float(x, y, width, height);
        // The filter circle diameter is half the offset x. With X 0 that is 7.5 px.
        float wf = x / 2;
        float hf = wf;
        float sep = width / columns;
        //crear las lineas verticales Y los filtros del PC
        for (int i = 0; i < columns; i++) {
            // Axes run from y to the rectangle height, not y + height. With Y 0 and Height 200
            // each axis spans 30 to 200.
            this.lines[i] = new Line2D.Float(x, y, x, (float) internalRect.getHeight());
            this.filtersUP[i] = new Ellipse2D.Float(x - 2.5f, y - 10.5f, wf, hf);
            x += sep;
        }
    }

    /**
     * Metodo para el delineo del area de pintado de PC
     * @param g
     */
    public void drawInternalRect(Graphics g) {
        g.setColor(Color.black);
        ((Graphics2D) g).draw(internalRect);
    }

    public void setAllTheColors(float theMaxValColor) {
        colorPC = utilities.getMixedColors(theMaxValColor);
    }

    /**
     * Crear las lineas de manera automatica correspondientes a los valores.
     * @param numRows
     * @param numElementsInClusterf
     * @param MaxValM : valor maximo.
     * @param MinValM : valor minimo.
     */
    public void setPolylines(int numRows, float[][] numElementsInClusterf, float MaxValM, float MinValM) {
        gpLine = new GeneralPath[numRows];        // Crear las polylineas para todos los individuos del cluster
        maxandminf = getMaxandMinPC(numRows, columns, numElementsInClusterf);
        for (int i = 0; i < numRows; i++) {            // Se crea la polylinea
            gpLine[i] = new GeneralPath();
        }
        // Scaling uses MaxValM and MinValM. A row shorter than columns, or unset axes, stops
        // building at that point: earlier rows are complete and later paths stay empty.
        try {
            for (int i = 0; i < numRows; i++) {
                float tempY = scaleDataY(numElementsInClusterf[i][0],
                        MinValM,
                        MaxValM,
                        (float) lines[0].getY1() + 2, (float) lines[0].getY2() - 2);
                // Each path starts at column 0 on the first axis; the first lineTo repeats that
                // point.
                gpLine[i].moveTo((float) lines[0].getX1(), tempY);
                for (int j = 0; j < columns; j++) {
                    float theY = scaleDataY(numElementsInClusterf[i][j],
                            MinValM,
                            MaxValM,
                            (float) lines[0].getY1() + 2, (float) lines[0].getY2() - 2);
                    gpLine[i].lineTo((float) lines[j].getX1(), theY);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Escalando los valores en cada linea de acuerdo a los valores obtenidos
     * @param val
     * @param minMatrix
     * @param maxMatrix
     * @param minY
     * @param maxY
     * @return: Valor ya escalado correspondiente al valor que se esta analizando.
     */
    public float scaleDataY(float val, float minMatrix, float maxMatrix, float minY, float maxY) {
        float tY = 0;
        // Linear mapping. Example: val 5 over 0..10 onto 32..198 gives 115. Equal minMatrix and
        // maxMatrix give NaN or infinity.
        tY = ((val - minMatrix) * (maxY - minY) / (maxMatrix - minMatrix)) + minY;
        return tY;
    }

    /**
     * Obtener los valores maximo y minimo de la matriz, a partir de la segunda columna.
     * @param numRows
     * @param columns
     * @param numelementsInCluster
     * @return Arreglo con el valor maximo y el minimo.
     */
    public float[] getMaxandMinPC(int numRows, int columns, float[][] numelementsInCluster) {
        float[] theMaxandMin = new float[2];
        // Set maximum and minimum values
        float maxValue = -Float.MAX_VALUE;
        float minValue = Float.MAX_VALUE;
        float tempMax = 0;
        float tempMin = 0;
        for (int i = 0; i < numRows; i++) {
            // Column 0 is excluded. With no rows, or columns of 1 or less, the result stays
            // {-Float.MAX_VALUE, Float.MAX_VALUE}.
            for (int j = 1; j < columns; j++) {
                tempMax = numelementsInCluster[i][j];
                tempMin = numelementsInCluster[i][j];
                if (tempMax > maxValue) {
                    maxValue = tempMax;
                }
                if (tempMin < minValue) {
                    minValue = tempMin;
                }
            }
        }
        theMaxandMin[0] = maxValue;
        theMaxandMin[1] = minValue;
        return theMaxandMin;
    }

    /**
     * Dibuja los filtros para el PC, de acuerdo a la ventana a mostrar.
     * @param g
     */
    public void drawFilters(Graphics g) {
        g.setColor(Color.black);
        // columns must not exceed the length of lines and filtersUP as built by
        // setRenderDimension. Antialiasing is switched on only for the circles.
        for (int i = 0; i < columns; i++) {
            ((Graphics2D) g).draw(lines[i]);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D) g).fill(filtersUP[i]);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
        System.gc();
    }

    /**
     * Metodo encargado de  pintar las linas suavizadas para las coordenadas paralelas asumiendo que estan en un arreglo gpline[]
     * @param g
     */
    public void drawPolylines(Graphics g) {
        // Needs setPolylines to have run, and colorPC must hold at least as many colours as paths.
        for (int i = 0; i < gpLine.length; i++) {
            g.setColor(colorPC[i]);
            // The caller's stroke is saved and restored around each path, so it is unchanged
            // afterwards.
            currStroke = ((Graphics2D) g).getStroke();
            ((Graphics2D) g).setStroke(new BasicStroke(1.5f));
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D) g).draw(gpLine[i]);
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            ((Graphics2D) g).setStroke(currStroke);
        }
        System.gc();
    }

    /**
     * Metodo que intenta liberar memoria de algunos arreglos usados para literalmente no tener asignado espacio
     */
    public void resetAll() {
        // Acts only while the shared gpLine is set. maxValF, minValF, colorPC and internalRect are
        // kept.
        if (gpLine != null) {
            columns = 0;
            x = 0;
            y = 0;
            width = 0;
            height = 0;
            filtersUP = null;
            lines = null;
            colNames = null;
            gpLine = null;
        }
    }
}
