// Stand-in for Sun's Project X class com.sun.xml.tree.XmlDocumentBuilder: a SAX1
// DocumentHandler (fed by com.sun.xml.parser.Parser through setDocumentHandler) that builds
// an XmlDocument, making each element through the document's element factory. The tree
// building is Apache Crimson's org.apache.crimson.tree.XmlDocumentBuilder (namespaces
// disabled, as in SAX1); this class turns the SAX1 element events into Crimson's.
package com.sun.xml.tree;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XmlDocumentBuilder extends org.apache.crimson.tree.XmlDocumentBuilder
        implements DocumentHandler {

    public XmlDocumentBuilder() {
    }

    /** The document built by the last parse. */
    public XmlDocument getDocument() {
        return (XmlDocument) super.getDocument();
    }

    /** A new, empty document using this builder's element factory. */
    public org.apache.crimson.tree.XmlDocument createDocument() {
        XmlDocument doc = new XmlDocument();
        if (getElementFactory() != null)
            doc.setElementFactory(getElementFactory());
        return doc;
    }

    public void startElement(String name, AttributeList attributes) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        int n = (attributes == null) ? 0 : attributes.getLength();
        for (int i = 0; i < n; i++)
            atts.addAttribute("", "", attributes.getName(i), attributes.getType(i), attributes.getValue(i));
        startElement("", name, name, atts);
    }

    public void endElement(String name) throws SAXException {
        endElement("", name, name);
    }
}
