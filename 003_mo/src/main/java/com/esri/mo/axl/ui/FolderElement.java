/*
 * XML element node for the FOLDER tag whose url, type and name attributes are read and written as
 * plain strings through getAttribute and setAttribute, with no parsing or checks.
 */
package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

public class FolderElement extends ElementNode {

    public static final String TagName = "FOLDER";

    public String getUrl() {
        return getAttribute("url");
    }

    public void setUrl(String url) {
        setAttribute("url", url);
    }

    public String getType() {
        return getAttribute("type");
    }

    public void setType(String type) {
        setAttribute("type", type);
    }

    public String getName() {
        return getAttribute("name");
    }

    public void setName(String name) {
        setAttribute("name", name);
    }

}
