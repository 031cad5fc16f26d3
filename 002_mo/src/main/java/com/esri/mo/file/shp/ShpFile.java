package com.esri.mo.file.shp;

import com.esri.mo.util.LittleEndian;

import java.io.IOException;

/**
 The ShpFile class provides low-level access to the actual Shapefile
 document. It is implemented as a composite entity containing an
 instance of a VFile object and an instance of a ShpField object.

 ShpField-derived objects provide appropriate encoding and decoding of the
 Shapefile data format, while the VFile provides buffered, random access
 to the physical data file.
  @see VFile
  @see ShpField
 */
public class ShpFile {
  public static final int REC_DELETED = 1;
  public static final int REC_IOERROR = 2;
  public static final int REC_MISSING = 3;
  public static final int REC_OK = 4;
  public static final int REC_PASTEOF = 5;

  /**
  * An encapsulated VFile instance for general 'datafile' access.
  */
  private VFile mFile;
  // File attributes
  int mFileType;  // shape type code
  int mVersion;
  int mNumRecs;  // in file
  ShpField mField;
  double mRangeX[];
  double mRangeY[];
  double mRangeM[];
  double mRangeZ[];
  String mName;
  boolean mHeaderDirty;
  byte mRecordBuffer[];
  byte mWriteBuffer[];

  /**
  Create a ShpFile object with the given name, not yet attached
  to a physical file.
  @param name The name of the Shapes-format file.
  */
  public ShpFile(String name) {
    mName = new String(name);
    mFile = new VFile(name);
    // -1 means no file is open; close() restores this value.
    mFileType = -1;
    mVersion = 0;
    mRangeX = null;
    mRangeY = null;
    mRangeM = null;
    mRangeZ = null;
    mNumRecs = 0;
    mHeaderDirty = false;
    mField = null;
    mRecordBuffer = null;
    mWriteBuffer = null;
  }

  /**
  Returns the data field referenced by this ShpFile object.
  @return reference to the ShpField object contained within this object.
  */
  public ShpField getField() {
    return(mField);
  }

  /**
  Open the ShpFile object for reading only, recording details about
  the dataset in fields of the ShpFile object.
  @throws IOException if there is an underlying IO Error
  */
  public void openReadOnly() throws IOException {
    mFile.openReadOnly();
    readHeader();
    // The record count comes from the VFile, not from the header bytes.
    mNumRecs = mFile.getNumRecs();
    mHeaderDirty = false;
    try {
      // This must follow readHeader, because the type code read there chooses the field class.
      mField = ShpField.create(mFileType);
    } catch(IllegalArgumentException e) {
      throw new InvalidShapefileException(mName);
    } // catch
    mField.setOwner(this);
    // Buffers from any earlier open are dropped, so a read needs getRecord and a write needs
    // setWriteBuffer again.
    mRecordBuffer = null;
    mWriteBuffer = null;
  }

  /**
  Open the ShpFile object for reading and writing, recording details about
  the dataset in fields of the ShpFile object.
  These details are saved upon calling close() if records were written.
  @throws IOException if there is an underlying IO Error
  */
  public void openExisting() throws IOException {
    mFile.openExisting();
    readHeader();
    mNumRecs = mFile.getNumRecs();
    mHeaderDirty = false;
    try {
      mField = ShpField.create(mFileType);
    } catch(IllegalArgumentException e) {
      throw new InvalidShapefileException(mName);
    } // catch
    mField.setOwner(this);
    mRecordBuffer = null;
    mWriteBuffer = null;
  }

