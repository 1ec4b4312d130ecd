/*
 * Reduces a 3D point cluster to boundary points and builds a Java 3D branch that shows them as a
 * filled outline, in three geometry types, plus one small box per point. First a setter copies the
 * cluster and prepares the material and transparency. Then renderBoundaryPoints,
 * renderBoundaryPoints3 or joint2Points fills the Switch sw and the static box3D, and the first
 * two also fill vertices. getShape3D wraps sw in a BranchGroup. Callers choose the visible child
 * with setWhichChild_SW, and can swap appearance or transparency while live. The static fields bg,
 * box3D and vertices are shared by every instance, so each render or getShape3D call overwrites
 * what another instance stored.
 */
package BoundaryPoints;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Stripifier;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class CalculateBoundaryPoints extends BoundaryPoints_2 {

    /**
     * clusterOriginal and cluster are separate lists holding the same Point3d references, so the
     * reduction loop can empty cluster while clusterOriginal keeps every input point.
     */
    ArrayList<Point3d> clusterOriginal, cluster;
    private ArrayList<Point3d> mSoporte, mFrontera, mPuntosMedios;
    private Point3d centroide;
    private ArrayList<Point3d> nuevocluster;
    /**
     * Holds the size of the current working cluster; the reduction loop in renderBoundaryPoints
     * keeps running while it is at least 6.
     */
    int nCluster; // Tamano inicial del cluster
    private float radio;
    static BranchGroup bg;
    private Switch sw;
    private Appearance appBlue = new Appearance();
    static Box[] box3D;
    /**
     * Flattened x,y,z floats of the outline vertices. All three getShape* builders read this field
     * rather than their list argument, so it must be filled before they are called.
     */
    static float[] vertices;
    private Appearance app = new Appearance();
    Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
    Color3f blue = new Color3f(0.0f, 0.0f, 1.0f);
    Material material;
    Material mblue = new Material(blue, black, blue, black, 17.0f);
    /**
     * Vertex count of the outline; vertices holds three times this many floats.
     */
    private int numV; // Numero de vertices de vertices[]
    ArrayList<Point3d> puntosF;
    private Shape3D shp3dPOLYGON_ARRAY;
    private Shape3D shp3dTRIANGLE_FAN_ARRAY;
    private Shape3D shp3dTRIANGLE_STRIP_ARRAY;
    /**
     * Built by the setters with ALLOW_VALUE_WRITE set, so setTransparencyTA can change it after
     * the scene is live; it is null until a setter has run.
     */
    private TransparencyAttributes ta;
    Color3f color;
    Surface surface = new Surface();

    // Asigna un cluster y el color para renderizarlo
    public void setCalculateBoundaryPoints(ArrayList<Point3d> dcluster, Color3f color, float trans) {
        // Each of the three setters does the same copy into two fresh lists. Only
        // setCalculateBoundaryPoints and setBoundaryPoints3 build a Material, and only
        // setBoundaryPoints2 sets color.
        nCluster = dcluster.size();
        clusterOriginal = new ArrayList();
        cluster = new ArrayList();

        for (int i = 0; i < dcluster.size(); i++) {
            clusterOriginal.add(dcluster.get(i));
            cluster.add(dcluster.get(i));

        }

        material = new Material(color, black, color, black, 17.0f);
        ta = new TransparencyAttributes();
        ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        ta.setTransparencyMode(TransparencyAttributes.NICEST);
        ta.setTransparency(trans);
    }

    // Selecciona el hijo visible del Switch
    public void setWhichChild_SW(int child) {
        // sw is created only by renderBoundaryPoints, renderBoundaryPoints3 or joint2Points, so
        // one of them must run first. Child 0 is the polygon, 1 the fan, 2 the strip and 3 the
        // point boxes; after joint2Points, 0 is the line and 1 the boxes.
        sw.setWhichChild(child);
    }

    public Appearance getAppearance_app() {
        return app;
    }

    public void setTransparencyTA(float transparency) {
        ta.setTransparency(transparency);
    }

    public void setshp3dPOLYGON_ARRAY(Appearance App) {
        // Works on a live scene because the shape was built with ALLOW_APPEARANCE_WRITE and
        // appearance override enabled.
        shp3dPOLYGON_ARRAY.setAppearance(App);
    }

    public void setshp3dTRIANGLE_FAN_ARRAY(Appearance App) {
        shp3dTRIANGLE_FAN_ARRAY.setAppearance(App);
    }

    public void setshp3dTRIANGLE_STRIP_ARRAY(Appearance App) {
        shp3dTRIANGLE_STRIP_ARRAY.setAppearance(App);
    }

    public void setBoundaryPoints3(ArrayList<Point3d> dcluster, Color3f clr, float trans) {
        nCluster = dcluster.size();
        clusterOriginal = new ArrayList();
        cluster = new ArrayList();

        for (int i = 0; i < dcluster.size(); i++) {
            clusterOriginal.add(dcluster.get(i));
            cluster.add(dcluster.get(i));

        }
        material = new Material(clr, black, clr, black, 17.0f);
        ta = new TransparencyAttributes();
        ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        ta.setTransparencyMode(TransparencyAttributes.NICEST);
        ta.setTransparency(trans);
    }

    public void setBoundaryPoints2(ArrayList<Point3d> dcluster, Color3f clr, float trans) {
        nCluster = dcluster.size();
        clusterOriginal = new ArrayList();
        cluster = new ArrayList();
        for (int i = 0; i < dcluster.size(); i++) {
            clusterOriginal.add(dcluster.get(i));
            cluster.add(dcluster.get(i));

        }
        // Stores the color but builds no Material, so material keeps its earlier value, possibly
        // null. joint2Points reads this color for its line vertices.
        color = clr;
        ta = new TransparencyAttributes();
        ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        ta.setTransparencyMode(TransparencyAttributes.NICEST);
        ta.setTransparency(trans);

    }

    public Material getMaterial() {
        return material;
    }

    public ArrayList<Point3d> getCluster() {
        return cluster;
    }

    // Liberar matrices
    public void removeAll() {
        numV = 0;
        box3D = null;
        vertices = null;
        // Chained assignment sets all five lists to null; since box3D, vertices and bg are static,
        // this clears them for every instance.
        cluster = mSoporte = mFrontera = mPuntosMedios = nuevocluster = null;
        cluster = clusterOriginal = null;
        centroide = null;
        nCluster = 0;
        radio = 0;

        if (bg != null) {
            // Detaching needs the ALLOW_DETACH bit set in getShape3D; it removes the last branch
            // built by any instance.
            bg.detach();
        }

        System.gc();
    }

    public void renderBoundaryPoints(int r) {

        mSoporte = new ArrayList<Point3d>(); // Puntos soporte de cada iteracion
        mFrontera = new ArrayList<Point3d>();// Acumula los puntos soporte para luego calcular el poliedro
        mPuntosMedios = new ArrayList<Point3d>(); // Puntos medios calculados a partir de los puntos soporte

        // Each pass collects 6 support points into mFrontera and computes a radius around their
        // centroid. complementoEsfera then yields the next, smaller cluster. Once fewer than 6
        // points remain, the loop ends.
        while (nCluster >= 6) {
            // mSoporte must be empty here; liberaMatrices clears it at the end of each pass, so
            // every pass holds exactly these 6 entries.
            for (int i = 0; i < 6; i++) {
                mSoporte.add(buscapunto(cluster, i));
            }

            for (int i = 0; i < mSoporte.size(); i++) {
                mFrontera.add(mSoporte.get(i));
            }
            // Calculamos centroide:
            centroide = calcularcentroide(mSoporte);
            // Calculo de puntos medios
            mPuntosMedios = calcularPuntosMedios(mSoporte);
            // Escoger calculo de radio:
            switch (r) {
                // An r that matches none of the four constants leaves radio at its value from the
                // previous pass or call.
                case MAX_RADIUS:
                    radio = radioDistMaxima(mPuntosMedios, centroide);
                    break;
                case MIN_RADIUS:
                    radio = radioDistMinima(mPuntosMedios, centroide);
                    break;
                case MEAN_RADIUS:
                    radio = radioDistMedia(mPuntosMedios, centroide);
                    break;
                case NON_RADIUS:
                    radio = 0.0f;
                    break;
            }

            // Calcular complemento
            nuevocluster = complementoEsfera(cluster, centroide, radio);
            nCluster = nuevocluster.size();
            liberaMatrices();  // Vacia mPuntosMedios, mSoporte y cluster
            cluster = nuevocluster;

        }
         // The fewer-than-6 leftover points are passed through buscapunto with indices 0..size-1.
         // For example, 4 leftovers give four calls with i = 0, 1, 2, 3.
         int size = cluster.size();
        for(int i=0; i<size; i++){
              mFrontera.add(buscapunto(cluster, i));
        }

        puntosF = getBPointsM(mFrontera);

        surface.setData(puntosF);
        // The indices returned by findConvexHull, after insertNonConvexIndex, select and order the
        // points of puntosF that form the outline.
        ArrayList<Integer> indx = surface.findConvexHull(puntosF);
        surface.insertNonConvexIndex(puntosF, indx);
        ArrayList<Point3d> ptsfFinal = new ArrayList<>();
        for (int i = 0; i < indx.size(); i++) {
            ptsfFinal.add(puntosF.get(indx.get(i)));
        }
        // Repeats the first point to close the ring; for example, 5 outline points become 6
        // vertices. This throws IndexOutOfBoundsException if indx is empty.
        ptsfFinal.add(ptsfFinal.get(0));

        // Sized to puntosF because getShapePoints3D(puntosF) writes one Box per point into this
        // array.
        box3D = new Box[puntosF.size()];

        sw = new Switch();
        sw.setCapability(Switch.ALLOW_SWITCH_WRITE);
        sw.setCapability(Switch.ALLOW_SWITCH_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_EXTEND);

        PolygonAttributes pa = new PolygonAttributes();
        pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
        pa.setCullFace(PolygonAttributes.CULL_NONE);

        // The capability must be set before the appearance goes live, or later polygon-attribute
        // changes are rejected.
        app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        app.setPolygonAttributes(pa);
        app.setMaterial(material);
        app.setTransparencyAttributes(ta);
        numV = ptsfFinal.size();

        int cnt = 0;
        // With 6 vertices this allocates 18 floats, stored in x,y,z order per point.
        vertices = new float[3 * numV];
        for (int i = 0; i < (ptsfFinal.size()); i++) {
            double[] t = new double[3];
            ptsfFinal.get(i).get(t);
            for (int j = 0; j < t.length; j++) {
                vertices[cnt++] = (float) t[j];
            }
        }

        int[] stripCountArray = new int[1];
        // One strip spanning every vertex, so the whole closed ring is one polygon, fan or strip.
        stripCountArray[0] = numV;

        shp3dPOLYGON_ARRAY = getShapePOLYGON_ARRAY(ptsfFinal, stripCountArray);
        shp3dPOLYGON_ARRAY.setAppearance(app);
        shp3dTRIANGLE_FAN_ARRAY = getShapeTRIANGLE_FAN_ARRAY(ptsfFinal, stripCountArray);
        shp3dTRIANGLE_FAN_ARRAY.setAppearance(app);
        shp3dTRIANGLE_STRIP_ARRAY = getShapeTRIANGLE_STRIP_ARRAY(ptsfFinal, stripCountArray);
        shp3dTRIANGLE_STRIP_ARRAY.setAppearance(app);

        sw.addChild(shp3dPOLYGON_ARRAY);
        sw.addChild(shp3dTRIANGLE_FAN_ARRAY);
        sw.addChild(shp3dTRIANGLE_STRIP_ARRAY);

        // The fourth child holds the markers for every boundary point, not only those on the
        // outline.
        sw.addChild(getShapePoints3D(puntosF));
        System.gc();
    }

    /**
     * Concatenates the point lists returned by getSide for sides 1, 3, 4, 5, 6 and then 2, in that
     * order. The i + 1 in the loop maps i = 2..5 to sides 3..6.
     */
    ArrayList<Point3d> getBPointsM(ArrayList<Point3d> bPMF) {
        ArrayList<Point3d> bPM = new ArrayList<Point3d>();
        ArrayList<Point3d> sideFinalFace1 = getSide(bPMF, 1);
        for (int j = 0; j < sideFinalFace1.size(); j++) {
            bPM.add(sideFinalFace1.get(j));
        }
        for (int i = 2; i < 6; i++) {
            ArrayList<Point3d> sideFinal = getSide(bPMF, i + 1);
            for (int j = 0; j < sideFinal.size(); j++) {
                bPM.add(sideFinal.get(j));
            }
        }
        ArrayList<Point3d> sideFinalFace2 = getSide(bPMF, 2);
        for (int j = 0; j < sideFinalFace2.size(); j++) {
            bPM.add(sideFinalFace2.get(j));
        }
       // The points were already copied into bPM, so clearing these lists leaves the result
       // intact.
       sideFinalFace1.clear();
       sideFinalFace2.clear();
        System.gc(); 
        return bPM;
    }

    // Devuelve un BranchGroup con el Switch dentro de un TransformGroup
    public BranchGroup getShape3D() {
        // Makes a new BranchGroup on each call and stores it in the static bg, so removeAll
        // detaches only the most recent one. sw must already exist.
        bg = new BranchGroup();

        // Permisos para la escritura en tiempo de ejecucion.
        bg.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        bg.setCapability(BranchGroup.ALLOW_DETACH);
        bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        bg.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        TransformGroup tg = new TransformGroup();

        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        bg.addChild(tg);

        // configurar tg
        tg.addChild(sw);
        return bg;
    }

    Shape3D getShapePOLYGON_ARRAY(ArrayList<Point3d> vec, int[] stripCountArray) {
        GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        // stripCountArray.length is 1, so this declares one contour made of that single strip.
        int[] contorno = {stripCountArray.length};
        gi.setContourCounts(contorno);

        gi.setCoordinates(vertices);

        gi.setStripCounts(stripCountArray);

        NormalGenerator ng = new NormalGenerator();

        // Normals are generated before stripifying, so the lit Material in app has normals to
        // shade with.
        ng.generateNormals(gi);

        Stripifier st = new Stripifier();
        st.stripify(gi);

        Shape3D shP3d = new Shape3D(gi.getGeometryArray());

        // Appearance override plus ALLOW_APPEARANCE_WRITE lets the setshp3d* setters replace the
        // appearance after the shape is live.
        shP3d.setAppearanceOverrideEnable(true);

        shP3d.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        shP3d.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

        return shP3d;
    }

    Shape3D getShapeTRIANGLE_FAN_ARRAY(ArrayList<Point3d> vec, int[] stripCountArray) {
        // Same pipeline as the polygon builder, but the strip count is read as one triangle fan
        // centered on the first vertex.
        GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_FAN_ARRAY);

        gi.setCoordinates(vertices);

        gi.setStripCounts(stripCountArray);

        NormalGenerator ng = new NormalGenerator();
        ng.generateNormals(gi);

        Stripifier st = new Stripifier();
        st.stripify(gi);

        Shape3D shP3d = new Shape3D(gi.getGeometryArray());

        shP3d.setAppearanceOverrideEnable(true);

        shP3d.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        shP3d.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

        return shP3d;
    }

    Shape3D getShapeTRIANGLE_STRIP_ARRAY(ArrayList<Point3d> vec, int[] stripCountArray) {
        // Same pipeline again, with the vertex run read as one triangle strip, so triangles use
        // consecutive vertex triples.
        GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);

        gi.setCoordinates(vertices);

        gi.setStripCounts(stripCountArray);

        NormalGenerator ng = new NormalGenerator();
        ng.generateNormals(gi);

        Stripifier st = new Stripifier();
        st.stripify(gi);

        Shape3D shP3d = new Shape3D(gi.getGeometryArray());

        shP3d.setAppearanceOverrideEnable(true);

        shP3d.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        shP3d.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

        return shP3d;
    }

    /**
     * Each point gets its own TransformGroup, translated to that point, holding one Box. box3D
     * must have at least vec.size() slots, or the loop throws ArrayIndexOutOfBoundsException.
     */
    TransformGroup getShapePoints3D(ArrayList<Point3d> vec) {

        TransformGroup tgPuntos = new TransformGroup();
        for (int i = 0; i < vec.size(); i++) {

            TransformGroup tgS = new TransformGroup();
            Transform3D t3d = new Transform3D();

            Vector3d v3d = new Vector3d(vec.get(i));

            t3d.set(v3d);
            tgS.setTransform(t3d);

            // Every box shares the same appBlue and mblue, so changing appBlue recolors all
            // markers at once.
            appBlue.setMaterial(mblue);
            // Box dimensions are half-extents, so each marker is 0.018 wide and 0.016 high and
            // deep.
            box3D[i] = new Box(0.009f, 0.008f, 0.008f, appBlue);
            box3D[i].setCapability(Box.ENABLE_APPEARANCE_MODIFY);

            // Override and write capability on all six faces lets callers restyle each marker face
            // while the scene is live.
            box3D[i].getShape(Box.TOP).setAppearanceOverrideEnable(true);
            box3D[i].getShape(Box.BOTTOM).setAppearanceOverrideEnable(true);

            box3D[i].getShape(Box.BACK).setAppearanceOverrideEnable(true);
            box3D[i].getShape(Box.FRONT).setAppearanceOverrideEnable(true);

            box3D[i].getShape(Box.LEFT).setAppearanceOverrideEnable(true);
            box3D[i].getShape(Box.RIGHT).setAppearanceOverrideEnable(true);

            box3D[i].getShape(Box.TOP).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
            box3D[i].getShape(Box.BOTTOM).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

            box3D[i].getShape(Box.BACK).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
            box3D[i].getShape(Box.FRONT).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

            box3D[i].getShape(Box.LEFT).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
            box3D[i].getShape(Box.RIGHT).setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

            tgS.addChild(box3D[i]);

            tgPuntos.addChild(tgS);

        }
        return tgPuntos;
    }

    public void joint2Points() {
        // Two box slots match getShapePoints3D(cluster) only when cluster holds exactly two
        // points; more points throw, and fewer than two make cluster.get fail.
        box3D = new Box[2];
        sw = new Switch();
        sw.setCapability(Switch.ALLOW_SWITCH_WRITE);
        sw.setCapability(Switch.ALLOW_SWITCH_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_EXTEND);

        LineArray line = new LineArray(2, LineArray.COORDINATES | LineArray.COLOR_3);
        line.setCoordinate(0, this.cluster.get(0));
        line.setCoordinate(1, this.cluster.get(1));

        // color is set only by setBoundaryPoints2, so that setter must be the one used before this
        // method.
        line.setColor(0, this.color);
        line.setColor(1, this.color);

        Shape3D shp = new Shape3D(line);

        sw.addChild(shp);

        TransformGroup t = getShapePoints3D(cluster);
        sw.addChild(t);
    }

    /**
     * Draws cluster as given, with no reduction and no repeated closing vertex, so the ring is
     * closed only by how each geometry type joins its ends.
     */
    public void renderBoundaryPoints3() {

        box3D = new Box[cluster.size()];
        sw = new Switch();
        sw.setCapability(Switch.ALLOW_SWITCH_WRITE);
        sw.setCapability(Switch.ALLOW_SWITCH_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_READ);
        sw.setCapability(Switch.ALLOW_CHILDREN_EXTEND);

        PolygonAttributes pa = new PolygonAttributes();
        pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
        pa.setCullFace(PolygonAttributes.CULL_NONE);
        // Activar permisos para el Appearance
        app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        app.setPolygonAttributes(pa);
        app.setMaterial(material);
        app.setTransparencyAttributes(ta);

        // Obtener el numero de vertices:
        numV = cluster.size();

        // Creacion de los vertices:
        int cnt = 0;
        vertices = new float[3 * numV];
        for (int i = 0; i < (cluster.size()); i++) {
            double[] t = new double[3];

            cluster.get(i).get(t);

            for (int j = 0; j < t.length; j++) {
                vertices[cnt++] = (float) t[j];
            }
        }

        int[] stripCountArray = new int[1];
        stripCountArray[0] = numV;

        // Tres graficas distintas tipo de acuerdo al tipo usado por el GeometryInfo:
        shp3dPOLYGON_ARRAY = getShapePOLYGON_ARRAY(cluster, stripCountArray);
        shp3dPOLYGON_ARRAY.setAppearance(app);
        shp3dTRIANGLE_FAN_ARRAY = getShapeTRIANGLE_FAN_ARRAY(cluster, stripCountArray);
        shp3dTRIANGLE_FAN_ARRAY.setAppearance(app);
        shp3dTRIANGLE_STRIP_ARRAY = getShapeTRIANGLE_STRIP_ARRAY(cluster, stripCountArray);
        shp3dTRIANGLE_STRIP_ARRAY.setAppearance(app);
        // Configurar el Switch
        sw.addChild(shp3dPOLYGON_ARRAY);
        sw.addChild(shp3dTRIANGLE_FAN_ARRAY);
        sw.addChild(shp3dTRIANGLE_STRIP_ARRAY);
        // Aqui lleno las cajas que hacen referencia a los vertices del poliedro:
        sw.addChild(getShapePoints3D(cluster));
        System.gc();
    }

    /**
     * Clears the lists in place rather than replacing them. renderBoundaryPoints reassigns cluster
     * afterwards, and clusterOriginal is a separate list, so it keeps its points.
     */
    void liberaMatrices() {
        mPuntosMedios.clear();
        mSoporte.clear();
        cluster.clear();
        System.gc();
    }
   
}
