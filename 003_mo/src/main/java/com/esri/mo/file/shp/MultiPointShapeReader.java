/*
 * Turns multipoint shapefile records into multipoint geometries: the base reader loads the next
 * record into the shared shape field, and this class wraps that record's coordinate arrays in a
 * point collection.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.FeatureGeometry;

import java.io.IOException;

class MultiPointShapeReader extends ShapeRecordReader {
	private final ShapefileReader owner;

	public FeatureGeometry readGeometry() throws IOException {
		BasePointsArray pointCollection;
		double[] x, y;

		// This must run first, because it advances the file and refills _shpfield, or throws
		// EOFException past the last record.
		super.readGeometry();
		if (_shpfield.isNull())
			return null;
		else {
			x = ((MultiPointShp) _shpfield).getX();
			y = ((MultiPointShp) _shpfield).getY();
			pointCollection = new BasePointsArray(x, y, false);
			return new BaseMultiPoint(pointCollection);
		}
	}

	/** This reader can only handle multipoint shapefiles */
	public MultiPointShapeReader(ShapefileReader shapefileReader, String fileName) {
		super(shapefileReader, fileName);
		this.owner = shapefileReader;
	}
}
