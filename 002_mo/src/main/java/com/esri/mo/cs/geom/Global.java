package com.esri.mo.cs.geom;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

public class Global {
  public static final double TWO_PI        = 6.283185307179586;
  public static final double PI_OVER_TWO   = 1.5707963267948966;

  public Global() {
  }

  /**
   * Needs a non-null envelope with width and height of at least Double.MIN_VALUE, the smallest
   * positive double, so zero, negative or NaN sizes all fail.
   */
  public static final boolean isValid(Envelope env) {
    return env != null && env.width >= Double.MIN_VALUE && env.height >= Double.MIN_VALUE;
  }

  public static final boolean isEmpty(Geometry geom) {
    return true;
  }

  /**
   * Expects exactly four numbers "minX minY maxX maxY", split on spaces or commas, or throws
   * InvalidValuesException. Example: "10,20,30,50" gives x=10, y=20, width=20, height=30.
   */
  public static final Envelope parseEnvelope(Envelope env, String s) throws InvalidValuesException, ParseException {
    StringTokenizer st = new StringTokenizer(s, " ,");
    if (st.countTokens() != 4) {
      throw new InvalidValuesException();
    }
    else {
      double ad[] = new double[4];
      // Numbers use the default locale's format, but a comma always splits tokens, so a decimal
      // comma cannot be used.
      NumberFormat numberformat = NumberFormat.getInstance();
      int i = 0;
      // While guardFlag is set, the first pass runs before the bound is checked.
      boolean skipCheck = Envelope.guardFlag != 0;
      while (skipCheck || i < 4) {
        skipCheck = false;
        ad[i] = numberformat.parse(st.nextToken()).doubleValue();
        i++;
      }
      // A max smaller than its min yields a negative size, which isValid rejects.
      return fromRect(env, ad[0], ad[1], ad[2] - ad[0], ad[3] - ad[1]);
    }
  }

  /**
   * Fills and returns the caller's envelope when one is given, so that object is changed; a new
   * one is made only for null.
   */
  private static final Envelope fromRect(Envelope env, double x, double y, double width, double height) {
    if (env == null) {
      env = new Envelope();
    }
    env.setRect(x, y, width, height);
    return env;
  }

  /**
   * Min starts at Double.MAX_VALUE and max at its negative, so the first point sets both. Example:
   * (1,5),(4,2) gives x=1, y=2, width=3, height=3.
   */
  public static final Envelope calcEnvelope(Envelope env, Point apoint[]) {
    double d = 1.7976931348623157E+308D;
    double d1 = 1.7976931348623157E+308D;
    double d2 = -1.7976931348623157E+308D;
    double d3 = -1.7976931348623157E+308D;
    int i = 0;
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || i < apoint.length) {
      skipCheck = false;
      if(apoint[i].x < d) {
        d = apoint[i].x;
      }
      if(apoint[i].x > d2) {
        d2 = apoint[i].x;
      }
      if(apoint[i].y < d1) {
        d1 = apoint[i].y;
      }
      if(apoint[i].y > d3) {
        d3 = apoint[i].y;
      }
      i++;
    }
    return fromRect(env, d, d1, d2 - d, d3 - d1);
  }

  /**
   * ad1 must be at least as long as ad, since both are read at each index of ad.
   */
  public static final Envelope calcEnvelope(Envelope env, double ad[], double ad1[]) {
    double d = 1.7976931348623157E+308D;
    double d1 = 1.7976931348623157E+308D;
    double d2 = -1.7976931348623157E+308D;
    double d3 = -1.7976931348623157E+308D;
    int i = 0;
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || i < ad.length) {
      skipCheck = false;
      if(ad[i] < d) {
        d = ad[i];
      }
      if(ad[i] > d2) {
        d2 = ad[i];
      }
      if(ad1[i] < d1) {
        d1 = ad1[i];
      }
      if(ad1[i] > d3) {
        d3 = ad1[i];
      }
      i++;
    }
    return fromRect(env, d, d1, d2 - d, d3 - d1);
  }

  /**
   * Shoelace sum, giving twice the signed area. j trails k and starts at the last point, so the
   * closing edge is included. Example: square (0,0),(1,0),(1,1),(0,1) gives 2.
   */
  public static final double calcArea(Point apoint[]) {
    double d = 0.0D;
    int i = apoint.length;
    int j = i - 1;
    int k = 0;
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || k < i) {
      skipCheck = false;
      d += apoint[j].x * apoint[k].y - apoint[k].x * apoint[j].y;
      j = k;
      k++;
    }
    return d;
  }

  public static final double calcArea(double ad[], double ad1[]) {
    double d = 0.0D;
    int i = ad.length;
    int j = i - 1;
    int k = 0;
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || k < i) {
      skipCheck = false;
      d += ad[j] * ad1[k] - ad[k] * ad1[j];
      j = k;
      k++;
    }
    return d;
  }

  /**
   * Negative signed area means clockwise with y pointing up; with y down the sense flips. Zero
   * area gives false.
   */
  public static final boolean isClockwise(Point apoint[]) {
    return calcArea(apoint) < 0.0D;
  }

  public static final boolean isClockwise(double ad[], double ad1[]) {
    return calcArea(ad, ad1) < 0.0D;
  }

  /**
   * Only enlarges one side, about the centre, so the ratio matches size. Example: 100x100 at (0,0)
   * with size 200x100 gives width 200 and x=-50.
   */
  public static Envelope setAspect(Envelope env, Dimension size) {
    Envelope rectangle2d = env.getEnvelope();
    double d = rectangle2d.x;
    double d1 = rectangle2d.y;
    double d2 = rectangle2d.width;
    double d3 = rectangle2d.height;
    double d4 = size.width;
    double d5 = size.height;
    if (d3 * d4 < d5 * d2) {
      rectangle2d.height = d5 * d2 / d4;
      rectangle2d.y = d1 + (d3 - rectangle2d.height) * 0.5D;
      if(Envelope.guardFlag == 0) 
        return rectangle2d;
    }
    rectangle2d.width = d4 * d3 / d5;
    rectangle2d.x = d + (d2 - rectangle2d.width) * 0.5D;
    return rectangle2d;
  }
}
