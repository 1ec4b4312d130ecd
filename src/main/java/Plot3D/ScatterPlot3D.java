/*
 * Builds a Java 3D scatter plot from text rows of x, y, z values and then lets callers recolor,
 * hide or reshape points by cluster. formatDataForScatterPlot parses the rows into vec and creates
 * one sphere and one box per row, each with its own appearance and transparency attributes; plot
 * then places them at their coordinates under switches, with axis value labels and per-point text
 * labels, and returns the root BranchGroup. The cluster methods change materials and
 * transparencies on that live scene, and selectCluster hands the chosen cluster's points to the
 * boundary points window. Calls must follow that order: formatDataForScatterPlot, then
 * setAllColors before any cluster coloring, plot before any setWhichChild call, and
 * setBoundaryPointsWindowSetings before selectCluster.
 */
package Plot3D;

import BoundaryPoints.BoundaryPointsWindowSetings;

import Utilities.Data;
import Utilities.Estructuras.StructureClusterShape;
import Utilities.Estructuras.StructureData;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Font;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * 3DScatter Plot, using spheres instead of points
 */
public class ScatterPlot3D {

	/**
	 * Helper that supplies the data range and the sphere color table.
	 */
	Data utilities = new Data();

	/**
	 * One sphere per parsed row; index i here, in vec and in every other per-point array refers to
	 * the same point.
	 */
	private Sphere[] sp3D;// 3D object Spheres

	Box[] box3D;// 3D object Boxes

	/**
	 * Parsed points in input order; plot, bgLabelsPlot and selectCluster read coordinates from it
	 * by row index.
	 */
	ArrayList<StructureData> vec = new ArrayList<StructureData>();

	Vector3d[] coords3D;// 3D coordinates

	Transform3D[] t3d2D;// 3D object transformation to place in a 2D plane

	TransformGroup[] tgsBox3D;

	Transform3D[] t3d3D;// 3D object transformation to place in a 3D plane

	TransformGroup[] tgs3D;// TransformgGroup alocated to an object 3D

	Vector3d[] coordsBox3D;// 3D coordinates

	Transform3D[] t3dBox3D;// 3D object transformation to place in a 3D plane

	/**
	 * Filled from the whole of vec; Axis3DLabels prints its first three entries on the x, y and z
	 * axes.
	 */
	float[] maxAndMinValues;

	/**
	 * Holds the sphere group as child 0. A Switch built with the no-argument constructor shows no
	 * child until setWhichChild is called.
	 */
	private Switch switchScatterplot;

	/**
	 * Child 0 is the box group and child 1 an empty group.
	 */
	private Switch switchScatterplotBox;
	/**
	 * Child 0 is the group of axis value labels.
	 */
	private Switch switchAxis;
	
	/**
	 * Per-point appearance shared by the point's sphere; its material is replaced when the point
	 * is colored by cluster.
	 */
	Appearance[] appSP3D;// aparence
															// alocated to
															// an object 3D

	Appearance[] appBox3D;

	/**
	 * Per-point material, null until numClusterInScatterPlot colors that point; the same instance
	 * goes to the sphere and the box.
	 */
	Material[] mat3D;// material
														// alocated to an
														// object 3D

	Color3f black = new Color3f(0f, 0f, 0f);
	Color3f gray = new Color3f(0.7f, 0.7f, 0.7f);
	Color3f white = new Color3f(1f, 1f, 1f);

	/**
	 * Material arguments are ambient, emissive, diffuse, specular colors and shininess. Gray is
	 * every sphere's starting appearance; white paints non-members in compare mode.
	 */
	Material mWhite = new Material(white, black, white, black, 17.0f);
	Material mGray = new Material(gray, black, gray, black, 17.0f);
	Appearance appGray = new Appearance();
	Appearance appWhite = new Appearance();

	/**
	 * Indexed by cluster id minus one, so cluster 1 uses entry 0.
	 */
	Color3f[] sphereColors;

