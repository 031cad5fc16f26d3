// Stand-in for Sun's Project X XML parser class com.sun.xml.parser.Parser (a SAX1
// org.xml.sax.Parser). The parsing is Apache Crimson's (org.apache.crimson.parser.XMLReaderImpl),
// whose SAX2 events are handed on as SAX1 events to the DocumentHandler set on this parser.
package com.sun.xml.parser;

import org.apache.crimson.parser.XMLReaderImpl;
import org.xml.sax.helpers.XMLReaderAdapter;

/**
 * A non-validating SAX1 parser: setDocumentHandler, setEntityResolver, setErrorHandler,
 * setDTDHandler and parse(InputSource) / parse(String systemId).
 */
public class Parser extends XMLReaderAdapter {

    public Parser() {
        super(new XMLReaderImpl());
    }
}
