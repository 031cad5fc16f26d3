package com.esri.mo.file.shp;

import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Fields;

import java.io.EOFException;
import java.io.IOException;
import java.sql.Types;

/**
 * Provides a standard way to open a file for reading and also to read
 * attribute records
 */
final class DbfTableReader {
	private final ShapefileReader owner;

	private DbfFile dbfFile;

	private BaseFields baseFields;

	private byte[] buffer;

	int getRecordCount() {
		return dbfFile.getNumRecs();
	}

	DbfField findField(String fieldName) {
		return dbfFile.findField(fieldName);
	}

	/**
	 * Moves the DBF file to the specified entry
	 */
	void seekRecord(int seekPosition) throws IOException {
		dbfFile.seek(seekPosition);
	}

	/**
	 * Resets the DBF file position back to the first record
	 */
	void rewind() throws IOException {
		dbfFile.reset();
	}

	/**
	 * Fetches the next attribute record in the DBF file.
	 */
	byte[] readRecordBuffer() throws IOException {

		// Status 4 means a record was read into the buffer and status 5 means end of file; any
		// other status becomes a plain IOException.
		switch (dbfFile.getRecord()) {

		case DbfFile.REC_OK: // record read
			// The returned array comes from dbfFile and is cached in buffer, so a caller holding
			// it may see it change on the next read.
			buffer = dbfFile.getBuffer();
			break;

		case DbfFile.REC_PASTEOF: // end of file
			throw new EOFException();

		default:
			throw new IOException();
		}

		return buffer;
	}

	/**
	 * Returns name of the DBF file.
	 */
	String getFileName() {
		return dbfFile.getName();
	}

	Fields getFields() {
		return baseFields;
	}

	void close() throws IOException {
		dbfFile.close();
	}

	/**
	 * Opening failures are turned into the matching public exception using the file and field
	 * names from the DbfException; any other DbfException becomes GeneralDbfException.
	 */
	DbfTableReader(ShapefileReader shapefileReader, String path) throws IOException {
		DbfField[] dbfFields;
		DbfException dbfException;

		this.owner = shapefileReader;
		this.dbfFile = new DbfFile(path);
		try {
			dbfFile.openReadOnly();
		} catch (DbfException exception) {
			String fileName, fieldName;
			dbfException = exception;
			fileName = dbfException.getFileName();
			fieldName = dbfException.getFieldName();
			if (dbfException instanceof DbfDuplicateFieldException)
				throw new DuplicateFieldsException(fileName, fieldName);
			if (dbfException instanceof DbfFieldTypeException)
				throw new InvalidFieldTypeException(fileName, fieldName);
			if (dbfException instanceof DbfFieldWidthException)
				throw new InvalidFieldWidthException(fileName, fieldName);
			if (dbfException instanceof DbfFieldNameException)
				throw new InvalidFieldNameException(fileName, fieldName);
			if (dbfException instanceof DbfFieldPrecisionException)
				throw new InvalidFieldPrecisionException(fileName, fieldName);
			else
				throw new GeneralDbfException(fileName);
		}
		dbfFields = dbfFile.getFields();
		// When the file reports no fields, getFields returns null rather than an empty collection.
		if (dbfFields != null) {
			BaseField baseField;
			baseFields = new BaseFields(dbfFields.length);
			for (int i = 0; i < dbfFields.length; i++) {
				baseField = new BaseField(dbfFields[i].getName(), dbfFields[i].getType(),
						dbfFields[i].getWidth(), dbfFields[i].getNumDec());
				// NUMERIC fields get their type from whether they have decimals
				if (dbfFields[i].getType() == Types.NUMERIC)
					if (dbfFields[i].getNumDec() == 0)
						baseField.setType(Types.BIGINT);
					else
						baseField.setType(Types.DOUBLE);
				baseFields.addField(baseField);
			}
		} else
			baseFields = null;
	}
}
