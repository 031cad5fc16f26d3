package com.esri.mo.file.shp;

import com.esri.mo.util.Endian;
import com.esri.mo.util.LittleEndian;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * A DbfFile provides access to the attribute data stored in a dBase (.dbf) file.
 * It can be used together with {@link com.esri.mo.file.shp.ShpFile ShpFile} for
 * handling shape file data, or on its own.
 * <p>
 * A DbfFile object is instantiated with a simple String containing the path of the
 * dBase file to access. Fields within this file may be manipulated using numerous
 * field manipulation routines. Direct access to the internal record buffer is also
 * possible.
 * </p>
 * <p>
 * The dBase file format contains a header and possibly many records. The getXXXX
 * and putXXXX methods manipulate file, field and header data.
 * </p>
 * <p>
 * Invoke the {@link #openExisting() openExisting}, {@link #openNew() openNew}, or
 * {@link #openReadOnly() openReadOnly} routines to open the file. When done with a
 * file, call the {@link #close() close} routine. This writes the header if it has
 * changed and closes the file.
 * </p>
 * <p>
 * The following is a simple example of usage:
 * <pre>
 * // Open a dBase file for write access.
 * DbfFile dbf = new DbfFile("c:/mydir/mydbf.dbf");
 * dbf.openExisting();
 * // Read the field definitions from the file's header.
 * DbfField[] fields = dbf.getFields();
 * // Declare arrays for reading and writing data.
 * Object[] values = null;
 * DbfField[] changedFields = null;
 * // Seek a record to update or append to the file.
 * int result = dbf.getRecord(dbf.getNumRecs());
 * if (...) {
 *     // Read the column data from the current buffered record.
 *     values = dbf.getValues(fields);
 *     // Make changes to the existing data.
 *     ...
 *     // Write the changed data to the buffered record.
 *     dbf.putValues(changedFields, values);
 * }
 * else {
 *    // Create a new record. Append to end of file.
 *    dbf.clearBuffer();
 *    dbf.putValues(changedFields, values);
 *    dbf.putRecord(); // Writes changed fields to record.
 * }
 * dbf.close();
 * </pre>
 * </p>
 *
 * @see com.esri.mo.file.shp.DbfField DbfField
 * @see com.esri.mo.file.shp.DbfCharacterField DbfCharacterField
 * @see com.esri.mo.file.shp.DbfNumericField DbfNumericField
 * @see com.esri.mo.file.shp.DbfDateField DbfDateField
 */
public class DbfFile {

    /**
     * Record deleted error response. This constant is used with
     * {@link #getRecord(int) getRecord} and {@link #getRecord() getRecord} error
     * response calls.
     */
    public static final int REC_DELETED = 1;

    /**
     * Record read error response. This constant is used with
     * {@link #getRecord(int) getRecord} and {@link #getRecord() getRecord} error
     * response calls.
     */
    public static final int REC_IOERROR = 2;

    /**
     * Record ok response. This constant is used with {@link #getRecord(int) getRecord}
     * and {@link #getRecord() getRecord} error response calls.
     */
    public static final int REC_OK = 4;

    /**
     * Record past end of file type response. This constant is used with
     * {@link #getRecord(int) getRecord} and {@link #getRecord() getRecord} error
     * response calls.
     */
    public static final int REC_PASTEOF = 5;

    /**
     * Set by any change to records, the date, the code page or the language id. close() rewrites
     * the header when this flag or headerChanged is set.
     */
    private boolean dirty;
    /**
     * Includes the one-byte deletion flag at the start of each record. It is a short, so field
     * widths totalling more than 32767 wrap negative.
     */
    private short recordLength;
    private int numRecords;
    private byte[] buffer; // sized to fields
    /**
     * The 1-based number of the last record read or written; 0 means before the first record.
     */
    private int recordNumber;
    private boolean opened;
    private boolean writable;
    private RandomAccessFile raf;
    private String filePath;
    private CpgFile cpgFile;

    private LinkedList fieldList;
    private DbfNullValue nullValue;
    private DbfField[] fieldArray;

    private short headerLength;
    private byte version;
    private int year;
    private int month;
    private int day;
    /**
     * True when the field descriptors must be written, not only the 32-byte base block.
     */
    private boolean headerChanged;

    /**
     * The file* values describe the open file and are reset by close(). languageId and codePage
     * are the defaults that openNew() gives a new file.
     */
    private int fileLanguageId;
    private int languageId;
    private String fileCodePage;
    private String codePage;

    /**
     * These parallel arrays are sorted ascending by language id, which binarySearch requires. The
     * same index gives the matching code page name.
     */
    static int[] codePageLanguageIds;
    static String[] codePageNames;
    /**
     * These parallel arrays are sorted by locale name; the same index gives the ANSI code page.
     */
    static String[] ansiLocaleNames;
    static String[] ansiCodePageNames;

    static {
        // A load failure is only logged, so the class still initialises. Both loads are in one
        // try, so an exception from the first load skips the second and leaves the ANSI tables
        // null. loadDbfCodePages assigns its tables before throwing for a malformed id; an empty
        // table leaves them null.
        try {
            loadDbfCodePages(Resource.getProperties("dbfcodepage.properties"));
            loadAnsiCodePages(Resource.getProperties("ansicodepage.properties"));
        } catch (Exception ex) {
            MessageCentre.get().log(ex, ex);
        }
    }

    /**
     * Creates a DbfFile object and saves the path of the dBase file to access. The
     * matching .cpg code page file is derived from this path. Upon instantiation,
     * the dBase file is not open and the system codepage is used to access
     * character data.
     *
     * @param fileName A String object containing the path of the dBase file to
     * access.
     *
     * @throws IllegalArgumentException if the <code>fileName</code> argument is
     * <code>null</code> or empty
     */
    public DbfFile(String fileName) {

        if (fileName == null) {
            throw new IllegalArgumentException();
        }
        if (fileName.length() < 1) {
            throw new IllegalArgumentException();
        }

        filePath = fileName.toString();
        // Replaces the last three characters, so "a/b.dbf" gives "a/b.cpg". A name shorter than
        // three characters throws StringIndexOutOfBoundsException.
        String cpgFileName = fileName.substring(0, fileName.length() - 3).concat("cpg");
        cpgFile = new CpgFile(cpgFileName);
        raf = null;

        fieldList = null;
        dirty = false;
        opened = false;
        recordNumber = 0;
        numRecords = 0;
        buffer = null;
        recordLength = 0;
        headerLength = 0;
        version = 0;
        month = 0;
        day = 0;
        year = 0;
        headerChanged = false;
        writable = false;
        nullValue = new DbfNullValue();
        fieldArray = null;

        // Default to the system codepage.
        codePage = System.getProperty("file.encoding");
        fileCodePage = null;
        // This is 0 when the system encoding is not in the code page table.
        languageId = DbfFile.findLanguageId(codePage);
        fileLanguageId = 0;

        // Each instance created while Resource.bufferSize is nonzero increments this shared
        // counter, and this class never decrements it.
        if (Resource.bufferSize != 0) {
            ShpField.sKeepRanges++;
        }
    }

    private void readHeader() throws IOException, DbfDuplicateFieldException {

        // Read the 32 byte file header.
        byte[] buf = new byte[32];
        raf.readFully(buf);

        // Save the header data.
        version = buf[0];
        year = Endian.getUnsignedByte(buf, 1);
        month = Endian.getUnsignedByte(buf, 2);
        day = Endian.getUnsignedByte(buf, 3);
        numRecords = LittleEndian.getInteger(buf, 4);
        headerLength = LittleEndian.getShort(buf, 8);
        recordLength = LittleEndian.getShort(buf, 10);
        fileLanguageId = Endian.getUnsignedByte(buf, 29);
        // The code page is resolved in this order. Language id 0: the .cpg file, then the table.
        // Id 87: the default locale's ANSI code page, then the table. A known id: the table. An
        // unknown id: the .cpg file, then the table. findCodePage falls back to the system
        // encoding, so fileCodePage is never null afterwards.
        if (fileLanguageId == 0) {
            // First check cpg file.
            String encoding = cpgFile.getValue();
            if (encoding != null) {
                fileCodePage = CpgFile.findJavaEncoding(encoding);
                if (fileCodePage == null) {
                    fileCodePage = findCodePage(fileLanguageId);
                }
            }
            else {
                fileCodePage = findCodePage(fileLanguageId);
            }
        }
        else if (fileLanguageId == 87) {
            // Matches the default locale's toString form, such as "en_US", ignoring case.
            fileCodePage = findAnsiCodePage(Locale.getDefault());
            if (fileCodePage == null) {
                fileCodePage = findCodePage(fileLanguageId);
            }
        }
        else if (matchLanguageId(fileLanguageId)) {
            fileCodePage = findCodePage(fileLanguageId);
        }
        else {
            String encoding = cpgFile.getValue();
            if (encoding != null) {
                fileCodePage = CpgFile.findJavaEncoding(encoding);
                if (fileCodePage == null) {
                    fileCodePage = findCodePage(fileLanguageId);
                }
            }
            else {
                fileCodePage = findCodePage(fileLanguageId);
            }
        }

        // Create the field list and read the field definitions from the header.
        fieldList = new LinkedList();
        headerChanged = false;
        // Positions start at 1 because byte 0 of every record is the deletion flag. For example,
        // fields of width 10 and 8 get positions 1 and 11, giving a record length of 19.
        int colOffset = 1;
        // Each field descriptor is 32 bytes and follows the 32-byte base block. For example, a
        // headerLength of 97 (32 + 2 * 32 + 1 terminator) leaves 65 bytes: two descriptors are
        // read, and the loop stops with 1 byte remaining.
        int fieldsRemaining = headerLength - 32; // end of table 0x0d at mpos 32+n*32
        boolean hasErr = false;

        while (!hasErr && fieldsRemaining >= 32) {
            raf.readFully(buf);
            // A 0x0d byte ends the descriptor list even when headerLength would allow more
            // descriptors.
            if (buf[0] != 0x0d) {
                DbfField rc = DbfField.create(buf, fileCodePage);
                if (isDuplicateField(rc)) {
                    throw new DbfDuplicateFieldException(this.filePath, rc.getName());
                }
                rc.setOwner(this);
                rc.setPosition(colOffset);
                colOffset += rc.getWidth();
                fieldList.add(rc);
                fieldsRemaining -= 32;
            }
            else {
                hasErr = true;
            }
        }

        // Save an array reference to the field objects.
        fieldArray = this.getFields();

        // Some Dbfs files have no fields.
        if (fieldList.size() == 0) {
            // A header with no descriptors is treated as an empty table whatever counts it stores,
            // so getRecord(int) rejects every record number.
            recordLength = 0;
            numRecords = 0;
        }

    }

    /**
     * Writes the 32-byte base block and, when headerChanged is set, every descriptor followed by a
     * 0x0d terminator. For example, 3 fields need 32 + 96 + 1 = 129 bytes. The file pointer is
     * left after the bytes written, which is not always the first record.
     */
    private void writeHeader() throws IOException {

        // Build a header buffer large enough to accommodate all the fields.
        int numFields = fieldList.size();
        int headerLenNeeded = 32 + numFields * 32 + 1;
        if (headerChanged) {
            // While ShpField.sKeepRanges is nonzero, only the 32-byte base block is written, even
            // after field changes.
            if(ShpField.sKeepRanges != 0) {
                headerLenNeeded = 32;
            }
        } else {
            headerLenNeeded = 32;
        }
        // headerLength only grows. A stored header that is longer than its descriptors keeps its
        // size, so record offsets stay where they were.
        if (headerLenNeeded > headerLength) {
            headerLength = (short) headerLenNeeded;
        }

        byte[] hBuffer = new byte[headerLenNeeded];

        // Load the header with data.
        hBuffer[0] = version;
        Endian.putUnsignedByte(hBuffer, 1, year);
        Endian.putUnsignedByte(hBuffer, 2, month);
        Endian.putUnsignedByte(hBuffer, 3, day);
        LittleEndian.putInteger(hBuffer, 4, numRecords);
        LittleEndian.putShort(hBuffer, 8, headerLength);
        LittleEndian.putShort(hBuffer, 10, recordLength);
        // Bytes 12 to 28 and 30 to 31 are written as zeros.
        Endian.putUnsignedByte(hBuffer, 29, fileLanguageId);

        // Copy the individual field headers.
        if (headerChanged) {
            int mpos = 32;
            for (int i = 0; i < fieldList.size(); i++) {
                System.arraycopy(((DbfField) fieldList.get(i)).toBytes(this.fileCodePage), 0, hBuffer, mpos, 32);
                mpos += 32;
            }

            // Record terminator.
            hBuffer[mpos] = 0x0d;
        }

        // Update the file.
        raf.seek(0);
        raf.write(hBuffer);
        recordNumber = 0;
        headerChanged = false;

    }

    /**
     * Opens the dBase file in read only mode. Reads the file header, constructs
     * field objects, initializes the buffer and positions at the first record.
     *
     * @throws FileNotFoundException if the file specified by this object's file
     * name does not exist
     * @throws IOException if an I/O error occurs.
     * @throws DbfException if a dBase file error occurs.
     */
    public void openReadOnly() throws FileNotFoundException, IOException, DbfException {

        // The public dBase file open read access method.
        raf = new RandomAccessFile(filePath, "r");
        opened = true;
        writable = false;
        dirty = false;
        try {
            // Throws IOException
            readHeader();
            // Preallocate a buffer.
            buffer = new byte[recordLength];
            recordNumber = 0;
            raf.seek(headerLength);
        } catch (IOException ex) {
            close();
            throw ex; // Rethrow.
        } catch (RuntimeException ex) {
            // Runtime failures while reading the header close the file before rethrowing, and
            // DbfExceptions get the file name attached.
            close();
            if (ex instanceof DbfException) {
                ((DbfException) ex).setFileName(filePath);
            }
            throw ex; // Rethrow.
        }

    }

    /**
     * Closes the file. When a writable file is closed, the header is rewritten if
     * needed and the code page file is created if missing. File manipulation
     * instance variables are then set to their defaults.
     *
     * @throws UnsupportedOperationException if the dBase file object was not
     * previously opened
     * @throws IOException if an I/O error occurs.
     */
    public void close() throws IOException {

        // A second close() throws, because opened is already false.
        if (!opened) {
            throw new UnsupportedOperationException();
        }

        if (writable) {
            if (dirty || headerChanged) {
                raf.seek(0);
                writeHeader();
            }
            // Runs on every close of a writable file, even when nothing changed.
            syncCodePageFile();
        }

        // Do the close.
        raf.close();

        // Reset the variables.
        recordNumber = 0;
        numRecords = 0;
        recordLength = 0;
        headerLength = 0;
        version = 0;
        month = 0;
        day = 0;
        year = 0;
        fileLanguageId = 0;
        fileCodePage = null;    
        opened = false;
        dirty = false;
        writable = false;
        headerChanged = false;
        raf = null;

        // fieldList is cleared rather than set to null, so getNumFields() returns 0 after close.
        if (fieldList != null) {
            fieldList.clear();
        }
        fieldArray = null;
        buffer = null;

    }

    /**
     * Retrieves an array of DbfField objects describing the field definitions of a
     * dBase file.
     *
     * @return An array of DbfField objects, or <code>null</code> if there are no
     * fields.
     */
    public DbfField[] getFields() {

        // fieldList is null until a file is opened, so calling this earlier throws
        // NullPointerException. Each call returns a new array holding the shared DbfField objects.
        int numFields = fieldList.size();

        if (numFields == 0) {
            return null;
        }

        DbfField[] fieldArray = new DbfField[numFields];
        for (int i = 0; i < numFields; i++) {
            fieldArray[i] = (DbfField) fieldList.get(i);
        }

        return fieldArray;

    }

    /**
     * Deletes the dBase file and its code page file. The file must not be open.
     *
     * @throws UnsupportedOperationException if the dBase file is currently opened
     * @throws IOException if an I/O error occurs.
     */
    public void deleteFile() throws IOException {

        if (isOpen()) {
            throw new UnsupportedOperationException();
        }

        File fhandle = new File(filePath);

        if (fhandle.exists()) {
            // The result of delete() is ignored.
            fhandle.delete();
        }
        
        cpgFile.deleteFile();

    }

    /**
     * Opens a new dBase file in read/write mode and initializes internal fields. It
     * should only be used for creating a new file.
     *
     * @throws IOException if an I/O error occurs.
     */
    public void openNew() throws IOException {

        // Delete the old file and re-initialize all variables.
        deleteFile();
        recordLength = 0;
        fieldList = new LinkedList();
        headerChanged = true;
        fieldArray = null;

        // Open the file for write/read access.
        raf = new RandomAccessFile(filePath, "rw");
        // Copies the default code page and language id into the file settings.
        fileCodePage = new String(this.codePage);
        fileLanguageId = this.languageId;
        dirty = true;
        numRecords = 0;
        opened = true;
        writable = true;
        headerLength = 0;
        // Must come after writable is set, because setFileDate() throws on a file that is not
        // writable. With no fields, the first header write sets headerLength to 33: the base block
        // plus the terminator.
        setFileDate();
        version = 0x03;
        writeHeader();

    }

    /**
     * Opens an existing dBase file in read/write mode, reads the header, constructs
     * field objects, initializes the buffer and positions at the first record.
     *
     * @throws FileNotFoundException if the file specified by this object's file name
     * does not exist
     * @throws IOException if an I/O error occurs.
     */
    public void openExisting() throws FileNotFoundException, IOException {

        File hFile = new File(filePath);

        // The existence check must come first because opening a RandomAccessFile in "rw" mode
        // creates a missing file instead of failing.
        if (!hFile.exists()) {
            throw new FileNotFoundException();
        }

        raf = new RandomAccessFile(filePath, "rw");
        opened = true;
        // writable stays false until the header has been read, so if reading fails, the close() in
        // the catch neither rewrites the header nor creates a .cpg file.
        writable = false;
        dirty = false;
        try {
            readHeader();
            buffer = new byte[recordLength];
            writable = true;
            raf.seek(headerLength);

        } catch (IOException ex) {
            close();
            throw ex; // Rethrow.

        } catch (RuntimeException ex) {
            close();

            if (ex instanceof DbfException) {
                ((DbfException) ex).setFileName(this.filePath);
            }
            throw ex; // Rethrow.

        }

    }

    /**
     * Reads a specific dBase record into the buffer.
     *
     * @param rec The specific record number to read from the dBase file.
     *
     * @throws IllegalArgumentException if the <code>rec</code> argument is less than
     * one or beyond the number of records in the DBF
     *
     * @return An int specifying the resulting status. Can be one of only
     * <code>REC_DELETED</code>, <code>REC_IOERROR</code> or <code>REC_OK</code>.
     */
    public int getRecord(int rec) {

        if (rec < 1 || rec > numRecords) {
            throw new IllegalArgumentException();
        }

        int r = REC_OK;

        try {

            // For example, with a headerLength of 97 and a recordLength of 19, record 3 starts at
            // 97 + 38 = 135.
            int offset = headerLength + recordLength * (rec - 1);
            raf.seek(offset);

            // Read the selected record.
            raf.readFully(buffer);

            recordNumber = rec;
            // A leading 0x2a marks a deleted record. Its data is still read into the buffer.
            if (buffer[0] == 0x2a) {
                r = REC_DELETED;
            }

        } catch (Exception er) {
            // Clear the buffer on exception.
            clearBuffer();
            recordNumber = rec;
            r = REC_IOERROR;
        }

        return r;

    }

    /**
     * Retrieves the next sequential record. This method is used to read the next
     * record from the dBase file. To continue looping through a file, use the
     * <code>getRecord()</code> method until it produces the <code>REC_PASTEOF</code>
     * response (<code>getRecord() == DbfFile.REC_PASTEOF</code>). This method may be
     * mixed with {@link #getRecord(int) getRecord(rec)} calls.
     * <p>
     * Record status values returned by this method and {@link
     * #getRecord(int) getRecord(rec)} include:
     * <ul>
     * <li><code>REC_OK</code>: The record was found and is ok.</li>
     * <li><code>REC_DELETED</code>: The record was found, but is flagged as
     * deleted.</li>
     * <li><code>REC_IOERROR</code>: The record was not found because of an IO
     * error.</li>
     * <li><code>REC_PASTEOF</code>: An attempt was made to read a record past the
     * end of file.</li>
     * </ul>
     * </p>
     *
     * @return An int specifying the resulting status. Can be one of only
     * <code>REC_DELETED</code>, <code>REC_IOERROR</code>, <code>REC_OK</code> and
     * <code>REC_PASTEOF</code>.
     *
     * @see #getRecord(int)
     * @see #reset()
     */
    public int getRecord() {

        int r = REC_OK;

        // Sequential reads use the current file pointer, not recordNumber. They rely on reset(),
        // seek(int) or getRecord(int) having left the pointer at record recordNumber + 1.
        if (recordNumber >= numRecords) {
            // Clears the buffer so no stale values remain after the end of the file.
            if (fieldArray != null) {
                clearBuffer();
            }
            r = REC_PASTEOF;

        } else {

            try {

                // Read the selected record.
                raf.readFully(buffer);

                // Reset the record status.
                recordNumber++;
                if (buffer[0] == 0x2a) {
                    r = REC_DELETED;
                }

            } catch (Exception er) {
                recordNumber++;
                clearBuffer();
                r = REC_IOERROR;
            }

        }

        return r;

    }

    /**
     * Gets the number of records in the dBase file.
     *
     * @return The total number of records in the dBase file.
     */
    public int getNumRecs() {
        return (numRecords);
    }

    /**
     * Gets the current record number if not past end of file. The record number
     * returned from this routine may be the result of a previous {@link
     * #getRecord(int) getRecord(recnum)} or {@link #getRecord() getRecord()} call.
     * {@link #getRecord() getRecord()} increments the record number on each call and
     * returns {@link #REC_PASTEOF DbfFile.REC_PASTEOF} when past end of file.
     *
     * @return If past end of file, the total number of records; otherwise the current
     * record number in the file.
     */
    public int getRecNum() {
        return (recordNumber);
    }

    /**
     * Inserts the contents of the current buffer into the dBase file as the last
     * record and increments the number of records.
     *
     * @throws UnsupportedOperationException if the file is not writable
     * @throws IOException if an I/O error occurs.
     *
     * @return One of {@link #REC_OK DbfFile.REC_OK} or {@link #REC_IOERROR
     * DbfFile.REC_IOERROR}.
     */
    public int putRecord() throws IOException {

        if (!writable) {
            throw new UnsupportedOperationException();
        }

        int r = REC_OK;

        try {
            // Always appends after the last record, whatever the current record is. The 0x20 flag
            // marks the record as not deleted. The trailing 0x1a end-of-file byte is overwritten
            // by the next append.
            int offset = headerLength + recordLength * (numRecords);
            raf.seek(offset);
            buffer[0] = 0x20;
            raf.write(buffer);
            byte[] empty = new byte[1];
            empty[0] = 0x1a;
            raf.write(empty);
            // The new count reaches the file only when close() rewrites the header, which the
            // dirty flag triggers.
            numRecords++;
            recordNumber = numRecords;
            dirty = true;

        } catch (Exception er) {
            r = REC_IOERROR;
        }

        return r;

    }

    /**
     * Inserts the contents of the current buffer into the dBase file at the specified
     * record location. The default behavior is to overwrite an existing record. If the
     * record at the specified location does not exist, it is added and the number of
     * records is incremented. If there is a gap between the last record and the new
     * record, blank records are appended to fill the gap before the buffered record
     * is written.
     *
     * @param rec The record number to write the contents of current buffer to.
     *
     * @throws IllegalArgumentException if <code>rec</code> is less than one
     * @throws UnsupportedOperationException if the file is not writable
     *
     * @return One of {@link #REC_OK DbfFile.REC_OK} or {@link #REC_IOERROR
     * DbfFile.REC_IOERROR}.
     */
    public int putRecord(int rec) {

        if (rec < 1) {
            throw new IllegalArgumentException();
        }
        if (!writable) {
            throw new UnsupportedOperationException();
        }

        int r = REC_OK;

        try {

            // Forcing the flag to 0x20 means overwriting a deleted record undeletes it.
            buffer[0] = 0x20;
            if (rec <= numRecords) {
                // Overwrite an existing record.
                int offset = headerLength + recordLength * (rec - 1);
                raf.seek(offset);

                // An overwrite writes no 0x1a byte and leaves numRecords unchanged.
                raf.write(buffer);
                dirty = true;
                recordNumber = rec;

            } else if (rec == numRecords + 1) {
                // Append the next record.
                r = putRecord();

            } else {
                // Append blank records and then append the new record.
                byte[] temp = new byte[buffer.length];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                clearBuffer();

                int numToAppend = rec - numRecords - 1;
                for (int i = 0; r == DbfFile.REC_OK && i < numToAppend; i++) {
                    r = putRecord();
                }

                if (r == REC_OK) {
                    System.arraycopy(temp, 0, buffer, 0, buffer.length);
                    r = putRecord();
                }

            }

        } catch (Exception er) {
            recordNumber = rec;
            r = REC_IOERROR;
        }

        return r;

    }

    /**
     * Gets the dBase file size.
     *
     * @return The number of bytes in the dBase file.
     */
    public long getFileSize() {

        File hFile = new File(filePath);
        long fileSize = 0;

        if (hFile.exists()) {
            fileSize = hFile.length();
        }

        return fileSize;

    }

    /**
     * Gets the size of all the fields combined.
     *
     * @return The record length in bytes.
     */
    public int getRecSize() {
        return (recordLength);
    }

    /**
     * Gets the number of fields in the dBase file.
     *
     * @return The number of fields in the dBase file.
     */
    public int getNumFields() {
        return (fieldList.size());
    }

    /**
     * Gets the last stored file date from the opened dBase file.
     *
     * @return An int array specifying the year (yr), month (mo) and day (day) as the
     * columns:
     * <ul>
     * <li><code>yr</code>=array[0]</li>
     * <li><code>mo</code>=array[1]</li>
     * <li><code>day</code>=array[2]</li>
     * </ul>
     */
    public int[] getFileDate() {

        int[] dtInfo = new int[3];
        
        dtInfo[0] = year;
        dtInfo[1] = month;
        dtInfo[2] = day;
                
        return dtInfo;

    }

    /**
     * Sets the date of the opened dBase file.
     *
     * @param fileDate An int array specifying the year (yr), month (mo) and day (day)
     * as the columns:
     * <ul>
     * <li><code>yr</code>=array[0]</li>
     * <li><code>mo</code>=array[1]</li>
     * <li><code>day</code>=array[2]</li>
     * </ul>
     *
     * @throws IllegalArgumentException if the <code>fileDate</code> argument has less
     * than three elements
     * @throws UnsupportedOperationException if the file is not writable
     */
    public void setFileDate(int[] fileDate) {

        if (!writable) {
            throw new UnsupportedOperationException();
        }
        // Values are stored as unsigned bytes when the header is written, so each must fit in 0 to
        // 255.
        if (fileDate.length < 3) {
            throw new IllegalArgumentException();
        }

        year = fileDate[0];
        month = fileDate[1];
        day = fileDate[2];
        dirty = true;

    }

    /**
     * Sets the date of the opened file using the system date.
     *
     * @throws UnsupportedOperationException if the file is not writable
     */
    public void setFileDate() {

        if (!writable) {
            throw new UnsupportedOperationException();
        }

        Calendar cd = Calendar.getInstance();

        // The year is stored as years since 1900 in one unsigned byte. Calendar.MONTH is 0-based;
        // this switch maps it to 1 to 12.
        year = cd.get(Calendar.YEAR) - 1900;
        switch (cd.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                month = 1;
                break;
            case 1:
                month = 2;
                break;
            case 2:
                month = 3;
                break;
            case 3:
                month = 4;
                break;
            case 4:
                month = 5;
                break;
            case 5:
                month = 6;
                break;
            case 6:
                month = 7;
                break;
            case 7:
                month = 8;
                break;
            case 8:
                month = 9;
                break;
            case 9:
                month = 10;
                break;
            case 10:
                month = 11;
                break;
            case 11:
                month = 12;
                break;
            default:
                month = 0;
                break;
        }
        day = cd.get(Calendar.DATE);
        this.dirty = true;

    }

    /**
     * @return The actual file codepage used by the opened dBase file.
     *
     * @throws UnsupportedOperationException if the DBF file is not opened
     */
    public String getFileCodePage() {

        if (!opened) {
            throw new UnsupportedOperationException();
        }

        return (fileCodePage);

    }
    
    /**
     * @return The codepage used by the DBF file.
     */
    public String getCodePage() {
        return (codePage);
    }    

    /**
     * @return The actual language id used by the opened dBase file.
     *
     * @throws UnsupportedOperationException if the DBF file is not opened
     */
    public int getFileLanguageId() {

        if (!opened) {
            throw new UnsupportedOperationException();
        }

        return (fileLanguageId);

    }
    
    /**
     * @return The language id used by the DBF file.
     */
    public int getLanguageId() {
        return (languageId);
    }

    /**
     * Sets the actual file codepage for the opened DBF file.
     *
     * @param codePage The code page to use for the opened dBase file.
     *
     * @throws IllegalArgumentException if the <code>codePage</code> argument is
     * <code>null</code>
     * @throws UnsupportedOperationException if the file is not writable
     */
    public void setFileCodePage(String codePage) {

        if (!(writable && opened)) {
            throw new UnsupportedOperationException();
        }

        if (codePage == null) {
            throw new IllegalArgumentException();
        }

        this.fileCodePage = new String(codePage);
        dirty = true;

    }

    /**
     * Sets the codepage for the DBF file.
     *
     * @param codePage The code page to use for the dBase file.
     *
     * @throws IllegalArgumentException if the <code>codePage</code> argument is
     * <code>null</code>
     */
    public void setCodePage(String codePage) {

        if (codePage == null) {
            throw new IllegalArgumentException();
        }

        this.codePage = new String(codePage);

    }

    /**
     * Sets the actual language id for the opened DBF file.
     *
     * @param languageId The language id to use for the opened dBase file.
     *
     * @throws UnsupportedOperationException if the file is not writable
     */
    public void setFileLanguageId(int languageId) {

        if (!(writable && opened)) {
            throw new UnsupportedOperationException();
        }

        this.fileLanguageId = languageId;
        dirty = true;

    }

    /**
     * Sets the language id for the DBF file.
     *
     * @param languageId The language id to use for the dBase file.
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * Determines whether a dBase file object has been opened.
     *
     * @return <code>true</code> if a dBase file object is opened; otherwise
     * <code>false</code>.
     */
    public boolean isOpen() {
        return (opened);
    }

    /**
     * Positions the read/write pointer to the beginning of the file (first dBase
     * record). After <code>reset()</code> is called, the record number is set to zero.
     *
     * @throws IOException if an I/O error occurs.
     */
    public void reset() throws IOException {
        // The next getRecord() then reads record 1.
        recordNumber = 0;
        raf.seek(headerLength);
    }

    /**
     * Marks a dBase file record as deleted.
     *
     * @param rec The record to delete.
     *
     * @throws IllegalArgumentException if <code>rec</code> is less than one or beyond
     * the number of records
     * @throws UnsupportedOperationException if the file is not writable
     *
     * @return An int specifying the resulting status. Can be one of only
     * <code>REC_DELETED</code> or <code>REC_IOERROR</code>.
     */
    public int delRecord(int rec) {

        if (rec < 1 || rec > numRecords) {
            throw new IllegalArgumentException();
        }
        if (!writable) {
            throw new UnsupportedOperationException();
        }

        // Success is reported as REC_DELETED, not REC_OK. Only the flag byte is written; the
        // buffer and numRecords are unchanged. The file pointer ends one byte into the record, so
        // seek or read by number before reading sequentially.
        int r = REC_DELETED;

        try {

            // Build a deleted status buffer.
            byte[] tbuf = new byte[1];
            tbuf[0] = 0x2a;

            // Delete the record.
            int offset = headerLength + recordLength * (rec - 1);
            raf.seek(offset);
            raf.write(tbuf);

            recordNumber = rec;
        } catch (Exception er) {
            clearBuffer();
            recordNumber = rec;
            r = REC_IOERROR;
        }

        return r;

    }

    /**
     * Set the file seek point to a specific record position.
     *
     * @param rec The record number to seek.
     *
     * @throws IllegalArgumentException if <code>rec</code> is less than one or beyond
     * the number of records
     *
     * @return One of {@link #REC_OK DbfFile.REC_OK} or {@link #REC_IOERROR
     * DbfFile.REC_IOERROR}.
     */
    public int seek(int rec) {

        if (rec < 1 || rec > numRecords) {
            throw new IllegalArgumentException();
        }

        int r = REC_OK;

        try {
            int offset = headerLength + recordLength * (rec - 1);
            raf.seek(offset);
            // recordNumber is set one below rec so that the next getRecord() reads rec and reports
            // it as the current record.
            recordNumber = rec - 1;
        } catch (Exception er) {
            clearBuffer();
            recordNumber = rec - 1;
            r = REC_IOERROR;
        }

        return r;

    }

    /**
     * Retrieves the full path designation of the dBase file.
     *
     * @return A String containing the path of the dBase file.
     */
    public String getName() {
        return (filePath);
    }

    /**
     * Retrieves the contents of the copy of the current buffer.
     *
     * @return A byte array containing copy of the current buffer contents.
     */
    public byte[] getBuffer() {

        // Returns a copy, so changing it does not affect the record buffer.
        byte[] buf = new byte[recordLength];
        
        System.arraycopy(buffer, 0, buf, 0, recordLength);
        
        return buf;

    }

    /**
     * Loads a copy of the specified buffer into the dBase file buffer.
     *
     * @param  buf A byte array containing data to load into the dBase file buffer.
     *
     * @throws IllegalArgumentException if the <code>buf</code> argument is not the
     * same size as the record length
     */
    public void setBuffer(byte[] buf) {

        if (buf.length != recordLength) {
            throw new IllegalArgumentException();
        }

        System.arraycopy(buf, 0, buffer, 0, recordLength);

    }

    // Package protected.
    byte[] getRawBuffer() {
        // Returns the live buffer, not a copy. It is replaced whenever a field is added.
        return (buffer);
    }

    /**
     * Sets every field of the current buffer to the null value.
     */
    public void clearBuffer() {
        // Needs fieldArray, which is null when there are no fields. The flag byte is left as it
        // is.
        for (int i = 0; i < fieldArray.length; i++) {
            fieldArray[i].putValue(this.nullValue);
        }
    }

    /**
     * @return <code>true</code> if a field by the specified name exists in the
     * file; <code>false</code> if the dBase file has no such field.
     */
    public boolean isDuplicateField(DbfField field) {
        return (isDuplicateField(field.getName()));
    }

    /**
     * @return <code>true</code> if a field by the specified name exists in the
     * file; <code>false</code> if the dBase file has no such field.
     */
    public boolean isDuplicateField(String fieldName) {

        int i = 0;
        int upperBound = this.getNumFields();
        boolean retCode = false;

        while (!retCode && i < upperBound) {

            if (fieldName.compareToIgnoreCase(((DbfField) fieldList.get(i)).getName()) == 0) {
                retCode = true;
            }
            i++;
        }

        return (retCode);

    }

    // Adds a single field, without checking for duplicates or writing the header.
    private void appendField(DbfField field) {

        // The first field sets recordLength to 1 to reserve the flag byte. Reallocating the buffer
        // discards any buffered values.
        if (fieldList.size() == 0) {
            recordLength = 1;
        }

        fieldList.add(field);
        field.setPosition(recordLength);
        field.setOwner(this);
        recordLength += field.getWidth();
        buffer = new byte[recordLength];
        headerChanged = true;

    }

    /**
     * Adds a field to the file.
     *
     * @param field The DbfField object describing the field to be added to the DBF
     * file.
     *
     * @throws IOException if an I/O error occurs.
     * @throws UnsupportedOperationException if the dBase file is not opened for
     * writing, or it contains records
     * @throws DbfDuplicateFieldException if an exception occurs while trying to assign
     * a duplicate field to a dBase object. Specifically, if an incoming field shares
     * the same name as a pre-existing field in the dBase file.
     */
    public void addField(DbfField field) throws IOException {

        // Only create a single field if the dBase file has no records.
        if (numRecords > 0 || !writable || !opened) {
            // Adding a field changes the record layout, which existing records would no longer
            // match.
            throw new UnsupportedOperationException();
        }

        if (this.isDuplicateField(field)) {
            throw new DbfDuplicateFieldException(this.filePath, field.getName());
        }

        appendField(field);
        // fieldArray is refreshed after the header write so that clearBuffer() and findField() see
        // the new field.
        writeHeader();
        // Save an array reference to the field objects.
        fieldArray = this.getFields();

    }

    /**
     * Adds several fields to the dBase file.
     *
     * @param fields An array of DbfField objects describing all the fields to be added
     * to the dBase file.
     *
     * @throws UnsupportedOperationException if the file contains records or is not
     * opened for writing
     * @throws DbfDuplicateFieldException if an exception occurs while trying to assign
     * a duplicated field to the dBase object. Specifically, if an incoming field
     * shares the same name as a preexisting field in the dBase file.
     * @throws IOException if an I/O error occurs.
     */
    public void addFields(DbfField[] fields) throws IOException {

        // Only create multiple fields if the dBase file has no records.
        if (numRecords > 0 || !writable || !opened) {
            throw new UnsupportedOperationException();
        }

        // Check for duplicate fields before adding any.
        for (int i = 0; i < fields.length; i++) {
            if(isDuplicateField(fields[i])) throw new DbfDuplicateFieldException(this.filePath, fields[i].getName());
        }

        for (int i = 0; i < fields.length; i++) {
            appendField(fields[i]);
        }

        // Get it all in one sweep.
        writeHeader();
        // Save an array reference to the field objects.
        fieldArray = this.getFields();

    }

    /**
     * Retrieves the value of a field from the current buffer.
     *
     * @param field The DbfField object for which to return the value.
     *
     * @return The field value.
     */
    public Object getValue(DbfField field) {
        return (field.getValue());
    }

    /**
     * Retrieves the values of the fields specified by the array of DbfField objects.
     *
     * @param fields An array of DbfField objects for which to read values.
     *
     * @return An array of Object values, one for each of the fields requested.
     */
    public Object[] getValues(DbfField[] fields) {

        Object[] retVal = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            retVal[i] = fields[i].getValue();
        }
        return retVal;

    }

    /**
     * Puts a value into the current buffer for a specified field.
     *
     * @param field The DbfField object for which to put value.
     * @param value The datum to insert into the field value in the buffer.
     */
    public void putValue(DbfField field, Object value) {
        field.putValue(value);
    }

    /**
     * Puts values from an array into the current buffer for the specified fields.
     *
     * @param fields An array of DbfField objects each of which specifies the field to
     * which to insert corresponding values.
     * @param values An array of Objects to insert into the buffer for each specified
     * field.
     */
    public void putValues(DbfField[] fields, Object values[]) {

        // values must have at least fields.length entries.
        for (int i = 0; i < fields.length; i++) {
            fields[i].putValue(values[i]);
        }

    }

    /**
     * Locates a dBase file field by name if present.
     *
     * @param fieldName The case-insensitive name of the field to locate.
     *
     * @return A DbfField object describing the field or <code>null</code>, if no
     * such field exists.
     */
    public DbfField findField(String fieldName) {

        // Searches the snapshot taken at open or after adding fields.
        if (fieldArray == null) {
            return null;
        }

        for (int i = 0; i < fieldArray.length; i++) {
            if (fieldName.compareToIgnoreCase(fieldArray[i].getName()) == 0) {
                return fieldArray[i];
            }
        }

        return null;

    }

    /**
     * Getting codepage from languageId. If languageId is not supported in current DBF
     * codepage table, System default codepage returned.
     *
     * @param languageId
     *
     * @return codepage
     */
    public static final String findCodePage(int languageId) {

        // Relies on the ascending order that the TreeMap load gives. An unknown id returns the
        // system encoding, never null.
        int id = java.util.Arrays.binarySearch(codePageLanguageIds, languageId);

        if (id < 0) {
            return (System.getProperty("file.encoding"));
        }

        return (codePageNames[id]);

    }

    /**
     * Getting language id
     *
     * @param codePage
     *
     * @return languageId, or 0 if the codepage is not in the table
     *
     * @throws IllegalArgumentException if the <code>codePage</code> argument is
     * <code>null</code>
     */
    public static final int findLanguageId(String codePage) {

        if (codePage == null) {
            throw new IllegalArgumentException();
        }

        // If several ids map to the same code page, the smallest id is returned, because the table
        // is sorted ascending.
        for (int i = 0; i < codePageNames.length; i++) {
            if (codePageNames[i].compareToIgnoreCase(codePage) == 0) {
                return (codePageLanguageIds[i]);
            }
        }

        return (0);

    }

    /**
     * This routine loads the mapping of DBF language ids to codepages from a
     * property file into memory, sorted by language id in ascending order, with the
     * matching codepage at the same array index. It throws Exception if there is
     * some problem like an invalid keyword value or an empty table.
     *
     * @param cpTable
     */
    static final void loadDbfCodePages(Properties cpTable) throws Exception {

        Exception exception = null;
        TreeMap cpHash = new TreeMap();

        // Each key is a code page, and its value is a whitespace-separated list of language ids. A
        // malformed id is remembered while loading continues, and only the last such exception is
        // thrown.
        Enumeration cpEnum = cpTable.propertyNames();
        while (cpEnum.hasMoreElements()) {
            String cp = (String) cpEnum.nextElement();
            String idlist = cpTable.getProperty(cp);
            StringTokenizer sz = new StringTokenizer(idlist);
            while (sz.hasMoreTokens()) {
                String langId = sz.nextToken();
                try {
                    cpHash.put(Integer.valueOf(langId), cp);
                } catch (Exception e) {
                    exception = e;
                }
            }
        }

        Set langIds = cpHash.keySet();

        if (langIds.size() != 0) {
            codePageLanguageIds = new int[langIds.size()];
            codePageNames = new String[langIds.size()];
            int idx = 0;

            for (Iterator it = langIds.iterator(); it.hasNext();) {
                Integer key = (Integer) it.next();
                codePageLanguageIds[idx] = key;
                codePageNames[idx] = (String) cpHash.get(key);
                idx++;
            }
        } else {
            exception = new IOException(Resource.formatMessage0("DbfCodePageEmpty"));
        }

        if (exception != null) {
            throw exception;
        }

    }

    /**
     * This routine loads the mapping of locale names to ANSI codepages from a
     * property file into memory, sorted by locale name, with the matching codepage
     * at the same array index. It throws Exception if the table is empty.
     *
     * @param ansiCpTable
     */
    static final void loadAnsiCodePages(Properties ansiCpTable) throws Exception {

        Exception exception = null;
        TreeMap cpHash = new TreeMap();

        Enumeration cpEnum = ansiCpTable.propertyNames();
        while (cpEnum.hasMoreElements()) {
            String locale = (String) cpEnum.nextElement();
            String cp = ansiCpTable.getProperty(locale);
            try {
                // Keys are sorted in case-sensitive order, but findAnsiCodePage compares without
                // regard to case.
                cpHash.put(locale, cp);
            } catch (Exception e) {
                exception = e;
            }
        }

        Set localeIds = cpHash.keySet();

        if (localeIds.size() != 0) {
            ansiCodePageNames = new String[localeIds.size()];
            ansiLocaleNames = new String[localeIds.size()];

            int idx = 0;
            for (Iterator it = localeIds.iterator(); it.hasNext();) {
                String key = (String) it.next();
                ansiLocaleNames[idx] = key;
                ansiCodePageNames[idx] = (String) cpHash.get(key);
                idx++;
            }
        } else {
            exception = new IOException(Resource.formatMessage0("AnsiCodePageEmpty"));
        }

        if (exception != null) {
            throw exception;
        }

    }

    /**
     * @return boolean indicating whether the languageId supported in DBF files or not.
     */
    public static boolean matchLanguageId(int languageId) {

        if (java.util.Arrays.binarySearch(codePageLanguageIds, languageId) < 0) {
            return (false);
        }

        return (true);

    }

    /**
     * @return boolean indicating whether the codepage supported in DBF files or not;
     * <code>false</code> if the <code>codePage</code> argument is <code>null</code>.
     */
    public static boolean matchCodePage(String codePage) {

        if (codePage == null) {
            return (false);
        }

        for (int i = 0; i < codePageNames.length; i++) {
            if (codePageNames[i].compareToIgnoreCase(codePage) == 0) {
                return (true);
            }
        }

        return (false);

    }

    /**
     * Create the .cpg codepage file if it does not exist and the codepage of the
     * dbf file has a matching .cpg entry.
     *
     * @throws IOException
     */
    private void syncCodePageFile() throws IOException {

        // An existing .cpg file is never overwritten. A nonzero id that is not in the table writes
        // nothing.
        if (fileLanguageId == 0) {
            // check cpg file
            String codeDBF = CpgFile.findCodepage(fileCodePage);
            if (codeDBF != null) {
                // store codeDBF into .cpg file if .cpg not exists
                if (!cpgFile.exists()) {
                    cpgFile.setValue(codeDBF);
                }
            }
        } else if (matchLanguageId(fileLanguageId)) {
            // find FileCodePage
            String codeDBF = CpgFile.findCodepage(findCodePage(fileLanguageId));
            if (codeDBF != null) {
                // store codeDBF into .cpg file if .cpg not exists
                if (!cpgFile.exists()) {
                    cpgFile.setValue(codeDBF);
                }
            }
        }

    }

    /**
     * @return the actual codepage string from ansicodepage.properties for specific
     * locale
     *
     * @throws NullPointerException if the <code>locale</code> argument is
     * <code>null</code>
     */
    private String findAnsiCodePage(Locale locale) {

        String target = locale.toString();

        if (ansiLocaleNames.length < 1) {
            return null;
        }

        for (int i = 0; i < ansiLocaleNames.length; i++) {
            if (target.compareToIgnoreCase(ansiLocaleNames[i]) == 0) {
                return (ansiCodePageNames[i]);
            }
        }

        return null;

    }

    // Public access to header data.
    /**
     * Retrieves information about the dBase file. If a file is not currently open,
     * this method opens the file, retrieves the header information, and then closes
     * the file; otherwise, a snapshot of the current values is returned.
     *
     * @see com.esri.mo.file.shp.DbfHeader DbfHeader
     *
     * @return An object containing information about a dBase file.
     */
    public DbfHeader getHeaderInfo() throws IOException {

        DbfHeader info;

        // For an open file, the in-memory values are returned, including changes not yet written.
        if (!opened) {
            info = readHeaderInfo();
        } else {

            info = new DbfHeader();
            info.mYear = this.year;
            info.mMonth = this.month;
            info.mDay = this.day;
            info.mNumRecs = this.numRecords;
            info.mRecSize = this.recordLength;
            info.mLanguageId = this.fileLanguageId;
            info.mCodePage = this.fileCodePage;

            int nf = fieldList.size();
            info.mNumFields = nf;
            if (nf > 0) {
                info.mFieldName = new String[nf];
                info.mFieldType = new String[nf];
                info.mFieldWidth = new int[nf];
                info.mFieldDecimal = new int[nf];

                for (int i = 0; i < nf; i++) {

                    DbfField tf = (DbfField) fieldList.get(i);

                    info.mFieldName[i] = tf.getName();
                    info.mFieldWidth[i] = tf.getWidth();
                    info.mFieldDecimal[i] = tf.getNumDec();

                    // Other field subclasses leave the type entry null.
                    if (tf instanceof DbfCharacterField) {
                        info.mFieldType[i] = new String("C");
                    }
                    if (tf instanceof DbfNumericField) {
                        info.mFieldType[i] = new String("N");
                    }
                    if (tf instanceof DbfDateField) {
                        info.mFieldType[i] = new String("D");
                    }
                    if (tf instanceof DbfLogicalField) {
                        info.mFieldType[i] = new String("L");
                    }
                    if (tf instanceof DbfMemoField) {
                        info.mFieldType[i] = new String("M");
                    }

                }

            }
        }

        return info;

    }

    private DbfHeader readHeaderInfo() throws FileNotFoundException, IOException {

        if (opened) {
            throw new UnsupportedOperationException();
        }

        // Open the file for read access
        raf = new RandomAccessFile(filePath, "r");

        // Read the 32 byte file header
        byte[] buf = new byte[32];
        DbfHeader info = new DbfHeader();

        raf.readFully(buf);

        // Save the header data.
        info.mYear = Endian.getUnsignedByte(buf, 1);
        info.mMonth = Endian.getUnsignedByte(buf, 2);
        info.mDay = Endian.getUnsignedByte(buf, 3);
        info.mNumRecs = LittleEndian.getInteger(buf, 4);
        short hl = LittleEndian.getShort(buf, 8);
        info.mRecSize = LittleEndian.getShort(buf, 10);
        info.mLanguageId = Endian.getUnsignedByte(buf, 29);
        if (info.mLanguageId == 0) {
            // First check cpg file.
            String encoding = cpgFile.getValue();
            if (encoding != null) {
                info.mCodePage = CpgFile.findJavaEncoding(encoding);
                if (info.mCodePage == null) {
                    info.mCodePage = findCodePage(info.mLanguageId);
                }
            } else {
                info.mCodePage = findCodePage(info.mLanguageId);
            }
        } else if (matchLanguageId(info.mLanguageId)) {
            info.mCodePage = findCodePage(info.mLanguageId);
        } else {
            // Unlike readHeader, an unknown id takes the raw .cpg value without findJavaEncoding,
            // and id 87 has no special case.
            info.mCodePage = cpgFile.getValue();
            if (info.mCodePage == null) {
                info.mCodePage = findCodePage(info.mLanguageId);
            }
        }

        // Find the number of field headers.
        int fieldsRemaining = hl - 32;
        int numFields = 0;
        boolean hasErr = false;
        while (!hasErr && fieldsRemaining >= 32) {
            raf.readFully(buf);
            if (buf[0] != 0x0d) {
                numFields++;
                fieldsRemaining -= 32;
            } else {
                hasErr = true;
            }
        }

        // Cleanup if there are no fields.
        info.mNumFields = numFields;
        if (numFields == 0) {
            raf.close();
            return info;
        }

        // Prepare the arrays for attribute storage.
        info.mFieldName = new String[numFields];
        info.mFieldType = new String[numFields];
        info.mFieldWidth = new int[numFields];
        info.mFieldDecimal = new int[numFields];

        // Reposition the pointer and save field info.
        raf.seek(32);
        for (int i = 0; i < numFields; i++) {
            raf.readFully(buf);
            int inull = 0;
            for (int j = 0; j < 12; j++) {
                if (buf[j] == (byte) 0) {
                    break;
                }
                inull++;
            }
            // Descriptor layout: the name is bytes 0 to 10 up to the first zero, the type is byte
            // 11, the width is byte 16 and the decimal count is byte 17. The name is decoded with
            // the platform default charset.
            info.mFieldName[i] = new String(buf, 0, inull);
            info.mFieldType[i] = new String(buf, 11, 1);
            info.mFieldWidth[i] = Endian.getUnsignedByte(buf, 16);
            info.mFieldDecimal[i] = Endian.getUnsignedByte(buf, 17);
        }
        raf.close();
        raf = null;
        return info;

    }

    /**
     * Writes information into a dBase file header. If a file is not currently open,
     * this method opens the file, writes the language id into the header, and then
     * closes the file; otherwise, the new values are updated in the existing header.
     *
     * @see com.esri.mo.file.shp.DbfHeader DbfHeader
     *
     * @param info An object containing new information to store in a dBase header.
     */
    public void setHeaderInfo(DbfHeader info) throws IOException {

        if (!opened) {
            writeHeaderInfo(info);
            return;
        }


        // If the ids match, only the code page changes, through setFileCodePage, which throws
        // unless the file is writable. If the code pages match, only the id changes. If both
        // differ, they are assigned without setting dirty, so they are written only if something
        // else marks the file dirty.
        if(info.mLanguageId == this.fileLanguageId) {
            if(info.mCodePage.compareToIgnoreCase(this.fileCodePage) == 0)
                return;
            this.setFileCodePage(info.mCodePage);
            return;
        }
        
        if(info.mCodePage.compareToIgnoreCase(this.fileCodePage) == 0) {
            this.setFileLanguageId(info.mLanguageId);
            return;
        }        
        this.fileLanguageId = info.mLanguageId;
        this.fileCodePage = info.mCodePage;

    }

    private void writeHeaderInfo(DbfHeader info) throws FileNotFoundException, IOException {

        byte[] buf = new byte[32];
        // Open the file for r/W access
        raf = new RandomAccessFile(this.filePath, "rw");
        raf.readFully(buf);

        // Only byte 29 changes; the rest of the base block is written back as read. A changed id
        // takes precedence. If only the code page differs, findLanguageId gives 0 for a code page
        // not in the table. The code page itself is not stored, and no .cpg file is written.
        int languageId = Endian.getUnsignedByte(buf, 29);
        String codePage = findCodePage(languageId);
        // A changed language id wins; otherwise derive it from a changed codepage.
        if (info.mLanguageId != languageId) {
            languageId = info.mLanguageId;
        } else if (codePage.compareToIgnoreCase(info.mCodePage) != 0) {
            languageId = findLanguageId(info.mCodePage);
        }

        raf.seek(0L);

        // reset buf[29] in DBF header.
        Endian.putUnsignedByte(buf, 29, languageId);
        raf.write(buf);
        raf.close();
        raf = null;

    }

}
