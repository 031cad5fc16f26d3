/*
 * Fills a tree with 1500 boxes from a seeded Random, then checks its box and point searches
 * against a scan of every box. The scan's results and the tree's results are both collected into
 * sets, so only membership counts and not order. The boxes and nodes arrays are shared by every
 * helper and filled in parallel by fill, so fill must run before compare. A gone array marks the
 * indexes a test has removed. Fixed seeds keep every run identical.
 */
package com.esri.mo.data.spatialindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import com.esri.mo.cs.geom.Envelope;

import org.junit.Test;

/**
 * Both spatial indexes, filled well past one node of 32 so that nodes split, answer box and point
 * searches exactly as a scan of every box does; the mutable one also after removals.
 */
public class SpatialIndexTest {

    /**
     * One count sizes boxes, nodes and every gone array, so an index i names the same box in all
     * three.
     */
    static final int N = 1500;

    /**
     * boxes[i] holds minX, minY, maxX, maxY of nodes[i]. The scan and the envelope checks read
     * coordinates from here rather than from the node.
     */
    double[][] boxes = new double[N][];
    SpatialNode[] nodes = new SpatialNode[N];

    void fill(Tree tree, long seed) {
        Random r = new Random(seed);
        for (int i = 0; i < N; i++) {
            // Corners fall in [0, 1000) and sides in [0, 10), so every maxX and maxY stays below
            // 1010.
            double x = r.nextDouble() * 1000, y = r.nextDouble() * 1000;
            boxes[i] = new double[] {x, y, x + r.nextDouble() * 10, y + r.nextDouble() * 10};
            // a few degenerate boxes: points and lines
            if (i % 50 == 0) boxes[i][2] = x;
            // Where i is a multiple of both 50 and 70 (0, 350, 700, 1050, 1400), the box collapses
            // to a single point.
            if (i % 70 == 0) boxes[i][3] = y;
            // The node gets the box after the degenerate edits, so tree and scan see the same
            // coordinates.
            nodes[i] = new SpatialNode(boxes[i][0], boxes[i][1], boxes[i][2], boxes[i][3]);
            tree.insert(nodes[i]);
        }
    }

    /**
     * A set makes the comparison independent of the order the tree yields nodes in.
     */
    static Set collect(Iterator it) {
        Set s = new HashSet();
        while (it.hasNext()) s.add(it.next());
        return s;
    }