	/**
	 * Sphere transparency per point: 0 is opaque, 1 is fully transparent.
	 */
	private TransparencyAttributes[] ta;// transparency alocated to an
										// object 3D

	private TransparencyAttributes[] taBox;

	/**
	 * Gates selectCluster; defaults to on.
	 */
	private boolean showTheClus = true;
	boolean showCompareTheClus = false;

	boolean showChangeShape = false;

	static ArrayList<StructureClusterShape> vecInfo;

	static TransformGroup tgShpCluster;

	/**
	 * Static, so resetAll detaches whichever plot was built last, by any instance.
	 */
	static BranchGroup bg;

	String[] labelsScp;

	/**
	 * Static receiver of the selected cluster's points; selectCluster dereferences it with no null
	 * check.
	 */
	static BoundaryPointsWindowSetings bpws;

	/**
	 * Child i is the text label of point i.
	 */
	private Switch switchLabels;

	/**
	 * receives the data of the entire dataset
	 * 
	 * @param data
	 *            -> data sets
	 * @param theLabels
	 *            -> labels
	 * @param opt
	 *            -> unused
	 * 
	 */
	public void formatDataForScatterPlot(ArrayList<String> data,
			String[] theLabels, String opt) {

		/* behavior of materials and colors */

		appGray.setMaterial(mGray);
		// Capabilities must be granted before the appearance is live, or a later material change
		// on it throws.
		appGray.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

		appWhite.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appWhite.setMaterial(mWhite);

		// Every per-point array is sized to the number of input rows.
		sp3D = new Sphere[data.size()];

		box3D = new Box[data.size()];

		ta = new TransparencyAttributes[data.size()];
		taBox = new TransparencyAttributes[data.size()];
		appSP3D = new Appearance[data.size()];
		appBox3D = new Appearance[data.size()];
		mat3D = new Material[data.size()];
		coords3D = new Vector3d[data.size()];
		tgs3D = new TransformGroup[data.size()];
		t3d3D = new Transform3D[data.size()];
		t3d2D = new Transform3D[data.size()];

		tgsBox3D = new TransformGroup[data.size()];
		coordsBox3D = new Vector3d[data.size()];
		t3dBox3D = new Transform3D[data.size()];

		// bgLabelsPlot places label i on point i, so there must be no more labels than points.
		labelsScp = theLabels;

		// save the information of the points in a vector
		for (int i = 0; i < data.size(); i++) {

			String s = data.get(i);

			// Spaces become ';' and runs collapse: "1.0  2.0 3.0" turns into "1.0;;2.0;3.0" and
			// then "1.0;2.0;3.0". A leading space leaves an empty first field and parseFloat
			// throws NumberFormatException; fewer than three fields throw
			// ArrayIndexOutOfBoundsException; extra fields are ignored.
			s = s.replace(" ", ";");

			while (s.contains(";;")) {
				s = s.replace(";;", ";");
			}

			String[] xyz = s.split(";");

			float x = Float.parseFloat(xyz[0]);
			float y = Float.parseFloat(xyz[1]);
			float z = Float.parseFloat(xyz[2]);

			// vec is only cleared by resetAll, which MainWindow calls before loading another
			// dataset.
			vec.add(new StructureData(x, y, z));

		}

		/*
		 * create spheres, settings settings materials, settings appearances,
		 * etc.
		 */

		for (int i = 0; i < sp3D.length; i++) {
			// Radius 0.01. Override enable plus ALLOW_APPEARANCE_WRITE lets setAppearance work
			// after the scene is live; pick reporting lets picks identify the shape.
			sp3D[i] = new Sphere(.01f, appGray);
			sp3D[i].setCapability(Sphere.ENABLE_APPEARANCE_MODIFY);
			sp3D[i].getShape().setAppearanceOverrideEnable(true);
			sp3D[i].getShape().setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			sp3D[i].getShape().setCapability(Shape3D.ENABLE_PICK_REPORTING);

			// Spheres start opaque and boxes fully transparent; swapping these two values per
			// point is how a point changes shape.
			ta[i] = new TransparencyAttributes();
			ta[i].setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
			ta[i].setTransparencyMode(TransparencyAttributes.NICEST);
			ta[i].setTransparency(0f);// Change shape only

			taBox[i] = new TransparencyAttributes();
			taBox[i].setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
			taBox[i].setTransparencyMode(TransparencyAttributes.NICEST);
			taBox[i].setTransparency(1f);// Change shape only

			appSP3D[i] = new Appearance();
			appSP3D[i].setCapability(Appearance.ALLOW_MATERIAL_WRITE);
			appSP3D[i].setTransparencyAttributes(ta[i]);// Change shape only

			appBox3D[i] = new Appearance();
			appBox3D[i].setCapability(Appearance.ALLOW_MATERIAL_WRITE);
			appBox3D[i].setTransparencyAttributes(taBox[i]);// Change shape
																// only

			box3D[i] = new Box(0.009f, 0.009f, 0.009f, appBox3D[i]);// Change
																	// shape
																	// only
			box3D[i].setCapability(Box.ENABLE_APPEARANCE_MODIFY);
			// Each of a Box's six faces is its own Shape3D, so every face needs the override flag
			// and write capability.
			box3D[i].getShape(Box.FRONT).setAppearanceOverrideEnable(true);
			box3D[i].getShape(Box.BACK).setAppearanceOverrideEnable(true);
			box3D[i].getShape(Box.BOTTOM).setAppearanceOverrideEnable(true);
			box3D[i].getShape(Box.TOP).setAppearanceOverrideEnable(true);
			box3D[i].getShape(Box.RIGHT).setAppearanceOverrideEnable(true);
			box3D[i].getShape(Box.LEFT).setAppearanceOverrideEnable(true);

			box3D[i].getShape(Box.FRONT).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);
			box3D[i].getShape(Box.BACK).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);
			box3D[i].getShape(Box.BOTTOM).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);
			box3D[i].getShape(Box.TOP).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);
			box3D[i].getShape(Box.RIGHT).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);
			box3D[i].getShape(Box.LEFT).setCapability(
					Shape3D.ALLOW_APPEARANCE_WRITE);

		}
		// must use information Max of dataset
		maxAndMinValues = utilities.getMaxAndMinScatterPlotVal(vec);

	}

	/**
	 * Get dataset
	 * 
	 * @return ArrayList<StructureData> vec
	 */

	public ArrayList<StructureData> getSctpInfo() {
		return vec;
	}

	/**
	 * Set stBoundaryPointsWindowSetings
	 * 
	 * @param bp
	 */

	public void setBoundaryPointsWindowSetings(BoundaryPointsWindowSetings bp) {
		bpws = bp;
	}

	/**
	 * 
	 * @return BranchGroup bg, the scatterplot
	 * 
	 */
	public BranchGroup plot() {

		// Detach is what resetAll uses; the children capabilities allow changes after the graph is
		// live.
		bg = new BranchGroup();
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

		// Parent of all switches and labels; its transform can be read and rewritten while live.
		TransformGroup tg = new TransformGroup();
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		bg.addChild(tg);

		TransformGroup tg3D = new TransformGroup();

		// Coordinates are used unscaled: a point (0.5, 0.2, 0.1) puts the sphere centre exactly
		// there, so the visible size of the cloud follows the data range.
		for (int i = 0; i < sp3D.length; i++) {
			tgs3D[i] = new TransformGroup();
			coords3D[i] = new Vector3d(vec.get(i).getCoordsArray()[0], vec
					.get(i).getCoordsArray()[1], vec.get(i).getCoordsArray()[2]);
			t3d3D[i] = new Transform3D();
			t3d3D[i].set(coords3D[i]);
			tgs3D[i].setTransform(t3d3D[i]);

			tgs3D[i].addChild(sp3D[i]);

			tg3D.addChild(tgs3D[i]);

		}

		// boxes placed on the same points, shown when the shape changes
		TransformGroup tgBox3D = new TransformGroup();
		TransformGroup tgBox2D = new TransformGroup();

		// Same placement as the spheres, so each box sits exactly where its sphere does.
		for (int i = 0; i < box3D.length; i++) {
			tgsBox3D[i] = new TransformGroup();
			coordsBox3D[i] = new Vector3d(vec.get(i).getCoordsArray()[0], vec
					.get(i).getCoordsArray()[1], vec.get(i).getCoordsArray()[2]);
			t3dBox3D[i] = new Transform3D();
			t3dBox3D[i].set(coordsBox3D[i]);
			tgsBox3D[i].setTransform(t3dBox3D[i]);

			tgsBox3D[i].addChild(box3D[i]);

			tgBox3D.addChild(tgsBox3D[i]);

		}

		switchScatterplot = new Switch();
		switchScatterplot
				.setCapability(Switch.ALLOW_SWITCH_WRITE);
		switchScatterplot
				.setCapability(Switch.ALLOW_SWITCH_READ);
		switchScatterplot
				.setCapability(Switch.ALLOW_CHILDREN_READ);
		switchScatterplot.addChild(tg3D);
		
		tg.addChild(switchScatterplot);

		switchScatterplotBox = new Switch();
		switchScatterplotBox
				.setCapability(Switch.ALLOW_SWITCH_WRITE);
		switchScatterplotBox
				.setCapability(Switch.ALLOW_SWITCH_READ);
		switchScatterplotBox
				.setCapability(Switch.ALLOW_CHILDREN_READ);
		switchScatterplotBox.addChild(tgBox3D);
		switchScatterplotBox.addChild(tgBox2D);

		tg.addChild(switchScatterplotBox);

		switchAxis = new Switch();
		switchAxis.setCapability(Switch.ALLOW_SWITCH_WRITE);
		switchAxis
				.setCapability(Switch.ALLOW_SWITCH_READ);
		switchAxis
				.setCapability(Switch.ALLOW_CHILDREN_READ);
		// Axis3DLabels reads maxAndMinValues, so formatDataForScatterPlot must have run first.
		switchAxis.addChild(Axis3DLabels());
		
		tg.addChild(switchAxis);

		// Added without a switch of its own; visibility is controlled by switchLabels inside it.
		tg.addChild(bgLabelsPlot());

		return bg;
	}
	
	/**
	 * @return the BranchGroup with the labels of the scatterplot
	 */

	public BranchGroup bgLabelsPlot() {

		BranchGroup bgL = new BranchGroup();
		bgL.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		bgL.setCapability(BranchGroup.ALLOW_DETACH);
		bgL.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		bgL.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		
		Text3D[] txt3d = new Text3D[labelsScp.length];

		// Font size 1 is shrunk later by the label transform's scale.
		Font3D font3D = new Font3D(new Font("Helvetica", Font.PLAIN, 1),
				new FontExtrusion());

		Appearance appRed = new Appearance();
		Color3f red = new Color3f(1f, 0f, 0f);
		Material mRed = new Material(red, black, red, black, 17.0f);

		appRed.setMaterial(mRed);

		switchLabels = new Switch();

		switchLabels
				.setCapability(Switch.ALLOW_SWITCH_WRITE);
		switchLabels
				.setCapability(Switch.ALLOW_SWITCH_READ);
		switchLabels
				.setCapability(Switch.ALLOW_CHILDREN_READ);

		// Reads vec.get(i) for label i, so more labels than points throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < labelsScp.length; i++) {

			txt3d[i] = new Text3D(font3D, labelsScp[i]);

			txt3d[i].setAlignment(Text3D.ALIGN_CENTER);
			Shape3D textShape = new Shape3D();
			textShape.setGeometry(txt3d[i]);
			textShape.setAppearance(appRed);

			TransformGroup tgXCLabel = new TransformGroup();

			Transform3D t3dXCLabel = new Transform3D();
			// set(scale, translation) scales the text uniformly by 0.05 and moves it to point i,
			// so each label is drawn at its point.
			t3dXCLabel
					.set(.05,new Vector3d(
							vec.get(i).getCoordsArray()[0],vec.get(i).getCoordsArray()[1],
							vec.get(i).getCoordsArray()[2]));


			tgXCLabel.setTransform(t3dXCLabel);
			tgXCLabel.addChild(textShape);

			switchLabels.addChild(tgXCLabel);
		}
		
		bgL.addChild(switchLabels);
	
		return bgL;
	}
	// Adjust text for x,y,z axis
	TransformGroup Axis3DLabels() {

		TransformGroup tgAxis3D = new TransformGroup();

		// Widening float to double shows float error: 3.5f prints "3.5", but 0.1f prints
		// "0.10000000149011612".
		String s1 = new Double(maxAndMinValues[0]).toString();
		String s2 = new Double(maxAndMinValues[1]).toString();
		String s3 = new Double(maxAndMinValues[2]).toString();

		Shape3D textObject3D = new Text2D(s1, new Color3f(1.0f, 1.0f, 0.0f),
				"Serif", 20, Font.BOLD);

		Appearance app = textObject3D.getAppearance();

		PolygonAttributes pa = app.getPolygonAttributes();

		// Reuses the text's own PolygonAttributes when it has one, else makes one; CULL_NONE keeps
		// the text visible from behind when the plot rotates.
		if (pa == null) {
			pa = new PolygonAttributes();
		}

		pa.setCullFace(PolygonAttributes.CULL_NONE);

		// Only a newly created attributes object needs attaching; an existing one was changed in
		// place.
		if (app.getPolygonAttributes() == null) {
			app.setPolygonAttributes(pa);
		}

		Transform3D textTranslation = new Transform3D();
		// The x label sits at (0.5, 0, 0), y at (0, 0.5, 0) and z at (0, 0, 0.5), whatever the
		// data range.
		textTranslation.set(new Vector3f(.50f, 0.00f, 0.00f));
		TransformGroup textTranslationGroup = new TransformGroup(
				textTranslation);
		textTranslationGroup.addChild(textObject3D);

		tgAxis3D.addChild(textTranslationGroup);

		/* axis y */
		Shape3D textObject2 = new Text2D(s2, new Color3f(1.0f, 1.0f, 0.0f),
				"Serif", 20, Font.BOLD);

		// Same steps as for the x label.
		Appearance app2 = textObject2.getAppearance();

		PolygonAttributes pa2 = app2.getPolygonAttributes();

		if (pa2 == null) {
			pa2 = new PolygonAttributes();
		}

		pa2.setCullFace(PolygonAttributes.CULL_NONE);

		if (app2.getPolygonAttributes() == null) {
			app2.setPolygonAttributes(pa2);
		}

		Transform3D textTranslation2 = new Transform3D();
		textTranslation2.set(new Vector3f(0.0f, 0.50f, 0.0f));
		TransformGroup textTranslationGroup2 = new TransformGroup(
				textTranslation2);
		textTranslationGroup2.addChild(textObject2);

		tgAxis3D.addChild(textTranslationGroup2);

		/* axis z */
		Shape3D textObject3 = new Text2D(s3, new Color3f(1.0f, 1.0f, 0.0f),
				"Serif", 20, Font.BOLD);

		Appearance app3 = textObject3.getAppearance();

		PolygonAttributes pa3 = app3.getPolygonAttributes();

		if (pa3 == null) {
			pa3 = new PolygonAttributes();
		}

		pa3.setCullFace(PolygonAttributes.CULL_NONE);

		if (app3.getPolygonAttributes() == null) {
			app3.setPolygonAttributes(pa3);
		}

		Transform3D textTranslation3 = new Transform3D();
		textTranslation3.set(new Vector3f(0.0f, 0.0f, .50f));
		TransformGroup textTranslationGroup3 = new TransformGroup(
				textTranslation3);
		textTranslationGroup3.addChild(textObject3);

		tgAxis3D.addChild(textTranslationGroup3);

		return tgAxis3D;
	}

	/**
	 * Get a sphere different colors
	 * 
	 * @param allColors
	 */
	public void setAllColors(float allColors) {
		// The table must have at least as many entries as the largest cluster id later used.
		sphereColors = utilities.getSphereColors(allColors);

	}

	// ___________________________________________________________________________________________
	// ************************functions for clustering************************
	// colors each point with the color of its cluster
	public void numClusterInScatterPlot(int numCluster,
			ArrayList<StructureData> rowsCluster) {
		// Checks every entry once per cluster id. An entry with data {2, 5} matches at i = 1 and
		// gives row 4 the color sphereColors[1].
		for (int i = 0; i < numCluster; i++) {
			for (int j = 0; j < rowsCluster.size(); j++) {
				// Cluster ids in getDataArray()[0] are 1-based: id 1 takes sphereColors[0]. Entry j
				// colors the point of its 1-based row getDataArray()[1], and rows whose id is
				// outside 1..numCluster keep their current appearance.
				int row = rowsCluster.get(j).getDataArray()[1] - 1;
				if (i + 1 == rowsCluster.get(j).getDataArray()[0]) {

					// A new material per point, set on both appearances, keeps sphere and box the
					// same color.
					mat3D[row] = new Material(sphereColors[i], black,
							sphereColors[i], black, 17.0f);

					appSP3D[row].setMaterial(mat3D[row]);

					// Replaces the shared gray appearance with the point's own the first time it
					// is colored.
					sp3D[row].setAppearance(appSP3D[row]);

					appBox3D[row].setMaterial(mat3D[row]);// Change shape only

					box3D[row].setAppearance(appBox3D[row]);// Change shape only

				}

			}
		}

	}

	/**
	 * Enables selectCluster.
	 */
	public void setShowTheClus(boolean is) {
		showTheClus = is;
	}

	/**
	 * Enables selectClusterToCompare.
	 */
	public void setShowCompareTheClus(boolean is) {
		showCompareTheClus = is;
	}

	// Local box of change shape
	public void showChangeShapeScatterPlot3D(boolean is) {
		// Chooses which branch selectClusterChageShape takes.
		showChangeShape = is;

	}

	// Local box of change shape
	public void selectClusterChageShape(int cluster,
			ArrayList<StructureData> rowsCluster) {

		// Restores each box's own appearance, resets every point to sphere shown and box hidden,
		// then swaps only the members of the cluster.
		if (showChangeShape) {
			for (int i = 0; i < box3D.length; i++) {
				box3D[i].setAppearance(appBox3D[i]);// Change shape only
			}
			// Uses taBox.length for ta as well; both arrays have one entry per point.
			for (int i = 0; i < taBox.length; i++) {
				taBox[i].setTransparency(1.0f);
				ta[i].setTransparency(0f);// Change shape only
			}
			// Matching points, found by their 1-based row, swap: the box becomes opaque and the
			// sphere fully transparent.
			for (int i = 0; i < rowsCluster.size(); i++) {
				int row = rowsCluster.get(i).getDataArray()[1] - 1;
				if (cluster == rowsCluster.get(i).getDataArray()[0]) {

					taBox[row].setTransparency(0f);
					ta[row].setTransparency(1f);// Change shape only

				}
			}

		} else {

			// Only hides boxes; sphere transparencies are left as they were.
			for (int i = 0; i < taBox.length; i++) {
				taBox[i].setTransparency(1.0f);
			}

		}

	}

	// shows only the selected cluster and sends its points to the boundary
	// points window
	public void selectCluster(int cluster, ArrayList<StructureData> rowsCluster) {

		// Restores each sphere's own appearance, undoing compare mode's white, hides every sphere,
		// then makes members opaque again while collecting their coordinates.
		if (showTheClus) {

			Color3f color = null;

			// Replaced with a new empty list on each selection.
			vecInfo = new ArrayList<StructureClusterShape>();

			for (int i = 0; i < sp3D.length; i++) {
				sp3D[i].setAppearance(appSP3D[i]);
			}
			for (int i = 0; i < ta.length; i++) {
				ta[i].setTransparency(1.0f);// Change shape only
			}

			ArrayList<Point3d> vPts = new ArrayList<Point3d>();

			for (int i = 0; i < rowsCluster.size(); i++) {
				// The point of an entry is the one of its 1-based row.
				int row = rowsCluster.get(i).getDataArray()[1] - 1;
				if (cluster == rowsCluster.get(i).getDataArray()[0]) {

					// object selected
					float x = vec.get(row).getCoordsArray()[0];
					float y = vec.get(row).getCoordsArray()[1];
					float z = vec.get(row).getCoordsArray()[2];

					vPts.add(new Point3d(x, y, z));

					ta[row].setTransparency(0.0f);// Change shape only

					// The color is the cluster's, as numClusterInScatterPlot gives it (id 1 takes
					// sphereColors[0]). If no row matches, vPts is empty and color stays null.
					color = sphereColors[cluster - 1];
				}
			}

			// Called even when nothing matched, with an empty list and a null color.
			bpws.loadF(vPts, color);
		}

	}

	public void selectClusterToCompare(int cluster,
			ArrayList<StructureData> rowsCluster) {

		if (showCompareTheClus) {

			// Every sphere gets the shared white appearance; members then get back their own
			// colored one. Transparency is left unchanged.
			for (int i = 0; i < sp3D.length; i++) {

				sp3D[i].setAppearance(appWhite);
			}

			for (int i = 0; i < rowsCluster.size(); i++) {
				int row = rowsCluster.get(i).getDataArray()[1] - 1;
				if (cluster == rowsCluster.get(i).getDataArray()[0]) {

					sp3D[row].setAppearance(appSP3D[row]);

				}

			}
		}

	}

	/**
	 * After this the sphere and transparency arrays are null, so any method indexing them throws
	 * NullPointerException until formatDataForScatterPlot runs again.
	 */
	public void resetAll() {
		vec.clear();
		maxAndMinValues = null;
		sphereColors = null;
		sp3D = null;
		coords3D = null;
		t3d2D = null;
		t3d3D = null;
		tgs3D = null;
		maxAndMinValues = null;
		appSP3D = null;
		mat3D = null;
		ta = null;
		taBox = null;
		box3D = null;

		// bg is null only if plot was never called.
		if (bg != null) {
			bg.detach();
		}

		// Only a request; the JVM may ignore it.
		System.gc();

	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public Sphere[] getSp3D() {
		return sp3D;
	}

	/**
	 * i is a row index into the data.
	 */
	public Shape3D getShape3DSp3D(int i) {
		return sp3D[i].getShape();
	}

	/**
	 * 0 makes the sphere opaque, 1 fully transparent.
	 */
	public void setTransparencyTA(int i, float transparency) {
		ta[i].setTransparency(transparency);
	}

	public int getTotalTA() {
		return ta.length;
	}


	/**
	 * switchAxis has a single child, so 0 or Switch.CHILD_ALL shows the axis labels and
	 * Switch.CHILD_NONE hides them; null before plot.
	 */
	public void setWhichChildswitchAxis(int child) {
		switchAxis.setWhichChild(child);
	}
	
	/**
	 * Child 0 shows the spheres.
	 */
	public void setWhichChildswitchScatterplot(int child) {
		switchScatterplot.setWhichChild(child);
	}
	
	/**
	 * Child 0 shows the boxes; child 1 is the empty group.
	 */
	public void setWhichChildswitchScatterplotBox(int child) {		
		switchScatterplotBox.setWhichChild(child);
	}

	/**
	 * An index selects one point's label; Switch.CHILD_ALL shows every label.
	 */
	public void setWhichChildSwitchLabels(int child) {
		switchLabels.setWhichChild(child);
		
	}
}
