package com.esri.mo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;

import com.esri.mo.map.ext.BaseGeoCodeStyle;

import org.junit.Test;

/**
 * The resources the code loads through Resource: the message bundle com.esri.mo.res.Res, the
 * property files under props/ and the images under ico/.
 */
public class ResourceFilesTest {

    private static void assertResolves(String key) {
        // A missing key or bundle is caught by looking for its error text in the result, or an
        // empty result.
        String text = Resource.getBundleText(key);
        assertFalse(key + ": " + text, text.indexOf("MissingResourceException") >= 0);
        assertFalse(key + ": " + text, text.indexOf("Can't find bundle") >= 0);
        assertFalse(key, text.length() == 0);
    }

    @Test
    public void bundleHoldsKeysOfEveryPart() {
        // literal keys of ui.tb, cs.geod, data.feat, file.shp, client.aims, 003_mo's ui.sun and
        // the query builder's statistics dialog
        String[] literal = { "Actions_Zoom_In", "CSTFSelectCoordinateSystem", "NullDisplayText",
                "DbfCodePageEmpty", "ServiceInfoConfigError", "KAllocated",
                "Column_is_now_selected selected", "statOkButtonText", "statCancelButtonText",
                "statDialogTitle", "statFieldListTitle", "statUseQueryResultsCheckboxText" };
        for (int i = 0; i < literal.length; i++) {
            assertResolves(literal[i]);
        }
        // keys built at run time: LayerCapabilities, ServiceCapabilities, QueryEnvironment
        assertEquals("Geocode", Resource.getBundleText("LayerCapability_Geocode"));
        assertEquals("Feature access", Resource.getBundleText("ServiceCapabilityFeature"));
        assertResolves("QLeftRightException");
    }

    @Test
    public void formatMessageFillsPlaceholders() {
        // The two arguments fill the placeholders in order: the field, then the file.
        assertEquals("Invalid width of field AREA in roads.dbf",
                Resource.formatMessage2("InvalidFieldWidthException2", "AREA", "roads.dbf"));
        assertEquals("3 results returned",
                Resource.formatMessage1("GeocodingUI_results_returned", Integer.valueOf(3)));
        assertEquals("The parentheses do not match: (a = 1",
                Resource.formatMessage1("QLeftRightException", "(a = 1"));
        assertEquals("1 inch = 2000 miles", Resource.formatMessage("CScaleBar_ScaleRepresentation",
                new Object[] { "inch", "2000", "miles" }));
        assertEquals("The DBF code page table is empty.", Resource.formatMessage0("DbfCodePageEmpty"));
    }

    @Test
    public void textsTheCodeComparesOrParses() throws IOException {
        // ScaleBar picks its initial units by comparing these texts
        assertEquals(Resource.getBundleText("CScaleBar_Miles"), Resource.getBundleText("DefaultScaleUnits"));
        assertEquals(Resource.getBundleText("CScaleBar_Inches"), Resource.getBundleText("DefaultScreenUnits"));
        // read as numbers by MapTipsUI and UniqueValuesRendererUI
        Integer.parseInt(Resource.getBundleText("MapTipsUI_width"));
        Integer.parseInt(Resource.getBundleText("Unique_Values_Limit"));
        // BaseToolBar cuts three characters from action names that end with this text
        assertEquals(3, Resource.getBundleText("Util____").length());
        assertTrue(Resource.getBundleText("Actions_Find___").endsWith(Resource.getBundleText("Util____")));
        // each operator name of QueryBuilder.properties is a bundle key for the button tooltip
        Properties qb = Resource.getProperties("QueryBuilder.properties");
        int names = 0;
        for (Enumeration e = qb.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith("Name.")) {
                // substring(5) drops the five characters of "Name.".
                assertResolves(name.substring(5));
                names++;
            }
        }
        // Adding or removing an operator name in QueryBuilder.properties means changing this
        // count.
        assertEquals(13, names);
    }

    @Test
    public void propertyFilesAndIconsLoad() throws IOException {
        assertTrue(Integer.parseInt(Resource.getProperties("Threads.properties")
                .getProperty("ThreadPool.free")) > 0);
        assertEquals("5", Resource.getProperties("tilecache.properties").getProperty("cachelimit"));
        // Icons load both from a name relative to ico/ and from an absolute resource path.
        assertEquals(32, new ImageIcon(Resource.getIcon("tb/zi_cur.gif")).getIconWidth());
        assertEquals(16, new ImageIcon(Resource.getIcon("/com/esri/mo/res/ico/Map16c.gif")).getIconHeight());
        assertEquals(16, new ImageIcon(Resource.getIcon("mn/rt_new.gif")).getIconWidth());
    }

    @Test
    public void geocodeStylesParse() throws IOException {
        // the index and style files that BaseGeoCodeExtension locates its styles with
        PropertiesFileLocator styles = new BasePropertiesResourceFileLocator(Resource.class,
                "/com/esri/mo/res/props/GeoCodeStyles.properties");
        String[] names = styles.getFilenames();
        // The index names exactly two style files.
        assertEquals(2, names.length);
        for (int i = 0; i < names.length; i++) {
            BaseGeoCodeStyle style = new BaseGeoCodeStyle(names[i], styles.findfile(names[i]));
            // Each style needs at least one input tag and one preferred definition field.
            assertTrue(style.getInputTagWidth(0) > 0);
            assertTrue(style.getPreferredDefinitionFields(0).length > 0);
        }
    }
}
