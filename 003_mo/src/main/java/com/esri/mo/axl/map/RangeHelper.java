package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.qb.QueryEnvironment;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Range;
import com.esri.mo.map.draw.Symbol;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/** RangeHelper class. This class provides functionality for converting an RANGE AXL data-source
element to a Range symbol value, and vice versa.
 * @see com.esri.mo.map.draw.Range
 */
public class RangeHelper
{
	/** Constructor.
	 */
	public RangeHelper() {
		super();
	}
	/** Retrieves the symbol from the AXL range element.
	 * @param element is the AXL range element.
	 */
	public static Symbol getSymbol(RangeElement element)
		throws IOException{
			return BaseSymbol.createSymbolFromAXL(element.getSymbol());

	}
	/** Constructs a range from an AXL element.
	 * @param element is the input AXL element
	 * @param field is the field that represents the range
	 * @return <CODE>Range</CODE> value
	 * @exception IOException is thrown if the range may not be constructed.
	 */
	public static Range fromAXL(RangeElement element,Field field)
		throws IOException
	{
        try{
            // Both arguments are checked here. fromAXL throws IllegalArgumentException instead of
            // failing later.
            if(field==null||element == null)
                throw new IllegalArgumentException();
            try
            {
                String sValue1 = QueryEnvironment.preparse(element.getLower());
                String sValue2 = QueryEnvironment.preparse(element.getUpper());
                // Date bounds are stripped of quotes before parsing. Other fields are parsed from
                // the preparsed text as is.
                if(field.isDate())
                {
                    //strip the quotes
                    sValue1 = QueryEnvironment.stripQuotes(sValue1);
                    sValue2 = QueryEnvironment.stripQuotes(sValue2);
                }
                // Non-date bounds are parsed with Locale.US, matching the formatting in toAXL.
                Locale locale = field.isDate() ? Locale.getDefault() : Locale.US;
                Comparable value1 = (Comparable)field.parse(sValue1,locale);
                Comparable value2 = (Comparable)field.parse(sValue2,locale);
                // A missing equality attribute is passed on as null.
                return new BaseRange(value1,value2,element.getEquality());

            }
            catch (ParseException pe)
            {
                // A parse failure is rethrown as IOException, and only the message text is kept.
                throw new IOException(pe.toString());
            }
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Converts the legend class to an AXL range element.
	 * @param document is the AXL document.
	 * @param legendClass is the legend class used for the conversion.
	 * @param field is the field representing the range.
	 * @return AXL the <CODE>Range</CODE> element.
	 * @exception IOException is thrown if the range may not be converted to an AXL representation.
	 */
	public static RangeElement toAXL(XmlDocument document,LegendClass legendClass,Field field)
		throws IOException
	{
        try{
		// field is not checked here. A null field throws NullPointerException at field.isDate().
		if(document==null||legendClass==null)
			throw new IllegalArgumentException();
		RangeElement element = (RangeElement)document.createElement(RangeElement.TagName);
		if (element==null)
			throw new IncompleteDictionaryException();
		// The legend value must be a Range, or the cast fails.
		Range range = (Range)legendClass.getValue();
		if (range == null)
			throw new IllegalArgumentException();
		String value2,value1 = null;
        if(field.isDate())
        {
            // Date fields need Date bounds, or the cast fails.
            value1 = QueryEnvironment.encodeDate((Date)range.getLower());
            value2 = QueryEnvironment.encodeDate((Date)range.getUpper());

        }
        else
        {
            // Locale.US keeps the number formatting fixed, whatever the default locale is.
            value1 = field.format(range.getLower(),Locale.US);
            value2 = field.format(range.getUpper(),Locale.US);

        }
		element.setLower(value1);
		element.setUpper(value2);
		// An equality of "lower" is left out, so the attribute is written only for other values. A
		// null equality throws NullPointerException here.
		if(!range.getEquality().equalsIgnoreCase("lower"))
			element.setEquality(range.getEquality());
		// The legend class must have a symbol whose AXL form is a SymbolElement.
		element.setSymbol((SymbolElement)legendClass.getSymbol().toAXL(document));
		// A null label leaves any existing label attribute in place.
		if(legendClass.getLabel() != null)
			element.setLabel(legendClass.getLabel());
		return element;
        }
        catch(PassThroughException re){
            throw re;
        }

	}
}
