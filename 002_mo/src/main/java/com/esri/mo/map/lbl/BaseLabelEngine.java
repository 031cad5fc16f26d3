/*
 * Places map text labels so that they do not overlap, writing the accepted ones out through a
 * Labeling callback. The thread that calls init owns a pass: add and addProtectedBox queue work
 * only from that thread, and process must come last. process merges same-named lines or polygons,
 * then calls placeLabels once for each pair of weights; the point, line and polygon placers
 * propose candidate boxes to tryPlaceBox, which keeps the first one whose center is in the extent
 * and that clears the boxes stored so far. Accepted boxes collect in one shared list, so earlier
 * placements block later ones. The centroid and clipping helpers hand back their results through
 * instance fields rather than return values.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Path;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.Ring;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.TextSymbol;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A collision detection labeling engine for point, multipoint, polyline and polygon features.
 * A label is placed only if its box lies inside the map extent and does not overlap a label
 * placed before it or a protected box. Labels are placed by feature weight and label weight,
 * highest first.
 * <P>
 * The HowManyLabels attribute of a TextSymbol can be as follows:
 * <ul>
 *    <li><b>ONE_LABEL_PER_NAME</b>: polylines and polygons with the same name are merged into a single
 *                                    shape, which gets a single label.</li>
 *    <li><b>ONE_LABEL_PER_SHAPE</b>: polylines with the same name are merged; other shapes get one
 *                                    label each.</li>
 *    <li><b>ONE_LABEL_PER_PART</b>: for a polygon, its rings are tried in turn until one label is
 *                                    placed.</li>
 * </ul>
 *
 * @see LabelEngine
 */
public class BaseLabelEngine extends Thread implements LabelEngine {
  /**
   * Static, so every engine instance shares this list. It holds the four border boxes first, then
   * protected boxes and accepted label boxes in the order they were added, and init replaces it at
   * the start of each pass.
   */
  private static ArrayList boxes = new ArrayList();
  /**
   * Parallel to groups: the layer at index i owns the LabelGroup at index i, which add finds
   * through indexOf. Both are static and are replaced by init.
   */
  private static Vector layers = new Vector();
  private static Vector groups = new Vector();
  /**
   * Reused on every test in tryPlaceBox instead of allocating rectangles: scratchRect holds the
   * candidate label and scratchRect2 the other box in the unrotated case.
   */
  private static Rectangle2D.Double scratchRect = new Rectangle2D.Double();
  private static Rectangle2D.Double scratchRect2 = new Rectangle2D.Double();
  private static double PI = 3.141592653589793;
  private static double HALF_PI = 1.5707963267948966;
  private static double THREE_QUARTER_PI = 2.356194490192345;
  private static double QUARTER_PI = 0.7853981633974483;
  /**
   * Set by init to the calling thread; add, addProtectedBox and process return without doing
   * anything when called from any other thread.
   */
  private Thread processingThread = null;
  /**
   * Receives each placed label at the end of process.
   */
  private Labeling labeling = null;
  private Envelope extent;
  /**
   * Cached bounds of the extent, used for clamping in computeCentroidArea and for clipping in
   * clipSegment and outcode.
   */
  private double xMin = 0.0;
  private double xMax = 0.0;
  private double yMin = 0.0;
  private double yMax = 0.0;
  /**
   * Output of clipSegment: the end points of the clipped segment, meaningful only after it returns
   * true.
   */
  private double segX1 = 0.0;
  private double segY1 = 0.0;
  private double segX2 = 0.0;
  private double segY2 = 0.0;
  /**
   * Output of computeCentroidArea. placeInPolygon reads them right after each call, so no other
   * centroid computation may run in between.
   */
  private double centroidX = 0.0;
  private double centroidY = 0.0;
  /**
   * placeLabels divides label and symbol sizes by this value, so half widths and heights are in
   * the same units as the extent they are compared with.
   */
  private double scale = 1.0;
  // when non-zero, several placement steps fall through to their alternative branches
  public static int guardCount;

  /**
   * One queued label. geometry is a FeatureGeometry when the item is added, but an ArrayList of
   * paths or rings while mergePolylines or mergePolygons combine items, which is why it is typed
   * Object.
   */
  private final class LabelItem {
    Dimension size;
    Object geometry;
    TextSymbol symbol;
    String text;

    LabelItem(Dimension size, Object geometry, TextSymbol symbol, String text) {
      this.size = size;
      this.geometry = geometry;
      this.symbol = symbol;
      this.text = text;
    }
  }

  /**
   * All items queued for one layer. featureWeight and howManyLabels come from the symbol of the
   * first item added for that layer and apply to every item in the group.
   */
  private final class LabelGroup {
    int featureWeight;
    int howManyLabels;
    ArrayList items = new ArrayList();

    LabelGroup(int featureWeight, int howManyLabels) {
      this.featureWeight = featureWeight;
      this.howManyLabels = howManyLabels;
    }

    int size() {
      return this.items.size();
    }

    LabelItem get(int index) {
      return (LabelItem) this.items.get(index);
    }

    void add(LabelItem item) {
      this.items.add(item);
    }
  }

  /**
   * An occupied area given by its center, half width, half height and rotation in radians. A null
   * symbol marks a border or protected box, which blocks labels but is never handed to Labeling.
   */
  private final class LabelBox {
    String text;
    TextSymbol symbol;
    double angle;
    double centerX;
    double centerY;
    double halfWidth;
    double halfHeight;
    FeatureGeometry geometry;

    LabelBox(String text, TextSymbol symbol, double angle, double centerX, double centerY, double halfWidth, double halfHeight, FeatureGeometry geometry) {
      this.text = text;
      this.symbol = symbol;
      this.angle = angle;
      this.centerX = centerX;
      this.centerY = centerY;
      this.halfWidth = halfWidth;
      this.halfHeight = halfHeight;
      this.geometry = geometry;

      // Turning a rectangle by PI leaves the area it covers unchanged, so the collision test is
      // not affected; for example -2.5 becomes about 0.64.
      if (this.angle < -2.0) {
        this.angle += 3.141592653589793;
      }

    }

  }

  /**
   * Adds one to the static guardCount for each construction made while Resource.guardFlag is
   * non-zero.
   */
  public BaseLabelEngine() {
    if (Resource.guardFlag != 0) {
      guardCount++;
    }
  }

  /**
   * Converts a line label position name into its integer code.
   * @param positions the line's label position specification.
   * @return the integer code of the line label position, or -1 if the name is unknown
   * @see #LineLabelPosition(int)
   */
  public static int LineLabelPosition(String positions)
  {
    // A null argument throws NullPointerException here. Matching ignores case and surrounding
    // blanks, so ' placeAbove ' gives LE_PLACEABOVE; only a single name is recognized, not a
    // combination.
    String str = positions.trim();
    int i = -1;

    if (str.equalsIgnoreCase("placeontop")) {
      i = LE_PLACEONTOP;
    }
    else if (str.equalsIgnoreCase("PLACENONE")) {
      i = LE_PLACENONE;
    }
    else if (str.equalsIgnoreCase("PLACEABOVE")) {
      i = LE_PLACEABOVE;
    }
    else if (str.equalsIgnoreCase("PLACEBELOW")) {
      i = LE_PLACEBELOW;
    }
    else if (str.equalsIgnoreCase("PLACELEFT")) {
      i = LE_PLACELEFT;
    }
    else if (str.equalsIgnoreCase("PLACERIGHT")) {
      i = LE_PLACERIGHT;
    }
    else if (str.equalsIgnoreCase("PLACEABOVEBELOW")) {
      i = LE_PLACEABOVEBELOW;
    }
    else if (str.equalsIgnoreCase("PLACELEFTRIGHT")) {
      i = LE_PLACELEFTRIGHT;
    }
    else if (str.equalsIgnoreCase("PLACEINLINE")) {
      i = LE_PLACEINLINE;
    }
    else if (str.equalsIgnoreCase("PLACEATSTART")) {
      i = LE_PLACEATSTART;
    }
    else if (str.equalsIgnoreCase("PLACEATEND")) {
      i = LE_PLACEATEND;
    }
    else if (str.equalsIgnoreCase("PLACEATEITHEREND")) {
      i = LE_PLACEATEITHEREND;
    }
    else if (str.equalsIgnoreCase("PLACEPARALLEL")) {
      i = LE_PLACEPARALLEL;
    }
    else if (str.equalsIgnoreCase("PLACEPERPENDICULAR")) {
      i = LE_PLACEPERPENDICULAR;
    }
    else if (str.equalsIgnoreCase("PLACEHORIZONTAL")) {
      i = LE_PLACEHORIZONTAL;
    }
    else if (str.equalsIgnoreCase("PLACEONTOPHORIZONTAL")) {
      i = LE_PLACEONTOPHORIZONTAL;
    }
    else if (str.equalsIgnoreCase("PLACEDEFAULT")) {
      i = LE_PLACEDEFAULT;
    }
    return i;
  }

