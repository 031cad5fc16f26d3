/*
 * Converts PointM shapefile records into PointM geometries: the base reader reads the next record
 * into _shpfield, then this class copies that record's single x, y and m values.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointM;

import java.io.IOException;

class PointMShapeReader extends ShapeRecordReader {
	private final ShapefileReader owner;

	public FeatureGeometry readGeometry() throws IOException {
		PointM pointM;
		super.readGeometry();
		// A null-shape record yields a null geometry rather than a point.
		if (_shpfield.isNull())
			return null;
		else {
			pointM = new PointM();
			pointM.x = ((PointMShp) _shpfield).getXAt(0);
			pointM.y = ((PointMShp) _shpfield).getYAt(0);
			pointM.m = ((PointMShp) _shpfield).getMAt(0);
			return pointM;
		}
	}

	/** This reader can only handle PointM shapefiles */
	public PointMShapeReader(ShapefileReader shapefileReader, String fileName) {
		super(shapefileReader, fileName);
		this.owner = shapefileReader;
	}
}
