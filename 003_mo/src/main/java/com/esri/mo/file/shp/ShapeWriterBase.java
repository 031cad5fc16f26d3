package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * Each subclass handles one geometry type and throws ShpException for any other type.
 */
abstract class ShapeWriterBase {
	private final ShapefileWriter owner;

	/* Adds shape to shapefile if shape is the same type */
	public abstract void write(FeatureGeometry geometry) throws ShpException;

	public ShapeWriterBase(ShapefileWriter shapefileWriter) {
		super();
		this.owner = shapefileWriter;
	}
}
