package com.esri.mo.map.lbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.map.draw.TextSymbol;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.TestMaps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The label engine places the labels it was given once they are all in: inside the extent, clear
 * of each other and of protected areas, and hands each placed one to the labeling.
 */
public class LabelEngineTest {

    /** Keeps each label the engine places, with its centre. */
    static class Recorder implements Labeling {
        final List texts = new ArrayList();
        final List centres = new ArrayList();

        /**
         * dx and dy are kept as the label's centre; box builds the label's rectangle around it.
         */
        public void process(TextSymbol symbol, String label, double dx, double dy, double degrees,
                FeatureGeometry geometry) {
            texts.add(label);
            centres.add(new double[] { dx, dy });
        }
    }

    static final Envelope EXTENT = new Envelope(0, 0, 100, 100);
    /** 10 by 4 map units at one pixel a map unit. */
    static final Dimension SIZE = new Dimension(10, 4);

    BaseLabelEngine engine;
    Recorder recorder;
    TextSymbol symbol;

    static FeatureGeometry square(double x, double y, double side) {
        return new BasePolygon(new BaseRing(new BasePointsArray(new double[] { x, x + side, x + side, x, x },
                new double[] { y, y, y + side, y + side, y })));
    }

    @Before
    public void setUp() throws Exception {
        // the engine asks the symbol for its renderer's layer and that layer's feature type
        BaseFeatureLayer layer = TestMaps.squares("sq", 1, Color.white);
        BaseSimpleLabelRenderer labels = new BaseSimpleLabelRenderer();
        layer.setLabelRenderer(labels);
        symbol = (SimpleTextSymbol) labels.getSymbol();
        symbol.setLabelBufferRatio(0);
        engine = new BaseLabelEngine();
        recorder = new Recorder();
        // An extent of 100 by 100 on 100 by 100 pixels is one pixel a map unit, so SIZE in pixels
        // equals its size in map units.
        engine.init(recorder, EXTENT, BaseDisplayTransform.create(EXTENT, new Dimension(100, 100)));
    }

    static Rectangle2D box(double[] centre) {
        return new Rectangle2D.Double(centre[0] - SIZE.width / 2.0, centre[1] - SIZE.height / 2.0, SIZE.width,
                SIZE.height);
    }

    @Test
    public void labelsAreKeptApart() {
        // three labels for one small polygon: each goes into the polygon's middle if it can
        FeatureGeometry polygon = square(40, 40, 20);
        engine.add(SIZE, polygon, symbol, "a");
        engine.add(SIZE, polygon, symbol, "b");
        engine.add(SIZE, polygon, symbol, "c");
        engine.process();

        assertEquals(3, recorder.texts.size());
        for (int i = 0; i < 3; i++) {
            Rectangle2D one = box((double[]) recorder.centres.get(i));
            assertTrue(EXTENT.contains(one.getCenterX(), one.getCenterY()));
            for (int j = i + 1; j < 3; j++) {
                Rectangle2D other = box((double[]) recorder.centres.get(j));
                assertFalse(recorder.texts.get(i) + " over " + recorder.texts.get(j), one.intersects(other));
            }
        }
        // the first label goes to the middle: strips are tried from the centroid outward, the
        // first one just above it
        assertEquals(50, ((double[]) recorder.centres.get(0))[0], 1e-9);
        assertEquals(50.5, ((double[]) recorder.centres.get(0))[1], 1e-9);
    }

    @Test
    public void protectedAreasAndOutsideTheExtentGetNoLabel() {
        // The protected box covers 30 to 70 both ways. The "hidden" square, 45 to 55, lies wholly
        // inside it.
        engine.addProtectedBox(new Envelope(30, 30, 40, 40));
        engine.add(SIZE, square(45, 45, 10), symbol, "hidden");
        // This square lies at 200 to 210, wholly outside the 0 to 100 extent.
        engine.add(SIZE, square(200, 200, 10), symbol, "outside");
        // This square, 5 to 20 across and 80 to 95 up, lies inside the extent and clear of the
        // protected box.
        engine.add(SIZE, square(5, 80, 15), symbol, "free");
        engine.process();
        assertEquals(1, recorder.texts.size());
        assertEquals("free", recorder.texts.get(0));
    }

    @Test
    public void onlyTheThreadThatInitialisedAddsLabels() throws Exception {
        Thread other = new Thread() {
            public void run() {
                engine.add(SIZE, square(40, 40, 20), symbol, "late");
            }
        };
        other.start();
        // The join makes sure the other thread's add has finished before process runs. It is
        // dropped all the same, so nothing is placed.
        other.join();
        engine.process();
        assertEquals(0, recorder.texts.size());
    }
}
