package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

import java.io.IOException;

/**
 * This is an extension of ShapeCursor that will only enumerate shapes whose envelopes intersect the given envelope.
 */
class EnvelopeFilteredShapeReader extends ShapeCursor {
	private final ShapefileReader owner;

	/**
	 * This enumeration will only enumerate shapes whose Envelope's intersect this Envelope.
	 */
	Envelope filterEnvelope;

	/**
	 * Calculates the next shape. If this shape intersects the selection envelope, then this shape is returned.
	 * Otherwise, the following shape is tried.
	 */
	protected FeatureGeometry next() throws IOException {
		FeatureGeometry geometry;
		// Shapes that are disjoint from the filter envelope are skipped. End of file comes through
		// as an EOFException from super.next, which ends the loop. A null geometry from a null
		// record would fail in getEnvelopeByRef.
		do {
			geometry = super.next();
		} while (filterEnvelope.clem_disjointEnvelope(geometry.getEnvelopeByRef()));
		return geometry;
	}

	EnvelopeFilteredShapeReader(ShapefileReader shapefileReader, Envelope envelope1) throws IOException {
		super(shapefileReader, null); //Initialize the shape cursor

		this.owner = shapefileReader;
		filterEnvelope = envelope1;
	}
}
