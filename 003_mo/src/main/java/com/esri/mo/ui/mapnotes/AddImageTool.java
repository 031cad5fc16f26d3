/*
 * Places an image note where the user left-clicks, using the image and file given to setImage. The
 * click position is converted from pixels to world coordinates, and the new element is added to
 * the layer set through setMapNotesLayer. The view is then refreshed and the change recorded in
 * history.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.SwingUtilities;

class AddImageTool extends MapNotesDragTool {
	private MapNotesLayer mapNotesLayer;

	private File file;

	private Image image;

	public void mouseClicked(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev))
			return;
		MapNoteImageElement element = null;
		Point2D.Double point = _map.transformPixelToWorld(ev.getX(), ev.getY());
		// No element is built until setImage has supplied a file, so clicks before that are
		// ignored.
		if (file != null)
			element = new MapNoteImageElement(image, point.x, point.y, file);
		if (element == null)
			return;
		mapNotesLayer.addElement(element);
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(mapNotesLayer);
	}

	public void setImage(Image image, File file) {
		this.image = image;
		this.file = file;
		MessageCentre.get().log(this, Resource.formatMessage1("AddImageTool_Image_File_selected", file), MessageCentre.INFO); // $NON-NLS-1$
	}

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}

}
