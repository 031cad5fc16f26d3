// Stand-in for Sun's Project X class com.sun.xml.tree.ElementNode: the DOM element that the
// project's own element classes extend and that SimpleElementFactory builds for each tag.
// Attributes, children and writing (writeXml, toString) are Apache Crimson's
// org.apache.crimson.tree.ElementNode; this class adds the DOM Level 3 members that today's
// org.w3c.dom interfaces declare and Crimson (DOM Level 2) lacks.
package com.sun.xml.tree;

import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * Adds the DOM Level 3 members to Crimson's element, but compareDocumentPosition, the namespace
 * lookups, isEqualNode, getSchemaTypeInfo and the setIdAttribute methods throw NOT_SUPPORTED_ERR,
 * where a full DOM Level 3 node answers them.
 */
public class ElementNode extends org.apache.crimson.tree.ElementNode {

    private HashMap userData;

    public ElementNode() {
    }

    public ElementNode(String name) {
        super(name);
    }

    // DOM Level 3 (not in Project X, needed by org.w3c.dom today)

    public String getTextContent() throws DOMException {
        StringBuffer buf = new StringBuffer();
        appendText(this, buf);
        return buf.toString();
    }

    private static void appendText(Node node, StringBuffer buf) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            short type = n.getNodeType();
            if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE)
                buf.append(n.getNodeValue());
            else if (type == Node.ELEMENT_NODE || type == Node.ENTITY_REFERENCE_NODE)
                appendText(n, buf);
        }
    }

    public void setTextContent(String text) throws DOMException {
        while (getFirstChild() != null)
            removeChild(getFirstChild());
        if (text != null && text.length() > 0)
            appendChild(getOwnerDocument().createTextNode(text));
    }

    public boolean isSameNode(Node other) {
        return this == other;
    }

    /**
     * The handler is never stored or called, unlike DOM Level 3, which notifies it when the node
     * is cloned, imported, renamed, adopted or deleted.
     */
    public Object setUserData(String key, Object data, UserDataHandler handler) {
        if (userData == null)
            userData = new HashMap();
        return (data == null) ? userData.remove(key) : userData.put(key, data);
    }

    public Object getUserData(String key) {
        return (userData == null) ? null : userData.get(key);
    }

    public Object getFeature(String feature, String version) {
        return isSupported(feature, version) ? this : null;
    }

    public String getBaseURI() {
        XmlDocument doc = (getOwnerDocument() instanceof XmlDocument) ? (XmlDocument) getOwnerDocument() : null;
        return (doc == null) ? null : doc.getSystemId();
    }

    public short compareDocumentPosition(Node other) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "compareDocumentPosition");
    }

    public String lookupPrefix(String namespaceURI) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "lookupPrefix");
    }

    public boolean isDefaultNamespace(String namespaceURI) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "isDefaultNamespace");
    }

    public String lookupNamespaceURI(String prefix) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "lookupNamespaceURI");
    }

    public boolean isEqualNode(Node other) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "isEqualNode");
    }

    public TypeInfo getSchemaTypeInfo() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "getSchemaTypeInfo");
    }

    public void setIdAttribute(String name, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "setIdAttribute");
    }

    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "setIdAttributeNS");
    }

    public void setIdAttributeNode(org.w3c.dom.Attr idAttr, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "setIdAttributeNode");
    }
}
