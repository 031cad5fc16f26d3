/*
 * Represents an area feature as an array of rings, where each ring is labelled either as an
 * exterior boundary or as a hole tied to one exterior ring. Rings can arrive unlabelled (from ring
 * arrays, combined polygons or java.awt.geom.Area results), so labelling is deferred until
 * normalizeRings runs and is triggered by area, perimeter, exterior-ring and interior-ring
 * queries. Most topological predicates reduce to integer relation codes built from per-ring
 * relations, with holes checked after their exterior ring, and use envelope tests first as cheap
 * rejections. Distances, buffering and boolean operations build on the same ring lists, the last
 * two by going through java.awt.geom.Area and back. Serialization writes the points and labels in
 * a fixed order that readExternal reads back in the same order.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.HoleElement;
import com.esri.mo.axl.geom.PolygonElement;
import com.esri.mo.axl.geom.RingElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.util.DoubleCollection;
import com.sun.xml.tree.XmlDocument;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;

public class BasePolygon extends BaseFeatureGeometry implements Polygon,Externalizable
{
  /**
   * Holds exterior rings and holes in one array, in no required order. Each hole refers to its
   * exterior ring by object identity, so the array and those references must stay consistent.
   */
  private Ring[] rings;
  /**
   * True while the interior/exterior labels and the hole-to-exterior links in rings are not yet
   * computed; normalizeRings clears it, and combineWith sets it again.
   */
  private boolean normalizePending = false;
  /**
   * Set only by the two-argument ring-array constructor; when true, normalizeRings may switch from
   * point-in-ring containment tests to labelling by the sign of each ring's area.
   */
  private boolean ordered = false;

  /**
   * Leaves one empty ring slot that is null until setExteriorRing, fromAXL or readExternal fills
   * it.
   */
  public BasePolygon() {
    super();
    rings = new Ring[1];
  }

  /**
   * Stream layout: ring count, the two flags, the polygon envelope as x, y, width, height, then
   * per ring its envelope and its x and y coordinate arrays; after that, label data follows only
   * if labels are already computed. readExternal must read the same fields in the same order.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
   out.writeInt(rings.length);

   out.writeBoolean(normalizePending);
   out.writeBoolean(ordered);
     
   // Computes and caches the envelope when it is absent, so the envelope is always written even
   // for a fresh polygon.
   Envelope e = this.getEnvelopeByRef();
   out.writeDouble(e.getX());
   out.writeDouble(e.getY());
   out.writeDouble(e.getWidth());
   out.writeDouble(e.getHeight());
  
   for (int i=0; i < rings.length; i++) {
    Envelope rEnv = rings[i].getEnvelopeByRef();
    out.writeDouble(rEnv.getX());
    out.writeDouble(rEnv.getY());
    out.writeDouble(rEnv.getWidth());
    out.writeDouble(rEnv.getHeight());

    double[] xc = rings[i].getPoints().getXByRef();
    double[] yc = rings[i].getPoints().getYByRef();
    out.writeObject(xc);
    out.writeObject(yc);
   }
     
   // With labels pending there is nothing reliable to write; readExternal reads normalizePending
   // before the rings and stops at the same point.
   if(normalizePending) return;
     
   // A single flag saying whether any hole exists, so a polygon without holes writes just one
   // extra boolean.
   boolean interior = false;
   for (int i=0; i < rings.length; i++) {
    if(rings[i].isInterior()){
     interior = true;
     break;
    }
   }

   out.writeBoolean(interior);
   if(!interior) return;

   // For every ring, write its interior flag; for holes, also write the array index of its
   // exterior ring.
   for (int i=0; i < rings.length; i++) {
    out.writeBoolean(rings[i].isInterior());
    if(!rings[i].isInterior()) continue;
      
    // The exterior is located by identity in this array; -1 is written when the referenced ring is
    // not one of this polygon's rings.
    Ring r = rings[i].getExterior();
    boolean exteriorFound = false;
    for (int k=0; k < rings.length; k++) {
     if (r == rings[k]){
      exteriorFound = true;
      out.writeInt(k);
      break;
     }
    }
    if(!exteriorFound){
     out.writeInt(-1);
    }
   }
  }

  /**
   * Mirrors writeExternal field by field and rebuilds each ring from its stored coordinates and
   * envelope, so no envelope has to be recomputed after loading.
   */
  public void readExternal(ObjectInput in)
   throws IOException, ClassNotFoundException {

   int size = in.readInt();
   normalizePending = in.readBoolean();
   this.ordered = in.readBoolean();
     
   // A stored count of zero keeps the one-slot array from the constructor instead of allocating an
   // empty one.
   if(size > 0) rings = new Ring[size];
     
   double xm = in.readDouble();
   double ym = in.readDouble();
   double wm = in.readDouble();
   double hm = in.readDouble();
   // The stored envelope is reused as the cache, so getEnvelopeByRef returns it without
   // recomputation.
   _envelope = new Envelope(xm, ym, wm, hm);
     
   for (int i=0; i < size; i++) {
    double x = in.readDouble();
    double y = in.readDouble();
    double w = in.readDouble();
    double h = in.readDouble();
    Envelope rEnv = new Envelope(x, y, w, h);

    // The coordinate arrays were written with writeObject, so they come back as whole double[]
    // objects.
    double[] xc = (double[])in.readObject();
    double[] yc = (double[])in.readObject();
    BasePointsArray pointsArray = new BasePointsArray(xc, yc, rEnv);
    Ring r = new BaseRing(pointsArray);
    rings[i] = r;
   }
     
   if(normalizePending) return;
   
   // Matches the single "any hole" flag written by writeExternal.
   boolean interior = in.readBoolean();
   if(!interior) return;
     
   for (int i=0; i < rings.length; i++) {
    if(!in.readBoolean()) continue;
      
    int exteriorIdx = in.readInt();
    // Indices of -1 (exterior not found when writing) or out of range are skipped, leaving that
    // ring without an exterior link.
    if(exteriorIdx<0 || exteriorIdx >= rings.length) continue;
    rings[i].setExterior(rings[exteriorIdx]);
   }
  }

  /**
   * Creates count empty slots, to be filled by setExteriorRing or setInteriorRing. A count below 1
   * is rejected, so rings is never empty.
   */
  public BasePolygon(int count)
  {
    super();
    if (count < 1)
      throw new IllegalArgumentException();
    rings = new Ring[count];
    normalizePending = false;
    ordered = false;
  }

  /**
   * Constructor for a Polygon containing one ring only.
   */
  public BasePolygon(Ring ring)
  {
    this(1); //sets the polygon to contain just one Ring
    setExteriorRing(ring, 0);
  }

  /**
   * Keeps every vertex of the Area, including consecutive duplicates; buffer and the boolean
   * operations use the private form to drop them.
   */
  public BasePolygon(Area area)
  {
    this(area, true);
  }

  /**
   * Walks the Area's path and cuts it into rings: each MOVETO starts a new ring after storing the
   * pending one, and each CLOSE stores the current ring. The labels are left pending.
   */
  private BasePolygon(Area area, boolean keepDupVertices)
  {
    super();
    ArrayList arrayRings = new ArrayList(4);
    PathIterator pathIter = area.getPathIterator(null);
    // PathIterator.currentSegment can write up to six coordinates; only the first x, y pair is
    // read for the straight segment types handled here.
    double[] buffer = new double[6];

    // Growable coordinate buffers for the ring being assembled; appendRingFrom copies them out and
    // resets them.
    DoubleCollection xs = new DoubleCollection(128);
    DoubleCollection ys = new DoubleCollection(128);

    //assemble the rings
    while (!pathIter.isDone()) {
      int pathSegType = pathIter.currentSegment(buffer);
      switch (pathSegType) {
      // A MOVETO without a preceding CLOSE still ends the previous ring, so open subpaths are not
      // merged.
      case PathIterator.SEG_MOVETO:
        if (xs.size() > 0) {
          appendRingFrom(arrayRings, xs, ys);
        }
        // The first vertex of a ring is always kept. This gives isNewVertex at least one earlier
        // vertex to compare with.
        addVertex(xs, ys, buffer[0], buffer[1], true);
        break;
      case PathIterator.SEG_LINETO:
        // When duplicates are dropped, a LINETO that repeats the previous vertex at float
        // precision adds nothing.
        addVertex(xs, ys, buffer[0], buffer[1], keepDupVertices);
        break;
      case PathIterator.SEG_CLOSE:
        appendRingFrom(arrayRings, xs, ys);
        break;
      }
      pathIter.next();
    }
    // Stores a final ring whose path ended without a CLOSE.
    if (xs.size() > 0) {
      appendRingFrom(arrayRings, xs, ys);
    }

    //initialize the Polygon
    normalizePending = true; //we don't know how to label them, so will defer
    ordered = false;
    // An empty Area yields no rings, yet the array still gets one slot, which stays null. Example:
    // arrayRings.size() of 0 gives nRingsMin 1 and rings[0] == null, which subtract, intersection
    // and exclusiveOr test for.
    int nRingsMin = Math.max(1, arrayRings.size());
    rings = new Ring[nRingsMin];
    for (int i=0; i<arrayRings.size(); i++) {
      rings[i] = (Ring)arrayRings.get(i);
    }
  }

  /**
   * Copies the buffered coordinates into a new ring, appends it to arrayRings and empties the
   * buffers for the next ring.
   */
  private final void appendRingFrom(ArrayList arrayRings, DoubleCollection xs, DoubleCollection ys)
  {
    double[] xarr = xs.toArray();
    double[] yarr = ys.toArray();
    BasePointsArray arr = new BasePointsArray(xarr, yarr);
    Ring r = new BaseRing(arr);
    arrayRings.add(r);
    xs.reset();
    ys.reset();
  }

  /**
   * Appends the vertex unless duplicates are being dropped and it matches the previous vertex.
   */
  private final void addVertex(DoubleCollection xs, DoubleCollection ys, double x, double y, boolean keepDuplicates)
  {
    if ( keepDuplicates || isNewVertex(xs,ys,x,y) ) {
      xs.addDouble(x);
      ys.addDouble(y);
    }
  }

  /**
   * Precondition: xs holds at least one vertex; the constructor guarantees this because every
   * MOVETO adds its vertex unconditionally.
   */
  private final boolean isNewVertex(DoubleCollection xs, DoubleCollection ys, double x, double y)
  {
    int idx = xs.size()-1;
    if (floatsEqual(x, xs.getDoubleAt(idx)) && floatsEqual(y, ys.getDoubleAt(idx))) {
      return false;
    } else
      return true;
  }

  /**
   * Casting both values to float before comparing makes nearby doubles count as equal. Example:
   * 1.0 and 1.0 + 1e-12 both become 1.0f, so the second vertex is treated as a duplicate.
   */
  private final boolean floatsEqual(double d1, double d2) //compares up to float precision
  {
    return ( (float)d1 == (float)d2 );
  }

  /**
   * Deep-copies the rings, then rewires each copied hole to the copied exterior at the same index,
   * so the clone shares no ring objects with this polygon.
   */
  public Object clone()
  {
    try {
      BasePolygon newObj = (BasePolygon)super.clone();
      // The cloned array still points at the original rings until the loop below replaces each
      // entry with a ring clone.
      newObj.rings = rings.clone();
      for (int i=0; i<rings.length; i++) {
        newObj.rings[i] = (Ring)rings[i].clone();
      }

      //reattach interior (hole) rings to their exterior rings
      if (!this.normalizePending) {
        // Links exist only once labels are computed; a pending clone will compute its own links
        // later.
        for (int i=0; i<rings.length; i++) {
          if (rings[i].isInterior()) {
            Ring exterior = rings[i].getExterior();
            int exteriorIdx = -1;
            // The exterior is found by identity in the original array, and its index is used to
            // pick the matching copy in the new array.
            for (int k=0; k<rings.length; k++) {
              if (rings[k] == exterior) {
                exteriorIdx = k;
              }
            }
            if (exteriorIdx >= 0) {
              newObj.rings[i].setExterior(newObj.rings[exteriorIdx]);
            }
          }
        }
      }
      return newObj;
    } catch (Throwable e) {
      // Any failure, including a checked one from super.clone, is rethrown unchanged without being
      // wrapped.
      throw sneakyThrow(e);
    }
  }

  /**
   * Starts from the first ring's envelope and grows it with each later ring's envelope. Expects
   * every slot in rings to hold a ring.
   */
  private Envelope computeEnvelope()
  {
    Envelope env = null;
    for (int i=0;i<rings.length;i++) {
      if (i==0)
        env = rings[i].getEnvelope();
      else
        env.add(rings[i].getEnvelope());
    }
    return env;
  }

  /**
   * Fills the cache lazily, then lets the superclass produce the returned envelope from it.
   */
  public Envelope getEnvelope()
  {
    if (_envelope == null) {
      _envelope = computeEnvelope();
    }
    return super.getEnvelope();
  }

  /**
   * Returns the cached envelope object itself, so callers that modify it change this polygon's
   * cache.
   */
  public Envelope getEnvelopeByRef()
  {
    if (_envelope == null) {
      _envelope = computeEnvelope();
    }
    return _envelope;
  }

  /**
   * Returns the total number of parts (or rings) for this MultiPart
   */
  public int size()
  {
    return rings.length;
  }

  /**
   * Labels must be current because holes are subtracted. Example: an exterior of area 100 with one
   * hole of 25 gives 100 - 25 = 75.
   */
  public double getArea()
  {
    normalizeRings();

    double area = 0.0;
    for (int i=0;i<rings.length;i++) {
      // The absolute value is taken because a ring's signed area depends on its winding, which
      // normalizeRings also uses as a label hint.
      double nextArea = Math.abs(rings[i].getArea());
      if (rings[i].isInterior()) {
        area -= nextArea;
      } else {
        area += nextArea;
      }
    }
    return area;
  }

  /**
   * Sums only the perimeters of rings labelled exterior after normalization.
   */
  public double getOutsidePerimeter()
  {
    normalizeRings();

    double perim = 0.0;
    for (int i=0;i<rings.length;i++) {
      if (rings[i].isInterior()) continue;
      perim += rings[i].getPerimeter();
    }
    return perim;
  }

  /**
   * Sums only the perimeters of hole rings after normalization.
   */
  public double getInsidePerimeter()
  {
    normalizeRings();

    double perim = 0.0;
    for (int i=0;i<rings.length;i++) {
      if (!rings[i].isInterior()) continue;
      perim += rings[i].getPerimeter();
    }
    return perim;
  }

  /**
   * Returns the backing array without copying or normalizing, so labels may still be pending and
   * changes to the array change this polygon.
   */
  public Ring[] getRings()
  {
    return this.rings;
  }

  /**
   * Get the _ith_ ring of this polygon.
   * @param _i
   */
  public Ring getRing(int _i)
  {
    // Delegates to getGeometry, which indexes rings directly; an index outside 0..size()-1 throws.
    return (Ring)getGeometry(_i);
  }

  public Geometry getGeometry(int _i)
  {
    return rings[_i];
  }

  public PathIterator getPathIterator(AffineTransform at)
  {
    return new BasePolygonIterator(at, this);
  }

  public PathIterator getPathIterator(AffineTransform at, double d)
  {
    return new BasePolygonIterator(at, this);
  }

  /**
   * Normalizes first, then makes two passes, one to count and one to fill. Returns null, not an
   * empty array, when no ring is exterior.
   */
  public Ring[] getExteriorRings()
  {
    int size = size();
    int numExteriorRings = 0;

    if(this.normalizePending == true){
     this.normalizeRings();
    }
     
    for (int i=0;i<size;i++) {
      if (!getRing(i).isInterior()) {
        numExteriorRings++;
      }
    }
    Ring[] exteriorRings = null;
    if (numExteriorRings > 0) {
      exteriorRings = new Ring[numExteriorRings];
      for (int i=0,j=0;i<size;i++) {
        if (!getRing(i).isInterior()) {
          exteriorRings[j++] = getRing(i);
        }
      }
    }
    return exteriorRings;
  }

  /**
   * A hole belongs to ringExterior only when its stored exterior is that same object; equal but
   * distinct rings do not match. Returns null when no hole matches.
   */
  public Ring[] getInteriorRings(Ring ringExterior)
  {
    int size = size();
    int numInteriorRings = 0;

    if(this.normalizePending == true){
     this.normalizeRings();
    }
     
    for (int i=0;i<size;i++) {
      if ((getRing(i).isInterior()) && (ringExterior == getRing(i).getExterior())) {
        numInteriorRings++;
      }
    }

    Ring[] interiorRings = null;
    if (numInteriorRings > 0) {
      interiorRings = new Ring[numInteriorRings];
      for (int i=0,j=0;i<size;i++) {
        if ((getRing(i).isInterior()) && (ringExterior == getRing(i).getExterior())) {
          interiorRings[j++] = getRing(i);
        }
      }
    }
    return interiorRings;
  }

  /**
   * Boundary points are not contained: clem_containPoint is true only for relation code 6.
   */
  public boolean contains(double x, double y)
  {
    return clem_containPoint(x,y);
  }

  public boolean contains(Point2D p)
  {
    return contains(p.getX(),p.getY());
  }

  /**
   * The rectangle counts as contained only when clem_relateEnvelope reports contain or equal.
   */
  public final boolean contains(double x, double y, double w, double h)
  {
    Envelope env = new Envelope(x,y,w,h);
    return clem_containEnvelope(env);
  }

  public final boolean contains(Rectangle2D r)
  {
    return contains(r.getX(),r.getY(),r.getWidth(),r.getHeight());
  }

  /**
   * Labels the ring directly without changing normalizePending, so a later normalization that is
   * still pending may relabel it.
   */
  public void setExteriorRing(Ring ring, int idx)
  {
    ring.setInterior(false);
    ring.setExterior(null);
    rings[idx] = ring;
  }

  /**
   * Marks the ring as a hole of the given exterior; the exterior should also be stored in this
   * polygon so identity lookups find it.
   */
  public void setInteriorRing(Ring ring, Ring exterior, int idx)
  {
    ring.setInterior(true);
    ring.setExterior(exterior);
    rings[idx] = ring;
  }

  /**
  * Creates a <code>BasePolygon</code> from the specified <code>rings</code> array.
  * Determining the interior/exterior quality of each Ring is deferred until
  * the rings are "normalized."
  *
  * @param rings An array of rings that can be either interior or exterior.
  */
  public BasePolygon(Ring rings[])
  {
    if (rings.length < 1)
      throw new IllegalArgumentException();
    // The array is copied but the Ring objects are shared with the caller, and normalization later
    // sets labels on those shared rings.
    this.rings = new Ring[rings.length];
    this.normalizePending = true;
    this.ordered = false;
    for (int i=0;i<rings.length;i++)
      this.rings[i] = rings[i];
  }

  /**
   * Same as the single-argument form, but records ringsOrdered so that normalizeRings can choose
   * area-sign labelling.
   */
  public BasePolygon(Ring rings[], boolean ringsOrdered)
  {
    if (rings.length < 1)
      throw new IllegalArgumentException();
    this.rings = new Ring[rings.length];
    this.normalizePending = true;
    this.ordered = ringsOrdered;
    for (int i=0;i<rings.length;i++)
      this.rings[i] = rings[i];
  }

  /**
  * Labels each ring as interior or exterior and attaches holes to their
  * exterior rings, if that is still pending.
  */
  private void normalizeRings()
  {
    // Runs at most once per pending state; every later call returns here until combineWith sets
    // the flag again.
    if (!normalizePending) return;

    //special case for one ring
    if (rings.length == 1) {
      normalizePending = false;

      // A polygon made from an empty Area has a single null ring, which is left unlabelled.
      if (rings[0] == null) return;
      rings[0].setInterior(false);
      return;
    }

    // Sorting a copy leaves the order of rings unchanged, so indices seen by callers stay stable
    // while each ring is compared only with rings sorted before it.
    Ring[] ringsCopy = new Ring[rings.length];
    System.arraycopy(rings, 0, ringsCopy, 0, rings.length);
    Arrays.sort(ringsCopy, new BaseGeometry.GeometryComparator());

    int totalPointCount=0;
    int contcandidatePcount=0;
    Envelope env1 = new Envelope();
    Envelope env2 = new Envelope();
    // The first ring in sorted order is always taken as exterior, since there is no earlier ring
    // to contain it.
    ringsCopy[0].setInterior(false);
    totalPointCount = ringsCopy[0].getPoints().size();
    // Only when ordered, sums all ring point counts and, for each later ring, the point counts of
    // earlier rings whose envelopes contain it. Example: three nested 4-point rings give a total
    // of 12 and a candidate count of 4 + (4 + 4) = 12, which picks area-sign labelling below.
    if(ordered==true){
     for (int i=1; i<ringsCopy.length; i++) {
      ringsCopy[i].getEnvelope(env1);
      totalPointCount += ringsCopy[i].getPoints().size();
      for (int j=i-1;j>=0;j--) {
       ringsCopy[j].getEnvelope(env2);
       if(env2.contains(env1)){
        contcandidatePcount += ringsCopy[j].getPoints().size();
       }
      }
     }
    }
    // When ordered is false the candidate count stays 0, so this containment pass runs unless the
    // rings hold no points at all.
    if(contcandidatePcount < totalPointCount){
    for (int i=1; i<ringsCopy.length; i++) {
      ringsCopy[i].getEnvelope(env1);
      for (int j=i-1;j>=0;j--) {
        ringsCopy[j].getEnvelope(env2);
         // Envelope containment is a cheap filter; the ring's start point then decides whether a
         // full test is needed.
         if(env2.contains(env1)){
          boolean allContained = false;
          Point p= ringsCopy[i].getStartPoint();
           switch(ringsCopy[j].clem_relatePoint(p.x, p.y)){
             case 1:
              // A start point on ring j's boundary (code 1) is not enough, so the whole ring must
              // relate as contained (code 6); a start point strictly inside (code 6) is accepted
              // directly.
              if (ringsCopy[j].clem_relateRing(ringsCopy[i]) == 6) {
               allContained = true;
              }
              break;
             case 6:
              allContained = true;
              break;
           }
           if(allContained==true){
            if(ringsCopy[j].isInterior()){
             // giving up - intersecting or invalid ring placment. We
             // treat this as an exterior ring.
             ringsCopy[i].setInterior(false);
             break;
            }
            // The nearest earlier containing ring found in the backward scan becomes the exterior,
            // and the scan stops at the first match.
            ringsCopy[i].setExterior(ringsCopy[j]);
            ringsCopy[i].setInterior(true);
            break;
           }
         }
       }
     }
    }else{
     // Labels by winding: a positive signed area marks a hole, zero or negative an exterior.
     int testStop = rings.length;
     for (int i=0;i<testStop;i++) {
       if(rings[i].getArea()>0){
        rings[i].setInterior(true);
       }else{
        rings[i].setInterior(false);
       }
     }
     // Each hole is linked to the first earlier exterior ring in sorted order whose envelope
     // contains the hole's envelope and whose area contains the hole's start point.
     if(testStop>1){
      for (int i=1;i<testStop; i++) {
       if(ringsCopy[i].isInterior()==false)continue;
       Point p = ringsCopy[i].getStartPoint();
       for (int j=i-1;j>=0;j--) {
        if(ringsCopy[j].isInterior()==false){
         if(ringsCopy[j].getEnvelope().contains(ringsCopy[i].getEnvelope())){
           if(ringsCopy[j].contains(p))
           {
           ringsCopy[i].setExterior(ringsCopy[j]);
           break;
          }
         }
        }
       }
      }
     }
    }
    // Cleared only after all labels and links are set, so an exception part-way through leaves
    // normalization pending.
    normalizePending = false;
  }

  /**
   * Applies a geometric operation on every point inside this Polygon.
   *
   * @param applicator The PointApplicator instance containing the operation to perform
   */
  public void apply(PointApplicator applicator)
  {
    // Changes coordinates in place and leaves interior labels and hole links unchanged.
    for (int i=0;i<rings.length;i++) {
      rings[i].getPoints().apply(applicator);
    }
    // Invalidates the cached envelope so the next envelope query recomputes it from the moved
    // points.
    _envelope = null;
  }

  /**
   * dFlatten may not exceed dDistance. Example: distance 10 with flatten 2 is accepted, flatten 12
   * throws, and a distance of 0 or less always throws.
   */
  public final Polygon buffer(double dDistance, double dFlatten)
  {
    //check for valid parameters
    if (dDistance <= 0.0 || dFlatten > dDistance) {
      throw new InvalidDistanceException();
    }

    int ringCount = this.rings.length;
    Area areaBuffer;

    switch (ringCount) {
    case 0:

      return null;
    //special case for only one Ring
    case 1:
      {
        PointCollection rawPoints, bufferedPoints;
        // Rings with positive signed area are cloned and reversed, so BufferBuilder always gets
        // the same winding and the original points stay unchanged.
        if (rings[0].getArea() > 0) {
          rawPoints = (PointCollection) rings[0].getPoints().clone();
          rawPoints.reverse();
        } else
          rawPoints = rings[0].getPoints();

        bufferedPoints = BufferBuilder.buffer(rawPoints, dDistance, dFlatten);
        // A single buffered ring becomes a new one-ring polygon, which labels its ring exterior.
        return new BasePolygon(new BaseRing(bufferedPoints));
      }
    default:
      // Each ring is buffered separately, and the results are merged with Area.add so overlapping
      // buffers become one region.
      areaBuffer = new Area();
      for (int i=0;i<ringCount;i++) {
        PointCollection rawPoints, bufferedPoints;
        if (rings[i].getArea() > 0) {
          rawPoints = (PointCollection) rings[i].getPoints().clone();
          rawPoints.reverse();
        } else
          rawPoints = rings[i].getPoints();

        bufferedPoints = BufferBuilder.buffer(rawPoints, dDistance, dFlatten);
        BaseRing bufferedRing = new BaseRing(bufferedPoints);
        Area areaRing = new Area(bufferedRing);
        areaBuffer.add(areaRing);
      }
      // Converts the merged Area back without duplicate vertices; labels stay pending on the
      // result.
      return new BasePolygon(areaBuffer, false);
    }
  }

  /**
   * Unlike apply, recomputes the envelope right away from the moved rings.
   */
  public void translate(double deltaX, double deltaY)
  {
    for (int i=0; i<rings.length; i++) {
      rings[i].translate(deltaX, deltaY);
    }
    _envelope = computeEnvelope();
  }

  /**
   * Any contact, including touching on the boundary, counts as intersecting, since this is the
   * negation of the disjoint test.
   */
  public boolean intersects(double x, double y, double w, double h)
  {
    Envelope env = new Envelope(x,y,w,h);
    return !clem_disjointEnvelope(env);
  }

  public boolean intersects(Rectangle2D r)
  {
    return intersects(r.getX(),r.getY(),r.getWidth(),r.getHeight());
  }

  /**
   * Returns squared distance; a point inside or on the polygon gives 0.
   */
  public double distanceSqToPoint(double x, double y)
  {
    //special case for containing polygons
    if (!clem_disjointPoint(x,y)) return 0.0;

    double minDist = Double.MAX_VALUE;
    for (int i=0;i<rings.length;i++) {
      // A ring is measured only if its envelope is nearer than the best distance so far, since no
      // ring point can be closer than its envelope.
      if (rings[i].getEnvelopeByRef().distanceSqToPoint(x,y) < minDist) {
        double ringDist = BasePath.minDistSqToPoint(rings[i],x,y);
        if (ringDist < minDist)
          minDist = ringDist;
      }
    }
    return minDist;
  }

  public double distanceSqTo(FeatureGeometry target)
  {
    return target.distanceSqToPolygon(this);
  }

  /**
   * Squared distance to an envelope; overlap or containment gives 0.
   */
  public double distanceSqToEnvelope(Envelope env)
  {
    //special case for containing polygons
    if (!clem_disjointEnvelope(env)) return 0.0;

    //find the minimum distance
    double minDist = Double.MAX_VALUE;
    for (int i=0;i<rings.length;i++) {
      // The i == 0 test guarantees that the first ring is always measured exactly, whatever its
      // envelope distance.
      if ((i == 0) || (rings[i].getEnvelopeByRef().distanceSqToEnvelope(env) < minDist)) {
        double ringDist = BasePath.minDistSqToEnvelope(rings[i],env);
        if (ringDist < minDist)
          minDist = ringDist;
      }
    }
    return minDist;
  }

  /**
   * Returns the squared minimum distance from this Polygon to a MultiPoint.
   */
  public double distanceSqToMultiPoint(MultiPoint mp)
  {
    //special case for containing polygons
    if (!clem_disjointMultiPoint(mp)) return 0.0;

    //find the minimum distance
    double[] xpts = mp.getPoints().getXByRef();
    double[] ypts = mp.getPoints().getYByRef();
    double minDist = Double.MAX_VALUE;
    for (int i=0;i<rings.length;i++) {
      // Two filters are applied before the per-point loop: the ring's envelope and then the ring
      // itself must both be nearer to the multipoint's envelope than the best so far.
      if (rings[i].getEnvelopeByRef().distanceSqToEnvelope(mp.getEnvelopeByRef()) < minDist
            && rings[i].distanceSqToEnvelope(mp.getEnvelopeByRef()) < minDist)
      {
        for (int j=0;j<xpts.length;j++) {
          if (rings[i].getEnvelopeByRef().distanceSqToPoint(xpts[j],ypts[j]) < minDist) {
            double ringDist = BasePath.minDistSqToPoint(rings[i],xpts[j],ypts[j]);
            if (ringDist < minDist)
              minDist = ringDist;
          }
        }
      }
    }
    return minDist;
  }

  /**
   * Returns the squared minimum distance from this MultiPart Polygon to another Polygon.
   */
  public double distanceSqToPolygon(Polygon poly)
  {
    //special case for containing polygons
    if (!clem_disjointPolygon(poly)) return 0.0;

    //find the minimum distance
    double minDist = Double.MAX_VALUE;
    Ring[] polyRings = poly.getRings();

    for (int i=0;i<polyRings.length;i++) {
      // Each ring of the other polygon is first filtered against this polygon's whole envelope;
      // its first ring bypasses the filter so at least one pair is measured.
      if (i == 0 ||
          ( polyRings[i].getEnvelopeByRef().distanceSqToEnvelope(getEnvelopeByRef()) < minDist &&
            BasePath.minDistSqToEnvelope(polyRings[i],getEnvelopeByRef()) < minDist))
      {
        for (int j=0;j<rings.length;j++) {
          // The pair (0, 0) is always measured, so minDist is replaced by a real distance before
          // the envelope filters start rejecting pairs.
          if (i == 0 && j == 0
              || polyRings[i].getEnvelopeByRef().distanceSqToEnvelope(rings[j].getEnvelopeByRef()) < minDist) {
            double ringDist = BasePath.minDistSqToPath(polyRings[i],rings[j]);
            if (ringDist < minDist)
              minDist = ringDist;
          }
        }
      }
    }
    return minDist;
  }

  /**
   * Returns the squared minimum distance from this Polygon to a Polyline.
   */
  public double distanceSqToPolyline(Polyline polyline)
  {
    //special case for containing polygons
    if (!clem_disjointPolyline(polyline)) return 0.0;

    //find the minimum distance
    double minDist = Double.MAX_VALUE;
    Path[] paths = polyline.getPaths();

    for (int i=0;i<paths.length;i++) {
      if (i == 0 ||
          ( paths[i].getEnvelopeByRef().distanceSqToEnvelope(getEnvelopeByRef()) < minDist &&
            paths[i].distanceSqToEnvelope(getEnvelopeByRef()) < minDist))
      {
        for (int j=0;j<rings.length;j++) {
          if (i == 0 && j == 0
              || paths[i].getEnvelopeByRef().distanceSqToEnvelope(rings[j].getEnvelopeByRef()) < minDist) {
            // Argument order differs from distanceSqToPolygon: the ring comes first and the path
            // second.
            double ringDist = BasePath.minDistSqToPath(rings[j],paths[i]);
            if (ringDist < minDist)
              minDist = ringDist;
          }
        }
      }
    }
    return minDist;
  }

  /**
   * Dispatches to the other geometry's polygon-specific test, so each pair of geometry types is
   * handled in one place.
   */
  public boolean clem_disjoint(ClementiniGeometry g)
  {
    return g.clem_disjointPolygon(this);
  }

  /**
   * Relation code 2 means disjoint, so a boundary point is not disjoint.
   */
  public boolean clem_disjointPoint(double x, double y)
  {
    return (clem_relatePoint(x,y) == 2);
  }

  public boolean clem_disjointMultiPoint(MultiPoint mp)
  {
    return mp.clem_disjointPolygon(this);
  }

  public boolean clem_disjointPolygonBoundary(Polygon boundary)
  {
    return (clem_relatePolygonBoundary(boundary) == 2);
  }

  public boolean clem_disjointPolyline(Polyline polyline)
  {
    return polyline.clem_disjointPolygon(this);
  }

  /**
   * Decided in stages: an envelope enclosing the whole polygon, or any ring, is not disjoint;
   * disjoint bounding boxes are disjoint; otherwise the corners, the exterior-ring vertices and
   * the edge crossings are tested.
   */
  public boolean clem_disjointEnvelope(Envelope e)
  {
    if (e.clem_containEnvelope(getEnvelopeByRef())) return false;
    if (getEnvelopeByRef().clem_disjointEnvelope(e)) return true;

    double ex1 = e.getXMin();
    double ey1 = e.getYMin();
    double ex2 = e.getXMax();
    double ey2 = e.getYMax();

    //special simple case of the envelope completely containing a ring
    boolean foundIntersectingRing = false;
    // Finds rings whose envelopes meet e; if none do, e lies entirely in gaps between rings and
    // the polygon is disjoint.
    for (int i=0;i<size();i++) {
      Ring ring = getRing(i);
      if (!ring.getEnvelopeByRef().clem_disjointEnvelope(e)) {
        if (e.clem_containEnvelope(ring.getEnvelopeByRef())) return false;
        foundIntersectingRing = true;
      }
    }

    // check points of envelope against all polygons and
    // check against all intersecting rings.
    if (foundIntersectingRing) {
      // Each of the four corners must be outside the polygon; a corner inside or on the boundary
      // makes the result not disjoint.
      int relate = clem_relatePoint(ex1,ey1);
      if (relate != 2) return false;
      relate = clem_relatePoint(ex1,ey2);
      if (relate != 2) return false;
      relate = clem_relatePoint(ex2,ey1);
      if (relate != 2) return false;
      relate = clem_relatePoint(ex2,ey2);
      if (relate != 2) return false;

      // Even with all corners outside, a polygon vertex can lie inside e or an edge can cross it,
      // so exterior-ring vertices and edges are checked next.
      Envelope polyEnv = getEnvelopeByRef();
      Ring[] exteriorRings = getExteriorRings();
      for (int i=0;i<exteriorRings.length;i++) {
        if (polyEnv.intersects(exteriorRings[i].getEnvelopeByRef())) {
          PointCollection points = exteriorRings[i].getPoints();
          double[] x = points.getX();
          double[] y = points.getY();
          for (int j=0;j<x.length;j++) {
            if (!e.clem_disjointPoint(x[j],y[j])) {
              // polygon has point inside of envelope
              return false;
            }
          }
          // check edges of envelope against edges of polygon
          for (int j=0;j<x.length-1;j++) {
            // Each ring segment is tested against the four sides of e, going left, top, right and
            // bottom.
            if (Line2D.Double.linesIntersect(ex1,ey1,ex1,ey2,x[j],y[j],x[j+1],y[j+1]))
             return false;
            if (Line2D.Double.linesIntersect(ex1,ey2,ex2,ey2,x[j],y[j],x[j+1],y[j+1]))
              return false;
            if (Line2D.Double.linesIntersect(ex2,ey2,ex2,ey1,x[j],y[j],x[j+1],y[j+1]))
              return false;
            if (Line2D.Double.linesIntersect(ex2,ey1,ex1,ey1,x[j],y[j],x[j+1],y[j+1]))
              return false;
          }
        }
      }
      return true;
    }
    else
      return true;
  }

  /**
   * Compares every pair of exterior rings of the two polygons: a vertex of one lying in the other
   * but in none of its holes, or any edge crossing, makes them not disjoint.
   */
  public boolean clem_disjointPolygon(Polygon other)
  {
    Envelope env1 = new Envelope();
    Envelope env2 = new Envelope();
    // Fills env1 and env2 with this and the other polygon's envelopes; env2 is reused to skip
    // rings of this polygon that lie away from the other polygon.
    if (getEnvelope(env1).clem_disjointEnvelope(other.getEnvelope(env2))) {
      return true;
    }

    Envelope ringEnv1 = new Envelope();
    Envelope ringEnv2 = new Envelope();
    Envelope holeEnv = new Envelope();

    Ring[] myRings = getExteriorRings();
    Ring[] otherRings = other.getExteriorRings();
    for (int i=0;i<myRings.length;i++) {
      Ring[] myHoles = null;
      boolean getHoles1 = false;
      myRings[i].getEnvelope(ringEnv1);
      if (ringEnv1.clem_disjointEnvelope(env2)) continue;

      PointCollection points1 = myRings[i].getPoints();
      double[] xPt1 = points1.getXByRef();
      double[] yPt1 = points1.getYByRef();

      for (int j=0;j<otherRings.length;j++) {
        Ring[] otherHoles = null;
        boolean getHoles2 = false;
        otherRings[j].getEnvelope(ringEnv2);
        // The overlap of the two ring envelopes; when it is empty, this ring pair cannot meet.
        Envelope resultEnv = ringEnv1.calcIntersection(ringEnv2);
        if (resultEnv.isNothing()) continue;

        PointCollection points2 = otherRings[j].getPoints();
        double[] xPt2 = points2.getXByRef();
        double[] yPt2 = points2.getYByRef();

        // Point-in-ring tests run only when the envelope overlap is a box; edge tests run in every
        // case.
        if (resultEnv.isBox()) {
          // a point of the other ring inside this ring, but not in one of its holes
          otherPoints:
          for (int k=0;k<xPt2.length;k++) {
            if (myRings[i].contains(xPt2[k],yPt2[k])) {
              // Holes of this ring are fetched once per exterior ring, only when a point first
              // lands inside it.
              if (!getHoles1) {
                myHoles = getInteriorRings(myRings[i]);
                getHoles1 = true;
              }
              if (myHoles != null) {
                for (int l=0;l<myHoles.length;l++) {
                  myHoles[l].getEnvelope(holeEnv);
                  // A point inside a hole is not inside the polygon, so the scan moves on to the
                  // next point.
                  if (holeEnv.contains(xPt2[k],yPt2[k]) &&
                      myHoles[l].contains(xPt2[k],yPt2[k])) continue otherPoints;
                }
              }
              return false;
            }
          }
          // a point of this ring inside the other ring, but not in one of its holes
          myPoints:
          for (int k=0;k<xPt1.length;k++) {
            if (otherRings[j].contains(xPt1[k],yPt1[k])) {
              if (!getHoles2) {
                otherHoles = other.getInteriorRings(otherRings[j]);
                getHoles2 = true;
              }
              if (otherHoles != null) {
                for (int l=0;l<otherHoles.length;l++) {
                  otherHoles[l].getEnvelope(holeEnv);
                  if (holeEnv.contains(xPt1[k],yPt1[k]) &&
                      otherHoles[l].contains(xPt1[k],yPt1[k])) continue myPoints;
                }
              }
              return false;
            }
          }
        }
        // Vertices can all be outside each other while edges still cross, so the segments of the
        // other ring are tested against this ring.
        for (int k=0;k<xPt2.length-1;k++) {
          if (myRings[i].intersectsLine(xPt2[k],yPt2[k],xPt2[k+1],yPt2[k+1])) {
            return false;
          }
        }
      }
    }
    return true;
  }

  public boolean clem_touch(ClementiniGeometry g)
  {
    return g.clem_touchPolygon(this);
  }

  public boolean clem_touchMultiPoint(MultiPoint mp)
  {
    return mp.clem_touchPolygon(this);
  }

  public boolean clem_touchPolygonBoundary(Polygon boundary)
  {
    return (clem_relatePolygonBoundary(boundary) == 1);
  }

  public boolean clem_touchPolyline(Polyline polyline)
  {
    int relation = clem_relatePolyline(polyline);
    if (relation == 1) return true;
    return false;
  }

  public boolean clem_touchEnvelope(Envelope e)
  {
    if (clem_relateEnvelope(e) == 1) return true;
    return false;
  }

  public boolean clem_touchPoint(double x, double y)
  {
    if (clem_relatePoint(x,y) == 1) return true;
    return false;
  }

  /**
   * True only when at least one ring pair touches and no pair is inside, crossing, overlapping,
   * equal or containing; pairs that are disjoint do not change the result.
   */
  public boolean clem_touchPolygon(Polygon other)
  {
    //apply quick overlap test
    if (getEnvelopeByRef().clem_disjointEnvelope(other.getEnvelopeByRef())) {
      return false;
    }

    Ring[] ringsA = getExteriorRings();
    Ring[] ringsB = other.getExteriorRings();

    //check each ring of A to see if 'this' touches 'other'
    boolean touch = false;

    for (int i=0;i<ringsA.length;i++) {
      for (int j=0;j<ringsB.length;j++) {
        int anyRel = relateRingsInPolygons(ringsA[i],other,ringsB[j]);
        // Codes 0 and 3 through 6 mean the interiors meet, which rules out touching at once.
        switch (anyRel) {
          case 0:
          case 3:
          case 4:
          case 5:
          case 6:
            return false;
          case 1:
            touch = true;
            break;
        }
      }
    }

    return touch;
  }

  public boolean clem_cross(ClementiniGeometry g)
  {
    return g.clem_crossPolygon(this);
  }

  public boolean clem_crossMultiPoint(MultiPoint mp)
  {
    return mp.clem_crossPolygon(this);
  }

  public boolean clem_crossPolyline(Polyline polyline)
  {
    return (clem_relatePolyline(polyline) == 3);
  }

  public boolean clem_crossPolygonBoundary(Polygon boundary)
  {
    return (clem_relatePolygonBoundary(boundary) == 3);
  }

  // Two areas overlap or touch; they never cross.
  public boolean clem_crossPolygon(Polygon other)
  {
    return false;
  }

  public boolean clem_crossEnvelope(Envelope e)
  {
    return false;
  }

  public boolean clem_inside(ClementiniGeometry g)
  {
    return g.clem_containPolygon(this);
  }

   public boolean clem_insideMultiPoint(MultiPoint mp)
   {
     return false;
   }

   public boolean clem_insidePolyline(Polyline polyline)
   {
    return false;
   }

   public boolean clem_insidePolygonBoundary(Polygon boundary)
   {
    return false;
   }

   public boolean clem_insideEnvelope(Envelope e)
   {
    return getEnvelope().clem_insideEnvelope(e);
   }

   /**
    * Every exterior ring of this polygon must be inside or equal to some exterior ring of the
    * other, with holes considered; any touch, cross, overlap or contain ends the test with false.
    */
   public boolean clem_insidePolygon(Polygon other)
   {
    //apply quick overlap test
    if (getEnvelopeByRef().clem_disjointEnvelope(other.getEnvelopeByRef())) {
      return false;
    }

    Ring[] ringsA = getExteriorRings();
    Ring[] ringsB = other.getExteriorRings();

    //check each ring of A to see if 'this' is inside 'other'
    boolean inside = false;

    // The label lets a matching ring move to the next ring of this polygon; a disjoint pair just
    // tries the next ring of the other.
    nextRing:
    for (int i=0;i<ringsA.length;i++) {
      for (int j=0;j<ringsB.length;j++) {
        int anyRel = relateRingsInPolygons(ringsA[i],other,ringsB[j]);
        switch (anyRel) {
          case 0:
          case 5:
            inside = true;
            continue nextRing;
          case 1:
          case 3:
          case 4:
          case 6:
            return false;
        }
      }
      //this ring lies inside none of the other polygon's rings
      return false;
    }

    return inside;
   }

  public boolean clem_overlap(ClementiniGeometry g)
  {
    return g.clem_overlapPolygon(this);
  }

   public boolean clem_overlapPolygon(Polygon other)
   {
     return (clem_relatePolygon(other) == 4);
   }

   public boolean clem_overlapMultiPoint(MultiPoint mp)
   {
     return false;
   }

   public boolean clem_overlapPolyline(Polyline polyline)
   {
     return false;
   }

   public boolean clem_overlapPolygonBoundary(Polygon polygon)
   {
     return false;
   }

   public boolean clem_overlapEnvelope(Envelope env)
   {
     return (clem_relateEnvelope(env) == 4);
   }

   /**
    * Sorts both arrays in place before comparing them in order. The arrays passed in come from
    * getInteriorRings, which builds new arrays, so the rings field is not reordered.
    */
   private boolean sameRingArrays(Ring[] rings1, Ring[] rings2)
   {
    if (rings1 == null) {
      if (rings2 == null) return true;
      else return false;  //false since there is no same array of rings in just one of them
    }
    else if (rings2 == null) {  //false since there is some array of rings in just one of them
      return false;
    }
    else if (rings2.length != rings1.length) {  //different number of rings means different
      return false;
    }

    //sort the arrays - note the need for a geometry Comparator
    Arrays.sort(rings1,new BaseGeometry.GeometryComparator());
    Arrays.sort(rings2,new BaseGeometry.GeometryComparator());

    //compare the rings one by one
    for (int i=0;i<rings1.length;i++) {
      if (!rings1[i].clem_equalRing(rings2[i])) {
        return false; //a different ring is found
      }
    }

    return true;
   }

   /**
   * Relates two rings, taking the holes of their polygons into account.
   * Relation codes: 0 inside, 1 touch, 2 disjoint, 3 cross, 4 overlap,
   * 5 equal, 6 contain.
   *
   * @param myRing    One of the rings (could be the outer ring or a hole) in the instance hooking up this method.
   * @param otherPoly An arbitrary polygon.
   * @param otherRing One of the rings (could be the outer ring or a hole) in "poly".
   */
  private int relateRingsInPolygons(Ring myRing, Polygon otherPoly, Ring otherRing)
  {
    // The two rings are related first; a result of inside or contain is then refined by the holes
    // of whichever polygon holds the outer ring.
    switch (myRing.clem_relateRing(otherRing)) {
      case 0: {
        //myRing may still lie in or around one of the other polygon's holes
        Ring[] holesOfOtherPoly = otherPoly.getInteriorRings(otherRing);
        if (holesOfOtherPoly != null) {
          for (int i=0;i<holesOfOtherPoly.length;i++) {
            switch (myRing.clem_relateRing(holesOfOtherPoly[i])) {
              case 0:
                if (myRing.clem_disjointRingBoundaries(holesOfOtherPoly[i]))
                  return 2;
                else
                  return 1;
              case 4:
                return 4;
              case 5:
                return 1;
              case 6:
                return 4;
            }
          }
        }
        return 0;
      }

      case 1:
        return 1;

      case 2:
        return 2;

      case 4:
        return 4;

      case 5:
        // Equal exterior rings make the polygons equal only if their hole sets are also equal;
        // otherwise their interiors partly differ, which is overlap.
        if (sameRingArrays(getInteriorRings(myRing),otherPoly.getInteriorRings(otherRing))) {
          return 5;
        }
        return 4;

      case 6: {
        //otherRing may still lie in or around one of myRing's holes
        Ring[] holes = getInteriorRings(myRing);
        if (holes != null) {
          for (int i=0;i<holes.length;i++) {
            // Mirror of case 0: otherRing lies in myRing and is related to myRing's own holes.
            switch (otherRing.clem_relateRing(holes[i])) {
              case 0:
                if (otherRing.clem_disjointRingBoundaries(holes[i]))
                  return 2;
                else
                  return 1;
              case 4:
                return 4;
              case 5:
                return 1;
              case 6:
                return 4;
            }
          }
        }
        return 6;
      }
    }
    return 2;
  }

  /**
   * Relates a path to one exterior ring of this polygon and its holes.
   * Returns the codes of relateRingsInPolygons, or 34 for a further
   * path result that is still treated as contained.
   */
  private int relateRingToPath(Ring aRing, Path bPath)
  {
    //apply quick envelope disjoint test
    if (aRing.getEnvelopeByRef().clem_disjointEnvelope(bPath.getEnvelopeByRef()))
      return 2;

    // Holes are loaded at most once and only when a test first needs them; testedForHoles records
    // whether that has happened.
    Ring[] holes = null;       //the actual holes of ringA - may not get tested
    boolean testedForHoles = false;

    //a path whose envelope lies in the ring and clear of all holes is contained
    if (aRing.clem_containEnvelope(bPath.getEnvelopeByRef())) {
      boolean isPathNearHole = false;
      testedForHoles = true;
      holes = getInteriorRings(aRing);
      if (holes != null) {
        for (int i=0;i<holes.length;i++) {
          if (!holes[i].clem_disjointEnvelope(bPath.getEnvelopeByRef())) {
            isPathNearHole = true;
            break;
          }
        }
      }
      if (!isPathNearHole) {
        return 6;
      }
    }

    boolean pathPointIsInRing = false;
    boolean isSomePathPointOutside = false;
    boolean isSomePathPointInsideHole = false;
    boolean isSomePathPointOnHole = false;

    //loop through "path B" to test all of its points "relative to" A and its holes
    double[] pathPointsX = bPath.getPoints().getXByRef();
    double[] pathPointsY = bPath.getPoints().getYByRef();

    // Each vertex is classified as outside the ring, strictly inside it, inside a hole or on a
    // hole boundary; vertices on the ring boundary set no flag.
    for (int i=0;i<pathPointsX.length;i++) {
      //test point
      switch (aRing.clem_relatePoint(pathPointsX[i],pathPointsY[i])) {
        case 2:
          isSomePathPointOutside = true;
          break;
        case 6: {
          boolean pointInOrOnHole = false;
          if (!testedForHoles) {
            holes = getInteriorRings(aRing);
            testedForHoles = true;
          }
          if (holes != null) {
            for (int j=0;j<holes.length;j++) {
              switch (holes[j].clem_relatePoint(pathPointsX[i],pathPointsY[i])) {
                case 1:
                  isSomePathPointOnHole = true;
                  pointInOrOnHole = true;
                  break;
                case 6:
                  isSomePathPointInsideHole = true;
                  pointInOrOnHole = true;
                  break;
              }
            }
          }
          if (!pointInOrOnHole) {
            pathPointIsInRing = true;
          }
          break;
        }
      }
    }

    //determine the result
    if (pathPointIsInRing && (isSomePathPointOutside || isSomePathPointInsideHole)) {
      // A path with vertices both inside the polygon area and outside it (beyond the ring or
      // inside a hole) must cross the boundary.
      return 3;
    }

    // Counts holes whose boundary the path touches or overlaps; meeting more than one hole is
    // treated as crossing.
    int holeRelationCount = 0;
    if (testedForHoles && holes != null) {
      for (int i=0;i<holes.length;i++) {
        int anyRelate;
        // Ring paths are compared boundary to boundary, and open paths through pathRelatePath.
        if (bPath instanceof Ring) {
          anyRelate = holes[i].clem_relateRingBoundary((Ring)bPath);
        }
        else
          anyRelate = holes[i].pathRelatePath(bPath);

        switch (anyRelate) {
          case 0:
            if (pathPointIsInRing) return 6;
            if (bPath instanceof Ring)
              return 1;
            else
              return 34;
          case 1:
            holeRelationCount++;
            break;
          case 3:
            return 3;
          case 4:
            holeRelationCount++;
            break;
          case 5:
            if (bPath instanceof Ring)
              return 1;
            else
              return 34;
          case 6:
            if (bPath instanceof Ring)
              return 2;
            else
              return 34;
        }
      }
      if (holeRelationCount > 1) return 3;
    }

    //at this point, the "hole" cases have been dealt with
    //we deal with the ring's boundary now
    int anyRelate;
    // With the hole cases settled, the result depends on how the path relates to the ring's own
    // boundary.
    if (bPath instanceof Ring) {
      anyRelate = aRing.clem_relateRingBoundary((Ring)bPath);
    }
    else
      anyRelate = aRing.pathRelatePath(bPath);

    // Example: boundary relation 1 with a vertex strictly inside the ring and none inside a hole
    // returns 6, contained while touching the boundary.
    switch (anyRelate) {
      case 0:
        return 1;
      case 1:
        if (isSomePathPointInsideHole) return 3;
        else if (pathPointIsInRing) return 6;
        else
          return 1;
      case 2:
        if (!isSomePathPointOnHole && (isSomePathPointOutside || isSomePathPointInsideHole)) {
          return 2;
        } else if (holeRelationCount > 0) {
          return 1;
        } else
          return 6;
      case 3:
        return 3;
      case 4:
        if (pathPointIsInRing) {
          return 6;
        } else
          return 1;
      case 5:
        return 6;
      case 6:
        return 34;
    }

    return 2;
  }

  /**
   * Relates every path to the exterior rings of this polygon and combines the results into one
   * code: crossing, contained, touching or disjoint.
   */
  private int relatePathsToPolygon(Path[] paths)
  {
    Ring[] polyRings = getExteriorRings();

    boolean isSomePathInPolygon = false;
    boolean isSomePathOutPolygon = false;
    boolean isSomePathTouching = false;
    boolean isSomePathCoincident = false;
    boolean isSomePathTouchHole = false;

    nextPath:
    for (int i=0;i<paths.length;i++) {
      boolean isPathInAnyRing = false;

      for (int j=0;j<polyRings.length;j++) {
        // A single crossing decides the whole result at once; a contained or coincident path skips
        // the remaining rings.
        switch (relateRingToPath(polyRings[j],paths[i])) {
          case 1:
              isSomePathTouching = true;
              isPathInAnyRing = true;
              break;
          case 3:
              return 3;
          case 5:
              isSomePathCoincident = true;
              continue nextPath;
          case 6:
              isSomePathInPolygon = true;
              continue nextPath;
          case 34:
              isSomePathTouchHole = true;
              isPathInAnyRing = true;
              break;
        }
      }

      // A path that no ring contained, touched or coincided with counts as lying outside the
      // polygon.
      if (isPathInAnyRing == false) isSomePathOutPolygon = true;
    }

    //determine the result
    if (isSomePathOutPolygon) {
      // Some paths inside and some outside means the set of paths crosses the polygon.
      if (isSomePathInPolygon) {
        return 3;
      }
      if (isSomePathTouching || isSomePathCoincident || isSomePathTouchHole)
        return 1;
    }
    else {
      // All paths inside but one also touching the boundary is reported as cross; without touching
      // it is contain.
      if (isSomePathInPolygon) {
        if (isSomePathTouching)
          return 3;
        return 6;
      }
      if (isSomePathTouching || isSomePathCoincident || isSomePathTouchHole)
        return 1;
    }

    return 2;
  }

  /**
   * Asks the other geometry for its relation to this polygon and inverts the code to get this
   * polygon's view.
   */
  public int clem_relate(ClementiniGeometry g)
  {
    return Clementini.inverseRelate(g.clem_relatePolygon(this));
  }

  /**
   * Relates the exterior rings pairwise, with holes considered, and combines the results; any
   * overlap, or a mix such as contain together with inside, gives 4.
   */
  public int clem_relatePolygon(Polygon other) {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointEnvelope(other.getEnvelopeByRef())) {
      return 2;
    }

    boolean isSomeInside = false;
    boolean isSomeEqual = false;
    boolean isSomeTouch = false;
    boolean isSomeContain = false;
    boolean isSomeRingUnmatched = false;

    Ring[] ringsA = getExteriorRings();
    Ring[] ringsB = other.getExteriorRings();
    int outerCount;
    int innerCount;
    boolean switchPolys;

    // The smaller set of exterior rings drives the outer loop, but r1 is always taken from this
    // polygon so relateRingsInPolygons keeps its order. Example: A with 3 rings and B with 1 gives
    // outerCount 1 and innerCount 3.
    if (ringsA.length > ringsB.length) {
      outerCount = ringsB.length;
      innerCount = ringsA.length;
      switchPolys = true;
    } else {
      outerCount = ringsA.length;
      innerCount = ringsB.length;
      switchPolys = false;
    }

    nextRing:
    for (int i=0;i<outerCount;i++) {
      boolean foundOne = false; //find some pair of related rings
      for (int j=0;j<innerCount;j++) {
        Ring r1, r2;
        if (!switchPolys) {
          r1 = ringsA[i];
          r2 = ringsB[j];
        } else {
          r1 = ringsA[j];
          r2 = ringsB[i];
        }

        // Code 2 (disjoint) sets no flag, so a ring that is disjoint from every partner ends up
        // unmatched.
        int anyRel = relateRingsInPolygons(r1,other,r2);
        switch (anyRel) {
          case 0:
             isSomeInside = true;
             foundOne = true;
             break;
          case 1:
             isSomeTouch = true;
             foundOne = true;
             break;
          case 4:
             return 4;
          case 5:
             isSomeEqual = true;
             continue nextRing;
          case 6:
             isSomeContain = true;
             foundOne = true;
             break;
        }
      }

      if (!foundOne) isSomeRingUnmatched = true;
      // Touching or unmatched rings alongside equal, inside or containing ones mean only part of
      // the polygons coincide, which is overlap.
      if ((isSomeTouch || isSomeRingUnmatched) && (isSomeEqual || isSomeInside || isSomeContain)) {
        return 4;
      }
      if (isSomeContain && isSomeInside) {
        return 4;
      }
    }

    if (isSomeTouch) {
      return 1;
    } else if (isSomeContain) {
      return 6;
    } else if (isSomeInside) {
      return 0;
    } else if (isSomeEqual) {
      return 5;
    }
    return 2;
  }

  public int clem_relatePolyline(Polyline polyline)
  {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointEnvelope(polyline.getEnvelopeByRef()))
      return 2;

    return relatePathsToPolygon(polyline.getPaths());
  }

  public int clem_relatePolygonBoundary(Polygon boundary)
  {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointEnvelope(boundary.getEnvelopeByRef()))
      return 2;

    return relatePathsToPolygon(boundary.getRings());
  }

  /**
   * Relates the ring boundaries of two polygons.
   */
  static int relatePolygonBoundaries(Polygon poly1, Polygon poly2)
  {
    //apply quick envelope disjoint test
    if (poly2.getEnvelopeByRef().clem_disjointEnvelope(poly1.getEnvelopeByRef()))
      return 2;

    // Relates every ring boundary of poly1 with every ring boundary of poly2, counting holes as
    // well as exteriors.
    Ring[] rings1 = poly1.getRings();
    Ring[] rings2 = poly2.getRings();

    boolean isSomeInside = false;
    boolean isSomeRingUnmatched = false;
    boolean isSomeTouch = false;
    boolean isSomeCross = false;
    boolean isSomeContain = false;
    boolean isSomeEqual = false;

    for (int i=0;i<rings1.length;i++) {
      boolean foundOne = false;
      boolean skipMatchCheck = false;
      for (int j=0;j<rings2.length;j++) {
        int anyRel = rings1[i].clem_relateRingBoundaries(rings2[j]);
        // An equal partner settles this ring at once, and it is then exempt from the unmatched
        // check.
        if (anyRel == 5) {
          isSomeEqual = true;
          skipMatchCheck = true;
          break;
        }
        switch (anyRel) {
          case 0:
            isSomeInside = true;
            foundOne = true;
            break;
          case 1:
            isSomeTouch = true;
            foundOne = true;
            break;
          case 3:
            isSomeCross = true;
            foundOne = true;
            break;
          case 4:
            return 4;
          case 6:
            isSomeContain = true;
            foundOne = true;
            break;
        }
      }
      // A ring that relates to no ring of poly2 except through disjoint codes marks the polygons
      // as partly unmatched.
      if (!skipMatchCheck && !foundOne && !isSomeRingUnmatched) {
        isSomeRingUnmatched = true;
      }
    }

    // Without unmatched or crossing rings the codes rank as follows: contain (or overlap if paired
    // with inside), then inside, equal, touch, and finally disjoint.
    if (!isSomeRingUnmatched && !isSomeCross) {
      if (isSomeContain) {
        if (isSomeInside) return 4;
        return 6;
      }
      if (isSomeInside) return 0;
      if (isSomeEqual) return 5;
      if (isSomeTouch) return 1;
      return 2;
    }
    // With unmatched or crossing rings, any inside, contain or equal pair makes the result
    // overlap; otherwise crossing or disjoint.
    if (!isSomeInside && !isSomeContain && !isSomeEqual) {
      if (isSomeCross) return 3;
      return 2;
    }
    return 4;
  }

  /**
   * Classifies every point: some inside and some outside gives 3 as soon as both are seen; else
   * any inside gives 6, any on the boundary gives 1, and otherwise 2.
   */
  public int clem_relateMultiPoint(MultiPoint mp)
  {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointEnvelope(mp.getEnvelopeByRef()))
      return 2;

    //initialize flags to indicate what relations have been witnessed for this collection of points
    boolean atLeastOneInside   = false;
    boolean atLeastOneOutside  = false;
    boolean atLeastOneOnEdge   = false;

    double[] xpts = mp.getPoints().getXByRef();
    double[] ypts = mp.getPoints().getYByRef();
    // A multipoint with no coordinate array is treated as having no points and falls through to
    // disjoint.
    if (xpts != null) {
      for (int i=0;i<xpts.length;i++) {
        switch (clem_relatePoint(xpts[i],ypts[i])) {
          case 2:
            if (!atLeastOneOutside) atLeastOneOutside = true;
            if (atLeastOneOutside && atLeastOneInside) {
              return 3;
            }
            break;
          case 6:
            if (!atLeastOneInside) atLeastOneInside = true;
            if (atLeastOneOutside && atLeastOneInside) {
              return 3;
            }
            break;
          case 1:
            if (!atLeastOneOnEdge) atLeastOneOnEdge = true;
            break;
          default:
            break;
        }
      }
    }

    if (atLeastOneInside) return 6;
    else if (atLeastOneOnEdge) return 1;
    else
      return 2;
  }

  /**
   * Treats the envelope as a polygon with one ring and relates it to each exterior ring, returning
   * early as soon as the flags already decide overlap or contain.
   */
  public int clem_relateEnvelope(Envelope env)
  {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointEnvelope(env))
      return 2;

    boolean isSomeRingExternal = false;
    boolean isSomeRingInside = false;
    boolean isSomeRingEqual = false;
    boolean isSomeRingTouching = false;

    Ring[] polyRings = getExteriorRings();
    // env is passed below as the other polygon, so its own interior rings are consulted through
    // the same code path as a real polygon's holes.
    Ring envRing = env.getRing(0);

    for (int i=0;i<polyRings.length;i++) {
      // Codes 0 and 3 both count as this ring being inside the envelope; a disjoint ring is
      // handled by the default branch.
      switch (relateRingsInPolygons(polyRings[i],env,envRing)) {
        case 0:
        case 3:
          isSomeRingInside = true;
          if (isSomeRingExternal || isSomeRingTouching) return 4;
          break;
        case 1:
          isSomeRingTouching = true;
          if (isSomeRingInside) return 4;
          break;
        case 4:
          return 4;
        case 5:
          isSomeRingEqual = true;
          if (isSomeRingExternal || isSomeRingTouching)
            return 6;
          break;
        case 6:
          return 6;
        default:
          isSomeRingExternal = true;
          if (isSomeRingEqual)
            return 6;
          else if (isSomeRingInside)
            return 4;
          break;
      }
    }

    // Once some ring is outside the envelope without an early return, the result can only be touch
    // or disjoint.
    if (isSomeRingExternal) {
      if (isSomeRingTouching)
        return 1;
      else
        return 2;
    }
    else if (isSomeRingEqual) {
      if (isSomeRingInside)
        return 0;
      else
        return 5;
    }
    else if (isSomeRingTouching) {
      return 1;
    }
    else if (isSomeRingInside) {
      return 0;
    }
    return 2;
  }

  public boolean clem_contain(ClementiniGeometry g)
  {
    return g.clem_insidePolygon(this);
  }

  public boolean clem_containPoint(double x, double y)
  {
    if (clem_relatePoint(x,y) == 6) return true;
    return false;
  }

  public boolean clem_onBoundary(double x, double y)
  {
    if (clem_relatePoint(x,y) == 1) return true;
    return false;
  }

  /**
   * Codes: 2 outside, 1 on any ring or hole boundary, 6 inside an exterior ring and outside its
   * holes.
   */
  public int clem_relatePoint(double x, double y)
  {
    //apply quick envelope disjoint test
    if (getEnvelopeByRef().clem_disjointPoint(x,y))
      return 2;

    Ring[] exteriorRings = getExteriorRings();
    for (int i=0;i<exteriorRings.length;i++) {
      int relate = exteriorRings[i].clem_relatePoint(x,y);
      switch (relate) {
        case 2:
             break;
        case 6:
             boolean insideHole = false;
             // A point inside one of the ring's holes is not yet decided: another exterior ring
             // may lie inside that hole, so the scan continues with the next exterior ring.
             Ring[] holes = getInteriorRings(exteriorRings[i]);
             if (holes != null) {
               for (int h=0;h<holes.length;h++) {
                 // The hole's envelope is checked first, so the full point test runs only for
                 // holes that could contain the point.
                 if (!holes[h].getEnvelopeByRef().clem_disjointPoint(x,y)) {
                   relate = holes[h].clem_relatePoint(x,y);
                   switch (relate) {
                     case 1:
                       return 1;
                     case 2:
                       break;
                     case 6:
                       insideHole = true;
                   }
                 }
               }
             }
             if (!insideHole) return 6;
             break;
       case 1:
            return 1;
      }
    }
    return 2;
  }

  /**
   * True when the multipoint's envelope lies in this polygon's envelope, no point is outside, and
   * at least one point is strictly inside; points on the boundary are allowed but not sufficient.
   */
  public boolean clem_containMultiPoint(MultiPoint mp)
  {
    boolean containsAtLeastOne = false;

    //apply quick envelope containment test
    if (getEnvelopeByRef().clem_containEnvelope(mp.getEnvelopeByRef())) {
      double[] xpts = mp.getPoints().getXByRef();
      double[] ypts = mp.getPoints().getYByRef();
      if (xpts == null) return containsAtLeastOne;

      for (int i=0;i<xpts.length;i++) {
        switch (clem_relatePoint(xpts[i],ypts[i])) {
          // Case 6 falls through into case 1's break on purpose, so both inside and boundary
          // points continue the scan.
          case 6:
            containsAtLeastOne = true;
          case 1:
            break;
          case 2:
            return false;
          default:
            break;
        }
      }
    }
    return containsAtLeastOne;
  }

  /**
   * Every path must lie in a single exterior ring of this polygon; at least one must be truly
   * contained rather than only lying along a boundary.
   */
  public boolean clem_containPolyline(Polyline polyline)
  {
    //apply quick envelope disjoint test
    Envelope env1 = getEnvelopeByRef();
    // One-element array used as an out parameter so relatePathToRing can return both the ring and
    // the relation code.
    int[] relation = new int[1];
    if (env1.clem_disjointEnvelope(polyline.getEnvelopeByRef()))
      return false;
    boolean atLeastOneContained = false;

    Path[] paths = polyline.getPaths();
    for (int i=0;i<paths.length;i++) {
      if (env1.clem_disjointEnvelope(paths[i].getEnvelopeByRef()))
        return false;

      //find which ring of this Polygon the line is in
      Ring ring = relatePathToRing(paths[i],relation);
      // A null ring means the path is not covered by any single exterior ring, so the polyline is
      // not contained.
      if (ring == null) return false;

      // relation[0] holds relateRingToPath's code; a path lying only on a boundary (34) does not
      // make the polyline contained.
      if (relation[0] != 34) {
        atLeastOneContained = true;
      }
    }

    return atLeastOneContained;
  }

  /**
   * Each ring of the boundary polygon must lie in one exterior ring of this polygon without
   * touching that ring or any of its holes.
   */
  public boolean clem_containPolygonBoundary(Polygon boundary)
  {
    Envelope env = getEnvelopeByRef();

    //apply quick envelope disjoint test
    if (env.clem_disjointEnvelope(boundary.getEnvelopeByRef()))
      return false;

    Ring[] ownerRings = boundary.getRings();
    for (int i=0;i<ownerRings.length;i++) {
      if (env.clem_disjointEnvelope(ownerRings[i].getEnvelopeByRef()))
        return false;
      else {
        //find which ring of this Polygon the linering is in
        Ring ring = enclosingRingOfPath((Path)ownerRings[i]);
        if (ring == null) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Returns the exterior ring that strictly contains the point outside all of its holes; a point
   * on any ring or hole boundary gives null.
   */
  private Ring exteriorRingAtPoint(double x, double y)
  {
    Envelope envelope = new Envelope();
    if (getEnvelope(envelope).clem_disjointPoint(x,y))
      return null;

    Ring[] exteriorRings = getExteriorRings();
    for (int i=0;i<exteriorRings.length;i++) {
      exteriorRings[i].getEnvelope(envelope);
      if (envelope.clem_disjointPoint(x,y)) continue;

      int relate = exteriorRings[i].clem_relatePoint(x,y);
      switch (relate) {
        case 2:
             break;
        case 6:
             boolean insideHole = false;
             Ring[] holes = getInteriorRings(exteriorRings[i]);
             if (holes != null) {
               for (int h=0;h<holes.length;h++) {
                 holes[h].getEnvelope(envelope);
                 if (envelope.clem_disjointPoint(x,y)) continue;

                 relate = holes[h].clem_relatePoint(x,y);
                 switch (relate) {
                   case 1:
                     return null;
                   case 2:
                     break;
                   case 6:
                     insideHole = true;
                 }
               }
             }
             if (!insideHole) return exteriorRings[i];
             break;
       case 1:
            return null;
      }
    }
    return null;
  }

  /**
   * Like exteriorRingAtPoint, but a point on the ring's boundary or on one of its holes'
   * boundaries returns that ring instead of null.
   */
  private Ring exteriorRingCovering(double x, double y)
  {
    Envelope envelope = new Envelope();
    if (getEnvelope(envelope).clem_disjointPoint(x,y))
      return null;

    Ring[] exteriorRings = getExteriorRings();
    for (int i=0;i<exteriorRings.length;i++) {
      exteriorRings[i].getEnvelope(envelope);
      if (envelope.clem_disjointPoint(x,y)) continue;

      int relate = exteriorRings[i].clem_relatePoint(x,y);
      switch (relate) {
        case 2:
             break;
        case 6:
             boolean insideHole = false;
             Ring[] holes = getInteriorRings(exteriorRings[i]);
             if (holes != null) {
               for (int h=0;h<holes.length;h++) {
                 holes[h].getEnvelope(envelope);
                 if (envelope.clem_disjointPoint(x,y)) continue;

                 relate = holes[h].clem_relatePoint(x,y);
                 switch (relate) {
                   case 1:
                     return exteriorRings[i];
                   case 2:
                     break;
                   case 6:
                     insideHole = true;
                 }
               }
             }
             if (!insideHole) return exteriorRings[i];
             break;
       case 1:
            return exteriorRings[i];
      }
    }
    return null;
  }

  /**
   * Equal counts as contained here, so an envelope identical to a rectangular polygon is
   * contained.
   */
  public boolean clem_containEnvelope(Envelope env)
  {
    int r = clem_relateEnvelope(env);
    return (r == 6 || r == 5);
  }

  /**
   * Finds the exterior ring of this polygon that encloses theRing: its first vertex must be
   * covered by an exterior ring, and theRing must fit that ring's envelope, avoid every hole and
   * not cross the ring.
   */
  private Ring enclosingRingOfRing(Ring theRing)
  {
    double[] pathPointsX = theRing.getPoints().getXByRef();
    double[] pathPointsY = theRing.getPoints().getYByRef();
    if (pathPointsX.length > 0) {
      // The first vertex chooses the candidate ring, so a ring whose first vertex is not covered
      // is rejected without further tests.
      Ring exteriorRing = exteriorRingCovering(pathPointsX[0],pathPointsY[0]);
      if (exteriorRing != null) {
        if (!exteriorRing.getEnvelopeByRef().clem_containEnvelope(theRing.getEnvelopeByRef()))
          return null;

        Ring[] interiorRings = getInteriorRings(exteriorRing);
        if (interiorRings != null) {
          for (int i=0;i<interiorRings.length;i++) {
            // Any contact with a hole's boundary rejects the ring.
            if (!interiorRings[i].clem_disjointRingBoundaries(theRing)) {
              return null;
            }

            // The first vertex being inside a hole means theRing lies in the hole and not in the
            // polygon area.
            if (interiorRings[i].contains(pathPointsX[0],pathPointsY[0])) {
              return null;
            }

            double[] polyPointsX = interiorRings[i].getPoints().getXByRef();
            double[] polyPointsY = interiorRings[i].getPoints().getYByRef();
            // A hole lying inside theRing means part of theRing's area is outside the polygon,
            // which rejects it.
            if (theRing.contains(polyPointsX[0],polyPointsY[0])) {
              return null;
            }
          }
        }

        // The final check rejects a ring that leaves the exterior ring even though its first
        // vertex lies inside.
        if (exteriorRing.crossPath(theRing)) {
          return null;
        }
        return exteriorRing;
      }
    }
    return null;
  }

  /**
   * Finds the exterior ring that strictly contains the path's first vertex; the path must then
   * stay clear of that ring's boundary and of every hole boundary.
   */
  private Ring enclosingRingOfPath(Path thePath)
  {
    double[] pathPointsX = thePath.getPoints().getXByRef();
    double[] pathPointsY = thePath.getPoints().getYByRef();
    if (pathPointsX.length > 0) {
      Ring exteriorRing = exteriorRingAtPoint(pathPointsX[0],pathPointsY[0]);
      if (exteriorRing != null) {
        if (!thePath.clem_disjointRingBoundary(exteriorRing)) {
          return null;
        }

        Ring[] interiorRings = getInteriorRings(exteriorRing);
        if (interiorRings != null) {
          for (int i=0;i<interiorRings.length;i++) {
            if (!thePath.clem_disjointRingBoundary(interiorRings[i])) {
              return null;
            }

            if (interiorRings[i].contains(pathPointsX[0],pathPointsY[0])) {
              return null;
            }
          }
          return exteriorRing;
        } else
          return exteriorRing;
      }
    }
    return null;
  }

  /**
   * Relates the path to the exterior ring covering its first vertex, stores the code in result[0],
   * and returns the ring only for code 6 or 34; otherwise null.
   */
  private Ring relatePathToRing(Path thePath, int result[])
  {
    double[] pathPointsX = thePath.getPoints().getXByRef();
    double[] pathPointsY = thePath.getPoints().getYByRef();
    if (pathPointsX.length > 0) {
      Ring exteriorRing = exteriorRingCovering(pathPointsX[0],pathPointsY[0]);
      if (exteriorRing != null) {
        result[0] = relateRingToPath(exteriorRing,thePath);
        switch (result[0]) {
          case 6:
          case 34:
            return exteriorRing;
          default:
        }
      }
    }
    return null;
  }

  /**
   * Every exterior ring of the other polygon must be enclosed by some exterior ring of this one,
   * outside its holes.
   */
  public boolean clem_containPolygon(Polygon other)
  {
    Envelope env = getEnvelopeByRef();
    //apply quick envelope disjoint test
    if (env.clem_disjointEnvelope(other.getEnvelopeByRef()))
      return false;

    Ring[] ownerRings = other.getExteriorRings();
    if (ownerRings == null) return false;

    for (int i=0;i<ownerRings.length;i++) {
      if (env.clem_disjointEnvelope(ownerRings[i].getEnvelopeByRef()))
        return false;
      else {
        //find which ring of this Polygon the ring is in
        Ring ring = enclosingRingOfRing(ownerRings[i]);
        if (ring == null) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Compares the rings as unordered sets: both ring lists are sorted, then compared vertex by
   * vertex through Cogo.equal. Interior labels and hole links are not compared.
   */
  public boolean equals(Object other)
  {
    if (other instanceof Polygon) {
      Polygon poly = (Polygon) other;
      if (poly.size() != size()) return false;

      // Sorting a copy keeps this polygon's ring order unchanged.
      Ring[] thisRings = new Ring[rings.length];
      System.arraycopy(rings, 0, thisRings, 0, rings.length);
      Arrays.sort(thisRings,new BaseGeometry.GeometryComparator());

      Ring[] thoseRings = new Ring[size()];
      for (int i=0;i<size();i++) {
        thoseRings[i] = poly.getRing(i);
      }
      Arrays.sort(thoseRings,new BaseGeometry.GeometryComparator());

      for (int i=0;i<size();i++) {
        PointCollection pointsA = thisRings[i].getPoints();
        PointCollection pointsB = thoseRings[i].getPoints();

        if (pointsA.size() != pointsB.size()) return false;
        double[] xa = pointsA.getXByRef();
        double[] ya = pointsA.getYByRef();
        double[] xb = pointsB.getXByRef();
        double[] yb = pointsB.getYByRef();
        for (int j=0;j<xa.length;j++) {
          if (!Cogo.equal(xa[j],ya[j],xb[j],yb[j])) return false;
        }
      }
    }
    else return false;

    return true;
  }

  /**
   * Searches every ring's vertices, tightening the tolerance to the best hit so far, so the result
   * ends up describing the nearest vertex and its ring index.
   */
  public boolean hitTest(Point pt,double tolerance,HitResult result) {
    boolean hit = false;
    double bestDistance = tolerance;
    // partIndex is reset before the search, so it is 0 even when nothing is hit.
    result.partIndex=0;
    for(int i=0;i<rings.length;i++) {
      if(rings[i].getPoints().hitTest(pt, bestDistance, result)==true){
        hit=true;
        bestDistance = result.distance;
        result.partIndex = i;
      }
    }
    return hit;
  }

  public Point getPoint(int ringIdx,int pointIdx){
    return rings[ringIdx].getPoints().getPoint(pointIdx);
  }

  /**
   * Like hitTest, but for segments; each ring tells the point search whether it is open, and both
   * segment ends get the ring's index.
   */
  public boolean segmentHitTest(Point pt,double tolerance,SegmentHitResult result) {
    boolean hit = false;
    double bestDistance = tolerance;
    for(int i=0;i<rings.length;i++) {
      if(rings[i].getPoints().segmentHitTest(pt, bestDistance, result,this.rings[i].isClosed()==false)==true) {
        hit=true;
        bestDistance = result.distance;
        result.start.partIndex = i;
        result.end.partIndex = i;
      }
    }
    return hit;
  }

  public ClementiniGeometry clem_getBoundary(){
   return new PolygonBoundaryGeometry(this);
  }

  /**
   * Emits one ring element per exterior ring, each carrying its own holes; the document must be
   * able to create a POLYGON element.
   */
  public GeometryElement toAXL(XmlDocument doc)throws IOException{
		if(doc==null){
			throw new IllegalArgumentException();
		}
		PolygonElement axlElement = (PolygonElement)doc.createElement("POLYGON");
		if(axlElement==null){
			throw new IncompleteDictionaryException();
		}
    //add all polygon rings to element
    Ring[] exteriorRings = getExteriorRings();
    if(exteriorRings.length==0){
      throw new EmptyGeometryException();
    }
    BaseRing[] bRings = new BaseRing[exteriorRings.length];
    for(int i=0;i<bRings.length;i++){
      bRings[i] = (BaseRing)exteriorRings[i];
      // The cast relies on exterior rings being BaseRing instances, which holds for rings built in
      // this class.
      RingElement ringElement = (RingElement)bRings[i].toAXL(doc,getInteriorRings(bRings[i]));
      axlElement.addRing(ringElement);
    }
		return axlElement;
	}

  /**
   * Builds each exterior ring's area minus its own holes and unions the results, so a hole only
   * removes area from its own exterior ring.
   */
  public static Area createArea(Polygon poly)
  {
    Ring[] exteriorRings = poly.getExteriorRings();
    if(exteriorRings.length<1) return null;
    Area areaPoly = new Area();
    for (int i=0;i<exteriorRings.length;i++) {
      Area areaRing = new Area((Shape)exteriorRings[i]);
      Ring[] interiorRings = poly.getInteriorRings(exteriorRings[i]);
      if (interiorRings != null) {
        for (int j=0;j<interiorRings.length;j++) {
          Area areaHole = new Area((Shape)interiorRings[j]);
          areaRing.subtract(areaHole);
        }
      }
      areaPoly.add(areaRing);
    }
    return areaPoly;
  }

  public Polygon union(Polygon other)
  {
    return union(this,other);
  }

  public Polygon subtract(Polygon other)
  {
    return subtract(this,other);
  }

  public Polygon intersection(Polygon other)
  {
    return intersection(this,other);
  }

  public Polygon exclusiveOr(Polygon other)
  {
    return exclusiveOr(this,other);
  }

  /**
   * Both inputs go through createArea and the union is converted back without duplicate vertices;
   * null comes back if either input produces no area.
   */
  public static Polygon union(Polygon poly1, Polygon poly2)
  {
    Area areaPoly1 = createArea(poly1);
    if(areaPoly1==null) return null;
    Area areaPoly2 = createArea(poly2);
    if(areaPoly2==null) return null;
    areaPoly1.add(areaPoly2);
    return new BasePolygon(areaPoly1,false);
  }

  public static Polygon subtract(Polygon poly1, Polygon poly2)
  {
    Area areaPoly1 = createArea(poly1);
    if(areaPoly1==null) return null;
    Area areaPoly2 = createArea(poly2);
    if(areaPoly2==null) return null;
    areaPoly1.subtract(areaPoly2);
    Polygon result = new BasePolygon(areaPoly1,false);
    // An empty result Area yields a polygon whose only slot is null, which is reported as null
    // instead of an empty polygon.
    if(result.getRing(0)==null) return null;
    return result;
  }

  public static Polygon intersection(Polygon poly1, Polygon poly2)
  {
    Area areaPoly1 = createArea(poly1);
    if(areaPoly1==null) return null;
    Area areaPoly2 = createArea(poly2);
    if(areaPoly2==null) return null;
    areaPoly1.intersect(areaPoly2);
    Polygon result = new BasePolygon(areaPoly1,false);
    if(result.getRing(0)==null) return null;
    return result;
  }

  public static Polygon exclusiveOr(Polygon poly1, Polygon poly2)
  {
    Area areaPoly1 = createArea(poly1);
    if(areaPoly1==null) return null;
    Area areaPoly2 = createArea(poly2);
    if(areaPoly2==null) return null;
    areaPoly1.exclusiveOr(areaPoly2);
    Polygon result = new BasePolygon(areaPoly1,false);
    if(result.getRing(0)==null) return null;
    return result;
  }

  /**
   * Only exterior rings contribute points, since holes lie inside them and cannot change the hull.
   */
  public Polygon convexHull(){
    normalizeRings();
    if(this.rings==null) return null;
    ConvexHull hull = new ConvexHull();
    for(int i=0;i<rings.length;i++)
      if(rings[i].isInterior() == false)
       hull.add(rings[i].getPoints());
    return hull.calculate();
  }

  /**
   * Appends the other polygon's rings to this one's, sharing the same Ring objects, and marks
   * labels pending so all rings are labelled again together.
   */
  public boolean combineWith( FeatureGeometry g){
    if(!(g instanceof Polygon)) return false;
    Polygon p = (Polygon)g;
    // The result is discarded; the call is made for its normalizing side effect, which in this
    // class labels pending rings before they are copied.
    p.getExteriorRings();
    Ring[] polyRings2 = p.getRings();
    Ring[] polyRings1 = rings;
    int total = polyRings1.length+polyRings2.length;
    rings = new Ring[total];
    for(int i=0;i<polyRings1.length;i++){
     rings[i]=polyRings1[i];
    }

    for(int i=polyRings1.length,k=0;i<total;i++,k++){
     rings[i]=polyRings2[k];
    }
    normalizePending=true;
    // Clearing the cache forces the envelope to be recomputed over the combined rings.
    _envelope = null;
    return true;
  }

  /**
   * A polygon wholly inside the envelope is returned as a clone; otherwise each ring's clipped
   * pieces are gathered, and all of them are stored as exterior rings of a new polygon.
   */
  public FeatureGeometry clip(Envelope env){
    if(getEnvelopeByRef().clem_disjointEnvelope(env)) return null;
    if(getEnvelopeByRef().clem_insideEnvelope(env)) return (FeatureGeometry)clone(); //inside
    ArrayList rs = new ArrayList();
    for(int i=0;i<rings.length;i++)
      rings[i].clip(env,rs);
    if(rs.size()==0) return null;
    Object[] o = rs.toArray();
    BasePolygon result = new BasePolygon(o.length);
    for(int i=0;i<o.length;i++)
      result.setExteriorRing((Ring)o[i],i);
    rs=null;
    o=null;
    return result;
  }

  /**
   * Replaces all rings from the element. Each exterior ring is followed by its holes in the array.
   * Example: two rings, the first with one hole, give slots [exterior 0, hole of exterior 0,
   * exterior 1].
   */
  public void fromAXL(GeometryElement geom)throws IOException{
		if(!(geom instanceof PolygonElement)){
			throw new IllegalArgumentException();
		}
		PolygonElement polygonElement = (PolygonElement)geom;

    int ringCount = 0;
    RingElement[] ringElements = polygonElement.getRings();
    if(ringElements.length==0){
      throw new EmptyGeometryException();
    }
    ringCount = ringElements.length;
    // The total slot count is the number of ring elements plus the number of all their holes, so
    // the array is sized before filling.
    for(int i=0;i<ringElements.length;i++){
      HoleElement[] hE = ringElements[i].getHoles();
      ringCount += hE.length;
    }
    rings = new Ring[ringCount];
    BaseRing[] bRings = new BaseRing[ringCount];
    int ringIndex=0;
    BasePointsArray[] ringsPoints = new BasePointsArray[ringCount];
    for(int i=0;i<ringElements.length;i++){
      ringsPoints[ringIndex] = new BasePointsArray();
      ringsPoints[ringIndex].fromAXL(ringElements[i]);
      // bRings is indexed by ring element while ringIndex counts every slot, so each hole can be
      // linked to its own exterior ring object.
      bRings[i] = new BaseRing( ringsPoints[ringIndex] );
      setExteriorRing( bRings[i], ringIndex++ );
      HoleElement[] holes = ringElements[i].getHoles();
      for(int k=0;k<holes.length;k++){
        ringsPoints[ringIndex] = new BasePointsArray();
        ringsPoints[ringIndex].fromAXL(getHoleElement(ringElements[i],k));
        setInteriorRing( new BaseRing(ringsPoints[ringIndex]), bRings[i],ringIndex++);
      }
    }
		// Clears the cached envelope so it is recomputed from the new rings.
		this._envelope=null;
	}
  private HoleElement getHoleElement(RingElement r, int i){
    return r.getHoles()[i];
  }

  /** Rethrows the given throwable unchanged, whether checked or not. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so this cast does no check at run time; the throw passes checked exceptions
    // through without a throws clause, and the return type lets callers write throw
    // sneakyThrow(e).
    throw (T) thrown;
  }
}
