/*
 * Converts PointZ shapefile records into PointZ geometries: the base reader loads the next record
 * into _shpfield, and this class copies the x, y, z and m of its only point.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointZ;

import java.io.IOException;

class PointZShapeReader extends ShapeRecordReader {
	private final ShapefileReader owner;

	public FeatureGeometry readGeometry() throws IOException {
		PointZ pointZ;
		super.readGeometry();
		// Null-shape records give null, so callers must handle a missing geometry.
		if (_shpfield.isNull())
			return null;
		else {
			pointZ = new PointZ();
			pointZ.x = ((PointZShp) _shpfield).getXAt(0);
			pointZ.y = ((PointZShp) _shpfield).getYAt(0);
			pointZ.z = ((PointZShp) _shpfield).getZAt(0);
			pointZ.m = ((PointZShp) _shpfield).getMAt(0);
			return pointZ;
		}
	}

	/** This reader can only handle PointZ shapefiles */
	public PointZShapeReader(ShapefileReader shapefileReader, String fileName) {
		super(shapefileReader, fileName);
		this.owner = shapefileReader;
	}
}
