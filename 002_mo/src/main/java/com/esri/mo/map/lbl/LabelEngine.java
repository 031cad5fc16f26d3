/*
 * Declares a label engine that takes a Labeling callback, map extent and transform through init,
 * and collects labels and protected rectangles. It also defines weight levels, label-per-name,
 * shape or part modes, and placement flags.
 */
package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.TextSymbol;

import java.awt.Dimension;

/**
 * Constants and operations of a label engine. Labels are added with
 * <code>add</code> and placed when <code>process</code> is called.
 * 
 */
public interface LabelEngine {

int LE_NO_WEIGHT = 0;
int LE_MED_WEIGHT = 1;
int LE_HIGH_WEIGHT = 2;

// Label by names
int LE_ONE_LABEL_PER_NAME = 1;
// Label by shape
int LE_ONE_LABEL_PER_SHAPE = 2;
// Label by part
int LE_ONE_LABEL_PER_PART = 3;

int LE_PLACENONE = 0;
/**
 * Placement values are single-bit flags, so they can be combined with bitwise OR; the composite
 * constants below are such unions.
 */
int LE_PLACEABOVE = 0x0001;
int LE_PLACEBELOW = 0x0002;
int LE_PLACEONTOP = 0x0004;
int LE_PLACELEFT = 0x0008;
int LE_PLACERIGHT = 0x0010;
int LE_PLACEABOVEBELOW = LE_PLACEABOVE | LE_PLACEBELOW;
int LE_PLACELEFTRIGHT = LE_PLACELEFT | LE_PLACERIGHT;
int LE_PLACEINLINE = 0x0020;
int LE_PLACEATSTART = 0x0040;
int LE_PLACEATEND = 0x0080;
int LE_PLACEATEITHEREND = LE_PLACEATSTART | LE_PLACEATEND;
int LE_PLACEPARALLEL = 0x0100;
int LE_PLACEPERPENDICULAR = 0x0200;
int LE_PLACEHORIZONTAL = 0x0400;
int LE_PLACEONTOPHORIZONTAL = LE_PLACEONTOP | LE_PLACEHORIZONTAL;

/**
 * The default combines above, left, inline and parallel: 0x0001 | 0x0008 | 0x0020 | 0x0100 =
 * 0x0129.
 */
int LE_PLACEDEFAULT = LE_PLACEABOVE | LE_PLACELEFT | LE_PLACEINLINE
		| LE_PLACEPARALLEL;

void init(Labeling labeling, Envelope mapExtent, Transform matrix);

void add(Dimension size, FeatureGeometry geometry, TextSymbol symbol,
		String name);

void addProtectedBox(Envelope rect);

void process();
}
