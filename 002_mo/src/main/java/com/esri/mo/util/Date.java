package com.esri.mo.util;

import com.esri.mo.data.feat.BaseField;

import java.text.DateFormat;
import java.util.Locale;

/** The configurable date class
 */
public class Date extends java.sql.Date {

	/**
	 * @param t	Time, as used by {@link java.util.Date}.
	 */
	public Date(long t) {
		super(t);
	}

	public static void setFormat(DateFormat format) {
		if (format == null) {
			throw new IllegalArgumentException();
		}
		Date.format = format;
	}

	public static DateFormat getFormat() {
		return format;
	}

	/**
	 * Return a String representation of this date.
	 * 
	 * @see #setFormat
	**/
	public String toString() {
		return Date.format.format(this);
	}

	public Object clone() {
		return new Date(this.getTime());
	}

	/**
	 * Compares milliseconds only, so any java.util.Date with the same time is equal.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof java.util.Date) {
			result = (((java.util.Date)obj).getTime() == this.getTime());
		}
		return result;
	}

	/**
	 * Shared by all instances, so setFormat changes toString for every Date at once.
	 */
	private static DateFormat format = BaseField.getStandardDateTimeFormat(Locale.getDefault());


}