  /**
   * Returns the name of a line label position code.
   * @param positions the integer code of the line label position
   * @return the line's label position name, or null if the code is unknown
   * @see #LineLabelPosition(String)
   */
  public static String LineLabelPosition(int positions ) {
    // Each test compares the whole code with one constant, so any value equal to none of them
    // yields null. The names are returned in mixed case, and LineLabelPosition(String) still reads
    // them back because it ignores case.
    String position = null;

    if (positions == LE_PLACEONTOP) {
      position = "PlaceOnTop";
    }
    else if (positions == LE_PLACENONE) {
      position = "PlaceNone";
    }
    else if (positions == LE_PLACEABOVE) {
      position = "PlaceAbove";
    }
    else if (positions == LE_PLACEBELOW) {
      position = "PlaceBelow";
    }
    else if (positions == LE_PLACELEFT) {
      position = "PlaceLeft";
    }
    else if (positions == LE_PLACERIGHT) {
      position = "PlaceRight";
    }
    else if (positions == LE_PLACEABOVEBELOW) {
      position = "PlaceAboveBelow";
    }
    else if (positions == LE_PLACELEFTRIGHT) {
      position = "PlaceLeftRight";
    }
    else if (positions == LE_PLACEINLINE) {
      position = "PlaceInLine";
    }
    else if (positions == LE_PLACEATSTART) {
      position = "PlaceAtStart";
    }
    else if (positions == LE_PLACEATEND) {
      position = "PlaceAtEnd";
    }
    else if (positions == LE_PLACEATEITHEREND) {
      position = "PlaceAtEitherEnd";
    }
    else if (positions == LE_PLACEPARALLEL) {
      position = "PlaceParallel";
    }
    else if (positions == LE_PLACEPERPENDICULAR) {
      position = "PlacePerpendicular";
    }
    else if (positions == LE_PLACEHORIZONTAL) {
      position = "PlaceHorizontal";
    }
    else if (positions == LE_PLACEONTOPHORIZONTAL) {
      position = "PlaceOnTopHorizontal";
    }
    else if (positions == LE_PLACEDEFAULT) {
      position = "PlaceDefault";
    }
    return position;
  }

  /**
   * Converts a how-many-labels name into its integer code.
   * @param positions the how many labels specification.
   * @return the integer code, or -1 if the name is unknown
   * @see #HowManyLabels(int)
   */
   public static int HowManyLabels(String positions) {
     // Same rules as LineLabelPosition(String): the name is trimmed, case is ignored, a null
     // argument throws NullPointerException and anything else gives -1.
     String str = positions.trim();
    int i = -1;
    if (str.equalsIgnoreCase("ONE_LABEL_PER_NAME")) {
      i = LE_ONE_LABEL_PER_NAME;
    }
    else if (str.equalsIgnoreCase("ONE_LABEL_PER_SHAPE")) {
      i = LE_ONE_LABEL_PER_SHAPE;
    }
    else if (str.equalsIgnoreCase("ONE_LABEL_PER_PART")) {
      i = LE_ONE_LABEL_PER_PART;
    }
    return i;
  }

  /**
   * Returns the name of a how-many-labels code.
   * @param labels the integer code of the number of labels
   * @return the how many labels name, or null if the code is unknown
   *
   * @see #HowManyLabels(String)
   */
  public static String HowManyLabels(int labels) {
    // The returned names are the strings HowManyLabels(String) accepts, so the two methods convert
    // back and forth for the three known codes.
    String label = null;

    if (labels == LE_ONE_LABEL_PER_NAME) {
      label = "ONE_LABEL_PER_NAME";
    }
    else if (labels == LE_ONE_LABEL_PER_SHAPE) {
      label = "ONE_LABEL_PER_SHAPE";
    }
    else if (labels == LE_ONE_LABEL_PER_PART) {
      label = "ONE_LABEL_PER_PART";
    }

    return label;
  }

  /**
   * Initializes the label engine for one labeling pass over the given extent. Only the calling
   * thread may add labels and process them afterwards.
   */
  public void init(Labeling labeling, Envelope extent, Transform transform) {
    // Synchronized on this engine, like add, addProtectedBox and process, so a pass cannot be
    // restarted while one of those calls is running on it.
    synchronized(this) {
      this.processingThread = Thread.currentThread();

      this.labeling = labeling;
      this.extent = extent;
      this.scale = transform.getScale();

      this.xMin = this.extent.getXMin();
      this.xMax = this.extent.getXMax();
      this.yMin = this.extent.getYMin();
      this.yMax = this.extent.getYMax();
      boxes = new ArrayList();
      // d1 and d2 are half the extent's width and height, so each border box is the size of the
      // extent and lies against one of its sides. For an extent 0..100 by 0..50 the left box is
      // centered at (-50, 25) and covers x from -100 to 0, blocking any unrotated label that pokes
      // out on that side.
      double d1 = (this.xMax - this.xMin) / 2.0D;
      double d2 = (this.yMax - this.yMin) / 2.0D;
      // block the areas just outside each side of the extent
      boxes.add(new LabelBox("",null,0.0D,this.xMin - d1,this.yMin + d2,d1,d2,null));
      boxes.add(new LabelBox("",null,0.0D,this.xMax + d1,this.yMin + d2,d1,d2,null));
      boxes.add(new LabelBox("",null,0.0D,this.xMin + d1,this.yMax + d2,d1,d2,null));
      boxes.add(new LabelBox("",null,0.0D,this.xMin + d1,this.yMin - d2,d1,d2,null));
      layers = new Vector();
      groups = new Vector();
    }
    if (guardCount != 0) {
      Resource.guardFlag++;
    }
  }

  public synchronized void add(Dimension size, FeatureGeometry geom, TextSymbol symbol, String text) {
    if(this.processingThread != Thread.currentThread()) {
      return;
    }

    // Features whose envelope has nothing in common with the extent are dropped before they are
    // queued.
    Envelope envelope = geom.getEnvelope();

    if(extent.calcIntersection(envelope).isNothing()) {
      return;
    }

    LabelItem item = new LabelItem(size,geom,symbol,text);
    // Items are grouped by the layer of the symbol's renderer; indexOf gives -1 for the first item
    // of a layer.
    FeatureLayer layer = symbol.getRenderer().getLayer();
    int index = layers.indexOf(layer);
    // For a layer already seen, the item joins the existing group.
    if(index >= 0) {
      LabelGroup grp = (LabelGroup)groups.get(index);
      grp.add(item);

      if (guardCount == 0) {
        return;
      }

    }

    // Weight and label count are read only when a layer's first item arrives; the symbols of later
    // items of that layer do not change them.
    int featureWeight = symbol.getFeatureWeight();
    int hlabels = symbol.getHowManyLabels();
    LabelGroup group = new LabelGroup(featureWeight,hlabels);

    group.add(item);
    // layers and groups are appended together so that their indices stay aligned.
    layers.add(layer);
    groups.add(group);
  }

  public synchronized void addProtectedBox(Envelope env) {
    if(this.processingThread != Thread.currentThread()) {
      return;
    }
    // Converted to the center and half-size form used by label boxes; an envelope 10..30 by 0..8
    // gives center (20, 4) with half sizes 10 and 4. Its null symbol makes it block labels without
    // ever being drawn.
    double halfWidth = (env.getXMax() - env.getXMin()) / 2.0D;
    double halfHeight = (env.getYMax() - env.getYMin()) / 2.0D;
    boxes.add(new LabelBox("",null,0.0D,env.getXMin() + halfWidth,env.getYMin() + halfHeight,halfWidth,halfHeight,null));
  }

