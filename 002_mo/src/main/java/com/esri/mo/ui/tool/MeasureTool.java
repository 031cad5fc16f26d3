package com.esri.mo.ui.tool;

import com.esri.mo.ui.bean.DragTool;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Units;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
  * Measure distance in the map.
  * The measured distance is shown in a text box at top left of the map. Tool leaves a trail of measured distance segments.
 */

public class MeasureTool extends DragTool
{
   static public int countMode = 0;
   {
      if (0 != countMode)
       Resource.bufferSize ++;
   }
   /**
    * Held in measureUnit, not in map units. setMeasureUnit converts it, so the running total stays
    * correct when the unit changes.
    */
   private double totalDistance = 0.0;
   /**
    * Set by drawMeasurements on every paint while a start point exists, and read by mouseReleased.
    */
   private double segmentDistance = 0.;
   private Vector lines = new Vector();
   private Point startPoint = null, endPoint = null;
   private boolean measuring = true;
   /**
    * Unit code 4 is the code getUnitText maps to "MeasureTool_mi", so this default and the
    * unitLabel initializer below must change together.
    */
   private int measureUnit = 4;
   private String unitLabel = Resource.getBundleText("MeasureTool_mi");
  
   

   /**
    * Constructor method.
    */
   public MeasureTool()
   {
       super();
       
   }
      
   /**
    * Control for setting the unit type.
    * @param unit integer - the unit code.
    */
   public void setMeasureUnit(int unit)
   {
      // Convert the running total before measureUnit is overwritten, because the old unit is the
      // source unit for the conversion.
      totalDistance = Units.convert(totalDistance, measureUnit, unit);
      measureUnit = unit;
      unitLabel = getUnitText(measureUnit);
      if (Resource.bufferSize != 0)
       MeasureTool.countMode ++;
      
   }
   
   /**
    * Clears the lines drawn and associated measurement values.
    */
   public void clearMeasureTotals()
   {
      clearLines();
   }
   
   /**
    * Returns the unit type of the tool.
    * @return The unit type of the tool.
    */
   public int getMeasureUnit()
   {
      return measureUnit;
   }
 
   /**
    * Override method on cancel()
    */
   public void cancel()
   {
   
   }

   
/**
 * Removes drawn lines and the lines values.
 */
   private void clearLines()
   {
      lines.removeAllElements();
      // With measuring false, paintComponent skips the rubber-band line. With startPoint null,
      // drawMeasurements skips the text box.
      measuring = false;
      startPoint = null;
      totalDistance = 0.0;
      repaint();
   }

/**
 * Re-draws the lines drawn in the map.
    * @param g Graphics.
 */
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);
  
      drawLines(g);
      drawMeasurements(g);
      if (!measuring)
         return;
      
      g.setColor(Color.red);
      // XOR drawing swaps red and cyan pixels, and drawing the same line twice restores what was
      // under it.
      g.setXORMode(Color.cyan);
      // startPoint is null after clearLines. endPoint is always set whenever startPoint is set, so
      // it cannot be null here.
      if (startPoint != null)
         g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);     
   }

/**
 * Override method of mouseClicked.
    * To be used if only the double-click event is required - clears the measures drawn in the map.
    * @param e MouseEvent.
 */
   public void mouseClicked(MouseEvent e)
   {
      // A double-click still delivers press and release first, so the zero-length segment they add
      // is removed by this clear.
      if (e.getClickCount () == 2)
      {
         clearMeasureTotals();
        repaint();
      }
   
           
   }
   
/**
 * Override method of mousePressed.
    * To be used if only the press event is required - at the end of mouse pressed.
    * @param e MouseEvent.
 */
   public void mousePressed(MouseEvent e)
   {
      if (!isSelected())
         return;
      super.mousePressed(e);
      startPoint = e.getPoint();
      
      // Start with a zero-length segment so a paint before any drag does not reuse the previous
      // segment's end point.
      endPoint = startPoint;
      measuring = true;
      
   }

