package com.esri.mo.map.prt;

import com.esri.mo.map.dpy.ImagePainter;
import com.esri.mo.ui.bean.Toc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * <p>
 * BaseTocPrinter class implements <font
 * face="Courier New, Arial, Helvetica, sans-serif" size="3"> TocPrinter
 * </font> interface by printing the contents of a Table Of Contents. It contains
 * the constructor <font face="Courier New, Arial, Helvetica, sans-serif"
 * size="3"> BaseTocPrinter </font> for creating a BaseTocPrinter and the <font
 * face="Courier New, Arial, Helvetica, sans-serif" size="3"> print </font>
 * method for painting the printed content.
 * @see com.esri.mo.ui.bean.Toc
 * @see TocPrinter
 */
public class BaseTocPrinter implements TocPrinter {

	/**
	 * The printed legend is rendered once into this image in the constructor; print only scales
	 * and copies it.
	 */
	private ImagePainter painter;
	private Image image;
	private Rectangle bounds;
	private Dimension size;
	private Toc toc;
	public void print(Graphics g) {
		// Clipping to the bounds keeps the scaled image from drawing outside the target rectangle.
		int x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
		g.clipRect(x, y, w, h);
		painter.start(image, g, x, y, x + w, y + h, size.width, size.height, true);
	}

	/**
	 * Constructs an instance of a BaseTocPrinter for a TOC Bean within a supplied <font
	 * face="Courier New, Arial, Helvetica, sans-serif" size="3"> Rectangle </font>.
	 * @param toc the TOC to be printed
	 * @param bounds the Rectangle that defines where the TOC is to be printed
	 */
	public BaseTocPrinter(Toc toc, Rectangle bounds) {
		// Null or empty bounds are rejected up front; the offscreen image below needs a positive
		// width and height.
		if (bounds == null || bounds.isEmpty())
			throw new IllegalArgumentException();
		this.bounds = new Rectangle(bounds);
		// Converts points (72 per inch) to screen pixels, so the legend is drawn at screen
		// resolution: at 96 dpi a 144-point-wide rectangle gives a 192-pixel-wide image.
		double res = toc.getToolkit().getScreenResolution() / 72.0;
		int width = (int) Math.round(res * bounds.width), height = (int) Math
				.round(res * bounds.height);
		this.size = new Dimension(width, height);
		painter = new ImagePainter();

		// Background is filled first so areas the legend leaves blank print in the TOC's colour,
		// not transparent.
		image = toc.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(toc.getBackground());
		g.fillRect(0, 0, width, height);
		g.clipRect(0, 0, width, height);
		toc.printLegend(g);

	}

}
