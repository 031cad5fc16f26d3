/*
 * Turns each row from the virtual-table row iterator into a geodetic object through the table's
 * createObject.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class VirtualGeodeticRowObjectIterator extends VirtualGeodeticRowIterator
{
    public Object next() throws NoSuchElementException
    {
        GeodeticRow row = (GeodeticRow)super.next();
        try
        {
            return _vtable.createObject(row);
        }
        catch(InvalidRowDataException rde)
        {
            rde.printStackTrace();
        }
        // A row that fails conversion has its stack trace printed and is then reported as
        // NoSuchElementException.
        throw new NoSuchElementException();
    }

    public VirtualGeodeticRowObjectIterator( CoordinateSystemSetTable table, Iterator rowIter, String rowKey)
    {
        super(table,rowIter,rowKey);
    }
}
