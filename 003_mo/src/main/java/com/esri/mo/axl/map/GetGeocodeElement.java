/*
 * Geocode request element combining an ADDRESS child and a LAYER child with geometry and pinpoint
 * flags and integer minscore and maxcandidates limits. Child setters replace the existing matching
 * child, and scalar setters write their attribute as text.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GetGeocodeElement extends ElementNode
{

    public GetGeocodeElement()
    {
    }

    public AddressElement getAddress()
    {
        return (AddressElement)Util.getFirstChildNodeByTagName(this, "ADDRESS");
    }

    public void setAddress(AddressElement address)
    {
        Util.replaceChild(this, address, getAddress());
    }

    public LayerElement getLayer()
    {
        return (LayerElement)Util.getFirstChildNodeByTagName(this, "LAYER");
    }

    public void setLayer(LayerElement layer)
    {
        Util.replaceChild(this, layer, getLayer());
    }

    public boolean getGeometry()
    {
        // Only the text true, ignoring case, gives true; a missing attribute or any other text
        // gives false.
        return (new Boolean(getAttribute("geometry"))).booleanValue();
    }

    public void setGeometry(boolean geometry)
    {
        String geometryText = (new Boolean(geometry)).toString();
        setAttribute("geometry", geometryText);
    }

    public boolean getPinpoint()
    {
        return (new Boolean(getAttribute("pinpoint"))).booleanValue();
    }

    public void setPinpoint(boolean pinpoint)
    {
        String pinpointText = (new Boolean(pinpoint)).toString();
        setAttribute("pinpoint", pinpointText);
    }

    public int getMinscore()
    {
        // Unlike the boolean getters these have no default: a missing, empty or non-numeric
        // attribute makes parseInt throw NumberFormatException, and getMaxcandidates behaves the
        // same.
        return Integer.parseInt(getAttribute("minscore"));
    }

    public void setMinscore(int minscore)
    {
        String minscoreText = String.valueOf(minscore);
        setAttribute("minscore", minscoreText);
    }

    public int getMaxcandidates()
    {
        return Integer.parseInt(getAttribute("maxcandidates"));
    }

    public void setMaxcandidates(int maxcandidates)
    {
        String maxcandidatesText = String.valueOf(maxcandidates);
        setAttribute("maxcandidates", maxcandidatesText);
    }

    public static final String TagName = "GET_GEOCODE";
}
