// Stand-in for Sun's Project X class com.sun.xml.tree.XmlDocument: the DOM document whose
// createElement / createElementEx build elements through its element factory
// (SimpleElementFactory) and which writes itself out as XML. The work is Apache Crimson's
// org.apache.crimson.tree.XmlDocument; a new document gets a SimpleElementFactory with no
// mapping, so that (as in Project X) its elements are com.sun.xml.tree.ElementNode. This
// class also adds the DOM Level 3 members that today's org.w3c.dom interfaces declare and
// Crimson (DOM Level 2) lacks.
package com.sun.xml.tree;

import java.util.HashMap;

import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.UserDataHandler;

public class XmlDocument extends org.apache.crimson.tree.XmlDocument {

    private HashMap userData;
    private boolean standalone;
    private String version = "1.0";
    private boolean strictErrorChecking = true;

    public XmlDocument() {
        setElementFactory(new SimpleElementFactory());
    }

    // DOM Level 3 (not in Project X, needed by org.w3c.dom today)

    public String getInputEncoding() {
        // Always null here, even for a parsed document, unlike DOM Level 3, which reports the
        // encoding read.
        return null;
    }

    public String getXmlEncoding() {
        return null;
    }

    public boolean getXmlStandalone() {
        return standalone;
    }

    public void setXmlStandalone(boolean standalone) throws DOMException {
        this.standalone = standalone;
    }

    public String getXmlVersion() {
        return version;
    }

    public void setXmlVersion(String version) throws DOMException {
        if (!"1.0".equals(version) && !"1.1".equals(version))
            throw new DOMException(DOMException.NOT_SUPPORTED_ERR, version);
        this.version = version;
    }

    public boolean getStrictErrorChecking() {
        return strictErrorChecking;
    }

    public void setStrictErrorChecking(boolean strictErrorChecking) {
        this.strictErrorChecking = strictErrorChecking;
    }

    public String getDocumentURI() {
        return getSystemId();
    }

    public void setDocumentURI(String documentURI) {
        setSystemId(documentURI);
    }

    public Node adoptNode(Node source) throws DOMException {
        // An Attr has no parent node, so it stays on its owner element here, unlike DOM Level 3
        // adoptNode.
        if (source.getParentNode() != null)
            source.getParentNode().removeChild(source);
        changeNodeOwner(source);
        return source;
    }

    public DOMConfiguration getDomConfig() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "getDomConfig");
    }

    public void normalizeDocument() {
        normalize();
    }

    public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "renameNode");
    }

    public String getTextContent() throws DOMException {
        return null;
    }

    public void setTextContent(String text) throws DOMException {
    }

    public boolean isSameNode(Node other) {
        return this == other;
    }

    /**
     * The handler is ignored here; DOM Level 3 would call it on clone, import, rename or delete.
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
        return getSystemId();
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
}
