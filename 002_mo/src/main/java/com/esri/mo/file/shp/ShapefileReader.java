package com.esri.mo.file.shp;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MBasePointsArray;
import com.esri.mo.cs.geom.MZBasePointsArray;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointM;
import com.esri.mo.cs.geom.PointZ;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseGeoDataset;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.FeatureDataset;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.data.omc.Cache;
import com.esri.mo.data.omc.Cacheable;
import com.esri.mo.data.spatialindex.BaseTree;
import com.esri.mo.data.spatialindex.SpatialNode;
import com.esri.mo.util.MessageCentre;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.Iterator;

/**
 * The  ShapefileReader class is the unifying class used for all interaction with shapefiles.  It is used to read the shp component of the shapefile as well as the DBF component through the private nested class
 * DbfReader
 * 
 */
public class ShapefileReader extends BaseGeoDataset implements FeatureDataset {
	/**
	 * SHP_EXTENSION is a constant representing the ".shp" component of the shapefile.
	 * 
	 * @see com.esri.mo.file.shp.ShpFile
	 */
	static final String SHP_EXTENSION = ".shp";
	static final double MISSING_VALUE = -1E40;
	/**
	 * DBF_EXTENSION is a constant representing the ".dbf" component of the shapefile.
	 * 
	 * @see com.esri.mo.file.shp.ShpFile
	 */
	static final String DBF_EXTENSION = ".dbf";

	/*
	 * private fields
	 */
	private int shapeType, featureType;
	private Workspace workspace;
	private String name, path;
	private BaseFields fields;
	private Envelope extent;
	private ShapeFeatureClass featureClass;
	private ShapeFeatureClass[] featureClasses;
	IndexBuilder index;
	static final long MIN_REFRESH_INTERVAL = 200;

	/**
	 * constructor the ShapefileReader - a shapefile consists of both an SHP component as well as a DBF component, both of which have the same filename, differing ONLY in their extension (.shp and .dbf) as well as their "flavor" of physical data
	 * structure. A valid shapefile must exist in the same directory, hence only the directory path need be supplied
	 * 
	 * @param workspace
	 *            a com.esri.mo.data.feat.Workspace instance to which this ShapefileReader instance is being attached
	 * @param dirPath
	 *            the directory path to where both the SHP and DBF components of the shapefile reside
	 * @param shpName
	 *            the name of the shapefile. the SHP_EXTENSION and DBF_EXTENSION exist separately and are added internally
	 * @throws java.io.IOException
	 *             IOException an IOException (eg sharing violation on reading/writing a file) occurred
	 */
	public ShapefileReader(Workspace workspace, String dirPath, String shpName) throws IOException {
		super();
		this.workspace = workspace;
		path = new File(dirPath, shpName).getAbsolutePath();
		name = shpName;
		ShpRecordReader shp = new ShpRecordReader(path + SHP_EXTENSION);
		shp.open();
		featureType = shp.getShapeKind();
		shapeType = shp.getFileType();
		extent = shp.getExtent();
		int nShpRecs = shp.getNumRecords();
		shp.close();
		DbfReader dbf = new DbfReader(path + DBF_EXTENSION);
		Fields attribs = dbf.getFields();
		if (attribs != null) {
			int fcount = attribs.getNumFields();
			// One slot more than the dbf columns because the shape field always comes first, at
			// position 0.
			fields = new BaseFields(fcount + 1);
			fields.addField(Field.ShapeField);
			fields.addFields(attribs);
		} else {
			// A dbf without columns still yields a field list holding just the shape field.
			fields = new BaseFields(1);
			fields.addField(Field.ShapeField);
		}
		int nDbfRecs = dbf.getNumRecords();
		dbf.close();
		// The shp and dbf parts are matched record by record, so a count mismatch makes the pair
		// unusable and construction fails.
		if (nShpRecs != nDbfRecs)
			throw new ShapefileAlignmentException(shp.getFileName());
		featureClass = new ShapeFeatureClass();
		featureClasses = new ShapeFeatureClass[] { featureClass };
		index = new IndexBuilder();
	}

	/**
	 * getFeatureType returns the kind of geometry (point, polyline or polygon) stored in the shapefile
	 */
	public int getFeatureType() {
		return featureType;
	}

	/**
	 * getExtent returns the com.esri.mo.cs.geom.Envelope extent of the entire shapefile in the XY plane. Note that the extent may be larger than the collective envelope of all the shapefile's features, due to the possibly inflated values of the
	 * original filerange values as supplied in generating the shapefile
	 */
	public Envelope getExtent() {
		return extent;
	}

