/*
 * Describes a renderer that applies between two scales and nests one further renderer. The bounds
 * are stored as ratio strings, and the nested renderer is the first child whose tag ends in
 * RENDERER, so any renderer kind fits.
 */
package com.esri.mo.axl.map;

/**
 * ScaleDependentRendererElement
 */
public class ScaleDependentRendererElement extends RendererElement
{
    public static final String TagName = "SCALEDEPENDENTRENDERER";

    public void setLower(long lower)
    {
        // Writes the scale as a ratio, so lower 24000 becomes "1:24000"; getLower returns that
        // string as is, not the long.
        this.setAttribute("lower", new String("1:" + String.valueOf(lower)) );
    }

    public String getLower()
    {
         return  this.getAttribute("lower");
    }

    public void setUpper(long upper)
    {
        this.setAttribute("upper", new String("1:" + String.valueOf(upper)) );
    }

    public String getUpper()
    {
         return  this.getAttribute("upper");
    }

    public void setRenderer(RendererElement renderer)
    {
        Util.replaceChild(this, renderer, getRenderer());
    }

    public RendererElement getRenderer()
    {
        // Matching by suffix lets any tag ending in RENDERER be returned, including another
        // SCALEDEPENDENTRENDERER.
        return (RendererElement)Util.getFirstChildNodeByTagNameSuffix(this, "RENDERER");
    }

}  // end ScaleDependentRendererElement