  public void process() {
    synchronized(this) {
      if(this.processingThread != Thread.currentThread()) {
        return;
      }

      LabelGroup group = null;

      // A merged group replaces the old one at the same index, so its pairing with layers is kept.
      for(int i = 0; i < layers.size(); i++) {
        group = (LabelGroup) groups.elementAt( i );

        int ftype = ((FeatureLayer) layers.elementAt( i )).getFeatureClass().getFeatureType();

        if ((ftype == MapDataset.LINE) && ((group.howManyLabels == LE_ONE_LABEL_PER_NAME) ||
            (group.howManyLabels == LE_ONE_LABEL_PER_SHAPE))) {
          LabelGroup temp = mergePolylines(group);
          groups.setElementAt(temp,i);
        }

        if ((ftype == MapDataset.POLYGON) && (group.howManyLabels == LE_ONE_LABEL_PER_NAME)) {
          LabelGroup temp = mergePolygons(group);
          groups.setElementAt(temp,i);
        }
      }

      // place labels by feature weight within label weight, highest first
      placeLabels(2,2);
      // The first argument of these nine calls is matched against group feature weights and the
      // second against each symbol's label weight, so every item of label weight 2 is tried before
      // any of weight 1. A weight outside 0 to 2 matches none of the calls and is never placed.
      placeLabels(1,2);
      placeLabels(0,2);
      placeLabels(2,1);
      placeLabels(1,1);
      placeLabels(0,1);
      placeLabels(2,0);
      placeLabels(1,0);
      placeLabels(0,0);

      // hand the placed labels over; boxes without a symbol are borders or protected areas
      for(int j = 0; j < boxes.size(); j++) {
        // Boxes are handed over in the order they were accepted, so higher priority labels come
        // first.
        LabelBox box = (LabelBox) boxes.get(j);
        if(box.symbol != null) {
          labeling.process(box.symbol,box.text,box.centerX,box.centerY,box.angle,box.geometry);
        }
      }
    }
  }

  /**
   * Builds a new group with one item per distinct text. The paths of all polylines sharing that
   * text are chained where end points match, and the item keeps a one-path polyline holding only
   * the chain with the most points. The original items are reused, so their geometry fields are
   * overwritten.
   */
  private LabelGroup mergePolylines(LabelGroup group) {
    // Keyed by label text; Hashtable rejects a null key with NullPointerException, so every item
    // here needs non-null text.
    Dictionary labelDict = new Hashtable();

    for(int i = 0; i < group.size(); i++) {
      LabelItem item = group.get(i);
      String indexObj = item.text;
      Polyline polyline = (Polyline)item.geometry;
      int n = polyline.size();
      Path[] paths = polyline.getPaths();

      // The first item seen for a text collects the paths, and later items with that text add
      // their paths to it and are then dropped.
      if(labelDict.get(indexObj) != null) {
        ArrayList arrayList = (ArrayList)((LabelItem)labelDict.get(indexObj)).geometry;
        for(int j = 0; j < n; j++) {
          arrayList.add(paths[j]);
        }
      }
      else {
        ArrayList pathArray = new ArrayList();
        for(int k = 0; k < n; k++) {
          pathArray.add(paths[k]);
        }
        item.geometry = pathArray;
        labelDict.put(indexObj,item);
      }
    }

    LabelGroup mergedGroup = new LabelGroup(group.featureWeight,group.howManyLabels);

    if(labelDict.size() > 0) {
      // Items come out in Hashtable key order, not in the order they were added, and that order
      // decides which is placed first. The size check keeps the first nextElement call from
      // failing on an empty table.
      Enumeration e = labelDict.keys();
      while(true) {
        LabelItem litem = (LabelItem)labelDict.get(e.nextElement());
        ArrayList pathList = (ArrayList)litem.geometry;
        Vector xCoords = new Vector();
        Vector yCoords = new Vector();
        int chainIndex = -1;
        int longest = 0;
        int longestIndex = 0;

        // join paths that share end points into chains; the longest chain is kept
        while(pathList.size() > 0) {
          // Each pass takes the first remaining path as a new chain and compares it once with the
          // rest. A path that joins is removed, and k-- revisits the same index, which now holds
          // the next path. Paths earlier in the list that did not match the chain's old ends are
          // not compared again with its new ends.
          Path p = (Path)pathList.get(0);
          int ptCount = p.getPoints().size();
          double pxC[] = p.getPoints().getX();
          double pyC[] = p.getPoints().getY();
          pathList.remove(0);

          for(int k = 0; k < pathList.size(); k++) {
            Path p2 = (Path)pathList.get(k);
            int ptCount2 = p2.getPoints().size();
            double pxC2[] = p2.getPoints().getX();
            double pyC2[] = p2.getPoints().getY();

            // With guardCount zero at most one of the four joins applies per path. End points must
            // be exactly equal as doubles, and the shared point is written once: (0,0),(1,0),(2,0)
            // and (2,0),(3,1) join into the four points (0,0),(1,0),(2,0),(3,1).
            joined: {
              if((pxC[ptCount - 1] == pxC2[0]) && (pyC[ptCount - 1] == pyC2[0])) {
                double tpxC[] = new double[ptCount + ptCount2 - 1];
                double tpyC[] = new double[ptCount + ptCount2 - 1];
                for(int m = 0; m < ptCount; m++) {
                  tpxC[m] = pxC[m];
                  tpyC[m] = pyC[m];
                }
                for(int m = 1; m < ptCount2; m++) {
                  tpxC[ptCount + m - 1] = pxC2[m];
                  tpyC[ptCount + m - 1] = pyC2[m];
                }
                pxC = tpxC;
                pyC = tpyC;
                ptCount = (ptCount + ptCount2) - 1;
                pathList.remove(k);
                k--;
                if(guardCount == 0) {
                  break joined;
                }
              }

              // Start meets the other path's end: both are reversed, so (0,0),(1,0) with
              // (5,5),(0,0) becomes (1,0),(0,0),(5,5).
              if((pxC[0] == pxC2[ptCount2 - 1]) && (pyC[0] == pyC2[ptCount2 - 1])) {
                double tpxC[] = new double[ptCount + ptCount2 - 1];
                double tpyC[] = new double[ptCount + ptCount2 - 1];
                for(int m = 0; m < ptCount; m++) {
                  tpxC[m] = pxC[ptCount - 1 - m];
                  tpyC[m] = pyC[ptCount - 1 - m];
                }
                for(int m = 1; m < ptCount2; m++) {
                  tpxC[ptCount + m - 1] = pxC2[ptCount2 - 1 - m];
                  tpyC[ptCount + m - 1] = pyC2[ptCount2 - 1 - m];
                }
                pxC = tpxC;
                pyC = tpyC;
                ptCount = (ptCount + ptCount2) - 1;
                pathList.remove(k);
                k--;
                if(guardCount == 0) {
                  break joined;
                }
              }

              // Both start at the same point: this chain is reversed and the other path is
              // appended forward after its first point.
              if((pxC[0] == pxC2[0]) && (pyC[0] == pyC2[0])) {
                double tpxC[] = new double[ptCount + ptCount2 - 1];
                double tpyC[] = new double[ptCount + ptCount2 - 1];
                for(int m = 0; m < ptCount; m++) {
                  tpxC[m] = pxC[ptCount - 1 - m];
                  tpyC[m] = pyC[ptCount - 1 - m];
                }
                for(int m = 1; m < ptCount2; m++) {
                  tpxC[ptCount + m - 1] = pxC2[m];
                  tpyC[ptCount + m - 1] = pyC2[m];
                }
                pxC = tpxC;
                pyC = tpyC;
                ptCount = (ptCount + ptCount2) - 1;
                pathList.remove(k);
                k--;
                if(guardCount == 0) {
                  break joined;
                }
              }

              // Both end at the same point: the other path is appended reversed, skipping its last
              // point.
              if((pxC[ptCount - 1] == pxC2[ptCount2 - 1]) && (pyC[ptCount - 1] == pyC2[ptCount2 - 1])) {
                double tpxC[] = new double[ptCount + ptCount2 - 1];
                double tpyC[] = new double[ptCount + ptCount2 - 1];
                for(int m = 0; m < ptCount; m++) {
                  tpxC[m] = pxC[m];
                  tpyC[m] = pyC[m];
                }
                for(int m = 1; m < ptCount2; m++) {
                  tpxC[ptCount + m - 1] = pxC2[ptCount2 - 1 - m];
                  tpyC[ptCount + m - 1] = pyC2[ptCount2 - 1 - m];
                }
                pxC = tpxC;
                pyC = tpyC;
                ptCount = (ptCount + ptCount2) - 1;
                pathList.remove(k);
                k--;
              }
            }
          }

          xCoords.addElement(pxC);
          yCoords.addElement(pyC);

          chainIndex++;
          // Longest means most points, not greatest length; on a tie the earlier chain wins
          // because the test is strict.
          if(ptCount > longest) {
            longest = ptCount;
            longestIndex = chainIndex;
          }
        }

        // Only the longest chain is kept, so the other chains with this name get no label.
        BasePointsArray points = new BasePointsArray((double[])xCoords.elementAt(longestIndex), (double[])yCoords.elementAt(longestIndex));
        BasePath path = new BasePath(points);
        BasePolyline temp = new BasePolyline(1);
        temp.setPath(path,0);

        litem.geometry = temp;
        mergedGroup.add(litem);

        if(!e.hasMoreElements()) {
          return mergedGroup;
        }
      }
    }
    return mergedGroup;
  }

