package com.esri.mo.cs.geod;

/****************************************************************************************\
*
*  Class GeodeticTableHeader
*
*     Class for a single title for a list of items in a geodetic database.  It contains
*   a label for the table and location in the database of the header.
*
\****************************************************************************************/

public class GeodeticTableHeader extends GeodeticDatabaseEntry
{
   GeodeticDatabase database;

                                          // GeodeticTableHeader.GeodeticTableHeader
   public GeodeticTableHeader(GeodeticDatabase database, long offset, long nextb, String line)
   {
      // These are the start of the header line and the position right after it, as found by the
      // database scan.
      _handle     = offset;
      _nextHandle = nextb;
      this.database    = database;

      // Column 0 of the parsed line is the name under which the database stores this table.
      parse(line);
   }


                                          // GeodeticTableHeader.getDatabase
   public GeodeticDatabase
   getDatabase()
   {
      return database;
   }

}  // GeodeticTableHeader
