package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Point;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Lets the user place images onto the Map and add them to a user defined element layer. This tool module
 * is intended for the use in the MapNotesTool only.
 */
class ImageTool extends ToolHost {

   private MapNotesLayer mapNotesLayer;
   private Image image;
   private File imageFile;

	/**
     * Set the mapNotesLayer for this module.
	 * @param mapNotesLayer A map notes layer.
	 */
	public void setMapNotesLayer(MapNotesLayer mapNotesLayer) {
		this.mapNotesLayer = mapNotesLayer;
	}

	/**
	 * Sets an image that is subsequently used for an image element.
	 * @param image the image for this element.
	 * @param imageFile the file that contains the image. 
	 */
	public void setImage(Image image, File imageFile) {
		this.image = image;
		this.imageFile = imageFile;
		MessageCentre mc = MessageCentre.get();
		// Logs the chosen file; formatMessage1 puts imageFile into the message text.
		mc.log(this, Resource.formatMessage1("AddImageTool_Image_File_selected", imageFile), MessageCentre.INFO);
	}

	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) return;

		FileImageElement imgElem = null;
		Point p = _map.transformPixelToWorld(e.getX(), e.getY());
      
		// Without a file set through setImage, clicks do nothing, so no element is added.
		if (imageFile != null) {
			// The image is anchored at the clicked point in world coordinates.
			imgElem = new FileImageElement(this.image, p.x, p.y, imageFile);
		}
		if (imgElem != null) {
			mapNotesLayer.addElement(imgElem);
			mapNotesTool.refresh();
			mapNotesTool.addToHistory(mapNotesLayer);
		}
	}
}
