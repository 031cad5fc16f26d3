package com.esri.mo.ui.bean;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of a FilePathPanel: directories, so the user can navigate, and shapefiles.
 */
class PathFileFilter
  extends FileFilter
{
  private final FilePathPanel panel;
  
  /**
   * The marker argument is ignored and only selects this constructor.
   */
  PathFileFilter(FilePathPanel panel, MarkerTypeOne marker)
  {
    this(panel);
  }
  
  private PathFileFilter(FilePathPanel panel)
  {
    this.panel = panel;
  }
  
  /**
   * The extension is compared lowercased, so "Roads.SHP" is accepted.
   */
  public boolean accept(File file)
  {
    // Directories are always accepted, whatever their name, so the chooser can open them.
    if (file.isDirectory()) {
      return true;
    }
    String extension = getExtension(file);
    // Only the last extension counts, so "roads.shp.bak" is rejected and "Roads.SHP" accepted.
    return (extension != null) && (extension.equals("shp"));
  }
  
  public String getDescription()
  {
    return "Shapefiles (*.shp)";
  }
  
  /**
   * The text after the last dot, lowercased; null for ".shp" or "name.".
   */
  public String getExtension(File file)
  {
    String name = file.getName();
    int i = name.lastIndexOf('.');
    if ((i > 0) && (i < name.length() - 1)) {
      return name.substring(i + 1).toLowerCase();
    }
    return null;
  }
}
