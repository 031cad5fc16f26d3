/*
 * An in-memory cursor over its own list: next hands out entries in insertion order from a position
 * that only grows, and dispose empties the list, so hasMore is then false.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;

import java.util.ArrayList;

final class ListCursor extends ArrayList implements Cursor {
   private final CursorSource owner;
   private int position;

   public void dispose() {
      this.clear();
   }

   public Data next() {
      return (Data)this.get(this.position++);
   }

   public boolean hasMore() {
      return this.position < this.size();
   }

   ListCursor(CursorSource owner) {
      super(8);
      this.owner = owner;
   }
}
