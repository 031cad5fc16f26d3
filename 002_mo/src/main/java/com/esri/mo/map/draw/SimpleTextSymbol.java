/*
 * Places and draws plain text labels with this symbol's font and effects, and reads and writes its
 * settings as a TEXTSYMBOL AXL element. prepare converts the text using the print mode, measures
 * it with its effects and registers that size with the label engine. The engine later calls draw
 * with a position and angle. toAXL writes only values that differ from their defaults, while
 * fromAXL replaces every property from the element.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.TextSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;

/**
 * <p>Draws a text label using the font and text effects (outline, glow, shadow, block-out) of this symbol.</p>
 */
public class SimpleTextSymbol extends BaseTextSymbol {
        /**
         * Default interval used when drawing repeating text. A value of 0.0 means do not repeat text.
         */
        public static final double DEFAULT_INTERVAL = 0.0D;
        /**
         * Default print mode used when drawing text.
         */
        public static final int DEFAULT_PRINTMODE = 0;

        /**
         * Written to AXL as an int, so a fraction is dropped: 2.5 is stored as 2.
         */
        private double interval = DEFAULT_INTERVAL;
        /**
         * Passed as the second argument of stringToNewMode in prepare, so the text that is
         * measured and placed is already in this mode.
         */
        private int printMode = DEFAULT_PRINTMODE;

        /**
         * {@inheritDoc}
         */
        public void prepare(String str, FeatureGeometry geometry, Transform trans) {
                // Label mode 0 is passed as the third argument. Text that turns out empty is not
                // registered with the label engine.
                String displayText = BaseFontSymbol.stringToNewMode(str, this.printMode, 0);
                if (displayText.length() != 0) {
                        Dimension size = getSizeTextWithEffect(displayText);
                        // The label box is the text size including its effects, with no extra
                        // margin, unlike the shield symbol.
                        getRenderer().getLayer().getLayerset().getDisplayManager().getLabelEngine().add(size, geometry,
                                        this, displayText);
                }
        }

        /**
         * {@inheritDoc}
         */
        public void draw(String str, double x, double y, double angle, Graphics2D g, FeatureGeometry geometry) {
                // Text equal to the localized "NullDisplayText" resource string is skipped, so
                // placeholder labels are never drawn.
                if (str.equals(Resource.getBundleText("NullDisplayText"))) {
                        return;
                }
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) getTransparency()));
                if (getAntialiasing()) {
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                } else {
                        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                }
                // The engine's angle is passed through, so this text can be rotated, and all four
                // effects are drawn.
                drawTextWithEffect(g, str, x, y, angle, getFont(), getColor(), getBlockOut(), getOutline(),
                                getShadow(), getGlowing(), false);
                // Resets only the composite to plain source-over; the antialiasing hint set above
                // stays on the Graphics2D.
                g.setComposite(AlphaComposite.SrcOver);
        }

        /**
         * {@inheritDoc}
         */
        public void setInterval(double interval) {
                this.interval = interval;
        }

        /**
         * {@inheritDoc}
         */
        public double getInterval() {
                return this.interval;
        }

        /**
         * {@inheritDoc}
         */
        public void setPrintMode(int printMode) {
                this.printMode = printMode;
        }

        /**
         * {@inheritDoc}
         */
        public int getPrintMode() {
                return this.printMode;
        }

        /**
         * {@inheritDoc}
         */
        public ElementNode toAXL(XmlDocument document) throws IOException {
                if (document == null) {
                        throw new IllegalArgumentException();
                }
                // A null result means the document has no TEXTSYMBOL mapping, and it is reported
                // as IncompleteDictionaryException.
                TextSymbolElement textSymbolElement = (TextSymbolElement) document.createElement("TEXTSYMBOL");
                if (textSymbolElement == null) {
                        throw new IncompleteDictionaryException();
                }
                // Set properties:
                if (getTransparency() != 1.0) {
                        textSymbolElement.setTransparency(getTransparency());
                }
                if (getAntialiasing()) {
                        textSymbolElement.setAntialiasing(getAntialiasing());
                }
                if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
                        textSymbolElement.setFont(getFont().getName());
                        textSymbolElement.setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
                        textSymbolElement.setFontSize(getFont().getSize());
                }
                if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
                        textSymbolElement.setFontColor(getColor());
                }
                // Like the font and color checks, these comparisons use identity, so only the
                // exact default objects are left out.
                if (getOutline() != BaseFontSymbol.DEFAULT_OUTLINE) {
                        textSymbolElement.setOutline(getOutline());
                }
                if (getGlowing() != BaseFontSymbol.DEFAULT_GLOWING) {
                        textSymbolElement.setGlowing(getGlowing());
                }
                if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
                        textSymbolElement.setShadow(getShadow());
                }
                if (getBlockOut() != BaseFontSymbol.DEFAULT_BLOCKOUT) {
                        textSymbolElement.setBlockOut(getBlockOut());
                }
                // A zero interval, meaning no repeat, is not written.
                if (getInterval() != 0) {
                        textSymbolElement.setInterval((int) getInterval());
                }
                if (getPrintMode() != SimpleTextSymbol.DEFAULT_PRINTMODE) {
                        textSymbolElement.setPrintMode(BaseFontSymbol.intToStringPrintMode(getPrintMode()));
                }
                return textSymbolElement;
        }

        /**
         * {@inheritDoc}
         */
        public void fromAXL(ElementNode axlNode) throws IOException {
                // Any other node type causes an IllegalArgumentException, and no property is
                // changed.
                if (false == (axlNode instanceof TextSymbolElement)) {
                        throw new IllegalArgumentException();
                }
                TextSymbolElement textSymbolElement = (TextSymbolElement) axlNode;
                // Set properties:
                setTransparency(textSymbolElement.getTransparency());
                setAntialiasing(textSymbolElement.getAntialiasing());
                setFont(new ArcFont(textSymbolElement.getFont(), BaseFontSymbol.stringToIntStyle(textSymbolElement
                                .getFontStyle()), textSymbolElement.getFontSize()));
                // Every property is copied as given, including null color or effect values from
                // the element, so nothing set earlier is kept.
                setColor(textSymbolElement.getFontColor());
                setOutline(textSymbolElement.getOutline());
                setGlowing(textSymbolElement.getGlowing());
                setShadow(textSymbolElement.getShadow());
                setBlockOut(textSymbolElement.getBlockOut());
                setInterval(textSymbolElement.getInterval());
                setPrintMode(BaseFontSymbol.stringToIntPrintMode(textSymbolElement.getPrintMode()));
        }
}
