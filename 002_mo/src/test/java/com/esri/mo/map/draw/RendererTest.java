/*
 * Tests renderers in two ways. Most tests build a two-square layer from TestMaps, put a renderer
 * on it, draw it through draw() and sample one pixel inside each square. The remaining tests query
 * a value map renderer and BaseRange directly, with no drawing. The labelling test compares the
 * manager's map image with the combined picture to show where the text was drawn.
 */
package com.esri.mo.map.draw;

import static com.esri.mo.map.dpy.TestMaps.BLUE;
import static com.esri.mo.map.dpy.TestMaps.RED;
import static com.esri.mo.map.dpy.TestMaps.WHITE;
import static com.esri.mo.map.dpy.TestMaps.fill;
import static com.esri.mo.map.dpy.TestMaps.fillSymbol;
import static com.esri.mo.map.dpy.TestMaps.idle;
import static com.esri.mo.map.dpy.TestMaps.picture;
import static com.esri.mo.map.dpy.TestMaps.squares;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.map.dpy.BaseDisplayManager;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.BaseLayerset;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.sql.Types;

import org.junit.Test;

/**
 * Renderers choose each feature's symbol from its value (exact values, ranges), and label
 * renderers hand text to the label engine, which the label pass draws over the map.
 */
public class RendererTest {

    /** The layer alone in a layerset, drawn at 100 by 50 pixels over 0,0 to 90,40. */
    static BaseDisplayManager draw(BaseFeatureLayer layer) throws Exception {
        // 90 map units across 100 pixels gives 0.9 units a pixel. Pixel x 20 falls at map x 18,
        // inside square 0 (0 to 40), and pixel x 75 falls at 67.5, inside square 1 (50 to 90). The
        // tests sample those two pixels at y 25.
        BaseLayerset layerset = new BaseLayerset();
        layerset.setVisible(true);
        layer.setVisible(true);
        layerset.addLayer(layer);
        BaseDisplayManager manager = new BaseDisplayManager(layerset);
        manager.setSize(100, 50);
        manager.setExtent(new Envelope(0, 0, 90, 40));
        // Waits for the drawing passes to finish, so callers read a finished picture.
        idle(manager);
        return manager;
    }

    @Test
    public void classBreaksChooseSymbolByRange() throws Exception {
        // Black is the base colour and is never expected, so both squares must take a break's
        // symbol.
        BaseFeatureLayer layer = squares("sq", 2, Color.black);
        BaseClassBreaksRenderer renderer = new BaseClassBreaksRenderer();
        renderer.setField(new BaseField("VAL", Types.INTEGER, 8, 0));
        // square 0 has VAL 0, square 1 VAL 10: the lower bound is in the range, the upper not
        renderer.addBreak(fillSymbol(Color.red), new BaseRange(new Integer(0), new Integer(10)));
        renderer.addBreak(fillSymbol(Color.blue), new BaseRange(new Integer(10), new Integer(20)));
        layer.setRenderer(renderer);

        BufferedImage image = picture(draw(layer));
        assertEquals(RED, image.getRGB(20, 25));
        assertEquals(BLUE, image.getRGB(75, 25));
    }

