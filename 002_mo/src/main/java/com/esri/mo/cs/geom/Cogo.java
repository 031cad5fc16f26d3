package com.esri.mo.cs.geom;

import com.esri.mo.util.FloatingPointCompare;

/**
 * Static coordinate-geometry helpers. All angles are in radians. Offsets are positive to the right
 * of the direction of travel.
 */
public final class Cogo {
	
	private Cogo(){}

	//*********************************************************************************
	//*********************************************************************************
	//*** Cogo vars & methods
	//*********************************************************************************
	//*********************************************************************************
	public static final double TWO_PI 		=	Math.PI * 2.0;
	public static final double PI_OVER_180	= 	Math.PI / 180.0;
	public static final double PI_OVER_2 	= 	Math.PI / 2.0;

	/**
	* Returns a clockwise angle between positive X-axis and given angle in the 
	* range 0 to 2*PI
	*/
	public static final double angle360(double angle)
	{
		// IEEEremainder rounds the quotient to the nearest integer, so this lies in -PI..PI, not
		// 0..2PI. Negative results are shifted up; -PI/2 becomes 3*PI/2.
		double a = Math.IEEEremainder(angle, Cogo.TWO_PI);
		if (a < 0.0)
			a = a + Cogo.TWO_PI;
			
		return a;
	}
	
	/**
	* Returns a counterclockwise angle between positive X-axis and given angle in the 
	* range -PI to PI
	*/
	public static final double angle180(double angle)
	{
		double a = angle360(angle);
		// Only values above PI are wrapped, so PI itself stays PI.
		return (a > Math.PI) ? a - Cogo.TWO_PI : a;
	}

	/**
	* Clockwise angle from vector (v2, v1) to vector (v2, p1)
	*/
	public static final double clockwiseAngle(Point v1, Point v2, Point p1)
	{
		double a = Cogo.angle(v2, v1);
		double b = Cogo.angle(v2, p1);
		
		return angle360(angle180(a) - angle180(b));
	}
	
	/**
	* Angle between positive X-axis and vector (dx, dy) in the range 0 to 2*PI
	*/
	public static final double angle(double dx, double dy)
	{
		double theta;
		// Also catches signed zeros. atan2(-0.0, -0.0) would give -PI, which the shift below would
		// turn into PI.
		if (dx == 0.0 && dy == 0.0)
			return 0.0;
		
		theta = Math.atan2(dy, dx);
		// atan2 returns -PI..PI. The vector (0, -1) gives -PI/2 and is returned as 3*PI/2.
		return theta < 0.0 ? Cogo.TWO_PI + theta : theta;
	}

	/**
	* Angle between positive X-axis and vector (p1 -> p2) in the range 0 to 2*PI
	*/
	public static final double angle(Point p1, Point p2)
	{
		return Cogo.angle(p2.x - p1.x, p2.y - p1.y);
	}
	
	public static final double azimuth(Point p1, Point p2)
	{
		// Swapping the arguments measures clockwise from the positive Y-axis, so a point due east
		// gives PI/2.
		return Cogo.angle(p2.y - p1.y, p2.x - p1.x);
	}
	
	public static final double azimuth(double dx, double dy)
	{
		return Cogo.angle(dy, dx);
	}

	/**
	* Returns a value positve if pt C is RIGHT of the vector <pt>A -> B</pt> 
	* (.e.g A -> is on a line directed toward the reader and B is toward the 
	* reader's right). If the value is 0, C is on the line. Otherwise, it is LEFT.
	*/
	public static final double rightOf(Point a, Point b, Point c)
	{
		// Cross product sign. For a=(0,0), b=(0,1), c=(1,0) the result is 1, so c is right of
		// a->b.
		double d = (b.y - a.y) * (c.x - a.x);
		return d - (b.x - a.x) * (c.y - a.y);
	}

	/**
	* Creates locations (points buffer) for the intersection(s) of an arc and a 
	* line using the given start angle and point and an offset from that point.
	*/
	public static final int arcLine(Point org, double radius, Point start, UnitVector2D v, double offset, Point[] pts)
	{
		double d, e, f;
		double u, u1, u2;
		double r = Math.abs(radius);
		
		// Station of the circle center projected onto the line.
		u  = station(start, v, org);              // location of pt closest to center
		// Distance of the center from the offset line, not from the base line.
		f  = offset(start, v, org) - offset;      // distance from pt to line
		e  = Math.abs(f) - r;                     // distance from pt to tangent

		// Within tolerance the line touches the circle at one point, at the center's station.
		if (FloatingPointCompare.eq(e, 0.0))        // tangent to line
		{	Cogo.locatePoint(start, v, u, offset, pts[0]);
			return 1;
		}
			
		if (!(e < 0.0))                           // no intersection
			return 0;

		// r*r - f*f is the squared half-chord; abs keeps rounding from going negative. With r=5
		// and f=3 it gives d=16, so the stations are u-4 and u+4.
		d  = Math.abs((r - f) * (r +f));
		u1 = u - Math.sqrt(d);
		u2 = u + Math.sqrt(d);
			
		// pts needs two preallocated points. The larger station goes in pts[0].
		Cogo.locatePoint(start, v, u2, offset, pts[0]);
		Cogo.locatePoint(start, v, u1, offset, pts[1]);
		return 2;
	}
		
