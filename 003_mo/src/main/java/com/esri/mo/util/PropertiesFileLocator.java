/*
 * A contract for listing properties file names, giving each one a label and loading its
 * Properties; lookups may fail with IOException.
 */
package com.esri.mo.util;

import java.io.IOException;
import java.util.Properties;

public abstract interface PropertiesFileLocator
{
  public abstract String[] getFilenames();

  public abstract String getLabel(String filename)
    throws IOException;

  public abstract Properties findfile(String filename)
    throws IOException;
}
