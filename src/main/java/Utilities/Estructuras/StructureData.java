package Utilities.Estructuras;

/**
 * Estructura usada para almacenar la informacion de cada invidual correspondiente al cluster dado (coordenadas x,y,z).
 */
public class StructureData {

    /**
     * Each constructor fills only one of the arrays. coordsArray stays at zeros after the
     * cluster/row constructor, and dataArray stays {0, 0} after the coordinate constructor.
     */
    int row;
    int cluster;
    float x = 0, y = 0, z = 0;            // Coordenadas del individuo.
    float[] coordsArray = new float[3];    // Arreglo de 3 dimensiones para las coordenadas.
    int[] dataArray = new int[2];        // Arreglo de 2 dimensiones para datos.

    /**
     * Constructor de esta clase. Para almacenar el numero del cluster y misma fila.
     * @param theCluster, cluster correspondiente.
     * @param theRow, misma fila del cluster.
     */
    public StructureData(int theCluster, int theRow) {
        this.row = theRow;
        this.cluster = theCluster;
        dataArray[0] = this.cluster;
        dataArray[1] = this.row;
    }

    /**
     * Constructor de esta clase, para las coordenadas.
     * @param X, coordenada X.
     * @param Y, coordenada Y.
     * @param Z, coordenada Z.
     */
    public StructureData(float X, float Y, float Z) {
        this.x = X;
        this.y = Y;
        this.z = Z;
        coordsArray[0] = this.x;
        coordsArray[1] = this.y;
        coordsArray[2] = this.z;
    }

    /**
     * Arreglo de datos.
     * @return Arreglo de entero con informacion de datos.
     */
    public int[] getDataArray() {
        // The internal array is returned, so writes through it change this object.
        return dataArray;
    }

    /**
     * Arreglo de coordenadas.
     * @return Arreglo de valores flotantes de las coordenadas.
     */
    public float[] getCoordsArray() {
        return coordsArray;
    }

    /**
     * Imprimir las coordenadas de manera especifica.
     * @return Cadena con las coordenadas.
     */
    public String printValues() {
        // Uses float string forms joined by ';', for example "1.0;2.5;0.0".
        String s = x + ";" + y + ";" + z;
        return s;
    }
}