  /**
   * Builds a new group with one item per distinct text, whose polygon holds the rings of every
   * polygon sharing that text in the order met. As in mergePolylines, the original items are
   * reused, the output order follows Hashtable keys, and a null text throws NullPointerException.
   */
  private LabelGroup mergePolygons(LabelGroup group) {
    Dictionary labelDict = new Hashtable();
    for(int i = 0; i < group.size(); i++) {
      LabelItem item = group.get(i);
      String text = item.text;

      Polygon polygon = (Polygon) item.geometry;

      if(labelDict.get(text) != null) {
        ArrayList labelList = (ArrayList)((LabelItem)labelDict.get(text)).geometry;
        for(int k = 0; k < polygon.size(); k++) {
          labelList.add(polygon.getRing(k));
        }
        continue;
      }

      ArrayList indexObj2 = new ArrayList();
      for(int j = 0; j < polygon.size(); j++) {
        indexObj2.add(polygon.getRing(j));
      }
      item.geometry = indexObj2;
      labelDict.put(text,item);
    }

    Enumeration e = labelDict.keys();
    LabelGroup mergedGroup = new LabelGroup(group.featureWeight,group.howManyLabels);
    if(labelDict.size() > 0) {
      for(; ; ) {
        LabelItem item2 = (LabelItem)labelDict.get(e.nextElement());
        ArrayList alGeom = (ArrayList)item2.geometry;
        int nRings = alGeom.size();
        Ring[] rings = new Ring[nRings];
        for(int m = 0; m < nRings; m++) {
          rings[m] = (Ring)alGeom.get(m);
        }
        item2.geometry = new BasePolygon(rings);
        mergedGroup.add(item2);
        if(!e.hasMoreElements()) {
          return mergedGroup;
        }
      }
    }
    return mergedGroup;
  }

  /**
   * Places every queued item whose group featureWeight equals lweight and whose symbol
   * getLabelWeight equals hlabels, taking layers in order and items within each group in order.
   */
  private void placeLabels(int lweight,int hlabels) {
    for(int i = 0; i < layers.size(); i++) {
      LabelGroup group = (LabelGroup)groups.elementAt(i);
      int howManyLabels = group.howManyLabels;
      if(group.featureWeight == lweight){
        for(int j = 0; j < group.size(); j++) {
          LabelItem item = group.get(j);
          Dimension size = item.size;
          FeatureGeometry geom = (FeatureGeometry)item.geometry;
          TextSymbol symbol = item.symbol;
          String text = item.text;
          int labelWeight = symbol.getLabelWeight();
          int[] priority = symbol.getLabelPriorities();
          int[] angles = symbol.getRotationalAngles();
          int position = symbol.getLineLabelPosition();
          double ratio = symbol.getLabelBufferRatio();
          if(labelWeight == hlabels) {
            // The buffer is ratio times the smaller side and is added to both sides, then the
            // result is halved and divided by scale. For size 100 by 20, ratio 0.5 and scale 2:
            // buffer 10, gaps 110 and 30, so hw is 27.5 and hh is 7.5.
            double width = Math.min(size.getWidth(),size.getHeight());
            double widthGap = (size.getWidth() + (ratio * width));
            double heightGap = (size.getHeight() + (ratio * width));

            double hw = (widthGap / this.scale) / 2.0D;
            double hh = (heightGap / this.scale) / 2.0D;

            Renderer fRenderer = symbol.getRenderer().getLayer().getRenderer();
            // With no layer renderer the symbol size counts as zero, so point labels are kept just
            // 1.1 times their own half size from the point.
            Dimension maxSize = new Dimension(0,0);
            if (fRenderer != null) {
              maxSize = fRenderer.getMaximumSymbolSize();
            }

            double max_w = (maxSize.getWidth() / this.scale) / 2.0D;
            double max_h = (maxSize.getHeight() / this.scale) / 2.0D;

            // A Point is handled here and the loop moves on to the next item. Anything that is
            // neither a point, a multipoint nor a polyline must be a Polygon, because
            // placeInPolygon casts it.
            if(geom instanceof Point) {
              placePointLabel((Point) geom,text,symbol,hw,hh,max_w,max_h,priority,angles);
              if (guardCount == 0) {
                continue;
              }
            }

            if(geom instanceof MultiPoint) {
              MultiPoint mpoint = (MultiPoint) geom;
              // Each point of a multipoint is placed on its own, so one multipoint can get several
              // labels.
              for(int kIndex = 0; kIndex < mpoint.size(); kIndex++) {
                placePointLabel(mpoint.getPoint(kIndex),text,symbol,hw,hh,max_w,max_h,priority,angles);
              }
            }
            else if(geom instanceof Polyline) {
              // hd, the distance from the line to the label center for side placements, is the
              // label's half height plus half the largest symbol height.
              placeAlongLine(geom,text,symbol,hw,hh,(hh + max_h),position);
              if (guardCount != 0) {
                placeInPolygon(geom,text,symbol,hw,hh,howManyLabels);
              }
            }
            else {
              placeInPolygon(geom,text,symbol,hw,hh,howManyLabels);
            }
          }
        }
      }
    }
  }

  /**
   * Tries, for each rotation entry, up to nine positions around the point in the order set by
   * priority, and stops at the first box that tryPlaceBox accepts.
   */
  private void placePointLabel(Point point,
                               String text,
                               TextSymbol symbol,
                               double hw,double hh,
                               double max_w,double max_h,
                               int priority[],int angles[]) {
    Point2D.Double pt = point;
    double ptX = pt.x;
    double ptY = pt.y;

    // keep the label clear of the point symbol plus a 10% margin
    double mHW = max_w + (hw * 1.1D);
    double mHH = max_h + (hh * 1.1D);

    // At most eight rotation entries are read. A zero after the first entry ends the search, while
    // a zero first entry is still tried, so the array must hold eight entries or contain a zero
    // before its end.
    for(int jIndex = 0; jIndex < 8; jIndex++) {
      if((angles[jIndex] == 0) && (jIndex > 0)) {
        return;
      }

      // Entries are in degrees. For an entry a the offsets below come to mHW times (cos a, sin a)
      // along the label and mHH times (-sin a, cos a) across it. The box itself is turned by 2π
      // minus a, in radians, so an entry of 0 passes 2π rather than 0.0 and goes through the
      // rotated test in tryPlaceBox.
      double angle = Math.toRadians(360-angles[jIndex]);
      double sin = Math.sin(angle);
      double cos = Math.cos(angle);
      double dy1 = sin * mHW;
      double dy2 = sin * mHH;
      double dx1 = cos * mHW;
      double dx2 = cos * mHH;
      // priority[p - 1] is the rank of position p. Ranks 1 to 9 are tried in turn, positions
      // sharing a rank are tried in position order, and a position whose rank is outside 1 to 9 is
      // never tried.
      for(int anglePriority = 1; anglePriority <= 9; anglePriority++) {
        for(int anglePlacement = 1; anglePlacement <= 9; anglePlacement++) {
          if(priority[anglePlacement-1] == anglePriority) {
            double x;
            double y;
            // For an entry of 0 the positions are, in order: upper left, above, upper right,
            // right, lower right, below, lower left, left, and 9 on the point itself, where above
            // means greater y.
            switch(anglePlacement) {
              case 1:
                x = ptX - dx1 + dy2;
                y = ptY + dy1 + dx2;
                if(tryPlaceBox(text,symbol,x,y,angle,hw,hh,point)) {
                  return;
                }
                break;
              case 2:
                x = ptX + dy2;
                y = ptY + dx2;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 3:
                x = ptX + dx1 + dy2;
                y = ptY - dy1 + dx2;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 4:
                x = ptX + dx1;
                y = ptY - dy1;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 5:
                x = ptX + dx1 - dy2;
                y = ptY - dy1 - dx2;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 6:
                x = ptX - dy2;
                y = ptY - dx2;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 7:
                x = ptX - dx1 - dy2;
                y = ptY + dy1 - dx2;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 8:
                x = ptX - dx1;
                y = ptY + dy1;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              case 9:
                x = ptX;
                y = ptY;
                if(tryPlaceBox(text, symbol, x, y, angle, hw, hh, point)) {
                  return;
                }
                break;
              default:
                break;
            }
          }
        }
      }
    }
  }

