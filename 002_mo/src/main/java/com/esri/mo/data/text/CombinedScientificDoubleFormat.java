/*
 * Formats a double in plain notation when its magnitude fits the wrapped format's digit limits,
 * and in scientific notation otherwise. The constructor derives both bounds from the given format
 * and builds the scientific format from it. format then picks one of the two for each value.
 */
package com.esri.mo.data.text;

import com.esri.mo.util.FloatingPointCompare;
import com.esri.mo.util.Resource;

import java.text.NumberFormat;
import java.util.Locale;

public class CombinedScientificDoubleFormat {

	private NumberFormat regularFormat;
	private NumberFormat scientificFormat;
	
	private double lowerBound;
	private double upperBound;
	private Locale locale;

	public CombinedScientificDoubleFormat(NumberFormat format, Locale locale) {
        boolean b = DoubleConversion.alternate;
		this.regularFormat = format;
		this.locale = locale;
		
		this.scientificFormat = DoubleConversion.getScientificFormat(format, locale);
		// For example, 3 maximum integer digits and 2 maximum fraction digits give a plain range
		// of 0.01 up to, but not including, 1000.
		this.upperBound = Math.pow(10, (double)format.getMaximumIntegerDigits());
		this.lowerBound = Math.pow(10, 0 - (double)format.getMaximumFractionDigits());
        if(b) {Resource.counter++;}
	}

	public Locale getLocale() {
		return locale;
	}

	public String format(double d) {
        boolean b = DoubleConversion.alternate;
        String s;
		double prependValue = Math.abs(d);
		boolean inPlainRange = (FloatingPointCompare.le(lowerBound, prependValue)) && (FloatingPointCompare.lt(prependValue , upperBound));
		// Zero falls below any positive lower bound, so it is let through explicitly to print in
		// plain notation rather than scientific.
		if(inPlainRange || (FloatingPointCompare.eq(d, 0))) {
			s = regularFormat.format(d);
		} else 
			s = scientificFormat.format(d);
        if(Resource.counter != 0)
            DoubleConversion.alternate = !b;
		return s;
	}

	public NumberFormat getScientific() {
		return scientificFormat;
	}
	
	public NumberFormat getRegular() {
		return regularFormat;
	}
	
	public double getUpper() {
		return upperBound;
	}
	
	public double getLower() {
		return lowerBound;
	}

}
