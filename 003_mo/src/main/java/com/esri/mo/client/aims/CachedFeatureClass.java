/*
 * Prepares the tile cache before answering a cached spatial search, and sends every other search
 * straight to the server. It does this by adjusting the filter and the tile cache, then handing
 * off to the inherited search, which picks the route from the filter's cache flag.
 */
package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.omc.TileCache;

final class CachedFeatureClass extends FeatureClassProxyImpl {
   public Cursor search(QueryFilter filter) {
      Cursor cursor = null;
      // With the cache flag still set, the inherited search reads from the tile cache. Any
      // exception here is logged and the method returns null.
      if(filter instanceof SpatialFilter && filter.getUseCache()) {
         SpatialFilter spatialFilter = (SpatialFilter)filter;
         FeatureGeometry geom = spatialFilter.getGeometry();
         double scale = spatialFilter.getScale();
         // The fetched area is the query geometry buffered by half the scale, so a scale of 10
         // widens it by 5.
         Polygon tolerance = geom.buffer(0.5D * scale, 0.25D * scale);

         try {
            // fill the tile cache for the area first unless it is fully visited
            if(TileCache.get().isVisited(this, scale, tolerance) != TileCache.COMPLETE) {
               TileCache.get().fetchWait(this, scale, tolerance, tolerance);
            }

            cursor = super.search(filter);
         } catch (Exception e) {
            this.logError(e);
         }
      } else {
         // This changes the caller's filter so that the inherited search takes its remote branch.
         filter.setUseCache(false);
         cursor = super.search(filter);
      }

      return cursor;
   }

   CachedFeatureClass(String name, int type, Envelope extent, ServiceProxy source) {
      super(name, type, extent, source);
      // Every cursor request from this class then uses the "Query" channel instead of the default
      // one.
      this.setRetrievalServiceExtension("Query");
      // This overrides the true value set by the superclass constructor.
      this.setProcessDataEvent(false);
   }
}
