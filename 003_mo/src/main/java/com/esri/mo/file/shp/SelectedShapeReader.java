package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.SelectionSet;

import java.io.EOFException;
import java.io.IOException;
import java.util.Iterator;

/**
 * This is an extension of ShapeCursor that will only enumerate shapes in the given selection set.
 */
class SelectedShapeReader extends ShapeCursor {
	private final ShapefileReader owner;

	/* Iterator over the ShapeIndexEntry objects of the selection. */
	Iterator selectionIterator;

	/**
	 * Get the next shape, according to the selection.
	 */
	protected FeatureGeometry next() throws IOException {
		// Records are visited in the selection's iteration order, each reached by a seek. When the
		// selection is used up, EOFException is thrown, just as at the real end of the file.
		if (selectionIterator.hasNext()) {

			// go to correct position
			seekToEntry((ShapeIndexEntry) selectionIterator.next());

			// get shape at correct position
			return super.next();
		} else
			throw new EOFException();
	}

	SelectedShapeReader(ShapefileReader shapefileReader, SelectionSet selectionSet) throws IOException {
		// A null second argument is passed so the cursor does not do its own filtering;
		// positioning comes entirely from seekToEntry.
		super(shapefileReader, null); //Initialize the shape cursor

		this.owner = shapefileReader;
		selectionIterator = selectionSet.iterator();
	}
}