  /**
   * Tries on top, then the side positions enabled in linePositions, around the point (x, y) of a
   * line at the given angle, which placeAlongLine keeps in [0, π). dx and dy are the perpendicular
   * offset hd·sin and hd·cos. Returns true once tryPlaceBox accepts a box.
   */
  private boolean tryPlaceAtAngle(FeatureGeometry gm,String text,TextSymbol symbol,double x,double y,double angle,int linePositions,double hw,double hh,double dx,double dy) {
    // When none of on top, above, below, left or right is set, above is added.
    if ((linePositions & LE_PLACEONTOP) == 0 && (linePositions & LE_PLACEABOVE) == 0 && (linePositions & LE_PLACEBELOW) == 0 && (linePositions & LE_PLACELEFT) == 0 && (linePositions & LE_PLACERIGHT) == 0) {
      linePositions = linePositions | LE_PLACEABOVE;
    }

    // On top passes the negated angle as it is, while the side positions below pass the negated
    // upright angle.
    if ((linePositions & LE_PLACEONTOP) != 0 && tryPlaceBox(text,symbol,x,y,-angle,hw,hh,gm)) {
      return true;
    }

    // bring the angle into [-HALF_PI, HALF_PI] so the text stays upright
    double upright = angle;
    while (upright > HALF_PI) {
      upright = upright - PI;
    }
    while (upright < -HALF_PI) {
      upright = upright + PI;
    }

    // angle falls in exactly one of the four bands that follow. In this flat band above is (x -
    // dx, y + dy), so for angle 0 and hd 10 above is (x, y + 10) and below is (x, y - 10). Left
    // alone is read as above and right alone as below; these equality tests fire only when that
    // flag is the only one set.
    if (angle < QUARTER_PI) {
      if (linePositions == LE_PLACELEFT) {
        linePositions = linePositions | LE_PLACEABOVE;
      }
      if (linePositions == LE_PLACERIGHT) {
        linePositions = linePositions | LE_PLACEBELOW;
      }
      if ((linePositions & LE_PLACEABOVE) != 0 && tryPlaceBox(text,symbol,(x - dx),(y + dy),-upright,hw,hh,gm)) {
        return true;
      }
      if ((linePositions & LE_PLACEBELOW) != 0 && tryPlaceBox(text,symbol,(x + dx),(y - dy),-upright,hw,hh,gm)) {
        return true;
      }
    }

    // Near π the normal flips, so above uses (x + dx, y - dy); for an angle just under π and hd 10
    // that is close to (x, y + 10).
    if (angle > (HALF_PI + QUARTER_PI)) {
      if (linePositions == LE_PLACELEFT) {
        linePositions = linePositions | LE_PLACEBELOW;
      }
      if (linePositions == LE_PLACERIGHT) {
        linePositions = linePositions | LE_PLACEABOVE;
      }
      if ((linePositions & LE_PLACEABOVE) != 0 && tryPlaceBox(text,symbol,(x + dx),(y - dy),-upright,hw,hh,gm)) {
        return true;
      }
      if ((linePositions & LE_PLACEBELOW) != 0 && tryPlaceBox(text,symbol,(x - dx),(y + dy),-upright,hw,hh,gm)) {
        return true;
      }
    }

    // For steep lines right and left stand in for below and above; at angle π/2 with hd 10, right
    // is (x + 10, y) and left is (x - 10, y).
    if ((angle >= QUARTER_PI) && (angle <= HALF_PI)) {
      if (linePositions == LE_PLACEABOVE) {
        linePositions = linePositions | LE_PLACELEFT;
      }
      if (linePositions == LE_PLACEBELOW) {
        linePositions = linePositions | LE_PLACERIGHT;
      }
      if ((linePositions & LE_PLACERIGHT) != 0 && tryPlaceBox(text,symbol,(x + dx),(y - dy),-upright,hw,hh,gm)) {
        return true;
      }
      if ((linePositions & LE_PLACELEFT) != 0 && tryPlaceBox(text,symbol,(x - dx),(y + dy),-upright,hw,hh,gm)) {
        return true;
      }
    }

    // Past π/2 the mapping swaps: above alone becomes right and below alone becomes left.
    if ((angle > HALF_PI) && (angle <= (HALF_PI + QUARTER_PI))) {
      if (linePositions == LE_PLACEABOVE) {
        linePositions = linePositions | LE_PLACERIGHT;
      }
      if (linePositions == LE_PLACEBELOW) {
        linePositions = linePositions | LE_PLACELEFT;
      }
      if ((linePositions & LE_PLACERIGHT) != 0 && tryPlaceBox(text,symbol,(x + dx),(y - dy),-upright,hw,hh,gm)) {
        return true;
      }
      if ((linePositions & LE_PLACELEFT) != 0 && tryPlaceBox(text,symbol,(x - dx),(y + dy),-upright,hw,hh,gm)) {
        return true;
      }
    }

    return false;
  }

  /**
   * For each path of the polyline, tries chords starting at successive vertices until one label is
   * placed, then moves on to the next path. A chord runs from vertex index to the first later
   * vertex farther away than hw, and it is used only if every vertex between lies closer than hh
   * to the line through vertex index at the label angle.
   */
  private void placeAlongLine(FeatureGeometry gm,String text,TextSymbol symbol,double hw,double hh,double hd,int linePositions) {
    if(linePositions == LE_PLACENONE) {
      return;
    }
    // Squared so that the chord test needs no square root; the chord must be longer than hw, which
    // is half the buffered label width.
    double dhw = hw * hw;

    Polyline polyline = (Polyline) gm;
    Path[] paths = polyline.getPaths();

    for(int ipath = 0; ipath < polyline.size(); ipath++) {
      PointCollection points = paths[ipath].getPoints();
      int n = points.size();
      double[] pxCoords = points.getX();
      double[] pyCoords = points.getY();
      // start in the middle and alternate outward
      int index = (n - 1) / 2;
      // Through the update at the end of the loop, the start vertex for n = 6 runs 2, 3, 1, 4, 0
      // and for n = 5 runs 2, 1, 3, 0, covering every segment start. A path with fewer than two
      // points is skipped, since index 0 is then not below n - 1.
      int delta = ((n - 1) % 2) != 0 ? 1 : -1;
      // place at start
      if((linePositions & LE_PLACEATSTART) != 0) {
        index = 0;
        delta = 1;
      }
      // place at end
      if((linePositions & LE_PLACEATEND) != 0) {
        index = n - 2;
        delta = -1;
      }
      // place at either end: alternate between both ends, moving inward
      if((linePositions & LE_PLACEATEITHEREND) == LE_PLACEATEITHEREND) {
        index = 0;
        delta = n - 2;
      }

      pathLoop:
      while((index >= 0) && (index < (n - 1))) {
        scan:
        for(int where = index; where < n; where++) {
          double dx = pxCoords[where] - pxCoords[index];
          double dy = pyCoords[where] - pyCoords[index];

          // extend the run until it is longer than the label
          if(!((dx * dx) + (dy * dy) > dhw)) {
            continue;
          }

          double angle = Math.atan2(dy,dx);

          // perpendicular placement
          if((linePositions & LE_PLACEPERPENDICULAR) != 0) {
            // hd is a parameter, so zeroing it keeps perpendicular and horizontal labels on the
            // line for the rest of this call, later paths included.
            angle = Math.atan2(dy,dx) - HALF_PI;
            hd = 0.0D;
          }

          // horizontal placement
          if((linePositions & LE_PLACEHORIZONTAL) != 0) {
            angle = 0.0D;
            hd = 0.0D;
          }

          // Direction is dropped: folding into [0, π) gives a segment drawn right to left the same
          // angle as one drawn left to right.
          while(angle < 0.0D) {
            angle = angle + PI;
          }
          while(angle >= PI) {
            angle = angle - PI;
          }

          double wsin = Math.sin(angle);
          double wcos = Math.cos(angle);
          // The side offset perpendicular to the line, passed to tryPlaceAtAngle as its dx and dy.
          double dx_arc = hd * wsin;
          double dy_arc = hd * wcos;

          // easy case of one segment: use its part inside the extent
          if((where - index) == 1) {
            // When the chord is a single segment, only its part inside the extent counts, and it
            // must still be longer than hw. For an extent with x from 0 to 10, segment
            // (-4,5)-(6,5) clips to (0,5)-(6,5) and the label is tried at (3,5).
            if(!clipSegment(pxCoords[index],pyCoords[index],pxCoords[where],pyCoords[where])) {
              break scan;
            }
            double wdx = segX2 - segX1;
            double wdy = segY2 - segY1;

            if(!(((wdx * wdx) + (wdy * wdy)) > dhw) ||
                !tryPlaceAtAngle(gm,text,symbol,(segX1 + (wdx / 2.0D)),(segY1 + (wdy / 2.0D)),angle,linePositions,hw,hh,dx_arc,dy_arc)) {
              break scan;
            }
            // Success ends this path; a failure above has already left the scan for the next
            // start.
            if(guardCount == 0) {
              break pathLoop;
            }
          }

          // the run must stay within the label height of its chord
          double maxDistance = 0.0D;

          // Perpendicular distance of each vertex from the line through vertex index at the label
          // angle. Vertices (0,0), (3,0), (6,1) give angle atan2(1,6), about 0.165, and the middle
          // vertex lies about 0.49 away, so with hw 5 and hh 2 the label is tried at (3, 0.5).
          for(int i1 = index; i1 <= where; i1++) {
            maxDistance = Math.max(maxDistance,
                Math.abs((pyCoords[i1] - pyCoords[index]) * wcos - (pxCoords[i1] - pxCoords[index]) * wsin));
          }
          if((maxDistance < hh) &&
              tryPlaceAtAngle(
                  gm,
                  text,
                  symbol,
                  pxCoords[index] +
                  (dx / 2.0),
                  pyCoords[index] +
                  (dy / 2.0),
                  angle,
                  linePositions,
                  hw,
                  hh,
                  dx_arc,
                  dy_arc)) {
            if(guardCount != 0) {
              continue;
            }
            break pathLoop;
          }
          break;
        }

        // The step flips sign and grows by one each time, 1, -2, 3, -4 and so on, swinging around
        // the middle start.
        index += delta;
        // Either end uses its own update: the step shrinks in size by one each time while flipping
        // sign, for n = 6 going 4, -3, 2, -1, and the general update is skipped.
        if((linePositions & LE_PLACEATEITHEREND) == LE_PLACEATEITHEREND) {
          delta = delta > 0 ? -delta + 1 : -delta - 1;
          if(guardCount == 0) {
            continue;
          }
        }
        delta = delta > 0 ? -delta - 1 : -delta + 1;
      }
    }
  }

