/*
 * Parses a colon-separated symbol description from the server into type, fill color, outline flag
 * and color, size, style, font, character index and rotation. The first token selects which fields
 * follow, and each setter converts its token into the stored value.
 */
package com.esri.mo.client.mo;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

class SymbolInfo {
	public static final int AECircleMarker = 0, AESquareMarker = 1, AETriangleMarker = 2,	AECrossMarker = 3, AETrueTypeMarker = 4;
	public static final int AEPoint = 0, AELine = 1, AEPolygon = 2;

	private int type;
	private Color color;
	private boolean hasOutline = false;
	private Color outlineColor;
	private int size;
	private int style;
	private Font font;
	private int charIndex;
	private int rotation;

	public void set(String response) throws AEException {
		StringTokenizer tok = new StringTokenizer(response,":");
		try {
			// Points read type:color:outline:outlineColor:size:style:font:charIndex:rotation.
			// Polygons read type:color:outline:outlineColor:style. Lines read
			// type:color:size:style. A missing token or a bad number becomes an AEException.
			type = Integer.valueOf(tok.nextToken());

			switch (type) {
			case SymbolInfo.AEPoint:
				setColor(tok.nextToken());
				setHasOutline(tok.nextToken());
				setOutlineColor(tok.nextToken());
				setSize(tok.nextToken());
				setStyle(tok.nextToken());
				setFont(tok.nextToken());
				setCharIndex(tok.nextToken());
				setRotation(tok.nextToken());
				break;

			case SymbolInfo.AEPolygon:
				setColor(tok.nextToken());
				setHasOutline(tok.nextToken());
				setOutlineColor(tok.nextToken());
				setStyle(tok.nextToken());
				break;

			case SymbolInfo.AELine: 
				setColor(tok.nextToken());
				setSize(tok.nextToken());
				setStyle(tok.nextToken());
				break;

			// For any other type the string is tokenized again from the start, so the type token
			// is read as the color, and the next three tokens as outline flag, outline color and
			// style.
			default:
				tok = new StringTokenizer(response,":");
				setColor(tok.nextToken());
				setHasOutline(tok.nextToken());
				setOutlineColor(tok.nextToken());
				setStyle(tok.nextToken());
			}
		} catch (Exception ex) {
			throw new AEException(ex.toString());
		}
	}

	public void setRotation(String rotation) {
		this.rotation = Integer.valueOf(rotation).intValue();
	}

	public int getRotation() {
		return this.rotation;
	}

	public void setCharIndex(String charIndex) {
		this.charIndex = Integer.valueOf(charIndex).intValue();
	}

	public int getCharIndex() {
		return this.charIndex;
	}

	public void setFont(String fontName) {
		// Creates a plain 12 point font of that name; it never returns null.
		this.font = new Font(fontName, Font.PLAIN, 12);
	}

	public Font getFont() {
		return font;
	}

	public void setStyle(String style) {
		this.style = Integer.valueOf(style).intValue();
	}

	public int getStyle() {
		return this.style;
	}

	public void setSize(String widthStr) {
		size = Integer.valueOf(widthStr).intValue();
	}

	public int getSize() {
		return size;
	}

	/**
	 * Here the int is packed 0xRRGGBB, as java.awt.Color reads it, so 255 gives blue. setColor, by
	 * contrast, takes red from the lowest byte.
	 */
	public void setOutlineColor(String outlineString) {
		int outline = Integer.valueOf(outlineString).intValue();
		this.outlineColor = new Color(outline);
	}

	public Color getOutlineColor() {
		return this.outlineColor;
	}

	/**
	 * Only "true" in any letter case turns the outline on; "1" or "yes" leaves it off.
	 */
	public void setHasOutline(String trueOrFalse) {
		this.hasOutline = trueOrFalse.equalsIgnoreCase("True");
	}

	public boolean getHasOutline() {
		return this.hasOutline;
	}

	public void setColor(String colorString) {
		long longColor = Long.valueOf(colorString).longValue();
		// The color arrives as a long with red in the lowest byte, then green, then blue
		String sLongHex = "0000000" + Long.toHexString(longColor), sRed = "",
		sGreen = "", sBlue = "";
		int red, green, blue;
		// Seven zeros are put in front so that at least six hex digits exist. For example, 255
		// becomes "0000000ff", which gives red "ff" = 255 and green and blue "00", so pure red.
		// Digits above the lowest six are ignored.
		int len = sLongHex.length();

		sRed = sLongHex.substring(len- 2, len);
		sGreen = sLongHex.substring(len- 4, len - 2);
		sBlue = sLongHex.substring(len - 6, len - 4);

		red = Integer.valueOf(sRed, 16).intValue();
		green = Integer.valueOf(sGreen, 16).intValue();
		blue = Integer.valueOf(sBlue, 16).intValue();

		this.color = new Color(red,green,blue);		
	}

	public Color getColor() {
		return this.color;
	}

	public void setType(String type) {
		this.type = Integer.valueOf(type).intValue();
	}

	public int getType() {
		return this.type;
	}

	SymbolInfo(String response) throws AEException {
		this.set(response);
	}

	SymbolInfo() {}

}
