/*
 * Builds the geodetic database from a property file held in memory. The constructor walks the file
 * line by line. Each line starting with "[" becomes a header, and that header registers a table
 * under its first column: a name starting with "$" gives a plain table, "@" gives a virtual
 * coordinate-system set, and any other name gives a coordinate-system set. Nine named tables must
 * be present or construction fails; the category tree is built last. Lookups by integer code fill
 * code-to-row maps on first use. Lookups by name scan the set tables, and the wider overloads add
 * a referenced datum and then a linear unit to the two-argument result.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class GeodeticDatabaseImpl extends GeodeticDatabase
{



/**
 * Pairs a row name with the coordinate-system set table it came from, so a code lookup can fetch
 * the object later without rescanning every set table.
 */
public class TableEntry
{

   private GeodeticTable  table;
   private String         key;

   TableEntry(String key, GeodeticTable table)
   {
      this.key   = new String(key);
      this.table = table;
   }

   public GeodeticTable getTable()
   {
      return table;
   }

   public String getKey()
   {
      return key;
   }
}


   private CategoryTree  categoryTree;


   /**
    * Each table field the constructor fills is found by its bracketed header name once the whole
    * file is scanned, for example "$GCS$" for this one.
    */
   private GeodeticTable geographicCoordinateSystemTable;
   private GeodeticTable primeMeridianTable;
   private GeodeticTable linearUnitTable;
   private GeodeticTable angularUnitTable;
   private GeodeticTable ellipsoidTable;
   private GeodeticTable parameterSchemaTable;
   private GeodeticTable projectionSchemaTable;
   private GeodeticTable datumTransformationSchemaTable;
   private GeodeticTable datumTransformationTable;

   private GeodeticTable referencedDatumTable;

   /**
    * Keyed by the header's first column with its "$" or "@" prefix kept; a later header with the
    * same name replaces the earlier table.
    */
   private Hashtable        tables;
   /**
    * One in-memory file with a single read position, shared by every table and iterator built from
    * it.
    */
   private GeodeticPropertyFile   propertyFile;

   /**
    * Stays null until loadCoordinateSystems runs, and that null test guards both coordinate-system
    * maps, which are created together.
    */
   private HashMap coordinateSystemEntries = null;
   /**
    * Maps a geographic coordinate system code (column 3 of a "$GCS$" row) to that row's name.
    */
   private HashMap coordinateSystemNames;
   /**
    * Maps a code from column 3 of a referenced-datum row to the row name; null until
    * loadReferencedDatums first runs.
    */
   private HashMap referencedDatumNames;

   /**
    * Turns the code into a row name through the lazily built map, then asks the referenced-datum
    * table for the object. Returns null for an unknown code, or when getObject throws, in which
    * case the stack trace is printed.
    */
   public ReferencedDatum getReferencedDatum(int gcsCode)
   {      
      loadReferencedDatums();

      Object object = referencedDatumNames.get(new Integer(gcsCode));
      if (object == null) return null;

      String    key   = (String)object;
      GeodeticTable table = getReferencedDatumTable();
      try
      {
         return (ReferencedDatum)table.getObject(key);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return null;
   }


   public ReferencedCoordinateSystem getCoordinateSystem(int code)
   {
      ReferencedCoordinateSystem system = null;

      // Geographic codes are checked first, so a code found in both the "$GCS$" table and a set
      // table resolves to the geographic system.
      loadCoordinateSystems();

      Object object = coordinateSystemNames.get(new Integer(code));
      if (object == null)
      {
         object = coordinateSystemEntries.get(new Integer(code));
         if (object == null) return null;

         TableEntry entry = (TableEntry)object;
         try
         {
            system = (ReferencedCoordinateSystem)entry.getTable().getObject(entry.getKey());
         } catch (InvalidRowDataException e)
         {
            e.printStackTrace();
            return null;
         }
      }
      else
      {
         String key   = (String)object;
         GeodeticTable table = getGeographicCoordinateSystemTable();
         try
         {
            GeographicCoordinateSystem gcs = (GeographicCoordinateSystem)table.getObject(key);
            // The referenced datum is fetched under the same row name as the GCS row, so this path
            // expects both tables to hold a row of that name; any exception, a failed cast
            // included, gives null.
            ReferencedDatum refDatum            = (ReferencedDatum)getReferencedDatumTable().getObject(key);

            // A geographic system is built as a lat/lon projection on the GCS's own ellipsoid and
            // unit, plus its prime meridian.
            system = new ReferencedCoordinateSystemImpl(refDatum,
                                                        new LatLonProjection(gcs.getEllipsoid(), gcs.getUnit()),
                                                        gcs.getPrimeMeridian());
         }
         catch (Exception e)
         {
            e.printStackTrace();
            return null;
         }
      }

      return system;
   }

   /**
    * Synchronized so that concurrent first lookups build the map only once. Rows whose column 3 is
    * 0 are not mapped, so they cannot be reached by code. A later row with the same code replaces
    * the earlier one. The parse here has no guard, so a non-numeric column 3 throws
    * NumberFormatException.
    */
   private synchronized void loadReferencedDatums()
   {

      if (referencedDatumNames == null)
      {
         referencedDatumNames = new HashMap();
         Iterator geodRows = getReferencedDatumTable().rowIterator();
         boolean looping = true;

         while(looping && geodRows.hasNext())
         {
            GeodeticRow row = (GeodeticRow)geodRows.next();
            int gcsCode = Integer.parseInt(row.getColumn(3));
            if (gcsCode != 0)
               referencedDatumNames.put(new Integer(gcsCode), new String(row.getName()));
         }
      }
   }


   /**
    * Runs two passes: first over the "$GCS$" rows into coordinateSystemNames, then over every
    * coordinate-system set table into coordinateSystemEntries. Within one map, the last row seen
    * for a code wins.
    */
   private synchronized void loadCoordinateSystems()
   {
      if (coordinateSystemEntries == null)
      {
         coordinateSystemEntries = new HashMap();
         coordinateSystemNames = new HashMap();

         Iterator rowIterator = getGeographicCoordinateSystemTable().rowIterator();
         boolean looking = true;
         while(looking && rowIterator.hasNext())
         {
            GeodeticRow geodRow = (GeodeticRow)rowIterator.next();
            int gcsCode = Integer.parseInt(geodRow.getColumn(3));

            if (gcsCode != 0)
            {
               coordinateSystemNames.put(new Integer(gcsCode), new String(geodRow.getName()));
            }
         }

         // The set tables come from the database returned by GeodeticDatabase.getDatabase(), not
         // from this instance.
         Enumeration tableEnumeration = GeodeticDatabase.getDatabase().coordSetEnumeration();
         looking = true;
         while(looking && tableEnumeration.hasMoreElements())
         {
            CoordinateSystemSetTable table = (CoordinateSystemSetTable)tableEnumeration.nextElement();
            rowIterator = table.rowIterator();
            looking = true;
            while(looking && rowIterator.hasNext())
            {
               GeodeticRow geodRow = (GeodeticRow)rowIterator.next();
               String gcsCodeStr = geodRow.getColumn(3);
               int    gcsCode = 0;
               try
               {
                  // A column 3 that is not a number prints the row's first three columns and
                  // leaves the code at 0, so that row is skipped instead of ending the load.
                  gcsCode = Integer.parseInt(gcsCodeStr);
               } catch(Exception e)
               {
                  System.out.println(geodRow.getColumn(0)+", "+geodRow.getColumn(1)+", "+geodRow.getColumn(2));
               }

               if (gcsCode != 0)
               {
                  coordinateSystemEntries.put(new Integer(gcsCode), new TableEntry(geodRow.getName(), table));
               }
            }
         }
      }
   }


                                          // GeodeticDatabaseImpl.GeodeticDatabaseImpl
   GeodeticDatabaseImpl(URL propertyFileURL, URL categoryFileURL) throws IOException, Exception
   {
      // offset is where the current line begins and nextb is the position just past it, as
      // readLine leaves it; the next pass starts at nextb.
      long    offset = 0;
      long    nextb;
      String  line;

      propertyFile = new GeodeticPropertyFile(propertyFileURL);
      tables  = new Hashtable(256);

      line = null;

      do
      {
         try
         {
            propertyFile.seek(offset);
            // readLine throws when the position is at the end or only line breaks remain, so the
            // break below ends the scan cleanly at end of file.
            line = propertyFile.readLine();
         }
         catch (IOException e)
         {
            break;
         }
         
         nextb = propertyFile.getFilePointer();
         
         // Lines of two characters or fewer cannot hold a header and are passed over.
         if (line != null  &&  line.length() > 2)
         {
            line.trim();
            if (line.startsWith("["))
            {
               // The header keeps its own start offset and the offset just past it, which places
               // the table in the shared file.
               GeodeticTableHeader header = new GeodeticTableHeader(this, offset, nextb, line);
               if (header.getColumn(0).startsWith("$"))
               {
                  String                  name = header.getColumn(0);
                  GeodeticTableImpl table     = new GeodeticTableImpl(propertyFile,
                                                                              header);
                   tables.put(name, table);
               }
               else if (header.getColumn(0).startsWith("@"))
                  tables.put(header.getColumn(0),
                             new VirtualCoordSysSetTableImpl(propertyFile, header));
               else
                  tables.put(header.getColumn(0),
                             new CoordinateSystemSetTableImpl(propertyFile, header));
            }
         }
         
         offset = nextb;
      }
      while (offset < propertyFile.length());

      // Every required table is checked by its exact header name, and a missing one aborts
      // construction with a message taken from the resource bundle. So after construction these
      // getters do not return null.
      linearUnitTable = (GeodeticTable)tables.get("$Linear Units$");
      if (linearUnitTable == null)
         throw new Exception(Resource.getBundleText("GDILinearUnits"));

      angularUnitTable = (GeodeticTable)tables.get("$Angular Units$");
      if (angularUnitTable == null)
         throw new Exception(Resource.getBundleText("GDIAngularUnits"));
      
      geographicCoordinateSystemTable = (GeodeticTable)tables.get("$GCS$");
      if (geographicCoordinateSystemTable == null)
         throw new Exception(Resource.getBundleText("GDIGeographicCoordinate"));
      
      ellipsoidTable = (GeodeticTable)tables.get("$Ellipsoids$");
      if (ellipsoidTable == null)
         throw new Exception(Resource.getBundleText("GDIEllipsoids"));
      
      parameterSchemaTable = (GeodeticTable)tables.get("$Parameters$");
      if (parameterSchemaTable == null)
         throw new Exception(Resource.getBundleText("GDIParameters"));
      
      projectionSchemaTable = (GeodeticTable)tables.get("$Projection Schemas$");
      if (projectionSchemaTable == null)
         throw new Exception(Resource.getBundleText("GDIProjectionSchemas"));
      
      datumTransformationSchemaTable = (GeodeticTable)tables.get("$Datum Transformation Schemas$");
      if (datumTransformationSchemaTable == null)
         throw new Exception(Resource.getBundleText("GDIDatumTransformation"));
      
      referencedDatumTable = (GeodeticTable)tables.get("$Referenced Datums$");
      if (referencedDatumTable == null)
         throw new Exception(Resource.getBundleText("GDIReference"));
      
      primeMeridianTable = (GeodeticTable)tables.get("$Prime Meridians$");
      if (primeMeridianTable == null)
         throw new Exception(Resource.getBundleText("GDIPrimeMeridians"));
      
      // Built last and given this object, so every table above is already registered when the tree
      // reads it.
      categoryTree  = new CategoryTree(categoryFileURL, this);
   }

   public Enumeration tablesEnumeration()
   {
      return tables.elements();
   }

   public CategoryTree categoryTree()
   {
      return categoryTree;
   }

   public Enumeration coordSetEnumeration()
   {
      // Callers cast each element of this enumeration to CoordinateSystemSetTable.
      return new CoordinateSystemSetTableEnumeration(tables.elements());
   }

   public Iterator iterator(GeodeticTable table)
   {
      // iterator yields the objects built from rows (cast to Unit for the linear-unit table
      // below), while rowIterator yields raw GeodeticRow values.
      return table.iterator();
   }

   public Iterator rowIterator(GeodeticTable table)
   {
      return table.rowIterator();
   }


                                          // GeodeticDatabaseImpl.getCoordinateSystemSetTable
   public CoordinateSystemSetTable getCoordinateSystemSetTable(String name)
   {
      // Gives null both for an unknown name and for a table that is not a coordinate-system set.
      GeodeticTable temp = (GeodeticTable)tables.get(name);
      if (temp instanceof CoordinateSystemSetTable)
         return (CoordinateSystemSetTable)temp;
      else return null;
   }

   public GeodeticTable getGeographicCoordinateSystemTable()
   {
      return geographicCoordinateSystemTable;
   }

   public GeodeticTable getPrimeMeridianTable()
   {
      return primeMeridianTable;
   }

   public GeodeticTable getReferencedDatumTable()
   {
      return referencedDatumTable;
   }

   public GeodeticTable getDatumTransformationTable()
   {
      return datumTransformationTable;
   }

   public GeodeticTable getEllipsoidTable()
   {
      return ellipsoidTable;
   }

   public GeodeticTable getLinearUnitTable()
   {
      return linearUnitTable;
   }

   public GeodeticTable getAngularUnitTable()
   {
      return angularUnitTable;
   }

   public GeodeticTable getParameterSchemaTable()
   {
      return parameterSchemaTable;
   }

   public GeodeticTable getProjectionSchemaTable()
   {
      return projectionSchemaTable;
   }

   public GeodeticTable getDatumTransformationSchemaTable()
   {
      return datumTransformationSchemaTable;
   }


   
                                          // GeodeticDatabaseImpl.getTable
   public GeodeticTable getTable(String name)
   {
      return (GeodeticTable)tables.get(name);
   }


                                          // GeodeticDatabaseImpl.getRow
   public GeodeticRow getRow(String tableName, String elementName)
   {
      GeodeticTable table = getTable(tableName);
      if (table == null) return null;
      return table.getRow(elementName);
   }


                                          // GeodeticDatabaseImpl.getCoordinateSystem
   public ReferencedCoordinateSystem getCoordinateSystem(String table, String name)
   {
      // Scans the set tables for the one whose name matches, then scans its rows for a matching
      // column 0, and builds the system from the first such row. Any exception thrown on the way
      // gives null.
      try
      {
         Iterator rowIterator;
         Enumeration tableEnumeration = coordSetEnumeration();
         boolean looking = true;
         while(looking && tableEnumeration.hasMoreElements())
         {
            CoordinateSystemSetTable geodTable = (CoordinateSystemSetTable)tableEnumeration.nextElement();
            if (geodTable.getName().equals(table))
            {
               rowIterator = geodTable.rowIterator();
               looking = true;
               while(looking && rowIterator.hasNext())
               {
                  GeodeticRow temp = (GeodeticRow)rowIterator.next();
                  if (temp.getName().equals(name))
                     return new ReferencedCoordinateSystemImpl(temp);
               }
            }
         }
      }
      catch (Exception e)
      {
         return null;
      }
      return null;
   }

                                          // GeodeticDatabaseImpl.getCoordinateSystem
   public ReferencedCoordinateSystem getCoordinateSystem(String coordSysSetName,
                                                                 String coordSysName,
                                                                 String referencedDatumName)
   {
      // Returns null when the named system is not found and also when the datum name matches no
      // referenced-datum row, so an unknown datum gives null instead of the system without a
      // datum. A null datum name throws inside the try, so it gives null as well.
      ReferencedCoordinateSystem set;

      
      try
      {
         set = getCoordinateSystem(coordSysSetName, coordSysName);
         if (set != null)
         {
            Iterator            rowIterator = rowIterator(getReferencedDatumTable());
            boolean looking = true;

            while(looking && rowIterator.hasNext())
            {
               GeodeticRow temp = (GeodeticRow)rowIterator.next();
               if (referencedDatumName.equals(temp.getName()))
               {
                  set.setReferencedDatum(new ReferencedDatum(temp));
                  return set;
               }
            }
         }
      }
      catch (Exception e)
      {
          return null;
      }
      return null;
   }


   public ReferencedCoordinateSystem getCoordinateSystem(String coordSysSetName,
                                                                 String coordSysName,
                                                                 String referencedDatumName,
                                                                 String unitName)
   {
      // Builds on the three-argument lookup, then looks for the unit by name in the linear-unit
      // table only. An unknown unit name gives null, not the system without a unit.
      ReferencedCoordinateSystem set;

      try
      {
         set = getCoordinateSystem(coordSysSetName, coordSysName, referencedDatumName);
         if (set != null)
         {
            Iterator   rowIterator = iterator(getLinearUnitTable());
            boolean looking  = true;
            while(looking && rowIterator.hasNext())
            {
               Unit unit = (Unit)rowIterator.next();
               if(unitName.equals(unit.getName()))
               {
                  set.setUnit(unit);
                  return set;
               }
            }
         }
      }
      catch (Exception e)
      {
         return null;
      }
      return null;
   }
}  // GeodeticDatabaseImpl
