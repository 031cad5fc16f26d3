/*
 * File chooser filter that shows directories, so the user can browse into them, plus files whose
 * names end in GIF, JPG or JPEG. Names are upper-cased first, so case does not matter, and the
 * description text comes from the resource bundle.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ImageFileFilter extends FileFilter
{
  private final ImageFileDialog dialog;

  public String getDescription()
  {
    return Resource.getBundleText("MapNotesImageDialog_Image_Files____gif___jpg___jpeg_");
  }

  public boolean accept(File file)
  {
    if (file.isDirectory())
    {
      return true;
    }

    // only GIF and JPEG images are accepted
    String name = file.getName().toUpperCase();
    if (name.endsWith(".GIF")) {
      return true;
    }
    if ((name.endsWith(".JPG")) || (name.endsWith(".JPEG"))) {
      return true;
    }
    // These listed extensions and every other one all lead to rejection.
    if (name.endsWith(".PNG")) {
      return false;
    }
    if ((name.endsWith(".TIF")) || (name.endsWith(".TIFF"))) {
      return false;
    }
    if (name.endsWith(".BMP")) {
      return false;
    }
    return false;
  }

  ImageFileFilter(ImageFileDialog dialog) { this.dialog = dialog; }
}
