package com.esri.mo.data.text;

import com.esri.mo.util.FloatingPointCompare;

import java.text.NumberFormat;
import java.util.Locale;

/**CombinedScientificDoubleFormat allows formatting values which are "very large"
 * or "very small" using scientific notation, and normal (regular) notation
 * for everything else.
 */
public class CombinedScientificDoubleFormat {
	/**
	 * These bounds come from the regular format's digit limits when the object is built; later
	 * changes to that format do not update them.
	 */
	private double upper;
	private double lower;

	private NumberFormat regular;

	private NumberFormat scientific;

	private Locale locale;

	/**
	 * Returns 10^-n, the lowest number to be formatted using regular
	 * formatting, where n is the maximum number of fraction digits of the
	 * regular format.
	 * 
	 * @return 10^-n
	 */
	public double getLower() {
		return lower;
	}

	/**
	 * Returns 10^n, the upper bound (exclusive) of numbers to be formatted
	 * using regular formatting, where n is the maximum number of integer
	 * digits of the regular format.
	 * 
	 * @return 10^n
	 */
	public double getUpper() {
		return upper;
	}

	/**
	 * Returns the underlying NumberFormat used for regular format.
	 * 
	 * @return the wrapped regular format.
	 */
	public NumberFormat getRegular() {
		return regular;
	}

	/**
	 * Returns the underlying NumberFormat used for scientific format.
	 * 
	 * @return the wrapped scientific format.
	 */
	public NumberFormat getScientific() {
		return scientific;
	}

	/**
	 * Formats a double precision value. Uses the NumberFormat used for regular
	 * format when the value is between the lower and the upper bounds, or when
	 * the value is zero. Uses the NumberFormat used for scientific format for
	 * all other values.
	 * 
	 * @param value
	 *            the value to format.
	 * @return the formatted value as a <code>String</code>.
	 */
	public String format(double value) {
		// to check if the value is between lower and upper bounds
		double v = Math.abs(value);
		// The comparison uses the absolute value, so -5 and 5 pick the same notation. The lower
		// bound is included and the upper bound is excluded: with 3 integer digits, 999.5 is
		// regular and 1000 is scientific.
		boolean inInterval = (FloatingPointCompare.le(lower, v) && FloatingPointCompare.lt(v, upper));
		// Zero is below the lower bound, so it is handled here separately so that it prints in
		// regular notation and not as 0E0.
		if (inInterval || FloatingPointCompare.eq(value, 0.0)) {
			return regular.format(value);
		} else {
			return scientific.format(value);
		}
	}

	/**
	 * Gets the {@link java.util.Locale Locale} given at construction.
	 * 
	 * @return the <code>Locale</code> of this format.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Constructs the the CombinedScientificDoubleFormat with regular and
	 * scientific <code>NumberFormat</code> instances for a specific locale.
	 * 
	 * @param format
	 *            the regular format; the scientific format is derived from it.
	 * @param l
	 *            the locale.
	 */
	public CombinedScientificDoubleFormat(NumberFormat format, Locale l) {
		regular = format;

		locale = l;
		scientific = DoubleConversion.getScientificFormat(regular, l);
		// For example, 3 integer digits and 2 fraction digits give upper = 1000 and lower = 0.01.
		upper = Math.pow(10, regular.getMaximumIntegerDigits());
		lower = Math.pow(10, -(regular.getMaximumFractionDigits()));
	}

}