  // Tries the center, then positions shifted left and right by thirds of the half width.
  private boolean tryCenteredPlacement(FeatureGeometry gm, String text, TextSymbol symbol, double dx,double dy, double hw, double hh) {
    // All five boxes are unrotated; with hw 6 around x 100 the centers tried are 100, 98, 102, 96
    // and 104.
    if(tryPlaceBox(text,symbol,dx,dy,0.0D,hw,hh,gm)) {
      return true;
    }
    if(tryPlaceBox(text,symbol,(dx - (hw / 3.0)),dy,0.0D,hw,hh,gm)) {
      return true;
    }
    if(tryPlaceBox(text,symbol,(dx + (hw / 3.0)),dy,0.0D,hw,hh,gm)) {
      return true;
    }
    if(tryPlaceBox(text,symbol,(dx - ((hw * 2.0) / 3.0)),dy,0.0D,hw,hh,gm)) {
      return true;
    }
    if(tryPlaceBox(text,symbol,(dx + ((hw * 2.0) / 3.0)),dy,0.0D,hw,hh,gm)) {
      return true;
    }
    return false;
  }

  /**
   * Labels a polygon horizontally near its centroid: for one label per part at the centroid of the
   * first ring that accepts a label, otherwise within horizontal strips stepping away from the
   * centroid of the whole polygon.
   */
  private void placeInPolygon(FeatureGeometry gm, String text, TextSymbol symbol,double hw, double hh,int howManyLabels) {
    Polygon polygon = (Polygon) gm;

    if(howManyLabels == LE_ONE_LABEL_PER_PART) {
      for (int polGonIndex=0; polGonIndex<polygon.size(); polGonIndex++) {
        // The ring is clamped to the engine extent, so a ring crossing the map edge is centered on
        // it with its outside points pushed onto the edge.
        computeCentroidArea(polygon.getRing(polGonIndex).getPoints());
        if(tryCenteredPlacement(gm,text,symbol,centroidX,centroidY,hw,hh)) {
          return;
        }
      }
      return;
    }
    // Only centroidY of the whole polygon is kept, as yCentroid; each strip below gets its own
    // centroid.
    computeCentroidArea(polygon,xMin,yMin,xMax,yMax);
    Envelope envelope = polygon.getEnvelope();
    double xRange = envelope.getXMax() - envelope.getXMin();
    double yRange = envelope.getYMax() - envelope.getYMin();

    double yCentroid = centroidY;
    double scanningDiff = 0.0D;

    // try horizontal strips moving away from the centroid, above then below
    for(double j = 0.0D; j < 10.0D; j += 1.0D) {
      // Strip j reaches from j·hh/4 to (j + 2)·hh/4 away from yCentroid, so strips are hh/2 tall
      // and overlap by half. With hh 8 the strips above run from yCentroid + 0..4 and +2..6 up to
      // +18..22, and the strips below mirror them.
      scanningDiff = scanningDiff + (hh / 4.0D);

      // Clamping the polygon into the strip pulls the centroid's y into that strip, so each try
      // sits at a different height.
      computeCentroidArea(polygon,this.xMin,(yCentroid + (scanningDiff - (hh / 4.0D))),this.xMax,(yCentroid + (scanningDiff + (hh / 4.0D))));
      if(tryCenteredPlacement(gm,text,symbol,centroidX,centroidY,hw,hh)) {
        return;
      }
      computeCentroidArea(polygon,this.xMin,(yCentroid - (scanningDiff + (hh / 4.0D))),this.xMax,(yCentroid - (scanningDiff - (hh / 4.0D))));
      if(tryCenteredPlacement(gm,text,symbol,centroidX,centroidY,hw,hh)) {
        return;
      }
    }
  }

