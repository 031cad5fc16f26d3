package com.esri.mo.map.ext;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.LayerExtension;

import java.io.IOException;

/**
 * Layer extension that holds the stored queries of a layer.
 * 
 * @see StoredQuery
 * @see LayerExtension 
 */
public interface StoredQueryExtension extends LayerExtension {

    /**
     * Executes a query on the underlying layer.
     * @param filter the filter for the query
     * @return cursor instance
     * @throws IOException  if an I/O error has occurred during the query operation 
     */
    public Cursor query(QueryFilter filter) throws IOException;

    /**
     * Removes a specified stored query.
     * @param name the name of the stored query to remove
     */
    public void removeStoredQuery(String name);
    
    /**
     * Removes a specified stored query.
     * @param position the position of a stored query
     */
    public void removeStoredQuery(int position);

    /**
     * Sets a specified stored query at the desired position.
     * @param position the position of a query
     * @param query the query
     */
    public void setStoredQuery(int position, StoredQuery query);

    /**
     * Adds a stored query to this extension.
     * @param query a query to add
     */
    public void addStoredQuery(StoredQuery query);
    
    /**
     * Returns all stored queries registered by the extension.
     * @return array of <code>StoredQuery</code> objects
     */
    public StoredQuery[] getStoredQueries();
    
    /**
     * Returns a query registered with a specified name.
     * @param name the name of a stored query
     * @return stored query
     */
    public StoredQuery getStoredQuery(String name);
    
    /**
     * Returns a query registered at a desired position in the queries list maintained 
     * by this extension.
     * @param position the position of a stored query
     * @return a <code>StoredQuery</code>
     */
    public StoredQuery getStoredQuery(int position);

    /**
     * Returns the number of queries registered by this extension.
     * @return queries count
     */
    public int size();
}
