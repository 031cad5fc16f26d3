/*
 * Describes one remote query made on behalf of a feature retriever. Its filter carries the
 * source's sub-fields and the request's geometry. The user object and scale are read through the
 * retriever on each call. cancel sets the retriever's flag, which the fetch loop checks between
 * rows.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.QueryFilter;

final class SpatialRemoteQuery implements RemoteQuery {
   private final FeatureRetriever owner;
   private BaseSpatialFilter queryFilter;

   public Object getUserObject() {
      return FeatureRetriever.getUserObject(this.owner);
   }

   public void cancel() {
      FeatureRetriever.setCancelled(this.owner, true);
   }

   public QueryFilter getQueryFilter() {
      return this.queryFilter;
   }

   public double getScale() {
      return FeatureRetriever.getSource(this.owner).getScale();
   }

   SpatialRemoteQuery(FeatureRetriever owner) {
      this.owner = owner;
      this.queryFilter = new BaseSpatialFilter();
      this.queryFilter.setSubFields(FeatureRetriever.getSource(owner).getSubFields());
      this.queryFilter.setGeometry(FeatureRetriever.getHandler(owner).getGeometry());
      this.queryFilter.setSpatialRelation(1);
   }
}
