package com.esri.mo.map.ext;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.StoredQueriesElement;
import com.esri.mo.axl.map.StoredQueryElement;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.BaseLayerExtension;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.LayerCapabilities;
import com.esri.mo.ui.bean.BasePick;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stored queries are kept in insertion order. Names are matched ignoring case, and adding never
 * checks for duplicates, so a lookup by name returns the first match.
 */
public class BaseStoredQueryExtension extends BaseLayerExtension implements StoredQueryExtension {
  private ArrayList storedQueries;
  private StoredQuery[] queryArray;	
  private BasePick pickTool;

  /**
   * Creates a BaseStoredQuery extension.
   */
  public BaseStoredQueryExtension() {
    storedQueries = new ArrayList();
    pickTool = new BasePick();
  }

  /**
   * The string representation of this extension. 
   */
  public String getID() {
    return "StoredQuery";
  }

  public int getLayerCapabilityType() {
    return LayerCapabilities.STORED_QUERY;
  }

  /**
   * The capability is available when at least one stored query exists.
   */
  public boolean getLayerCapabilityAvailable() {
    return size() > 0;
  }

  /*
   * Returns the number of stored queries that exist for this extension.
   */
  public int size() {
    return storedQueries.size();
  }

  /*
   * Returns the stored query at the given index.
   */
  public StoredQuery getStoredQuery(int index) {
    return (StoredQuery) storedQueries.get(index);
  }

  /**
   * Returns the stored query with the given name (ignoring case), or null if there is none.
   */
  public StoredQuery getStoredQuery(String name) {
	// A null name never matches, because equalsIgnoreCase(null) is false, so it yields null.
	int i=indexOf(name);
	return i==-1 ? null : getStoredQuery(i);
  }
  
  private int indexOf(String name){
  	for (int i=0;i<size();i++)
  		if (getStoredQuery(i).getName().equalsIgnoreCase(name))
  			return i;
  	return -1;
  }

  /*
   * Returns an array with the stored queries
   */
  public StoredQuery[] getStoredQueries() {
    // The array is sized to the current count so toArray fills it; it is a new array, and changing
    // it leaves the list untouched.
    StoredQuery[] array=new StoredQuery[size()];
	storedQueries.toArray(array);
	return array;
  }

  /**
   * Adds a stored query to an extension
   */
  public void addStoredQuery(StoredQuery q) {
    // A name is required because indexOf calls getName().equalsIgnoreCase on every entry.
    if (q==null || q.getName()==null)
      throw new IllegalArgumentException();
    storedQueries.add(q);
  }

  public void setStoredQuery(int index,StoredQuery q){
    if (q==null || q.getName()==null)
      throw new IllegalArgumentException();
	// Only replaces an existing entry; an index outside 0..size()-1 throws instead of appending.
	storedQueries.set(index,q);
  }
  
  public void removeStoredQuery(String name) {
    int i=indexOf(name);
	// An unknown name is silently ignored.
	if (i!=-1)
		removeStoredQuery(i);
  }

  public void removeStoredQuery(int index){
  	storedQueries.remove(index);
  }
  
  protected Cursor search(QueryFilter qf) throws IOException {
    // Requires the owning layer to be a FeatureLayer; any other layer fails the cast.
    return ((FeatureLayer) getLayer()).search(qf);
  }

  public Cursor query(QueryFilter qf) throws IOException {
    if (qf==null)
        throw new IllegalArgumentException();
	return search(qf);
  }

  /**
   * Writes the stored queries into an ElementNode.
   * @param doc The XmlDocument for creating the ElementNode.
   * @return The ElementNode containing the stored queries
   * @exception IOException Thrown when there is an error writing to AXL.
   */
  public ElementNode toAXL(XmlDocument doc) throws IOException {
    if (doc==null)
    	throw new IllegalArgumentException();
	// A null result means the document created no element for the tag.
	StoredQueriesElement e=(StoredQueriesElement) doc.createElement("STOREDQUERIES");
	if (e==null)
		throw new IncompleteDictionaryException();
	
	for (int i=0;i<size();i++)		
		e.addStoredQuery((StoredQueryElement) getStoredQuery(i).toAXL(doc));		
	return e;
  }

  /**
   * Reads the stored queries from a STOREDQUERIES element and adds them to this extension
   */
  public void fromAXL(ElementNode elem) throws IOException {
    if (!(elem instanceof StoredQueriesElement))
        throw new IllegalArgumentException();
	StoredQueryElement[] nodes=((StoredQueriesElement) elem).getStoredQueries();
	
	// Parsed queries are appended to the existing ones, so reading the same element twice
	// duplicates them.
	for (int i=0;i<nodes.length;i++){
		BaseStoredQuery q=new BaseStoredQuery();
		// Parameter fields are resolved against the fields of the layer's feature class.
		q.fromAXL(nodes[i],((FeatureLayer) getLayer()).getFeatureClass().getFields());
		addStoredQuery(q);
	}	
  }
}
