package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

import java.io.IOException;

// ...except that this isn't a shapefile - it's just .shp

/**
 * This class encapsulates a shapefile.  It also acts as the field holder
 * for a VFile.
 * 
 */
public class ShpFile {
	
	/** Enumeration of record return types */
	public static final int REC_DELETED	= 1;
	/** Enumeration of record return types */
	public static final int REC_IOERROR	= 2;
	/** Enumeration of record return types */
	public static final int REC_MISSING	= 3;
	/** Enumeration of record return types */
	public static final int REC_OK		= 4;
	/** Enumeration of record return types */
	public static final int REC_PASTEOF	= 5;
	
	/**
	 * The VFile owns the on-disk data; every record call here goes through it, and close() writes
	 * the header back to it.
	 */
	private VFile file;
	/**
	 * Set by openNew and by every putRecord, even when the write then fails; close() rewrites both
	 * headers only while this is true.
	 */
	boolean dirty; // if true, defer to writeHeader()
	byte[] recordData, recordBuffer;

	/**
	 * Taken from the VFile on open and reset to 0 on close; record writes here never change it.
	 */
	int numRecs;
	String name;
	int version, fileType;
	/**
	 * Each range is {min, max}, or null until the first update or until readHeader fills it;
	 * writeHeader stores a null range as two 0.0 values.
	 */
	double[] xRange, yRange, mRange, zRange;
    ShpField shpField;
	
    public String getName() {
		return name;
	}
	
	/**
	 * Seek to a record in the shapefile.
	 * 
	 * @param recNum - The record number to seek for.
	 * @return - A record return code.
	 */
	public int seek(int recNum) {
		// An unexpected VFile code throws IllegalArgumentException from mapResultCode; seek,
		// delRecord and getRecord pass it to the caller.
		return mapResultCode(file.seek(recNum));
	}
	
	/**
	 * Delete a record in the shapefile.
	 * 
	 * @param recNum - The record number to delete.
	 * @return - A record return code.
	 */
	public int delRecord(int recNum) {
		return mapResultCode(file.delRecord(recNum));
	}
	
	/**
	 * Reset the file to 0.
	 * @throws IOException - Exception if reading / writing file is interrupted.
	 */
	public void reset() throws IOException {
		file.reset();
	}
	
	/**
	 * Gets the virtual file's pointer to the current record.
	 * 
	 * @return - The record pointer.
	 */
    public int getRecNum() {
		return file.getRecNum();
	}

    void setRecordBuffer(byte[] recordBuffer) {this.recordBuffer = recordBuffer;}
    byte[] getRecordBuffer() {return recordData;}

    public void deleteFile()
    {
        file.deleteFile();
    }

	/**
	 * The first pair is copied as it is; later pairs only widen the range. Example: {2, 5} then
	 * {1, 4} gives {1, 5}.
	 */
	void updateXRange(double[] rangePair) {
		if (xRange == null) {
			xRange = new double[2];
			xRange[0] = rangePair[0];
			xRange[1] = rangePair[1];
		} else {
			if (rangePair[0] < xRange[0])
				xRange[0] = rangePair[0];
			if (rangePair[1] > xRange[1])
				xRange[1] = rangePair[1];
		}
	}
	
	void updateMRange(double[] rangePair) {
		if (mRange == null) {
			mRange = new double[2];
			mRange[0] = rangePair[0];
			mRange[1] = rangePair[1];
		} else {
			if (rangePair[0] < mRange[0])
				mRange[0] = rangePair[0];
			if (rangePair[1] > mRange[1])
				mRange[1] = rangePair[1];
		}
	}
	
	void updateYRange(double[] rangePair) {
		if (yRange == null) {
			yRange = new double[2];
			yRange[0] = rangePair[0];
			yRange[1] = rangePair[1];
		} else {
			if (rangePair[0] < yRange[0]) {
				yRange[0] = rangePair[0];
			}
			if (rangePair[1] > yRange[1]) {
				yRange[1] = rangePair[1];
			}
		}
	}
	
	void updateZRange(double[] rangePair) {
		if (zRange == null) {
			zRange = new double[2];
			zRange[0] = rangePair[0];
			zRange[1] = rangePair[1];
		} else {
			if (rangePair[0] < zRange[0]) {
				zRange[0] = rangePair[0];
			}
			if (rangePair[1] > zRange[1]) {
				zRange[1] = rangePair[1];
			}
		}
	}
	
