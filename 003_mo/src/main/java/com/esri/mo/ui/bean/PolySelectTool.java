package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.HitResult;
import com.esri.mo.cs.geom.HitTest;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.SegmentHitResult;
import com.esri.mo.cs.geom.SegmentHitTest;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.BaseFeatureElement;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Vertex editor of a PersistentSelectPoly: a press on a vertex drags that vertex, a press inside
 * an element drags the whole element, a click on a segment inserts a vertex there and a right
 * click on a vertex offers to delete it (PointDeleteAction).
 */
class PolySelectTool extends DragTool
{
   private final PersistentSelectPoly poly;
   /**
    * World point of the last press or drag; each drag moves by the distance from it.
    */
   private Point startPoint;
   /**
    * -1 means the last press hit nothing, so drags are ignored.
    */
   private int elementIndex;
   private boolean vertexSelected;
   /**
    * Filled in by hitTest and read by the vertex delete action through getSelectedVertex.
    */
   private HitResult selectedVertex;
   private SegmentHitResult segmentHitResult;
   private boolean dragged;
   /**
    * Null until setElement, which always makes it a one-element array; every handler returns early
    * while it is null.
    */
   private BaseFeatureElement[] elements;

   /**
    * The tag argument is ignored and only selects this constructor.
    */
   PolySelectTool(PersistentSelectPoly owner, PersistentSelectResizeListener tag) {
      this(owner);
   }

   private PolySelectTool(PersistentSelectPoly owner) {
      this.poly = owner;
      this.elementIndex = -1;
      this.vertexSelected = false;
      this.selectedVertex = new HitResult();
      this.segmentHitResult = new SegmentHitResult();
      this.dragged = false;
   }

   // Static forwarders for the vertex delete action.
   static HitResult getSelectedVertex(PolySelectTool tool) {
      return tool.selectedVertex;
   }

   static BaseFeatureElement[] getElements(PolySelectTool tool) {
      return tool.elements;
   }

   static int getElementIndex(PolySelectTool tool) {
      return tool.elementIndex;
   }

   static PersistentSelectPoly getPoly(PolySelectTool tool) {
      return tool.poly;
   }

   public void setElement(BaseFeatureElement element) {
      this.elements = new BaseFeatureElement[] {element};
   }

   /**
    * Does nothing; edits are applied to the geometry as the mouse moves.
    */
   public void cancel() {
   }

   /**
    * A vertex hit wins over a hit inside an element, so a press on a vertex moves that vertex
    * alone.
    */
   public void mousePressed(MouseEvent event) {
      super.mousePressed(event);
      // Cleared at every press, so the release can tell a drag from a click.
      this.dragged = false;
      if (this.elements == null) {
         return;
      }
      this.vertexSelected = false;
      // Cleared before the tests, so a press that hits nothing leaves -1 and the following drags
      // are ignored.
      this.elementIndex = -1;
      Transform transform = this._map.getPixelToWorldTransform();
      Point worldPoint = transform.transform(new Point(event.getX(), event.getY()), null);
      // A tolerance of 5 pixels, converted to world units at the current scale.
      if (hitVertex(worldPoint, transform.distance(5))) {
         this.vertexSelected = true;
         this.startPoint = this._map.transformPixelToWorld(event.getX(), event.getY());
         return;
      }
      if (hitElement(worldPoint)) {
         this.startPoint = this._map.transformPixelToWorld(event.getX(), event.getY());
      }
   }

   /**
    * Moves the hit vertex, or the whole element, by the distance since the last drag event. The
    * first and last vertex of a polygon ring move together, so the ring stays closed.
    */
   public void mouseDragged(MouseEvent event) {
      super.mouseDragged(event);
      this.dragged = true;
      if (this.elements == null || this.elementIndex == -1) {
         return;
      }
      FeatureGeometry geometry = this.elements[this.elementIndex].getGeometry();
      Point currentPoint = this._map.transformPixelToWorld(event.getX(), event.getY());
      double deltaX = currentPoint.getX() - this.startPoint.getX();
      double deltaY = currentPoint.getY() - this.startPoint.getY();
      // Deltas are incremental: a press at x 10 and drags to 12 then 15 move by 2, then 3.
      this.startPoint = currentPoint;
      if (this.vertexSelected && geometry instanceof Polygon) {
         Polygon polygon = (Polygon)geometry;
         Point point = polygon.getPoint(this.selectedVertex.partIndex, this.selectedVertex.pointIndex);
         point.translate(deltaX, deltaY);
         PointCollection points = polygon.getRing(this.selectedVertex.partIndex).getPoints();
         // The moved point is written back into the ring; for the first or last vertex the other
         // end gets it too.
         points.updatePoint(this.selectedVertex.pointIndex, point);
         int lastIndex = points.size() - 1;
         if (this.selectedVertex.pointIndex == 0) {
            points.updatePoint(lastIndex, point);
         } else if (this.selectedVertex.pointIndex == lastIndex) {
            points.updatePoint(0, point);
         }
      } else if (this.vertexSelected && geometry instanceof Polyline) {
         Polyline polyline = (Polyline)geometry;
         Point point = polyline.getPoint(this.selectedVertex.partIndex, this.selectedVertex.pointIndex);
         point.translate(deltaX, deltaY);
         polyline.getPath(this.selectedVertex.partIndex).getPoints().updatePoint(this.selectedVertex.pointIndex, point);
      } else {
         for (int i = 0; i < this.elements.length; i++) {
            this.elements[i].getGeometry().translate(deltaX, deltaY);
         }
      }
      // The acetate layer is repainted to show the moved geometry.
      PersistentSelectPoly.getAcetateLayer(this.poly).repaint();
   }

