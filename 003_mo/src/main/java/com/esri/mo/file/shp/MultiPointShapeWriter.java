/*
 * Writes multipoint geometries into a shapefile by filling the multipoint shape field taken from
 * the writer's shp file and then storing it; any other geometry type is rejected with
 * ShpException.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.PointCollection;

class MultiPointShapeWriter extends ShapeWriterBase {
	private final ShapefileWriter owner;

	/* Adds shape to shapefile if shape is the same type */
	public void write(FeatureGeometry geometry) throws ShpException {
		if (geometry instanceof MultiPoint) {
			PointCollection pointCollection;
			double[] x, y;

			pointCollection = ((MultiPoint) geometry).getPoints();
			x = pointCollection.getX();
			y = pointCollection.getY();
			// The point count comes from the x array alone, so the y array must have the same
			// length.
			shape.setNumPoints(x.length);
			shape.setX(x);
			shape.setY(y);
			shape.putValue();
		} else
			throw new ShpException();
	}

	MultiPointShp shape;

	public MultiPointShapeWriter(ShapefileWriter shapefileWriter) {
		super(shapefileWriter);
		this.owner = shapefileWriter;
		shape = (MultiPointShp) ShapefileWriter.getShpFile(shapefileWriter).getField();
	}

}