	/**
	 * Set the record buffer of the shapefile at a given record number.
	 * 
	 * @param recNum - A particular record number.
	 * @return - The return code for the given operation.
	 */
	public int putRecord(int recNum) {
		// dirty is set before the write, so a failed write still rewrites the header on close.
		try {
			dirty = true;
			return mapResultCode(file.putRecord(recordBuffer, recNum));
		} catch(Exception ioe) {
			return REC_IOERROR;
		}
	}
	
	/**
	 * Put the contents of the record buffer into the shapefile.
	 * 
	 * @return - the result of the putRecord operation.
	 */
	public int putRecord() {
		try {
			dirty = true;
			return mapResultCode(file.putRecord(recordBuffer));
		} catch(Exception ioe) {
			return REC_IOERROR;
		}
	}
	
	/**
	 * Get a record at a particular record number.
	 * 
	 * @param recNum - the record number
	 * @return - Result of getRecord operation.
	 */
	public int getRecord(int recNum) {
		int result = mapResultCode(file.getRecord(recNum));
		// recordData is the array that getBufferByRef returns; no copy is made here. Any result
		// other than REC_OK clears it.
		if(result != REC_OK) recordData = null;
		else recordData = file.getBufferByRef();
		return result;
	}
	
	/**
	 * Get the current record.
	 * 
	 * @return - Result of getRecord operation.
	 */
	public int getRecord() {
		int result = mapResultCode(file.getRecord());
		if(result != REC_OK) recordData = null;
		else recordData = file.getBufferByRef();
		return result;
	}
	
	/*
	 * Map the return code from an IO operation to a ShpFile return code.
	 */
	private int mapResultCode(int resultCode) {
		// Maps VFile codes to REC_* values: 0 is an I/O error, 1 is OK, 2 is past the end, and the
		// two large negative codes mean missing and deleted.
		switch(resultCode) {
		case 0:
			return REC_IOERROR;
		case -1999999998:
			return REC_MISSING;
		case -1999999999:
			return REC_DELETED;
		case 1:
			return REC_OK;
		case 2:
			return REC_PASTEOF;
		default:
			throw new IllegalArgumentException();
		}
	}
	
	public int getVersion() {
		return version;
	}
	
	public int getFileType() {
		return fileType;
	}
	
	public double[] getFileRangeZ() {
		return zRange;
	}
	
	public double[] getFileRangeM() {
		return mRange;
	}
	
	public double[] getFileRangeY() {
		return yRange;
	}
	
	/**
	 * get the X range of the file.
	 * 
	 * @return - X range of file
	 */
	public double[] getFileRangeX() {
		return xRange;
	}
	
	public int getNumRecs() {
		return numRecs;
	}
	
	/**
	 * Close the file.
	 * @throws IOException - Exception if closing is interrupted.
	 */
	public void close() throws IOException {
		// The header is written before the VFile closes, because close() then clears the ranges it
		// needs.
		if(dirty)
		{
			writeHeader();
			dirty = false;
		}
		file.close();
		// Puts every field back to its constructor state so the same object can be opened again.
		numRecs = 0;
		fileType = -1;
		version = 0;
		recordData = null; recordBuffer = null;
		shpField = null;
		xRange = yRange = zRange = mRange = null;
	}
	
	/**
	 * Layout of the header block: the int version at 0, the int type at 4, then doubles Xmin 8,
	 * Ymin 16, Xmax 24, Ymax 32, Z min/max 40–48 and M min/max 56–64.
	 */
	private void writeHeader() {
		FileHeader header = file.getDataHeader();
		byte[] userData = header.getUserData();
		LittleEndian.putInteger(userData, 0, version);
		LittleEndian.putInteger(userData, 4, fileType);
		
		if(xRange == null) {
			LittleEndian.putDouble(userData, 8, 0.0);
			LittleEndian.putDouble(userData, 24, 0.0);
		} else {
			LittleEndian.putDouble(userData, 8, xRange[0]);
			LittleEndian.putDouble(userData, 24, xRange[1]);
		}
		if(yRange == null) {
			LittleEndian.putDouble(userData, 16, 0.0);
			LittleEndian.putDouble(userData, 32, 0.0);
		} else {
			LittleEndian.putDouble(userData, 16, yRange[0]);
			LittleEndian.putDouble(userData, 32, yRange[1]);
		}
		if(zRange == null) {
			LittleEndian.putDouble(userData, 40, 0.0);
			LittleEndian.putDouble(userData, 48, 0.0);
		} else {
			LittleEndian.putDouble(userData, 40, zRange, 0, 2);
		}
		if(mRange == null) {
			LittleEndian.putDouble(userData, 56, 0.0);
			LittleEndian.putDouble(userData, 64, 0.0);
		} else {
			LittleEndian.putDouble(userData, 56, mRange, 0, 2);
		}
		// The same byte array goes into both the data header and the index header, so the two
		// always carry the same bounds.
		header.setUserData(userData);
		header = file.getIndexHeader();
		header.setUserData(userData);
	}

