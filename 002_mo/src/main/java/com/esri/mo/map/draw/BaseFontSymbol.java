package com.esri.mo.map.draw;

import com.esri.mo.axl.map.Util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.text.BreakIterator;

/**
 * A symbol for rendering text.
 * This abstract class is a superclass from which classes derive in order to
 * support rendering of text with optional effects such as outline, glow,
 * shadow and block out.
 */
public abstract class BaseFontSymbol extends BaseSymbol {

	/**
	 * Constant value for PRINTMODE_NONE.
	 */
	static public final int PRINTMODE_NONE = 0;

	/**
	 * Constant value for PRINTMODE_PRETTYPRINT.
	 */
	static public final int PRINTMODE_PRETTYPRINT = 1;

	/**
	 * Constant value for PRINTMODE_TITLECAPS.
	 */
	static public final int PRINTMODE_TITLECAPS = 1;

	/**
	 * Constant value for PRINTMODE_ALLUPPER.
	 */
	static public final int PRINTMODE_ALLUPPER = 2;

	/**
	 * Constant value for PRINTMODE_ALLOWER.
	 */
	static public final int PRINTMODE_ALLOWER = 3;

	/**
	 * Constant value for LABELMODE_FULL.
	 */
	static public final int LABELMODE_FULL = 0;

	/**
	 * Constant value for LABELMODE_NUMERICONLY.
	 */
	static public final int LABELMODE_NUMERICONLY = 1;

	/**
	 * The default font: plain 12 point Dialog.
	 */
	static public final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * The label color to be used: returns Color Black.
	 */
	static public final Color DEFAULT_COLOR = Color.black;

	/**
	 * The default outline color to be used: returns null.
	 */
	static public final Color DEFAULT_OUTLINE = null;

	/**
	 * The default glowing color to be used: returns null.
	 */
	static public final Color DEFAULT_GLOWING = null;

	/**
	 * The shadow color to be used: returns null.
	 */
	static public final Color DEFAULT_SHADOW = null;

	/**
	 * The block out color to be used: returns null.
	 */
	static public final Color DEFAULT_BLOCKOUT = null;

	private Font font = DEFAULT_FONT;

	private Color color = DEFAULT_COLOR;

	private Color outline = DEFAULT_OUTLINE;

	private Color glowing = DEFAULT_GLOWING;

	private Color shadow = DEFAULT_SHADOW;

	private Color blockOut = DEFAULT_BLOCKOUT;

