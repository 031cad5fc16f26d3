/*
 * Builds a GET_FEATURES request from an envelope flag attribute, a LAYER child and one query
 * child.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class FeaturesRequestElement extends ElementNode {
	public static final String TagName = "GET_FEATURES"; 
	

	public FeaturesRequestElement() {
		super();
	}


	public void setEnvelope(boolean envelope) {
		this.setAttribute("envelope",new Boolean(envelope).toString());
		return;
	}
	

	/**
	 * Parses with Boolean's case-insensitive rule, so a missing value, or any value other than
	 * "true", yields false.
	 */
	public boolean getEnvelope() {
		return (new Boolean(this.getAttribute("envelope"))).booleanValue();
	}
	
	
	public void setLayer(LayerElement layer) {
		Util.replaceChild(this,layer,getLayer());
		return;
	}


	public LayerElement getLayer() {
		return (LayerElement)Util.getFirstChildNodeByTagName(this,"LAYER");
	}


	public void setQuery(QueryElement query) {
		Util.replaceChild(this,query,getQuery());
		return;
	}


	/**
	 * Falls back to a SPATIALQUERY child when there is no QUERY child, so either kind is returned,
	 * and setQuery replaces whichever one is present.
	 */
	public QueryElement getQuery() {
		ElementNode query = Util.getFirstChildNodeByTagName(this,"QUERY");
		if (query == null) 
			query = Util.getFirstChildNodeByTagName(this,"SPATIALQUERY");

		return (QueryElement)query;
	}


}
