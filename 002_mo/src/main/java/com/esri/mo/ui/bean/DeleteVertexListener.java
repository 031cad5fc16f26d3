/*
 * Deletes the vertex under the vertex tool's last hit from the selected markup element, on the
 * ring or path that the hit names. It then marks the element modified, records the markup layer
 * definition as an undo step, repaints the acetate layer and flags the owning tool as modified.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteVertexListener implements ActionListener {

   DeleteVertexListener(MarkupTool.VertexEditTool vertexEditTool) {
      vertexTool = vertexEditTool;
   }

   private final MarkupTool.VertexEditTool vertexTool;

   public void actionPerformed(ActionEvent e) {
      // Reads the selected element from the tool's element array, so selectedIndex and hitResult
      // must already describe a valid element, part and point.
      FeatureGeometry fg = vertexTool.elements[vertexTool.selectedIndex].getGeometry();
      PointCollection pc = null;
      // Any geometry that is not a Polygon is cast to Polyline; partIndex selects the ring or path
      // within it.
      if (fg instanceof Polygon) {
         pc = ((Polygon) fg).getRing(vertexTool.hitResult.partIndex).getPoints();
      } else { //polyline
         pc = ((Polyline) fg).getPath(vertexTool.hitResult.partIndex).getPoints();
      }
      // Removes the point in place, so the element's own geometry changes before its state and the
      // history are updated.
      pc.removePoint(vertexTool.hitResult.pointIndex);
      // Marking it MODIFIED invalidates the element before the undo step is recorded.
      vertexTool.elements[vertexTool.selectedIndex].setState(MarkupFeatureElement.MODIFIED);            
      
      // The history snapshot is taken after the removal, so it already holds the edited shape.
      vertexTool.owner.pushHistory(vertexTool.owner.markupLayer.getDefinition());
      vertexTool.owner.acetateLayer.repaint();         
      vertexTool.owner.setModified(true);

   }
   
}
