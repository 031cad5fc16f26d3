/*
 * Sizes and paints a road-shield label (interstate, US road, rectangle, oval or Mexican outline)
 * behind text, and reads and writes its settings as a SHIELDSYMBOL AXL element. prepare measures
 * the transformed text, scales that box by a per-shape factor and registers it with the label
 * engine. The engine later calls draw, which paints the shield in device pixels and then the text
 * on top. The shape type picked in setType also sets the default text color, so the type and the
 * color are kept in step there and in fromAXL. The five paint methods share the fixed 5-by-4 pixel
 * shadow offset.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimpleShieldSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.lbl.LabelEngine;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * <p>Draws a shield of a specified shape around text.</p>
 */
public class SimpleShieldSymbol extends BaseTextSymbol {
        /**
         * Default type for this symbol.
         */
        public static final int DEFAULT_TYPE = 0;
        /**
         * Default label mode for this symbol.
         */
        public static final int DEFAULT_LABELMODE = 1;
        /**
         * Default minimum size for this symbol.
         */
        public static final int DEFAULT_MINSIZE = 0;
        /**
         * Use interstate shape for this symbol.
         */
        public static final int SIMPLESHIELD_INTERSTATE = 0;
        /**
         * Use US Road shape for this symbol.
         */
        public static final int SIMPLESHIELD_USROAD = 1;
        /**
         * Use rectangular shape for this symbol.
         */
        public static final int SIMPLESHIELD_RECT = 2;
        /**
         * Use oval shape for this symbol.
         */
        public static final int SIMPLESHIELD_OVAL = 3;
        /**
         * Use Mexican shape for this symbol.
         */
        public static final int SIMPLESHIELD_MEXICAN = 4;

        /**
         * Picks the shape branch in prepare and draw. A value outside 0 to 4 hits the default
         * branches: prepare reserves the plain text box, and draw paints no shield, only the text.
         */
        private int type = DEFAULT_TYPE;

        /**
         * Passed as the third argument of stringToNewMode in prepare, so it controls which form of
         * the label text is measured and placed.
         */
        private int labelMode = DEFAULT_LABELMODE;

        /**
         * Read from and written to AXL; toAXL writes it only when it differs from 0.
         */
        private int minSize = DEFAULT_MINSIZE;

        /**
         * The offset is in device pixels because draw resets the Graphics2D transform to identity
         * before any paint method runs.
         */
        private AffineTransform shadowTransform = new AffineTransform();

        /**
         * Undoes shadowTransform, so a path moved for its shadow returns to its drawn position
         * before it is filled.
         */
        private AffineTransform inverseShadowTransform = new AffineTransform();

        /**
         * Creates a new <code>SimpleShieldSymbol</code> object.
         */
        public SimpleShieldSymbol() {
                this.shadowTransform.translate(5, +4);
                this.inverseShadowTransform.translate(-5, -4);
                // Called last because setType also sets the text color, giving the default
                // interstate shield white text.
                setType(DEFAULT_TYPE);
        }

        /**
         * {@inheritDoc}
         */
        public void prepare(String str, FeatureGeometry geometry, Transform trans) {
                // Label mode 0 is passed as the print-mode argument, and this symbol's label mode
                // as the third argument. Empty resulting text is never handed to the label engine.
                String displayText = BaseFontSymbol.stringToNewMode(str, 0, getLabelMode());
                if (displayText.length() != 0) {
                        Dimension size = getSizeTextWithEffect(displayText);
                        double w = size.getWidth();
                        double h = size.getHeight();
                        // Widens narrow text to a square, so a one-digit label such as "5" still
                        // gets a shield at least as wide as it is tall.
                        if (w < h) {
                                w = h;
                        }
                        double fw = w, fh = h;
                        // Example for interstate: a 20 by 12 text box gives fw = 30 and fh = 25.2,
                        // and the cast below turns that into a 30 by 25 label box. Every shape
                        // uses 2.1 for the height; only the width factor differs.
                        switch (this.type) {
                        default:
                                break;
                        case SIMPLESHIELD_INTERSTATE:
                                fw = w * 1.5;
                                fh = h * 2.1;
                                break;
                        case SIMPLESHIELD_USROAD:
                                fw = w * 1.7;
                                fh = h * 2.1;
                                break;
                        case SIMPLESHIELD_RECT:
                        case SIMPLESHIELD_OVAL:
                                fw = w * 1.3;
                                fh = h * 2.1;
                                break;
                        case SIMPLESHIELD_MEXICAN:
                                fw = w * 1.4;
                                fh = h * 2.1;
                                break;
                        }
                        // The int casts truncate, so fractional sizes round down.
                        Dimension labelSize = new Dimension((int) fw, (int) fh);
                        // Needs a renderer with a layer, layer set and display manager; the engine
                        // later calls draw with the placed position.
                        getRenderer().getLayer().getLayerset().getDisplayManager().getLabelEngine().add(labelSize,
                                        geometry, this, displayText);
                }
        }

