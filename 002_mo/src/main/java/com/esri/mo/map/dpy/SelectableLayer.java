/*
 * Layer contract for feature selection: a selectable switch, a SelectionSet that can be read,
 * replaced, filled from a QueryFilter or cleared, and the Selectable dataset behind it. Replacing,
 * filling and clearing may throw NotSelectableException.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;

public interface SelectableLayer extends Layer {

	public void setSelectable(boolean selectable);

	public boolean isSelectable();

	public void setSelectionSet(SelectionSet selectionSet)
			throws NotSelectableException;

	public SelectionSet getSelectionSet();

	public void setSelectedFeatures(QueryFilter filter)
			throws NotSelectableException;

	public void clear() throws NotSelectableException;

	public Selectable getSelectableDataset();

	public SelectionSet select(QueryFilter filter);

}
