package com.esri.mo.map.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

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
            hit[x] = flat.getRGB(x, 77) != 0;
        }
        int[] ticks = runs(hit);
        assertEquals(9, ticks[0]);
        assertEquals(110, ticks[1]);

        // the same length along a diagonal gets as many ticks, as far along
        double d = 100 / Math.sqrt(2);
        BufferedImage slant = hashes(line(20, 20, 20 + d, 20 + d));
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
        assertTrue("last tick at " + ticks[1] / 2, ticks[1] / 2 >= 20 + d - 10);
    }
}
