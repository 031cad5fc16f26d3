/*
 * Converts distances between unit codes, and converts between map scales and cartographic "1:N"
 * scales using the screen resolution. Each conversion goes through meters: toMeters, then
 * fromMeters. Equal units or UNKNOWN leave the value unchanged. Distances in decimal degrees use a
 * great-circle formula, while other units use planar distance. readMapCursorCoordinates shows the
 * world position under a map pixel using the same unit codes.
 */
package com.esri.mo.util;

import com.esri.mo.axl.map.Util;

import java.awt.Point;
import java.awt.Toolkit;
import java.util.StringTokenizer;

public class Units
{
    public final static int DECIMAL_DEGREES     = 0;
    public final static int CENTIMETERS         = 1;
    public final static int INCHES              = 2;
    public final static int FEET                = 3;
    public final static int MILES               = 4;
    public final static int METERS              = 5;
    public final static int KILOMETERS          = 6;
    public final static int UNKNOWN             = 7;

    /**
     * Indexed by the public constants 0 to 7, so the order must match them.
     */
    public final static String[] unitStrings    = { "decimal_degrees", "centimeters", "inches", "feet", "miles", "meters", "kilometers", "unknown" };

    /**
     * Codes 0 to 7 equal the public constants. Codes 8 to 12 add points, yards, nautical miles,
     * millimeters and decimeters, which only a raw int passed to convert reaches.
     */
    private final static int UNKNOWN_CODE           = 7;
    private final static int INCHES_CODE            = 2;
    private final static int POINTS_CODE            = 8;
    private final static int FEET_CODE              = 3;
    private final static int YARDS_CODE             = 9;
    private final static int MILES_CODE             = 4;
    private final static int NAUTICAL_MILES_CODE    = 10;
    private final static int MILLIMETERS_CODE       = 11;
    private final static int CENTIMETERS_CODE       = 1;
    private final static int DECIMETERS_CODE        = 12;
    private final static int METERS_CODE            = 5;
    private final static int KILOMETERS_CODE        = 6;
    private final static int DECIMAL_DEGREES_CODE   = 0;

    private final static double INCHES_PER_METER = 39.37;
    /**
     * This is the reciprocal of INCHES_PER_METER, so a round trip through meters returns the input
     * up to rounding.
     */
    private final static double METERS_PER_INCH = 0.025400050800101603;
    private final static double INCHES_PER_FOOT = 12;
    private final static double FEET_PER_YARD = 3;
    private final static double INCHES_PER_YARD = INCHES_PER_FOOT * FEET_PER_YARD;
    private final static double FEET_PER_MILE = 5280;
    private final static double FEET_PER_NAUTICAL_MILE = 6080.27;
    private final static double INCHES_PER_MILE = FEET_PER_MILE * INCHES_PER_FOOT;
    private final static double INCHES_PER_NAUTICAL_MILE = 72963.24;

    /**
     * Only decimal degrees, feet and meters count as supported map units.
     */
    public static boolean isMapUnitSupported(int mapUnit)
    {
        boolean isSupported = true;

        switch (mapUnit)
        {
            case DECIMAL_DEGREES_CODE:
            case FEET_CODE:
            case METERS_CODE:
                break;

            default:
                isSupported = false;
                break;
        }

        return isSupported;
    }

    /**
     * Parse the passed in string and return the relevant map scale value.
     * A string containing ":" is treated as a cartographic scale.
     * @param scaleString the string of the scale to be parsed
     * @param unit The unit code
     */
    public static double parseScale(String scaleString, int unit)
    {
        double scale = 0;

        if (scaleString.indexOf(":") < 0)
        {
            scale = Util.stringToDouble(scaleString, 0);// out = scaleString
            // as map scale
            if (!MessageCentre.loopFlag)
            {
                return scale;
            }
        }

        long cartScale = getCartScale(scaleString, unit);

        scale = convertCartScaleToMapScale(cartScale, unit);

        return scale;
    }

    /**
     * Extract the largest whole number possible from the scale string. For the
     * "front:back" form returns floor(back / front), or -1 if front is 0; a
     * plain number is converted from a map scale. Returns -1 for a null or
     * empty string.
     */
    public static long getCartScale(String scaleString, int mapUnit)
    {
        long out = -1;

        if (scaleString == null)
        {
            return out;
        }

        StringTokenizer tokens = new StringTokenizer(scaleString, ":");

        if (tokens.hasMoreTokens())
        {
            double front = 1.0;
            double back = 1.0;

            front = Util.stringToDouble(tokens.nextToken(), -1.0);

            if (MessageCentre.loopFlag)
            {
                return out;
            }

            if (tokens.hasMoreTokens())
            {
                back = Util.stringToDouble(tokens.nextToken(), -1.0);

                if (front != 0)
                {
                    // "1:24000" gives 24000, and "2:5" gives floor(2.5) = 2. A string like "1:"
                    // has only one token after the tokenizer drops the empty part, so it takes the
                    // map-scale branch below.
                    out = (long) Math.floor(back / front);
                }
            }
            else
            { // no ":"

                return convertMapScaleToCartScale(front, mapUnit);
            }
        }
        return out;
    }

