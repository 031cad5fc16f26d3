package com.esri.mo.map.dpy;

import static org.junit.Assert.assertFalse;

import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.mem.MemoryFeatureClass;
import com.esri.mo.map.mem.MemoryLayerSource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.sql.Types;

/**
 * Test data for the map tests: a polygon layer of squares kept in memory, and the manager's
 * picture once it has finished drawing.
 */
public final class TestMaps {
    /**
     * Colours as BufferedImage.getRGB returns them for an ARGB image, fully opaque, so tests
     * compare pixels with plain int equality.
     */
    public static final int RED = 0xffff0000;
    public static final int BLUE = 0xff0000ff;
    public static final int WHITE = 0xffffffff;

    private TestMaps() {
    }

    /**
     * Squares 40 units wide from y 0 to 40, 50 apart along x from 0; square i has VAL i * 10 and
     * NAME "n" + i. The layer comes from a MemoryLayerSource, filled with the colour.
     */
    public static BaseFeatureLayer squares(String name, int count, Color color) throws Exception {
        BaseFields fields = new BaseFields();
        fields.addField(Field.ShapeField);
        fields.addField(new BaseField("VAL", Types.INTEGER, 8, 0));
        fields.addField(new BaseField("NAME", Types.VARCHAR, 8, 0));
        MemoryFeatureClass fc = new MemoryFeatureClass(MapDataset.POLYGON, fields);
        fc.setName(name);
        for (int i = 0; i < count; i++) {
            BaseFeature f = new BaseFeature();
            f.setFields(fields);
            f.setDataID(new BaseDataID(name, i));
            // Square i spans x from 50i to 50i + 40, leaving a 10 unit gap; square 1, for example,
            // spans 50 to 90.
            double x = i * 50;
            f.setValue(0, new BasePolygon(new BaseRing(new BasePointsArray(new double[] { x, x + 40, x + 40, x, x },
                    new double[] { 0, 0, 40, 40, 0 }))));
            // Value indexes follow the order the fields were added: 0 shape, 1 VAL, 2 NAME.
            f.setValue(1, new Integer(i * 10));
            f.setValue(2, "n" + i);
            fc.addFeature(f);
        }
        MemoryLayerSource source = new MemoryLayerSource();
        source.addFeatureClass(fc);
        BaseFeatureLayer layer = (BaseFeatureLayer) source.getLayer(name, MapDataset.POLYGON);
        layer.setRenderer(fill(color));
        return layer;
    }

    public static SimpleFillSymbol fillSymbol(Color color) {
        SimpleFillSymbol symbol = new SimpleFillSymbol();
        symbol.setSymbolColor(color);
        return symbol;
    }

    public static BaseSimpleRenderer fill(Color color) {
        BaseSimpleRenderer renderer = new BaseSimpleRenderer();
        renderer.setSymbol(fillSymbol(color));
        return renderer;
    }

    /** Waits until no pass of the manager is waiting or running. */
    public static void idle(BaseDisplayManager manager) throws InterruptedException {
        // Gives up after 10 seconds, and the assertion below then fails the test instead of
        // letting it hang.
        long end = System.currentTimeMillis() + 10000;
        while (manager.isRendering() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(manager.isRendering());
    }

    /** The map, selection and labels as the manager lays them over each other. */
    public static BufferedImage picture(DisplayManager manager) {
        // The picture has the manager's size and is ARGB, so its pixels compare directly with the
        // colour constants.
        BufferedImage image = new BufferedImage(manager.getSize().width, manager.getSize().height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        manager.draw(g, 0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return image;
    }
}
