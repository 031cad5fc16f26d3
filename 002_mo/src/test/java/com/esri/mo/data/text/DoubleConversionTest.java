package com.esri.mo.data.text;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

/**
 * Number formatting: plain notation inside the digits a format allows, scientific notation
 * outside them, in the locale's symbols; parsing back, with a default for bad text.
 */
public class DoubleConversionTest {

    @Test
    public void plainInsideTheDigitRangeScientificOutside() throws Exception {
        // at most 3 integer and 2 fraction digits: plain for 0.01 <= |d| < 1000
        NumberFormat f = DoubleConversion.getFormat(2, 0, 3, 1, Locale.GERMANY);
        CombinedScientificDoubleFormat c = new CombinedScientificDoubleFormat(f, Locale.GERMANY);
        assertEquals("12,5", c.format(12.5));
        assertEquals("-999,99", c.format(-999.99));
        assertEquals("0,01", c.format(0.01));
        // 1000 needs four integer digits, one more than allowed, so it is written in scientific
        // notation.
        assertEquals("1E3", c.format(1000));
        assertEquals("1,2345E3", c.format(1234.5));
        // -0.0042 is below 0.01 in magnitude, so it is scientific too.
        assertEquals("-4,2E-3", c.format(-0.0042));
        // Zero stays plain although it is below 0.01.
        assertEquals("0", c.format(0));

        // The scientific format also reads a lower-case "e".
        assertEquals(1500, DoubleConversion.stringToDouble("1,5e3", 0, c.getScientific()), 0);
        assertEquals(12.5, DoubleConversion.stringToDouble("12,5", -1, Locale.GERMANY), 0);
        // Text that does not parse yields the given default, -1.
        assertEquals(-1, DoubleConversion.stringToDouble("x", -1, Locale.GERMANY), 0);
        // 1234.5678 is rounded to 1234.57 with the US decimal point.
        assertEquals("1234.57", DoubleConversion.doubleToString(1234.5678, 2, 2, 20, 1, Locale.US));
        // All eleven integer digits, with no grouping separators.
        assertEquals("12345678901.5", DoubleConversion.getStandardFormat(Locale.US).format(12345678901.5));
    }
}
