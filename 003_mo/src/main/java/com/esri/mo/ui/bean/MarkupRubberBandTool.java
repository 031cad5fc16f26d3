/*
 * Draws new markup features with a rubber band. setMarkupLayer installs a point, polyline or
 * polygon rubber band for the markup layer's feature type and caches that layer's field layout.
 * rubberbandCompleted turns each finished shape into a feature element on the MarkupTool's
 * graphics layer. setMarkupLayer must run before the first completion, because the cached fields,
 * field count and shape index are only set there.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;

import java.awt.Color;

class MarkupRubberBandTool extends RubberBandTool {
  /**
   * Left empty so that outside callers cannot swap the rubber band; only setMarkupLayer installs
   * one, through super.
   */
  public void setRubberBand(RubberBand rubberBand) {}

  private MarkupRubberBandTool(MarkupTool markupTool) {
    this.markupTool = markupTool;
  }

  /**
   * The resize listener is not kept; only the markup tool is recorded.
   */
  MarkupRubberBandTool(MarkupTool markupTool, MarkupToolResizeListener resizeListener) {
    this(markupTool);
  }

  protected void rubberbandCompleted() {
    FeatureGeometry geometry;
    // A null geometry means nothing usable was drawn, so no feature, history entry or repaint
    // follows.
    if((geometry = getGeometry()) == null) {
      return;
    }
    BaseFeature feature;
    (feature = new BaseFeature()).setFields(fields);
    // Every slot except the shape field stays null; with 3 fields and the shape at index 1, values
    // is {null, geometry, null}.
    Object values[] = new Object[fieldCount];
    values[shapeFieldIndex] = geometry;
    feature.setValues(values);
    // Each feature gets a fresh id from the markup tool, paired with this tool's string form.
    feature.setDataID(new BaseDataID(toString(), MarkupTool.nextFeatureId(markupTool)));
    MarkupFeatureElement element;
    (element = new MarkupFeatureElement(feature, markupTool.getMarkupLayer().getRenderer(), MarkupTool.symbolForFeatureType(markupTool, markupTool.getMarkupLayer().getFeatureClass().getFeatureType()))).setState(MarkupFeatureElement.USER_ADDED);
    markupTool.getGraphicsLayer().addElement(element);
    // The element is added before the definition is pushed to history and the map is repainted.
    markupTool.pushHistory(markupTool.getMarkupLayer().getDefinition());
    markupTool.getMap().repaint();
    markupTool.setModified(true);
  }

  public void setMarkupLayer(FeatureLayer layer) {
    // The rubber band is chosen from the markup layer's feature type (0, 1, 2); any other type
    // leaves the current rubber band unchanged. The layer argument is not read.
    switch(markupTool.getMarkupLayer().getFeatureClass().getFeatureType()) {
    case 0:
      super.setRubberBand(new BaseRubberPoint());
      break;
    case 1: {
      RubberBand rubberBand = new BaseRubberPolyline();
      SimpleRenderer renderer = new BaseSimpleRenderer();
      SimpleLineSymbol symbol = new SimpleLineSymbol();
      symbol.setStroke(new AoLineStroke(AoLineStyle.DOT_LINE, 2.0F));
      symbol.setLineColor(Color.blue);
      renderer.setSymbol(symbol);
      rubberBand.setRenderer(renderer);
      super.setRubberBand(rubberBand);
      break;
    }
    case 2: {
      RubberBand rubberBand = new BaseRubberPolygon();
      SimpleRenderer renderer = new BaseSimpleRenderer();
      SimplePolygonSymbol symbol = new SimplePolygonSymbol();
      symbol.setPaint(new AoPatternPaint(AoFillStyle.GRAY_FILL, Color.blue));
      renderer.setSymbol(symbol);
      rubberBand.setRenderer(renderer);
      super.setRubberBand(rubberBand);
      break;
    }
    default:
      break;
    }

    FeatureClass featureClass;
    shapeField = (featureClass = markupTool.getMarkupLayer().getFeatureClass()).getShapeField();
    fields = featureClass.getFields();
    fieldCount = fields.getNumFields();
    // rubberbandCompleted writes the geometry at this index, so it must match the field order
    // returned by getFields.
    shapeFieldIndex = fields.findField(shapeField.getName());
  }

  private final MarkupTool markupTool;
  private Fields fields;
  private Field shapeField;
  private int fieldCount;
  private int shapeFieldIndex;
}