    /**
     * With gone null every box counts; otherwise removed indexes are skipped in the expected sets.
     */
    void compare(Tree tree, boolean[] gone, long seed) {
        Random r = new Random(seed);
        for (int q = 0; q < 100; q++) {
            // The query is a square of side w in [0, 80); the scan treats Envelope(x, y, w, w) as
            // spanning x..x+w and y..y+w.
            double x = r.nextDouble() * 1000, y = r.nextDouble() * 1000, w = r.nextDouble() * 80;
            Set inBox = new HashSet(), atPoint = new HashSet();
            for (int i = 0; i < N; i++) {
                if (gone != null && gone[i]) continue;
                double[] b = boxes[i];
                // Inclusive overlap: a box that only touches the query's edge, or is a point or a
                // line on it, counts as found.
                if (!(b[2] < x || b[0] > x + w || b[3] < y || b[1] > y + w)) inBox.add(nodes[i]);
                // The point must lie inside the box or on any of its four edges.
                if (x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3]) atPoint.add(nodes[i]);
            }
            assertEquals(inBox, collect(tree.search(new Envelope(x, y, w, w))));
            assertEquals(atPoint, collect(tree.search(x, y)));
        }
    }

    @Test
    public void searchesMatchAScanOfEveryBox() {
        BaseTree tree = new BaseTree();
        fill(tree, 1);
        assertEquals(N, tree.getSize());
        compare(tree, null, 2);
        // Only the X extent is checked here; every box must lie within it.
        Envelope all = tree.getEnvelope();
        for (int i = 0; i < N; i++) {
            assertTrue(all.getMinX() <= boxes[i][0] && all.getMaxX() >= boxes[i][2]);
        }
    }

    @Test
    public void mutableTreeAfterRemovals() {
        BaseMutableTree tree = new BaseMutableTree();
        fill(tree, 3);
        boolean[] gone = new boolean[N];
        // Removes indexes 0, 3, ..., 1497, which is 500 nodes, matching (N + 2) / 3 = 1502 / 3 =
        // 500.
        for (int i = 0; i < N; i += 3) {
            tree.remove(nodes[i]);
            gone[i] = true;
        }
        assertEquals(N - (N + 2) / 3, tree.getSize());
        // removing a node that is not in the tree changes nothing
        tree.remove(nodes[0]);
        // A fresh node with its own box that was never inserted.
        tree.remove(new SpatialNode(1, 1, 2, 2));
        assertEquals(N - (N + 2) / 3, tree.getSize());
        compare(tree, gone, 4);

        // The height of 1010 exceeds every maxY, so every box whose minX is at most 500 meets this
        // envelope, and the loop below marks exactly those as gone.
        tree.removeByEnvelope(new Envelope(0, 0, 500, 1010));
        for (int i = 0; i < N; i++) {
            if (boxes[i][0] <= 500) gone[i] = true;
        }
        // Counts survivors of both removal rounds, since gone still holds the first round's marks.
        int left = 0;
        for (int i = 0; i < N; i++) if (!gone[i]) left++;
        assertEquals(left, tree.getSize());
        compare(tree, gone, 5);

        // removed nodes can go in again
        for (int i = 0; i < N; i++) {
            // Re-inserts the same node objects, so the sets built by compare still match them.
            if (gone[i]) tree.insert(nodes[i]);
        }
        assertEquals(N, tree.getSize());
        compare(tree, null, 6);
    }

    @Test
    public void mutableTreeEnvelopeFollowsRemovals() {
        BaseMutableTree tree = new BaseMutableTree();
        fill(tree, 8);
        // take out every box west of x = 500, whole leaves empty on the way
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < N; i++) {
            // Strict less-than here: a box whose minX is exactly 500 stays and feeds the expected
            // bounds.
            if (boxes[i][0] < 500) {
                tree.remove(nodes[i]);
            } else {
                minX = Math.min(minX, boxes[i][0]); minY = Math.min(minY, boxes[i][1]);
                maxX = Math.max(maxX, boxes[i][2]); maxY = Math.max(maxY, boxes[i][3]);
            }
        }
        Envelope e = tree.getEnvelope();
        assertEquals(minX, e.getMinX(), 0.0);
        assertEquals(minY, e.getMinY(), 0.0);
        assertEquals(maxX, e.getMaxX(), 0.0);
        assertEquals(maxY, e.getMaxY(), 0.0);
        // emptied, it has the envelope of a new tree, not the one it had
        for (int i = 0; i < N; i++) tree.remove(nodes[i]);
        assertEquals(0, tree.getSize());
        // The two envelopes are compared through their string forms.
        assertEquals(new BaseMutableTree().getEnvelope().toString(), tree.getEnvelope().toString());
        tree.insert(nodes[0]);
        // After one insert the envelope is that box alone, showing the bounds from before emptying
        // were dropped.
        assertEquals(boxes[0][0], tree.getEnvelope().getMinX(), 0.0);
        assertEquals(boxes[0][3], tree.getEnvelope().getMaxY(), 0.0);
    }

    @Test
    public void visitorStopsTheSearch() {
        BaseMutableTree tree = new BaseMutableTree();
        fill(tree, 7);
        final List seen = new ArrayList();
        // The query box covers all of [0, 1000], which every box meets, so the visitor sees nodes
        // until it returns true on its third call.
        boolean stopped = tree.search(new SpatialNode(0, 0, 1000, 1000), new NodeVisitor() {
            public boolean visiting(SpatialNode node) {
                seen.add(node);
                return seen.size() == 3;
            }
        });
        // search returns true when a visitor stopped it.
        assertTrue(stopped);
        assertEquals(3, seen.size());
        seen.clear();
        // No box reaches 2000, so the visitor is never called and search returns false.
        assertFalse(tree.search(new SpatialNode(2000, 2000, 2001, 2001), new NodeVisitor() {
            public boolean visiting(SpatialNode node) {
                seen.add(node);
                return true;
            }
        }));
        assertEquals(0, seen.size());
    }
}
