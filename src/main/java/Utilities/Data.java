/*
 * Loads a semicolon-separated table whose first line holds column names and whose first column
 * holds row labels. It also parses cluster listings into (cluster, row) pairs and produces random
 * colours and scatter-plot coordinate lines. processData must run first, because it sets rows,
 * columns, the arrays and the colour range that getTable, getDatamosaic, findMaxMinValueMatrix and
 * getScatterPlotData read. processDendogramData adds entries to vec and sets the static NUM_LEVEL,
 * and prepareData then picks one level from those entries. Coordinates come from an external
 * program run by readDataFromFileToScatterPlot, after writeDataToFile has written the numeric rows
 * to tmp.txt.
 */
package Utilities;

import ZenvaNex.WriteAllLines;

import Utilities.Estructuras.StructureData;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import javax.media.j3d.TransformGroup;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.vecmath.Color3f;

public class Data {

    //Esta es una clase  para obtener los datos.
    String[][] dataTable;// la tabla con los datos
    String[] columnNames;// los nombres de las columnas
    String[] dataLabel;
    String[] clustersData;
    ArrayList<String> vec = new ArrayList<String>();
    ArrayList<StructureData> vScp;
    private ArrayList<StructureData> vecRef;
    /**
     * Static, so all instances share it; processDendogramData sets it and resetAll zeroes it.
     */
    public static int NUM_LEVEL;

    // los datos para la matriz de colores
    public int numColor = 100;
    public int opt = 3;
    int columns;// las columnas y filas.
    public int rows;
    String tmp = "";
    /**
     * Largest and smallest numeric cell over columns 1 onward; column 0 holds labels and is
     * excluded.
     */
    public float MaxColor;
    public float MinColor;
    public static final Color ColorRed = Color.RED;
    public static final Color ColorGreen = Color.GREEN;
    public static final Color ColorBlack = Color.BLACK;
    static int r1, g1, b1, r2, g2, b2;
    public static TransformGroup objBg = new TransformGroup();
    WriteAllLines wr = new WriteAllLines();
    static String cmdWin = ".\\pca.exe ";
    static String cmdLin = "./pca ";
    public ArrayList<String> vecScatterPlot;
    public static boolean showClus = false;
    /**
     * Holds the last cluster header parsed by setRefpartAndOnePart, not a count of distinct
     * clusters.
     */
    int numClustersRefpKclus = 0;
    /**
     * Stays null until getSphereColors runs; it then holds AWT copies of the sphere colours, index
     * for index.
     */
    Color[] colorRGB;
    Locale locale = new Locale("en", "US");
    DecimalFormatSymbols decSym = new DecimalFormatSymbols(locale);
    /**
     * US symbols force '.' as the decimal mark, and the pattern gives one to three decimals: 2
     * formats as "2.0", 2.5 as "2.5", 1.23456 as "1.235".
     */
    DecimalFormat dfnf = new DecimalFormat("0.0##", decSym);

    /*Esta  clase  define  las  propiedades  o  caracteristicas  de los datos*/
    
    //Esta funcion resetea los contenidos del mapa...
    public void resetAll() {
        dataTable = null;
        columnNames = null;
        dataLabel = null;
        clustersData = null;
        // Cleared in place rather than replaced, so a list already returned by getVec also becomes
        // empty.
        vec.clear();
        NUM_LEVEL = 0;
        columns = 0;
        rows = 0;
        tmp = " ";// la informacion en cada casilla 
        MaxColor = 0;
        MinColor = 0;
    }

    //Esta funcion procesa los datos en el arreglo...
    public void processData(ArrayList<String> data) {
        // The header fixes the column count for every data row. StringTokenizer skips empty
        // fields, so "a;;b" counts as two columns.
        StringTokenizer sTk = new StringTokenizer(data.get(0), ";");
        this.columns = sTk.countTokens();
        this.rows = data.size() - 1;
        columnNames = new String[columns];
        dataTable = new String[rows][columns];
        dataLabel = new String[rows];
        for (int i = 0; i < columns; i++) {
            columnNames[i] = sTk.nextToken();
        }
        int k = 1;
        // i indexes dataTable while k runs one line ahead in data. A row with fewer fields than
        // the header makes nextToken throw NoSuchElementException, and extra fields are ignored.
        for (int i = 0; i < data.size() && k < data.size(); i++, k++) {
            StringTokenizer sTkRows = new StringTokenizer(data.get(k), ";");
            for (int j = 0; j < columns; j++) {
                tmp = sTkRows.nextToken();
                dataTable[i][j] = tmp;
            }
        }
        //obtener las etiquetas.
        for (int i = 0; i < rows; i++) {
            dataLabel[i] = dataTable[i][0];
        }
        // Every cell outside column 0 must parse as a float, or NumberFormatException is thrown
        // here.
        findMaxMinValueMatrix(dataTable);
    }

