package com.esri.mo.data.feat;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.data.query.clause.QCompileException;
import com.esri.mo.data.query.clause.QSyntaxException;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.Locale;

/**
 * A <code>BaseQueryFilter</code> is used to retrieve selected data in a dataset.
 * It holds a where clause and a set of subfields that determine which
 * information should be selected from the dataset.
 * 
 * @see com.esri.mo.data.feat.Fields
*/
public class BaseQueryFilter implements QueryFilter {

	/**
	 * Constructs a BaseQueryFilter object.
	 */	
	public BaseQueryFilter() {}

    /**
     * Sets whether a cache may be used for this <code>BaseQueryFilter</code>. 
     * 
     * @param b Boolean to either use or not use the cache. 
     * The default value is <i>true</i>.
     */	
	public void setUseCache(boolean b) {
		this.useCache = b;
	}

	/**
	 * Gets the value of <code>setUseCache(boolean b)</code> method.
	 * 
	 * @return <i>true</i> if a cache may be used, otherwise <i>false</i>.
	 */	
	public boolean getUseCache() {
		return(this.useCache);

	}

    /**
    * Populates this BaseQueryFilter from AXL.
    * 
    * @param where The QUERY element to read the where clause and subfields from
    * @param fields The set of Fields used as the subfields of this filter
    * 
    * @exception IOException on I/O errors
    */	
	public void fromAXL(QueryElement where, Fields fields) throws IOException {
		// Both arguments are required; null either one throws IllegalArgumentException.
		if(where == null || fields == null) throw new IllegalArgumentException();
		// get the where attribute
		if(Util.isEmptyAttribute(where.getWhere()) == false)
			this.setWhereClause(where.getWhere());	   
		// In both branches the full field set becomes the subfields, so where clauses can be
		// compiled against every field; only the original subfield string differs.
		if(Util.isEmptyAttribute(where.getSubFields())) {
			// use all the fields
			setSubFields(fields);			   
		} else {
			// set the string in the axl field so we can send it unaltered
			this.subFieldsSpec = where.getSubFields();
			// also add the entire field set to the subfield set
			setSubFields(fields);
		}
	}

	/**
	 * Sets the where clause of this filter.
	 *
	 * @param whereClause In string format, requesting rows of data.
	 */
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getWhereClause() {
		return(this.whereClause);
	}	

	/**
	 * Returns the subFields, the set of <code>Fields</code> of this filter.
	 *
	 * @return A collection of Fields.
	 */
	public Fields getSubFields() {
		return(this.subFields);
	}

	/**
	 * Sets the subfields of this filter.
	 *
	 * @param subFields A collection of Fields.
	 */
	public void setSubFields(Fields subFields) {
		// The contents are replaced rather than the reference, so a Fields object returned earlier
		// by getSubFields sees the change.
		this.subFields.removeAllFields();
		this.subFields.addFields(subFields);	
	}	

    /**
    * Constructs a <code>QueryElement</code> from this <code>BaseQueryFilter</code>.
    * 
    * @param document for Element creation
    * 
    * @return A QueryElement created from this BaseQueryFilter.
    * 
    * @exception IOException on I/O errors
    */	
	public QueryElement toAXL(XmlDocument document) throws IOException {
		if(document == null) throw new IllegalArgumentException();
		// The cast relies on the document's element factory mapping QUERY to QueryElement; a null
		// result is reported as an incomplete dictionary.
		QueryElement queryElement = (QueryElement)document.createElement("QUERY");
		if(queryElement == null) throw new IncompleteDictionaryException();
		this.populateAXL(queryElement);
		return(queryElement);
	}

	/**
	*  Reconstructs a where clause against the given fields.
	*
	*@param where Where clause to format 
	*@param fields Subfields which are to be formatted
	*
	*@return The formatted where clause
	*
	*@throws QCompileException QCompileException
	*@throws QSyntaxException QSyntaxException
	*/	
	public static final String reconstructWhereClause(String where, Fields fields) throws QCompileException, QSyntaxException {
	  // convenience method -- not for display only
	  return(reconstructWhereClause(where, fields, false));	 
	 }

	/**
	*  Reconstructs a where clause.
	*
	*@param where Where clause to format 
	*@param fields Subfields which are to be formatted
	*@param useForDisplayOnly whether the clause is meant for display only  
	*
	*@return The formatted where clause
	*
	*@throws QCompileException QCompileException
	*@throws QSyntaxException QSyntaxException
	*/	
	public static final String reconstructWhereClause(String where, Fields fields, boolean useForDisplayOnly) throws QCompileException, QSyntaxException {
			String whereCopy = where;
			// compile the where clause against the fields, using US locale to make compliant SQL
			return(QueryEnvironment.compile(QueryEnvironment.parse(where), fields).getWhereClause(Locale.US, useForDisplayOnly));
	}

	/**
	 * Package-private; fills the where clause and subfields of an existing QUERY element.
	 */
	void populateAXL(QueryElement queryElement) throws IOException {
		// add the where clause
		String where = this.getWhereClause();
		if(where != null) {
			// reconstruct the where clause
			String reconstructedWhere = reconstructWhereClause(where, this.getSubFields());
			queryElement.setWhere(reconstructedWhere);
		}
		// A subfield string read from AXL is written back verbatim, taking precedence over the
		// field list.
		if(this.subFieldsSpec != null) {
			// use original string if present
			queryElement.setSubFields(this.subFieldsSpec);
		} else {
			Fields subFields = this.getSubFields();	
			// add the attributes
			if(subFields != null && subFields.getNumFields() > 0) {
				// Names are joined by single spaces, e.g. fields A, B, C give "A B C"; an empty
				// field set leaves the attribute unset.
				String att = subFields.getField(0).getName();
				for(int ia = 1; ia < subFields.getNumFields(); ia++) {
					att += " " + subFields.getField(ia).getName(); 
				}	
				queryElement.setSubFields(att);	
			}
		}
	}

	/**
	 * Returns a string representation of an BaseQueryFilter object.
	 *
	 * @return A String representing the BaseQueryFilter.
	 */
	public String toString() {
	   return "[BaseQueryFilter: where='" + whereClause + "'" + subFields + "]";
	}

	private String whereClause;
	private BaseFields subFields = new BaseFields();
	private String subFieldsSpec = null;
    
	/**
	 * Cache use is allowed by default.
	 */
	private boolean useCache = true;
}
