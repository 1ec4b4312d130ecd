/*
 * Geometry helpers for boundary points: picking axis-extreme points from a cluster, averaging
 * points into a centroid, and deriving a radius as the mean, minimum or maximum distance from that
 * centroid to a set of midpoints. A further helper keeps only the points on or outside a sphere of
 * that radius. Every distance goes through distancia3D, and the four int constants name the radius
 * modes the settings dialog passes on. buscapunto removes the point it returns from the list it is
 * given, so repeated calls on one list return different entries, and getSide reads back a list
 * laid out in groups of six.
 */
package BoundaryPoints;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class BoundaryPoints_2 {

    public static final int MAX_RADIUS = 1;
    public static final int MIN_RADIUS = 2;
    public static final int MEAN_RADIUS = 3;
    public static final int NON_RADIUS = 4;

    /**
     * Side index i from 0 to 5 selects the extreme: 0 minimum Z, 1 maximum Z, 2 minimum Y, 3
     * maximum X, 4 maximum Y, 5 minimum X; any other i falls to default and takes index 0.
     * Comparisons are strict, so on ties the earliest entry wins; for example Z values [3, 1, 1]
     * with i=0 give index 1. The chosen point is removed from cluster, and an empty cluster throws
     * IndexOutOfBoundsException.
     */
    public Point3d buscapunto(ArrayList<Point3d> cluster, int i) {
        Point3d punto = null;
        //lados: x,y,z ; posicion 1, posicion 2, posicion 3
        int posicion = 0;
        switch (i + 1) {
            case 1://Z positiva -> x,y, 1
            {
                float minZ = (float) cluster.get(0).getZ();
                for (int j = 0; j < cluster.size(); j++) {
                    if (minZ > cluster.get(j).getZ()) {
                        minZ = (float) cluster.get(j).getZ();
                        posicion = j;
                    }
                }
                break;
            }
            case 2://Z negativa -> x,y, -1
                {
                    float maxZ = (float) cluster.get(0).getZ();
                    for (int j = 0; j < cluster.size(); j++) {
                        if (maxZ < cluster.get(j).getZ()) {
                            maxZ = (float) cluster.get(j).getZ();
                            posicion = j;
                        }
                    }
                    break;
                }
            case 3://Y positiva  ->  x,1,z
                {
                    float minY = (float) cluster.get(0).getY();
                    for (int j = 0; j < cluster.size(); j++) {
                        if (minY > cluster.get(j).getY()) {
                            minY = (float) cluster.get(j).getY();
                            posicion = j;
                        }
                    }
                    break;
                }
            case 4://X positiva -> 1,y,z
                {
                    float maxX = (float) cluster.get(0).getX();
                    for (int j = 0; j < cluster.size(); j++) {
                        if (maxX < cluster.get(j).getX()) {
                            maxX = (float) cluster.get(j).getX();
                            posicion = j;
                        }
                    }
                    break;
                }
            case 5://Y negativa ->  x,-1,z
                {
                    float maxY = (float) cluster.get(0).getY();
                    for (int j = 0; j < cluster.size(); j++) {
                        if (maxY < cluster.get(j).getY()) {
                            maxY = (float) cluster.get(j).getY();
                            posicion = j;
                        }
                    }
                    break;
                }
            case 6://X negativa ->  -1,y,z
                {
                    float minX = (float) cluster.get(0).getX();
                    for (int j = 0; j < cluster.size(); j++) {
                        if (minX > cluster.get(j).getX()) {
                            minX = (float) cluster.get(j).getX();
                            posicion = j;
                        }
                    }
                    break;
                }
            default:
                break;
        }

        punto = cluster.get(posicion);
        cluster.remove(posicion);

        return punto;
    }

    /**
     * Sums are kept in float, and an empty list divides 0 by 0, giving NaN coordinates rather than
     * an exception; for example (0,0,0) and (2,4,6) give (1,2,3).
     */
    public Point3d calcularcentroide(ArrayList<Point3d> matriz) {
        Point3d centroide = null;
        float sumX = 0, sumY = 0, sumZ = 0;
        float x = 0, y = 0, z = 0;
        for (int i = 0; i < matriz.size(); i++) {
            sumX += matriz.get(i).getX();
            sumY += matriz.get(i).getY();
            sumZ += matriz.get(i).getZ();
        }
        x = sumX / matriz.size();
        y = sumY / matriz.size();
        z = sumZ / matriz.size();
        centroide = new Point3d(x, y, z);
        return centroide;
    }

    /**
     * Builds a new list and leaves matriz unchanged; points at exactly distance radio are kept, so
     * with centro (0,0,0) and radio 5, (3,4,0) stays and (1,1,1) is dropped.
     */
    public ArrayList<Point3d> complementoEsfera(ArrayList<Point3d> matriz, Point3d centro, float radio) {
        ArrayList<Point3d> nuevoCluster = new ArrayList<Point3d>();
        for (int i = 0; i < matriz.size(); i++) {
            float valEsfera = ecuacionEsfera(matriz.get(i), centro);
            if (valEsfera >= radio) {
                nuevoCluster.add(matriz.get(i));
            }
        }
        return nuevoCluster;
    }

    public float ecuacionEsfera(Point3d p1, Point3d centro) {
        return distancia3D(p1, centro);
    }

    /**
     * Average distance from the centroid; an empty list gives 0/0, which is NaN in float
     * arithmetic rather than an exception.
     */
    public float radioDistMedia(ArrayList<Point3d> mPuntosMedios, Point3d centroide) {
        float radio = 0;
        float sum = 0;
        int i = 0;
        for (i = 0; i < mPuntosMedios.size(); i++) {
            sum += distancia3D(centroide, mPuntosMedios.get(i));
        }
        radio = sum / mPuntosMedios.size();
        return radio;
    }

    /**
     * Starts from the first point's distance and keeps the smallest, so the list must be non-empty
     * or get(0) throws.
     */
    public float radioDistMinima(ArrayList<Point3d> mPuntosMedios, Point3d centroide) {
        float radio = distancia3D(centroide, mPuntosMedios.get(0));
        for (int i = 1; i < mPuntosMedios.size(); i++) {
            float tmpDist = distancia3D(centroide, mPuntosMedios.get(i));
            if (radio > tmpDist) {
                radio = tmpDist;
            }
        }
        return radio;
    }

    /**
     * Same scan as radioDistMinima but keeps the largest distance; an empty list also throws at
     * get(0).
     */
    public float radioDistMaxima(ArrayList<Point3d> mPuntosMedios, Point3d centroide) {
        float radio = distancia3D(centroide, mPuntosMedios.get(0));
        for (int i = 1; i < mPuntosMedios.size(); i++) {
            float tmpDist = distancia3D(centroide, mPuntosMedios.get(i));
            if (radio < tmpDist) {
                radio = tmpDist;
            }
        }
        return radio;
    }

    /**
     * Needs at least six points, since the second loop reads index 5. Indices 0 and 1 are each
     * paired with every index from 2 on, then neighbours 2-3, 3-4 and 4-5 are paired, so six
     * points give 8 + 3 = 11 midpoints; for example (0,0,2) and (2,0,0) give (1,0,1).
     */
    public ArrayList<Point3d> calcularPuntosMedios(ArrayList<Point3d> soporte) {
        ArrayList<Point3d> puntosMedios = new ArrayList<Point3d>();
        float x = 0, y = 0, z = 0;
        //soporte: x,y (+-), z(+,-)
        for (int i = 0; i < 2; i++) {
            for (int j = 2; j < soporte.size(); j++) {
                x = (float) (soporte.get(i).getX() + soporte.get(j).getX()) / 2;
                y = (float) (soporte.get(i).getY() + soporte.get(j).getY()) / 2;
                z = (float) (soporte.get(i).getZ() + soporte.get(j).getZ()) / 2;
                puntosMedios.add(new Point3d(x, y, z));
            }
        }
        for (int i = 2; i < 5; i++) {
            x = (float) (soporte.get(i).getX() + soporte.get(i + 1).getX()) / 2;
            y = (float) (soporte.get(i).getY() + soporte.get(i + 1).getY()) / 2;
            z = (float) (soporte.get(i).getZ() + soporte.get(i + 1).getZ()) / 2;
            puntosMedios.add(new Point3d(x, y, z));
        }
        return puntosMedios;
    }

    /**
     * Each squared difference is cast to float before summing and the root is cast again, so
     * results have float precision; (0,0,0) to (3,4,0) gives 5.
     */
    final float distancia3D(Point3d p1, Point3d p2) {
        float distancia = 0;
        float tmp = (float) Math.pow(p1.getX() - p2.getX(), 2) + (float) Math.pow(p1.getY() - p2.getY(), 2) + (float) Math.pow(p1.getZ() - p2.getZ(), 2);
        distancia = (float) Math.sqrt(tmp);
        return distancia;
    }

    /**
     * Reads a list laid out in groups of six, taking indices side-1, side+5, side+11 and so on;
     * side 2 on 13 entries gives indices 1 and 7. Side must be at least 1, because side 0 starts
     * at index -1 and throws, while a side beyond the list size returns an empty list.
     */
    public ArrayList<Point3d> getSide(ArrayList<Point3d> mFrontera, int side) {
        ArrayList<Point3d> sideP = new ArrayList<Point3d>();
        for (int cont = side - 1; cont < mFrontera.size(); cont += 6) {
            sideP.add(mFrontera.get(cont));
        }
        return sideP;
    }
}
