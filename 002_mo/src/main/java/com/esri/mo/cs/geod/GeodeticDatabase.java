/*
 * Declares the lookups over the geodetic tables, covering units, ellipsoids, datums, prime
 * meridians, schemas and coordinate systems. It hands out one shared implementation built from two
 * text resources on the classpath. Callers reach the data through getDatabase and the abstract
 * queries.
 */
package com.esri.mo.cs.geod;

import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class GeodeticDatabase 	{


/**
 * Built on the first getDatabase call and then reused for every later caller.
 */
private static GeodeticDatabaseImpl instance = null;
public static GeodeticDatabase getDatabase()	{

	URL	catURL, dbURL;

	// The lock lets only one thread build the instance; as a static field it is set when the class
	// loads, before any call can get here.
	synchronized (lock)	{
		if (instance == null) {
			try {
				Class geodeticClass = 
				Class.forName("com.esri.mo.cs.geod.GeodeticDatabase");

				catURL = 	geodeticClass.getResource("/com/esri/mo/res/gdb/cat.txt");
				dbURL = 	geodeticClass.getResource("/com/esri/mo/res/gdb/GeodeticDB.txt");

				instance = new GeodeticDatabaseImpl(dbURL,catURL);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Geodetic Database Problem");
			}
		}
	}
	return instance;
	}
private static Object lock = new Object();



public abstract Iterator	iterator(GeodeticTable t);
public abstract Iterator	rowIterator(GeodeticTable t);
public abstract Enumeration	tablesEnumeration();
public abstract Enumeration coordSetEnumeration();

public abstract  CategoryTree categoryTree();



public abstract GeodeticTable getPrimeMeridianTable();
public abstract GeodeticTable getReferencedDatumTable();
public abstract GeodeticTable getDatumTransformationTable();
public abstract GeodeticTable getLinearUnitTable();
public abstract GeodeticTable getAngularUnitTable();
public abstract GeodeticTable getGeographicCoordinateSystemTable();

public abstract CoordinateSystemSetTable getCoordinateSystemSetTable(String s);

public abstract ReferencedCoordinateSystem getCoordinateSystem(String cs,String f);
public abstract ReferencedCoordinateSystem getCoordinateSystem(int code);

public abstract ReferencedDatum getReferencedDatum(int code);

public abstract ReferencedCoordinateSystem 
				getCoordinateSystem(String cs,String f,String type);

public abstract ReferencedCoordinateSystem 
				getCoordinateSystem(String cs,String f,String g,String h);

public abstract GeodeticTable getEllipsoidTable();
public abstract GeodeticTable getParameterSchemaTable();
public abstract GeodeticTable getProjectionSchemaTable();
public abstract GeodeticTable getDatumTransformationSchemaTable();



public  abstract GeodeticTable getTable(String code);

public abstract GeodeticRow getRow(String table,String naturalKey);


}
