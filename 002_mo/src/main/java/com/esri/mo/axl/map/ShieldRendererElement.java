/*
 * Renders shields using two field names, lookupfield and labelfield, stored as attributes, and one
 * SHIELD child; the private fields are unused and the node tree holds all state.
 */
package com.esri.mo.axl.map;

/**
 * ShieldRendererElement - AXL SHIELDRENDERER element
 */
public class ShieldRendererElement extends RendererElement
{

    public static final String TagName = "SHIELDRENDERER";
    private ShieldElement shield;
    private String lookUpField;
    private String labelField;

    public void setLookUpField(String lookUpField)
    {
        setAttribute("lookupfield", lookUpField);
    }

    public String getLookUpField()
    {
        return getAttribute("lookupfield");
    }

    public void setLabelField(String labelField)
    {
        setAttribute("labelfield", labelField);
    }

    public String getLabelField()
    {
        return getAttribute("labelfield");
    }

    /**
     * The current SHIELD child is found by ShieldElement.TagName and passed with the new one to
     * Util.replaceChild.
     */
    public void setShield(ShieldElement shield)
    {
        Util.replaceChild(this, shield, getShield());
    }

    public ShieldElement getShield()
    {
        return (ShieldElement)Util.getFirstChildNodeByTagName(this, ShieldElement.TagName);
    }

} // end ShieldRendererElement
