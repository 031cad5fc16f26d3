/*
 * Declares a comparable description of one layer in a source: name, type, size, dataset and map
 * unit. It also holds a settable display font and locale, and answers capability queries by code.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.MapDataset;

import java.awt.Font;
import java.util.Locale;

public abstract interface LayerInfo extends Comparable {
    public abstract String getName();

    public abstract int getType();

    public abstract int getSize();

    public abstract MapDataset getDataset();

    public abstract int getMapUnit();

    public abstract void setDisplayFont(Font font);

    public abstract Font getDisplayFont();

    public abstract void setLocale(Locale locale);

    public abstract Locale getLocale();

    public abstract boolean isAvailable(int capability);

    public abstract boolean isEnabled(int capability);

    public abstract boolean isEnablingAllowed(int capability);
}