  /**
  Create a new Shapefile document, with an output file and index
  file. Set the document header information.
  @throws IOException if there is an underlying IO Error
  @param fileType The shape type code of the records
  */
  public void openNew(int fileType) throws IOException {
    mFile.openNew(9994, 0);
    mVersion = 1000;
    // Only the type codes that ShpField.create accepts are allowed; anything else throws before
    // the header is written.
    switch(fileType) {
      case 1:
      case 8:
      case 3:
      case 5:
      case 31:
      case 21:
      case 28:
      case 23:
      case 25:
      case 11:
      case 18:
      case 13:
      case 15:
        mFileType = fileType;
        if(ShpField.sKeepRanges != 0) throw new IllegalArgumentException();
        break;
      default:
        throw new IllegalArgumentException();
    } // switch fileType
    // After construction or close the ranges are null, so this first header holds zero ranges.
    // mHeaderDirty makes close() rewrite it with whatever extendRangeX/Y/M/Z have gathered by
    // then.
    writeHeader();
    mNumRecs = 0;
    mHeaderDirty = true;
    mField = ShpField.create(mFileType);
    mField.setOwner(this);
    mRecordBuffer = null;
    mWriteBuffer = null;
  }

  // Header data... retrieve and write.
  // ----------------------------------
  private void readHeader() {
    FileHeader head = mFile.getDataHeader();
    byte buf[] = head.getUserData();
    // The range arrays are allocated once per open and refilled in place; the getFileRange methods
    // hand out these same arrays.
    if(mRangeX == null) {
      mRangeX = new double[2];
      mRangeY = new double[2];
      mRangeZ = new double[2];
      mRangeM = new double[2];
    } // mRangeX allocate

    mVersion = LittleEndian.getInteger(buf, 0);
    mFileType = LittleEndian.getInteger(buf, 4);

    // The box is stored interleaved, with xmin at 8, ymin at 16, xmax at 24 and ymax at 32, so X
    // and Y are not contiguous pairs.
    mRangeX[0] = LittleEndian.getDouble(buf,  8);  // xmin and xmax
    mRangeX[1] = LittleEndian.getDouble(buf, 24);
    mRangeY[0] = LittleEndian.getDouble(buf, 16);  // ymin and ymax
    mRangeY[1] = LittleEndian.getDouble(buf, 32);
    // Z fills bytes 40-55 and M fills bytes 56-71, each as a contiguous min, max pair.
    LittleEndian.getDouble(buf, 40, mRangeZ, 0, 2);    // zmin and zmax
    LittleEndian.getDouble(buf, 56, mRangeM, 0, 2);    // mmin and mmax
  }

  private void writeHeader() {
    int keepIt = ShpField.sKeepRanges;
    FileHeader head = mFile.getDataHeader();
    byte buf[] = head.getUserData();
    // These offsets must mirror readHeader exactly, or a file written here will read back with
    // swapped ranges.
    LittleEndian.putInteger(buf, 0, mVersion);
    LittleEndian.putInteger(buf, 4, mFileType);
    if(mRangeX == null) {
      // Unknown Range, init to 0.0
      LittleEndian.putDouble(buf, 8, 0.0);
      LittleEndian.putDouble(buf, 24, 0.0);
      if(keepIt != 0) {
        LittleEndian.putDouble(buf, 8, mRangeX[0]);
        LittleEndian.putDouble(buf, 24, mRangeX[1]);
      }
    } else {
      LittleEndian.putDouble(buf, 8, mRangeX[0]);
      LittleEndian.putDouble(buf, 24, mRangeX[1]);
    }
    if(mRangeY == null) {
      // Unknown Range, init to 0.0
      LittleEndian.putDouble(buf, 16, 0.0);
      LittleEndian.putDouble(buf, 32, 0.0);
      if(keepIt != 0) {
        LittleEndian.putDouble(buf, 16, mRangeY[0]);
        LittleEndian.putDouble(buf, 32, mRangeY[1]);
      }
    } else {
      LittleEndian.putDouble(buf, 16, mRangeY[0]);
      LittleEndian.putDouble(buf, 32, mRangeY[1]);
    }
    if(mRangeZ == null) {
      // Unknown Range, init to 0.0
      LittleEndian.putDouble(buf, 40, 0.0);
      LittleEndian.putDouble(buf, 48, 0.0);
      if(keepIt != 0) LittleEndian.putDouble(buf, 40, mRangeZ, 0, 2);
    } else {
      LittleEndian.putDouble(buf, 40, mRangeZ, 0, 2);
    }
    if(mRangeM == null) {
      // Unknown Range, init to 0.0
      LittleEndian.putDouble(buf, 56, 0.0);
      LittleEndian.putDouble(buf, 64, 0.0);
      if(keepIt != 0) LittleEndian.putDouble(buf, 56, mRangeM, 0, 2);
    } else {
      LittleEndian.putDouble(buf, 56, mRangeM, 0, 2);
    }
    // The data file and the index file receive identical header bytes.
    head.setUserData(buf);
    mFile.getIndexHeader().setUserData(buf);
  }


