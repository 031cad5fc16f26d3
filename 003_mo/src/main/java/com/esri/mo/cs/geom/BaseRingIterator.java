/*
 * Emits a single Ring as one subpath: SEG_MOVETO for the first point and SEG_LINETO for the
 * others. A closed ring gets SEG_CLOSE on its last point, while an open ring gets SEG_CLOSE on an
 * extra copy of its start point. Example: an open ring of three points yields MOVETO, LINETO,
 * LINETO, then CLOSE at the first point.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BaseRingIterator extends BaseGeometryIterator
{

	public BaseRingIterator(AffineTransform affinetransform, Ring ring)
	{
		super(affinetransform);
		hasNextPoint = true;
		pointIterator = ring.getPoints().iterator();
		super._nextSeg = 0;
		startPoint = new Point();
		done = false;
		// True during the first read so that an empty ring goes straight to done instead of
		// emitting a close at the unset start point.
		closingEmitted = true;
		super._nextSeg = 0;
		pointIterator = ring.getPoints().iterator();
		hasNextPoint = pointIterator.hasNext();
		nextPoint();
		startPoint.x = super._nextPt.x;
		startPoint.y = super._nextPt.y;
		closingEmitted = ring.isClosed();
	}


	protected void nextPoint()
	{
		if(hasNextPoint)
		{
			hasNextPoint = pointIterator.nextPoint(super._nextPt);
			if(!hasNextPoint && closingEmitted)
				super._nextSeg = 4;
		} else
		if(!closingEmitted)
		{
			super._nextPt.x = startPoint.x;
			super._nextPt.y = startPoint.y;
			super._nextSeg = 4;
			closingEmitted = true;
		} else
		{
			done = true;
		}
	}


	public void next()
	{
		super._nextSeg = 1;
		nextPoint();
	}


	public boolean isDone()
	{
		return done;
	}

	private PointIterator pointIterator;
	private Point startPoint;
	private boolean hasNextPoint;
	private boolean closingEmitted;
	private boolean done;
}
