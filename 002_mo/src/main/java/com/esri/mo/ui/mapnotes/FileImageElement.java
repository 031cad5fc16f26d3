/*
 * An image element that records the file its image came from and an approximate size in kilobytes.
 * The size is computed once at construction and logged through the shared message centre, or an
 * error is logged when there is no file.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.map.dpy.ImageElement;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Image;
import java.io.File;

class FileImageElement extends ImageElement
{

    private File imageFile;
    private long sizeKb;

    FileImageElement(Image image, double x, double y, File imageFile)
    {
        super(image, x, y);
        if(imageFile != null)
        {
            this.imageFile = imageFile;
            // Uses 1000 bytes per kilobyte and always adds one, so a 2500-byte file gives 2 + 1 =
            // 3 and an empty file gives 1.
            sizeKb = (long)((double)imageFile.length() * 0.001D) + 1L;
            Long size = new Long(getImageSize());
            String msg = Resource.formatMessage2("MapNotesImageElement_getSize", imageFile.getAbsolutePath(), size);
            MessageCentre.get().log(this, msg, MessageCentre.INFO);
        }
        else{
        	// With no file, imageFile stays null and getImageSize returns 0.
        	MessageCentre.get().log(this, Resource.getBundleText("MapNotesImageElement_ERROR"), MessageCentre.ERROR);
        }
    }

    public File getImageFile()
    {
        return imageFile;
    }

    public long getImageSize()
    {
        return sizeKb;
    }
}
