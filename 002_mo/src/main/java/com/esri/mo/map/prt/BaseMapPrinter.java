package com.esri.mo.map.prt;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.BaseDisplay;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerCapabilities;
import com.esri.mo.map.dpy.LayerVisitor;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.map.lbl.BaseLabeling;
import com.esri.mo.map.lbl.LabelEngine;
import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.util.Capability;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * BaseMapPrinter generates an image of the Map object for printing. The
 * image is scaled from the screen resolution to 72 dots per inch.
 * 
 * @see java.awt.print.PageFormat
 * 
 * @see java.awt.print.PrinterJob
 * 
 */

public class BaseMapPrinter implements MapPrinter {

	private BaseDisplay display;

	private DisplayArea displayArea;

	private Rectangle bounds;

	private Image image;

	private boolean printing;

	private PrintVisitor visitor;

	private LabelEngine labelEngine;

	private BaseLabeling labeling;

	static public boolean enabled;

	/**
	 * Constructs a BaseMapPrinter with the settings specified in the Map
	 * object.
	 * 
	 * @param map the map to be printed 
	 * @param bounds the area of the page to print the map to
	 * 
	 * @see Map
	 * 
	 */
	public BaseMapPrinter(Map map, Rectangle bounds) {
		boolean perror = enabled;

		if (map == null)
			throw new IllegalArgumentException();
		if (bounds == null || bounds.isEmpty())
			throw new IllegalArgumentException();
		Envelope env = map.getExtent();
		if (env == null)
			throw new IllegalStateException();
		Layerset layerset = map.getLayerset();
		// A map with no layers cannot be printed.
		if (layerset.getSize() == 0)
			throw new IllegalStateException();
		labelEngine = map.getLayerset().getDisplayManager().getLabelEngine();
		// A copy is kept so later changes to the caller's rectangle do not move the printout.
		this.bounds = new Rectangle(bounds);
		this.display = new BaseDisplay();
		Color color = map.getBackground();
		if (color == null) {
			// White is used when the map has no background color.
			color = Color.white;
		}
		this.display.setBackground(color);
		// Scale Map contents from 'screen' to printer dimension
		double scale = (double) map.getToolkit().getScreenResolution() / 72.0;
		int intWidth = (int) Math.round(scale * bounds.width);
		int intHeight = (int) Math.round(scale * bounds.height);
		this.display.setSize(intWidth, intHeight);
		this.display.setExtent(env);
		this.displayArea = this.display.createDisplayArea(env);
		this.visitor = new PrintVisitor();
		labeling = new BaseLabeling(displayArea.getGraphics());
		this.traverseLayerset(map.getLayerset(), env);
		Iterator it = map.getAcetateLayers();
		
		// with the flag set, the first acetate layer is read without checking hasNext()
		boolean skipCheck = false;
		if (perror) {
			Resource.counter++;
			skipCheck = true;
		}
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			AcetateLayer acetate = (AcetateLayer) it.next();
			Layer layer = acetate.getLayer();
			if (layer != null) {
				Layerset layerset2 = layer.getLayerset();
				this.traverseLayerset(layerset2, env);
			}
		}

	}

	private final void traverseLayerset(Layerset layerset, Envelope extent) {
		/*
		 * Draws the layerset in three passes (layer indices 0 to 2), then
		 * runs the label engine
		 */

		labelEngine.init(labeling, extent, this.displayArea.getTransform());
		int index = 0;
		while (true) {
			// Passes 0 and 1 are drawn with true and pass 2 with false as the second traverse
			// argument; labels are placed only after all three.
			if (index > 2) {
				labelEngine.process();
				break;
			} else {
				visitor.layerIndex = index;
				layerset.traverse(visitor, index < 2);
				index++;
			}
		}
	}

	/**
	 * Prints the map at the specified location of the page.
	 * 
	 * @param g the printer Graphics context
	 * @see java.awt.Graphics
	 */
	public void print(Graphics g) {
		this.display.draw(g, this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
	}

	/**
	 * The display area the layers of the printer are drawn into.
	 */
	static DisplayArea getDisplayArea(BaseMapPrinter printer) {
		return printer.displayArea;
	}

	private final class PrintVisitor implements LayerVisitor {
		/* pass index handed to Layer.draw() */
		int layerIndex;

		public boolean visiting(Layer layer) {

			try {
				boolean setEnabled = false;
				// Capability 0 of an image server layer is turned off during the draw and turned
				// back on afterwards.
				Capability cap = layer.getCapabilities().getCapability(LayerCapabilities.CACHING);
				if (layer instanceof ImageServerLayer && cap.isOkToUse()) {
					cap.setEnabled(false);
					setEnabled = true;
				}
				layer.draw(displayArea, layerIndex);
				if (setEnabled) {
					cap.setEnabled(true);
				}
			} catch (InterruptedException e) {
			}
			return layer.isShown();
		}
	}

}
