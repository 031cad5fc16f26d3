/*
 * Renders hash lines, text markers and polygons into transparent ARGB images and checks their
 * pixels, so any non-zero pixel is one a symbol drew. Polygon drawing, writing to AXL and reading
 * from AXL are each compared or checked with the static BaseSymbol.altFlow switch on, against the
 * result with it off. Because that switch is shared by every symbol, each test that sets it puts
 * it back to false in a finally block.
 */
package com.esri.mo.map.draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.SimplePolygonSymbolElement;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Ring;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlWriteContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Symbols drawn straight into an image, with map and device coordinates the same.
 */
public class SymbolTest {

    static BasePolyline line(double x1, double y1, double x2, double y2) {
        BasePolyline line = new BasePolyline(1);
        line.setPath(new BasePath(new BasePointsArray(new double[] { x1, x2 }, new double[] { y1, y2 })), 0);
        return line;
    }

    /**
     * A 160 by 160 transparent image with a tick every 10 units along the line.
     */
    static BufferedImage hashes(BasePolyline line) {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        HashLineSymbol symbol = new HashLineSymbol();
        symbol.setInterval(10);
        symbol.draw(line, g, null);
        g.dispose();
        return image;
    }

    /** The number of runs of true, and where the last one ends. */
    static int[] runs(boolean[] hit) {
        int count = 0;
        int last = -1;
        for (int i = 0; i < hit.length; i++) {
            if (hit[i] && (i == 0 || !hit[i - 1])) {
                count++;
            }
            if (hit[i]) {
                last = i;
            }
        }
        return new int[] { count, last };
    }

