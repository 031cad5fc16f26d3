/*
 * Converts between EXACT elements and legend classes. getSymbol and getValue read an element back
 * into a Symbol and a value typed by the given field, and toAXL builds a new EXACT element from a
 * legend class's value, symbol and optional label.
 */
package com.esri.mo.axl.map;

import com.esri.mo.data.qb.QueryEnvironment;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Symbol;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ExactHelper
{

    public ExactHelper()
    {
    }

    public static Symbol getSymbol(ExactElement exact)
        throws IOException
    {
        if(exact == null)
            throw new IllegalArgumentException();
        else
            return BaseSymbol.createSymbolFromAXL(exact.getSymbol());
    }

    public static Object getValue(ExactElement exact, com.esri.mo.data.feat.Field field)
        throws IOException
    {
        if(exact == null || field == null)
            throw new IllegalArgumentException();
        String value = null;
        try
        {
            value = QueryEnvironment.preparse(exact.getValue());
            if(field.isDate())
                value = QueryEnvironment.stripQuotes(value);
            return field.parse(value, Locale.getDefault());
        }
        catch(ParseException pe)
        {
            // A ParseException is rethrown as an IOException carrying its text, so callers handle
            // a single exception type.
            IOException ioe = new IOException(pe.toString());
            throw ioe;
        }
    }

    public static ExactElement toAXL(XmlDocument document, LegendClass lc, com.esri.mo.data.feat.Field field)
        throws IOException
    {
        if(document == null || lc == null)
            throw new IllegalArgumentException();
        // The document's element factory must map EXACT to ExactElement; a null result is reported
        // as IncompleteDictionaryException.
        ExactElement exact = (ExactElement)document.createElement("EXACT");
        if(exact == null)
        {
            throw new IncompleteDictionaryException();
        } else
        {
            String value = null;
            // Dates go through QueryEnvironment.encodeDate; other values use the field's formatter
            // with Locale.US, so the text does not vary with the host locale.
            if(field.isDate())
                value = QueryEnvironment.encodeDate((Date)lc.getValue());
            else
                value = field.format(lc.getValue(), Locale.US);
            exact.setValue(value);
            exact.setSymbol((SymbolElement)lc.getSymbol().toAXL(document));
            // The label attribute is written only when the legend class has one; a null label
            // leaves it absent.
            if(lc.getLabel() != null)
                exact.setLabel(lc.getLabel());
            return exact;
        }
    }
}
