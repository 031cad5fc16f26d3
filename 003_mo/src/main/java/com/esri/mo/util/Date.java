package com.esri.mo.util;

import com.esri.mo.data.feat.BaseField;

import java.text.DateFormat;
import java.util.Locale;

/**
 * A simple extension of java.sql.Date.
 * Provides a configurable format for toString and an alternative equals.
 *
 * @see java.sql.Date
 */
public class Date extends java.sql.Date {

	/**
	 * Shared by every instance, so setFormat changes toString for all dates at once.
	 */
	private static DateFormat format = BaseField.getStandardDateTimeFormat(Locale.getDefault());

	/**
	 * Equal to any java.util.Date with the same time in milliseconds.
	 */
	public boolean equals(final Object o) {
		boolean result = false;
		if (o instanceof java.util.Date) {
			// Compares only milliseconds, so it can equal a plain java.util.Date, while that
			// class's equals may not agree back.
			result = ((java.util.Date) o).getTime() == getTime();

		}
		return result;

	}

	public Object clone() {
		return new Date(getTime());

	}

	/**
	 * Format this date with the format currently in use.
	 */
	public String toString() {
		// DateFormat is not thread-safe, and this shared instance is used without locking.
		return (format.format(this));

	}

	/**
	 * Get the DateFormat this class is using.
	 *
	 * @return the format currently in use
	 */
	public static DateFormat getFormat() {
		return format;

	}

	/**
	 * Configure the DateFormat this class will use.
	 *
	 * @param f the new format (not null)
	 */
	public static void setFormat(DateFormat f) {
		if (f == null) {
			throw new IllegalArgumentException();
		}
		format = f;

	}

	/**
	 * Create a new Date object.
	 *
	 * @param t time in milliseconds
	 */
	public Date(long t) {
		super(t);

	}
}
