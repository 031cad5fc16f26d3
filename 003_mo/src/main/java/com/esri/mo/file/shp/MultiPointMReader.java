package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MBasePointsArray;

import java.io.IOException;

class MultiPointMReader extends ShapeRecordReader {

	private final ShapefileReader owner;

	/**
	 * Reads the current record's geometry and returns a FeatureGeometry object.
	 * If the geometry within the record is null, the return value will be null.
	 */
	public FeatureGeometry readGeometry() throws IOException {
		// super.readGeometry runs first, then x, y and m are read from _shpfield. A null shape
		// returns null, not an empty multipoint.
		super.readGeometry();

		if (_shpfield.isNull())
			return null;
		else {
			MBasePointsArray pa;

			double[] x = ((MultiPointMShp)_shpfield).getX();
			double[] y = ((MultiPointMShp)_shpfield).getY();
			double[] m = ((MultiPointMShp)_shpfield).getM();
			pa = new MBasePointsArray(x, y, m, false);

			return new BaseMultiPoint(pa);
		}
	}

	public MultiPointMReader(ShapefileReader owner, String pathName) {
		super(owner, pathName);
		this.owner = owner;
	}
}
