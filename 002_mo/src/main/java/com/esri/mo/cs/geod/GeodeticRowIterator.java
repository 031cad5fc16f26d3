/*
 * Walks the rows of one table and reads one row ahead. The constructor fetches the first row and
 * each next() returns that row and fetches the one after. For an indexed table, rows come from
 * getRow(int) by a running index. For any other table, rows are read from the shared file starting
 * at the handle, and the walk stops at the next "[" header or at the end of the file.
 */
package com.esri.mo.cs.geod;

import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class GeodeticRowIterator implements Iterator
{
   protected long           _handle;
   protected GeodeticRow    _next;
   protected GeodeticTable  _table;
   protected GeodeticPropertyFile _file;
   protected int            _rowIndex;


                                          // GeodeticRowIterator.GeodeticRowIterator
   public GeodeticRowIterator(
      GeodeticTable       table,
      GeodeticPropertyFile      file,
      long            handle)
   {
      _table  = table;
      _file   = file;
      _handle = handle;
      // Indexed access starts at index 1, and iteration ends when the table returns null for an
      // index.
      _rowIndex  = 1;
      _next   = readRow();
   }

                                          // GeodeticRowIterator.hasNext
   public boolean
   hasNext()
   {
      return _next != null;
   }

                                          // GeodeticRowIterator.next
   public Object
   next()
   {
      GeodeticRow    row;

      if (_next == null)
         throw new NoSuchElementException();

      row   = _next;
      _next = readRow();

      return row;
   }

                                          // GeodeticRowIterator.remove
   public void
   remove()
   {
   }


                                          // GeodeticRowIterator.readRow
   private GeodeticRow
   readRow()
   {
      GeodeticRow    row = null;
      long           nextb;
      String         line;

      row  = null;
      line = null;

      if (_table.isIndexed())
         return _table.getRow(_rowIndex++);

      do 
      {
          try
          {
             // seek, readLine and getFilePointer share the file's single position, so they are
             // locked together against other iterators using the same file.
             synchronized (_file)
             {
                 _file.seek(_handle);
                 line = _file.readLine();
                 nextb = _file.getFilePointer();
             }
          }
          catch (IOException e)
          {
             // readLine throws at the end of the file, which ends iteration the same way a
             // following header does.
             return null;
          }

          if (line == null)
             return null;

         line = line.trim();
        
         // A following table header ends this table's rows.
         if (line.startsWith("["))
            return null;
        
         else if (line.startsWith("//") || line.length() <= 4)
            row = null;
        
         else
            row = new GeodeticRow(_table,  _handle,  nextb,  line);

         // The handle moves past every line it consumes, skipped lines included, so the next read
         // starts after them.
         _handle = nextb;
      }
      while (row == null); 

      return row;
   }
}
