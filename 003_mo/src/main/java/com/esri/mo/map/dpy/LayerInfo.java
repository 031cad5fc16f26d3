/*
 * Describes a layer's metadata: capability checks (enabling allowed, enabled, available), locale
 * and display font with setters, map unit, dataset, size, type and name. It extends raw
 * Comparable, so implementations must supply an ordering.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.MapDataset;

import java.awt.Font;
import java.util.Locale;

public abstract interface LayerInfo extends Comparable {
  public abstract boolean isEnablingAllowed(int capability);

  public abstract boolean isEnabled(int capability);

  public abstract boolean isAvailable(int capability);

  public abstract Locale getLocale();

  public abstract void setLocale(Locale locale);

  public abstract Font getDisplayFont();

  public abstract void setDisplayFont(Font font);

  public abstract int getMapUnit();

  public abstract MapDataset getDataset();

  public abstract int getSize();

  public abstract int getType();

  public abstract String getName();
}