	private void readHeader() {
		FileHeader header = file.getDataHeader();
		byte[] userData = header.getUserData();
		
		// The arrays are created only when xRange is null; a reopen after close() gets fresh
		// arrays.
		if(xRange == null) {
			xRange = new double[2];
			yRange = new double[2];
			zRange = new double[2];
			mRange = new double[2];
		}
		
		version = LittleEndian.getInteger(userData, 0);
		fileType = LittleEndian.getInteger(userData, 4);
		xRange[0] = LittleEndian.getDouble(userData, 8);
		xRange[1] = LittleEndian.getDouble(userData, 24);
		yRange[0] = LittleEndian.getDouble(userData, 16);
		yRange[1] = LittleEndian.getDouble(userData, 32);
		LittleEndian.getDouble(userData, 40, zRange, 0, 2);
		LittleEndian.getDouble(userData, 56, mRange, 0, 2);
	}

	/**
	 * Open the shapefile for output.
	 * 
	 * @param shpType - The type of shape which this file will deal with.
	 * @throws IOException - Exception if an error occurs whilst opening the file.
	 */
	public void openNew(int shpType) throws IOException {
		
		// The VFile is opened before the type is checked, so an unaccepted type throws while the
		// VFile is left open.
		file.openNew(FileOrganization.VARIABLE_RANDOM, 0);
		version = 1000;
		
		// accepted shape type codes
		switch(shpType)
		{
		// Cases fall through on purpose; the blank lines only group the codes.
		case 1:
		case 3:
		case 5:
		case 8:
			
		case 11:
		case 13:
		case 15:
		case 18:
			
		case 21:
		case 23:
		case 25:
		case 28:
		case 31:
			fileType = shpType;
			break;
		default:
			throw new IllegalArgumentException();
		}
		
		// Writes the header with zero ranges for now; dirty makes close() rewrite it with the
		// ranges gathered while writing.
		writeHeader();
		
		numRecs = 0;
		dirty = true;
		shpField = ShpField.create(fileType);
		shpField.setOwner(this);
		
		recordData = recordBuffer = null;
	}
	
	/**
	 * Attempt to open the shapefile for reading/writing.
	 * 
	 * @throws IOException - Exception if error occurs whilst opening file.
	 */
	public void openExisting() throws IOException {
		file.openExisting();
		readHeader();
		
		numRecs = file.getNumRecs();
		dirty = false;
		try
		{	
			// fileType comes from the header just read; a type that ShpField cannot build becomes
			// InvalidShapefileException carrying the path.
			shpField = ShpField.create(fileType);
		}
		catch(IllegalArgumentException e)
		{
			throw new InvalidShapefileException(name);
		}
		shpField.setOwner(this);
		
		recordData = recordBuffer = null;
	}
	
	/**
	 * Attempt to open the shapefile read-only.
	 * 
	 * @throws IOException - Exception if error occurs whilst opening file.
	 */
	public void openReadOnly() throws IOException {
		file.openReadOnly();
		readHeader();
		numRecs = file.getNumRecs();
		dirty = false;
		try
		{
			shpField = ShpField.create(fileType);
		}
		catch(IllegalArgumentException e)
		{
			throw new InvalidShapefileException(name);
		}
		shpField.setOwner(this);
		recordData = recordBuffer = null;
	}
	
	/**
	 * Get the shapefields of this shapefile.
	 * 
	 * @return - The ShpField of this shapefile.
	 */
	public ShpField getField()
	{
		 return shpField;
	}
	
	/**
	 * Construct a shapefile given a path name.
	 * 
	 * @param pathName - the pathname of the shapefile.
	 */
	public ShpFile(String pathName) {
		// name keeps the path as given, for error messages and getName.
		name = new String(pathName);
		file = new VFile(pathName);
		fileType = -1;
		version = 0;
		xRange = yRange = zRange = mRange = null;
		numRecs = 0;
		dirty = false;
		shpField = null;
		recordData = recordBuffer = null;
	}
}
