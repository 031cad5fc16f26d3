/*
 * Wraps a ShapeCursor and keeps the next feature prefetched in _next. Records that throw are
 * skipped and counted, and end of file leaves _next null. dispose closes the reader and, if any
 * records failed, reports one InvalidShapeException carrying the count to the reader's error
 * handler.
 */
package com.esri.mo.file.shp;

import com.esri.mo.data.feat.BaseCursor;

import java.io.EOFException;
import java.io.IOException;

final class ShpCursor extends BaseCursor {
	private final ShapefileReader shpFile;
	private int errorCount;
    private ShapeCursor reader;

	// Skips records that fail to read, counting them, until a record or the end is reached.
	protected void peek() {
		boolean retry = true;
		while(retry) {
			retry = false;
			try {
				_next = reader.readNext();
			}
			catch(EOFException e) {
				_next = null;
			}
			catch(Exception e) {
					errorCount++;
					retry = true;
			}
		}
	}
	
	//Javadoc inherited
	public final void dispose() {
	    reader.dispose();
		if(errorCount > 0) {
		      InvalidShapeException etc = new InvalidShapeException(
	                    errorCount, shpFile.getName());
	            ShapefileReader.errorHandlerOf(shpFile).report(etc);
	        // The count is reset so that a second dispose does not report the same failures again.
	        errorCount = 0;
		}
	}
	
    ShpCursor(ShapefileReader shpf, ShapeCursor c)
            throws InvalidFeatureTypeException, IOException {
        super();
        shpFile = shpf;
		errorCount = 0;
        reader = c;
        peek();
    }
}
