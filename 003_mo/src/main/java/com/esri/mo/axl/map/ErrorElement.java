/*
 * DOM element for an error reply; both getters substitute a fallback when the stored text counts
 * as empty.
 */
package com.esri.mo.axl.map;

import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;

public class ErrorElement extends ElementNode
{

    public ErrorElement()
    {
    }

    public String getDescription()
    {
        String description = getNodeValue();
        if(Util.isEmptyAttribute(description))
            description = toString();
        return description;
    }

    public String getCode()
    {
        String code = getAttribute("code");
        if(Util.isEmptyAttribute(code))
            code = Resource.formatMessage0("EEUnrecognizedErrorCode");
        return code;
    }

    public static final String TagName = "ERROR";
}
