/*
 * Stores a java.lang.Long as decimal text in a fixed ten-byte DBF memo field and reads it back as
 * a Long. putValue writes a blank for DbfNullValue. getValue parses the trimmed bytes at the
 * field's position and falls back to DbfNullValue only when the text is all spaces. The width is
 * always 10 and the decimals 0: the two-argument constructor rejects any other width, and setWidth
 * and setNumDec ignore their argument.
 */
package com.esri.mo.file.shp;

/**
 * <b>DbfMemoField</b> is a <a href="DbfField.html">DbfField</a> subclass
 * to be used with <a href="DbfFile.html">DbfFile</a>. Its value is a
 * <i>java.lang.Long</i>.
 */
public class DbfMemoField extends DbfField {
	public void setNumDec(int numDec) {
		mDec = 0;
	}

	public void setWidth(int width) {
		mWidth = 10;
	}

	public int putValue(byte[] array, Object value) {
		byte text[] = null;
		int result = VALUE_ERROR;
		try {
			if (value instanceof DbfNullValue) {
				text = new String(" ").getBytes(mCodepage);
				if (checkOverflow(array, text)) {
					result = VALUE_OVERFLOW;
				} else {
					checkUnderflow(array, text, 0, ' ');
					result = VALUE_OK;
				}
			} else if (value instanceof java.lang.Long) {
				// The Long is written as its decimal text, for example 42 becomes "42", and
				// VALUE_OVERFLOW is returned when that text does not fit.
				text = value.toString().getBytes(mCodepage);
				if (checkOverflow(array, text)) {
					result = VALUE_OVERFLOW;
				} else {
					checkUnderflow(array, text, 1, ' ');
					result = VALUE_OK;
				}
			} else {
				throw new java.lang.IllegalArgumentException();
			}
		} catch (java.io.UnsupportedEncodingException err) {
			throw new DbfFieldValueException();
		}
		return result;
	}

	public Object getValue(byte[] array) {
		// Reading needs a position of at least 1 and an owner, so a field that has not been placed
		// yet cannot be read.
		if ((mPos < 1) || (mOwner == null)) {
			throw new UnsupportedOperationException();
		}
		String target = null;
		try {
			target = new String(array, mPos, mWidth, mCodepage);
		} catch (java.io.UnsupportedEncodingException u) {
			throw new DbfCodePageException(mCodepage);
		}
		try {
			// Trimming lets padded text such as "        42" parse as 42. A blank field trims to
			// an empty string, which fails to parse and is then reported as DbfNullValue.
			String scrub = target.trim();
			return new Long(scrub); // will throw NumberFormatException
		} catch (java.lang.NumberFormatException ignored) {
			if (isSpaces(target)) {
				return new DbfNullValue();
			}
		}
		// Text that is not blank and is not a valid long, for example "12a", ends up here.
		throw new DbfFieldValueException();
	}

	public Object getDefaultValue() {
		return new Long(0);
	}

	public DbfMemoField(String name, int width)
			throws DbfFieldNameException, DbfFieldWidthException {
		if (width != 10) {
			throw new DbfFieldWidthException(name);
		}
		setName(name);
		mType = -2; // java.sql.Types.BINARY
		mWidth = width;
		mDec = 0;
		mPos = 0;
		mOwner = null;
		mCodepage = null;
	}

	public DbfMemoField(String name) {
		setName(name);
		mType = -2; // java.sql.Types.BINARY
		mWidth = 10;
		mDec = 0;
		mPos = 0;
		mOwner = null;
		mCodepage = null;
	}
}
