/*
 * Maps a one-byte DBF logical field to and from java.lang.Boolean. putValue writes one letter
 * chosen by the current case style, or "?" for a DbfNullValue. getValue reads the byte at the
 * field's position and accepts t, y, f or n in either case. Both constructors fix the width at 1
 * and the decimals at 0, and start with the upper-case T/F style; setWidth and setNumDec ignore
 * their argument.
 */
package com.esri.mo.file.shp;

/**
 * <b>DbfLogicalField</b> is a <a href="DbfField.html">DbfField</a> subclass
 * to be used with <a href="DbfFile.html">DbfFile</a>.
 */
public class DbfLogicalField extends DbfField {
	public void setNumDec(int numDec) {
		mDec = 0;
	}

	public void setWidth(int width) {
		mWidth = 1;
	}

	public int putValue(byte[] array, Object value) {
		byte text[] = null;
		int result = VALUE_ERROR;
		try {
			if (value instanceof DbfNullValue) {
				text = nullText.getBytes(mCodepage);
				if (checkOverflow(array, text)) {
					result = VALUE_OVERFLOW;
				} else {
					checkUnderflow(array, text, 0, ' ');
					result = VALUE_OK;
				}
			} else if (value instanceof java.lang.Boolean) {
				// The letter depends on the last setCase call: with the default UPPERCASE_TF, true
				// is written as T, and after setCase(LOWERCASE_YN) it is written as y.
				String s = ((Boolean) value).booleanValue() ? trueText : falseText;
				text = s.getBytes(mCodepage);
				if (checkOverflow(array, text)) {
					result = VALUE_OVERFLOW;
				} else {
					checkUnderflow(array, text, 0, ' ');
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
		// Reading needs a position of at least 1 and an owner to be set first.
		if ((mPos < 1) || (mOwner == null)) {
			throw new UnsupportedOperationException();
		}
		String target = null;
		try {
			target = new String(array, mPos, mWidth, mCodepage);
		} catch (java.io.UnsupportedEncodingException u) {
			throw new DbfCodePageException(mCodepage);
		}
		// Matching ignores case, so a stored y reads as true even under a T/F style. Any other
		// content, such as the ? written for null or a blank, becomes DbfNullValue instead of
		// raising an error.
		if (target.compareToIgnoreCase("t") == 0 || target.compareToIgnoreCase("y") == 0) {
			return new Boolean(true);
		} else if (target.compareToIgnoreCase("f") == 0 || target.compareToIgnoreCase("n") == 0) {
			return new Boolean(false);
		} else {
			return new DbfNullValue();
		}
	}

	public Object getDefaultValue() {
		return new Boolean(false);
	}

	public void setCase(int style) {
		// An unknown style throws before any field is changed, so the previous letters stay in
		// effect.
		switch (style) {
		case UPPERCASE_YN:
			trueText = new String("Y");
			falseText = new String("N");
			break;
		case LOWERCASE_YN:
			trueText = new String("y");
			falseText = new String("n");
			break;
		case UPPERCASE_TF:
			trueText = new String("T");
			falseText = new String("F");
			break;
		case LOWERCASE_TF:
			trueText = new String("t");
			falseText = new String("f");
			break;
		default:
			throw new IllegalArgumentException();
		}
		// The null marker is the same for every style.
		nullText = new String("?");
		caseStyle = style;
	}

	public int getCase() {
		return caseStyle;
	}

	public DbfLogicalField(String name, int width)
			throws DbfFieldNameException, DbfFieldWidthException {
		// Any width other than 1 is rejected before the name is set.
		if (width != 1) {
			throw new DbfFieldWidthException(name);
		}
		setName(name);
		mType = -7; // java.sql.Types.BIT
		mWidth = width;
		mDec = 0;
		mPos = 0;
		mOwner = null;
		setCase(UPPERCASE_TF);
	}

	public DbfLogicalField(String name) {
		setName(name);
		mType = -7; // java.sql.Types.BIT
		mWidth = 1;
		mDec = 0;
		mPos = 0;
		mOwner = null;
		setCase(UPPERCASE_TF);
	}

	String nullText;

	String falseText;

	String trueText;

	int caseStyle;

	public static final int LOWERCASE_TF = 4;

	public static final int UPPERCASE_TF = 3;

	public static final int LOWERCASE_YN = 2;

	public static final int UPPERCASE_YN = 1;
}
