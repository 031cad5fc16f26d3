/*
 * Layer type whose search turns a QueryFilter into a Cursor of results.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;

public interface SearchableLayer extends Layer {

	public Cursor search(QueryFilter filter);

}