/**
 * Override method of mouseReleased.
    * Indicates completion of drawn line.
    * @param e MouseEvent.
 */
   public void mouseReleased(MouseEvent e)
   {
      if (!isSelected())
         return;
      super.mouseReleased(e);
      endPoint = e.getPoint();
      repaint();
   
      // Segments are stored in screen pixels, and drawLines draws them as stored, without
      // converting from map coordinates.
      lines.add(new Line2D.Double(startPoint.x, startPoint.y, 
                        endPoint.x, endPoint.y));
      // The segment is measured from the press to the release point, as drawMeasurements measures
      // it while the mouse moves.
      com.esri.mo.cs.geom.Point mapStart = _map.transformPixelToWorld(startPoint.x, startPoint.y);
      com.esri.mo.cs.geom.Point mapEnd = _map.transformPixelToWorld(endPoint.x, endPoint.y);
      segmentDistance = Units.distance(mapStart.x, mapStart.y, mapEnd.x, mapEnd.y, _map.getMapUnit(), measureUnit);
      totalDistance += segmentDistance;
      measuring = false;
      
   }

/**
 * Override method of mouseDragged.
    * To be used if only the mouse dragged event is required - at the end of mouse dragged.
    * Updates the end point of the drawn line and repaints the map.
    * @param e MouseEvent.
 */
   public void mouseDragged(MouseEvent e)
   {
      if (!isSelected())
         return;
      super.mouseDragged(e);
      endPoint = e.getPoint();
      repaint();
   }
   
/**
 * Draws lines in the map.
    * @param g Graphics of type Graphics
 */
   private void drawLines(Graphics g)
   {
      // every pass, the first included, runs after the bound check
      for (int i = 0; ; i ++) 
      {
         if (i >= lines.size())
         return;
         
         g.setColor(Color.red);
         Line2D.Double line = (Line2D.Double) lines.elementAt(i);
         g.drawLine((int) line.x1, (int) line.y1, (int) line.x2, (int) line.y2);
      }
   }
   
   /** Format the distance into a string.
       @param distance double value of the distance to be formatted
       @return  String
    */
   private String formatDistance(double distance)
   {
      // Uses the default locale's pattern, which keeps at most three fraction digits and groups
      // thousands, e.g. 1234.5678 formats as "1,234.568" in an English locale.
      DecimalFormat format = new DecimalFormat();
      StringBuffer strDistance = format.format(distance ,new StringBuffer(), new FieldPosition(0));
      return strDistance.toString();
   }

/**
 * Draws the measurement values of the lines.
    * @param g Graphics of type Graphics
 */
   private void drawMeasurements(Graphics g)
   {
      if (startPoint == null)
         return;
         
      segmentDistance = 0.;
   
      com.esri.mo.cs.geom.Point mapStart = _map.transformPixelToWorld(
                        startPoint.x, startPoint.y);
      com.esri.mo.cs.geom.Point mapEnd = _map.transformPixelToWorld(
                        endPoint.x, endPoint.y);
      
      // Converts from the map's own unit into measureUnit, so both the segment and the total are
      // shown in the same unit.
      segmentDistance = Units.distance(mapStart.x, mapStart.y, mapEnd.x, mapEnd.y, _map.getMapUnit(), measureUnit);
      
      String totalString = Resource.formatMessage2("MeasureTool_Total", formatDistance(totalDistance), unitLabel);
      String mutString = Resource.formatMessage2("MeasureTool_Segment",  formatDistance(segmentDistance), unitLabel);
      
      FontMetrics fm = g.getFontMetrics();
      // The box is as wide as the longer of the two lines plus 10 pixels. Its 30-pixel height fits
      // the baselines at 12 and 25.
      int width = Math.max(SwingUtilities.computeStringWidth(fm, mutString), SwingUtilities.computeStringWidth(fm, totalString));
   
      g.setColor(Color.lightGray);
      g.fill3DRect(0, 0, width + 10, 30, true);
      g.setColor(Color.black);
      g.drawString(mutString, 0, 12);
      g.drawString(totalString, 0, 25);
   }

/**
 * Returns the unit type string in localization
 * @param unitType Unit type to query the type string
 * @return String
 */
   private String getUnitText(int unitType)
   {
      switch (unitType)
      {
         case 3:
            return Resource.getBundleText("MeasureTool_ft");
         case 4:
            return Resource.getBundleText("MeasureTool_mi");
         case 5:
            return Resource.getBundleText("MeasureTool_m");
         case 6:
            return Resource.getBundleText("MeasureTool_km");
      } 
      // Any code other than 3 to 6 falls back to the "MeasureTool__" label.
      return Resource.getBundleText("MeasureTool__");
   }
  
}
