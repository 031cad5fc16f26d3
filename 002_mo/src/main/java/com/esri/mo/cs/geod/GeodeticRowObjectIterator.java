/*
 * Walks a table the same way but returns the object its table builds from each row. A row that
 * fails to convert prints the stack trace and raises NoSuchElementException, even though further
 * rows may remain.
 */
package com.esri.mo.cs.geod;

import java.util.NoSuchElementException;

public class GeodeticRowObjectIterator extends GeodeticRowIterator
{
   public GeodeticRowObjectIterator(GeodeticTable table, GeodeticPropertyFile file, long offset)
   {
      super(table, file, offset);
   }

   public Object next() throws NoSuchElementException
   {
      GeodeticRow row = (GeodeticRow)super.next();

      try
      {
         return _table.createObject(row);
      }
      catch (InvalidRowDataException e)
      {
         e.printStackTrace();
         throw new NoSuchElementException();
      }
   }
}