    @Test
    public void hashLineTicksRunTheWholeLine() {
        // a horizontal line 100 long: a tick every 10, the last one 10 before its end
        BufferedImage flat = hashes(line(20, 80, 120, 80));
        boolean[] hit = new boolean[160];
        for (int x = 0; x < 160; x++) {
            // Row 77 lies three pixels off the line at y 80, so only tick pixels are counted
            // there.
            hit[x] = flat.getRGB(x, 77) != 0;
        }
        int[] ticks = runs(hit);
        // Nine ticks, the last one ending at x 110, which is 10 before the line's end at 120.
        assertEquals(9, ticks[0]);
        assertEquals(110, ticks[1]);

        // the same length along a diagonal gets as many ticks, as far along
        double d = 100 / Math.sqrt(2);
        BufferedImage slant = hashes(line(20, 20, 20 + d, 20 + d));
        // Pixels are indexed by x + y (at most 318), which is constant across a tick drawn at
        // right angles to a 45 degree line, so each tick makes one run.
        hit = new boolean[320];
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                // tick pixels on one side, clear of the line itself
                if (slant.getRGB(x, y) != 0 && x - y >= 3) {
                    hit[x + y] = true;
                }
            }
        }
        ticks = runs(hit);
        assertEquals(9, ticks[0]);
        // ticks[1] / 2 turns the x + y index back into a coordinate, which must reach at least 20
        // + d - 10, about 80.7.
        assertTrue("last tick at " + ticks[1] / 2, ticks[1] / 2 >= 20 + d - 10);
    }

    /** The columns of the image where the text put at 80,40 has dark pixels: first and last. */
    static int[] textColumns(String hAlignment, String vAlignment) {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        TextMarkerSymbol symbol = new TextMarkerSymbol();
        symbol.setColor(java.awt.Color.black);
        symbol.setHAlignment(hAlignment);
        symbol.setVAlignment(vAlignment);
        symbol.draw("MMMM", 80, 40, 0, g, null);
        g.dispose();
        int first = -1;
        int last = -1;
        int top = -1;
        int bottom = -1;
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 80; y++) {
                // Only pixels with alpha above 0x80 count, so faint antialiased edges do not widen
                // the bounds.
                if ((image.getRGB(x, y) >>> 24) > 0x80) {
                    if (first < 0) {
                        first = x;
                    }
                    last = x;
                    top = (top < 0) ? y : Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new int[] { first, last, top, bottom };
    }

    @Test
    public void textMarkerIsPlacedByItsAlignment() {
        int[] centre = textColumns("center", "center");
        // Centred text covers the anchor at 80, 40 on both axes.
        assertTrue(centre[0] < 80 && centre[1] > 80);
        assertTrue(centre[2] < 40 && centre[3] > 40);
        int[] right = textColumns("right", "center");
        // With "right" the text starts at or after the anchor, with 2 pixels of slack; "LEFT" in
        // upper case must work as well and keeps the text at or before it.
        assertTrue(right[0] >= 78);
        int[] left = textColumns("LEFT", "center");
        assertTrue(left[1] <= 82);
        int[] above = textColumns("center", "top");
        // "top" keeps the text at or above row 42, and "bottom" at or below row 38.
        assertTrue(above[3] <= 42);
        int[] below = textColumns("center", "bottom");
        assertTrue(below[2] >= 38);
    }

    static int[] pixels(SimplePolygonSymbol symbol, BasePolygon polygon) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        symbol.draw(polygon, g, null);
        g.dispose();
        // Row-major ARGB values with a scan width of 100, so whole images can be compared with
        // assertArrayEquals.
        return image.getRGB(0, 0, 100, 100, null, 0, 100);
    }

    @Test
    public void polygonIsDrawnTheSameUnderAltFlow() {
        // two parts, a half transparent antialiased fill, no boundary
        SimplePolygonSymbol symbol = new SimplePolygonSymbol();
        symbol.setPaint(Color.red);
        symbol.setFillTransparency(0.5);
        symbol.setAntialiasing(true);
        symbol.setStroke(new AoLineStroke(0));
        // Two rings: a square from 10 to 40 and a triangle with corners at 50,50, 90,50 and 50,90.
        BasePolygon polygon = new BasePolygon(new Ring[] {
                new BaseRing(new BasePointsArray(new double[] { 10, 40, 40, 10, 10 }, new double[] { 10, 10, 40, 40, 10 })),
                new BaseRing(new BasePointsArray(new double[] { 50, 90, 50, 50 }, new double[] { 50, 50, 90, 50 })) });
        // Reference pixels drawn with altFlow off.
        int[] right = pixels(symbol, polygon);
        // altFlow is static, so it is reset in finally for every later test.
        BaseSymbol.altFlow = true;
        try {
            assertArrayEquals(right, pixels(symbol, polygon));
        } finally {
            BaseSymbol.altFlow = false;
        }
    }

    static XmlDocument axlDocument() {
        XmlDocument doc = new XmlDocument();
        SimpleElementFactory factory = new SimpleElementFactory();
        // The AXL dictionary mapping lets createElement("SIMPLEPOLYGONSYMBOL") return the
        // SimplePolygonSymbolElement that the transparency test casts to.
        factory.addMapping(AXLDictionary.createXAPDictionary(), null);
        doc.setElementFactory(factory);
        return doc;
    }

    static String axl(SimplePolygonSymbol symbol) throws Exception {
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        symbol.toAXL(axlDocument()).writeXml(new XmlWriteContext(pw));
        // Flushed so the StringWriter holds all the written XML before it is read.
        pw.flush();
        return out.toString();
    }

    @Test
    public void polygonAxlIsTheSameUnderAltFlow() throws Exception {
        // Three cases: a dashed stroke, a dotted stroke with square caps and mitred joins, and a
        // gray pattern fill.
        SimplePolygonSymbol dashed = new SimplePolygonSymbol();
        dashed.setStroke(new AoLineStroke(AoLineStyle.DASH_LINE, 2));
        SimplePolygonSymbol mitered = new SimplePolygonSymbol();
        mitered.setStroke(new AoLineStroke(AoLineStyle.DOT_LINE, 3, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        SimplePolygonSymbol gray = new SimplePolygonSymbol();
        gray.setPaint(AoFillStyle.getPaint(AoFillStyle.GRAY_FILL, Color.blue));
        SimplePolygonSymbol[] symbols = { dashed, mitered, gray };
        String[] right = new String[symbols.length];
        for (int i = 0; i < symbols.length; i++) {
            // Reference texts written with altFlow off.
            right[i] = axl(symbols[i]);
        }
        BaseSymbol.altFlow = true;
        try {
            for (int i = 0; i < symbols.length; i++) {
                assertEquals(right[i], axl(symbols[i]));
            }
        } finally {
            BaseSymbol.altFlow = false;
        }
    }

    @Test
    public void polygonTransparencyIsReadTheSameUnderAltFlow() throws Exception {
        SimplePolygonSymbol symbol = new SimplePolygonSymbol();
        // Fill and overall transparency get different values so that a swap between them shows up.
        symbol.setFillTransparency(0.5);
        symbol.setTransparency(0.8);
        SimplePolygonSymbol back = new SimplePolygonSymbol();
        BaseSymbol.altFlow = true;
        try {
            // separate values, written and read back
            back.fromAXL(symbol.toAXL(axlDocument()));
            assertEquals(0.5, back.getFillTransparency(), 1e-9);
            assertEquals(0.8, back.getTransparency(), 1e-9);
            // one transparency attribute for both
            SimplePolygonSymbolElement e = (SimplePolygonSymbolElement) axlDocument().createElement("SIMPLEPOLYGONSYMBOL");
            e.setTransparency(0.4);
            back.fromAXL(e);
            assertEquals(0.4, back.getFillTransparency(), 1e-9);
            assertEquals(0.4, back.getTransparency(), 1e-9);
        } finally {
            BaseSymbol.altFlow = false;
        }
    }

    @Test
    public void polygonMiterJoinIsReadBack() throws Exception {
        SimplePolygonSymbol symbol = new SimplePolygonSymbol();
        symbol.setStroke(new AoLineStroke(AoLineStyle.SOLID_LINE, 2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        SimplePolygonSymbol back = new SimplePolygonSymbol();
        back.fromAXL(symbol.toAXL(axlDocument()));
        // The mitred join must survive writing to AXL and reading back.
        assertEquals(BasicStroke.JOIN_MITER, ((BasicStroke) back.getStroke()).getLineJoin());
    }
}
