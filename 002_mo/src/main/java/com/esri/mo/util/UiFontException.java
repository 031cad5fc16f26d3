/*
 * Exception whose message comes from the resource bundle: key UiFontExceptionF, UiFontExceptionL
 * or UiFontExceptionFL, filled with the font name, the locale's display name, or both.
 */
package com.esri.mo.util;

import java.io.IOException;
import java.util.Locale;

public class UiFontException extends IOException
{
    public UiFontException(String font)
    {
        super(Resource.formatMessage1("UiFontExceptionF", font));
    }

    public UiFontException(Locale loc)
    {
        super(Resource.formatMessage1("UiFontExceptionL", loc.getDisplayName()));
    }

    public UiFontException(String font, Locale loc)
    {
        super(Resource.formatMessage2("UiFontExceptionFL", font, loc.getDisplayName()));
    }
}
