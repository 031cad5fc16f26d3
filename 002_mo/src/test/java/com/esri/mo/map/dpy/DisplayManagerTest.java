package com.esri.mo.map.dpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.esri.mo.map.dpy.TestMaps.BLUE;
import static com.esri.mo.map.dpy.TestMaps.RED;
import static com.esri.mo.map.dpy.TestMaps.WHITE;
import static com.esri.mo.map.dpy.TestMaps.fill;
import static com.esri.mo.map.dpy.TestMaps.idle;
import static com.esri.mo.map.dpy.TestMaps.squares;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.SpatialFilter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The display manager draws a layerset into its displays on the thread pool: a new extent draws
 * everything, redraw() draws what the layers ask for, redraw(Envelope) a part of the map; the
 * extent keeps its previous value and stays inside a limit.
 */
public class DisplayManagerTest {

    /** Counts the passes that started and finished, and keeps the extents announced. */
    static class Passes extends DisplayAdapter {
        int started;
        int finished;
        final List extents = new ArrayList();

        /**
         * start does not notify, so await relies on its timed wait to see it.
         */
        public synchronized void start(DisplayEvent e) {
            started++;
        }

        public synchronized void finish(DisplayEvent e) {
            finished++;
            notifyAll();
        }

        public synchronized void extent(DisplayEvent e) {
            extents.add(e.getExtent());
            notifyAll();
        }