	/**
	 * getWorkspace returns the com.esri.mo.data.feat.Workspace instance to which this ShapefileReader instance is attached
	 */
	public Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * getName returns the name of the ShapefileReader instance as generated by the shpName parameter. Note the SHP_EXTENSION and DBF_EXTENSION are extraneous and added internally.
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * getFeatureClasses returns the com.esri.mo.data.feat.FeatureClass[] array
	 * 
	 * @see com.esri.mo.data.feat.FeatureClass
	 * 
	 */
	public FeatureClass[] getFeatureClasses() {
		// Slot 0 is reassigned on every call, so a caller that overwrote the returned array gets
		// the real feature class back next time.
		featureClasses[0] = this.featureClass;
		return featureClasses;
	}

	/**
	 * Returns null unless the requested kind matches this file's single geometry kind.
	 */
	public FeatureClass getFeatureClass(int featureType) {
		FeatureClass fc = null;
		if (featureType == this.featureType)
			return this.featureClass;
		return fc;
	}

	String getPath() {
		return path;
	}

	/**
	 * The hits are RecordNodes from the tree, which also act as the data ids used to look up
	 * features.
	 */
	private SelectionSet search(Envelope aenv) {
		Iterator resultIter = index.search(aenv);
		SelectionSet hits = new BaseSelectionSet(featureClass);
		while (resultIter.hasNext()) {
			RecordNode n = (RecordNode) (resultIter.next());
			hits.add(n);
		}
		return hits;

	}

	private ShpRecordReader createShpReader() throws IOException, InvalidFeatureTypeException {
		ShpRecordReader shape = null;
		// The numeric shape type picks the reader subclass; an unknown type fails before any file
		// is opened.
		switch (shapeType) {
		case 1:
			shape = new PointReader(getPath() + SHP_EXTENSION);
			break;
		case 21:
			shape = new PointMReader(getPath() + SHP_EXTENSION);
			break;
		case 11:
			shape = new PointZReader(getPath() + SHP_EXTENSION);
			break;
		case 8:
			shape = new MultiPointReader(getPath() + SHP_EXTENSION);
			break;
		case 28:
			shape = new MultiPointMReader(getPath() + SHP_EXTENSION);
			break;
		case 18:
			shape = new MultiPointZReader(getPath() + SHP_EXTENSION);
			break;
		case 3:
			shape = new PolylineReader(getPath() + SHP_EXTENSION);
			break;
		case 23:
			shape = new PolylineMReader(getPath() + SHP_EXTENSION);
			break;
		case 13:
			shape = new PolylineZReader(getPath() + SHP_EXTENSION);
			break;
		case 5:
			shape = new PolygonReader(getPath() + SHP_EXTENSION);
			break;
		case 25:
			shape = new PolygonMReader(getPath() + SHP_EXTENSION);
			break;
		case 15:
			shape = new PolygonZReader(getPath() + SHP_EXTENSION);
			break;
		default:
			throw new InvalidFeatureTypeException();
		}
		shape.open();
		return shape;
	}

	private RecordReader createRecordReader(Fields attribs) throws IOException, InvalidFeatureTypeException {
		ShpRecordReader shp = createShpReader();
		RecordReader r = new RecordReader();
		r.setShpReader(shp);
		r.setFields(attribs);
		return r;
	}

	private RecordReader createEnvelopeReader(Envelope extent, Fields atts) throws IOException, InvalidFeatureTypeException {
		ShpRecordReader shp = createShpReader();
		RecordReader r = new EnvelopeRecordReader(extent);
		r.setShpReader(shp);
		r.setFields(atts);
		return r;
	}

	private RecordReader createSelectionReader(SelectionSet iter, Fields atts) throws IOException, InvalidFeatureTypeException {
		ShpRecordReader shp = createShpReader();
		RecordReader r = new SelectionRecordReader(iter);
		r.setShpReader(shp);
		r.setFields(atts);
		return r;
	}
	private final class ShapeFeature extends BaseFeature {
		private FeatureGeometry geometry;
		private byte[] recordBytes;
		private DbfField[] dbfFields;

		ShapeFeature(FeatureGeometry shpfield, DbfField[] dbfFields, byte[] recordBytes) {
			super();
			this.geometry = shpfield;
			this.recordBytes = recordBytes;
			this.dbfFields = dbfFields;
		}

