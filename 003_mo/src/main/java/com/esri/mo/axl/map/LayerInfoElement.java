package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;

/**
 * A LayerInfoElement object contains the attributes of a layer retrieved from a server,
 * such as columns and column types, extent of the layer, table of contents, symbology, etc.
 *
 */
public class LayerInfoElement extends LayerAttributesElement
{
    public static final String TagName = "LAYERINFO";
    private EnvelopeElement extent; 
    private FClassElement fClass; 

    /**
     * getExtent
     * 
     * Returns the extent of the server-based Layer.
     * @return Returns the extent of the layer as a EnvelopeElement object.
     * @see #setExtent
     */
    public EnvelopeElement getExtent() 
    {        
        // The extent is the first ENVELOPE child, so it always reflects the current tree. The cast
        // throws ClassCastException if that child is of another class.
        return (EnvelopeElement)Util.getFirstChildNodeByTagName(this, "ENVELOPE");
    }

    /**
     * setExtent
     * 
     * Sets the extent of the server-based Layer.
     * @param newChild EnvelopeElement New extent (required).
     * @see #getExtent
     */
    public void setExtent(EnvelopeElement newChild) 
    {
        EnvelopeElement oldChild = getExtent();        
        // The current extent is looked up first so replaceChild knows which child to swap out.
        // oldChild is null when no ENVELOPE child exists yet.
        Util.replaceChild(this,newChild,oldChild);
    }

    /**
     * getToc
     * 
     * Returns the table of contents of the layer.
     * @return Returns the table of contents of the layer as a TocElement object.
     * @see #setToc
     */
    public TocElement getToc() 
    {        
        // Same lookup as getExtent, keyed on the TOC tag.
        return (TocElement)Util.getFirstChildNodeByTagName(this, "TOC");
    }

    /**
     * setToc
     * 
     * Sets the table of contents of the layer.
     * @param newChild TocElement New table of content of the layer (required).
     * @see #getToc
     */
    public void setToc(TocElement newChild) 
    {

        // Looked up first so the old table of contents is the child that gets replaced; null when
        // none exists.
        TocElement oldChild = getToc();        
        Util.replaceChild(this,newChild,oldChild);
    }

    /**
     * getFClass
     * 
     * Returns the fclass of the remote layer, including the allowed geometry, name, number of columns and fields.
     * @return Returns the fclass of the remote layer as a FClassElement object.
     * @see #setFClass
     */
    public FClassElement getFClass() 
    {        
        // Same lookup pattern, keyed on the FCLASS tag; the cast assumes an FClassElement.
        return (FClassElement)Util.getFirstChildNodeByTagName(this, "FCLASS");
    }

    /**
     * setFClass
     * 
     * Sets the fclass of the remote layer, including the allowed geometry, name, number of column and fields.
     * @param newChild FClassElement New fclass of the remote layer (required).
     * @see #getFClass
     */
    public void setFClass(FClassElement newChild) 
    {
        // The existing FCLASS child, if any, is the one replaced.
        FClassElement oldChild = getFClass();        
        Util.replaceChild(this,newChild,oldChild);
    }
}
