/*
 * A rubber-band tool that records a drawn shape as the selected element of a PersistentSelectPoly.
 * setType picks a polygon or polyline band through the superclass. When a band completes, its
 * geometry is wrapped in a feature with a single shape field and drawn with a green group
 * renderer. That element is stored on the poly, added to its graphics layer, and the acetate layer
 * is repainted. getFeatureElement reads the stored element back from the poly, so it stays null
 * until a band completes.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimpleRenderer;

import java.awt.Color;
import java.awt.Component;

class FeatureElementHolder extends RubberBandTool
{
   /**
    * The tag argument is never read; it only selects this constructor.
    */
   FeatureElementHolder(PersistentSelectPoly owner, PersistentSelectResizeListener tag) {
      this(owner);
   }

   // 0 draws vertices only, 1 adds the outline, 2 also adds the fill
   private Renderer createRenderer(int kind) {
      try {
         // Renderers are added to the group in fill, line, marker order, and each kind adds the
         // layers below it, so kind 2 yields all three.
         GroupRenderer groupRenderer = new BaseGroupRenderer();
         Object simpleRenderer = null;
         if (kind == 2) {
            simpleRenderer = new BaseSimpleRenderer();
            SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
            fillSymbol.setSymbolColor(Color.yellow);
            fillSymbol.setType(SimpleFillSymbol.FILLTYPE_LIGHTGRAY);
            ((SimpleRenderer)simpleRenderer).setSymbol(fillSymbol);
            groupRenderer.addRenderer((Renderer)simpleRenderer);
         }

         if (kind != 0) {
            simpleRenderer = new BaseSimpleRenderer();
            SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
            lineSymbol.setLineColor(Color.green);
            ((SimpleRenderer)simpleRenderer).setSymbol(lineSymbol);
            groupRenderer.addRenderer((Renderer)simpleRenderer);
         }

         // Every kind gets this renderer of 10-unit green square markers.
         simpleRenderer = new BaseSimpleRenderer();
         SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol();
         markerSymbol.setSymbolColor(Color.green);
         markerSymbol.setType(SimpleMarkerSymbol.SQUARE_MARKER);
         markerSymbol.setWidth(10.0D);
         ((SimpleRenderer)simpleRenderer).setSymbol(markerSymbol);
         groupRenderer.addRenderer((Renderer)simpleRenderer);
         return groupRenderer;
      } catch (PassThroughException e) {
         throw e;
      }
   }

   /**
    * Left empty, so callers cannot change the band on this tool; setType reaches the real setter
    * through super.
    */
   public void setRubberBand(RubberBand band){}

   /**
    * Type 1 selects a polygon band and type 2 a polyline band; any other type leaves the current
    * band as it is.
    */
   public void setType(int type) {
      try {
         switch(type) {
            case 1:
               super.setRubberBand(new BaseRubberPolygon());
               break;
            case 2:
               super.setRubberBand(new BaseRubberPolyline());
         }
      } catch (PassThroughException e) {
         throw e;
      }
   }

   private final PersistentSelectPoly poly;

   protected void rubberbandCompleted() {
      try {
         FeatureGeometry geometry = this.getGeometry();
         // A band that produced no geometry adds no element and leaves the previous selection in
         // place.
         if (geometry == null) {
            return;
         }

         BaseFeature feature = new BaseFeature();
         // The schema has only the shape field, so the values array carries the geometry alone.
         BaseFields fields = new BaseFields(1);
         fields.addField(Field.ShapeField);
         feature.setFields(fields);
         feature.setValues(new Object[]{geometry});
         // A geometry that is neither a Polyline nor a Polygon keeps a null renderer.
         Object renderer = null;
         if (geometry instanceof Polyline) {
            renderer = this.createRenderer(1);
         } else if (geometry instanceof Polygon) {
            renderer = this.createRenderer(2);
         }

         // The same renderer is passed for both renderer arguments of the element.
         PersistentSelectPoly.setSelectedElement(this.poly, new BaseFeatureElement(feature, (Renderer)renderer, (Renderer)renderer));
         // The element is read back from the poly, so the graphics layer gets the same instance
         // that getFeatureElement returns.
         PersistentSelectPoly.getGraphicsLayer(this.poly).addElement(PersistentSelectPoly.getSelectedElement(this.poly));
         Component layer = PersistentSelectPoly.getAcetateLayer(this.poly);
         layer.repaint();
      } catch (PassThroughException e) {
         throw e;
      }
   }

   public BaseFeatureElement getFeatureElement() {
      return PersistentSelectPoly.getSelectedElement(this.poly);
   }

   private FeatureElementHolder(PersistentSelectPoly owner) {
      this.poly = owner;
   }
}