    @Test
    public void uniqueValuesChooseSymbolByValue() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.black);
        BaseUniqueValueRenderer renderer = new BaseUniqueValueRenderer();
        renderer.setField(new BaseField("NAME", Types.VARCHAR, 8, 0));
        // Only n0 has a class of its own.
        renderer.addValue(fillSymbol(Color.red), "n0");
        renderer.setDefaultSymbol(fillSymbol(Color.blue));
        layer.setRenderer(renderer);

        BufferedImage image = picture(draw(layer));
        assertEquals(RED, image.getRGB(20, 25));
        // n1 has no class of its own and takes the default symbol
        assertEquals(BLUE, image.getRGB(75, 25));
    }

    @Test
    public void labelsAreDrawnOverTheMap() throws Exception {
        // A white fill on a white background keeps the squares out of the dark-pixel count, so
        // only label text can count as dark.
        BaseFeatureLayer layer = squares("sq", 2, Color.white);
        BaseSimpleLabelRenderer labels = new BaseSimpleLabelRenderer();
        labels.setLabelField(new BaseField("NAME", Types.VARCHAR, 8, 0));
        SimpleTextSymbol text = (SimpleTextSymbol) labels.getSymbol();
        text.setColor(Color.black);
        layer.setLabelRenderer(labels);
        assertTrue(layer.hasLabelling());

        BaseDisplayManager manager = draw(layer);
        // the map itself is white; every dark pixel comes from the label display
        BufferedImage map = ((com.esri.mo.map.dpy.BaseDisplay) manager.getMapDisplay()).getImage();
        // The map image alone has no dark pixel anywhere in columns 0 to 99.
        assertEquals(0, darkPixels(map, 0, 100));
        BufferedImage image = picture(manager);
        // Each square's label falls inside that square's own pixel span, 0 to 44 and 55 to 99.
        assertTrue(darkPixels(image, 0, 45) > 0);
        assertTrue(darkPixels(image, 55, 100) > 0);
    }

    /**
     * Counts the pixels in columns fromX up to but not including toX whose red, green and blue
     * bytes are each below 0x80. The alpha byte is not checked.
     */
    static int darkPixels(BufferedImage image, int fromX, int toX) {
        int n = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                if ((rgb & 0xff) < 0x80 && ((rgb >> 8) & 0xff) < 0x80 && ((rgb >> 16) & 0xff) < 0x80) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void aCopiedLayerKeepsItsScaleRange() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.white);
        BaseScaleDependentRenderer renderer = new BaseScaleDependentRenderer();
        renderer.setRenderer(fill(Color.red));
        // the map shows about 1 unit a pixel, far above this range
        renderer.setRange(0, 0.001);
        layer.setRenderer(renderer);

        // The clone is the layer that gets drawn. White at 20,25 means the red fill was not drawn
        // at 0.9 units a pixel, which lies outside 0 to 0.001.
        BufferedImage image = picture(draw((BaseFeatureLayer) layer.clone()));
        assertEquals(WHITE, image.getRGB(20, 25));
    }

    @Test
    public void valueMapRules() {
        BaseValueMapRenderer renderer = new BaseValueMapRenderer();
        renderer.setField(new BaseField("NAME", Types.VARCHAR, 8, 0));
        Symbol list = fillSymbol(Color.red);
        Symbol range = fillSymbol(Color.green);
        Symbol other = fillSymbol(Color.blue);
        // The listed text holds three values, split by a comma and a semicolon. The range M to P
        // is tried after it, and the default symbol catches the rest.
        renderer.addLegendClass(new BaseLegendClass(list, "CA,NV;OR"));
        renderer.addLegendClass(new BaseLegendClass(range, new BaseRange("M", "P")));
        renderer.setDefaultSymbol(other);

        // a token of a listed value matches, and so does a value padded with blanks
        assertSame(list, renderer.fetchSymbol("NV"));
        assertSame(list, renderer.fetchSymbol("OR"));
        assertSame(list, renderer.fetchSymbol(" CA,NV;OR  "));
        // NY sorts between M and P; TX sorts after P.
        assertSame(range, renderer.fetchSymbol("NY"));
        assertSame(other, renderer.fetchSymbol("TX"));
        assertNull(renderer.fetchLegendClass(null));
        assertSame(other, renderer.fetchSymbol(null));

        // With trimming off, CA alone no longer matches and falls to the default. Only the whole
        // listed text still selects the list symbol.
        renderer.setCompareStringsTrim(false);
        assertSame(other, renderer.fetchSymbol("CA"));
        assertSame(list, renderer.fetchSymbol("CA,NV;OR"));
    }

    @Test
    public void rangeBoundsFollowEquality() {
        Integer ten = new Integer(10);
        Integer twenty = new Integer(20);
        String[] modes = { "lower", "upper", "all", "none" };
        // compareTo of 10, 15 and 20 in each mode: -1 below, 0 inside, 1 above
        int[][] expected = { { 0, 0, 1 }, { -1, 0, 0 }, { 0, 0, 0 }, { -1, 0, 1 } };
        Integer[] values = { ten, new Integer(15), twenty };
        for (int m = 0; m < modes.length; m++) {
            BaseRange r = new BaseRange(ten, twenty, modes[m]);
            for (int v = 0; v < values.length; v++) {
                assertEquals(modes[m] + " " + values[v], expected[m][v], r.compareTo(values[v]));
            }
            // Values below 10 or above 20 are outside the range in every mode.
            assertEquals(-1, r.compareTo(new Integer(5)));
            assertEquals(1, r.compareTo(new Integer(25)));
        }
        // anything unknown is "lower"
        assertEquals("lower", new BaseRange(ten, twenty, "ALLX").getEquality());
        // ALL gives all, so equality names are matched without regard to case.
        assertEquals("all", new BaseRange(ten, twenty, "ALL").getEquality());
        // The sample of 10 to 20 is 15, halfway. With strings, a none range has no sample and an
        // upper range samples its upper bound.
        assertEquals(new Integer(15), new BaseRange(ten, twenty).getSample());
        assertNull(new BaseRange("a", "b", "none").getSample());
        assertEquals("b", new BaseRange("a", "b", "upper").getSample());
    }
}
