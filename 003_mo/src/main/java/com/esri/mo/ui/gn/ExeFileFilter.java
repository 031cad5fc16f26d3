/*
 * Limits the Windows file chooser to executables: it accepts any name ending in EXE, in any letter
 * case, plus directories.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.Resource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExeFileFilter extends FileFilter
{
	private final GNFileDialog dialog;

	ExeFileFilter(GNFileDialog gnFileDialog) {
		dialog = gnFileDialog;
	}

	public boolean accept(File file)
	{
		// Directories pass so the user can still navigate into folders.
		return (file.getName().toUpperCase().endsWith("EXE")) || (file.isDirectory());
	}

	public String getDescription()
	{
		return Resource.getBundleText("GNFileDialogEXEFilterDesc");
	}
}
