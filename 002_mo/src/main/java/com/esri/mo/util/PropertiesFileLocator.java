package com.esri.mo.util;

import java.io.IOException;
import java.util.Properties;

/** Provide the basis for connecting with a set of
 * properties files. The PropertyFileLocator is an interface that needs
 * to be implemented by objects that need to be associated with properties
 * files.
 */
public interface PropertiesFileLocator
{
  /** Finds and loads properties file from the resources. */
  public Properties findfile(String filename) throws IOException;

  /** Find a property for the current file by the identifier.
   * @param id the property identifier for the current file.
   * @return the String property. Returns null if property
   * was not found.
   */
  public String getLabel(String id) throws IOException;

  /**
   * Returns an array of the properties filenames that are associated with
   * this locator.
   */
  public String[] getFilenames();
}
