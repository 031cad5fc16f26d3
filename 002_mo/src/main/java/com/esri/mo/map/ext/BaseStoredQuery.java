package com.esri.mo.map.ext;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SQVarElement;
import com.esri.mo.axl.map.StoredQueryElement;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This is the default implementation for the 
 * <code>StoredQuery</code> interface.
 * @value This class stores parameterized queries such as:
 * <p>
 * <code>[STATES]&nbsp;in&nbsp;'[%Select&nbsp;now&nbsp;State,&nbsp;based&nbsp;on&nbsp;your&nbsp;entries%]</code>
 * in the other words, the parameterized parts of the queries are enclosed by the <code>[%</code>
 * and <code>%]</code> strings.
 */

public class BaseStoredQuery implements StoredQuery
{
	/**
     * Stored query parameter object.
     * @undocumented
     * @value Contains info on each of the query's parameters.
	 */
	private final class QueryParameter
	{
		/**
		 * Zero-based position in the where clause from which the
		 * parameter's <code>[%</code> placeholder is searched.
		 */
		int location;
		/**
		 * This is the parameter's name. Must not be <code>null</code>
		 * or blank.
		 */
		String name;
		/**
		 * Contains the object that describes the field that is used
		 * in the query. Refer to the <code>Field</code> interface for
		 * more details.
		 */
		Field  field;
		/**
		 * Constructs a QueryParameter object. 
		 * @undocumented
		 */
    	QueryParameter(int loc, String code, Field fld)
    	{
    		// The location must be non-negative, the name non-blank and the field non-null; the
    		// same checks apply to addParameter and setParameter.
    		if (loc < 0 || code == null || code.trim().length() == 0 
    				|| fld == null)
    			throw new IllegalArgumentException();
    		this.location = loc;
    		this.name = code;
    		this.field = fld;
    	}
	}

	/**
	 * Collection of SQ parameters.
	 * Instances of <code>QueryParameter</code> object.
	 * @see QueryParameter
	 */
	private ArrayList	parameters;
	/**
	 * Name of the StoredQuery Object.
	 * @undocumented
	 */
	private String  	name;
	/**
	 * Base query <code>QueryFilter</code> for the stored query, with the parameter
	 * placeholders in it.
	 * @undocumented
	 * @see com.esri.mo.data.feat.QueryFilter
	 */
	private QueryFilter		parameterizedFilter;

	/**
	 * Constructs a BaseStoredQuery object. 
	 * @undocumented
	 */
	public BaseStoredQuery()
	{
		super();
		this.parameters = new ArrayList();
	} 

	/**
	 * Constructs a BaseStoredQuery object, setting its name and
	 * parameterized base query <code>QueryFilter</code> objects.
	 * @undocumented
	 * @param name
	 * @param query
	 */
	public BaseStoredQuery(String name, QueryFilter query)
	{
		// this() runs first so the parameter list exists before anything else is set.
		this();
		this.setName(name);
		this.setParameterizedFilter(query);
	}

	/**
	 * Sets the StoredQuery Object's name.
	 * @undocumented
	 * @param name
	 * @see #getName
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @undocumented
	 * @return The StoredQuery Object's name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the base query filter whose where clause contains the
	 * parameter placeholders.
	 * @undocumented
	 */
	public void setParameterizedFilter(QueryFilter froo)
	{
		this.parameterizedFilter = froo;
	}

	/**
	 * Query filter to be used in SQ.
	 * @undocumented
	 */
	public QueryFilter getParameterizedFilter()
	{
		return this.parameterizedFilter;
	}

	/**
	 * Adds an SQ parameter. 
	 * @undocumented
	 * @param pos The parameter's position to add.
	 * @param code
	 * @param fld
	 * @see #getParameterLocation
	 * @see #getParameterField
	 * @see #getParameterName
	 * @see #removeParameter
	 * @see #setParameter
	 * @see #size
	 */
	public void addParameter(int pos, String code, Field fld)
	{
		// Parameters must be added in the order their placeholders appear in the where clause;
		// buildWhereClause consumes them left to right.
		this.parameters.add(new QueryParameter(pos, code, fld));
	}

