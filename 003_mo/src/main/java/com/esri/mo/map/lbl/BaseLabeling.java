/*
 * Forwards each label straight to its text symbol, which draws it onto the single Graphics2D given
 * at construction; a null graphics is rejected there.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.TextSymbol;

import java.awt.Graphics2D;

public class BaseLabeling implements Labeling {

    private Graphics2D graphics;

    public void process(TextSymbol symbol, String text, double x, double y, double rotation, FeatureGeometry geometry) {
        symbol.draw(text, x, y, rotation, graphics, geometry);

    }

    public BaseLabeling(Graphics2D graphics) {
        if (graphics == null) {
            throw new IllegalArgumentException();
        }
        this.graphics = graphics;
    }
}
