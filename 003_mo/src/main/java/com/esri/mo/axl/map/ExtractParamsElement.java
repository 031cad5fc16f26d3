/*
 * Holds extract parameters: an OUTPUTFILE child and a boolean clip attribute.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ExtractParamsElement extends ElementNode
{

    public ExtractParamsElement()
    {
    }

    public OutputFileElement getOutputFile()
    {
        return (OutputFileElement)Util.getFirstChildNodeByTagName(this, "OUTPUTFILE");
    }

    public void setOutputFile(OutputFileElement outputFile)
    {
        Util.replaceChild(this, outputFile, getOutputFile());
    }

    public boolean getClip()
    {
        // An empty clip attribute, or an exception while reading it, yields false; any text other
        // than true, ignoring case, also reads as false under Boolean's string constructor.
        if(Util.isEmptyAttribute(getAttribute("clip")))
            return false;
        try
        {
            return (new Boolean(getAttribute("clip"))).booleanValue();
        }
        catch(Exception ie)
        {
            return false;
        }
    }

    public void setClip(boolean clip)
    {
        // Stored as the literal text true or false.
        String value = (new Boolean(clip)).toString();
        setAttribute("clip", value);
    }

    public static final String TagName = "EXTRACTPARAMS";
}
