/*
 * Runs one test over thirteen shape type codes. For each code it writes a file with two filled
 * records and a null record, reopens it to edit record 2 in place, then opens it read-only to
 * check the header and each record. The helpers branch on the field's class (point, multipoint or
 * multipart) and on hasM and hasZ, which are worked out from the type code, so the same fixed
 * arrays serve every type. fill and edit write values, and check and checkEdit assert what reading
 * the file back must give.
 */
package com.esri.mo.file.shp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Record encoding and decoding of every shape type through ShpFile and its ShpField classes:
 * written records, null records, edited records written back in place, header ranges.
 */
public class ShpRecordTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Part 0 and part 1 coordinates. Each ring closes on its first point (1,5 and 10,20). Every
     * expected range below is built from the minima and maxima of these arrays.
     */
    static final double[] X0 = {1, 2, 3, 1}, Y0 = {5, 7, 6, 5}, X1 = {10, 11, 12, 10}, Y1 = {20, 22, 21, 20};
    static final double[] M0 = {0.5, 1.5, 2.5, 3.5}, M1 = {4, 5, 6, 7}, Z0 = {100, 101, 102, 103}, Z1 = {-1, -2, -3, -4};

    /**
     * Measures exist for codes 11 to 19 and for codes above 20, so of the tested codes that is 11,
     * 13, 15, 18, 21, 23, 25, 28 and 31. hasZ takes 11 to 19 and 31. If the field class does not
     * match these tests, the helpers' casts to the M and Z classes throw ClassCastException.
     */
    static boolean hasM(int t) { return t > 20 || (t > 10 && t < 20) || t == 31; }
    static boolean hasZ(int t) { return (t > 10 && t < 20) || t == 31; }

    /**
     * Gives whatever field the type produces the same data: one point at 3,4 (m 9, z 8), four
     * points for a multipoint, or two four-point parts for the multipart classes, multipatch
     * included. putValue comes last, after every setter.
     */
    static void fill(int t, ShpField fld) {
        if (fld instanceof PointShp) {
            PointShp p = (PointShp) fld;
            p.setNumPoints(1);
            p.setXAt(0, 3);
            p.setYAt(0, 4);
            if (hasM(t)) ((PointMShp) p).setMAt(0, 9);
            if (hasZ(t)) ((PointZShp) p).setZAt(0, 8);
        } else if (fld instanceof MultiPointShp) {
            MultiPointShp p = (MultiPointShp) fld;
            p.setNumPoints(4);
            p.setX(X0);
            p.setY(Y0);
            if (hasM(t)) ((MultiPointMShp) p).setM(M0);
            if (hasZ(t)) ((MultiPointZShp) p).setZ(Z0);
        } else {
            MultiPartShape p = (MultiPartShape) fld;
            // The part count is set first, so the per-part setters below can index parts 0 and 1.
            p.setNumParts(2);
            p.setNumPoints(0, 4);
            p.setX(0, X0);
            p.setY(0, Y0);
            p.setNumPoints(1, 4);
            p.setX(1, X1);
            p.setY(1, Y1);
            if (hasM(t)) {
                ((MultiPartShapeM) p).setM(0, M0);
                ((MultiPartShapeM) p).setM(1, M1);
            }
            if (hasZ(t)) {
                ((MultiPartShapeZ) p).setZ(0, Z0);
                ((MultiPartShapeZ) p).setZ(1, Z1);
            }
            // Only the multipatch code carries part types: outer ring, then inner ring.
            if (t == 31) {
                ((MultiPatchShp) p).setPartType(0, MultiPatchShp.PART_OUTERRING);
                ((MultiPatchShp) p).setPartType(1, MultiPatchShp.PART_INNERRING);
            }
        }
        fld.putValue();
    }

    static void check(int t, ShpField fld) {
        // The type code goes into every assertion message, so a failure names the shape type in
        // the loop.
        String k = "type " + t;
        assertFalse(k, fld.isNull());
        if (fld instanceof PointShp) {
            PointShp p = (PointShp) fld;
            assertEquals(k, 3, p.getXAt(0), 0);
            assertEquals(k, 4, p.getYAt(0), 0);
            if (hasM(t)) assertEquals(k, 9, ((PointMShp) p).getMAt(0), 0);
            if (hasZ(t)) assertEquals(k, 8, ((PointZShp) p).getZAt(0), 0);
        } else if (fld instanceof MultiPointShp) {
            MultiPointShp p = (MultiPointShp) fld;
            assertEquals(k, 4, p.getNumPoints());
            assertArrayEquals(k, X0, p.getX(), 0);
            assertArrayEquals(k, Y0, p.getY(), 0);
            // Y0 = 5,7,6,5 gives the y range 5 to 7.
            assertArrayEquals(k, new double[] {5, 7}, p.getRangeY(), 0);
            if (hasM(t)) assertArrayEquals(k, M0, ((MultiPointMShp) p).getM(), 0);
            if (hasZ(t)) assertArrayEquals(k, Z0, ((MultiPointZShp) p).getZ(), 0);
        } else {
            MultiPartShape p = (MultiPartShape) fld;
            assertEquals(k, 2, p.getNumParts());
            assertEquals(k, 8, p.getNumPoints());
            assertEquals(k, 4, p.getNumPoints(1));
            assertArrayEquals(k, X0, p.getX(0), 0);
            assertArrayEquals(k, Y1, p.getY(1), 0);
            // Part 1, index 2: X1[2] = 12 and Y1[2] = 21.
            assertEquals(k, 12, p.getXAt(1, 2), 0);
            assertEquals(k, 21, p.getYAt(1, 2), 0);
            // The range covers both parts: the minimum x is 1 from X0 and the maximum is 12 from
            // X1. In the same way m runs from 0.5 (M0) to 7 (M1) and z from -4 (Z1) to 103 (Z0).
            assertArrayEquals(k, new double[] {1, 12}, p.getRangeX(), 0);
            if (hasM(t)) {
                assertArrayEquals(k, M1, ((MultiPartShapeM) p).getM(1), 0);
                assertEquals(k, 1.5, ((MultiPartShapeM) p).getMAt(0, 1), 0);
                assertArrayEquals(k, new double[] {0.5, 7}, ((MultiPartShapeM) p).getRangeM(), 0);
            }
            if (hasZ(t)) {
                assertArrayEquals(k, Z0, ((MultiPartShapeZ) p).getZ(0), 0);
                assertEquals(k, -3, ((MultiPartShapeZ) p).getZAt(1, 2), 0);
                assertArrayEquals(k, new double[] {-4, 103}, ((MultiPartShapeZ) p).getRangeZ(), 0);
            }
            if (t == 31) assertEquals(k, MultiPatchShp.PART_INNERRING, ((MultiPatchShp) p).getPartType(1));
        }
    }

    /** Moves one x value, and for Z types one z value, of a record read from the file. */
    static void edit(ShpField fld) {
        // The multipart edit moves index 2 of part 1 from x 12 to -7. Point and multipoint types
        // get no z edit, so checkEdit expects a point's z of 8 unchanged.
        if (fld instanceof PointShp) ((PointShp) fld).setXAt(0, -7);
        else if (fld instanceof MultiPointShp) ((MultiPointShp) fld).setXAt(2, -7);
        else ((MultiPartShape) fld).setXAt(1, 2, -7);
        if (fld instanceof MultiPartShapeZ) ((MultiPartShapeZ) fld).setZAt(0, 0, 55);
        fld.putValue();
    }

    static void checkEdit(int t, ShpField fld) {
        String k = "edited type " + t;
        if (fld instanceof PointShp) {
            assertEquals(k, -7, ((PointShp) fld).getXAt(0), 0);
            assertEquals(k, 4, ((PointShp) fld).getYAt(0), 0);
            if (hasM(t)) assertEquals(k, 9, ((PointMShp) fld).getMAt(0), 0);
            if (hasZ(t)) assertEquals(k, 8, ((PointZShp) fld).getZAt(0), 0);
        } else if (fld instanceof MultiPointShp) {
            assertArrayEquals(k, new double[] {1, 2, -7, 1}, ((MultiPointShp) fld).getX(), 0);
            assertArrayEquals(k, Y0, ((MultiPointShp) fld).getY(), 0);
            if (hasM(t)) assertArrayEquals(k, M0, ((MultiPointMShp) fld).getM(), 0);
        } else {
            MultiPartShape p = (MultiPartShape) fld;
            assertArrayEquals(k, X0, p.getX(0), 0);
            assertArrayEquals(k, new double[] {10, 11, -7, 10}, p.getX(1), 0);
            assertArrayEquals(k, Y1, p.getY(1), 0);
            // After the edit X1 is 10,11,-7,10, so the x range falls to -7 and its maximum drops
            // from 12 to 11.
            assertArrayEquals(k, new double[] {-7, 11}, p.getRangeX(), 0);
            if (hasM(t)) assertArrayEquals(k, M1, ((MultiPartShapeM) p).getM(1), 0);
            // Only z of part 0, point 0 changed, from 100 to 55.
            if (hasZ(t)) assertArrayEquals(k, new double[] {55, 101, 102, 103}, ((MultiPartShapeZ) p).getZ(0), 0);
            // Part 0's type is read back unchanged after the record was rewritten.
            if (t == 31) assertEquals(k, MultiPatchShp.PART_OUTERRING, ((MultiPatchShp) p).getPartType(0));
        }
    }

    @Test
    public void everyShapeTypeRoundTrips() throws Exception {
        // Point, multipoint, polyline and polygon codes, each plain, with Z and with M, then
        // multipatch. The file name carries the code, so each type gets its own file.
        int[] types = {1, 11, 21, 8, 18, 28, 3, 13, 23, 5, 15, 25, 31};
        for (int i = 0; i < types.length; i++) {
            int t = types[i];
            String name = new File(tmp.getRoot(), "t" + t + ".shp").getPath();
            ShpFile f = new ShpFile(name);
            f.openNew(t);
            fill(t, f.getField());
            assertEquals(ShpFile.REC_OK, f.putRecord());
            // The second record starts identical to the first. Only record 2 is edited later, so
            // record 1 reading back unchanged shows the in-place write stayed inside record 2.
            fill(t, f.getField());
            assertEquals(ShpFile.REC_OK, f.putRecord());
            // a null shape: the shape type 0 alone
            f.setWriteBuffer(new byte[4]);
            assertEquals(ShpFile.REC_OK, f.putRecord());
            f.close();
            // Closing the new file also leaves an index file beside it: t1.shp gives t1.shx.
            assertTrue(new File(name.substring(0, name.length() - 1) + "x").exists());

            f.openExisting();
            // Record 2 here is the second record written, the one checkEdit later expects.
            // getValue loads it into the field before edit changes it.
            assertEquals(ShpFile.REC_OK, f.getRecord(2));
            f.getField().getValue();
            edit(f.getField());
            // Writes record 2 back in place; getNumRecs below still counts 3.
            assertEquals(ShpFile.REC_OK, f.putRecord(2));
            f.close();

            f.openReadOnly();
            assertEquals(t, f.getFileType());
            assertEquals(3, f.getNumRecs());
            // the header ranges cover the records as written, including the edit (x = -7)
            int kind = t == 1 || t == 11 || t == 21 ? 0 : t == 8 || t == 18 || t == 28 ? 1 : 2;
            String k = "type " + t;
            assertArrayEquals(k, new double[] {-7, new double[] {3, 3, 12}[kind]}, f.getFileRangeX(), 0);
            assertArrayEquals(k, new double[][] {{4, 4}, {5, 7}, {5, 22}}[kind], f.getFileRangeY(), 0);
            if (hasM(t)) assertArrayEquals(k, new double[][] {{9, 9}, {0.5, 3.5}, {0.5, 7}}[kind], f.getFileRangeM(), 0);
            if (hasZ(t)) assertArrayEquals(k, new double[][] {{8, 8}, {100, 103}, {-4, 103}}[kind], f.getFileRangeZ(), 0);
            // With no argument, getRecord reads the next record in order, starting at record 1
            // after opening. The fourth call reports REC_PASTEOF.
            assertEquals(ShpFile.REC_OK, f.getRecord());
            f.getField().getValue();
            check(t, f.getField());
            assertEquals(ShpFile.REC_OK, f.getRecord());
            f.getField().getValue();
            checkEdit(t, f.getField());
            assertEquals(ShpFile.REC_OK, f.getRecord());
            f.getField().getValue();
            assertTrue("type " + t, f.getField().isNull());
            assertEquals(ShpFile.REC_PASTEOF, f.getRecord());
            f.close();
        }
    }
}