		/**
		 * Values are computed lazily and cached in _values; a null dbfFields entry marks the shape
		 * field, which returns the geometry instead of decoding bytes.
		 */
		public Object getValue(int att) {
			if (_values[att] != null)
				return _values[att];
			if (dbfFields[att] == null) {
				_values[att] = geometry;
				return geometry;
			}
			try {
				_values[att] = dbfFields[att].getValue(recordBytes);
				// Dbf null markers and values that fail to decode both become the field's default
				// value; any other exception is logged and yields null without caching.
				if (_values[att] instanceof DbfNullValue)
					_values[att] = dbfFields[att].getDefaultValue();
				return _values[att];
			} catch (Exception de) {
				if (de instanceof DbfFieldValueException) {
					_values[att] = dbfFields[att].getDefaultValue();
					return _values[att];
				}
				ShapefileReader.this.featureClass.logError(de);
				return null;
			}
		}

		/**
		 * Forces every lazy value to be computed so the returned array is complete.
		 */
		public Object[] getValues() {
			for (int f = 0; f < _values.length; f++) {
				getValue(f);
			}
			return _values;
		}
	};

	private final class IndexBuilder extends BaseTree implements Runnable {
		private boolean indexing = false;
		private ShpRecordReader reader;
		private long maxLastModified = -1;
		private long lastCheck = -1;

		synchronized boolean refreshIndex() throws IOException {
			boolean busy = false;
			if (!indexing) {
				busy = false;
				long now = System.currentTimeMillis();
				// Throttles file checks: within MIN_REFRESH_INTERVAL (200 ms) of the last check no
				// reader is opened, and the index counts as usable only if it was ever built
				// (maxLastModified > 0).
				if (now - lastCheck <= MIN_REFRESH_INTERVAL) {
					busy = maxLastModified > 0;
				} else {
					lastCheck = now;
					ShpRecordReader shp = createShpReader();
					long lastModified = shp.getLastModified();
					// A newer modification time than the last indexed one starts a background
					// rebuild on a low-priority thread; the reader is handed to that thread, which
					// closes it when done, so it must not be closed here.
					if (lastModified > maxLastModified) {
						busy = false;
						maxLastModified = lastModified;
						reader = shp;
						// Until run() clears this flag, every call returns false, so callers fall
						// back to a sequential envelope scan instead of querying a half-built
						// tree. It is set before start, so run() always clears it after.
						indexing = true;
						Thread t = new Thread(this);
						t.setPriority(Math.max(Thread.MIN_PRIORITY, 2));
						t.start();
					} else {
						// The file is unchanged since the last build, so the existing tree can
						// answer searches.
						busy = true;
						closeQuietly(shp);
					}
				}
			}
			return busy;
		}

		private void closeQuietly(ShpRecordReader shp) {
			try {
				shp.close();
			} catch (Exception e) {
				ShapefileReader.this.featureClass.logError(e);
			}
		}

		/** @inheritDoc */
		public void run() {
			boolean eof = false;
			do {
				if (eof)
					break;
				try {
					// Each geometry's envelope is stored with its record number; any failure other
					// than end of file drops that record from the index and continues with the
					// next one.
					FeatureGeometry shape = reader.readGeometry();
					RecordNode rn = new RecordNode(ShapefileReader.this, shape.getEnvelope(), reader.getRecordNumber());
					insert(rn);
				} catch (EOFException e) {
					eof = true;
				} catch (Exception e) {
					// unreadable records are left out of the index
				}
			} while (true);
			closeQuietly(reader);
			// Cleared only after the whole file has been read, so refreshIndex does not start a
			// second build while this one is running.
			synchronized (this) {
				indexing = false;
			}
		}
	};

	private static final class RecordNode extends SpatialNode implements DataID {
		private int recordNumber;
		private final ShapefileReader owner;

		RecordNode(ShapefileReader owner, int recordNumber) {
			super();
			this.owner = owner;
			this.recordNumber = recordNumber;
		}

		RecordNode(ShapefileReader owner, Envelope extent, int recordNumber) {
			super(extent);
			this.owner = owner;
			this.recordNumber = recordNumber;
		}

		/**
		 * Orders by source path first, then by record number, so ids from different shapefiles
		 * never compare equal.
		 */
		public int compareTo(Object o) {
			DataID other = (DataID) (o);
			int cmp = getSource().compareTo(other.getSource());
			if (cmp == 0)
				cmp = recordNumber - other.getID();
			return cmp;
		}