    /**
     * Unsupported units give 1, and the result is never below 1. A map scale of 20.8333 in feet at
     * 96 dpi gives round(20.8333 × 96 × 12) = 24000.
     */
    public static long convertMapScaleToCartScale(double mapScale, int mapUnit)
    {
        return !isMapUnitSupported(mapUnit) ? 1 : Math.max(1L, Math.round(mapScale * getScreenResolution()
                * convertUnits(1, mapUnit, INCHES)));
    }

    /**
     * Has no unit check: for UNKNOWN the inch factor is 1, so the result is cartScale / dpi.
     */
    public static double convertCartScaleToMapScale(long cartScale, int mapUnit)
    {
        return cartScale * convertUnits(1, INCHES, mapUnit) / getScreenResolution();
    }

    /**
     * Any code outside 0 to 7 maps to "unknown".
     */
    public static String intUnitToString(int unit)
    {
        String out = unitStrings[UNKNOWN];

        if ((unit >= DECIMAL_DEGREES) && (unit < unitStrings.length))
        {
            out = unitStrings[unit];
        }
        return out;
    }

    /**
     * Case-insensitive match against unitStrings, returning -1 when nothing matches. "Feet" gives
     * 3. A null unit throws NullPointerException.
     */
    public static int stringUnitToInt(String unit)
    {
        boolean found = false;
        int out = -1;
        int i = 0;

        while (!found)
        {
            if (i < unitStrings.length)
            {
                if (unit.equalsIgnoreCase(unitStrings[i]))
                {
                    found = true;
                    out = i;
                }
            }
            else
            {
                found = true;
            }
            i++;
        }

        return out;
    }

    /**
     * Shows the map coordinates under the pixel (x, y) of the map in the two labels, as the label
     * names ("X:", "Y:") followed by the values: six decimals for decimal degrees, two for other
     * units. Nothing changes while the map has no extent.
     */
    public static void readMapCursorCoordinates(int x, int y, com.esri.mo.ui.bean.Map map, javax.swing.JLabel xLabel, javax.swing.JLabel yLabel)
    {
        if (map == null || map.getExtent() == null)
            return;
        com.esri.mo.cs.geom.Point world;
        try {
            // If the pixel cannot be transformed, the labels keep their current text.
            world = map.transformPixelToWorld(x, y);
        } catch (Exception e) {
            return;
        }
        java.text.DecimalFormat format = new java.text.DecimalFormat(map.getMapUnit() == DECIMAL_DEGREES ? "0.000000" : "0.00");
        xLabel.setText(Resource.getBundleText("CScaleBar_X___") + " " + format.format(world.x));
        yLabel.setText(Resource.getBundleText("CScaleBar_Y___") + " " + format.format(world.y));
    }

    /**
     * Falls back to 96 when the toolkit throws, for example HeadlessException with no display.
     */
    public static int getScreenResolution()
    {
        int res = 96;

        try
        {
            res = Toolkit.getDefaultToolkit().getScreenResolution();
        }
        catch (Exception e)
        {
            // go ahead with default value
        }

        return res;
    }

    public static double convert(double distance, int sourceUnit, int targetUnit)
    {
        return convertUnits(distance, sourceUnit, targetUnit);
    }

    /**
     * Decimal-degree points are measured along the great circle in meters and then converted.
     * Other units use straight-line distance. For (0,0) to (3,4) in meters with kilometers as the
     * target, the distance is 5, giving 0.005.
     */
    public static double distance(double x0, double y0, double x1, double y1, int currentMapUnit,
            int targetDisplayUnit)
    {
        double out = 0;

        if (currentMapUnit == Units.DECIMAL_DEGREES)
        {
            double greatCircleDistance = greatCircleDistance(x0, y0, x1, y1);
            out = fromMeters(greatCircleDistance, targetDisplayUnit);
        }
        else
        {
            out = Point.distance(x0, y0, x1, y1);
            if (currentMapUnit == targetDisplayUnit) return out;
            if (currentMapUnit == Units.UNKNOWN || targetDisplayUnit == Units.UNKNOWN) return out;
            out = convert(out, currentMapUnit, targetDisplayUnit);
        }

        return out;
    }

    private final static double degreesToRadians(double degrees)
    {
        return degrees * (Math.PI / 180.0);
    }

