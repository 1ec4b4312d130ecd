/*
 * Builds and drives a Java 3D scene for viewing 3D scatter plots. createSceneGraph returns a root
 * that holds two lights and a single mouse-controlled TransformGroup, objTrans, under which sit a
 * black background, a Switch showing red, green and blue X, Y and Z axes with arrowheads and
 * letters, and an empty BranchGroup that receives plots at run time through setPlotToView.
 * createSceneGraph must run before setPlotToView or resetView, because it creates the nodes and
 * behaviors they use. The remaining setters and getters pass straight through to the ScatterPlot3D
 * given in setSc3D, so that must be set before any of them is called.
 */
package Plot3D;

import BoundaryPoints.BoundaryPointsWindowSetings;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;

import java.awt.Font;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class Scenario {
   /**
    * Scene Graph:
    *
    *                     scene 
    *                       |
    *        ---------------------------
    *        |          |              |
    *     ambient    light1        objTrans<-----------mouse stuff
    *                                  |
    *                     ---------------------------
    *                     |            |            |
    *                    Bg        swCoords     bG<--------------new plot
    *                                  |
    *                                  tg
    *                                  |
    *                         ----------------
    *                         |       |      |
    *                         x       y      z
    *                 
    */
    TransformGroup objTrans;
    /**
     * The three mouse behaviors are kept as fields so resetView can bind them to objTrans again
     * after it overwrites the transform they edit.
     */
    MouseTranslate mt1;
    MouseZoom mz1;    
    MouseRotate mr1;
    /**
     * Holder for plot branches; it is attached under objTrans, so plots added here move with mouse
     * rotation, zoom and translation.
     */
    BranchGroup bG;
    BranchGroup bgLabel;
    /**
     * Target of every pass-through method below; it is null until setSc3D is called, and those
     * methods dereference it without a check.
     */
    private ScatterPlot3D sc3D;
    RotationInterpolator ri;
    Alpha  alpha;
    /**
     * Holds the axis group as child 0; read and write switch capabilities let the visible child be
     * queried or changed after the graph is live.
     */
    Switch swCoords;    
    //**********************************
    // colors
    private static Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
    private static Color3f red   = new Color3f(1.0f, 0.0f, 0.0f);
    private static Color3f green = new Color3f(0.0f, 1.0f, 0.0f);
    private static Color3f blue = new Color3f(0.0f, 0.0f, 1.0f);

    /**
     * Material arguments run ambient, emissive, diffuse, specular, then shininess: black emissive
     * and specular mean the shapes neither glow nor show highlights, and 17 lies in the allowed 1
     * to 128 shininess range.
     */
    private static Material mGreen = new Material(green, black, 
                                                  green, black, 17.0f);
    private static Material mBlue = new Material(blue, black, 
                                                 blue, black, 17.0f);
    private static Material mRed = new Material(red, black, 
                                                red, black, 17.0f);
    private Appearance appRed = new Appearance();
    private Appearance appGreen = new Appearance();
    private Appearance appBlue = new Appearance();  
    
    /**
     * Both rotations start at angle 0 and get their real angles in the constructor; rotation turns
     * about z and rotation2 about x, and tgCoords uses them to lay y-aligned primitives along the
     * x and z axes.
     */
    AxisAngle4f rotation = new AxisAngle4f(0.0f, 0.0f, 1.0f, 0.0f); 
    AxisAngle4f rotation2 = new AxisAngle4f(1.0f, 0.0f, 0.0f, 0.0f);  
    //**********************************
    public Scenario(){
        appRed.setMaterial(mRed);
        appGreen.setMaterial(mGreen);
        appBlue.setMaterial(mBlue);
        
        // A -90 degree turn about z maps +y onto +x: rotating (0,1,0) gives x = -sin(-90°) = 1, y
        // = cos(-90°) = 0. A +90 degree turn about x maps (0,1,0) to (0,0,1), so it points
        // y-aligned shapes along +z.
        rotation.angle = (float)Math.toRadians(-90f);
        rotation2.angle = (float)Math.toRadians(90f);
        
        
        } // end Scenario constructor 
    
    public void setSc3D(ScatterPlot3D sP3D){
        sc3D= sP3D;
        }    
    
    public void setBoundaryPointsWindowSetings(BoundaryPointsWindowSetings bp){
        sc3D.setBoundaryPointsWindowSetings(bp);
        }    
     
    public void setWhichChildswitchAxis(int child){
        sc3D.setWhichChildswitchAxis(child);
        }    
    
    public void setShowTheClus(boolean isShow){
        sc3D.setShowTheClus(isShow);
        }
    
    public void setWhichChildSwitchLabels(int child){
        sc3D.setWhichChildSwitchLabels(child);
        }    
    
    
    public com.sun.j3d.utils.geometry.Sphere[] getSp3D(){
    return     
    sc3D.getSp3D();
        }
    
    public javax.media.j3d.Shape3D getShape3DSp3D(int i){
        return     
        sc3D.getShape3DSp3D(i);
    }
    
    public void setTransparencyTA(int i, float transparency){
        sc3D.setTransparencyTA(i, transparency);
        }
    
    public int getTotalTA(){
        return 
         sc3D.getTotalTA();
        }    

    /**
     * Each call builds a fresh graph and replaces objTrans, swCoords, bG, bgLabel and the three
     * behaviors held in fields, so later calls act on the newest graph only.
     */
    public BranchGroup createSceneGraph() {
       
    BranchGroup objRoot = new BranchGroup();

    //lets set some capabilities
    objRoot.setCapability(BranchGroup.ALLOW_DETACH);
    // Child read and write on the root let callers inspect or change its children after
    // compilation, and ALLOW_DETACH lets the whole root be removed from a live universe.
    objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    
    
    objTrans = new TransformGroup();
        // Transform read and write are required because the mouse behaviors and resetView change
        // this node's transform while the scene is live.
        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objTrans.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        objTrans.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        objRoot.addChild(objTrans);
    
        //sets scene bounds 
        BoundingSphere bounds =
            new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);
    
        //Set up the background
         Background bg = new Background(new Color3f
                                           (0f, 0f, 0f));
        bg.setApplicationBounds(bounds);                   
        objTrans.addChild(bg);
        
        //some lights
        Color3f ambientColor = new Color3f(.1f, .1f, .1f);
        AmbientLight ambientLightNode = new AmbientLight(ambientColor);
        ambientLightNode.setInfluencingBounds(bounds);
        // The lights hang from the root rather than from objTrans, so mouse rotation turns the
        // plot while the lighting stays fixed relative to the viewer.
        objRoot.addChild(ambientLightNode);  
    
        Color3f light1Color = new Color3f(1.0f, 1.0f, 1.0f);
        // The light points mostly into the screen along -z and tilts slightly downward, so
        // surfaces facing the viewer are lit.
        Vector3f light1Direction = new Vector3f(0.0f, -0.2f, -1.0f);  
        DirectionalLight light1
                = new DirectionalLight(light1Color, light1Direction);
        light1.setInfluencingBounds(bounds);
        objRoot.addChild(light1);
    
        // ------- coords 
         swCoords = new Switch();
         swCoords.setCapability(Switch.ALLOW_SWITCH_READ);
         swCoords.setCapability(Switch.ALLOW_SWITCH_WRITE);
         swCoords.setCapability(Switch.ALLOW_CHILDREN_READ);
         swCoords.addChild(tgCoords());
         swCoords.setWhichChild(0);
         objTrans.addChild(swCoords);
    
    // ------ plot holder
    bG = new BranchGroup();
    // ALLOW_CHILDREN_EXTEND is what lets setPlotToView add children after compile() and after the
    // graph goes live; without it addChild on the live node throws a capability exception.
    bG.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    bG.setCapability(BranchGroup.ALLOW_DETACH);
    bG.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    bG.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    objTrans.addChild(bG);
    
    //labels
    bgLabel = new BranchGroup();
    bgLabel.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    bgLabel.setCapability(BranchGroup.ALLOW_DETACH);
    bgLabel.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    bgLabel.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    
    // ------------
    
    mt1 = new MouseTranslate();
    mt1.setTransformGroup(objTrans);
    mt1.setSchedulingBounds(bounds);
    objTrans.addChild(mt1);
    mz1 = new MouseZoom();
    mz1.setTransformGroup(objTrans);
    mz1.setSchedulingBounds(bounds);
    objTrans.addChild(mz1);
    mr1 = new MouseRotate();
    mr1.setTransformGroup(objTrans);
    mr1.setSchedulingBounds(bounds);
    objTrans.addChild(mr1);
        // After compile() the only changes allowed are those granted by the capabilities set
        // above, which is why each node that must change later declares them first.
        objRoot.compile();
        return objRoot;
    //**********
    } // end createSceneGraph
    
    public void setPlotToView(BranchGroup bg){
        // Java 3D allows only a BranchGroup to be added under a live node, which is why this takes
        // a BranchGroup; plots accumulate here, and nothing in this method removes earlier ones.
        bG.addChild(bg);
        }
    
    public void resetView(){
        // The identity rotation with a zero translation undoes every rotate, zoom and drag that
        // the mouse has applied to objTrans.
        Vector3f vc=new Vector3f();
        vc.set(0.0f,0.0f,0.0f);
        Transform3D t3 = new Transform3D();
        t3.set(vc);   
        objTrans.setTransform(t3);        
            
         // The behaviors are handed objTrans again right after its transform is overwritten, so
         // they work from the reset transform and not from what the last drag left.
         mt1.setTransformGroup(objTrans);
         mz1.setTransformGroup(objTrans);
         mr1.setTransformGroup(objTrans);
        } 
       
    /**
     * Cylinder and Cone primitives are built centred on the origin along +y, so each axis is
     * turned into place. Cylinders of height 1 span -0.5 to 0.5, and cones 0.05 tall are moved to
     * 0.5 so their tips reach 0.525.
     */
    TransformGroup tgCoords(){
        //**********************************
        // tg for coords
        TransformGroup tg = new TransformGroup();        
        // x
        TransformGroup tgXC = new TransformGroup();                       
        Cylinder cX = new Cylinder(0.005f, 1.0f, appRed);        
        tgXC.addChild(cX);
        Transform3D t3dC=new Transform3D();
        // rotZ writes a pure rotation, clearing any translation, so the x cylinder stays centred
        // on the origin.
        t3dC.rotZ(Math.toRadians(-90.0d));
        tgXC.setTransform(t3dC);
        tg.addChild(tgXC); 
        //cone for x
        Cone cUPX=new Cone(0.01f,0.05f,appRed);
        TransformGroup tgXcone=new TransformGroup();
        Transform3D t3dConeX=new Transform3D();
        Vector3d vec3d=new Vector3d(0.5d,0.0d,0.0d);
        // set(Vector3d) writes an identity rotation with this translation, then setRotation swaps
        // in the rotation and keeps the translation, so the order of these two calls matters.
        t3dConeX.set(vec3d);
        t3dConeX.setRotation(rotation);
        tgXcone.setTransform(t3dConeX);
        tgXcone.addChild(cUPX);
        tg.addChild(tgXcone);        
        // y 
        TransformGroup tgYC = new TransformGroup();          
        Cylinder cY = new Cylinder(0.005f, 1.0f, appGreen);
        tgYC.addChild(cY);
        // The y cylinder already lies along y, so its group keeps the identity transform.
        tg.addChild(tgYC);
        
        //cone for y
        Cone cUPY=new Cone(0.01f,0.05f,appGreen);
        TransformGroup tgYcone=new TransformGroup();
        Vector3d vec3dY=new Vector3d(0.0d,0.5d,0.0d);
        Transform3D t3dConeY=new Transform3D();
        t3dConeY.set(vec3dY);
        tgYcone.setTransform(t3dConeY);
        tgYcone.addChild(cUPY);
        tg.addChild(tgYcone);
        
        // z
        
        TransformGroup tgZC = new TransformGroup();
        Cylinder cZ = new Cylinder(0.005f, 1.0f, appBlue);
        Vector3d vec3dCylZ=new Vector3d(0.0d,0.0d,0.0d);
        Transform3D t3dCZ = new Transform3D();
        t3dCZ.set(vec3dCylZ);
        t3dCZ.setRotation(rotation2);
        tgZC.setTransform(t3dCZ);
        tgZC.addChild(cZ);
        tg.addChild(tgZC);
        
        //cone for z
        Cone cUPZ=new Cone(0.01f,0.05f,appBlue);
        TransformGroup tgZcone=new TransformGroup();
        Vector3d vec3dZ=new Vector3d(0.0d,0.0d,0.5d);
        Transform3D t3dConeZ=new Transform3D();
        t3dConeZ.set(vec3dZ);
        t3dConeZ.setRotation(rotation2);
        tgZcone.setTransform(t3dConeZ);
        tgZcone.addChild(cUPZ);
        tg.addChild(tgZcone);
        //********
        //marks for coords
        Font3D font3D = null;
        // The font size is 1 and each label transform scales it by 0.09, so the letters come out
        // about 0.09 units tall. Placed at 0.55 on their axes, they sit just past the cone tips at
        // 0.525.
        Font font = new Font("Helvetica", Font.PLAIN, 1);
        font3D = new Font3D(font, new FontExtrusion());
        
        Text3D textGeom = new Text3D(font3D,"X");
        textGeom.setAlignment(Text3D.ALIGN_CENTER);       
        Shape3D textShape = new Shape3D();
        textShape.setGeometry(textGeom);
        textShape.setAppearance(appRed);        
        TransformGroup tgXCLabel=new TransformGroup();
        Transform3D t3dXCLabel=new Transform3D();
        // set(scale, translation) builds a uniform scale plus a translation with no rotation, so
        // all three letters face +z whatever axis they mark.
        t3dXCLabel.set(0.09d,new Vector3d(0.55d,0.0d,0.0d));
        tgXCLabel.setTransform(t3dXCLabel);
        tgXCLabel.addChild(textShape);
        tg.addChild(tgXCLabel);
                
        textGeom = new Text3D(font3D,"Y");
        textGeom.setAlignment(Text3D.ALIGN_CENTER);       
        textShape = new Shape3D();
        textShape.setGeometry(textGeom);
        textShape.setAppearance(appGreen);        
        TransformGroup tgYCLabel=new TransformGroup();
        Transform3D t3dYCLabel=new Transform3D();
        t3dYCLabel.set(0.09d,new Vector3d(0.0d,0.55d,0.0d));
        tgYCLabel.setTransform(t3dYCLabel);
        tgYCLabel.addChild(textShape);
        tg.addChild(tgYCLabel);
        
        textGeom = new Text3D(font3D,"Z");
        textGeom.setAlignment(Text3D.ALIGN_CENTER);       
        textShape = new Shape3D();
        textShape.setGeometry(textGeom);
        textShape.setAppearance(appBlue);        
        TransformGroup tgZCLabel=new TransformGroup();
        Transform3D t3dZCLabel=new Transform3D();
        t3dZCLabel.set(0.09d,new Vector3d(0.0d,0.0d,0.55d));
        tgZCLabel.setTransform(t3dZCLabel);
        tgZCLabel.addChild(textShape);
        tg.addChild(tgZCLabel);
        
        return tg;
        //**********************************
    } // end of tgCoords 
    //**********************************             
        
    //***********************
}
