/*
 * Parses AXL text into an element tree and checks AXL replies for an OK element. getXmlDoc
 * connects a parser to a document builder whose element factory is configured from the given
 * Properties, then returns the builder after normalizing the root element. Any parse or I/O
 * failure is logged and the method returns null.
 */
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
 * AXL Client Util.
 */

public class Util {
	public static XmlDocumentBuilder getXmlDoc(StringReader xml, Properties props) {
    try {
		InputSource source = new InputSource(xml);

		Parser parser = new Parser();
		// External entities are resolved to empty content
		parser.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
        XmlDocumentBuilder builder = new XmlDocumentBuilder();
        SimpleElementFactory eleFactory = new SimpleElementFactory();
        // The props act as the tag-to-class table, as in XMLDictionary, so a parsed DATA tag
        // becomes a DataElement.
        eleFactory.addMapping(props, null);
        builder.setElementFactory(eleFactory);
        parser.setDocumentHandler(builder);
        parser.parse(source);
		// Merges adjacent text nodes under the root.
		builder.getDocument().getDocumentElement().normalize();
        return builder;

	 }catch(SAXParseException spe){
        MessageCentre.get().log(props, spe);
	 }catch(SAXException se){
		 // A SAXException may wrap a cause; the cause is logged when present, otherwise the
		 // SAXException itself.
		 Exception e = se.getException();
        MessageCentre.get().log(props, e == null ? se : e);
	 }catch(IOException ioe){
        MessageCentre.get().log(props, ioe);
	 }
	 // Reached only after a logged failure, so callers must handle null.
	 return null;
    }
    
	/**
	 * Checks if the reply to the last AXL request was OK.
	 *
	 * @param toCheck reply from last AXL request.
	 * @return <code>true</code> reply was OK, otherwise <code>false</code>.
	 */
	public static boolean isOK(String toCheck) {
		if(toCheck == null)
			return false;
		
		// Splitting on '<' turns "<RESPONSE><OK/></RESPONSE>" into "RESPONSE>", "OK/>" and
		// "/RESPONSE>"; only a token equal to "OK/>", ignoring case, counts.
		StringTokenizer stringtokenizer = new StringTokenizer(toCheck, "<");
		while(stringtokenizer.hasMoreElements())  {	
			String s = stringtokenizer.nextElement().toString();	
			if(s.equalsIgnoreCase("OK/>"))		
				return true;
	    	}
		return false;
	}
    
}
