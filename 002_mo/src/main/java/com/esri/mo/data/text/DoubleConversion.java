package com.esri.mo.data.text;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class DoubleConversion {
	
    public static boolean alternate;

	/**
	 * Returns a NumberFormat instance suited for formatting and parsing
	 * double values.
	 * 
	 * @param maxFractionDigits
	 *            The maximum number of digits allowed in the fraction portion
	 *            of a double or long.
	 * @param minFractionDigits
	 *            The minimum number of digits allowed in the fraction portion
	 *            of a double or long.
	 * @param maxIntegerDigits
	 *            The maximum number of digits allowed in the integer portion of
	 *            a double or long.
	 * @param minIntegerDigits
	 *            The minimum number of digits allowed in the integer portion of
	 *            a double or long.
	 * 
	 * @param locale
	 *            The locale to be used in number formatting.
	 * 
	 * @see NumberFormat
	 */
	public static NumberFormat getFormat(int maxFractionDigits, int minFractionDigits,
			int maxIntegerDigits, int minIntegerDigits, Locale locale) {
		NumberFormat format;
		format = NumberFormat.getInstance(locale);
		format.setMaximumFractionDigits(maxFractionDigits);
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumIntegerDigits(maxIntegerDigits);
		format.setMinimumIntegerDigits(minIntegerDigits);
		// Grouping is turned off so output has no thousands separators and can be parsed back by
		// the same format.
		format.setGroupingUsed(false);
		return format;
	}

	public static NumberFormat getStandardFormat(Locale locale) {
		// The standard format allows up to 20 digits on each side of the decimal point and shows
		// at least one digit on each side, for example 5.0.
		return getFormat(20, 1, 20, 1, locale);
	}

	/**
	 * Builds a scientific-notation twin of the given format for the same locale. If the locale's
	 * instance is not a DecimalFormat, it is returned with its default pattern.
	 */
	public static NumberFormat getScientificFormat(NumberFormat format, Locale locale) {
		NumberFormat newFormat = NumberFormat.getNumberInstance(locale);
		if (newFormat instanceof DecimalFormat) {			
			DecimalFormat dFormat = (DecimalFormat) newFormat;
			// Size of the mantissa, at least 6. For example 20 fraction and 20 integer digits give
			// 20+20+2-7 = 35 optional digits.
			int p = format.getMaximumFractionDigits() + format.getMaximumIntegerDigits() + 2 - 7;
			if(p < 6) p = 6;
			// pattern "0.###...E0" with at least six optional fraction digits
			StringBuffer sb = new StringBuffer("0.");
			for (int i = 0; i < p; i++) {
				sb.append('#');
			}
			sb.append("E0");
			dFormat.applyPattern(sb.toString());
		}
		return newFormat;
	}
	
	/**
	 * Converts a double value into a string using the specified format
	 * attributes.
	 * 
	 * @param val
	 *            The value to be converted.
	 * 
	 * @see NumberFormat
	 */
	public static String doubleToString(double val, int maxFractionDigits,
			int minFractionDigits, int maxIntegerDigits, int minIntegerDigits, Locale locale) {
		return getFormat(maxFractionDigits, minFractionDigits, maxIntegerDigits,
				minIntegerDigits, locale).format(val);
	}

	/**
	 * Converts a double value into a string using the specified format
	 * attributes and the default Locale.
	 * 
	 * @param val
	 *            The value to be converted.
	 * 
	 * @see NumberFormat
	 */
	public static String doubleToString(double val, int maxFractionDigits,
			int minFractionDigits, int maxIntegerDigits, int minIntegerDigits) {
		return doubleToString(val, maxFractionDigits, minFractionDigits,
				maxIntegerDigits, minIntegerDigits, Locale.getDefault());
	}

	/**
	 * Converts a double value into a string. Uses the standard format (see
	 * getStandardFormat) and the default Locale.
	 * 
	 * @param d
	 *            The value to be converted.
	 * 
	 */
	public static String doubleToString(double d) {
		return getStandardFormat(Locale.getDefault()).format(d);
	}

	/**
	 * Converts a string into a double. Returns a default value if the parsing
	 * fails.
	 * 
	 * @param s
	 *            The string to be converted.
	 * @param defaultValue
	 *            The default double to be returned if the conversion fails.
	 * @param nf
	 *            The number format to be used for the parsing.
	 * 
	 */
	public static double stringToDouble(String s, double defaultValue,
			NumberFormat nf) {
		// Any exception, including a null string and a ParseException, gives defaultValue.
		try {
			return stringToDouble(s, nf);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Converts a string into a double. Returns a default value if the parsing
	 * fails.
	 * 
	 * @param s
	 *            The string to be converted.
	 * @param defaultValue
	 *            The default double to be returned if the conversion fails.
	 * @param l
	 *            The locale to be used in the parsing.
	 * 
	 */
	public static double stringToDouble(String s, double defaultValue,
			Locale l) {
		try {
			return stringToDouble(s, l);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Converts a string into a double. Returns a default value if the parsing
	 * fails. Uses the default Locale.
	 * 
	 * @param s
	 *            The string to be converted.
	 * @param defaultValue
	 *            The default double to be returned if the conversion fails.
	 * 
	 */
	public static double stringToDouble(String s, double defaultValue) {
		return stringToDouble(s, defaultValue, Locale.getDefault());
	}

	/**
	 * Converts a string into a double value. Uses the Locale supplied to
	 * construct a default format to parse. May throw an exception.
	 * 
	 * @param s
	 *            The string to be converted.
	 * @param l
	 *            The locale to be used in the parsing.
	 * 
	 */
	public static double stringToDouble(String s, Locale l) throws ParseException {
		return stringToDouble(s, getStandardFormat(l));
	}

	/**
	 * Converts a string into a double value. Uses the number format supplied.
	 * May throw an exception.
	 * 
	 * @param s
	 *            The string to be converted.
	 * @param nf
	 *            The number format to be used in the parsing.
	 * 
	 */
	public static double stringToDouble(String s, NumberFormat nf) throws ParseException {
		// The input is upper-cased so that a lowercase exponent marker such as 1e5 matches the E
		// used by scientific patterns. A null string throws NullPointerException here.
		return nf.parse(s.toUpperCase()).doubleValue();
	}

}