    public void setRefpartAndOnePart(ArrayList<String> info) {
        String st1 = " ";
        // The last two lines of info are never examined.
        int rws = info.size() - 2;
        this.vecRef = new ArrayList<StructureData>();
        for (int i = 0; i < rws; i++) {
            // A header such as "[[3]]" sets the current cluster to the text after the last "[["
            // without its final two characters, here "3".
            if (info.get(i).contains("[[")) {
                st1 = info.get(i).substring(info.get(i).lastIndexOf("[[") + 2, (info.get(i).length() - 2));
            } else if (info.get(i).contains("] ")) {
                // For "[1] 4 7 9" the first token is "[1", so the substring after it, trimmed, is
                // "4 7 9". This yields (3,4), (3,7) and (3,9) under cluster 3. A member line seen
                // before any header leaves st1 as " ", and parseInt throws.
                StringTokenizer str = new StringTokenizer(info.get(i), "] ");
                String s, stemp = str.nextToken();
                s = info.get(i).substring(stemp.length() + 1, info.get(i).length()).trim();
                s = s.replace(" ", ";");
                while (s.contains(";;")) {
                    s = s.replace(";;", ";");
                }
                StringTokenizer sTkRows = new StringTokenizer(s, ";");
                Integer cluster = Integer.parseInt(st1);
                this.numClustersRefpKclus = cluster;
                while (sTkRows.hasMoreTokens()) {
                    Integer row = Integer.parseInt(sTkRows.nextToken());
                    this.vecRef.add(new StructureData(cluster.intValue(), row.intValue()));
                }
            }
        }
    }

    public int clustersPart() {
        return this.numClustersRefpKclus;
    }

    /**
     * Standardises each column to z-scores with the population deviation, which is kept in
     * variance. For example, the column [1, 3] has mean 2 and deviation 1 and becomes [-1, 1]. A
     * constant column divides 0 by 0 and gives NaN.
     */
    public float[][] datosNormalizados(float[][] data, int r, int c) {
        float[][] datosAnorm = new float[r][c];
        for (int i = 0; i < c; i++) {
            float media = 0;
            float variance = 0;
            for (int j = 0; j < r; j++) {
                media += data[j][i];
            }
            media /= r;
            for (int j = 0; j < r; j++) {
                variance += Math.pow(data[j][i] - media, 2);
            }
            variance = (float) Math.sqrt(variance / r);

            for (int j = 0; j < r; j++) {
                datosAnorm[j][i] = (data[j][i] - media) / variance;
            }
        }
        return datosAnorm;
    }

    public void processDendogramData(ArrayList<String> data) {
        String st1 = " ";
        for (int i = 0; i < data.size(); i++) {
            // A header "[[3]][[2]]" becomes "[3][2]" after both replacements, and that prefix is
            // put on the member lines that follow.
            if (data.get(i).contains("]][[")) {
                String s1 = data.get(i).replace("[[", "[");
                st1 = s1.replace("]]", "]");
            } else if (data.get(i).contains("] ")) {
                StringTokenizer str = new StringTokenizer(data.get(i), "] ");
                String s, stemp = str.nextToken();
                // The remainder is not trimmed, so "[1] 4 7" under "[3][2]" is stored as "[3][2]
                // 4 7".
                s = data.get(i).substring(stemp.length() + 1, data.get(i).length());
                vec.add(st1 + " " + s);
            }
        }
        // The level count is the first number of the last entry, split on the characters ']' and
        // '['. "[3][2] 1 4" gives 3. An empty vec makes get(-1) throw. vec keeps its entries
        // across calls until resetAll, which MainWindow calls before each load.
        StringTokenizer str2 = new StringTokenizer(vec.get(vec.size() - 1), "][");
        NUM_LEVEL = Integer.parseInt(str2.nextToken());
    }

