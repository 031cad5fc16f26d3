/*
 * Workspace element naming a shapefile directory; it builds its LayerSource through
 * ShapefileFolder.fromAXL and prints as its name.
 */
package com.esri.mo.axl.map;

import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

public class ShapeWorkspaceElement extends WorkspaceElement {
	public static final String TagName = "SHAPEWORKSPACE";
	private String directory;

	public LayerSource getLayerSource() throws IOException {
		return ShapefileFolder.fromAXL(this);
	}

	public String toString() {
		return getName();
	}

	public boolean equals(WorkspaceElement ws) {
		if (ws instanceof ShapeWorkspaceElement) {
			ShapeWorkspaceElement sfw = (ShapeWorkspaceElement) ws;
			// Equality rests only on the directory text, compared exactly, so "data" and "data/"
			// differ; any other workspace subtype is unequal.
			if (sfw.getDirectory().equals(this.getDirectory())) {
				return true; // the attrs are all the same
			}
		}
		return false;
	}

	public String getDirectory() {
		return getAttribute("directory");
	}

	public void setDirectory(String dir) {
		setAttribute("directory", dir);
	}
}