        /**
         * {@inheritDoc}
         */
        public void draw(String str, double x, double y, double angle, Graphics2D g, FeatureGeometry geometry) {
                // Transparency is applied to everything drawn afterwards, both the shield and the
                // text.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) getTransparency()));
                if (getAntialiasing()) {
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                } else {
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                }

                // The text is measured again from the string the engine passes in, using the same
                // square-widening rule as prepare.
                Dimension size = getSizeTextWithEffect(str);
                float w = (float) size.getWidth();
                float h = (float) size.getHeight();
                w = (w < h) ? h : w;
                AffineTransform oldTransform = g.getTransform();
                Point2D.Double pt = new Point2D.Double();
                // Maps the label point into device space, so the shield can be drawn in pixels
                // with no scale or rotation from the map transform.
                oldTransform.transform(new Point2D.Double(x, y), pt);
                float x2 = (float) pt.x;
                float y2 = (float) pt.y;
                // From here on all coordinates are device pixels; the shield stays upright and
                // unscaled whatever the map transform is.
                g.setTransform(new AffineTransform());
                Stroke boldStroke = new BasicStroke(1.5F);
                g.setStroke(boldStroke);
                switch (this.type) {
                default:
                        break;
                case SIMPLESHIELD_INTERSTATE:
                        paintInterstate(g, str, x2, y2, w, h);
                        break;
                case SIMPLESHIELD_USROAD:
                        paintUsRoad(g, str, x2, y2, w, h);
                        break;
                case SIMPLESHIELD_RECT:
                        paintRect(g, str, x2, y2, w, h);
                        break;
                case SIMPLESHIELD_OVAL:
                        paintOval(g, str, x2, y2, w, h);
                        break;
                case SIMPLESHIELD_MEXICAN:
                        paintMexican(g, str, x2, y2, w, h);
                        break;
                }
                // The map transform is restored before the text is drawn, because
                // drawTextWithEffect takes the original x and y in map space.
                g.setTransform(oldTransform);
                // Angle 0 keeps the text upright inside the shield. Only the outline effect is
                // used; block-out, shadow and glow are passed as null, and the shield's own shadow
                // comes from the paint methods.
                drawTextWithEffect(g, str, x, y, 0.0, getFont(), getColor(), null, getOutline(), null, null, true);
                g.setTransform(oldTransform);
        }