    /**
     * Splits the angle into whole multiples of 180 (penta, truncated toward zero) and a remainder.
     * atan(sqrt(sin² / cos²)) equals the absolute half-angle, so the remainder term grows linearly
     * with its size and does not depend on its sign. For 90 degrees, half the angle is π/4, giving
     * about 12741994 × 0.7854 ≈ 10007539.
     */
    private final static double degreesToMeters(double degrees)
    {
        long penta = (long) (degrees / 180.0);
        degrees -= penta * 180;

        double radians = degreesToRadians(degrees);
        double hr = radians / 2.0;

        double sy = Math.sin(hr);
        double cx = Math.cos(hr);

        double sycx = (sy * sy) / (cx * cx);
        double atan = Math.atan(Math.sqrt(sycx));

        return (20015077.0 * penta) + (12741994 * atan);
    }

    /**
     * A fixed linear factor that does not depend on latitude.
     */
    private final static double metersToDegrees(double meters)
    {
        return meters * 8.993220293e-06;
    }

    /**
     * Compute great circle distance in meters.
     */
    private final static double greatCircleDistance(double x0, double y0, double x1, double y1)
    {
        if (x0 == x1 && y0 == y1) return 0;

        x0 = degreesToRadians(x0);
        x1 = degreesToRadians(x1);
        y0 = degreesToRadians(y0);
        y1 = degreesToRadians(y1);

        double v = Math.sin((y1 - y0) / 2);
        double w = Math.sin((x1 - x0) / 2);

        double uv = Math.pow(v, 2.0);
        double uw = Math.cos(y0) * Math.cos(y1) * Math.pow(w, 2.0);

        double x = 2 * Math.asin(Math.min(1.0, Math.sqrt(uv + uw)));

        double a = 3963;
        double b = 13;
        double c = x;

        double kmh = b * Math.sin((y0 + y1) / 2);
        double miles = (a - kmh) * c;

        return convertUnits(miles, Units.MILES, Units.METERS);
    }

    /**
     * UNKNOWN and unrecognized codes return the meters unchanged. For feet, 1 m × 39.37 / 12 ≈
     * 3.2808.
     */
    private final static double fromMeters(double meters, int unit)
    {
        switch (unit)
        {
            case DECIMAL_DEGREES_CODE:
                return metersToDegrees(meters);
            case CENTIMETERS_CODE:
                return (meters * 100);
            case INCHES_CODE:
                return (meters * INCHES_PER_METER);
            case FEET_CODE:
                return (meters * INCHES_PER_METER) / INCHES_PER_FOOT;
            case MILES_CODE:
                return (meters * INCHES_PER_METER) / INCHES_PER_MILE;
            case METERS_CODE:
                return (meters);
            case KILOMETERS_CODE:
                return (meters / 1000.0);
            case NAUTICAL_MILES_CODE:
                return (meters * INCHES_PER_METER) / INCHES_PER_NAUTICAL_MILE;
            case MILLIMETERS_CODE:
                return (meters * 1000.0);
            case DECIMETERS_CODE:
                return (meters * 10.0);
            case POINTS_CODE:
                return (meters * INCHES_PER_METER) * 72.0; // 72
            // pts
            // per
            // inch
            case YARDS_CODE:
                return (meters * INCHES_PER_METER) / INCHES_PER_YARD;
            case UNKNOWN_CODE:
            default:
                return meters;
        }
    }

    /**
     * Inverse of fromMeters for every code it handles. Unrecognized codes pass the value through.
     */
    private final static double toMeters(double value, int fromUnit)
    {
        switch (fromUnit)
        {
            case DECIMAL_DEGREES_CODE:
                return degreesToMeters(value);
            case CENTIMETERS_CODE:
                return value / 100.0;
            case INCHES_CODE:
                return value * METERS_PER_INCH;
            case FEET_CODE:
                return value * INCHES_PER_FOOT * METERS_PER_INCH;
            case MILES_CODE:
                return value * INCHES_PER_MILE * METERS_PER_INCH;
            case METERS_CODE:
                return value;
            case KILOMETERS_CODE:
                return value * 1000;
            case NAUTICAL_MILES_CODE:
                return value * INCHES_PER_NAUTICAL_MILE * METERS_PER_INCH;
            case MILLIMETERS_CODE:
                return value / 1000.0;
            case DECIMETERS_CODE:
                return value / 10.0;
            case POINTS_CODE: // 72 pts per inch
                return (value * METERS_PER_INCH) / 72.0;
            case YARDS_CODE:
                return value * INCHES_PER_YARD * METERS_PER_INCH;
            case UNKNOWN_CODE:
            default:
                return value;
        }
    }

    /**
     * Equal or UNKNOWN units return the value unchanged. Otherwise the value goes through meters:
     * one mile is 63360 × 0.0254000508 ≈ 1609.347 m, which is about 1.6093 km.
     */
    private final static double convertUnits(double value, int fromUnit, int toUnit)
    {
        if (fromUnit == toUnit) return value;
        if (fromUnit == UNKNOWN) return value;
        if (toUnit == UNKNOWN) return value;
        return fromMeters(toMeters(value, fromUnit), toUnit);
    }
}
