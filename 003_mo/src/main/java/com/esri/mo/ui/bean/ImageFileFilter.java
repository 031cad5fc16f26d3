package com.esri.mo.ui.bean;

import com.esri.mo.map.img.BaseImageDirectory;
import com.esri.mo.util.Resource;

import java.io.File;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of a NameDatasetEditor: directories, so the user can navigate, and files
 * whose extension is one of the supported regular image types.
 */
class ImageFileFilter extends FileFilter
{
    private final NameDatasetEditor panel;

    /**
     * The marker argument is ignored and only selects this constructor.
     */
    ImageFileFilter(NameDatasetEditor panel, MarkerTypeThree marker) {
        this(panel);
    }

    private ImageFileFilter(NameDatasetEditor panel) {
        this.panel = panel;
    }

    public boolean accept(File file) {
        // Directories always pass, whatever their name.
        if (file.isDirectory()) {
            return true;
        }
        String extension = getExtension(file);
        if (extension == null) {
            return false;
        }
        for (Iterator it = BaseImageDirectory.getSupportedRegularTypes(); it.hasNext(); ) {
            // The extension is lowercased, so only lowercase entries in the supported types can
            // match; "Photo.TIF" matches through "tif".
            if (extension.equals(it.next())) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return Resource.getBundleText("CIEImageFiles"); //$NON-NLS-1$
    }

    /**
     * The text after the last dot, lowercased; "Photo.TIF" gives "tif", ".hidden" gives null.
     */
    public String getExtension(File file) {
        String fileName = file.getName();
        int i = fileName.lastIndexOf('.');
        // i > 0 rejects names that start with a dot, and the upper bound rejects a trailing dot,
        // so "photo." gives null.
        if (i > 0 && i < fileName.length() - 1) {
            return fileName.substring(i + 1).toLowerCase();
        }
        return null;
    }
}