   /**
    * A drag ends with the last position applied; a release without a drag is a click.
    */
   public void mouseReleased(MouseEvent event) {
      super.mouseReleased(event);
      if (this.dragged) {
         // The release position is applied as a last drag; with elementIndex -1 it changes
         // nothing.
         mouseDragged(event);
         this.dragged = false;
         return;
      }
      handleClick(event);
   }

   /**
    * A right click on a vertex shows the delete menu; any other click on a segment inserts a vertex
    * after the segment's start. Multipoints get no vertices added.
    */
   private void handleClick(MouseEvent event) {
      if (this.elements == null) {
         return;
      }
      // Only the first element's geometry is checked.
      if (this.elements[0].getGeometry() instanceof MultiPoint) {
         return;
      }
      Transform transform = this._map.getPixelToWorldTransform();
      Point worldPoint = transform.transform(new Point(event.getX(), event.getY()), null);
      if (SwingUtilities.isRightMouseButton(event)) {
         // hitVertex sets elementIndex and selectedVertex, which the delete action reads.
         if (hitVertex(worldPoint, transform.distance(5))) {
            showVertexMenu(event.getX(), event.getY());
         }
         return;
      }
      // hitSegment sets elementIndex and segmentHitResult, used just below.
      if (hitSegment(worldPoint, transform.distance(5))) {
         PointCollection points = null;
         FeatureGeometry geometry = this.elements[this.elementIndex].getGeometry();
         if (geometry instanceof Polygon) {
            points = ((Polygon)geometry).getRing(this.segmentHitResult.start.partIndex).getPoints();
         } else {
            points = ((Polyline)geometry).getPath(this.segmentHitResult.start.partIndex).getPoints();
         }
         // Inserting after the segment's start puts the vertex between its ends: for segment 2 to
         // 3 it becomes index 3.
         points.insertPoint(this.segmentHitResult.start.pointIndex + 1, worldPoint);
         PersistentSelectPoly.getAcetateLayer(this.poly).repaint();
      }
   }

   private void showVertexMenu(int x, int y) {
      JPopupMenu menu = new JPopupMenu();
      JMenuItem deleteItem = new JMenuItem("Delete Vertex");
      deleteItem.addActionListener(new PointDeleteAction(this, null));
      menu.add(deleteItem);
      menu.show(this._map, x, y);
   }

   private boolean hitVertex(Point worldPoint, double distance) {
      for (int i = 0; i < this.elements.length; i++) {
         // The first element hit wins.
         if (((HitTest)this.elements[i].getGeometry()).hitTest(worldPoint, distance, this.selectedVertex)) {
            this.elementIndex = i;
            return true;
         }
      }
      return false;
   }

   private boolean hitSegment(Point worldPoint, double distance) {
      for (int i = 0; i < this.elements.length; i++) {
         if (((SegmentHitTest)this.elements[i].getGeometry()).segmentHitTest(worldPoint, distance, this.segmentHitResult)) {
            this.elementIndex = i;
            return true;
         }
      }
      return false;
   }

   /**
    * Tests a box of about one pixel around the point against each element.
    */
   private boolean hitElement(Point point) {
      double delta = this._map.getPixelToWorldTransform().distance(2);
      // Centred on the point: with delta 2 world units, the box spans x - 1 to x + 1.
      Envelope searchEnvelope = new Envelope(point.x - delta / 2, point.y - delta / 2, delta, delta);
      for (int i = 0; i < this.elements.length; i++) {
         // Not disjoint means the element touches or overlaps the box.
         if (!this.elements[i].getGeometry().clem_disjointEnvelope(searchEnvelope)) {
            this.elementIndex = i;
            return true;
         }
      }
      return false;
   }
}
