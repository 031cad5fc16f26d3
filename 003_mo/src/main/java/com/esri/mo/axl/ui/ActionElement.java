/*
 * XML element node for the ACTION tag, exposing its name attribute through a typed getter and
 * setter.
 */
package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

public class ActionElement extends ElementNode {

    public static final String TagName = "ACTION";

    public String getName() {
        return getAttribute("name");
    }

    public void setName(String name) {
        setAttribute("name", name);
    }

}
