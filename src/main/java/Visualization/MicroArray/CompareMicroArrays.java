package Visualization.MicroArray;

import Utilities.Data;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Esta clase permite crear una ventana donde se visulizara la comparacion entre
 * la imagen del microarray original y del microarray ordenado
 */
public class CompareMicroArrays extends JFrame {

    /**
     * Instancia de clase Dimension
     */
    Dimension dim = new Dimension(1000, 700);

    /**
     * Instancia de clase PanelArrays
     */
    PanelArrays panels = new PanelArrays();

    /**
     * Este es el constructor de la clase CompareMicroArrays
     */
    public CompareMicroArrays() {
        // The icon path is relative, so it resolves against the working directory the program is
        // started from.
        setIconImage(new ImageIcon("images/simbolo.png").getImage());
        // This pack runs before the preferred size and the panel are set; the pack below, after
        // both, gives the final layout.
        initComponents();
        setPreferredSize(dim);
        // In CENTER the panel takes all free space, so window resizes reach it and its
        // ancestorResized rebuilds the image.
        add(BorderLayout.CENTER, panels);
        pack();
    }

    /**
     * Este metodo permite enviar la informacion necesaria al metodo
     * "setData(float theB[][],ArrayList<String> theArrayList, String[]
     * theLabels,String[] tneColumsName, int theRows, int theColumns,float
     * MaxVal, float MinVal, int theLevels)" de la clase "PanelArray"
     *
     * @param theData originalData
     * @param theArrayList orderedList
     * @param theLabels labels
     * @param tneColumsName columnsName
     * @param theRows rowsNumber
     * @param theColumns columnsnumber
     * @param MaxVal maxValor
     * @param MinVal minVal
     * @param theLevels levelsNumber
     */
    public void setData(float[][] theData, ArrayList<String> theArrayList,
            String[] theLabels, String[] tneColumsName, int theRows,
            int theColumns, float MaxVal, float MinVal, int theLevels) {
        // setData and setDataColor must both run before setDrawMosaic, which reads the data, row
        // and column counts, and dataColor set through them.
        panels.setData(theData, theArrayList, theLabels, tneColumsName, theRows, theColumns, MaxVal, MinVal, theLevels);
    }

    /**
     * Este metodo envia informacion necesario al metodo
     * "setDrawMosaic(int,int)" de la clase "PanelArrays" para dibujar el
     * microarray ordenado cuando hay una operacion
     *
     * @param numLevel levelsNumber
     * @param opt opcion de colores
     */
    public void setDrawMosaic(int numLevel, int opt) {
        panels.setDrawMosaic(numLevel, opt);
        panels.setDrawMosaicOld();
    }

    /**
     * Este metodo permite llamar al metodo "setBufferedImage()" de la clase
     * "PanelArray", con la finalidad que una vez realizada una operacion el
     * panel se pueda volver a dibujar.
     */
    public void setBufferImg() {
        // The panel's paint only copies its buffered image, so the image is rebuilt before
        // repainting; otherwise the old picture would stay.
        panels.setBufferedImage();
        panels.repaint();
    }

    /**
     * Este metodo permite enviar informacion al metodo "setDataColor()" de la
     * clase "PanelArrays"
     *
     * @param DataColor dataColor
     */
    public void setDataColor(Data DataColor) {
        panels.setDataColor(DataColor);
    }

    /**
     * Este metodo permite enviar informacion al metodo
     * "setElements(ArrayList v)" de la clase "PanelArrays" .
     *
     * @param v lista de posiciones
     */
    public void setElements(ArrayList<Integer> v) {
        panels.setElements(v);
    }

    /**
     * Este metodo permite llamar al metodo "setBufferedImage()" de la clase
     * PanelArray y hacer repinta(); el panel.
     */
    public void repaintAll() {
        panels.setBufferedImage();
        panels.repaint();
    }

    /**
     * Este metodo es usado para la creacion de los diferente componentes de la
     * clase CompareMicroArrays
     */
    private void initComponents() {
        setTitle("Compare MicroArrays");
        pack();
    }
}
