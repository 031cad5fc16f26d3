package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.img.BaseImageDirectoryLayerSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * Makes an image layer from an image file with its world file; the value is the path of the
 * image file, as the ImageFilePathPanel edits it.
 */
class ImageFileLayerHandler implements LayerHandler {

	private ImageFilePathPanel editor;

	public String getName() {
		return "Image File";
	}

	/**
	 * The first call creates the panel; later calls return a clone of the previous one.
	 */
	public JComponent getCustomDatasetEditor() {
		if (editor == null)
			editor = new ImageFilePathPanel();
		else
			editor = (ImageFilePathPanel) editor.clone();
		return editor;
	}

	/**
	 * Opens the image directory of the file and makes the layer of the image with the file's
	 * name.
	 */
	public com.esri.mo.map.dpy.Layer getLayer(String path) throws IOException {
		// Null and blank paths are rejected before a File is made; a null path gives the message
		// "null".
		if (path == null || path.trim().length() == 0)
			throw new FileNotFoundException(String.valueOf(path));
		// Made absolute so getParent is not null for a bare name such as "a.tif".
		File file = new File(path.trim()).getAbsoluteFile();
		if (!file.isFile())
			throw new FileNotFoundException(path);
		BaseImageDirectoryLayerSource source = BaseImageDirectoryLayerSource.getLayerSource(file.getParent());
		LayerInfo[] infos = source.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			// The name is matched ignoring case; if no image matches, FileNotFoundException is
			// thrown below.
			if (infos[i].getName().equalsIgnoreCase(file.getName()))
				return source.getLayer(infos[i]);
		}
		throw new FileNotFoundException(path);
	}
}
