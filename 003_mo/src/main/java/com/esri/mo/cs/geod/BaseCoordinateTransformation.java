package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointApplicator;

/** A common superclass for classes that implement coordinate transformations */
public abstract class BaseCoordinateTransformation
	implements CoordinateTransformation
{
  PointApplicator fromApplicator;
  PointApplicator toApplicator;
	
	/* (non-javadoc)
	 * @see com.esri.mo.cs.geod.CoordinateTransformation#getSource()
	 */
	@Override
	public abstract CoordinateSystem getSource();
	/* (non-javadoc)
	 * @see com.esri.mo.cs.geod.CoordinateTransformation#getTarget()
	 */
	@Override
	public abstract CoordinateSystem getTarget();

	/* (non-javadoc)
	 * @see com.esri.mo.cs.geod.CoordinateTransformation#dispose()
	 */
	@Override
	public void dispose()
		{
		toApplicator = null;
		fromApplicator = null;
		}

	public void setFromApplicator(PointApplicator a)
	{
		fromApplicator = a;
	}
	
	public void setToApplicator(PointApplicator a)
	{
		toApplicator = a;
	}

	/**
	 * Transforms a FeatureGeometry to the target coordinate system
	 * @param geom
	 * @return transformed geometry
	 */
	public FeatureGeometry transform(FeatureGeometry geom) {
		// Works on a clone so the caller's geometry is never changed.
		FeatureGeometry rv = (FeatureGeometry) geom.clone();
		// first convert to geographic coordinates
		rv.apply(toApplicator);
		// find the part of the FeatureGeometry
		// in the target horizon
		Horizon horizon = getTarget().getHorizon();
		// Section 0 is clipped first; if clipping returned the same object, the whole geometry lay
		// inside it and the converted clone is returned as it is.
		FeatureGeometry newGeom = horizon.clip(rv, 0);
		if (newGeom != null) { 
			newGeom.apply(fromApplicator);
			if (newGeom == rv)
				// the old geometry is now in the horizon
				// so it's a winner!
				return newGeom;
			}
		// now do all the other sections of the horizon
		for (int i=1; i<horizon.size(); i++) {
			FeatureGeometry g = horizon.clip(rv, i);
			if (g != null) {
				g.apply(fromApplicator);
				if (newGeom != null) {
					try {
						newGeom.combineWith(g);
						g = null;
						}
					catch (Exception ex) {
						// just keep both geometries!
						}
					}
				else
					newGeom = g;
				g = null;
				}
			}
		// Returns null when no part of the geometry falls inside the target horizon.
		rv = null;
		return newGeom;
		}
}
