/*
 * Converts between a LegendClass with its Field and an EXACT element. toAXL formats the class
 * value as text and attaches the symbol, plus the label when one is set. Date fields use the query
 * date encoding; other fields use US-locale formatting. getValue and getSymbol reverse this by
 * parsing the text back through the field and rebuilding the symbol from the element's symbol
 * child.
 */
package com.esri.mo.axl.map;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Symbol;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ExactHelper {
	
	public static ExactElement toAXL(XmlDocument client, LegendClass legendClass, Field field) throws IOException {
		if (client == null || legendClass == null)
			throw new IllegalArgumentException();

		// Create the element
		ExactElement exact = (ExactElement)client.createElement(ExactElement.TagName);
		// A null from createElement means the document cannot create EXACT elements, and this is
		// reported as IncompleteDictionaryException.
		if (exact == null)
			throw new IncompleteDictionaryException();

		// Format and store the value
		java.lang.String valueStr = null;
		// Dates go through the query encoding, which getValue reverses with preparse and
		// stripQuotes. Other values use Locale.US, so the stored text does not depend on the
		// default locale.
		if (field.isDate()) 
			valueStr = QueryEnvironment.encodeDate((Date)legendClass.getValue());
		else
			valueStr = field.format(legendClass.getValue(),Locale.US);
		exact.setValue(valueStr);
		
		// Store the symbol
		exact.setSymbol((SymbolElement)legendClass.getSymbol().toAXL(client));
		
		// Label
		if (legendClass.getLabel() != null)
			exact.setLabel(legendClass.getLabel());
		
		return exact;
	}	
	
	
	public static Object getValue(ExactElement exact, Field field) throws IOException {
		if (exact == null || field == null)
			throw new IllegalArgumentException();
		
		Object v = null;
		try {
			java.lang.String valueStr = QueryEnvironment.preparse(exact.getValue());
			if (field.isDate()) valueStr = QueryEnvironment.stripQuotes(valueStr);
			// Numbers are read with the Locale.US used when writing; the preparsed date text is in
			// the default locale's format.
			v = field.parse(valueStr,field.isDate() ? Locale.getDefault() : Locale.US);
		}
		catch (ParseException ex) {
			// Parse failures surface as an IOException that carries the ParseException text.
			throw new IOException(ex.toString());
		}
		
		return v;
	}
	
	
	public static Symbol getSymbol(ExactElement exact) throws IOException {
		if (exact == null)
			throw new IllegalArgumentException();
		// Rebuilds the symbol from whichever child element getSymbol finds by the SYMBOL tag
		// suffix.
		return BaseSymbol.createSymbolFromAXL(exact.getSymbol());
	}
	
	
}