		public String getSource() {
			return owner.getPath();
		}

		public int getID() {
			return recordNumber;
		}
	};

	private final class ShapeCursor extends BaseCursor {
		private int errorCount = 0;

		private RecordReader recordReader;

		ShapeCursor(RecordReader reader) throws IOException, InvalidFeatureTypeException {
			super();
			this.recordReader = reader;
			// Reads the first feature up front so _next is ready before the first call.
			peek();
		}

		/** @inheritDoc */
		public final void dispose() {
			recordReader.dispose();
			if (errorCount > 0) {
				ShapefileReader.this.featureClass.logError(new InvalidShapeException(errorCount, ShapefileReader.this.getName()));
				errorCount = 0;
			}
		}

		/** @inheritDoc */
		protected void peek() {
			boolean done = false;
			do {
				if (done)
					break;
				try {
					done = true;
					_next = recordReader.readFeature();
				} catch (EOFException e) {
					done = true;
					_next = null;
				} catch (Exception e) {
					done = false;
					errorCount++;
				}
				if (done)
					break;
			} while (true);
		}
	};

	private class EnvelopeRecordReader extends RecordReader {
		Envelope envelope;

		EnvelopeRecordReader(Envelope envelope) throws IOException {
			super();
			this.envelope = envelope;
		}

		// skips records whose envelope is disjoint from the search envelope
		protected FeatureGeometry next() throws IOException {
			boolean done = false;
			FeatureGeometry geometry = null;
			do {
				if (done)
					break;
				geometry = super.next();
				// Loops until a record's envelope touches the search envelope; end of file leaves
				// through the EOFException from super.next().
				done = !(envelope.clem_disjointEnvelope(geometry.getEnvelopeByRef()));
			} while (true);
			return geometry;
		}
	};

	private class SelectionRecordReader extends RecordReader {
		Iterator iterator;

		SelectionRecordReader(SelectionSet iterator) throws IOException {
			super();
			this.iterator = iterator.iterator();
		}

		/**
		 * Visits only the selected record numbers, in the order the selection iterator yields
		 * them, and ends with EOFException like a full scan.
		 */
		protected FeatureGeometry next() throws IOException {
			if (iterator.hasNext()) {
				seekRecord((RecordNode) iterator.next());
				return super.next();
			}
			throw new EOFException();
		}
	};

	private class RecordReader {
		protected ShpRecordReader _shp;
		protected DbfReader _dbf;
		private Fields fields;
		private DbfField[] dbfFields;

		final void setShpReader(ShpRecordReader shp) {
			_shp = shp;
		}

		/**
		 * _dbf is opened only when some requested field besides the shape field exists; with only
		 * the shape field, no dbf file is touched and the record bytes stay null.
		 */
		final void setFields(Fields newFields) throws IOException {
			fields = newFields;
			int fcount = newFields.getNumFields();
			dbfFields = new DbfField[newFields.getNumFields()];
			_dbf = null;
			if (fields.findField(featureClass.getShapeField()) >= 0)
				fcount--;
			if (fcount > 0) {
				_dbf = new DbfReader(getPath() + DBF_EXTENSION);
				// Entries for names missing from the dbf, such as the shape field, stay null,
				// which ShapeFeature reads as the geometry column.
				for (int i = 0; i < dbfFields.length;) {
					Field f = newFields.getField(i);
					dbfFields[i] = _dbf.findDbfField(f.getName());
					i++;
				}
			}
		}

		final Fields getFields() {
			return fields;
		}

		/**
		 * readFeature returns the accumulated ShapeFeature based on reading of the corresponding shp and dbf components of the shapefile
		 * @return ShapeFeature
		 * @throws IOException IOException an IOException (eg sharing violation on reading a file) occurred
		 */
		Feature readFeature() throws IOException {
			FeatureGeometry geometry = next();
			byte[] dbfBytes;
			if (_dbf != null) {
				// The dbf is positioned on the same record number as the shp record just read,
				// which keeps the attributes aligned with the geometry even when records are
				// skipped.
				_dbf.seekRecord(_shp.getRecordNumber());
				dbfBytes = _dbf.readRecordBytes();
			} else {
				dbfBytes = null;
			}
			ShapeFeature shp = new ShapeFeature(geometry, dbfFields, dbfBytes);
			shp.setDataID(new RecordNode(ShapefileReader.this, _shp.getRecordNumber()));
			shp.setFields(fields);
			return shp;
		}

