package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.util.FloatingPointCompare;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** 
 * A basic zero-dimensional shape representing a single location in space.  
 * It is implemented as a subclass of <code>Point2D.Double</code>, which
 * implements <code>Shape</code>.
 *
 * @see Geometry 
 * @see MultiPoint
 * @see PointZ
 * @exclude
 **/
@SuppressWarnings("serial")
public class Point extends Point2D.Double implements MultiPoint, Comparable, Externalizable {
  /**
   * Orders points by x first, then y. Coordinates that FloatingPointCompare treats as equal count
   * as the same, so sorting groups near-duplicates together. Throws ClassCastException for an
   * object that is not a Point.
   */
  public int compareTo(Object o) {
    Point p = (Point)o;
    if (FloatingPointCompare.eq(x, p.x)) {
      if (FloatingPointCompare.eq(y, p.y)) {
        return 0;
      } else {
        return y < p.y ? -1 : 1;
      }
    } else {
      return x < p.x ? -1 : 1;
    }
  }
  
  /**
   * Only x and y are serialized, so subclass fields such as Z are lost on a round trip.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // only the coordinates are written
    out.writeDouble(x);
    out.writeDouble(y);
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    x = in.readDouble();
    y = in.readDouble();
  }
  
  public Point() { 
  }
    
  /** 
   * @see Point2D.Double#Point2D.Double(double, double)
   **/
	public Point( double x, double y )
	{
		super( x, y );
	}
	
	public void setX(double x) {
    this.x = x;
  }
  
  public void setY(double y) {
    this.y = y;
  }
  
	/**
	 * Get a minimum bounding rectangle around this geometry.
	 */
	public Envelope getEnvelope()
	{
		// A point's envelope has zero width and height at the point itself.
		return getEnvelope(null);
	}

	/**
	 * Get a minimum bounding rectangle around this geometry.
	 * 
	 * @param result A reusable envelope in which to return the result. May be null.
	 */
	public Envelope getEnvelope(Envelope result)
	{
    if (result == null) {
      result = new Envelope();
    }
    result.x = x;
    result.y = y;
    result.width = 0;
    result.height = 0;
    return result;
	}

	/**
	 * Returns a new envelope on each call; nothing internal is exposed.
	 */
	public Envelope getEnvelopeByRef() {
		return getEnvelope(null);
	}
	
	/**
   * Execute the action of an applicator on all vertices of this geometry.
   * 
   * @param applicator An object controlling the operation.
   */
	public void apply( PointApplicator applicator )
	{
    // Wraps the coordinates in one-element arrays because PointApplicator works on arrays, then
    // reads back whatever the applicator changed.
    double[] xa = new double[1];
    double[] ya = new double[1];
    xa[0] = x;
    ya[0] = y;
    applicator.apply(xa, ya);
    x = xa[0];
    y = ya[0];
	}
	
	/**
	 * Return the collection of points forming this geometry.
	 */
	public PointCollection getPoints()
	{
    double[] xa = new double[1];
    double[] ya = new double[1];
    xa[0] = x;
    ya[0] = y;
    return new BasePointsArray(xa, ya);
	}
	
