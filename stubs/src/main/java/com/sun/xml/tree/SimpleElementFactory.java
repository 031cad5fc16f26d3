// Stand-in for Sun's Project X class com.sun.xml.tree.SimpleElementFactory: maps tag names
// (through a Dictionary whose values are Class objects or class names, the key "*Element"
// being the fallback) to the element classes that the parser and XmlDocument.createElementEx
// build. The work is Apache Crimson's org.apache.crimson.tree.SimpleElementFactory; a tag
// with no mapping gives a com.sun.xml.tree.ElementNode, as Project X did.
package com.sun.xml.tree;

import org.apache.crimson.tree.ElementEx;

public class SimpleElementFactory extends org.apache.crimson.tree.SimpleElementFactory {

    private boolean mapped;

    public SimpleElementFactory() {
    }

    public void addMapping(java.util.Dictionary dict, ClassLoader loader) {
        super.addMapping(dict, loader);
        mapped = true;
    }

    public ElementEx createElementEx(String tag) {
        return own(mapped ? super.createElementEx(tag) : null, tag);
    }

    public ElementEx createElementEx(String uri, String tag) {
        return own(mapped ? super.createElementEx(uri, tag) : null, tag);
    }

    /** Crimson makes its own ElementNode for an unmapped tag: Project X made this package's. */
    private static ElementEx own(ElementEx e, String tag) {
        if (e == null || e.getClass() == org.apache.crimson.tree.ElementNode.class)
            return new ElementNode(tag);
        return e;
    }
}
