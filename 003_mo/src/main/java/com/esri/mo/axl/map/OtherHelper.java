package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.Symbol;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/** OtherHelper class. This class provides functionality for converting an OTHER AXL element
to a Symbol object, and vice versa.
 */
public class OtherHelper
{
	/** Constructor
	 */
	public OtherHelper() {
		super();
	}
	/** Constructs a symbol from an AXL element.
	 * @param element is the AXL OTHER element.
	 * @return <CODE>Symbol</CODE>
	 */
    public static Symbol fromAXL(OtherElement element)
		throws IOException {
    		// element must not be null. Its getSymbol result, possibly null, is passed straight to
    		// the symbol factory.
    		return BaseSymbol.createSymbolFromAXL(element.getSymbol());

    }
    /** Stores a symbol in an AXL OTHER element.
     * @param document is the xml document.
     * @param symbol is the other symbol.
     * @return <CODE>OtherElement</CODE>
     */
    public static OtherElement toAXL(XmlDocument document,Symbol symbol)
    	throws IOException
    {
        try{
            if(document==null||symbol==null)
                throw new IllegalArgumentException();
            // The cast relies on the document mapping the OTHER tag to OtherElement.
            OtherElement other = (OtherElement)document.createElement(OtherElement.TagName);
            // A null result means the document could not create an element for this tag.
            if(other == null)
                throw new IncompleteDictionaryException();
            // The cast fails if the symbol's AXL form is not a SymbolElement.
            other.setSymbol((SymbolElement)symbol.toAXL(document));
            return other;
        }
        catch(PassThroughException re){
            throw re;
        }

    }
}
