/*
 * Contract for a layer with selectable features. select returns a selection set for a query
 * filter; the current selection can be read, replaced, set from a filter or cleared; and a flag
 * toggles selectability.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;

public abstract interface SelectableLayer extends Layer {
  public abstract SelectionSet select(QueryFilter filter);

  public abstract Selectable getSelectableDataset();

  public abstract void clear() throws NotSelectableException;

  public abstract void setSelectedFeatures(QueryFilter filter) throws NotSelectableException;

  public abstract SelectionSet getSelectionSet();

  public abstract void setSelectionSet(SelectionSet selectionSet) throws NotSelectableException;

  public abstract boolean isSelectable();

  public abstract void setSelectable(boolean selectable);
}
