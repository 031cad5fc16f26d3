/*
 * Holds one proposed label placement for a label engine: the text and its symbol, the position,
 * width, height, rotation and labelled geometry. All are stored in package-visible fields without
 * any checking of arguments.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.TextSymbol;

final class LabelCandidate {

    private final BaseLabelEngine engine;
    FeatureGeometry geometry;
    double rotation;
    double height;
    double width;
    double y;
    double x;
    TextSymbol symbol;
    String text;

    LabelCandidate(BaseLabelEngine engine, String text, TextSymbol symbol, double x, double y, double width, double height, double rotation, FeatureGeometry geometry) {
        this.engine = engine;
        this.text = text;
        this.symbol = symbol;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.geometry = geometry;
    }
}