		/**
		 * reset resets the underlying shp and dbf files
		 */
		public final void reset() {
			// The dbf is only reset when it was opened for attribute fields.
			try {
				_shp.reset();
				if (_dbf != null)
					_dbf.reset();
			} catch (IOException e) {
				featureClass.logError(e);
			}
		}

		/** @inheritDoc */
		public final void dispose() {
			// Each reader is nulled after closing so a repeated dispose does nothing; an
			// IOException from the shp close skips the dbf close.
			try {
				if (_shp != null) {
					_shp.close();
					_shp = null;
				}
				if (_dbf != null) {
					_dbf.close();
					_dbf = null;
				}
			} catch (IOException e) {
				featureClass.logError(e);
			}
		}

		/**
		 * When subsequent invocations of next are called successive records in this shp recordset are returned.
		 * 
		 */
		protected FeatureGeometry next() throws IOException {
			return _shp.readGeometry();
		}

		/**
		 * seekRecord makes subsequent calls to next() return records starting at record number
		 * 
		 */
		final void seekRecord(RecordNode node) throws IOException {
			// Both files must be positioned together; this relies on _dbf being non-null, which
			// holds only when attribute fields were requested.
			_shp.seekRecord(node.recordNumber);
			_dbf.seekRecord(node.recordNumber);
		}
	};

	/**
	 * DbfReader is a private nested class that works in concert with RecordReader to match up DBF records to corresponding SHP records
	 * 
	 */
	private final class DbfReader {
		private DbfFile dbfFile;
		private BaseFields dbfFields;
		private byte[] recordBuffer;

		/**
		 * constructor to DbfReader
		 * @param dbfFileName
		 *            the filename which includes the corresponding filepath for the DBF component of the shapefile. This parameter must have already appended to it the DBF_EXTENSION
		 * 
		 * @throws IOException
		 *             IOException an IOException (eg sharing violation on reading/writing a file) occurred
		 */
		DbfReader(String dbfFileName) throws IOException {
			dbfFile = new DbfFile(dbfFileName);
			try {
				dbfFile.openReadOnly();
			} catch (DbfException e) {
				String fname = e.getFileName();
				String dname = e.getFieldName();
				// Each dbf format error is turned into this package's matching exception, carrying
				// the file and field name; any other kind becomes GeneralDbfException.
				if (e instanceof DbfDuplicateFieldException)
					throw new DuplicateFieldsException(fname, dname);
				if (e instanceof DbfFieldTypeException)
					throw new InvalidFieldTypeException(fname, dname);
				if (e instanceof DbfFieldWidthException)
					throw new InvalidFieldWidthException(fname, dname);
				if (e instanceof DbfFieldNameException)
					throw new InvalidFieldNameException(fname, dname);
				if (e instanceof DbfFieldPrecisionException)
					throw new InvalidFieldPrecisionException(fname, dname);
				throw new GeneralDbfException(fname);
			}
			DbfField[] dbfField = dbfFile.getFields();
			if (dbfField != null) {
				dbfFields = new BaseFields(dbfField.length);
				for (int i = 0; i < dbfField.length;) {
					BaseField f = new BaseField(dbfField[i].getName(), dbfField[i].getType(), dbfField[i].getWidth(), dbfField[i].getNumDec());
					// numeric fields become integers without decimals, doubles otherwise
					if (dbfField[i].getType() == Types.NUMERIC) {
						if (dbfField[i].getNumDec() == 0)
							f.setType(Types.BIGINT);
						else
							f.setType(Types.DOUBLE);
					}
					dbfFields.addField(f);
					i++;
				}
			} else
				dbfFields = null;
		}

		/**
		 * A public close method which closes the underlying file stream
		 * @throws IOException IOException an IOException (eg sharing violation on reading/writing a file) occurred
		 */
		void close() throws IOException {
			dbfFile.close();
		}

		/**
		 * getFields returns the com.esri.mo.data.feat.Fields instance associated with this DbfReader instance
		 * @see com.esri.mo.data.feat.Fields
		 */
		Fields getFields() {
			return dbfFields;
		}

		/**
		 * getFileName returns the filename associated with the current DbfReader instance
		 */
		String getFileName() {
			return dbfFile.getName();
		}

