package com.esri.mo.map.ext;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * A parameterized query that can be added to a <code>StoredQueryExtension</code>.
 * 
 * @see StoredQueryExtension
 */
public interface StoredQuery {
    
    /**
     * Specifies the opening delimiter of a query parameter.
     */
	public static final String ParameterPrefix = "[%";
    
    /**
     * Specifies the closing delimiter of a query parameter.
     */
    public static final String ParameterSuffix = "%]";
    

    /**
     * Restores a stored query from its XML representation.
     * @param rootElement <code>ElementNode</code>
     * @param fields the fields 
     * @throws IOException if an I/O error has occurred during the operation
     */
    public void fromAXL(ElementNode rootElement, Fields fields) throws IOException;


    /**
     * Stores a stored query as XML.
     * @param document a document element
     * @return an <code>ElementNode</code> that represents the state of this query
     * @throws IOException  if an I/O error has occurred during the operation 
     */
    public ElementNode toAXL(XmlDocument document) throws IOException;

    /**
     * Creates a filter for searching the layer the stored query applies for.
     * @param parameters parameters whose size matches the number of parameters defined by the query
     * @return a filter for searching the layer
     */
    public QueryFilter createFilter(String[] parameters);

    /**
     * Returns the field corresponding to the specified parameter.
     * @param parameterIndex index of the parameter (indices start from 0)
     * @return the field corresponding to the specified parameter
     */
    public Field getParameterField(int parameterIndex);

    /**
     * Returns the location of the specified parameter. 
     * See <code>createFilter</code>.
     * @param parameterIndex index of the parameter (indices start from 0)
     * @return the location of the specified parameter
     */
    public int getParameterLocation(int parameterIndex);

    /**
     * Returns the name of the specified parameter.
     * @param parameterIndex index of the parameter (indices start from 0)
     * @return the name of the specified parameter
     */
    public String getParameterName(int parameterIndex);

    /**
     * Returns the number of parameters defined by this stored query.
     * @return the size of the query
     */
    public int size();

    /**
     * Returns the parametrized <code>QueryFilter</code> used to create stored query.
     * @return a parametrized <code>QueryFilter</code> used to create stored query
     */
    public QueryFilter getParameterizedFilter();

    /**
     * Returns the name of this stored query.     
     * @return name
     */
    public String getName();
}
