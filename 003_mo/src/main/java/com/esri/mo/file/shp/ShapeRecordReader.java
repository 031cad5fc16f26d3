package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/*The Shapereader class is responsible for reading the shp file and getting the shapes out of it.
 * Subclasses turn the records into geometry objects.
 * Once the shapereader is instantiated with a file name, that's all that can be done until you call openFile().
 */
class ShapeRecordReader {
	private final ShapefileReader owner;

	/* Shape file type */
	private int fileType;

	/** The file Length */
	private long fileLength;

	/** Last modification time of the file */
	private long lastModified; // Time the os says it was modified

	/** Envelope bounds*/
	private Envelope envelope;

	protected ShpFile _shpfile;

	protected ShpField _shpfield;

	String getFileName() {
		return _shpfile.getName();
	}

	int getRecordCount() {
		return _shpfile.getNumRecs();
	}

	/** Seeks to the given record */
	final void seekRecord(int t) {
		_shpfile.seek(t);
	}

	/** returns the integer record number of last read shape record*/
	final int getRecordNumber() {
		return _shpfile.getRecNum();
	}

	/** Sets initial position back to 1st shape*/
	final void rewind() throws IOException {
		_shpfile.reset();
	}

	/** When done, close the file. */
	void close() throws IOException {
		_shpfile.close();
	}

	/*
	 * Reads the next record into the shape field; subclasses build the geometry from it.
	 */

	FeatureGeometry readGeometry() throws IOException {
		// Status 4 decodes the record into _shpfield, and status 5 means end of file. The base
		// method always returns null, so subclasses call it first and then build the geometry from
		// _shpfield.
		switch (_shpfile.getRecord()) {
		case ShpFile.REC_OK: // record read
			_shpfield.getValue();
			return null;
		case ShpFile.REC_PASTEOF: // end of file
			throw new EOFException();
		default:
			throw new IOException();
		}
	}

	/** Gets the boundary of the shape file */
	final Envelope getEnvelope() {
		return envelope;
	}

	/**
	 * Type codes are grouped into categories: 1, 11, 21, 8, 18 and 28 give 0; 3, 13 and 23 give 1;
	 * 5, 15 and 25 give 2. Any other code throws an exception.
	 */
	final int getShapeCategory() throws InvalidFeatureTypeException {
		switch (fileType) {
		case ShapeTypes.POINT:
		case ShapeTypes.POINTZ:
		case ShapeTypes.POINTM:
		case ShapeTypes.MULTIPOINT:
		case ShapeTypes.MULTIPOINTZ:
		case ShapeTypes.MULTIPOINTM:
			return 0;
		case ShapeTypes.POLYLINE:
		case ShapeTypes.POLYLINEZ:
		case ShapeTypes.POLYLINEM:
			return 1;
		case ShapeTypes.POLYGON:
		case ShapeTypes.POLYGONZ:
		case ShapeTypes.POLYGONM:
			return 2;
		default:
			/* Cannot find a shape category for unrecognised shape type */
			throw new InvalidFeatureTypeException();
		}
	}

	final int getFileType() {
		return fileType;
	}

	final long getFileLength() {
		return fileLength;
	}

	final long getLastModified() {
		return lastModified;
	}

	void openFile() throws IOException {
		File shpFile;
		double xRange[], yRange[];

		// File length and modification time are read from the path before the file is opened.
		shpFile = new File(_shpfile.getName());
		fileLength = shpFile.length();
		lastModified = shpFile.lastModified();
		_shpfile.openReadOnly();
		fileType = _shpfile.getFileType();
		xRange = _shpfile.getFileRangeX();
		yRange = _shpfile.getFileRangeY();
		// The envelope is built from the minimum corner plus width and height. For example, an x
		// range of [2, 10] gives a width of 8.
		envelope = new Envelope(xRange[0], yRange[0], xRange[1] - xRange[0], yRange[1] - yRange[0]);
		// _shpfield stays null until this point, so readGeometry must not be called before
		// openFile.
		_shpfield = _shpfile.getField();
	}

	/*
	 * Constructors make a new shapefile object using the file name. You must explicitly
	 * call the openFile() method to open the file.
	 */

	ShapeRecordReader(ShapefileReader shapefileReader, String pathName) {

		this.owner = shapefileReader;
		_shpfile = new ShpFile(pathName);
		_shpfield = null;
	}
}