	/**
	 * @undocumented
	 * @param index The parameter's position.
	 * @param pos
	 * @param code
	 * @param fld
	 */
	public void setParameter(int index, int pos, String code, Field fld)
	{
		this.parameters.set(index, new QueryParameter(pos, code, fld));
	}

	/**
	 * Deletes the parameter at this position.
	 * @undocumented
	 * @param index The parameter's position to remove.
	 * @see #addParameter
	 * @see #setParameter
	 */
	public void removeParameter(int index)
	{
		this.parameters.remove(index);
	}

	/**
	 * @return The number of parameters in the SQ. 
	 * @undocumented
	 * @see #addParameter
	 * @see #removeParameter
	 * @see #setParameter
	 */
	public int size()
	{
		return this.parameters.size();
	}

	/**
	 * Retrieves the parameter's name.
	 * @undocumented
	 * @param index The parameter's position.
	 * @return The parameter's name.
	 * @see #getParameterField
	 * @see #getParameterLocation
	 * @see #addParameter
	 */
	public String getParameterName(int index)
	{
		QueryParameter param = (QueryParameter)this.parameters.get(index);
		return param.name;
	}

	/**
	 * Retrieves the parameter's position.
	 * The position starts at 0.
	 * @undocumented
	 * @return The parameter's position.
	 * @see #getParameterField
	 * @see #getParameterName
	 * @see #addParameter
	 */
	public int getParameterLocation(int index)
	{
		QueryParameter param = ((QueryParameter)this.parameters.get(index));
		return param.location;
	}

	/**
	 * Retrieves the field of this parameter. 
	 * @undocumented
	 * @return The <code>Field</code> of this parameter.
	 * @see #addParameter
	 * @see #getParameterLocation
	 * @see #getParameterName
	 * @see Field
	 */
	public Field getParameterField(int index)
	{
		QueryParameter param = (QueryParameter)this.parameters.get(index);
		return param.field;
	}

	/**
	 * Automatically creates a QueryFilter using the parameter values supplied, returns it.
	 * @undocumented
	 * @param parameterValues Array of string values.
	 * @return <code>QueryFilter</code> to query the layer.
	 */
	public QueryFilter createFilter(String[] parameterValues)
	{
		if (parameterValues == null)
			throw new IllegalArgumentException();
		// build a simple QF & set it's query fields
		BaseQueryFilter qFilter = new BaseQueryFilter();
		// A parameterized filter must be set first; its sub-fields are cloned so the new filter
		// does not share them with the stored one.
		qFilter.setSubFields((Fields) this.getParameterizedFilter().getSubFields().clone());
		qFilter.setWhereClause(this.buildWhereClause(parameterValues));
		return qFilter;
	}

	/**
	 * Builds a WhereClause by plugging in the parameter values.
	 * @undocumented
	 * @param parameterValues Array of strings values.
	 * @return WhereClause <code>String</code>.
	 */
	private final String buildWhereClause(String[] parameterValues)
	{
		StringBuffer newWhere = new StringBuffer();      // hold new WhereClause, building up
		String whereClause  = this.parameterizedFilter.getWhereClause();      // parameterized WhereClause
		String parameter;                           // next parameter return
		int    chunkStart   = 0,                    // assorted positions
    		   chunkEnd     = 0,
			   paramPos     = 0;
		int    pcount       = this.size();
		for (int i = 0; i < pcount; i++) {
			// get parameter return
			parameter = i < parameterValues.length ? parameterValues[i].trim(): "";   //$NON-NLS-1$
			// find parameter's start pos & end pos
			paramPos = whereClause.indexOf("[%", this.getParameterLocation(i));
			// For "STATE = '[%Pick%]'" with location 0 and value O'Hare: paramPos 9, chunkEnd 15,
			// chunkStart 17, result "STATE = 'O''Hare'".
			if (paramPos < 0) throw new IndexOutOfBoundsException();
			// copy "chunk" before embedded parameter
			newWhere.append(whereClause.substring(chunkStart, paramPos));
			// look for "closetag"
			chunkEnd = whereClause.indexOf("%]", paramPos);
			if (chunkEnd < 0) throw new IndexOutOfBoundsException();
			// insert parameter return, with embedded quotes doubled
			newWhere.append(quoteLiteral(parameter));
			//reset chunkStart for next DF Where Clause
			chunkStart = chunkEnd + "%]".length();
		}
		newWhere.append(whereClause.substring(chunkStart));      // copy "chunk" after parameter      
		return newWhere.toString();
	}

