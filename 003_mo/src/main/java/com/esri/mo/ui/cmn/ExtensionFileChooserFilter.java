/*
 * Accepts every directory and any file whose name ends with a dot plus the given extension,
 * ignoring case. The extension is given without its dot: "shp" accepts Map.SHP but not mapshp.
 */
package com.esri.mo.ui.cmn;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileChooserFilter extends FileFilter {
  public String getDescription() {
    return description;
  }

  public boolean accept(File file) {
    if(file.isDirectory()) {
      return true;
    }
    String name = file.getName().toUpperCase();
    // Both sides are upper-cased, so the test is case-insensitive.
    if(name.endsWith(new StringBuffer().append(".").append(extension.toUpperCase()).toString())) {
      return true;
    } else {
      return false;
    }
  }

  ExtensionFileChooserFilter(String extension, String description) {
    this.extension = extension;
    this.description = description;
  }

  private final String extension;
  private final String description;
}
