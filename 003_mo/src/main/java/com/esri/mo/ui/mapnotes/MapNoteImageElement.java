/*
 * Image element for map notes that also keeps the file the image came from and an approximate size
 * derived from it, logging that size when created.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.map.dpy.ImageElement;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Image;
import java.io.File;

class MapNoteImageElement extends ImageElement
{
  private long imageSize;
  private File imageFile;

  public long getImageSize()
  {
    return this.imageSize;
  }

  public File getImageFile()
  {
    return this.imageFile;
  }

  MapNoteImageElement(Image image, double x, double y, File file)
  {
    super(image, x, y);

    // A null file is logged as an error, leaving imageFile null and imageSize 0.
    if (file == null) {
      MessageCentre.get().log(this, Resource.getBundleText("MapNotesImageElement_ERROR"), MessageCentre.ERROR);
    }
    else
    {
      this.imageFile = file;
      // approximate size in kilobytes
      double length = this.imageFile.length();
      // Uses 1000 bytes per unit, truncated, plus one: 2500 bytes gives 3, and an empty file gives
      // 1.
      this.imageSize = (long) (0.001D * length) + 1L;

      Long size = new Long(getImageSize());
      MessageCentre.get().log(this, Resource.formatMessage2("MapNotesImageElement_getSize", file.getAbsolutePath(), size), MessageCentre.INFO);
    }
  }
}