        private void paintInterstate(Graphics2D g, String str, float x, float y, float w, float h) {
                // The shield grows wider with the length of the text
                float fwx = 0.3f * (str.length() / 3F);
                float fwy = 0.27f * (str.length() / 3F);
                // Narrows the half-width used by the curves. With w = 30 this gives about 17.6
                // pixels from the centre to each top corner.
                w = (float) (w / 1.7);
                h = (float) (h / 1.0);
                GeneralPath path = new GeneralPath();
                // Starts at the bottom tip below the centre and runs counter-clockwise on screen:
                // up the right side, along a notched top edge at y - h, then down the left side
                // back to the tip. The left curves mirror the right ones around x.
                path.moveTo(x, y + h);
                path.curveTo(x + 0.2f * w, y + h, x + (1.6f + fwx) * w, y + (0.1f + fwy) * h, x + w, y - h);
                path.curveTo(x + 0.875f * w, y - h, x + 0.8333333f * w, y - h, x + 0.8f * w, y - h);
                path.curveTo(x + 0.8f * w, y - 0.7f * h, x + 0.1f * w, y - 0.7f * h, x + 0.1f * w, y - h);
                path.curveTo(x + 0.04f * w, y - h, x - 0.04f * w, y - h, x - 0.1f * w, y - h);
                path.curveTo(x - 0.1f * w, y - 0.7f * h, x - 0.8f * w, y - 0.7f * h, x - 0.8f * w, y - h);
                path.curveTo(x - 0.8333333f * w, y - h, x - 0.875f * w, y - h, x - w, y - h);
                path.curveTo(x - (1.6f + fwx) * w, y + (0.1f + fwy) * h, x - 0.2f * w, y + h, x, y + h);

                // The same path is moved to draw the shadow and then moved back, rather than built
                // twice. Reversing these transforms would leave the shield itself offset.
                if (getShadow() != null) {
                        path.transform(shadowTransform);
                        Composite composite = g.getComposite();
                        // The shadow is always drawn at half opacity over the symbol's
                        // transparency, and the saved composite is restored afterwards.
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                        g.setColor(getShadow());
                        g.fill(path);
                        g.setComposite(composite);
                        path.transform(inverseShadowTransform);
                }

                // The whole shield is filled blue first; the red fill below repaints only its
                // upper part.
                g.setColor(Color.blue);
                g.fill(path);
                // The rectangle's bottom edge lies on the cut line at y - 0.5333h and reaches 4h
                // above it, so the red fill covers only the part of the shield above that line.
                Rectangle2D boundsB = new Rectangle2D.Double(x - 2 * w, y - 0.53333336f * h - 4 * h, 4 * w, 4 * h);
                g.setClip(boundsB);
                g.setColor(Color.red);
                g.fill(path);
                // Clipping to the path keeps the black divider line, which spans 4w, from showing
                // outside the shield.
                g.setClip(path);
                g.setColor(Color.black);
                Line2D cut = new Line2D.Double(x - 2 * w, y - 0.53333336f * h, x + 2 * w, y - 0.53333336f * h);
                g.draw(cut);
                // The clip is cleared before the outline is drawn, so the black border is not cut
                // off by the previous clip.
                g.setClip(null);
                g.setColor(Color.black);
                g.draw(path);
        }

        private void paintUsRoad(Graphics2D g, String str, float x, float y, float w, float h) {
                // Unlike the interstate shape, this one is scaled evenly on both axes before the
                // curves are built.
                w = (float) (w / 1.2);
                h = (float) (h / 1.2);
                float factor = 0.7092199f;
                GeneralPath path = new GeneralPath();
                // smooth works out to about 0.142 and shifts control points to round the corners
                // of the outline.
                float smooth = factor * 0.2f;

                // The outline runs from a bottom tip at y + 1.25h up the right side to the top at
                // y - 1.2h, then down the left side as a mirror image, closing back at the tip.
                path.moveTo(x, y + 1.25f * h);
                path.curveTo(x + factor * 0.05f * w, y + (1.0f - factor * 0.3f) * h, x + (0.6f - smooth) * w, y
                                + (1.0f + smooth) * h, x + 0.8f * w, y + 0.8f * h);
                path.curveTo(x + (0.8f + smooth) * w, y + (1.0f - smooth) * h, x + w, y + 0.05f * h, x + w, y);
                path.curveTo(x + w, y - 0.05f * h, x + (0.6f - smooth) * w, y - (0.8f - smooth) * h, x + 1.0f * w, y
                                - 0.9f * h);
                path.curveTo(x + (0.9f - smooth) * w, y - (0.8f + smooth) * h, x + (0.7f + smooth) * w, y
                                - (1.2f - smooth) * h, x + 0.7f * w, y - 1.2f * h);
                path.curveTo(x + (0.7f - smooth) * w, y - (1.0f - smooth) * h, x + smooth * w, y - (1.0f - smooth)
                                * h, x, y - 1.2F * h);
                path.curveTo(x - smooth * w, y - (1.0f - smooth) * h, x - (0.7F - smooth) * w, y - (1.0f - smooth)
                                * h, x - 0.7F * w, y - 1.2F * h);
                path.curveTo(x - (0.7F + smooth) * w, y - (1.2F - smooth) * h, x - (0.9F - smooth) * w, y
                                - (0.8F + smooth) * h, x - 1.0F * w, y - 0.9F * h);
                path.curveTo(x - (0.6F - smooth) * w, y - (0.8F - smooth) * h, x - w, y - 0.05F * h, x - w, y);
                path.curveTo(x - w, y + 0.05F * h, x - (0.8F + smooth) * w, y + (1.0F - smooth) * h, x - 0.8F * w, y
                                + 0.8F * h);
                path.curveTo(x - (0.6F - smooth) * w, y + (1.0F + smooth) * h, x - factor * 0.05F * w, y
                                + (1.0F - factor * 0.3F) * h, x, y + 1.25F * h);
                // Same shadow-then-restore sequence as in paintInterstate: move the path, fill at
                // half opacity, restore the composite, move the path back.
                if (getShadow() != null) {
                        path.transform(shadowTransform);
                        Composite composite = g.getComposite();
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                        g.setColor(getShadow());
                        g.fill(path);
                        g.setComposite(composite);
                        path.transform(inverseShadowTransform);
                }
                // The fill is always white with a black border; the symbol's own color is used
                // only for the text.
                g.setColor(Color.white);
                g.fill(path);
                g.setColor(Color.black);
                g.draw(path);
        }