	private Font[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

	/**
	 * Method to get the size of the string displayed with Outline, Shadow,
	 * BlockOut,or Glowing, measured with the current font.
	 */
	public Dimension getSizeTextWithEffect(String stringLabel) {

		// Measures with this symbol's own font, not a font argument. For example, stringWidth 100
		// and height 15 give 101 x 16, and 131 x 16 when antialiasing is on.
		Font font = getFont();
		Toolkit kit = Toolkit.getDefaultToolkit();
		FontMetrics metric = kit.getFontMetrics(font);

		int width = metric.stringWidth(stringLabel) + (metric.getHeight() / 10);
		int height = metric.getHeight() + (metric.getHeight() / 10);

		if (getAntialiasing()) {
			// Widens by 30%, truncated toward zero, when antialiasing is on.
			width = (int) ((double) width * 1.3);
		}

		return new Dimension(width, height);
	}

	/**
	 * Draws the string centered at the given point and rotated by the given
	 * angle, with the requested BlockOut, Shadow, Glowing and Outline effects.
	 * Nothing is drawn if the label color, font or string is null, or the string is empty.
	 */
	public void drawTextWithEffect(Graphics2D graphics, String stringLabel, double x, double y, double angle, Font font, Color labelColor,
			Color blockOutColor, Color outlineColor, Color shadowColor, Color glowColor, boolean superscript) {
		// A null label colour, font or string, or an empty string, draws nothing, and the graphics
		// state is left untouched.
		if (labelColor == null || font == null || stringLabel == null || stringLabel.length() == 0) {
			return;
		}

		int fontStyle = font.getStyle();
		// Saved here and restored at the end. Everything below draws with an identity-based
		// transform, so the pixel offsets of the effects stay fixed on screen whatever the map
		// scale.
		AffineTransform currentTransform = graphics.getTransform();
		graphics.setTransform(new AffineTransform());
		graphics.setFont(font);

		TextLayout layout = null;
		// Style 4 adds an underline and style 8 adds a strikethrough. Both need an
		// AttributedString, so the colour travels in the FOREGROUND attribute rather than through
		// setColor.
		if ((fontStyle == 4) || (fontStyle == 8)) {
			AttributedString asd = new AttributedString(stringLabel);
			asd.addAttribute(TextAttribute.FONT, font);
			asd.addAttribute(TextAttribute.FOREGROUND, labelColor);
			if (fontStyle == 4)
				asd.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			if (fontStyle == 8)
				asd.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
			layout = new TextLayout(asd.getIterator(), graphics.getFontRenderContext());
		} else {
			layout = new TextLayout(stringLabel, font, graphics.getFontRenderContext());
		}
		// Kept because layout is rebuilt for each effect below, and the label itself is drawn last
		// from this one.
		TextLayout labelLayout = layout;

		Rectangle2D bounds = layout.getBounds();
		// These offsets move the centre of the text bounds onto the anchor point. With minX 0 and
		// width 80, xOffset is -40.
		double xOffset = -bounds.getMinX() - (bounds.getWidth() / 2);
		double yOffset = -bounds.getMinY() - (bounds.getHeight() / 2);

		double dEffectSize = 0.3;
		// The padding is chosen from this symbol's font size, style and glowing colour, not from
		// the font argument.
		if (getFont().getSize() < 18) {
			int origFontStyle = getFont().getStyle();
			if (origFontStyle == 4 || origFontStyle == 8 || getGlowing() != null)
				dEffectSize = 0.6;
		}

		// Padding on each side of the block-out rectangle. With a bounds height of 20, a factor of
		// 0.3 gives 6, and 0.6 gives 12.
		double dEffect = bounds.getHeight() * dEffectSize;
		double dWidth = bounds.getWidth();
		double dHeight = bounds.getHeight();

		Rectangle2D.Double rect = new Rectangle2D.Double(bounds.getX() + xOffset - dEffect, bounds.getY() + yOffset - dEffect, dWidth + (dEffect * 2.0),
				dHeight + (dEffect * 2.0));

		// Divides by the x scale, so the shadow shift below becomes a roughly constant number of
		// device pixels once it goes through currentTransform.
		float fOffset = (float) (1.0 / currentTransform.getScaleX());

		double dDelta = .0;

		if (superscript) {
			// A superscript of "2", or a two-character string starting with '2', moves right by
			// one sixth of the text height. A height of 18 gives 3.
			if (stringLabel.length() == 2 && stringLabel.charAt(0) == '2')
				dDelta = bounds.getHeight() / 6.0;
			if (stringLabel.length() == 1 && stringLabel.charAt(0) == '2')
				dDelta = bounds.getHeight() / 6.0;
		}

		Point2D.Double pt1 = new Point2D.Double();
		Point2D.Double pt2 = new Point2D.Double();
		// Only the anchor goes through the map transform. The rotation is then applied about that
		// device point.
		currentTransform.transform(new Point2D.Double(x, y), pt1);

		// this is the final transform
		AffineTransform af = new AffineTransform();
		af.translate(pt1.x + dDelta, pt1.y);
		af.rotate(angle);

		// Anchor for the shadow, shifted by 5 and -4 map units scaled by fOffset.
		currentTransform.transform(new Point2D.Double(x + 5 * fOffset, y - 4 * fOffset), pt2);

		// offset transform used for the shadow
		AffineTransform afS = new AffineTransform();
		afS.translate(pt2.x + dDelta, pt2.y);
		afS.rotate(angle);

		// Drawing order sets the stacking: block-out box, then shadow, glow, outline, and the
		// label last so it sits on top.
		if (blockOutColor != null) {
			if (shadowColor != null) { // draw the shadow
				graphics.setColor(shadowColor);
				graphics.setTransform(afS);
				Composite originalComposite = graphics.getComposite();
				// The shadow box is drawn at 50% opacity. The previous composite is restored so
				// later layers draw opaque.
				graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
				graphics.fill(rect);
				graphics.setComposite(originalComposite);
			}
			graphics.setColor(blockOutColor);
			graphics.setTransform(af);
			graphics.fill(rect);
		}

		if (shadowColor != null) {
			if (fontStyle == 4 || fontStyle == 8) {
				AttributedString asd = new AttributedString(stringLabel);
				asd.addAttribute(TextAttribute.FONT, font);
				asd.addAttribute(TextAttribute.FOREGROUND, shadowColor);
				if (fontStyle == 4)
					asd.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				if (fontStyle == 8)
					asd.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				layout = new TextLayout(asd.getIterator(), graphics.getFontRenderContext());
			} else {
				graphics.setColor(shadowColor);
				layout = new TextLayout(stringLabel, font, graphics.getFontRenderContext());
			}
			graphics.setTransform(afS);
			Composite originalComposite = graphics.getComposite();
			// The shadow text is also drawn at half opacity.
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			layout.draw(graphics, (float) xOffset, (float) yOffset);
			graphics.setComposite(originalComposite);
		}

		if (glowColor != null) {
			int alpha = 51; // about 20% opacity
			// The glow is kept at low alpha because 16 copies overlap. Overlapping copies build up
			// a denser halo near the glyphs.
			Color transGlowColor = new Color(glowColor.getRed(), glowColor.getGreen(), glowColor.getBlue(), alpha);
			if (fontStyle == 4 || fontStyle == 8) {
				AttributedString asd = new AttributedString(stringLabel);
				asd.addAttribute(TextAttribute.FONT, font);
				asd.addAttribute(TextAttribute.FOREGROUND, transGlowColor);
				if (fontStyle == 4)
					asd.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				if (fontStyle == 8)
					asd.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				layout = new TextLayout(asd.getIterator(), graphics.getFontRenderContext());
			} else {
				graphics.setColor(transGlowColor);
				layout = new TextLayout(stringLabel, font, graphics.getFontRenderContext());
			}
			graphics.setTransform(af);
			// These copies trace a ring about 3 pixels around the text.
			layout.draw(graphics, (float) (xOffset - 3), (float) (yOffset - 1));
			layout.draw(graphics, (float) (xOffset - 3), (float) yOffset);
			layout.draw(graphics, (float) (xOffset - 3), (float) (yOffset + 1));
			layout.draw(graphics, (float) (xOffset - 2), (float) (yOffset - 2));
			layout.draw(graphics, (float) (xOffset - 2), (float) (yOffset + 2));
			layout.draw(graphics, (float) (xOffset - 1), (float) (yOffset - 3));
			layout.draw(graphics, (float) (xOffset - 1), (float) (yOffset + 3));
			layout.draw(graphics, (float) xOffset, (float) (yOffset - 3));
			layout.draw(graphics, (float) xOffset, (float) (yOffset + 3));
			layout.draw(graphics, (float) (xOffset + 1), (float) (yOffset - 3));
			layout.draw(graphics, (float) (xOffset + 1), (float) (yOffset + 3));
			layout.draw(graphics, (float) (xOffset + 2), (float) (yOffset - 2));
			layout.draw(graphics, (float) (xOffset + 2), (float) (yOffset + 2));
			layout.draw(graphics, (float) (xOffset + 3), (float) (yOffset - 1));
			layout.draw(graphics, (float) (xOffset + 3), (float) (yOffset));
			layout.draw(graphics, (float) (xOffset + 3), (float) (yOffset + 1));
		}

		if (outlineColor != null) {
			if (fontStyle == 4 || fontStyle == 8) {
				AttributedString asd = new AttributedString(stringLabel);
				asd.addAttribute(TextAttribute.FONT, font);
				asd.addAttribute(TextAttribute.FOREGROUND, outlineColor);
				if (fontStyle == 4)
					asd.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				if (fontStyle == 8)
					asd.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				layout = new TextLayout(asd.getIterator(), graphics.getFontRenderContext());
			} else {
				graphics.setColor(outlineColor);
				layout = new TextLayout(stringLabel, font, graphics.getFontRenderContext());
			}
			graphics.setTransform(af);
			// Four diagonal 1-pixel copies form the outline under the label.
			layout.draw(graphics, (float) (xOffset + 1), (float) (yOffset + 1));
			layout.draw(graphics, (float) (xOffset + 1), (float) (yOffset - 1));
			layout.draw(graphics, (float) (xOffset - 1), (float) (yOffset + 1));
			layout.draw(graphics, (float) (xOffset - 1), (float) (yOffset - 1));
		}

		graphics.setColor(labelColor);
		graphics.setTransform(af);
		labelLayout.draw(graphics, (float) xOffset, (float) yOffset);
		// Puts back the caller's transform. The colour and font set above are not restored.
		graphics.setTransform(currentTransform);
	}

	/**
	 * Sets the font value for this symbol.
	 * 
	 * @param newFont
	 *            Font The new font to be set for this symbol.
	 * @see #getFont()
	 */
	public void setFont(Font newFont) {
		font = newFont;
	}

	/**
	 * Gets the font value for this symbol.
	 * 
	 * @return Font The current font.
	 * @see #setFont(Font newFont)
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets the color value for this symbol.
	 * 
	 * @param newColor
	 *            Color The new color to be set for this symbol.
	 * @see #getColor()
	 */
	public void setColor(Color newColor) {
		color = newColor;
	}

	/**
	 * Gets the color value for this symbol.
	 * 
	 * @return Color The current color.
	 * @see #setColor(Color newColor)
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color value for the outline for this symbol.
	 * 
	 * @param newOutlineColor
	 *            Color The new color to be set for the outline of this symbol.
	 * @see #getOutline()
	 */
	public void setOutline(Color newOutlineColor) {
		outline = newOutlineColor;
	}

	/**
	 * Gets the color value for the outline for this symbol.
	 * 
	 * @return Color The current color for the text outline.
	 * @see #setOutline(Color newOutline)
	 */
	public Color getOutline() {
		return outline;
	}

	/**
	 * Sets a glowing value for the text.
	 * 
	 * @param newGlowingColor
	 *            Color The new color to be set for the glowing effect.
	 * @see #getGlowing()
	 */
	public void setGlowing(Color newGlowingColor) {
		glowing = newGlowingColor;
	}

	/**
	 * Gets a Glowing color for the text.
	 * 
	 * @return Color The glowing color for the text.
	 * @see #setGlowing(Color newGlowingColor)
	 */
	public Color getGlowing() {
		return glowing;
	}

	/**
	 * Sets a Shadow effect for the text.
	 * 
	 * @param newShadowColor
	 *            Color The new color to be set for the shadow effect.
	 * @see #getShadow()
	 */
	public void setShadow(Color newShadowColor) {
		shadow = newShadowColor;
	}

	/**
	 * Gets the Shadow color for the text.
	 * 
	 * @return Color The shadow color for the text.
	 * @see #setShadow(Color newShadowColor)
	 */
	public Color getShadow() {
		return shadow;
	}

	/**
	 * Sets the BlockOut color for the text.
	 * 
	 * @param newBlockOutColor
	 *            Color The new color to be set for the BlockOut effect.
	 * @see #getBlockOut()
	 */
	public void setBlockOut(Color newBlockOutColor) {
		blockOut = newBlockOutColor;
	}

	/**
	 * Gets the BlockOut color for the text.
	 * 
	 * @return Color The BlockOut color for the text.
	 * @see #setBlockOut(Color newBlockOutColor)
	 */
	public Color getBlockOut() {
		return blockOut;
	}

	/**
	 * Return a text string.
	 * 
	 * @param originalString
	 *            String The original String with the text for this label.
	 * @param printMode
	 *            int A PrintMode property value.
	 * @param labelMode
	 *            int A labelMode property value.
	 * @return String A new String with the requested print mode applied.
	 */
	public static String stringToNewMode(String originalString, int printMode, int labelMode) {

		// keep only the first run of digits
		if (labelMode == LABELMODE_NUMERICONLY) {
			String strTemp = originalString;
			char[] charArray = strTemp.toCharArray();
			int iArrayLength = charArray.length;

			int iStartIndex = -1;
			int iEndIndex = -1;
			for (int i = 0; i < iArrayLength; i++) {
				if (Character.isDigit(charArray[i])) {
					iStartIndex = i;
					break;
				}
			}

			iEndIndex = iStartIndex;
			for (int i = iStartIndex + 1; i < iArrayLength; i++) {
				if (!Character.isDigit(charArray[i]))
					break;
				iEndIndex = i;
			}

			if (iStartIndex == -1)
				return "";

			originalString = originalString.substring(iStartIndex, iEndIndex + 1);
		}

		// PRINTMODE_TITLECAPS has the same value as PRINTMODE_PRETTYPRINT, so title caps takes the
		// first branch.
		switch (printMode) {
		case PRINTMODE_PRETTYPRINT:
			int length = originalString.length();
			BreakIterator wordIterator = BreakIterator.getLineInstance();
			wordIterator.setText(originalString);
			StringBuffer buf = new StringBuffer();
			buf.setLength(length);
			// Lowercases everything, then uppercases each character at a line-break boundary. "new
			// york" becomes "New York".
			String lowered = originalString.toLowerCase();
			for (int i = 0; i < length; i++) {
				buf.setCharAt(i, lowered.charAt(i));
			}

			String raised = originalString.toUpperCase();
			int threshold = wordIterator.first();
			while (threshold != BreakIterator.DONE) {
				// The last boundary equals the length, so it is skipped.
				if (threshold < length)
					buf.setCharAt(threshold, raised.charAt(threshold));
				threshold = wordIterator.next();
			}

			return buf.toString();

		case PRINTMODE_ALLUPPER:
			return originalString.toUpperCase();

		case PRINTMODE_ALLOWER:
			return originalString.toLowerCase();

		case PRINTMODE_NONE:
		default:
			return originalString;
		}
	}

	/**
	 * Converts font style int to string.
	 * 
	 * @param intStyle
	 *            int Font style int guaranteed to be one of six styles (Font
	 *            style or Underline or Strikethrough).
	 */
	public static String intToStringStyle(int intStyle) {

		// Only the exact values listed are named. Combinations such as bold plus underline (5)
		// fall back to "regular".
		if (intStyle == Font.BOLD)
			return "bold";
		if (intStyle == Font.ITALIC)
			return "italic";
		// 8 pairs with "outline" here and in stringToIntStyle; drawTextWithEffect draws style 8 as
		// strikethrough.
		if (intStyle == 8)
			return "outline";
		if (intStyle == 4)
			return "underline";
		if (intStyle == Font.BOLD + Font.ITALIC)
			return "bolditalic";
		return "regular";
	}

	/**
	 * Converts font style string to int.
	 * 
	 * @param fontStyle
	 *            String Font style string guaranteed to be one of six styles
	 *            (Font style or Underline or Strikethrough).
	 */
	public static int stringToIntStyle(String fontStyle) {

		// Matching ignores case. Null and unknown names give PLAIN.
		if (fontStyle == null)
			return Font.PLAIN;
		if (fontStyle.equalsIgnoreCase("regular"))
			return Font.PLAIN;
		if (fontStyle.equalsIgnoreCase("bold"))
			return Font.BOLD;
		if (fontStyle.equalsIgnoreCase("italic"))
			return Font.ITALIC;
		if (fontStyle.equalsIgnoreCase("outline"))
			return 8;
		if (fontStyle.equalsIgnoreCase("underline"))
			return 4;
		if (fontStyle.equalsIgnoreCase("bolditalic"))
			return Font.BOLD + Font.ITALIC;
		return Font.PLAIN;
	}

	/**
	 * Converts a print mode string to its int value.
	 */
	public static int stringToIntPrintMode(String printMode) {
		// Matching ignores case. Null and unknown names give PRINTMODE_NONE.
		if (printMode == null)
			return PRINTMODE_NONE;
		if (printMode.equalsIgnoreCase("titlecaps"))
			return PRINTMODE_TITLECAPS;
		if (printMode.equalsIgnoreCase("allupper"))
			return PRINTMODE_ALLUPPER;
		if (printMode.equalsIgnoreCase("alllower"))
			return PRINTMODE_ALLOWER;
		return PRINTMODE_NONE;
	}

	/**
	 * Converts a print mode int to its string value.
	 */
	public static String intToStringPrintMode(int printMode) {
		switch (printMode) {
		case PRINTMODE_TITLECAPS:
			return "titlecaps";
		case PRINTMODE_ALLUPPER:
			return "allupper";
		case PRINTMODE_ALLOWER:
			return "alllower";
		default:
			return "none";
		}
	}

	/**
	 * Converts a label mode string to its int value; an empty value means
	 * numeric only.
	 */
	public static int stringToIntLabelMode(String labelMode) {
		// A missing or empty value means numeric only. Any other text except "numericonly" means
		// full.
		if (Util.isEmptyAttribute(labelMode))
			return LABELMODE_NUMERICONLY;
		if (labelMode.toLowerCase().equals("numericonly"))
			return LABELMODE_NUMERICONLY;
		return LABELMODE_FULL;
	}

	/**
	 * Converts a label mode int to its string value.
	 */
	public static String intToStringLabelMode(int labelMode) {
		// Any value other than LABELMODE_FULL is written as "numericonly".
		if (labelMode == LABELMODE_FULL)
			return "full";
		else
			return "numericonly";
	}
}
