/*
 * Converts point shapefile records into Point geometries by letting the base reader load the next
 * record, then copying the x and y at index 0.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;

import java.io.IOException;

class PointShapeReader extends ShapeRecordReader {
	private final ShapefileReader owner;

	public FeatureGeometry readGeometry() throws IOException {
		Point point;
		// Throws EOFException once past the last record.
		super.readGeometry();
		if (_shpfield.isNull())
			return null;
		else {
			point = new Point();
			point.x = ((PointShp) _shpfield).getXAt(0);
			point.y = ((PointShp) _shpfield).getYAt(0);
			return point;
		}
	}

	/** This reader can only handle point shapefiles */
	public PointShapeReader(ShapefileReader shapefileReader, String fileName) {
		super(shapefileReader, fileName);
		this.owner = shapefileReader;
	}
}
