/*
 * Request element tying a query child to a layer child; each setter replaces whichever matching
 * child is already present.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class FeaturesRequestElement extends ElementNode
{

    public FeaturesRequestElement()
    {
    }

    public QueryElement getQuery()
    {
        QueryElement query = (QueryElement)Util.getFirstChildNodeByTagName(this, "QUERY");
        // A QUERY child takes precedence; only when none exists is a SPATIALQUERY child returned,
        // cast to QueryElement, so setQuery replaces either kind.
        if(query == null)
            query = (QueryElement)Util.getFirstChildNodeByTagName(this, "SPATIALQUERY");
        return query;
    }

    public void setQuery(QueryElement query)
    {
        Util.replaceChild(this, query, getQuery());
    }

    public LayerElement getLayer()
    {
        return (LayerElement)Util.getFirstChildNodeByTagName(this, "LAYER");
    }

    public void setLayer(LayerElement layer)
    {
        Util.replaceChild(this, layer, getLayer());
    }

    public static final String TagName = "GET_FEATURES";
}
