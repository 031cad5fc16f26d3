/*
 * Walks a FeatureGeometry part by part, casting each part to Path. It emits the first point of a
 * path as SEG_MOVETO and the rest as SEG_LINETO; the call after a path's last point moves on to
 * the next path, and done is set once no parts remain. Example: a three-point path yields MOVETO,
 * LINETO, LINETO.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePolylineIterator extends BaseGeometryIterator
{

	public BasePolylineIterator(AffineTransform affinetransform, FeatureGeometry featuregeometry)
	{
		super(affinetransform);
		_startPt = new Point();
		super._nextSeg = 0;
		geometry = featuregeometry;
		done = false;
		pathIndex = -1;
		nextPath();
	}


	protected void nextPoint()
	{
		if(_hasNext)
			_hasNext = _pointIterator.nextPoint(super._nextPt);
		else
			nextPath();
	}


	protected void nextPath()
	{
		pathIndex++;
		if(pathIndex < geometry.size())
		{
			// Held true while the first point is read, so the polygon subclass's nextPoint cannot
			// take its closing branch using the previous path's start point; the path's real value
			// is assigned afterwards.
			_isClosed = true;
			super._nextSeg = 0;
			_pointIterator = ((Path)geometry.getGeometry(pathIndex)).getPoints().iterator();
			_hasNext = _pointIterator.hasNext();
			nextPoint();
			_startPt.x = super._nextPt.x;
			_startPt.y = super._nextPt.y;
			_isClosed = ((Path)geometry.getGeometry(pathIndex)).isClosed();
		} else
		{
			done = true;
		}
	}


	public final void next()
	{
		// Set before nextPoint so that a move to a new path, which resets it to 0, takes
		// precedence.
		super._nextSeg = 1;
		nextPoint();
	}


	public final boolean isDone()
	{
		return done;
	}

	protected Point _startPt;
	protected boolean _hasNext;
	protected PointIterator _pointIterator;
	protected boolean _isClosed;
	private int pathIndex;
	private FeatureGeometry geometry;
	private boolean done;
}
