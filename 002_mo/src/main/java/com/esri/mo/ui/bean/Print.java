/*
 * Prints the map, and optionally the table-of-contents legend, on a single landscape page. doPrint
 * starts a thread that runs PrintTask. The task takes the default page, sizes the map and legend
 * areas with getLayoutBounds, shows the print dialog and, if the dialog is accepted, creates the
 * printers and prints. print then draws the map and legend into those areas, each one clipped and
 * framed in red.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.prt.MapPrinter;
import com.esri.mo.map.prt.TocPrinter;
import com.esri.mo.util.MessageCentre;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * A Print tool.
 */
public class Print
{
	Map map;
	Toc toc;
	/**
	 * Page areas in page units, computed by getLayoutBounds before printing; legendBounds is null
	 * when no legend is laid out.
	 */
	Rectangle layoutBounds;
	Rectangle legendBounds;

	class PrintTask implements Runnable, Printable, ImageObserver
	{
		MapPrinter mapPrinter = null;
		TocPrinter tocPrinter = null;
		PageFormat pageFormat;

		double area(Rectangle r)
		{ return r.width * r.height; }

		public void run()
		{
			PrinterJob pj = PrinterJob.getPrinterJob();
			pageFormat = pj.defaultPage();
			
			try
			{ pageFormat.setOrientation(PageFormat.LANDSCAPE); }
			catch(Exception e)
			{ MessageCentre.get().log(this, e); }
			getLayoutBounds(pageFormat);
			pj.setPrintable(this, pageFormat);

			// The printers are created only after the user accepts the dialog; cancelling ends the
			// task without printing.
			if(pj.printDialog())
			{
				try
				{
					mapPrinter = map.createMapPrinter(layoutBounds);
					if(toc != null)
					{
						tocPrinter = toc.createTocPrinter(legendBounds);
	
						if(Tool.enabledFlag)
    						tocPrinter = null;
					}
					else
						tocPrinter = null;
					pj.print();
				}
				catch (Exception e)
				{ MessageCentre.get().log(this, e); }
			}	// if pj.printDialog
		}

		public boolean imageUpdate(Image im, int flags, int x, int y, int width, int height)
		{ return true; }

		public int print(Graphics g, PageFormat pf, int page) throws PrinterException
		{
			// Everything fits on one page, so only page index 0 exists.
			if(page > 0)
				return Printable.NO_SUCH_PAGE;
	
			// The original clip is saved so the map's clip can be undone before the frame and the
			// legend are drawn.
			Shape sClip = g.getClip();
			g.clipRect(layoutBounds.x, layoutBounds.y, layoutBounds.width, layoutBounds.height);
			mapPrinter.print(g);
			g.setClip(sClip);

			g.setColor(Color.red);
			g.drawRect(layoutBounds.x, layoutBounds.y, layoutBounds.width, layoutBounds.height);

			// Checks tocPrinter too, since run builds no legend printer when the flag is set.
			if(toc != null && tocPrinter != null)
			{
				g.clipRect(legendBounds.x, legendBounds.y, legendBounds.width, legendBounds.height);
				tocPrinter.print(g);
				g.setClip(sClip);

				g.setColor(Color.red);
				g.drawRect(legendBounds.x, legendBounds.y, legendBounds.width, legendBounds.height);
			}

			return Printable.PAGE_EXISTS;
		}
	}

    /**
     * Creates a Print tool.  Must set map!
     */
	public Print()
	{ this(null); }

    /**
     * Creates a Print tool.
	 * @param Map map - required for printing
     */
	public Print(Map map)
	{ this(map, null); }

    /**
     * Creates a Print tool.
	 * @param Map map - required for printing
	 * @param Toc toc - optional; for the legend
     */
	public Print(Map map, Toc toc)
	{
		this.toc = toc;
		this.map = map;
	}

	public void setMap(Map map)
	{ this.map = map; }

	public void setToc(Toc toc)
	{ this.toc = toc; }


	public void doPrint()
	{
		System.out.println("doPrint()");
		// Checked here because the layout needs the map size, and the task would otherwise fail on
		// its own thread.
		if(map == null)
			throw new NullPointerException("Map has not yet been set");
			
		// Printing runs on a new thread, so the dialog and the print job do not block the caller.
		new Thread(new PrintTask()).start();
	}

	public void getLayoutBounds(PageFormat pageFormat)
	{
		boolean b = Tool.enabledFlag;
	
		Dimension mapSize = map.getSize();
		Dimension tocSize = (toc != null) ? toc.getAllLegendSize() : null;
    	if(b)
			tocSize = null;

		double mapWidth;
		if(toc != null && !b)
		{
			mapWidth = mapSize.width + tocSize.width;
			if(b)
				mapWidth = mapSize.width;
		}
		else
			mapWidth = mapSize.width;
		double mapHeight = mapSize.height;

		double imageableWidth = pageFormat.getImageableWidth();
		// The combined map and legend width is scaled to the imageable width; if the result is too
		// tall, the map height is scaled to the page height instead. For example, an 800x600 map
		// with a 200-wide legend gives a width of 1000. A 500-wide page then gives a scale of 0.5
		// and a height of 300, and on a page only 250 high the scale becomes 250/600, about 0.417.
		double scaleFactor = imageableWidth / mapWidth;
		double fitHeight = (imageableWidth * mapHeight) / mapWidth;
		double pageHeight = pageFormat.getImageableHeight();

		if(fitHeight > pageHeight)
		{
			double fitWidth = (pageHeight * mapWidth) / mapHeight;
			scaleFactor = pageHeight / mapHeight;
		}

		// The map starts at the imageable origin and is drawn at its own size times the scale.
		layoutBounds = new Rectangle
		(
			(int)Math.round(pageFormat.getImageableX()),
			(int)Math.round(pageFormat.getImageableY()),
			(int)Math.round(mapSize.width * scaleFactor),
			(int)Math.round(mapSize.height * scaleFactor)
		);

		if(toc != null && !b)
		{
			// The legend sits to the right of the map, as tall as the map, with its own width
			// scaled by the same factor.
			legendBounds = new Rectangle
			(
    			layoutBounds.x + layoutBounds.width,
    			layoutBounds.y,
    			(int)Math.round(tocSize.width * scaleFactor),
    			layoutBounds.height
			);

			if(!b)
    			return;
		}
		
		legendBounds = null;
	}
}