		/*
		 * readRecordBytes reads a single record from the DBF and returns the entire record as a byte[] array
		 */
		byte[] readRecordBytes() throws IOException {
			// Status 4 means a record was read and 5 means end of file; anything else is reported
			// as a generic IOException.
			switch (dbfFile.getRecord()) {
			case DbfFile.REC_OK:
				recordBuffer = dbfFile.getBuffer();
				return recordBuffer;
			case DbfFile.REC_PASTEOF:
				throw new EOFException();
			default:
				throw new IOException();
			}
		}

		/**
		 * reset resets the underlying DBF file
		 */
		void reset() throws IOException {
			dbfFile.reset();
		}

		/*
		 * seekRecord positions the DBF file at the given record number
		 */
		void seekRecord(int recordNo) throws IOException {
			dbfFile.seek(recordNo);
		}

		DbfField findDbfField(String fieldName) {
			return dbfFile.findField(fieldName);
		}

		int getNumRecords() {
			return dbfFile.getNumRecs();
		}
	};

	private class PolygonZReader extends ShpRecordReader {
		public PolygonZReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolygonZShp) _shpfield).getNumParts();
			BaseRing[] rings = new BaseRing[numParts];
			for (int i = 0; i < numParts;) {
				double[] x = ((PolygonZShp) _shpfield).getX(i);
				double[] y = ((PolygonZShp) _shpfield).getY(i);
				double[] m = ((PolygonZShp) _shpfield).getM(i);
				double[] z = ((PolygonZShp) _shpfield).getZ(i);
				MZBasePointsArray ring = new MZBasePointsArray(x, y, m, z, false);
				rings[i] = new BaseRing(ring);
				i++;
			}
			return new BasePolygon(rings);
		}
	};

	private class PolygonMReader extends ShpRecordReader {
		public PolygonMReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolygonMShp) _shpfield).getNumParts();
			BaseRing[] rings = new BaseRing[numParts];
			for (int i = 0; i < numParts;) {
				double[] x = ((PolygonMShp) _shpfield).getX(i);
				double[] y = ((PolygonMShp) _shpfield).getY(i);
				double[] m = ((PolygonMShp) _shpfield).getM(i);
				MBasePointsArray ring = new MBasePointsArray(x, y, m, false);
				rings[i] = new BaseRing(ring);
				i++;
			}
			return new BasePolygon(rings);
		}
	};

	private class PolygonReader extends ShpRecordReader {
		public PolygonReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolygonShp) _shpfield).getNumParts();
			BaseRing[] rings = new BaseRing[numParts];
			for (int i = 0; i < numParts;) {
				double[] x = ((PolygonShp) _shpfield).getX(i);
				double[] y = ((PolygonShp) _shpfield).getY(i);
				BasePointsArray ring = new BasePointsArray(x, y, false);
				rings[i] = new BaseRing(ring);
				i++;
			}
			return new BasePolygon(rings);
		}
	};

	private class PolylineZReader extends ShpRecordReader {
		public PolylineZReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolylineZShp) _shpfield).getNumParts();
			BasePolyline polyline = new BasePolyline(numParts);
			for (int i = 0; i < numParts;) {
				double[] x = ((PolylineZShp) _shpfield).getX(i);
				double[] y = ((PolylineZShp) _shpfield).getY(i);
				double[] m = ((PolylineZShp) _shpfield).getM(i);
				double[] z = ((PolylineZShp) _shpfield).getZ(i);
				MZBasePointsArray pointsArray = new MZBasePointsArray(x, y, m, z, false);
				BasePath path = new BasePath(pointsArray);
				polyline.setPath(path, i);
				i++;
			}
			return polyline;
		}
	};

	private class PolylineMReader extends ShpRecordReader {
		public PolylineMReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolylineMShp) _shpfield).getNumParts();
			BasePolyline polyline = new BasePolyline(numParts);
			for (int i = 0; i < numParts;) {
				double[] x = ((PolylineMShp) _shpfield).getX(i);
				double[] y = ((PolylineMShp) _shpfield).getY(i);
				double[] m = ((PolylineMShp) _shpfield).getM(i);
				MBasePointsArray pointsArray = new MBasePointsArray(x, y, m, false);
				BasePath path = new BasePath(pointsArray);
				polyline.setPath(path, i);
				i++;
			}
			return polyline;
		}
	};

	private class PolylineReader extends ShpRecordReader {
		public PolylineReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			int numParts = ((PolylineShp) _shpfield).getNumParts();
			BasePolyline polyline = new BasePolyline(numParts);
			for (int i = 0; i < numParts;) {
				double[] x = ((PolylineShp) _shpfield).getX(i);
				double[] y = ((PolylineShp) _shpfield).getY(i);
				BasePointsArray pointsArray = new BasePointsArray(x, y, false);
				BasePath path = new BasePath(pointsArray);
				polyline.setPath(path, i);
				i++;
			}
			return polyline;
		}
	};

	private final class MultiPointZReader extends ShpRecordReader {
		public MultiPointZReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			double[] x = ((MultiPointZShp) _shpfield).getX();
			double[] y = ((MultiPointZShp) _shpfield).getY();
			double[] z = ((MultiPointZShp) _shpfield).getZ();
			double[] m = ((MultiPointZShp) _shpfield).getM();
			MZBasePointsArray pointsArray = new MZBasePointsArray(x, y, m, z, false);
			return new BaseMultiPoint(pointsArray);
		}
	};

	private class MultiPointMReader extends ShpRecordReader {
		public MultiPointMReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			double[] x = ((MultiPointMShp) _shpfield).getX();
			double[] y = ((MultiPointMShp) _shpfield).getY();
			double[] m = ((MultiPointMShp) _shpfield).getM();
			MBasePointsArray pointsArray = new MBasePointsArray(x, y, m, false);
			return new BaseMultiPoint(pointsArray);
		}
	};

	private class MultiPointReader extends ShpRecordReader {
		public MultiPointReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			double[] x = ((MultiPointShp) _shpfield).getX();
			double[] y = ((MultiPointShp) _shpfield).getY();
			BasePointsArray pointsArray = new BasePointsArray(x, y, false);
			return new BaseMultiPoint(pointsArray);
		}
	};

	private class PointZReader extends ShpRecordReader {
		public PointZReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			PointZ p = new PointZ();
			p.x = ((PointZShp) _shpfield).getXAt(0);
			p.y = ((PointZShp) _shpfield).getYAt(0);
			p.z = ((PointZShp) _shpfield).getZAt(0);
			p.m = ((PointZShp) _shpfield).getMAt(0);
			return p;
		}
	};

	private class PointMReader extends ShpRecordReader {
		public PointMReader(String filename) {
			super(filename);
		}

		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			PointM p = new PointM();
			p.x = ((PointMShp) _shpfield).getXAt(0);
			p.y = ((PointMShp) _shpfield).getYAt(0);
			p.m = ((PointMShp) _shpfield).getMAt(0);
			return p;
		}
	};

	private class PointReader extends ShpRecordReader {
		public PointReader(String filename) {
			super(filename);
		}

		/** @inheritDoc */
		public FeatureGeometry readGeometry() throws IOException {
			super.readGeometry();
			if (_shpfield.isNull())
				return null;
			Point p = new Point();
			p.x = ((PointShp) _shpfield).getXAt(0);
			p.y = ((PointShp) _shpfield).getYAt(0);
			return p;
		}
	};

	/**
	 * ShpRecordReader reads records from the SHP component of the shapefile; its subclasses build the geometry for each shape type
	 * 
	 */
	private class ShpRecordReader {
		protected ShpFile _shpfile;
		protected ShpField _shpfield;
		private int fileType;
		private Envelope extent;
		private long lastModified;
		private long fileLength;

		ShpRecordReader(String shpfile) {
			_shpfile = new ShpFile(shpfile);
			_shpfield = null;
		}

		void open() throws IOException {
			File file = new File(_shpfile.getName());
			// Length and modification time are taken before opening; refreshIndex uses the time to
			// decide whether to rebuild.
			fileLength = file.length();
			lastModified = file.lastModified();
			_shpfile.openReadOnly();
			fileType = _shpfile.getFileType();
			double XY[] = _shpfile.getFileRangeX();
			double YY[] = _shpfile.getFileRangeY();
			// The envelope is built from the file ranges as origin plus width and height; for
			// example, an X range of 10 to 30 gives x 10 and width 20.
			extent = new Envelope(XY[0], YY[0], XY[1] - XY[0], YY[1] - YY[0]);
			_shpfield = _shpfile.getField();
		}

		final long getLastModified() {
			return lastModified;
		}

		final long getFileLength() {
			return fileLength;
		}

		final int getFileType() {
			return fileType;
		}

		// maps the shape type to 0 (points), 1 (polylines) or 2 (polygons)
		final int getShapeKind() throws InvalidFeatureTypeException {
			switch (fileType) {
			case 1:
			case 21:
			case 11:
			case 8:
			case 28:
			case 18:
				return FeatureClass.POINT;
			case 3:
			case 23:
			case 13:
				return FeatureClass.LINE;
			case 5:
			case 25:
			case 15:
				return FeatureClass.POLYGON;
			default:
				throw new InvalidFeatureTypeException();
			}
		}

		final Envelope getExtent() {
			return extent;
		}

		/**
		 * A public close method which closes the underlying file stream
		 * @throws IOException IOException an IOException (eg sharing violation on reading/writing a file) occurred
		 */
		void close() throws IOException {
			_shpfile.close();
		}

		/**
		 * reset resets the underlying SHP file
		 */
		final void reset() throws IOException {
			_shpfile.reset();
		}

		/**
		 * When subsequent invocations of readGeometry are called successive records in this shp recordset are returned.
		 * 
		 */
		FeatureGeometry readGeometry() throws IOException {
			// Same status codes as the dbf: 4 decodes the record into _shpfield, 5 ends the scan.
			// Subclasses call this first and then build the geometry, returning null for a null
			// shape.
			switch (_shpfile.getRecord()) {
			case ShpFile.REC_OK:
				_shpfield.getValue();
				return null;
			case ShpFile.REC_PASTEOF:
				throw new EOFException();
			default:
				throw new IOException();
			}
		}

		final int getRecordNumber() {
			return _shpfile.getRecNum();
		}

		/**
		 * seekRecord makes subsequent calls to readGeometry return records starting at record number
		 * 
		 */
		final void seekRecord(int recNum) {
			_shpfile.seek(recNum);
		}

		int getNumRecords() {
			return _shpfile.getNumRecs();
		}

		String getFileName() {
			return _shpfile.getName();
		}
	};

	private final class ShapeFeatureClass extends BaseFeatureClass implements Cacheable {
		ShapeFeatureClass() {
			super();
			setName(ShapefileReader.this.getName());
			setExtent(ShapefileReader.this.extent);
			setFields(ShapefileReader.this.fields);
			setFeatureType(ShapefileReader.this.featureType);
		}

		/** @inheritDoc */
		public Workspace getWorkspace() {
			return ShapefileReader.this.workspace;
		}

		/**
		 * Errors are logged against this feature class rather than thrown.
		 */
		final void logError(Exception de) {
			MessageCentre.get().log(this, de);
		}

		/**
		 * Falls back to reading the single record from disk when the superclass has no entry for
		 * the key; the key must be a RecordNode.
		 */
		public Identifiable getData(Comparable key) {
			Identifiable id = super.getData(key);
			if (null == id) {
				try {
					RecordReader r = createRecordReader(getFields());
					r.seekRecord((RecordNode) key);
					id = r.readFeature();
					r.dispose();
				} catch (IOException ioe) {
					logError(ioe);
				}
			}
			return id;
		}

		/** @inheritDoc */
		public Cursor retrieve(SelectionSet iter) {
			Cursor result = null;
			try {
				RecordReader reader = createSelectionReader(iter, getFields());
				result = new ShapeCursor(reader);
			} catch (Exception e) {
				logError(e);
			}
			return result;
		}

		/**
		 * Selected features are served through the shared cache instead of being read here.
		 */
		public Cursor getSelectedData(SelectionSet selset) {
			return Cache.get().select(selset);
		}

		/**
		 * Returns null unless the filter names at least one existing field and that set includes
		 * the shape field.
		 */
		public Cursor searchEnvelope(Envelope aenv, QueryFilter filter) {
			BaseFields attribs = null;
			Fields fields = filter.getSubFields();
			if (fields != null && fields.getNumFields() != 0) {
				attribs = BaseFields.intersect(getFields(), fields);
				if (attribs != null && attribs.getNumFields() != 0) {
					if (attribs.findField(getShapeField()) >= 0) {
						Cursor result = null;
						try {
							// true means the spatial index is current and the query is answered
							// from it through the cache; false means indexing is pending or in
							// progress, and the shp file is scanned record by record.
							boolean b = index.refreshIndex();
							if (b)
								return Cache.get().select(ShapefileReader.this.search(aenv));
							RecordReader r = createEnvelopeReader(aenv, attribs);

							result = new ShapeCursor(r);
						} catch (Exception e) {
							logError(e);
						}
						return result;
					}
					return null;
				}

			}
			return null;
		}
	};
}
