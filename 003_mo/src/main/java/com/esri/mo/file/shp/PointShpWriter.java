/*
 * Copies one point into the point field shared with the writer's ShpFile and then asks that field
 * to store it. A MultiPoint contributes only its first point, a Point contributes its own
 * coordinates, and any other geometry raises ShpException.
 */
package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;

import java.awt.geom.Point2D;

class PointShpWriter extends ShapeWriterBase {
	private final ShapefileWriter shpWriter;
	PointShp pointField;
	
	//Javadoc inherited.
	public void write(FeatureGeometry geom) throws ShpException {
		if (geom instanceof MultiPoint) {
			MultiPoint mp = (MultiPoint)geom;
			// Only index 0 is read, so an empty MultiPoint fails here and points past the first
			// are not written.
			Point2D.Double pt = mp.getPoint(0);
			pointField.setNumPoints(1);
			pointField.setXAt(0, pt.getX());
			pointField.setYAt(0, pt.getY());
			pointField.putValue();	
		
		} else if (geom instanceof Point) {
			Point pt = (Point)geom;
			pointField.setNumPoints(1);
			pointField.setXAt(0, pt.getX());
			pointField.setYAt(0, pt.getY());
			pointField.putValue();
			
		} else {
			throw new ShpException();
		}
	}
	
	PointShpWriter(ShapefileWriter shpf) {
		super(shpf);
		shpWriter = shpf;
		// The field object belongs to the ShpFile, so each write overwrites the same field before
		// putValue.
		pointField = (PointShp)ShapefileWriter.getShpFile(shpWriter).getField();
	}

}
