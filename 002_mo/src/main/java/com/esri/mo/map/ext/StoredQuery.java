package com.esri.mo.map.ext;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Stored query object. This is an object that stores a query filter that may
 * contain parameters. Parameters are marked in the query between ParameterPrefix and ParameterSuffix.
 * 
 * This interface has methods to save and read itself from axl format.
 */
public interface StoredQuery{
	/**
	 * A parameter named X appears in the query text as [%X%].
	 */
	public String ParameterPrefix="[%"; 
	public String ParameterSuffix="%]";
	
  	public String getName();
	public QueryFilter getParameterizedFilter();
	/**
	 * The parameter getters take indices counted by size().
	 */
	public int size();
  	public String getParameterName(int parameterIndex);
    public int getParameterLocation(int parameterIndex);
	public Field getParameterField(int parameterIndex);
	public QueryFilter createFilter(String[] parameters);

	public ElementNode toAXL(XmlDocument doc) throws IOException;
	public void fromAXL(ElementNode elem,Fields fds) throws IOException;	
}