        private void paintRect(Graphics2D g, String str, float x, float y, float w, float h) {
                // The box is 1.3 times the measured text in each direction and centred on the
                // label point. For example, 20 by 12 text gives a 26 by 15.6 rectangle whose
                // top-left corner is at (x - 13, y - 7.8).
                double width = w * 1.3;
                double height = h * 1.3;
                double x2 = x - width / 2;
                double y2 = y - height / 2;
                if (getShadow() != null) {
                        // The shadow is a second rectangle placed with the same 5-by-4 pixel
                        // offset as shadowTransform, so no path transform is needed here.
                        Rectangle2D.Double shapeB = new Rectangle2D.Double(x2 + 5D, y2 + 4D, width, height);
                        Composite composite = g.getComposite();
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                        g.setColor(getShadow());
                        g.fill(shapeB);
                        g.setComposite(composite);
                }
                Rectangle2D.Double shape = new Rectangle2D.Double(x2, y2, width, height);
                g.setColor(Color.white);
                g.fill(shape);
                g.setColor(Color.black);
                g.draw(shape);
        }

        private void paintOval(Graphics2D g, String str, float x, float y, float w, float h) {
                // Same sizing and centring as paintRect, with the ellipse inscribed in that box.
                double width = w * 1.3;
                double height = h * 1.3;
                double x2 = x - width / 2;
                double y2 = y - height / 2;
                if (getShadow() != null) {
                        Ellipse2D.Double shapeB = new Ellipse2D.Double(x2 + 5, y2 + 4, width, height);
                        Composite composite = g.getComposite();
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                        g.setColor(getShadow());
                        g.fill(shapeB);
                        g.setComposite(composite);
                }
                Ellipse2D.Double shape = new Ellipse2D.Double(x2, y2, width, height);
                g.setColor(Color.white);
                g.fill(shape);
                g.setColor(Color.black);
                g.draw(shape);
        }

        private void paintMexican(Graphics2D g, String str, float x, float y, float w, float h) {
                // The text box is scaled here by 1.7 and 2.1, the same factors prepare uses for
                // its height, and the polygon coordinates below are fractions of that enlarged
                // box.
                w = w * 1.7f;
                h = h * 2.1f;
                GeneralPath path = new GeneralPath();
                // Straight-line polygon, symmetric about x, from a bottom point at y + 0.32h up to
                // a flat top at y - 0.48h, with a step in each side between y - 0.24h and y -
                // 0.32h.
                path.moveTo(x - 0.0F * w, y + 0.32F * h);
                path.lineTo(x - 0.4F * w, y + 0.08F * h);
                path.lineTo(x - 0.4F * w, y - 0.24F * h);
                path.lineTo(x - 0.2F * w, y - 0.24F * h);
                path.lineTo(x - 0.2F * w, y - 0.32F * h);
                path.lineTo(x - 0.32F * w, y - 0.32F * h);
                path.lineTo(x - 0.26F * w, y - 0.48F * h);
                path.lineTo(x + 0.26F * w, y - 0.48F * h);
                path.lineTo(x + 0.32F * w, y - 0.32F * h);
                path.lineTo(x + 0.2F * w, y - 0.32F * h);
                path.lineTo(x + 0.2F * w, y - 0.24F * h);
                path.lineTo(x + 0.4F * w, y - 0.24F * h);
                path.lineTo(x + 0.4F * w, y + 0.08F * h);
                path.lineTo(x + 0.0F * w, y + 0.32F * h);
                if (getShadow() != null) {
                        path.transform(shadowTransform);
                        Composite composite = g.getComposite();
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                        g.setColor(getShadow());
                        g.fill(path);
                        g.setComposite(composite);
                        path.transform(inverseShadowTransform);
                }
                g.setColor(Color.white);
                g.fill(path);
                g.setColor(Color.black);
                g.draw(path);
        }

