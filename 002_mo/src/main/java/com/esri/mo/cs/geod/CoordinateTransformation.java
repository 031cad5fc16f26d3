package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;

/** Base interface for coordinate transformations */

public interface CoordinateTransformation {
	public FeatureGeometry transform(FeatureGeometry geometry);
}
