package com.esri.mo.data.omc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCacheImpl;
import com.esri.mo.map.mem.MemoryFeatureClass;
import com.esri.mo.sys.tp.ThreadPool;
import com.esri.mo.sys.tp.ThreadPoolEvent;
import com.esri.mo.sys.tp.ThreadPoolListener;

import org.junit.Test;

/**
 * Remote feature data cached by tile and scale: what is fetched once is found again without
 * asking the remote class; a request that overlaps the cached tiles fetches only the rest.
 */
public class TileCacheTest {

    /** Stands for a feature class on a server: an in-memory class that counts its queries. */
    static class Remote extends MemoryFeatureClass implements RemoteFeatureClass {
        /**
         * Each retrieve call appends its filter geometry here in call order, so size() is the
         * number of remote fetches and get(1) is the area the second fetch asked for.
         */
        final List queried = new ArrayList();
        /**
         * Only changed by setGeneralizing; the second test turns it on to get one cache per scale
         * step.
         */
        boolean generalizing;

        Remote(String name, Fields fields) {
            super(0, fields);
            setName(name);
        }

        /**
         * Records what was asked for, then answers with the in-memory search on the same filter,
         * so the result is what a spatial query over the 100 points returns; the cast needs the
         * query filter to be a SpatialFilter.
         */
        public Cursor retrieve(RemoteQuery query) {
            queried.add(((SpatialFilter) query.getQueryFilter()).getGeometry());
            return search(query.getQueryFilter());
        }

        /**
         * Base 1000 and factor 2 set the scale steps the generalizing test checks: scales up to
         * 1000 share one cache and larger ones are grouped by steps of factor 2.
         */
        public double getScaleBase() { return 1000; }
        public double getScaleFactor() { return 2; }
        public String getIdentifier() { return getName(); }
        public void setGeneralizing(boolean enabled) { generalizing = enabled; }
        public boolean isGeneralizing() { return generalizing; }
        public void setGeometryEnabled(boolean enabled) {}
        public String getRemoteFeatureIDField() { return null; }
    }

