package com.esri.mo.file.shp;

import com.esri.mo.util.BigEndian;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 VFile class encapsulates physical file(s) that contain arbitrary
 sequences of byte(s) organized as a group of records. The file is 
 in one of four formats depending on its file code:
  <li>9991: sequential, fixed record size, data file only
  <li>9992: sequential, variable record size, data file only
  <li>9993: random, fixed record size, data file only
  <li>9994: random, variable record size, data + index file
*/
public class VFile{

   public static final int REC_DELETED = -1999999999;
   public static final int REC_MISSING = -1999999998;

   public static final int REC_OK = 1;
   public static final int REC_IOERROR = 0;
   public static final int REC_PASTEOF = 2;

   boolean modified;
   boolean writable;

   int recordSize;
   int fileCode;
   int recordCount;
   byte[] buffer;
   int recordIndex;
   byte[] indexBuffer;

   boolean open;

   RandomAccessFile indexFile;
   RandomAccessFile dataFile;
   String indexFileName;
   String dataFileName;

   FileHeader dataHeader;
   FileHeader indexHeader;
   
/**
  Constructor. Requires the pathnames of data and index files; however, it 
  does <em>not</em> create the files. A VFile object is in a closed state 
  when it is constructed.
  @param dataFileName path of the data file
  @param indexFileName path of the index file
  @exception IllegalArgumentException <ol> <li>One or both parameters are null
  objects <li>One or both parameters have zero length strings </ol>
 */
public VFile( String dataFileName, String indexFileName ){
   if( dataFileName == null || indexFileName == null )
      throw new IllegalArgumentException();
   if( dataFileName.length() < 1 || indexFileName.length() < 1 )
      throw new IllegalArgumentException();
   this.dataFileName = dataFileName.toString();
   dataHeader = null;
   dataFile = null;
   this.indexFileName = indexFileName.toString();
   indexHeader = null;
   indexFile = null;
   modified = false;
   recordIndex = 0;
   recordSize = -1;
   fileCode = 0;
   recordCount = 0;
   buffer = null;
   indexBuffer = null;
   open = false;
   writable = false;
}

/**
  Constructor. Requires the pathname of data file. The name of the index file 
  is derived from the data file by replacing its last character with "x". 
  A VFile object is in a closed state when it is constructed.
  @param dataFileName path of the data file
  @exception IllegalArgumentException <ol> <li>The parameter is null object
  <li>The parameter is a zero length string </ol>
 */
public VFile( String dataFileName ){
   if( dataFileName == null )
      throw new IllegalArgumentException();
   if( dataFileName.length() < 1 )
      throw new IllegalArgumentException();
   this.dataFileName = dataFileName.toString();
   int len = this.dataFileName.length();
   dataHeader = null;
   dataFile = null;
   indexFileName = this.dataFileName.substring(0,len-1)+"x";
   indexHeader = null;
   indexFile = null;
   modified = false;
   recordIndex = 0;
   recordSize = -1;
   fileCode = 0;
   recordCount = 0;
   buffer = null;
   indexBuffer = null;
   open = false;
   writable = false;
}

private FileHeader readHeader( RandomAccessFile file )
throws IOException{
   // Every header is a fixed 100 bytes, which is why record offsets throughout this class start at
   // 100.
   byte[] raw = new byte[100];
   file.readFully(raw);
   FileHeader fh = new FileHeader(raw);
   // Reading a header rewinds the logical record number, so a caller that reads a header mid-file
   // loses its place.
   recordIndex = 0;
   return fh;
}

private void writeHeader( RandomAccessFile file, FileHeader header )
throws IOException{
   file.write( header.toBytes(null) );
   // Writing any header marks the file modified, so close() writes the headers back again.
   modified = true;
   recordIndex = 0;
}

/**
  Open a file in read-only mode. This clears the writable property.
  @exception FileNotFoundException is thrown if the file is missing
  @exception IOException is thrown if read errors occur
 */
public void openReadOnly() throws FileNotFoundException, IOException{
   dataFile = new RandomAccessFile(dataFileName,"r");
   dataHeader = readHeader(dataFile);
   recordSize = dataHeader.getRecSize();
   fileCode = dataHeader.getFileCode();
   if( fileCode == 9994 ){
		 indexFile = new RandomAccessFile(indexFileName,"r");
		 indexHeader = readHeader(indexFile);
		 indexBuffer = new byte[8];
   }
   countRecords();
   allocBuffer();
   open = true;
   writable = false;
}

private void countRecords(){
   byte[] rec = new byte[8];
   switch( fileCode ){
   case 9994:
      // The index file holds one 8 byte entry per record after its 100 byte header; for example a
      // 180 byte index gives (180-100)/8 = 10 records.
      this.recordCount = (indexHeader.getFileSize()-100)/ 8;
      return;
   case 9991:
   case 9993:
      // For example a 1100 byte data file of 50 byte records gives (1100-100)/50 = 20 records.
      this.recordCount = (dataHeader.getFileSize()-100) / dataHeader.getRecSize();
      return;
   case 9992:
      // walk the data file; each record is preceded by an 8 byte header
      // whose second integer is the record length in 16 bit words
      try{
         this.recordCount = 0;
         // The walk moves the data pointer, so the old position is restored before returning.
         long fp = dataFile.getFilePointer();
         int startOfNext = 100;
         int length=0;
         dataFile.seek(startOfNext);
         boolean pastEof = false;
         while( ! pastEof ){
            if( startOfNext >= dataHeader.getFileSize() ){
               pastEof = true;
            }
            else{
               dataFile.readFully(rec);
               length = BigEndian.getInteger(rec,4);
               recordCount++;
               // For example a record of length 10 words starts 8 + 20 = 28 bytes after the
               // previous one.
               startOfNext += 8 + length * 2;
               dataFile.seek(startOfNext);
            }
         }
         dataFile.seek(fp);
         return;
      }
      catch( Exception e ){
         // Any read failure during the walk leaves the file reporting no records rather than a
         // partial count.
         this.recordCount = 0;
         return;
      }
   default:
      throw new UnsupportedOperationException();
   }
}

/**
  Closes this VFile; it will no longer be writable or readable. The record
  number is reset to 0. If the VFile was modified and is writable, the 
  headers are written back first.
  @exception UnsupportedOperationException is thrown if this VFile is not open
  @exception IOException is thrown if an I/O error occurs
 */
public void close() throws IOException{
   if( ! open )
      throw new UnsupportedOperationException();
   // Headers are written back only for writable files; a read-only file is never written to.
   if( modified && writable ){
      dataFile.seek(0);
      writeHeader(dataFile, dataHeader);
   }
   dataFile.close();
   dataFile = null;
   buffer = null;
   dataHeader = null;

   if( indexFile != null ){
      if( modified && writable ){
         indexFile.seek(0);
         writeHeader(indexFile, indexHeader);
      }
      indexFile.close();
      indexFile = null;
      indexBuffer = null;
      indexHeader = null;
   }

   modified = false;
   recordIndex = 0;
   open = false;
   writable = false;
}

/**
  Returns the FileHeader for this VFile's data file. Client code should 
  treat the returned object as an unmodifiable.
 */
public FileHeader getDataHeader(){
   return this.dataHeader;
}

/**
  Returns the FileHeader for this VFile's index file. Client code should 
  treat the returned object as an unmodifiable.
 */
public FileHeader getIndexHeader(){
   return this.indexHeader;
}

/**
  Creates a new file. The existing file or files are destroyed and new 
  ones are constructed. The file will be in the opened state.
  @param fileCode must be 9991, 9992, 9993 or 9994
  @param recordSize length of each record for the fixed length codes 
  9991 and 9993; ignored for the variable length codes 9992 and 9994.
  @exception IllegalArgumentException <ol> <li>fileCode is not 9991, 9992,
  9993 or 9994 <li>recordSize is <= zero for a fixed length code </ol>
  @exception IOException is thrown if write exceptions occur along the way.
  @exception FileNotFoundException is thrown if some mishap prevents
  creation of the file
 */
public void openNew( int fileCode, int recordSize ) 
throws FileNotFoundException, IOException, IllegalArgumentException{
   switch( fileCode ){
   // fixed length records
   case 9991:
   case 9993:
      if( recordSize <= 0 )
         throw new IllegalArgumentException();
      break;
   // variable length records
   case 9992:
   case 9994:
      // Variable length codes always store a record size of zero; the rest of the class uses
      // recordSize == 0 to mean variable length.
      recordSize = 0;
      break;
   default:
      throw new IllegalArgumentException();
   }
   // Any existing data and index files are removed first, so openNew always starts empty.
   deleteFile();
   dataFile = new RandomAccessFile(dataFileName,"rw");
   dataHeader = new FileHeader(fileCode,recordSize);
   writeHeader(dataFile, dataHeader);
   this.recordSize = dataHeader.getRecSize();
   this.fileCode = fileCode;
   allocBuffer();

   if (fileCode == 9994){
   indexFile = new RandomAccessFile(indexFileName,"rw");
   indexHeader = new FileHeader(fileCode,recordSize);
   writeHeader(indexFile, indexHeader);
   indexBuffer = new byte[8];
   }

   modified = true;
   recordCount = 0;
   open = true;
   writable = true;
}

/**
  Opens an existing file for reading and updating. The writable 
  property is on.
  @exception IOException is thrown if a read error occurs
  @exception FileNotFoundException is thrown if a file cannot be opened
  @exception IllegalArgumentException is thrown if the data file does not exist
 */
public void openExisting() 
throws FileNotFoundException, IOException, IllegalArgumentException{
   // The existence check comes first because opening in "rw" mode would otherwise create an empty
   // data file.
   if( ! (new File(dataFileName)).exists() )
      throw new IllegalArgumentException();

   dataFile = new RandomAccessFile(dataFileName,"rw");
   dataHeader = readHeader(dataFile);
   recordSize = dataHeader.getRecSize();
   fileCode = dataHeader.getFileCode();
   allocBuffer();
   if( fileCode == 9994 ){
		indexFile = new RandomAccessFile(indexFileName,"rw");
      indexHeader = readHeader(indexFile);
      indexBuffer = new byte[8];
   }
   countRecords();
   open = true;
   writable = true;
}

/**
  Retrieves the record specified by the RECNUM parameter into this object's 
  buffer. To retrieve the contents of the buffer, you must call getBuffer().
  The returned property indicates: <ul>
  <li>REC_OK = 1, the record is retrieved
  <li>REC_IOERROR = 0, an I/O error occurs
  <li>REC_PASTEOF = 2, requested RECNUM is not present in the file
  <li>REC_DELETED = -1999999999, the record has been deleted
  <li>REC_MISSING = -1999999998, there is no such record
  </ul>
  @param recNum the record number, from 1 to the number of records
  @exception UnsupportedOperationException if this VFile is sequential
  @exception IllegalArgumentException if recNum is out of range
 */
public int getRecord(int recNum){
   if( this.isSequential() )
      throw new UnsupportedOperationException();
   if( recNum < 1 || recNum > recordCount )
      throw new IllegalArgumentException();
   try{
      if (recordSize > 0){
			// Fixed records are reached directly in the data file; variable records go through
			// their 8 byte index entry.
			dataFile.seek(100+(recNum-1)*recordSize);
			recordIndex = recNum - 1;
	      return this.getRecord();
   	}else{
     		indexFile.seek(100+(recNum-1)*8);
     		recordIndex = recNum - 1;
	      return this.getRecord();
   	}
   }
   catch( Exception e ){
      this.clearBuffer();
      // After a failure the record number points past the requested record, unlike the success
      // path.
      recordIndex = recNum;
      return REC_IOERROR;
   }
}

/**
  Retrieve the next record into this object's buffer. To retrieve the contents
  of the buffer, you must call getBuffer(). The returned property indicates: <ul>
  <li>REC_OK = 1, the next record is retrieved
  <li>REC_IOERROR = 0, an I/O error occurs
  <li>REC_PASTEOF = 2, no more records
  <li>REC_DELETED = -1999999999, the next record has been deleted
  <li>REC_MISSING = -1999999998, the next record is missing (will never appear)
  </ul>
 */
public int getRecord(){
   final int POS = 0, LEN = 4;
   byte[] rec = new byte[8];
   int pos, len;
   // Reading past the last record clears the buffer: fixed length files keep a zeroed buffer,
   // variable length files get null.
   if( recordIndex >= recordCount ){
      clearBuffer();
      return REC_PASTEOF;
   }
   try{
      if( this.recordSize == 0 ){
         if( this.isRandom() ){
            indexFile.readFully(indexBuffer);
            pos = BigEndian.getInteger(indexBuffer,POS);
		 		len = BigEndian.getInteger(indexBuffer,LEN);
            // A negative length in the index entry marks a deleted or missing record; nothing is
            // read from the data file.
            if( len < 0 ){
               recordIndex++;
               if( len == REC_MISSING )
                  return REC_MISSING;
               else
                  return REC_DELETED;
            }
            // Offsets and lengths are stored in 16 bit words and converted here to bytes, e.g.
            // offset 50 becomes byte 100.
            pos = pos * 2;
			   len = len * 2;                
            dataFile.seek(pos);
         }
         dataFile.readFully(rec);
         pos = BigEndian.getInteger(rec,POS);
		 	len = BigEndian.getInteger(rec,LEN);
         if( len < 0 ){
            recordIndex++;
            if( len == REC_MISSING )
               return REC_MISSING;
            else
               return REC_DELETED;
         }
         len = len * 2;
         // The record header's first integer is the record number, and it becomes the current
         // record number.
         recordIndex = pos;
         // The length is checked against the bytes left in the file so a damaged header cannot
         // cause a huge allocation.
         if( len < 0 || len > dataFile.length() - dataFile.getFilePointer() )
            throw new EOFException();
         buffer = new byte[len];
         dataFile.readFully(buffer);
         return REC_OK;
      }
      else{
         dataFile.readFully(buffer);
         recordIndex++;
         // A fixed record whose first four bytes are negative is treated as deleted or missing.
         int status = BigEndian.getInteger(buffer,0);
         if( status < 0 ){
            if( status == REC_MISSING )
               return REC_MISSING;
            else
               return REC_DELETED;
         }
         return REC_OK;
      }
   }
   catch( Exception e ){
      // The record number still advances on error, so a loop calling getRecord() moves on instead
      // of repeating the same record.
      recordIndex++;
      this.clearBuffer();
      return REC_IOERROR;
   }
}

/**
  Returns the number of data records in the file. 
 */
public int getNumRecs(){
   return this.recordCount;
}

/**
  Returns the current record number. It is zero after opening or reset()
  and is advanced as records are read or written.
 */
public int getRecNum(){
   return this.recordIndex;
}

/**
 Returns true if the file is sequential, false otherwise.
 */
public boolean isSequential(){
   switch( fileCode ){
   case 9991:
   case 9992:
      return true;
   default:
   return false;
   }
}

/**
 Returns true if the file is random, false otherwise.
 */
public boolean isRandom(){
   switch( fileCode ){
   case 9993:
   case 9994:
      return true;
   default:
   return false;
   }
}

/**
  Adds a data record to the end of file. The appropriate header 
  components are updated. The data record has to be the correct length
  @param buffer data to write 
  @returns REC_OK on success, REC_IOERROR if an I/O error occurs
  @exception IOException is thrown if this VFile is not writable
  @exception IllegalArgumentException <ol> 
  <li>buffer is null object
  <li>buffer does not have correct length 
  (must be at least 4; for fixed length records, must be equal to 
  record size)
  <li>buffer contents are not presented with short alignment.
  </ol>
 */
public int putRecord( byte[] buffer ) throws IOException{
   final int POS = 0, LEN = 4;
   int n;

   if( ! writable )
      throw new IOException();
   if( buffer == null )
      throw new IllegalArgumentException();
   if( buffer.length < 4 )
      throw new IllegalArgumentException();
   if( recordSize > 0 && buffer.length != recordSize )
      throw new IllegalArgumentException();
   // The record length must be even because lengths are stored in 16 bit words; e.g. 7 fails since
   // 8/2 != 7/2.
   if( (buffer.length+1) / 2 != buffer.length/2 )
      throw new IllegalArgumentException();

   try{
      // New records always go at the end of the data file as given by the header size, not the
      // physical file length.
      int fileptr = dataHeader.getFileSize();
      dataFile.seek(fileptr);
      if( recordSize == 0 ){
         if( this.isRandom() ){
            n = indexHeader.getFileSize();
            indexFile.seek(n);
            // The index entry stores the byte offset and length halved, in 16 bit words.
            BigEndian.putInteger(indexBuffer,POS,fileptr/2);
            BigEndian.putInteger(indexBuffer,LEN,buffer.length/2);
            indexFile.write(indexBuffer);
            indexHeader.incFileSize(8);
         }
         n = 8 + buffer.length;
         byte[] b = new byte[8];
         // Record numbers in the data record header are 1 based, so the new record gets
         // recordCount+1.
         BigEndian.putInteger(b,POS,recordCount+1);
         BigEndian.putInteger(b,LEN,buffer.length/2);
         dataFile.write(b);
	      dataFile.write(buffer);
         dataHeader.incFileSize(n);
      }
      else{
         n = buffer.length;
         dataFile.write(buffer);
         dataHeader.incFileSize(n);
      }
      ++recordCount;
      recordIndex = recordCount;
      modified = true;
   }
   catch( Exception e ){
      return REC_IOERROR;
   }
   return REC_OK;
}

/**
  Writes a data record at the specified recnum of the file. Missing records
  before recnum are filled with empty records. The appropriate header 
  components are updated.
  @param buffer data to write
  @param recnum record number in file.  
  @returns REC_OK on success, REC_IOERROR if an I/O error occurs
  @exception IOException is thrown if this VFile is not writable
  @exception UnsupportedOperationException is thrown if this VFile is sequential
  @exception IllegalArgumentException <ol> 
  <li>recnum is zero or negative
  <li>buffer is null object
  <li>buffer does not have correct length 
  (must be at least 4; for fixed length records, must be equal to 
  record size)
  <li>buffer contents are not presented with short alignment.
  </ol>
 */
public int putRecord( byte[] buffer, int recnum ) throws IOException{
   final int POS = 0, LEN = 4;

   if( ! writable )
      throw new IOException();
   if( this.isSequential() )
      throw new UnsupportedOperationException();
   if( recnum < 1 )
      throw new IllegalArgumentException();
   if( buffer == null )
      throw new IllegalArgumentException();
   if( buffer.length < 4 )
      throw new IllegalArgumentException();
   if( recordSize > 0 && buffer.length != recordSize )
      throw new IllegalArgumentException();
   if( (buffer.length+1) / 2 != buffer.length/2 )
      throw new IllegalArgumentException();

   try{
      modified = true;

      // Gaps before recnum are filled with zeroed placeholder records through the appending
      // putRecord, which also raises recordCount.
      if( recnum > this.recordCount+1 ){
         int count = recnum - (this.recordCount+1);
         byte[] b;
         if( recordSize == 0 )
            b = new byte[4];
          else
              b = new byte[recordSize];
 		   for( int n=0; n<count; n++ ){
		       this.putRecord(b);
         }
      }
      if( recnum == this.recordCount+1 )
          return this.putRecord(buffer);

		recordIndex = recnum;
      if( recordSize == 0 ){
         byte[] b = new byte[8];
         int pos, len, ptr;
         ptr = 100+(recnum-1)*8;
         indexFile.seek(ptr);
         indexFile.readFully(indexBuffer);
         pos = BigEndian.getInteger(indexBuffer,POS);
		 		len = BigEndian.getInteger(indexBuffer,LEN);
		 		// A deleted slot has no usable space, so the new contents are appended at the end
		 		// of the data file.
		 		if( len == REC_DELETED ){
					int fpos = dataHeader.getFileSize();
               indexFile.seek(ptr);
         	   BigEndian.putInteger(indexBuffer,POS,fpos/2);
	        	   BigEndian.putInteger(indexBuffer,LEN,buffer.length/2);
      	   	indexFile.write(indexBuffer);
		 			dataFile.seek(fpos);
         	   BigEndian.putInteger(b,POS,recnum);
         	   BigEndian.putInteger(b,LEN,buffer.length/2);
         	   dataFile.write(b);
		 			dataFile.write(buffer);
         	   dataHeader.incFileSize(buffer.length + b.length);
         	   return REC_OK;
		 		}
		 		else{
            	pos *= 2;
				len *= 2;
               // The new record fits in the old space, so it is written in place and the index
               // length shrinks to the new size.
               if( len >= buffer.length ){
            	   indexFile.seek(ptr);
	               BigEndian.putInteger(indexBuffer,POS,pos/2);
         		   BigEndian.putInteger(indexBuffer,LEN,buffer.length/2);
	               indexFile.write(indexBuffer);
                  dataFile.seek(pos);
         		   BigEndian.putInteger(b,POS,recnum);
				       BigEndian.putInteger(b,LEN,buffer.length/2);
                  dataFile.write(b);
		            dataFile.write(buffer);
		  	     	  return REC_OK;
		 	    	}
               else{
					   // The new record is too long for its old space; the old data header is
					   // marked deleted and the record is appended at the end.
					   dataFile.seek(pos);
         		   BigEndian.putInteger(b,POS,recnum);
         		   BigEndian.putInteger(b,LEN,REC_DELETED);
         		   dataFile.write(b);
                  int fpos = dataHeader.getFileSize();
               	  indexFile.seek(ptr);
         	   	  BigEndian.putInteger(indexBuffer,POS,fpos/2);
	        	   	  BigEndian.putInteger(indexBuffer,LEN,buffer.length/2);
      	   		  indexFile.write(indexBuffer);
		 			  dataFile.seek(fpos);
         	   	  BigEndian.putInteger(b,POS,recnum);
         	   	  BigEndian.putInteger(b,LEN,buffer.length/2);
         	   	  dataFile.write(b);
		 			  dataFile.write(buffer);
         	   	  dataHeader.incFileSize(buffer.length + b.length);
         	   	  return REC_OK;
		 		   }
          }
	   }
      // For fixed length records the slot is simply overwritten in place.
      int ptr = 100+(recnum-1)*recordSize;
      dataFile.seek(ptr);
      dataFile.write(buffer);
   }
   catch( Exception e ){
      return REC_IOERROR;
   }
   return REC_OK;
}

/**
  Calculates the physical size of this VFile's data and index files.
 */
public long getFileSize(){
   long result = 0;
   File f = new File(dataFileName);
   if( f.exists() )
      result = f.length();
   f = new File(indexFileName);
   if( f.exists() )
      result += f.length();
   return result;
}

/**
 Destroys the physical file(s) associated with this VFile. 
 */
public void deleteFile(){
   File f = new File(dataFileName);
   if( f.exists() )
      f.delete();
   f = new File(indexFileName); 
   if( f.exists() )
      f.delete();
}

/**
  Positions the file stream for this VFile at the beginning of the 
  first record, and sets recnum to zero. 
 */
public void reset() throws IOException{
   // Skip the 100 byte headers so the next read starts at record 1.
   dataFile.seek(100);
   if( indexFile != null )
      indexFile.seek(100);
   recordIndex = 0;
}

/**
  Deletes the record specified by parameter.
  @returns REC_DELETED on success, REC_IOERROR if an I/O error occurs
  @exception IllegalArgumentException <ol> <li> recnum is zero or negative
  <li>recnum is greater than the number of records
  <li>this VFile is not writable 
  </ol>
 */
public int delRecord( int recnum ){
   final int POS = 0, LEN = 4;
   if( ! writable || recnum < 1 || recnum > recordCount )
      throw new IllegalArgumentException();
   try{
	   int ptr;
      byte[] b;
      if( recordSize != 0 ){
         ptr = 100+(recnum-1)*recordSize;
         dataFile.seek(ptr);
         // Only the first four bytes of a fixed record are overwritten with the deleted marker;
         // getRecord() checks exactly those bytes.
         b = new byte[4];
         BigEndian.putInteger(b,0,REC_DELETED);
         dataFile.write(b);
         dataFile.seek(ptr+recordSize);
         recordIndex = recnum;
         modified = true;
         return REC_DELETED;
      }
		ptr = 100+(recnum-1)*8;
		indexFile.seek(ptr);
      indexFile.readFully(indexBuffer);
      int pos = BigEndian.getInteger(indexBuffer,POS);
		int len = BigEndian.getInteger(indexBuffer,LEN);			
      // Deleting a record that is already deleted or missing changes nothing and still reports
      // success.
      if( len < 0 ){
         recordIndex = recnum;
         return REC_DELETED;
      }
      indexFile.seek(ptr);
      BigEndian.putInteger(indexBuffer,LEN,REC_DELETED);
      indexFile.write(indexBuffer);
      pos = pos * 2;
      len = len * 2;
      // The deleted marker goes into the length integer of the record's 8 byte header in the data
      // file, which is why 4 is added.
      dataFile.seek(pos+4);
      b = new byte[4];
      BigEndian.putInteger(b,0,REC_DELETED);
      dataFile.write(b);
      recordIndex = recnum;
      modified = true;
		return REC_DELETED;
   }
   catch( Exception e ){
      return REC_IOERROR;
   }
}

/**
  Positions the file stream for this VFile at the beginning of the 
  indicated RECNUM, so that the next call of getRecord() reads that record.
  Returns 1 on success and 0 if an I/O error occurs.
  @throws UnsupportedOperationException if this VFile is sequential.
  @exception IllegalArgumentException is thrown if recnum is less than one
  or greater than the number of records.
 */
public int seek( int recnum )
   {
   if( this.isSequential() )
      throw new UnsupportedOperationException();
   if( recnum < 1 || recnum > recordCount )
      throw new IllegalArgumentException();
   try{
      if (recordSize > 0){
			dataFile.seek(100+(recnum-1)*recordSize);
			// recordIndex is set one below recnum because getRecord() advances it as it reads.
			recordIndex=recnum-1;
      }else{
     		indexFile.seek(100+(recnum-1)*8);
     		recordIndex=recnum-1;
   	}
   }
   catch( Exception e ){
      this.clearBuffer();
      recordIndex = recnum - 1;
      return 0;
   }
   return 1;
}

/**
  Returns buffer last read...may be null.
 */
public byte[] getBuffer(){
   if( buffer == null )
       return null;
   // A copy is returned so the caller cannot change the internal buffer; getBufferByRef() skips
   // the copy.
   byte[] result = new byte[buffer.length];
   System.arraycopy(buffer,0,result,0,buffer.length);
   return result;
}

/**
  Returns buffer last read from this VFile's file...may be null.
  The caller should treat the return value as read only.
 */
public byte[] getBufferByRef(){
   return buffer;
}

private void clearBuffer(){
   if( recordSize == 0 )
      {
      buffer = null;
      return;
   }
   // Fixed length files reuse one buffer allocated at open, so it is zeroed instead of dropped.
   for( int n=0; n<buffer.length; n++ )
      buffer[n] = 0;
}

private void allocBuffer(){
   if( recordSize == 0 )
      {
      buffer = null;
      return;
   }
   buffer = new byte[recordSize];
}

}