  /**
   * Closes the underlying Shapefile object, saving its header
   * information if records were written since it was opened.
   * @throws IOException if there is an underlying IO Error
   */
  public void close() throws IOException {
    // The header is rewritten only after openNew or a putRecord call; a session that only reads
    // leaves it untouched.
    if(mHeaderDirty) {
      writeHeader();
      mHeaderDirty = false;
    }
    mFile.close();
    // Resetting the ranges to null makes the next open reallocate them, and makes a later openNew
    // start from zero ranges.
    mNumRecs = 0;
    mFileType = -1;
    mVersion = 0;
    mRecordBuffer = null;
    mWriteBuffer = null;
    mField = null;
    mRangeX = null;
    mRangeY = null;
    mRangeZ = null;
    mRangeM = null;
  }

  /**
  Returns the number of records in the file. This value is deduced
  at open time.
  @return The number of records in the file.
  */
  public int getNumRecs() { return(mNumRecs); }

  /**
   Returns the x range of the data in the file.
   @return The range of data in x.
   */
  public double[] getFileRangeX() { return(mRangeX); }

  /**
   Returns the y range of the data in the file.
   @return The range of data in y.
   */
  public double[] getFileRangeY() { return(mRangeY); }

  /**
   Returns the Measure (m) range of the data in the file.
   @return The range of data in m.
   */
  public double[] getFileRangeM() { return(mRangeM); }

  /**
   Returns the z range of the data in the file.
   @return The range of data in z.
   */
  public double[] getFileRangeZ() { return(mRangeZ); }

  /**
   Returns the type of shape for the associated records.
   @return The shape type code of the data contained.
   */
  public int getFileType() { return(mFileType); }

  /**
  Returns the version stored in the Shapefile header.
  @return The stored software version.
  */
  public int getVersion() { return(mVersion); }

  private int toShpStatus(int status) {
    switch(status) {
    // Maps VFile status codes to the REC_ constants; an unrecognised code throws
    // IllegalArgumentException instead of returning a status.
    case VFile.REC_MISSING:
      return(REC_MISSING);
    case VFile.REC_IOERROR:
      return(REC_IOERROR);
    case VFile.REC_DELETED:
      return(REC_DELETED);
    case VFile.REC_OK:
      return(REC_OK);
    case VFile.REC_PASTEOF:
      return(REC_PASTEOF);
    } // switch
    throw new IllegalArgumentException();
  }

  /**
  Retrieves the current record to the buffer. Use the
  getValue() method on the appropriate shape field to actually
  decode a portion of the buffer as needed.
  @return the status of the call.
  */
  public int getRecord() {
    int status = toShpStatus(mFile.getRecord());
    // CAUTION: A buffer reference is maintained for the current record.
    // If the record is overwritten, this reference is no longer valid.
    if(status != REC_OK) {
      mRecordBuffer = null;
      if(ShpField.sKeepRanges == 0) return(status);
    }
    mRecordBuffer = mFile.getBufferByRef();
    return(status);
  }

  /**
  Retrieves the indicated record to the buffer.
  Use the getValue() method on the appropriate shape field
  to actually decode a portion of the buffer as needed.
  @param recNo The record number to be fetched.
  @return the status of the call.
  */
  public int getRecord(int recNo) {
    // The same buffer-reference rule as getRecord() applies: the bytes belong to the VFile and
    // stay valid only until that record changes.
    int status = toShpStatus(mFile.getRecord(recNo));
    if(status != REC_OK) {
      mRecordBuffer = null;
      if(ShpField.sKeepRanges == 0) return(status);
    }
    mRecordBuffer = mFile.getBufferByRef();
    return(status);
  }

