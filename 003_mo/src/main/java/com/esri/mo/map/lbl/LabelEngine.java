package com.esri.mo.map.lbl;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.TextSymbol;

import java.awt.Dimension;

public interface LabelEngine {

    /**
     * Default placement: parallel, inline, left and above.
     */
    public static final int LE_PLACEDEFAULT = 297;
    /**
     * Places the label horizontally on top of a geometry.
     */
    public static final int LE_PLACEONTOPHORIZONTAL = 1028;
    /**
     * Places the label horizontally.
     */
    public static final int LE_PLACEHORIZONTAL = 1024;
    /**
     * Places the label perpendicular to the geometry.
     */
    public static final int LE_PLACEPERPENDICULAR = 512;
    /**
     * Places the label parallel to the geometry.
     */
    public static final int LE_PLACEPARALLEL = 256;
    /**
     * Place a line label at either end of a line string only.
     */
    public static final int LE_PLACEATEITHEREND = 128 | 64;
    /**
     * Place a line label at the end of a line string only.
     */
    public static final int LE_PLACEATEND = 128;
    /**
     * Place a line label at the start of a line string only.
     */
    public static final int LE_PLACEATSTART = 64;
    /**
     * Place a label in line with a geometry.
     */
    public static final int LE_PLACEINLINE = 32;
    /**
     * Place a label to the left or right of a geometry.
     */
    public static final int LE_PLACELEFTRIGHT = 16 | 8;
    /**
     * Place a label above or below a geometry.
     */
    public static final int LE_PLACEABOVEBELOW = 2 | 1;
    /**
     * Place a label to the right of a geometry.
     */
    public static final int LE_PLACERIGHT = 16;
    /**
     * Place a label to the left of a geometry.
     */
    public static final int LE_PLACELEFT = 8;
    /**
     * Place the label on top of a geometry.
     */
    public static final int LE_PLACEONTOP = 4;
    /**
     * Place the label below a geometry.
     */
    public static final int LE_PLACEBELOW = 2;
    /**
     * Place a label above a geometry.
     */
    public static final int LE_PLACEABOVE = 1;
    /**
     * Option to bypass labeling.
     */
    public static final int LE_PLACENONE = 0;
    /**
     * One label per part.
     */
    public static final int LE_ONE_LABEL_PER_PART = 3;
    /**
     * One label per shape.
     */
    public static final int LE_ONE_LABEL_PER_SHAPE = 2;
    /**
     * One label per name.
     */
    public static final int LE_ONE_LABEL_PER_NAME = 1;
    /**
     * High order weighting for labels.
     */
    public static final int LE_HIGH_WEIGHT = 2;
    /**
     * Medium order weighting for labels.
     */
    public static final int LE_MED_WEIGHT = 1;
    /**
     * No order weighting for labels.
     */
    public static final int LE_NO_WEIGHT = 0;

    void process();

    void addProtectedBox(Envelope envelope);

    void add(Dimension dimension, FeatureGeometry geometry, TextSymbol symbol, String text);

    /**
     * Sets the labeling sink, the extent and the transform before labels are added and processed.
     */
    void init(Labeling labeling, Envelope envelope, Transform transform);
}