	/* (non-Javadoc)
     * @see com.esri.mo.cs.geom.MultiPoint#getPoint(int)
     */
	public Point getPoint(int index)
	{
		// A point acts as a multipoint of size one, so only index 0 is valid and any other index
		// throws.
		if(index == 0 ) {
		return this;
		} else {
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	/*
	 * Returns a Polygon representing all the points at a given buffer distance of this geometry.
	 */
	public final Polygon buffer(double distance, double tolerance)
	{
		// Buffering is delegated by wrapping this point as a one-point multipoint.
		return (new BaseMultiPoint(getPoints())).buffer(distance, tolerance);
	}
	
	public Object clone() {
    return new Point(this);
	}
	
	/**
	 * Create a copy of this Point.
   **/
	public Point(Point p) {
    super(p.x, p.y);
  }

	public int size() 
	{
		return 1;
	}
	
	public Geometry getGeometry(int index) {
	  return getPoint(index);   
  }

  /**
   * @see Point2D.Double#getPathIterator(AffineTransform)
   */
  public PathIterator getPathIterator(AffineTransform at) {
    return new BasePointIterator(at, this);
  }
  
  /**
   * @see Point2D.Double#getPathIterator(AffineTransform, double)
   */
  public PathIterator getPathIterator(AffineTransform at, double flatness) {
    return new BasePointIterator(at, this);
  }
  
  /**
   * Always false; this is not a 2D zone-enclosing shape 
   * @see Point2D.Double#contains(double, double)
   */
  public boolean contains(double x, double y) {
    // A point encloses no area, so it contains nothing.
    return false;
  }
  
  /**
   * Always false; this is not a 2D zone-enclosing shape 
   * @see Point2D.Double#contains(Point2D)
   */
  public boolean contains(Point2D p ) {
    return false;
  }
  
  /**
   * Always false; this is not a 2D zone-enclosing shape 
   * @see Point2D.Double#contains(double, double, double, double)
   */
  public final boolean contains(double _x, double _y, double w, double h) {
    return false;
  }

  /**
   * Always false; this is not a 2D zone-enclosing shape 
   * @see Point2D.Double#contains(Rectangle2D)
   */
  public final boolean contains(Rectangle2D rect) {
    return false;
  }
  
  /**
   * @see Point2D.Double#getBounds()
   */
  public final Rectangle getBounds() {
    return getEnvelope().toRectangle();
  }

  /**
   * @see Point2D.Double#getBounds2D()
   */
  public final Rectangle2D getBounds2D() {
    return getEnvelope();
  }

  public boolean intersects(Rectangle2D r) {
    return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }
  /**
   * Uses tolerant comparisons, so a point on the rectangle's edge, or within tolerance of it,
   * counts as intersecting.
   */
  public boolean intersects(double x, double y, double w, double h) {
    return 
      FloatingPointCompare.le(x, this.x) &&
      FloatingPointCompare.le(this.x, x + w) &&
      FloatingPointCompare.le(y,this.y) &&
      FloatingPointCompare.le(this.y,y+h);
  }

  public double distanceSqToPoint(double x, double y) {
		return distanceSq(x, y);
	}


	/**
	 * Calculate the shortest distance between this geometry and
	 * another geometry.
	 * @return  The distance squared. 
	 */
	public double distanceSqTo(FeatureGeometry g)
	{
		return g.distanceSqToPoint(x, y);
	}
	
	/**
   * Calculate the shortest distance between this geometry and
   * a multipoint.
   * @return  The distance squared. 
   */
	public double distanceSqToMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.distanceSqToPoint(x, y);
	}
	
	/**
   * Calculate the shortest distance between this geometry and
   * another geometry.
   * @return  The distance squared. 
     */
	public double distanceSqToPolygon(Polygon polygon)
	{
		return polygon.distanceSqToPoint(x, y);
	}
			
	/**
	 * Calculate how close this geometry is to another geometry.
	 * @return  The distance squared.
	 */
	public double distanceSqToPolyline(Polyline polyline)
	{
		return polyline.distanceSqToPoint(x, y);
	}
		
	/**
	 * Calculate how close this geometry is to another geometry.
	 * @return  The distance squared.
	 */
	public double distanceSqToEnvelope(Envelope envelope)
	{
		return envelope.distanceSqToPoint(x, y);
	}
	
	/**
	 * Translate the geometry by a specified amount 
	 */
	public void translate(double dx, double dy)
	{
		x += dx;
		y += dy;
	}
	
	/**
	 * See if this point is close enough to the other point.
	 */
	public boolean hitTest(
		Point pnt, 
		double distTolerance, 
		HitResult result
		)
	{
		// Uses the true distance, not the squared distance, so distTolerance is in coordinate
		// units. result is left untouched when the test fails.
		double dist = distance(pnt);
		if( dist <= distTolerance )
		{
			result.partIndex = 0;
			result.pointIndex = 0;
			result.distance = dist;
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Determines if two shapes have a common portion.
	 * @param geometry The shape to test disjointness
	 * @return true if the shapes do not have any portion in common.
	 * <b>false</b> means the shapes have at least one point in common.
	 */
	public boolean clem_disjoint(ClementiniGeometry geometry) {
	return geometry.clem_disjointPoint(x, y);
	}

	public boolean clem_disjointPoint(double x, double y) {
	// Disjoint unless Cogo reports the two coordinates as equal.
	return !Cogo.equal(this.x,this.y,x,y);
	}

	public boolean clem_disjointMultiPoint(MultiPoint multiPoint) {
	return multiPoint.clem_disjointPoint(x, y);
	}

	public boolean clem_disjointPolyline(Polyline polyline) {
	return polyline.clem_disjointPoint(x, y);
	}

	public boolean clem_disjointPolygonBoundary(Polygon polygon) {
	// A point is disjoint from a polygon boundary exactly when it does not touch that boundary.
	return !polygon.clem_touchPoint(x, y);
	}

	public boolean clem_disjointPolygon(Polygon polygon) {
	return polygon.clem_disjointPoint(x, y);
	}

	public boolean clem_disjointEnvelope(Envelope envelope) {
	return envelope.clem_disjointPoint(x, y);
	}

	public boolean combineWith(FeatureGeometry geom) {
		return false;
	}
	
	public FeatureGeometry clip(Envelope e) {
		// Returns null when the point lies outside the envelope, otherwise a new copy of the
		// point.
		if (e.clem_disjointPoint(x, y)) {
			return null;
		} else {
			return new Point(x, y);
		}

	}

	/**
	 * A point has no boundary, so it never touches a point or a multipoint.
	 */
	public boolean clem_touchPoint(double x, double y) {
	return false;
	}

	public boolean clem_touchMultiPoint(MultiPoint multiPoint) {
	return false;
	}

	public boolean clem_touchPolyline(Polyline polyline) {
	return polyline.clem_touchPoint(x, y);
	}

	public boolean clem_touchPolygon(Polygon polygon) {
	return polygon.clem_touchPoint(x, y);
	}

	public boolean clem_touchPolygonBoundary(Polygon polygon) {
	return false;
	}

	public boolean clem_touchEnvelope(Envelope envelope) {
	return envelope.clem_touchPoint(x, y);
	}

	public boolean clem_touch(ClementiniGeometry geometry) {
	return geometry.clem_touchPoint(x, y);
	}

	/**
	 * Determines whether the interior((boundary) of this shape is contained in the interior (boundary)
	 * of the other shape.
	 * @param geometry The shape to test containment of this shape in.
	 */
	public boolean clem_inside(ClementiniGeometry geometry) {
	return geometry.clem_containPoint(x, y);
	}

	public boolean clem_insideMultiPoint(MultiPoint multiPoint) {
	return multiPoint.clem_containPoint(x, y);
	}

	public boolean clem_insidePolyline(Polyline polyline) {
	return polyline.clem_containPoint(x, y);
	}

	public boolean clem_insidePolygonBoundary(Polygon polygon) {
	return polygon.clem_touchPoint(x, y);
	}

	public boolean clem_insidePolygon(Polygon polygon) {
	return polygon.clem_containPoint(x, y);
	}

	public boolean clem_insideEnvelope(Envelope envelope) {
	return envelope.clem_containPoint(x, y);
	}

	public boolean clem_overlap(ClementiniGeometry geometry) {
	return false;
	}

	public boolean clem_overlapMultiPoint(MultiPoint mPoint) {
	return false;
	}

	public boolean clem_overlapPolyline(Polyline polyline) {
	return false;
	}

	public boolean clem_overlapPolygonBoundary( Polygon polygon) {
	return false;
	}

	public boolean clem_overlapPolygon(Polygon polygon) {
	return false;
	}

	public boolean clem_overlapEnvelope(Envelope envelope) {
	return false;
	}

	public boolean clem_cross(ClementiniGeometry geometry) {
	return false;
	}

	public boolean clem_crossMultiPoint(MultiPoint mPoint) {
	return false;
	}

	public boolean clem_crossPolyline(Polyline polyline) {
	return false;
	}

	public boolean clem_crossPolygonBoundary( Polygon polygon) {
	return false;
	}

	public boolean clem_crossPolygon(Polygon polygon) {
	return false;
	}

	public boolean clem_crossEnvelope(Envelope envelope) {
	return false;
	}

	public boolean clem_contain(ClementiniGeometry geometry) {
	// The other shape's relation to this point is computed and then inverted to give this point's
	// view. Codes 5 and 6 are the ones counted as containment.
	int gOtherRel = Clementini.inverseRelate(geometry.clem_relatePoint(x, y));
	return (gOtherRel == 6 || gOtherRel == 5);
	}

	public boolean clem_containPoint(Point point) {
	return !clem_disjointPoint(point.x, point.y);
	}

	public boolean clem_containPoint(double x, double y) {
	return !clem_disjointPoint(x, y);
	}

	public boolean clem_containMultiPoint(MultiPoint multiPoint) {
		// A single point cannot contain more than one distinct point.
		if (multiPoint.size() > 1) {
				return false;
			} else {
				return multiPoint.clem_containPoint(x, y);
			}
	}

	public boolean clem_containPolygonBoundary(Polygon polygon) {
	return false;
	}

	public boolean clem_containPolyline(Polyline polyline) {
	return false;
	}

	public boolean clem_containPolygon(Polygon polygon) {
	return false;
	}

	public boolean clem_containEnvelope(Envelope envelope) {
	return false;
	}

	public boolean equal(ClementiniGeometry geometry) {
	if (geometry instanceof Point) {
			Point point = (Point) geometry;
			return FloatingPointCompare.eq(x, point.x) && FloatingPointCompare.eq(y, point.y);
		}
		return false;
	}

	public int clem_relatePoint(Point point) {
	return clem_relatePoint(point.x, point.y);
	}

	/**
	 * Returns 2 when disjoint and 5 when coincident; clem_contain above also relies on 5.
	 */
	public int clem_relatePoint(double x, double y) {
	if (clem_disjointPoint(x, y)) {
			return 2;
		}
		return 5;
	}

	public int clem_relate(ClementiniGeometry geometry) {
		return Clementini.inverseRelate(geometry.clem_relatePoint(x,y));
	}

	public int clem_relatePolygon(Polygon polygon) {
		return Clementini.inverseRelate(polygon.clem_relatePoint(x,y));
	}

	public int clem_relatePolygonBoundary(Polygon polygon) {
		// Returns 0 when the point lies on the polygon boundary, otherwise 2.
		if (polygon.clem_touchPoint(x, y)) {
			return 0;
		}
		return 2;
	}

	public int clem_relateEnvelope(Envelope envelope) {
		return Clementini.inverseRelate(envelope.clem_relatePoint(x,y));
	}

	public int clem_relateMultiPoint(MultiPoint multiPoint) {
		return Clementini.inverseRelate(multiPoint.clem_relatePoint(x,y));
	}

	public int clem_relatePolyline(Polyline polyline) {
		return Clementini.inverseRelate(polyline.clem_relatePoint(x,y));
	}

	public boolean clem_onBoundary(double x, double y) {
	return false;
	}

	public ClementiniGeometry clem_getBoundary() {
		return EmptyGeometry.getInstance();
	}

	/**
	 * A lone point has no convex-hull polygon, so this returns null.
	 */
	public Polygon convexHull() {
		return null;
	}

	public GeometryElement toAXL(XmlDocument factory) throws IOException
	{
		if (factory == null)
			throw new IllegalArgumentException();
		
		// The factory must return a PointElement for "POINT"; a null result means that element
		// type is not registered, and IncompleteDictionaryException is thrown.
		PointElement xoElement = (PointElement) factory.createElement("POINT");
		if(xoElement == null)
			throw new IncompleteDictionaryException();
		else							
			xoElement.set(getX(), getY());
		
		return xoElement;
    }

	public void fromAXL(GeometryElement element) throws IOException
	{
		// Only PointElement input is accepted; any other element throws IllegalArgumentException.
		if (false == element instanceof PointElement)
			throw new IllegalArgumentException();

		PointElement xoPoint = (PointElement)element;        	
		
		setX(xoPoint.getX());
		setY(xoPoint.getY());
	}

}
