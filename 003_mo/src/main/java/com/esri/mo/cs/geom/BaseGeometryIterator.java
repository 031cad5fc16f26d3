/*
 * Shared base for the geometry PathIterators. The constructor captures the six coefficients of an
 * AffineTransform, or the identity when it is null; subclasses place the current point in _nextPt
 * and the segment type in _nextSeg. currentSegment then returns that type with the transformed
 * point written only to coords[0] and coords[1], which is enough for the SEG_MOVETO, SEG_LINETO
 * and SEG_CLOSE types the subclasses emit.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public abstract class BaseGeometryIterator
	implements PathIterator
{

	protected BaseGeometryIterator(AffineTransform affinetransform)
	{
		if(affinetransform == null)
		{
			scaleX = 1.0D;
			shearX = 0.0D;
			translateX = 0.0D;
			shearY = 0.0D;
			scaleY = 1.0D;
			translateY = 0.0D;
		} else
		{
			scaleX = affinetransform.getScaleX();
			shearX = affinetransform.getShearX();
			translateX = affinetransform.getTranslateX();
			shearY = affinetransform.getShearY();
			scaleY = affinetransform.getScaleY();
			translateY = affinetransform.getTranslateY();
		}
		_nextPt = new Point();
	}


	/**
	 * 0 is PathIterator.WIND_EVEN_ODD.
	 */
	public int getWindingRule()
	{
		return 0;
	}


	public abstract boolean isDone();


	public abstract void next();


	public int currentSegment(double coords[])
	{
		coords[0] = transformX();
		coords[1] = transformY();
		return _nextSeg;
	}


	public int currentSegment(float coords[])
	{
		coords[0] = (float)transformX();
		coords[1] = (float)transformY();
		return _nextSeg;
	}


	/**
	 * Example: scale 2 on both axes, no shear, translate (10, 0); point (3, 4) maps to x = 2*3 +
	 * 0*4 + 10 = 16 and y = 0*3 + 2*4 + 0 = 8.
	 */
	private final double transformX()
	{
		return scaleX * _nextPt.x + shearX * _nextPt.y + translateX;
	}


	private double transformY()
	{
		return shearY * _nextPt.x + scaleY * _nextPt.y + translateY;
	}

	protected int _nextSeg;
	protected Point _nextPt;
	private double scaleX;
	private double shearY;
	private double shearX;
	private double scaleY;
	private double translateX;
	private double translateY;
}
