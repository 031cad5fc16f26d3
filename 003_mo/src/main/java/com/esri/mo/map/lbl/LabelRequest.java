/*
 * Records one request to label something: the text, its symbol, a measured size and an untyped
 * data object, kept in package-visible fields for a label engine.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.map.draw.TextSymbol;

import java.awt.Dimension;

final class LabelRequest {

    private final BaseLabelEngine engine;
    String text;
    TextSymbol symbol;
    Object data;
    Dimension size;

    LabelRequest(BaseLabelEngine engine, Dimension size, Object data, TextSymbol symbol, String text) {
        this.engine = engine;
        this.size = size;
        this.data = data;
        this.symbol = symbol;
        this.text = text;
    }
}
