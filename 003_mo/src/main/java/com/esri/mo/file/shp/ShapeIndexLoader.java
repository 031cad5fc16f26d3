package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Geometry;
import com.esri.mo.data.spx.BaseTree;

import java.io.EOFException;
import java.io.IOException;

/*
 * This class is responsible for calculating a spatial index of all shapes in the shapefile.
 * This index is defined in ShapeIndexEntry objects.
 * This class will read the shp file once to read in the index. Since this can take a long
 * time, the class is multi-threaded. Therefore, this class implements the Runnable interface.
 */
final class ShapeIndexLoader extends BaseTree implements Runnable {
	private final ShapefileReader owner;

	/* Indicates whether the index is being loaded in a background thread. Write method is synchronized */
	private boolean loading;

	/*
	 * Files last modification time, used for determining a file has changed. Write method is synchronized.
	 */
	private long lastModified;

	/*
	 * Only check file last modification time if some number of milliseconds has elapsed
	 * since last check. Write method is synchronized.
	 */
	private long lastCheckTime;

	/* Reader the index is being built from */
	private ShapeRecordReader source;

	/* Constructor used by ShapefileReader */
	ShapeIndexLoader(ShapefileReader shapefileReader, ShapeReaderTag tag) {
		this(shapefileReader);
	}

	/**
	 * Reads through every shape in a shapefile and creates an Envelope to identify
	 * the extents of the shape.
	 */
	public void run() {
		ShapeIndexEntry shapeIndexEntry;
		Geometry geometry;
		boolean end;

		end = false;
		while (!end) { // until end of shapefile reached
			try {
				geometry = source.readGeometry();
				shapeIndexEntry = new ShapeIndexEntry(owner, geometry.getEnvelope(), source.getRecordNumber());
				insert(shapeIndexEntry);
			} catch (EOFException exception) {
				end = true;
			} catch (Exception exception) {
			}
		}
		// The reader is closed and loading cleared only after the whole file has been read;
		// clearing loading lets the next refreshIfChanged check the file again.
		closeSourceFile(source);
		synchronized (this) {
			loading = false;
		}
	}

	private void closeSourceFile(ShapeRecordReader source) {
		Exception e;

		try {
			source.close();
		} catch (Exception ex) {
			e = ex;
			ShapefileReader.getExceptionHandler(owner).handleException(e);
		}
	}

	synchronized boolean refreshIfChanged() throws IOException {

		// Synchronized because it writes to class data.
		// Do not check again while the index is still being loaded.
		if (loading) {
			return false;
		}

		boolean upToDate = false;

		long currentTime = System.currentTimeMillis();

		// Checks are throttled to one every 200 ms. Between checks the index counts as up to date
		// only if a load has ever been started, which means lastModified is above its initial
		// value of -1.
		if (currentTime - lastCheckTime > 200) // only check every 200 ms
		{
			lastCheckTime = currentTime;
			ShapeRecordReader source = ShapefileReader.createShapeRecordReader(owner);

			long newLastModified = source.getLastModified();
			// A strictly newer timestamp triggers a full rebuild; a file whose timestamp moves
			// backwards is not reloaded.
			if (newLastModified > lastModified) {

				lastModified = newLastModified;

				// Ownership of the new reader passes to the loader thread, which closes it when it
				// finishes.
				this.source = source;

				// This is set before start, so the loader thread always clears it after it is set.
				// The run method clears loading while holding the lock.
				loading = true; // we are loading the shapefile;
				// build the index in a background thread
				Thread thread = new Thread(this);
				thread.setPriority(Math.max(Thread.MIN_PRIORITY, 2));
				thread.start(); // Read the file in a thread
			} else {
				// close file
				upToDate = true;
				closeSourceFile(source);
			}
		} else
			upToDate = lastModified > 0;
		return upToDate;
	}

	private ShapeIndexLoader(ShapefileReader shapefileReader) {

		this.owner = shapefileReader;
		loading = false;
		// Starting at -1 lets any real modification time from the first check count as newer.
		lastModified = -1;
		lastCheckTime = -1;
	}

}
