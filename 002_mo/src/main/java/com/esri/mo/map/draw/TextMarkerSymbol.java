package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.TextMarkerSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * <p>A text drawn as a marker at a point (the TEXTMARKERSYMBOL of AXL). Besides the font and
 * text effects of SimpleTextSymbol, the text is placed beside the point by its horizontal and
 * vertical alignment and turned by the symbol's own angle.</p>
 */
public class TextMarkerSymbol extends SimpleTextSymbol {
        /**
         * Alignment values, as AXL writes them. Horizontally "left" puts the text left of the point
         * and "right" right of it; vertically "top" puts it above the point and "bottom" below.
         * "center" centres the text on the point.
         */
        public static final String ALIGN_LEFT = "left";
        public static final String ALIGN_CENTER = "center";
        public static final String ALIGN_RIGHT = "right";
        public static final String ALIGN_TOP = "top";
        public static final String ALIGN_BOTTOM = "bottom";
        public static final String DEFAULT_HALIGNMENT = ALIGN_CENTER;
        public static final String DEFAULT_VALIGNMENT = ALIGN_CENTER;
        /**
         * The symbol's own angle, in degrees counter-clockwise.
         */
        public static final double DEFAULT_ANGLE = 0.0D;

        /**
         * These fields are never null, because both setters turn null and empty values into the
         * defaults.
         */
        private String hAlignment = DEFAULT_HALIGNMENT;
        private String vAlignment = DEFAULT_VALIGNMENT;
        private double angle = DEFAULT_ANGLE;

        public void setHAlignment(String alignment) {
                // A null or empty alignment (an attribute AXL left out) stands for the default.
                this.hAlignment = (alignment == null || alignment.length() == 0) ? DEFAULT_HALIGNMENT : alignment;
        }

        public String getHAlignment() {
                return this.hAlignment;
        }

        public void setVAlignment(String alignment) {
                // This follows the same rule as setHAlignment.
                this.vAlignment = (alignment == null || alignment.length() == 0) ? DEFAULT_VALIGNMENT : alignment;
        }

        public String getVAlignment() {
                return this.vAlignment;
        }

        /**
         * The angle is in degrees, counter-clockwise, and no range is enforced.
         */
        public void setAngle(double angle) {
                this.angle = angle;
        }

        public double getAngle() {
                return this.angle;
        }

        /**
         * Draws the text at map position x, y. The text is moved off the point by half its size
         * on each side the alignment names, and the whole is turned about the point by rotAngle
         * (radians, as the label engine gives it) and the symbol's angle.
         */
        public void draw(String str, double x, double y, double rotAngle, Graphics2D g, FeatureGeometry geometry) {
                if (str == null) {
                        return;
                }
                // A counter-clockwise angle on the map turns the other way on the screen, whose y
                // axis points down.
                double rotation = rotAngle - Math.toRadians(this.angle);
                Dimension size = getSizeTextWithEffect(str);
                double dx = 0.0D;
                double dy = 0.0D;
                // A value that matches none of the names is handled like center and gives no
                // offset on that axis. The names are matched ignoring case.
                if (ALIGN_LEFT.equalsIgnoreCase(this.hAlignment)) {
                        // For example, text 40 pixels wide with left alignment gives dx = -20.
                        dx = -size.width / 2.0D;
                } else if (ALIGN_RIGHT.equalsIgnoreCase(this.hAlignment)) {
                        dx = size.width / 2.0D;
                }
                if (ALIGN_TOP.equalsIgnoreCase(this.vAlignment)) {
                        dy = -size.height / 2.0D;
                } else if (ALIGN_BOTTOM.equalsIgnoreCase(this.vAlignment)) {
                        dy = size.height / 2.0D;
                }
                double centerX = x;
                double centerY = y;
                // With center on both axes the point is used as it is, and no transform is
                // computed.
                if (dx != 0.0D || dy != 0.0D) {
                        // The offset is in pixels, so the point goes to the device, moves there by
                        // the turned offset, and comes back to map units for the text drawing.
                        AffineTransform transform = g.getTransform();
                        Point2D.Double device = new Point2D.Double();
                        transform.transform(new Point2D.Double(x, y), device);
                        double cos = Math.cos(rotation);
                        double sin = Math.sin(rotation);
                        // This turns the offset by the rotation. For example, dx = 20, dy = 0 and
                        // a rotation of π/2 move the point by (0, 20) on the device.
                        device.x += dx * cos - dy * sin;
                        device.y += dx * sin + dy * cos;
                        try {
                                Point2D.Double center = new Point2D.Double();
                                transform.inverseTransform(device, center);
                                centerX = center.x;
                                centerY = center.y;
                        } catch (NoninvertibleTransformException e) {
                                // Without an inverse the text stays centred on the point.
                        }
                }
                // The combined rotation is passed on, so the text turns together with its offset.
                super.draw(str, centerX, centerY, rotation, g, geometry);
        }

