/*
 * Formats a double with the given regular format when its magnitude fits that format's digit
 * limits, and with a scientific format built from it otherwise.
 */
package com.esri.mo.data.text;

import com.esri.mo.util.FloatingPointCompare;

import java.text.NumberFormat;
import java.util.Locale;

public class CombinedScientificDoubleFormat {

  private NumberFormat regular;
  private NumberFormat scientific;
  private double upper, lower;
  
  
  public double getLower() {
    return this.lower;
  }

  public double getUpper() {
    return this.upper;
  }
  
  public NumberFormat getRegular() {
    return this.regular;
  }
  
  public NumberFormat getScientific() {
    return this.scientific;
  }

  public String format(double value) {
     double abs = Math.abs(value);
     // Zero always takes the regular form; with 3 integer and 2 fraction digits, 999.5 is regular
     // but 1000 and 0.005 go scientific.
     boolean use = ((FloatingPointCompare.le(lower, abs)) && (FloatingPointCompare.lt(abs, upper))) || ((FloatingPointCompare.eq(value, (double) 0)));
     return use  ? this.regular.format(value) : this.scientific.format(value); 
  }
  
  public CombinedScientificDoubleFormat(NumberFormat regular, Locale locale) {
    this.regular = regular;
    this.scientific = DoubleConversion.getScientificFormat(regular, locale);
    // The bounds are fixed here, so later changes to the regular format's digit limits do not move
    // them.
    this.upper = Math.pow((double) 10, (double) this.regular.getMaximumIntegerDigits());
    this.lower = Math.pow((double) 10, (double) (0 - this.regular.getMaximumFractionDigits()));
  }
}
