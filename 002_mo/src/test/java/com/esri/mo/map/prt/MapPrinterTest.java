/*
 * Puts the squares test layer into a Map bean, prints it through the map printer into a rectangle
 * of an ARGB page image, and checks pixels: red squares and the white gap inside the rectangle,
 * untouched zero pixels outside it. A second test counts dark pixels over each square to find the
 * black labels. A third prints a Toc's legend, looks for the red swatch and requires every drawn
 * pixel to lie in the Toc rectangle. The last test expects an IllegalStateException when the map
 * has no layers.
 */
package com.esri.mo.map.prt;

import static com.esri.mo.map.dpy.TestMaps.RED;
import static com.esri.mo.map.dpy.TestMaps.WHITE;
import static com.esri.mo.map.dpy.TestMaps.squares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Toc;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.sql.Types;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The map printer draws the map's layers and labels again at printer resolution and prints them
 * into a rectangle of the page; the Toc printer does the same with the legends.
 */
public class MapPrinterTest {

    /** Prints into a 120 by 70 page at 10,10, 90 by 45 points. */
    static BufferedImage print(Map map) {
        MapPrinter printer = map.createMapPrinter(new Rectangle(10, 10, 90, 45));
        // A new ARGB image is all zero, that is fully transparent, so a pixel still 0 after
        // printing was never drawn on; the outside checks rest on this.
        BufferedImage page = new BufferedImage(120, 70, BufferedImage.TYPE_INT_ARGB);
        Graphics g = page.getGraphics();
        printer.print(g);
        g.dispose();
        return page;
    }

    /**
     * Counts the pixels of r that are more than half opaque and whose red, green and blue are each
     * below 0x80; in printsLabels the squares are white and the text black, so only label pixels
     * count.
     */
    static int dark(BufferedImage image, Rectangle r) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++) {
            for (int y = r.y; y < r.y + r.height; y++) {
                int rgb = image.getRGB(x, y);
                // The unsigned shift gives alpha as 0 to 255; a signed shift would make opaque
                // pixels negative.
                if ((rgb >>> 24) > 0x80 && (rgb & 0xff) < 0x80 && ((rgb >> 8) & 0xff) < 0x80 && ((rgb >> 16) & 0xff) < 0x80) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void printsLayersIntoPageRectangle() throws Exception {
        Map map = new Map();
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        layer.setVisible(true);
        map.getLayerset().addLayer(layer);
        map.setExtent(new Envelope(0, 0, 90, 40));

        BufferedImage page = print(map);
        // one map unit a point: square 0 covers 10 to 50 across, square 1 from 60 on
        assertEquals(RED, page.getRGB(30, 30));
        // x 55 lies in the gap between square 0, which ends at 50, and square 1, which starts at
        // 60.
        assertEquals(WHITE, page.getRGB(55, 30));
        assertEquals(RED, page.getRGB(80, 30));
        // nothing outside the rectangle
        assertEquals(0, page.getRGB(5, 5));
        assertEquals(0, page.getRGB(110, 30));
        assertEquals(0, page.getRGB(30, 60));
    }

    @Test
    public void printsLabels() throws Exception {
        Map map = new Map();
        BaseFeatureLayer layer = squares("sq", 2, Color.white);
        BaseSimpleLabelRenderer labels = new BaseSimpleLabelRenderer();
        labels.setLabelField(new BaseField("NAME", Types.VARCHAR, 8, 0));
        ((SimpleTextSymbol) labels.getSymbol()).setColor(Color.black);
        layer.setLabelRenderer(labels);
        layer.setVisible(true);
        map.getLayerset().addLayer(layer);
        map.setExtent(new Envelope(0, 0, 90, 40));

        BufferedImage page = print(map);
        // 10 to 50 across covers square 0 and 60 to 100 covers square 1, so a dark pixel in each
        // means each square's label was printed.
        assertTrue(dark(page, new Rectangle(10, 10, 40, 45)) > 0);
        assertTrue(dark(page, new Rectangle(60, 10, 40, 45)) > 0);
    }

    @Test
    public void printsTocLegend() throws Exception {
        Map map = new Map();
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        layer.setVisible(true);
        map.getLayerset().addLayer(layer);
        final Toc toc = new Toc(map);
        // the legend is painted into an image the Toc makes, so it must be on screen
        JFrame frame = new JFrame();
        frame.getContentPane().add(toc);
        frame.pack();
        frame.setVisible(true);
        try {
            final BufferedImage page = new BufferedImage(120, 160, BufferedImage.TYPE_INT_ARGB);
            // invokeAndWait runs the refresh and the print on the Swing event thread and returns
            // only once they are done, so the page is complete before it is read.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    toc.refresh();
                    toc.createTocPrinter(new Rectangle(10, 10, 100, 140)).print(page.getGraphics());
                }
            });
            int swatch = 0;
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 160; y++) {
                    int rgb = page.getRGB(x, y);
                    if (rgb == RED) {
                        swatch++;
                    }
                    // Every pixel that was drawn on, that is every non-zero pixel, must lie inside
                    // the Toc printer's rectangle.
                    if (rgb != 0) {
                        assertTrue(x + "," + y, new Rectangle(10, 10, 100, 140).contains(x, y));
                    }
                }
            }
            // the layer's red swatch
            assertTrue(swatch > 0);
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            frame.dispose();
        }
    }

    @Test
    public void emptyMapIsNotPrinted() {
        Map map = new Map();
        map.setExtent(new Envelope(0, 0, 90, 40));
        try {
            // A map with an extent but no layers must refuse to make a printer; the empty catch is
            // the passing case.
            map.createMapPrinter(new Rectangle(0, 0, 10, 10));
            fail();
        } catch (IllegalStateException e) {
        }
    }
}
