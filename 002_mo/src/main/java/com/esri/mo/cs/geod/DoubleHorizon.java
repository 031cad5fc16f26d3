package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * A horizon made of two horizons. Its parts are the parts of the first followed by the parts of
 * the second.
 */
public class DoubleHorizon implements Horizon {

	protected Horizon first;
	protected Horizon second;

	public DoubleHorizon(Horizon first, Horizon second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * A point is inside when it is inside either horizon.
	 */
	public boolean inside(double lon, double lat) {
		// The second horizon is not asked when the first already holds the point.
		return first.inside(lon, lat) || second.inside(lon, lat);
	}

	/**
	 * Clips the geometry against part partIndex, counting the first horizon's parts first.
	 */
	public FeatureGeometry clip(FeatureGeometry geom, int partIndex) {
		int n = first.size();
		// With a first horizon of 2 parts, partIndex 3 is part 1 of the second horizon.
		if (partIndex < n)
			return first.clip(geom, partIndex);
		return second.clip(geom, partIndex - n);
	}

	public int size() {
		return first.size() + second.size();
	}
}
