/*
 * A named geodetic table that gives its rows either raw or as built objects, finds rows by name or
 * by index, creates objects, and builds a Swing component for a dialog.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;

import javax.swing.JComponent;

public interface GeodeticTable extends NamedObject
{
   public Iterator iterator();

   public Iterator rowIterator();

   public GeodeticDatabase getDatabase();

   public NamedObject getObject(String name) throws InvalidRowDataException;

   public GeodeticObject createObject( GeodeticRow row) throws InvalidRowDataException;

   /**
    * Used by the row iterator when isIndexed is true; it asks for index 1 upward and stops at the
    * first null.
    */
   public GeodeticRow getRow(int index);

   public GeodeticRow getRow(String rowName);

   public boolean isIndexed();

   public JComponent createComponent(GeoDialogInfo dialogInfo) throws InvalidDataException;

}
