package com.esri.mo.map.ext;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.LayerExtension;

import java.io.IOException;

/**
 * Extension interface where stored queries are kept. This extension stores queries that will
 * be applied to a feature layer.
 * 
 * There are methods to create, remove, and execute the queries.
 */
public interface StoredQueryExtension extends LayerExtension{
  public int size(); // Returns the number of stored queries that exist for this extension.
  public StoredQuery getStoredQuery(int index); // Returns the StoredQuery for this extension identified by index.
  /**
   * BaseStoredQueryExtension matches the name ignoring case and returns null when nothing matches.
   */
  public StoredQuery getStoredQuery(String name); // Returns the StoredQuery for this extension identified by name.
  public StoredQuery[] getStoredQueries(); // Returns an array with all stored queries in the extension.
  
  public void addStoredQuery(StoredQuery sq); // Adds a stored query to an extension.
  /**
   * The index must refer to an existing query; this does not append.
   */
  public void setStoredQuery(int index,StoredQuery sq); // Replaces an existing query using a new one.

  public void removeStoredQuery(String name);  // Removes the named stored query for this extension.
  public void removeStoredQuery(int index);  // Removes the stored query for this extension.
  
  /**
   * Runs the filter against the layer the extension is attached to.
   */
  public Cursor query(QueryFilter qf) throws IOException; // Execute query.
}
