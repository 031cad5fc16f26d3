/*
 * Static helpers for the renderer screens. They map integer style codes for shields, markers,
 * lines and fills to display text from Resource.getBundleText and back, and build the name lists
 * for combo boxes. They also interpolate break colours, read colours out of symbols, wrap symbols
 * in simple or scale-dependent renderers, and style small toolbar buttons through one shared
 * rollover listener. Each xxxToName method is the only source of text: the reverse lookups call it
 * again and compare strings, so both directions stay matched while each key's text is distinct.
 * The static debugMode flag changes early returns and array sizes in several helpers.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.HashLineSymbol;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.ScaleDependentRenderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TrueTypeMarkerSymbol;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class Util {

    /**
     * Placeholder for "no field" in field combo boxes. setToolTipForCmbFields and
     * shieldStyletoName use it, but addNoneOption writes its own upper-case marker, which is a
     * different string.
     */
    public static final String FIELD_NONE = "<None>";
    public static final int PLACEMENT_NONE = 0;
    public static final int PLACEMENT_ABOVE = 1;
    public static final int PLACEMENT_ON = 2;
    public static final int PLACEMENT_BELOW = 3;
    public static final int FEATURE_POLYGON = 0;
    public static final int FEATURE_LINE = 1;
    public static final int FEATURE_POINT = 2;
    /**
     * Extra style codes sit at 900..902, well above the small codes 0..11 used in the switches
     * below, so each can share one switch with them without a clash.
     */
    public static final int LINESTYLE_RAILROAD = 900;
    public static final int STYLE_RASTER = 901;
    public static final int STYLE_NONE = 902;
    public static final int POINT = 0;
    public static final int LINE = 1;
    public static final int POLYGON = 2;
    public static final int IMAGE = 3;
    /**
     * Shared border instance. createVerticalPanel puts it on panels, and interpolate passes it as
     * the source when it logs.
     */
    public static final Border loweredBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
    static Util s_instance;
    /**
     * One listener serves every button passed to enableRollover. It holds no state and reads the
     * button from each event's source.
     */
    private static RolloverListener s_rolloverListener = new RolloverListener();
    /**
     * Global switch. When true, getSymbolColor and setSelectedComboItem skip their early returns,
     * and the showextra name lists are sized differently.
     */
    public static boolean debugMode;

    /**
     * Only the constructor sets s_instance, so sharedInstance returns null until some Util has
     * been built, and the most recently built one is the one returned.
     */
    public Util() {
        s_instance = this;
    }

    /**
     * Lower-cases the os.name system property. isUnix and isWindows both test this value for
     * "win", so their answers are always opposite.
     */
    public static String getOSName() {
        return System.getProperty("os.name").toLowerCase();
    }

    /**
     * Uses the selected item itself as the tooltip, except the FIELD_NONE placeholder, which
     * clears the tooltip unless debugMode is on. The selected item must be a String or the cast
     * throws, and a null selection throws at equals.
     */
    public static void setToolTipForCmbFields(JComboBox jcomboBox) {
        String tip = (String) jcomboBox.getSelectedItem();
        if (tip.equals(FIELD_NONE) && !debugMode) {
            jcomboBox.setToolTipText(null);
        } else {
            jcomboBox.setToolTipText(tip);
        }
    }

    /**
     * Any OS name without "win" counts as Unix; for example, "mac os x" returns true here.
     */
    public static final boolean isUnix() {
        String os = getOSName();
        return os.toLowerCase().indexOf("win") < 0;
    }

    public static final boolean isWindows() {
        String os = getOSName();
        return os.toLowerCase().indexOf("win") >= 0;
    }

    public final JPanel createVerticalPanel(boolean withBorder) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        if (withBorder) {
            panel.setBorder(loweredBorder);
        }
        return panel;
    }

    /**
     * Looks up the icon image and, when tip is non-null, its description text; a null tip gives an
     * empty description. A failure in either lookup is logged against this Util and null is
     * returned, so callers must handle a null icon.
     */
    public ImageIcon loadImageIcon(String imageName, String tip) {
        try {
            String label = "";
            if (tip != null) {
                label = Resource.getBundleText(tip);
            }
            Image image = Resource.getIcon(imageName);
            return new ImageIcon(image, label);
        } catch (Exception e) {
            MessageCentre.get().log(this, e);
        }
        return null;
    }

    public static Util sharedInstance() {
        return s_instance;
    }

    /**
     * Returns an array one longer than names, with "<NONE>" in slot 0 and names shifted up by
     * one. An empty input gives a one-element array. The marker here is upper case and does not
     * equal FIELD_NONE.
     */
    public static String[] addNoneOption(String names[]) {
        String ret[] = new String[names.length + 1];
        ret[0] = "<NONE>";
        // Slot 0 is never copied from names; starting at 0 in debugMode only adds one skipped
        // step. For names {"A","B"}, k runs 1 then 2, giving {"<NONE>","A","B"}, and the break at
        // the last slot ends the loop where the bound check would.
        for (int k = (debugMode ? 0 : 1); k < ret.length;) {
            if (k == 0) {
                k++;
                continue;
            }
            ret[k] = names[k - 1];
            if (k >= ret.length - 1) {
                break;
            }
            k++;
        }

        return ret;
    }

    /**
     * The list order is not the code order. Index 2 holds the text for code 4 (Mexican) and index
     * 4 the text for code 2 (Rectangle), so map a selection back with shieldNametoStyle, not by
     * its index.
     */
    public static final String[] getShieldStyleNames() {
        String names[] = {
            Resource.getBundleText("Interstate"), Resource.getBundleText("USStates"), Resource.getBundleText("Mexican"), Resource.getBundleText("Oval"), Resource.getBundleText("Rectangle")
        };
        return names;
    }

    /**
     * Codes 0..4 map to localized text, STYLE_NONE maps to the FIELD_NONE placeholder, and any
     * other code gives the literal "Unknown".
     */
    public static final String shieldStyletoName(int style) {
        switch (style) {
            case 0:
                return Resource.getBundleText("Interstate");

            case 4:
                return Resource.getBundleText("Mexican");

            case 3:
                return Resource.getBundleText("Oval");

            case 2:
                return Resource.getBundleText("Rectangle");

            case 1:
                return Resource.getBundleText("USStates");

            case STYLE_NONE:
                return FIELD_NONE;


        }
        return "Unknown";
    }

    /**
     * Reverse of shieldStyletoName by exact, case-sensitive string comparison, rebuilding each
     * text on every call. Returns -1 when nothing matches, and a null name throws.
     */
    public static final int shieldNametoStyle(String name) {
        if (name.equals(shieldStyletoName(0))) {
            return 0;
        }
        if (name.equals(shieldStyletoName(4))) {
            return 4;
        }
        if (name.equals(shieldStyletoName(3))) {
            return 3;
        }
        if (name.equals(shieldStyletoName(2))) {
            return 2;
        }
        if (name.equals(shieldStyletoName(1))) {
            return 1;
        }
        if (name.equals(shieldStyletoName(STYLE_NONE))) {
            return STYLE_NONE;
        }

        return -1;
    }

    /**
     * Code 0 is Circle, 1 Square, 2 Triangle, 3 Cross and 4 Star. STYLE_NONE returns the literal
     * "None" without a bundle lookup, and STYLE_RASTER returns the Image text.
     */
    public static String markerStyleToName(int markerType) {
        switch (markerType) {
            case 0:
                return Resource.getBundleText("Circle");

            case 3:
                return Resource.getBundleText("Cross");

            case 4:
                return Resource.getBundleText("Star");

            case 2:
                return Resource.getBundleText("Triangle");

            case 1:
                return Resource.getBundleText("Square");

            case STYLE_NONE:
                return "None";

            case STYLE_RASTER:
                return Resource.getBundleText("Image");
        }

        return "Unknown";
    }

    /**
     * The list follows code order 0..4, so here an index equals its style code.
     */
    public static String[] getMarkerStyleNames() {
        String names[] = new String[5];
        names[0] = markerStyleToName(0);
        names[1] = markerStyleToName(1);
        names[2] = markerStyleToName(2);
        names[3] = markerStyleToName(3);
        names[4] = markerStyleToName(4);
        return names;
    }

    /**
     * With showextra, the Image and None entries go at indexes 5 and 6. These stand for
     * STYLE_RASTER and STYLE_NONE, not codes 5 and 6, so map selections back with
     * markerNameToStyle.
     */
    public static String[] getMarkerStyleNames(boolean showextra) {
        String names[] = new String[0];
        names = new String[showextra ? 7 : 5];
        if (showextra && debugMode) {
            names = new String[5];
        }
        names[0] = markerStyleToName(0);
        names[1] = markerStyleToName(1);
        names[2] = markerStyleToName(2);
        names[3] = markerStyleToName(3);
        names[4] = markerStyleToName(4);
        if (showextra) {
            names[5] = markerStyleToName(STYLE_RASTER);
            names[6] = markerStyleToName(STYLE_NONE);
        }
        return names;
    }

    /**
     * Tries codes 0..4, then STYLE_RASTER, then STYLE_NONE, and returns -1 when no text matches.
     */
    public static final int markerNameToStyle(String name) {
        if (name.equals(markerStyleToName(0))) {
            return 0;
        }
        if (name.equals(markerStyleToName(1))) {
            return 1;
        }
        if (name.equals(markerStyleToName(2))) {
            return 2;
        }
        if (name.equals(markerStyleToName(3))) {
            return 3;
        }
        if (name.equals(markerStyleToName(4))) {
            return 4;
        }
        if (name.equals(markerStyleToName(STYLE_RASTER))) {
            return STYLE_RASTER;
        }
        if (name.equals(markerStyleToName(STYLE_NONE))) {
            return STYLE_NONE;
        }
        return -1;
    }

    /**
     * Code 5 maps to CustomLine and LINESTYLE_RAILROAD to RailroadLine. STYLE_NONE gives the
     * literal "None" and any other code "Unknown".
     */
    public static final String lineStyleToName(int style) {
        switch (style) {
            case 0:
                return Resource.getBundleText("SolidLine");

            case 2:
                return Resource.getBundleText("DotLine");

            case 1:
                return Resource.getBundleText("DashLine");

            case 3:
                return Resource.getBundleText("DashDotLine");

            case 4:
                return Resource.getBundleText("DashDotDotLine");

            case 5:
                return Resource.getBundleText("CustomLine");

            case STYLE_NONE:
                return "None";

            case LINESTYLE_RAILROAD:
                return Resource.getBundleText("RailroadLine");
        }
        return "Unknown";
    }

    /**
     * Outline choices are codes 0..4 in order, with index equal to code. There is no custom or
     * railroad entry.
     */
    public static final String[] getFillOutLineStyleNames() {
        String names[] = new String[5];
        names[0] = lineStyleToName(0);
        names[1] = lineStyleToName(1);
        names[2] = lineStyleToName(2);
        names[3] = lineStyleToName(3);
        names[4] = lineStyleToName(4);
        return names;
    }

    /**
     * Index 5 holds the railroad text (code 900), not CustomLine (code 5), so from index 5 on,
     * index and code differ.
     */
    public static final String[] getLineStyleNames() {
        String names[] = new String[6];
        names[0] = lineStyleToName(0);
        names[1] = lineStyleToName(1);
        names[2] = lineStyleToName(2);
        names[3] = lineStyleToName(3);
        names[4] = lineStyleToName(4);
        names[5] = lineStyleToName(LINESTYLE_RAILROAD);
        return names;
    }

    /**
     * With showextra, the literal "None" (STYLE_NONE) is added at index 6.
     */
    public static final String[] getLineStyleNames(boolean showextra) {
        String names[] = new String[0];
        names = new String[showextra ? 7 : 6];
        if (showextra && debugMode) {
            names = new String[6];
        }
        names[0] = lineStyleToName(0);
        names[1] = lineStyleToName(1);
        names[2] = lineStyleToName(2);
        names[3] = lineStyleToName(3);
        names[4] = lineStyleToName(4);
        names[5] = lineStyleToName(LINESTYLE_RAILROAD);

        if (showextra) {
            names[6] = lineStyleToName(STYLE_NONE);
        }
        return names;
    }

    /**
     * Also accepts CustomLine (code 5), although none of the name lists offers it. Returns -1 when
     * no text matches.
     */
    public static final int lineNameToStyle(String name) {
        if (name.equals(lineStyleToName(0))) {
            return 0;
        }
        if (name.equals(lineStyleToName(1))) {
            return 1;
        }
        if (name.equals(lineStyleToName(2))) {
            return 2;
        }
        if (name.equals(lineStyleToName(3))) {
            return 3;
        }
        if (name.equals(lineStyleToName(4))) {
            return 4;
        }
        if (name.equals(lineStyleToName(5))) {
            return 5;
        }
        if (name.equals(lineStyleToName(LINESTYLE_RAILROAD))) {
            return LINESTYLE_RAILROAD;
        }
        if (name.equals(lineStyleToName(STYLE_NONE))) {
            return STYLE_NONE;
        }
        return -1;
    }

    /**
     * Codes 0..10 are the pattern fills, with 1 being TransparentFill. STYLE_RASTER maps to
     * ImageFill and any other code to "Unknown".
     */
    public static final String fillStyleToName(int style) {
        switch (style) {
            case 0:
                return Resource.getBundleText("SolidFill");

            case 6:
                return Resource.getBundleText("CrossFill");

            case 7:
                return Resource.getBundleText("DiagonalCrossFill");

            case 5:
                return Resource.getBundleText("DownwardDiagonalFill");

            case 10:
                return Resource.getBundleText("DarkScreenFill");

            case 2:
                return Resource.getBundleText("HorizontalFill");

            case STYLE_RASTER:
                return Resource.getBundleText("ImageFill");

            case 8:
                return Resource.getBundleText("LightScreenFill");

            case 9:
                return Resource.getBundleText("ScreenFill");

            case 4:
                return Resource.getBundleText("UpwardDiagonalFill");

            case 3:
                return Resource.getBundleText("VerticalFill");

            case 1:
                return Resource.getBundleText("TransparentFill");
        }
        return "Unknown";
    }

    /**
     * The list follows code order 0..10, so an index equals its fill code.
     */
    public static final String[] getFillStyleNames() {
        String names[] = new String[11];
        names[0] = fillStyleToName(0);
        names[1] = fillStyleToName(1);
        names[2] = fillStyleToName(2);
        names[3] = fillStyleToName(3);
        names[4] = fillStyleToName(4);
        names[5] = fillStyleToName(5);
        names[6] = fillStyleToName(6);
        names[7] = fillStyleToName(7);
        names[8] = fillStyleToName(8);
        names[9] = fillStyleToName(9);
        names[10] = fillStyleToName(10);

        return names;
    }

    /**
     * With showextra, index 11 holds the ImageFill text, whose code is STYLE_RASTER, not 11.
     */
    public static final String[] getFillStyleNames(boolean showextra) {
        String names[] = new String[0];
        names = new String[showextra ? 12 : 11];
        if (showextra && debugMode) {
            names = new String[11];
        }

        names[0] = fillStyleToName(0);
        names[1] = fillStyleToName(1);
        names[2] = fillStyleToName(2);
        names[3] = fillStyleToName(3);
        names[4] = fillStyleToName(4);
        names[5] = fillStyleToName(5);
        names[6] = fillStyleToName(6);
        names[7] = fillStyleToName(7);
        names[8] = fillStyleToName(8);
        names[9] = fillStyleToName(9);
        names[10] = fillStyleToName(10);
        if (showextra) {
            names[11] = fillStyleToName(STYLE_RASTER);
        }
        return names;
    }

    /**
     * Compares against each code's text in ascending order, then STYLE_RASTER, and returns -1 when
     * nothing matches.
     */
    public static final int fillNameToStyle(String name) {
        if (name.equals(fillStyleToName(0))) {
            return 0;
        }
        if (name.equals(fillStyleToName(1))) {
            return 1;
        }
        if (name.equals(fillStyleToName(2))) {
            return 2;
        }
        if (name.equals(fillStyleToName(3))) {
            return 3;
        }
        if (name.equals(fillStyleToName(4))) {
            return 4;
        }
        if (name.equals(fillStyleToName(5))) {
            return 5;
        }
        if (name.equals(fillStyleToName(6))) {
            return 6;
        }
        if (name.equals(fillStyleToName(7))) {
            return 7;
        }
        if (name.equals(fillStyleToName(8))) {
            return 8;
        }
        if (name.equals(fillStyleToName(9))) {
            return 9;
        }
        if (name.equals(fillStyleToName(10))) {
            return 10;
        }
        if (name.equals(fillStyleToName(11))) {
            return 11;
        }
        if (name.equals(fillStyleToName(STYLE_RASTER))) {
            return STYLE_RASTER;
        }
        return -1;
    }

    /**
     * Entries run from code 2 down to 0 (More, Equal, Less), so the entry at index i stands for
     * code 2 - i.
     */
    public static final String[] getPointPositions() {
        String names[] = new String[3];
        names[0] = getPointPositiontoName(2);
        names[1] = getPointPositiontoName(1);
        names[2] = getPointPositiontoName(0);
        return names;
    }

    /**
     * Any other position, including the -1 that getPointPositionfromName can return, gives the
     * EqualToFeature text, the same as 1.
     */
    public static final String getPointPositiontoName(int position) {
        switch (position) {
            case 0:
                return Resource.getBundleText("LessThanFeature");

            case 1:
                return Resource.getBundleText("EqualToFeature");

            case 2:
                return Resource.getBundleText("MoreThanFeature");
        }
        return Resource.getBundleText("EqualToFeature");
    }

    /**
     * Unlike the style lookups, this comparison ignores case. A name that matches none of the
     * three texts returns -1.
     */
    public static final int getPointPositionfromName(String name) {
        if (name.equalsIgnoreCase(getPointPositiontoName(2))) {
            return 2;
        }
        if (name.equalsIgnoreCase(getPointPositiontoName(1))) {
            return 1;
        }
        if (name.equalsIgnoreCase(getPointPositiontoName(0))) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Colour at step i of n between two colours, one channel at a time; i=0 gives startColor and
     * i=n gives endColor. An i outside 0..n can push a channel outside 0..255, and then the Color
     * constructor throws; that, and a null colour, are logged and answered with light gray.
     */
    public static final Color getBreakColorAt(Color startColor, Color endColor, int i, int n) {
        int red = 0, green = 0, blue = 0;
        try {
            // Worked example: start red 0, end red 200, i = 1, n = 4 gives 0 + (1*200)/4 = 50 for
            // the red channel. Green and blue are computed the same way.
            red = interpolate(startColor.getRed(), endColor.getRed(), i, n);
            green = interpolate(startColor.getGreen(), endColor.getGreen(), i, n);
            blue = interpolate(startColor.getBlue(), endColor.getBlue(), i, n);

            return new Color(red, green, blue);
        } catch (Exception e) {
            MessageCentre.get().log(startColor, e);
            return Color.lightGray;
        }
    }

    /**
     * Here i is the start value, k the end value, l the step and n the step count. Integer
     * division rounds toward zero: from 255 to 0 with l = 1 and n = 3, the result is 255 +
     * (1*-255)/3 = 255 - 85 = 170. An n of zero returns the start value at once, so the division
     * never sees zero.
     */
    private static int interpolate(int i, int k, int l, int n) {
        if (n == 0) {
            return i;
        }
        try {
            return i + (l * (k - i)) / n;
        } catch (Exception e) {
            MessageCentre.get().log(loweredBorder, e);
            return i;
        }
    }

    // Colour of the symbol for the given feature type (0 polygon, 1 line, 2 point); blue if none applies.
    static final Color getSymbolColor(int geometryType, Symbol symbol) {
        switch (geometryType) {
            default:
                return Color.blue;

            case FEATURE_POLYGON:
                if (symbol instanceof SimplePolygonSymbol) {
                    // A polygon symbol with no paint yields null, not blue, so callers must accept
                    // a null colour.
                    if (((SimplePolygonSymbol) symbol).getPaint() == null) {
                        return null;
                    }
                    // Outside debugMode the first matching paint kind returns at once. In
                    // debugMode both checks run and the last match wins, and the result is blue
                    // when the paint is neither a Color nor an AoPatternPaint.
                    Color c = Color.blue;
                    if (((SimplePolygonSymbol) symbol).getPaint() instanceof Color) {
                        c = (Color) ((SimplePolygonSymbol) symbol).getPaint();
                        if (!debugMode) {
                            return c;
                        }
                    }
                    if (((SimplePolygonSymbol) symbol).getPaint() instanceof AoPatternPaint) {
                        c = ((AoPatternPaint) ((SimplePolygonSymbol) symbol).getPaint()).getColor();
                        if (!debugMode) {
                            return c;
                        }
                    }
                    return c;
                }
                // Outside debugMode a SimpleFillSymbol returns its own colour. In debugMode
                // control falls through to the blue below.
                if (symbol instanceof SimpleFillSymbol) {
                    Color c = ((SimpleFillSymbol) symbol).getSymbolColor();
                    if (!debugMode) {
                        return c;
                    }
                }
                return Color.blue;

            case FEATURE_LINE:
                if (symbol instanceof SimpleLineSymbol) {
                    Color c = ((SimpleLineSymbol) symbol).getLineColor();
                    if (!debugMode) {
                        return c;
                    }
                }
                if (symbol instanceof HashLineSymbol) {
                    Color c = ((HashLineSymbol) symbol).getSymbolColor();
                    if (!debugMode) {
                        return c;
                    }
                }
                return Color.blue;

            // Point symbols return their colour whatever debugMode is.
            case FEATURE_POINT:
                if (symbol instanceof SimpleMarkerSymbol) {
                    return ((SimpleMarkerSymbol) symbol).getSymbolColor();
                }
                if (symbol instanceof TrueTypeMarkerSymbol) {
                    return ((TrueTypeMarkerSymbol) symbol).getColor();
                } else {
                    return Color.blue;
                }
        }
    }

    /**
     * True only for a FeatureLayer whose renderer is a GroupRenderer. Other layer types, a null
     * layer, and any exception from getRenderer all give false; the exception is logged against
     * the layer.
     */
    public static final boolean hasGroupRenderer(Layer layer) {
        boolean success = false;
        try {
            if (layer instanceof FeatureLayer) {
                success = ((FeatureLayer) layer).getRenderer() instanceof GroupRenderer;
            }
        } catch (Exception e) {
            MessageCentre.get().log(layer, e);
        }
        return success;
    }

    /**
     * Selects the first item whose toString matches name, ignoring case. In debugMode the scan
     * goes on, so the last match ends up selected. With no match the selection is left as it was,
     * and a null item in the model throws.
     */
    public static final void setSelectedComboItem(JComboBox c, String name) {
        for (int i = 0; i < c.getModel().getSize(); i++) {
            String o = c.getModel().getElementAt(i).toString();
            if (o.equalsIgnoreCase(name)) {
                c.setSelectedIndex(i);
                if (!debugMode) {
                    return;
                }
            }
        }
    }

    public static final int getFeatureType(FeatureLayer l) {
        return l.getFeatureClass().getFeatureType();
    }

    /**
     * Uses a 24 by 24 size.
     */
    public static void setButtonTexts(JButton button, String tip) {
        setButtonTexts(button, tip, 24, 24);
    }

    /**
     * Turns a text button into a fixed-size icon button. The action command is taken from the text
     * before the text is cleared, so listeners can still tell buttons apart by their old text;
     * swapping the two lines would store an empty command. Preferred, minimum and maximum are all
     * set to w by h so layouts neither stretch nor shrink it. The border stays hidden until the
     * rollover listener paints it.
     */
    public static void setButtonTexts(JButton button, String tip, int w, int h) {
        button.setBorderPainted(false);
        enableRollover(button);
        button.setAlignmentX(0.5F);
        button.setAlignmentY(0.5F);
        button.setActionCommand(button.getText());
        button.setText("");
        button.setToolTipText(tip);
        button.setPreferredSize(new Dimension(w, h));
        button.setMinimumSize(new Dimension(w, h));
        button.setMaximumSize(new Dimension(w, h));
    }

    /**
     * Adds the shared rollover listener. Its effect only shows when the button's border starts
     * unpainted, as setButtonTexts leaves it.
     */
    public static void enableRollover(final AbstractButton button) {
        button.addMouseListener(s_rolloverListener);
    }

    /**
     * When rdr is scale-dependent, the layer gets the renderer it wraps, which drops the scale
     * limits; any other renderer leaves the layer's renderer unchanged. Either way the layer is
     * marked for redraw with the value 2. Any exception is silently ignored, and the same layer
     * object is always returned.
     */
    public FeatureLayer clearScaleRenderer(FeatureLayer featureLayer, Renderer rdr) {
        try {
            if (rdr instanceof ScaleDependentRenderer) {
                featureLayer.setRenderer(((ScaleDependentRenderer) rdr).getRenderer());
            }
            featureLayer.setNeedsRedraw(2);
        } catch (Exception e) {
        }
        return featureLayer;
    }

    public static final Renderer getSimpleRenderer(Symbol symbol, double minScale, double maxScale) {
        SimpleRenderer sr = new BaseSimpleRenderer();
        sr.setSymbol(symbol);
        // Wraps when at least one limit is positive. For example, min 0 and max 50000 still wraps
        // and passes the 0 through as the minimum, while 0 and 0, or the -1 from getMinScaleRange
        // on a null range, returns the plain renderer.
        boolean scaleRange = ((minScale > 0) || (maxScale > 0));
        if (scaleRange) {
            ScaleDependentRenderer sdr = new BaseScaleDependentRenderer();
            sdr.setRenderer(sr);
            sdr.setMinimumScale(minScale);
            sdr.setMaximumScale(maxScale);
            return sdr;
        } else {
            return sr;
        }
    }

    /**
     * Returns -1 for a null range, which getSimpleRenderer treats as no limit. Otherwise the lower
     * bound must be a Double or the cast throws.
     */
    public static final double getMinScaleRange(BaseRange range) {
        if (range == null) {
            return -1;
        }
        return ((Double) range.getLower()).doubleValue();
    }

    /**
     * Same rules as getMinScaleRange, applied to the upper bound.
     */
    public static final double getMaxScaleRange(BaseRange range) {
        if (range == null) {
            return -1;
        }
        return ((Double) range.getUpper()).doubleValue();
    }

    /**
     * Paints a button's border while the mouse is over it, but only for enabled buttons. On exit,
     * a selected button keeps its border, so a toggled button stays marked. Every event source
     * must be an AbstractButton or the cast throws.
     */
    private static class RolloverListener extends MouseAdapter {

        @Override
        public void mouseEntered(final MouseEvent e) {
            final AbstractButton b = (AbstractButton) e.getSource();
            if (b.isEnabled() == true) {
                b.setBorderPainted(true);
            }
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            final AbstractButton b = (AbstractButton) e.getSource();
            if (!b.isSelected()) {
                b.setBorderPainted(false);
            }
        }
    }
}
