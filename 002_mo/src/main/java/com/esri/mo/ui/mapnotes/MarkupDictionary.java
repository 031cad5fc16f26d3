package com.esri.mo.ui.mapnotes;

import com.esri.mo.axl.map.AXLDictionary;

import java.util.Properties;

/**
 * This utility class provides the markup dictionary used for MapNotes
 * elements, mapping the LABEL tag to LabelElement.
 *
 */
class MarkupDictionary extends Properties{
  /**
   * Loaded on first use by getDictionary and reused afterwards.
   */
  static Class labelElementClass;

  private MarkupDictionary() {
	// do not allow instanciation
  }

  /**
   * Get a Dictionary (Properties class wrapper)
   * That encapsulates mapping of AXL tag for the corresponding
   * Class representation under predefined Entries
   */
  public static Properties getDictionary() {
    Properties props = AXLDictionary.createMarkupDictionary();
    // LABEL is put after the base entries, so it overrides any LABEL mapping they hold.
    props.put("LABEL", (labelElementClass == null) ? labelElementClass = loadClass("com.esri.mo.ui.mapnotes.LabelElement") : labelElementClass);
    return props;
  }
  
   /**
   * Loads a class as <code>Class.forName(name);</code> does,
   * rethrowing a missing class as NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as an Error rather than a checked exception, so getDictionary
      // needs no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
