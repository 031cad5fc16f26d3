/*
 * Deletes the selected vertex from the geometry of the element chosen in a PolySelectTool, and
 * then repaints the poly's acetate layer. The tool supplies the element array, the element index,
 * and the vertex's part and point indexes. Any geometry that is not a Polygon is cast to Polyline.
 * For a polygon a ring keeps at least a triangle and stays closed; a polyline path simply loses
 * the point.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PointDeleteAction implements ActionListener
{
   private void removePolylineVertex(Polyline polyline) {
      try {
         // partIndex picks the path and pointIndex the point in it.
         PointCollection points = polyline.getPath(PolySelectTool.getSelectedVertex(this.editState).partIndex).getPoints();
         points.removePoint(PolySelectTool.getSelectedVertex(this.editState).pointIndex);
      } catch (PassThroughException e) {
         throw e;
      }
   }

   private void removePolygonVertex(Polygon polygon) {
      try {
         PointCollection points = polygon.getRing(PolySelectTool.getSelectedVertex(this.editState).partIndex).getPoints();
         // A closed ring repeats its first point at the end, so a triangle (four points) or
         // less is left unchanged.
         if (points.size() <= 4) {
            return;
         }

         // A middle point is removed directly: the ring A B C D A with index 2 becomes A B D A.
         int lastIndex = points.size() - 1;
         if (PolySelectTool.getSelectedVertex(this.editState).pointIndex != 0 && PolySelectTool.getSelectedVertex(this.editState).pointIndex != lastIndex) {
            points.removePoint(PolySelectTool.getSelectedVertex(this.editState).pointIndex);
         } else {
            // The ring's closing point is removed together with the start point, then the ring is closed again
            points.removePoint(lastIndex);
            points.removePoint(0);
            // Taking out the first or last point of A B C D A removes the last A, giving A B C D,
            // and then the first, giving B C D. Appending the new start point B closes the ring as
            // B C D B.
            points.addPoint(points.getStartPoint());
         }
      } catch (PassThroughException e) {
         throw e;
      }
   }

   /**
    * The tag argument is never read; it only selects this constructor.
    */
   PointDeleteAction(PolySelectTool tool, PersistentSelectResizeListener tag) {
      this(tool);
   }

   private final PolySelectTool editState;

   public void actionPerformed(ActionEvent event) {
      try {
         // The element index must be in range for the tool's element array.
         FeatureGeometry geometry = PolySelectTool.getElements(this.editState)[PolySelectTool.getElementIndex(this.editState)].getGeometry();
         if (geometry instanceof Polygon) {
            this.removePolygonVertex((Polygon)geometry);
         } else {
            this.removePolylineVertex((Polyline)geometry);
         }

         Component layer = PersistentSelectPoly.getAcetateLayer(PolySelectTool.getPoly(this.editState));
         layer.repaint();
      } catch (PassThroughException e) {
         throw e;
      }
   }

   private PointDeleteAction(PolySelectTool tool) {
      this.editState = tool;
   }
}
