package com.esri.mo.axl.map;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;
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

/**
 *   Creates BaseRange instances from XMLDocument nodes
 *   and XMLDocument nodes from BaseRange instances.
 */
public class RangeHelper {

    /**
     *  Creates a RangeElement from a LegendClass.
     */
    public static RangeElement toAXL(XmlDocument doc, LegendClass lc, Field lookUpField) throws IOException {
        if ((doc == null) || (lc == null)) {
            throw new IllegalArgumentException();
        }
        // create range node
        RangeElement range = (RangeElement) doc.createElement(RangeElement.TagName);
        // A null element from createElement is reported as IncompleteDictionaryException rather
        // than IllegalArgumentException.
        if (range == null) {
            throw new IncompleteDictionaryException();
        }
        // set attributes

        Range r = (Range) lc.getValue();
        if (r == null) {
            throw new IllegalArgumentException();
        }
        String lower;
        String upper;
        // Date bounds go through QueryEnvironment.encodeDate; other values are formatted with
        // Locale.US so the written text does not depend on the default locale.
        if (lookUpField.isDate()) {
            lower = QueryEnvironment.encodeDate((Date) r.getLower());
            upper = QueryEnvironment.encodeDate((Date) r.getUpper());
        } else {
            lower = lookUpField.format(r.getLower(), Locale.US);
            upper = lookUpField.format(r.getUpper(), Locale.US);
        }
        range.setLower(lower);
        range.setUpper(upper);
        // An equality of "lower" is left out of the element; any other value is written as given.
        if (!r.getEquality().equalsIgnoreCase("lower")) {
            range.setEquality(r.getEquality());
        }
        // create symbol node
        range.setSymbol((SymbolElement) lc.getSymbol().toAXL(doc));
        if (lc.getLabel() != null) {
            range.setLabel(lc.getLabel());
        }
        return range;
    }

    /**
    Returns the symbol from the specified a RangeElement.
    */
    public static Symbol getSymbol(RangeElement rangeNode) throws IOException {
        return BaseSymbol.createSymbolFromAXL(rangeNode.getSymbol());
    }

    /**
    Returns a BaseRange instance from a RangeElement.
    */
    public static Range fromAXL(RangeElement rangeNode, Field lookUpField) throws IOException {
        if ((lookUpField == null) || (rangeNode == null)) {
            throw new IllegalArgumentException();
        }
        String upperStr = null;
        String lowerStr = null;
        Object lower = null;
        Object upper = null;
        try {
            // Both bounds are preparsed first; for date fields quotes are also stripped before
            // parsing. Numbers are read with Locale.US, as toAXL wrote them; the preparsed date
            // text is in the default locale's format.
            lowerStr = QueryEnvironment.preparse(rangeNode.getLower());
            upperStr = QueryEnvironment.preparse(rangeNode.getUpper());
            if (lookUpField.isDate()) {
                lowerStr = QueryEnvironment.stripQuotes(lowerStr);
                upperStr = QueryEnvironment.stripQuotes(upperStr);
                lower = lookUpField.parse(lowerStr, Locale.getDefault());
                upper = lookUpField.parse(upperStr, Locale.getDefault());
            } else {
                lower = (lookUpField.parse(lowerStr, Locale.US)) ;
                upper = (lookUpField.parse(upperStr, Locale.US)) ;
            }
        } catch (ParseException e) {
            // Parse failures surface as IOException carrying only the ParseException text.
            throw new IOException(e.toString());
        }
        // Parsed bounds must be Comparable or the cast fails; equality is passed as stored, which
        // may be absent when toAXL left out "lower".
        return new BaseRange((Comparable) lower, (Comparable) upper, rangeNode.getEquality());
    }

}
