/*
 * Wraps a STOREDQUERIES element as a plain container of STOREDQUERY children, which are appended
 * one at a time and returned as a typed array in document order.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class StoredQueriesElement extends ElementNode {
   public static final String TagName = "STOREDQUERIES";

   public void addStoredQuery(StoredQueryElement element) {
      Util.appendChild(this, element);
   }

   public StoredQueryElement[] getStoredQueries() {
      ElementNode[] children = Util.getChildNodesByTagName(this, "STOREDQUERY");
      StoredQueryElement[] filters = new StoredQueryElement[children.length];

      for(int i = 0; i < filters.length; ++i) {
         filters[i] = (StoredQueryElement)children[i];
      }

      return filters;
   }
}
