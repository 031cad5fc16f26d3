package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MZBasePointsArray;

import java.io.IOException;

final class MultiPointZReader extends ShapeRecordReader {

	private final ShapefileReader owner;

	/**
	 * Reads the current record's geometry and returns a FeatureGeometry object.
	 * If the geometry within the record is null, the return value will be null.
	 */
	public FeatureGeometry readGeometry() throws IOException {
		// super.readGeometry runs first, then the coordinate arrays are read from _shpfield. A
		// null shape gives a null result, not an empty multipoint. Arrays are passed in the order
		// x, y, m, z.
		super.readGeometry();

		if (_shpfield.isNull())
			return null;
		else {
			MZBasePointsArray pa;

			double[] x = ((MultiPointZShp)_shpfield).getX();
			double[] y = ((MultiPointZShp)_shpfield).getY();
			double[] z = ((MultiPointZShp)_shpfield).getZ();
			double[] m = ((MultiPointZShp)_shpfield).getM();
			pa = new MZBasePointsArray(x, y, m, z, false);

			return new BaseMultiPoint(pa);
		}
	}

	public MultiPointZReader(ShapefileReader owner, String pathName) {
		super(owner, pathName);
		this.owner = owner;
	}
}
