package Utilities.Estructuras;

import javax.vecmath.Point3d;

/**
 * Estructura para mapear el valor del punto con el cluster correspondiente.
 */
public class StructureClusterShape {

    /**
     * The constructor always replaces this initial point.
     */
    private Point3d pt3d = new Point3d();
    private int cluster;

    /**
     * Constructor con los parametros que se mapean en esta estructura.
     * @param pt, punto.
     * @param theCluster, cluster que contiene el punto.
     */
    public StructureClusterShape(Point3d pt, int theCluster) {
        // The caller's Point3d is stored by reference, so later changes to it show through
        // getPoint3d.
        this.pt3d = pt;
        this.cluster = theCluster;
    }

    /**
     * Obtener el punto correspondiente al objeto estructura.
     * @return Objeto Point3d.
     */
    public Point3d getPoint3d() {
        return pt3d;
    }

    /**
     * Obtener el cluster que contiene este punto.
     * @return Entero con el cluster.
     */
    public int getCluster() {
        return cluster;
    }
}