        /** Waits until the listener has heard n extents and as many finishes as starts. */
        synchronized void await(int extentCount) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // The wait is limited to 50 ms because start() does not notify. The whole wait is
            // limited to 10 s, so a stuck draw fails the asserts below.
            while ((extents.size() < extentCount || started != finished) && System.currentTimeMillis() < end) {
                wait(50);
            }
            assertEquals(extentCount, extents.size());
            assertEquals(started, finished);
        }
    }

    BaseLayerset layerset;
    BaseDisplayManager manager;
    Passes passes;

    @Before
    public void setUp() {
        layerset = new BaseLayerset();
        layerset.setVisible(true);
    }

    /** A manager over the layerset, 100 by 50 pixels, showing 0,0 to 90,40 (y widened to fit). */
    void show() throws InterruptedException {
        manager = new BaseDisplayManager(layerset);
        passes = new Passes();
        manager.addDisplayListener(passes);
        manager.setSize(100, 50);
        // 90 map units over 100 pixels is 0.9 units a pixel.
        assertTrue(manager.setExtent(new Envelope(0, 0, 90, 40)));
        idle(manager);
    }

    BufferedImage picture() {
        return TestMaps.picture(manager);
    }

    @Test
    public void drawsFeatureLayerIntoDisplay() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        layer.setVisible(true);
        layerset.addLayer(layer);
        show();

        BufferedImage image = picture();
        // 0.9 map units a pixel: square 0 covers pixels 0 to 44, square 1 from 55 on
        assertEquals(RED, image.getRGB(20, 25));
        assertEquals(WHITE, image.getRGB(49, 25));
        assertEquals(RED, image.getRGB(75, 25));
        assertEquals(0.9, layer.getMapScale(), 1e-9);
    }

    @Test
    public void extentKeepsPreviousAndLimit() throws Exception {
        show();
        // 100 by 50 pixels is 2:1, so a width of 90 needs a height of 45. The 5 extra units are
        // split as 2.5 below and 2.5 above the centre at y = 20.
        Envelope first = manager.getExtent();
        // fitted to the 2:1 size, about the same centre
        assertEquals(new Envelope(0, -2.5, 90, 45), first);

        assertTrue(manager.setExtent(new Envelope(10, 10, 20, 10)));
        assertEquals(first, manager.getPreviousExtent());
        assertEquals(new Envelope(10, 10, 20, 10), manager.getExtent());
        // the same extent again changes nothing
        assertFalse(manager.setExtent(new Envelope(10, 10, 20, 10)));
        // A null extent is refused and changes nothing.
        assertFalse(manager.setExtent(null));

        // an extent past the limit is moved back inside it, one larger than it is cut to it
        manager.setExtentLimit(new Envelope(0, 0, 100, 50));
        // At x 90 with width 20 it runs past 100, so it moves to 80; y likewise moves to 40. The
        // size is kept.
        assertTrue(manager.setExtent(new Envelope(90, 45, 20, 10)));
        assertEquals(new Envelope(80, 40, 20, 10), manager.getExtent());
        assertTrue(manager.setExtent(new Envelope(-100, -100, 400, 400)));
        assertEquals(new Envelope(0, 0, 100, 50), manager.getExtent());

        idle(manager);
        // There are four announcements: the first extent, 10,10, the moved one and the cut one.
        // The unchanged and null calls announce nothing.
        passes.await(4);
        // The list is filled from listener calls on other threads.
        synchronized (passes) {
            assertEquals(new Envelope(80, 40, 20, 10), passes.extents.get(2));
        }
    }

    @Test
    public void redrawDrawsWhatLayersAskFor() throws Exception {
        BaseFeatureLayer bottom = squares("bottom", 2, Color.red);
        bottom.setVisible(true);
        layerset.addLayer(bottom);
        show();

        // hiding asks for a full redraw: the area is cleared
        bottom.setVisible(false);
        manager.redraw();
        idle(manager);
        assertEquals(WHITE, picture().getRGB(20, 25));

        bottom.setVisible(true);
        manager.redraw();
        idle(manager);
        assertEquals(RED, picture().getRGB(20, 25));

        // a layer added on top is drawn over the picture at once
        BaseFeatureLayer top = squares("top", 1, Color.blue);
        top.setVisible(true);
        // Adding a layer draws it with no redraw call.
        layerset.addLayer(top);
        idle(manager);
        BufferedImage image = picture();
        assertEquals(BLUE, image.getRGB(20, 25));
        assertEquals(RED, image.getRGB(75, 25));
    }

    @Test
    public void redrawOfAnAreaLeavesTheRest() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        layer.setVisible(true);
        layerset.addLayer(layer);
        show();

        layer.setRenderer(fill(Color.blue));
        // The area covers square 0 only. Square 1 keeps the pixels of the old red renderer.
        manager.redraw(new Envelope(0, 0, 40, 40));
        idle(manager);
        BufferedImage image = picture();
        assertEquals(BLUE, image.getRGB(20, 25));
        assertEquals(RED, image.getRGB(75, 25));
    }

    @Test
    public void selectionIsDrawnOverTheMap() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        layer.setSelectionRenderer(fill(Color.blue));
        layer.setVisible(true);
        layerset.addLayer(layer);
        show();

        BaseSpatialFilter filter = new BaseSpatialFilter();
        filter.setGeometry(new Envelope(5, 5, 10, 10));
        filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
        // a new selection asks the manager to draw it
        layer.setSelectionSet(layer.select(filter));
        idle(manager);
        BufferedImage image = picture();
        assertEquals(BLUE, image.getRGB(20, 25));
        assertEquals(RED, image.getRGB(75, 25));
        // the map display under the selection keeps the features
        assertEquals(RED, ((BaseDisplay) manager.getMapDisplay()).getImage().getRGB(20, 25));

        layer.setSelectionSet(null);
        idle(manager);
        assertEquals(RED, picture().getRGB(20, 25));
    }

    @Test
    public void layersOutOfScaleRangeAreNotDrawn() throws Exception {
        BaseFeatureLayer layer = squares("sq", 2, Color.red);
        // shown only when a pixel is half a map unit or less
        layer.setMaximumScale(0.5);
        layer.setVisible(true);
        layerset.addLayer(layer);
        show();
        assertFalse(layer.isShown());
        assertEquals(WHITE, picture().getRGB(20, 25));

        // 45 units over 100 pixels is 0.45 units a pixel, under the 0.5 limit; the 0.9 of show()
        // was over it.
        assertTrue(manager.setExtent(new Envelope(0, 0, 45, 20)));
        idle(manager);
        assertTrue(layer.isShown());
        assertEquals(RED, picture().getRGB(20, 25));
    }

    @Test
    public void movedLayerIsDrawnInItsNewPlace() throws Exception {
        BaseFeatureLayer red = squares("red", 1, Color.red);
        BaseFeatureLayer blue = squares("blue", 1, Color.blue);
        red.setVisible(true);
        blue.setVisible(true);
        layerset.addLayer(red);
        layerset.addLayer(blue);
        show();
        // the layer added last is drawn last, over the others
        assertEquals(BLUE, picture().getRGB(20, 25));

        // Blue goes to index 0, so red is now last and drawn on top.
        layerset.moveLayer(1, 0);
        assertEquals(red, layerset.layerAt(1));
        manager.redraw();
        idle(manager);
        assertEquals(RED, picture().getRGB(20, 25));
    }

    @Test
    public void nothingIsDrawnWithoutExtentOrSize() throws Exception {
        manager = new BaseDisplayManager(layerset);
        assertNull(manager.getExtent());
        assertNull(manager.getMapDisplay().getTransform());
        assertTrue(manager.setExtent(new Envelope(0, 0, 10, 10)));
        // without a size there is no picture and no transform yet
        assertNull(manager.getMapDisplay().getTransform());
        // setSize reports a change; the same size again reports none.
        assertTrue(manager.setSize(20, 10));
        assertFalse(manager.setSize(20, 10));
        // A 10 by 10 extent widened to 20 by 10 fits 20 by 10 pixels at 1 unit a pixel.
        assertEquals(1.0, manager.getMapDisplay().getInverseTransform().getScale(), 1e-9);
    }
}
