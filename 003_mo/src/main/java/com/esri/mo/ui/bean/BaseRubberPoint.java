/*
 * Captures a single point for a rubber-band tool. Mouse press, drag and release each overwrite the
 * last recorded screen position. getGeometry passes that position through the supplied transform
 * and wraps the result as a one-point multipoint. Each call refills the same Point objects and
 * one-element arrays.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Renderer;

import java.awt.event.MouseEvent;

public class BaseRubberPoint extends BaseRubberBand {
  private int mouseX;
  private int mouseY;
  private Point point = new Point();
  private Point transformedPoint = new Point();
  private double[] xCoords = new double[1];
  private double[] yCoords = new double[1];

  public void mouseDragged(MouseEvent mouseEvent) {
    mouseX = mouseEvent.getX();
    mouseY = mouseEvent.getY();
  }

  public boolean mouseReleased(MouseEvent mouseEvent) {
    // A release records the position the same way a drag does, so the final point is where the
    // button was let go.
    mouseDragged(mouseEvent);
    return false;
  }

  public void mousePressed(MouseEvent mouseEvent) {
    mouseX = mouseEvent.getX();
    mouseY = mouseEvent.getY();
  }

  public FeatureGeometry getGeometry(Transform mapToDisplay) {
    point.x = mouseX;
    point.y = mouseY;
    mapToDisplay.transform(point, transformedPoint);
    xCoords[0] = transformedPoint.x;
    yCoords[0] = transformedPoint.y;
    BasePointsArray pointsArray = new BasePointsArray(xCoords, yCoords);
    BaseMultiPoint multiPoint = new BaseMultiPoint(pointsArray);
    return multiPoint;
  }

  public Renderer getDefaultRenderer() {
    return getDefaultPointRenderer();
  }
}
