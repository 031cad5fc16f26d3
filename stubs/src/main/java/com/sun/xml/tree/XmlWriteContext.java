// Stand-in for Sun's Project X class com.sun.xml.tree.XmlWriteContext: the writer (and
// indentation) that ElementNode.writeXml and XmlDocument.writeXml write to. The work is
// Apache Crimson's org.apache.crimson.tree.XmlWriteContext.
package com.sun.xml.tree;

import java.io.Writer;

public class XmlWriteContext extends org.apache.crimson.tree.XmlWriteContext {

    /** Writes without indentation. */
    public XmlWriteContext(Writer out) {
        super(out);
    }

    /** Writes pretty-printed, each level indented by the given number of spaces. */
    public XmlWriteContext(Writer out, int level) {
        super(out, level);
    }
}
