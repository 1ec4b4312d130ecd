package Utilities.ParallelCoordinates;

import Utilities.Data;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;

/**
 * Ventana para las coordenadas paralelas, sera dentro de un JFrame, en donde se muestra
 * en la parte superior las coordenadas paralelas y en la parte inferior el gen del cluster
 * seleccionado.
 */
public class ParallelCoordinatesWindow extends JFrame {

    Dimension dim = new Dimension(700, 400);
    PanelParallelCoordinates ppC = new PanelParallelCoordinates();
    PanelMicroArray pm = new PanelMicroArray();

    /**
     * Construye el JFrame que contiene los componentes de las coordenadas paralelas.
     * @param PC, Objeto coordenadas paralelas.
     */
    public ParallelCoordinatesWindow(ParallelCoordinates PC) {
        // Expected order: setColumns, setPolylines, setAllTheColors and setDataPC, then repaintAll
        // after the window has a size.
        initComponents();
        setTitle("Parallel Coordinates Window");
        // Two rows: the parallel coordinates on top and the mosaic below, each taking half the
        // height.
        setLayout(new GridLayout(2, 0));
        setPreferredSize(dim);
        ppC.setParallelCoordinates(PC);
        add(ppC);
        add(pm);
        pack();
    }

    /**
     * Seleccionar la paleta de colores a usar.
     * @param opt, Entero con el valor de la paleta.
     */
    public void setOpt(int opt) {
        pm.setOpt(opt);
    }

    /**
     * Asignar los datos para el mosaico.
     * @param Util, Objeto con los datos.
     */
    public void setData(Data Util) {
        pm.setData(Util);
    }

    /**
     * Asignar las columnas a mostrar en cada componente.
     * @param Col, Numero de columnas a mostrar.
     */
    public void setColumns(int Col) {
        // Both panels get the same count. The mosaic sizes its arrays from it in setPolylines, so
        // this must come first.
        ppC.setColumns(Col);
        pm.setColumns(Col);
    }

    /**
     * Crear las polilineas de acuerdo a los datos.
     * @param numRows, Numero de filas a mostrar.
     * @param numElementsInClusterf, Matriz que contiene los datos a pintar.
     * @param MaxValF, Valor maximo.
     * @param MinValF, Valor minimo.
     * @param theLabels, Etiquetas para el mosaico.
     */
    public void setPolylines(int numRows, float[][] numElementsInClusterf, float MaxValF, float MinValF, String[] theLabels) {
        // Both panels receive the same matrix reference and range.
        ppC.setPolylines(numRows, numElementsInClusterf, MaxValF, MinValF);
        pm.setPolylines(numRows, numElementsInClusterf, MaxValF, MinValF, theLabels);
    }

    public void repaintAll() {
        // setBufferedImage must come before repaint because paint only copies the image. It throws
        // while the panels still have a zero size.
        ppC.setBufferedImage();
        ppC.repaint();
        pm.setBufferedImage();
        pm.repaint();
    }

    public void setAllTheColors(float theMaxValColor) {
        ppC.setAllTheColors(theMaxValColor);
    }

    public void setDataPC(String[] theColNames, float MaxValF, float MinValF) {
        ppC.setDataPC(theColNames, MaxValF, MinValF);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // The constructor packs again after the panels are added.
        pack();
    }
}
