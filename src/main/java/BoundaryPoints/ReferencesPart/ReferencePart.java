/*
 * Loads a reference part chosen by the user, groups its rows into clusters of 3D points, and
 * builds one boundary shape per cluster in the plot window. setUtility must run before loadF,
 * because loadF and setClusters use data and pw. loadF saves the chosen directory and reloads data
 * from the file. It then calls setClusters, which fills bp and passes it, with its colors, to the
 * plot window.
 */
package BoundaryPoints.ReferencesPart;

import BoundaryPoints.BoundaryPoints_2;
import BoundaryPoints.CalculateBoundaryPoints;

import ZenvaNex.ReadLines;

import Plot3D.PlotWindow;

import Utilities.Data;
import Utilities.Estructuras.StructureData;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class ReferencePart {
    
    Data data;
    /**
     * These fields are static, so bp, pw and nClus are shared by every instance, and each
     * setClusters call replaces them.
     */
    static CalculateBoundaryPoints[] bp;
    Component parent;
    ReadLines rd = new ReadLines();
    static PlotWindow pw;
    static int nClus = 0;
    Color3f black = new Color3f(0f, 0f, 0f);
    Color3f sphC[];
    /**
     * Starting directory for the file dialog; once a file is chosen it holds that file's
     * directory.
     */
    String wkd = "";
    
    public void loadF(String path){
        wkd = path;
        JFileChooser jfc = new JFileChooser();
        File currentDir = new File(wkd);
        jfc.setCurrentDirectory(currentDir);
        int returnVal = jfc.showOpenDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION){
            wkd = jfc.getCurrentDirectory().getAbsolutePath();
            BufferedWriter setting;
            try{
                // Overwrites the settings file with only the chosen directory; a write error is
                // ignored and loading still goes on.
                setting = new BufferedWriter(new FileWriter("Settings//settings.txt",StandardCharsets.UTF_8,false));
                setting.write(wkd, 0, wkd.length());
                setting.close();
            }catch(Exception ex){};
            
            File arch = jfc.getSelectedFile();
            data.resetPart();
            data.setRefpartAndOnePart(rd.ReadAllLines(arch));
            setClusters(data.getVecRef(), data.getSctpInfo(), data.clustersPart());
        }
    }
    
    public void setUtility(Data d, PlotWindow pW){
        data = d;
        pw = pW;
    }
    
    void setClusters( ArrayList<StructureData> vRows, ArrayList<StructureData> vInf, int clusters){
        // Clusters with at least six points go to vc and smaller ones to vc2. bp holds every vc
        // shape first, then every vc2 shape, so bp order is not cluster-id order: for sizes 10, 2
        // and 7 for ids 1 to 3, bp[0] is id 1, bp[1] is id 3 and bp[2] is id 2.
        ArrayList<ArrayList<Point3d>>  vc = new ArrayList<ArrayList<Point3d>>();
        ArrayList<ArrayList<Point3d>>  vc2 = new ArrayList<ArrayList<Point3d>>();
        for(int i= 0; i < clusters; i++){
            ArrayList<Point3d> v = new ArrayList<Point3d>();
            for(int j = 0; j < vRows.size(); j++){
                // Cluster ids in column 0 are 1-based. Column 1 is the 1-based row, whose point is
                // taken from vInf.
                int row = vRows.get(j).getDataArray()[1] - 1;
                if(i +1 == vRows.get(j).getDataArray()[0]){
                    double x = vInf.get(row).getCoordsArray()[0];
                    double y = vInf.get(row).getCoordsArray()[1];
                    double z = vInf.get(row).getCoordsArray()[2];
                    v.add( new Point3d(x, y, z));
                }
            }
            if(v.size() >= 6)
                vc.add(v);
            else
                vc2.add(v);
        }
        nClus = vc.size();
        bp = new CalculateBoundaryPoints[nClus + vc2.size()];
        // Colors are indexed by bp position, so sphC[j] belongs to bp[j].
        sphC = data.getSphereColors(bp.length);
        for(int i=0; i < nClus; i++){
            bp[i] = new CalculateBoundaryPoints();
            bp[i].removeAll();
            bp[i].setCalculateBoundaryPoints(vc.get(i), sphC[i], 0.5f);
        }
        for(int i= 0, j = nClus; i < vc2.size() && j < bp.length; i++, j++){
            // Clusters of three to five points take the three-point path; clusters of zero to two
            // points take the two-point path.
            if(vc2.get(i).size() > 2 ){
                bp[j] = new CalculateBoundaryPoints();
                bp[j].removeAll();
                bp[j].setBoundaryPoints3(vc2.get(i), sphC[j], 0.5f);
            }else{
                bp[j] = new CalculateBoundaryPoints();
                bp[j].removeAll();
                bp[j].setBoundaryPoints2(vc2.get(i), sphC[j], 0.5f);
            }
        }
        // Shapes are rendered and added to the view only after every bp entry has been set up.
        for(int i=0; i < nClus; i++){
            bp[i].renderBoundaryPoints(BoundaryPoints_2.MEAN_RADIUS);
            pw.setPlotToView(bp[i].getShape3D());
            bp[i].setWhichChild_SW(0);
        }
        for(int i = 0, j = nClus; i < vc2.size() && j < bp.length; i++, j++){
            if(vc2.get(i).size() > 2){
                bp[j].renderBoundaryPoints3();
                pw.setPlotToView(bp[j].getShape3D());
                bp[j].setWhichChild_SW(0);
            }else{
                bp[j].joint2Points();
                pw.setPlotToView(bp[j].getShape3D());
                bp[j].setWhichChild_SW(0);
            }
        }
        pw.setColorJChkBox(sphC);
        pw.setReferencePart(bp);        
    }
}