  // Centroid of a ring clamped to the extent; centroidY is then moved to the middle of the
  // widest span of the vertical line through the centroid.
  private double computeCentroidArea(PointCollection points) {
    // Vertices are clamped to the extent before each use. The returned value is the magnitude of
    // twiceArea, that is twice the area of the clamped ring.
    int n = points.size();
    double xCoords[] = points.getX();
    double yCoords[] = points.getY();

    centroidX = 0.0D;
    centroidY = 0.0D;
    // Triangles fanned from vertex 0 add twice their signed area and their weighted vertex sums.
    // For the square (0,0),(2,0),(2,2),(0,2),(0,0) the triangles give 4, 4 and 0, twiceArea is 8
    // and the centroid is (1, 1). The sign of the area cancels in the division, so ring
    // orientation does not matter.
    double twiceArea = 0.0D;

    double x1 = xCoords[0];
    double y1 = yCoords[0];

    if(x1 > this.xMax) {
      x1 = this.xMax;
    }
    if(x1 < this.xMin) {
      x1 = this.xMin;
    }
    if(y1 > this.yMax) {
      y1 = this.yMax;
    }
    if(y1 < this.yMin) {
      y1 = this.yMin;
    }

    for(int i = 1; i < (n - 1); i++) {
      double x2 = xCoords[i];
      double y2 = yCoords[i];
      double x3 = xCoords[i + 1];
      double y3 = yCoords[i + 1];

      if(x2 > this.xMax) {
        x2 = this.xMax;
      }
      if(x2 < this.xMin) {
        x2 = this.xMin;
      }
      if(y2 > this.yMax) {
        y2 = this.yMax;
      }
      if(y2 < this.yMin) {
        y2 = this.yMin;
      }

      if(x3 > this.xMax) {
        x3 = this.xMax;
      }
      if(x3 < this.xMin) {
        x3 = this.xMin;
      }
      if(y3 > this.yMax) {
        y3 = this.yMax;
      }
      if(y3 < this.yMin) {
        y3 = this.yMin;
      }

      double deltaTwiceArea = (((x2 - x1) * (y3 - y1)) - ((x3 - x1) * (y2 - y1)));
      centroidX = centroidX + (deltaTwiceArea * (x1 + x2 + x3));
      centroidY = centroidY + (deltaTwiceArea * (y1 + y2 + y3));
      twiceArea = twiceArea + deltaTwiceArea;
    }
    // A zero twiceArea makes these NaN or infinite in double arithmetic.
    centroidX = centroidX / (3.0 * twiceArea);
    centroidY = centroidY / (3.0 * twiceArea);

    Envelope env = points.getEnvelope();
    // A centroid outside the ring's own envelope is replaced by the envelope center.
    if(!env.contains(centroidX,centroidY)) {
      centroidX = (env.getXMin() + env.getXMax()) / 2.0;
      centroidY = (env.getYMin() + env.getYMax()) / 2.0;
    }

    // Intersect the edges with the vertical line through the centroid
    double atScanLine = centroidX;
    // yVal collects the y values where edges meet the vertical line x = centroidX; countIntersects
    // counts the crossings above centroidY.
    int iVal = 0;
    double yVal[] = new double[n];
    int countIntersects = 0;
    for(int i1 = 0; i1 < (n - 1); i1++) {
      double xIntersection_1 = xCoords[i1];
      double yIntersection_1 = yCoords[i1];
      double xIntersection_2 = xCoords[i1 + 1];
      double yIntersection_2 = yCoords[i1 + 1];

      if(xIntersection_1 > this.xMax) {
        xIntersection_1 = this.xMax;
      }
      if(xIntersection_1 < this.xMin) {
        xIntersection_1 = this.xMin;
      }
      if(yIntersection_1 > this.yMax) {
        yIntersection_1 = this.yMax;
      }
      if(yIntersection_1 < this.yMin) {
        yIntersection_1 = this.yMin;
      }

      if(xIntersection_2 > this.xMax) {
        xIntersection_2 = this.xMax;
      }
      if(xIntersection_2 < this.xMin) {
        xIntersection_2 = this.xMin;
      }
      if(yIntersection_2 > this.yMax) {
        yIntersection_2 = this.yMax;
      }
      if(yIntersection_2 < this.yMin) {
        yIntersection_2 = this.yMin;
      }

      // slope holds the change in x, not a ratio.
      double slope = xIntersection_2 - xIntersection_1;
      double deltaTall = yIntersection_2 - yIntersection_1;

      // Special case: vertical edge on the scan line
      if((slope == 0) &&
          (atScanLine == xIntersection_1)) {
        yVal[iVal++] = yIntersection_1;
        yVal[iVal++] = yIntersection_2;
        countIntersects++;
      }

      // A horizontal edge that spans the line adds its y once.
      if(deltaTall == 0) {
        if((!((atScanLine >= xIntersection_1) &&
            (atScanLine <= xIntersection_2))) &&
            (!((atScanLine >= xIntersection_2) &&
            (atScanLine <= xIntersection_1)))) {
          continue;
        }
        yVal[iVal++] = yIntersection_1;
        if(!(yIntersection_1 > centroidY)) {
          continue;
        }
        countIntersects++;
        if(guardCount == 0) {
          continue;
        }
      }

      // For a vertical edge slope is zero, so this yields NaN or an infinity, which fails the
      // range test below; vertical edges are counted only by the special case above.
      double tempY = ((deltaTall / slope) * (atScanLine - xIntersection_1)) + yIntersection_1;

      if((!((tempY >= yIntersection_1) &&
          (tempY <= yIntersection_2))) &&
          (!((tempY >= yIntersection_2) &&
          (tempY <= yIntersection_1)))) {
        continue;
      }

      yVal[iVal++] = tempY;

      if(tempY > centroidY) {
        countIntersects++;
      }
    }
    // By the even-odd rule an even number of crossings above means the centroid lies outside the
    // ring, as in the notch of a C shape. centroidY then moves to the middle of the widest pair
    // among the sorted crossings, taken as pairs 0 and 1, 2 and 3, and so on. For the square the
    // count is 1, so (1, 1) stays.
    if(countIntersects % 2 == 0) {
      quickSort(yVal,0,iVal - 1);
      double maxDiff = 0.0;
      int iStart = 0;

      for(int l = 0; l < (iVal - 1); l += 2) {
        double tempDiff = yVal[l + 1] - yVal[l];
        if(tempDiff > maxDiff) {
          maxDiff = tempDiff;
          iStart = l;
        }
      }
      centroidY = yVal[iStart] + ((yVal[iStart + 1] - yVal[iStart]) / 2.0);
    }

    return Math.abs(twiceArea);
  }

  // Centroid of a polygon clamped to the given box; centroidY is then moved to the middle of the
  // widest span of the vertical line through the centroid.
  private double computeCentroidArea(Polygon polygon,
                                     double xMinLocal,
                                     double yMinLocal,
                                     double xMaxLocal,
                                     double yMaxLocal) {
    // Same steps as the ring version, but the triangles of all rings add into one sum and the
    // vertices are clamped to the box passed in rather than the engine extent.
    double twiceArea = 0;
    centroidX = 0;
    centroidY = 0;

    int total = 0;

    for(int p = 0; p < polygon.size(); p++) {
      PointCollection points = polygon.getRing(p).getPoints();
      int n = points.size();

      total = total + n;
      double[] xCoords = points.getX();
      double[] yCoords = points.getY();
      double x1 = xCoords[0];
      double y1 = yCoords[0];
      if(x1 > xMaxLocal) {
        x1 = xMaxLocal;
      }
      if(x1 < xMinLocal) {
        x1 = xMinLocal;
      }
      if(y1 > yMaxLocal) {
        y1 = yMaxLocal;
      }
      if(y1 < yMinLocal) {
        y1 = yMinLocal;
      }
      for(int i = 1; i < (n - 1); i++) {
        double x2 = xCoords[i];
        double y2 = yCoords[i];
        double x3 = xCoords[i + 1];
        double y3 = yCoords[i + 1];
        if(x2 > xMaxLocal) {
          x2 = xMaxLocal;
        }
        if(x2 < xMinLocal) {
          x2 = xMinLocal;
        }
        if(y2 > yMaxLocal) {
          y2 = yMaxLocal;
        }
        if(y2 < yMinLocal) {
          y2 = yMinLocal;
        }

        if(x3 > xMaxLocal) {
          x3 = xMaxLocal;
        }
        if(x3 < xMinLocal) {
          x3 = xMinLocal;
        }
        if(y3 > yMaxLocal) {
          y3 = yMaxLocal;
        }
        if(y3 < yMinLocal) {
          y3 = yMinLocal;
        }
        double deltaTwiceArea = (((x2 - x1) * (y3 - y1)) - ((x3 - x1) * (y2 - y1)));
        centroidX = centroidX + (deltaTwiceArea * (x1 + x2 + x3));
        centroidY = centroidY + (deltaTwiceArea * (y1 + y2 + y3));
        twiceArea = twiceArea + deltaTwiceArea;
      }
    }
    centroidX = centroidX / (3 * twiceArea);
    centroidY = centroidY / (3 * twiceArea);

    Envelope env = polygon.getEnvelope();
    if(!env.contains(centroidX,centroidY)) {
      centroidX = (env.getXMin() + env.getXMax()) / 2.0;
      centroidY = (env.getYMin() + env.getYMax()) / 2.0;
    }

    // Intersect the edges with the vertical line through the centroid
    double atScanLine = centroidX;
    int iVal = 0;
    // Sized by the total point count of all rings; the crossings of every ring go into one list,
    // so the even-odd test treats the rings together.
    double[] yVal = new double[total];
    int countIntersects = 0;

    for(int p = 0; p < polygon.size(); p++) {
      PointCollection points = polygon.getRing(p).getPoints();
      int n = points.size();
      double[] xCoords = points.getX();
      double[] yCoords = points.getY();

      for(int i = 0; i < (n - 1); i++) {
        double xIntersection_1 = xCoords[i];
        double yIntersection_1 = yCoords[i];
        double xIntersection_2 = xCoords[i + 1];
        double yIntersection_2 = yCoords[i + 1];

        if(xIntersection_1 > xMaxLocal) {
          xIntersection_1 = xMaxLocal;
        }
        if(xIntersection_1 < xMinLocal) {
          xIntersection_1 = xMinLocal;
        }
        if(yIntersection_1 > yMaxLocal) {
          yIntersection_1 = yMaxLocal;
        }
        if(yIntersection_1 < yMinLocal) {
          yIntersection_1 = yMinLocal;
        }
        if(xIntersection_2 > xMaxLocal) {
          xIntersection_2 = xMaxLocal;
        }
        if(xIntersection_2 < xMinLocal) {
          xIntersection_2 = xMinLocal;
        }
        if(yIntersection_2 > yMaxLocal) {
          yIntersection_2 = yMaxLocal;
        }
        if(yIntersection_2 < yMinLocal) {
          yIntersection_2 = yMinLocal;
        }

        double slope = xIntersection_2 - xIntersection_1;
        double deltaTall = yIntersection_2 - yIntersection_1;

        // Special case: vertical edge on the scan line
        if((slope == 0) &&
            (atScanLine == xIntersection_1)) {
          yVal[iVal++] = yIntersection_1;
          yVal[iVal++] = yIntersection_2;
          countIntersects++;
        }

        if(deltaTall == 0) {
          if((!((atScanLine >= xIntersection_1) &&
              (atScanLine <= xIntersection_2))) &&
              (!((atScanLine >= xIntersection_2) &&
              (atScanLine <= xIntersection_1)))) {
            continue;
          }
          yVal[iVal++] = yIntersection_1;
          if(!(yIntersection_1 > centroidY)) {
            continue;
          }
          countIntersects++;
          if(guardCount == 0) {
            continue;
          }
        }

        double tempY = ((deltaTall / slope) * (atScanLine - xIntersection_1)) + yIntersection_1;

        if((!((tempY >= yIntersection_1) &&
            (tempY <= yIntersection_2))) &&
            (!((tempY >= yIntersection_2) &&
            (tempY <= yIntersection_1)))) {
          continue;
        }
        yVal[iVal++] = tempY;
        if(tempY > centroidY) {
          countIntersects++;
        }
      }
    }

    // Same widest-span recentering as the ring version, over the crossings of all rings.
    if(countIntersects % 2 == 0) {
      quickSort(yVal,0,iVal - 1);
      double maxDiff = 0;
      int iStart = 0;

      for(int l = 0; l < (iVal - 1); l += 2) {
        double tempDiff = yVal[l + 1] - yVal[l];
        if(tempDiff > maxDiff) {
          maxDiff = tempDiff;
          iStart = l;
        }
      }
      centroidY = yVal[iStart] + ((yVal[iStart + 1] - yVal[iStart]) / 2.0);
    }

    return Math.abs(twiceArea);
  }

