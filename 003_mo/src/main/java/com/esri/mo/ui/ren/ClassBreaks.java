package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.Range;

import java.awt.Color;

/**
 *  Defines the class break range and color for Class breaks
 * renderer
 **
 */
public class ClassBreaks {

    /**
     *   Range
     */
    private Range range;

    /**
     *  get value range
     *
     * @return value range
     */
    public Range getRange() {
        // May be null when the empty constructor was used and no range has been set.
        return range;
    }

    /**
     *  set value range
     *
     * @param range value range
     */
    public void setRange(Range range) {
        this.range = range;
    }
    /**
     *  color
     */
    private Color color;

    /**
     *  get color
     *
     * @return color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the color.
     *
     * @param color the color to set
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     *
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * label
     */
    private String label;

    /**
     * Creates a class break from a color and range bounds.
     */
    public ClassBreaks(Color color, Double minRange, Double maxRange) {
        // The label stays null with this constructor.
        setColor(color);
        // Wraps the two bounds in a BaseRange; it is built even when a bound is null.
        setRange(new BaseRange(minRange, maxRange));
    }

    /**
     * Creates a class break from a color and a range.
     */
    public ClassBreaks(Color color, Range range) {
        setColor(color);
        setRange(range);
    }

    /**
     * Creates a class break from a color, a range and a label.
     */
    public ClassBreaks(Color color, Range range, String label) {
        // The only constructor that sets a label; all three setters run whatever the order.
        setLabel(label);
        setColor(color);
        setRange(range);
    }

    /**
     * Empty constructor
     */
    public ClassBreaks() {
    }
}