    /**
     * Data ids are i * 10 + j + 1, so the point at (3.5, 3.5), named "3_3", has id 34 and "9_8"
     * has id 99.
     */
    static Remote remote(String name) {
        BaseFields fields = new BaseFields();
        fields.addField(Field.ShapeField);
        // NAME is value index 1, the one names() reads.
        fields.addField(new BaseField("NAME", Types.VARCHAR, 20, 0));
        Remote r = new Remote(name, fields);
        // a point in the middle of every unit square from (0,0) to (10,10)
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                BaseFeature f = new BaseFeature();
                f.setFields(fields);
                f.setValues(new Object[] {new Point(i + 0.5, j + 0.5), i + "_" + j});
                f.setDataID(new BaseDataID(name, i * 10 + j + 1));
                r.addFeature(f);
            }
        }
        return r;
    }

    /**
     * Closed ring of five points, the last repeating the first, from (x, y) round to (x, y +
     * size).
     */
    static Polygon square(double x, double y, double size) {
        return new BasePolygon(new BaseRing(new BasePointsArray(
                new double[] {x, x + size, x + size, x, x}, new double[] {y, y, y + size, y + size, y})));
    }

    static List names(TileCache cache, Remote r, double scale, Envelope box) {
        BaseSpatialFilter filter = new BaseSpatialFilter();
        filter.setSubFields(r.getFields());
        filter.setGeometry(box);
        filter.setSpatialRelation(0);
        // The filter's scale picks which scale's cache the search is answered from.
        filter.setScale(scale);
        Cursor c = cache.search(r, filter);
        List names = new ArrayList();
        while (c.hasMore()) names.add(((Feature) c.next()).getValue(1));
        c.dispose();
        // Sorting makes the compared string independent of the order in which the cache returns
        // features.
        Collections.sort(names);
        return names;
    }

    @Test
    public void fetchedTilesAreFoundAgainAndOnlyTheRestIsFetched() throws Exception {
        TileCache cache = TileCache.get();
        Remote r = remote("remote-a");
        Polygon first = square(0, 0, 4), second = square(2, 2, 4);
        // Nothing has been fetched for this class yet, so even the first square is NONE.
        assertEquals(TileCache.NONE, cache.isVisited(r, 500, first));
        // fetchWait returns after the fetch, so the query count can be checked right away.
        cache.fetchWait(r, 500, first, null);
        assertEquals(1, r.queried.size());
        assertEquals(TileCache.COMPLETE, cache.isVisited(r, 500, first));
        // A square inside the fetched one counts as COMPLETE; the second square, only partly
        // covered, is PARTIAL.
        assertEquals(TileCache.COMPLETE, cache.isVisited(r, 500, square(1, 1, 2)));
        assertEquals(TileCache.PARTIAL, cache.isVisited(r, 500, second));
        // The box runs from 0.2 to 1.8 on both axes, so it holds the centres 0.5 and 1.5 and the
        // four points 0_0, 0_1, 1_0, 1_1.
        assertEquals("[0_0, 0_1, 1_0, 1_1]", names(cache, r, 500, new Envelope(0.2, 0.2, 1.6, 1.6)).toString());

        // only the part of the second square outside the first is asked for
        cache.fetch(r, 500, second, null);
        // The tile counts as COMPLETE as soon as the fetch is started, before its features arrive.
        assertEquals(TileCache.COMPLETE, cache.isVisited(r, 500, second));
        // the fetch runs in the background; the tile fills while it runs
        Envelope box = new Envelope(3.2, 3.2, 2, 2);
        // Polls up to 200 times at 10 ms until all four points are found.
        for (int i = 0; i < 200 && names(cache, r, 500, box).size() < 4; i++) Thread.sleep(10);
        assertEquals("[3_3, 3_4, 4_3, 4_4]", names(cache, r, 500, box).toString());
        assertEquals(2, r.queried.size());
        Envelope asked = ((Polygon) r.queried.get(1)).getEnvelope();
        // The second query's bounds are the whole second square, 2 to 6, but its area may be at
        // most 12: the 16 of the square minus the 2 by 2 overlap with the first.
        assertEquals(new Envelope(2, 2, 4, 4).toString(), asked.toString());
        assertFalse(((Polygon) r.queried.get(1)).getArea() > 12.001);
        // Id 34 is the point 3_3 fetched above; id 99 (9_8) lies outside both squares, so nothing
        // is found for it.
        assertEquals("3_3", ((Feature) cache.getData(r, new ScaleDataID("remote-a", 34, 0))).getValue(1));
        assertNull(cache.getData(r, new ScaleDataID("remote-a", 99, 0)));
    }

    @Test
    public void generalizingClassesKeepOneCachePerScaleStep() throws Exception {
        TileCache cache = TileCache.get();
        Remote r = remote("remote-b");
        r.setGeneralizing(true);
        Polygon area = square(0, 0, 3);
        // scales up to the base (1000) share one cache
        cache.fetchWait(r, 700, area, null);
        assertEquals(TileCache.COMPLETE, cache.isVisited(r, 1000, area));
        // the first larger scale, 3000, sets the steps: 3000, 6000, 12000, ... and 1500
        cache.fetchWait(r, 3000, area, null);
        // Scale 3000 is above the base, so it needs its own fetch.
        assertEquals(2, r.queried.size());
        // 3500 falls in the 3000 step, while 7000 and 2000 fall in other steps that were never
        // fetched.
        assertEquals(TileCache.COMPLETE, cache.isVisited(r, 3500, area));
        assertEquals(TileCache.NONE, cache.isVisited(r, 7000, area));
        assertEquals(TileCache.NONE, cache.isVisited(r, 2000, area));
        // The box 1 to 3 holds centres 1.5 and 2.5; at 5000 it is answered from the 3000 step, so
        // the query count stays 2.
        assertEquals("[1_1, 1_2, 2_1, 2_2]", names(cache, r, 5000, new Envelope(1, 1, 2, 2)).toString());
        assertEquals(2, r.queried.size());
    }

    @Test
    public void overflowStopsAtATileStillLoadingAndRemovesItOnceLoaded() throws Exception {
        // Saved here and restored in finally, since the limits are static and outlive this test.
        int objects = TileCache.getMaxObjectsInMemory(), bytes = TileCache.getMaxBytesOnDisk();
        final CountDownLatch loaded = new CountDownLatch(1), overflowDone = new CountDownLatch(1);
        // Only the completion of the task named "TileCache.Overflow" releases the latch; other
        // pool tasks are ignored.
        ThreadPoolListener overflowListener = new ThreadPoolListener() {
            public void created(ThreadPoolEvent e) {}
            public void destroyed(ThreadPoolEvent e) {}
            public void started(ThreadPoolEvent e) {}
            public void completed(ThreadPoolEvent e) {
                if ("TileCache.Overflow".equals(e.getTask().getName())) overflowDone.countDown();
            }
        };
        // Closed first so that the get() below opens a cache under the zero limits set next.
        TileCache.close();
        // every feature goes to disk, and any feature there is over the quota
        TileCache.setMaxObjectsInMemory(0);
        TileCache.setMaxBytesOnDisk(0);
        try {
            TileCache cache = TileCache.get();
            BaseFields fields = new BaseFields();
            fields.addField(Field.ShapeField);
            // Blocks inside retrieve until the loaded latch is released, keeping its tile in the
            // loading state; an interrupt only ends the wait early.
            Remote slow = new Remote("remote-slow", fields) {
                public Cursor retrieve(RemoteQuery query) {
                    try {
                        loaded.await();
                    } catch (InterruptedException e) {
                    }
                    return super.retrieve(query);
                }
            };
            // Added before the fetches so the overflow task's completion cannot be missed.
            ThreadPool.get().addThreadPoolListener(overflowListener);
            // the least recent tile loads until released; the next one puts the disk over quota
            cache.fetch(slow, 500, square(0, 0, 2), null);
            cache.fetchWait(remote("remote-c"), 500, square(0, 0, 2), null);
            // the overflow task stops at the loading tile instead of spinning on it
            assertTrue(overflowDone.await(2, TimeUnit.SECONDS));
            // The overflow pass left both tiles in place, since the least recent one is still
            // loading.
            assertEquals(2, cache.getRecentTiles().size());
            loaded.countDown();
            // Polls up to about 2 seconds for the overflow to drop the tiles once the slow load
            // ends.
            for (int i = 0; i < 200 && cache.getRecentTiles().size() > 0; i++) Thread.sleep(10);
            assertEquals(0, cache.getRecentTiles().size());
        } finally {
            // Released again in case an assertion failed before the release above, so the slow
            // fetch does not wait forever; counting down an open latch does nothing.
            loaded.countDown();
            ThreadPool.get().removeThreadPoolListener(overflowListener);
            TileCache.close();
            TileCache.setMaxObjectsInMemory(objects);
            TileCache.setMaxBytesOnDisk(bytes);
        }
    }

    @Test
    public void objectPutAgainAfterItsFirstValueWentToDiskKeepsTheNewValue() throws Exception {
        File file = File.createTempFile("tilecache", ".odb");
        // one object in memory: each put sends the one before to disk
        DiskCacheImpl store = new DiskCacheImpl(file, 1, Integer.MAX_VALUE);
        try {
            store.putObject("a", "first");
            store.putObject("b", "b");
            store.putObject("a", "second");
            store.putObject("c", "c");
            // Disk then holds both the old and the new value of a, and the read must give the
            // newer one.
            assertEquals("second", store.getObject("a"));
            assertEquals("b", store.getObject("b"));
        } finally {
            store.close();
        }
    }
}
