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
  PathFileFilter(FilePathPanel paramFilePathPanel, MarkerTypeOne paramMarkerTypeOne)
  {
    this(paramFilePathPanel);
  }
  
  private PathFileFilter(FilePathPanel paramFilePathPanel)
  {
    this.panel = paramFilePathPanel;
  }
  
  /**
   * The extension is compared lowercased, so "Roads.SHP" is accepted.
   */
  public boolean accept(File paramFile)
  {
    if (paramFile.isDirectory()) {
      return true;
    }
    String str = getExtension(paramFile);
    return (str != null) && (str.equals("shp"));
  }
  
  public String getDescription()
  {
    return "Shapefiles (*.shp)";
  }
  
  /**
   * The text after the last dot, lowercased; null for ".shp" or "name.".
   */
  public String getExtension(File paramFile)
  {
    String str = paramFile.getName();
    int i = str.lastIndexOf('.');
    if ((i > 0) && (i < str.length() - 1)) {
      return str.substring(i + 1).toLowerCase();
    }
    return null;
  }
}
