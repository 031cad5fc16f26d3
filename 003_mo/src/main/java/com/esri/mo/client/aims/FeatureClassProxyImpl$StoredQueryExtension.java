package com.esri.mo.client.aims;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.ext.BaseStoredQueryExtension;

import java.io.IOException;

/**    
 *  A stored query extension that runs its queries against the feature class of its layer.
 *
 */
public final class FeatureClassProxyImpl$StoredQueryExtension extends BaseStoredQueryExtension {

  /**    
   *    Executes the search for a stored query.
   *    
   *    @param filter A <code>QueryFilter</code> containing all the information needed
   *	to run the query.
   *    @return The resulting <code>Cursor</code>.
   */
  protected Cursor search(QueryFilter filter) throws IOException  {
  	// The layer must be a FeatureLayer whose feature class is a FeatureClassProxyImpl, or the
  	// casts fail.
  	FeatureClassProxyImpl fc = ((FeatureClassProxyImpl)((FeatureLayer)getLayer()).getFeatureClass());
  	double scale = getLayer().getMapScale();
  	// The current map scale is passed so the query is run at the layer's present scale.
  	return FeatureClassProxyImpl.queryCursor(fc, null, filter, scale, null);
  }

}
