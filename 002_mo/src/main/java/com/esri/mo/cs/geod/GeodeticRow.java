/*
 * One row of columns parsed from a line of a table (the parsing itself is in the superclass),
 * together with its start offset and the offset after it. When column 0 has the form "table:row",
 * with the colon neither first nor last, the row fetches that other row through the static
 * database and merges its columns in. Column 0 serves as the name and column 1 as the description.
 */
package com.esri.mo.cs.geod;

public class GeodeticRow extends GeodeticDatabaseEntry
{
   private GeodeticTable table;

   /**
    * Copies each entry through toString, so a null entry throws NullPointerException. No table is
    * set here, so setTable must be called before getDatabase.
    */
   public GeodeticRow(String[] columns)
   {
   
      _columns = new String[columns.length];
   
      int i = 0;
      boolean loop = true;
      while (loop && i < columns.length)
      {
         _columns[i] = columns[i].toString();
         i++;
      }
   }

   public GeodeticRow(GeodeticTable table, long offset, long nextb, String line)
   {
      super();

      _handle     = offset;
      _nextHandle = nextb;
      this.table       = table;

      parse(line);

      //
      //   If we've refered to someone else's row, steal his values...
      //
      int colonIndex = _columns[0].indexOf(':');
      // For a column 0 of "T:R#2" the table name is "T" and the row name is "R"; everything from
      // the last '#' on is dropped.
      if (colonIndex != -1 && colonIndex != 0 && colonIndex < _columns[0].length() - 1)
      {
         String tableName  = _columns[0].substring(0, colonIndex);
         String rowName = _columns[0].substring(colonIndex + 1);
         
         int endRow = rowName.lastIndexOf('#');
         if (endRow != -1)
            rowName = rowName.substring(0, endRow);

         GeodeticRow referencedRow = GeodeticDatabase.getDatabase().getRow(tableName, rowName);

         // An unresolved reference prints the table and row names and keeps the columns parsed
         // from this line.
         if (referencedRow == null)
         {
            System.out.println(tableName+", "+rowName);
            return;
         }

         String[]   originals = _columns;
         boolean    doit  = true;

         // The merged row always takes the referenced row's length, so original columns past that
         // length are dropped.
         _columns = new String[referencedRow.getLength()];

         int stolenFromGeneric = -1;
         // A reference with three columns whose second column is an integer puts its columns 0, 1
         // and 2 into slots 0, 3 and 4, and takes the rest from the referenced row; a referenced row
         // of fewer than five columns has no slots 3 and 4 and is merged position by position.
         if (originals.length == 3)
         {
            try
            {
               stolenFromGeneric = Integer.parseInt(originals[1]);
            }
            catch (Exception ignore)
            {
               stolenFromGeneric = -1;
            }
         }

         // In the merge by position, column 1 joins the original text to the referenced text,
         // column 2 takes the referenced value when the original is empty, and missing columns are
         // filled from the reference. For ["T:R","x",""] against ["R","d","v","3"] the result is
         // ["T:R","xd","v","3"]. Column 0, and so the name, keeps the reference text.
         if (stolenFromGeneric == -1 || referencedRow.getLength() < 5)
         {
            int j = 0;
            while (doit && j < referencedRow.getLength())
            {
               if (j < originals.length)
               {
                  if (j == 1)
                     _columns[j] = originals[j] + referencedRow.getColumn(j);
                  else if (j == 2 && originals[j].length() < 1)
                     _columns[j] = referencedRow.getColumn(j).toString();
                  else
                     _columns[j] = originals[j].toString();
               }
               else
                  _columns[j] = referencedRow.getColumn(j).toString();

               j++;
            }
         }
         else
         {
            if (referencedRow.getLength() >= 5)
            {
               // For ["T:R","7","9"] against a six-column row ["R","a","b","c","d","e"] the result
               // is ["T:R","a","b","7","9","e"].
               _columns[0] = originals[0].toString();
               _columns[3] = originals[1].toString();
               _columns[4] = originals[2].toString();

               _columns[1] = referencedRow.getColumn(1).toString();
               _columns[2] = referencedRow.getColumn(2).toString();

               int k = 5;
               while (doit && k < referencedRow.getLength())
               {
                  _columns[k] = referencedRow.getColumn(k).toString();
                  k++;
               }
            }
         }
      }
   }


                                          // GeodeticRow.getTable
   public GeodeticTable getTable()
   {
      return table;
   }

                                          // GeodeticRow.setTable
   public void setTable(GeodeticTable table)
   {
      this.table = table;
   }

   /**
    * Goes through the table, so a row made with the array constructor needs setTable first.
    */
   public GeodeticDatabase getDatabase()
   {
      return table.getDatabase();
   }

   public String getName()
   {
      return getColumn(0);
   }

   public String getDescription()
   {
      return getColumn(1);
   }
}  // GeodeticRow
