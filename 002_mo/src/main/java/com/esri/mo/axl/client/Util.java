package com.esri.mo.axl.client;

import com.esri.mo.util.MessageCentre;
import com.sun.xml.parser.Parser;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.StringTokenizer;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** 
* The <CODE>Util</CODE> class provides utility methods for the package class(es).
*/
public class Util { 

	/** Returns <CODE>true</CODE> if AXL Response document contains OK element. */
	public static boolean isOK(String response) {
		// Matches a token of exactly OK/> after splitting on the less-than sign, so <OK/> is found
		// but <OK /> or <OK></OK> is not.
		if (response == null)
			return false;
		// parse AxlResponse
		StringTokenizer st = new StringTokenizer(response, "<");
		while (st.hasMoreElements())
			if (st.nextElement().toString().equalsIgnoreCase("OK/>"))
				return true;
		return false;
	}

	/** Returns an <CODE>XmlDocumentBuilder</CODE> object using the specified Reader object and element factory. */
	public static XmlDocumentBuilder getXmlDoc(StringReader reader, Properties mapping) {
		try {
			InputSource source = new InputSource(reader);
			// parse
			Parser parser = new Parser();
			XmlDocumentBuilder handler = new XmlDocumentBuilder();
			SimpleElementFactory factory = new SimpleElementFactory();
			// The mapping passed in, such as an XMLDictionary, decides which element class each
			// tag name is built as.
			factory.addMapping(mapping, null);
			handler.setElementFactory(factory);
			parser.setDocumentHandler(handler);
			// external entities are not resolved
			parser.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			parser.parse(source);
			// Normalizing merges adjacent text nodes throughout the tree before the builder is
			// handed back.
			handler.getDocument().getDocumentElement().normalize();
			return handler;
		} catch (SAXParseException err) {
			MessageCentre.get().log(mapping, err);
		} catch (SAXException e) {
			Exception e2 = e.getException();
			MessageCentre.get().log(mapping, (e2 == null) ? e : e2);
		} catch (java.io.IOException e) {
			MessageCentre.get().log(mapping, e);
		}
		// Null is returned after any parse or I/O failure has been logged, so callers must check
		// for it.
		return null;
	}
}
