package com.esri.mo.data.qb;

import com.esri.mo.data.query.clause.PreParser;
import com.esri.mo.data.query.clause.QueryEnvironment;

import java.text.ParseException;
import java.util.Date;

/**
 * Provides default pre-parsing substitutions. Overrides
 * {@link PreParser#substitute(String, String)} to generate a <code>QueryEnvironment
 * </code>-friendly timestamp.
 * @see QueryEnvironment
 * @see PreParser
 */
public class BasePreParser implements PreParser {

  /** Substitutes a quoted date for the value of a <code>ts</code> tag; answers null for other tags. */
  public String substitute(String tag, String value) throws ParseException {
    String resolution = null;

    // The tag match ignores case. Null tells the caller there is no substitution for this tag.
    if (tag.equalsIgnoreCase("ts")) {
      Date parsed = QueryEnvironment.parseDate(value);
      // Converted to com.esri.mo.util.Date before quoting.
      resolution = QueryEnvironment.quoteDate(new com.esri.mo.util.Date(parsed.getTime()));
    }

    return resolution;
  }
}