    public ArrayList<String> getVec() {
        return vec;
    }

    //para liberar la memoria
    public void resetPart() {
        if (this.vecRef != null) {
            this.vecRef.clear();
        }
    }

    public ArrayList<StructureData> getVecRef() {
        return this.vecRef;
    }

    public int getLevels() {
        return NUM_LEVEL;
    }

    public JTable getTable() {
        //para crear el modelo de la tabla a dibujar..
        TableModel model = new AbstractTableModel() {
            public int getRowCount() {
                return dataTable.length;
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                return dataTable[rowIndex][columnIndex];
            }

            public String getColumnName(int column) {
                return columnNames[column];
            }

            public Class getColumnClass(int column) {
                // Needs row 0 to exist. All cells are Strings, so every column reports String.
                return getValueAt(0, column).getClass();
            }
        };
        JTable table = new JTable(model);
        return table;
    }

    public String[][] dataTableInfo() {
        return dataTable;
    }

    
    public String[] getDataLabel() {
        return dataLabel;
    }
    

    public String[] getDataColumnsName() {
        return columnNames;
    }

   
    public float[][] getDatamosaic(String[][] data) {
        // Drops the label column and sizes the result from the rows and columns fields, not from
        // the argument's own dimensions.
        float[][] mosaic = new float[rows][columns - 1];
        for (int i = 0; i < rows; i++) {
            for (int j = 1, k = 0; j < columns && k < columns; j++, k++) {
                mosaic[i][k] = Float.parseFloat(data[i][j]);
            }
        }
        return mosaic;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public void findMaxMinValueMatrix(String[][] dataTable) {
        // With no rows, or only one column, the loops never run, so MaxColor stays at
        // -Float.MAX_VALUE and MinColor at Float.MAX_VALUE.
        float maxValue = -Float.MAX_VALUE, minValue = Float.MAX_VALUE,
                temp = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 1; j < columns; j++) {
                temp = Float.parseFloat(dataTable[i][j]);
                if (temp > maxValue) {
                    maxValue = temp;
                }
                if (temp < minValue) {
                    minValue = temp;
                }
            }
        }
        MaxColor = maxValue;
        MinColor = minValue;
    }

    public float getMaxVal() {
        return MaxColor;
    }

    public float getMinVal() {
        return MinColor;
    }

    public Color[] getMixedColors(float theLines_PC) {
        // Rounds half up: 4.5 gives 5 colours and 4.4 gives 4. A fresh unseeded Random makes each
        // call's colours differ.
        int theLinesPC = (int) (theLines_PC + 0.5f);
        Color[] mix = new Color[theLinesPC];
        int[] R = new int[theLinesPC];
        int[] G = new int[theLinesPC];
        int[] B = new int[theLinesPC];
        Random rand = new Random();

        for (int i = 0; i < theLinesPC; i++) {
            R[i] = rand.nextInt(256);
        }
        for (int i = 0; i < theLinesPC; i++) {
            G[i] = rand.nextInt(256);
        }
        for (int i = 0; i < theLinesPC; i++) {
            B[i] = rand.nextInt(256);
        }
        for (int i = 0; i < mix.length; i++) {
            mix[i] = new Color(R[i], G[i], B[i]);
        }
        return mix;
    }

    public Color3f[] getSphereColors(float num_Spheres) {
        // Truncates rather than rounds, so 3.9 gives 3 spheres. nextFloat stays within [0, 1),
        // which both colour constructors accept.
        int numSpheres = (int) num_Spheres;
        Color3f[] theSphereColors = new Color3f[numSpheres];
        this.colorRGB = new Color[numSpheres];
        float[] R = new float[numSpheres];
        float[] G = new float[numSpheres];
        float[] B = new float[numSpheres];
        Random rand = new Random();

        for (int i = 0; i < numSpheres; i++) {
            R[i] = rand.nextFloat();
        }
        for (int i = 0; i < numSpheres; i++) {
            G[i] = rand.nextFloat();
        }
        for (int i = 0; i < numSpheres; i++) {
            B[i] = rand.nextFloat();
        }
        for (int i = 0; i < theSphereColors.length; i++) {
            theSphereColors[i] = new Color3f(R[i], G[i], B[i]);
            colorRGB[i] = new Color(R[i], G[i], B[i]);
        }
        return theSphereColors;
    }

    public Color[] getSphColors() {
        return colorRGB;
    }

    public ArrayList<StructureData> prepareData(ArrayList<String> vec, int numLevelSelect) {
        ArrayList<String> tmp1 = new ArrayList<String>();
        ArrayList<StructureData> rowsCluster = new ArrayList<StructureData>();

        for (int i = 0; i < vec.size(); i++) {
            // Matches entries built by processDendogramData. The closing bracket keeps level 1
            // from matching "[10]...".
            if (vec.get(i).startsWith("[" + numLevelSelect + "]")) {
                tmp1.add(vec.get(i));
            }
        }
        //remover el ultimo elemento de la matriz...
        try {
            // Discards the last matching entry. When nothing matched, remove(-1) throws and the
            // catch swallows it, leaving an empty result.
            tmp1.remove(tmp1.size() - 1);
        } catch (Exception ex) {
        }

        for (int i = 0; i < tmp1.size(); i++) {
            String s = tmp1.get(i).substring(tmp1.get(i).lastIndexOf("]") + 1, tmp1.get(i).length()).trim();
            s = s.replace(" ", ";");
            while (s.contains(";;")) {
                s = s.replace(";;", ";");
            }
            String stmp = tmp1.get(i).substring(0, tmp1.get(i).lastIndexOf("]") + 1).trim();
            // The cluster id is the number in the last bracket pair: "[3][2]  1 4" gives stmp
            // "[3][2]" and stmp2 "2", producing (2,1) and (2,4).
            String stmp2 = stmp.substring(stmp.lastIndexOf("][") + 2, stmp.length() - 1);
            StringTokenizer sTkRows = new StringTokenizer(s, ";");
            while (sTkRows.hasMoreTokens()) {
                rowsCluster.add(new StructureData(new Integer(stmp2).intValue(), (new Integer(sTkRows.nextToken())).intValue()));
            }
        }
        return rowsCluster;
    }

    //Conseguir los datos para  el ScatterPlot
    public ArrayList<String> getScatterPlotData(ArrayList<String> data) {
        ArrayList<String> scatterPlot = new ArrayList<String>();
        // Relies on rows set by processData, and takes the field count from the first data line.
        // Lines 1 to rows are read, so sd holds one entry per data row.
        StringTokenizer ssr = new StringTokenizer(data.get(1), ";");
        int col = ssr.countTokens();
        String[][] sd = new String[rows][col];
        for (int i = 1, k = 0; i <= rows && k < rows; i++, k++) {
            StringTokenizer sr = new StringTokenizer(data.get(i), ";");
            int cnt = 0;
            while (sr.hasMoreTokens()) {
                sd[k][cnt++] = sr.nextToken();
            }
        }
        // Column 0 is dropped, so "a;1;2.5" becomes the line "1.0 2.5" through dfnf.
        float[][] dd = new float[sd.length][col - 1];
        for (int i = 0; i < sd.length; i++) {
            for (int j = 1, k1 = 0; j < col && k1 < col; j++, k1++) {
                dd[i][k1] = Float.parseFloat(sd[i][j]);
            }
        }

        for (int i = 0; i < dd.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < col - 1; j++) {
                sb.append(dfnf.format(dd[i][j])).append(" ");
            }
            scatterPlot.add(sb.toString().trim());
        }
        return scatterPlot;
    }

    public void writeDataToFile(ArrayList<String> data) {
        // Writes to the same tmp.txt path that deleteTempFile marks for deletion.
        wr.WriteAllLines(getScatterPlotData(data), ".\\tmp.txt");
    }

    public void readDataFromFileToScatterPlot(String name, int rows, int columns, String opt, String so) {
        //funcion para podeer obetener los datos.
        this.vecScatterPlot = new ArrayList<String>();
        String line;

        try {
            Runtime rt = Runtime.getRuntime();
            Process p = null;

            // The so string selects the command. Any other value leaves p null, and
            // p.getInputStream then throws NullPointerException, which the IOException catch does
            // not handle.
            if (so.contains("Win") || so.contains("win")) {
                p = rt.exec(cmdWin + " " + name + " " + rows + " " + columns + " " + opt);
            } else if (so.contains("Lin") || so.contains("lin")) {
                p = rt.exec(cmdLin + " " + name + " " + rows + " " + columns + " " + opt);
            }
            InputStream lsOut = p.getInputStream();
            InputStreamReader r = new InputStreamReader(lsOut);
            BufferedReader in = new BufferedReader(r);
            int val1 = 0, val2 = 0;
            int cont = 0;
            ArrayList<String> v = new ArrayList<String>();
            // val1 is the index in v of the "row-points" line, and val2 is one past the index of
            // the "column-points" line, where reading stops.
            while ((line = in.readLine()) != null) {
                v.add(line);
                cont++;
                if (line.contains("row-points")) {
                    val1 = cont - 1;
                } else if (line.contains("column-points")) {
                    val2 = cont;
                    break;
                }
            }
            cont = 1;
            // Copies the lines between the two markers except the one just before "column-points".
            // For example, with the markers at indices 2 and 7, it copies indices 3 to 5. If
            // neither marker appears, both stay 0 and nothing is copied.
            for (int i = val1 + 1; i < val2 - 2; i++) {
                String sctp = v.get(i).trim();
                this.vecScatterPlot.add(sctp);
            }
            in.close();
        } catch (IOException ex) {
            System.out.println(ex);
        }
    }

    public void setScptvRows(ArrayList<StructureData> vSCp) {
        this.vScp = vSCp;
    }

    public ArrayList<StructureData> getSctpInfo() {
        return this.vScp;
    }

    public void deleteTempFile() {
        File f = new File(".\\tmp.txt");
        // Deletion is deferred until the JVM exits normally, not done now.
        f.deleteOnExit();
    }

    public int[] elementsInCluster(ArrayList<StructureData> vec, int numClusters) {
        // Counts entries by the cluster id in getDataArray()[0] for ids 1 to numClusters, and
        // ignores ids outside that range. For example, ids [1, 2, 1] with numClusters 2 give [2,
        // 1].
        int[] elements = new int[numClusters];
        int cont = 0;
        for (int i = 0; i < numClusters; i++) {
            for (int j = 0; j < vec.size(); j++) {
                if ((i + 1) == vec.get(j).getDataArray()[0]) {
                    cont++;
                }
            }
            elements[i] = cont;
            cont = 0;
        }
        return elements;
    }

    public float[] getMaxAndMinScatterPlotVal(ArrayList<StructureData> vec) {
        // Layout is max X, Y, Z, then min X, Y, Z. An empty vec leaves each max at
        // -Float.MAX_VALUE and each min at Float.MAX_VALUE.
        float[] maxAndMin = new float[6];
        float maxDValueX = -Float.MAX_VALUE, minDValueX = Float.MAX_VALUE;
        float maxDValueY = -Float.MAX_VALUE, minDValueY = Float.MAX_VALUE;
        float maxDValueZ = -Float.MAX_VALUE, minDValueZ = Float.MAX_VALUE;
        float tempX = 0, tempY = 0, tempZ = 0;

        for (int i = 0; i < vec.size(); i++) {
            tempX = vec.get(i).getCoordsArray()[0];
            tempY = vec.get(i).getCoordsArray()[1];
            tempZ = vec.get(i).getCoordsArray()[2];
            if (tempX > maxDValueX) {
                maxDValueX = tempX;
            }
            if (tempX < minDValueX) {
                minDValueX = tempX;
            }
            if (tempY > maxDValueY) {
                maxDValueY = tempY;
            }
            if (tempY < minDValueY) {
                minDValueY = tempY;
            }
            if (tempZ > maxDValueZ) {
                maxDValueZ = tempZ;
            }
            if (tempZ < minDValueZ) {
                minDValueZ = tempZ;
            }
        }
        maxAndMin[0] = maxDValueX;
        maxAndMin[1] = maxDValueY;
        maxAndMin[2] = maxDValueZ;
        maxAndMin[3] = minDValueX;
        maxAndMin[4] = minDValueY;
        maxAndMin[5] = minDValueZ;
        return maxAndMin;
    }
}
