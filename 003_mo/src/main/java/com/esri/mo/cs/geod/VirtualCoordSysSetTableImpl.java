/*
 * Presents another table's rows as coordinate-system rows. The source table name is parsed from
 * this table's name, and both iterators wrap that table's row iterator together with rowKey.
 * Objects built from rows can have their linear unit replaced by one named in the header.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;

public class VirtualCoordSysSetTableImpl extends CoordinateSystemSetTableImpl
{
    private String rowKey;
    // The name of the linear unit applied to created referenced coordinate systems
    private String linearUnitName;
    private Unit linearUnit = null;
    
    public Iterator rowIterator()
    {
        // The source name is the text between the first character and the first '-', so "Xabc-d"
        // gives "abc"; without a '-', substring throws.
        String tname = _name.substring(1);
        tname = tname.substring(0,tname.indexOf('-'));
        GeodeticTable table = getDatabase().getTable(tname);
        if (table == null)
            System.out.println("Error in Geodetic database.");
        Iterator iter = table.rowIterator();
        return new VirtualGeodeticRowIterator(this,iter,rowKey);
    }

    public Iterator iterator()
    {
        String tname = _name.substring(1);
        tname = tname.substring(0,tname.indexOf('-'));
        GeodeticTable table = getDatabase().getTable(tname);
        Iterator iter = table.rowIterator();
        return new VirtualGeodeticRowObjectIterator(this,iter,rowKey);
    }

    public GeodeticObject createObject(GeodeticRow row) throws InvalidRowDataException
    {
		GeodeticObject cs = _object.createObject(row,0);
        // The unit is looked up again on every call; a failed lookup is ignored and leaves the
        // previous unit in place, which starts as null.
        resolveUnit();

		if (linearUnit != null && cs instanceof ReferencedCoordinateSystem)
        {
			ReferencedCoordinateSystem rcs = (ReferencedCoordinateSystem)cs;
            rcs.setUnit(linearUnit);
        }
		return cs;
    }
    
    private void resolveUnit()
    {
        if (linearUnitName != null)
        {
			try
			{
				linearUnit = (LinearUnit)getDatabase().getLinearUnitTable().getObject(linearUnitName);
			}
			catch (Exception ex)
			{
			}
        }
    }
    
    public VirtualCoordSysSetTableImpl(GeodeticPropertyFile pf, GeodeticTableHeader tableHeader)
    {
        super(pf,tableHeader);
        rowKey = tableHeader.getColumn(5);

        // Column 5 always supplies the row key, while column 6, the unit name, is optional.
        if (tableHeader.getLength() > 6)
        {
            linearUnitName = tableHeader.getColumn(6);
        }
        else
            linearUnitName = null;
    }
}
