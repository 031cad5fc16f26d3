package com.esri.mo.map.prt;

import com.esri.mo.map.dpy.ImagePainter;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * BaseTocPrinter generates a printed image of the legend from the Toc.
 * 
 * <P>
 * 
 * {@link MapPrinter} <BR>
 * 
 * <P>
 */

public class BaseTocPrinter implements TocPrinter {

	private Toc toc;

	private Rectangle bounds;

	private Dimension size;

	private Image image;

	private ImagePainter painter;

	/**
	 * Creates a printer for the legend of the given Toc.
	 * 
	 * @param toc the source Toc
	 * @param bounds the legend bounds
	 * 
	 */
	public BaseTocPrinter(Toc toc, Rectangle bounds) {
		boolean perror = BaseMapPrinter.enabled;
		if (bounds == null || bounds.isEmpty())
			throw new IllegalArgumentException();
		this.bounds = new Rectangle(bounds);
		// Scales from screen resolution to 72 dpi, as in BaseMapPrinter.
		double scale = (double) toc.getToolkit().getScreenResolution() / 72.0;
		int intWidth = (int) Math.round(scale * bounds.width);
		int intHeight = (int) Math.round(scale * bounds.height);
		this.size = new Dimension(intWidth, intHeight);
		this.painter = new ImagePainter();
		this.image = toc.createImage(intWidth, intHeight);
		Graphics g = this.image.getGraphics();
		// The whole image is filled with the Toc background before the legend is drawn, so unused
		// areas are not left blank.
		g.setColor(toc.getBackground());
		g.fillRect(0, 0, intWidth, intHeight);
		g.clipRect(0, 0, intWidth, intHeight);
		toc.printLegend(g);
		
		if (Resource.counter != 0) {
			BaseMapPrinter.enabled = !perror;
		}

	}

	/**
	 * Prints the TOC at the specified location to the specified
	 * java.awt.Graphics object.
	 * 
	 * @param g the specified java.awt.Graphics object
	 */
	public void print(Graphics g) {
		int x = this.bounds.x;
		int y = this.bounds.y;
		int width = this.bounds.width;
		int height = this.bounds.height;
		// The clip stays on g after print returns, so it also restricts anything drawn to g later.
		g.clipRect(x, y, width, height);
		// Draws the high-resolution image scaled down into the page bounds.
		this.painter.start(this.image, g, x, y, x + width, y + height, this.size.width, this.size.height, true);
	}

}
