/*
 * Builds a value-map legend in which each class is drawn as an embedded picture rather than a
 * vector symbol. The constructor turns a TOC group's heading and its class elements into
 * BaseLegendClass entries keyed by consecutive Integer values on a synthetic integer field,
 * decoding each element's Base64 image data into an EmbeddedRasterSymbol. When a swatch is
 * painted, drawSymbolForSwatch tries JAI decoding first, then the AWT toolkit image, then the
 * shared broken-image placeholder.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.io.Base64;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseLegendClass;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.RasterFillSymbol;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.sql.Types;

final class ImageLegendRenderer extends BaseValueMapRenderer {

    protected void drawSymbolForSwatch(Graphics2D g2, Symbol s, int width, int height) {
        // The cast holds because every legend class added by this renderer uses an
        // EmbeddedRasterSymbol.
        EmbeddedRasterSymbol symbol = (EmbeddedRasterSymbol) s;
        if (symbol.hasImageData()) {
            try {
                g2.drawRenderedImage(symbol.toRenderedImage(), new AffineTransform());
            } catch (Exception e) {
                System.err.println(e.toString());
                try {
                    g2.drawImage(symbol.getImage(), 0, 0, null);
                } catch (Exception ee) {
                    Image b = RasterFillSymbol.getBrokenImage();
                    if (b != null) {
                        g2.drawImage(b, 0, 0, null);
                    }
                }
            }
        }
    }

    public String getLegendSubtitle() {
        return "";
    }

    ImageLegendRenderer(TocGroupElement group, FeatureLayer layer, TocClassElement[] elements, String fieldName) throws IOException {
        super();
        this.group = group;
        setField(new BaseField(fieldName, Types.INTEGER, 10, 0));
        int counter = 0;
        String heading = group.getHeading();
        // A non-empty heading becomes class 0 with no image, so its swatch draws nothing and the
        // image classes start at 1.
        if (false == Util.isEmptyAttribute(heading)) {
            addImageLegendClass(null, heading, counter++);
        }
        for (int i = 0; i < elements.length; i++) {
            TocClassElement element = elements[i];
            String label = element.getLabel();
            String imageData = element.getImageData();
            // Elements with empty image data are skipped without using a key, so keys stay
            // consecutive; a heading plus three elements where the second has no image gives keys
            // 0, 1, 2.
            if (false == Util.isEmptyAttribute(imageData)) {
                byte[] imageBytes = Base64.decode(imageData.toCharArray());
                // A missing label is stored as an empty string.
                addImageLegendClass(imageBytes, label == null ? "" : label, counter++);
            }
        }
    }

    private void addImageLegendClass(byte[] imageBytes, String label, int count) {
        EmbeddedRasterSymbol symbol = new EmbeddedRasterSymbol(group, imageBytes);
        BaseLegendClass c = new BaseLegendClass(symbol, new Integer(count), label);
        addLegendClass(c);
    }

    private final TocGroupElement group;

}
