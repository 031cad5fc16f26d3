package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/** Represents the configuration for a Table of Contents.
 Example of Table of Contents element syntax:
 <pre>
    &lt;TOC foregroundcolor="255,0,0" backgroundcolor="255,255,255"/>
 </pre>
 */
public class TOCElement extends ElementNode
{
	/** The TOC element tag name for this class. */  
	public final static String TagName = "TOC";

    /** Sets the foreground color, including its alpha channel.
     * @param color The foreground color.
     * @throws IllegalArgumentException Thrown if color is <code>null</code>.
     */
    public void setForegroundColor(Color color) throws IllegalArgumentException
    {
        // A null color is rejected here, so it fails with this exception and not on the first
        // channel read.
        if (color == null)
            throw new IllegalArgumentException();

        // Unlike the int overload, this keeps the color's own alpha, so a translucent color stays
        // translucent.
        setAttribute("foregroundcolor",
                Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }

    /** Sets the foreground color using specific values for the red, green, and blue
     * channels of the RGB color value.
     * @param r The Red channel of the TOC foreground color.
     * @param g The Green channel of the TOC foreground color.
     * @param b The Blue channel of the TOC foreground color.
     */
    public void setForegroundColor(int r, int g, int b)
    {
        // Alpha is fixed at 255, which is fully opaque. The r, g and b values are passed on
        // without a range check here.
        setAttribute("foregroundcolor", Util.setColor(r, g, b, 255));
    }

    /** Gets the foreground color of the TOC as a Color object. */
    public java.awt.Color getForegroundColor()
    {
        // Color.black is the default handed to Util.getColor for this attribute.
        return Util.getColor(getAttribute("foregroundcolor"), Color.black);
    }

/** Sets the background color, including its alpha channel.
 *   @param color The background color.
 *    @throws IllegalArgumentException Thrown if color is <code>null</code>.
*/    
    public void setBackgroundColor(Color color) throws IllegalArgumentException
    {
        if (color == null)
            throw new IllegalArgumentException();

        setAttribute("backgroundcolor",
                Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }

/** Sets the background color using specific values for the red, green, and blue
 * channels of the RGB color value.
 * @param r The background color Red channel of the TOC background.
 * @param g The background color Green channel of the TOC background.
 * @param b The background color Blue channel of the TOC background.
*/
    public void setBackgroundColor(int r, int g, int b)
    {
        setAttribute("backgroundcolor", Util.setColor(r, g, b, 255));
    }

    /** Gets the background color of the TOC as a Color object. */
    public java.awt.Color getBackgroundColor()
    {
        // The background also gets black as its default, the same as the foreground and not white
        // as in the class example.
        return Util.getColor(getAttribute("backgroundcolor"), Color.black);
    }

}
