/*
 * Filters directory listings down to names ending in .shp, compared in lower case, so .SHP and
 * .Shp also match.
 */
package com.esri.mo.file.shp;

import java.io.File;
import java.io.FilenameFilter;

class ShpFileFilter implements FilenameFilter {
	private final ShapefileFolder.FolderWorkspace owner;

	/**
	 * Determines whether or not a file has the shapefile extension
	 */
	public boolean accept(File directory, String nameFileOrDir) {
		File file;
		String lowerCaseFileName;

		// Only the name is tested, so a directory named like a shapefile is accepted too.
		file = new File(directory, nameFileOrDir);
		lowerCaseFileName = file.getName().toLowerCase();
		return lowerCaseFileName.endsWith(".shp");
	}

	ShpFileFilter(ShapefileFolder.FolderWorkspace shapefileListing) {
		this.owner = shapefileListing;
	}
}