  /**
  Writes the buffer contents to the current record position.
  Use an element's putValue() method to encode data from an
  internal buffer into the shape buffer prior to calling this
  routine.
  @return the status of the call.
  */
  public int putRecord() {
    try {
      // The header is marked dirty before the write, so even a failed write makes close() rewrite
      // it. Any exception, including one from an unrecognised status code, is reported as
      // REC_IOERROR. mWriteBuffer is set only by setWriteBuffer and is cleared by every open and
      // close.
      mHeaderDirty = true;
      return(toShpStatus(mFile.putRecord(mWriteBuffer)));
    } catch(Exception e) {
    }
    return(REC_IOERROR);
  }

  /**
  Writes the buffer contents to the result at the specified
  record position. Use an element's putValue() method to encode
  data from an internal buffer into the shape buffer prior to
  calling this routine.
  @return the status of the call.
  */
  public int putRecord(int recNo) {
    try {
      // Same rules as putRecord(): the dirty flag is set first, and every exception becomes
      // REC_IOERROR.
      mHeaderDirty = true;
      return(toShpStatus(mFile.putRecord(mWriteBuffer, recNo)));
    } catch(Exception e) {
    }
    return(REC_IOERROR);
  }

  /**
  Update the range for the x values.
  @param rgx the range to compare for a new status.
  */
  void extendRangeX(double rgx[]) {
    // The first range is copied rather than stored, so later widening never alters the caller's
    // array. Example: [2, 5] followed by [1, 3] gives [1, 5].
    if(mRangeX == null) {
      mRangeX = new double[2];
      mRangeX[0] = rgx[0];
      mRangeX[1] = rgx[1];
    } else {
      if(rgx[0] < mRangeX[0]) mRangeX[0] = rgx[0];
      if(rgx[1] > mRangeX[1]) mRangeX[1] = rgx[1];
    }
  }

  /**
  Update the range for the y values.
  @param rgx the range to compare for a new status.
  */
  void extendRangeY(double rgx[]) {
    if(mRangeY == null) {
      mRangeY = new double[2];
      mRangeY[0] = rgx[0];
      mRangeY[1] = rgx[1];
    } else {
      if(rgx[0] < mRangeY[0]) mRangeY[0] = rgx[0];
      if(rgx[1] > mRangeY[1]) mRangeY[1] = rgx[1];
    }
  }

  /**
  Update the range for the m values.
  @param rgx the range to compare for a new status.
  */
  void extendRangeM(double rgx[]) {
    if(mRangeM == null) {
      mRangeM = new double[2];
      mRangeM[0] = rgx[0];
      mRangeM[1] = rgx[1];
    } else {
      if(rgx[0] < mRangeM[0]) mRangeM[0] = rgx[0];
      if(rgx[1] > mRangeM[1]) mRangeM[1] = rgx[1];
    }
  }

  /**
   * Same rule as extendRangeX, applied to Z values.
   */
  void extendRangeZ(double rgx[]) {
    if(mRangeZ == null) {
      mRangeZ = new double[2];
      mRangeZ[0] = rgx[0];
      mRangeZ[1] = rgx[1];
    } else {
      if(rgx[0] < mRangeZ[0]) mRangeZ[0] = rgx[0];
      if(rgx[1] > mRangeZ[1]) mRangeZ[1] = rgx[1];
    }
  }

  public void deleteFile() {
    mFile.deleteFile();
  }

  /**
   * Null after open or close until getRecord is called.
   */
  byte[] getRecordBuffer() { return(mRecordBuffer); }
  void setWriteBuffer(byte b[]) { mWriteBuffer = b; }

  public int getRecNum() {
    return(mFile.getRecNum());
  }

  public void reset()
    throws java.io.IOException {
    mFile.reset();
  }

  public int delRecord(int recNum) {
    return(toShpStatus(mFile.delRecord(recNum)));
  }

  public int seek(int recNum) {
    return(toShpStatus(mFile.seek(recNum)));
  }

  public String getName() { return(mName); }

} // end ShpFile
