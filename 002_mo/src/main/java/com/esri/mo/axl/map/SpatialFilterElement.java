/*
 * Wraps a SPATIALFILTER query element that stores a spatial relation by name and holds a geometry
 * child. The relation is written and read as an index into SpatialFilter.SpatialRelationNames, so
 * both directions depend on the order of that array.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.data.feat.SpatialFilter;
import com.sun.xml.tree.ElementNode;

public class SpatialFilterElement extends QueryElement {
   public static final String TagName = "SPATIALFILTER";
   private int relation;
   private GeometryElement geometry;

   /**
    * Only indexes 0 and 1 are accepted; any other value throws IllegalArgumentException.
    */
   public void setSpatialRelation(int relation) {
      switch(relation) {
      case 0:
      case 1:
         this.setAttribute("relation", SpatialFilter.SpatialRelationNames[relation]);
         if(Util.controlFlag == 0) {
            break;
         }
      default:
         throw new IllegalArgumentException();
      }

   }

   /**
    * Does a case-insensitive linear search over the names, and text that matches none throws
    * IndexOutOfBoundsException.
    */
   public int getSpatialRelation() {
      String type = this.getAttribute("relation");
      String[] names = SpatialFilter.SpatialRelationNames;

      for(int i = 0; i < names.length; ++i) {
         if(type.equalsIgnoreCase(names[i])) {
            return i;
         }
      }

      throw new IndexOutOfBoundsException();
   }

   public void setGeometry(GeometryElement geom) {
      Util.replaceChild(this, geom, this.getGeometry());
   }

   /**
    * Selects the first child by its Java type rather than by tag name, and returns null when no
    * child is a GeometryElement.
    */
   public GeometryElement getGeometry() {
      GeometryElement geometry = null;
      ElementNode[] children = Util.getChildNodes(this);

      for(int i = 0; i < children.length; ++i) {
         if(children[i] instanceof GeometryElement) {
            geometry = (GeometryElement)children[i];
            break;
         }
      }

      return geometry;
   }
}
