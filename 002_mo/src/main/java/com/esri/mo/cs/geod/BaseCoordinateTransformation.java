package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointApplicator;

/**
 * Projects a geometry with toApplicator and clips it against each part of the target horizon. Each
 * piece is mapped back through fromApplicator.
 */
public abstract class BaseCoordinateTransformation implements
		CoordinateTransformation {
	PointApplicator toApplicator;
	PointApplicator fromApplicator;

	public FeatureGeometry transform(FeatureGeometry gm) {
		int trace;
		int legit;
		int i;
		FeatureGeometry newgm, ngbu;
		Horizon hor;

		trace = ValidationException.traceFlag;
		// Works on a clone, so the caller's geometry is left unchanged.
		newgm = (FeatureGeometry) gm.clone();
		newgm.apply(toApplicator);
		hor = getTarget().getHorizon();
		ngbu = hor.clip(newgm, 0);
		if (ngbu != null) {
			ngbu.apply(fromApplicator);
			// If the first clip returned the geometry itself, it lay wholly inside and the other
			// parts are skipped.
			if (ngbu == newgm) {
				return ngbu;
			}
		}
		// When traced, the first pass runs before the bound is checked
		legit = trace != 0 ? 1 : 0;
		for (i = 1; legit != 0 || i < hor.size(); i++) {
			legit = 0;
			gm = hor.clip(newgm, i);
			if (gm != null) {
				gm.apply(fromApplicator);
				if (ngbu != null) {
					try {
						// Later pieces merge into the first non-null one. A piece whose merge
						// throws is dropped. The result is null when every clip is null.
						ngbu.combineWith(gm);
						gm = null;
					} catch (Exception e) {
						if (trace != 0)
							ngbu = gm;
					}
				} else 
			    { 
					ngbu = gm;
			    }
				gm = null;
			}
		}
		return ngbu;
	}

	public void setToApplicator(PointApplicator app) {
		toApplicator = app;
	}

	public void setFromApplicator(PointApplicator app) {
		fromApplicator = app;
	}

	public void dispose() {
		toApplicator = null;
		fromApplicator = null;
	}

	/**
	 * Get the target coordinate system of this coordinate transformation.
	 * Implemented by concrete child classes.
	 * @return CoordinateSystem
	 */
	public abstract CoordinateSystem getTarget();

	/**
	 * Get the source coordinate system of this coordinate transformation.
	 * Implemented by concrete child classes.
	 * @return CoordinateSystem
	 */
	public abstract CoordinateSystem getSource();

}
