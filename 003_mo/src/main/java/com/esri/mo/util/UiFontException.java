/*
 * An IOException carrying a localized message about a font name, a locale or both, built from
 * resource keys; the locale appears by its display name.
 */
package com.esri.mo.util;

import java.io.IOException;
import java.util.Locale;

public class UiFontException extends IOException
{
  public UiFontException(String fontName, Locale locale)
  {
    super(Resource.formatMessage2("UiFontExceptionFL", fontName, locale.getDisplayName()));
  }

  public UiFontException(Locale locale)
  {
    super(Resource.formatMessage1("UiFontExceptionL", locale.getDisplayName()));
  }

  public UiFontException(String fontName)
  {
    super(Resource.formatMessage1("UiFontExceptionF", fontName));
  }
}