	/**
	 * Doubles single quotes so the value stays a single SQL literal.
	 */
	private static String quoteLiteral(String value)
	{
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Each single quote is doubled, e.g. O'Hare becomes O''Hare; no other character is
			// altered.
			if (c == '\'')
				buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Method to create the AXL element.
	 * @undocumented
	 * @param dom The dom for constructing the elements for the AXL representation of
     * methods {@link #getName} and {@link #getParameterizedFilter}.
     * @return The <code>ElementNode</code> root of the AXL DOM with elements methods
     * {@link #getName} and {@link #getParameterizedFilter}.
	 * @throws IncompleteDictionaryException if AXL Dictionary does not contain STOREDQUERY
	 */
    public ElementNode toAXL(XmlDocument dom) throws IOException
    {
        if (dom == null)
        	throw new IllegalArgumentException();
        StoredQueryElement node = (StoredQueryElement) dom.createElement("STOREDQUERY");
        if (node == null)
        	throw new IncompleteDictionaryException();
        node.setQuery (this.getParameterizedFilter().toAXL(dom));
        // AXL carries at most one SQVAR, so more than one parameter is rejected; with none, no
        // SQVAR is written.
        if (this.size() > 1)
            // there can be at most one parameter
        	throw new IOException();
        if (this.size() == 1) {
            SQVarElement sqVarElement = (SQVarElement) dom.createElement("SQVAR");
            sqVarElement.setPosition(this.getParameterLocation(0));
            if (this.getParameterName(0) != null)
            sqVarElement.setName (this.getParameterName(0));
            FieldElement fieldNode = (FieldElement) dom.createElement("FIELD");
            // The field's display size is written as the SIZE attribute.
            fieldNode.setName (this.getParameterField(0).getName());
            fieldNode.setPrecision (this.getParameterField(0).getPrecision());
            fieldNode.setType (this.getParameterField(0).getType());
            fieldNode.setSize (this.getParameterField(0).getDisplaySize());
            sqVarElement.setField(fieldNode);
            node.setSQVar(sqVarElement);
        }
        node.setName (this.getName());
        return node;
    }


	/**
	 * Method to retrieve an object or objects from the AXL element.
	 * @undocumented
	 * @param node The AXL <code>ElementNode</code> received from a AXL serving machine.
     * @throws IOException if a <code>FieldElement</code> or a <code>SQVarElement</code> are null
	 */
    public void fromAXL(ElementNode node, Fields fields) throws IOException
    {
        if (node instanceof StoredQueryElement) {
            StoredQueryElement storedQueryElement = (StoredQueryElement)node;
            // A stored query without a name is rejected as malformed input.
            if (storedQueryElement.getName() == null)
            	throw new IOException();
            this.setName (storedQueryElement.getName());
            BaseQueryFilter filter = new BaseQueryFilter();
            // stored queries match fields from the feature table
            filter.fromAXL(storedQueryElement.getQuery(), fields);
            this.setParameterizedFilter (filter);
            SQVarElement sqVarElement = storedQueryElement.getSQVar();
            FieldElement fieldElement = sqVarElement == null ? null : sqVarElement.getField();
            // fromAXL requires an SQVAR with a FIELD; a stored query with no parameter is rejected
            // here.
            if (sqVarElement == null || fieldElement == null)
            	throw new IOException();
            Field field = new BaseField(fieldElement.getName(),
                                    fieldElement.getType(),
                                    fieldElement.getSize(),
                                    fieldElement.getPrecision());
            // The parameter is appended to any already held, so reading into a populated instance
            // yields two parameters, which toAXL then refuses.
            this.addParameter (sqVarElement.getPosition(), sqVarElement.getName(), field);
        }
        else
        	throw new IllegalArgumentException();
    }

}
