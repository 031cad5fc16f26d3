package com.esri.mo.ui.ren;

import com.esri.mo.util.Resource;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out all files
 * except for directories and those with extensions that it knows about.
 *
 * Extensions are of the type ".foo". Case is ignored.
 *
 * Example - create a new filter that filerts out all files
 * but gif and jpg image files:
 *  JFileChooser chooser = new JFileChooser();
 *  ExtensionFileFilter filter = new ExtensionFileFilter(
 *                  new String[] {"gif", "jpg"}, "JPEG & GIF Images");
 *  chooser.addChoosableFileFilter(filter);
 *  chooser.showOpenDialog(this);
 */
public class ExtensionFileFilter extends FileFilter {
	private static String typeUnknownText = Resource.getBundleText("TypeUnknown");
	private static String hiddenFileText = Resource.getBundleText("HiddenFile");

	/**
	 * Keys are lowercased extensions. The value is the filter itself, and only the key's presence
	 * matters.
	 */
	private Hashtable extensions = null;
	private String description = null;
	private String fullDescription = null;
	private boolean extensionListInDescription = true;

	/**
	 * Creates a file filter with no extensions.
	 * 
	 */
	public ExtensionFileFilter() {
		this.extensions = new Hashtable();
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new ExtensionFileFilter("jpg");
	 */
	public ExtensionFileFilter(String extension) {
		this(extension, null);
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new ExtensionFileFilter("jpg", "JPEG Image Images");
	 * 
	 * The extension is given without the leading ".".
	 */
	public ExtensionFileFilter(String extension, String description) {
		this();
		if (extension != null)
			addExtension(extension);
		if (description != null)
			setDescription(description);
	}

	/**
	 * Creates a file filter from the given string array. Example:
	 * new ExtensionFileFilter(new String[] {"jpg", "png"}); The extensions are
	 * given without the leading ".".
	 */
	public ExtensionFileFilter(String[] filters) {
		this(filters, null);
	}

	/**
	 * Creates a file filter from the given string array and description.
	 * Example: ExtensionFileFilter({"gif", "jpg"}, "Gif and JPG Images"); The
	 * extensions are given without the leading ".".
	 */
	public ExtensionFileFilter(String[] filters, String description) {
		this();
		int i = 0;
		// in debug mode the first extension is added before the bounds check
		boolean state = Util.debugMode ? false : true;
		// Alternates a bounds check with adding one entry, so each filter is added once, in array
		// order. A null array or a null entry throws NullPointerException.
		while (true) {
			if (state) {
				if (i >= filters.length)
					break;
				state = false;
			} else {
				addExtension(filters[i]);
				i++;
				state = true;
			}
		}

		if (description != null)
			setDescription(description);
	}

	/**
	 * Return true if this file should be shown in the directory pane, false if
	 * it shouldn't. Files that begin with "." are ignored.
	 * 
	 * @see #getExtension
	 * @see FileFilter#accept
	 */
	public boolean accept(File file) {
		if (file != null) {
			if (file.isDirectory())
				return true;
			String extension = getExtension(file);
			// The lookup uses the lowercased extension, so "ROADS.SHP" matches "shp". Directories
			// are always accepted, and a null file is rejected.
			if (extension != null && extensions.get(getExtension(file)) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return the extension portion of the file's name .
	 * 
	 * @see #getExtension
	 * @see FileFilter#accept
	 */
	public String getExtension(File file) {
		if (file != null) {
			String filename = file.getName();
			int i = filename.lastIndexOf('.');
			// i > 0 rejects names that start with a dot, and the upper bound rejects a trailing
			// dot. For example ".profile" and "map." give null, "roads.SHP" gives "shp", and
			// "a.tar.gz" gives "gz".
			if (i > 0 && i < filename.length() - 1) {
				return filename.substring(i + 1).toLowerCase();
			}
		}
		return null;
	}

	/**
	 * Adds a filetype "dot" extension to filter against. For example: the
	 * following code will create a filter that filterws out all files except
	 * those that end in ".jpg" and
	 * ".tif": ExtensionFileFilter.addExtension("jpg");
	 * ExtensionFileFilter.addExtension("tif"); The extension is given without
	 * the leading ".".
	 */
	public void addExtension(String extension) {
		// Only reached when extensions is null, since every constructor creates the table first.
		if (extensions == null) {
			extensions = new Hashtable(5);
		}
		extensions.put(extension.toLowerCase(), ExtensionFileFilter.this);
		// Clears the cached description so the next getDescription call rebuilds it with this
		// extension.
		fullDescription = null;
	}

	/**
	 * Returns the human readable description of this filter. For example: "JPEG
	 * and GIF Image Files (.jpg, .gif)"
	 * 
	 * @see setDescription
	 * @see setExtensionListInDescription
	 * @see isExtensionListInDescription
	 * @see FileFilter#getDescription
	 */
	public String getDescription() {
		boolean debugMode = Util.debugMode;
		// fullDescription is cached until setDescription, addExtension or
		// setExtensionListInDescription clears it.
		if (fullDescription == null) {
			if (description == null || isExtensionListInDescription()) {
				// The conditional binds the whole right side: a null description gives "(" and
				// "Images" gives "Images (".
				fullDescription = description == null ? "(" : description
						+ " (";
				// build the description from the extension list
				Enumeration extensionsEnumeration = extensions.keys();
				// At least one extension must have been added, because the first key is taken
				// without a check. Keys come in Hashtable order, not insertion order, so "jpg",
				// "gif" may appear as "(.gif, .jpg)".
				if (extensionsEnumeration != null) {
					fullDescription += "."
							+ (String) extensionsEnumeration.nextElement();
					boolean state = debugMode ? false : true;
					while (true) {
						if (state) {
							if (!extensionsEnumeration.hasMoreElements())
								break;
							state = false;
						} else {
							fullDescription += ", ."
									+ (String) extensionsEnumeration.nextElement();
							state = true;
						}
					}

				}
				fullDescription += ")";
				if (debugMode)
					fullDescription = description;
			} else {
				fullDescription = description;
			}
		}
		return fullDescription;
	}

	/**
	 * Sets the human readable description of this filter. For example:
	 * filter.setDescription("Gif and JPG Images");
	 * 
	 * @see setDescription
	 * @see setExtensionListInDescription
	 * @see isExtensionListInDescription
	 */
	public void setDescription(String description) {
		this.description = description;
		fullDescription = null;
	}

	/**
	 * Determines whether the extension list (.jpg, .gif, etc) should show up in
	 * the human readable description.
	 * 
	 * Only relevant if a description was provided in the constructor or using
	 * setDescription();
	 * 
	 * @see getDescription
	 * @see setDescription
	 * @see isExtensionListInDescription
	 */
	public void setExtensionListInDescription(boolean tf) {
		extensionListInDescription = tf;
		fullDescription = null;
	}

	/**
	 * Returns whether the extension list (.jpg, .gif, etc) should show up in
	 * the human readable description.
	 * 
	 * Only relevant if a description was provided in the constructor or using
	 * setDescription();
	 * 
	 * @see getDescription
	 * @see setDescription
	 * @see setExtensionListInDescription
	 */
	public boolean isExtensionListInDescription() {
		return extensionListInDescription;
	}
}