        /**
         * {@inheritDoc}
         */
        public int getLineLabelPosition() {
                // Shields along lines are always placed on top of the line rather than beside or
                // beneath it.
                return LabelEngine.LE_PLACEONTOP;
        }

        /**
         * {@inheritDoc}
         */
        public int[] getRotationalAngles(String str) {
                // All eight entries are zero, so the label engine never rotates a shield; this
                // matches draw, which ignores its angle argument.
                return new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        }

        /**
         * {@inheritDoc}
         */
        public String getRotationalAnglesAsString() {
                return "0,0,0,0,0,0,0,0";
        }

        /**
         * Sets the shape type of this shield symbol and the matching text color.
         * 
         * @param type The type to set.
         */
        public void setType(int type) {
                // Any type other than interstate, including values outside 0 to 4, gets black
                // text. Calling setType after setColor therefore overwrites a custom color.
                this.type = type;
                if (this.type == SIMPLESHIELD_INTERSTATE) {
                        setColor(Color.white);
                } else {
                        setColor(Color.black);
                }
        }

        /**
         * Returns the type of this shield symbol. The type is used to define the shape of the shield.
         * 
         * @return Returns the type as an <code>int</code>.
         */
        public int getType() {
                return this.type;
        }

        /**
         * Sets the label mode.
         * 
         * @param labelMode The labelMode to set.
         */
        public void setLabelMode(int labelMode) {
                this.labelMode = labelMode;
        }

        /**
         * Returns the label mode.
         * 
         * @return Returns the labelMode.
         */
        public int getLabelMode() {
                return this.labelMode;
        }

        /**
         * Sets the minimum size.
         * 
         * @param minSize The minSize to set.
         */
        public void setMinSize(int minSize) {
                this.minSize = minSize;
        }

        /**
         * Returns the minimum size.
         * 
         * @return Returns the minSize.
         */
        public int getMinSize() {
                return this.minSize;
        }

        /**
         * Matching ignores case. Null and unrecognised names, including "interstate" itself, all
         * fall through to the interstate type.
         */
        private int parseType(String type) {
                int sth = SIMPLESHIELD_INTERSTATE;
                if (type == null) {
                        sth = SIMPLESHIELD_INTERSTATE;
                } else if (type.equalsIgnoreCase("oval")) {
                        sth = SIMPLESHIELD_OVAL;
                } else if (type.equalsIgnoreCase("usroad")) {
                        sth = SIMPLESHIELD_USROAD;
                } else if (type.equalsIgnoreCase("rect")) {
                        sth = SIMPLESHIELD_RECT;
                } else if (type.equalsIgnoreCase("mexican")) {
                        sth = SIMPLESHIELD_MEXICAN;
                }
                return sth;
        }

        /**
         * Reverse of parseType; any unknown type is written as "interstate", so it reads back as
         * type 0.
         */
        private String toTypeName(int type) {
                String sth = "interstate";
                switch (type) {
                case SIMPLESHIELD_INTERSTATE:
                        sth = "interstate";
                        break;
                case SIMPLESHIELD_USROAD:
                        sth = "usroad";
                        break;
                case SIMPLESHIELD_RECT:
                        sth = "rect";
                        break;
                case SIMPLESHIELD_OVAL:
                        sth = "oval";
                        break;
                case SIMPLESHIELD_MEXICAN:
                        sth = "mexican";
                        break;
                default:
                        break;
                }
                return sth;
        }

