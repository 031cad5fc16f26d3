/*
 * Wraps a SPATIALQUERY element that has an accuracy attribute, optional feature and filter
 * coordinate-system children, and any number of spatial filter children. The coordinate systems
 * are looked up by exact tag and replaced in place, while filters are appended and read back in
 * document order.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geod.FeatureCoordSysElement;
import com.esri.mo.axl.geod.FilterCoordSysElement;
import com.esri.mo.axl.geom.PointElement;
import com.sun.xml.tree.ElementNode;

public class SpatialQueryElement extends QueryElement {
   public static final String TagName = "SPATIALQUERY";
   private PointElement[] points;
   private int count;
   private double accuracy;

   public void setAccuracy(double accuracy) {
      this.setAttribute("accuracy", Util.doubleToString(accuracy));
   }

   /**
    * Reads the accuracy through Util.stringToDouble with 0.0 as the second argument.
    */
   public double getAccuracy() {
      return Util.stringToDouble(this.getAttribute("accuracy"), 0.0D);
   }

   public void setFeatureCoordSys(FeatureCoordSysElement feature) {
      Util.replaceChild(this, feature, this.getFeatureCoordSys());
   }

   public FeatureCoordSysElement getFeatureCoordSys() {
      return (FeatureCoordSysElement)Util.getFirstChildNodeByTagName(this, "FEATURECOORDSYS");
   }

   public void setFilterCoordSys(FilterCoordSysElement filter) {
      Util.replaceChild(this, filter, this.getFilterCoordSys());
   }

   public FilterCoordSysElement getFilterCoordSys() {
      return (FilterCoordSysElement)Util.getFirstChildNodeByTagName(this, "FILTERCOORDSYS");
   }

   /**
    * Appends without replacing anything, so repeated calls accumulate filters.
    */
   public void addSpatialFilter(SpatialFilterElement element) {
      Util.appendChild(this, element);
   }

   /**
    * Builds a new array on each call. Every child tagged SPATIALFILTER must be a
    * SpatialFilterElement, or the cast throws ClassCastException.
    */
   public SpatialFilterElement[] getSpatialFilters() {
      ElementNode[] children = Util.getChildNodesByTagName(this, "SPATIALFILTER");
      SpatialFilterElement[] filters = new SpatialFilterElement[children.length];

      for(int i = 0; i < filters.length; ++i) {
         filters[i] = (SpatialFilterElement)children[i];
      }

      return filters;
   }
}
