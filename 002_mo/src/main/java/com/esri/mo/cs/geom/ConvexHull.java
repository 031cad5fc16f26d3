/*
 * Computes the convex hull of the points in the PointCollections added before calculate is called.
 * calculate first finds the leftmost, lowest, rightmost and highest points. It builds a ring from
 * the distinct ones and drops points inside that ring, since they cannot be hull vertices. The
 * remaining points are sorted by angle about the lowest point and run through a Graham scan, whose
 * stack is a chain of HullPoint next links. The hull is returned as a BasePolygon, or null when
 * too few distinct points remain.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

class ConvexHull 
{
	public ConvexHull()
	{
		this.initialize();
	}
	
	/**
	 * PointCollections queued by add; calculate reads each one's coordinate arrays by reference.
	 */
	Vector collections;
	
	public void add(PointCollection coords) 
	{
		collections.add(coords);				
	}
	
	public Polygon calculate()
	{
	
		int idx = 0, i = 0;
	
		int[] k = new int[4];
	    // Slots 0 to 3 hold the leftmost, lowest, rightmost and highest points; the 1e30 sentinels
	    // tell updateBounds that nothing has been seeded yet.
	    double[] minx = new double[4];
	    double[] miny = new double[4];
	    
	    minx[0] = 1e30;
	    minx[1] = 1e30;
	    minx[2] = -1e30;
	    minx[3] = -1e30;
	    
	    miny[0] = 1e30;
	   	miny[1] = 1e30;
	   	miny[2] = -1e30;
	   	miny[3] = -1e30;
		
		if (collections.size() < 1)
			return null;

		for (idx = 0; idx < collections.size(); idx++)
		{
			this.updateBounds((PointCollection)collections.get(idx), minx, miny);
		}

		// Check for at least 3 distinct extreme points.
		
		double[] vertx = new double[4];
		double[] verty = new double[4];

		vertx[0] = minx[0];
		verty[0] = miny[0];
		int nv = 1;
		
	    // Keeps each extreme that differs from the last one kept, and drops the highest if it
	    // repeats the leftmost; for the square (0,0),(4,0),(4,4),(0,4) the slots are
	    // (0,0),(0,0),(4,0),(4,4), giving the triangle (0,0),(4,0),(4,4).
	    for(idx = 1; idx<4;idx++)
	    {
	        if(((minx[idx] != vertx[nv-1]) || (miny[idx] != verty[nv-1])) && !(idx == 3 && (minx[idx] == minx[0]) && (miny[idx] == miny[0])))
	        {
	        	vertx[nv] = minx[idx];
		        verty[nv] = miny[idx];
		        nv++;
	        }
	    }
	    
	    // All points equal: no polygon.
	    if (nv < 2)
	    	return null;
	    
	    // Two distinct extremes cannot form a ring; then no point is screened out.
	    BaseRing ring = null;
	    if (nv >= 3)
	    {
	    // Copy the extreme points into a closed ring.
	    double[] xh = new double[nv+1];
		double[] yh = new double[nv+1];
		
	    for (idx = 0; idx < nv; idx++)
	    {
	    	xh[idx] = vertx[idx];
	    	yh[idx] = verty[idx];	
	    }
	    // Repeats the first vertex so the ring is closed.
	    xh[nv] = xh[0];
	    yh[nv] = yh[0];
	    
	    // Construct ring from the extreme points
	    ring = new BaseRing(new BasePointsArray(xh, yh));
	    }
	
	    // Now check all collections against ring.
	    Vector angles = new Vector();
	    
		PointCollection mp;
		
		for (idx = 0; idx < collections.size(); idx++)
		{
			mp = (PointCollection)collections.get(idx);
			double[] mpx = mp.getXByRef();
			double[] mpy = mp.getYByRef();
			
		    for (i = 0; i < mpx.length; i++)
		    {
				// Points inside the screening ring are skipped; each kept point is tagged with its
				// angle about the lowest point, so in the square example (0,4) survives with angle
				// PI/2.
				if (ring == null || !ring.contains(mpx[i], mpy[i]))
				{
					double angle = Cogo.angle(mpx[i] - minx[1], mpy[i] - miny[1]);
					angles.add(new HullPoint(mpx[i], mpy[i], angle));
				}
			}
		}

		// Sort based on angle
		Object[] points = angles.toArray();
		
		// Fewer than two points cannot form a polygon.
		if (points.length < 2)
			return null;
		
		// Orders by angle, and breaks ties by distance from the lowest point so that nearer
		// collinear points come first.
		Arrays.sort(points, new PointComparator(minx[1], miny[1]));
		
		((HullPoint)points[0]).setNext(null);
	    ((HullPoint)points[1]).setNext((HullPoint)points[0]);
	    
	    // top and st are the top two stack entries; each entry's next link points to the one below
	    // it, and st is null while only one point is stacked.
	    HullPoint st = null;
	    HullPoint top = ((HullPoint)points[0]);
	    
		// Repeat for all remaining points
	    HullPoint ptop = null;
	    for (idx=1; idx < points.length; idx++)
	    {
	    	ptop = (HullPoint)points[idx];
		    
	    	// A point equal to the current top is skipped, so duplicate coordinates never enter
	    	// the chain.
	    	if(ptop.getX() != top.getX() || ptop.getY() != top.getY())
		    {
		    	while (st != null)
		    	{
		    		// A positive cross means ptop lies right of st->top, a clockwise turn, so top
		    		// is popped; with st (0,0), top (2,0) and ptop (1,1) it gives -2, and top
		    		// stays.
		    		if(!(this.cross(st, top, ptop) > 0))
		        		break;
		    		
		        	ptop.setNext(st);
		        	top = st;
		        	st = st.getNext();	    	
		    	}
	        	
		    		    	
	        	// Pushes ptop onto the surviving stack.
	        	ptop.setNext(top);
	        	st = top;
	        	top = ptop;
		    }
	    }
	    
	    	    
		// Connect points up to start point
	    HullPoint ps = (HullPoint)points[0];
	    // Pushing points[0] itself would set its next link and turn the chain into a loop that the
	    // counting walk never leaves; a copy instead puts the start point at both ends.
	    ptop = new HullPoint(ps.getX(), ps.getY(), 0.0);

	    
	    if(ptop.getX() != top.getX() || ptop.getY() != top.getY())
	    {
	    
	    	while (st != null)
	    	{
	    		if(!(this.cross(st, top, ptop) > 0))
	        		break;
	        	ptop.setNext(st);
	        	top = st;
	        	st = st.getNext();	    	
	    	}		
	

	    	ptop.setNext(top);
	    	top = ptop;
	    }
	    
	    // Count remaining points
	    int count = 0;
		
	    // Walks from top down to points[0], so the vertices come out in the reverse of the sorted
	    // order.
	    HullPoint ptr = top;
	    
		while (ptr != null)
		{
			count++;
			ptr = ptr.getNext();
		}
	    
	    // A chain of two or fewer entries cannot form a ring.
	    if (count <= 2)
	    	return null;
	    
	    // Copy into doubles for input into Ring
	    double[] x = new double[count];
	    double[] y = new double[count];

	    i = 0;
	    ptr = top;
	    
	    while (ptr != null)
	    {
	    	x[i] = ptr.getX();
	    	y[i] = ptr.getY();
	    	i++;
	    	ptr = ptr.getNext();
	    }

	    BasePolygon hull = new BasePolygon(new BaseRing(new BasePointsArray(x,y)));
	    // Unscreened points that all lie on one line give no polygon, as too few extremes did.
	    if (ring == null && hull.getArea() == 0.0)
	    	return null;
	    return hull;

		}

	/**
	 * Same sign rule as Cogo.rightOf: positive when pt is right of p1->p2, and zero when pt is on
	 * that line.
	 */
	double cross(HullPoint p1, HullPoint p2, HullPoint pt) {
		double d = p2.getX() - p1.getX();
		return (p2.getY() - p1.getY()) * (pt.getX() - p1.getX()) - d * (pt.getY() - p1.getY());
	}

	void updateBounds(PointCollection points, double[] minx, double[] miny)
	{
		
		double[] x;
		double[] y;
		int i;

		x = points.getXByRef();
		y = points.getYByRef();
		
		// Seeds all four slots from the first point of the first nonempty collection, which it
		// detects by the leftmost sentinel still being above 1e29.
		if (x.length > 0 && minx[0] > 1e29) {
		    minx[0] = x[0];
		    minx[1] = x[0];
		    minx[2] = x[0];
		    minx[3] = x[0];
		    
		    miny[0] = y[0];
		    miny[1] = y[0];
		    miny[2] = y[0];
		    miny[3] = y[0];
		}

		for(i=0; i<x.length; i++)
		{
		    // The comparisons are strict, so on ties the first point met keeps the slot.
		    if(x[i]<minx[0]) 
		    {
		        minx[0] = x[i]; 
		        miny[0] = y[i];
		    }
		    else if(x[i]>minx[2]) 
		    {
		        minx[2] = x[i]; 
		        miny[2] = y[i];
		    }
		    if(y[i]<miny[1]) 
		    {
		        minx[1] = x[i]; 
		        miny[1] = y[i];
		    }
		    else if(y[i]>miny[3]) 
		    {
		        minx[3] = x[i]; 
		        miny[3] = y[i];
		    }
		}
	}

	/**
	 * Sorts HullPoints by their stored angle, then by distance from the given origin.
	 */
	public final static class PointComparator implements Comparator
	{
		double originX = 0.0;
		double originY = 0.0;
		
		PointComparator(double originX, double originY)
		{
			this.originX = originX;
			this.originY = originY;
		}
		
		public int compare(Object o1, Object o2)
		{
			HullPoint p1 = (HullPoint)o1;
			HullPoint p2 = (HullPoint)o2;
			
			if (p1.getAngle() > p2.getAngle()) 
				return 1;
			else if (p1.getAngle() < p2.getAngle()) 
				return -1;
			else 
			{
				double d1 = p1.distanceTo(this.originX, this.originY);
				double d2 = p2.distanceTo(this.originX, this.originY);
				if (d1 > d2) 
					return 1;
				else if (d1 < d2) 
					return -1;
				else 
					return 0;
			}		
		}
	}

	/**
	 * Holds a point's coordinates and its sort angle, plus the next link that forms the scan
	 * stack.
	 */
	class HullPoint
	{
		double x;
		double y;
		double angle;
		HullPoint next;
		
		void setNext(HullPoint next)
		{
			this.next = next;		
		}
		
		HullPoint getNext()
		{
			return this.next;
		}
		
		HullPoint(double x, double y, double angle)
		{
			this.x = x;
			this.y = y;
			this.angle = angle;
		}

		double getX()
		{
			return this.x;
		}
		
		double getY()
		{
			return this.y;
		}
		
		double getAngle()
		{
			return this.angle;
		}
		
		double distanceTo(double x, double y)
		{
			return Point2D.distance(this.x, this.y, x, y);	
		}
	}
	
	
	/**
	 * Starts an empty Vector with room for 8 collections; the constructor calls it.
	 */
	void initialize()
	{
		collections = new Vector(8);
	}
}