        /**
         * {@inheritDoc}
         */
        public ElementNode toAXL(XmlDocument document) throws IOException {
                if (document == null) {
                        throw new IllegalArgumentException();
                }
                TextMarkerSymbolElement element = (TextMarkerSymbolElement) document.createElement("TEXTMARKERSYMBOL");
                if (element == null) {
                        throw new IncompleteDictionaryException();
                }
                // As in SimpleTextSymbol, only values other than the defaults are written.
                if (getTransparency() != 1.0) {
                        element.setTransparency(getTransparency());
                }
                if (getAntialiasing()) {
                        element.setAntialiasing(getAntialiasing());
                }
                // The font, colour and effect values are compared with the defaults by reference,
                // so an equal but separate object is still written.
                if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
                        element.setFont(getFont().getName());
                        element.setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
                        element.setFontSize(getFont().getSize());
                }
                if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
                        element.setFontColor(getColor());
                }
                if (getOutline() != BaseFontSymbol.DEFAULT_OUTLINE) {
                        element.setOutline(getOutline());
                }
                if (getGlowing() != BaseFontSymbol.DEFAULT_GLOWING) {
                        element.setGlowing(getGlowing());
                }
                if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
                        element.setShadow(getShadow());
                }
                if (getBlockOut() != BaseFontSymbol.DEFAULT_BLOCKOUT) {
                        element.setBlockOut(getBlockOut());
                }
                if (getInterval() != 0) {
                        element.setInterval((int) getInterval());
                }
                if (getPrintMode() != SimpleTextSymbol.DEFAULT_PRINTMODE) {
                        element.setPrintMode(BaseFontSymbol.intToStringPrintMode(getPrintMode()));
                }
                // This comparison is exact, while draw ignores case, so an alignment set as
                // "Center" is written out even though it draws as centred.
                if (!DEFAULT_HALIGNMENT.equals(getHAlignment())) {
                        element.setHAlignment(getHAlignment());
                }
                if (!DEFAULT_VALIGNMENT.equals(getVAlignment())) {
                        element.setVAlignment(getVAlignment());
                }
                if (getAngle() != DEFAULT_ANGLE) {
                        element.setAngle(getAngle());
                }
                return element;
        }

        /**
         * {@inheritDoc}
         */
        public void fromAXL(ElementNode axlNode) throws IOException {
                // A null node also fails this check. Because the check runs before super.fromAXL,
                // a wrong node leaves every property unchanged.
                if (false == (axlNode instanceof TextMarkerSymbolElement)) {
                        throw new IllegalArgumentException();
                }
                // The text properties are read as for a TEXTSYMBOL, then the marker's own.
                super.fromAXL(axlNode);
                TextMarkerSymbolElement element = (TextMarkerSymbolElement) axlNode;
                // Null or empty alignments from the element become the defaults through the
                // setters.
                setHAlignment(element.getHAlignment());
                setVAlignment(element.getVAlignment());
                setAngle(element.getAngle());
        }
}