  // Adds the label box if its center lies in the extent and it overlaps no box already placed.
  // Other boxes are tested in the frame of this label, where its box is axis aligned.
  private boolean tryPlaceBox(String text, TextSymbol symbol, double x0, double y0,
                      double theta, double hw, double hh, FeatureGeometry gm) {
    // Only the center must lie in the extent; a box that hangs over the edge is caught by the
    // border boxes added in init.
    if(!extent.contains(x0,y0)) {
      return false;
    }
    double sin = 0.0D;
    double cos = 1.0D;

    // Exact comparison: only a theta of exactly 0.0 keeps sin 0 and cos 1 and, with an unrotated
    // other box, allows the rectangle test.
    if(theta != 0.0) {
      sin = Math.sin(theta);
      cos = Math.cos(theta);
    }

    // scratchRect is this label's box centered on the origin; each other box is expressed relative
    // to (x0, y0).
    scratchRect.x = -hw;
    scratchRect.y = -hh;
    scratchRect.width = hw + hw;
    scratchRect.height = hh + hh;

    for(int iLbl = 0; iLbl < boxes.size(); iLbl++) {
      LabelBox lb = (LabelBox)boxes.get(iLbl);

      double labelAngle = lb.angle;
      double centerXLbl = lb.centerX;
      double centerYLbl = lb.centerY;
      double hwLbl = lb.halfWidth;
      double hhLbl = lb.halfHeight;

      double dx = centerXLbl - x0;
      double dy = centerYLbl - y0;
      if((theta == 0.0) && (labelAngle == 0.0)) {
        // both unrotated: simple rectangle test
        scratchRect2.x = dx - hwLbl;
        scratchRect2.y = dy - hhLbl;
        scratchRect2.width = hwLbl + hwLbl;
        scratchRect2.height = hhLbl + hhLbl;

        // Edges that only touch do not count, because Rectangle2D.intersects needs a positive
        // overlap on both axes, and a box of zero width or height never counts as overlapping
        // here.
        if(scratchRect.intersects(scratchRect2)) {
          return false;
        }
      }
      else {
        // test each edge of the other, rotated box
        double newX = (dx * cos) - (dy * sin);
        double newY = (dx * sin) + (dy * cos);
        // The rotation of the other box relative to this label.
        double newAngle = labelAngle - theta;
        double rsin = Math.sin(newAngle);
        double rcos = Math.cos(newAngle);

        // a and b are two corners of the other box turned by newAngle; its four corners are its
        // center plus and minus these, with the y part negated as written.
        double ax = -hwLbl * rcos - -hhLbl * rsin;
        double ay = -hwLbl * rsin + -hhLbl * rcos;
        double bx = hwLbl * rcos - -hhLbl * rsin;
        double by = hwLbl * rsin + -hhLbl * rcos;

        double bx1 = newX + ax;
        double by1 = newY - ay;
        double bx2 = newX + bx;
        double by2 = newY - by;
        double bx3 = newX - ax;
        double by3 = newY + ay;
        double bx4 = newX - bx;
        double by4 = newY + by;

        // A hit needs one of the other box's four edges to meet scratchRect; intersectsLine also
        // reports a segment that lies wholly inside the rectangle.
        if(scratchRect.intersectsLine(bx1,by1,bx2,by2)) {
          return false;
        }
        if(scratchRect.intersectsLine(bx2,by2,bx3,by3)) {
          return false;
        }
        if(scratchRect.intersectsLine(bx3,by3,bx4,by4)) {
          return false;
        }
        if(scratchRect.intersectsLine(bx4,by4,bx1,by1)) {
          return false;
        }
      }
    }
    // Stored with its rotation, so every later candidate must avoid this box.
    boxes.add(new LabelBox(text,symbol,theta,x0,y0,hw,hh,gm));
    return true;
  }

  // Cohen-Sutherland clipping of the segment against the extent. On success the clipped
  // segment is stored in segX1, segY1, segX2 and segY2.
  private boolean clipSegment(double x0,double y0, double x1,double y1) {
    int outcode0 = outcode(x0,y0);
    int outcode1 = outcode(x1,y1);

    while(true) {
      if((outcode0 | outcode1) == 0) {
        // both end points inside: accept
        this.segX1 = x0;
        this.segY1 = y0;
        this.segX2 = x1;
        this.segY2 = y1;
        return true;
      }
      if((outcode0 & outcode1) != 0) {
        // both end points outside the same edge: reject
        return false;
      }
      // The divisions below cannot be by zero: the shared-side test above ensures the other end
      // lies across the edge being clipped, so the needed dx or dy is nonzero.
      double dx = x1 - x0;
      double dy = y1 - y0;
      if(outcode0 != 0) {
        // With guardCount zero one edge is clipped per round, then both outcodes are checked
        // again, and end point 0 is finished before end point 1 is touched. For the extent 0..10
        // square and segment (-5,5)-(5,5), x0 moves to 0 with y0 staying 5, and the next round
        // accepts (0,5)-(5,5).
        clip0: {
          if(x0 < xMin) {
            y0 += dy * (xMin - x0) / dx;
            x0 = xMin;
            if(guardCount == 0) {
              break clip0;
            }
          }
          if(x0 > xMax) {
            y0 += dy * (xMax - x0) / dx;
            x0 = xMax;
            if(guardCount == 0) {
              break clip0;
            }
          }
          if(y0 < yMin) {
            x0 += dx * (yMin - y0) / dy;
            y0 = yMin;
            if(guardCount == 0) {
              break clip0;
            }
          }
          if(y0 > yMax) {
            x0 += dx * (yMax - y0) / dy;
            y0 = yMax;
          }
        }
        outcode0 = outcode(x0,y0);
        if(guardCount == 0) {
          continue;
        }
      }
      // End point 1 is clipped the same way, once end point 0 is inside.
      clip1: {
        if(x1 < xMin) {
          y1 += dy * (xMin - x1) / dx;
          x1 = xMin;
          if(guardCount == 0) {
            break clip1;
          }
        }
        if(x1 > xMax) {
          y1 += dy * (xMax - x1) / dx;
          x1 = xMax;
          if(guardCount == 0) {
            break clip1;
          }
        }
        if(y1 < yMin) {
          x1 += dx * (yMin - y1) / dy;
          y1 = yMin;
          if(guardCount == 0) {
            break clip1;
          }
        }
        if(y1 > yMax) {
          x1 += dx * (yMax - y1) / dy;
          y1 = yMax;
        }
      }
      outcode1 = outcode(x1,y1);
    }
  }

  // Bits: 8 - x < xMin, 4 - x > xMax, 2 - y < yMin, 1 - y > yMax
  private int outcode(double x, double y) {
    // The tests are strict, so a point on the boundary gets code zero and counts as inside.
    return ((x < xMin) ? 1 : 0) << 3 | ((x > xMax) ? 1 : 0) << 2 | ((y < yMin) ? 1 : 0) << 1 | ((y > yMax) ? 1 : 0);
  }

  /**
   * Sorts values[left..right] ascending in place around the middle element; when right is not
   * above left, as with an empty list where right is -1, nothing changes.
   */
  private void quickSort(double values[], int left, int right) {
    int i = left;
    int j = right;
    if(right > left) {
      double o = values[(left + right) / 2];

      while(i <= j) {
        while((i < right) && (values[i] < o)) {
          i++;
        }
        while((j > left) && (values[j] > o)) {
          j--;
        }
        if(i <= j) {
          double temp = values[i];
          values[i] = values[j];
          values[j] = temp;
          i++;
          j--;
        }
      }

      if(left < j) {
        quickSort(values,left,j);
      }
      if(i < right) {
        quickSort(values,i,right);
      }
    }
  }

}