	/**
	* Creates location (points buffer) for the intersection of a two lines using the given endpoints
	* 	returning results in a point containing the x and y.
	*/ 
	public static final int lineLine(Point p1, Point p2, Point p3, Point p4, Point pt)
	{ 
		double den = 0;
		double num = 0;
		double d2x = p3.x - p1.x;
		double d2y = p3.y - p1.y;
		double d1x = p2.x - p1.x;
		double d1y = p2.y - p1.y;
		double e2x = p4.x - p3.x;
		double e2y = p4.y - p3.y;
		
		// A zero determinant means the lines are parallel or one has zero length. pt is then left
		// untouched.
		den = (d1y * e2x) - (d1x * e2y);

		num = (e2x * d2y) - (d2x * e2y);
		
		if (FloatingPointCompare.eq(den, 0.0))
			return 0;
	
		double ua;
		// ua is not clamped. The result is where the infinite lines cross and may lie beyond
		// either segment.
		ua = num/den;
	
		pt.x = ua * (p2.x - p1.x) + p1.x;
		pt.y = ua * (p2.y - p1.y) + p1.y;
	
		return 1;
	
	}

	/**
	* Creates location (points buffer) for the intersection of two arcs using the given centers,
	*	radii and returning results pts.
	*/
	public static final int arcArc(Point org1, double r1, Point org2, double r2, Point[] pts)
	{
		double x, y1, y2, d;
		r1 = Math.abs(r1);
		r2 = Math.abs(r2);
		d = org1.distance(org2);
		
		// Concentric circles return 0, even when identical.
		if (FloatingPointCompare.eq(d, 0.0))                     // same center
			return 0;	
		if (FloatingPointCompare.lt(r1 + r2 - d, 0.0))           // arcs don't touch
			return 0;
		if (FloatingPointCompare.lt(d - Math.abs(r1 - r2), 0.0)) // arc inside arc
			return 0;
	
		// Distance from org1 to the common chord along org1->org2. With r1=r2=5 and d=8, x=4 and
		// y2=3.
		x  = r1 * r1 / (2 * d) - r2 * r2 / (2 * d) + d / 2;
		y2 = Math.sqrt(Math.max(0.0, (r1 - x) * (r1 + x)));

		UnitVector2D v = new UnitVector2D(org1, org2);
		// A positive offset places pts[0] right of org1->org2.
		Cogo.locatePoint(org1, v, x, y2, pts[0]);
		
		// Two points only when both tests clear tolerance. Otherwise the circles are tangent and
		// only pts[0] is set.
		if (FloatingPointCompare.gt(r1 + r2 - d, 0.0) && FloatingPointCompare.gt(d - Math.abs(r1 - r2), 0.0))
		{
			y1 = -y2;
			Cogo.locatePoint(org1, v, x, y1, pts[1]);
			return 2;
		}
		
		return 1;
	}

	/**
	* Locates a point at station u along the unit vector v from org and at offset d
	* to the right of it.
	*/
	public static final void locatePoint(Point org, UnitVector2D v, double u, double d, Point pt)
	{
		// (v.y, -v.x) is v turned clockwise. For v=(1,0) and d=1 the point lands one unit below
		// org.
		pt.x = org.x + v.x * u + v.y * d;
		pt.y = org.y + v.y * u - v.x * d;
	}

	/**
	* Locates a offset point from the unit normal and the centerpoint.
	*/
	public static final void locateOffsetPoint(Point org, UnitVector2D v, double d, Point pt)
	{
		pt.x = org.x + v.y * d;
		pt.y = org.y - v.x * d;
	}	


	/**
	* Computes the station (position bet 0 and line) of a specified point along
	* a line.  Station is computed by projecting the vector (start, point) onto the
	* unit vector (start, end).
	* @param start  start point of the line
	* @param end  end point of the line
	* @param point  point to find station of
	*/
	public static final double station(Point start, Point end, Point point) 
	{
		double dx = point.x - start.x; 	
		double dy = point.y - start.y; 	
		
		double ex = end.x - start.x;	
		double ey = end.y - start.y;	
		
		double len2 = ex*ex + ey*ey;
		// A zero-length line gives station 0.
		if (len2 < 1e-40)
			return 0.0;
		
		double len = Math.sqrt(len2);
		
		// Not clamped: negative before start, larger than the length past end.
		return (Vector2D.dot(ex,ey,dx,dy) / len);	
	}

	/**
	* Computes the station (position bet 0 and line) of a specified point 
	* along a line. 
	* @param start  start point of the line
	* @param v  vector
	* @param pt  point
	*/
	public static final double station(Point start, UnitVector2D v, Point pt)
	{
		double dx = pt.x - start.x;
		double dy = pt.y - start.y;
							
		// v is a unit vector, so the dot product is the distance along it.
		return (v.dot(dx, dy));
	}

	/**
	* Projects a line (start , end) onto a perpendicular unit vector (start, point)
	* @param start  start point of the line
	* @param v  vector
	* @param pt  point 
	*/
	public static final double offset(Point start, UnitVector2D v, Point pt)
	{
		double dx = pt.x - start.x;
		double dy = pt.y - start.y;							
		
		// arcLine uses this with the same offset it passes to locatePoint, so both must keep one
		// side convention.
		return (-v.cross(dx, dy));
	}
	
	/**
	* Tests two points for equality within tolerance.
	*/
		
	public static final boolean equal (Point pt1, Point pt2) 
	{
		if (FloatingPointCompare.eq(pt1.x, pt2.x)) 
		{
			if (FloatingPointCompare.eq(pt1.y, pt2.y)) 
				return true;
		} 

		return false;
	}

	/**
	* Tests two points for equality within tolerance.
	*/
		
	public static final boolean equal (double x1, double y1, double x2, double y2)
	{
		if (FloatingPointCompare.eq(x1, x2)) 
		{
			if (FloatingPointCompare.eq(y1, y2)) 
				return true;
		} 
		return false;
	}

	public static final double signum(double d)
	{
		// NaN fails both tests and yields 0.0, unlike Math.signum.
		return d < 0.0 ? -1.0 : d > 0.0 ? 1.0 : 0.0;
	}

}
