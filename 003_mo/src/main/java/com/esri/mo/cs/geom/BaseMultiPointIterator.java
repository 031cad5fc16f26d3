/*
 * Emits each point of a MultiPoint as its own SEG_MOVETO. done starts true and turns false only
 * once the point source is exhausted, and isDone returns its negation. An empty MultiPoint is
 * therefore finished as soon as it is constructed.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BaseMultiPointIterator extends BaseGeometryIterator
{

	public BaseMultiPointIterator(AffineTransform affinetransform, MultiPoint multipoint)
	{
		super(affinetransform);
		super._nextSeg = 0;
		pointIterator = multipoint.getPoints().iterator();
		hasNextPoint = pointIterator.hasNext();
		done = true;
		advance();
	}


	private void advance()
	{
		if(hasNextPoint)
			hasNextPoint = pointIterator.nextPoint(super._nextPt);
		else
			done = false;
	}


	public void next()
	{
		advance();
	}


	public boolean isDone()
	{
		return !done;
	}

	private PointIterator pointIterator;
	private boolean hasNextPoint;
	private boolean done;
}
