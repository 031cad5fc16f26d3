package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/*****************************************************************************
 ** This is the generic implementation of a Map Data object, the thing that would
 ** be retrieved from an External Data Source or generated from the Data Management
 ** on the Client.  This information should be able to carry attribute information,
 ** geographic representations, possible rendering symbols and/or image data.
 ******************************************************************************/


public interface MapData extends Spatial {

  /*****************************************************************************
   **   request the geometry of this data object
   ** @return the geometry
   *****************************************************************************/

  public FeatureGeometry getGeometry();

  /*****************************************************************************
   **   A feature is to be drawn in a certain context, where the context can be used
   ** to apply intermediate transforms to the graphics context.
   ** @param g the graphics context to draw into
   ** @param symbol the display symbol to draw
   ** @param drawMode the drawing mode
   *****************************************************************************/

  public void draw(Graphics2D g, Symbol symbol, int drawMode);
}
