package com.esri.mo.ui.bean;

import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.dpy.LayerInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * Makes a feature layer from a shapefile; the value is the path of the .shp file, as the
 * ShapefilePathPanel edits it.
 */
class ShapefileLayerHandler implements LayerHandler {

	private ShapefilePathPanel editor;

	public String getName() {
		return "Shapefile";
	}

	/**
	 * The first call creates the panel; later calls return a clone of the previous one.
	 */
	public JComponent getCustomDatasetEditor() {
		if (editor == null)
			editor = new ShapefilePathPanel();
		else
			editor = (ShapefilePathPanel) editor.clone();
		return editor;
	}

	/**
	 * Opens the folder of the shapefile and makes the layer of the dataset with the file's name
	 * ("roads.shp" or "roads").
	 */
	public com.esri.mo.map.dpy.Layer getLayer(String path) throws IOException {
		if (path == null || path.trim().length() == 0)
			throw new FileNotFoundException(String.valueOf(path));
		File file = new File(path.trim());
		String name = file.getName();
		// The suffix is removed ignoring case, and 4 is the length of ".shp", so "Roads.SHP"
		// becomes "Roads".
		if (name.toLowerCase().endsWith(".shp"))
			name = name.substring(0, name.length() - 4);
		// Made absolute so the parent is not null for a bare name. The file's existence is not
		// checked; the folder's listing decides.
		File dir = file.getAbsoluteFile().getParentFile();
		ShapefileFolder folder = ShapefileFolder.getLayerSource(dir.getPath());
		LayerInfo[] infos = folder.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			// The dataset name is matched ignoring case.
			if (infos[i].getName().equalsIgnoreCase(name))
				return folder.getLayer(infos[i]);
		}
		throw new FileNotFoundException(path);
	}
}