        /**
         * Converts a label mode to its AXL name.
         * 
         * @param labelMode the label mode
         * 
         * @return "full" for label mode 0, otherwise "numericonly"
         */
        public static String intToStringLabelMode(int labelMode) {
                return labelMode == 0 ? "full" : "numericonly";
        }

        /**
         * {@inheritDoc}
         */
        public ElementNode toAXL(XmlDocument document) throws IOException {
                // A null document is rejected before any element is built.
                if (document == null) {
                        throw new IllegalArgumentException();
                }
                // The document is expected to map SHIELDSYMBOL to SimpleShieldSymbolElement. A
                // null result means that mapping is missing, and it is reported as
                // IncompleteDictionaryException.
                SimpleShieldSymbolElement simpleShieldSymbolElement = (SimpleShieldSymbolElement) document
                                .createElement("SHIELDSYMBOL");
                if (simpleShieldSymbolElement == null) {
                        throw new IncompleteDictionaryException();
                }
                // Full opacity (1.0) is the default and is left out of the element.
                if (getTransparency() != 1.0) {
                        simpleShieldSymbolElement.setTransparency(getTransparency());
                }
                if (getAntialiasing()) {
                        simpleShieldSymbolElement.setAntialiasing(getAntialiasing());
                }
                // These checks compare references, so only the exact default font, color and
                // shadow objects are left out; anything else is written in full.
                if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
                        simpleShieldSymbolElement.setFont(getFont().getName());
                        simpleShieldSymbolElement.setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
                        simpleShieldSymbolElement.setFontSize(getFont().getSize());
                }
                if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
                        simpleShieldSymbolElement.setFontColor(getColor());
                }
                if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
                        simpleShieldSymbolElement.setShadow(getShadow());
                }
                // The type is written unconditionally, unlike the other properties.
                simpleShieldSymbolElement.setType(toTypeName(getType()));
                if (getLabelMode() != DEFAULT_LABELMODE) {
                        simpleShieldSymbolElement.setLabelMode(intToStringLabelMode(getLabelMode()));
                }
                if (getMinSize() != DEFAULT_MINSIZE) {
                        simpleShieldSymbolElement.setMinSize(getMinSize());
                }
                return simpleShieldSymbolElement;
        }

        /**
         * {@inheritDoc}
         */
        public void fromAXL(ElementNode axlNode) throws IOException {
                // Any other node type causes an IllegalArgumentException, and no property is
                // changed.
                if (axlNode instanceof SimpleShieldSymbolElement) {
                        SimpleShieldSymbolElement simpleShieldSymbolElement = (SimpleShieldSymbolElement) axlNode;
                        // Set properties:
                        setTransparency(simpleShieldSymbolElement.getTransparency());
                        setAntialiasing(simpleShieldSymbolElement.getAntialiasing());
                        setFont(new ArcFont(simpleShieldSymbolElement.getFont(), BaseFontSymbol
                                        .stringToIntStyle(simpleShieldSymbolElement.getFontStyle()),
                                        simpleShieldSymbolElement.getFontSize()));
                        setShadow(simpleShieldSymbolElement.getShadow());
                        // setType sets a type-based color here, but that color is then replaced by
                        // the checks below, which run last so that an explicit font color wins.
                        setType(parseType(simpleShieldSymbolElement.getType()));
                        setLabelMode(BaseFontSymbol.stringToIntLabelMode(simpleShieldSymbolElement.getLabelMode()));
                        setMinSize(simpleShieldSymbolElement.getMinSize());
                        // With no font color in the element, the color falls back to the one
                        // setType picks: white for interstate, black otherwise.
                        if (simpleShieldSymbolElement.getFontColor() == null) {
                                if (getType() == SIMPLESHIELD_INTERSTATE) {
                                        setColor(Color.white);
                                } else {
                                        setColor(Color.black);
                                }
                        } else {
                                setColor(simpleShieldSymbolElement.getFontColor());
                        }
                } else {
                        throw new IllegalArgumentException();
                }
        }
}
